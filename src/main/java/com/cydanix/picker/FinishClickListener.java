/*
 * Click listener that acts on the Activity passed to it at construction.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;

/**
 * Closes the activity and clears GlobalInfo.sessionId.
 */
final class FinishClickListener implements View.OnClickListener {
    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        // finish() only schedules the close and returns, so this line still runs after it.
        GlobalInfo.sessionId = "";
    }
}
