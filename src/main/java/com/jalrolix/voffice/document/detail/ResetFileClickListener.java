/*
 * On click, broadcasts a "broadCastResetFile" intent that carries the row's position as
 * "indexFile", and leaves the reset to whichever receiver listens for that action.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Intent;
import android.view.View;

class ResetFileClickListener implements View.OnClickListener {

    final AttachmentAdapter holder;

    final int position;

    ResetFileClickListener(AttachmentAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("broadCastResetFile");
        intent.putExtra("indexFile", position);
        holder.activity.sendBroadcast(intent);
    }

}
