/*
 * Reads and trims the dialog text and rejects empty input with a toast, leaving the dialog open.
 * Otherwise it builds a fresh, unselected template and passes it to the adapter's save or edit
 * request.
 */
package com.jalrolix.templatecomment;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

/**
 * OK handler of the add/edit dialog; actionId tells adding from editing.
 */
class SaveClickListener implements View.OnClickListener {
    final CommentTemplateAdapter adapter;
    final int actionId;
    final CommentTemplate template;

    SaveClickListener(CommentTemplateAdapter adapter, int actionId, CommentTemplate template) {
        this.adapter = adapter;
        this.actionId = actionId;
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        String content = adapter.contentEdit.getText().toString().trim();
        adapter.hideKeyboard();
        if (content.length() == 0) {
            Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.not_input_content), Toast.LENGTH_SHORT).show();
            return;
        }
        if (actionId == adapter.ACTION_ADD) {
            CommentTemplate newTemplate = new CommentTemplate(content, false, "");
            adapter.sendSaveRequest(newTemplate);
        } else {
            // Keeps the original id so the edit targets that record; the row at editPosition gets
            // the new text only after a successful reply.
            CommentTemplate editedTemplate = new CommentTemplate(content, false, this.template.getId());
            adapter.sendEditRequest(editedTemplate);
        }
        // Reached only after a request was sent; the early return above keeps the dialog open for
        // correction.
        adapter.addDialog.dismiss();
    }
}
