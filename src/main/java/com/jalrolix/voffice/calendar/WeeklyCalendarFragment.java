/*
 * Loads the user's work meetings once, the first time the tab is visible and its view exists, and
 * shows them as a flat list through CalendarListAdapter. A single request is sent with this
 * fragment as listener. onResultReceived replaces the meetings list, toggles the empty text and
 * ends the load. A 404, 801 or 802 sends the user to the login screen and finishes the host
 * activity.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.api.MeetingApiConstants;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * "Month" tab: the user's work meetings (myMeeting.getWorkMeetingBGD) as one flat list; a row opens
 * the meeting's detail.
 */
public final class WeeklyCalendarFragment extends Fragment implements ResultListener {
    /** Static, so the offline runnable can show its dialog; set in onAttach. */
    public static VOfficeActivity hostActivity;
    Context appContext;
    PullToRefreshListView listMeetings;
    ProgressBar progressBar;
    TextView emptyText;
    /**
     * The adapter holds this same list, so clearing it, filling it and notifying the adapter is
     * how new data reaches the list.
     */
    ArrayList<Meeting> meetings = new ArrayList<Meeting>();
    CalendarListAdapter adapter;
    /**
     * When silentRefresh is true, loadWorkMeetings does not show the progress bar, and
     * loadFinished turns true once a load ends or is skipped offline. viewCreated and
     * visibleToUser together gate the first load.
     */
    boolean silentRefresh, loadFinished, viewCreated, visibleToUser;

    public static WeeklyCalendarFragment newInstance(int position) {
        return new WeeklyCalendarFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This is overwritten on every attach, and the cast throws unless the host is a
        // VOfficeActivity.
        hostActivity = (VOfficeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_lich_tuan_bgd, container, false);
        appContext = getActivity();
        view.findViewById(R.id.layout_date).setVisibility(View.GONE);
        view.findViewById(R.id.tv_show_comander_when_no_data).setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.tv_not_calendar);
        emptyText.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.prBarLoading);
        listMeetings = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_lich_hop);
        listMeetings.setOnRefreshListener(new DayPullListener(this));
        // The adapter is kept across view re-creation, so loaded meetings show again with no new
        // request.
        if (adapter == null) adapter = new CalendarListAdapter(getActivity(), meetings);
        listMeetings.setAdapter(adapter);
        viewCreated = true;
        // Whichever of onCreateView and setUserVisibleHint comes second starts the load.
        if (visibleToUser) loadIfEmpty();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && viewCreated) loadIfEmpty();
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadIfEmpty() {
        // Loaded meetings skip the fetch, while after an empty result the next visit fetches
        // again.
        if (meetings.size() > 0) return;
        silentRefresh = false;
        loadFinished = false;
        loadWorkMeetings();
    }

    /** Offline, loadFinished is set so a later pull can retry. */
    final void loadWorkMeetings() {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            loadFinished = true;
            return;
        }
        // vof2UserId is used when it is neither null nor empty. Otherwise userId is used, so a
        // null vof2UserId sends userId.
        String userId = GlobalInfo.vof2UserId != null && GlobalInfo.vof2UserId.length() > 0 ? GlobalInfo.vof2UserId : GlobalInfo.userId;
        ApiRequest request = new ApiRequest();
        request.setRequestCode(2045181);
        request.execute(hostActivity, new MeetingApi().buildUpdateParams(userId, GlobalInfo.userCode, "0",
                DateUtils.getCurrentDateString(), "0"), MeetingApiConstants.getWorkMeetingBgdPath, this);
        // The progress bar is shown after the request starts, unless silentRefresh is set.
        if (!silentRefresh) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        JSONArray array = null;
        try {
            array = new JSONArray(response.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (response.getStatusCode()) {
            case 200:
                try {
                    // The list is cleared first, so a null parse result leaves it empty and the
                    // empty text shows.
                    meetings.clear();
                    ArrayList<Meeting> result = new Meeting().parseMeetingsArray(array);
                    if (result != null) meetings.addAll(result);
                    adapter.notifyDataSetChanged();
                    emptyText.setText(R.string.not_calendar_work);
                    emptyText.setVisibility(meetings.size() > 0 ? View.GONE : View.VISIBLE);
                    // With only one request, each success ends the load here.
                    finishLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoad();
                }
                break;
            case 806:
                // A 806 also ends the load, because no other request is pending in this fragment.
                finishLoad();
                Toast.makeText(appContext, R.string.str_task_not_access, Toast.LENGTH_SHORT).show();
                break;
            case 404:
            case 801:
            case 802:
                // The static flag makes only the first failing response open the login screen. The
                // flags clear the existing task, and the extra carries -1.
                if (!LoginActivity2.loginScreenActive) {
                    LoginActivity2.loginScreenActive = true;
                    Intent intent = new Intent(hostActivity, LoginActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
                    startActivity(intent);
                }
                // The host is finished even when the login screen was already open.
                hostActivity.finish();
                break;
            default:
                finishLoad();
                // The load has already ended, and the dialog is skipped once the fragment is
                // detached.
                if (getActivity() != null) DialogUtils.showError(response.getStatusCode(), response.getBody(), hostActivity);
                break;
        }
    }

    /**
     * Every path that ends a load comes here to hide the progress bar, complete the pull and reset
     * the flags.
     */
    private void finishLoad() {
        progressBar.setVisibility(View.GONE);
        listMeetings.onRefreshComplete();
        silentRefresh = false;
        loadFinished = true;
    }
}
