package com.jalrolix.voffice.sellador.detail;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.weltania.model.DocumentItem;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.w.g.a.a.ApiRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Chi tiết một bản ghi duyệt văn bản
 */
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener,
		FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

	DocumentItem documentInfo;
	String currentFilter = "0";

	boolean canSign = true;
	private boolean canApproveBeforeDeadline = false;
	private boolean canReject = false;
	private boolean canEdit = false;
	private boolean canDelete = false;
	private boolean canProcess = false;
	private boolean isFileLoaded = false;
	private String documentId = "0";
	private String currentSubTypeId = "";

	private int approvalMode;
	public static int signMode;
	CountUpPopup loadingDialog;
	private TextView countText, subtitleText;
	String commentText = "";
	Dialog errorDialog;
	private Dialog progressDialog, commentDialog;
	private ListView groupListView, groupUserListView;
	private RecipientCommentAdapter attachAdapter;
	private UserSendAdapter documentAdapter;
	private RecipientAdapter fileAdapter;
	private RelativeLayout actionLayout;
	private RelativeLayout headerLayout;
	RelativeLayout contentLayout;
	List<Recipient> documentItems;
	List<CommentGroup> attachmentItems2;
	ArrayList<String> selectedItems, commentItems;
	ArrayList<String> signerNames;
	ArrayList<String> reviewerNames;
	ArrayList<String> approverNames;
	private List<String> itemNames;

	private List<String> documentIds;
	private List<String> flashSignRoles;
	private List<String> codeList;
	private ImageView backIcon, closeIcon, attachIcon, reviewIcon, enactIcon, expandAttachIcon, expandReviewIcon;
	private ImageView cancelIcon;
	ImageView completeIcon, deleteIcon, editIcon;
	private ExpandableLayout attachExpandLayout, reviewExpandLayout;

	boolean mCanSign2; // hien thi button ky
	private boolean isMarked;
	private Bundle savedInstanceState;
	ListenerEditText mCommentEditText;
	private ProgressBar progressBar;
	EditText commentInput2;
	TextView signerText;
	Dialog dialog;
	Activity activity;
	String signRole, commentResult;
	boolean canEdit2;
	private boolean isLocal;
	LinearLayout signerLayout, assignLayout, processLayout;
	boolean isProcessing = false;
	String confirmFlag;
	ArrayList<Integer> selectedPositions;
	static boolean isActive;
	TextView commentHintView;
	ImageView signIcon;
	ApiRequest signRequest;

	public void uncheckVoteOptions() {
		if (tvAccep != null) {
			tvAccep.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvNotAccep != null) {
			tvNotAccep.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvOther != null) {
			tvOther.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvNocomment != null) {
			tvNocomment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
	}

		@Override
		public void onStateChanged(boolean flc) {
			// A state change for the document whose sign id is recorded marks it as status "1"
			// before the icons are recomputed, so the sign icon disappears.
			if (flc && VofficeUtils.isSignId(this, documentInfo.getSenderId())) {
				documentInfo.setContent("1");
			}
			refreshSignState();
		}

	/**
	 * Resets all selection and recipient lists before recomputing icon state, then reloads the
	 * detail; the lists must already be created, as clear() is called on each without a null
	 * check.
	 */
	public void refreshSignState(){
		// Clearing the busy flag here lets a new sign action start after any callback that
		// refreshes state.
		isProcessing = false;
		signerNames.clear();
		selectedItems.clear();
		reviewerNames.clear();
		approverNames.clear();
		codeList.clear();
		documentIds.clear();
		flashSignRoles.clear();
		canEdit2 = false;
		commentItems.clear();
		selectedPositions.clear();

		String pendingStatus = documentInfo.getContent();
		signRole = documentInfo.getSenderName();
		approvalMode = GlobalInfo.pendingCount;

		// Filter "1" is chosen when the role is "3" and the status is "0", "3" or "5"; role "2"
		// with status "0" selects "0"; any other combination leaves the previous filter unchanged.
		if ((VofficeUtils.equalsIgnoreCase2(pendingStatus, "0") || VofficeUtils.equalsIgnoreCase2(pendingStatus, "3") || VofficeUtils.equalsIgnoreCase2(pendingStatus, "5")) && VofficeUtils.equalsIgnoreCase2(signRole, "3")) {
			currentFilter = "1";
		} else if (VofficeUtils.equalsIgnoreCase2(pendingStatus, "0") && VofficeUtils.equalsIgnoreCase2(signRole, "2")) {
			currentFilter = "0";
		}

		// When GlobalInfo.pendingCount is 1 and signMode is 0, only role "3" with status "0" may
		// sign and the cancel icon is always hidden; outside that mode role "3" may also sign at
		// status "3" or "5" and gets the cancel icon with the sign icon.
		if (approvalMode == 1 && signMode == 0){
			if ((VofficeUtils.equalsIgnoreCase2(signRole, "3"))) {
				if ((VofficeUtils.equalsIgnoreCase2(pendingStatus, "0"))) {
					mCanSign2 = true;
					signIcon.setVisibility(View.VISIBLE);
				} else {
					mCanSign2 = false;
					signIcon.setVisibility(View.GONE);
				}
				cancelIcon.setVisibility(View.GONE);
			}else{
				mCanSign2 = false;
				signIcon.setVisibility(View.GONE);
			}
			cancelIcon.setVisibility(View.GONE);
		} else if ((VofficeUtils.equalsIgnoreCase2(signRole, "3"))) {
			if ((VofficeUtils.equalsIgnoreCase2(pendingStatus, "0") || VofficeUtils.equalsIgnoreCase2(pendingStatus, "3") || VofficeUtils.equalsIgnoreCase2(pendingStatus, "5"))) {
				mCanSign2 = true;
				signIcon.setVisibility(View.VISIBLE);
				cancelIcon.setVisibility(View.VISIBLE);
			} else {
				mCanSign2 = false;
				signIcon.setVisibility(View.GONE);
				cancelIcon.setVisibility(View.GONE);
			}
		}else if ((VofficeUtils.equalsIgnoreCase2(signRole, "2"))) {
			if (VofficeUtils.equalsIgnoreCase2(pendingStatus, "0")) {
				mCanSign2 = true;
				signIcon.setVisibility(View.VISIBLE);
			} else {
				mCanSign2 = false;
				signIcon.setVisibility(View.GONE);
			}
			// For role "2" the cancel icon depends only on the item count being exactly 1,
			// independent of whether signing is allowed.
			if(documentInfo.getCount()==1){
				cancelIcon.setVisibility(View.VISIBLE);
			}else{
				cancelIcon.setVisibility(View.GONE);
			}
		} else {
			signIcon.setVisibility(View.GONE);
			cancelIcon.setVisibility(View.GONE);
			mCanSign2 = false;
		}

		// These overrides run after the role checks so they win: a pending sign id for this
		// document, a pinned item, or a completed item always hides the cancel icon, and
		// completion hides every icon.
		if (VofficeUtils.isSignIdFlag(this) && VofficeUtils.isSignId(this, documentInfo.getSenderId()) ){
			cancelIcon.setVisibility(View.GONE);
		}
		if(documentInfo.isPinned()){
			cancelIcon.setVisibility(View.GONE);
		}
		if(documentInfo.isCompleted()){
			hideAllIcons();
		}
		loadDocumentDetail(documentInfo.getSenderId());
	}

	public void showSignDialog() {
		if(isFinishing()) {
			return;
		}
		// Cancel any earlier sign dialog first so only one instance with its listeners and the
		// shared commentInput2 field exists.
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}

		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.layout_dialog_ky, null);
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);// tra lai su kien dismist khi click ra ngoai dialog

		Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		Button closeButton = (Button) dialogView.findViewById(R.id.btn_close);
		TextView titleText = (TextView) dialogView.findViewById(R.id.document_sign_title);
		signerText = (TextView) dialogView.findViewById(R.id.idcountlengthconten);
		LinearLayout ll_SendSMSReviewDoc = (LinearLayout) dialogView.findViewById(R.id.ll_sendSMSDocument);

		LinearLayout ll_text_mark_sync = (LinearLayout) dialogView.findViewById(R.id.ll_text_mark_sync);

		if (GlobalInfo.taskNote.length() > 0) {
			ll_text_mark_sync.setVisibility(View.VISIBLE);
		} else {
			ll_text_mark_sync.setVisibility(View.GONE);
		}
		imbt_checkSendSMSReviewDoc = (ImageButton) dialogView.findViewById(R.id.imbt_sendSMSReviewDoc);
		tv_sendmesseage = (TextView) dialogView.findViewById(R.id.tv_sendmesseage);
		imbt_checkSendSMSReviewDoc.setOnClickListener(new CheckToggleListener(this));
		tv_sendmesseage.setOnClickListener(new CheckToggleClickListener(this));
		btnTextMarkSync = (ImageButton) dialogView.findViewById(R.id.imbt_text_mark_sync);
		subtitleText = (TextView) dialogView.findViewById(R.id.tv_text_mark_sync);
		// The mark-sync checkbox starts checked only for local documents, and canEnact mirrors
		// that initial state.
		if(isLocal) {
			canEnact = true;
			btnTextMarkSync.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
		} else {
			canEnact = false;
			btnTextMarkSync.setImageResource(R.drawable.ic_uncheck);
		}
		// Once the document is marked the checkbox is hidden and cannot be toggled; the label
		// switches to the already-marked text.
		if(!isMarked) {
			btnTextMarkSync.setOnClickListener(new SignCheckToggleListener(this));
			subtitleText.setOnClickListener(new SignCheckToggleListenerAlt(this));
		} else {
			btnTextMarkSync.setVisibility(View.INVISIBLE);
			subtitleText.setText(getResources().getString(R.string.type_text_mark_sync_title_dadanhdau));
		}
		ImageButton imb_text_mark_sync_info = (ImageButton) dialogView.findViewById(R.id.imbt_text_mark_sync_info);
		imb_text_mark_sync_info.setOnClickListener(new SyncMarkClickListener(this));

		commentInput2 = (EditText) dialogView.findViewById(R.id.document_sign_note);

		if (GlobalInfo.password != null && GlobalInfo.password.length() > 0){
			// The draft comment is stored per user and document under a key built from
			// GlobalInfo.password when it is non-empty, otherwise from GlobalInfo.docTitle, plus
			// the sender id and the suffix "COMMENT"; the counter line below must use the same key
			// or it will disagree with the restored text.
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.password + documentInfo.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			// The counter shows the characters still allowed out of 2000, computed from the saved
			// draft rather than the text field; a 150-character draft shows "(1850)".
			signerText.setText("(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.password + documentInfo.getSenderId() + "COMMENT", "").length()) + ")");
		}else{
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.docTitle + documentInfo.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			signerText.setText( "(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.docTitle + documentInfo.getSenderId() + "COMMENT", "").length()) + ")");
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		ScrollView scrollView = (ScrollView)dialogView.findViewById(com.artifex.mupdfdemo.R.id.scrollView);
		scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
		closeButton.setOnClickListener(new NetworkTask(this));

		cancelButton.setOnClickListener(new RejectSubmitClickListener(this));
		// click vao button gui
		okButton.setOnClickListener(new SignClickListener(this));
		TextView tvSelectTemplate = (TextView) dialogView.findViewById(R.id.tvSelectTemplate);

		commentHintView = (TextView) dialogView.findViewById(R.id.tvSaveComment);
		commentHintView.setVisibility(View.GONE);
		// The dismiss listener is attached after show(), so a dismissal during show() itself would
		// not reach it.
		dialog.show();
		dialog.setOnDismissListener(new ActivityDismissListener(this));
		CommentTextWatcher textWatcher = new CommentTextWatcher(this);
		commentInput2.addTextChangedListener(textWatcher);
		commentHintView.setOnClickListener(new SignItemActionClickListener(this));

		tvSelectTemplate.setOnClickListener(new OpenCommentTemplateClickListener(this));

		// In the pendingCount 1, signMode 0 mode the dialog becomes a review: the SMS option is
		// shown and the button and title use the approval wording.
		if(GlobalInfo.pendingCount == 1 && signMode == 0){
			ll_SendSMSReviewDoc.setVisibility(View.VISIBLE);
			okButton.setText(getResources().getString(R.string.document_sign_approval_title));
			titleText.setText(getResources().getString(R.string.title_document_review));
		}else{
			ll_SendSMSReviewDoc.setVisibility(View.GONE);
		}
	}

	ImageButton btnTextMarkSync;

	private TextView tv_sendmesseage; ImageButton imbt_checkSendSMSReviewDoc;
	boolean canEnact = false;

	@Override
	public void onSelected(String message, boolean isPasswordSuccess) {
		// The loading popup is kept open after dismiss and any in-flight sign request is cancelled
		// so a late response cannot act after this result.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog.setKeepOpen(true);
			if(signRequest!=null){
				signRequest.cancel(true);
				signRequest = null;
			}
		}

		if(isPasswordSuccess) {
			sendAfterSignBroadcast(1, message, true,  false, VofficeUtils.getSignLevel());

			// Only when the result belongs to the document recorded as being signed is the local
			// item moved to status "1" and role "3" and the other screen notified; the recorded id
			// is cleared in every branch.
			if (VofficeUtils.isSignId(this, documentInfo.getSenderId())) {
				signIcon.setVisibility(View.GONE);
				documentInfo.setContent("1");
				documentInfo.setSenderName("3");
				DelayedDialogHelper.dismiss();
				StateListener stateListener = ListenerHolder.secondaryListener;
				if (stateListener != null) {
					stateListener.onStateChanged(true);
				}
				refreshSignState();
			}

			VofficeUtils.clearSignId(this);
		} else {
			sendAfterSignBroadcast(1, message, false,  false, VofficeUtils.getSignLevel());
			VofficeUtils.clearSignId(this);
			DelayedDialogHelper.dismiss();
		}

		dismissSignDialog();
		isProcessing = false;
	}

	@Override
	public void onDismissed() {
		syncFavouriteList();
	}

	@Override
	public void onUnchecked(String message, boolean isPasswordSuccess) {
		// Mirror of onSelected for the reverse action (-1); dismissSignDialog runs twice on
		// success, which is harmless because dismiss on a hidden dialog has no effect.
		if (isPasswordSuccess) {
			sendAfterSignBroadcast(-1, message, true, false, VofficeUtils.getSignLevel());
			dismissSignDialog();
			if (VofficeUtils.isSignId(this, documentInfo.getSenderId())) {
				documentInfo.setContent("1");
				DelayedDialogHelper.dismiss();
				StateListener stateListener = ListenerHolder.secondaryListener;
				if (stateListener != null) {
					stateListener.onStateChanged(true);
				}
				VofficeUtils.clearSignId(this);
				refreshSignState();
			} else
				VofficeUtils.clearSignId(this);
		} else {
			sendAfterSignBroadcast(-1, message, false, false, VofficeUtils.getSignLevel());
			VofficeUtils.clearSignId(this);
		}
		dismissSignDialog();
		isProcessing = false;
	}

	@Override
	public void onConfirmed(int process, String message, boolean isPasswordSuccess, boolean isAnnotation, int signLevel) {
		refreshSignState();
	}

	TextView tvAccep, tvNotAccep, tvOther, tvNocomment;

	/**
	 * confirmFlag is set to "1" whenever the vote dialog opens; the first option is pre-selected
	 * through performClick so its listener sets the initial state.
	 */
	public void showCommentDialog() {
		if (commentDialog != null) {
			commentDialog.cancel();
			commentDialog = null;
		}
		confirmFlag = "1";
		commentDialog = new Dialog(this, R.style.MyDialogTheme);
		commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.layout_dialog_bophieu, null);
		commentDialog.setContentView(dialogView);
		commentDialog.setCancelable(true);// tra lai su kien dismist khi click ra ngoai dialog

		tvAccep = (TextView) commentDialog.findViewById(R.id.tvAccep);
		tvNotAccep = (TextView) commentDialog.findViewById(R.id.tvNotAccep);
		tvOther = (TextView) commentDialog.findViewById(R.id.tvOther);
		tvNocomment = (TextView) commentDialog.findViewById(R.id.tvNocomment);
		tvAccep.setOnClickListener(new SignOptionOneClickListener(this));
		tvNotAccep.setOnClickListener(new SignOptionTwoClickListener(this));
		tvNocomment.setOnClickListener(new SignOptionThreeClickListener(this));
		tvOther.setOnClickListener(new CheckIconClickListener(this));
		tvAccep.performClick();
		Button okBtn = (Button) dialogView.findViewById(R.id.btn_ok);
		Button closeButton = (Button) dialogView.findViewById(R.id.btn_close);
		TextView titleText = (TextView) dialogView.findViewById(R.id.document_sign_title);
		signerText = (TextView) dialogView.findViewById(R.id.idcountlengthconten);

		commentInput2 = (EditText) dialogView.findViewById(R.id.document_sign_note);
		if (GlobalInfo.password != null && GlobalInfo.password.length() > 0){
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.password + documentInfo.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			// Same 2000-character budget as the sign dialog, again derived from the stored draft,
			// so the count is only correct until the watcher updates it.
			signerText.setText("(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.password + documentInfo.getSenderId() + "COMMENT", "").length()) + ")");
		}else{
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.docTitle + documentInfo.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			signerText.setText( "(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.docTitle + documentInfo.getSenderId() + "COMMENT", "").length()) + ")");
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		ScrollView scrollView = (ScrollView)dialogView.findViewById(com.artifex.mupdfdemo.R.id.scrollView);
		scrollView.setOnTouchListener(new TouchHideKeyboardListener(this));
		// click vao button gui
		okBtn.setOnClickListener(new CommentSubmitClickListener(this));
		commentDialog.show();
		commentDialog.setOnDismissListener(new DismissListener(this));
		CommentTextWatcher2 textWatcher = new CommentTextWatcher2(this);
		commentInput2.addTextChangedListener(textWatcher);
	}

	public void showLogoutPopup(final String message) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popup_logout, null);

		final Dialog popupDialog = new Dialog(this, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		popupDialog.setContentView(popupView);
		popupDialog.setCancelable(false);
		popupDialog.show();
		TextView contentText = (TextView) popupView.findViewById(R.id.tv_message);
		TextView remove = (TextView) popupView.findViewById(R.id.tv_close);
		TextView deleteText = (TextView) popupView.findViewById(R.id.tv_confirm);

		contentText.setText(message);
		remove.setOnClickListener(new DismissDialogClickListener2(this, popupDialog));
		deleteText.setOnClickListener(new ConfirmClickListener(this, popupDialog));

		popupDialog.setOnKeyListener(new BackKeyDismissListener(this, popupDialog));
	}

	public void showOtpConfirmPopup(final String message) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popup_setting_otp_confirm, null);

		final Dialog popupDialog = new Dialog(this, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		popupDialog.setContentView(popupView);
		popupDialog.setCancelable(false);
		popupDialog.show();
		TextView deleteText = (TextView) popupView.findViewById(R.id.tv_confirm);
		TextView tile = (TextView) popupView.findViewById(R.id.tile);
		tile.setText(message);
		deleteText.setOnClickListener(new DismissDialogClickListener(this, popupDialog));
	}

	public void showPendingDialog() {
		// The error dialog is shown only while the activity is flagged active, to avoid showing a
		// window from a background screen.
		if (errorDialog != null && isActive) {
			errorDialog.show();
		}
	}

	public void dismissSignDialog() {
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
	}

	@Override
	public void onChoiceMade(int process, String message, boolean isPasswordSuccess, boolean isResult) {
		// A failed password check ends here without refreshing; a successful one with isResult
		// also shows the message with a close button.
		if(!isPasswordSuccess)
			return;
		if(isResult) {
			DelayedDialogHelper.showTitledMessageDelayed(activity, message, activity.getResources().getString(R.string.btn_close));
		}
		refreshSignState();
	}

	public void showUserGroupDialog(String dialogTitle, String moduleCode) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width;
		int height;

		Display display = activity.getWindowManager().getDefaultDisplay();

		// In portrait the group dialog takes 90% width and 50% height; in landscape 90% of both,
		// e.g. a 1080x1920 screen gives 972x960.
		if (display.getWidth() < display.getHeight()) {
			width = (metrics.widthPixels * 90) / 100;
			height = (metrics.heightPixels * 50) / 100;
		} else {
			width = (metrics.widthPixels * 90) / 100;
			height = (metrics.heightPixels * 90) / 100;
		}
		if (progressDialog != null) {
			progressDialog = null;
		}
		progressDialog = new Dialog(activity, R.style.MyDialogTheme);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.layout_dialog_user_send_group, null);
		TextView titleText = (TextView) dialogView.findViewById(R.id.tv_title_dialog_list_user);
		titleText.setText(dialogTitle.toUpperCase());
		progressBar = (ProgressBar) dialogView.findViewById(R.id.pr_loaddingUserInGroup);
		progressBar.setVisibility(View.VISIBLE);
		countText = (TextView) dialogView.findViewById(R.id.no_user_in_group);
		countText.setVisibility(View.GONE);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(true);
		final ListView listView = (ListView) dialogView.findViewById(R.id.lv_userSend_in_Group);
		listView.setAdapter(documentAdapter);
		progressDialog.show();
		// The window layout is applied after show(), since the size is set on the window the
		// dialog has created.
		progressDialog.getWindow().setLayout(width, height);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.setOnCancelListener(new ItemCancelListener(this));
		progressDialog.setOnDismissListener(new ItemDismissListener2(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// comment template picked while the sign dialog is open
		if (requestCode == 1112 && resultCode == RESULT_OK) {
			String stringExtra = data.getStringExtra("data");
			if (dialog != null && dialog.isShowing()) {
				if (commentInput2 != null) {
					commentInput2.setText(stringExtra);
					commentInput2.setSelection(stringExtra.length());
					commentHintView.setVisibility(View.GONE);
					commentResult = stringExtra;
				}
			}
		}
		// Request 66666 refreshes state first, then records the returned document id and
		// broadcasts "reload_enact_sign"; the try block keeps a missing intent from ending the
		// activity.
		if (requestCode == 66666 && resultCode == RESULT_OK) {
			refreshSignState();
			try {
				documentId = data.getStringExtra("docId");
				sendBroadcast(new Intent("reload_enact_sign"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
