package com.jalrolix.voffice.document.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.TaskListAdapter;
import com.prilaria.list.StaffInfo2;
import com.core.api.http.response.ApiResponse;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.ResultListener;
import com.weltania.model.EnforcementTask;
import com.cydanix.picker.ExpandableGroupHolder;
import com.ui.callback.ActionCallback;
import com.jalrolix.voffice.common.SettingsHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows one document's details and the lists of people, groups, missions and tasks it
 * was sent or assigned to; it fills its views from server responses.
 */
public class DocumentDetailActivity extends Activity implements
		View.OnClickListener,  ChoiceListener, View.OnLongClickListener,
		IdListener, ResultListener, ItemSelectionCallback, ActionCallback {
	private TextView labelA;
	private TextView labelB;
	private ListView listViewD;
    private TextView labelD;
    private TextView labelC;
    private TextView labelE;
    private TextView labelF;
	private TextView detailView2;
	private ExpandableLayout layoutSeven;
	private ExpandableLayout expandSecondary;
	private TextView dateTextView;
	private TextView detailView1;
	private ImageView backImage;
	private ExpandableLayout layoutExtend;
	private TextView countText;
	DocumentDetail documentInfo;
	private TextView labelH;
	private ImageView iconView2;
	private ImageView iconView3;
	private LinearLayout contentLayout;
	private TextView labelI;
	private TextView labelG;
	private TextView labelL;
	private TextView buttonInfoView;
    private TextView labelR;
    private TextView labelO;
    private TextView labelP;
	private ImageView forwardImage;
	private ImageView deleteIcon;
	private ImageView iconView4;
	private ImageView iconView6;
	ImageView arrowImage;
	private ExpandableLayout layoutReceivers;
	private ListView detailListView;
	Activity activity;
	private List<StaffInfo2> items;
	private ProgressBar progressBar;
	ArrayList<EnforcementTask> attachmentItems2;
	List<DocumentItemData> mainReceivers;
	List<DocumentItemData> commentItems;
	List<DocumentItemData> signers;
	
	SettingsHelper userInfo;
	private FileDownloadController helper;

	List<CommentGroup> groupList;
	ArrayList<DocumentExtent> attachmentList3;
	ArrayList<DocAttachGroup> commentList;

	private RecipientListAdapter recipientAdapter;
	private TaskCreateAdapter receiverAdapter;
	private TaskListAdapter commentAdapter;

	List<DocumentInfo> attachList;
	List<DocumentItemData> attachmentItems;
	List<RecipientItem> attachmentFileList;
	ExpandableGroupHolder docInfo;
	private boolean flagRefresh = false;

	/**
	 * Fills the list behind commentAdapter from a JSON array response; a status other than 200
	 * shows an error dialog and leaves the current list untouched.
	 */
	@SuppressLint("StringFormatMatches")
	private void loadComments(final ApiResponse httpResponse) {
		if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
			DialogUtils.showError(100,httpResponse.getMessage(), this);
		} else {
			try {
				EnforcementTask eti;
				// The list is cleared before parsing so a repeated load replaces the entries
				// instead of appending duplicates.
				attachmentItems2.clear();
				JSONArray arrResult = new JSONArray(httpResponse.getData());
				for (int i = 0; i < arrResult.length(); i++) {
					eti = new EnforcementTask();
					// A bad element is logged and still added as an EnforcementTask with whatever
					// fromJson set before failing, so the list length always equals the array
					// length.
					try{
						eti.fromJson(arrResult.getJSONObject(i));
					}catch(Exception e){
						e.printStackTrace();
					}
					attachmentItems2.add(eti);
				}
				commentAdapter.notifyDataSetChanged();
                // The count shown comes from the array length, not from the list size; because
                // each element is added even when it fails to parse, both give the same number.
                countText.setText(activity.getResources().getString(
                        R.string.count_type_string, arrResult.length()));
				// With an empty result the layoutReceivers section gets its p() call, so no empty
				// section stays in its current state.
				if(attachmentItems2.size()<=0){
					layoutReceivers.p();
				}
			} catch (JSONException e) {
				e.printStackTrace();
                countText.setText(activity.getResources().getString(
                        R.string.count_type_string, 0));
			}
		}
	}

	/**
	 * Builds every label of the detail screen from documentInfo. Empty string fields fall back to
	 * the text_notext resource, so each getter here must return a non-null value or equals()
	 * throws.
	 */
	@SuppressLint("StringFormatMatches")
	private void bindDocumentInfo() {
		// Shows the first comment's content; labelB appears only when more than one comment
		// exists, and with no comments the no_chidao text is used.
		String AuthorNameText = getResources().getString(R.string.no_chidao);
        if(documentInfo.getComments().size() > 1){
            labelB.setVisibility(View.VISIBLE);
            AuthorNameText = ((CommentItem)documentInfo.getComments().get(0)).getContent();
            
        }else if(documentInfo.getComments().size() ==1){
            labelB.setVisibility(View.GONE);
            AuthorNameText = ((CommentItem)documentInfo.getComments().get(0)).getContent();
        }else{
            labelB.setVisibility(View.GONE);
        }
        String str = VofficeUtils.formatComment(AuthorNameText);
        layoutSeven.u();
        expandSecondary.u();
        // is locked label
        String isLock = getResources().getString(R.string.unlock);
        // Only the exact string "1" counts as locked; any other value, including an empty one,
        // shows the unlock text.
        if (documentInfo.getIsLock().equals("1")) {
            isLock = getResources().getString(R.string.lock);
        }
		String deliveryTypeNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getDeliveryTypeName().equals("")) {
			deliveryTypeNameText = documentInfo.getDeliveryTypeName();
		}
		String sendDepartmentNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getSendDepartmentName().equals("")) {
			sendDepartmentNameText = documentInfo.getSendDepartmentName();
		}
		String docNumberText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getDocNumber().equals("")) {
			docNumberText = documentInfo.getDocNumber();
		}
		String sendUserNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getSendUserName().equals("")) {
			sendUserNameText = documentInfo.getSendUserName();
		}else{
			// With no sender name, the mail, SMS and phone icons are hidden, since there is nobody
			// to contact.
			backImage.setVisibility(View.GONE);
			iconView3.setVisibility(View.GONE);
			iconView2.setVisibility(View.GONE);
		}

		String sendDateText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSendDate().equals("")) {
			sendDateText = documentInfo.getSendDate();
			// Keeps the first 10 characters, so "2015-03-02 08:30:00" becomes "2015-03-02";
			// shorter values are shown whole.
			if(documentInfo.getSendDate().length()>10){
				sendDateText = documentInfo.getSendDate().substring(0,10);
			}
		}

		String abstractText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignerName().equals("")) {
			abstractText = documentInfo.getSignerName();
		}
		String processNameText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getProcessName().equals("")) {
			processNameText = documentInfo.getProcessName();
		}
		String processTypeText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getProcessType().equals("")) {
			processTypeText = documentInfo.getProcessType();
		}
		String resultText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getResult().equals("")) {
			resultText = documentInfo.getResult();
		}
		String securityText;
		// A blank security value uses the text_security string. "2" picks the second security
		// string, and any other non-blank value picks the first.
		if(documentInfo.getSecurity().trim().length()>0){
			if(documentInfo.getSecurity().equals("2")){
				securityText = getResources().getString(R.string.text_security2_doc);
			}else{
				securityText = getResources().getString(R.string.text_security_doc);
			}
		}else{
			securityText = getResources().getString(R.string.text_security);
		}

		String priorityText = getResources().getString(R.string.text_notext);
		// Priority codes "1" to "4" each map to their own string; any other non-blank code keeps
		// the text_notext fallback.
		if(documentInfo.getPriority().trim().length()>0){
			String type = documentInfo.getPriority();
			 if (type.equals("1"))
				 priorityText= getResources().getString(R.string.binh_thuong);
            if (type.equals("2"))
            	priorityText= getResources().getString(R.string.khan);
            if (type.equals("3"))
            	priorityText= getResources().getString(R.string.thuong_khan);
            if (type.equals("4"))
            	priorityText= getResources().getString(R.string.hoa_toc);
		}
		// The format string takes nine arguments in this exact order; changing the order here also
		// means changing the info_document_detail1 resource.
		labelA.setText(Html
				.fromHtml(activity.getResources().getString(R.string.info_document_detail1,
						processTypeText, processNameText, securityText,
						priorityText, deliveryTypeNameText,
						sendDepartmentNameText, resultText, sendDateText,
						sendUserNameText)));
		// A contact icon shows the clickable drawable only when an email or mobile value exists;
		// otherwise a gray one is used. The icons may already be hidden above.
		if(documentInfo.getEmail().length()>0){
			backImage.setImageResource(R.drawable.bg_button_mail_click);
		}else{
			backImage.setImageResource(R.drawable.ic_mail_gray);
		}
		if(documentInfo.getMobile().length()>0){
			iconView3.setImageResource(R.drawable.bg_button_sms_click);
			iconView2.setImageResource(R.drawable.bg_button_phone_click);
		}else{
			iconView3.setImageResource(R.drawable.ic_sms_gray);
			iconView2.setImageResource(R.drawable.ic_mobile_gray);
		}
		labelR.setText(Html.fromHtml(activity.getResources()
				.getString(R.string.info_document_detail1_user_send,sendUserNameText)));
		String signerName = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignInfo().equals("")) {
			signerName = documentInfo.getSignInfo();
		}
		// The money variant of the label is used only for a non-empty amount. A missing currency
		// unit shows the empty-value text in italics.
		if (documentInfo.getMoney() != null && documentInfo.getMoney().length() >0) {
            String currencyUnits = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
            if (documentInfo.getCurrencyUnit().length() > 0) {
                currencyUnits = documentInfo.getCurrencyUnit();
            }
            buttonInfoView.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_detail1_button_with_money,docNumberText,documentInfo.getMoney(),currencyUnits,signerName,isLock)));
        } else {
            buttonInfoView.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_detail1_button,docNumberText,signerName,isLock)));
        }
		detailView1.setText(Html.fromHtml(activity.getResources().getString(
				R.string.info_document_detail3_comment, str)));

		// Comparing against the fallback string means a signer whose name equals the text_notext
		// text is treated as having no signer, and contentLayout is hidden.
		if (abstractText.equals(getResources().getString(
				R.string.text_notext))) {
            detailView2.setText(android.text.Html.fromHtml(activity
                    .getResources().getString(
                            R.string.info_document_detail3_signer_noname,
                            abstractText)));
            contentLayout.setVisibility(View.INVISIBLE);
        } else {
            TextView view = detailView2;
            String strLabel;
            // The signer label format depends on whether the signers list has entries, not on the
            // signer name alone.
            if (signers.size() > 0) {
                strLabel = activity.getResources().getString(
                        R.string.info_document_detail3_signer, abstractText);

            } else {
                strLabel = activity.getResources().getString(
                        R.string.info_document_detail4_signer, abstractText);
            }
            view.setText(android.text.Html.fromHtml(strLabel));
            contentLayout.setVisibility(View.VISIBLE);
        }
		String sginDate = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignDate().equals("")) {
			sginDate = documentInfo.getSignDate();
		}
		dateTextView.setText(android.text.Html.fromHtml(activity.getResources()
				.getString(R.string.info_document_detail3_date, sginDate)));

		// The transfer, received, processed and comment counts are passed to count_type_string
		// exactly as documentInfo returns them, while the other counts are list sizes.
		labelC.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getTransferCount()));
		labelD.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getReceivedCount()));
		labelE.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						attachmentItems.size()));
		labelF.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						mainReceivers.size()));
		labelG.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						commentItems.size()));
		labelH.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getProcessedCount()));
		labelI.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getCommentCount()));

		labelO.setVisibility(View.GONE);
		int commentCount;
		// A comment count that is not a number is treated as 0, so labelP stays hidden.
		try {
			commentCount = Integer.parseInt(documentInfo.getCommentCount());
		} catch (Exception e) {
			e.printStackTrace();
			commentCount = 0;
		}
		// labelP is shown only when there are more than 5 comments.
		if(commentCount>5){
			labelP.setVisibility(View.VISIBLE);
		}else{
			labelP.setVisibility(View.GONE);
		}
		labelL.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						this.signers.size()));
	}

	// parses the lists the document was transferred or assigned to
	private void handleTransferResponse(final ApiResponse httpResponse) {
		// Holds the last group name read; only used while building group entries.
		String message = "";
		if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
			DialogUtils.showError(100, httpResponse.getMessage(), this);
		} else {
			try {
				ArrayList<Recipient> childItemList;
				Recipient recipient;
				JSONObject child2;
				CommentGroup commentGroup;
				MissionItem missionItem;
				TaskDetailInfo taskInfo;
				JSONObject recipientData2;
				ArrayList<CommentGroup> listAttachmentGroup;
				ArrayList<MissionItem> workItems;
				// One DocumentDetailData collects every list in the response. A key the response
				// lacks leaves that list unset, not empty.
				DocumentDetailData recipientData = new DocumentDetailData();
				JSONObject result = new JSONObject(httpResponse.getData());
				JSONArray arrResult;
				if (result.has("listTransferedToPersonal")) {
					final ArrayList<RecipientItem> parentItemList = new ArrayList<RecipientItem>();
					arrResult = new JSONArray(result.getString("listTransferedToPersonal"));

					for (int i = 0; i < arrResult.length(); i++) {
						recipientData2 = arrResult.getJSONObject(i);
						RecipientItem recipientItem = new RecipientItem();
						
						if (recipientData2.has("receiverId"))
							recipientItem.setAddress(recipientData2.getString("receiverId"));
						if (recipientData2.has("receiveDate"))
							recipientItem.setDepartment(recipientData2.getString("receiveDate"));
						if (recipientData2.has("commentContent"))
							recipientItem.setComment(recipientData2.getString("commentContent"));
						// A missing or empty comment is replaced with the no_comment text so every
						// row shows something.
						if(recipientItem.getComment()==null||recipientItem.getComment().length()==0){
							recipientItem.setComment(getResources().getString(R.string.no_comment));
						}
						if (recipientData2.has("receiverGroupId"))
							recipientItem.setCreatedDate(recipientData2.getString("receiverGroupId"));
						if (recipientData2.has("receiverId2"))
							recipientItem.setNote(recipientData2.getString("receiverId2"));
						if (recipientData2.has("fullName"))
							recipientItem.setFullName(recipientData2.getString("fullName"));
						if (recipientData2.has("groupName"))
							recipientItem.setTitle(recipientData2.getString("groupName"));
						if (recipientData2.has("receiverName")) {
							recipientItem.setSendDate(recipientData2.getString("receiverName"));
							// The receiver name is used as the full name only when fullName came
							// back empty; this reads getFullName() and assumes it is non-null when
							// fullName was absent.
							if(recipientItem.getFullName().length()<=0){
								recipientItem.setFullName(recipientData2.getString("receiverName"));
							}
						}

						if (recipientData2.has("email"))
							recipientItem.setEmail(recipientData2.getString("email"));
						if (recipientData2.has("mobile"))
							recipientItem.setMobile(recipientData2.getString("mobile"));
						if (recipientData2.has("status"))
							recipientItem.setRecoverCode(recipientData2.getString("status"));
						if (recipientData2.has("isProcessed"))
							recipientItem.setStatus(recipientData2.getInt("isProcessed"));
						parentItemList.add(recipientItem);
					}
					recipientData.setSelectableItems(parentItemList);
				}

				if (result.has("listTransferedToGroup")) {
					childItemList = new ArrayList<Recipient>();
					arrResult = new JSONArray(result.getString("listTransferedToGroup"));

					for (int j = 0; j < arrResult.length(); j++) {
						recipient = new Recipient();

						child2 = arrResult.getJSONObject(j);
						if (child2.has("receiverGroupId"))
							recipient.setDepartment(child2.getString("receiverGroupId"));
						if (child2.has("staffId"))
							recipient.setRecipientId(child2.getString("staffId"));

						if (child2.has("receiveDate"))
							recipient.setEmail(child2.getString("receiveDate"));
						if (child2.has("documentId"))
							recipient.setPosition(child2.getString("documentId"));
						if (child2.has("commentContent"))
							recipient.setComment(child2.getString("commentContent"));
						// Unlike the personal list, only an empty comment is checked here, so
						// getComment() must not return null when commentContent is absent.
						if (recipient.getComment().length()==0) {
							recipient.setComment(getResources().getString(R.string.no_comment));
						}
						if (child2.has("receiverGroupId2"))
							recipient.setRole(child2.getString("receiverGroupId2"));

						// the abbreviation is preferred over the full group name
						if (child2.has("abbreviation")) {
							message = child2.getString("abbreviation");
							recipient.setName(message);
						}else if (child2.has("receiverGroupName")) {
							message = child2.getString("receiverGroupName");
							recipient.setName(message);
						}

						childItemList.add(recipient);
					}
					recipientData.setRecipients(childItemList);
				}
				if (result.has("listTransferedToCvGroup")) {
					listAttachmentGroup = new ArrayList<CommentGroup>();
					arrResult = new JSONArray(result
							.getString("listTransferedToCvGroup"));

					for (int j = 0; j < arrResult.length(); j++) {
						commentGroup = new CommentGroup();
						child2 = arrResult.getJSONObject(j);
						if (child2.has("groupId"))
							commentGroup.setGroupId(child2
									.getString("groupId"));
						if (child2.has("name"))
							commentGroup
									.setGroupName(child2.getString("name"));
						if (child2.has("receiveDate"))
							commentGroup.setReceiveDate(child2
									.getString("receiveDate"));
						if (child2.has("commentContent"))
							commentGroup.setComment(child2
									.getString("commentContent"));
						if (commentGroup.getComment().length()==0) {
							commentGroup.setComment(getResources().getString(
									R.string.no_comment));
						}
						listAttachmentGroup.add(commentGroup);
					}

					recipientData
							.setAttachments(listAttachmentGroup);
				}

				if (result.has("listMissionAssigned")) {
					workItems = new ArrayList<MissionItem>();
					arrResult = new JSONArray(
							result.getString("listMissionAssigned"));

					for (int i = 0; i < arrResult.length(); i++) {
						missionItem = new MissionItem();
						child2 = arrResult.getJSONObject(i);
						if (child2.has("missionId"))
							missionItem.setMissionId(child2.getString("missionId"));
						if (child2.has("missionName"))
							missionItem.setMissionName(child2.getString("missionName"));
						if (child2.has("content"))
							missionItem.setContent(child2.getString("content"));
						if (child2.has("target"))
							missionItem.setHandler(child2.getString("target"));
						if (child2.has("dateStart"))
							missionItem.setDateStart(child2.getString("dateStart"));
						if (child2.has("dateComplete"))
							missionItem.setDateComplete(child2.getString("dateComplete"));
						if (child2.has("orgAssignId"))
							missionItem.setReporter(child2.getString("orgAssignId"));
						if (child2.has("orgAssignName"))
							missionItem.setOrgAssignName(child2.getString("orgAssignName"));
						if (child2.has("orgPerformId"))
							missionItem.setDepartment(child2.getString("orgPerformId"));
						if (child2.has("orgPerformAbbreviation"))
							missionItem.setOrgPerformName(child2.getString("orgPerformAbbreviation"));
						if (child2.has("orgPerformName")) {
							// The abbreviation set above wins; the full performing-organisation
							// name is used only when the abbreviation is empty.
							if(missionItem.getOrgPerformName().length()==0){
								missionItem.setOrgPerformName(child2.getString("orgPerformName"));
							}
						}
						if (child2.has("status"))
							missionItem.setResultStatus(child2.getString("status"));
						if (child2.has("createdDate"))
							missionItem.setCreatedDate(child2.getString("createdDate"));
						if (child2.has("isCompleted"))
							missionItem.setCompleted(child2.getInt("isCompleted") == 0 ? false : true);
						workItems.add(missionItem);
					}
					recipientData.setWorkItems(workItems);
				}

				if (result.has("listTaskAssigned")) {
					final ArrayList<TaskDetailInfo> personalItems = new ArrayList<TaskDetailInfo>();
					arrResult = new JSONArray(result.getString("listTaskAssigned"));

					for (int i = 0; i < arrResult.length(); i++) {
						taskInfo = new TaskDetailInfo();
						child2 = arrResult.getJSONObject(i);
						if (child2.has("taskId"))
							taskInfo.setTaskId(child2.getString("taskId"));
						if (child2.has("taskName"))
							taskInfo.setTaskName(child2.getString("taskName"));
						if (child2.has("startTime"))
							taskInfo.setStartTime(child2.getString("startTime"));
						if (child2.has("endTime"))
							taskInfo.setEndTime(child2.getString("endTime"));
						if (child2.has("commanderId"))
							taskInfo.setCommanderId(child2.getString("commanderId"));
						if (child2.has("commanderName"))
							taskInfo.setCommanderName(child2.getString("commanderName"));
						if (child2.has("enforcementId"))
							taskInfo.setEnforcementId(child2.getString("enforcementId"));
						if (child2.has("enforcementName"))
							taskInfo.setEnforcementName(child2.getString("enforcementName"));
						if (child2.has("enforcementEmail"))
							taskInfo.setEnforcementEmail(child2.getString("enforcementEmail"));
						// completedPercent is read as a string and parsed; a non-numeric value
						// throws NumberFormatException, which the JSONException handler does not
						// catch.
						if (child2.has("completedPercent"))
							taskInfo.setCompletedPercent(Integer.parseInt(child2.getString("completedPercent")));
						if (child2.has("status"))
							taskInfo.setStatus(child2.getInt("status"));
						if (child2.has("isMajor"))
							taskInfo.setIsMajor(child2.getInt("isMajor"));
						if (child2.has("delayTime"))
							taskInfo.setDelayTime(child2.getString("delayTime"));
						if (child2.has("commanderMobilePhone"))
							taskInfo.setCommanderMobilePhone(child2.getString("commanderMobilePhone"));
						if (child2.has("commanderEmail"))
							taskInfo.setCommanderEmail(child2.getString("commanderEmail"));
						if (child2.has("createdDate"))
							taskInfo.setCreatedDate(child2.getString("createdDate"));
						personalItems.add(taskInfo);
					}
					recipientData.setPersonalItems(personalItems);
				}

				// The holder is rebuilt on every response and bound to this activity with all the
				// parsed lists.
				docInfo = new ExpandableGroupHolder();
				docInfo.bind(this, recipientData);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// posted after 3 seconds
			new android.os.Handler().postDelayed(new ResetFlagRunnable(this),3000);
		}
	}
}
