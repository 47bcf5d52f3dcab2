/*
 * Click handler whose only effect is asking the activity to hide the soft keyboard.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

class EnactClickListener implements View.OnClickListener {
    final EnactActivity activity;

    EnactClickListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
    }
}
