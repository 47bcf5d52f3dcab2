/*
 * Shows the detail of a rejected signing document. onCreate reads a DocumentRejectItem from the
 * intent and requests the text detail. onResultReceived then sends each response, by request code,
 * to a handler. The main handler parses the JSON into document info, file lists, earlier
 * rejections and signer lists, and binds each into a collapsible section. For states "3" and "4"
 * with a real document key, it also sends receiver and group requests whose responses fill three
 * list views. File and signer id lists are appended during binding and emptied by resetState
 * before each reload; several public static flags are reset in onDestroy or by lifecycle
 * callbacks.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.FileEntry;
import com.weltania.model.StaffRecord;
import com.cydanix.picker.AttachFilePopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.DepartTreePopup;
import com.cydanix.picker.SignSelectDialogs;
import com.app.core.model.UserProfile;
import com.prilaria.list.Attachment;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.StaffInfo;
import com.prilaria.list.StaffInfo2;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.sellador.ui.ResultParser;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.SignerItemView;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.document.detail.RecipientListAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zalrato.android.LoginActivity;

public class DocumentRejectDetailActivity extends Activity implements OnClickListener, FilterListener,
		FlagChangeListener, StateListener, OnLongClickListener, ChoiceListener, ToggleListener, ResultListener{

	/**
	 * Set true in onStart and onResume and false in onStop. showLoading and showReloadPopup check
	 * it, so neither dialog is shown while the screen is stopped.
	 */
	static boolean isForeground;
	/**
	 * Replaced by onStaffResponse on every 200 response and set to null in onDestroy; while a
	 * parse fails it holds the empty list that onStaffResponse assigns first.
	 */
	public static ArrayList<StaffRecord> staffList;
	public static boolean reloadPending;
	/**
	 * Set true by parseFileMainSign or bindFileAttachFromSign when any file path contains
	 * "_en_cm.pdf"; in this class only onDestroy sets it back to false.
	 */
	public static boolean hasEnglishCmFile;
	/**
	 * True from the end of onCreate until onDestroy.
	 */
	public static boolean isCreated;

	/**
	 * Rebuilt by parseDocumentInfo on every load. bindFileAttachFromSign later stores its
	 * attachment list here, and each signer row reads its stypeId, so parseDocumentInfo has to run
	 * before those binds.
	 */
	private DocumentRecord documentInfo;
	/**
	 * First record returned by parseDocumentInfo. Every contact and search action in onClick reads
	 * it, so those taps need at least one bindDocumentInfo to have run.
	 */
	private DocumentRecord currentSigner;
	private RelativeLayout layoutCreator;
	private RelativeLayout layoutSignUrgentTop,layoutSignIssuedTop,
			layoutSignReviewTop,layoutFileAttachTop,layoutInfoTop,layoutSignMainTop;
	RelativeLayout assignSignFlashLayout;

	private ExpandableLayout attachFollowDocLayout, departReceivedLayout, userReceivedLayout,
			departGroupUserLayout, rejectReasonLayout,rejectListLayout;
	private TextView 	documentTitleText,statusText ,statusText1,statusText2,submitterCountText,enactCountText,
			reviewCountText,attachCountText,infoText,assignerCommentText,urgentSignCountText,
			userViewAllText,groupViewAllText,groupUserCountText,userCountText,departCountText,attachFollowDocCount,
			rejectorText,rejectTitleText,rejectReasonText,rejectDateText,cancelReasonText,fileSignTitleText;
	private TextView assignerNameText,assignerCommentFlashText;
	private ImageView 	attachArrowIcon,infoArrowIcon,mainSignArrowIcon,issuedArrowIcon,reviewSignArrowIcon,urgentSignArrowIcon,
			mailIcon,smsIcon,mobileIcon,mailSignIcon,mobileSignIcon,smsSignIcon,backIcon;
	ImageView departReceivedIcon,userReceivedIcon,departGroupUserIcon,attachFollowDocIcon,rejectListIcon,rejectArrowIcon;
	private ImageView seeAllIcon;
	/**
	 * Parallel lists, one entry per bound file, in the same order: main-sign files first, then
	 * files attached from sign. Index i refers to the same file in all of them, including
	 * pageCounts.
	 */
	ArrayList<String> fileNames,filePaths,fileSizes,fileAttachIds,fileIds;
	ArrayList<Integer> pageCounts;
	/**
	 * Signer ids (each record's endDate) gathered while binding; enact signers are also appended
	 * to submitterIds.
	 */
	List<String> submitterIds,reviewerIds,initialIds;
	ArrayList<DocumentRejectItem> rejectItems;
	ArrayList<DocumentDetailInfo> attachFolowItems;
	private DocumentRejectItem rejectInfo;
	LinearLayout layoutSignMain,layoutSignReview,layoutSignUrgent,
			issuedSignLayout,layoutInfo,attachList;
	private LinearLayout attachSignList;

	private List<EnforcementRecord> urgentSignList,submitterList,reviewerList,enactList;
	/**
	 * One expanded flag per collapsible section. onClick reads it to decide between the grow and
	 * the shrink animation, and the bind methods reset it when they collapse a section.
	 */
	private boolean  infoExpanded=true, signMainExpanded=false,  signReviewExpanded=false, signUrgentExpanded=false,
			fileExpanded=false,issuedExpanded=false,
			infoLoaded=false;
	private String assignerComment,assignerName;
	/**
	 * fileMode "0" is handed unchanged to every file item view built in bindFileAttachFromSign and
	 * bindFileMainSign.
	 */
	String mainFileName,fileMode="0";
	/**
	 * stateCode and textId are taken from "state" and "textId" by parseDocumentInfo. textId starts
	 * as the intent's docCode and is the key resetState passes to loadTextDetail.
	 */
	String stateCode = "",textId = "";
	/**
	 * documentKey holds the server "documentId". "0" or "" means there is no document: the
	 * receiver requests are skipped and loadTarget stays 1. firstSignerId keeps the first initial
	 * signer id seen.
	 */
	private String documentKey = "0",firstSignerId = "";
	Activity activity;
	boolean userLoading = false;
	boolean staffLoading = false;
	/**
	 * When expandedOnLoad is true, the submitter, enact and reviewer binds keep their section
	 * heights instead of collapsing them to 0. onFileMainResponse sets it false after every load.
	 */
	boolean readOnly=false,  expandedOnLoad=false;
	private boolean forceReplace = false;
	String selectedDocumentId;
	boolean groupUserLoading = false, groupLoadDone = false;
	/**
	 * Each receiver, group or personal-group response adds one to loadCount; when it equals
	 * loadTarget the loading dialog is hidden. parseDocumentInfo raises loadTarget to 4 for a real
	 * document.
	 */
	private int loadCount = 0, loadTarget = 1;
	private boolean replaceAllowed = false;
	private UserSendAdapter userSendAdapter;
	private UserSendAdapter2 userSendAdapter2;
	private ListView groupUserListView;
	private RecipientAdapter groupAdapter;
	private RecipientCommentAdapter commentAdapter;
	private ListView groupReceivedListView;
	private LinearListView userSendListView;
	private RecipientListAdapter recipientAdapter;
	List<Recipient> groupReceivers;
	List<RecipientItem> recipientItems;
	List<CommentGroup> commentGroups;
	private List<StaffInfo> staffInfoList;
	private List<StaffInfo2> staffInfo2List;
	private ProgressBar loadingProgress;
	private TextView noUserInGroupText;
	LinearListView attachFolowListView;
	private DocumentListAdapter attachFolowAdapter;
	private RejectDocumentAdapter rejectAdapter;
	LinearListView rejectListView;
	/**
	 * Ids of files whose JSON has a non-empty filePathOld. onFileMainResponse creates or empties
	 * the list before any parser adds to it.
	 */
	public ArrayList<String> oldFilePaths;
	RejectDetailReloadReceiver reloadReceiver;
	Toast messageToast;
	private final int requestPageSize = 24;
	boolean downloadEnabled = false;
	String userKey = "";
	int receiverCount = 0;
	private List<String> signKeys;
	private Bundle intentExtras;
	private Dialog receiverDialog;
	boolean canDrawOverlays = true;
	Dialog loadingDialog;
	/**
	 * Matches case 11111 in onResultReceived, so staff responses reach onStaffResponse.
	 */
	private final int  requestCodeSign = 11111;
	boolean privateFlag = false,pendingReload= false;
	/**
	 * dialogShown blocks a second reload popup while one is up; showReloadPopup sets timerDone
	 * false before posting its delayed task.
	 */
	boolean dialogShown = false,timerDone = false;
	/**
	 * Set from rejectInfo.getUser() in onCreate. Used as the shown document id in the title,
	 * dialogs and adapters; documentKey, not this, is what receiver requests send.
	 */
	private String documentId = "" ;

	/**
	 * Empties the staff list and opens the group dialog before sending request 24, so the dialog
	 * opens empty and onUserReceiveResponse fills it. The two group ids sent are the Recipient's
	 * email and position, which parseReceiverGroupsOfText fills from DocumentParams.receiveDateKey
	 * and documentIdKey. userLoading stays true until that handler clears it.
	 */
	final void loadReceiversOfGroup(Recipient recipient){
		userLoading = true;
		staffInfo2List.clear();
		userSendAdapter2.notifyDataSetChanged();
		DocumentDetailDialogs.showUserSendGroupDialog(activity, userSendAdapter2, recipient.getName());
		ApiRequest req = new ApiRequest();
		req.setRequestCode(24);
		Map<String, Object> map =  new HashMap<String, Object>();
		map.put("documentId", documentKey);
		map.put("receiverGroupIdVof1", recipient.getEmail());
		map.put("receiverGroupIdVof2", recipient.getPosition());
		req.execute(this, map, "DocumentAction.getListReceivedStaffInDepartment", this);
	}
	/**
	 * showGroupUserDialog has to run before the request: onGroupUserResponse writes into the
	 * loadingProgress and noUserInGroupText views that this dialog creates. Request 20451800 sends
	 * documentKey, while the dialog only receives the shown id documentId.
	 */
	final void loadPersonalGroupUsers(CommentGroup grp){
		staffInfoList.clear();
		userSendAdapter.notifyDataSetChanged();
		showGroupUserDialog(grp.getGroupName(), documentId);
		ApiRequest req = new ApiRequest();
		req.setRequestCode(20451800);
		Map<String, Object> map =  new HashMap<String, Object>();
		map.put("documentId", documentKey);
		map.put("cvGroupId", grp.getGroupId());
		req.execute(this, map, "DocumentAction.getListReceivedStaffInPersonalGroup", this);
	}
	/**
	 * Only text, code and userKey are passed to the params builder; retryCount and sizeLimit are
	 * ignored. If building the params throws, obj stays null and the request is still sent.
	 */
	private void loadReceiverGroupsAsync(String text,String code,String  retryCount, String sizeLimit){
		showLoading();
		ApiRequest req = new ApiRequest();
		// Code 15811189 sends the answer to onReceiverGroupResponse.
		req.setRequestCode(15811189);
		DocumentApi api = new DocumentApi();
		Map<String, Object> obj = null;
		try {
			obj = api.buildAllRecordsParams(text, code,userKey);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		req.execute(this, obj,"DocumentAction.getListReceiver", this);
	}
   	/**
   	 * Depends on rejectInfo, which onCreate reads before calling initViews; initViews calls this
   	 * method last. It shows the reject date, the rejector (stored in docStatus) and the reason,
   	 * each through an HTML string resource. Without a rejectInfo the whole section is hidden.
   	 */
   	private void initRejectSection (){
		rejectArrowIcon = (ImageView) findViewById(R.id.imgEpandRejectedReason);
		rejectReasonLayout = (ExpandableLayout) findViewById(R.id.expandRejectedReason);
		rejectReasonText = (TextView) findViewById(R.id.tvRejectedReson);
		rejectDateText = (TextView) findViewById(R.id.tvRejectedDate);
		rejectorText = (TextView) findViewById(R.id.tvRejector);
		rejectReasonLayout.t(new RejectThirdSectionExpandIconListener(this));
		if (rejectInfo != null) {
			rejectReasonLayout.setVisibility(View.VISIBLE);
			rejectDateText.setText(Html.fromHtml(getResources()
					.getString(R.string.title_ngay_tuchoi_html, rejectInfo.getDate())));
			rejectorText.setText(Html.fromHtml(getResources()
					.getString(R.string.title_nguoi_tuchoi_html, rejectInfo.getDocStatus())));
			String  rejectReason = rejectInfo.getContent();
			// A null or empty reason shows note_reject_null, so the row never appears blank.
			if (rejectReason == null || rejectReason.length() <= 0) {
				rejectReason = getResources().getString(R.string.note_reject_null);
			}
			rejectReasonText.setText(Html.fromHtml(getResources()
					.getString(R.string.title_noidung_tuchoi_html, rejectReason)));
			rejectReasonLayout.u();
		} else {
			rejectReasonLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds one EnforcementRecord per element of the array under key sign. A null object or a
	 * missing key returns an empty list. The literal string "null" counts as absent. Values go
	 * into setters named for other things: department name to createdBy, signerCode to typeName,
	 * signer name to reportDate, signer id to endDate, comment to latitude, email to timeStamp,
	 * mobile to totalCount. The signer rows later read these same getters back.
	 */
	private List<EnforcementRecord> parseSigners(JSONObject object,String sign) throws JSONException{
		List<EnforcementRecord> signList = new ArrayList<EnforcementRecord>();
		if (object == null) return signList;
		EnforcementRecord subSign = null;
		if(object.has(sign)){
			JSONArray jsar = object.getJSONArray(sign);
			for (int i = 0; i < jsar.length(); i++) {
				JSONObject obj  = jsar.getJSONObject(i);
				subSign = new EnforcementRecord();
				if(obj.has("departmentName") && !obj.getString("departmentName").equals("null") ){
					subSign.setCreatedBy(obj.getString("departmentName"));
				}else{
					subSign.setCreatedBy("");
				}
				if(obj.has("signerCode")){
					if(obj.getString("signerCode").equals("null")){
						subSign.setTypeName("");
					}else{
						subSign.setTypeName(obj.getString("signerCode"));
					}
				}else {
					subSign.setTypeName("");
				}
				if(obj.has("departmentSignId") && !obj.getString("departmentSignId").equals("null") ){
					subSign.setApprovedBy(obj.getString("departmentSignId"));
				}else{
					subSign.setApprovedBy("");
				}
				if(obj.has("chiefName") && !obj.getString("chiefName").equals("null") ){
					subSign.setReportDate(obj.getString("chiefName"));
				}else{
					subSign.setReportDate("");
				}
				// When chiefName is missing or "null", the raw signer value is used as the name.
				if (subSign.getReportDate().equals("") && obj.has("signer")) {
					subSign.setReportDate(obj.getString("signer"));
				}
				// Maps stateUserSign to a label in unitCode: "0", "3" and "5" give
				// sign_status_unsigned; "1" and "2" the two refusal labels; "4" and "43"
				// sign_status_signed; "42" initial signed; "41" reviewed. Any other code keeps the
				// raw value in enforcementUnit and sets no label.
				if(obj.has("stateUserSign") && !obj.getString("stateUserSign").equals("null")){
					subSign.setEnforcementUnit(obj.getString("stateUserSign"));
					if(subSign.getEnforcementUnit().equals("0")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_unsigned));//Chưa ký
						sign.equals("listSubmitter");
					}
					if(subSign.getEnforcementUnit().equals("1")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_secretary_refuse));//Thu ky tu choi k
					}
					if(subSign.getEnforcementUnit().equals("2")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_refused));//Tu choi ky
					}
					if(subSign.getEnforcementUnit().equals("3")){

						subSign.setUnitCode(getResources().getString(R.string.sign_status_unsigned));
						sign.equals("listSubmitter");
					}
					if(subSign.getEnforcementUnit().equals("4")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_signed));
					}
					if(subSign.getEnforcementUnit().equals("5")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_unsigned));
					}
					if(subSign.getEnforcementUnit().equals("43")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_signed));
					}
					if(subSign.getEnforcementUnit().equals("42")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_initial_signed));
					}
					if(subSign.getEnforcementUnit().equals("41")){
						subSign.setUnitCode(getResources().getString(R.string.sign_status_reviewed));
					}
				}else {
					subSign.setEnforcementUnit("");
				}
				if(obj.has("signDate") && !obj.getString("signDate").equals("null")){
					subSign.setCategory(obj.getString("signDate"));
				}else{
					subSign.setCategory("");
				}
				if(obj.has("textProcessId") && !obj.getString("textProcessId").equals("null") ){
					subSign.setLongitude(obj.getString("textProcessId"));
				}else{
					subSign.setLongitude("");
				}
				if(obj.has("chiefId") && !obj.getString("chiefId").equals("null")){
					subSign.setEndDate(obj.getString("chiefId"));
				}else{
					subSign.setEndDate("");
				}
				// The id falls back to signerId in the same way. This endDate is what the bind
				// methods collect into submitterIds, reviewerIds and initialIds.
				if (subSign.getEndDate().equals("") && obj.has("signerId") ) {
					subSign.setEndDate(obj.getString("signerId"));
				}
				if(obj.has("textComment") && !obj.getString("textComment").equals("null") ){
					subSign.setLatitude(obj.getString("textComment"));
				}else{
					subSign.setLatitude("");
				}
				// When present, note replaces textComment in latitude, even if note is the string
				// "null".
				if(obj.has("note")){
					subSign.setLatitude(obj.getString("note"));
				}
				if(obj.has("senderIdVO2") && !obj.getString("senderIdVO2").equals("null") ){
					subSign.setPriority(obj.getString("senderIdVO2"));
				}else{
					subSign.setPriority("");
				}
				if(obj.has("receivedId") && !obj.getString("receivedId").equals("null") ){
					subSign.setDescription(obj.getString("receivedId"));
				}else{
					subSign.setDescription("");
				}
				if(obj.has("assignerComment") && !obj.getString("assignerComment").equals("null") ){
					subSign.setStartDate(obj.getString("assignerComment"));
				}else{
					subSign.setStartDate("");
				}
				if(obj.has("phoneNumber") && !obj.getString("phoneNumber").equals("null")){
					subSign.setTitle(obj.getString("phoneNumber"));
				}else{
					subSign.setTitle("");
				}
				// The condition is true only when email is present and not the string "null".
				if(obj.has("email") && (!obj.has("email") || !obj.getString("email").equals("null"))){
					subSign.setTimeStamp(obj.getString("email"));
				}else{
					subSign.setTimeStamp("");
				}
				int signMode = GlobalInfo.pendingCount;
				if (signMode == 1 && signMode != 1 && !replaceAllowed && !forceReplace) {
					if(obj.has("isReplaceSigner")){
						subSign.setStatusCount(obj.getString("isReplaceSigner"));
					}
				} else if (!subSign.getTimeStamp().equals(GlobalInfo.email) || !obj.has("isReplaceSigner")) {
					subSign.setStatusCount("0");
				} else {
					subSign.setStatusCount(obj.getString("isReplaceSigner"));
				}
				if(obj.has("mobile") && (!obj.has("mobile") || !obj.getString("mobile").equals("null"))){
					subSign.setTotalCount(obj.getString("mobile"));
				}else{
					subSign.setTotalCount("");
				}
				// lstFilesCommentSign holds a JSON array as a string and is parsed again here.
				// Each file maps filesCommentSignId to name, path to attachmentId, name to path
				// and storage to fileType. A parse error ends the loop but keeps the files already
				// added.
				if(obj.has("lstFilesCommentSign")){
					try {
						JSONArray listFileObj = new JSONArray(obj.getString("lstFilesCommentSign"));
						for (int j=0; j<listFileObj.length();j++){
							JSONObject fileObj = (JSONObject) listFileObj.get(j);
							FileEntry fileEntry= new FileEntry();
							if(fileObj.has("filesCommentSignId")){
								fileEntry.setName(fileObj.getString("filesCommentSignId"));
							}
							if(fileObj.has("path")){
								fileEntry.setAttachmentId(fileObj.getString("path"));
							}
							if(fileObj.has("name")){
								fileEntry.setPath(fileObj.getString("name"));
							}
							if(fileObj.has("storage")){
								fileEntry.setFileType(fileObj.getString("storage"));
							}
							subSign.getFileEntries().add(fileEntry);
						}
					} catch (Exception e) { e.printStackTrace();
					}
				}
				// For "listSubmitter", the last element is not returned. It becomes the only entry
				// of enactList and is bound at once by bindSignListEnact, during parsing and
				// before bindSignListSubmitter runs. Example: three submitters give a returned
				// list of two and one enact signer.
				if(VofficeUtils.equalsIgnoreCase(sign,"listSubmitter") && i==jsar.length()-1){
					if (enactList == null) {
						enactList = new ArrayList<EnforcementRecord>();
					} else {
						enactList.clear();
					}
					enactList.add(subSign);
					bindSignListEnact(enactList);
				}else{
					signList.add(subSign);
				}
			}
		}
		return signList;
	}
		
	/**
	 * Opened by a tap on img_see_all. It shows a confirm popup that can't be cancelled, with
	 * TEXT_CF_SEEALL. The close and confirm listeners each get the dialog itself; the key listener
	 * gets only the activity.
	 */
	private void showLogoutPopup(){
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptView = layoutInflater.inflate(R.layout.popup_logout, null);
		final Dialog dialogLogout = new Dialog(this, R.style.MyDialogTheme);
		dialogLogout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogLogout.setContentView(promptView);
		dialogLogout.setCancelable(false);
		dialogLogout.show();
		TextView message = (TextView) promptView.findViewById(R.id.tv_message);
		LinearLayout layout = (LinearLayout) promptView.findViewById(R.id.ll_logout);
		TextView tv_close = (TextView) promptView.findViewById(R.id.tv_close);
		TextView tv_confirm = (TextView) promptView.findViewById(R.id.tv_confirm);
		message.setText(getString(R.string.TEXT_CF_SEEALL));
		layout.setVisibility(View.VISIBLE);
		tv_close.setOnClickListener(new RejectDialogDismissListener(this, dialogLogout));
		tv_confirm.setOnClickListener(new DownloadSignFileClickListener(this, dialogLogout));
		dialogLogout.setOnKeyListener(new RejectKeyListener(this));
		
	}

	/**
	 * Called at the end of every successful onFileMainResponse, so the section headers react only
	 * after the first load has bound their content. Later loads set the same listeners again.
	 */
	private void bindClickListeners(){
		layoutFileAttachTop.setOnClickListener(this);
		layoutInfoTop.setOnClickListener(this);
		layoutSignMainTop.setOnClickListener(this);
		layoutSignReviewTop.setOnClickListener(this);
		issuedSignLayout.setOnClickListener(this);
		layoutSignUrgentTop.setOnClickListener(this);
		seeAllIcon.setOnClickListener(this);
		seeAllIcon.setOnLongClickListener(this);
		assignerNameText.setOnClickListener(this);
		layoutSignIssuedTop.setOnClickListener(this);
	}

	/**
	 * getJSONArray throws when "fileAttachFromSign" is missing; onFileMainResponse catches the
	 * throw, and the attachment section and documentInfo's attachments stay unchanged.
	 * fileAttachmentId goes into both thumbnail and displayName, lFilePage into downloadUrl,
	 * lFileSize into size, and storage into hash.
	 */
	private void bindFileAttachFromSign(JSONObject attachObject) throws JSONException{
		JSONArray attachArray = attachObject.getJSONArray("fileAttachFromSign");
		List<Attachment> attachments = new ArrayList<Attachment>();
		if(attachArray != null && attachArray.length()>0){
			for (int n = 0; n < attachArray.length(); n++) {
				JSONObject obj = attachArray.getJSONObject(n);
				Attachment attachment = new Attachment();
				if (obj.has("fileName") && !obj.getString("fileName").equals("null") ) {
					attachment.setFileName(obj.getString("fileName"));
				}else{
					attachment.setFileName("");
				}
				if (obj.has("filePath") && !obj.getString("filePath").equals("null") ) {
					attachment.setPath(obj.getString("filePath"));
				}else{
					attachment.setPath("");
				}
				if(attachment.getPath().length()>0 && attachment.getPath().contains("_en_cm.pdf"))
				{
					hasEnglishCmFile = true;
				}
				if (obj.has("fileAttachmentId") && !obj.getString("fileAttachmentId").equals("null") ) {
					attachment.setThumbnail(obj.getString("fileAttachmentId"));
				}else{
					attachment.setThumbnail("");
				}
				// A non-empty filePathOld marks the file as downloaded and records its thumbnail
				// id in oldFilePaths; fileIds below then gets that id instead of "".
				if(obj.has("filePathOld") && obj.getString("filePathOld").length()>0){
					attachment.setDownloaded(true);
					oldFilePaths.add(attachment.getThumbnail());
				}else{
					attachment.setDownloaded(false);
				}
				attachment.setPrivate(privateFlag);
				if (obj.has("attachment") && !obj.getString("attachment").equals("null") ) {
					attachment.setChecksum(obj.getString("attachment"));
				}else{
					attachment.setChecksum("");
				}
				if (obj.has("fileAttachmentId") && !obj.getString("fileAttachmentId").equals("null") ) {
					attachment.setDisplayName(obj.getString("fileAttachmentId"));
				}else{
					attachment.setDisplayName("");
				}
				if (obj.has("lFilePage")) {
					attachment.setDownloadUrl(obj.getString("lFilePage"));
				}else{
					attachment.setDownloadUrl("");
				}
				if (obj.has("lFileSize")) {
					attachment.setSize(obj.getString("lFileSize"));
				}else{
					attachment.setSize("");
				}
				if (obj.has("storage")) {
					attachment.setHash(obj.getString("storage"));
				}else{
					attachment.setHash("");
				}
				// Every attachment is tagged with the current textId, which parseDocumentInfo set
				// earlier in the same response.
				attachment.setDescription(textId);
				attachments.add(attachment);
			}
		}
		documentInfo.setAttachments(attachments);
		// The label shows the count in brackets, for example three files give the title followed
		// by " (3)".
		attachCountText.setText(getResources().getString(R.string.title_file_attath)+ " ("+ attachments.size()+")");
		if (attachments.size() > 0) {
			DocumentExtendItemView toggleLayout;
			// The old rows are removed and the height is forced to 0 first, so the animation below
			// grows the list from nothing to its full height.
			attachList.removeAllViews();
			attachList.setVisibility(View.VISIBLE);
			LayoutParams params = attachList.getLayoutParams();
			params.height = 0;
			attachList.setLayoutParams(params);
			attachArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
			fileExpanded = false;
			for (int i = 0; i < attachments.size(); i++) {
				toggleLayout = new DocumentExtendItemView(this, fileMode, readOnly, this, null,0);
				Attachment att = attachments.get(i);
				att.setMimeType(textId);
				// The size-aware binding is used only when both the page count (downloadUrl) and
				// the size are non-empty; otherwise the plain binding is used, with a 1-based
				// position.
				if ((att.getDownloadUrl().length()>0) && (att.getSize().length()>0))
					toggleLayout.bindDocumentSize(att, i+1);
				else toggleLayout.bindDocument(att,i+1);
				attachList.addView(toggleLayout);
				// Appends to the parallel lists after any entries bindFileMainSign added in the
				// same load; the file ids here come from displayName.
				fileNames.add(att.getFileName());
				fileSizes.add(att.getHash());
				filePaths.add(att.getPath());
				fileAttachIds.add(att.getDisplayName());
				
				if(att.isDownloaded()){
					fileIds.add(att.getThumbnail());
				}else{
					fileIds.add("");
				}
				// A page count that doesn't parse becomes 0: "12" gives 12, while "" or "abc" give
				// 0. pageCounts stays the same length as the other lists.
				int pages = 0;
				try {
					pages = Integer.parseInt(att.getDownloadUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageCounts.add(pages);
			}
			// Measuring with UNSPECIFIED specs gives the list's natural height. The ValueAnimator
			// then runs from 0 to that height, and each value goes to its update listener.
			int widthSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			int heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
			attachList.measure(widthSpec, heightSpec);

			ValueAnimator mAnimator = ValueAnimator.ofInt(0,
					attachList.getMeasuredHeight());
			mAnimator
					.addUpdateListener(new RejectHeightAnimator(this));
			mAnimator.start();
			fileExpanded = true;
			// The arrow changes only if something has a height, so an empty measured list keeps
			// the collapsed icon.
			if (attachList.getMeasuredHeight() > 0) {
				attachArrowIcon.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_tru_black_06));
			}
		} else {
			attachArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
		}
	}

	/**
	 * Shows the main-sign title even when the list is empty. Each row gets downloadEnabled, which
	 * resetState has set false. The same parallel lists are appended as in bindFileAttachFromSign,
	 * but fileAttachIds takes the thumbnail (attachId, or else fileAttachmentId).
	 */
	private void bindFileMainSign(List<Attachment> attachments){
		fileSignTitleText.setVisibility(View.VISIBLE);
		if (attachments != null && attachments.size() > 0) {
			attachSignList.removeAllViews();
			for (int i = 0; i < attachments.size(); i++) {
				Attachment attachment = attachments.get(i);
				DocumentExtendItemView2 toggleLayout = new DocumentExtendItemView2(
						this, fileMode, readOnly, this, null, documentId,0);
				toggleLayout.setDownloadEnabled(downloadEnabled);
				attachment.setMimeType(textId);
				
				if ((attachment.getDownloadUrl().length()>0) && (attachment.getSize().length()>0))
					toggleLayout.bindItemWithSize(attachment);
				else toggleLayout.bindItem(attachment);
				attachSignList.addView(toggleLayout);
				
				fileNames.add(attachment.getFileName());
				fileSizes.add(attachment.getHash());
				filePaths.add(attachment.getPath());
				fileAttachIds.add(attachment.getThumbnail());
				if(attachment.isDownloaded()){
					fileIds.add(attachment.getThumbnail());
				}else{
					fileIds.add("");
				}
				// Same page-count rule as the other file list: an unparsable lFilePage counts as 0
				// pages.
				int pages = 0;
				try {
					pages = Integer.parseInt(attachment.getDownloadUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
				pageCounts.add(pages);
			}
		}
	}
	
	/**
	 * The list must hold at least one record; its first record becomes currentSigner. Each shown
	 * value starts as an italic text_EmptyValue placeholder and is replaced only when the record's
	 * field is non-blank after trimming.
	 */
	private void bindDocumentInfo(List<DocumentRecord> listInfo){
		currentSigner = listInfo.get(0);
		String typeName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String officeSender = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String code = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String creatorName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String title = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String recieverPlace = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String sTypeName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String priorityName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String areaName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String createDate = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String registerNumber = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String promulgatingDepart = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		String recieverName = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
		if (currentSigner.getState().trim().length()>0) {
			typeName = currentSigner.getTypeName();
		}
		if (currentSigner.getOfficeSender().trim().length()>0) {
			officeSender = currentSigner.getOfficeSender();
		}
		if (currentSigner.getCode().trim().length()>0) {
			code = currentSigner.getCode();
		}
		if (currentSigner.getCreatorName().trim().length()>0) {
			creatorName = currentSigner.getCreatorName();
		}
		if (currentSigner.getDescription().trim().length()>0) {
			title = currentSigner.getDescription();
		}
		if (currentSigner.getRecieverPlace().trim().length()>0) {
			recieverPlace = currentSigner.getRecieverPlace();
		}
		// Security code "2" shows text_security2, and any other non-blank code shows
		// text_security; a blank code keeps the placeholder.
		if (currentSigner.getStypeId().trim().length()>0) {
			if (currentSigner.getStypeId().equals("2")) {
				sTypeName = getResources().getString(R.string.text_security2);
			}else {
				sTypeName = getResources().getString(R.string.text_security);
			}
		}
		if (currentSigner.getPriorityName().trim().length()>0) {
			priorityName = currentSigner.getPriorityName();
		}
		if (currentSigner.getAreaName().trim().length()>0) {
			areaName = currentSigner.getAreaName();
		}
		// Only the first ten characters are kept; a 19-character value keeps its first 10, and a
		// shorter one is shown as is.
		if (currentSigner.getCreateDate().trim().length()>0) {
			if(currentSigner.getCreateDate().length()>10){
				createDate = currentSigner.getCreateDate().substring(0, 10);
			}else{
				createDate = currentSigner.getCreateDate();
			}
		}
		if (currentSigner.getRegisterNumber().trim().length()>0) {
			registerNumber = currentSigner.getRegisterNumber();
		}
		if (currentSigner.getOfficePublishedName().trim().length()>0) {
			promulgatingDepart = currentSigner.getOfficePublishedName();
		}
		if (currentSigner.getAssignerName().trim().length() > 0) {
			assignerName = currentSigner.getAssignerName();
		}
		if (currentSigner.getAssignerComment().trim().length() > 0) {
			assignerComment = currentSigner.getAssignerComment();
			// Each newline becomes <br>, and a leading <br> is added, so "a\nb" becomes
			// "<br>a<br>b" and the lines render under the label.
			if (assignerComment.contains("\n")) {
				assignerComment = "<br>"+assignerComment.replace("\n", "<br>");
			}
		}
		
		documentTitleText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_title, documentId)));
		
		String dateText = "";
		// registrationCode holds the server's "sendDate"; it is cut to ten characters like
		// createDate, or replaced by text_EmptyValue when blank.
		if (documentInfo.getRegistrationCode().trim().length()>0) {
			if (documentInfo.getRegistrationCode().length()>10) {
				dateText = documentInfo.getRegistrationCode().substring(0, 10);
			} else {
				dateText = documentInfo.getRegistrationCode();
			}
		} else {
			dateText = getApplicationContext().getString(R.string.text_EmptyValue);
		}
		
		infoText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_infor, title, dateText)));
		
		statusText1.setVisibility(View.VISIBLE);
		statusText1.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor1, officeSender)));
		
		statusText2.setVisibility(View.VISIBLE);
		statusText2.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor2, creatorName)));
		statusText2.setOnClickListener(this);
		layoutCreator.setVisibility(View.VISIBLE);
		
		statusText.setVisibility(View.VISIBLE);
		// A non-empty archiveNumber (the formatted money amount) selects the longer template. Its
		// unit text comes from archiveCode, or from the recieverName placeholder when archiveCode
		// is empty.
		if (currentSigner.getArchiveNumber().length()>0) {
			String urgent = "";
			if (currentSigner.getArchiveCode().length()>0) {
				urgent = currentSigner.getArchiveCode();
			} else {
				urgent = recieverName;
			}
			statusText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_money_tranfer,
					createDate,code,sTypeName,priorityName,areaName,typeName, currentSigner.getArchiveNumber(), urgent, registerNumber, promulgatingDepart, recieverPlace)));
		} else {
			statusText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor,
					createDate,code,sTypeName,priorityName,areaName,typeName, registerNumber, promulgatingDepart, recieverPlace)));
		}
		//ẩn luồng ký vội và gửi yêu cầu ký vội cho người ky
		assignSignFlashLayout.setVisibility(View.GONE);
		if (currentSigner.getAssignerEmail().length()>0) {
			mailSignIcon.setImageResource(R.drawable.bg_button_mail_click);
		} else {
			mailSignIcon.setImageResource(R.drawable.ic_mail_gray);
		}
		if (currentSigner.getAssignerMobile().length()>0) {
			smsSignIcon.setImageResource(R.drawable.bg_button_sms_click);
			mobileSignIcon.setImageResource(R.drawable.bg_button_phone_click);
		} else {
			smsSignIcon.setImageResource(R.drawable.ic_sms_gray);
			mobileSignIcon.setImageResource(R.drawable.ic_mobile_gray);
		}
		
		// assignerComment and assignerName start as plain text_EmptyValue in onCreate; only while
		// they still equal it are they wrapped in italics here.
		if (assignerComment.equals(getResources().getString(R.string.text_EmptyValue))) {
			assignerCommentFlashText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign,"<i>"+assignerComment+"</>")));
		} else {
			assignerCommentFlashText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign,
					assignerComment)));
		}
		if (assignerName.equals(getResources().getString(R.string.text_EmptyValue))) {
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign,"<i>"+assignerName+"</>")));
		} else {
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign,
					assignerName)));
		}
		
		// With no mobile the sms and call icons get grey images, and with no email the mail icon
		// does; with a value they are only made visible.
		if (currentSigner.getMobile().length()>0) {
			smsIcon.setVisibility(View.VISIBLE);
			mobileIcon.setVisibility(View.VISIBLE);
		} else {
			smsIcon.setImageResource(R.drawable.ic_sms_gray);
			mobileIcon.setImageResource(R.drawable.ic_mobile_gray);
		}
		if (currentSigner.getEmail().length()>0) {
			mailIcon.setVisibility(View.VISIBLE);
		} else {
			mailIcon.setImageResource(R.drawable.ic_mail_gray);
		}
		// All four assigner views end hidden whatever was bound into them above.
		assignerNameText.setVisibility(View.GONE);
		assignerCommentFlashText.setVisibility(View.GONE);
		assignSignFlashLayout.setVisibility(View.GONE);
		assignerCommentText.setVisibility(View.GONE);
		infoLoaded = true;
		
		// cancelReason is stored as referenceNumber by parseDocumentInfo. It is shown only for
		// state "27", with newlines turned into <br>.
		String	reason = "<i>"+ getResources().getString(R.string.text_EmptyValue) +"</>";
		if (currentSigner.getReferenceNumber() != null && currentSigner.getReferenceNumber().length()>0){
			reason = currentSigner.getReferenceNumber();
		}
		if(VofficeUtils.equalsIgnoreCase(stateCode, "27")){
			cancelReasonText.setVisibility(View.VISIBLE);
			cancelReasonText.setText(Html.fromHtml(getResources().getString(R.string.cancel_reason, reason.replaceAll("\n", "<br>"))));
		}else {
			cancelReasonText.setVisibility(View.GONE);
		}
	}

	/**
	 * The count label is always set, with "0" when detailsList is null. The adapter's list is
	 * replaced only for a non-null result, so a null leaves the previous rows.
	 */
	private void bindAttachFromDoc(List<DocumentDetailInfo> detailsList) {

		Resources res = activity.getResources();
		String str;
		if(detailsList != null){
			str = res.getString(R.string.count_type_string, Integer.toString(detailsList.size()));
		} else {
			str = res.getString(R.string.count_type_string, "0");
		}
		attachFollowDocCount.setText(str);

		if(detailsList != null){
			attachFolowItems.clear();
			attachFolowItems.addAll(detailsList);
			attachFolowAdapter.notifyDataSetChanged();
		}

	}
		
	/**
	 * More than one item uses the plural resource title_text_reject_befor2, so two items show it
	 * with "2". One item, none or null use title_text_reject_befor, the last two with "0". The
	 * list section stays hidden either way.
	 */
	private void bindRejectBefore(List<DocumentRejectItem> items){
		if (items != null && items.size() >0) {
			if (items.size() > 1) {
				rejectTitleText.setText(activity.getResources()
						.getString(R.string.title_text_reject_befor2,
								Integer.toString(items.size())));
			} else {
				rejectTitleText.setText(activity.getResources()
						.getString(R.string.title_text_reject_befor,
								Integer.toString(items.size())));
			}
		} else {
			rejectTitleText.setText(activity.getResources()
					.getString(R.string.title_text_reject_befor, "0"));
		}
		
		rejectListLayout.setVisibility(View.GONE);
		
		if (items != null) {
			rejectItems.clear();
			rejectItems.addAll(items);
			rejectAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Shows the text through DelayedDialogHelper.showMessageDelayed rather than a Toast.
	 */
	private void showToast(String text) {
		DelayedDialogHelper.showMessageDelayed(this, text);
	}
	/**
	 * Empties the parallel file lists and signer id lists before loadTextDetail starts a new load,
	 * because the bind methods only append; a second load without this would list each file and
	 * signer twice. onCreate, onConfirmed and onChoiceMade call it.
	 */
	private void resetState(){
		pendingReload = false;
		downloadEnabled = false;
		privateFlag = false;
		readOnly =  false;
		fileNames.clear();
		fileSizes.clear();
		filePaths.clear();
		fileAttachIds.clear();
		submitterIds.clear();
		reviewerIds.clear();
		initialIds.clear();
		fileIds.clear();
		pageCounts.clear();
		loadTextDetail(textId);
	}
	
	/**
	 * Returns an empty list for a null object, for a missing or null "fileAttachFromDoc" (isNull
	 * is true for both), or for an empty array. Each entry's document id is stored as summary and
	 * also copied into every child file's attachmentUrl.
	 */
	private List<DocumentDetailInfo> parseAttachFromDoc(JSONObject attachFromDocObject) throws JSONException{
		List<DocumentDetailInfo> infos = new ArrayList<DocumentDetailInfo>();
		if (attachFromDocObject == null) return infos;
		if(attachFromDocObject.isNull("fileAttachFromDoc")) return infos;
		JSONArray attachArray = attachFromDocObject.getJSONArray("fileAttachFromDoc");
		if(attachArray == null || attachArray.length()==0) return infos;
		for (int i=0;i<attachArray.length();i++) {
			DocumentDetailInfo documentDetailInfo = new DocumentDetailInfo();
			JSONObject detailObject = attachArray.getJSONObject(i);
			if(detailObject.has(DocumentParams.codeKey)){
				documentDetailInfo.setDocumentNumber(detailObject.getString(DocumentParams.codeKey));
			}else{
				documentDetailInfo.setDocumentNumber("");
			}
			String copyFrom = "";
			if(detailObject.has(DocumentParams.documentIdKey)){
				documentDetailInfo.setSummary(detailObject.getString(DocumentParams.documentIdKey));
				copyFrom = detailObject.getString(DocumentParams.documentIdKey);
			}else{
				documentDetailInfo.setSummary("");
			}
			// Fields go into setters named for other things: promulgate date to issueDate,
			// receiveDate to signer, sendDocType to department, signer to deadline, title to
			// priority, type to urgency.
			if(detailObject.has(DocumentParams.promulgateDateKey)){
				documentDetailInfo.setIssueDate(detailObject.getString(DocumentParams.promulgateDateKey));
			}else{
				documentDetailInfo.setIssueDate("");
			}
			if(detailObject.has("receiveDate")){
				documentDetailInfo.setSigner(detailObject.getString("receiveDate"));
			}else{
				documentDetailInfo.setSigner("");
			}
			if(detailObject.has("sendDocType")){
				documentDetailInfo.setDepartment(detailObject.getString("sendDocType"));
			}else{
				documentDetailInfo.setDepartment("");
			}
			if(detailObject.has("signer")){
				documentDetailInfo.setDeadline(detailObject.getString("signer"));
			}else{
				documentDetailInfo.setDeadline("");
			}
			if(detailObject.has("title")){
				documentDetailInfo.setPriority(detailObject.getString("title"));
			}else{
				documentDetailInfo.setPriority("");
			}
			if(detailObject.has("type")){
				documentDetailInfo.setUrgency(detailObject.getString("type"));
			}else{
				documentDetailInfo.setUrgency("");
			}
			ArrayList<DocumentInfo> attachFiles = new ArrayList<DocumentInfo>();
			// An entry without "fileAttach" never has setAttachments called; one with an empty
			// array gets an empty list.
			if(detailObject.has("fileAttach")){
				JSONArray childArray = new JSONArray();
				childArray = detailObject.getJSONArray("fileAttach");
				if(childArray != null){
					for (int j=0;j<childArray.length();j++) {
						DocumentInfo documentInfo = new DocumentInfo();
						JSONObject childObject = childArray.getJSONObject(j);
						if(childObject.has(DocumentParams.typeKey)){
							documentInfo.setSender(childObject.getString(DocumentParams.typeKey));
						}else{
							documentInfo.setSender("");
						}
						
						if(childObject.has(DocumentParams.fileAttachmentIdKey)){
							documentInfo.setDocumentId(childObject.getString(DocumentParams.fileAttachmentIdKey));
						}else{
							documentInfo.setDocumentId("");
						}
						if(childObject.has(DocumentParams.attachmentKey)){
							documentInfo.setSubject(childObject.getString(DocumentParams.attachmentKey));
						}else{
							documentInfo.setSubject("");
						}
						documentInfo.setAttachmentUrl(copyFrom);
						if(childObject.has("storage")){
							documentInfo.setReceiver(childObject.getString("storage"));
						}else{
							documentInfo.setReceiver("");
						}
						attachFiles.add(documentInfo);
					}
				}
				documentDetailInfo.setAttachments(attachFiles);
			}
			infos.add(documentDetailInfo);
		}
		return infos;
	}
	
	/**
	 * Returns an empty list for a null object, a missing or null "lstTextRejectBefor", or an empty
	 * array. textId goes to docCode, rejectSignDate to date, userReject to docStatus, noteReject
	 * to content and title to user. This is the same layout onCreate and initRejectSection read
	 * from the intent's rejectInfo.
	 */
	private List<DocumentRejectItem> parseRejectBefore(JSONObject rejectBeforeObject) throws JSONException{
		List<DocumentRejectItem> documentRejectItems = new ArrayList<DocumentRejectItem>();
		if(rejectBeforeObject == null) {
			return documentRejectItems;
		}
		if (rejectBeforeObject.isNull("lstTextRejectBefor")) {
			return documentRejectItems;
		}
		JSONArray rejectBeforeArray = rejectBeforeObject.getJSONArray("lstTextRejectBefor");
		if (rejectBeforeArray == null || rejectBeforeArray.length()== 0) {
			return documentRejectItems;
		}

		for (int i=0; i < rejectBeforeArray.length();i++) {
			DocumentRejectItem documentRejectItem = new DocumentRejectItem();
			JSONObject objectItem = rejectBeforeArray.getJSONObject(i);
			if(objectItem.has("textId")){
				documentRejectItem.setDocCode(objectItem.getString("textId"));
			}else{
				documentRejectItem.setDocCode("");
			}
			if(objectItem.has("rejectSignDate")){
				documentRejectItem.setDate(objectItem.getString("rejectSignDate"));
			}else{
				documentRejectItem.setDate("");
			}
			if(objectItem.has("userReject")){
				documentRejectItem.setDocStatus(objectItem.getString("userReject"));
			}else{
				documentRejectItem.setDocStatus("");
			}
			if(objectItem.has("noteReject")){
				documentRejectItem.setContent(objectItem.getString("noteReject"));
			}else{
				documentRejectItem.setContent("");
			}
			if(objectItem.has("title")){
				documentRejectItem.setUser(objectItem.getString("title"));
			}else{
				documentRejectItem.setUser("");
			}

			documentRejectItems.add(documentRejectItem);
		}
		return documentRejectItems;
	}
		
	/**
	 * resultList must not be null, since it is added straight into submitterList. The count is the
	 * returned size, which leaves out the last submitter moved to enactList. Every row gets all
	 * four signer lists and the current textId and stypeId, and each row's endDate is appended to
	 * submitterIds.
	 */
	private void bindSignListSubmitter(List<EnforcementRecord> resultList){
		submitterList.clear();//List danh sách người ký chính
		submitterList.addAll(resultList);
		submitterCountText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_list_sign) + " ("+ resultList.size()+")");
		if (!EmptyCheck.isNullOrEmptyList(resultList)) {
			layoutSignMain.removeAllViews();
			layoutSignMain.setVisibility(View.VISIBLE);
			// The section collapses to height 0 unless expandedOnLoad asks to keep its current
			// height.
			if (!expandedOnLoad) {
				LayoutParams params = layoutSignMain.getLayoutParams();
				params.height = 0;
				layoutSignMain.setLayoutParams(params);
			}
			mainSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
			signMainExpanded = false;
			for (int i=0; i<resultList.size();i++) {
				EnforcementRecord enforcementRecord = resultList.get(i);
				SignerItemView signerItemView = new SignerItemView();
				signerItemView.setEditable(true);
				if(i==resultList.size()-1){
					signerItemView.setLastItem(true);
				}
				signerItemView.setSigners(enactList, submitterList, reviewerList, urgentSignList, enforcementRecord.getFileEntries());
				signerItemView.setUserId(textId);
				signerItemView.setParentId(documentInfo.getStypeId());
				signerItemView.setRefreshListener(this);
				View signItem = signerItemView.buildItemView(this, enforcementRecord.getReportDate(), enforcementRecord.getCreatedBy(), enforcementRecord.getUnitCode(),i, enforcementRecord, false, enforcementRecord.getTimeStamp(), documentId,1, enforcementRecord.getTypeName());
				layoutSignMain.addView(signItem);
				submitterIds.add(enforcementRecord.getEndDate());
			}
		} else {
			mainSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
		}
	}
	/**
	 * The label counts enactList rather than resultList; parseSigners passes enactList itself, so
	 * the two match. Enact signer ids are appended to submitterIds, not to a list of their own.
	 */
	private void bindSignListEnact(List<EnforcementRecord> resultList){
		enactCountText.setText(getResources().getString(R.string.documetSign_itemdetail_title_list_user_enact) + " ("+ enactList.size()+")");
		if (resultList != null && resultList.size() > 0) {
			issuedSignLayout.removeAllViews();
			issuedSignLayout.setVisibility(View.VISIBLE);
			if (!expandedOnLoad) {
				LayoutParams params = issuedSignLayout.getLayoutParams();
				params.height = 0;
				issuedSignLayout.setLayoutParams(params);
			}
			issuedArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
			issuedExpanded = false;
			for (int i=0; i<resultList.size();i++) {
				EnforcementRecord enforcementRecord = resultList.get(i);
				SignerItemView signerItemView = new SignerItemView();
				signerItemView.setEditable(true);
				if(i==resultList.size()-1){
					signerItemView.setLastItem(true);
				}
				signerItemView.setSigners(enactList, submitterList, reviewerList, urgentSignList, enforcementRecord.getFileEntries());
				signerItemView.setUserId(textId);
				signerItemView.setParentId(documentInfo.getStypeId());
				signerItemView.setRefreshListener(this);
				View signItem = signerItemView.buildItemView(this, enforcementRecord.getReportDate(), enforcementRecord.getCreatedBy(), enforcementRecord.getUnitCode(),i, enforcementRecord, false 
						, enforcementRecord.getTimeStamp(), documentId,1, enforcementRecord.getTypeName());
				issuedSignLayout.addView(signItem);
				submitterIds.add(enforcementRecord.getEndDate());
			}
		} else {
			issuedArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
		}
	}

	/**
	 * Unlike the other signer binds, this one always collapses to height 0, whatever
	 * expandedOnLoad says. It passes infoLoaded, true once bindDocumentInfo has run, where the
	 * others pass false, and it sets no userId or parentId on its rows.
	 */
	private void bindSignListInitial(List<EnforcementRecord> resultList){
		urgentSignList.clear();//List danh sach nguoi ky nhay
		urgentSignList.addAll(resultList);
		urgentSignCountText.setText(getResources().getString(R.string.title_file_list_flash_sign) + " ("+ resultList.size()+")");
		layoutSignUrgent.removeAllViews();
		layoutSignUrgent.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = layoutSignUrgent.getLayoutParams();
		params.height = 0;
		layoutSignUrgent.setLayoutParams(params);
		urgentSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
		signUrgentExpanded = false;
		if (resultList != null & resultList.size() >0) {
			for (int i=0; i<resultList.size();i++) {
				EnforcementRecord enforcementRecord = resultList.get(i);
				SignerItemView signerItemView = new SignerItemView();
				signerItemView.setEditable(true);
				if(i==resultList.size()-1){
					signerItemView.setLastItem(true);
				}
				signerItemView.setSigners(enactList, submitterList, reviewerList, urgentSignList, enforcementRecord.getFileEntries());
				signerItemView.setRefreshListener(this);
				View signItem = signerItemView.buildItemView(this, enforcementRecord.getReportDate(), enforcementRecord.getCreatedBy(), enforcementRecord.getUnitCode(),i, enforcementRecord,  infoLoaded
					, enforcementRecord.getTimeStamp(), documentId,1, enforcementRecord.getTypeName());
				layoutSignUrgent.addView(signItem);
				// Each initial signer id is appended to both signKeys and initialIds. resetState
				// empties initialIds; signKeys is created once in initViews.
				signKeys.add(resultList.get(i).getEndDate());
				initialIds.add(enforcementRecord.getEndDate());
				// firstSignerId takes the first non-empty id, for example ids "7" then "9" give
				// "7". If the first id is "", the next one is taken.
				if (VofficeUtils.equalsIgnoreCase(firstSignerId,"")) {
					firstSignerId = resultList.get(i).getEndDate();
				}
			}
		} else {
			urgentSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
		}
	}
	/**
	 * Works like bindSignListSubmitter but collects ids into reviewerIds. The count shows 0 when
	 * no reviewers come back.
	 */
	private void bindSignListReviewer(List<EnforcementRecord> resultList){
		reviewerList.clear();//List danh sach nguoi ky rà soat
		reviewerList.addAll(resultList);
		int size = 0;
		if(resultList!=null){
			size = resultList.size();
		}
		reviewCountText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_listuser_review) +" ("+ size+")");
		if (resultList != null && size > 0) {
			layoutSignReview.removeAllViews();
			layoutSignReview.setVisibility(View.VISIBLE);
			if (!expandedOnLoad) {
				LayoutParams params = layoutSignReview.getLayoutParams();
				params.height = 0;
				layoutSignReview.setLayoutParams(params);
			}
			reviewSignArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
			signReviewExpanded = false;
			for (int i=0; i<resultList.size();i++) {
				EnforcementRecord enforcementRecord = resultList.get(i);
				SignerItemView signerItemView = new SignerItemView();
				signerItemView.setEditable(true);
				if(i==resultList.size()-1){
					signerItemView.setLastItem(true);
				}
				signerItemView.setSigners(enactList, submitterList, reviewerList, urgentSignList, enforcementRecord.getFileEntries());
				signerItemView.setUserId(textId);
				signerItemView.setParentId(documentInfo.getStypeId());
				signerItemView.setRefreshListener(this);
				View signItem = signerItemView.buildItemView(this, enforcementRecord.getReportDate(), enforcementRecord.getCreatedBy(), enforcementRecord.getUnitCode(),i, enforcementRecord, false
				, enforcementRecord.getTimeStamp(), documentId,1, enforcementRecord.getTypeName());
				layoutSignReview.addView(signItem);
				reviewerIds.add(enforcementRecord.getEndDate());
			}
		} else {
			
			reviewSignArrowIcon.setImageDrawable(getResources()
					.getDrawable(R.drawable.ic_cong_black_03));
		}
	}
	
	/**
	 * Adds up the measured heights of all adapter rows plus one divider per item. Example: three
	 * rows of 40 px with a 2 px divider give 120 + 2 × 3 = 126. The caller sets this as the
	 * ListView's height, so every row shows at once.
	 */
	private int measureListHeight(ListView  listView) {
		ListAdapter adapter = listView.getAdapter();
	    int count = adapter.getCount();
	    int height = 0;
	    	
	    for (int i = 0; i < count; i++) {
	        View childView = adapter.getView(i, null, listView);	
	        childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));	  
	        height += childView.getMeasuredHeight();
	    }
	    height += (listView.getDividerHeight() * listView.getCount());
	    return  height;
	}

	/**
	 * With no network it posts RejectRefreshTask after 200 ms and sends nothing. Otherwise it
	 * sends request 11111 with docId, isGetAll "10" and, when favourites exist, a listStaff array.
	 * Each UserProfile getter is mapped to one staff key, for example subtitle to employeeId and
	 * phone to email. A JSONException while building skips the request.
	 */
	private void loadStaffList(String docId){
		ArrayList<UserProfile> favourites = VofficeUtils.getFavoUsers(this);
		if(!VofficeUtils.isNetworkConnected(activity)){
			Handler hd = new Handler();
			hd.postDelayed(new RejectRefreshTask(this), 200);
			return;
		}else {
			ApiRequest req = new ApiRequest();
			req.setRequestCode(requestCodeSign);
			Map<String, Object> map =  new HashMap<String, Object>();
			try {
				if (favourites != null) {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < favourites.size(); i++) {
						JSONObject obj = new JSONObject();
						obj.put("employeeId", favourites.get(i).getSubtitle());
						obj.put("orgName", favourites.get(i).getName());
						obj.put("sysOrganizationId", favourites.get(i).getCode());
						obj.put("displayName", favourites.get(i).getFullName());
						obj.put("employeeCode", favourites.get(i).getUrl());
						obj.put("mobilePhone", favourites.get(i).getNote());
						obj.put("email", favourites.get(i).getPhone());
						jsonArray.put(obj);
					}
					map.put("listStaff", jsonArray);
				}
				map.put("docId", docId);
				map.put("isGetAll", "10");
				req.execute(activity, map, "DocumentAction.getListStaffReceiveFromDoc", this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}
	
	/**
	 * Builds the loading dialog once and keeps it in loadingDialog; later calls return at once. It
	 * is not shown here; showLoading and hideLoading show and dismiss it, and it cannot be
	 * cancelled.
	 */
	private void showLoadingDialog(){
		if (loadingDialog != null) {
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptView = layoutInflater.inflate(R.layout.loading_view, null);
		loadingDialog = new Dialog(this, R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(promptView);
		TextView title = (TextView) promptView.findViewById(R.id.title_progress);
		title.setText(getResources().getString(R.string.TEXT_LOADING));
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new RejectCancelListener2(this));
		loadingDialog.setOnKeyListener(new RejectDialogKeyListener(this));	
	
	}

	/**
	 * Request 2045180 is sent to onFileMainResponse, which parses and binds the whole screen;
	 * ResultParser builds the parameters from textId.
	 */
	final void loadTextDetail(String textId){
		ResultParser parser = new ResultParser();
		ApiRequest req = new ApiRequest();
		req.setRequestCode(2045180);
		Map<String,Object> obj = parser.buildListParamsMap(textId);
		req.execute(this, obj, "textAction.getTextDetail", this);
	}

	/**
	 * getJSONArray throws when "fileMainSign" is missing, and onFileMainResponse then skips
	 * bindFileMainSign. The name falls back to fileName, the path to filePath, and the id to
	 * fileAttachmentId. mainFileName ends up with the last element's name. lFilePage, lFileSize
	 * and storage are copied only while the field still reads as an empty string.
	 */
	private List<Attachment> parseFileMainSign(JSONObject attachObject) throws JSONException{
		JSONArray attachArray = attachObject.getJSONArray("fileMainSign");
		List<Attachment> attachments = new ArrayList<Attachment>();
		if(attachArray != null && attachArray.length()>0){
			for (int n = 0; n < attachArray.length(); n++) {
				JSONObject obj = attachArray.getJSONObject(n);
				Attachment attachment = new Attachment();
				if (obj.has("name") && !obj.getString("name").equals("null") ) {
					attachment.setFileName(obj.getString("name"));
					mainFileName = obj.getString("name");
				}else{
					attachment.setFileName("");
					mainFileName = "";
				}
				if (attachment.getFileName().equals("") && obj.has("fileName")) {
					attachment.setFileName(obj.getString("fileName"));
					mainFileName = obj.getString("fileName");
				}
				if (obj.has("path") && !obj.getString("path").equals("null") ) {
					attachment.setPath(obj.getString("path"));
				}else{
					attachment.setPath("");
				}
				if (attachment.getPath().equals("") && obj.has("filePath")) {
					attachment.setPath(obj.getString("filePath"));
				}
				if(attachment.getPath().length()>0 && attachment.getPath().contains("_en_cm.pdf"))
				{
					hasEnglishCmFile = true;
				}
				if (obj.has("attachId") && !obj.getString("attachId").equals("null") ) {
					attachment.setThumbnail(obj.getString("attachId"));
				}else{
					attachment.setThumbnail("");
				}
				if (attachment.getThumbnail().equals("") && obj.has("fileAttachmentId")) {
					attachment.setThumbnail(obj.getString("fileAttachmentId"));
				}
				if(obj.has("filePathOld") && obj.getString("filePathOld").length()>0){
					attachment.setDownloaded(true);
					oldFilePaths.add(attachment.getThumbnail());
				}else{
					attachment.setDownloaded(false);
				}
				attachment.setPrivate(privateFlag);
				if (attachment.getDownloadUrl().equals("") && obj.has("lFilePage")) {
					attachment.setDownloadUrl(obj.getString("lFilePage"));
				}
				if (attachment.getSize().equals("") && obj.has("lFileSize")) {
					attachment.setSize(obj.getString("lFileSize"));
				}
				if (attachment.getHash().equals("") && obj.has("storage")) {
					attachment.setHash(obj.getString("storage"));
				}
				attachment.setDescription(textId);
				attachments.add(attachment);
			}
		}
		return attachments;
	}
	
	/**
	 * Besides building the record, it sets stateCode, textId and documentKey, and for a document
	 * it starts loadStaffList. A null object returns null; otherwise it returns a one-element list
	 * holding the same record stored in documentInfo. The literal "null" becomes "" for each
	 * field.
	 */
	private List<DocumentRecord> parseDocumentInfo(JSONObject object) throws JSONException{
		List<DocumentRecord> records = new ArrayList<DocumentRecord>();
			documentInfo = new DocumentRecord();
			if (object == null) return null;
			documentInfo = new DocumentRecord();
			if (object.has("state")) {
				if(object.getString("state").equals("null")){
					documentInfo.setState("");
				}else{
					documentInfo.setState(object.getString("state"));
					stateCode = object.getString("state");
				}
			}
			
			if (object.has("textId")) {
				if(object.getString("textId").equals("null")){
					documentInfo.setTextId("");
				}else{
					documentInfo.setTextId(object.getString("textId"));
					textId = object.getString("textId");
				}
			}
			if (object.has("officePublishedName")) {
				if(object.getString("officePublishedName").equals("null")){
					documentInfo.setOfficePublishedName("");
				}else{
					documentInfo.setOfficePublishedName(object.getString("officePublishedName"));
				}
			}
			if (object.has("officePublishedId")) {
				if(object.getString("officePublishedId").equals("null")){
					documentInfo.setDeadline("");
				}else{
					documentInfo.setDeadline(object.getString("officePublishedId"));
				}
			}
			// When present, promulgatingDepart replaces officePublishedName as is, without the
			// "null" check.
			if (object.has("promulgatingDepart")) {
				documentInfo.setOfficePublishedName(object.getString("promulgatingDepart"));
			}
			if (object.has("areaId")) {
				if(object.getString("areaId").equals("null")){
					documentInfo.setAreaId("");
				}else{
					documentInfo.setAreaId(object.getString("areaId"));
				}
			}
			if (object.has("departSentSignId")) {
				if(object.getString("departSentSignId").equals("null")){
					documentInfo.setOfficeSenderId("");
				}else{
					documentInfo.setOfficeSenderId(object.getString("departSentSignId"));
				}
			}
			if (object.has("officeSender")) {
				if(object.getString("officeSender").equals("null")){
					documentInfo.setOfficeSender("");
				}else{
					documentInfo.setOfficeSender(object.getString("officeSender"));
				}
			}
			// departSentSign is used as the sender only when officeSender is missing or "null".
			if (documentInfo.getOfficeSender().equals("") && object.has("departSentSign")) {
				documentInfo.setOfficeSender(object.getString("departSentSign"));
			}
			if (object.has("title")) {
				if(object.getString("title").equals("null")){
					documentInfo.setTitle("");
				}else{
					documentInfo.setTitle(object.getString("title"));
				}
			}
			if (object.has("recieverPlace")) {
				if(object.getString("recieverPlace").equals("null")){
					documentInfo.setRecieverPlace("");
				}else{
					documentInfo.setRecieverPlace(object.getString("recieverPlace"));
				}
			}
			if (object.has("content")) {
				if (object.getString("content").equals("null")) {
					documentInfo.setDescription("");
				}else{
					documentInfo.setDescription(object.getString("content"));
				}
			}
			if (object.has("urgencyName")) {
				if (object.getString("urgencyName").equals("null")) {
					documentInfo.setPriorityName("");
				}else{
					documentInfo.setPriorityName(object.getString("urgencyName"));
				}
			}
			if (object.has("urgencyCode")) {
				if (object.getString("urgencyCode").equals("null")) {
					documentInfo.setPriorityId("");
				}else{
					documentInfo.setPriorityId(object.getString("urgencyCode"));
				}
			}
			if (object.has("createDate")) {
				if(object.getString("createDate").equals("null")){
					documentInfo.setCreateDate("");
				}else{
					documentInfo.setCreateDate(object.getString("createDate"));
				}
			}
			if (object.has("sendDate")) {
				if(object.getString("sendDate").equals("null")){
					documentInfo.setRegistrationCode("");
				}else{
					documentInfo.setRegistrationCode(object.getString("sendDate"));
				}
			}
			if (object.has("publishDate")) {
				if(object.getString("publishDate").equals("null")){
					documentInfo.setPublishDate("");
				}else{
					documentInfo.setPublishDate(object.getString("publishDate"));
				}
			}
			if (object.has("loginName")) {
				if(object.getString("loginName").equals("null")){
					documentInfo.setLoginName("");
				}else{
					documentInfo.setLoginName(object.getString("loginName"));
				}
			}
			if (object.has("signLevel")) {
				if(object.getString("signLevel").equals("null")){
					documentInfo.setSignLevel("");
				}else{
					documentInfo.setSignLevel(object.getString("signLevel"));
				}
			}
			if (object.has("creatorId")) {
				if(object.getString("creatorId").equals("null")){
					documentInfo.setCreatorId("");
				}else{
					documentInfo.setCreatorId(object.getString("creatorId"));
				}
			}
			if (object.has("code")) {
				if(object.getString("code").equals("null")){
					documentInfo.setCode("");
				}else{
					documentInfo.setCode(object.getString("code"));
				}
			}
			if (object.has("typeName")) {
				if(object.getString("typeName").equals("null")){
					documentInfo.setTypeName("");
				}else{
					documentInfo.setTypeName(object.getString("typeName"));
				}
			}
			if (object.has("securityName")) {
				if(object.getString("securityName").equals("null")){
					documentInfo.setSTypeName("");
				}else{
					documentInfo.setSTypeName(object.getString("securityName"));
				}
			}
			if (object.has("securityCode")) {
				if(object.getString("securityCode").equals("null")){
					documentInfo.setStypeId("");
				}else{
					documentInfo.setStypeId(object.getString("securityCode"));
				}
			}
			if (object.has("creator")) {
				if(object.getString("creator").equals("null")){
					documentInfo.setCreatorName("");
				}else{
					documentInfo.setCreatorName(object.getString("creator"));
				}
			}
			if (object.has("areaId")) {
				if(object.getString("areaId").equals("null")){
					documentInfo.setAreaId("");
				}else{
					documentInfo.setAreaId(object.getString("areaId"));
				}
			}
			if (object.has("areaString")) {
				if(object.getString("areaString").equals("null")){
					documentInfo.setAreaName("");
				}else{
					documentInfo.setAreaName(object.getString("areaString"));
				}
			}
			if (object.has("typeId")) {
				if(object.getString("typeId").equals("null")){
					documentInfo.setSenderName("");
				}else{
					documentInfo.setSenderName(object.getString("typeId"));
				}
			}
			if (object.has("registerNumber")) {
				if(object.getString("registerNumber").equals("null")){
					documentInfo.setRegisterNumber("");
				}else{
					documentInfo.setRegisterNumber(object.getString("registerNumber"));
				}
			}
			// A non-"null" documentId becomes documentKey and triggers the staff request. Any
			// value other than "0" or "" also raises loadTarget to 4.
			if (object.has("documentId")) {
				if(object.getString("documentId").equals("null")){
					documentInfo.setDocumentId("");
				}else{
					documentInfo.setDocumentId(object.getString("documentId"));
					documentKey = object.getString("documentId");
					if(!VofficeUtils.equalsIgnoreCase(documentKey, "0") && !VofficeUtils.equalsIgnoreCase(documentKey, "")){
						loadTarget = 4;
					}
					loadStaffList(documentKey);
				}
			}
			if (object.has("assignerComment")) {
				if(object.getString("assignerComment").equals("null")){
					documentInfo.setAssignerComment("");
				}else{
					documentInfo.setAssignerComment(object.getString("assignerComment"));
				}
			}
			if (object.has("assignerName")) {
				if(object.getString("assignerName").equals("null")){
					documentInfo.setAssignerName("");
				}else{
					documentInfo.setAssignerName(object.getString("assignerName"));
				}
			}
			if (object.has("email")) {
				if(object.getString("email").equals("null")){
					documentInfo.setEmail("");
				}else{
					documentInfo.setEmail(object.getString("email"));
				}
			}
			if (object.has("phoneNumber")) {
				if(object.getString("phoneNumber").equals("null")){
					documentInfo.setMobile("");
				}else{
					documentInfo.setMobile(object.getString("phoneNumber"));
				}
			}
			if (object.has("assignerEmail")) {
				if(object.getString("assignerEmail").equals("null")){
					documentInfo.setAssignerEmail("");
				}else{
					documentInfo.setAssignerEmail(object.getString("assignerEmail"));
				}
			}
			if (object.has("assignerMobile")) {
				if(object.getString("assignerMobile").equals("null")){
					documentInfo.setAssignerMobile("");
				}else{
					documentInfo.setAssignerMobile(object.getString("assignerMobile"));
				}
			}
			if (object.has("cancelReason")) {
				if(object.getString("cancelReason").equals("null")){
					documentInfo.setReferenceNumber("");
				}else{
					documentInfo.setReferenceNumber(object.getString("cancelReason"));
				}
			}
			// The amount is formatted as US currency and the dollar sign removed: "1234.5" becomes
			// "$1,234.50", then "1,234.50". A value that doesn't parse is shown as "0.00".
			if (object.has("moneyTranfer")) {
				if(object.getString("moneyTranfer").equals("null")){
					documentInfo.setArchiveNumber("");
				}else{
					String money = object.getString("moneyTranfer");
					NumberFormat formmat = NumberFormat.getCurrencyInstance(Locale.US);
					double d;
					try {
						d = Double.parseDouble(money);
					} catch (Exception e) {
						d=0;
						e.printStackTrace();
					}
					String number = formmat.format(d);
					number = number.replace("$", "");
					documentInfo.setArchiveNumber(number);
				}
			}
			if (object.has("unitMoneyText")) {
				if(object.getString("unitMoneyText").equals("null")){
					documentInfo.setArchiveCode("");
				}else{
					documentInfo.setArchiveCode(object.getString("unitMoneyText"));
				}
			}
			records.add(documentInfo);
		return records;
	}

	/**
	 * Only docId reaches the parameters; filter, retryCount and sizeLimit are not used. Request
	 * 15811190 is answered in onGroupResponse, and a JSONException leaves obj null while the
	 * request is still sent.
	 */
	private void loadGroupList(String docId,String filter, String  retryCount, String sizeLimit){
		showLoading();
		ApiRequest req = new ApiRequest();
		req.setRequestCode(15811190);
		DocumentApi api = new DocumentApi();
		Map<String, Object> obj = null;
		try {
			obj = api.buildDocumentParams(docId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		req.execute(this,obj,"DocumentAction.getListGroup", this);
	}

	/**
	 * Empties the personal groups before the request, so the old rows are gone while request
	 * 20451803 runs; onPersonalGroupResponse refills them.
	 */
	private void loadPersonalGroupReceivers(){
		showLoading();
		commentGroups.clear();
		commentAdapter.notifyDataSetChanged();
		ApiRequest req = new ApiRequest();
		req.setRequestCode(20451803);
		Map<String, Object> map =  new HashMap<String, Object>();
		map.put(DocumentParams.documentIdKey, documentKey);
		req.execute(this, map, "DocumentAction.getListReceivedPersonalGroup", this);
	}
	/**
	 * Any parse error ends the loop and returns the recipients parsed so far. The send date comes
	 * from the lower-case revc date key and falls back to DocumentParams.receiveDateKey.
	 * receiverName goes to both title and fullName.
	 */
	protected List<RecipientItem> parseReceiverGroups(String groupString){
		List<RecipientItem> recipients = new ArrayList<RecipientItem>();
		try {
			JSONArray jsar = new JSONArray(groupString);
			for (int i = 0; i < jsar.length(); i++) {
				RecipientItem recipient = new RecipientItem();
				JSONObject obj = jsar.getJSONObject(i);
				if (obj.has(DocumentParams.receiverIdKey)) {
					recipient.setAddress(obj.getString(DocumentParams.receiverIdKey));
				}else{
					recipient.setAddress("");
				}
				if (obj.has(DocumentParams.revcDateLowerKey)) {
					recipient.setSendDate(obj.getString(DocumentParams.revcDateLowerKey));
				}else{
					recipient.setSendDate("");
				}
				if (recipient.getSendDate().equals("")) {
					if (obj.has(DocumentParams.receiveDateKey)) {
						recipient.setSendDate(obj.getString(DocumentParams.receiveDateKey));
					}else{
						recipient.setSendDate("");
					}
				}
				if (obj.has("receiverName")) {
					recipient.setTitle(obj.getString("receiverName"));
				}else{
					recipient.setTitle("");
				}
				if (obj.has("receiverEmail")) {
					recipient.setEmail(obj.getString("receiverEmail"));
				}else{
					recipient.setEmail("");
				}
				if (obj.has("receiverGroupName")) {
					recipient.setGroup(obj.getString("receiverGroupName"));
				}else{
					recipient.setGroup("");
				}
				if (obj.has("receiverMobile")) {
					recipient.setMobile(obj.getString("receiverMobile"));
				}else{
					recipient.setMobile("");
				}
				if (obj.has("receiverName")) {
					recipient.setFullName(obj.getString("receiverName"));
				}else{
					recipient.setFullName("");
				}
				if (obj.has(DocumentParams.commentContentKey)) {
					recipient.setComment(obj.getString(DocumentParams.commentContentKey));
				}else{
					recipient.setComment("");
				}
				recipients.add(recipient);
			}
		} catch (Exception e) { e.printStackTrace();
		}
		return recipients;
	}
	/**
	 * Registers this activity as ListenerHolder.primaryListener, which onDestroy clears. It finds
	 * every view, creates the parallel lists, and builds the adapters over their backing lists. It
	 * runs from onCreate after rejectInfo and documentId are set, because the adapters receive
	 * documentId and initRejectSection reads rejectInfo.
	 */
	public void initViews() {
		ListenerHolder.primaryListener = this;
		layoutCreator = (RelativeLayout) findViewById(R.id.layout_creator);
		layoutCreator.setVisibility(View.GONE);
		mailIcon = (ImageView) findViewById(R.id.img_mail);
		mailIcon.setOnClickListener(this);
		smsIcon = (ImageView) findViewById(R.id.img_sms);
		smsIcon.setOnClickListener(this);
		mobileIcon = (ImageView) findViewById(R.id.img_mobile);
		mobileIcon.setOnClickListener(this);
		
		mailSignIcon = (ImageView) findViewById(R.id.img_mail_sign_flash);
		mailSignIcon.setOnClickListener(this);
		mobileSignIcon = (ImageView) findViewById(R.id.img_mobile_sign_flash);
		mobileSignIcon.setOnClickListener(this);
		smsSignIcon = (ImageView) findViewById(R.id.img_sms_sign_flash);
		smsSignIcon.setOnClickListener(this);
		
		backIcon = (ImageView) findViewById(R.id.ic_back);
		backIcon.setOnClickListener(this);
		
		documentTitleText = (TextView) findViewById(R.id.tvDetailVanBanKy);
		attachArrowIcon = (ImageView) findViewById(R.id.imgLeft_File_Dinh_Kem_Ky);
		infoArrowIcon = (ImageView) findViewById(R.id.imgLeft_Thong_Tin_Van_Ban);
		mainSignArrowIcon = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Chinh);
		reviewSignArrowIcon = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Ra_Soat);
		urgentSignArrowIcon = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Nhay);
		
		fileSignTitleText = (TextView) findViewById(R.id.tv_file_sign);
		fileSignTitleText.setVisibility(View.GONE);
	  	
		attachCountText = (TextView) findViewById(R.id.tv_File_Dinh_Kem_Ky);
		submitterCountText = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Chinh);
		reviewCountText = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Ra_Soat);
		urgentSignCountText = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Nhay);
		
		statusText = (TextView) findViewById(R.id.sellador_status);
		statusText.setVisibility(View.GONE);
		statusText1 = (TextView) findViewById(R.id.sellador_status1);
		statusText1.setVisibility(View.GONE);
		statusText2 = (TextView) findViewById(R.id.sellador_status2);
		statusText2.setVisibility(View.GONE);
		
		infoText = (TextView) findViewById(R.id.tv_inforSign);
		assignerCommentText = (TextView)findViewById(R.id.tvshowAssignerComment);
		
		assignerNameText = (TextView) findViewById(R.id.sellador_itemdetail_assignername);
		assignerCommentFlashText = (TextView) findViewById(R.id.documetSign_assignerComment_flash_sign);
		
		signKeys = new ArrayList<String>();
		attachSignList= (LinearLayout) findViewById(R.id.ll_sellador_listattacksign);
		attachList= (LinearLayout) findViewById(R.id.ll_sellador_listattach);
		layoutFileAttachTop = (RelativeLayout) findViewById(R.id.layout_file_dinh_kem_top);
		layoutInfoTop = (RelativeLayout) findViewById(R.id.layout_Thong_Tin_Van_Ban_Top);
		layoutSignMainTop = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_Chinh_Top);
		layoutSignReviewTop = (RelativeLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top);
		layoutSignUrgentTop = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_Nhay_Top);
		
		layoutInfo= (LinearLayout) findViewById(R.id.layout_Thong_Tin_Van_Ban);
		layoutSignMain= (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Chinh);
		layoutSignReview= (LinearLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
		layoutSignUrgent= (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Nhay);
		assignSignFlashLayout = (RelativeLayout) findViewById(R.id.layout_assign_sign_flash);
		
		layoutSignIssuedTop = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_ban_hanh_top);
		issuedArrowIcon = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Ban_hanh);
		enactCountText = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Ban_hanh);
		issuedSignLayout = (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Ban_hanh);
		
		seeAllIcon = (ImageView) findViewById(R.id.img_see_all);
		
		// The parallel lists are created only here; resetState later empties them, and the bind
		// methods append to them.
		fileNames = new ArrayList<String>();
		fileSizes = new ArrayList<String>();
		filePaths = new ArrayList<String>();
		fileAttachIds = new ArrayList<String>();
		submitterIds = new ArrayList<String>();
		reviewerIds = new ArrayList<String>();
		initialIds = new ArrayList<String>();
		fileIds = new ArrayList<String>();
		pageCounts = new ArrayList<Integer>();
		if(urgentSignList == null){
			urgentSignList = new ArrayList<EnforcementRecord>();
		}
		if(submitterList == null){
			submitterList = new ArrayList<EnforcementRecord>();
		}
		if(reviewerList == null){
			reviewerList = new ArrayList<EnforcementRecord>();
		}
		if(enactList == null){
			enactList = new ArrayList<EnforcementRecord>();
		}
		
		userViewAllText = (TextView) findViewById(R.id.tv_user_received_viewall);
		userViewAllText.setVisibility(View.GONE);
		groupViewAllText = (TextView) findViewById(R.id.tv_group_received_viewall);
		groupViewAllText.setVisibility(View.GONE);
		groupUserCountText = (TextView) findViewById(R.id.tv_listdepart_count_group_user);
		userCountText = (TextView) findViewById(R.id.tv_listuser_count);
		departCountText = (TextView) findViewById(R.id.tv_listdepart_count);
		departReceivedIcon = (ImageView) findViewById(R.id.img_state_listdepart_received);
		userReceivedIcon = (ImageView) findViewById(R.id.img_state_listuser_received);
		departGroupUserIcon = (ImageView) findViewById(R.id.img_state_listdepart_group_user_received);
		cancelReasonText = (TextView) findViewById(R.id.tvCancelReason);
		
		// The receiver adapters are created only when missing and hold references to these lists.
		// The handlers therefore clear and refill the lists in place and only call
		// notifyDataSetChanged.
		if(staffInfo2List == null){
			staffInfo2List = new ArrayList<StaffInfo2>();
		}
		if(userSendAdapter2 == null){
			userSendAdapter2 = new UserSendAdapter2(this, 0, staffInfo2List, documentId);
		}
		if(groupReceivers == null){
			groupReceivers = new ArrayList<Recipient>();
		}
		if(groupAdapter == null){
			groupAdapter = new RecipientAdapter(groupReceivers, this);
		}
		if(recipientItems == null){
			recipientItems = new ArrayList<RecipientItem>();
		}
		if(recipientAdapter == null){
			recipientAdapter = new RecipientListAdapter(recipientItems, this, 0, documentId,false,false);
		}
		if(commentGroups == null){
			commentGroups = new ArrayList<CommentGroup>();
		}
		if(commentAdapter == null){
			commentAdapter = new RecipientCommentAdapter(commentGroups, this);
		}
		if(staffInfoList == null){
			staffInfoList = new ArrayList<StaffInfo>();
		}
		if(userSendAdapter == null){
			userSendAdapter = new UserSendAdapter(activity, 0, staffInfoList, documentId);
		}
		
		departReceivedLayout = (ExpandableLayout) findViewById(R.id.ll_listdepart_received);
		departReceivedLayout.t(new RejectExpandListener3(this));
		userReceivedLayout = (ExpandableLayout) findViewById(R.id.ll_listuser_received);
		userReceivedLayout.t(new RejectExpandListener(this));
		departGroupUserLayout = (ExpandableLayout) findViewById(R.id.ll_listdepart_group_user_received);
		departGroupUserLayout.t(new RejectExpandListener2(this));
		groupReceivedListView = (ListView) findViewById(R.id.lv_group_received);
		groupReceivedListView.setAdapter(groupAdapter);
		groupReceivedListView.setOnItemClickListener(new RejectItemClickListener(this));
		
		userSendListView = (LinearListView) findViewById(R.id.lv_user_send);
		userSendListView.setAdapter(recipientAdapter);
		userSendListView.setOnItemClickListener(new RejectItemClickListener2(this));
		
		groupUserListView = (ListView) findViewById(R.id.lv_group_user_received);
		groupUserListView.setAdapter(commentAdapter);
		groupUserListView.setOnItemClickListener(new RejectListItemClickListener(this));
		
		attachFollowDocCount = (TextView) findViewById(R.id.tv_attachfolowdoc_count) ;
		if(attachFolowItems == null){
			attachFolowItems = new ArrayList<DocumentDetailInfo>();
		}
		attachFolowListView  = (LinearListView) findViewById(R.id.lv_file_attack_folowdoc);
		if(attachFolowAdapter == null){
			attachFolowAdapter= new DocumentListAdapter(attachFolowItems, this);
		}
		attachFolowListView.setAdapter(attachFolowAdapter);
		attachFollowDocIcon = (ImageView) findViewById(R.id.img_state_fileattachfolowdoc);
		attachFollowDocLayout = (ExpandableLayout) findViewById(R.id.ll_listattachfolowdoc);
		attachFollowDocLayout.t(new RejectSectionExpandIconListener(this));
		
		
		rejectTitleText = (TextView) findViewById(R.id.title_text_rejecrt);
		if(rejectItems == null){
			rejectItems = new ArrayList<DocumentRejectItem>();
		}
		rejectListView = (LinearListView) findViewById(R.id.lv_text_reject);
		if(rejectAdapter == null){
			rejectAdapter = new RejectDocumentAdapter(this, rejectItems);
		}
		rejectListView.setAdapter(rejectAdapter);
		
		rejectListIcon = (ImageView) findViewById(R.id.img_state_text_reject);
		rejectListLayout = (ExpandableLayout) findViewById(R.id.ll_list_text_reject);
		// The earlier-rejections section starts hidden, and bindRejectBefore keeps it hidden.
		rejectListLayout.setVisibility(View.GONE);
		rejectListLayout.t(new RejectSecondSectionExpandIconListener(this));
		
		initRejectSection();
	}
	/**
	 * A missing employeeId gives id 0. "sex" equal to "1" gives the male string, and any other
	 * non-"null" value the female one.
	 */
	public ArrayList<StaffRecord> parseStaffList(Context context, JSONArray jsar) throws JSONException{
		ArrayList<StaffRecord> staffRecords = new ArrayList<StaffRecord>();
		for (int i = 0; i < jsar.length(); i++) {
			JSONObject obj = jsar.getJSONObject(i);
			StaffRecord record = new StaffRecord();
			if (!obj.has("employeeId")) {
				record.setId(0);
			} else {
				record.setId(obj.getInt("employeeId"));
			}
			if (obj.has("displayName") && !obj.getString("displayName").equals("null") ) {
				record.setFullName(obj.getString("displayName"));
			} else {
				record.setFullName("");
			}
			if (obj.has("email") && !obj.getString("email").equals("null") ) {
				record.setEmail(obj.getString("email"));
			} else {
				record.setEmail("");
			}
			if (obj.has("position") && !obj.getString("position").equals("null") ) {
				record.setPosition(obj.getString("position"));
			} else {
				record.setPosition("");
			}
			if (obj.has("mobilePhone") && !obj.getString("mobilePhone").equals("null") ) {
				record.setMobile(obj.getString("mobilePhone"));
			} else {
				record.setMobile("");
			}
			if (obj.has("orgName") && !obj.getString("orgName").equals("null") ) {
			record.setOrgName(obj.getString("orgName"));
			} else {
				record.setOrgName("");
			}
			// getInt throws on a non-numeric sysOrganizationId, which ends the whole parse;
			// onStaffResponse catches it and staffList stays the empty list it assigned first.
			if (obj.has("sysOrganizationId") && !obj.getString("sysOrganizationId").equals("null") ) {
				record.setGroupId(obj.getInt("sysOrganizationId"));
			} else {
				record.setGroupId(0);
			}
			if (obj.has("loginname") && !obj.getString("loginname").equals("null") ) {
				record.setGroupName(obj.getString("loginname"));
			} else {
				record.setGroupName("");
			}
			if (obj.has("sex") && !obj.getString("sex").equals("null") ) {
				record.setGender(context.getString(obj.getString("sex").equals("1") ? R.string.male : R.string.female));
			} else {
				record.setGender("");
			}
			if (obj.has("birthDay") && !obj.getString("birthDay").equals("null") ) {
				record.setBirthDay(obj.getString("birthDay"));
			} else {
				record.setBirthDay("");
			}
			if (obj.has("pathName") && !obj.getString("pathName").equals("null") ) {
				record.setPath(obj.getString("pathName"));
			}else{
				record.setPath("");
			}
			if (obj.has("employeeCode") && !obj.getString("employeeCode").equals("null") ) {
				record.setEmployeeCode(obj.getString("employeeCode"));
			}else{
				record.setEmployeeCode("");
			}
			staffRecords.add(record);
		}
		return staffRecords;
	}

	/**
	 * Runs only when no reload popup is up and the screen is in the foreground. dialogShown is set
	 * here, so later calls do nothing until it is cleared. RejectRunnable is posted 800 ms after
	 * timerDone is reset.
	 */
	public void showReloadPopup(String itemMessage) {

		if (!dialogShown && isForeground) {
			timerDone = false;
			Handler hd = new Handler();
			hd.postDelayed(new RejectRunnable(this), 800);

			dialogShown = true;
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View promptView = layoutInflater.inflate(R.layout.popup_setting_sign_confirm, null);
			final Dialog reloadDialog = new Dialog(this, R.style.MyDialogTheme);
			reloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			reloadDialog.setContentView(promptView);
			reloadDialog.setCancelable(false);

			// The dialog takes half the screen width in landscape and 90% in portrait: 1920 px
			// wide gives 960, and 1080 px wide gives 972. The height wraps its content.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int behavedWidth = metrics.widthPixels;
			int behavedHeight = metrics.heightPixels;
			int width;
			if (behavedWidth > behavedHeight) {
				width = (behavedWidth * 50) / 100;
			} else {
				width = (behavedWidth * 90) / 100;
			}
			reloadDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
			reloadDialog.show();

			TextView message = (TextView) promptView.findViewById(R.id.tile);
			message.setText(itemMessage);
			TextView cancelItem = (TextView) promptView.findViewById(R.id.tv_close);
			cancelItem.setText(getResources().getString(R.string.btn_close));
			TextView closeClickButton = (TextView) promptView.findViewById(R.id.tv_confirm);
			cancelItem.setOnClickListener(new RejectCloseListener(this, reloadDialog));
			closeClickButton.setText(getResources().getString(R.string.title_reload));
			closeClickButton.setOnClickListener(new RejectConfirmListener(this, reloadDialog));
		}
	}
	/**
	 * The width is always 90% of the screen. The height is 50% in portrait and 90% in landscape: a
	 * 1920 px tall portrait screen gives (1920 × 50) / 100 = 960. The progress bar starts visible
	 * and the empty text hidden, until onGroupUserResponse updates them.
	 */
	public void showGroupUserDialog(String groupName, String documentId){
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int behavedWidth = metrics.widthPixels;
		int behavedHeight = metrics.heightPixels;
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = 0, height = 0;
		if (display.getWidth() < display.getHeight()) {
			width = (behavedWidth * 90) / 100;
			height = (behavedHeight * 50);
		} else {
			width = (behavedWidth * 90) / 100;
			height = (behavedHeight * 90);
		}
		height = height/100;
		
		if (receiverDialog != null) {
			receiverDialog = null;
		}
		receiverDialog = new Dialog(activity, R.style.MyDialogTheme);
		receiverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View promptView = layoutInflater.inflate(R.layout.layout_dialog_user_send_group, null);
		
		TextView title = (TextView) promptView.findViewById(R.id.tv_title_dialog_list_user);
		title.setText(groupName.toUpperCase());
		
		loadingProgress = (ProgressBar) promptView.findViewById(R.id.pr_loaddingUserInGroup);
		loadingProgress.setVisibility(View.VISIBLE);
		noUserInGroupText = (TextView) promptView.findViewById(R.id.no_user_in_group);
		noUserInGroupText.setVisibility(View.GONE);
		receiverDialog.setContentView(promptView);
		receiverDialog.setCancelable(true);

		ListView listView = (ListView) promptView.findViewById(R.id.lv_userSend_in_Group);
		listView.setAdapter(userSendAdapter);
		receiverDialog.show();
		receiverDialog.getWindow().setLayout(width, height);
		receiverDialog.getWindow().setGravity(Gravity.CENTER);
		receiverDialog.setOnCancelListener(new RejectCancelListener(this));
		receiverDialog.setOnDismissListener(new RejectDismissListener(this));
				
	}
	/**
	 * Shows the dialog only if showLoadingDialog has built it and the screen is in the foreground.
	 */
	public void showLoading(){
		if(loadingDialog != null && isForeground) loadingDialog.show();
	}
	public void hideLoading(){
		if(loadingDialog != null) loadingDialog.dismiss();
	}
	/**
	 * Does nothing for a temporary selection. Otherwise at least one selected id opens
	 * SignSelectDialogs with the originator list, and none shows document_sign_arlert_choose_user.
	 */
	@Override
	public void onFilterApplied(com.weltania.model.StaffInfo selection, List<Long> selectedIds, List<String> originatorList,
			List<Long> ownerIds, Boolean temporaryOnly, Boolean reload) {
		if(!temporaryOnly){
			boolean isOwnerSelect = (selectedIds != null && selectedIds.size()>0) ? true :false;
			if(isOwnerSelect){
				SignSelectDialogs.show(this, this, this, originatorList);
			}else {
				showToast(getResources().getString(R.string.document_sign_arlert_choose_user));
			}
		}
	}
	/**
	 * Closes this screen and broadcasts "Reload_List_Sign" so a receiver of that action can
	 * refresh its list.
	 */
	@Override
	public void onToggled(boolean visibility) {
		finish();
		Intent intent = new Intent("Reload_List_Sign");
		sendBroadcast(intent);
	}
	@Override
	public void onEnabled(String user, boolean temporary) {	}
	@Override
	public void onDisabled(String user, boolean temporary) { }
	@Override
	public void onChecked(String user, boolean temporary) {	}
	@Override
	public void onUnchecked(String user, boolean temporary) { }
	/**
	 * Any confirmation reloads the whole detail through resetState.
	 */
	@Override
	public void onConfirmed(int typeFlag, String state, boolean forwarded, boolean finishAfter,int categoryPositon) {
		resetState();
	}

	@Override
	public void onStateChanged(boolean checked) {
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onSelected(String item, boolean temporary) {
	}

	/**
	 * A response other than 200 shows the reload popup with the server body, or alert_connect when
	 * the body is empty, and binds nothing. An unparsable body returns without binding and leaves
	 * the loading state as it is.
	 */
	void onFileMainResponse(ApiResponse response) {
		if (response.getStatusCode() != 200) {
			expandedOnLoad = false;
			String message = null;
			if (response.getBody() != null && response.getBody().length() > 0) {
				message = response.getBody();
			}else {
				message = getResources().getString(R.string.alert_connect);
			}
			showReloadPopup(message);
			return;
		}
		if (oldFilePaths != null) {
			oldFilePaths.clear();
		}else{
			oldFilePaths = new ArrayList<String>();
		}
		JSONObject rejectSignObject = null;
		try {
			rejectSignObject = new JSONObject(response.getBody());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (rejectSignObject == null) return;
		
		try {
			// This has to come first: it sets textId for the file parsers, documentInfo for the
			// attachment and signer binds, and stateCode and documentKey for the receiver block at
			// the end.
			List<DocumentRecord> recordsInfo = parseDocumentInfo(rejectSignObject);
			bindDocumentInfo(recordsInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Each section is parsed and bound in its own try, so a missing or malformed key skips
		// only that section.
		try {
			List<Attachment> attachmentsSign = parseFileMainSign(rejectSignObject);
			bindFileMainSign(attachmentsSign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			bindFileAttachFromSign(rejectSignObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			List<DocumentDetailInfo> detailsList = parseAttachFromDoc(rejectSignObject);
			bindAttachFromDoc(detailsList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			List<DocumentRejectItem> rejectBeforeItems = parseRejectBefore(rejectSignObject);
			bindRejectBefore(rejectBeforeItems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		try {
			// Parsing submitters also binds the enact section as a side effect; the signer rows
			// read the shared signer lists, which each bind empties and refills in place.
			List<EnforcementRecord> resultList = parseSigners(rejectSignObject,"listSubmitter");
			bindSignListSubmitter(resultList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		try {
			List<EnforcementRecord> reviewers = parseSigners(rejectSignObject,"listReviewer");
			bindSignListReviewer(reviewers);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		try {
			List<EnforcementRecord> initialSigners = parseSigners(rejectSignObject,"listInnitialSigner");
			bindSignListInitial(initialSigners);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		// "see all" only makes sense with more than one file
		if (fileNames.size() > 1) {
			seeAllIcon.setVisibility(View.VISIBLE);
		} else {
			seeAllIcon.setVisibility(View.GONE);
			
		}
		
		// Hides the loading dialog only when every counted response has already come in; otherwise
		// the later receiver responses do it.
		if (loadCount == loadTarget) hideLoading();
		bindClickListeners();
		expandedOnLoad = false;
		// Only states "3" and "4" show the three receiver sections. With a real documentKey they
		// start three requests keyed by GlobalInfo.userId, or vof2UserId when userId is empty.
		// Otherwise the three count labels show the current list sizes.
		if(VofficeUtils.equalsIgnoreCase(stateCode, "3") || VofficeUtils.equalsIgnoreCase(stateCode, "4")){
			departReceivedLayout.setVisibility(View.VISIBLE);
			userReceivedLayout.setVisibility(View.VISIBLE);
			departGroupUserLayout.setVisibility(View.VISIBLE);
			if(!VofficeUtils.equalsIgnoreCase(documentKey, "0") && !VofficeUtils.equalsIgnoreCase(documentKey, "")){
				loadPersonalGroupReceivers();
				if(GlobalInfo.userId != null && GlobalInfo.userId.length() > 0){
					loadReceiverGroupsAsync(documentKey, GlobalInfo.userId,Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));
					loadGroupList(documentKey, GlobalInfo.userId, Integer.toString(GlobalInfo.retryCount), Integer.toString(GlobalInfo.fileSizeLimit));
				}else {
					loadReceiverGroupsAsync(documentKey,GlobalInfo.vof2UserId,Integer.toString(GlobalInfo.retryCount),Integer.toString(GlobalInfo.fileSizeLimit));
					loadGroupList(documentKey,GlobalInfo.vof2UserId,Integer.toString(GlobalInfo.retryCount),Integer.toString(GlobalInfo.fileSizeLimit));
				}
			}else{
				groupUserCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(commentGroups.size())));
				userCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(recipientItems.size())));
				departCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(groupReceivers.size())));
			}
		}
	
	}

	/**
	 * Only a 200 response replaces staffList. A parse failure also dismisses DialogUtils' progress
	 * dialog.
	 */
	void onStaffResponse(ApiResponse response) {
		JSONArray jsonArray;

		if (response.getStatusCode() == 200) {
			staffList = new ArrayList<StaffRecord>();
			try {
				jsonArray = new JSONArray(response.getBody());
				staffList = parseStaffList(this, jsonArray);
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtils.dismissProgress();
			}
		}
	}

	/**
	 * Counts toward loadTarget even when the call fails. On success it refills the group list and
	 * sets the ListView height to the sum of its rows, so every row shows without the list's own
	 * scrolling.
	 */
	void onGroupResponse(ApiResponse response ){
		loadCount++;
		if (loadCount == loadTarget) hideLoading();
		if(response.getStatusCode() != 200){
			DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
			return;
		}
		groupReceivers.clear();
		groupReceivers.addAll(parseReceiverGroupsOfText(response.getBody()));
		groupAdapter.notifyDataSetChanged();
		LayoutParams params = groupReceivedListView.getLayoutParams();
		params.height = measureListHeight(groupReceivedListView);
		groupReceivedListView.setLayoutParams(params);
		departCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(groupReceivers.size())));
	}
	/**
	 * Counts toward loadTarget like the other receiver responses. If the body doesn't parse,
	 * groupsList stays null and the exception from parseGroupArray is caught, leaving the group
	 * list empty with a count of 0.
	 */
	void onPersonalGroupResponse(ApiResponse response){						
		loadCount++;
		if (loadCount == loadTarget) hideLoading();
		if(response.getStatusCode() != 200){
			DialogUtils.showError(response.getStatusCode(), response.getBody(), this);
		}else {
			JSONArray groupsList = null;
			try {
				groupsList = new JSONArray(response.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommentGroup currItem = new CommentGroup();
			commentGroups.clear();
			try {
				commentGroups.addAll(currItem.parseGroupArray(groupsList));
			} catch (Exception e) {
				e.printStackTrace();
			}	
			groupUserCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(commentGroups.size())));
			commentAdapter.notifyDataSetChanged();
			LayoutParams params = groupUserListView.getLayoutParams();
			params.height = measureListHeight(groupUserListView);
			groupUserListView.setLayoutParams(params);
		}
		groupUserLoading = false;
		if (!groupLoadDone) hideLoading();
	}

	/**
	 * A failed choice is ignored. A successful one can show the message in a delayed dialog with a
	 * close button, then reloads the detail.
	 */
	@Override
	public void onChoiceMade(int code, String message, boolean success, boolean showMessage) {
		if (!success) {
			return;
		}
		if (showMessage) {
			Activity current = activity;
			DelayedDialogHelper.showTitledMessageDelayed(current, message, current.getResources().getString(R.string.btn_close));
		}
		resetState();
	}

	/**
	 * Updates the progress and empty-text views held by DocumentDetailDialogs, which
	 * loadReceiversOfGroup's dialog shows. An empty result makes the no-user text visible.
	 */
	void onUserReceiveResponse(ApiResponse response) {
		hideLoading();
		if (response.getStatusCode() != 200) {
			DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
			DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
		} else{
			JSONArray jsar = null;
			try {
				jsar = new JSONArray(response.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StaffInfo2 staffInfo2 = new StaffInfo2();
			staffInfo2List.clear();
			try {

				staffInfo2List.addAll(staffInfo2.parseStaffArray(jsar));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			userSendAdapter2.notifyDataSetChanged();
			DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
			if (staffInfo2List.size() ==0) {
				DocumentDetailDialogs.noUserText.setVisibility(View.VISIBLE);
			}
		}

		userLoading = false;
	}

	/**
	 * Uses loadingProgress and noUserInGroupText from showGroupUserDialog, so it depends on
	 * loadPersonalGroupUsers having opened that dialog before sending the request. staffLoading
	 * and userLoading are cleared on success and on failure.
	 */
	void onGroupUserResponse(ApiResponse response) {
		hideLoading();
		if (response.getStatusCode() != 200) {
			loadingProgress.setVisibility(View.GONE);
			DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
		} else {
			JSONArray jsar = null;
			try {
				jsar = new JSONArray(response.getBody());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StaffInfo staffInfo = new StaffInfo();
			staffInfoList.clear();
			try {
				staffInfoList.addAll(staffInfo.parseFromArray(jsar));
			} catch (Exception e) {
				e.printStackTrace();
			}

			userSendAdapter.notifyDataSetChanged();
			loadingProgress.setVisibility(View.GONE);
			if (staffInfoList.size() == 0) {
				noUserInGroupText.setVisibility(View.VISIBLE);
			}
		}

		userLoading = false;
		staffLoading = false;
	}

	
	
	@Override
	protected void onActivityResult(int requestCode,
									int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
	}

	/**
	 * Each section header works the same way. A collapsed section is measured at its natural
	 * height and animated open from 0; an open one animates from its current height down to 0. The
	 * arrow icon changes only when that height is above 0.
	 */
	@Override
	public void onClick(View v) {
		ValueAnimator valueAnimator;
		switch (v.getId()) {
		case R.id.layout_file_dinh_kem_top:
			if (!fileExpanded) {
				int widthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				attachList.measure(widthSpec, heightSpec);

				valueAnimator = ValueAnimator.ofInt(0,
						attachList.getMeasuredHeight());
				valueAnimator
						.addUpdateListener(new RejectHeightAnimatorListener(
								this));
				valueAnimator.start();
				fileExpanded = true;
				if (attachList.getMeasuredHeight() > 0) {
					attachArrowIcon
							.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.ic_tru_black_06));
				}
			} else {
				int finalHeight = attachList.getHeight();
				valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
				valueAnimator
						.addUpdateListener(new RejectHeightAnimatorAlt(
								this));
				valueAnimator.start();
				fileExpanded = false;
				if (finalHeight > 0) {
					attachArrowIcon
							.setImageDrawable(getResources().getDrawable(
									R.drawable.ic_cong_black_03));
				}
			}
			break;
		case R.id.layout_Thong_Tin_Van_Ban_Top:
			if (!infoExpanded) {
				int widthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				layoutInfo.measure(widthSpec, heightSpec);

				valueAnimator = ValueAnimator.ofInt(0,
						layoutInfo.getMeasuredHeight());
				valueAnimator
						.addUpdateListener(new RejectHeightAnimatorAlt2(
								this));
				valueAnimator.start();
				infoExpanded = true;
				if (layoutInfo.getMeasuredHeight() > 0) {
					infoArrowIcon
							.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.ic_tru_black_06));
				}
			} else {
				int finalHeight = layoutInfo.getHeight();
				valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
				valueAnimator
						.addUpdateListener(new RejectViewHeightAnimator(
								this));
				valueAnimator.start();
				infoExpanded = false;
				if (finalHeight > 0) {
					infoArrowIcon
							.setImageDrawable(getResources().getDrawable(
									R.drawable.ic_cong_black_03));
				}
			}
			break;
		case R.id.layout_Danh_Sach_Ky_Chinh_Top:
			if (!signMainExpanded) {
				int widthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				layoutSignMain.measure(widthSpec, heightSpec);

				valueAnimator = ValueAnimator.ofInt(0,
						layoutSignMain.getMeasuredHeight());
				valueAnimator
						.addUpdateListener(new RejectHeaderHeightAnimator(
								this));
				valueAnimator.start();
				signMainExpanded = true;
				layoutSignMain.requestFocus();
				if (layoutSignMain.getMeasuredHeight() > 0) {
					mainSignArrowIcon
							.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.ic_tru_black_06));
				}
			} else {
				int finalHeight = layoutSignMain.getHeight();
				valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
				valueAnimator
						.addUpdateListener(new RejectBodyHeightAnimator(
								this));
				valueAnimator.start();
				signMainExpanded = false;
				if (finalHeight > 0) {
					mainSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
				}
			}
			break;
		case R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top:
			if (!signReviewExpanded) {
				int widthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				layoutSignReview.measure(widthSpec, heightSpec);

				valueAnimator = ValueAnimator.ofInt(0,
						layoutSignReview.getMeasuredHeight());
				valueAnimator
						.addUpdateListener(new RejectLowerHeightAnimator(
								this));
				valueAnimator.start();
				signReviewExpanded = true;
				if (layoutSignReview.getMeasuredHeight() > 0) {
					reviewSignArrowIcon
							.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.ic_tru_black_06));
				}
			} else {
				int finalHeight = layoutSignReview.getHeight();
				valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
				valueAnimator
						.addUpdateListener(new RejectHeaderAnimator(
								this));
				valueAnimator.start();
				signReviewExpanded = false;
				if (finalHeight > 0) {
					reviewSignArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
				}
			}
			break;
		case R.id.layout_Danh_Sach_Ky_Nhay_Top:
			// The initial-signer header reacts only when there are initial signers, and it
			// switches to the expanded icon without checking the measured height.
			if (urgentSignList != null && urgentSignList.size()>0) {
				if (!signUrgentExpanded) {
					int widthSpec = MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED);
					int heightSpec = MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED);
					layoutSignUrgent.measure(widthSpec, heightSpec);

					valueAnimator = ValueAnimator.ofInt(0,
							layoutSignUrgent.getMeasuredHeight());
					valueAnimator.addUpdateListener(new RejectBodyAnimator(
							this));
					valueAnimator.start();
					signUrgentExpanded = true;
					
					urgentSignArrowIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.ic_tru_black_06));

				} else {
					int finalHeight = layoutSignUrgent.getHeight();
					valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
					valueAnimator.addUpdateListener(new RejectFooterAnimator(
							this));
					valueAnimator.start();
					signUrgentExpanded = false;
					
					if (finalHeight > 0) {
						urgentSignArrowIcon.setImageDrawable(getResources()
								.getDrawable(R.drawable.ic_cong_black_03));
					}
				}
			}
			break;
		
		case R.id.layout_Danh_Sach_Ky_ban_hanh_top:
			if (!issuedExpanded) {
				int widthSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int heightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				issuedSignLayout.measure(widthSpec, heightSpec);

				valueAnimator = ValueAnimator.ofInt(0,
						issuedSignLayout.getMeasuredHeight());
				valueAnimator
				.addUpdateListener(new RejectAttachmentHeightAnimator(
						this));
				valueAnimator.start();
				issuedExpanded = true;
				issuedSignLayout.requestFocus();
				if (issuedSignLayout.getMeasuredHeight() > 0) {
					issuedArrowIcon
					.setImageDrawable(getResources()
							.getDrawable(
									R.drawable.ic_tru_black_06));
				}
			} else {
				int finalHeight = issuedSignLayout.getHeight();
				valueAnimator = ValueAnimator.ofInt(finalHeight, 0);
				valueAnimator
				.addUpdateListener(new RejectFooterHeightAnimator(
						this));
				valueAnimator.start();
				issuedExpanded = false;
				if (finalHeight > 0) {
					issuedArrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
				}
			}
			break;
			// The see-all icon is only visible when more than one file was bound.
			case R.id.img_see_all:
				showLogoutPopup();
				break;
			case R.id.ic_back:
				onBackPressed();
				break;
			// The mail, call and sms actions use the document's own contact fields or the
			// assigner's, both read from currentSigner.
			case R.id.img_mail:
				String email = currentSigner.getEmail();
				VofficeUtils.sendEmail(this, email,documentId, 1);
				break;
			case R.id.img_mail_sign_flash:
				String assignerEmail = currentSigner.getAssignerEmail();
				VofficeUtils.sendEmail(this, assignerEmail,documentId, 1);
				break;
			case R.id.img_mobile:
				String phoneNumber = currentSigner.getMobile();
				VofficeUtils.callPhone(this, phoneNumber);
				break;
			case R.id.img_mobile_sign_flash:
				String assignerPhoneNumber = currentSigner.getAssignerMobile();
				VofficeUtils.callPhone(this, assignerPhoneNumber);
				break;
			case R.id.img_sms:
				String phoneNumberSms = currentSigner.getMobile();
				VofficeUtils.sendSms(this, phoneNumberSms);
				break;
			case R.id.img_sms_sign_flash:
				String assignerPhoneNumberSms = currentSigner.getAssignerMobile();
				VofficeUtils.sendSms(this, assignerPhoneNumberSms);
				break;
			// Tapping the creator line or the assigner name searches employees by the matching
			// email.
			case R.id.sellador_status2:
				String userMail = currentSigner.getEmail();
				VofficeUtils.searchEmployees(this, userMail);
				break;
			case R.id.sellador_itemdetail_assignername:
				if (currentSigner.getAssignerEmail() != null) {
					String userEmail = currentSigner.getAssignerEmail();
					VofficeUtils.searchEmployees(this, userEmail);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Applies the app locale again and resizes the popups opened from this screen.
	 * DocumentDetailDialogs gets true for portrait and false for landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(DocumentRejectDetailActivity.this);
		AttachFilePopup.resize(activity);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			DocumentDetailDialogs.setDialogLayout(activity, false);
		} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			DocumentDetailDialogs.setDialogLayout(activity, true);
		}
		SignSelectDialogs.resizeDialog(DocumentRejectDetailActivity.this);
		DepartTreePopup.resizeDialog(DocumentRejectDetailActivity.this);
	}

	/**
	 * The order matters. activity must be set before initViews builds the adapters, and rejectInfo
	 * must be read before initViews, because initRejectSection uses it. The text_EmptyValue
	 * defaults are what bindDocumentInfo compares against. resetState comes last and starts the
	 * first load.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		activity = this;
		VofficeUtils.setAppLocale(this);
		if (Build.VERSION.SDK_INT >= 23) {
			canDrawOverlays = Settings.canDrawOverlays(this);
		}
		setContentView(R.layout.layout_activity_detail_van_ban_tuchoi);
		intentExtras = getIntent().getExtras();
		userKey =  GlobalInfo.vof2UserId;
		// Requires a "rejectObj" extra. Its docCode becomes textId, the key of the detail request,
		// and its user becomes documentId, the shown id.
		rejectInfo = (DocumentRejectItem) intentExtras.getSerializable("rejectObj");
		textId = rejectInfo.getDocCode();
		documentId = rejectInfo.getUser();
		assignerComment = getResources().getString(R.string.text_EmptyValue);
		assignerName = getResources().getString(R.string.text_EmptyValue);
		showLoadingDialog();
		initViews();
		resetState();
		isCreated = true;
	}

	/**
	 * Clears the statics set while the screen was alive: the primary listener, the English file
	 * flag, staffList and isCreated.
	 */
	@Override
	protected void onDestroy() {
		if (reloadReceiver != null) {
			unregisterReceiver(reloadReceiver);
			reloadReceiver = null;
		}
		
		if (ListenerHolder.primaryListener != null) {
			ListenerHolder.primaryListener = null;
		}

		hasEnglishCmFile = false;
		staffList = null;

		isCreated = false;
		super.onDestroy();
	}
	/**
	 * Returns true, so a long press on any view bound to this listener counts as handled; only the
	 * see-all icon shows the description toast.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(v.getId()==R.id.img_see_all){
			VofficeUtils.showToastAboveView(this, getResources().getString(R.string.description_button_see_all), v);
		}
		return true;
	}


	/**
	 * Clears LoginActivity's deep-link fields once this screen is showing, and resets
	 * reloadPending.
	 */
	@Override
	protected void onResume() {
		isForeground = true;
		if (LoginActivity.fromDeepLink) {
			LoginActivity.fromDeepLink = false;
			LoginActivity.linkId = "";
			LoginActivity.linkType = "";
		}
		reloadPending = false;
		super.onResume();
	}
	@Override
	public void onStart() {
		super.onStart();
		isForeground = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		isForeground = false;
	}

	/**
	 * Counts toward loadTarget even when the call fails. On success it replaces the individual
	 * receivers and updates the user count label.
	 */
	void onReceiverGroupResponse(ApiResponse response ){
		loadCount++;
		if (loadCount == loadTarget) hideLoading();
		if(response.getStatusCode() != 200){
			DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
			return;
		}
		recipientItems.clear();
		recipientItems.addAll(parseReceiverGroups(response.getBody()));
		recipientAdapter.notifyDataSetChanged();
		userCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(recipientItems.size())));
		
	}
	
	/**
	 * Hides the loading dialog for every response, then sends each request code to its handler: 24
	 * received staff, 11111 staff list, 2045180 text detail, 15811189 receivers, 15811190 groups,
	 * 20451800 personal-group users, 20451803 personal groups. Unknown codes are ignored.
	 */
	@Override
	public void onResultReceived(int code, ApiResponse response) {
		hideLoading();
		switch (code) {
			case 24:
				onUserReceiveResponse(response);
				break;
			case 11111:
				onStaffResponse(response);
				break;
			case 2045180:
				onFileMainResponse(response);
				break;
			case 15811189:
				onReceiverGroupResponse(response);
				break;
			case 15811190:
				onGroupResponse(response);
				break;
			case 20451800:
				onGroupUserResponse(response);
				break;
			case 20451803:
				onPersonalGroupResponse(response);
				break;
			default:
				break;
		}
	}
	/**
	 * Any parse error ends the loop and returns the groups parsed so far. The receive date goes
	 * into email and the document id into position, the two fields loadReceiversOfGroup sends back
	 * as group ids. receiverGroupId2 goes into department.
	 */
	protected List<Recipient> parseReceiverGroupsOfText(String groupString){
		List<Recipient> recipientsList = new ArrayList<Recipient>();
		try {
			JSONArray jsar = new JSONArray(groupString);
			for (int i = 0; i < jsar.length(); i++) {
				Recipient recipient = new Recipient();
				JSONObject obj = jsar.getJSONObject(i);
				if (obj.has("receiverGroupName")) {
					recipient.setName(obj.getString("receiverGroupName"));
				}else{
					recipient.setName("");
				}
				if (obj.has(DocumentParams.receiveDateKey)) {
					recipient.setEmail(obj.getString(DocumentParams.receiveDateKey));
				}else{
					recipient.setEmail("");
				}
				if (obj.has(DocumentParams.receiverGroupIdKey)) {
					recipient.setRole(obj.getString(DocumentParams.receiverGroupIdKey));
				}else{
					recipient.setRole("");
				}
				if (obj.has(DocumentParams.documentIdKey)) {
					recipient.setPosition(obj.getString(DocumentParams.documentIdKey));
				}else{
					recipient.setPosition("");
				}
				if (obj.has(DocumentParams.commentContentKey)) {
					recipient.setComment(obj.getString(DocumentParams.commentContentKey));
				}else{
					recipient.setComment("");
				}
				if (obj.has("receiverGroupId2")) {
					recipient.setDepartment(obj.getString("receiverGroupId2"));
				}else{
					recipient.setDepartment("");
				}
				recipientsList.add(recipient);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recipientsList;
	}
}
