/*
 * On each touch of the chart image, turns the scroll view's interception off while the image is
 * zoomed and on otherwise. Returning false lets TouchImageView still handle the event.
 */
package com.jalrolix.voffice.more;

import android.view.MotionEvent;
import android.view.View;

class ZoomToggleTouchListener implements View.OnTouchListener {

    final ChartViewHolder holder;
    final ImagePagerAdapter adapter;


    ZoomToggleTouchListener(ImagePagerAdapter adapter, ChartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (holder.imageView.isZoomed()){
            adapter.scrollView.setInterceptEnabled(false);
        }else{
            adapter.scrollView.setInterceptEnabled(true);
        }
        return false;
    }
}
