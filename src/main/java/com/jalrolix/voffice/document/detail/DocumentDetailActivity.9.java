package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.base.data.api.http.ApiRequest;
import com.base.data.api.http.ApiResponse;
import com.base.data.favorite.FavoriteUser;
import com.base.data.listener.ApiResultListener;
import com.base.data.listener.DocumentChangeListener;
import com.base.data.listener.ItemActionListener;
import com.base.data.listener.ListChangeListener;
import com.prilaria.list.MessageDetail;
import com.base.data.model.StaffInfo;
import com.base.dialog.AttachFileDialog;
import com.base.dialog.CommentDialog;
import com.base.dialog.ForwardDialog;
import com.base.dialog.InfoDialog;
import com.base.dialog.ReceiverDialog;
import com.weltania.model.StaffRecord;
import com.common.ui.DialogHelper;
import com.common.ui.DialogListener;
import com.jalrolix.voffice.document.detail.userfoward.UserFowardDocActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.CreateConclusionActivity;
import com.jalrolix.voffice.workpersonal.createoredit.CreateOrEditWorkActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zalrato.android.LoginActivity;

// This file holds part of the DocumentDetailActivity class: the click and long-click handling,
// configuration and lifecycle callbacks, and the response handlers for the document detail screen.
public class DocumentDetailActivity extends Activity implements View.OnClickListener, ApiResultListener
		,View.OnLongClickListener,ItemActionListener, ListChangeListener, DetailActionListener,DialogListener {
	public static ArrayList<StaffRecord> attachList2;
	public static boolean edited;
	public static DocumentChangeListener sharedCallback;
	MessageDetail document;
	private ImageButton btnSave;
	private String docCode;
	private boolean isDownloadable;
	Activity activity;
	List<Signer> signers;
	private TextView summaryText;
	private TextView countText;
	private ImageView receiverMoreIcon;
	private TextView headerText;
	private boolean isLoading;
	ArrayList<String> attachCodeList;
	private ProgressDialog progressDialog;
	ArrayList<String> attachTypeList;
	ArrayList<String> attachNameList;
	private TextView senderText;
	ArrayList<String> attachCommentList;
	private TextView receiverCountText;
	ArrayList<String> attachCommentValueList;
	ArrayList<String> attachStorageValueList;
	private ImageView mailIcon;
	ArrayList<Integer> attachPageValueList;
	private ImageView mobileIcon;
	private ImageView smsIcon;
	private TextView signerText;
	private TextView signDateText;
	private ImageView signMailIcon;
	ArrayList<DocAttachGroup> attachGroups;
	private ImageView signMobileIcon;
	String documentId;
	private ImageView signSmsIcon;
	private String documentCode;
	String currentDateTime;
	private ImageView seeAllIcon;
	DetailData documentInfo;
	DocumentState documentState;
	InfoDialog docInfo;
	private DetailHelper detailHelper;
	private ProgressBar progressBar;
	private ReceiverAdapter receiverAdapter;
	List<DocumentAttachment> attachList;
	private List<DocumentReference> references;
	private List<DocumentAttachment> extendAttachList;
	List<ReceiverGroup> receiverGroups;
	private FileDownloadController helper;
	List<Receiver> sentReceivers;
	List<Receiver> attachmentFileList;
	DialogHelper dialogHelper;
	RelativeLayout rootLayout;
	private ImageView receiverMoreArrow;
	private List<StaffInfo> items;
	private ListView detailListView;
	private boolean flagRefresh = false;
	private boolean isEditable = false;
	private boolean isDirty = false;
	private String currentTitle = "";
	private String currentStatus = "";
	private boolean isDownloading=false;
	private int currentIndex;
	int responseCounter;

	@Override
	public void onClick(View view) {
		Intent localIntent;
		switch (view.getId()) {
			case R.id.ic_back:
				onBackPressed();
				return;
			// When offline this case returns before building the intent. When online it ends in
			// break, so the intent is started by startActivity after the switch.
			case R.id.imgShowFoward:
				if(!VofficeUtils.isNetworkConnected(DocumentDetailActivity.this)){
					Toast.makeText(DocumentDetailActivity.this,
							getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					return;
				}else{
					localIntent = new Intent(activity,UserFowardDocActivity.class);

					localIntent.putExtra("userIdV1",GlobalInfo.userIdV1);
					localIntent.putExtra("userIdV2",GlobalInfo.userIdV2);
					localIntent.putExtra("userNameSend",GlobalInfo.userFullName);
					localIntent.putExtra("docId",documentId);
					// The selection string is framed by commas on both ends with no separator
					// between the two pairs, so user ids 7 and 9 give ",userIdV1:7userIdV2:9,".
					localIntent.putExtra("userSelectID",","+"userIdV1:"+GlobalInfo.userIdV1+"userIdV2:"+GlobalInfo.userIdV2+",");
					break;
				}
			case R.id.task_img_create_task:
				Bundle taskBundle = new Bundle();
				taskBundle.putSerializable("listFile", (Serializable) attachList);
				Intent taskIntent = new Intent(this, CreateOrEditWorkActivity.class);
				taskIntent.putExtras(taskBundle);
				taskIntent.putExtra("sourceId", documentId);
				taskIntent.putExtra("sourceName", document.getSummary());
				taskIntent.putExtra("sourceType", 4);
				taskIntent.putExtra("areaId", documentInfo.getAreaId());
				taskIntent.putExtra("KEY_CREATE", 1);
				startActivityForResult(taskIntent, 1);
				return;
			case R.id.img_create_mission:
				Bundle bundle = new Bundle();
				bundle.putSerializable("ADD_NEW_MISSION_FORM_DOC",
						document);
				bundle.putSerializable("listFile", (Serializable) attachList);
				Intent localIntent1 = new Intent(this, CreateConclusionActivity.class);
				localIntent1.putExtras(bundle);
				localIntent1.putExtra("areaId", documentInfo.getAreaId());
				startActivityForResult(localIntent1, 2);
				return;
			case R.id.img_see_all:
				showConfirmPopup();
				return;
			case R.id.doc_img_save:
				toggleProcessing();
				return;
			// This case ends in break rather than return, so startActivity after the switch
			// launches it. The static bridge is set before that launch so the send screen can
			// reach this activity.
			case R.id.doc_img_send:
				localIntent = new Intent(activity, DocumentSendActivity.class);
				localIntent.putExtra("title", documentInfo.getTitle());
				localIntent.putExtra("idDoc", documentId);
				localIntent.putExtra("isConfidential", documentInfo.isConfidential());
				localIntent.putExtra("isUserV2", true);
				localIntent.putExtra("isEdited", edited);
				DocumentSendActivity.activityBridge = this;
				break;
			case R.id.tv_info_document_detail_user_send:
				String str2 = documentInfo.getEmail();
				VofficeUtils.searchEmployees(this, str2);
				return;
			case R.id.img_mobile:
				String str1 = documentInfo.getPhone();
				VofficeUtils.callPhone(this, str1);
				return;
			case R.id.img_sms:
				String str4 = documentInfo.getPhone();
				VofficeUtils.sendSms(this, str4);
				return;
			case R.id.img_mail:
				String str3 = documentInfo.getEmail();
				VofficeUtils.sendEmail(this, str3, documentInfo.getTitle(),
						2);
				return;
			// Nothing happens when the note text is empty or there are no signers. Otherwise the
			// last signer in the list is used, as in the other sign actions below.
			case R.id.tv_detail_seemore_sign:
				if (documentInfo.getNoteText().length() <= 0) {
					return;
				}
				if (signers.size() <= 0) {
					return;
				}
				String str6 = signers.get(signers.size() - 1).getEmail();
				VofficeUtils.searchEmployees(this, str6);
				return;
			// The call, SMS and mail sign actions all use the last signer and do nothing on an
			// empty list.
			case R.id.img_mobile_sign:
				if (signers.size() <= 0) {
					return;
				}
				String str5 = signers.get(signers.size() - 1).getPhone();
				VofficeUtils.callPhone(this, str5);
				return;
			case R.id.img_sms_sign:
				if (signers.size() <= 0) {
					return;
				}
				String str8 = signers.get(signers.size() - 1).getPhone();
				VofficeUtils.sendSms(this, str8);
				return;
			case R.id.img_mail_sign:
				if (signers.size() <= 0) {
					return;
				}
				String str7 = signers.get(signers.size() - 1).getEmail();
				VofficeUtils.sendEmail(this, str7, documentInfo.getTitle(),
						2);
				return;
			case R.id.ivDocumentExtend:
				new AttachFileDialog().showAttachFiles(this, extendAttachList, "");
				return;
			case R.id.tv_info_document_detail_seemore:
				sendDocument();
				return;
			case R.id.tv_user_received_viewall:
				// Request code 15811189 is routed by onResultReceived to handleDetailResponse2, so
				// this reloads the receiver list shown on this screen.
				loadReceivers(documentId, GlobalInfo.userIdV1,
						GlobalInfo.userIdV2, 15811189);
				return;
			case R.id.tv_group_received_viewall:
				loadReceiverGroups(documentId, Integer.toString(GlobalInfo.retryCount),
						Integer.toString(GlobalInfo.fileSizeLimit));
				return;
			default:
				return;
		}
		// Only the forward and send cases reach this line. Every other case returns inside the
		// switch.
		startActivity(localIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration)
	{
		super.onConfigurationChanged(paramConfiguration);
		VofficeUtils.setAppLocale(this);
		DocumentDetailDialogs.resizeDialog(activity);
		CommentDialog.resize(activity);
		AttachFileDialog.resizeDialog(this);
		Activity local = activity;
		int i = paramConfiguration.orientation;
		// Configuration orientation 2 is landscape and 1 is portrait. Any other value leaves the
		// dialog layout unchanged.
		if (i == 2)
			DocumentDetailDialogs.setDialogLayout(local, false);
		else if (i == 1)
			DocumentDetailDialogs.setDialogLayout(local, true);
		ReceiverDialog.updateDialogSize(activity);
		ForwardDialog.resizeDialog(activity);
		if (docInfo != null) {
			docInfo.refresh(this);
		}
	}

	@Override
	protected void onCreate(Bundle intent) {
		super.onCreate(intent);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.document_detail_fragment);
		activity = this;
		if (this.getIntent().getExtras() != null) {
			Bundle bundle = this.getIntent().getExtras();
			// The extra key "oject" must match the key the caller used exactly.
			if (bundle.getSerializable("oject") != null) {
				document = (MessageDetail) bundle.getSerializable("oject");
				// The id and codes below all come from the passed object. Without that extra,
				// documentId stays null for every request that follows.
				documentId = Integer.toString(document.getMessageId());
				documentCode = document.getModifiedBy();
				currentTitle = document.getExtra();
				currentStatus = document.getAuthor();
				docCode = document.getExtraInfo();
				currentIndex = document.getAttachmentCount();
			}
		}
		// The cast unboxes the extra, so a non-boolean value under "isView" throws a
		// ClassCastException.
		if (getIntent().getExtras() != null && getIntent().getExtras().get("isView") != null) {
			isDownloading = (boolean) getIntent().getExtras().get("isView");
		}
		dialogHelper = new DialogHelper(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		initViews();
		bindClickListeners();
		checkOnlyReceiveDoc();
		// The attachment lists are cleared before the reload so entries from an earlier load are
		// not kept.
		if (!isEditable) {
			attachCommentList.clear();
			attachCodeList.clear();
			attachNameList.clear();
			attachTypeList.clear();
			attachCommentValueList.clear();
			attachPageValueList.clear();
			attachStorageValueList.clear();

			documentInfo = new DetailData();
			loadDocumentDetail(documentId, documentCode, docCode);
			loadTasks();
			loadMissions();
			isLoading = false;
			// These two loads differ only in request code. The responses arrive separately, under
			// 15811189 and 15811199, and go to different handlers.
			loadReceivers(documentId, GlobalInfo.userIdV1,
					GlobalInfo.userIdV2, 15811189);
			loadReceivers(documentId, documentCode, docCode, 15811199);
		} else if (!isDirty) {
			attachList.clear();
			attachGroups.clear();
			references.clear();
			receiverGroups.clear();
			sentReceivers.clear();
			attachmentFileList.clear();
			fillDocumentDetail();
		}
		// A failure to register the download receiver is caught so the screen still opens.
		// onDestroy unregisters only when helper is set.
		try {
			IntentFilter intentFilter = new IntentFilter("broadCastResetFile");
			helper = new FileDownloadController(this);
			registerReceiver(helper, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields outlive this instance, so they are reset here so the next detail
		// screen does not see this document's state.
		sharedCallback = null;
		attachList2 = null;
		edited = false;
		if (helper != null) {
			unregisterReceiver(helper);
		}
		// Cleanup runs on its own thread so onDestroy does not block on file work.
		DecryptDirCleanupTask cleanupTask = new DecryptDirCleanupTask(this);
		Thread cleanupThread = new Thread(cleanupTask);
		cleanupThread.start();
	}

	@Override
	public boolean onLongClick(View paramView) {
		String str;
		switch (paramView.getId()) {
			// Unlisted views consume the long click without showing a toast.
			default:
				return true;
			case R.id.doc_img_save:
				str = getResources().getString(
						R.string.description_button_save_doc);
				break;
			case R.id.doc_img_send:
				str = getResources().getString(
						R.string.description_button_send_doc);
				break;
			case R.id.img_see_all:
				str = getResources().getString(
						R.string.description_button_see_all);
				break;
			case R.id.task_img_create_task:
				str = getResources().getString(
						R.string.description_button_create_task);
				break;
			case R.id.img_create_mission:
				str = getResources().getString(R.string.title_add_mission);
				break;
		}
		VofficeUtils.showCustomToast(DocumentDetailActivity.this, str,
				paramView);
		return true;
	}

	@Override
	protected void onResume() {
		LoginActivity.a = false;
		LoginActivity.c = "";
		LoginActivity.b = "";
		// This runs on every resume, including the first one right after onCreate, so the staff
		// list and tasks are refreshed after returning from another screen.
		loadStaffReceivers();
		loadTasks();
		super.onResume();
	}

	void handleDetailResponse2(ApiResponse response){
		int statusCode = response.getStatusCode();
		dismissProgress();
		// A non-empty server message is shown with code -100. Otherwise a generic 404 dialog is
		// shown.
		if (statusCode != 200) {
			if (response.getErrorMessage() !=null && response.getErrorMessage().length()>0) {
				DialogUtils.showErrorDialog(-100, response.getErrorMessage(), this);
			} else{
				DialogUtils.showErrorDialog(404, "", this);
			}
		} else {
			if (attachmentFileList != null) {
				attachmentFileList.clear();
			}
			// The list is replaced, not refilled. The adapter, the document info and the counter
			// are all pointed at the new list.
			attachmentFileList = parseProcessedListFromString(response.getBody());
			receiverAdapter.setItems(attachmentFileList);
			documentInfo.setReceivers((ArrayList)attachmentFileList);
			receiverCountText.setText(activity.getResources().getString(R.string.count_type_string, attachmentFileList.size()));
			// responseCounter is reset to 0 just before this handler runs, so the more icons show
			// for any non-empty list. For example, 3 receivers against a counter of 0 shows them.
			if (attachmentFileList!=null && attachmentFileList.size() > 0 && attachmentFileList.size() != responseCounter) {
				receiverMoreIcon.setVisibility(View.VISIBLE);
				receiverMoreArrow.setVisibility(View.VISIBLE);
			} else {
				receiverMoreIcon.setVisibility(View.GONE);
				receiverMoreArrow.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Success requires status 200 and a body equal to "1", ignoring case. Any other result shows
	 * the error toast, and the progress dialog is dismissed only on status 200.
	 */
	void handleSaveResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			dismissProgress();
			if (VofficeUtils.equalsIgnoreCase(response.getBody(), "1")) {
				int changeType;
				// The save state toggles on each success. Full alpha 255 marks the unsaved state
				// and 155 marks the saved one. The change type sent to the listener tells the two
				// apart.
				if (isDownloadable) {
					isDownloadable = false;
					btnSave.setImageResource(R.drawable.ic_download);
					showAlert(activity.getResources().getString(R.string.document_alert_unsave));
					btnSave.setAlpha(255);
					changeType = 20451803;
				} else {
					showAlert(activity.getResources().getString(R.string.document_alert_save));
					btnSave.setImageResource(R.drawable.ic_download);
					btnSave.setAlpha(155);
					isDownloadable = true;
					changeType = 20451802;
				}
				// sharedCallback must be set by the time a save succeeds, or this call throws.
				sharedCallback.notifyChanged(changeType, documentId);
				return;
			}
		}
		Toast.makeText(activity,
				activity.getResources().getString(R.string.document_alert_error_savefile), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResultReceived(int requestType, ApiResponse response) {
		// Each request code is the one set on the matching request. The same code must be used in
		// both places or the response is dropped by default.
		switch (requestType) {
			case 1:
				handleItemListResponse(response);
				break;
			case 16:
				handleFavoriteResponse(response);
				break;
			case 110:
				handleDetailResponse(response);
				String vipUsers = getResources().getString(R.string.user_vip);
				// Timing is logged only when the user code appears in the comma-separated resource
				// list. For example, code "ab" matches ",ab,cd," but not ",abc,".
				if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
					String endTime = VofficeUtils.getCurrentTimestamp();
					String apiMethod = "DocumentAction.getDocumentDetail";
					VofficeUtils.logErrorAction(DocumentDetailActivity.this, apiMethod, currentDateTime,
							endTime, documentId, response.getStatusCode() + "");
				}
				break;
			case 111:
				loadComments(response);
				break;
			case 112:
				handleUserListResponse(response);
				break;
			case 113:
				onRecallResponse(response);
				break;
			case 120:
				dismissProgress();
				handleTransferResponse(response);
				break;
			case 11111:
				handleEmployeesResponse(response);
				break;
			default:
				break;
			case 15811199:
				handleGroupUsersResponse(response);
				break;
			case 20451800:
				handleRecipientResponse(response);
				break;
			case 20451803:
				handleUserListResponse2(response);
				break;
			case 15811189:
				isLoading = true;
				responseCounter = 0;
				handleDetailResponse2(response);
				break;
			case 15811190:
				handleReceivedGroupResponse(response);
				break;
			case 115:
				updateOnlineReceiverIcon(response);
				break;
			case 15811194:
				handleSaveResponse(response);
				break;
			case 22020:
				handlePermissionResponse(response);
				break;
		}
	}

	public void loadStaffReceivers() {
		ArrayList<FavoriteUser> staffList = VofficeUtils.getFavoUsers(this);
		if (!VofficeUtils.isNetworkConnected(activity)) {
			// offline: retry shortly instead of sending the request
			Handler handler = new Handler();
			ResetStateRunnable runnable = new ResetStateRunnable(this);
			handler.postDelayed(runnable, 200L);
			return;
		}
		ApiRequest favoriteRequest = new ApiRequest();
		favoriteRequest.setRequestCode(11111);
		HashMap<String, Object> params = new HashMap<>();
		try {
			// With no stored favourites, the request is sent without "listStaff".
			if (staffList != null) {
				JSONArray staffArray = new JSONArray();

				for (int i = 0; i < staffList.size(); i++) {
					JSONObject staff = new JSONObject();
					staff.put("employeeId", staffList.get(i).getEmployeeId());
					staff.put("orgName", staffList.get(i).getOrgName());
					staff.put("sysOrganizationId", staffList.get(i).getOrganizationId());
					staff.put("displayName", staffList.get(i).getDisplayName());
					staff.put("employeeCode", staffList.get(i).getEmployeeCode());
					staff.put("mobilePhone", staffList.get(i).getMobilePhone());
					staff.put("email", staffList.get(i).getEmail());
					staffArray.put(staff);
				}
				params.put("listStaff", staffArray);
			}
			params.put("docId", documentId);
			params.put("isGetAll", "10");
			String action = "DocumentAction.getListStaffReceiveFromDoc";
			favoriteRequest.send(activity, params, action, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The field is cleared after dismissal, so a second call does nothing.
	 */
	public void dismissProgress() {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	public View createTextView(String paramString1, int paramInt1, int paramInt2) {
		// The 8dp padding is converted to pixels, so a density of 2.0 gives 16px on each side.
		int i = (int) (this.getResources().getDisplayMetrics().density * 8.0F);
		TextView textView = new TextView(this);
		textView.setPadding(i, i, i, i);
		textView.setText(paramString1);
		textView.setTextColor(paramInt1);
		textView.setBackgroundColor(paramInt2);
		return textView;
	}
}
