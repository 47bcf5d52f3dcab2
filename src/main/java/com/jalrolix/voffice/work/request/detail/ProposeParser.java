/*
 * Turns JSON objects from the request service into model objects: request data, form button flags,
 * process history items, employees and file attachments. Each parse method starts from an empty
 * model and copies every key that is present, as a string, into a setter chosen by this code.
 * Setter names often differ from the keys, so the mapping here is what readers of the models
 * depend on. Exceptions are printed and the partly filled object is still returned, so callers
 * never get null from these methods. A Context is needed only in parseProcessItem, to turn action
 * and status codes into localized labels.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Context;

import com.w.api.TaskApiConstants;
import com.weltania.model.MailMessage;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProposeParser {

	private Context context;

	public ProposeParser(Context context) {
		this.context = context;
	}

	/**
	 * Keys are copied in the order listed, and the first failure skips every key after it. Several
	 * keys go into setters with other names: title into createdBy, reason into reporter,
	 * recipientId into title, cEmail into subject. Any code that reads RequestData must follow
	 * this mapping rather than the setter names.
	 */
	public RequestData parseRequestData(JSONObject jsonObject) {
		RequestData requestData = new RequestData();

		try {
			if (jsonObject.has("requestId")) {
				// getString also returns numbers as text, so a numeric requestId such as 42 is
				// stored as "42".
				requestData.setRequestId(jsonObject.getString("requestId"));
			}

			if (jsonObject.has("title")) {
				requestData.setCreatedBy(jsonObject.getString("title"));
			}

			if (jsonObject.has("content")) {
				requestData.setContent(jsonObject.getString("content"));
			}

			if (jsonObject.has("reason")) {
				requestData.setReporter(jsonObject.getString("reason"));
			}

			if (jsonObject.has("effectiveDate")) {
				requestData.setStartDate(jsonObject.getString("effectiveDate"));
			}

			if (jsonObject.has("expiredDate")) {
				requestData.setEndDate(jsonObject.getString("expiredDate"));
			}

			if (jsonObject.has("requestLevel")) {
				requestData.setPriority(jsonObject.getString("requestLevel"));
			}

			if (jsonObject.has("status")) {
				requestData.setStatus(jsonObject.getString("status"));
			}

			if (jsonObject.has("createdBy")) {
				requestData.setReference(jsonObject.getString("createdBy"));
			}

			if (jsonObject.has("recipientId")) {
				requestData.setTitle(jsonObject.getString("recipientId"));
			}

			if (jsonObject.has("cFullname")) {
				requestData.setUnitName(jsonObject.getString("cFullname"));
			}

			if (jsonObject.has("cEmail")) {
				requestData.setSubject(jsonObject.getString("cEmail"));
			}

			if (jsonObject.has("cMobilePhone")) {
				requestData.setDepartment(jsonObject.getString("cMobilePhone"));
			}

			if (jsonObject.has("rFullname")) {
				// rFullname is stored in the fileList property, and resolveNum and numSolved below
				// go into resultCode and dueDate.
				requestData.setFileList(jsonObject.getString("rFullname"));
			}

			if (jsonObject.has("rEmail")) {
				requestData.setAssignee(jsonObject.getString("rEmail"));
			}

			if (jsonObject.has("curMobilePhone")) {
				requestData.setNote(jsonObject.getString("curMobilePhone"));
			}

			if (jsonObject.has("cOrgName")) {
				requestData.setRemark(jsonObject.getString("cOrgName"));
			}

			if (jsonObject.has("rOrgName")) {
				requestData.setComment(jsonObject.getString("rOrgName"));
			}

			if (jsonObject.has("curOrgName")) {
				requestData.setCurOrgName(jsonObject.getString("curOrgName"));
			}

			if (jsonObject.has("curOrgId")) {
				requestData.setDeadline(jsonObject.getString("curOrgId"));
			}

			if (jsonObject.has("curRecipientFullname")) {
				requestData.setApprover(jsonObject
						.getString("curRecipientFullname"));
			}

			if (jsonObject.has("curRecipientId")) {
				requestData.setApproveNote(jsonObject
						.getString("curRecipientId"));
			}

			if (jsonObject.has("curRecipientCode")) {
				requestData.setProcessCode(jsonObject
						.getString("curRecipientCode"));
			}

			if (jsonObject.has("curRecipientEmail")) {
				requestData.setSigner(jsonObject.getString("curRecipientEmail"));
			}

			if (jsonObject.has("resolveNum")) {
				requestData.setResultCode(jsonObject.getString("resolveNum"));
			}

			if (jsonObject.has("numSolved")) {
				requestData.setDueDate(jsonObject.getString("numSolved"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A key that is absent leaves that property at RequestData's own default.
		return requestData;
	}

	// Cờ thiết lập tình trạng các button trên màn form xử lý
	public RequestFormData parseRequestFormData(JSONObject jsonObject) {
		// Each button flag is kept as the raw string the server sent, mapped onto an unrelated
		// setter. For example, isSend goes into requestId and isCloseRequest into reference, so
		// code that enables buttons must read those getters.
		RequestFormData requestFormData = new RequestFormData();
		try {
			if (jsonObject.has("isSend")) {
				requestFormData.setRequestId(jsonObject.getString("isSend"));
			}

			if (jsonObject.has("isEdit")) {
				requestFormData.setFileName(jsonObject.getString("isEdit"));
			}

			if (jsonObject.has("isDelete")) {
				requestFormData.setCreatedBy(jsonObject.getString("isDelete"));
			}

			if (jsonObject.has("isSelfResolve")) {
				requestFormData.setCreatedDate(jsonObject
						.getString("isSelfResolve"));
			}

			if (jsonObject.has("isAssignGroup")) {
				requestFormData.setSubject(jsonObject
						.getString("isAssignGroup"));
			}

			if (jsonObject.has("isAssignStaff")) {
				requestFormData.setSender(jsonObject.getString("isAssignStaff"));
			}

			if (jsonObject.has("isFowardLevel")) {
				requestFormData.setCategory(jsonObject
						.getString("isFowardLevel"));
			}

			if (jsonObject.has("isCloseRequest")) {
				requestFormData.setReference(jsonObject
						.getString("isCloseRequest"));
			}

			if (jsonObject.has("isConfirmRequest")) {
				requestFormData.setDescription(jsonObject
						.getString("isConfirmRequest"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return requestFormData;
	}

	/**
	 * Fills a history item from one JSON entry. Action and status codes also set human-readable
	 * labels, and each element of the attachment array is parsed with parseAttachment.
	 */
	public RequestProcessItem parseProcessItem(JSONObject jsonObject) {
		RequestProcessItem item = new RequestProcessItem();
		try {

			if (jsonObject.has("requestProcessId")) {
				item.setProcessId(jsonObject.getString("requestProcessId"));
			}

			if (jsonObject.has("actionImpactId")) {
				item.setSender(jsonObject.getString("actionImpactId"));
			}

			if (jsonObject.has("recipientId")) {
				item.setComment(jsonObject.getString("recipientId"));
			}

			if (jsonObject.has("fullname")) {
				item.setReceiver(jsonObject.getString("fullname"));
			}

			if (jsonObject.has("email")) {
				item.setUpdateDate(jsonObject.getString("email"));
			}

			if (jsonObject.has("impactFullname")) {
				item.setPerformerName(jsonObject.getString("impactFullname"));
			}

			if (jsonObject.has("impactEmail")) {
				item.setDeadline(jsonObject.getString("impactEmail"));
			}

			if (jsonObject.has("currentExpiredDate")) {
				item.setUnit(jsonObject.getString("currentExpiredDate"));
			}

			if (jsonObject.has("action")) {
				// The raw action code is stored first, so the label chosen below reads it back
				// through getNextStep.
				item.setNextStep(jsonObject.getString("action"));
				// Codes "1" through "8" each pick the matching process_action string. For example,
				// "3" sets solution to process_action3. Any other code, such as "9", leaves
				// solution unset while nextStep keeps the raw value.
				if (item.getNextStep().equals("1")) {
					item.setSolution(context
							.getString(R.string.process_action1));
				} else if (item.getNextStep().equals("2")) {
					item.setSolution(context
							.getString(R.string.process_action2));
				} else if (item.getNextStep().equals("3")) {
					item.setSolution(context
							.getString(R.string.process_action3));
				} else if (item.getNextStep().equals("4")) {
					item.setSolution(context.getString(R.string.process_action4));
				} else if (item.getNextStep().equals("5")) {
					item.setSolution(context.getString(R.string.process_action5));
				} else if (item.getNextStep().equals("6")) {
					item.setSolution(context.getString(R.string.process_action6));
				} else if (item.getNextStep().equals("7")) {
					item.setSolution(context.getString(R.string.process_action7));
				} else if (item.getNextStep().equals("8")) {
					item.setSolution(context.getString(R.string.process_action8));
				}
			}

			if (jsonObject.has("requestLevel")) {
				item.setLevel(jsonObject.getString("requestLevel"));
			}

			if (jsonObject.has("createdDate")) {
				item.setLastUpdate(jsonObject.getString("createdDate"));
			}

			if (jsonObject.has("status")) {
				item.setType(jsonObject.getString("status"));
				// Status "1" to "4" pick request_status1 to request_status4, and "5" picks
				// request_status6. Other values leave remark unset.
				if (item.getType().equals("1")) {
					item.setRemark(context.getString(R.string.request_status1));
				} else if (item.getType().equals("2")) {
					item.setRemark(context.getString(R.string.request_status2));
				} else if (item.getType().equals("3")) {
					item.setRemark(context.getString(R.string.request_status3));
				} else if (item.getType().equals("4")) {
					item.setRemark(context.getString(R.string.request_status4));
				} else if (item.getType().equals("5")) {
					item.setRemark(context.getString(R.string.request_status6));
				}
			}

			if (jsonObject.has("solution")) {
				item.setAttachment(jsonObject.getString("solution"));
			}

			if (jsonObject.has("fileAttachment")) {
				JSONArray arrayFile = jsonObject.getJSONArray("fileAttachment");
				// An empty array leaves files unset rather than setting an empty list. A
				// non-object element throws, which lands in the catch and leaves files unset.
				if (arrayFile.length() > 0) {
					ArrayList<MailMessage> files = new ArrayList<MailMessage>();
					for (int j = 0; j < arrayFile.length(); j++) {
						MailMessage document = parseAttachment(arrayFile
								.getJSONObject(j));
						files.add(document);
					}

					item.setFiles(files);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return item;
	}

	/**
	 * Copies employee fields whose keys match their setters. A missing key leaves that field at
	 * EmployeeInfo's default.
	 */
	public EmployeeInfo parseEmployee(JSONObject jsonObject) {
		EmployeeInfo employee = new EmployeeInfo();

		try {
			if (jsonObject.has("employeeId")) {
				employee.setEmployeeId(jsonObject.getString("employeeId"));
			}

			if (jsonObject.has("employeeId")) {
				employee.setEmployeeId(jsonObject.getString("employeeId"));
			}

			if (jsonObject.has("orgName")) {
				employee.setOrgName(jsonObject.getString("orgName"));
			}

			if (jsonObject.has("sysOrganizationId")) {
				employee.setSysOrganizationId(jsonObject
						.getString("sysOrganizationId"));
			}

			if (jsonObject.has("pathName")) {
				employee.setPathName(jsonObject.getString("pathName"));
			}

			if (jsonObject.has("displayName")) {
				employee.setDisplayName(jsonObject.getString("displayName"));
			}

			if (jsonObject.has("position")) {
				employee.setPosition(jsonObject.getString("position"));
			}

			if (jsonObject.has("employeeCode")) {
				employee.setEmployeeCode(jsonObject.getString("employeeCode"));
			}

			if (jsonObject.has("mobilePhone")) {
				employee.setMobilePhone(jsonObject.getString("mobilePhone"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return employee;
	}

	/**
	 * Maps the attachment id to sender, fileName to receiver, filePath to subject and the size key
	 * to date. Each of these four that is missing becomes an empty string, so readers never see
	 * null there.
	 */
	public MailMessage parseAttachment(JSONObject jsonObject) {
		MailMessage document = new MailMessage();

		try {
			if (jsonObject.has("fileAttachmentId")) {
				document.setSender(jsonObject.getString("fileAttachmentId"));
			} else {
				document.setSender("");
			}

			if (jsonObject.has("fileName")) {
				document.setReceiver(jsonObject.getString("fileName"));
			} else {
				document.setReceiver("");
			}

			if (jsonObject.has("filePath")) {
				document.setSubject(jsonObject.getString("filePath"));
			} else {
				document.setSubject("");
			}

			// The size key comes from TaskApiConstants.fileSize rather than a literal, so it
			// matches whatever that constant holds.
			if (jsonObject.has(TaskApiConstants.fileSize)) {
				document.setDate(jsonObject.getString(TaskApiConstants.fileSize));
			} else {
				document.setDate("");
			}

			// storage has no empty-string default, unlike the four fields above.
			if (jsonObject.has("storage")) {
				document.setNote(jsonObject.getString("storage"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only JSONException is caught here, and fields set before the failure are kept.
		return document;
	}

}
