/*
 * Shows a non-cancelable confirmation popup and keeps the dialog and its two buttons in static
 * fields so other classes can reach them. showBackDialog builds and shows it, with close wired to
 * DismissPopupListener and confirm to FinishClickListener for the same activity. dismissBackDialog
 * closes it.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class BackConfirmDialog {

    public static Dialog dialog;
    public static TextView tvCofim, tvClose, tvTitle;

    public static void showBackDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_onback, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvCofim = (TextView) view.findViewById(R.id.tv_confirm);
        tvClose.setOnClickListener(new DismissPopupListener());
        tvCofim.setOnClickListener(new FinishClickListener(activity));
    }

    public static void dismissBackDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a repeated dismiss call do nothing.
            dialog = null;
        }
    }

}
