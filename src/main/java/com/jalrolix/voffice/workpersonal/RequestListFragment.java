/*
 * Shows a paged, pull-to-refresh list of work requests filtered by a chosen status and a date
 * range, optionally narrowed by a keyword read from WorkSearchFragment.searchText. onCreateView
 * binds the views and then either starts the first load or reattaches the adapter kept from an
 * earlier view. Loads go through requestLocalList or requestSearchList, which build parameters
 * with MissionRequestBuilder and run an ApiRequest; its result returns through onResultReceived
 * into the append methods. Two lists are kept side by side, localRequests for the keyword-less
 * view and searchRequests for the keyword view, each with its own offset, all-loaded flag and
 * cached total count. The isLoading and isRefreshing flags gate load-more and decide whether a
 * response replaces the list or appends to it.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.app.core.listener.TextListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.document.libsearch.ChoiceItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.work.request.detail.CreateNewRequest;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Màn hình danh sách công việc
 */
public class RequestListFragment extends Fragment implements View.OnClickListener, ResultListener,TextListener{
	public static String typeCall = "TYPE_CALL";
	Activity activity;
	PullToRefreshListView listView;
	List<WorkItem> localRequests; // Danh sách công việc theo trạng thái đang chọn
	List<WorkItem> searchRequests; // Danh sách công việc của một từ khoá tìm kiếm
	Dialog statusDialog;
	public static int requestCode = 11; 
	ArrayList<ChoiceItem> statusList;
	com.jalrolix.voffice.document.libsearch.ChoiceAdapter statusAdapter;
	ProgressBar progressBar;
	WorkListAdapter requestAdapter;
	TextView emptyView;
	/**
	 * Index into statusList for the selected status, also handed to ChoiceAdapter as its
	 * selection. The default 1 picks the second entry, which is source-array entry 2 (value "2")
	 * because buildStatusList skips array index 1.
	 */
	int page = 1;
	/**
	 * Passed unchanged to every WorkListAdapter and to both parameter builders.
	 */
	private int pageType = 1;
	int lastChildTop;
	String lastCountLocal = "0"; // Số lượng công việc của loại công việc tương ứng
	private String lastCountSearch = "0"; // Số lượng công việc của loại công việc tương ứng với từ khoá tìm kiếm
	/**
	 * While true, the next successful list response clears the current list before appending, and
	 * loadLocalData/loadSearchData skip their cached-data shortcut.
	 */
	boolean isRefreshing = false;
	private ApiRequest requestTask; // Task thực hiện call API lấy danh sách công việc
	private RelativeLayout topSearchLayout;
	CalendarPickerDialog dateHelper;
	private ReloadBroadcastReceiver deleteReceiver;
	private TextView statusText;
	private TextView timeText;
	int lastPosition;
	/**
	 * Both bounds are dd/MM/yyyy strings, filled by bindViews only while empty, so a chosen range
	 * survives view recreation.
	 */
	String fromDate = "";
	String toDate = "";
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private String searchKeyword = "";
	/**
	 * Set once a page shorter than pageSize, or a 404/806 response, arrives; loadMore sends
	 * nothing for that list while it is set.
	 */
	private boolean allLoadedLocal = false;
	private boolean allLoadedSearch = false;
	int lastFirstVisibleItem = 0;
	protected Boolean loadingFlag = false;
	/**
	 * The fragment instance outlives its view, so on a second onCreateView this flag makes it
	 * reattach requestAdapter instead of loading again.
	 */
	private boolean isViewCreated = false;

	/**
	 * Number of items already held in each list, sent as the offset of the next page request.
	 */
	private int searchOffset = 0;
	private int localOffset = 0;

	/**
	 * Remembers whether the empty view was shown so bindViews can restore it on a new view.
	 */
	private boolean isEmpty = false;
	boolean isSearching = false;
	boolean clickLocked;

	LinearLayout loadingLayout;
	/**
	 * Read by onConfigurationChanged to decide whether the top search layout is animated back into
	 * place.
	 */
	boolean isTopHidden = false;

	@Override
	public void onAttach(Activity _activity) {
		super.onAttach(_activity);
		this.activity = _activity;
	}

	public static RequestListFragment newInstance(){
		return new RequestListFragment ();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private ImageView refreshButton;
	ImageView createRequestButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_work_personal_layouts, container, false);
		// bindViews must run first: it builds statusList and finds the views that the following
		// setup calls and setStatusText read.
		bindViews(rootView);
		setListeners();
		layoutHeader();
		setClickListeners();
		createStatusDialog();
		// First view: start loading. Later views: the lists and adapter are still held, so only
		// the adapter is reattached.
		if(!isViewCreated){
			loadInitialData();
		}else{
		    listView.setAdapter(requestAdapter);
        }
        // One receiver is registered per created view and unregistered in onDestroyView, keeping
        // registrations paired.
        IntentFilter filterIntent = new IntentFilter("fragmentMotional_broadsast_delete");
        deleteReceiver = new ReloadBroadcastReceiver(this);
        try {
            activity.registerReceiver(deleteReceiver, filterIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isViewCreated = true;
		return rootView;

	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (deleteReceiver != null) {
			try {
				activity.unregisterReceiver(deleteReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			deleteReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	//region controls
	
	/*
	 * Bind view
	 * */
	private void bindViews(View rootView) {
		// Must precede setStatusText below, which reads statusList.get(page).
		buildStatusList();
		emptyView = (TextView) rootView.findViewById(R.id.tvNodata);
		// Restores the empty message state from the previous view.
		if(isEmpty)
			emptyView.setVisibility(View.VISIBLE);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.prBar);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading);

		statusText = (TextView) rootView.findViewById(R.id.tvStatus);
		String searchText = WorkSearchFragment.searchText;
		// The status count shown depends on whether a search keyword is active.
		if(searchText == null || searchText.length() == 0){
			setStatusText(lastCountLocal);
		}else{
			setStatusText(lastCountSearch);
		}
		
		// Listview danh sách công việc
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listView.setVisibility(View.INVISIBLE);
        timeText = (TextView) rootView.findViewById(R.id.tvTime);
        refreshButton = (ImageView) rootView.findViewById(R.id.img_refresh);

		// Default range: fromDate is today plus ten days and toDate is today (adding 0 days leaves
		// the date unchanged); the fields keep any value already set.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 10);
		Date dateStart = calendar.getTime();

		if (fromDate.length() <= 0)
			fromDate = sdf.format(dateStart);

		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.add(Calendar.DAY_OF_MONTH, 0);
		Date dateEnd = calendarEnd.getTime();

		if (toDate.length() <= 0)
			toDate = sdf.format(dateEnd);
        setDateRangeText();
		
		topSearchLayout = (RelativeLayout) rootView.findViewById(R.id.rlTopSearch);
		// The field is typed ImageView; the cast works because ImageButton extends ImageView.
		createRequestButton = (ImageButton) rootView.findViewById(R.id.imgBtnCreateRequest);
		createRequestButton.setVisibility(View.VISIBLE);
	}



	/*
	 * Mở màn hình tạo yêu cầu hoặc làm mới danh sách
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtnCreateRequest:
			// Repeat taps are ignored while isCreateClicked is set; a ResetFlagTask given this
			// fragment is posted to run 1000 ms later.
			if(isCreateClicked){
				return;
			}else{
				this.isCreateClicked = true;
			}
			new Handler().postDelayed(new ResetFlagTask(this), 1000);
			Bundle bundle = new Bundle();
			// The create mode is passed as TYPEDATA inside a bundle stored under the INTENTDATA
			// extra.
			bundle.putString("TYPEDATA", "CREATE");
			Intent intent = new Intent();
			intent.setClass(activity, CreateNewRequest.class);
			intent.putExtra("INTENTDATA", bundle);
			startActivity(intent);
			break;
		case R.id.img_refresh:
			// Puts the pull-to-refresh list into its refreshing state, the same path a pull
			// gesture takes.
			listView.setRefreshing();
			break;
		default:
			break;
		}
	}
	
	boolean isCreateClicked = false;

	/*
	 * Bind event view
	 * */
	private void setClickListeners() {
		refreshButton.setOnClickListener(this);
		createRequestButton.setOnClickListener(this);
	}

    private int paddingDp = 0;
    @SuppressWarnings("deprecation")
	private void layoutHeader() {
		RelativeLayout.LayoutParams statusParams, timeParams;
		int orientation = getOrientationType();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
			timeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			timeParams.addRule(RelativeLayout.RIGHT_OF, statusText.getId());
			timeText.setLayoutParams(timeParams);
            // layout list
            paddingDp = 38;
            listView.getRefreshableView().setPadding(
                    0, dpToPx(paddingDp), 0, 0);
			refreshButton.setVisibility(View.VISIBLE);
		} else {
			statusParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			timeParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			timeParams.addRule(RelativeLayout.BELOW, statusText.getId());
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			timeText.setLayoutParams(timeParams);
            // layout list
            paddingDp = 60;
            listView.getRefreshableView().setPadding(
                    0, dpToPx(paddingDp), 0, 0);
			refreshButton.setVisibility(View.GONE);
		}

		statusText.setLayoutParams(statusParams);
	}

	/*
	 * Dạng set trạng thái (Cả text và số)
	 * */
	final void setStatusText(String statusCount) {
	
		String count = "";
		try {
			int num = Integer.parseInt(statusCount);
			count = " ("  + num + ")";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final String statusLabel = activity.getResources().getString(R.string.text_status);
		
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(statusLabel + " " + statusList.get(page).getTitle() + count);
		// The span runs from the end of the label to the end, so the space, status title and count
		// form the tappable part.
		spanBuilder.setSpan(new ExpandableSpanClickListener(this), statusLabel.length(),
				spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what lets the span on this TextView receive taps.
		statusText.setMovementMethod(LinkMovementMethod.getInstance());
		statusText.setHighlightColor(Color.BLACK);
		statusText.setText(spanBuilder);

	}

	/**
	 * Width is 90% of the screen in portrait and 50% in landscape, e.g. 1080 px wide portrait
	 * gives 972 px; height wraps the content and the size is set after show().
	 */
	final void showStatusDialog() {
		int height;
		int width;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenwidth = metrics.widthPixels;
		int screenheight = metrics.heightPixels;
		if (screenwidth < screenheight) {
			width = 90 * screenwidth / 100;
		} else {
			width = 50 * screenwidth / 100;
		}
		height = ViewGroup.LayoutParams.WRAP_CONTENT;
		statusDialog.show();
		statusDialog.getWindow().setGravity(Gravity.CENTER);
		statusDialog.getWindow().setLayout(width, height);
	}
	
//	endregion
	
//	region data loading

	/**
	 * Tải dữ liệu lần đầu tiên
	 * */
	private void loadInitialData() {
		// The spinner appears only for a normal load; during a pull-to-refresh the list's own
		// indicator is used instead.
		loadingFlag = false;
		progressBar.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);

		String searchText = WorkSearchFragment.searchText;
		if(searchText != null && searchText.length() > 0){
			loadSearchData();
		}else{
			searchKeyword = "";
			loadLocalData();
		}

	}

	/**
	 * Tải dữ liệu để tìm kiếm
	 * */
	private void loadSearchData(){

		if(searchRequests == null)
			searchRequests = new ArrayList<WorkItem>();

		if(!searchKeyword.equals(WorkSearchFragment.searchText)){
			searchKeyword = WorkSearchFragment.searchText;
			allLoadedSearch = false;
			searchRequests.clear();
		}

		emptyView.setVisibility(View.GONE);
		isEmpty = false;

		if(!isRefreshing && searchRequests != null && searchRequests.size() > 0){
			progressBar.setVisibility(View.GONE);
			isLoading = false;
			return;
		}else {
			searchOffset = 0;
		}

		requestAdapter = new WorkListAdapter(
				searchRequests, activity, pageType);
		listView.setAdapter(requestAdapter);
		// Search pages are fetched through requestLocalList with the keyword and the search
		// offset.
		requestLocalList(searchKeyword,searchOffset);
	}

	/**
	 * Tải dữ liệu cục bộ không theo keyword tìm kiếm
	 * */
	private void loadLocalData(){

		if(localRequests == null)
			localRequests = new ArrayList<WorkItem>();

		requestAdapter = new WorkListAdapter(
				localRequests, activity, pageType);
		listView.setAdapter(requestAdapter);

		emptyView.setVisibility(View.GONE);
		isEmpty = false;

		// Cached items and no refresh: show them with the cached count and send no request.
		if(!isRefreshing && localRequests != null && localRequests.size() > 0){
			progressBar.setVisibility(View.GONE);
			isLoading = false;
			setStatusText(lastCountLocal);
			return;
		}else {
			localOffset = 0;
		}

		requestLocalList("",localOffset);

	}

    /**
     * Request để lấy danh sách yêu cầu
     * @param searchKey : Từ khoá tìm kiếm
     * @param offset : Page offset
     * */
	private void requestLocalList(String searchKey,int offset) {
		// Cancels any running request so only one list request is outstanding at a time.
		if(requestTask != null){
			requestTask.cancel(true);
		}
		
		// Offline: no request is sent; ResetStateRunnable2 is posted to run after 200 ms.
		if(!VofficeUtils.isNetworkConnected(activity)){
			new Handler().postDelayed(new ResetStateRunnable2(this), 200);
			return;
		}
		
		requestTask = new ApiRequest();
		// Request code 1 routes the response to onListResponse.
		requestTask.setRequestCode(1);
		MissionRequestBuilder builder = new MissionRequestBuilder();
		// The builder receives toDate before fromDate, in this argument order.
		Map<String, Object> parameter = builder.buildTaskToAssessParams(searchKey,pageType,statusList.get(page).getValue(),toDate,fromDate,offset);

		requestTask.execute(activity, parameter,"requestAction.getListRequestAdvance",this);
	}
	
	/**
	 * Request để phục vụ cho chức năng tìm kiếm
	 * @param searchKey : Từ khoá tìm kiếm
	 * @param offset : Page offset
	 * */
	private void requestSearchList(String searchKey,int offset) {
		// Same flow as requestLocalList but with buildTaskToAssessExportParams and
		// ResetStateRunnable3 for the offline case.
		if(requestTask != null){
			requestTask.cancel(true);
		}
		
		if(!VofficeUtils.isNetworkConnected(activity)){
			new Handler().postDelayed(new ResetStateRunnable3(this), 200);
			return;
		}
		
		requestTask = new ApiRequest();
		requestTask.setRequestCode(1);
		MissionRequestBuilder builder = new MissionRequestBuilder();
		Map<String, Object> parameter = builder.buildTaskToAssessExportParams(searchKey,pageType,statusList.get(page).getValue(),toDate,fromDate,offset);

		requestTask.execute(activity, parameter,"requestAction.getListRequestAdvance",this);
	}

	/**
	 * Phương thức thực hiện sự kiện sau khi request Task trả về kết quả
	 * */
	@Override
	public void onResultReceived(int requestCode, ApiResponse result) {
		// Code 1 is a list page and code 2 a count; responses with other codes are ignored.
		switch (requestCode) {
			case 1:
				onListResponse(result);
				break;
			case 2:
				onCountResponse(result);
				break;
		}
	}

	private void onCountResponse(ApiResponse result) {
		// The body is stored as the count before the status check, so later reads see it whatever
		// the status code.
		int errorCode = result.getStatusCode();
		String count = result.getBody();

		lastCountSearch = count;
		String searchText = WorkSearchFragment.searchText;
		// The local count is updated only when no search text is active.
		if(searchText == null || searchText.length() == 0){
			lastCountLocal = count;
		}

		if(errorCode != 200
				|| count == null || count.length() <= 0)
			return;

		setStatusText(count);
	}

	/**
	 * Hàm phân tích thông tin trả về sau khi request task hoàn thành
	 * @param result : Thông tin trả về từ request task
	 * */
	private void onListResponse(ApiResponse result){
		// A body that is not a JSON array leaves jsonArray null, and parseRequests then yields an
		// empty list.
		int errorCode = result.getStatusCode();
		String message = result.getBody();

		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(result.getBody());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		switch (errorCode) {
			case 200:
				// Which list receives the page is decided by searchKeyword, the keyword the
				// request was sent with, not the static search text.
				if(searchKeyword != null && searchKeyword.length() > 0){
					appendSearchList(jsonArray);
				}else{
					appendLocalList(jsonArray);
				}
				break;
			// 404 and 806 get identical handling: the current list is marked fully loaded, the
			// empty view shows only if that list holds no items, and all loading indicators stop.
			case 404:
				if(searchKeyword == null || searchKeyword.length() <= 0){
					allLoadedLocal = true;
					if(localRequests.size() != 0){
						emptyView.setVisibility(View.GONE);
						isEmpty = false;
					}else{
						emptyView.setVisibility(View.VISIBLE);
						isEmpty = true;
					}
				}else{
					allLoadedSearch = true;
					if(searchRequests.size() != 0){
						emptyView.setVisibility(View.GONE);
						isEmpty = false;
					}else{
						emptyView.setVisibility(View.VISIBLE);
						isEmpty = true;
					}
				}

				loadingLayout.setVisibility(View.GONE);
				isRefreshing = false;
				progressBar.setVisibility(View.GONE);
				isLoading = false;
				listView.onRefreshComplete();
				break;
			case 806:
				if(searchKeyword == null || searchKeyword.length() <= 0){
					allLoadedLocal = true;
					if(localRequests.size() != 0){
						emptyView.setVisibility(View.GONE);
						isEmpty = false;
					}else{
						emptyView.setVisibility(View.VISIBLE);
						isEmpty = true;
					}
				}else{
					allLoadedSearch = true;
					if(searchRequests.size() != 0){
						emptyView.setVisibility(View.GONE);
						isEmpty = false;
					}else{
						emptyView.setVisibility(View.VISIBLE);
						isEmpty = true;
					}
				}
				loadingLayout.setVisibility(View.GONE);
				isRefreshing = false;
				progressBar.setVisibility(View.GONE);
				isLoading = false;
				listView.onRefreshComplete();
				break;
			// Any other status stops the indicators and shows an error dialog with the body text,
			// or a 404 error with empty text when the body is blank; nothing is shown once the
			// fragment is detached.
			default:
				loadingLayout.setVisibility(View.GONE);
				isRefreshing = false;
				progressBar.setVisibility(View.GONE);
				isLoading = false;
				listView.onRefreshComplete();

				if(message != null && message.length() > 0){
					if(getActivity() == null) return;
					DialogUtils.showError(-100, message,
							getActivity());
				}else{
					if(getActivity() == null) return;
					DialogUtils.showError(HttpURLConnection.HTTP_NOT_FOUND, "",
							getActivity());
				}
				break;
		}
	}

    /**
     * Thêm dữ liệu vào danh sách  công việc
     * @param jsonArray : danh sách công việc trả về
     * */
	private void appendLocalList(JSONArray jsonArray){

		// On a refresh the old items are cleared first, so the refreshed first page replaces the
		// list instead of being added to it.
		loadingLayout.setVisibility(View.GONE);
		if(isRefreshing) {
			isRefreshing = false;
			listView.onRefreshComplete();
			if(localRequests != null)
				localRequests.clear();
		}
		List<WorkItem> requests = parseRequests(jsonArray);

		// The total is the first item's assignId, which parseRequests fills from totalRows; an
		// empty page gives "0".
		String count = requests.size() > 0 ? requests.get(0).getAssignId() : "0";

		// A cached count is replaced only while it is still "0", so the first page's total sticks
		// until refresh or reloadSearch resets it.
		if(VofficeUtils.equalsIgnoreCase(lastCountSearch,"0"))
			lastCountSearch = count;

		if(VofficeUtils.equalsIgnoreCase(lastCountLocal,"0")){
			String searchText = WorkSearchFragment.searchText;
			if(searchText == null || searchText.length() == 0){
				lastCountLocal = count;
			}

		}

		String searchText = WorkSearchFragment.searchText;
		if(searchText == null || searchText.length() == 0){
			setStatusText(lastCountLocal);
		}else{
			setStatusText(lastCountSearch);
		}

		if (requests != null)
			localRequests.addAll(requests);

		if(requests != null){
			// A full page (20 or more) means more may remain. E.g. 20 items: offset 20, not all
			// loaded; a next page of 7: offset 27, all loaded.
			if(requests.size() >= pageSize){
				localOffset = localRequests.size();
				allLoadedLocal = false;
			}else{
				localOffset = localRequests.size();
				allLoadedLocal = true;
			}
		}else{
			allLoadedLocal = true;
		}

		// The adapter wraps localRequests itself, so notifying it is enough to show the appended
		// items.
		requestAdapter.notifyDataSetChanged();
		if (localRequests.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			isEmpty = true;
		} else {
			emptyView.setVisibility(View.GONE);
			isEmpty = false;
		}

		isLoading = false;
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Thêm dữ liệu vào listview tìm kiếm
	 * @param jsonArray : Danh sách công việc trả về
	 * */
	private void appendSearchList(JSONArray jsonArray){

		// Mirrors appendLocalList for searchRequests, also clearing loadingFlag at the end.
		loadingLayout.setVisibility(View.GONE);
		if(isRefreshing) {
			isRefreshing = false;
			listView.onRefreshComplete();
			if(searchRequests != null)
				searchRequests.clear();
		}
		List<WorkItem> requests = parseRequests(jsonArray);

		String count = requests.size() > 0 ? requests.get(0).getAssignId() : "0";

		if(VofficeUtils.equalsIgnoreCase(lastCountSearch,"0"))
			lastCountSearch = count;

		if(VofficeUtils.equalsIgnoreCase(lastCountLocal,"0")){
			String searchText = WorkSearchFragment.searchText;
			if(searchText == null || searchText.length() == 0){
				lastCountLocal = count;
			}

		}

		String searchText = WorkSearchFragment.searchText;
		if(searchText == null || searchText.length() == 0){
			setStatusText(lastCountLocal);
		}else{
			setStatusText(lastCountSearch);
		}

		if (requests != null)
			searchRequests.addAll(requests);

		if(requests != null){
			if(requests.size() >= pageSize){
				searchOffset = searchRequests.size();
				allLoadedSearch = false;
			}else{
				searchOffset = searchRequests.size();
				allLoadedSearch = true;
			}
		}else{
			allLoadedSearch = true;
		}

		requestAdapter.notifyDataSetChanged();
		if (searchRequests.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			isEmpty = true;
		} else {
			emptyView.setVisibility(View.GONE);
			isEmpty = false;
		}

		isLoading = false;
		loadingFlag = false;
		progressBar.setVisibility(View.GONE);
	}

    /**
     * Hàm parse kết quả trả từ request task
     * @param jsonArray : Danh sách thông tin công việc
     * @return List<WorkItem> : danh sách công việc trả về
     * */
    private List<WorkItem> parseRequests(JSONArray jsonArray) {
		// Each array element becomes one WorkItem, stored through setters whose names differ from
		// the JSON keys (totalRows goes to assignId, requestId to assignerName, and so on); keys
		// that are missing leave the field unset.
		List<WorkItem> requests = new ArrayList<WorkItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				WorkItem requestDTO = new WorkItem();
				try {
					JSONObject jsonItem = jsonArray.getJSONObject(i);
		            // totalRows carries the overall result count, which the append methods read
		            // from the first item.
		            if (jsonItem.has("totalRows"))
		                requestDTO.setAssignId(jsonItem.getString("totalRows"));
		            if (jsonItem.has("requestId"))
		                requestDTO.setAssignerName(jsonItem.getString("requestId"));
		            if (jsonItem.has("title"))
		                requestDTO.setRecipientName(jsonItem.getString("title"));
		            if (jsonItem.has("content"))
		                requestDTO.setDocumentCode(jsonItem.getString("content"));
		            if (jsonItem.has("effectiveDate"))
		                requestDTO.setCreateDate(jsonItem.getString("effectiveDate"));
		            if (jsonItem.has("expiredDate"))
		                requestDTO.setExpiredDate(jsonItem.getString("expiredDate"));
		            if (jsonItem.has("requestLevel"))
		                requestDTO.setStatusCode(jsonItem.getString("requestLevel"));
		            if (jsonItem.has("status"))
		                requestDTO.setStatusName(jsonItem.getString("status"));
		            if (jsonItem.has("createdBy"))
		                requestDTO.setSendDate(jsonItem.getString("createdBy"));
		            if (jsonItem.has("cFullname"))
		                requestDTO.setSendByName(jsonItem.getString("cFullname"));
		            if (jsonItem.has("cEmail"))
		                requestDTO.setPriorityLevel(jsonItem.getString("cEmail"));
		            if (jsonItem.has("cEmployeeCode"))
		                requestDTO.setPriorityName(jsonItem.getString("cEmployeeCode"));
		            if (jsonItem.has("curRecipientId"))
		                requestDTO.setReceiveDate(jsonItem.getString("curRecipientId"));
		            if (jsonItem.has("curRecipientFullname"))
		                requestDTO.setRateValue(jsonItem.getString("curRecipientFullname"));
		            if (jsonItem.has("curRecipientEmail"))
		                requestDTO.setCommentText(jsonItem.getString("curRecipientEmail"));
		            if (jsonItem.has("curRecipientCode"))
		                requestDTO.setPointText(jsonItem.getString("curRecipientCode"));
		            if (jsonItem.has("curRecipientId2"))
		                requestDTO.setCompleteStatus(jsonItem.getString("curRecipientId2"));
		            if (jsonItem.has("curRecipientFullname2"))
		                requestDTO.setRecipientRole(jsonItem.getString("curRecipientFullname2"));
		            if (jsonItem.has("curRecipientEmail2"))
		                requestDTO.setHandlerName(jsonItem.getString("curRecipientEmail2"));
		            if (jsonItem.has("curRecipientCode2"))
		                requestDTO.setApproveDate(jsonItem.getString("curRecipientCode2"));
		            if (jsonItem.has("cOrgName"))
		                requestDTO.setFinishDate(jsonItem.getString("cOrgName"));
		            if (jsonItem.has("numSolved"))
		                requestDTO.setFinishNote(jsonItem.getString("numSolved"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				requests.add(requestDTO);

			}
		}
		return requests;
	}
	
	/**
	 * Dismisses any open picker so only one is shown, then opens a new one at the parsed initDate;
	 * mode is passed on to DateRangeSetListener with this fragment, and ResetFlagRunnable is
	 * posted for 1000 ms later.
	 */
	final void showDatePicker(String initDate, final boolean mode) {

		if(dateHelper != null){
			dateHelper.dismiss();
		}

		dateHelper = new CalendarPickerDialog();
		
		Date date = DateUtils.parseDate(initDate, activity);
		dateHelper.showDatePicker(activity, GlobalInfo.oneDateKey, date,
				new DateRangeSetListener(this, mode));
		new Handler().postDelayed(new ResetFlagRunnable(this), 1000);
	}


    /**
     * Array index 1 is skipped while each item keeps its original index as value, e.g. [A,B,C,D]
     * becomes A("0"), C("2"), D("3").
     */
    private void buildStatusList() {
		statusList = new ArrayList<ChoiceItem>();

		String[] arrayStatus = getResources().getStringArray(R.array.array_status_motional);
		
		for (int i = 0; i < arrayStatus.length; i++) {
			if(i == 1) continue;
			ChoiceItem c = new ChoiceItem();
			c.setTitle(arrayStatus[i]);
			c.setValue(i + "");
			statusList.add(c);
		}
	}
    
    
	/**
	 * Built only once per fragment; later views reuse the existing dialog. Landscape height is 70%
	 * of the screen here.
	 */
	private void createStatusDialog() {
		if (statusDialog != null)
			return;
		int height;
		int width;
		DisplayMetrics metrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();
		int screenwidth = metrics.widthPixels;
		int screenheight = metrics.heightPixels;
		if (screenwidth < screenheight) {
			width = 90 * screenwidth / 100;
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			width = 50 * screenwidth / 100;
			height = 70 * screenheight / 100;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Build your layout here
		View dialogLayout = inflater.inflate(R.layout.popup_choose_status, null);
		statusDialog = new Dialog(activity, R.style.MyDialogTheme);
		statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set custom layout for Dialog
		statusDialog.setContentView(dialogLayout);

		Window window = statusDialog.getWindow();
		window.setLayout(width, height);
		statusDialog
				.setOnDismissListener(new SignDialogDismissListener(this));
		statusDialog.setCanceledOnTouchOutside(true);

		ListView listView = (ListView) dialogLayout
				.findViewById(R.id.lv_chooseStatus);

		statusAdapter = new com.jalrolix.voffice.document.libsearch.ChoiceAdapter(activity, page,
                statusList);

		listView.setAdapter(statusAdapter);
		// Item clicks, dismissal and the cancel button are handled by listener objects that
		// receive this fragment.
		listView.setOnItemClickListener(new FilterItemClickListener(this));

		TextView tvCancel = (TextView) dialogLayout
				.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new FilterDismissClickListener(this));

	}

	/**
	 * Converts by screen density and truncates, e.g. 38 dp at density 2.0 gives 76 px.
	 */
	final int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp
				,getResources().getDisplayMetrics());
	}

	boolean isAnimating = false;
	boolean flagUnused = false;

	@Override
	public void onTextEntered(String listRequest) {
		requestAdapter.refreshIfNotEmpty(requestAdapter.getSelected(), listRequest);
	}

	/**
	 * Kiểm tra hướng của màn hình
	 * */
	public int getOrientationType(){
		// Equal width and height gives SQUARE, which layoutHeader handles like portrait.
		Display display = activity.getWindowManager().getDefaultDisplay();
		int orientation = display.getWidth() == display.getHeight() ?
				Configuration.ORIENTATION_SQUARE:display.getWidth() < display.getHeight()?
				Configuration.ORIENTATION_PORTRAIT:Configuration.ORIENTATION_LANDSCAPE;
		return orientation;
	}

	/**
	 * Ẩn toolbar
	 * */
	@SuppressLint("NewApi")
	public void hideTopLayout(){
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, -topSearchLayout.getHeight() * 2)
		);
		animatorSet.setDuration(300);
		animatorSet.start();
		animatorSet.addListener(new ToolbarAnimationListener(this));
	}
	
	
	/**
	 * Hiện toolbar
	 * */
	@SuppressLint("NewApi")
	public void showTopLayout(){
		// The layout is made visible before its translation animates back to 0.
		topSearchLayout.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(topSearchLayout, View.TRANSLATION_Y, 0)
		);
		animatorSet.setDuration(300);
		animatorSet.start();
		animatorSet.addListener(new SlideAnimationListener(this));
	}
	
	/**
	 * Divides by densityDpi/160 and rounds, e.g. 120 px at 320 dpi gives 60 dp.
	 */
	public int pxToDp(int valuePx){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int retVal = Math.round(valuePx / (metrics.densityDpi / 160f));
		return retVal;
	}
	
	/**
	 * A page with at least this many items means another page may exist.
	 */
	protected int pageSize = 20;
	boolean isLoading;

	/**
	 * Tải thêm khi load xong
	 * */
	final void loadMore(){

		String searchText = searchKeyword;
		if(searchText != null && searchText.length() > 0){
			if(!allLoadedSearch){

				if(searchRequests.size() > 0 && !isLoading){
					loadingFlag = true;
					isLoading = true;
					loadingLayout.setVisibility(View.VISIBLE);
					requestLocalList(searchKeyword, searchOffset);
				}
			}
		}else{
			if(!allLoadedLocal){
				if(isLoading || localRequests.size() <= 0){
					return;
				}
				requestLocalList("",localOffset);
				loadingFlag = true;
				isLoading = true;
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Tải lại trang hiện tại
	 * */
	final void refresh(){
		// Counts go back to "0" so the next response's totalRows is taken up, and isRefreshing
		// makes that response replace the list from offset 0.
		isRefreshing = true;
		isLoading = true;
		isEmpty = false;
		loadingFlag = false;
		lastCountSearch = "0";
		lastCountLocal = "0";
		String searchText = searchKeyword;
		if (searchText != null && searchText.length() > 0) {
			searchOffset = 0;
			requestLocalList(searchKeyword,0);
		} else {
			localOffset = 0;
			requestLocalList("",0);
		}
	}
	
	/**
	 * Tải lại danh sách, ẩn các trạng thái đang tải
	 * */
	final void reloadSearch(){
		// Like refresh, but it also hides every indicator and the empty view first.
		isRefreshing = true;
		isLoading = true;
		loadingLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		isEmpty = false;
		loadingFlag = false;
		lastCountSearch = "0";
		lastCountLocal = "0";
		String searchText = searchKeyword;
		if (searchText != null && searchText.length() > 0) {
			// Like refresh, this restarts from offset 0, but sends reload parameters instead of
			// list parameters.
			searchOffset = 0;
			requestSearchList(searchKeyword,0);
		} else {
			localOffset = 0;
			requestSearchList("",0);
		}
	}

	/**
	 * Tải dữ liệu và reset trạng thái về trạng thái đầu
	 * */
	public void resetAndLoad() {
		// With search text this goes through loadSearchData, which keeps the search list if the
		// keyword is unchanged. Without it the keyword, search list and pending request are
		// dropped, and loadLocalData shows cached local items without a new request.
		lastCountSearch = "0";
		progressBar.setVisibility(View.VISIBLE);
		isLoading = true;
		String searchText = WorkSearchFragment.searchText;
		if(searchText != null && searchText.length() != 0){
			loadSearchData();
		}else{
			searchKeyword = "";
			if (searchRequests != null)
				searchRequests.clear();
			if (requestTask != null) {
				requestTask.cancel(true);
				requestTask = null;
			}
			loadLocalData();
		}
	}

	/**
	 * Builds "<from> toDate <to> fromDate". Span bounds come from prefix lengths: with labels
	 * "From" and "To" and 10-character dates, the first span covers characters 5 to 15 and the
	 * second runs from 18 to the end, including the space before fromDate.
	 */
	final void setDateRangeText() {
		final String fromLabel = activity.getResources().getString(R.string.text_from);
		final String toLabel = activity.getResources().getString(R.string.text_to);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(fromLabel + " "
				 + toDate + " " + toLabel + " " + fromDate);
		spanBuilder.setSpan(new ReloadSpanClickListener(this), (fromLabel + " ").length(),
				(fromLabel + " " + toDate).length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanBuilder.setSpan(new ClickLoadSpan(this), (fromLabel + " "
				 + toDate + " " + toLabel).length(), spanBuilder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		timeText.setMovementMethod(LinkMovementMethod.getInstance());
		timeText.setHighlightColor(Color.BLACK);
		timeText.setText(spanBuilder);

	}

	//region listem
	
	private void setListeners() {
		// Posted so RefreshLocalTask runs on the UI thread after the current setup work completes.
		listView.post(new RefreshLocalTask(this));
		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnScrollListener(new ListScrollListener2(this));
		listView.setOnItemClickListener(new RequestItemClickListener2(this));
	}

//	endregion
	
	
	public void updateDialogSize() {
		int width;
		int height;
		if (statusDialog != null) {
			DisplayMetrics metrics = activity.getBaseContext()
					.getResources().getDisplayMetrics();
			int screenwidth = metrics.widthPixels;
			int screenheight = metrics.heightPixels;
			if (screenwidth < screenheight) {
				width = 90 * screenwidth / 100;
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				width = 50 * screenwidth / 100;
				height = 90 * screenheight / 100;
			}
			statusDialog.getWindow().setLayout(width, height);
		}
	}

	/*
	 * Ham sau khi thay doi kich thuoc thay doi layout va size cua cac obj
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the app locale, resizes the dialog and rebuilds the header for the new
		// orientation; unless the toolbar was hidden, it is animated back into place and
		// isAnimating is set.
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
		updateDialogSize();
		layoutHeader();
		if(topSearchLayout != null)	{
			isAnimating = false;
			if(!isTopHidden){
				showTopLayout();
				isAnimating = true;
			}

		}
	}
}
