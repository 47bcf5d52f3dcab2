/*
 * Opens DetailVote for the tapped row. The documentList item at index goes into a bundle under
 * "detail", which is wrapped as the extra "detailVote". The activity's docIndex and documentInfo2
 * are added as "index" and "docObj".
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;

import java.io.Serializable;

class VoteItemClickListener implements LinearListView.OnItemClickListener {

    final SellaDorDetailItemActivity activity;

    VoteItemClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int index, long l) {
        Intent intent = new Intent(activity, DetailVote.class);
        Bundle bundle = new Bundle();
        // The cast requires each documentList item to be Serializable.
        bundle.putSerializable("detail", (Serializable) activity.documentList.get(index));
        intent.putExtra("detailVote", bundle);
        intent.putExtra("index", activity.docIndex);
        intent.putExtra("docObj", activity.documentInfo2);
        activity.startActivity(intent);
    }
}
