/*
 * Shows a pull-to-refresh, paged list of missions filtered by a unit, a status and a from/to date
 * range, with tappable spans in the top bar that open the pickers. Loading is a chain of
 * ApiRequest calls, and every reply comes back through onResultReceived by request code. The
 * status list is fetched first; its parser requests the organization list, and the unit parser
 * then requests the mission count and the first mission page. The static
 * WorkTabFragment.searchKeyword chooses between allMissions and searchMissions, and each list
 * keeps its own offset and end flag. The units and statuses lists, with their selected indexes,
 * must be filled before any mission request, because that request indexes them.
 */
package com.jalrolix.voffice.work;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.PersonalItem;
import com.jalrolix.voffice.workpersonal.StatusAdapter;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.PositionListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.TextListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jalrolix.voffice.unitmission.ListPostTask;

/**
 * Acts as its own click listener, API result listener and text listener. The no-argument
 * constructor leaves orgType at 1.
 */
@SuppressLint("NewApi")
public class UnitsAssignedFragment extends Fragment implements View.OnClickListener,ResultListener,
        TextListener {
    /**
     * Selects the organization list. A value of 1 sends ORG_FILTER to one Meeting endpoint, 5
     * calls another endpoint with no parameters, and any other value makes requestOrgList start no
     * request. The same value is passed into every mission query and to the position callback.
     */
    public int orgType = 1;

    public UnitsAssignedFragment() {
        super();
    }

    /**
     * The value set here also filters updateMissionInList, which ignores any mission whose
     * getSequence() differs from it.
     */
    public UnitsAssignedFragment(int orgType){
        super();
        this.orgType = orgType;
    }

    public static String typeCall="TYPE_CALL";
    public static int excludedStatusCode = 11;
    /**
     * Index into statuses, used by every mission query and by the status label. parseStatuses may
     * move it to the entry whose value is 8.
     */
    public int selectedStatusIndex = 0;
    TextView tvUnit;
    LinearLayout loadingLayout;
    ProgressBar loadingProgress;
    PullToRefreshListView listView;
    /**
     * Missions shown when no search keyword is active. appendAllMissions grows it page by page and
     * clears it on a refresh.
     */
    List<MissionItem> allMissions;
    WorkListAdapter missionAdapter;
    TextView emptyView;
    /**
     * True while a mission page is in flight. loadMoreIfNeeded does nothing while it is set.
     */
    boolean isLoading;
    String toDate = "";
    String fromDate = "";
    /**
     * Request codes that match the cases of onResultReceived. The status-list request uses the
     * literal 4 for the same purpose.
     */
    private final int typeMissionList = 1;
    private final int typeMissionCount = 2;
    private final int typeUnitList = 3;
    /**
     * Missions for the current search keyword, kept apart from allMissions so that switching modes
     * does not mix the two lists.
     */
    List<MissionItem> searchMissions;
    String searchKeyword = "";
    /**
     * Each flag is set once a page comes back shorter than pageSize, or the server answers 404 or
     * 806. Once set, loadMoreIfNeeded stops requesting pages for that mode.
     */
    private boolean noMoreAllMissions = false;
    private boolean noMoreSearchMissions = false;
    /**
     * True from a pull-to-refresh until the first page arrives. The append methods then clear the
     * old rows before adding the new ones.
     */
    boolean isRefreshing = false;
    protected int pageSize = GlobalInfo.listLimit;
    Activity activity;
    /**
     * Next offset for each list. After each appended page it is set to the list's size, so it
     * equals the number of rows already held.
     */
    int allPageOffset = 0;
    int searchOffset = 0;
    protected Boolean loadingState = false;
    private RelativeLayout topSearchLayout;
    private TextView tvTime;
    private TextView tvStatus;
    private ImageView imgRefresh;
    /**
     * False until onCreateView has run once. On a later view creation, the kept adapter is
     * reattached instead of reloading the data.
     */
    private boolean viewsInitialized = false;
    boolean isEnglish;
    Dialog statusDialog;
    Dialog unitDialog;
    CalendarPickerDialog requestHelper;
    private ReloadBroadcastReceiver statusReceiver;
    private PositionListener callback;
    boolean topBarHidden = false;
    /**
     * Both fields hold the response body of the count request. defaultStatusCode changes only when
     * no global keyword is set, so each mode shows its own count.
     */
    String defaultStatusCode = "0";
    private String currentStatusCode = "0";

    int firstVisibleItem;
    int visibleItemCount;
    int scrollState = 0;
    private int paddingDp = 0;
    boolean emptyShown = false;
    boolean topBarAnimating = false;
    boolean topBarLocked = false;
    /** Set while the date picker, the status dialog or the unit dialog is up, so a tap opens one. */
    boolean datePickerShowing, statusDialogShown, isUnitDialogShowing;
    /** The list's first row top, first visible index and top at the last counted scroll move. */
    int lastScrollTop, lastFirstVisibleItem, lastChildTop;
    /**
     * Index into units. Index 0 is the "all" entry that parseUnits always puts first.
     */
    int selectedUnitIndex = 0;
    StatusAdapter unitAdapter;
    StatusAdapter statusAdapter;
    /**
     * The last page or organization request; each new one cancels this one first. Count and status
     * requests are not stored here, so this code never cancels them.
     */
    private ApiRequest requestTask;

    /**
     * Shared by reference with unitAdapter. For that reason parseUnits refills it with clear and
     * addAll rather than replacing it.
     */
    ArrayList<PersonalItem> units = new ArrayList<PersonalItem>();
    private ArrayList<PersonalItem> statuses = new ArrayList<PersonalItem>();
    private final int pageLimit = 4;

    /**
     * Replaces any open picker with a new CalendarPickerDialog, preset to the date parsed from
     * dateLabel. DateSelectedCallback receives isEndDate so it can tell which end of the range is
     * being picked. ResetFlagRunnable is posted to run one second later.
     */
    final void showDatePicker(String dateLabel, boolean isEndDate) {
        if (requestHelper != null)
            requestHelper.dismiss();
        requestHelper = new CalendarPickerDialog();
        Date initialDate = DateUtils.parseDate(dateLabel, activity);
        requestHelper.showDatePicker(activity, GlobalInfo.fromDateKey, initialDate, new DateSelectedCallback(this, isEndDate));

        Handler handler = new Handler();
        handler.postDelayed(new ResetFlagRunnable(this), 1000);
    }

    /**
     * Builds the status dialog only once: later calls return at once because statusDialog stays
     * set, and showing it is left to showStatusDialogCentered. The adapter is bound to the
     * statuses list itself, so when parseStatuses refills that list the dialog reflects it.
     */
    private void showStatusDialog() {

        if (statusDialog != null)
            return;

        DisplayMetrics metrics = activity.getBaseContext().getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Divide the screen on different ratio
        int portraitWidthPercent = 90;
        int portraitHeightPercent = 90;

        int landscapeWidthPercent = 50;
        int landscapeHeightPercent = 70;

        int dialogWidth;
        int dialogHeight;
        // Example: a 1080x1920 portrait screen gives a 972x1728 dialog, and a 1920x1080 landscape
        // screen gives 960x756. A square screen takes the landscape branch.
        if (screenWidth < screenHeight) {

            dialogWidth = (screenWidth * portraitWidthPercent) / 100;
            dialogHeight = (screenHeight * portraitHeightPercent) / 100;
        } else {
            dialogWidth = (screenWidth * landscapeWidthPercent) / 100;
            dialogHeight = (screenHeight * landscapeHeightPercent) / 100;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.popup_choose_status, null);

        statusDialog = new Dialog(activity, R.style.MyDialogTheme);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(dialogView);
        statusDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        statusDialog.setOnDismissListener(new TaskDialogDismissListener(this));

        statusDialog.setCanceledOnTouchOutside(true);

        ListView lvChooseStatus = (ListView) dialogView
                .findViewById(R.id.lv_chooseStatus);
        statusAdapter = new StatusAdapter(
                activity,
                selectedStatusIndex,
                statuses);
        lvChooseStatus.setAdapter(statusAdapter);
        lvChooseStatus
                .setOnItemClickListener(new TaskFilterItemClickListener(this));

        statusAdapter.setSelectedIndex(selectedStatusIndex);

        TextView btnCancel = (TextView) dialogView
                .findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(new DismissDialogClickListener(this));
    }

    /**
     * Builds the unit dialog only once, from the same layout as the status dialog but with a new
     * title. onCreateView calls it before any data arrives, so unitAdapter already exists when
     * parseUnits calls notifyDataSetChanged on it.
     */
    private void showUnitDialog() {

        if (unitDialog != null)
            return;

        DisplayMetrics metrics = activity.getBaseContext().getResources()
                .getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Divide the screen on different ratio
        int portraitWidthPercent = 90;

        int landscapeWidthPercent = 50;
        int landscapeHeightPercent = 70;

        int dialogWidth;
        int dialogHeight;
        // In portrait the height wraps the content. resizeUnitDialog later switches it to 90% of
        // the screen once there are 10 or more units.
        if (screenWidth < screenHeight) {

            dialogWidth = (screenWidth * portraitWidthPercent) / 100;
            dialogHeight = LayoutParams.WRAP_CONTENT;
        } else {
            dialogWidth = (screenWidth * landscapeWidthPercent) / 100;
            dialogHeight = (screenHeight * landscapeHeightPercent) / 100;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.popup_choose_status, null);

        unitDialog = new Dialog(activity, R.style.MyDialogTheme);
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.setContentView(dialogView);
        unitDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        unitDialog
                .setOnDismissListener(new MissionDialogDismissListener(this));

        unitDialog.setCanceledOnTouchOutside(true);

        TextView title = (TextView) dialogView
                .findViewById(R.id.tv_title_popup);
        title.setText(activity.getResources().getString(
                R.string.title_choose_unit));

        ListView lvChooseStatus = (ListView) dialogView
                .findViewById(R.id.lv_chooseStatus);
        unitAdapter = new StatusAdapter(
                activity,
                selectedUnitIndex,
                units);
        lvChooseStatus.setAdapter(unitAdapter);
        lvChooseStatus.setOnItemClickListener(new FilterItemClickListener(this));

        TextView btnCancel = (TextView) dialogView
                .findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(new FilterDismissListener(this));
    }

    /**
     * Multiplies dp by the display density and truncates toward zero. For example, at density
     * 2.75, 55 dp gives 151.25, which is returned as 151.
     */
    final int dpToPx(int dp) {
        Resources r = activity.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }

    /**
     * Queries the same search endpoint as the page request, but with isCount set, using the
     * selected unit's id and the selected status code. The reply goes to
     * handleDefaultStatusResponse. Nothing is sent while offline.
     */
    final void requestMissionCount() {
        if (!VofficeUtils.isNetworkConnected(activity))
            return;

        ApiRequest request = new ApiRequest();
        request.setRequestCode(typeMissionCount);
        // For unit items, getStatus() holds the organization id, so the "all" entry sends 0.
        int unitId = units.get(selectedUnitIndex)
                .getStatus();

        MissionRequestBuilder builder = new MissionRequestBuilder();
        Map<String, Object> params = builder.buildAdvancedSearchParams(searchKeyword,
                String.valueOf(unitId),orgType,
                statuses.get(selectedStatusIndex)
                        .getStatus(),
                fromDate, toDate, 1000,
                "1");

        // The isCount flag separates this query from a page request. Its reply body becomes the
        // number shown beside the status name.
        params.put("isCount", 1);

        request.execute(
                activity,
                params,
                "missionAction.findMissionByCondition",
                UnitsAssignedFragment.this);
    }

    /**
     * Stores the body as the count before checking the status code, so an error body also lands in
     * currentStatusCode. setStatusText adds it to the label only if it parses as an integer.
     * Status 802 finishes the host activity.
     */
    private void handleDefaultStatusResponse(ApiResponse response) {
        int respStatus = response.getStatusCode();
        String data = response.getBody();
        currentStatusCode = data;

        if (WorkTabFragment.searchKeyword == null || WorkTabFragment.searchKeyword.length() == 0) {
            defaultStatusCode = data;
        }

        if (respStatus == 200) {
            if (data != null && data.length() > 0) {
                setStatusText(data);
            }
        }
        else if (respStatus == 802){
            activity.finish();
        }
    }

    /**
     * Maps each JSON object to a MissionItem, copying only the keys that are present. orgAssignId
     * goes to reporter, orgPerformId to department and orgType to missionCode. An entry that
     * throws is still added, with whatever fields were set before the error. A null or empty array
     * gives an empty list.
     */
    private List<MissionItem> parseMissions(JSONArray array) {
        List<MissionItem> items = new ArrayList<MissionItem>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                MissionItem item = new MissionItem();
                try {
                    JSONObject object = array.getJSONObject(i);
                    if (object.has("missionId"))
                        item.setMissionId(object.getString("missionId"));

                    if (object.has("missionName"))
                        item.setMissionName(object.getString("missionName"));

                    if (object.has("dateStart"))
                        item.setDateStart(object.getString("dateStart"));

                    if (object.has("dateComplete"))
                        item.setDateComplete(object.getString("dateComplete"));

                    if (object.has("orgAssignId"))
                        item.setReporter(object.getString("orgAssignId"));
                    if (object.has("ORG_ASSIGN_NAME"))
                        item.setOrgAssignName(object.getString("ORG_ASSIGN_NAME"));
                    if (object.has("orgPerformId"))
                        item.setDepartment(object.getString("orgPerformId"));

                    if (object.has("orgType"))
                        item.setMissionCode(object.getString("orgType"));

                    if (object.has("ORG_PERFORM_NAME"))
                        item.setOrgPerformName(object.getString("ORG_PERFORM_NAME"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(item);
            }
        }
        return items;
    }

    /**
     * A body that is not a JSON array becomes null, which the append methods treat as an empty
     * page. The keyword held at reply time decides which list receives the page.
     */
    private void handleMissionListResponse(ApiResponse response) {
        int respStatus = response.getStatusCode();
        String msg = response.getBody();

        JSONArray missionList;

        try {
            missionList = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
            missionList = null;
        }

        if (respStatus == 200) {

            if (searchKeyword != null && searchKeyword.length() > 0)
                appendSearchMissions(missionList);
            else
                appendAllMissions(missionList);

        } else if (respStatus == 404 || respStatus == 806) {

            // Codes 404 and 806 end paging for the current mode without changing the rows. The
            // empty label is shown only when no rows were loaded earlier.
            if (searchKeyword != null && searchKeyword.length() > 0) {
                noMoreSearchMissions = true;
                if (searchMissions.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    emptyShown = false;
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyShown = true;
                }
            } else {
                noMoreAllMissions = true;
                if (allMissions.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                    emptyShown = false;
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyShown = true;
                }
            }

            // Clears the loaders and isLoading and ends any pull-to-refresh, so paging can resume
            // later.
            loadingLayout.setVisibility(View.GONE);
            isRefreshing = false;
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            listView.onRefreshComplete();
        } else if (respStatus == 802) {

        } else {

            loadingLayout.setVisibility(View.GONE);
            isRefreshing = false;
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
            listView.onRefreshComplete();

            // Builds the error dialog. A non-empty body is shown as the message with code -100;
            // otherwise code 404 is shown with an empty message. Nothing is shown once the
            // fragment is detached.
            int errorCode = 404;
            if (msg != null && msg.length() > 0) {
                errorCode = -100;
                if (getActivity() == null) {
                    return;
                }

                DialogUtils.showError(errorCode, msg, getActivity());
            } else {
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showError(errorCode, "",
                        getActivity());
            }
        }
    }

    /**
     * First request of the load chain. The locale follows the language preference read in
     * onCreateView. While offline, it posts ConclusionRefreshRunnable to run 200 ms later instead
     * of requesting.
     */
    private void requestStatusList() {
        if (!VofficeUtils.isNetworkConnected(activity)) {

            Handler handler = new Handler();
            handler.postDelayed(new ConclusionRefreshRunnable(this), 200);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(4);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("locale", isEnglish ? "en" : "vi");

        request.execute(activity, params,
                "missionAction.getListMissionStatus",
                this);
    }

    /**
     * Only a 200 reply continues the chain through parseStatuses. A body that fails to parse, and
     * codes 404, 802 and 806, all stop the chain without a message.
     */
    private void handleStatusListResponse(ApiResponse response) {
        int respStatus = response.getStatusCode();
        String msg = response.getBody();

        JSONArray statusList;

        if (respStatus == 200) {
            try {
                statusList = new JSONArray(response.getBody());
                parseStatuses(statusList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (respStatus == 404 || respStatus == 802 || respStatus == 806) {

        } else {
            int errorCode = 404;
            if (msg != null && msg.length() > 0) {
                errorCode = -100;
                if (getActivity() == null) {
                    return;
                }

                DialogUtils.showError(errorCode, msg, getActivity());
            } else {
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showError(errorCode, "",
                        getActivity());
            }
        }
    }

    /**
     * Second step of the chain, run from parseStatuses. It cancels the pending requestTask and
     * replaces it, and orgType decides the endpoint. While offline, it posts ResetStateRunnable to
     * run 200 ms later instead.
     */
    private void requestOrgList() {
        if (requestTask != null)
            requestTask.cancel(true);

        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new ResetStateRunnable(this), 200);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(typeUnitList);
        if (orgType == 1){
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(RequestKeys.ORG_FILTER, 1);
            requestTask.execute(
                    activity,
                    params,
                    "Meeting.getListOrgPerformInAdvanceSearch",
                    UnitsAssignedFragment.this);
        }
        else if (orgType == 5){
            requestTask.execute(activity, new HashMap<String, Object>(),
                    "Meeting.getListOrganizationsAssign", UnitsAssignedFragment.this);
        }

    }

    /**
     * The local JSONArray named units hides the field of the same name. Only a 200 reply reaches
     * parseUnits, which continues the chain even when the array is null.
     */
    private void handleUnitListResponse(ApiResponse response) {
        int respStatus = response.getStatusCode();
        String msg = response.getBody();

        JSONArray units;

        try {
            units = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
            units = null;
        }

        if (respStatus == 200) {
            parseUnits(units);
        } else if (respStatus == 404 || respStatus == 802 || respStatus == 806) {

        } else {

            int errorCode = 404;
            if (msg != null && msg.length() > 0) {
                errorCode = -100;
                if (getActivity() == null) {
                    return;
                }

                DialogUtils.showError(errorCode, msg, getActivity());
            } else {
                if (getActivity() == null) {
                    return;
                }
                DialogUtils.showError(errorCode, "",
                        getActivity());
            }
        }
    }

    /**
     * Sends a page query built from the advanced-search parameters: keyword, selected unit id,
     * orgType, selected status code, date range and offset. It requires units and statuses to be
     * non-empty and both selected indexes to be in range; otherwise the get calls throw.
     */
    final void requestMissionsPage(String keyword, int offset) {
        if (requestTask != null)
            requestTask.cancel(true);

        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new ResetViewStateRunnable(this), 200);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(typeMissionList);

        int unitId = units.get(selectedUnitIndex)
                .getStatus();
        MissionRequestBuilder builder = new MissionRequestBuilder();
        Map<String, Object> params = builder.buildAdvancedSearchParams(keyword,
                String.valueOf(unitId), orgType,statuses.get(selectedStatusIndex).getStatus(),
                fromDate, toDate, offset,
                "1");

        requestTask.execute(
                activity,
                params,
                "missionAction.findMissionByCondition",
                UnitsAssignedFragment.this);
    }

    /**
     * Works like requestMissionsPage but builds its parameters with buildSearchParams. Only
     * reloadSearchMissions calls it.
     */
    private void requestSearchMissionsPage(String keyword, int offset) {
        if (requestTask != null)
            requestTask.cancel(true);

        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new ResetFormRunnable(this), 200);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(typeMissionList);

        int unitId = units.get(selectedUnitIndex)
                .getStatus();
        MissionRequestBuilder builder = new MissionRequestBuilder();
        Map<String, Object> params = builder.buildSearchParams(keyword,
                String.valueOf(unitId), orgType,statuses.get(selectedStatusIndex).getStatus(),
                fromDate, toDate, offset,
                "1");

        requestTask.execute(
                activity,
                params,
                "missionAction.findMissionByCondition",
                UnitsAssignedFragment.this);
    }

    /**
     * Wires the pull-to-refresh, scroll and item-click listeners, each holding this fragment. It
     * also queues ListPostTask on the list's message queue.
     */
    private void bindRefreshEvents() {
        listView.post(new ListPostTask(listView));
        listView.setOnRefreshListener(new ConclusionRefreshListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    /**
     * Looks up the views and seeds the date range. toDate is today and fromDate is 30 days
     * earlier, each formatted dd/MM/yyyy. Each is set only while still empty, so a range the user
     * picked survives view recreation. The list starts invisible.
     */
    private void bindViews(View rootView) {
        emptyView = (TextView) rootView.findViewById(R.id.tvNodata);
        if (emptyShown)
            emptyView.setVisibility(View.VISIBLE);
        loadingProgress = (ProgressBar) rootView.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);

        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listView.setVisibility(View.INVISIBLE);

        tvTime = (TextView) rootView.findViewById(R.id.tvTime);
        imgRefresh = (ImageView) rootView.findViewById(R.id.img_refresh);
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        Date to_date = c.getTime();
        if (toDate.length() <= 0)
            toDate = df.format(to_date);

        Calendar _c = Calendar.getInstance();
        _c.add(Calendar.DATE, -30);
        Date _to_date = _c.getTime();
        if (fromDate.length() <= 0)
            fromDate = df.format(_to_date);

        setDateRangeText();

        tvUnit = (TextView) rootView.findViewById(R.id.tvUnit);
        topSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rlTopSearch);
    }

    /**
     * Requests the next page of the active list at its stored offset. It does so only when that
     * list already has rows, no page is loading and the end flag is clear. Example: after two full
     * pages of 20 rows, allPageOffset is 40 and the next request starts there.
     */
    final void loadMoreIfNeeded() {
        if (searchKeyword != null && searchKeyword.length() > 0) {
            if (!noMoreSearchMissions) {
                if (searchMissions != null && searchMissions.size() > 0
                        && !isLoading) {

                    loadingState = true;
                    isLoading = true;
                    loadingLayout.setVisibility(View.VISIBLE);

                    requestMissionsPage(searchKeyword, searchOffset);
                }
            }
        } else {
            if (!noMoreAllMissions) {
                if (!isLoading) {
                    if (allMissions != null && allMissions.size() > 0) {

                        requestMissionsPage("", allPageOffset);

                        loadingState = true;
                        isLoading = true;
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds units with an "all" entry (id 0) first, then one item per organization; an entry
     * whose parse throws is left out. It then resizes the unit dialog for the new count and
     * updates the unit label and top bar. Finally it restarts paging at offset 0 and requests the
     * mission count alongside.
     */
    private void parseUnits(JSONArray array) {

        if (units != null) {
            units.clear();
        }

        List<PersonalItem> items = new ArrayList<PersonalItem>();
        PersonalItem allItem = new PersonalItem();
        allItem.setStatus(0);
        allItem.setName(activity.getResources().getString(
                R.string.documentlist));
        items.add(allItem);

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                PersonalItem item = new PersonalItem();
                try {
                    JSONObject object = array.getJSONObject(i);

                    if (object.has("sysOrganizationId"))
                        item.setStatus(object.getInt("sysOrganizationId"));

                    if (object.has("name"))
                        item.setName(object.getString("name"));

                    items.add(item);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

        }

        units.addAll(items);
        resizeUnitDialog();
        unitAdapter.notifyDataSetChanged();

        // With only the "all" entry there is no unit to pick, so the unit label is hidden.
        if (units.size() != 0) {
            if (units.size() > 1) {
                setUnitText();
                updateTopBarLayout();
            } else {
                tvUnit.setVisibility(View.GONE);
            }

            emptyView.setVisibility(View.GONE);
            emptyShown = false;
            requestMissionCount();

            // The active mode's offset is reset so that counting starts from zero with the first
            // reply.
            String keyword = "";
            if (searchKeyword != null && searchKeyword.length() > 0) {
                searchOffset = 0;
                keyword = searchKeyword;
            } else {
                allPageOffset = 0;
            }

            requestMissionsPage(keyword, 0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds statuses with an "all" entry (code 100) first and skips code 11. It then updates
     * the label, builds the status dialog and requests the organizations. Example: values 3, 8, 11
     * and 5 give the entries all, 3, 8 and 5, with selectedStatusIndex 2.
     */
    private void parseStatuses(JSONArray array) {

        if (statuses != null) {
            statuses.clear();
        }

        List<PersonalItem> items = new ArrayList<PersonalItem>();

        PersonalItem personalItem = new PersonalItem();
        personalItem.setStatus(100);
        personalItem.setName(activity.getResources().getString(R.string.title_all_status));
        items.add(personalItem);

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                PersonalItem item = new PersonalItem();
                try {
                    JSONObject object = array.getJSONObject(i);

                    // An entry without a value keeps statusCode 1, so it is listed but never
                    // preselected.
                    int statusCode = 1;
                    if (object.has("value")) {
                        item.setStatus(object.getInt("value"));
                        statusCode = object.getInt("value");
                    }

                    // Status 8 becomes the preselected entry
                    if (statusCode == 8){
                        // Preselects status code 8 by its position in the final list, after the
                        // "all" entry added first and any listed status before it.
                        selectedStatusIndex = items.size();
                    }
                    if (object.has("name"))
                        item.setName(object.getString("name"));

                    if (statusCode != 11)
                        items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        statuses.addAll(items);

        // Uses the count stored for the current mode, so the label shows it next to the status
        // name.
        if (WorkTabFragment.searchKeyword == null || WorkTabFragment.searchKeyword.length() == 0) {
            setStatusText(defaultStatusCode);
        } else {
            setStatusText(currentStatusCode);
        }
        showStatusDialog();

        requestOrgList();
    }

    /**
     * Restarts loading with the units and statuses already held, without fetching them again. It
     * hides the indicators, notifies the callback with orgType if one is set, requests the count
     * and reloads page 0 of the active mode. Because isRefreshing is set, the first reply replaces
     * the rows.
     */
    final void refreshUnits() {
        isRefreshing = true;
        isLoading = true;
        loadingLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        loadingState = false;
        if (callback != null)
            callback.onPositionChanged(orgType);

        if (units.size() != 0) {
            if (units.size() > 1) {
                setUnitText();
                updateTopBarLayout();
            } else {
                tvUnit.setVisibility(View.GONE);
            }

            emptyView.setVisibility(View.GONE);
            emptyShown = false;
            requestMissionCount();

            String keyword = "";
            if (searchKeyword != null && searchKeyword.length() > 0) {
                searchOffset = 0;
                keyword = searchKeyword;
            } else {
                allPageOffset = 0;
            }

            requestMissionsPage(keyword, 0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
            loadingLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Works like refreshUnits, but always uses requestSearchMissionsPage, passing the keyword or
     * an empty string. It leaves the unit label and top bar unchanged.
     */
    final void reloadSearchMissions() {
        isRefreshing = true;
        isLoading = true;
        loadingLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        loadingState = false;
        callback.onPositionChanged(orgType);
        requestMissionCount();

        if (searchKeyword != null && searchKeyword.length() > 0) {
            requestSearchMissionsPage(searchKeyword, 0);
        } else {
            requestSearchMissionsPage("", 0);
        }
    }

    /**
     * Builds "from <fromDate> to <toDate>" and makes each date a clickable span. The from span
     * starts after the label and one space and is as long as fromDate. With a 4-character label
     * and a 10-character dd/MM/yyyy date, it covers characters 5 to 15. The to span runs from the
     * end of the to label to the end of the text, so it includes the space before toDate.
     */
    final void setDateRangeText() {
        String tvTimeText = activity.getResources().getString(
                R.string.text_from) + " " + fromDate + " "
                + activity.getResources().getString(R.string.text_to) + " "
                + toDate;
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvTimeText);

        DetailLinkSpan fromDateSpan = new DetailLinkSpan(this);

        ApproveLinkSpan toDateSpan = new ApproveLinkSpan(this);

        String fromBaseString = activity.getResources().getString(
                R.string.text_from)
                + " " + fromDate;
        String toBaseString = fromBaseString + " "
                + activity.getResources().getString(R.string.text_to);

        ssb.setSpan(fromDateSpan, activity.getResources().getString(
                R.string.text_from)
                .length() + 1, activity.getResources().getString(
                R.string.text_from)
                .length()
                + fromDate.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(toDateSpan, toBaseString.length(),
                ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the spans to receive taps.
        tvTime.setMovementMethod(LinkMovementMethod.getInstance());
        tvTime.setHighlightColor(Color.BLACK);
        tvTime.setText(ssb);
    }

    private void bindRefreshIcon() {
        imgRefresh.setOnClickListener(this);
    }

    /**
     * Rearranges the status, date and unit labels for the current orientation and sets the list's
     * top padding so rows start below them. Landscape puts status and date on one line with the
     * unit below, using 55 dp with a unit line or 35 dp without. Portrait and square stack all
     * three labels, using 82 dp or 62 dp. In both layouts the unit line adds 20 dp. The refresh
     * icon is visible only in landscape.
     */
    final void updateTopBarLayout() {
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvStatus.setLayoutParams(statusParams);

            RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            timeParams.addRule(RelativeLayout.RIGHT_OF, tvStatus.getId());
            tvTime.setLayoutParams(timeParams);

            RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            unitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            unitParams.addRule(RelativeLayout.BELOW, tvStatus.getId());
            tvUnit.setLayoutParams(unitParams);

            if (units.size() > 1) {
                paddingDp = 55;
            } else {
                paddingDp = 35;
            }
            listView.getRefreshableView().setPadding(0, dpToPx(paddingDp), 0, 0);

            imgRefresh.setVisibility(View.VISIBLE);

        } else {
            RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvStatus.setLayoutParams(statusParams);

            RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            timeParams.addRule(RelativeLayout.BELOW, tvStatus.getId());
            timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            tvTime.setLayoutParams(timeParams);

            RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            unitParams.addRule(RelativeLayout.BELOW, tvTime.getId());
            unitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvUnit.setLayoutParams(unitParams);

            if (units.size() > 1) {
                paddingDp = 82;
            } else {
                paddingDp = 62;
            }
            listView.getRefreshableView().setPadding(0, dpToPx(paddingDp), 0, 0);

            imgRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Writes "Status <name> (count)" with the name and count clickable. For example, txt "12"
     * gives " (12)", while a txt that is not an integer drops the count. Nothing is written until
     * statuses has entries.
     */
    final void setStatusText(String txt) {

        if (statuses != null && statuses.size() > 0) {

            String statusCount = "";
            try {
                statusCount = " (" + Integer.parseInt(txt) + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
            String tvStatusText = activity.getResources().getString(
                    R.string.text_status)
                    + " " + statuses.get(selectedStatusIndex).getName()
                    + statusCount;
            SpannableStringBuilder ssb = new SpannableStringBuilder(tvStatusText);
            LoadMoreSpan clickableSpan = new LoadMoreSpan(this);
            String base = activity.getResources().getString(
                    R.string.text_status);
            // The span starts right after the label, so it covers the space, the name and the
            // count.
            ssb.setSpan(clickableSpan, base.length(), ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvStatus.setMovementMethod(LinkMovementMethod.getInstance());
            tvStatus.setHighlightColor(Color.BLACK);
            tvStatus.setText(ssb);
        }

    }

    /**
     * Writes the unit label with the selected unit's name clickable. It makes the label visible
     * only when there is at least one real unit besides "all", and this method never hides it.
     */
    final void setUnitText() {
        if (units.size() == 0)
            return;

        if (units.size() > 1) {
            tvUnit.setVisibility(View.VISIBLE);
        }
        final String base = activity.getResources().getString(R.string.contacts_donvilabel);
        String tvUnitText = base
                + " " + units.get(selectedUnitIndex).getName();

        SpannableStringBuilder ssb = new SpannableStringBuilder(tvUnitText);
        MissionDialogSpan unitSpan = new MissionDialogSpan(this);
        ssb.setSpan(unitSpan, base.length(), ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvUnit.setMovementMethod(LinkMovementMethod.getInstance());
        tvUnit.setHighlightColor(Color.BLACK);
        tvUnit.setText(ssb);
    }

    /**
     * Shows the dialog built by showStatusDialog, then centers and sizes it after showing it. Here
     * the landscape height is 90%, compared with 70% at construction. statusDialog must already
     * exist.
     */
    final void showStatusDialogCentered() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int portraitWidthPercent = 90;
        int portraitHeightPercent = 90;

        int landscapeWidthPercent = 50;
        int landscapeHeightPercent = 90;

        int dialogWidth;
        int dialogHeight;
        if (screenWidth < screenHeight) {

            dialogWidth = (screenWidth * portraitWidthPercent) / 100;
            dialogHeight = (screenHeight * portraitHeightPercent) / 100;
        } else {
            dialogWidth = (screenWidth * landscapeWidthPercent) / 100;
            dialogHeight = (screenHeight * landscapeHeightPercent) / 100;
        }

        statusDialog.show();

        statusDialog.getWindow().setGravity(Gravity.CENTER);
        statusDialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    /**
     * Chooses the mode from the global keyword. When that keyword is empty or null, the local one
     * is also cleared, so later checks treat the list as unfiltered.
     */
    private void loadInitialData() {
        loadingState = false;
        loadingProgress.setVisibility(!isRefreshing ? View.VISIBLE
                : View.GONE);

        if (WorkTabFragment.searchKeyword == null
                || WorkTabFragment.searchKeyword.length() == 0) {
            searchKeyword = "";
            loadAllMissions();
        } else {
            loadSearchMissions();
        }
    }

    /**
     * Attaches a new adapter over allMissions. When refreshing, or when the list is empty, it
     * resets the offset and starts the whole chain from the status list. Otherwise it reuses the
     * cached rows and only updates the status label.
     */
    private void loadAllMissions() {
        if (allMissions == null)
            allMissions = new ArrayList<MissionItem>();

        missionAdapter = new WorkListAdapter(allMissions,
                activity,orgType);
        listView.setAdapter(missionAdapter);

        emptyView.setVisibility(View.GONE);
        emptyShown = false;


        if (isRefreshing || (allMissions == null || allMissions.size() == 0)) {
            allPageOffset = 0;
            requestStatusList();
        } else {
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;

            setStatusText(defaultStatusCode);
        }
    }

    /**
     * Attaches an adapter over searchMissions. If the keyword differs from the one last loaded,
     * the new one replaces it, the end flag is reset and the old results are dropped before
     * deciding whether to fetch. searchKeyword must be non-null for the equals call.
     */
    private void loadSearchMissions() {
        if (searchMissions == null)
            searchMissions = new ArrayList<MissionItem>();

        missionAdapter = new WorkListAdapter(
                searchMissions, activity,orgType);
        listView.setAdapter(missionAdapter);

        if (!searchKeyword.equals(WorkTabFragment.searchKeyword)) {
            searchKeyword = WorkTabFragment.searchKeyword;
            noMoreSearchMissions = false;
            if (searchMissions != null)
                searchMissions.clear();
        }

        emptyView.setVisibility(View.GONE);
        emptyShown = false;

        if (isRefreshing
                || (searchMissions == null || searchMissions.size() == 0)) {
            searchOffset = 0;
            requestStatusList();
        } else {
            loadingProgress.setVisibility(View.GONE);
            isLoading = false;
        }
    }

    /**
     * Adds a parsed page to allMissions, clearing the old rows first on a refresh. The offset
     * becomes the list size, and a page shorter than pageSize marks the end. With pageSize 20, a
     * page of 20 rows keeps paging and a page of 7 stops it.
     */
    private void appendAllMissions(JSONArray response) {

        loadingLayout.setVisibility(View.GONE);

        if (isRefreshing) {
            isRefreshing = false;
            listView.onRefreshComplete();
            if (allMissions != null)
                allMissions.clear();
        }

        List<MissionItem> missions= parseMissions(response);
        if (missions != null)
            allMissions.addAll(missions);
        if (missions != null) {
            int realPageLimit = missions.size();
            if (realPageLimit >= pageSize) {
                allPageOffset = allMissions.size();
                noMoreAllMissions = false;

            } else {
                allPageOffset = allMissions.size();
                noMoreAllMissions = true;
            }
        } else {
            noMoreAllMissions = true;
        }
        missionAdapter.notifyDataSetChanged();
        if (allMissions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }
        isLoading = false;
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Search counterpart of appendAllMissions, using searchMissions, searchOffset and
     * noMoreSearchMissions. It also resets loadingState.
     */
    private void appendSearchMissions(JSONArray response) {

        loadingLayout.setVisibility(View.GONE);

        if (isRefreshing) {
            isRefreshing = false;
            listView.onRefreshComplete();
            if (searchMissions != null)
                searchMissions.clear();
        }

        List<MissionItem> missions = parseMissions(response);

        if (missions != null)
            searchMissions.addAll(missions);
        if (missions != null) {
            int realPageLimit = missions.size();
            if (realPageLimit >= pageSize) {
                searchOffset = searchMissions.size();
                noMoreSearchMissions = false;

            } else {
                searchOffset = searchMissions.size();
                noMoreSearchMissions = true;
            }
        } else {
            noMoreSearchMissions = true;
        }

        missionAdapter.notifyDataSetChanged();
        if (searchMissions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }

        isLoading = false;
        loadingState = false;

        loadingProgress.setVisibility(!isRefreshing ? View.GONE
                : View.GONE);
    }

    /**
     * Stores the entered text as the comment of the adapter's selected row.
     */
    @Override
    public void onTextEntered(String s) {
        missionAdapter.setItemComment(missionAdapter.getSelectedPosition(), s);
    }

    /**
     * Compares the display's width and height instead of reading the configuration. Equal sides
     * give ORIENTATION_SQUARE, which updateTopBarLayout handles with the portrait layout.
     */
    public int getScreenOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * Moves the top bar up by twice its height over 300 ms, which takes it fully off screen.
     * CollapseAnimationListener is attached after the animation starts.
     */
    @SuppressLint("NewApi")
    public void slideOutTopBar() {
        AnimatorSet set = new AnimatorSet();

        Animator animator = ObjectAnimator.ofFloat(topSearchLayout,
                View.TRANSLATION_Y, -(topSearchLayout.getHeight()) * 2);

        set.playTogether(animator);
        set.setDuration(300);
        set.start();
        set.addListener(new CollapseAnimationListener(this));
    }

    /**
     * Re-applies the status dialog size for the current display metrics. It does nothing before
     * the dialog is built.
     */
    public void resizeStatusDialog() {
        if (statusDialog != null) {
            DisplayMetrics metrics = activity.getBaseContext().getResources()
                    .getDisplayMetrics();

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            int portraitWidthPercent = 90;
            int portraitHeightPercent = 90;

            int landscapeWidthPercent = 50;
            int landscapeHeightPercent = 90;

            int dialogWidth;
            int dialogHeight;
            if (screenWidth < screenHeight) {

                dialogWidth = (screenWidth * portraitWidthPercent) / 100;
                dialogHeight = (screenHeight * portraitHeightPercent) / 100;
            } else {
                dialogWidth = (screenWidth * landscapeWidthPercent) / 100;
                dialogHeight = (screenHeight * landscapeHeightPercent) / 100;
            }

            statusDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    /**
     * Sizes the unit dialog to wrap its rows until the list gets long: portrait switches to 90%
     * height at 10 or more units, landscape at 5 or more. Example: on 1080x1920 with 12 units the
     * dialog is 972x1728; with 4 units it is 972 wide with wrapped height.
     */
    public void resizeUnitDialog() {
        if (unitDialog != null) {
            DisplayMetrics metrics = activity.getBaseContext().getResources()
                    .getDisplayMetrics();

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            int portraitWidthPercent = 90;
            int portraitHeightPercent = 90;

            int landscapeWidthPercent = 50;
            int landscapeHeightPercent = 90;

            int dialogWidth;
            int dialogHeight = LayoutParams.WRAP_CONTENT;
            if (screenWidth < screenHeight) {

                dialogWidth = (screenWidth * portraitWidthPercent) / 100;
                if (units.size() >= 10) {
                    dialogHeight = (screenHeight * portraitHeightPercent) / 100;
                }
            } else {
                dialogWidth = (screenWidth * landscapeWidthPercent) / 100;
                if (units.size() >= 5) {
                    dialogHeight = (screenHeight * landscapeHeightPercent) / 100;
                }
            }

            unitDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    /**
     * Public reload. With no global keyword, it drops the search results and cancels the pending
     * request before loading all missions; otherwise it loads the search list. Either path fetches
     * only when the target list is empty or a refresh is running.
     */
    public void refreshMissions() {

        loadingProgress.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        isLoading = true;

        if (WorkTabFragment.searchKeyword == null
                || WorkTabFragment.searchKeyword.length() == 0) {
            searchKeyword = "";
            if (searchMissions != null)
                searchMissions.clear();
            if (requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
            }
            loadAllMissions();
        } else {
            loadSearchMissions();
        }
    }

    public void setCallback(PositionListener callback) {
        this.callback = callback;
    }

    /**
     * Makes the top bar visible and animates it back to translation 0 over 300 ms.
     */
    public void slideInTopBar() {
        topSearchLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        Animator animator = ObjectAnimator.ofFloat(topSearchLayout,
                View.TRANSLATION_Y, 0f);

        set.playTogether(animator);
        set.setDuration(300);
        set.start();
        set.addListener(new ExpandAnimationListener(this));
    }

    /**
     * Keeps the host activity, which serves as the context for requests, resources and dialogs
     * throughout this class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Only the refresh icon is registered with this listener. setRefreshing starts the list's
     * pull-to-refresh.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_refresh) {
            listView.setRefreshing();
        }
    }

    /**
     * Re-applies the app locale, resizes both dialogs and re-lays out the top bar for the new
     * orientation. It then slides the bar back in unless topBarLocked is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
        resizeStatusDialog();

        updateTopBarLayout();

        resizeUnitDialog();

        if (topSearchLayout != null) {
            topBarHidden = false;
            if (!topBarLocked) {
                slideInTopBar();
                topBarHidden = true;
            }
        }
    }

    /**
     * Inflates and binds the views, and builds the unit dialog before any data so that unitAdapter
     * exists. On first creation it starts the load chain; otherwise it reattaches the kept
     * adapter. It registers the reload receiver for the "broadsact_delete" action once, then
     * refreshes the status label.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_units_assigned_layout,
                container, false);

        isEnglish = VofficeUtils.getBooleanPref(activity,
                getResources().getString(R.string.english_text), false);
        bindViews(rootView);
        bindRefreshEvents();
        updateTopBarLayout();
        bindRefreshIcon();
        showUnitDialog();

        if (!viewsInitialized) {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadInitialData();
        } else {
            loadingLayout.setVisibility(View.GONE);
            listView.setAdapter(missionAdapter);
            setUnitText();
        }
        IntentFilter statusIntentFilter = new IntentFilter(
                "broadsact_delete");
        if (statusReceiver == null) {
            statusReceiver = new ReloadBroadcastReceiver(this);
            try {
                // The receiver is registered once per fragment and unregistered in onDestroy;
                // registration errors are caught and only logged.
                activity.registerReceiver(statusReceiver, statusIntentFilter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        viewsInitialized = true;
        if (WorkTabFragment.searchKeyword == null
                || WorkTabFragment.searchKeyword.length() == 0) {
            setStatusText(defaultStatusCode);
        } else {
            setStatusText(currentStatusCode);
        }
        return rootView;
    }

    /**
     * Unregisters the reload receiver. Any exception from unregistering is caught and logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            activity.unregisterReceiver(statusReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies an edited mission to the shown list when its getSequence() matches orgType. It scans
     * backward for the matching id, starting from getDepth() capped at the last index, down to 0,
     * and copies only non-empty fields. Example: depth 7 with 5 rows starts at index 4; an empty
     * list starts at -1 and skips the loop.
     */
    void updateMissionInList(MissionItem updatedMission) {
        if (updatedMission.getSequence() != orgType)
            return;
        int i = Math.min(updatedMission.getDepth(), missionAdapter.getItems().size() - 1);
        String id = updatedMission.getMissionId();

        while (i >= 0) {
            if (((MissionItem) missionAdapter.getItems()
                    .get(i)).getMissionId().equals(id)) {

                if (updatedMission.getMissionName() != null
                        && updatedMission.getMissionName().length() > 0)
                    ((MissionItem) missionAdapter
                            .getItems().get(i))
                            .setMissionName(updatedMission.getMissionName());

                if (updatedMission.getOrgAssignName() != null
                        && updatedMission.getOrgAssignName().length() > 0)
                    ((MissionItem) missionAdapter
                            .getItems().get(i))
                            .setOrgAssignName(updatedMission.getOrgAssignName());

                if (updatedMission.getReporter() != null
                        && updatedMission.getReporter().length() > 0)
                    ((MissionItem) missionAdapter
                            .getItems().get(i))
                            .setReporter(updatedMission.getReporter());

                if (updatedMission.getDateStart() != null
                        && updatedMission.getDateStart().length() > 0)

                    ((MissionItem) missionAdapter
                            .getItems().get(i))
                            .setDateStart(updatedMission
                                    .getDateStart());

                if (updatedMission.getDateComplete() != null
                        && updatedMission.getDateComplete().length() > 0)

                    ((MissionItem) missionAdapter
                            .getItems().get(i))
                            .setDateComplete(updatedMission.getDateComplete());


                break;
            }
            i--;
        }
        missionAdapter.notifyDataSetChanged();
    }

    /**
     * Routes each reply by its request code and ignores unknown codes.
     */
    @Override
    public void onResultReceived(int requestType, ApiResponse response) {
        switch (requestType) {
            case typeMissionList:
                handleMissionListResponse(response);
                break;
            case typeMissionCount:
                handleDefaultStatusResponse(response);
                break;
            case typeUnitList:
                handleUnitListResponse(response);
                break;
            case 4:
                handleStatusListResponse(response);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
