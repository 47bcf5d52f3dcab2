/*
 * Selection callback for the forward dialog's action sheet: it maps the chosen sheet entry back to
 * an employee whose id equals the entry's action id as text, stores that id on the owner and shows
 * the employee's display name in the opinion view.
 */
package com.jalrolix.voffice.work.request.detail;

import android.text.Html;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;

class UserSelectCallback implements ItemCheckCallback {
    final ForwardLevelDialog owner;

    UserSelectCallback(ForwardLevelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int checkIndex) {

        ActionSheetItem selectedItem = owner.popupMenu.getItem(index);

        // The loop does not stop at a match, so if two entries share an id the last one wins; with
        // no match the owner is left unchanged.
        for (int i = 0; i < owner.proposeList.size(); i++) {

            EmployeeInfo obj = owner.proposeList.get(i);

            String user = obj.getEmployeeId().trim();
            String dueDate = obj.getDisplayName().trim();

            if (String.valueOf(selectedItem.getActionId()).equals(user)) {
                owner.selectedUserId = user;
                owner.opinionView.setText(Html.fromHtml(owner.activity.getResources()
                        .getString(R.string.srt_lable_user_perform, dueDate)));
            }
        }
    }
}
