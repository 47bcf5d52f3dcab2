/*
 * Close button of the add/edit dialog: hides the soft keyboard first, then dismisses the adapter's
 * shared dialog without sending anything.
 */
package com.jalrolix.templatecomment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CommentTemplateAdapter adapter;

    CloseClickListener(CommentTemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.hideKeyboard();
        adapter.addDialog.dismiss();
    }
}
