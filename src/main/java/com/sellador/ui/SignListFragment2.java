/*
 * Shows a pageable list of documents to sign, switching between a plain list and keyword search
 * results according to the shared SignTabFragment.searchText. refreshList picks the mode, and
 * showDocuments or showSearchResults resets the offset and calls requestPage. Responses return
 * through onResultReceived into handleResponse, which parses a JSON array and appends the page
 * through onDocumentsLoaded or onSearchResultsLoaded. Callers set requesting before a load and the
 * load handlers clear it, so view creation, visibility changes and scroll paging do not stack
 * loads. Count responses update signCount or searchCount and are reported to pagingListener.
 */
package com.sellador.ui;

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

import com.weltania.model.DocumentItem;
import com.app.core.model.ItemData;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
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

public class SignListFragment2 extends Fragment implements ChoiceListener, ResultListener {
	/**
	 * Request codes passed to requestPage and set on each ApiRequest; handleResponse sends
	 * modeLoadMore pages to the search list and other pages to the document list.
	 */
	final int modeRefresh = 0;
	final int modeCount = 1;
	final int modeLoadMore = 2;
	
	PullToRefreshListView listView;
	SignListAdapter adapter;
	LinearLayout loadingLayout;
	
	/**
	 * The adapter holds this same list after bindViews, so in-place clears and additions show up
	 * after notifyDataSetChanged.
	 */
	List<DocumentItem> documents;
	int lastFirstVisible = 0;
	boolean scrolledDown = false;
	protected int pageSize = GlobalInfo.listLimit;
	protected int pageOffset = 0;
	/**
	 * Set when a page comes back empty; scroll paging stops until a non-empty page arrives.
	 */
	Boolean noMoreData = false;
	protected Boolean loading = false;
	/**
	 * The keyword the search list was last loaded for; empty means the plain list. It is compared
	 * with SignTabFragment.searchText to detect a new query.
	 */
	String searchKeyword = "";
	
	String requestId, requestToken;
	/**
	 * Total for the plain list; zero makes the scroll listener ask for the count.
	 */
	int signCount = 0;
	private boolean viewCreated = false;
	boolean refreshing = false;
	/**
	 * True while a page load is outstanding.
	 */
	boolean requesting = false;
	
	/**
	 * Mode 0 requests use loadTask and cancel its previous instance; mode 1 requests use
	 * loadMoreTask, which is not cancelled here.
	 */
	ApiRequest loadTask;
	ApiRequest loadMoreTask;
	String pendingKeyword = "";
	int searchCount = 0;
	int searchOffset = 0;
	boolean searchNoMore = false;
	List<DocumentItem> searchResults;
	IndexedActionListener pagingListener;
	private VOfficeActivity activity;
	private TextView noDataView;
	private ProgressBar progressBar;

	BroadcastReceiver reloadReceiver = new SignReloadReceiver(this);

	public static SignListFragment2 newInstance() {
		SignListFragment2 fragment = new SignListFragment2();
		return fragment;
	}

	/**
	 * A pull-to-refresh hides the center progress bar because the list header already shows
	 * progress.
	 */
	final void refreshList() {
		loading = false;
		if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}
		if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
			showSearchResults();
		} else {
			searchKeyword = "";
			showDocuments();
		}
	}
	
	private void bindViews(View view) {
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		noDataView = (TextView) view.findViewById(R.id.tvNodata);

		listView.setOnRefreshListener(new RefreshLoadListener(this));
		listView.setOnScrollListener(new DocListScrollListener(this));
		
		// The list and adapter survive view recreation and are reattached to the new list view.
		if (documents == null) {
			documents = new ArrayList<>();
		}
		if (adapter == null) {
			adapter = new SignListAdapter(activity, documents, this, false, false);
			adapter.setCheckable(true);
		}
		listView.setAdapter(adapter);
	}

	private void showDocuments() {
		if (!refreshing) {
			// During a pull-to-refresh the old rows stay on screen; onDocumentsLoaded clears them
			// when the first new page arrives.
			documents.clear();
		}
		if (adapter == null) {
			adapter = new SignListAdapter(activity, documents, this, false, false);
			adapter.setCheckable(true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(documents);
		}
		noDataView.setVisibility(View.GONE);

		pageOffset = 0;
		// When signStatusFilter is 3, a count request (code 1, mode 1) is sent along with the
		// first page.
		if (SignTabFragment.signStatusFilter == 3) {
			requestPage(0, 1, 1);
		}
		requestPage(pageOffset, modeRefresh, 0);		
	}

	private void showSearchResults() {
		if (searchResults == null)
			searchResults = new ArrayList<>();

		// A changed keyword resets searchNoMore and empties the results, even during a refresh.
		if (!searchKeyword.equals(SignTabFragment.searchText)) {
			searchKeyword = SignTabFragment.searchText;
			searchNoMore = false;
			searchResults.clear();
		}

		if (!refreshing) {
			searchResults.clear();
		}
		noDataView.setVisibility(View.GONE);

		searchOffset = 0;
		// A new adapter is bound every time so that the list shows searchResults instead of
		// documents.
		adapter = new SignListAdapter(activity, searchResults, this, false, false);
		adapter.setCheckable(true);
		listView.setAdapter(adapter);
		requestPage(searchOffset, modeLoadMore, 0);
	}

	private void onDocumentsLoaded(List<DocumentItem> newItems) {
		loadingLayout.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (documents != null)
				documents.clear();
		}
		if (newItems != null) {
			if (documents == null) {
				documents = new ArrayList<>();
			}
			documents.addAll(newItems);
		}
		// An empty or null page ends paging. Otherwise the offset advances by the page size:
		// offset 0 plus a page of 20 gives 20 for the next request.
		if (newItems == null || newItems.size() == 0) {
			noMoreData = true;
		} else {
			pageOffset += newItems.size();
			noMoreData = false;
		}
		adapter.notifyDataSetChanged();
		if (documents != null && documents.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
		requesting = false;
		loading = false;
		progressBar.setVisibility(View.GONE);

		// When paging has ended under filter 3, the loaded size replaces signCount if the two
		// differ. For example, 37 rows loaded against a count of 40 reports 37.
		if (documents != null && noMoreData && signCount != documents.size() && SignTabFragment.signStatusFilter == 3) {
			signCount = documents.size();
			pagingListener.onIndexSwapped(signCount, 10);
		}
	}

	private void onSearchResultsLoaded(List<DocumentItem> newItems) {
		loadingLayout.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null) {
				searchResults.clear();
			}
		}
		if (newItems != null) {
			if (searchResults == null) {
				searchResults = new ArrayList<>();
			}
			searchResults.addAll(newItems);
		}
		if (newItems == null || newItems.size() == 0) {
			searchNoMore = true;
		} else {
			// Unlike the document list, the offset is set to the total rows held rather than
			// incremented.
			searchOffset = searchResults.size();
			searchNoMore = false;
		}
		adapter.notifyDataSetChanged();
		if (searchResults != null && searchResults.size() == 0) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
		requesting = false;
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	void handleResponse(ApiResponse apiResp, int mode) {
		// A non-200 status or a parse failure clears requesting and refreshing and hides every
		// indicator so a later scroll or refresh can retry; the lists themselves are left as they
		// are.
		if (apiResp.getStatusCode() != 200) {
			DialogUtils.showError(apiResp.getStatusCode(), apiResp.getBody(), activity);
			requesting = false;
			refreshing = false;
			listView.onRefreshComplete();
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);

		} else {
			try {
				JSONArray jsonList = new JSONArray(apiResp.getBody());
				// This instance serves only as the parser for the array.
				DocumentItem docItem = new DocumentItem();

				if (mode == modeLoadMore) {
					onSearchResultsLoaded(docItem.parseList(jsonList));
				} else {
					onDocumentsLoaded(docItem.parseList(jsonList));
				}
			} catch (Exception e) {
				e.printStackTrace();
				requesting = false;
				refreshing = false;
				listView.onRefreshComplete();
				progressBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	public void reloadFromStart() {
		// Empties the active list at once. If a load is already running, it only shows the
		// progress bar, so the list stays empty until that load fills it.
		List<DocumentItem> toClear = ((SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) ? searchResults : documents);
		if (toClear != null) {
			toClear.clear();
		}
		if (!requesting) {
			requesting = true;
			refreshList();
		} else if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Offline, it shows an error, hides the indicators, stops a running pull-to-refresh after 500
	 * ms and clears requesting. Mode 1 sends an empty keyword with status 3; other modes send
	 * searchKeyword and signStatusFilter.
	 */
	public void requestPage(int offset, int requestType, final int mode) {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				new Handler().postDelayed(new StopRefreshTask(this), 500);
			}
			requesting = false;
		} else {
			requestId = VofficeUtils.getCurrentTimestamp();
			requestToken = VofficeUtils.getCurrentTimestamp();
			ItemData requester = new ItemData();
			requester.id = requestType;
			ResultParser builder = new ResultParser();
			Map<String, Object> params;
			try {
				if (mode == 1) {
					params = builder.buildPagedFilterMap("", "" + pageSize, "" + offset, 3, mode);
				} else {
					params = builder.buildPagedFilterMap(searchKeyword, "" + pageSize, "" + offset, SignTabFragment.signStatusFilter, mode);
				}

				// Only mode 0 cancels the previous page request, so a newer list load replaces an
				// older one while mode 1 requests can run alongside it.
				if (loadTask != null && mode == 0) {
					loadTask.cancel(true);
				}
				ApiRequest apiRequest;
				if (mode == 1) {
					loadMoreTask = new ApiRequest();
					loadMoreTask.setRequestCode(requestType);
					apiRequest = loadMoreTask;
				} else {
					loadTask = new ApiRequest();
					loadTask.setRequestCode(requestType);
					apiRequest = loadTask;
				}
				apiRequest.execute(activity, params, "textAction.searchText", this);
			} catch (JSONException e) {
				e.printStackTrace();
				DialogUtils.showError(201, "", activity);
			}
		}
	}

	public void onTabSelected(int tabId) {

	}

	public void saveKeyword() {
		searchKeyword = SignTabFragment.searchText;
	}
	
	public void refreshSearch() {
		progressBar.setVisibility(View.VISIBLE);
		requesting = true;
		if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() != 0) {
			showSearchResults();
		} else {
			searchKeyword = "";
			if (searchResults != null) {
				searchResults.clear();
			}
			showDocuments();
		}
	}
	
	/**
	 * The target count depends on searchKeyword, not on SignTabFragment.searchText, so the keyword
	 * must already be saved for the value to land in the right count.
	 */
	public void setCount(int count) {
		if (searchKeyword == null || searchKeyword.length() <= 0) {
			signCount = count;
		} else {
			searchCount = count;
		}
	}
	
	public void setPagingListener(IndexedActionListener listener) {
		pagingListener = listener;
	}

	@Override
	public void onChoiceMade(int choice, String itemID, boolean success,
			boolean closed) {
		
	}

	@Override
	public void onConfirmed(int choice, String itemID, boolean success, boolean closed, int index) {
		if (closed) {
			DelayedDialogHelper.showMessageDelayed(activity, itemID);
		}
		if (!success) return;
		// The index is clamped to the last row, and the search walks backwards to the nearest row
		// whose sender id matches VofficeUtils.getSignId(). Only that one row is removed. For
		// example, with 5 rows and index 9, the search starts at 4.
		if (index >= adapter.getItems().size()) {
			index = adapter.getItems().size() - 1;
		}
		for (; index >= 0; --index) {
			if (adapter.getItems().get(index).getSenderId().equals(VofficeUtils.getSignId())) {
				adapter.getItems().remove(index);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		// The plain count is used when there is no keyword or searchCount is zero; when signCount
		// is already zero the method returns here, before onIndexMoved.
		if (searchKeyword == null || searchKeyword.length() <= 0 || searchCount == 0) {
			if (signCount == 0) return;
			--signCount;
			pagingListener.onIndexSwapped(signCount, 10);
			activity.setTabBadge(signCount, "tab_sign");
		} else {
			--searchCount;
			pagingListener.onIndexSwapped(searchCount, 10);
		}
		pagingListener.onIndexMoved(10, choice);
	}

	@Override
	public void onDismissed() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (VOfficeActivity) activity;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.document_sign_list, container, false);
		bindViews(root);
		viewCreated = true;
		// If a load is already running, it shows only the progress bar instead of starting another
		// one.
		if (!requesting) {
			requesting = true;
			refreshList();
		} else if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
			progressBar.setVisibility(View.VISIBLE);
		}
		IntentFilter intentFilter = new IntentFilter("reload_enact_sign");
		try {
			if (reloadReceiver != null) {
				activity.registerReceiver(reloadReceiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so the receiver is active only while the
		// view exists.
		activity.unregisterReceiver(reloadReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResultReceived(int cmdCode, ApiResponse apiResp) {
		// Codes 0 and 2 are page responses; code 1 is a count whose body is parsed as an integer.
		// A body that is not a number leaves the previous count, which is still reported.
		switch (cmdCode) {
		case 0:
			handleResponse(apiResp, cmdCode);
			break;

		case 2:
			handleResponse(apiResp, cmdCode);
			break;

		case 1:
			if (apiResp.getStatusCode() == 200) {
				try {
					if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
						try {
							searchCount = Integer.parseInt(apiResp.getBody());
						} catch (Exception e) {
							e.printStackTrace();
						}
						pagingListener.onIndexSwapped(searchCount, 10);
					} else {
						try {
							signCount = Integer.parseInt(apiResp.getBody());
						} catch (Exception e) {
							e.printStackTrace();
						}
						pagingListener.onIndexSwapped(signCount, 10);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Requires viewCreated because refreshList uses progressBar and the list, which bindViews
		// sets up.
		if (isVisibleToUser && viewCreated) {
			if (!requesting) {
				requesting = true;
				refreshList();
			} else if (!refreshing && VofficeUtils.isNetworkConnected(activity)) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
}
