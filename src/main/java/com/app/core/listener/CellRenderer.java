/*
 * Declares two callbacks on a DocumentInfo item: one also given a loading LinearLayout, one with
 * the item alone.
 */
package com.app.core.listener;

import android.widget.LinearLayout;

import com.prilaria.list.DocumentInfo;

public interface CellRenderer {
    void onCellRendered(DocumentInfo item, LinearLayout loadingView);

    void onCellBound(DocumentInfo item);
}
