/*
 * Shows a pull-to-refresh list of documents to sign, either as the plain list in items or as
 * search results in searchResults, with the mode chosen by SignTabFragment.searchText at load
 * time. Loads begin in setUserVisibleHint, reload, refresh or reset and pass through startLoad
 * into showItems or showSearchResults, which reset offsets and cursors and call requestPage.
 * Answers come back through onResultReceived: request code 15811179 carries a total count, passed
 * on to actionListener with index 8, and code 12 carries a page, routed to the list or search
 * handler. The flags loadingInProgress and refreshing, along with the loaded counts and offsets,
 * are read and changed by this fragment's scroll and pull listeners to keep loads from
 * overlapping.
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

/**
 * SellaDorListFragment3 - Fragment hiển thị danh sách văn bản cần ký
 */
public class SellaDorListFragment3 extends Fragment implements ChoiceListener, ResultListener {
	public static int defaultCount;

	PullToRefreshListView listView;
	private SignListAdapter adapter;

	/**
	 * Rows of the plain list, kept apart from searchResults so each mode keeps its own data and
	 * paging.
	 */
	List<DocumentItem> items;
	List<DocumentItem> searchResults;
	String searchText = "";

	private IndexedActionListener actionListener;
	Boolean isEmptyResult;

	int position = 0;
	boolean scrollingDown = false;
	protected int loadedCount = 0;
	/**
	 * Chained assignment: isEmptyResult and loading both start as Boolean.FALSE.
	 */
	protected Boolean loading = isEmptyResult = Boolean.FALSE;
	private TextView emptyText;

	private ProgressBar progressBar;
	LinearLayout loadingLayout;
	private VOfficeActivity activity;
	private int groupId = 0;
	String trackingId;
	private boolean refreshing = false;
	/**
	 * Set when a load starts and cleared when its response or offline check ends, so visibility
	 * changes and reloads do not start a second load.
	 */
	boolean loadingInProgress = false;
	/**
	 * The page request now in flight, kept so the next requestPage or a reset can cancel it.
	 */
	ApiRequest pendingRequest;
	private boolean viewCreated = false;
	protected int pageLimit = GlobalInfo.listLimit;
	private boolean userVisible = false;
	private final int defaultPageSize = 12;

	//Search
	String lastQuery = "";
	int searchTotal = 0;
	int searchOffset = 0;
	boolean searchExhausted = false;
	/**
	 * Seeded with "," and sent to parseUnique with each list page, then replaced by
	 * getProcessedIds; showItems seeds it again when the list restarts.
	 */
	private String nextCursor = ",";
	/**
	 * The same kind of cursor for search pages, seeded again by showSearchResults.
	 */
	private String nextSearchCursor = ",";

	/**
	 * Factory method to create a new instance of this fragment
	 */
	public static SellaDorListFragment3 newInstance() {
		return new SellaDorListFragment3();
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onConfirmed(int requestCode, String fromDate, boolean sent, boolean received, int pos) {
	}

	@Override
	public void onChoiceMade(int choiceIndex, String selectedValue, boolean allowMultiple, boolean allowSearch) {

	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		activity = (VOfficeActivity) context;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.document_sign_list, container, false);
		bindViews(rootView);
		viewCreated = true;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Asks the server for the total row count under request code 15811179, with empty paging
	 * values. When offline it shows an error and hides both indicators instead; if a refresh was
	 * running, it clears that flag and posts SearchRefreshLaterRunnable 500 ms later.
	 */
	final void requestCount() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				Handler handler = new Handler();
				Runnable r = new SearchRefreshLaterRunnable(this);
				handler.postDelayed(r, 500);
			}
			return;
		}
		ItemData mItem = new ItemData();
		mItem.id = 15811179;
		ResultParser paramBuilder = new ResultParser();
		ApiRequest mAuth = new ApiRequest();

		mAuth.setRequestCode(15811179);
		Map<String, Object> params;
		params = paramBuilder.buildTypedCountFilterMap(SignTabFragment.processStatusFilter + "", groupId + "", searchText, GlobalInfo.roleId + "", "", "", "", "-1", "1");

		mAuth.execute(activity, params, "textAction.searchText", this);
	}

	/**
	 * Starts one page request under code 12 at the given offset with pageLimit rows. Any earlier
	 * request in pendingRequest is cancelled first, so only the newest page request is left
	 * running. When offline it also clears loadingInProgress, so a later visibility change or
	 * scroll can try again.
	 */
	final void requestPage(int offset) {
		if (pendingRequest != null) {
			pendingRequest.cancel(true);
			pendingRequest = null;
		}
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				Handler handler = new Handler();
				Runnable r = new SearchRefreshLaterRunnable(this);
				handler.postDelayed(r, 500);
			}
			loadingInProgress = false;
			return;
		}
		// Start time of the request, used for the logging call in onResultReceived.
		trackingId = VofficeUtils.getCurrentTimestamp();

		ItemData mItem = new ItemData();
		mItem.id = 12;
		ResultParser paramBuilder = new ResultParser();
		pendingRequest = new ApiRequest();

		pendingRequest.setRequestCode(12);
		Map<String, Object> params = null;
		// The type filter is sent only for group 0; other groups send it empty.
		if (groupId == 0) {
			params = paramBuilder.buildTypedCountFilterMap(SignTabFragment.processStatusFilter + "", groupId + "", searchText, GlobalInfo.roleId + "", pageLimit + "", offset + "", "1" + "", SignTabFragment.typeFilter + "", "0");
		} else {
			params = paramBuilder.buildTypedCountFilterMap(SignTabFragment.processStatusFilter + "", groupId + "", searchText, GlobalInfo.roleId + "", pageLimit + "", offset + "", "1" + "", "", "0");
		}
		pendingRequest.execute(activity, params, "textAction.searchText", this);
	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse resp) {
		switch (requestCode) {
		case 15811179:
			// The body is trimmed before parsing; for example, " 42 " becomes 42. A body that
			// fails to parse leaves the previous total in place, and that total is still reported.
			String count = resp.getBody().toString().trim();
			if (count != null && count.length() > 0) {
				if (searchText != null && searchText.length() > 0) {
					try {
						searchTotal = Integer.valueOf(count);
					} catch (Exception e) {
						e.printStackTrace();
					}
					actionListener.onIndexSwapped(searchTotal, 8);
				} else {
					try {
						lastTotal = Integer.valueOf(count);
					} catch (Exception e) {
						e.printStackTrace();
					}
					actionListener.onIndexSwapped(lastTotal, 8);
				}
			}
			break;
		case 12:
			// Routing uses the fragment's current searchText, so a page answer is handled in the
			// mode active when it arrives.
			if (searchText != null && searchText.length() > 0) {
				handleSearchResponse(resp);
			} else {
				handleListResponse(resp);
			}
			// The user code is wrapped in commas before the lookup, so with the resource ",12,34,"
			// code 34 matches ",34," but code 3 does not.
			if (activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
				VofficeUtils.logErrorAction(activity, "textAction.searchText", trackingId, VofficeUtils.getCurrentTimestamp(), "", "" + resp.getStatusCode());
			}
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		if (isVisibleToUser && viewCreated) {
			if (!loadingInProgress) {
				loadingInProgress = true;
				startLoad();
			} else if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * During a pull-to-refresh the centre spinner stays hidden. Search mode also requests the
	 * count here, while list mode does so inside showItems only when typeFilter is -1.
	 */
	private void startLoad() {
		loading = false;
		if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
			showSearchResults();
			requestCount();
		} else {
			searchText = "";
			showItems();
		}
	}

	private void showItems() {
		// Rows are kept during a refresh; handleListResponse clears them only once a 200 answer
		// arrives.
		if (!refreshing) {
			items.clear();
		}

		if (adapter == null) {
			adapter = new SignListAdapter(activity, searchResults, this, true, false, true, true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(items);
		}
		emptyText.setVisibility(View.GONE);

		//Request
		loadedCount = 0;
		if (SignTabFragment.typeFilter == -1) {
			requestCount();
		}
		nextCursor = ",";
		requestPage(loadedCount);

	}

	private void showSearchResults() {
		if (searchResults == null) {
			searchResults = new ArrayList<>();
		}
		// A new query marks the search as not exhausted and drops the old results.
		if (!searchText.equals(SignTabFragment.searchText)) {
			searchText = SignTabFragment.searchText;
			searchExhausted = false;
			searchResults.clear();
		}
		if (!refreshing) {
			searchResults.clear();
		}
		emptyText.setVisibility(View.GONE);
		// Search paging always restarts at offset 0.
		searchOffset = 0;
		if (adapter == null) {
			adapter = new SignListAdapter(activity, searchResults, this, true, false, true, true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(searchResults);
		}
		nextSearchCursor = ",";
		requestPage(searchOffset);
	}

	private void bindViews(View view) {
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		emptyText = (TextView) view.findViewById(R.id.tvNodata);
		// The listeners hold this fragment and change its paging flags directly.
		listView.setOnRefreshListener(new PullRefreshListener3(this));
		listView.setOnScrollListener(new SearchListScrollListener(this));
		if (items == null) {
			items = new ArrayList<>();
		}
		if (adapter == null) {
			adapter = new SignListAdapter(activity, searchResults, this, true, false, true, true);
		}
		listView.setAdapter(adapter);
	}

	private void handleListResponse(ApiResponse resp) {
		loadingLayout.setVisibility(View.GONE);
		loadingInProgress = false;
		progressBar.setVisibility(View.GONE);
		// When refreshing, old rows are cleared only on a 200 answer, so a failed refresh keeps
		// the existing list.
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (items != null && resp.getStatusCode() == 200)
				items.clear();
		}
		int statusCode = resp.getStatusCode();
		// Any non-200 status shows the body as an error and leaves the list unchanged.
		if (statusCode != 200) {
			DialogUtils.showError(100, resp.getBody(), activity);
			loading = false;
			return;
		}
		JSONArray itemsArray = null;
		// If the body is not a JSON array, itemsArray stays null, and if parseUnique then throws,
		// list stays empty and is treated as an empty page.
		try {
			itemsArray = new JSONArray(resp.getBody());

		} catch (JSONException e) {

			e.printStackTrace();
		}
		List<DocumentItem> list = new ArrayList<>();
		try {
			DocumentItem temp = new DocumentItem();
			list = temp.parseUnique(itemsArray, nextCursor);
			nextCursor = temp.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null) {
			if (items == null) {
				items = new ArrayList<>();
			}
			items.addAll(list);
		}
		isEmptyResult = (list == null || list.size() == 0);
		if (!isEmptyResult) {
			// Counts rows actually added; for example, two pages of 12 give loadedCount 24.
			loadedCount += list.size();
		}
		adapter.notifyDataSetChanged();
		if (items != null) {
			if (items != null && items.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}
		}
		loadingInProgress = false;
		loading = false;
		progressBar.setVisibility(View.GONE);
		// An empty page under typeFilter -1 fixes the reported total to the rows loaded; for
		// example, if lastTotal is 30 but 27 rows are loaded, 27 is reported.
		if (items != null && isEmptyResult) {
			if (lastTotal != items.size()) {
				if (SignTabFragment.typeFilter == -1) {
					lastTotal = items.size();
					actionListener.onIndexSwapped(lastTotal, 8);
				}
			}
		}
		listView.onRefreshComplete();
	}

	private void handleSearchResponse(ApiResponse resp) {
		loadingLayout.setVisibility(View.GONE);
		loadingInProgress = false;
		progressBar.setVisibility(View.GONE);
		// When refreshing, search results are cleared only on a 200 answer.
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null && resp.getStatusCode() == 200) {
				searchResults.clear();
			}
		}
		int statusCode = resp.getStatusCode();
		if (statusCode != 200) {
			DialogUtils.showError(100, resp.getBody(), activity);
			loading = false;
			return;
		}
		JSONArray itemsArray = null;
		try {
			itemsArray = new JSONArray(resp.getBody());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<DocumentItem> list = new ArrayList<>();
		try {
			DocumentItem temp = new DocumentItem();
			list = temp.parseUnique(itemsArray, nextSearchCursor);
			nextSearchCursor = temp.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && searchResults != null) {
			searchResults.addAll(list);
		}
		// The next search offset is the number of results held; for example, 15 results make the
		// next request start at 15, and an empty page marks the search exhausted.
		if (list != null && list.size() != 0) {
			if (searchResults != null) {
				searchOffset = searchResults.size();
				searchExhausted = false;
			}
		} else {
			searchExhausted = true;
		}
		adapter.notifyDataSetChanged();
		if (searchResults != null) {
			if (searchResults != null && searchResults.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.GONE);
			}
		}
		loadingInProgress = false;
		loading = false;
		progressBar.setVisibility(View.GONE);
		listView.onRefreshComplete();
	}

	public void reload() {
		// Rows are cleared and the adapter redrawn at once, before the new load starts.
		items.clear();
		adapter.notifyDataSetChanged();
		if (!loadingInProgress) {
			loadingInProgress = true;
			startLoad();
		} else {
			if (!refreshing) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	public void refresh() {
		// Starts a load even when loadingInProgress is already set, and hides the paging footer.
		refreshing = true;
		loadingInProgress = true;
		loadingLayout.setVisibility(View.GONE);
		startLoad();
	}

	public void reset() {
		progressBar.setVisibility(View.VISIBLE);
		loadingInProgress = true;

		// In list mode, search state is dropped and any in-flight page is cancelled before the
		// list reloads; the count is requested in both modes.
		if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
			searchText = "";
			if (searchResults != null)
				searchResults.clear();
			if (pendingRequest != null) {
				pendingRequest.cancel(true);
				pendingRequest = null;
			}
			showItems();
		} else {
			showSearchResults();
		}
		requestCount();
	}

	public void setTotalCount(int total) {
		// The total is stored for whichever mode searchText shows is active.
		if (searchText != null && searchText.length() > 0) {
			searchTotal = total;
		} else {
			lastTotal = total;
		}
	}

	int lastTotal = 0;

	public void setCountListener(IndexedActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * Group 0 is the only value for which requestPage sends SignTabFragment.typeFilter.
	 */
	public void setGroupId(int statusIndex) {
		groupId = statusIndex;
	}
}
