package com.jalrolix.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Handles the keyboard Done action on the login form.
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity2 activity;

    LoginEditorActionListener(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions fall through and return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String userName = this.activity.usernameField.getText().toString().trim();
            String password = this.activity.passwordField.getText().toString().trim();
            // Empty fields after trimming show the failure text and set resultCode to 1 instead
            // of logging in.
            if (VofficeUtils.equalsIgnoreCase(userName, "") || VofficeUtils.equalsIgnoreCase(password, "")) {
                this.activity.resultText.setText(this.activity.getResources().getString(R.string.TEXT_FAIL_LOGIN));
                this.activity.resultCode = 1;
            } else {
                this.activity.startLogin();
            }
            // The info text is shown again after either outcome.
            if (this.activity.infoText.getVisibility() == View.GONE) {
                this.activity.infoText.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
