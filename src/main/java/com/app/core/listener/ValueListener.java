/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.app.core.listener;

public interface ValueListener {
}
