/*
 * Header click that switches a whole group between all selected and none selected, based on
 * isFinished of the UserSelectionModel. It also updates the header check icon to match.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SelectAllClickListener implements View.OnClickListener {
    final RatingAdapter adapter;
    final UserSelectionModel selection;
    final RatingViewHolder header;

    SelectAllClickListener(RatingAdapter adapter, UserSelectionModel selection, RatingViewHolder header) {
        this.adapter = adapter;
        this.selection = selection;
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        // An unfinished group, even a partly selected one, becomes fully selected and finished. A
        // finished group is fully cleared and marked unfinished.
        if (!selection.isFinished()) {
            for (int i = 0; i < selection.getItems().size(); i++) {
                selection.getItems().get(i).setSelected(true);
                // notifyDataSetChanged runs once per item and again at the end. For an empty group
                // only the final call runs, and finished still flips.
                adapter.notifyDataSetChanged();
            }

            selection.setFinished(true);
            // The checked icon comes from the mupdfdemo resources and the unchecked one from the
            // app's resources.
            header.checkIcon.setImageResource(R.drawable.ic_check);
        } else {
            for (int i = 0; i < selection.getItems().size(); i++) {
                selection.getItems().get(i).setSelected(false);
                adapter.notifyDataSetChanged();
            }

            selection.setFinished(false);
            header.checkIcon.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
        }

        adapter.notifyDataSetChanged();
    }
}
