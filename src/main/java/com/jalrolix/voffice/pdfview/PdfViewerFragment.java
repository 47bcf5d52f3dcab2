/*
 * Shows a PDF in a MuPDF reader view with a strip of page thumbnails, and sends the sign, review,
 * reject, card-sign and comment requests for the document on screen. The static factories store
 * the document and its options in static fields. onCreateView wires the buttons and starts
 * BackgroundLoadTask, and showPdf and renderThumbnails fill the views once a MuPDFCore is open.
 * Each server action builds a parameter map, tags an ApiRequest with a request code and sends it
 * with this fragment as listener; onResultReceived routes the reply by that code to one handler,
 * while HttpRequest replies go through onRequest and parseSoapResult to handleSoapSignResult.
 * Before a sign or reject the document id is saved with saveSignId; the handlers check it with
 * isSignId to decide whether to delete the local file and finish, or clear it on failure.
 */
package com.jalrolix.voffice.pdfview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.artifex.mupdfdemo.DoubleTabListener;
import com.artifex.mupdfdemo.DrawNoteObject;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.SingleTabListener;
import com.artifex.mupdfdemo.ZoomPageListener;
import com.weltania.model.DocumentItem;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.LifecycleListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ToggleListener;
import com.prilaria.list.Attachment;
import com.sellador.ui.ResultParser;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.fancycoverflow.FancyCoverFlow;
import com.linearlistview.LinearListView;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.SettingsHelper;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.SignInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements the listener interfaces itself, so one instance receives network
 * replies, reader taps, zoom changes, clicks and long clicks. Nearly every method reads
 * viewActivity, so onAttach must have run first.
 */
public class PdfViewerFragment extends Fragment implements RequestListener,
		SingleTabListener, DoubleTabListener, ZoomPageListener,
		ResultListener, View.OnClickListener, View.OnLongClickListener {

	/**
	 * The static fields below are written by the factory methods before the constructor runs.
	 * Every instance therefore reads the values of the most recent factory call, not of the call
	 * that created it.
	 */
	static String filePath;
	static String fileTitle;
	private static String sourceType = "";
	private static String rejectType = "";
	static DocumentItem documentInfo;
	static String savedFileName;
	/**
	 * newInstance sets this to true and newSignInstance copies it from the caller. onRequest,
	 * onResponse and the result handlers set it back to false once a reply arrives.
	 */
	static boolean isSigning;
	/**
	 * In onCreateView this decides between running updateSignButtonVisibility and simply hiding
	 * the sign button. newCardAssignInstance always sets it to false.
	 */
	private static boolean isSignable;
	/**
	 * This listener receives the outcome of every sign and reject reply. The handlers call it
	 * without a null check, so it must be assigned before any such request is sent.
	 */
	public static FlagChangeListener signResultListener;
	/**
	 * Saved together with the document id by saveSignId in both reject paths. The first two
	 * factories set it to 0.
	 */
	static int signType;
	/**
	 * Only newCardAssignInstance assigns this. The card-comment dialog, signCard and
	 * handleCardSignResult all read it, so those paths need a fragment created by that factory.
	 */
	static SignInfo signParams;

	TextView pageIndexText;
	private TextView textMarkSyncLabel;
	ImageButton sendSmsButton;
	/**
	 * Timestamp taken just before a sign request is sent. onResultReceived cases 27 and 28 log it
	 * with the reply time for listed users.
	 */
	String requestTime;
	ImageView guestSettingImage;
	ImageButton textMarkSyncButton;
	SettingsHelper settingsHelper;
	NoteResultReceiver noteResultReceiver;
	Dialog noteDialog;
	ImageView listNoteButton;
	ImageView commentButton;
	Dialog noteListDialog;
	EditText commentInput;
	NoteVisibilityReceiver noteVisibilityReceiver;
	CountUpPopup countUpPopup;
	private TextView selectTemplateView;
	TextView saveCommentButton;
	CountUpPopup cardSignPopup;
	ToggleListener toggleListener;
	private ApiTask apiTask;
	TextView noteLabel;
	private TextView readerTitle;
	LinearLayout readerBar;
	/**
	 * Started on the thread pool in onCreateView and cancelled in release.
	 */
	AsyncTask<Void, Void, Void> loadTask;
	private View loadingView;
	private RelativeLayout pdfLayout;
	Dialog commentAfterSignDialog;
	MuPDFCore pdfCore;
	private ListenerEditText commentAfterSignInput;
	MuPDFReaderView pdfReaderView;
	private String customerInfo;
	MuPDFPageAdapter pageAdapter;
	TextView saveCommentView;
	/**
	 * Thumbnails in render order, shared by reference with thumbnailAdapter. The adapter is
	 * notified after each batch and cleared in release.
	 */
	private ArrayList<Bitmap> bitmapList;
	private BitmapCoverFlowAdapter thumbnailAdapter;
	ApiRequest apiRequest;
	private ApiRequest rejectRequest;
	private ImageView signButton;
	Dialog templateDialog;
	private ImageView cancelButton;
	private ImageView emailButton;
	private ImageView rightButton;
	private String passwordValue;
	private ImageView leftButton;
	private ActionSheetDialog actionSheet;
	private ImageView cardAssignButton;
	private TextView titleLabel;
	private ImageView overlayImage;
	FancyCoverFlow coverFlow;
	private RelativeLayout pdfContainer;
	ViewPDFActivity viewActivity;
	Dialog signDialog;
	TextView charCountText;
	private TextView sendSmsText;
	boolean screenOff = false;
	boolean pageChangeGuard = false;
	boolean sendSmsChecked = false;
	boolean textMarkSyncChecked = false;
	/**
	 * True from onCreateView or onStart until onStop or release. It gates thumbnail rendering,
	 * showTemplateDialog and the dialog fallback used when overlay popups are not allowed.
	 */
	boolean isVisibleToUser = false;
	/**
	 * Tracks whether the thumbnail strip, page index and reader bar are hidden. onSingleTap
	 * toggles it and onDoubleTap only ever sets it.
	 */
	boolean isUiHidden = false;
	/**
	 * Debounce flag for onSingleTap; taps are ignored while it is true.
	 */
	boolean isTapLocked = false;
	/**
	 * Number of 20-page thumbnail chunks already handed to renderThumbnails; the one-page call
	 * made with onCreate is not counted.
	 */
	private int chunkIndex = 0;
	/**
	 * Index of the next page renderThumbnails will draw. It starts at 0 and only grows.
	 */
	int renderPage = 0;
	private BroadcastReceiver screenReceiver = null;
	boolean skipReload = false;
	boolean isViewAdded = false;
	/**
	 * Built once by initLoadingDialog. Both reject methods show it, and the result handlers
	 * dismiss it.
	 */
	public Dialog loadingDialog = null;
	String commentValue = "";
	/**
	 * The request codes below are matched by literal values in other methods. onResultReceived
	 * uses 22, 23, 27, 28, 34, 113 and 1001, and parseSoapResult uses 25 and 26. Changing a value
	 * here means changing the matching case as well.
	 */
	private final int templateRequestCode = 113;
	String savedComment = "";
	private final int dialogRequestCode = 1;
	final int rejectDocRequestCode = 22;
	final int rejectSignRequestCode = 23;
	final int signRequestCode = 25;
	final int signTextRequestCode = 26;
	final int signFlowRequestCode = 27;
	final int signTextCasRequestCode = 28;
	/**
	 * Refreshed from documentInfo.getSenderName() in updateSignButtonVisibility and sent as-is by
	 * signText.
	 */
	String signatureType = "3";
	/**
	 * Code 34 is handled by onTextMarkSyncLoaded. Code 35, used by addTextMarkSync, has no case in
	 * onResultReceived, so its reply falls to the default branch.
	 */
	private final int textMarkSyncGetCode = 34;
	private final int textMarkSyncAddCode = 35;
	/**
	 * Filled from the getTextMarkSync reply and read when showSignDialog builds its mark-sync
	 * check box.
	 */
	private boolean isMarked = false;
	private boolean isTextMarkSync = false;
	/**
	 * Below Android 6.0 onCreateView does not query Settings.canDrawOverlays, so this stays true
	 * there. When true, results are shown with AlertWindowPopup on the application context;
	 * otherwise a delayed dialog is shown, but only while the fragment is visible.
	 */
	boolean isOverlayPermitted = true;
	/**
	 * Holds the card comment last set by setCardComment or saved as a template under code 1001.
	 */
	String noteComment = "";
	final int noteRequestCode = 1001;

	public PdfViewerFragment() {
	}

	/**
	 * Handles the reply to getTextMarkSync (code 34). Only a 200 reply opens the sign dialog. A
	 * body that fails to parse still opens it with the flags left unchanged, and a missing key
	 * leaves its flag as it was. Any other status shows error -1 when offline, otherwise 404.
	 */
	private void onTextMarkSyncLoaded(ApiResponse result) {
		if (result.getStatusCode() != 200) {
			if (!VofficeUtils.isNetworkConnected(viewActivity)) {
				DialogUtils.showError(-1, "", viewActivity);
				return;
			}
			DialogUtils.showError(404, "", viewActivity);
		} else {
			try {
				JSONObject jsonObj = new JSONObject(result.getBody());
				if (jsonObj.has("isTextMarkSyncCheck")) {
					isTextMarkSync = jsonObj.getBoolean("isTextMarkSyncCheck");
				}
				if (jsonObj.has("isMark")) {
					isMarked = jsonObj.getBoolean("isMark");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			showSignDialog();
		}
	}

	/**
	 * Registers on the application context, so unregistering must use that same context, as
	 * unregisterScreenReceiver does. Called once from onCreateView.
	 */
	private void registerScreenReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		screenReceiver = new ScreenStateReceiver(this);
		viewActivity.getApplicationContext().registerReceiver(screenReceiver,
				intentFilter);
	}

	/**
	 * Handles the reply to rejectSignByVt (code 22). Quotes are stripped from the body first, so a
	 * body of "1" including its quotes compares as 1. Bodies 1 and 31 record a new content value
	 * in documentInfo and may close the viewer; any other body reports failure and leaves the
	 * viewer open.
	 */
	private void handleRejectSignByVtResult(ApiResponse result) {
		int statusCode = result.getStatusCode();
		String strMessage = result.getBody().replace("\"", "");
		if (statusCode == 200) {
			// Body 1: content becomes "1", the success text is shown, and onDisabled receives
			// true.
			if (strMessage.trim().equals("1")) {
				documentInfo.setContent("1");
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectsignsucsess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				// The viewer closes only when the id saved by saveSignId still matches this
				// document. On Android 9 and later the local file is named by savedFileName;
				// before that, by the file name of encryptedFilePath.
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				signResultListener.onDisabled(viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectsignsucsess), true);
			} else if (!strMessage.trim().equals("31")) {
				signResultListener.onDisabled(viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess), false);
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
			} else {
				// Body 31: content becomes "31" and, as on success, the listener receives true.
				documentInfo.setContent("31");
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess31);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				signResultListener.onDisabled(viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess31), true);
			}
		} else if (statusCode == 1002 || statusCode == 1003) {
			// Statuses 1002 and 1003 each pick their own text. The viewer stays open, and loading
			// is dismissed by the trailer after the if chain.
			strMessage = viewActivity.getResources().getString(statusCode == 1002
					? R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1002
					: R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);
			signResultListener.onDisabled(strMessage, false);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
		} else {
			// Any other status: the saved sign id is cleared. Loading and isSigning are reset here
			// because the return skips the shared trailer. Error -1 is shown when offline,
			// otherwise 404.
			VofficeUtils.clearSignId(viewActivity);
			dismissLoadingDialog();
			isSigning = false;
			if (!VofficeUtils.isNetworkConnected(viewActivity)) {
				DialogUtils.showError(-1, "", viewActivity);
				return;
			}
			DialogUtils.showError(404, "", viewActivity);
			return;
		}
		// Shared trailer for the 200, 1002 and 1003 paths.
		dismissLoadingDialog();
		isSigning = false;
	}

	/**
	 * Handles the reply to rejectSignDocument (code 23). The structure matches
	 * handleRejectSignByVtResult, but 200 replies report through onUnchecked. Any body other than
	 * 1 or 31 shows an empty message with false.
	 */
	private void handleRejectSignResult(ApiResponse result) {
		int statusCode = result.getStatusCode();
		String strMessage = result.getBody().replace("\"", "");
		if (statusCode == 200) {
			if (strMessage.trim().equals("1")) {
				documentInfo.setContent("1");
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectsucsess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				signResultListener.onUnchecked(viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectsucsess), true);
			} else if (strMessage.trim().equals("31")) {
				documentInfo.setContent("31");
				signResultListener.onUnchecked(viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess31), true);
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_rejectnotsucsess31);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
			} else {
				// Unrecognised body: a popup or dialog with empty text is shown, and onUnchecked
				// receives an empty string with false.
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), "");
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, "",
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onUnchecked("", false);
			}
		} else if (statusCode == 1002 || statusCode == 1003) {
			// Statuses 1002 and 1003 report through onDisabled rather than onUnchecked.
			strMessage = viewActivity.getResources().getString(statusCode == 1002
					? R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1002
					: R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);
			signResultListener.onDisabled(strMessage, false);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
		} else {
			// Other statuses: the sign id is cleared and state is reset before the early return,
			// as in the other reject handler.
			VofficeUtils.clearSignId(viewActivity);
			dismissLoadingDialog();
			isSigning = false;
			if (!VofficeUtils.isNetworkConnected(viewActivity)) {
				DialogUtils.showError(-1, "", viewActivity);
				return;
			}
			DialogUtils.showError(404, "", viewActivity);
			return;
		}
		dismissLoadingDialog();
		isSigning = false;
	}

	/**
	 * Sends the VT reject. When offline it only schedules RefreshRunnable 200 ms later
	 * and sends nothing now. Any earlier reject request still in flight is cancelled first, so
	 * only the latest response can arrive.
	 */
	final void rejectSignByVt() {
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new RefreshRunnable(this), 200L);
			return;
		}
		// The comment is read only after the network check, so an offline attempt leaves
		// commentValue unchanged.
		commentValue = commentInput.getText().toString().trim();
		loadingDialog.show();
		// Saved before sending so the reply handler can match this document with isSignId.
		VofficeUtils.saveSignId(viewActivity, documentInfo.getSenderId(), signType);
		if (rejectRequest != null) {
			rejectRequest.cancel(true);
			rejectRequest = null;
		}
		rejectRequest = new ApiRequest();
		rejectRequest.setRequestCode(rejectDocRequestCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment", commentValue);
		params.put("textId", documentInfo.getSenderId());
		// isSearchTextAll is always 0 here. iscommentFile is added only when the detail screen's
		// static hasCommentFile is true.
		params.put("isSearchTextAll", 0);
		if (SellaDorDetailItemActivity.hasCommentFile)
			params.put("iscommentFile", 1);
		rejectRequest.execute(viewActivity, params,
				"textAction.rejectSignDocByVTAction", this);
	}

	/**
	 * Sends the comment for this document, using key as the request code, so the caller's key
	 * decides which onResultReceived case handles the reply. showTemplateDialog does nothing while
	 * the fragment is not visible.
	 */
	final void updateComment(final String cmt, final int key) {
		showTemplateDialog();
		ApiRequest approverRequest = new ApiRequest();
		approverRequest.setRequestCode(key);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("textId", documentInfo.getSenderId());
		params.put("comment", cmt);

		approverRequest.execute(viewActivity, params,
				"textAction.updateDatabaseComment", this);
	}

	/**
	 * Sends Sign.SignTextByCASIM with code 28, so handleSignReviewResult handles the reply. Unlike
	 * signText, signatureType is fixed at 1, and sendSMS is "1" or "0" from sendSmsChecked. When
	 * offline, only DocumentRefreshTask is posted, 200 ms later.
	 */
	final void signReview() {
		commentValue = commentInput.getText().toString().trim();
		String smstype = sendSmsChecked ? "1" : "0";
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new DocumentRefreshTask(this), 200L);
			return;
		}
		// Cancelling the previous apiRequest keeps at most one sign request in flight. The
		// handlers cancel apiRequest again when they close the count-up popup.
		if (apiRequest != null) {
			apiRequest.cancel(true);
			apiRequest = null;
		}
		// Taken just before sending, so the logged time span covers the request.
		requestTime = VofficeUtils.getCurrentTimestamp();
		apiRequest = new ApiRequest();
		apiRequest.setRequestCode(signTextCasRequestCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment", commentValue);
		params.put("textId", documentInfo.getSenderId());
		params.put("signatureType", 1);
		params.put("sendSMS", smstype);
		params.put("title", documentInfo.getSubject());
		apiRequest.execute(viewActivity, params,
				"Sign.SignTextByCASIM", this);
	}

	/**
	 * Needs templateDialog to be built already, unlike the two methods below, which build it on
	 * demand.
	 */
	private void saveTemplate(final String enCmt) {
		templateDialog.show();
		CommentTemplate template = new CommentTemplate(enCmt, false, "");
		new TemplateRequestHelper().addTemplate(template, templateRequestCode,
				viewActivity, this, "sign");
	}

	/**
	 * Saves the sign dialog's trimmed comment as a template of kind "sign". The reply comes back
	 * with code 113; on success saveCommentView is hidden and the text is kept in savedComment.
	 */
	final void saveSignTemplate() {
		if (templateDialog == null)
			initTemplateDialog();
		templateDialog.show();
		CommentTemplate template = new CommentTemplate(commentInput.getText()
				.toString().trim(), false, "");
		new TemplateRequestHelper().addTemplate(template, templateRequestCode,
				viewActivity, this, "sign");
	}

	/**
	 * Same as saveSignTemplate, but for the card comment box and with code 1001. A successful
	 * reply hides saveCommentButton and stores the text in noteComment.
	 */
	final void saveCardTemplate() {
		if (templateDialog == null)
			initTemplateDialog();
		templateDialog.show();
		CommentTemplate template = new CommentTemplate(commentAfterSignInput
				.getText().toString().trim(), false, "");
		new TemplateRequestHelper().addTemplate(template,
				noteRequestCode, viewActivity, this, "sign");
	}

	final void showMessage(final String message) {
		DelayedDialogHelper.showMessageDelayed(viewActivity, message);
	}

	/**
	 * Opened from the comment button through onClick. The counter starts from the 2000 limit and
	 * OpinionTextWatcher updates it as the text changes. NoteSubmitClick receives both the text
	 * box and the dialog so it can read one and close the other.
	 */
	private void showCommentDialog() {
		final Dialog dialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = LayoutInflater.from(viewActivity).inflate(
				R.layout.layout_dialog_comment, null);
		dialog.setContentView(v);
		dialog.setCancelable(true);
		Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
		Button btn_close = (Button) v.findViewById(R.id.btn_close);
		EditText edcontent = (EditText) v.findViewById(R.id.edcontent);
		TextView tv_count = (TextView) v.findViewById(R.id.tv_count);
		tv_count.setText(Html.fromHtml(getResources().getString(
				R.string.opinion_title, "2000")));
		edcontent.addTextChangedListener(new OpinionTextWatcher(this, tv_count, edcontent));
		btn_ok.setOnClickListener(new NoteSubmitClick(this, edcontent, dialog));
		btn_close.setOnClickListener(new DialogCloseClick(this, dialog));
		dialog.show();
	}

	/**
	 * The dialog is 90% of the screen width in portrait and 50% in landscape, and its height wraps
	 * the content. A 1080 by 1920 portrait screen gives 1080 * 90 / 100 = 972 px; a 1920 by 1080
	 * landscape screen gives 1920 * 50 / 100 = 960 px.
	 */
	final void showCommentAfterSignDialog() {
		DisplayMetrics displayMetrics = viewActivity.getBaseContext()
				.getResources().getDisplayMetrics();

		int width = (displayMetrics.widthPixels < displayMetrics.heightPixels
				? displayMetrics.widthPixels * 90
				: displayMetrics.widthPixels * 50) / 100;

		View view = LayoutInflater.from(viewActivity).inflate(
				R.layout.layout_comment_after_sign, null);
		commentAfterSignDialog = new Dialog(viewActivity,
				R.style.MyDialogTheme);
		commentAfterSignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commentAfterSignDialog.setContentView(view);
		commentAfterSignDialog.getWindow().setLayout(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// DismissRestoreListener runs on every dismiss, including a touch outside, which is
		// allowed below.
		commentAfterSignDialog.setOnDismissListener(new DismissRestoreListener(this));
		commentAfterSignDialog.setCanceledOnTouchOutside(true);
		noteLabel = (TextView) view
				.findViewById(R.id.tv_result_daipart_assign_persion);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// A non-null sub-item list switches the dialog to the rating title and to the
		// RATING_COMMENT preference key below.
		if (signParams.getSubItems() != null) {
			tv_title.setText(viewActivity.getResources().getString(
					R.string.title_popup_rating));
		}
		commentAfterSignInput = (ListenerEditText) view
				.findViewById(R.id.ed_result_daipart_assign_persion);

		// A comment already in signParams takes precedence. Otherwise the last saved comment is
		// restored from a preference keyed by user id, full name and CARD_COMMENT or
		// RATING_COMMENT; vof2UserId stands in when userId is null or empty.
		if (signParams.getComment() != null
				&& !"".equals(signParams.getComment())) {
			commentAfterSignInput.setText(signParams.getComment());
		} else {
			if (GlobalInfo.userId != null
					&& GlobalInfo.userId.length() > 0) {
				if (signParams.getSubItems() == null)
					commentAfterSignInput.setText(VofficeUtils.getStringPref(
							viewActivity, GlobalInfo.userId
									+ signParams.getFullName()
									+ "CARD_COMMENT", ""));
				else
					commentAfterSignInput.setText(VofficeUtils.getStringPref(
							viewActivity, GlobalInfo.userId
									+ signParams.getFullName()
									+ "RATING_COMMENT", ""));
			} else {
				if (signParams.getSubItems() == null)
					commentAfterSignInput.setText(VofficeUtils.getStringPref(
							viewActivity, GlobalInfo.vof2UserId
									+ signParams.getFullName()
									+ "CARD_COMMENT", ""));
				else
					commentAfterSignInput.setText(VofficeUtils.getStringPref(
							viewActivity, GlobalInfo.vof2UserId
									+ signParams.getFullName()
									+ "RATING_COMMENT", ""));
			}
		}

		// Puts the cursor at the end. The label shows what remains of 2000 characters, so a
		// restored 120-character comment shows (1880).
		commentAfterSignInput.setSelection(commentAfterSignInput.getText()
				.toString().length());
		noteLabel.setText(viewActivity.getResources().getString(
				R.string.document_sign_label_note)
				+ " ("
				+ (2000 - commentAfterSignInput.getText().toString().length())
				+ ")");
		// SignNoteWatcher keeps that count current while typing.
		commentAfterSignInput.addTextChangedListener(new SignNoteWatcher(this));

		((TextView) view.findViewById(R.id.popup_update_cancel))
				.setOnClickListener(new DialogDismissClick3(this));
		((TextView) view.findViewById(R.id.popup_update_select))
				.setOnClickListener(new SignClickListener(this));
		selectTemplateView = (TextView) view.findViewById(R.id.tvSelectTemplate);
		saveCommentButton = (TextView) view.findViewById(R.id.tvSaveComment);
		// The save button starts hidden and is hidden again when a template save with code 1001
		// succeeds.
		saveCommentButton.setVisibility(View.GONE);
		saveCommentButton.setOnClickListener(new ViewerClickListener(this));
		selectTemplateView.setOnClickListener(new CommentTemplateClickListener(this));
		commentAfterSignDialog.show();
	}

	/**
	 * Sized to 90% of both screen sides, the same size onConfigurationChanged reapplies when the
	 * screen turns.
	 */
	private void showNoteListDialog() {
		DisplayMetrics displayMetrics = viewActivity.getBaseContext()
				.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels * 90 / 100;
		int height = displayMetrics.heightPixels * 90 / 100;
		View view = LayoutInflater.from(viewActivity).inflate(
				R.layout.layout_popup_list_note_pdf, null);
		noteListDialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		noteListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noteListDialog.setContentView(view);
		noteListDialog.getWindow().setLayout(width, height);
		noteListDialog.setOnDismissListener(new DismissSaveListener(this));
		noteListDialog.setCanceledOnTouchOutside(true);
		noteListDialog.show();
		LinearListView noteListView = (LinearListView) view.findViewById(R.id.lv_note);
		// A document with more pages than VofficeUtils.pageNumber is flagged as large for the
		// adapter. With pageNumber at -1, as onDestroy leaves it, any document with pages counts
		// as large; a null pdfCore gives false.
		boolean isLargeDocument = pdfCore != null
				&& pdfCore.countPages() > VofficeUtils.pageNumber;
		noteListView.setAdapter(new NoteGroupAdapter(viewActivity,
				VofficeUtils.noteObjects, noteListView, isLargeDocument));
		((TextView) view.findViewById(R.id.tv_close))
				.setOnClickListener(new DialogDismissAction(this));
	}

	/**
	 * Portrait gives 90% width by 50% height; landscape gives 50% by 90%. onConfigurationChanged
	 * applies the same rule to an open noteDialog. The title is the note title followed by its
	 * time in brackets.
	 */
	final void showNoteDialog(DrawNoteObject note) {
		DisplayMetrics displayMetrics = viewActivity.getBaseContext()
				.getResources().getDisplayMetrics();

		int width;
		int height;

		if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
			width = displayMetrics.widthPixels * 90 / 100;
			height = displayMetrics.heightPixels * 50 / 100;
		} else {
			width = displayMetrics.widthPixels * 50 / 100;
			height = displayMetrics.heightPixels * 90 / 100;
		}

		View view = LayoutInflater.from(viewActivity).inflate(
				R.layout.layout_note_pdf, null);
		noteDialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		noteDialog.setContentView(view);
		noteDialog.getWindow().setLayout(width, height);
		noteDialog.setOnDismissListener(new SettingsDismissListener(this));
		noteDialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.tv_title))
				.setText(note.getTitle() + " (" + note.getNoteTime() + ")");
		((TextView) view.findViewById(R.id.tv_content)).setText(note.getContent());
		((TextView) view.findViewById(R.id.tv_close))
				.setOnClickListener(new DismissGuardClick(this));
		noteDialog.show();
	}

	/**
	 * Signs a card. When offline, only ShowMessageRunnable is posted, 200 ms later. saveSignFile
	 * records the full name first so handleCardSignResult can check it with isSignFile. A
	 * CountUpPopup with SignFailureCallback runs while the code-1 request is in flight.
	 */
	final void signCard() {
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new ShowMessageRunnable(this), 200L);
			return;
		}
		VofficeUtils.saveSignFile(viewActivity, signParams.getFullName(), 0);
		cardSignPopup = new CountUpPopup();
		cardSignPopup.showCountUp(viewActivity, new SignFailureCallback(this));
		// The previous apiRequest is cancelled and replaced, so only this card request's reply is
		// handled.
		if (apiRequest != null) {
			apiRequest.cancel(true);
			apiRequest = null;
		}
		apiRequest = new ApiRequest();
		apiRequest.setRequestCode(1);
		// MissionRequestBuilder builds the parameters from the trimmed card comment and
		// signParams.
		Map<String, Object> params = new MissionRequestBuilder().buildTaskReportParams(
				commentAfterSignInput.getText().toString().trim(), signParams);
		apiRequest.execute(viewActivity, params,
				"Sign.SignByCASIM", this);
	}

	/**
	 * Sets signatureType from the sender name and shows or hides the sign button from it and the
	 * content status. Type 3 hides the button unless the status is 0, 3 or 5. Type 2 shows it only
	 * at status 0. When pendingCount is 1 and signMode is 0, type 3 at status 3 also hides it. For
	 * example, type 3 with status 1 hides the button, and type 1 keeps the layout's visibility.
	 */
	private void updateSignButtonVisibility() {
		String signStatus = documentInfo.getContent();
		signatureType = documentInfo.getSenderName();
		documentInfo.getCategory();
		if (VofficeUtils.equalsIgnoreCase(signatureType, "3") && !VofficeUtils.equalsIgnoreCase(signStatus, "0")
				&& !VofficeUtils.equalsIgnoreCase(signStatus, "3") && !VofficeUtils.equalsIgnoreCase(signStatus, "5"))
			signButton.setVisibility(View.GONE);
		if (VofficeUtils.equalsIgnoreCase(signatureType, "2")) {
			if (VofficeUtils.equalsIgnoreCase(signStatus, "0"))
				signButton.setVisibility(View.VISIBLE);
			else
				signButton.setVisibility(View.GONE);
		}
		if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0
				&& VofficeUtils.equalsIgnoreCase(signatureType, "3") && VofficeUtils.equalsIgnoreCase(signStatus, "3")) {
			signButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends with code 35, which has no case in onResultReceived.
	 */
	final void addTextMarkSync() {
		ApiRequest markSyncRequest = new ApiRequest();
		markSyncRequest.setRequestCode(textMarkSyncAddCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("textId", documentInfo.getSenderId());

		markSyncRequest.execute(viewActivity, params,
				"textMarkSyncAction.addTextMarkSync", this);
	}

	/**
	 * Catches the IllegalArgumentException Android throws when the receiver is not registered, so
	 * calling release a second time does not crash; the reference is then dropped.
	 */
	private void unregisterScreenReceiver() {
		try {
			if (Build.VERSION.SDK_INT >= 7) {
				viewActivity.getApplicationContext().unregisterReceiver(screenReceiver);
			} else {
				viewActivity.getApplicationContext().unregisterReceiver(screenReceiver);
				screenReceiver = null;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			screenReceiver = null;
		}
	}

	/**
	 * Handles code 28 replies, from signReview or from updateDatabaseSign when pendingCount is 1
	 * and signMode is 0. A 200 reply with body true or 1, ignoring case, is success. Body 31 is
	 * also treated as done but shows the text getSignErrorMessage maps from it. Other bodies
	 * report failure. Every 200 outcome goes to onSelected.
	 */
	private void handleSignReviewResult(ApiResponse result) {
		dismissTemplateDialog();
		int statusCode = result.getStatusCode();
		if (statusCode == 200) {
			// Closes the count-up popup, marks it to stay closed, and cancels the finished
			// request.
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				apiRequest.cancel(true);
			}
			DelayedDialogHelper.dismiss();
			String body = result.getBody();
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					body, customerInfo);
			if (VofficeUtils.equalsIgnoreCase(body, "true") || VofficeUtils.equalsIgnoreCase(body, "1")) {
				// When the user chose to save the password, passwordValue is stored in GlobalInfo
				// along with the current time.
				if (VofficeUtils.getBooleanPref(viewActivity,
						"SAVEPASS_" + GlobalInfo.userName, false)) {
					GlobalInfo.passwordSavedTime = System.currentTimeMillis();
					GlobalInfo.savedPassword = passwordValue;
				}
				// After a completed sign the button is hidden and documentInfo gets content 1 and
				// sender name 3. updateSignButtonVisibility would then hide the button again,
				// since type 3 with status 1 is hidden.
				signButton.setVisibility(View.GONE);
				if (documentInfo != null) {
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
				}
				isSigning = false;
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onSelected(viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess), true);
			} else if (VofficeUtils.equalsIgnoreCase(body, "31")) {
				if (VofficeUtils.getBooleanPref(viewActivity,
						"SAVEPASS_" + GlobalInfo.userName, false)) {
					GlobalInfo.passwordSavedTime = System.currentTimeMillis();
					GlobalInfo.savedPassword = passwordValue;
				}
				signButton.setVisibility(View.GONE);
				if (documentInfo != null) {
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
				}
				isSigning = false;
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onSelected(strMessage, true);
			} else {
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onSelected(strMessage, false);
			}
			dismissLoadingDialog();
		} else if (statusCode == 1002) {
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				apiRequest.cancel(true);
			}
			DelayedDialogHelper.dismiss();
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					"" + result.getStatusCode(), customerInfo);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			signResultListener.onSelected(strMessage, false);
			dismissLoadingDialog();
		} else {
			// Other statuses: -1 stays -1, 500 stays 500 and anything else becomes 404, so 503
			// shows error 404. The saved sign id is cleared.
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				apiRequest.cancel(true);
			}
			dismissLoadingDialog();
			int errorCode = 500;
			if (result.getStatusCode() == -1) {
				errorCode = -1;
			} else if (result.getStatusCode() != 500) {
				errorCode = 404;
			}
			DialogUtils.showError(errorCode, "", viewActivity);
			VofficeUtils.clearSignId(viewActivity);
		}
		// Reached on every path, so isSigning always ends false.
		isSigning = false;
	}

	/**
	 * Routes a parsed HttpRequest reply by the request id stored in its item. Ids 26 and 15811146
	 * report through onChecked; 25 and 18995820 report through onSelected; any other id returns
	 * without touching the UI. Within each group, code 1 is success, 31 is done with its mapped
	 * message, and anything else is failure.
	 */
	private void handleSoapSignResult(ItemWrapper result) {
		int requestCode = result.getItem().id;
		if (requestCode == 26 || requestCode == 15811146) {
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				// apiTask is checked for null before cancelling, because nothing on this path
				// creates it.
				if (apiTask != null) {
					apiTask.cancel(true);
				}
			}
			DelayedDialogHelper.dismiss();
			String code = result.getName();
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					code, customerInfo);
			if (VofficeUtils.equalsIgnoreCase(code, "1")) {
				if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
						+ GlobalInfo.userName, false)) {
					GlobalInfo.passwordSavedTime = System.currentTimeMillis();
					GlobalInfo.savedPassword = passwordValue;
				}
				signButton.setVisibility(View.GONE);
				documentInfo.setContent("1");
				documentInfo.setSenderName("3");
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				signResultListener.onChecked(viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess), true);
			} else if (VofficeUtils.equalsIgnoreCase(code, "31")) {
				if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
						+ GlobalInfo.userName, false)) {
					GlobalInfo.passwordSavedTime = System.currentTimeMillis();
					GlobalInfo.savedPassword = passwordValue;
				}
				signButton.setVisibility(View.GONE);
				documentInfo.setContent("1");
				documentInfo.setSenderName("3");
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
				}
				signResultListener.onChecked(strMessage, true);
			} else {
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onChecked(strMessage, false);
			}
			dismissLoadingDialog();
			isSigning = false;
			dismissTemplateDialog();
			return;
		}
		// Any id outside both groups returns here, leaving dialogs and isSigning as onRequest
		// already set them.
		if (requestCode != 25 && requestCode != 18995820) {
			return;
		}
		if (countUpPopup != null) {
			countUpPopup.dismiss();
			countUpPopup.setKeepOpen(true);
			if (apiTask != null) {
				apiTask.cancel(true);
			}
		}
		DelayedDialogHelper.dismiss();
		String code = result.getName();
		String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
				code, customerInfo);
		if (VofficeUtils.equalsIgnoreCase(code, "1")) {
			if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
					+ GlobalInfo.userName, false)) {
				GlobalInfo.passwordSavedTime = System.currentTimeMillis();
				GlobalInfo.savedPassword = passwordValue;
			}
			signButton.setVisibility(View.GONE);
			documentInfo.setContent("1");
			documentInfo.setSenderName("3");
			isSigning = false;
			String message = viewActivity.getResources().getString(
					R.string.sellaDor_alert_signsucess);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
				VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
						: new File(viewActivity.encryptedFilePath).getName());
				viewActivity.finish();
			}
			signResultListener.onSelected(viewActivity.getResources().getString(
					R.string.sellaDor_alert_signsucess), true);
		} else if (!VofficeUtils.equalsIgnoreCase(code, "31")) {
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			signResultListener.onSelected(strMessage, false);
		} else {
			if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
					+ GlobalInfo.userName, false)) {
				GlobalInfo.passwordSavedTime = System.currentTimeMillis();
				GlobalInfo.savedPassword = passwordValue;
			}
			signButton.setVisibility(View.GONE);
			documentInfo.setContent("1");
			documentInfo.setSenderName("3");
			isSigning = false;
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
				VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
						: new File(viewActivity.encryptedFilePath).getName());
				viewActivity.finish();
			}
			signResultListener.onSelected(strMessage, true);
		}
		// Trailer for the ids 25 and 18995820; the other group ends with its own copy and a
		// return.
		dismissLoadingDialog();
		isSigning = false;
		dismissTemplateDialog();
	}

	/**
	 * Handles code 27 replies, from signText or from updateDatabaseSign when not in the
	 * single-pending mode. Here true and 1 are compared case-sensitively on the raw body, while 31
	 * is compared ignoring case. Every outcome reports through onChecked.
	 */
	private void handleSignTextResult(ApiResponse result) {
		dismissTemplateDialog();
		int statusCode = result.getStatusCode();
		if (statusCode != 200) {
			// Statuses other than 200 and 1002 map to error -1, 500 or 404, clear the sign id, and
			// return before the trailer.
			if (statusCode != 1002) {
				if (countUpPopup != null) {
					countUpPopup.dismiss();
					countUpPopup.setKeepOpen(true);
					apiRequest.cancel(true);
				}
				dismissLoadingDialog();
				int errorCode = 500;
				if (result.getStatusCode() == -1) {
					errorCode = -1;
				} else if (result.getStatusCode() != 500) {
					errorCode = 404;
				}
				DialogUtils.showError(errorCode, "", viewActivity);
				VofficeUtils.clearSignId(viewActivity);
				isSigning = false;
				return;
			}
			// Status 1002: the mapped message is shown and the viewer stays open.
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				if (apiRequest != null) {
					apiRequest.cancel(true);
				}
			}
			DelayedDialogHelper.dismiss();
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					"" + result.getStatusCode(), customerInfo);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			signResultListener.onChecked(strMessage, false);
		} else {
			if (countUpPopup != null) {
				countUpPopup.dismiss();
				countUpPopup.setKeepOpen(true);
				if (apiRequest != null) {
					apiRequest.cancel(true);
				}
			}
			DelayedDialogHelper.dismiss();
			String body = result.getBody();
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					body, customerInfo);
			// A body that is neither exactly true nor exactly 1 is checked for 31; any other body
			// reports failure.
			if (!result.getBody().equals("true") && !result.getBody().equals("1")) {
				if (VofficeUtils.equalsIgnoreCase(body, "31")) {
					if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
							+ GlobalInfo.userName, false)) {
						GlobalInfo.passwordSavedTime = System.currentTimeMillis();
						GlobalInfo.savedPassword = passwordValue;
					}
					signButton.setVisibility(View.GONE);
					if (documentInfo != null) {
						documentInfo.setContent("1");
						documentInfo.setSenderName("3");
						if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
							VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
									: new File(viewActivity.encryptedFilePath).getName());
							viewActivity.finish();
						}
					}
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					signResultListener.onChecked(strMessage, true);
				} else {
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					signResultListener.onChecked(strMessage, false);
				}
			} else {
				if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
						+ GlobalInfo.userName, false)) {
					GlobalInfo.passwordSavedTime = System.currentTimeMillis();
					GlobalInfo.savedPassword = passwordValue;
				}
				signButton.setVisibility(View.GONE);
				if (documentInfo != null) {
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
				}
				String message = viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), message);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, message,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onChecked(viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess), true);
			}
		}
		// Shared trailer for the 200 and 1002 paths.
		dismissLoadingDialog();
		isSigning = false;
		dismissTemplateDialog();
	}

	/**
	 * Shows the guide overlay once per vof2UserId. Until the showedGuide preference is set, the
	 * overlay is visible, swipe-to-close is off and TouchBlocker takes touches on it;
	 * GuideCloseClickListener handles the skip label. The image is the _en drawable when the
	 * english_text preference is true, otherwise the _vn one.
	 */
	private void setupGuide(View view) {
		RelativeLayout rl_pdf_guilde = (RelativeLayout) view.findViewById(R.id.rl_pdf_guilde);
		ImageView img_guide = (ImageView) view.findViewById(R.id.img_guide);
		TextView tv_skip = (TextView) view.findViewById(R.id.tv_skip);
		img_guide.setImageResource(VofficeUtils.getBooleanPref(viewActivity,
				viewActivity.getResources().getString(R.string.english_text), false)
				? R.drawable.pdf_guide_en
				: R.drawable.pdf_guide_vn);
		if (!VofficeUtils.getBooleanPref(viewActivity, "showedGuide"
				+ GlobalInfo.vof2UserId, false)) {
			rl_pdf_guilde.setVisibility(View.VISIBLE);
			tv_skip.setOnClickListener(new GuideCloseClickListener(this, rl_pdf_guilde));
			viewActivity.getSwipeableLayout().disableSwipe();
			rl_pdf_guilde.setOnTouchListener(new TouchBlocker(this));
		} else {
			// Once the guide has been seen, PdfCloseSettingTask runs 300 ms later, and swipe
			// follows the setting_pdf_close preference, which defaults to on.
			new Handler().postDelayed(new PdfCloseSettingTask(this), 300L);
			rl_pdf_guilde.setVisibility(View.GONE);
			if (VofficeUtils.getBooleanPref(viewActivity, "setting_pdf_close"
					+ GlobalInfo.vof2UserId, true))
				viewActivity.getSwipeableLayout().enableSwipe();
			else
				viewActivity.getSwipeableLayout().disableSwipe();
		}
	}

	/**
	 * Records the sign with textAction.updateDatabaseSign. When pendingCount is 1 and signMode is
	 * 0 it uses code 28 and adds the SMS flag, so handleSignReviewResult gets the reply; otherwise
	 * it uses code 27 and handleSignTextResult. When offline, only DocumentReloadTask is posted.
	 */
	final void updateDatabaseSign(int type) {
		commentValue = commentInput.getText().toString().trim();
		String smstype = sendSmsChecked ? "1" : "0";
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new DocumentReloadTask(this), 200L);
			return;
		}
		if (apiRequest != null) {
			apiRequest.cancel(true);
			apiRequest = null;
		}
		showTemplateDialog();
		requestTime = VofficeUtils.getCurrentTimestamp();
		apiRequest = new ApiRequest();

		Map<String, Object> params = new HashMap<String, Object>();
		// simVersion 0 and an empty attachment list are always sent, and type goes out as
		// signType.
		params.put("simVersion", 0);
		params.put("lstAttachmentFiles", new JSONArray());
		params.put("signType", type);
		params.put("textId", documentInfo.getSenderId());
		params.put("comment", commentValue);
		if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			apiRequest.setRequestCode(signTextCasRequestCode);
			params.put("sendSMS", smstype);
		} else {
			apiRequest.setRequestCode(signFlowRequestCode);
		}
		// With attachments, the first one supplies the file id, parsed with Long.parseLong from
		// its thumbnail field, so that field must hold a decimal number or a NumberFormatException
		// escapes. Its path and hash are sent as newFilePath and newStorage. With no attachments
		// the id sent is 0.
		long attachmentId = 0L;
		if (documentInfo.getAttachments() != null && documentInfo.getAttachments().size() > 0) {
			attachmentId = Long.parseLong(((Attachment) documentInfo.getAttachments().get(0)).getThumbnail());
			params.put("newFilePath", ((Attachment) documentInfo.getAttachments().get(0)).getPath());
			params.put("newStorage", ((Attachment) documentInfo.getAttachments().get(0)).getHash());
		}
		params.put("fileAttachmentId", attachmentId);
		apiRequest.execute(viewActivity, params,
				"textAction.updateDatabaseSign", this);
	}

	/**
	 * Sends textAction.rejectSignDocument with code 23 and the static rejectType from
	 * newSignInstance. It differs from rejectSignByVt in the method name, the rejectType parameter
	 * and in saving the sign id before reading the comment. When offline, only ReloadStateTask is
	 * posted, 200 ms later.
	 */
	final void rejectSignDocument() {
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new ReloadStateTask(this), 200L);
			return;
		}
		VofficeUtils.saveSignId(viewActivity, documentInfo.getSenderId(), signType);
		commentValue = commentInput.getText().toString().trim();
		loadingDialog.show();
		if (rejectRequest != null) {
			rejectRequest.cancel(true);
			rejectRequest = null;
		}
		rejectRequest = new ApiRequest();
		rejectRequest.setRequestCode(rejectSignRequestCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment", commentValue);
		params.put("rejectType", rejectType);
		params.put("textId", documentInfo.getSenderId());
		params.put("isSearchTextAll", 0);
		if (SellaDorDetailItemActivity.hasCommentFile)
			params.put("iscommentFile", 1);
		rejectRequest.execute(viewActivity, params,
				"textAction.rejectSignDocument", this);
	}

	/**
	 * Sends Sign.SignTextByCASIM with code 27 and the signatureType last read by
	 * updateSignButtonVisibility, with no SMS flag. When offline, only ViewRefreshTask is posted,
	 * 200 ms later.
	 */
	final void signText() {
		commentValue = commentInput.getText().toString().trim();
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new ViewRefreshTask(this), 200L);
			return;
		}
		if (apiRequest != null) {
			apiRequest.cancel(true);
			apiRequest = null;
		}
		requestTime = VofficeUtils.getCurrentTimestamp();
		apiRequest = new ApiRequest();
		apiRequest.setRequestCode(signFlowRequestCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment", commentValue);
		params.put("textId", documentInfo.getSenderId());
		params.put("signatureType", signatureType);
		params.put("title", documentInfo.getSubject());
		apiRequest.execute(viewActivity, params,
				"Sign.SignTextByCASIM", this);
	}

	final void dismissTemplateDialog() {
		if (templateDialog != null)
			templateDialog.dismiss();
	}

	/**
	 * Builds loadingDialog once; later calls return early. Back and outside touches cannot cancel
	 * it, and KeyBlockListener receives its key events.
	 */
	private void initLoadingDialog() {
		if (loadingDialog != null) {
			return;
		}
		loadingView = LayoutInflater.from(viewActivity).inflate(
				R.layout.loading_view, null);
		loadingDialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(loadingView);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		loadingDialog.setOnKeyListener(new KeyBlockListener(this));
	}

	/**
	 * Builds the second progress dialog once. It is reused for template saves and sign requests,
	 * and its label is set to the loading text.
	 */
	private void initTemplateDialog() {
		if (templateDialog != null) {
			return;
		}
		View view = LayoutInflater.from(viewActivity).inflate(
				R.layout.loading_view, null);
		templateDialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		templateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		templateDialog.setContentView(view);
		((TextView) view.findViewById(R.id.title_progress))
				.setText(getResources().getString(R.string.TEXT_LOADING));
		templateDialog.setCancelable(false);
		templateDialog.getWindow().setGravity(Gravity.CENTER);
		templateDialog.setOnCancelListener(new EmptyCancelListener(this));
		templateDialog.setOnKeyListener(new BackKeyListener(this));
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Chooses the ResultParser method by request id: 25 and 18995820 parse text, 26 and 15811146 a
	 * field string, 1770000 a response string, and 1770001 a trimmed string. A parser exception
	 * breaks out of the switch so its trace is printed. That case and any unknown id both return a
	 * new, empty ItemWrapper.
	 */
	private ItemWrapper parseSoapResult(HttpRequest request) {
		ResultParser parser = new ResultParser();
		ItemWrapper result = new ItemWrapper();
		Exception error;
		switch (request.getRequestId()) {
			case 25:
			case 18995820:
				try {
					return parser.parseResultText(request, viewActivity);
				} catch (Exception e) {
					error = e;
					break;
				}
			case 26:
			case 15811146:
				try {
					return parser.parseResultFieldString(request, viewActivity);
				} catch (Exception e) {
					error = e;
					break;
				}
			case 1770000:
				try {
					return parser.parseResponseString(request, viewActivity);
				} catch (Exception e) {
					error = e;
					break;
				}
			case 1770001:
				try {
					return parser.parseResultStringTrimmed(request, viewActivity);
				} catch (Exception e) {
					error = e;
					break;
				}
			default:
				return result;
		}
		error.printStackTrace();
		return result;
	}

	/**
	 * Card-assign entry point. It sets the document, the card parameters and the source, and
	 * onCreateView shows the card-assign button when the source equals cardAssign. isSigning and
	 * rejectType keep whatever earlier factory calls left.
	 */
	public static PdfViewerFragment newCardAssignInstance(String path, String fileName, String title,
			SignInfo info, String source, DocumentItem document) {
		filePath = path;
		documentInfo = document;
		signParams = info;
		savedFileName = fileName;
		fileTitle = title;
		isSignable = false;
		sourceType = source;
		signType = 0;
		return new PdfViewerFragment();
	}

	/**
	 * Plain viewing entry point: isSigning is true, and the reject type and source are emptied.
	 */
	public static PdfViewerFragment newInstance(String path, boolean signable, String fileName,
			String title, DocumentItem document) {
		filePath = path;
		documentInfo = document;
		isSigning = true;
		savedFileName = fileName;
		isSignable = signable;
		fileTitle = title;
		signType = 0;
		sourceType = "";
		rejectType = "";
		return new PdfViewerFragment();
	}

	/**
	 * Sign entry point. reject becomes the rejectType sent by rejectSignDocument, and type becomes
	 * the signType saved by saveSignId.
	 */
	public static PdfViewerFragment newSignInstance(String path, boolean signable, String fileName,
			String title, String reject, boolean unused, boolean signing, DocumentItem document,
			int type) {
		filePath = path;
		documentInfo = document;
		isSigning = signing;
		savedFileName = fileName;
		isSignable = signable;
		fileTitle = title;
		signType = type;
		sourceType = "";
		rejectType = reject;
		return new PdfViewerFragment();
	}

	/**
	 * First step toward the sign dialog. It asks for the mark-sync state with code 34, and
	 * onTextMarkSyncLoaded then opens showSignDialog. When offline, StateResetTask is posted after
	 * 200 ms and no dialog opens. templateDialog must already exist.
	 */
	final void getTextMarkSync() {
		if (!VofficeUtils.isNetworkConnected(viewActivity)) {
			new Handler().postDelayed(new StateResetTask(this), 200L);
			return;
		}
		templateDialog.show();
		ApiRequest markSyncRequest = new ApiRequest();
		markSyncRequest.setRequestCode(textMarkSyncGetCode);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("textId", documentInfo.getSenderId());

		markSyncRequest.execute(viewActivity, params,
				"textMarkSyncAction.getTextMarkSync", this);
	}

	/**
	 * Does nothing when no view has focus.
	 */
	final void hideKeyboard() {
		View currentFocus = viewActivity.getCurrentFocus();
		if (currentFocus != null) {
			((InputMethodManager) viewActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	/**
	 * Handles the reply to signCard (code 1). The count-up popup is closed first. On a 200 reply,
	 * bodies 1 and 31 close the viewer and call onStart2 on both pending MissionRequestBuilder
	 * listeners when the sign file matches. Other bodies and failure statuses call onStop2.
	 */
	private void handleCardSignResult(ApiResponse result) {
		if (cardSignPopup != null) {
			cardSignPopup.dismiss();
			cardSignPopup.setKeepOpen(true);
			if (apiRequest != null)
				apiRequest.cancel(true);
		}
		int statusCode = result.getStatusCode();
		String body = result.getBody();
		String message = result.getBody();
		if (statusCode == 200) {
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					body, customerInfo);
			if (VofficeUtils.equalsIgnoreCase(body, "1")) {
				String success = viewActivity.getResources().getString(
						R.string.sellaDor_alert_signsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), success);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, success,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				// Only when the name saved by saveSignFile still matches: delete the local file,
				// finish, and signal onStart2.
				if (VofficeUtils.isSignFile(viewActivity, signParams.getFullName())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
					LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
					if (pendingRequest != null)
						pendingRequest.onStart2();
					LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
					if (pendingRequestAlt != null)
						pendingRequestAlt.onStart2();
				}
			} else if (!VofficeUtils.equalsIgnoreCase(body, "31")) {
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
				if (pendingRequest != null)
					pendingRequest.onStop2();
				LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
				if (pendingRequestAlt != null)
					pendingRequestAlt.onStop2();
			} else {
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignFile(viewActivity, signParams.getFullName())) {
					VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
							: new File(viewActivity.encryptedFilePath).getName());
					viewActivity.finish();
					LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
					if (pendingRequest != null)
						pendingRequest.onStart2();
					LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
					if (pendingRequestAlt != null)
						pendingRequestAlt.onStart2();
				}
			}
		} else if (statusCode == 1002) {
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					"1002", customerInfo);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
			if (pendingRequest != null)
				pendingRequest.onStop2();
			LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
			if (pendingRequestAlt != null)
				pendingRequestAlt.onStop2();
		} else {
			// Statuses 814, 815 and 816 have their own texts. 815 and 816 also hide the
			// card-assign button and signal onStart2 when the sign file matches.
			switch (statusCode) {
			case 814: {
				String failMessage = viewActivity.getResources().getString(
						R.string.sellaDor_alert_sign_fail_814);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), failMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, failMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
				if (pendingRequest != null)
					pendingRequest.onStop2();
				LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
				if (pendingRequestAlt != null)
					pendingRequestAlt.onStop2();
				break;
			}
			case 815:
			case 816: {
				String failMessage = viewActivity.getResources().getString(statusCode == 815
						? R.string.sellaDor_alert_sign_fail_815
						: R.string.sellaDor_alert_sign_fail_816);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), failMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, failMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				if (VofficeUtils.isSignFile(viewActivity, signParams.getFullName())) {
					cardAssignButton.setVisibility(View.GONE);
					LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
					if (pendingRequest != null)
						pendingRequest.onStart2();
					LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
					if (pendingRequestAlt != null)
						pendingRequestAlt.onStart2();
				}
				break;
			}
			default: {
				// Any other status: the saved sign file is cleared here because the return skips
				// the final clear. Error -1 is shown when offline; a non-empty body is shown as
				// its own message with code -100; otherwise 404.
				VofficeUtils.clearSignFile(viewActivity);
				if (!VofficeUtils.isNetworkConnected(viewActivity)) {
					DialogUtils.showError(-1, message, getActivity());
					return;
				}
				if (message != null && message.length() > 0) {
					if (getActivity() != null)
						DialogUtils.showError(-100, message, getActivity());
				} else if (getActivity() != null) {
					DialogUtils.showError(404, "", getActivity());
				}
				LifecycleListener pendingRequest = MissionRequestBuilder.pendingRequest;
				if (pendingRequest != null)
					pendingRequest.onStop2();
				LifecycleListener pendingRequestAlt = MissionRequestBuilder.pendingRequestAlt;
				if (pendingRequestAlt != null)
					pendingRequestAlt.onStop2();
				return;
			}
			}
		}
		// Runs on every path that does not return early, so a later isSignFile check no longer
		// matches this name.
		VofficeUtils.clearSignFile(viewActivity);
	}

	/**
	 * Renders thumbnails 20 pages per call, advancing chunkIndex. For 45 pages, the calls render
	 * 20, 20, then 5. When onCreate is true, only one bitmap is drawn; renderPage advances past it
	 * and chunkIndex does not. Nothing happens while the fragment is not visible.
	 */
	final void renderThumbnails(boolean onCreate) {
		if (isVisibleToUser) {
			int pageSize = 20;
			// Once renderPage reaches the page count, pageSize is not positive and the loop simply
			// doesn't run.
			if (pdfCore.countPages() - renderPage <= 20) {
				pageSize = pdfCore.countPages() - renderPage;
			}
			if (!onCreate)
				chunkIndex++;
			for (int i = 0; i < pageSize; i++) {
				// A null bitmap is skipped but renderPage still advances, so a page that fails to
				// render is not retried.
				Bitmap bitmap = pdfCore.drawPage(renderPage, 50, 80, 0, 0, 50, 80);
				if (bitmap != null) {
					bitmapList.add(bitmap);
				}
				renderPage++;
				if (onCreate) {
					break;
				}
			}
			thumbnailAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the reader once the core is open. A core reporting 0 pages is dropped, a count of -1
	 * also skips setup, and both leave the layout empty. A detached fragment, with getActivity
	 * null, returns before any view is added. An existing pageAdapter is reused rather than
	 * rebuilt.
	 */
	final void showPdf() {
		thumbnailAdapter.notifyDataSetChanged();
		if (pdfCore != null && pdfCore.countPages() == 0) {
			pdfCore = null;
		}
		if (pdfCore != null && pdfCore.countPages() != 0 && pdfCore.countPages() != -1) {
			if (getActivity() == null)
				return;
			// The reader calls back into this fragment for single taps, double taps and zoom
			// changes through the three listeners set below.
			pdfReaderView = new PageChangeView(this, getActivity());
			if (pageAdapter == null) {
				pageAdapter = new MuPDFPageAdapter(viewActivity, pdfCore, VofficeUtils.noteObjects);
			}
			pdfReaderView.setAdapter(pageAdapter);
			pdfReaderView.setOnSingleTabListener(this);
			pdfReaderView.setOnDoubleTabListener(this);
			pdfReaderView.setZoomPageListener(this);
			pdfLayout.addView(pdfReaderView);
			isViewAdded = true;
			// Thumbnail strip settings: no rotation, unselected thumbnails at 30% scale with full
			// opacity and no saturation, 10 px spacing, and no callbacks during a fling.
			// PageSpinnerListener handles selection.
			coverFlow.setAdapter(thumbnailAdapter);
			coverFlow.setUnselectedAlpha(1.0f);
			coverFlow.setUnselectedSaturation(0.0f);
			coverFlow.setUnselectedScale(0.3f);
			coverFlow.setSpacing(10);
			coverFlow.setMaxRotation(0);
			coverFlow.setScaleDownGravity(0.2f);
			coverFlow.setActionDistance(Integer.MAX_VALUE);
			coverFlow.setCallbackDuringFling(false);
			coverFlow.setOnItemSelectedListener(new PageSpinnerListener(this));
			pageIndexText.setVisibility(View.VISIBLE);
			// The index label starts at page 1 of the total, for example 1 of 12.
			pageIndexText.setText(viewActivity.getString(
					R.string.page_content, Integer.toString(1),
					Integer.toString(pdfCore.countPages())));
			pdfContainer.requestLayout();
		}
	}

	/**
	 * Opens the file with MuPDFCore. When the detail screen is rejecting, it also sends an empty
	 * comment with code 1770009, whose reply broadcasts broadsact_signdone and aftersign. Any
	 * exception returns null and posts OpenFileErrorTask through runOnUiThread, so the error
	 * handling runs on the main thread whichever thread called this.
	 */
	final MuPDFCore openPdfCore(String path) {
		try {
			MuPDFCore core = new MuPDFCore(viewActivity, path);
			if (SellaDorDetailItemActivity.isRejecting) {
				ApiRequest approverRequest = new ApiRequest();
				approverRequest.setRequestCode(1770009);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("textId", documentInfo.getSenderId());
				params.put("comment", "");
				approverRequest.execute(viewActivity, params,
						"textAction.updateDatabaseComment", this);
			}
			return core;
		} catch (Exception e) {
			e.printStackTrace();
			viewActivity.runOnUiThread(new OpenFileErrorTask(this));
			return null;
		}
	}

	/**
	 * Reply body for code 1770008. Only the exact body false reports failure. Any other body
	 * counts as success, hides the comment button, and sends the same two broadcasts as code
	 * 1770009.
	 */
	private void handleCommentResult(String comment) {
		if (comment.equals("false")) {
			DelayedDialogHelper.showMessageDelayed(viewActivity, getResources()
					.getString(R.string.comment_false));
		} else {
			DelayedDialogHelper.showMessageDelayed(viewActivity, getResources()
					.getString(R.string.comment_success));
			commentButton.setVisibility(View.GONE);
			Intent broadsact = new Intent("broadsact_signdone");
			broadsact.putExtra("TypeSign", 1);
			viewActivity.sendBroadcast(broadsact);
			Intent afterSign = new Intent("aftersign");
			viewActivity.sendBroadcast(afterSign);
		}
	}

	/**
	 * Parses a 200 body as a JSON array and keeps the error field of the last element that has
	 * one, defaulting to "0"; [{"error":"0"},{"error":"1"}] gives 1. Error 1 is success, 1581113
	 * is done with its mapped message, and anything else is failure, all reported through
	 * onSelected. A 200 reply always returns inside the try or the catch.
	 */
	private void handleSignJsonResult(ApiResponse result) {
		int statusCode = result.getStatusCode();
		String body = result.getBody();
		if (statusCode == 200) {
			try {
				JSONArray jsonArray = new JSONArray(body);
				String error = "0";
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonIndex = (JSONObject) jsonArray.get(i);
					if (jsonIndex.has("error")) {
						error = jsonIndex.getString("error");
					}
				}
				if (VofficeUtils.equalsIgnoreCase(error, "1")) {
					if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
							+ GlobalInfo.userName, false)) {
						GlobalInfo.passwordSavedTime = System.currentTimeMillis();
						GlobalInfo.savedPassword = passwordValue;
					}
					signButton.setVisibility(View.GONE);
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					isSigning = false;
					String success = viewActivity.getResources().getString(
							R.string.sellaDor_alert_signsucess);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), success);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, success,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
					signResultListener.onSelected(viewActivity.getResources().getString(
							R.string.sellaDor_alert_signsucess), true);
				} else if (VofficeUtils.equalsIgnoreCase(error, "1581113")) {
					if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
							+ GlobalInfo.userName, false)) {
						GlobalInfo.passwordSavedTime = System.currentTimeMillis();
						GlobalInfo.savedPassword = passwordValue;
					}
					signButton.setVisibility(View.GONE);
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					isSigning = false;
					String strMess = VofficeUtils.getSignErrorMessage(
							viewActivity, error, customerInfo);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMess);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMess,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
					signResultListener.onSelected(strMess, true);
				} else {
					String strMess = VofficeUtils.getSignErrorMessage(
							viewActivity, error, customerInfo);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMess);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMess,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					signResultListener.onSelected(strMess, false);
				}
				dismissLoadingDialog();
				isSigning = false;
				dismissTemplateDialog();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				String strMessage = getResources().getString(
						R.string.sellaDor_alert_signunsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onSelected(strMessage, false);
				return;
			}
		}
		// Only statuses other than 200 reach here. Anything except 1002 shows error -1, 500 or 404
		// by the usual mapping, clears the sign id and closes the count-up popup.
		if (statusCode != 1002) {
			VofficeUtils.clearSignId(viewActivity);
			int errorCode = 500;
			if (result.getStatusCode() == -1) {
				errorCode = -1;
			} else if (result.getStatusCode() != 500) {
				errorCode = 404;
			}
			DialogUtils.showError(errorCode, "", viewActivity);
			if (countUpPopup != null) {
				countUpPopup.dismiss();
			}
			isSigning = false;
		} else {
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					"" + statusCode, customerInfo);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			signResultListener.onSelected(strMessage, false);
			dismissLoadingDialog();
			isSigning = false;
			dismissTemplateDialog();
		}
	}

	/**
	 * Parses and decides the same way as handleSignJsonResult, but reports every outcome through
	 * onChecked.
	 */
	private void handleSignTextJsonResult(ApiResponse result) {
		int statusCode = result.getStatusCode();
		String body = result.getBody();
		if (statusCode == 200) {
			try {
				JSONArray jsonArray = new JSONArray(body);
				String error = "0";
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonIndex = (JSONObject) jsonArray.get(i);
					if (jsonIndex.has("error")) {
						error = jsonIndex.getString("error");
					}
				}
				if (VofficeUtils.equalsIgnoreCase(error, "1")) {
					if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
							+ GlobalInfo.userName, false)) {
						GlobalInfo.passwordSavedTime = System.currentTimeMillis();
						GlobalInfo.savedPassword = passwordValue;
					}
					signButton.setVisibility(View.GONE);
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					String success = viewActivity.getResources().getString(
							R.string.sellaDor_alert_signsucess);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), success);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, success,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
					signResultListener.onChecked(viewActivity.getResources().getString(
							R.string.sellaDor_alert_signsucess), true);
				} else if (VofficeUtils.equalsIgnoreCase(error, "1581113")) {
					if (VofficeUtils.getBooleanPref(viewActivity, "SAVEPASS_"
							+ GlobalInfo.userName, false)) {
						GlobalInfo.passwordSavedTime = System.currentTimeMillis();
						GlobalInfo.savedPassword = passwordValue;
					}
					signButton.setVisibility(View.GONE);
					documentInfo.setContent("1");
					documentInfo.setSenderName("3");
					String strMess = VofficeUtils.getSignErrorMessage(
							viewActivity, error, customerInfo);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMess);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMess,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					if (VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
						VofficeUtils.deleteVOfficeFile(VofficeUtils.getSdkVersion() >= 28 ? savedFileName
								: new File(viewActivity.encryptedFilePath).getName());
						viewActivity.finish();
					}
					signResultListener.onChecked(strMess, true);
				} else {
					String strMess = VofficeUtils.getSignErrorMessage(
							viewActivity, error, customerInfo);
					if (isOverlayPermitted) {
						AlertWindowPopup.show(viewActivity.getApplicationContext(), strMess);
					} else if (isVisibleToUser) {
						DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMess,
								viewActivity.getResources().getString(R.string.btn_close));
					}
					signResultListener.onChecked(strMess, false);
				}
				dismissLoadingDialog();
				isSigning = false;
				dismissTemplateDialog();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				String strMessage = getResources().getString(
						R.string.sellaDor_alert_signunsucess);
				if (isOverlayPermitted) {
					AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
				} else if (isVisibleToUser) {
					DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
							viewActivity.getResources().getString(R.string.btn_close));
				}
				signResultListener.onChecked(strMessage, false);
				return;
			}
		}
		if (statusCode != 1002) {
			VofficeUtils.clearSignId(viewActivity);
			int errorCode = 500;
			if (result.getStatusCode() == -1) {
				errorCode = -1;
			} else if (result.getStatusCode() != 500) {
				errorCode = 404;
			}
			DialogUtils.showError(errorCode, "", viewActivity);
			if (countUpPopup != null) {
				countUpPopup.dismiss();
			}
		} else {
			String strMessage = VofficeUtils.getSignErrorMessage(viewActivity,
					"" + statusCode, customerInfo);
			if (isOverlayPermitted) {
				AlertWindowPopup.show(viewActivity.getApplicationContext(), strMessage);
			} else if (isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(viewActivity, strMessage,
						viewActivity.getResources().getString(R.string.btn_close));
			}
			signResultListener.onChecked(strMessage, false);
			dismissLoadingDialog();
			isSigning = false;
			dismissTemplateDialog();
		}
	}

	/**
	 * Entry point for HttpRequest replies. Both dialogs are dismissed and isSigning is reset
	 * before parsing. A wrapper whose index is not 200 shows that index and its name as the error;
	 * otherwise handleSoapSignResult routes it by request id.
	 */
	@Override
	public void onRequest(HttpRequest request) throws Exception {
		dismissLoadingDialog();
		dismissTemplateDialog();
		isSigning = false;
		ItemWrapper result = parseSoapResult(request);
		if (result.getIndex() != 200)
			DialogUtils.showError(result.getIndex(),
					result.getName(), viewActivity);
		else
			handleSoapSignResult(result);
	}

	public void resetViewState() {
	}

	/**
	 * Failure callback. It closes the count-up popup and both dialogs, shows error -1 for status
	 * -1, 500 for 500 and 404 otherwise, and clears the saved sign id.
	 */
	@Override
	public void onResponse(ResponseReader responseReader) throws Exception {
		if (countUpPopup != null) {
			countUpPopup.dismiss();
			countUpPopup.setKeepOpen(true);
			if (apiTask != null) {
				apiTask.cancel(true);
			}
		}
		dismissTemplateDialog();
		dismissLoadingDialog();
		int errorCode = 500;
		if (responseReader.getStatusCode() == -1) {
			errorCode = -1;
		} else if (responseReader.getStatusCode() != 500) {
			errorCode = 404;
		}
		DialogUtils.showError(errorCode, "", viewActivity);
		VofficeUtils.clearSignId(viewActivity);
		isSigning = false;
	}

	/**
	 * Fills the card comment box and recomputes the remaining count from 2000; a 300-character
	 * comment shows (1700). showCommentAfterSignDialog must have run so the box and label exist.
	 */
	public void setCardComment(final String cmt) {
		noteComment = cmt;
		commentAfterSignInput.setText(cmt);
		commentAfterSignInput.setSelection(commentAfterSignInput.getText()
				.toString().length());
		noteLabel.setText(viewActivity.getResources().getString(
				R.string.document_sign_label_note)
				+ " ("
				+ (2000 - commentAfterSignInput.getText().toString().length())
				+ ")");
	}

	/**
	 * Ignored unless the sign dialog and its text box exist. Puts the cursor after the text and
	 * hides saveCommentView.
	 */
	public void setSignComment(final String cmt) {
		if (signDialog != null && commentInput != null) {
			commentInput.setText(cmt);
			commentInput.setSelection(commentInput.getText()
					.toString().length());
			saveCommentView.setVisibility(View.GONE);
		}
	}

	/**
	 * Non-cancelable dialog. Both buttons and the key listener receive the dialog so any of them
	 * can close it.
	 */
	public void showLogoutDialog(Context context, String message) {
		View v = LayoutInflater.from(context).inflate(R.layout.popup_logout,
				null);
		Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.show();
		TextView tv_message = (TextView) v
				.findViewById(R.id.tv_message);
		TextView tv_close = (TextView) v.findViewById(R.id.tv_close);
		TextView tv_confirm = (TextView) v
				.findViewById(R.id.tv_confirm);
		tv_message.setText(message);
		tv_close.setOnClickListener(new DialogDismissClick(this, dialog));
		tv_confirm.setOnClickListener(new ConfirmClickListener(this, dialog));
		dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
	}

	/**
	 * Gravity is set after show, once the window exists. The OK label shows title.
	 */
	public void showMessageDialog(final String message, final String title) {
		View v = LayoutInflater.from(viewActivity).inflate(R.layout.popup_alert, null);
		Dialog dialog = new Dialog(viewActivity,
				R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER);
		TextView tv_message = (TextView) v
				.findViewById(R.id.tv_message);
		TextView tv_OK = (TextView) v.findViewById(R.id.tv_OK);
		tv_message.setText(message);
		tv_OK.setText(title);
		tv_OK.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * Non-cancelable dialog whose only way out is the confirm label.
	 */
	public void showOtpConfirmDialog(String message) {
		View v = LayoutInflater.from(viewActivity).inflate(
				R.layout.popup_setting_otp_confirm, null);
		Dialog dialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.show();
		TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
		((TextView) v.findViewById(R.id.tile)).setText(message);
		tv_confirm.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
	}

	/**
	 * Rebuilds the sign dialog each call, cancelling any previous one first so only one exists at
	 * a time. Normally reached through getTextMarkSync and onTextMarkSyncLoaded, which set
	 * isTextMarkSync and isMarked before this runs.
	 */
	public void showSignDialog() {
		if (this.signDialog != null) {
			this.signDialog.cancel();
			this.signDialog = null;
		}
		this.signDialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		this.signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(viewActivity).inflate(
				R.layout.layout_dialog_ky, null);
		this.signDialog.setContentView(view);
		this.signDialog.setCancelable(true);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_close = (Button) view.findViewById(R.id.btn_close);
		TextView signTitleText = (TextView) view
				.findViewById(R.id.document_sign_title);
		this.charCountText = (TextView) view
				.findViewById(R.id.idcountlengthconten);
		LinearLayout sendSmsRow = (LinearLayout) view
				.findViewById(R.id.ll_sendSMSDocument);
		LinearLayout linearMarkSync = (LinearLayout) view
				.findViewById(R.id.ll_text_mark_sync);
		// GlobalInfo.typeTextMarkSync must not be null here.
		if (GlobalInfo.typeTextMarkSync.length() > 0) {
			linearMarkSync.setVisibility(View.VISIBLE);
		} else
			linearMarkSync.setVisibility(View.GONE);

		this.sendSmsButton = (ImageButton) view
				.findViewById(R.id.imbt_sendSMSReviewDoc);
		this.sendSmsText = (TextView) view.findViewById(R.id.tv_sendmesseage);
		this.sendSmsButton.setOnClickListener(new CheckToggleClick(this));
		this.sendSmsText.setOnClickListener(new CheckToggleListener(this));
		textMarkSyncButton = (ImageButton) view
				.findViewById(R.id.imbt_text_mark_sync);
		textMarkSyncLabel = (TextView) view
				.findViewById(R.id.tv_text_mark_sync);

		// The check box starts from the server's isTextMarkSync, and textMarkSyncChecked mirrors
		// it for the toggle listeners.
		if (isTextMarkSync) {
			textMarkSyncChecked = true;
			textMarkSyncButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
		} else {
			textMarkSyncChecked = false;
			textMarkSyncButton.setImageResource(R.drawable.ic_uncheck);
		}

		// When the document is already marked, the box is hidden and the label changes, so the
		// state cannot be toggled.
		if (!isMarked) {
			textMarkSyncButton.setOnClickListener(new SecondCheckToggleClick(this));
			textMarkSyncLabel.setOnClickListener(new ThirdCheckToggleClick(this));
		} else {
			textMarkSyncButton.setVisibility(View.INVISIBLE);
			textMarkSyncLabel.setText(getResources().getString(
					R.string.type_text_mark_sync_title_dadanhdau));
		}

		((ImageButton) view.findViewById(R.id.imbt_text_mark_sync_info))
				.setOnClickListener(new MarkSyncInfoClick(this));

		this.commentInput = (EditText) view
				.findViewById(R.id.document_sign_note);
		String commentPrefix;
		// The saved draft comment is keyed by user id, document id and COMMENT; user u7 and
		// document 42 give u742COMMENT. vof2UserId replaces userId when userId is null or empty.
		// The counter shows 2000 minus that draft's length.
		if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
			this.commentInput.setText(VofficeUtils.getStringPref(viewActivity,
					GlobalInfo.userId + documentInfo.getSenderId() + "COMMENT", ""));
			this.commentInput.setSelection(this.commentInput.getText()
					.toString().length());
			commentPrefix = GlobalInfo.userId;
		} else {
			this.commentInput.setText(VofficeUtils.getStringPref(viewActivity,
					GlobalInfo.vof2UserId + documentInfo.getSenderId() + "COMMENT", ""));
			this.commentInput.setSelection(this.commentInput.getText()
					.toString().length());
			commentPrefix = GlobalInfo.vof2UserId;
		}
		this.charCountText.setText("("
				+ (2000 - VofficeUtils.getStringPref(viewActivity,
						commentPrefix + documentInfo.getSenderId() + "COMMENT", "").length())
				+ ")");
		((InputMethodManager) viewActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		((ScrollView) view.findViewById(com.artifex.mupdfdemo.R.id.scrollView))
				.setOnTouchListener(new SignScrollTouchListener(this));
		btn_close.setOnClickListener(new SignCloseClickListener(this));
		btn_cancel.setOnClickListener(new RejectConfirmClickListener(this));
		btn_ok.setOnClickListener(new SignClickListener2(this));
		TextView selectTemplateButton = (TextView) view
				.findViewById(R.id.tvSelectTemplate);
		saveCommentView = (TextView) view
				.findViewById(R.id.tvSaveComment);
		saveCommentView.setVisibility(View.GONE);

		// The dismiss listener is attached after show and still runs on the later dismiss.
		this.signDialog.show();
		signDialog.setOnDismissListener(new ViewerDismissListener(this));

		CommentTextWatcher commentTextWatcher = new CommentTextWatcher(this);
		commentInput.addTextChangedListener(commentTextWatcher);

		saveCommentView.setOnClickListener(new ActionClickListener(this));
		selectTemplateButton.setOnClickListener(new CommentTemplateClickListener2(this));
		// When pendingCount is 1 and signMode is 0, the SMS row is shown and the OK button and
		// title switch to approval wording. This matches the code-28 path in updateDatabaseSign.
		if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			sendSmsRow.setVisibility(View.VISIBLE);
			btn_ok.setText(getResources().getString(R.string.document_sign_approval_title));
			signTitleText.setText(getResources().getString(R.string.title_document_review));
		} else {
			sendSmsRow.setVisibility(View.GONE);
		}
	}

	public void showAlertDialog(final String message, final String title) {
		View v = LayoutInflater.from(viewActivity).inflate(R.layout.popup_alert, null);
		Dialog dialog = new Dialog(viewActivity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER);
		TextView tv_message = (TextView) v.findViewById(R.id.tv_message);
		TextView tv_OK = (TextView) v.findViewById(R.id.tv_OK);
		tv_message.setText(message);
		tv_OK.setText(title);
		tv_OK.setOnClickListener(new DismissClickListener(this, dialog));
	}

	/**
	 * Shows only while visible, so a request started after onStop shows no progress dialog.
	 */
	public void showTemplateDialog() {
		if (templateDialog != null && isVisibleToUser) {
			templateDialog.show();
		}
	}

	/**
	 * Tears down the reader. pageAdapter is notified while the core still exists, then the MuPDF
	 * core is stopped and destroyed. The fragment is marked hidden so renderThumbnails stops, the
	 * load task is cancelled, thumbnails are dropped, the screen receiver is unregistered, and
	 * CacheCleanupTask starts on a new thread.
	 */
	public void release() {
		if (pageAdapter != null) {
			pageAdapter.notifyDataSetChanged();
		}
		if (pdfCore != null) {
			pdfCore.stopAlerts();
			pdfCore.onDestroy();
		}
		isVisibleToUser = false;
		dismissLoadingDialog();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (bitmapList != null) {
			bitmapList.clear();
		}
		unregisterScreenReceiver();
		new Thread(new CacheCleanupTask(this)).start();
	}

	/**
	 * The host must be a ViewPDFActivity, or the cast throws. viewActivity is set before the super
	 * call.
	 */
	@Override
	public void onAttach(Activity activity) {
		viewActivity = (ViewPDFActivity) activity;
		super.onAttach(activity);
	}

	/**
	 * Only the note-list and comment buttons use this listener; the other buttons have their own.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_list_note) {
			showNoteListDialog();
		} else if (id == R.id.img_comment) {
			showCommentDialog();
		}
	}

	/**
	 * Reapplies the app locale, relays out the reader, and resizes any open note dialogs with the
	 * same percentages used when they were built, so a rotated screen keeps them in proportion.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (pageAdapter != null) {
			pageAdapter.notifyDataSetChanged();
		}
		VofficeUtils.setAppLocale(viewActivity);
		if (pdfReaderView != null) {
			pdfReaderView.requestLayout();
		}
		if (noteDialog != null) {
			DisplayMetrics displayMetrics = viewActivity.getBaseContext().getResources().getDisplayMetrics();

			int width;
			int height;

			if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
				width = displayMetrics.widthPixels * 90 / 100;
				height = displayMetrics.heightPixels * 50 / 100;
			} else {
				width = displayMetrics.widthPixels * 50 / 100;
				height = displayMetrics.heightPixels * 90 / 100;
			}

			noteDialog.getWindow().setLayout(width, height);
		}
		if (noteListDialog != null) {
			DisplayMetrics displayMetrics = viewActivity.getBaseContext().getResources().getDisplayMetrics();

			int width = displayMetrics.widthPixels * 90 / 100;
			int height = displayMetrics.heightPixels * 90 / 100;

			noteListDialog.getWindow().setLayout(width, height);
		}
	}

	/**
	 * The whole screen is set up inside one try block. An exception anywhere is only printed, and
	 * the view is returned with whatever setup completed.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pdf_viewer, container,
				false);

		try {
			// Customer info text passed to getSignErrorMessage, with a resource as the default.
			customerInfo = VofficeUtils.getStringPref(
					viewActivity,
					"CustomerInfo",
					viewActivity.getResources().getString(
							R.string.supportCustomerInfoDefaut));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				isOverlayPermitted = Settings.canDrawOverlays(viewActivity);
			}
			// Both progress dialogs exist before any button can send a request.
			initLoadingDialog();
			initTemplateDialog();
			pdfContainer = (RelativeLayout) view
					.findViewById(R.id.pdflayoutdsf);

			readerBar = (LinearLayout) view.findViewById(R.id.reader_bar);
			pageIndexText = (TextView) view.findViewById(R.id.indexPage);

			pdfLayout = (RelativeLayout) view.findViewById(R.id.pdflayout);
			if (bitmapList == null) {
				bitmapList = new ArrayList<Bitmap>();
			}

			coverFlow = (FancyCoverFlow) view
					.findViewById(R.id.fancyCoverFlow);
			if (thumbnailAdapter == null) {
				thumbnailAdapter = new BitmapCoverFlowAdapter(getActivity(), bitmapList);
			}

			signButton = (ImageView) view.findViewById(R.id.img_ky);
			signButton.setOnClickListener(new SignButtonClickListener(this));
			signButton.setOnLongClickListener(this);
			emailButton = (ImageView) view
					.findViewById(R.id.img_reader_email);

			rightButton = (ImageView) view
					.findViewById(R.id.img_reader_right);
			rightButton.setOnClickListener(new RotateClickListener2(this));

			commentButton = (ImageView) view
					.findViewById(R.id.img_comment);
			commentButton.setOnClickListener(this);
			commentButton.setOnLongClickListener(this);

			leftButton = (ImageView) view
					.findViewById(R.id.img_reader_left);
			leftButton.setOnClickListener(new RotateClickListener(this));

			emailButton.setOnClickListener(new EmailClickListener(this));

			// the sign button is only offered for documents that can be signed
			if (isSignable) {
				updateSignButtonVisibility();
			} else {
				signButton.setVisibility(View.GONE);
			}
			// When a saved sign id matches this document, the sign button is hidden whatever
			// isSignable said.
			if (VofficeUtils.isSignIdFlag(viewActivity) && documentInfo != null
					&& VofficeUtils.isSignId(viewActivity, documentInfo.getSenderId())) {
				signButton.setVisibility(View.GONE);
			}

			cancelButton = (ImageView) view
					.findViewById(R.id.img_reader_cancel);
			cancelButton.setOnClickListener(new BackPressClick(this));
			readerTitle = (TextView) view.findViewById(R.id.reader_title);

			readerTitle.setText(fileTitle);
			// the load may finish before onStart; its thumbnails are for this showing screen
			isVisibleToUser = true;
			// Loads the document off the UI thread on THREAD_POOL_EXECUTOR, so it runs alongside
			// other AsyncTasks instead of queueing behind them.
			loadTask = new BackgroundLoadTask(this);
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			registerScreenReceiver();

			cardAssignButton = (ImageView) view
					.findViewById(R.id.sign_cardassign);
			cardAssignButton.setOnClickListener(new CertificateCheckClick(this));

			if (VofficeUtils.equalsIgnoreCase(sourceType, "cardAssign")) {
				cardAssignButton.setVisibility(View.VISIBLE);
			} else {
				cardAssignButton.setVisibility(View.GONE);
			}

			// The same rule for cards: a saved sign file matching this card's full name hides the
			// card-assign button.
			if (VofficeUtils.isSignFileFlag(viewActivity) && signParams != null
					&& VofficeUtils.isSignFile(viewActivity, signParams.getFullName())) {
				cardAssignButton.setVisibility(View.GONE);
			}

			settingsHelper = new SettingsHelper(viewActivity,
					new CloseSwitchListener(this));

			guestSettingImage = (ImageView) view.findViewById(R.id.img_setting_guest);
			guestSettingImage.setOnClickListener(new ToolbarClickListener(this));

			setupGuide(view);

			listNoteButton = (ImageView) view.findViewById(R.id.btn_list_note);
			listNoteButton.setOnClickListener(this);

			// The note-list button shows only when notes are already loaded.
			if (VofficeUtils.noteObjects != null
					&& VofficeUtils.noteObjects.size() > 0) {
				listNoteButton.setVisibility(View.VISIBLE);
			} else {
				listNoteButton.setVisibility(View.GONE);
			}
			listNoteButton.setOnLongClickListener(this);

			// These two receivers are registered on the activity and unregistered in onDestroy. A
			// registration failure is printed and skipped.
			try {
				noteResultReceiver = new NoteResultReceiver(this);
				IntentFilter intentFilter = new IntentFilter("broadCastClickNote");
				viewActivity.registerReceiver(noteResultReceiver, intentFilter);
			} catch (Exception loadNoteEx) {
				loadNoteEx.printStackTrace();
			}

			try {
				noteVisibilityReceiver = new NoteVisibilityReceiver(this);
				IntentFilter intentFilter = new IntentFilter("LoadListNoteDone");
				viewActivity.registerReceiver(noteVisibilityReceiver, intentFilter);
			} catch (Exception loadNoteEx) {
				loadNoteEx.printStackTrace();
			}

			// While the detail screen is rejecting, the comment button replaces the sign button.
			if (SellaDorDetailItemActivity.isRejecting) {
				signButton.setVisibility(View.GONE);
				commentButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Resets the shared note and page data in VofficeUtils, with pageNumber back to -1, and
	 * unregisters the two note receivers. It then starts a cleanup thread: ClearStaticTask on
	 * Android 9 and later, TempDirCleanupTask before.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		VofficeUtils.noteObjects = null;
		VofficeUtils.fileAttachmentIds = null;
		VofficeUtils.pageCounts = null;
		VofficeUtils.attachIds = null;
		VofficeUtils.pageNumber = -1;
		if (noteResultReceiver != null) {
			viewActivity.unregisterReceiver(noteResultReceiver);
		}
		if (noteVisibilityReceiver != null) {
			viewActivity.unregisterReceiver(noteVisibilityReceiver);
		}
		Thread thread;
		if (VofficeUtils.getSdkVersion() >= 28) {
			thread = new Thread(new ClearStaticTask(this));
		} else {
			thread = new Thread(new TempDirCleanupTask(this));
		}
		thread.start();
	}

	/**
	 * Only hides the reader controls, never shows them. It then reapplies the swipe-to-close
	 * preference, which defaults to on.
	 */
	@Override
	public void onDoubleTap() {
		if (!isUiHidden) {
			isUiHidden = true;
			coverFlow.setVisibility(View.GONE);
			pageIndexText.setVisibility(View.GONE);
			readerBar.setVisibility(View.GONE);
		}
		if (VofficeUtils.getBooleanPref(viewActivity, "setting_pdf_close"
				+ GlobalInfo.vof2UserId, true))
			viewActivity.getSwipeableLayout().enableSwipe();
		else
			viewActivity.getSwipeableLayout().disableSwipe();
	}

	/**
	 * Shows a toast above the pressed button naming its action; the sign button's text depends on
	 * whether exactly one item is pending. Returns true for every view, so the long press is
	 * consumed.
	 */
	@Override
	public boolean onLongClick(View view) {
		int id = view.getId();
		Resources resources = getResources();
		String title;

		if (id == R.id.btn_list_note) {
			title = resources.getString(R.string.title_all_note);
		} else if (id == R.id.img_comment) {
			title = resources.getString(R.string.add_comment_title);
		} else if (id == R.id.img_ky) {
			if (GlobalInfo.pendingCount == 1) {
				title = resources.getString(R.string.description_button_sign_review);
			} else {
				title = resources.getString(R.string.description_button_sign);
			}
		} else {
			return true;
		}

		VofficeUtils.showToastAboveView(viewActivity, title, view);

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Toggles the thumbnail strip, page index and reader bar. The first tap sets isTapLocked and
	 * posts ClearBusyFlagTask 1000 ms later; taps made while the flag is set return at once.
	 */
	@Override
	public void onSingleTap() {
		if (isTapLocked)
			return;
		isTapLocked = true;
		new Handler().postDelayed(new ClearBusyFlagTask(this), 1000L);
		if (isUiHidden) {
			coverFlow.setVisibility(View.VISIBLE);
			pageIndexText.setVisibility(View.VISIBLE);
			readerBar.setVisibility(View.VISIBLE);
			isUiHidden = false;
		} else {
			coverFlow.setVisibility(View.GONE);
			pageIndexText.setVisibility(View.GONE);
			readerBar.setVisibility(View.GONE);
			isUiHidden = true;
		}
	}

	/**
	 * Marks the fragment visible again, so thumbnails render and the template dialog may show.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isVisibleToUser = true;
	}

	/**
	 * Marks the fragment hidden before stopping, so replies arriving later use the overlay popup
	 * or nothing. DecryptDirCleanupTask then starts on its own thread.
	 */
	@Override
	public void onStop() {
		isVisibleToUser = false;
		new Thread(new DecryptDirCleanupTask(this)).start();
		super.onStop();
	}

	/**
	 * Swipe-to-close is off while zoomed, and also whenever setting_pdf_close is false; otherwise
	 * it is on.
	 */
	@Override
	public void onZoomPage(boolean isZoom) {
		if (isZoom || !VofficeUtils.getBooleanPref(viewActivity, "setting_pdf_close"
				+ GlobalInfo.vof2UserId, true))
			viewActivity.getSwipeableLayout().disableSwipe();
		else
			viewActivity.getSwipeableLayout().enableSwipe();
	}

	/**
	 * Dispatches ApiRequest replies by request code: 1 card sign, 34 mark-sync state, 113 and 1001
	 * template saves, 22 and 23 rejects, 27 and 28 signs, 1770008 comment result and 1770009 the
	 * comment sent while rejecting. Other codes, 35 among them, are ignored. The template dialog
	 * is dismissed first for every code.
	 */
	@Override
	public void onResultReceived(int requestCode, ApiResponse result) {
		dismissTemplateDialog();
		switch (requestCode) {
			case 1:
				dismissLoadingDialog();
				DelayedDialogHelper.dismiss();
				handleCardSignResult(result);
				break;
			case 34:
				dismissTemplateDialog();
				onTextMarkSyncLoaded(result);
				break;
			case 113:
				dismissLoadingDialog();
				dismissTemplateDialog();
				if (new TemplateRequestHelper().showSaveTemplateResult(
						result, viewActivity)) {
					saveCommentView.setVisibility(View.GONE);
					savedComment = commentInput.getText().toString().trim();
				}
				break;
			case 1001:
				dismissTemplateDialog();
				if (new TemplateRequestHelper().showSaveTemplateResult(
						result, viewActivity)) {
					saveCommentButton.setVisibility(View.GONE);
					noteComment = commentAfterSignInput.getText().toString().trim();
				}
				break;
			case 22:
				handleRejectSignByVtResult(result);
				break;
			case 23:
				handleRejectSignResult(result);
				break;
			case 27:
				handleSignTextResult(result);
				// For users listed in the user_vip resource, the sign call is logged with its
				// start time, end time and status. The list must have a comma on both sides of
				// each name, as in ,name, for the contains check to match.
				if (viewActivity.getResources().getString(R.string.user_vip)
						.contains("," + GlobalInfo.userName + ","))
					VofficeUtils.logErrorAction(viewActivity,
							"Sign.SignTextByCASIM", requestTime,
							VofficeUtils.getCurrentTimestamp(), documentInfo.getSenderId(), ""
									+ result.getStatusCode());
				break;
			case 28:
				handleSignReviewResult(result);
				if (viewActivity.getResources().getString(R.string.user_vip)
						.contains("," + GlobalInfo.userName + ","))
					VofficeUtils.logErrorAction(viewActivity,
							"Sign.SignTextByCASIM", requestTime,
							VofficeUtils.getCurrentTimestamp(), documentInfo.getSenderId(), ""
									+ result.getStatusCode());
				break;
			case 1770008:
				dismissTemplateDialog();
				Log.d("COMMENT_RESPONSE", result.getBody());
				handleCommentResult(result.getBody());
				break;
			case 1770009:
				Intent broadsact = new Intent("broadsact_signdone");
				broadsact.putExtra("TypeSign", 1);
				viewActivity.sendBroadcast(broadsact);
				Intent afterSign = new Intent("aftersign");
				viewActivity.sendBroadcast(afterSign);
				break;
			default:
				break;
		}
	}

	/**
	 * Always returns false.
	 */
	public boolean isPending() {
		return false;
	}
}
