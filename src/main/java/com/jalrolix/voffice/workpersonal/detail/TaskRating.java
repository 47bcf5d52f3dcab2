/*
 * Holds the four text values of a task rating: completed status, quality, level and result text.
 * Each starts as "", so the getters return an empty string until set.
 * TaskApiParams.buildApproveParams reads all four and sends the level under ratingPoint.
 */
package com.jalrolix.voffice.workpersonal.detail;

public class TaskRating {
    private String completedStatus;
    private String ratingQuality ;
    private String ratingLevel ;
    private String resultText ;

    public TaskRating(){
        completedStatus = "";
        ratingQuality = "";
        ratingLevel = "";
        resultText = "";
    }

    public String getResultText() {
        return resultText;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }

    public String getRatingLevel() {
        return ratingLevel;
    }

    public String getRatingQuality() {
        return ratingQuality;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setCompletedStatus(String completedStatus) {
        this.completedStatus = completedStatus;
    }

    public void setRatingLevel(String ratingLevel) {
        this.ratingLevel = ratingLevel;
    }

    public void setRatingQuality(String ratingQuality) {
        this.ratingQuality = ratingQuality;
    }
}
