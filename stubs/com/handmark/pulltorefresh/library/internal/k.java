package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's view compat helper that its first-commit pieces l
 * and m call.
 */
class k {
	static void e(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	static void f(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	static void g(View view, int layerType) {
		view.setLayerType(layerType, null);
	}
}
