/*
 * Serializable holder for a name, an integer status and a description, with plain getters and
 * setters. A fresh instance has empty strings and a status of 0, so its getters return no nulls
 * until a setter stores one.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;

public class PersonalItem implements Serializable {
    String name = "";
    int status = 0;
    String description = "";

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
