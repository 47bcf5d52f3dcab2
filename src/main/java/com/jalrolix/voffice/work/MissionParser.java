/*
 * Builds a new list of MissionItem from a JSON array of mission objects. Each text key missing or
 * equal to Constants.NULL_VALUE becomes "". The status value becomes a localized label read
 * through the Context, and isCompleted becomes a boolean. The missions field is separate:
 * parseMissions neither reads nor fills it, so setMissions must be called to store a result there.
 */
package com.jalrolix.voffice.work;

import android.content.Context;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionParser {

    /**
     * Starts as an empty list and changes only through setMissions.
     */
    List<MissionItem> missions = new ArrayList<MissionItem>();
    Context context;

    public MissionParser(Context context) {
        this.context = context;
    }

    public List<MissionItem> getMissions() {
        return missions;
    }

    public List<MissionItem> parseMissions(JSONArray data) throws JSONException {
        // A null array returns null, not an empty list, while an array with zero elements returns
        // an empty list; callers must handle both.
        if ((data == null) || data.equals("")) {
            return null;
        }
        List<MissionItem> missionItems = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // If an element is not an object, getJSONObject throws JSONException, which leaves the
            // method, so one bad element discards the whole batch.
            JSONObject object = data.getJSONObject(i);
            MissionItem missionItem = new MissionItem();
            // has() guards each read. getString returns the value as text, so a numeric missionId
            // such as 42 is stored as "42".
            if (object.has("missionId") && (!object.getString("missionId").equals(Constants.NULL_VALUE))) {
                missionItem.setMissionId(object.getString("missionId"));
            } else {
                missionItem.setMissionId("");
            }
            if (object.has("missionName") && (!object.getString("missionName").equals(Constants.NULL_VALUE))) {
                missionItem.setMissionName(object.getString("missionName"));
            } else {
                missionItem.setMissionName("");
            }
            if (object.has("orgAssignName") && (!object.getString("orgAssignName").equals(Constants.NULL_VALUE))) {
                missionItem.setOrgAssignName(object.getString("orgAssignName"));
            } else {
                missionItem.setOrgAssignName("");
            }
            if (object.has("orgPerformName") && (!object.getString("orgPerformName").equals(Constants.NULL_VALUE))) {
                missionItem.setOrgPerformName(object.getString("orgPerformName"));
            } else {
                missionItem.setOrgPerformName("");
            }
            if (object.has("dateStart") && (!object.getString("dateStart").equals(Constants.NULL_VALUE))) {
                missionItem.setDateStart(object.getString("dateStart"));
            } else {
                missionItem.setDateStart("");
            }
            if (object.has("dateComplete") && (!object.getString("dateComplete").equals(Constants.NULL_VALUE))) {
                missionItem.setDateComplete(object.getString("dateComplete"));
            } else {
                missionItem.setDateComplete("");
            }
            if (object.has("percent") && (!object.getString("percent").equals(Constants.NULL_VALUE))) {
                missionItem.setPercent(object.getString("percent"));
            } else {
                missionItem.setPercent("");
            }
            if (object.has("mission_result") && (!object.getString("mission_result").equals(Constants.NULL_VALUE))) {
                missionItem.setMissionResult(object.getString("mission_result"));
            } else {
                missionItem.setMissionResult("");
            }
            // Three status constants pick their own labels. Any other present value gets the
            // mission_dong_ket_luan label, and a missing or NULL_VALUE status leaves resultStatus
            // as "".
            if (object.has("status") && (!object.getString("status").equals(Constants.NULL_VALUE))) {
                if (object.getString("status").equals(Constants.STATUS_NOT_STARTED)) {
                    missionItem.setResultStatus(context.getResources().getString(R.string.mission_chua_thuc_hien));
                } else if (object.getString("status").equals(Constants.STATUS_IN_PROGRESS)) {
                    missionItem.setResultStatus(context.getResources().getString(R.string.mission_dang_thuc_hien));
                } else if (object.getString("status").equals(Constants.STATUS_COMPLETED)) {
                    missionItem.setResultStatus(context.getResources().getString(R.string.mission_da_hoan_thanh));
                } else {
                    missionItem.setResultStatus(context.getResources().getString(R.string.mission_dong_ket_luan));
                }
            } else {
                missionItem.setResultStatus("");
            }
            // completed is true only when isCompleted equals Constants.STATUS_NOT_STARTED, the
            // same constant used for the unstarted label above. Any other value, or a missing key,
            // gives false.
            if (object.has("isCompleted") && (!object.getString("isCompleted").equals(Constants.NULL_VALUE))
                    && object.getString("isCompleted").equals(Constants.STATUS_NOT_STARTED)) {
                missionItem.setCompleted(true);
            } else {
                missionItem.setCompleted(false);
            }
            missionItems.add(missionItem);
        }
        return missionItems;
    }

    public void setMissions(List<MissionItem> missions) {
        this.missions = missions;
    }
}
