/*
 * On every edit of the result box of a TaskUpdateDialog, rewrites the dialog's resultText with the
 * count of characters left.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Counts down how many characters are left from 2000 and shows the result in the hint text.
 */
class RemainingCharWatcher implements TextWatcher {
    final TaskUpdateDialog owner;
    final Activity activity;

    RemainingCharWatcher(TaskUpdateDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 150 typed characters give 2000 - 150 = 1850 as the format argument.
        // Html.fromHtml lets the string resource carry markup. Nothing here caps the length, so
        // text over 2000 gives a negative count.
        owner.resultText.setText(Html.fromHtml(activity.getString(R.string.srt_task_result_update_task, 2000 - s.length())));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
