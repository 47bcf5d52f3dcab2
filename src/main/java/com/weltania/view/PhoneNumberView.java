/*
 * Row view for one phone number that offers a single action: calling, adding to contacts or
 * texting, chosen by the action string passed to bind. The constructor inflates the layout into
 * this view and sends clicks on the number text and on all three buttons to onClick. onClick runs
 * the last bound action whichever of those views was tapped, so the action depends on bind alone.
 */
package com.weltania.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.weltania.model.StaffInfo;

public class PhoneNumberView extends RelativeLayout implements View.OnClickListener {

    View rootView;
    TextView phoneNumberText;
    String phoneNumber = "";
    String action;
    ImageView callButton, addButton, smsButton;
    StaffInfo contact;
    /**
     * Kept because the call action casts it to Activity, so this view must be built with an
     * Activity context whenever ACTION_CALL is bound.
     */
    Context context;

    public PhoneNumberView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, inflate attaches the layout's children to this RelativeLayout
        // and returns the root, so rootView refers to this view.
        rootView = li.inflate(R.layout.phonenumber_layout, this);
        phoneNumberText = (TextView) rootView
                .findViewById(R.id.tv_phonenumber);
        callButton = (ImageView) rootView.findViewById(R.id.imv_call);
        addButton = (ImageView) rootView.findViewById(R.id.imv_add);
        smsButton = (ImageView) rootView.findViewById(R.id.imv_sms);

        phoneNumberText.setOnClickListener(this);
        callButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
    }

    /**
     * action is compared case-insensitively against ACTION_CALL, ACTION_ADD and ACTION_SMS, so for
     * example action_sms shows only the SMS button. number is shown as given.
     */
    public void bind(String number, String action, StaffInfo info) {
        this.action = action;
        this.phoneNumber = number;
        this.contact = info;

        phoneNumberText.setText(number);
        // Only the button for the current action is shown; unknown actions leave the buttons as they are
        if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_CALL")) {
            callButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            smsButton.setVisibility(View.GONE);
        } else if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_ADD")) {
            callButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            smsButton.setVisibility(View.GONE);
        } else if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_SMS")) {
            callButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            smsButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // All four ids fall into one branch, so the tapped view does not change what happens.
        switch (v.getId()) {
            case R.id.tv_phonenumber:
            case R.id.imv_call:
            case R.id.imv_add:
            case R.id.imv_sms:
                if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_CALL")) {
                    VofficeUtils.callPhone((Activity) context, phoneNumber);
                } else if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_ADD")) {
                    VofficeUtils.openAddContactIntent(context, contact, phoneNumber);
                } else if (VofficeUtils.equalsIgnoreCase(this.action, "ACTION_SMS")) {
                    try {
                        // Only the SMS path runs the number through formatInternationalPhone. The
                        // call and add-contact paths pass the number as it was bound.
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts(
                                "sms", VofficeUtils.formatInternationalPhone(phoneNumber), null));
                        context.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,
                                context.getString(R.string.alert_isNotSendSMS),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

}
