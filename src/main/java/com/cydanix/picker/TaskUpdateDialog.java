/*
 * Dialog for updating a task's status with result, offer and difficulty text, which passes the
 * entered values to a SubmitListener. show must run first: it stores the activity and callback,
 * inflates the layout, wires every view and listener and sets mode to MODE_RESULT, but it does not
 * display the dialog; showDialog does that. mode drives three things together: the check marks in
 * the status menu, which red labels updateErrorVisibility shows, and which fields onClick requires
 * before calling onSubmit. hideKeyboard and scrollToInput toggle the container view and the soft
 * keyboard around text entry.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

import com.app.core.listener.SubmitListener;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.work.ListenerEditText;

public class TaskUpdateDialog implements View.OnClickListener {
    private ScrollView scrollView;
    View container;
    /**
     * Labels from array_status_word; buildStatusMenu reads indexes 2, 5 and 7 and show reads index
     * 2, so the array needs at least eight entries.
     */
    String[] statusWords;

    /**
     * Mode values are also the status code sent to onSubmit as a string, e.g. MODE_OFFER sends
     * "5"; MODE_RESULT doubles as the statusWords index of the initial label.
     */
    private final int MODE_RESULT = 2;
    private final int MODE_OFFER = 5;
    private final int MODE_DIFFICULT = 3;

    // Lưu mode hiện tại
    int mode;

    TextView statusText;

    // Components
    private Dialog dialog;
    ActionSheetDialog statusMenu;

    // Result
    private ListenerEditText resultEdit;
    TextView resultText;
    private TextView resultErrorText;

    // Offer
    TextView offerText;
    private ListenerEditText offerEdit;
    private TextView offerErrorText;

    // Difficult
    TextView difficultText;
    private ListenerEditText difficultEdit;
    private TextView difficultErrorText;

    // Interface callback
    private SubmitListener submitCallback;
    Activity activity;

    // Size dialog
    private int screenWidth;
    private int screenHeight;

    // Khoi tao menu chon trang thai
    private void buildStatusMenu() {
        ActionSheetItem item1 = null;
        ActionSheetItem item2 = null;
        ActionSheetItem item3 = null;

        // The item matching mode gets the check drawable from the com.artifex.mupdfdemo R class
        // and the others get the app's uncheck drawable; labels come from statusWords 2, 7 and 5,
        // not from the mode values.
        if (mode == MODE_RESULT)
            item1 = new ActionSheetItem(MODE_RESULT, statusWords[2], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            item1 = new ActionSheetItem(MODE_RESULT, statusWords[2], activity.getResources().getDrawable(R.drawable.ic_uncheck));

        if (mode == MODE_OFFER)
            item2 = new ActionSheetItem(MODE_OFFER, statusWords[7], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            item2 = new ActionSheetItem(MODE_OFFER, statusWords[7], activity.getResources().getDrawable(R.drawable.ic_uncheck));

        if (mode == MODE_DIFFICULT)
            item3 = new ActionSheetItem(MODE_DIFFICULT, statusWords[5], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            item3 = new ActionSheetItem(MODE_DIFFICULT, statusWords[5], activity.getResources().getDrawable(R.drawable.ic_uncheck));

        // All three items share a single TypeSelectListener built with this dialog.
        statusMenu = new ActionSheetDialog(activity, 1, Boolean.TRUE);
        statusMenu.addItemTall(item1, Boolean.TRUE);
        statusMenu.addItemTall(item2, Boolean.TRUE);
        statusMenu.addItemTall(item3, Boolean.TRUE);
        statusMenu.setListener(new TypeSelectListener(this));
    }

    // Đổi dp sang px
    private int dpToPx(int dp)
    {
        // Converts using the current display density and truncates, e.g. 40 dp at density 2.0
        // gives 80 px and at 1.5 gives 60 px.
        Resources resources = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    // Hiện các nhãn đỏ theo trạng thái
    final void updateErrorVisibility() {
        // Mirrors the submit checks in onClick: result and difficult modes mark only the result
        // field, offer mode marks both the offer and difficult fields, and any other mode leaves
        // visibility unchanged.
        switch (mode) {
            case MODE_RESULT:
            case MODE_DIFFICULT:
                resultErrorText.setVisibility(View.VISIBLE);
                offerErrorText.setVisibility(View.GONE);
                difficultErrorText.setVisibility(View.GONE);
                break;

            case MODE_OFFER:
                resultErrorText.setVisibility(View.GONE);
                offerErrorText.setVisibility(View.VISIBLE);
                difficultErrorText.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Dóng dialog
    public void dismiss() {
        // Null until show has run.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Hien thi dialog
    public void show(Activity activity, String origin, SubmitListener submitCallback) {
        // Every later method except dismiss and updateDialogSize relies on the fields set here, so
        // show must come before showDialog, onClick, hideKeyboard, scrollToInput and
        // updateErrorVisibility.
        this.activity = activity;

        // Danh sach trang thai
        statusWords = activity.getResources().getStringArray(R.array.array_status_word);

        // Kich thuoc dialog
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Luu callback
        this.submitCallback = submitCallback;

        // Tao view
        LayoutInflater inf = LayoutInflater.from(this.activity);
        View content = inf.inflate(R.layout.layout_task_update_task_dipart_assign, null);

        dialog = new Dialog(this.activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(screenWidth, screenHeight);
        // The second setLayout replaces the full-screen size with 90%, e.g. 1080x1920 becomes
        // 972x1728.
        dialog.getWindow().setLayout(screenWidth * 90 / 100, screenHeight * 90 / 100);

        LinearLayout layout_all = (LinearLayout) content.findViewById(R.id.layout_filAll);
        // The root layout, and below it every non-EditText view inside the scroll view, gets a
        // TouchDismissListener built with this dialog.
        layout_all.setOnTouchListener(new TouchDismissListener(this));

        TextView textRemove = (TextView) content.findViewById(R.id.popup_update_cancel);
        TextView textSelect = (TextView) content.findViewById(R.id.popup_update_select);

        // Scroll view
        scrollView = (ScrollView) content.findViewById(R.id.my_sv);
        attachTouchListeners(scrollView);

        // Chon trang thai
        ImageView imgChooseStatus = (ImageView)content.findViewById(R.id.img_choose_status);
        imgChooseStatus.setOnClickListener(this);

        statusText = (TextView)content.findViewById(R.id.tv_content_status);
        container = content.findViewById(R.id.vg);

        // The initial label matches the MODE_RESULT set at the end of show.
        statusText.setText(statusWords[MODE_RESULT]);

        // Kết quả hoạt động
        resultEdit = (ListenerEditText)content.findViewById(R.id.ed_result_daipart_assign);
        resultEdit.setFocusableInTouchMode(true);
        resultText = (TextView)content.findViewById(R.id.tv_result_daipart_assign);
        resultErrorText = (TextView)content.findViewById(R.id.tv_result_daipart_assign_red);
        // Each counter label starts from its format string with "2000" filled in and is rendered
        // as HTML; the same resource id goes to that field's CharCountWatcher.
        String val = activity.getString(R.string.srt_task_result_update_task, "2000");
        resultText.setText(Html.fromHtml(val));
        resultEdit.addTextChangedListener(new CharCountWatcher(this, resultText, R.string.srt_task_result_update_task));
        resultEdit.setListener(new BackKeyListener(this));

        // Đề xuất
        offerEdit = (ListenerEditText)content.findViewById(R.id.ed_offer);
        offerEdit.setFocusableInTouchMode(true);
        offerText = (TextView)content.findViewById(R.id.tv_offer);
        offerErrorText = (TextView)content.findViewById(R.id.tv_offer_red);
        val = activity.getString(R.string.srt_task_proposals, "2000");
        offerText.setText(Html.fromHtml(val));
        offerEdit.addTextChangedListener(new CharCountWatcher(this, offerText, R.string.srt_task_proposals));
        offerEdit.setListener(new KeyBackListener(this));

        // Khó khăn vướng mắc
        difficultEdit = (ListenerEditText)content.findViewById(R.id.ed_difficult);
        difficultEdit.setFocusableInTouchMode(true);
        difficultText = (TextView)content.findViewById(R.id.tv_difficult);
        difficultErrorText = (TextView)content.findViewById(R.id.tv_difficult_red);
        val = activity.getString(R.string.srt_task_difficult, "2000");
        difficultText.setText(Html.fromHtml(val));
        difficultEdit.addTextChangedListener(new CharCountWatcher(this, difficultText, R.string.srt_task_difficult));
        difficultEdit.setListener(new KeyDismissListener(this));

        // Attach
        textSelect.setOnClickListener(this);
        textRemove.setOnClickListener(this);

        resultEdit.setFocusableInTouchMode(true);
        resultEdit.setFocusable(true);

        offerEdit.setFocusableInTouchMode(true);
        offerEdit.setFocusable(true);

        difficultEdit.setFocusableInTouchMode(true);
        difficultEdit.setFocusable(true);

        // Initial mode; updateErrorVisibility then shows only the result field's red label.
        mode = MODE_RESULT;
        updateErrorVisibility();

    }

    // An ban phim va input
    public void hideKeyboard() {
        // Hides the container before the keyboard; scrollToInput makes it visible again.
        container.setVisibility(View.GONE);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = dialog.getCurrentFocus();

        // With no focused view in the dialog there is no window token to pass, so the keyboard is
        // left as it is.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Lay loai trang thai
            case R.id.img_choose_status:
                // The menu is rebuilt so that its check marks follow the current mode, then
                // anchored at the tapped icon.
                buildStatusMenu();
                if (statusMenu != null) {
                    statusMenu.showAt(v, Boolean.TRUE);
                }

                break;

            // Submit
            case R.id.popup_update_select:
                // All three fields are trimmed, so whitespace-only input counts as empty; they
                // reach onSubmit in the order result, difficult, offer.
                String resultValue = resultEdit.getText().toString().trim();
                String difficultValue = difficultEdit.getText().toString().trim();
                String offerValue = offerEdit.getText().toString().trim();

                // Each failed check shows its error with code -100 and returns, leaving the dialog
                // open; a mode outside the three returns without submitting.
                switch (mode) {
                    case MODE_RESULT:
                    case MODE_DIFFICULT:
                        if (resultValue.length() <= 0) {
                            DialogUtils.showError(-100, activity.getResources().getString(R.string.str_not_resulf_mission), activity);
                            return;
                        }

                        break;
                    case MODE_OFFER:
                        if (offerValue.length() <= 0) {
                            DialogUtils.showError(-100, activity.getResources().getString(R.string.str_not_propose_mission), activity);
                            return;
                        }

                        if (difficultValue.length() <= 0) {
                            DialogUtils.showError(-100, activity.getResources().getString(R.string.str_not_difficult_mission), activity);
                            return;
                        }

                        break;
                    default:
                        return;
                }

                // Submit
                submitCallback.onSubmit(String.valueOf(mode), resultValue, difficultValue, offerValue);
                // Gui xong thi dong dialog

            // Huy bo
            case R.id.popup_update_cancel:
                // Reached both from the cancel button and by falling through from a successful
                // submit, since the submit case has no break, so the dialog closes after onSubmit
                // returns.
                dismiss();
                break;
        }
    }

    public void updateDialogSize(Context context) {
        // Uses the same 90% sizing as show, read from the given context's current metrics.
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            dialog.getWindow().setLayout(screenWidth * 90 / 100,
                    screenHeight * 90 / 100);
        }
    }

    // Attach listener to view
    public void attachTouchListeners(View view) {
        //Set up touch listener for non-text box views.
        if (!(view instanceof EditText)) {
            // Containers are both given the listener and recursed into, so every nested
            // non-EditText view is covered, while EditText views get none.
            view.setOnTouchListener(new TouchDismissListener(this));
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    // Hiện dialog
    public void showDialog() {
        // Displays the dialog built by show; calling it before show throws, because dialog is
        // still null.
        dialog.show();
    }

    public void scrollToInput(EditText ed){
        // Makes the container visible again, undoing hideKeyboard.
        container.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only when the input method is not already accepting text.
        if(!imm.isAcceptingText()){
            imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
        }

        ed.setFocusableInTouchMode(true);

        // The difficult field scrolls to the bottom, the offer field scrolls only when the view
        // sits above 40 dp, and any other field is not scrolled.
        if(ed.getId() == R.id.ed_difficult){
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
        else if(ed.getId() == R.id.ed_offer){
            int scrollPos = scrollView.getScrollY();
            if(scrollPos < dpToPx(40)){
                // The y target always works out to 40 dp whatever scrollPos is, e.g. at density
                // 2.0 a scrollY of 30 gives a scroll of 50 and a target of 80 px.
                int scroll = dpToPx(40) - scrollPos;
                int fixedPos = scrollPos + scroll;
                scrollView.scrollTo(scrollPos, fixedPos);
            }
        }
    }
}
