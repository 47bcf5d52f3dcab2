/*
 * Adds no behaviour of its own: both constructors pass straight to AutoCompleteTextView, and the
 * two-argument one is used when the view is inflated from a layout.
 */
package com.jalrolix.voffice.lib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Text field with a drop-down of matching users, filled by the adapter set on it.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {
	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
