/*
 * Closes a comment dialog from its cancel button. Focus leaves the comment field, the soft
 * keyboard is hidden using the clicked view's window token, and only then is the dialog dismissed,
 * so no text is submitted.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CommentDialogCancelListener implements View.OnClickListener {

    final NewRequestActivity activity;
    final EditText commentInput;
    final Dialog dialog;

    CommentDialogCancelListener(NewRequestActivity activity, EditText commentInput, Dialog dialog) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        commentInput.clearFocus();
        InputMethodManager inputMM = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
        dialog.dismiss();
    }
}
