/*
 * Shows one week of meetings as a strip of seven day cells above a pull-to-refresh list of grouped
 * meetings, and lets the user move between weeks and pick a day. refreshWeekView works out the
 * Monday-to-Sunday dates for weekOffset, sets the day highlights and then calls reloadData, which
 * sends two ApiRequests: one for the week's meetings and one for the commanders. Their replies
 * arrive in onResultReceived, or in onRequest and handleResponse for requests built through
 * MeetingApi.buildRequest, while transport failures arrive in onResponse. Meetings are kept in
 * currentMeetings and allMeetings and filtered by the day number in the static
 * CalendarFragment.detailMode into dayGroups, the list the adapter shows. The static activity and
 * commanders fields are shared by every instance. onAttach and onCreateView must run before any
 * request or view update, because both the requests and the view updates depend on them.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.DialogUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class WeekMeetingFragment extends Fragment implements
        ResultListener,
        View.OnClickListener, RequestListener {
    /**
     * Bundle key under which contentText is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String CONTENT_KEY = "TestFragment:Content";
    /**
     * Static, so it holds whichever host onAttach saw last. Requests, parsers, error dialogs, the
     * login redirect and finish all go through it.
     */
    public static VOfficeActivity activity;
    /**
     * Static list shared by all instances. reloadData clears it, and both commander reply handlers
     * replace the reference with the freshly parsed list.
     */
    public static ArrayList<Commander> commanders;
    TextView commanderNoDataText;
    LinearLayout dateLayout;
    LinearLayout mondayLayout;
    LinearLayout tuesdayLayout;
    LinearLayout wednesdayLayout;
    LinearLayout thursdayLayout;
    LinearLayout fridayLayout;
    LinearLayout saturdayLayout;
    LinearLayout sundayLayout;
    List<Meeting> weekMeetings;
    TextView selectedDateText;
    TextView mondayLabel;
    TextView tuesdayLabel;
    TextView fridayLabel;
    TextView saturdayLabel;
    TextView wednesdayLabel;
    TextView sundayLabel;
    ImageView mondayBg;
    ImageView tuesdayBg;
    ImageView wednesdayBg;
    ImageView thursdayBg;
    TextView thursdayLabel;
    ImageView fridayBg;
    ImageView saturdayBg;
    ImageView sundayBg;
    /**
     * Names of the commanders whose group level is "0", joined with ", " by the commander reply
     * handlers and shown by updateEmptyState when a day has no meetings.
     */
    public String commanderNames;
    ImageView mondayTodayBg;
    PullToRefreshListView meetingList;
    ImageView tuesdayTodayBg;
    /**
     * Handed to MeetingGroupAdapter in initViews, so it must be cleared and refilled in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<MeetingGroup> dayGroups;
    ImageView wednesdayTodayBg;
    ArrayList<MeetingGroup> cachedGroups;
    ImageView thursdayTodayBg;
    /**
     * Copy of the last full week reply. The meeting button uses it to rebuild the groups without
     * sending a new request.
     */
    ArrayList<Meeting> allMeetings;
    ImageView fridayTodayBg;
    MeetingGroupAdapter adapter;
    ImageView saturdayTodayBg;
    /**
     * Meetings of the displayed week. The reply handlers replace the reference, and the day-cell
     * clicks filter it again for the chosen day.
     */
    ArrayList<Meeting> currentMeetings;
    ImageView sundayTodayBg;
    TextView noMeetingText;
    ImageView mondayMarker;
    TextView mondayDate;
    ImageView tuesdayMarker;
    TextView tuesdayDate;
    ImageView wednesdayMarker;
    TextView wednesdayDate;
    ImageView thursdayMarker;
    TextView thursdayDate;
    ImageView fridayMarker;
    TextView fridayDate;
    ImageView saturdayMarker;
    TextView saturdayDate;
    ImageView sundayMarker;
    TextView sundayDate;
    ProgressBar loadingBar;
    TextView workButton;
    TextView meetingButton;
    int currentDay;
    int currentMonth;
    int currentYear;
    /**
     * Set by onResponse on a transport failure and cleared by any 200 reply. While set,
     * updateEmptyState keeps the "no meetings" text out of view.
     */
    boolean requestFailed = false;
    /**
     * Passed to loadWeekMeetings. Only the value "5" makes it set request code 158111725, and that
     * code is the one onResultReceived turns into meetings.
     */
    String requestType = "5";
    Context context;
    /**
     * API request for the weekly meeting list
     */
    private ApiRequest workRequest;
    /**
     * API request for commander data
     */
    private ApiRequest commanderRequest;
    private String contentText = "???";
    /**
     * When true, loadWeekMeetings and loadMeetingsByType leave the loading bar hidden. Within this
     * class it is only ever reset to false, by reloadData, showMeetingTab and the meeting button.
     */
    boolean silentRefresh = false;

    /**
     * Current display mode (meeting or work)
     */
    int listMode = 1;
    String defaultTypeCode = "1";

    /**
     * Day-of-month numbers of the displayed week, with index 0 as Monday and 6 as Sunday.
     * refreshWeekView fills the array and fillWeekNumbers writes it into the day labels.
     */
    int[] weekDayNumbers = new int[7];
    /**
     * The displayed week's days as "dd/MM/yyyy" strings, Monday at index 0. Indexes 0 and 6 form
     * the range in the week title.
     */
    String[] weekDates = new String[7];
    boolean pendingFlag = false;
    /**
     * Together with userVisible, this lets showMeetingTab run whichever comes last: onCreateView
     * or a setUserVisibleHint(true).
     */
    boolean viewCreated = false;
    /**
     * True once a reply or an error has been handled. updateEmptyState shows its empty texts only
     * while it is set, and the meeting button ignores taps while it is false.
     */
    boolean hasResponse = false;
    boolean userVisible = false;
    /**
     * Weeks away from the current week. The next-week button stops at 4, the previous-week button
     * has no lower limit, and both request builders send this value to the server.
     */
    private int weekOffset = 0;
    /**
     * Numbers Monday to Sunday 2 to 8 (detailMode numbers Sunday 1), not an array index.
     */
    private int selectedDayIndex = 0;

    /**
     * Shows a day's selection background and plays alpha_image_out on it, but only if the
     * background is invisible. All selection backgrounds are hidden first, so at most one remains
     * visible. Tapping a day that is already selected leaves the views untouched.
     */
    private void revealView(View targetView) {
        if (targetView.getVisibility() == View.INVISIBLE) {
            hideAllBackgrounds();
            targetView.setVisibility(View.VISIBLE);
            targetView.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.alpha_image_out));
        }
    }

    /**
     * Resets all seven marker drawables to the plain circle and then gives the selected marker the
     * white circle. Only drawables change, so a hidden marker stays hidden.
     */
    private void highlightMarker(ImageView selected) {
        int resId = R.drawable.img_circel_smail;
        mondayMarker.setImageResource(resId);
        tuesdayMarker.setImageResource(resId);
        wednesdayMarker.setImageResource(resId);
        thursdayMarker.setImageResource(resId);
        fridayMarker.setImageResource(resId);
        saturdayMarker.setImageResource(resId);
        sundayMarker.setImageResource(resId);

        selected.setImageResource(R.drawable.img_circel_smail_white);
    }

    /**
     * Paints every day label black and then the selected one white. The reset comes first so that
     * exactly one label ends up white.
     */
    private void highlightDayLabel(TextView selected) {
        int black = getResources().getColor(R.color.BLACK_COLOR);
        mondayLabel.setTextColor(black);
        tuesdayLabel.setTextColor(black);
        wednesdayLabel.setTextColor(black);
        thursdayLabel.setTextColor(black);
        fridayLabel.setTextColor(black);
        saturdayLabel.setTextColor(black);
        sundayLabel.setTextColor(black);

        selected.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
    }

    /**
     * Checks the today backgrounds from Monday to Sunday and whitens the label and marker of the
     * first visible one. This keeps today marked after highlightDayLabel has blackened its label.
     * If no today background is visible, as in any other week, nothing changes.
     */
    private void highlightTodayLabel() {
        if (mondayTodayBg.getVisibility() == View.VISIBLE) {
            mondayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            mondayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (tuesdayTodayBg.getVisibility() == View.VISIBLE) {
            tuesdayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            tuesdayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (wednesdayTodayBg.getVisibility() == View.VISIBLE) {
            wednesdayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            wednesdayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (thursdayTodayBg.getVisibility() == View.VISIBLE) {
            thursdayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            thursdayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (fridayTodayBg.getVisibility() == View.VISIBLE) {
            fridayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            fridayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (saturdayTodayBg.getVisibility() == View.VISIBLE) {
            saturdayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            saturdayMarker.setImageResource(R.drawable.img_circel_smail_white);
        } else if (sundayTodayBg.getVisibility() == View.VISIBLE) {
            sundayLabel.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
            sundayMarker.setImageResource(R.drawable.img_circel_smail_white);
        }
    }

    /**
     * Makes one MeetingGroup per distinct day value, in order of first appearance, each holding
     * the meetings with that getDayOfWeek value. Example: meetings whose days are A, B, A give two
     * groups, [m0, m2] and [m1]. An empty input gives an empty result.
     */
    private ArrayList<MeetingGroup> groupByDate(ArrayList<Meeting> meetings) {
        ArrayList<MeetingGroup> result = new ArrayList<MeetingGroup>();

        for (int i = 0; i < getDistinctDates(meetings).size(); i++) {
            ArrayList<Meeting> matchedMeetings = new ArrayList<Meeting>();

            for (int j = 0; j < meetings.size(); j++) {
                if (meetings.get(j).getDayOfWeek().
                        equals(getDistinctDates(meetings).get(i))) {
                    matchedMeetings.add(meetings.get(j));
                }
            }

            MeetingGroup group = new MeetingGroup(matchedMeetings, true);
            result.add(group);
        }

        return result;
    }

    /**
     * In meeting mode (listMode 1), keeps the meetings whose getDuration string equals filter,
     * which callers build from detailMode. Example: detailMode 3 keeps meetings with getDuration
     * "3". A null or empty input gives a new empty list. In any other mode the input list itself
     * comes back unfiltered.
     */
    private ArrayList<Meeting> filterByDay(ArrayList<Meeting> allMeetings,
                                           String filter) {
        ArrayList<Meeting> filtered = new ArrayList<Meeting>();

        if (listMode == 1) {
            if (allMeetings != null
                    && allMeetings.size() > 0) {
                for (int k = 0; k < allMeetings.size(); k++) {
                    if (allMeetings.get(k).getDuration().equals(filter)) {
                        filtered.add(allMeetings.get(k));
                    }
                }
            }
            return filtered;
        }

        return allMeetings;
    }

    /**
     * Picks a MeetingApi parser by request id: 2045182 and 158111725 use the meeting-list parser
     * and 2045183 uses the detail parser. Unknown ids, and any exception thrown by a parser, give
     * the new empty ItemWrapper created above.
     */
    private ItemWrapper parseResponse(HttpRequest response) {
        MeetingApi api = new MeetingApi();
        ItemWrapper emptyResult = new ItemWrapper();
        int requestId = response.getRequestId();
        try {
            switch (requestId) {
                case 2045182:
                    return api.parseMeetingListResponse(response, activity);
                case 2045183:
                    return api.parseDetailResponse(response, activity);
                case 158111725:
                    return api.parseMeetingListResponse(response, activity);
                default:
                    return emptyResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyResult;
    }

    /**
     * Calendar.DAY_OF_WEEK in the default time zone: SUNDAY is 1 and SATURDAY is 7, whatever the
     * first-day-of-week setting.
     */
    private int getTodayWeekday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the trimmed day values without duplicates, in order of first appearance. Example: "
     * 2", "2", "3" give ["2", "3"].
     */
    private List<String> getDistinctDates(List<Meeting> meetings) {
        int i = 0;
        int size = meetings.size();
        List<String> retVal = new ArrayList<String>();
        for (; i < size; i++) {
            Meeting curMeeting = meetings.get(i);
            if ((retVal.size() <= 0)
                    || (!retVal.contains(curMeeting.getDayOfWeek().trim()))) {
                retVal.add(curMeeting.getDayOfWeek().trim());
            }
        }

        return retVal;
    }

    /**
     * Hides only the seven selection backgrounds. The today backgrounds are separate views and
     * keep their state.
     */
    private void hideAllBackgrounds() {
        int invisible = View.INVISIBLE;
        mondayBg.setVisibility(invisible);
        tuesdayBg.setVisibility(invisible);
        wednesdayBg.setVisibility(invisible);
        thursdayBg.setVisibility(invisible);
        fridayBg.setVisibility(invisible);
        saturdayBg.setVisibility(invisible);
        sundayBg.setVisibility(invisible);
    }

    /**
     * Hides all seven meeting markers. showMeetingMarkers calls this first so that markers from an
     * earlier week or reply do not linger.
     */
    private void hideAllMarkers() {
        int invisible = View.INVISIBLE;
        mondayMarker.setVisibility(invisible);
        tuesdayMarker.setVisibility(invisible);
        wednesdayMarker.setVisibility(invisible);
        thursdayMarker.setVisibility(invisible);
        fridayMarker.setVisibility(invisible);
        saturdayMarker.setVisibility(invisible);
        sundayMarker.setVisibility(invisible);
    }

    /**
     * Looks up every view and registers this fragment as click listener, so onClick dispatches on
     * view id. Lists and the adapter are created only when null, so a view rebuilt for the same
     * fragment instance keeps its earlier data.
     */
    private void initViews(View view) {
        commanderNoDataText = (TextView)
                view.findViewById(R.id.tv_show_comander_when_no_data);
        noMeetingText = (TextView)
                view.findViewById(R.id.tv_not_calendar);

        // styleText is given a null typeface, so only the colour is really chosen here.
        int textColor = context.getResources()
                .getColor(R.color.TextColorTitleCommon_Gray_New);
        styleText(null, textColor, noMeetingText);

        dateLayout = (LinearLayout) view.findViewById(R.id.layout_date);
        dateLayout.setVisibility(View.VISIBLE);

        workButton = (TextView) view.findViewById(R.id.btn_Calendar_woork);
        meetingButton = (TextView) view.findViewById(R.id.btn_Calendar_meeting);
        meetingButton.setOnClickListener(this);
        workButton.setOnClickListener(this);

        selectedDateText = (TextView) view.findViewById(R.id.tv_date_ngay_chon);
        int black = context.getResources().getColor(R.color.BLACK_COLOR);
        styleText(null, black, selectedDateText);

        mondayLabel = (TextView) view.findViewById(R.id.tv_thu2);
        tuesdayLabel = (TextView) view.findViewById(R.id.tv_thu3);
        wednesdayLabel = (TextView) view.findViewById(R.id.tv_thu4);
        thursdayLabel = (TextView) view.findViewById(R.id.tv_thu5);
        fridayLabel = (TextView) view.findViewById(R.id.tv_thu6);
        saturdayLabel = (TextView) view.findViewById(R.id.tv_thu7);
        sundayLabel = (TextView) view.findViewById(R.id.tv_thuCn);

        mondayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek2);
        tuesdayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek3);
        wednesdayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek4);
        thursdayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek5);
        fridayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek6);
        saturdayDate = (TextView) view.findViewById(R.id.tv_dayOfWeek7);
        sundayDate = (TextView) view.findViewById(R.id.tv_dayOfWeekCn);

        int grayNew = context.getResources()
                .getColor(R.color.TextColorTitleCommon_Gray_New);
        styleText(null, grayNew, mondayDate);
        styleText(null, grayNew, tuesdayDate);
        styleText(null, grayNew, wednesdayDate);
        styleText(null, grayNew, thursdayDate);
        styleText(null, grayNew, fridayDate);
        styleText(null, grayNew, saturdayDate);
        styleText(null, grayNew, sundayDate);

        mondayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek2);
        tuesdayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek3);
        wednesdayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek4);
        thursdayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek5);
        fridayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek6);
        saturdayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeek7);
        sundayLayout = (LinearLayout) view.findViewById(R.id.layout_dayOfWeekCn);

        mondayLayout.setOnClickListener(this);
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
        sundayLayout.setOnClickListener(this);

        mondayBg = (ImageView) view.findViewById(R.id.img_bg_thu2);
        tuesdayBg = (ImageView) view.findViewById(R.id.img_bg_thu3);
        wednesdayBg = (ImageView) view.findViewById(R.id.img_bg_thu4);
        thursdayBg = (ImageView) view.findViewById(R.id.img_bg_thu5);
        fridayBg = (ImageView) view.findViewById(R.id.img_bg_thu6);
        saturdayBg = (ImageView) view.findViewById(R.id.img_bg_thu7);
        sundayBg = (ImageView) view.findViewById(R.id.img_bg_thuCn);

        mondayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu2);
        tuesdayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu3);
        wednesdayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu4);
        thursdayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu5);
        fridayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu6);
        saturdayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thu7);
        sundayMarker =
                (ImageView) view.findViewById(R.id.img_is_metting_on_day_thuCn);

        // Markers start hidden; showMeetingMarkers later shows only the days that have meetings.
        int invisible = View.INVISIBLE;
        mondayMarker.setVisibility(invisible);
        tuesdayMarker.setVisibility(invisible);
        wednesdayMarker.setVisibility(invisible);
        thursdayMarker.setVisibility(invisible);
        fridayMarker.setVisibility(invisible);
        saturdayMarker.setVisibility(invisible);
        sundayMarker.setVisibility(invisible);

        mondayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu2_today);
        tuesdayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu3_today);
        wednesdayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu4_today);
        thursdayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu5_today);
        fridayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu6_today);
        saturdayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thu7_today);
        sundayTodayBg =
                (ImageView) view.findViewById(R.id.img_bg_thuCn_today);

        loadingBar = (ProgressBar) view.findViewById(R.id.prBarLoading);
        meetingList = (PullToRefreshListView)
                view.findViewById(R.id.pull_refresh_list_lich_hop);
        meetingList.setOnRefreshListener(new CalendarPullListener(this));

        // Created only on the first inflation. On later inflations the same list object stays,
        // because the retained adapter refers to it.
        if (dayGroups == null) {
            dayGroups = new ArrayList<MeetingGroup>();
        }

        // Meetings kept from an earlier view get their day markers back on the freshly inflated
        // views right away.
        if (currentMeetings == null) {
            currentMeetings = new ArrayList<Meeting>();
        } else {
            showMeetingMarkers();
        }

        if (commanders == null) {
            commanders = new ArrayList<Commander>();
        }

        // The adapter survives view recreation and already holds dayGroups; it only needs
        // attaching to the new list view below.
        if (adapter == null) {
            adapter = new MeetingGroupAdapter(getActivity(),
                    0, dayGroups, false);
        }

        meetingList.setAdapter(adapter);

        preWeekButton = (ImageView) view.findViewById(R.id.img_pre_week);
        preWeekButton.setOnClickListener(this);
        nextWeekButton = (ImageView) view.findViewById(R.id.img_next_week);
        nextWeekButton.setOnClickListener(this);
        currentWeekButton = (TextView) view.findViewById(R.id.tv_rever_curent_week);
        currentWeekButton.setOnClickListener(this);
    }

    /**
     * The static loginScreenActive flag stops a second login screen from starting while one is
     * already up. The intent clears the task, passes -1 under exitTimeoutKey and finishes the
     * host. If the flag is already set, nothing happens.
     */
    private void redirectToLogin() {
        if (!LoginActivity2.loginScreenActive) {
            LoginActivity2.loginScreenActive = true;
            Intent myIntent =
                    new Intent(activity, LoginActivity2.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            startActivity(myIntent);
            activity.finish();
        }
    }

    /**
     * Returns a new fragment. No arguments bundle is attached.
     */
    public static WeekMeetingFragment newInstance(int position) {
        WeekMeetingFragment fragment = new WeekMeetingFragment();

        return fragment;
    }

    private ImageView nextWeekButton;
    private ImageView preWeekButton;
    private TextView currentWeekButton;

    /**
     * Empties the shown groups, shows the loading bar, resets hasResponse and clears the shared
     * commanders. It then sends the week-meetings and commanders requests, whose replies arrive
     * later in onResultReceived. The loading bar is shown only when dayGroups already exists.
     */
    private void reloadData() {
        silentRefresh = false;
        if (dayGroups != null) {
            dayGroups.clear();
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        hasResponse = false;
        commanders.clear();

        loadWeekMeetings(requestType);
        loadCommanders();
    }

    /**
     * Sends the request for the week's meetings. Replies arrive in onResultReceived.
     */
    final void loadWeekMeetings(String meetingType) {
        // Hidden while loading; updateEmptyState shows it again once the reply shows the chosen
        // day is empty.
        noMeetingText.setVisibility(View.GONE);

        // Without a network, error -1 is shown, hasResponse is set so the empty texts may appear,
        // and the bar is hidden; no request is sent.
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            hasResponse = true;
            loadingBar.setVisibility(View.GONE);
            return;
        }

        // A new request on every call. Only the latest one stays referenced, and it is the one
        // onDestroy cancels.
        workRequest = new ApiRequest();
        // The code is matched ignoring case. A type other than "5" leaves the ApiRequest with its
        // default code, which neither branch of onResultReceived handles.
        if (VofficeUtils.equalsIgnoreCase(meetingType, "5")) {
            workRequest.setRequestCode(158111725);
        }

        MeetingApi api = new MeetingApi();
        Map<String, Object> params =
                api.buildListParams(meetingType, weekOffset);
        workRequest.execute(activity, params, "MettingWeek.getLstMeetingWeek", this);
        // A silent refresh leaves the bar as it is, for example behind a pull-to-refresh spinner.
        if (!silentRefresh) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the commanders taking part in the week's meetings.
     */
    final void loadCommanders() {
        commanderNoDataText.setVisibility(View.GONE);

        // With no network the error is shown, but hasResponse and the loading bar are left as they
        // are; loadWeekMeetings handles those.
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            return;
        }
        // Code 2045183 sends the reply to the commander branch of onResultReceived.
        commanderRequest = new ApiRequest();
        commanderRequest.setRequestCode(2045183);
        MeetingApi api = new MeetingApi();
        Map<String, Object> params =
                api.createWeekParams(GlobalInfo.groupId, weekOffset);
        commanderRequest.execute(activity, params, "MettingWeek.getMeetingComanderResult", this);
    }

    /**
     * Handles ApiRequest replies. The requestType parameter is the request code given to
     * setRequestCode and hides the field of the same name. Status 200 is dispatched by code, 806
     * shows a no-access toast, 801 and 802 lead to the login screen, 404 is ignored, and every
     * other status stops loading and shows an error.
     */
    @Override
    public void onResultReceived(int requestType, ApiResponse response) {
        JSONArray result = null;
        try {
            // If the body is not a JSON array, the exception is only logged and result stays null;
            // the parsers below then receive null.
            result = new JSONArray(response.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (response.getStatusCode()) {
            case 200:
                requestFailed = false;
                switch (requestType) {
                    // The commander reply: it is parsed into Commander objects and then handled by
                    // onCommandersLoaded.
                    case 2045183: {
                        Commander paramCommander = new Commander();

                        try {
                            ArrayList<Commander> commandersResult = paramCommander.parseCommanderArray(result);
                            onCommandersLoaded(commandersResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        break;
                    }
                    // The meeting reply: it is parsed into Meeting objects and handed to
                    // onMeetingsLoaded. A 200 reply with any other code does nothing.
                    case 158111725: {
                        Meeting paramMeeting = new Meeting();
                        try {
                            ArrayList<Meeting> meetingsResult = paramMeeting.parseMeetingsArray(result);
                            onMeetingsLoaded(meetingsResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        break;

                    }
                }

                break;
            case 806:
                Toast.makeText(context,
                        getResources().getString(
                                R.string.str_task_not_access),
                        Toast.LENGTH_SHORT).show();
                break;
            // The activity is finished even when the login guard skipped the redirect.
            case 801:
            case 802:
                redirectToLogin();
                activity.finish();
                break;

            // A 404 leaves the loading bar, the refresh spinner and hasResponse as they were.
            case 404:
                break;

            default:
                loadingBar.setVisibility(View.GONE);
                meetingList.onRefreshComplete();

                hasResponse = true;

                // The dialog is shown only while this fragment is attached; it is built on the
                // static activity.
                if (getActivity() != null) {
                    DialogUtils.showError(response.getStatusCode(),
                            response.getBody(), activity);
                }
                break;
        }
    }

    /**
     * Rebuilds the week strip for weekOffset. It sets the next-week button state, clears the today
     * backgrounds, then highlights today (current week) or the detailMode day (other weeks). After
     * that it computes the dates, writes the title and reloads the data. Clicks on the week
     * buttons call it, and so does onCreateView.
     */
    private void refreshWeekView() {
        // Example: offset 3 leaves the next-week button active; offset 4 greys it out and makes it
        // unclickable, the same limit onClick enforces.
        boolean isRedirectAllowed = weekOffset < 4;
        nextWeekButton.setImageResource(R.drawable.ic_choose);
        nextWeekButton.setClickable(true);
        if (!isRedirectAllowed) {
            nextWeekButton.setImageResource(R.drawable.ic_choose_gray);
            nextWeekButton.setClickable(false);
        }
        // reset into default view
        int invisible = View.INVISIBLE;
        mondayTodayBg.setVisibility(invisible);
        tuesdayTodayBg.setVisibility(invisible);
        wednesdayTodayBg.setVisibility(invisible);
        thursdayTodayBg.setVisibility(invisible);
        fridayTodayBg.setVisibility(invisible);
        saturdayTodayBg.setVisibility(invisible);
        sundayTodayBg.setVisibility(invisible);
        // Only the current week can show a today background. Every other week keeps them hidden,
        // so highlightTodayLabel below finds nothing for them.
        if (weekOffset == 0) {
            highlightToday();
        } else {
            // In other weeks the selection follows detailMode (1 is Sunday, 2 to 7 are Monday to
            // Saturday). A value of 0 selects no label here.
            TextView selected = null;
            switch (CalendarFragment.detailMode) {
                case 1:
                    selected = sundayLabel;
                    selectDayView(R.id.tv_thuCn);
                    break;
                case 2:
                    selected = mondayLabel;
                    selectDayView(R.id.tv_thu2);
                    break;
                case 3:
                    selected = tuesdayLabel;
                    selectDayView(R.id.tv_thu3);
                    break;
                case 4:
                    selected = wednesdayLabel;
                    selectDayView(R.id.tv_thu4);
                    break;
                case 5:
                    selected = thursdayLabel;
                    selectDayView(R.id.tv_thu5);
                    break;
                case 6:
                    selected = fridayLabel;
                    selectDayView(R.id.tv_thu6);
                    break;
                case 7:
                    selected = saturdayLabel;
                    selectDayView(R.id.tv_thu7);
                    break;
            }
            if (selected != null) {
                highlightDayLabel(selected);
            }
            // Gives Monday's marker the white drawable after resetting the others.
            highlightMarker(mondayMarker);
        }
        highlightTodayLabel();
        // reload weekly view
        DateFormat dateFormat =
                new SimpleDateFormat("dd/MM/yyyy");
        // The WEEK_OF_YEAR is moved by weekOffset. The calendar is lenient by default, so a value
        // out of range rolls into the next or previous year. Example: week 10 with offset -2 lands
        // in week 8.
        Calendar calendar = Calendar.getInstance(Locale.UK);
        // apply offset
        calendar.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR) + weekOffset);
        // alter week-start day
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The calendar is set to that week's Monday, and the loop then adds one day per step. This
        // makes weekDates[0] the Monday and weekDates[6] the Sunday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        for (int i = 0; i < 7; i++) {
            weekDates[i] = dateFormat.format(calendar.getTime());
            // increment date
            calendar.add(Calendar.DATE, 1);
        }
        // The same week is computed again for the day numbers, this time setting the Monday before
        // shifting the week. Example: a Monday on the 29th of a 30-day month gives 29, 30, 1, 2,
        // 3, 4, 5.
        Calendar dayOfWeek = Calendar.getInstance(Locale.UK);
        dayOfWeek.setFirstDayOfWeek(Calendar.MONDAY);
        dayOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        dayOfWeek.set(Calendar.WEEK_OF_YEAR, dayOfWeek.get(Calendar.WEEK_OF_YEAR) + weekOffset);
        for (int j = 0; j < 7; j++) {
            weekDayNumbers[j] = dayOfWeek.get(Calendar.DATE);
            dayOfWeek.add(Calendar.DATE, 1);
        }
        fillWeekNumbers();
        // After the loop the calendar sits on the Monday after the displayed week, so its week
        // number minus one is the displayed week's number. Example: 15 gives 14. A result of 0 is
        // shown as 52.
        int calendarWeek =
                dayOfWeek.get(Calendar.WEEK_OF_YEAR) - 1;
        if (calendarWeek == 0) {
            calendarWeek = 52;
        }
        // The title combines the week number, the first date and the last date.
        selectedDateText.setText(
                getResources().getString(R.string.title_calendar,
                        calendarWeek, weekDates[0], weekDates[6]));
        // reload data and UI
        reloadData();
    }

    /**
     * Highlights current work day
     */
    private void highlightToday() {
        // Monday's label is the default when detailMode matches no case below.
        TextView selectedDay = mondayLabel;

        // Both background sets are cleared so that the switches below leave at most one of each
        // visible.
        mondayBg.setVisibility(View.INVISIBLE);
        tuesdayBg.setVisibility(View.INVISIBLE);
        wednesdayBg.setVisibility(View.INVISIBLE);
        thursdayBg.setVisibility(View.INVISIBLE);
        fridayBg.setVisibility(View.INVISIBLE);
        saturdayBg.setVisibility(View.INVISIBLE);
        sundayBg.setVisibility(View.INVISIBLE);

        mondayTodayBg.setVisibility(View.INVISIBLE);
        tuesdayTodayBg.setVisibility(View.INVISIBLE);
        wednesdayTodayBg.setVisibility(View.INVISIBLE);
        thursdayTodayBg.setVisibility(View.INVISIBLE);
        fridayTodayBg.setVisibility(View.INVISIBLE);
        saturdayTodayBg.setVisibility(View.INVISIBLE);
        sundayTodayBg.setVisibility(View.INVISIBLE);

        // In the first switch, Sunday stores 1 in detailMode and 8 in selectedDayIndex. The
        // second switch handles Sunday through case 1.
        switch (getTodayWeekday()) {
            case Calendar.MONDAY:
                mondayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                mondayTodayBg.setVisibility(View.VISIBLE);
                // detailMode 0 means no day is chosen yet (the current-week button resets it), so
                // today becomes the chosen day. An earlier choice is kept.
                if (CalendarFragment.detailMode == 0) {
                    CalendarFragment.detailMode = 2;
                }
                selectedDay = mondayLabel;
                selectedDayIndex = 2;
                break;
            case Calendar.TUESDAY:
                tuesdayTodayBg.setVisibility(View.VISIBLE);
                tuesdayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                if (CalendarFragment.detailMode == 0) {
                    buildDateLabel(3, currentDay, currentMonth, currentYear);
                    CalendarFragment.detailMode = 3;
                }
                selectedDay = tuesdayLabel;
                selectedDayIndex = 3;
                break;
            case Calendar.WEDNESDAY:
                selectedDay = wednesdayLabel;
                wednesdayTodayBg.setVisibility(View.VISIBLE);
                wednesdayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                buildDateLabel(4, currentDay, currentMonth, currentYear);
                if (CalendarFragment.detailMode == 0) {
                    CalendarFragment.detailMode = 4;
                }
                selectedDayIndex = 4;
                break;
            case Calendar.THURSDAY:
                thursdayTodayBg.setVisibility(View.VISIBLE);
                thursdayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                if (CalendarFragment.detailMode == 0) {
                    CalendarFragment.detailMode = 5;
                }
                selectedDay = thursdayLabel;
                selectedDayIndex = 5;
                break;
            case Calendar.FRIDAY:
                fridayTodayBg.setVisibility(View.VISIBLE);
                fridayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                if (CalendarFragment.detailMode == 0) {
                    CalendarFragment.detailMode = 6;
                }
                selectedDay = fridayLabel;
                selectedDayIndex = 6;
                break;
            case Calendar.SATURDAY:
                saturdayTodayBg.setVisibility(View.VISIBLE);
                saturdayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                if (CalendarFragment.detailMode == 0) {
                    CalendarFragment.detailMode = 7;
                }
                selectedDay = saturdayLabel;
                selectedDayIndex = 7;
                break;
            case Calendar.SUNDAY:
                sundayTodayBg.setVisibility(View.VISIBLE);
                sundayTodayBg.setImageResource(R.drawable.ic_bg_ngayhientai_03);
                if (CalendarFragment.detailMode == 0) {
                    buildDateLabel(8, currentDay, currentMonth, currentYear);
                    CalendarFragment.detailMode = 1;
                }
                selectedDay = sundayLabel;
                selectedDayIndex = 8;
                break;
        }

        // For the chosen day, the selection background appears only if that day is not today, so
        // today's own background stays uncovered. Example: today is Tuesday and detailMode is 5,
        // so Thursday gets the selection background and Tuesday keeps its today background.
        switch (CalendarFragment.detailMode) {
            case 1:
                selectedDay = sundayLabel;
                if (sundayTodayBg.getVisibility() == View.INVISIBLE) {
                    sundayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                selectedDay = mondayLabel;
                if (mondayTodayBg.getVisibility() == View.INVISIBLE) {
                    mondayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                selectedDay = tuesdayLabel;
                if (tuesdayTodayBg.getVisibility() == View.INVISIBLE) {
                    tuesdayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                selectedDay = wednesdayLabel;
                if (wednesdayTodayBg.getVisibility() == View.INVISIBLE) {
                    wednesdayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                selectedDay = thursdayLabel;
                if (thursdayTodayBg.getVisibility() == View.INVISIBLE) {
                    thursdayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                selectedDay = fridayLabel;
                if (fridayTodayBg.getVisibility() == View.INVISIBLE) {
                    fridayBg.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                selectedDay = saturdayLabel;
                if (saturdayTodayBg.getVisibility() == View.INVISIBLE) {
                    saturdayBg.setVisibility(View.VISIBLE);
                }
                break;
        }
        // The chosen day's label turns white and all other labels turn black.
        highlightDayLabel(selectedDay);
    }

    /**
     * Takes the id of a day label, not of its layout. A day that is not today gets its selection
     * background faded in; for today, all selection backgrounds are hidden because its today
     * background already marks it. An unknown id returns before any label changes.
     */
    private void selectDayView(int id) {
        TextView label = null;
        switch (id) {
            case R.id.tv_thu2:
                if (mondayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(mondayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = mondayLabel;
                break;

            case R.id.tv_thu3:
                if (tuesdayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(tuesdayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = tuesdayLabel;
                break;
            case R.id.tv_thu4:
                if (wednesdayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(wednesdayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = wednesdayLabel;
                break;
            case R.id.tv_thu5:
                if (thursdayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(thursdayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = thursdayLabel;
                break;
            case R.id.tv_thu6:
                if (fridayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(fridayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = fridayLabel;
                break;
            case R.id.tv_thu7:
                if (saturdayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(saturdayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = saturdayLabel;
                break;
            case R.id.tv_thuCn:
                if (sundayTodayBg.getVisibility() == View.INVISIBLE) {
                    revealView(sundayBg);
                } else {
                    hideAllBackgrounds();
                }
                label = sundayLabel;
                break;
            default:
                return;
        }

        highlightDayLabel(label);
    }

    /**
     * Applies the typeface and the colour together.
     */
    private void styleText(Typeface typeface, int color, TextView uiText) {
        uiText.setTypeface(typeface);
        uiText.setTextColor(color);
    }

    /**
     * Parses each meeting's getDuration as an int and maps it with the detailMode numbering: 1 is
     * Sunday and 2 to 7 are Monday to Saturday. Values outside 1 to 7 show no marker, and text
     * that is not a number makes Integer.valueOf throw NumberFormatException. Several meetings on
     * one day simply show the same marker again.
     */
    private void showMeetingMarkers() {
        hideAllMarkers();
        for (int i = 0; i < currentMeetings.size(); i++) {
            ImageView marker = null;
            switch (Integer.valueOf(currentMeetings.get(i)
                    .getDuration())) {
                case 1:
                    marker = sundayMarker;
                    break;
                case 2:
                    marker = mondayMarker;
                    break;
                case 3:
                    marker = tuesdayMarker;
                    break;
                case 4:
                    marker = wednesdayMarker;
                    break;
                case 5:
                    marker = thursdayMarker;
                    break;
                case 6:
                    marker = fridayMarker;
                    break;
                case 7:
                    marker = saturdayMarker;
                    break;
            }
            if (marker != null) {
                marker.setVisibility(View.VISIBLE);
            }
        }
    }

    private void buildDateLabel(int index, int day, int month, int year) {
        String displayValue = "";
        switch (index) {
            case 2:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 2
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;
                break;
            case 3:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 3
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;
                break;
            case 4:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 4
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;
                break;
            case 5:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 5
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;

                break;
            case 6:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 6
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;
                break;
            case 7:
                displayValue = getResources().getString(R.string.lable_thu) + " " + 7
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;

                break;
            case 8:
                displayValue = getResources().getString(R.string.lable_thu) + " " + "CN"
                        + " " + getResources().getString(R.string.lable_ngay)
                        + " " + day + " "
                        + getResources().getString(R.string.lable_thang) + " "
                        + month + " " + getResources().getString(R.string.lable_nam)
                        + " " + year;
                break;
        }
    }

    /**
     * Writes each day-of-month number into its day label as two digits. Numbers from 1 to 9 get a
     * leading zero: 7 becomes "07", while 15 stays "15". These are the same TextViews that the
     * highlight methods recolour.
     */
    private void fillWeekNumbers() {
        TextView target;
        String labelValue;
        if (String.valueOf(weekDayNumbers[0]).length() == 1) {
            target = mondayLabel;
            labelValue = "0" + weekDayNumbers[0] + "";
        } else {
            target = mondayLabel;
            labelValue = weekDayNumbers[0] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[1]).length() == 1) {
            target = tuesdayLabel;
            labelValue = "0" + weekDayNumbers[1] + "";
        } else {
            target = tuesdayLabel;
            labelValue = weekDayNumbers[1] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[2]).length() == 1) {
            target = wednesdayLabel;
            labelValue = "0" + weekDayNumbers[2] + "";
        } else {
            target = wednesdayLabel;
            labelValue = weekDayNumbers[2] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[3]).length() == 1) {
            target = thursdayLabel;
            labelValue = "0" + weekDayNumbers[3] + "";
        } else {
            target = thursdayLabel;
            labelValue = weekDayNumbers[3] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[4]).length() == 1) {
            target = fridayLabel;
            labelValue = "0" + weekDayNumbers[4] + "";
        } else {
            target = fridayLabel;
            labelValue = weekDayNumbers[4] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[5]).length() == 1) {
            target = saturdayLabel;
            labelValue = "0" + weekDayNumbers[5] + "";
        } else {
            target = saturdayLabel;
            labelValue = weekDayNumbers[5] + "";
        }
        target.setText(labelValue);

        if (String.valueOf(weekDayNumbers[6]).length() == 1) {
            target = sundayLabel;
            labelValue = "0" + weekDayNumbers[6] + "";
        } else {
            target = sundayLabel;
            labelValue = weekDayNumbers[6] + "";
        }
        target.setText(labelValue);
    }

    /**
     * Chooses the empty text for the current mode, then decides visibility. No groups and no
     * failed request: the "no meetings" text shows once a reply is in, along with the commander
     * line when names are known. No groups after a failed request: only the commander line may
     * show. Groups present: the "no meetings" text is hidden. The commander line is hidden
     * whenever it was not filled.
     */
    private void updateEmptyState() {
        String names = this.commanderNames;

        if (listMode == 1) {
            this.noMeetingText
                    .setText(getResources().getString(R.string.not_calendar_meeting));
        } else {
            this.noMeetingText
                    .setText(getResources().getString(R.string.not_calendar_work));
        }

        // Looks at the groups of the chosen day, not the whole week, so a day with no meetings
        // counts as empty even if the week has some.
        boolean hasData = dayGroups.size() > 0;
        boolean hideCommanderLine = true;

        if (!hasData && !requestFailed) {
            if (hasResponse) {
                noMeetingText.setVisibility(View.VISIBLE);
            }
            if (names != null && names.length() > 0) {
                commanderNoDataText.setText(Html.fromHtml(getResources().getString(
                        R.string.str_commander, this.commanderNames)));
                hideCommanderLine = false;
                if (hasResponse) {
                    commanderNoDataText.setVisibility(View.VISIBLE);
                }
            }
        } else if (!hasData && requestFailed) {
            if (names != null &&
                    names.length() > 0) {
                commanderNoDataText.setText(Html.fromHtml(getResources().getString(
                        R.string.str_commander, this.commanderNames)));
                hideCommanderLine = false;
                if (hasResponse) {
                    commanderNoDataText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noMeetingText.setVisibility(View.GONE);
        }
        if (hideCommanderLine) {
            commanderNoDataText.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads only when the list is not in meeting mode or has no groups, so showing the tab again
     * with data already loaded sends no requests. In that case it styles the meeting button as
     * active, empties the list and requests commanders and meetings. listMode is set to 1 after
     * the requests are sent.
     */
    private void showMeetingTab() {
        silentRefresh = false;
        if (listMode != 1
                || dayGroups == null
                || dayGroups.size() <= 0) {
            CalendarFragment.reserved2 = false;
            meetingButton.setBackgroundResource(R.drawable.chart_bg_left_focus);
            meetingButton.setTextColor(context.getResources()
                    .getColor(R.color.WHITE_COLOR));
            workButton.setBackgroundResource(R.drawable.chart_bg_right_default);
            workButton.setTextColor(context.getResources()
                    .getColor(R.color.COLOR_BUTTON));
            if (dayGroups != null) {
                dayGroups.clear();
            }
            adapter.notifyDataSetChanged();

            loadCommanders();
            // load meetings 
            loadWeekMeetings(requestType);
            listMode = 1;
        }
    }

    /**
     * Replaces currentMeetings with the parsed list, cast to ArrayList, and rebuilds the groups
     * for detailMode. It then sets the markers, copies the list into allMeetings, refreshes the
     * adapter and the empty state, and ends any refresh or loading indicator. If meetings is null,
     * currentMeetings stays the list just cleared, so the week shows as empty.
     */
    private void onMeetingsLoaded(List<Meeting> meetings) {
        hasResponse = true;
        dateLayout.setVisibility(View.VISIBLE);
        currentMeetings.clear();
        if (meetings != null) {
            currentMeetings = (ArrayList<Meeting>) meetings;
        }
        dayGroups.clear();
        if (currentMeetings != null) {
            dayGroups.addAll(
                    groupByDate(filterByDay(currentMeetings,
                            String.valueOf(CalendarFragment.detailMode))));
            showMeetingMarkers();
        }
        // allMeetings gets its own copy, so later reassignments of currentMeetings do not change
        // it.
        if (allMeetings == null) {
            allMeetings = new ArrayList<Meeting>();
        }
        allMeetings.clear();
        allMeetings.addAll(currentMeetings);
        adapter.notifyDataSetChanged();
        updateEmptyState();
        if (meetingList.isRefreshing()) {
            meetingList.onRefreshComplete();
        }
        if (loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter hides the static field, which is why the field is qualified with the class
     * name. The shared list is cleared and then replaced by the parsed one. Names of level-"0"
     * commanders are joined with ", "; for example, two such commanders named A and B give "A, B".
     * The adapter and the empty state are refreshed afterwards.
     */
    private void onCommandersLoaded(List<Commander> commanders) {
        WeekMeetingFragment.commanders.clear();
        if (commanders != null) {
            WeekMeetingFragment.commanders = (ArrayList<Commander>) commanders;
        }
        commanderNames = "";
        if (WeekMeetingFragment.commanders != null &&
                WeekMeetingFragment.commanders.size() > 0) {
            for (int i = 0; i < WeekMeetingFragment.commanders.size(); i++) {
                if (WeekMeetingFragment.commanders.get(i).getGroupLevel() != null &&
                        WeekMeetingFragment.commanders.get(i).getGroupLevel().equals("0")) {
                    if (commanderNames.length() != 0) {
                        commanderNames += ", ";
                    }
                    if (WeekMeetingFragment.commanders.get(i).getStaffName().length() > 0 &&
                            !WeekMeetingFragment.commanders.get(i).getStaffName().trim().equals("null")) {
                        commanderNames += WeekMeetingFragment.commanders.get(i).getStaffName();
                    }
                }
            }
        }
        if (commanderNames.length() > 0) {
            commanderNoDataText.setText(Html.fromHtml(getResources().getString(
                    R.string.str_commander, commanderNames)));
        } else {
            commanderNoDataText.setText("");
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Callback for requests built with MeetingApi.buildRequest, such as the one in
     * loadMeetingsByType. parseResponse wraps the reply; index 200 goes on to handleResponse, and
     * any other index stops loading and shows an error using the wrapper's name as text.
     */
    @Override
    public void onRequest(HttpRequest message) throws Exception {
        ItemWrapper wrapped = parseResponse(message);
        switch (wrapped.getIndex()) {
            case 200:
                requestFailed = false;
                handleResponse(wrapped);
                break;
            default:
                loadingBar.setVisibility(View.GONE);
                meetingList.onRefreshComplete();
                hasResponse = true;
                if (getActivity() != null) {
                    DialogUtils.showError(wrapped.getIndex(),
                            wrapped.getName(), activity);
                }
                break;
        }
    }

    /**
     * Dispatches on the wrapped item's id, with the same effects as onMeetingsLoaded (id
     * 158111725) and onCommandersLoaded (id 2045183). Here the reply's value replaces
     * currentMeetings or commanders directly, without casting a parsed JSON array. Other ids are
     * ignored.
     */
    public void handleResponse(ItemWrapper result) {
        int requeustId = result.getItem().id;
        switch (requeustId) {
            case 158111725:
                hasResponse = true;
                dateLayout.setVisibility(View.VISIBLE);
                currentMeetings.clear();
                currentMeetings = (ArrayList<Meeting>) result.getValue();
                dayGroups.clear();
                if (currentMeetings != null) {
                    dayGroups.addAll(
                            groupByDate(filterByDay(currentMeetings,
                                    String.valueOf(CalendarFragment.detailMode))));
                    showMeetingMarkers();
                }
                if (allMeetings == null) {
                    allMeetings = new ArrayList<Meeting>();
                }
                allMeetings.clear();
                allMeetings.addAll(currentMeetings);
                adapter.notifyDataSetChanged();
                updateEmptyState();
                if (meetingList.isRefreshing()) {
                    meetingList.onRefreshComplete();
                }
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    loadingBar.setVisibility(View.GONE);
                }
                break;
            case 2045183:
                commanders.clear();
                commanders = (ArrayList<Commander>) result.getValue();
                commanderNames = "";
                if (commanders != null && commanders.size() > 0) {
                    for (int i = 0; i < commanders.size(); i++) {
                        if (commanders.get(i).getGroupLevel() != null &&
                                commanders.get(i).getGroupLevel().equals("0")) {
                            if (commanderNames.length() != 0) {
                                commanderNames += ", ";
                            }

                            if (commanders.get(i).getStaffName().length() > 0 &&
                                    !commanders.get(i).getStaffName().trim().equals("null")) {
                                commanderNames += commanders.get(i).getStaffName();
                            }
                        }
                    }
                }
                if (commanderNames.length() > 0) {
                    commanderNoDataText.setText(
                            Html.fromHtml(getResources().getString(R.string.str_commander,
                                    commanderNames)));
                } else {
                    commanderNoDataText.setText("");
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
                break;
        }
    }

    /**
     * Stores the host in the static field. A host that is not a VOfficeActivity makes the cast
     * throw ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        WeekMeetingFragment.activity = (VOfficeActivity) activity;
    }

    /**
     * Dispatches every registered click by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets detailMode to 0 so that highlightToday chooses today again, then shows the
            // current week.
            case R.id.tv_rever_curent_week:
                CalendarFragment.detailMode = 0;
                weekOffset = 0;
                refreshWeekView();
                break;
            // There is no lower limit, so the user can go back any number of weeks.
            case R.id.img_pre_week:
                weekOffset--;
                refreshWeekView();
                break;
            // The cap of 4 matches the greyed next-week button in refreshWeekView.
            case R.id.img_next_week:
                if (weekOffset < 4) {
                    weekOffset++;
                    refreshWeekView();
                }
                break;
            // Ignored until a reply has arrived. With cached meetings, the groups for the chosen
            // day are rebuilt locally. With none, the list is emptied and a new request is sent;
            // hasResponse becomes false, so further taps are ignored until that reply comes in.
            case R.id.btn_Calendar_meeting:
                if (hasResponse) {
                    CalendarFragment.reserved2 = false;
                    if (allMeetings != null && allMeetings.size() > 0) {
                        currentMeetings.clear();
                        currentMeetings.addAll(allMeetings);
                        listMode = 1;
                        dayGroups.clear();
                        dayGroups.addAll(
                                groupByDate(filterByDay(allMeetings,
                                        String.valueOf(CalendarFragment.detailMode))));
                        adapter.notifyDataSetChanged();

                        meetingButton.setBackgroundResource(R.drawable.chart_bg_left_focus);
                        meetingButton.setTextColor(context.getResources().getColor(R.color.WHITE_COLOR));
                        workButton.setBackgroundResource(R.drawable.chart_bg_right_default);
                        workButton.setTextColor(context.getResources().getColor(R.color.COLOR_BUTTON));
                        dateLayout.setVisibility(View.VISIBLE);
                        updateEmptyState();

                    } else {
                        dayGroups.clear();
                        adapter.notifyDataSetChanged();
                        hideAllMarkers();
                        meetingButton.setBackgroundResource(R.drawable.chart_bg_left_focus);
                        meetingButton.setTextColor(context.getResources().getColor(R.color.COLOR_BUTTON));
                        workButton.setBackgroundResource(R.drawable.chart_bg_right_default);
                        workButton.setTextColor(context.getResources().getColor(R.color.COLOR_BLUE));
                        dateLayout.setVisibility(View.VISIBLE);
                        silentRefresh = false;

                        loadWeekMeetings(requestType);

                        listMode = 1;
                        hasResponse = false;
                    }
                }
                break;
            // Each day cell works the same way. It marks the day and stores its number in
            // detailMode (Monday 2, and so on, with Sunday 1), then filters currentMeetings again
            // without a request. Last, it re-whitens today's label, since highlightDayLabel has
            // just blackened it.
            case R.id.layout_dayOfWeek2:
                selectDayView(R.id.tv_thu2);
                CalendarFragment.detailMode = 2;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeek3:
                selectDayView(R.id.tv_thu3);
                CalendarFragment.detailMode = 3;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeek4:
                selectDayView(R.id.tv_thu4);
                CalendarFragment.detailMode = 4;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeek5:
                selectDayView(R.id.tv_thu5);
                CalendarFragment.detailMode = 5;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeek6:
                selectDayView(R.id.tv_thu6);
                CalendarFragment.detailMode = 6;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeek7:
                selectDayView(R.id.tv_thu7);
                CalendarFragment.detailMode = 7;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
            case R.id.layout_dayOfWeekCn:
                selectDayView(R.id.tv_thuCn);
                CalendarFragment.detailMode = 1;
                dayGroups.clear();
                dayGroups.addAll(
                        groupByDate(filterByDay(currentMeetings,
                                String.valueOf(CalendarFragment.detailMode))));
                adapter.notifyDataSetChanged();
                updateEmptyState();
                highlightTodayLabel();
                break;
        }
    }

    /**
     * Applies the app's locale again to the host after the configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    /**
     * Restores contentText if a saved state holds it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey(CONTENT_KEY)) {
            contentText = savedInstanceState.getString(CONTENT_KEY);
        }
    }

    /**
     * The order matters: context is needed by initViews for colours, the views must exist before
     * refreshWeekView, and refreshWeekView already sends the reload requests. If the fragment is
     * visible and this is its first view, showMeetingTab also runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutResult = R.layout.layout_fragment_lich_tuan_bgd;
        View view = inflater.inflate(layoutResult, container, false);

        context = getActivity();

        initViews(view);

        hideAllBackgrounds();

        refreshWeekView();

        // The & operator is not short-circuiting, but on two booleans it gives the same result as
        // &&.
        if (userVisible & !viewCreated) {
            showMeetingTab();
        }

        viewCreated = true;

        return view;
    }

    /**
     * Cancels the latest meeting and commander requests so their replies do not reach a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        if (workRequest != null) {
            workRequest.cancel(true);
        }
        if (commanderRequest != null) {
            commanderRequest.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves contentText under CONTENT_KEY so that onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CONTENT_KEY, contentText);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Failure callback. Status -1 and 500 are kept as they are, and any other status is reported
     * as 404; the dialog shows only while attached and visible. It then sets requestFailed so
     * updateEmptyState hides the "no meetings" text, stops loading, and shows the commander line
     * if the list is empty and names are known.
     */
    @Override
    public void onResponse(ResponseReader reader) throws Exception {
        int result = -1;

        requestFailed = true;

        if (reader.getStatusCode() == -1) {
            result = -1;
        } else if (reader.getStatusCode() == 500) {
            result = 500;
        } else {
            result = 404;
        }

        if (getActivity() != null && userVisible) {
            DialogUtils.showError(result, "", activity);
        }

        loadingBar.setVisibility(View.GONE);
        hasResponse = true;
        meetingList.onRefreshComplete();

        if (dayGroups.size() <= 0) {
            if (commanderNames != null && commanderNames.length() > 0) {
                commanderNoDataText.setText(Html.fromHtml(getResources().getString(
                        R.string.str_commander, this.commanderNames)));
                commanderNoDataText.setVisibility(View.VISIBLE);
            } else {
                commanderNoDataText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "0" and "1" select ids 2045181 and 2045182. Any other interval leaves the ItemData default
     * id. vof2UserId is sent when present, otherwise userId goes in the same slot.
     */
    public void loadMeetingsByType(String interval) {
        noMeetingText.setVisibility(View.GONE);

        ItemData itemData = new ItemData();
        // The Android context travels with the request as the ItemData tag.
        itemData.tag = context;

        if (VofficeUtils.equalsIgnoreCase(interval, "0")) {
            itemData.id = 2045181;
        }

        if (VofficeUtils.equalsIgnoreCase(interval, "1")) {
            itemData.id = 2045182;
        }

        MeetingApi api = new MeetingApi();

        BasicRequest request;
        try {
            if (GlobalInfo.vof2UserId != null && GlobalInfo.vof2UserId.length() > 0) {
                request = api.buildRequest("myMeeting.getWorkMeetingBGD",
                        api.buildUpdateRequest(GlobalInfo.vof2UserId,
                                GlobalInfo.userCode, interval, DateUtils.getCurrentDateString(), "0"),
                        itemData, activity, "", this);
            } else {
                request = api.buildRequest("myMeeting.getWorkMeetingBGD",
                        api.buildUpdateRequest(GlobalInfo.userId,
                                GlobalInfo.userCode, interval, DateUtils.getCurrentDateString(), "0"),
                        itemData, activity, "", this);
            }

            // The request runs in an ApiTask with the value 30000 passed as its second argument.
            AsyncTask<Void, Void, RequestListener> task =
                    new ApiTask(request, 30000, activity);

            // From Honeycomb onwards, AsyncTask.execute runs tasks one at a time on a shared
            // serial executor. The thread pool executor lets this request run alongside other
            // tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showError(201, "", activity);
        }

        if (!silentRefresh) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records whether the user can see the fragment; becoming visible clears
     * CalendarFragment.reserved2. If the view already exists, showMeetingTab runs now; otherwise
     * onCreateView runs it later, because userVisible has been recorded here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            CalendarFragment.reserved2 = false;
        }
        if (userVisible && viewCreated) {
            showMeetingTab();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }
}
