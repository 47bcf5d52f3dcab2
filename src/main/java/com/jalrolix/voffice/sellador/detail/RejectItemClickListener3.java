/*
 * Opens DocumentRejectDetailActivity for a tapped pending entry, passing the entry itself in a
 * bundle under "rejectObj", with FLAG_ACTIVITY_NEW_TASK set on the intent.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;

import java.io.Serializable;

class RejectItemClickListener3 implements com.linearlistview.LinearListView.OnItemClickListener {
    final SellaDorDetailItemActivity activity;

    RejectItemClickListener3(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        // Only emptiness is checked; the tapped position is used as an index into pendingEntries
        // as it is.
        if (this.activity.pendingEntries.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity, DocumentRejectDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The entry is cast to Serializable, so an entry of another type throws
            // ClassCastException here.
            bundle.putSerializable("rejectObj", (Serializable) this.activity.pendingEntries.get(position));
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }
    }
}
