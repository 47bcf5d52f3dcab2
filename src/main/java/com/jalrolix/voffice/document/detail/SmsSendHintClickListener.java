/*
 * On click, shows the info_sms_send_doc string from the activity's resources in a long toast.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class SmsSendHintClickListener implements View.OnClickListener {

    final DocumentSendActivity activity;

    SmsSendHintClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(activity,
                activity.getResources().getString(R.string.info_sms_send_doc),
                Toast.LENGTH_LONG).show();
    }
}
