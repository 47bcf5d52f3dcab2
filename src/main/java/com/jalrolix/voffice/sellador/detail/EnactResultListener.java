/*
 * Date-dialog result callback: it closes dateDialog, formats the result object with formatDate and
 * shows the text in tvDateEnact; requestCode is ignored.
 */
package com.jalrolix.voffice.sellador.detail;

import com.app.core.listener.RequestCodes;

class EnactResultListener implements RequestCodes
{
    private final EnactActivity activity;

    EnactResultListener(EnactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dispatchResult(int requestCode, Object resultObject)
    {
        activity.dateDialog.dismiss();
        String formatedDate = activity.formatDate(resultObject);
        activity.tvDateEnact.setText(formatedDate);

    }
}
