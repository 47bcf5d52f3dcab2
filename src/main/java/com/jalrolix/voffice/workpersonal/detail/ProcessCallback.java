/*
 * Callback interface that delivers one process update as a KeyValueItem.
 */
package com.jalrolix.voffice.workpersonal.detail;

public interface ProcessCallback {
    public void onProcessUpdated(KeyValueItem item);
}
