/*
 * Action-sheet callback for CardAssignActivity: it records the chosen action on the activity and
 * rewrites the two labels held by ApproveRejectMenuListener, the first with the action name and
 * the second with the characters-left count.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Html;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.flc.R;

/**
 * Item 0 approves and item 1 rejects; the label and the counter follow the choice.
 */
class ApprovalChoiceListener implements ItemCheckCallback {
    final ApproveRejectMenuListener owner;

    ApprovalChoiceListener(ApproveRejectMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        CardAssignActivity activity = owner.activity;
        // isApprove is true only for action id 0; every other id is treated as reject, and
        // CardAssignCounterWatcher reads this flag on each keystroke.
        activity.isApprove = dialog.getItem(index).getActionId() == 0;
        // The count comes from the text already typed, e.g. 150 typed gives 1850, so switching
        // action keeps the number right.
        int left = 2000 - owner.inputText.getText().length();
        if (activity.isApprove) {
            owner.firstView.setText(activity.getResources().getString(R.string.text_approve));
            owner.secondView.setText(activity.getResources().getString(R.string.title_comment) + " (" + left + ")");
        } else {
            owner.firstView.setText(activity.getResources().getString(R.string.str_btn_reject_task));
            // The reject label comes from an HTML string resource with the count inserted, then
            // parsed by Html.fromHtml.
            owner.secondView.setText(Html.fromHtml(activity.getResources().getString(R.string.title_reason_html, Integer.toString(left))));
        }
    }
}
