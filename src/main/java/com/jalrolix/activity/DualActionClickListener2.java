package com.jalrolix.activity;

import android.view.View;

import com.cydanix.picker.LogoutPopup;
import com.app.core.listener.PermissionRequest;

/**
 * Runs the action and then dismisses the popup, so the popup closes only if execute does not
 * throw.
 */
class DualActionClickListener2 implements View.OnClickListener {
    final PermissionRequest actionHandler;
    final LoginActivity2 activity;
    final LogoutPopup resultCallback;

    DualActionClickListener2(LoginActivity2 loginActivity2, PermissionRequest actionHandler2, LogoutPopup logoutPopup2) {
        this.activity = loginActivity2;
        this.actionHandler = actionHandler2;
        this.resultCallback = logoutPopup2;
    }

    @Override
    public void onClick(View v) {
        this.actionHandler.proceed();
        this.resultCallback.dismiss();
    }
}
