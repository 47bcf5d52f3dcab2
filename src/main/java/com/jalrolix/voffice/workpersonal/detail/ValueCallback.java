/*
 * Callback interface that passes back one selected value as a string.
 */
package com.jalrolix.voffice.workpersonal.detail;

public interface ValueCallback {
    public void onValueSelected(String value);
}
