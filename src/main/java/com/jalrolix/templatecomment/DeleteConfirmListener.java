/*
 * Confirm button of the delete prompt: closes the adapter's confirmation popup, then starts the
 * adapter's delete request.
 */
package com.jalrolix.templatecomment;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final CommentTemplateAdapter adapter;

    DeleteConfirmListener(CommentTemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDialog.dismiss();
        adapter.sendDeleteRequest();
    }
}
