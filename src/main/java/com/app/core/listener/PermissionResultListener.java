/*
 * Declares callbacks for a result that carries the pending request, and for grant and denial by
 * tag.
 */
package com.app.core.listener;

public interface PermissionResultListener {
    void onPermissionResult(PermissionRequest request, int tag);

    void onGranted(int tag);

    void onDenied(int tag);
}
