/*
 * Opens the filter screen from DocumentListFragment5's static activity on click; the held fragment
 * reference is never read.
 */
package com.prilaria.list;

import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.doc.fillter.FillterDocActivity;

class PickerFilterClickListener implements View.OnClickListener {
    final DocumentListFragment5 fragment;

    PickerFilterClickListener(DocumentListFragment5 documentListFragment5) {
        this.fragment = documentListFragment5;
    }

    @Override
    public void onClick(View view) {
        // The result returns to that activity's onActivityResult under request code 3030.
        DocumentListFragment5.activity.startActivityForResult(new Intent(DocumentListFragment5.activity, FillterDocActivity.class), 3030);
    }
}
