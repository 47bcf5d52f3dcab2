/*
 * On click, starts FillterDocActivity from the static DocumentListFragment3.activity with request
 * code 3030, so the result returns to that activity's onActivityResult.
 */
package com.prilaria.list;

import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.doc.fillter.FillterDocActivity;

class FilterClickListener implements View.OnClickListener {

    final DocumentListFragment3 owner;

    FilterClickListener(DocumentListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DocumentListFragment3.activity, FillterDocActivity.class);
        DocumentListFragment3.activity.startActivityForResult(intent, 3030);
    }
}
