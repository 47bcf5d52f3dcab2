package com.jalrolix.voffice.more;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TouchImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Caches the views of one chart page, reused through the view tag.
 */
class ChartViewHolder {
    TouchImageView imageView;
    TextView noDataText;
    TextView pageIndexText;
    ProgressWheel progressWheel;
    /**
     * Timestamp of the last load start, set in onLoadingStarted and sent with the load logs.
     */
    String loadStartTime;

    RelativeLayout parentLayout;
    LinearLayout reloadLayout;
    final ImagePagerAdapter adapter;


    ChartViewHolder(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
