/*
 * Supplies the calendar screen's tab pages to a ViewPager: the constructor picks the tab titles,
 * and getItem maps each position to a fragment for the same role. Each fragment is created on
 * first request and kept in a field, so later getItem calls for that position return the same
 * instance. getCount and getPageTitle both read the title array, so the tab count comes from the
 * string resource, not from the getItem mapping.
 */
package com.jalrolix.voffice.calendar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * Tab set depends on the user: roleId "681" gets three tabs, everyone else five.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter implements
		IconPagerAdapter
{
	private String[] tabTitles;
	private Context context;

	/**
	 * Lazily filled caches, one per page kind; the meeting-week and overview pages use the same
	 * field in both role branches.
	 */
	MeetingWeekFragment3 overviewFragment;
	MeetingWeekFragment2 listFragment;
	WeekMeetingFragment weekFragment;
	WeeklyCalendarFragment monthFragment;
	MeetingWeekFragment meetingFragment;

	public CalendarPagerAdapter(FragmentManager fm, Context context)
	{
		super(fm);
		this.context = context;

		// Throws if roleId is null; the same check in getItem must agree with this title
		// array, or getCount and getItem disagree.
		if(GlobalInfo.roleId.equals("681"))
		{
			tabTitles = this.context.getResources().getStringArray(
					R.array.tab_electronic_calendar_tgd);
		}else
		{
			tabTitles = this.context.getResources().getStringArray(
					R.array.tab_electronic_calendar);
		}
	}

	@Override
	public int getIconResId(int index) {
		// Every tab reports icon id 0.
		return 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public Fragment getItem(int position)
	{
		// For the three-tab role, position 0 is the overview, 1 is the week view and 2 is the
		// meeting page; the five-tab branch adds a list page and a month page between them.
		if(GlobalInfo.roleId.equals("681"))
		{
			if(position == 0)
			{
				if (overviewFragment == null) {
					overviewFragment = MeetingWeekFragment3.newInstance(position);
				}
				return overviewFragment;
			}
			else if(position == 1)
			{
				if (weekFragment == null) {
					weekFragment = WeekMeetingFragment.newInstance(position);
				}
				return weekFragment;
			}
			else if (position == 2)
			{
				if (meetingFragment == null) {
					// The argument 4 is passed for position 2 here;
					// MeetingWeekFragment.newInstance does not use its argument, so the page is
					// the same either way.
					meetingFragment = MeetingWeekFragment.newInstance(4);
				}
				return meetingFragment;
			}
		}else
		{
			if (position == 0)
			{
				if (overviewFragment == null) {
					overviewFragment = MeetingWeekFragment3.newInstance(position);
				}
				return overviewFragment;
			} else if (position == 1)
			{
				if (listFragment == null) {
					listFragment = MeetingWeekFragment2.newInstance(position);
				}
				return listFragment;
			} else if(position == 2)
			{
				if (weekFragment == null) {
					weekFragment = WeekMeetingFragment.newInstance(position);
				}
				return weekFragment;
			}
			else if (position == 3)
			{
				if (monthFragment == null) {
					monthFragment = WeeklyCalendarFragment.newInstance(3);
				}
				return monthFragment;
			}
			else if (position == 4)
			{
				if (meetingFragment == null) {
					meetingFragment = MeetingWeekFragment.newInstance(4);
				}
				return meetingFragment;
			}
		}
		// Any position the branch above does not map, such as 3 for the three-tab role, yields
		// null.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position at or past the title count throws ArrayIndexOutOfBoundsException.
		return tabTitles[position];
	}
}
