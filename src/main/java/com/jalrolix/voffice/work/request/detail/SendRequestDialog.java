/*
 * Shows a confirmation dialog that sends one request to the server and reports the result. The
 * constructor builds and shows it through createDialog before storing the refresh listener.
 * Approve calls submitRequest, which builds form params from the RequestData with a fixed "1",
 * shows a spinner and sends requestAction.addRequest. onResultReceived hides the spinner, and
 * handleResponse shows success or failure, closing the dialog and calling onRefresh only on
 * success. Cancel hides the keyboard and closes the dialog without sending anything.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

public class SendRequestDialog implements View.OnClickListener, ResultListener {
    public static final int MODE_DRAFT = 0;
    public static final int MODE_SUBMIT = 1;

    String requestId;
    int count = 0;
    public Dialog dialog;
    Activity activity;
    int mode = MODE_DRAFT;
    String title;
    /**
     * Supplies every form field sent; submitRequest reads it with no null check, so it must be
     * non-null before Approve is tapped.
     */
    RequestData requestInfo;
    ProgressDialog progressDialog;
    int loadCount;
    RefreshListener refreshListener;
    private TextView cancelView, approveView, approveTitleView;
    int status;

    /**
     * The dialog is visible when this returns; refreshListener is set after createDialog, so it is
     * null while the dialog is built.
     */
    public SendRequestDialog(RequestData requestInfo, String requestId, Activity activity, RefreshListener listener) {
        this.requestId = requestId;
        this.activity = activity;
        this.requestInfo = requestInfo;
        createDialog();
        this.refreshListener = listener;
    }

    /**
     * Any 200 reply whose body is not exactly "0" counts as success, an empty body included. So ""
     * or "12" closes the dialog and refreshes, while "0" shows lable_send_error and leaves it
     * open.
     */
    private void handleResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            if (response.getBody().equals("0")) {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.lable_send_error), activity);
            } else {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.lable_send_success), activity);
                dialog.dismiss();
                if (this.refreshListener != null) {
                    this.refreshListener.onRefresh();
                }
            }
        } else {
            // Non-200 replies get a short toast rather than an error dialog, and the dialog stays
            // open.
            Toast.makeText(activity, activity.getString(R.string.lable_send_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tvCancel);
        approveView = (TextView) view.findViewById(R.id.tvApprove);
        approveTitleView = (TextView) view.findViewById(R.id.tv_approve_title);
        approveTitleView.setText(activity.getResources().getString(R.string.request_sends));
    }

    /**
     * With no network it shows the -1 error and calls the shared DialogUtils.dismissProgress, not
     * this class's spinner. The params take the request id, the fixed "1", then creator, reporter,
     * content, end date and approve note from requestInfo, in that order.
     */
    private void submitRequest() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
            return;
        }
        Map<String, Object> input;
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        input = paramsBuilder.buildFormParams(requestId, "1", requestInfo.getCreatedBy(), requestInfo.getReporter(), requestInfo.getContent(), requestInfo.getEndDate(), requestInfo.getApproveNote());

        // The spinner is shown before sending, so onResultReceived has one to dismiss.
        showLoading(activity.getResources().getString(R.string.TEXT_LOADING));
        new ApiRequest().execute(activity, input, "requestAction.addRequest", this);
    }

    /**
     * Must follow bindViews, because these calls use the views it finds.
     */
    private void bindListeners() {
        approveView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Outside touches do not close the dialog, but the back key still cancels it because
     * setCancelable is left at its default.
     */
    public void createDialog() {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(
                R.layout.send_request_layout, null);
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
                progressDialog.setOnCancelListener(new SendRequestCancelListener(this));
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
                // This dialog has no text input, so Approve sends without any check.
                submitRequest();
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
