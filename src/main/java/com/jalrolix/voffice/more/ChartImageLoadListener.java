/*
 * Receives the image loader callbacks for one chart page and switches that page's progress wheel,
 * no-data text and reload row to match each load state. On success the loaded bitmap is stored
 * back into the adapter's item list at the same position, so later getView calls show it without
 * loading again. The start time saved when loading begins is sent with the log entry written after
 * completion or failure.
 */
package com.jalrolix.voffice.more;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ChartImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final ChartViewHolder holder;
    final ImagePagerAdapter adapter;
    final int position;


    ChartImageLoadListener(ImagePagerAdapter adapter, ChartViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bounds check skips storing the bitmap when the list has shrunk since the load began,
        // e.g. position 3 when only 2 items are left.
        if(adapter.items.size() > position){
            adapter.items.get(position).setBitmap(loadedImage);
        }
        // HideViewsRunnable receives this listener, so it can reach the same holder; it runs 200
        // ms later on the looper of the thread that calls this method.
        new Handler().postDelayed(new HideViewsRunnable(this), 200);
        VofficeUtils.logErrorAction(adapter.activity, "SLKD.DownloadImageReport", holder.loadStartTime, VofficeUtils.getCurrentTimestamp(), "", "LoadingFailed");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.progressWheel.setVisibility(View.VISIBLE);
        holder.noDataText.setVisibility(View.GONE);
        holder.reloadLayout.setVisibility(View.GONE);
        // The start time is kept in loadStartTime so the later log call can report when loading began.
        holder.loadStartTime = VofficeUtils.getCurrentTimestamp();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        holder.progressWheel.setVisibility(View.GONE);
        // An undecodable (empty) image shows the no-data text, and any other failure shows the reload button
        // instead.
        if (failReason.getType() == com.nostra13.universalimageloader.core.assist.FailReason.FailType.DECODING_ERROR) {
            holder.noDataText.setVisibility(View.VISIBLE);
            holder.reloadLayout.setVisibility(View.GONE);
        } else {
            holder.noDataText.setVisibility(View.GONE);
            holder.reloadLayout.setVisibility(View.VISIBLE);
        }
        VofficeUtils.logErrorAction(adapter.activity, "SLKD.DownloadImageReport", holder.loadStartTime, VofficeUtils.getCurrentTimestamp(), "", "LoadingFailed");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancelling hides all three status views, so neither the wheel nor the reload row stays
        // on screen.
        holder.reloadLayout.setVisibility(View.GONE);
        holder.progressWheel.setVisibility(View.GONE);
        holder.noDataText.setVisibility(View.GONE);
    }
}
