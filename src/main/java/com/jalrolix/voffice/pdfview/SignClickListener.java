/*
 * Click handler on the comment-after-sign dialog. It closes the dialog, then either shows a
 * delayed message when the sign-file flag is set or starts card signing.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.DelayedDialogHelper;

class SignClickListener implements View.OnClickListener {
    final PdfViewerFragment fragment;

    SignClickListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Dismissed first, so the dialog is gone in both branches.
        this.fragment.commentAfterSignDialog.dismiss();
        if (VofficeUtils.isSignFileFlag(this.fragment.viewActivity)) {
            // The message is doc_signning when isSignFile is true for the signer's full name, and
            // cf_multi_signdoc otherwise. signCard is not called on this path.
            DelayedDialogHelper.showMessageDelayed(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(VofficeUtils.isSignFile(this.fragment.viewActivity, PdfViewerFragment.signParams.getFullName()) ? R.string.doc_signning : R.string.cf_multi_signdoc));
            return;
        }
        this.fragment.signCard();
    }
}
