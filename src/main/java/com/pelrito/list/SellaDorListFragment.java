/*
 * Shows a paged, pull-to-refresh list of DocumentItem records fetched with the
 * "textAction.searchText" action, keeping a plain list and a keyword search list side by side.
 * Loading starts when the fragment becomes visible after its view exists, or from reloadOnResume
 * and refreshFromAnchor. A fresh load from reloadList or reloadSearchList sends a count request
 * (code 11) and then a list request (code 10). Results arrive either through onRequest as parsed
 * ItemWrapper objects or through onResultReceived as raw ApiResponse bodies; both routes append to
 * the active list, move its offset and report totals to countListener. The shared flags
 * loadingPage, refreshing and reloadMode are reset by the response and error handlers.
 */
package com.pelrito.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.weltania.model.DocumentItem;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.zalrato.android.LoginActivity;

public class SellaDorListFragment extends Fragment implements RequestListener,
		ChoiceListener, ResultListener {
	/**
	 * Adapter over whichever list is active; reloadSearchList swaps in a new one bound to
	 * searchResults, and reloadList points it back at documentList.
	 */
	DocumentAdapter adapter;
	protected int pageSize = GlobalInfo.listLimit;
	/**
	 * Set true only when a page comes back empty, or, in handleDataResponse, shorter than
	 * pageSize; the loaded size is then taken as the total.
	 */
	Boolean hasMore = false;
	/**
	 * Start index for the next plain-list page; reloadList resets it to 0 and the response
	 * handlers move it to the list size.
	 */
	protected int offset = 0;
	PullToRefreshListView listView;
	/**
	 * The newest plain-list request; loadDocuments cancels it before building another.
	 */
	ApiRequest currentRequest;
	int firstVisible = 0;
	boolean scrollingDown = false;
	VOfficeActivity activity;
	protected Boolean loading = false;
	String keyword = "";
	/**
	 * Timestamp taken when a list request is sent; onResultReceived logs it with the finish time
	 * for users named in the user_vip string.
	 */
	String trackingStamp;
	Boolean resultFound = false;
	List<DocumentItem> documentList;
	List<DocumentItem> searchResults;
	/**
	 * Total reported for the search list, as savedCount is for the plain list; setOffset and the
	 * count handlers choose between them by keyword.
	 */
	int searchOffset;
	/**
	 * Start index for the next search page.
	 */
	int nextOffset;

	private boolean viewCreated = false;
	LinearLayout loadingLayout;
	boolean refreshing = false;
	/**
	 * Guards setUserVisibleHint against starting a second load while one is running.
	 */
	boolean loadingPage = false;
	private boolean visibleToUser = false;
	/**
	 * When set, loadDocuments refetches from anchorPosition and the handlers splice the results
	 * over the anchor item instead of appending them.
	 */
	private boolean reloadMode = false;
	/**
	 * Sender id and row of the item to refetch, read from the adapter by refreshFromAnchor.
	 */
	private String anchorId = "";
	private int anchorPosition = 0;
	private IndexedActionListener countListener;
	int savedCount = 0;
	/**
	 * Request codes; responses are routed by matching these against the request id or the
	 * wrapper's item id.
	 */
	private final int requestTypeList = 10;
	private final int requestTypeCount = 11;
	/**
	 * Processed-id string passed to parseUnique and replaced by its result after each plain page;
	 * reset to "," before loading from 0.
	 */
	private String idSeparator=",";
	/**
	 * Same role as idSeparator for search pages; reset to "," by reloadSearchList.
	 */
	private String countSeparator=",";
	boolean noMoreData;
	String unusedR="";
	private TextView emptyText;
	private ProgressBar progressBar;
	/**
	 * Receives the "aftersign" broadcast while the view exists; registered in onCreateView and
	 * unregistered in onDestroyView.
	 */
	BroadcastReceiver signedReceiver=new ReviewResultReceiver(this);

	// find out if this is data response or count response
	private ItemWrapper parseItem(HttpRequest request) {
		// Starts as an empty wrapper, so an unknown request id or a failed parse returns it
		// unchanged.
		ItemWrapper result = new ItemWrapper();
		RequestBuilder builder = new RequestBuilder();
		switch (request.getRequestId()) {
		case requestTypeCount:
			try {
				result = builder.parseResultByKey(request, activity,
						RequestKeys.COUNT_TEXT_SECRETARY_ALL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case requestTypeList:
			try {
				result = builder.parseListResponse(request, activity);
			} catch (Exception e1) {
				e1.printStackTrace();
				// A failed list parse also drops reload mode, so the next load appends instead of
				// splicing.
				reloadMode = false;
			}
			break;
		default:
			break;
		}
		return result;

	}

	public static SellaDorListFragment newInstance() {
		SellaDorListFragment fragment = new SellaDorListFragment();
		return fragment;
	}

	private ItemWrapper handleResponse(ItemWrapper result) {
		// Routes by the id the parser put on the wrapper's item; list results go to the search
		// handler while a keyword is set. Exceptions are printed and swallowed, and the method
		// always returns null.
		int type = result.getItem().id;
		switch (type) {
		case requestTypeList:
			try {
				if (keyword != null && keyword.length() > 0) {
					handleSearchResponse(result);
				} else {
					handleDataResponse(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case requestTypeCount:
			try {
				updateTotalCount(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return null;

	}

	// opens the document requested by a deep link once the search results are loaded
	private void openPendingDocument() {
		// Handles only link type "ky" in any letter case, and clears the deep-link flag first so
		// the document opens at most once per link.
		if(LoginActivity.fromDeepLink && VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ky")){
			LoginActivity.fromDeepLink=false;
			for (int i = 0; i < searchResults.size(); i++) {
				// Picks the first result whose sender id ends with the link id.
				if (searchResults.get(i).getSenderId()
						.endsWith(LoginActivity.linkId)) {
					DocumentItem item = searchResults.get(i);
					// Recording the row and sender id on the adapter makes this item the anchor
					// that a later refreshFromAnchor reloads.
					adapter.setPosition(i);
					adapter.setKeyword(searchResults
							.get(i).getSenderId());
					item.setPinned(false);
					Intent intent = new Intent();
					intent.setClass(activity,
							SellaDorDetailItemActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", item);
					intent.putExtra("index", i);
					intent.putExtra("isWithSecretary", 0);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					break;
				}
			}
		// The keyword and link fields are cleared even when no result matched.
		keyword="";
		LoginActivity.linkId="";
		LoginActivity.linkType="";
		}
	}

	 final void loadSearchPage() {
		// Offline: shows an error and hides both loaders; if a pull refresh was running,
		// DelayedRefreshRunnable is posted to run after 500 ms.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "",
					activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				Handler handler = new Handler();
				Runnable r = new DelayedRefreshRunnable(this);
				handler.postDelayed(r, 500);
			}
			return;
		}
		RequestBuilder builder = new RequestBuilder();
		ApiRequest searchRequest = new ApiRequest();
		// Count request with an empty limit and offset and a final "1". It is sent on a local
		// request that currentRequest does not track, so loadDocuments never cancels it.
		searchRequest.setRequestCode(requestTypeCount);
		Map<String, Object> parameterMap = builder.buildSearchMap("-1", keyword,
				"",
				"", "1");
		searchRequest.execute(activity,
				parameterMap, "textAction.searchText", this);
	}

	final void loadDocuments(int pageIndex) {
		if (currentRequest != null) {
			currentRequest.cancel(true);
			currentRequest = null;
		}
		// Offline also clears loadingPage, so the next visibility change can try again.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "",
					activity);
			progressBar.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			if (refreshing) {
				refreshing = false;
				Handler handler = new Handler();
				Runnable r = new DelayedLoaderRunnable(this);
				handler.postDelayed(r, 500);
			}
			loadingPage = false;

			return;
		}
		// Start time for the VIP log written in onResultReceived.
		trackingStamp = VofficeUtils.getCurrentTimestamp();
		ItemData data = new ItemData();
		data.id = requestTypeList;
		RequestBuilder builder = new RequestBuilder();
		currentRequest = new ApiRequest();
		currentRequest.setRequestCode(requestTypeList);
		String searchText = "";
		String limit = "";
		int startPosition = pageIndex;
		// The limit is anchorPosition + listLimit while the active list is longer than that,
		// otherwise the rows from the anchor to the end. With listLimit 20 and anchor 5, a 40-item
		// list gives limit 25 and a 12-item list gives limit 7.
		if (reloadMode) {
			// reload the page that starts at the anchor item
			startPosition = anchorPosition;
			int newLimit = startPosition + GlobalInfo.listLimit;
			if (keyword == null || keyword.length() == 0) {
				if (documentList.size() > newLimit) {

				} else {
					newLimit = documentList.size() - startPosition;
				}
			} else {
				if (searchResults.size() > newLimit) {

				} else {
					newLimit = searchResults.size() - startPosition;
				}
			}
			searchText = keyword;

			limit = newLimit + "";
		} else {

			// Normal paging resets pageSize to listLimit, which the parsed-response handlers
			// compare with each page's length.
			pageSize = GlobalInfo.listLimit;
			searchText = keyword;
			limit = pageSize + "";

		}
		// This local string is the page start or anchor row and is separate from the offset field.
		String offset = startPosition + "";
		Map<String, Object> parameterMap = builder.buildSearchMap("-1", searchText, limit,
				offset, "0");
		currentRequest.execute(activity,
				parameterMap, "textAction.searchText", this);

	}

	final void refreshList() {
		// The progress bar shows only when this is not a pull refresh. The mode follows the shared
		// ElectronicSignFragment.searchText, and plain mode clears keyword so the handlers treat
		// results as plain.
		loading = false;
		if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
		} else
			progressBar.setVisibility(View.GONE);
		if (ElectronicSignFragment.searchText != null
				&& ElectronicSignFragment.searchText.length() > 0) {
			reloadSearchList();
		} else {
			keyword = "";
			reloadList();
		}
	}

	private void reloadList() {
		// A normal load starts from an empty list and rebinds the adapter to it; refresh and
		// reload keep the old items on screen until the response arrives.
		if (!reloadMode && !refreshing) {
			documentList.clear();
			if (adapter == null) {
				adapter = new DocumentAdapter(activity,
						documentList, this, false,false);
				listView.setAdapter(adapter);
			} else {
				adapter.setItems(documentList);
				adapter.notifyDataSetChanged();
			}
		}
		emptyText.setVisibility(View.GONE);
		// Fetches only when refreshing or when nothing is loaded; otherwise it keeps the cached
		// list and releases the load flag. A fetch sends the count request, resets the
		// processed-id string and asks for the page at 0.
		if ((refreshing || documentList == null || documentList.size() <= 0)) {
			offset = 0;

			loadSearchPage();
			idSeparator=",";
			loadDocuments(offset);

		} else {
			progressBar.setVisibility(View.GONE);
			loadingPage = false;

			}
	}

	private void reloadSearchList() {
		if (searchResults == null) {
			searchResults = new ArrayList<DocumentItem>();
		}
		// New search text replaces the keyword and resets noMoreData; any call that is not a
		// refresh also empties the results.
		if(!keyword.equals(ElectronicSignFragment.searchText)){
			keyword = ElectronicSignFragment.searchText;
			noMoreData = false;
			searchResults.clear();
		}
		if (!refreshing) {
			searchResults.clear();
		}

		emptyText.setVisibility(View.GONE);
		if (refreshing || searchResults == null
				|| searchResults.size() <= 0) {
			nextOffset = 0;

			// For a normal search load, a new adapter bound to searchResults replaces the
			// plain-list one.
			if (!reloadMode && !refreshing) {
				searchResults.clear();

				adapter = new DocumentAdapter(activity,
						searchResults, this, false,false);

				listView.setAdapter(adapter);
			}
			countSeparator=",";
			loadSearchPage();
			loadDocuments(nextOffset);

		} else {
			progressBar.setVisibility(View.GONE);
			if (savedCount == 0) {
				loadSearchPage();
			} else {
				countListener.onIndexSwapped(savedCount, -1);
			}
			loadingPage = false;

			}
	}

	/**
	 * Looks up the views and attaches the pull and scroll listeners; the list and adapter are
	 * created only once, so a recreated view shows the items already held.
	 */
	private void bindViews(View view) {
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		emptyText = (TextView) view.findViewById(R.id.tvNodata);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		
		listView.setOnScrollListener(new ListScrollListener(this));
		if (documentList == null) {
			documentList = new ArrayList<DocumentItem>();
		}

		if (adapter == null) {
			adapter = new DocumentAdapter(activity,
					documentList, this, false,false);
		}
		
		listView.setAdapter(adapter);
	}

	// puts the reloaded items in place of the anchor item and tells the detail screen whether to close
	private void replaceItems(List<DocumentItem> originalList,
			List<DocumentItem> newList) {
		for (int i = 0; i < originalList.size(); i++) {
			if (originalList.get(i).getSenderId()
					.equals(anchorId)) {
		
				int last = i;
				if (newList == null || newList.size() == 0) {

				} else
					last += newList.size();
				// Removes positions from i+newList.size() down to i, so lower indices stay valid
				// during removal; an index past the end throws, and the exception is printed and
				// skipped. Example: anchor at 5 with three new items removes positions 8, 7, 6 and
				// 5, then inserts the three at 5.
				for (int j = last; j >= i; j--) {
					try {
						originalList.remove(j);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				originalList.addAll(i, newList);
				break;
			}
		}
		// Sends isCloseMethod false only when the anchor's sender id is among the new items; an
		// empty or null result, or an empty list, sends true.
		Intent intent = new Intent("broadCastUpdateDocSignDetail");
		if(newList==null || newList.size() == 0){
			
		}else{
			if(originalList!=null && originalList.size()!=0){
			boolean found=false;
			for (int i = 0; i < newList.size(); i++) {
				if (newList.get(i).getSenderId()
						.equals(anchorId)) {
					found=true;
					break;
				}
			}
			if(found==true){
				intent.putExtra("isCloseMethod", false);	
				activity.sendBroadcast(intent);
				return;
				}
		}
		
		}
		intent.putExtra("isCloseMethod", true);	
		activity.sendBroadcast(intent);
	}

	private void updateTotalCount(ItemWrapper itemWrapper) {
		// update totals
		String count = itemWrapper.getName().toString().trim();
		// A blank count leaves the totals unchanged. The number goes to searchOffset or savedCount
		// by mode and is reported with -3; a non-numeric count throws, and handleResponse prints
		// it.
		if (itemWrapper.getName() == null || count.length() <= 0) {
			return;
		}
		if (keyword != null && keyword.length() > 0) {
			searchOffset = Integer.valueOf(count);
			countListener.onIndexSwapped(searchOffset, -3);
		} else {
			savedCount = Integer.valueOf(count);
			countListener.onIndexSwapped(savedCount, -3);
		}
		resultFound = true;
	}

	private void handleListResponse(ApiResponse response) {

		// Handles a raw JSON array body for the plain list: appends or splices the parsed page,
		// then updates the loaders and the empty message.
		loadingLayout.setVisibility(View.GONE);
		loadingPage = false;
		listView.onRefreshComplete();
		progressBar.setVisibility(View.GONE);
		// A pull refresh clears the old items only now that the new page has arrived; reload mode
		// keeps them for splicing.
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (documentList != null && !reloadMode) {
				documentList.clear();
			}
		}
		// Any status other than 200 shows the body as an error and leaves the items as they are.
		if (response.getStatusCode() != 200) {
			adapter.notifyDataSetChanged();
			DialogUtils.showError(100,
					response.getBody(), activity);
			loading = false;
			reloadMode = false;
			return;
		}
		JSONArray responseObject = null;
		try {
			responseObject = new JSONArray(response.getBody());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<DocumentItem> newDocumentList = new ArrayList<DocumentItem>();
		// If parsing throws, newDocumentList stays the empty list created above, so the page
		// counts as empty.
		try {
			DocumentItem item = new DocumentItem();
			newDocumentList = item.parseUnique(responseObject, idSeparator);
			idSeparator=item.getProcessedIds();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Boolean wasEmpty = false;
		if (!reloadMode) {
			if (newDocumentList != null) {
				if (documentList == null) {
					documentList = new ArrayList<DocumentItem>();
				}
				documentList.addAll(newDocumentList);
			}
			if (newDocumentList == null || newDocumentList.size() == 0) {
				wasEmpty = true;
				this.hasMore = wasEmpty;
			} else {
				// Offset advances by the page length; for example, 20 + 20 = 40 after the second
				// full page.
				offset += newDocumentList.size();
				hasMore = false;
			}
		} else {
			if (documentList != null && newDocumentList != null) {
				replaceItems(documentList, newDocumentList);
			}
		}

		adapter.notifyDataSetChanged();
		if (documentList != null && documentList.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else
			emptyText.setVisibility(View.GONE);
		loadingPage = false;
		loading = false;

		progressBar.setVisibility(View.GONE);
		reloadMode = false;
		// Once an empty page ends paging, the loaded size becomes the total: with 37 items and
		// savedCount 0, savedCount becomes 37 and is reported with -1.
		if (documentList != null && hasMore
				&& savedCount != documentList.size()) {
			savedCount = documentList.size();
			countListener.onIndexSwapped(savedCount, -1);
		}
	}

	/**
	 * Works like handleListResponse for results that onRequest has already parsed, except that a
	 * page shorter than pageSize ends paging. Example: pageSize 20, 40 items held and 7 returned
	 * give offset 47 and hasMore true.
	 */
	private void handleDataResponse(ItemWrapper response) {
		loadingLayout.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (documentList != null && !reloadMode) {
				documentList.clear();
			}
		}
		List<DocumentItem> newDocumentList = (List<DocumentItem>) response
				.getValue();
		Boolean wasEmpty = false;

		if (!reloadMode) {
			if (newDocumentList != null) {
				if (documentList == null) {
					documentList = new ArrayList<DocumentItem>();
				}
				documentList.addAll(newDocumentList);
			}
			if (newDocumentList != null) {
				if (newDocumentList.size() < pageSize) {
					wasEmpty = true;
					offset = documentList.size();
					hasMore = wasEmpty;
				} else {
					offset=documentList.size();
					hasMore = false;
				}

			} else {
				wasEmpty = true;
				hasMore = wasEmpty;
			}
		} else {
			if (documentList != null && newDocumentList != null) {
				replaceItems(documentList, newDocumentList);
			}
		}
		
		adapter.notifyDataSetChanged();
		if (documentList != null && documentList.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else
			emptyText.setVisibility(View.GONE);
		loadingPage = false;
		loading = false;
		reloadMode = false;

		progressBar.setVisibility(View.GONE);
		// When paging has ended and the total differs from the list size, the count is requested
		// again instead of being taken from the list.
		if (documentList != null && hasMore
				&& savedCount != documentList.size()) {
			loadSearchPage();
		}
	}

	/**
	 * Search counterpart of handleListResponse: it uses searchResults, nextOffset, noMoreData and
	 * countSeparator, and leaves the totals untouched.
	 */
	private void handleSearchListResponse(ApiResponse response) {
		loadingLayout.setVisibility(View.GONE);

		loadingPage = false;

		listView.onRefreshComplete();

		progressBar.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null && !reloadMode) {
				searchResults.clear();
			}
		}
		if (response.getStatusCode() != 200) {
			adapter.notifyDataSetChanged();
			DialogUtils.showError(100,
					response.getBody(), activity);
			loading = false;
			reloadMode = false;
			return;
		}
		JSONArray responseObject = null;
		try {
			responseObject = new JSONArray(response.getBody());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<DocumentItem> newDocumentList = new ArrayList<DocumentItem>();
		try {
			DocumentItem item = new DocumentItem();
			newDocumentList = item.parseUnique(responseObject, countSeparator);
			countSeparator=item.getProcessedIds();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Boolean wasEmpty = false;
		if (!reloadMode) {
			if (newDocumentList != null) {
				searchResults.addAll(newDocumentList);
				
			}
			if (newDocumentList == null || newDocumentList.size() == 0) {
				wasEmpty = true;
				noMoreData = wasEmpty;
			} else {
				
				nextOffset = searchResults.size();
				noMoreData = false;
			}
		} else {
			replaceItems(searchResults, newDocumentList);
		}
		adapter.notifyDataSetChanged();
		if (searchResults.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else
			emptyText.setVisibility(View.GONE);
		loadingPage = false;
		loading = false;

		reloadMode = false;

		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Search counterpart of handleDataResponse: a page shorter than pageSize sets noMoreData, and
	 * each page that arrives moves nextOffset to the result count.
	 */
	private void handleSearchResponse(ItemWrapper response) {
		loadingLayout.setVisibility(View.GONE);
		if (refreshing) {
			refreshing = false;
			listView.onRefreshComplete();
			if (searchResults != null && !reloadMode) {
				searchResults.clear();
			}
			
		}
		
		List<DocumentItem> newDocumentList = (List<DocumentItem>) response
				.getValue();
		Boolean wasEmpty = false;

		if (!reloadMode) {
			if (newDocumentList != null) {
				if (searchResults == null) {
					searchResults = new ArrayList<DocumentItem>();
				}
				searchResults.addAll(newDocumentList);
			}
			if (newDocumentList != null) {
				if (newDocumentList.size() < pageSize) {
					wasEmpty = true;
					noMoreData = wasEmpty;
					nextOffset = searchResults.size();
				} else {
					nextOffset = searchResults.size();
					noMoreData = false;
				}

			} else {
				wasEmpty = true;
				noMoreData = wasEmpty;
			}
		} else {
			if (searchResults != null && newDocumentList != null) {
				replaceItems(searchResults, newDocumentList);
			}
		}
		
		adapter.notifyDataSetChanged();
		if (searchResults != null && searchResults.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else
			emptyText.setVisibility(View.GONE);
		loadingPage = false;
		loading = false;
		reloadMode = false;

		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a VOfficeActivity; all requests, dialogs and broadcasts
		// use this reference.
		this.activity = (VOfficeActivity) activity;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		VofficeUtils.setAppLocale(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.document_sign_list, container, false);
		bindViews(view);
		try
        {
		 // A registration failure is printed and the view is still returned; viewCreated then lets
		 // setUserVisibleHint start loading.
		 IntentFilter filter = new IntentFilter("aftersign");
  	        activity.registerReceiver(signedReceiver, filter);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
		viewCreated = true;
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught here.
			activity.unregisterReceiver(signedReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void onPullStateChanged(boolean isPullingDown) {
		
	}

	@Override
	public void onRequest(HttpRequest request) throws Exception {

		ItemWrapper itemWrapper = parseItem(request);
		// An index other than 200 means failure. List errors are shown and every load flag and
		// loader is reset; count errors, or errors while detached, are dropped silently.
		if (itemWrapper.getIndex() != 200) {
			if (getActivity() != null && request.getRequestId() != requestTypeCount) {
				DialogUtils.showError(itemWrapper.getIndex(),
						itemWrapper.getName(), activity);
				loadingPage = false;
				refreshing = false;
				reloadMode = false;
				listView.onRefreshComplete();
				progressBar.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}

			return;
		} else {
			handleResponse(itemWrapper);
		}
	}

	@Override
	public void onResponse(ResponseReader reader) throws Exception {
		// Error callback: a failed count request only releases the load flag; a failed list
		// request also ends refresh and reload mode.
		loadingPage = false;
		if (reader.getRequestId() == requestTypeCount) {
			return;
		}
		refreshing = false;
		reloadMode = false;
		// -1 and 500 are passed on, every other error is shown as 404
		int code = 404;
		if (reader.getStatusCode() == -1) {
			code = -1;
		} else if (reader.getStatusCode() == 500) {
			code = 500;
		}
		// The dialog appears only while the fragment is attached and visible to the user; the
		// loaders are hidden either way.
		if (getActivity() != null && visibleToUser) {
			DialogUtils.showError(code, "",
					activity);
		}

		progressBar.setVisibility(View.GONE);
		listView.onRefreshComplete();
		loadingLayout.setVisibility(View.GONE);

	}

	@Override
	public void onResultReceived(int requestType, ApiResponse response) {
		switch (requestType) {

		case requestTypeCount:
			// A blank body is ignored; a non-numeric one is printed, and the old total is reported
			// again with -1.
			String count = response.getBody().toString().trim();
			if (count == null || count.length() <= 0) {
				return;
			}

			if (keyword != null && keyword.length() > 0) {
				try {
					searchOffset = Integer.valueOf(count);
				} catch (Exception e) {
					e.printStackTrace();
				}
				countListener.onIndexSwapped(searchOffset, -1);
			} else {
				try {
					savedCount = Integer.valueOf(count);
				} catch (Exception e) {
					e.printStackTrace();
				}
				countListener.onIndexSwapped(savedCount, -1);
			}
			resultFound = true;

			break;
		case requestTypeList:
			// openPendingDocument runs after each search page, so a deep-linked item can be opened
			// once it is loaded.
			if (keyword != null && keyword.length() > 0) {
				handleSearchListResponse(response);
				openPendingDocument();
			} else {
				handleListResponse(response);
			}
			// Wrapping the user code in commas matches whole entries only: code 12 matches
			// ",12,34," but not ",123,".
			if(activity.getResources().getString(R.string.user_vip).contains(
					","+GlobalInfo.userCode+",")){
			VofficeUtils
					.logErrorAction(activity, "textAction.searchText",
					trackingStamp, VofficeUtils.getCurrentTimestamp(), "",
					"" + response.getStatusCode());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// visibleToUser controls whether onResponse shows error dialogs.
		visibleToUser = visible;
		super.setUserVisibleHint(visible);
		if (visible && viewCreated) {

			// Starts a load only when none is running; otherwise it just shows the progress bar
			// again, if online and not pull refreshing.
			if (!loadingPage) {
				loadingPage = true;
				refreshList();
			} else {
				if (!refreshing) {
					if (VofficeUtils.isNetworkConnected(activity))
						progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void refreshFromAnchor() {

		// Refetches the window at the adapter's remembered row and sender id, as set by
		// openPendingDocument, and splices it over the old items; refreshing keeps the list from
		// being cleared first.
		refreshing = true;
		reloadMode = true;
		anchorPosition = adapter.getPosition();
		anchorId = adapter.getKeyword();
		refreshList();
	}

	public void reloadOnResume() {
		// Forces a load even if one is marked as running. Plain mode discards the search results
		// and the pending list request; with refreshing and reloadMode both false, reloadList then
		// clears the list and fetches from 0.
		progressBar.setVisibility(View.VISIBLE);
		loadingPage = true;
		if (ElectronicSignFragment.searchText != null
				&& ElectronicSignFragment.searchText.length() != 0) {
			reloadSearchList();
		} else {
			keyword = "";
			if (searchResults != null) {
				searchResults.clear();
			}
			if (currentRequest != null) {
				currentRequest.cancel(true);
				currentRequest = null;
			}
			reloadList();
		}

	}

	public void setOffset(int value) {
		// Stores an externally supplied total for whichever mode is active.
		if (keyword != null && keyword.length() > 0) {
			searchOffset = value;

		} else {
			savedCount = value;

		}

	}

	public void setCountListener(IndexedActionListener countListener) {
		this.countListener = countListener;
	}


	@Override
	public void onConfirmed(int value, String text, boolean result,
			boolean notifyUser, int selectedValueType) {
		// The message is shown even when the action failed; only a successful result asks the
		// activity to refresh "tab_review".
		if(notifyUser){
			DelayedDialogHelper.showMessageDelayed(activity, text);
		}
		if(result==false){
			return;
		}
		activity.refreshTab(-1, "tab_review", -3, selectedValueType);
	}

	@Override
	public void onDismissed() {
		
	}


	public void removeItem(int position)
	{
		// Walks back from position to 0 and removes the first item whose sender id equals
		// VofficeUtils.getSignId(). Positions past the list end are skipped, and nothing changes
		// if no item matches.
		for(int i=position;i>=0;i--)
		{
			if(adapter.getItems().size() > i
					&& ((DocumentItem) adapter.getItems()
					.get(i))
					.getSenderId()
					.equals(VofficeUtils.getSignId()))
			{
				adapter.getItems().remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	@Override
	public void onChoiceMade(int selectedValueType, String selectedValueName,
			boolean isChecked, boolean checkLinkedObjectsOption) {
		
	}
}
