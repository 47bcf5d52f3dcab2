/*
 * Maps the frequency picked from the action sheet to a report type number and its label on the
 * conclusion screen.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;

class ReportTypeSelectListener implements ItemCheckCallback {
    final CreateConclusionActivity activity;

    ReportTypeSelectListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int itemId) {
        // The switch uses the picked item's action id, not its index; e.g. action id 2 sets
        // reportType 2 and the week label. An id outside 1 to 4 leaves both the type and the label
        // as they were.
        switch (activity.frequencyMenu.getItem(index).getActionId()) {
            case 1:
                activity.reportType = 1;
                activity.frequencyText.setText(activity.getString(R.string.task_menu_report_day));
                break;
            case 2:
                activity.reportType = 2;
                activity.frequencyText.setText(activity.getString(R.string.task_menu_report_week));
                break;
            case 3:
                activity.reportType = 3;
                activity.frequencyText.setText(activity.getString(R.string.task_menu_report_month));
                break;
            case 4:
                activity.reportType = 4;
                activity.frequencyText.setText(activity.getString(R.string.task_menu_report_3month));
                break;
        }
    }
}
