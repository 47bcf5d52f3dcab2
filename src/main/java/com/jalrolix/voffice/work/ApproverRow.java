/*
 * Plain holder of an id, a name and a registerNumber with getters and setters; the fields are
 * package-private, so code in this package can also set them directly without the setters.
 */
package com.jalrolix.voffice.work;

/**
 * An id and a name picked from a list (a field, a coordinating unit, a category).
 */
public class ApproverRow {

    String id;
    String name;
    String registerNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }
}
