/*
 * Copies a rating result from a broadcast into the activity's task lists and redraws their
 * adapters. Intents without extras are ignored.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RatingResultReceiver extends BroadcastReceiver {
	final RatingWorkActivity activity;

	RatingResultReceiver(RatingWorkActivity ratingWorkActivity) {
		activity = ratingWorkActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getExtras() != null) {
			// Missing int extras read as 0, so an intent without itemclick updates row 0.
			// itemclick must be a valid row index in each list that gets updated.
			int rateValue = intent.getIntExtra("rate", 0);
			int completeStatus = intent.getIntExtra("completeStatus", 0);
			String comment = intent.getStringExtra("comment");
			String point = intent.getStringExtra("point");
			int itemClick = intent.getIntExtra("itemclick", 0);

			// Both blocks can run for the same intent, writing the same index into both lists. The
			// ints are stored as decimal text, so a completeStatus of 2 becomes "2".
			if (activity.isTemplateLoaded) {
				activity.registrationTasks.get(itemClick)
						.setRatingLevel(point);
				activity.registrationTasks.get(itemClick)
						.setDeadline(comment);
				activity.registrationTasks.get(itemClick)
						.setFromDate(completeStatus + "");
				activity.registrationTasks.get(itemClick)
						.setToDate(rateValue + "");
				activity.inMonthAdapter
						.notifyDataSetChanged();
			}

			if (activity.isCommentSaved) {
				activity.additionalTasks.get(itemClick).setRatingLevel(
						point);
				activity.additionalTasks.get(itemClick).setDeadline(comment);
				activity.additionalTasks.get(itemClick)
						.setFromDate(completeStatus + "");
				activity.additionalTasks.get(itemClick).setToDate(rateValue + "");
				activity.moreAdapter.notifyDataSetChanged();
			}
		}
	}
}
