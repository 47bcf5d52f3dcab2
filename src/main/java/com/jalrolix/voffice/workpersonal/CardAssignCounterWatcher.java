/*
 * TextWatcher on CardAssignActivity's comment box. On each change it rewrites the counter label,
 * as plain text or as HTML depending on the activity's isApprove flag.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Counts down the 2000 characters left for the approval comment or the rejection reason.
 */
class CardAssignCounterWatcher implements TextWatcher {
    final CardAssignActivity activity;
    final TextView counter;

    CardAssignCounterWatcher(CardAssignActivity activity, TextView counter) {
        this.activity = activity;
        this.counter = counter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // isApprove is read on every change, so a switch made by ApprovalChoiceListener shows from
        // the next keystroke.
        if (activity.isApprove) {
            // The count is 2000 minus the current length, e.g. 120 typed shows 1880; the value is
            // not clamped.
            counter.setText(activity.getResources().getString(R.string.title_comment) + " (" + (2000 - s.length()) + ")");
        } else {
            counter.setText(Html.fromHtml(activity.getResources().getString(R.string.title_reason_html,
                    Integer.toString(2000 - s.length()))));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
