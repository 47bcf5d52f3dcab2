/*
 * Shows a non-cancelable logout confirmation and keeps the dialog and its views in static fields.
 * showLogoutDialog sets the warning text, wires close to DismissClickListener and confirm to the
 * caller's listener, and attaches BackKeyListener2, which closes the dialog through dismissLogout.
 * dismissLogout clears the field, so a second call does nothing.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class LogoutDialog {

    public final String action = "com.jalrolix.voffice.BROADCAST";
    public static Dialog dialog;
    public static TextView tvCofim, tvClose, tvMessage;
    public static LinearLayout llLogout;
    public static int mode = 1;

    public LogoutDialog() {
    }

    public static void dismissLogout() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLogoutDialog(Activity activity, View.OnClickListener cofimListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_logout, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        llLogout = (LinearLayout) view.findViewById(R.id.ll_logout);
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvCofim = (TextView) view.findViewById(R.id.tv_confirm);
        tvMessage.setText(activity.getString(R.string.TEXT_WARNING_LOGOUT));
        llLogout.setVisibility(View.VISIBLE);
        tvClose.setOnClickListener(new DismissClickListener());
        tvCofim.setOnClickListener(cofimListener);
        // With setCancelable(false) the back key would not close the dialog; this listener closes
        // it on back and consumes every key.
        dialog.setOnKeyListener(new BackKeyListener2());
    }
}
