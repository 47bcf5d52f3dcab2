/*
 * Callback interface that hands back a TaskRating once one is set.
 */
package com.jalrolix.voffice.workpersonal.detail;

public interface RatingCallback {
    public void onRatingSet(TaskRating rating);
}
