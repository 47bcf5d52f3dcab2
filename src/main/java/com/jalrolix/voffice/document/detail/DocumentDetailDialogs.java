/*
 * Builds, sizes and shows modal dialogs with details of a document record, a signer, a group, a
 * recipient, a show-more comment message or a group's member list, plus a selectable follower list
 * popup. Each static show method inflates a layout, fills its text views with HTML-formatted
 * string resources and stores the new dialog in the shared static detailDialog. The instance
 * method showFollowerPopup stores its dialog in popupDialog and hands this instance to the
 * listener classes it wires up. dismissDialog, resizeDialog and setDialogLayout later act on
 * whichever dialog those static fields last held.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltania.model.EnforcementRecord;
import com.cydanix.picker.LogoutPopup;
import com.jalrolix.voffice.flc.R;

import java.util.List;

/**
 * Static fields are shared by every caller, so opening any static dialog replaces the reference to
 * the previous one. The instance fields belong to one follower popup and are set by
 * showFollowerPopup.
 */
public class DocumentDetailDialogs {
    /**
     * Holds the dialog from the latest showFollowerPopup call; dismissDialog and resizeDialog use
     * it and do nothing while it is null.
     */
    public static Dialog popupDialog;
    /**
     * Each static show method overwrites this with its new dialog, and setDialogLayout resizes
     * whichever one is held.
     */
    public static Dialog detailDialog;
    /**
     * Holds the activity from the most recent show call that sets it. showSignDialog and
     * showUserReceiverDialog read string resources through it, and showFollowerPopup inflates its
     * layout and builds its adapter with it.
     */
    static Activity activity;
    EditText commentInput;
    TextView titleText;
    Button closeButton;
    ImageView backButton;
    Button recoverButton;
    View lineView;
    /**
     * Public and static, so code outside showUserSendGroupDialog can reach these two views; each
     * call rebinds them to the views of the newest member dialog.
     */
    public static ProgressBar loadingProgress;
    public static TextView noUserText;
    ListView userListView;
    ImageView selectAllImage;
    RecipientListAdapter userAdapter;
    ItemSelectionCallback detailListener;
    LogoutPopup dataSource;
    Button sendButton;
    public boolean isExpanded = false;
    boolean isLoaded = false;
    View.OnClickListener itemClickListener = new DialogConfirmListener(this);
    EditText searchInput;

    /**
     * Only popupDialog is dismissed; a dialog held in detailDialog stays open.
     */
    public static void dismissDialog() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Keeps the popup at 90 percent of the display in both directions, e.g. 1080x1920 pixels gives
     * 972x1728. Multiplying before dividing keeps integer precision, since 1080 / 100 * 90 would
     * give 900.
     */
    public static void resizeDialog(Context context) {
        if (popupDialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels * 90 / 100;
            int height = dm.heightPixels * 90 / 100;
            popupDialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * isMinimized drops the height from 90 to 50 percent while the width stays at 90 percent; for
     * a 1080x1920 display that is 972x960 instead of 972x1728. The sizes are computed even when
     * detailDialog is null, and then nothing is applied.
     */
    public static void setDialogLayout(Context context, boolean isMinimized) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width;
        int height;

        if (!isMinimized) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = (dm.heightPixels * 50) / 100;
        }

        if (detailDialog != null) {
            detailDialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Shows one record's details in the shared detail layout. The header template depends on
     * isClosed, and tapping the header runs an OpenAttachmentListener2 for the record.
     * getStartDate, and with hasComment also getLatitude, must be non-null because contains is
     * called on them. Unlike the other static show methods, this one does not update the static
     * activity field and sets the window size before show.
     */
    public static void showDetailDialog(
        Activity activity,
        EnforcementRecord record,
        boolean hasComment
    ) {
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_detail_item_ds_ky, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        TextView detailText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name);
        TextView headerText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name_top);
        detailText.setTypeface(null, Typeface.NORMAL);
        String leaderName = record.getStartDate();
        // Html.fromHtml treats a newline as ordinary whitespace, so each newline becomes <br> to
        // keep the line breaks.
        if (leaderName.contains("\n")) {
            leaderName = leaderName.replace("\n", "<br>");
        }
        headerText.setText(Html.fromHtml(record.isClosed() ?
            activity.getResources().getString(R.string.info_document_receiveToKnow_detail_dialog_chidao_top, record.getTargetName()) :
            activity.getResources().getString(R.string.info_document_sing_detail_dialog_chidao_top, record.getTargetName())));
        headerText.setOnClickListener(new OpenAttachmentListener2(activity, record));
        // Stays empty unless a closed record's enforcement unit is "0", which gives the un_view
        // label, or "4", which gives the viewed label.
        String statusText = "";
        if (hasComment) {
            String comment = record.getLatitude();
            if (comment.contains("\n")) {
                comment = comment.replace("\n", "<br>");
            }
            // The body text is set up to three times and the last applicable template wins: closed
            // beats sent, and sent beats the plain comment template. A record that is both sent
            // and closed therefore shows the receive-to-know text.
            detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog_chidao,
                record.getReportDate(), record.getStatus(), record.getCategory(), leaderName, record.getCommanderName(), comment)));
            if (record.isSent()) {
                detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog_chidaokynhay,
                    record.getReportDate(), record.getStatus(), record.getCategory(), leaderName, record.getCommanderName(), comment)));
            }
            if (record.isClosed()) {
                if (record.getEnforcementUnit().equals("0")) {
                    statusText = activity.getResources().getString(R.string.un_view);
                } else if (record.getEnforcementUnit().equals("4")) {
                    statusText = activity.getResources().getString(R.string.viewed);
                }
                // This template takes only getReportDate, the view label, getCategory and
                // leaderName, so a closed record's status, commander name and comment are not
                // shown.
                detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog_receiveToKnow,
                    record.getReportDate(), statusText, record.getCategory(), leaderName)));
            }
        } else {
            // Without comments the same precedence applies; the sent template still takes six
            // arguments, so an empty string fills the comment slot.
            detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog,
                record.getReportDate(), record.getStatus(), record.getCategory(), leaderName)));
            if (record.isSent()) {
                detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog_chidaokynhay,
                    record.getReportDate(), record.getStatus(), record.getCategory(), leaderName, record.getCommanderName(), "")));
            }
            if (record.isClosed()) {
                if (record.getEnforcementUnit().equals("0")) {
                    statusText = activity.getResources().getString(R.string.un_view);
                } else if (record.getEnforcementUnit().equals("4")) {
                    statusText = activity.getResources().getString(R.string.viewed);
                }
                detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog_receiveToKnow,
                    record.getReportDate(), statusText, record.getCategory(), leaderName)));
            }
        }
        // A portrait screen (width below height) gets a window of 90 percent width by 50 percent
        // height, and a landscape screen 90 by 90; e.g. a 1080x1920 portrait display gives
        // 972x960.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
        detailDialog.show();
    }

    /**
     * Shows a sender line on top, which gets a CopyClickListener for the same data, and the title,
     * status label, receiver and signer list below. The static activity is set first because the
     * status lookup reads resources through it. getDocNumber and getSigner must be non-null.
     */
    public static void showSignDialog(Activity activity, SignDetailInfo data) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_detail_item_ds_ky, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        TextView signText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name);
        signText.setTypeface(null, Typeface.NORMAL);
        TextView senderText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name_top);
        senderText.setTypeface(null, Typeface.NORMAL);
        // Map the sign status code to its label; unknown codes show no label
        String statusText = "";
        // Several codes share a label: "0", "3" and "5" all show unsigned, and "4" and "43" both
        // show signed; e.g. "42" gives the initial-signed label.
        if (data.getDocNumber().equalsIgnoreCase("0")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (data.getDocNumber().equalsIgnoreCase("1")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_secretary_refuse);
        } else if (data.getDocNumber().equalsIgnoreCase("2")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_refused);
        } else if (data.getDocNumber().equalsIgnoreCase("3")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (data.getDocNumber().equalsIgnoreCase("4")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_signed);
        } else if (data.getDocNumber().equalsIgnoreCase("5")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (data.getDocNumber().equalsIgnoreCase("43")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_signed);
        } else if (data.getDocNumber().equalsIgnoreCase("42")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_initial_signed);
        } else if (data.getDocNumber().equalsIgnoreCase("41")) {
            statusText = DocumentDetailDialogs.activity.getResources().getString(R.string.sign_status_reviewed);
        }
        senderText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_detail1_user_send,
            data.getSender())));
        senderText.setOnClickListener(new CopyClickListener(data));
        String signerList = data.getSigner();
        // Uses the same newline-to-<br> conversion as showDetailDialog, so a signer list keeps one
        // signer per line.
        if (signerList.contains("\n")) {
            signerList = signerList.replace("\n", "<br>");
        }
        signText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_sing_detail_dialog,
            data.getTitle(), statusText, data.getReceiver(), signerList)));
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows a group's name, email and comment under the info_send title; the comment must be
     * non-null since contains is called on it. Sizing follows the same portrait/landscape rule as
     * showDetailDialog.
     */
    public static void showGroupDialog(Activity activity, Recipient group) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_detail_item_ds_ky, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        // The layout's title view is overwritten here, while its top line is left as inflated.
        TextView titleText = dialogView.findViewById(R.id.textView1);
        titleText.setText(activity.getResources().getString(R.string.info_send));
        TextView detailText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name);
        detailText.setTypeface(null, Typeface.NORMAL);
        String comment = group.getComment();
        if (comment.contains("\n")) {
            comment = comment.replace("\n", "<br>");
        }
        detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_group,
            group.getName(), group.getEmail(), comment)));
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows a recipient with the full name on top; tapping the name runs a ContactClickListener
     * for that recipient. hasComment is a boxed Boolean that is unboxed in the if, so passing null
     * throws NullPointerException.
     */
    public static void showUserReceiverDialog(
        Activity activity,
        RecipientItem recipient,
        Boolean hasComment
    ) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_detail_item_ds_ky, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        TextView titleText = dialogView.findViewById(R.id.textView1);
        titleText.setText(activity.getResources().getString(R.string.info_send));
        TextView detailText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name);
        detailText.setTypeface(null, Typeface.NORMAL);
        TextView headerText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name_top);
        headerText.setTypeface(null, Typeface.NORMAL);
        String comment = recipient.getComment();
        String noComment = DocumentDetailDialogs.activity.getResources().getString(R.string.no_comment);
        // Unlike the other methods, a null comment is tolerated: null or empty becomes the
        // no_comment text, while "a\nb" shows as two lines. Replacing newlines never empties a
        // non-empty string, so the order of these two checks does not change the result.
        if (comment != null && comment.contains("\n")) {
            comment = comment.replace("\n", "<br>");
        }
        if (comment == null || comment.length() == 0) {
            comment = noComment;
        }
        headerText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_user_receiver_top,
            recipient.getFullName())));
        if (hasComment) {
            detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_user_receiver,
                recipient.getTitle(), recipient.getDepartment(), comment)));
        } else {
            // Without comments, the info_document_user2 template gets the title and department;
            // showUserDialog fills the same template with the full name and title instead.
            detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_user2,
                recipient.getTitle(), recipient.getDepartment())));
        }
        headerText.setOnClickListener(new ContactClickListener(recipient));
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows only the recipient's full name and title; no header text, title override or click
     * handler is set.
     */
    public static void showUserDialog(Activity activity, RecipientItem recipient) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_detail_item_ds_ky, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        TextView detailText = dialogView.findViewById(R.id.tv_detail_item_ds_ky_name);
        detailText.setTypeface(null, Typeface.NORMAL);
        detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_user2,
            recipient.getFullName(), recipient.getTitle())));
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows the show-more text built from number in its own layout. The title is upper-cased with
     * the device's default locale.
     */
    public static void showMoreCommentDialog(
        Activity activity,
        String number,
        String title
    ) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_show_more_comment, null);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        TextView detailText = dialogView.findViewById(R.id.tv_show_more);
        detailText.setTypeface(null, Typeface.NORMAL);
        detailText.setText(Html.fromHtml(activity.getResources().getString(R.string.document_comment_show_more, number)));
        TextView titleText = dialogView.findViewById(R.id.tv_title_dialog_list_user);
        titleText.setText(title.toUpperCase());
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shows a list backed by the caller's adapter. The adapter is attached but not filled here,
     * and the dialog opens with the progress bar visible and the empty-group message hidden.
     */
    public static void showUserSendGroupDialog(
        Activity activity,
        UserSendAdapter2 adapter,
        String title
    ) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (display.getWidth() < display.getHeight()) {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 50 / 100;
        } else {
            width = dm.widthPixels * 90 / 100;
            height = dm.heightPixels * 90 / 100;
        }
        detailDialog = new Dialog(activity, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_dialog_user_send_group, null);
        TextView titleText = dialogView.findViewById(R.id.tv_title_dialog_list_user);
        titleText.setText(title.toUpperCase());
        loadingProgress = dialogView.findViewById(R.id.pr_loaddingUserInGroup);
        loadingProgress.setVisibility(View.VISIBLE);
        noUserText = dialogView.findViewById(R.id.no_user_in_group);
        noUserText.setVisibility(View.GONE);
        detailDialog.setContentView(dialogView);
        detailDialog.setCancelable(true);
        // This is a local variable, not the instance field of the same name, since this method is
        // static.
        ListView userListView = dialogView.findViewById(R.id.lv_userSend_in_Group);
        userListView.setAdapter(adapter);
        detailDialog.show();
        detailDialog.getWindow().setLayout(width, height);
        detailDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Opens the follower popup at 90 percent of the display in both directions, regardless of
     * orientation, matching resizeDialog. Recipients are shown through a new RecipientListAdapter
     * built with mode and searchText. The listeners created here receive this instance and, where
     * passed, the same recipients list. This method must run before setTitle, which uses the
     * titleText it assigns.
     */
    public void showFollowerPopup(
        Activity activity,
        List<RecipientItem> recipients,
        String title,
        int mode,
        String searchText,
        boolean hasSelection
    ) {
        DocumentDetailDialogs.activity = activity;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels * 90 / 100;
        int height = dm.heightPixels * 90 / 100;
        View dialogView = LayoutInflater.from(DocumentDetailDialogs.activity).inflate(R.layout.document_popup_listuserfolowrec, null);
        popupDialog = new Dialog(DocumentDetailDialogs.activity, R.style.MyDialogTheme);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        popupDialog.show();
        popupDialog.getWindow().setLayout(width, height);
        popupDialog.getWindow().setGravity(Gravity.CENTER);
        userListView = dialogView.findViewById(R.id.lv_listuser);
        closeButton = dialogView.findViewById(R.id.popupdocumentuserfolow_btn_close);
        closeButton.setOnClickListener(new DialogInfoListener(this));
        recoverButton = dialogView.findViewById(R.id.btRecover);
        lineView = dialogView.findViewById(R.id.viewLineAction);
        selectAllImage = dialogView.findViewById(R.id.imgSelectAll);
        userAdapter = new RecipientListAdapter(recipients, DocumentDetailDialogs.activity, mode, searchText, false, false);
        // hasSelection toggles the recover button, its divider line, the select-all icon and the
        // adapter's selectable mode together. Only in the selectable case does the adapter get a
        // SelectAllStateListener.
        if (hasSelection) {
            recoverButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            userAdapter.setSelectable(true);
            selectAllImage.setVisibility(View.VISIBLE);
            userAdapter.setSelectionListener(new SelectAllStateListener(this, recipients));
        } else {
            recoverButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            userAdapter.setSelectable(false);
            selectAllImage.setVisibility(View.GONE);
        }
        userListView.setAdapter(userAdapter);
        // Mode 0 leaves rows without an item click handler; any other mode sends row taps to a
        // DialogItemClickListener with the recipients list.
        if (mode != 0) {
            userListView.setOnItemClickListener(new DialogItemClickListener(this, recipients));
        }
        backButton = dialogView.findViewById(R.id.ic_back);
        backButton.setOnClickListener(new DialogActionClickListener(this));
        titleText = dialogView.findViewById(R.id.title_popup);
        titleText.setText(title);
        // The select-all and recover listeners are attached even when hasSelection has hidden
        // those views.
        selectAllImage.setOnClickListener(new SelectAllToggleListener(this));
        recoverButton.setOnClickListener(new RecoverClickListener(this));
    }

    /**
     * Replaces any earlier callback. The value is kept on this instance, which the popup's
     * listeners receive.
     */
    public void setDetailListener(ItemSelectionCallback listener) {
        detailListener = listener;
    }

    /**
     * Throws NullPointerException if showFollowerPopup has not yet run on this instance, since
     * titleText is assigned there.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }
}
