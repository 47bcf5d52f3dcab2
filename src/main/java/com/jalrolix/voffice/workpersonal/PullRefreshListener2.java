/*
 * A refresh listener for CardAssignFragment's pull-to-refresh list where only pulling up acts: it
 * hides the loading layout, progress bar and no-data text, then calls reloadList.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
	final CardAssignFragment owner;

	PullRefreshListener2(CardAssignFragment cardAssignFragment) {
		owner = cardAssignFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadingLayout.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);
		owner.noDataText.setVisibility(View.GONE);
		owner.reloadList();
	}
}
