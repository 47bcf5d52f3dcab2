/*
 * Builds and shows a fixed support dialog from popup_support, keeping it and its four clickable
 * views in static fields so that dismiss and updateDialogSize reach the latest one. The caller's
 * single listener is attached to the close, email, phone and guide views, so it has to tell them
 * apart, for example by view id. Call show before the other two; both do nothing while no dialog
 * is held.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class SupportPopup {
    public static Dialog dialog;

    public static TextView closeButton;

    public static LinearLayout emailButton, phoneButton, guideButton;

    public static void dismiss() {
        // Nulling the field after dismissing makes a second dismiss, and any later
        // updateDialogSize, do nothing until show runs again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void show(Context context, Activity activity, View.OnClickListener listener) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        LayoutInflater inf = LayoutInflater.from(activity);
        View content = inf.inflate(R.layout.popup_support, null);

        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Not cancelable, so back presses and outside touches don't cancel it; keys reach the
        // listener set at the end of show.
        dialog.setCancelable(false);
        dialog.show();
        // Portrait gets 90% of the width and landscape 50%, e.g. 1080 wide gives 972 and 1920 wide
        // gives 960, with the height wrapping its content.
        if (dm.widthPixels < dm.heightPixels) {
            dialog.getWindow().setLayout((dm.widthPixels * 90) / 100,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout((dm.widthPixels * 50) / 100,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        dialog.getWindow().setGravity(Gravity.CENTER);

        closeButton = (TextView) content.findViewById(R.id.btn_close_version);
        emailButton = (LinearLayout) content.findViewById(R.id.ll_email);
        phoneButton = (LinearLayout) content.findViewById(R.id.ll_phone);
        guideButton = (LinearLayout) content.findViewById(R.id.ll_hdsd);

        closeButton.setOnClickListener(listener);
        emailButton.setOnClickListener(listener);
        phoneButton.setOnClickListener(listener);
        guideButton.setOnClickListener(listener);

        dialog.setOnKeyListener(new BackKeyDialogListener());
    }

    public static void updateDialogSize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Unlike show, the height here is fixed: portrait 1080x1920 becomes 972x960, and
            // landscape 1920x1080 becomes 960x972.
            if (dm.widthPixels < dm.heightPixels) {
                dialog.getWindow().setLayout((dm.widthPixels * 90) / 100,
                        dm.heightPixels * 50 / 100);
            } else {
                dialog.getWindow().setLayout((dm.widthPixels * 50) / 100,
                        dm.heightPixels * 90 / 100);
            }
        }
    }
}
