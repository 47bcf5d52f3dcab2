/*
 * Shows one tab's pull-to-refresh list of documents to sign. It has a plain mode and a search
 * mode, and the shared SignTabFragment.searchText picks between them. refreshList, resetList,
 * reload and setUserVisibleHint all lead to showDocuments or showSearchResults, which reset paging
 * state and call loadPage; searchDocuments sends a separate count request. Both requests answer
 * through onResultReceived, which picks a handler by request code and by the local searchText; the
 * handlers append parsed items, move the offset forward and update the empty view. The loadingMore
 * and refreshing flags are shared by these paths, telling a pull-to-refresh apart from a full
 * reload and, in reload and setUserVisibleHint, keeping a second load from starting.
 */
package com.sellador.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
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
import com.app.core.model.ItemData;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.DocumentItem;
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

public class SignListFragment3 extends Fragment implements
		ChoiceListener, View.OnClickListener, ResultListener, View.OnLongClickListener {
	/**
	 * Receives the counts that onResultReceived and handleDocumentsResponse report through
	 * onIndexSwapped; it must be set before any response arrives.
	 */
	private IndexedActionListener callback;
	/**
	 * Set in onAttach by a cast, so a host that is not a VOfficeActivity makes onAttach throw
	 * ClassCastException.
	 */
	private VOfficeActivity activity;

	PullToRefreshListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;
	SignListAdapter adapter;

	/**
	 * Rows for plain mode; searchResults holds the rows for search mode, and the adapter is
	 * switched between the two lists.
	 */
	List<DocumentItem> documents;
	List<DocumentItem> searchResults;
	/**
	 * Handed to every SignListAdapter this class creates; isSelected and deselect match its
	 * entries by sender id.
	 */
	private List<DocumentItem> selectedDocs = new ArrayList<DocumentItem>();
	private ImageView signAllButton;
	private ImageView closeButton;

	Dialog loadingDialog;
	/**
	 * Holds the latest page request so loadPage and resetList can cancel it before starting
	 * another.
	 */
	ApiRequest request;
	/**
	 * Time loadPage sent its request, used as the start time when onResultReceived logs the call.
	 */
	String searchTime;


	int lastFirstVisible = 0;
	boolean scrollingDown = false;
	/**
	 * Sent as the page-size argument of each page request.
	 */
	protected int pageSize = GlobalInfo.listLimit;
	/**
	 * Start of the next plain-mode page; handleDocumentsResponse adds each page's size to it.
	 */
	protected int offset = 0;
	Boolean noMoreData = false;
	protected Boolean loading = false;
	private int tabPosition = 0;
	String searchText = "";
	int loadedCount = 0;
	private boolean viewCreated = false;
	/**
	 * True during a pull-to-refresh; the response handlers then clear the old rows only after a
	 * 200 reply.
	 */
	boolean refreshing = false;
	/**
	 * Set while a load is in progress, and reload and setUserVisibleHint test it before starting a
	 * new one.
	 */
	boolean loadingMore = false;
	LinearLayout loadingLayout;
	int unusedCountF = 0;
	int unusedCountG = 0;

	public static SignListFragment3 newInstance() {
		SignListFragment3 fragment = new SignListFragment3();
		return fragment;
	}

	/**
	 * Picks the list to check from the shared search text, not the local one. Returns false for a
	 * null or empty list, so a first page is never auto-checked.
	 */
	private boolean allItemsChecked() {
		if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
			if (documents == null || documents.size() <= 0)
				return false;

			for (int i = 0; i < documents.size(); i++) {
				if (documents.get(i).getHighlighted() == false)
					return false;
			}
		} else {
			if (searchResults == null || searchResults.size() <= 0)
				return false;

			for (int i = 0; i < searchResults.size(); i++) {
				if (searchResults.get(i).getHighlighted() == false)
					return false;
			}
		}

		return true;
	}

	/**
	 * Uses the same list choice as allItemsChecked and counts highlighted rows, giving 0 for a
	 * null list.
	 */
	private int countChecked() {
		int marked = 0;
		if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
			if (documents == null)
				return 0;

			for (int i = 0; i < documents.size(); i++) {
				if (documents.get(i).getHighlighted() == false)
					continue;

				marked++;
			}

			return marked;
		} else {
			if (searchResults == null)
				return 0;

			for (int i = 0; i < searchResults.size(); i++) {
				if (searchResults.get(i).getHighlighted() == false)
					continue;

				marked++;
			}

			return marked;
		}
	}

	/**
	 * Builds the loading dialog only once; later calls return at once because the field is already
	 * set. The dialog cannot be cancelled by touch, and key events go to SignDialogKeyListener.
	 */
	private void showLoadingDialog() {
		if (loadingDialog != null) {
			return;
		}

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View loadingView = layoutInflater.inflate(R.layout.loading_view, null);

		this.loadingDialog = new Dialog(activity, R.style.MyDialogTheme);
		this.loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.loadingDialog.setContentView(loadingView);
		TextView title = (TextView) loadingView.findViewById(R.id.title_progress);
		title.setText(getResources().getString(R.string.TEXT_LOADING));

		this.loadingDialog.setCancelable(false);
		this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
		this.loadingDialog.setOnCancelListener(new SignDialogCancelListener(this));
		this.loadingDialog.setOnKeyListener(new SignDialogKeyListener(this));
	}

	/**
	 * Asks for a count, not rows: its reply comes back with code 15811177, and onResultReceived
	 * parses the body as a number.
	 */
	final void searchDocuments() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			// A pull-to-refresh that cannot reach the network still has to end its indicator, so
			// RefreshRunnable is posted after 500 ms.
			if (refreshing) {
				refreshing = false;
				new Handler().postDelayed(new RefreshRunnable(this), 500L);
			}
			return;
		}

		ItemData data = new ItemData();
		data.id = 15811177;

		ResultParser parser = new ResultParser();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(15811177);
		Map<String, Object> arguments = null;

		arguments = parser.buildCountFilterMap("" + SignTabFragment.viewFilter, "" + tabPosition, searchText,
				"" + GlobalInfo.roleId, "", "", "", "-1", "1");
		request.execute(activity, arguments, "textAction.searchText", this);
	}

	final void loadPage(int offset) {
		// Cancelling the earlier request stops an older page from being appended after a newer
		// one.
		if (request != null) {
			request.cancel(true);
		}

		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				// loadingMore is cleared as well, so a later reload or tab switch can try again.
				new Handler().postDelayed(new LoadRefreshTask(this), 500L);
			}
			loadingMore = false;
			return;
		}

		searchTime = VofficeUtils.getCurrentTimestamp();
		ItemData data = new ItemData();
		data.id = 12;

		ResultParser parser = new ResultParser();
		request = new ApiRequest();
		request.setRequestCode(12);
		Map<String, Object> arguments = null;

		// Tab 0 uses the shared view and type filters; every other tab sends the fixed view filter
		// "5" with an empty type filter.
		if (tabPosition == 0) {
			arguments = parser.buildCountFilterMap("" + SignTabFragment.viewFilter, "" + tabPosition,
					searchText, "" + GlobalInfo.roleId, "" + pageSize, "" + offset, "" + 1 + "", 
					"" + SignTabFragment.typeFilter, "0");
		} else {
			arguments = parser.buildCountFilterMap("5", "" + tabPosition, searchText,
					"" + GlobalInfo.roleId, "" + pageSize, "" + offset, "" + 1 + "",
					"", "0");
		}

		request.execute(activity, arguments, "textAction.searchText", this);
	}

	final void refreshList() {
		loading = false;

		// A pull-to-refresh shows its own indicator, so the centre progress bar appears only for
		// other loads.
		if (!refreshing)
			progressBar.setVisibility(View.VISIBLE);
		else
			progressBar.setVisibility(View.GONE);

		if (SignTabFragment.searchText != null && SignTabFragment.searchText.length() > 0) {
			showSearchResults();
			searchDocuments();
		} else {
			searchText = "";
			showDocuments();
		}
	}

	private void showDocuments() {
		// During a refresh the old rows stay on screen; handleDocumentsResponse clears them once a
		// 200 reply arrives.
		if (refreshing == false && keepExisting == false) {
			documents.clear();
		}

		if (adapter == null) {
			adapter = new SignListAdapter(activity, documents,
					selectedDocs, this, false, true, 
					2, false);
			adapter.setFlagged(true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(documents);
		}

		emptyView.setVisibility(View.GONE);
		// keepExisting keeps the current offset and rows, and it also skips the count request
		// below.
		if (keepExisting == false)
			offset = 0;
		// The count request is sent only when no type filter is set (-1).
		if (SignTabFragment.typeFilter == -1 && keepExisting == false)
			searchDocuments();

		// Resets the processed-id string that parseUnique receives, so the first page is parsed
		// from scratch.
		pagingCursor = ",";
		loadPage(offset);
	}

	boolean keepExisting = false;
	private String pagingCursor = ",";
	private final int pageLimit = 12;

	private void showSearchResults() {
		if (searchResults == null)
			searchResults = new ArrayList<DocumentItem>();

		// A new keyword clears the old results and marks search as not ended, even during a
		// refresh.
		if (!searchText.equals(SignTabFragment.searchText)) {
			searchText = SignTabFragment.searchText;
			searchEnded = false;
			if (searchResults != null)
				searchResults.clear();
		}

		if (refreshing == false) {
			if (searchResults != null)
				searchResults.clear();
		}

		emptyView.setVisibility(View.GONE);
		// Every call starts the search from the first page, so the request below always asks for
		// offset 0.
		searchOffset = 0;

		if (adapter == null) {
			adapter = new SignListAdapter(activity, searchResults,
					selectedDocs, this, false, true, 
					2, false);
			adapter.setFlagged(true);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(searchResults);
		}

		searchPagingCursor = ",";
		loadPage(searchOffset);
	}

	public static boolean sharedFlag = false;
	int searchPageIndex = 0;

	private void initViews(View rootView) {
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		signAllButton = (ImageView) rootView.findViewById(R.id.img_ky);
		signAllButton.setOnClickListener(this);
		signAllButton.setOnLongClickListener(this);
		closeButton = (ImageView) rootView.findViewById(R.id.img_close);
		closeButton.setOnClickListener(this);
		closeButton.setOnLongClickListener(this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) rootView.findViewById(R.id.prBar);
		emptyView = (TextView) rootView.findViewById(R.id.tvNodata);
		listView.setOnRefreshListener(new PullRefreshListener4(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		if (documents == null)
			documents = new ArrayList<DocumentItem>();
		if (adapter == null) {
			adapter = new SignListAdapter(activity, documents,
					selectedDocs, this, false, true, 
					2, false);
			adapter.setFlagged(true);
		}
		listView.setAdapter(adapter);
		// The 70 dp top padding goes inside the scrolling list itself, so its first row starts
		// below that space; on a density-2.0 screen that is 140 px.
		listView.getRefreshableView().setPadding(0, dpToPx(70), 0, 0);
	}

	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		// applyDimension returns a float, and the cast drops the fraction; for example, 70 dp at
		// density 1.5 gives 105.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		return px;
	}

	boolean searchEnded = false;
	String lastKeyword = "";
	int searchOffset = 0;
	private String searchPagingCursor = ",";

	/**
	 * Handles a page reply in plain mode: hides every loading indicator, then on success appends
	 * the parsed rows and works out whether paging has ended.
	 */
	private void handleDocumentsResponse(ApiResponse result) {
		loadingLayout.setVisibility(View.GONE);
		loadingMore = false;
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (documents != null && result.getStatusCode() == 200)
				documents.clear();
		}

		if (result.getStatusCode() != 200) {
			DialogUtils.showError(100,
					result.getBody(), activity);
			loading = false;
			return;
		}

		// Both values are taken before new rows are added. If every row on screen is already
		// checked, the new rows are checked too, up to 50 checked in all; with 48 checked and 5
		// new rows, maxAdditional is 2, so only the first two new rows are checked.
		boolean autoCheck = allItemsChecked();
		int checkedCount = countChecked();

		JSONArray jsonArray = null;
		// parse to json array
		try {
			jsonArray = new JSONArray(result.getBody());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// parse list documents
		List<DocumentItem> newItems = new ArrayList<DocumentItem>();
		try {
			DocumentItem document = new DocumentItem();
			// The parser takes the id string of earlier pages and returns the updated one, which
			// the next page then uses.
			newItems = document.parseUnique(jsonArray, pagingCursor);
			pagingCursor = document.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (autoCheck == true) {
			int maxAdditional = 50 - checkedCount;

			for (int i = 0; i < newItems.size(); i++) {
				if (i >= maxAdditional)
					break;

				newItems.get(i).setHighlighted(true);
			}
		}

		// add to old list
		if (newItems != null) {
			if (documents == null)
				documents = new ArrayList<DocumentItem>();
			documents.addAll(newItems);
		}

		// Paging stops when a page adds nothing or the whole list is under 20 rows. A first page
		// of 15 sets noMoreData and leaves offset at 0, while a page of 25 moves offset forward by
		// 25.
		Boolean loadEnded = newItems == null || newItems.size() == 0
				|| documents.size() < 20;

		// if the list view has end load
		if (!loadEnded) {
			offset += newItems.size();
			loadEnded = false;
		} else {
			loadEnded = true;
		}
		noMoreData = loadEnded;

		// update view
		adapter.notifyDataSetChanged();
		if (documents != null && documents.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else
			emptyView.setVisibility(View.GONE);

		loadingMore = false;
		loading = false;
		progressBar.setVisibility(View.GONE);

		// Once the full list is loaded with no type filter, its size is reported to the callback,
		// but only when it differs from the last size reported.
		if (documents != null && noMoreData == true && loadedCount != documents.size()
				&& SignTabFragment.typeFilter == -1) {
			loadedCount = documents.size();
			callback.onIndexSwapped(loadedCount, 5);
		}
	}

	/**
	 * Same flow as handleDocumentsResponse but for search results: there is no 20-row rule, and
	 * searchOffset follows the total number of results.
	 */
	private void handleSearchResponse(ApiResponse result) {
		loadingLayout.setVisibility(View.GONE);
		loadingMore = false;
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);

		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null && result.getStatusCode() == 200)
				searchResults.clear();
		}

		if (result.getStatusCode() != 200) {
			DialogUtils.showError(100,
					result.getBody(), activity);
			loading = false;
			return;
		}

		boolean autoCheck = allItemsChecked();
		int checkedCount = countChecked();

		JSONArray jsonArray = null;
		// parse to json array
		try {
			jsonArray = new JSONArray(result.getBody());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// parse list documents
		List<DocumentItem> newItems = new ArrayList<DocumentItem>();
		try {
			DocumentItem document = new DocumentItem();
			newItems = document.parseUnique(jsonArray, searchPagingCursor);
			searchPagingCursor = document.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (autoCheck == true) {
			int maxAdditional = 50 - checkedCount;

			for (int i = 0; i < newItems.size(); i++) {
				if (i >= maxAdditional)
					break;

				newItems.get(i).setHighlighted(true);
			}
		}

		// add to old list
		if (newItems != null)
			searchResults.addAll(newItems);
		// searchEnded is set only when a page adds nothing; any other page makes the next offset
		// equal to the results held.
		if (newItems == null || newItems.size() == 0)
			searchEnded = true;
		else {
			searchOffset = searchResults.size();
			searchEnded = false;
		}

		// update view
		adapter.notifyDataSetChanged();
		if (searchResults != null && searchResults.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else
			emptyView.setVisibility(View.GONE);

		loadingMore = false;
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (VOfficeActivity) activity;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.document_sign_list, container, false);

		if (Build.VERSION.SDK_INT >= 23) {
			// Before API 23 the field keeps its default of true.
			overlayAllowed = Settings.canDrawOverlays(activity);
		}

		showLoadingDialog();
		initViews(rootView);
		viewCreated = true;

		try {
			// Registered here and unregistered in onDestroyView, so the receiver lives exactly as
			// long as the view.
			IntentFilter intentFilter = new IntentFilter("aftersign");
			activity.registerReceiver(resultReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		activity.unregisterReceiver(resultReceiver);

		super.onDestroyView();
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.img_ky :
			VofficeUtils.showToastAboveView(activity, getResources().getString(R.string.title_multi_sign), view);
			break;
		case R.id.img_close :
			VofficeUtils.showToastAboveView(activity, getResources().getString(R.string.title_unmulti_sign), view);
			break;
		}

		// Returning true consumes the long press, so the view's click handler does not also run.
		return true;
	}

	boolean started = false;
	boolean overlayAllowed = true;

	@Override
	public void onStart() {
		super.onStart();

		started = true;
	}

	@Override
	public void onStop() {
		super.onStop();

		started = false;
	}

	public void setSelectionMode(boolean selection) {
		adapter.selectAll(selection);
	}

	/**
	 * Walks down from indexToStart and removes only the first row found whose sender id matches
	 * the current sign id. The size check skips indexes past the end of the list.
	 */
	public void removeCurrentUserItem(int indexToStart) {
		for (int i = indexToStart; i >= 0; i--) {
			if (adapter.getItems().size() > i && ((DocumentItem) adapter.getItems().get(i)).getSenderId().equals(VofficeUtils.getSignId())) {
				adapter.getItems().remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onConfirmed(int action, String message, boolean success,
							boolean notify, int countToDecrease) {
		// The message is shown even when the action failed.
		if (notify)
			DelayedDialogHelper.showMessageDelayed(activity, message);

		if (!success)
			return;

		// The callback can arrive after the fragment has left its activity; in that case the tab
		// refresh is skipped.
		if (getActivity() == null)
			return;

		// Asks the activity to refresh this tab, passing countToDecrease so it can lower its
		// count.
		activity.refreshTab(tabPosition, "tab_sign", 5, countToDecrease);

	}

	@Override
	public void onDismissed() {

	}

	/**
	 * Linear scan matching selected documents by sender id, not by document id.
	 */
	public boolean isSelected(String id) {
		boolean selected = false;
		for (int i = 0; i < selectedDocs.size(); i++) {
			if (selectedDocs.get(i).getSenderId().equals(id)) {
				selected = true;
				break;
			}
		}
		return selected;
	}

	public void deselect(String id) {
		for (int i = 0; i < selectedDocs.size(); i++) {
			if (selectedDocs.get(i).getSenderId().equals(id)) {
				selectedDocs.remove(i);
			}
		}
	}

	/**
	 * The list is cleared and reloaded only when no load is in progress.
	 */
	public void reload() {
		if (loadingMore == false) {
			documents.clear();
			adapter.notifyDataSetChanged();
			loadingMore = true;
			refreshList();
		} else if (refreshing == false) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike reload, this does not check loadingMore; it marks a load as running and starts one at
	 * once.
	 */
	public void resetList() {
		progressBar.setVisibility(View.VISIBLE);
		loadingMore = true;
		if (SignTabFragment.searchText == null || SignTabFragment.searchText.length() == 0) {
			searchText = "";

			if (searchResults != null)
				searchResults.clear();

			// Only the page request is cancelled and dropped here; a count request is not tracked
			// in this field.
			if (request != null) {
				request.cancel(true);
				request = null;
			}

			showDocuments();
		} else {
			showSearchResults();
			searchDocuments();
		}
	}

	/**
	 * Stores the index as the search count or as the plain-mode loaded count, going by the local
	 * search text.
	 */
	public void setPageIndex(int index) {
		if (searchText != null && searchText.length() > 0)
			searchPageIndex = index;
		else
			loadedCount = index;
	}

	public void setCallback(IndexedActionListener callback) {
		this.callback = callback;
	}

	public void setTabPosition(int tabPosition) {
		this.tabPosition = tabPosition;
	}

	@Override
	public void onChoiceMade(int action, String message, boolean success,
							boolean notify) {

	}

	@Override
	public void onResultReceived(int action, ApiResponse result) {
		switch (action) {
		case 12 :
			// Picks the handler from the local searchText, which showSearchResults copies from the
			// shared value and refreshList clears in plain mode.
			if (searchText != null && searchText.length() > 0)
				handleSearchResponse(result);
			else
				handleDocumentsResponse(result);

			String vipUserString = activity.getResources().getString(R.string.user_vip);
			// The resource string holds comma-separated codes, and wrapping userCode in commas
			// makes only whole entries match; for example, code 34 does not match ",12,345,".
			if (vipUserString.contains("," + GlobalInfo.userCode + ",")) {
				VofficeUtils.logErrorAction(activity, "textAction.searchText", searchTime,
						VofficeUtils.getCurrentTimestamp(), "", result.getStatusCode() + "");
			}
			break;
		case 15811177 :
			// the body holds a number
			String outputBody = result.getBody().toString().trim();
			if (outputBody != null && outputBody.length() > 0) {
				if (searchText != null && searchText.length() > 0) {
					try {
						// If parsing fails, the previous value is kept and still passed to the
						// callback.
						searchPageIndex = Integer.valueOf(outputBody);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					callback.onIndexSwapped(searchPageIndex, 12);
				} else {
					try {
						loadedCount = Integer.valueOf(outputBody);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					callback.onIndexSwapped(loadedCount, 12);
				}
			}
			break;

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible after the view exists starts a load if none is running; otherwise the
		// progress bar is shown while online and not pulling to refresh.
		if (isVisibleToUser == true) {
			if (viewCreated) {
				if (loadingMore == false) {
					loadingMore = true;
					refreshList();
				} else if (refreshing == false && VofficeUtils.isNetworkConnected(activity)) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Created with the fragment, then registered in onCreateView for the "aftersign" broadcast.
	 */
	BroadcastReceiver resultReceiver = new SignListAfterSignReceiver(this);

}
