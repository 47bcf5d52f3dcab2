/*
 * Shows a dialog where the user types a solution for one request and submits it. Both constructors
 * build and show the dialog at once through createDialog, which binds the views and listeners; the
 * refresh listener is stored only after that. Approve checks that the text is not blank. Then
 * submitResolve shows a spinner and sends requestAction.addResolve with this object as listener.
 * onResultReceived hides the spinner, and handleResponse reports the outcome, closing the dialog
 * and calling onRefresh only on success. Cancel hides the keyboard and closes the dialog.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.work.CharLimitWatcher;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RefreshListener;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.Map;

public class ProcessRequestDialog implements View.OnClickListener, ResultListener {
    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;

    String requestId;
    int pageIndex;
    public Dialog dialog;
    Activity activity;
    int mode = MODE_VIEW;
    String title;
    /**
     * Null when built with the three-argument constructor; bindViews then hides processView.
     */
    RequestData requestInfo;
    ProgressDialog progressDialog;
    int stage = 0;
    /**
     * Called after a successful submit; may be null, which skips the refresh.
     */
    RefreshListener refreshListener;
    private TextView cancelView, approveView, processView, approveTitleView;
    private EditText contentEdit;
    TextView markContentView;
    int status;

    /**
     * The dialog is already visible when this returns. refreshListener is set after createDialog,
     * so it is still null while the dialog is built.
     */
    public ProcessRequestDialog(RequestData requestInfo, String requestId, Activity activity, RefreshListener listener) {
        this.requestId = requestId;
        this.activity = activity;
        this.requestInfo = requestInfo;
        createDialog();
        this.refreshListener = listener;
    }

    /**
     * Leaves requestInfo null, so processView is always hidden.
     */
    public ProcessRequestDialog(String requestId, Activity activity, RefreshListener listener) {
        this.requestId = requestId;
        this.activity = activity;
        createDialog();
        this.refreshListener = listener;
    }

    /**
     * Success needs status 200 and a body that is neither empty nor "0". For example, body "15"
     * succeeds, while "0" or "" shows the failure message and keeps the dialog open. Non-200
     * replies show a short toast instead of an error dialog.
     */
    private void handleResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            if (!response.getBody().equals("0") && response.getBody().length() > 0) {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.giai_quyet_yeu_cau_thanh_cong), activity);
                dialog.dismiss();
                if (this.refreshListener != null) {
                    this.refreshListener.onRefresh();
                }
            } else {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.giai_quyet_yeu_cau_that_bai), activity);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.giai_quyet_yeu_cau_that_bai), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        approveView = (TextView) view.findViewById(R.id.tvApprove);
        markContentView = (TextView) view.findViewById(R.id.tvMarkContent);
        processView = (TextView) view.findViewById(R.id.tvProcess2);
        processView.setText(Html.fromHtml(activity.getResources().getString(R.string.lable_process_2)));
        // processView is shown only when the process code is exactly "2"; a null requestInfo or a
        // null code hides it.
        if (requestInfo != null && requestInfo.getProcessCode() != null && requestInfo.getProcessCode().equals("2")) {
            processView.setVisibility(View.VISIBLE);
        } else {
            processView.setVisibility(View.GONE);
        }
        approveTitleView = (TextView) view.findViewById(R.id.tv_approve_title);
        contentEdit = (EditText) view.findViewById(R.id.editContent);
        // The label starts with the 2000 limit, the same limit given to CharLimitWatcher in
        // bindListeners.
        markContentView.setText(Html.fromHtml(activity.getResources().getString(R.string.lable_consolution_request, "2000")));
        contentEdit.setHint(activity.getResources().getString(R.string.nhap_giai_phap));
        approveTitleView.setText(activity.getResources().getString(R.string.lable_tu_gq));
    }

    /**
     * With no network it shows the -1 error and calls the shared DialogUtils.dismissProgress, not
     * this class's progressDialog. Otherwise the trimmed text goes to buildSolutionParams, and the
     * spinner is shown before the request is sent.
     */
    private void submitResolve() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
            return;
        }
        Map<String, Object> input;
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        input = paramsBuilder.buildSolutionParams(requestId, contentEdit.getText().toString().trim());
        showLoading(activity.getResources().getString(R.string.TEXT_LOADING));
        // No request code is set on this request, and onResultReceived does not read the code.
        ApiRequest request = new ApiRequest();
        request.execute(activity, input, "requestAction.addResolve", this);
    }

    /**
     * Must follow bindViews, because these calls use the views it finds.
     */
    private void bindListeners() {
        approveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The watcher gets the same label string and 2000 limit as the initial text set in
        // bindViews.
        contentEdit.addTextChangedListener(new CharLimitWatcher(markContentView, R.string.lable_consolution_request, 2000));
    }

    /**
     * Outside touches do not close the dialog, but the back key still cancels it because
     * setCancelable is left at its default.
     */
    public void createDialog() {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(
                R.layout.processing_request_layout, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogView);
        dialog.show();
        bindViews(dialogView);
        bindListeners();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Shows the same dialog again, for example after a dismiss, with its views as they were.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Creates a new spinner on each call and keeps only the latest one in progressDialog, which
     * onResultReceived dismisses.
     */
    public void showLoading(String message) {
        try {
            progressDialog = ProgressDialog.show(activity, "", message, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new ProcessDialogCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null, so the keyboard is hidden only when a view has
                // focus.
                if (activity.getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                dialog.dismiss();
                dialog.cancel();
                break;
            case R.id.tvApprove:
                // Text that is empty or only whitespace stops here with a toast, and nothing is
                // sent.
                if (contentEdit.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.chua_nhap_giai_phap), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    submitResolve();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        progressDialog.dismiss();
        handleResponse(response);
    }
}
