/*
 * Shows a paged, pull-to-refresh list of documents for one category and switches to a keyword
 * search list whenever SignTabFragment.searchText is non-empty. loadData picks the branch,
 * loadDocumentList or loadSearchList resets state and calls loadPage, and the reply returns
 * through onResultReceived to handleListResponse or handleSearchResponse. Those handlers append
 * parsed rows and update the paging flags. A separate count request feeds documentCount or
 * pendingIndex to the callback and to the activity's sign badge. isRequesting, isRefreshing and
 * isLoading are shared with helper listener classes and gate when a new load may start.
 */
package com.sellador.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.model.ItemData;
import com.weltania.model.DocumentItem;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SellaDorFragment extends Fragment implements ChoiceListener,
		View.OnClickListener, ResultListener, View.OnLongClickListener {

	/**
	 * Rows of the plain list; the adapter holds this same list, so handleListResponse appends to
	 * it and then only calls notifyDataSetChanged.
	 */
	List<DocumentItem> documents;
	PullToRefreshListView listView;
	/**
	 * Rows of the keyword search; loadSearchList creates it lazily and hands it to the adapter in
	 * place of documents.
	 */
	List<DocumentItem> searchResults;
	SignListAdapter adapter;
	VOfficeActivity activity;
	/**
	 * True during a pull refresh; old rows are kept until a 200 reply arrives, so the list is not
	 * blanked while refreshing.
	 */
	boolean isRefreshing = false;
	/**
	 * Guards against a second load: onCreateView, setUserVisibleHint and refresh call loadData
	 * only while it is false, and page replies and the no-network path in loadPage clear it.
	 */
	boolean isRequesting = false;
	IndexedActionListener callback;
	/**
	 * Keyword of the loaded search; a non-empty value makes onResultReceived route page replies to
	 * handleSearchResponse.
	 */
	String keyword = "";
	int categoryId = 0;
	/**
	 * Total for the plain list, taken from the count reply or from the row count once paging ends;
	 * reported to the callback and the sign badge.
	 */
	public int documentCount = 0;

	int lastFirstVisible=0;
	boolean scrollingDown=false;
	protected int pageSize = GlobalInfo.listLimit;
	protected int pageIndex = 0;
	/**
	 * Set when a page adds nothing or the list still holds fewer than 20 rows.
	 */
	Boolean hasNoMoreData = false;
	protected Boolean isLoading = false;

	private boolean viewCreated = false;

	boolean isStarted = false;
	LinearLayout loadingLayout;
	private ImageView signAllButton;
	private ImageView closeButton;
	private ProgressBar progressBar;
	private TextView emptyView;
	Dialog loadingDialog;
	BroadcastReceiver afterSignReceiver = new SignResultReceiver(this);
	private final int listRequestCode = 12;
	/**
	 * Carries the id string from getProcessedIds into the next parseUnique call; starts as a
	 * single comma and is reset to it whenever the list restarts.
	 */
	private String idSeparator = ",";
	private String searchIdSeparator = ",";
	public static boolean isVisible;
	private boolean keepExisting = false;
	boolean canDrawOverlays = true;
	
	public static SellaDorFragment newInstance() {
		SellaDorFragment fragment = new SellaDorFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VOfficeActivity; any other activity throws ClassCastException here.
		this.activity = (VOfficeActivity) activity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// get language configure
		VofficeUtils.setAppLocale(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_ky:
			break;
		case R.id.img_close:
			break;
		}
	}

	@Override
	public void onChoiceMade(int requestCode, String chosenName,
							 boolean cancelable, boolean multiChoice) {

	}

	@Override
	public void onConfirmed(int requestCode, String message, boolean success,
								  boolean showMessage, int position) {
		// The message is shown even when the fragment is detached or the action failed; only the
		// tab refresh needs an attached activity and success.
		if (showMessage)
			DelayedDialogHelper.showMessageDelayed(activity, message);
		if (getActivity() == null)
			return;
		if (!success)
			return;
		activity.refreshTab(categoryId, "tab_sign", 0, position);
	}

	final void loadSearchResults()
	{
		// Without a network connection the count is skipped and the indicators are hidden; a
		// running pull refresh posts ListRefreshRunnable after 500 ms.
		if(!VofficeUtils.isNetworkConnected(activity))
		{
			DialogUtils.showError(-1,"",activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if(isRefreshing)
			{
				isRefreshing = false;
				new Handler().postDelayed(new ListRefreshRunnable(this), 500);
			}
			return;
		}
		lastSearchTime = new Date();
		ItemData item = new ItemData();
		item.id = 15811175;
		ResultParser parser = new ResultParser();
		ApiRequest request = new ApiRequest();
		// The reply to this code is parsed by onResultReceived as a whole-number count, not as
		// rows.
		request.setRequestCode(15811175);
		Map<String, Object> searchMap =  parser.buildCountFilterMap("0", "" + categoryId, keyword, "" + GlobalInfo.roleId, "", "", "", "-1", "1");
		request.execute(activity,searchMap,"textAction.searchText", this);
	}
	
	final void loadPage(int skip)
	{
		lastFetchTime = new Date();
		// Cancels the earlier page request before a new one replaces it in searchRequest.
		if(searchRequest != null)
			searchRequest.cancel(true);
		if(!VofficeUtils.isNetworkConnected(activity))
		{
			DialogUtils.showError(-1,"",activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if(isRefreshing)
			{
				isRefreshing = false;
				new Handler().postDelayed(new FragmentListRefreshRunnable(this), 500);
			}
			isRequesting = false;
			return;
		}
		// startTime is read in onResultReceived when the reply is logged for listed users.
		startTime=VofficeUtils.getCurrentTimestamp();
		ItemData item = new ItemData();
		item.id = 12;
		ResultParser parser = new ResultParser();
		searchRequest = new ApiRequest();
		searchRequest.setRequestCode(12);
		Map<String, Object> searchMap;
		// Category 0 filters by roleId and typeFilter; any other category filters by groupId with
		// no type filter.
		if (categoryId == 0)
			searchMap = parser.buildCountFilterMap("0", "" + categoryId, keyword, "" + GlobalInfo.roleId,
					"" + pageSize, "" + skip, 1 + "", "" + SignTabFragment.typeFilter, "0");
		else
			searchMap = parser.buildCountFilterMap("0", "" + categoryId, keyword, GlobalInfo.groupId,
					"" + pageSize, "" + skip, 1 + "", "", "0");
		searchRequest.execute(activity,searchMap,"textAction.searchText", this);
	}
	
	final void loadData()
	{

		isLoading = false;
		// The centre progress bar appears only for ordinary loads; a pull refresh leaves it
		// hidden.
		if(!isRefreshing)
			progressBar.setVisibility(View.VISIBLE);
		else
			progressBar.setVisibility(View.GONE);
		String searchText = SignTabFragment.searchText;
		if(searchText != null && searchText.length()>0)
		{
			loadSearchList();
			return;
		}
		// Clearing keyword makes the next page reply go to handleListResponse.
		keyword = "";
		loadDocumentList();
	}

	private void loadDocumentList()
	{
		// Rows are cleared only for a fresh load; during a refresh handleListResponse clears them
		// once a 200 reply arrives.
		if(!isRefreshing && !keepExisting)
			documents.clear();
		
		if(adapter == null)
		{
			adapter = new SignListAdapter(activity,documents,selectedItems,this,true,true,1,true);
			listView.setAdapter(adapter);
		}
		else
			adapter.setItems(documents);
		emptyView.setVisibility(View.GONE);
		if(!keepExisting)
			pageIndex = 0;
		// A refresh clears the tab badge instead of asking for a count; the count request runs
		// only for a fresh load with typeFilter -1.
		if(isRefreshing)
		{
			if(SignTabFragment.typeFilter == -1)
				activity.clearTabBadge(categoryId, "tab_sign");

		}
		else
		{
			if(SignTabFragment.typeFilter == -1)
				loadSearchResults();
		}
		// Resetting to a lone comma restarts the id string that parseUnique and getProcessedIds
		// carry from page to page.
		idSeparator = ",";
		loadPage(pageIndex);
	}
	
	private void loadSearchList()
	{
		if(searchResults == null)
			searchResults = new ArrayList<DocumentItem>();
		
		// A new keyword resets noMoreResults and drops old results; an unchanged keyword still
		// drops them unless a refresh is running.
		if(!keyword.equals(SignTabFragment.searchText))
		{
			keyword = SignTabFragment.searchText;
			noMoreResults = false;
			searchResults.clear();
		}
		if(!isRefreshing)
			searchResults.clear();
		
		emptyView.setVisibility(View.GONE);
		// resultCount 0 makes the first search page start at offset 0.
		resultCount = 0;
		if(adapter == null)
		{
			adapter = new SignListAdapter(activity,searchResults,selectedItems,this,true,true,1,true);
			listView.setAdapter(adapter);
		}
		else
			adapter.setItems(searchResults);
		searchIdSeparator = ",";
		loadPage(resultCount);
	}
	
	private void initViews(View view)
	{
		loadingLayout = (LinearLayout)view.findViewById(R.id.ll_loading);
		signAllButton = (ImageView)view.findViewById(R.id.img_ky);
		signAllButton.setOnClickListener(this);
		signAllButton.setOnLongClickListener(this);
		closeButton = (ImageView)view.findViewById(R.id.img_close);
		closeButton.setOnClickListener(this);
		closeButton.setOnLongClickListener(this);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		
		emptyView = (TextView) view.findViewById(R.id.tvNodata);
		listView.setOnRefreshListener(new RefreshListener(this));

		listView.setOnScrollListener(new ListScrollListener4(this));
		if(documents == null)
			documents = new ArrayList<DocumentItem>();
		if(adapter == null)
			adapter = new SignListAdapter(activity,documents,selectedItems,this,true,true,1,true);
		listView.setAdapter(adapter);
		// The 70 dp top padding is converted to pixels, e.g. 140 px on a screen with density 2.0.
		listView.getRefreshableView().setPadding(0, dpToPx(70), 0, 0);

	}
	private int dpToPx(int dp) {
		Resources r = activity.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());

		return px;
	}

	public int pxToDp(int px) {
		// Example: 140 px at 320 dpi gives 140 / (320 / 160) = 70 dp.
		return Math.round(px / (getResources().getDisplayMetrics().densityDpi / 160f));
	}
	
	/**
	 * Handles a page reply for the plain list: hides the indicators, reports a non-200 status as
	 * an error, parses the JSON array through parseUnique and appends the rows to documents.
	 */
	private void handleListResponse(ApiResponse response)
	{
		loadingLayout.setVisibility(View.GONE);
		isRequesting = false;
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);

		if (isRefreshing) {
			isRefreshing = false;
			listView.onRefreshComplete();
			if (documents != null && response.getStatusCode() == 200)
				documents.clear();
		}


		if (response.getStatusCode() != 200) {
			// show error dialog
			DialogUtils.showError(100,response.getBody(),
					this.activity);
			isLoading = false;
			return;
		}

		// Selection is read before the new rows are added, so allSelected reflects only the rows
		// already shown.
		boolean selectedAll = allSelected();
		int selectedCount = countSelected();

        JSONArray body = null;
        try {
            body = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

		List<DocumentItem> result = new ArrayList<DocumentItem>();
		try {
			DocumentItem itemDataModel = new DocumentItem();
            result = itemDataModel.parseUnique(body,idSeparator);
			idSeparator = itemDataModel.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// When every shown row is selected, new rows are highlighted as well, up to 50 selected in
		// total; e.g. with 30 already selected only the first 20 new rows are.
		if(selectedAll)
		{
			int limit = 50 - selectedCount;
			for(int i =0; i<result.size();i++)
			{
				if(i<limit)
					result.get(i).setHighlighted(true);
			}
		}

		if (result != null) {
			if (documents == null)
				documents = new ArrayList<DocumentItem>();
			documents.addAll(result);
		}

		if (result == null || result.size() == 0 ) {
			hasNoMoreData = true;
		} else {

			// The offset advances only once the list holds at least 20 rows, and a shorter list
			// counts as complete; e.g. a first page of 15 rows sets hasNoMoreData and leaves
			// pageIndex at 0.
			if(documents.size() >= 20)
			{
				pageIndex +=result.size();
				hasNoMoreData = false;
			}
			
			else
				hasNoMoreData = true;
		}
		adapter.notifyDataSetChanged();
		if (documents != null && documents.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		isRequesting = false;
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		// When paging ends, the loaded row count becomes the total; the callback and badge are
		// told only if it changed and typeFilter is -1.
		if(documents != null && hasNoMoreData)
		{
			if(documentCount != documents.size() && SignTabFragment.typeFilter == -1)
			{
				documentCount = documents.size();
				callback.onIndexSwapped(documentCount, 0);
				activity.updateSignBadge(documentCount,categoryId);
			}
		}
	}
	
	/**
	 * Search counterpart of handleListResponse, with the same indicator and error handling. Rows
	 * go to searchResults, the id string goes to searchIdSeparator, and resultCount becomes the
	 * next offset.
	 */
	private void handleSearchResponse(ApiResponse response)
	{
		loadingLayout.setVisibility(View.GONE);
		isRequesting = false;
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);

		if (isRefreshing) {
			isRefreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null && response.getStatusCode() == 200)
				searchResults.clear();
		}


		if (response.getStatusCode() != 200) {
			// show error dialog
			DialogUtils.showError(100,response.getBody(),
					this.activity);
			isLoading = false;
			return;
		}

		boolean selectedAll = allSelected();
		int selectedCount = countSelected();
        JSONArray body = null;
        try {
            body  = new JSONArray(response.getBody());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

		List<DocumentItem> result = new ArrayList<DocumentItem>();
		try {
			DocumentItem itemDataModel = new DocumentItem();
            result = itemDataModel.parseUnique(body,searchIdSeparator);
			searchIdSeparator = itemDataModel.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		if(selectedAll)
		{
			int limit = 50 - selectedCount;
			for(int i =0; i<result.size();i++)
			{
				if(i<limit)
					result.get(i).setHighlighted(true);
			}
		}
		
		if (result != null) {
			searchResults.addAll(result);
		}

		// Unlike the plain list, any non-empty page keeps search paging open, and no total or
		// badge is updated here.
		if (result == null || result.size() == 0 ) {
			noMoreResults = true;
		} else {
			resultCount =searchResults.size();
			noMoreResults = false;
		}
		
		adapter.notifyDataSetChanged();
		if (searchResults != null && searchResults.size() == 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		isRequesting = false;
		isLoading = false;
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * True only when the active list (documents with empty search text, searchResults otherwise)
	 * is non-empty and every row is highlighted; an empty or null list gives false.
	 */
	private boolean allSelected()
	{
		String searchText = SignTabFragment.searchText;
		if (searchText == null || searchText.length() == 0)
		{
			if(documents != null && documents.size()>0)
			{
				for(int i =0; i<documents.size(); i++)
				{
					if(!documents.get(i).getHighlighted())
						return false;
				}
			}
			else
				return false;
		}
		else
		{
			if(searchResults != null && searchResults.size()>0)
			{
				for(int i =0; i<searchResults.size(); i++)
				{
					if(!searchResults.get(i).getHighlighted())
						return false;
				}
			}
			else 
				return false;
		}
		return true;
	}
	
	/**
	 * Counts highlighted rows in the same list that allSelected checks; a null list gives 0.
	 */
	private int countSelected()
	{
		int selectedCount = 0;
		String searchText = SignTabFragment.searchText;
		if (searchText == null || searchText.length() == 0)
		{
			if(documents != null)
			{
				for(int i =0; i<documents.size(); i++)
				{
					if(documents.get(i).getHighlighted())
						selectedCount ++ ;
				}
			}
			else
				return 0;
		}
		else
		{
			if(searchResults != null)
			{
				for(int i =0; i<searchResults.size(); i++)
				{
					if(searchResults.get(i).getHighlighted())
						selectedCount ++;
				}
			}
			else
				return 0;
		}
		return selectedCount;
	}
	
	public void setAllChecked(boolean isCheck){
		adapter.selectAll(isCheck);
	}
	/**
	 * Selected items passed to each adapter this fragment creates; containsItem and removeItem
	 * match entries by senderId.
	 */
	private List<DocumentItem> selectedItems = new ArrayList<DocumentItem>();

	public boolean containsItem(String itemId) {
		boolean contains = false;
		for (int i = 0; i < selectedItems.size(); i ++) {
			if (selectedItems.get(i).getSenderId().equals(itemId)){
				contains = true;
				break;
			}
		}
		return contains;
	}

	public void removeItem(String itemId){
		for (int i = 0; i < selectedItems.size(); i ++) {
			if (selectedItems.get(i).getSenderId().equals(itemId)){
				selectedItems.remove(i);
			}
		}
	}

	/**
	 * signType is not used. The rows are cleared and reloaded only when no load is running;
	 * otherwise the running request fills them.
	 */
	public void refresh(int signType)
	{
		if (!isRequesting) {
			documents.clear();
			adapter.notifyDataSetChanged();
			isRequesting = true;
			loadData();
		} else if (!isRefreshing){
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void showConfirmDialog(String message)
	{
		// Builds a dialog that back and outside touches cannot cancel; its confirm button is wired
		// to DismissDialogListener.
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.popup_setting_otp_confirm, null);
		Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		dialog.show();
		TextView confirmButton = (TextView) dialogView.findViewById(R.id.tv_confirm);
		((TextView) dialogView.findViewById(R.id.tile)).setText(message);
		confirmButton.setOnClickListener(new DismissDialogListener(this, dialog));
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.document_sign_list, container,
				false);

		// Settings.canDrawOverlays exists only from Android M; older versions keep the default
		// true.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			canDrawOverlays = Settings.canDrawOverlays(activity);
		showLoadingDialog();

		initViews(view);

		// A failed registration is logged and the view is still built; onDestroyView unregisters
		// the same receiver.
		try {
			IntentFilter filter = new IntentFilter("aftersign");
			activity.registerReceiver(afterSignReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		viewCreated = true;
		// The first load starts here unless one is already running; in that case only the progress
		// bar is shown, and only with a network connection.
		if (!isRequesting) {
			isRequesting = true;
			loadData();
		} else if (!isRefreshing){
			if (VofficeUtils.isNetworkConnected(activity))
				progressBar.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Builds the loading dialog on the first call only; this method does not show it.
	 */
	private void showLoadingDialog(){

		if(loadingDialog != null)
			return;
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.loading_view, null);
		loadingDialog = new Dialog(activity, R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(dialogView);
		TextView title = (TextView) dialogView.findViewById(R.id.title_progress);
		title.setText(getResources().getString(R.string.TEXT_LOADING));

		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		loadingDialog.setOnKeyListener(new DialogBackKeyListener(this));
	}

	@Override
	public void onDestroyView() {
		activity.unregisterReceiver(afterSignReceiver);
		super.onDestroyView();

	}

	@Override
	public void onDetach() {
		// isVisible is static, so this flag is shared by every instance of the fragment.
		isVisible = false;
		super.onDetach();
	}

	@Override
	public boolean onLongClick(View v) {
		String message = "";
		switch (v.getId()) {
		case R.id.img_ky:
			message = getResources().getString(R.string.title_multi_sign);
			VofficeUtils.showToastAboveView(activity, message, v);
			break;
		case R.id.img_close:
			message = getResources().getString(R.string.title_unmulti_sign);
			VofficeUtils.showToastAboveView(activity, message, v);
			break;
		}
		return true;
	}


	int pendingIndex= 0;
	int resultCount = 0;
	boolean noMoreResults = false;
	
	/**
	 * While a keyword is set the count goes to pendingIndex, leaving documentCount as the plain
	 * list's total.
	 */
	public void setTotalCount(int count) {
		if(keyword != null && keyword.length()>0)
			pendingIndex = count;
		else
		{
			documentCount = count;
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		
		isStarted = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
	}

	// Removes the most recently signed document, searching backwards from the given position
	public void removeSignedItem(int position)
	{
		// Walks down from position and removes the first row whose senderId matches
		// VofficeUtils.getSignId(); positions past the end compare as an empty string. After a
		// removal the callback gets the unchanged documentCount unless it is zero, and if no row
		// matches nothing changes.
		String signedId = VofficeUtils.getSignId();
		while (position >= 0)
		{
			String itemId = adapter.getItems().size() > position
					? ((DocumentItem) adapter.getItems().get(position)).getSenderId() : "";
			if (!itemId.equals(signedId))
			{
				position--;
				continue;
			}
			adapter.getItems().remove(position);
			adapter.notifyDataSetChanged();
			if (documentCount == 0)
				return;
			callback.onIndexSwapped(documentCount, 0);
			break;
		}
	}


	@Override
	public void onDismissed() {

	}

	public void setCallback(IndexedActionListener callback)
	{
		this.callback = callback;
	}

	int lastCount = 0;
	
	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
	}

	Date lastFetchTime;
	Date lastSearchTime;
	String startTime;
	
	ApiRequest searchRequest;
	int nullCount = 0;
	/**
	 * With empty search text, cancels any page request, drops the search state and reloads the
	 * plain list; otherwise reloads the search list and asks for a fresh count.
	 */
	public void reloadList() {

		progressBar.setVisibility(View.VISIBLE);
		isRequesting = true;
		String searchText = SignTabFragment.searchText;
		if(searchText == null || searchText.length() ==0)
		{
			keyword = "";
			if(searchResults != null)
				searchResults.clear();
			if(searchRequest != null)
			{
				searchRequest.cancel(true);
				searchRequest = null;
			}
			loadDocumentList();
		}
		else
		{
			loadSearchList();
			loadSearchResults();
		}
	}

	@Override
	public void onResultReceived(int requestId, ApiResponse response) {
		switch(requestId)
		{
		// Page replies are routed by keyword, which loadData and loadSearchList set before the
		// request.
		case 12:
			if(keyword != null && keyword.length()>0)
				handleSearchResponse(response);
			else
				handleListResponse(response);
			// The reply is logged only when the user code, wrapped in commas, appears in the
			// user_vip string.
			if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ","))
                VofficeUtils.logErrorAction(activity, "textAction.searchText", startTime, VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode() + "");
            break;
		// Count reply: the body is parsed as an integer, going to pendingIndex with a keyword and
		// to documentCount otherwise; if parsing fails the previous value is kept and still
		// reported.
		case 15811175:
			String countValue = response.getBody().toString().trim();
			if(countValue != null && countValue.length() > 0)
			{
				if(keyword != null && keyword.length()>0)
				{
					try {
						pendingIndex = Integer.valueOf(countValue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					callback.onIndexSwapped(pendingIndex, 0);
				}
				else
				{
					try {
						documentCount = Integer.valueOf(countValue);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (callback != null)
						callback.onIndexSwapped(documentCount, 0);
				}
				// The badge is refreshed from documentCount only while no search text is set.
				if(SignTabFragment.searchText.length() == 0)
					activity.updateSignBadge(documentCount,categoryId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only once the view exists; before that, onCreateView starts the first load.
		if (isVisibleToUser && viewCreated) {
			if (!isRequesting) {
				isRequesting = true;
				loadData();
			} else if (!isRefreshing){
				if (VofficeUtils.isNetworkConnected(activity))
					progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
