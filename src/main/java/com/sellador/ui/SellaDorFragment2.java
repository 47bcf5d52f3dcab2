/*
 * Shows a pull-to-refresh list of documents filled page by page from the "textAction.searchText"
 * action. It runs in a browse mode (items, cursor, loadedCount) or a search mode (searchItems,
 * searchCursor, searchCount), chosen by whether keyword is empty. Loading starts from
 * setUserVisibleHint, reload, refresh or search and goes through resetAndLoad into requestPage.
 * Answers arrive in onResultReceived, which routes them by request code and keyword. A separate
 * count request reports a total through the listener's onIndexSwapped, and onConfirmed lowers that
 * total after a row is removed. The requesting and refreshing flags and SignTabFragment's static
 * searchText and typeFilter are read across these paths.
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

import com.weltania.model.DocumentItem;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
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

public class SellaDorFragment2 extends Fragment implements ChoiceListener, ResultListener {
    private ProgressBar progressBar;
    LinearLayout loadingLayout;
    private SignListAdapter adapter;
    private VOfficeActivity activity;
    PullToRefreshListView listView;
    private TextView noDataView;
    ApiRequest request;
    int lastFirstVisible = 0;
    private IndexedActionListener listener;
    boolean scrollingDown = false;
    /**
     * Page size sent with every page request; in browse mode loadedCount is the offset and grows
     * by each page's row count.
     */
    protected int pageSize = GlobalInfo.listLimit;
    protected int loadedCount = 0;
    /**
     * Set when a browse page comes back empty; while true, handleItemsResponse may replace
     * lastCount with the real row count.
     */
    Boolean endReached = false;
    protected Boolean isLoading = false;
    List<DocumentItem> items;
    private int categoryId = 0;
    String keyword = "";
    /**
     * Browse-mode total reported through onIndexSwapped; set by the count reply, setSearchPosition
     * or the end-of-list check, and lowered by one in onConfirmed.
     */
    int lastCount = 0;
    private boolean viewCreated = false;
    private boolean refreshing = false;
    /**
     * True from the start of a load until its page answer is handled or the device is found
     * offline; while true, reload and setUserVisibleHint do not start another load.
     */
    boolean requesting = false;
    private boolean visibleToUser = false;
    /**
     * Must equal the case 12 label in onResultReceived, which routes page answers.
     */
    private final int requestCode = 12;
    /**
     * Passed to DocumentItem.parseUnique with each page and replaced by its getProcessedIds
     * result; this one and searchCursor are reset to "," whenever their mode restarts at offset 0.
     */
    private String cursor = ",";
    private String searchCursor = ",";
    /**
     * Timestamp taken when a page request is sent and logged as the start time in
     * onResultReceived.
     */
    String sessionId;
    int loadedTotal = 0;
    float scrollPosition = 0;

    String lastTag = "";

    public SellaDorFragment2() {

    }

    /**
     * New instance.
     *
     * @return a new fragment
     */
    public static SellaDorFragment2 newInstance() {
        return new SellaDorFragment2();
    }

    /**
     * Optionally shows the message, then removes one row whose sender equals
     * VofficeUtils.getSignId(), searching backward from position, and lowers the active total by
     * one. Example: position 7 with 5 rows is clamped to 4 and rows 4 down to 0 are checked. With
     * an empty list the start becomes -1 and nothing is removed. Only the first match found is
     * removed.
     */
    @Override
    public void onConfirmed(int action, String message, boolean needLoad,
                            boolean showResponse, int position) {

        if (showResponse) {
            DelayedDialogHelper.showMessageDelayed(activity, message);
        }

        if (!needLoad) {
            return;
        }

        if (position >= adapter.getItems().size()) {
            position = adapter.getItems().size() - 1;
        }
        // Remove the document that was just signed from the list
        for (int i = position; i >= 0; i--) {

            if (((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
                adapter.getItems().remove(i);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // In search mode only searchPosition is lowered, never below zero; browse mode does the
        // same with lastCount.
        if (keyword != null && keyword.length() > 0) {
            if (searchPosition != 0) {
                searchPosition--;
                listener.onIndexSwapped(searchPosition, 4);
            }

            return;
        }
        if (lastCount == 0) {
            return;
        } else {
            lastCount--;
            listener.onIndexSwapped(lastCount, 4);

        }

    }

    @Override
    public void onChoiceMade(int action, String value, boolean needLoad,
                             boolean showResponse) {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a VOfficeActivity, or this cast throws ClassCastException.
        this.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_sign_list, container,
                false);
        bindViews(view);
        // setUserVisibleHint starts loading only once this is set, because the loaders touch the
        // views bound above.
        viewCreated = true;

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Sends the count request whose numeric reply is handled by the 15811176 case in
     * onResultReceived, using the same filter builder as a page request but with empty paging
     * values. The request is kept in a local, so requestPage's cancel of the field request does
     * not stop it. When offline it shows an error and hides both loading indicators. If a pull
     * refresh was active, it clears the flag and posts TabPendingRefreshTask after 500 ms.
     */
    final void reloadSearch() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                new Handler().postDelayed(new TabPendingRefreshTask(this), 500);
            }

            return;
        }

        ItemData data = new ItemData();
        data.id = 15811176;
        ResultParser parser = new ResultParser();

        ApiRequest request = new ApiRequest();
        request.setRequestCode(data.id);

        Map<String, Object> countCommand = parser.buildCountFilterMap("4", "" + categoryId, keyword, "" + GlobalInfo.roleId,
                "", "", "", "-1", "1");
        request.execute(activity, countCommand, "textAction.searchText",
                this);
    }

    /**
     * Cancels any page request still held in the field, then asks for pageSize rows starting at
     * offset. The offline path also clears requesting so a later call can start a new load.
     */
    final void requestPage(int offset) {
        if (request != null) {
            request.cancel(true);
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;

                new Handler().postDelayed(new TabRefreshTask(this), 500);
            }
            requesting = false;
            return;
        }
        sessionId = VofficeUtils.getCurrentTimestamp();
        ItemData data = new ItemData();
        data.id = requestCode;
        ResultParser parser = new ResultParser();

        request = new ApiRequest();
        request.setRequestCode(requestCode);
        Map<String, Object> commands = null;
        // Only category 0 sends SignTabFragment.typeFilter; any other category sends an empty
        // value in that slot.
        if (categoryId == 0) {

            commands = parser.buildCountFilterMap("4", "" + categoryId, keyword, "" + GlobalInfo.roleId,
                    "" + pageSize, "" + offset, 1 + "", "" + SignTabFragment.typeFilter, "0");
        } else {

            commands = parser.buildCountFilterMap("4", "" + categoryId, keyword, "" + GlobalInfo.roleId,
                    "" + pageSize, "" + offset, 1 + "", "", "" + "0");
        }
        request.execute(activity, commands, "textAction.searchText", this);

    }

    private void resetAndLoad() {
        isLoading = false;

        // The progress bar is shown only when this load is not a pull refresh.
        progressBar.setVisibility(refreshing ? View.GONE : View.VISIBLE);

        // The mode comes from SignTabFragment's static searchText, not from keyword; the two
        // loaders bring keyword in line with it.
        if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
            loadSearchResults();
        } else {
            keyword = "";
            loadFromStart();
        }


    }

    private void loadFromStart() {
        // During a refresh the old rows stay visible; handleItemsResponse clears them only when a
        // 200 answer arrives.
        if (!refreshing) {
            items.clear();
        }

        if (adapter == null) {
            adapter = new SignListAdapter(activity, items, this, false, false);
            listView.setAdapter(adapter);
        } else {
            // Rebinds the adapter to the browse list, which matters when it was last showing
            // search results.
            adapter.setItems(items);
        }

        noDataView.setVisibility(View.GONE);
        loadedCount = 0;
        // The count request is sent only when typeFilter is -1, the same case in which
        // handleItemsResponse corrects lastCount.
        if (SignTabFragment.typeFilter == -1) {
            reloadSearch();
        }
        cursor = ",";
        requestPage(loadedCount);
    }

    private void loadSearchResults() {
        if (searchItems == null) {
            searchItems = new ArrayList<>();
        }
        // A new search text resets searchEnded and clears old results. keyword must be set before
        // requestPage, because both the request filter and the response routing in
        // onResultReceived read it.
        if (!keyword.equals(SignTabFragment.searchText)) {
            keyword = SignTabFragment.searchText;
            searchEnded = false;
            searchItems.clear();
        }

        if (!refreshing) {
            searchItems.clear();
        }

        noDataView.setVisibility(View.GONE);
        searchCount = 0;
        if (adapter == null) {
            adapter = new SignListAdapter(activity, searchItems, this, false, false);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(searchItems);
        }

        searchCursor = ",";
        requestPage(searchCount);


    }

    private void bindViews(View container) {
        loadingLayout = (LinearLayout) container
                .findViewById(R.id.ll_loading);

        listView = (PullToRefreshListView) container
                .findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) container
                .findViewById(R.id.prBar);
        noDataView = (TextView) container
                .findViewById(R.id.tvNodata);

        listView.setOnRefreshListener(new RefreshTriggerListener(this));

        listView.setOnScrollListener(new TaskListScrollListener(this));

        // The list and adapter are kept across view recreation, so only the first binding creates
        // them.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new SignListAdapter(activity, items, this, false, false);
        }

        listView.setAdapter(adapter);
    }

    private void handleItemsResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        requesting = false;
        listView.onRefreshComplete();

        progressBar.setVisibility(View.GONE);

        // The refresh state is captured before the flag is cleared, so the old rows can still be
        // dropped further down.
        boolean refreshed = refreshing;
        if (refreshing) {
            refreshing = false;


            listView.onRefreshComplete();
        }

        // On an error status the existing rows are kept and only the error is shown.
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);

            isLoading = false;

            return;
        }
        JSONArray array = null;
        try {
            array = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // If parseUnique throws, list stays empty, which is treated as the end of the data.
        List<DocumentItem> list = new ArrayList<>();
        try {
            DocumentItem dummyIt = new DocumentItem();
            list = dummyIt.parseUnique(array, cursor);
            cursor = dummyIt.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (refreshed && items != null) {
            items.clear();
        }
        if (list != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);

        }

        if (list == null || list.size() == 0) {
            endReached = true;
        } else {
            // Example: with 20 rows loaded and a new page of 20, loadedCount becomes 40.
            loadedCount += list.size();
            endReached = false;
        }

        adapter.notifyDataSetChanged();

        if (items != null) {
            if (items != null && items.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
        requesting = false;
        isLoading = false;
        progressBar.setVisibility(View.GONE);


        // Once the last page is in, the real row count replaces lastCount. Example: a server total
        // of 35 with 33 rows loaded reports 33 through onIndexSwapped.
        if (items != null && endReached && lastCount != items.size() && SignTabFragment.typeFilter == -1) {
            lastCount = items.size();
            listener.onIndexSwapped(lastCount, 4);
        }


    }

    /**
     * Search-mode counterparts of items, lastCount, endReached and loadedCount.
     */
    List<DocumentItem> searchItems;
    int searchPosition = 0;
    boolean searchEnded = false;
    int searchCount = 0;

    private void handleSearchResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);

        requesting = false;
        listView.onRefreshComplete();

        progressBar.setVisibility(View.GONE);

        // On a refresh, old results are dropped only for a 200 answer, so a failed refresh keeps
        // them.
        if (refreshing) {
            refreshing = false;


            listView.onRefreshComplete();
            if (searchItems != null && response.getStatusCode() == 200) {
                searchItems.clear();
            }
        }

        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), activity);

            isLoading = false;

            return;
        }
        JSONArray array = null;
        try {
            array = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        List<DocumentItem> list = new ArrayList<>();
        try {
            DocumentItem dummyIt = new DocumentItem();
            list = dummyIt.parseUnique(array, searchCursor);
            searchCursor = dummyIt.getProcessedIds();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (list != null) {
            if (searchItems != null) {
                searchItems.addAll(list);
            }
        }

        if (list == null || list.size() == 0) {
            searchEnded = true;
        } else {

            if (searchItems != null) {
                // searchCount takes the whole list size rather than adding the page size, so it
                // equals the offset of the next search page.
                searchCount = searchItems.size();
                searchEnded = false;
            }
        }

        adapter.notifyDataSetChanged();

        if (searchItems != null) {
            if (searchItems != null && searchItems.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
        requesting = false;
        isLoading = false;
        progressBar.setVisibility(View.GONE);


    }


    /**
     * Restarts from the first page unless a request is pending; in that case it only shows the
     * progress bar, and only outside a pull refresh.
     */
    public void reload(int loadedCount) {
        if (!requesting) {
            items.clear();
            requesting = true;

            resetAndLoad();
        } else {
            if (!refreshing) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks a pull refresh so the loaders keep the current rows until the new page arrives; unlike
     * reload, it starts even while a request is pending.
     */
    public void refresh() {
        refreshing = true;
        requesting = true;
        loadingLayout.setVisibility(View.GONE);

        resetAndLoad();
    }

    public void search() {
        progressBar.setVisibility(View.VISIBLE);
        requesting = true;

        // An empty search text drops search state, cancels the field request and returns to
        // browsing. Otherwise search results are loaded first, so the count request that follows
        // uses the new keyword.
        if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
            keyword = "";
            if (searchItems != null) {
                searchItems.clear();
            }
            if (request != null) {
                request.cancel(true);
                request = null;
            }

            loadFromStart();
        } else {

            loadSearchResults();

            reloadSearch();

        }
    }

    /**
     * Stores a total in whichever counter the current mode uses; onConfirmed later lowers that
     * same counter.
     */
    public void setSearchPosition(int position) {
        if (keyword != null && keyword.length() > 0) {

            searchPosition = position;
        } else {
            lastCount = position;
        }

    }

    public void setListener(IndexedActionListener listener) {
        this.listener = listener;
    }


    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onResultReceived(int actionCode, ApiResponse response) {
        switch (actionCode) {
            case 15811176:
                // The count reply is a bare number; if parsing fails the previous value is kept
                // but still reported.
                String result = response.getBody().toString().trim();
                if (result != null && result.length() > 0) {
                    if (keyword != null && keyword.length() > 0) {
                        try {
                            searchPosition = Integer.valueOf(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onIndexSwapped(searchPosition, 4);

                    } else {

                        try {
                            lastCount = Integer.valueOf(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onIndexSwapped(lastCount, 4);
                    }

                }

                break;
            case 12:
                // Routing reads keyword as it is on arrival, so a mode change between sending and
                // receiving sends the answer to the other handler.
                if (keyword != null && keyword.length() > 0) {
                    handleSearchResponse(response);
                } else {
                    handleItemsResponse(response);
                }

                // Request timing is only logged for users listed in user_vip
                String vip = activity.getResources().getString(R.string.user_vip);
                // The user code is wrapped in commas so only a whole entry matches. Example: code
                // "ab" matches ",ab,cd," but not ",abc,".
                if (vip.contains("," + GlobalInfo.userCode + ",")) {

                    VofficeUtils.logErrorAction(activity, "textAction.searchText", sessionId, VofficeUtils.getCurrentTimestamp(), "",
                            "" + response.getStatusCode());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Loading waits for both visibility and created views. If a request is already pending,
        // only the progress bar is shown, and only when online and not refreshing.
        if (isVisibleToUser && viewCreated) {
            if (!requesting) {
                requesting = true;
                resetAndLoad();
            } else {
                if (!refreshing) {
                    if (VofficeUtils.isNetworkConnected(activity))
                        progressBar.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
