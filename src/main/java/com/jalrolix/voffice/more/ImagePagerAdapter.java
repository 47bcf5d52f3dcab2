/*
 * Supplies one page view per chart image and reuses each page's ChartViewHolder through the view
 * tag. A page whose DisplayEntry already holds a bitmap shows it directly. Otherwise the image is
 * fetched from its URL with Universal Image Loader, and ChartImageLoadListener stores the result
 * back into the same entry. Each call also sizes the image from the screen metrics and attaches
 * touch listeners that switch the scroll view's interception by zoom state.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TouchImageView;
import com.app.core.model.DisplayEntry;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.voffice.common.CustomScrollView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends BaseAdapter {

    /**
     * Shared with ChartImageLoadListener, which writes loaded bitmaps into these entries by
     * position.
     */
    ArrayList<DisplayEntry> items;
    Activity activity;
    private LayoutInflater inflater;
    CustomScrollView scrollView;


    public ImagePagerAdapter(Activity activity, ArrayList<DisplayEntry> items, CustomScrollView scrollView) {
        this.items = items;
        this.activity = activity;
        this.scrollView = scrollView;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ChartViewHolder holder;
        // Inflation and view lookups happen only when no recycled view is passed in; a recycled
        // view brings its holder back through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.viewpager_item_chart, container, false);
            holder = new ChartViewHolder(this);
            holder.imageView = (TouchImageView) view.findViewById(R.id.landing_img_slide);
            holder.noDataText = (TextView) view.findViewById(R.id.tvNodata);
            holder.pageIndexText = (TextView) view.findViewById(R.id.stt);
            holder.progressWheel = (ProgressWheel) view.findViewById(R.id.progress);
            holder.parentLayout = (RelativeLayout) view.findViewById(R.id.parent);

            holder.reloadLayout = (LinearLayout) view.findViewById(R.id.ln_reload);

            view.setTag(holder);
        } else {
            holder = (ChartViewHolder) view.getTag();
        }

        // The page label counts from 1, e.g. position 0 of 5 items reads "1/5".
        holder.pageIndexText.setText((position + 1) + "/" + items.size());

        // Listeners are set again on every call because a recycled holder may now show a different
        // position.
        holder.reloadLayout.setOnClickListener(new ImageClickListener(this, position, holder));

        if (items.get(position).getBitmap() != null) {
            holder.imageView.setImageBitmap(items.get(position).getBitmap());
        } else {
            // These options clear the view before loading and cache the downloaded file on disk.
            com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .considerExifParams(true)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            imageLoader.init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(activity)
                    .threadPriority(Thread.MIN_PRIORITY).build());
            imageLoader.displayImage(items.get(position).getImageUrl(), holder.imageView, options, new ChartImageLoadListener(this, holder, position));
        }

        int width;
        int height;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Height is first multiplied by a percentage and divided by 100 further down. E.g. a
        // portrait 1080x1920 screen outside full screen gives width 1080*90/100 = 972 and height
        // 1920*50/100 = 960; landscape uses 60% and 70%, full screen 90% and 90%.
        if (ChartFragment.fullScreen) {
            width = displayMetrics.widthPixels * 90 / 100;
            height = displayMetrics.heightPixels * 90;
        } else {
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                width = displayMetrics.widthPixels * 60 / 100;
                height = displayMetrics.heightPixels * 70;
            } else {
                width = displayMetrics.widthPixels * 90 / 100;
                height = displayMetrics.heightPixels * 50;
            }
        }

        height /= 100;

        holder.imageView.getLayoutParams().width = width;
        holder.imageView.getLayoutParams().height = height;

        holder.imageView.setOnTouchListener(new ZoomToggleTouchListener(this, holder));

        holder.parentLayout.setOnTouchListener(new ZoomEnableTouchListener(this, holder));

        return view;
    }

}
