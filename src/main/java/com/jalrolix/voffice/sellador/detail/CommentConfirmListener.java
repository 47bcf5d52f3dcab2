/*
 * Confirm handler for a comment dialog: non-empty trimmed text from commentEditText closes the
 * dialog and is passed to cancelPublish.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class CommentConfirmListener implements View.OnClickListener {
    SellaDorDetailItemActivity activity;
    Dialog dialog;

    CommentConfirmListener(SellaDorDetailItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        String cancelPublished = activity.commentEditText.getText().toString().trim();
        // Whitespace-only input trims to empty and takes the else branch, so the dialog stays open
        // and a long toast asks for a comment.
        if (cancelPublished.length() > 0) {
            dialog.dismiss();
            activity.cancelPublish(cancelPublished);
        } else {
            Toast.makeText(
                    activity, activity.getResources()
                            .getString(R.string.deject_enact_no_comment),
                    Toast.LENGTH_LONG
            )
                    .show();
            return;
        }
    }
}
