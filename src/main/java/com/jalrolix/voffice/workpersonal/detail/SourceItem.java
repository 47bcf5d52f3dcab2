/*
 * Plain holder for one source entry, with public fields and matching getters and setters.
 * TaskJsonParser.parseSourceItem fills it, and SourceAdapter and SourceItemClickListener read it.
 */
package com.jalrolix.voffice.workpersonal.detail;

import java.io.Serializable;

public class SourceItem implements Serializable {
    /**
     * Every field starts as an empty string, so a key missing from the JSON leaves "" rather than
     * null. This matters because SourceAdapter and SourceItemClickListener call equals on
     * getSourceType() with no null check.
     */
    public String objectId = "";
    public String objectType = "";
    /**
     * The parser sets this only for object types "1" to "4". Any other code keeps the empty
     * default.
     */
    public String objectTypeName = "";
    public String sourceId = "";
    public String sourceMapId = "";
    public String sourceName = "";
    public String sourceType = "";
    /**
     * The parser sets this label only for source types "1", "3", "4", "5", "7" and "8". Any other
     * code leaves it empty, so its perform row shows "()" as the type line.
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

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceMapId(String sourceMapId) {
        this.sourceMapId = sourceMapId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }
}
