package com.jalrolix.voffice.workpersonal.detail;

import java.io.Serializable;

/**
 * Every field defaults to an empty string, so getters return non-null unless a setter is given
 * null.
 */
public class SourceItem implements Serializable {
    public String objectId = "";
    public String objectType = "";
    public String objectTypeName = "";
    public String sourceId = "";
    public String sourceMapId = "";
    public String sourceName = "";
    public String sourceType = "";
    /**
     * Filled only for known sourceType codes, and stays empty otherwise.
     */
    public String sourceTypeName = "";

    public String getObjectId() {
        return this.objectId;
    }

    public String getObjectType() {
        return this.objectType;
    }

    public String getObjectTypeName() {
        return this.objectTypeName;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceMapId() {
        return this.sourceMapId;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public String getSourceTypeName() {
        return this.sourceTypeName;
    }

    public void setObjectId(String str) {
        this.objectId = str;
    }

    public void setObjectType(String str) {
        this.objectType = str;
    }

    public void setObjectTypeName(String str) {
        this.objectTypeName = str;
    }

    public void setSourceId(String str) {
        this.sourceId = str;
    }

    public void setSourceMapId(String str) {
        this.sourceMapId = str;
    }

    public void setSourceName(String str) {
        this.sourceName = str;
    }

    public void setSourceType(String str) {
        this.sourceType = str;
    }

    public void setSourceTypeName(String str) {
        this.sourceTypeName = str;
    }
}
