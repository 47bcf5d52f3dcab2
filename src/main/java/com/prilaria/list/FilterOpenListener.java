/*
 * Starts FillterDocActivity for a result with request code 3030 from the static
 * DocumentListFragment2.mActivity, so that activity receives the result under that code.
 */
package com.prilaria.list;

import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.doc.fillter.FillterDocActivity;

class FilterOpenListener implements View.OnClickListener {
    private final DocumentListFragment2 host;

    FilterOpenListener(final DocumentListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(DocumentListFragment2.mActivity, FillterDocActivity.class);
        DocumentListFragment2.mActivity.startActivityForResult(intent, 3030);
    }

}
