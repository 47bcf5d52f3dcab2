/*
 * Holds one request with its identifiers, text, dates, recipient, creator, root user, solution,
 * status and an ordered list of RequestProcess steps. fromJson is the main entry: it copies each
 * same-named JSON key through its setter, turns the source type and status codes into localized
 * names with the stored Context, and rebuilds the process list from lstRequestProcess. Absent keys
 * leave fields as they were, so a fresh object keeps empty strings and an empty list. The Context
 * must be set, through the constructor or setContext, before parsing any source type or status
 * that has a name.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Context;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestDetail {
    private String requestId = "";
    private String sourceType = "";
    private String sourceTypeName = "";
    private String title = "";
    private String content = "";
    private String expiredDate = "";
    private String requestLevel = "";
    private String recipientId = "";
    private String recipientName = "";
    private String createdDate = "";
    private String createdBy = "";
    private String createdName = "";
    private String solution = "";
    private String status = "";
    private String statusName = "";
    private String rootUserId = "";
    private String rootUserName = "";
    /**
     * Package-private and handed out by reference through the getter, so callers that add to the
     * returned list change this object's list.
     */
    ArrayList<RequestProcess> requestProcesses = new ArrayList<RequestProcess>();
    /**
     * Read only for string resources during fromJson, and handed on to each RequestProcess it
     * creates.
     */
    private Context context;

    public RequestDetail(Context context) {
        this.context = context;
    }
    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestLevel(String requestLevel) {
        this.requestLevel = requestLevel;
    }

    public void setRootUserId(String rootUserId) {
        this.rootUserId = rootUserId;
    }

    public void setRootUserName(String rootUserName) {
        this.rootUserName = rootUserName;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replacing the Context affects only later fromJson calls; names already resolved keep the
     * text taken from the old one.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<RequestProcess> getRequestProcesses() {
        return requestProcesses;
    }

    public String getContent() {
        return content;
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


    public String getExpiredDate() {
        return expiredDate;
    }
    public void fromJson(JSONObject json) {
        try {
            if (json.has("requestId")) {
                setRequestId(json.getString("requestId"));
            }
            if (json.has("sourceType")) {
                // Only the exact strings 1 and 2 get a name, compared with String.equals. Any
                // other value, such as 3, leaves sourceTypeName as it was.
                setSourceType(json.getString("sourceType"));
                if (json.getString("sourceType").equals("1")){
                    String getSourceTypeName = context.getResources()
                            .getString(R.string.task_persion_request_sourcetype1);
                    setSourceTypeName(getSourceTypeName);
                }else if (json.getString("sourceType").equals("2")){
                    String getSourceTypeName= context.getResources()
                            .getString(R.string.task_persion_request_sourcetype2);
                    setSourceTypeName(getSourceTypeName);
                }
            }
            if (json.has("title")) {
                setTitle(json.getString("title"));
            }
            if (json.has("content")) {
                setContent(json.getString("content"));
            }
            if (json.has("expiredDate")) {
                setExpiredDate(json.getString("expiredDate"));
            }
            if (json.has("requestLevel")) {
                setRequestLevel(json.getString("requestLevel"));
            }
            if (json.has("recipientId")) {
                setRecipientId(json.getString("recipientId"));
            }
            if (json.has("recipientName")) {
                setRecipientName(json.getString("recipientName"));
            }
            if (json.has("createdDate")) {
                setCreatedDate(json.getString("createdDate"));
            }
            if (json.has("createdBy")) {
                setCreatedBy(json.getString("createdBy"));
            }
            if (json.has("createdName")) {
                setCreatedName(json.getString("createdName"));
            }
            if (json.has("solution")) {
                setSolution(json.getString("solution"));
            }
            if (json.has("status")) {
                // Status 1, 2 and 3 each map to their own resource; any other value keeps the
                // previous statusName, which is empty on a fresh object. Example: status 2 stores
                // 2 and the task_persion_request_status2 text.
                setStatus(json.getString("status"));
                if (json.getString("status").equals("1")){
                    String getStatus = context.getResources()
                            .getString(R.string.task_persion_request_status1);
                    setStatusName(getStatus);
                }else if (json.getString("status").equals("2")){
                    String getStatus = context.getResources()
                            .getString(R.string.task_persion_request_status2);
                    setStatusName(getStatus);
                }else if (json.getString("status").equals("3")){
                    String getStatus = context.getResources()
                            .getString(R.string.task_persion_request_status3);
                    setStatusName(getStatus);
                }
            }
            if (json.has("rootUserId")) {
                setRootUserId(json.getString("rootUserId"));
            }
            if (json.has("rootUserName")) {
                setRootUserName(json.getString("rootUserName"));
            }
            if (json.has("lstRequestProcess")) {
                // Clearing first makes a repeat call replace the list rather than append to it.
                // When the key is absent, the old list stays untouched.
                requestProcesses.clear();
                JSONArray array = json.getJSONArray("lstRequestProcess");
                // Entries are added in array order. Each RequestProcess catches its own parse
                // errors. A non-object element, however, makes getJSONObject throw, which ends the
                // loop: earlier entries are kept and later ones dropped.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // The Context is passed along to match the RequestProcess constructor, which
                    // does not store it.
                    RequestProcess requestProcess = new RequestProcess(context);
                    requestProcess.fromJson(object);
                    requestProcesses.add(requestProcess);
                }
            }

        } catch (Exception e) {
            // Any failure, including a null json or a missing Context while naming a code, is
            // printed and stops parsing; fields set before it keep their new values.
            e.printStackTrace();
        }
    }


    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestLevel() {
        return requestLevel;
    }

    public String getRootUserId() {
        return rootUserId;
    }

    public String getRootUserName() {
        return rootUserName;
    }

    public String getSolution() {
        return solution;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTitle() {
        return title;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Swaps in the given list object itself. A later fromJson with lstRequestProcess clears and
     * refills that same list.
     */
    public void setRequestProcesses(ArrayList<RequestProcess> requestProcesses) {
        this.requestProcesses = requestProcesses;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }
}
