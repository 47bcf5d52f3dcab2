/*
 * Callback that receives selected recipient items with an int clear argument.
 */
package com.jalrolix.voffice.document.detail;

import java.util.List;

interface ItemSelectionCallback {
    void onItemSelected(List<RecipientItem> items, int clear);
}
