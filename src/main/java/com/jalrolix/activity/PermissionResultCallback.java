/*
 * Permission callback for the login button. On grant it replays onLoginButtonClick with the saved
 * view. On denial it shows the deni_permission string in a short toast built from the app context.
 */
package com.jalrolix.activity;

import android.view.View;
import android.widget.Toast;

import com.app.core.listener.PermissionCallback;
import com.jalrolix.voffice.flc.R;

class PermissionResultCallback implements PermissionCallback {
    final LoginActivity2 activity;
    final View view;

    PermissionResultCallback(LoginActivity2 activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDenied(int requestCode) {
        Toast.makeText(this.activity.appContext, this.activity.getResources().getString(R.string.deni_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted(int requestCode) {
        this.activity.onLoginButtonClick(this.view);
    }
}
