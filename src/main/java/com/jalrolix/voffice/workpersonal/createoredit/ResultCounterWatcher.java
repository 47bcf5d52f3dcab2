/*
 * Shows how many characters remain for the result text, out of 2000, on each change, formatted
 * into an HTML string resource on the activity's result title.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

class ResultCounterWatcher implements TextWatcher {
    final CreateOrEditWorkActivity activity;

    ResultCounterWatcher(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint({"StringFormatMatches"})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the activity's result field rather than s; 300 characters leave 1700, and longer
        // text gives a negative count.
        int value = 2000 - this.activity.resultEdit.getText().toString().length();

        activity.resultTitle.setText(Html.fromHtml(activity.getResources().getString(R.string.ket_qua_html, value)));
    }

    public void afterTextChanged(Editable s) {
    }
}
