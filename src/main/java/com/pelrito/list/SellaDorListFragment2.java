/*
 * Lists documents to sign in a pull-to-refresh list and keeps them in step with the server. Two
 * requests go to "textAction.searchText": one for a page of documents (request code 10) and one
 * for the total count (request code 11). Replies arrive through onResultReceived, or through
 * onRequest and onResponse, and are routed by that code. The static
 * ElectronicSignFragment.searchText decides whether the plain list or the search results are
 * shown. The flags busy, refreshing and loadingMore are shared between the request methods and the
 * reply handlers, and every handler clears them when it finishes. The views are used without null
 * checks, so onAttach and onCreateView must run before any load.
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

import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.DocumentItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SellaDorListFragment2 extends Fragment implements RequestListener,
        ChoiceListener, ResultListener {

    private ProgressBar progressBar;
    private TextView emptyText;
    private VOfficeActivity activity;

    private IndexedActionListener listener;

    /**
     * Package-visible scroll state that this class never reads.
     */
    int lastFirstVisible = 0;
    boolean scrollingDown  = false;
    String startTime;
    /**
     * Expected page size; in the HttpRequest path, a page shorter than this marks the end of the
     * list.
     */
    protected int pageSize = GlobalInfo.listLimit;
    /**
     * Number of plain-list documents loaded so far; resetList sets it back to 0.
     */
    protected int loadedCount = 0;
    Boolean noMoreData = false;
    protected Boolean loading = false;
    /**
     * Active search text, copied from ElectronicSignFragment.searchText. An empty value means
     * plain-list mode, and most handlers branch on this.
     */
    String searchText = "";
    /**
     * Total document count of the plain list, as reported by the count request or corrected by
     * handleDocumentsResponse; it is passed to the listener.
     */
    int searchOffset=0;
    private boolean viewCreated = false;
    boolean refreshing = false;
    /**
     * True while a load is in flight. setUserVisibleHint starts a first load only while this is
     * false.
     */
    boolean busy = false;
    private boolean visibleToUser = false;
    /**
     * True when only the section from the selected document onward is being reloaded and merged,
     * rather than the list being replaced.
     */
    private boolean loadingMore = false;

    /**
     * Sender id and adapter position of the anchor document captured by loadMoreList;
     * mergeDocuments and requestDocuments use them.
     */
    private String selectedDocId = "";
    private int selectedPosition = 0;
    /**
     * Used as the request code for page requests, not as a size.
     */
    private final int searchPageSize = 10;
    /**
     * Used as the request code for count requests.
     */
    private final int loadMorePageSize = 11;
    /**
     * Processed-id strings passed to DocumentItem.parseUnique and replaced by getProcessedIds
     * after each page; "," starts the sequence over.
     */
    private String lastCursor = ",";
    private String lastCursorSearch = ",";
    String filterText = "";
    /**
     * Total count for the current search, the counterpart of searchOffset.
     */
    int searchCount = 0;
    int searchLoadedCount = 0;
    boolean noMoreSearchResults = false;
    /**
     * The running page request; requestDocuments cancels it before starting a new one.
     */
    ApiRequest currentTask;

    /**
     * The adapter is rebound between these two lists, depending on search mode.
     */
    List<DocumentItem> searchResults;
    List<DocumentItem> documents;
    private DocumentAdapter adapter;
    LinearLayout loadingLayout;
    PullToRefreshListView listView;

    public SellaDorListFragment2() {
        // Intentionally empty
    }

    public static SellaDorListFragment2 newInstance() {
        return new SellaDorListFragment2();
    }

    /**
     * Parses an HttpRequest reply by its request id: code 10 as a document list, code 11 as a
     * count under a fixed key. Any other id returns an empty ItemWrapper.
     */
    private ItemWrapper fetchResult(HttpRequest request) {
        RequestBuilder vofficeDataManager=new RequestBuilder();
        ItemWrapper result = new ItemWrapper();
        switch (request.getRequestId()) {
            case searchPageSize:
                try {
                    result = vofficeDataManager.parseListResponse(request, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed list parse ends any partial reload, so the next reply is appended
                    // normally.
                    loadingMore = false;
                }
                break;
            case loadMorePageSize:
                try {
                    result = vofficeDataManager.parseResultByKey(request, activity, RequestKeys.COUNT_TEXT_SECRETARY_SIGNED);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    /**
     * Routes a parsed result by the id stored in its item, not by the request id. Handler
     * exceptions are caught here, which covers a non-numeric count in handleCount.
     */
    private ItemWrapper handleResult(ItemWrapper result) {
        ItemWrapper filterResult = null;
        int requestType = result.getItem().id;
        try {
            switch (requestType) {
                case searchPageSize:
                    if (searchText != null && searchText.length() > 0) {
                        handleSearchResult(result);
                    } else {
                        handleDocumentsResult(result);
                    }
                    break;
                case loadMorePageSize:
                    handleCount(result);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterResult;
    }




    /*
        Requests the total count of documents to sign
     */
    final void requestSearch() {
        // When offline, shows the error and hides both loading indicators. A pending
        // pull-to-refresh is completed after 500 ms instead of at once.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                new Handler().postDelayed(new ListRefreshCompleteTask(this), 500);
            }
            return;
        }



        RequestBuilder vofficeDataManager=new RequestBuilder();
        // Held only in a local variable, so requestDocuments never cancels this count request.
        ApiRequest currentTask = new ApiRequest();

        currentTask.setRequestCode(loadMorePageSize);
        // The trailing "1" marks a count request; page requests send "0" with a size and offset.
        Map<String, Object> params = vofficeDataManager.buildSearchMap("3", searchText, "", "", "1");

        currentTask.execute(activity, params, "textAction.searchText", this);
    }

    /**
     * Requests a page of documents to sign, cancelling any running request
     *
     * @param cursor offset of the first document to load
     */
    final void requestDocuments(int cursor) {

        // Only one page request runs at a time; a newer load cancels the older one so its reply is
        // not handled.
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }

        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                new Handler().postDelayed(new ListRefreshDoneTask(this), 500);
            }
            // busy is cleared only on this offline path, so setUserVisibleHint can try again
            // later.
            busy = false;
            return;
        }

        // Start time of the request, logged for VIP users after the reply.
        startTime = VofficeUtils.getCurrentTimestamp();
        RequestBuilder vofficeDataManager=new RequestBuilder();
        currentTask = new ApiRequest();

        currentTask.setRequestCode(searchPageSize);
        Map<String, Object> params;
        // A partial reload ignores the cursor argument and starts at the anchor position. It asks
        // for the rest of the list, capped at one limit past the anchor. Example: limit 20, anchor
        // 5, 12 documents gives counTemp 25; since 12 <= 25, it becomes 12 - 5 = 7. With 40
        // documents it stays 25.
        if (loadingMore) {
            cursor = selectedPosition;
            int counTemp = cursor + GlobalInfo.listLimit;
            String textFilter = searchText;
            if (textFilter == null || textFilter.length() == 0) {
                if (documents.size() <= counTemp)
                    counTemp = documents.size() - cursor;
            } else {
                if (searchResults.size() <= counTemp) counTemp = searchResults.size() - cursor;
            }
            params = vofficeDataManager.buildSearchMap("3", searchText, counTemp + "", cursor + "", "0");
        } else {
            // A normal load always asks for one full page at the given offset.
            pageSize = GlobalInfo.listLimit;
            params = vofficeDataManager.buildSearchMap("3", searchText, pageSize + "", cursor + "", "0");
        }

        currentTask.execute(activity, params, "textAction.searchText", this);
    }

    /**
     * Reloads the document list, or the search results when a search text is set
     */
    final void refreshList() {
        loading = false;
        // During a refresh, the pull-to-refresh header shows the progress instead of the bar.
        progressBar.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        // Search mode is taken from the shared static text. Leaving search clears the local copy,
        // so the handlers switch back to the documents list.
        if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
            showSearchResults();
            return;
        } else {
            searchText = "";
        }

        resetList();
    }

    /**
     * Starts a plain-list load: a count request, then the first page at offset 0. The list is
     * cleared at once only for a fresh load. During a refresh the old entries stay visible until
     * the reply handler clears them.
     */
    private void resetList() {
        if (!loadingMore && !refreshing) {
            documents.clear();
            if (adapter == null) {
                adapter = new DocumentAdapter(activity, documents, this, false, false);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(documents);
                adapter.notifyDataSetChanged();
            }
        }

        emptyText.setVisibility(View.GONE);

        loadedCount = 0;

        requestSearch();
        // Resetting the processed ids lets the first page be parsed as new.
        lastCursor = ",";

        requestDocuments(loadedCount);
    }

    private void showSearchResults() {
        if (searchResults == null) searchResults = new ArrayList<>();
        // A changed search text drops the previous results and re-enables paging.
        if (!searchText.equals(ElectronicSignFragment.searchText)) {
            searchText = ElectronicSignFragment.searchText;
            noMoreSearchResults = false;
            searchResults.clear();
        }
        if (!refreshing) searchResults.clear();

        emptyText.setVisibility(View.GONE);
        if (!refreshing && searchResults != null && searchResults.size() > 0) {
            progressBar.setVisibility(View.GONE);
            if (searchOffset == 0) {
                requestSearch();
            }else{
                listener.onIndexSwapped(searchOffset, 3);
            }
            busy = false;
            return;
        }
        // A fresh search rebinds the adapter to searchResults. During a refresh the current
        // binding and entries stay until the reply arrives.
        searchLoadedCount = 0;
        if (!loadingMore && !refreshing) {
            searchResults.clear();
            adapter = new DocumentAdapter(activity, searchResults, this, false, false);
            listView.setAdapter(adapter);
        }
        lastCursorSearch = ",";
        requestSearch();
        // searchLoadedCount is 0 here, so the first search page starts at offset 0 unless
        // loadingMore replaces it with the anchor.
        requestDocuments(searchLoadedCount);
    }

    /*
        binding for views
     */
    private void bindViews(View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

        progressBar = (ProgressBar) view.findViewById(R.id.prBar);
        emptyText = (TextView) view.findViewById(R.id.tvNodata);

        // Pull-to-refresh and scroll-paging callbacks are handled by separate listener classes
        // that hold this fragment.
        listView.setOnRefreshListener(new RefreshListener(this));

        // Start lazy load data when scroll list
        listView.setOnScrollListener(new ScrollPagingListener(this));
        // Created only if absent, because fields outlive the view. A recreated view reuses the
        // existing list and adapter.
        if (documents == null) {
            documents = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new DocumentAdapter(activity, documents, this, false, false);
        }
        listView.setAdapter(adapter);
    }

    /*
        Replaces the entries from the selected document on with the reloaded ones,
        then tells the detail screen whether it has to close
     */
    private void mergeDocuments(List<DocumentItem> list, List<DocumentItem> result) {
        // Only the first entry whose sender id matches the anchor is replaced. If none matches,
        // the list is unchanged but the broadcast below is still sent.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSenderId().equals(selectedDocId)) {
                // Removes indices end down to i, which is result.size() + 1 entries, or only the
                // anchor when the result is empty. Example: 10 entries, anchor at 3 and 4 results
                // removes 7..3, leaving 5, then inserts 4 to give 9. Indices past the end throw
                // and are skipped by the catch. The result must be non-null when a match exists.
                int end;
                if (result == null || result.size() == 0) {
                    end = i;
                } else {
                    end = i + result.size() ;
                }
                for (int j = end; j >= i; j--) {
                    try {
                        list.remove(j);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                list.addAll(i, result);
                break;
            }
        }

        // The detail screen is told to close (true) unless the reloaded entries still contain the
        // selected document.
        boolean isCloseMethod = true;
        Intent mIntent = new Intent("broadCastUpdateDocSignDetail");
        if (result != null && result.size()!= 0 && list != null && list.size() != 0) {
            boolean flag = false;
            for(int i = 0; i < result.size(); i++) {
                if(result.get(i).getSenderId().equals(selectedDocId)) {
                    flag = true;
                    break;
                }
            }
            if(flag) {
                isCloseMethod = false;
                mIntent.putExtra("isCloseMethod", isCloseMethod);
                activity.sendBroadcast(mIntent);
            } else {
                isCloseMethod = true;
                mIntent.putExtra("isCloseMethod", isCloseMethod);
                activity.sendBroadcast(mIntent);
            }
        } else {
            isCloseMethod = true;
            mIntent.putExtra("isCloseMethod", isCloseMethod);
            activity.sendBroadcast(mIntent);
        }
    }


    /*
        Handles the document count result
     */
    private void handleCount(ItemWrapper result) {
        // Stores the count for the active mode and reports it with index 3. Text that is not a
        // number throws NumberFormatException, which handleResult catches, and the counters stay
        // unchanged.
        String countText = result.getName().toString().trim();
        if (result.getName() != null && countText.length() > 0) {
            int count = 0;
            if (searchText != null && searchText.length() > 0) {
                count = Integer.valueOf(countText);
                searchCount = count;
            } else {
                count = Integer.valueOf(countText);
                searchOffset = count;
            }
            listener.onIndexSwapped(count, 3);
        }
    }

    /**
     * Handles a search page reply from the ApiRequest path.
     */
    private void handleSearchResponse(ApiResponse apiResult) {
        progressBar.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        // After a pull-to-refresh the new page replaces the results, unless this is a partial
        // reload that will be merged.
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchResults != null && !loadingMore) searchResults.clear();
        }

        // An error status leaves busy false and clears loadingMore, so the next reply is not
        // treated as a partial reload.
        if (apiResult.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, apiResult.getBody(), activity);
            loading = false;
            loadingMore = false;
        } else {
            JSONArray jsonResult = null;
            try {
                jsonResult = new JSONArray(apiResult.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            List<DocumentItem> result = new ArrayList<>();
            try {
                DocumentItem document = new DocumentItem();
                // If parsing fails, result stays an empty list, which counts as no more results.
                result = document.parseUnique(jsonResult, lastCursorSearch);
                lastCursorSearch = document.getProcessedIds();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!loadingMore) {
                if (result != null) searchResults.addAll(result);

                // searchLoadedCount becomes the absolute size and serves as the next offset.
                if (result != null && result.size() != 0) {
                    searchLoadedCount = searchResults.size();
                    noMoreSearchResults = false;
                } else {
                    noMoreSearchResults = true;
                }
            }
            else {
                if (searchResults != null && result != null) mergeDocuments(searchResults, result);
            }
            adapter.notifyDataSetChanged();
            if (searchResults != null && searchResults.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            busy = false;
            loading = false;
            loadingMore = false;
            progressBar.setVisibility(View.GONE);
        }
    }

    /*
        Handles the server response for the document list
     */
    private void handleDocumentsResponse(ApiResponse apiResult) {
        // Handles a plain-list page reply from the ApiRequest path. It mirrors
        // handleSearchResponse, but its counter is incremental.
        loadingLayout.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (documents != null && !loadingMore) documents.clear();
        }

        if (apiResult.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, apiResult.getBody(), activity);
            loading = false;
            loadingMore = false;
        } else {
            JSONArray jsonResult = null;
            try {
                jsonResult = new JSONArray(apiResult.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            List<DocumentItem> result = new ArrayList<>();
            try {
                DocumentItem document = new DocumentItem();
                result = document.parseUnique(jsonResult, lastCursor);
                lastCursor = document.getProcessedIds();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!loadingMore) {
                if (result != null) {
                    if (documents == null) documents = new ArrayList<>();
                    documents.addAll(result);
                }
                if (result != null && result.size() != 0) {
                    // Incremental, unlike handleDocumentsResult, which sets the absolute size.
                    loadedCount += result.size();
                    noMoreData = false;
                } else {
                    noMoreData = true;
                }
            } else {
                if (documents != null && result != null) mergeDocuments(documents, result);
            }
            adapter.notifyDataSetChanged();
            if (documents != null && documents.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            busy = false;
            loading = false;
            loadingMore = false;
            progressBar.setVisibility(View.GONE);
            // Once the last page is in, the actual list size overrides the reported count.
            // Example: a count of 25 with a final list of 23 sets searchOffset to 23 and reports
            // it.
            if (documents != null && noMoreData && searchOffset != documents.size()) {
                searchOffset = documents.size();
                listener.onIndexSwapped(searchOffset, 3);
            }
        }
    }

    /**
     * Plain-list counterpart for the HttpRequest path, where the parsed list arrives in the
     * wrapper value.
     */
    private void handleDocumentsResult(ItemWrapper result) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (documents != null && !loadingMore) documents.clear();
        }

        List<DocumentItem> list = (List<DocumentItem>) result.getValue();
        if (!loadingMore) {
            if (list != null) {
                if (documents == null) documents = new ArrayList<>();
                documents.addAll(list);
            }
            if (list != null) {
                // A full page means more may follow. Example: pageSize 20 and 20 items keeps
                // paging; 15 items ends it.
                if (list.size() >= pageSize) {
                    loadedCount = documents.size();
                    noMoreData = false;
                } else {
                    loadedCount = documents.size();
                    noMoreData = true;
                }
            } else {
                noMoreData = true;
            }
        }
        else {
            if (documents != null && list != null) mergeDocuments(documents, list);
        }
        adapter.notifyDataSetChanged();
        if (documents != null && documents.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        busy = false;
        loading = false;
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Search counterpart of handleDocumentsResult.
     */
    private void handleSearchResult(ItemWrapper result) {
        loadingLayout.setVisibility(View.GONE);
        // If refresh event, clear all current data
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            // Cleared on refresh even when loadingMore is set, unlike handleDocumentsResult.
            if (searchResults != null) searchResults.clear();
        }
        List<DocumentItem> list = (List<DocumentItem>) result.getValue();
        if (!loadingMore) {
            if (list != null) {
                if (searchResults == null) searchResults = new ArrayList<>();
                searchResults.addAll(list);
            }
            if (list != null) {
                if (list.size() >= pageSize) {
                    searchLoadedCount = searchResults.size();
                    noMoreSearchResults = false;
                } else {
                    searchLoadedCount = searchResults.size();
                    noMoreSearchResults = true;
                }
            } else {
                noMoreSearchResults = true;
            }
        }
        else {
            if (searchResults != null && list != null) mergeDocuments(searchResults, list);
        }
        adapter.notifyDataSetChanged();
        if (searchResults != null && searchResults.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        busy = false;
        loading = false;
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Success callback of the HttpRequest path; an index of 200 on the parsed wrapper means
     * success.
     */
    @Override
    public void onRequest(final HttpRequest request) throws Exception {
        ItemWrapper result = fetchResult(request);
        if (result.getIndex() == 200) {
            handleResult(result);
        } else {
            // A failed count request stays silent. A failed page request shows the error, but only
            // while attached, and resets every loading state.
            if (getActivity() != null && request.getRequestId() != loadMorePageSize) {
                DialogUtils.showError(result.getIndex(), result.getName(), activity);
                busy = false;
                refreshing = false;
                loadingMore = false;
                listView.onRefreshComplete();
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failure callback of the HttpRequest path. Count requests are ignored here.
     */
    @Override
    public void onResponse(ResponseReader response) throws Exception {
        if (response.getRequestId() == loadMorePageSize) return;
        busy = false;
        refreshing = false;
        loadingMore = false;
        int errorCode;
        // Maps the status to an error code: -1 and 500 are kept, and any other code is shown as
        // 404 (403 becomes 404).
        if (response.getStatusCode() == -1) {
            errorCode = -1;
        } else {
            errorCode = response.getStatusCode() == 500 ? 500 : 404;
        }
        // The dialog appears only while the fragment is attached and visible, so hidden pages do
        // not raise errors.
        if (getActivity() != null && visibleToUser) DialogUtils.showError(errorCode, "", activity);
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }


    /**
     * Reloads the whole list
     */
    public void reloadList() {
        // refreshing keeps the current entries on screen until the reply replaces them.
        refreshing = true;
        busy = true;
        loadingLayout.setVisibility(View.GONE);
        refreshList();
    }

    /**
     * Reloads the entries from the adapter's selected document on
     */
    public void loadMoreList() {
        // Captures the adapter's current position and keyword as the anchor. With both flags set,
        // resetList keeps the list, requestDocuments reloads from the anchor, and the reply is
        // merged by mergeDocuments.
        refreshing = true;
        loadingMore = true;
        selectedPosition = adapter.getPosition();
        selectedDocId = adapter.getKeyword();
        refreshList();
    }

    /**
     * Called when the search text changes, and switches between search mode and the plain list.
     */
    public void refreshSearch() {
        progressBar.setVisibility(View.VISIBLE);
        busy = true;
        String text = ElectronicSignFragment.searchText;
        if (text != null && text.length() != 0) {
            showSearchResults();
            return;
        } else {
            searchText = "";
        }
        if (searchResults != null) searchResults.clear();
        // Drops a pending search reply before the plain list reloads.
        if (currentTask != null) {
            currentTask.cancel(true);
            currentTask = null;
        }
        resetList();
    }

    /**
     * Sets the total for the active mode: the search count during a search, otherwise the list
     * count.
     */
    public void setSearchPosition(int pos) {
        if (searchText != null && searchText.length() > 0) {
            searchCount = pos;
        } else {
            searchOffset = pos;
        }
    }

    public void setListener(IndexedActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissed() {

    }

    /**
     * After an action on a document, removes it and lowers the shown count by one.
     */
    @Override
    public void onConfirmed(int selectedItemIndex, String resultString, boolean clicked, boolean showMessage, int position) {
        if (showMessage) {
            DelayedDialogHelper.showMessageDelayed(activity, resultString);
        }
        // Only a click changes the list; a message alone stops here.
        if (!clicked) return;
        int pos = position;
        // The position is clamped to the last index. Example: 5 items and position 7 gives 4. With
        // an empty list pos is -1, so nothing is scanned.
        if (pos >= adapter.getItems().size()) {
            pos = adapter.getItems().size() - 1;
        }
        // Scans backwards from the position and removes the nearest entry whose sender id matches
        // the current sign id.
        for (int i = pos; i >= 0; i--) {
            if (((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        String text = searchText;
        int newCount = 0;
        // Decrements the search count in search mode, otherwise the list count. If the relevant
        // count is already 0, it returns without notifying the listener.
        if (text != null && text.length() > 0 && searchCount != 0) {
            searchCount--;
            newCount = searchCount;
        } else if (searchOffset != 0) {
            searchOffset--;
            newCount = searchOffset;
        } else {
            return;
        }
        listener.onIndexSwapped(newCount, 3);

        listener.onIndexMoved(3, selectedItemIndex);
    }

    @Override
    public void onChoiceMade(int selectedItemIndex, String resultString, boolean done, boolean canceled) {
    }

    /**
     * The host must be a VOfficeActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the app locale after a configuration change.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.document_sign_list, container, false);

        bindViews(rootView);
        // Lets setUserVisibleHint start loading only once the views are bound.
        viewCreated = true;
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Reply callback of the ApiRequest path, routed by request code.
     */
    @Override
    public void onResultReceived(int method, ApiResponse apiResult) {
        switch (method) {
            case loadMorePageSize:
                // A count that fails to parse keeps the previous value, but the listener is still
                // notified with it.
                String countText = apiResult.getBody().toString().trim();
                if (countText != null && countText.length() > 0) {
                    int count = 0;
                    if (searchText != null && searchText.length() > 0) {
                        try {
                            count = Integer.valueOf(countText);
                            searchCount = count;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onIndexSwapped(searchCount, 3);
                    } else {
                        try {
                            count = Integer.valueOf(countText);
                            searchOffset = count;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onIndexSwapped(searchOffset, 3);
                    }
                }
                break;
            // Search mode at reply time decides which list receives the page.
            case searchPageSize:
                if (searchText != null && searchText.length() > 0) {
                    handleSearchResponse(apiResult);
                } else {
                    handleDocumentsResponse(apiResult);
                }

                // Log the request timing for users listed as VIP
                String userVip = activity.getResources().getString(R.string.user_vip);
                // R.string.user_vip is read as a comma-delimited list. Wrapping the user code in
                // commas matches whole entries only: with ",A1,B2,", the code "A1" matches and "A"
                // does not.
                if (userVip.contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(activity, "textAction.searchText", startTime, VofficeUtils.getCurrentTimestamp(), "", apiResult.getStatusCode() + "");
                }
                break;

        }
    }

    /**
     * Loads lazily when the page becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The first load waits for both visibility and a created view. If a load is already
        // running, the bar is only shown again, and only when online and not refreshing.
        if (visibleToUser && viewCreated) {
            // If first time load data
            if (!busy) {
                busy = true;
                refreshList();
            } else if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
