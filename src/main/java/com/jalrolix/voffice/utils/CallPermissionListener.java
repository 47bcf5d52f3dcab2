/*
 * Acts on the result of a phone permission request for one or more numbers. On denial it shows a
 * short toast. On grant it opens the dialer for a single number, or lets the user choose when
 * there are several.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.core.listener.PermissionCallback;
import com.jalrolix.voffice.flc.R;

final class CallPermissionListener
        implements PermissionCallback {
    CallPermissionListener(String[] phoneNumbers, Activity activity) {
        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
    }

    @Override
    public void onDenied(int requestCode) {
        Toast.makeText(activity, activity.getResources().getString(R.string.deni_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted(int requestCode) {
        // An array of length 1 goes straight to the dialer, and two or more open the chooser. The
        // array must not be empty, since index 0 is read.
        if (phoneNumbers.length < 2) {
            // ACTION_DIAL only fills in the dialer and does not place the call, which is why no
            // CALL action is used here.
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + VofficeUtils.formatInternationalPhone(phoneNumbers[0])));
            activity.startActivity(intent);
        } else {
            VofficeUtils.showPhoneChooser(activity, phoneNumbers, 0);
        }
    }

    private final String phoneNumbers[];
    private final Activity activity;
}
