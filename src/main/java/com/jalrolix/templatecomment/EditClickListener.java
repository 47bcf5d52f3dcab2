/*
 * Edit icon handler for one row: records the position in editPosition, which handleEditResponse
 * later updates, then opens the dialog prefilled with that template.
 */
package com.jalrolix.templatecomment;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final CommentTemplateAdapter adapter;
    final int position;

    EditClickListener(CommentTemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.editPosition = position;
        adapter.showTemplateDialog(adapter.ACTION_EDIT, adapter.templates.get(position));
    }
}
