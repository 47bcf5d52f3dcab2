/*
 * Switches the staff search between two modes tracked by the activity's dropDownShown flag.
 * Leaving drop-down mode refills staffList from staffListAll and refilters it with the current
 * input. It then sets the in-group counter text, shows the SMS info icon and schedules the
 * empty-list hint. Entering drop-down mode runs searchEmployees, sets the favorite counter text
 * and hides the icon.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Handler;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class FindToggleClickListener implements View.OnClickListener {

    final ShowSearchPopupRunnable controller;

    FindToggleClickListener(ShowSearchPopupRunnable controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        boolean tempIsFind = controller.activity.dropDownShown;
        // The list is cleared and the adapter notified before either branch refills it.
        controller.activity.staffList.clear();
        controller.activity.staffAdapter.notifyDataSetChanged();
        if (tempIsFind) {
            controller.activity.staffList.addAll(controller.activity.staffListAll);
            controller.activity.staffAdapter.getFilter().filter(
                    controller.activity.userInput.getText()
                            .toString());

            controller.activity.dropDownShown = false;
            if (GlobalInfo.selectedUser != null) {
                controller.activity.counterText.setText(controller.activity.getResources().getString(R.string.find_in_group_2));
            } else {
                controller.activity.counterText.setText(controller.activity.getResources().getString(R.string.find_in_group));
            }

            // The 100 ms delay gives the asynchronous filter time to run before
            // EmptyListHintRunnable reads the adapter's count.
            new Handler().postDelayed(new EmptyListHintRunnable(this), 100);

            controller.activity.smsInfoIconView.setVisibility(View.VISIBLE);

        } else {
            controller.activity.dropDownShown = true;
            controller.activity.searchEmployees();

            controller.activity.counterText.setText(controller.activity.getResources().getString(R.string.find_in_favorite));
            controller.activity.smsInfoIconView.setVisibility(View.GONE);
        }
    }
}
