/*
 * Shows how many characters remain for the work title, out of 500, on each change, formatted into
 * an HTML string resource on the activity's name counter.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

class TitleCounterWatcher implements TextWatcher {
    final CreateOrEditWorkActivity activity;

    TitleCounterWatcher(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint({"StringFormatMatches"})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the activity's title field rather than s; 120 characters leave 380, and longer
        // text gives a negative count.
        int value = 500 - this.activity.titleEdit.getText().toString().length();

        activity.workNameCounter.setText(Html.fromHtml(activity.getResources().getString(R.string.text_title_work, value)));
    }

    public void afterTextChanged(Editable s) {
    }
}
