/*
 * Callback interface that reports one selected value as a string.
 */
package com.jalrolix.voffice.workpersonal.detail;

public interface SelectionCallback {
    public void onSelected(String value);
}
