/*
 * Item click handler that loads a tapped recipient's staff unless isLoadingStaff is set.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.document.detail.Recipient;

class ItemClickListener implements AdapterView.OnItemClickListener {
    SellaDorDetailItemActivity activity;

    ItemClickListener(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes documentItems and is cast to Recipient, so the adapter must
        // show that list in the same order.
        if (activity.isLoadingStaff == false)
            activity.loadReceiverStaffInDepartment((Recipient) activity.documentItems.get(position));
    }
}
