/*
 * Renders each page as a fixed 600 px wide bitmap in a plain ImageView, so a zoomed page shows
 * scaled-up pixels, unlike MuPDF's adapter, a BaseAdapter whose page views render at the displayed
 * size and redraw sharp detail when zoomed.
 */
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Stand-in for MuPDF's MuPDFPageAdapter (not served), on a PagerAdapter: one ImageView a page,
 * holding the core's plain page with a mark at each of the page's notes, turned by the rotation.
 */
public class MuPDFPageAdapter extends PagerAdapter {
	private static final int PAGE_WIDTH = 600;
	private final Context context;
	private final MuPDFCore core;
	private final ArrayList<ListDrawNoteObject> notes;
	private int rotate, filePagePhysical;

	public MuPDFPageAdapter(Context context, MuPDFCore core, ArrayList<ListDrawNoteObject> notes) {
		this.context = context;
		this.core = core;
		this.notes = notes;
	}

	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	/** Note pages count from 1 once this is at least the page count, else from 0. */
	public void setFilePagePhysical(int pages) {
		filePagePhysical = pages;
	}

	@Override
	public int getCount() {
		return core.countPages();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PointF size = core.getPageSize(position);
		int height = Math.round(PAGE_WIDTH * size.y / size.x);
		Bitmap page = core.drawPage(position, PAGE_WIDTH, height, 0, 0, PAGE_WIDTH, height);
		Canvas canvas = new Canvas(page);
		Paint paint = new Paint();
		paint.setColor(Color.parseColor(DrawInfor.LINE_COLOR));
		float scale = page.getWidth() / size.x;
		int base = filePagePhysical >= getCount() ? 1 : 0;
		if (notes != null)
			for (ListDrawNoteObject group : notes)
				if (group.getPage() - base == position)
					for (DrawNoteObject note : group.getArrayListDrawNote())
						canvas.drawRect(note.getxCoordi() * scale, note.getyCoordi() * scale,
								(note.getxCoordi() + Math.max(note.getWidth(), 16)) * scale,
								(note.getyCoordi() + Math.max(note.getHeight(), 16)) * scale, paint);
		if (rotate != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);
			page = Bitmap.createBitmap(page, 0, 0, page.getWidth(), page.getHeight(), matrix, true);
		}
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setImageBitmap(page);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
