/*
 * Shows a paged, pull-to-refresh list of personal tasks, filtered by type, status, a date range
 * and an optional assignee. It switches between a plain list and a keyword list depending on
 * WorkSearchFragment.searchText. Each load sends two requests to "taskAction.getListTask": request
 * code 2 fetches a count for the status label, and code 1 fetches a page of tasks;
 * onResultReceived routes them to handleCountResponse or handleListResponse. The two lists keep
 * separate offsets and exhausted flags, while isLoading gates new loads and isRefreshing makes the
 * next successful page replace the list instead of appending. onAttach must supply the activity
 * before onCreateView builds the views, filter items and dialogs.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.work.WorkRequestBuilder;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;
import com.jalrolix.voffice.workpersonal.detail.ValueCallback;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.DoneListener;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.TextListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives API responses through ResultListener, assignee picks through ItemsListener and the
 * deletion result through ValueCallback; the remaining listener methods either forward to the
 * adapter or do nothing.
 */
public class WorkPersonalFragment extends Fragment
        implements View.OnClickListener, ResultListener, TextListener, DoneListener, ValueCallback, ItemsListener {

    public static String typeCallKey = "TYPE_CALL";
    public static int pageLimit = 11;

    /**
     * Rows shown while a search keyword is active. It stays null until loadSearchTasks creates it,
     * so the keyword paths of loadMoreIfNeeded, handleListResponse and onValueSelected expect that
     * method to have run first.
     */
    List<TaskDetailInfo> searchTasks;
    /**
     * Index into statusItems that updateStatusText and both request builders read. It starts at 1,
     * so the chosen status array needs at least two entries.
     */
    int statusIndex = 1;
    /**
     * Index into typeItems used by every request and by updateTypeText. loadTypeItems may reset it
     * to 0; together with hasCustomTypes, 0 adds the assignee row to the layout, and onItemsAdded
     * reloads only at 0.
     */
    int typeIndex = 1;

    private ArrayList<PersonalItem> typeItems = new ArrayList<>();
    private ArrayList<PersonalItem> statusItems = new ArrayList<>();

    private TextView statusText;
    TextView assigneeText;

    private TextView typeText;
    private ImageView refreshButton;
    private TextView timeText;
    private RelativeLayout topSearchLayout;
    TextView noDataText;
    WorkItemAdapter taskAdapter;
    /**
     * Rows shown when there is no search keyword. It is created lazily in loadAllTasks and kept
     * across view recreation, so a new view can show the cached rows without a request.
     */
    List<TaskDetailInfo> tasks;
    PullToRefreshListView refreshListView;
    ProgressBar progressBar;
    /**
     * When true, the next successful page clears the current list before adding rows and ends the
     * pull-to-refresh header.
     */
    boolean isRefreshing;
    LinearLayout loadingLayout;
    CalendarPickerDialog datePicker;
    Dialog statusDialog;
    Dialog typeDialog;
    private ApiRequest taskRequest;
    /**
     * Both dates use dd/MM/yyyy. initViews fills them only when they are empty, so a chosen range
     * survives view recreation.
     */
    String endDate = "";
    String startDate = "";
    private final int firstPage = 1;
    /**
     * Raw count text from the count request, used for the status label whenever
     * WorkSearchFragment.searchText is empty; searchStatusCount is the keyword counterpart.
     */
    String totalStatusCount = "0";
    private String searchStatusCount = "0";
    private final int pageSizeOption = 2;
    /**
     * Offset for the next plain-list page. It is set to the list size after each page, so a
     * refresh that clears the list sets it back to the first page size.
     */
    private int taskOffset = 0;
    private int searchOffset = 0;
    /**
     * Set when a page is shorter than listLimit or the server reports no more data (404 or 806);
     * loadMoreIfNeeded stops paging while it is true.
     */
    private boolean tasksExhausted = false;
    private boolean searchExhausted = false;
    /**
     * onValueSelected removes the row at clickedPosition - 1, so this is one above the list index:
     * a value of 3 removes index 2.
     */
    int clickedPosition;
    /**
     * True while a list or count request is pending. It blocks load-more, and when onCreateView
     * finds it set, the existing adapter is reattached instead of a second load starting.
     */
    boolean isLoading;
    boolean isHidden;
    boolean animatedShow;
    int lastPosition;
    int lastFirstVisibleItem;
    int lastChildTop;
    boolean unusedFlagA = false;
    boolean unusedFlagB = false;
    boolean clickLocked;
    boolean dialogShowing;
    boolean hideChecks;
    private FilterRefreshReceiver refreshReceiver;
    /**
     * Empty means no assignee filter. Every count and list request sends it, and onItemsAdded
     * updates it.
     */
    private String assigneeId = "";
    private UserPickerDialog assigneePopup;
    private List<UserItem> selectedAssignees;
    private final int maxPageCount = 3;
    /**
     * Set to true when a load-more page is requested and back to false on first-page loads and
     * after a keyword page arrives.
     */
    protected Boolean loadingFlag = false;

    Activity activity;
    StatusAdapter statusAdapter;
    StatusAdapter typeAdapter;

    /**
     * True when GlobalInfo.managementOrgs is non-empty; loadTypeItems then offers the full type
     * list, and updateLayoutParams reserves room for the assignee row when typeIndex is 0.
     */
    boolean hasCustomTypes;

    /**
     * Copy of WorkSearchFragment.searchText taken in loadSearchTasks; empty selects the plain
     * list, and a non-empty value selects searchTasks in the response handlers and in load-more.
     */
    private String searchKeyword = "";
    /**
     * Page-size threshold: a page with fewer rows than this marks the current list as exhausted.
     */
    protected int listLimit = GlobalInfo.listLimit;
    private boolean viewCreated = false;
    /**
     * Top padding of the list in dp, chosen by updateLayoutParams so the rows start below the
     * filter labels.
     */
    private int listTopPadding = 0;
    /**
     * Remembers whether the empty-list text was visible, so initViews can restore it on a
     * recreated view.
     */
    private boolean emptyShown = false;


    @Override
    public void onAttach(Activity activity) {
        // The stored activity is used for every resource lookup, dialog and request, so it must be
        // set before onCreateView runs.
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Builds the type options. When GlobalInfo.managementOrgs has users, every entry is offered.
     * Otherwise only the entries between the first and the last are kept. typeArray and
     * array_value must have the same length, because they are read by the same index.
     */
    private void loadTypeItems() {
        if (GlobalInfo.managementOrgs.size() > 0) {
            hasCustomTypes = true;
        } else {
            hasCustomTypes = false;
        }
        typeItems.clear();
        String[] typeArray = activity.getResources().getStringArray(R.array.type_work_array);

        int[] array_value = activity.getResources().getIntArray(R.array.type_work_array_value);
        PersonalItem item;
        // The resource arrays are paired by index. For example, with five entries and no users,
        // indices 1 to 3 are kept as positions 0 to 2, and a typeIndex of 3 or more (5 - 2) is
        // reset to 0.
        for (int i = 0; i < typeArray.length; i++) {
            if (hasCustomTypes) {
                item = new PersonalItem();
                item.setName(typeArray[i]);
                item.setStatus(array_value[i]);

                typeItems.add(item);
                if (typeIndex == 0) assigneeText.setVisibility(View.VISIBLE);
            } else {
                // Without users only the entries between the first and the last are offered
                if (i > 0 && i < typeArray.length - 1) {
                    item = new PersonalItem();
                    item.setName(typeArray[i]);
                    item.setStatus(array_value[i]);

                    typeItems.add(item);
                    // The reduced list starts at position 0, so typeIndex is reset to 0 when the
                    // view is first built, or when it would point past the end of typeItems.
                    if (!viewCreated || typeIndex >= typeArray.length - 2) typeIndex = 0;
                }
            }
        }
    }

    final void fetchDataForDate(String date, boolean asStartDate) {
        // Only one picker exists at a time; a picker still open from an earlier tap is dismissed
        // first.
        if (datePicker != null) {
            datePicker.dismiss();
        }
        datePicker = new CalendarPickerDialog();
        Date initialDate = DateUtils.parseDate(date, activity);
        // DatePickedCallback receives asStartDate, which tells it which end of the range the
        // picked date belongs to.
        datePicker.showDatePicker(activity, GlobalInfo.fromDateKey, initialDate, new DatePickedCallback(this, asStartDate));
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread such as the UI thread. ResetFlagRunnable2 runs one second later.
        new Handler().postDelayed(new ResetFlagRunnable2(this), 1000);
    }

    private void initAssigneePopup() {
        // The popup gets this fragment as its listener, so picks come back through onItemsAdded.
        assigneePopup = new UserPickerDialog(activity, this, true);
    }

    private void initStatusDialog() {
        // Built only once per fragment; later calls return early, and sizing after that is done by
        // resizeDialogs and showStatusDialog.
        if (statusDialog != null) return;
        DisplayMetrics metrics = activity.getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int dialogWidth, dialogHeight;
        // Portrait gets 90% of the width and wraps its height; landscape gets 50% width and 70%
        // height. For example, a 1080 x 1920 portrait screen gives a dialog 972 px wide.
        if (screenWidth < screenHeight) {
            dialogWidth = ((90 * screenWidth) / 100);
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            dialogWidth = ((50 * screenWidth) / 100);
            dialogHeight = (70 * screenHeight) / 100;
        }
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_choose_status, null);
        statusDialog = new Dialog(activity, R.style.MyDialogTheme);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(popupView);
        statusDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        statusDialog.setOnDismissListener(new ResetFlagDismissListener(this));
        statusDialog.setCanceledOnTouchOutside(true);
        ListView statusList = (ListView) popupView.findViewById(R.id.lv_chooseStatus);
        // The adapter receives statusIndex as its highlighted row at build time; setStatusFilter
        // updates that highlight later through setSelectedIndex.
        statusAdapter = new StatusAdapter(activity, statusIndex, statusItems);
        statusList.setAdapter(statusAdapter);
        statusList.setOnItemClickListener(new CardAssignPickClickListener(this));
        TextView dismissButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        dismissButton.setOnClickListener(new DismissClickListener2(this));
    }

    private void initTypeDialog() {
        // Reuses the status popup layout with a different title. The adapter holds typeItems
        // itself, so loadTypeItems refilling that list changes the rows shown here.
        if (typeDialog != null) return;
        DisplayMetrics metrics = activity.getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int dialogWidth, dialogHeight;
        if (screenWidth < screenHeight) {
            dialogWidth = ((90 * screenWidth) / 100);
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            dialogWidth = ((50 * screenWidth) / 100);
            dialogHeight = (70 * screenHeight) / 100;
        }
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_choose_status, null);
        typeDialog = new Dialog(activity, R.style.MyDialogTheme);
        typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        typeDialog.setContentView(popupView);
        typeDialog.getWindow().setLayout(dialogWidth, dialogHeight);
        typeDialog.setOnDismissListener(new ResetFlagOnDismissListener(this));
        typeDialog.setCanceledOnTouchOutside(true);
        TextView dialogTitle = (TextView) popupView.findViewById(R.id.tv_title_popup);
        dialogTitle.setText(activity.getResources().getString(R.string.title_choose_type));
        ListView typeList = (ListView) popupView.findViewById(R.id.lv_chooseStatus);
        typeAdapter = new StatusAdapter(activity, typeIndex, typeItems);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(new OptionItemClickListener2(this));
        TextView closeButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        closeButton.setOnClickListener(new CloseClickListener2(this));
    }

    final int dpToPx(int dp) {
        // Converts with the current display density and truncates: at density 2.0, 35 dp becomes
        // 70 px, and at 1.5, 35 dp becomes 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private void sendTaskListRequest() {
        // Without a network this returns without sending anything, so the status count keeps its
        // previous value.
        if (!VofficeUtils.isNetworkConnected(activity)) return;
        ApiRequest statsRequest = new ApiRequest();
        statsRequest.setRequestCode(2);
        WorkRequestBuilder requestBuilder = new WorkRequestBuilder();
        // The count request passes "1" where the page requests pass "0" and always uses offset 0;
        // it reads typeItems and statusItems at the current indices, so both lists must already be
        // filled.
        Map<String, Object> requestParams = requestBuilder.buildAssigneeTaskParams("1", searchKeyword, typeItems.get(typeIndex).getStatus(), statusItems.get(statusIndex).getStatus(), startDate, endDate, 0, assigneeId);
        // Request code 2 routes the response through onResultReceived to handleCountResponse.
        statsRequest.execute(activity, requestParams, "taskAction.getListTask", this);
    }

    private void handleCountResponse(ApiResponse apiResponse) {
        int status = apiResponse.getStatusCode();
        String countResult = apiResponse.getBody();
        // searchStatusCount always takes the body, even on a failed response, while
        // totalStatusCount takes it only when no global search text is set.
        searchStatusCount = countResult;

        if (WorkSearchFragment.searchText == null || WorkSearchFragment.searchText.length() == 0) {
            totalStatusCount = countResult;
        }
        // The label is redrawn only on status 200 with a non-empty body; updateStatusText leaves
        // out the count when the body is not a number.
        if (status == 200 && countResult != null && countResult.length() > 0) {
            updateStatusText(countResult);
        }
    }

    private List<TaskDetailInfo> parseTasks(JSONArray jsonArray) {
        List<TaskDetailInfo> parsedTasks = new ArrayList<>();
        // Always returns a list, never null; a null or empty array gives an empty list.
        if (jsonArray == null || jsonArray.length() <= 0) return parsedTasks;
        for (int i = 0; i < jsonArray.length(); i++) {
            TaskDetailInfo task = new TaskDetailInfo();
            // Missing keys keep the task's defaults, except the two name fields, which fall back
            // to the text_notext string. A JSONException stops filling that object, but the partly
            // filled task is still added.
            try {
                JSONObject taskObj = jsonArray.getJSONObject(i);
                if (taskObj.has("taskName")) {
                    task.setTaskName(taskObj.getString("taskName"));
                }
                if (taskObj.has("startTime")) {
                    task.setStartTime(taskObj.getString("startTime"));
                }
                if (taskObj.has("endTime")) {
                    task.setEndTime(taskObj.getString("endTime"));
                }
                if (taskObj.has("commanderId")) {
                    task.setCommanderId(taskObj.getString("commanderId"));
                }
                if (taskObj.has("commanderName")) {
                    task.setCommanderName(taskObj.getString("commanderName"));
                } else {
                    task.setCommanderName(activity.getResources().getString(R.string.text_notext));
                }
                if (taskObj.has("enforcementId")) {
                    task.setEnforcementId(taskObj.getString("enforcementId"));
                }
                if (taskObj.has("enforcementName")) {
                    task.setEnforcementName(taskObj.getString("enforcementName"));
                } else {
                    task.setEnforcementName(activity.getResources().getString(R.string.text_notext));
                }
                if (taskObj.has("completedPercent")) {
                    task.setCompletedPercent(taskObj.getInt("completedPercent"));
                }
                if (taskObj.has("isMajor")) {
                    task.setIsMajor(taskObj.getInt("isMajor"));
                }
                if (taskObj.has("taskId")) {
                    task.setTaskId(taskObj.getString("taskId"));
                }
                if (taskObj.has("status")) {
                    task.setStatus(taskObj.getInt("status"));
                }
                if (taskObj.has("delayTime")) {
                    task.setDelayTime(taskObj.getString("delayTime"));
                }
                if (taskObj.has("commanderMobilePhone")) {
                    task.setCommanderMobilePhone(taskObj.getString("commanderMobilePhone"));
                }
                if (taskObj.has("commanderEmail")) {
                    task.setCommanderEmail(taskObj.getString("commanderEmail"));
                }
                if (taskObj.has("enforcementEmail")) {
                    task.setEnforcementEmail(taskObj.getString("enforcementEmail"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parsedTasks.add(task);
        }
        return parsedTasks;
    }

    private void handleListResponse(ApiResponse apiResponse) {
        int responseCode = apiResponse.getStatusCode();
        String responseMsg = apiResponse.getBody();
        JSONArray responseData = null;
        // When the body is not a JSON array, responseData stays null; parseTasks then yields no
        // rows, so a 200 with an unreadable body counts as a short page.
        try {
            responseData = new JSONArray(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (responseCode) {
            case 200:
                // The stored searchKeyword, not the global search text, decides which list the
                // page belongs to.
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    handleSearchResult(responseData);
                } else {
                    handleAllTasksResult(responseData);
                }
                return;
            case 806:
            case 404:
                // No more data; 806 also carries the text to show when the list is empty
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    searchExhausted = true;
                    if (searchTasks.size() != 0) {
                        noDataText.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        if (responseCode == 806) {
                            noDataText.setText(responseMsg);
                        }
                        emptyShown = true;
                    }
                } else {
                    tasksExhausted = true;
                    if (tasks.size() != 0) {
                        noDataText.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        if (responseCode == 806) {
                            noDataText.setText(responseMsg);
                        }
                        noDataText.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                }
                // Clears every progress indicator and ends the pull header. isRefreshing is
                // cleared without clearing the list, so on a refresh the earlier rows stay on
                // screen.
                loadingLayout.setVisibility(View.GONE);
                isRefreshing = false;
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                refreshListView.onRefreshComplete();
                return;
            default:
                // Any other status ends loading the same way and shows an error, only when the
                // fragment is still attached to an activity; a non-empty body is shown with code
                // -100, and otherwise code 404 is shown with no text.
                loadingLayout.setVisibility(View.GONE);
                isRefreshing = false;
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                refreshListView.onRefreshComplete();
                if (responseMsg != null && responseMsg.length() > 0) {
                    if (getActivity() != null) {
                        DialogUtils.showError(-100, responseMsg, getActivity());
                    }
                } else if (getActivity() != null) {
                    DialogUtils.showError(404, "", getActivity());
                }
                return;
        }
    }

    private void fetchSearchTasks(String query, int offset) {
        // Cancelling the previous request keeps only one page request in flight, so a newer filter
        // or refresh replaces an older pending page.
        if (taskRequest != null) taskRequest.cancel(true);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            // Offline, nothing is sent, and ResetViewsRunnable is posted to run 200 ms later.
            new Handler().postDelayed(new ResetViewsRunnable(this), 200);
            return;
        }
        taskRequest = new ApiRequest();
        // Request code 1 routes the response to handleListResponse. This method serves both lists:
        // the plain list passes an empty query.
        taskRequest.setRequestCode(1);
        WorkRequestBuilder requestBuilder = new WorkRequestBuilder();
        Map<String, Object> requestParams = requestBuilder.buildAssigneeTaskParams("0", query, typeItems.get(typeIndex).getStatus(), statusItems.get(statusIndex).getStatus(), startDate, endDate, offset, assigneeId);
        taskRequest.execute(activity, requestParams, "taskAction.getListTask", this);
    }

    /**
     * Same as fetchSearchTasks, also with the assignee id. Without a network, it ends the
     * pull-to-refresh after 200 ms.
     */
    private void fetchTasks(String query, int offset) {
        if (taskRequest != null) taskRequest.cancel(true);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            new Handler().postDelayed(new ListRefreshDoneRunnable(this), 200);
            return;
        }
        taskRequest = new ApiRequest();
        taskRequest.setRequestCode(1);
        WorkRequestBuilder requestBuilder = new WorkRequestBuilder();
        Map<String, Object> requestParams = requestBuilder.buildAssigneeTaskParams("0", query, typeItems.get(typeIndex).getStatus(), statusItems.get(statusIndex).getStatus(), startDate, endDate, offset, assigneeId);
        taskRequest.execute(activity, requestParams, "taskAction.getListTask", this);
    }

    private void setListListeners() {
        // CheckableAdapter is posted to run on the list view's message queue after the current
        // pass; the refresh, scroll and item-click listeners each get this fragment.
        refreshListView.post(new CheckableAdapter(this));
        refreshListView.setOnRefreshListener(new ListPullRefreshListener(this));
        refreshListView.setOnScrollListener(new ListScrollListener(this));
        refreshListView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    private void initViews(View rootView) {
        // Must run before updateTypeText, which reads typeItems at typeIndex.
        loadTypeItems();
        noDataText = (TextView) rootView.findViewById(R.id.tvNodata);
        if (emptyShown) noDataText.setVisibility(View.VISIBLE);
        assigneeText = (TextView) rootView.findViewById(R.id.tvPersonal);
        // Created only on the first view, so the chosen assignee survives view recreation.
        if (selectedAssignees == null) {
            selectedAssignees = new ArrayList<>();
            updateAssigneeText();
        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        typeText = (TextView) rootView.findViewById(R.id.tvType);
        statusText = (TextView) rootView.findViewById(R.id.tvStatus);
        // Fills statusItems before the status label reads statusItems at statusIndex. statusIndex
        // is not reset here, so status array 1 must have more entries than statusIndex.
        setStatusFilter(1);
        updateTypeText();
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        refreshListView.setVisibility(View.INVISIBLE);
        timeText = (TextView) rootView.findViewById(R.id.tvTime);
        refreshButton = (ImageView) rootView.findViewById(R.id.img_refresh);
        // The end date defaults to today and the start date to 30 calendar days earlier; adding 0
        // days leaves the calendar at the current time.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        Date today = calendar.getTime();
        if (endDate.length() <= 0) {
            endDate = dateFormatter.format(today);
        }
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);
        Date thirtyDaysAgo = calendar.getTime();
        if (startDate.length() <= 0) {
            startDate = dateFormatter.format(thirtyDaysAgo);
        }
        showDateRange();
        topSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rlTopSearch);
    }

    final void loadMoreIfNeeded() {
        // The keyword branch also requires searchTasks to hold rows, which means the first page
        // has arrived. For example, with listLimit 10 and one full page loaded, searchOffset is
        // 10, so the next request starts at 10.
        if (searchKeyword != null && searchKeyword.length() > 0) {
            if (!searchExhausted && searchTasks.size() > 0 && !isLoading) {
                loadingFlag = true;
                isLoading = true;
                loadingLayout.setVisibility(View.VISIBLE);
                fetchSearchTasks(searchKeyword, searchOffset);
            }
        } else if (!tasksExhausted && !isLoading && tasks.size() > 0) {
            fetchSearchTasks("", taskOffset);
            loadingFlag = true;
            isLoading = true;
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public static WorkPersonalFragment newInstance() {
        return new WorkPersonalFragment();
    }

    final void reloadSearch() {
        // isRefreshing makes the first response replace the current rows. The count and the first
        // page are both requested with the current filters, including the assignee.
        isRefreshing = true;
        emptyShown = false;
        loadingFlag = false;
        isLoading = true;
        sendTaskListRequest();
        String query = "";
        // Only the offset of the list being reloaded is reset; the other list keeps its paging
        // state.
        if (searchKeyword == null || searchKeyword.length() <= 0) {
            taskOffset = 0;
            query = "";
        } else {
            searchOffset = 0;
            query = searchKeyword;
        }
        fetchSearchTasks(query, 0);
    }

    /**
     * Pull-to-refresh. The inline spinners are hidden because the pull header shows progress. The
     * first page is requested; the handlers clear the list because isRefreshing is set.
     */
    final void refreshList() {
        isRefreshing = true;
        isLoading = true;
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        emptyShown = false;
        loadingFlag = false;
        sendTaskListRequest();
        String query = "";
        // Neither branch resets an offset; after the handler clears the list, it sets the offset
        // from the new list size.
        if (searchKeyword != null && searchKeyword.length() > 0) {
            query = searchKeyword;
            int offset = 0;
            fetchTasks(query, offset);
        } else {
            fetchTasks("", 0);
        }
    }

    final void setStatusFilter(int filterType) {
        // filterType must be 1, 2 or 4. Any other value leaves statusItems empty, and the label
        // below reads an entry from it. Labels and values are paired by index.
        statusItems.clear();
        String[] statusLabels = null;
        int[] statusValues = null;

        switch (filterType) {
            case 1:
                statusLabels = activity.getResources().getStringArray(R.array.array_status_word_personal1);
                statusValues = activity.getResources().getIntArray(R.array.array_value_word_personal1);
                break;
            case 2:
                statusLabels = activity.getResources().getStringArray(R.array.array_status_word_personal2);
                statusValues = activity.getResources().getIntArray(R.array.array_value_word_personal2);
                break;
            case 4:
                statusLabels = activity.getResources().getStringArray(R.array.array_status_word_personal4);
                statusValues = activity.getResources().getIntArray(R.array.array_value_word_personal4);
                break;
        }

        PersonalItem statusItem;
        if (statusLabels != null) {
            for (int j = 0; j < statusLabels.length; j++) {
                statusItem = new PersonalItem();
                statusItem.setName(statusLabels[j]);
                statusItem.setStatus(statusValues[j]);
                statusItems.add(statusItem);
            }
        }

        // The adapter exists only after initStatusDialog, so the first call from initViews skips
        // this step.
        if (statusAdapter != null) {
            statusAdapter.setSelectedIndex(statusIndex);
            statusAdapter.notifyDataSetChanged();
        }

        String displayCount;
        // The global search text chooses which stored count the label shows.
        if (WorkSearchFragment.searchText == null || WorkSearchFragment.searchText.length() == 0) {
            displayCount = totalStatusCount;
        } else {
            displayCount = searchStatusCount;
        }

        updateStatusText(displayCount);
    }

    final void showDateRange() {
        String fromText = this.activity.getResources().getString(R.string.text_from);
        SpannableStringBuilder dateRangeText = new SpannableStringBuilder(
                fromText + " " + startDate + " "
                        + this.activity.getResources().getString(R.string.text_to) + " " + endDate
        );

        // The start span covers only the start date. With a 4-character from-label and a
        // 10-character date, it spans characters 5 to 14.
        FalseFlagLinkSpanB startDateSpan = new FalseFlagLinkSpanB(this);
        TrueFlagLinkSpanB endDateSpan = new TrueFlagLinkSpanB(this);

        String startSection = fromText + " " + startDate + " "
                + this.activity.getResources().getString(R.string.text_to);

        dateRangeText.setSpan(startDateSpan, fromText.length() + 1,
                startDate.length() + fromText.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end span runs from the end of the to-label to the end of the text, so it covers the
        // space before the end date as well as the date itself.
        dateRangeText.setSpan(endDateSpan, startSection.length(),
                dateRangeText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the text view pass taps to clickable spans; without it, the
        // spans do not respond.
        timeText.setMovementMethod(LinkMovementMethod.getInstance());
        timeText.setHighlightColor(Color.BLACK);
        timeText.setText(dateRangeText);
    }

    private void bindClickListeners() {
        // Only the refresh image is wired here; the filter labels react through the spans set on
        // their text.
        refreshButton.setOnClickListener(this);
    }

    public void resizeDialogs() {
        // Only statusDialog is resized here, and in landscape it gets 90% of the height instead of
        // the 70% used when it was built; typeDialog keeps its size until it is shown again.
        if (statusDialog == null) return;
        DisplayMetrics metrics = activity.getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int width, height;
        if (screenWidth < screenHeight) {
            width = (90 * screenWidth) / 100;
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            width = (50 * screenWidth) / 100;
            height = (90 * screenHeight) / 100;
        }
        statusDialog.getWindow().setLayout(width, height);
    }

    final void updateLayoutParams() {
        // Landscape places type, status and time on one row; square and portrait stack them. The
        // list's top padding keeps the rows below these labels.
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            typeText.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, typeText.getId());
            statusText.setLayoutParams(layoutParams);

            // With typeIndex 0 and user types, the assignee label adds a second row beside the
            // time, so the padding grows from 35 to 55 dp.
            if (typeIndex == 0 && hasCustomTypes) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.BELOW, typeText.getId());
                timeText.setLayoutParams(layoutParams);

                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, timeText.getId());
                layoutParams.addRule(RelativeLayout.BELOW, statusText.getId());
                assigneeText.setLayoutParams(layoutParams);

                listTopPadding = 55;
            } else {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, statusText.getId());
                timeText.setLayoutParams(layoutParams);

                listTopPadding = 35;
            }

            refreshListView.getRefreshableView().setPadding(0, dpToPx(listTopPadding), 0, 0);
            // The refresh image is shown only in landscape; in portrait the list is refreshed by
            // pulling.
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            typeText.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, typeText.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            statusText.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, statusText.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeText.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, timeText.getId());
            assigneeText.setLayoutParams(layoutParams);

            // Portrait stacks four rows with the assignee, otherwise three. For example, 105 dp at
            // density 3.0 gives 315 px of padding.
            listTopPadding = (typeIndex == 0 && hasCustomTypes) ? 105 : 85;
            refreshListView.getRefreshableView().setPadding(0, dpToPx(listTopPadding), 0, 0);
            refreshButton.setVisibility(View.GONE);
        }
    }

    private void updateAssigneeText() {
        String prefixText = activity.getResources().getString(R.string.task_received_progress_task_title_ex_person);
        SpannableStringBuilder assigneeDisplay;
        // Only the first chosen assignee is shown; with none, the documentlist string stands in
        // for the name.
        if (selectedAssignees.size() <= 0) {
            assigneeDisplay = new SpannableStringBuilder(
                    prefixText + activity.getResources().getString(R.string.documentlist)
            );
        } else {
            assigneeDisplay = new SpannableStringBuilder(
                    prefixText + selectedAssignees.get(0).getName()
            );
        }
        AssigneeClickSpan clickSpan = new AssigneeClickSpan(this);
        // The clickable span covers everything after the prefix, so tapping the name or
        // placeholder reaches AssigneeClickSpan.
        assigneeDisplay.setSpan(clickSpan, prefixText.length(), assigneeDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        assigneeText.setMovementMethod(LinkMovementMethod.getInstance());
        assigneeText.setHighlightColor(Color.BLACK);
        assigneeText.setText(assigneeDisplay);
    }

    final void updateStatusText(String countStr) {
        String countDisplay = "";
        // "12" gives " (12)". A null or non-numeric value throws inside parseInt; the exception is
        // caught and the label shows no count.
        try {
            int count = Integer.parseInt(countStr);
            countDisplay = " (" + count + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String statusPrefix = activity.getResources().getString(R.string.text_status);
        SpannableStringBuilder statusDisplay = new SpannableStringBuilder(
                statusPrefix + " " + statusItems.get(statusIndex).getName() + countDisplay
        );
        LinkSpanTwo statusClickSpan = new LinkSpanTwo(this);
        // The span begins right after the prefix and also covers the separating space and the
        // count.
        statusDisplay.setSpan(statusClickSpan, statusPrefix.length(), statusDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
        statusText.setHighlightColor(Color.BLACK);
        statusText.setText(statusDisplay);
    }

    final void updateTypeText() {
        String typePrefix = activity.getResources().getString(R.string.text_type);
        // typeIndex must be a valid index into typeItems; loadTypeItems keeps it in range for the
        // reduced list.
        SpannableStringBuilder typeDisplay = new SpannableStringBuilder(
                typePrefix + " " + typeItems.get(typeIndex).getName()
        );
        LinkSpanOne typeClickSpan = new LinkSpanOne(this);
        typeDisplay.setSpan(typeClickSpan, typePrefix.length(), typeDisplay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeText.setMovementMethod(LinkMovementMethod.getInstance());
        typeText.setHighlightColor(Color.BLACK);
        typeText.setText(typeDisplay);
    }

    final void pushSelectedAssignees() {
        if (assigneePopup != null) {
            // Hands the current selection to the popup, so it opens with that user already chosen.
            assigneePopup.showWithUsers(selectedAssignees);
        }
    }

    final void showStatusDialog() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int dialogWidth;
        // The width is recomputed on every show, and the height always wraps content here, even in
        // landscape; initStatusDialog must have run first.
        if (screenWidth < screenHeight) {
            dialogWidth = (90 * screenWidth) / 100;
        } else {
            dialogWidth = (50 * screenWidth) / 100;
        }
        statusDialog.show();
        statusDialog.getWindow().setGravity(Gravity.CENTER);
        statusDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final void showTypeDialog() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int dialogWidth;
        // Same sizing as showStatusDialog, applied to the type dialog, which needs initTypeDialog
        // to have run.
        if (screenWidth < screenHeight) {
            dialogWidth = (90 * screenWidth) / 100;
        } else {
            dialogWidth = (50 * screenWidth) / 100;
        }
        typeDialog.show();
        typeDialog.getWindow().setGravity(Gravity.CENTER);
        typeDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_personal_layout, container, false);
        // The order matters: initViews fills the filter items and finds the views that
        // updateLayoutParams and both dialogs use.
        initViews(view);
        setListListeners();
        updateLayoutParams();
        bindClickListeners();
        initStatusDialog();
        initTypeDialog();
        initAssigneePopup();

        // A request still pending from an earlier view keeps isLoading set; the new list view then
        // reuses the existing adapter and waits for that response instead of loading again.
        if (!isLoading) {
            isLoading = true;
            progressBar.setVisibility(View.VISIBLE);
            loadInitialData();
            updateAssigneeText();
        } else {
            refreshListView.setAdapter(taskAdapter);
        }

        // Registered on the first view creation after create and unregistered in onDestroy.
        // Registration failures are only logged.
        if (refreshReceiver == null) {
            IntentFilter filter = new IntentFilter("broadsact_work_update");
            refreshReceiver = new FilterRefreshReceiver(this);
            try {
                activity.registerReceiver(refreshReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set last, so setUserVisibleHint does not start a load before the views exist.
        viewCreated = true;
        return view;
    }

    private void loadInitialData() {
        loadingFlag = false;
        // During a pull-to-refresh the pull header shows progress, so the central spinner stays
        // hidden.
        progressBar.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);

        // The global search text, not the stored keyword, chooses the list here; clearing
        // searchKeyword makes the response handlers treat pages as plain-list pages.
        if (WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() > 0) {
            loadSearchTasks();
        } else {
            searchKeyword = "";
            loadAllTasks();
        }
    }

    private void loadAllTasks() {
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        // A new adapter wraps the same tasks list, so rows cached from an earlier view reappear at
        // once.
        taskAdapter = new WorkItemAdapter(tasks, activity);
        refreshListView.setAdapter(taskAdapter);
        noDataText.setVisibility(View.GONE);
        emptyShown = false;

        // Requests run only on refresh or when nothing is cached; otherwise the cached rows and
        // the stored count are shown without a network call.
        if (isRefreshing || tasks == null || tasks.size() <= 0) {
            taskOffset = 0;
            sendTaskListRequest();
            fetchSearchTasks("", taskOffset);
        } else {
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            updateStatusText(totalStatusCount);
        }
    }

    private void loadSearchTasks() {
        if (searchTasks == null) {
            searchTasks = new ArrayList<>();
        }
        // A changed keyword discards earlier results and resumes paging from scratch; the same
        // keyword keeps the cached rows.
        if (!searchKeyword.equals(WorkSearchFragment.searchText)) {
            searchKeyword = WorkSearchFragment.searchText;
            searchExhausted = false;
            searchTasks.clear();
        }

        noDataText.setVisibility(View.GONE);
        emptyShown = false;

        // An empty result list or a refresh triggers the count request and the first keyword page;
        // otherwise the cached rows are shown.
        if (isRefreshing || searchTasks == null || searchTasks.size() <= 0) {
            searchOffset = 0;
            taskAdapter = new WorkItemAdapter(searchTasks, activity);
            refreshListView.setAdapter(taskAdapter);
            sendTaskListRequest();
            fetchSearchTasks(searchKeyword, searchOffset);
        } else {
            taskAdapter = new WorkItemAdapter(searchTasks, activity);
            refreshListView.setAdapter(taskAdapter);
            progressBar.setVisibility(View.GONE);
            isLoading = false;
        }
    }

    private void handleAllTasksResult(JSONArray jsonArray) {
        loadingLayout.setVisibility(View.GONE);
        if (isRefreshing) {
            isRefreshing = false;
            refreshListView.onRefreshComplete();
            // A refresh replaces the rows, so the clear happens before the new page is added.
            if (tasks != null) tasks.clear();
        }
        List<TaskDetailInfo> fetchedTasks = parseTasks(jsonArray);
        if (fetchedTasks != null) {
            tasks.addAll(fetchedTasks);
        }
        if (fetchedTasks != null) {
            // For example, with listLimit 10, a page of 10 sets taskOffset to the list size and
            // allows more pages; a page of 7 sets the offset the same way but stops paging.
            if (fetchedTasks.size() >= listLimit) {
                taskOffset = tasks.size();
                tasksExhausted = false;
            } else {
                taskOffset = tasks.size();
                tasksExhausted = true;
            }
        } else {
            tasksExhausted = true;
        }
        // The adapter wraps the same list object, so notifying it is enough to show the added
        // rows.
        taskAdapter.notifyDataSetChanged();
        if (tasks.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            noDataText.setVisibility(View.GONE);
            emptyShown = false;
        }
        isLoading = false;
        progressBar.setVisibility(View.GONE);
    }

    private void handleSearchResult(JSONArray jsonArray) {
        loadingLayout.setVisibility(View.GONE);
        if (isRefreshing) {
            isRefreshing = false;
            refreshListView.onRefreshComplete();
            if (searchTasks != null) searchTasks.clear();
        }
        List<TaskDetailInfo> fetchedTasks = parseTasks(jsonArray);
        if (fetchedTasks != null) {
            searchTasks.addAll(fetchedTasks);
        }
        if (fetchedTasks != null) {
            // Same paging rule as the plain list, applied to searchOffset and searchExhausted.
            if (fetchedTasks.size() >= listLimit) {
                searchOffset = searchTasks.size();
                searchExhausted = false;
            } else {
                searchOffset = searchTasks.size();
                searchExhausted = true;
            }
        } else {
            searchExhausted = true;
        }
        // unusedFlagB is passed to the adapter before it redraws.
        taskAdapter.setExpanded(unusedFlagB);
        taskAdapter.notifyDataSetChanged();
        if (searchTasks.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            noDataText.setVisibility(View.GONE);
            emptyShown = false;
        }
        isLoading = false;
        loadingFlag = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_refresh) {
            // setRefreshing shows the pull header as if the user had pulled, which fires the
            // refresh listener set in setListListeners.
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An unregister failure, such as for a receiver that was never registered, is caught and
        // only logged.
        try {
            activity.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the field lets a later onCreateView register the receiver again.
        refreshReceiver = null;
    }

    @Override
    public void onItemsAdded(int requestType, final List<UserItem> addedItems) {
        // Only the first picked user is kept. An empty pick clears the filter; assigneeId becomes
        // "" so later requests omit the assignee.
        if (addedItems.size() > 0) {
            UserItem user = addedItems.get(0);
            selectedAssignees.clear();
            selectedAssignees.add(user);
            updateAssigneeText();
            assigneeId = user.getCode();
            // The list reloads only when typeIndex is 0; with any other type, the new id is stored
            // and used by the next request.
            if (typeIndex == 0) reloadSearch();
        } else {
            selectedAssignees.clear();
            updateAssigneeText();
            assigneeId = "";
            if (typeIndex == 0) reloadSearch();
        }
    }

    @Override
    public void onResultReceived(int requestType, ApiResponse apiResponse) {
        // Code 1 is a page and code 2 is a count. Both clear isLoading, so whichever response
        // arrives first ends the loading state.
        switch (requestType) {
            case 1:
                isLoading = false;
                handleListResponse(apiResponse);
                break;

            case 2:
                isLoading = false;
                handleCountResponse(apiResponse);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale is applied again before resizing, so text redrawn afterwards uses the app's
        // language.
        VofficeUtils.setAppLocale(activity);
        resizeDialogs();
        updateLayoutParams();

        if (assigneePopup != null) {
            assigneePopup.resizeDialog();
        }

        if (topSearchLayout != null) {
            this.animatedShow = false;
            // A panel that is not hidden slides back to its resting position after the layout
            // change; animatedShow is set only in that case.
            if (!this.isHidden) {
                showSearchPanel();
                this.animatedShow = true;
            }
        }
    }

    public void refreshData() {
        // Public entry to reload: the keyword branch keeps cached rows for an unchanged keyword.
        this.progressBar.setVisibility(View.VISIBLE);
        this.isLoading = true;

        if (WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() != 0) {
            loadSearchTasks();
        } else {
            // The plain branch discards the keyword results and cancels a pending request, so a
            // stale keyword page cannot land in the plain list; loadAllTasks still reuses cached
            // plain rows unless the list is empty or refreshing.
            searchKeyword = "";
            if (searchTasks != null) searchTasks.clear();
            if (taskRequest != null) {
                taskRequest.cancel(true);
                taskRequest = null;
            }
            loadAllTasks();
        }
    }

    @Override
    public void onItemsChanged(int requestType, List<TaskItem> items) {
    }

    @Override
    public void onTextEntered(String text) {
        // taskAdapter must exist; the entered text updates the adapter's selected row.
        int selectedPos = taskAdapter.getSelectedPosition();
        taskAdapter.refreshItems(selectedPos, text);
    }

    public int getScreenOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenOrientation;
        // Equal sides give ORIENTATION_SQUARE, which updateLayoutParams handles like portrait
        // because only landscape is tested there.
        if (display.getWidth() == display.getHeight()) {
            screenOrientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                screenOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return screenOrientation;
    }

    @SuppressLint("NewApi")
    public void hideSearchPanel() {
        AnimatorSet animSet = new AnimatorSet();
        // The panel moves up by twice its height, for example to -240 px for a 120 px panel, so it
        // leaves the screen entirely.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, -topSearchLayout.getHeight() * 2);
        animSet.playTogether(slideOut);
        animSet.setDuration(300L);
        animSet.start();
        animSet.addListener(new AnimatorToggleListener(this));
    }

    @SuppressLint("NewApi")
    public void showSearchPanel() {
        // The panel is made visible before the animation moves it back to its resting position.
        topSearchLayout.setVisibility(View.VISIBLE);
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, 0.0f);
        animSet.playTogether(slideIn);
        animSet.setDuration(300L);
        animSet.start();
        animSet.addListener(new AnimationStateListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onValueSelected(String value) {
        // Does nothing until an adapter exists. The row is removed before the counts change, so
        // the label matches the shortened list.
        if (taskAdapter != null) {
            DialogUtils.showError(-100, activity.getResources().getString(R.string.delete_task_success), activity);
            if (WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() > 0) {
                // The global search text picks the list, and the row at clickedPosition - 1 is
                // removed.
                if (searchTasks.size() > 0) {
                    searchTasks.remove(clickedPosition - 1);
                }
            } else if (tasks.size() > 0) {
                tasks.remove(clickedPosition - 1);
            }
            taskAdapter.notifyDataSetChanged();

            if (WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() != 0) {
                try {
                    searchStatusCount = "" + (Integer.parseInt(searchStatusCount) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    searchStatusCount = "0";
                }
                // One fewer row on the server means the next page starts one earlier; for example,
                // an offset of 20 becomes 19, so no row is skipped.
                searchOffset--;
                updateStatusText(searchStatusCount);
            } else {
                try {
                    // An unreadable count becomes "0" instead of a negative or missing number.
                    totalStatusCount = "" + (Integer.parseInt(totalStatusCount) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    totalStatusCount = "0";
                }
                taskOffset--;
                updateStatusText(totalStatusCount);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, so nothing happens until onCreateView has
        // finished.
        if (!isVisibleToUser || !viewCreated) return;

        // An idle fragment loads when it becomes visible; one already loading only shows the
        // spinner, unless the pull header is already showing progress.
        if (!isLoading) {
            isLoading = true;
            loadInitialData();
        } else if (!isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
