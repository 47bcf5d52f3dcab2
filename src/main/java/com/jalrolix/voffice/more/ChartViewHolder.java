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
     * Despite its name, this holds the load start timestamp set in ChartImageLoadListener.b.
     */
    String imageUrl;

    RelativeLayout parentLayout;
    LinearLayout reloadLayout;
    final ImagePagerAdapter adapter;


    ChartViewHolder(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
}
