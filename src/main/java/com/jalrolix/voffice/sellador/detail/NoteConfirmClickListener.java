/*
 * Confirms the note typed into a dialog. An empty note keeps the dialog open and shows the
 * empty-note toast; any other text goes to updateComment, and only after that is the dialog
 * dismissed.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class NoteConfirmClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final EditText noteInput;
    final Dialog dialog;

    NoteConfirmClickListener(SellaDorDetailItemActivity activity, EditText noteInput, Dialog dialog) {
        this.activity = activity;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only a zero-length string counts as empty; text made only of spaces passes this check
        // and is saved as typed.
        if (noteInput.getText().toString().length() == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.empty_note), Toast.LENGTH_SHORT).show();
        } else {
            activity.updateComment(noteInput.getText().toString());
            dialog.dismiss();
        }
    }
}
