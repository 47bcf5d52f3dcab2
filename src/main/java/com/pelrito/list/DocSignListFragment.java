/*
 * Shows a paged, pull-to-refresh list of documents to sign, and switches between a normal list
 * (items) and a search-result list (searchItems) according to whether searchText is empty. Loading
 * goes through loadPage, which sends one page request, and syncSearchText, which sends a count
 * request. Replies come back either as parsed ItemWrapper objects through onRequest and
 * dispatchItem, or as raw ApiResponse objects through onResultReceived. Both paths append or
 * splice pages, move offsets, set the exhausted flags and report counts to pagingListener. The
 * shared flags busy, refreshing and replacing gate new loads, so every completion and error branch
 * must reset them.
 */
package com.pelrito.list;

import android.app.Activity;
import android.content.Intent;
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.core.model.ItemWrapper;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.DocumentItem;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DocSignListFragment extends Fragment implements RequestListener,
        ChoiceListener, ResultListener {
    /**
     * Request code for a page of documents; it is matched against the request id, the parsed item
     * id and the response type.
     */
    private final int listRequestType = 10;
    /**
     * Request code for the total-count request; onRequest also tests for it as the literal 11.
     */
    private final int countRequestType = 11;
    private VOfficeActivity activity;
    LinearLayout loadingLayout;
    /** List Viewer */
    PullToRefreshListView listView;
    /** Document Datasource */
    List<DocumentItem> items;
    /**
     * Results shown while searchText is non-empty; reloadSearch creates it on first use.
     */
    List<DocumentItem> searchItems;
    private DocumentAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyView;
    int firstVisibleItem = 0;
    String searchSession;
    boolean scrollingDown = false;
    /**
     * Reset to GlobalInfo.listLimit on every non-replacing load; a parsed page shorter than this
     * marks the list exhausted.
     */
    protected int pageSize = GlobalInfo.listLimit;
    /**
     * Offset of the next normal page, kept equal to the number of loaded items after each reply.
     */
    protected int pageOffset = 0;
    private IndexedActionListener pagingListener;
    Boolean listExhausted = false;
    protected Boolean loading = false;
    /** Search */
    String searchText = "";
    /**
     * Total count for the normal list, set from count replies, from setCount, or from the loaded
     * size once the list is exhausted; it is reported through pagingListener.
     */
    int listOffset = 0;
    /** Initial View Loaded Flag */
    private boolean viewCreated = false;
    /** Refresh Data Flag */
    boolean refreshing = false;
    /** Paging Flag */
    boolean busy = false;
    /**
     * Set by refreshAroundItem: loadPage then fetches from anchorPosition, and completions splice
     * the reply in with replaceSignedItem instead of appending it.
     */
    private boolean replacing = false;
    /**
     * Compared with getSenderId() of loaded items to find where the replaced window starts.
     */
    private String anchorKey = "";
    private int anchorPosition = 0;
    /**
     * Only page requests are kept here, so a new loadPage cancels the previous page request; count
     * requests are never cancelled.
     */
    ApiRequest pendingCall;
    /**
     * Passed to parseUnique and then replaced by getProcessedIds(), so it carries across pages
     * until resetList sets it back to ",".
     */
    private String listCursor = ",";
    private String searchCursor = ",";
    String keyword = "";
    /**
     * Total count for the active search; onConfirmed decrements it when a document is removed.
     */
    int searchCount = 0;
    int searchPageOffset = 0;
    boolean searchExhausted = false;

    public DocSignListFragment() {}

    public static DocSignListFragment newInstance() {
        DocSignListFragment fragment = new DocSignListFragment();
        return fragment;
    }

    /**
     * Called from onCreateView. Existing items and adapter are kept, so a recreated view rebinds
     * the same data to the new list.
     */
    private void bindViews(View rootView) {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.prBar);
        emptyView = (TextView) rootView.findViewById(R.id.tvNodata);

        listView.setOnRefreshListener(new PullDownRefreshListener2(DocSignListFragment.this));
        listView.setOnScrollListener(new ListScrollListener2(DocSignListFragment.this));

        if (items == null) {
            items = new ArrayList<DocumentItem>();
        }
        if (adapter == null) {
            adapter = new DocumentAdapter(activity, items, this, false,
                    false);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Parses a finished request into an ItemWrapper chosen by its request id. If parsing throws,
     * the empty wrapper is returned, and for page requests replacing is cleared so the next load
     * appends normally. An unknown id also yields the empty wrapper.
     */
    private ItemWrapper executeRequest(HttpRequest request) {
        RequestBuilder dataBuilder = new RequestBuilder();
        ItemWrapper item = new ItemWrapper();
        int type = request.getRequestId();
        switch (type) {
            case listRequestType:
                try {
                    item = dataBuilder
                            .parseListResponse(request, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    replacing = false;
                }
                break;
            case countRequestType:
                try {
                    item = dataBuilder
                            .parseResultByKey(request, activity, RequestKeys.COUNT_TEXT_SECRETARY_REJECT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return item;
    }

    /**
     * Routes a successful parsed result by the id stored in its item: page payloads go to the
     * normal or the search handler, and counts go to handleCountResponse. Exceptions are printed
     * and swallowed, and the method returns null on every path.
     */
    private ItemWrapper dispatchItem(ItemWrapper item) {
        int id = item.getItem().id;
        switch (id) {
            case listRequestType:
                try {
                    if (searchText == null || searchText.length() <= 0) {
                        handleListPayload(item);
                    } else {
                        handleSearchPayload(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case countRequestType:
                try {
                    handleCountResponse(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // While a search is active, searchPageOffset is used, so the reload stays in the
            // search list.
            case 18995830:// reload the current page
                try {
                    if (searchText == null || searchText.length() <= 0) {
                        loadPage(pageOffset);
                    } else {
                        loadPage(searchPageOffset);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        return null;
    }

    /**
     * Requests the total count for the current searchText under countRequestType;
     * handleCountResponse or onResultReceived consumes the reply. When offline it shows the error
     * and hides the progress views instead; during a pull refresh it also ends the refresh
     * animation after 500 ms.
     */
    final void syncSearchText() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                };
                handler.postDelayed(r, 500);
            }
            return;
        }
        RequestBuilder dataBuilder = new RequestBuilder();
        ApiRequest apiHttpRequest = new ApiRequest();
        apiHttpRequest.setRequestCode(countRequestType);
        Map<String, Object> map = dataBuilder.buildSearchMap("1",
                searchText, "", "", "1");
        apiHttpRequest.execute(activity, map, "textAction.searchText", this);

    }

    /**
     * Fetches one page starting at offset. Cancelling the earlier page request first ensures that
     * only the newest reply fills the list. When offline, busy is cleared so that scrolling can
     * retry.
     */
    final void loadPage(int offset) {
        if (pendingCall != null) {
            pendingCall.cancel(true);
            pendingCall = null;
        }
        boolean isNetwork = VofficeUtils.isNetworkConnected(activity);
        if (!isNetwork) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        listView.onRefreshComplete();
                    }
                };
                handler.postDelayed(r, 500);
            }
            busy = false;
            return;
        }
        // Recorded as the start time for the logging call in onResultReceived.
        searchSession = VofficeUtils.getCurrentTimestamp();
        RequestBuilder dataBuilder = new RequestBuilder();
        pendingCall = new ApiRequest();
        pendingCall.setRequestCode(listRequestType);
        Map<String, Object> map;
        // The page size is taken from the anchor onward. For example, anchorPosition 20 and
        // listLimit 10 give 30; with 25 items loaded this becomes 25 - 20 = 5, and with 100 items
        // it stays 30.
        if (replacing) {
            offset = anchorPosition;
            int replaceSize = GlobalInfo.listLimit + offset;
            if (searchText == null || searchText.length() == 0) {
                if (items.size() <= replaceSize) {
                    replaceSize = items.size() - offset;
                }
            } else {
                if (searchItems.size() <= replaceSize) {
                    replaceSize = searchItems.size() - offset;
                }
            }
            map = dataBuilder.buildSearchMap("1",
                    searchText, replaceSize + "", offset + "", "0");
        } else {
            pageSize = GlobalInfo.listLimit;
            map = dataBuilder.buildSearchMap("1",
                    searchText, pageSize + "", offset + "", "0");
        }

        pendingCall.execute(activity, map, "textAction.searchText", this);
    }

    /**
     * Entry point for visibility and refresh reloads. Search mode is read from the static
     * ElectronicSignFragment.searchText, which reloadSearch copies in. During a pull refresh the
     * list shows its own indicator, so the centre progress bar is hidden.
     */
    final void reload() {
        loading = false;
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (ElectronicSignFragment.searchText != null
                && ElectronicSignFragment.searchText.length() > 0) {
            reloadSearch();
        } else {
            searchText = "";
            resetList();
        }

    }

    /**
     * Restarts the normal list at offset 0. Items are cleared here only for a fresh load; on
     * refresh or replace they stay visible until the reply clears or splices them. Then it sends
     * both the count request and the first page request, and setItems switches the adapter back
     * from search results.
     */
    private void resetList() {
        if (!replacing && !refreshing) {
            items.clear();
            if (adapter == null) {
                adapter = new DocumentAdapter(activity, items, this, false,
                        false);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
        emptyView.setVisibility(View.GONE);
        pageOffset = 0;
        syncSearchText();
        listCursor = ",";
        loadPage(pageOffset);

    }

    /**
     * A changed search term resets searchExhausted and the results; a load that is not a refresh
     * clears them as well.
     */
    private void reloadSearch() {
        if (searchItems == null) {
            searchItems = new ArrayList<DocumentItem>();
        }
        if (!searchText.equals(ElectronicSignFragment.searchText)) {
            searchText = ElectronicSignFragment.searchText;
            searchExhausted = false;
            searchItems.clear();
        }
        if (!refreshing) {
            searchItems.clear();
        }
        emptyView.setVisibility(View.GONE);

        if (!refreshing && searchItems != null && searchItems.size() > 0) {
            progressBar.setVisibility(View.GONE);
            if (listOffset == 0) {
                syncSearchText();
            } else {
                pagingListener.onIndexSwapped(listOffset, 1);
            }
            busy = false;

        } else {
            // Restarts the search at offset 0. On a fresh load a new adapter over searchItems
            // replaces the list's adapter, so search results are shown from then on.
            searchPageOffset = 0;
            if (!replacing && !refreshing) {
                searchItems.clear();
                adapter = new DocumentAdapter(activity, searchItems, this, false,
                        false);
                listView.setAdapter(adapter);
            }
            searchCursor = ",";
            syncSearchText();
            loadPage(searchPageOffset);
        }

    }

    /**
     * Once the view exists and the page becomes visible, starts a reload unless one is already
     * running. busy is set first, so repeated visibility changes do not start a second load. If a
     * non-refresh load is already running, it only shows the progress bar, and only when online.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible && viewCreated) {
            if (!busy) {
                busy = true;
                reload();
            } else if (!refreshing) {
                if (VofficeUtils.isNetworkConnected(activity)) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Swaps the reloaded items in at the anchored item and tells the detail screen whether to close
    private void replaceSignedItem(List<DocumentItem> targetList,
                                   List<DocumentItem> sourceList) {
        // Finds the first item whose sender id equals anchorKey and removes indexes from k +
        // sourceList.size() down to k, then inserts the reloaded items at k. For example, an
        // anchor at 4 with 3 reloaded items removes indexes 7 to 4 and inserts the 3 at index 4.
        // Removing from the top down keeps the lower indexes valid, and an index past the end
        // throws and is caught.
        for (int k = 0; k < targetList.size(); k++) {
            if (targetList.get(k).getSenderId().equals(anchorKey)) {
                int top = k;
                if (sourceList != null && sourceList.size() != 0) {
                    top = k + sourceList.size();
                }
                for (int i = top; i >= k; i--) {
                    try {
                        targetList.remove(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                targetList.addAll(k, sourceList);
                break;
            }
        }
        // Tells the detail screen whether to close: isCloseMethod is false when the anchored
        // document is still among the reloaded items, and true otherwise, including when nothing
        // was reloaded.
        Intent iClose = new Intent("broadCastUpdateDocSignDetail");
        if (sourceList != null && sourceList.size() != 0 && targetList != null
                && targetList.size() != 0) {
            boolean sourceRemove = false;
            for (int k = 0; k < sourceList.size(); k++) {
                if (sourceList.get(k).getSenderId().equals(anchorKey)) {
                    sourceRemove = true;
                    break;
                }
            }
            if (sourceRemove == true) {
                iClose.putExtra("isCloseMethod", false);
                activity.sendBroadcast(iClose);
                return;
            }

        }
        iClose.putExtra("isCloseMethod", true);
        activity.sendBroadcast(iClose);
    }

    /**
     * Pull-refresh entry point. refreshing keeps the current items until the reply arrives, and
     * busy blocks scroll paging meanwhile.
     */
    public void refreshList() {
        refreshing = true;
        busy = true;
        loadingLayout.setVisibility(View.GONE);
        reload();
    }

    /**
     * Reloads only the window starting at the adapter's remembered position and splices it in
     * place, with the adapter's keyword used as the sender id to match.
     */
    public void refreshAroundItem() {
        refreshing = true;
        replacing = true;
        anchorPosition = adapter.getPosition();
        anchorKey = adapter.getKeyword();
        reload();
    }

    /**
     * Reacts to a new search term. A non-empty term runs reloadSearch; an empty one drops the
     * search results, cancels the pending page request and restarts the normal list.
     */
    public void refreshSearch() {
        progressBar.setVisibility(View.VISIBLE);
        busy = true;
        if (ElectronicSignFragment.searchText != null
                && ElectronicSignFragment.searchText.length() != 0) {
            reloadSearch();
        } else {
            searchText = "";
            if (searchItems != null)
                searchItems.clear();
            if (pendingCall != null) {
                pendingCall.cancel(true);
                pendingCall = null;
            }
            resetList();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Reapplies the app locale after every configuration change.
        VofficeUtils.setAppLocale(activity);
    }

    /**
     * Mirrors the user-visible hint; onResponse shows errors only while this is true.
     */
    private boolean visible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.document_sign_list, container, false);
        bindViews(rootView);
        // Lets setUserVisibleHint start loading only after the views it touches exist.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callback for raw ApiResponse replies. Page replies go to the normal or the search handler.
     * Count replies are parsed into listOffset or searchCount; a non-numeric body keeps the old
     * value but pagingListener is still notified with it.
     */
    @Override
    public void onResultReceived(int type, ApiResponse response) {
        switch (type) {
            case listRequestType:
                if (searchText == null || searchText.length() <= 0) {
                    handleListResult(response);
                } else {
                    handleSearchResult(response);
                }
                // Logging happens only when the user_vip string contains the user code wrapped in
                // commas: ",a,bc," matches code "bc" but not "b".
                if (this.activity
                        .getResources()
                        .getString(R.string.user_vip)
                        .contains("," + GlobalInfo.userCode
                                + ",")) {
                    VofficeUtils.logErrorAction(activity, "textAction.searchText",
                            searchSession,
                            VofficeUtils.getCurrentTimestamp(),
                            "", response.getStatusCode() + "");
                }
                break;
            case countRequestType:
                String value = response.getBody().toString().trim();
                if (value != null && value.length() > 0) {
                    if (searchText == null || searchText.length() <= 0) {
                        try {
                            listOffset = Integer.valueOf(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pagingListener.onIndexSwapped(listOffset, 1);
                    } else {
                        try {
                            searchCount = Integer.valueOf(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pagingListener.onIndexSwapped(searchCount, 1);
                    }
                }
                break;
        }
    }

    /**
     * Count path for parsed results, where the count text is in getName(). Unlike
     * onResultReceived, a non-numeric value throws to dispatchItem's catch, so pagingListener is
     * not notified.
     */
    private void handleCountResponse(ItemWrapper object) {
        String value = object.getName() != null ? object.getName().toString().trim() : "";
        if (object.getName() != null && value.length() > 0) {
            if (searchText == null || searchText.length() <= 0) {
                listOffset = Integer.valueOf(value);
                pagingListener.onIndexSwapped(listOffset, 1);
            } else {
                searchCount = Integer.valueOf(value);
                pagingListener.onIndexSwapped(searchCount, 1);
            }
        }
    }

    /**
     * Completes a normal-list load from a raw response. A refresh clears old items only now,
     * unless replacing, so the list stays filled while the request runs. On a non-200 status it
     * shows the body as the error and clears loading and replacing before returning, so offsets
     * stay unchanged.
     */
    private void handleListResult(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (items != null && !replacing) {
                items.clear();
            }
        }
        if (response.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            replacing = false;
            return;
        }
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(response.getBody());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Starts as an empty list, so a parse failure leaves no new items and the list is then
        // marked exhausted.
        List<DocumentItem> newItems = new ArrayList<DocumentItem>();
        try {
            DocumentItem item = new DocumentItem();
            newItems = item.parseUnique(jArray, listCursor);
            listCursor = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (replacing) {
            if (items != null && newItems != null) {
                replaceSignedItem(items, newItems);
            }
        } else if (newItems != null) {
            if (items == null) {
                items = new ArrayList<DocumentItem>();
            }
            items.addAll(newItems);
        }
        // After a replace, the next page starts after all items. An empty page marks the list
        // exhausted. Otherwise the offset advances by the page length, for example 20 + 10 = 30.
        if (replacing) {
            replacing = false;
            pageOffset = items.size();
        } else if (newItems == null || newItems.size() == 0) {
            listExhausted = true;
        } else {
            pageOffset = pageOffset + newItems.size();
            listExhausted = false;
        }
        adapter.notifyDataSetChanged();
        if (items != null && items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        busy = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
        // Once the list is exhausted, the loaded size is the real total. For example, a count of
        // 45 with only 42 items received sets listOffset to 42 and reports it.
        if (items != null && listExhausted && listOffset != items.size()) {
            listOffset = items.size();
            pagingListener.onIndexSwapped(listOffset, 1);
        }
    }

    /**
     * Parsed-result counterpart of handleListResult. Here exhaustion is judged by page length:
     * with pageSize 10, a page of 7 means there is no more. pageOffset becomes items.size() in
     * both cases, and replacing is cleared at the end in both modes.
     */
    private void handleListPayload(ItemWrapper item) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (items != null && !replacing) {
                items.clear();
            }
        }
        // The value must be a List of DocumentItem; otherwise the cast throws into dispatchItem's
        // catch.
        List<DocumentItem> newItems = (List<DocumentItem>) item.getValue();
        if (!replacing) {
            if (newItems != null) {
                if (items == null) {
                    items = new ArrayList<DocumentItem>();
                }
                items.addAll(newItems);
            }

            if (newItems == null) {
                listExhausted = true;
            } else {
                if (newItems.size() >= pageSize) {
                    listExhausted = false;
                    pageOffset = items.size();
                } else {
                    listExhausted = true;
                    pageOffset = items.size();
                }
            }
        } else {
            if (items != null && newItems != null) {
                replaceSignedItem(items, newItems);
            }
        }
        adapter.notifyDataSetChanged();
        if (items != null && items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        busy = false;
        replacing = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Search counterpart of handleListResult, using searchItems, searchCursor and
     * searchPageOffset. It appends to searchItems without creating it and does not correct
     * searchCount once the search is exhausted.
     */
    private void handleSearchResult(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchItems != null && !replacing) {
                searchItems.clear();
            }
        }
        if (response.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            replacing = false;
            return;
        }
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(response.getBody());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        List<DocumentItem> newItems = new ArrayList<DocumentItem>();
        try {
            DocumentItem item = new DocumentItem();
            newItems = item.parseUnique(jArray, searchCursor);
            searchCursor = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (replacing) {
            if (searchItems != null && newItems != null) {
                replaceSignedItem(searchItems, newItems);
            }
        } else if (newItems != null) {
            searchItems.addAll(newItems);
        }
        if (replacing) {
            replacing = false;
            searchPageOffset = searchItems.size();
        } else if (newItems == null || newItems.size() == 0) {
            searchExhausted = true;
        } else {
            // Set to the total loaded size rather than advanced, which gives the same result when
            // pages only append.
            searchPageOffset = searchItems.size();
            searchExhausted = false;
        }

        adapter.notifyDataSetChanged();
        if (searchItems != null && searchItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        busy = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Search counterpart of handleListPayload, with the same page-length rule for searchExhausted;
     * unlike handleSearchResult, it creates searchItems if it is missing.
     */
    private void handleSearchPayload(ItemWrapper item) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchItems != null && !replacing) {
                searchItems.clear();
            }
        }
        List<DocumentItem> newItems = (List<DocumentItem>) item.getValue();
        if (!replacing) {
            if (newItems != null) {
                if (searchItems == null) {
                    searchItems = new ArrayList<DocumentItem>();
                }
                searchItems.addAll(newItems);
            }

            if (newItems == null) {
                searchExhausted = true;
            } else {
                if (newItems.size() >= pageSize) {
                    searchExhausted = false;
                    searchPageOffset = searchItems.size();
                } else {
                    searchExhausted = true;
                    searchPageOffset = searchItems.size();
                }
            }
        } else {
            if (searchItems != null && newItems != null) {
                replaceSignedItem(searchItems, newItems);
            }
        }
        adapter.notifyDataSetChanged();
        if (searchItems != null && searchItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        busy = false;
        loading = false;
        replacing = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure callback. A failed count request is ignored silently. Any other failure clears busy,
     * refreshing and replacing so the next load can start. The status maps to -1 or 500, and every
     * other status to 404; the error is shown only while the fragment is attached and visible.
     */
    @Override
    public void onResponse(ResponseReader response) throws Exception {
        if (response.getRequestId() == countRequestType) {
            return;
        }
        busy = false;
        refreshing = false;
        replacing = false;
        int code = 1;
        if (response.getStatusCode() == -1) {
            code = -1;
        } else if (response.getStatusCode() == 500) {
            code = 500;
        } else {
            code = 404;
        }
        if (getActivity() != null) {
            if (visible == true) {
                DialogUtils.showError(code, "", activity);
            }
        }
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Success callback: parses the request immediately and treats any index other than 200 as an
     * error. For the count request (id 11) such errors are not shown and the flags are left as
     * they are; other requests reset the flags and hide the indicators.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {
        ItemWrapper item = executeRequest(request);
        if (item.getIndex() != 200) {
            if (getActivity() != null) {
                if (request.getRequestId() != 11) {
                    DialogUtils.showError(item.getIndex(),
                            item.getName(), activity);
                    busy = false;
                    refreshing = false;
                    replacing = false;
                    listView.onRefreshComplete();
                    progressBar.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        } else {
            dispatchItem(item);
        }
    }

    /**
     * Runs after an action on a document. When refresh is set, objectId is clamped to the last
     * index and the list is searched backwards for the first sender id equal to
     * VofficeUtils.getSignId(), which is removed. For example, objectId 12 with 10 items starts at
     * index 9, and an empty list skips the search.
     */
    @Override
    public void onConfirmed(int caller, String message, boolean refresh,
                            boolean showMsg, int objectId) {
        if (showMsg) {
            DelayedDialogHelper.showMessageDelayed(activity, message);
        }
        if (refresh == false) {
            return;
        }

        if (objectId >= adapter.getItems().size()) {
            objectId = adapter.getItems().size() - 1;
        }

        for (int i = objectId; i >= 0; i--) {
            if (((DocumentItem) adapter.getItems().get(i)).getSenderId()
                    .equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                break;
            }

        }
        adapter.notifyDataSetChanged();
        // Decrements searchCount when a search is active and the count is non-zero, otherwise
        // decrements listOffset if that is non-zero, then reports the new value.
        if (searchText != null && searchText.length() > 0 && searchCount != 0) {
            --searchCount;
            pagingListener.onIndexSwapped(searchCount, 1);
        } else if (listOffset != 0) {
            --listOffset;
            pagingListener.onIndexSwapped(listOffset, 1);
        }
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a VOfficeActivity, or this cast throws a ClassCastException.
        this.activity = (VOfficeActivity) activity;
    }

    /**
     * Stores the count for the active mode without notifying pagingListener.
     */
    public void setCount(int count) {
        if (searchText == null || searchText.length() <= 0) {
            listOffset = count;
        } else {
            searchCount = count;
        }
    }

    /**
     * Must be set before any count reply arrives, because the count handlers call it without a
     * null check.
     */
    public void setPagingListener(IndexedActionListener listener) {
        this.pagingListener = listener;
    }

    @Override
    public void onChoiceMade(int caller, String message, boolean refresh,
                             boolean showMsg) {
    }
}
