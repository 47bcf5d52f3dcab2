/*
 * Shows a pageable, pull-to-refresh list of documents to sign, as either a plain list or a keyword
 * search whose text comes from SignTabFragment.searchText. Loading starts in reloadData, which
 * runs when the tab becomes visible or through onPullRefresh, or in resetAndReload. requestList
 * and requestTextSearch send textAction.searchText requests, and their replies return through
 * onResultReceived, routed by request code to the list handler, the search handler or the count
 * update. The flags requestInFlight, refreshing and loading, the per-mode offsets and the id
 * cursors are state shared across these calls. Any change to the total is reported to
 * countListener with index 7.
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
import com.weltania.model.DocumentItem;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SignListFragment4 extends Fragment implements ChoiceListener,
        ResultListener {
    /**
     * Set in onAttach and used as the context for every request and dialog, so nothing may load
     * before attach.
     */
    private VOfficeActivity activity;
    private SignListAdapter adapter;
    PullToRefreshListView listView;
    LinearLayout loadingLayout;

    int firstVisible = 0;
    boolean scrolledDown = false;
    /**
     * Page size sent with each list request; loadedCount is the offset of the next plain-list
     * page.
     */
    protected int pageSize = GlobalInfo.listLimit;
    protected int loadedCount = 0;
    protected Boolean loading = endReached = false;

    /**
     * items backs the plain list and searchList the keyword results; the adapter points at
     * whichever mode loaded last.
     */
    List<DocumentItem> items,searchList;
    private TextView noDataView;
    private int categoryId = 0;
    /**
     * A non-empty keyword means search mode, which decides how replies and count changes are
     * routed.
     */
    String searchKeyword = "";
    private ProgressBar progressBar;
    /**
     * Per-mode totals shown on the tab; count replies overwrite them and onConfirmed lowers them.
     */
    int itemCount = 0, searchItemCount = 0;
    private IndexedActionListener countListener;
    private boolean viewCreated = false;
    /**
     * True during a pull-down refresh: old rows stay until a successful reply clears them, and the
     * progress bar stays hidden.
     */
    boolean refreshing = false;
    /**
     * Set before a reload starts and cleared by a reply or a network failure; while set, becoming
     * visible or a pull refresh starts no new reload.
     */
    boolean requestInFlight = false;
    private boolean visibleToUser = false;
    String trackingId;
    String extraFilter = "";
    /**
     * Marks page replies in onResultReceived; count replies use 1749571 instead.
     */
    private final int listRequestCode = 12;

    Boolean endReached;
    /**
     * requestList cancels any earlier request before sending, so at most one list request is
     * tracked here.
     */
    ApiRequest pendingRequest;

    /**
     * Id cursors passed to DocumentItem.parseUnique and replaced by getProcessedIds after each
     * page; each resets to "," when its mode reloads from the first page.
     */
    private String itemsCursor = ",";
    private String searchCursor = ",";

    /**
     * searchOffset is the offset of the next search page; searchExhausted is set when a search
     * page comes back empty.
     */
    int searchOffset = 0;//da qua
    boolean searchExhausted = false;

    public static SignListFragment4 newInstance() {
        return new SignListFragment4();
    }

    //Request the total count of documents
    final void requestTextSearch() {
        // Without network it hides both spinners, posts a follow-up task 500 ms later if a pull
        // refresh is active, and clears requestInFlight so a later attempt can start.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                handler.postDelayed(new PullRefreshCompleteTask(this), 500);
            }

            requestInFlight = false;
            return;
        }

        ItemData item = new ItemData();
        item.id = 1749571;
        ResultParser parser = new ResultParser();

        ApiRequest request = new ApiRequest();

        // onResultReceived tells the count reply apart from page replies by this code.
        request.setRequestCode(1749571);

        // Unlike requestList, this passes empty strings where page size and offset go, "-1" as the
        // type and "1" as the last argument; the reply body is read as a bare integer.
        Map<String, Object> params = parser.buildCountFilterMap("7",categoryId + "", searchKeyword,GlobalInfo.roleId + "","","","","-1","1");

        request.execute(activity, params, "textAction.searchText", this);
    }

    //Request list of document
    final void requestList(int offset) {
        //Request in flight
        //Kill it if it exists
        if (pendingRequest != null) {
            pendingRequest.cancel(true);
            pendingRequest = null;
        }

        //No network
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

            // Same failure handling as requestTextSearch, except that the posted task is
            // SignListReloadRunnable.
            if (refreshing) {
                refreshing = false;
                Handler handler = new Handler();
                handler.postDelayed(new SignListReloadRunnable(this), 500);
            }
            requestInFlight = false;
            return;
        }

        //Build requet
        trackingId = VofficeUtils.getCurrentTimestamp();
        ItemData item = new ItemData();
        item.id = listRequestCode;
        ResultParser parser = new ResultParser();

        pendingRequest = new ApiRequest();

        // Plain and search pages share this code, and onResultReceived splits them by
        // searchKeyword when the reply arrives, so a keyword change in between sends the reply to
        // the other handler.
        pendingRequest.setRequestCode(listRequestCode);
        Map<String, Object> params;
        // Category 0 filters by roleId and the tab's typeFilter; other categories filter by groupId
        // with no type.
        if (categoryId == 0)
            params = parser.buildCountFilterMap("7", "" + categoryId, searchKeyword, GlobalInfo.roleId + "", pageSize + "", offset+"","1"+"",SignTabFragment.typeFilter+"","0");
        else
            params = parser.buildCountFilterMap("7", "" + categoryId, searchKeyword, GlobalInfo.groupId, pageSize + "", offset+"","1"+"","","0");

        pendingRequest.execute(activity, params, "textAction.searchText", this);
    }

    //Reload first page data
    final void reloadData() {
        // Example: searchText "abc" goes to loadSearchItems, while null or "" clears searchKeyword
        // and loads the plain list, so replies then reach handleListResponse.
        loading = false;

        //If not refresh from pull down
        if (!refreshing)
            progressBar.setVisibility(View.VISIBLE);
        else
            progressBar.setVisibility(View.GONE);

        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
            loadSearchItems();
            return;
        } else {
            searchKeyword = "";
        }

        loadItems();
    }

    private void loadItems() {
        // Outside a pull refresh the list empties at once; during one, old rows stay until
        // handleListResponse clears them on a 200 reply.
        if (!refreshing)
            items.clear();

        // Points the adapter back at items, because search mode may have left it on searchList.
        if (adapter == null) {
            adapter = new SignListAdapter(activity, items, this, false,false);
            listView.setAdapter(adapter);
        } else
            adapter.setItems(items);

        noDataView.setVisibility(View.GONE);
        // Restarts plain paging at offset 0 with a fresh id cursor; handleListResponse then
        // advances loadedCount by each page's row count.
        loadedCount = 0;
        // The total is asked for only when typeFilter is -1, the unfiltered view that the tab's
        // count reflects; paging's end then corrects it to the rows loaded.
        if (SignTabFragment.typeFilter == -1){
            requestTextSearch();
        }
        itemsCursor = ",";
        requestList(loadedCount);
    }

    private void loadSearchItems() {
        //Init
        if (searchList == null)
            searchList = new ArrayList<>();

        // A new keyword resets searchExhausted and drops old results even during a refresh; with
        // the same keyword, old results survive only while refreshing.
        if (!searchKeyword.equals(SignTabFragment.searchText)) {
            searchKeyword =  SignTabFragment.searchText;
            searchExhausted = false;
            searchList.clear();
        }

        //Keep old results only while refreshing
        if (!refreshing)
            searchList.clear();

        noDataView.setVisibility(View.GONE);
        // Search always restarts at offset 0, and handleSearchResponse then sets searchOffset to
        // the number of rows held.
        searchOffset = 0;
        if (adapter == null) {
            adapter = new SignListAdapter(activity, searchList, this, false,false);
            listView.setAdapter(adapter);
        } else
            adapter.setItems(searchList);

        searchCursor = ",";
        requestList(searchOffset);
    }

    /**
     * Finds the layout's views and attaches the refresh and scroll listeners; the request methods
     * and handlers use these views, so this must run first.
     */
    private void bindViews(View v) {
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        noDataView = (TextView) v.findViewById(R.id.tvNodata);

        listView.setOnRefreshListener(new SignListRefreshListener(this));
        listView.setOnScrollListener(new SignListScrollListener(this));

        // items is created only when null, so it outlives a recreated view.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new SignListAdapter(activity, searchList, this, false,false);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Hides every loading indicator first, so they close on errors as well as on success.
     */
    private void handleListResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        requestInFlight = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        // During a pull refresh, old rows are dropped only on a 200 reply, so a failed refresh
        // keeps the previous list.
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (items != null && response.getStatusCode() == 200)
                items.clear();
        }

        // On error loadedCount and endReached keep their values, so paging resumes from the same
        // offset.
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            return;
        }


        // A body that is not a JSON array leaves jsonArr null; if parseUnique then throws, result
        // stays the empty list and the page counts as the end.
        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Parse
        List<DocumentItem> result = new ArrayList<>(); //Danh sách tìm kiếm theo nội dung
        try {
            DocumentItem itemTmp = new DocumentItem();
            // Takes the cursor built from earlier pages, and getProcessedIds replaces it for the
            // next page of this mode.
            result = itemTmp.parseUnique(jsonArr,itemsCursor);
            itemsCursor = itemTmp.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(result);
        }

        //Scroll
        endReached = false;
        // Example: with pageSize 20, pages of 20, 20 and 7 rows bring loadedCount to 47; a
        // following empty page sets endReached and leaves it at 47.
        if (result == null || result.size() == 0) {
            endReached = true;
        } else {
            loadedCount = loadedCount + result.size();
        }

        //Show result
        adapter.notifyDataSetChanged();

        if (items != null) {
            if (items.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }

        requestInFlight = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
        // Once paging ends under typeFilter -1, the one filter whose total was requested, the
        // loaded row count becomes the total shown on the tab.
        if (items != null && endReached && itemCount != items.size() && SignTabFragment.typeFilter == -1) {
            // Example: the count reply said 50, but only 47 rows arrived before an empty page, so
            // itemCount becomes 47 and the tab shows 47.
            itemCount = items.size();
            countListener.onIndexSwapped(itemCount, 7);
        }
    }

    /**
     * Works like handleListResponse on searchList, but pages by list size instead of loadedCount
     * and never changes the tab total.
     */
    private void handleSearchResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        requestInFlight = false;
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if (refreshing) {
            refreshing = false;
            listView.onRefreshComplete();
            if (searchList != null && response.getStatusCode() == 200)
                searchList.clear();
        }

        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);
            loading = false;
            return;
        }


        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Parse
        List<DocumentItem> result = new ArrayList<>(); //Danh sách tìm kiếm theo nội dung
        try {
            DocumentItem itemTmp = new DocumentItem();
            result = itemTmp.parseUnique(jsonArr,searchCursor);
            searchCursor = itemTmp.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (searchList != null)
                searchList.addAll(result);
        }

        //Scroll
        if (result == null || result.size() == 0) {
            // An empty page marks the search exhausted; otherwise searchOffset becomes the rows
            // held, such as 20 after one full page of 20.
            searchExhausted = true;
        } else {
            if (searchList != null){
                searchOffset = searchList.size();
                searchExhausted = false;
            }
        }

        //Show result
        adapter.notifyDataSetChanged();

        if (searchList != null) {
            if (searchList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }

        requestInFlight = false;
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Empties the plain list at once even in search mode, then reloads unless a request is
     * running; if one is, it only shows the progress bar outside a refresh.
     */
    public void onPullRefresh(int typeIndex) {
        items.clear();
        //Avoid duplicating requests
        if (!requestInFlight) {
            requestInFlight = true;
            reloadData();
        } else {
            if (!refreshing)
                progressBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Forces a reload from the first page and sets requestInFlight first. Search mode also asks
     * for the search total. Plain mode drops search results and cancels the pending page before
     * loadItems, which requests the total itself when typeFilter is -1.
     */
    public void resetAndReload() {
        progressBar.setVisibility(View.VISIBLE);
        requestInFlight = true;
        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() != 0) {
            loadSearchItems();
            requestTextSearch();
            return;
        } else {
            searchKeyword = "";
            if (searchList != null)
                searchList.clear();
            if (pendingRequest != null) {
                pendingRequest.cancel(true);
                pendingRequest = null;
            }
            loadItems();
        }
    }

    /**
     * Stores a count given from outside into the current mode's total, chosen by whether
     * searchKeyword is non-empty.
     */
    public void setCurrentCount(int currentCount) {
        if (searchKeyword != null && searchKeyword.length() > 0)
            searchItemCount = currentCount;
        else
            itemCount = currentCount;
    }

    /**
     * Must be set before any reply or confirmation arrives, because count updates call it without
     * a null check.
     */
    public void setCountListener(IndexedActionListener listener) {
        this.countListener = listener;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a VOfficeActivity; any other activity fails this cast.
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Applies the app's locale again after each configuration change.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.document_sign_list, container,
                false);

        bindViews(v);

        // Lets setUserVisibleHint load only once views exist, since a fragment can get that hint
        // before onCreateView.
        viewCreated = true;

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onChoiceMade(int requestCode, String selectedCode,
                             boolean isCancelled, boolean isOk) {

    }

    /**
     * Handles the result of an action on a row. It can show the message, then removes the nearest
     * row at or before exIndex whose sender id equals VofficeUtils.getSignId(), and lowers the
     * current mode's tab total.
     */
    @Override
    public void onConfirmed(int requestCode, String mess, boolean isOk,
                            boolean isShowPopup, int exIndex) {
        if (isShowPopup)
            DelayedDialogHelper.showMessageDelayed(activity, mess);

        if (!isOk)
            return;

        // Clamps an index past the end to the last row; exIndex 10 with 8 rows starts the scan at
        // 7.
        if (exIndex >= adapter.getItems().size())
            exIndex = adapter.getItems().size() - 1;
        for (; exIndex >= 0; exIndex--) {
            if (adapter.getItems().get(exIndex).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(exIndex);
                break;
            }
        }

        adapter.notifyDataSetChanged();

        // Totals are lowered only while nonzero, so a zero total is never pushed below zero.
        if (searchKeyword != null && searchKeyword.length() > 0 && searchItemCount != 0) {
            searchItemCount--;
            countListener.onIndexSwapped(searchItemCount, 7);
        } else {
            if (itemCount == 0)
                return;

            itemCount--;
            countListener.onIndexSwapped(itemCount, 7);
        }
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Page replies are routed by whether searchKeyword is non-empty when the reply arrives,
        // not when it was sent.
        if (requestCode == listRequestCode) {
            if (searchKeyword != null && searchKeyword.length() > 0) {
                handleSearchResponse(response);
            }
            else {
                handleListResponse(response);
            }

            //Log
            if (activity.getResources().getString(R.string.user_vip)
                    .contains("," + GlobalInfo.userCode + ",")) {
                // Logs only for users whose code, wrapped in commas, appears in the user_vip
                // string, recording the send time from trackingId and the status code.
                VofficeUtils.logErrorAction(activity, "textAction.searchText", trackingId,
                        VofficeUtils.getCurrentTimestamp(), "",
                        response.getStatusCode() + "");
            }
        } else if (requestCode == 1749571) {
            // For a count reply an empty body is ignored; a non-numeric body leaves the stored
            // total as it was, but that total is still reported to countListener.
            String rs = response.getBody().toString().trim();
            if (rs == null || rs.length() <= 0)
                return;
            if (searchKeyword != null && searchKeyword.length() > 0) {
                try {
                    searchItemCount = Integer.valueOf(rs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                countListener.onIndexSwapped(searchItemCount, 7);
            }
            else {
                try {
                    itemCount = Integer.valueOf(rs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                countListener.onIndexSwapped(itemCount, 7);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible with views ready starts a reload unless one is running; if one is, the
        // progress bar appears only outside a refresh and with network.
        this.visibleToUser = isVisibleToUser;
        if (this.visibleToUser && viewCreated) {
            if (requestInFlight) {
                if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                requestInFlight = true;
                reloadData();
            }
        }
    }
}
