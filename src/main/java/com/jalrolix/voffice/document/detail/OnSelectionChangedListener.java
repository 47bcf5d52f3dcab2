package com.jalrolix.voffice.document.detail;

/**
 * Receives the current selection count whenever it changes.
 */
interface OnSelectionChangedListener {

    /**
     * Called when the current selection count has changed.
     *
     * @param count
     *            The current selection count.
     */
    void onCountChanged(int count);

}
