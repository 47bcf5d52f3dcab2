/*
 * Shows the receivers a document was forwarded to and, on request, what one receiver did with it.
 * onCreate reads the document and sender ids from the intent, shows a loading dialog and requests
 * the receiver list. onResultReceived routes replies by request code: code 1 fills a
 * ForwardAdapter from parseReceivers, and detail replies go to handleTransferResponse. Tapping a
 * processed row calls requestProcessedDetail, which the requesting flag guards, and the parsed
 * detail is shown through an ExpandableGroupHolder kept in forwardLoader so a configuration change
 * can rebind it. One loading dialog is created and reused for every request.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.DocumentParams;
import com.cydanix.picker.ExpandableGroupHolder;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFowardDocActivity extends Activity implements ResultListener {
	/**
	 * Request code that routes the processed-detail reply to handleTransferResponse; the receiver
	 * list uses code 1.
	 */
	private static final int detailRequestCode = 120;
	private ForwardAdapter adapter;
	private ImageView btnBack;

	/**
	 * Starts empty in initViews and is replaced by the parsed list when a successful receiver
	 * reply arrives.
	 */
	List<RecipientItem> receivers;
    Context context;
    /**
     * Null until a detail reply has been parsed; onConfigurationChanged rebinds it only when it is
     * set.
     */
    ExpandableGroupHolder forwardLoader;
    String userSelectId ="";
	/**
	 * Set while a processed-detail request is in flight so repeated taps do not send duplicates.
	 * It is cleared by ResetFlagRunnable three seconds after a successful reply, or at once after
	 * an error reply.
	 */
	boolean requesting = false;
    /**
     * Comes from the intent; requestReceivers overwrites it with its reformatted value before
     * sending.
     */
    String receiverDate = "";
    /**
     * Created once by showLoadingDialog, then shown for each request and dismissed on each reply.
     */
    Dialog loadingDialog;


	private void showLoadingDialog(){
		// Returning early keeps a single dialog for the activity, so repeated calls do not stack
		// dialogs.
		if (loadingDialog != null){
			return;
		}
		View loadingPane = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
		loadingDialog = new Dialog(this,R.style.MyDialogTheme);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(loadingPane);
		TextView tv = loadingPane.findViewById(R.id.title_progress);
		tv.setText(getResources().getString(R.string.TEXT_LOADING));
		// With cancelable off, neither the back key nor a touch outside closes it;
		// onResultReceived closes it with dismiss.
		loadingDialog.setCancelable(false);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		loadingDialog.setOnCancelListener(new DialogCancelListener(this));
		loadingDialog.setOnKeyListener(new DialogKeyListener(this));
	}


	private void requestReceivers(){
		ApiRequest request = new ApiRequest();
		// Code 1 is the value onResultReceived matches to parse the reply as the receiver list.
		request.setRequestCode(1);
		DocumentApi api = new DocumentApi();

		try {
            Map<String,Object> formData = new HashMap<>();
			formData.put("documentId", documentId);
			formData.put("senderId1", senderId1);
			formData.put("senderId2", senderId2);
            // A null or empty date is sent unchanged. A date in dd/MM/yyyy HH:mm:ss form is
            // shortened to minutes, and a date in any other form becomes "" because formatDate
            // returns "" when parsing fails.
            if(receiverDate != null && receiverDate.length()>0){
                receiverDate = formatDate(receiverDate);
            }
            formData.put("receiverDate", receiverDate);
            // Starting at record 0 with a page size of 100000 asks for the whole list in one
            // reply.
            formData.put("startRecord", 0);
            formData.put("pageSize",100000);
            request.execute(this,formData,"DocumentAction.getListReceiver",this);

        }catch (Exception ex){
			ex.printStackTrace();
		}
	}




	/**
	 * Builds one RecipientItem per element of the JSON array and fills absent keys with "" or 0.
	 * The list grows as parsing goes and the catch sits outside the loop, so a malformed element
	 * stops parsing and the items read before it are still returned; input that is not a JSON
	 * array gives an empty list.
	 */
	protected List<RecipientItem> parseReceivers(String jsonArray){
        List<RecipientItem> response = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(jsonArray);
			for(int i = 0;i < array.length();i++){


				RecipientItem item = new RecipientItem();
				JSONObject obj = array.getJSONObject(i);
				if(obj.has(DocumentParams.receiverIdKey))
					item.setAddress(obj.getString(DocumentParams.receiverIdKey));
				else
					item.setAddress("");
                // receiverIdKey and receiverId2 land in the address and note fields, which
                // requestProcessedDetail later sends as the two sender ids.
                if(obj.has("receiverId2"))
                    item.setNote(obj.getString("receiverId2"));
                else
                    item.setNote("");
                // The receive date is stored through setDepartment. The lower-case key is tried
                // first, and receiveDateKey only when that gave "".
                if(obj.has(DocumentParams.revcDateLowerKey))
                    item.setDepartment(obj.getString(DocumentParams.revcDateLowerKey));
                else
                    item.setDepartment("");
                if(item.getDepartment().equals("")){
                    if(obj.has(DocumentParams.receiveDateKey))
                        item.setDepartment(obj.getString(DocumentParams.receiveDateKey));
                    else
                        item.setDepartment("");
                }

                // receiverName is stored as the send date and, below, as the full name that
                // ForwardAdapter shows.
                if(obj.has("receiverName"))
                    item.setSendDate(obj.getString("receiverName"));
                else
                    item.setSendDate("");
                if(obj.has("receiverEmail"))
                    item.setEmail(obj.getString("receiverEmail"));
                else
                    item.setEmail("");
                if(obj.has("receiverGroupName"))
                    item.setTitle(obj.getString("receiverGroupName"));
                else
                    item.setTitle("");

                if(obj.has("receiverMobile"))
                    item.setMobile(obj.getString("receiverMobile"));
                else
                    item.setMobile("");
                if(obj.has("receiverName"))
                    item.setFullName(obj.getString("receiverName"));
                else
                    item.setFullName("");

				if(obj.has("commentContent"))
					item.setComment(obj.getString("commentContent"));
				else
					item.setComment("");
                // isProcessed and isRead default to 0, which ForwardAdapter shows as not processed
                // and with title_isread_0.
                if(obj.has("isProcessed"))
                    item.setStatus(obj.getInt("isProcessed"));
                else
                    item.setStatus(0);
                if(obj.has("isRead"))
                    item.setType(obj.getInt("isRead"));
                else
                    item.setType(0);


                // The recover code is never null, because ForwardAdapter calls equals on it; a
                // missing status gives "".
                String statusSignRecipient = "";
                if (obj.has("status"))
                    statusSignRecipient = obj.getString("status");
                item.setRecoverCode(statusSignRecipient);

                // Each item gets the userSelectId from the intent appended to its history.
                item.appendHistory(userSelectId);
				response.add(item);



			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

    /**
     * Parses a dd/MM/yyyy HH:mm:ss string and writes it back as dd/MM/yyyy HH:mm, dropping the
     * seconds. Null input or a string in any other form, including one already in the short form,
     * makes parsing throw, so "" is returned. A new formatter is made on each call.
     */
    public String formatDate(String date){

        String fDate = "";
        try {

            Date stDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            fDate = outputFormat.format(stDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fDate;

    }
	String documentId = "";


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The app locale is applied again, and the detail view is rebound to this activity if one
		// has been shown.
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(this);
		if(forwardLoader!=null)
			forwardLoader.rebind(this);
	}

	public void requestProcessedDetail(RecipientItem recipient){
		// A tap while a detail request is in flight is dropped.
		if(requesting)
			return;
        // The receive date sits in the department field where parseReceivers stored it, and is
        // shortened to minutes before sending.
        String receiveDate = formatDate(recipient.getDepartment());
        // loadingDialog is created in initViews, so this relies on onCreate having run.
        loadingDialog.show();
		requesting = true;
		ApiRequest request = new ApiRequest();
		request.setRequestCode(detailRequestCode);

		Map<String,Object> params = new HashMap<>();
		params.put("documentId", documentId);
		params.put("receiverDate",receiveDate);
		params.put("senderIdVof1", recipient.getAddress());
		params.put("senderIdVof2", recipient.getNote());
		// The reply comes back to onResultReceived with detailRequestCode.
		request.execute(this, params,"DocumentAction.getProcessedDetailByUser",this);

	}
	private String senderId1 = "";
	private String senderId2 = "";
    private String userNameSend = "";

    private TextView tvNoData;
    private TextView tvUserSend;
    private ListView lvUserFoward;
	/**
	 * Runs after setContentView, because it looks up views in that layout, and before
	 * requestReceivers, so the loading dialog is showing while the list is fetched.
	 */
	private void initViews(){
		tvNoData = (TextView)findViewById(R.id.tvNodata);
		tvUserSend = (TextView)findViewById(R.id.tvUserSend);
        lvUserFoward = (ListView)findViewById(R.id.lvUserFoward);
        receivers = new ArrayList<>();
		btnBack = (ImageView)findViewById(R.id.ic_back);
        tvUserSend.setText(getResources().getString(R.string.user_send)+" "+userNameSend);
        lvUserFoward.setOnItemClickListener(new ForwardItemClickListener(this));
        btnBack.setOnClickListener(new BackClickListener(this));
		showLoadingDialog();
		loadingDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        VofficeUtils.setAppLocale(this);
		setContentView(R.layout.user_foward_doc_layout);

		// The extras are read before initViews, which shows userNameSend, and before
		// requestReceivers, which sends the ids and date.
		senderId1 = getIntent().getStringExtra("userIdV1");
		senderId2 = getIntent().getStringExtra("userIdV2");
		documentId = getIntent().getStringExtra("docId");
        userNameSend = getIntent().getStringExtra("userNameSend");
        userSelectId = getIntent().getStringExtra("userSelectID");

        receiverDate = getIntent().getStringExtra("receiverDate");
        context = this;
		initViews();
		requestReceivers();
	}



	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {
		// Every reply, whether success or error and for either request code, dismisses the loading
		// dialog.
		if(loadingDialog != null)
			loadingDialog.dismiss();


		switch (requestCode){
			case 1:
				// Only status 200 is parsed; an empty list hides the ListView and shows the
				// no-data text instead.
				if(response.getStatusCode() == 200){
					receivers = parseReceivers(response.getBody());
					if(receivers.size() == 0) {
						lvUserFoward.setVisibility(View.GONE);
						tvNoData.setVisibility(View.VISIBLE);
					}else {
						// Each successful reply builds a new adapter over the freshly parsed list.
						adapter = new ForwardAdapter(receivers, this,R.layout.item_user_foward_layout);
						lvUserFoward.setAdapter(adapter);
						lvUserFoward.setVisibility(View.VISIBLE);
						tvNoData.setVisibility(View.GONE);
					}

				}else {
					// The toast shows the reply body when it is non-empty, and ERROR_COMMON
					// otherwise.
					String errorMsg = getString(R.string.ERROR_COMMON);
					if(response.getBody()!=null&&response.getBody().length()>0)
						errorMsg = response.getBody();
					Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
				}
				break;
			case detailRequestCode:
				handleTransferResponse(response);
				break;
		}
	}

	/**
	 * On success, parses up to five optional lists into DocumentDetailData and shows them through
	 * a new ExpandableGroupHolder. The requesting flag is cleared at once on error replies, so
	 * later detail taps are accepted.
	 */
	private void handleTransferResponse(ApiResponse response){
		if (response.getStatusCode() != 200) {
			requesting = false;
            DialogUtils.showError(100,response.getBody(),this);

		}
		else {
			try {
				DocumentDetailData data = new DocumentDetailData();

				// Each of the five lists is optional; a missing key leaves that part of data
				// unset.
				JSONObject jsonData = new JSONObject(response.getBody());
				if (jsonData.has("listTransferedToPersonal")) {
					ArrayList<RecipientItem> selectableItems = new ArrayList<>();
					// Each list is read as a string and then parsed again as a JSONArray.
					JSONArray tmpArray = new JSONArray(jsonData.getString("listTransferedToPersonal"));
					for (int i = 0; i < tmpArray.length(); i++) {
						JSONObject tmpObj = tmpArray.getJSONObject(i);
						RecipientItem recipient = new RecipientItem();
						if (tmpObj.has("receiverId"))
							recipient.setAddress(tmpObj.getString("receiverId"));
						if(tmpObj.has("receiveDate"))
                            recipient.setDepartment(tmpObj.getString("receiveDate"));
						if (tmpObj.has("commentContent"))
							recipient.setComment(tmpObj.getString("commentContent"));
						// A missing or empty comment is replaced by no_comment.
						if (recipient.getComment() == null || recipient.getComment().length() == 0)
							recipient.setComment(getResources().getString(R.string.no_comment));
						if (tmpObj.has("receiverGroupId"))
							recipient.setCreatedDate(tmpObj.getString("receiverGroupId"));
						if (tmpObj.has("receiverId2"))
							recipient.setNote(tmpObj.getString("receiverId2"));
						if (tmpObj.has("fullName"))
							recipient.setFullName(tmpObj.getString("fullName"));
						if (tmpObj.has("groupName"))
							recipient.setTitle(tmpObj.getString("groupName"));

						// receiverName fills the send date and stands in for the full name when
						// fullName gave an empty one.
						if (tmpObj.has("receiverName")){
							recipient.setSendDate(tmpObj.getString("receiverName"));
							if(recipient.getFullName().length()<=0){
								recipient.setFullName(tmpObj.getString("receiverName"));
							}
						}

						if (tmpObj.has("email"))
							recipient.setEmail(tmpObj.getString("email"));

						if (tmpObj.has("mobile"))
							recipient.setMobile(tmpObj.getString("mobile"));

						if (tmpObj.has("status"))
							recipient.setRecoverCode(tmpObj.getString("status"));

						if (tmpObj.has("isProcessed"))
							recipient.setStatus(tmpObj.getInt("isProcessed"));

						selectableItems.add(recipient);
					}
					data.setSelectableItems(selectableItems);
				}
				if (jsonData.has("listTransferedToGroup")) {
					ArrayList<Recipient> recipients = new ArrayList<>();
					JSONArray tmpArray = new JSONArray(jsonData.getString("listTransferedToGroup"));
					for (int i = 0; i < tmpArray.length(); i++) {
						Recipient recipient = new Recipient();
						JSONObject tmpObj = tmpArray.getJSONObject(i);
						if (tmpObj.has("receiverGroupId"))
							recipient.setDepartment(tmpObj.getString("receiverGroupId"));
						if (tmpObj.has("staffId"))
							recipient.setRecipientId(tmpObj.getString("staffId"));
						if (tmpObj.has("receiveDate"))
							recipient.setEmail(tmpObj.getString("receiveDate"));
						if (tmpObj.has("documentId"))
							recipient.setPosition(tmpObj.getString("documentId"));
						if (tmpObj.has("commentContent"))
							recipient.setComment(tmpObj.getString("commentContent"));
						// Only a comment that is present but empty becomes no_comment here; a null
						// one stays null.
						if (recipient.getComment() != null)
							if(recipient.getComment().length() == 0)
							recipient.setComment(getResources().getString(R.string.no_comment));
						if (tmpObj.has("receiverGroupId2"))
							recipient.setRole(tmpObj.getString("receiverGroupId2"));
						// The abbreviation is preferred as the group's name; receiverGroupName is
						// used only when no abbreviation key is present.
						if (tmpObj.has("abbreviation"))
							recipient.setName(tmpObj.getString("abbreviation"));
						else if (tmpObj.has("receiverGroupName"))
							recipient.setName(tmpObj.getString("receiverGroupName"));
						recipients.add(recipient);
					}
					data.setRecipients(recipients);
				}
				if (jsonData.has("listTransferedToCvGroup")) {
					ArrayList<CommentGroup> attachments = new ArrayList<>();
					JSONArray tmpArray = new JSONArray(jsonData.getString("listTransferedToCvGroup"));
					for (int i = 0; i < tmpArray.length(); i++) {
						CommentGroup group = new CommentGroup();
						JSONObject tmpObj = tmpArray.getJSONObject(i);
						if (tmpObj.has("groupId"))
							group.setGroupId(tmpObj.getString("groupId"));
						if (tmpObj.has("name"))
							group.setGroupName(tmpObj.getString("name"));
						if (tmpObj.has("receiveDate"))
							group.setReceiveDate(tmpObj.getString("receiveDate"));
						if (tmpObj.has("commentContent"))
							group.setComment(tmpObj.getString("commentContent"));
						// An empty group comment becomes no_comment.
						if (group.getComment().length() == 0)
							group.setComment(getResources().getString(R.string.no_comment));
						attachments.add(group);
					}
					data.setAttachments(attachments);
				}
				if (jsonData.has("listMissionAssigned")) {
					ArrayList<MissionItem> workItems = new ArrayList<>();
					JSONArray tmpArray = new JSONArray(jsonData.getString("listMissionAssigned"));
					for (int i = 0; i < tmpArray.length(); i++) {
						MissionItem tmp = new MissionItem();
						JSONObject tmpObj = tmpArray.getJSONObject(i);
						if (tmpObj.has("missionId"))
							tmp.setMissionId(tmpObj.getString("missionId"));
						if (tmpObj.has("missionName"))
							tmp.setMissionName(tmpObj.getString("missionName"));
						if (tmpObj.has("content"))
							tmp.setContent(tmpObj.getString("content"));
						if (tmpObj.has("target"))
							tmp.setHandler(tmpObj.getString("target"));
						if (tmpObj.has("dateStart"))
							tmp.setDateStart(tmpObj.getString("dateStart"));
						if (tmpObj.has("dateComplete"))
							tmp.setDateComplete(tmpObj.getString("dateComplete"));
						if (tmpObj.has("orgAssignId"))//don vi ra lenh
							tmp.setReporter(tmpObj.getString("orgAssignId"));
						if (tmpObj.has("orgAssignName"))//don vi ra lenh name
							tmp.setOrgAssignName(tmpObj.getString("orgAssignName"));
						if (tmpObj.has("orgPerformId"))//don vi thuc hien
							tmp.setDepartment(tmpObj.getString("orgPerformId"));
						if (tmpObj.has("orgPerformAbbreviation"))//don vi thuc hien
							tmp.setOrgPerformName(tmpObj.getString("orgPerformAbbreviation"));
						// orgPerformName is used only when orgPerformAbbreviation left the perform
						// name empty.
						if(tmpObj.has("orgPerformName")){
							if(tmp.getOrgPerformName().length() == 0)
								tmp.setOrgPerformName(tmpObj.getString("orgPerformName"));
						}
						if (tmpObj.has("status"))
							tmp.setResultStatus(tmpObj.getString("status"));
						if (tmpObj.has("createdDate"))
							tmp.setCreatedDate(tmpObj.getString("createdDate"));
						// Any non-zero isCompleted counts as completed: 2 gives true and 0 gives
						// false.
						if (tmpObj.has("isCompleted"))
							tmp.setCompleted(tmpObj.getInt("isCompleted") == 0 ? false : true);
						workItems.add(tmp);

					}
					data.setWorkItems(workItems);
				}
				if (jsonData.has("listTaskAssigned")) {
					ArrayList<TaskDetailInfo> personalItems = new ArrayList<>();
					JSONArray tmpArray = new JSONArray(jsonData.getString("listTaskAssigned"));
					for (int i = 0; i < tmpArray.length(); i++) {
						TaskDetailInfo tmp = new TaskDetailInfo();
						JSONObject tmpObj = tmpArray.getJSONObject(i);
						if (tmpObj.has("taskId"))
							tmp.setTaskId(tmpObj.getString("taskId"));
						if (tmpObj.has("taskName"))
							tmp.setTaskName(tmpObj.getString("taskName"));
						if (tmpObj.has("startTime"))
							tmp.setStartTime(tmpObj.getString("startTime"));
						if (tmpObj.has("endTime"))
							tmp.setEndTime(tmpObj.getString("endTime"));
						if (tmpObj.has("commanderId"))
							tmp.setCommanderId(tmpObj.getString("commanderId"));
						if (tmpObj.has("commanderName"))
							tmp.setCommanderName(tmpObj.getString("commanderName"));
						if (tmpObj.has("enforcementId"))
							tmp.setEnforcementId(tmpObj.getString("enforcementId"));
						if (tmpObj.has("enforcementName"))
							tmp.setEnforcementName(tmpObj.getString("enforcementName"));
						if (tmpObj.has("enforcementEmail"))
							tmp.setEnforcementEmail(tmpObj.getString("enforcementEmail"));
						// completedPercent is read as a string and converted with
						// Integer.parseInt.
						if (tmpObj.has("completedPercent"))
							tmp.setCompletedPercent(Integer.parseInt(tmpObj.getString("completedPercent")));
						if (tmpObj.has("status"))
							tmp.setStatus(tmpObj.getInt("status"));
						if (tmpObj.has("isMajor"))
							tmp.setIsMajor(tmpObj.getInt("isMajor"));
						if (tmpObj.has("delayTime"))
							tmp.setDelayTime(tmpObj.getString("delayTime"));
						if (tmpObj.has("commanderMobilePhone"))
							tmp.setCommanderMobilePhone(tmpObj.getString("commanderMobilePhone"));
						if (tmpObj.has("commanderEmail"))
							tmp.setCommanderEmail(tmpObj.getString("commanderEmail"));
						if (tmpObj.has("createdDate"))
							tmp.setCreatedDate(tmpObj.getString("createdDate"));
						personalItems.add(tmp);
					}
					data.setPersonalItems(personalItems);
				}
                // A new holder replaces any earlier one, and onConfigurationChanged rebinds
                // whichever holder is current.
                forwardLoader = new ExpandableGroupHolder();
                forwardLoader.bind(this, data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new Handler().postDelayed(new ResetFlagRunnable(this), 3000);
		}
	}
}
