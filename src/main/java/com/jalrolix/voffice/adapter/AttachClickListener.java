/*
 * Click handler that AttachmentAdapter sets on each attachment row; its onClick body is empty.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class AttachClickListener implements View.OnClickListener {
    final AttachmentAdapter adapter;

    AttachClickListener(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
