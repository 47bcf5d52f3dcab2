/*
 * Shows a pull-to-refresh list of documents to sign, holding two data sets: the plain list
 * (documents, offset, pageCursor, reviewCount) and keyword search results (searchResults,
 * reviewOffset, reviewCursor, searchCount, reviewEnd). reload picks the set from
 * ElectronicSignFragment's shared search text and ends in loadDocuments, which sends the
 * textAction.searchText action tagged actionListLoad, while searchDocuments sends the same action
 * tagged actionSearchLoad to fetch a count. Answers arrive either as a parsed ItemWrapper through
 * onRequest or as a raw ApiResponse through onResultReceived. Each handler appends a page or, when
 * isSearching is set, splices re-fetched rows in through replaceDocuments. The keyword field, not
 * the shared search text, decides which handler and counter a response goes to.
 */
package com.pelrito.list;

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
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.DocumentItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SignListFragment extends Fragment implements RequestListener, ChoiceListener, ResultListener {
    VOfficeActivity activity;
    private ProgressBar progressBar;
    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    private TextView noDataView;

    List<DocumentItem> documents;
    DocumentAdapter adapter;
    int firstVisibleItem = 0;
    boolean scrolledDown = false;

    /**
     * Start index of the next plain-list page; handleDocumentResponse sets it to the loaded row
     * count.
     */
    protected int offset = 0;
    protected int pageSize = GlobalInfo.listLimit;

    /**
     * loading and isLoading are cleared together by every successful handler; isLoading is also
     * what onCreateView and setUserVisibleHint check before starting a reload.
     */
    protected Boolean loading = false;
    /**
     * Set false after a full page and true after a short or empty one; while true,
     * handleListResponse copies the loaded row count into reviewCount.
     */
    Boolean hasMore = false;
    /**
     * Total for the plain list, reported to countListener and shown on the review tab badge.
     */
    int reviewCount = 0;

    private boolean viewCreated = false;

    /**
     * Set while a pull refresh or a re-fetch runs; the next response clears the current data set
     * before adding rows unless isSearching is also set, and loadDocumentsFromStart leaves the old
     * rows on screen meanwhile.
     */
    boolean refreshing = false;

    IndexedActionListener countListener;
    /**
     * Only list requests are kept here, so loadDocuments cancels an earlier list request but never
     * a count request.
     */
    ApiRequest currentRequest;
    boolean isLoading = false;
    private boolean userVisible = false;

    /**
     * Set by loadMoreDocuments: loadDocuments then re-requests the window from selectedPosition,
     * and the handlers splice the answer in through replaceDocuments instead of appending.
     */
    private boolean isSearching = false;
    /**
     * Sender id of the row a re-fetch is anchored on, taken from the adapter's getKeyword.
     */
    private String lastItemId = "";
    List<DocumentItem> searchResults;

    BroadcastReceiver signReceiver;
    private int selectedPosition = 0;

    /**
     * Both codes use the same server action; actionSearchLoad marks the count request, whose body
     * is parsed as an integer.
     */
    final private int actionListLoad = 10;
    final private int actionSearchLoad = 11;

    /**
     * pageCursor for the plain list and reviewCursor for search results are passed to parseUnique
     * with each page and replaced by its getProcessedIds result; each is reset to "," whenever its
     * loading restarts from the top.
     */
    private String pageCursor = ",";
    private String reviewCursor = ",";
    /**
     * Timestamp taken when a list request is sent, logged together with the finish time for listed
     * users in onResultReceived.
     */
    String searchTag;

    public SignListFragment() {
        super();
        // One receiver per fragment instance, registered in onCreateView and unregistered in
        // onDestroyView.
        signReceiver = new ItemRemovedReceiver(this);
    }

    /**
     * Parses by request id: list loads through parseListResponse, counts through parseResultByKey.
     * A parse failure is logged and the fresh empty wrapper is returned instead; for a list load
     * it also clears isSearching.
     */
    private ItemWrapper parseResponse(HttpRequest request) {
        RequestBuilder builder = new RequestBuilder();
        ItemWrapper result = new ItemWrapper();
        switch (request.getRequestId()) {
            case actionListLoad:
                try {
                    result = builder.parseListResponse(request, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    isSearching = false;
                }
                break;
            case actionSearchLoad:
                try {
                    result = builder.parseResultByKey(request, activity, RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        return result;
    }

    public static SignListFragment newInstance() {
        return new SignListFragment();
    }

    private ItemWrapper handleResult(ItemWrapper result) {
        // Routes by the id stored on the wrapper's item; list pages go to the search or plain
        // handler depending on whether keyword is set, and exceptions in either handler are logged
        // rather than passed up to onRequest.
        switch (result.getItem().id) {
            case actionListLoad:
                try {
                    if (keyword != null && keyword.length() > 0) {
                        handleSearchDocumentResponse(result);
                    } else {
                        handleDocumentResponse(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case actionSearchLoad:
                try {
                    applyCountResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
        return null;
    }

    String searchText = "";

    int searchCount = 0;
    int reviewOffset = 0;

    boolean reviewEnd = false;

    /**
     * Asks the server for the match count of keyword, passing "1" as the last argument where page
     * requests pass "0". The answer is handled in onResultReceived, and onResponse ignores
     * transport failures for this code.
     */
    final void searchDocuments() {
        // Offline: report the error, hide both progress views and, if a pull refresh was active,
        // end it and post a runnable after 500 ms.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                (new Handler()).postDelayed(new ListRefreshRunnable(this), 500);
            }
            return;
        }
        RequestBuilder builder = new RequestBuilder();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(actionSearchLoad);
        Map<String, Object> properties = builder.buildSearchMap("0", keyword, "", "", "1");
        apiRequest.execute(activity, properties, "textAction.searchText", this);
    }

    final void loadDocuments(int offset) {
        // Only one list request is kept; an earlier one is cancelled before the new one is built.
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
                (new Handler()).postDelayed(new ListReloadRunnable(this), 500);
            }
            // Cleared here because no response will come back to clear it.
            isLoading = false;
            return;
        }
        searchTag = VofficeUtils.getCurrentTimestamp();
        RequestBuilder builder = new RequestBuilder();
        currentRequest = new ApiRequest();
        currentRequest.setRequestCode(actionListLoad);
        Map<String, Object> properties = null;

        if (isSearching) {
            // reload the page that starts at the selected item, clipped to the loaded list
            offset = selectedPosition;
            // With listLimit 20, selectedPosition 5 and 12 loaded rows, count starts at 25; since
            // 12 <= 25 it becomes 12 - 5 = 7, so rows 5 to 11 are requested.
            int count = GlobalInfo.listLimit + offset;
            // The keyword, not isSearching, decides whether the window is clipped against
            // searchResults or documents.
            if (keyword != null && keyword.length() != 0) {
                if (searchResults.size() >= 1) {
                    if (searchResults.size() <= count) {
                        count = searchResults.size() - offset;
                    }
                }
            } else if (documents.size() >= 1) {
                if (documents.size() <= count) {
                    count = documents.size() - offset;
                }
            }
            properties = builder.buildSearchMap("0", keyword, count + "", offset + "", "0");
        } else {
            pageSize = GlobalInfo.listLimit;
            // Plain paging uses the offset argument, which shadows the field of the same name.
            properties = builder.buildSearchMap("0", keyword, pageSize + "", offset + "", "0");
        }
        currentRequest.execute(activity, properties, "textAction.searchText", this);
    }

    /**
     * Restarts loading for the current mode: the progress bar is shown only for non-pull loads,
     * then search results load when the shared search text is non-empty and the plain list
     * otherwise.
     */
    final void reload() {
        loading = false;
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
            loadSearchResults();
        } else {
            // Clearing keyword is what routes the coming response to the plain-list handlers and
            // counters.
            keyword = "";
            loadDocumentsFromStart();
        }
    }

    private void loadDocumentsFromStart() {
        // Outside a refresh or re-fetch the list is emptied and rebound at once; otherwise the old
        // rows stay until the response handler clears or splices them.
        if (!(isSearching || refreshing)) {
            documents.clear();
            if (adapter == null) {
                adapter = new DocumentAdapter(activity, documents, this, true, true);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(documents);
                adapter.notifyDataSetChanged();
            }
        }
        noDataView.setVisibility(View.GONE);
        offset = 0;
        // The tab badge is cleared only on a pull refresh.
        if (refreshing) {
            activity.clearTabBadge(-1, "tab_review");
        }
        pageCursor = ",";
        loadDocuments(offset);
    }

    private void loadSearchResults() {
        if (searchResults == null) {
            searchResults = new ArrayList<DocumentItem>();
        }
        // A changed search text becomes the new keyword and resets reviewEnd and the results.
        if (!keyword.equals(ElectronicSignFragment.searchText)) {
            keyword = ElectronicSignFragment.searchText;
            reviewEnd = false;
            searchResults.clear();
        }

        if (!refreshing) {
            searchResults.clear();
        }

        noDataView.setVisibility(View.GONE);
        if (!refreshing && searchResults != null && searchResults.size() > 0) {
            progressBar.setVisibility(View.GONE);
            if (reviewCount == 0) {
                searchDocuments();
            } else {
                countListener.onIndexSwapped(reviewCount, 0);
            }
            isLoading = false;
            return;
        }

        reviewOffset = 0;

        // A fresh adapter is bound to searchResults here, switching the list over to search
        // results; during a refresh or re-fetch the current adapter is kept.
        if (!isSearching && !refreshing) {
            searchResults.clear();
            adapter = new DocumentAdapter(activity, searchResults, this, true, true);
            listView.setAdapter(adapter);
        }
        reviewCursor = ",";
        // reviewOffset is 0 here, so outside a re-fetch a search always loads from its first row.
        loadDocuments(reviewOffset);
    }

    private void initViews(View v) {
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        noDataView = (TextView) v.findViewById(R.id.tvNodata);
        listView.setOnRefreshListener(new PullRefreshListener2(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        // Data and adapter are created only when missing, so a recreated view rebinds the rows the
        // fragment still holds.
        if (documents == null) {
            documents = new ArrayList<DocumentItem>();
        }
        if (adapter == null) {
            adapter = new DocumentAdapter(activity, documents, this, true, true);
        }

        listView.setAdapter(adapter);
    }

    // Swaps the items up to the last selected one for the freshly loaded ones
    // and tells the detail screen whether that item is still in the list.
    private void replaceDocuments(List<DocumentItem> src, List<DocumentItem> target) {
        // Finds the first row whose sender id matches lastItemId, at index i, then removes rows
        // from index i + target.size() downward until the removed row is the match itself, and
        // inserts target at i. Example: ids A B C D E, lastItemId C, two new rows: removal starts
        // at 4 and takes E, D, C, leaving A B, then the new rows follow. Indexes past the end
        // throw; the error is caught, senderId stays empty and the loop moves down. With no match,
        // src is left unchanged.
        for (int i = 0; i < src.size(); i++) {
            if (src.get(i).getSenderId().equals(lastItemId)) {
                int count = i;
                if (target != null && target.size() != 0) {
                    count = count + target.size();
                }
                while (count >= 0) {
                    String senderId = "";
                    try {
                        senderId = src.get(count).getSenderId();
                        src.remove(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (senderId.equals(lastItemId)) break;
                    count--;
                }
                src.addAll(i, target);
                break;
            }
        }

        // isCloseMethod is false only when the list is non-empty and one of the new rows still
        // carries lastItemId; otherwise, including when target is empty, it is true.
        Intent intent = new Intent("broadCastUpdateDocSignDetail");
        boolean flag = false;
        if (target != null && target.size() != 0) {
            if (src != null && src.size() != 0) {
                for (int i = 0; i < target.size(); i++) {
                    if (target.get(i).getSenderId().equals(lastItemId)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        if (flag == true) {
            intent.putExtra("isCloseMethod", false);
        } else {
            intent.putExtra("isCloseMethod", true);
        }
        activity.sendBroadcast(intent);
    }

    private void applyCountResult(ItemWrapper wrapper) {
        // A count that is not a valid integer makes Integer.valueOf throw; handleResult catches
        // and logs it, leaving both counters unchanged.
        String count = wrapper.getName().toString().trim();
        if (wrapper.getName() != null && count.length() > 0) {
            // Only the plain-list count updates the review tab badge.
            if (keyword != null && keyword.length() > 0) {
                searchCount = Integer.valueOf(count);
                countListener.onIndexSwapped(searchCount, 0);
            } else {
                reviewCount = Integer.valueOf(count);
                countListener.onIndexSwapped(reviewCount, 0);
                activity.setTabBadge(reviewCount, "tab_review");
            }
        }
    }

    /**
     * Handles a raw list response: ends the refresh and progress UI first, then parses the JSON
     * array, drops already seen rows through parseUnique, and appends or splices as on the wrapper
     * path.
     */
    private void handleListResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        isLoading = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (documents != null && !isSearching) {
                documents.clear();
            }
        }
        // A non-200 answer redraws, shows the body as an error and stops here.
        if (response.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            return;
        }
        JSONArray array = null;
        try {
            // If the body is not a JSON array, array stays null; any failure inside parseUnique is
            // logged and items stays empty.
            array = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<DocumentItem> items = new ArrayList<DocumentItem>();
        try {
            DocumentItem item = new DocumentItem();
            items = item.parseUnique(array, pageCursor);
            pageCursor = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSearching) {
            if (items != null) {
                if (documents == null) {
                    documents = new ArrayList<DocumentItem>();
                }
                documents.addAll(items);
            }
            if (items != null && items.size() != 0) {
                // Example: 20 or more rows after adding a page advance offset by that page's size
                // and set hasMore false; 8 rows leave offset unchanged and set hasMore true.
                if (documents.size() >= 20) {
                    offset = offset + items.size();
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                hasMore = true;
            }
        } else {
            if (documents != null && items != null) {
                replaceDocuments(documents, items);
            }
        }
        adapter.notifyDataSetChanged();
        if (documents != null && documents.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        isLoading = false;
        loading = false;
        isSearching = false;
        progressBar.setVisibility(View.GONE);
        // While hasMore is set, the loaded row count becomes the reported total and the badge.
        if (documents != null && hasMore) {
            if (reviewCount != documents.size()) {
                reviewCount = documents.size();
                countListener.onIndexSwapped(reviewCount, 0);
                activity.setTabBadge(reviewCount, "tab_review");
            }
        }
    }

    /**
     * Handles a parsed list page for the plain list, ending the refresh before new rows are added.
     */
    private void handleDocumentResponse(ItemWrapper wrapper) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (documents != null && !isSearching) {
                documents.clear();
            }
        }
        @SuppressWarnings("unchecked")
        List<DocumentItem> items = (List<DocumentItem>) wrapper.getValue();
        if (!isSearching) {
            if (items != null) {
                if (documents == null) {
                    documents = new ArrayList<DocumentItem>();
                }
                documents.addAll(items);
            }
            if (items != null) {
                // offset always moves to the loaded row count; with pageSize 20, a 20-row page
                // sets hasMore false and a 12-row page sets it true.
                if (items.size() >= pageSize) {
                    offset = documents.size();
                    hasMore = false;
                } else {
                    offset = documents.size();
                    hasMore = true;
                }
            } else {
                hasMore = true;
            }
        } else {
            if (documents != null && items != null) {
                replaceDocuments(documents, items);
            }
        }
        adapter.notifyDataSetChanged();
        if (documents != null && documents.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        isLoading = false;
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
        }
        isSearching = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Raw-response counterpart for search results, deduplicating against reviewCursor.
     */
    private void handleSearchResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        isLoading = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchResults != null && !isSearching) {
                searchResults.clear();
            }
        }
        if (response.getStatusCode() != 200) {
            adapter.notifyDataSetChanged();
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            return;
        }
        JSONArray array = null;
        try {
            array = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<DocumentItem> items = new ArrayList<DocumentItem>();
        try {
            DocumentItem item = new DocumentItem();
            items = item.parseUnique(array, reviewCursor);
            reviewCursor = item.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSearching) {
            if (items != null) {
                searchResults.addAll(items);
            }
            // An empty page ends search paging through reviewEnd; any rows move reviewOffset to
            // the loaded count.
            if (items != null && items.size() != 0) {
                reviewOffset = searchResults.size();
                reviewEnd = false;
            } else {
                reviewEnd = true;
            }
        } else {
            if (searchResults != null && items != null) {
                replaceDocuments(searchResults, items);
            }
        }
        adapter.notifyDataSetChanged();
        if (searchResults != null && searchResults.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        isLoading = false;
        loading = false;
        isSearching = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Parsed-wrapper counterpart for search results, creating searchResults if it is still null.
     */
    private void handleSearchDocumentResponse(ItemWrapper wrapper) {
        loadingLayout.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchResults != null && !isSearching) {
                searchResults.clear();
            }
        }
        @SuppressWarnings("unchecked")
        List<DocumentItem> items = (List<DocumentItem>) wrapper.getValue();
        if (!isSearching) {
            if (items != null) {
                if (searchResults == null) {
                    searchResults = new ArrayList<DocumentItem>();
                }
                searchResults.addAll(items);
            }
            if (items != null) {
                // A short page also ends paging here: with pageSize 20, 12 rows set reviewOffset
                // to the loaded count and reviewEnd true.
                if (items.size() >= pageSize) {
                    reviewOffset = searchResults.size();
                    reviewEnd = false;
                } else {
                    reviewOffset = searchResults.size();
                    reviewEnd = true;
                }
            } else {
                reviewEnd = true;
            }
        } else {
            if (searchResults != null && items != null) {
                replaceDocuments(searchResults, items);
            }
        }
        adapter.notifyDataSetChanged();
        if (searchResults != null && searchResults.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        isLoading = false;
        loading = false;
        isSearching = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequest(HttpRequest request) throws Exception {
        // An index of 200 marks success. Failed count requests are dropped silently, and list
        // failures touch the UI only while the fragment is attached.
        ItemWrapper result = parseResponse(request);
        if (result.getIndex() != 200) {
            if (getActivity() != null && request.getRequestId() != actionSearchLoad) {
                DialogUtils.showError(result.getIndex(), result.getName(), activity);
                isLoading = false;
                refreshing = false;
                isSearching = false;
                listView.onRefreshComplete();
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            handleResult(result);
        }
    }

    @Override
    public void onResponse(ResponseReader responses) throws Exception {
        // Transport failures for a count request are ignored, leaving every flag as it is.
        if (responses.getRequestId() == actionSearchLoad) {
            return;
        }
        isLoading = false;
        refreshing = false;

        isSearching = false;

        int errorCode = 0;
        // Statuses -1 and 500 are shown as such; every other status is reported as 404.
        if (responses.getStatusCode() == -1) {
            errorCode = -1;
        } else if (responses.getStatusCode() == 500) {
            errorCode = 500;
        } else {
            errorCode = 404;
        }
        // The dialog appears only when attached and the tab is visible to the user.
        if (getActivity() != null && userVisible) {
            DialogUtils.showError(errorCode, "", activity);
        }
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Re-fetches the rows from the adapter's selected position instead of appending: isSearching
     * makes loadDocuments request that window and the handlers splice it in around lastItemId,
     * while refreshing keeps the current rows until the answer arrives.
     */
    public void loadMoreDocuments() {
        refreshing = true;
        isSearching = true;
        selectedPosition = adapter.getPosition();
        lastItemId = adapter.getKeyword();
        reload();
    }

    /**
     * Starts over in the current mode with the progress bar shown; leaving search mode also
     * empties searchResults and cancels any list request in flight.
     */
    public void refresh() {
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() != 0) {
            loadSearchResults();
        } else {
            keyword = "";
            if (searchResults != null) {
                searchResults.clear();
            }
            if (currentRequest != null) {
                currentRequest.cancel(true);
                currentRequest = null;
            }
            loadDocumentsFromStart();
        }
    }

    public void setCount(int value) {
        // Stores an externally known total into the counter of the current mode; nothing is
        // redrawn or reported.
        if (keyword != null && keyword.length() > 0) {
            this.searchCount = value;
        } else {
            this.reviewCount = value;
        }
    }

    public void setCountListener(IndexedActionListener callback) {
        this.countListener = callback;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    String keyword = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (VOfficeActivity) activity;
    }

    public void removeDocument(int position) {
        // Walks back from position toward 0 and removes the nearest row at or before it whose
        // sender id equals VofficeUtils.getSignId(); indexes beyond the list are skipped, and
        // nothing changes if no row matches.
        for (int i = position; i >= 0; i--) {
            if (adapter.getItems().size() > i && ((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onChoiceMade(int flag, String value, boolean load, boolean toast) {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onConfirmed(int code, String value, boolean refresh, boolean toast, int action) {
        // The message is shown even when no refresh follows; the refresh is also skipped once the
        // fragment is detached.
        if (toast) {
            DelayedDialogHelper.showMessageDelayed(activity, value);
        }
        if (!refresh) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        activity.refreshTab(-1, "tab_review", 0, action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.document_sign_list, container, false);
        initViews(v);
        viewCreated = true;
        // The first view creation starts a load unless one is already running; in that case the
        // progress bar is shown only for a non-pull load while online.
        if (!isLoading) {
            userVisible = true;
            isLoading = true;
            reload();
        } else {
            if (refreshing || !VofficeUtils.isNetworkConnected(activity)) {

            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        // Registering per view pairs with the unregister in onDestroyView; both calls sit in try
        // blocks so a failed register or unregister is only logged.
        try {
            IntentFilter filter = new IntentFilter("aftersign");
            activity.registerReceiver(signReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            activity.unregisterReceiver(signReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        switch (requestCode) {
            case actionListLoad:
                // Routed by keyword, as in handleResult.
                if (keyword != null && keyword.length() > 0) {
                    handleSearchResponse(response);
                } else {
                    handleListResponse(response);
                }
                // The resource string is matched against the user code wrapped in commas, so only
                // a whole entry matches: code 12 does not match an entry 123.
                if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(activity, "textAction.searchText", searchTag, VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode() + "");
                }
                break;
            case actionSearchLoad:
                // A body that does not parse is logged, and the previous count is still reported
                // to countListener.
                String count = response.getBody().toString().trim();
                if (count != null && count.length() > 0) {
                    if (keyword != null && keyword.length() > 0) {
                        try {
                            searchCount = Integer.valueOf(count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        countListener.onIndexSwapped(searchCount, 0);
                    } else {
                        try {
                            reviewCount = Integer.valueOf(count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        countListener.onIndexSwapped(reviewCount, 0);
                        activity.setTabBadge(reviewCount, "tab_review");
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Same rule as onCreateView, applied when the tab becomes visible after its view exists.
        if (isVisibleToUser && viewCreated) {
            if (!isLoading) {
                isLoading = true;
                reload();
            } else {
                if (refreshing || !VofficeUtils.isNetworkConnected(activity)) {

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
