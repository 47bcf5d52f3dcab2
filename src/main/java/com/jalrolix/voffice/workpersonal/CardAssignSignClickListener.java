/*
 * Closes the comment dialog, then checks VofficeUtils.isSignFileFlag for the activity. If the flag
 * is set it shows a delayed message; otherwise it starts signByCasim.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

// Sign assigned comment
class CardAssignSignClickListener implements View.OnClickListener {
    final CardAssignActivity activity;

    CardAssignSignClickListener(CardAssignActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the branch, so it closes on both paths.
        activity.commentDialog.dismiss();

        if (VofficeUtils.isSignFileFlag(activity)) {
            String text;

            // The key is the selected file's full name with "card" appended, so "a.pdf" becomes
            // "a.pdfcard". A true result picks doc_signning; otherwise cf_multi_signdoc is used.
            if (VofficeUtils.isSignFile(activity, activity.selectedFile.getFullName() + "card")) {
                text = activity.getResources().getString(R.string.doc_signning);
            } else {
                text = activity.getResources().getString(R.string.cf_multi_signdoc);
            }

            DelayedDialogHelper.showMessageDelayed(activity, text);
        } else {
            activity.signByCasim();
        }
    }
}
