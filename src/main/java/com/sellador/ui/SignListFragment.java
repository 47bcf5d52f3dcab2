/*
 * Fragment that loads a paged list of DocumentItems into a pull-to-refresh list. It works in one
 * of two modes, chosen by whether searchText is non-empty: the plain list (documents, loadedCount,
 * totalCount, idSeparator) or search results (searchResults, searchLoadedCount, searchOffset,
 * idSeparatorAlt). Loads start from setUserVisibleHint, pull-to-refresh, resetAndReload or
 * onLoadMore, and all end in fetchDocuments, which sends request code 12 to textAction.searchText;
 * requestSearch sends a count request under code 15811180. onResultReceived routes each reply by
 * its code. The busy flag keeps onLoadMore and setUserVisibleHint from starting a second load
 * until a page reply or the offline branch of fetchDocuments clears it.
 */
package com.sellador.ui;

import android.app.Activity;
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

public class SignListFragment extends Fragment implements ChoiceListener, ResultListener {

    private VOfficeActivity activity;
    ProgressBar progressBar;
    PullToRefreshListView listView;
    List<DocumentItem> searchResults;
    List<DocumentItem> documents;
    private List<DocumentItem> cachedDocuments;
    String requestToken;
    private IndexedActionListener pagingCallback;
    private TextView emptyView;
    private SignListAdapter adapter;
    ApiRequest apiRequest;
    int lastFirstVisible = 0;
    boolean scrollingDown = false;
    /**
     * Used as the page size sent with each page request.
     */
    protected int sourceType = GlobalInfo.listLimit;
    protected int loadedCount = 0;
    Boolean hasMoreData;
    /**
     * The chained assignment sets both isLoading and hasMoreData to false. hasMoreData later turns
     * true only when a page comes back empty.
     */
    protected Boolean isLoading = hasMoreData = false;
    LinearLayout loadingLayout;
    private int filterType = 0;
    String searchText = "";
    int totalCount = 0;
    private boolean viewCreated = false;
    private boolean pullRefreshing = false;
    boolean busy = false;
    private boolean visibleToUser = false;
    /**
     * Request code for page requests; onResultReceived compares replies against it.
     */
    private final int requestCode = 12;
    /**
     * The list-mode value is handed to each parseUnique call and replaced afterwards by the
     * parser's processed ids, so it carries state from page to page; loadDocuments resets it to
     * ",". idSeparatorAlt plays the same part for search mode.
     */
    private String idSeparator = ",";
    private String idSeparatorAlt = ",";
    String lastSearch;
    int searchOffset;
    int searchLoadedCount;
    boolean searchExhausted;

    public static SignListFragment newInstance() {
        SignListFragment fragment = new SignListFragment();
        return fragment;
    }

    public SignListFragment() {
        lastSearch = "";
        searchOffset = 0;
        searchLoadedCount = 0;
        searchExhausted = false;
    }

    /**
     * Sends a count request under code 15811180, whose reply sets totalCount or searchOffset. It
     * is not kept in apiRequest, so fetchDocuments never cancels it.
     */
    final void requestSearch() {
        final boolean isConnected = VofficeUtils.isNetworkConnected(activity);
        if (!isConnected) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // When offline during a pull refresh, the pull-to-refresh list is marked complete half
            // a second later.
            if (pullRefreshing) {
                pullRefreshing = false;
                new Handler().postDelayed(new RefreshCompleteTask(this), 500L);
            }
        } else {
            final ItemData menuItem = new ItemData();
            menuItem.id = 15811180;
            final ResultParser parser = new ResultParser();
            final ApiRequest countRequest = new ApiRequest();
            countRequest.setRequestCode(15811180);
            final Map<String, Object> params = parser.buildCountFilterMap("25", "" + filterType, searchText, "" + GlobalInfo.roleId, "", "", "", "-1", "1");
            countRequest.execute(activity, params, "textAction.searchText", (ResultListener) this);
        }
    }

    final void fetchDocuments(final int offset) {
        // Cancels any page request still in flight so only the latest one can deliver a reply.
        if (apiRequest != null) {
            apiRequest.cancel(true);
            apiRequest = null;
        }
        final boolean isConnected = VofficeUtils.isNetworkConnected(activity);
        if (!isConnected) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (pullRefreshing) {
                pullRefreshing = false;
                new Handler().postDelayed(new ListRefreshCompleteTask(this), 500L);
            }
            // Clearing busy here lets a later onLoadMore or visibility change retry.
            busy = false;
        } else {
            // Timestamp of this request, passed to the action log when the reply arrives.
            requestToken = VofficeUtils.getCurrentTimestamp();
            final ItemData menuItem = new ItemData();
            menuItem.id = requestCode;
            final ResultParser parser = new ResultParser();
            apiRequest = new ApiRequest();
            apiRequest.setRequestCode(requestCode);
            String searchPreference;
            String searchTerm;
            String userEmail;
            String pageSize;
            String currentPage;
            String userId;
            String searchType;
            // The two branches differ only in searchType: it is the static typeFilter when
            // filterType is 0 and an empty string otherwise.
            if (filterType == 0) {
                searchPreference = "" + filterType;
                searchTerm = searchText;
                userEmail = "" + GlobalInfo.roleId;
                pageSize = "" + sourceType;
                // offset is an item count, not a page number: after 20 items have loaded, the next
                // request passes "20".
                currentPage = "" + offset;
                userId = "" + 1;
                searchType = "" + SignTabFragment.typeFilter;
            } else {
                searchPreference = "" + filterType;
                searchTerm = searchText;
                userEmail = "" + GlobalInfo.roleId;
                pageSize = "" + sourceType;
                currentPage = "" + offset;
                userId = "" + 1;
                searchType = "";
            }
            final Map<String, Object> params = parser.buildCountFilterMap("25", searchPreference, searchTerm, userEmail, pageSize, currentPage, userId, searchType, "0");
            apiRequest.execute(activity, params, "textAction.searchText", (ResultListener) this);
        }
    }

    private void startLoad() {
        isLoading = false;
        // 8 and 0 are View.GONE and View.VISIBLE, so the bar is hidden during a pull refresh and
        // shown otherwise.
        progressBar.setVisibility(pullRefreshing ? 8 : 0);
        // Mode is taken from the static search text, and this local copy shadows the field of the
        // same name.
        final String searchText = SignTabFragment.searchText;
        if (searchText != null && searchText.length() > 0) {
            loadSearchResults();
        } else {
            this.searchText = "";
            loadDocuments();
        }
    }

    private void loadDocuments() {
        // A normal load blanks the list at once. A pull refresh keeps the old rows until a
        // successful reply clears them in handleDocumentsResponse, so a failed refresh leaves them
        // visible.
        if (!pullRefreshing) {
            documents.clear();
        }
        if (adapter == null) {
            adapter = new SignListAdapter(activity, documents, this, false, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(documents);
        }
        emptyView.setVisibility(View.GONE);
        loadedCount = 0;
        totalCount = 0;
        // typeFilter -1 also needs the total count, which requestSearch fetches alongside the
        // page.
        if (SignTabFragment.typeFilter == -1) requestSearch();
        idSeparator = ",";
        fetchDocuments(loadedCount);
    }

    private void loadSearchResults() {
        if (searchResults == null) {
            searchResults = new ArrayList<DocumentItem>();
        }
        // A new search term drops the old results even during a pull refresh, and it resets
        // searchExhausted.
        if (!searchText.equals(SignTabFragment.searchText)) {
            searchText = SignTabFragment.searchText;
            searchExhausted = false;
            searchResults.clear();
        }
        if (!pullRefreshing) {
            searchResults.clear();
        }
        emptyView.setVisibility(View.GONE);
        // Every search load restarts from offset 0; later pages come from onLoadMore.
        searchLoadedCount = 0;
        searchOffset = 0;
        if (adapter == null) {
            adapter = new SignListAdapter(activity, searchResults, this, false, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(searchResults);
        }
        idSeparatorAlt = ",";
        fetchDocuments(searchLoadedCount);
    }

    /**
     * The adapter is a field, so a recreated view reattaches the same adapter and its rows to the
     * new list.
     */
    private void bindViews(final View view) {
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) view.findViewById(R.id.prBar);
        emptyView = (TextView) view.findViewById(R.id.tvNodata);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        if (documents == null) {
            documents = new ArrayList<DocumentItem>();
        }
        if (adapter == null) {
            adapter = new SignListAdapter(activity, documents, this, false, false);
        }
        listView.setAdapter(adapter);
    }

    private void handleDocumentsResponse(final ApiResponse response) {
        // UI and busy are reset before the status check, so a failed reply also ends the loading
        // state.
        loadingLayout.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (pullRefreshing) {
            pullRefreshing = false;
            listView.onRefreshComplete();
            if (documents != null && response.getStatusCode() == 200) {
                documents.clear();
            }
        }
        if (response.getStatusCode() == 200) {
            JSONArray jAry = null;
            try {
                // A body that is not a JSON array leaves jAry null. Any exception from parseUnique
                // then leaves resultList as the empty list, which counts as an empty page.
                jAry = new JSONArray(response.getBody());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            List<DocumentItem> resultList = new ArrayList<DocumentItem>();
            try {
                final DocumentItem m = new DocumentItem();
                resultList = m.parseUnique(jAry, idSeparator);
                idSeparator = m.getProcessedIds();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (resultList != null) {
                if (documents == null)
                    documents = new ArrayList<DocumentItem>();
                documents.addAll(resultList);
            }
            // An empty page sets hasMoreData. Otherwise loadedCount grows by the page size, so 20
            // plus a 20-item page gives 40.
            if (resultList == null || resultList.size() == 0) {
                hasMoreData = true;
            } else {
                loadedCount += resultList.size();
                hasMoreData = false;
            }
            adapter.notifyDataSetChanged();
            if (documents != null && documents.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            busy = false;
            isLoading = false;
            progressBar.setVisibility(View.GONE);
            // Under typeFilter -1, an empty page that leaves the list size different from
            // totalCount replaces totalCount with that size. A count of 53 that yields only 50
            // items reports 50 to the paging callback.
            if (documents != null && hasMoreData && totalCount != documents.size() && SignTabFragment.typeFilter == -1) {
                totalCount = documents.size();
                pagingCallback.onIndexSwapped(totalCount, 25);
            }
        } else {
            DialogUtils.showError(100, response.getBody(), activity);
            isLoading = false;
        }
    }

    private void handleSearchResponse(final ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        busy = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (pullRefreshing) {
            pullRefreshing = false;
            listView.onRefreshComplete();
            if (searchResults != null && response.getStatusCode() == 200) {
                searchResults.clear();
            }
        }
        if (response.getStatusCode() == 200) {
            JSONArray jAry = null;
            try {
                jAry = new JSONArray(response.getBody());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            List<DocumentItem> resultList = new ArrayList<DocumentItem>();
            try {
                final DocumentItem m = new DocumentItem();
                resultList = m.parseUnique(jAry, idSeparatorAlt);
                idSeparatorAlt = m.getProcessedIds();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (resultList != null) {
                if (searchResults == null)
                    searchResults = new ArrayList<DocumentItem>();
                searchResults.addAll(resultList);
            }
            if (resultList == null || resultList.size() == 0) {
                searchExhausted = true;
            } else {
                // Unlike list mode, the loaded count is set to the full result size rather than
                // increased by the page size, and this reply never reaches the paging callback.
                searchLoadedCount = searchResults.size();
                searchExhausted = false;
            }
            adapter.notifyDataSetChanged();
            if (searchResults != null && searchResults.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            busy = false;
            isLoading = false;
            progressBar.setVisibility(View.GONE);
        } else {
            DialogUtils.showError(100, response.getBody(), activity);
            isLoading = false;
        }
    }

    /**
     * Fetches the next page from the current loaded count, unless a load is already running.
     */
    public void onLoadMore(final int totalItemsCount) {
        if (!busy) {
            busy = true;
            // Mode is read from the field searchText, which startLoad and loadSearchResults keep
            // in step with the static search text.
            if ((searchText != null) && (searchText.length() > 0)) {
                fetchDocuments(searchLoadedCount);
            } else {
                fetchDocuments(loadedCount);
            }
        } else if (!pullRefreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onPullRefresh() {
        // busy is set before startLoad so onLoadMore cannot start a second request during the
        // refresh.
        pullRefreshing = true;
        busy = true;
        loadingLayout.setVisibility(View.GONE);
        startLoad();
    }

    public void resetAndReload() {
        progressBar.setVisibility(View.VISIBLE);
        busy = true;
        final String searchText = SignTabFragment.searchText;
        // Search mode also requests the total count. List mode drops stale search results and
        // cancels the in-flight request first.
        if (searchText != null && searchText.length() != 0) {
            loadSearchResults();
            requestSearch();
        } else {
            this.searchText = "";
            if (searchResults != null) {
                searchResults.clear();
            }
            if (apiRequest != null) {
                apiRequest.cancel(true);
                apiRequest = null;
            }
            loadDocuments();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public void onAttach(final Activity a) {
        super.onAttach(a);
        // The host must be a VOfficeActivity, or this cast throws ClassCastException.
        activity = (VOfficeActivity) a;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.document_sign_list, container, false);
        bindViews(view);
        // setUserVisibleHint starts a load only once this is true.
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The value goes to searchOffset in search mode and to totalCount otherwise.
     */
    public void setOffset(final int offsets) {
        if ((this.searchText != null) && (this.searchText.length() > 0)) {
            searchOffset = offsets;
        } else {
            totalCount = offsets;
        }
    }

    public void setPagingCallback(final IndexedActionListener callback) {
        pagingCallback = callback;
    }

    public void setFilterType(final int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void onResultReceived(final int requestCode, final ApiResponse response) {
        // The mode is read when the reply arrives, not when the request was sent.
        if (requestCode == this.requestCode) {
            if ((searchText != null) && (searchText.length() > 0)) {
                handleSearchResponse(response);
            } else {
                handleDocumentsResponse(response);
            }
            final String usersvip = activity.getResources().getString(
                    R.string.user_vip);
            // Wrapping the code in commas makes the match exact: code 12 is found in ",12,34," but
            // not in ",112,".
            if (usersvip.contains("," + GlobalInfo.userCode + ",")) {
                VofficeUtils.logErrorAction(activity, "textAction.searchText",
                        requestToken, VofficeUtils.getCurrentTimestamp(), "",
                        "" + response.getStatusCode());
            }
        } else if (requestCode == 15811180) {
            // A body that does not parse as an integer keeps the previous count, which is still
            // reported to the paging callback with 25.
            final String countStr = response.getBody().toString().trim();
            if (countStr != null && countStr.length() > 0) {
                if ((searchText != null) && (searchText.length() > 0)) {
                    try {
                        searchOffset = Integer.valueOf(countStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pagingCallback.onIndexSwapped(searchOffset, 25);
                } else {
                    try {
                        totalCount = Integer.valueOf(countStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pagingCallback.onIndexSwapped(totalCount, 25);
                }
            }
        }
    }

    @Override
    public void onConfirmed(final int handlerCode, final String message, final boolean deleted, final boolean showMessage, int position) {
        if (showMessage) {
            DelayedDialogHelper.showMessageDelayed(activity, message);
        }
        if (!deleted) {
            return;
        }
        // The start index is clamped to the last item, so with 10 items position 12 becomes 9. On
        // an empty list it becomes -1 and the loop does not run.
        if (position >= adapter.getItems().size()) {
            position = adapter.getItems().size() - 1;
        }

        // Scans backward and removes only the first item whose sender id equals the current sign
        // id.
        for (int i = position; i >= 0; i--) {
            if (adapter.getItems().get(i).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        // Search mode with searchOffset already 0 falls through to the list branch and lowers
        // totalCount instead. A totalCount of 0 stops without notifying the callback.
        if ((searchText != null) && (searchText.length() > 0) && searchOffset != 0) {
            --searchOffset;
            pagingCallback.onIndexSwapped(searchOffset, 25);
        } else {
            if (totalCount != 0) {
                --totalCount;
            } else {
                return;
            }
            pagingCallback.onIndexSwapped(totalCount, 25);
        }
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onChoiceMade(final int action, final String message, final boolean reload, final boolean showMessage) {
    }

    /**
     * Loading starts only when the fragment is visible, its view exists and no load is running. If
     * one is running and the network is down, the progress bar is shown unless a pull refresh is
     * active.
     */
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && viewCreated) {
            if (!busy) {
                busy = true;
                startLoad();
            } else if (!pullRefreshing && !VofficeUtils.isNetworkConnected(activity)) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
