/*
 * Declares granted and denied callbacks, each passed the request code it answers.
 */
package com.app.core.listener;

public interface PermissionCallback {
    void onGranted(int requestCode);

    void onDenied(int requestCode);
}
