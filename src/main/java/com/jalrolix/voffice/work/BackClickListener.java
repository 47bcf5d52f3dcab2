/*
 * Click listener that sends a tap on the back icon to the activity's onBackPressed, which also
 * plays the exit slide.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SourceWorkFromDocumentActivity activity;

    BackClickListener(SourceWorkFromDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
