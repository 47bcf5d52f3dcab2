/*
 * A serializable model for one titled group, holding a list of WorkAssignInfo groups, a list of
 * SignInfo members, and visible and expanded flags.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;
import java.util.List;

public class WorkListData implements Serializable {
    private List<WorkAssignInfo> groups;
    private String title;
    private List<SignInfo> members;
    private boolean visible;
    private boolean expanded;

    /**
     * A new instance starts visible and collapsed with an empty title. groups and members stay
     * null until set, so callers must null-check them before iterating.
     */
    public WorkListData() {
        title = "";
        visible = true;
        expanded = false;
    }

    public List<SignInfo> getMembers() {
        return members;
    }

    public List<WorkAssignInfo> getGroups() {
        return groups;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setExpanded(boolean flag) {
        expanded = flag;
    }

    public void setMembers(List<SignInfo> list) {
        members = list;
    }

    public void setGroups(List<WorkAssignInfo> list) {
        groups = list;
    }
    public void setTitle(java.lang.String s) {
        title = s;
    }
    public void setVisible(boolean flag) {
        visible = flag;
    }
}
