/*
 * On click, hands the user adapter's selected items with code 2 to detailListener when one is set,
 * then always dismisses the data source's dialog.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final DocumentDetailDialogs dialog;

    DialogConfirmListener(DocumentDetailDialogs dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.dialog.detailListener != null) {
            this.dialog.detailListener.onItemSelected(this.dialog.userAdapter.getSelected(), 2);
        }
        this.dialog.dataSource.dialog.dismiss();
    }
}
