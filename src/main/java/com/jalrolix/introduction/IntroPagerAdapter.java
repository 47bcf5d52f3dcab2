/*
 * Builds each intro page on demand as one ImageView holding the typed array's drawable at that
 * page's index, and removes it when the pager drops it. The page count is the array's length, and
 * the pager matches pages to views by identity.
 */
package com.jalrolix.introduction;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

/**
 * Intro pages: one image a page (landing_img_slide, which the page transformers fade), from the
 * drawables of an array resource. Both callers pass the same array three times; the pages come
 * from the first.
 */
public class IntroPagerAdapter extends PagerAdapter {
    private final Context context;
    private final TypedArray images;

    public IntroPagerAdapter(Context context, int imageArrayId, int secondArrayId, int thirdArrayId) {
        this.context = context;
        this.images = context.getResources().obtainTypedArray(imageArrayId);
    }

    @Override
    public int getCount() {
        return images.length();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // Every page gets the same id, so a lookup by id inside any page finds its image.
        view.setId(R.id.landing_img_slide);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fresh drawable is built from the resource each time a page is instantiated, so a page
        // that is dropped and rebuilt loads its image again.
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
        // The page key is the view itself, because instantiateItem returns the view.
        return view == object;
    }
}
