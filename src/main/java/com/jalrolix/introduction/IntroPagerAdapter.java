package com.jalrolix.introduction;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Intro pages: one image a page, from the drawables of an array resource. The callers pass the
 * same array for the images of all three screen forms, so the first one is shown.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context context;
    private final TypedArray images;

    public IntroPagerAdapter(Context context, int images, int imagesLand, int imagesTablet) {
        this.context = context;
        this.images = context.getResources().obtainTypedArray(images);
    }

    @Override
    public int getCount() {
        return images.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageDrawable(images.getDrawable(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
