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
     * @param fragment host fragment
     */
    BackClickListener(DocumentTabsFragment fragment) {

        host = fragment;
    }

    @Override
    public void onClick(View v) {

        // Delegates to the host activity's normal back handling.
        host.hostActivity.onBackPressed();
    }
}
