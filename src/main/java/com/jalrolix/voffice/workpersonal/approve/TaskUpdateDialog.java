/*
 * Builds and shows a modal dialog for updating a personal task: a free-text result, a process
 * value, a two-choice status and a six-level mark. show() must run first, since it loads the label
 * arrays, inflates the layout, sizes the window and wires every control; close(), resizeDialog()
 * and hideKeyboard() all read state it sets. Tapping the status or mark icon rebuilds the matching
 * action sheet from currentStatus or currentMark, so the checked row follows the latest choice.
 * The helper listener classes each receive this instance and reach its package-private fields.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.workpersonal.detail.ProcessCallback;
import com.jalrolix.voffice.workpersonal.detail.TaskDetailData;

public class TaskUpdateDialog implements View.OnClickListener {
    /**
     * Mark labels loaded in show(). Entry i labels rating code i + 1, so buildMarkMenu reads at
     * least six entries.
     */
    String[] markWords;
    /**
     * Status labels loaded in show(). Only entry 2 (for code 2) and entry 5 (for code 3) are used
     * here.
     */
    String[] statusWords;
    private Activity activity;
    Dialog dialog;
    private int screenWidth;
    private int screenHeight;
    private ScrollView scrollView;
    private View contentView;
    TextView resultText,statusText,markText;
    ListenerEditText resultEdit;
    ListenerEditText processEdit;
    /**
     * Zero-based mark as passed to show(); currentMark holds the same choice as a one-based rating
     * code.
     */
    int markIndex;
    TaskDetailData taskDetail;
    ProcessCallback updateListener;
    /**
     * Replaced by a fresh sheet on each icon tap, so both are null until the first tap.
     */
    ActionSheetDialog statusPopup,markPopup;
    private TextView titleText,cancelButton,selectButton;
    private ImageView statusIcon,markIcon;

    /**
     * Status codes, also used as the action ids of the status sheet items; show() overwrites the
     * default from the task detail.
     */
    private final int statusCodeInProgress=2;
    private final int statusCodeComplete=3;
    int currentStatus=statusCodeInProgress;

    /**
     * Rating codes 1 to 6 serve as the action ids of the mark sheet items; show() resets
     * currentMark to priority plus one.
     */
    private final int ratingCode1=1;
    private final int ratingCode2=2;
    private final int ratingCode3=3;
    private final int ratingCode4=4;
    private final int ratingCode5=5;
    private final int ratingCode6=6;
    int currentMark=ratingCode3;

    /**
     * Creates a new six-row mark sheet, each row with an action id equal to its rating code and
     * the label markWords[code - 1]. Only the row matching currentMark gets the check icon, taken
     * from the com.artifex.mupdfdemo resources; the others get the app's unchecked icon. For
     * example, show() with priority 2 sets currentMark to 3, so the third row is checked.
     * ResultSelectListener receives this instance to handle the pick.
     */
    private void buildMarkMenu() {
        ActionSheetItem itemSubMenu1;
        if (currentMark == ratingCode1) {
            itemSubMenu1 = new ActionSheetItem(ratingCode1, TaskUpdateDialog.this.markWords[0], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu1 = new ActionSheetItem(ratingCode1, TaskUpdateDialog.this.markWords[0], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ActionSheetItem itemSubMenu2;
        if (currentMark == ratingCode2) {
            itemSubMenu2 = new ActionSheetItem(ratingCode2, TaskUpdateDialog.this.markWords[1], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu2 = new ActionSheetItem(ratingCode2, TaskUpdateDialog.this.markWords[1], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ActionSheetItem itemSubMenu3;
        if (currentMark == ratingCode3) {
            itemSubMenu3 = new ActionSheetItem(ratingCode3, TaskUpdateDialog.this.markWords[2], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu3 = new ActionSheetItem(ratingCode3, TaskUpdateDialog.this.markWords[2], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ActionSheetItem itemSubMenu4;
        if (currentMark == ratingCode4) {
            itemSubMenu4 = new ActionSheetItem(ratingCode4, TaskUpdateDialog.this.markWords[3], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu4 = new ActionSheetItem(ratingCode4, TaskUpdateDialog.this.markWords[3], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ActionSheetItem itemSubMenu5;
        if (currentMark == ratingCode5) {
            itemSubMenu5 = new ActionSheetItem(ratingCode5, TaskUpdateDialog.this.markWords[4], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu5 = new ActionSheetItem(ratingCode5, TaskUpdateDialog.this.markWords[4], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ActionSheetItem itemSubMenu6;
        if (currentMark == ratingCode6) {
            itemSubMenu6 = new ActionSheetItem(ratingCode6, TaskUpdateDialog.this.markWords[5], this.activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu6 = new ActionSheetItem(ratingCode6, TaskUpdateDialog.this.markWords[5], this.activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }

        markPopup = new ActionSheetDialog(activity, 1, true);

        markPopup.addItemTall(itemSubMenu1, true);
        markPopup.addItemTall(itemSubMenu2, true);
        markPopup.addItemTall(itemSubMenu3, true);
        markPopup.addItemTall(itemSubMenu4, true);
        markPopup.addItemTall(itemSubMenu5, true);
        markPopup.addItemTall(itemSubMenu6, true);
        markPopup.setListener(new ResultSelectListener(this));
    }

    /**
     * Same pattern with two rows: code 2 labelled statusWords[2] and code 3 labelled
     * statusWords[5], with the check on the row matching currentStatus; ProcessSelectListener
     * handles the pick.
     */
    private void buildStatusMenu() {
        ActionSheetItem itemSubMenu1;
        if (currentStatus == statusCodeInProgress) {
            itemSubMenu1 = new ActionSheetItem(statusCodeInProgress, statusWords[2],
                    activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu1 = new ActionSheetItem(statusCodeInProgress, statusWords[2],
                    activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }
        ActionSheetItem itemSubMenu2;
        if (currentStatus == statusCodeComplete) {
            itemSubMenu2 = new ActionSheetItem(statusCodeComplete, statusWords[5],
                    activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            itemSubMenu2 = new ActionSheetItem(statusCodeComplete, statusWords[5],
                    activity.getResources().getDrawable(R.drawable.ic_uncheck));
        }
        statusPopup = new ActionSheetDialog(activity, 1, true);
        statusPopup.addItemTall(itemSubMenu1, true);
        statusPopup.addItemTall(itemSubMenu2, true);
        statusPopup.setListener(new ProcessSelectListener(this));
    }

    /**
     * Only the status and mark icons register this listener. Each tap rebuilds its sheet before
     * showing it anchored to the tapped icon with the given offset, so the check mark reflects the
     * last selection.
     */
    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.img_choose_status_persion) {
            buildStatusMenu();
            if (statusPopup == null) {
                return;
            }
            statusPopup.showAsDropDownAt(v, Boolean.valueOf(true), -250);
        } else if (viewID == R.id.img_choose_danh_gia_persion) {
            buildMarkMenu();
            if (markPopup == null) {
                return;
            }
            markPopup.showAsDropDownAt(v, Boolean.valueOf(true), -215);
        }
    }

    /**
     * Needs show() to have run first; before that, dialog is null and this call throws.
     */
    public void close() {
        dialog.dismiss();
    }

    /**
     * priority is a zero-based mark index and is read directly as markWords[priority], so it must
     * be a valid index there. The activity and label arrays are stored before any view is built,
     * because the texts set below come from them.
     */
    public void show(Activity activity, ProcessCallback listener, TaskDetailData taskDetail, int priority) {
        this.updateListener = listener;
        this.taskDetail = taskDetail;
        this.markIndex = priority;
        this.currentMark = priority + 1;
        statusWords = activity.getResources().getStringArray(R.array.array_status_word);
        markWords = activity.getResources().getStringArray(R.array.menu_mark);
        this.activity = activity;
        DisplayMetrics dimens = this.activity.getResources().getDisplayMetrics();
        this.screenWidth = dimens.widthPixels;
        this.screenHeight = dimens.heightPixels;
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_task_persion_update, null);
        this.dialog = new Dialog(activity, R.style.MyDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(popupView);
        this.dialog.setCancelable(true);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        // Portrait gets 90% of the width and 60% of the height, landscape 50% and 90%, using
        // integer division; a 1080 x 1920 screen gives 972 x 1152.
        if (this.screenWidth < this.screenHeight) {
            this.dialog.getWindow().setLayout((this.screenWidth * 90) / 100, (this.screenHeight * 60) / 100);
        } else {
            this.dialog.getWindow().setLayout((this.screenWidth * 50) / 100, (this.screenHeight * 90) / 100);
        }
        LinearLayout mainLayout = (LinearLayout) popupView.findViewById(R.id.layout_filAll);
        // The outer layout gets KeyboardHideOnTouchListener, and the scroll view's whole subtree
        // gets KeyboardHideTouchListener through attachTouchListeners below.
        mainLayout.setOnTouchListener(new KeyboardHideOnTouchListener(this));
        titleText=((TextView) popupView.findViewById(R.id.tv_title));
        titleText.setText(activity.getResources().getString(R.string.str_task_persion_title_update_task));
        this.scrollView = (ScrollView) popupView.findViewById(R.id.my_sv_persion);
        attachTouchListeners(this.scrollView);
        this.contentView = popupView.findViewById(R.id.vg_persion);
        resultText=((TextView) popupView.findViewById(R.id.tv_result_daipart_assign_persion));
        // The label is the result string resource formatted with the literal "2000" and then
        // rendered as HTML.
        resultText.setText(Html.fromHtml(activity.getString(R.string.srt_task_result_update_task,
                "2000")));
        this.resultEdit = (ListenerEditText) popupView.findViewById(R.id.ed_result_daipart_assign_persion);
        this.resultEdit.addTextChangedListener(new RemainingCharWatcher(this, activity));
        this.processEdit = (ListenerEditText) popupView.findViewById(R.id.ed_process);
        // The process field starts with the task's getAssigneeId() value, and that same value
        // decides the initial status below.
        this.processEdit.setText(this.taskDetail.getAssigneeId());
        this.processEdit.addTextChangedListener(new NumberInputWatcher(this));
        this.statusText = (TextView) popupView.findViewById(R.id.tv_content_status_persion);
        // A value of exactly "100" selects code 3 with statusWords[5]; anything else selects code
        // 2 with statusWords[2]. A null value would throw at this equals call.
        if (this.taskDetail.getAssigneeId().equals("100")) {
            this.statusText.setText(this.statusWords[5]);
            this.currentStatus = 3;
        } else {
            this.statusText.setText(this.statusWords[2]);
            this.currentStatus = 2;
        }
        this.statusIcon = (ImageView) popupView.findViewById(R.id.img_choose_status_persion);
        this.statusIcon.setOnClickListener(this);
        this.markText = (TextView) popupView.findViewById(R.id.tv_content_danh_gia_persion);
        // Shows the label at markIndex, so the text agrees with the row the mark sheet checks.
        this.markText.setText(this.markWords[priority]);
        markIcon = (ImageView) popupView.findViewById(R.id.img_choose_danh_gia_persion);
        markIcon.setOnClickListener(this);
        cancelButton = (TextView) popupView.findViewById(R.id.popup_update_cancel);
        cancelButton.setOnClickListener(new CloseDialogClickListener(this));
        selectButton = (TextView) popupView.findViewById(R.id.popup_update_select);
        // The submit listener gets the callback and the activity directly, as well as this
        // instance.
        selectButton.setOnClickListener(new SubmitProcessClickListener(this, listener, activity));
        // Shown only after every view and listener is in place.
        this.dialog.show();
    }



    /**
     * Sets the content group to GONE, then hides the soft keyboard through the focused view's
     * window token. When nothing in the dialog has focus, only the visibility change happens.
     */
    public void hideKeyboard() {
        this.contentView.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = this.dialog.getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * Reapplies the same 90/60 portrait and 50/90 landscape sizing from the current display
     * metrics. It does nothing if the dialog was never built, but activity is read before that
     * check, so show() must still have run.
     */
    public void resizeDialog() {
        DisplayMetrics dimens = this.activity.getResources().getDisplayMetrics();
        if (this.dialog != null) {
            int width = dimens.widthPixels;
            int height = dimens.heightPixels;
            Window window = this.dialog.getWindow();
            if (width < height) {
                window.setLayout((dimens.widthPixels * 90) / 100, (dimens.heightPixels * 60) / 100);
            } else {
                window.setLayout((dimens.widthPixels * 50) / 100, (dimens.heightPixels * 90) / 100);
            }
        }
    }

    /**
     * Walks the view tree depth first and gives every view except EditText instances a
     * KeyboardHideTouchListener. Edit fields are skipped, but the children of every ViewGroup are
     * still visited.
     */
    public void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new KeyboardHideTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                attachTouchListeners(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
