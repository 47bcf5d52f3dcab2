/*
 * Tears down the owning activity's pending sign work when the action fires. The signProcessor is
 * dismissed and set to keep open, casimRequest is cancelled with true, the sign file is cleared
 * and any delayed dialog is dismissed. It then reports server_norespon, makes the sign button
 * visible again and redraws the task list.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.listener.ActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class ServerResponseCallback
        implements ActionListener {

    final CardAssignActivity owner;

    ServerResponseCallback(CardAssignActivity owner) {
        this.owner = owner;
    }

    public void onAction() {
        owner.signProcessor.dismiss();
        owner.signProcessor.setKeepOpen(true);
        owner.casimRequest.cancel(true);
        VofficeUtils.clearSignFile(owner);
        DelayedDialogHelper.dismiss();
        // With canDrawOverlays, the message goes to an AlertWindowPopup. Otherwise a delayed
        // titled dialog is used, but only while isActivityVisible is true, so a hidden activity
        // without overlay rights shows no message.
        if (owner.canDrawOverlays) {
            AlertWindowPopup.show(owner, owner.getResources().getString(R.string.server_norespon));
        } else if (CardAssignActivity.isActivityVisible) {
            DelayedDialogHelper.showTitledMessageDelayed(owner, owner.getResources().getString(R.string.server_norespon), owner.getResources().getString(R.string.btn_close));
        }
        owner.signButton.setVisibility(View.VISIBLE);
        owner.taskAdapter.notifyDataSetChanged();
    }
}
