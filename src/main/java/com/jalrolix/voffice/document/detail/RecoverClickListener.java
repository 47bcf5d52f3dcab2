/*
 * Opens a confirmation popup when the presenter's userAdapter has at least one selected user, and
 * otherwise shows a short toast from the select_user_to_recover string.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.Toast;

import com.cydanix.picker.LogoutPopup;
import com.jalrolix.voffice.flc.R;

class RecoverClickListener implements View.OnClickListener {

    final DocumentDetailDialogs presenter ;

    RecoverClickListener(DocumentDetailDialogs presenter){
        this.presenter=presenter;
    }
    @Override
    public void onClick(View v) {
        if (presenter.userAdapter.getSelected() != null
                && presenter.userAdapter.getSelected().size() != 0) {

            // The LogoutPopup is created on first use and kept in dataSource, so later clicks
            // reuse it.
            if (presenter.dataSource == null) {
                presenter.dataSource = new LogoutPopup();
            }
            // The popup's result goes to the presenter's itemClickListener.
            presenter.dataSource.show(DocumentDetailDialogs.activity, presenter.itemClickListener, DocumentDetailDialogs.activity
                    .getResources().getString(R.string.thu_hoi_van_ban_confirm));

        } else {
            Toast.makeText(DocumentDetailDialogs.activity, DocumentDetailDialogs.activity.getResources().getString(
                    R.string.select_user_to_recover), Toast.LENGTH_SHORT).show();
        }

    }
}
