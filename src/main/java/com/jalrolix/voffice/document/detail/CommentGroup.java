/*
 * Holds one comment group (id, name, comment text and receive date) and parses lists of these from
 * JSON. parseGroupList reads the "listGroup" array inside an object with the keys cvGroupId and
 * cvGroupName, while parseGroupArray reads a bare array with the keys groupID and name. Both also
 * read commentContent and receiveDate. Both are instance methods that ignore the caller's own
 * fields and build fresh CommentGroup objects, so any instance can be used to call them.
 */
package com.jalrolix.voffice.document.detail;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentGroup {

    String groupId;
    String groupName;
    /**
     * comment starts as an empty string, so a group parsed without a commentContent key returns ""
     * from getComment. groupId, groupName and receiveDate stay null when their keys are missing.
     */
    String comment = "";
    String receiveDate;

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @return the receiveDate
     */
    public String getReceiveDate() {
        return receiveDate;
    }

    /**
     * Returns null, not an empty list, when object is null or when "listGroup" is absent or JSON
     * null. An empty array gives an empty list, so callers must check for null separately.
     */
    public List<CommentGroup> parseGroupList(JSONObject object)
            throws JSONException, ParseException {
        List<CommentGroup> groupList = new ArrayList<CommentGroup>();
        if (object == null)
            return null;

        if (!object.isNull("listGroup")) {
            JSONArray jsonArray = object.getJSONArray("listGroup");
            JSONObject item;
            CommentGroup group;
            // Every element must be a JSON object; otherwise getJSONObject throws JSONException
            // and the whole parse fails with nothing returned.
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                item = jsonArray.getJSONObject(i);
                group = new CommentGroup();
                // A key missing from an element leaves that field at its default instead of
                // failing the parse.
                if (item.has("cvGroupId")) {
                    if (item.getString("cvGroupId").equals(""))
                        group.setGroupId("");
                    else
                        group.setGroupId(item.getString("cvGroupId"));
                }
                if (item.has("commentContent")) {
                    if (item.getString("commentContent").equals(""))
                        group.setComment("");
                    else
                        group.setComment(item.getString("commentContent"));
                }
                if (item.has("cvGroupName")) {
                    if (item.getString("cvGroupName").equals(""))
                        group.setGroupName("");
                    else
                        group.setGroupName(item.getString("cvGroupName"));
                }
                if (item.has("receiveDate")) {
                    if (item.getString("receiveDate").equals(""))
                        group.setReceiveDate("");
                    else
                        group.setReceiveDate(item.getString("receiveDate"));
                }
                groupList.add(group);
            }
        } else {
            return null;
        }
        return groupList;
    }

    /**
     * Returns null for a null array and an empty list for an empty one. The result keeps the order
     * of the array.
     */
    public List<CommentGroup> parseGroupArray(JSONArray jsonArray)
            throws JSONException, ParseException {
        List<CommentGroup> groupList = new ArrayList<CommentGroup>();

        if (jsonArray == null)
            return null;
        JSONObject item;
        CommentGroup group;
        // Every element must be a JSON object, or getJSONObject throws JSONException and no list
        // is returned.
        for (int i = 0, count = jsonArray.length(); i < count; i++) {
            item = jsonArray.getJSONObject(i);
            group = new CommentGroup();
            if (item.has("groupID")) {
                if (item.getString("groupID").equals(""))
                    group.setGroupId("");
                else
                    group.setGroupId(item.getString("groupID"));
            }
            if (item.has("commentContent")) {
                if (item.getString("commentContent").equals(""))
                    group.setComment("");
                else
                    group.setComment(item.getString("commentContent"));
            }
            if (item.has("name")) {
                if (item.getString("name").equals(""))
                    group.setGroupName("");
                else
                    group.setGroupName(item.getString("name"));
            }
            if (item.has("receiveDate")) {
                if (item.getString("receiveDate").equals(""))
                    group.setReceiveDate("");
                else
                    group.setReceiveDate(item.getString("receiveDate"));
            }

            groupList.add(group);
        }

        return groupList;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @param groupName the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @param receiveDate the receiveDate to set
     */
    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }


}
