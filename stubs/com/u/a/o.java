package com.u.a;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library's manager (shrunk name com.u.a, not served): n shows a tooltip
 * (one per anchor) on its root beside its anchor; tapping it, i (by anchor) or handleTouch (by
 * anchor id) takes it away and tells the listener.
 */
public class o {
	private final n listener;
	private final SparseArray<View> shown = new SparseArray<>();

	public o(n listener) {
		this.listener = listener;
	}

	public View n(e_2 tip) {
		i(tip.anchor);
		float d = tip.context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(tip.context);
		view.setText(tip.message);
		view.setTextColor(tip.textColor);
		view.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(tip.background);
		bg.setCornerRadius(6 * d);
		view.setBackground(bg);
		view.setOnClickListener(v -> dismiss(tip.anchor.getId(), true));
		tip.root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		view.measure(View.MeasureSpec.makeMeasureSpec(tip.root.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
		int[] a = new int[2], r = new int[2];
		tip.anchor.getLocationInWindow(a);
		tip.root.getLocationInWindow(r);
		int left = a[0] - r[0], top = a[1] - r[1], w = view.getMeasuredWidth();
		view.setX(tip.align == 1 ? left : tip.align == 2 ? left + tip.anchor.getWidth() - w : left + (tip.anchor.getWidth() - w) / 2f);
		view.setY(tip.position == 0 ? top - view.getMeasuredHeight() : top + tip.anchor.getHeight());
		shown.put(tip.anchor.getId(), view);
		return view;
	}

	public void i(View anchor) {
		dismiss(anchor.getId(), false);
	}

	public void handleTouch(int anchorId) {
		dismiss(anchorId, true);
	}

	private void dismiss(int anchorId, boolean byUser) {
		View view = shown.get(anchorId);
		if (view == null) return;
		shown.remove(anchorId);
		((ViewGroup) view.getParent()).removeView(view);
		listener.onItemChecked(view, anchorId, byUser);
	}
}
