/*
 * Shows a pull-to-refresh list of meeting-minute conclusion records, fetched page by page, and
 * keeps a normal list and a separate search list, each with its own offset and end flag.
 * refreshData starts each load, from onCreateView or setUserVisibleHint, and takes the search path
 * when WorkTabFragment.searchKeyword is non-empty. Each path sends a count request and a list
 * request, and both replies come back through onResultReceived, keyed by request code. List
 * replies are parsed into WorkItems and appended, while counts go to the callback with index 2.
 * The loading and refreshing flags must be cleared on every exit path, because a set loading flag
 * stops setUserVisibleHint and onCreateView from starting a new load.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConclusionListFragment extends Fragment implements ResultListener, View.OnClickListener {
    /**
     * Request code for page requests; onResultReceived routes replies carrying it to
     * handleListResponse, so it must differ from countRequestType.
     */
    private final int listRequestType = 1;
    /**
     * Request code for count requests, routed to handleCountResponse.
     */
    private final int countRequestType = 2;
    PullToRefreshListView listView;
    ProgressBar progressBar;
    LinearLayout loadingLayout;
    private TextView emptyView;
    private ImageButton createButton;
    //set while a load is in progress
    boolean loading;
    private RefreshBroadcastReceiver receiver;
    /**
     * Offset of the next normal-list page: reset to 0 in setupList and set to items.size() after
     * each append.
     */
    int startRecord = 0;
    /**
     * Page length sent to the server; a reply shorter than this marks the end of the list.
     */
    private int pageSize = GlobalInfo.listLimit;
    /**
     * Empty selects the normal list; non-empty sends replies to searchItems, and loadSearchResults
     * compares it with WorkTabFragment.searchKeyword to spot a new search.
     */
    String searchKey = "";
    private IndexedActionListener callback;
    /**
     * Last count body received while no search keyword was set; setupList reuses it when it shows
     * cached items without a request.
     */
    private String countText = "";
    /**
     * True during a pull-to-refresh; the appenders then clear their list before adding, so the
     * reply replaces the rows instead of extending them.
     */
    boolean refreshing = false;
    /**
     * Current list request; it is cancelled before each new list request starts, while count
     * requests are not tracked here.
     */
    ApiRequest requestTask;
    VOfficeActivity activity;
    ConclusionAdapter adapter;
    /**
     * Rows of the unfiltered list, created lazily in setupList and kept across reloads as a cache.
     */
    List<WorkItem> items;
    /**
     * Rows of the current search, cleared whenever the keyword changes or refresh() returns to the
     * normal list.
     */
    List<WorkItem> searchItems;
    /**
     * Set once a short page or a 404/806 reply shows there are no more unfiltered rows.
     */
    boolean listEnded = false;
    int searchStartRecord = 0;
    boolean searchEnded = false;
    private boolean userVisible = false;
    /**
     * Set in onCreateView, so setUserVisibleHint only loads once the views exist.
     */
    private boolean viewCreated = false;
    /**
     * Cleared whenever a load finishes or is abandoned.
     */
    protected Boolean loadingFlag = false;

    /**
     * The callback receives counts through onIndexSwapped and can later be replaced with
     * setCallback.
     */
    public ConclusionListFragment(IndexedActionListener callback) {

        super();
        this.callback = callback;
    }

    /**
     * The body is the count as text, and it is stored in countText only when no search keyword is
     * active. Only status 200 with a non-empty body reaches the callback: a body of "17" calls
     * onIndexSwapped(17, 2), while a body of "abc" throws NumberFormatException, which is caught
     * and printed.
     */
    private void handleCountResponse(ApiResponse response) {

        String count = response.getBody();
        if (WorkTabFragment.searchKeyword == null || WorkTabFragment.searchKeyword.length() == 0)
            countText = count;
        switch (response.getStatusCode()) {
            case 200:
                if (count == null || count.length() <= 0)
                    break;
                try {
                    callback.onIndexSwapped(Integer.parseInt(count),2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Returns an empty list, never null, for a null or empty array. Each key is copied only if
     * present. A JSONException on one element, such as a non-integer "status", drops that element
     * and parsing goes on with the next.
     */
    private List<WorkItem> parseConclusions(JSONArray jArray) {
        List<WorkItem> result = new ArrayList<WorkItem>();
        if (jArray != null && jArray.length() > 0) {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObj;
                WorkItem wItem = new WorkItem();
                try {
                    jObj = jArray.getJSONObject(i);

                    if (jObj.has("meetingMinutesId"))
                        wItem.setSequence(jObj.getInt("meetingMinutesId"));
                    if (jObj.has("title"))
                        wItem.setTitle(jObj.getString("title"));
                    if (jObj.has("conclusionId"))
                        wItem.setPriority(jObj.getInt("conclusionId"));
                    if (jObj.has("conclusionName"))
                        wItem.setCode(jObj.getString("conclusionName"));
                    if (jObj.has("conclusionEmployeeCode"))
                        wItem.setName(jObj.getString("conclusionEmployeeCode"));
                    if (jObj.has("conclusionPhoneNumber"))
                        wItem.setStatus(jObj.getString("conclusionPhoneNumber"));
                    if (jObj.has("conclusionEmail"))
                        wItem.setAssignee(jObj.getString("conclusionEmail"));
                    if (jObj.has("orgConclusionName"))
                        wItem.setDepartment(jObj.getString("orgConclusionName"));
                    if (jObj.has("orgConclusionPathName"))
                        wItem.setStartDate(jObj.getString("orgConclusionPathName"));
                    if (jObj.has("orgConclusionId"))
                        wItem.setEndDate(jObj.getString("orgConclusionId"));
                    if (jObj.has("conclusionDate"))
                        wItem.setCreator(jObj.getString("conclusionDate"));
                    // typeOfRecordId values "1" to "8" pick a localized label from the activity's
                    // resources; any other value leaves the note unset. This needs activity, which
                    // is set in onAttach.
                    if (jObj.has("typeOfRecordId"))
                        if (jObj.getString("typeOfRecordId").equals("1"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_week));
                        else if (jObj.getString("typeOfRecordId").equals("2"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_month));
                        else if (jObj.getString("typeOfRecordId").equals("3"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_quater));
                        else if (jObj.getString("typeOfRecordId").equals("4"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_chuyende));
                        else if (jObj.getString("typeOfRecordId").equals("5"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_soket));
                        else if (jObj.getString("typeOfRecordId").equals("6"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_chidao));
                        else if (jObj.getString("typeOfRecordId").equals("7"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_other));
                        else if (jObj.getString("typeOfRecordId").equals("8"))
                            wItem.setNote(activity.getResources().getString(R.string.conclusion_type_day));
                    if (jObj.has("status"))
                        wItem.setProgress(jObj.getInt("status"));
                    if (jObj.has("createdBy"))
                        wItem.setCreatedAt(jObj.getString("createdBy"));
                    if (jObj.has("createdName"))
                        wItem.setUpdatedAt(jObj.getString("createdName"));
                    if (jObj.has("createdDate"))
                        wItem.setDeadline(jObj.getString("createdDate"));
                    if (jObj.has("delFlag"))
                        wItem.setCount(jObj.getInt("delFlag"));
                    if (jObj.has("orgConclusionCode"))
                        wItem.setOwner(jObj.getString("orgConclusionCode"));
                    if (jObj.has("code"))
                        wItem.setParentId(jObj.getString("code"));
                    if (jObj.has("target"))
                        wItem.setUnit(jObj.getString("target"));
                    if (jObj.has("sourceMapId"))
                        wItem.setApprover(jObj.getString("sourceMapId"));
                    if (jObj.has("objectId"))
                        wItem.setObjectId(jObj.getString("objectId"));
                    if (jObj.has("sourceType"))
                        wItem.setReviewer(jObj.getString("sourceType"));
                    if (jObj.has("sourceName"))
                        wItem.setTarget(jObj.getString("sourceName"));
                    if (jObj.has("sourceId"))
                        wItem.setComment(jObj.getString("sourceId"));
                    if (jObj.has("textState"))
                        wItem.setMode(jObj.getString("textState"));
                    if (jObj.has("textId"))
                        wItem.setExtra(jObj.getString("textId"));
                    result.add(wItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * If the body is not a JSON array, rawList stays null. A 200 then passes null to the appender,
     * parseConclusions returns an empty list, and 0 < pageSize marks the list as ended.
     */
    private void handleListResponse(ApiResponse response) {
        JSONArray rawList = null;
        try {
            rawList = new JSONArray(response.getBody());
        } catch (Exception jEx) {
            jEx.printStackTrace();
        }
        switch (response.getStatusCode()) {
            case 200:
                if (searchKey != null && searchKey.length() > 0)
                    appendSearchItems(rawList);
                else
                    appendItems(rawList);
                break;
            // 404 and 806 get identical handling: the active list is marked ended, and the empty
            // view shows only when that list has no rows.
            case 404:
                if (searchKey != null && searchKey.length() > 0) {
                    searchEnded = true;
                    if (searchItems.size() != 0)
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    listEnded = true;
                    if (items.size() != 0)
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                }
                refreshing = false;
                progressBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();
                break;
            case 806:
                if (searchKey != null && searchKey.length() > 0) {
                    searchEnded = true;
                    if (searchItems.size() != 0)
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                } else {
                    listEnded = true;
                    if (items.size() != 0)
                        emptyView.setVisibility(View.GONE);
                    else
                        emptyView.setVisibility(View.VISIBLE);
                }
                refreshing = false;
                progressBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();
                break;
            // For any other status the flags are reset and the loading footer is hidden before an
            // error is shown.
            default:
                refreshing = false;
                progressBar.setVisibility(View.GONE);
                loading = false;
                listView.onRefreshComplete();
                loadingLayout.setVisibility(View.GONE);
                // The server's body is shown as the error text unless it is empty or the status is
                // 803, 804 or 805; those fall back to the generic 404 dialog. No dialog is shown
                // while detached.
                if (response.getBody() != null && response.getBody().length() > 0 && response.getStatusCode() != 803 && response.getStatusCode() != 804 && response.getStatusCode() != 805) {
                    if (getActivity() != null)
                        DialogUtils.showError(-100, response.getBody(), getActivity());
                } else {
                    if (getActivity() != null)
                        DialogUtils.showError(404, "", getActivity());
                }

                return;
        }
    }

    @Override
    public void onResultReceived(int requestType, ApiResponse response) {
        // Replies with any other request code are ignored.
        switch (requestType) {
            case listRequestType:
                handleListResponse(response);
                break;
            case countRequestType:
                handleCountResponse(response);
                break;
        }
    }

    /**
     * Refetches from offset 0 with a page size equal to the adapter's row count, so the rows shown
     * now are reloaded in a single request with the current searchKey.
     */
    final void loadList() {
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        // When offline, an error is shown and every flag is reset, so later loads are not blocked
        // by a stale loading flag.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            loadingFlag = false;
            loading = false;
            refreshing = false;
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(listRequestType);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orgIdsByRole", "");
        params.put("startRecord", 0);
        params.put("pageSize", adapter.getCount());
        params.put("strSearch", searchKey);
        requestTask.execute(activity, params, "Meeting.getListMeetingMinutes", this);
    }

    /**
     * Skipped silently when offline, with no error dialog; the parameters come from
     * WorkRequestBuilder.buildSearchParams.
     */
    private void requestCount(String searchTerms) {
        if (!VofficeUtils.isNetworkConnected(activity))
            return;
        ApiRequest task = new ApiRequest();
        task.setRequestCode(countRequestType);
        Map<String, Object> params = new WorkRequestBuilder().buildSearchParams(searchTerms);
        task.execute(activity, params, "Meeting.countListMeetingMinutes", this);
    }

    /**
     * Requests pageSize rows starting at startIdx and cancels any earlier list request first.
     */
    final void requestList(int startIdx, String searchTerms) {
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            loadingFlag = false;
            loading = false;
            refreshing = false;
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(listRequestType);
        Map<String, Object> params = new WorkRequestBuilder().buildOrgSearchParams(startIdx, pageSize, searchTerms);
        requestTask.execute(activity, params, "Meeting.getListMeetingMinutes", this);
    }

    /**
     * Must run after bindViews, which assigns listView. Each helper listener gets this fragment,
     * so it can reach its package-visible state.
     */
    void bindListeners() {
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnScrollListener(new WorkListScrollListener(this));
        listView.setOnItemClickListener(new ConclusionItemClickListener(this));
    }

    /**
     * The create button gets this fragment as its click listener.
     */
    void bindViews(View v) {
        emptyView = (TextView) v.findViewById(R.id.tvNodata);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        createButton = (ImageButton) v.findViewById(R.id.img_create_mission);
        createButton.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh loads hide the progress bar and loading footer; other loads show the
     * progress bar. The path is chosen by the shared WorkTabFragment.searchKeyword, and searchKey
     * is cleared on the normal path so replies are routed to items.
     */
    final void refreshData() {
        loadingFlag = false;
        if (!refreshing)
            progressBar.setVisibility(View.VISIBLE);
        else {
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (WorkTabFragment.searchKeyword != null && WorkTabFragment.searchKeyword.length() > 0)
            loadSearchResults();
        else {
            searchKey = "";
            setupList();
        }
    }

    /**
     * A new adapter is built on each call over the same items list. With cached rows and no
     * pull-to-refresh, no request is sent: the stored countText is reported and loading is
     * cleared.
     */
    private void setupList() {
        if (items == null)
            items = new ArrayList<WorkItem>();
        adapter = new ConclusionAdapter(activity, items);
        listView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        if (!refreshing && items != null && items.size() > 0) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty countText makes parseInt throw, which is caught, so the callback is
                // skipped.
                callback.onIndexSwapped(Integer.parseInt(countText),2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loading = false;
            return;
        }
        // Anything else reloads from offset 0 and sends the count request before the first page
        // request.
        startRecord = 0;
        if (!VofficeUtils.isNetworkConnected(activity)) {
            retryLater();
            return;
        }
        requestCount(searchKey);
        requestList(startRecord, "");
    }

    /**
     * A new keyword empties searchItems and resets searchEnded. The same keyword with cached
     * results returns without a request unless a pull-to-refresh is running.
     */
    private void loadSearchResults() {
        if (searchItems == null)
            searchItems = new ArrayList<WorkItem>();
        // searchKey starts as "" and this method only runs with a non-empty keyword, so the first
        // search always takes the reset branch.
        if (!searchKey.equals(WorkTabFragment.searchKeyword)) {
            searchKey = WorkTabFragment.searchKeyword;
            searchEnded = false;
            searchItems.clear();
        }
        emptyView.setVisibility(View.GONE);
        if (!refreshing && searchItems != null && searchItems.size() > 0) {
            progressBar.setVisibility(View.GONE);
            loading = false;
            return;
        }
        searchStartRecord = 0;
        adapter = new ConclusionAdapter(activity, searchItems);
        listView.setAdapter(adapter);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            retryLater();
            return;
        }
        requestCount(searchKey);
        requestList(searchStartRecord, searchKey);
    }

    /**
     * Example with pageSize 20: a first page of 20 rows sets startRecord to 20 and keeps listEnded
     * false; a next page of 7 rows sets startRecord to 27 and listEnded to true.
     */
    private void appendItems(JSONArray rawList) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (items != null)
                items.clear();
        }
        List<WorkItem> list = parseConclusions(rawList);
        if (list != null)
            items.addAll(list);
        if (list != null)
            if (list.size() >= pageSize) {
                startRecord = items.size();
                listEnded = false;
            } else {
                startRecord = items.size();
                listEnded = true;
            }
        else
            listEnded = true;
        adapter.notifyDataSetChanged();
        if (items.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Same steps as appendItems, applied to searchItems, searchStartRecord and searchEnded; this
     * path also clears loadingFlag.
     */
    private void appendSearchItems(JSONArray rawList) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchItems != null)
                searchItems.clear();
        }
        List<WorkItem> list = parseConclusions(rawList);
        if (list != null)
            searchItems.addAll(list);
        if (list != null)
            if (list.size() >= pageSize) {
                searchStartRecord = searchItems.size();
                searchEnded = false;
            } else {
                searchStartRecord = searchItems.size();
                searchEnded = true;
            }
        else
            searchEnded = true;
        adapter.notifyDataSetChanged();
        if (searchItems.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        loading = false;
        loadingFlag = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only while still offline, ResetLoadingStateRunnable is posted after 200 ms; if the
     * connection is back, nothing is scheduled. new Handler() binds to the calling thread's
     * looper, so this must run on a looper thread.
     */
    final void retryLater() {
        if (!VofficeUtils.isNetworkConnected(activity))
            new Handler().postDelayed(new ResetLoadingStateRunnable(this), 200l);
    }

    /**
     * This can be called before the view exists; the viewCreated check keeps it away from the null
     * views. If a load is already running, it only shows the progress bar, and not during a
     * pull-to-refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && viewCreated)
            if (!loading) {
                loading = true;
                refreshData();
            } else if (!refreshing)
                progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Forces loading to true and reruns the active path. On the normal path it also drops search
     * results and cancels the pending request before setupList, and setupList still shows cached
     * rows without a request unless refreshing is set.
     */
    public void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        if (WorkTabFragment.searchKeyword != null && WorkTabFragment.searchKeyword.length() != 0)
            loadSearchResults();
        else {
            searchKey = "";
            if (searchItems != null)
                searchItems.clear();
            if (requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
            }
            setupList();
        }
    }

    /**
     * Views are bound before listeners, and viewCreated is set before the first load. The first
     * load also marks the fragment as visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_conclusion_layout, container, false);
        bindViews(v);
        bindListeners();
        viewCreated = true;
        if (!loading) {
            loading = true;
            userVisible = true;
            refreshData();
        } else if (!refreshing)
            progressBar.setVisibility(View.VISIBLE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadCastReloadConclusion");
        receiver = new RefreshBroadcastReceiver(this);
        // A registration failure is only logged, and receiver stays set, so onDestroyView will
        // still try to unregister it.
        try {
            activity.registerReceiver(receiver, intentFilter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return v;
    }

    /**
     * The receiver is nulled after unregistering, so a second call does not unregister it twice.
     */
    @Override
    public void onDestroyView() {
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            receiver = null;
        }
        super.onDestroyView();
    }

    public void setCallback(IndexedActionListener callback) {
        this.callback = callback;
    }

    /**
     * The host must be a VOfficeActivity, or the cast throws ClassCastException; every request and
     * the label lookups use this reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change, so later resource lookups use it.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null after detaching. If that field does not exist, a RuntimeException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
