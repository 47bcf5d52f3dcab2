/*
 * Builds filter pickers either as a drop-down PopupWindow or as title-less, cancelable dialogs,
 * with a check icon marking the current choice. Each dialog method inflates its layout and wires
 * one caller-supplied click listener to every row, so the listener must tell rows apart itself. It
 * then resets every icon to unchecked and checks the one that matches the passed value. The dialog
 * methods store their new Dialog in the shared static dialog field, replacing the earlier
 * reference, so dismissDialog and hideFilterDialog act only on the most recently shown dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalrolix.voffice.flc.R;

public class DocFilterPopup {
    /**
     * Holds the dialog created by the latest call to any of the four dialog methods. Nothing in
     * this class sets it back to null, so after dismissal it still refers to the old dialog.
     */
    static Dialog dialog;
    static int selectedFilter;
    /**
     * Replaced on each showFilterPopup call; the popup shown by an earlier call is not dismissed
     * here.
     */
    static PopupWindow popupWindow;
    /**
     * These three check icons belong to the type-filter rows. Only showDocFilterDialog assigns
     * them, and hideFilterDialog reads them, so they refer to the most recent type-filter dialog.
     */
    static ImageView imgAll ;
    static ImageView imgKtts;
    static ImageView imgVof;
    /**
     * The popup content is inflated with the activity's own dropdown container
     * layout_dropdown_filter_doc_sgn as parent, without attaching to it. The popup is shown below the anchor, and
     * its three rows get long-click listeners.
     */
    public static void showFilterPopup(final Activity context, View anchorView, int selectedPopupType) {
        // Initialize a new instance of popup window
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow = new PopupWindow(context);
        // Inflate the custom layout/view
        RelativeLayout mainLayout = (RelativeLayout) context.findViewById(R.id.layout_dropdown_filter_doc_sgn);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // Inflate a layout resource and return the view hierarchy contents
        View layout = inflater.inflate(R.layout.layout_drop_down_filter_doc_sign,
                mainLayout, false);
        popupWindow.setContentView(layout);
        // Set content width and height
        popupWindow.setFocusable(true);
        // FILL_PARENT makes the popup as wide as the window allows, while WRAP_CONTENT sizes its
        // height to the rows. These layout modes take precedence over any explicit width and
        // height set on the popup.
        popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Set the background drawable to popup window
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Offsets are in pixels: 5 to the right of and 5 below the anchor's bottom-left corner.
        // Being focusable and having a non-null background lets an outside touch or the back key
        // close the popup.
        popupWindow.showAsDropDown(anchorView, 5, 5);
        // The rows are looked up in the inflated content view, not in the activity, because the
        // popup's views live in their own window.
        LinearLayout layoutAll = layout.findViewById(R.id.layout_filAll);
        // Long presses on the three rows do nothing.
        layoutAll.setOnLongClickListener(new NoopLongClickListener());
        LinearLayout layoutVof = layout.findViewById(R.id.layout_filVof);
        layoutVof.setOnLongClickListener(new NoopLongClickListener());
        LinearLayout layoutKTTS = layout.findViewById(R.id.layout_filKTTS);
        layoutKTTS.setOnLongClickListener(new NoopLongClickListener());
    }

    /**
     * Does nothing until one of the dialog methods has run at least once.
     */
    public static void dismissDialog(){
        if(null != dialog){
            dialog.dismiss();
        }
    }

    /**
     * Hides the check icons before dismissing the dialog. It expects showDocFilterDialog to have
     * assigned imgAll, imgKtts and imgVof, because the other dialog methods never set those
     * fields.
     */
    public static void hideFilterDialog() {
        if(null != dialog){
            imgAll.setVisibility(View.INVISIBLE);
            imgKtts.setVisibility(View.INVISIBLE);
            imgVof.setVisibility(View.INVISIBLE);
            dialog.dismiss();
        }
    }

    /**
     * Reuses the type-filter layout but shows only its status section, so one layout resource
     * serves both this method and showDocFilterDialog.
     */
    public static void showDocStatusDialog(Activity context, int docStatus, final View.OnClickListener callback) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.layout_drop_down_filter_doc_sign, null);
        promptsView.findViewById(R.id.layout_gv_type_select).setVisibility(View.GONE);
        promptsView.findViewById(R.id.lnDocStatus).setVisibility(View.VISIBLE);

        // Overwrites the shared dialog field, so dismissDialog will now close this dialog.
        dialog = new Dialog(context, R.style.MyDialogTheme);
        // Window features must be requested before setContentView, so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);
        ImageView imgWaitEnact = promptsView.findViewById(R.id.imgWaitEnact);
        ImageView imgEnacted = promptsView.findViewById(R.id.imgEnacted);
        ImageView imgCancelEnact = promptsView.findViewById(R.id.imgCancelEnact);
        LinearLayout lnWaitEnact = promptsView.findViewById(R.id.lnWaitEnact);
        LinearLayout lnEnacted = promptsView.findViewById(R.id.lnEnacted);
        LinearLayout lnCancelEnact = promptsView.findViewById(R.id.lnCancelEnact);
        // A single callback serves all three rows. It receives the clicked row's view and can tell
        // the rows apart by view id.
        lnWaitEnact.setOnClickListener(callback);
        lnEnacted.setOnClickListener(callback);
        lnCancelEnact.setOnClickListener(callback);

        // The icons are forced visible whatever the layout's default, because a later
        // hideFilterDialog call on the same layout sets icons invisible.
        imgWaitEnact.setVisibility(View.VISIBLE);
        imgEnacted.setVisibility(View.VISIBLE);
        imgCancelEnact.setVisibility(View.VISIBLE);

        // Every icon starts unchecked, so at most one shows the check once the switch below has
        // run.
        imgWaitEnact.setImageResource(R.drawable.ic_uncheck);
        imgEnacted.setImageResource(R.drawable.ic_uncheck);
        imgCancelEnact.setImageResource(R.drawable.ic_uncheck);

        // docStatus 3 checks imgWaitEnact, 4 checks imgEnacted and 27 checks imgCancelEnact. For
        // example, 4 leaves the first and third rows unchecked, and any other value leaves all
        // three unchecked.
        switch (docStatus){
            // The checked drawable comes from the com.artifex.mupdfdemo resource class, while the
            // unchecked drawable comes from the app's own R.
            case 3: imgWaitEnact.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);break;
            case 4: imgEnacted.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check); break;
            case 27: imgCancelEnact.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check); break;
        }
        // Cancelable means the back key or a touch outside the dialog closes it without calling
        // the callback.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows the type section of the layout and keeps its three icons in the static fields, so that
     * hideFilterDialog can hide them later.
     */
    public static void showDocFilterDialog(Activity context, int selectedPopupType, final View.OnClickListener callback) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.layout_drop_down_filter_doc_sign, null);
        promptsView.findViewById(R.id.layout_gv_type_select).setVisibility(View.VISIBLE);
        promptsView.findViewById(R.id.lnDocStatus).setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);
        imgAll = promptsView.findViewById(R.id.img_filAll);
        imgKtts = promptsView.findViewById(R.id.img_filKTTS);
        imgVof = promptsView.findViewById(R.id.img_filVof);
        LinearLayout layoutAll = promptsView.findViewById(R.id.layout_filAll);
        LinearLayout layoutKTTS = promptsView.findViewById(R.id.layout_filKTTS);
        LinearLayout layoutVof = promptsView.findViewById(R.id.layout_filVof);
        layoutAll.setOnClickListener(callback);
        layoutKTTS.setOnClickListener(callback);
        layoutVof.setOnClickListener(callback);
        imgAll.setVisibility(View.VISIBLE);
        imgKtts.setVisibility(View.VISIBLE);
        imgVof.setVisibility(View.VISIBLE);
        imgAll.setImageResource(R.drawable.ic_uncheck);
        imgKtts.setImageResource(R.drawable.ic_uncheck);
        imgVof.setImageResource(R.drawable.ic_uncheck);

        // -1 checks imgAll, 0 checks imgVof and 1 checks imgKtts. Each value's row is fixed by
        // view id, not by the order in which the listeners were wired; any other value leaves all
        // three unchecked.
        switch (selectedPopupType){
            case -1:
                imgAll.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
            case 0:
                imgVof.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
            case 1:
                imgKtts.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
        }
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The eight icon locals, imgAll included, shadow the static fields, so hideFilterDialog never
     * touches this dialog's icons.
     */
    public static void showProcessFilterDialog(Activity context, String docGroup, final View.OnClickListener callback) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.drop_down_filter_process, null);

        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);
        ImageView imgAll = promptsView.findViewById(R.id.img_all);
        ImageView imgWaiting = promptsView.findViewById(R.id.img_waiting);
        ImageView imgRead = promptsView.findViewById(R.id.img_processing);
        ImageView imgSigned = promptsView.findViewById(R.id.img_signed);
        ImageView imgRejected = promptsView.findViewById(R.id.img_rejected);
        ImageView imgEnacted = promptsView.findViewById(R.id.img_enacted);
        ImageView imgRejectedEnact = promptsView.findViewById(R.id.img_reject_enact);
        ImageView imgRejectedSign = promptsView.findViewById(R.id.img_reject_sign);
        LinearLayout layoutAll = promptsView.findViewById(R.id.layout_all_process);
        LinearLayout layoutWaiting = promptsView.findViewById(R.id.layout_waiting);
        LinearLayout layoutRead = promptsView.findViewById(R.id.layout_processing);
        LinearLayout layoutSigned = promptsView.findViewById(R.id.layout_signed);
        LinearLayout layoutRejected = promptsView.findViewById(R.id.layout_rejected);
        LinearLayout layoutEnacted = promptsView.findViewById(R.id.layout_enacted);
        LinearLayout layoutRejectedEnact = promptsView.findViewById(R.id.layout_reject_enact);
        LinearLayout layoutRejectedSign = promptsView.findViewById(R.id.layout_reject_sign);
        layoutAll.setOnClickListener(callback);
        layoutWaiting.setOnClickListener(callback);
        layoutRead.setOnClickListener(callback);
        layoutSigned.setOnClickListener(callback);
        layoutRejected.setOnClickListener(callback);
        layoutEnacted.setOnClickListener(callback);
        layoutRejectedEnact.setOnClickListener(callback);
        layoutRejectedSign.setOnClickListener(callback);


        imgAll.setVisibility(View.VISIBLE);
        imgWaiting.setVisibility(View.VISIBLE);
        imgRead.setVisibility(View.VISIBLE);
        imgSigned.setVisibility(View.VISIBLE);
        imgRejected.setVisibility(View.VISIBLE);
        imgEnacted.setVisibility(View.VISIBLE);
        imgRejectedEnact.setVisibility(View.VISIBLE);
        imgRejectedSign.setVisibility(View.VISIBLE);

        imgWaiting.setImageResource(R.drawable.ic_uncheck);
        imgRead.setImageResource(R.drawable.ic_uncheck);
        imgAll.setImageResource(R.drawable.ic_uncheck);
        imgSigned.setImageResource(R.drawable.ic_uncheck);
        imgRejected.setImageResource(R.drawable.ic_uncheck);
        imgEnacted.setImageResource(R.drawable.ic_uncheck);
        imgRejectedEnact.setImageResource(R.drawable.ic_uncheck);
        imgRejectedSign.setImageResource(R.drawable.ic_uncheck);

        // A switch on a String matches by equals, and a null docGroup throws NullPointerException
        // here. "2" maps to imgRejected and "3" to imgSigned, and a value outside the eight cases
        // leaves every row unchecked.
        switch (docGroup){
            case "0":
                // Loads the check drawable through the activity's resources and sets it as a
                // drawable, which shows the same icon that setImageResource would.
                imgWaiting.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "1":
                imgRead.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "3":
                imgSigned.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "2":
                imgRejected.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "4":
                imgEnacted.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            // An empty docGroup checks the imgAll row.
            case "":
                imgAll.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "27":
                imgRejectedEnact.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
            case "6":
                imgRejectedSign.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                break;
        }
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Same pattern as the other dialogs, with three rows; imgAll here is again a local that
     * shadows the static field.
     */
    public static void showReceiveToKnowDialog(Activity context, int filterType, final View.OnClickListener callback) {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.drop_down_filter_receive_to_know, null);

        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptsView);
        ImageView imgUnView = promptsView.findViewById(R.id.img_unview);
        ImageView imgView = promptsView.findViewById(R.id.img_imgViewed);
        ImageView imgAll = promptsView.findViewById(R.id.img_all);
        LinearLayout layoutUnView = promptsView.findViewById(R.id.layout_unview);
        LinearLayout layoutView = promptsView.findViewById(R.id.layout_viewed);
        LinearLayout layoutAll = promptsView.findViewById(R.id.layout_all);
        layoutUnView.setOnClickListener(callback);
        layoutView.setOnClickListener(callback);
        layoutAll.setOnClickListener(callback);

        imgUnView.setVisibility(View.VISIBLE);
        imgView.setVisibility(View.VISIBLE);
        imgAll.setVisibility(View.VISIBLE);

        imgUnView.setImageResource(R.drawable.ic_uncheck);
        imgView.setImageResource(R.drawable.ic_uncheck);
        imgAll.setImageResource(R.drawable.ic_uncheck);

        // 80 checks imgUnView, 81 checks imgView and 89 checks imgAll. Any other filterType leaves
        // all three unchecked.
        switch (filterType){
            case 80:
                imgUnView.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
            case 81:
                imgView.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
            case 89:
                imgAll.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                break;
        }
        dialog.setCancelable(true);
        dialog.show();
    }
}
