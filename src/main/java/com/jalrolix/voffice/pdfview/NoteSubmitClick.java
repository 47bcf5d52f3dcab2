/*
 * Click handler for a note dialog: it rejects empty input with a short toast, and otherwise passes
 * the text to updateComment and closes the dialog.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class NoteSubmitClick implements View.OnClickListener {
    final PdfViewerFragment fragment;
    final Dialog dialog;
    final EditText noteContent;

    NoteSubmitClick(PdfViewerFragment fragment, EditText noteContent, Dialog dialog) {
        this.fragment = fragment;
        this.noteContent = noteContent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only zero length is rejected. Whitespace-only text passes because no trim is applied.
        if (this.noteContent.getText().toString().length() == 0) {
            Toast.makeText(this.fragment.viewActivity, this.fragment.getResources().getString(R.string.empty_note), Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.updateComment(this.noteContent.getText().toString(), 1770008);
        // Dismissal comes after updateComment returns, so an exception thrown there leaves the
        // dialog open.
        this.dialog.dismiss();
    }
}
