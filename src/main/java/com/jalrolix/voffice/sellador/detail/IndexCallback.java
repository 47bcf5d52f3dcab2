/*
 * Callback contract that passes a single int index to its implementer.
 */
package com.jalrolix.voffice.sellador.detail;

interface IndexCallback {
    void onIndexSelected(int i);
}
