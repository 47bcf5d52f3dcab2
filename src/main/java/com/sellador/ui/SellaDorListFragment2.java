/*
 * Shows a pull-to-refresh list of documents in one of two modes, chosen by whether searchText is
 * non-empty: the plain list in items or the search results in searchResults. setUserVisibleHint,
 * startRefresh, refreshAll and onPageEnd reset or extend the matching list and end in loadPage,
 * which sends request 12 with a page size and offset; requestSearch sends request 15811179 for a
 * total count. onResultReceived routes each reply by request code and mode, appends the page,
 * advances the offset and reports counts to pagingController, which setPagingController must
 * supply first. The shared loading flag blocks overlapping page loads.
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
import com.app.core.model.ItemData;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.DocumentItem;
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

public class SellaDorListFragment2 extends Fragment implements ChoiceListener, ResultListener {
	private VOfficeActivity activity;

	PullToRefreshListView listView;
	LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private SignListAdapter adapter;
	private IndexedActionListener pagingController;
	private TextView emptyText;
	/**
	 * items backs the plain list and searchResults the search list; the single adapter is switched
	 * between them with setItems, so only one of them is displayed at a time.
	 */
	List<DocumentItem> items;
	List<DocumentItem> searchResults;
	int lastFirstVisible = 0;
	boolean scrollingDown = false;
	protected int pageSize = GlobalInfo.listLimit;
	/**
	 * Offset for the next plain-list page: showItems resets it to 0 and each non-empty page adds
	 * its size, so two pages of 20 give offset 40.
	 */
	protected int loadedCount = 0;
	Boolean hasNoMoreData = false;
	protected Boolean isBusy = false;
	private int searchPage = 0;
	String searchText = "";
	/**
	 * listCount and searchCount hold the totals reported to pagingController for the plain list
	 * and the search list; setCount, onConfirmed and count replies update whichever one matches
	 * the current mode.
	 */
	int listCount = 0;
	/**
	 * Set once the views are bound; until then setUserVisibleHint does not load, because the list
	 * view and progress bar fields would still be null.
	 */
	private boolean viewCreated = false;
	/**
	 * Marks a pull-to-refresh reload: the lists are not cleared up front, the progress bar stays
	 * hidden, and the reply handler clears the old rows only when the status is 200.
	 */
	private boolean refreshing = false;
	/**
	 * True from the start of a load until its reply or a network failure; onPageEnd and
	 * setUserVisibleHint start no further load while it is set.
	 */
	boolean loading = false;
	private boolean userVisible = false;

	private final int pageLimit = 12;
	/**
	 * Each cursor is passed to parseUnique and replaced with getProcessedIds after every parsed
	 * page, and is reset to "," whenever its list restarts at offset 0.
	 */
	private String pageCursor = ",";
	private String resultCursor = ",";
	/**
	 * Only page requests are kept here so that loadPage can cancel the previous one; count
	 * requests from requestSearch are not tracked.
	 */
	ApiRequest currentRequest;
	String query = "";
	public static int sDefaultCount;
	int searchCount = 0;
	int resultOffset = 0;
	boolean noMoreResults = false;
	/**
	 * Start time of the latest page request, logged with the reply for listed users in
	 * onResultReceived.
	 */
	String requestTime;

	public SellaDorListFragment2() {

	}

	public static SellaDorListFragment2 newInstance() {
		return new SellaDorListFragment2();
	}

	/**
	 * Requests the total count with request 15811179, leaving the page size and offset arguments
	 * empty. With no network it only shows an error and hides the progress indicators, and during
	 * a refresh it clears refreshing and posts a runnable for 500 ms later.
	 */
	final void requestSearch() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			this.progressBar.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			if (this.refreshing) {
				this.refreshing = false;
				new Handler().postDelayed(new ListRefreshLaterRunnable(this),
						500L);
			}
		} else {
			ItemData itemData = new ItemData();
			itemData.id = 15811179;
			ResultParser parser = new ResultParser();
			ApiRequest request = new ApiRequest();
			request.setRequestCode(15811179);
			Map<String, Object> params = parser
					.buildCountFilterMap("2", this.searchPage + "",
							this.searchText, GlobalInfo.roleId + "", "",
							"", "", "-1", "1");
			request.execute(this.activity,
					params, "textAction.searchText", this);
		}
	}

	/**
	 * Loads one page starting at offset. Any request still running is cancelled first, so a late
	 * reply from an older page cannot be appended to the new list.
	 */
	final void loadPage(int offset) {
		if (this.currentRequest != null) {
			this.currentRequest.cancel(true);
			this.currentRequest = null;
		}
		// No reply will arrive without a network, so loading is cleared here too; otherwise
		// onPageEnd would never start another load.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			this.progressBar.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.GONE);
			if (this.refreshing) {
				this.refreshing = false;
				new Handler().postDelayed(new ListRefreshDelayRunnable(this),
						500L);
			}
			this.loading = false;
		} else {
			// Recorded before sending so that onResultReceived can log the start and end times of
			// this request.
			this.requestTime = VofficeUtils.getCurrentTimestamp();
			ItemData itemData = new ItemData();
			itemData.id = 12;
			ResultParser parser = new ResultParser();
			this.currentRequest = new ApiRequest();
			this.currentRequest.setRequestCode(12);
			Map<String, Object> params;
			if (this.searchPage == 0) {
				params = parser.buildCountFilterMap("2",
						this.searchPage + "", this.searchText,
						GlobalInfo.roleId + "", this.pageSize + "",
						offset + "", 1 + "", SignTabFragment.typeFilter + "",
						"0");
			} else {
				params = parser.buildCountFilterMap("2",
						this.searchPage + "", this.searchText,
						GlobalInfo.roleId + "", this.pageSize + "",
						offset + "", 1 + "", SignTabFragment.typeFilter + "",
						"0");
			}
			this.currentRequest.execute(this.activity,
					params, "textAction.searchText", this);
		}
	}

	/**
	 * Restarts whichever list SignTabFragment's current search text calls for. The progress bar is
	 * shown for a normal load but kept hidden during a refresh.
	 */
	private void reloadList() {
		this.isBusy = false;
		ProgressBar bar;
		int visibility;
		if (!this.refreshing) {
			bar = this.progressBar;
			visibility = View.VISIBLE;
		} else {
			bar = this.progressBar;
			visibility = View.GONE;
		}
		bar.setVisibility(visibility);
		if ((SignTabFragment.searchText != null)
				&& (SignTabFragment.searchText.length() > 0)) {
			loadResults();
			return;
		}
		this.searchText = "";
		showItems();
	}

	/**
	 * Restarts the plain list from offset 0. Outside a refresh the old rows are dropped at once;
	 * during a refresh they stay until handleItemsResponse gets a 200 reply.
	 */
	private void showItems() {
		if (!this.refreshing)
			this.items.clear();
		if (this.adapter == null) {
			this.adapter = new SignListAdapter(this.activity, this.items,
					this, false, false);
			this.listView.setAdapter(this.adapter);
		}else {
			this.adapter.setItems(this.items);
		}
		this.emptyText.setVisibility(View.GONE);
		this.loadedCount = 0;
		// The total count is requested only when typeFilter is -1.
		if ((SignTabFragment.typeFilter == -1)) {
			requestSearch();
		}
		this.pageCursor = ",";
		loadPage(this.loadedCount);
	}

	/**
	 * Restarts the search list from offset 0 with SignTabFragment's search text. A new text always
	 * empties the old results and clears noMoreResults, even during a refresh, while the same text
	 * during a refresh keeps the old rows until the reply arrives.
	 */
	private void loadResults() {
		if (this.searchResults == null)
			this.searchResults = new ArrayList<DocumentItem>();
		if (!this.searchText.equals(SignTabFragment.searchText)) {
			this.searchResults.clear();
			this.searchText = SignTabFragment.searchText;
			this.noMoreResults = false;
		}
		if (!this.refreshing)
			this.searchResults.clear();
		this.emptyText.setVisibility(View.GONE);
		this.resultOffset = 0;
		if (this.adapter == null) {
			this.adapter = new SignListAdapter(this.activity,
					this.searchResults, this, false, false);
			this.listView.setAdapter(this.adapter);
		} else {
			this.adapter.setItems(this.searchResults);
		}
		this.resultCursor = ",";
		loadPage(this.resultOffset);
	}

	/**
	 * Looks up the views and attaches the refresh and scroll listeners. The items list and adapter
	 * are created only if absent, so a recreated view gets the existing adapter and its rows.
	 */
	private void bindViews(View root) {
		this.loadingLayout = ((LinearLayout) root
				.findViewById(R.id.ll_loading));
		this.listView = ((PullToRefreshListView) root
				.findViewById(R.id.pull_refresh_list));
		this.progressBar = ((ProgressBar) root.findViewById(R.id.prBar));
		this.emptyText = ((TextView) root.findViewById(R.id.tvNodata));
		this.listView.setOnRefreshListener(new PullRefreshListener2(this));
		this.listView.setOnScrollListener(new ListScrollListener2(this));
		if (this.items == null)
			this.items = new ArrayList();
		if (this.adapter == null) {
			this.adapter = new SignListAdapter(this.activity, this.items, this,
					false, false);
		}
		this.listView.setAdapter(this.adapter);
	}

	/**
	 * Appends one plain-list page. A non-200 status shows the response body as an error and leaves
	 * the list unchanged. Parse exceptions are only printed; if parseUnique throws, page stays
	 * empty and hasNoMoreData is set.
	 */
	private void handleItemsResponse(ApiResponse response) {
		this.loadingLayout.setVisibility(View.GONE);
		this.loading = false;
		this.listView.onRefreshComplete();
		this.progressBar.setVisibility(View.GONE);
		if (this.refreshing) {
			this.refreshing = false;
			this.listView.onRefreshComplete();
			// Clearing only on status 200 means a failed refresh keeps the rows already shown.
			if ((this.items != null) && (response.getStatusCode() == 200))
				this.items.clear();
		}
		if (response.getStatusCode() != 200) {
			DialogUtils.showError(100,
					response.getBody(), this.activity);
			this.isBusy = false;
		} else {
			List<DocumentItem> page = new ArrayList<DocumentItem>();
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(
						response.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				DocumentItem parser = new DocumentItem();
				page = parser.parseUnique(jsonArray, pageCursor);
				this.pageCursor = parser.getProcessedIds();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (page != null) {
				if (this.items == null)
					this.items = new ArrayList();
				this.items.addAll(page);
			}
			if ((page == null) || (page.size() == 0)) {
				this.hasNoMoreData = true;
			} else {
				// Only a non-empty page moves the offset: with pageSize 20, a first page of 20
				// rows makes the next onPageEnd request offset 20.
				this.loadedCount += page.size();
				this.hasNoMoreData = false;
			}
			this.adapter.notifyDataSetChanged();
			// The empty-state text appears only when the list holds no rows after this page.
			if (this.items != null)
				if ((this.items == null) || (this.items.size() != 0))
					this.emptyText.setVisibility(View.GONE);
				else
					this.emptyText.setVisibility(View.VISIBLE);
			this.loading = false;
			this.isBusy = Boolean.valueOf(false);
			this.progressBar.setVisibility(View.GONE);
			// Once the end is reached, the count is corrected to the rows actually held, and only
			// when typeFilter is -1: a reported total of 25 with 23 rows loaded is reported again
			// as 23.
			if ((this.items != null) && (this.hasNoMoreData)
					&& (this.listCount != this.items.size())
					&& (SignTabFragment.typeFilter == -1)) {
				this.listCount = this.items.size();
				this.pagingController.onIndexSwapped(this.listCount, 2);
			}
		}
	}

	/**
	 * Follows the same flow as handleItemsResponse for the search list, with noMoreResults in
	 * place of hasNoMoreData and no count correction at the end.
	 */
	private void handleSearchResponse(ApiResponse response) {
		this.loadingLayout.setVisibility(View.GONE);
		this.loading = false;
		this.listView.onRefreshComplete();
		this.progressBar.setVisibility(View.GONE);
		if (this.refreshing) {
			this.refreshing = false;
			this.listView.onRefreshComplete();
			if ((this.searchResults != null) && (response.getStatusCode() == 200))
				this.searchResults.clear();
		}
		if (response.getStatusCode() != 200) {
			DialogUtils.showError(100,
					response.getBody(), this.activity);
			this.isBusy = false;
		} else {
			List<DocumentItem> page = new ArrayList<DocumentItem>();
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(
						response.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				DocumentItem parser = new DocumentItem();
				page = parser.parseUnique(jsonArray, resultCursor);
				this.resultCursor = parser.getProcessedIds();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ((page != null) && (this.searchResults != null))
				this.searchResults.addAll(page);
			if ((page == null) || (page.size() == 0)) {
				this.noMoreResults = true;
			} else if (this.searchResults != null) {
				// The next search offset is the number of results held rather than a running sum,
				// so two pages of 12 give offset 24.
				this.resultOffset = this.searchResults.size();
				this.noMoreResults = false;
			}
			this.adapter.notifyDataSetChanged();
			if (this.searchResults != null)
				if ((this.searchResults == null)
						|| (this.searchResults.size() != 0))
					this.emptyText.setVisibility(View.GONE);
				else
					this.emptyText.setVisibility(View.VISIBLE);
			this.loading = false;
			this.isBusy = false;
			this.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the next page of the current list, unless a load is already running.
	 */
	public void onPageEnd(int position) {
		if (!this.loading) {
			this.loading = true;
			if (!this.refreshing)
				this.progressBar.setVisibility(View.VISIBLE);
			// The mode is read from this fragment's searchText, not from SignTabFragment, so the
			// next page continues whichever list was last restarted.
			if ((this.searchText != null) && (this.searchText.length() > 0))
				loadPage(this.resultOffset);
			else
				loadPage(this.loadedCount);
		} else if (!this.refreshing)
			this.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts a pull-to-refresh reload. Setting refreshing first keeps the current rows visible and
	 * the progress bar hidden; setting loading blocks onPageEnd until the reply arrives.
	 */
	public void startRefresh() {
		this.refreshing = true;
		this.loading = true;
		this.loadingLayout.setVisibility(View.GONE);
		reloadList();
	}

	/**
	 * Restarts the current list with the progress bar showing. In search mode it also requests the
	 * count; otherwise it drops the search state and cancels the running request before showItems
	 * reloads the plain list.
	 */
	public void refreshAll() {
		this.progressBar.setVisibility(View.VISIBLE);
		this.loading = true;
		if ((SignTabFragment.searchText != null)
				&& (SignTabFragment.searchText.length() != 0)) {
			loadResults();
			requestSearch();
		} else {
			this.searchText = "";
			if (this.searchResults != null)
				this.searchResults.clear();
			if (this.currentRequest != null) {
				this.currentRequest.cancel(true);
				this.currentRequest = null;
			}
			showItems();
		}
	}

	/**
	 * Stores an externally supplied total in the counter of the current mode, which this
	 * fragment's searchText decides.
	 */
	public void setCount(int count) {
		if ((this.searchText != null) && (this.searchText.length() > 0))
			this.searchCount = count;
		else
			this.listCount = count;
	}

	public void setPagingController(
			IndexedActionListener controller) {
		this.pagingController = controller;
	}

	/**
	 * The value is sent as the second filter argument of both page requests and count requests.
	 */
	public void setSearchPage(int pageType) {
		this.searchPage = pageType;
	}

	/**
	 * Runs after an action on a row. It shows the message if asked; when reload is set it removes
	 * one row and lowers the current count by one, reporting the new count.
	 */
	@Override
	public void onConfirmed(int action, String message,
			boolean reload, boolean showMessage, int position) {
		if (showMessage)
			DelayedDialogHelper.showMessageDelayed(this.activity, message);
		if (!reload)
			return;
		// Clamps the start to the last row, so position 5 with 3 rows starts at index 2; with no
		// rows it becomes -1 and the loop does nothing.
		if (position >= this.adapter.getItems().size())
			position = this.adapter.getItems().size() - 1;
		// remove the nearest item at or before the given position that belongs to the current signer
		for (; position >= 0; position--) {
			if (((DocumentItem) this.adapter.getItems().get(position))
					.getSenderId().equals(VofficeUtils.getSignId())) {
				this.adapter.getItems().remove(position);
				break;
			}
		}
		this.adapter.notifyDataSetChanged();
		this.adapter.notifyDataSetChanged();
		int count;
		// A count of 0 is left unchanged and nothing is reported, so it never goes negative;
		// listCount 10 becomes 9 and 9 is reported.
		if ((this.searchText != null) && (this.searchText.length() > 0)) {
			count = this.searchCount;
			if (count == 0)
				return;
			count--;
			this.searchCount = count;
		} else {
			count = this.listCount;
			if (count == 0)
				return;
			count--;
			this.listCount = count;
		}
		this.pagingController.onIndexSwapped(count, 2);
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onChoiceMade(int action, String message,
			boolean reload, boolean showMessage) {
	}

	/**
	 * The host activity must be a VOfficeActivity, or the cast throws a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((VOfficeActivity)activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(this.activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.document_sign_list, container, false);
		bindViews(view);
		// Marking the view ready lets a later setUserVisibleHint(true) start the first load.
		this.viewCreated = true;
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// request 12 returns a page of items, request 15811179 returns the total count
	@Override
	public void onResultReceived(int requestCode,
			ApiResponse apiResponse) {
		// Page replies are routed by this fragment's searchText at the time the reply arrives.
		if (requestCode == 12) {
			if ((this.searchText == null) || (this.searchText.length() <= 0))
				handleItemsResponse(apiResponse);
			else
				handleSearchResponse(apiResponse);
			String vipUsers = activity.getResources().getString(
					R.string.user_vip);
			// The user code is wrapped in commas so that it matches only a whole entry of the
			// comma-separated user_vip string; code 12 does not match ",123,".
			if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
				VofficeUtils.logErrorAction(this.activity, "textAction.searchText",
						requestTime, VofficeUtils.getCurrentTimestamp(), "",
						apiResponse.getStatusCode() + "");
			}
		} else if ((requestCode == 15811179)) {
			// A count body that is not an integer is printed and the previous count is kept, but
			// that count is still reported to pagingController.
			String value = apiResponse.getBody().toString().trim();
			if ((value != null) && (value.length() > 0)) {
				if ((this.searchText != null) && (this.searchText.length() > 0)) {
					try {
						this.searchCount = Integer.valueOf(value);
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.pagingController.onIndexSwapped(this.searchCount, 2);
				} else {
					try {
						this.listCount = Integer.valueOf(value);
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.pagingController.onIndexSwapped(this.listCount, 2);
				}
			}
		}
	}

	/**
	 * When the page becomes visible after its view exists, it reloads the list unless a load is
	 * already running; in that case it only shows the progress bar, and only if not refreshing and
	 * the network is connected.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.userVisible = isVisibleToUser;
		if ((isVisibleToUser) && (this.viewCreated)) {
			if (!this.loading) {
				this.loading = true;
				reloadList();
			}else if (!this.refreshing)
				if (VofficeUtils.isNetworkConnected(this.activity))
					this.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
