/*
 * Action callback that SignClickListener hands to CountUpPopup. When it runs it tears down the
 * pending sign: it closes the loading popup and delayed dialogs, clears the saved sign id, shows a
 * server-no-response message, cancels signRequest and logs an error.
 */
package com.jalrolix.voffice.sellador.detail;

import com.app.core.listener.ActionListener;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class SignCallbackHandler implements ActionListener {
    SignClickListener outer;

    SignCallbackHandler(SignClickListener signClickListener) {
        outer=signClickListener;
    }

    @Override
    public void onAction() {
        outer.activity.loadingDialog.dismiss();
        outer.activity.loadingDialog.setKeepOpen(true);
        VofficeUtils.clearSignId(outer.activity);
        DelayedDialogHelper.dismiss();
        // With canDrawOverlays the message goes to an AlertWindowPopup on the base context;
        // otherwise it is shown as a dialog only while isActive is set.
        if (outer.activity.canDrawOverlays) {
            AlertWindowPopup.show(outer.activity.getBaseContext(), outer.activity.getResources().getString(
                    R.string.server_norespon));
        } else if (SellaDorDetailItemActivity.isActive) {
            DelayedDialogHelper.showTitledMessageDelayed(
                    outer.activity,
                    outer.activity.getResources()
                            .getString(R.string.server_norespon),
                    outer.activity.getResources()
                            .getString(R.string.btn_close)
            );
        }
        // Resetting isProcessing lets the next tap in SignClickListener start a new sign instead
        // of showing the in-progress message.
        outer.activity.isProcessing = false;
        // Clearing the field after cancelling means later null checks see no request in flight.
        if (outer.activity.signRequest != null) {
            outer.activity.signRequest.cancel(true);
            outer.activity.signRequest = null;
        }
        VofficeUtils.logErrorAction(outer.activity,
                "Sign.SignTextByCASIM",
                outer.activity.currentSignerId,
                VofficeUtils.getCurrentTimestamp(),
                outer.activity.documentTextId,
                "404"
        );
    }
}
