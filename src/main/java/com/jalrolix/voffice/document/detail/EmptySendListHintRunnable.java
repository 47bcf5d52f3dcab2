/*
 * Updates the activity's no-result hint after the staff list changes: the hint is shown only when
 * the staff adapter has no rows and is hidden otherwise. The message depends on two flags.
 * dropDownShown picks the in-group wording over the favorite-user wording, and a set
 * GlobalInfo.selectedUser picks the second variant of each.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class EmptySendListHintRunnable implements Runnable {

    final ShowSearchPopupRunnable controller;

    EmptySendListHintRunnable(ShowSearchPopupRunnable controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // A true dropDownShown picks the group-search messages; a false one picks the same
        // favorite messages EmptyListHintRunnable uses.
        if (controller.activity.dropDownShown) {
            int count = controller.activity.staffAdapter.getCount();
            if (count <= 0) {
                controller.activity.noResultText.setVisibility(View.VISIBLE);
                // For example, no rows, the drop-down shown and a selected user give
                // text_no_find_in_group2.
                if (GlobalInfo.selectedUser != null) {
                    controller.activity.noResultText.setText(controller.activity.getResources().getString(R.string.text_no_find_in_group2));
                } else {
                    controller.activity.noResultText.setText(controller.activity.getResources().getString(R.string.text_no_find_in_group));
                }
            } else {
                controller.activity.noResultText.setVisibility(View.GONE);
            }
        } else {
            int count = controller.activity.staffAdapter.getCount();
            if (count <= 0) {
                controller.activity.noResultText.setVisibility(View.VISIBLE);
                if (GlobalInfo.selectedUser != null) {
                    controller.activity.noResultText.setText(controller.activity.getResources().getString(R.string.text_no_favotite_user2));
                } else {
                    controller.activity.noResultText.setText(controller.activity.getResources().getString(R.string.text_no_favotite_user));
                }
            } else {
                controller.activity.noResultText.setVisibility(View.GONE);
            }
        }
    }
}
