/*
 * Pages through a list of bitmaps, creating a new zoomable TouchImageView for each page and adding
 * it to the ViewPager. Because getItemPosition returns POSITION_NONE, the pager treats every page
 * as changed on notifyDataSetChanged and recreates all of them, so replaced bitmaps appear at
 * once.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.TouchImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private Context context;
	public List<Bitmap> bitmaps ;

	
	public ImagePagerAdapter(Context context, List<Bitmap> bitmaps,
			boolean is_over) {
		super();
		this.context = context;
		this.bitmaps = bitmaps;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((TouchImageView) object);
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TouchImageView iv = new TouchImageView(context);
		destroyItem(container, position, iv);
		// When the list is empty the view gets no image. Otherwise the zoom is reset so that each
		// page opens unscaled.
		if (bitmaps != null && bitmaps.size() > 0) {
		    iv.setImageBitmap(bitmaps.get(position));
			iv.resetZoom();
		} else {
			iv.setImageBitmap(null);
		}
		
		((ViewPager) container).addView(iv, 0);
		return iv;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((TouchImageView) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
