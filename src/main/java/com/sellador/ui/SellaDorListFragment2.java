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

/**
 * Paged list of documents to sign, which also shows search results. It loads pages with request 12
 * and a count with request 15811179, and hands that count to the paging controller.
 */
public class SellaDorListFragment2 extends Fragment implements ChoiceListener, ResultListener {
	private VOfficeActivity activity;

	PullToRefreshListView listView;
	LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private SignListAdapter adapter;
	private IndexedActionListener pagingController;
	private TextView emptyText;
	List<DocumentItem> items;
	List<DocumentItem> searchResults;
	int itemCount = 0;
	boolean hidden = false;
	protected int pageSize = GlobalInfo.listLimit;
	protected int loadedCount = 0;
	Boolean hasNoMoreData = false;
	protected Boolean isBusy = false;
	private int searchPage = 0;
	String searchText = "";
	int searchOffset = 0;
	private boolean viewCreated = false;
	private boolean refreshing = false;
	boolean loading = false;
	private boolean userVisible = false;

	private final int pageLimit = 12;
	/**
	 * Holds the ids already shown, joined by commas, so parseUnique can drop repeats across pages.
	 * It must be reset to "," each time a list restarts from offset 0.
	 */
	private String pageCursor = ",";
	/**
	 * Does the same as pageCursor, but for the search result list.
	 */
	private String resultCursor = ",";
	ApiRequest currentRequest;
	String query = "";
	public static int sDefaultCount;
	int searchIndex = 0;
	int resultOffset = 0;
	boolean noMoreResults = false;
	String requestTime;

	public SellaDorListFragment2() {

	}

	public static SellaDorListFragment2 newInstance() {
		SellaDorListFragment2 localSellaDorListFragment2 = new SellaDorListFragment2();
		return localSellaDorListFragment2;
	}

	/**
	 * Asks for the total count (request 15811179). The reply is handled in onResultReceived, which
	 * passes the number on through onIndexSwapped.
	 */
	final void requestSearch() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			this.progressBar.setVisibility(8);
			this.loadingLayout.setVisibility(8);
			// When offline during a pull-to-refresh, the refresh flag is cleared and the pull
			// indicator is reset later by the posted runnable.
			if (this.refreshing) {
				this.refreshing = false;
				new Handler().postDelayed(new ListRefreshLaterRunnable(this),
						500L);
			}
		} else {
			ItemData localItemData = new ItemData();
			localItemData.id = 15811179;
			ResultParser localResultParser = new ResultParser();
			ApiRequest localApiRequest = new ApiRequest();
			localApiRequest.setRequestCode(15811179);
			Map<String, Object> localHashMap = localResultParser
					.buildCountFilterMap("2", this.searchPage + "",
							this.searchText, GlobalInfo.emailAddress + "", "",
							"", "", "-1", "1");
			localApiRequest.execute(this.activity,
					localHashMap, "textAction.searchText", this);
		}
	}

	/**
	 * Loads one page starting at paramInt. Any request still running is cancelled first, so a late
	 * reply from an older page cannot be appended to the new list.
	 */
	final void loadPage(int paramInt) {
		if (this.currentRequest != null) {
			this.currentRequest.cancel(true);
			this.currentRequest = null;
		}
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			this.progressBar.setVisibility(8);
			this.loadingLayout.setVisibility(8);
			if (this.refreshing) {
				this.refreshing = false;
				new Handler().postDelayed(new ListRefreshDelayRunnable(this),
						500L);
			}
			// Clears loading even when offline, otherwise onPageEnd and setUserVisibleHint would
			// never start another load.
			this.loading = false;
		} else {
			// Kept so the log entry in onResultReceived can record how long this request took.
			this.requestTime = VofficeUtils.getCurrentTimestamp();
			ItemData localItemData = new ItemData();
			localItemData.id = 12;
			ResultParser localResultParser = new ResultParser();
			this.currentRequest = new ApiRequest();
			this.currentRequest.setRequestCode(12);
			Map<String, Object> localMap;
			if (this.searchPage == 0) {
				localMap = localResultParser.buildCountFilterMap("2",
						this.searchPage + "", this.searchText,
						GlobalInfo.emailAddress + "", this.pageSize + "",
						paramInt + "", 1 + "", SignTabFragment.typeFilter + "",
						"0");
			} else {
				localMap = localResultParser.buildCountFilterMap("2",
						this.searchPage + "", this.searchText,
						GlobalInfo.emailAddress + "", this.pageSize + "",
						paramInt + "", 1 + "", SignTabFragment.typeFilter + "",
						"0");
			}
			this.currentRequest.execute(this.activity,
					localMap, "textAction.searchText", this);
		}
	}

	/**
	 * Starts a fresh load. If the shared search text is non-empty it shows search results,
	 * otherwise the plain list.
	 */
	private void reloadList() {
		this.isBusy = false;
		ProgressBar localProgressBar;
		int i;
		// During pull-to-refresh the list's own indicator shows progress, so the bar stays hidden.
		if (!this.refreshing) {
			localProgressBar = this.progressBar;
			i = 0;
		} else {
			localProgressBar = this.progressBar;
			i = 8;
		}
		localProgressBar.setVisibility(i);
		if ((SignTabFragment.searchText != null)
				&& (SignTabFragment.searchText.length() > 0)) {
			loadResults();
			return;
		}
		this.searchText = "";
		showItems();
	}

	/**
	 * Keeps the old items during a refresh. handleItemsResponse clears them only once the reply
	 * comes back, so the list does not go blank while waiting.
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
		this.emptyText.setVisibility(8);
		this.loadedCount = 0;
		if ((SignTabFragment.typeFilter == -1)) {
			requestSearch();
		}
		// Resetting the cursor before loading offset 0 stops first-page items from being dropped
		// as already seen.
		this.pageCursor = ",";
		loadPage(this.loadedCount);
	}

	private void loadResults() {
		if (this.searchResults == null)
			this.searchResults = new ArrayList<DocumentItem>();
		// A new search term throws away earlier results and the end-of-results flag.
		if (!this.searchText.equals(SignTabFragment.searchText)) {
			this.searchResults.clear();
			this.searchText = SignTabFragment.searchText;
			this.noMoreResults = false;
		}
		if (!this.refreshing)
			this.searchResults.clear();
		this.emptyText.setVisibility(8);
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

	private void bindViews(View paramView) {
		this.loadingLayout = ((LinearLayout) paramView
				.findViewById(R.id.ll_loading));
		this.listView = ((PullToRefreshListView) paramView
				.findViewById(R.id.pull_refresh_list));
		this.progressBar = ((ProgressBar) paramView.findViewById(R.id.prBar));
		this.emptyText = ((TextView) paramView.findViewById(R.id.tvNodata));
		// Pull-to-refresh and scroll callbacks go to helper classes that call back into this
		// fragment.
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
	 * Handles a page reply for the plain list. The progress and refresh state is reset before
	 * checking the status, so a failed reply also ends the loading state.
	 */
	private void handleItemsResponse(ApiResponse paramApiResponse) {
		this.loadingLayout.setVisibility(8);
		this.loading = false;
		this.listView.onRefreshComplete();
		this.progressBar.setVisibility(8);
		if (this.refreshing) {
			this.refreshing = false;
			this.listView.onRefreshComplete();
			if ((this.items != null) && (paramApiResponse.getStatusCode() == 200))
				this.items.clear();
		}
		if (paramApiResponse.getStatusCode() != 200) {
			DialogUtils.showError(100,
					paramApiResponse.getBody(), this.activity);
			this.isBusy = false;
		} else {
			List<DocumentItem> localList = new ArrayList<DocumentItem>();
			JSONArray localJSONArray = null;
			try {
				localJSONArray = new JSONArray(
						paramApiResponse.getBody());
			} catch (JSONException localJSONException2) {
				localJSONException2.printStackTrace();
			}
			try {
				DocumentItem localDocumentItem = new DocumentItem();
				// Drops items whose ids are already in pageCursor. The returned id list becomes
				// the new cursor.
				localList = localDocumentItem.parseUnique(localJSONArray, pageCursor);
				this.pageCursor = localDocumentItem.getProcessedIds();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			if (localList != null) {
				if (this.items == null)
					this.items = new ArrayList();
				this.items.addAll(localList);
			}
			// An empty page means the end of the list. Later scrolls should not ask for more.
			if ((localList == null) || (localList.size() == 0)) {
				this.hasNoMoreData = true;
			} else {
				this.loadedCount += localList.size();
				this.hasNoMoreData = false;
			}
			this.adapter.notifyDataSetChanged();
			if (this.items != null)
				if ((this.items == null) || (this.items.size() != 0))
					this.emptyText.setVisibility(8);
				else
					this.emptyText.setVisibility(0);
			this.loading = false;
			this.isBusy = Boolean.valueOf(false);
			this.progressBar.setVisibility(8);
			// At the end of the list, with the filter at -1, the loaded item count is used as the
			// badge count. It is only sent when it changed.
			if ((this.items != null) && (this.hasNoMoreData)
					&& (this.searchOffset != this.items.size())
					&& (SignTabFragment.typeFilter == -1)) {
				this.searchOffset = this.items.size();
				this.pagingController.onIndexSwapped(this.searchOffset, 2);
			}
		}
	}

	/**
	 * Handles a page reply for a search. This mirrors handleItemsResponse, but it works on
	 * searchResults and resultCursor and never touches the count.
	 */
	private void handleSearchResponse(ApiResponse paramApiResponse) {
		this.loadingLayout.setVisibility(8);
		this.loading = false;
		this.listView.onRefreshComplete();
		this.progressBar.setVisibility(8);
		if (this.refreshing) {
			this.refreshing = false;
			this.listView.onRefreshComplete();
			if ((this.searchResults != null) && (paramApiResponse.getStatusCode() == 200))
				this.searchResults.clear();
		}
		if (paramApiResponse.getStatusCode() != 200) {
			DialogUtils.showError(100,
					paramApiResponse.getBody(), this.activity);
			this.isBusy = false;
		} else {
			List<DocumentItem> localList = new ArrayList<DocumentItem>();
			JSONArray localJSONArray = null;
			try {
				localJSONArray = new JSONArray(
						paramApiResponse.getBody());
			} catch (JSONException localJSONException2) {
				localJSONException2.printStackTrace();
			}
			try {
				DocumentItem localDocumentItem = new DocumentItem();
				localList = localDocumentItem.parseUnique(localJSONArray, resultCursor);
				this.resultCursor = localDocumentItem.getProcessedIds();
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			if ((localList != null) && (this.searchResults != null))
				this.searchResults.addAll(localList);
			if ((localList == null) || (localList.size() == 0)) {
				this.noMoreResults = true;
			} else if (this.searchResults != null) {
				this.resultOffset = this.searchResults.size();
				this.noMoreResults = false;
			}
			this.adapter.notifyDataSetChanged();
			if (this.searchResults != null)
				if ((this.searchResults == null)
						|| (this.searchResults.size() != 0))
					this.emptyText.setVisibility(8);
				else
					this.emptyText.setVisibility(0);
			this.loading = false;
			this.isBusy = false;
			this.progressBar.setVisibility(8);
		}
	}

	/**
	 * Loads the next page of the current list, unless a load is already running.
	 */
	public void onPageEnd(int paramInt) {
		if (!this.loading) {
			this.loading = true;
			if (!this.refreshing)
				this.progressBar.setVisibility(0);
			if ((this.searchText != null) && (this.searchText.length() > 0))
				loadPage(this.resultOffset);
			else
				loadPage(this.loadedCount);
		} else if (!this.refreshing)
			this.progressBar.setVisibility(0);
	}

	public void startRefresh() {
		this.refreshing = true;
		this.loading = true;
		this.loadingLayout.setVisibility(8);
		reloadList();
	}

	/**
	 * With a search term, loads results and asks for a fresh count. Without one, it drops search
	 * state and any request still running, then reloads the plain list.
	 */
	public void refreshAll() {
		this.progressBar.setVisibility(0);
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
	 * Stores the count in the slot for the current mode: search or plain list.
	 */
	public void setSearchIndex(int paramInt) {
		if ((this.searchText != null) && (this.searchText.length() > 0))
			this.searchIndex = paramInt;
		else
			this.searchOffset = paramInt;
	}

	public void setPagingController(
			IndexedActionListener paramListItemActionListener) {
		this.pagingController = paramListItemActionListener;
	}

	public void setSearchPage(int paramInt) {
		this.searchPage = paramInt;
	}

	@Override
	public void onConfirmed(int paramInt1, String paramMessage,
			boolean paramBoolean1, boolean paramBoolean2, int paramInt2) {
		// The item is removed only if the action succeeded. The loop goes back from the given
		// position, clamped to the last index, and removes the first item whose sender matches the
		// current sign id.
		if (paramBoolean2)
			DelayedDialogHelper.showMessageDelayed(this.activity, paramMessage);
		if (!paramBoolean1)
			return;
		if (paramInt2 >= this.adapter.getItems().size())
			paramInt2 = this.adapter.getItems().size() - 1;
		// remove the nearest item at or before the given position that belongs to the current signer
		for (; paramInt2 >= 0; paramInt2--) {
			if (((DocumentItem) this.adapter.getItems().get(paramInt2))
					.getSenderId().equals(VofficeUtils.getSignId())) {
				this.adapter.getItems().remove(paramInt2);
				break;
			}
		}
		this.adapter.notifyDataSetChanged();
		this.adapter.notifyDataSetChanged();
		int count;
		// The count for the current mode goes down by one, but never below zero. A count that is
		// already zero is not reported.
		if ((this.searchText != null) && (this.searchText.length() > 0)) {
			count = this.searchIndex;
			if (count == 0)
				return;
			count--;
			this.searchIndex = count;
		} else {
			count = this.searchOffset;
			if (count == 0)
				return;
			count--;
			this.searchOffset = count;
		}
		this.pagingController.onIndexSwapped(count, 2);
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onChoiceMade(int paramInt, String paramMessage,
			boolean paramBoolean1, boolean paramBoolean2) {
	}

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		this.activity = ((VOfficeActivity)paramActivity);
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		VofficeUtils.setAppLocale(this.activity);
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.document_sign_list, paramViewGroup, false);
		bindViews(localView);
		this.viewCreated = true;
		return localView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// request 12 returns a page of items, request 15811179 returns the total count
	@Override
	public void onResultReceived(int requestCode,
			ApiResponse apiResponse) {
		if (requestCode == 12) {
			if ((this.searchText == null) || (this.searchText.length() <= 0))
				handleItemsResponse(apiResponse);
			else
				handleSearchResponse(apiResponse);
			String vipUsers = activity.getResources().getString(
					R.string.user_vip);
			// The string resource is a list wrapped in commas, so the comma padding makes this an
			// exact match on the code.
			if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
				VofficeUtils.logErrorAction(this.activity, "textAction.searchText",
						requestTime, VofficeUtils.getCurrentTimestamp(), "",
						apiResponse.getStatusCode() + "");
			}
		} else if ((requestCode == 15811179)) {
			String value = apiResponse.getBody().toString().trim();
			// The count is still reported if parsing fails. The last stored value is sent again.
			if ((value != null) && (value.length() > 0)) {
				if ((this.searchText != null) && (this.searchText.length() > 0)) {
					try {
						this.searchIndex = Integer.valueOf(value);
					} catch (Exception localException1) {
						localException1.printStackTrace();
					}
					this.pagingController.onIndexSwapped(this.searchIndex, 2);
				} else {
					try {
						this.searchOffset = Integer.valueOf(value);
					} catch (Exception localException2) {
						localException2.printStackTrace();
					}
					this.pagingController.onIndexSwapped(this.searchOffset, 2);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean paramBoolean) {
		super.setUserVisibleHint(paramBoolean);
		this.userVisible = paramBoolean;
		// Loads only once the view exists and the page is visible. A repeat call while loading
		// just shows the bar again.
		if ((paramBoolean) && (this.viewCreated)) {
			if (!this.loading) {
				this.loading = true;
				reloadList();
			}else if (!this.refreshing)
				if (VofficeUtils.isNetworkConnected(this.activity))
					this.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
