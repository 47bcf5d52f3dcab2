package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for PullToRefreshListView of the pull-to-refresh library (not served): a ListView in
 * PullToRefreshBase, with the list calls the app makes passed on to it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private AbsListView.OnScrollListener scrollListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		// Like the library's list, one header row (its pull indicator) before the first item, so
		// the app's row handlers read the item at position - 1.
		list.addHeaderView(new FrameLayout(context), null, false);
		// Like the library, the list keeps its own listener and passes scrolls on, so the app's
		// listener is not called at the moment it is set.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (scrollListener != null) scrollListener.onScroll(view, first, visible, total);
			}
		});
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		// As the library checks: the first item shows from its top (the empty header row, being
		// drawn with no height, does not count as shown).
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		return first == null || list.getFirstVisiblePosition() <= list.getHeaderViewsCount() && first.getTop() >= 0;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}
}
