/*
 * Opens SourceWorkFromDocumentActivity for the row tapped in DetailVote's document list, reading
 * that row's DocumentDetailInfo from the activity's shared documentItems list.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.SourceWorkFromDocumentActivity;

class AttachItemClickListener implements LinearListView.OnItemClickListener {
    final DetailVote vote;

    AttachItemClickListener(DetailVote vote) {
        this.vote = vote;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        // Checks only for an empty list; position is not checked against the list size.
        if (this.vote.documentItems.size() <= 0) {
            return;
        }
        // The intent carries the row's summary as dataID, which parseDocumentList fills from the
        // bdDocumentId key. It also sets the docAttach flag to true and passes a fixed dataMapID
        // string.
        Intent intent = new Intent(this.vote, SourceWorkFromDocumentActivity.class);
        intent.putExtra("dataID", this.vote.documentItems.get(position).getSummary());
        intent.putExtra("docAttach", true);
        intent.putExtra("dataMapID", "9999999999");
        this.vote.startActivity(intent);
    }
}
