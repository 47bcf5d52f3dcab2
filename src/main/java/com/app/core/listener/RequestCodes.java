/*
 * Declares one method that routes an untyped result object by its integer request code.
 */
package com.app.core.listener;

public interface RequestCodes {
    void dispatchResult(int requestCode, Object result);
}
