/*
 * When run, hides the reload layout, progress wheel and no-data text of the listener owner's view
 * holder, and sets the image zoom back to 1.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class ChartFadeRunnable implements Runnable {
    ChartFadeRunnable(ThumbnailLoadListener main) {
        this.listener = main;
    }

    final ThumbnailLoadListener listener;

    @Override
    public void run() {
        listener.owner.viewHolder.reloadLayout.setVisibility(View.GONE);
        listener.owner.viewHolder.progressWheel.setVisibility(View.GONE);
        listener.owner.viewHolder.noDataText.setVisibility(View.GONE);
        listener.owner.viewHolder.imageView.setZoom(1.0F);
    }
}
