package com.u.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the tooltip library's tooltip builder (shrunk name com.u.a, not served): a message
 * shown over root next to anchor, at position 0 above or 1 below it, aligned (q) 0 centred, 1 on
 * its left edge or 2 on its right edge, with background (r) and text (x) colours; p ends it.
 */
public class e_2 {
	final Context context;
	final View anchor;
	final ViewGroup root;
	final String message;
	final int position;
	int align, background = Color.DKGRAY, textColor = Color.WHITE;

	public e_2(Context context, View anchor, ViewGroup root, String message, int position) {
		this.context = context;
		this.anchor = anchor;
		this.root = root;
		this.message = message;
		this.position = position;
	}

	public void q(int align) {
		this.align = align;
	}

	public e_2 r(int color) {
		background = color;
		return this;
	}

	public e_2 x(int color) {
		textColor = color;
		return this;
	}

	public e_2 p() {
		return this;
	}
}
