/*
 * Receives the staff record picked in the signer picker and asks for confirmation before the
 * change. It stores the pick in the owner's pendingSigner, which the owner's result handlers read
 * later. It then shows a LogoutPopup whose message names the report date and the new signer's full
 * name, with a DismissClickListener that carries the record.
 */
package com.jalrolix.voffice.common;

import com.jalrolix.voffice.flc.R;
import com.cydanix.picker.LogoutPopup;
import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;

import java.util.List;

class SignerChangeListener implements FilterListener {
    final SignerItemView owner;

    SignerChangeListener(SignerItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterApplied(StaffInfo record, List<Long> statusFilter, List<String> userIds,
                                List<Long> excludedStatuses, Boolean flag1, Boolean flag2) {
        // The record id is turned into a string to match getEndDate, which holds the current
        // signer's id; a null pick or the same signer does nothing.
        if (record == null || owner.signer.getEndDate().equals(record.getId() + "")) {
            return;
        }
        owner.pendingSigner = record;
        owner.confirmDialog = new LogoutPopup();
        owner.confirmDialog.show(
                owner.activity,
                new DismissClickListener(this, record),
                owner.activity.getResources().getString(
                        R.string.doi_nguoi_ky_confirm, owner.signer.getReportDate(),
                        owner.pendingSigner.getFullName()));
    }

}
