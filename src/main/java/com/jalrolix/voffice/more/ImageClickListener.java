/*
 * Loads, or reloads, the image for one pager position into the holder's ImageView through
 * Universal Image Loader. Progress, failure and completion are handled by ThumbnailLoadListener,
 * which reads position, viewHolder and the adapter through this object.
 */
package com.jalrolix.voffice.more;

import android.graphics.Bitmap;
import android.view.View;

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
        // resetViewBeforeLoading clears the previous bitmap, so a reload starts blank. EXIF
        // handling keeps camera photos in their recorded orientation.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // ImageLoader.init runs on every click, but the library ignores re-initialising an
        // instance that is already set up. So only the first configuration applied in the process
        // takes effect.
        imageLoader.init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(imageGroup.activity)
                .threadPriority(1)
                .build());
        // The item is looked up at click time. If the list has shrunk below position, get throws
        // IndexOutOfBoundsException before any loading starts.
        imageLoader.displayImage(imageGroup.items.get(position).getImageUrl(),
                viewHolder.imageView, options, new ThumbnailLoadListener(this));
    }
}
