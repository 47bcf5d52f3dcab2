/*
 * Opens the user receiver dialog for a tapped recipient row, unless a detail dialog is already
 * showing.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DialogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DocumentDetailDialogs owner;
    /**
     * Raw list whose elements are cast to RecipientItem on click, so each element must be a
     * RecipientItem or the click throws ClassCastException.
     */
    final List items;
    DialogItemClickListener(DocumentDetailDialogs owner, List items) {
        this.owner = owner;
        this.items = items;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog detailDialog = DocumentDetailDialogs.detailDialog;
        if (detailDialog != null && detailDialog.isShowing()) return;
        // The host is the static DocumentDetailDialogs.activity, not anything reached through
        // owner.
        DocumentDetailDialogs.showUserReceiverDialog(
                DocumentDetailDialogs.activity, (RecipientItem) items.get(position), true);
    }
}
