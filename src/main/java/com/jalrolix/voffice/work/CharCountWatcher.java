/*
 * A text watcher that, on every edit, rewrites a counter label on the task detail screen. The
 * label is the str_direct_task string, rendered as HTML.
 */
package com.jalrolix.voffice.work;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class CharCountWatcher implements TextWatcher {
    final TaskDitailActivity activity;
    final TextView textView;

    CharCountWatcher(TaskDitailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The format argument is 2000 minus the text length. For example, 150 characters gives
        // 1850, and more than 2000 characters gives a negative number.
        textView.setText(Html.fromHtml(activity.getResources().getString(R.string.str_direct_task, 2000 - s.length())));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
