/*
 * When the parent layout is touched and the image is not zoomed, turns the scroll view's
 * interception back on. Returning false lets the touch go on to other handlers.
 */
package com.jalrolix.voffice.more;

import android.view.MotionEvent;
import android.view.View;

class ZoomEnableTouchListener implements View.OnTouchListener {

    final ChartViewHolder holder;
    final ImagePagerAdapter adapter;


    ZoomEnableTouchListener(ImagePagerAdapter adapter, ChartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!holder.imageView.isZoomed()) {
            adapter.scrollView.setInterceptEnabled(true);
        }
        return false;
    }
}
