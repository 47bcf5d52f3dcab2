/*
 * Opens the user-receiver dialog from DocumentDetailDialogs for a tapped row, using the
 * RecipientItem at that position in attachmentList2.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.RecipientItem;

class ItemClickListener2 implements com.linearlistview.LinearListView.OnItemClickListener {
    final SellaDorDetailItemActivity activity;

    ItemClickListener2(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        // Taps are skipped while DocumentDetailDialogs.detailDialog is showing, so repeated taps
        // do not open a second dialog; a null detailDialog counts as not showing.
        if (DocumentDetailDialogs.detailDialog == null || !DocumentDetailDialogs.detailDialog.isShowing()) {
            DocumentDetailDialogs.showUserReceiverDialog(this.activity.activity, (RecipientItem) this.activity.attachmentList2.get(position), Boolean.valueOf(true));
        }
    }
}
