/*
 * Holds one step of a request's processing history: its id, creator, date, action, solution and
 * index, all kept as strings that start empty. fromJson copies each same-named key that is present
 * through its setter. RequestDetail builds one of these for each element of lstRequestProcess.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Context;

import org.json.JSONObject;

public class RequestProcess {
    private String requestProcessId = "";
    private String createdDate = "";
    private String createdBy = "";
    private String action = "";
    private String solution = "";
    private String index = "";

    /**
     * The Context argument is accepted but not stored, so nothing here reads resources.
     */
    public RequestProcess(Context context) {
    }
    public String getAction() {
        return action;
    }
    public String getCreatedBy() {
        return createdBy;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public String getIndex() {
        return index;
    }
    public void fromJson(JSONObject json) {
        try {
            if (json.has("requestProcessId")) {
                setRequestProcessId(json.getString("requestProcessId"));
            }
            if (json.has("createdDate")) {
                setCreatedDate(json.getString("createdDate"));
            }
            if (json.has("createdBy")) {
                setCreatedBy(json.getString("createdBy"));
            }
            if (json.has("action")) {
                setAction(json.getString("action"));
            }
            if (json.has("solution")) {
                setSolution(json.getString("solution"));
            }
            // The index stays a string; no numeric parsing or ordering happens here.
            if (json.has("index")) {
                setIndex(json.getString("index"));
            }

        } catch (Exception e) {
            // A failure is printed and ends parsing. Keys already read keep their values, and the
            // exception does not reach RequestDetail's loop.
            e.printStackTrace();
        }
    }

    public String getRequestProcessId() {
        return requestProcessId;
    }

    public String getSolution() {
        return solution;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setRequestProcessId(String requestProcessId) {
        this.requestProcessId = requestProcessId;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
