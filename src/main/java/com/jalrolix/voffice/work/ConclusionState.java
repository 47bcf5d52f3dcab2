/*
 * Mutable holder for one conclusion's form state: a status, text fields, a deadline, a code, two
 * TaskItem lists, a selected AddMissionViewHolder and an enabled flag. Strings start empty, status
 * starts at 0, enabled starts true, selectedItem starts null, and both lists start empty rather
 * than null.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.adapter.AddMissionViewHolder;

import java.util.ArrayList;

public class ConclusionState {
    private int status = 0;
    private String title ="";
    private String content ="";
    private String summary ="";
    private String deadline ="";
    private String code = "";
    /**
     * Both list fields are created once and never replaced; their getters hand out the held list
     * itself, so a caller's changes alter this state.
     */
    private ArrayList<TaskItem> attachments = new ArrayList<TaskItem>();
    private ArrayList<TaskItem> relatedItems  = new ArrayList<TaskItem>();
    private AddMissionViewHolder selectedItem;
    private boolean enabled = true;

    public String getCode() {
        return code;
    }

    public String getDeadline() {
        return deadline;
    }

    public AddMissionViewHolder getSelectedItem() {
        return selectedItem;
    }

    public ArrayList<TaskItem> getRelatedItems() {
        return relatedItems;
    }

    public ArrayList<TaskItem> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setSelectedItem(AddMissionViewHolder selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Copies the contents into the held list instead of storing the argument; null is ignored, so
     * setRelatedItems(null) keeps the old items.
     */
    public void setRelatedItems(ArrayList<TaskItem> relatedItems) {
        if (relatedItems != null) {
            this.relatedItems.clear();
            this.relatedItems.addAll(relatedItems);
        }
    }

    /**
     * Same copy rule: after setAttachments with three items, getAttachments().size() is 3, and
     * references obtained earlier from getAttachments() see the new contents.
     */
    public void setAttachments(ArrayList<TaskItem> attachments) {
        if (attachments != null) {
            this.attachments.clear();
            this.attachments.addAll(attachments);
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
