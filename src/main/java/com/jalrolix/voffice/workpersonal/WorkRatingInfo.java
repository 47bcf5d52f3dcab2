/*
 * A serializable value holder for one rating entry. Each String starts as an empty string except
 * percent, which starts as the text 0, and score starts at 0. A setter given null stores null.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;

public class WorkRatingInfo implements Serializable {
    String code = "";
    String name = "";
    String title = "";
    String description = "";
    String status = "";
    int score = 0;
    boolean checked = false;
    String note = "";
    String comment = "";
    /**
     * percent is kept as text and no method parses it, so any string that is set comes back
     * unchanged.
     */
    String percent = "0";
    String rank = "";
    String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getComment() {
        return comment;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public String getRank() {
        return rank;
    }

    public String getPercent() {
        return percent;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * isChecked2 and setChecked2 read and write the same checked field as isChecked and
     * setChecked, so the two pairs always agree.
     */
    public boolean isChecked2 (){
        return  checked;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setChecked2 (boolean checked){
        this.checked = checked;
    }
}
