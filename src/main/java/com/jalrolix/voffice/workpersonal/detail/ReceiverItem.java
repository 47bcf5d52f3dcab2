/*
 * Holds one receiver entry of a task: a status code and its display text, the creator's id, name
 * and date, the commander's id and name, and a comment. fromJson fills the fields from same-named
 * JSON keys and resolves the status code to a localized string through the Context given at
 * construction. That Context must therefore be non-null before parsing any status from 1 to 3.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Context;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import org.json.JSONObject;

public class ReceiverItem {
    private String status = "";
    private String statusText = "";
    private String createdBy = "";
    private String createdName = "";
    private String createdDate = "";
    private String commanderId = "";
    private String commanderName = "";
    private String receiverComment = "";
    /**
     * Used only to read string resources during fromJson.
     */
    private Context context;

    public ReceiverItem(Context context) {
        this.context = context;
    }

    public String getCommanderId() {
        return commanderId;
    }

    public String getCommanderName() {
        return commanderName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedName() {
        return createdName;
    }
    public void fromJson(JSONObject json) {
        try {
            if (json.has("status")) {
                String status = json.getString("status");
                // The raw status is stored before the lookup, so it survives even if the resource
                // lookup fails.
                setStatus(status);
                // Codes 1, 2 and 3 each pick their own string resource, compared through
                // VofficeUtils.equalsIgnoreCase. Any other code leaves statusText unchanged, which
                // is the empty string on a new item.
                if (VofficeUtils.equalsIgnoreCase(status,"1")){
                    String getStatus = context.getResources()
                            .getString(R.string.str_tas_persion_reciver_1);
                    setStatusText(getStatus);
                }else if (VofficeUtils.equalsIgnoreCase(status,"2")){
                    String getStatus = context.getResources()
                            .getString(R.string.str_tas_persion_reciver_2);
                    setStatusText(getStatus);
                }else if (VofficeUtils.equalsIgnoreCase(status,"3")){
                    String getStatus = context.getResources()
                            .getString(R.string.str_tas_persion_reciver_3);
                    setStatusText(getStatus);
                }
            }
            if (json.has("createdBy")) {
                setCreatedBy(json.getString("createdBy"));
            }
            if (json.has("createdName")) {
                setCreatedName(json.getString("createdName"));
            }
            if (json.has("createdDate")) {
                setCreatedDate(json.getString("createdDate"));
            }
            if (json.has("commanderId")) {
                setCommanderId(json.getString("commanderId"));
            }
            if (json.has("commanderName")) {
                setCommanderName(json.getString("commanderName"));
            }
            // A missing receiverComment keeps the empty default, which ReceiverAdapter shows as
            // its fallback text.
            if (json.has("receiverComment")){
                setReceiverComment(json.getString("receiverComment"));
            }

        } catch (Exception e) {
            // Any failure, including a null json or a null context hit during the status lookup,
            // is printed and ends parsing, so keys after the failing one keep their earlier
            // values.
            e.printStackTrace();
        }
    }

    public String getReceiverComment() {
        return receiverComment;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }
    public void setCommanderId(String commanderId) {
        this.commanderId = commanderId;
    }
    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }



    public void setReceiverComment(String receiverComment) {
        this.receiverComment = receiverComment;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
