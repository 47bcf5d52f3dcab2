/*
 * Paged document list fragment that shows either a normal list or a search list in one
 * PullToRefreshListView and one SignListAdapter. Loads start from setUserVisibleHint, refresh,
 * loadMore or resetSearch. They pick the list by whether SignTabFragment.searchText is set, and
 * send request code 12 through requestList. The normal list may also send count request 15811178.
 * onResultReceived routes page replies by keyword and passes counts to the IndexedActionListener
 * through onIndexSwapped. The shared flags isLoading and isRefreshing keep loads from overlapping
 * and decide when old rows are cleared.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.DocumentItem;
import com.app.core.model.ItemData;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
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

public class SellaDorListFragment extends Fragment implements ChoiceListener, ResultListener{
	private VOfficeActivity activity;
	/**
	 * The single adapter is pointed at itemList or secretaryList with setItems rather than being
	 * recreated.
	 */
	PullToRefreshListView listView;private SignListAdapter adapter;
	private ProgressBar progressBar;
	private TextView emptyView;
	private IndexedActionListener callback;
	LinearLayout loadingLayout;
	int lastFirstVisible=0;
	/**
	 * Set when a load starts and cleared by a list reply or by a network failure in requestList.
	 * refresh and setUserVisibleHint start no new load while it is true.
	 */
	boolean isLoading;
	boolean scrollingDown=false;
    protected int pageSize = GlobalInfo.listLimit;
    protected int offset = 0;
    /**
     * Becomes true when a normal-list page adds no items; handleItemResponse then may report the
     * final row count.
     */
    Boolean isListEnd = false;
    protected Boolean isRequesting = false;
    private int filterId = 0;
    String keyword="";
    int loadedCount=0; /*total number of documents reported to the callback*/
    private boolean viewCreated = false;
    /**
     * Set by loadMore. While it is true, the load methods keep the current rows, and the next
     * successful reply clears them just before adding the new page.
     */
    private boolean isRefreshing = false;
	private boolean userVisible = false;
	private final int pageLimit = 12;
    /**
     * Comma-delimited ids passed to parseUnique and replaced by getProcessedIds after each
     * normal-list page. It is reset to a single comma on each fresh load.
     */
    private String itemIdCursor = ",";
    private String secretaryIdCursor = ",";
    List<DocumentItem> itemList,secretaryList;
    
    /*search section*/
    String searchTerm = "";
    int searchPosition = 0;
    /**
     * Latest list request, kept so requestList can cancel it before sending another.
     */
    ApiRequest currentRequest;
    /**
     * Timestamp taken when a list request is sent, logged with the reply for users listed in
     * user_vip.
     */
    String requestTag;
    /**
     * Row offset sent for search-list pages; it becomes the search list's size after each
     * non-empty page.
     */
    int secretaryPosition=0;
    boolean secretaryEnd = false;
	public SellaDorListFragment() {
		// Empty constructor required for fragment subclasses
	}

	public static SellaDorListFragment newInstance() {
		SellaDorListFragment f = new SellaDorListFragment();
		return f;
	}
	
    /**
     * Using count request to get count total number of documents 
     * matches a filter
     * After get total number, pass it to the callback
     */
    final void requestSearchPage(){
    	// Without a network it shows the error and hides both progress views. If a pull refresh
    	// was running, it posts RefreshStopTaskCopy after 500 ms and sends nothing.
    	if(!VofficeUtils.isNetworkConnected(activity)){
        	DialogUtils.showError(-1, "", activity);
        	progressBar.setVisibility(View.GONE);
        	loadingLayout.setVisibility(View.GONE);
        	if(isRefreshing){
        		isRefreshing = false;
        		new Handler().postDelayed(new RefreshStopTaskCopy(this), 500);
        	}
        	return;
        }
    	ResultParser parser = new ResultParser();
    	ApiRequest req = new ApiRequest();
    	req.setRequestCode(15811178);
    	Map<String, Object> requestParams = parser.buildCountFilterMap("5", filterId + "", keyword, GlobalInfo.roleId + "", "", "", "", "-1", "1");
    	// The reply returns to onResultReceived under code 15811178, where the body is parsed as a
    	// count.
    	req.execute(activity, requestParams, "textAction.searchText", this);
    }

    final void requestList(int position){
    	// Cancels and drops the previous list request, so currentRequest only tracks the newest
    	// one.
    	if(currentRequest != null){
    		currentRequest.cancel(true);
    		currentRequest = null;
    	}
		if(!VofficeUtils.isNetworkConnected(activity)){
        	DialogUtils.showError(-1, "", activity);
        	progressBar.setVisibility(View.GONE);
        	loadingLayout.setVisibility(View.GONE);
        	if(isRefreshing){
        		isRefreshing = false;
            	new Handler().postDelayed(new RefreshStopTask(this), 500);
        	}
        	// Unlike requestSearchPage, a network failure here also clears isLoading, so a later
        	// refresh or visibility change can start again.
        	isLoading = false;
        	return;
        }
		requestTag = VofficeUtils.getCurrentTimestamp();
		ItemData item = new ItemData();
		item.id = 12;
    	ResultParser parser = new ResultParser();
    	currentRequest = new ApiRequest();
    	currentRequest.setRequestCode(12);
    	Map<String, Object>requestParams = null;
    	// The unfiltered view (filterId 0) sends SignTabFragment.typeFilter; other filters send an
    	// empty type field. position is the row offset and pageSize the page length, so the first
    	// page sends offset 0.
    	if(filterId == 0){
    		requestParams =
    				parser.buildCountFilterMap("45", filterId+"", keyword, GlobalInfo.roleId+"", 
    						pageSize+"", position+"", 1+"", SignTabFragment.typeFilter+"", "0");
    	}else {
    		requestParams = parser.buildCountFilterMap("45", filterId+"", keyword, GlobalInfo.roleId+"", 
    				pageSize+"", position+"", 1+"", "", "0");
    	}
    	currentRequest.execute(activity, requestParams, "textAction.searchText", this);

    	
    }
    /**
     * Shared entry for every load. It shows the progress bar unless a pull refresh is running. It
     * loads the search list when SignTabFragment.searchText is non-empty; otherwise it clears
     * keyword and loads the normal list. The keyword set here decides later which handler receives
     * the reply.
     */
    private void loadData(){
    	isRequesting = false;
        progressBar.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);
        String signText = SignTabFragment.searchText;
        if(signText != null && signText.length() > 0){
        	loadSecretaryList();
        }else{
        	keyword = "";
        	loadItemList();
        }
    }
    private void loadItemList(){
    	// Rows are cleared at once only for a non-refreshing load; a refresh keeps them until the
    	// reply.
    	if(!isRefreshing)
        	itemList.clear();
        if(adapter == null){
        	adapter = new SignListAdapter(activity, 
        			itemList, this, false, false);
        	listView.setAdapter(adapter);
        }else{
        	adapter.setItems(itemList);
        }
        emptyView.setVisibility(View.GONE);
       offset=0;
       // The count request goes out only when typeFilter is -1, the same condition
       // handleItemResponse checks before reporting a count.
       if(SignTabFragment.typeFilter==-1) requestSearchPage();
       // The cursor is reset before requestList, so the first page is parsed against an empty id
       // set.
       itemIdCursor = ",";
        requestList(offset);
    }
    private void loadSecretaryList(){
    	if(secretaryList == null)
    		secretaryList = new ArrayList<DocumentItem>();
    	// A changed search term adopts the new keyword and drops old results. Setting keyword here
    	// is what sends the reply to handleSecretaryResponse.
    	if(!keyword.equals(SignTabFragment.searchText)){
    		keyword = SignTabFragment.searchText;
    		secretaryEnd = false;
    		secretaryList.clear();
    	}
    	if(!isRefreshing)
    		secretaryList.clear();
        emptyView.setVisibility(View.GONE);
        // A search load always restarts at position 0 with a reset cursor.
        secretaryPosition = 0;
        if(adapter == null){
        	adapter = new SignListAdapter(activity, 
        			secretaryList, this, false, false);
        	listView.setAdapter(adapter);
        }else{
        	adapter.setItems(secretaryList);
        }
        secretaryIdCursor = ",";
        requestList(secretaryPosition);
    }
    private void bindViews(View view){
    	loadingLayout = (LinearLayout)view.findViewById(R.id.ll_loading);
    	listView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar)view.findViewById(R.id.prBar);
		emptyView = (TextView)view.findViewById(R.id.tvNodata);

		listView.setOnRefreshListener(new PullRefreshHandler(this));
    	
		listView.setOnScrollListener(new ListScrollListener3(this));
		// itemList and adapter are created only once, so a recreated view reattaches the existing
		// rows.
		if(itemList==null) itemList = new ArrayList<DocumentItem>();
		if(adapter == null){
			adapter = new SignListAdapter(activity, 
		        	itemList, this, false, false);
		}
        listView.setAdapter(adapter);
    }
    /**
     * Applies one normal-list page. It first ends all loading indicators, then on success parses
     * new rows, appends them, updates offset and the end flag, refreshes the adapter and may
     * report the final count.
     */
    private void handleItemResponse(ApiResponse response){
    	loadingLayout.setVisibility(View.GONE);
    	isLoading = false;
    	listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        // On a successful refresh the old rows are cleared only now, so a failed refresh leaves
        // them on screen.
        if(isRefreshing ){
        	isRefreshing = false;
        	listView.onRefreshComplete();
        	if(itemList != null && response.getStatusCode() == 200)
        		itemList.clear();
        }
        // A non-200 reply shows the error and returns before the list changes; isLoading was
        // already cleared above.
        if(response.getStatusCode() != 200){
        	DialogUtils.showError(100, response.getBody(), activity);
        	isRequesting = false;
			return;
        }
        JSONArray json = null;
        try {
			// A body that is not a JSON array leaves json null; the exception is only printed.
			json = new JSONArray(response.getBody());		
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        List<DocumentItem> newData = new ArrayList<DocumentItem>();
        try {
			DocumentItem docItem = new DocumentItem();
			// parseUnique receives the ids seen so far, and getProcessedIds supplies the set used
			// for the next page.
			newData = docItem.parseUnique(json, itemIdCursor);
			itemIdCursor = docItem.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(newData != null){
			if(itemList == null){
				itemList = new ArrayList<DocumentItem>();
			}
			itemList.addAll(newData);
        }  
		// An empty or null page marks the end. Otherwise offset grows by the page size, for
		// example from 0 to 20 after a 20-row page.
		if (newData == null || newData.size() == 0) {
			isListEnd = true;
		} else {
			offset += newData.size();
			isListEnd = false;
		}
		adapter.notifyDataSetChanged(); 
        if(itemList != null){
        	emptyView.setVisibility(itemList != null && itemList.size() == 0 ? View.VISIBLE : View.GONE);
        }
		isLoading = false;
        isRequesting = false;
        progressBar.setVisibility(View.GONE);
        // At the end of the list with typeFilter -1, the row count is reported if it differs from
        // loadedCount. For example, 37 rows with loadedCount 40 sets loadedCount to 37 and reports
        // 37.
        if(itemList != null && isListEnd){
        	if(loadedCount != itemList.size()){
        		if(SignTabFragment.typeFilter==-1){
	        		loadedCount = itemList.size();
					callback.onIndexSwapped(loadedCount, 45);
        		}
        	}
        }
    }
    /**
     * Applies one search-list page in the same steps as handleItemResponse. It differs in that
     * secretaryPosition becomes the list size, and no count is reported here.
     */
    private void handleSecretaryResponse(ApiResponse response){
    	loadingLayout.setVisibility(View.GONE);
    	isLoading = false;
    	listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        if(isRefreshing ){
        	isRefreshing = false;
        	listView.onRefreshComplete();
        	if(secretaryList != null && response.getStatusCode() == 200)
        		secretaryList.clear();
        }
        if(response.getStatusCode() != 200){
        	DialogUtils.showError(100, response.getBody(), activity);
        	isRequesting = false;
			return;
        }
        JSONArray json = null;
        try {
			json = new JSONArray(response.getBody());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
        List<DocumentItem> newData = new ArrayList<DocumentItem>();
        try {
			DocumentItem docItem = new DocumentItem();
			newData = docItem.parseUnique(json, secretaryIdCursor);
			secretaryIdCursor = docItem.getProcessedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(newData != null){
			// New rows are added only if secretaryList already exists; this method never creates
			// it.
			if(secretaryList != null){
				secretaryList.addAll(newData);
			}
        }  
		if ((newData == null || newData.size() == 0)) {
			secretaryEnd = true;
		} else {
			if (secretaryList != null) {
				// For example, 15 rows after this page makes the next search offset 15.
				secretaryPosition = secretaryList.size();
				secretaryEnd = false;
			}
		}
		adapter.notifyDataSetChanged(); 
        if(secretaryList != null){
        	emptyView.setVisibility((secretaryList != null && secretaryList.size() == 0) ? View.VISIBLE : View.GONE);
        }

		isLoading = false;
        isRequesting = false;
        progressBar.setVisibility(View.GONE);
    }
    public void refresh(){
        // When no load is running, it empties itemList and starts loadData. During a load it only
        // shows the progress bar, unless a pull refresh is active.
        if(!isLoading){
        	itemList.clear();
        	adapter.notifyDataSetChanged();
        	isLoading = true;
        	loadData();
        }else{
        	if(!isRefreshing){
        		progressBar.setVisibility(View.VISIBLE);
        	}
        }
    }
    public void loadMore(){
    	// Starts a refreshing load without checking isLoading. isRefreshing keeps the existing
    	// rows until the reply replaces them.
    	isRefreshing = true;
        isLoading = true;
        loadingLayout.setVisibility(View.GONE);
    	loadData();
    }
    /**
     * With search text it reloads the search list. Otherwise it clears keyword and the search
     * results, cancels the pending list request and reloads the normal list.
     */
    public void resetSearch(){
    	progressBar.setVisibility(View.VISIBLE);
    	isLoading = true;
    	String signText = SignTabFragment.searchText;
         if(signText != null && signText.length() != 0){
        	 loadSecretaryList();
         }else{
         	keyword = "";
            if(secretaryList != null)
            	secretaryList.clear();
            if(currentRequest != null){
        		currentRequest.cancel(true);
        		currentRequest = null;
        	}
         	loadItemList();
         }
    }
    
    public void setSearchPosition(int pos){
		// Stores pos as searchPosition while a keyword is set, otherwise as loadedCount;
		// onConfirmed later decrements the same one.
		if(keyword != null && keyword.length() > 0)
			searchPosition = pos;
    	else
			loadedCount = pos;
    }
	public void setCallback(IndexedActionListener view){
		callback = view;
	}
	public void setFilterId(int id){
		filterId = id;
	}
	@Override
	public void onAttach(Activity activity) {
	  super.onAttach(activity);
	  // The host must be a VOfficeActivity; any other activity throws ClassCastException at this
	  // cast.
	  this.activity = (VOfficeActivity) activity;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.document_sign_list, container, false);
		bindViews(view);
		// viewCreated lets setUserVisibleHint start loading only once the views are bound.
		viewCreated=true;
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
    @Override
	public void onResultReceived(int apiId, ApiResponse response) {
    	// List replies under code 12 go to the search handler when keyword is non-empty, otherwise
    	// to the normal-list handler.
    	if(apiId == 12){
        	if(keyword != null && keyword.length() > 0)
        		handleSecretaryResponse(response);
        	else
        		handleItemResponse(response);
        	// The user code is wrapped in commas, so it only matches a whole entry of the
        	// comma-separated user_vip string.
        	if(activity.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")){
    			VofficeUtils.logErrorAction(activity, "textAction.searchText", requestTag, VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode() + "");
    		}
		}else if(apiId == 15811178){
			// Count reply. A blank body is ignored. A non-numeric body leaves the previous count,
			// which is still reported.
			String result = response.getBody().toString().trim();
			if(result == null || result.length() <= 0)
				return;
			if(keyword != null && keyword.length() > 0){
				try{
					searchPosition = Integer.valueOf(result);
				}catch (Exception e) {
					e.printStackTrace();
				}
				callback.onIndexSwapped(searchPosition, 45);
			}else {
				try{
					loadedCount = Integer.valueOf(result);
				}catch (Exception e) {
					e.printStackTrace();
				}
				callback.onIndexSwapped(loadedCount, 45);
			}
			
		}
	}
	@Override
	public void onConfirmed(int ticket, String folder, boolean addMode, boolean showMsg, int pos) {
		if(showMsg){
			DelayedDialogHelper.showMessageDelayed(activity, folder);
		}
		// Only add mode removes a row; otherwise at most the delayed message is shown.
		if(!addMode)
			return;
		// pos is clamped to the last row; for example, pos 10 with 8 rows starts at 7. The scan
		// then walks backward and removes only the nearest row whose sender id equals
		// VofficeUtils.getSignId(). With no rows, pos becomes -1 and the loop never runs.
		if(pos >= adapter.getItems().size()){
			pos = adapter.getItems().size() - 1;
		}
		for(int i=pos;i>=0;i--){
			if(adapter.getItems().get(i).getSenderId().equals(VofficeUtils.getSignId())){
				adapter.getItems().remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		int move = 0;
		// The count that matches the current mode drops by one and is reported, so loadedCount 5
		// reports 4. A count already at 0 stays and nothing is reported.
		if(keyword != null && keyword.length() > 0){
			if(searchPosition == 0)
				return;
			move = --searchPosition;
		} else
			if(loadedCount == 0){
				return;
			}
			else{
				move = --loadedCount;
			}
		callback.onIndexSwapped(move, 45);
		
	}
	@Override
	public void onChoiceMade(int ticket, String id, boolean addMode,
			boolean showMsg) {
		
	}
	@Override
	public void onDismissed() {
		
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		// Becoming visible after the view exists starts a load if none is running. Otherwise it
		// shows progress only when online and not pull-refreshing.
		if (userVisible && viewCreated ){
			if(!isLoading){
				isLoading = true;
		        loadData();
			}else{
				if(!isRefreshing && VofficeUtils.isNetworkConnected(activity))
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
