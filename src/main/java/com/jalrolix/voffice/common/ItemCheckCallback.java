/*
 * Receives the chosen ActionSheetDialog row's index and action id.
 */
package com.jalrolix.voffice.common;

public interface ItemCheckCallback {
    void onItemSelected(ActionSheetDialog dialog, int index, int actionId);
}
