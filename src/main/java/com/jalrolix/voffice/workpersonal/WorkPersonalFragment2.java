/*
 * Shows a paged, pull-to-refresh list of work requests, either the full personal list or the
 * results for the search text held in the static field WorkSearchFragment.searchText. The list is
 * filtered by a status picked from a dialog and by a date range picked by tapping spans in a line
 * of text. onCreateView binds the views and starts loading only on the first creation.
 * loadRequests and loadMoreRequests send an ApiRequest with code 1, and the reply returns through
 * onResultReceived to handleResponse, which calls handlePersonalResult or handleSearchResult
 * depending on searchKeyword. Two parallel sets of state (requests, listOffset and
 * reachedEndOfList, and their search counterparts) track the two lists, while the loading and
 * refreshing flags keep fetches from overlapping.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.document.libsearch.ChoiceAdapter;
import com.jalrolix.voffice.document.libsearch.ChoiceItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.work.request.detail.CreateNewRequest;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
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

public class WorkPersonalFragment2 extends Fragment implements View.OnClickListener,ResultListener,TextListener{

    private final int initialPage = 1;
    /**
     * Query behind the search list now shown. Empty means the personal list is active, and
     * handleResponse, loadMoreIfNeeded, refreshData and loadNextPage all branch on it.
     */
    private String searchKeyword = "";
    /**
     * Set when a personal page comes back shorter than pageSize or the server answers 404 or 806.
     * While set, loadMoreIfNeeded stops fetching more personal rows.
     */
    private boolean reachedEndOfList = false;
    /**
     * Search-list counterpart of reachedEndOfList. It is reset when the query text changes.
     */
    private boolean reachedEndOfSearch = false;
    /**
     * True while a pull-to-refresh or loadNextPage fetch is in flight. The result handlers then
     * clear the current list before adding rows, and the load methods fetch again instead of
     * reusing cached items.
     */
    boolean refreshing = false;
    /**
     * A page with at least this many rows means more may follow, and a shorter page marks the end
     * of the list.
     */
    protected int pageSize = 20;
    /**
     * Number of personal items already held, passed as the page argument of the next append
     * request.
     */
    private int listOffset = 0;
    private int searchOffset = 0;
    /**
     * Set when an append fetch starts. It is cleared by refreshData, loadNextPage, loadInitialData
     * and handleSearchResult.
     */
    protected Boolean pendingReload = false;
    /**
     * Becomes true after the first onCreateView. A recreated view then reattaches the existing
     * adapter instead of loading again.
     */
    private boolean initialized = false;
    boolean layoutChanged = false;
    /**
     * Total row count shown in the status line, kept as text. The value "0" means not yet known,
     * and the next personal result fills it in.
     */
    String personalCount = "0";
    /**
     * Total row count for the search list. It is reset to "0" on reload and refresh so the next
     * reply can fill it.
     */
    private String searchCount = "0";
    int lastPosition = 0;
    /**
     * Top padding of the list in dp, set by adjustLayout to 38 or 60.
     */
    private int topPadding = 0;
    /**
     * Mirrors the empty view's visibility so bindViews can restore it on a newly inflated view.
     */
    private boolean emptyShown = false;
    boolean pickerLocked = false;
    boolean clickLocked = false;
    /**
     * Checked on configuration change. The search bar is shown again only while this is false.
     */
    boolean dialogShowing = false;
    boolean animating = false;
    /**
     * Stops quick repeated taps from opening the create screen more than once.
     */
    boolean createClicked = false;
    private RelativeLayout topSearchLayout;
    private ApiRequest requestTask;
    List<WorkItem> searchResults;
    List<WorkItem> requests;
    public static String typeCall = "TYPE_CALL";
    public static int requestType = 11;
    ChoiceAdapter statusAdapter;
    ArrayList<ChoiceItem> statusList;
    /**
     * Index into statusList. Its value is sent as the status filter and its title appears in the
     * status line. The default of 2 needs the status array to hold at least three entries, or
     * get(2) throws.
     */
    int selectedStatus = 2;
    /**
     * Passed both to the list adapters and to the request parameter builder.
     */
    private int userRole = 2;
    /**
     * Dates as dd/MM/yyyy text. bindViews fills them only when empty, so a chosen range survives
     * view recreation.
     */
    String fromDate = "";
    String toDate = "";
    int lastFirstVisibleItem;
    int lastChildTop;
    Dialog statusDialog;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, once per view.
     */
    private ReloadReceiver deleteReceiver;
    WorkListAdapter adapter;
    private TextView statusView,timeView;
    PullToRefreshListView refreshListView;
    ImageView createButton;
    ProgressBar loadingProgress;
    private ImageView refreshButton;
    LinearLayout loadingLayout;
    boolean loading;
    TextView emptyView;
    CalendarPickerDialog datePicker;
    /**
     * Set in onAttach and used as the context for requests, dialogs, resources and the receiver.
     * It is still null if anything here runs before attach.
     */
    Activity activity;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgBtnCreateRequest) {
            // Taps are ignored while createClicked is set. A runnable is posted one second later
            // on a Handler bound to the current thread.
            if (createClicked) {
                return;
            }

            createClicked = true;
            new Handler().postDelayed(new ResetPendingFlagRunnable(this), 1000L);
            Bundle b = new Bundle();
            // The create screen receives the mode CREATE in a bundle stored under the INTENTDATA
            // extra.
            b.putString("TYPEDATA", "CREATE");
            Intent intent = new Intent();
            intent.setClass(activity, CreateNewRequest.class);
            intent.putExtra("INTENTDATA", b);
            startActivity(intent);
        } else if (id == R.id.img_refresh) {
            // Puts the list into its refreshing state from code, as the refresh button's action.
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The locale is reapplied first so that text rebuilt by the later steps uses the app
        // language.
        VofficeUtils.setAppLocale(activity);
        resizeStatusDialog();
        adjustLayout();
        // layoutChanged ends true only when the search bar was shown again, which happens only
        // when no dialog is showing.
        if(topSearchLayout != null) {
            layoutChanged = false;
            if(!dialogShowing) {
                showSearchBar();
                layoutChanged = true;
            }
        }
    }



    /**
     * Reloads from the top. The search count is reset, the spinner is shown, and the shared search
     * text decides which list to load.
     */
    public void reloadData() {
        searchCount = "0";
        loadingProgress.setVisibility(View.VISIBLE);
        loading = true;
        if(WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() != 0) {
            loadSearchList();
        }
        else {
            // Leaving search mode empties the cached search results and cancels any request still
            // in flight before the personal list loads.
            searchKeyword = "";
            if(searchResults != null) searchResults.clear();
            if(requestTask != null) {
                requestTask.cancel(true);
                requestTask = null;
            }
            loadPersonalList();
        }
    }

    private void loadPersonalList() {
        // A new adapter over the same requests list is attached each time, so later appends to
        // that list reach it through notifyDataSetChanged.
        if(requests == null) requests = new ArrayList<WorkItem>();
        adapter = new WorkListAdapter(requests,activity,userRole);
        refreshListView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        // Cached items are shown with the remembered count unless a refresh is pending. Otherwise
        // loading restarts at offset 0.
        if(!refreshing && requests != null && requests.size() > 0) {
            loadingProgress.setVisibility(View.GONE);
            loading = false;
            setStatusText(personalCount);
        }
        else {
            listOffset = 0;
            loadRequests("",0);
        }
    }

    public static WorkPersonalFragment2 newInstance() {
        return new WorkPersonalFragment2();
    }

    private void loadSearchList() {
        if(searchResults == null) searchResults = new ArrayList<WorkItem>();
        // A new query discards the old results and resets the end flag. The same query keeps them,
        // so returning to it shows cached rows without a request, and in that case the adapter is
        // not replaced.
        if(!searchKeyword.equals(WorkSearchFragment.searchText)) {
            searchKeyword = WorkSearchFragment.searchText ;
            reachedEndOfSearch = false;
            searchResults.clear();
        }
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        if(!refreshing && searchResults != null && searchResults.size() > 0) {
            loadingProgress.setVisibility(View.GONE);
            loading = false;
        } else {
            searchOffset = 0;
            adapter = new WorkListAdapter(searchResults, activity, userRole);
            refreshListView.setAdapter(adapter);
            loadRequests(searchKeyword,searchOffset);
        }
    }

    /**
     * Appends the next page. Nothing happens while a fetch runs, after the end was reached, or
     * while the current list is empty, because the first load fills an empty list. The offset sent
     * is the number of items held, for example 40 after two full pages of 20.
     */
    final void loadMoreIfNeeded() {
        if(searchKeyword == null || searchKeyword.length() <= 0) {
            if(!reachedEndOfList && !loading && requests.size() > 0) {
                loadRequests("", listOffset);
                pendingReload = true;
                loading = true;
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            if(!reachedEndOfSearch && searchResults.size() > 0 && !loading) {
                pendingReload = true;
                loading = true;
                loadingLayout.setVisibility(View.VISIBLE);
                loadRequests(searchKeyword,searchOffset);
            }
        }
    }

    /**
     * Pull-to-refresh path. Both counts go back to "0" so the next reply supplies fresh totals,
     * and refreshing makes the handler clear the list before adding the first page.
     */
    final void refreshData() {
        refreshing = true;
        loading = true;
        emptyShown = false;
        pendingReload = false;
        searchCount = "0";
        personalCount = "0";
        if(searchKeyword != null && searchKeyword.length() > 0) {
            searchOffset = 0;
            loadRequests(searchKeyword,0);
        }
        else {
            listOffset = 0;
            loadRequests("",0);
        }
    }

    /**
     * Sets refreshing, so the handler clears the current list, and asks for offset + 1 through the
     * export variant of the parameters. With listOffset 20 the page argument is 21, and afterwards
     * the list holds only that reply's rows. All loading indicators are hidden.
     */
    final void loadNextPage() {
        refreshing = true;
        loading = true;
        loadingLayout.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyShown = false;
        pendingReload = false;
        searchCount = "0";
        personalCount = "0";
        if(searchKeyword != null && searchKeyword.length() > 0) {
            loadMoreRequests(searchKeyword, searchOffset+1);
        }
        else {
            loadMoreRequests("", listOffset+1);
        }
    }

    private  void loadRequests(String search, int page) {
        // Any earlier request is cancelled first, so requestTask always refers to the latest
        // query.
        if(requestTask != null) requestTask.cancel(true);

        // With no network, nothing is sent and a runnable is posted after 200 ms instead.
        if(!VofficeUtils.isNetworkConnected(activity)) {
            new Handler().postDelayed(new SignWorkErrorRunnable(this), 200L);
        }
        else {
            requestTask = new ApiRequest();
            // request code 1 is handled in onResultReceived
            requestTask.setRequestCode(1);
            // toDate, which holds today by default, is passed before fromDate, which holds the
            // later default date. setupDateRange shows them in the same order. The page argument
            // is an item offset.
            Map<String,Object> mapParams = new MissionRequestBuilder().buildTaskToAssessParams(search,userRole,
                    statusList.get(selectedStatus).getValue(),toDate,fromDate,page);
            // The reply comes back through this fragment's onResultReceived with request code 1.
            requestTask.execute(activity,mapParams,"requestAction.getListRequestAdvance",this);
        }
    }

    private void loadMoreRequests(String search, int page) {
        // Same flow as loadRequests, but it uses the export parameter builder and posts a
        // different runnable when offline.
        if(requestTask != null) requestTask.cancel(true);

        if(!VofficeUtils.isNetworkConnected(activity)) {
            new Handler().postDelayed(new PersonalWorkRefreshDoneRunnable(this), 200L);
        }
        else {
            requestTask = new ApiRequest();
            requestTask.setRequestCode(1);
            Map<String,Object> mapParams = new MissionRequestBuilder().buildTaskToAssessExportParams(search,userRole,
                    statusList.get(selectedStatus).getValue(), toDate,fromDate,page);
            requestTask.execute(activity,mapParams,"requestAction.getListRequestAdvance",this);
        }
    }

    /**
     * Each array element becomes one WorkItem, and absent keys leave their fields unset. If an
     * element cannot be read, the partly filled item is still added, so the list length always
     * equals the array length.
     */
    private List<WorkItem> parseRequests(JSONArray jsonData) {
        List<WorkItem> list = new ArrayList<>();
        if (jsonData != null && jsonData.length() > 0) {
            for (int i = 0; i < jsonData.length(); i++) {
                WorkItem item = new WorkItem();
                try {
                    JSONObject obj = jsonData.getJSONObject(i);
                    // totalRows is stored in the assign id field. Both result handlers read it
                    // back from the first item as the total row count.
                    if (obj.has("totalRows")) item.setAssignId(obj.getString("totalRows"));
                    if (obj.has("requestId")) item.setAssignerName(obj.getString("requestId"));
                    if (obj.has("title")) item.setRecipientName(obj.getString("title"));
                    if (obj.has("content")) item.setDocumentCode(obj.getString("content"));
                    if (obj.has("effectiveDate")) item.setCreateDate(obj.getString("effectiveDate"));
                    if (obj.has("expiredDate")) item.setExpiredDate(obj.getString("expiredDate"));
                    if (obj.has("requestLevel")) item.setStatusCode(obj.getString("requestLevel"));
                    if (obj.has("status")) item.setStatusName(obj.getString("status"));
                    if (obj.has("createdBy")) item.setSendDate(obj.getString("createdBy"));
                    if (obj.has("cFullname")) item.setSendByName(obj.getString("cFullname"));
                    if (obj.has("cEmail")) item.setPriorityLevel(obj.getString("cEmail"));
                    if (obj.has("cEmployeeCode")) item.setPriorityName(obj.getString("cEmployeeCode"));
                    if (obj.has("curRecipientId")) item.setReceiveDate(obj.getString("curRecipientId"));
                    if (obj.has("curRecipientFullname"))
                        item.setRateValue(obj.getString("curRecipientFullname"));
                    if (obj.has("curRecipientEmail")) item.setCommentText(obj.getString("curRecipientEmail"));
                    if (obj.has("curRecipientCode")) item.setPointText(obj.getString("curRecipientCode"));
                    if (obj.has("curRecipientId2")) item.setCompleteStatus(obj.getString("curRecipientId2"));
                    if (obj.has("curRecipientFullname2"))
                        item.setRecipientRole(obj.getString("curRecipientFullname2"));
                    if (obj.has("curRecipientEmail2")) item.setHandlerName(obj.getString("curRecipientEmail2"));
                    if (obj.has("curRecipientCode2")) item.setApproveDate(obj.getString("curRecipientCode2"));
                    if (obj.has("cOrgName")) item.setFinishDate(obj.getString("cOrgName"));
                    if (obj.has("numSolved")) item.setFinishNote(obj.getString("numSolved"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.add(item);
            }
        }
        return list;
    }

    private void handleResponse(ApiResponse result) {
        int code = result.getStatusCode();
        int errorCode = 404;
        // The body serves two roles: it is parsed as JSON, and for unexpected codes it becomes the
        // error text.
        String errorMessage = result.getBody();
        String jsonStr = result.getBody();
        JSONArray jsonObj = null;
        try {
            // A body that is not a JSON array leaves jsonObj null. parseRequests then returns an
            // empty list, so a 200 with such a body counts as zero rows.
            jsonObj = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (code) {
            case 200:

                if(searchKeyword == null || searchKeyword.length() <= 0) {
                    handlePersonalResult(jsonObj);
                }
                else{
                    handleSearchResult(jsonObj);
                }
                break;
            case 806:
            case 404:
                // no further records for the current query
                if(searchKeyword == null || searchKeyword.length() <= 0) {
                    // The end flag stops further paging. The empty view appears only if nothing
                    // was loaded before.
                    reachedEndOfList = true;
                    if(requests.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                }
                else {
                    reachedEndOfSearch = true;
                    if(searchResults.size() != 0) {
                        emptyView.setVisibility(View.GONE);
                        emptyShown = false;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyShown = true;
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                refreshing = false;
                loadingProgress.setVisibility(View.GONE);
                loading = false;
                refreshListView.onRefreshComplete();
                break;
            // Any other status ends loading and shows an error: code -100 with the body when the
            // body has text, or 404 with an empty message. When the fragment has no activity, it
            // returns before showing anything.
            default:
                loadingLayout.setVisibility(View.GONE);
                refreshing = false;
                loadingProgress.setVisibility(View.GONE);
                loading = false;
                refreshListView.onRefreshComplete();
                if (errorMessage != null && errorMessage.length() > 0 && getActivity() != null) {
                    errorCode = -100;
                } else {
                    if(getActivity() == null) return;
                    errorMessage = "";
                }
                DialogUtils.showError(errorCode, errorMessage, getActivity());
                break;
        }

    }

    private void handlePersonalResult(JSONArray jsonObj) {
        loadingLayout.setVisibility(View.GONE);
        // A refresh reply replaces the list, because the old items are cleared before the new page
        // is added.
        if(refreshing) {
            refreshing = false;
            refreshListView.onRefreshComplete();
            if(requests != null) {
                requests.clear();
            }
        }
        List<WorkItem> subReq = this.parseRequests(jsonObj);
        String newCount = "0";
        // The first row's assign id carries the total count, and an empty page gives "0".
        if (subReq.size() > 0) newCount = subReq.get(0).getAssignId();
        // searchCount is filled here as well when still "0". personalCount is filled only when the
        // shared search text is empty.
        if(VofficeUtils.equalsIgnoreCase(searchCount,"0")) searchCount = newCount;
        if(VofficeUtils.equalsIgnoreCase(personalCount,"0") && (WorkSearchFragment.searchText == null || WorkSearchFragment.searchText.length() == 0)) personalCount = newCount;
        if(WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() != 0) {
            setStatusText(searchCount);
        }
        else {
            setStatusText(personalCount);
        }
        if(subReq != null) requests.addAll(subReq);
        if(subReq != null) {

            // With pageSize 20, a full page of 20 leaves paging open. A page of 7 after one full
            // page sets listOffset to 27 and marks the end.
            if (subReq.size() >= pageSize) {
                listOffset = requests.size();
                reachedEndOfList = false;
            }
            else {
                listOffset = requests.size();
                reachedEndOfList = true;
            }
        } else {
            reachedEndOfList = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The empty view follows the size of the whole list, not the size of the last page.
        if(requests.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }
        loading = false;
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Mirrors handlePersonalResult for the search list, writing to searchResults and searchOffset.
     * It also clears pendingReload.
     */
    private void handleSearchResult(JSONArray jsonObj) {
        loadingLayout.setVisibility(View.GONE);
        if(refreshing) {
            refreshing = false;
            refreshListView.onRefreshComplete();
            if(searchResults != null) {
                searchResults.clear();
            }
        }

        List<WorkItem> subReq = this.parseRequests(jsonObj);
        String newCount = "0";
        if(subReq.size() > 0) newCount = subReq.get(0).getAssignId();
        if(VofficeUtils.equalsIgnoreCase(searchCount,"0")) searchCount = newCount;
        if(VofficeUtils.equalsIgnoreCase(personalCount,"0") && (WorkSearchFragment.searchText == null || WorkSearchFragment.searchText.length() == 0)) personalCount = newCount;
        if(WorkSearchFragment.searchText != null && WorkSearchFragment.searchText.length() != 0) {
            setStatusText(searchCount);
        }
        else {
            setStatusText(personalCount);
        }
        if(subReq != null) searchResults.addAll(subReq);
        if(subReq != null) {
            if (subReq.size() >= pageSize) {
                searchOffset = searchResults.size();
                reachedEndOfSearch = false;
            }
            else {
                searchOffset = searchResults.size();
                reachedEndOfSearch = true;
            }
        } else {
            reachedEndOfSearch = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if(searchResults.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyShown = true;
        } else {
            emptyView.setVisibility(View.GONE);
            emptyShown = false;
        }
        loading = false;
        pendingReload = false;
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_work_personal_layouts,parent,false);
        // bindViews must run first, because the later steps use the views it finds. adjustLayout
        // needs statusView, timeView, refreshButton and the list.
        bindViews(rootView);
        setListeners();
        adjustLayout();
        setButtonListeners();
        createStatusDialog();
        // Only the first view creation loads data. A recreated view reattaches the adapter kept
        // from before.
        if(!initialized) {
            loadInitialData();
        } else {
            refreshListView.setAdapter(adapter);
        }

        // Listens for this action string for as long as the view exists.
        IntentFilter ift = new IntentFilter("fragmentMotional_broadsast_delete");
        deleteReceiver = new ReloadReceiver(this);
        // A failed registration is logged, and the view is still returned.
        try {
            activity.registerReceiver(deleteReceiver, ift);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        initialized = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulling the receiver after unregistering keeps a repeated call from unregistering it
        // twice.
        if (deleteReceiver != null) {
            try {
                activity.unregisterReceiver(deleteReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Only request code 1, used by both load methods, is handled. Other codes are ignored.
        switch(requestCode)
        {
            case 1:
                handleResponse(response);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    private void setListeners() {
        refreshListView.post(new ActivityHolder(this));

        refreshListView.setOnRefreshListener(new PersonalWorkPullRefreshListener(this));
        refreshListView.setOnScrollListener(new PersonalWorkScrollListener(this));
        refreshListView.setOnItemClickListener(new RequestItemClickListener(this));
    }

    private void bindViews(View rootView) {
        // The status list must exist before setStatusText below, which reads
        // statusList.get(selectedStatus).
        loadStatusList();
        emptyView = (TextView) rootView.findViewById(R.id.tvNodata);
        // Restores the empty message left visible by an earlier view.
        if(emptyShown) {
            emptyView.setVisibility(View.VISIBLE);
        }

        loadingProgress = (ProgressBar) rootView.findViewById(R.id.prBar);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        statusView = (TextView) rootView.findViewById(R.id.tvStatus);
        String searchText = WorkSearchFragment.searchText;
        // Shows the search count when the shared search text is non-empty, and the personal count
        // otherwise.
        if(searchText != null && searchText.length() != 0)
            setStatusText(searchCount);
        else
            setStatusText(personalCount);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        refreshListView.setVisibility(View.INVISIBLE);
        timeView = (TextView) rootView.findViewById(R.id.tvTime);
        refreshButton = (ImageView) rootView.findViewById(R.id.img_refresh);
        // default range: today until ten days ahead
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 10);
        Date fromDate_ = from.getTime();
        // Only empty fields get defaults, so dates picked earlier survive recreation. fromDate
        // holds the date ten days ahead, and toDate holds today.
        if(this.fromDate.length() <= 0) this.fromDate = dateFormatter.format(fromDate_);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, 0);
        Date toDate_ = to.getTime();
        if(this.toDate.length() <= 0) this.toDate = dateFormatter.format(toDate_);
        setupDateRange();
        topSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rlTopSearch);
        // The view is found as an ImageButton and kept in an ImageView field.
        createButton = (ImageButton) rootView.findViewById(R.id.imgBtnCreateRequest);
        createButton.setVisibility(View.VISIBLE);
    }

    final void setupDateRange() {
        String fromLabel = activity.getResources().getString(R.string.text_from);
        // The text reads: from-label, toDate, to-label, fromDate. For example, with a 4-char
        // from-label and a 10-char date, the first span covers indices 5 to 15, which is exactly
        // the first date.
        String rangeText = fromLabel + " " + toDate + " " + activity.getResources().getString(R.string.text_to) + " " + fromDate;
        SpannableStringBuilder ssb = new SpannableStringBuilder(rangeText);
        FalseFlagLinkSpan fromSpan = new FalseFlagLinkSpan(this);
        TrueFlagLinkSpan toSpan = new TrueFlagLinkSpan(this);
        String toLabelEnd = fromLabel + " " + toDate + " " + activity.getResources().getString(R.string.text_to);
        ssb.setSpan(fromSpan, fromLabel.length() + 1, fromLabel.length() + toDate.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at the space right after the to-label and runs to the end, so it
        // covers the later date.
        ssb.setSpan(toSpan, toLabelEnd.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the spans in the text to receive taps.
        timeView.setMovementMethod(LinkMovementMethod.getInstance());
        timeView.setHighlightColor(Color.BLACK);
        timeView.setText(ssb);
    }

    final void showDatePicker(String dateStr, boolean settingFromDate) {
        // Any open picker is dismissed first so only one is shown at a time.
        if (datePicker != null) datePicker.dismiss();

        datePicker = new CalendarPickerDialog();
        // dateStr is parsed to preselect a date. settingFromDate is handed to the callback
        // together with this fragment.
        Date date = DateUtils.parseDate(dateStr, activity);
        datePicker.showDatePicker(activity, GlobalInfo.fromDateKey, date,
                new DateFilterCallback(this, settingFromDate));
        Handler handler = new Handler();
        handler.postDelayed(new ResetFlagRunnable3(this), 1000L);
    }


    private void setButtonListeners() {
        refreshButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }


    private void loadInitialData() {
        pendingReload = false;
        // The spinner stays hidden when a refresh is already running.
        loadingProgress.setVisibility((refreshing)?View.GONE:View.VISIBLE);
        String searchText = WorkSearchFragment.searchText ;
        if (searchText != null && searchText.length() > 0) {
            loadSearchList();
        } else {
            searchKeyword = "";
            loadPersonalList();
        }
    }



    private void adjustLayout() {
        // Orientation is worked out from the display's current width and height, not from the
        // configuration.
        int orientation = getScreenOrientation();
        // In landscape the time text sits to the right
        // of the status, with a 38 dp top padding. In portrait it sits below the status, with a 60
        // dp top padding, and the refresh button is hidden.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            statusView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, statusView.getId());
            timeView.setLayoutParams(layoutParams);
            topPadding = 38;
            refreshListView.getRefreshableView().setPadding(0, dpToPx(topPadding), 0, 0);
            refreshButton.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            statusView.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, statusView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timeView.setLayoutParams(layoutParams);
            topPadding = 60;
            refreshButton.setVisibility(View.GONE);
            refreshListView.getRefreshableView().setPadding(0, dpToPx(topPadding), 0, 0);
        }
    }

    final void setStatusText(String statusCount) {
        String countSuffix = "";
        try {
            // A count that is not an integer, such as null, leaves the suffix empty. "12" gives "
            // (12)".
            countSuffix = new StringBuilder().append(" (").append(Integer.parseInt(statusCount)).append(")").toString();
        } catch(Exception e) {
            e.printStackTrace();
        }

        String statusLabel = activity.getResources().getString(R.string.text_status);
        String statusLine = statusLabel + " " + statusList.get(selectedStatus).getTitle() + countSuffix;
        SpannableStringBuilder ssb = new SpannableStringBuilder(statusLine);
        // Only the part after the label is tappable. The span starts at the label's length, so it
        // covers the space, the status title and the count.
        ssb.setSpan(new PageLinkSpan(this), statusLabel.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusView.setMovementMethod(LinkMovementMethod.getInstance());
        statusView.setHighlightColor(Color.BLACK);
        statusView.setText(ssb);
    }

    final void showStatusPopup() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width is 50% of the screen when it is at least as wide as tall, and 90% otherwise. For
        // example, 1080 px wide in portrait gives 972 px.
        int width = (displayMetrics.widthPixels >= displayMetrics.heightPixels ? 50 * displayMetrics.widthPixels : displayMetrics.widthPixels * 90) / 100;
        statusDialog.show();
        statusDialog.getWindow().setGravity(Gravity.CENTER);
        statusDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    private void loadStatusList() {
        statusList = new ArrayList<>();
        String[] s = getResources().getStringArray(R.array.array_status_motional);
        // Each item's value is its array index as text, so the status value sent in requests is
        // the selected position.
        for (int i = 0; i < s.length; i++) {
            ChoiceItem c = new ChoiceItem();
            c.setTitle(s[i]);
            c.setValue("" + i);
            statusList.add(c);
        }
    }



    private void createStatusDialog() {
        // Built once per fragment instance, so later view creations reuse the same dialog and
        // adapter.
        if (statusDialog != null) {
            return;
        }
        Context context = activity.getBaseContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        boolean screenLargeSize = displayMetrics.widthPixels >= displayMetrics.heightPixels;

        int width = (screenLargeSize ? 50 * displayMetrics.widthPixels : displayMetrics.widthPixels * 90) / 100;
        // In landscape the height is 70% of the screen. In portrait it wraps its content.
        int height = screenLargeSize ? 70 * displayMetrics.heightPixels / 100 : LayoutParams.WRAP_CONTENT;


        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.popup_choose_status, null);
        statusDialog = new Dialog(activity, R.style.MyDialogTheme);
        statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        statusDialog.setContentView(view);
        statusDialog.getWindow().setLayout(width, height);
        statusDialog.setOnDismissListener(new ResetFlagOnDismissListener2(this));
        statusDialog.setCanceledOnTouchOutside(true);
        ListView listView = (ListView) view.findViewById(R.id.lv_chooseStatus);
        // The adapter receives selectedStatus as the row to mark initially.
        statusAdapter = new ChoiceAdapter(activity, selectedStatus, statusList);
        listView.setAdapter(statusAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new DismissClickListener3(this));
    }



    final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 38 dp at density 2.0 gives 76 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    @Override
    public void onTextEntered(String s) {
        // Passes the entered text to the list adapter along with its current selection. adapter
        // must already be set.
        adapter.refreshIfNotEmpty(adapter.getSelected(), s);
    }


    public int getScreenOrientation() {
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_SQUARE;
        // Equal sides give ORIENTATION_SQUARE, which adjustLayout handles like portrait.
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else
                orientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        return orientation;

    }

    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // densityDpi / 160 is the scale factor. At 320 dpi, 76 px gives 38 dp.
        int dp = Math.round(px / (displayMetrics.densityDpi / 160f));
        return dp;
    }

    public void resizeStatusDialog() {
        if(statusDialog != null) {
            Context context = activity.getBaseContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            boolean screenLargeSize = displayMetrics.widthPixels >= displayMetrics.heightPixels;

            // Unlike createStatusDialog, the landscape height here is 90% of the screen height,
            // and the portrait height wraps its content.
            int width = (screenLargeSize ? 50 * displayMetrics.widthPixels : displayMetrics.widthPixels * 90)/ 100;
            int height = LayoutParams.WRAP_CONTENT;
            if(screenLargeSize) {
                width = 50 * displayMetrics.widthPixels / 100;
                height = 90 * displayMetrics.heightPixels / 100;
            }
            statusDialog.getWindow().setLayout(width, height);

        }
    }



    @SuppressLint("NewApi")
    public void hideSearchBar() {

        AnimatorSet set = new AnimatorSet();
        // Slides the bar up by twice its own height over 300 ms. The listener added after start
        // still fires, because the animation ends on a later frame.
        set.playTogether(ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, -topSearchLayout.getHeight()*2));
        set.setDuration(300);
        set.start();
        set.addListener(new AnimatorEndListener(this));
    }

    @SuppressLint("NewApi")
    public void showSearchBar() {
        // The bar is made visible before it animates back to its resting position at translation
        // 0.
        topSearchLayout.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, 0));
        set.setDuration(300);
        set.start();
        set.addListener(new AnimationEndFlagListener(this));
    }


}
