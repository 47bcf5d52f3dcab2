/*
 * Immutable wrapper around one performer id. The id is fixed at construction and is null if the
 * caller passes null.
 */
package com.jalrolix.voffice.work;

/**
 * A performer picked for a mission, sent by id in listPerform.
 */
public class MissionPerformer {
    private final String performerId;

    public MissionPerformer(String performerId) {
        this.performerId = performerId;
    }

    public String getPerformerId() {
        return performerId;
    }
}
