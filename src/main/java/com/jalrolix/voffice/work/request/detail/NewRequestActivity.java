/*
 * Shows one request's detail and lets the user act on it; every server call goes out through send
 * and comes back to onResultReceived, keyed by the REQUEST_ codes. onCreate wires the views, hides
 * every action button and calls reloadData, which fetches the detail and, unless only viewing, the
 * user's role. The detail result fills requestDetail and the three lists, and the role result
 * decides which buttons show. An action result counts as success only when its body is "1" or
 * "true"; on success the screen closes after a delete and reloads after anything else. isBusy,
 * isProcessing and a null requestDetail together gate onClick.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.linearlistview.LinearListView;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.MailMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * A request's (or a propose's) detail, opened with its id under "KEY_REQUEST_ID" in the
 * "KEY_REQUEST_BUNDEL" bundle: its fields, attachments and process, and the actions the user's
 * role allows (none with "isView"): send, edit, delete, resolve, forward, forward a level, close,
 * confirm or reject the solution, comment.
 */
public class NewRequestActivity extends Activity implements ResultListener, View.OnClickListener,
        BaseDialogController {

    /**
     * These codes go to ApiRequest and come back to onResultReceived. REQUEST_CONFIRM is shared by
     * confirm, reject request and reject propose, and REQUEST_EDIT by the edit and forward
     * screens, so each group is handled the same way.
     */
    static final int REQUEST_DETAIL = 1, REQUEST_ROLE = 2, REQUEST_DELETE = 3, REQUEST_CONFIRM = 4,
            REQUEST_COMMENT = 5, REQUEST_EDIT = 6;

    Context activityContext;
    String requestId;
    /**
     * isBusy blocks taps for about a second after any action tap; isProcessing is set while a
     * delete, confirm or reject popup is open and is cleared in onDialogDismissed.
     */
    boolean isView, isBusy, isProcessing;
    /**
     * Null until the first detail result arrives, and onClick ignores every action while it is
     * null.
     */
    RequestData requestDetail;
    /**
     * Built on the first attachment download and reused for every later one.
     */
    RequestDetailHelper detailHelper;
    Dialog loadingDialog;

    ArrayList<String> detailList = new ArrayList<>();
    ArrayList<MailMessage> attachments = new ArrayList<>();
    ArrayList<RequestProcessItem> processList = new ArrayList<>();
    ArrayAdapter<String> detailAdapter;
    FileAttachAdapter attachmentList;
    ProcessListAdapter processAdapter;
    ImageView detailIcon, arrowView, processIcon;
    TextView titleText;

    /**
     * The order matters: bindRole builds its allowed array in this same index order, so adding or
     * moving a button here must be matched there.
     */
    private static final int[] ACTIONS = {R.id.tv_new_request_send, R.id.tv_new_request_edit,
            R.id.tv_new_request_delete, R.id.tv_new_request_resolve, R.id.tv_new_request_forward,
            R.id.tv_new_request_forward_level, R.id.tv_new_request_close, R.id.tv_new_request_confirm,
            R.id.tv_new_request_reject, R.id.tv_new_request_comment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.layout_new_request);
        Bundle bundle = getIntent().getBundleExtra(RequestParamsBuilder.requestBundleKey);
        // A missing bundle leaves the id empty rather than null, so the parameter builders always
        // get a string.
        requestId = bundle != null ? bundle.getString(RequestParamsBuilder.requestIdKey, "") : "";
        isView = getIntent().getBooleanExtra("isView", false);
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.ll_new_request_root).setOnTouchListener(new RequestFormTouchListener(this));
        titleText = (TextView) findViewById(R.id.tv_new_request_title);
        // The actions show once the user's role on the request has come back.
        for (int id : ACTIONS) {
            findViewById(id).setOnClickListener(this);
            findViewById(id).setVisibility(View.GONE);
        }

        detailIcon = (ImageView) findViewById(R.id.img_new_request_detail);
        arrowView = (ImageView) findViewById(R.id.img_new_request_file);
        processIcon = (ImageView) findViewById(R.id.img_new_request_process);
        ((ExpandableLayout) findViewById(R.id.el_new_request_detail)).t(new ProcessExpandIconListener(this));
        ((ExpandableLayout) findViewById(R.id.el_new_request_file)).t(new NewRequestExpandListener(this));
        ((ExpandableLayout) findViewById(R.id.el_new_request_process)).t(new AttachExpandIconListener(this));
        detailAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, detailList);
        ((LinearListView) findViewById(R.id.lv_new_request_detail)).setAdapter(detailAdapter);
        attachmentList = new FileAttachAdapter(attachments, this);
        LinearListView files = (LinearListView) findViewById(R.id.lv_new_request_file);
        files.setAdapter(attachmentList);
        files.setOnItemClickListener(new NewRequestItemClickListener(this));
        processAdapter = new ProcessListAdapter(processList, this);
        LinearListView process = (LinearListView) findViewById(R.id.lv_new_request_process);
        process.setAdapter(processAdapter);
        process.setOnItemClickListener(new RequestItemClickListener(this));

        View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        ((TextView) loadingView.findViewById(R.id.title_progress)).setText(getString(R.string.TEXT_LOADING));
        // This one loading dialog serves every call: it is shown before each send and dismissed in
        // onResultReceived.
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setOnCancelListener(new ActivityCancelListener(this));
        // Data is fetched last, after the adapters and the loading dialog exist, because the
        // results need both.
        reloadData();
    }

    /** Asks for the request's detail and, unless only viewing, the user's role on it. */
    void reloadData() {
        // Offline, an error shows and nothing is sent, so the loading dialog never appears.
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        RequestParamsBuilder builder = new RequestParamsBuilder();
        // Both calls go out together. Only the detail result dismisses the dialog, so it still
        // closes when isView skips the role call.
        loadingDialog.show();
        send(REQUEST_DETAIL, builder.buildRequestKeyParams(requestId), RequestParamsBuilder.requestDetailAction);
        if (!isView)
            send(REQUEST_ROLE, builder.buildRequestIdParams(requestId), RequestParamsBuilder.roleRequestAction);
    }

    private void send(int code, Map<String, Object> params, String method) {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(code);
        request.execute(this, params, method, this);
    }

    /**
     * Returns false without showing the loading dialog or sending anything when there is no
     * network, and true once the call is sent.
     */
    private boolean sendAction(int code, Map<String, Object> params, String method) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return false;
        }
        loadingDialog.show();
        send(code, params, method);
        return true;
    }

    void deleteRequest(String id) {
        sendAction(REQUEST_DELETE, new RequestParamsBuilder().buildRequestIdParams(id), RequestParamsBuilder.deleteRequestAction);
    }

    /** Accepts the solution given to the request. */
    void onConfirm() {
        // The last argument picks the outcome: "1" with no comment accepts the solution, while
        // rejectRequest sends "0" with the reason.
        sendAction(REQUEST_CONFIRM, new RequestParamsBuilder().buildTypedParams(requestId, "", "1"), RequestParamsBuilder.confirmSolutionAction);
    }

    /** Rejects the solution given to a request, with the reason. */
    void rejectRequest(String comment) {
        sendAction(REQUEST_CONFIRM, new RequestParamsBuilder().buildTypedParams(requestId, comment, "0"), RequestParamsBuilder.confirmSolutionAction);
    }

    /** Rejects a propose: it is closed with the reason. */
    void rejectPropose(String comment) {
        // Uses the close-task action instead of confirm-solution but keeps REQUEST_CONFIRM, so its
        // result goes through the same success check and reload.
        sendAction(REQUEST_CONFIRM, new RequestParamsBuilder().buildSolutionParams(requestId, comment), RequestParamsBuilder.closeRequestTaskAction);
    }

    @Override
    public void submitComment(String updateComment) {
        sendAction(REQUEST_COMMENT, new RequestParamsBuilder().buildSolutionUpdateParams(requestId, updateComment), RequestParamsBuilder.updateCommentRequestAction);
    }

    void downloadAttachment(String repoType, MailMessage attach) {
        if (detailHelper == null)
            detailHelper = new RequestDetailHelper(activityContext);
        detailHelper.downloadAttachment(repoType, attach);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // The role result never touches the loading dialog, because the detail call is always sent
        // alongside it and its result closes the dialog.
        if (requestCode != REQUEST_ROLE)
            loadingDialog.dismiss();
        if (response.getStatusCode() != 200) {
            // A failed role call shows nothing, so every action stays hidden as onCreate left it.
            if (requestCode != REQUEST_ROLE)
                DialogUtils.showError(response.getStatusCode(), "", this);
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    bindDetail(new JSONObject(response.getBody()));
                    break;
                case REQUEST_ROLE:
                    bindRole(new ProposeParser(this).parseRequestFormData(new JSONObject(response.getBody())));
                    break;
                default:
                    // An action result is a bare flag in the body: it is trimmed, then "1" or
                    // "true" in any case means success. For example " true\n" succeeds, while "0"
                    // or "ok" fail and stop here after the toast.
                    boolean done = on(response.getBody().trim());
                    Toast.makeText(this, getString(done ? R.string.update_process_success : R.string.update_process_unsuccess),
                            Toast.LENGTH_SHORT).show();
                    if (!done)
                        return;
                    // Sent only after a successful action, whatever the action was.
                    Intent intent = new Intent("fragmentMotional_broadsast_delete");
                    sendBroadcast(intent);
                    // A deleted request cannot be shown again, so the screen closes; any other
                    // action reloads both detail and role so the buttons match the new state.
                    if (requestCode == REQUEST_DELETE)
                        finish();
                    else
                        reloadData();
            }
        } catch (Exception e) {
            // A parse failure is only logged, so the lists and buttons keep what they last showed.
            e.printStackTrace();
        }
    }

    private void bindDetail(JSONObject o) throws Exception {
        ProposeParser parser = new ProposeParser(this);
        // The fields may come wrapped under "request" or sit in the object itself, but attachments
        // and process steps are always read from the outer object o.
        JSONObject request = o.has("request") ? o.getJSONObject("request") : o;
        requestDetail = parser.parseRequestData(request);
        // A request with no type is treated as type "1".
        requestDetail.setRequestType(request.optString("type", "1"));
        titleText.setText(requestDetail.getCreatedBy());
        // The five rows always appear in the same order: unit, reporter, content, date range,
        // approver.
        detailList.clear();
        detailList.add(getString(R.string.srt_lable_create_name, requestDetail.getUnitName()));
        detailList.add(requestDetail.getReporter());
        detailList.add(requestDetail.getContent());
        detailList.add(getString(R.string.str_task_date_to_date, requestDetail.getStartDate(), requestDetail.getEndDate()));
        detailList.add(getString(R.string.srt_lable_user_perform, requestDetail.getApprover()));
        detailAdapter.notifyDataSetChanged();
        ((ExpandableLayout) findViewById(R.id.el_new_request_detail)).u();
        // Each list is cleared before it is refilled, so a reload after an action does not
        // duplicate entries; a missing array leaves that list empty.
        attachments.clear();
        JSONArray files = o.optJSONArray("listFile");
        for (int i = 0; files != null && i < files.length(); i++)
            attachments.add(parser.parseAttachment(files.getJSONObject(i)));
        attachmentList.notifyDataSetChanged();
        processList.clear();
        JSONArray process = o.optJSONArray("listProcess");
        for (int i = 0; process != null && i < process.length(); i++)
            processList.add(parser.parseProcessItem(process.getJSONObject(i)));
        processAdapter.notifyDataSetChanged();
        // The process section opens only when there is at least one step.
        if (processList.size() > 0)
            ((ExpandableLayout) findViewById(R.id.el_new_request_process)).u();
    }

    /**
     * Null gives false, and so does anything other than "1" or "true" in any case; unlike the
     * action path, nothing is trimmed here.
     */
    private static boolean on(String flag) {
        return flag != null && (flag.equals("1") || flag.equalsIgnoreCase("true"));
    }

    /** Shows only the actions the user's role allows. */
    private void bindRole(RequestFormData role) {
        // Each role field turns one button on, by index in ACTIONS. For example, getFileName
        // returning "1" shows edit, and either getSubject or getSender shows forward.
        // getDescription drives both confirm and reject, and comment is always shown.
        boolean[] allowed = {on(role.getRequestId()), on(role.getFileName()), on(role.getCreatedBy()),
                on(role.getCreatedDate()), on(role.getSubject()) || on(role.getSender()),
                on(role.getCategory()), on(role.getReference()), on(role.getDescription()),
                on(role.getDescription()), true};
        for (int i = 0; i < ACTIONS.length; i++)
            findViewById(ACTIONS[i]).setVisibility(allowed[i] ? View.VISIBLE : View.GONE);
    }

    /** A yes/no popup: confirm runs the given action. */
    private Dialog showPopup(String message) {
        // Only the message is set here; each caller attaches its own confirm and close listeners
        // to the returned dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_logout, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new NewRequestDismissListener(this));
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        view.findViewById(R.id.ll_logout).setVisibility(View.VISIBLE);
        dialog.show();
        return dialog;
    }

    /**
     * A free-text dialog for the reject reason. The submit and cancel listeners are handed both
     * the input and the dialog.
     */
    private void showRejectDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_request_update_commant, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new NewRequestDismissListener(this));
        EditText input = (EditText) view.findViewById(R.id.ed_comment_request_update);
        view.findViewById(R.id.layout_filAll).setOnTouchListener(new HideKeyboardOnTouchListener(this, input));
        view.findViewById(R.id.popup_update_select).setOnClickListener(new RejectCommentSubmitListener(this, input, dialog));
        view.findViewById(R.id.popup_update_cancel).setOnClickListener(new CommentDialogCancelListener(this, input, dialog));
        dialog.show();
    }

    /**
     * Clears the gate set for the delete, confirm and reject popups, so onClick accepts actions
     * again.
     */
    void onDialogDismissed() {
        isProcessing = false;
    }

    void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is checked before the gate, so it still works while data loads or a popup is open.
        if (id == R.id.ic_back) {
            finish();
            return;
        }
        // One action at a time, and at most one a second.
        if (isBusy || isProcessing || requestDetail == null)
            return;
        // isBusy is set before dispatching, and the runnable posted one second later ends that
        // window whatever the action does.
        isBusy = true;
        new Handler().postDelayed(new ClearBusyFlagRunnable(this), 1000);
        if (id == R.id.tv_new_request_send) {
            new SendRequestDialog(requestDetail, requestId, this, new NewRequestRefreshListener(this));
        } else if (id == R.id.tv_new_request_edit) {
            Bundle bundle = new Bundle();
            bundle.putString("TYPEDATA", "EDIT");
            // Edit receives the whole detail and reports back through onActivityResult under
            // REQUEST_EDIT.
            bundle.putSerializable("DATA", requestDetail);
            Intent intent = new Intent(this, CreateNewRequest.class);
            intent.putExtra("INTENTDATA", bundle);
            startActivityForResult(intent, REQUEST_EDIT);
        } else if (id == R.id.tv_new_request_delete) {
            // Only the popup actions set isProcessing; the other dialogs and screens rely on the
            // one-second window alone.
            isProcessing = true;
            Dialog dialog = showPopup(getString(R.string.confirm_delete_request));
            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new NewRequestConfirmClickListener(this, requestId, dialog));
            dialog.findViewById(R.id.tv_close).setOnClickListener(new DismissDialogClickListener(this, dialog));
        } else if (id == R.id.tv_new_request_resolve) {
            new ProcessRequestDialog(requestDetail, requestId, this, new NewRequestReloadListener(this));
        } else if (id == R.id.tv_new_request_forward) {
            Intent intent = new Intent(this, ForwardRequestActivity.class);
            intent.putExtra("DATA", requestDetail);
            // Forward reuses REQUEST_EDIT, so a successful forward also reloads this screen.
            startActivityForResult(intent, REQUEST_EDIT);
        } else if (id == R.id.tv_new_request_forward_level) {
            new ForwardLevelDialog(requestId, this, new ForwardRefreshListener(this)).show();
        } else if (id == R.id.tv_new_request_close) {
            new CloseRequestDialog(requestDetail, requestId, this, new FinishedRefreshListener(this));
        } else if (id == R.id.tv_new_request_confirm) {
            isProcessing = true;
            Dialog dialog = showPopup(getString(R.string.str_task_approvaled));
            dialog.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmActivityClickListener(this, dialog));
            dialog.findViewById(R.id.tv_close).setOnClickListener(new DialogDismissClickListener(this, dialog));
        } else if (id == R.id.tv_new_request_reject) {
            isProcessing = true;
            showRejectDialog();
        } else if (id == R.id.tv_new_request_comment) {
            new UpdateCommentDialog().show(this, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled edit, leaves the screen as it is.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK)
            reloadData();
    }
}
