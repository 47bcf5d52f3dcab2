/*
 * Toggles one WorkItemData in a rating group, then checks whether the whole group is now selected.
 * It stores that result with setFinished on the UserSelectionModel and asks the RatingAdapter to
 * redraw.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class ItemCheckClickListener implements View.OnClickListener {
    final RatingAdapter adapter;
    final WorkItemData item;
    final ImageView checkIcon;
    final UserSelectionModel selection;

    ItemCheckClickListener(RatingAdapter adapter, WorkItemData item, ImageView checkIcon, UserSelectionModel selection) {
        this.adapter = adapter;
        this.item = item;
        this.checkIcon = checkIcon;
        this.selection = selection;
    }

    @Override
    public void onClick(View view) {
        // The item's flag and its check icon flip together. The unchecked icon comes from the
        // app's resources and the checked one from the mupdfdemo resources.
        if (item.isSelected()) {
            item.setSelected(false);
            checkIcon.setImageResource(R.drawable.ic_uncheck);
        } else {
            item.setSelected(true);
            checkIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }

        // allSelected stays true only when every item is selected; it ends as false at the first
        // unselected item. An empty list gives true.
        int i = 0;
        boolean allSelected = true;

        // The scan walks selection.getItems() from index 0. For items selected, unselected,
        // selected, it stops at index 1 with allSelected false.
        while (true) {
            if (i < selection.getItems().size()) {
                if (selection.getItems().get(i).isSelected()) {
                    i += 1;
                    continue;
                } else {
                    allSelected = false;
                    break;
                }
            } else {
                break;
            }
        }

        // The scan reads only selection.getItems(), so item must belong to that list for the
        // toggle to affect the result.
        selection.setFinished(allSelected);
        adapter.notifyDataSetChanged();
    }
}
