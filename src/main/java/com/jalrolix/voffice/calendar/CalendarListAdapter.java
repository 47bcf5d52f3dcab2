/*
 * Binds each meeting to a recycled or newly inflated row. It hides the commander line, fills the
 * times, subject and room, and attaches a click listener built for that meeting.
 */
package com.jalrolix.voffice.calendar;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

/**
 * Flat meeting list: one row per meeting with its times, subject and room; a click opens the
 * meeting's detail.
 */
public class CalendarListAdapter extends ArrayAdapter<Meeting> {
	FragmentActivity activity;

	public CalendarListAdapter(FragmentActivity activity, List<Meeting> meetings) {
		// Resource 0 is never used for inflating, because getView always inflates its own layout.
		super(activity, 0, meetings);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// attachToRoot is false because the list adds the row itself.
			row = activity.getLayoutInflater().inflate(R.layout.layout_item_lich_hop, parent, false);
		}
		Meeting meeting = getItem(position);
		row.findViewById(R.id.tv_show_comander_in_list).setVisibility(View.GONE);
		// Meetings without work times carry them as "start-end" in the duration.
		String start = meeting.getStartWorkTime(), end = meeting.getEndWorkTime();
		// This runs only when both work times are null or empty. For example, duration
		// "08:00-09:30" gives start "08:00" and end "09:30", and "08:00" alone gives end "".
		if ((start == null || start.equals("")) && (end == null || end.equals("")) && meeting.getDuration() != null) {
			String[] parts = meeting.getDuration().split("-");
			start = parts[0];
			end = parts.length > 1 ? parts[1] : "";
		}
		((TextView) row.findViewById(R.id.tv_lich_begin_time)).setText(start);
		((TextView) row.findViewById(R.id.tv_lich_end_time)).setText(end);
		((TextView) row.findViewById(R.id.tv_lich_title)).setText(meeting.getSubject());
		((TextView) row.findViewById(R.id.tv_lich_address)).setText(meeting.getRoomName());
		// A new listener is set on every bind, so a recycled row opens the meeting it now shows
		// and not an earlier one.
		row.findViewById(R.id.layout_chilrent_calendar).setOnClickListener(new CalendarDetailOpenListener(this, meeting));
		return row;
	}
}
