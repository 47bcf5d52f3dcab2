/*
 * Click listener tied to an AttachmentAdapter that ignores every click, so tapping the view has no
 * effect.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class NoOpClickListener
    implements View.OnClickListener {
    final AttachmentAdapter holder;

    NoOpClickListener(AttachmentAdapter holder) {
        this.holder = holder;
    }

    // Consumes the click without doing anything
    @Override
    public void onClick(View view) {
    }
}
