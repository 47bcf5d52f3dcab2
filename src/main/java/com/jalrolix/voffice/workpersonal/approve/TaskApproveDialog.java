/*
 * Builds and shows a centered dialog where a task is approved: a completion status and a mark are
 * picked from two action-sheet menus, and a score and a comment are typed. show() inflates the
 * layout, presets status and mark from its arguments, shows the dialog, then requests the task's
 * ratio config list. onResultReceived parses that list into ChartConfig items, and
 * refreshSelection finds the entry whose Y axis equals the status and whose X axis equals the mark
 * to set minMark, maxMark and the default score written into the score field. The package-private
 * fields statusValue, markValue, the menus and the edit texts are open to the helper listeners
 * that receive this dialog. Touching anywhere outside the edit fields hides the keyboard.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.workpersonal.detail.ChartConfig;
import com.jalrolix.voffice.workpersonal.detail.RatingCallback;
import com.jalrolix.voffice.workpersonal.detail.TaskApiParams;
import com.jalrolix.voffice.workpersonal.detail.TaskDetailData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * Serves as the click handler for the two chooser icons and as the result listener for its own
 * ratio-config request.
 */
public class TaskApproveDialog implements View.OnClickListener, ResultListener {
    /**
     * Created in show(), so dismissDialog, resizeDialog and hideKeyboard need show() to have run
     * first.
     */
    Dialog dialog;
    private Activity activity;
    private TextView titleText;
    private ScrollView scrollView;
    private View contentView;

    private TextView cancelButton, selectButton;

    TextView commentText;
    ListenerEditText resultEdit;
    ListenerEditText processEdit;
    TextView statusText;
    TextView markText;

    ActionSheetDialog statusMenu, markMenu;
    String[] statusNames, markNames;

    RatingCallback listener;

    private ImageView statusImage, markImage;

    private int screenWidth, screenHeight;
    private ProgressDialog progressDialog;

    /**
     * Tags the ratio-config request, so onResultReceived ignores results that carry any other
     * code.
     */
    private final int loadRequestCode = 7;
    /**
     * Status ids used as action ids in the status menu; statusValue holds one of them.
     */
    private final int statusApprovedValue = 3;
    private final int statusRejectedValue = 2;
    private final int statusPendingValue = 1;

    /**
     * Starts at 2 to match statusNames[1], shown by default; show() changes it only for
     * assessStatus 1, 0 or -1.
     */
    int statusValue = 2;

    private final int markValueOne = 1;
    private final int markValueTwo = 2;
    private final int markValueThree = 3;
    private final int markValueFour = 4;
    private final int markValueFive = 5;
    private final int markValueSix = 6;

    /**
     * Starts at 3 to match markNames[2]; menu ids 1 to 6 map to markNames[id - 1].
     */
    int markValue = 3;

    /**
     * Stays null until the ratio-config response arrives, and until then findMatchingItem leaves
     * the limits untouched.
     */
    private ArrayList<ChartConfig> items;

    // current config
    private ChartConfig currentItem;

    /**
     * Score limits and default are 0, 100 and 0 until a matching config entry overwrites them, and
     * they keep their last values when no entry matches.
     */
    int minMark = 0, maxMark = 100;
    private int defaultMark = 0;

    /**
     * When offline, shows an error and returns without a request. Otherwise it shows a progress
     * dialog, which hideProgress closes once onResultReceived handles the response.
     */
    private void loadRatioConfig(String taskID) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(loadRequestCode);
        String message = activity.getResources().getString(R.string.TEXT_LOADING);
        showProgress(message);
        TaskApiParams params = new TaskApiParams();
        Map<String, Object> map = params.buildTaskIdParams(taskID);
        request.execute(activity, map, "taskAction.getListRatioConfig", this);
    }

    public TaskApproveDialog() {

    }

    /**
     * Presets status and mark, shows the dialog, then starts loading the config, so the score
     * limits arrive after the dialog is visible. The activity is stored here, before any later
     * method can use it.
     */
    public void show(Activity activity, TaskDetailData taskModel, int assessStatus, String taskID,
                     RatingCallback listener) {
        this.listener = listener;
        statusNames = activity.getResources().getStringArray(R.array.array_approve_task);
        markNames = activity.getResources().getStringArray(R.array.menu_mark);

        this.activity = activity;
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_task_persion_approve, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Portrait uses 90% of the width and 60% of the height, otherwise 50% and 90%; a 1080x1920
        // screen gives 972x1152. Multiplying before dividing keeps the integer result close, and a
        // square screen takes the second branch.
        if (screenWidth < screenHeight) {
            dialog.getWindow().setLayout(screenWidth * 90 / 100, screenHeight * 60 / 100);
        } else {
            dialog.getWindow().setLayout(screenWidth * 50 / 100, screenHeight * 90 / 100);
        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_filAll);
        // Touching the root layout hides the keyboard, and returning false lets the touch flow on
        // to the children.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        titleText = (TextView) view.findViewById(R.id.tv_title_approve);
        titleText.setText(activity.getResources().getString(R.string.str_task_persion_title_approve_task));

        scrollView = (ScrollView) view.findViewById(R.id.my_sv_persion_approve);
        // Installs keyboard-hiding touch listeners on the scroll view and on every non-EditText
        // view beneath it.
        attachTouchListeners(scrollView);
        contentView = view.findViewById(R.id.vg_persion_approve);
        commentText = (TextView) view.findViewById(R.id.tv_result_daipart_assign_persion_approve);
        // The hint starts by showing 2000 as the remaining count, before any text is typed.
        String strComment = activity.getString(R.string.task_persion_approve_comment, "2000");
        commentText.setText(Html.fromHtml(strComment));
        resultEdit = (ListenerEditText) view.findViewById(R.id.ed_result_daipart_assign_persion_approve);
        resultEdit.addTextChangedListener(new ApproveCommentWatcher(this, activity));

        processEdit = (ListenerEditText) view.findViewById(R.id.ed_process_approve);
        statusText = (TextView) view.findViewById(R.id.tv_content_status_persion_approve);
        // statusNames[1] matches the default statusValue of 2.
        statusText.setText(statusNames[1]);

        statusImage = (ImageView) view.findViewById(R.id.img_choose_status_persion_approve);
        statusImage.setOnClickListener(this);
        markText = (TextView) view.findViewById(R.id.tv_content_danh_gia_persion_approve);
        markText.setText(markNames[2]);
        markImage = (ImageView) view.findViewById(R.id.img_choose_danh_gia_persion_approve);
        markImage.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.popup_update_cancel);
        cancelButton.setOnClickListener(v -> dismissDialog());
        selectButton = (TextView) view.findViewById(R.id.popup_update_select);
        selectButton.setOnClickListener(new ApproveSubmitListener(this, activity, listener));
        try {
            // If the assignee-name value parses as an integer, it becomes markValue and the
            // request title becomes the mark label. On failure the exception is logged and the
            // defaults, markValue 3 and markNames[2], stay.
            markValue = Integer.parseInt(taskModel.getAssigneeName());
            markText.setText(taskModel.getRequestTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps assessStatus 1 to status 1 with statusNames[2], 0 to status 2 with statusNames[1],
        // and -1 to status 3 with statusNames[0]; any other value keeps status 2.
        if (assessStatus == 1) {
            statusText.setText(statusNames[2]);
            statusValue = 1;
        } else if (assessStatus == 0) {
            statusText.setText(statusNames[1]);
            statusValue = 2;
        } else if (assessStatus == -1) {
            statusText.setText(statusNames[0]);
            statusValue = 3;
        }
        dialog.show();
        loadRatioConfig(taskID);
    }

    /**
     * Looks up the limits for the current status and mark, then overwrites the score field with
     * the default score, replacing anything already typed.
     */
    final void refreshSelection() {
        findMatchingItem(statusValue, markValue);
        processEdit.setText(String.valueOf(defaultMark));
    }

    /**
     * Scans items for the first entry whose Y axis id equals A and whose X axis id equals B. For
     * example, status 2 and mark 3 match the entry with Y "2" and X "3", and the break stops at
     * that first match.
     */
    private void findMatchingItem(int A, int B) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                try {
                    int yAxis = Integer.parseInt(items.get(i).getYAxisId());
                    int xAxis = Integer.parseInt(items.get(i).getXAxisId());
                    if (A == yAxis && B == xAxis) {
                        minMark = Integer.parseInt(items.get(i).getRatioMinPoint());
                        maxMark = Integer.parseInt(items.get(i).getRatioMaxPoint());
                        defaultMark = Integer.parseInt(items.get(i).getRatioDefaultPoint());
                        break;
                    }
                } catch (Exception e) {
                    // An entry with a non-numeric field is logged and skipped. If the failure
                    // comes after minMark or maxMark was set, those new values stay and the scan
                    // goes on.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the mark menu with six items, checking the one equal to markValue, but does not show
     * it; onClick shows it.
     */
    private void showMarkMenu() {

        ActionSheetItem action1, action2, action3, action4, action5, action6;
        if (markValue == markValueOne) {
            action1 = new ActionSheetItem(markValueOne, markNames[0], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action1 = new ActionSheetItem(markValueOne, markNames[0], activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (markValue == markValueTwo) {
            action2 = new ActionSheetItem(markValueTwo, markNames[1], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action2 = new ActionSheetItem(markValueTwo, markNames[1], activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (markValue == markValueThree) {
            action3 = new ActionSheetItem(markValueThree, markNames[2], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action3 = new ActionSheetItem(markValueThree, markNames[2], activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (markValue == markValueFour) {
            action4 = new ActionSheetItem(markValueFour, markNames[3], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action4 = new ActionSheetItem(markValueFour, markNames[3], activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (markValue == markValueFive) {
            action5 = new ActionSheetItem(markValueFive, markNames[4], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action5 = new ActionSheetItem(markValueFive, markNames[4], activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (markValue == markValueSix) {
            action6 = new ActionSheetItem(markValueSix, markNames[5], activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            action6 = new ActionSheetItem(markValueSix, markNames[5], activity.getResources().getDrawable(R.drawable.ic_uncheck));

        markMenu = new ActionSheetDialog(activity, 1, true);

        markMenu.addItemTall(action1, true);
        markMenu.addItemTall(action2, true);
        markMenu.addItemTall(action3, true);
        markMenu.addItemTall(action4, true);
        markMenu.addItemTall(action5, true);
        markMenu.addItemTall(action6, true);

        markMenu.setListener(new StatusSelectListener(this));

    }

    /**
     * Builds the status menu in the order approved (3), rejected (2), pending (1), with labels
     * statusNames[0], [1] and [2], checking the item equal to statusValue.
     */
    private void showStatusMenu() {
        ActionSheetItem actionCompleted, actionNotCompleted, actionInProgress;
        if (statusValue == statusApprovedValue) {
            actionCompleted = new ActionSheetItem(statusApprovedValue, statusNames[0],
                    activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            actionCompleted = new ActionSheetItem(statusApprovedValue, statusNames[0],
                    activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (statusValue == statusRejectedValue) {
            actionNotCompleted = new ActionSheetItem(statusRejectedValue, statusNames[1],
                    activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            actionNotCompleted = new ActionSheetItem(statusRejectedValue, statusNames[1],
                    activity.getResources().getDrawable(R.drawable.ic_uncheck));
        if (statusValue == statusPendingValue) {
            actionInProgress = new ActionSheetItem(statusPendingValue, statusNames[2],
                    activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else
            actionInProgress = new ActionSheetItem(statusPendingValue, statusNames[2],
                    activity.getResources().getDrawable(R.drawable.ic_uncheck));

        statusMenu = new ActionSheetDialog(activity, 1, true);

        statusMenu.addItemTall(actionCompleted, true);
        statusMenu.addItemTall(actionNotCompleted, true);
        statusMenu.addItemTall(actionInProgress, true);

        statusMenu.setListener(new ScoreSelectListener(this));

    }

    /**
     * Each chooser icon rebuilds its menu so the check mark shows the current value, then shows it
     * as a drop-down anchored at the icon.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_choose_status_persion_approve) {
            showStatusMenu();
            if (statusMenu == null)
                return;
            statusMenu.showAsDropDownAt(v, true, -225);
        } else if (id == R.id.img_choose_danh_gia_persion_approve) {
            showMarkMenu();
            if (markMenu == null)
                return;
            markMenu.showAsDropDownAt(v, true, -215);
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Reapplies the same size ratios from the current display metrics. It needs show() to have set
     * activity, and it does nothing when dialog is null.
     */
    public void resizeDialog() {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        if (dialog != null) {
            if (display.widthPixels < display.heightPixels) {
                dialog.getWindow().setLayout((display.widthPixels * 90) / 100, (display.heightPixels * 60) / 100);
            } else {
                dialog.getWindow().setLayout((display.widthPixels * 50) / 100, (display.heightPixels * 90) / 100);
            }
        }

    }

    /**
     * Walks the view tree recursively. Every view except EditText, ViewGroups included, gets a
     * TouchDismissListener, so the edit fields keep their normal touch handling.
     */
    public void attachTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new TouchDismissListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(child);
            }
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        if (requestCode == loadRequestCode) {
            JSONArray jsonArray = null;
            int statusCode = response.getStatusCode();
            try {
                // A body that fails to parse leaves jsonArray null, so on HTTP 200 items becomes
                // an empty list and refreshSelection is skipped.
                jsonArray = new JSONArray(response.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statusCode == HttpURLConnection.HTTP_OK) {
                // items is replaced, not appended to, on each successful response.
                items = new ArrayList<>();
                if (jsonArray != null) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            currentItem = new ChartConfig();
                            currentItem.fromJson(jsonArray.getJSONObject(i));
                            items.add(currentItem);
                        }
                        // refreshSelection runs only after every entry parses. An exception
                        // partway keeps the entries added so far and skips the refresh.
                        refreshSelection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any status other than 200 shows an error with code 404 and closes the dialog.
                DialogUtils.showError(HttpURLConnection.HTTP_NOT_FOUND, "", activity);
                dismissDialog();
            }
            // The progress dialog is hidden in both outcomes.
            hideProgress();
        }
    }

    /**
     * Creates a progress dialog only when none is open, so repeated calls keep a single one. The
     * back key cancels it through CancelListener, but touching outside does not.
     */
    public void showProgress(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(activity, "", message, true, true);
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new CancelListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs show() to have run. It hides contentView and closes the soft keyboard when a view in
     * the dialog has focus; with no focused view, only the content is hidden.
     */
    public void hideKeyboard() {
        contentView.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = dialog.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                // Clearing the reference lets the next showProgress create a new dialog.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
