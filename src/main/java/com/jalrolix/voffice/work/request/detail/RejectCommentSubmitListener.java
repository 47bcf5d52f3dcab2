/*
 * Handles the submit button of the reject-comment dialog. A non-blank comment rejects the request
 * or proposal through NewRequestActivity and closes the dialog, while a blank one shows a toast
 * and leaves the dialog open.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class RejectCommentSubmitListener implements View.OnClickListener {

    final NewRequestActivity activity;
    final EditText commentInput;
    final Dialog dialog;

    RejectCommentSubmitListener(NewRequestActivity activity, EditText commentInput, Dialog dialog) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String comment = commentInput.getText().toString().trim();
        if (comment.length() > 0) {
            // A request type of "1" is rejected as a request; every other type goes to
            // rejectPropose.
            if (activity.requestDetail.getRequestType().equals("1")) {
                activity.rejectRequest(comment);
            } else {
                activity.rejectPropose(comment);
            }

            dialog.dismiss();
        } else {
            Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.request_deject_no_comment), Toast.LENGTH_SHORT).show();
        }
        // The keyboard is hidden after both outcomes, but only when the comment field still has
        // focus.
        if (commentInput.isFocused()) {
            commentInput.clearFocus();
            InputMethodManager inputMM = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
