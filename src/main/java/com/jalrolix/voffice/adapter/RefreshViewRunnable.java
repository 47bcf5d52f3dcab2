/*
 * Runs after a deletion, making the RecipientAdapter's container redraw through invalidate and
 * recompute its layout through requestLayout.
 */
package com.jalrolix.voffice.adapter;

class RefreshViewRunnable implements Runnable {
    final DeleteClickListener listener;

    RefreshViewRunnable(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.container.invalidate();
        listener.adapter.container.requestLayout();
    }
}
