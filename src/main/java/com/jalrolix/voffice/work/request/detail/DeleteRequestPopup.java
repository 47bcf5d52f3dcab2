/*
 * Shows a confirmation dialog for deleting one request and sends the delete over the network.
 * showDialog must run first: it stores the activity, context, callback and id, and wires the close
 * and confirm buttons. Confirm leads to deleteRequest, which shows a spinner and sends
 * requestAction.deleteRequest with request code 100 and this object as result listener.
 * onResultReceived passes code 100 to handleDeleteResult. That method reports success through the
 * StringCallback, shows an error or opens the login screen, and then hides the spinner in every
 * case.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.Map;

public class DeleteRequestPopup implements ResultListener {
    public TextView messageView, cancelView, confirmView;
    public LinearLayout confirmLayout;
    public Dialog dialog;
    public Context context;
    public ProgressDialog progressDialog;
    public Activity activity;
    public String requestId;
    /**
     * Gets the request id on success; when null, success only closes the dialog.
     */
    StringCallback listener;
    /**
     * Tag sent with the delete call; onResultReceived checks the literal 100, so the two must
     * change together.
     */
    private final int requestCode = 100;

    /**
     * Status 200 with body "1" in any case counts as deleted; any other 200 body shows
     * delete_request_unsuccess. Both 200 paths close the confirm dialog, while every other status
     * leaves it open.
     */
    private void handleDeleteResult(ApiResponse response) {
        response.getStatusCode();
        int responseCode = response.getStatusCode();
        switch (responseCode) {
            case 200:
                if (response.getBody().equalsIgnoreCase("1")) {
                    if (listener != null) {
                        listener.onSelected(requestId);
                    }
                } else {
                    DialogUtils.showError(-100, context.getResources()
                            .getString(R.string.delete_request_unsuccess), context);
                }
                dialog.dismiss();
                break;
            // Statuses 801 and 802 both lead to the login screen.
            case 802:
            case 801:
                redirectToLogin();
                break;
            case 806:
                DialogUtils.showError(-100, context
                        .getResources().getString(R.string.delete_task_unsuccess),
                        context);
                break;
            // Status 404 shows nothing; any status not listed shows the error for code 404 with an
            // empty message.
            case 404:
                break;

            default:
                DialogUtils.showError(404, "", context);
                break;
        }
        // Runs after every branch, so the spinner started in deleteRequest is always closed.
        dismissProgress();
    }

    /**
     * The static loginScreenActive flag is set before the start, so repeated replies open
     * LoginActivity2 at most once while the flag stays true.
     */
    private void redirectToLogin() {
        if (!LoginActivity2.loginScreenActive) {
            LoginActivity2.loginScreenActive = true;
            Intent intent = new Intent(activity, LoginActivity2.class);
            // CLEAR_TASK with NEW_TASK leaves the login screen as the only activity in a fresh
            // task, and finish closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    /**
     * With no network it shows the -1 error and sends nothing. Otherwise the spinner is shown
     * before sending, so the reply's dismissProgress has something to close. The params come from
     * buildRequestIdParams on the id argument.
     */
    final void deleteRequest(String id) {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            return;
        }
        Map<String, Object> input;
        ApiRequest client = new ApiRequest();
        client.setRequestCode(requestCode);
        showProgress(context.getResources().getString(R.string.TEXT_LOADING));
        RequestParamsBuilder builder = new RequestParamsBuilder();
        input = builder.buildRequestIdParams(id);
        client.execute(activity, input, "requestAction.deleteRequest", this);
    }

    /**
     * Does nothing when no spinner exists; clearing the field lets showProgress create a new one
     * next time.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before the other methods, since it sets the context and activity they all
     * read. It reuses the popup_logout layout, puts confirm_delete_request as the message and
     * makes the ll_logout row visible.
     */
    public void showDialog(Activity activity, Context context, String id, StringCallback callback) {
        this.context = context;
        this.activity = activity;
        this.listener = callback;
        this.requestId = id;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_logout, null);
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back key and outside touches cannot close it; only the close button or a 200 reply
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        messageView = (TextView) view.findViewById(R.id.tv_message);
        confirmLayout = (LinearLayout) view.findViewById(R.id.ll_logout);
        cancelView = (TextView) view.findViewById(R.id.tv_close);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        messageView.setText(context.getResources().getString(R.string.confirm_delete_request));
        confirmLayout.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(new PopupCloseClickListener(this));
        confirmView.setOnClickListener(new DeleteRequestClickListener(this, id));
    }

    public void showProgress(String message) {
        try {
            // At most one spinner at a time: a call while one is shown does nothing, so its
            // message is not replaced.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(context, "", message, true, true);
                if (progressDialog != null) {
                    // The back key can cancel the spinner but an outside touch cannot; a cancel
                    // runs the empty DeleteRequestCancelListener.
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new DeleteRequestCancelListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Only the delete call is sent with this request code
        if (requestCode == 100) {
            handleDeleteResult(response);
        }
    }
}
