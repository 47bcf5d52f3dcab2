/*
 * Key listener for TaskUpdateDialog that hides the owner's container view when the back key is
 * released; checking ACTION_UP makes one press act once rather than on both down and up.
 */
package com.cydanix.picker;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.work.KeyEventListener;

class BackKeyListener implements KeyEventListener {
    final TaskUpdateDialog owner;

    BackKeyListener(TaskUpdateDialog taskUpdateDialog) {
        this.owner = taskUpdateDialog;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            this.owner.container.setVisibility(View.GONE);
        }
    }
}
