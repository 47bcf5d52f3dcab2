/*
 * Declares one callback asking to show a rationale, passing the pending request and a tag.
 */
package com.app.core.listener;

public interface PermissionFlowListener {
    void showRationale(PermissionRequest request, int tag);
}
