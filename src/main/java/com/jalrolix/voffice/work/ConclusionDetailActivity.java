/*
 * Shows one meeting conclusion, passed in the extras under "ITEM_CLICK" as a WorkItem, with its
 * header details, attached files, source documents and, for modes "3" and "4", its missions.
 * onCreate reads the item, builds the views and listeners, then reloadConclusion fills the header
 * and starts the attachment and source requests. Each ApiRequest reports back to onResultReceived,
 * which routes by request code to a handler that refills a shared list, notifies that list's
 * adapter and dismisses the shared loadingDialog. Attachment-size lookups use request codes
 * counted up from FILE_REQUEST_BASE, one per list index. A signing request started from the sign
 * dialog updates the status line and broadcasts a reload when it succeeds.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.ConclusionAdapter;
import com.w.api.TaskApiConstants;
import com.weltania.model.ContactInfo2;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.linearlistview.LinearListView;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.document.detail.AttachmentAdapter;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConclusionDetailActivity extends Activity implements View.OnClickListener, RequestCodes, ResultListener,
		DialogInterface.OnCancelListener {
	/**
	 * The conclusion on screen, set only from the "ITEM_CLICK" extra, so it stays null when that
	 * extra is absent; most methods below call into it without a check.
	 */
	WorkItem conclusionItem;
	Context context;
	private Bundle intentExtras;
	/**
	 * Only this result code makes onActivityResult redo the header, attachments and sources; any
	 * other returning request reloads only the missions.
	 */
	private final int EDIT_REQUEST_CODE = 10;
	private final int FILE_REQUEST = 1;
	private final int MISSION_REQUEST = 2;
	/**
	 * Used both as the code loadSourceMap sends and as the case handleEditResponse acts on.
	 */
	private final int SOURCE_MAP_REQUEST = 4;
	private final int ORIGIN_REQUEST = 3;
	final int VIEW_REQUEST = 1;
	/**
	 * Base for per-attachment size requests: the row at index i asks with FILE_REQUEST_BASE + i,
	 * so index 2 uses 113, and onResultReceived subtracts nothing but matches the sum back to the
	 * index.
	 */
	final int FILE_REQUEST_BASE = 111;
	private final int SIGN_REQUEST = 5;
	private LinearListView missionListView;
	private LinearListView attachListView;
	private AttachmentAdapter fileAttachAdapter;
	private ConclusionAdapter missionAdapter;
	/**
	 * Backing list of ConclusionAdapter; it is cleared and refilled in place and never replaced,
	 * so the adapter keeps seeing the same object.
	 */
	List<MissionItem> missionList;
	/**
	 * Backing list of the attachment adapter. File-size replies are matched to rows by index, so
	 * its order must not change while those requests are pending.
	 */
	List<DocumentInfo> fileAttachList;
	private List<DocumentInfo> selectedFileList;
	private ExpandableLayout missionSection;
	private ExpandableLayout attachSection;
	/**
	 * Backing list of originDocAdapter, cleared and refilled by handleOriginDocResponse.
	 */
	ArrayList<ContactInfo2> originDocList;
	private ExpandableLayout originSection;
	private OriginListAdapter originDocAdapter;
	/**
	 * One dialog shared by every request; built once in showLoadingDialog and not cancelable, so
	 * each request path has to end in dismissLoading.
	 */
	Dialog loadingDialog;
	Dialog signDialog;
	/**
	 * Each of these held requests is cancelled before a replacement is started, so only the newest
	 * reply of that kind is pending; the source and source-map requests are local and are not
	 * cancelled.
	 */
	ApiRequest missionRequest;
	ApiRequest attachRequest;
	ApiRequest unusedRequest;
	ApiRequest signRequest;
	private ListView originListView;
	ImageView listArrow;
	private ImageView mailButton, mobileButton, smsButton;
	ImageView attachArrow, originArrow;
	private ImageView backButton, createButton, signButton;
	private TextView infoText1, infoText2, creatorLabel, creatorNameText; // conclusion content, creator, state
	private TextView listTitleText, attachTitleText, originTitleText;

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_mail_user_asign:
			VofficeUtils.sendEmail(this, conclusionItem.getAssignee(), conclusionItem.getTitle(), 2);
			break;
		case R.id.img_sms_user_asign:
			VofficeUtils.sendSms(this, conclusionItem.getStatus());
			break;
		case R.id.img_mobile_user_asign:
			VofficeUtils.callPhone(this, conclusionItem.getStatus());
			break;
		case R.id.ic_back:
			onBackPressed();
			break;
		case R.id.img_ky:
			showSignDialog();
			break;
		case R.id.img_create_conclusion:
			// Hands the current item to CreateConclusionActivity under "ADD_NEW_MISSION" with
			// request code 1; on return onActivityResult reloads the missions, since 1 is not the
			// edit code.
			Bundle createBundle = new Bundle();
			createBundle.putSerializable("ADD_NEW_MISSION", conclusionItem);
			Intent createIntent = new Intent(ConclusionDetailActivity.this, CreateConclusionActivity.class);
			createIntent.putExtras(createBundle);
			startActivityForResult(createIntent, 1);
			break;
		case R.id.lvOriginDocument:
			// The reviewer value picks the target: "2" opens SourceWorkFromDocumentActivity with
			// the comment as data id, "3" asks the server for a source map whose reply opens a new
			// instance of this screen, "5" packs comment, reviewer, approver and target into a
			// ContactInfo2 for DetailSourceOrientedTask. Any other value does nothing;
			// getReviewer() must not be null.
			if (conclusionItem != null) {
				if (conclusionItem.getReviewer().equals("2")) {
					Intent intent = new Intent(ConclusionDetailActivity.this, SourceWorkFromDocumentActivity.class);
					intent.putExtra("docAttach", false);
					intent.putExtra("dataID", conclusionItem.getComment());
					startActivity(intent);
				}
				if (conclusionItem.getReviewer().equals("3")) {
					loadSourceMap(SOURCE_MAP_REQUEST, conclusionItem.getApprover(), conclusionItem.getComment(), conclusionItem.getReviewer());
				}
				if (conclusionItem.getReviewer().equals("5")) {
					ContactInfo2 dto = new ContactInfo2();
					dto.setTitle(conclusionItem.getComment());
					dto.setPhone(conclusionItem.getReviewer());
					dto.setName(conclusionItem.getApprover());
					dto.setEmail(conclusionItem.getTarget());
					Intent intent = new Intent(ConclusionDetailActivity.this, DetailSourceOrientedTask.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("DATA_INTENT", dto);
					intent.putExtras(mBundle);
					startActivity(intent);
				}

			}
			break;
		case R.id.tv_conclusion_creatorName:
			// Searches employees by the assignee value, not by the displayed name.
			VofficeUtils.searchEmployees(this, conclusionItem.getAssignee());
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.layout_conclusion_detail);

		// The dialog must exist before reloadConclusion, which calls show() on it without a null
		// check, and before any handler calls dismissLoading.
		showLoadingDialog();
		context = this;
		intentExtras = getIntent().getExtras();
		Object clickedItem = null;
		if (intentExtras != null) {
			clickedItem = intentExtras.getSerializable("ITEM_CLICK");
			if (clickedItem != null)
				conclusionItem = (WorkItem) clickedItem;
		}
		// initViews reads conclusionItem.getParentId() and getMode() for the attachment
		// adapter, so the item must be read from the extras first. Listeners are bound after the
		// views exist.
		initViews();
		bindListeners();

		// Binds the header and starts the attachment and source requests; bindConclusionInfo also
		// starts the mission request for modes "3" and "4".
		reloadConclusion();

	}

	/**
	 * Cancels any pending signing request, then, when online, shows the loading dialog and posts
	 * the id as "meetingMinutesId"; the SIGN_REQUEST branch of onResultReceived dismisses the
	 * dialog and reports the outcome. Offline it shows an error and sends nothing.
	 */
	final void sendSignRequest(int meetingMinutesId) {
		if (signRequest != null) {
			signRequest.cancel(true);
		}
		if (!VofficeUtils.isNetworkConnected(this)) {
			DialogUtils.showError(-1, "", this);
		} else {
			loadingDialog.show();
			signRequest = new ApiRequest();
			signRequest.setRequestCode(SIGN_REQUEST);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("meetingMinutesId", meetingMinutesId);
			signRequest.execute(this, params, "Meeting.requestForSigningMeetingMinutes", this);
		}
	}

	/**
	 * Asks for the attachments of the given id with fixed arguments built by WorkRequestBuilder;
	 * the reply arrives as FILE_REQUEST.
	 */
	private void loadFileAttachments(int conclusionMeetItemId) {
		if (attachRequest != null) {
			attachRequest.cancel(true);
		}
		// With no network no reply will come, so the loading dialog is dismissed here rather than
		// by handleFileResponse.
		if (!VofficeUtils.isNetworkConnected(this)) {
			DialogUtils.showError(-1, "", this);
			dismissLoading();
		} else {
			attachRequest = new ApiRequest();
			attachRequest.setRequestCode(FILE_REQUEST);
			WorkRequestBuilder builder = new WorkRequestBuilder();
			Map<String, Object> params = builder.buildPagedObjectParams(String.valueOf(conclusionMeetItemId), "1", 0, 10, "1");
			attachRequest.execute(this, params, "Meeting.getListFileAttachment", this);
		}
	}

	/**
	 * Asks for every mission of the conclusion in one request; the reply arrives as
	 * MISSION_REQUEST and handleMissionResponse dismisses the dialog.
	 */
	private void loadMissions(int conclusionId) {
		if (missionRequest != null) {
			missionRequest.cancel(true);
		}
		if (!VofficeUtils.isNetworkConnected(this)) {
			DialogUtils.showError(-1, "", this);
			dismissLoading();
		} else {
			missionRequest = new ApiRequest();
			missionRequest.setRequestCode(MISSION_REQUEST);
			WorkRequestBuilder builder = new WorkRequestBuilder();
			Map<String, Object> params = builder.buildSourcePagedParams(String.valueOf(conclusionId), 0, 1000);
			missionRequest.execute(this, params, "Meeting.getMissionByMeetingId", this);
		}
	}

	// Loads the source documents of the meeting minutes
	private void loadOriginDocs(String idMeeting) {

		// This request is neither stored nor cancelled, so repeated reloads can each deliver a
		// reply; handleOriginDocResponse clears the list before filling it, so the last reply to
		// arrive is what shows.
		if (!VofficeUtils.isNetworkConnected(this)) {
			DialogUtils.showError(-1, "", this);
			dismissLoading();
		} else {
			Map<String, Object> params = new HashMap<String, java.lang.Object>();
			params.put("meetingMinutesId", idMeeting);

			ApiRequest originRequest = new ApiRequest();
			originRequest.setRequestCode(ORIGIN_REQUEST);
			originRequest.execute(this, params, "Meeting.GetListSource", this);
		}
	}

	/**
	 * Shows the loading dialog only when a request is actually sent; handleEditResponse dismisses
	 * it whatever the status code. The approver, sequence and source type are passed straight to
	 * MissionRequestParams.
	 */
	private void loadSourceMap(int requestCode, String idMeeting, String sequence, String typeSource) {
		ApiRequest request;
		if (!VofficeUtils.isNetworkConnected(context)) {
			DialogUtils.showError(-1, "", context);
		} else {
			request = new ApiRequest();
			request.setRequestCode(requestCode);
			loadingDialog.show();
			MissionRequestParams builder = new MissionRequestParams();
			Map<String, Object> params = builder.buildSourceMapParams(idMeeting, sequence, typeSource);
			request.execute(this, params, "Meeting.getSourceMapMission", this);
		}
	}

	/**
	 * Must run after initViews, because the buttons and list it wires are looked up there.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
		missionListView.setOnItemClickListener(new ConclusionTaskClickListener(this));
	}

	/**
	 * Builds a new confirm popup on each call; its dismiss, cancel and confirm actions live in
	 * listener classes that hold this activity. Touches outside do not close it, because the later
	 * setCanceledOnTouchOutside(false) replaces the earlier true.
	 */
	private void showSignDialog() {
		if (signDialog != null) {
			signDialog = null;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View popup = inflater.inflate(R.layout.popup_count_active_confirm, null);

		signDialog = new Dialog(this, R.style.MyDialogTheme);
		signDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signDialog.setContentView(popup);

		signDialog.setCanceledOnTouchOutside(true);
		signDialog.setOnDismissListener(new ConclusionDetailDismissListener(this));
		signDialog.setCanceledOnTouchOutside(false);
		TextView cancelButton = (TextView) popup.findViewById(R.id.tv_close);
		TextView confirmButton = (TextView) popup.findViewById(R.id.tv_confirm);

		cancelButton.setOnClickListener(new ConclusionDetailClickListener(this));
		confirmButton.setOnClickListener(new ConclusionDetailClickListener2(this));
		signDialog.show();
		// Gravity and size are applied after show(), to the window of the dialog now on screen.
		signDialog.getWindow().setGravity(Gravity.CENTER);
		signDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void reloadConclusion() {
		loadingDialog.show();
		if (conclusionItem != null) {
			bindConclusionInfo(conclusionItem);
			// Both requests key on the item's sequence, the source request as a string.
			loadFileAttachments(conclusionItem.getSequence());
			loadOriginDocs(conclusionItem.getSequence() + "");
		} else {

			bindConclusionInfo(null);
		}
	}

	/**
	 * Builds a fresh WorkItem from the "meetingItem" object and opens another instance of
	 * this activity with it in open mode 1. The approver, reviewer and comment are carried over
	 * from the current item. Any parse failure is caught and logged, and nothing is opened.
	 */
	private void openEditConclusion(JSONObject responseObject) {

		try {
			// Placeholder text for absent fields, the same resource bindConclusionInfo puts in
			// place of empty strings.
			String nullText = getResources().getString(R.string.text_data_xml);

			WorkItem conItem = new WorkItem();

			// These three are copied because they are what loadSourceMap and the source click use,
			// so the opened screen can reach the same source again.
			conItem.setApprover(conclusionItem.getApprover());
			conItem.setReviewer(conclusionItem.getReviewer());
			conItem.setComment(conclusionItem.getComment());

			// Without "meetingItem" the new item carries only the three copied fields and is still
			// opened.
			if (responseObject.has("meetingItem")) {
				JSONObject json = responseObject.getJSONObject("meetingItem");

				// Numeric fields with no key keep whatever default WorkItem gives them, unlike the
				// text fields, which get the placeholder or "".
				if (json.has(TaskApiConstants.SEQUENCE))
					conItem.setSequence(json.getInt(TaskApiConstants.SEQUENCE));

				if (json.has(TaskApiConstants.TITLE))
					conItem.setTitle(json.getString(TaskApiConstants.TITLE));
				else
					conItem.setTitle(nullText);

				if (json.has(TaskApiConstants.CODE))
					conItem.setCode(json.getString(TaskApiConstants.CODE));
				else
					conItem.setCode("");

				if (json.has(TaskApiConstants.PRIORITY))
					conItem.setPriority(json.getInt(TaskApiConstants.PRIORITY));

				if (json.has(TaskApiConstants.NAME))
					conItem.setName(json.getString(TaskApiConstants.NAME));
				else
					conItem.setName(nullText);

				if (json.has(TaskApiConstants.ASSIGNEE))
					conItem.setAssignee(json.getString(TaskApiConstants.ASSIGNEE));
				else
					conItem.setAssignee("");

				if (json.has(TaskApiConstants.DESCRIPTION))
					conItem.setDescription(json.getString(TaskApiConstants.DESCRIPTION));
				else
					conItem.setDescription("");

				if (json.has(TaskApiConstants.DEPARTMENT))
					conItem.setDepartment(json.getString(TaskApiConstants.DEPARTMENT));
				else
					conItem.setDepartment(nullText);

				if (json.has(TaskApiConstants.START_DATE))
					conItem.setStartDate(json.getString(TaskApiConstants.START_DATE));
				else
					conItem.setStartDate(nullText);

				if (json.has(TaskApiConstants.END_DATE))
					conItem.setEndDate(json.getString(TaskApiConstants.END_DATE));
				else
					conItem.setEndDate("");

				if (json.has(TaskApiConstants.CREATOR))
					conItem.setCreator(json.getString(TaskApiConstants.CREATOR));
				else
					conItem.setCreator(nullText);

				// Turns typeOfRecordId "1" to "8" into a localized type label stored as the note;
				// any other value leaves the note unset.
				if (json.has("typeOfRecordId")) {
					if (json.getString("typeOfRecordId").equals("1")) {
						conItem.setNote(getString(R.string.conclusion_type_week));
					} else if (json.getString("typeOfRecordId").equals("2")) {
						conItem.setNote(getString(R.string.conclusion_type_month));
					} else if (json.getString("typeOfRecordId").equals("3")) {
						conItem.setNote(getString(R.string.conclusion_type_quater));
					} else if (json.getString("typeOfRecordId").equals("4")) {
						conItem.setNote(getString(R.string.conclusion_type_chuyende));
					} else if (json.getString("typeOfRecordId").equals("5")) {
						conItem.setNote(getString(R.string.conclusion_type_soket));
					} else if (json.getString("typeOfRecordId").equals("6")) {
						conItem.setNote(getString(R.string.conclusion_type_chidao));
					} else if (json.getString("typeOfRecordId").equals("7")) {
						conItem.setNote(getString(R.string.conclusion_type_other));
					} else if (json.getString("typeOfRecordId").equals("8")) {
						conItem.setNote(getString(R.string.conclusion_type_day));
					}
				}

				if (json.has(TaskApiConstants.CATEGORY_ID))
					conItem.setCategoryId(json.getInt(TaskApiConstants.CATEGORY_ID));

				if (json.has(TaskApiConstants.CREATED_AT))
					conItem.setCreatedAt(json.getString(TaskApiConstants.CREATED_AT));
				else
					conItem.setCreatedAt(nullText);

				if (json.has(TaskApiConstants.UPDATED_AT))
					conItem.setUpdatedAt(json.getString(TaskApiConstants.UPDATED_AT));
				else
					conItem.setUpdatedAt(nullText);

				if (json.has(TaskApiConstants.DEADLINE))
					conItem.setDeadline(json.getString(TaskApiConstants.DEADLINE));
				else
					conItem.setDeadline(nullText);

				if (json.has(TaskApiConstants.COUNT))
					conItem.setCount(json.getInt(TaskApiConstants.COUNT));

				if (json.has(TaskApiConstants.OWNER))
					conItem.setOwner(json.getString(TaskApiConstants.OWNER));
				else
					conItem.setOwner(nullText);

				// The phone number goes into status, which onClick uses for SMS and calls and
				// bindConclusionInfo checks to enable those buttons.
				if (json.has("conclusionPhoneNumber"))
					conItem.setStatus(json.getString("conclusionPhoneNumber"));
				if (json.has("target"))
					conItem.setTarget(json.getString("target"));

			}
			conItem.setKind(1);
			// Opens a new instance rather than refreshing this one, so going back returns to the
			// current conclusion. A null response object throws inside the try and nothing is
			// opened.
			Intent detailIntent = new Intent(ConclusionDetailActivity.this, ConclusionDetailActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("ITEM_CLICK", conItem);
			detailIntent.putExtras(mBundle);
			startActivity(detailIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the parsed rows into the adapter's list and asks for the size of each row whose page
	 * count (status) or size (createdDate) is empty, using code FILE_REQUEST_BASE + i; a gap at
	 * index 0 sends request 111.
	 */
	private void showFileAttachments(List<DocumentInfo> attachList) {
		attachTitleText.setText(getResources().getString(R.string.title_file_attath) + " (" + attachList.size() + ")");
		attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
		fileAttachList.clear();
		for (int i = 0; i < attachList.size(); i++) {
			fileAttachList.add(attachList.get(i));
			// fileAttachList was cleared above, so get(i) is the row just added and i is its
			// position.
			if (fileAttachList.get(i).getStatus().length() <= 0 || fileAttachList.get(i).getCreatedDate().length() <= 0) {
				// get file size
				new MissionRequestBuilder().requestFileSize(this, fileAttachList.get(i).getDocumentId(), FILE_REQUEST_BASE + i, this);
			}
		}
		fileAttachAdapter.notifyDataSetChanged();
	}

	private void showMissions(List<MissionItem> missions) {
		// Filled in place so ConclusionAdapter, which holds this list, shows the new rows after
		// the notify.
		missionList.clear();
		listTitleText.setText(getResources().getString(R.string.list_conclusion) + " (" + missions.size() + ")");
		listArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
		for (int i = 0; i < missions.size(); i++) {
			missionList.add(missions.get(i));
		}

		missionAdapter.notifyDataSetChanged();

	}

	/**
	 * Puts the placeholder in place of empty code, title, target, department, note, creator and
	 * name, then fills the two HTML info lines and the creator row. Each of these getters must
	 * return a non-null string, since equals and length are called on them.
	 */
	private void bindConclusionInfo(WorkItem conclusionItem) {
		String result = "";

		// The item is changed in place, so the placeholders stay in conclusionItem and go with it
		// to CreateConclusionActivity.
		if (conclusionItem.getCode().equals("")) {
			conclusionItem.setCode(getString(R.string.text_data_xml));
		}
		if (conclusionItem.getTitle().equals("")) {
			conclusionItem.setTitle(getString(R.string.text_data_xml));
		}
		if (conclusionItem.getTarget().equals("")) {
			conclusionItem.setTarget(getString(R.string.text_data_xml));
		}
		if (conclusionItem.getDepartment().equals("")) {
			conclusionItem.setDepartment(getString(R.string.text_data_xml));
		}
		if (conclusionItem.getNote().equals("")) {
			conclusionItem.setNote(getString(R.string.text_data_xml));
		}
		if (conclusionItem.getCreator().equals("")) {
			conclusionItem.setCreator(getString(R.string.text_data_xml));
		}

		if (conclusionItem != null) {

			infoText1
					.setText(Html
							.fromHtml(getResources().getString(R.string.info_mission_1, conclusionItem.getTitle(), conclusionItem.getTarget(), conclusionItem.getCode())));

			// A real name is drawn in blue; a missing one gets the placeholder in the default
			// colour.
			if (conclusionItem.getName().equals("")) {
				conclusionItem.setName(getString(R.string.text_data_xml));
			} else {
				creatorNameText.setTextColor(getResources().getColor(R.color.BLUE));
			}
			// Ban hành theo
			creatorLabel.setText(getResources().getString(R.string.people_conclusion) + " ");
			creatorNameText.setText(conclusionItem.getName());

			// Modes "0" to "6" and "27" map to a state label; any other mode leaves the label
			// empty in the second info line.
			if (conclusionItem.getMode().equals("0")) {
				result = getResources().getString(R.string.title_textState_0);
			} else if (conclusionItem.getMode().equals("1")) {
				result = getResources().getString(R.string.title_textState_1);
			} else if (conclusionItem.getMode().equals("2")) {
				result = getResources().getString(R.string.title_textState_2);
			} else if (conclusionItem.getMode().equals("3")) {
				result = getResources().getString(R.string.title_textState_3);
			} else if (conclusionItem.getMode().equals("4")) {
				result = getResources().getString(R.string.title_textState_4);
			} else if (conclusionItem.getMode().equals("5")) {
				result = getResources().getString(R.string.title_textState_5);
			} else if (conclusionItem.getMode().equals("6")) {
				result = getResources().getString(R.string.title_textState_6);
			} else if (conclusionItem.getMode().equals("27")) {
				result = getResources().getString(R.string.title_textState_27);
			}
			infoText2.setText(Html.fromHtml(getResources().getString(R.string.info_mission_2, conclusionItem.getDepartment(), conclusionItem.getNote(), conclusionItem.getCreator(), result)));
		} else {
			infoText1.setText(Html.fromHtml(getResources().getString(R.string.info_mission_1, "", "", "")));
			creatorLabel.setText(Html.fromHtml(getResources().getString(R.string.info_conclusionname, "")));
			infoText2.setText(Html.fromHtml(getResources().getString(R.string.info_mission_2, "", "", "", "")));
		}

		// Contact buttons are greyed and made unclickable when the value they need is empty;
		// nothing in this class turns them back on.
		if (conclusionItem.getAssignee().length() <= 0) {
			mailButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mail_gray));
			mailButton.setClickable(false);
		}
		if (conclusionItem.getStatus().length() <= 0) {
			smsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_gray));
			smsButton.setClickable(false);
			mobileButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mobile_gray));
			mobileButton.setClickable(false);
		}

		// Only modes "3" and "4" show the create button and mission section and start the mission
		// load; the sign button is hidden in both branches.
		if (conclusionItem.getMode().equals("3") || conclusionItem.getMode().equals("4")) {
			createButton.setVisibility(View.VISIBLE);
			signButton.setVisibility(View.GONE);
			// Reads the field rather than the parameter; from reloadConclusion both are the same
			// object.
			loadMissions(this.conclusionItem.getSequence());
			missionSection.setVisibility(View.VISIBLE);
		} else {
			signButton.setVisibility(View.GONE);
			createButton.setVisibility(View.GONE);
			missionSection.setVisibility(View.GONE);
		}
	}

	/**
	 * Works from the body alone: a body that is not a JSON array returns early, leaving the
	 * previous list and header as they were.
	 */
	private void handleOriginDocResponse(ApiResponse response) {
		JSONArray objects = null;
		try {
			objects = new JSONArray(response.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (objects == null) {
			return;
		}
		originDocList.clear();
		if (objects != null && objects.length() > 0) {
			for (int i = 0; i < objects.length(); i++) {

				JSONObject object = null;
				try {
					// If an element is not an object, object stays null, parseSourceItem's catch
					// absorbs the failure, and the row is still added with ContactInfo2's
					// defaults.
					object = objects.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ContactInfo2 dto = new ContactInfo2();
				parseSourceItem(object, dto);
				originDocList.add(dto);
			}
		}
		originDocAdapter.notifyDataSetChanged();
		// An empty result shows a count of 0 and hides the list; otherwise the count goes in the
		// title and the list is made visible.
		if (originDocList.size() == 0) {
			originArrow.setImageResource(R.drawable.ic_cong_black_03);
			originTitleText.setText(getString(R.string.title_origin_doc) + " (0)");
			originListView.setVisibility(View.GONE);
		} else {
			originArrow.setImageResource(R.drawable.ic_tru_black_06);
			originTitleText.setText(getString(R.string.title_origin_doc) + " (" + originDocList.size() + ")");
			originSection.u();
			originListView.setVisibility(View.VISIBLE);
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Builds the dialog once; later calls return at once. It cannot be cancelled by back or
	 * outside taps, and key events go to ConclusionDetailKeyListener.
	 */
	private void showLoadingDialog() {
		if (loadingDialog != null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View loadingView = inflater.inflate(R.layout.loading_view, null);

		loadingDialog = new Dialog(this, R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(loadingView);
		TextView textProgress = (TextView) loadingView.findViewById(R.id.title_progress);
		String loadingString = getResources().getString(R.string.TEXT_LOADING);
		textProgress.setText(loadingString);
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new ConclusionDetailCancelListener(this));
		loadingDialog.setOnKeyListener(new ConclusionDetailKeyListener(this));

	}

	/**
	 * A non-200 reply shows the server body as the error when there is one and the code is not 803
	 * to 805, otherwise a generic error. For 200, an unparseable body leaves json null,
	 * parseFileAttachments returns null, and the header shows a count of 0. Ends by dismissing the
	 * loading dialog.
	 */
	private void handleFileResponse(ApiResponse response) {
		JSONArray json = null;
		try {
			json = new JSONArray(response.getBody());
		} catch (JSONException e1) {

			e1.printStackTrace();
		}
		List<DocumentInfo> attachList = new ArrayList<DocumentInfo>();
		if (response.getStatusCode() != 200) {
			if (response.getBody() != null && response.getBody().length() > 0 && response.getStatusCode() != 803
					&& response.getStatusCode() != 804 && response.getStatusCode() != 805) {
				DialogUtils.showError(-100, response.getBody(), this);
			} else {
				DialogUtils.showError(404, "", this);
			}
		} else {
			try {
				attachList = parseFileAttachments(json);
				if (attachList != null && attachList.size() > 0) {
					showFileAttachments(attachList);
				} else {
					attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
					attachTitleText.setText(getResources().getString(R.string.title_file_attath) + " (0)");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		dismissLoading();
	}

	/**
	 * Only the source-map reply reaches here. 200 opens the rebuilt item; 404 and 806 are ignored;
	 * 801 and 802 send the user to login and close this screen; any other status shows a generic
	 * error.
	 */
	private void handleEditResponse(int requestCode, ApiResponse response) {
		JSONObject json = null;
		try {
			json = new JSONObject(response.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (response.getStatusCode()) {
		case 200:
			switch (requestCode) {
			case SOURCE_MAP_REQUEST:
				openEditConclusion(json);

				break;
			default:
				break;
			}
			break;
		case 404:
		case 806:
			break;
		case 801:
		case 802:
			// redirectToLogin closes this screen only when it starts the login screen; this
			// finish() closes it in both cases.
			redirectToLogin();
			finish();
			break;

		default:
			DialogUtils.showError(404, "", context);
			break;
		}
		dismissLoading();
	}

	/**
	 * Same status handling as handleFileResponse. The local missionList shadows the field: it
	 * holds the parsed rows, while this.missionList is the adapter's list.
	 */
	private void handleMissionResponse(ApiResponse response) {
		MissionParser parser = new MissionParser(this);
		List<MissionItem> missionList = new ArrayList<MissionItem>();
		JSONArray json = null;
		try {
			json = new JSONArray(response.getBody());
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		if (response.getStatusCode() != 200) {
			if (response.getBody() != null && response.getBody().length() > 0 && response.getStatusCode() != 803
					&& response.getStatusCode() != 804 && response.getStatusCode() != 805) {
				DialogUtils.showError(-100, response.getBody(), this);
			} else {
				DialogUtils.showError(404, "", this);
			}
		} else {
			try {

				missionList = parser.parseMissions(json);
				// The adapter's list is emptied and the adapter notified before any new rows, so
				// an empty result leaves no old rows on screen.
				if (this.missionList != null) {
					this.missionList.clear();
					missionAdapter.notifyDataSetChanged();
				}

				if (missionList != null && missionList.size() > 0) {
					showMissions(missionList);
				} else {
					listArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
					listTitleText.setText(getResources().getString(R.string.list_conclusion) + " (0)");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		dismissLoading();
	}

	/**
	 * Reads "fileSize" and stores it as text in createdDate of the row whose index gives back the
	 * request code; code 113 updates index 2. A non-numeric size leaves that row unchanged, and a
	 * body without "fileSize" skips the update and the notify.
	 */
	private void handleFileSizeResponse(ApiResponse response, int requestCode) {
		JSONObject json = null;
		long byteSize = 0;
		try {

			json = new JSONObject(response.getBody());
			String sizeString = json.getString("fileSize");
			for (int i = 0; i < fileAttachList.size(); i++) {
				if (FILE_REQUEST_BASE + i == requestCode) {
					try {
						byteSize = Long.parseLong(sizeString); // Set File Attachment Size
						fileAttachList.get(i).setCreatedDate(byteSize + "");
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			fileAttachAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the backing lists before their adapters, so each adapter holds the same list objects
	 * the handlers later clear and refill.
	 */
	private void initViews() {
		missionList = new ArrayList<MissionItem>();
		fileAttachList = new ArrayList<DocumentInfo>();
		selectedFileList = new ArrayList<DocumentInfo>();
		originDocList = new ArrayList<ContactInfo2>();
		originDocAdapter = new OriginListAdapter(originDocList, this);
		if (missionAdapter == null) {
			missionAdapter = new ConclusionAdapter(missionList, this);
		}
		attachListView = (LinearListView) findViewById(R.id.lv_file_attach);
		// Reads the item's parent id and mode, so conclusionItem must be set before this runs.
		if (fileAttachAdapter == null)
			fileAttachAdapter = new AttachmentAdapter(fileAttachList, selectedFileList, this, true, attachListView, conclusionItem.getParentId(),
					conclusionItem.getMode(), false);
		missionListView = (LinearListView) findViewById(R.id.lv_mission);
		missionListView.setAdapter(missionAdapter);
		attachListView.setAdapter(fileAttachAdapter);
		attachTitleText = (TextView) findViewById(R.id.tv_file_finh_fem_conclusion);
		infoText1 = (TextView) findViewById(R.id.tv_conclusion_info1);
		infoText2 = (TextView) findViewById(R.id.tv_conclusion_info2);
		creatorLabel = (TextView) findViewById(R.id.tv_conclusion_creator);
		creatorNameText = (TextView) findViewById(R.id.tv_conclusion_creatorName);
		creatorNameText.setOnClickListener(this);
		listTitleText = (TextView) findViewById(R.id.tv_list_conclusion);
		originTitleText = (TextView) findViewById(R.id.tv_origin);
		originListView = (ListView) findViewById(R.id.lvOriginDocument);
		originListView.setAdapter(originDocAdapter);
		backButton = (ImageView) findViewById(R.id.ic_back);
		listArrow = (ImageView) findViewById(R.id.imgLeft_list_conclusion);
		originArrow = (ImageView) findViewById(R.id.imgLeft_origin);
		signButton = (ImageView) findViewById(R.id.img_ky);
		signButton.setOnClickListener(this);
		attachArrow = (ImageView) findViewById(R.id.imgLeft_file_finh_fem_conclusion);
		createButton = (ImageView) findViewById(R.id.img_create_conclusion);
		createButton.setOnLongClickListener(new ConclusionLongClickListener(this));
		createButton.setOnClickListener(this);
		missionSection = (ExpandableLayout) findViewById(R.id.ll_list_mission);
		originSection = (ExpandableLayout) findViewById(R.id.ll_list_origin_document);
		attachSection = (ExpandableLayout) findViewById(R.id.ll_listattach);
		missionSection.t(new ConclusionExpandIconListener(this));
		originSection.t(new ConclusionCommentIconListener(this));
		attachSection.t(new ConclusionAttachIconListener(this));
		missionSection.u();
		attachSection.u();
		originSection.u();
		mailButton = (ImageView) findViewById(R.id.img_mail_user_asign);
		smsButton = (ImageView) findViewById(R.id.img_sms_user_asign);
		mobileButton = (ImageView) findViewById(R.id.img_mobile_user_asign);
		mailButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
	}

	/**
	 * The static flag on LoginActivity2 stops several screens from each starting a login screen;
	 * the flags start it in a new task and clear the current one.
	 */
	private void redirectToLogin() {
		if (!LoginActivity2.loginScreenActive) {
			LoginActivity2.loginScreenActive = true;
			Intent intent = new Intent(this, LoginActivity2.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
			startActivity(intent);
			finish();
		}

	}

	// Shows the result of the signing request
	public void showResultDialog(String content) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popup = inflater.inflate(R.layout.popup_setting_otp_confirm, null);

		final Dialog countActiveDialog = new Dialog(this, R.style.MyDialogTheme);
		countActiveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		countActiveDialog.setContentView(popup);
		countActiveDialog.setCanceledOnTouchOutside(true);
		countActiveDialog.show();
		TextView confirmButton = (TextView) popup.findViewById(R.id.tv_confirm);
		TextView tile = (TextView) popup.findViewById(R.id.tile);
		tile.setText(content);
		// The confirm button is handed this dialog so it closes this one instance.
		confirmButton.setOnClickListener(new DialogDismissClickListener(this, countActiveDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every returning child and every result code, including cancellation, and
		// reloads missions, which needs a non-null conclusionItem.
		loadingDialog.show();
		loadMissions(conclusionItem.getSequence());
		if (requestCode == EDIT_REQUEST_CODE) {
			reloadConclusion();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the reverse slide once the activity has been finished by the super call.
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the app locale after the configuration change, as onCreate does before
		// inflating the layout.
		VofficeUtils.setAppLocale(this);
	}

	/**
	 * Maps each object to a DocumentInfo: fileAttachmentId to documentId, fileName to sender,
	 * filePath to subject, storage to receiver, lFilePage to status, lFileSize to createdDate. A
	 * null array returns null; an element that is not an object throws to the caller, which
	 * handleFileResponse catches without touching the header.
	 */
	public List<DocumentInfo> parseFileAttachments(JSONArray json) throws JSONException {
		if (json == null || json.equals("")) {
			return null;
		}
		List<DocumentInfo> attachments = new ArrayList<DocumentInfo>();

		for (int i = 0; i < json.length(); i++) {
			JSONObject item = json.getJSONObject(i);
			DocumentInfo dto = new DocumentInfo();

			// The first four keys treat Constants.NULL_TEXT like a missing key and store ""
			// instead.
			if (item.has("fileAttachmentId") && !item.getString("fileAttachmentId").equals(Constants.NULL_TEXT)) {
				dto.setDocumentId(item.getString("fileAttachmentId"));
			} else {
				dto.setDocumentId("");
			}

			if (item.has("fileName") && !item.getString("fileName").equals(Constants.NULL_TEXT)) {

				dto.setSender(item.getString("fileName"));
			} else {
				dto.setSender("");
			}
			if (item.has("filePath") && !item.getString("filePath").equals(Constants.NULL_TEXT)) {

				dto.setSubject(item.getString("filePath"));
			} else {
				dto.setSubject("");
			}
			if (item.has("storage") && !item.getString("storage").equals(Constants.NULL_TEXT)) {

				dto.setReceiver(item.getString("storage"));
			} else {
				dto.setReceiver("");
			}
			// An empty page count or size here makes showFileAttachments ask for the file size.
			if (item.has("lFilePage")) {

				dto.setStatus(item.getString("lFilePage"));
			} else {
				dto.setStatus("");
			}
			if (item.has("lFileSize")) {

				dto.setCreatedDate(item.getString("lFileSize"));
			} else {
				dto.setCreatedDate("");
			}

			attachments.add(dto);
		}
		return attachments;
	}

	@Override
	public void dispatchResult(int requestCode, Object result) {

	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {
		// Codes from FILE_REQUEST_BASE up to FILE_REQUEST_BASE + list size, exclusive, are size
		// replies; with three attachments that is 111 to 113. The fixed codes 1 to 5 lie below
		// that range, so they fall through to the switch.
		if (requestCode >= FILE_REQUEST_BASE && requestCode < fileAttachList.size() + FILE_REQUEST_BASE) {
			handleFileSizeResponse(response, requestCode);
		} else {
			switch (requestCode) {
			case SIGN_REQUEST:
				dismissLoading();
				if (response.getStatusCode() == 200) {
					// Signing counts as done only for status 200 with body exactly "1"; other
					// listeners are then told through the "broadCastReloadConclusion" broadcast,
					// the sign button is hidden, and the status line is redrawn with the state-1
					// label.
					if (response.getBody().equals("1")) {
						// BroadcastReceiver notice
						Intent intentBroadCast = new Intent("broadCastReloadConclusion");
						sendBroadcast(intentBroadCast);

						showResultDialog(getResources().getString(R.string.conclusion_sign_success));
						signButton.setVisibility(View.GONE);
						infoText2.setText(Html.fromHtml(getResources().getString(R.string.info_mission_2, conclusionItem.getDepartment(), conclusionItem
								.getNote(), conclusionItem.getCreator(), getResources().getString(R.string.title_textState_1))));
					} else {
						showResultDialog(getResources().getString(R.string.conclusion_sign_unsuccess));
					}

				} else
					showResultDialog(getResources().getString(R.string.conclusion_sign_unsuccess));
				break;
			case FILE_REQUEST:
				handleFileResponse(response);
				break;
			case MISSION_REQUEST:
				handleMissionResponse(response);
				break;
			case SOURCE_MAP_REQUEST:
				handleEditResponse(SOURCE_MAP_REQUEST, response);
				break;
			case ORIGIN_REQUEST:
				handleOriginDocResponse(response);
				break;
			default:
				break;
			}
		}
	}

	// Fills a source item from its JSON object
	public void parseSourceItem(JSONObject json, ContactInfo2 dto) {
		// Absent keys get the placeholder text; if a call fails partway, the fields set before it
		// stay and the rest keep their earlier values.
		String nullText = getResources().getString(R.string.text_data_xml);
		try {
			if (json.has(TaskApiConstants.SOURCE_NAME)) {
				dto.setName(json.getString(TaskApiConstants.SOURCE_NAME));
			} else {
				dto.setName(nullText);
			}
			if (json.has(TaskApiConstants.SOURCE_PHONE)) {
				dto.setPhone(json.getString(TaskApiConstants.SOURCE_PHONE));
			} else {
				dto.setPhone(nullText);
			}
			if (json.has(TaskApiConstants.SOURCE_EMAIL)) {
				dto.setEmail(json.getString(TaskApiConstants.SOURCE_EMAIL));
			} else {
				dto.setEmail(nullText);
			}
			if (json.has(TaskApiConstants.SOURCE_TITLE)) {
				dto.setTitle(json.getString(TaskApiConstants.SOURCE_TITLE));
			} else {
				dto.setTitle(nullText);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
