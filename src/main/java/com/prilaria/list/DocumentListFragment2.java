/*
 * Shows a pull-to-refresh list of documents fetched page by page from a server, with a filter bar
 * that shows either the selected receivers or a label for the filter type, followed by a document
 * count. updateFilter reads per-user preferences into filterEnabled, filterType, selectedIds and
 * filterLabel. refreshList, reloadList, onActionEvent and onEditResult then clear or resize the
 * list and send a search request and a count request through ApiRequest, with this fragment as the
 * ResultListener. onResultReceived routes search replies to handleResponse and parseDocuments,
 * which fill docList and the count text, and routes count replies to DocumentApi.updateCounts.
 * Several fields are static, so the activity and the document type are shared by every instance.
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
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class DocumentListFragment2 extends Fragment implements
        View.OnClickListener, MenuListener, ResultListener {
    /**
     * Set in onAttach and used for every preference read, dialog and request; because it is
     * static, all instances use the activity of whichever one attached last.
     */
    public static VOfficeActivity mActivity;
    public static final int DOC_TYPE = 3;
    public static int currentTabIndex = 0;
    /**
     * Passed as curDocType to every search this fragment sends.
     */
    public static String docType = "6";
    /**
     * Passed to loadDocumentCount by refreshList, onActionEvent and onEditResult;
     * loadDocumentCount does not read its argument.
     */
    public static String savedAction = "docSaved";
    LinearLayout loadingLayout;
    static Context aContext;
    static Activity aActivity;
    int loadedCount = 0;
    boolean loading = false;

    PullToRefreshListView pullList;
    private DocumentAdapter docAdapter;
    /**
     * Sent as the page limit by searchDocuments and compared with the size of each parsed reply in
     * parseDocuments.
     */
    protected int pageSize = GlobalInfo.listLimit;
    private TextView emptyText;
    private ProgressBar progressBar;
    protected int currentCount = 0;
    Boolean hasMore = false;
    /**
     * Read by parseDocuments: when false the reply replaces docList's items, when true it is
     * appended to them.
     */
    protected Boolean refreshing = false;
    ItemList docList;
    /**
     * itemIndex is a running number stamped on each parsed item through setPageMode and reset to 0
     * before a fresh search; totalCount is the unfiltered total reported to resultListener and
     * lowered in onOptionSelected.
     */
    int itemIndex = 0, totalCount = 0;
    LinearLayout filterLayout;
    ImageView filterIcon;
    TextView filterText;

    /**
     * When false, searches send searchMobile "1" and updateFilter empties selectedIds.
     */
    boolean filterEnabled;
    /**
     * Timestamp taken when a search is sent, logged with the reply time for users listed in
     * user_vip.
     */
    String requestTime;
    MessageDetail currentItem;

    private IndexedActionListener resultListener;
    private boolean visibleToUser = false;
    private boolean viewCreated = false;
    boolean pendingRefresh = false;
    /**
     * Search text used by the last fresh search; refreshList only redraws when it still equals
     * DocumentTabsFragment.searchText, and parseDocuments reports totals only while it is empty.
     */
    private String lastFilterKey = "";
    /**
     * Comma-separated ids of the selected receivers, such as "3,7"; empty means searches send no
     * receiver restriction.
     */
    String selectedIds = "";
    String filterLabel = "";
    /**
     * Count shown after the label in the filter text, taken from the first parsed item's
     * getReplyType.
     */
    int docCount = 0;
    /**
     * The two request codes tell onResultReceived whether a reply belongs to a search or to a
     * count request.
     */
    private final int searchRequestCode = 10;
    private final int countRequestCode = 11;
    private int filterType = 0;
    /**
     * Lets one search be pending at a time; set when a search starts and cleared on a search reply
     * or when no network is found.
     */
    private boolean requesting = false;
    Boolean refreshFlag = false;
    String pendingFilterKey = "";
    int selectedIndex = 0;
    int previousMessageId = 0;
    boolean popupLoading = false;
    /**
     * Makes reloadList return early; reloadList sets it and posts ClearFlagTask 300 ms later.
     */
    boolean reloading = false;

    public DocumentListFragment2() {
    }

    /**
     * With no network it shows an error, hides both spinners and, if a refresh was pending, posts
     * ReloadRunnable once after 500 ms, clearing the flag first so repeated calls post nothing
     * more. Otherwise the countDocument request goes out with code 11; if building its parameters
     * throws, the request is still sent with null parameters.
     */
    final void loadDocumentCount(String action) {
	if (!VofficeUtils.isNetworkConnected(mActivity)) {
	    DialogUtils.showError(-1, "", mActivity);
	    progressBar.setVisibility(View.GONE);
	    loadingLayout.setVisibility(View.GONE);
	    if (pendingRefresh) {
		pendingRefresh = false;
		new Handler().postDelayed(new ReloadRunnable(this),
			500);
	    }
	    return;
	}
	ApiRequest rAction = new ApiRequest();
	rAction.setRequestCode(countRequestCode);
	DocumentApi documentApi = new DocumentApi();
	Map<String, Object> param = null;
	try {
	    param = documentApi.buildCountParams();
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	rAction.execute(mActivity, param, "DocumentAction.countDocument", this);
    }

    private void updateFilter() {
	// The previous filter type and ids are kept so that a change in either clears docList at the
	// end, making the caller's next search start from an empty list.
	int previousType = filterType;
	String previousIds = selectedIds;
	boolean filterAll = false;

	// Every filter preference is keyed by GlobalInfo.userId when it is non-empty, and by
	// GlobalInfo.vof2UserId otherwise. The same choice is repeated for each key.
	if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
	    filterEnabled = VofficeUtils.getBooleanPref(mActivity,
		    GlobalInfo.userId + "fillterDoc", false);
	else
	    filterEnabled = VofficeUtils.getBooleanPref(mActivity,
		    GlobalInfo.vof2UserId + "fillterDoc",
		    false);

	if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
	    filterType = VofficeUtils.getIntPreference(mActivity,
		    "type_fillter_document"
			    + GlobalInfo.userId, 0);
	else
	    filterType = VofficeUtils.getIntPreference(mActivity,
		    "type_fillter_document"
			    + GlobalInfo.vof2UserId, 0);

	// With the filter off, receivers and list are cleared and the label comes from filterType: 0
	// picks the "all" string, 1 the "To" string and any other value the "CC" string; the method
	// returns before the change checks below.
	if (!filterEnabled) {
	    selectedIds = "";
	    if (docList != null) {
		docList.getItems().clear();
	    }
	    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
		if (!VofficeUtils.getBooleanPref(mActivity, GlobalInfo.userId
			+ "fillterDoc", false)) {
		    if (filterType == 0)
			filterLabel = mActivity.getResources().getString(
				R.string.documetReviewSign_nemu_all);
		    else if (filterType == 1)
			filterLabel = mActivity.getResources().getString(
				R.string.select_DocumentTo);
		    else
			filterLabel = mActivity.getResources().getString(
				R.string.select_DocumentCC);
		}
	    } else {
		if (!VofficeUtils.getBooleanPref(mActivity, GlobalInfo.vof2UserId
			+ "fillterDoc", false)) {
		    if (filterType == 0)
			filterLabel = mActivity.getResources().getString(
				R.string.documetReviewSign_nemu_all);
		    else if (filterType == 1)
			filterLabel = mActivity.getResources().getString(
				R.string.select_DocumentTo);
		    else
			filterLabel = mActivity.getResources().getString(
				R.string.select_DocumentCC);
		}
	    }

	    // The filter text always reads as label, space, then the count in parentheses, such as
	    // "label (12)".
	    if (filterText != null)
		filterText.setText(filterLabel + " (" + docCount + ")");
	    return;
	}

	if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
	    filterAll = VofficeUtils.getBooleanPref(mActivity,
		    "fillter_all_doc" + GlobalInfo.userId, false);
	else
	    filterAll = VofficeUtils.getBooleanPref(mActivity,
		    "fillter_all_doc" + GlobalInfo.vof2UserId, false);

	// With all receivers chosen, no ids are sent and the label again follows filterType.
	if (filterAll) {
	    selectedIds = "";
	    filterLabel = this.getResources().getString(
		    R.string.documetReviewSign_nemu_all);
	    if (filterType == 0)
		filterLabel = mActivity.getResources().getString(
			R.string.documetReviewSign_nemu_all);
	    else if (filterType == 1)
		filterLabel = mActivity.getResources().getString(
			R.string.select_DocumentTo);
	    else
		filterLabel = mActivity.getResources().getString(
			R.string.select_DocumentCC);
	} else {
	    // Selected receivers are joined as ids with ',' and names with "; ", and the trailing
	    // separator is cut off: ids 3 and 7 named A and B give "3,7" and "A; B".
	    List<FillterDocItem> receivers = VofficeUtils
		    .getUserSendDocFilters(mActivity);
	    StringBuffer selectedIdBuffer = new StringBuffer();
	    StringBuffer selectedNameBuffer = new StringBuffer();
	    if (receivers != null && receivers.size() > 0) {
		for (int j = 0; j < receivers.size(); j++) {
		    if (receivers.get(j).isSelected()) {
			selectedIdBuffer.append(receivers.get(j).getId());
			selectedIdBuffer.append(',');
			selectedNameBuffer.append(receivers.get(j).getName());
			selectedNameBuffer.append("; ");
		    }
		}
	    }
	    if (selectedIdBuffer.length() > 0)
		selectedIds = selectedIdBuffer.substring(0,
			selectedIdBuffer.length() - 1);
	    else
		selectedIds = "";

	    // When no receiver is selected the label falls back to the filterType label.
	    if (selectedNameBuffer.length() > 0)
		filterLabel = selectedNameBuffer.substring(0,
			selectedNameBuffer.length() - 2);
	    else {
		filterLabel = this.getResources().getString(
			R.string.documetReviewSign_nemu_all);
		if (filterType == 0)
		    filterLabel = mActivity.getResources().getString(
			    R.string.documetReviewSign_nemu_all);
		else if (filterType == 1)
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentTo);
		else
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentCC);
	    }

	    // A label of more than 40 characters is cut to its first 40 plus "...", 43 characters in
	    // all.
	    if (filterLabel.length() > 40)
		filterLabel = filterLabel.substring(0, 40) + "...";

	}
	if (!previousIds.equals(selectedIds) && docList != null) {
	    docList.getItems().clear();
	}

	if (previousType != filterType && docList != null) {
	    docList.getItems().clear();
	}
    }

    public static DocumentListFragment2 newInstance(int type) {
	return new DocumentListFragment2();
    }

    /**
     * Sends a search for one page starting at offset index with pageSize as the limit; the reply
     * reaches onResultReceived, which clears requesting. With no network it resets requesting at
     * once and, if a refresh was pending, posts RefreshRunnable after 500 ms and clears the flag.
     */
    final void searchDocuments(int index, String curDocType) {
	if(requesting)
	    return;
	requesting = true;
	emptyText.setVisibility(View.GONE);
	if (!VofficeUtils.isNetworkConnected(mActivity)) {
	    DialogUtils.showError(-1, "", mActivity);
	    progressBar.setVisibility(View.GONE);
	    loadingLayout.setVisibility(View.GONE);
	    if (pendingRefresh) {
		pendingRefresh = false;
		new Handler().postDelayed(
			new RefreshRunnable(this), 500);
	    }
	    requesting = false;
	    return;
	}

	requestTime = VofficeUtils.getCurrentTimestamp();
	ApiRequest rAction = new ApiRequest();
	rAction.setRequestCode(searchRequestCode);

	DocumentApi documentApi = new DocumentApi();
	Map<String, Object> param = null;
	try {
	    String searchMobile = "";
	    if (!filterEnabled)
		searchMobile = "1";
	    param = documentApi
		    .buildSearchParams(
			    curDocType,
			    DocumentTabsFragment.searchText, index
				    + "",
			    pageSize + "", selectedIds, searchMobile,
			    filterType);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	rAction.execute(mActivity, param, "DocumentAction.search", this);
    }

    /**
     * Same flow as searchDocuments, but it sends 0 where searchDocuments sends the start offset
     * and index where it sends pageSize, so with 20 items loaded one request asks for the first 20
     * again. With no network it posts FinishRefreshTask instead of RefreshRunnable.
     */
    private void searchDocumentsAt(int index, String curDocType) {
	if(requesting)
	    return;
	requesting = true;
	emptyText.setVisibility(View.GONE);
	if (!VofficeUtils.isNetworkConnected(mActivity)) {
	    DialogUtils.showError(-1, "", mActivity);
	    progressBar.setVisibility(View.GONE);
	    loadingLayout.setVisibility(View.GONE);
	    if (pendingRefresh) {
		pendingRefresh = false;
		new Handler().postDelayed(new FinishRefreshTask(this), 500);
	    }
	    requesting = false;
	    return;
	}

	requestTime = VofficeUtils.getCurrentTimestamp();

	ApiRequest rAction = new ApiRequest();
	rAction.setRequestCode(searchRequestCode);

	DocumentApi documentApi = new DocumentApi();
	Map<String, Object> param = null;
	try {
	    String searchMobile = "";
	    if (!filterEnabled)
		searchMobile = "1";
	    param = documentApi
		    .buildSearchParams(
			    curDocType,
			    DocumentTabsFragment.searchText, 0 + "",
			    index + "", selectedIds, searchMobile,
			    filterType);
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	rAction.execute(mActivity, param, "DocumentAction.search", this);
    }

    /**
     * With no refresh pending and items already shown, an unchanged search text only redraws,
     * while a new search text clears the list and requests the first page and the count. An empty
     * list or a pending refresh always restarts from offset 0; the spinner shows only when no
     * refresh is pending.
     */
    final void refreshList() {
	refreshing = false;
	if (!pendingRefresh) {
	    if (docList != null && docList.getItems().size() > 0) {

		progressBar.setVisibility(View.GONE);
		if (lastFilterKey
			.equals(DocumentTabsFragment.searchText)) {
		    docAdapter.notifyDataSetChanged();
		    return;
		}
		lastFilterKey = DocumentTabsFragment.searchText;

		progressBar.setVisibility(View.VISIBLE);

		itemIndex = 0;

		docList.getItems().clear();
		docAdapter.notifyDataSetChanged();

		loadDocumentCount(savedAction);
		currentCount = 0;

		searchDocuments(0, docType);

		pendingRefresh = false;
		return;
	    }
	}

	if (!pendingRefresh) {
	    progressBar.setVisibility(View.VISIBLE);
	    pullList.onRefreshComplete();
	    if (docList != null && docList.getItems() != null) {
		docList.getItems().clear();
	    }
	    docAdapter.notifyDataSetChanged();
	} else {
	    progressBar.setVisibility(View.GONE);
	}

	itemIndex = 0;

	lastFilterKey = DocumentTabsFragment.searchText;

	currentCount = 0;

	// If pendingRefresh is still set and there is no network, searchDocuments posts its retry and
	// clears the flag, so the following count call does not post a second retry.
	searchDocuments(0, docType);

	loadDocumentCount(savedAction);

	pendingRefresh = false;
    }

    /**
     * The list and adapter are created only when null, so they outlive a recreated view; the
     * adapter is given docList's items, so clearing docList and calling notifyDataSetChanged
     * updates the screen. mActivity must already be set by onAttach.
     */
    private void initViews(View v) {
	emptyText = (TextView) v.findViewById(R.id.tvNodata);
	loadingLayout = (LinearLayout) v.findViewById(R.id.ll_loading);
	pullList = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
	progressBar = (ProgressBar) v.findViewById(R.id.prBar);

	pullList.setOnRefreshListener(new RefreshListener(this));
	pullList.setOnScrollListener(new ListScrollListener(this));

	if (docList == null)
	    docList = new ItemList();
	if (docAdapter == null) {
	    docAdapter = new DocumentAdapter(getActivity(),
		    docList.getItems(), this, DOC_TYPE, false);
	}

	if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
	    if (!VofficeUtils.getBooleanPref(mActivity, GlobalInfo.userId
		    + "fillterDoc", false)) {
		if (filterType == 0)
		    filterLabel = mActivity.getResources().getString(
			    R.string.documetReviewSign_nemu_all);
		else if (filterType == 1)
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentTo);
		else
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentCC);
	    }
	} else {
	    if (!VofficeUtils.getBooleanPref(mActivity, GlobalInfo.vof2UserId
		    + "fillterDoc", false)) {
		if (filterType == 0)
		    filterLabel = mActivity.getResources().getString(
			    R.string.documetReviewSign_nemu_all);
		else if (filterType == 1)
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentTo);
		else
		    filterLabel = mActivity.getResources().getString(
			    R.string.select_DocumentCC);
	    }
	}
	pullList.setAdapter(docAdapter);
	filterLayout = (LinearLayout) v.findViewById(R.id.lnFillter);
	filterText = (TextView) v.findViewById(R.id.tvFillter);
	filterText.setText(filterLabel + " (" + docCount + ")");
	filterLayout.setVisibility(View.VISIBLE);
	filterIcon = (ImageView) v.findViewById(R.id.imgFillter);
	filterIcon.setOnClickListener(new FilterOpenListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// updateFilter runs before initViews so the label and ids are ready when the filter text is
	// first drawn; viewCreated is set last, so an earlier setUserVisibleHint only records
	// visibility and the refresh happens here.
	View rootView = inflater.inflate(R.layout.document_doc_list,
		container, false);
	updateFilter();

	initViews(rootView);

	if (visibleToUser) {
	    refreshList();
	}

	viewCreated = true;
	return rootView;
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A status other than 200 hides the progress bar, ends any pull refresh and shows the body as
     * an error, or error 404 when the body is empty; a 200 reply is parsed into the list.
     */
    void handleResponse(ApiResponse response) {

	loadingLayout.setVisibility(View.GONE);

	if (response.getStatusCode() != 200) {
	    progressBar.setVisibility(View.GONE);
	    if (pullList.isRefreshing()) {
		pullList.onRefreshComplete();
	    }
	    if (response.getBody() != null
		    && response.getBody().length() > 0)
		DialogUtils.showError(
			-100, response.getBody(),
			mActivity);
	    else
		DialogUtils.showError(404,
			"", mActivity);
	} else {
	    parseDocuments(response);
	}
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
	switch (requestCode) {
	case searchRequestCode:
	    handleResponse(response);

	    // Request timing is logged only for users listed in user_vip
	    if (mActivity
		    .getResources()
		    .getString(R.string.user_vip)
		    .contains(
			    "," + GlobalInfo.userCode
				    + ",")) {
		VofficeUtils.logErrorAction(
			mActivity,
			"DocumentAction.search",
			requestTime,
			VofficeUtils
				.getCurrentTimestamp(), "",
			response.getStatusCode() + "");
	    }
	    requesting = false;
	    break;
	case countRequestCode:
	    // Count replies are handed to DocumentApi together with resultListener, which receives the
	    // updated counts.
	    DocumentApi documentApi = new DocumentApi();
	    documentApi.updateCounts(response, resultListener,
		    mActivity);
	    break;
	}

    }

    @Override
    public void onMenuItemClick(int itemId, String key) {
	resultListener.onNamedAction(itemId, key);
    }

    /**
     * Clears the list and requests the count and the first page, since currentCount was just set
     * to 0; the reloading flag makes calls in the following 300 ms return early.
     */
    public void reloadList() {
	if (reloading)
	    return;
	new Handler().postDelayed(new ClearFlagTask(this), 300);
	lastFilterKey = DocumentTabsFragment.searchText;
	refreshing = false;
	currentCount = 0;
	reloading = true;
	progressBar.setVisibility(View.VISIBLE);
	docList.getItems().clear();
	docAdapter.notifyDataSetChanged();

	loadDocumentCount(docType);

	searchDocuments(currentCount, docType);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Refreshes only after the view exists; before that, onCreateView performs the refresh when it
     * sees the fragment is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
	super.setUserVisibleHint(isVisibleToUser);
	this.visibleToUser = isVisibleToUser;
	if (visibleToUser && viewCreated) {
	    updateFilter();
	    refreshList();
	}
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// Attaching to an activity that is not a VOfficeActivity throws ClassCastException here.
	mActivity = (VOfficeActivity) activity;
    }

    /**
     * The first three action ids reload the list at its current length, replacing the items
     * because refreshing is false. 20451804 with a value expands every item whose message id
     * equals it; without a value it either rebuilds the adapter and refreshes, or expands the
     * selected item and all items sharing its message id.
     */
    public void onActionEvent(int actionId, String value) {
	switch (actionId) {
	case 20451801:
	case 20451802:
	case 20451803:
	    refreshing = false;
	    int size = docList.getItems().size();
	    searchDocumentsAt(size, docType);
	    loadDocumentCount(savedAction);
	    break;
	case 20451804:

	    int previousSelected = docAdapter.getSelectedPosition();

	    if (visibleToUser && value.length() > 0
		    && docAdapter.getItems().size() > 0) {
		for (int i = 0; i < docAdapter.getItems().size(); i++) {
		    if (value.equalsIgnoreCase(""
			    + ((MessageDetail) docAdapter.getItems()
				    .get(i)).getMessageId())) {
			((MessageDetail) docAdapter.getItems().get(i))
				.setExpanded(true);
		    }
		}
	    } else {

		// Hidden fragment, no selection or an empty adapter: a new adapter is built on the cleared
		// list and pendingRefresh makes refreshList take its full restart branch with the spinner
		// hidden; the break skips the final notify.
		if (!visibleToUser || previousSelected < 0
			|| docAdapter.getItems().size() <= 0) {

		    if (docList != null) {
			currentCount = 0;
			pendingRefresh = true;
			refreshFlag = true;
			docList.getItems().clear();
			docAdapter = new DocumentAdapter(
				mActivity, docList.getItems(), this, 0, false);
			pullList.setAdapter(docAdapter);
			refreshList();
		    }
		    break;

		} else {
		    ((MessageDetail) docAdapter.getItems().get(
			    previousSelected)).setExpanded(true);

		    for (int i = 0; i < docAdapter.getItems().size(); i++) {
			if (((MessageDetail) docAdapter.getItems().get(i))
				.getMessageId() == ((MessageDetail) docAdapter
				.getItems().get(previousSelected))
				.getMessageId()) {
			    ((MessageDetail) docAdapter.getItems().get(i))
				    .setExpanded(true);
			}
		    }
		}
	    }
	    docAdapter.notifyDataSetChanged();
	    break;
	}
    }

    @Override
    public void onBack() {

    }

    public void setResultListener(IndexedActionListener listener) {
	resultListener = listener;
    }

    /**
     * A body that is not a JSON array leaves the parsed list empty; the total is reported only
     * without receivers, search text or filter type, and with filterEnabled set.
     */
    void parseDocuments(ApiResponse response) {
	ItemList listItem = new ItemList();
	try {
	    listItem.parseItems(new JSONArray(response.getBody()));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	if (listItem.getItems().size() > 0) {
	    docCount = ((MessageDetail) listItem.getItems().get(0)).getReplyType();

	    filterText.setText(filterLabel + " (" + docCount + ")");

	    if (selectedIds.length() == 0 && filterEnabled
		    && lastFilterKey.length() == 0 && filterType == 0) {
		totalCount = docCount;
		resultListener.onIndexSwapped(docCount, DOC_TYPE);
	    }
	} else if (docList.getItems().size() == 0) {
	    docCount = 0;
	    filterText.setText(filterLabel + " (" + 0 + ")");
	}

	// Replacing keeps numbering from itemIndex: after a reset to 0, three items get 1, 2 and 3.
	// Appending continues it: with itemIndex 20, five new items get 21 to 25.
	if (!refreshing) {
	    if (listItem.getItems().size() > 0) {
		emptyText.setVisibility(View.GONE);
		docList.getItems().clear();
		for (int i = 0; i < listItem.getItems().size(); i++) {
		    itemIndex++;
		    docList.getItems().add(listItem.getItems().get(i));
		    ((MessageDetail) docList.getItems().get(i)).setPageMode(itemIndex);
		}

	    } else {
		emptyText.setVisibility(View.VISIBLE);
		docList.getItems().clear();
	    }
	} else {
	    for (int i = 0; i < listItem.getItems().size(); i++) {
		itemIndex++;
		docList.getItems().add(listItem.getItems().get(i));
		((MessageDetail) docList.getItems().get(docList.getItems().size() - 1)).setPageMode(itemIndex);
	    }
	}

	// true when the last page came back shorter than the page size
	hasMore = listItem.getItems().size() < pageSize ? true : false;
	// currentCount follows the list size so later offsets start after the loaded items.
	currentCount = docList.getItems().size();
	refreshFlag = false;
	docAdapter.notifyDataSetChanged();
	progressBar.setVisibility(View.GONE);
	if (pullList.isRefreshing()) {
	    pullList.onRefreshComplete();
	}
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	VofficeUtils.setAppLocale(mActivity);
    }

    /**
     * The adapter reloads its items; unless the result is OK or the user's is_edit preference is
     * set, only a redraw follows. Otherwise the filter is reread and fillter_all_doc is saved as
     * true exactly when no receiver ids are selected, so the next updateFilter takes its
     * all-receivers branch.
     */
    public void onEditResult(int resultCode) {

	docAdapter.refreshItems();
	boolean isEdit = false;

	if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
	    isEdit = VofficeUtils.getBooleanPref(mActivity, "is_edit"
		    + GlobalInfo.userId, false);
	else
	    isEdit = VofficeUtils.getBooleanPref(mActivity, "is_edit"
		    + GlobalInfo.vof2UserId, false);

	if(resultCode != Activity.RESULT_OK && !isEdit){
	    docAdapter.notifyDataSetChanged();
	    return;
	}
	
	updateFilter();

	if (selectedIds.length() == 0) {
	    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
		VofficeUtils.saveBoolean(mActivity, "fillter_all_doc"
			+ GlobalInfo.userId, true);
	    else
		VofficeUtils.saveBoolean(mActivity, "fillter_all_doc"
			+ GlobalInfo.vof2UserId, true);
	} else {
	    if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
		VofficeUtils.saveBoolean(mActivity, "fillter_all_doc"
			+ GlobalInfo.userId, false);
	    else
		VofficeUtils.saveBoolean(mActivity, "fillter_all_doc"
			+ GlobalInfo.vof2UserId, false);
	}

	// The count and first-page search are sent, then the list is cleared and the spinner shown
	// until parseDocuments hides it.
	loadDocumentCount(savedAction);
	currentCount = 0;
	searchDocuments(0, docType);

	pendingRefresh = false;

	docList.getItems().clear();
	docAdapter.notifyDataSetChanged();

	progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the adapter's selected item, lowers the unfiltered total by one and reports the new
     * total to resultListener.
     */
    @Override
    public void onOptionSelected(MessageDetail item) {
	docAdapter.getItems().remove(docAdapter.getSelectedPosition());
	totalCount -= 1;
	resultListener.onIndexSwapped(totalCount, DOC_TYPE);
	docAdapter.notifyDataSetChanged();
    }

}
