/*
 * Holds a single child and pins it to the top or bottom of its own box. When the child asks for
 * layout, measuring gives it unlimited height. The group then takes the offered height, or, if
 * that is unspecified, a positive fixed layout height or else the child's height. Layout places
 * only the first child, at full width.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class GravityViewGroup extends ViewGroup {
	private int gravity = Gravity.TOP;

	public GravityViewGroup(Context context) {
		super(context);
		// Wrap-content height gives a negative lp.height, so an unspecified measure falls back to
		// the child's height.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
	}

	public int getGravity() {
		return this.gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChildAt(0);
		if (child == null) {
			return;
		}

		// Any gravity other than TOP aligns to the bottom: with the group 100 tall and the child
		// 40, the child's top is 60.
		if (gravity == Gravity.TOP) {
			child.layout(0, 0, getMeasuredWidth(), child.getMeasuredHeight());
		} else {
			child.layout(0, getMeasuredHeight() - child.getMeasuredHeight(), getMeasuredWidth(),
					getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int myHeight = MeasureSpec.getSize(heightMeasureSpec);
		int myWidth = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		View child = getChildAt(0);
		if (child == null) {
			setMeasuredDimension(0, myWidth);
			return;
		}

		if (child.isLayoutRequested()) {
			measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}

        if (heightMode == MeasureSpec.UNSPECIFIED) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp.height > 0) {
				myHeight = lp.height;
			} else {
				myHeight = child.getMeasuredHeight();
			}
		}

		setMeasuredDimension(myWidth, myHeight);
	}

}
