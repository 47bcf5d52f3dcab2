package com.pelrito.list;

import android.view.View;

// action on back button
/**
 * Ham xu ly quay lai man hinh truoc
 */
class BackClickListener implements View.OnClickListener {
	final ElectronicSignFragment owner;

	BackClickListener(ElectronicSignFragment owner){this.owner = owner;}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		owner.activity.onBackPressed();
	}
}
