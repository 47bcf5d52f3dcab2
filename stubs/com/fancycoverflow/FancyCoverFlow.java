/*
 * The one constructor here reads no XML attributes, so alpha, saturation, scale and rotation
 * effects stay neutral until their setters are called, unlike FancyCoverFlow, which takes these
 * settings from the layout's attributes.
 */
package com.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Stand-in for FancyCoverFlow (com.fancycoverflow, not served): a Gallery whose items shrink,
 * fade, lose colour and turn the further they are from the centre, up to the unselected scale,
 * alpha and saturation and the max rotation at actionDistance pixels (Integer.MAX_VALUE: the
 * half width). Scaling keeps the point at scaleDownGravity of the item's height in place.
 */
public class FancyCoverFlow extends Gallery {
	private float unselectedAlpha = 1, unselectedSaturation = 1, unselectedScale = 1, scaleDownGravity = .5f;
	private int maxRotation, actionDistance = Integer.MAX_VALUE;
	private final Camera camera = new Camera();
	private final Paint paint = new Paint();

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
	}

	public void setUnselectedSaturation(float saturation) {
		unselectedSaturation = saturation;
	}

	public void setUnselectedScale(float scale) {
		unselectedScale = scale;
	}

	public void setScaleDownGravity(float gravity) {
		scaleDownGravity = gravity;
	}

	public void setMaxRotation(int degrees) {
		maxRotation = degrees;
	}

	public void setActionDistance(int distance) {
		actionDistance = distance;
	}

	private float effect(View child) {
		float distance = actionDistance == Integer.MAX_VALUE ? getWidth() / 2f : actionDistance;
		float offset = getWidth() / 2f - (child.getLeft() + child.getWidth() / 2f);
		return distance <= 0 ? 0 : Math.max(-1, Math.min(1, offset / distance));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float e = effect(child), abs = Math.abs(e);
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1 - (1 - unselectedAlpha) * abs);
		Matrix m = t.getMatrix();
		if (maxRotation != 0) {
			camera.save();
			camera.rotateY(-e * maxRotation);
			camera.getMatrix(m);
			camera.restore();
			m.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
			m.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		}
		float scale = 1 - (1 - unselectedScale) * abs;
		m.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		float saturation = 1 - (1 - unselectedSaturation) * Math.abs(effect(child));
		if (saturation >= 1) return super.drawChild(canvas, child, drawingTime);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		int save = canvas.saveLayer(null, paint);
		boolean r = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);
		return r;
	}
}
