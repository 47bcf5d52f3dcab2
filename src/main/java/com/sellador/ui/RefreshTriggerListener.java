/*
 * Pull-to-refresh callback for SellaDorFragment2 that reacts only to a pull up, which calls
 * refresh on the stored fragment; a pull down does nothing.
 */
package com.sellador.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshTriggerListener implements PullToRefreshBase.OnRefreshListener2 {
	final SellaDorFragment2 pager;

	RefreshTriggerListener(SellaDorFragment2 sellaDorFragment2) {
		this.pager = sellaDorFragment2;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		this.pager.refresh();
	}
}
