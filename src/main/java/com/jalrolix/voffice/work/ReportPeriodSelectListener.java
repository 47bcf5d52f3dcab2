/*
 * Applies a report frequency chosen from EditConclusionActivity's period sheet by storing a
 * numeric reportType and showing the matching label in frequencyText.
 */
package com.jalrolix.voffice.work;

import android.widget.TextView;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;

class ReportPeriodSelectListener implements ItemCheckCallback {
    final EditConclusionActivity activity;

    ReportPeriodSelectListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int i, int actionId) {
        EditConclusionActivity editConclusionActivity;
        TextView textView;
        // Only the chosen item's action id matters: ids 1 to 4 become reportType 1 to 4, and any
        // other id returns early, leaving reportType and the label unchanged.
        switch (this.activity.periodSheet.getItem(i).getActionId()) {
            case 1:
                editConclusionActivity = this.activity;
                editConclusionActivity.reportType = 1;
                textView = editConclusionActivity.frequencyText;
                editConclusionActivity = this.activity;
                // The index parameter i is reused to hold the label's string resource once the
                // item has been read; for example, id 2 stores R.string.task_menu_report_week.
                i = R.string.task_menu_report_day;
                break;
            case 2:
                editConclusionActivity = this.activity;
                editConclusionActivity.reportType = 2;
                textView = editConclusionActivity.frequencyText;
                editConclusionActivity = this.activity;
                i = R.string.task_menu_report_week;
                break;
            case 3:
                editConclusionActivity = this.activity;
                editConclusionActivity.reportType = 3;
                textView = editConclusionActivity.frequencyText;
                editConclusionActivity = this.activity;
                i = R.string.task_menu_report_month;
                break;
            case 4:
                editConclusionActivity = this.activity;
                editConclusionActivity.reportType = 4;
                textView = editConclusionActivity.frequencyText;
                editConclusionActivity = this.activity;
                i = R.string.task_menu_report_3month;
                break;
            default:
                return;
        }
        // Each case sets textView and i before its break, so this single call writes the label;
        // for example, reportType 4 shows the task_menu_report_3month text.
        textView.setText(editConclusionActivity.getString(i));
    }
}
