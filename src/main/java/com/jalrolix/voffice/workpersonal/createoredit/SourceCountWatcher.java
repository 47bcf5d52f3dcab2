/*
 * Keeps the activity's source-count label showing the characters left out of 2000, refreshed on
 * every edit of the source text.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Counts down the 2000 characters left for the source content.
 */
class SourceCountWatcher implements TextWatcher {
    final CreateOrEditWorkActivity activity;

    SourceCountWatcher(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 1990 characters give 10; the count is boxed for the format string and the
        // result is parsed as HTML. No cap is applied, so longer text gives negative numbers.
        activity.sourceCountText.setText(Html.fromHtml(activity.getResources().getString(R.string.title_count_conten_source,
                Integer.valueOf(2000 - s.length()))));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
