/*
 * A pinch-zoom, drag-pan, double-tap-zoom image view with no fling handling, so a quick swipe
 * stops the image as soon as the finger lifts, unlike TouchImageView, which keeps the image moving
 * with momentum after a fling.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for TouchImageView (com.TouchImageView, not served; TouchMode, ViewState and
 * ZoomGestureListener beside it are its first-commit pieces): an ImageView that fits its image,
 * zooms by pinch between minScale and maxScale, pans by drag and toggles zoom on double tap.
 */
public class TouchImageView extends ImageView {
	public interface OnMoveListener {
		void onMove();
	}

	OnMoveListener moveListener;
	float currentScale = 1, minScale = 1, maxScale = 3;
	int viewWidth, viewHeight;
	private TouchMode state = TouchMode.NONE;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener(this));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (state == TouchMode.ZOOM) return false;
				matrix.postTranslate(-dx, -dy);
				fixTranslation();
				if (moveListener != null) moveListener.onMove();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				runAnimation(new ZoomAnimation(TouchImageView.this, currentScale > minScale ? minScale : maxScale, e.getX(), e.getY(), false));
				return true;
			}
		});
	}

	void setState(TouchMode state) {
		this.state = state;
	}

	void runAnimation(ZoomAnimation animation) {
		setState(TouchMode.ANIMATE_ZOOM);
		postOnAnimation(animation);
	}

	/** Scales by factor around (focusX, focusY); with stretch the scale may pass the limits a little. */
	void scaleImage(double factor, float focusX, float focusY, boolean stretch) {
		float low = stretch ? minScale * .75f : minScale, high = stretch ? maxScale * 1.25f : maxScale;
		float target = Math.max(low, Math.min(high, (float) (currentScale * factor)));
		float f = target / currentScale;
		currentScale = target;
		matrix.postScale(f, f, focusX, focusY);
		fixTranslation();
	}

	public boolean isZoomed() {
		return currentScale != 1;
	}

	public void setZoom(float scale) {
		scaleImage(scale / currentScale, viewWidth / 2f, viewHeight / 2f, false);
	}

	/** Back to the whole image fitted and centred. */
	public void resetZoom() {
		currentScale = 1;
		Drawable d = getDrawable();
		matrix.reset();
		if (d != null && viewWidth > 0 && d.getIntrinsicWidth() > 0) {
			matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(matrix);
	}

	private void fixTranslation() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(r);
			matrix.postTranslate(fix(r.left, r.right, viewWidth), fix(r.top, r.bottom, viewHeight));
		}
		setImageMatrix(matrix);
	}

	private static float fix(float start, float end, int size) {
		if (end - start <= size) return (size - end - start) / 2;
		if (start > 0) return -start;
		return end < size ? size - end : 0;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetZoom();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(currentScale > minScale);
		return true;
	}
}
