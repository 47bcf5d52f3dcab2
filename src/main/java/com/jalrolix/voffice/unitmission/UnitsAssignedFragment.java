/*
 * Shows a pull-to-refresh, paged list of missions assigned to units, filtered by a unit, a mission
 * status, a date range and an optional search keyword, with dialogs to pick the unit and the
 * status. On the first view creation, loadInitial asks for the status list (request code 4); its
 * handler rebuilds the statuses, builds the status dialog and calls reloadMissions, which requests
 * the first page and the mission count. Each request reports back through onResultReceived, which
 * routes by request code to the page, total count, per-unit count and status handlers. Unfiltered
 * and keyword-search results live in two parallel lists, each with its own offset and end flag,
 * and searchText decides which list a response or a load-more call uses. The shared flags loading,
 * refreshing and emptyShown keep the progress views, the empty text and paging in step across
 * these calls.
 */
package com.jalrolix.voffice.unitmission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.app.core.listener.PositionListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.TextListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.work.WorkListAdapter;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.jalrolix.voffice.workpersonal.PersonalItem;
import com.jalrolix.voffice.workpersonal.StatusAdapter;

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

/**
 * Fragment showing the "Assigned" tab of the unit mission screen.
 * Displays missions assigned to units, with unit and status selection dialogs,
 * date range picking, paging and search.
 */
@SuppressLint("NewApi")
public class UnitsAssignedFragment extends Fragment implements View.OnClickListener, ResultListener, TextListener {

    /**
     * Told the objectType each time resetAndReload or retryLoad starts a reload. It stays null
     * until setPositionListener is called, and both methods skip it while null.
     */
    private PositionListener positionListener;

    /** Call type constants */
    public static String callType = "TYPE_CALL";
    /**
     * Same value as the status that applyStatuses leaves out of the status list, although
     * applyStatuses compares against the literal 11.
     */
    public static int hiddenStatusValue = 11;

    /**
     * Created and registered in onCreateView only while null, so repeated view creations register
     * it once. onDestroy unregisters it.
     */
    private AssignedRefreshReceiver actionReceiver;
    /**
     * Activity instance
     */
    Activity activity;
    /**
     * Header block that animateHeaderHide and animateHeaderShow move through its Y translation.
     */
    private RelativeLayout topSearchLayout;

    /**
     * List view for regular missions
     */
    PullToRefreshListView listView;

    /**
     * Adapter for missions
     */
    WorkListAdapter missionAdapter;

    /**
     * Helper for date selection dialog
     */
    CalendarPickerDialog dateHelper;

    /**
     * Request task instance
     */
    private ApiRequest requestTask;

    /**
     * Text view to display when data is empty
     */
    TextView emptyView;

    /**
     * Progress bar to show loading in progress
     */
    ProgressBar loadingBar;

    /**
     * Layout for loading when load more data
     */
    LinearLayout loadingLayout;

    /**
     * Text view for status label
     */
    private TextView statusText;
    /**
     * Text view for unit label
     */
    TextView unitLabel;

    /**
     * List view in the unit dialog view
     */
    ListView unitListView;


    /**
     * Holds the text "<from> fromDate <to> toDate", with each date as its own clickable span.
     * setDateRangeText rebuilds it.
     */
    private TextView dateText;

    /**
     * Shown only in the landscape top-bar layout. A tap reaches onClick, which starts the
     * pull-to-refresh.
     */
    private ImageView refreshIcon;

    /**
     * Object type of the missions
     */
    public int objectType = 7;

    /**
     * Index of current selected status
     */
    public int statusIndex = 0;

    /**
     * To date for search
     */
    String toDate = "";

    /**
     * From date for search
     */
    String fromDate = "";

    /**
     * Message type constant definitions
     */
    private final int typeMissionList = 1;
    /**
     * Request codes are set on each ApiRequest and matched again in onResultReceived. The status
     * list request uses the literal 4, so these values and 4 must stay distinct.
     */
    private final int typeMissionCount = 2;
    /**
     * Request code of the per-unit count request sent by requestStatusCounts.
     */
    private final int typeCount = 6;

    /**
     * Current search keyword
     */
    String searchText = "";

    /**
     * List regular missions
     */
    List<MissionItem> missions;

    /**
     * List filtered missions
     */
    List<MissionItem> filteredMissions;

    /**
     * Flag indicates partial search end or not
     */
    private boolean missionsEnded = false;

    /**
     * Flag indicates partial search end or not
     */
    private boolean filteredLoaded = false;

    /**
     * Flag check when user refresh data
     */
    boolean refreshing = false;


    /**
     * Number of item per page
     */
    protected int pageSize = GlobalInfo.listLimit;

    /**
     * Init index of request partial map
     */
    int missionOffset = 0;


    /**
     * Offset of the next page of keyword-search results. Each filtered page sets it to the size of
     * the filtered list, and a search reload resets it to 0.
     */
    int filteredIndex = 0;

    /**
     * Flag indicates data is loading or not
     */
    boolean loading;
    /**
     * Flag set while loading more data
     */
    protected Boolean loadingFlag = false;

    /**
     * Flag indicates view loaded or not
     */
    private boolean initialized = false;

    /**
     * Flag set while the header's show or hide animation runs
     */
    boolean headerAnimating = false;
    /** The list's first row top, first visible index and top at the last counted scroll move. */
    int lastTop, lastFirstVisible, lastChildTop;

    /**
     * Default status label text for title
     */
    String defaultStatusText = "0";

    /**
     * Status count text from the latest count response
     */
    private String lastCountText = "0";

    /**
     * Screen type
     */
    int screenType = 0; //1: portrait   2: landscape   3: square

    /**
     * Top padding of the list view
     */
    private int topPaddingDp = 0;

    /**
     * Flag show the empty text view
     */
    boolean emptyShown = false;

    /**
     * Dialog to select status
     */
    Dialog statusDialog;

    /**
     * Adapter of the status alert dialog
     */
    StatusAdapter statusAdapter;

    /**
     * Dialog to select specialized
     */
    Dialog unitDialog;

    /**
     * Adapter of the specialized alert dialog
     */
    StatusAdapter unitAdapter;

    /**
     * Equals the literal request code 4 that requestStatusList sets and onResultReceived matches.
     */
    private final int popupTypeId = 4;

    boolean dialogBusy = false;

    /**
     * While set, onConfigurationChanged leaves the header where it is instead of animating it back
     * into view.
     */
    boolean headerScrolledAway = false;

    /**
     * Index of current selected specialized
     */
    int selectedUnitIndex = 0;

    /**
     * List of units
     */
    ArrayList<PersonalItem> units = new ArrayList<PersonalItem>();

    /**
     * List of statuses
     */
    private ArrayList<PersonalItem> statuses = new ArrayList<PersonalItem>();

    /**
     * Open the date picker dialog
     *
     * @param shownDate Date shown in the picker
     * @param isEndDate Whether the picked date is the end of the range (toDate)
     */
    final void refreshWithDate(String shownDate, boolean isEndDate) {
        // Only one date picker exists at a time: any previous one is dismissed before the new one
        // is created.
        if (dateHelper != null) {
            dateHelper.dismiss();
        }
        dateHelper = new CalendarPickerDialog();

        // shownDate is parsed with DateUtils. The same fromDateKey is passed whether the start or
        // the end date is being picked, and isEndDate travels inside the DatePickListener that
        // receives the pick.
        Date selectedDate = DateUtils.parseDate(shownDate, activity);
        dateHelper.showDatePicker(activity, GlobalInfo.fromDateKey,
                selectedDate, new DatePickListener(this, isEndDate));

        // A Handler made with no arguments is bound to the calling thread's looper, so the
        // BusyResetRunnable holding this fragment runs on that thread one second later.
        Handler uiHandler = new Handler();
        uiHandler.postDelayed(new BusyResetRunnable(this), 1000);
    }

    /**
     * Create the status dialog
     */
    private void showStatusPopup() {
        // The dialog is built once and reused. Later calls return early and keep the existing
        // dialog and adapter, and showStatusDialog is what displays it.
        if (statusDialog != null) {
            return;
        }
        DisplayMetrics metrics = activity.getBaseContext().getResources()
                .getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int popupWidth;
        int popupHeight;
        // Set portrait size for phone
        if (width < height) {
            popupWidth = width * 90 / 100;
            popupHeight = height * 90 / 100;
            // Set landscape size for phone
        } else {
            popupWidth = width * 50 / 100;
            popupHeight = height * 70 / 100;
        }

        View popupLayout = LayoutInflater.from(activity).inflate(
                R.layout.popup_choose_status, null);

        // The title feature is requested and the content set before setLayout, so the window gets
        // the computed size.
        statusDialog = new Dialog(activity, R.style.MyDialogTheme);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(popupLayout);
        statusDialog.getWindow().setLayout(popupWidth,
                popupHeight);

        statusDialog.setOnDismissListener(new BusyResetDismissListener(
                this));
        statusDialog.setCanceledOnTouchOutside(true);

        ListView statusListView = (ListView) popupLayout
                .findViewById(R.id.lv_chooseStatus);
        statusAdapter = new StatusAdapter(activity, statusIndex,
                statuses);
        statusListView.setAdapter(statusAdapter);
        statusListView.setOnItemClickListener(new SpinnerItemClickListener(this));
        statusAdapter.setSelectedIndex(statusIndex);

        TextView dialogCancel = (TextView) popupLayout
                .findViewById(R.id.tv_cancel);
        dialogCancel.setOnClickListener(new DialogDismissOnClick(this));
    }

    /**
     * Create the unit dialog
     */
    private void showUnitPopup() {

        // Same build-once guard as showStatusPopup. onCreateView calls this on every view
        // creation, so a dialog built earlier is kept as it is.
        if (unitDialog != null) {
            return;
        }

        DisplayMetrics metrics = activity.getBaseContext().getResources()
                .getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int popupWidth;
        int popupHeight;
        // Set portrait size for phone
        if (width < height) {
            // In portrait the height wraps its content at first. resizeUnitDialog, called at the
            // end, switches to 90% of the height once there are 10 or more units.
            popupWidth = width * 90 / 100;
            popupHeight = LayoutParams.WRAP_CONTENT;
            // Set landscape size for phone
        } else {
            popupWidth = width * 50 / 100;
            popupHeight = height * 70 / 100;
        }

        View popupLayout = LayoutInflater.from(activity).inflate(
                R.layout.popup_choose_unit_specialized, null);

        unitDialog = new Dialog(activity, R.style.MyDialogTheme);
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.setContentView(popupLayout);
        unitDialog.getWindow().setLayout(popupWidth,
                popupHeight);

        unitDialog.setOnDismissListener(new FlagResetOnDismiss2(this));
        unitDialog.setCanceledOnTouchOutside(true);

        TextView dialogTitle = (TextView) popupLayout
                .findViewById(R.id.tv_title_popup);
        dialogTitle.setText(activity.getResources().getString(
                R.string.title_choose_unit));

        // Kept in a field because showUnitDialog hides this list and handleCountResponse shows it
        // again. The popup layout reuses the lv_chooseStatus id.
        unitListView = (ListView) popupLayout
                .findViewById(R.id.lv_chooseStatus);
        unitAdapter = new StatusAdapter(activity, selectedUnitIndex,
                units);
        unitListView.setAdapter(unitAdapter);
        unitListView.setOnItemClickListener(new ItemSelectListener2(this));

        TextView dialogCancel = (TextView) popupLayout
                .findViewById(R.id.tv_cancel);
        dialogCancel.setOnClickListener(new DialogDismissOnClick3(this));

        // With only the "all" entry there is nothing to choose, so the label is hidden. With more
        // units the label text is set and the top bar is laid out again, which picks the larger
        // list padding.
        if (units.size() > 1) {
            showUnitLabel();
            layoutTopBar();
        } else {
            unitLabel.setVisibility(View.GONE);
        }
        resizeUnitDialog();

    }

    /**
     * convert dp to px
     *
     * @param dp
     * @return value in pixel
     */
    final int dpToPx(int dp) {
        // Scales by the current display density and truncates to int. Example: 55 dp at density
        // 2.0 gives 110 px.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources()
                        .getDisplayMetrics());
        return px;
    }

    /**
     * Get number of mission
     */
    final void requestMissionCount() {

        // Offline, nothing is sent and the count shown in the status text keeps its previous
        // value.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            return;
        }

        // The request lives in a local rather than in requestTask, so requestMissions cancelling
        // requestTask never cancels this one.
        ApiRequest requestContent = new ApiRequest();

        requestContent.setRequestCode(typeMissionCount);

        // Uses the same filters as requestMissions: keyword, the selected unit's status value as
        // unit id, status and dates. It puts 1000 where the page offset goes, and
        // storeMissionCount reads the whole response body as a count. units and statuses must be
        // non-empty with their indexes in range, or get throws.
        Map<String, Object> countParams = new MissionRequestBuilder().buildAdvancedSearchParams(
                searchText,//key
                "" + units.get(selectedUnitIndex).getStatus(),//unitId
                objectType,//objectType
                statuses.get(statusIndex).getStatus(),//status
                fromDate,//fromDate
                toDate,//toDate
                1000,
                "2"
        );
        countParams.put("assignId", GlobalInfo.vof2UserId);
        countParams.put("isCount", 1);

        requestContent.execute(activity, countParams, "missionAction.findMissionByCondition", this);
    }

    /**
     * Store the mission count when the count response is received
     *
     * @param response Response from server
     */
    private void storeMissionCount(ApiResponse response) {
        int statusCode = response.getStatusCode();

        // The body is stored in lastCountText for any status code, but it is only shown when the
        // status is 200 and the text is non-empty.
        String countText = response.getBody();
        this.lastCountText = countText;

        // defaultStatusText only keeps counts from non-search queries, so leaving search can show
        // the unfiltered total again. lastCountText always holds the latest count.
        if (WorkTabFragment.searchKeyword == null
                || WorkTabFragment.searchKeyword.length() == 0) {
            this.defaultStatusText = countText;
        }

        // updateStatusText parses the text as an int. A non-numeric body still refreshes the
        // label, only without the "(n)" suffix.
        if (statusCode == 200 && countText != null && countText.length() > 0) {
            updateStatusText(countText);
        }
    }

    /**
     * Request mission counts by unit
     */
    private void requestStatusCounts() {
        // Every unit's count is reset to "0" first, so the dialog shows zeros while the request
        // runs, or afterwards if it fails.
        if (units != null) {
            for (int i = 0; i < units.size(); i++) {
                units.get(i).setDescription("0");
            }
        }
        // Offline, a ResetTaskRunnable3 holding this fragment is posted after 200 ms and no
        // request is sent.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler uiHandler = new Handler();
            uiHandler.postDelayed(new ResetTaskRunnable3(this), 200);
            return;
        }

        ApiRequest requestContent = new ApiRequest();
        requestContent.setRequestCode(typeCount);

        // create mission status
        int missionStatus = statuses.get(statusIndex).getStatus();

        Map<String, Object> params = new HashMap<String, Object>();
        // Status 100 is the "all statuses" entry that applyStatuses puts first, so no status
        // filter is sent for it.
        if (missionStatus != 100) {
            params.put("status", missionStatus);
        }
        // Unlike the mission requests, this one carries no unit or keyword and names the date
        // range startDate and completeDate.
        params.put("startDate", fromDate);
        params.put("completeDate", toDate);
        params.put("objectType", objectType);
        params.put("type", 3);
        params.put("isVersionNew", true);

        requestContent.execute(activity, params, "missionAction.getCountByOrgPerformSpecialized", this);
    }

    /**
     * Handle response of unit count service
     *
     * @param response Response from server
     */
    private void handleCountResponse(ApiResponse response) {

        int statusCode = response.getStatusCode();

        String message = response.getBody();

        JSONArray countArray = null;
        try {
            // The body is parsed once, before the status check. A parse failure leaves countArray
            // null.
            countArray = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (statusCode) {

            case 200:
                // count sums every row's countMission and becomes the text of entry 0, the "all"
                // row. Example: rows {orgId 12, countMission 3} and {orgId 15, countMission 4} set
                // the units whose status is 12 and 15 to "3" and "4", and entry 0 to "7".
                int count = 0;
                try {
                    // If the response data is not a JSON array, countArray stays null and this
                    // loop is skipped. Only JSONException is caught here.
                    for (int i = 0; countArray != null && i < countArray.length(); i++) {
                        JSONObject countObject = (JSONObject) countArray.get(i);
                        String orgId = "";
                        String missionCount = "0";

                        if (countObject.has("orgId")) {
                            orgId = countObject.getString("orgId");
                        }

                        if (countObject.has("countMission")) {
                            String countText = countObject.getString("countMission");
                            // A count that is not an integer is still shown for its unit but adds
                            // nothing to the total.
                            if (countText.length() > 0) {
                                try {
                                    count += Integer.parseInt(countText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                missionCount = countText;
                            }
                        }
                        // Index 0 is skipped because the loop fills it after summing. orgId is
                        // compared as text, ignoring case, with each unit's status value. A unit
                        // that matches no row keeps the "0" set by requestStatusCounts.
                        for (int j = 0; j < units.size(); j++) {
                            if (j != 0) {
                                if (orgId.equalsIgnoreCase("" + units.get(j).getStatus())) {
                                    units.get(j).setDescription(missionCount);
                                }
                            }
                        }
                    }
                    // Needs at least one unit and the unitAdapter built by showUnitPopup.
                    units.get(0).setDescription("" + count);
                    unitAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                // For a non-200 status the body is shown as the error text, or a 404 error with
                // empty text when there is no body. Nothing is shown while the fragment is
                // detached.
                if (message != null && message.length() > 0) {
                    if (getActivity() != null)
                        DialogUtils.showError(-100,
                                message, getActivity());
                } else {
                    if (getActivity() != null)
                        DialogUtils.showError(404, "",
                                getActivity());
                }
                break;
        }
        // The unit list hidden by showUnitDialog is shown again whatever the status code.
        unitListView.setVisibility(View.VISIBLE);
    }

    /**
     * Create mission objects from the input data
     * when get missions from this server's service
     *
     * @param missionList Input data
     * @return List of mission objects
     */
    private List<MissionItem> parseMissions(JSONArray missionList) {
        // Never returns null: a null or empty array gives an empty list.
        List<MissionItem> tempMissions = new ArrayList<>();
        if (missionList != null && missionList.length() > 0) {
            for (int i = 0; i < missionList.length(); i++) {
                MissionItem mission = new MissionItem();

                // Each key is read only if present, so a missing key keeps MissionItem's default.
                // A JSONException stops filling that row but its item is still added, so the
                // output has one item per array element.
                try {
                    JSONObject obj = missionList.getJSONObject(i);

                    if (obj.has("missionId")) {
                        mission.setMissionId(obj.getString("missionId"));
                    }
                    if (obj.has("missionName")) {
                        mission.setMissionName(obj.getString("missionName"));
                    }
                    if (obj.has("dateStart")) {
                        mission.setDateStart(obj.getString("dateStart"));
                    }
                    if (obj.has("dateComplete")) {
                        mission.setDateComplete(obj.getString("dateComplete"));
                    }
                    if (obj.has("orgAssignId")) {
                        mission.setOrgAssignId(obj.getString("orgAssignId"));
                    }
                    if (obj.has("ORG_ASSIGN_NAME")) {
                        mission.setOrgAssignName(obj.getString("ORG_ASSIGN_NAME"));
                    }

                    if (obj.has("orgPerformId")) {
                        mission.setOrgPerformId(obj
                                .getString("orgPerformId"));
                    }

                    if (obj.has("orgType")) {
                        mission.setOrgType(obj.getString("orgType"));
                    }

                    if (obj.has("ORG_PERFORM_NAME")) {
                        mission.setOrgPerformName(obj.getString("ORG_PERFORM_NAME"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tempMissions.add(mission);
            }
        }
        return tempMissions;
    }

    /**
     * Handle response from mission list service
     *
     * @param response Response from server
     */
    private void handleMissionResponse(ApiResponse response) {

        int statusCode = response.getStatusCode();

        String message = response.getBody();

        // A body that is not a JSON array leaves missionList null, which parseMissions turns into
        // an empty page.
        JSONArray missionList = null;
        try {
            missionList = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (statusCode) {
            case 200:
                // searchText decides which list gets the page: the filtered list while a keyword
                // is set, the unfiltered one otherwise.
                if (searchText != null && searchText.length() > 0) {
                    applyFilteredPage(missionList);
                } else {
                    applyUnitPage(missionList);
                }

                break;

            // 802 leaves every flag and view as it is, including loading and the refresh spinner.
            case 802:
                break;

            // 404 and 806 take the same steps. Each marks the current list as fully loaded, shows
            // the empty text only if that list holds nothing, then clears every loading state and
            // ends the pull-to-refresh.
            case 404:
                if (searchText != null && searchText.length() > 0) {
                    filteredLoaded = true;
                    if (filteredMissions.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                } else {
                    missionsEnded = true;
                    if (missions.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                }

                loadingLayout.setVisibility(View.GONE);
                refreshing = false;
                loadingBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();

                break;
            case 806:
                if (searchText != null && searchText.length() > 0) {
                    filteredLoaded = true;
                    if (filteredMissions.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                } else {
                    missionsEnded = true;
                    if (missions.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                }

                loadingLayout.setVisibility(View.GONE);
                refreshing = false;
                loadingBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();
                break;
            // Any other status clears the loading state first. It then shows the body as the
            // error, or a 404 error when the body is empty. The early return for a detached
            // fragment comes after the flags are cleared.
            default:
                loadingLayout.setVisibility(View.GONE);
                refreshing = false;
                loadingBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();
                if (message != null && message.length() > 0) {
                    if (getActivity() == null)
                        return;
                    DialogUtils.showError(
                            -100,
                            message,
                            getActivity());
                } else {
                    if (getActivity() == null)
                        return;
                    DialogUtils.showError(
                            404,
                            "",
                            getActivity());
                }
                break;

        }
    }

    /**
     * Request the mission status list
     */
    private void requestStatusList() {

        // Offline, a ResetTaskRunnable4 is posted after 200 ms and nothing is requested, so no
        // mission page follows either.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler uiHandler = new Handler();
            uiHandler.postDelayed(new ResetTaskRunnable4(this), 200);
            return;
        }

        // A local request that hides the requestTask field. requestMissions therefore does not
        // cancel it, and its code 4 is matched in onResultReceived.
        ApiRequest requestTask = new ApiRequest();
        requestTask.setRequestCode(4);
        Map<String, Object> statusParams = new HashMap<String, Object>();

        // "en" when the boolean preference keyed by the english_text string is true, "vi"
        // otherwise. The default is false.
        statusParams.put("locale",
                VofficeUtils.getBooleanPref(activity,
                        activity.getResources().getString(R.string.english_text), false) ? "en" : "vi");

        requestTask.execute(activity, statusParams, "missionAction.getListMissionStatus", this);
    }

    /**
     * Handle response from status list service
     *
     * @param response Response from server
     */
    private void handleStatusListResponse(ApiResponse response) {

        int statusCode = response.getStatusCode();

        String message = response.getBody();

        // Only 200 does anything, and applyStatuses goes on to load missions. 404, 802 and 806 are
        // ignored, so the list gets no request after them.
        switch (statusCode) {
            case 200:
                try {
                    // A body that is not a JSON array skips applyStatuses, so no mission request
                    // is sent.
                    JSONArray statusList = new JSONArray(response.getBody());
                    applyStatuses(statusList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 404:
                break;
            case 802:
                break;
            case 806:
                break;
            default:
                if (message != null && message.length() > 0) {
                    if (getActivity() == null)
                        return;
                    DialogUtils.showError(
                            -100,
                            message,
                            getActivity());
                } else {
                    if (getActivity() == null)
                        return;
                    DialogUtils.showError(
                            404,
                            "",
                            getActivity());
                }
                break;
        }

    }

    /**
     * Reload mission list from the first page
     */
    private void reloadMissions() {

        // Resets the offset of whichever list searchText selects, then requests page 0 and the
        // count. refreshing is left as it is, so the first page is appended to the list unless a
        // refresh is under way.
        resizeUnitDialog();

        String keyword = "";

        if (searchText != null && searchText.length() > 0) {
            filteredIndex = 0;
            keyword = searchText;
        } else {
            missionOffset = 0;
        }

        // Send new request to server
        requestMissions(keyword, 0);

        requestMissionCount();

    }

    /**
     * Request mission list
     *
     * @param searchKey Content of search
     * @param offset    Index of the first item to load
     */

    final void requestMissions(String searchKey, int offset) {

        // At most one mission-list request is tracked: the previous one is cancelled before
        // anything else, even when the device is offline.
        if (requestTask != null) {
            requestTask.cancel(true);
        }

        // Offline, ResetTaskRunnable is posted after 200 ms and requestTask still refers to the
        // cancelled request.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler uiHandler = new Handler();
            uiHandler.postDelayed(new ResetTaskRunnable(this), 200);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(
                typeMissionList);

        // The unit id is the selected unit's status value as text, so entry 0, the "all" row,
        // sends "0". units and statuses must be non-empty with their indexes in range.
        Map<String, Object> searchParams = new MissionRequestBuilder().buildAdvancedSearchParams(
                searchKey,//key
                "" + units.get(selectedUnitIndex).getStatus(),//unitId
                objectType,//objectType
                statuses.get(statusIndex).getStatus(),//status
                fromDate,//fromDate
                toDate,//toDate
                offset,//offset
                "2"
        );
        searchParams.put("assignId", GlobalInfo.vof2UserId);

        requestTask.execute(activity, searchParams, "missionAction.findMissionByCondition", this);

    }

    /**
     * Request mission list using the basic search parameters
     *
     * @param searchText Content of search
     * @param searchOffset     Index of partial map
     */
    private void requestMissionsAlt(String searchText, int searchOffset) {

        if (requestTask != null) {
            requestTask.cancel(true);
        }

        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler uiHandler = new Handler();
            uiHandler.postDelayed(new ResetTaskRunnable2(this), 200);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(
                typeMissionList);

        // Same flow as requestMissions, but the map comes from buildSearchParams. retryLoad passes
        // the current offset here rather than 0.
        Map<String, Object> searchParams = new MissionRequestBuilder().buildSearchParams(
                searchText,//key
                "" + units.get(selectedUnitIndex).getStatus(),//unitId
                objectType,//objectType
                statuses.get(statusIndex).getStatus(),//status
                fromDate,//fromDate
                toDate,//toDate
                searchOffset,//offset
                "2"
        );
        searchParams.put("assignId", GlobalInfo.vof2UserId);

        requestTask.execute(activity, searchParams, "missionAction.findMissionByCondition", this);

    }

    /**
     * Bind listeners to events of view
     */
    private void bindListeners() {

        // View.post runs ListPostTask on the UI thread once the list is attached, after this
        // creation pass.
        listView.post(new ListPostTask(listView));

        // Pull to refresh listener
        listView.setOnRefreshListener(new RefreshListener(this));

        // Scroll listener
        listView.setOnScrollListener(new ListScrollListener(this));

        // Item click listener
        listView.setOnItemClickListener(new TaskOpenItemClick(this));
    }

    /**
     * Initiate views
     *
     * @param rootView Get items from this root view
     */
    private void initViews(View rootView) {

        // units is filled once per fragment. Entry 0 is an "all" item with status 0, followed by
        // GlobalInfo.taskList, and later view creations keep the same list and selection.
        if (units.size() == 0) {
            PersonalItem allTasks = new PersonalItem();
            allTasks.setStatus(0);
            allTasks.setName(activity.getResources().getString(
                    R.string.documentlist));
            allTasks.setDescription("0");
            this.units.add(allTasks);
            this.units.addAll(GlobalInfo.taskList);
        }

        emptyView = (TextView) rootView.findViewById(R.id.tvNodata);

        // emptyShown outlives the view, so a recreated view shows the empty text again.
        if (emptyShown) {
            emptyView.setVisibility(View.VISIBLE);
        }


        loadingBar = (ProgressBar) rootView.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);

        statusText = (TextView) rootView.findViewById(R.id.tvStatus);

        // Shows the count from the last non-search query unless a search keyword is active.
        String currentStatusText = defaultStatusText;
        if (WorkTabFragment.searchKeyword != null
                && WorkTabFragment.searchKeyword.length() != 0) {
            currentStatusText = lastCountText;
        }

        updateStatusText(currentStatusText);

        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        listView.setVisibility(View.INVISIBLE);

        dateText = (TextView) rootView.findViewById(R.id.tvTime);
        refreshIcon = (ImageView) rootView.findViewById(R.id.img_refresh);

        // Dates are kept as dd/MM/yyyy strings and filled only when empty, so a picked range
        // survives view recreation. The default range runs from 30 days before today to today.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy");

        Calendar calEndDate = Calendar.getInstance();
        calEndDate.add(Calendar.DATE, 0);//CurrentDate
        Date endDate = calEndDate.getTime();

        if (toDate.length() <= 0) {
            toDate = mdformat.format(endDate);
        }

        Calendar calStartDate = Calendar.getInstance();
        calStartDate.add(Calendar.DATE, -30);
        Date beginDate = calStartDate.getTime();

        if (fromDate.length() <= 0) {
            fromDate = mdformat.format(beginDate);
        }

        setDateRangeText();

        unitLabel = (TextView) rootView.findViewById(R.id.tvUnit);

        topSearchLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlTopSearch);

    }

    /**
     * Load the next page if there is more data
     */
    final void loadMoreIfNeeded() {

        // While a keyword is set, only the filtered list is paged and the method returns without
        // touching the unfiltered list.
        if (searchText != null && searchText.length() > 0) {
            if (!filteredLoaded) {
                int size = 0;
                if (filteredMissions != null) {
                    size = filteredMissions.size();
                }
                // Loading more needs a first page already in the list and no request in flight. An
                // empty list or loading being set sends nothing.
                if (size > 0) {
                    if (!loading) {
                        loadingFlag = true;
                        loading = true;
                        loadingLayout.setVisibility(View.VISIBLE);
                        requestMissions(searchText, filteredIndex);
                    }
                }
            }
            return;
        }

        if (!missionsEnded) {
            int size = 0;

            if (missions != null) {
                size = missions.size();
            }

            if (size > 0) {
                if (!loading) {
                    // missionOffset equals the number of missions loaded so far, as set by
                    // applyUnitPage.
                    requestMissions("", missionOffset);
                    loadingFlag = true;
                    loading = true;
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Apply received statuses to the list
     *
     * @param statusData Received data
     */
    private void applyStatuses(JSONArray statusData) {
        // statuses is cleared and refilled in place rather than replaced with a new list.
        if (this.statuses != null) {
            this.statuses.clear();
        }

        List<PersonalItem> statusList = new ArrayList<PersonalItem>();

        // Entry 0 is always the "all statuses" item with status 100. requestStatusCounts treats it
        // as no status filter.
        PersonalItem allItem = new PersonalItem();
        allItem.setStatus(100);
        allItem.setName(activity.getResources().getString(
                R.string.title_all_status));

        statusList.add(allItem);

        if (statusData != null && statusData.length() > 0) {

            for (int i = 0; i < statusData.length(); i++) {

                PersonalItem status = new PersonalItem();

                try {

                    JSONObject obj = statusData.getJSONObject(i);

                    // A row without "value" is checked as status 1 below, while its item keeps
                    // PersonalItem's default status.
                    int statusValue = 1;

                    if (obj.has("value")) {
                        status.setStatus(obj.getInt("value"));
                        statusValue = obj.getInt("value");
                    }

                    // status 8 is selected by default
                    if (statusValue == 8) {
                        // The size before the add is the index the item is about to get. Example:
                        // after "all" and two listed rows, a row with value 8 gets index 3. If
                        // several rows carry 8 the last one wins, and if none does, statusIndex
                        // keeps its earlier value.
                        statusIndex = statusList.size();
                    }

                    if (obj.has("name")) {
                        status.setName(obj.getString("name"));
                    }

                    // status 11 is not listed
                    if (statusValue != 11) {
                        statusList.add(status);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        this.statuses.addAll(statusList);
        String strStatusCount = defaultStatusText;
        if (WorkTabFragment.searchKeyword != null
                && WorkTabFragment.searchKeyword.length() != 0) {
            strStatusCount = lastCountText;
        }
        updateStatusText(strStatusCount);

        // The status dialog is built and missions are requested only now, because both read
        // statuses.get(statusIndex).
        showStatusPopup();

        reloadMissions();
    }

    /**
     * Refresh the list from the first page
     */
    final void resetAndReload() {
        // Full refresh: refreshing makes the next page handler clear the list before adding, and
        // loading blocks load-more until that page arrives.
        refreshing = true;
        loading = true;
        loadingLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        loadingFlag = false;

        if (positionListener != null) {
            positionListener.onPositionChanged(objectType);
        }
        // initViews always adds the "all" entry, so units is normally non-empty here. Without
        // units there is nothing to query and the empty text is shown.
        if (units.size() != 0) {
            // show unit label
            if (units.size() > 1) {
                showUnitLabel();
                layoutTopBar();
            } else {
                unitLabel.setVisibility(View.GONE);
            }
            emptyView.setVisibility(View.GONE);
            emptyShown = false;

            requestMissionCount();

            String keyword = "";

            if (searchText != null && searchText.length() > 0) {
                filteredIndex = 0;
                keyword = searchText;
            } else {
                missionOffset = 0;
            }

            // Asks for page 0 of whichever list searchText selects, and the refreshing flag set
            // above clears that list once the page arrives.
            requestMissions(keyword, 0);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
            loadingLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reload missions with the basic search parameters
     */
    final void retryLoad() {
        // Same state reset as resetAndReload, but without relaying out the unit label. The request
        // uses buildSearchParams and the current offset rather than 0. Because refreshing is set,
        // the handler clears the list first, so afterwards the list holds only the page fetched
        // from that offset.
        refreshing = true;
        loading = true;
        loadingLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        loadingFlag = false;
        if (positionListener != null) {
            positionListener.onPositionChanged(objectType);
        }
        requestMissionCount();

        if (searchText != null && searchText.length() > 0) {
            requestMissionsAlt(searchText, filteredIndex);
        } else {
            requestMissionsAlt("", missionOffset);
        }

    }

    /**
     * Set the date range text
     */
    final void setDateRangeText() {

        // Span bounds come from string lengths. Example: with the labels "From" and "To" and
        // 10-character dates, the from span covers 5 to 15 and the to span covers 18 to 29, the
        // space plus toDate.
        String fromText = activity.getResources().getString(
                R.string.text_from);

        SpannableStringBuilder dateSpan = new SpannableStringBuilder(
                fromText + " " + fromDate
                        + " "
                        + activity.getResources().getString(
                        R.string.text_to)
                        + " " + toDate);

        ClickableSpan fromDateClick = new LinkSpan3(this);
        ClickableSpan toDateClick = new LinkSpan4(this);

        String toAddition = fromText
                + " "
                + fromDate
                + " "
                + activity.getResources()
                .getString(R.string.text_to);

        dateSpan.setSpan(fromDateClick, fromText.length() + 1,
                fromText.length() + 1 + fromDate.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dateSpan.setSpan(toDateClick, toAddition.length(),
                dateSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the clickable spans react to taps.
        dateText.setMovementMethod(LinkMovementMethod.getInstance());
        dateText.setHighlightColor(Color.BLACK);
        dateText.setText(dateSpan);

    }

    /**
     * Binds click listeners to the view
     */
    private void setClickListeners() {
        this.refreshIcon.setOnClickListener(this);
    }

    /**
     * Apply layout for the top bar
     */
    final void layoutTopBar() {
        // Landscape (type 2) puts the status and the date on one row with the unit label below, so
        // the list's top padding is 55 dp with a unit label and 35 dp without. Portrait and square
        // stack all three rows and use 82 or 62 dp. The padding reserves room for the header above
        // the first list row.
        if (getScreenSizeType() == 2) {
            LayoutParams layoutParamsStatus = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsStatus.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            statusText.setLayoutParams(layoutParamsStatus);

            LayoutParams layoutParamsDateRange = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsDateRange.addRule(RelativeLayout.RIGHT_OF,
                    statusText.getId());
            dateText.setLayoutParams(layoutParamsDateRange);

            LayoutParams layoutParamsSpecialized = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsSpecialized.addRule(
                    RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParamsSpecialized.addRule(RelativeLayout.BELOW,
                    statusText.getId());
            unitLabel.setLayoutParams(layoutParamsSpecialized);

            if (units.size() > 1) {
                topPaddingDp = 55;
            } else {
                topPaddingDp = 35;
            }

            listView.getRefreshableView().setPadding(0,
                    dpToPx(topPaddingDp), 0, 0);

            refreshIcon.setVisibility(View.VISIBLE);

        } else {
            LayoutParams layoutParamsStatus = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            statusText.setLayoutParams(layoutParamsStatus);

            LayoutParams layoutParamsCurrentTime = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsCurrentTime.addRule(RelativeLayout.BELOW,
                    statusText.getId());
            layoutParamsCurrentTime.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dateText.setLayoutParams(layoutParamsCurrentTime);

            LayoutParams layoutParamsSpecialized = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsSpecialized.addRule(RelativeLayout.BELOW,
                    dateText.getId());
            layoutParamsSpecialized.addRule(
                    RelativeLayout.ALIGN_PARENT_LEFT);
            unitLabel.setLayoutParams(layoutParamsSpecialized);

            if (units.size() > 1) {
                topPaddingDp = 82;
            } else {
                topPaddingDp = 62;
            }

            listView.getRefreshableView().setPadding(0,
                    dpToPx(topPaddingDp), 0, 0);
            refreshIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until statuses is filled. A non-integer text drops the count suffix: "12" gives
     * "<label> <name> (12)" and "" gives "<label> <name>". The clickable span starts at the end of
     * the label, so the space, the name and the count are tappable.
     */
    final void updateStatusText(String text) {

        if (statuses != null && statuses.size() > 0) {
            String strCount = "";
            try {
                int count = Integer.parseInt(text);
                strCount = " (" + count + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }
            String statusLabel = activity.getResources().getString(
                    R.string.text_status);
            SpannableStringBuilder statusSpan = new SpannableStringBuilder(
                    statusLabel + " "
                            + statuses.get(statusIndex).getName() + strCount);
            statusSpan.setSpan(new PanelLinkSpan2(this),
                    statusLabel.length(), statusSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusText.setMovementMethod(LinkMovementMethod.getInstance());
            statusText.setHighlightColor(Color.BLACK);
            statusText.setText(statusSpan);
        }
    }

    /**
     * The text is set whenever units is non-empty, but the label is made visible only when there
     * are more units than the "all" entry.
     */
    final void showUnitLabel() {

        if (units.size() == 0) {
            return;
        }

        if (units.size() > 1) {
            unitLabel.setVisibility(View.VISIBLE);
        }

        String unitLabelText = activity.getResources().getString(
                R.string.contacts_donvilabel);
        SpannableStringBuilder unitSpan = new SpannableStringBuilder(
                unitLabelText + " "
                        + units.get(selectedUnitIndex).getName());
        unitSpan.setSpan(new PanelLinkSpan(this), unitLabelText.length(),
                unitSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        unitLabel.setMovementMethod(LinkMovementMethod.getInstance());
        unitLabel.setHighlightColor(Color.BLACK);
        unitLabel.setText(unitSpan);
    }

    /**
     * Show the status alert dialog
     */
    final void showStatusDialog() {
        // The dialog is resized on every show. The height is 90% of the screen in both
        // orientations and the width 90% in portrait or 50% in landscape, which replaces the 70%
        // landscape height set in showStatusPopup. statusDialog must exist, which means
        // applyStatuses has already run.
        DisplayMetrics metrics = activity.getResources()
                .getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int dialogWidth = 0;
        int dialogHeight = 0;
        // Set portrait size for phone
        if (width < height) {
            dialogWidth = width * 90 / 100;
            // Set landscape size for phone
        } else {
            dialogWidth = width * 50 / 100;
        }
        dialogHeight = height * 90 / 100;

        statusDialog.show();
        statusDialog.getWindow().setGravity(Gravity.CENTER);
        statusDialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }

    final void showUnitDialog() {
        // The list stays hidden until handleCountResponse fills in fresh counts. unitDialog is
        // built in onCreateView, so it exists here.
        unitDialog.show();
        unitListView.setVisibility(View.INVISIBLE);
        requestStatusCounts();
    }


    /**
     * Load the initial view and data
     */
    private void loadInitial() {
        loadingFlag = false;
        // The full-screen progress bar is left hidden during a pull refresh.
        loadingBar.setVisibility(refreshing ? View.GONE : View.VISIBLE);

        // The active keyword is read from WorkTabFragment's static searchKeyword, not from this
        // fragment's searchText.
        if (WorkTabFragment.searchKeyword != null
                && WorkTabFragment.searchKeyword.length() > 0) {
            //show current search results
            loadSessionMissions();
        } else {
            searchText = "";

            loadUnitsFromCache();
        }
    }

    /**
     * Binds a new adapter to the existing missions list. Missions already held outside a refresh
     * are shown as they are. Otherwise the status list is requested, and its handler loads the
     * first page.
     */
    private void loadUnitsFromCache() {
        // list
        if (missions == null)
            missions = new ArrayList<>();

        missionAdapter = new WorkListAdapter(missions, activity,
                objectType);

        listView.setAdapter(missionAdapter);

        //hide empty view
        emptyView.setVisibility(View.GONE);

        emptyShown = false;
        int size = 0;
        // During a refresh size stays 0, which forces a new request even when missions are cached.
        if (!refreshing)
            if (missions != null) {
                size = missions.size();
            }
        if (size > 0) {
            loadingBar.setVisibility(View.GONE);
            loading = false;
            updateStatusText(defaultStatusText);

        } else {
            missionOffset = 0;
            requestStatusList();
        }
    }

    private void loadSessionMissions() {
        // list
        if (filteredMissions == null)
            filteredMissions = new ArrayList<>();
        missionAdapter = new WorkListAdapter(filteredMissions, activity,
                objectType);

        listView.setAdapter(missionAdapter);

        // A keyword different from the last loaded one drops the old results and their end flag,
        // while the same keyword keeps them. searchText is updated before any request because
        // responses choose their list by searchText.
        if (!searchText.equals(WorkTabFragment.searchKeyword)) {
            searchText = WorkTabFragment.searchKeyword;
            filteredLoaded = false;
            filteredMissions.clear();
        }

        //hide empty view
        emptyView.setVisibility(View.GONE);

        emptyShown = false;
        int size = 0;
        if (!refreshing)
            if (filteredMissions != null) {
                size = filteredMissions.size();
            }
        if (size > 0) {
            loadingBar.setVisibility(View.GONE);
            loading = false;

        } else {
            filteredIndex = 0;
            requestStatusList();
        }
    }

    /**
     * A page of pageSize or more items leaves paging open, and a shorter page ends it. Example
     * with a pageSize of 20: a 20-item first page sets missionOffset to 20 and keeps paging open,
     * and a following 7-item page sets it to 27 and marks the list ended.
     */
    private void applyUnitPage(JSONArray missionList) {
        loadingLayout.setVisibility(View.GONE);
        // During a refresh the old items are cleared only once the new page has arrived, so they
        // stay on screen until then.
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (missions != null)
                missions.clear();
        }
        List<MissionItem> missionData = parseMissions(missionList);

        if (missionData != null) {
            missions.addAll(missionData);
        }

        if (missionData != null) {
            if (missionData.size() >= pageSize) {
                missionOffset = missions.size();
                missionsEnded = false;
            } else {
                missionOffset = missions.size();
                missionsEnded = true;
            }
        } else {
            missionsEnded = true;
        }

        missionAdapter.notifyDataSetChanged();
        if (missions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }
        loading = false;
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Applies a page to the keyword-search list with the same rules as applyUnitPage, using
     * filteredIndex and filteredLoaded, and it also clears loadingFlag.
     */
    private void applyFilteredPage(JSONArray missionList) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (filteredMissions != null)
                filteredMissions.clear();
        }
        List<MissionItem> missionData = parseMissions(missionList);

        if (missionData != null) {
            filteredMissions.addAll(missionData);
        }

        if (missionData != null) {
            if (missionData.size() >= pageSize) {
                filteredIndex = filteredMissions.size();
                filteredLoaded = false;
            } else {
                filteredIndex = filteredMissions.size();
                filteredLoaded = true;
            }
        } else {
            filteredLoaded = true;
        }

        missionAdapter.notifyDataSetChanged();
        if (filteredMissions.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }
        loading = false;
        loadingFlag = false;
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onTextEntered(String keyword) {
        // Sends no request and leaves the fragment's offsets untouched. Filtering is done by the
        // adapter over all its items.
        missionAdapter.filter(missionAdapter.getAllItems(), keyword);
    }

    /**
     * Compares the default display's pixel width and height: equal gives 3, narrower than tall
     * gives 1, anything else 2. Example: 1920x1080 gives 2.
     */
    public int getScreenSizeType() {
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        int screenType = 2; //  2 : landscape (tablet);
        if (display.getWidth() == display.getHeight()) {
            screenType = 3; // square (tablet)
        } else if (display.getWidth() < display.getHeight()) {
            screenType = 1; // portrait (phone)
        }
        return screenType;
    }

    @SuppressLint("NewApi")
    public void animateHeaderHide() {
        // Moves the header up by twice its height over 300 ms. The listener is added right after
        // start in the same UI-thread call, before the animation can finish.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(topSearchLayout,
                View.TRANSLATION_Y, -topSearchLayout.getHeight() * 2));
        animSet.setDuration(300);
        animSet.start();
        animSet.addListener(new AnimEndReopenListener(this));
    }

    public void resizeStatusDialog() {

        // Called on a configuration change. Uses the same rule as showStatusDialog: 90% of the
        // height in both orientations and 90% or 50% of the width.
        if (statusDialog != null) {
            DisplayMetrics metrics = activity.getBaseContext().getResources()
                    .getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int popupWidth;
            int popupHeight;
            // Set portrait size for phone
            if (width < height) {
                popupWidth = width * 90 / 100;
                popupHeight = height * 90 / 100;
                // Set landscape size for phone
            } else {
                popupWidth = width * 50 / 100;
                popupHeight = height * 90 / 100;
            }

            statusDialog.getWindow().setLayout(popupWidth,
                    popupHeight);
        }
    }

    public void resizeUnitDialog() {

        // The dialog gets a fixed height only for longer lists, with 10 or more units in portrait
        // or 5 or more in landscape, counting the "all" entry. Shorter lists wrap their content.
        // Example: 6 units on a 1920x1080 landscape screen give a 960x972 px dialog.
        if (unitDialog != null) {
            DisplayMetrics metrics = activity.getBaseContext().getResources()
                    .getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int popupWidth;
            int popupHeight;
            // Set portrait size for phone
            if (width < height) {
                popupWidth = width * 90 / 100;
                if (units.size() >= 10) {
                    popupHeight = height * 90 / 100;
                } else {
                    popupHeight = LayoutParams.WRAP_CONTENT;
                }

                // Set landscape size for phone
            } else {
                popupWidth = width * 50 / 100;
                if (units.size() >= 5) {
                    popupHeight = height * 90 / 100;
                } else {
                    popupHeight = LayoutParams.WRAP_CONTENT;
                }

            }

            unitDialog.getWindow().setLayout(popupWidth,
                    popupHeight);
        }
    }

    /**
     * Reload the list for the current search keyword
     */
    public void reload() {
        // Switches to whatever WorkTabFragment.searchKeyword holds at the time of the call.
        loadingBar.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        loading = true;
        if (WorkTabFragment.searchKeyword != null
                && WorkTabFragment.searchKeyword.length() != 0) {
            loadSessionMissions();
        } else {
            // Leaving search clears searchText and the filtered results. It then cancels any
            // pending mission request and drops it before falling back to the unfiltered list.
            searchText = "";
            if (filteredMissions != null)
                filteredMissions.clear();
            if (requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
            }
            loadUnitsFromCache();
        }

    }

    /**
     * Set position listener
     *
     * @param listener New listener
     */
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    public void animateHeaderShow() {
        // Made visible first, then animated back to translation 0, its laid-out position.
        topSearchLayout.setVisibility(View.VISIBLE);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(topSearchLayout,
                View.TRANSLATION_Y, 0));
        animSet.setDuration(300);
        animSet.start();
        animSet.addListener(new AnimEndRestartListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the fragment's lifetime and used for resources, inflation, dialogs and
        // requests, so those methods must not run before attach.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_refresh) {
            this.listView.setRefreshing();
        }
    }


    /* Android life cycle */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // change locale
        VofficeUtils.setAppLocale(activity);


        // resizeStatusDialog and resizeUnitDialog check for null, but layoutTopBar uses the views
        // directly, so this needs a created view.
        resizeStatusDialog();

        layoutTopBar();

        resizeUnitDialog();

        if (topSearchLayout != null) {
            headerAnimating = false;
            // This is skipped while headerScrolledAway is set. Otherwise the header is animated back
            // into view after rotation.
            if (!headerScrolledAway) {
                animateHeaderShow();
                headerAnimating = true;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_units_assigned_layout, container, false);

        // Order matters: initViews finds the views and fills units and dates, and layoutTopBar,
        // showUnitPopup and the loaders all read them.
        initViews(rootView);

        // Bind event listeners
        bindListeners();

        // layout top bar
        layoutTopBar();

        // Set click events for the view
        setClickListeners();

        showUnitPopup();

        // Only the first view creation loads data. Later ones reattach the kept missionAdapter, so
        // the loaded list, offsets and flags carry over.
        if (!initialized) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadInitial();
        } else {
            loadingLayout.setVisibility(View.GONE);
            listView.setAdapter(missionAdapter);
            showUnitLabel();
        }

        // The receiver is registered on the first view creation and unregistered in onDestroy.
        // The try/catch absorbs failures from register or unregister.
        if (actionReceiver == null) {
            // The receiver listens for the "broadsact_delete" broadcast action.
            IntentFilter intentFilter = new IntentFilter("broadsact_delete");
            actionReceiver = new AssignedRefreshReceiver(this);

            try {
                activity.registerReceiver(actionReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initialized = true;

        return rootView;
    }

    /**{@inheritDoc}**/
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the registration in onCreateView. Any exception, such as the one for a
            // receiver that is not registered, is caught and printed.
            activity.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**{@inheritDoc}**/
    @Override
    public void onResultReceived(int messageType, ApiResponse result) {

        // Routes by the code each request set: 1 a mission page, 2 the total count, 6 per-unit
        // counts, 4 the status list. Other codes are ignored.
        switch (messageType) {
            case typeMissionList:
                handleMissionResponse(result);
                break;
            case typeMissionCount:
                storeMissionCount(result);
                break;
            case typeCount:
                handleCountResponse(result);
                break;

            case 4:
                handleStatusListResponse(result);
                break;

            default:
                break;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Update a mission in the list
     */
    public void updateMissionInList(MissionItem missionItem) {

        // getSequence is compared with objectType, 7 unless changed.
        if (missionItem.getSequence() != objectType) {
            // ignore missions of another object type
            return;
        }

        // get index of this mission
        int index = Math.min(missionItem.getDepth(), missionAdapter.getItems().size() - 1);
        // The search starts at the item's depth capped at the last list position. Example: depth
        // 12 in an 8-item list starts at 7. With an empty list the start is -1 and the loop does
        // not run.
        String missionId = missionItem.getMissionId();

        // Walks backwards from the mission's last known position to index 0, matching on mission
        // id, so an item that shifted toward the top of the list is still found. Only blank
        // fields in the update are skipped. Non-blank ones overwrite the list item. If no id
        // matches, nothing changes but the adapter is still notified.
        while (!(index < 0)) {

            // On a match only name, assigning org id and name, and the two dates can change.
            // orgPerformId, orgPerformName and orgType are not touched here.
            if (((MissionItem) missionAdapter.getItems().get(index))
                    .getMissionId().equals(missionId)) {

                if (missionItem.getMissionName() != null && missionItem.getMissionName().length() > 0) {
                    ((MissionItem) missionAdapter.getItems().get(index)).setMissionName(missionItem.getMissionName());
                }

                if (missionItem.getOrgAssignName() != null && missionItem.getOrgAssignName().length() > 0) {

                    ((MissionItem) missionAdapter.getItems().get(index)).setOrgAssignName(missionItem.getOrgAssignName());
                }

                if (missionItem.getOrgAssignId() != null && missionItem.getOrgAssignId().length() > 0) {

                    ((MissionItem) missionAdapter.getItems().get(index)).setOrgAssignId(missionItem.getOrgAssignId());

                }

                if (missionItem.getDateStart() != null && missionItem.getDateStart().length() > 0) {

                    ((MissionItem) missionAdapter.getItems().get(index)).setDateStart(missionItem.getDateStart());

                }

                if (missionItem.getDateComplete() != null && missionItem.getDateComplete().length() > 0) {

                    ((MissionItem) missionAdapter.getItems().get(index)).setDateComplete(missionItem.getDateComplete());
                }
                break;
            }
            index--;
        }

        missionAdapter.notifyDataSetChanged();
    }
}
