package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.x;

/**
 * Passes the b pull-to-refresh callback on to the pager's refresh. The a callback is ignored.
 */
class RefreshTriggerListener implements x {
	final SellaDorFragment2 pager;

	RefreshTriggerListener(SellaDorFragment2 sellaDorFragment2) {
		this.pager = sellaDorFragment2;
	}

	@Override
	public void a(PullToRefreshBase pullToRefreshBase) {
	}

	@Override
	public void b(PullToRefreshBase pullToRefreshBase) {
		this.pager.refresh();
	}
}
