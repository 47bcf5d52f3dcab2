/*
 * Declares one callback that passes a selected integer id.
 */
package com.app.core.listener;

public interface IdListener {
    void onIdSelected(int id);
}
