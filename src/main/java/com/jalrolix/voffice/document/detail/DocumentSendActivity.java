/*
 * Runs the screen where the user picks who receives a document and sends it with an optional note.
 * Receivers come in three kinds: departments, individual staff and personal group users. onCreate
 * reads the intent extras, and initViews fills the pick lists from saved favourites and asks the
 * server who has already received the document. Every ApiRequest carries a request code, and
 * onResultReceived routes each reply to a handler by that code. The handlers mark entries as
 * received and refresh the adapters. The send button leads through sendOrConfirm to a send
 * request, and handleSendResponse then either closes the screen or trims the selection after a
 * partial failure.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.app.core.listener.CellRenderer;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.ItemRenderer;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ViewClickListener;
import com.app.core.listener.ViewSelectionListener;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.DocumentInfo;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.Employee;
import com.prilaria.list.SignerInfo;
import com.prilaria.list.StaffInfo;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.DepartPickerDialog;
import com.cydanix.picker.DepartTreePopup2;
import com.cydanix.picker.StaffPickerDialog;
import com.weltania.model.DepartmentNode;
import com.weltania.model.StaffRecord;
import com.weltania.model.TreeNode;
import com.linearlistview.LinearListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.jalrolix.introduction.CirclePageIndicator;
import com.jalrolix.introduction.IntroPagerAdapter;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.ContactAdapter;
import com.jalrolix.voffice.lib.common.GroupUserSendAdapter;
import com.jalrolix.voffice.lib.common.UserAdapter;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentSendActivity extends Activity implements View.OnClickListener, ItemRenderer, ViewSelectionListener, ResultListener, View.OnLongClickListener, ViewClickListener, CellRenderer {

	/**
	 * Static callback to the screen that opened this one. handleSendResponse calls onDismissed
	 * after every accepted send and onChoiceMade after a full success, with no null check, so it
	 * must be assigned before a send reply arrives.
	 */
	public static ChoiceListener activityBridge;

	/**
	 * Request codes given to ApiRequest. onResultReceived matches the literal values 113, 115,
	 * 120, 121 and 11111, so changing one of these fields without changing the matching case
	 * breaks dispatch.
	 */
	private final int requestStaffFromDoc = 101;
	private final int requestSend = 115;
	/**
	 * Used as the requestCode checked in onActivityResult. A template picker result with this code
	 * replaces the note text.
	 */
	private final int requestSendText = 112;
	private final int requestSendFlag = 113;
	private final int requestGroupList = 120;
	private final int requestGroupListAll = 121;
	private final int defaultMode = 1;
	private final int staffRequestCode = 11111;

	private String docTitle;
	/**
	 * staffIdList, staffFlagList and staffNameList are index-parallel, as are groupIdList,
	 * groupFlagList and groupNameList. Every rebuild or removal touches the same index in all
	 * three lists of a set, so they must never be edited one at a time.
	 */
	private ArrayList<Integer> staffIdList, groupFlagList, groupIdList, staffFlagList;
	public ArrayList<String> staffNameList, groupNameList;

	private ImageView backIcon, smsInfoIcon;
	private TextView titleText, groupTitle, groupUserTitle, personalGroupTitle;

	public EditText userInput;

	EditText noteEdit;
	TextView alertText, contentCountText;
	private ImageButton groupSendButton, userSendButton, groupUserSendButton, sendButton;
	ImageButton smsCheckButton;
	private LinearListView groupTargetList, userTargetList, groupUserList;

	/**
	 * When true, setViewAlpha and setViewTranslationX do nothing.
	 */
	private boolean noAnimation = false;
	/**
	 * Guards against double sends. It is set before a send request and cleared by
	 * handleSendResponse or by a failed parameter build.
	 */
	boolean sending = false;
	/**
	 * Drives the "sendSMS" parameter (1 or 0) and the checkbox icon. It starts false on each new
	 * activity.
	 */
	boolean smsChecked;

	/**
	 * Registered for "broadCastReloadFV" in onCreate and unregistered in onDestroy.
	 */
	DataRefreshReceiver reloadReceiver;

	/**
	 * groupListAll starts as a copy of the favourite departments in groupListLoaded. The received
	 * flags and the drop-down adapter work on the copy, while groupListLoaded is what the
	 * favourite update reads at send time.
	 */
	ArrayList<ContactInfo> groupListAll, groupListLoaded;
	GroupUserSendAdapter groupAdapter;
	/**
	 * selectedStaffNames, selectedUserIds, selectedUserOrgIds and selectedStaffGroupIds describe
	 * the chosen users index by index. handleSendResponse removes the same index from all four.
	 * selectedGroupNames and selectedGroupFlags follow selectedGroupIds in the same way.
	 */
	public ArrayList<String> selectedStaffNames, selectedGroupFlags, selectedGroupNames;
	/**
	 * receivedGroupIds and removedStaffIds collect departments and staff that already hold the
	 * document. They are handed to the pickers so those entries can be shown as already received.
	 */
	public ArrayList<Long> selectedGroupIds, selectedGroupOrgIds, selectedUserIds, selectedUserOrgIds, receivedGroupIds, removedStaffIds;
	/**
	 * One entry per selected user. A value of "1" means the user was picked through a group rather
	 * than directly (see handleStaffListResponse).
	 */
	public ArrayList<String> selectedStaffGroupIds;

	SendRecipientAdapter groupAdapterView, userAdapterView;
	String docId;
	SendListAdapter groupListAdapter;

	/**
	 * staffListAll holds the favourite users loaded by onStaffListLoaded. staffList holds the
	 * current search result that staffAdapter shows.
	 */
	ArrayList<UserProfile> staffListAll, staffList;
	private ArrayList<UserProfile> staffListLoadedData;
	ContactAdapter staffAdapter;

	/**
	 * Kept so requestStaffFromDoc can cancel the previous in-flight lookup before starting a new
	 * one.
	 */
	ApiRequest staffRequest;

	public AutoCompleteTextView groupInput, groupUserInput;

	private ProgressDialog progressDialog;

	public ArrayAdapter<String> staffNameAdapter, groupNameAdapter, groupUserNameAdapter;
	/**
	 * sendPending is set true by each send and cleared only when every selected user failed and
	 * nothing else was chosen. isEdited comes from the intent and makes sendOrConfirm show a
	 * confirmation popup instead of sending.
	 */
	boolean sendPending, isEdited;

	/**
	 * searchDelayed stops onStaffListLoaded from queueing a second delayed popup. searchPending
	 * gates searchEmployees. setTouchToDismiss resets both.
	 */
	boolean searchDelayed = false, searchPending = false;

	ArrayList<DocumentInfo> groupUserListAll, groupUserSource;
	UserAdapter groupUserDropAdapter;
	Dialog confirmDialog;
	public ArrayList<String> groupUserNameList;
	GroupUserAdapter groupMemberAdapter;

	private DepartPickerDialog departPicker;
	PopupWindow dropDownPopup, dropDownWindow;
	/**
	 * Recomputed by refreshAdapters. While false, the send button shows a hint instead of sending.
	 */
	boolean hasReceivers = false;
	ListView groupUserListView;
	private ListView dropDownList;
	Dialog groupUserDialog;
	EditText groupUserSearch;
	TextView groupUserEmptyText, noResultText, counterText;
	ImageView searchClearIcon, smsInfoIconView;
	private ProgressBar groupUserProgress, userProgress;
	ProgressWheel searchProgress;
	/**
	 * Set by requestGroups and cleared only by the error paths of the group handlers. While it is
	 * true, the group-user button does not start another load.
	 */
	private boolean loadingFlag = false;
	private StaffPickerDialog userPicker;
	private List<Employee> groupDropList;
	private UserSendAdapter userDropAdapter;
	private GroupUserAdapter2 employeeDropAdapter;

	TextView saveTemplateText, selectTemplateText;

	/**
	 * groupMembers holds the personal group users listed in the group-user dialog.
	 * selectedGroupUsers holds those that already received the document (reply 121), and they are
	 * marked expanded. chosenGroupUsers is the current pick, sent as the group receivers and shown
	 * by groupListAdapter.
	 */
	List<DocumentInfo> groupMembers, selectedGroupUsers;
	public List<DocumentInfo> chosenGroupUsers;

	/**
	 * "3" or "4" routes sending to sendDocumentText and changes the button hints. The SMS row
	 * appears only for "0".
	 */
	private String docState = "0";
	private String docTextId = "";
	/**
	 * "0" means there is no text id: onCreate turns an empty extra into "0", and
	 * requestStaffFromDoc and onClick fall back on that value.
	 */
	private String docIdText = "0";
	/**
	 * A value of "2" (compared ignoring case) makes initViews show the alert text. The value is
	 * also passed to the staff picker.
	 */
	private String confidentialFlag = "0";
	String sendTimestamp;
	private LinearLayout smsLayout;
	private TextView dropDownEmptyText;
	private CellRenderer listener;
	private List<StaffInfo> userDropList;
	int pickerMode = 0;
	int sendMode = 0;
	private TextView smsSendText;
	/**
	 * Set to the trimmed note after a template save succeeds.
	 */
	String sentSnapshot = "";
	boolean dropDownShown = false;

	/**
	 * Refills the three parallel staff lists from staffListAll, which onStaffListLoaded allocates,
	 * so it must not run before that list exists. An entry whose id or org id fails to parse is
	 * still added, with 0, so all three lists keep the same length. For example, id "x12" with org
	 * id "7" becomes (0, 7).
	 */
	private void rebuildStaffLists() {

		staffIdList.clear();
		staffNameList.clear();
		staffFlagList.clear();

		for (int i = 0; i < staffListAll.size(); i++) {

			UserProfile staff = staffListAll.get(i);
			String staffName = staff.getFullName();
			int staffId = 0, staffFlag = 0;

			try {
				staffId = Integer.parseInt(staff.getId());
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				staffFlag = Integer.parseInt(staff.getOrgId());
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			staffNameList.add(staffName);
			staffIdList.add(staffId);
			staffFlagList.add(staffFlag);
		}
	}

	/**
	 * Reads an array of receivers under DocumentParams.listStaffReceiveKey. Each entry with a
	 * receiver id is added to removedStaffIds and dropped from the parallel pick lists, and any
	 * staffListAll entry whose id equals its "receiverId2" is marked as received.
	 */
	private void handleStaffRemoved(JSONObject jsonObject) {

		try {

			if (jsonObject.has(DocumentParams.listStaffReceiveKey)) {

				JSONArray oStaff = new JSONArray();
				oStaff = jsonObject.getJSONArray(DocumentParams.listStaffReceiveKey);

				for (int j = 0; j < oStaff.length(); j++) {

					JSONObject staffEntry = oStaff.getJSONObject(j);
					// An id that fails to parse stays 0, and 0 is still added to removedStaffIds.
					long staffId = 0;

					if (staffEntry.has(DocumentParams.receiverIdKey)) {

						try {
							staffId = Long.parseLong(staffEntry.getString(DocumentParams.receiverIdKey));
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						removedStaffIds.add(staffId);

						for (int n = 0; n < staffIdList.size(); n++) {

							if (staffId == staffIdList.get(n)) {

								staffIdList.remove(n);
								staffNameList.remove(n);
								staffFlagList.remove(n);
							}
						}

						for (int n = 0; n < staffListAll.size(); n++) {

							// getString throws if "receiverId2" is missing. The outer catch then
							// ends processing of all remaining entries.
							if (staffEntry.getString("receiverId2").equals(staffListAll.get(n).getId())) {

								staffListAll.get(n).setReceived(true);
							}
						}

						// ArrayList.clone is shallow: staffList gets a new list holding the same
						// UserProfile objects, so received flags set on one list show in the
						// other.
						staffList = (ArrayList<UserProfile>) staffListAll.clone();
						staffAdapter.notifyDataSetChanged();
					}

					staffNameAdapter.notifyDataSetChanged();
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handles the reply of DocumentAction.getListReceiver (code 15811189), a JSON array of
	 * receivers. Any entry with "receiverId2" whose status is not "0" counts as received, and a
	 * missing status counts too. For example, {"receiverId2":"42"} gives status "", so 42 is added
	 * to removedStaffIds, removed from the pick lists and flagged in staffListAll and staffList.
	 */
	private void handleStaffStatus(String json) {

		try {

			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject obj = jsonArray.getJSONObject(i);
				String status = "";

				if (obj.has("status")) status = obj.getString("status");

				if (obj.has("receiverId2")) {

					long staffId = 0;

					try {
						// An id that fails to parse stays 0. That entry then matches any 0 stored
						// by rebuildStaffLists for its own unparsable ids.
						staffId = Long.parseLong(obj.getString("receiverId2"));
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					if (!"0".equals(status)) {

						removedStaffIds.add(staffId);

						for (int n = 0; n < staffIdList.size(); n++) {

							if (staffId == staffIdList.get(n)) {

								staffIdList.remove(n);
								staffNameList.remove(n);
								staffFlagList.remove(n);
							}
						}
					}

					if (!"0".equals(status)) {

						for (int n = 0; n < staffListAll.size(); n++) {

							if (Long.toString(staffId).equals(staffListAll.get(n).getId())) {

								staffListAll.get(n).setReceived(true);
							}
						}
					}

					if (!"0".equals(status) && staffList != null) {

						for (int n = 0; n < staffList.size(); n++) {

							if (Long.toString(staffId).equals(staffList.get(n).getId())) {

								staffList.get(n).setReceived(true);
							}
						}
					}

					if (staffAdapter != null) {

						// Resets the adapter to staffListAll after each entry that has
						// "receiverId2", even though staffList may hold a search result.
						staffAdapter.setItems(staffListAll);
					}
				}
			}

			if (staffNameAdapter != null) {

				staffNameAdapter.notifyDataSetChanged();
			}

			if (staffAdapter != null) {

				staffAdapter.notifyDataSetChanged();
			}
		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the members of a group with CvGroupAction.getListStaffOfGroup. The reply (code
	 * 20451800) goes to handleDocStaffResponse, which fills the group drop-down. When offline, it
	 * posts DocumentSendRunnable after 200 ms and returns without a request.
	 */
	private void requestGroupStaff(String groupId, LinearLayout loader) {

		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new DocumentSendRunnable(this), 200);
			return;
		}

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(20451800);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupId", groupId);

		apiReq.execute(this, params, "CvGroupAction.getListStaffOfGroup", this);
	}

	/**
	 * Asks DocumentAction.getListReceiver who has received the document, using parameters built by
	 * DocumentApi.buildAllRecordsParams. The reply (code 15811189) goes through
	 * handleStaffFlagResponse to handleStaffStatus. When offline, it returns silently.
	 */
	private void requestReceivers(String docId, String userCode, String url, String retries, String fileSizeLimit) {

		if (!VofficeUtils.isNetworkConnected(this)) {
			return;
		}

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(15811189);

		DocumentApi api = new DocumentApi();
		Map<String, Object> params = null;

		try {
			params = api.buildAllRecordsParams(docId, userCode, url);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		apiReq.execute(this, params, "DocumentAction.getListReceiver", this);
	}

	/**
	 * Hides the soft keyboard for the focused view, then makes all four text inputs non-focusable
	 * so a tap elsewhere cannot reopen it. showKeyboardFor restores touch focus for a single
	 * target.
	 */
	final void hideKeyboardAndDisableInput() {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();

		if (view != null) {

			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		userInput.setFocusableInTouchMode(false);
		groupInput.setFocusableInTouchMode(false);
		groupUserInput.setFocusableInTouchMode(false);
		noteEdit.setFocusableInTouchMode(false);

		userInput.setFocusable(false);
		groupInput.setFocusable(false);
		groupUserInput.setFocusable(false);
		noteEdit.setFocusable(false);
	}

	/**
	 * Builds the whole screen state. Favourite users, departments and group users are loaded from
	 * preferences, the selection lists are allocated empty, adapters are bound to those lists by
	 * reference, and, when there is a document id, the received-state requests are started. The
	 * order matters: lists must exist before rebuildGroupLists and before any adapter wraps them.
	 */
	private void initViews() {

		staffList = new ArrayList<UserProfile>();
		staffIdList = VofficeUtils.getSortedUserIds(this);
		staffFlagList = VofficeUtils.getSortedGroupUserIds(this);
		staffNameList = VofficeUtils.getSortedUserNames(this);
		groupNameList = VofficeUtils.getSortedDepartNames(this);
		groupIdList = VofficeUtils.getSortedDepartIds(this);
		groupFlagList = VofficeUtils.getDepartParentIds(this);
		// groupListLoaded stays as the saved favourite order. sendDocument passes it to
		// updateFavoDepartsSorted.
		groupListLoaded = VofficeUtils.getFavoDeparts(this);

		groupListAll = new ArrayList<ContactInfo>();
		groupListAll.addAll(groupListLoaded);
		groupUserListAll = new ArrayList<DocumentInfo>();
		groupUserSource = VofficeUtils.getFavoGroupUsers(this);
		groupUserListAll.addAll(groupUserSource);

		selectedGroupIds = new ArrayList<Long>();
		selectedGroupOrgIds = new ArrayList<Long>();
		selectedUserIds = new ArrayList<Long>();
		selectedStaffGroupIds = new ArrayList<String>();
		selectedUserOrgIds = new ArrayList<Long>();
		selectedGroupNames = new ArrayList<String>();
		selectedGroupFlags = new ArrayList<String>();
		selectedStaffNames = new ArrayList<String>();
		receivedGroupIds = new ArrayList<Long>();
		removedStaffIds = new ArrayList<Long>();

		backIcon = (ImageView) findViewById(R.id.ic_back);
		titleText = (TextView) findViewById(R.id.tv_document_title);
		groupSendButton = (ImageButton) findViewById(R.id.img_chosesendgroup);
		userSendButton = (ImageButton) findViewById(R.id.img_chosesenduser);
		groupUserSendButton = (ImageButton) findViewById(R.id.img_chosesend_group_user);

		titleText.setText(docTitle);
		userTargetList = (LinearListView) findViewById(R.id.lv_document_targetsuser);
		groupTargetList = (LinearListView) findViewById(R.id.lv_document_targetsgroup);
		sendButton = (ImageButton) findViewById(R.id.doc_img_send);
		noteEdit = (EditText) findViewById(R.id.ed_document_note);
		saveTemplateText = (TextView) findViewById(R.id.tvSaveTemplate);
		selectTemplateText = (TextView) findViewById(R.id.tvSelectTemplate);
		saveTemplateText.setVisibility(View.GONE);
		alertText = (TextView) findViewById(R.id.tv_alert);

		if (VofficeUtils.equalsIgnoreCase(confidentialFlag, "2")) {
			alertText.setVisibility(View.VISIBLE);
		}

		// Clears the sorted department lists loaded above and refills them from groupListAll, so
		// the group name, id and flag lists end up mirroring the favourite departments.
		// groupNameAdapter below wraps the refilled groupNameList.
		rebuildGroupLists();

		userInput = (EditText) findViewById(R.id.tv_popupmenu_user_send);

		// ArrayAdapter keeps the list it is given, so removals from staffNameList show after
		// notifyDataSetChanged without building a new adapter.
		staffNameAdapter = new ArrayAdapter<String>(this, R.layout.item_list, staffNameList);
		userInput.setOnFocusChangeListener(new SendFocusChangeListener(this));
		userInput.addTextChangedListener(new SearchTextWatcher2(this));

		groupNameAdapter = new ArrayAdapter<String>(this, R.layout.item_list, groupNameList);

		groupInput = (AutoCompleteTextView) findViewById(R.id.tv_popupmenu_group);
		groupAdapter = new GroupUserSendAdapter(this, R.layout.layout_item_group_user_send_to_cc, groupListAll, new RecipientPickCallback(this));

		groupInput.setAdapter(groupAdapter);

		contentCountText = (TextView) findViewById(R.id.tv_countlengthconten);

		// The recipient chips share the selection lists themselves, so edits made by the pickers
		// or by handleSendResponse appear after notifyDataSetChanged.
		groupAdapterView = new SendRecipientAdapter(selectedGroupNames, selectedGroupIds, selectedGroupOrgIds, selectedGroupFlags, this);
		groupTargetList.setAdapter(groupAdapterView);

		// Users have no separate org id column here, so null is passed where departments pass
		// selectedGroupOrgIds.
		userAdapterView = new SendRecipientAdapter(selectedStaffNames, selectedUserIds, null, selectedStaffGroupIds, this);
		userTargetList.setAdapter(userAdapterView);

		groupUserNameList = new ArrayList<String>();

		// Collects the names of the favourite group users in the same order as groupUserListAll.
		for (int i = 0; i < groupUserListAll.size(); i++) {

			groupUserNameList.add(groupUserListAll.get(i).getName());
		}

		groupUserInput = (AutoCompleteTextView) findViewById(R.id.tv_popupmenu_group_user);
		groupUserDropAdapter = new UserAdapter(this, R.layout.layout_item_group_user_send_to_cc, groupUserListAll, new RecipientAddListener(this));

		groupUserInput.setAdapter(groupUserDropAdapter);

		CommentTextWatcher mywatcher = new CommentTextWatcher(this);
		noteEdit.addTextChangedListener(mywatcher);

		groupTitle = (TextView) findViewById(R.id.tv_group);
		groupUserTitle = (TextView) findViewById(R.id.tv_user_doc);
		personalGroupTitle = (TextView) findViewById(R.id.tv_nhom_ca_nhan);
		// measure(0, 0) asks for the label's natural size. Its width is then given to the other
		// two titles so all three labels line up.
		personalGroupTitle.measure(0, 0);

		int width = personalGroupTitle.getMeasuredWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

		groupTitle.setLayoutParams(params);
		groupUserTitle.setLayoutParams(params);

		// The received-state requests run only when a document id was passed. Their replies mark
		// entries as received in the pick lists.
		if (!VofficeUtils.equalsIgnoreCase(docId, "")) {

			// The second argument is userId when it is set, and falls back to vof2UserId
			// otherwise.
			if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

				requestReceivers(docId, GlobalInfo.userId, GlobalInfo.vof2UserId, Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));
				requestGroupList(docId, GlobalInfo.userId, Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));

			}
			else {

				requestReceivers(docId, GlobalInfo.vof2UserId, GlobalInfo.vof2UserId, Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));
				requestGroupList(docId, GlobalInfo.vof2UserId, Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));
			}

			// Its reply (code 121) is parsed into selectedGroupUsers, which is allocated a few
			// lines below.
			requestPersonalGroups(docId);
		}

		FocusDelayListener commentListener = new FocusDelayListener(this);
		noteEdit.setOnFocusChangeListener(commentListener);

		this.groupUserList = (LinearListView) findViewById(R.id.lv_document_target_group_user);

		chosenGroupUsers = new ArrayList<DocumentInfo>();
		groupMembers = new ArrayList<DocumentInfo>();
		selectedGroupUsers = new ArrayList<DocumentInfo>();

		// The null checks keep an existing adapter if one was already created.
		if (groupListAdapter == null) {

			groupListAdapter = new SendListAdapter(this, 0, chosenGroupUsers);
		}

		this.groupUserList.setAdapter(groupListAdapter);
		groupMemberAdapter = new GroupUserAdapter(this, 0, groupMembers, this);
		userDropList = new ArrayList<>();

		if (userDropAdapter == null) {

			userDropAdapter = new UserSendAdapter(this, 0, userDropList, docTitle);
		}

		groupDropList = new ArrayList<>();

		if (employeeDropAdapter == null) {

			employeeDropAdapter = new GroupUserAdapter2(this, 0, groupDropList);
		}

		// Stored for handleGroupUserList, which passes it to each new GroupUserAdapter.
		listener = this;
		// The inputs start without touch focus. Their touch listeners decide when the keyboard may
		// appear.
		userInput.setFocusableInTouchMode(false);
		groupInput.setFocusableInTouchMode(false);
		groupUserInput.setFocusableInTouchMode(false);
		noteEdit.setFocusableInTouchMode(false);

		saveTemplateText.setOnClickListener(new SendActionClickListener(this));

		selectTemplateText.setOnClickListener(new OpenTemplateClickListener(this));

		// Click checkbox gửi sms

		smsCheckButton = (ImageButton) findViewById(R.id.imbt_sendSMSReviewDoc);
		smsSendText = (TextView) findViewById(R.id.tv_sendmesseage);
		smsCheckButton.setOnClickListener(new FlagToggleClickListener(this));
		smsSendText.setOnClickListener(new ToggleCheckClickListener(this));

		// The icon follows smsChecked, which is false when the activity is first created.
		smsCheckButton.setImageResource(smsChecked ? com.artifex.mupdfdemo.R.drawable.ic_check : R.drawable.ic_uncheck);

		smsLayout = (LinearLayout) findViewById(R.id.ll_sendSMSDocument);

		// The SMS option is shown only if this user's preference is on and the document is in
		// state "0". The preference key is built with the same userId/vof2UserId fallback as the
		// requests.
		String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId + "SMSSendDocument" : GlobalInfo.vof2UserId + "SMSSendDocument";

		if (VofficeUtils.getBooleanPref(this, key, false) && docState.equals("0")) {

			smsLayout.setVisibility(View.VISIBLE);

		}
		else {

			smsLayout.setVisibility(View.GONE);
		}

		smsInfoIcon = (ImageView) findViewById(R.id.img_info_sms_senddoc);
		smsInfoIcon.setOnClickListener(new SmsSendHintClickListener(this));
	}

	/**
	 * Sizes a dialog to 90% of the screen in both directions. For example, on 1080x1920 pixels it
	 * becomes 972x1728. A null dialog is ignored, so it can be called before the group-user dialog
	 * exists.
	 */
	public static void resizeDialogFull(Context context, Dialog dialog) {

		if (dialog == null) return;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = 90 * metrics.widthPixels / 100;
		int height = 90 * metrics.heightPixels / 100;

		dialog.getWindow().setLayout(width, height);
	}

	/**
	 * Runs a staff search only while searchPending is set. It searches under the selected user's
	 * node, or GlobalInfo.rootCode when none is selected, for the trimmed text in userInput. It
	 * asks solrSearch.getEmployeeList for the first 10 hits with request code 1, and the reply
	 * goes to handleStaffListResponse.
	 */
	final void searchEmployees() {

		if (!searchPending) return;

		if (!VofficeUtils.isNetworkConnected(this)) {
			// When offline, ShowMessageRunnable is posted after 200 ms and the search flags stay
			// as they are.
			new Handler().postDelayed(new ShowMessageRunnable(this), 200);

			return;
		}

		String nodeId = GlobalInfo.rootCode;

		if (GlobalInfo.selectedUser != null) {

			nodeId = GlobalInfo.selectedUser.getValue();
		}

		searchProgress.setVisibility(View.VISIBLE);

		ApiRequest userApiReq = new ApiRequest();
		userApiReq.setRequestCode(1);

		Map<String, Object> userParams = new MissionRequestBuilder().buildParentParams(nodeId, userInput.getText().toString().trim(), 0, 10);

		userApiReq.execute(this, userParams, "solrSearch.getEmployeeList", this);

	}

	/**
	 * Saves the current trimmed note as a comment template with request code requestSendFlag
	 * (113). On success, onResultReceived hides the save link and stores the note in sentSnapshot.
	 */
	final void openTemplateComment() {

		CommentTemplate template = new CommentTemplate(noteEdit.getText().toString().trim(), false, "");
		TemplateRequestHelper helper = new TemplateRequestHelper();
		helper.addTemplate(template, requestSendFlag, this, this, "doc");
	}

	/**
	 * Sends a text document (state "3" or "4"), using docIdText and docTextId instead of docId. It
	 * records the start time for logging and shows the loading dialog. It then saves the chosen
	 * users, departments and group users as favourites before the request, so the recent lists
	 * change even if the send fails. The reply comes back under requestSend (115).
	 */
	private void sendDocumentText() {

		sendTimestamp = VofficeUtils.getCurrentTimestamp();
		final String comment = noteEdit.getText().toString().trim();
		showLoading(getResources().getString(R.string.TEXT_LOADING));

		StringBuffer userOrgIdBuffer = new StringBuffer();
		StringBuffer userIdBuffer = new StringBuffer();

		// The comma-joined buffers are built but never passed on. buildFullSendParams receives the
		// lists themselves.
		for (int n = 0; n < selectedUserIds.size(); n++) {

			userOrgIdBuffer.append(',');
			userOrgIdBuffer.append(selectedUserOrgIds.get(n));

			userIdBuffer.append(',');
			userIdBuffer.append(selectedUserIds.get(n));
		}

		StringBuffer staffIdBuffer = new StringBuffer();

		for (int n = 0; n < selectedGroupIds.size(); n++) {

			staffIdBuffer.append(',');
			staffIdBuffer.append(String.valueOf(selectedGroupIds.get(n)));
		}

		StringBuffer groupIdBuffer = new StringBuffer();

		for (int n = 0; n < chosenGroupUsers.size(); n++) {

			groupIdBuffer.append(',');
			groupIdBuffer.append(String.valueOf(chosenGroupUsers.get(n).getCode()));
		}

		VofficeUtils.updateFavoUsersWithIds(this, selectedStaffNames, selectedUserIds, selectedUserOrgIds, VofficeUtils.getFavoUserChanges(this));
		VofficeUtils.updateFavoDepartsSorted(this, selectedGroupNames, selectedGroupIds, selectedGroupOrgIds, groupListLoaded);
		VofficeUtils.updateFavoDepartsWithIds(this, selectedGroupNames, selectedGroupIds, selectedGroupOrgIds, VofficeUtils.getFavoDepartChanges(this));
		VofficeUtils.updateFavoGroupUsers(this, chosenGroupUsers, groupUserSource);
		VofficeUtils.updateFavoGroupUserChanges(this, chosenGroupUsers, VofficeUtils.getFavoGroupUserChanges(this));

		sendPending = true;

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(requestSend);

		DocumentApi api = new DocumentApi();
		Map<String, Object> params = null;

		try {

			// If the parameters cannot be built, no request is sent and sending is cleared so the
			// button works again.
			params = api.buildFullSendParams(docIdText, docTextId, comment, chosenGroupUsers, selectedGroupIds, selectedGroupFlags, selectedUserIds, selectedStaffGroupIds,
			               selectedUserOrgIds);

			// The SMS flag goes as 1 or 0. "isSendAndWarning" is always "1" on this path.
			params.put("sendSMS", smsChecked ? 1 : 0);
			params.put("isSendAndWarning", "1");

			apiReq.execute(this, params, "DocumentAction.tranferTextPromulgateOrNotPromulgate", this);
		}
		catch (JSONException e) {

			e.printStackTrace();
			sending = false;
		}
	}

	/**
	 * Picks one of three routes: an edited document shows a confirmation popup, a text document
	 * (state "3" or "4") goes to sendDocumentText, and anything else goes to sendDocument(false).
	 */
	private void sendOrConfirm() {

		if (isEdited) {

			showLogoutPopup(getResources().getString(R.string.title_send_doc_edited));
			return;

		}
		else if (VofficeUtils.equalsIgnoreCase(docState, "3") || VofficeUtils.equalsIgnoreCase(docState, "4")) {

			// This is set before the send is dispatched so onClick ignores a second tap while the
			// request is in flight. The edited-document branch returns before this, so the
			// confirm popup does not block sending.
			sending = true;
			sendDocumentText();

		}
		else {

			sending = true;
			sendDocument(false);
		}
	}

	/**
	 * Sends a normal document by docId with an empty text id. It follows the same steps as
	 * sendDocumentText: timestamp, loading dialog, favourite updates, then
	 * DocumentAction.sendDocument under request code 115. Passing true adds "isSendFileComment" =
	 * "1". The final modifier allows package-level callers but prevents overriding.
	 */
	final void sendDocument(boolean sendFileComment) {

		sendTimestamp = VofficeUtils.getCurrentTimestamp();
		final String comment = noteEdit.getText().toString().trim();
		showLoading(getResources().getString(R.string.TEXT_LOADING));

		StringBuffer userOrgIdBuffer = new StringBuffer();
		StringBuffer userIdBuffer = new StringBuffer();

		for (int n = 0; n < selectedUserIds.size(); n++) {

			userOrgIdBuffer.append(',');
			userOrgIdBuffer.append(selectedUserOrgIds.get(n));

			userIdBuffer.append(',');
			userIdBuffer.append(selectedUserIds.get(n));
		}

		StringBuffer staffIdBuffer = new StringBuffer();

		for (int n = 0; n < selectedGroupIds.size(); n++) {

			staffIdBuffer.append(',');
			staffIdBuffer.append(String.valueOf(selectedGroupIds.get(n)));
		}

		StringBuffer groupIdBuffer = new StringBuffer();

		for (int n = 0; n < chosenGroupUsers.size(); n++) {

			groupIdBuffer.append(',');
			groupIdBuffer.append(String.valueOf(chosenGroupUsers.get(n).getCode()));
		}

		VofficeUtils.updateFavoUsersWithIds(this, selectedStaffNames, selectedUserIds, selectedUserOrgIds, VofficeUtils.getFavoUserChanges(this));
		VofficeUtils.updateFavoDepartsSorted(this, selectedGroupNames, selectedGroupIds, selectedGroupOrgIds, groupListLoaded);
		VofficeUtils.updateFavoDepartsWithIds(this, selectedGroupNames, selectedGroupIds, selectedGroupOrgIds, VofficeUtils.getFavoDepartChanges(this));
		VofficeUtils.updateFavoGroupUsers(this, chosenGroupUsers, groupUserSource);
		VofficeUtils.updateFavoGroupUserChanges(this, chosenGroupUsers, VofficeUtils.getFavoGroupUserChanges(this));

		// Set on every send attempt. handleSendResponse decides whether it stays true.
		sendPending = true;

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(requestSend);

		DocumentApi api = new DocumentApi();
		Map<String, Object> params = null;

		try {
			params = api.buildFullSendParams(docId, "", comment, chosenGroupUsers, selectedGroupIds, selectedGroupFlags, selectedUserIds, selectedStaffGroupIds,
			               selectedUserOrgIds);

			params.put("sendSMS", smsChecked ? 1 : 0);
			params.put("isSendAndWarning", "1");

			if (sendFileComment) {
				params.put("isSendFileComment", "1");

			}

			apiReq.execute(this, params, "DocumentAction.sendDocument", this);
		}
		catch (JSONException e) {

			e.printStackTrace();
			sending = false;
		}
	}

	/**
	 * View.setAlpha exists only from API 11, so older devices skip it, as they do when noAnimation
	 * is set.
	 */
	final void setViewAlpha(View view, float alpha) {

		if (Build.VERSION.SDK_INT < 11 || noAnimation) return;

		view.setAlpha(alpha);
	}

	/**
	 * The activity is the click handler for the back, picker and send buttons, and the send button
	 * also gets a long-click hint. Each text input gets a touch listener that controls keyboard
	 * and focus behaviour.
	 */
	private void bindClickListeners() {

		backIcon.setOnClickListener(this);
		groupSendButton.setOnClickListener(this);
		userSendButton.setOnClickListener(this);
		groupUserSendButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		sendButton.setOnLongClickListener(this);

		userInput.setOnTouchListener(new HideKeyboardTouchListener(this));

		groupInput.setOnTouchListener(new HideKeyboardTouchListener2(this));
		groupUserInput.setOnTouchListener(new KeyboardHideTouchListener(this));
		noteEdit.setOnTouchListener(new SendTouchListener(this));
	}

	/**
	 * The same API 11 and noAnimation guard as setViewAlpha.
	 */
	final void setViewTranslationX(View view, float x) {

		if (Build.VERSION.SDK_INT < 11 || noAnimation) return;

		view.setTranslationX(x);
	}

	/**
	 * Shows a non-cancelable popup with the given message. The close, confirm and key handling are
	 * delegated to listener objects that receive the dialog. sendOrConfirm uses it when the
	 * document was edited.
	 */
	private void showLogoutPopup(String content) {

		LayoutInflater ltInflater = LayoutInflater.from(DocumentSendActivity.this);
		View popupView = ltInflater.inflate(R.layout.popup_logout, null);

		// Khởi tạo dialog
		Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(popupView);
		dialog.setCancelable(false);
		dialog.show();

		// Ánh xạ các id bên layout
		TextView tv_message = (TextView) popupView.findViewById(R.id.tv_message);
		TextView tv_close = (TextView) popupView.findViewById(R.id.tv_close);
		TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);

		tv_message.setText(content);

		tv_close.setOnClickListener(new DialogDismissListener(this, dialog));
		tv_confirm.setOnClickListener(new SendDialogConfirmListener(this, dialog));
		dialog.setOnKeyListener(new SendKeyDismissListener(this, dialog));
	}

	/**
	 * Shows how many receivers failed. The dialog is kept in confirmDialog so resizeDialogWidth
	 * can size it and the button listeners can reach it.
	 */
	private void showConfirmFailPopup(int countFail) {

		LayoutInflater ltInflater = LayoutInflater.from(DocumentSendActivity.this);
		View popupView = ltInflater.inflate(R.layout.popup_confirm_send_doc, null);

		// Khởi tạo dialog
		confirmDialog = new Dialog(this, R.style.MyDialogTheme);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(popupView);
		confirmDialog.show();
		confirmDialog.setCancelable(false);
		confirmDialog.getWindow().setGravity(Gravity.CENTER);

		// Ánh xạ các id bên layout
		TextView tv_message = (TextView) popupView.findViewById(R.id.tv_message);
		String message;

		// A count above 1 picks the plural message and 1 or less the singular one. The count is
		// passed as a string argument, and the result is rendered as HTML.
		if (countFail > 1) {

			message = getResources().getString(R.string.title_send_doc_fail_number_member_sonhieu, "" + countFail);

		}
		else {

			message = getResources().getString(R.string.title_send_doc_fail_number_member_soit, "" + countFail);
		}

		tv_message.setText(Html.fromHtml(message));

		((TextView) popupView.findViewById(R.id.tv_ok)).setOnClickListener(new SendDialogOkListener(this));
		((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(new DismissDialogClickListener(this));
		// Runs after show so the window exists when its layout is set to 80% width.
		resizeDialogWidth(this);
	}

	/**
	 * Reply of DocumentAction.getListGroup (code 15811190). An error shows a dialog and clears
	 * loadingFlag. Success passes the body to handleGroupStatus.
	 */
	private void handleGroupListResponse(ApiResponse response) {

		if (response.getStatusCode() != 200) {

			DialogUtils.showError(100, response.getBody(), this);
			loadingFlag = false;
		}
		else {

			handleGroupStatus(response.getBody());
		}
	}

	/**
	 * Reply of DocumentAction.getListReceiver (code 15811189). It has the same error handling as
	 * handleGroupListResponse, and success goes to handleStaffStatus.
	 */
	private void handleStaffFlagResponse(ApiResponse response) {

		if (response.getStatusCode() != 200) {

			DialogUtils.showError(100, response.getBody(), this);
			loadingFlag = false;
		}
		else {

			handleStaffStatus(response.getBody());
		}
	}

	/**
	 * Reply of CvGroupAction.getListStaffOfGroup (code 20451800). It refills userDropList, which
	 * userDropAdapter shows in the drop-down opened by showGroupDropDown.
	 */
	private void handleDocStaffResponse(ApiResponse response) {

		int statusCode = response.getStatusCode();

		if (statusCode != 200) {

			DialogUtils.showError(100, response.getBody(), this);

		}
		else {

			JSONArray jArray = null;
			try {
				jArray = new JSONArray(response.getBody());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			StaffInfo parser = new StaffInfo();
			userDropList.clear();

			try {
				userDropList.addAll(parser.parseFromArray(jArray));

			}
			catch (JSONException e) {
				e.printStackTrace();

			}
			catch (ParseException e) {
				e.printStackTrace();
			}

			userDropAdapter.notifyDataSetChanged();

			if (userDropList.size() == 0) {

				dropDownEmptyText.setVisibility(View.VISIBLE);
			}

			// With two or more rows, the popup shrinks from its initial 500 px to three times the
			// height of the first row. For example, a 120 px row gives 360 px. A single row keeps
			// 500 px.
			if (userDropList.size() > 1) {

				int itemHeight = 0;
				View view = userDropAdapter.getView(0, null, dropDownList);

				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				itemHeight += view.getMeasuredHeight();

				int width = dropDownPopup.getWidth();
				dropDownPopup.update(width, itemHeight * 3);
			}
		}

		userProgress.setVisibility(View.GONE);

	}

	/**
	 * Reply of the staff search (code 1). It rebuilds staffList in place from the JSON, keeping
	 * only entries whose "activate" is "1". Each kept entry is flagged as received if another
	 * screen's static list or removedStaffIds holds its id, and its selection mode is taken from
	 * the parallel selection lists. Finally it asks the server which of these staff already hold
	 * the document.
	 */
	private void handleStaffListResponse(ApiResponse response) {

		searchProgress.setVisibility(View.GONE);

		if (response.getStatusCode() != 200) {

			DialogUtils.showError(100, response.getBody(), this);

			if (userProgress != null) {

				userProgress.setVisibility(View.GONE);
			}

		}
		else {

			try {
				staffList.clear();

				JSONArray jsonArray = new JSONArray(response.getBody());

				for (int i = 0; i < jsonArray.length(); i++) {

					UserProfile staffInfo = new UserProfile();
					JSONObject obj = (JSONObject) jsonArray.get(i);

					if (obj.has("groupId")) {

						staffInfo.setGroupId(obj.getString("groupId"));
					}

					if (obj.has("groupName")) {

						staffInfo.setGroupName(obj.getString("groupName"));

					}

					if (obj.has("email")) {

						staffInfo.setEmail(obj.getString("email"));

					}

					if (obj.has("fullName")) {

						staffInfo.setFullName(obj.getString("fullName"));
					}

					if (obj.has("position")) {

						staffInfo.setPosition(obj.getString("position"));
					}

					if (obj.has("mobile")) {

						staffInfo.setMobile(obj.getString("mobile"));
					}

					// "staffId" fills both the staff id and the employee id of the profile.
					if (obj.has("staffId")) {

						staffInfo.setStaffId(obj.getString("staffId"));
					}

					if (obj.has("staffId")) {

						staffInfo.setEmployeeId(obj.getString("staffId"));
					}

					if (obj.has("employeeCode")) {

						staffInfo.setEmployeeCode(obj.getString("employeeCode"));
					}

					if (obj.has("activate")) {

						staffInfo.setActivate(obj.getString("activate"));
					}

					if (staffInfo.getActivate().equalsIgnoreCase("1")) {

						if (DocumentDetailActivity.receivedStaff != null) {

							for (int j = 0; j < DocumentDetailActivity.receivedStaff.size(); j++) {

								if (staffInfo.getId().equals(Long.toString(DocumentDetailActivity.receivedStaff.get(j).getId()))) {

									staffInfo.setReceived(true);
								}
							}
						}

						if (SellaDorDetailItemActivity.pendingItems != null) {

							for (int j = 0; j < SellaDorDetailItemActivity.pendingItems.size(); j++) {
								if (staffInfo.getId().equals(Long.toString(SellaDorDetailItemActivity.pendingItems.get(j).getId()))) {
									staffInfo.setReceived(true);
								}
							}
						}

						for (int j = 0; j < removedStaffIds.size(); j++) {
							if (Long.toString(removedStaffIds.get(j)).equals(staffInfo.getId())) {
								staffInfo.setReceived(true);
							}
						}

						for (int j = 0; j < selectedUserIds.size(); j++) {
							if (Long.toString(selectedUserIds.get(j)).equals(staffInfo.getId())) {

								// selectedStaffGroupIds is index-aligned with selectedUserIds, so
								// index j here belongs to the matching user. "1" marks a user
								// added through a group, anything else a direct pick.
								if (selectedStaffGroupIds.get(j).equals("1")) {
									staffInfo.setSelectedByGroup(true);
									staffInfo.setSelectedDirectly(false);
								}
								else {
									staffInfo.setSelectedDirectly(true);
									staffInfo.setSelectedByGroup(false);
								}
							}
						}

						staffList.add(staffInfo);
					}
				}

				// The reply (code 11111) goes to handleStaffSearchResult, which adds the server's
				// received flags to this staffList.
				requestStaffFromDoc(staffList);

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reply of staffAction.getListUser (code 120). It refills groupDropList, which
	 * employeeDropAdapter shows in the popup opened by showUserDropDown. Unlike the three-row
	 * sizing used for the group drop-down, two or more rows here set the popup height to twice the
	 * first row, so a 120 px row gives 240 px.
	 */
	private void handleUserListResponse(ApiResponse response) {

		hideLoading();

		if (response.getStatusCode() != 200) {

			DialogUtils.showError(100, response.getBody(), this);

		}
		else {

			JSONArray jArray = null;
			try {
				jArray = new JSONArray(response.getBody());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			Employee staffInfo = new Employee();
			groupDropList.clear();

			if (jArray != null) {

				try {

					groupDropList.addAll(staffInfo.parseList(jArray));

				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				catch (ParseException e) {
					e.printStackTrace();
				}
			}

			employeeDropAdapter.notifyDataSetChanged();

			if (groupDropList.size() == 0) {

				dropDownEmptyText.setVisibility(View.VISIBLE);
			}
			else {

				dropDownEmptyText.setVisibility(View.GONE);
			}

			if (groupDropList.size() > 1) {

				View view = employeeDropAdapter.getView(0, null, dropDownList);

				view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int itemHeight = view.getMeasuredHeight();

				int width = dropDownPopup.getWidth();
				dropDownPopup.update(width, itemHeight * 2);
			}
		}

		userProgress.setVisibility(View.GONE);

	}

	/**
	 * Handles the send reply (code 115). A non-200 status shows the error and re-enables sending
	 * with the selection unchanged. A "sendResult" of "1" means the send was accepted. With no
	 * failed staff, the screen closes and the caller is told. With some failures, a popup shows
	 * the count and the selection is trimmed so only the failed users stay picked for a retry.
	 */
	private void handleSendResponse(ApiResponse response) {

		int statusCode = response.getStatusCode();

		if (statusCode != 200) {

			DialogUtils.showError(100, response.getBody(), this);
			sending = false;

			if (userProgress != null) {

				userProgress.setVisibility(View.GONE);
			}

		}
		else {

			try {
				JSONObject jsonRet = new JSONObject(response.getBody());
				String result = "";

				if (jsonRet.has("sendResult")) {

					result = jsonRet.getString("sendResult");
				}

				int countStaffNotSend = 0;

				if (jsonRet.has("countStaffNotSend")) {

					countStaffNotSend = jsonRet.getInt("countStaffNotSend");
				}

				JSONArray lstStaffNotSend = null;

				if (jsonRet.has("lstStaffNotSend")) {

					lstStaffNotSend = jsonRet.getJSONArray("lstStaffNotSend");
				}

				// Any result other than "1", including a missing "sendResult", falls through to
				// the failure toast below.
				if (VofficeUtils.equalsIgnoreCase(result, "1")) {

					if (countStaffNotSend == 0) {

						// onBackPressed already finishes this activity. The later finish call and
						// the bridge notification still run because the method continues after it.
						onBackPressed();

						if (selectedUserIds != null) {

							selectedUserIds.clear();
							selectedUserOrgIds.clear();
							selectedStaffGroupIds.clear();
						}

						finish();

						activityBridge.onChoiceMade(1, getResources().getString(R.string.textsend_alert_sucsess), true, true);

					}
					else {

						// sendPending drops to false only when every selected user failed and no
						// department or group user was chosen. For example, 2 users, 0
						// departments, 0 groups and a count of 2 gives false.
						if ((countStaffNotSend == selectedUserIds.size()) && (selectedGroupIds.size() == 0) && (chosenGroupUsers.size() == 0)) {

							sendPending = false;

						}
						else {

							sendPending = true;
						}

						showConfirmFailPopup(countStaffNotSend);

						// Trimming happens only when at least one selected user went through. For
						// example, 3 selected and 1 failed gives 3 - 1 = 2 > 0, so the two users
						// that were sent are removed and the one listed in lstStaffNotSend stays.
						// If every user failed, nothing is removed.
						if (lstStaffNotSend != null && (selectedUserIds.size() - countStaffNotSend) > 0) {

							// The loop walks backwards because the parallel lists lose the same
							// index in step. With 3 users and index 1 removed, indexes 2 and 0 are
							// still valid.
							for (int i = selectedUserIds.size() - 1; i >= 0; i--) {
								boolean remove = true;

								for (int j = 0; j < lstStaffNotSend.length(); j++) {
									JSONObject obj = lstStaffNotSend.getJSONObject(j);

									// An entry without a user id keeps the receiver as well
									if (!obj.has("userId") || selectedUserIds.get(i).longValue() == obj.getInt("userId")) {
										remove = false;
										break;
									}
								}

								if (remove) {
									selectedStaffNames.remove(i);
									selectedUserIds.remove(i);
									selectedUserOrgIds.remove(i);
									selectedStaffGroupIds.remove(i);
								}
							}

							userAdapterView.notifyDataSetChanged();
						}

						// Lets an existing user picker reflect the trimmed selection.
						if (userPicker != null) {

							userPicker.refreshSelection();
						}
					}

					// After any accepted send, full or partial, the department and group-user
					// selections are cleared, because those receivers were not reported as failed.
					activityBridge.onDismissed();
					selectedGroupNames.clear();
					selectedGroupFlags.clear();
					selectedGroupIds.clear();
					selectedGroupOrgIds.clear();
					groupAdapterView.notifyDataSetChanged();

					chosenGroupUsers.clear();
					groupListAdapter.notifyDataSetChanged();

				}
				else {
					// A rejected send keeps every selection so the user can try again.
					Toast.makeText(this, getResources().getString(R.string.textsend_alert_notsucsess), Toast.LENGTH_LONG).show();
				}

				// This is reset on every reply, so later taps on the send button work again.
				sending = false;

			}
			catch (Exception e) {
				e.printStackTrace();
				sending = false;
			}
		}
	}

	/**
	 * Shows an intro pager dialog when the per-user boolean preference is false. Separately, it
	 * stores the current userCode under "login_" + userCode. The dialog is 90% of the screen
	 * height, and 90% of the width in portrait or 50% in landscape. For example, 1080x1920 gives
	 * 972x1728, while 1920x1080 gives 960x972.
	 */
	private void showTouchIdIntro() {

		// The key uses userId when it is present, and vof2UserId otherwise, the same fallback as
		// the SMS preference.
		String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? "showedGetUser" + GlobalInfo.userId
		                                                                         : "showedGetUser" + GlobalInfo.vof2UserId;

		if (!VofficeUtils.getBooleanPref(DocumentSendActivity.this, key, false)) {

			VofficeUtils.saveStringPref(DocumentSendActivity.this, "login_" + GlobalInfo.userCode, GlobalInfo.userCode);

			DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();

			int width, height = 90 * metrics.heightPixels / 100;

			width = (metrics.widthPixels < metrics.heightPixels) ? 90 * metrics.widthPixels / 100 : 50 * metrics.widthPixels / 100;

			LayoutInflater ltInflater = LayoutInflater.from(DocumentSendActivity.this);
			View popupView = ltInflater.inflate(R.layout.popup_confirm_touchid, null);
			Dialog dialog = new Dialog(DocumentSendActivity.this, R.style.MyDialogTheme2);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(popupView);
			dialog.getWindow().setLayout(width, height);
			dialog.setOnDismissListener(new SendDialogDismissListener(DocumentSendActivity.this));
			dialog.setCanceledOnTouchOutside(false);

			// The English preference selects the English icon array, and the same array is passed
			// for all three adapter inputs.
			boolean isEnglish = VofficeUtils.getBooleanPref(DocumentSendActivity.this, getResources().getString(R.string.english_text), false);
			int arrays = R.array.icons_user;

			if (isEnglish) {
				arrays = R.array.icons_user_en;
			}

			// Khai báo đối tượng View Pager.
			ViewPager pager = (ViewPager) popupView.findViewById(R.id.pager);

			// Khai báo đối tượng Adapter.
			IntroPagerAdapter adapter = new IntroPagerAdapter(DocumentSendActivity.this, arrays, arrays, arrays);
			// Hiệu chỉnh View Pager với Adapter.
			pager.setAdapter(adapter);

			// Khởi tạo đối tượng chỉ thị vị trí.
			CirclePageIndicator indicator = (CirclePageIndicator) popupView.findViewById(R.id.indicator);
			// Hiệu chỉnh nó với View Pager.
			indicator.setViewPager(pager);
			pager.setPageTransformer(true, new SlidePageTransformer(this));

			TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);

			// Only the OK button stays visible, relabelled as a skip action.
			tv_cancel.setVisibility(View.GONE);
			tv_cancel.setOnClickListener(new SendDialogDismissListener2(DocumentSendActivity.this, dialog));
			TextView tv_ok = (TextView) popupView.findViewById(R.id.tv_ok);
			tv_ok.setText(getResources().getString(R.string.skip));
			tv_ok.setOnClickListener(new UserPromptDismissListener(DocumentSendActivity.this, dialog));
			dialog.show();
		}
	}

	/**
	 * Asks DocumentAction.getListStaffReceiveFromDoc which of the given staff already hold the
	 * document. Any request still in flight is cancelled first, so only the reply for the latest
	 * list reaches handleStaffSearchResult (code 11111).
	 */
	private void requestStaffFromDoc(ArrayList<UserProfile> list) {

		if (staffRequest != null) {

			staffRequest.cancel(true);
		}

		staffRequest = new ApiRequest();
		staffRequest.setRequestCode(staffRequestCode);

		Map<String, Object> params = new HashMap<String, Object>();

		try {
			if (list != null) {
				JSONArray listStaff = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					JSONObject objInput = new JSONObject();
					objInput.put("employeeId", list.get(i).getId());
					objInput.put("orgName", list.get(i).getOrgName());
					objInput.put("sysOrganizationId", list.get(i).getOrgId());
					objInput.put("displayName", list.get(i).getFullName());
					objInput.put("employeeCode", list.get(i).getEmployeeCode());
					objInput.put("mobilePhone", list.get(i).getMobile());
					objInput.put("email", list.get(i).getEmail());
					listStaff.put(objInput);
				}
				params.put("listStaff", listStaff);
			}

			// docId is used unless it is "0", then docIdText unless it is "0". When both are "0",
			// no document id is sent.
			if (!docId.equals("0")) params.put("docId", docId);
			else if (!docIdText.equals("0")) params.put("docId", docIdText);

			params.put("isGetAll", "10");

			staffRequest.execute(this, params, "DocumentAction.getListStaffReceiveFromDoc", this);

		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the field after dismissing so showLoading builds a fresh dialog next time. An
	 * exception from dismiss is caught and leaves the field set.
	 */
	public void hideLoading() {

		if (progressDialog != null) {

			try {

				progressDialog.dismiss();
				progressDialog = null;

			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests DocumentAction.getListGroup for the document with "isGetAll" = "1". The reply (code
	 * 15811190) goes through handleGroupListResponse to handleGroupStatus.
	 */
	final void requestGroupList(String documentId, String url2, String param3, String param4) {

		if (!VofficeUtils.isNetworkConnected(this)) {
			return;
		}

		ApiRequest docApiReq = new ApiRequest();
		docApiReq.setRequestCode(15811190);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("documentId", documentId);
		params.put("isGetAll", "1");

		docApiReq.execute(this, params, "DocumentAction.getListGroup", this);
	}

	/**
	 * Department counterpart of handleStaffRemoved. Each entry with a receiver group id is
	 * recorded in receivedGroupIds, removed from the parallel group lists, and marked received in
	 * groupListAll by "receiverGroupId2". The id is parsed without its own try, so a bad value
	 * ends the loop through the outer catch.
	 */
	private void handleGroupRemoved(JSONObject jsonRet) {

		try {

			if (jsonRet.has(DocumentParams.listStaffReceiveKey)) {

				JSONArray oStaff = new JSONArray();
				oStaff = jsonRet.getJSONArray(DocumentParams.listStaffReceiveKey);

				for (int j = 0; j < oStaff.length(); j++) {

					JSONObject groupEntry = oStaff.getJSONObject(j);
					long groupId = 0;

					if (groupEntry.has(DocumentParams.receiverGroupIdKey)) {

						groupId = Long.parseLong(groupEntry.getString(DocumentParams.receiverGroupIdKey));
						receivedGroupIds.add(groupId);

						for (int n = 0; n < groupIdList.size(); n++) {

							if (groupId == groupIdList.get(n)) {

								groupIdList.remove(n);
								groupFlagList.remove(n);
								groupNameList.remove(n);
							}
						}

						groupNameAdapter.notifyDataSetChanged();

						for (int n = 0; n < groupListAll.size(); n++) {

							if (groupEntry.getString("receiverGroupId2").equals(groupListAll.get(n).getId())) {

								groupListAll.get(n).setReceived(true);
							}
						}

						groupAdapter.setItems(groupListAll);
						groupAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Marks departments from the getListGroup reply as received. Unlike handleStaffStatus there is
	 * no status check: every entry that has "receiverGroupId2" counts.
	 */
	private void handleGroupStatus(String json) {

		try {

			JSONArray jsonArray = new JSONArray(json);

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject obj = jsonArray.getJSONObject(i);
				long staffId = 0;

				if (obj.has("receiverGroupId2")) {

					// A value that is not a number throws here. The outer catch then skips all
					// remaining entries.
					staffId = Long.parseLong(obj.getString("receiverGroupId2"));
					receivedGroupIds.add(staffId);

					for (int n = 0; n < groupIdList.size(); n++) {

						if (staffId == groupIdList.get(n)) {

							groupIdList.remove(n);
							groupFlagList.remove(n);
							groupNameList.remove(n);
						}
					}

					groupNameAdapter.notifyDataSetChanged();

					for (int n = 0; n < groupListAll.size(); n++) {

						if (obj.getString("receiverGroupId2").equals(groupListAll.get(n).getId())) {

							groupListAll.get(n).setReceived(true);
						}
					}

					groupAdapter.setItems(groupListAll);
					groupAdapter.notifyDataSetChanged();
				}
			}

		}
		catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Requests the personal groups that already received the document (code 121, handled by
	 * handleReceiverGroups). Offline, it shows an error dialog with code -1 instead.
	 */
	final void requestPersonalGroups(String url) {

		if (!VofficeUtils.isNetworkConnected(this)) {

			DialogUtils.showError(-1, "", this);
			return;

		}

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(requestGroupListAll);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put(DocumentParams.documentIdKey, url);
		params.put("isGetAll", "1");

		apiReq.execute(this, params, "DocumentAction.getListReceivedPersonalGroup", this);
	}

	/**
	 * Loads the personal group list for the group-user dialog through CvGroupAction.getListGroup
	 * (code 20451803, handled by handleGroupUserList). Private groups and cvGroup are always
	 * requested, and public ones only when no user is selected. A page size of 100000 fetches
	 * everything in one page. loadingFlag is set before the network check.
	 */
	private void requestGroups() {

		Integer one = 1;
		loadingFlag = true;

		if (!VofficeUtils.isNetworkConnected(this)) {

			return;
		}

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(20451803);

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("cvGroupPrivate", one);

		if (GlobalInfo.selectedUser == null) {

			params.put("cvGroupPublic", one);
		}

		params.put("cvGroup", one);
		params.put("groupType", -1);
		params.put("startRecord", 0);
		params.put("pageSize", 100000);

		apiReq.execute(this, params, "CvGroupAction.getListGroup", this);
	}

	/**
	 * Loads every user under the given organisation node, up to 10000 of them, for the employee
	 * drop-down. The reply (code 120) goes to handleUserListResponse. Offline, it posts
	 * RefreshRunnable after 200 ms.
	 */
	private void requestUsers(String nodeId) {

		if (!VofficeUtils.isNetworkConnected(this)) {

			new Handler().postDelayed(new RefreshRunnable(this), 200);
			return;
		}

		ApiRequest apiReq = new ApiRequest();
		apiReq.setRequestCode(120);

		ContactApi api = new ContactApi();
		try {
			Map<String, Object> params = api.buildUserListParams(nodeId, "", 0, 10000, "2", "1", "1");

			apiReq.execute(this, params, "staffAction.getListUser", this);

		}
		catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Department counterpart of rebuildStaffLists. It refills the three parallel group lists from
	 * groupListAll, parsing the id and the type, which becomes the flag. A value that fails to
	 * parse is stored as 0 so the lists stay aligned.
	 */
	private void rebuildGroupLists() {

		groupIdList.clear();
		groupNameList.clear();
		groupFlagList.clear();

		for (int i = 0; i < groupListAll.size(); i++) {

			ContactInfo group = groupListAll.get(i);
			String groupName = group.getName();
			int groupId = 0, groupFlag = 0;

			try {

				groupId = Integer.parseInt(group.getId());
			}
			catch (Exception e) {

				e.printStackTrace();
			}

			try {

				groupFlag = Integer.parseInt(group.getType());
			}
			catch (Exception e) {

				e.printStackTrace();
			}

			groupNameList.add(groupName);
			groupIdList.add(groupId);
			groupFlagList.add(groupFlag);
		}

	}

	/**
	 * Reloads the favourite users into staffListAll, creating the list on first use, and empties
	 * the current search result. It flags as received any user whose id appears in the static
	 * receiver lists of the detail screens. When there is search text or a pending search and no
	 * popup is already queued, it posts ShowSearchPopupRunnable after 300 ms.
	 */
	public void onStaffListLoaded() {

		staffListLoadedData = VofficeUtils.getFavoUsers(this);

		if (staffListAll != null) {

			staffListAll.clear();

		}
		else {

			staffListAll = new ArrayList<UserProfile>();
		}

		if (staffList != null) {

			staffList.clear();
		}

		staffListAll.addAll(staffListLoadedData);

		if ((staffListAll != null)) {

			if (DocumentDetailActivity.receivedStaff != null) {

				for (int y = 0; y < DocumentDetailActivity.receivedStaff.size(); y++) {

					for (int j = 0; j < staffListAll.size(); j++) {

						if (staffListAll.get(j).getId().equals(Long.toString(DocumentDetailActivity.receivedStaff.get(y).getId()))) {

							staffListAll.get(j).setReceived(true);
						}
					}
				}
			}

			if (SellaDorDetailItemActivity.pendingItems != null) {

				for (int y = 0; y < SellaDorDetailItemActivity.pendingItems.size(); y++) {

					for (int j = 0; j < staffListAll.size(); j++) {

						if (staffListAll.get(j).getId().equals(Long.toString(SellaDorDetailItemActivity.pendingItems.get(y).getId()))) {

							staffListAll.get(j).setReceived(true);
						}
					}
				}
			}
		}

		// For example, an empty user box with no pending search returns here, so no popup is
		// queued.
		if ((userInput.length() == 0) && !searchPending) return;

		if (searchDelayed) return;

		// Set before posting so repeated calls within the 300 ms window do not stack popups.
		// setTouchToDismiss clears it.
		searchDelayed = true;

		new Handler().postDelayed(new ShowSearchPopupRunnable(this), 300);

	}

	/**
	 * Redraws the three recipient lists. hasReceivers becomes true when at least one department,
	 * user or group user is chosen.
	 */
	public void refreshAdapters() {

		groupAdapterView.notifyDataSetChanged();
		userAdapterView.notifyDataSetChanged();

		hasReceivers = selectedGroupIds.size() != 0 || selectedUserIds.size() != 0 || chosenGroupUsers.size() != 0;
		groupListAdapter.notifyDataSetChanged();
	}

	/**
	 * Turns a receiver JSON array into StaffRecord objects. A missing field or the literal text
	 * "null" becomes "" for text fields and 0 for the two ids. "sex" equal to "1" maps to the male
	 * string and any other present value to the female string, so "0" gives female.
	 */
	public ArrayList<StaffRecord> parseReceivers(Context context, JSONArray response) throws JSONException {

		ArrayList<StaffRecord> out = new ArrayList<StaffRecord>();

		for (int i = 0; i < response.length(); i++) {
			JSONObject object = response.getJSONObject(i);
			StaffRecord item = new StaffRecord();

			if (!object.has("employeeId")) {
				item.setId(0);
			}
			else {
				// getInt throws for a value that is not a number, and the exception propagates to
				// the caller.
				item.setId(object.getInt("employeeId"));
			}

			if (!object.has("displayName") || object.getString("displayName").equals("null")) {
				item.setDisplayName("");
			}
			else {
				item.setDisplayName(object.getString("displayName"));
			}

			if (!object.has("email") || object.getString("email").equals("null")) {
				item.setEmail("");
			}
			else {
				item.setEmail(object.getString("email"));
			}

			if (!object.has("position") || object.getString("position").equals("null")) {
				item.setPosition("");
			}
			else {
				item.setPosition(object.getString("position"));
			}

			if (!object.has("mobilePhone") || object.getString("mobilePhone").equals("null")) {
				item.setMobile("");
			}
			else {
				item.setMobile(object.getString("mobilePhone"));
			}

			if (!object.has("orgName") || object.getString("orgName").equals("null")) {
				item.setOrgName("");
			}
			else {
				item.setOrgName(object.getString("orgName"));
			}

			if (!object.has("sysOrganizationId") || object.getString("sysOrganizationId").equals("null")) {
				item.setGroupId(0);
			}
			else {
				item.setGroupId(object.getInt("sysOrganizationId"));
			}

			if (!object.has("loginname") || object.getString("loginname").equals("null")) {
				item.setLoginName("");
			}
			else {
				item.setLoginName(object.getString("loginname"));
			}

			if (!object.has("sex") || object.getString("sex").equals("null")) {
				item.setGender("");
			}
			else {
				item.setGender(context.getString((object.getString("sex").equals("1") ? R.string.male : R.string.female)));
			}

			if ((!object.has("birthDay") || object.getString("birthDay").equals("null"))) {
				item.setBirthDay("");
			}
			else {
				item.setBirthDay(object.getString("birthDay"));
			}

			if (!object.has("pathName") || object.getString("pathName").equals("null")) {
				item.setPath("");
			}
			else {
				item.setPath(object.getString("pathName"));
			}

			if (!object.has("employeeCode") || object.getString("employeeCode").equals("null")) {
				item.setEmployeeCode("");
			}
			else {
				item.setEmployeeCode(object.getString("employeeCode"));
			}

			out.add(item);
		}

		return out;
	}

	/**
	 * Gives confirmDialog 80% of the screen width and a wrap-content height. For example, a 1080
	 * px wide screen gives 864 px. It does nothing before the dialog exists.
	 */
	public void resizeDialogWidth(Context context) {

		if (confirmDialog == null) return;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenwidth = metrics.widthPixels;
		int screenheight = metrics.heightPixels;

		int dialogWidth = 80 * screenwidth / 100;
		int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

		confirmDialog.getWindow().setLayout(dialogWidth, dialogHeight);
	}

	/**
	 * Walks a view tree. Each call on a view other than the user search box dismisses an open
	 * drop-down window and resets the search flags. Every view that is not an EditText gets a
	 * touch listener, and ViewGroups are walked recursively. The SMS row and its whole subtree are
	 * skipped by both steps.
	 */
	public void setTouchToDismiss(final View v) {

		if (v != findViewById(R.id.tv_popupmenu_user_send)) {

			if (dropDownWindow != null) {

				dropDownWindow.dismiss();
				dropDownShown = false;
				searchPending = false;
				searchDelayed = false;
			}
		}

		if (!(v instanceof EditText) && v != findViewById(R.id.ll_sendSMSDocument)) {

			v.setOnTouchListener(new HideKeyboardTouchListener3(this));
		}

		if (v instanceof ViewGroup && v != findViewById(R.id.ll_sendSMSDocument)) {

			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {

				View innerView = ((ViewGroup) v).getChildAt(i);
				setTouchToDismiss(innerView);
			}
		}
	}

	/**
	 * Builds a new group-user dialog on every call. It copies the current pick state into
	 * groupMembers, sizes the dialog to 90% of the screen and resets the search. A chosen member
	 * with the emergency flag gets emergency true. A chosen member without it gets finished true.
	 * Members not chosen get both false.
	 */
	public void showGroupUserDialog() {

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();

		int dialogWidth = 90 * displayMetrics.widthPixels / 100;
		int dialogHeight = 90 * displayMetrics.heightPixels / 100;

		groupUserDialog = new Dialog(this, R.style.MyDialogTheme);
		groupUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		int size = chosenGroupUsers.size();

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_dialog_group_user_send, null);
		RelativeLayout layoutTouch = (RelativeLayout) view.findViewById(R.id.layout_touch_dialog_group_user);
		layoutTouch.setOnTouchListener(new GroupUserDialogTouchListener(this));
		groupUserEmptyText = (TextView) view.findViewById(R.id.textnodata);
		groupUserProgress = (ProgressBar) view.findViewById(R.id.pr_load_Group_User);
		groupUserProgress.setVisibility(View.VISIBLE);

		groupUserDialog.setContentView(view);

		// With nothing chosen, every member is reset to both flags false.
		if (size <= 0) {

			for (int i = 0; i < groupMembers.size(); i++) {

				groupMembers.get(i).setEmergency(Boolean.FALSE);
				groupMembers.get(i).setFinished(Boolean.FALSE);
			}
		}
		else {
			for (int i = 0; i < groupMembers.size(); i++) {

				boolean justRemoved = false;
				boolean checked = false;

				for (int j = 0; j < chosenGroupUsers.size(); j++) {

					// Members are matched to the chosen list by code, and the first match wins.
					if (chosenGroupUsers.get(j).getCode().equals(groupMembers.get(i).getCode())) {

						justRemoved = true;

						if (chosenGroupUsers.get(j).getEmergency()) {

							checked = true;
						}

						break;
					}
				}

				if (justRemoved) {

					if (checked) {

						groupMembers.get(i).setEmergency(Boolean.TRUE);
						groupMembers.get(i).setFinished(Boolean.FALSE);

					}
					else {

						groupMembers.get(i).setEmergency(Boolean.FALSE);
						groupMembers.get(i).setFinished(Boolean.TRUE);
					}

				}
				else {

					groupMembers.get(i).setEmergency(Boolean.FALSE);
					groupMembers.get(i).setFinished(Boolean.FALSE);
				}
			}
		}

		groupMemberAdapter.notifyDataSetChanged();

		groupUserListView = (ListView) view.findViewById(R.id.lv_Group_userSend);
		groupUserListView.setAdapter(groupMemberAdapter);
		// Filtering with "" drops any earlier search so the full member list shows.
		groupMemberAdapter.filter("");

		groupUserListView.invalidateViews();

		groupUserSearch = (EditText) view.findViewById(R.id.editSearch);
		groupUserSearch.setHint(getResources().getString(R.string.popupSearch_titleSearch_group_personal));
		searchClearIcon = (ImageView) view.findViewById(R.id.imgClearSearch);

		searchClearIcon.setOnClickListener(new ClearSearchClickListener(this));
		groupUserSearch.setOnKeyListener(new SubmitOnEnterListener(this));

		groupUserSearch.addTextChangedListener(new SearchTextWatcher(this));

		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);

		btnCancel.setOnClickListener(new DialogDismissListener(this));
		btnOk.setOnClickListener(new SelectRecipientsClickListener(this));

		// The layout is set after show, when the dialog window exists.
		groupUserDialog.show();
		groupUserDialog.getWindow().setLayout(dialogWidth, dialogHeight);
		groupUserDialog.getWindow().setGravity(Gravity.CENTER);
	}

	/**
	 * Opens a new popup of employees below the tapped view, bound to employeeDropAdapter. It
	 * starts 500 px high and is later resized by handleUserListResponse. Its width is 80% of the
	 * anchor, centred with x = anchor/2 - popup/2. For example, a 600 px anchor gives a 480 px
	 * popup at x = 300 - 240 = 60. The progress bar stays visible until the reply arrives.
	 */
	public void showUserDropDown(Activity activity, View v) {

		dropDownPopup = new PopupWindow(activity);
		RelativeLayout viewGroup = (RelativeLayout) activity.findViewById(R.id.layout_dropdown);
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.layout_drop_down_gv, viewGroup);

		userProgress = (ProgressBar) layout.findViewById(R.id.pr_getListUserInGrUser);
		dropDownEmptyText = (TextView) layout.findViewById(R.id.tv_no_user_in_group_user);

		dropDownEmptyText.setVisibility(View.GONE);
		userProgress.setVisibility(View.VISIBLE);

		dropDownList = (ListView) layout.findViewById(R.id.lv_User);

		dropDownList.setAdapter(employeeDropAdapter);
		dropDownPopup.setContentView(layout);
		dropDownPopup.setHeight(500);
		dropDownPopup.setWidth(v.getWidth() * 80 / 100);
		dropDownPopup.setFocusable(true);
		dropDownPopup.setBackgroundDrawable(new BitmapDrawable());

		int bkWidth = v.getWidth();
		int pWidth = dropDownPopup.getWidth();
		int x = bkWidth / 2 - pWidth / 2;
		dropDownPopup.showAsDropDown(v, x, 5);
	}

	/**
	 * Same layout and sizing as showUserDropDown, but bound to userDropAdapter for group members
	 * or signers.
	 */
	public void showGroupDropDown(Activity activity, View v) {

		dropDownPopup = new PopupWindow(activity);
		RelativeLayout viewGroup = (RelativeLayout) activity.findViewById(R.id.layout_dropdown);
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.layout_drop_down_gv, viewGroup);

		userProgress = (ProgressBar) layout.findViewById(R.id.pr_getListUserInGrUser);
		dropDownEmptyText = (TextView) layout.findViewById(R.id.tv_no_user_in_group_user);

		dropDownEmptyText.setVisibility(View.GONE);
		userProgress.setVisibility(View.VISIBLE);
		dropDownList = (ListView) layout.findViewById(R.id.lv_User);
		dropDownList.setAdapter(userDropAdapter);
		dropDownPopup.setContentView(layout);
		dropDownPopup.setHeight(500);
		dropDownPopup.setWidth(v.getWidth() * 80 / 100);
		dropDownPopup.setFocusable(true);
		dropDownPopup.setBackgroundDrawable(new BitmapDrawable());

		int bkWidth = v.getWidth();
		int pWidth = dropDownPopup.getWidth();
		int x = bkWidth / 2 - pWidth / 2;
		dropDownPopup.showAsDropDown(v, x, 5);
	}

	@Override
	public void onItemBound(SignerInfo item) {

	}

	/**
	 * Replaces any visible loading dialog with a new one that back can cancel but a tap outside
	 * cannot. Cancelling is handled by SendCancelListener.
	 */
	public void showLoading(String message) {

		try {

			if (progressDialog != null && progressDialog.isShowing()) {

				hideLoading();
			}

			progressDialog = ProgressDialog.show(this, "", message, true, true);

			if (progressDialog != null) {

				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setOnCancelListener(new SendCancelListener(this));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties the employee list before opening the popup so no old rows show while the users of
	 * the tapped node's group load.
	 */
	@Override
	public void onViewClicked(DepartmentNode node, View view) {

		groupDropList.clear();
		employeeDropAdapter.notifyDataSetChanged();

		showUserDropDown(this, view);
		requestUsers(String.valueOf(node.getGroupId()));
	}

	/**
	 * Shows the keyboard only when the input method is not already accepting text, then lets the
	 * target take focus on touch again.
	 */
	public void showKeyboardFor(EditText target) {

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		if (!imm.isAcceptingText()) {
			imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
		}

		target.setFocusableInTouchMode(true);
	}

	/**
	 * Same flow as onViewClicked for a tree node.
	 */
	@Override
	public void onViewSelected(TreeNode node, View view) {

		groupDropList.clear();
		employeeDropAdapter.notifyDataSetChanged();

		showUserDropDown(this, view);
		requestUsers(String.valueOf(node.getGroupId()));

	}

	@Override
	public void onCellBound(DocumentInfo cell) {

	}

	/**
	 * Opens the member drop-down under the row and loads the group named by the item's employee id
	 * through requestGroupStaff.
	 */
	@Override
	public void onItemRendered(SignerInfo item, LinearLayout loadingTag) {

		userDropList.clear();

		showGroupDropDown(this, loadingTag);
		requestGroupStaff(item.getEmployeeId(), loadingTag);
	}

	/**
	 * Reply of getListStaffReceiveFromDoc (code 11111). Staff that the server lists for the
	 * document are flagged as received in staffList. The empty-result label is updated whether or
	 * not the request succeeded, and "group2" text is used when a user is selected.
	 */
	void handleStaffSearchResult(ApiResponse response) {

		if (response.getStatusCode() == 200) {

			try {

				JSONArray jArray = new JSONArray(response.getBody());
				ArrayList<StaffRecord> receivers = parseReceivers(this, jArray);

				if (receivers != null) {

					for (int i = 0; i < receivers.size(); i++) {

						for (int j = 0; j < staffList.size(); j++) {

							if (Long.toString(receivers.get(i).getId()).equals(staffList.get(j).getId())) {

								staffList.get(j).setReceived(true);
							}
						}
					}
				}

				if (staffList.size() <= 0) {

					noResultText.setVisibility(View.VISIBLE);

					if (GlobalInfo.selectedUser != null) {

						noResultText.setText(getResources().getString(R.string.text_no_find_in_group2));
					}
					else {

						noResultText.setText(getResources().getString(R.string.text_no_find_in_group));
					}
				}
				else {

					noResultText.setVisibility(View.GONE);
				}

				staffAdapter.notifyDataSetChanged();

			}
			catch (Exception e) {
				e.printStackTrace();
				DialogUtils.dismissProgress();
			}
		}

		if (staffList.size() <= 0) {

			noResultText.setVisibility(View.VISIBLE);

			if (GlobalInfo.selectedUser != null) {

				noResultText.setText(getResources().getString(R.string.text_no_find_in_group2));
			}
			else {

				noResultText.setText(getResources().getString(R.string.text_no_find_in_group));
			}
		}
		else {

			noResultText.setVisibility(View.GONE);
		}

		staffAdapter.notifyDataSetChanged();

	}

	/**
	 * Fills the drop-down straight from the cell's signers without a request. The sizing is the
	 * same as in handleDocStaffResponse: two or more rows give three first-row heights.
	 */
	@Override
	public void onCellRendered(DocumentInfo item, LinearLayout loadingTag) {

		userDropList.clear();
		userDropList.addAll(item.getSigners());

		showGroupDropDown(this, loadingTag);
		userDropAdapter.notifyDataSetChanged();

		if (userDropList.size() == 0) {

			dropDownEmptyText.setVisibility(View.VISIBLE);
		}

		if (userDropList.size() > 1) {

			int itemHeight = 0;
			View view = userDropAdapter.getView(0, null, dropDownList);

			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			itemHeight += view.getMeasuredHeight();

			int width = dropDownPopup.getWidth();
			dropDownPopup.update(width, itemHeight * 3);
		}

		userProgress.setVisibility(View.GONE);

	}

	/**
	 * Reply of CvGroupAction.getListGroup (code 20451803). groupMembers is cleared and refilled in
	 * place, so adapters already holding that list see the new rows. Members are then matched by
	 * code to the chosen groups, which copies the emergency or finished state, and to the
	 * already-received groups, which marks them expanded.
	 */
	void handleGroupUserList(ApiResponse response) {

		if (groupUserProgress != null) {

			groupUserProgress.setVisibility(View.GONE);
		}

		if (response.getStatusCode() != 200) {

			DialogUtils.showError(100, response.getBody(), this);
			loadingFlag = false;

		}
		else {

			JSONArray jArray = null;
			try {

				jArray = new JSONArray(response.getBody());

			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			DocumentInfo docInfo = new DocumentInfo();
			groupMembers.clear();

			try {

				groupMembers.addAll(docInfo.parseFromArray(jArray));

			}
			catch (JSONException e) {
				e.printStackTrace();

			}
			catch (ParseException e) {
				e.printStackTrace();
			}

			if (groupMembers.size() > 0) {

				for (int i = 0; i < chosenGroupUsers.size(); i++) {

					for (int j = 0; j < groupMembers.size(); j++) {

						if (chosenGroupUsers.get(i).getCode().equals(groupMembers.get(j).getCode())) {

							if (chosenGroupUsers.get(i).getEmergency()) {

								groupMembers.get(j).setEmergency(Boolean.TRUE);
								groupMembers.get(j).setFinished(Boolean.FALSE);

							}
							else {

								groupMembers.get(j).setEmergency(Boolean.FALSE);
								groupMembers.get(j).setFinished(Boolean.TRUE);
							}
						}
					}
				}

				if (selectedGroupUsers != null && selectedGroupUsers.size() > 0) {

					for (int i = 0; i < selectedGroupUsers.size(); i++) {

						for (int j = 0; j < groupMembers.size(); j++) {

							if (selectedGroupUsers.get(i).getCode().equals(groupMembers.get(j).getCode())) {

								groupMembers.get(j).setExpanded(true);
							}
						}
					}
				}

				// The new adapter receives the listener stored in initViews.
				groupMemberAdapter = new GroupUserAdapter(this, 0, groupMembers, listener);

				if (groupUserListView != null) {

					groupUserListView.invalidateViews();
				}

				if (groupUserDropAdapter != null) {

					groupUserDropAdapter.setItems(groupUserListAll);
					groupUserDropAdapter.notifyDataSetChanged();
				}

				groupUserEmptyText.setVisibility(View.GONE);

			}
			else {

				groupUserEmptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reply of getListReceivedPersonalGroup (code 121). Groups that already received the document
	 * are marked expanded in both the favourite group list and groupMembers. A non-200 reply is
	 * ignored.
	 */
	void handleReceiverGroups(ApiResponse response) {

		if (response.getStatusCode() == 200) {

			JSONArray jArray = null;
			try {
				jArray = new JSONArray(response.getBody());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			DocumentInfo docInfo = new DocumentInfo();
			selectedGroupUsers.clear();

			try {

				selectedGroupUsers.addAll(docInfo.parseFromArray(jArray));

				if (selectedGroupUsers.size() > 0) {

					for (int i = 0; i < selectedGroupUsers.size(); i++) {

						for (int j = 0; j < groupUserListAll.size(); j++) {

							if (selectedGroupUsers.get(i).getCode().equals(groupUserListAll.get(j).getCode())) {

								groupUserListAll.get(j).setExpanded(true);
							}
						}

						if (groupMembers != null) {

							for (int j = 0; j < groupMembers.size(); j++) {

								if (selectedGroupUsers.get(i).getCode().equals(groupMembers.get(j).getCode())) {

									groupMembers.get(j).setExpanded(true);
								}
							}
						}
					}

					groupUserDropAdapter.notifyDataSetChanged();

					if (groupUserDropAdapter != null) {

						groupUserDropAdapter.setItems(groupUserListAll);
						groupUserDropAdapter.notifyDataSetChanged();
					}

				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only the template result (112) with RESULT_OK is handled. The note is replaced by the
		// "data" extra, the cursor moves to its end and the save link is hidden.
		if (requestCode == requestSendText) {

			if (resultCode == Activity.RESULT_OK) {

				String content = data.getStringExtra("data");

				noteEdit.setText(content);
				noteEdit.setSelection(content.length());

				saveTemplateText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// The slide animation is set after super so it applies to this closing transition.
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);

	}

	/**
	 * Routes the four buttons. The department and user buttons reuse an existing picker dialog
	 * when there is one, and create it once otherwise. The group-user button shows the dialog and
	 * loads groups if the member list is empty. Send checks the network, then whether any receiver
	 * is chosen, then the sending flag.
	 */
	@Override
	public void onClick(View src) {

		switch (src.getId()) {

			case R.id.img_chosesendgroup:

				StaffSearchListener callback = new StaffSearchListener(this);

				if (departPicker != null && departPicker.dialog != null) {
					departPicker.setSelectListener(callback);
					departPicker.showWithSelection(selectedGroupIds, selectedGroupNames, selectedGroupOrgIds, receivedGroupIds, selectedGroupFlags);
					return;
				}

				departPicker = new DepartPickerDialog(this, this, this, Boolean.FALSE, this, callback, true);
				departPicker.showDepartDialog(selectedGroupIds, selectedGroupNames, selectedGroupOrgIds, receivedGroupIds, selectedGroupFlags);
				break;

			case R.id.img_chosesenduser:

				if (userPicker != null && userPicker.dialog != null) {
					userPicker.reshow(selectedUserIds, selectedUserOrgIds, selectedStaffNames, removedStaffIds, selectedStaffGroupIds);
					return;
				}

				// This local shadows the field: docIdText is used unless it is "0", in which case
				// the field docId is used.
				String docId = !docIdText.equals("0") ? docIdText : this.docId;

				ArrayList<String> prefiltered = new ArrayList<>();
				userPicker = new StaffPickerDialog(this, this, confidentialFlag, prefiltered, new UserSelectCallback(this), true, docId);

				userPicker.show(selectedUserIds, selectedUserOrgIds, selectedStaffNames, removedStaffIds, selectedStaffGroupIds);

				break;
			case R.id.img_chosesend_group_user:

				if (!VofficeUtils.isNetworkConnected(this)) {

					new Handler().postDelayed(new DocumentSendRunnable2(this), 200);
					return;

				}

				groupMemberAdapter.filter("");
				showGroupUserDialog();

				if (groupMembers.size() > 0) {

					groupUserProgress.setVisibility(View.GONE);

				}
				else {

					// loadingFlag prevents a second load while one is in flight. The progress bar
					// is shown only when a new load starts.
					if (!loadingFlag) {

						groupUserProgress.setVisibility(View.VISIBLE);
						requestGroups();
					}
				}

				break;
			case R.id.doc_img_send:

				if (!VofficeUtils.isNetworkConnected(this)) {

					// Offline, DocumentSendReloadTask is posted after 200 ms and nothing is sent.
					new Handler().postDelayed(new DocumentSendReloadTask(this), 200);
					return;
				}

				if (!hasReceivers) {

					Resources res = getResources();
					// State "3" or "4" picks the text-send hint, and other states the document
					// hint.
					String msg = VofficeUtils.equalsIgnoreCase(docState, "3") || VofficeUtils.equalsIgnoreCase(docState, "4") ? res.getString(R.string.in_value_send_text)
					                                                                        : res.getString(R.string.in_value_send_doc);

					DelayedDialogHelper.showTitledMessageDelayed(this, msg, getResources().getString(R.string.btn_close_reselect));

					return;
				}

				if (!sending)
					sendOrConfirm();

				break;
			case R.id.ic_back:

				onBackPressed();
				break;

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// The app locale is re-applied because a configuration change can reset it. The open
		// pickers and the group-user dialog are resized for the new screen, and the drop-down is
		// dismissed because its size and position came from the old anchor width.
		VofficeUtils.setAppLocale(this);

		if (userPicker != null) {
			userPicker.resizeDialog(this);
		}

		DepartTreePopup2.resizeWindow(this);

		if (departPicker != null) {
			departPicker.resizeDialog(this);
		}

		resizeDialogFull(this, groupUserDialog);

		if (dropDownPopup != null) {
			dropDownPopup.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The order matters: the layout must be set before setTouchToDismiss walks it, and the
		// extras must be read before initViews, which uses the title, the document id, the
		// confidential flag and the state.
		super.onCreate(savedInstanceState);

		VofficeUtils.setAppLocale(this);

		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

		setContentView(R.layout.document_send_fragment);
		setTouchToDismiss(findViewById(R.id.sv));

		Bundle bundle = getIntent().getExtras();

		docTitle = bundle.getString("title");
		docId = bundle.getString("idDoc");
		confidentialFlag = bundle.getString("isConfidential");

		// The text ids are read only when a "state" extra is present. An empty idDocText is stored
		// as "0" so the "0" checks elsewhere treat it as absent.
		if (bundle.getString("state") != null) {

			docState = bundle.getString("state");
			docTextId = bundle.getString("idText");
			docIdText = bundle.getString("idDocText");

			if (VofficeUtils.equalsIgnoreCase(docIdText, "")) {
				docIdText = "0";
			}
		}

		isEdited = bundle.getBoolean("isEdited");

		initViews();
		bindClickListeners();
		showTouchIdIntro();

		IntentFilter filter = new IntentFilter("broadCastReloadFV");
		reloadReceiver = new DataRefreshReceiver(this);

		// A registration failure is only logged. onDestroy still unregisters whenever the receiver
		// object exists.
		try {
			registerReceiver(reloadReceiver, filter);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		if (reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
		}

		super.onDestroy();
	}

	/**
	 * Returns true so the long press is consumed and no click follows. The hint text depends on
	 * whether the state is "3" or "4".
	 */
	@Override
	public boolean onLongClick(View v) {

		int id = v.getId();

		if (id == R.id.doc_img_send) {

			Resources res = getResources();
			String msg = VofficeUtils.equalsIgnoreCase(docState, "3") || VofficeUtils.equalsIgnoreCase(docState, "4") ? res.getString(R.string.title_send_text)
			                                                                        : res.getString(R.string.description_button_send_doc);
			VofficeUtils.showToastAboveView(this, msg, v);
		}

		return true;
	}

	public List<DocumentInfo> getSelectedGroups() {
		return chosenGroupUsers;
	}

	public ArrayList<Long> getGroupIds() {
		return selectedGroupIds;
	}

	/**
	 * Dismisses the loading dialog for every reply, then dispatches on the request code.
	 */
	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		switch (requestCode) {

			case 1:

				handleStaffListResponse(response);
				break;

			case 113:

				TemplateRequestHelper helper = new TemplateRequestHelper();

				if (helper.showSaveTemplateResult(response, this)) {

					saveTemplateText.setVisibility(View.GONE);
					sentSnapshot = noteEdit.getText().toString().trim();
				}

				break;

			// After handling, the send timing is logged only when the comma-delimited resource
			// list contains the user code with commas on both sides. For example, ",u1,u2,"
			// matches user code u2 but not u.
			case 115:

				handleSendResponse(response);
				String userCode = getResources().getString(R.string.user_vip);

				if (userCode.contains("," + GlobalInfo.userCode + ",")) {

					VofficeUtils.logErrorAction(this, "DocumentAction.sendDocument", sendTimestamp, VofficeUtils.getCurrentTimestamp(), docId, "" + response.getStatusCode());
				}

				break;

			case 120:

				handleUserListResponse(response);
				break;

			case 121:

				handleReceiverGroups(response);
				break;

			case 11111:

				handleStaffSearchResult(response);
				break;

			case 15811189:

				handleStaffFlagResponse(response);
				break;

			case 15811190:

				handleGroupListResponse(response);
				break;

			case 20451800:

				handleDocStaffResponse(response);
				break;

			case 20451803:

				handleGroupUserList(response);
				break;

			default:
				break;
		}
	}

	public ArrayList<Long> getUserIds() {
		return selectedUserIds;
	}
}
