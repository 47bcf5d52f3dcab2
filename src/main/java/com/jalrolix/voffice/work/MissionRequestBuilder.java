/*
 * Builds the parameter maps that callers hand to requests for meetings, missions, task assignment
 * and assessment, employee task lists and signing, and sends one file-size request itself. Each
 * builder creates a new HashMap on every call, fills it from its arguments or from getters on the
 * passed model objects, and returns it. Nested lists are packed into org.json JSONArray and
 * JSONObject values. A JSONException thrown while filling them is caught and printed, so the
 * caller gets a map whose arrays may be partly filled instead of an exception. None of the shown
 * methods reads or writes a field, so calls can come in any order.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;

import com.w.g.net.request.ApiRequest;
import com.app.core.listener.LifecycleListener;
import com.app.core.listener.ResultListener;
import com.sellador.ui.SignFilterParams;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.PersonalItem2;
import com.jalrolix.voffice.workpersonal.SignInfo;
import com.jalrolix.voffice.workpersonal.WorkAssignInfo;
import com.jalrolix.voffice.workpersonal.WorkItemData;
import com.jalrolix.voffice.workpersonal.WorkRatingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionRequestBuilder extends RpcHelper {
	/**
	 * Static, so a single value is shared by every instance of this class; none of the methods
	 * below reads or assigns this field or the next one.
	 */
	public static LifecycleListener pendingRequest;
	public static LifecycleListener pendingRequestAlt;
	/**
	 * These constants are action names for callers to pass with a request; the methods in this
	 * class do not use them, and requestFileSize passes its own literal action.
	 */
	public static final String ACTION_GET_MEETING_MINUTES = "Metting.getListMeetingMinutes";
	public static final String ACTION_COUNT_MEETING_MINUTES = "Meeting.countListMeetingMinutes";
	public static final String ACTION_GET_MISSION_BY_MEETING_ID = "Metting.getMissionByMeetingId";
	public static final String ACTION_DELETE_MISSION = "missionAction.deleteMission";
	public static final String ACTION_APPROVE_OR_REJECT_PROCESS = "missionAction.approveOrRejectProcess";
	public static final String ACTION_UPDATE_COMBINATION_ORG_CONTENT = "missionAction.updateContentOrResultOfCombinationOrg";
	public static final String ACTION_FORWARD_MISSION = "Meeting.forwardMission";

	public final static String ACTION_GET_EMPLOYEE_LIST_TO_ASSIGN = "taskAction.GetEmployeeListToAssign";
	public final static String ACTION_GET_EMPLOYEE_LIST_TO_ASSESS = "taskAction.GetEmployeeListToAssess";
	public static final String ACTION_GET_TASKS_TO_ASSIGN = "taskAction.getListTaskToAssign";
	public static final String ACTION_GET_REQUEST_ADVANCE = "requestAction.getListRequestAdvance";
	public static final String ACTION_GET_ORG_EMPLOYEES = "Org.getListEmployeeOfOrganization";
	public static final String ACTION_EXPORT_TASK_FILE = "taskAction.exportListTaskFile";
	public static final String ACTION_DOWNLOAD_CONTENT_FILE = "Files.DownloadContentFile";
	public static final String ACTION_GET_TASKS_TO_ASSESS = "taskAction.getListTaskToAssess";
	public static final String ACTION_GET_TASK_LIST_TO_ASSESS_BY_EMPLOYEE = "taskAction.GetTaskListToAssessByEmployee";
	public static final String ACTION_GET_TASK_LIST_TO_ASSIGN_BY_EMPLOYEE = "taskAction.GetTaskListToAssignByEmployee";
	public static final String ACTION_CANCEL_SIGNED_TASK_FILE = "taskAction.CancelSignedTaskFileByEmployee";
	public static final String ACTION_SIGN_BY_CASIM = "Sign.SignByCASIM";
	public static final String ACTION_SIGN_SOFT = "Sign.SignSoft";
	public static final String ACTION_SIGN_SOFT_HASH_MULTI_FILE = "Sign.SignSoftHashMutiFile";
	public static final String ACTION_SIGN_SOFT_ATTACH_MULTI_FILE = "Sign.SignSoftAttachMutiFile";

	/**
	 * Takes its fields from the arguments. An empty data string gives back an empty map with no
	 * keys at all, so the other arguments are then never read. A null data causes a
	 * NullPointerException.
	 */
	public Map<String, Object> buildSignParams(String data, String reason, String cert, String signType, String publicKey) {
		Map<String, Object> params = new HashMap<String, Object>();

		if (data.length() > 0) {
			params.put("documents", data);
			// The certificate key is always sent as an empty string; the cert argument goes under
			// sendSMS further down instead.
			params.put("certificate", "");
			params.put("comment", reason);
			// Any signType ending in "3" is sent as "1", and every other value is sent as given.
			// For example "3" and "13" both become "1", while "2" stays "2".
			if (signType.endsWith("3")) {
				params.put("signType", "1");
			} else {
				params.put("signType", signType);
			}
			params.put("scope", 2);
			params.put("publicKey", publicKey);

			// sendSMS is added only when cert is non-empty, so a caller that passes "" sends no
			// sendSMS key.
			if (cert.length() > 0)
				params.put("sendSMS", cert);

		}

		return params;
	}

	/**
	 * Sends only attachId; the size argument is not a parameter but is stored as the request's
	 * code before execute runs with the fixed "Files.FileSize" action.
	 */
	public void requestFileSize(Activity activity, String fileId, int size, ResultListener listener) {

		final Map<String, Object> params = new HashMap<>();

		params.put("attachId", fileId);
		ApiRequest mRequest = new ApiRequest();

		mRequest.setRequestCode(size);
		mRequest.execute(activity, params, "Files.FileSize", listener);
	}

	/**
	 * isApprove is sent as the int it is given, with no mapping; isOrgAssign stays a string.
	 */
	public Map<String, Object> buildMissionApprovalParams(String missionId, String isOrgAssign, int isApprove, String comment) {
		Map<String, Object> params = new HashMap<>();
		params.put("missionId", missionId);
		params.put("isOrgAssign", isOrgAssign);
		params.put("isApprove", isApprove);
		params.put("comment", comment);
		return params;
	}

	/**
	 * The code argument is sent as parentId and fullName as the search text. startRecord and
	 * maxRecord set the start record and page size.
	 */
	public Map<String, Object> buildParentParams(String code, String fullName, int startRecord, int maxRecord) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", code);
		params.put(RequestKeys.KEY_SEARCH_TEXT, fullName);
		params.put(RequestKeys.KEY_START_RECORD, startRecord);
		params.put(RequestKeys.KEY_PAGE_SIZE, maxRecord);

		return params;
	}

	public Map<String, Object> buildMissionIdParams(String missionId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("missionId", missionId);

		return params;
	}

	/**
	 * The foderId argument is sent under the type key, not a folder key. fileId is added only when
	 * name is non-null and non-empty.
	 */
	public Map<String, Object> buildFileParams(String foderId, String createdDate, String description, String name) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RequestKeys.KEY_TYPE, foderId);
		params.put(RequestKeys.KEY_CREATED_DATE, createdDate);
		params.put(RequestKeys.KEY_DESCRIPTION, description);

		if (name != null && name.length() > 0)
			params.put("fileId", name);
		return params;
	}

	public Map<String, Object> buildMeetingParams(String code) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_ORG_ID, code);

		return params;
	}

	/**
	 * tabIndex is sent under the type key; all four values are put even when null, since HashMap
	 * accepts null values.
	 */
	public Map<String, Object> buildTaskAssignParams(int tabIndex, String folderId, String organizationId, String userId) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_TYPE, tabIndex);
		params.put(RequestKeys.KEY_FOLDER_ID, folderId);
		params.put(RequestKeys.KEY_ORG_ID, organizationId);
		params.put(RequestKeys.KEY_USER_ID, userId);
		return params;
	}

	/**
	 * Same keys as buildTaskAssignParams plus paging. pageIndex is put as the start record
	 * unchanged, so the caller decides whether it is an offset or a page number.
	 */
	public Map<String, Object> buildPagedTaskAssignParams(int tabIndex, String folderId, String organizationId, String userId, int pageIndex, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_TYPE, tabIndex);
		params.put(RequestKeys.KEY_FOLDER_ID, folderId);
		params.put(RequestKeys.KEY_ORG_ID, organizationId);
		params.put(RequestKeys.KEY_USER_ID, userId);
		params.put(RequestKeys.KEY_START_RECORD, pageIndex);
		params.put(RequestKeys.KEY_PAGE_SIZE, pageSize);
		return params;
	}

	public Map<String, Object> buildStatusParams(String userId) {
		Map<String, Object> params = new HashMap<>();
		params.put(RequestKeys.KEY_USER_ID, userId);
		return params;
	}

	/**
	 * The page size is fixed at 20, and pageIndex is sent unchanged as the start record.
	 */
	public Map<String, Object> buildTaskToAssessParams(String searchKey, int tabIndex, String status, String dateStart, String dateComplete, int pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_SEARCH_TEXT, searchKey);
		params.put(RequestKeys.KEY_DATE_FROM, dateStart);
		params.put(RequestKeys.KEY_DATE_TO, dateComplete);
		params.put(RequestKeys.KEY_TYPE, tabIndex);
		params.put(RequestKeys.KEY_PAGE_SIZE, 20);
		params.put(RequestKeys.KEY_START_RECORD, pageIndex);

		// A status of "0" adds no listStatus key. Any other value is wrapped as a one-element
		// array of objects; for example status "3" gives listStatus [{"status":"3"}].
		if (!VofficeUtils.equalsIgnoreCase(status, "0")) {
			JSONArray listStatus = new JSONArray();
			JSONObject statusObj = new JSONObject();

			try {
				statusObj.put("status", status);
				listStatus.put(statusObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			params.put("listStatus", listStatus);
		}

		return params;
	}

	/**
	 * Same keys as buildTaskToAssessParams, but for a single fetch: the start record is always 0
	 * and the page size comes from the caller, not the fixed 20.
	 */
	public Map<String, Object> buildTaskToAssessExportParams(String searchKey, int tabIndex, String status, String dateStart, String dateComplete, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_SEARCH_TEXT, searchKey);
		params.put(RequestKeys.KEY_DATE_FROM, dateStart);
		params.put(RequestKeys.KEY_DATE_TO, dateComplete);
		params.put(RequestKeys.KEY_TYPE, tabIndex);
		params.put(RequestKeys.KEY_PAGE_SIZE, pageSize);
		params.put(RequestKeys.KEY_START_RECORD, 0);

		// Same "0" rule as above: "0" leaves listStatus out, and any other status becomes
		// [{"status": status}].
		if (!VofficeUtils.equalsIgnoreCase(status, "0")) {
			JSONArray listStatus = new JSONArray();
			JSONObject statusObj = new JSONObject();

			try {
				statusObj.put("status", status);
				listStatus.put(statusObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			params.put("listStatus", listStatus);
		}

		return params;
	}

	/**
	 * Like buildSignParams, an empty data string returns an empty map. Here the int reason is sent
	 * directly as signType, with no "3" mapping, and the comment is always empty.
	 */
	public Map<String, Object> buildSignByCasimParams(String data, int reason, String publicKey) {
		Map<String, Object> params = new HashMap<String, Object>();

		if (data.length() > 0) {
			params.put("documents", data);
			params.put("certificate", "");
			params.put("comment", "");
			params.put("signType", reason);
			params.put("scope", 2);
			params.put("publicKey", publicKey);

		}

		return params;
	}

	/**
	 * Each entry becomes {"id": keyword, "signature": sender}, kept in list order. The array is
	 * stored as its JSON text, not as a JSONArray object.
	 */
	public Map<String, Object> buildSignaturesParams(List<SignFilterParams> signatures) {
		Map<String, Object> params = new HashMap<String, Object>();

		JSONArray jsonValues = new JSONArray();
		// The try wraps the whole loop, so the first exception ends it. Earlier entries are kept
		// and later ones are dropped. A null list is also caught here and gives "[]".
		try {
			for (int i = 0; i < signatures.size(); i++) {
				SignFilterParams param = signatures.get(i);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", param.getKeyword());
				jsonObject.put("signature", param.getSender());
				jsonValues.put(jsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		params.put("signatures", jsonValues.toString());

		return params;
	}

	/**
	 * Both ids are put as given, null included.
	 */
	public Map<String, Object> buildTwoKeyParams(String organizationId, String userId) {
		Map<String, Object> params = new HashMap<>();

		params.put(RequestKeys.KEY_ORG_ID, organizationId);
		params.put(RequestKeys.KEY_USER_ID, userId);

		return params;
	}

	/**
	 * The userId argument is sent under the missionId key. listPerform holds only the performer
	 * ids, in the order of selectedTasks; an empty list gives [].
	 */
	public Map<String, Object> buildPerformParams(String userId, ArrayList<MissionPerformer> selectedTasks) {
		Map<String, Object> params = new HashMap<>();

		JSONArray listPerform = new JSONArray();
		for (int i = 0; i < selectedTasks.size(); i++) {
			listPerform.put(selectedTasks.get(i).getPerformerId());
		}

		params.put("missionId", userId);
		params.put("listPerform", listPerform);

		return params;
	}

	/**
	 * The page size is taken from GlobalInfo.listLimit at call time. The status key is sent only
	 * when statusId is not 0.
	 */
	public Map<String, Object> buildTaskQueryParams(String searchKey, String searchType, int tabIndex, int statusId, String dateStart, String dateComplete, int pageIndex) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put(RequestKeys.KEY_SEARCH_TEXT, searchKey);
		params.put(RequestKeys.KEY_TYPE, tabIndex);
		if (statusId != 0) {
			params.put(RequestKeys.KEY_STATUS, statusId);
		}
		params.put(RequestKeys.KEY_START_DATE, dateStart);
		params.put(RequestKeys.KEY_END_DATE, dateComplete);
		params.put(RequestKeys.KEY_PAGE_SIZE, GlobalInfo.listLimit);
		params.put(RequestKeys.KEY_START_RECORD, pageIndex);

		// searchType "0" sends an empty orgId, and any other value is sent as the orgId; for
		// example "0" gives "" and "15" gives "15".
		if (VofficeUtils.equalsIgnoreCase(searchType, "0")) {
			params.put(RequestKeys.KEY_ORG_ID, "");
		} else {
			params.put(RequestKeys.KEY_ORG_ID, searchType);
		}

		return params;
	}

	/**
	 * A one-shot variant of buildTaskQueryParams with a caller-chosen page size and start record
	 * 0. It sends no orgId key at all.
	 */
	public Map<String, Object> buildTaskFilterParams(String searchKey, int tabIndex, int statusId, String dateStart, String dateComplete, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(RequestKeys.KEY_SEARCH_TEXT, searchKey);
		params.put(RequestKeys.KEY_TYPE, tabIndex);
		if (statusId != 0) {
			params.put(RequestKeys.KEY_STATUS, statusId);
		}
		params.put(RequestKeys.KEY_START_DATE, dateStart);
		params.put(RequestKeys.KEY_END_DATE, dateComplete);
		params.put(RequestKeys.KEY_PAGE_SIZE, pageSize);
		params.put(RequestKeys.KEY_START_RECORD, 0);
		return params;
	}

	/**
	 * The date range goes under dateStartFrom and dateStartTo, and isSearchAdvanced is always 1.
	 */
	public Map<String, Object> buildAdvancedSearchParams(String searchText, String organizationId, int taskType, int statusId, String dateStart, String dateComplete, int startRecord, String displayOrg) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("displayOrg", displayOrg);

		params.put("dateStartFrom", dateStart);
		params.put("dateStartTo", dateComplete);

		params.put(RequestKeys.KEY_SEARCH_TEXT, searchText);

		params.put("type", taskType);

		// taskType 1 adds typeMission 2 and orgPerformId, and 5 adds typeMission 8 and
		// orgAssignId. 6 or 7 add only orgPerformId, and any other type adds neither. Within each
		// branch an organizationId of "0" omits the org key.
		if (taskType == 1)
		{
			params.put("typeMission", 2);
			if (!VofficeUtils.equalsIgnoreCase(organizationId, "0"))
				params.put("orgPerformId", organizationId);

		} else if (taskType == 5) {
			params.put("typeMission", 8);

			if (!VofficeUtils.equalsIgnoreCase(organizationId, "0"))
				params.put("orgAssignId", organizationId);

		} else if (taskType == 6 || taskType == 7) {

			if (!VofficeUtils.equalsIgnoreCase(organizationId, "0"))
				params.put("orgPerformId", organizationId);
		}

		// 100 means no status filter
		if (statusId != 100) {
			// listStatus holds the bare int, not an object as in buildTaskToAssessParams. For
			// example taskType 5, organizationId "42" and statusId 3 give typeMission 8,
			// orgAssignId "42" and listStatus [3].
			JSONArray listStatus = new JSONArray();
			listStatus.put(statusId);
			params.put("listStatus", listStatus);
		}

		params.put(RequestKeys.KEY_PAGE_SIZE, GlobalInfo.listLimit);
		params.put(RequestKeys.KEY_START_RECORD, startRecord);
		params.put("isSearchAdvanced", 1);
		return params;
	}

	/**
	 * Matches buildAdvancedSearchParams except in three ways: types 6 and 7 get no orgPerformId,
	 * the page size is the pageSize argument, and the start record is always 0.
	 */
	public Map<String, Object> buildSearchParams(String searchText, String organizationId, int taskType, int statusId, String dateStart, String dateComplete, int pageSize, String displayOrg) {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("displayOrg", displayOrg);

		params.put("dateStartFrom", dateStart);
		params.put("dateStartTo", dateComplete);

		params.put(RequestKeys.KEY_SEARCH_TEXT, searchText);

		params.put("type", taskType);

		if (taskType == 1)
		{
			params.put("typeMission", 2);
			if (!VofficeUtils.equalsIgnoreCase(organizationId, "0"))
				params.put("orgPerformId", organizationId);

		} else if (taskType == 5) {
			params.put("typeMission", 8);

			if (!VofficeUtils.equalsIgnoreCase(organizationId, "0"))
				params.put("orgAssignId", organizationId);

		}

		// statusId 100 leaves listStatus out; any other value is sent as a one-element array of
		// the int.
		if (statusId != 100) {
			JSONArray listStatus = new JSONArray();
			listStatus.put(statusId);
			params.put("listStatus", listStatus);

		}


		params.put(RequestKeys.KEY_PAGE_SIZE, pageSize);
		params.put(RequestKeys.KEY_START_RECORD, 0);
		params.put("isSearchAdvanced", 1);
		return params;
	}

	/**
	 * orgType is always 4, whatever the arguments. taskId goes under missionId.
	 */
	public Map<String, Object> buildCombinationActionParams(String organizationId, String taskId, String action) {
		Map<String, Object> params = new HashMap<>();

		params.put("orgCombinationId", organizationId);
		params.put("missionId", taskId);
		params.put("action", action);
		params.put("orgType", 4);

		return params;
	}

	/**
	 * Builds a single-employee request whose keys do not match the getter names: the title is sent
	 * as employeeId, the department as employeeCode, the code as fullName and the name as
	 * mobilePhone. The "type", "orgId" and "orgName" values are the first three arguments.
	 */
	public Map<String, Object> buildEmployeePerformParams(String type, String orgId, String orgName, PersonalItem2 item) {
		Map<String, Object> params = new HashMap<>();

		params.put("type", type);
		params.put("orgId", orgId);
		params.put("orgName", orgName);

		JSONArray listEmployee = new JSONArray();

		JSONObject employee = new JSONObject();
		try {
			employee.put("employeeId", item.getTitle());
			employee.put("employeeCode", item.getDepartment());
			employee.put("fullName", item.getCode());
			employee.put("email", item.getEmail());
			employee.put("mobilePhone", item.getName());

			// An empty role leaves labourContractTypeId out. A null role throws a
			// NullPointerException, which the JSONException catch below does not handle, so it
			// reaches the caller.
			if (!item.getRole().equals("")) {
				employee.put("labourContractTypeId", item.getRole());
			}

			JSONArray listTasks = new JSONArray();

			// Each WorkAssignInfo from getPhones becomes one task object. Empty string fields are
			// left out, but approvalState is always written: 1 when approved, otherwise 2.
			for (int j = 0; j < item.getPhones().size(); j++) {
				JSONObject task = new JSONObject();
				WorkAssignInfo taskObj = item.getPhones().get(j);
				if (!taskObj.getStartTime().equals(""))
					task.put("startTime", taskObj.getStartTime());

				if (!taskObj.getTaskId().equals(""))
					task.put("taskId", taskObj.getTaskId());

				if (taskObj.isApproved()) {
					task.put("approvalState", 1);
				} else
					task.put("approvalState", 2);

				if (!taskObj.getCommanderId().equals(""))
					task.put("commanderId", taskObj.getCommanderId());

				if (!taskObj.getCommanderName().equals(""))
					task.put("commanderName", taskObj.getCommanderName());

				if (!taskObj.getEndTime().equals(""))
					task.put("endTime", taskObj.getEndTime());

				if (!taskObj.getTaskName().equals(""))
					task.put("taskName", taskObj.getTaskName());

				if (!taskObj.getApprovalComment().equals(""))
					task.put("approvalComment", taskObj.getApprovalComment());

				if (!taskObj.getContent().equals(""))
					task.put("content", taskObj.getContent());

				if (!taskObj.getEnforcementId().equals(""))
					task.put("enforcementId", taskObj.getEnforcementId());

				if (!taskObj.getEnforcementName().equals(""))
					task.put("enforcementName", taskObj.getEnforcementName());

				if (!taskObj.getTaskType().equals(""))
					task.put("taskType", taskObj.getTaskType());

				listTasks.put(task);
			}

			employee.put("listPerformTask", listTasks);
			listEmployee.put(employee);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The period is read from the first entry of item.getPhones(); an employee with no
		// entries has no period, so the key is left out, as empty task fields are above.
		if (item.getPhones().size() > 0)
			params.put("period", item.getPhones().get(0).getPeriod());
		params.put("listEmployee", listEmployee);
		return params;
	}

	/**
	 * Only selected items from either list are sent, regItems first and then addedItems, all in
	 * one listPerformTask array under a single employee. Unlike the WorkAssignInfo builders, no
	 * approvalState is written here.
	 */
	public Map<String, Object> buildEmployeeTaskParams(String type, String orgId, String orgName, String period, WorkRatingInfo employee, List<WorkItemData> regItems, List<WorkItemData> addedItems) {
		Map<String, Object> params = new HashMap<>();

		// These three header values and, in the next line, period are put unconditionally, even
		// when null.
		params.put("type", type);
		params.put("orgId", orgId);
		params.put("orgName", orgName);

		params.put("period", period);

		JSONArray listEmployee = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			// Employee getters map to keys as follows: code to employeeId, title to employeeCode,
			// name to fullName, status to email and description to mobilePhone. Each key is added
			// only when its value is non-empty.
			if (employee.getCode().length() > 0)
				object.put("employeeId", employee.getCode());

			if (employee.getTitle().length() > 0)
				object.put("employeeCode", employee.getTitle());

			if (employee.getName().length() > 0)
				object.put("fullName", employee.getName());

			if (employee.getStatus().length() > 0)
				object.put("email", employee.getStatus());

			if (employee.getDescription().length() > 0) {
				object.put("mobilePhone", employee.getDescription());

			}
			// position is written even when empty, unlike the fields above.
			object.put("position", employee.getRank());

			JSONArray listTasks = new JSONArray();

			for (int j = 0; j < regItems.size(); j++) {
				WorkItemData item = regItems.get(j);

				// The selection flag decides inclusion, so a list with nothing selected adds no
				// tasks.
				if (item.isSelected()) {
					JSONObject task = new JSONObject();

					// Item getters map to keys as follows: title to startTime, comment to taskId,
					// createdDate to commanderId, updatedDate to commanderName, owner to endTime
					// and reason to taskName. Each is skipped when empty.
					if (item.getTitle().length() > 0)
						task.put("startTime", item.getTitle());

					if (item.getComment().length() > 0)
						task.put("taskId", item.getComment());

					if (item.getCreatedDate().length() > 0)
						task.put("commanderId", item.getCreatedDate());

					if (item.getUpdatedDate().length() > 0)
						task.put("commanderName", item.getUpdatedDate());

					if (item.getOwner().length() > 0)
						task.put("endTime", item.getOwner());

					if (item.getReason().length() > 0)
						task.put("taskName", item.getReason());

					// comment (from getDeadline) and, further down, content are written even when
					// empty.
					task.put("comment", item.getDeadline());

					if (item.getRatingLevel().length() > 0)
						task.put("ratingPoint", item.getRatingLevel());

					if (item.getToDate().length() > 0)
						task.put("ratingQuality", item.getToDate());

					if (item.getType().length() > 0)
						task.put("completedStatus", item.getFromDate());

					task.put("content", item.getContent());

					// type maps to enforcementId, group to enforcementName and url to taskType,
					// each only when non-empty.
					if (item.getType().length() > 0)
						task.put("enforcementId", item.getType());

					if (item.getGroup().length() > 0)
						task.put("enforcementName", item.getGroup());

					if (item.getUrl().length() > 0)
						task.put("taskType", item.getUrl());

					listTasks.put(task);
				}
			}

			// This loop repeats the regItems mapping key for key, so a change to one loop must be
			// made in the other too.
			for (int j = 0; j < addedItems.size(); j++) {
				WorkItemData item = addedItems.get(j);

				if (item.isSelected()) {
					JSONObject task = new JSONObject();

					if (item.getTitle().length() > 0)
						task.put("startTime", item.getTitle());

					if (item.getComment().length() > 0)
						task.put("taskId", item.getComment());

					if (item.getCreatedDate().length() > 0)
						task.put("commanderId", item.getCreatedDate());

					if (item.getUpdatedDate().length() > 0)
						task.put("commanderName", item.getUpdatedDate());

					if (item.getOwner().length() > 0)
						task.put("endTime", item.getOwner());

					if (item.getReason().length() > 0)
						task.put("taskName", item.getReason());

					// As in the first loop, deadline goes under comment and is always written.
					task.put("comment", item.getDeadline());

					if (item.getRatingLevel().length() > 0)
						task.put("ratingPoint", item.getRatingLevel());

					if (item.getToDate().length() > 0)
						task.put("ratingQuality", item.getToDate());

					if (item.getType().length() > 0)
						task.put("completedStatus", item.getFromDate());

					task.put("content", item.getContent());

					if (item.getType().length() > 0)
						task.put("enforcementId", item.getType());

					if (item.getGroup().length() > 0)
						task.put("enforcementName", item.getGroup());

					if (item.getUrl().length() > 0)
						task.put("taskType", item.getUrl());

					listTasks.put(task);
				}
			}

			// Both loops append to the same listTasks, so regItems entries come before addedItems
			// entries.
			object.put("listPerformTask", listTasks);
			listEmployee.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("listEmployee", listEmployee);
		return params;
	}

	/**
	 * Unlike buildEmployeeTaskParams, every signItems entry is sent with no selection filter, and
	 * the employee fields are written even when empty.
	 */
	public Map<String, Object> buildExportParams(String type, String orgId, String orgName, String period, WorkRatingInfo employee, List<WorkAssignInfo> signItems) {
		Map<String, Object> params = new HashMap<>();

		params.put("type", type);
		params.put("orgId", orgId);
		params.put("orgName", orgName);


		JSONArray listEmployee = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("employeeId", employee.getCode());
			object.put("position", employee.getRank());
			object.put("employeeCode", employee.getTitle());
			object.put("fullName", employee.getName());
			object.put("email", employee.getStatus());
			object.put("mobilePhone", employee.getDescription());

			// labourContractTypeId comes from getNote here, not from getRole as in
			// buildEmployeePerformParams, and it is left out when empty.
			if (!employee.getNote().equals("")) {
				object.put("labourContractTypeId", employee.getNote());
			}

			JSONArray listTasks = new JSONArray();

			// Each task follows the same rules as in buildEmployeePerformParams: empty strings are
			// left out and approvalState is always 1 or 2.
			for (int j = 0; j < signItems.size(); j++) {
				JSONObject task = new JSONObject();
				WorkAssignInfo taskObj = signItems.get(j);
				if (!taskObj.getStartTime().equals(""))
					task.put("startTime", taskObj.getStartTime());

				if (!taskObj.getTaskId().equals(""))
					task.put("taskId", taskObj.getTaskId());

				if (taskObj.isApproved()) {
					task.put("approvalState", 1);
				} else
					task.put("approvalState", 2);

				if (!taskObj.getCommanderId().equals(""))
					task.put("commanderId", taskObj.getCommanderId());

				if (!taskObj.getCommanderName().equals(""))
					task.put("commanderName", taskObj.getCommanderName());

				if (!taskObj.getEndTime().equals(""))
					task.put("endTime", taskObj.getEndTime());

				if (!taskObj.getTaskName().equals(""))
					task.put("taskName", taskObj.getTaskName());

				if (!taskObj.getApprovalComment().equals(""))
					task.put("approvalComment", taskObj.getApprovalComment());

				if (!taskObj.getContent().equals(""))
					task.put("content", taskObj.getContent());

				if (!taskObj.getEnforcementId().equals(""))
					task.put("enforcementId", taskObj.getEnforcementId());

				if (!taskObj.getEnforcementName().equals(""))
					task.put("enforcementName", taskObj.getEnforcementName());

				if (!taskObj.getTaskType().equals(""))
					task.put("taskType", taskObj.getTaskType());

				listTasks.put(task);
			}

			object.put("listPerformTask", listTasks);
			listEmployee.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// period and listEmployee are put after the JSON step, so they are present even when a put
		// failed inside it.
		params.put("period", period);
		params.put("listEmployee", listEmployee);
		return params;
	}


	/**
	 * signDate is sent under the type key, signType under the org id key and department under the
	 * description key. The PIN is put even when empty.
	 */
	public Map<String, Object> buildTaskReportParams(String keyPin, SignInfo item) {
		Map<String, Object> params = new HashMap<>();

		params.put(RequestKeys.KEY_DESCRIPTION, item.getDepartment());

		params.put(RequestKeys.KEY_TYPE, item.getSignDate());
		params.put(RequestKeys.KEY_ORG_ID, item.getSignType());
		params.put(RequestKeys.KEY_PIN, keyPin);

		// storage is added only when the role is non-null and non-empty.
		if (item.getRole() != null && item.getRole().length() > 0)
			params.put("storage", item.getRole());

		JSONArray listArray = new JSONArray();

		List<WorkAssignInfo> list = item.getTasks();
		// Only the null check guards the loop; it then re-reads item.getTasks() each time, so the
		// list must not change while the loop runs.
		if (list != null)
			for (int i = 0; i < item.getTasks().size(); i++) {
				JSONObject task = new JSONObject();
				WorkAssignInfo taskObj = item.getTasks().get(i);
				// The try is inside the loop, so a JSONException drops only the current task and
				// the rest are still built.
				try {
					if (taskObj.getTaskId().length() > 0)
						task.put("taskId", taskObj.getTaskId());

					if (taskObj.isApproved()) {
						task.put("approvalState", 1);
					} else
						task.put("approvalState", 2);

					if (taskObj.getApprovalComment().length() > 0)
						task.put("approvalComment", taskObj.getApprovalComment());

					if (taskObj.getCommanderId().length() > 0)
						task.put("commanderId", taskObj.getCommanderId());

					if (taskObj.getEnforcementId().length() > 0)
						task.put("enforcementId", taskObj.getEnforcementId());

					if (taskObj.getEnforcementName().length() > 0)
						task.put("enforcementName", taskObj.getEnforcementName());

					if (taskObj.getTaskType().length() > 0)
						task.put("taskType", taskObj.getTaskType());

					// The item's note is copied into every task as period when non-empty, and is
					// also put at the top level below.
					if (item.getNote().length() > 0)
						task.put("period", item.getNote());

					listArray.put(task);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		// Sub-items are appended after the tasks in the same listTask array and carry no
		// approvalState. They map comment to taskId, deadline to approvalComment, createdDate to
		// commanderId, type to enforcementId, group to enforcementName, ratingLevel to
		// ratingPoint, toDate to ratingQuality, fromDate to completedStatus and url to taskType.
		if (item.getSubItems() != null)
			for (int i = 0; i < item.getSubItems().size(); i++) {
				JSONObject task = new JSONObject();
				WorkItemData taskObj = item.getSubItems().get(i);
				try {
					if (taskObj.getComment().length() > 0)
						task.put("taskId", taskObj.getComment());

					if (taskObj.getDeadline().length() > 0)
						task.put("approvalComment", taskObj.getDeadline());

					if (taskObj.getCreatedDate().length() > 0)
						task.put("commanderId", taskObj.getCreatedDate());

					if (taskObj.getType().length() > 0)
						task.put("enforcementId", taskObj.getType());

					if (taskObj.getGroup().length() > 0)
						task.put("enforcementName", taskObj.getGroup());

					if (taskObj.getRatingLevel().length() > 0)
						task.put("ratingPoint", taskObj.getRatingLevel());

					if (taskObj.getToDate().length() > 0)
						task.put("ratingQuality", taskObj.getToDate());

					if (taskObj.getFromDate().length() > 0)
						task.put("completedStatus", taskObj.getFromDate());

					if (taskObj.getUrl().length() > 0)
						task.put("taskType", taskObj.getUrl());

					listArray.put(task);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		params.put("listTask", listArray);

		// The file name is taken from the item id, and the top-level period is put even when
		// empty.
		params.put("fileName", item.getId());
		params.put("period", item.getNote());

		return params;
	}

	/**
	 * Shares its header keys and task-list building with buildTaskReportParams. It differs in
	 * adding the step and in putting the PIN only when keyPin is not empty.
	 */
	public Map<String, Object> buildSignTaskParams(String keyPin, SignInfo item, int action, String image, String cert) {
		Map<String, Object> params = new HashMap<>();

		params.put(RequestKeys.KEY_DESCRIPTION, item.getDepartment());

		params.put(RequestKeys.KEY_TYPE, item.getSignDate());
		params.put(RequestKeys.KEY_ORG_ID, item.getSignType());
		if (!VofficeUtils.equalsIgnoreCase(keyPin, ""))
			params.put(RequestKeys.KEY_PIN, keyPin);
		params.put("step", action);

		// step 1 sends the public key, later steps send the signature
		if (action == 1) {
			// At step 1 publicKey is sent only when image is non-empty, and fileName and period
			// are not sent at all. For example action 2 sends signature, fileName and period
			// instead.
			if (!VofficeUtils.equalsIgnoreCase(image, ""))
				params.put("publicKey", image);
		} else {
			params.put("signature", cert);
			params.put("fileName", item.getId());
			params.put("period", item.getNote());
		}

		JSONArray listArray = new JSONArray();

		// Built exactly as in buildTaskReportParams, with per-task period and the approvalState 1
		// or 2 rule, so changes to that list should be made in both methods.
		List<WorkAssignInfo> list = item.getTasks();
		if (list != null)
			for (int i = 0; i < item.getTasks().size(); i++) {
				JSONObject task = new JSONObject();
				WorkAssignInfo taskObj = item.getTasks().get(i);
				try {
					if (taskObj.getTaskId().length() > 0)
						task.put("taskId", taskObj.getTaskId());

					if (taskObj.isApproved()) {
						task.put("approvalState", 1);
					} else
						task.put("approvalState", 2);

					if (taskObj.getApprovalComment().length() > 0)
						task.put("approvalComment", taskObj.getApprovalComment());

					if (taskObj.getCommanderId().length() > 0)
						task.put("commanderId", taskObj.getCommanderId());

					if (taskObj.getEnforcementId().length() > 0)
						task.put("enforcementId", taskObj.getEnforcementId());

					if (taskObj.getEnforcementName().length() > 0)
						task.put("enforcementName", taskObj.getEnforcementName());

					if (taskObj.getTaskType().length() > 0)
						task.put("taskType", taskObj.getTaskType());

					if (item.getNote().length() > 0)
						task.put("period", item.getNote());

					listArray.put(task);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		// Sub-items use the same getter-to-key mapping as in buildTaskReportParams and follow the
		// tasks in listTask.
		if (item.getSubItems() != null)
			for (int i = 0; i < item.getSubItems().size(); i++) {
				JSONObject task = new JSONObject();
				WorkItemData taskObj = item.getSubItems().get(i);
				try {
					if (taskObj.getComment().length() > 0)
						task.put("taskId", taskObj.getComment());

					if (taskObj.getDeadline().length() > 0)
						task.put("approvalComment", taskObj.getDeadline());

					if (taskObj.getCreatedDate().length() > 0)
						task.put("commanderId", taskObj.getCreatedDate());

					if (taskObj.getType().length() > 0)
						task.put("enforcementId", taskObj.getType());

					if (taskObj.getGroup().length() > 0)
						task.put("enforcementName", taskObj.getGroup());

					if (taskObj.getRatingLevel().length() > 0)
						task.put("ratingPoint", taskObj.getRatingLevel());

					if (taskObj.getToDate().length() > 0)
						task.put("ratingQuality", taskObj.getToDate());

					if (taskObj.getFromDate().length() > 0)
						task.put("completedStatus", taskObj.getFromDate());

					if (taskObj.getUrl().length() > 0)
						task.put("taskType", taskObj.getUrl());

					listArray.put(task);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		// listTask is sent at every step, including step 1.
		params.put("listTask", listArray);

		return params;
	}
}
