/*
 * Key listener for TaskUpdateDialog: releasing the back key hides the owner's container view.
 * Other keys, and the key-down event, are ignored.
 */
package com.cydanix.picker;

import android.view.KeyEvent;
import android.view.View;

import com.jalrolix.voffice.work.KeyEventListener;

class KeyBackListener implements KeyEventListener {

    final TaskUpdateDialog owner;

    KeyBackListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            owner.container.setVisibility(View.GONE);
    }
}
