/*
 * Serializable holder for one person entry: six text fields, a list of WorkAssignInfo, selected
 * and ready flags, and a count.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an item also writes the phones list, so every WorkAssignInfo in it must be
 * serializable or writing throws NotSerializableException.
 */
public class PersonalItem2 implements Serializable {
    /**
     * The text fields start as "", so their getters return non-null unless a setter was given
     * null.
     */
    private String title = "";
    private String code = "";
    private String department = "";
    private String name = "";
    private String email = "";
    private String role = "";
    /**
     * Starts as an empty list rather than null. getPhones returns this same list, so edits through
     * it change the item, and setPhones replaces the reference without copying.
     */
    private ArrayList<WorkAssignInfo> phones = new ArrayList<>();
    /**
     * ready and selected start false and count starts at 0 until a setter changes them.
     */
    private boolean ready = false;
    private boolean selected = false;
    private int count = 0;

    public String getEmail() {
        return email;
    }

    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public ArrayList<WorkAssignInfo> getPhones() {
        return this.phones;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isReady() {
        return ready;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPhones(ArrayList<WorkAssignInfo> phones) {
        this.phones = phones;
    }
}
