/*
 * Shows a pull-to-refresh list of documents to sign. It switches between the plain list in items
 * and the search list in searchResults, depending on the static search text held by
 * ElectronicSignFragment. Loads go through requestData, which sets pageIndex as the request code.
 * onResultReceived sends codes 0 and 2 to handleResponse, which parses the JSON body into
 * onListLoaded or onSearchLoaded, and treats code 1 as a count for the pager callback. isLoading
 * stops reloadList from starting twice, and isPullRefreshing decides whether rows are kept until
 * new data arrives and whether the progress bar shows.
 */
package com.pelrito.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
import com.weltania.model.DocumentItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.sellador.ui.ResultParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Document sign list fragment.
 */
public class SignListFragment2 extends Fragment implements ChoiceListener, ResultListener {

	int lastFirstVisible = 0;
	boolean scrollingDown = false;

	PullToRefreshListView listView;
	DocumentAdapter adapter;
	List<DocumentItem> items;
	List<DocumentItem> searchResults;
	protected int pageSize = GlobalInfo.listLimit;
	/**
	 * Number of plain-list rows loaded so far, used as the offset of the next plain-list request;
	 * it is reset to 0 before a fresh load and grows with each non-empty page.
	 */
	protected int itemCount = 0;
	/**
	 * Set true when a plain-list response is null or empty, meaning the server has no more rows.
	 */
	Boolean hasNoMore = false;
	protected Boolean loading = false;
	String searchText = "";
	LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView emptyText;
	private VOfficeActivity activity;

	/**
	 * Plain-list count pushed to the pager; 0 means not yet known.
	 */
	int totalCount = 0;

	IndexedActionListener pager;

	private	boolean created = false;
	/**
	 * True while a pull refresh is in progress; the old rows then stay visible until the new page
	 * arrives, and the progress bar stays hidden.
	 */
	boolean isPullRefreshing = false;
	/**
	 * True from the start of a reload until a response, parse error or network failure clears it;
	 * reload entry points check it to avoid overlapping loads.
	 */
	boolean isLoading = false;

	/**
	 * Kept so that a new mode 0 request can cancel the previous one still in flight.
	 */
	ApiRequest refreshRequest;
	ApiRequest loadMoreRequest;
	String sessionKey;
	/**
	 * Request codes matched in onResultReceived: 0 is a plain-list page, 1 is a count, and 2 is a
	 * search page.
	 */
	final int MODE_FIRST = 0;
	final int MODE_NEXT = 1;
	final int MODE_SEARCH = 2;
	String tabKey = "";
	/**
	 * Search-mode count pushed to the pager, set from count responses or setOffset.
	 */
	int searchOffset = 0;
	/**
	 * Number of rows in searchResults, used as the offset for search requests.
	 */
	int searchCount = 0;
	boolean searchEnd = false;

	/**
	 * Instantiates a new document list fragment.
	 */
	public SignListFragment2() {
		super();
	}

	/**
	 * New instance.
	 *
	 * @return the document list fragment
	 */
	public static SignListFragment2 newInstance() {
		SignListFragment2 fragment = new SignListFragment2();
		return fragment;
	}

	/**
	 * Callers set isLoading before calling here (refreshList, onCreateView, setUserVisibleHint),
	 * and the load handlers clear it. The progress bar stays hidden during a pull refresh because
	 * the pull-to-refresh view is already showing its refresh state.
	 */
	final void reloadList() {
		loading = false;
		this.progressBar.setVisibility(isPullRefreshing ? View.GONE : View.VISIBLE);
		// A non-empty shared search text selects the search list; otherwise the local searchText
		// is reset so setOffset and onConfirmed treat the fragment as being in plain-list mode.
		if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
			showSearchList();
		} else {
			searchText = "";
			showList();
		}
	}

	/**
	 * Outside a pull refresh the current rows are dropped so the load starts from offset 0; during
	 * a pull refresh they stay visible and are cleared in onListLoaded when the new page arrives.
	 */
	private void showList() {
		if(!isPullRefreshing){
			items.clear();
		}
		if (adapter == null) {
			adapter = new DocumentAdapter(activity, items, this, false, false);
			adapter.setSelectMode(true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
		}
		emptyText.setVisibility(View.GONE);
		if (!isPullRefreshing && items != null && items.size() > 0) {
			progressBar.setVisibility(View.GONE);
			if (totalCount == 0) {
				requestData(itemCount, 1, 1);
			} else {
				pager.onIndexSwapped(totalCount, 10);
			}
			isLoading = false;
			return;
		}
		itemCount = 0;
		// For status 3, a count request (mode 1, offset 0) is sent alongside the first-page
		// request.
		if(ElectronicSignFragment.currentStatus == 3){
			requestData(0, 1, 1);
		}
		// itemCount is 0 here, so this asks for the first page with request code 0.
		requestData(itemCount, 0, 0);
	}

	/**
	 * A changed query clears the end flag and the old results; outside a pull refresh the results
	 * are cleared in any case.
	 */
	private void showSearchList() {
		if (searchResults == null) {
			searchResults = new ArrayList<>();
		}
		if (!searchText.equals(ElectronicSignFragment.searchText)) {
			searchText = ElectronicSignFragment.searchText;
			searchEnd = false;
			searchResults.clear();
		}
		if (!this.isPullRefreshing) {
			searchResults.clear();
		}

		emptyText.setVisibility(View.GONE);
		if (!isPullRefreshing && searchResults != null && searchResults.size() > 0) {
			progressBar.setVisibility(View.GONE);
			if (totalCount == 0) {
				requestData(itemCount, 1, 1);
			} else {
				pager.onIndexSwapped(totalCount, 10);
			}
			isLoading = false;
			return;
		}

		// A new adapter is bound to searchResults so the list shows search rows. pageIndex 2 makes
		// the reply arrive as MODE_SEARCH, while mode 0 sends it through refreshRequest using
		// searchText.
		searchCount = 0;
		adapter = new DocumentAdapter(activity, searchResults, this, false, false);
		adapter.setSelectMode(true);
		listView.setAdapter(adapter);
		requestData(searchCount, 2, 0);
	}

	/**
	 * items and the adapter are created only once, so a recreated view reuses the rows already
	 * loaded.
	 */
	private void bindViews(View view) {
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);

		// get the list view and hook up the refresh and scroll listeners and adapter
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		emptyText = (TextView) view.findViewById(R.id.tvNodata);
		listView.setOnRefreshListener(new PullDownRefreshListener(this));
		listView.setOnScrollListener(new DocumentScrollListener(this));
		if (items == null) {
			items = new ArrayList<>();
		}
		if(adapter == null){
			adapter = new DocumentAdapter(activity, items, this, false, false);
			adapter.setSelectMode(true);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * During a pull refresh the old rows are cleared only here, so the list stays filled until new
	 * data arrives. A null or empty page sets hasNoMore and leaves itemCount unchanged. Otherwise
	 * itemCount grows by the page size, so pages of 20 and 15 rows make the next offset 35.
	 */
	private void onListLoaded(List<DocumentItem> results) {
		loadingLayout.setVisibility(View.GONE);
		if(items == null){
			items = new ArrayList<>();
		}
		if (isPullRefreshing) {
			// hide loading footer
			isPullRefreshing = false;
			listView.onRefreshComplete();
			if(items!=null)
				items.clear();
		}
		if (results != null){ // check if this is an end of load marker
			items.addAll(results);
		}
		if(results == null || results.size() == 0){ //If no more record from server
			hasNoMore = true;
		} else {
			itemCount += results.size();
			hasNoMore = false;
		}
		//update adapter
		adapter.notifyDataSetChanged(); //invalidate to show new data
		if(items != null && items.size() == 0){
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
		isLoading = false;
		loading = false;
		progressBar.setVisibility(View.GONE);
		// For status 3, once the end is reached, the loaded row count replaces totalCount and is
		// pushed to the pager if it differs.
		if(items != null && hasNoMore && totalCount != items.size() && ElectronicSignFragment.currentStatus == 3){
			totalCount = items.size();
			pager.onIndexSwapped(totalCount, 10);
		}
	}

	/**
	 * Follows the same flow as onListLoaded but for searchResults; searchCount is set to the whole
	 * list size instead of being increased, and no count goes to the pager.
	 */
	private void onSearchLoaded(List<DocumentItem> results) {
		loadingLayout.setVisibility(View.GONE);

		if (isPullRefreshing) {
			isPullRefreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null)
				searchResults.clear();
		}

		if (results != null) { // check if this is an end of load marker
			if(searchResults == null){
				searchResults = new ArrayList<>();
			}
			searchResults.addAll(results);
		}

		if (results == null || results.size() == 0) {
			searchEnd = true;
		} else {
			searchCount = searchResults.size();
			searchEnd = false;
		}

		adapter.notifyDataSetChanged();

		if(searchResults != null && searchResults.size() == 0){
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}

		isLoading = false;
		loading = false;
		progressBar.setVisibility(View.GONE);


	}

	/**
	 * A non-200 status shows an error and clears the loading and refresh state so that the next
	 * reload can start. mode decides which list the parsed page goes to.
	 */
	void handleResponse(ApiResponse response, int mode) {
		if (response.getStatusCode() != 200) {
			DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
			isLoading = false;
			isPullRefreshing = false;
			listView.onRefreshComplete();
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			return;
		}

		try {
			JSONArray jsonArray = new JSONArray(response.getBody());
			DocumentItem tmp = new DocumentItem();
			List<DocumentItem> filteredList;
			if(mode == MODE_SEARCH){
				filteredList = tmp.parseList(jsonArray);
				onSearchLoaded(filteredList);
			} else {
				filteredList = tmp.parseList(jsonArray);
				onListLoaded(filteredList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isLoading = false;
			isPullRefreshing = false;
			listView.onRefreshComplete();
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties whichever list is active, then reloads. If a load is already running, only the
	 * progress bar is shown (unless pull refreshing), and the running load fills the emptied list.
	 */
	public void refreshList() {
		List<DocumentItem> list = items;
		if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
			list = searchResults;
		}
		list.clear();
		if (!isLoading) {
			isLoading = true;
			reloadList();
		} else {
			if (!isPullRefreshing) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Does not touch isLoading; setting isPullRefreshing makes reloadList keep the rows and hide
	 * the progress bar.
	 */
	public void startPullRefresh() {
		isPullRefreshing = true;
		reloadList();
	}

	/**
	 * offset is the row offset, and pageIndex is set as the request code that onResultReceived
	 * compares with the MODE constants. mode 1 builds a status 3 count filter with empty search
	 * text; other modes use searchText and the shared current status.
	 */
	public void requestData(int offset, int pageIndex, int mode) {
		// check network connection
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (isPullRefreshing) {
				isPullRefreshing = false;
				new Handler().postDelayed(new ReloadRunnable2(this), 500);
			}
			// Clearing isLoading lets a later reload run once the network is back.
			isLoading = false;
			return;
		}
		ItemData data = new ItemData();
		data.id = pageIndex;
		ResultParser parser = new ResultParser();
		try {
			Map<String, Object> filterParam;
			if(mode == 1){
				filterParam = parser.buildPagedFilterMap("", pageSize + "", offset + "", 3, mode);
			} else {
				filterParam = parser.buildPagedFilterMap(searchText, pageSize + "", offset + "", ElectronicSignFragment.currentStatus, mode);
			}
			// Only mode 0 cancels the earlier refresh request, so a newer first page or search
			// replaces an older one; count requests go through loadMoreRequest.
			if (refreshRequest != null && mode == 0) {
				refreshRequest.cancel(true);
			}
			if(mode==1){
				loadMoreRequest = new ApiRequest();
				loadMoreRequest.setRequestCode(pageIndex);
				loadMoreRequest.execute(activity, filterParam, "textAction.searchText",this);
			}
			else{
				sessionKey = VofficeUtils.getCurrentTimestamp();
				refreshRequest = new ApiRequest();
				refreshRequest.setRequestCode(pageIndex);
				refreshRequest.execute(activity, filterParam, "textAction.searchText", this);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DialogUtils.showError(201, "", activity);
		}
	}

	public void syncSearchText(){
		searchText = ElectronicSignFragment.searchText;
	}

	/**
	 * Forces a reload whatever isLoading holds; with empty search text the search results are
	 * discarded and the plain list is reloaded.
	 */
	public void restartLoad() {
		progressBar.setVisibility(View.VISIBLE);
		isLoading = true;

		if (ElectronicSignFragment.searchText == null || ElectronicSignFragment.searchText.length() == 0) {
			searchText = "";
			if(searchResults != null){
				searchResults.clear();
			}
			showList();
			return;
		}
		showSearchList();
	}

	/**
	 * The branch follows the local searchText rather than the shared one, storing the value in
	 * searchOffset when searching and in totalCount otherwise.
	 */
	public void setOffset(int offset) {
		if (searchText != null && searchText.length() > 0) {
			searchOffset = offset;
		} else {
			totalCount = offset;
		}
	}

	public void setPager(IndexedActionListener callback) {
		pager = callback;
	}

	@Override
	public void onChoiceMade(int actionCode, String value, boolean isSuccess, boolean showAlert) {
	}

	@Override
	public void onDismissed() {
	}

	/**
	 * After a successful action, removes the nearest row at or above selectedIndex whose sender id
	 * matches VofficeUtils.getSignId(), then lowers the badge offset by one.
	 */
	@Override
	public void onConfirmed(int actionCode, String alertMessage, boolean isSuccess, boolean needReload, int selectedIndex) {
		if (needReload) {//remove case
			DelayedDialogHelper.showMessageDelayed(activity, alertMessage);
		}
		if (!isSuccess) { //remove failed, exit
			return;
		}

		// Clamping keeps the backward scan in range, so index 12 with 10 rows starts at 9; with no
		// rows the loop does not run.
		if(selectedIndex >= adapter.getItems().size()){
			selectedIndex = adapter.getItems().size() - 1;
		}

		for(int i = selectedIndex; i >= 0; i--){
			if (((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
				adapter.getItems().remove(i);
				break;//exit loop
			}
		}
		adapter.notifyDataSetChanged();
		// In search mode with a non-zero searchOffset only that count drops. Otherwise totalCount
		// drops and the tab badge follows it, and a zero totalCount returns early, skipping
		// onIndexMoved.
		if (searchText != null && searchText.length() > 0 && searchOffset != 0) {
			searchOffset--;
			pager.onIndexSwapped(searchOffset, 10);
		} else {
			if(totalCount == 0){
				return;
			}
			totalCount--;
			pager.onIndexSwapped(totalCount, 10);
			activity.setTabBadge(totalCount, "tab_sign");
		}
		pager.onIndexMoved(10, actionCode);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must be a VOfficeActivity, or this cast throws.
		this.activity = (VOfficeActivity) activity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the app locale after a configuration change.
		VofficeUtils.setAppLocale(activity);
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// inflate the layout for this fragment
		View view = inflater.inflate(R.layout.document_sign_list, container, false);
		bindViews(view);
		// Lets setUserVisibleHint start loads only once the views exist.
		created = true;
		// Starts a load unless one is pending; if one is, it only shows the progress bar when
		// online and not pull refreshing.
		if (!isLoading) {
			isLoading = true;
			reloadList();
		}
		else if (!isPullRefreshing && VofficeUtils.isNetworkConnected(activity))
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		// register the receiver for the reload broadcast
		IntentFilter intentFilter = new IntentFilter("reload_enact_sign");
		// The receiver is registered on every onCreateView and unregistered in onDestroyView.
		try {
			if(removeReceiver!=null)
				activity.registerReceiver(removeReceiver, intentFilter);
		}catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is caught here so the view can still be destroyed.
		try {
			if(removeReceiver!=null)
				activity.unregisterReceiver(removeReceiver);
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * One receiver per fragment instance, reused each time the view is recreated.
	 */
	BroadcastReceiver removeReceiver = new RemoveItemReceiver(this);
	/**
	 * For code 1, the body is a plain integer count. If it fails to parse, the old count is kept
	 * but still pushed to the pager. The shared search text decides which count is updated, and
	 * non-200 count responses are ignored.
	 */
	@Override
	public void onResultReceived(int resultCode, ApiResponse response) {
		if (resultCode == MODE_FIRST || resultCode == MODE_SEARCH) {
			handleResponse(response, resultCode);
		} else if (resultCode == MODE_NEXT) {
			if (response.getStatusCode() == 200) {
				try {
					if (ElectronicSignFragment.searchText != null && ElectronicSignFragment.searchText.length() > 0) {
						try {
							searchOffset = Integer.parseInt(response.getBody());
						} catch (Exception e) {
							e.printStackTrace();
						}
						pager.onIndexSwapped(searchOffset, 10);
					} else {
						try {
							totalCount = Integer.parseInt(response.getBody());
						} catch (Exception e) {
							e.printStackTrace();
						}
						pager.onIndexSwapped(totalCount, 10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// override sự kiện khởi tạo dữ liệu khi chọn tab.
	// nếu chưa load thì load data, ngược lại nếu có internet thì hiện effect loading.
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// created guards against calls before onCreateView, when progressBar and listView are
		// still null.
		if (isVisibleToUser && created) {
			if (!isLoading) {
				isLoading = true;
				reloadList();
			}
			else if (!isPullRefreshing && VofficeUtils.isNetworkConnected(activity))
			{
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

}
