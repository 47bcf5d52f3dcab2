package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Shows how many characters remain out of 2000 as the task result text changes.
 */
class CharCountWatcher implements TextWatcher {
    final TaskUpdateDialog owner;

    CharCountWatcher(TaskUpdateDialog taskUpdateDialog) {
        this.owner = taskUpdateDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, 150 typed characters show 1850; the count goes negative past 2000.
        this.owner.resultText.setText(Html.fromHtml(this.owner.activity.getString(R.string.srt_task_result_update_task, new Object[]{Integer.valueOf(2000 - s.length())})));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
