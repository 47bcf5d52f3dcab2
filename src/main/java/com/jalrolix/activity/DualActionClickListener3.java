/*
 * Click handler that tells the held PermissionRequest to proceed and then dismisses the
 * LogoutPopup it was given.
 */
package com.jalrolix.activity;

import android.view.View;

import com.cydanix.picker.LogoutPopup;
import com.app.core.listener.PermissionRequest;

class DualActionClickListener3 implements View.OnClickListener {
    final PermissionRequest actionHandler;
    final LoginActivity2 activity;
    final LogoutPopup resultCallback;

    DualActionClickListener3(LoginActivity2 activity, PermissionRequest actionHandler, LogoutPopup resultCallback) {
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View v) {
        // proceed is called before dismiss, so the request starts while the popup is still open.
        this.actionHandler.proceed();
        this.resultCallback.dismiss();
    }
}
