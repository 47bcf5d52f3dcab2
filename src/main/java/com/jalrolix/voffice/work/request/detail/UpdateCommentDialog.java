/*
 * Builds and shows a centered dialog in which the user types an update comment of up to 2000
 * characters. show() must run first, because it stores the activity and creates the dialog that
 * dismiss, hideKeyboard and resizeDialog use. The cancel and submit buttons get separate listener
 * objects that reach back into the package-visible dialog and commentInput fields. Valid text ends
 * up in the caller's BaseDialogController. Width is 90% of the screen in portrait and 50% in
 * landscape, and resizeDialog re-applies that rule after the screen size changes.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.work.CharLimitWatcher;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.work.ListenerEditText;

public class UpdateCommentDialog implements View.OnClickListener {
    private TextView titleView, cancelButton, selectButton;
    /**
     * commentView, commentInput and dialog are package-visible so that the listener classes in
     * this package can read the text and close the dialog.
     */
    TextView commentView;
    ListenerEditText commentInput;
    private int screenWidth;
    private int screenHeight;
    Dialog dialog;
    private Activity activity;

    /**
     * Valid only after show() has created the dialog.
     */
    public void dismiss() {
        dialog.dismiss();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Stores the activity, sizes the window, wires up all views and listeners, then shows the
     * dialog. Each call builds a new Dialog and replaces the field.
     */
    public void show(final Activity activity, final BaseDialogController callback) {
        this.activity = activity;
        // set size dialog
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.layout_request_update_commant, null);

        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);

        dialog.getWindow().setGravity(Gravity.CENTER);
        // Integer math gives the width: a 1080x1920 portrait screen gets 1080*90/100 = 972 px, and
        // a 1920x1080 landscape screen gets 1920*50/100 = 960 px.
        if (screenWidth < screenHeight) {
            dialog.getWindow().setLayout((screenWidth * 90) / 100,
                    LayoutParams.WRAP_CONTENT);
        } else {
            dialog.getWindow().setLayout((screenWidth * 50) / 100,
                    LayoutParams.WRAP_CONTENT);
        }
        LinearLayout linearLayout = dialogView.findViewById(R.id.layout_filAll);
        // The root layout gets its touch handling from ActivityTouchListener, given this dialog.
        linearLayout.setOnTouchListener(new ActivityTouchListener(this));
        titleView = dialogView.findViewById(R.id.tv_title);
        titleView.setText(activity.getResources().getString(
                R.string.srt_title_request_update_commant));
        commentView = dialogView.findViewById(R.id.tv_comment_request_update);
        commentView.setText(Html.fromHtml(activity.getString(
                R.string.srt_request_update_comment, "2000")));
        commentInput = dialogView.findViewById(R.id.ed_comment_request_update);
        // The same format string and 2000 limit as the hint above, so the watcher's updates keep
        // the hint's wording.
        commentInput.addTextChangedListener(new CharLimitWatcher(commentView, R.string.srt_request_update_comment, 2000));
        cancelButton = dialogView.findViewById(R.id.popup_update_cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        selectButton = dialogView.findViewById(R.id.popup_update_select);
        selectButton.setOnClickListener(new CommentSubmitClickListener(this, callback, activity));
        dialog.show();

    }


    /**
     * Uses the dialog's focused view, because the keyboard belongs to the dialog window rather
     * than the activity. Without a focused view there is no token, and nothing is done.
     */
    public void hideKeyboard() {
        // Hide keyboard when you interacting with list view
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = dialog.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Applies the same 90%/50% rule as show(), using current display metrics rather than the
     * stored screen size, so it matches the screen after rotation. activity is read before the
     * dialog check, so this must be called only after show().
     */
    public void resizeDialog() {
        // set size dialog
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        if (dialog != null) {
            if (metrics.widthPixels < metrics.heightPixels) {
                dialog.getWindow().setLayout((metrics.widthPixels * 90) / 100,
                        LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout((metrics.widthPixels * 50) / 100,
                        LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Walks the view tree depth first from the given view, so one call on a root covers every
     * descendant.
     */
    public void setupTouchListeners(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new DocumentListData(this));
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }
}
