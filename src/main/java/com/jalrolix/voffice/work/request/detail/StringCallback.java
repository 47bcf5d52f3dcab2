/*
 * Single-method callback through which onSelected passes a chosen string to the implementer.
 */
package com.jalrolix.voffice.work.request.detail;

public interface StringCallback {
    void onSelected(String content);
}
