/*
 * Shows or hides the activity's no-result text depending on whether the staff adapter holds any
 * rows. It picks one of two favorite-user messages according to whether GlobalInfo.selectedUser is
 * set. FindToggleClickListener posts it with a short delay after refiltering.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class EmptyListHintRunnable implements Runnable {

    final FindToggleClickListener parent;

    EmptyListHintRunnable(FindToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int count = parent.controller.activity.staffAdapter.getCount();
        // A count of zero shows the hint, and any row hides it.
        if (count <= 0) {
            parent.controller.activity.noResultText.setVisibility(View.VISIBLE);
            if (GlobalInfo.selectedUser != null) {
                parent.controller.activity.noResultText.setText(parent.controller.activity.getResources().getString(R.string.text_no_favotite_user2));
            } else {
                parent.controller.activity.noResultText.setText(parent.controller.activity.getResources().getString(R.string.text_no_favotite_user));
            }
        } else {
            parent.controller.activity.noResultText.setVisibility(View.GONE);
        }
    }
}
