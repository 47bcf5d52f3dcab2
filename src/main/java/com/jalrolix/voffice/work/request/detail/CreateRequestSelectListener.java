/*
 * Handles a pick in the proposer action sheet of CreateNewRequest. It looks up the picked item,
 * then scans proposeList for the EmployeeInfo whose trimmed employee id equals the item's action
 * id. On a match it stores that id in proposerId and shows the trimmed display name in
 * userPerformView through the srt_lable_user_perform string.
 */
package com.jalrolix.voffice.work.request.detail;

import android.text.Html;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;

class CreateRequestSelectListener implements ItemCheckCallback {
    final CreateNewRequest requestActivity;

    CreateRequestSelectListener(CreateNewRequest request_activity) {
        requestActivity = request_activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int itemId, int position) {
        // Locate the selected item
        ActionSheetItem selectedItem = requestActivity.proposePopup.getItem(itemId);
        String employeeCode = "", deadline = "";
        // Find the proposer whose code matches the selected item and show the name
        for (int j = 0; j < requestActivity.proposeList.size(); j++) {
            EmployeeInfo item = (EmployeeInfo) requestActivity.proposeList.get(j);
            employeeCode = item.getEmployeeId().trim();
            deadline = item.getDisplayName().trim();
            // Compared as strings: action id 42 matches an id stored as " 42 " after trimming.
            // With no match nothing changes; with duplicates the last match wins. The deadline
            // variable holds the display name.
            if (String.valueOf(selectedItem.getActionId()).equals(employeeCode)) {
                requestActivity.proposerId = employeeCode;
                requestActivity.userPerformView.setText(Html.fromHtml(requestActivity.getResources().getString(R.string.srt_lable_user_perform,
                        deadline)));
            }
        }
    }
}
