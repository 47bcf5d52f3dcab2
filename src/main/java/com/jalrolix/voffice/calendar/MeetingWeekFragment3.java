/*
 * Loads the week's meetings and the commander list the first time the tab is visible with its view
 * built. It shows the meetings through a CalendarAdapter and the commanders' names in one text
 * line. Both requests report to onResultReceived, which tells them apart by request code. The
 * meetings response fills groups and ends the load through finishLoad, while the commander
 * response only sets the names line. A 404, 801 or 802 from either request opens the login screen
 * and finishes the host activity.
 */
package com.jalrolix.voffice.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
 * "Overview" tab: this week's meetings grouped by person, with the week's commanders named above
 * the list.
 */
public final class MeetingWeekFragment3 extends Fragment implements ResultListener {
    VOfficeActivity activity;
    Context context;
    PullToRefreshListView listView;
    ProgressBar progressBar;
    TextView emptyText;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    ArrayList<MeetingGroup> groups = new ArrayList<MeetingGroup>();
    CalendarAdapter adapter;
    /**
     * Shown only when at least one commander name was received.
     */
    TextView commanderText;
    /**
     * Passed unchanged as the type of the week-meetings request.
     */
    String meetingType = "5";
    /**
     * When refreshing is true, loadMeetingWeek does not show the progress bar, and dataLoaded
     * marks a load that ended or was skipped offline. viewCreated and visibleToUser must both be
     * true before the first load runs.
     */
    boolean refreshing, dataLoaded, viewCreated, visibleToUser;

    public static MeetingWeekFragment3 newInstance(int position) {
        return new MeetingWeekFragment3();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws unless the host is a VOfficeActivity, and every request and redirect
        // goes through it.
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_lich_tuan_bgd, container, false);
        context = getActivity();
        view.findViewById(R.id.layout_date).setVisibility(View.GONE);
        commanderText = (TextView) view.findViewById(R.id.tv_show_comander_when_no_data);
        commanderText.setVisibility(View.GONE);
        emptyText = (TextView) view.findViewById(R.id.tv_not_calendar);
        emptyText.setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.prBarLoading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list_lich_hop);
        listView.setOnRefreshListener(new WeekPullListener(this));
        // The adapter survives view re-creation, so earlier groups reappear without a fetch.
        if (adapter == null) adapter = new CalendarAdapter(getActivity(), 0, groups, false);
        listView.setAdapter(adapter);
        viewCreated = true;
        // The first load waits for both the view and visibility, whichever arrives last.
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
        // Loaded groups skip the fetch. An empty result leaves groups empty, so the next visit
        // tries again.
        if (groups.size() > 0) return;
        refreshing = false;
        dataLoaded = false;
        loadMeetingWeek(meetingType);
        loadCommanderList();
    }

    /** Offline, dataLoaded is set so a later pull can retry. */
    final void loadMeetingWeek(String type) {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            dataLoaded = true;
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(158111725);
        request.execute(activity, new MeetingApi().buildListParams(type, 0), MeetingApiConstants.getLstMeetingWeekPath, this);
        // The progress bar is shown after the request starts, unless refreshing is set.
        if (!refreshing) progressBar.setVisibility(View.VISIBLE);
    }

    final void loadCommanderList() {
        // When offline this returns silently, leaving the error dialog to loadMeetingWeek.
        if (!VofficeUtils.isNetworkConnected(context)) return;
        ApiRequest request = new ApiRequest();
        request.setRequestCode(2045183);
        request.execute(activity, new MeetingApi().createWeekParams(GlobalInfo.groupId, 0),
                MeetingApiConstants.getMeetingComanderResultPath, this);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        JSONArray array = null;
        try {
            // A failed parse is logged and array stays null.
            array = new JSONArray(response.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (response.getStatusCode()) {
            case 200:
                try {
                    if (requestCode == 2045183) {
                        ArrayList<Commander> result = new Commander().parseCommanderArray(array);
                        StringBuilder names = new StringBuilder();
                        // Names are joined with ", ", so staff "A" and "B" give "A, B". A null or
                        // empty result gives no names, and the line is hidden.
                        for (int i = 0; result != null && i < result.size(); i++) {
                            if (names.length() > 0) names.append(", ");
                            names.append(result.get(i).getStaffName());
                        }
                        // The joined names fill the str_commander format, and the result is parsed
                        // as HTML. Markup in the string resource is rendered, and a name
                        // containing < or & is read as markup too.
                        commanderText.setText(Html.fromHtml(getString(R.string.str_commander, names.toString())));
                        commanderText.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        groups.clear();
                        groups.addAll(MeetingGroup.group(new Meeting().parseMeetingsArray(array), false));
                        adapter.notifyDataSetChanged();
                        emptyText.setText(R.string.not_calendar_work);
                        emptyText.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
                        finishLoad();
                    }
                } catch (Exception e) {
                    // The load is ended even when parsing fails, so the progress bar is never left
                    // up.
                    e.printStackTrace();
                    finishLoad();
                }
                break;
            case 806:
                Toast.makeText(context, R.string.str_task_not_access, Toast.LENGTH_SHORT).show();
                // A 806 for the commander request does not touch the load state, because that
                // belongs to the meetings request.
                if (requestCode != 2045183) finishLoad();
                break;
            case 404:
            case 801:
            case 802:
                // The static flag means only the first failing response launches the login screen.
                // The flags clear the existing task, and the extra carries -1.
                if (!LoginActivity2.loginScreenActive) {
                    LoginActivity2.loginScreenActive = true;
                    Intent intent = new Intent(activity, LoginActivity2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
                    startActivity(intent);
                }
                // The host finishes on each of these statuses, even when the login screen was
                // already open.
                activity.finish();
                break;
            default:
                finishLoad();
                // The dialog is skipped when the fragment is no longer attached.
                if (getActivity() != null) DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
                break;
        }
    }

    /**
     * This is the single end of a load. It hides the progress bar, completes the pull and marks
     * the data loaded.
     */
    private void finishLoad() {
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        refreshing = false;
        dataLoaded = true;
    }
}
