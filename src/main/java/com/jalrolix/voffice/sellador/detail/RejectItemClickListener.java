/*
 * Item click handler that calls loadReceiversOfGroup for the tapped entry of groupReceivers,
 * skipping taps while userLoading is true.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.AdapterView;


class RejectItemClickListener implements AdapterView.OnItemClickListener {
    DocumentRejectDetailActivity activity;

    RejectItemClickListener(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity=documentRejectDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must index groupReceivers in the same order the adapter shows it.
        if (!activity.userLoading)
            activity.loadReceiversOfGroup(activity.groupReceivers.get(position));
    }
}
