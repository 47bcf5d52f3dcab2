/*
 * Mutable pair of an id and a name, both starting as empty strings; the setters store whatever is
 * passed, null included.
 */
package com.jalrolix.voffice.work;

public class IdNamePair {
    private String id = "";
    private String name = "";

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
