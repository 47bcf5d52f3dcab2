/*
 * Click on a group header that asks the RatingAdapter to animate the group's itemsLayout, then
 * picks the toggle icon.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class ToggleCheckClickListener implements View.OnClickListener {
    final RatingAdapter adapter;
    final RatingViewHolder header;
    final UserSelectionModel selection;

    ToggleCheckClickListener(RatingAdapter adapter, RatingViewHolder header, UserSelectionModel selection) {
        this.adapter = adapter;
        this.header = header;
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        adapter.animateToggle(header.itemsLayout, selection);

        // hasMore is read after animateToggle returns, so any change it makes to the model shows
        // in the icon. ic_tru_black is used when true and ic_cong_black when false.
        if (selection.hasMore()) {
            header.toggleIcon.setImageResource(R.drawable.ic_tru_black);
        } else {
            header.toggleIcon.setImageResource(R.drawable.ic_cong_black);
        }
    }
}
