/*
 * Closes the forward-document screen when tapped by finishing the activity this handler was built
 * with.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserFowardDocActivity activity;

    BackClickListener(UserFowardDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
