/*
 * Text watcher for the sign note. On every change it updates the note label with the remaining
 * count, copies the trimmed text into the static signParams comment, saves a draft to preferences
 * and shows or hides the save-comment button.
 */
package com.jalrolix.voffice.pdfview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

class SignNoteWatcher implements TextWatcher {
    final PdfViewerFragment fragment;

    SignNoteWatcher(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining is 2000 minus the new length: 30 characters gives the label followed by "
        // (1970)".
        this.fragment.noteLabel.setText(this.fragment.viewActivity.getResources().getString(R.string.document_sign_label_note) + " (" + (2000 - s.length()) + ")");
        // signParams receives trimmed text, while the saved draft below keeps the input untrimmed.
        PdfViewerFragment.signParams.setComment(s.toString().trim());
        TextView textView;
        // Drafts go under separate keys for rating and card comments, keyed by userId and signer
        // id.
        if (PdfViewerFragment.signParams.getSubItems() != null) {
            // Each keystroke writes a preference, so the draft always matches the latest text.
            VofficeUtils.saveString(this.fragment.viewActivity, "" + GlobalInfo.userId + PdfViewerFragment.signParams.getFullName() + "RATING_COMMENT", s.toString());
        } else {
            VofficeUtils.saveString(this.fragment.viewActivity, "" + GlobalInfo.userId + PdfViewerFragment.signParams.getFullName() + "CARD_COMMENT", s.toString());
        }
        int visibility;
        // Save shows only for non-empty text whose trimmed form differs from noteComment.
        if (!this.fragment.noteComment.equals(s.toString().trim()) && s.toString().length() > 0) {
            textView = this.fragment.saveCommentButton;
            visibility = View.VISIBLE;
        } else {
            textView = this.fragment.saveCommentButton;
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
    }
}
