/*
 * Fragment that shows a paged sign list in two modes, with one SignListAdapter switched between
 * them: a plain list (itemList) and a keyword search list (signList). refreshList picks the mode
 * from SignTabFragment.searchText, resets paging state and sends a page request tagged 12 (plain)
 * or 15 (search), plus a count request tagged 10 when needed. onResultReceived routes each reply
 * by that tag: counts go to loadCallback.onIndexSwapped, and pages go through dispatchResponse
 * into handleListResponse or handleSearchResponse, which append rows and update offsets.
 * loadInProgress stops a second load from starting while one runs, and refreshing marks a
 * pull-to-refresh so the old rows stay until the reply clears them.
 */
package com.sellador.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.weltania.model.DocumentItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.zalrato.android.LoginActivity;

public class SellaDorListFragment4 extends Fragment
        implements ChoiceListener, ResultListener {

    /**
     * Rows of the plain (no keyword) list. handleListResponse fills it, and it is cleared before
     * any reload that is not a pull-to-refresh.
     */
    List<DocumentItem> itemList;
    SignListAdapter adapter;
    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    boolean refreshing = false;
    /**
     * Rows of the keyword search list. handleSearchResponse fills it, and openPendingSignDetail
     * scans it.
     */
    List<DocumentItem> signList;
    protected int pageSize = GlobalInfo.listLimit;
    int scrollPosition = 0;
    boolean scrollingDown = false;
    /**
     * Offset of the next plain page. loadListFromItems resets it to 0, and each non-empty page
     * advances it by that page's size.
     */
    protected int pageOffset = 0;
    Boolean hasMoreData;
    /**
     * The chained assignment sets both hasMoreData and isLoadingFlag to Boolean.FALSE. hasMoreData
     * becomes TRUE only after a plain page comes back empty.
     */
    protected Boolean isLoadingFlag = hasMoreData = Boolean.FALSE;
    private TextView emptyText;
    VOfficeActivity activity;
    private int sectionIndex = 0;
    private List<DocumentItem> cachedList;
    private ProgressBar progressBar;
    /**
     * Search term currently in effect. loadSearchResults compares it with
     * SignTabFragment.searchText to tell a new search from a repeat, and an empty value selects
     * the plain-list branch in onResultReceived and setStartPosition.
     */
    String keyword = "";
    private IndexedActionListener loadCallback;
    /**
     * Total reported for the plain list. It comes from a count reply, from setStartPosition, or
     * from itemList's size after an empty page.
     */
    int lastLoadedCount = 0;
    private boolean viewCreated = false;
    boolean loadInProgress = false;
    private boolean visibleToUser = false;
    /**
     * Request codes echoed back in onResultReceived: 10 for the count request, 12 for a plain page
     * and 15 for a search page.
     */
    private final int codeSearch = 10, codeLoadMore = 12, codeTab = 15;
    /**
     * Id strings passed to parseUnique for the plain (A) and search (B) lists. Each reply replaces
     * them with getProcessedIds, and starting a fresh first page resets them to a lone comma.
     */
    private String idSeparatorA = ",", idSeparatorB = ",";
    String startDate, endDate;
    /**
     * The page request in flight, cancelled before the next page request is sent. Count requests
     * use their own ApiRequest and are not tracked here.
     */
    com.w.g.net.request.ApiRequest currentRequest = new com.w.g.net.request.ApiRequest();
    String lastSearch = "";
    /**
     * savedPosition is the total reported for a search. tabLoadedCount is set to signList's size
     * after each non-empty search page.
     */
    int savedPosition = 0, tabLoadedCount = 0;
    /**
     * Set when a search page comes back empty; cleared by a new keyword or by a non-empty page.
     */
    boolean noMoreData = false;

    public static SellaDorListFragment4 newInstance() {
        return new SellaDorListFragment4();
    }

    // Opens the document requested through LoginActivity once it appears in the loaded sign list
    private void openPendingSignDetail() {
        if (LoginActivity.fromDeepLink) {
            if (VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ky")) {
                // The flag is cleared before the scan, so the link is tried only against this
                // reply even if no row matches.
                LoginActivity.fromDeepLink = false;
                for (int i = 0; i < signList.size(); i++) {
                    // Rows are matched by the suffix of the sender id, and the break means only
                    // the first match is opened.
                    if (signList.get(i).getSenderId().endsWith(LoginActivity.linkId)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, SellaDorDetailItemActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Bundle bundle = new Bundle();

                        DocumentItem currentDoc = signList.get(i);
                        currentDoc.setChanged(false);
                        adapter.setLoadedCount(i);
                        bundle.putSerializable("data", currentDoc);
                        intent.putExtra("index", i);
                        intent.putExtra("isWithSecretary",1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                        break;

                    }
                }
                // Clearing keyword makes the next loadSearchResults treat the search text as new
                // and restart the search.
                keyword = "";
                LoginActivity.linkId = "";
                LoginActivity.linkType = "";
            }
        }
    }


    /**
     * Asks the server for a total rather than rows, sending an empty page size and offset under
     * code 10; onResultReceived parses the reply as an integer. When offline, it shows the error
     * and hides both progress views, and during a pull-to-refresh it schedules PendingRefreshTask
     * 500 ms later.
     */
    final void requestInitialList() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                handler.postDelayed(new PendingRefreshTask(SellaDorListFragment4.this), 500);
            }
            return;
        }
        ItemData js = new ItemData();
        js.id = codeSearch;
        ResultParser parser = new ResultParser();
        // A separate request object, so requestSearchPage cancelling currentRequest does not
        // cancel this count.
        com.w.g.net.request.ApiRequest req = new com.w.g.net.request.ApiRequest();
        req.setRequestCode(codeSearch);
        Map<String, Object> params = parser.buildCountFilterMap(
                "-3",
                "" + sectionIndex,
                keyword,
                "" + GlobalInfo.roleId,
                "",
                "",
                "",
                "-1",
                "1"
        );
        req.execute(activity, params, "textAction.searchText", this);
    }

    /**
     * Sends one page request of pageSize rows starting at offset. It is tagged with opt (12 for
     * plain, 15 for search) so the reply reaches the matching handler.
     */
    final void requestSearchPage(int offset, int opt) {
        // Only one page request runs at a time. The previous one is cancelled first, even when the
        // device then turns out to be offline.
        if (currentRequest != null) {
            currentRequest.cancel(true);
            currentRequest = null;
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                handler.postDelayed(new ListRefreshTask(SellaDorListFragment4.this), 500);
            }
            // Cleared so that the next visibility change or loadMore can start a load again.
            loadInProgress = false;
            return;
        }
        // Both stamps record when the request left. onResultReceived uses one of them as the start
        // time in the timing log.
        startDate = VofficeUtils.getCurrentTimestamp();
        endDate = VofficeUtils.getCurrentTimestamp();
        ItemData js = new ItemData();
        js.id = opt;
        Map<String, Object> map;
        ResultParser parser = new ResultParser();
        currentRequest = new com.w.g.net.request.ApiRequest();
        currentRequest.setRequestCode(opt);
        // Only section 0 sends SignTabFragment.typeFilter; every other section sends an empty
        // filter.
        if (sectionIndex == 0) {
            map = parser.buildCountFilterMap("-3", "" + sectionIndex, keyword,
                    "" + GlobalInfo.roleId, "" + pageSize, "" + offset,
                    "" + 1, "" + SignTabFragment.typeFilter, "0");
        } else {
            map = parser.buildCountFilterMap("-3", "" + sectionIndex, keyword,
                    "" + GlobalInfo.roleId, "" + pageSize, "" + offset,
                    "" + 1, "", "0");

        }

        currentRequest.execute(activity,
                map, "textAction.searchText", this);
    }

    /**
     * Starts over in whichever mode SignTabFragment.searchText selects. The progress bar is shown
     * only when no pull-to-refresh indicator is already on screen.
     */
    final void refreshList() {
        isLoadingFlag = Boolean.FALSE;
        progressBar.setVisibility(!refreshing ? View.VISIBLE : View.GONE);

        String searchTerm = SignTabFragment.searchText;
        if (searchTerm != null && searchTerm.length() > 0) {
            loadSearchResults();
        } else {
            // Clearing keyword makes any later non-empty search term count as a new search.
            keyword = "";
            loadListFromItems();
        }
    }

    private void loadListFromItems() {
        // During a pull-to-refresh the old rows stay visible; handleListResponse clears them when
        // the reply arrives.
        if (!refreshing) {
            itemList.clear();
        }
        if (adapter == null) {
            adapter = new SignListAdapter(activity, itemList, this, false, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(itemList);
        }
        emptyText.setVisibility(View.GONE);
        pageOffset = 0;
        // The total is requested only when typeFilter is -1. This is the same condition under
        // which handleListResponse reports a corrected total.
        if (SignTabFragment.typeFilter == -1) {
            requestInitialList();
        }
        // Reset so parseUnique starts from a lone comma rather than from the string left by the
        // previous load.
        idSeparatorA = ",";
        requestSearchPage(pageOffset, codeLoadMore);
    }

    private void loadSearchResults() {
        if (signList == null) {
            signList = new ArrayList<>();
        }
        // A changed term restarts the search. The new keyword is stored before requestInitialList
        // so the count uses it; when a position was saved earlier, that position is reported
        // instead of fetching a count.
        if (!keyword.equals(SignTabFragment.searchText)) {
            keyword = SignTabFragment.searchText;
            noMoreData = false;
            if (savedPosition == 0) {
                requestInitialList();
            } else {
                loadCallback.onIndexSwapped(savedPosition, -3);
            }
            signList.clear();
        }

        // Outside a pull-to-refresh the rows are cleared now. During one, handleSearchResponse
        // clears them when the reply arrives.
        if (!refreshing) {
            signList.clear();
        }
        emptyText.setVisibility(View.GONE);
        tabLoadedCount = 0;
        if (adapter == null) {
            adapter = new SignListAdapter(activity, signList, this, false, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(signList);
        }
        idSeparatorB = ",";
        requestSearchPage(tabLoadedCount, codeTab);
    }

    /**
     * Runs on every view creation, looking up the views and attaching listeners. The adapter is
     * built only once and then reattached, so its rows outlive a rebuilt view.
     */
    private void bindViews(View layout) {
        loadingLayout = (LinearLayout) layout.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) layout.findViewById(R.id.prBar);
        emptyText = (TextView) layout.findViewById(R.id.tvNodata);
        listView.setOnRefreshListener(new SearchRefreshListener(this));
        listView.setOnScrollListener(new DocListScrollListener2(this));
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SignListAdapter(activity, signList, this, false, false);
        }
        listView.setAdapter(adapter);
    }

    private void handleListResponse(com.w.g.net.request.ApiResponse resp) {
        loadingLayout.setVisibility(View.GONE);
        loadInProgress = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        // A pull-to-refresh kept the old rows until now; they are dropped here so the reply
        // replaces them.
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (itemList != null) {
                itemList.clear();
            }
        }
        if (resp.getStatusCode() != 200) {
            DialogUtils.showError(100, resp.getBody(), activity);
            isLoadingFlag = Boolean.FALSE;
            return;
        }
        // If the body is not a JSON array, array stays null and is still passed to parseUnique. If
        // that call throws, list stays the empty list created below.
        JSONArray array = null;
        try {
            array = new JSONArray(resp.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<DocumentItem> list = new ArrayList<>();
        try {
            DocumentItem item = new DocumentItem();
            // The id string from earlier pages is passed in, and the updated one is kept for the
            // next page.
            list = item.parseUnique(array, idSeparatorA);
            idSeparatorA = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            itemList.addAll(list);
        }
        // hasMoreData is FALSE after a page with rows and TRUE after an empty one. Example: offset
        // 20 plus a 20-row page gives pageOffset 40.
        if (list != null && list.size() != 0) {
            pageOffset += list.size();
            hasMoreData = Boolean.FALSE;
        } else {
            hasMoreData = Boolean.TRUE;
        }
        adapter.notifyDataSetChanged();
        if (itemList != null && itemList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        loadInProgress = false;
        isLoadingFlag = Boolean.FALSE;
        progressBar.setVisibility(View.GONE);
        // After an empty page, the real row count replaces the reported total if they differ.
        // Example: the count said 40, itemList holds 37, an empty page arrives and typeFilter is
        // -1, so lastLoadedCount becomes 37 and onIndexSwapped(37, -3) is called.
        if (itemList != null && hasMoreData) {
            if (lastLoadedCount != itemList.size()) {
                if (SignTabFragment.typeFilter == -1) {
                    lastLoadedCount = itemList.size();
                    loadCallback.onIndexSwapped(lastLoadedCount, -3);
                }
            }
        }
    }

    /**
     * Search-list counterpart of handleListResponse, doing the same steps on signList and
     * idSeparatorB. An empty page sets noMoreData, a non-empty one sets tabLoadedCount to
     * signList's size, and no total is reported.
     */
    private void handleSearchResponse(com.w.g.net.request.ApiResponse resp) {
        loadingLayout.setVisibility(View.GONE);
        loadInProgress = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (signList != null) {
                signList.clear();
            }
        }
        if (resp.getStatusCode() != 200) {
            DialogUtils.showError(100, resp.getBody(), activity);
            isLoadingFlag = Boolean.FALSE;
            return;
        }
        JSONArray array = null;
        try {
            array = new JSONArray(resp.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<DocumentItem> list = new ArrayList<>();
        try {
            DocumentItem item = new DocumentItem();
            list = item.parseUnique(array, idSeparatorB);
            idSeparatorB = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            if (signList == null) {
                signList = new ArrayList<>();
            }
            signList.addAll(list);
        }
        if (list == null || list.size() == 0) {
            noMoreData = true;
        } else {
            tabLoadedCount = signList.size();
            noMoreData = false;
        }
        adapter.notifyDataSetChanged();
        if (signList != null && signList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        loadInProgress = false;
        isLoadingFlag = Boolean.FALSE;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Error replies for both page types are handled here once: the error is shown and every
     * loading flag and indicator is reset. Only successful search pages go on to
     * openPendingSignDetail, since signList has just been refilled at that point.
     */
    void dispatchResponse(com.w.g.net.request.ApiResponse resp, int opt) {
        if (resp.getStatusCode() != 200) {
            DialogUtils.showError(resp.getStatusCode(), resp.getBody(), activity);
            loadInProgress = false;
            refreshing = false;
            listView.onRefreshComplete();
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        } else if (opt == codeTab) {
            handleSearchResponse(resp);
            openPendingSignDetail();
            return;
        } else {
            handleListResponse(resp);
            return;
        }

    }

    /**
     * The plain list is cleared and reloaded only when no load is in progress; otherwise the
     * running request fills it.
     */
    public void loadMore(int startPos) {
        if (!loadInProgress) {
            itemList.clear();
            // Set before refreshList, so calls that arrive while the request runs take the else
            // branch.
            loadInProgress = true;
            refreshList();
        } else if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike loadMore, this runs even while a load is in progress. In plain mode it drops the
     * search rows, cancels the running page request and reloads; in search mode, loadSearchResults
     * cancels through requestSearchPage.
     */
    public void reloadAll() {
        progressBar.setVisibility(View.VISIBLE);

        loadInProgress = true;
        String term = SignTabFragment.searchText;
        if (term == null || term.length() == 0) {
            keyword = "";
            if (signList != null) {
                signList.clear();
            }
            if (currentRequest != null) {
                currentRequest.cancel(true);
                currentRequest = null;
            }
            loadListFromItems();
            return;
        }
        loadSearchResults();
    }

    /**
     * Stores the position in the field the current mode uses, the same one a count reply would
     * fill: savedPosition when a keyword is set, lastLoadedCount when it is not.
     */
    public void setStartPosition(int pos) {
        if (keyword != null && keyword.length() > 0) {
            savedPosition = pos;
        } else {
            lastLoadedCount = pos;
        }
    }

    public void setLoadCallback(IndexedActionListener cb) {
        loadCallback = cb;
    }

    public void setSectionIndex(int index) {
        sectionIndex = index;
    }

    /**
     * Walks back from position to 0 and removes the first item whose sender id equals
     * VofficeUtils.getSignId(), then stops; indices past the end are skipped. Example: position 5
     * with 3 items checks indices 2, 1 and 0. If nothing matches, nothing changes.
     */
    public void removeSignedItem(int position) {
        int i = position;
        while (i >= 0) {
            if (adapter.getItems().size() > i && ((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
            i--;
        }
    }

    @Override
    public void onChoiceMade(int choiceId, String message, boolean triggerAction, boolean showMessage) {
    }

    @Override
    public void onConfirmed(int choiceId, String message, boolean triggerAction, boolean useDelayed, int index) {
        if (useDelayed) {
            DelayedDialogHelper.showMessageDelayed(activity, message);
        }
        if (triggerAction) {
            // The fragment may have been detached while the dialog was open; in that case
            // refreshTab is skipped.
            if (getActivity() == null) {
                return;
            }
            activity.refreshTab(sectionIndex, "tab_sign", -3, index);
        }
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a VOfficeActivity, or this cast throws.
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        VofficeUtils.setAppLocale(activity);
    }


    BroadcastReceiver afterSignReceiver ;

    /**
     * The receiver is created once per fragment instance. onCreateView registers it and
     * onDestroyView unregisters it.
     */
    public SellaDorListFragment4() {
        afterSignReceiver=new SignResultReceiver2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_sign_list, container, false);
        bindViews(view);
        try {
            IntentFilter afterSignFilter = new IntentFilter("aftersign");
            activity.registerReceiver(afterSignReceiver, afterSignFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the views as bound; until this is set, setUserVisibleHint loads nothing.
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        if (afterSignReceiver != null) {
            activity.unregisterReceiver(this.afterSignReceiver);
        }
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Routes replies by request code: 10 carries a plain integer total, while 15 and 12 carry page
     * data for dispatchResponse. Any other code is ignored.
     */
    @Override
    public void onResultReceived(int opt, com.w.g.net.request.ApiResponse resp) {
        if (opt == codeSearch) {
            // Example: a body of " 42 " trims to "42" and parses to 42. If parsing fails, the
            // field keeps its old value, and that old value is still reported.
            String cleanedResponse = resp.getBody().toString().trim();
            if (cleanedResponse != null && cleanedResponse.length() > 0) {
                // With no keyword the number is the plain-list total; with a keyword it is the
                // search total.
                if (keyword == null || keyword.length() <= 0) {
                    try {
                        lastLoadedCount = Integer.valueOf(cleanedResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadCallback.onIndexSwapped(lastLoadedCount, -3);
                    return;
                } else {
                    try {
                        savedPosition = Integer.valueOf(cleanedResponse);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    loadCallback.onIndexSwapped(savedPosition, -3);
                }


            }
        } else if (opt != codeLoadMore) {
            if (opt == codeTab) {
                dispatchResponse(resp, opt);
                // Request timing is only logged for VIP users
                if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(activity, "textAction.searchText", endDate, VofficeUtils.getCurrentTimestamp(), "", "" + resp.getStatusCode());
                }
            }
        } else {
            dispatchResponse(resp, opt);
            // The user code is wrapped in commas so that, for example, code 12 does not match an
            // entry 123 in the list.
            if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                VofficeUtils.logErrorAction(activity, "textAction.searchText", startDate, VofficeUtils.getCurrentTimestamp(), "", "" + resp.getStatusCode());
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        visibleToUser = isVisible;
        if (isVisible && viewCreated) {
            if (!loadInProgress) {
                loadInProgress = true;
                progressBar.setVisibility(View.VISIBLE);
                refreshList();
            } else if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
