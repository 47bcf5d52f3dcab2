/*
 * Collects the remote action names used for mission data and builds the parameter maps that go
 * with them. Each builder makes a new HashMap and puts its arguments under fixed keys exactly as
 * given, with no checks, so null values end up in the map. Several builders produce the same key
 * sets: the three paged builders all use missionId, startRecord and pageSize, and the detail and
 * locale builders both use missionId and language.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

public class MissionRequestParams extends RpcHelper {
    /**
     * Each action name is a prefix and a method name joined by a dot.
     */
    public static final String ACTION_GET_ATTACHMENT_LIST = "missionAction.getListFileAttachment";
    public static final String ACTION_GET_COMBINATION_ORG = "missionAction.getListCombinationOrg";
    /**
     * The two literals are joined at compile time into one constant, with no gap at the split.
     */
    public static final String ACTION_GET_LAST_PROCESS_OF_SUB_MISSIONS = "missionAction" +
            ".getLastMissionProcessOfSubMissions";
    public static final String ACTION_GET_MISSION_DETAIL = "missionAction.getMissionDetail";
    public static final String ACTION_GET_MISSION_LOG = "missionAction.getListMissionLog";
    public static final String ACTION_GET_PROCESS_HISTORY = "missionAction.getMissionProcessHistory";
    public static final String ACTION_GET_SOURCE_MAP_MISSION = "Meeting.getSourceMapMission";
    public static final String ACTION_GET_TASKS_FROM_MISSION = "taskAction.getListTaskFromMission";
    public static final String ACTION_GET_TRANSFERRED_MISSION = "missionAction.getListTransferredMission";
    public static final String ACTION_UPDATE_PROCESS = "missionAction.updateProcess";


    /**
     * Paging values are passed as strings, so the caller formats the numbers, e.g. startRecord "0"
     * and pageSize "20".
     */
    public Map<String, Object> buildPagedMissionParams(String missionId, String startRecord, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        return params;
    }

    public Map<String, Object> buildPagedMissionLogParams(String missionId, String startRecord, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * A null language is stored as a null value under its key, not left out of the map.
     */
    public Map<String, Object> buildMissionDetailParams(String missionId, String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("language", language);
        return params;
    }

    public Map<String, Object> buildMissionIdParams(String missionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        return params;
    }

    /**
     * All three keys are always present, even when a value is null.
     */
    public Map<String, Object> buildSourceMapParams(String sourceMapId, String objectId, String sourceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sourceMapId", sourceMapId);
        params.put("objectId", objectId);
        params.put("sourceType", sourceType);
        return params;
    }

    public Map<String, Object> buildPagedProcessParams(String missionId, String startRecord, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        return params;
    }

    public Map<String, Object> buildMissionLocaleParams(String missionId, String language) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("language", language);
        return params;
    }

    /**
     * Puts all five arguments under keys of the same names, so the map always has exactly five
     * entries.
     */
    public Map<String, Object> buildMissionActionParams(String missionId, String status, String action, String difficult, String propose) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("status", status);
        params.put("action", action);
        params.put("difficult", difficult);
        params.put("propose", propose);
        return params;
    }

    /**
     * Adds orgType to the paging keys, which gives four entries.
     */
    public Map<String, Object> buildOrgParams(String missionId, String orgType, String startRecord, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("missionId", missionId);
        params.put("orgType", orgType);
        params.put("startRecord", startRecord);
        params.put("pageSize", pageSize);
        return params;
    }
}
