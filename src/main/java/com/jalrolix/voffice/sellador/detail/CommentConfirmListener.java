package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

/**
 * Requires a non-blank comment before cancelling publication.
 */
class CommentConfirmListener implements View.OnClickListener {
    SellaDorDetailItemActivity dialog;
    Dialog d;

    CommentConfirmListener(SellaDorDetailItemActivity sellaDorDetailItemActivity, Dialog dialog2) {
        dialog = sellaDorDetailItemActivity;
        d = dialog2;
    }

    @Override
    public void onClick(View v) {

        // Trimmed, so whitespace-only input counts as empty.
        String cancelPublished = dialog.commentEditText.getText().toString().trim();
        if (cancelPublished.length() > 0) {
            // The dialog closes only on valid input, and the trimmed text is passed.
            d.dismiss();
            dialog.cancelPublish(cancelPublished);
        } else {
            // On empty input the dialog stays open and a toast asks for a comment.
            Toast.makeText(
                    dialog, dialog.getResources()
                            .getString(R.string.deject_enact_no_comment),
                    Toast.LENGTH_LONG
            )
                    .show();
            return;
        }
    }
}
