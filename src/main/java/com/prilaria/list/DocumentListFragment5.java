/*
 * Shows a pull-to-refresh list of documents fetched from the DocumentAction.search API, with a
 * filter bar whose label and ids come from per-user preferences. refreshList runs when the view is
 * created while visible, or when the page later becomes visible, and decides whether to reload. A
 * reload clears state and requests counts through countDocuments and a page through
 * searchDocuments. onResultReceived routes search replies to handleListResponse and
 * parseDocuments, which fill the ItemList shared with the adapter. isSearchInProgress allows one
 * search at a time, and the offset, itemIndex and appendMode fields carry paging state between
 * calls, while bindViews must run before any method that touches the progress bar, list view or
 * adapter.
 */
package com.prilaria.list;

import android.app.Activity;
import android.content.Context;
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives API results through ResultListener.onResultReceived and item menu choices through
 * MenuListener; the static activity field is shared by all instances and is overwritten by each
 * onAttach.
 */
public class DocumentListFragment5 extends Fragment implements View.OnClickListener, MenuListener, ResultListener {
    private ProgressBar progressBar;
    ItemList docList;
    private DocumentAdapter adapter;
    private TextView emptyView;
    LinearLayout loadingLayout;
    PullToRefreshListView listView;
    /**
     * Number of items asked for per search; parseDocuments treats a reply shorter than this as the
     * last page.
     */
    protected int pageSize = GlobalInfo.listLimit;
    /**
     * Count of items currently held, reset to 0 before each fresh search and set to the list size
     * after every parse.
     */
    protected int offset = 0;
    /**
     * True when the latest reply held fewer items than pageSize, e.g. 7 items with a page size of
     * 20.
     */
    Boolean lastPageReached = false;
    /**
     * When false, parseDocuments replaces the whole list with the reply; when true, it appends the
     * reply after the existing items.
     */
    protected Boolean appendMode = false;
    /**
     * Running counter stamped onto each parsed item through setPageMode; only refreshList resets
     * it to 0.
     */
    private int itemIndex = 0;
    Boolean hasError = false;
    Boolean isBusy = false;
    /**
     * Receives the unread total from parseDocuments, named menu actions and count updates; it must
     * be set through setCallback before any result or menu click arrives.
     */
    private IndexedActionListener callback;
    public static int selectedIndex;
    boolean isLoadingMore = false;
    private boolean isVisibleToUser=false;
    private boolean isViewCreated=false;//Whether view is fully loaded
    /**
     * Set when a pull-to-refresh or forced reload asks for new data; refreshList then reloads
     * without first clearing the list or showing the progress bar.
     */
    boolean isRefreshRequested = false;
    public static final int NONE = -1;
    /**
     * Search text used for the current list; refreshList checks it against
     * DocumentTabsFragment.searchText to decide whether to reload, and parseDocuments only reports
     * the total upward when it is empty.
     */
    String lastQuery = "";
    /**
     * Comma-joined ids of the selected filters, empty when no filter narrows the search; sent with
     * every search request.
     */
    String filterIds = "";
    /**
     * Start time of the latest search request, used for the timing log in onResultReceived.
     */
    String timestamp;
    String filterLabel = "";
    /**
     * Total shown in the filter bar, read from the first item of the latest non-empty reply.
     */
    int totalCount = 0;
    int pageCount = 0;
    boolean isRefreshing = false;

    /**
     * Type sent as the filter id argument with every search and load-more request.
     */
    public static String defaultType = "2";//Mac dinh danh sach loai la 2
    public static String notReadDocType = "docNotRead";
    /**
     * Total from the last search with no filter ids, no search text and filter type 0, kept across
     * instances.
     */
    public static int lastCount = 0;
    static Context appContext;
    static Activity appActivity;
    LinearLayout filterLayout;
    ImageView filterImage;
    TextView filterText;
    public static VOfficeActivity activity;
    /**
     * Request codes that onResultReceived uses to tell search replies (10) from count replies
     * (11).
     */
    private final int searchActionCode = 10;
    private final int countActionCode = 11;
    /**
     * Read from preferences in updateFilterLabel: 0 picks the all-documents label, 1 the
     * DocumentTo label and any other value the DocumentCC label; also passed to the search
     * request.
     */
    private int filterType = 0;
    /**
     * Guards searchDocuments and loadMore so that a second request is dropped while one is
     * pending.
     */
    private boolean isSearchInProgress=false;
    public static DocumentListFragment5 newInstance(int pos) {
        DocumentListFragment5 myFragment = new DocumentListFragment5();
        return myFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host in the static field, so every instance uses the host of the most
        // recently attached fragment; the cast throws if the host is not a VOfficeActivity.
        this.activity = (VOfficeActivity)activity;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.document_doc_list,container, false);
        // Runs before bindViews: updateFilterLabel checks filterText for null, so here it only
        // loads preferences and the label, and bindViews then writes the label into the new view.
        updateFilterLabel();
        bindViews(v);
        // When the page became visible before its view existed, the load that setUserVisibleHint
        // could not run happens here.
        if(isVisibleToUser)
            refreshList();
        // Set only after the first refresh, so setUserVisibleHint does not refresh before the
        // views exist.
        isViewCreated = true;
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onConfirm() {
        // Marks the selected item expanded and redraws; getSelectedPosition must be a valid index
        // or the lookup throws.
        if(!adapter.getItems().get(adapter.getSelectedPosition()).expanded)
            adapter.getItems().get(adapter.getSelectedPosition()).expanded = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onResultReceived(int actionCode, ApiResponse response) {
        switch (actionCode) {
            case searchActionCode:
                handleListResponse(response);
                // The surrounding commas make the match exact: with a list ",5,12," user 12
                // matches, but user 1 does not, because ",1," is absent.
                if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(activity, "DocumentAction.search", timestamp, VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode() + "");
                }
                // Cleared after the reply is handled, whatever its status was, so the next search
                // can start.
                this.isSearchInProgress = false;
                break;
            case countActionCode:
                // Count replies are handed to DocumentApi, which reports through callback; they do
                // not touch isSearchInProgress.
                new DocumentApi().updateCounts(response, callback, activity);
                break;
        }
    }

    /**
     * Guarded by isSearchInProgress so only one search request is outstanding; the flag is cleared
     * when a searchActionCode result arrives in onResultReceived, or at once when offline.
     */
    final void searchDocuments(final int pgi, final String filterId) {
        if(this.isSearchInProgress)
            return;
        this.isSearchInProgress = true;
        emptyView.setVisibility(View.GONE);
        // When offline the method returns before any request is built, and isSearchInProgress is
        // cleared first since no result will arrive to clear it.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            this.isSearchInProgress = false;
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // A pending pull-to-refresh is stopped after 500 ms so that its spinner does not stay
            // up when no reply will come.
            if (this.isRefreshRequested) {
                this.isRefreshRequested = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
            }
            return;
        }
        // Recorded before sending so that onResultReceived can log the start and end times of this
        // search.
        timestamp = VofficeUtils.getCurrentTimestamp();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(searchActionCode);
        DocumentApi docApi = new DocumentApi();
        String searchText = DocumentTabsFragment.searchText;
        String whatDoc = filterEnabled ? "" : "1";
        Map<String, Object> map = null;
        try {
            // pgi goes in the page slot and pageSize in the size slot; if building the params
            // throws, map stays null and the request is still executed with it.
            map = docApi.buildSearchParams(filterId, searchText, String.valueOf(pgi), String.valueOf(pageSize), this.filterIds, whatDoc, filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onResultReceived with code 10.
        request.execute(activity, map, "DocumentAction.search", this);
    }


    @Override
    public void onOptionSelected(MessageDetail selectedItem) {
    }

    /**
     * Reloads filterEnabled and filterType from preferences keyed by GlobalInfo.userId when it
     * is non-empty, else by GlobalInfo.vof2UserId, then rebuilds filterIds and filterLabel; the
     * cached list is cleared whenever either the filter ids or the filter type change.
     */
    private void updateFilterLabel(){

        // The previous type and ids are kept so that a change can be detected at the end and the
        // cached list cleared.
        int oldfillter = filterType;
        String lastFillterDoc = filterIds;
        if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
            filterEnabled = VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false);
            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.userId, 0);
        }else{
            filterEnabled = VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false);
            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.vof2UserId, 0);
        }
        // With the filter off, ids are emptied, the list is cleared and the label depends only on
        // filterType; filterText may still be null when this is called from onCreateView.
        if(!filterEnabled){
            filterIds="";
            if (docList != null){
                docList.getItems().clear();
            }
            if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
                if(!VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false)){
                    filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
                }
            }else{
                if(!VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false)){
                    filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
                }
            }
            if(filterText != null){
                filterText.setText(filterLabel + " (" + totalCount + ")");
            }
            return;
        }
        if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
            // The fillter_all_doc flag, written by reloadAfterEdit, means no particular filter is
            // selected, so the label falls back to the one chosen by filterType.
            if(VofficeUtils.getBooleanPref(activity, "fillter_all_doc" + GlobalInfo.userId, false)){
                filterIds="";
                filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
            }else{
                // Builds ids and names from the selected filters only; e.g. selected filters 3
                // "Inbox" and 7 "Urgent" give ids "3,7" and the label "Inbox; Urgent" once the
                // trailing separators are cut.
                List<FillterDocItem> filters = VofficeUtils.getUserSendDocFilters(activity);
                StringBuffer sb = new StringBuffer();
                StringBuffer sbl = new StringBuffer();
                if (filters != null && filters.size() > 0) {
                    for (int k = 0; k < filters.size(); k++) {
                        if(filters.get(k).isSelected()){
                            sb.append(filters.get(k).getId());
                            sb.append(',');
                            sbl.append(filters.get(k).getName());
                            sbl.append("; ");
                        }
                    }
                }
                if (sb.length() > 0)
                    this.filterIds = sb.substring(0, sb.length() - 1);
                else
                    this.filterIds = "";
                if (sbl.length() > 0)
                    this.filterLabel = sbl.substring(0, sbl.length() - 2);
                else {
                    this.filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                    filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
                }

                // Long labels are cut to 40 characters plus "...", so a 55-character label becomes
                // 43 characters.
                if (filterLabel.length() > 40) {
                    filterLabel = filterLabel.substring(0, 40) + "...";
                }
            }
        }else{
            // Same steps as above, keyed by vof2UserId because userId is empty.
            if(VofficeUtils.getBooleanPref(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, false)){
                filterIds="";
                filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
            }else{
                List<FillterDocItem> filters = VofficeUtils.getUserSendDocFilters(activity);
                StringBuffer sb = new StringBuffer();
                StringBuffer sbl = new StringBuffer();
                if (filters != null && filters.size() > 0) {
                    for (int k = 0; k < filters.size(); k++) {
                        if(filters.get(k).isSelected()){
                            sb.append(filters.get(k).getId());
                            sb.append(',');
                            sbl.append(filters.get(k).getName());
                            sbl.append("; ");
                        }
                    }
                }
                if (sb.length() > 0)
                    this.filterIds = sb.substring(0, sb.length() - 1);
                else
                    this.filterIds = "";
                if (sbl.length() > 0)
                    this.filterLabel = sbl.substring(0, sbl.length() - 2);
                else {
                    this.filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                    filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
                }

                if (filterLabel.length() > 40) {
                    filterLabel = filterLabel.substring(0, 40) + "...";
                }
            }
        }

        // Clearing the list makes the next refreshList see an empty list and run a full reload
        // with the new filter.
        if(!lastFillterDoc.equals(filterIds)){
            if(docList != null){
                docList.getItems().clear();
            }
        }
        if(oldfillter!=filterType){
            if(docList != null){
                docList.getItems().clear();
            }
        }

    }

    /**
     * Uses the same in-progress guard and offline handling as searchDocuments, with the flag
     * likewise cleared when offline.
     */
    private void loadMore(int offset, String filterId) {
        if(this.isSearchInProgress)
            return;
        this.isSearchInProgress = true;
        emptyView.setVisibility(View.GONE);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            this.isSearchInProgress = false;
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (this.isRefreshRequested) {
                this.isRefreshRequested = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
            }
            return;
        }
        // Set only once the request is certain to be sent; parseDocuments clears it when the reply
        // is parsed.
        isLoadingMore = true;
        timestamp = VofficeUtils.getCurrentTimestamp();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(searchActionCode);
        DocumentApi docApi = new DocumentApi();
        String searchText =  DocumentTabsFragment.searchText;
        String whatDoc = filterEnabled ? "" : "1";
        Map<String, Object> map = null;
        try {
            // Unlike searchDocuments, this puts "0" in the page slot and the offset argument in
            // the size slot.
            map = docApi.buildSearchParams(filterId, searchText, "0", String.valueOf(offset), this.filterIds, whatDoc, filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute(activity, map, "DocumentAction.search", this);
    }

    @Override
    public void onMenuItemClick(int option, String messageId) {
        // Forwards the option and message id unchanged to the callback.
        callback.onNamedAction(option, messageId);
    }

    public void handleAction(int action, String param) {
        switch (action) {
            // Each of these three codes reloads in replace mode, passing the current item count as
            // the offset argument of loadMore.
            case 20451801:
            case 20451802:
            case 20451803:
                appendMode = false;
                loadMore(docList.getItems().size(), defaultType);
                break;
            case 20451804:
                int selPosition = adapter.getSelectedPosition();
                // When a message id is given, each item whose id matches it as text, ignoring
                // case, is expanded; e.g. param "42" expands all items with message id 42.
                if (isVisibleToUser && param.length() > 0 && adapter.getItems().size() > 0) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (param.equalsIgnoreCase("" + adapter.getItems().get(i).getMessageId())) {
                            adapter.getItems().get(i).setExpanded(true);

                        }
                    }
                }
                else if (isVisibleToUser && selPosition >= 0 && adapter.getItems().size() > 0) {
                    adapter.getItems().get(selPosition).setExpanded(true);
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getMessageId() == adapter.getItems().get(selPosition).getMessageId()) {
                            adapter.getItems().get(i).setExpanded(true);
                        }
                    }
                }
                else {
                    // Otherwise (page hidden, list empty, or neither param nor selection) the list
                    // is reset with a fresh adapter and refreshList runs with isRefreshRequested
                    // set; the return skips the count request below, because refreshList already
                    // sends one.
                    if (this.docList != null) {
                        offset = 0;
                        isRefreshRequested = true;
                        this.isLoadingMore = true;
                        docList.getItems().clear();
                        adapter = new DocumentAdapter(activity, docList.getItems(), this, 0, true);
                        listView.setAdapter(adapter);
                        refreshList();
                    }

                    return;
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                // Unknown codes do nothing, not even a count request.
                return;
        }

        // After a reload or an expand, the unread counts are fetched again.
        countDocuments(notReadDocType);
    }

    public void refreshDocuments() {
        // Calls within 300 ms of an accepted call are dropped; the reset is posted before the flag
        // is set, but it runs only after the delay.
        if(isRefreshInProgress)
            return;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefreshInProgress = false;
            }
        }, 300);
        lastQuery = DocumentTabsFragment.searchText;
        this.appendMode = false;
        this.isRefreshInProgress=true;
        offset = 0;
        progressBar.setVisibility(View.VISIBLE);
        // The list is emptied and redrawn first so that old items do not show while the new page
        // loads.
        docList.getItems().clear();
        adapter.notifyDataSetChanged();
        countDocuments(notReadDocType);
        searchDocuments(offset, defaultType);
    }

    public void setCallback(IndexedActionListener callback) {
        this.callback = callback;
    }

    void parseDocuments(ApiResponse response) {
        // A body that is not a JSON array is logged and treated like an empty reply.
        ItemList newItems = new ItemList();
        try {
            newItems.parseItems(new JSONArray(response.getBody()));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        if (newItems.getItems().size() > 0) {
            // The total comes from the first item's reply-type value, not from the number of items
            // returned.
            this.totalCount = newItems.getItems().get(0).getReplyType();
            filterText.setText(filterLabel + " (" + totalCount + ")");
            int typeFillter =0;
            if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
                typeFillter = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.userId, 0);
            }else{
                typeFillter= VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.vof2UserId, 0);
            }
            // Only the view with no filter ids, no search text and filter type 0 updates lastCount
            // and reports the total to the callback, with NONE (-1) as the second argument.
            if (filterIds.length() == 0 && filterEnabled && lastQuery.length() == 0 && typeFillter==0) {
                lastCount = this.totalCount;
                callback.onIndexSwapped(this.totalCount, NONE);
            }
        } else if (this.docList.getItems().size() == 0) {
            this.totalCount = 0;
            filterText.setText(filterLabel + " (" + totalCount + ")");
        }
        // In replace mode, a non-empty reply swaps in the new items and hides the empty view,
        // while an empty reply clears the list and shows it.
        if (!this.appendMode) {
            if (newItems.getItems().size() > 0) {
                emptyView.setVisibility(View.GONE);
                docList.getItems().clear();
                for (int i = 0; i < newItems.getItems().size(); i++) {
                    this.itemIndex++;
                    docList.getItems().add(newItems.getItems().get(i));
                    // Index i matches the position just added, because the list was cleared before
                    // the loop.
                    docList.getItems().get(i).setPageMode(this.itemIndex);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                docList.getItems().clear();
            }
        } else {
            // Append mode adds the reply after the existing items and stamps each new item with
            // the next itemIndex.
            for (int i = 0; i < newItems.getItems().size(); i++) {
                this.itemIndex++;
                docList.getItems().add(newItems.getItems().get(i));
                newItems.getItems().get(i).setPageMode(this.itemIndex);
            }
        }
        // E.g. with pageSize 20, a reply of 20 items leaves more pages possible, while a reply of
        // 7 marks the last page.
        this.lastPageReached = newItems.getItems().size() < pageSize;
        // offset becomes the number of items shown, e.g. 20 after one full page and 40 after
        // appending a second.
        offset = docList.getItems().size();
        isLoadingMore = false;
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }

    }
    final void refreshList() {
        this.appendMode = false;
        // A full reload runs when one was requested or nothing is cached yet; otherwise the cached
        // list is kept unless the search text changed.
        if (this.isRefreshRequested || this.docList == null || this.docList.getItems().size() <= 0) {
            // Without a requested refresh, the progress bar shows and any running refresh
            // animation ends; a requested refresh keeps its own animation and hides the bar.
            if (!this.isRefreshRequested) {
                progressBar.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                if (docList!=null&&docList.getItems()!=null) {
                    docList.getItems().clear();
                }
                adapter.notifyDataSetChanged();
            } else
                progressBar.setVisibility(View.GONE);
            itemIndex = 0;
            lastQuery = DocumentTabsFragment.searchText;
            countDocuments(notReadDocType);
            offset = 0;
            searchDocuments(offset, defaultType);
            // Cleared after the requests are sent; the offline paths of countDocuments and
            // searchDocuments read it before this point.
            this.isRefreshRequested = false;
        } else {
            progressBar.setVisibility(View.GONE);
            if (lastQuery != DocumentTabsFragment.searchText) {
                // A new search text forces a reload from offset 0, with itemIndex reset and the
                // list emptied first.
                lastQuery = DocumentTabsFragment.searchText;
                progressBar.setVisibility(View.VISIBLE);
                itemIndex = 0;
                docList.getItems().clear();
                adapter.notifyDataSetChanged();
                countDocuments(notReadDocType);
                offset = 0;
                searchDocuments(offset, defaultType);
                this.isRefreshRequested = false;
            } else
                adapter.notifyDataSetChanged();

        }
    }
    /**
     * Whether the user's document filter is switched on; loaded from preferences by
     * updateFilterLabel and read when building search params.
     */
    boolean filterEnabled;
    /**
     * Finds the views and attaches listeners; the list and adapter are created only once, so a
     * recreated view reuses the items already loaded.
     */
    private void bindViews(View v) {
        this.emptyView = (TextView) v.findViewById(R.id.tvNodata);
        this.loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
        this.listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) v.findViewById(R.id.prBar);
        this.listView.setOnRefreshListener(new PullRefreshListener3(this));
        this.listView.setOnScrollListener(new DocumentScrollListener2(this));
        if (docList == null) {
            docList = new ItemList();
        }
        if (adapter == null) {
            adapter = new DocumentAdapter(getActivity(), docList.getItems(), this,0, true);
        }
        listView.setAdapter(adapter);
        // The label only changes here when the filter is off; otherwise the label computed by
        // updateFilterLabel stays.
        if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
            if(!VofficeUtils.getBooleanPref(activity, GlobalInfo.userId + "fillterDoc", false)){
                filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
            }
        }else{
            if(!VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId + "fillterDoc", false)){
                filterLabel = filterType==0?activity.getResources().getString(R.string.documetReviewSign_nemu_all):(filterType==1?activity.getResources().getString(R.string.select_DocumentTo):activity.getResources().getString(R.string.select_DocumentCC));
            }
        }

        filterLayout = (LinearLayout) v.findViewById(R.id.lnFillter);
        filterText = (TextView) v.findViewById(R.id.tvFillter);
        filterText.setText(filterLabel + " (" + totalCount + ")");
        filterLayout.setVisibility(View.VISIBLE);

        filterImage = (ImageView) v.findViewById(R.id.imgFillter);
        // Tapping the filter icon is handled by PickerFilterClickListener.
        filterImage.setOnClickListener(new PickerFilterClickListener(this));
    }

    /**
     * Set by refreshDocuments and reset 300 ms later by a posted task.
     */
    boolean isRefreshInProgress = false;

    /**
     * Unlike the search methods, this has no in-progress guard, so each call while online sends a
     * new count request.
     */
    final void countDocuments(String whatDocument) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (this.isRefreshRequested) {
                this.isRefreshRequested = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
            }
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(countActionCode);
        DocumentApi docApi = new DocumentApi();

        Map<String, Object> map = null;
        try {
            map = docApi.buildCountParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onResultReceived with code 11.
        request.execute(activity, map, "DocumentAction.countDocument", this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        /*
        Make sure that we are currently visible
         */
        if (this.isVisibleToUser && isViewCreated) {
            // Filters are reloaded from preferences before refreshList, so a changed filter clears
            // the list and forces a full reload.
            updateFilterLabel();
            refreshList();
        }
        // When the page is hidden, an expanded selected item is removed along with every other
        // item sharing its message id.
        if (!this.isVisibleToUser&&adapter != null && adapter.getItems().size() > 0) {
            int selPosition = adapter.getSelectedPosition();
            if(adapter.getSelectedPosition()>=0&&selPosition<adapter.getItems().size()) {
                if (adapter.getItems().get(selPosition).expanded) {
                    int msgExpId = adapter.getItems().get(selPosition).getMessageId();
                    adapter.getItems().remove(selPosition);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        int msgId = adapter.getItems().get(i).getMessageId();
                        if (msgId == msgExpId) {
                            adapter.getItems().remove(i);
                            // Steps back after a removal so that the item moved into index i is
                            // also checked.
                            i--;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void handleListResponse(ApiResponse response) {
        loadingLayout.setVisibility(View.GONE);
        // Any status other than 200 stops the spinners and shows an error with the body text when
        // there is one, else the 404 error; the list is left unchanged.
        if (response.getStatusCode() != 200) {
            progressBar.setVisibility(View.GONE);
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if(response.getBody() != null && response.getBody().length() > 0) {
                DialogUtils.showError(-100, response.getBody(), activity);
            } else {
                DialogUtils.showError(404, "", activity);
            }
        } else {
            // Only a 200 reply reaches parseDocuments.
            parseDocuments(response);
        }
    }
    public void reloadAfterEdit(int resultCode){
        // refreshItems runs in every case; a full reload follows only when resultCode is -1 or the
        // is_edit preference is set.
        adapter.refreshItems();
        boolean isEdited=false;
        if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
            isEdited = VofficeUtils.getBooleanPref(activity, "is_edit" + GlobalInfo.userId, false);
        }else{
            isEdited = VofficeUtils.getBooleanPref(activity, "is_edit" + GlobalInfo.vof2UserId, false);
        }
        if(resultCode==-1||isEdited) {

            updateFilterLabel();
            // Records whether any filter is selected; updateFilterLabel reads this as
            // fillter_all_doc on its next run.
            if (filterIds.length() == 0) {
                if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
                    VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.userId, true);
                }else{
                    VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, true);
                }
            }else{
                if(GlobalInfo.userId!=null&&GlobalInfo.userId.length()>0) {
                    VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.userId, false);
                }else{
                    VofficeUtils.saveBoolean(activity, "fillter_all_doc" + GlobalInfo.vof2UserId, false);
                }
            }

            countDocuments(notReadDocType);
            offset = 0;
            searchDocuments(offset, defaultType);
            this.isRefreshRequested = false;
            // The list is emptied and the progress bar shown while the search sent above is still
            // pending.
            docList.getItems().clear();
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
        }else
            adapter.notifyDataSetChanged();
    }
}
