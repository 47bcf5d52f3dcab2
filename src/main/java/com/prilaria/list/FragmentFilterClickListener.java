/*
 * Opens the filter screen from DocumentListFragment's static activity on click; the held fragment
 * reference is never read.
 */
package com.prilaria.list;

import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.doc.fillter.FillterDocActivity;

class FragmentFilterClickListener implements View.OnClickListener {
    final DocumentListFragment fragment;

    FragmentFilterClickListener(DocumentListFragment documentListFragment) {
        this.fragment = documentListFragment;
    }

    @Override
    public void onClick(View view) {
        // The result returns to that activity's onActivityResult under request code 3030.
        DocumentListFragment.activity.startActivityForResult(new Intent(DocumentListFragment.activity, FillterDocActivity.class), 3030);
    }
}
