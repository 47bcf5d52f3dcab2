/*
 * Supplies one PdfImageLayout per bitmap to a FancyCoverFlow carousel and binds
 * bitmaps.get(position) into that layout's image view. The item count follows the list passed in,
 * and getItem and getItemId both return the position itself, so callers look pages up by index.
 * The three-argument constructor can size each cover at 70 percent of the screen; otherwise covers
 * are made at a fixed 60 by 80.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fancycoverflow.FancyCoverFlow;
import com.fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class BitmapCoverFlowAdapter extends FancyCoverFlowAdapter {
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	Context context;

	LayoutInflater inflater;
	int selectedIndex;
	boolean useLargeSize = false;
	int coverWidth, coverHeight;

	public BitmapCoverFlowAdapter(Activity context, List<Bitmap> bitmapsList) {
		this.context = context;
		// The caller's list reference is kept, so later changes to that list show up through
		// getCount and getCoverFlowItem.
		bitmaps = bitmapsList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	public BitmapCoverFlowAdapter(Activity context, List<Bitmap> bitmapsList, boolean useLargeSize) {
		this.context = context;
		bitmaps = bitmapsList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.useLargeSize = useLargeSize;
		DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
		// Integer math multiplies before dividing, so a 1080 by 1920 display gives covers of 756
		// by 1344.
		coverWidth = displaymetrics.widthPixels * 70 / 100;
		coverHeight = displaymetrics.heightPixels * 70 / 100;
	}

	@Override
	public View getCoverFlowItem(int position, View view, ViewGroup parent) {
		PdfImageLayout imageLayout = null;
		if(view != null) {
			// A recycled view must be a PdfImageLayout made below, and it keeps the layout params
			// it was created with.
			imageLayout = (PdfImageLayout) view;
		} else {
			imageLayout = new PdfImageLayout(parent.getContext());
			if(useLargeSize)
				imageLayout.setLayoutParams(new FancyCoverFlow.LayoutParams(coverWidth, coverHeight));
			else
				imageLayout.setLayoutParams(new FancyCoverFlow.LayoutParams(60, 80));
		}
		Bitmap bm = bitmaps.get(position);
		imageLayout.getImageView().setImageBitmap(bm);
		return imageLayout;
	}

	@Override
	public Integer getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
