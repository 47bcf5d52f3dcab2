/*
 * Static helper that queues popup tasks to run 300 ms later and holds one shared dialog reference
 * that can be cancelled or resized. Each show method builds a task object from its arguments and
 * posts it to a new Handler. The shared dialog field ties dismiss and resizeDialog to whatever
 * dialog was last stored there.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class DelayedDialogHelper {
    static Dialog dialog;
    static TextView titleView;
    static TextView messageView;
    static boolean showing;

    /**
     * Cancels and then nulls the shared dialog, so a second call, or a call when nothing was
     * stored, does nothing.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public static void resizeDialog(Context activity) {
        if (dialog != null) {
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            // The window gets 90% of the screen width and 50% of its height; on a 1080 x 1920
            // screen that is 972 x 960 pixels.
            int dialogWidth = display.widthPixels * 90 / 100;
            int dialogHeight = display.heightPixels * 50 / 100;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    public static void showDialogDelayed(Context context, final String message, final String title, final View.OnClickListener okListener) {
        // The no-argument Handler binds to the calling thread's Looper, so these methods must be
        // called from a thread that has one, normally the main thread.
        new android.os.Handler().postDelayed(new AlertPopupTask(context, message, title, okListener), 300);
    }

    public static void showMessageDelayed(Context context, final String message) {
        new android.os.Handler().postDelayed(new AlertPopupRunnable(context, message), 300);
    }

    public static void showTitledMessageDelayed(Context context, final String title, final String message) {
        new android.os.Handler().postDelayed(new ConfirmHost(context, title, message), 300);
    }

    public static void showActivityMessageDelayed(Activity activity, final String message) {
        new android.os.Handler().postDelayed(new AlertPopupTask2(activity, message), 300);
    }
}
