/*
 * Turns JSON replies from a remote RPC service into ItemWrapper results, and builds the JSON
 * objects and maps sent as request parameters. Each parse method reads the request body and
 * expects an object "result" holding an int "errorCode" and an object "response". It stores the
 * code as the wrapper index and, only for 200, adds a parsed value or a status name. An exception
 * while reading the reply is caught and becomes index 201. Builders put their arguments under keys
 * from DocumentParams, TaskParams or TaskPointApiConstants, print any JSONException and still
 * return the object. No fields are kept, so calls need no order.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;

import com.w.api.TaskParams;
import com.w.api.TaskPointApiConstants;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.prilaria.list.Contact;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.TreeNodeList;
import com.app.core.net.http.request.HttpRequest;
import com.weltania.model.OrgList;
import com.weltania.model.StaffList;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A document api helper class
 */
public class DocumentApiHelper extends RpcHelper {

	/**
	 * Only a 200 code yields a value: a StaffList filled from the response object by
	 * parseStaffDocList. Any other code is passed through as the index with no value. A body that
	 * is not JSON, that lacks a key, or that makes the list parser throw gives index 201.
	 */
	public ItemWrapper parseDetailResponse(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			JSONObject response = resultObject.getJSONObject("response");
			// The response object is read before the code, so a reply with errorCode 500 but no
			// "response" object ends in the catch and reports 201 instead of 500.
			int resultCode = resultObject.getInt("errorCode");

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);

				// parse data

				StaffList docs = new StaffList();
				docs.parseStaffDocList(response);

				itemWrapper.setValue(docs);

				// end parse data

			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			// 201 marks a local read failure; a server errorCode of 201 gives the same index, and
			// the name is left unset here.
			itemWrapper.setIndex(201);

		}

		return itemWrapper;

	}

	/**
	 * Same contract as parseDetailResponse, but the 200 value is a TreeNodeList filled by
	 * parseGroups; errorCode is read first here, though a missing response object still ends as
	 * 201.
	 */
	public ItemWrapper parseDocumentResponse(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);

				// parse data

				TreeNodeList groups = new TreeNodeList();
				groups.parseGroups(response);

				itemWrapper.setValue(groups);

				// end parse data

			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);

		}

		return itemWrapper;

	}

	/**
	 * Reports whether document processing was updated: with errorCode 200 the name is "OK" when
	 * resultUpdateDocProcessing is above zero and "NOTOK" otherwise, so 3 gives OK while 0 or -1
	 * give NOTOK.
	 */
	public ItemWrapper parseProcessingResult(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			JSONObject response = null; 
			int resultCode = 0;
			int result = 1;
			if(resultObject!=null){
				// A missing response object throws here into the outer catch, which sets 201 and
				// uses the exception message as the name.
				response = resultObject.getJSONObject("response");
				 result = 0;
				// Both reads share one inner catch, so errorCode 200 with no
				// resultUpdateDocProcessing field still becomes 201. The name then stays unset,
				// because the outer catch is not reached.
				try{
					resultCode = resultObject.getInt("errorCode");
					result = response.getInt("resultUpdateDocProcessing");
				}catch (Exception e) {
					resultCode = 201;
				}
			}
			
			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result > 0 ? "OK" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}

	/**
	 * On 200 the value is an OrgList built by parseOrgsWithLeaf, and the name also holds the
	 * response object's JSON text.
	 */
	public ItemWrapper parseReceiverResponse(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);

				// parse data

				OrgList orgList = new OrgList();
				orgList.parseOrgsWithLeaf(response);

				itemWrapper.setValue(orgList);
				itemWrapper.setName(response.toString());

				// end parse data

			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);

		}

		return itemWrapper;

	}

	/**
	 * Same contract as the other list parsers, but it takes its key names from Constants; on 200
	 * the value is whatever Contact.parseList returns for the response object.
	 */
	public ItemWrapper parseInfoResponse(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject(Constants.RESULT);
			int resultCode = resultObject.getInt(Constants.ERROR_CODE);
			JSONObject response = resultObject.getJSONObject(Constants.RESPONSE);

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setValue(new Contact().parseList(response));

			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);

		}

		return itemWrapper;

	}

	/**
	 * Maps the response field "result" to a status name, set only when errorCode is 200: 1 gives
	 * "OK", and any other number or a missing field gives "NOTOK". For other codes only the index
	 * is set. On a read failure the index is 201 and the name is the exception message.
	 */
	public ItemWrapper parseUpdateResult(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			int result = 0;
			try {
				result = response.getInt("result");
			} catch (Exception e2) {
				// a missing result counts as not OK
			}

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result == 1 ? "OK" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}
	
	/**
	 * Same rules as parseUpdateResult for a delete reply: errorCode 200 with result 1 gives "OK",
	 * while result 0 gives "NOTOK".
	 */
	public ItemWrapper parseDeleteResult(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			int result = 0;
			try {
				result = response.getInt("result");
			} catch (Exception e2) {
				// a missing result counts as not OK
			}

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result == 1 ? "OK" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}

	/**
	 * Same rules as parseUpdateResult, applied to a cancel reply.
	 */
	public ItemWrapper parseCancelResult(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			int result = 0;
			try {
				result = response.getInt("result");
			} catch (Exception e2) {
				// a missing result counts as not OK
			}

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result == 1 ? "OK" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}
	
	/**
	 * Same rules as parseUpdateResult, applied to a confirm reply.
	 */
	public ItemWrapper parseConfirmResult(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			int result = 0;
			try {
				result = response.getInt("result");
			} catch (Exception e2) {
				// a missing result counts as not OK
			}

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result == 1 ? "OK" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}
	
	
	/**
	 * Puts docId and staffId under their DocumentParams keys. With org.json, a null value removes
	 * the key, so a null argument is left out of the object rather than sent as null.
	 */
	public JSONObject buildUserPairJson(String docId, String staffId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.docIdKey, docId);
			params.put(DocumentParams.staffIdParamKey, staffId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Like buildUserPairJson, but the second value goes under recevIdKey.
	 */
	public JSONObject buildUserTypeJson(String docId, String recevId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.docIdKey, docId);
			params.put(DocumentParams.recevIdKey, recevId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * One-entry object with parentId under parentIdKey.
	 */
	public JSONObject buildSingleFieldJson(String parentId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.parentIdKey, parentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Paging request: loaded goes under startRecordKey and perLoad under pageSizeKey, both as
	 * strings, for example "0" and "20".
	 */
	public JSONObject buildFourFieldJson(String documentId, String staffId,
			String loaded, String perLoad) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, documentId);
			params.put(DocumentParams.staffIdParamKey, staffId);
			params.put(DocumentParams.startRecordKey, loaded);
			params.put(DocumentParams.pageSizeKey, perLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * One-entry object with groupId under groupIdParamKey; buildIdParamJson builds the same shape.
	 */
	public JSONObject buildSingleIdJson(String groupId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.groupIdParamKey, groupId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Same as buildFourFieldJson, except that staffId goes under TaskParams.paramStaffId instead
	 * of staffIdParamKey.
	 */
	public JSONObject buildFourFieldJsonAlt(String documentId, String staffId,
			String loaded, String perLoad) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, documentId);
			params.put(TaskParams.paramStaffId, staffId);
			params.put(DocumentParams.startRecordKey, loaded);
			params.put(DocumentParams.pageSizeKey, perLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * One-entry object with documentId under documentIdKey.
	 */
	public JSONObject buildIdJson(String documentId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, documentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * One-entry object with staffId under staffIdParamKey.
	 */
	public JSONObject buildValueJson(String staffId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.staffIdParamKey, staffId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Fixed values: loadedKey "0", perLoadKey "5000" and addGroupKey "1", all sent as strings,
	 * unlike the numeric paging in buildGroupMembersJson.
	 */
	public JSONObject buildCreateParams(String itemId, String userIdParam) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, itemId);
			params.put(DocumentParams.staffIdParamKey, userIdParam);
			params.put(DocumentParams.loadedKey, String.valueOf(0));
			params.put(DocumentParams.perLoadKey, String.valueOf(5000));
			params.put(DocumentParams.addGroupKey, String.valueOf(1));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	public JSONObject buildIdParamJson(String itemId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.groupIdParamKey, itemId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * The second argument is stored under documentIdKey, and groupId under cvGroupIdKey rather
	 * than the groupIdParamKey used by buildPairJson.
	 */
	public JSONObject buildIdAndKeyJson(String groupId, String userName) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.cvGroupIdKey, groupId);
			params.put(DocumentParams.documentIdKey, userName);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Paging here uses loadedKey and perLoadKey, not the startRecordKey and pageSizeKey of
	 * buildFourFieldJson. The first argument goes under documentIdKey and creatorId under
	 * TaskParams.paramCreatorId.
	 */
	public JSONObject buildSearchJson(String userName, String creatorId,
			String loaded, String perLoad) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, userName);
			params.put(TaskParams.paramCreatorId, creatorId);
			params.put(DocumentParams.loadedKey, loaded);
			params.put(DocumentParams.perLoadKey, perLoad);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * groupId goes under groupIdParamKey and the second argument under documentIdKey.
	 */
	public JSONObject buildPairJson(String groupId, String userName) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.groupIdParamKey, groupId);
			params.put(DocumentParams.documentIdKey, userName);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * The first argument goes under documentIdKey and the second under staffIdParamKey, the same
	 * two keys that buildCreateParams sets before its fixed fields.
	 */
	public JSONObject buildUserPairJsonAlt(String userIdParam,
			String tokenParam) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.documentIdKey, userIdParam);
			params.put(DocumentParams.staffIdParamKey, tokenParam);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * The mapping does not follow argument order: groupId goes under staffIdParamKey, userName
	 * under documentIdKey and emailId under isProcessingKey.
	 */
	public JSONObject buildTripleJson(String userName, String groupId,
			String emailId) {
		JSONObject params = new JSONObject();
		try {
			params.put(DocumentParams.staffIdParamKey, groupId);
			params.put(DocumentParams.documentIdKey, userName);
			params.put(DocumentParams.isProcessingKey, emailId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Copies twenty strings one-to-one under the matching TaskPointApiConstants keys, with no
	 * checks or conversion; any null argument leaves its key out.
	 */
	public JSONObject buildDocumentJson(String taskId, String taskName, String taskContent,
			String startDate, String endDate, String priority, String status, String creatorId, String assignerId,
			String performerId, String orgId, String parentId, String documentId, String progress, String taskType,
			String result, String note, String categoryId, String remindTime, String attachments) {
		JSONObject params = new JSONObject();
		try {
			params.put(TaskPointApiConstants.TASK_ID, taskId);
			params.put(TaskPointApiConstants.TASK_NAME, taskName);
			params.put(TaskPointApiConstants.TASK_CONTENT, taskContent);
			params.put(TaskPointApiConstants.START_DATE, startDate);
			params.put(TaskPointApiConstants.END_DATE, endDate);
			params.put(TaskPointApiConstants.PRIORITY, priority);
			params.put(TaskPointApiConstants.STATUS, status);
			params.put(TaskPointApiConstants.CREATOR_ID, creatorId);
			params.put(TaskPointApiConstants.ASSIGNER_ID, assignerId);
			params.put(TaskPointApiConstants.PERFORMER_ID, performerId);
			params.put(TaskPointApiConstants.ORG_ID, orgId);
			params.put(TaskPointApiConstants.PARENT_ID, parentId);
			params.put(TaskPointApiConstants.DOCUMENT_ID, documentId);
			params.put(TaskPointApiConstants.PROGRESS, progress);
			params.put(TaskPointApiConstants.TASK_TYPE, taskType);
			params.put(TaskPointApiConstants.RESULT, result);
			params.put(TaskPointApiConstants.NOTE, note);
			params.put(TaskPointApiConstants.CATEGORY_ID, categoryId);
			params.put(TaskPointApiConstants.REMIND_TIME, remindTime);
			params.put(TaskPointApiConstants.ATTACHMENTS, attachments);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * Seven send parameters stored under TaskPointApiConstants keys, each value passed through
	 * unchanged.
	 */
	public JSONObject buildSendJson(String PworkID, String lstReceiverOrg,
			String lstUserIds, String commnets, String docJson,
			String taskJson, String comtypeMobile) {

		JSONObject params = new JSONObject();
		try {
			params.put(TaskPointApiConstants.PWORK_ID, PworkID);
			params.put(TaskPointApiConstants.LST_RECEIVER_ORG, lstReceiverOrg);
			params.put(TaskPointApiConstants.LST_USER_IDS, lstUserIds);
			params.put(TaskPointApiConstants.COMMENTS, commnets);
			params.put(TaskPointApiConstants.DOC_JSON, docJson);
			params.put(TaskPointApiConstants.TASK_JSON, taskJson);
			params.put(TaskPointApiConstants.COMTYPE_MOBILE, comtypeMobile);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Carries the instruction JSON text, comments, comtypeMobile and the receiver id list under
	 * their TaskPointApiConstants keys.
	 */
	public JSONObject buildShortJson(String instructionJson,
			String commnets, String comtypeMobile,
			String lstUserIdsReceiver) {
		JSONObject params = new JSONObject();
		try {

			params.put(TaskPointApiConstants.INSTRUCTION_JSON, instructionJson);
			params.put(TaskPointApiConstants.COMMENTS, commnets);
			params.put(TaskPointApiConstants.COMTYPE_MOBILE, comtypeMobile);
			params.put(TaskPointApiConstants.LST_USER_IDS_RECEIVER, lstUserIdsReceiver);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Builds exactly the same keys and values as buildSendJson.
	 */
	public JSONObject buildSendJsonAlt(String PworkID, String lstReceiverOrg,
			String lstUserIds, String commnets, String docJson,
			String taskJson, String comtypeMobile) {
		JSONObject params = new JSONObject();
		try {
			params.put(TaskPointApiConstants.PWORK_ID, PworkID);
			params.put(TaskPointApiConstants.LST_RECEIVER_ORG, lstReceiverOrg);
			params.put(TaskPointApiConstants.LST_USER_IDS, lstUserIds);
			params.put(TaskPointApiConstants.COMMENTS, commnets);
			params.put(TaskPointApiConstants.DOC_JSON, docJson);
			params.put(TaskPointApiConstants.TASK_JSON, taskJson);
			params.put(TaskPointApiConstants.COMTYPE_MOBILE, comtypeMobile);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * PworkID and taskJson are added only when non-empty, so an empty string omits them. Both must
	 * be non-null: length() on null throws a NullPointerException, which the JSONException catch
	 * does not handle. docJson goes under LST_DOC_JSON, not the DOC_JSON used in buildSendJson.
	 */
	public JSONObject buildOptionalDocumentJson(String PworkID,
			String lstReceiverOrg, String lstUserIds,
			String lstReceiverPersonalGroup, String lstReceiverGroupByGroup,
			String commnets, String docJson, String taskJson) {
		JSONObject params = new JSONObject();
		try {
			if (PworkID.length() > 0)
				params.put(TaskPointApiConstants.PWORK_ID, PworkID);
			params.put(TaskPointApiConstants.LST_RECEIVER_ORG, lstReceiverOrg);
			params.put(TaskPointApiConstants.LST_USER_IDS, lstUserIds);
			params.put(TaskPointApiConstants.LST_RECEIVER_PERSONAL_GROUP,
					lstReceiverPersonalGroup);
			params.put(TaskPointApiConstants.LST_RECEIVER_GROUP_BY_GROUP,
					lstReceiverGroupByGroup);
			params.put(TaskPointApiConstants.COMMENTS, commnets);
			
			params.put(TaskPointApiConstants.LST_DOC_JSON, docJson);
			if (taskJson.length() > 0)
				params.put(TaskPointApiConstants.LST_TASK_JSON, taskJson);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * Uses literal keys. isLeader is the string "true", while startRecord 0 and pageSize 100 are
	 * stored as numbers, unlike the string paging values in the other builders.
	 */
	public JSONObject buildGroupMembersJson(String groupId) {

		JSONObject params = new JSONObject();
		try {

			params.put("groupId", groupId);
			params.put("isLeader", "true");
			params.put("startRecord", 0);
			params.put("pageSize", 100);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Returns a plain HashMap rather than JSON: sysOrgId from the argument, type "2" as a string,
	 * startRecord 0 and pageSize 10000 as boxed integers, and an empty strSearch.
	 */
	public Map<String, Object> buildOrgQueryMap(String currentGroupId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sysOrgId", currentGroupId);
		params.put("type", "2");
		params.put("startRecord", 0);
		params.put("pageSize", 10000);
		params.put("strSearch", "");
		return params;
	}
	
	/**
	 * The request tag is cast to ItemData and attached before the try block, so a tag of another
	 * type throws ClassCastException to the caller instead of becoming 201.
	 */
	public ItemWrapper parseRawResponse(HttpRequest request, Context ctx) throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();
		itemWrapper.setItem((ItemData) request.getTag());

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			JSONObject response = resultObject.getJSONObject("response");
			int resultCode = resultObject.getInt("errorCode");

			// The index is set before the branch; on 200 the name carries the whole response
			// object as JSON text, left unparsed here.
			itemWrapper.setIndex(resultCode);

			if (resultCode == 200) {
				// parse data
				itemWrapper.setName(response.toString());
				// end parse data

			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}

	/**
	 * Like parseUpdateResult with a third outcome: on errorCode 200, result 1 gives "OK", 2 gives
	 * "NOCONFIG", and any other value or a missing field gives "NOTOK".
	 */
	public ItemWrapper parseResultWithConfig(HttpRequest request, Context ctx)
			throws Exception {

		ItemWrapper itemWrapper = new ItemWrapper();

		try {
			JSONObject object = new JSONObject(request.getContent());
			JSONObject resultObject = object.getJSONObject("result");
			int resultCode = resultObject.getInt("errorCode");
			JSONObject response = resultObject.getJSONObject("response");

			int result = 0;
			try {
				result = response.getInt("result");
			} catch (Exception e2) {
				// a missing result counts as not OK
			}

			if (resultCode == 200) {
				itemWrapper.setIndex(resultCode);
				itemWrapper.setName(result == 1 ? "OK" : result == 2 ? "NOCONFIG" : "NOTOK");
			} else {
				itemWrapper.setIndex(resultCode);
			}

		} catch (Exception e) {
			itemWrapper.setIndex(201);
			itemWrapper.setName(e.getMessage());

		}

		return itemWrapper;

	}

}
