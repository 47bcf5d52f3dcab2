/*
 * Only onTextChanged acts: every edit, including text set from code, hides the activity's
 * infoText, while the before and after callbacks do nothing.
 */
package com.jalrolix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches a login field: while the user types in it, the info text is hidden, as when the
 * field is touched.
 */
class LoginFieldWatcher implements TextWatcher {
    /**
     * Kept only to reach infoText, which must exist before the first edit arrives.
     */
    final LoginActivity2 activity;

    LoginFieldWatcher(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.infoText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
