/*
 * Shows documents in a pull-to-refresh list and fills it page by page from the
 * "textAction.searchText" API. startLoad chooses the mode: with no search text, loadDocuments
 * fills docItems; otherwise loadSearchResults fills searchResults, and both pass an offset to
 * requestPage. Replies arrive in onResultReceived under code 12 and are routed by keyword to
 * handleDocumentResponse or handleSearchResponse, which append rows and update the paging flags;
 * code 15811177 carries a total count that goes to loadMoreListener. isBusy, isRequesting and
 * isRefreshing guard against overlapping loads, and onAttach must run first because view setup and
 * every request read activity.
 */
package com.sellador.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.model.ItemData;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.DocumentItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List fragment for documents awaiting signature; it pages through either the full list or search
 * results, depending on whether SignTabFragment.searchText is non-empty.
 */
public class SellaDorFragment3 extends Fragment implements ChoiceListener, View.OnClickListener, ResultListener, View.OnLongClickListener {
    public static boolean isInited;

    private ImageView multiSignButton;
    private ImageView multiUnsignButton;

    /**
     * Host set in onAttach and used as the context for dialogs, requests and the broadcast
     * receiver.
     */
    VOfficeActivity activity;
    /**
     * Built once by showLoadingDialog and reused afterwards.
     */
    Dialog loadingDialog;
    /**
     * One adapter serves both modes; loadDocuments and loadSearchResults swap its rows with
     * setItems.
     */
    SignListAdapter listAdapter;
    /**
     * Rows of the plain list; they are kept when the view is recreated, and each page is appended
     * to them.
     */
    List<DocumentItem> docItems;
    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView noDataTextView;
    /**
     * Latest page request; it is cancelled before the next one starts, and resetAndReload sets it
     * to null.
     */
    ApiRequest signPendingRequest;
    /**
     * Start time of the latest page request, logged together with the end time after the reply.
     */
    String requestTimestamp;
    /**
     * Receives totals through onIndexSwapped(count, 5); it is called without a null check, so it
     * must be set before a count reply or a finished plain list arrives.
     */
    IndexedActionListener loadMoreListener;
    int lastFirstVisible = 0;
    List<DocumentItem> searchResults;
    boolean scrollingDown = false;
    /**
     * Number of rows asked for per page, sent as the limit in requestPage.
     */
    protected int pageSize = GlobalInfo.listLimit;

    /**
     * Offset of the next plain-list page; it grows by each page's row count while more data
     * remains.
     */
    protected int loadedCount = 0;
    Boolean noMoreData;
    /**
     * The chained assignment also gives noMoreData its starting value, so both Booleans start
     * false rather than null.
     */
    protected Boolean isRequesting = noMoreData = Boolean.FALSE;
    /**
     * Zero sends SignTabFragment.typeFilter in page requests; any other value sends an empty type
     * field instead.
     */
    private int filterId = 0;

    /**
     * Search text the current rows belong to; empty means plain-list mode, and onResultReceived
     * routes replies by it.
     */
    String keyword = "";
    int pendingIndex = 0;
    /**
     * Set at the end of onCreateView, so setUserVisibleHint never starts a load before the views
     * exist.
     */
    private boolean viewCreated = false;
    /**
     * True during a pull-to-refresh; the progress bar stays hidden and the old rows stay until a
     * successful reply replaces them.
     */
    boolean isRefreshing = false;
    /**
     * True from the start of a load until its reply or a network failure, so reload and
     * setUserVisibleHint do not start a second load.
     */
    boolean isBusy = false;
    /**
     * Total count of the plain list as last reported to loadMoreListener.
     */
    int pendingCount = 0;
    int retryCount = 0;
    /**
     * Selected documents, shared with the adapter and searched by sender id.
     */
    private List<DocumentItem> selectedDocuments = new ArrayList<>();
    private final int pageLimit = 12;
    /**
     * Comma-bounded id string handed to parseUnique with each plain-list page and replaced by
     * getProcessedIds afterwards; it is reset to "," when the list starts over.
     */
    private String pendingIds = ",";
    /**
     * Id string for search pages, with the same handling.
     */
    private String searchIds = ",";
    /**
     * When true, loadDocuments keeps the current rows and offset and skips the count request.
     */
    boolean isClickSendSign = false;
    /**
     * True only between onStart and onStop.
     */
    boolean isStarted = false;
    /**
     * Read from Settings.canDrawOverlays on API 23 and later; on older versions it stays true.
     */
    boolean canDrawOverlay = true;
    String pendingKeyword = "";
    /**
     * Total count in search mode, reported to loadMoreListener in the same way as pendingCount.
     */
    int searchOffset = 0;
    /**
     * Offset of the next search page: zero when a search starts, then the row count after each
     * non-empty page.
     */
    int resultCount = 0;
    /**
     * Set when a search page comes back empty.
     */
    boolean noMoreResults = false;
    /**
     * Registered for the "aftersign" action in onCreateView and unregistered in onDestroyView.
     */
    BroadcastReceiver afterSignReceiver = new ItemRemovedReceiver(this);

    public static SellaDorFragment3 newInstance() {
        return new SellaDorFragment3();
    }

    /**
     * Both buttons are wired to this listener, but a tap does nothing; only a long press reacts,
     * in onLongClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ky:
                break;
            case R.id.img_close:
                break;
        }
    }

    /**
     * Runs after onAttach, so activity is available for the overlay check, the dialog and the
     * receiver.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.document_sign_list, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Settings.canDrawOverlays exists only from API 23, hence the version check.
            canDrawOverlay = Settings.canDrawOverlays(activity);
        }
        showLoadingDialog();
        bind(rootView);
        viewCreated = true;

        // A failed registration is only logged, and the view is still returned.
        try {
            IntentFilter afterSignFilter = new IntentFilter("aftersign");
            activity.registerReceiver(afterSignReceiver, afterSignFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        activity.unregisterReceiver(afterSignReceiver);
        super.onDestroyView();
    }

    /**
     * Returning true consumes the long press, so onClick does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.img_ky:
                VofficeUtils.showToastAboveView(activity, getResources().getString(R.string.title_multi_sign), v);
                break;
            case R.id.img_close:
                VofficeUtils.showToastAboveView(activity, getResources().getString(R.string.title_unmulti_sign), v);
                break;
        }
        return true;
    }

    /**
     * Looks up views, attaches the refresh and scroll listeners and sets the adapter; docItems and
     * listAdapter are created only when absent, so rows survive a recreated view.
     */
    private void bind(View rootView) {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);

        multiSignButton = (ImageView) rootView.findViewById(R.id.img_ky);
        multiSignButton.setOnClickListener(this);
        multiSignButton.setOnLongClickListener(this);
        multiUnsignButton = (ImageView) rootView.findViewById(R.id.img_close);
        multiUnsignButton.setOnClickListener(this);
        multiUnsignButton.setOnLongClickListener(this);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);

        progressBar = (ProgressBar) rootView.findViewById(R.id.prBar);

        noDataTextView = (TextView) rootView.findViewById(R.id.tvNodata);

        listView.setOnRefreshListener(new SellaDorRefreshListener(this));
        listView.setOnScrollListener(new SellaDorScrollListener(this));

        if (docItems == null) {
            docItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new SignListAdapter(activity, docItems, this.selectedDocuments, this, false, true, 2, false);
        }
        listView.setAdapter(listAdapter);
        // Adds 70dp of top padding to the inner list, converted to pixels for the screen density.
        listView.getRefreshableView().setPadding(0, dpToPx(70), 0, 0);
    }

    /**
     * Example: at a density of 2.0, 70dp gives 140 pixels; the cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    // True only when the shown list is non-empty and every item in it is selected.
    private boolean areAllItemsChecked() {
        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() != 0) {
            if (searchResults != null && searchResults.size() > 0 ){
                for (int index = 0; index < searchResults.size(); index++) {
                    if (!searchResults.get(index).getHighlighted() ) {
                        return false;
                    }
                }
                return true;
            }
        }
        else if (docItems != null && docItems.size() > 0){
            for (int index = 0; index < docItems.size(); index++) {
                if (!docItems.get(index).getHighlighted()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Counts highlighted rows in the list of the current mode, chosen as in areAllItemsChecked; a
     * null list counts as 0, and 3 highlighted out of 5 gives 3.
     */
    private int countChecked() {
        int count = 0;
        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() != 0) {
            if (searchResults == null) {
                return 0;
            }
            for (int i = 0; i < searchResults.size(); i++) {
                if (searchResults.get(i).getHighlighted()) {
                    count++;
                }
            }
            return count;
        }
        if (docItems == null) {
            return 0;
        }
        for (int i = 0; i < docItems.size(); i++) {
            if (docItems.get(i).getHighlighted()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDismissed() {
    }

    private void showLoadingDialog() {
        // The early return means the dialog is built only once.
        if (loadingDialog != null) {
            return;
        }

        View dialogLayout = LayoutInflater.from(this.activity).inflate(R.layout.loading_view, null);

        loadingDialog = new Dialog(this.activity, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(dialogLayout);
        TextView progressTitle = (TextView) dialogLayout.findViewById(R.id.title_progress);
        progressTitle.setText(getResources().getString(R.string.TEXT_LOADING));
        // Not cancelable, so back presses and outside taps do not dismiss it by themselves; the
        // key listener set below still receives key events.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);

        loadingDialog.setOnCancelListener(new DialogCancelListener2(this));

        loadingDialog.setOnKeyListener(new BackKeyListener(this));
    }

    public void setSelectAll(boolean select) {
        listAdapter.selectAll(select);
    }

    /**
     * Linear scan comparing sender ids; it stops at the first match.
     */
    public boolean containsDocument(String senderId) {
        boolean found = false;
        for (int i = 0; i < this.selectedDocuments.size(); i++) {
            if (this.selectedDocuments.get(i).getSenderId().equals(senderId)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public void removeDocument(String senderId) {
        for (int i = 0; i < this.selectedDocuments.size(); i++) {
            if (this.selectedDocuments.get(i).getSenderId().equals(senderId)) {
                this.selectedDocuments.remove(i);
            }
        }
    }

    public void reload() {
        // isBusy stops a second load from starting while one is already in progress, and keeps
        // its rows for it to fill; the progress bar is shown instead unless a pull-to-refresh is
        // showing its own indicator.
        if (!isBusy) {
            // Clearing and notifying first empties the shown list at once, before the new page
            // arrives.
            docItems.clear();
            listAdapter.notifyDataSetChanged();
            isBusy = true;
            startLoad();
        } else if (!isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    /**
     * Resets isRequesting, shows the progress bar unless a refresh is running, then picks the mode
     * from SignTabFragment.searchText.
     */
    final void startLoad() {
        isRequesting = false;
        if (!isRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
            loadSearchResults();
            return;
        }
        // Clearing keyword makes onResultReceived treat the coming reply as plain-list data.
        keyword = "";
        loadDocuments();
    }

    private void loadDocuments() {
        // During a refresh the old rows stay until handleDocumentResponse clears them on a 200
        // reply, so a failed refresh keeps the list.
        if (!isRefreshing) {
            if (!isClickSendSign) {
                docItems.clear();
            }
        }
        if (listAdapter == null) {
            listAdapter = new SignListAdapter(activity, docItems, selectedDocuments, this, false, true, 2, false);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setItems(docItems);
        }
        noDataTextView.setVisibility(View.GONE);

        // With isClickSendSign set, the offset is kept and the next page continues where the list
        // ended.
        if (!isClickSendSign) {
            loadedCount = 0;
        }
        // The total count is fetched only when typeFilter is -1.
        if (SignTabFragment.typeFilter == -1 && !isClickSendSign) {
            requestSearch();
        }
        // The new list starts with a fresh id string for parseUnique.
        pendingIds = ",";
        requestPage(loadedCount);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        switch (requestCode) {
            case 12:
                // Routes by the keyword at the time the reply arrives; a non-empty keyword means
                // search rows.
                if (keyword != null && keyword.length() > 0) {
                    handleSearchResponse(response);
                } else {
                    handleDocumentResponse(response);
                }
                // Logs request timing only for users whose id appears in the comma-separated
                // user_vip string; the surrounding commas force a whole-id match, so id 12 does
                // not match inside ",112,".
                if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.vof2UserId + ",")) {
                    VofficeUtils.logErrorAction(activity, "textAction.searchText", requestTimestamp, VofficeUtils.getCurrentTimestamp(), "", "" + response.getStatusCode());
                }
                break;
            case 15811177:
                // The reply body is a count as text and is trimmed before parsing.
                String count = response.getBody().toString().trim();

                // An empty body reports nothing.
                if (count != null && count.length() > 0) {
                    if (keyword != null && keyword.length() > 0) {
                        // If parsing fails, the previous count stays and is still reported.
                        try {
                            searchOffset = Integer.valueOf(count).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadMoreListener.onIndexSwapped(searchOffset, 5);
                        return;
                    }
                    try {
                        pendingCount = Integer.valueOf(count).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadMoreListener.onIndexSwapped(pendingCount, 5);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onConfirmed(int type, String message, boolean success, boolean fromUser, int data) {
        // The message is shown only when the action came from the user, but the tab refresh below
        // depends only on success.
        if (fromUser) {
            DelayedDialogHelper.showMessageDelayed(this.activity, message);
        }
        if (!success) {
            return;
        }
        // Skips the refresh once the fragment is detached.
        if (this.getActivity() == null) {
            return;
        }
        this.activity.refreshTab(filterId, "tab_sign", 5, data);
    }

    private void loadSearchResults() {
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        // A changed search text starts a new search: noMoreResults is reset and the old rows are
        // dropped.
        if (!keyword.equals(SignTabFragment.searchText)) {
            keyword = SignTabFragment.searchText;
            noMoreResults = false;
            searchResults.clear();
        }
        // Outside a refresh the rows are cleared now; during one they stay until
        // handleSearchResponse clears them on a 200 reply.
        if (!isRefreshing) {
            searchResults.clear();
        }
        noDataTextView.setVisibility(View.GONE);
        // Every call to this method requests the first page of results.
        resultCount = 0;
        if (listAdapter == null) {
            listAdapter = new SignListAdapter(activity, searchResults, this.selectedDocuments, this, false, true, 2, false);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setItems(searchResults);
        }
        // A fresh id string for the new result set.
        searchIds = ",";
        requestPage(resultCount);
    }

    /**
     * Requests the total count for the current filter and keyword under code 15811177.
     */
    final void requestSearch() {
        // When offline, it shows the error and hides both indicators; if a refresh was running, it
        // ends it and posts SellaDorLoadRunnable 500 ms later.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (isRefreshing) {
                isRefreshing = false;
                new Handler().postDelayed(new SellaDorLoadRunnable(this), 500);
                return;
            }
            return;
        }
        ItemData itemData = new ItemData();
        itemData.id = 15811177;

        ResultParser parser = new ResultParser();

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(15811177);
        // Uses the same builder as requestPage, but with empty limit and start fields, "-1" in the
        // type field and "1" as the last argument.
        Map<String, Object> postValues = parser.buildCountFilterMap("5", "" + filterId, keyword, "" + GlobalInfo.roleId, "", "", "", "-1", "1");

        apiRequest.execute(activity, postValues, "textAction.searchText", this);
    }

    final void requestPage(int startIndex) {
        // An earlier page request is cancelled first, since its reply would otherwise be appended
        // to the list this request starts.
        if (signPendingRequest != null) {
            signPendingRequest.cancel(true);
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (isRefreshing) {
                isRefreshing = false;
                new Handler().postDelayed(new SellaDorReloadRunnable(this), 500);
            }
            // Clearing isBusy lets the next reload or visibility change try again.
            isBusy = false;
            return;
        }
        requestTimestamp = VofficeUtils.getCurrentTimestamp();

        ItemData itemData = new ItemData();
        itemData.id = 12;

        ResultParser parser = new ResultParser();

        signPendingRequest = new ApiRequest();
        signPendingRequest.setRequestCode(12);
        // startIndex is the row offset: with pageSize 20 and startIndex 40, the request asks for
        // rows from offset 40. Only filterId 0 sends typeFilter.
        Map<String, Object> postValues = this.filterId == 0 ?
                parser.buildCountFilterMap("5", "" + this.filterId, this.keyword, "" + GlobalInfo.roleId, "" + this.pageSize, "" + startIndex, 1 + "", "" + SignTabFragment.typeFilter, "0") :
                parser.buildCountFilterMap("5", "" + this.filterId, this.keyword, "" + GlobalInfo.roleId, "" + this.pageSize, "" + startIndex, 1 + "", "", "0");

        signPendingRequest.execute(activity, postValues, "textAction.searchText", this);
    }

    @Override
    public void onChoiceMade(int type, String message, boolean success, boolean fromUser) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a VOfficeActivity.
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads when the tab becomes visible, but only once the views exist; if a load is already
        // running, it only shows the progress bar, and only when online.
        if (isVisibleToUser && viewCreated) {
            if (!isBusy) {
                isBusy = true;
                startLoad();
            } else if (!isRefreshing) {
                if (VofficeUtils.isNetworkConnected(activity)) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change.
        VofficeUtils.setAppLocale(this.activity);
    }

    private void handleDocumentResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        // The steps before the status check run on every reply, so the indicators and isBusy are
        // reset even on failure.
        isBusy = false;
        listView.onRefreshComplete();

        progressBar.setVisibility(View.GONE);

        // A refresh reply replaces the rows only when it succeeded.
        if (isRefreshing) {
            isRefreshing = false;
            listView.onRefreshComplete();
            if(docItems != null && response.getStatusCode() == 200){
                docItems.clear();
            }
        }
        // On failure the list keeps whatever it had before, on a refresh too.
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);
            isRequesting = false;
            return;
        }
        // Selection state is measured before the new rows are added, so "all checked" refers to
        // the rows shown so far.
        boolean allChecked = areAllItemsChecked();
        int selectedCount = countChecked();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        List<DocumentItem> items = new ArrayList<>();

        try {
            DocumentItem pendingItem = new DocumentItem();
            // If parsing throws, items stays the empty list created above, and the page counts as
            // the end of data.
            items = pendingItem.parseUnique(jsonArray, pendingIds);
            pendingIds = pendingItem.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keep "select all" in effect for new items, up to 50 selected in total.
        if (allChecked) {
            // Example: with 45 selected and 10 new rows, the first 5 are highlighted; with 50 or
            // more already selected, none are.
            int extraSelect = 50 - selectedCount;

            for (int i = 0; i < items.size(); i++) {
                if (i < extraSelect) {
                    items.get(i).setHighlighted(true);
                }
            }
        }
        // A null result adds nothing, and noMoreData is then set below.
        if (items != null) {
            if (this.docItems == null) {
                this.docItems = new ArrayList<>();
            }
            this.docItems.addAll(items);
        }
        // More data is assumed only when this page had rows and the list holds at least 20; a
        // first page of 12 rows ends paging.
        if (items != null && items.size() != 0 && this.docItems.size() >= 20) {
            loadedCount += items.size();
            noMoreData = false;
        } else {
            noMoreData = true;
        }
        listAdapter.notifyDataSetChanged();

        if (docItems != null && docItems.size() == 0) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataTextView.setVisibility(View.GONE);
        }
        isBusy = false;
        isRequesting = false;
        progressBar.setVisibility(View.GONE);
        // When the list has ended with typeFilter -1 and the reported count differs, the row count
        // becomes the total: a count of 30 with 28 rows reports 28.
        if (!(docItems == null || !noMoreData || pendingCount == docItems.size() || SignTabFragment.typeFilter != -1)) {
            pendingCount = docItems.size();
            loadMoreListener.onIndexSwapped(pendingCount, 5);
        }
    }

    /**
     * Handles search rows with the same steps as handleDocumentResponse, except that paging ends
     * only on an empty page and resultCount becomes the total row count.
     */
    private void handleSearchResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        isBusy = false;
        listView.onRefreshComplete();

        progressBar.setVisibility(View.GONE);

        if (isRefreshing) {
            isRefreshing = false;
            listView.onRefreshComplete();
            if(searchResults != null && response.getStatusCode() == 200){
                searchResults.clear();
            }
        }
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);
            isRequesting = false;
            return;
        }
        boolean allChecked = areAllItemsChecked();
        int selectedCount = countChecked();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        List<DocumentItem> items = new ArrayList<>();

        try {
            DocumentItem pendingItem = new DocumentItem();
            items = pendingItem.parseUnique(jsonArray, searchIds);
            searchIds = pendingItem.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allChecked) {
            int extraSelect = 50 - selectedCount;

            for (int i = 0; i < items.size(); i++) {
                if (i < extraSelect) {
                    items.get(i).setHighlighted(true);
                }
            }
        }
        if (items != null) {
            searchResults.addAll(items);
        }
        // Unlike the plain list, there is no minimum row count; any non-empty page allows another.
        if (items == null || items.size() == 0) {
            noMoreResults = true;
        } else {
            resultCount = searchResults.size();
            noMoreResults = false;
        }
        listAdapter.notifyDataSetChanged();

        if (searchResults != null && searchResults.size() == 0) {
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataTextView.setVisibility(View.GONE);
        }
        isBusy = false;
        isRequesting = false;
        progressBar.setVisibility(View.GONE);
    }

    public void setLoadMoreListener(IndexedActionListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * In plain mode, drops the search rows and cancels the pending page request before calling
     * loadDocuments; in search mode, restarts the search and fetches its count.
     */
    public void resetAndReload() {
        progressBar.setVisibility(View.VISIBLE);
        isBusy = true;
        if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
            keyword = "";
            if (searchResults != null) {
                searchResults.clear();
            }
            if (signPendingRequest != null) {
                signPendingRequest.cancel(true);
                signPendingRequest = null;
            }
            loadDocuments();
        } else {
            loadSearchResults();
            requestSearch();
        }
    }

    /**
     * Stores the index in the count field of the current mode: searchOffset when a keyword is set,
     * pendingCount otherwise.
     */
    public void saveScrollPosition(int itemIndex) {
        if (keyword != null && keyword.length() > 0) {
            searchOffset = itemIndex;
        } else {
            pendingCount = itemIndex;
        }
    }

    /**
     * Scans back from position to 0 and removes the first row whose sender id equals
     * VofficeUtils.getSignId(); indexes past the end are skipped. Example: with position 5 and a
     * match at 3, rows 5 and 4 are checked, then row 3 is removed.
     */
    public void removeSelfItem(int position) {
        int index = position;
        while (index >= 0) {
            if (listAdapter.getItems().size() > index && ((DocumentItem) listAdapter.getItems().get(index)).getSenderId().equals(VofficeUtils.getSignId())) {
                listAdapter.getItems().remove(index);
                listAdapter.notifyDataSetChanged();
                return;
            }
            index--;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }
}
