/*
 * Shows a paged, filterable document list in a pull-to-refresh list view, with a count label
 * beside the filter. Loads start from reload, refreshList, onFilterChanged and onNamedAction. Each
 * clears or keeps itemList and sends a search request (code 10) through ApiRequest with this
 * fragment as ResultListener; most also send a count request (code 12). onResultReceived routes
 * search replies through handleSearchResponse into parseDocuments. parseDocuments replaces or
 * extends itemList depending on loadingMore and updates pageOffset, noMoreData and the label.
 * Filter state comes from per-user preferences read in refreshFilterLabel, and the search text is
 * the shared DocumentTabsFragment.searchText.
 */
package com.prilaria.list;

import android.app.Activity;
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

import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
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

public class DocumentListFragment extends Fragment implements View.OnClickListener,
        MenuListener, ResultListener {
    /**
     * Static, so every instance shares the activity last passed to onAttach; preferences,
     * resources, dialogs and requests all go through it.
     */
    public static VOfficeActivity activity;
    public static final int LIST_MODE = 2;
    public static int selectedIndex;
    public static String DEFAULT_SEARCH_TYPE = "4";
    public static String DOC_PROCESSING_TYPE = "docProcessing";
    /**
     * Receives menu actions, the total passed to onIndexSwapped and the count updates from
     * DocumentApi.updateCounts; it must be set through setActionListener before replies arrive,
     * since these calls use it without a null check.
     */
    private IndexedActionListener actionListener;
    public static final int REQUEST_CODE_DOC = 3030;
    List<MessageDetail> documents;
    private DocumentAdapter adapter;
    PullToRefreshListView listView;
    LinearLayout loadingLayout;
    int firstVisibleItem = 0;
    boolean scrollingUp = false;
    protected int pageSize = GlobalInfo.listLimit;
    /**
     * Number of items in itemList after each parsed reply; reset to 0 before a fresh search.
     */
    protected int pageOffset = 0;
    /**
     * True when the last reply held fewer items than pageSize, e.g. 7 items against a pageSize of
     * 20.
     */
    Boolean noMoreData = false;
    /**
     * False makes parseDocuments replace itemList with the reply; true makes it append.
     */
    protected Boolean loadingMore = false;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * reload runs only once both this and viewCreated are true: from onCreateView if the fragment
     * is already visible, otherwise from setUserVisibleHint.
     */
    private boolean visibleToUser;
    private boolean viewCreated;

    String searchText = "";
    /**
     * selectedIds is a comma-joined list of chosen filter ids, empty meaning no id filter;
     * filterLabel is the text shown before the count.
     */
    String selectedIds = "", filterLabel = "";
    /**
     * Created once and kept across view re-creation; the adapter is built over its item list.
     */
    ItemList itemList;

    /**
     * Count shown in the filter label, taken from the first item of each parsed reply.
     */
    int documentCount = 0;

    /**
     * Request codes that onResultReceived uses to tell search replies from count replies.
     */
    private final int PAGE_SIZE_REQUEST = 10;
    private final int COUNT_REQUEST_TYPE = 12;
    /**
     * itemIndex is a running counter stamped on each parsed item through setPageMode; filterType
     * comes from preferences, and 0, 1 or any other value picks the label.
     */
    private int itemIndex = 0, filterType = 0;
    int totalCount = 0, resultCount = 0, lastItemCount = 0;
    /**
     * Set while a search is in flight; both search methods return at once while it is set, and
     * onResultReceived clears it.
     */
    boolean requestPending = false;
    boolean searchStarted = false, pendingRefresh = false;
    Boolean refreshFlag = false;

    public static DocumentListFragment newInstance(int type) {

        return new DocumentListFragment();
    }

    TextView filterText;
    ImageView filterImage;
    LinearLayout filterLayout;
    boolean filterActive, refreshing = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for a host activity that is not a VOfficeActivity.
        DocumentListFragment.activity = (VOfficeActivity) activity;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change so later resource lookups use it.
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_doc_list, container,
                false);
        // Runs before initViews: on first creation filterText is still null, so refreshFilterLabel
        // only updates fields, and initViews then writes the label.
        refreshFilterLabel();
        initViews(view);
        // reload needs the views and adapter that initViews has just set up.
        if (visibleToUser) {
            reload();
        }
        // From here on, setUserVisibleHint reloads each time the fragment becomes visible.
        viewCreated = true;

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Needs viewCreated because reload touches views that exist only after onCreateView.
        if (visibleToUser && viewCreated) {
            refreshFilterLabel();
            reload();
        }
    }

    /**
     * Search text behind the list now shown; reload compares it with
     * DocumentTabsFragment.searchText to decide whether to search again.
     */
    private String lastQueryKey = "";

    /**
     * Does a full reload when a pull refresh is running or the list is missing or empty. Otherwise
     * it searches again only if the shared search text changed, and else just redraws. initViews
     * must have run first, since progressBar, listView and adapter are used without null checks.
     */
    final void reload() {
        loadingMore = false;
        if (refreshing || itemList == null || itemList.getItems().size() == 0) {
            // During a pull refresh the progress bar is hidden and the old items stay until the
            // reply replaces them.
            if(!refreshing){
                progressBar.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                if(itemList != null && itemList.getItems() != null){
                    itemList.getItems().clear();
                }
                adapter.notifyDataSetChanged();
            }else{
                progressBar.setVisibility(View.GONE);
            }
            // Count and search requests go out together; their replies arrive separately in
            // onResultReceived.
            itemIndex = 0;
            lastQueryKey = DocumentTabsFragment.searchText;
            loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
            pageOffset = 0;
            // Ignored while a search is still pending, in which case that earlier reply fills the
            // list.
            searchDocumentsFrom(0, DEFAULT_SEARCH_TYPE);
            // Cleared only after both requests, so the offline path in loadCount still sees it set
            // and ends the pull refresh after 500 ms.
            refreshing = false;
        } else {
            progressBar.setVisibility(View.GONE);
            // A changed search text, e.g. from "" to "abc", restarts from offset 0 with a cleared
            // list.
            if (!lastQueryKey.equals(DocumentTabsFragment.searchText)) {
                lastQueryKey = DocumentTabsFragment.searchText;
                progressBar.setVisibility(View.VISIBLE);
                itemIndex = 0;
                itemList.getItems().clear();
                adapter.notifyDataSetChanged();
                loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
                pageOffset = 0;
                searchDocumentsFrom(0, DEFAULT_SEARCH_TYPE);
                refreshing = false;
            } else {
                // Same query and items already loaded: only redraw.
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tvNodata);
        loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) view.findViewById(R.id.prBar);

        listView.setOnRefreshListener(new PullDownRefreshListener(
                this));
        listView.setOnScrollListener(new ScrollLoadListener(this));
        // itemList and adapter are kept when the view is re-created, so loaded items survive it.
        if (itemList == null)
            itemList = new ItemList();
        if (adapter == null)
            adapter = new DocumentAdapter(getActivity(), itemList.getItems(),
                    this, LIST_MODE,false);

        // Preference keys are scoped by GlobalInfo.userId when it is non-empty, otherwise by
        // GlobalInfo.vof2UserId. The same rule is repeated for every filter preference below.
        boolean filterSaved;
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            filterSaved = VofficeUtils.getBooleanPref(activity,
                    GlobalInfo.userId + "fillterDoc", false);
        else
            filterSaved = VofficeUtils.getBooleanPref(activity,
                    GlobalInfo.vof2UserId + "fillterDoc", false);
        // With no saved filter flag, the label comes from filterType: 0 uses
        // documetReviewSign_nemu_all, 1 uses select_DocumentTo, any other value select_DocumentCC.
        if (!filterSaved) {
            if (filterType == 0) {
                filterLabel = activity.getResources().getString(
                        R.string.documetReviewSign_nemu_all);
            } else if (filterType == 1) {
                filterLabel = activity.getResources().getString(
                        R.string.select_DocumentTo);
            } else {
                filterLabel = activity.getResources().getString(
                        R.string.select_DocumentCC);
            }
        }

        listView.setAdapter(adapter);
        filterLayout = (LinearLayout) view.findViewById(R.id.lnFillter);
        filterText = (TextView) view.findViewById(R.id.tvFillter);
        // Label format is the filter text, a space and the count in parentheses, e.g. filterLabel
        // followed by " (12)".
        filterText.setText(filterLabel + " (" + documentCount + ")");
        filterLayout.setVisibility(View.VISIBLE);
        filterImage = (ImageView) view.findViewById(R.id.imgFillter);
        filterImage.setOnClickListener(new FragmentFilterClickListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onOptionSelected(MessageDetail option) {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Sends the count request, whose reply goes to DocumentApi.updateCounts; when offline it shows
     * an error and ends any pull refresh instead.
     */
    final void loadCount(String docType) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                // Finish the pull-to-refresh state after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }

        } else {
            ApiRequest params = new ApiRequest();
            params.setRequestCode(COUNT_REQUEST_TYPE);
            DocumentApi documentApi = new DocumentApi();
            Map<String, Object> paraMap = null;
            try {
                paraMap = documentApi.buildCountParams();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.execute(activity, paraMap, "DocumentAction.countDocument", this);
        }
    }

    /**
     * Parses the reply body as a JSON array into a fresh ItemList; a body that fails to parse
     * leaves it empty, which is then handled like an empty result.
     */
    void parseDocuments(ApiResponse apiResponse) {
        ItemList documentsFrom = new ItemList();
        try {
            JSONArray arr = new JSONArray(apiResponse.getBody());
            documentsFrom.parseItems(arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (documentsFrom.getItems().size() > 0) {
            // The first item's replyType carries the count shown in the label.
            documentCount = documentsFrom.getItems().get(0).getReplyType();
            filterText.setText(filterLabel + " (" + documentCount + ")");
            // The total goes to actionListener only in the unfiltered case: no selected ids,
            // filter flag set, empty search text and filterType 0.
            if (selectedIds.length() == 0 && filterActive
                    && lastQueryKey.length() == 0 && filterType == 0) {
                totalCount = documentsFrom.getItems().get(0).getReplyType();
                actionListener.onIndexSwapped(totalCount, 2);
            }
        } else {
            // An empty reply zeroes the count only when nothing is loaded, so an empty next page
            // keeps the earlier count.
            if (itemList.getItems().size() == 0) {
                documentCount = 0;
                filterText.setText(filterLabel + " (" + documentCount + ")");
            }
        }

        // Replace mode: the list is cleared first, so index i in itemList is the item just added;
        // itemIndex keeps counting from its current value.
        if (!loadingMore) {

            if (documentsFrom.getItems().size() > 0) {
                emptyView.setVisibility(View.GONE);
                itemList.getItems().clear();
                for (int i = 0; i < documentsFrom.getItems().size(); i++) {
                    itemIndex++;
                    itemList.getItems().add(documentsFrom.getItems().get(i));
                    itemList.getItems().get(i).setPageMode(itemIndex);

                }
            } else {
                // An empty reply in replace mode shows the empty view and clears the list.
                emptyView.setVisibility(View.VISIBLE);
                itemList.getItems().clear();
            }
        } else {
            // Append mode adds each item after the loaded ones and stamps it with the next
            // itemIndex value.
            for (int i = 0; i < documentsFrom.getItems().size(); i++) {
                itemIndex++;
                itemList.getItems().add(documentsFrom.getItems().get(i));
                documentsFrom.getItems().get(i).setPageMode(itemIndex);
            }

        }
        // Fewer items than pageSize marks the last page, e.g. with pageSize 20 a reply of 7 sets
        // noMoreData.
        noMoreData = documentsFrom.getItems().size() < pageSize;
        // The next page starts after all loaded items, e.g. 27 after pages of 20 and 7.
        pageOffset = itemList.getItems().size();
        refreshFlag = false;
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onResultReceived(int requestType, ApiResponse apiResponse) {

        // Search replies are handled, timed for some users, and then requestPending is cleared so
        // the next search can be sent.
        if (requestType == PAGE_SIZE_REQUEST) {
            handleSearchResponse(apiResponse);
            // Timing is logged only for user codes listed in the user_vip string, with surrounding
            // commas to match whole entries, e.g. ",A1,B2," matches B2 but not B.
            if (activity.getResources().getString(R.string.user_vip)
                    .contains("," + GlobalInfo.userCode + ",")) {
                VofficeUtils.logErrorAction(
                        activity,
                        "DocumentAction.search",
                        requestTime,
                        VofficeUtils.getCurrentTimestamp(), "", ""
                                + apiResponse.getStatusCode());
            }
            requestPending = false;
        } else if (requestType == COUNT_REQUEST_TYPE) {
            new DocumentApi().updateCounts(apiResponse, actionListener,
                    activity);
        }
    }

    @Override
    public void onMenuItemClick(int id, String value) {
        actionListener.onNamedAction(id, value);
    }

    /**
     * Only redraws unless resultCode is -1 or the is_edit preference is set; otherwise it rereads
     * the filter, stores whether all documents are selected and searches again from offset 0.
     */
    public void onFilterChanged(int resultCode) {
        adapter.refreshItems();

        boolean isEdit;

        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            isEdit = VofficeUtils.getBooleanPref(activity,
                    "is_edit" + GlobalInfo.userId, false);
        else
            isEdit = VofficeUtils.getBooleanPref(activity,
                    "is_edit" + GlobalInfo.vof2UserId, false);
        if (resultCode != -1 && !isEdit) {
            adapter.notifyDataSetChanged();

            return;
        }
        // refreshFilterLabel reads fillter_all_doc before it is rewritten below; the value saved
        // there reflects the selection just computed, for the next call.
        refreshFilterLabel();

        // The key here is "fillter_all_doc" followed by the user id, unlike the "fillterDoc" key,
        // which puts the id first.
        if (selectedIds.length() == 0) {

            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
                VofficeUtils.saveBoolean(activity,
                        "fillter_all_doc" + GlobalInfo.userId, true);
            else
                VofficeUtils.saveBoolean(activity,
                        "fillter_all_doc" + GlobalInfo.vof2UserId, true);

        } else {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
                VofficeUtils.saveBoolean(activity,
                        "fillter_all_doc" + GlobalInfo.userId, false);
            else
                VofficeUtils.saveBoolean(activity,
                        "fillter_all_doc" + GlobalInfo.vof2UserId, false);

        }
        pageOffset = 0;

        // Sent before the list is cleared; if a search is pending this does nothing, yet the list
        // is still cleared and the bar shown.
        searchDocumentsFrom(0, DocumentListFragment.DEFAULT_SEARCH_TYPE);
        refreshing = false;
        itemList.getItems().clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Id 20451801 reloads all loaded items in one request and refreshes the count.
     */
    public void onNamedAction(int id, String value) {
        if (id == 20451801) {
            // Replace mode, so the reply with all items swaps in for the current list instead of
            // being appended.
            loadingMore = false;
            // The loaded count becomes the page size, e.g. 35 loaded items ask for index 0 with
            // size 35.
            searchDocumentsPage(itemList.getItems().size(), DEFAULT_SEARCH_TYPE);
            loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
        }

        else if (id == 20451804) {

            // Position chosen in the adapter; only a non-negative value is used below.
            int selectedId = adapter.getSelectedPosition();
            // With a document id, every item whose message id matches it as text, ignoring case,
            // is expanded, e.g. "123" matches id 123.
            if (visibleToUser && value.length() > 0
                    && adapter.getItems().size() > 0) {
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (value.equalsIgnoreCase(""
                            + adapter.getItems().get(i).getMessageId())) {
                        adapter.getItems().get(i).setExpanded(true);
                    }
                }
            } else if (visibleToUser && selectedId >= 0
                    && adapter.getItems().size() > 0) {
                // Otherwise the selected item and every item sharing its message id are expanded.
                adapter.getItems().get(selectedId).setExpanded(true);
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i).getMessageId() == adapter
                            .getItems().get(selectedId).getMessageId()) {
                        adapter.getItems().get(i).setExpanded(true);
                    }
                }
            } else {
                // Not visible, or nothing to match: rebuild the adapter in mode 0 and do a full
                // reload; refreshing is set so reload takes its full branch with the progress bar
                // hidden.
                if (itemList != null) {
                    pageOffset = 0;
                    refreshing = true;
                    refreshFlag = true;
                    itemList.getItems().clear();
                    adapter = new DocumentAdapter(activity, itemList.getItems(),
                            this, 0, false);
                    listView.setAdapter(adapter);
                    reload();
                }
                // Returns before the redraw below, since the new adapter was just bound.
                return;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads filterActive, filterType, selectedIds and filterLabel from per-user preferences, and
     * clears itemList when the ids or the type changed.
     */
    private void refreshFilterLabel() {
        int prevFilter = filterType;
        String prevIds = selectedIds;
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            filterActive = VofficeUtils.getBooleanPref(activity,
                    GlobalInfo.userId + "fillterDoc", false);
        else
            filterActive = VofficeUtils.getBooleanPref(activity,
                    GlobalInfo.vof2UserId + "fillterDoc", false);

        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            filterType = VofficeUtils.getIntPreference(activity,
                    "type_fillter_document" + GlobalInfo.userId, 0);
        else
            filterType = VofficeUtils.getIntPreference(activity,
                    "type_fillter_document" + GlobalInfo.vof2UserId, 0);
        // Filter flag unset: no id filter, a cleared list, and the label chosen from filterType.
        if (!filterActive) {
            selectedIds = "";
            if (itemList != null)
                itemList.getItems().clear();
            boolean filterSaved;
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
                filterSaved = VofficeUtils.getBooleanPref(activity,
                        GlobalInfo.userId + "fillterDoc", false);
            else
                filterSaved = VofficeUtils.getBooleanPref(activity,
                        GlobalInfo.vof2UserId + "fillterDoc", false);
            if (!filterSaved) {
                if (filterType == 0) {
                    filterLabel = activity.getResources().getString(
                            R.string.documetReviewSign_nemu_all);
                } else if (filterType == 1) {
                    filterLabel = activity.getResources().getString(
                            R.string.select_DocumentTo);
                } else {
                    filterLabel = activity.getResources().getString(
                            R.string.select_DocumentCC);
                }
            }
            // filterText is null until initViews has run.
            if (filterText != null)
                filterText.setText(filterLabel + " (" + documentCount + ")");
            return;
        }
        boolean allDocs;
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            allDocs = VofficeUtils.getBooleanPref(activity,
                    "fillter_all_doc" + GlobalInfo.userId, false);
        else
            allDocs = VofficeUtils.getBooleanPref(activity,
                    "fillter_all_doc" + GlobalInfo.vof2UserId, false);

        // All documents chosen: no id filter, and the label comes from filterType.
        if (allDocs) {
            selectedIds = "";
            filterLabel = getResources().getString(
                    R.string.documetReviewSign_nemu_all);
            if (filterType == 0) {
                filterLabel = activity.getResources().getString(
                        R.string.documetReviewSign_nemu_all);
            } else if (filterType == 1) {
                filterLabel = activity.getResources().getString(
                        R.string.select_DocumentTo);
            } else {
                filterLabel = activity.getResources().getString(
                        R.string.select_DocumentCC);
            }
        } else {
            // Otherwise the ids and names come from the selected user filters.
            List<FillterDocItem> lstUserFilter = VofficeUtils
                    .getUserSendDocFilters(activity);
            StringBuffer resultName = new StringBuffer();
            StringBuffer resultId = new StringBuffer();
            if (lstUserFilter != null && lstUserFilter.size() > 0) {
                for (int i = 0; i < lstUserFilter.size(); i++) {
                    if (lstUserFilter.get(i).isSelected()) {
                        resultId.append(lstUserFilter.get(i).getId()).append(
                                ',');
                        resultName.append(lstUserFilter.get(i).getName())
                                .append("; ");
                    }
                }
            }

            // Drops the trailing separator, e.g. "4,9," becomes "4,9", and for names "A; B; "
            // becomes "A; B".
            if (resultId.length() > 0) {
                selectedIds = resultId.substring(0, resultId.length() - 1);

            } else
                selectedIds = "";
            if (resultName.length() > 0) {
                filterLabel = resultName.substring(0, resultName.length() - 2);
            } else {
                filterLabel = getResources().getString(
                        R.string.documetReviewSign_nemu_all);
                if (filterType == 0) {
                    filterLabel = activity.getResources().getString(
                            R.string.documetReviewSign_nemu_all);
                } else if (filterType == 1) {
                    filterLabel = activity.getResources().getString(
                            R.string.select_DocumentTo);
                } else {
                    filterLabel = activity.getResources().getString(
                            R.string.select_DocumentCC);
                }
            }
            // Long labels are cut to 40 characters plus "...", so a 52-character label shows only
            // its first 40.
            if (filterLabel.length() > 40)
                filterLabel = filterLabel.substring(0, 40) + "...";

        }
        // A changed id set or type empties the list, so the next reload takes its full-reload
        // branch.
        if (!prevIds.equals(selectedIds) && itemList != null)
            itemList.getItems().clear();
        if (prevFilter != filterType && itemList != null)
            itemList.getItems().clear();

    }

    /**
     * Hides the loading row in every case. A non-200 status ends progress and refresh and shows
     * the body as the error, or a 404 error when the body is empty.
     */
    void handleSearchResponse(ApiResponse apiResponse) {
        loadingLayout.setVisibility(View.GONE);
        if (apiResponse.getStatusCode() != 200) {
            progressBar.setVisibility(View.GONE);
            if (listView.isRefreshing())
                listView.onRefreshComplete();
            if (apiResponse.getBody() != null && apiResponse.getBody().length() > 0)
                DialogUtils.showError(-100, apiResponse.getBody(), activity);
            else
                DialogUtils.showError(404, "", activity);
        } else {
            parseDocuments(apiResponse);

        }
    }

    /**
     * Start time of the search in flight, logged with the end time in onResultReceived; only one
     * search runs at a time, so it stays paired with its reply.
     */
    String requestTime;

    /**
     * Fetches pageOffset items starting at 0, so all items already loaded come back in one
     * request. Like searchDocumentsFrom, it does nothing while a request is pending.
     */
    void searchDocumentsPage(int pageOffset, String docType) {
        if (requestPending)
            return;

        // Set before the network check; the offline branch clears it again.
        requestPending = true;
        emptyView.setVisibility(View.GONE);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            requestPending = false;
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                // Finish the pull-to-refresh state after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }

        } else {
            requestTime = VofficeUtils.getCurrentTimestamp();
            ApiRequest params = new ApiRequest();
            params.setRequestCode(PAGE_SIZE_REQUEST);
            Map<String, Object> paraMap = null;
            DocumentApi docservice = new DocumentApi();
            try {
                // The page index is fixed at "0" and this method's pageOffset argument, which
                // hides the field, is the size; the filter argument is "" with the filter flag set
                // and "1" without.
                paraMap = docservice.buildSearchParams(docType, DocumentTabsFragment.searchText, "0", String.valueOf(pageOffset),
                        selectedIds, filterActive
                                ? "" : "1", filterType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.execute(activity, paraMap, "DocumentAction.search", this);
        }
    }

    /**
     * Requests the page at pageIndex with pageSize. The pending flag is set before the network
     * check and cleared again after an offline attempt.
     */
    final void searchDocumentsFrom(int pageIndex, String _docType) {
        if (requestPending)
            return;

        requestPending = true;
        emptyView.setVisibility(View.GONE);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            if (refreshing) {
                refreshing = false;
                // Finish the pull-to-refresh state after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }

            requestPending = false;
            return;
        }

        requestTime = VofficeUtils.getCurrentTimestamp();
        ApiRequest params = new ApiRequest();
        params.setRequestCode(PAGE_SIZE_REQUEST);

        Map<String, Object> paraMap = null;
        DocumentApi docservice = new DocumentApi();
        try {
            // Index is pageIndex and size is the pageSize field; the filter argument follows the
            // same rule as in searchDocumentsPage.
            paraMap = docservice.buildSearchParams(_docType, DocumentTabsFragment.searchText, String.valueOf(pageIndex),
                    String.valueOf(pageSize), selectedIds, filterActive
                            ? "" : "1", filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.execute(activity, paraMap, "DocumentAction.search", this);

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {

    }

    /**
     * Starts a fresh search from offset 0 with a cleared list and a new count request; does
     * nothing once searchStarted is set, and this method sets it.
     */
    public void refreshList() {
        if (searchStarted)
            return;

        // Show the progress indicator after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        }, 300);
        lastQueryKey = DocumentTabsFragment.searchText;
        loadingMore = false;
        searchStarted = true;
        pageOffset = 0;
        // Also shown at once; the delayed post shows it again in case it was hidden in the
        // meantime.
        progressBar.setVisibility(View.VISIBLE);
        itemList.getItems().clear();
        adapter.notifyDataSetChanged();
        loadCount(DocumentListFragment.DOC_PROCESSING_TYPE);
        // pageOffset was just set to 0, so this asks for the first page.
        searchDocumentsFrom(pageOffset, DEFAULT_SEARCH_TYPE);

    }

    public void setActionListener(IndexedActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
