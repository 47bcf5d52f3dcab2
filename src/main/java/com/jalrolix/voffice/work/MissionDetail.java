/*
 * Immutable snapshot of a mission detail reply. The package-private constructor copies values out
 * of the JSON once, and the getters only read them. The class is Serializable so it can travel as
 * an Intent extra; each ContactInfo2 in origins must also serialize for that to work.
 */
package com.jalrolix.voffice.work;

import com.weltania.model.ContactInfo2;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A mission's editable fields from missionAction.getMissionDetail, handed to the edit screen.
 */
public class MissionDetail implements Serializable {

    private final String content, startDate, endDate, performUnitId, performUnitName, orgAssignName,
            organizationId, assignerId, assignerName, fieldId, fieldName, missionCode, reportType;
    private final int sequence, version;
    private final ArrayList<ContactInfo2> origins;

    /**
     * String keys that are missing or null become empty strings through opt, never null.
     */
    MissionDetail(JSONObject o, ArrayList<ContactInfo2> origins) {
        content = TaskDitailActivity.opt(o, "content");
        startDate = TaskDitailActivity.opt(o, "dateStart");
        endDate = TaskDitailActivity.opt(o, "dateComplete");
        performUnitId = TaskDitailActivity.opt(o, "orgPerformId");
        performUnitName = TaskDitailActivity.opt(o, "orgPerformName");
        orgAssignName = TaskDitailActivity.opt(o, "orgAssignName");
        organizationId = TaskDitailActivity.opt(o, "orgAssignId");
        assignerId = TaskDitailActivity.opt(o, "assignId");
        assignerName = TaskDitailActivity.opt(o, "assignName");
        fieldId = TaskDitailActivity.opt(o, "fieldId");
        fieldName = TaskDitailActivity.opt(o, "fieldName");
        missionCode = TaskDitailActivity.opt(o, "missionCode");
        // reportType is read from the frequenceUpdate key. The field name and the JSON key differ,
        // so keep them paired when changing either one.
        reportType = TaskDitailActivity.opt(o, "frequenceUpdate");
        // optInt gives 0 when the key is absent or not a number, so a sequence or version of 0 may
        // mean the value was missing.
        sequence = o.optInt("sequence");
        version = o.optInt("version");
        // The list is stored as given, not copied. TaskDitailActivity passes a fresh copy, so
        // later reloads of its itemList do not reach this object.
        this.origins = origins;
    }

    public String getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPerformUnitId() {
        return performUnitId;
    }

    public String getPerformUnitName() {
        return performUnitName;
    }

    public String getOrgAssignName() {
        return orgAssignName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getAssignerId() {
        return assignerId;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMissionCode() {
        return missionCode;
    }

    public String getReportType() {
        return reportType;
    }

    public int getSequence() {
        return sequence;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object's origins.
     */
    public ArrayList<ContactInfo2> getOrigins() {
        return origins;
    }
}
