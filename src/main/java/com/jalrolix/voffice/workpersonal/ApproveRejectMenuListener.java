/*
 * On a click, builds a two-row action sheet offering approve and reject, marks the row that
 * matches the activity's isApprove flag as checked, and shows it as a drop-down under the clicked
 * view. The user's choice goes to an ApprovalChoiceListener, which is given this listener.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;

class ApproveRejectMenuListener implements View.OnClickListener {
	final TextView firstView;
	final TextView secondView;
	final EditText inputText;
	final CardAssignActivity activity;

	ApproveRejectMenuListener(CardAssignActivity cardAssignActivity, TextView tvItem1,
			TextView tvItem2, EditText editComment) {
		activity = cardAssignActivity;
		firstView = tvItem1;
		secondView = tvItem2;
		inputText = editComment;
	}

	@Override
	public void onClick(View view) {
		ActionSheetDialog dialog = new ActionSheetDialog(activity,
				1, Boolean.TRUE);
		// The loop index is also the item id: 0 is approve and 1 is reject.
		for (int i = 0; i < 2; i++) {
			String label;
			ActionSheetItem menuItem;

			if (i == 0) {
				label = activity.getResources().getString(
						R.string.text_approve);
			} else {
				label = activity.getResources().getString(
						R.string.str_btn_reject_task);
			}

			// Exactly one row gets the check icon. With isApprove true, row 0 is checked and row 1
			// unchecked; with it false, the reverse.
			if ((i == 0 && activity.isApprove)
					|| (i == 1 && !activity.isApprove)) {
				menuItem = new ActionSheetItem(i, label, activity
						.getResources()
						.getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
			} else {
				menuItem = new ActionSheetItem(i, label, activity
						.getResources()
						.getDrawable(R.drawable.ic_uncheck));
			}

			dialog.addItemTall(menuItem, true);

		}
		dialog.setListener(new ApprovalChoiceListener(this));
		dialog.showAsDropDownAt(view, true,
				-215);
	}
}
