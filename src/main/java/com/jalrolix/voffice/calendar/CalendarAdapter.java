/*
 * Shows a list of meeting groups, one row per group. Each row has a title made from the first
 * meeting's user name and the meeting count, plus a child container holding one inflated row per
 * meeting. Tapping the title passes the container and the group to a GroupToggleListener.
 * toggleGroup animates the container's height open or shut and flips the group's expanded flag.
 * When a row is bound again, getView reads that flag and sets the container height directly. Rows
 * always come from the adapter's own items list, which setItems replaces before telling the list
 * to redraw.
 */
package com.jalrolix.voffice.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends ArrayAdapter<MeetingGroup> {

	FragmentActivity activity = null;
	/**
	 * The list read by getCount and getView. It starts as the constructor list and setItems
	 * replaces it, but the base ArrayAdapter keeps the list that was passed to super.
	 */
	List<MeetingGroup> items = null;
	/**
	 * A separate list holding the constructor's elements, filled once; setItems never changes it.
	 */
	ArrayList<MeetingGroup> allItems = null;
	ArrayList<MeetingGroup> filtered = null;
	// Trang thai hien title
	boolean showHeader;

	public CalendarAdapter(FragmentActivity act, int pRowResID, List<MeetingGroup> pItem, boolean pShowGroup) {
		super(act, pRowResID, pItem);

		activity = act;
		items = pItem;

		// For strorage old data original
		allItems = new ArrayList<MeetingGroup>();
		allItems.addAll(pItem);

		showHeader = pShowGroup;
	}

	/**
	 * Su kien khi click nut Plus - Minus
	 */
	final void toggleGroup(final LinearLayout expandableLayout, final MeetingGroup group) {
		if (!group.isExpanded()) { // Show group
			// Measuring with UNSPECIFIED on both axes lets getMeasuredHeight report the full
			// height the child rows want, even while getView has set the layout's params height to
			// 0.
			expandableLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			// Animates from 0 up to the measured height; for example, three child rows of 80 px
			// measure 240, so the values run from 0 to 240, and each value is handed to
			// HeightUpdateListener along with the layout.
			ValueAnimator mAnimator = ValueAnimator.ofInt(0, expandableLayout.getMeasuredHeight());
			mAnimator.addUpdateListener(new HeightUpdateListener(this, expandableLayout));

			mAnimator.start();

			// The flag changes as soon as the animation starts, not when it ends, so a getView
			// during the animation already binds the new state.
			group.setExpanded(true);
		} else { // Hide group

			// Collapsing starts from the current laid-out height (getHeight) rather than from a
			// new measurement.
			ValueAnimator mAnimator = ValueAnimator.ofInt(expandableLayout.getHeight(), 0);
			mAnimator.addUpdateListener(new HeightUpdateListener2(this, expandableLayout));

			mAnimator.start();
			group.setExpanded(false);
		}

	}

	public void setItems(List<MeetingGroup> items) {
		this.items = items;
		// notifyDataSetChanged makes the list call getCount and getView again, now against the new
		// list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Khoi tao View Item cho listview
	 */
	@Override
	public View getView(int position, View totalView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pRowView = totalView;
		// Reuses a recycled row when one is given; otherwise it inflates one with parent for
		// layout params but attachToRoot false, because the ListView attaches rows itself.
		if (pRowView == null) {
			pRowView = vi.inflate(R.layout.layout_item_calendar_bgd, parent, false);
		}

		// Reads from items, not from the base adapter; getCount also uses items, so the positions
		// stay within this list's size.
		final MeetingGroup meetingGroup = items.get(position);

		// When the group has no meetings, all binding is skipped and the row is returned as it was
		// inflated or recycled.
		boolean check = (meetingGroup != null) & (meetingGroup.getItems().size() > 0);
		if (check) {
			TextView tv_show_commander = (TextView) pRowView.findViewById(R.id.tv_show_comander);
			// In both branches the commander label ends up hidden if it was visible. At position 0
			// it is always set GONE; elsewhere it changes only when VISIBLE, so an INVISIBLE label
			// stays INVISIBLE.
			if (position == 0) tv_show_commander.setVisibility(View.GONE);
			else if (tv_show_commander.getVisibility() == View.VISIBLE) tv_show_commander.setVisibility(View.GONE);

			// Title Group
			TextView tvTitle = (TextView) pRowView.findViewById(R.id.title_item_calendar_bgd);
			String userFullName = meetingGroup.getItems().get(0).getUserFullName();
			int meetingNumber = meetingGroup.getItems().size();
			// For example, a group of 3 meetings whose first meeting has the name "Name" shows the
			// title "Name (3)".
			tvTitle.setText(userFullName + " (" + meetingNumber + ")");

			RelativeLayout titleLayout = (RelativeLayout) pRowView.findViewById(R.id.layout_title_item_calendar_bgd);

			final ImageView img_show_hide_item = (ImageView) pRowView.findViewById(R.id.img_show_hide_item);
			// Set initial image
			img_show_hide_item.setImageResource(
					meetingGroup.isExpanded() ? R.drawable.ic_tru_black_06 : R.drawable.ic_cong_black_03);

			// Show/Hide Group
			final LinearLayout layout_add_item_calendar_bgd = (LinearLayout) pRowView
					.findViewById(R.id.layout_add_item_calendar_bgd);
			// A recycled row still holds the child views of the group it showed last, so clearing
			// them first stops meetings from piling up across rebinds.
			layout_add_item_calendar_bgd.removeAllViews(); // Clear temporary views

			// A new listener is set on every bind so that a click acts on this position's group
			// and container, not on those of an earlier use of the recycled row.
			titleLayout.setOnClickListener(new GroupToggleListener(this, layout_add_item_calendar_bgd, meetingGroup,
					img_show_hide_item));

			for (int i = 0; i < meetingGroup.getItems().size(); i++) {
				final Meeting meeting = meetingGroup.getItems().get(i);
				// With a null root, the layout_ attributes on the row layout's root are not
				// applied; addView then gives the child the container's default layout params.
				View meetingRow = vi.inflate(R.layout.layout_item_lich_hop, null);

				LinearLayout layout_chilrent_calendar = (LinearLayout) meetingRow
						.findViewById(R.id.layout_chilrent_calendar);

				TextView tvShow = (TextView) meetingRow.findViewById(R.id.tv_show_comander_in_list);
				tvShow.setVisibility(View.GONE);

				TextView tv_lich_title = (TextView) meetingRow.findViewById(R.id.tv_lich_title);
				TextView tv_lich_startTime = (TextView) meetingRow.findViewById(R.id.tv_lich_begin_time);
				TextView tv_lich_endTime = (TextView) meetingRow.findViewById(R.id.tv_lich_end_time);
				TextView tv_lich_address = (TextView) meetingRow.findViewById(R.id.tv_lich_address);

				String duration = "";
				// When both work times are empty, the range comes from duration split on "-". For
				// example, "08:00-09:30" shows start "08:00" and end "09:30". The duration must
				// contain "-", or index 1 throws.
				if (meeting.getStartWorkTime().equals("") && meeting.getEndWorkTime().equals("")) {
					duration = meeting.getDuration();
					tv_lich_startTime.setText(duration.split("-")[0]);
					duration = duration.split("-")[1];
				} else {
					// Otherwise the two work times are shown as stored, even when only one of them
					// is empty.
					duration = meeting.getStartWorkTime();
					tv_lich_startTime.setText(duration);
					duration = meeting.getEndWorkTime();
				}
				tv_lich_endTime.setText(duration);
				tv_lich_title.setText(meeting.getSubject());
				tv_lich_address.setText(meeting.getRoomName());

				// View Detail
				layout_chilrent_calendar.setOnClickListener(new DetailClickListener(this, meeting));

				// Add To View
				layout_add_item_calendar_bgd.addView(meetingRow);

			}

			// Show/Hide Group
			ViewGroup.LayoutParams params = layout_add_item_calendar_bgd.getLayoutParams();
			// The height is set straight from the expanded flag, without animation, so a rebind
			// shows the state toggleGroup left. A collapsed group keeps its child views but at
			// height 0.
			if (meetingGroup.isExpanded()) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				params.height = 0;
			}

			// Setting the params again requests a new layout; changing the height field alone does
			// not.
			layout_add_item_calendar_bgd.setLayoutParams(params);
		}

		// Return result
		return pRowView;

	}

}
