/*
 * On any broadcast, and only when the activity's alreadyRated flag is set, redraws both task
 * adapters and makes the parent layout visible. The intent's contents are not read.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class RefreshReceiver extends BroadcastReceiver {
	final RatingWorkActivity activity;

	RefreshReceiver(RatingWorkActivity ratingWorkActivity) {
		activity = ratingWorkActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (activity.alreadyRated) {
			activity.inMonthAdapter.notifyDataSetChanged();
			activity.moreAdapter.notifyDataSetChanged();
			activity.parentLayout.setVisibility(View.VISIBLE);
		}
	}
}
