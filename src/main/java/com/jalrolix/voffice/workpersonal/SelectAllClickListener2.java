/*
 * Toggles all rows of the rating work adapter at once. If allChecked is set, every item is
 * unselected; otherwise every item is selected. It then updates allChecked and the header icon and
 * calls notifyDataSetChanged so each row redraws its own check.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SelectAllClickListener2 implements View.OnClickListener {
    final RatingWorkAdapter owner;

    SelectAllClickListener2(RatingWorkAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.allChecked) {
            for (int index = 0; index < owner.items.size(); ++index) {
                ((WorkItemData) owner.items.get(index)).setSelected(false);
            }

            owner.allChecked = false;
            // This file imports R from mupdfdemo, so the unchecked icon needs the app's full
            // resource path while the checked icon uses the library's.
            owner.checkAllImage.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        } else {
            for (int index = 0; index < owner.items.size(); ++index) {
                ((WorkItemData) owner.items.get(index)).setSelected(true);
            }

            owner.allChecked = true;
            owner.checkAllImage.setImageResource(R.drawable.ic_check);
        }

        owner.notifyDataSetChanged();
    }
}
