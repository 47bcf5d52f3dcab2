package com.jalrolix.voffice.more;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Loads the full image for one pager position into the holder's ImageView.
 */
class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter imageGroup;
    final int position;
    final ChartViewHolder viewHolder;

    ImageClickListener(ImagePagerAdapter imageGroup, int position, ChartViewHolder viewHolder) {
        this.imageGroup = imageGroup;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        com.q.a.b.f options = new com.q.a.b.e_2()
                .L(true)
                .z(true)
                .t(Bitmap.Config.ARGB_8888)
                .B(true)
                .u();
        com.q.a.b.i imageLoader = com.q.a.b.i.x();
        // Reconfigures the shared loader instance on every click, with a fresh config built from
        // the activity.
        imageLoader.C(new com.q.a.b.k(imageGroup.activity)
                .Q(1)
                .t());
        // Throws if position is no longer within items.
        imageLoader.l(imageGroup.items.get(position).getImageUrl(),
                viewHolder.imageView, options, new ThumbnailLoadListener(this));
    }
}
