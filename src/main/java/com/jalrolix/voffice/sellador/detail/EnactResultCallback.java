/*
 * When a date result arrives, closes EnactActivity's date dialog and writes the result, formatted
 * by the activity's formatDate, into tvDateEnd. The request code is not checked.
 */
package com.jalrolix.voffice.sellador.detail;

import com.app.core.listener.RequestCodes;

class EnactResultCallback implements RequestCodes {
    final EnactActivity activity;

    EnactResultCallback(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        this.activity.dateDialog.dismiss();
        String format = this.activity.formatDate(result);
        this.activity.tvDateEnd.setText(format);
    }
}
