/*
 * Declares a single method that takes no arguments and returns nothing.
 */
package com.app.core.listener;

/** A pending permission request; proceed() carries it on. */
public interface PermissionRequest {
    void proceed();
}
