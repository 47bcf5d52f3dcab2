package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for ExpandableLayout of com.andexert.expandablelayout (not served): a vertical layout
 * whose first child is the header and the other children the content (a single child is all
 * content). The content starts closed; a click on the header opens or closes it. u opens, q
 * closes, p closes without telling the listener, s tells whether it is open, t sets the listener.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {
	private m listener;
	private boolean opened;

	public ExpandableLayout(Context context) {
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) getChildAt(0).setOnClickListener(this);
		showContent(false);
	}

	private void showContent(boolean open) {
		opened = open;
		for (int i = getChildCount() > 1 ? 1 : 0; i < getChildCount(); i++) getChildAt(i).setVisibility(open ? VISIBLE : GONE);
	}

	@Override
	public void onClick(View v) {
		if (opened) q();
		else u();
	}

	public void t(m listener) {
		this.listener = listener;
	}

	public boolean s() {
		return opened;
	}

	public void u() {
		showContent(true);
		if (listener != null) listener.a(true);
	}

	public void q() {
		showContent(false);
		if (listener != null) listener.a(false);
	}

	public void p() {
		showContent(false);
	}
}
