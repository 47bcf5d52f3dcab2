/*
 * Builds request parameters for the meeting endpoints, either as Map or as JSONObject, and turns
 * HTTP responses into ItemWrapper results. The builders put values under keys from
 * MeetingApiConstants, plus the literal keys "type" and "weekAmount". The two parse methods read
 * Constants.RESPONSE_RESULT and then its data and code. When the code is 200, they parse the data
 * into commanders or meetings; in every case the code goes into the wrapper's index, and 201
 * stands for any failure to read the response.
 */
package com.jalrolix.voffice.calendar;

import android.content.Context;

import com.w.api.MeetingApiConstants;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingApi extends RpcHelper {

    public Map<String, Object> createWeekParams(String groupId, int weekAmount) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(MeetingApiConstants.groupIdParam, groupId);
        // weekAmount is stored as a boxed Integer, while the other values are strings.
        params.put("weekAmount", weekAmount);
        return params;
    }

    public JSONObject buildCreateRequest(String userId, String userName, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put(MeetingApiConstants.userIdParam, userId);
            params.put(MeetingApiConstants.userNameParam, userName);
            params.put(MeetingApiConstants.typeParam, type);
            // The work flag is always the string "0".
            params.put(MeetingApiConstants.workParam, "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    public JSONObject buildDetailRequest(String meetingId) {
        JSONObject params = new JSONObject();
        try {
            // The meeting id is sent under the groupIdParam key.
            params.put(MeetingApiConstants.groupIdParam, meetingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public JSONObject buildUpdateRequest(String userId, String userName, String isBtgd, String tempTime, String weektype) {
        JSONObject params = new JSONObject();
        try {
            params.put(MeetingApiConstants.userIdParam, userId);
            params.put(MeetingApiConstants.userNameParam, userName);
            params.put(MeetingApiConstants.isBtgdParam, isBtgd);
            params.put(MeetingApiConstants.tempTimeParam, tempTime);
            params.put(MeetingApiConstants.weekTypeParam, weektype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Unlike the other builders, this one takes the user id, user name and work flag from fixed
     * values and GlobalInfo rather than from its arguments.
     */
    public Map<String, Object> buildListParams(String type, int weekAmount) {
        Map<String, Object> params = new HashMap<String, Object>();

        // The user id falls back to GlobalInfo.userId when vof2UserId is null or empty.
        String username = GlobalInfo.vof2UserId;
        if (username != null && username.length() > 0) {
            params.put(MeetingApiConstants.userIdParam, GlobalInfo.vof2UserId);
        } else {
            // For example, when vof2UserId is "", userId is sent instead.
            params.put(MeetingApiConstants.userIdParam, GlobalInfo.userId);
        }

        params.put(MeetingApiConstants.userNameParam, GlobalInfo.userCode);
        params.put(MeetingApiConstants.workParam, "0");
        params.put("type", type);
        params.put("weekAmount", weekAmount);
        return params;
    }

    /**
     * Uses the same keys as buildUpdateRequest, but builds a Map, so there is no JSONException to
     * catch.
     */
    public Map<String, Object> buildUpdateParams(String userId, String userName, String isBtgd, String tempTime, String weektype) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(MeetingApiConstants.userIdParam, userId);
        params.put(MeetingApiConstants.userNameParam, userName);
        params.put(MeetingApiConstants.isBtgdParam, isBtgd);
        params.put(MeetingApiConstants.tempTimeParam, tempTime);
        params.put(MeetingApiConstants.weekTypeParam, weektype);
        return params;
    }

    public ItemWrapper parseDetailResponse(HttpRequest request, Context context) throws Exception {
        ItemWrapper dataItem = new ItemWrapper();
        // The cast is outside the try, so a tag that is not an ItemData throws ClassCastException
        // to the caller instead of producing 201.
        ItemData itemData = (ItemData) request.getTag();

        dataItem.setItem(itemData);
        JSONObject data = null;
        try {
            String message = request.getContent();
            JSONObject original = new JSONObject(message);
            JSONObject objectJson = original.getJSONObject(Constants.RESPONSE_RESULT);
            // data is read before the code, so a response with a non-200 code and no data object
            // lands in the catch with index 201 rather than its own code.
            data = objectJson.getJSONObject(Constants.RESPONSE_DATA);

            int code = objectJson.getInt(Constants.RESPONSE_CODE);
            // With code 200 the value holds the parsed commanders; with any other code only the
            // index is set and the value is left unset.
            if (code == 200) {
                dataItem.setIndex(code);
                Commander commander = new Commander();
                dataItem.setValue(commander.parseCommanders(data));
            } else {
                dataItem.setIndex(code);
            }
        } catch (Exception ex) {
            // Any failure here gives index 201, whether it comes from bad JSON, a missing key or a
            // parse error.
            dataItem.setIndex(201);
        }
        return dataItem;
    }

    public ItemWrapper parseMeetingListResponse(HttpRequest request, Context context) throws Exception {

        ItemWrapper dataItem = new ItemWrapper();
        ItemData itemData = (ItemData) request.getTag();

        dataItem.setItem(itemData);
        JSONObject data = null;
        try {
            String message = request.getContent();
            JSONObject original = new JSONObject(message);
            JSONObject objectJson = original.getJSONObject(Constants.RESPONSE_RESULT);
            data = objectJson.getJSONObject(Constants.RESPONSE_DATA);
            int code = objectJson.getInt(Constants.RESPONSE_CODE);
            if (code == 200) {
                dataItem.setIndex(code);
                Meeting meeting = new Meeting();
                // parseMeetings returns null when lstMeeting is absent or null, so the wrapper can
                // hold index 200 with a null value.
                dataItem.setValue(meeting.parseMeetings(data));
            } else {
                dataItem.setIndex(code);
            }
        } catch (Exception ex) {
            // Any failure here gives index 201, including a ParseException from a bad meeting
            // date.
            dataItem.setIndex(201);
        }
        return dataItem;
    }

}
