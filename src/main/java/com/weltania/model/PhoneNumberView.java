/*
 * Custom RelativeLayout that inflates a phone-number row into itself and acts on clicks of that
 * row. The mode chosen at construction decides whether a click dials or opens SMS.
 * setPhoneNumber() must be called before a click, because onClick uses the stored number, which is
 * null until then.
 */
package com.weltania.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Shows a phone number; a click on it calls the number or opens an SMS to it,
 * depending on the mode.
 */

public class PhoneNumberView extends RelativeLayout implements View.OnClickListener {
    Context context;
    View rootView;
    /**
     * 0 dials the number; any other value opens an SMS.
     */
    int mode;
    TextView phoneText;
    String phoneNumber;

    public PhoneNumberView(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated row directly to this layout.
        rootView = inflater.inflate(R.layout.layout_item_phone_number, this);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phonenumber);
        phoneText.setOnClickListener(this);
    }

    public void setPhoneNumber(String phoneNumber) {
        // The stored number is the formatted one used for calls and SMS, while the text shown is
        // the raw argument, so the two can differ.
        this.phoneNumber = VofficeUtils.formatInternationalPhone(phoneNumber);
        phoneText.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_phonenumber) {
            if (mode == 0) {//0: call 1: sms
                // Needs an Activity context in mode 0; any other Context type fails this cast.
                VofficeUtils.callPhone((Activity) context, phoneNumber);
                return;
            }
            try {
                // Uri.fromParts builds an "sms" URI for the number, which ACTION_VIEW hands to a
                // messaging app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                // When no app can handle the intent, the alert_isNotSendSMS toast is shown instead
                // of letting the exception propagate.
                Toast.makeText(context, context.getResources().getString(R.string.alert_isNotSendSMS), Toast.LENGTH_LONG).show();
            }
        }
    }
}
