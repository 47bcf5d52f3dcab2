package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.network.api.client.ApiRequest;
import com.app.core.net.http.request.RequestListener;
import com.prilaria.list.Attachment;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.model.UserProfile;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.document.detail.UserSendAdapter2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shows the details of a document to sign and sends the sign and reject requests for it.
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener,
        FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener,
        ResultListener {

	public static int signMode;
	public static boolean hasCommentFile;

	Activity activity;

	int docIndex;

	RelativeLayout assignSignFlashLayout;

	private TextView attachmentCountText;
	private TextView cancelText;
	private TextView cancelView;
	private TextView assignerCommentView;
	private TextView detailTitleText;
	private TextView detailTextView;
	private TextView docInfoTitle;
	private TextView cancelReasonText;
	private TextView pageCountText;
	private TextView assignerNameText;
	private TextView assignerCommentText;
	private LinearLayout attachContainer;
	private ImageView backIcon2;
	private ImageView backIcon3;

	private UserSendAdapter2 documentDetail;
	private RecipientCommentAdapter attachAdapter;
	List<RecipientItem> recipientItems;
	ArrayList<DocumentDetailInfo> attachmentItems;
	private DocumentListAdapter attachmentAdapter;
	private RejectDocumentAdapter rejectAdapter;
	ArrayList<DocumentRejectItem> pendingEntries;
	String currentSignerId;
	private ExpandableLayout attachmentExpandable3;
	LinearLayout attachListLayout;
	LinearLayout reviewLayout;
	private ExpandableLayout commentExpandable;

	LinearLayout attachmentLayout;
	LinearLayout signerLayout;
	private RelativeLayout headerLayout;

	private ImageView attachIcon3;
	private ImageView attachIcon4;
	private ImageView reviewIcon;
	ImageView signIcon;
	private ImageView cancelIcon;
	private ImageView menuIcon;
	private ImageView closeIcon;

	private DocumentRecord adapter;
	DocumentItem documentInfo2;
	String documentTextId = "";
	private String documentId = "0";
	private String currentSubTypeId = "";
	ApiRequest signRequest;
	private ApiRequest requestTask;


	private DocumentRecord documentInfo;

	String rejectType = "0";
	String signRole;

	private boolean hideActions = false;
	boolean canSign = true;
	boolean canEdit2 ;

	private boolean hideSignIcons = false;

	private String actionMessage;
	private String commentHtml;
	private String docCode;

	String commentText = "";

	private final int rejectRequestCode;

	private final int maxLength;

	private Bundle savedState;

	Dialog errorDialog;
	EditText commentInput2;
	private String commentInput;

	/**
	 * Fills every detail field from the first record of the response. An empty result list throws
	 * here, so callers must pass at least one record.
	 */
	private void showSignDetail(List<DocumentRecord> result) {

		// get first object from response result
		adapter = result.get(0);

		// Each display value starts as the italic "empty" placeholder. It is replaced only when
		// the matching field has non-blank text, so a blank server field still shows the
		// placeholder instead of an empty gap.
		String emptyStringValue = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
		String textSignNumberStringValue = emptyStringValue;
		String assignerNameStringValue = emptyStringValue;
		String documentCodeStringValue = emptyStringValue;
		String titleStringValue = emptyStringValue;
		String contentStringValue = emptyStringValue;
		String pageCountStringValue = emptyStringValue;
		String securityStringValue = emptyStringValue;
		String urgencyStringValue = emptyStringValue;
		String areaNameStringValue = emptyStringValue;
		String createDateStringValue = emptyStringValue;
		String textTypeStringValue = emptyStringValue;

		String officePublishStringValue = emptyStringValue;

		String targetDateStringValue = emptyStringValue;
		String cancelDateStringValue = emptyStringValue;
		String paperNumStringValue = emptyStringValue;
		String enactPaperNumStringValue = emptyStringValue;

		String signDateValue = emptyStringValue;

		String publicDateStringValueForNoEnacted = emptyStringValue;

		// The sign number is taken whenever the status is non-blank. Whether the number itself is
		// blank is not checked.
		if (adapter.getStatus().trim().length() > 0) {
			textSignNumberStringValue = adapter.getTextSignNumber();
		}

		if (adapter.getCancelDate().trim().length() > 0) {
			cancelDateStringValue = adapter.getCancelDate();
		}

		// The paper number is taken whenever the title is non-blank. Its own emptiness is not
		// checked.
		if (adapter.getTitle().trim().length() > 0) {
			paperNumStringValue = adapter.getPaperNumber();
		}
		if (adapter.getEnactPaperNumber().trim().length() > 0) {
			enactPaperNumStringValue = adapter.getEnactPaperNumber();
		}
		if (adapter.getPublicDate().trim().length() > 0) {
			publicDateStringValueForNoEnacted = adapter.getPublicDate();
		}
		if (adapter.getSenderName().trim().length() > 0) {
			assignerNameStringValue = adapter.getSenderName();
		}

		if (adapter.getDocumentCode().trim().length() > 0) {
			documentCodeStringValue = adapter.getDocumentCode();
		}

		if (adapter.getTitle().trim().length() > 0) {
			titleStringValue = adapter.getTitle();
		}

		if (adapter.getContent().trim().length() > 0) {
			contentStringValue = adapter.getContent();
		}

		if (adapter.getPageCount().trim().length() > 0) {
			pageCountStringValue = adapter.getPageCount();
		}

		if (adapter.getSecurity().trim().length() > 0)
			securityStringValue = adapter.getSecurity().equals("2") ? getResources().getString(R.string.text_security2)
					: getResources().getString(R.string.text_security);

		// Status "1" turns editing off. No other status turns it back on here.
		if (adapter.getStatus().equals("1")) {
			canEdit2 = false;
		}

		// Urgency "1", "4" and "2" map to labels. Any other non-blank code keeps the placeholder.
		if (adapter.getUrgency().trim().length() > 0) {
			if (adapter.getUrgency().equals("1"))
				urgencyStringValue = getResources().getString(R.string.urgency_nomar);
			else if (adapter.getUrgency().equals("4"))
				urgencyStringValue = getResources().getString(R.string.urgency_express);
			// This is a separate if, not part of the else-if chain. It still yields one label,
			// because "2" cannot also match "1" or "4".
			if (adapter.getUrgency().equals("2"))
				urgencyStringValue = getResources().getString(R.string.urgency_emergency);
		}

		if (adapter.getAreaName().trim().length() > 0) {
			areaNameStringValue = adapter.getAreaName();
		}

		// Only the first ten characters are kept. For example, "2020-01-31 08:00:00" becomes
		// "2020-01-31". Shorter values pass through as they are.
		if (adapter.getCreateDate().trim().length() > 0) {
			if (adapter.getCreateDate().length() > 10)
				createDateStringValue = adapter.getCreateDate().substring(0, 10);
			else
				createDateStringValue = adapter.getCreateDate();
		}

		if (adapter.getTextTypeName().trim().length() > 0) {
			textTypeStringValue = adapter.getTextTypeName();
		}

		if (adapter.getOfficePublish().trim().length() > 0) {
			officePublishStringValue = adapter.getOfficePublish();
		}

		// actionMessage and commentHtml are set only when the server value is non-blank. Otherwise
		// they keep any earlier value, and the equals calls further down need them to be non-null.
		if (adapter.getAssignerName().trim().length() > 0) {
			actionMessage = adapter.getAssignerName();
		}

		if (adapter.getAssignerComment().trim().length() > 0) {
			commentHtml = adapter.getAssignerComment();

			// Newlines become <br> because Html.fromHtml folds raw newlines into spaces. The
			// leading <br> starts a multi-line comment on its own line after the label.
			if (commentHtml.contains("\n")) {
				commentHtml = commentHtml.replace("\n", "<br>");
				commentHtml = "<br>" + commentHtml;
			}
		}

		detailTitleText.setText(
				Html.fromHtml(getResources().getString(R.string.documetSign_title, documentInfo2.getTitle())));

		// The sign date comes from documentInfo, not from the record just loaded. A blank value
		// falls back to the plain empty text, without italics.
		if (documentInfo.getSignDate().trim().length() > 0) {
			if (documentInfo.getSignDate().length() > 10)
				signDateValue = documentInfo.getSignDate().substring(0, 10);
			else
				signDateValue = documentInfo.getSignDate();
		} else {
			signDateValue = getApplicationContext().getString(R.string.text_EmptyValue);
		}

		if(documentInfo2.isEnacted()) {
			cancelText.setText(Html.fromHtml(getResources().getString(R.string.document_enact_infor,
					contentStringValue, signDateValue)));
		}
		else {
			cancelText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_infor,
					contentStringValue, signDateValue)));
		}
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setText(Html.fromHtml(
				getResources().getString(R.string.documetSign_itemdetail_infor1, assignerNameStringValue)));
		docInfoTitle.setVisibility(View.VISIBLE);
		docInfoTitle.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor2, titleStringValue)));
		docInfoTitle.setOnClickListener(this);

		headerLayout.setVisibility(View.VISIBLE);
		detailTextView.setVisibility(View.VISIBLE);
		// A non-blank money-transfer value selects the money-transfer layout ahead of any status
		// check. The target date is used only in this branch.
		if(adapter.getMoneyTransfer().length()>0) {
			if(adapter.getTargetDate().length()>0)
			{
				targetDateStringValue=adapter.getTargetDate();
			}
			detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_money_tranfer,
					createDateStringValue, documentCodeStringValue, securityStringValue, urgencyStringValue, areaNameStringValue,
					textSignNumberStringValue,
					adapter.getMoneyTransfer(),
					targetDateStringValue,
					textTypeStringValue, officePublishStringValue,
					pageCountStringValue)));
		}
		else {
			// Status "3" uses the no-enact layout, which shows the public date in place of the
			// page count.
			if (documentInfo.getStatus().equals("3")) {

				detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_no_enact,
						createDateStringValue, signDateValue, documentCodeStringValue, securityStringValue, urgencyStringValue, areaNameStringValue,
						textSignNumberStringValue,
						textTypeStringValue, officePublishStringValue,
						publicDateStringValueForNoEnacted)));
			}
			else {
				// For status "27", the cancel date and the public date must both be non-blank to
				// show the enact-and-cancel layout. Otherwise the cancel-only layout is used.
				if (documentInfo.getStatus().equals("27")) {
					if(adapter.getCancelDate().length()>0 && adapter.getPublicDate().length()>0) {
						detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_enact_and_cancel,
								createDateStringValue, signDateValue,
								documentCodeStringValue,
								securityStringValue, urgencyStringValue,
								areaNameStringValue, textSignNumberStringValue,
								textTypeStringValue,
								officePublishStringValue,
								enactPaperNumStringValue,
								publicDateStringValueForNoEnacted,
								paperNumStringValue,
								cancelDateStringValue)));
					}
					else {
						detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_cancel_enact,
								createDateStringValue, signDateValue,
								documentCodeStringValue,
								securityStringValue, urgencyStringValue,
								areaNameStringValue, textSignNumberStringValue,
								textTypeStringValue,
								officePublishStringValue,
								paperNumStringValue,
								cancelDateStringValue)));
					}
				}
				else {
					detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor,
							createDateStringValue, signDateValue,
							documentCodeStringValue, securityStringValue, urgencyStringValue,
							areaNameStringValue, textSignNumberStringValue,
							textTypeStringValue,
							officePublishStringValue,
							pageCountStringValue)));
				}
			}
			}

		// The flash layout is hidden first and shown again further down only for the flash doc
		// codes.
		assignSignFlashLayout.setVisibility(View.GONE);
		if (adapter.getEmail().length() > 0) {
			attachIcon3.setImageResource(R.drawable.bg_button_mail_click);
		} else {
			attachIcon3.setImageResource(R.drawable.ic_mail_gray);
		}

		if (adapter.getMobile().length() > 0) {
			reviewIcon.setImageResource(R.drawable.bg_button_sms_click);
			attachIcon4.setImageResource(R.drawable.bg_button_phone_click);
		} else {
			reviewIcon.setImageResource(R.drawable.ic_sms_gray);
			attachIcon4.setImageResource(R.drawable.ic_mobile_gray);
		}

		// When the comment equals the plain empty text, it is wrapped in italics to match the
		// other placeholders.
		if(commentHtml.equals(getResources().getString(R.string.text_EmptyValue))) {
			assignerCommentText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign,"<i>"+commentHtml+"</>")));
		}
		else {
			assignerCommentText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign, commentHtml)));
		}

		if(actionMessage.equals(getResources().getString(R.string.text_EmptyValue)))
		{
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign,"<i>"+actionMessage+"</>")));
		}
		else
		{
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign, actionMessage)));
		}


		// With a signer mobile, the icons are only made visible. Without one, they get the gray
		// image, but their visibility is left unchanged.
		if (adapter.getSignerMobile().length() > 0) {
			menuIcon.setVisibility(View.VISIBLE);
			backIcon3.setVisibility(View.VISIBLE);
		} else {
			menuIcon.setImageResource(R.drawable.ic_sms_gray);
			backIcon3.setImageResource(R.drawable.ic_mobile_gray);
		}

		if (adapter.getSignerEmail().length() > 0) {
			backIcon2.setVisibility(View.VISIBLE);
		} else {
			backIcon2.setImageResource(R.drawable.ic_mail_gray);
		}

		// Only the flash sign, flash review and flash assign codes show the assigner block and
		// keep the actions enabled. Every other code hides the block and sets hideActions. docCode
		// must be non-null here.
		if(docCode.equals(Constants.FLASH_SIGN_CODE)
				|| docCode.equals(Constants.FLASH_REVIEW_CODE)
				|| docCode.equals(Constants.FLASH_ASSIGN_CODE)) {
			assignerNameText.setVisibility(View.VISIBLE);
			assignerCommentText.setVisibility(View.VISIBLE);
			assignSignFlashLayout.setVisibility(View.VISIBLE);
			hideActions = false;
		}
		else {
			assignerNameText.setVisibility(View.GONE);
			assignerCommentText.setVisibility(View.GONE);
			assignSignFlashLayout.setVisibility(View.GONE);
			assignerCommentView.setVisibility(View.GONE);
			hideActions= true;
		}

		// hideSignIcons can only hide the icons. This method never shows them again.
		if (hideSignIcons) {
			cancelIcon.setVisibility(View.GONE);
			signIcon.setVisibility(View.GONE);
		}

		String cancelReason = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
		if (adapter.getCancelReason() != null && adapter.getCancelReason().length() > 0) {
			cancelReason = adapter.getCancelReason();
		}

		// The cancel reason is shown only when commentText matches "27". Newlines become <br> so
		// that they survive Html.fromHtml.
		if(VofficeUtils.isSameText(commentText, "27")) {
			cancelReasonText.setVisibility(View.VISIBLE);
			cancelReasonText.setText(Html.fromHtml(getResources().getString(R.string.cancel_reason,
					cancelReason.replaceAll("\n","<br>"))));
		}
		else {
			cancelReasonText.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests the staff who receive the document, sending the favourite users along with it. When
	 * offline, a reload is posted after 200 ms and no request is sent.
	 */
	private void loadStaffFromDoc(String favoriteType) {

		final ArrayList<UserProfile> favoList = VofficeUtils.getFavoUsers(this);

		if (!VofficeUtils.isNetworkConnected(activity)) {
			new Handler().postDelayed(new ReloadRunnable(this), 200);
			return;
		}

		ApiRequest request = new ApiRequest();
		request.setRequestType(11111);

		Map<String, Object> params = new HashMap<>();

		try {
			// A null favourite list leaves listStaff out of the request entirely. An empty list
			// sends an empty array.
			if (favoList != null) {
				JSONArray array1 = new JSONArray();

				for (int i = 0; i < favoList.size(); i++) {
					JSONObject jObject = new JSONObject();
					jObject.put("employeeId", favoList.get(i).getEmployeeId());
					jObject.put("orgName", favoList.get(i).getOrgName());
					jObject.put("sysOrganizationId", favoList.get(i).getSysOrganizationId());
					jObject.put("displayName", favoList.get(i).getDisplayName());
					jObject.put("employeeCode", favoList.get(i).getEmployeeCode());
					jObject.put("mobilePhone", favoList.get(i).getMobilePhone());
					jObject.put("email", favoList.get(i).getEmail());

					array1.put(jObject);
				}
				params.put("listStaff", array1);
			}

			params.put("docId", favoriteType);
			params.put("isGetAll", "10");
			request.sendRequest(activity, params, "DocumentAction.getListStaffReceiveFromDoc", this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null list shows a count of "0" but leaves the current attachment items and the adapter
	 * unchanged.
	 */
	private void updateDocList(List<DocumentDetailInfo> items) {
		attachmentCountText.setText(activity.getResources().getString(R.string.count_type_string,
				(items != null) ? Integer.toString(items.size()) : "0"));

		if (items != null) {
			attachmentItems.clear();
			attachmentItems.addAll(items);
			attachmentAdapter.notifyDataSetChanged();

			for (int i = 0; i < items.size() && EmptyCheck.isNullOrEmptyList(items.get(i).getChildren()); i++) {
			}
		}
	}

	/**
	 * The count text uses a different string resource for one item and for more than one. The
	 * expandable section is shown only when there is at least one item.
	 */
	private void updateRejectList(List<DocumentRejectItem> items) {
		// update count
		if (items != null && items.size() > 0) {
			if(items.size()>1) {
				pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor2,
						Integer.toString(items.size())));
			}
			else {
				pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor,
						Integer.toString(items.size())));
			}
			commentExpandable.setVisibility(View.VISIBLE);
		} else {
			pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor, "0"));
			commentExpandable.setVisibility(View.GONE);
		}

		// update items
		if (items != null) {
			pendingEntries.clear();
			pendingEntries.addAll(items);
			rejectAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the sign update for the current document. When offline, a retry is posted after 200
	 * ms. A running sign request is cancelled first, so that only one can report back at a time.
	 */
	final void sendSignRequest(int signType) {
		// prepare data
		String comment = commentInput2.getText().toString().trim();
		String sendSms = (canSign) ? "1" : "0";

		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new PostUpdateRunnable(this), 200);
			return;
		}

		if (signRequest != null) {
			signRequest.cancel(true);
			signRequest = null;
		}

		// currentSignerId is set from a fresh timestamp before each send, which separates this
		// attempt from earlier ones.
		currentSignerId = VofficeUtils.getCurrentTimestamp();

		showPendingDialog();

		// create request data
		signRequest = new ApiRequest();

		Map<String, Object> params = new HashMap<>();
		params.put("simVersion", 0);
		params.put("lstAttachmentFiles", new JSONArray());
		params.put("signType", signType);
		params.put("textId", adapter.getTextId());
		params.put("comment", comment);
		// Request type 28 with the SMS flag is used only when exactly one item is pending and
		// signMode is 0. Every other case uses type 27 and does not send sendSMS.
		if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			signRequest.setRequestType(28);
			params.put("sendSMS", sendSms);
		} else {
			signRequest.setRequestType(27);
		}

		// The file attachment id defaults to 0 when there are no attachments. Otherwise it is
		// parsed from the first attachment's thumbnail field. Text that is not a number throws
		// NumberFormatException.
		long newFileAttachmentId = 0;
		if(documentInfo2.getAttachments() != null && documentInfo2.getAttachments().size()>0) {
			newFileAttachmentId = Long.parseLong(((Attachment) documentInfo2.getAttachments().get(0)).getThumbnail());
			params.put("newFilePath", ((Attachment) documentInfo2.getAttachments().get(0)).getPath());
			params.put("newStorage", ((Attachment) documentInfo2.getAttachments().get(0)).getHash());
		}
		params.put("fileAttachmentId", newFileAttachmentId);

		signRequest.sendRequest(this, params, "textAction.updateDatabaseSign", this);
	}



	final void showMessage(String message) {
		DelayedDialogHelper.showMessageDelayed(this, message);
	}

	/**
	 * Sends the reject request. The sign id is saved and the pending dialog shown before the send,
	 * and any earlier reject request is cancelled.
	 */
	final void sendRejectRequest() {
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new SignItemSimpleRefreshRunnable(this), 200);
			return;
		}

		final String commentValue = commentInput2.getText().toString().trim();

		showPendingDialog();
		
		VofficeUtils.saveSignId(this, documentInfo2.getTextId(), docIndex);

		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		}

		requestTask = new ApiRequest();
		requestTask.setRequestType(23);

		Map<String, Object> params = new HashMap<>();
		params.put("comment", commentValue);
		params.put("rejectType", rejectType);
		params.put("textId", documentInfo2.getTextId());
		params.put("isSearchTextAll", 0);
		
		// iscommentFile is added only when hasCommentFile is set. This is a static flag, so it is
		// shared by all instances of this activity.
		if(hasCommentFile)
		{
			params.put("iscommentFile", 1);
		}
		
		requestTask.sendRequest(this, params, "textAction.rejectSignDocument", this);
	}

	/**
	 * The CA-SIM sign shares the signRequest field and request type 27 with the plain sign.
	 * Starting one cancels the other.
	 */
	final void signByCA() {
		commentInput = commentInput2.getText().toString().trim();

		// check connection
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new SignItemRefreshRunnable(this), 200);
			return;
		}

		if (signRequest != null) {
			signRequest.cancel(true);
			signRequest = null;
		}

		currentSignerId = VofficeUtils.getCurrentTimestamp();

		signRequest = new ApiRequest();
		signRequest.setRequestType(27);

		Map<String, Object> params = new HashMap<>();
		params.put("comment", commentInput);
		params.put("textId", documentInfo2.getTextId());
		params.put("signatureType", signRole);
		params.put("title", documentInfo2.getTitle());
		
		signRequest.sendRequest(this, params, "Sign.SignTextByCASIM", this);
	}
	
	private void showCommentDialog2() {

		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_dialog_comment, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		Button btOk = (Button) view.findViewById(R.id.btn_ok);
		Button btCnCel = (Button) view.findViewById(R.id.btn_close);
		final EditText content = (EditText) view.findViewById(R.id.edcontent);
		final TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
		// The counter starts with the 2000 limit before anything is typed. OpinionTextWatcher
		// updates it as the text changes.
		tvCount.setText(Html.fromHtml(getResources().getString(R.string.opinion_title, String.valueOf(2000))));
		content.addTextChangedListener(new OpinionTextWatcher(this, tvCount, content));
		btOk.setOnClickListener(new NoteConfirmClickListener(this, content, dialog));
		btCnCel.setOnClickListener(new DetailDialogCloseListener(this, dialog));
		dialog.show();
	}

	/**
	 * Only one loading dialog is created. While errorDialog is non-null, the call does nothing.
	 * The dialog is built but not shown here.
	 */
	private void showLoadingDialog() {
		if (errorDialog != null) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View viewEditDialog = inflater.inflate(R.layout.loading_view, null);

		errorDialog = new Dialog(this, R.style.MyDialogTheme);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(viewEditDialog);

		TextView context = (TextView) viewEditDialog.findViewById(R.id.title_progress);
		context.setText(this.getResources().getString(R.string.TEXT_LOADING));

		// The dialog cannot be cancelled by touching outside it. The back key is handled by
		// DismissOnBackKeyListener instead.
		errorDialog.setCancelable(false);
		errorDialog.getWindow().setGravity(Gravity.CENTER);

		errorDialog.setOnCancelListener(new SignDetailCancelListener(this));
		errorDialog.setOnKeyListener(new DismissOnBackKeyListener(this));
	}

}
