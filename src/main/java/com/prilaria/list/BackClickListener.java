package com.prilaria.list;

import android.view.View;

/**
 * OnClickListener for back key.
 */
class BackClickListener implements View.OnClickListener {

    final DocumentTabsFragment host;

    /**
     * Class constructor.
     *
     * @param context host fragment
     */
    BackClickListener(DocumentTabsFragment context) {

        host = context;
    }

    @Override
    public void onClick(View v) {

        // Delegates to the host activity's normal back handling.
        host.hostActivity.onBackPressed();
    }
}
