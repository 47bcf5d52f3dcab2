/*
 * Shows a form for updating the content or result recorded for one mission item, and lets the user
 * pick an item from an action sheet. show(TaskDitailActivity) must run first: it stores the
 * activity, builds and shows the dialog, preselects the first item's label, then binds views and
 * listeners. The items list, index and selectedId are shared state: bindViews displays
 * items[index], the chooser checks the entry whose id equals selectedId, and submitUpdate sends
 * the label of items[index]. Sending runs through a progress dialog and an ApiRequest with this
 * object as listener. onResultReceived passes the reply to handleUpdateResult, which calls the
 * DoneListener only on success.
 */
package com.jalrolix.voffice.work;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.LabeledText;
import com.app.core.listener.DoneListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.Map;

public class CoordinationUpdateDialog implements View.OnClickListener, ResultListener {
    TaskDitailActivity activity;

    private DoneListener callback;
    private TextView cancelView;
    private TextView approveView;
    TextView markContentView;
    private TextView approveTitleView;
    TextView departmentView;
    private ProgressDialog progressDialog;
    private Dialog dialog;
    TextView resultView;
    TextView titleContentView;
    EditText contentEdit;
    /**
     * Each entry's label serves as its id, its hint as the shown name and its value as the current
     * content. show and bindViews call size() on this list without a check, so it must not be null
     * by then.
     */
    ArrayList<LabeledText> items;
    ActionSheetDialog departmentChooser;
    /**
     * Label of the entry shown checked in the chooser; it stays empty until show copies the first
     * item's label into it.
     */
    String selectedId = "";
    /**
     * Selects which item is displayed and submitted; it starts at 0 and nothing in this class
     * changes it.
     */
    int index = 0;
    private String missionId;
    private ImageView chooseDepartImage;

    public CoordinationUpdateDialog(String id, ArrayList<LabeledText> items,
                                    DoneListener callback) {
        missionId = id;
        this.callback = callback;
        this.items = items;
    }

    /**
     * Builds a fresh action sheet on every tap of the chooser icon, so the check mark reflects
     * selectedId at that moment. Each label is trimmed and parsed as the action id, falling back
     * to -1 when it is not a number; labels "12" and "abc" become ids 12 and -1. The last entry is
     * added with FALSE and the others with TRUE. With a null or empty list the sheet stays empty
     * and gets no click listener.
     */
    private void buildDepartmentChooser() {
        departmentChooser = new ActionSheetDialog(activity, 1,
                Boolean.TRUE);

        if (items != null) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    ApproverRow row = new ApproverRow();

                    row.setId(items.get(i).getLabel());
                    row.setName(items.get(i).getHint());
                    String id = row.getId().trim();
                    String text = row.getName().trim();

                    int actionId = -1;
                    try {
                        actionId = Integer.valueOf(id);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    ActionSheetItem itemDialog = null;
                    if (selectedId.equals(id)) {
                        itemDialog = new ActionSheetItem(actionId, text, activity.getResources()
                                .getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                    } else {
                        itemDialog = new ActionSheetItem(actionId, text, activity.getResources()
                                .getDrawable(R.drawable.ic_uncheck));
                    }

                    if (i < items.size() - 1) {
                        departmentChooser.addItemTall(itemDialog, Boolean.TRUE);
                    } else {
                        departmentChooser.addItemTall(itemDialog, Boolean.FALSE);
                    }
                }
                departmentChooser.setListener(new CoordinationItemClickListener(this));
            }
        }
    }

    /**
     * Success needs status 200 and a body of exactly "1"; only then is the dialog closed and
     * callback.onDone called. Any other status or body shows the failure toast and leaves the form
     * open for another try.
     */
    private void handleUpdateResult(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            Toast.makeText(activity, activity.getString(R.string.update_process_unsuccess),
                    Toast.LENGTH_SHORT).show();
        } else if (response.getBody().equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.update_process_success),
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            callback.onDone();
        } else {
            Toast.makeText(activity, activity.getString(R.string.update_process_unsuccess),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews(View root) {
        cancelView = (TextView) root.findViewById(R.id.tvCancel);
        approveView = (TextView) root.findViewById(R.id.tvApprove);
        markContentView = (TextView) root.findViewById(R.id.tvMarkContent);
        approveTitleView = (TextView) root.findViewById(R.id.tv_approve_title);
        titleContentView = (TextView) root.findViewById(R.id.tv_titleContent);
        departmentView = (TextView) root.findViewById(R.id.tv_dipart_combine);
        resultView = (TextView) root.findViewById(R.id.tv_result_daipart_assign_red);

        // With no items, the department line and the content title stay as the layout defines
        // them.
        if (items.size() > 0) {
            departmentView.setText(items.get(index).getHint());

            String value = items.get(index).getValue();
            // An item without a value gets the _en or _vn placeholder string, chosen by the
            // boolean preference keyed by R.string.english_text, which defaults to false and so
            // gives the _vn text.
            if (VofficeUtils.equalsIgnoreCase(value, "")) {
                if (VofficeUtils.getBooleanPref(activity,
                        activity.getResources().getString(R.string.english_text), false)) {
                    value = activity.getResources().getString(R.string.text_notext_en);
                } else {
                    value = activity.getResources().getString(R.string.text_notext_vn);
                }
            }

            titleContentView.setText(Html.fromHtml(activity.getResources().getString(
                    R.string.title_coordination_content, VofficeUtils.escapeHtmlContent(value))));
        }

        chooseDepartImage = (ImageView) root.findViewById(R.id.img_choose_dipart);
        chooseDepartImage.setOnClickListener(this);

        contentEdit = (EditText) root.findViewById(R.id.editContent);
        markContentView.setText("(0/2000)");
        approveTitleView.setText(activity.getResources().getString(R.string.title_coordination_work));
        View rootView = root.findViewById(R.id.rootv);
        attachTouchListeners(rootView);
    }

    /**
     * The loading text follows the same language preference as the placeholder. The reply to
     * missionAction.updateContentOrResultOfCombinationOrg comes back through onResultReceived.
     */
    private void submitUpdate() {
        MissionRequestBuilder paramsBuilder = new MissionRequestBuilder();
        Map<String, Object> postParams = paramsBuilder.buildCombinationActionParams(
                items.get(index).getLabel(), missionId, contentEdit.getText().toString());
        String loading = activity.getResources().getString(R.string.TEXT_LOADING_VN);
        if (VofficeUtils.getBooleanPref(activity,
                activity.getResources().getString(R.string.english_text), false)) {
            loading = activity.getResources().getString(R.string.TEXT_LOADING_EN);
        }
        showProgress(loading);
        ApiRequest request = new ApiRequest();
        request.execute(activity, postParams, "missionAction.updateContentOrResultOfCombinationOrg", this);

    }

    private void bindListeners() {
        approveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        contentEdit.addTextChangedListener(new CommentTextWatcher(this));
        contentEdit.setOnTouchListener(new CommentTouchListener(this));
    }

    /**
     * activity is stored first because bindViews, bindListeners and every later handler read it.
     * selectedId is set before any chooser can be built.
     */
    public void show(TaskDitailActivity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.layout_update_processing_combine_layout, null);

        dialog = new Dialog(this.activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(root);
        dialog.show();
        // The dismiss listener is attached after show(), so it covers every later dismissal,
        // including the one from the cancel button and the one after a successful update.
        dialog.setOnDismissListener(new CommentDialogDismissListener(this));
        if (items.size() > 0) {
            selectedId = items.get(0).getLabel();
        }
        bindViews(root);
        bindListeners();

    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the dialog's focused view rather than the activity's, since the text box sits in
        // the dialog's window. With nothing focused, it returns without hiding anything.
        View v = dialog.getCurrentFocus();
        if (v == null)
            return;
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            dialog.dismiss();
            dialog.cancel();
        } else if (id == R.id.tvApprove) {
            // With no items there is nothing to submit, so the tap is ignored silently.
            if (items.size() <= 0) {
                return;
            }
            // Unlike the approve dialog, this text is trimmed, so spaces alone are rejected with a
            // toast.
            if (contentEdit.getText().toString().trim().length() <= 0) {
                Toast.makeText(activity, activity.getString(R.string.update_process_nocontent),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // When offline, DialogUtils.showError reports it and no request is sent.
            if (!VofficeUtils.isNetworkConnected(activity)) {
                DialogUtils.showError(-1, "", activity);
            } else {
                submitUpdate();
            }
        } else if (id == R.id.img_choose_dipart) {
            // The sheet is rebuilt before each showing and anchored to the tapped icon.
            buildDepartmentChooser();
            if (departmentChooser != null) {
                departmentChooser.showAt(v, Boolean.TRUE);
            }
        }

    }

    @Override
    public void onResultReceived(int id, ApiResponse response) {
        // The spinner from showProgress is closed before the reply is judged, whatever the
        // outcome.
        progressDialog.dismiss();
        handleUpdateResult(response);

    }

    /**
     * Attaches a touch listener to every view under a root view except
     * EditText fields.
     *
     * @param view Root view in the layout
     */
    public void attachTouchListeners(View view) {
        // ViewGroups get the listener too, not only leaf views, and the walk goes depth-first
        // through each child in index order.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OnTouchRefreshListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                attachTouchListeners(innerView);
            }
        }
    }

    /**
     * Re-shows the dialog built by show; before that call dialog is null and nothing happens.
     */
    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    /**
     * The spinner can be cancelled with back but not by outside touches, and a cancel goes to
     * DialogCancelListener with this object. Exceptions while showing it are printed and ignored.
     */
    public void showProgress(String message) {
        try {
            progressDialog = ProgressDialog.show(activity, "", message, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogCancelListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
