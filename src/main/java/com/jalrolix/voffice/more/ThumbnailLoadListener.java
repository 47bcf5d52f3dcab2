/*
 * Handles Universal Image Loader callbacks for one slot, switching the holder's progress wheel,
 * no-data text and reload layout between states. When loading starts, it stamps loadStartTime on
 * the holder. Success and failure both pass that stamp with the current time to
 * VofficeUtils.logErrorAction. Success also stores the bitmap on the item and posts a
 * ChartFadeRunnable.
 */
package com.jalrolix.voffice.more;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Image loader callbacks for one chart slot.
 */
class ThumbnailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageClickListener owner;

    ThumbnailLoadListener(ImageClickListener imageClick) {
        this.owner = imageClick;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The size check covers a list that shrank between the click and completion. In that case
        // the bitmap is simply not stored.
        if (owner.imageGroup.items.size() > owner.position) {
            owner.imageGroup.items.get(owner.position).setBitmap(loadedImage);
        }
        // new Handler() binds to the calling thread's Looper, so this needs the callback to arrive
        // on a looper thread. The fade runs 200 ms later.
        new Handler().postDelayed(new ChartFadeRunnable(this), 200);

        // The success entry uses status "200", while the failure entry uses "LoadingFailed". Both
        // share the same action name and start stamp.
        VofficeUtils.logErrorAction(owner.imageGroup.activity, "SLKD.DownloadImageReport", owner.viewHolder.loadStartTime,
                VofficeUtils.getCurrentTimestamp(), "", "200");
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        owner.viewHolder.progressWheel.setVisibility(View.VISIBLE);
        owner.viewHolder.noDataText.setVisibility(View.GONE);
        owner.viewHolder.reloadLayout.setVisibility(View.GONE);
        // Records the start time in loadStartTime, and the success and failure logs send it as the
        // start of the timing entry.
        owner.viewHolder.loadStartTime = VofficeUtils.getCurrentTimestamp();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        owner.viewHolder.progressWheel.setVisibility(View.GONE);
        // An undecodable (empty) image shows the empty message; any other reason offers a reload.
        if (failReason.getType() == com.nostra13.universalimageloader.core.assist.FailReason.FailType.DECODING_ERROR) {
            owner.viewHolder.noDataText.setVisibility(View.VISIBLE);
            owner.viewHolder.reloadLayout.setVisibility(View.GONE);

        } else {
            owner.viewHolder.noDataText.setVisibility(View.GONE);
            owner.viewHolder.reloadLayout.setVisibility(View.VISIBLE);
        }
        VofficeUtils.logErrorAction(owner.imageGroup.activity, "SLKD.DownloadImageReport", owner.viewHolder.loadStartTime,
                VofficeUtils.getCurrentTimestamp(), "", "LoadingFailed");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load hides the progress wheel, the no-data text and the reload layout,
        // leaving only the image view.
        owner.viewHolder.reloadLayout.setVisibility(View.GONE);
        owner.viewHolder.progressWheel.setVisibility(View.GONE);
        owner.viewHolder.noDataText.setVisibility(View.GONE);
    }
}
