/*
 * Shows a dialog where the user types a solution and closes a request with it. Building the object
 * inflates, shows and wires the dialog at once. Approve rejects blank text, and when online sends
 * the request id and trimmed text as the closeRequest action with this object as the callback,
 * behind a cancellable progress dialog. The reply clears the progress, then either toasts success,
 * closes the dialog and calls the refresh listener, or toasts a failure and leaves the dialog
 * open.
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

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RefreshListener;
import com.app.core.listener.ResultListener;

import java.util.Map;

public class ResolveRequestDialog implements View.OnClickListener, ResultListener {

    public Dialog dialog;
    private TextView cancelButton;
    private TextView approveButton;
    TextView markContent;
    private TextView processText;
    private TextView approveTitle;

    private EditText contentInput;
    Activity activity;
    String requestCode;
    String requestId;
    int rowIndex;
    int status;
    RefreshListener refreshListener;
    ProgressDialog progressDialog;
    RequestData adapter;

    public final static int MODE_FIRST = 0;
    public final static int MODE_SECOND = 1;
    int flag = MODE_FIRST;
    int mode = MODE_FIRST;

    /**
     * The dialog is built and shown here before refreshListener is stored; the listener is first
     * read only after a network reply.
     */
    public ResolveRequestDialog(RequestData adapter, String requestId
            , Activity activity , RefreshListener refreshListener) {
        this.requestId = requestId;
        this.activity = activity;
        this.adapter = adapter;
        showDialog();
        this.refreshListener = refreshListener;
    }

    public ResolveRequestDialog(String id, Activity activity, RefreshListener refreshListener) {
        this.requestId = id;
        this.activity = activity;
        showDialog();
        this.refreshListener = refreshListener;
    }

    /**
     * Success needs a 200 status and a body of exactly "true"; a 200 with body "false", or a 500,
     * both give the failure toast and keep the dialog open for another try.
     */
    private void handleCloseResult(ApiResponse respone){
        if(respone.getStatusCode() == 200 && respone.getBody().equals("true")){
            Toast.makeText(activity, activity.getString(R.string.giai_quyet_yeu_cau_thanh_cong),
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            if(refreshListener!=null){
                refreshListener.onRefresh();
            }
        }else{
            Toast.makeText(activity, activity.getString(R.string.giai_quyet_yeu_cau_that_bai),
                    Toast.LENGTH_SHORT).show();
        }
    }


    private void bindViews(View view){
        //bind views
        cancelButton = (TextView) view.findViewById(R.id.tvCancel);
        approveButton = (TextView) view.findViewById(R.id.tvApprove);
        // markContent is the character counter; it starts from the resource text with "2000", the
        // same limit CharLimitWatcher is given in bindListeners to keep updating it.
        markContent = (TextView) view.findViewById(R.id.tvMarkContent);
        processText = (TextView) view.findViewById(R.id.tvProcess2);
        processText.setText(Html.fromHtml(activity.getResources().getString(R.string.lable_process_2)));
        approveTitle = (TextView) view.findViewById(R.id.tv_approve_title);
        contentInput = (EditText) view.findViewById(R.id.editContent);

        //init views
        markContent.setText(Html.fromHtml
                (activity.getResources().getString(R.string.lable_consolution_request, "2000")));

        contentInput.setHint(activity.getResources().getString(R.string.nhap_giai_phap));
        approveTitle.setText(activity.getResources().getString(R.string.hoan_thanh_giai_quyet));

    }

    /**
     * The progress dialog is shown just before the call so that onResultReceived, reached because
     * this object is passed as the ResultListener, has one to dismiss.
     */
    private void submitClose() {
        if (VofficeUtils.isNetworkConnected(activity)) {
            Map<String, Object> map = new RequestParamsBuilder().buildSolutionParams(
                    this.requestId,
                    contentInput.getText().toString().trim()
            );
            showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
            new ApiRequest().execute(activity, map, "taskAction.closeRequest", this);
        } else {
            // Offline, an error is shown, nothing is sent and the input dialog stays open.
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
        }
    }

    private void bindListeners(){
        //bind listeners
        approveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new CharLimitWatcher(markContent, R.string.lable_consolution_request, 2000));
    }

    /**
     * Views are bound after show, from the view inflated here; each call makes a new Dialog and
     * replaces the field, so the earlier one is no longer reachable from this object.
     */
    public void showDialog(){
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.processing_request_layout, null);
        dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close it, so typed text is not lost by a stray tap.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(view);

        dialog.show();

        bindViews(view);

        bindListeners();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void redisplay(){
        if(dialog!=null){
            dialog.show();
        }
    }

    /**
     * Back can cancel the progress but outside taps cannot; a cancel goes to a
     * LoadingCancelListener built on this object, and any exception while showing is printed and
     * swallowed.
     */
    public void showProgress(String message) {
        try{
            progressDialog = ProgressDialog.show(activity, "", message, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new LoadingCancelListener(this));
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tvCancel:

                //hide keyboard first
                if(activity.getCurrentFocus()!=null){
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
                }
                dialog.dismiss();
                dialog.cancel();
                break;
            case R.id.tvApprove:
                // Whitespace-only text counts as empty, so for example "   " shows the toast and
                // sends nothing.
                if (contentInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.chua_nhap_giai_phap), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    submitClose();
                }
                break;
        }

    }

    @Override
    public void onResultReceived(int jobID, ApiResponse result) {
        // progressDialog comes from submitClose, which shows it before sending; dismissing it
        // first clears the spinner on both outcomes.
        progressDialog.dismiss();
        handleCloseResult(result);
    }
}
