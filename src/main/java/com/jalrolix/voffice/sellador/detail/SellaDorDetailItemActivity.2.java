package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.weltania.document.api.request.ApiRequest;
import com.prilaria.list.Attachment;
import com.prilaria.list.DocumentParams;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.RequestListener;
import com.sellador.ui.SignFilterParams;
import com.weltania.model.DocumentItem;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.FileEntry;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one document in the signing flow. It turns the server's JSON reply into attachment,
 * signer and document lists, and it decides whether the current user's sign controls are shown.
 */
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {
	
	/**
	 * Static, so the value is shared by every instance and outlives any single screen. It is read
	 * during signer parsing: a nonzero value while GlobalInfo.pendingCount is 1 blanks the
	 * replace-signer flag.
	 */
	public static int signMode;
	/**
	 * Static, and parseAttachments only ever sets it to true. It keeps its value across parses and
	 * across instances until some other code resets it.
	 */
	public static boolean hasCommentFile;
	 private ImageView reviewIcon;
	 private ImageView attachIcon3;
	 private ImageView attachIcon4;
	 private RelativeLayout headerLayout;
	 private boolean hideSignIcons = false;
	 Dialog dialog;
	 private TextView emptyText;
	 String documentTextId = "";
	 private boolean isFromNotification = false;
	 private Dialog commentDialog;
	 private String currentSignId;
	 private int retryCount;
	 

	 private Bundle savedState;
	 private List<SignFilterParams> shortcutItems;
	 private List<EnforcementRecord> attachmentList;
	
	 LinearLayout signerLayout,  reviewLayout , attachmentLayout;
	 DocumentItem documentInfo2;
	 boolean canSign2;

	
	/**
	 * Builds one Attachment per entry of "fileAttachFromSign". getJSONArray throws JSONException
	 * when the key is missing, so a reply without the key aborts the parse instead of giving an
	 * empty list.
	 */
	private List<Attachment> parseAttachments(JSONObject responseObject) throws JSONException {
		List<Attachment> fileAttachmentList = new ArrayList<Attachment>();
		org.json.JSONArray attachmentArray = responseObject.getJSONArray("fileAttachFromSign");
		if (attachmentArray != null && attachmentArray.length() > 0) {
			for (int i=0; i<attachmentArray.length(); i++) {
				JSONObject attachmentObject = attachmentArray.getJSONObject(i);
				Attachment fileAttachment = new Attachment();
				// The server can send JSON null, and getString returns it as the text "null".
				// Testing for that text keeps it from being stored as a real value; a missing or
				// null field becomes "".
				if (attachmentObject.has("fileName") && (!attachmentObject.getString("fileName").equals("null"))) {
					fileAttachment.setFileName(attachmentObject.getString("fileName"));
				} else {
					fileAttachment.setFileName("");
				}
				
				if (attachmentObject.has("filePath") && (!attachmentObject.getString("filePath").equals("null"))) {
					fileAttachment.setPath(attachmentObject.getString("filePath"));
				} else {
					fileAttachment.setPath("");
				}//file danh sach Path
				// Any path containing "_en_cm.pdf" sets the static hasCommentFile flag. The flag
				// is never cleared here, so one such file is enough.
				if (fileAttachment.getPath().length() > 0) {
					if (fileAttachment.getPath().contains("_en_cm.pdf")) {
						hasCommentFile = true;       
					}
				}
				
				if (attachmentObject.has("fileAttachmentId") && (!attachmentObject.getString("fileAttachmentId").equals("null"))) {
					// The same "fileAttachmentId" value fills both the thumbnail and the display
					// name below.
					fileAttachment.setThumbnail(attachmentObject.getString("fileAttachmentId"));
				} else {
					fileAttachment.setThumbnail("");
				}
				
				if (attachmentObject.has("attachment") && (!attachmentObject.getString("attachment").equals("null"))) {
					fileAttachment.setChecksum(attachmentObject.getString("attachment"));
				} else {
					fileAttachment.setChecksum("");
				}
				
				if (attachmentObject.has("fileAttachmentId") && (!attachmentObject.getString("fileAttachmentId").equals("null"))) {
					fileAttachment.setDisplayName(attachmentObject.getString("fileAttachmentId"));
				} else {
					fileAttachment.setDisplayName("");
				}
				
				// Unlike the other fields, there is no "null"-text check and no else branch here.
				// When the key is absent the download URL keeps whatever default Attachment has.
				if (attachmentObject.has("lFilePage")) {
					fileAttachment.setDownloadUrl(attachmentObject.getString("lFilePage"));
				}
				
				if (attachmentObject.has("lFileSize")) {
					fileAttachment.setSize(attachmentObject.getString("lFileSize"));
				} else {
					fileAttachment.setSize("");
				}
				
				if (attachmentObject.has("storage")) {
					fileAttachment.setHash(attachmentObject.getString("storage"));
				} else {
					fileAttachment.setHash("");
				}
				
				fileAttachmentList.add(fileAttachment);
			}
		}
		return fileAttachmentList;
	}

	/**
	 * Parses the signer array named listName. A null response or an absent key gives an empty
	 * list. For "listSubmitter", the last entry goes to showEnactList and is not returned. While
	 * parsing, this can also switch documentInfo2 to visible.
	 */
	private List<EnforcementRecord> parseSigners(JSONObject responseObject , String listName) throws JSONException {
		
		List<EnforcementRecord> recordList = new ArrayList<EnforcementRecord>();
		if(responseObject == null) {
			return recordList;
		}
		
		
		if (responseObject.has(listName)) {
			JSONArray array = responseObject
					.getJSONArray(listName);
			
			
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				EnforcementRecord record = new EnforcementRecord();
				if (object
						.has("departmentName")
						&& (!object
								.getString(
										"departmentName")
								.equals("null"))) {
					record.setCreatedBy(object.getString("departmentName"));
				} else {
					record.setCreatedBy("");
				}
				if (object.has("signerCode")
						&& (!object.getString(
								"signerCode").equals(
								"null"))) {
					record.setUnitCode(object
							.getString("signerCode"));
				} else {
					record.setUnitCode("");
				}
				if (object.has("senderNameVO2")
						&& (!object.getString(
								"senderNameVO2").equals(
								"null"))) {
					record.setTargetName(object
							.getString("senderNameVO2"));
				} else {
					record.setTargetName("");
				}
				if (object.has("chiefName")
						&& (!object
								.getString(
										"chiefName")
								.equals("null"))) {
					record.setReportDate(object
							.getString("chiefName"));
				} else {
					record.setReportDate("");
				}
				// Falls back to "signer" only when "chiefName" gave nothing. "signer" is read with
				// no "null"-text check, so the text "null" can end up as the value.
				if(record.getReportDate().equals("") && object.has("signer")) {
					 record.setReportDate(object.getString("signer"));
				}
				
				if (object.has("stateUserSign")
						&& (!object
								.getString(
										"stateUserSign")
								.equals("null"))) {
					record.setEnforcementUnit(object
							.getString("stateUserSign"));
					
					// Maps the stateUserSign code to display text. Several codes share a label: 0,
					// 3 and 5 show unsigned, and 4 and 43 show signed. Any code not listed, such
					// as "6", leaves the status text unset.
					if(record.getEnforcementUnit().equals("0")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("1")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_secretary_refuse));
					}
					
					if(record.getEnforcementUnit().equals("2")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_refused));
					}
					
					if(record.getEnforcementUnit().equals("3")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("4")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("5")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("43")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("42")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_initial_signed));
					}
					
					if(record.getEnforcementUnit().equals("41")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_reviewed));
					}

				} else {
					record.setEnforcementUnit("");
				}
				
				
				if (object
						.has("signDate")
						&& (!object
								.getString(
										"signDate")
								.equals("null"))) {
					record.setCategory(object
							.getString("signDate"));
				} else {
					record.setCategory("");
				}
				
				if (object
						.has("textProcessId")
						&& (!object
								.getString("textProcessId")
								.equals("null"))) {
					record.setLongitude(object.getString("textProcessId"));
				} else {
					record.setLongitude("");
				}
				
				if (object.has("chiefId")
						&& (!object
								.getString("chiefId")
								.equals("null"))) {
					record.setEndDate(object.getString("chiefId"));
				} else {
					record.setEndDate("");
				}
				// Same fallback pattern as the name above: "signerId" is used only when "chiefId"
				// was missing or the text "null".
				if(record.getEndDate().equals("")&&object.has("signerId")) {
					record.setEndDate(object.getString("signerId"));
				}
				
				// The replace-signer flag is forced to "0" unless exactly one item is pending in
				// sign mode 0, the screen was not opened from a notification, and the icons are
				// not hidden. Only that case passes through the server's "isReplaceSigner" value.
				if((GlobalInfo.pendingCount != 1) || ((GlobalInfo.pendingCount == 1) && (signMode != 0)) || isFromNotification || hideSignIcons) {
					record.setStatusCount("" + 0);
					}else{
						// If the key is absent, the status count is left at EnforcementRecord's
						// default.
						if(object.has("isReplaceSigner"))
						record.setStatusCount(object
							.getString("isReplaceSigner"));
					}
				
				if (object.has("textComment")
						&& (!object
								.getString(
										"textComment")
								.equals("null"))) {
					record.setLatitude(object
							.getString("textComment"));
				} else {
					record.setLatitude("");
				}
				
				if (object.has("note")) {
					record.setTargetId(object
							.getString("note"));
				} 
				
				if (object.has("senderIdVO2")
						&& (!object.getString(
								"senderIdVO2").equals(
								"null"))) {
					record.setPriority(object.getString("senderIdVO2"));
				} else {
					record.setPriority("");
				}
				
				
				
				if (object.has("receivedId")
						&& (!object.getString(
								"receivedId")
								.equals("null"))) {
					record.setDescription(object.getString("receivedId"));
				} else {
					record.setDescription("");
				}
				
				
				if (object.has("assignerComment")
						&& (!object
								.getString("assignerComment")
								.equals("null"))) {
					record.setStartDate(object.getString("assignerComment"));
						
				} else {
					record.setStartDate("");
				}
				
			

				if (object.has("phoneNumber")
						&& (!object.getString(
								"phoneNumber")
								.equals("null"))) {
					record.setTitle(object.getString("phoneNumber"));
				} else {
					record.setTitle("");
				}

				if (!(object.has("email"))
						|| ((object.has("email")) && object
								.getString("email").equals("null"))) {
					record.setTimeStamp("");
				} else {
					record.setTimeStamp(object.getString("email"));

				}
				if (!(object.has("mobile"))
						|| ((object
								.has("mobile")) && object
								.getString(
										"mobile")
								.equals("null"))) {
					record.setTotalCount("");
				} else {
					record.setTotalCount(object
							.getString("mobile"));

				}	
				if(object.has("lstFilesCommentSign")) {
					try {
						// "lstFilesCommentSign" is re-parsed from its string form, so the field
						// can hold either an array or a string containing one. Any failure is
						// logged and skipped. Entries added before the failure stay on the record.
						JSONArray AttachmentArray = new JSONArray(object.getString("lstFilesCommentSign"));
					for (int j=0; j<AttachmentArray.length(); j++) {
						JSONObject attachmentObject = (JSONObject) AttachmentArray.get(j);
						FileEntry entry = new FileEntry();
						if(attachmentObject.has("filesCommentSignId")) {
							entry.setName(attachmentObject.getString("filesCommentSignId"));
						}
						
						if(attachmentObject.has("path")) {
							entry.setAttachmentId(attachmentObject.getString("path"));
						}
						
						if(attachmentObject.has("name")) {
							entry.setPath(attachmentObject.getString("name"));
						}
						
				
						
						if(attachmentObject.has("storage")) {
							entry.setFileType(attachmentObject.getString("storage"));
						}
						
						record.getFileEntries().add(entry);
					}}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
				if (object.has("haveImageSign")) {
					record.setSourceName(object
							.getString("haveImageSign"));
					
				} else {
					record.setSourceName("");
				}
				
			
				if (object.has("strCardNumner")) {
					record.setReference(object
							.getString("strCardNumner"));
					
				} else {
					record.setReference("");
				}
				
				// Shows documentInfo2 when the current user's id is the tail of the signer id and
				// the signer has no image signature ("haveImageSign" is empty or "0"). Outside the
				// single-pending mode-0 case this applies to submitter and initial-signer lists.
				// Inside that case it applies only to the reviewer list. documentInfo2 must be set
				// before parsing, or this dereference fails.
				if(GlobalInfo.pendingCount != 1 || ((GlobalInfo.pendingCount == 1) && (signMode != 0))){
					if ((VofficeUtils.equalsIgnoreCase2(listName, "listSubmitter")) || (VofficeUtils.equalsIgnoreCase2(listName, "listInnitialSigner"))){
						if (record.getEndDate().endsWith(GlobalInfo.docTitle)){
							if(record.getSourceName().length() > 0 && !record.getSourceName().equals("0")){ }else {
								documentInfo2.setVisible(true);
							}
						}
					}
				}
				else if((VofficeUtils.equalsIgnoreCase2(listName, "listReviewer")) && (record.getEndDate().endsWith(GlobalInfo.docTitle))){
					if(record.getSourceName().length() > 0 && !record.getSourceName().equals("0")){ }else {
						documentInfo2.setVisible(true);
					}
				}
				
			
				// For the submitter list, the last entry replaces the contents of attachmentList
				// and is displayed at once. Earlier submitters go into the returned list. With one
				// submitter, the returned list is empty.
				if (VofficeUtils.equalsIgnoreCase2(listName, "listSubmitter") && i == array.length() -1) {
					if (attachmentList == null) {
						attachmentList = new ArrayList<EnforcementRecord>();
					} else {
						attachmentList.clear();
					}
					attachmentList.add(record);
					showEnactList(attachmentList);
				} else {
					recordList.add(record);
				}
			}
		}	
		
		return recordList;
		
		
	}
	
	
	/**
	 * Builds one DocumentDetailInfo per "fileAttachFromDoc" entry. An empty list comes back for a
	 * null response, or for a key that is absent, JSON null, or an empty array.
	 */
	private List<DocumentDetailInfo> parseDocumentDetails(JSONObject responseObject)
			throws JSONException {
		List<DocumentDetailInfo> infoList = new ArrayList<DocumentDetailInfo>();
		if(responseObject == null) {
			return infoList;
		}
		
		if (!responseObject.isNull("fileAttachFromDoc")) {
			String legalSiteUrl = "";
			org.json.JSONArray documentArray = responseObject.getJSONArray("fileAttachFromDoc");
			if (documentArray == null || documentArray.length() == 0) {
				return infoList;
			}
			// Always true once the early return above has passed; it is kept only as a guard.
			if (documentArray != null && documentArray.length() != 0) {
				for (int i = 0; i < documentArray.length(); i++) {
					DocumentDetailInfo info = new DocumentDetailInfo();
					JSONObject jsonObj = documentArray.getJSONObject(i);

					if (jsonObj.has(DocumentParams.codeKey)) {
						info.setDocumentNumber(jsonObj
								.getString(DocumentParams.codeKey));
					} else {
						info.setDocumentNumber("");
					}
					if (jsonObj.has(DocumentParams.documentIdKey)) {
						info.setSummary(jsonObj
								.getString(DocumentParams.documentIdKey));
						// This entry's document id becomes the URL set on each of its nested files
						// below. It is reset to "" when the id is absent, so no value carries over
						// from the previous entry.
						legalSiteUrl = jsonObj.getString(DocumentParams.documentIdKey);
					} else {
						info.setSummary("");
						legalSiteUrl = "";
					}
					
					if (jsonObj.has(DocumentParams.isVoteKey)) {
						// getInt throws if the value is not numeric. Because this is a single
						// field, only the last entry's value survives the loop.
						retryCount = jsonObj.getInt(DocumentParams.isVoteKey);
					} else {
						retryCount = 0;
					}

					if (jsonObj.has(DocumentParams.promulgateDateKey)) {
						info.setIssueDate(jsonObj
								.getString(DocumentParams.promulgateDateKey));
					} else {
						info.setIssueDate("");
					}

					if (jsonObj.has("receiveDate")) {
						info.setSigner(jsonObj
								.getString("receiveDate"));
					} else {
						info.setSigner("");
					}
					
					if (jsonObj.has("sendDocType")) {
						info.setDepartment(jsonObj.getString("sendDocType"));
					} else {
						info.setDepartment("");
					}
					
					if (jsonObj.has("signer")) {
						info.setDeadline(jsonObj
								.getString("signer"));
					} else {
						info.setDeadline("");
					}
					
					if (jsonObj.has("title")) {
						info.setPriority(jsonObj.getString("title"));
					} else {
						info.setPriority("");
					}
					
					if (jsonObj.has("type")) {
						info.setUrgency(jsonObj
								.getString("type"));
					} else {
						info.setUrgency("");
					}
					
					ArrayList<DocumentInfo> list = new ArrayList<DocumentInfo>();

					// getJSONArray throws when "fileAttach" is present but not an array, and that
					// aborts the whole parse. Entries without the key keep the default attachments
					// of DocumentDetailInfo.
					if (jsonObj.has("fileAttach")) {
						JSONArray fileAttachArray = new JSONArray();
						fileAttachArray = jsonObj
								.getJSONArray("fileAttach");
						if (fileAttachArray != null) {
							for (int k = 0; k < fileAttachArray.length(); k++) {
								DocumentInfo docInfo = new DocumentInfo();
								JSONObject fileObj = fileAttachArray
										.getJSONObject(k);
								if (fileObj.has(DocumentParams.nameKey)) {
									docInfo.setSender((fileObj
											.getString(DocumentParams.nameKey)));
								} else {
									docInfo.setSender("");
								}
								if (fileObj
										.has(DocumentParams.fileAttachmentIdKey)) {
									docInfo.setDocumentId((fileObj
											.getString(DocumentParams.fileAttachmentIdKey)));
								} else {
									docInfo.setDocumentId("");
								}
								if (fileObj.has(DocumentParams.attachmentKey)) {
									docInfo.setSubject((fileObj
											.getString(DocumentParams.attachmentKey)));
								} else {
									docInfo.setSubject("");
								}
								docInfo.setAttachmentUrl(legalSiteUrl);
								if (fileObj.has("storage")) {
									docInfo.setReceiver(fileObj
											.getString("storage"));
								} else {
									docInfo.setReceiver("");
								}
								list.add(docInfo);
							}
						}
						info.setAttachments(list);
					}
					infoList.add(info);
				}
			}
		}
		return infoList;
	}
	
	/**
	 * Vote variant of parseSigners. It has no submitter split and no visibility side effect, and
	 * it adds the vote-specific fields "status", "voteResult" and "isPresident". Every entry is
	 * returned.
	 */
	private List<EnforcementRecord> parseVoteSigners(JSONObject responseObject, String listName)
			throws JSONException {
		List<EnforcementRecord> recordList = new ArrayList<EnforcementRecord>();
		if(responseObject == null) {
			return recordList;
		}
		

		if (responseObject.has(listName)) {
			JSONArray array = responseObject.getJSONArray(listName);
			for (int i=0; i<array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				EnforcementRecord record = new EnforcementRecord();
				if (object.has("departmentName") && (!object.getString("departmentName").equals("null"))) {
					record.setCreatedBy(object.getString("departmentName"));
				} else {
					record.setCreatedBy("");
				}
				if (object.has("signerCode") && (!object.getString("signerCode").equals("null"))) {
					record.setUnitCode(object.getString("signerCode"));
				} else {
					record.setUnitCode("");
				}
				
				
				if (object.has("chiefName")
						&& (!object
								.getString(
										"chiefName")
								.equals("null"))) {
					record.setReportDate(object
							.getString("chiefName"));
				} else {
					record.setReportDate("");
				}
				if(record.getReportDate().equals("") && object.has("signer")) {
					 record.setReportDate(object.getString("signer"));
				}
				
				if (object.has("stateUserSign")
						&& (!object
								.getString(
										"stateUserSign")
								.equals("null"))) {
					record.setEnforcementUnit(object
							.getString("stateUserSign"));
					
					if(record.getEnforcementUnit().equals("0")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("1")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_secretary_refuse));
					}
					
					if(record.getEnforcementUnit().equals("2")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_refused));
					}
					
					if(record.getEnforcementUnit().equals("3")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("4")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("5")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("43")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("42")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_initial_signed));
					}
					
					if(record.getEnforcementUnit().equals("41")) {
						record.setSignStatusText(getResources().getString(R.string.sign_status_reviewed));
					}

				} else {
					record.setEnforcementUnit("");
				}
				
				
				if (object
						.has("signDate")
						&& (!object
								.getString(
										"signDate")
								.equals("null"))) {
					record.setCategory(object
							.getString("signDate"));
				} else {
					record.setCategory("");
				}
				
				if (object
						.has("textProcessId")
						&& (!object
								.getString("textProcessId")
								.equals("null"))) {
					record.setLongitude(object.getString("textProcessId"));
				} else {
					record.setLongitude("");
				}
				
				if (object.has("chiefId")
						&& (!object
								.getString("chiefId")
								.equals("null"))) {
					record.setEndDate(object.getString("chiefId"));
				} else {
					record.setEndDate("");
				}
				if(record.getEndDate().equals("")&&object.has("signerId")) {
					record.setEndDate(object.getString("signerId"));
				}
				
				if((GlobalInfo.pendingCount != 1) || ((GlobalInfo.pendingCount == 1) && (signMode != 0)) || isFromNotification || hideSignIcons) {
					record.setStatusCount("" + 0);
					}else{
						if(object.has("isReplaceSigner"))
						record.setStatusCount(object
							.getString("isReplaceSigner"));
					}
				
				if (object.has("textComment")
						&& (!object
								.getString(
										"textComment")
								.equals("null"))) {
					record.setLatitude(object
							.getString("textComment"));
				} else {
					record.setLatitude("");
				}
				
				// A present "note" overwrites the "textComment" value just stored in the same
				// field. It is also copied to the target id below.
				if (object.has("note")) {
					record.setLatitude(object
							.getString("note"));
				} 
				
				if (object.has("senderIdVO2")
						&& (!object.getString(
								"senderIdVO2").equals(
								"null"))) {
					record.setPriority(object.getString("senderIdVO2"));
				} else {
					record.setPriority("");
				}
				
				
				
				if (object.has("receivedId")
						&& (!object.getString(
								"receivedId")
								.equals("null"))) {
					record.setDescription(object.getString("receivedId"));
				} else {
					record.setDescription("");
				}
				
				
				if (object.has("assignerComment")
						&& (!object
								.getString("assignerComment")
								.equals("null"))) {
					record.setStartDate(object.getString("assignerComment"));
						
				} else {
					record.setStartDate("");
				}
				
			

				if (object.has("phoneNumber")
						&& (!object.getString(
								"phoneNumber")
								.equals("null"))) {
					record.setTitle(object.getString("phoneNumber"));
				} else {
					record.setTitle("");
				}

				if (!(object.has("email"))
						|| ((object.has("email")) && object
								.getString("email").equals("null"))) {
					record.setTimeStamp("");
				} else {
					record.setTimeStamp(object.getString("email"));

				}
				if (!(object.has("mobile"))
						|| ((object
								.has("mobile")) && object
								.getString(
										"mobile")
								.equals("null"))) {
					record.setTotalCount("");
				} else {
					record.setTotalCount(object
							.getString("mobile"));

				}
				
				if (object.has("status")) {
						record.setUnitId(object.getString("status"));
				}
				
				if (object.has("note")) {
					record.setTargetId(object.getString("note"));
				}
				
				if (object.has("voteResult")) {
					record.setOutcome(object.getString("voteResult"));
			}
				
				if (object.has("isPresident")) {
					record.setRemarks(object.getString("isPresident"));
			}
				  
				if(object.has("lstFilesCommentSign")) {
					try {
						JSONArray AttachmentArray = new JSONArray(object.getString("lstFilesCommentSign"));
					for (int j=0; j<AttachmentArray.length(); j++) {
						JSONObject attachmentObject = (JSONObject) AttachmentArray.get(j);
						FileEntry entry = new FileEntry();
						if(attachmentObject.has("filesCommentSignId")) {
							entry.setName(attachmentObject.getString("filesCommentSignId"));
						}
						
						if(attachmentObject.has("path")) {
							entry.setAttachmentId(attachmentObject.getString("path"));
						}
						
						if(attachmentObject.has("name")) {
							entry.setPath(attachmentObject.getString("name"));
						}
						
				
						
						if(attachmentObject.has("storage")) {
							entry.setFileType(attachmentObject.getString("storage"));
						}
						
						record.getFileEntries().add(entry);
					}}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
		
			

					recordList.add(record);
				
			}
		}	
		
		return recordList;
	}
	
	
	/**
	 * Sends request type 35 with the current documentTextId to
	 * "textMarkSyncAction.addTextMarkSync". This activity receives the result as the
	 * RequestListener. documentTextId starts as "", so it should be set before this is called.
	 */
	final void requestTextMarkSync() {
		ApiRequest api = new ApiRequest();
		api.setType(35);
		Map<String, Object> hashmap = new HashMap<String, Object>();

		hashmap.put("textId", documentTextId);

		api.execute(this, hashmap, "textMarkSyncAction.addTextMarkSync", this);

	}
	
}
