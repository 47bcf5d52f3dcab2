/*
 * Shows one tab of a paged, filterable document list and keeps its total count in the filter bar.
 * refreshFilterLabel reads the per-user filter preferences into filterActive, filterType,
 * selectedFilterIds and filterLabel, which searchDocuments and loadMore then send with
 * "DocumentAction.search". Count requests go to "DocumentAction.countDocument". Raw replies arrive
 * in onResultReceived, and parsed ones in onResult. Both response paths share the paging fields
 * offset, loadingMore, hasNoMore and loadedCount with the scroll and refresh code, so each path
 * must leave them in step with the documents list. Reloads start from view creation, visibility
 * changes, event results and filter changes.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemWrapper;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.zalrato.android.LoginActivity;

/**
 * Acts as the list's click, menu and result listener, so detail screens and API requests call back
 * into this instance.
 */
public class DocumentListFragment4 extends Fragment implements View.OnClickListener,
        MenuListener, ResultListener {

    public static final int REQUEST_CODE = 3030;

    /**
     * The single search request in flight; starting a new search or page cancels the previous one,
     * so only the newest reply is expected.
     */
    ApiRequest searchRequest;
    PullToRefreshListView listView;
    /**
     * Backing list shared by reference with the adapter; code clears and refills its items in
     * place so the adapter sees the changes.
     */
    ItemList documents;
    LinearLayout loadingView;

    DocumentAdapter adapter;

    TextView emptyView;
    ProgressBar progressBar;
    VOfficeActivity activity;
    /**
     * Scroll position bookkeeping; neither field is read or written by the methods here.
     */
    int scrollPosition = 0;
    boolean scrolledDown = false;


    // ***************
    // Tạo biến nội bộ đáp ứng phân trang
    // ***************
    protected int pageSize = GlobalInfo.listLimit;
    /**
     * Start index for the next page, kept equal to the number of rows already loaded.
     */
    protected int offset = 0;
    Boolean hasNoMore = false;
    /**
     * True while a scroll-triggered page is being appended; response handlers append when it is
     * true and replace the list when it is false.
     */
    protected Boolean loadingMore = false;
    /**
     * Running row counter that numbers each added row through setPageMode; refreshList resets it
     * to 0, and appends keep counting from where it stopped.
     */
    int loadedCount = 0 ;

    Boolean countRequested = false;
    Boolean countReceived = false;

    /**
     * Lifecycle flags: visibleToUser and viewCreated gate refreshList, since it touches views that
     * exist only after onCreateView.
     */
    boolean visibleToUser = false;
    boolean needsRefresh = true;
    boolean viewCreated = false;
    boolean refreshOnResume = false;
    /**
     * Set while a reload is already underway; refreshList then skips clearing the list, and the
     * offline paths use it to schedule a delayed follow-up.
     */
    boolean refreshing = false;

    /**
     * Holds the DocumentTabsFragment.searchText used for the last load, despite its name; a
     * difference triggers a full reload.
     */
    String lastUserId = "";


    // *************
    // Phan loc hien thi
    // *************
    LinearLayout filterLayout;
    ImageView filterIcon;
    TextView filterText;
    /**
     * Comma-joined ids of the selected filter entries, for example "5,7"; empty means no
     * individual selection.
     */
    String selectedFilterIds = "";
    String filterLabel = "";

    // Dat count mặc định là 0
    int totalCount = 0;
    boolean filterActive;

    /**
     * Receives the count through onIndexSwapped and forwards menu actions; set through setCallback
     * before results arrive, because it is used without a null check.
     */
    private IndexedActionListener callback;

    /**
     * Request codes set on ApiRequest and matched in onResultReceived and onResult.
     */
    private final int ACTION_SEARCH = 10;
    private final int ACTION_COUNT = 11;
    private final int ACTION_TOTAL = 11;

    private int filterType = 0;

    Boolean pendingRequest = false;

    /**
     * Asks the server for the document count; the reply reaches onResultReceived under
     * ACTION_COUNT. When offline it shows an error, hides both spinners and, if a pull refresh was
     * running, clears the flag and posts ActionRunnable after 500 ms.
     */
    final void requestCount(String collId) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);

            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                (new Handler()).postDelayed(new ActionRunnable(this), 500);
            }

            return;
        }

        ApiRequest request = new ApiRequest();
        request.setRequestCode(ACTION_COUNT);

        // Lấy map các tham số thực hiện HTTP Request
        DocumentApi api = new DocumentApi();

        // If building the parameters throws, params stays null and the request is still executed
        // with it.
        Map<String, Object> params = null;
        try {
            params = api.buildCountParams();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.execute(activity, params, "DocumentAction.countDocument", this);
    }

    /**
     * Reloads filter state from preferences and rebuilds filterLabel. Any change to filterType or
     * selectedFilterIds, compared with the values on entry, clears the document list so the next
     * load starts empty.
     */
    private void refreshFilterLabel() {
        // Snapshot of the old values, compared at the end to decide whether cached rows are stale.
        int tFilterType = filterType;
        String curSelectedFilterIds = selectedFilterIds;

        // The preference keys are scoped by GlobalInfo.userId when it is non-empty, otherwise by
        // GlobalInfo.vof2UserId. Every read and write of these keys must use the same choice.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0){
            filterActive = VofficeUtils.getBooleanPref(activity, GlobalInfo.userId +"fillterDoc", false);
            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.userId, 0);
        } else {
            filterActive = VofficeUtils.getBooleanPref(activity, GlobalInfo.vof2UserId +"fillterDoc", false);
            filterType = VofficeUtils.getIntPreference(activity, "type_fillter_document" + GlobalInfo.vof2UserId, 0);
        }

        // With no filter saved, the id list is emptied, the rows are cleared and the label falls
        // back to the tab title chosen by filterType: 0 for all, 1 for To, any other value for CC.
        if (!filterActive) {
            selectedFilterIds = "";
            if(documents != null){
                documents.getItems().clear();
            }

            if (!VofficeUtils.getBooleanPref(activity,
                    GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId + "fillterDoc" : GlobalInfo.vof2UserId + "fillterDoc", false))
                filterLabel = filterType == 0 ? activity
                        .getResources().getString(
                                R.string.documetReviewSign_nemu_all)
                        : filterType == 1 ? activity.getResources().getString(
                        R.string.select_DocumentTo) : activity
                        .getResources().getString(
                                R.string.select_DocumentCC);

            if (filterText != null) {
                filterText.setText(filterLabel + " (" + totalCount + ")");
            }

            return;
        }


        boolean isAllDocument = false;

        // Kiểm tra xem đã cấu hình Tất cả lãnh đạo hay chưa
        isAllDocument = VofficeUtils.getBooleanPref(activity,GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? "fillter_all_doc" + GlobalInfo.userId : "fillter_all_doc" + GlobalInfo.vof2UserId, false);

        if(isAllDocument){
            filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
            selectedFilterIds = "";
            filterLabel = filterType == 0 ? activity
                    .getResources().getString(
                            R.string.documetReviewSign_nemu_all)
                    : filterType == 1 ? activity.getResources().getString(
                    R.string.select_DocumentTo) : activity
                    .getResources().getString(
                            R.string.select_DocumentCC);
        } else {
            // Lấy các lãnh đạo đã tích chọn
            List<FillterDocItem> items = VofficeUtils.getUserSendDocFilters(activity);
            StringBuffer selectedIds = new StringBuffer();
            StringBuffer selectedNames = new StringBuffer();

            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        selectedIds.append(items.get(i).getId());
                        selectedIds.append(',');
                        selectedNames.append(items.get(i).getName());
                        selectedNames.append("; ");
                    }
                }
            }

            // Lấy các id đã lựa chọn
            if (selectedIds.length() > 0)
                selectedFilterIds = selectedIds.substring(0,
                        selectedIds.length() - 1);
            else
                selectedFilterIds = "";

            // Lấy các tên lãnh đạo đã lựa chọn
            if (selectedNames.length() > 0)
                filterLabel = selectedNames.substring(0,
                        selectedNames.length() - 2);
            else{
                filterLabel = getResources().getString(R.string.documetReviewSign_nemu_all);
                filterLabel = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all)
                        : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);
            }

            // Long labels are cut to 40 characters plus "...", so the bar shows at most 43
            // characters before the count.
            if (filterLabel.length() > 40)
                filterLabel = filterLabel.substring(0, 40) + "...";
        }


        if (!curSelectedFilterIds.equals(selectedFilterIds)){
            if(documents != null){
                documents.getItems().clear();
            }
        }

        if (tFilterType != filterType){
            if(documents != null){
                documents.getItems().clear();
            }
        }

    }

    /**
     * The index argument is ignored, so every call returns a plain new instance.
     */
    public static DocumentListFragment4 newInstance(int index) {
        return new DocumentListFragment4();
    }

    /**
     * Starts a fresh page search from myStart with pageSize rows, cancelling any earlier search.
     * The offline branch mirrors requestCount's, but posts ListRefreshTask instead.
     */
    final void searchDocuments(int myStart, String sortType) {
        emptyView.setVisibility(View.GONE);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);

            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                (new Handler()).postDelayed(new ListRefreshTask(this), 500);
            }

            return;
        }

        if (searchRequest != null) {
            searchRequest.cancel(true);
            searchRequest = null;
        }

        // Timestamp of the request start, later logged with the reply time for users listed in the
        // user_vip resource.
        searchToken = VofficeUtils.getCurrentTimestamp();

        searchRequest = new ApiRequest();
        searchRequest.setRequestCode(ACTION_SEARCH);

        // Lấy map các tham số thực hiện HTTP Request
        DocumentApi api = new DocumentApi();

        // The server flag is "1" only when no filter is saved, and empty otherwise.
        String fillterNb = "";
        if (!filterActive) {
            fillterNb = "1";
        }

        Map<String, Object> params = null;
        try {
            params = api.buildSearchParams(sortType,DocumentTabsFragment.searchText, String.valueOf(myStart),
                    String.valueOf(pageSize), selectedFilterIds,
                    fillterNb, filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        searchRequest.execute(activity, params, "DocumentAction.search", this);
    }

    /**
     * Handles a pending deep link of type "vb": it finds the loaded row whose message id equals
     * linkId, selects it and opens DocumentDetailActivity with it. The link fields are cleared
     * whether or not a row matched, so a link is tried only once, against the rows loaded at that
     * moment.
     */
    private void openPendingDocument() {
        if (LoginActivity.fromDeepLink
                && VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "vb")) {

            // Reset before the search so that a second response cannot open the document again.
            LoginActivity.fromDeepLink = false;

            MessageDetail selectedMessage = null;

            for (int i = 0; i < documents.getItems().size(); i++) {
                if (VofficeUtils.equalsIgnoreCase(LoginActivity.linkId,
                        "" + documents.getItems().get(i).getMessageId())) {

                    selectedMessage = documents.getItems().get(i);

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("oject", selectedMessage);

                    adapter.setSelectedPosition(i);

                    // Registers this fragment as the detail screen's callback before it starts.
                    DocumentDetailActivity.setCallback(this);
                    Intent myIntent = new Intent(activity, DocumentDetailActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.putExtras(mBundle);
                    activity.startActivity(myIntent);
                    break;
                }
            }

            LoginActivity.linkId = "";
            LoginActivity.linkType = "";
        }
    }

    /**
     * Reissues the search after an action. It passes "0" where searchDocuments passes the start
     * index, and myStart where it passes pageSize. The callers here pass the current row count as
     * myStart.
     */
    private void loadMore(int myStart, String sortType) {
        // Check mạng
        emptyView.setVisibility(View.GONE);
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);

            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            if (refreshing) {
                refreshing = false;
                (new Handler()).postDelayed(new RefreshRunnable2(this), 500);
            }

            return;
        }

        if (searchRequest != null) {
            searchRequest.cancel(true);
            searchRequest = null;
        }

        searchToken = VofficeUtils.getCurrentTimestamp();

        searchRequest = new ApiRequest();
        searchRequest.setRequestCode(ACTION_SEARCH);

        // Lấy map các tham số thực hiện HTTP Request
        DocumentApi api = new DocumentApi();

        String fillterNb = "";
        if (!filterActive) {
            fillterNb = "1";
        }

        Map<String, Object> params = null;
        try {
            params = api.buildSearchParams(sortType,DocumentTabsFragment.searchText, "0",String.valueOf(myStart), selectedFilterIds,fillterNb, filterType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        searchRequest.execute(activity, params, "DocumentAction.search", this);
    }

    /**
     * Timestamp of the latest search request, used only for the optional log call in
     * onResultReceived.
     */
    String searchToken;

    // *****************
    // Tải lại danh sách
    // *****************
    final void refreshList() {
        loadingMore = false;

        if (!refreshing && documents != null && documents.getItems().size() > 0
                && adapter != null) {
            progressBar.setVisibility(View.GONE);

            // Neu khac userId
            if (!lastUserId.equals(DocumentTabsFragment.searchText)) {
                lastUserId = DocumentTabsFragment.searchText;

                progressBar.setVisibility(View.VISIBLE);

                loadedCount = 0;

                documents.getItems().clear();
                adapter.notifyDataSetChanged();
                requestCount(defaultTab);
                offset = 0;
                searchDocuments(offset, defaultSort);
                refreshing = false;
                return;
            }
            adapter.notifyDataSetChanged();
            return;
        }

        // A pull refresh already in progress keeps its own indicator, so the spinner is hidden and
        // the list is not cleared first.
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();

            if (documents != null && documents.getItems() != null)
                documents.getItems().clear();

            if (adapter != null)
                adapter.notifyDataSetChanged();

        } else
            progressBar.setVisibility(View.GONE);

        // Paging state is reset before the search so that the response numbers rows from 1 and
        // sets offset from zero.
        loadedCount = 0;

        lastUserId = DocumentTabsFragment.searchText;

        offset = 0;
        searchDocuments(offset, defaultSort);

        requestCount(defaultTab);

        refreshing = false;
    }

    // Khoi tao cac view
    private void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tvNodata);
        loadingView = (LinearLayout) view.findViewById(R.id.ll_loading);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) view.findViewById(R.id.prBar);

        listView.setOnRefreshListener(new PullRefreshListener2(this));

        listView.setOnScrollListener(new ScrollListener(this));

        if (documents == null)
            documents = new ItemList();

        if (adapter == null)
            adapter = new DocumentAdapter(getActivity(), documents.getItems(), this, 4, false);

        String tabTitle = filterType == 0 ? activity.getResources().getString(R.string.documetReviewSign_nemu_all)
                : filterType == 1 ? activity.getResources().getString(R.string.select_DocumentTo) : activity.getResources().getString(R.string.select_DocumentCC);

        // Without a saved filter, the label is the tab title; otherwise refreshFilterLabel's label
        // is kept.
        if (!VofficeUtils.getBooleanPref(activity, GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId + "fillterDoc" : GlobalInfo.vof2UserId + "fillterDoc", false))
            filterLabel = tabTitle;

        listView.setAdapter(adapter);

        filterLayout = (LinearLayout) view.findViewById(R.id.lnFillter);
        filterText = (TextView) view.findViewById(R.id.tvFillter);
        filterText.setText(filterLabel + " (" + totalCount + ")");
        filterLayout.setVisibility(View.VISIBLE);
        filterIcon = (ImageView) view.findViewById(R.id.imgFillter);
        filterIcon.setOnClickListener(new FilterClickListener2(this));
    }

    /**
     * Shows an error for any non-200 status: the body text if there is one, else the 404 message.
     * A 200 reply goes to parseDocuments.
     */
    void handleResponse(ApiResponse response) {
        loadingView.setVisibility(View.GONE);

        if (response.getStatusCode() != 200) {
            progressBar.setVisibility(View.GONE);
            if (listView.isRefreshing())
                listView.onRefreshComplete();

            if (response.getBody() != null
                    && response.getBody().length() > 0)
                DialogUtils.showError(-100, response.getBody(), activity);
            else
                DialogUtils.showError(404, "", activity);
        } else {
            parseDocuments(response);
        }
    }

    /**
     * The three 204518xx codes each drop the load-more flag, reissue the search through loadMore
     * with the current row count, and recount. For 20451804 a response string expands every row
     * with that message id; otherwise, if visible, the selected row and any rows sharing its id
     * are expanded. Any other case rebuilds the adapter and reloads from the start.
     */
    public void handleEventResult(int result, String response) {
        switch (result) {
            case 20451801:
                loadingMore = false;
                loadMore(documents.getItems().size(), defaultSort);
                requestCount(defaultTab);
                break;
            case 20451802:
                loadingMore = false;
                loadMore(documents.getItems().size(), defaultSort);
                requestCount(defaultTab);
                break;
            case 20451803:
                loadingMore = false;
                loadMore(documents.getItems().size(), defaultSort);
                requestCount(defaultTab);
                break;
            case 20451804:
                int selectedPosition = adapter.getSelectedPosition();
                if (visibleToUser && response.length() > 0
                        && adapter.getItems().size() > 0) {
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (response.equalsIgnoreCase(""
                                + adapter.getItems().get(i)
                                .getMessageId()))
                            adapter.getItems().get(i).setExpanded(true);
                    }
                } else if (visibleToUser && selectedPosition >= 0
                        && adapter.getItems().size() > 0) {
                    adapter.getItems().get(selectedPosition).setExpanded(true);

                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        if (adapter.getItems().get(i).getMessageId() == adapter.getItems().get(selectedPosition).getMessageId()) {
                            adapter.getItems().get(i).setExpanded(true);
                        }
                    }
                } else {
                    offset = 0;
                    refreshing = true;
                    // The adapter is recreated with mode 0, unlike the 4 used in initViews, before
                    // the full reload.
                    pendingRequest = true;
                    if (documents != null) {
                        documents.getItems().clear();
                        adapter = new DocumentAdapter(activity, documents.getItems(), this, 0, false);
                        listView.setAdapter(adapter);
                        refreshList();
                    }
                    break;
                }

                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from the first page only when the search text differs from the last one used.
     */
    public void refreshOnUserChange() {
        // Neu khac userId
        if (!lastUserId.equals(DocumentTabsFragment.searchText)) {
            lastUserId = DocumentTabsFragment.searchText;

            loadingMore = false;
            offset = 0;

            progressBar.setVisibility(View.VISIBLE);
            documents.getItems().clear();
            adapter.notifyDataSetChanged();
            requestCount(defaultTab);
            searchDocuments(offset, defaultSort);
        }
    }

    public void setRefreshOnResume(boolean refresh) {
        refreshOnResume = refresh;
    }

    public void setCallback(IndexedActionListener listener) {
        callback = listener;
    }

    /**
     * Parses a search reply into rows. The count is taken from the first row's getReplyType. When
     * no filter ids are set, the filter is on, the search text is empty and filterType is 0, that
     * count is also sent to callback. Offset becomes the list size, so it always matches the rows
     * held.
     */
    void parseDocuments(ApiResponse response) {
        ItemList data = new ItemList();

        try {
            data.parseItems(new JSONArray(response.getBody()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data.getItems().size() > 0) {
            int total = data.getItems().get(0).getReplyType();
            totalCount = total;
            filterText.setText(filterLabel + " (" + totalCount + ")");


            if (selectedFilterIds.length() == 0 && filterActive
                    && lastUserId.length() == 0){
                // Đang dùng phần lọc tất cả lãnh đạo
                if (filterType == 0){
                    // Đang chọn tab tất cả
                    lastCount = total;
                    callback.onIndexSwapped(total, 0);
                }
            }
        } else if (documents.getItems().size() == 0) {
            totalCount = 0;
            filterText.setText(filterLabel + " (0)");
        }


        // Neu loading moi
        if (!loadingMore) {
            if (data.getItems().size() > 0) {
                emptyView.setVisibility(View.GONE);
                // A fresh load replaces the rows. After the clear, index i in documents is the row
                // just added, so setPageMode lands on the new row.
                documents.getItems().clear();

                // Them vao danh sach
                for (int i = 0; i < data.getItems().size(); i++) {
                    loadedCount += 1;
                    documents.getItems().add(data.getItems().get(i));

                    documents.getItems().get(i).setPageMode(loadedCount);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                documents.getItems().clear();
            }
        }
        // Neu load more
        else {
            // Them vao danh sach
            for (int i = 0; i < data.getItems().size(); i++) {
                loadedCount += 1;
                documents.getItems().add(data.getItems().get(i));
                data.getItems().get(i).setPageMode(loadedCount);
            }
        }

        // With pageSize 20, a reply of 19 rows sets hasNoMore and a reply of 20 keeps paging open.
        if (data.getItems().size() < pageSize)
            hasNoMore = true;
        else
            hasNoMore = false;

        offset = documents.getItems().size();

        pendingRequest = false;

        adapter.notifyDataSetChanged();

        progressBar.setVisibility(View.GONE);

        if (listView.isRefreshing())
            listView.onRefreshComplete();

        // Runs after the rows are in place, so a deep link can match a freshly loaded row.
        openPendingDocument();

    }

    /**
     * Called when the filter screen closes. A result of -1 (Activity.RESULT_OK) or a saved
     * "is_edit" flag reloads the filter and saves whether the "all" mode applies, meaning no ids
     * are selected. It then searches from zero unless a deep link is pending.
     */
    public void onFilterChanged(int resultCode) {
        adapter.refreshItems();

        boolean isEdit = VofficeUtils.getBooleanPref(activity, GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? "is_edit" + GlobalInfo.userId : "is_edit" + GlobalInfo.vof2UserId, false);
        if (resultCode == -1 || isEdit) {

            refreshFilterLabel();
            // Dang dung bo loc
            if (selectedFilterIds.length() == 0) {
                VofficeUtils.saveBoolean(activity, GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? "fillter_all_doc" + GlobalInfo.userId : "fillter_all_doc" + GlobalInfo.vof2UserId, true);
            } else {
                VofficeUtils.saveBoolean(activity, GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? "fillter_all_doc" + GlobalInfo.userId : "fillter_all_doc" + GlobalInfo.vof2UserId, false);
            }

            if(!LoginActivity.fromDeepLink){
                offset = 0;
                searchDocuments(offset, defaultSort);
                refreshing = false;

                // The list is cleared after the request is sent; the response replaces the rows in
                // any case.
                documents.getItems().clear();
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.VISIBLE);
            }

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles replies delivered as parsed ItemWrapper objects, selected by the wrapper item's id.
     * Search replies follow the same fresh-or-append rules as parseDocuments, but advance offset
     * by the page size instead of recounting.
     */
    public void onResult(ItemWrapper wrapper) {
        int response = wrapper.getItem().id;
        switch (response) {

            // Tìm kiếm văn bản
            case ACTION_SEARCH: {
                loadingView.setVisibility(View.GONE);

                ItemList data = (ItemList) wrapper.getValue();

                // Neu loading moi
                if (!loadingMore) {
                    if (data != null && data.getItems().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        documents.getItems().clear();

                        // Them vao danh sach
                        for (int i = 0; i < data.getItems().size(); i++) {
                            loadedCount += 1;
                            documents.getItems().add(data.getItems().get(i));

                            documents.getItems().get(i).setPageMode(loadedCount);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        documents.getItems().clear();
                    }
                }
                // Neu load more
                else {
                    if (data != null) {
                        // Them vao danh sach
                        for (int i = 0; i < data.getItems().size(); i++) {
                            loadedCount += 1;
                            documents.getItems().add(data.getItems().get(i));
                            data.getItems().get(i).setPageMode(loadedCount);
                        }
                    }
                }

                if (data != null
                        && data.getItems().size() >= pageSize) {
                    hasNoMore = false;

                    // With 20 rows received and pageSize 20, offset grows by 20 and more pages may
                    // be requested.
                    offset += data.getItems().size();
                } else {
                    hasNoMore = true;

                    if (data != null && data.getItems() != null)
                        offset += data.getItems().size();

                }

                pendingRequest = false;

                adapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);

                if (listView.isRefreshing())
                    listView.onRefreshComplete();

                break;
            }
            // Đếm văn bản
            case ACTION_COUNT: {
                // The count arrives as text in the wrapper's name. Text that is not a number falls
                // back to 0.
                String resString = wrapper.getName().toString().trim();

                // Neu co
                if (wrapper.getName() != null && resString.length() > 0) {
                    try {
                        totalCount = Integer.valueOf(resString);
                    } catch (Exception e) {
                        totalCount = 0;
                        e.printStackTrace();
                    }

                    countReceived = true;
                } else
                    totalCount = 0;

                // Dat gia tri tong count
                filterText.setText(filterLabel + " (" + totalCount + ")");

                // Dat dau da doc
                countRequested = true;


                // Neu khong dung bo loc
                if (selectedFilterIds.length() == 0) {
                    lastCount = totalCount;
                    callback.onIndexSwapped(totalCount, 0);
                }
                break;
            }
        }
    }

    @Override
    public void onMenuItemClick(int action, String name) {
        callback.onNamedAction(action, name);
    }

    @Override
    public void onOptionSelected(MessageDetail model) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * The host must be a VOfficeActivity, or the cast throws. The reference is stored before super
     * so it is set for later callbacks.
     */
    @Override
    public void onAttach(Activity activity) {
        this.activity = (VOfficeActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        VofficeUtils.setAppLocale(activity);
    }

    /**
     * Builds the filter state before the views, loads at once if the tab is already visible, then
     * marks the view as created so later visibility changes can refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_doc_list, container,
                false);

        refreshFilterLabel();

        initViews(view);

        if (visibleToUser)
            refreshList();

        viewCreated = true;
        return view;
    }

    // **********************
    // Chuan bi bien do
    // **********************
    int lastCount = 0;

    static int selectedIndex;

    static Context appContext;
    static Activity hostActivity;

    public DocumentListFragment4() {
    }

    @Override
    public void onBack() {
    }

    /**
     * Marks the row at the adapter's selected position as expanded; a selected position must be
     * set before this is called.
     */
    @Override
    public void onConfirm() {

        if (!adapter.getItems().get(adapter.getSelectedPosition()).expanded)
            adapter.getItems().get(adapter.getSelectedPosition()).expanded = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Shared defaults for the count type and the sort order in every count and search request.
     */
    public static String defaultTab = "docAll";
    public static String defaultSort = "0";
    public static final int FIRST_PAGE = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Entry point for raw API replies, chosen by request code. Search replies go to
     * handleResponse. For users whose code appears in the comma-delimited user_vip string, the
     * call is also logged. Matching ",code," stops "12" from matching ",123,".
     */
    @Override
    public void onResultReceived(int actionId, ApiResponse response) {

        switch (actionId) {
            case ACTION_SEARCH:
                handleResponse(response);
                if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(activity, "DocumentAction.search", searchToken, VofficeUtils.getCurrentTimestamp(), "", "" + response.getStatusCode());
                }
                break;
            case ACTION_COUNT:
                // Count replies are handed to DocumentApi together with callback.
                new DocumentApi().updateCounts(response, callback, activity);
                break;
            default:
                break;
        }
    }


    /**
     * Refreshes filter state and the list each time the tab becomes visible, but only once the
     * view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;

        if (visibleToUser && viewCreated) {
            refreshFilterLabel();
            refreshList();
        }
    }

}
