/*
 * Opens FillterDocActivity from the owner fragment's activity with request code 3030, so its
 * result arrives at that activity under that code.
 */
package com.prilaria.list;

import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.doc.fillter.FillterDocActivity;

class FilterClickListener2 implements View.OnClickListener {
    final DocumentListFragment4 owner;
    FilterClickListener2(DocumentListFragment4 listFragment) {
        owner = listFragment;
    }
    @Override
    public void onClick(View v) {
        Intent fillterActivity = new Intent(owner.activity, FillterDocActivity.class);
        owner.activity.startActivityForResult(fillterActivity, 3030);

    }
}
