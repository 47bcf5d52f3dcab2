package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.cydanix.core.api.request.ApiRequest;
import com.cydanix.core.api.request.ApiResponse;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.RequestListener;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.SignSelectDialogs;
import com.cydanix.picker.UserPickerDialog2;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

    static boolean isActive;
    static public boolean hasCommentFile;
    LinearLayout attachmentLayout;
    private String extraInfo;
    CountUpPopup loadingDialog;
    private SignActionReceiver historyAdapter;
    ArrayList<String> selectedItems;
    private DocumentRecord documentRecord;
    Toast toast;
    int docIndex;
    String signMobileTitle;
    private String errorSource;
    String currentSignerId;
    private TextView detailView;
    private TextView detailTextView;
    private ImageView approveIcon;
    private RelativeLayout topLayout;
    private ImageView attachIcon2;
    ArrayList<Integer> selectedPositions;
    private TextView assignerNameText;
    private ImageView deleteButton;
    private ExpandableLayout commentExpandable;
    private ImageView reviewIcon;
    private ExpandableLayout voteExpandable;
    private ImageView attachIcon3;
    private ImageView attachIcon4;
    ImageView signIcon;
    private Bundle savedState;
    private ImageView cancelIcon;
    private ImageView closeIcon;
    private ApiRequest requestTask;
    private RelativeLayout containerLayout;
    ApiRequest signRequest;
    private RelativeLayout bodyLayout;
    private ExpandableLayout attachmentExpandable;
    private RelativeLayout editLayout;
    private ExpandableLayout signerExpandable;
    private RelativeLayout actionLayout;
    private ExpandableLayout reviewExpandable;
    private String password;
    ImageView moreIcon;
    private RelativeLayout contentBox;
    private RelativeLayout issueTopLayout;
    DocumentItem documentItem;
    EditText commentInput;
    LinearLayout signerLayout;
    LinearLayout reviewLayout;
    LinearLayout infoLayout;
    boolean isProcessing = false;
    boolean canSign = true;
    private String firstFlashSignId = "";
    private boolean isRefreshing = false;
    private boolean isLoaded = false;
    String documentTextId = "";
    private String frominfor = "";
    private boolean isFromNotification = false;
    boolean canDrawOverlays;

    /**
     * Handles the reply to the reject-sign request. The body arrives as a quoted JSON string, so
     * quotes are stripped before comparing; for example "\"1\"" becomes "1".
     */
    private void handleRejectResponse(ApiResponse apiResponse) {
        int i = apiResponse.getStatusCode();
        String fromservice;
        fromservice = apiResponse.getBody();
        // Without this the comparisons with "1" and "31" below would never match a quoted body.
        fromservice = fromservice.replace("\"", "");
        switch (i) {
            case 200:
                // "1" means the rejection went through. The item is marked with content "1" and
                // both registered listeners are told the state changed, so lists outside this
                // screen can refresh.
                if (fromservice.trim().equals("1")) {
                    sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectsignsucsess), true, false, VofficeUtils.getSourceType());
                    documentItem.setContent("1");
                    // With overlay permission the popup is shown through the application context,
                    // so it appears even when this activity is not in front. Otherwise the dialog
                    // is shown only while the activity is active, since it needs a live window.
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectsignsucsess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectsignsucsess), getResources().getString(R.string.btn_close));
                    }
                    VofficeUtils.hideLoading(this);
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    // "31" gets its own message but is handled like success: the item is marked
                    // and the listeners are notified. Only the text and the broadcast differ from
                    // the "1" branch.
                    if (fromservice.trim().equals("31")) {
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), true, false, VofficeUtils.getSourceType());
                        documentItem.setContent("1");
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), getResources().getString(R.string.btn_close));
                        }
                        VofficeUtils.hideLoading(this);
                        if (ListenerHolder.primaryListener != null)
                            ListenerHolder.primaryListener.onStateChanged(true);
                        if (ListenerHolder.secondaryListener != null)
                            ListenerHolder.secondaryListener.onStateChanged(true);
                    } else {
                        // Any other body is a failure. The broadcast carries false and the item
                        // and listeners are left untouched.
                        VofficeUtils.hideLoading(this);
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), false, false, VofficeUtils.getSourceType());
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess));
                        } else {
                            if (isActive) {
                                DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), getResources().getString(R.string.btn_close));
                            }
                        }
                    }
                }
                break;

            // 1002 and 1003 are service-level refusals. Each shows its own resource message, and
            // the pending delayed dialog is dismissed after the alert is raised.
            case 1002: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1002);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.show(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSourceType());
                VofficeUtils.hideLoading(this);
                DelayedDialogHelper.dismiss();
                break;
            }

            case 1003: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.show(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSourceType());
                VofficeUtils.hideLoading(this);
                DelayedDialogHelper.dismiss();
                break;
            }
            // Any other status is shown as a connection error (-1) when the device is offline, and
            // as 404 otherwise.
            default:
                VofficeUtils.hideLoading(this);

                if (!VofficeUtils.isNetworkAvailable(this)) {
                    DialogUtils.showError(-1, "", this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
                // Returning here skips the isProcessing reset and the sign dialog dismissal below,
                // so those two steps run only for 200, 1002 and 1003.
                return;
        }
        isProcessing = false;
        dismissSignDialog();
    }

    /**
     * Handles the reply to the plain reject request. It uses the same body rules as
     * handleRejectResponse, "1" or "31" counting as done, but shows different success text.
     */
    private void handleRejectResult(ApiResponse apiResponse) {
        int i = apiResponse.getStatusCode();
        String fromservice = apiResponse.getBody();
        fromservice = fromservice.replace("\"", "");
        switch (i) {
            case 200:
                if (fromservice.trim().equals("1")) {
                    sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectsucsess), true, false, VofficeUtils.getSourceType());
                    documentItem.setContent("1");
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectsucsess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectsucsess), getResources().getString(R.string.btn_close));
                    }
                    VofficeUtils.hideLoading(this);
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    if (fromservice.trim().equals("31")) {
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), true, false, VofficeUtils.getSourceType());
                        documentItem.setContent("1");
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), getResources().getString(R.string.btn_close));
                        }
                        VofficeUtils.hideLoading(this);
                        if (ListenerHolder.primaryListener != null)
                            ListenerHolder.primaryListener.onStateChanged(true);
                        if (ListenerHolder.secondaryListener != null)
                            ListenerHolder.secondaryListener.onStateChanged(true);
                    } else {
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), getResources().getString(R.string.btn_close));
                        }
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), false, false, VofficeUtils.getSourceType());
                        VofficeUtils.hideLoading(this);
                    }
                }
                // In the 200 case, the dialog is closed and the processing flag is cleared
                // whichever body came back.
                dismissSignDialog();
                isProcessing = false;
                break;
            case 1002: {
                // Unlike handleRejectResponse, the 1002 text here is looked up from the result
                // code and errorSource, not from a fixed resource.
                String mess = VofficeUtils.getResultMessage(this, "1002", errorSource);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.show(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSourceType());
                VofficeUtils.hideLoading(this);
                DelayedDialogHelper.dismiss();
                isProcessing = false;
                dismissSignDialog();
                break;
            }
            case 1003: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);

                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.show(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSourceType());
                VofficeUtils.hideLoading(this);
                DelayedDialogHelper.dismiss();

                isProcessing = false;
                dismissSignDialog();
                break;
            }
            // In the default case only the loading indicator is hidden and an error is shown;
            // isProcessing and the sign dialog are left as they are.
            default:
                VofficeUtils.hideLoading(this);
                if (!VofficeUtils.isNetworkAvailable(this)) {
                    DialogUtils.showError(-1, "", this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
                break;
        }
    }

    /**
     * Sends the rejection for the current document under request code 22, which the response
     * dispatch uses to route the reply.
     */
    final void rejectSign() {
        // When offline, no request is built. A refresh runnable is posted after 200 ms, and the
        // method returns before the pending dialog is shown.
        if (!VofficeUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new SignItemRefreshOnlyRunnable(this), 200);
            return;
        }
        final String strComment = commentInput.getText().toString().trim();
        showPendingDialog();
        // The document is marked processed before the request is sent, so the mark does not depend
        // on the server reply.
        VofficeUtils.markProcessed(this, documentItem.getSenderId(), docIndex);
        // Only one reject or transfer request is kept at a time. Any earlier one still in flight
        // is cancelled so its late reply cannot be handled as this one.
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(22);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("comment", strComment);
        pr.put("textId", documentItem.getSenderId());
        pr.put("isSearchTextAll",0);
        // The file flag is sent only when a comment file exists; otherwise the key is left out
        // altogether.
        if (hasCommentFile) {
            pr.put("iscommentFile", 1);
        }
        requestTask.execute(this, pr, "textAction.rejectSignDocByVTAction", this);
    }

    /**
     * Transfers the document to the pre-signers chosen in the user picker, under request code 20.
     */
    private void transferToPreSigner() {

        // At least one picked user is required. Without one, a prompt is shown and nothing is
        // sent.
        if (UserPickerDialog2.selectedIds != null && UserPickerDialog2.selectedIds.size() > 0){
            showPendingDialog();

        } else {
            showMessage(Constants.getString(R.string.document_sign_arlert_choose_user));
            return;
        }

        String signerName = "";
        String strPreSignerIdIsSelected = "";
        // The names and the ids are joined with ";" in the same order, so the two lists stay
        // aligned. For example, ids [5, 9] give "5;9".
        for (int i = 0; i < UserPickerDialog2.selectedIds.size(); i++) {
            if (i == 0){
                signerName = UserPickerDialog2.selectedExtras.get(i).toString();
                strPreSignerIdIsSelected = UserPickerDialog2.selectedIds.get(i).toString();
            } else {
                signerName = signerName + ";" + String.valueOf(UserPickerDialog2.selectedExtras.get(i));
                strPreSignerIdIsSelected = strPreSignerIdIsSelected + ";" + String.valueOf(UserPickerDialog2.selectedIds.get(i));
            }
        }

        final String strComment = SignSelectDialogs.commentField.getText().toString().trim();

        // The pending dialog has already been shown when this offline check runs; the posted
        // refresh runnable takes over from here.
        if (!VofficeUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new RefreshActivityRunnable(this), 200);
            return;
        }

        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(20);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("comment", strComment);
        pr.put("textId", documentItem.getSenderId());
        pr.put("groupIdAdd", signerName);
        pr.put("lstPreSigern", strPreSignerIdIsSelected);
        pr.put("lstSignDraff", firstFlashSignId);
        requestTask.execute(this, pr, "textAction.transferToPreSigner", this);
    }

    /**
     * Saves the edited comment for documentTextId under request code 1770008.
     */
    final void updateComment(String strComment) {
        showPendingDialog();
        // This request is local and is not stored in requestTask, so a later reject or transfer
        // does not cancel it.
        ApiRequest requestTask = new ApiRequest();
        requestTask.setRequestCode(1770008);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("textId", documentTextId);
        pr.put("comment", strComment);
        requestTask.execute(this, pr, "textAction.updateDatabaseComment", this);
    }

    /**
     * Signs the document by CA SIM under request code 28.
     */
    final void signDocument() {
        final String strComment = commentInput.getText().toString().trim();
        String inr;
        // sendSMS is "1" when canSign is true and "0" otherwise.
        if (canSign)
            inr = "1";
        else
            inr = "0";
        // When offline, a reload runnable is posted after 200 ms instead of sending anything.
        if (!VofficeUtils.isNetworkAvailable(this)) {
            new Handler().postDelayed(new SignItemReloadRunnable(this), 200);
            return;
        }

        // Any earlier sign request is cancelled so only the newest reply is acted on.
        if (signRequest != null) {
            signRequest.cancel(true);
            signRequest = null;
        }
        // A fresh request id is taken for every attempt, including retries.
        currentSignerId = VofficeUtils.newRequestId();
        signRequest = new ApiRequest();
        signRequest.setRequestCode(28);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("comment", strComment);
        params.put("textId", documentItem.getSenderId());
        params.put("signatureType", 1);
        params.put("sendSMS", inr);
        params.put("title", documentItem.getSubject());
        signRequest.execute(this, params, "Sign.SignTextByCASIM", this);
    }

    /**
     * A non-200 reply hides the vote section instead of showing it empty.
     */
    private void handleVoteListResponse(ApiResponse apiResponse) {
        Log.d("VOTE_LIST",apiResponse.getBody());
        if (apiResponse.getStatusCode() != 200) {
            voteExpandable.setVisibility(View.GONE);
            return;
        }
        loadVotes(apiResponse.getBody());
    }

    /**
     * Opens the comment templates, starting from the text currently in the comment field.
     */
    final void openTemplateComment() {
        showPendingDialog();
        String s = commentInput.getText().toString().trim();
        CommentTemplate config = new CommentTemplate(s, false, "");
        new TemplateRequestHelper().addTemplate(config, 1, this, this, "sign");
    }

    /**
     * Handles the sign reply. The sign dialog is closed first, whatever the outcome.
     */
    private void handleSignResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        switch (apiResponse.getStatusCode()) {
            case 200:
                // On 200 the count-up dialog is stopped but kept open, and the sign request is
                // cancelled so nothing more arrives from it.
                if (loadingDialog != null) {
                    loadingDialog.stop();
                    loadingDialog.setKeepOpen(true);

                    if (signRequest != null) {
                        signRequest.cancel(true);

                    }
                }
                DelayedDialogHelper.dismiss();
                String s = apiResponse.getBody();
                // the raw result picks the branch, the translated text is what gets shown
                String message = VofficeUtils.getResultMessage(this, s, errorSource);
                // "true" and "1" both mean signed.
                if (VofficeUtils.isSame(s, "true") || VofficeUtils.isSame(s, "1")) {
                    // The password is kept in memory with a timestamp only when saving it is
                    // enabled for this user.
                    if (VofficeUtils.getBoolean(this, "SAVEPASS_" + GlobalInfo.userName, false)) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, getResources().getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSourceType());
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_signsucess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.show(this, getResources().getString(R.string.sellaDor_alert_signsucess), getResources().getString(R.string.btn_close));
                    }
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    // The success branch and the shared code after it each send the sign-done
                    // broadcast, so on success it is sent twice when historyAdapter is set.
                    isFromNotification = true;
                    if (historyAdapter != null) {
                        Intent intent1 = new Intent("broadsact_signdone");
                        intent1.putExtra("TypeSign", 0);
                        sendBroadcast(intent1);
                    } else {
                        VofficeUtils.hideLoading(this);
                    }
                } else if (VofficeUtils.isSame(s, "31")) {
                    if (VofficeUtils.getBoolean(this, "SAVEPASS_" + GlobalInfo.userName, false)) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, message, true, false, VofficeUtils.getSourceType());
                    VofficeUtils.hideLoading(this);
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),message);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.show(this, message, getResources().getString(R.string.btn_close));
                    }
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),message);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.show(this, message, getResources().getString(R.string.btn_close));
                    }
                    sendAfterSignBroadcast(1, message, false, false, VofficeUtils.getSourceType());
                    VofficeUtils.hideLoading(this);
                }

                isProcessing = false;
                if (historyAdapter != null) {
                    Intent intent1 = new Intent("broadsact_signdone");
                    intent1.putExtra("TypeSign", 0);
                    sendBroadcast(intent1);
                } else {
                    VofficeUtils.hideLoading(this);
                }
                break;
            case 1002: {
                String mess = VofficeUtils.getResultMessage(this, "" + apiResponse.getStatusCode(), errorSource);

                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.show(this, mess, getResources().getString(R.string.btn_close));
                }

                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSourceType());
                VofficeUtils.hideLoading(this);
                VofficeUtils.hideLoading(this);
                VofficeUtils.hideLoading(this);

                isProcessing = false;
                if (historyAdapter != null) {
                    Intent intent1 = new Intent("broadsact_signdone");
                    intent1.putExtra("TypeSign", 0);
                    sendBroadcast(intent1);
                } else {
                    VofficeUtils.hideLoading(this);
                }

                break;
            }

            default:

                // The status is mapped to an error code for DialogUtils: -1 stays -1, 500 stays
                // 500, and anything else is shown as 404.
                int mess=404;
                if(apiResponse.getStatusCode()==-1){
                    mess=-1;
                }else if(apiResponse.getStatusCode()==500){
                    mess=500;
                }
                VofficeUtils.hideLoading(this);

                DialogUtils.showError(mess, "", this);
                if (loadingDialog != null) {
                    loadingDialog.stop();

                }
                isProcessing = false;
                break;
        }
    }

    /**
     * Wires every clickable view to this activity. The action icons also get long-click handling,
     * which is set up only for signIcon, cancelIcon, closeIcon, approveIcon, deleteButton and
     * attachIcon2.
     */
    private void bindClickListeners() {
        containerLayout.setOnClickListener(this);
        bodyLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        attachmentLayout.setOnClickListener(this);
        contentBox.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        signIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        signIcon.setOnLongClickListener(this);
        cancelIcon.setOnLongClickListener(this);
        closeIcon.setOnLongClickListener(this);
        assignerNameText.setOnClickListener(this);
        issueTopLayout.setOnClickListener(this);
        approveIcon.setOnClickListener(this);
        approveIcon.setOnLongClickListener(this);
        attachIcon2.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);
        attachIcon2.setOnLongClickListener(this);
    }

}
