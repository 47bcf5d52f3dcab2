/*
 * Shows a paged list of documents fetched from the server, filtered by per-user preferences, with
 * the current total in a filter bar above the list. A load starts from setUserVisibleHint or
 * onCreateView: updateFilterLabel reads the saved filter into filterIds, filterType and
 * filterLabel, then reloadDocuments sends a count request through loadCount and a page request
 * through searchDocuments. Replies come back to onResultReceived by request code. Search replies
 * pass through handleResponse to parseDocuments, which fills documents, the list behind the
 * adapter, while count replies go to DocumentApi. Flags such as searching, requesting, refreshFlag
 * and loadingMore are shared by these calls and decide whether a request is sent and whether rows
 * are replaced or appended. onAttach must run before any of this, because every request and
 * preference read uses the static activity field, and initViews must run before a load because the
 * handlers touch the views it binds.
 */
package com.prilaria.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentListFragment3 extends Fragment implements View.OnClickListener,MenuListener,ResultListener{
    public static final int DOCUMENT_ACTION_CODE=3030;
    /**
     * Rows asked for per search request. onDismiss raises it for one request only and then
     * restores it.
     */
    protected int pageSize = GlobalInfo.listLimit;
    Boolean hasMore = false;
    /**
     * When true, parseDocuments appends the new page after the existing rows instead of replacing
     * them. Every reload, refresh and row action resets it to false.
     */
    protected Boolean loadingMore = false;
    /**
     * Passed as the filterKey argument of every search call in this class.
     */
    public static String defaultPage="1";
    /**
     * Running count of rows received since the last reset to 0, written into each new row through
     * setPageMode.
     */
    private int loadedCount = 0;
    /**
     * Passed as the key of every loadCount call in this class.
     */
    public static String defaultFilterKey="docNew";
    static Activity hostActivity;
    LinearLayout filterLayout;
    ImageView filterImage;
    TextView filterText;
    Boolean completedFlag = false;
    Boolean reloadFlag = false;
    /**
     * Set in onAttach and shared by all instances. Requests, dialogs and preference reads go
     * through it.
     */
    public static VOfficeActivity activity;
    static Context appContext;
    private DocumentAdapter adapter;
    /**
     * The adapter is built on documents.getItems(), so clearing or adding to that list changes
     * what the list shows once notifyDataSetChanged is called.
     */
    ItemList documents;
    MessageDetail documentModel;
    int pageIndex=0;
    public static final int REQUEST_LOAD=1;
    /**
     * Number of rows held after the last parse. It is reset to 0 before each reload and used as
     * the page size in onDismiss.
     */
    protected int itemCount = 0;
    /**
     * Set when a search request is actually sent and cleared when its reply is handled.
     */
    boolean requesting = false;
    boolean loadingFlag=false;
    PullToRefreshListView listView;
    /**
     * Marks a reload that came from pull-to-refresh or a row action. With it set, reloadDocuments
     * hides the progress bar, and an offline request posts a delayed task.
     */
    boolean refreshFlag = false;
    /**
     * Search text that the current rows were loaded for. parseDocuments updates filterCountCache
     * only while it is empty.
     */
    String lastFilterKey = "";
    String filterLabel = "";
    /**
     * Comma-separated ids of the selected filter items, sent with every search. It is empty when
     * no id filter applies.
     */
    String filterIds = "";
    /**
     * Server total taken from the last non-empty page, shown in the filter bar.
     */
    int totalCount = 0;
    /**
     * Static and shared by all instances. It holds the total of the unfiltered view with no search
     * text.
     */
    public static int filterCountCache;
    /**
     * Copy of the per-user "fillterDoc" preference. When false, filterIds is emptied and searches
     * send "1" as their last flag.
     */
    boolean filterAllMode;

    private final int PAGE_SIZE = 10;
    private final int ACTION_COUNT = 12;
    LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView noDataView;
    /**
     * visibleToUser and viewCreated together decide whether the first load runs in onCreateView or
     * in setUserVisibleHint.
     */
    private boolean visibleToUser = false;
    private boolean viewCreated = false;
    private boolean searching = false;
    /**
     * Time the last search was sent, logged with the reply time for users in the VIP list.
     */
    String searchTimestamp;
    String filterKeyPrefix = "";
    int savedPage = 0;
    int savedCount = 0;
    boolean restoredFlag = false;
    boolean refreshed = false;
    public static int filterTypeCount;
    /**
     * 0 selects the all label, 1 the "To" label, and any other value the "CC" label. It is also
     * sent with every search.
     */
    private int filterType = 0;
    private IndexedActionListener callback;

    private void onPrepare() {

    }

    /**
     * This requests the document counts. With no network, it shows an error, hides the spinners
     * and sends no request.
     */
    final void loadCount(String key) {

        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // refreshFlag is cleared before the task is posted, so repeated offline calls post the
            // delayed task only once. The 500 ms delay lets the pull-to-refresh view finish its
            // own update first.
            if (refreshFlag) {
                refreshFlag = false;
                new Handler().postDelayed(new PresenterRefreshTask(this), 500L);
            }
            return;
        }

        // ACTION_COUNT is the code that onResultReceived matches to hand the reply to
        // DocumentApi.updateCounts.
        ApiRequest request = new ApiRequest();
        request.setRequestCode(ACTION_COUNT);
        // If building the parameters throws, the request is still sent with null parameters.
        Map<String, Object> parameters = null;
        DocumentApi api = new DocumentApi();

        try {
            parameters = api.buildCountParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This fragment is passed as the listener, so the reply arrives in onResultReceived.
        request.execute(activity, parameters, "DocumentAction.countDocument", this);
    }

    /**
     * Rebuilds filterAllMode, filterType, filterIds and filterLabel from the saved preferences and
     * clears the rows when the filter changed. It reads only preferences, so it must run after the
     * filter chooser has saved its choices and before a search that sends filterIds.
     */
    private void updateFilterLabel() {

        // The old type and ids are kept so the end of the method can tell whether the filter
        // changed.
        int lastType = filterType;

        String lastIds = filterIds;

        // The filter preference keys are scoped by GlobalInfo.userId when it is non-empty and by
        // GlobalInfo.vof2UserId otherwise. Every read and write of these keys must use the same
        // choice, or the two sets of settings drift apart.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

            filterAllMode = VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false);

            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.userId, 0);
        } else {

            filterAllMode = VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false);

            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.vof2UserId, 0);
        }

        // When the "fillterDoc" flag is off, there is no id filter and the rows are cleared. Only
        // the type label and the total are shown.
        if (!filterAllMode) {

            filterIds = "";

            // In this branch the rows are cleared even when the filter did not change.
            if (documents != null)
                documents.getItems().clear();

            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

                if (!VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false)) {

                    // filterType 0 maps to the all label and 1 to the "To" label; any other value
                    // falls through to the "CC" label.
                    filterLabel = (filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC));
                }
            } else {

                if (!VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false)) {

                    filterLabel = (filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC));
                }
            }

            // filterText is still null on the first call from onCreateView, which runs before
            // initViews, so that call only computes the label.
            if (filterText != null)
                filterText.setText(filterLabel + " (" + totalCount + ")");

            return;
        }

        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

            // The "fillter_all_doc" flag means every filter item is selected, so no ids are sent
            // and only the type label is used.
            if (VofficeUtils.getBooleanPref(activity, "fillter_all_doc" + GlobalInfo.userId, false)) {

                filterIds = "";

                filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);

                filterLabel = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);
            } else {
                List<FillterDocItem> list = VofficeUtils.getUserSendDocFilters(activity);

                StringBuffer idBuf = new StringBuffer();
                StringBuffer labelBuf = new StringBuffer();

                // A null or empty list leaves both buffers empty, which falls back to no id filter
                // and the type label.
                if (list != null && list.size() > 0) {

                    // Only selected items are taken, in list order. For example, selected items 3
                    // "A" and 7 "B" build "3," then "3,7," and "A; " then "A; B; ".
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            idBuf.append(list.get(i).getId());
                            idBuf.append(',');
                            labelBuf.append(list.get(i).getName());
                            labelBuf.append("; ");
                        }
                    }
                }

                if (idBuf.length() > 0) {

                    // This drops the trailing comma, so the ids "3,7," become "3,7".
                    filterIds = idBuf.substring(0, idBuf.length() - 1);
                } else {
                    filterIds = "";
                }

                if (labelBuf.length() > 0) {
                    // This drops the trailing "; " separator, so "A; B; " becomes "A; B".
                    filterLabel = labelBuf.substring(0, labelBuf.length() - 2);
                } else {

                    filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                    filterLabel = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);
                }

                // Long labels are cut to 40 characters plus "...", which keeps the filter bar to a
                // short caption.
                if (filterLabel.length() > 40) {
                    filterLabel = filterLabel.substring(0, 40) + "...";
                }
            }
        } else {

            // Same steps as the branch above, with the preferences keyed by GlobalInfo.vof2UserId.
            if (VofficeUtils.getBooleanPref(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, false)) {

                filterIds = "";

                filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                filterLabel = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);
            } else {
                List<FillterDocItem> list = VofficeUtils.getUserSendDocFilters(activity);

                StringBuffer idBuf = new StringBuffer();
                StringBuffer labelBuf = new StringBuffer();

                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {

                        if (list.get(i).isSelected()) {
                            idBuf.append(list.get(i).getId());
                            idBuf.append(',');
                            labelBuf.append(list.get(i).getName());
                            labelBuf.append("; ");
                        }
                    }
                }

                if (idBuf.length() > 0) {

                    filterIds = idBuf.substring(0, idBuf.length() - 1);
                } else {

                    filterIds = "";
                }

                if (labelBuf.length() > 0) {

                    filterLabel = labelBuf.substring(0, labelBuf.length() - 2);
                } else {

                    filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                    filterLabel = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);
                }

                if (filterLabel.length() > 40) {

                    filterLabel = filterLabel.substring(0, 40) + "...";
                }
            }
        }

        // A change in the selected filter ids or the filter type clears the cached rows, so rows
        // from the old filter are not shown under the new label.
        if (!lastIds.equals(filterIds) && documents != null) {

            documents.getItems().clear();
        }

        if (lastType != filterType && documents != null) {

            documents.getItems().clear();
        }
    }


    public static DocumentListFragment3 newInstance(int type) {
        return new DocumentListFragment3();
    }

    /**
     * Sends one page search for up to pageSize rows from offset start, using the current search
     * text, filterIds, filterAllMode and filterType. Callers pass 0 to begin a new list. The reply
     * comes back in onResultReceived under code 10.
     */
    final void searchDocuments(int start, String filterKey) {

        // searching blocks overlapping searches. It is cleared when a search result arrives, in
        // onResultReceived case 10, or when no request is sent because there is no network.
        if (searching) {
            return;
        }

        searching = true;

        // The no-data text is hidden while a request may be pending; parseDocuments shows it again
        // on an empty first page.
        noDataView.setVisibility(View.GONE);

        if (!VofficeUtils.isNetworkConnected(activity)) {

            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshFlag) {
                refreshFlag = false;
                new Handler().postDelayed(new ProcessStopTask(this), 500L);
            }
            searching = false;
            return;
        }

        // requesting is set only once the network check has passed and the request is about to go
        // out.
        requesting = true;
        searchTimestamp = VofficeUtils.getCurrentTimestamp();
        ApiRequest request = new ApiRequest();
        // Code 10 is the one onResultReceived routes to handleResponse.
        request.setRequestCode(10);
        Map<String, Object> parameters = null;
        DocumentApi api = new DocumentApi();

        try {
            // The last flag is "1" when the filterAllMode preference is off and empty when it is
            // on.
            parameters = api.buildSearchParams(filterKey, DocumentTabsFragment.searchText, start + "", pageSize + "", filterIds, (filterAllMode == false ? "1" : ""), filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.execute(activity, parameters, "DocumentAction.search", this);
    }

    /**
     * Refetches every row already loaded after a row action. It uses the same searching guard and
     * offline handling as searchDocuments.
     */
    private void searchDocumentsByPage(int start, String filterKey) {

        if (searching) {
            return;
        }

        searching = true;

        noDataView.setVisibility(View.GONE);

        if (!VofficeUtils.isNetworkConnected(activity)) {

            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshFlag) {
                refreshFlag = false;
                new Handler().postDelayed(new ReloadTask(this), 500L);
            }
            searching = false;
            return;
        }

        requesting = true;
        searchTimestamp = VofficeUtils.getCurrentTimestamp();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(10);
        Map<String, Object> parameters = null;
        DocumentApi api = new DocumentApi();

        try {
            // Unlike searchDocuments, this always starts at offset 0 and uses start as the page
            // size. That refetches every loaded row in one call; with 25 rows loaded it asks for
            // rows 0 to 25.
            parameters = api.buildSearchParams(filterKey, DocumentTabsFragment.searchText, "0", start + "", filterIds, (filterAllMode == false ? "1" : ""), filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.execute(activity, parameters, "DocumentAction.search", this);
    }

    /**
     * Chooses between a redraw and a full reload. With rows loaded and no refresh pending, it
     * reloads only when the search text changed. Otherwise it clears the rows and requests the
     * counts and the first page. On every reload path refreshFlag ends up false.
     */
    final void reloadDocuments() {

        // Cleared so the coming reply replaces the rows instead of appending to them.
        loadingMore = false;
        if (!refreshFlag && documents != null && documents.getItems().size() > 0) {
            progressBar.setVisibility(View.GONE);
            // The list is rebuilt from the first page only when the search text differs from the
            // key used for the current rows. Otherwise the existing rows are just redrawn.
            if (lastFilterKey != DocumentTabsFragment.searchText) {
                lastFilterKey = DocumentTabsFragment.searchText;
                progressBar.setVisibility(View.VISIBLE);
                loadedCount = 0;
                documents.getItems().clear();
                adapter.notifyDataSetChanged();
                this.loadCount(defaultFilterKey);
                itemCount = 0;
                searchDocuments(0, defaultPage);
                refreshFlag = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {

            // For a pull-to-refresh the list shows its own indicator, so the progress bar stays
            // hidden. Otherwise the bar is shown, any pull state is ended and the rows are
            // cleared.
            if (!refreshFlag) {

                progressBar.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                if (documents != null && documents.getItems() != null)
                    documents.getItems().clear();
                adapter.notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
            }

            // loadedCount and itemCount go back to 0, and the search text is recorded as the key
            // of the new rows before the first page is requested.
            loadedCount = 0;
            lastFilterKey = DocumentTabsFragment.searchText;
            this.loadCount(defaultFilterKey);
            this.onPrepare();
            itemCount = 0;

            searchDocuments(0, defaultPage);

            refreshFlag = false;
        }
    }

    /**
     * Binds the views, wires the list listeners and creates documents and the adapter only once.
     * Both outlive a recreated view, so the same row list keeps backing the adapter.
     */
    private void initViews(View v) {

        noDataView = (TextView) v.findViewById(R.id.tvNodata);
        loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        // Pull-to-refresh and scroll events go to helper listeners that call back into this
        // fragment.
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnScrollListener(new DocumentScrollListener(this));

        if (documents == null) {
            documents = new ItemList();
        }
        if (adapter == null) {
            adapter = new DocumentAdapter(getActivity(), documents.getItems(), this, 1, true);
        }

        // The label is set from the type alone only while "fillterDoc" is off. Otherwise the label
        // built by updateFilterLabel, which onCreateView calls first, is kept.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            if (!VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false)) {

                filterLabel = (filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC));
            }
        } else {

            if (!VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false)) {

                filterLabel = (filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all) : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC));
            }
        }

        listView.setAdapter(adapter);
        filterLayout = (LinearLayout) v.findViewById(R.id.lnFillter);
        filterText = (TextView) v.findViewById(R.id.tvFillter);

        // The count shown here is the last known total, which is 0 until the first response
        // arrives.
        filterText.setText(filterLabel + "(" + totalCount + ")");

        filterLayout.setVisibility(View.VISIBLE);
        filterImage = (ImageView) v.findViewById(R.id.imgFillter);
        // The filter icon opens the filter chooser. Its result comes back through onFilterChanged
        // or onDismiss.
        filterImage.setOnClickListener(new FilterClickListener(this));
    }

    /**
     * Handles a search reply. On success, parseDocuments stops the spinners and ends the pull
     * state itself.
     */
    void handleResponse(ApiResponse response) {

        // The loading row is hidden for both outcomes.
        loadingLayout.setVisibility(View.GONE);
        // Any response code other than 200 stops both spinners. The server message is shown when
        // present; otherwise a generic 404 error is shown.
        if (response.getStatusCode() != 200) {

            progressBar.setVisibility(View.GONE);
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (response.getBody() != null && response.getBody().length() > 0)
                DialogUtils.showError(-100, response.getBody(), activity);
            else
                DialogUtils.showError(404, "", activity);
        } else {

            parseDocuments(response);
        }
    }

    /**
     * Reacts to actions on rows. The first three codes refetch the loaded rows and the counts. The
     * fourth expands rows, and for it module may hold a message id.
     */
    public void onActionResult(int action, String module) {
        switch (action) {
            case 20451801:
            case 20451802:
            case 20451803:
                loadingMore = false;
                // After these actions, every row currently loaded is fetched again from offset 0,
                // and the counts are refreshed.
                searchDocumentsByPage(documents.getItems().size(), defaultPage);
                loadCount(defaultFilterKey);
                break;
            case 20451804:

                // The selected position is used only when it is 0 or more.
                int treeSelectedIndex = this.adapter.getSelectedPosition();

                // When the page is visible, rows whose message id equals module ignoring case are
                // expanded.
                if (this.visibleToUser && module.length() > 0 && adapter.getItems().size() > 0) {
                    // Every row with a matching id is expanded, not just the first.
                    for (int i = 0; i < adapter.getItems().size(); i++) {

                        if (module.equalsIgnoreCase("" + adapter.getItems().get(i).getMessageId()))
                            adapter.getItems().get(i).setExpanded(true);
                    }
                } else {

                    // If no module is given, the adapter's selected row is expanded. In any other
                    // case, a fresh adapter is built and the whole list is reloaded, which skips
                    // the redraw below.
                    if (this.visibleToUser && treeSelectedIndex >= 0 && adapter.getItems().size() > 0) {
                        adapter.getItems().get(treeSelectedIndex).setExpanded(true);
                    } else {
                        if (documents != null) {
                            itemCount = 0;
                            // With refreshFlag set, reloadDocuments takes its full-reload path and
                            // keeps the progress bar hidden.
                            refreshFlag = true;
                            requesting = true;
                            documents.getItems().clear();
                            adapter = new DocumentAdapter(activity, documents.getItems(), this, 0, true);
                            listView.setAdapter(adapter);
                            reloadDocuments();
                        }
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Full reload from offset 0, the same as reloadDocuments, but it always clears the rows, even
     * when the search text is unchanged.
     */
    public void refresh() {
        // While refreshed is true, further refresh calls are ignored until a delayed task is
        // posted 300 ms later.
        if (refreshed == false) {
            new Handler().postDelayed(new ResetFlagTask(this), 300L);
            lastFilterKey = DocumentTabsFragment.searchText;
            loadingMore = false;
            refreshed = true;
            itemCount = 0;

            progressBar.setVisibility(View.VISIBLE);
            documents.getItems().clear();
            adapter.notifyDataSetChanged();
            this.loadCount(defaultFilterKey);
            // itemCount was just set to 0, so this requests the first page.
            searchDocuments(itemCount, defaultPage);
        }
    }

    @Override
    public void onMenuItemClick(int itemId, String menuTag) {
        this.callback.onNamedAction(itemId, menuTag);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is stored in a static field that all request and preference calls use, so it
        // always points at the activity most recently attached.
        this.activity = (VOfficeActivity) activity;
    }

    /**
     * Must be called before any menu click or search result arrives, since onMenuItemClick and
     * parseDocuments call the callback without a null check.
     */
    public void setCallback(IndexedActionListener listener) {
        this.callback = listener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Turns a successful search reply into rows. A body that fails to parse is caught and leaves
     * an empty page, which is then handled as an empty result.
     */
    @SuppressWarnings("null")
    void parseDocuments(ApiResponse response) {

        int j;
        ItemList jsonDocuments = new ItemList();

        try {

            jsonDocuments.parseItems(new JSONArray(response.getBody()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonDocuments.getItems().size() > 0) {
            // The server total is read from the first item of the page, so every item is assumed
            // to carry the same total count.
            this.totalCount = jsonDocuments.getItems().get(0).getReplyType();
            filterText.setText(filterLabel + " (" + this.totalCount + ")");
            // Only the unfiltered "all" view with no search text updates the shared
            // filterCountCache and reports its total to the callback, so a filtered or searched
            // count never overwrites the inbox total.
            if (filterIds.length() == 0 && filterAllMode == true && lastFilterKey.length() == 0 && filterType == 0) {
                filterCountCache = this.totalCount;
                this.callback.onIndexSwapped(this.totalCount, 1);
            }

        } else if (documents.getItems().size() == 0) {
            this.totalCount = 0;
            filterText.setText(filterLabel + " (0)");
        }

        // A normal load replaces the rows, and an empty result shows the no-data text. In
        // load-more mode the new rows are appended after the existing ones.
        if (loadingMore == false) {

            if (jsonDocuments.getItems().size() > 0) {

                noDataView.setVisibility(View.GONE);
                documents.getItems().clear();

                // The list was just cleared, so index j in documents is the row added just before.
                for (j = 0; j < jsonDocuments.getItems().size(); j++) {

                    // loadedCount keeps counting across pages until a reload resets it to 0.
                    this.loadedCount++;
                    documents.getItems().add(jsonDocuments.getItems().get(j));
                    this.documents.getItems().get(j).setPageMode(loadedCount);
                }
            } else {

                noDataView.setVisibility(View.VISIBLE);
                documents.getItems().clear();
            }
        } else {
            // In load-more mode the rows go after the existing ones. With 20 rows held and 10 new
            // ones, documents ends with 30.
            for (j = 0; j < jsonDocuments.getItems().size(); j++) {
                this.loadedCount++;
                documents.getItems().add(jsonDocuments.getItems().get(j));
                jsonDocuments.getItems().get(j).setPageMode(loadedCount);
            }
        }

        // true when the last page came back shorter than the page size
        this.hasMore = jsonDocuments.getItems().size() < this.pageSize ? true : false;
        // itemCount now equals the number of rows shown, 30 in the example above.
        this.itemCount = documents.getItems().size();
        // The search is done, so requesting is cleared before the list is redrawn and the pull
        // state is ended.
        requesting = false;
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.document_doc_list, container, false);
        // The filter is read from preferences before initViews, so the filter bar can show the
        // saved label.
        updateFilterLabel();
        initViews(v);

        // The first load happens here only if the page was already visible before its view
        // existed. Later visibility changes are handled in setUserVisibleHint.
        if (this.visibleToUser && viewCreated == false) {
            reloadDocuments();
        }
        this.viewCreated = true;
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app locale is applied again after a configuration change.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Called when the filter chooser closes. action is compared with Activity.RESULT_OK.
     */
    public void onFilterChanged(int action) {
        adapter.refreshItems();
        boolean isEdited;
        // The "is_edit" flag uses the same user-id key choice as the other filter preferences.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            isEdited = VofficeUtils.getBooleanPref(activity, "is_edit" + GlobalInfo.userId, false);
        } else {
            isEdited = VofficeUtils.getBooleanPref(activity, "is_edit" + GlobalInfo.vof2UserId, false);
        }
        // This returns early, with only a redraw, unless the dialog returned RESULT_OK or the
        // filter was marked edited.
        if (action != Activity.RESULT_OK && isEdited == false) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Reads the newly saved filter, which may clear the rows when the ids or type changed.
        this.updateFilterLabel();

        // An empty id list is saved as "all selected", so the next updateFilterLabel takes the all
        // branch.
        if (filterIds.length() == 0) {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.userId, true);
            } else {
                VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, true);
            }
        } else {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.userId, false);
            } else {
                VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, false);
            }
        }

        // Counts and the first page are requested for the new filter, starting again from offset
        // 0.
        this.loadCount(defaultFilterKey);
        itemCount = 0;
        searchDocuments(0, defaultPage);
        refreshFlag = false;
        // The rows are cleared after the search is sent. The response replaces them anyway,
        // because a non-load-more result clears the list again before filling it.
        documents.getItems().clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {

        refreshFlag = true;
        // For the reload request only, the page size is raised to the number of items already
        // shown, so the whole visible list comes back in one request. For example, with 30 rows
        // loaded the next search asks for 30 rows starting at 0.
        int defaultPageSize = pageSize;
        // The page size only grows. With 5 rows loaded and pageSize 10 it stays 10; with 30 rows
        // loaded it becomes 30.
        pageSize = Math.max(itemCount, defaultPageSize);
        itemCount = 0;
        if (documents.getItems() != null) {
            documents.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        this.loadCount(defaultFilterKey);
        // itemCount was just set to 0, so the search starts at offset 0.
        searchDocuments(itemCount, defaultPage);
        // Restoring right after the call is enough, because searchDocuments reads pageSize while
        // it builds the parameters.
        pageSize = defaultPageSize;
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onOptionSelected(MessageDetail data) {

    }

    @Override
    public void onResultReceived(int action, ApiResponse response) {

        switch (action) {

            case 10:

                // requesting is cleared before handling, and searching is cleared after the log
                // call, so a new search can start only once this result has been fully processed.
                requesting = false;

                handleResponse(response);

                // if the user is in the VIP list then log the request
                String sUserTeamForVip = this.activity.getResources().getString(R.string.user_vip);
                // The user code is wrapped in commas so it matches only a whole entry of the
                // comma-separated list. For example, ",u1,u2," contains ",u2," but not ",u,".
                if (sUserTeamForVip.contains("," + GlobalInfo.userCode + ","))
                    VofficeUtils.logErrorAction(this.activity, "DocumentAction.search", this.searchTimestamp, VofficeUtils.getCurrentTimestamp(), "", "" + response.getStatusCode());

                searching = false;

                break;

            // Count responses go to DocumentApi, which passes the totals to the callback.
            case ACTION_COUNT:
                DocumentApi api = new DocumentApi();
                api.updateCounts(response, callback, activity);
                break;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The flag is stored even before the view exists, so onCreateView can run the first load.
        this.visibleToUser = isVisibleToUser;

        // The view must already be created, because updateFilterLabel writes to filterText and
        // reloadDocuments uses progressBar and listView.
        if (isVisibleToUser && viewCreated) {

            updateFilterLabel();
            reloadDocuments();
        }
    }
}
