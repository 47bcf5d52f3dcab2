package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for PullToRefreshBase of the pull-to-refresh library (com.handmark.pulltorefresh, not
 * served): a vertical layout holding a spinner over the refreshable view. The app sets no mode, so
 * only a pull down at the top refreshes: it calls onRefresh and onPullUpToRefresh, the method the
 * app's listeners reload in. The spinner shows until onRefreshComplete. Like the library, the pull
 * keeps the drag once it starts, so the view below stops scrolling through rows the reload clears.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final ProgressBar spinner;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private boolean refreshing;
	private float downY = -1;
	private boolean pulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		spinner = new ProgressBar(context);
		spinner.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(spinner, lp);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view is scrolled to its start, so a pull can begin. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Shows the spinner and refreshes as a pull from the top does. */
	public final void setRefreshing() {
		startRefresh();
	}

	public final void onRefreshComplete() {
		refreshing = false;
		spinner.setVisibility(GONE);
	}

	private void startRefresh() {
		refreshing = true;
		spinner.setVisibility(VISIBLE);
		if (listener != null) listener.onRefresh(this);
		// This stub calls both listeners and gives listener2 onPullUpToRefresh for a pull from the
		// top, whereas the library calls only one listener, the plain one when set, and calls
		// onPullDownToRefresh for a pull from the start.
		if (listener2 != null) listener2.onPullUpToRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				if (downY >= 0 && !refreshing && dy > getResources().getDisplayMetrics().density * 64
						&& isReadyForPull()) {
					downY = -1;
					pulling = true;
					startRefresh();
				}
				break;
			default:
				downY = -1;
		}
		return pulling;
	}

	/** Takes the rest of a drag that has started a pull, up to the finger's lift. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) return super.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) pulling = false;
		return true;
	}
}
