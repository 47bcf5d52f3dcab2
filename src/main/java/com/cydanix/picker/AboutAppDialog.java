/*
 * Builds and shows a non-cancelable about dialog that displays the installed app's version name,
 * sized from the screen. show() records the screen size, inflates the layout, creates the dialog
 * and requests no title. It then calls bindViews() to find the views and wire the close button,
 * and populateAndShow() to read the version, set the content and show the dialog. All state is
 * static, so a single dialog is tracked in dialog. dismiss() and resize() act on it and do nothing
 * once it is null.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;

public class AboutAppDialog {
    /**
     * Held statically so dismiss() and resize() can reach the shown dialog from other classes; set
     * back to null on dismiss.
     */
    public static Dialog dialog;
    static TextView documentTitleView;
    static TextView rootMenuView;
    static String versionName;
    static TextView closeButton;
    static TextView featuresView;
    static TextView titleView;
    String label;
    static String tag;
    static View contentView;
    protected static Context appContext;
    /**
     * Screen size captured in show() and read later by populateAndShow() to pick the window
     * layout.
     */
    static int screenWidth;
    static int screenHeight;
    static Boolean loading;

    static {
        loading = Boolean.valueOf(false);
        appContext = null;
        versionName = "";
        tag = "";
    }

    public AboutAppDialog() {
        this.label = "";
    }

    /**
     * Must run before populateAndShow(), which writes the version into the documentTitleView found
     * here.
     */
    private static void bindViews(Context context, View contentView, View.OnClickListener onClickListener) {
        documentTitleView = (TextView) contentView.findViewById(R.id.document_sign_documenttitle);
        featuresView = (TextView) contentView.findViewById(R.id.textViewFeatures);
        rootMenuView = (TextView) contentView.findViewById(R.id.tv_document_sign_rl_rootmenu);
        rootMenuView.setText(context.getString(R.string.setting_infoandroid).toUpperCase());
        closeButton = (TextView) contentView.findViewById(R.id.btn_close_version);
        closeButton.setOnClickListener(new CloseDialogListener());
    }

    /**
     * Nulling the reference makes repeated calls, and later resize() calls, do nothing.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void show(Context context, Activity activity, View.OnClickListener listener, Runnable extra) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        contentView = LayoutInflater.from(activity).inflate(R.layout.aboutandroid, null);
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside touches do not cancel it; key events go to
        // BackKeyListener5 instead.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener5());
        bindViews(context, contentView, listener);
        populateAndShow(activity, context, contentView, listener, extra);
    }

    /**
     * Reapplies the window size from the current display metrics; does nothing when no dialog is
     * held.
     */
    public static void resize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.widthPixels < dm.heightPixels) {
                // Portrait: 90% of width, height wraps content. Example: 1080 px wide gives
                // 972 px.
                dialog.getWindow().setLayout((dm.widthPixels * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Landscape uses half the width and 90% of the height. Example: 1920 x 1080 gives
                // 960 x 972.
                dialog.getWindow().setLayout((dm.widthPixels * 50) / 100, (dm.heightPixels * 90) / 100);
            }
        }
    }

    private static void populateAndShow(Activity activity, Context context, View contentView,
                                        View.OnClickListener listener, Runnable extra) {
        try {
            // getPackageInfo can throw; the catch then passes the error to DialogUtils.showError,
            // and the dialog is never shown because show() comes later.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            documentTitleView.setText(versionName);
            loading = Boolean.valueOf(false);
            dialog.setContentView(contentView);
            dialog.show();
            // Window size and gravity are set after show().
            dialog.getWindow().setGravity(Gravity.CENTER);
            // This full-screen size is replaced at once by the branch below. The final width is
            // 90% in portrait or 50% in landscape (1920 px gives 960), and the height wraps
            // content in both cases.
            dialog.getWindow().setLayout(screenWidth, screenHeight);
            if (screenWidth < screenHeight) {
                dialog.getWindow().setLayout((screenWidth * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout((screenWidth * 50) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            DialogUtils.showError(activity, e);
        }
    }
}
