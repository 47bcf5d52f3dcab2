package com.jalrolix.voffice.more;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.jalrolix.voffice.utils.AppFileUtils;

/**
 * Image loader callbacks for one chart slot: a is complete, b is start, c is failure, d is cancel.
 */
class ThumbnailLoadListener implements com.q.a.b.c0.a {
    final ImageClickListener owner;

    ThumbnailLoadListener(ImageClickListener imageClick) {
        this.owner = imageClick;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Guards against the list shrinking while the load was running.
        if (owner.imageGroup.items.size() > owner.position) {
            owner.imageGroup.items.get(owner.position).setBitmap(loadedImage);
        }
        // Hands the loaded bitmap to ChartFadeRunnable after a 200 ms delay on the current
        // thread's looper.
        new Handler().postDelayed(new ChartFadeRunnable(this), 200);

        AppFileUtils.logErrorAction(owner.imageGroup.activity, "SLKD.DownloadImageReport", owner.viewHolder.imageUrl,
                AppFileUtils.getCurrentTimestamp(), "", "200");
    }

    @Override
    public void b(String imageUri, View view) {
        owner.viewHolder.progressWheel.setVisibility(View.VISIBLE);
        owner.viewHolder.noDataText.setVisibility(View.GONE);
        owner.viewHolder.reloadLayout.setVisibility(View.GONE);
        // Records the start time in imageUrl, and the success and failure logs send it as the
        // start of the timing entry.
        owner.viewHolder.imageUrl = AppFileUtils.getCurrentTimestamp();
    }

    @Override
    public void c(String imageUri, View view, com.q.a.b.x.c_2 failReason) {
        owner.viewHolder.progressWheel.setVisibility(View.GONE);
        // A NODATA reason shows the empty message; any other reason offers a reload.
        if (failReason.b() == com.q.a.b.x.b_2.NODATA) {
            owner.viewHolder.noDataText.setVisibility(View.VISIBLE);
            owner.viewHolder.reloadLayout.setVisibility(View.GONE);

        } else {
            owner.viewHolder.noDataText.setVisibility(View.GONE);
            owner.viewHolder.reloadLayout.setVisibility(View.VISIBLE);
        }
        AppFileUtils.logErrorAction(owner.imageGroup.activity, "SLKD.DownloadImageReport", owner.viewHolder.imageUrl,
                AppFileUtils.getCurrentTimestamp(), "", "LoadingFailed");
    }

    @Override
    public void d(String imageUri, View view) {
        owner.viewHolder.reloadLayout.setVisibility(View.GONE);
        owner.viewHolder.progressWheel.setVisibility(View.GONE);
        owner.viewHolder.noDataText.setVisibility(View.GONE);
    }
}
