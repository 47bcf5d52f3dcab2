/*
 * Screen where an employee reviews the tasks of one rating period, then signs the rating file or
 * cancels an existing signature. onCreate reads the task, department, period and ratio configs
 * from the intent extras, builds the views and starts the first task-list fetch. Each ApiRequest
 * here reports back to onResultReceived with its request code, and that method hands the reply to
 * the matching handler. Signing starts by exporting the selected tasks. The export reply is parsed
 * into assignments, the first one is shown in a dialog, and startCasSign later sends the typed
 * comment with that assignment. A sign marker saved through VofficeUtils links that step to the
 * onStart2 and onPause2 callbacks, and after a sign or cancel result clearAndReload empties the
 * lists and fetches them again.
 */
package com.jalrolix.voffice.workpersonal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.weltania.model.MailMessage;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.LifecycleListener;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.linearlistview.LinearListView;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.FileDownloadTask;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.detail.ChartConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for rating personal work.
 * Shows in-month tasks, additional tasks, and attached files with rating/signing capabilities.
 */
@SuppressLint("NewApi")
public class RatingWorkActivity extends Activity implements View.OnClickListener, ResultListener, LifecycleListener {

    public static String typeCallKey = "TYPE_CALL";
    public static int ratingRequestCode = 11;

    // Request types and activity request code
    private final int defaultMode = 1;
    /**
     * Request codes given to ApiRequest.setRequestCode. onResultReceived switches on the same
     * literal values, so changing one here means changing its case there too: 1 is the task list,
     * 4 the export and 5 the CAS sign, while the cancel request uses a literal 2.
     */
    private final int signStatusCode = 4;
    private final int signRequestType = 5;
    private final int pageSize = 2;
    /**
     * Passed to TemplateRequestHelper.addTemplate along with this activity as listener; the save
     * result is handled under case 10 of onResultReceived.
     */
    final int templateRequestType = 10;
    /**
     * Same value as the literal 1112 case in onActivityResult, which copies the picked template
     * text into the open comment box.
     */
    private final int selectTemplateRequestCode = 1112;

    // Widgets - Action bar
    private ImageView backButton;
    private TextView titleView;

    // Widgets - List headers
    private TextView inMonthCountView;
    private TextView moreCountView;
    private TextView attachCountView;
    ImageView inMonthStateIcon;
    ImageView moreStateIcon;
    ImageView fileStateIcon;
    private ImageView checkAllInMonthIcon;
    private ImageView checkAllMoreIcon;

    // Widgets - Other
    RelativeLayout parentLayout;
    LinearLayout loadingLayout;
    private ExpandableLayout inMonthExpand;
    private ExpandableLayout moreExpand;
    private ExpandableLayout fileExpand;
    private LinearListView inMonthListView;
    private LinearListView moreListView;
    private LinearListView fileListView;
    ImageButton signAllButton;
    private TextView emptyView;
    ProgressBar loadingBar;
    private TextView selectTemplateView;
    TextView saveCommentView;

    // Data lists
    private List<SignInfo> assignList;
    /**
     * Filled from listRegistrationTask and listAdditionalTask. bindViews creates them only when
     * they are null; after that they are only cleared and refilled in place, and each change is
     * followed by notifyDataSetChanged on the matching adapter.
     */
    List<WorkItemData> registrationTasks;
    List<WorkItemData> additionalTasks;
    /**
     * parseRatingData adds at most one attachment per reply. handleTaskListData does not clear
     * this list; clearAndReload does.
     */
    ArrayList<MailMessage> fileList;

    // Adapters
    RatingWorkAdapter inMonthAdapter;
    RatingWorkAdapter moreAdapter;
    private FileAttachAdapter fileAdapter;

    // Dialogs
    Dialog loadingDialog;
    /**
     * assignDialog is rebuilt on every showAssignDialog call and dismissed by the sign result and
     * by the lifecycle callbacks. commentDialog must be showing before onActivityResult writes a
     * picked template into it.
     */
    Dialog assignDialog;
    Dialog commentDialog;

    // API Requests
    private ApiRequest assignRequest;
    /**
     * Each request kept in a field is cancelled and replaced before a new one of the same kind
     * starts, so the field always refers to the latest cancel, export or sign call.
     */
    private ApiRequest cancelRequest;
    ApiRequest exportRequest;
    ApiRequest signRequest;

    // State
    static boolean isForeground;
    protected Boolean isRefreshing = false;
    private boolean isLoaded = false;
    /**
     * Set by handleTaskListData when both task lists come back empty. bindViews reads it to keep
     * the sign button hidden in that case.
     */
    private boolean noTasks = false;
    /**
     * Turns true after a sign or cancel result and in onStart2 or onPause2 handling. bindViews
     * shows the sign button only when this is true and the task is not already rated.
     */
    private boolean signCompleted = false;
    /**
     * Read from the sign-file marker for the task code when the views are bound.
     * handleTaskListData shows the sign button only when this is false, and onStop2 acts only when
     * it is true.
     */
    boolean alreadyRated = false;
    private boolean hasPendingSign = false;
    /**
     * Copied from isSigned in the task-list reply, and reset to "0" when that key is absent. The
     * value "1" switches the sign button image, makes a click open the cancel confirmation instead
     * of signing, and makes newly parsed items signable.
     */
    String signedStatus = "0";
    boolean isTemplateLoaded = false;
    boolean isCommentSaved = false;
    /**
     * Stays true below Android M; from M on it follows Settings.canDrawOverlays. Every result
     * message checks it: when true an AlertWindowPopup is shown, otherwise a delayed titled dialog
     * is shown, and only while isForeground is set.
     */
    boolean canShowOverlay = true;

    // Data
    WorkRatingInfo taskItem;
    private String departId = "";
    private String departName = "";
    /**
     * periodKey comes from the intent and is sent with each task-list request. period is the value
     * the server returns, and it is copied into every item, every assignment note and the export
     * parameters.
     */
    private String period = "";
    private String periodKey = "";
    private String commentDraft = "";
    private String ratingSessionId;
    /**
     * Loaded once in onCreate from preferences, with a string resource as the default. It is
     * passed to getSignErrorMessage to build the sign error texts.
     */
    private String customerInfo;
    /**
     * Holds the text last picked as a template or last saved as one. It is set only when a
     * template is picked or a save succeeds.
     */
    String lastComment = "";
    private int assessPeriod = 0;
    private int currentPeriod = 0;
    private int sortMode = 1;
    /**
     * Stays null until parseRatioConfig reads a non-empty extra. While it is null, items without a
     * ratingPoint get no default rating level.
     */
    private ArrayList<ChartConfig> ratioConfigs;
    CountUpPopup casSigner;
    /**
     * Set by showAssignDialog and read by showCommentDialog and startCasSign, so the assignment
     * dialog must come first in the signing flow.
     */
    private SignInfo currentAssign;
    /**
     * Points at the text box of the latest comment dialog. startCasSign, submitTemplateComment and
     * both template results read from it or write to it.
     */
    ListenerEditText commentEditText;

    // Receivers
    private RatingResultReceiver resultReceiver;
    /**
     * Registered in onCreate for the actions broadsact_rating and sign_false, and unregistered in
     * onDestroy.
     */
    private RefreshReceiver signFailReceiver;

    /**
     * Request cancellation of the signed task file.
     */
    final void sendCancelSignedTasks() {
        // When offline, nothing is sent; RatingWorkRunnable is posted to run after 200 ms instead.
        // When online, the loading dialog is shown, any earlier cancel call is cancelled, and the
        // reply arrives under request code 2, which dismisses the dialog before
        // handleCancelSignResponse runs.
        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new RatingWorkRunnable(this), 200L);
        } else {
            // Relies on onCreate having created loadingDialog already, because this call does no
            // null check.
            loadingDialog.show();
            if (cancelRequest != null) {
                cancelRequest.cancel(true);
                cancelRequest = null;
            }
            cancelRequest = new ApiRequest();
            cancelRequest.setRequestCode(2);
            Map<String, Object> params = new HashMap<>();
            params.put(RequestKeys.ENFORCEMENT_ID, taskItem.getCode());
            // The enforcement id is the task code, and the type value is fixed at 2 for this call.
            params.put("type", 2);
            cancelRequest.execute(this, params, "taskAction.CancelSignedTaskFileByEmployee", this);
        }
    }

    /**
     * Handle cancel sign API response.
     */
    private void handleCancelSignResponse(ApiResponse response) {
        int statusCode = response.getStatusCode();
        // Quotes are stripped so that a JSON string body such as "1" with its quotes compares
        // equal to plain 1 below.
        String body = response.getBody().replace("\"", "");

        // Status 815 and 816 show their own alert text and broadcast broadsact_signCard. Any other
        // failure shows a generic error, brings the sign button back and refreshes both lists.
        if (statusCode != 200) {
            Intent intent;
            if (statusCode == 815) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(),
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815),
                            getResources().getString(R.string.server_norespon));
                }
                intent = new Intent("broadsact_signCard");
                sendBroadcast(intent);
            } else if (statusCode == 816) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(),
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816),
                            getResources().getString(R.string.server_norespon));
                }
                intent = new Intent("broadsact_signCard");
                sendBroadcast(intent);
            } else {
                // When the network is down, the method shows the offline error and returns here,
                // so the sign marker is not cleared on this path.
                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, "", this);
                    return;
                }
                DialogUtils.showError(404, "", this);
                signAllButton.setVisibility(View.VISIBLE);
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
            }
            // Every non-200 path that reaches this point clears the stored sign marker.
            VofficeUtils.clearSignFile(this);
        } else {
            if (body.equals("1")) {
                // Only users whose SAVEPASS_ preference is true for their user code get the global
                // sync time and document id updated.
                if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userCode, false)) {
                    GlobalInfo.lastSyncTime = System.currentTimeMillis();
                    GlobalInfo.docId = ratingSessionId;
                }
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(),
                            getResources().getString(R.string.sellaDor_alert_cancel_rating_sucess));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_cancel_rating_sucess),
                            getResources().getString(R.string.server_norespon));
                }
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                signAllButton.setVisibility(View.GONE);
                signCompleted = true;
                // Reloads the whole list, so the signed state and the sign button are rebuilt from
                // the server reply rather than patched locally.
                clearAndReload();
                // Two broadcasts tell other screens that the rating changed; receivers of these
                // actions are not part of this class.
                sendBroadcast(new Intent("broadcatst_finish_toolview"));
                sendBroadcast(new Intent("broadcast_sign_rating_done"));
            } else {
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(),
                            getResources().getString(R.string.sellaDor_alert_cancel_rating_unsucess));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_cancel_rating_unsucess),
                            getResources().getString(R.string.server_norespon));
                }
                // A body other than "1" on status 200 counts as a failed cancel and triggers the
                // sign_false broadcast, which this activity also listens for through
                // signFailReceiver.
                sendBroadcast(new Intent("sign_false"));
            }
        }
    }

    /**
     * Parse assignments from JSON array.
     */
    private List<SignInfo> parseAssignments(JSONArray assigns) {
        // A null or empty array gives an empty list, which onAssignsParsed reports with the
        // error_create_file toast.
        List<SignInfo> resultList = new ArrayList<>();

        if (assigns == null || assigns.length() <= 0) {
            return resultList;
        }

        for (int i = 0; i < assigns.length(); i++) {
            SignInfo sign = new SignInfo();
            try {
                JSONObject jsonObject = assigns.getJSONObject(i);
                // Each JSON key is stored through a setter with a different name: fullName goes to
                // position, taskFileName to id and taskFilePath to department. downloadAssignFile
                // and showAssignDialog read these same fields back.
                if (jsonObject.has("fullName")) {
                    sign.setPosition(jsonObject.getString("fullName"));
                }
                if (jsonObject.has("taskFileName")) {
                    sign.setId(jsonObject.getString("taskFileName"));
                }
                if (jsonObject.has("taskFilePath")) {
                    sign.setDepartment(jsonObject.getString("taskFilePath"));
                }
                if (jsonObject.has("taskStorage")) {
                    sign.setRole(jsonObject.getString("taskStorage"));
                }
                // When both taskStorage and storage are present, storage is applied second and
                // therefore wins.
                if (jsonObject.has("storage")) {
                    sign.setRole(jsonObject.getString("storage"));
                }

                // The selected tasks from both lists are gathered again for each assignment, so
                // every assignment carries the same selection. Registration tasks come first, then
                // additional tasks.
                List<WorkItemData> selectedItems = new ArrayList<>();
                for (int j = 0; j < registrationTasks.size(); j++) {
                    if (registrationTasks.get(j).isSelected()) {
                        selectedItems.add(registrationTasks.get(j));
                    }
                }
                for (int k = 0; k < additionalTasks.size(); k++) {
                    if (additionalTasks.get(k).isSelected()) {
                        selectedItems.add(additionalTasks.get(k));
                    }
                }
                sign.setSubItems(selectedItems);
                sign.setNote(period);
                // These setters hold fixed or request-level values: the period, the literal "2",
                // the department id and the task code.
                sign.setSignDate("2");
                sign.setSignType(departId);
                sign.setFullName(taskItem.getCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The item is added even when a JSONException cut its parsing short, so a bad entry
            // yields a partly filled SignInfo rather than a gap.
            resultList.add(sign);
        }
        return resultList;
    }

    /**
     * Parse ratio configuration from JSON string.
     */
    private void parseRatioConfig(String jsonString) {
        // An empty extra leaves ratioConfigs null. Otherwise the list is rebuilt, and a malformed
        // entry stops the loop but keeps the configs read before it.
        if (jsonString.equals("")) {
            return;
        }
        ratioConfigs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                ChartConfig config = new ChartConfig();
                config.fromJson(jsonArray.getJSONObject(i));
                ratioConfigs.add(config);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parse rating data from JSON.
     */
    private void parseRatingData(JSONObject jsonObject) {
        // Each top-level flag is read on its own. A missing or bad key keeps the previous field
        // value, except isSigned, which falls back to "0" when absent.
        if (jsonObject.has("isAssessPeriod")) {
            try {
                assessPeriod = jsonObject.getInt("isAssessPeriod");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("isCurrentPeriod")) {
            try {
                currentPeriod = jsonObject.getInt("isCurrentPeriod");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("period")) {
            try {
                period = jsonObject.getString("period");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject.has("isSigned")) {
            try {
                signedStatus = jsonObject.getString("isSigned");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            signedStatus = "0";
        }
        // In both cases the button is made visible; only the image changes with the sign state.
        // handleTaskListData may hide it again afterwards.
        if (signedStatus.equals("1")) {
            signAllButton.setVisibility(View.VISIBLE);
            signAllButton.setImageResource(R.drawable.bt_huykyvb);
        } else {
            signAllButton.setVisibility(View.VISIBLE);
            signAllButton.setImageResource(R.drawable.bt_capnhatykienchidao);
        }

        // Parse registration tasks
        if (jsonObject.has("listRegistrationTask")) {
            try {
                JSONArray registrationArray = jsonObject.getJSONArray("listRegistrationTask");
                if (registrationArray != null && registrationArray.length() > 0) {
                    for (int i = 0; i < registrationArray.length(); i++) {
                        WorkItemData item = new WorkItemData();
                        try {
                            JSONObject obj = registrationArray.getJSONObject(i);
                            // Task keys are stored through setters with unrelated names. For
                            // example, completedStatus goes to fromDate and ratingQuality to
                            // toDate, and applyRatingPoint matches on exactly those two fields.
                            if (obj.has("taskId")) item.setComment(obj.getString("taskId"));
                            if (obj.has("taskName")) item.setReason(obj.getString("taskName"));
                            if (obj.has("commanderId")) item.setCreatedDate(obj.getString("commanderId"));
                            if (obj.has("commanderName")) item.setUpdatedDate(obj.getString("commanderName"));
                            if (obj.has("enforcementId")) item.setType(obj.getString("enforcementId"));
                            if (obj.has("enforcementName")) item.setGroup(obj.getString("enforcementName"));
                            if (obj.has("completedStatus")) item.setFromDate(obj.getString("completedStatus"));
                            if (obj.has("ratingQuality")) item.setToDate(obj.getString("ratingQuality"));
                            if (obj.has("content")) item.setContent(obj.getString("content"));
                            if (obj.has("startTime")) item.setTitle(obj.getString("startTime"));
                            if (obj.has("endTime")) item.setOwner(obj.getString("endTime"));
                            if (obj.has("completedPercent")) item.setRating(obj.getString("completedPercent"));
                            if (obj.has("enforcementPosition")) item.setNote(obj.getString("enforcementPosition"));
                            if (obj.has("taskType")) item.setUrl(obj.getString("taskType"));
                            // A server ratingPoint takes priority. Otherwise a default comes from
                            // the ratio configs, which is why this check runs after
                            // completedStatus and ratingQuality have been stored.
                            if (obj.has("ratingPoint")) {
                                item.setRatingLevel(obj.getString("ratingPoint"));
                            } else if (ratioConfigs != null) {
                                applyRatingPoint(item);
                            }
                            if (obj.has("ratingComment")) item.setDeadline(obj.getString("ratingComment"));
                            // Every registration item carries the period and the department id,
                            // priority 1 and its index in the array as status. It starts
                            // unselected and is signable only when signedStatus is "1".
                            item.setToken(period);
                            item.setAttachPath(departId);
                            item.setPriority(1);
                            item.setStatus(i);
                            item.setSignable(signedStatus.equals("1"));
                            item.setSelected(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // As with assignments, a partly parsed item is still added after a
                        // JSONException, so the counts match the array length.
                        registrationTasks.add(item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Parse additional tasks
        if (jsonObject.has("listAdditionalTask")) {
            try {
                JSONArray additionalArray = jsonObject.getJSONArray("listAdditionalTask");
                if (additionalArray != null && additionalArray.length() > 0) {
                    for (int i = 0; i < additionalArray.length(); i++) {
                        WorkItemData item = new WorkItemData();
                        try {
                            JSONObject obj = additionalArray.getJSONObject(i);
                            if (obj.has("taskId")) item.setComment(obj.getString("taskId"));
                            if (obj.has("taskName")) item.setReason(obj.getString("taskName"));
                            if (obj.has("commanderId")) item.setCreatedDate(obj.getString("commanderId"));
                            if (obj.has("commanderName")) item.setUpdatedDate(obj.getString("commanderName"));
                            if (obj.has("enforcementId")) item.setType(obj.getString("enforcementId"));
                            if (obj.has("enforcementName")) item.setGroup(obj.getString("enforcementName"));
                            if (obj.has("completedStatus")) item.setFromDate(obj.getString("completedStatus"));
                            if (obj.has("ratingQuality")) item.setToDate(obj.getString("ratingQuality"));
                            if (obj.has("content")) item.setContent(obj.getString("content"));
                            if (obj.has("startTime")) item.setTitle(obj.getString("startTime"));
                            if (obj.has("endTime")) item.setOwner(obj.getString("endTime"));
                            if (obj.has("completedPercent")) item.setRating(obj.getString("completedPercent"));
                            if (obj.has("enforcementPosition")) item.setNote(obj.getString("enforcementPosition"));
                            if (obj.has("taskType")) item.setUrl(obj.getString("taskType"));
                            if (obj.has("ratingPoint")) {
                                item.setRatingLevel(obj.getString("ratingPoint"));
                            } else if (ratioConfigs != null) {
                                applyRatingPoint(item);
                            }
                            if (obj.has("ratingComment")) item.setDeadline(obj.getString("ratingComment"));
                            item.setToken(period);
                            item.setAttachPath(departId);
                            // Additional tasks use priority 2 to tell them apart from registration
                            // tasks, which use 1. The status again holds the index within the
                            // additional array.
                            item.setPriority(2);
                            item.setStatus(i);
                            item.setSignable(signedStatus.equals("1"));
                            item.setSelected(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        additionalTasks.add(item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Parse file
        if (jsonObject.has("file")) {
            try {
                // The file field is read as a string and parsed again as an object. Missing keys
                // become empty strings.
                JSONObject fileObj = new JSONObject(jsonObject.getString("file"));
                MailMessage attachment = new MailMessage();
                if (fileObj.has("fileName")) {
                    attachment.setReceiver(fileObj.getString("fileName"));
                } else {
                    attachment.setReceiver("");
                }
                if (fileObj.has("fileAttachmentId")) {
                    attachment.setSender(fileObj.getString("fileAttachmentId"));
                } else {
                    attachment.setSender("");
                }
                if (fileObj.has("filePath")) {
                    attachment.setSubject(fileObj.getString("filePath"));
                } else {
                    attachment.setSubject("");
                }
                if (fileObj.has("fileSize")) {
                    attachment.setDate(fileObj.getString("fileSize"));
                } else {
                    attachment.setDate("");
                }
                // The attachment is kept only when the file name, attachment id and path are all
                // non-empty; an empty file size does not block it.
                if (attachment.getReceiver().length() > 0
                        && attachment.getSender().length() > 0
                        && attachment.getSubject().length() > 0) {
                    fileList.add(attachment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handle export response.
     */
    private void handleExportResponse(ApiResponse response, int requestType) {
        // If the body is not a JSON array, jsonArray stays null. A 200 reply then reaches
        // parseAssignments with null and ends in the error_create_file toast.
        int statusCode = response.getStatusCode();
        String message = response.getBody();
        JSONArray jsonArray = null;

        try {
            jsonArray = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (statusCode != 200) {
            if (message != null && message.length() > 0) {
                DialogUtils.showError(-100, message, this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            // A successful export is turned into assignments, and the first of them opens the
            // signing dialog.
            onAssignsParsed(jsonArray);
        }
    }

    /**
     * Handle task list response.
     */
    private void handleTaskListResponse(ApiResponse response) {
        int statusCode = response.getStatusCode();
        String message = response.getBody();
        JSONObject jsonObject = null;

        // An unparsable body with status 200 returns before the loading views are hidden.
        try {
            jsonObject = new JSONObject(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            if (statusCode == 200) {
                return;
            }
        }

        // A failed reply zeroes all three counters as " (0)" and hides both loading views. The
        // server text is shown when present, otherwise the 404 error.
        if (statusCode != 200) {
            inMonthCountView.setText(" (0)");
            moreCountView.setText(" (0)");
            attachCountView.setText(" (0)");
            loadingLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            if (message != null && message.length() > 0) {
                DialogUtils.showError(-100, message, this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            handleTaskListData(jsonObject);
        }
    }

    /**
     * Fetch task list from server.
     */
    private void fetchTaskList() {
        // The sign button is hidden before each fetch; handleTaskListData decides whether to show
        // it again. When offline, RatingWorkRunnable2 is posted after 200 ms instead of sending
        // the request.
        String taskCode = taskItem.getCode();
        signAllButton.setVisibility(View.GONE);

        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new RatingWorkRunnable2(this), 200L);
        } else {
            assignRequest = new ApiRequest();
            assignRequest.setRequestCode(defaultMode);

            Map<String, Object> params = new HashMap<>();
            params.put(RequestKeys.ENFORCEMENT_ID, taskCode);
            params.put("period", periodKey);
            assignRequest.execute(this, params, "taskAction.GetTaskListToAssessByEmployee", this);
        }
    }

    /**
     * Load customer info from preferences.
     */
    private void loadCustomerInfo() {
        customerInfo = VofficeUtils.getStringPref(this, "CustomerInfo",
                getResources().getString(R.string.supportCustomerInfoDefaut));
    }

    /**
     * Hide keyboard.
     */
    private void hideKeyboard(View view) {
        // Uses the window token of the given view, so the view must be attached to a window for
        // the keyboard to close.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Set list item click listeners.
     */
    private void setListListeners() {
        // Each of the three lists gets its own click listener, built with this activity.
        inMonthListView.setOnItemClickListener(new RatingItemClickListener(this));
        moreListView.setOnItemClickListener(new RatingWorkItemClickListener(this));
        fileListView.setOnItemClickListener(new AttachmentClickListener2(this));
    }

    /**
     * Initialize views.
     */
    private void bindViews() {
        // alreadyRated is read once here from the sign marker for this task code. It only changes
        // when bindViews runs again.
        alreadyRated = VofficeUtils.isSignFile(this, taskItem.getCode());
        backButton = findViewById(R.id.ic_back);
        titleView = findViewById(R.id.tv_tab_title);
        titleView.setText(taskItem.getName());
        loadingBar = findViewById(R.id.prBar);
        parentLayout = findViewById(R.id.rl_parent);
        loadingLayout = findViewById(R.id.ll_loading);
        signAllButton = findViewById(R.id.sign_all);

        // On a fresh start signCompleted is false, so the button begins hidden. It is shown here
        // only after a sign has completed on a task not marked as rated, with data loaded and at
        // least one task.
        if (signCompleted && !alreadyRated) {
            if (noTasks) {
                signAllButton.setVisibility(View.GONE);
            } else if (isLoaded) {
                signAllButton.setVisibility(View.VISIBLE);
            }
        } else {
            signAllButton.setVisibility(View.GONE);
        }

        inMonthListView = findViewById(R.id.lv_task_in_month_personal);
        moreListView = findViewById(R.id.lv_task_more_personal);

        // The lists and adapters are created only when missing, so the existing ones are reused if
        // this method runs again.
        if (fileList == null) {
            fileList = new ArrayList<>();
        }

        fileListView = findViewById(R.id.lv_file_document_detail);
        if (fileAdapter == null) {
            fileAdapter = new FileAttachAdapter(fileList, this);
        }
        fileListView.setAdapter(fileAdapter);

        inMonthStateIcon = findViewById(R.id.img_state_list_task_in_mounth);
        moreStateIcon = findViewById(R.id.img_state_list_task_more);
        checkAllInMonthIcon = findViewById(R.id.img_check_all_task_in_month);
        checkAllMoreIcon = findViewById(R.id.img_check_all_task_more);
        fileStateIcon = findViewById(R.id.img_state_fileattach);
        inMonthExpand = findViewById(R.id.ll_list_task_in_month);
        moreExpand = findViewById(R.id.ll_list_task_more);
        fileExpand = findViewById(R.id.ll_list_file_personal);
        inMonthCountView = findViewById(R.id.tv_list_task_in_mounth_count);
        moreCountView = findViewById(R.id.tv_list_task_more_count);
        attachCountView = findViewById(R.id.tv_attach_count);

        inMonthExpand.t(new RatingExpandListener(this));
        moreExpand.t(new RatingExpandIconListener(this));
        fileExpand.t(new RatingExpandIconListenerTwo(this));

        if (registrationTasks == null) {
            registrationTasks = new ArrayList<>();
        }
        if (additionalTasks == null) {
            additionalTasks = new ArrayList<>();
        }
        if (inMonthAdapter == null) {
            inMonthAdapter = new RatingWorkAdapter(this, registrationTasks, inMonthListView,
                    taskItem, checkAllInMonthIcon);
            inMonthListView.setAdapter(inMonthAdapter);
        }
        if (moreAdapter == null) {
            moreAdapter = new RatingWorkAdapter(this, additionalTasks, moreListView,
                    taskItem, checkAllMoreIcon);
            moreListView.setAdapter(moreAdapter);
        }
        emptyView = findViewById(R.id.tvNodata);
    }

    /**
     * Handle assignments parsed callback.
     */
    private void onAssignsParsed(JSONArray jsonArray) {
        // Only the first assignment is shown, even when the export reply holds several.
        assignList = parseAssignments(jsonArray);
        if (assignList.size() <= 0) {
            Toast.makeText(this,
                    getResources().getString(R.string.error_create_file),
                    Toast.LENGTH_LONG).show();
        } else {
            showAssignDialog(assignList.get(0));
        }
    }

    /**
     * Handle sign response.
     */
    private void handleSignResponse(ApiResponse response) {
        // body and message hold the same reply text. The non-200 branches pick an alert by status;
        // the 200 branch picks one by the body value.
        int statusCode = response.getStatusCode();
        String body = response.getBody();
        String message = response.getBody();

        if (statusCode != 200) {
            // Status 814 only shows its message and broadcasts sign_false; task states are left as
            // they were.
            if (statusCode == 814) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_814));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_814),
                            getResources().getString(R.string.server_norespon));
                }
                sendBroadcast(new Intent("sign_false"));
            } else if (statusCode == 815) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_815),
                            getResources().getString(R.string.server_norespon));
                }
                // For 815 and 816, every task in both lists becomes signable and unselected. The
                // button is then hidden and signCompleted is set, without reloading the list.
                for (int i = 0; i < registrationTasks.size(); i++) {
                    registrationTasks.get(i).setSignable(true);
                    registrationTasks.get(i).setSelected(false);
                }
                for (int i = 0; i < additionalTasks.size(); i++) {
                    additionalTasks.get(i).setSignable(true);
                    additionalTasks.get(i).setSelected(false);
                }
                signAllButton.setVisibility(View.GONE);
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                signCompleted = true;
            } else if (statusCode == 816) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_sign_fail_816),
                            getResources().getString(R.string.server_norespon));
                }
                for (int i = 0; i < registrationTasks.size(); i++) {
                    registrationTasks.get(i).setSignable(true);
                    registrationTasks.get(i).setSelected(false);
                }
                for (int i = 0; i < additionalTasks.size(); i++) {
                    additionalTasks.get(i).setSignable(true);
                    additionalTasks.get(i).setSelected(false);
                }
                signAllButton.setVisibility(View.GONE);
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                signCompleted = true;
            } else if (statusCode == 1002) {
                // The 1002 text comes from getSignErrorMessage, built with the customer info
                // loaded in onCreate.
                String errorMsg = VofficeUtils.getSignErrorMessage(this, "1002", customerInfo);
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(), errorMsg);
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMsg,
                            getResources().getString(R.string.server_norespon));
                }
                sendBroadcast(new Intent("sign_false"));
            } else {
                // Unlisted statuses bring the sign button back so the user can try again. The
                // shown error depends on whether the network is up and whether the body has text.
                signAllButton.setVisibility(View.VISIBLE);
                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, message, this);
                } else if (message != null && message.length() > 0) {
                    DialogUtils.showError(-100, message, this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
            }
        } else {
            // The error text is built before the body is checked, and it is used by both the "31"
            // branch and the fallback branch.
            String errorMsg = VofficeUtils.getSignErrorMessage(this, body, customerInfo);
            if (body.equals("1")) {
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(),
                            getResources().getString(R.string.sellaDor_alert_signsucess));
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.sellaDor_alert_signsucess),
                            getResources().getString(R.string.server_norespon));
                }
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                signAllButton.setVisibility(View.GONE);
                signCompleted = true;
                clearAndReload();
                sendBroadcast(new Intent("broadcatst_finish_toolview"));
                sendBroadcast(new Intent("broadcast_sign_rating_done"));
            } else if (body.equals("31")) {
                // Body "31" shows the server-derived text but then follows the same reload and
                // broadcasts as body "1".
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(), errorMsg);
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMsg,
                            getResources().getString(R.string.server_norespon));
                }
                signAllButton.setVisibility(View.GONE);
                inMonthAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                signCompleted = true;
                clearAndReload();
                sendBroadcast(new Intent("broadcatst_finish_toolview"));
                sendBroadcast(new Intent("broadcast_sign_rating_done"));
            } else {
                // Any other 200 body counts as a failed sign and triggers the sign_false
                // broadcast.
                if (canShowOverlay) {
                    AlertWindowPopup.show(getApplicationContext(), errorMsg);
                } else if (isForeground) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMsg,
                            getResources().getString(R.string.server_norespon));
                }
                sendBroadcast(new Intent("sign_false"));
            }
        }
    }

    /**
     * Clear lists and reload data.
     */
    private void clearAndReload() {
        // Clearing all three lists and notifying their adapters empties the screen before the
        // refetch. The adapters must already exist, so this must run after bindViews.
        if (registrationTasks != null) {
            registrationTasks.clear();
        }
        if (additionalTasks != null) {
            additionalTasks.clear();
        }
        if (fileList != null) {
            fileList.clear();
        }
        inMonthAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.VISIBLE);
        fetchTaskList();
    }

    /**
     * Save the typed comment as a template.
     */
    final void submitTemplateComment() {
        // Creates loadingDialog on demand, since this can run from the comment dialog. The
        // template text is the trimmed comment, and the reply comes back under case 10.
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        loadingDialog.show();
        CommentTemplate template = new CommentTemplate(
                commentEditText.getText().toString().trim(), false, "");
        new TemplateRequestHelper().addTemplate(template, templateRequestType, this, this, "sign");
    }

    /**
     * Set click listeners.
     */
    private void bindClickListeners() {
        // A short click on the sign button goes to onClick; a long click goes to
        // RatingLongClickListener.
        signAllButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        signAllButton.setOnLongClickListener(new RatingLongClickListener(this));
    }

    /**
     * Apply rating point from config.
     */
    private void applyRatingPoint(WorkItemData item) {
        // The first config whose y-axis id equals the item's fromDate and whose x-axis id equals
        // its toDate supplies the default point. For example, an item with fromDate "2" and toDate
        // "3" takes the point of the config with y "2" and x "3"; with no match the level is left
        // unset.
        if (ratioConfigs != null) {
            for (int i = 0; i < ratioConfigs.size(); i++) {
                if (item.getFromDate().equals(ratioConfigs.get(i).getYAxisId())
                        && item.getToDate().equals(ratioConfigs.get(i).getXAxisId())) {
                    item.setRatingLevel(ratioConfigs.get(i).getRatioDefaultPoint());
                    return;
                }
            }
        }
    }

    /**
     * Create loading dialog.
     */
    private void createLoadingDialog() {
        // Built once in onCreate, and again in submitTemplateComment if it is missing. Other
        // callers show it without a null check.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(dialogView);
        TextView loadingText = dialogView.findViewById(R.id.title_progress);
        loadingText.setText(getResources().getString(R.string.TEXT_LOADING));
        // The dialog cannot be cancelled, so it closes only through dismissLoading or the request
        // paths that dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setOnCancelListener(new RatingWorkCancelListener(this));
        loadingDialog.setOnKeyListener(new RatingDialogKeyListener(this));
    }

    /**
     * Show comment dialog with template.
     */
    final void showCommentDialog(SignInfo assignment) {
        // The dialog takes 90% of the width in portrait and 50% in landscape. For example,
        // 1080×1920 gives 1080*90/100 = 972 px, and 1920×1080 gives 1920*50/100 = 960 px.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels < displayMetrics.heightPixels
                ? displayMetrics.widthPixels * 90 : displayMetrics.widthPixels * 50;
        screenWidth = screenWidth / 100;

        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_comment_after_sign, null);
        commentDialog = new Dialog(this, R.style.MyDialogTheme);
        commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commentDialog.setContentView(dialogView);
        commentDialog.getWindow().setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
        commentDialog.setOnDismissListener(new RatingDismissListener(this));
        commentDialog.setCanceledOnTouchOutside(true);

        TextView characterCountView = dialogView.findViewById(R.id.tv_result_daipart_assign_persion);
        TextView titleView = dialogView.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.title_popup_rating));

        commentEditText = dialogView.findViewById(R.id.ed_result_daipart_assign_persion);

        // With no sign state on the current assignment, the draft comment is restored from
        // preferences. The key is the userId (or vof2UserId when there is no userId), then the
        // task code, then "RATING_COMMENT".
        if (currentAssign.getComment() == null || "".equals(currentAssign.getComment())) {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                commentEditText.setText(VofficeUtils.getStringPref(this,
                        GlobalInfo.userId + taskItem.getCode() + "RATING_COMMENT", ""));
            } else {
                commentEditText.setText(VofficeUtils.getStringPref(this,
                        GlobalInfo.vof2UserId + taskItem.getCode() + "RATING_COMMENT", ""));
            }
        } else {
            commentEditText.setText(assignment.getComment());
        }

        // The counter shows 2000 minus the current length. A restored draft of 150 characters
        // shows "(1850)"; RatingCommentWatcher takes over updates after that.
        int remainingChars = 2000 - commentEditText.getText().toString().length();
        characterCountView.setText(getResources().getString(R.string.document_sign_label_note)
                + " (" + remainingChars + ")");
        commentEditText.setSelection(commentEditText.getText().toString().length());
        // The watcher gets the counter view and the assignment, so each typed change refers to the
        // same assignment the dialog was opened with.
        commentEditText.addTextChangedListener(new RatingCommentWatcher(this, characterCountView, assignment));

        TextView cancelButton = dialogView.findViewById(R.id.popup_update_cancel);
        TextView selectButton = dialogView.findViewById(R.id.popup_update_select);
        cancelButton.setOnClickListener(new RatingCloseClickListener(this));
        selectButton.setOnClickListener(new SignDocClickListener(this, assignment));

        selectTemplateView = dialogView.findViewById(R.id.tvSelectTemplate);
        saveCommentView = dialogView.findViewById(R.id.tvSaveComment);
        // The save-as-template link starts hidden. It is hidden again after a template is picked
        // or saved.
        saveCommentView.setVisibility(View.GONE);

        saveCommentView.setOnClickListener(new RatingClickListener2(this));
        selectTemplateView.setOnClickListener(new SignTemplateClickListener(this));

        commentDialog.show();
    }

    /**
     * Start CA signing.
     */
    final void startCasSign() {
        // Any previous sign request is cancelled first. When offline, ActivityMessageRunnable is
        // posted after 200 ms and no marker is saved.
        if (signRequest != null) {
            signRequest.cancel(true);
            signRequest = null;
        }

        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new ActivityMessageRunnable(this), 200L);
        } else {
            // The sign marker is saved before the request starts. onStart2 and onPause2
            // later read or clear it to learn whether signing went through.
            VofficeUtils.saveSignFile(this, currentAssign.getFullName() + currentAssign, 0);
            casSigner = new CountUpPopup();
            // The count-up popup stays up until the sign reply arrives; case 5 of onResultReceived
            // dismisses it.
            casSigner.showCountUp(this, new RatingWorkErrorCallback(this));

            signRequest = new ApiRequest();
            signRequest.setRequestCode(signRequestType);

            MissionRequestBuilder requestBuilder = new MissionRequestBuilder();
            // The sign parameters are built from the trimmed comment text and currentAssign, so
            // the comment dialog's text box must exist at this point.
            Map<String, Object> params = requestBuilder.buildTaskReportParams(
                    commentEditText.getText().toString().trim(), currentAssign);
            signRequest.execute(this, params, "Sign.SignByCASIM", this);
        }
    }

    /**
     * Initial data load.
     */
    private void initialLoad() {
        // Shows the loading bar before delayedReload starts the fetch; handleTaskListData hides it
        // again.
        isRefreshing = false;
        loadingBar.setVisibility(View.VISIBLE);
        delayedReload();
    }

    /**
     * Schedule delayed reload.
     */
    private void delayedReload() {
        // RatingLayoutRunnable is scheduled 1.5 s later with its own handler, while the fetch
        // itself starts immediately.
        Handler handler = new Handler();
        handler.postDelayed(new RatingLayoutRunnable(this, handler), 1500L);
        noTasks = false;
        fetchTaskList();
    }

    /**
     * Handle task list data and update UI.
     */
    private void handleTaskListData(JSONObject jsonObject) {
        // Only the two task lists are cleared before parsing, because parseRatingData appends to
        // them.
        loadingLayout.setVisibility(View.GONE);

        if (registrationTasks != null) {
            registrationTasks.clear();
        }
        if (additionalTasks != null) {
            additionalTasks.clear();
        }

        parseRatingData(jsonObject);

        // A section is expanded only when it has entries. The counters read like " (3)" for three
        // items.
        if (registrationTasks.size() > 0) {
            inMonthExpand.u();
        }
        if (additionalTasks.size() > 0) {
            moreExpand.u();
        }
        if (fileList.size() > 0) {
            fileExpand.u();
        }

        inMonthCountView.setText(" (" + registrationTasks.size() + ")");
        moreCountView.setText(" (" + additionalTasks.size() + ")");
        attachCountView.setText(" (" + fileList.size() + ")");

        // When all three lists are empty, the title and the three sections are hidden and the
        // no-data text is shown instead.
        if (EmptyCheck.isNullOrEmptyList(registrationTasks)
                && EmptyCheck.isNullOrEmptyList(additionalTasks)
                && EmptyCheck.isNullOrEmptyList(fileList)) {
            titleView.setVisibility(View.GONE);
            inMonthExpand.setVisibility(View.GONE);
            moreExpand.setVisibility(View.GONE);
            fileExpand.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            inMonthExpand.setVisibility(View.VISIBLE);
            moreExpand.setVisibility(View.VISIBLE);
            fileExpand.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        inMonthAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();

        // Sign button rules: it is hidden when currentPeriod is 0. When the period is assessable
        // and not already rated, it is hidden if there are no tasks or the sign marker exists, and
        // shown otherwise. In all other cases the visibility set by parseRatingData stays; for
        // example, currentPeriod 1 with assessPeriod 0 leaves the button visible.
        if (currentPeriod == 0) {
            signAllButton.setVisibility(View.GONE);
        } else if (assessPeriod != 0 && !alreadyRated) {
            if (registrationTasks.size() == 0 && additionalTasks.size() == 0) {
                noTasks = true;
                signAllButton.setVisibility(View.GONE);
            } else {
                noTasks = false;
                if (!VofficeUtils.isSignFile(this, taskItem.getCode())) {
                    signAllButton.setVisibility(View.VISIBLE);
                } else {
                    signAllButton.setVisibility(View.GONE);
                }
            }
        }

        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Sign all selected tasks.
     */
    public void signAll() {
        // Works on this activity's own lists; selection is tracked on the items themselves.
        exportSelectedTasks(registrationTasks, additionalTasks);
    }

    /**
     * Dismiss loading dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Export selected tasks for signing.
     */
    public void exportSelectedTasks(List<WorkItemData> regTasks, List<WorkItemData> addTasks) {
        // Registration tasks are checked first; the additional list is scanned only if none of
        // them is selected.
        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new RatingResetRunnable(this), 200L);
        } else {
            boolean hasSelection = false;
            for (int i = 0; i < regTasks.size(); i++) {
                if (regTasks.get(i).isSelected()) {
                    hasSelection = true;
                    break;
                }
            }
            if (!hasSelection) {
                for (int i = 0; i < addTasks.size(); i++) {
                    if (addTasks.get(i).isSelected()) {
                        hasSelection = true;
                        break;
                    }
                }
            }
            // With nothing selected, error 1000 with the comfirm_no_chosse text is shown and no
            // request is sent.
            if (!hasSelection) {
                DialogUtils.showError(1000,
                        getResources().getString(R.string.comfirm_no_chosse), this);
            } else {
                // Any earlier export request is cancelled and replaced. The reply arrives under
                // request code 4, which dismisses the loading dialog shown after execute.
                if (exportRequest != null) {
                    exportRequest.cancel(true);
                    exportRequest = null;
                }
                exportRequest = new ApiRequest();
                exportRequest.setRequestCode(signStatusCode);

                MissionRequestBuilder requestBuilder = new MissionRequestBuilder();
                Map<String, Object> params = requestBuilder.buildEmployeeTaskParams(
                        "2", departId, departName, period, taskItem, regTasks, addTasks);
                exportRequest.execute(this, params, "taskAction.exportListTaskFile", this);
                loadingDialog.show();
            }
        }
    }

    /**
     * Download assignment file.
     */
    public void downloadAssignFile(SignInfo assignment) {
        // The file is fetched using the assignment's id and department fields, which hold
        // taskFileName and taskFilePath from the export reply. When offline, RatingResetTask is
        // posted after 200 ms.
        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new RatingResetTask(this), 200L);
        } else {
            MissionRequestBuilder requestBuilder = new MissionRequestBuilder();
            Map<String, Object> params = requestBuilder.buildFileParams("1",
                    assignment.getId(), assignment.getDepartment(), "");
            // The storage parameter is added only when the assignment has a non-empty role.
            if (assignment.getRole() != null && assignment.getRole().length() > 0) {
                params.put("storage", assignment.getRole());
            }
            FileDownloadTask downloadTask = new FileDownloadTask(this, assignment.getId(),
                    "cardAssign", assignment, getResources().getString(R.string.log_type_congviec), "",
                    assignment.getDepartment());
            downloadTask.startDownload(params, "Files.DownloadContentFile");
        }
    }

    /**
     * Download attachment file.
     */
    public void downloadAttachment(String docId, MailMessage attachment) {
        // Unlike the other network paths, this one shows the offline error right away instead of
        // posting a runnable.
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
        } else {
            MissionRequestBuilder requestBuilder = new MissionRequestBuilder();
            // The attachment fields map back to the file keys: receiver holds fileName, subject
            // holds filePath and sender holds fileAttachmentId.
            Map<String, Object> params = requestBuilder.buildFileParams(docId,
                    attachment.getReceiver(), attachment.getSubject(), attachment.getSender());
            FileDownloadTask downloadTask = new FileDownloadTask(this, attachment.getReceiver(),
                    "TaskPersionDetai", null, getResources().getString(R.string.log_type_congviec),
                    attachment.getSender(), attachment.getSubject());
            downloadTask.startDownload(params, "Files.DownloadContentFile");
        }
    }

    /**
     * Get screen orientation.
     */
    public int getScreenOrientation() {
        // Returns 3 for a square display, 1 when the width is less than the height, and 2
        // otherwise; a 1080×1920 display gives 1.
        Display display = getWindowManager().getDefaultDisplay();
        if (display.getWidth() == display.getHeight()) {
            return 3;
        }
        return display.getWidth() < display.getHeight() ? 1 : 2;
    }

    /**
     * Check sign file status and refresh the list when the file was signed.
     */
    @Override
    public void onStart2() {
        // The marker is read and then cleared unconditionally. Only a set marker triggers the
        // dialog dismissal, the reload and the sign_rating_done broadcast.
        boolean isSigned = VofficeUtils.isSignFile(this, taskItem.getCode());
        VofficeUtils.clearSignFile(this);
        if (isSigned) {
            if (assignDialog != null) {
                assignDialog.dismiss();
            }
            inMonthAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
            signAllButton.setVisibility(View.GONE);
            clearAndReload();
            signCompleted = true;
            sendBroadcast(new Intent("broadcast_sign_rating_done"));
        }
    }

    /**
     * Restore the sign button and mark the selected tasks as not signable when already rated.
     */
    @Override
    public void onStop2() {
        // Runs only when the task was already rated, and then needs assignList to hold at least
        // one assignment, whose selected items are marked not signable.
        if (alreadyRated) {
            if (assignDialog != null) {
                assignDialog.dismiss();
            }
            signAllButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < assignList.get(0).getSubItems().size(); i++) {
                ((WorkItemData) assignList.get(0).getSubItems().get(i)).setSignable(false);
            }
        }
    }

    /**
     * Clear the sign state and reload the list.
     */
    @Override
    public void onPause2() {
        // Unlike onStart2, this clears the marker and reloads without checking it first, and it
        // marks signCompleted.
        VofficeUtils.clearSignFile(this);
        if (assignDialog != null) {
            assignDialog.dismiss();
        }
        if (inMonthAdapter != null) {
            inMonthAdapter.notifyDataSetChanged();
        }
        if (moreAdapter != null) {
            moreAdapter.notifyDataSetChanged();
        }
        signAllButton.setVisibility(View.GONE);
        signCompleted = true;
        clearAndReload();
    }

    /**
     * Close the assignment dialog.
     */
    @Override
    public void onResume2() {
        // Only closes the assignment dialog; the lists are left untouched.
        if (assignDialog != null) {
            assignDialog.dismiss();
        }
    }

    /**
     * Convert pixels to dp.
     */
    public int pxToDp(int px) {
        // Divides by the density factor densityDpi / 160. For example, at 480 dpi the factor is 3,
        // so 300 px gives 100.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int density = metrics.densityDpi;
        return Math.round(px / (density / 160));
    }

    /**
     * Show cancel sign confirm dialog.
     */
    public void showCancelSignConfirm() {
        // The dialog is shown before its buttons are looked up. The close and confirm listeners
        // each get the dialog so they can dismiss it.
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.popup_setting_sign_confirm, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView titleView = dialogView.findViewById(R.id.tile);
        titleView.setText(getResources().getString(R.string.title_confirm_cancel_signed));
        TextView closeButton = dialogView.findViewById(R.id.tv_close);
        TextView confirmButton = dialogView.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(new RatingDialogCloseListener(this, dialog));
        confirmButton.setOnClickListener(new RatingDialogConfirmListener(this, dialog));
    }

    /**
     * Show OTP confirm dialog.
     */
    public void showOtpConfirm(String message) {
        // The dialog cannot be cancelled, so the confirm button with RatingDialogDismissListener
        // is the only way out.
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.popup_setting_otp_confirm, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        TextView confirmButton = dialogView.findViewById(R.id.tv_confirm);
        TextView messageView = dialogView.findViewById(R.id.tile);
        messageView.setText(message);
        confirmButton.setOnClickListener(new RatingDialogDismissListener(this, dialog));
    }

    /**
     * Show assignment dialog.
     */
    public void showAssignDialog(SignInfo assignment) {
        // Sets currentAssign before anything else, because the comment and sign steps read it. The
        // width rule is the same 90% or 50% split used by showCommentDialog.
        currentAssign = assignment;
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels < displayMetrics.heightPixels
                ? displayMetrics.widthPixels * 90 : displayMetrics.widthPixels * 50;
        screenWidth = screenWidth / 100;

        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.popup_sign_assign_singer, null);
        // A new dialog replaces the field each time; the previous one is dropped without being
        // dismissed here.
        if (assignDialog != null) {
            assignDialog = null;
        }
        assignDialog = new Dialog(this, R.style.MyDialogTheme);
        assignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        assignDialog.setContentView(dialogView);
        assignDialog.getWindow().setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
        assignDialog.setOnDismissListener(new RatingOnDismissListener(this));
        assignDialog.setCanceledOnTouchOutside(true);

        TextView performerText = dialogView.findViewById(R.id.tv1);
        TextView stateText = dialogView.findViewById(R.id.tv2);
        TextView fileNameText = dialogView.findViewById(R.id.tv3);
        TextView fileTitleText = dialogView.findViewById(R.id.tv4);
        TextView titleView = dialogView.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.title_popup_rating));

        // The performer line is built as HTML from a format string holding the assignment's
        // position value, which is the fullName from the export reply.
        performerText.setText(Html.fromHtml(getResources().getString(R.string.task_persion_user_perform_other_font,
                assignment.getPosition())));
        stateText.setText(Html.fromHtml(getResources().getString(R.string.state_sign)));
        fileTitleText.setText(getResources().getString(R.string.file_rating_title));
        fileNameText.setText(assignment.getId());
        fileNameText.setOnClickListener(new RatingClickListener(this, assignment));

        TextView cancelButton = dialogView.findViewById(R.id.tv_cancel);
        TextView okButton = dialogView.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(new DismissDialogListener(this));
        // The OK button gets the same assignment the dialog shows, so the next step works on it.
        okButton.setOnClickListener(new CertCheckClickListener(this, assignment));

        assignDialog.show();
    }

    /**
     * Handle activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the template picker result is handled. The picked text is applied only while the
        // comment dialog is open and its text box exists.
        super.onActivityResult(requestCode, resultCode, data);
        String selectedContent;
        switch (requestCode) {
            case 1112:
                if (resultCode == RESULT_OK) {
                    selectedContent = data.getStringExtra("data");
                    if (commentDialog != null && commentDialog.isShowing()) {
                        if (commentEditText != null) {
                            commentEditText.setText(selectedContent);
                            commentEditText.setSelection(selectedContent.length());
                            saveCommentView.setVisibility(View.GONE);
                            lastComment = selectedContent;
                            commentEditText.setSelection(commentEditText.getText().toString().length());
                        }
                    }
                }
                break;
        }
    }

    /**
     * The back icon finishes through onBackPressed. The sign button cancels when signedStatus is
     * "1" and exports the selection for signing otherwise; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ic_back) {
            if (id == R.id.sign_all) {
                if (signedStatus.equals("1")) {
                    showCancelSignConfirm();
                } else {
                    signAll();
                }
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Reapplies the app locale after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VofficeUtils.setAppLocale(this);
    }

    /**
     * Order matters here: the loading dialog and extras come first, then bindViews, because the
     * adapters, the sign button and taskItem must exist before the first fetch and the click
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.fragment_rating_list_layout);
        createLoadingDialog();

        // Below Android M, canShowOverlay keeps its initial true value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canShowOverlay = Settings.canDrawOverlays(this);
        }

        // Expects the extras to be present, with the serialized task under BUNDLE_DATA_ITEM_TASK
        // and the ratio config string under arrayListRatioConfig.
        Bundle args = getIntent().getExtras();
        taskItem = (WorkRatingInfo) args.getSerializable("BUNDLE_DATA_ITEM_TASK");
        departId = args.getString("id_depart");
        departName = args.getString("name_depart");
        periodKey = args.getString("period");
        String ratingConfig = args.getString("arrayListRatioConfig");
        parseRatioConfig(ratingConfig);
        loadCustomerInfo();
        bindViews();
        setListListeners();

        // Registers this activity in the static field pendingRequestAlt and clears pendingRequest;
        // onDestroy sets pendingRequestAlt back to null.
        MissionRequestBuilder.pendingRequest = null;
        MissionRequestBuilder.pendingRequestAlt = this;

        bindClickListeners();

        // On a new instance isLoaded is still false here, so the first fetch starts; it is set to
        // true a few lines below.
        if (!isLoaded) {
            initialLoad();
        } else {
            inMonthListView.setAdapter(inMonthAdapter);
            moreListView.setAdapter(moreAdapter);
        }

        IntentFilter resultFilter = new IntentFilter("broadsact_rating");
        resultReceiver = new RatingResultReceiver(this);
        try {
            registerReceiver(resultReceiver, resultFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set between the two receiver registrations, so a failure in either registration does not
        // affect it.
        isLoaded = true;

        IntentFilter refreshFilter = new IntentFilter("sign_false");
        signFailReceiver = new RefreshReceiver(this);
        try {
            registerReceiver(signFailReceiver, refreshFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters both receivers and drops the static reference set in onCreate, all inside one
     * try.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(resultReceiver);
            unregisterReceiver(signFailReceiver);
            MissionRequestBuilder.pendingRequestAlt = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isForeground is static, so the flag is shared by all instances of this screen.
     */
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    /**
     * Cleared on stop, so messages fall back to nothing when overlays are unavailable and the
     * screen is hidden.
     */
    @Override
    protected void onStop() {
        isForeground = false;
        super.onStop();
    }

    /**
     * Set again on start as well as on resume, so messages can show as soon as the screen becomes
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
    }

    /**
     * The cases match the request codes set on each ApiRequest or passed to the template helper.
     * Cases 2 and 4 dismiss the loading dialog before their handler runs.
     */
    @Override
    public void onResultReceived(int type, ApiResponse response) {
        switch (type) {
            case 1:
                handleTaskListResponse(response);
                break;
            case 2:
                dismissLoading();
                handleCancelSignResponse(response);
                break;
            case 4:
                dismissLoading();
                handleExportResponse(response, type);
                break;
            case 5:
                // The count-up popup is closed, setKeepOpen(true) is applied to it and the stored
                // request is cancelled, all before handleSignResponse reads the reply.
                if (casSigner != null) {
                    casSigner.dismiss();
                    casSigner.setKeepOpen(true);
                    signRequest.cancel(true);
                }
                if (assignDialog != null) {
                    assignDialog.dismiss();
                }
                DelayedDialogHelper.dismiss();
                handleSignResponse(response);
                // The sign marker saved by startCasSign is cleared after every sign reply,
                // whatever the outcome.
                VofficeUtils.clearSignFile(this);
                break;
            case 10:
                dismissLoading();
                TemplateRequestHelper templateHelper = new TemplateRequestHelper();
                // When the helper reports a successful save, the save link is hidden and the saved
                // text becomes lastComment.
                if (templateHelper.showSaveTemplateResult(response, this)) {
                    saveCommentView.setVisibility(View.GONE);
                    lastComment = commentEditText.getText().toString().trim();
                }
                break;
        }
    }
}
