/*
 * Result callback that closes dateDialog and shows the result in tvDateTo, formatted by the
 * activity; requestCode is ignored.
 */
package com.jalrolix.voffice.sellador.detail;

import com.app.core.listener.RequestCodes;

class EnactResultCallback2 implements RequestCodes {
    final EnactActivity activity;

    EnactResultCallback2(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        activity.dateDialog.dismiss();
        String dateResult = activity.formatDate(result);
        activity.tvDateTo.setText(dateResult);
    }
}
