/*
 * Builds and immediately shows a dialog for forwarding a request to a higher level with a required
 * comment, and fetches a list of proposed employees as soon as it is constructed. Both network
 * calls report back to onResultReceived, which tells them apart by request code: the propose-list
 * call is tagged with typeCode, and anything else is treated as the forward reply. The first
 * proposed employee fills selectedUserId and the label, and that id is sent with the comment when
 * approve is tapped. A successful forward dismisses the dialog and calls the stored
 * RefreshListener, if any.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RefreshListener;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ForwardLevelDialog implements View.OnClickListener, ResultListener {

    Activity activity;
    private Context context;
    private EditText contentInput;
    private TextView approveButton, cancelButton, approveTitle;
    public Dialog dialog;
    TextView opinionView, markContent;
    /**
     * Request code that marks the propose-list call; onResultReceived routes every other code to
     * the forward handler.
     */
    private final int typeCode = 1;
    private ImageView opinionIcon;

    String requestCode;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALT = 1;

    List<EmployeeInfo> proposeList;

    ActionSheetDialog popupMenu;
    String title;
    int retryCount;
    RefreshListener refreshListener;
    ProgressDialog progressDialog;

    /**
     * initDialog shows the dialog and starts the propose-list request before refreshListener is
     * assigned; the listener is read only when a forward reply arrives.
     */
    public ForwardLevelDialog(String requestCode, Activity activity, RefreshListener refreshListener) {
        this.requestCode = requestCode;
        this.activity = activity;
        context = activity;
        initDialog();
        this.refreshListener = refreshListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Re-shows the dialog that initDialog already built and showed, for example after it was
     * dismissed.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The progress dialog is kept in progressDialog so onResultReceived can dismiss it. It can be
     * cancelled with the back key but not by touching outside, and any exception while showing it
     * is printed and ignored.
     */
    public void showProgress(String message) {
        try {
            progressDialog = ProgressDialog.show(activity, "", message, true,
                    true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog
                        .setOnCancelListener(new EmptyCancelListener(this));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views must be bound before listeners, since bindListeners uses the fields bindViews fills.
     * The propose list is loaded last so its reply can write into opinionView.
     */
    public void initDialog() {
        // set layout of dialog
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the dialog layout
        View rootView = inflater.inflate(
                R.layout.forwar_request_layout, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);
        dialog.show();
        bindViews(rootView);
        bindListeners();
        loadProposeList();
    }

    private void bindViews(View rootView) {
        opinionIcon = (ImageView) rootView.findViewById(R.id.imgOponion);
        opinionIcon.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(R.id.tvCancel);
        approveButton = (TextView) rootView.findViewById(R.id.tvApprove);
        markContent = (TextView) rootView.findViewById(R.id.tvMarkContent);
        approveTitle = (TextView) rootView.findViewById(R.id.tv_approve_title);
        opinionView = (TextView) rootView.findViewById(R.id.tvOponion);
        // The performer label starts with an empty name and is filled with the first proposed
        // employee once the list arrives.
        opinionView.setText(Html.fromHtml(activity.getResources().getString(R.string.srt_lable_user_perform, "")));
        contentInput = (EditText) rootView.findViewById(R.id.editContent);
        markContent.setText(Html.fromHtml(activity.getResources().getString(R.string.content_forwar, "2000")));
        approveTitle.setText(activity.getResources().getString(R.string.request_chuyen_cap_tren));
    }

    private void bindListeners() {
        approveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The watcher gets the same counter view, string resource and 2000 limit used for the
        // initial counter text in bindViews, so typing updates that counter.
        contentInput.addTextChangedListener(new CharLimitWatcher(markContent, R.string.content_forwar, 2000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is hidden only when the activity has a focused view, because its window
            // token is needed; the dialog is then closed.
            case R.id.tvCancel:
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager inputMM = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMM.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
                }
                dialog.dismiss();
                dialog.cancel();
                break;
            case R.id.tvApprove:
                // A blank or whitespace-only comment stops here with a toast, and no request is
                // sent.
                if (contentInput.getText().toString().trim().length() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.chua_nhap_y_kien_bs), Toast.LENGTH_SHORT).show();
                    break;
                }
                submitForward();
                break;
            case R.id.imgOponion:
                // The menu is rebuilt on every tap so the check mark follows the current
                // selectedUserId, then shown anchored to the icon; with no proposals loaded, the
                // tap does nothing.
                if (proposeList != null && proposeList.size() > 0) {
                    showProposeMenu();
                    if (popupMenu != null) {
                        popupMenu.showAsDropDownAt(opinionIcon, true, -225);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void submitForward() {
        // Without a network connection, an error is shown and the forward is not sent.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
            return;
        }
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        // selectedUserId is still the empty string when no proposal was loaded, and it is sent
        // that way.
        Map<String, Object> requestParams = paramsBuilder.buildRecipientParams(requestCode, contentInput.getText().toString().trim(), selectedUserId);
        showProgress(activity.getString(R.string.TEXT_LOADING));
        ApiRequest apiRequest = new ApiRequest();
        // No request code is set on this call; onResultReceived sends every reply whose code isn't
        // typeCode to handleForwardResponse.
        apiRequest.execute(activity, requestParams, "requestAction.forwardLevel", this);
    }

    private void loadProposeList() {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        // Tagging the call with typeCode lets onResultReceived route its reply to
        // handleProposeListResponse.
        apiRequest.setRequestCode(typeCode);
        showProgress(activity.getString(R.string.TEXT_LOADING));
        apiRequest.execute(activity, null, "TaskService.getListPropose", this);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        // The progress dialog opened before each request is closed first, whichever reply this is.
        progressDialog.dismiss();
        if (requestCode == typeCode) {
            handleProposeListResponse(apiResponse);
        } else {
            handleForwardResponse(apiResponse);

        }
    }

    private void handleForwardResponse(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            int result = 0;
            try {
                // The body is expected to be a number. For example, "1" counts as success, while
                // "0" or non-numeric text leaves result at 0 and shows the failure message.
                result = Integer.parseInt(apiResponse.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result > 0) {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.chuyen_tiep_kien_nghi_dx_thanh_cong),
                        activity);
                // On success the dialog closes and the owner is told to refresh its data.
                dialog.dismiss();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.chuyen_tiep_kien_nghi_dx_that_bai), activity);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.chuyen_tiep_kien_nghi_dx_that_bai), Toast.LENGTH_SHORT).show();
        }

    }

    int proposeIndex;

    private void handleProposeListResponse(ApiResponse apiResponse) {
        try {
            // The body is parsed before the status is checked, so a body that isn't a JSON array
            // ends in the catch below and shows no message.
            JSONArray result = new JSONArray(apiResponse.getBody());
            if (apiResponse.getStatusCode() == 200) {
                // A fresh list replaces any earlier one on each successful reply. Entries that
                // fail to parse are skipped one by one without stopping the loop.
                proposeList = new ArrayList<EmployeeInfo>();
                if (result.length() > 0) {
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            EmployeeInfo item = new ProposeParser(context)
                                    .parseEmployee(result.getJSONObject(i));
                            proposeList.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // With a non-empty array where every entry failed to parse, proposeList is
                    // empty and nothing is preselected.
                    if (proposeList.size() > 0) {
                        opinionView.setText(Html.fromHtml(activity.getResources().getString(R.string.srt_lable_user_perform, proposeList.get(0).getDisplayName())));
                        // The first employee becomes the default recipient, both in the label and
                        // in the id that submitForward sends.
                        selectedUserId = proposeList.get(0).getEmployeeId();
                    }
                }

            } else {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.lable_get_propose_error), activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    int selectedIndex = 0;
    /**
     * Starts empty, so no menu item shows a check until the propose list has loaded.
     */
    String selectedUserId = "";

    private void showProposeMenu() {
        if (proposeList == null || proposeList.size() <= 0) {
            return;
        }
        if (popupMenu == null) {
            // The ActionSheetDialog is created once and cleared before each rebuild, so items
            // don't accumulate across taps.
            popupMenu = new ActionSheetDialog(activity, 1, true);
        }
        popupMenu.clear();
        for (int i = 0; i < proposeList.size(); i++) {
            EmployeeInfo employee = proposeList.get(i);
            ActionSheetItem item = null;
            String title = employee.getDisplayName().trim();
            String employeeId = employee.getEmployeeId().trim();
            int index = -1;
            try {
                // The employee id is used as the menu item id when it is numeric, e.g. "105" gives
                // 105; a non-numeric id leaves it at -1.
                index = Integer.valueOf(employeeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (selectedUserId.equals(employeeId)) {
                item = new ActionSheetItem(index, title, activity.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            } else {
                item = new ActionSheetItem(index, title, activity.getResources().getDrawable(R.drawable.ic_uncheck));
            }

            if (i < proposeList.size() - 1) {

                popupMenu.addItemTall(item, true);
            } else {

                popupMenu.addItemTall(item, false);
            }
        }

        // Selections from the menu go to UserSelectCallback, which is given this dialog.
        popupMenu.setListener(new UserSelectCallback(this));
    }

    int position = 0;
}
