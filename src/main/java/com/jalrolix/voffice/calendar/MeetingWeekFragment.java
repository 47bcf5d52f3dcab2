/*
 * Shows a fragment's list of meetings, grouped by each meeting's user full name, loaded from a
 * network API. Loading starts from loadIfEmpty once the view exists and the fragment is visible,
 * whichever comes second, or from a pull-to-refresh. loadMeetings sends request code 2045181, and
 * onResultReceived parses the reply and hands it to showMeetings, which refills dayGroups in place
 * because the list adapter holds that same list. The flags refreshing, dataLoaded, visibleToUser
 * and viewCreated carry state between these steps and CalendarRefreshListener.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class MeetingWeekFragment extends Fragment implements View.OnClickListener, RequestListener, ResultListener {
	/**
	 * Bundle key under which contentValue survives fragment recreation.
	 */
	private static final String CONTENT_KEY = "TestFragment:Content";
	/**
	 * Static, so every instance shares the most recently attached activity; it is used for
	 * requests, the login intent and error dialogs.
	 */
	public static VOfficeActivity hostActivity;
	private String contentValue = "???";
	/**
	 * Cleared when a 200 response arrives; updateEmptyMessage shows the empty-state text only
	 * while this is false.
	 */
	boolean loading = false;
	private ApiRequest networkRequest;

	LinearLayout layoutDate, layoutDayOfWeek2, layoutDayOfWeek3,
			layoutDayOfWeek4, layoutDayOfWeek5, layoutDayOfWeek6,
			layoutDayOfWeek7, layoutDayOfWeekCn;
	TextView tvSelectedDate, tvThu2, tvThu3, tvThu4, tvThu5,
			tvThu6, tvThu7, tvThuCn;
	ImageView imgBgThu2, imgBgThu3, imgBgThu4, imgBgThu5, imgBgThu6, imgBgThu7;
	int[] dayIndexes = new int[7];

	String[] dayLabels = new String[7];
	ImageView imgMeetingThu2, imgBgThu2Today, imgBgThu3Today, imgBgThu4Today,
			imgBgThu5Today, imgBgThu6Today, imgBgThu7Today;
	PullToRefreshListView pullRefreshList;
	ImageView imgMeetingThu3, imgMeetingThu4, imgMeetingThu5,
			imgMeetingThu6, imgMeetingThu7, imgMeetingThuCn;

	TextView tvDayOfWeek2, tvDayOfWeek3, tvDayOfWeek4, tvDayOfWeek5,
			tvDayOfWeek6, tvDayOfWeek7, tvDayOfWeekCn;

	public static String currentTitle;
	/**
	 * Static list shared by all instances, created once if still null.
	 */
	public static ArrayList<Commander> globalMeetings;
	String titleText;
	/**
	 * Built over the dayGroups list object, so dayGroups must be changed in place, never
	 * reassigned.
	 */
	CalendarAdapter meetingAdapter;
	/**
	 * The tab index argument is not stored; every call returns a plain new fragment without
	 * arguments.
	 */
	public static MeetingWeekFragment newInstance(int tabIndex) {
		MeetingWeekFragment f = new MeetingWeekFragment();
		return f;
	}

	Context context;
	/**
	 * The list the adapter renders; showMeetings clears and refills it.
	 */
	ArrayList<MeetingGroup> dayGroups;
	ArrayList<Meeting> allMeetings;
	/**
	 * A copy of dayGroups, refreshed after each load.
	 */
	ArrayList<MeetingGroup> filteredDayGroups;

	ImageView imgBgThuCn, imgBgThuCnToday;

	ProgressBar progressLoading;
	ArrayList<Meeting> meetingList;

	TextView btnCalendarWork, btnCalendarMeeting, tvNoData, tvNotCalendar;
	int tabIndex;
	List<Meeting> weekMeetings;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.layout_fragment_lich_tuan_bgd, container,
				false);
		context = getActivity();
		bindViews(view);
		// Hides the date strip that bindViews made visible.
		layoutDate.setVisibility(View.GONE);
		// Load initial data
		if (visibleToUser & !viewCreated) {
			loadIfEmpty();
		}
		// Must be set after the check above, so that setUserVisibleHint can load on later
		// visibility changes.
		viewCreated = true;
		return view;
	}

	int weekStart, weekEnd;

	/**
	 * Finds and styles the views and wires click and refresh listeners. The data lists and adapter
	 * are created only when null, so a recreated view reuses data already loaded.
	 */
	private void bindViews(View view)
	{
		tvNoData = (TextView) view.findViewById(R.id.tv_show_comander_when_no_data);
		tvNoData.setVisibility(View.GONE);

		tvNotCalendar = (TextView) view.findViewById(R.id.tv_not_calendar);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvNotCalendar);

		layoutDate = (LinearLayout) view.findViewById(R.id.layout_date);
		layoutDate.setVisibility(View.VISIBLE);

		btnCalendarWork = (TextView) view.findViewById(R.id.btn_Calendar_woork);
		btnCalendarMeeting = (TextView) view.findViewById(R.id.btn_Calendar_meeting);

		btnCalendarMeeting.setOnClickListener(this);
		btnCalendarWork.setOnClickListener(this);

		tvSelectedDate = (TextView) view.findViewById(R.id.tv_date_ngay_chon);
		styleText(null, context.getResources().getColor(R.color.BLACK_COLOR), tvSelectedDate);

		tvThu2 = (TextView) view.findViewById(R.id.tv_thu2);
		tvThu3 = (TextView) view.findViewById(R.id.tv_thu3);
		tvThu4 = (TextView) view.findViewById(R.id.tv_thu4);
		tvThu5 = (TextView) view.findViewById(R.id.tv_thu5);
		tvThu6 = (TextView) view.findViewById(R.id.tv_thu6);
		tvThu7 = (TextView) view.findViewById(R.id.tv_thu7);
		tvThuCn = (TextView) view.findViewById(R.id.tv_thuCn);

		tvDayOfWeek2 = (TextView) view.findViewById(R.id.tv_dayOfWeek2);
		tvDayOfWeek3 = (TextView) view.findViewById(R.id.tv_dayOfWeek3);
		tvDayOfWeek4 = (TextView) view.findViewById(R.id.tv_dayOfWeek4);
		tvDayOfWeek5 = (TextView) view.findViewById(R.id.tv_dayOfWeek5);
		tvDayOfWeek6 = (TextView) view.findViewById(R.id.tv_dayOfWeek6);
		tvDayOfWeek7 = (TextView) view.findViewById(R.id.tv_dayOfWeek7);
		tvDayOfWeekCn = (TextView) view.findViewById(R.id.tv_dayOfWeekCn);

		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek2);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek3);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek4);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek5);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek6);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeek7);
		styleText(null, context.getResources().getColor(R.color.TextColorTitleCommon_Gray_New), tvDayOfWeekCn);

		layoutDayOfWeek2 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek2);
		layoutDayOfWeek3 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek3);
		layoutDayOfWeek4 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek4);
		layoutDayOfWeek5 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek5);
		layoutDayOfWeek6 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek6);
		layoutDayOfWeek7 = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek7);
		layoutDayOfWeekCn = (LinearLayout) view.findViewById(R.id.layout_dayOfWeekCn);

		layoutDayOfWeek2.setOnClickListener(this);
		layoutDayOfWeek2.setOnClickListener(this);
		layoutDayOfWeek3.setOnClickListener(this);
		layoutDayOfWeek4.setOnClickListener(this);
		layoutDayOfWeek5.setOnClickListener(this);
		layoutDayOfWeek6.setOnClickListener(this);
		layoutDayOfWeek7.setOnClickListener(this);
		layoutDayOfWeekCn.setOnClickListener(this);

		imgBgThu2 = (ImageView) view.findViewById(R.id.img_bg_thu2);
		imgBgThu3 = (ImageView) view.findViewById(R.id.img_bg_thu3);
		imgBgThu4 = (ImageView) view.findViewById(R.id.img_bg_thu4);
		imgBgThu5 = (ImageView) view.findViewById(R.id.img_bg_thu5);
		imgBgThu6 = (ImageView) view.findViewById(R.id.img_bg_thu6);
		imgBgThu7 = (ImageView) view.findViewById(R.id.img_bg_thu7);
		imgBgThuCn = (ImageView) view.findViewById(R.id.img_bg_thuCn);

		imgMeetingThu2 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu2);
		imgMeetingThu3 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu3);

		imgMeetingThu4 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu4);
		imgMeetingThu5 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu5);
		imgMeetingThu6 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu6);
		imgMeetingThu7 = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu7);
		imgMeetingThuCn = (ImageView) view.findViewById(R.id.img_is_metting_on_day_thuCn);

		// The meeting indicator icons start invisible.
		imgMeetingThu2.setVisibility(View.INVISIBLE);
		imgMeetingThu3.setVisibility(View.INVISIBLE);

		imgMeetingThu4.setVisibility(View.INVISIBLE);
		imgMeetingThu5.setVisibility(View.INVISIBLE);
		imgMeetingThu6.setVisibility(View.INVISIBLE);
		imgMeetingThu7.setVisibility(View.INVISIBLE);
		imgMeetingThuCn.setVisibility(View.INVISIBLE);
		
		imgBgThu2Today = (ImageView) view.findViewById(R.id.img_bg_thu2_today);
		imgBgThu3Today = (ImageView) view.findViewById(R.id.img_bg_thu3_today);
		imgBgThu4Today = (ImageView) view.findViewById(R.id.img_bg_thu4_today);
		imgBgThu5Today = (ImageView) view.findViewById(R.id.img_bg_thu5_today);
		imgBgThu6Today = (ImageView) view.findViewById(R.id.img_bg_thu6_today);
		imgBgThu7Today = (ImageView) view.findViewById(R.id.img_bg_thu7_today);
		imgBgThuCnToday = (ImageView) view.findViewById(R.id.img_bg_thuCn_today);

		progressLoading = (ProgressBar) view.findViewById(R.id.prBarLoading);
		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_lich_hop);
		pullRefreshList.setOnRefreshListener(new CalendarRefreshListener(this));

		if (dayGroups == null) {
			dayGroups = new ArrayList<MeetingGroup>();
		}
		if (allMeetings == null) {
			allMeetings = new ArrayList<Meeting>();
		}
		if (globalMeetings == null) {
			globalMeetings = new ArrayList<Commander>();
		}
		if (meetingAdapter == null) {
			// Created once and attached to every new list view, so its data survives view
			// recreation.
			meetingAdapter = new CalendarAdapter(getActivity(), 0, dayGroups, false);
		}

		pullRefreshList.setAdapter(meetingAdapter);
	}

	/**
	 * When offline, shows an error and sets dataLoaded so that a later pull-to-refresh may retry.
	 * When online, sends the meeting request; the reply returns through onResultReceived.
	 */
	final void loadMeetings() {
		tvNotCalendar.setVisibility(View.GONE);
		if (!VofficeUtils.isNetworkConnected(context)) {
			DialogUtils.showError(-1, "", context);
			dataLoaded = true;
		}

		else {
			networkRequest = new ApiRequest();
			// Must match the case 2045181 in onResultReceived, or the reply is ignored.
			int method = 2045181;
			networkRequest.setRequestCode(method);
			// send request
			Map<String, Object> params = null;
			// vof2UserId is used when non-empty; otherwise userId is sent in the same parameter
			// slot.
			if(GlobalInfo.vof2UserId != null && GlobalInfo.vof2UserId.length() > 0)
				params = new MeetingApi().buildUpdateParams(GlobalInfo.vof2UserId, GlobalInfo.userCode, "1", DateUtils.getCurrentDateString(), "0");
			else
				params = new MeetingApi().buildUpdateParams(GlobalInfo.userId, GlobalInfo.userCode, "1", DateUtils.getCurrentDateString(), "0");
			
			// This fragment is passed as the listener for the reply, and hostActivity must already
			// be set by onAttach.
			networkRequest.execute(hostActivity, params, "MettingWeek.getWorkMeetingDirector", this);
			// pull-refresh has own indicator
			if (!refreshing) {
				progressLoading.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The static loginScreenActive flag stops a second login screen from opening when several
	 * responses fail. The new-task and clear-task flags remove the current activity stack.
	 */
	private void goToLogin() {
		if (!LoginActivity2.loginScreenActive) {
			LoginActivity2.loginScreenActive = true;
			Intent loginIntent = new Intent(hostActivity,
					LoginActivity2.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			loginIntent.putExtra(GlobalInfo.exitTimeoutKey, -1);
			startActivity(loginIntent);
			hostActivity.finish();
		}
	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse data) {
		// If the body is not a JSON array, the exception is printed and jsMeetings stays null for
		// the parser below.
		JSONArray jsMeetings = null;

		try {	
			jsMeetings = new JSONArray(data.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The action depends on the response status code; requestCode is checked only for 200.
		switch (data.getStatusCode()) {

		case 200:

			loading = false;
			switch (requestCode) {

			case 2045181:
				// handle meetings loading
				Meeting meeting = new Meeting();
				try {
					List<Meeting> newWeeklyMeetings = meeting.parseMeetingsArray(jsMeetings);
					showMeetings(newWeeklyMeetings);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
			break;

		// Ends loading state like other errors, then shows the no-access message.
		case 806:
			progressLoading.setVisibility(View.GONE);
			dataLoaded = true;
			pullRefreshList.onRefreshComplete();
			Toast.makeText(
					context,
					getResources().getString(
							R.string.str_task_not_access),
					Toast.LENGTH_SHORT).show();
			return;

		// Status codes 404, 801 and 802 send the user to the login screen and close the host
		// activity.
		case 404:
		case 801:
		case 802:
			goToLogin();
			hostActivity.finish();
			break;

		// other errors
		default:
			// Ends the loading state and sets dataLoaded so the user can retry by pulling. The
			// dialog is shown only while the fragment is still attached.
			progressLoading.setVisibility(View.GONE);
			dataLoaded = true;
			pullRefreshList.onRefreshComplete();
			if (getActivity() != null)
				DialogUtils.showError(data.getStatusCode(), data.getBody(), hostActivity);
			break;
		}
	}

	@Override
	public void onRequest(HttpRequest request) throws Exception {
	}

	@Override
	public void onResponse(ResponseReader response) throws Exception {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VOfficeActivity, or this cast throws ClassCastException.
		hostActivity = (VOfficeActivity) activity;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the app's locale after a configuration change such as rotation or a system
		// language switch.
		VofficeUtils.setAppLocale(hostActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restore saved state
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(CONTENT_KEY)) {
			contentValue = savedInstanceState.getString(CONTENT_KEY);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Save content state
		savedInstanceState.putString(CONTENT_KEY, contentValue);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * A null typeface makes the view use its default typeface.
	 */
	private void styleText(Typeface tf, int color, TextView label) {
		label.setTypeface(tf);
		label.setTextColor(color);
	}
	
	/**
	 * Hides the message when the adapter has items and shows it when the adapter is empty and
	 * loading is false; in other cases its visibility is left unchanged.
	 */
	private void updateEmptyMessage()
	{
		tvNotCalendar.setText(getResources().getString(R.string.not_calendar_work));

		if (meetingAdapter.items.size() > 0) {
			tvNotCalendar.setVisibility(View.GONE);
		} else if (!loading) {
			tvNotCalendar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Skips the request when groups already exist, so returning to this tab does not fetch again.
	 * Clearing refreshing makes the progress bar show for this load.
	 */
	private void loadIfEmpty() {
		refreshing = false;

		// Data already loaded?
		if (dayGroups != null && dayGroups.size() > 0) {
			return;
		}

		// Fetch data for first time
		layoutDate.setVisibility(View.GONE);
		dataLoaded = false;
		refreshing = false;
		loadMeetings();
	}

	/**
	 * Replaces the shown data with a new result, then ends both loading indicators and marks the
	 * load finished.
	 */
	private void showMeetings(List<Meeting> newWeeklyMeetings) {
		if (newWeeklyMeetings == null) {
			newWeeklyMeetings = new ArrayList<Meeting>();
		}

		// Keep reference to data
		allMeetings.clear();
		// The cast requires the parser to return an ArrayList; any other List type throws
		// ClassCastException here.
		allMeetings = (ArrayList<Meeting>) newWeeklyMeetings;

		// Recreate and update list view
		dayGroups.clear();
		if (allMeetings != null) {
			// CalendarFragment.detailMode is passed as the filter, but filterMeetings returns its
			// input unchanged.
			dayGroups.addAll(groupMeetingsByDay(filterMeetings(allMeetings, String.valueOf(CalendarFragment.detailMode))));
		}

		if (filteredDayGroups == null) {
			filteredDayGroups = new ArrayList<MeetingGroup>();
		}
		filteredDayGroups.clear();
		filteredDayGroups.addAll(dayGroups);

		// The adapter is notified before updateEmptyMessage reads its item count.
		meetingAdapter.notifyDataSetChanged();
		updateEmptyMessage();

		// Finish refresh events
		if (pullRefreshList.isRefreshing()) {
			pullRefreshList.onRefreshComplete();
		}
		if (progressLoading.getVisibility() == View.VISIBLE) {
			progressLoading.setVisibility(View.GONE);
		}

		// Set last, so CalendarRefreshListener can start the next reload.
		dataLoaded = true;
	}

	/**
	 * Builds one group per distinct getUserFullName value, in order of first appearance; e.g. keys
	 * A,B,A give groups [A1,A3] and [B2]. Matching compares the trimmed key to the trimmed name.
	 */
	private ArrayList<MeetingGroup> groupMeetingsByDay(
			ArrayList<Meeting> meetings) {
		ArrayList<MeetingGroup> meetingGroups = new ArrayList<MeetingGroup>();
		for (int i = 0; i < distinctDays(meetings).size(); i++) {
			ArrayList<Meeting> dayOfMeetings = new ArrayList<Meeting>();
			for (int j = 0; j < meetings.size(); j++) {
				Meeting meeting = meetings.get(j);
				if (meeting.getUserFullName().trim().equals(distinctDays(meetings).get(i)))
					dayOfMeetings.add(meeting);
			}
			MeetingGroup dayGroup = new MeetingGroup(dayOfMeetings, true);
			meetingGroups.add(dayGroup);
		}
		return meetingGroups;
	}

	/**
	 * Collects trimmed user full names, each kept once, in order of first appearance. For example,
	 * " A", "A " and "B" give [A, B]. A meeting with a null name throws NullPointerException.
	 */
	private List<String> distinctDays(List<Meeting> meetings) {
		int size = meetings.size();
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			Meeting meeting = meetings.get(i);
			boolean isDuplicated = false;
			if (result.size() > 0) {
				for (int j = 0; j < result.size(); j++) {
					if (result.contains(meeting.getUserFullName().trim())) {
						isDuplicated = true;
						break;
					}
				}
			}
			if (!isDuplicated) {
				result.add(meeting.getUserFullName().trim());
			}
		}
		return result;
	}

	/**
	 * Returns the input list itself; the filter argument does not affect the result.
	 */
	private ArrayList<Meeting> filterMeetings(ArrayList<Meeting> allMeetings, String filter) {
		ArrayList<Meeting> filteredList= new ArrayList<Meeting>();

		return allMeetings;
	}

	/**
	 * Together with the check in onCreateView, this starts the first load once the fragment is
	 * both visible and has a view, whichever happens second.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		visibleToUser = isVisibleToUser;

		// Visible to user after onCreateView() was called?
		if (isVisibleToUser && viewCreated) {
			loadIfEmpty();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * True while a pull-to-refresh is in progress; loadMeetings then keeps the progress bar
	 * hidden.
	 */
	boolean refreshing;

	/**
	 * False from the start of a load until its result or error arrives; pull-to-refresh reloads
	 * only when this is true.
	 */
	boolean dataLoaded;

	boolean refreshOnVisible;

	/**
	 * Stores the last visibility hint so that onCreateView can start a load that was deferred
	 * until the view existed.
	 */
	boolean visibleToUser;

	/**
	 * True once onCreateView has run, letting setUserVisibleHint load directly.
	 */
	boolean viewCreated;

}
