/*
 * Shows the details of one DocumentExtent in a single shared dialog. showExtentDialog first
 * cancels any dialog still held, then inflates the extent layout. It fills the message view with
 * an HTML-formatted string built from the extent's escaped fields and attaches a
 * DismissClickListener5 to the OK view. Finally it sizes the window to 90% of the screen in both
 * directions. The static dialog and activity fields are shared state, so at most one such dialog
 * is held at a time, and dismiss or resizeDialog can act on it from elsewhere.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.document.detail.DocumentExtent;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

public class ExtentDialogHelper {
    static Dialog dialog;
    static Activity activity;
    static TextView messageView;
    static TextView okButton;

    public static void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public static void resizeDialog(Context activity) {
        if (dialog != null) {
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            int dialogWidth = display.widthPixels * 90 / 100;
            // Both sides are 90% of the screen; on a 1080 x 1920 screen the window becomes 972 x
            // 1728 pixels.
            int dialogHeight = display.heightPixels * 90 / 100;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    public static void showExtentDialog(Activity context, DocumentExtent docExtent) {
        // The activity is stored before anything else because the message below is formatted
        // through activity.getString.
        activity = context;
        // Cancels the previous dialog before the field is overwritten; without this the older
        // dialog would stay open and could no longer be reached through the static field.
        dismiss();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popup_document_extent, null);
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // The dialog is shown before its window gravity and size are set; resizeDialog runs last,
        // once the dialog field holds the new instance.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        messageView = (TextView) dialogView.findViewById(R.id.tv_message);
        // Each field passes through VofficeUtils.escapeHtmlWithBreaks before being inserted into
        // the format string that Html.fromHtml parses. split(" ")[0] keeps only the text before
        // the first space of each date, so a value such as "A B" shows as "A". Both dates must be
        // non-null, or split throws.
        messageView.setText(Html.fromHtml(activity.getString(R.string.documet_extent_detail,
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getTitle()),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getContent()),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getCreateDate().split(" ")[0]),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getReceiveDate().split(" ")[0]),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getFileName()),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getComment()),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getStatus()),
                VofficeUtils.escapeHtmlWithBreaks(docExtent.getToName())
        )));

        okButton = (TextView) dialogView.findViewById(R.id.tv_OK);
        okButton.setOnClickListener(new DismissClickListener5());

        // Sized through the same static dialog that was just shown.
        resizeDialog(context);
    }
}
