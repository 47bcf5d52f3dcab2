package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.weltania.model.DocumentItem;
import com.common.model.VoteItem;
import com.sellador.ui.VoteListAdapter;
import com.prilaria.list.DocumentParams;
import com.common.service.data.JsonParser;
import com.prilaria.list.StaffInfo;
import com.prilaria.list.StaffInfo2;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.common.service.request.builder.ApiRequest;
import com.app.core.model.ItemWrapper;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.UserPickerDialog2;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.document.detail.ReceiverTitleHelper;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.document.detail.RecipientListAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter2;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener,
		FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {
	LinearLayout containerLayout;
	private List<StaffInfo> receiverList;
	private ImageView arrowIcon;
	private UserSendAdapter documentAdapter;
	private ImageView attachIcon;
	private List<String> selectedNames;
	private ImageView mainSignToggleIcon;
	private ImageView enactToggle;
	private ImageView moreIcon;
	private UserPickerDialog2 userPickerDialog;
	private TextView dateText;
	private TextView commenterCountText;
	private TextView initialSignerCountText;
	private ImageView expandIcon;
	CountUpPopup loadingDialog;
	private TextView ccText;
	private DocumentListAdapter attachmentAdapter;
	private ImageView backIcon;
	private ApiTask refreshController;
	private TextView attachText;
	ArrayList<DocumentDetailInfo> attachmentItems;
	LinearListView attachmentListView;
	private ExpandableLayout attachmentExpandable;
	private TextView attachTitle;
	ArrayList<String> signerNames;
	ImageView attachmentStateIcon;
	private TextView mainSignLabel;
	ArrayList<String> reviewerNames;
	private TextView attachmentCountText;
	private TextView dueText;
	ArrayList<String> approverNames;
	private TextView fileSignText;
	ArrayList<String> selectedItems;
	private TextView detailTitleText;
	private TextView enactTitle;
	private TextView enactView;
	private List<String> documentIds;
	private List<String> codeList;
	private List<String> flashSignRoles;
	private TextView cancelText;
	private TextView flashTitle;
	private TextView detailTextView;
	private TextView cancelView;
	private ImageView approveIcon;
	ArrayList<String> commentItems;
	private RelativeLayout headerLayout;
	private TextView docInfoTitle;
	private ImageView attachIcon2;
	ArrayList<Integer> selectedPositions;
	private ImageView backIcon2;
	private TextView assignerNameText;
	private ImageView deleteButton;
	private ExpandableLayout commentExpandable;
	private ImageView backIcon3;
	private TextView assignerCommentText;
	ImageView refreshIcon;
	private ImageView menuIcon;
	private TextView assignerCommentView;
	private ApiRequest networkTask;
	private TextView pageCountText;
	private ImageView attachIcon3;
	RelativeLayout assignSignFlashLayout;
	private ExpandableLayout voteExpandable;
	ArrayList<DocumentRejectItem> pendingEntries;
	private ImageView attachIcon4;
	private LinearLayout attachContainer;
	private LinearListView voteListView;
	LinearListView rejectListView;
	private ImageView reviewIcon;
	ImageView signIcon;
	List<Recipient> documentItems;
	List<VoteItem> documentList;
	private RejectDocumentAdapter rejectAdapter;
	private Bundle savedState;
	private ImageView cancelIcon;
	List<RecipientItem> attachmentList2;
	private VoteListAdapter voteAdapter;
	private ImageView closeIcon;
	List<CommentGroup> attachmentItems2;
	ImageView editButton;
	LinearLayout actionBar;
	Activity activity;
	LinearLayout attachListLayout;
	private RecipientAdapter fileAdapter;
	private ImageView nhandebietArrow;
	private RelativeLayout attachmentTopLayout;
	private RecipientCommentAdapter attachAdapter;
	private TextView emptyText;
	private RelativeLayout bodyLayout;
	private ExpandableLayout commentExpandable2;
	private RelativeLayout buttonLayout;
	private RelativeLayout editLayout;
	private ExpandableLayout attachmentExpandable2;
	private TextView cancelReasonText;
	private ImageView addIcon;
	private RelativeLayout actionLayout;
	private ExpandableLayout attachmentExpandable3;
	ImageView attachIcon5;
	private RelativeLayout contentBox;
	ImageView ivSignWithOtp;
	private RelativeLayout issueTopLayout;
	ImageView closeIcon2;
	DocumentItem documentInfo2;
	private RecipientListAdapter departmentAdapter;
	LinearLayout docInfoLayout;
	private ListView groupListView;
	private ListView groupUserListView;
	private LinearListView pendingList;
	LinearLayout signerLayout;
	LinearLayout reviewLayout;
	LinearLayout attachmentLayout;
	ImageButton sendButton;
	private List<StaffInfo2> receiverItems;
	private UserSendAdapter2 documentDetail;
	private boolean isFirstLoad = true;
	private boolean canReject = false;
	private boolean canEdit = false;
	String currentState = "0";
	boolean isProcessing = false;
	String documentTextId = "";
	private String documentId = "0";
	boolean isLoadingStaff = false;
	private int pageOffset = 0;
	String documentUrl;
	private final int primaryRequestCode;
	private final int secondaryRequestCode;
	private String documentListExtra;

	/**
	 * Tells other screens that a sign action on this document has finished. Receivers match on the
	 * "aftersign" action and read the extras by these exact keys, so renaming a key breaks them
	 * silently.
	 */
	private void sendAfterSignBroadcast(int type, String message, boolean isOk, boolean isShowPopup, int index) {
		String documentTextId = this.documentTextId;
		Intent intent = new Intent("aftersign");
		// Concatenating with "" always puts a String extra; a null id arrives as the text "null"
		// rather than as a missing extra.
		intent.putExtra("id", "" + documentTextId);
		intent.putExtra("isShowPopup", isShowPopup);
		intent.putExtra("isOk", isOk);
		intent.putExtra("mess", message);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}

	/**
	 * Only params is read; it is parsed from JSON into the request body. The other three arguments
	 * do not affect the call.
	 */
	private void loadListGroup(String params, String second, String third, String fourth) {
		// The loading indicator is shown before parsing, so it stays up even when params is not
		// valid JSON.
		showLoading();
		ApiRequest request = new ApiRequest();
		request.setRequestId(15811190);
		JsonParser parser = new JsonParser();
		Map<String, Object> map;
		// If params is not valid JSON, the trace is printed and map stays null. The request is
		// still sent, with a null body.
		try {
			map = parser.parseToMap(params);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		request.execute(this, map, "DocumentAction.getListGroup", this);
	}

	/**
	 * Fills the personal-group list for the current documentId, with results routed back to
	 * onRequest under request id 20451803.
	 */
	private void loadReceivedPersonalGroups() {
		showLoading();
		// Clearing the list and notifying the adapter before the request means the previous
		// document's groups are not shown while the new ones load.
		attachmentItems2.clear();
		attachAdapter.notifyDataSetChanged();
		ApiRequest request = new ApiRequest();
		request.setRequestId(20451803);
		Map<String, Object> map = new HashMap<>();
		map.put(DocumentParams.documentIdKey, documentId);
		request.execute(this, map, "DocumentAction.getListReceivedPersonalGroup", this);
	}

	/**
	 * Loads the staff of one receiving department. The group must carry both receiverGroupIdVof1
	 * and receiverGroupIdVof2, since both are sent as keys.
	 */
	final void loadReceiverStaffInDepartment(Recipient group) {
		// Set before the request goes out, so other code can tell that a staff load is in flight.
		// Nothing in this method clears it again.
		isLoadingStaff = true;
		// Old rows are dropped before the title changes and the new request starts, so the list
		// never mixes two departments.
		receiverItems.clear();
		documentDetail.notifyDataSetChanged();
		ReceiverTitleHelper.setTitle(activity, documentDetail, group.getGroupName());
		ApiRequest request = new ApiRequest();
		request.setRequestId(24);
		Map<String, Object> map = new HashMap<>();
		map.put("documentId", documentId);
		map.put("receiverGroupIdVof1", group.getReceiverGroupIdVof1());
		map.put("receiverGroupIdVof2", group.getReceiverGroupIdVof2());
		request.execute(this, map, "DocumentAction.getListReceivedStaffInDepartment", this);
	}

	/**
	 * Loads staff in one personal group for the current document. It needs documentInfo2 to be
	 * set, because its subject is used for the title.
	 */
	final void loadStaffInPersonalGroup(CommentGroup group) {
		receiverList.clear();
		documentAdapter.notifyDataSetChanged();
		showGroupTitle(group.getGroupName(), documentInfo2.getSubject());
		ApiRequest request = new ApiRequest();
		request.setRequestId(20451800);
		Map<String, Object> map = new HashMap<>();
		map.put("documentId", documentId);
		map.put("cvGroupId", group.getGroupId());
		request.execute(this, map, "DocumentAction.getListReceivedStaffInPersonalGroup", this);
	}

	/**
	 * Called for every ApiRequest started here with this activity as the listener. The response's
	 * request id tells which call it was.
	 */
	@Override
	public void onRequest(HttpRequest reader) throws Exception {
		dismissSignDialog();
		ItemWrapper parseResult = parseResponse(reader);
		// Any index other than 200 counts as a failure. The error dialog is shown for every
		// failing request, whatever its id.
		if (parseResult.getIndex() != 200) {
			dismissSignDialog();
			DialogUtils.showErrorDialog(parseResult.getIndex(), parseResult.getLabel(), this);
			switch (parseResult.getItem().requestId) {
				// Only these four request ids clear the sign id and the processing flag. Any other
				// failing request returns at once, keeping isProcessing and the delayed dialog as
				// they were.
				case 26:
				case 1770000:
				case 15811146:
				case 18995820:
					// These requests leave the signing state to be reset
					VofficeUtils.clearSignId(this);
					isProcessing = false;
					if (loadingDialog != null) {
						// setKeepOpen(true) is applied after dismiss. The running refresh task is
						// cancelled only when a loading dialog exists, so with no dialog the task
						// keeps running.
						loadingDialog.dismiss();
						loadingDialog.setKeepOpen(true);
						if (refreshController != null) {
							refreshController.cancel(true);
						}
					}
					break;
				default:
					return;
			}
			// Reached only by the four signing request ids above.
			DelayedDialogHelper.dismiss();
			return;
		}
		// The counter advances only on a 200 result, and before handleSignResult runs, so that
		// handler already sees the new value.
		pageOffset++;
		handleSignResult(parseResult);
	}

	@Override
	public void onResponse(ResponseReader reader) throws Exception {
		VofficeUtils.clearSignId(this);
		dismissSignDialog();
		int code = reader.getStatusCode();
		// Status mapping: -1 stays -1, 500 stays 500, and any other code is shown as 404. For
		// example, 503 or 401 both show the 404 message.
		int notificationCode = 500;
		if (code == -1) {
			notificationCode = -1;
		} else if (reader.getStatusCode() != 500) {
			notificationCode = 404;
		}
		DialogUtils.showErrorDialog(notificationCode, "", this);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		isProcessing = false;
	}

	/**
	 * Hides every action icon. It must run after bindViews, because every field it touches is
	 * assigned there.
	 */
	public void hideAllIcons() {
		closeIcon.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		signIcon.setVisibility(View.GONE);
		approveIcon.setVisibility(View.GONE);
		attachIcon2.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
	}

	/**
	 * Looks up all views and builds the lists and adapters. documentInfo2 must be non-null before
	 * this runs, because several adapters take its subject.
	 */
	public void bindViews() {
		approveIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.doc_img_send);
		attachIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgCancelEnact);
		deleteButton = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgEnact);

		addIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_comment);
		addIcon.setOnClickListener(this);
		addIcon.setOnLongClickListener(this);
		// Stores this activity in a static holder, so the holder keeps a reference to it until
		// something else replaces it.
		ListenerHolder.primaryListener = this;

		headerLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_creator);
		headerLayout.setVisibility(View.GONE);
		backIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mail);
		backIcon2.setOnClickListener(this);
		menuIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_sms);
		menuIcon.setOnClickListener(this);
		backIcon3 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mobile);
		backIcon3.setOnClickListener(this);
		attachIcon3 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mail_sign_flash);
		attachIcon3.setOnClickListener(this);
		attachIcon4 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mobile_sign_flash);
		attachIcon4.setOnClickListener(this);
		reviewIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_sms_sign_flash);
		reviewIcon.setOnClickListener(this);
		backIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.ic_back);
		backIcon.setOnClickListener(this);
		detailTitleText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvDetailVanBanKy);
		arrowIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_File_Dinh_Kem_Ky);
		attachIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Thong_Tin_Van_Ban);
		mainSignToggleIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Chinh);
		moreIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Ra_Soat);
		expandIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Nhay);
		fileSignText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_file_sign);
		fileSignText.setVisibility(View.GONE);
		attachTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_File_Dinh_Kem_Ky);
		mainSignLabel = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Chinh);
		dueText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Ra_Soat);
		flashTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Nhay);
		detailTextView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status);
		detailTextView.setVisibility(View.GONE);
		cancelView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status1);
		cancelView.setVisibility(View.GONE);
		docInfoTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status2);
		docInfoTitle.setVisibility(View.GONE);
		cancelText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_inforSign);
		assignerCommentView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvshowAssignerComment);
		assignerNameText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_itemdetail_assignername);
		assignerCommentText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.documetSign_assignerComment_flash_sign);
		selectedNames = new ArrayList<String>();
		attachContainer = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_sellador_listattacksign);
		attachListLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_sellador_listattach);
		attachmentTopLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_file_dinh_kem_top);
		bodyLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Thong_Tin_Van_Ban_Top);
		editLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Chinh_Top);
		actionLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top);
		contentBox = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Nhay_Top);
		docInfoLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Thong_Tin_Van_Ban);
		signerLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Chinh);
		reviewLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
		attachmentLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Nhay);
		assignSignFlashLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_assign_sign_flash);
		issueTopLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_ban_hanh_top);
		enactToggle = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Ban_hanh);
		enactTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Ban_hanh);
		containerLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Ban_hanh);
		signIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_ky);
		cancelIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_chuyen_ky);
		closeIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_see_all);

		signerNames = new ArrayList<String>();
		selectedItems = new ArrayList<String>();
		reviewerNames = new ArrayList<String>();
		approverNames = new ArrayList<String>();
		documentIds = new ArrayList<String>();
		codeList = new ArrayList<String>();
		flashSignRoles = new ArrayList<String>();
		commentItems = new ArrayList<String>();
		selectedPositions = new ArrayList<>();
		ccText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_user_received_viewall);
		ccText.setVisibility(View.GONE);
		attachText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_group_received_viewall);
		attachText.setVisibility(View.GONE);
		dateText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listdepart_count_group_user);
		initialSignerCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listuser_count);
		commenterCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listdepart_count);
		attachIcon5 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listdepart_received);
		ivSignWithOtp = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listuser_received);
		closeIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listdepart_group_user_received);
		cancelReasonText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvCancelReason);
		// Each list and adapter is created only when it is still null. If bindViews runs again,
		// the existing data and adapters are kept and only the views are rebound.
		if (receiverItems == null) {
			receiverItems = new ArrayList<StaffInfo2>();
		}
		if (documentDetail == null) {
			// The adapter is built on the same receiverItems list that
			// loadReceiverStaffInDepartment clears, so clearing and notifying updates this view.
			documentDetail = new UserSendAdapter2(this, 0, receiverItems, documentInfo2.getSubject());
		}
		if (documentItems == null) {
			documentItems = new ArrayList<>();
		}
		if (fileAdapter == null) {
			fileAdapter = new RecipientAdapter(documentItems, this);
		}
		if (documentList == null) {
			documentList = new ArrayList<>();
		}
		if (voteAdapter == null) {
			voteAdapter = new VoteListAdapter(documentList, this);
		}
		if (attachmentList2 == null) {
			attachmentList2 = new ArrayList<>();
		}
		if (departmentAdapter == null) {
			departmentAdapter = new RecipientListAdapter(attachmentList2, this, 0, documentInfo2.getSubject(), false, false);
			// The filter is set only when the adapter is first created. It takes the
			// documentTextId held at that moment and does not follow later changes.
			departmentAdapter.setFilter(documentTextId);
		}
		if (attachmentItems2 == null) {
			attachmentItems2 = new ArrayList<>();
		}
		if (attachAdapter == null) {
			attachAdapter = new RecipientCommentAdapter(attachmentItems2, this);
		}
		if (receiverList == null) {
			receiverList = new ArrayList<>();
		}
		if (documentAdapter == null) {
			// Built with the activity field rather than this, so activity must already be set when
			// bindViews runs.
			documentAdapter = new UserSendAdapter(activity, 0, receiverList, documentInfo2.getSubject());
		}
		attachmentExpandable2 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listdepart_received);
		// Each expandable section gets its own listener that holds this activity.
		attachmentExpandable2.t(new DepartReceivedExpandListener(this));
		voteExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_vote);
		enactView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.list_vote_title);
		editButton = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_vote);
		voteListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_vote);
		// Adapters are attached right after lookup, so the lists created above are the ones shown.
		// Replacing a list field later will not update the view.
		voteListView.setAdapter(voteAdapter);
		voteExpandable.t(new VoteExpandListener(this));
		voteListView.setOnItemClickListener(new VoteItemClickListener(this));
		commentExpandable2 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listuser_received);
		commentExpandable2.t(new UserReceivedExpandListener(this));
		attachmentExpandable3 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listdepart_group_user_received);
		attachmentExpandable3.t(new GroupUserReceivedExpandListener(this));
		groupListView = (ListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_group_received);
		groupListView.setAdapter(fileAdapter);
		groupListView.setOnItemClickListener(new GroupReceivedItemClickListener(this));
		pendingList = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_user_send);
		pendingList.setAdapter(departmentAdapter);
		pendingList.setOnItemClickListener(new UserSendItemClickListener(this));
		groupUserListView = (ListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_group_user_received);
		groupUserListView.setAdapter(attachAdapter);
		groupUserListView.setOnItemClickListener(new GroupUserReceivedItemClickListener(this));
		attachmentCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_attachfolowdoc_count);
		if (attachmentItems == null) {
			attachmentItems = new ArrayList<DocumentDetailInfo>();
		}
		attachmentListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_file_attack_folowdoc);
		if (attachmentAdapter == null) {
			attachmentAdapter = new DocumentListAdapter(attachmentItems, this);
		}
		attachmentListView.setAdapter(attachmentAdapter);
		attachmentListView.setOnItemClickListener(new FollowDocAttachItemClickListener(this));
		attachmentStateIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_fileattachfolowdoc);
		attachmentExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listattachfolowdoc);
		attachmentExpandable.t(new FollowDocAttachExpandListener(this));
		pageCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.title_text_rejecrt);
		if (pendingEntries == null) {
			pendingEntries = new ArrayList<DocumentRejectItem>();
		}
		rejectListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_text_reject);
		if (rejectAdapter == null) {
			rejectAdapter = new RejectDocumentAdapter(this, pendingEntries);
		}
		rejectListView.setAdapter(rejectAdapter);
		rejectListView.setOnItemClickListener(new RejectItemClickListener(this));
		refreshIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_text_reject);
		commentExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_list_text_reject);
		commentExpandable.t(new RejectExpandListener(this));
		buttonLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Nhandebiet_Top);
		actionBar = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Nhandebiet);
		nhandebietArrow = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Nhandebiet);
		emptyText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Nhandebiet);
		// Only the header row reacts to clicks. The section it opens is not clickable by itself.
		buttonLayout.setOnClickListener(this);
	}

}
