/*
 * Shows a modal, pageable list of staff in an Android Dialog, lets the user check people, and
 * hands the checked ids, names and group codes to a FilterListener. show() inflates and sizes the
 * dialog, binds the views and the adapter, then starts a staff request. The reply comes back
 * either through onRequest (parsed by ContactApi) or through onResultReceived (raw JSON array).
 * Both paths merge the page into the shared list and flag rows that match the caller's id lists as
 * not checkable. The selection lives in three index-aligned static lists plus a static counter
 * that handleItemCheck, selectAllItems and updateCheckedStates keep in step, and
 * refreshCheckedState repaints rows from them. Views, list and selection are static and reassigned
 * by each show(), so the static helpers act on whichever instance was shown last.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.adapter.SelectUserAdapter3;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.weltania.model.StaffInfo;
import com.weltania.model.StaffList;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.FilterListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPickerDialog implements View.OnClickListener, RequestCodes, RequestListener, DialogInterface.OnCancelListener, ResultListener {
	/**
	 * Request code that sends the org-info reply to its own branch in onResultReceived, apart from
	 * code 26 used for staff pages.
	 */
	private final int orgRequestCode = 11110;
	/**
	 * These views are static so the static helpers can reach them; initViews reassigns all of them
	 * on every show(), and they are null before the first one.
	 */
	static PullToRefreshListView userListView;
	/**
	 * Index-aligned with checkedUserNames and checkedUserCodes: slot i in each list describes the
	 * same user, so every add and remove touches all three at the same index. The codes list can
	 * be shorter, so removals check its size first.
	 */
	public static List<Long> checkedUserIds = new ArrayList<Long>();
	public static List<String> checkedUserNames = new ArrayList<String>();
	public static List<Long> checkedUserCodes = new ArrayList<Long>();
	/**
	 * Null until show() builds it; the static show, dismiss and resize helpers do nothing while it
	 * is null.
	 */
	public static Dialog pickerDialog = null;
	static RelativeLayout rootLayout;//root layout
	static LinearLayout chooseClickLayout;
	static TextView deleteButton;
	public static TextView checkAllText;
	static TextView selectButton;
	static TextView emptyView;
	public static ImageView checkAllIcon;
	static ImageView checkDepartIcon;
	static TextView departText;
	static ImageView clearSearchIcon;
	static ImageView searchGroupIcon;
	static EditText searchEdit;
	/**
	 * Built during construction so initViews can attach the same watcher instance to searchEdit.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher4(this);
	ProgressBar loadingBar;
	/**
	 * The adapter is built over this object's getStaffs() list, and the load handlers clear and
	 * refill that list in place before calling notifyDataSetChanged.
	 */
	static StaffList userList;
	public static List<String> pendingNames = new ArrayList<String>();
	/*
	 * tim kiem
	 */
	Boolean loadingFlag = false, requestingFlag = false, hasMoreFlag = false, searchingFlag = false;
	/**
	 * Sent as the page limit of each staff request and compared with each page's row count to set
	 * hasMoreFlag.
	 */
	private int totalCount = GlobalInfo.listLimit;
	private String noDataText = "";
	/**
	 * Offset of the next page request; each loaded page adds its row count, and a new search, a
	 * cleared search or a department change resets it to 0.
	 */
	int loadedCount;
	Activity activity;
	static Activity dialogActivity;
	String searchText = "";
	private String groupType = "";
	/**
	 * Mode 2 roots the query at startDepartId, sends isDept and hides check-all; other values use
	 * the user's group, or the org when multiGroup is set.
	 */
	int mode;
	//phòng ban
	String startDepartId = "";
	private String startDepartName = "";
	long firstCheckedId = 0;
	String rootDepartId="";
	/**
	 * Sent as isDept on mode-2 single-group requests; setDepartInfo resets it to "1".
	 */
	String departFlag = "1";
	boolean selectOnly = false;
	/**
	 * Gate for the check-all control. The first constructor seeds it from the "isLeafGroup"
	 * preference (non-zero means true), and the load handlers and onClick may clear it.
	 */
	static Boolean showCheckAll = false;
	static Boolean allChecked = false;
	/**
	 * Count of loaded rows flagged by the caller's lists (marked, hidden, pinned or active). Such
	 * rows can't be checked, so "all checked" means checkedCount == rows - preselectedCount, for
	 * example 10 rows with 3 flagged need 7 checked.
	 */
	public static int preselectedCount = 0;
	private int pageSize;
	public FilterListener callback;
	static Context context;
	private List<String> selectedIds;
	private List<String> groupIds;
	private List<String> userIds;
	/**
	 * Ids whose rows get setActive(true) and so become non-checkable; show() and updateSelection
	 * fill it from the caller's otherIds.
	 */
	public static List<Long> extraGroupIds;
	public static final int DEFAULT_MODE = 1;
	String departName = "";
	private String departCode = "0";
	String departId = "";
	String rootId = "0";
	/**
	 * Number of checked rows among the loaded rows. Each load recomputes it from checkedUserIds
	 * and each check or uncheck adjusts it; it is static and shared by every instance.
	 */
	static int checkedCount = 0;
	DepartTreePopup departDialogB;
	DepartTreePopup2 departDialogA;
	private ProgressBar searchLoadingBar;
	/*
	 * init
	 */
	public UserPickerDialog(Context context,Activity activity, String groupType, List<String> selectedIds, FilterListener callback, boolean isMultiGroup ) {
		// Single-group style setup: stores groupType for the request, roots department clearing at
		// GlobalInfo.orgId, and resets the shared checkedCount so a previous picker's count does
		// not leak in.
		UserPickerDialog.context = context;
		this.groupType = groupType;
		rootDepartId = GlobalInfo.orgId;
		this.activity = activity;
		this.callback = callback;
		this.groupType = groupType;
		this.selectedIds = selectedIds;
		multiGroup = isMultiGroup;
		noDataText = activity.getResources().getString(R.string.documentsendoc_alert_emty);
		showCheckAll = VofficeUtils.getIntPreference(activity, "isLeafGroup", 0)==0?false:true;
		checkedCount=0;
	}

	/**
	 * When true, loads use the multi-group action (code 26 via onResultReceived) rooted at the
	 * org; otherwise they use the ContactApi request answered in onRequest.
	 */
	boolean multiGroup = false;
	/**
	 * Setup with the caller's three id lists; they drive the marked, hidden and pinned flags on
	 * loaded rows. groupType is fixed to "0" and check-all starts disabled.
	 */
	public UserPickerDialog(Context context, Activity activity, List<String> selectedIds, List<String> groupIds,
                            List<String> userIds, FilterListener callback, boolean isMultiGroup) {
		UserPickerDialog.context = context;
		this.groupType = "0";
		this.activity = activity;
		this.callback = callback;
		this.selectedIds = selectedIds;
		this.groupIds = groupIds;
		this.userIds = userIds;
		noDataText = activity.getResources().getString(R.string.document_sign_arlert_choose_user);
		showCheckAll = false;
		checkedCount=0;
		multiGroup = isMultiGroup;
	}
	/*
	 * handle check item
	 */
	public static void handleItemCheck(StaffInfo item) {
		// Rows flagged by the caller (marked, pinned, hidden or active) are skipped, so their ids
		// never enter the selection; refreshCheckedState still runs at the end and resets their
		// selected state from the id list.
		if (item.isMarked() || item.isPinned() || item.isHidden() || item.isActive()) {
		} else {
			if (item.isSelected()) {
				// The id, name and group code are added together so the three lists stay aligned.
				// An id already present is not added twice, so checkedCount only rises for new
				// entries.
				if (checkedUserIds != null && checkedUserIds.size() > 0) {
					if(!checkedUserIds.contains(item.getId()))
					{
						checkedUserIds.add(item.getId());
						checkedUserNames.add(item.getFullName());
						checkedUserCodes.add(item.getGroupId());
						checkedCount++;
					}
				}
				else {
					if (checkedUserIds == null) {
						checkedUserIds = new ArrayList<Long>();
					}
					checkedUserIds.add(item.getId());
					checkedUserNames.add(item.getFullName());
					checkedUserCodes.add(item.getGroupId());
					checkedCount++;
				}
			}
			else {
				// Unchecking drops the matching slot from each aligned list. The counter falls
				// only when a code existed at that slot, and it never goes below zero.
				for (int i = 0; i < checkedUserIds.size(); i++) {
					if (checkedUserIds.get(i).equals(item.getId())) {
						checkedUserIds.remove(i);
						checkedUserNames.remove(i);
						if(i<checkedUserCodes.size())
						{
							checkedUserCodes.remove(i);
							if(checkedCount>0)
								checkedCount--;
						}
					}
				}
			}
			// If every loaded row is flagged there is nothing to check, so check-all is hidden and
			// disabled. Otherwise the icon shows checked only when all checkable rows are checked,
			// for example 12 rows with 2 flagged and 10 checked.
			if (preselectedCount == userList.getStaffs().size()) {
				checkAllIcon.setImageResource(R.drawable.ic_uncheck);
				checkAllIcon.setVisibility(View.GONE);
				showCheckAll = false;
			} else {
				if (checkedCount != userList.getStaffs().size() - preselectedCount) {
					checkAllIcon.setImageResource(R.drawable.ic_uncheck);
				} else {
					checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
				}
			}
		}
		refreshCheckedState();
	}

	/**
	 * The repaint is guarded because before the first show() userAdapter is null and
	 * refreshCheckedState would dereference it along with userList.
	 */
	public static void clearCheckedUsers() {
		if (checkedUserIds != null) {
			checkedUserIds.clear();
			checkedUserNames.clear();
			checkedUserNames.clear();
			checkedUserCodes.clear();
		}
		if (userAdapter != null)
			refreshCheckedState();
	}
	/**
	 * Empties the selection without touching row flags; the delete button uses it just before the
	 * dialog is dismissed.
	 */
	public static void clearCheckedUsersOnly() {
		if (checkedUserIds != null) {
			checkedUserIds.clear();
			checkedUserNames.clear();
			checkedUserNames.clear();
			checkedUserCodes.clear();
		}
	}

	public static void dismissDialog() {
		if (pickerDialog != null) {
			pickerDialog.dismiss();
		}
	}

	/**
	 * Must run after setContentView, because it looks up ids in the inflated layout and rebinds
	 * every static view to this dialog.
	 */
	private void initViews(View view) {
		chooseClickLayout = (LinearLayout) view.findViewById(R.id.popuplistuse_ll_choseclick);
		deleteButton = (TextView) view.findViewById(R.id.popuplistuser_btn_delete);
		selectButton = (TextView) view.findViewById(R.id.popuplistuser_btn_select);
		searchLoadingBar = (ProgressBar) view.findViewById(R.id.prBar);
		loadingBar = (ProgressBar) view.findViewById(R.id.progress_loadding);
		searchEdit = (EditText) view.findViewById(R.id.editSearch);
		searchEdit.setHint(context.getResources().getString(R.string.popupSearch_titleSearch_staff));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchEdit.addTextChangedListener(textWatcher);
		searchGroupIcon = (ImageView) view.findViewById(R.id.img_popupchoseuser_searchgroup);
		clearSearchIcon = (ImageView) view.findViewById(R.id.imgClearSearch);
		emptyView = (TextView) view.findViewById(R.id.tv_nodata);
		rootLayout = (RelativeLayout) view.findViewById(R.id.rl_popuplistuser);
		rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
		userListView = (PullToRefreshListView) view.findViewById(R.id.lv_user);
		// Keeps the soft keyboard closed when the picker opens, even though the search box is
		// present.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		checkDepartIcon = (ImageView) view.findViewById(R.id.imv_check_depart);
		departText = (TextView) view.findViewById(R.id.tv_check_depart);
		checkAllIcon = (ImageView) view.findViewById(R.id.imv_checkall);
		checkAllText = (TextView) view.findViewById(R.id.tv_checkall);
		// A picked department (non-empty departName) is shown with a remove icon. Otherwise the
		// label names the start department in mode 2, the org for multi-group, or the user's
		// group, and the remove icon is hidden.
		if (!departName.equals("")) {
			departText.setText(activity.getString(R.string.chart_depart) + " " + departName);
			checkDepartIcon.setImageResource(R.drawable.ic_remove);
			checkDepartIcon.setVisibility(View.VISIBLE);
		} else {
			if(mode==2)
			{
				departText.setText(activity.getString(R.string.chart_depart)+" "+startDepartName);
				
			}
			else if(multiGroup)
			{
				departText.setText(activity.getString(R.string.chart_depart)+" "+GlobalInfo.orgName);
				
			}else
			{
				departText.setText(activity.getString(R.string.chart_depart)+" "+GlobalInfo.groupName);
				
			}
			checkDepartIcon.setVisibility(View.GONE);
		}
		if (mode == 2 || selectOnly)
			checkAllIcon.setVisibility(View.GONE);
	}

	/*
	 * resize dialog
	 */
	public static void resizeDialog(Context activity) {
		// Sizes the dialog to 90% of the screen on both axes with integer math, for example
		// 1080x1920 gives 972x1728.
		if (pickerDialog != null) {
			Resources resources = activity.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			screenWidth = screenWidth * 90 / 100;
			screenHeight = screenHeight * 90 / 100;
			Window window = pickerDialog.getWindow();
			window.setLayout(screenWidth, screenHeight);
		}
	}

	public static void resizeDialogHalf(Context activity) {
		if (pickerDialog != null) {
			Resources resources = activity.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			int newWidth = metrics.widthPixels;
			int newHeight = metrics.heightPixels;
			// Landscape or square screens get half the width, so 1920x1080 becomes 960x972, while
			// portrait 1080x1920 becomes 972x1728.
			if (newWidth >= newHeight) {
				newWidth = newWidth * 50 / 100;
				newHeight = newHeight * 90 / 100;
			} else {
				newWidth = newWidth * 90 / 100;
				newHeight = newHeight * 90 / 100;
			}
			Window window = pickerDialog.getWindow();
			window.setLayout(newWidth, newHeight);
		}
	}
	/*
	 * init adapter
	 */
	private void setupAdapter(Context context) {
		// A fresh StaffList on each show() drops rows from an earlier session, and the adapter is
		// built over its live list.
		userList = new StaffList();
		userAdapter = new SelectUserAdapter3(context, userList.getStaffs(), true, this);
		userAdapter.setMultiSelect(selectOnly);
		userAdapter.setMode(mode == 2 ? 2 : 1);
		userListView.setAdapter(userAdapter);
		// scrollListener is a field initializer, so it is already set by construction time, before
		// show() calls this method.
		userListView.setOnScrollListener(scrollListener);
		userListView.setOnRefreshListener(new SearchRefreshListener(this));
	}

	private void bindClickListeners() {
		// Every control routes to onClick, which switches on the view id; this must run after
		// initViews has bound the views.
		deleteButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
		searchGroupIcon.setOnClickListener(this);
		clearSearchIcon.setOnClickListener(this);
		checkDepartIcon.setOnClickListener(this);
		departText.setOnClickListener(this);
		checkAllIcon.setOnClickListener(this);
		checkAllText.setOnClickListener(this);
	}

	/**
	 * Static adapter; null means no picker has been shown yet, which clearCheckedUsers relies on.
	 */
	static SelectUserAdapter3 userAdapter;

	public static void showDialog() {
		if (pickerDialog != null) {
			pickerDialog.show();
		}
	}

	/**
	 * Re-shows an existing dialog and re-flags loaded rows from new caller lists; it does nothing
	 * if show() was never called.
	 */
	public static void showDialogWithSelection(List<String> selectedIds, List<String> groupIds, List<String> userIds) {
		if (pickerDialog != null) {
			pickerDialog.show();
			preselectItems(selectedIds, groupIds, userIds);
		}
	}

	/**
	 * Reads allChecked after onClick has already toggled it. Off: every row is deselected, its id
	 * removed from the aligned lists, and checkedCount lowered once per row. On: each checkable
	 * row is selected and counted up from the zero onClick set, and its id is appended if absent.
	 */
	private void selectAllItems() {
		for (int i = 0; i < userList.getStaffs().size(); i++) {
			StaffInfo item = userList.getStaffs().get(i);
			if (!allChecked) {
				userList.getStaffs().get(i).setSelected(false);
				checkedCount--;
				for (int j = 0; j < checkedUserIds.size(); j++) {
					if (item.getId() == checkedUserIds.get(j)) {
						checkedUserIds.remove(j);
						checkedUserNames.remove(j);
						if(checkedUserCodes.size()>j)
							checkedUserCodes.remove(j);
						break;
					}
				}
			} else {
				if (item.isMarked() || item.isPinned() || item.isHidden() || item.isActive()) {

				} else {
					userList.getStaffs().get(i).setSelected(true);
					checkedCount++;
					// flag counts the entries scanned before a match, so reaching size means the
					// id is absent; for example ids [5,7] and item 9 give flag 2, and 9 is
					// appended.
					int flag=0;
					for (int j = 0; j < checkedUserIds.size(); j++) {
						if (item.getId() == checkedUserIds.get(j)) {
							break;
						}
						flag++;
					}
					if(flag==checkedUserIds.size()||checkedUserIds.size()==0)
					{
						checkedUserIds.add(item.getId());
						checkedUserNames.add(item.getFullName());
						checkedUserCodes.add(item.getGroupId());
					}
				}
			}
		}
		userAdapter.notifyDataSetChanged();
	}

	/**
	 * Flags each loaded row by priority: selectedIds gives marked, else userIds gives hidden, else
	 * groupIds gives pinned. Ids are compared as decimal strings, and preselectedCount is not
	 * changed here.
	 */
	public static void preselectItems(List<String> selectedIds, List<String> groupIds, List<String> userIds) {
		if (userList == null)
			return;
		if (userList.getStaffs().size() > 0) {
			Boolean userFlag = false;
			for (int i = 0; i < userList.getStaffs().size(); i++) {
				StaffInfo item = userList.getStaffs().get(i);
				userFlag = false;
				if (selectedIds != null && selectedIds.size() > 0) {
					for (int j = 0; j < selectedIds.size(); j++) {
						if (String.valueOf(item.getId()).equals(selectedIds.get(j))) {
							userList.getStaffs().get(i).setMarked(true);
							userFlag = true;
							break;
						}
					}
				}
				if (!userFlag) {
					if (userIds != null && userIds.size() > 0) {
						for (int j = 0; j < userIds.size(); j++) {
							if (String.valueOf(item.getId()).equals(userIds.get(j))) {
								userList.getStaffs().get(i).setHidden(true);
								userFlag = true;
								break;
							}
						}
					}
				}
				if (!userFlag) {
					if (groupIds != null && groupIds.size() > 0) {
						for (int j = 0; j < groupIds.size(); j++) {
							if (String.valueOf(item.getId()).equals(groupIds.get(j))) {
								userList.getStaffs().get(i).setPinned(true);
								break;
							}
						}
					}
				}
			}
			userAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds each row's selected flag from checkedUserIds alone. It needs userList and
	 * userAdapter, so it only works after show().
	 */
	private static void refreshCheckedState() {
		for (int i = 0; i < userList.getStaffs().size(); i++) {
			userList.getStaffs().get(i).setSelected(false);
			for (int j = 0; j < checkedUserIds.size(); j++) {
				if (checkedUserIds.get(j) == userList.getStaffs().get(i).getId()) {
					userList.getStaffs().get(i).setSelected(true);
				}
			}
		}
		userAdapter.notifyDataSetChanged();
	}

	/**
	 * Success path from onRequest. When searchingFlag is false the page replaces the list and
	 * checkedCount restarts from 0; when it is true the page's rows are appended after the
	 * existing ones.
	 */
	private void onStaffLoaded(ItemWrapper wrapper) {
		loadingBar.setVisibility(View.GONE);
		StaffList page = (StaffList) wrapper.getValue();
		pageSize = page.getStaffs().size();
		if (!searchingFlag) {
			if (page != null && page.getStaffs().size() > 0) {
				preselectedCount = 0;
				emptyView.setVisibility(View.GONE);
				userListView.setVisibility(View.VISIBLE);
				userList.getStaffs().clear();
				checkedCount=0;
				for (int i = 0; i < page.getStaffs().size(); i++) {
					StaffInfo item = page.getStaffs().get(i);
					// Each row gets at most one of marked, hidden or pinned, in that order, plus
					// active when its id is in extraGroupIds; every flag set adds one to
					// preselectedCount.
					Boolean userFlag = false;
					if (selectedIds != null && selectedIds.size() > 0) {
						for (int j = 0; j < selectedIds.size(); j++) {
							if (String.valueOf(item.getId()).equals(selectedIds.get(j))) {
								item.setMarked(true);
								userFlag = true;
								preselectedCount++;
								break;
							}
						}
					}
					if (!userFlag) {
						if (userIds != null && userIds.size() > 0) {
							for (int j = 0; j < userIds.size(); j++) {
								if (String.valueOf(item.getId()).equals(userIds.get(j))) {
									item.setHidden(true);
									userFlag = true;
									preselectedCount++;
									break;
								}
							}
						}
					}
					if (!userFlag) {
						if (groupIds != null && groupIds.size() > 0) {
							for (int j = 0; j < groupIds.size(); j++) {
								if (String.valueOf(item.getId()).equals(groupIds.get(j))) {
									item.setPinned(true);
									preselectedCount++;
									break;
								}
							}
						}
					}
					if (extraGroupIds != null && extraGroupIds.size() > 0 && extraGroupIds.contains(item.getId())) {
						item.setActive(true);
						preselectedCount++;
					}
					// Rows already in checkedUserIds come back selected and counted, so the
					// selection survives reloads and paging.
					if (checkedUserIds != null && checkedUserIds.size() > 0) {
						for (int j = 0; j < checkedUserIds.size(); j++) {
							if (item.getId() == checkedUserIds.get(j)) {
								item.setSelected(true);
								checkedCount++;
								break;
							}
						}
					}
					userList.getStaffs().add(item);
				}
				} else {
					emptyView.setVisibility(View.VISIBLE);
					userList.getStaffs().clear();
				}
		}else{
			if (page != null && page.getStaffs().size() > 0) {
				preselectedCount = 0;
				for (int i = 0; i < page.getStaffs().size(); i++) {
					StaffInfo item = page.getStaffs().get(i);
					Boolean userFlag = false;
					if (selectedIds != null && selectedIds.size() > 0) {
						for (int j = 0; j < selectedIds.size(); j++) {
							if (String.valueOf(item.getId()).equals(selectedIds.get(j))) {
								item.setMarked(true);
								userFlag = true;
								preselectedCount++;
								break;
							}
						}
					}
					if (!userFlag) {
						if (userIds != null && userIds.size() > 0) {
							for (int j = 0; j < userIds.size(); j++) {
								if (String.valueOf(item.getId()).equals(userIds.get(j))) {
									item.setHidden(true);
									userFlag = true;
									preselectedCount++;
									break;
								}
							}
						}
					}
					if (!userFlag) {
						if (groupIds != null && groupIds.size() > 0) {
							for (int j = 0; j < groupIds.size(); j++) {
								if (String.valueOf(item.getId()).equals(groupIds.get(j))) {
									item.setPinned(true);
									preselectedCount++;
									break;
								}
							}
						}
					}
					if (extraGroupIds != null && extraGroupIds.size() > 0 && extraGroupIds.contains(item.getId())) {
						item.setActive(true);
						preselectedCount++;
					}
					if (checkedUserIds != null && checkedUserIds.size() > 0) {
						for (int j = 0; j < checkedUserIds.size(); j++) {
							if (item.getId() == checkedUserIds.get(j)) {
								item.setSelected(true);
								checkedCount++;
								break;
							}
						}
					}
					userList.getStaffs().add(item);
				}
			}
		}
		// Check-all is hidden when disabled, when every row is flagged, or in selectOnly, and it
		// is disabled only while the search box is empty. Otherwise the icon and allChecked
		// reflect the state, for example 12 rows with 4 flagged and 8 checked give checked and
		// allChecked true.
		if (!showCheckAll || userList.getStaffs().size() == preselectedCount || selectOnly) {
			checkAllIcon.setVisibility(View.GONE);
			checkAllIcon.setImageResource(R.drawable.ic_uncheck);
			if (searchEdit.getText().length() == 0)
				showCheckAll = false;
		}else{
			if (checkedCount == userList.getStaffs().size() - preselectedCount){
				checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
				allChecked = true;
			}
			else 
			{
				checkAllIcon.setImageResource(R.drawable.ic_uncheck);
				allChecked = false;
			}

		}
		// For example, with a limit of 20 a page of 15 rows sets this true and a page of 20 sets
		// it false.
		hasMoreFlag = pageSize < totalCount ? true : false;
		this.loadedCount += pageSize;
		if (userList.getStaffs().size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			checkAllIcon.setVisibility(View.GONE);
		} else if (showCheckAll)
			checkAllIcon.setVisibility(View.VISIBLE);
		// Mode 1 (DEFAULT_MODE), mode 2 and selectOnly always end with check-all hidden,
		// overriding the visibility chosen above.
		if (mode == DEFAULT_MODE || mode == 2 || selectOnly) {
			showCheckAll = false;
			checkAllIcon.setVisibility(View.GONE);
		}
		userAdapter.notifyDataSetChanged();
		// Ends the pull-to-refresh state and clears the busy flags so the next page or search can
		// be requested.
		userListView.onRefreshComplete();
		loadingFlag = false;
		requestingFlag=false;
		searchLoadingBar.setVisibility(View.GONE);
	

	}
	/**
	 * Receives the request built in loadStaffList's single-group branch, which registers this
	 * instance as listener. ContactApi turns the reply into an ItemWrapper whose index carries the
	 * status: anything but 200 shows that status as an error and stops the spinners, while 200
	 * merges the page.
	 */
	@Override
	public void onRequest(HttpRequest basicRequest) throws Exception
	{
		ContactApi control = new ContactApi();
		ItemWrapper itemWrapper = control.parseContactResponse(basicRequest, context);
		if(itemWrapper.getIndex()!=200)
		{
			DialogUtils.showError(itemWrapper.getIndex(), "", context);
			requestingFlag = false;
			userListView.onRefreshComplete();
			searchLoadingBar.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		}else
			onStaffLoaded(itemWrapper);
	}

	/**
	 * Maps the status for the error dialog: -1 (no connection) stays -1, 500 stays 500, and any
	 * other code becomes 404, so 403 is shown as 404. Spinners and busy flags are then cleared.
	 */
	@Override
	public void onResponse(ResponseReader reader) throws Exception
	{
		int index = -1;
		if(reader.getStatusCode()==-1)	//khong ket noi duoc
			index = -1;
		else if(reader.getStatusCode()!=HttpURLConnection.HTTP_INTERNAL_ERROR)//khong tim thay
			index = 404;
		else index = 500;
		if(activity!=null)
		{
			DialogUtils.showError(index, "", activity);
		}
		searchLoadingBar.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		requestingFlag = false;
		if(userListView!=null)
			userListView.onRefreshComplete();
		loadingFlag = false;
	}

	/**
	 * Multi-group path, reached through onResultReceived with code 26. The body must be a JSON
	 * array of staff, which is parsed into a page and then merged exactly as in onStaffLoaded.
	 */
	void parseStaffResponse(ApiResponse response) {
		if (response.getStatusCode() != 200) {
			DialogUtils.showError(response.getStatusCode(), "", context);
			DialogUtils.dismissProgress();
		} else {
			loadingBar.setVisibility(View.GONE);
			StaffList page = new StaffList();
			try {
				JSONArray staffArray = new JSONArray(response.getBody());
				page.parseStaffArray(context, staffArray);
				pageSize = page.getStaffs().size();
				if (!searchingFlag) {
					if (page.getStaffs().size() > 0) {
						preselectedCount = 0;
						emptyView.setVisibility(View.GONE);
						userListView.setVisibility(View.VISIBLE);
						userList.getStaffs().clear();
						checkedCount=0;
						for (int i = 0; i < page.getStaffs().size(); i++) {
							StaffInfo item = page.getStaffs().get(i);
							Boolean userFlag = false;
							if (selectedIds != null && selectedIds.size() > 0) {
								for (int j = 0; j < selectedIds.size(); j++) {
									if (String.valueOf(item.getId()).equals(selectedIds.get(j))) {
										item.setMarked(true);
										userFlag = true;
										preselectedCount++;
										break;
									}
								}
							}
							if (!userFlag) {
								if (userIds != null && userIds.size() > 0) {
									for (int j = 0; j < userIds.size(); j++) {
										if (String.valueOf(item.getId()).equals(userIds.get(j))) {
											item.setHidden(true);
											userFlag = true;
											preselectedCount++;
											break;
										}
									}
								}
							}
							if (!userFlag) {
								if (groupIds != null && groupIds.size() > 0) {
									for (int j = 0; j < groupIds.size(); j++) {
										if (String.valueOf(item.getId()).equals(groupIds.get(j))) {
											item.setPinned(true);
											preselectedCount++;
											break;
										}
									}
								}
							}
							if (extraGroupIds != null && extraGroupIds.size() > 0 && extraGroupIds.contains(item.getId())) {
								item.setActive(true);
								preselectedCount++;
							}
							if (checkedUserIds != null && checkedUserIds.size() > 0) {
								for (int j = 0; j < checkedUserIds.size(); j++) {
									if (item.getId() == checkedUserIds.get(j)) {
										item.setSelected(true);
										checkedCount++;
										break;
									}
								}
							}
							userList.getStaffs().add(item);
						}
						} else {
							emptyView.setVisibility(View.VISIBLE);
							userList.getStaffs().clear();
						}
				}else{
					if (page != null && page.getStaffs().size() > 0) {
						preselectedCount = 0;
						for (int i = 0; i < page.getStaffs().size(); i++) {
							StaffInfo item = page.getStaffs().get(i);
							Boolean userFlag = false;
							if (selectedIds != null && selectedIds.size() > 0) {
								for (int j = 0; j < selectedIds.size(); j++) {
									if (String.valueOf(item.getId()).equals(selectedIds.get(j))) {
										item.setMarked(true);
										userFlag = true;
										preselectedCount++;
										break;
									}
								}
							}
							if (!userFlag) {
								if (userIds != null && userIds.size() > 0) {
									for (int j = 0; j < userIds.size(); j++) {
										if (String.valueOf(item.getId()).equals(userIds.get(j))) {
											item.setHidden(true);
											userFlag = true;
											preselectedCount++;
											break;
										}
									}
								}
							}
							if (!userFlag) {
								if (groupIds != null && groupIds.size() > 0) {
									for (int j = 0; j < groupIds.size(); j++) {
										if (String.valueOf(item.getId()).equals(groupIds.get(j))) {
											item.setPinned(true);
											preselectedCount++;
											break;
										}
									}
								}
							}
							if (extraGroupIds != null && extraGroupIds.size() > 0 && extraGroupIds.contains(item.getId())) {
								item.setActive(true);
								preselectedCount++;
							}
							if (checkedUserIds != null && checkedUserIds.size() > 0) {
								for (int j = 0; j < checkedUserIds.size(); j++) {
									if (item.getId() == checkedUserIds.get(j)) {
										item.setSelected(true);
										checkedCount++;
										break;
									}
								}
							}
							userList.getStaffs().add(item);
						}
					}
				}
				if (!showCheckAll || userList.getStaffs().size() == preselectedCount || selectOnly) {
					checkAllIcon.setVisibility(View.GONE);
					checkAllIcon.setImageResource(R.drawable.ic_uncheck);
					if (searchEdit.getText().length() == 0)
						showCheckAll = false;
				}else{
					if (checkedCount == userList.getStaffs().size() - preselectedCount){
						checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
						allChecked = true;
					}
					else 
					{
						checkAllIcon.setImageResource(R.drawable.ic_uncheck);
						allChecked = false;
					}

				}
				hasMoreFlag = pageSize < totalCount ? true : false;
				this.loadedCount += pageSize;
				if (userList.getStaffs().size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					checkAllIcon.setVisibility(View.GONE);
				} else if (showCheckAll)
					checkAllIcon.setVisibility(View.VISIBLE);
				if (mode == DEFAULT_MODE || mode == 2 || selectOnly) {
					showCheckAll = false;
					checkAllIcon.setVisibility(View.GONE);
				}
				userAdapter.notifyDataSetChanged();
				userListView.onRefreshComplete();
				loadingFlag = false;
				requestingFlag=false;
				searchLoadingBar.setVisibility(View.GONE);
			
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtils.dismissProgress();
				loadingFlag = requestingFlag = false;
				searchLoadingBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				userList.getStaffs().clear();
			}
		}
	}

	/**
	 * Set when the object is constructed, before any constructor body runs, so setupAdapter can
	 * attach it.
	 */
	AbsListView.OnScrollListener scrollListener = new ScrollLoadListener(this);

	/**
	 * Called from show() in mode 2 only. When offline it posts AlertRunnable after 200 ms and
	 * sends nothing; otherwise it asks for the org of departId, and the reply reaches
	 * onResultReceived under orgRequestCode.
	 */
	public void loadOrgInfo() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			Handler handler = new Handler();
			handler.postDelayed(new AlertRunnable(this), 200);
			return;
		}
		ApiRequest request = new ApiRequest();
		request.setRequestCode(orgRequestCode);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupId", departId);
		request.execute(activity, params, "staffAction.getOrgInfoById", this);
	}
	public void loadStaffList() {
		emptyView.setVisibility(View.GONE);
		// The small search spinner shows only when loadingFlag is false.
		requestingFlag = true;
		if(!loadingFlag)
			searchLoadingBar.setVisibility(View.VISIBLE);
		else searchLoadingBar.setVisibility(View.GONE);
		if(!multiGroup){
			ItemData itemData = new ItemData();
			itemData.id = 26;
			ContactApi api = new ContactApi();
			try {
				// Request holds departId, the normalized search text, offset loadedCount and limit
				// totalCount; mode 2 also adds isDept.
				JSONObject request = api.buildRequestJson(departId,
						Constants.normalize(searchText),
						loadedCount, totalCount, 
						"1", groupType);
				if(mode==2)
					request.put("isDept", departFlag);
				BasicRequest basicRequest = api.buildRequest("staff.searchStaffMgroup", request, itemData, activity,
						"", this);
				// Runs with a 30 s timeout. From Honeycomb on it uses the thread-pool executor, so
				// it can run alongside other AsyncTasks instead of queuing behind them.
				AsyncTask<Void, Void, RequestListener> requestTask = new ApiTask(basicRequest, 30 * 1000, activity);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					requestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					requestTask.execute();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// When offline, posts SyncRunnable after 200 ms and sends nothing now.
			if (!VofficeUtils.isNetworkConnected(activity)) {
				Handler handler = new Handler();
				handler.postDelayed(new SyncRunnable(this), 200);
				return;
			}
			ApiRequest request = new ApiRequest();
			request.setRequestCode(26);
			ContactApi api = new ContactApi();
			try {
				// Mode 2 sends the normalized search text and rootId as the type; other modes send
				// the raw text and groupType. The reply is routed by code 26.
				Map<String, Object> params = api.buildGroupListParams(mode==2?departId:departId, mode==2?Constants.normalize(searchText):searchText, loadedCount , totalCount ,mode==2?rootId:groupType,"","");
				request.execute(activity, params, "staffAction.getListUserMutiGroup", this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Read by initViews and setupAdapter, so it must be set before show().
	 */
	public void setSelectOnly(boolean _selectOnly) {
		selectOnly = _selectOnly;
	}

	/*
	 * show dialog
	 */
	public void show(List<Long> checkedIds, List<Long> userCodes, List<String> checkedNames, List<Long> otherIds) {
		// Order matters: the dialog must be shown before its window is resized, and the content
		// view must be set before initViews looks up ids. The adapter and listeners follow, then
		// the loads start.
		final LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.popuplistuser, null);
		dialogActivity = activity;
		pickerDialog = new Dialog(activity, R.style.MyDialogTheme);
		pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pickerDialog.setContentView(rootView);
		pickerDialog.show();
		resizeDialogHalf(activity);
		Window window = pickerDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		initViews(rootView);
		bindClickListeners();
		setupAdapter(context);
		this.searchText = "";
		this.loadedCount = 0;
		// For example, mode 2 uses startDepartId from setDepartInfo, multi-group uses the org id,
		// and otherwise the user's group id is used.
		departId = mode == 2 ? startDepartId : multiGroup?GlobalInfo.orgId:GlobalInfo.groupId;
		// Drops any selection left in the static lists by an earlier picker before the caller's
		// selection is installed below; the fresh list has no rows to repaint yet.
		clearCheckedUsers();
		// load dept info
		if (mode == 2)
			loadOrgInfo();
		/*
		 * load list
		 */
		loadStaffList();
		extraGroupIds = new ArrayList<Long>();
		if (otherIds != null)
			extraGroupIds.addAll(otherIds);
		// restore da chon truoc do
		if (checkedIds != null && checkedIds.size() >= 0) {
			// Installs the caller's selection in new lists. Rows already loaded are marked by
			// updateCheckedStates, and rows loaded later are marked by the load handlers from
			// checkedUserIds. checkedIds must be non-null, while codes and names may be null.
			checkedUserIds = new ArrayList<Long>();
			checkedUserNames = new ArrayList<String>();
			checkedUserIds.addAll(checkedIds);
			checkedUserCodes = new ArrayList<Long>();
			if(userCodes!=null)
				checkedUserCodes.addAll(userCodes);
			if (checkedNames != null)
				checkedUserNames.addAll(checkedNames);
			updateCheckedStates(checkedIds, checkedNames);
		}
		View content = rootView.findViewById(R.id.lnRootlistUser);
		content.setOnTouchListener(new HideKeyboardTouchListener3(activity));
	}

	/*
	 * resize the dialog to 90% of the screen and center it
	 */
	public void applyDialogLayout() {
		// Same 90% sizing as resizeDialog, measured with the stored context, and also centers the
		// window; it does nothing before show().
		if (pickerDialog == null)
			return;
		dialogActivity = activity;
		// định vị popup
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		screenWidth = screenWidth * 90 / 100;
		screenHeight = screenHeight * 90 / 100;
		Window window = pickerDialog.getWindow();
		window.setLayout(screenWidth, screenHeight);
		window.setGravity(Gravity.CENTER);
	}



	/**
	 * Start department for mode 2. show() copies the id into departId and initViews and the
	 * clear-filter path show the name, so call this before show().
	 */
	public void setDepartInfo(String departId, String departCode, String departName) {
		startDepartId = departId;
		this.departCode = departCode;
		startDepartName = departName;
		departFlag = "1";
	}

	/**
	 * Needs departText, so it only works after show(); the label is the department caption, a
	 * space, then the name.
	 */
	public void setDepartName(String departName) {
		if (departName.length() >= 0)
			departText.setText(activity.getString(R.string.chart_depart) + " " + departName);
	}

	/**
	 * Sent as the group type in mode-2 multi-group staff queries.
	 */
	public void setRootId(String _rootId) {
		rootId = _rootId;
	}

	/**
	 * Read throughout show(), initViews and the load handlers, so it must be set before show().
	 */
	public void setMode(int _mode) {
		mode = _mode;
	}

	/*
	 * set selection
	 */
	public void updateSelection(List<Long> checkedIds, List<Long> userCodes, List<String> checkedNames,
			List<Long> otherIds) {
		// extraGroupIds is refilled in place when it exists, so holders of the same list see the
		// change.
		if (extraGroupIds == null)
			extraGroupIds = new ArrayList<Long>();
		else
			extraGroupIds.clear();
		if (otherIds != null)
			extraGroupIds.addAll(otherIds);
		// Only acts on a picker that has been shown. It re-shows it and swaps the caller's
		// selection into the existing aligned lists. checkedIds must be non-null because it is
		// added wholesale.
		if (pickerDialog != null) {
			pickerDialog.show();
			if (checkedUserIds != null && checkedUserIds.size() >= 0) {
				checkedUserIds.clear();
				checkedUserNames.clear();
				checkedUserCodes.clear();
				checkedUserIds.addAll(checkedIds);
				if(userCodes!=null)
					checkedUserCodes.addAll(userCodes);
				if (checkedNames != null)
					checkedUserNames.addAll(checkedNames);
				updateCheckedStates(checkedIds, checkedNames);
			}
		}
	}
	/**
	 * Recounts checkedCount from checkedIds over the loaded rows, sets or clears each row's active
	 * flag from extraGroupIds, then sets the check-all icon with the same rule as handleItemCheck.
	 */
	public void updateCheckedStates(List<Long> checkedIds, List<String> checkedNames) {
		checkedCount=0;
		if (userList != null) 
		{

			if (userList.getStaffs().size() > 0) {
				for (int i = 0; i < userList.getStaffs().size(); i++) {
					userList.getStaffs().get(i).setSelected(false);
					for (int j = 0; j < checkedIds.size(); j++) {
						if (checkedIds.get(j) == userList.getStaffs().get(i).getId()) {
							userList.getStaffs().get(i).setSelected(true);
							checkedCount++;
						}
					}
					if (extraGroupIds != null && extraGroupIds.size() > 0 && extraGroupIds.contains(userList.getStaffs().get(i).getId())) {
						userList.getStaffs().get(i).setActive(true);
					}
					else
						userList.getStaffs().get(i).setActive(false);
				}
				userAdapter.notifyDataSetChanged();
				if (preselectedCount == userList.getStaffs().size()) {
					checkAllIcon.setImageResource(R.drawable.ic_uncheck);
					checkAllIcon.setVisibility(View.GONE);
					showCheckAll = false;
				} else {
					if (checkedCount != userList.getStaffs().size() - preselectedCount)
						checkAllIcon.setImageResource(R.drawable.ic_uncheck);
					else checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
				}
			}
		}
		if (mode == 2)
			checkAllIcon.setVisibility(View.GONE);
	}
	/**
	 * Cancelling the dialog has no extra effect; the selection lists are left as they are.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the search resets the text, offset and searching state, empties the list and
		// reloads from offset 0. Check-all is shown again unless it is disabled, in mode 2 or in
		// selectOnly.
		case R.id.imgClearSearch:
			searchEdit.setText("");
			this.searchText = "";
			loadedCount = 0;
			searchingFlag=false;
			userList.getStaffs().clear();
			userAdapter.notifyDataSetChanged();
			clearSearchIcon.setVisibility(View.GONE);
			if (!showCheckAll ||  mode == 2 || selectOnly)
				checkAllIcon.setVisibility(View.GONE);
			else
				checkAllIcon.setVisibility(View.VISIBLE);
			// bo focus khoi view
			if (searchEdit.isFocused()) {
				searchEdit.clearFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
						Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			loadStaffList();
			DialogUtils.hideKeyboard(activity, true);
			break;
		case R.id.img_popupchoseuser_searchgroup:
		case R.id.tv_check_depart:
			// In mode 2, a start department whose code is "0" can't be changed, so the tap is
			// ignored.
			if (mode == 2 && VofficeUtils.equalsIgnoreCase(departCode, "0"))
				return;
			// The role id chooses between the two tree popups. An open popup, whose static dialog
			// is still set, is reused and given the current selection; otherwise a new one is
			// built with a fresh handler.
			if(!multiGroup&&(GlobalInfo.roleId.equals("681")))
			{
				DepartSearchHandler departSearchHandlerA = new DepartSearchHandler(this);
				if (departDialogA != null&&DepartTreePopup2.dialog!=null) {
					departDialogA.setCallback(departSearchHandlerA);
					departDialogA.setSelected(selectedGroupIds, selectedDepartIds);
				} else {
					departDialogA = new DepartTreePopup2(context, activity, this, departSearchHandlerA);
					if (mode == 2)
						departDialogA.setParent(startDepartId, startDepartName);
					departDialogA.show(null, null,null,null);
				}
			}else{
				GroupSelectHandler groupSelectHandlerB = new GroupSelectHandler(this);
				if (departDialogB != null&&DepartTreePopup.popupDialog!=null) {
					departDialogB.setSelectListener(groupSelectHandlerB);
					departDialogB.restoreSelection(selectedGroupIds,selectedDepartIds);
				} else {
					departDialogB = new DepartTreePopup(activity, activity, this,false, groupSelectHandlerB,multiGroup);
					if (mode == 2)
						departDialogB.setCustomParent(startDepartId, startDepartName);
					departDialogB.showDialog(null, null,null,null);
				}
			}
			break;
		case R.id.imv_checkall:
		case R.id.tv_checkall:
			// Ignored when check-all is disabled or its icon is not on screen. Turning it on
			// resets checkedCount so selectAllItems counts the checkable rows from zero.
			if (!showCheckAll || checkAllIcon.isShown() == false)
				return;
			if (allChecked) {
				allChecked = false;
				checkAllIcon.setImageResource(R.drawable.ic_uncheck);
			} else {
				checkedCount=0;
				if(selectedGroupIds!=null&&selectedGroupIds.size() == 1)
					firstCheckedId = selectedGroupIds.get(0);
				allChecked = true;
				checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
			}
			selectAllItems();
			break;
		case R.id.imv_check_depart:
			// With a department filter active (non-empty departName), this tap removes it. It
			// clears the popups' selections, restores the default departId and label, restarts
			// paging, re-applies the check-all rule from the preference and reloads. With no
			// filter, it opens a popup to pick one.
			if (!VofficeUtils.equalsIgnoreCase(departName, "")) {
				if(departDialogB!=null)
					departDialogB.setFilterText(rootDepartId);
				if (selectedGroupIds != null && selectedGroupIds.size() > 0)
					selectedGroupIds.clear();
				checkDepartIcon.setVisibility(View.GONE);
				if (selectedDepartIds != null && selectedDepartIds.size() > 0)
					selectedDepartIds.clear();
				if (DepartTreePopup2.selectedNames != null)
					DepartTreePopup2.selectedNames.clear();
				if (DepartTreePopup.selectedNames != null)
					DepartTreePopup.selectedNames.clear();
				departName = "";
				if (mode == 2){
					departId = startDepartId;
					departText.setText(activity.getString(R.string.chart_depart) + " " + startDepartName);
				}
				else{
					if(multiGroup){
						departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
						departId = GlobalInfo.orgId.trim();
					}else{
						departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.groupName);
						departId = GlobalInfo.groupId.trim();
					}
				}
				loadedCount = 0;
				checkAllIcon.setImageResource(R.drawable.ic_uncheck);
				checkAllIcon.setFilterTouchesWhenObscured(false);
				checkAllIcon.setVisibility(View.GONE);
				if (VofficeUtils.getIntPreference(activity, "isLeafGroup", 0) != 0 && mode != 2 && !selectOnly) {
					showCheckAll = true;
					checkAllIcon.setVisibility(View.VISIBLE);
				} 
				else 
				{
					showCheckAll = false;
					checkAllIcon.setVisibility(View.GONE);
					allChecked = false;
				}
				searchingFlag = false;
				loadStaffList();
				break;
			} else {
				if(departDialogB!=null)
					departDialogB.setFilterText(GlobalInfo.selectedUser!=null?GlobalInfo.selectedUser.getValue():multiGroup?GlobalInfo.rootCodeAlt:GlobalInfo.statusCode);
				checkDepartIcon.setImageResource(R.drawable.ic_remove);
				checkDepartIcon.setVisibility(View.VISIBLE);
				if(GlobalInfo.roleId.equals("681"))
				{
					departDialogA = new DepartTreePopup2(context ,activity, this, new GroupSelectReturnHandler(this));
					if (mode == 2)
						departDialogA.setParent(startDepartId, startDepartName);
					departDialogA.show(null, null,null,null);
				}
				else{
					departDialogB = new DepartTreePopup(activity, activity, this,false, new GroupSelectHandlerB(this),multiGroup);
					if (mode == 2)
						departDialogB.setCustomParent(startDepartId, startDepartName);
					departDialogB.showDialog(null, null,null,null);
				}
			}
			break;
		case R.id.popuplistuser_btn_delete:
			// Cancels the selection. It also drops both popups and their static dialogs so the
			// next department tap builds new ones, then dismisses.
			clearCheckedUsersOnly();
			departDialogB = null;
			departDialogA = null;
			DepartTreePopup.popupDialog=null;
			DepartTreePopup2.dialog=null;
			if (selectOnly)
				userAdapter.setSelected(null);
			dismissDialog();
			break;
		case R.id.popuplistuser_btn_select:
			// Mode 2 can always confirm; other modes need at least one checked id, otherwise a
			// delayed message shows noDataText.
			if ((mode == 2 || checkedUserIds != null) && (mode == 2 || checkedUserIds.size() > 0)) {
				// Hands over the adapter's current selection together with the three aligned
				// lists, then resets the adapter and popups before dismissing.
				callback.onFilterApplied(userAdapter.getSelected(), checkedUserIds, checkedUserNames, checkedUserCodes, false, false);
				userAdapter.setSelected(null);
				departDialogB = null;
				departDialogA = null;
				DepartTreePopup.popupDialog=null;
				DepartTreePopup2.dialog=null;
				dismissDialog();
			} else {
				DelayedDialogHelper.showTitledMessageDelayed(activity, noDataText, activity.getResources().getString(R.string.btn_close_reselect));
			}
			break;
		}
	}

	/**
	 * Passed to the popups to restore their selection, and cleared when the department filter is
	 * removed.
	 */
	List<String> selectedDepartIds;
	static List<Long> selectedGroupIds;
	/**
	 * Routes replies by request code: 26 is a staff page for parseStaffResponse, and
	 * orgRequestCode sets the start department name when the body has "orgName". Parse failures
	 * are only logged.
	 */
	@Override
	public
	void onResultReceived(int requestCode, ApiResponse response) {
		switch(requestCode)
		{
		case 26:
			parseStaffResponse(response);
			break;
		case orgRequestCode:
			try {
				JSONObject jsonObject = new JSONObject(response.getBody());
				if (jsonObject.has("orgName")) {
					startDepartName = jsonObject.getString("orgName");
					departText.setText(activity.getString(R.string.chart_depart)+" "+startDepartName);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
	}
	/**
	 * The result is cast to StaffInfo before handleItemCheck runs, and check-all is then kept
	 * hidden in mode 2 and in selectOnly.
	 */
	@Override
	public
	void dispatchResult(int requestCode, Object result) {
		handleItemCheck((StaffInfo) result);
		if (mode == 2||selectOnly)
			checkAllIcon.setVisibility(View.GONE);
	}
}
