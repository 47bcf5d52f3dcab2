/*
 * Holds bundle key and action name strings for request screens, and builds parameter maps for
 * those actions. Each build method creates a new HashMap per call and copies its arguments under
 * fixed key names. Only buildTypedParams and buildFormParams leave a key out depending on input;
 * every other method puts all of its keys.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsBuilder extends RpcHelper {
	
	/**
	 * These keys are matched by string value, so any reader must use these constants or identical
	 * literals.
	 */
	public final static String requestIdKey = "KEY_REQUEST_ID";
    public final static String requestBundleKey = "KEY_REQUEST_BUNDEL";
    
	public final static String taskDetailAction = "taskAction.getDetailRequest";
	public final static String requestDetailAction = "requestAction.getRequestDetail";
	public final static String roleRequestAction = "requestAction.getRoleRequest";
	/**
	 * listProposeTaskAction and listProposeRequestAction hold the same string, so either one names
	 * the same action.
	 */
	public final static String listProposeTaskAction = "TaskService.getListPropose";
	
	public final static String addRequestAction = "requestAction.addRequest";
	public final static String deleteRequestAction = "requestAction.deleteRequest";

	public final static String listProposeRequestAction = "TaskService.getListPropose";
	public final static String forwardRequestTaskAction = "TaskService.forwardRequest"; // forward request
    public final static String updateCommentRequestAction = "taskAction.updateCommentRequest";
    public final static String closeRequestTaskAction = "taskAction.closeRequest";
    public final static String addResolveAction = "requestAction.addResolve";
    public final static String forwardLevelAction = "requestAction.forwardLevel";
    public final static String closeRequestAction = "requestAction.closeRequest";
    public final static String confirmSolutionAction = "requestAction.confirmSolutionRequest";
    public final static String assignRequestAction = "requestAction.assignRequest";

	public Map<String, Object> buildSolutionParams(String requestId, String solution){
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);
		map.put("solution", solution);
		return map;
	}

	public Map<String, Object> buildTypedParams(String requestId, String solution, String type){
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);

		// The solution key is left out when solution equals "" under VofficeUtils.equalsIgnoreCase; type is
		// always sent.
		if (!VofficeUtils.equalsIgnoreCase(solution, ""))
			map.put("solution", solution);

		map.put("type", type);
		return map;
	}
	
	public Map<String, Object> buildRequestIdParams(String requestId){
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);
		return map;
	}
	
	public Map<String, Object> buildTaskParams(String requestId) {
		Map<String, Object> map = new HashMap<>();
		// taskId is always the literal "0"; only requestId varies.
		map.put("taskId", "0");
		map.put("requestId", requestId);
		return map;
	}
	
	/**
	 * All three keys are put even when a value is empty or null, since HashMap accepts null
	 * values.
	 */
	public Map<String, Object> buildRecipientParams(String requestId, String solution, String recipientId) {
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);
		map.put("solution", solution);
		map.put("recipientId", recipientId);
		return map;
	}
	
	/**
	 * Arguments go under different key names: requestName under title, startDate under
	 * effectiveDate, endDate under expiredDate, and the recipient under "recipitentId", spelled as
	 * written here.
	 */
	public Map<String, Object> buildRequestParams(String requestId, String requestName, String content, String startDate, String endDate, String requestLevel, String recipitentId, String status) {
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);
		map.put("title", requestName);
		map.put("content", content);
		map.put("effectiveDate", startDate);
		map.put("expiredDate", endDate);
		map.put("requestLevel", requestLevel);
		map.put("recipitentId", recipitentId);
		map.put("status", status);
		return map;
	}
	
	/**
	 * Produces the same single-key map as buildRequestIdParams.
	 */
	public Map<String, Object> buildRequestKeyParams(String requestId){
		Map<String, Object> map = new HashMap<>();
		map.put("requestId", requestId);
		return map;
	}

    /**
     * requestId must not be null, and an empty one is left out. An empty id therefore yields six
     * keys and a non-empty one yields seven.
     */
    public Map<String, Object> buildFormParams(String requestId, String category, String subject, String reference, String content, Object dueDate, String assignTo) {
        Map<String, Object> map = new HashMap<>();
        if (requestId.length() > 0)
            map.put("requestId", requestId);

        // category goes under type, subject under title, reference under reason and assignTo under
        // recipientId. dueDate is stored as the given Object, unconverted.
        map.put("type", category);
        map.put("title", subject);
        map.put("reason", reference);
        map.put("content", content);
        map.put("expiredDate", dueDate);
        map.put("recipientId", assignTo);
        return map;
    }

    /**
     * Produces the same two keys as buildSolutionParams.
     */
    public Map<String, Object> buildSolutionUpdateParams(String requestId, String solution){
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("solution", solution);
        return map;
    }
	
}
