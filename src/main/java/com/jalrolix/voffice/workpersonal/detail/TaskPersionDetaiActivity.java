/*
 * Shows one task's details from a remote task API and lets the user act on it. onCreate reads the
 * task id and screen flags from the intent, then reloadAll starts the detail request and three
 * list requests. Each reply comes back through onResultReceived, which routes it by request code
 * to the detail, list or action handler. The detail handler binds the header fields and starts the
 * attachment and source-task loads in turn. One shared progress dialog stays up until every
 * isLoading flag is cleared. User actions go through dialog helpers and callback interfaces back
 * into request methods; on success they reload data and send the "broadsact_work_update"
 * broadcast.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.res.LinkSpanBuilder;
import com.app.res.SpanUtils;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.w.api.TaskApiConstants;
import com.weltania.model.MailMessage;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ValueChangeListener;
import com.linearlistview.LinearListView;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloadTask;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import com.jalrolix.voffice.workpersonal.WorkItemData;
import com.jalrolix.voffice.workpersonal.approve.DeleteTaskDialog;
import com.jalrolix.voffice.workpersonal.approve.RejectTaskDialog;
import com.jalrolix.voffice.workpersonal.approve.TaskApprovalDialog;
import com.jalrolix.voffice.workpersonal.approve.TaskApproveDialog;
import com.jalrolix.voffice.workpersonal.approve.TaskCommentDialog;
import com.jalrolix.voffice.workpersonal.approve.TaskUpdateDialog;
import com.jalrolix.voffice.workpersonal.createoredit.CreateOrEditWorkActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each implemented callback leads back into a request method: onRatingSet into
 * approveOrRejectProcess, onSelected into rejectTask, onProcessUpdated into updateTaskProcess,
 * onValueChanged into reloadAll. onResultReceived is where every API reply arrives.
 */
public class TaskPersionDetaiActivity extends Activity implements
        View.OnClickListener, ResultListener, ProcessCallback,
        View.OnLongClickListener, RatingCallback, ValueChangeListener, SelectionCallback {

    /**
     * onActivityResult answers this request code with a full reloadAll. Request code 0 is kept for
     * the edit screen opened by openEditScreen.
     */
    private final static int REQUEST_REFRESH = 100;

    /**
     * Static, so it is shared by every instance of this screen. It is only read here, when the
     * delete dialog is shown, so whatever was assigned before the delete tap is what the dialog
     * receives.
     */
    public static ValueCallback sPendingCallback;

    /**
     * Each request passes these codes to ApiRequest.setRequestCode, and the same value comes back
     * as the action argument of onResultReceived. The values must stay distinct, because the codes
     * alone decide which handler parses a reply and which loading flag is cleared.
     */
    private static final int ACTION_DETAIL = 1;
    private static final int ACTION_UPDATE_HISTORY = 2;
    private static final int ACTION_UPDATE_PROCESS = 3;
    private static final int ACTION_FILE_ATTACHMENT = 4;
    private static final int ACTION_SOURCE_TASK = 5;
    private static final int ACTION_RECEIVER_HISTORY = 6;
    private static final int ACTION_REQUEST_LIST = 7;
    private static final int ACTION_CLOSE_TASK = 8;
    private static final int ACTION_APPROVE_TASK = 9;
    private static final int ACTION_REJECT_TASK = 10;

    /**
     * Both are set to this activity in onCreate before any view or request uses them, so both are
     * null until onCreate has run.
     */
    Activity activity;
    Context appContext;

    /**
     * Filled by parseFileList, which stores the file name in receiver, the attachment id in
     * sender, the path in subject, the size in date and the optional storage value in note.
     * downloadAttachment reads the same fields back to build its request.
     */
    ArrayList<MailMessage> attachItems;
    private FileAttachAdapter attachAdapter;
    private LinearListView attachListView;

    /**
     * Filled by parseSourceList. openEditScreen also copies this list into taskDetail as its
     * attachments before passing the detail to the edit screen.
     */
    ArrayList<SourceItem> sourceItems;
    private SourceAdapter sourceAdapter;
    private LinearListView sourceTaskListView;

    /**
     * Filled by parseUpdateList from the update-history reply. The approve button reads it to find
     * the newest date and does nothing while the list is empty.
     */
    ArrayList<TaskProcess> historyItems;
    private ProcessHistoryAdapter historyAdapter;
    private LinearListView historyListView;

    /**
     * The adapter for this list is held in the field named receiverAdapter, even though it shows
     * request entries. The receiver-history list uses receiverHistoryAdapter.
     */
    ArrayList<RequestDetail> requestItems;
    private LinearListView requestListView;
    TaskRequestAdapter receiverAdapter;

    /**
     * Shown in the list view held in sourceListView. The source-task list is held in
     * sourceTaskListView.
     */
    ArrayList<ReceiverItem> receiverHistoryItems;
    private LinearListView sourceListView;
    private ReceiverAdapter receiverHistoryAdapter;

    private ImageView backImage;
    ImageView contentImage, attachStateImage, sourceStateImage,
            historyStateImage, requestStateImage, receiverStateImage;
    private TextView resultText, nameContentText, timeText, userAssignText,
            userPerformText, departStatusText, statusCommentText,
            statusGetText, attachCountText, sourceCountText, historyCountText,
            requestCountText, receiverCountText, commentText, noteAssignText,
            statusText, processStatusText;
    /**
     * Read from the KEY_TASK_ID extra. Every reload and every action request uses it, except the
     * attachment and source loads, which may use an id taken from the detail's request end time.
     */
    String taskId;
    /**
     * Stays null until the first successful detail reply is parsed. Most click branches check for
     * null first, so taps made before that do nothing.
     */
    TaskDetailData taskDetail;
    private ExpandableLayout missLayout, taskContentLayout, attachLayout, sourceLayout,
            historyLayout, requestLayout;

    private ProgressBar progressBar;
    private RelativeLayout processLayout;

    /**
     * Each list or detail load sets its flag when its request starts, and the matching response
     * handler clears it. dismissProgress closes the shared dialog only once all six flags are
     * false, so one dialog covers a burst of parallel loads. attachErrorShown limits list errors
     * to one dialog per burst.
     */
    private boolean isLoadingDetail = false, isLoadingHistory = false,
            isLoadingSource = false, isLoadingAttach = false,
            isLoadingReceiver = false, isLoadingRequest = false,
            attachErrorShown = false;

    /**
     * Created only by showProgress when it is null, and set back to null by dismissProgress. Any
     * number of showProgress calls therefore share a single dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds only the latest request object; each request method replaces it. Replies are told
     * apart by their request code, not by this reference.
     */
    private ApiRequest requestTask;

    /**
     * Placeholder shown for empty values, loaded from a string resource in onCreate. It is empty
     * until then.
     */
    private String emptyDataText = "";

    private ImageButton moreButton, approveButton, rejectButton,
            updateButton, receiveButton, unreceiveButton, ratingButton;

    private ImageView mailAssignImage, smsAssignImage, mobileAssignImage,
            mailPerformImage, smsPerformImage, mobilePerformImage;
    private LinearLayout moreLayout, deleteLayout, modifyLayout, closeLayout;
    /**
     * Tracks whether the more menu is open, so the more button can toggle between showMoreMenu and
     * hideMoreMenu.
     */
    private boolean moreMenuVisible = false;

    /**
     * Copied from the ITEM_TASK extra in onCreate and sent back unchanged in the edit broadcast
     * built by bindTaskFromJson.
     */
    private int parentUpdateCount = 0;

    /**
     * The close-task confirmation popup built by showLogoutPopup. handleCloseResult dismisses it
     * after a successful close.
     */
    Dialog logoutDialog;

    private Dialog detailDialog, receiveHistoryDialog;

    /**
     * The list entry passed in as ITEM_TASK. bindTaskDetail reads its delay time to build the
     * overdue text, and it can be null.
     */
    private TaskDetailInfo taskItem;
    /**
     * From KEY_FROM. updateButtonsForScreen hides all action buttons for values 1 and 3, and uses
     * the detail's flags otherwise.
     */
    private int fromScreen;

    /**
     * Set only after the edit screen returns RESULT_OK. While true, each detail bind broadcasts
     * the edited values. Nothing here resets it, so every later detail load also broadcasts.
     */
    private boolean needsRefresh = false;
    /**
     * From TYPE_BUNDLE. handleDetailResponse applies it after binding: 1 hides the actions and the
     * rating button, 2 hides the actions but shows the rating button, and any other value only
     * hides the rating button.
     */
    private int screenType = 0;

    private TaskUpdateDialog updateProcessDialogHelper;
    private RejectTaskDialog rejectHelper;
    private TaskApproveDialog approveHelper;
    private TaskCommentDialog receiveHelper;
    private TaskCommentDialog unreceiveHelper;
    private WorkItemData ratingItem;
    private TaskApprovalDialog ratingHelper;

    /**
     * Passed to the update-progress dialog. parseUpdateList replaces it with the first history
     * entry's ratingPoint minus one (floor 0); 2 is used until then.
     */
    int ratingPoint = 2;

    /**
     * Parses both strings as dd/MM/yyyy. It returns 0 when the dates are equal or when either
     * string fails to parse, -1 when the second date is later and 1 when it is earlier. For
     * example, the 1st and the 5th of the same month give -1, and the 5th and the 1st give 1.
     */
    private int compareDates(String dateStr1, String dateStr2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date date1 = new Date(), date2 = new Date();
        // Stays false unless both parses succeed, so a date2 that is not later always falls
        // through to 1.
        boolean dateTrue = false;
        try {
            date1 = sdf.parse(dateStr1);
            date2 = sdf.parse(dateStr2);
            if (date1.compareTo(date2) == 0) {
                return 0;
            }
            dateTrue = date2.after(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        if (dateTrue)
            return -1;
        else
            return 1;
    }

    /**
     * Request code 0 ties the result to the first branch of onActivityResult, which reloads the
     * detail and history and turns on needsRefresh. KEY_CREATE 0 is the flag this screen sends to
     * the edit screen.
     */
    private void openEditScreen() {
        Intent intent = new Intent(TaskPersionDetaiActivity.this,
                CreateOrEditWorkActivity.class);
        Bundle bundle = new Bundle();
        // The source-task list goes along inside the serialized detail under WORK_DETAIL. The edit
        // screen therefore receives the sources loaded at the time of the tap.
        taskDetail.setAttachments(sourceItems);
        bundle.putSerializable("WORK_DETAIL", taskDetail);
        intent.putExtra("KEY_CREATE", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * Handles the ACTION_DETAIL reply. On 200 the body is parsed as one JSON object and bound. 404
     * is ignored silently, 806 shows a no-access toast, and any other unlisted status shows the
     * generic error dialog. Any exception while parsing or binding is caught and printed, so a bad
     * body leaves the previous values on screen.
     */
    private void handleDetailResponse(ApiResponse apiResponse) {
        int status = apiResponse.getStatusCode();
        switch (status) {
            case 200:
                try {
                    JSONObject response = new JSONObject(apiResponse.getBody());
                    bindTaskFromJson(response);

                    // Runs after bindTaskFromJson, whose bind step already set the buttons through
                    // updateButtonsForScreen. This screenType check therefore has the last word on
                    // button visibility.
                    if (screenType == 1) {
                        hideActionButtons();
                        ratingButton.setVisibility(View.GONE);
                    } else if (screenType == 2) {
                        hideActionButtons();
                        ratingButton.setVisibility(View.VISIBLE);
                    } else {
                        ratingButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 404:
                break;
            case 801:
            case 802:
                // redirectToLogin finishes only when it opens the login screen itself. The extra
                // finish closes this screen even when a login screen is already active.
                redirectToLogin();
                finish();
                break;
            case 806:
                Toast.makeText(appContext, getResources().getString(R.string.str_task_not_access), Toast.LENGTH_SHORT).show();
                break;
            default:
                DialogUtils.showError(404, "", appContext);
        }

        // Runs for every status, so a failed detail load still lets the progress dialog close once
        // the other loads finish.
        isLoadingDetail = false;
        dismissProgress();
    }

    /**
     * Shared handler for the five list replies. The action argument picks the parser and the
     * loading flag to clear. On 200 the parsed array goes to parseListResponse; 404 and 806 are
     * ignored.
     */
    private void handleListResponse(ApiResponse apiResponse, int action) {
        JSONArray response = null;
        // A body that is not a JSON array leaves response null. The parse methods then fail inside
        // their own catch blocks instead of here.
        try {
            response = new JSONArray(apiResponse.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int status = apiResponse.getStatusCode();
        switch (status) {
            case 200:
                parseListResponse(response, action);
                break;
            case 404:
            case 806:
                break;
            case 801:
            case 802:
                redirectToLogin();
                finish();
                break;
            default:
                // Each list loader resets attachErrorShown when it starts. When several lists fail
                // in the same burst, only the first failure shows an error dialog.
                if (!attachErrorShown) {
                    DialogUtils.showError(404, "", appContext);
                    attachErrorShown = true;
                }
        }

        // The flag is cleared after the status switch, whatever the status, so dismissProgress
        // below can close the dialog once this was the last pending load.
        switch (action) {
            case ACTION_FILE_ATTACHMENT:
                this.isLoadingAttach = false;
                break;
            case ACTION_SOURCE_TASK:
                this.isLoadingSource = false;
                break;
            case ACTION_RECEIVER_HISTORY:
                this.isLoadingReceiver = false;
                break;
            case ACTION_REQUEST_LIST:
                this.isLoadingRequest = false;
                break;
            case ACTION_UPDATE_HISTORY:
                this.isLoadingHistory = false;
                break;
        }

        dismissProgress();
    }

    /**
     * On 200, nothing here closes the progress dialog. After a success the follow-up loads started
     * by the result handlers close it through dismissProgress when they finish; after a failure
     * the result handler closes it.
     */
    private void handleActionResponse(int action, ApiResponse apiResponse) {
        // Unlike the list handler, this handler has no loading flag to clear, because the action
        // requests never set one.
        int status = apiResponse.getStatusCode();
        switch (status) {
            case 200:
                switch (action) {
                    case ACTION_UPDATE_PROCESS:
                        handleUpdateProcessResult(apiResponse);
                        break;
                    case ACTION_CLOSE_TASK:
                        handleCloseResult(apiResponse);
                        break;
                    case ACTION_APPROVE_TASK:
                        handleApproveResult(apiResponse);
                        break;
                    case ACTION_REJECT_TASK:
                        handleRejectResult(apiResponse);
                        break;
                    default:
                        break;
                }
                break;
            case 404:
                dismissProgress();
                break;
            case 801:
                dismissProgress();
                redirectToLogin();
                finish();
                break;
            case 802:
                redirectToLogin();
                dismissProgress();
                finish();
                break;
            // 806 shows a failure message chosen by the action, then closes the progress dialog.
            case 806:
                if (action == ACTION_UPDATE_PROCESS) {
                    DialogUtils.showError(
                            -100,
                            appContext.getResources().getString(
                                    R.string.task_persion_update_process_unsuccess), appContext);
                } else if (action == ACTION_CLOSE_TASK) {
                    DialogUtils.showError(-100,
                            appContext.getResources().getString(R.string.close_task_unsuccess), appContext);
                } else if (action == ACTION_APPROVE_TASK) {
                    DialogUtils.showError(-100,
                            appContext.getResources().getString(R.string.task_persion_approve_unsuccess), appContext);
                } else if (action == ACTION_REJECT_TASK) {
                    DialogUtils.showError(-100,
                            appContext.getResources().getString(R.string.task_persion_reject_unsuccess), appContext);
                }
                dismissProgress();
                break;
            default:
                dismissProgress();
                DialogUtils.showError(404, "", appContext);
                break;
        }
    }

    /**
     * Loads the alpha_image_in animation, hides the menu at once and clears moreMenuVisible.
     */
    final void hideMoreMenu() {
        Animation fadeIn = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.alpha_image_in);
        moreLayout.startAnimation(fadeIn);
        moreLayout.setVisibility(View.GONE);
        moreMenuVisible = false;
    }

    /**
     * Hides the six toolbar action buttons but not the rating button, which callers set
     * separately.
     */
    private void hideActionButtons() {
        moreButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        receiveButton.setVisibility(View.GONE);
        unreceiveButton.setVisibility(View.GONE);
        approveButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.GONE);
    }

    /**
     * Binds every view and attaches listeners. It must run before any request is made, because the
     * response handlers write straight into these views and adapters. Only the attachment list and
     * adapter are always recreated; the other four lists and adapters are created only when still
     * null.
     */
    private void initViews() {
        backImage = findViewById(R.id.ic_back);
        backImage.setOnClickListener(this);

        progressBar = findViewById(R.id.pr_task_presion);
        processLayout = findViewById(R.id.layout_process_task);
        processLayout.setVisibility(View.GONE);
        processStatusText = findViewById(R.id.tv_task_presion_process);

        nameContentText = findViewById(R.id.tv_task_persion_detail_name_content);
        resultText = findViewById(R.id.tv_task_persion_detail_result);
        noteAssignText = findViewById(R.id.tv_task_persion_note_asign);
        timeText = findViewById(R.id.tv_task_persion_detail_time);
        statusText = findViewById(R.id.tv_task_detail_persion_status_task);
        nameContentText.setTypeface(null, Typeface.NORMAL);
        resultText.setTypeface(null, Typeface.NORMAL);
        noteAssignText.setTypeface(null, Typeface.NORMAL);
        timeText.setTypeface(null, Typeface.NORMAL);
        statusText.setTypeface(null, Typeface.ITALIC);

        processStatusText.setTypeface(null, Typeface.NORMAL);

        userAssignText = findViewById(R.id.tv_task_persion_user_asign);
        userAssignText.setOnClickListener(this);
        userPerformText = findViewById(R.id.tv_task_persion_user_perform);
        userPerformText.setOnClickListener(this);
        departStatusText = findViewById(R.id.tv_task_detail_persion_depart_to_status_task);
        statusCommentText = findViewById(R.id.tv_task_detail_persion_status_commet);
        statusGetText = findViewById(R.id.tv_task_detail_persion_status_get);
        commentText = findViewById(R.id.tv_task_detail_persion_comment);

        userAssignText.setTypeface(null, Typeface.NORMAL);
        userPerformText.setTypeface(null, Typeface.NORMAL);
        departStatusText.setTypeface(null, Typeface.NORMAL);
        statusCommentText.setTypeface(null, Typeface.NORMAL);
        statusGetText.setTypeface(null, Typeface.NORMAL);
        userAssignText.setTypeface(null, Typeface.NORMAL);
        commentText.setTypeface(null, Typeface.NORMAL);

        attachCountText = findViewById(R.id.tv_list_attach_ditail_task_count);
        sourceCountText = findViewById(R.id.tv_source_task_count);
        historyCountText = findViewById(R.id.tv_history_update_progress_task_count);
        requestCountText = findViewById(R.id.tv_task_persion_request_content_count);
        receiverCountText = findViewById(R.id.tv_task_persion_his_recive_count);
        attachCountText.setTypeface(null, Typeface.NORMAL);
        sourceCountText.setTypeface(null, Typeface.NORMAL);
        historyCountText.setTypeface(null, Typeface.NORMAL);
        requestCountText.setTypeface(null, Typeface.NORMAL);
        receiverCountText.setTypeface(null, Typeface.NORMAL);
        // Each section count starts at "0" through the same format resource; the parse methods
        // later pass the real size as an int.
        attachCountText.setText(Html.fromHtml(appContext.getResources().getString(R.string.task_persion_detail_count, "0")));
        sourceCountText.setText(Html.fromHtml(appContext.getResources().getString(R.string.task_persion_detail_count, "0")));
        historyCountText.setText(Html.fromHtml(appContext.getResources().getString(R.string.task_persion_detail_count, "0")));
        requestCountText.setText(Html.fromHtml(appContext.getResources().getString(R.string.task_persion_detail_count, "0")));
        receiverCountText.setText(Html.fromHtml(appContext.getResources().getString(R.string.task_persion_detail_count, "0")));

        //attachments
        attachListView = findViewById(R.id.lv_list_attach_ditail_task);
        // The adapter keeps a reference to this list, so parseFileList clears and refills it in
        // place and then only calls notifyDataSetChanged.
        attachItems = new ArrayList<>();
        attachAdapter = new FileAttachAdapter(attachItems, activity);
        attachListView.setAdapter(attachAdapter);
        attachListView
                .setOnItemClickListener(new AttachItemClickListener(this));

        //source task
        sourceTaskListView = findViewById(R.id.lv_list_sourse_ditail_task_pesion);
        // Lists and adapters are reused if they already exist, which keeps the items and adapters
        // paired if this method runs again.
        if (sourceItems == null)
            sourceItems = new ArrayList<>();
        if (sourceAdapter == null)
            sourceAdapter = new SourceAdapter(sourceItems, activity);
        sourceTaskListView.setAdapter(sourceAdapter);
        sourceTaskListView
                .setOnItemClickListener(new SourceItemClickListener(this));

        //history
        historyListView = findViewById(R.id.lv_history_update_progress_task);
        if (historyItems == null)
            historyItems = new ArrayList<>();
        if (historyAdapter == null)
            historyAdapter = new ProcessHistoryAdapter(historyItems, activity);
        historyListView.setAdapter(historyAdapter);
        historyListView
                .setOnItemClickListener(new TaskItemClickListener(this));

        //request
        requestListView = findViewById(R.id.lv_task_persion_request_content);
        if (requestItems == null)
            requestItems = new ArrayList<>();
        if (receiverAdapter == null)
            receiverAdapter = new TaskRequestAdapter(requestItems, activity);
        requestListView.setAdapter(receiverAdapter);
        requestListView
                .setOnItemClickListener(new TaskDetailItemClickListener(this));

        //receiver history
        sourceListView = findViewById(R.id.lv_task_persion_his_recive_content);
        if (receiverHistoryItems == null)
            receiverHistoryItems = new ArrayList<>();
        if (receiverHistoryAdapter == null)
            receiverHistoryAdapter = new ReceiverAdapter(receiverHistoryItems, activity);
        sourceListView.setAdapter(receiverHistoryAdapter);
        sourceListView
                .setOnItemClickListener(new ItemClickListener(this));

        contentImage = findViewById(R.id.img_task_persion_content);
        attachStateImage = findViewById(R.id.img_state_list_attach_ditail_task);
        sourceStateImage = findViewById(R.id.img_state_source_task);
        historyStateImage = findViewById(R.id.img_state_history_update_progress_task);
        requestStateImage = findViewById(R.id.imgLeft_file_task_persion_request);
        receiverStateImage = findViewById(R.id.imgLeft_task_persion_his_recive);

        taskContentLayout = findViewById(R.id.ll_task_persion_content_task);
        attachLayout = findViewById(R.id.ll_task_persion_list_attach_ditail_task_persion);
        sourceLayout = findViewById(R.id.ll_task_persion_source_task);
        historyLayout = findViewById(R.id.ll_task_persion_history_update_progress_task);
        requestLayout = findViewById(R.id.ll_task_persion_request);
        missLayout = findViewById(R.id.ll_task_persion_task_from_miss);
        missLayout.setVisibility(View.GONE);

        taskContentLayout
                .t(new HeaderExpandListener(this));

        attachLayout
                .t(new MembersExpandListener(this));

        sourceLayout
                .t(new ProgressExpandListener(this));

        historyLayout
                .t(new AttachmentsExpandListener(this));

        requestLayout
                .t(new TaskArrowListener(this));

        missLayout
                .t(new AttachArrowListener(this));

        //menu button
        moreLayout = findViewById(R.id.layout_task_persion_more_show);
        // The more menu gets a touch listener built around this activity; its three entries use
        // this activity's onClick.
        moreLayout.setOnTouchListener(new ActivityTouchListener(this));
        moreLayout.setVisibility(View.GONE);

        deleteLayout = findViewById(R.id.ll_img_btn_delete_task_persion);
        deleteLayout.setOnClickListener(this);
        modifyLayout = findViewById(R.id.ll_img_btn_modify_task_persion);
        modifyLayout.setOnClickListener(this);
        closeLayout = findViewById(R.id.ll_img_btn_close_task_persion);
        closeLayout.setOnClickListener(this);

        // All seven toolbar buttons get this activity for both click and long click. onLongClick
        // shows each button's label as a toast.
        moreButton = findViewById(R.id.task_persion_img_more);
        moreButton.setOnClickListener(this);
        moreButton.setOnLongClickListener(this);
        updateButton = findViewById(R.id.task_persion_img_update);
        updateButton.setOnClickListener(this);
        updateButton.setOnLongClickListener(this);
        receiveButton = findViewById(R.id.task_persion_img_receive);
        receiveButton.setOnClickListener(this);
        receiveButton.setOnLongClickListener(this);
        unreceiveButton = findViewById(R.id.task_persion_img_unreceive);
        unreceiveButton.setOnClickListener(this);
        unreceiveButton.setOnLongClickListener(this);
        approveButton = findViewById(R.id.task_persion_img_approve);
        approveButton.setOnClickListener(this);
        approveButton.setOnLongClickListener(this);
        rejectButton = findViewById(R.id.task_persion_img_reject);
        rejectButton.setOnClickListener(this);
        rejectButton.setOnLongClickListener(this);
        ratingButton = findViewById(R.id.task_persion_img_rating);
        ratingButton.setOnClickListener(this);
        ratingButton.setOnLongClickListener(this);

        // The mail, sms and phone icons in both person rows use this activity's onClick, which
        // reads the address or number from taskDetail at tap time.
        mailAssignImage = findViewById(R.id.img_mail_user_asign);
        smsAssignImage = findViewById(R.id.img_sms_user_asign);
        mobileAssignImage = findViewById(R.id.img_mobile_user_asign);
        mailAssignImage.setOnClickListener(this);
        smsAssignImage.setOnClickListener(this);
        mobileAssignImage.setOnClickListener(this);

        mailPerformImage = findViewById(R.id.img_mail_user_perform);
        smsPerformImage = findViewById(R.id.img_sms_user_perform);
        mobilePerformImage = findViewById(R.id.img_mobile_user_perform);
        mailPerformImage.setOnClickListener(this);
        smsPerformImage.setOnClickListener(this);
        mobilePerformImage.setOnClickListener(this);
    }

    /**
     * The static loginScreenActive flag on LoginActivity2 lets several replies that report an
     * expired session open only one login screen between them. The flags start the login screen in
     * a fresh task and clear the existing back stack.
     */
    private void redirectToLogin() {
        if (!LoginActivity2.loginScreenActive) {
            LoginActivity2.loginScreenActive = true;
            Intent intent = new Intent(TaskPersionDetaiActivity.this, LoginActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each flag is compared with the string "1" on the detail's task history. Delete, modify and
     * close are entries in the more menu, and anyShown records whether any of them is visible.
     * Does nothing when the detail or its history is null.
     */
    private void updateActionButtons(TaskDetailData taskDetail) {
        if (taskDetail != null && taskDetail.getTaskHistory() != null) {
            boolean anyShown = false;
            // A history whose getCompletedPercent is "1" shows the delete entry.
            if (taskDetail.getTaskHistory().getCompletedPercent().equals("1")) {
                deleteLayout.setVisibility(View.VISIBLE);
                anyShown = true;
            } else {
                deleteLayout.setVisibility(View.GONE);
            }

            // A history whose getCreatedBy is "1" shows the modify entry.
            if (taskDetail.getTaskHistory().getCreatedBy().equals("1")) {
                modifyLayout.setVisibility(View.VISIBLE);
                anyShown = true;
            } else {
                modifyLayout.setVisibility(View.GONE);
            }

            taskDetail.getTaskHistory().getCreatedDate().equals("1");

            // Receive, reject, unreceive, update and approve are toolbar buttons; their visibility
            // does not affect anyShown.
            if (taskDetail.getTaskHistory().getEnforcementEmail().equals("1")) {
                receiveButton.setVisibility(View.VISIBLE);
            } else {
                receiveButton.setVisibility(View.GONE);
            }

            if (taskDetail.getTaskHistory().getStatusName().equals("1")) {
                rejectButton.setVisibility(View.VISIBLE);
            } else {
                rejectButton.setVisibility(View.GONE);
            }

            if (taskDetail.getTaskHistory().getEnforcementMobilePhone().equals("1")) {
                unreceiveButton.setVisibility(View.VISIBLE);
            } else {
                unreceiveButton.setVisibility(View.GONE);
            }

            if (taskDetail.getTaskHistory().getProcessType().equals("1")) {
                closeLayout.setVisibility(View.VISIBLE);
                anyShown = true;
            } else {
                closeLayout.setVisibility(View.GONE);
            }

            if (taskDetail.getTaskHistory().getIsCompleted().equals("1")) {
                updateButton.setVisibility(View.VISIBLE);
            } else {
                updateButton.setVisibility(View.GONE);
            }

            if (taskDetail.getTaskHistory().getStatus().equals("1")) {
                approveButton.setVisibility(View.VISIBLE);
            } else {
                approveButton.setVisibility(View.GONE);
            }

            // The more button appears only when at least one of delete, modify or close is
            // visible, so the menu never opens empty.
            if (anyShown) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the rating chosen in the approve dialog. It goes to the same endpoint as rejectTask
     * but under ACTION_APPROVE_TASK, so its reply reaches handleApproveResult.
     */
    private void approveOrRejectProcess(String taskId, TaskRating rating) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            return;
        }

        // Action requests set no isLoading flag. On failure the handler closes the dialog; on
        // success the reloads that follow keep it open until they finish.
        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_APPROVE_TASK);
        showProgress(getResources().getString(R.string.TEXT_LOADING));

        Map<String, Object> params = new TaskApiParams().buildApproveParams(taskId, rating);
        requestTask.execute(activity, params, "taskAction.approveOrRejectTaskProcess", this);
    }

    /**
     * Sends only the task id. A 200 reply with body "1" dismisses the confirmation popup and
     * reloads the detail.
     */
    final void closeTask(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_CLOSE_TASK);
        showProgress(getResources().getString(R.string.TEXT_LOADING));

        Map<String, Object> params = new TaskApiParams().buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.closeTask", this);
    }

    /**
     * Starts the detail request. Without a network it shows an error and clears the flag so
     * dismissProgress is not blocked.
     */
    private void loadTaskDetail(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            isLoadingDetail = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_DETAIL);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingDetail = true;

        // The boolean preference stored under the english_text resource string chooses "en" when
        // true and "vi" otherwise. The server gets this together with the task id.
        String language = VofficeUtils.getBooleanPref(this, getResources().getString(R.string.english_text),
                false) ? "en" : "vi";

        Map<String, Object> params = new TaskApiParams()
                .buildSecurityLanguageParams(taskId,
                        language);
        requestTask.execute(activity, params, "taskAction.getTaskDetail", this);
    }

    /**
     * Attachment, source, receiver-history, update-history and request loaders share one pattern.
     * Without a network they clear their flag and return silently. Otherwise they set the flag,
     * show the shared progress dialog, send only the task id and reset attachErrorShown.
     */
    private void loadFileAttachments(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            isLoadingAttach = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_FILE_ATTACHMENT);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingAttach = true;

        Map<String, Object> params = new TaskApiParams()
                .buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.getFileAttachmentTask",
                this);
        // The reset comes after execute, which is fine only as long as execute returns before the
        // reply is delivered.
        attachErrorShown = false;
    }

    /**
     * Reply goes to parseReceiverList through handleListResponse.
     */
    private void loadReceiverHistory(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            isLoadingReceiver = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_RECEIVER_HISTORY);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingReceiver = true;

        Map<String, Object> params = new TaskApiParams()
                .buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.getTaskReceiverHistory",
                this);
        attachErrorShown = false;
    }

    /**
     * Reply goes to parseUpdateList, which also refreshes ratingPoint.
     */
    private void loadUpdateHistory(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            isLoadingHistory = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_UPDATE_HISTORY);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingHistory = true;

        Map<String, Object> params = new TaskApiParams()
                .buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.getUpdateTaskHistory",
                this);
        attachErrorShown = false;
    }

    /**
     * Reply goes to parseRequestList.
     */
    private void loadRequestList(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            isLoadingRequest = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_REQUEST_LIST);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingRequest = true;

        Map<String, Object> params = new TaskApiParams()
                .buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.getRequestList",
                this);
        attachErrorShown = false;
    }

    /**
     * Carries the text entered in the reject dialog. It uses the same endpoint as
     * approveOrRejectProcess, but ACTION_REJECT_TASK routes the reply to handleRejectResult.
     */
    private void rejectTask(String taskId, String content) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_REJECT_TASK);
        showProgress(getResources().getString(R.string.TEXT_LOADING));

        Map<String, Object> params = new TaskApiParams().buildRejectParams(taskId, content);
        requestTask.execute(activity, params, "taskAction.approveOrRejectTaskProcess", this);
    }

    /**
     * Reply goes to parseSourceList.
     */
    private void loadSourceTask(String taskId) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            isLoadingSource = false;
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_SOURCE_TASK);
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        isLoadingSource = true;

        Map<String, Object> params = new TaskApiParams()
                .buildTaskIdParams(taskId);
        requestTask.execute(activity, params, "taskAction.getSourceTask",
                this);
        attachErrorShown = false;
    }

    /**
     * Sends the values returned by the update-progress dialog through onProcessUpdated. Success
     * reloads the detail and the update history.
     */
    private void updateTaskProcess(String taskId, KeyValueItem info) {
        if (!VofficeUtils.isNetworkConnected(appContext)) {
            DialogUtils.showError(-1, "", appContext);
            return;
        }

        requestTask = new ApiRequest();
        requestTask.setRequestCode(ACTION_UPDATE_PROCESS);
        showProgress(getResources().getString(R.string.TEXT_LOADING));

        Map<String, Object> params = new TaskApiParams().buildUpdateProcessParams(taskId, info);
        requestTask.execute(activity, params, "taskAction.updateTaskProcess", this);
    }

    /**
     * Builds a label followed by the note and underlines only the note as a clickable span. Type
     * "1", ignoring case, uses the note label; any other type uses the rate label. For example, a
     * label that renders to 10 characters and a 5-character note give a span from 10 to 15.
     */
    private void setNoteAssign(TextView textView, String note, String type) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (VofficeUtils.equalsIgnoreCase(type, "1")) { //note
            strBuilder.append(Html.fromHtml(getResources().getString(
                    R.string.task_persion_note_asign)));
            // start and end both begin at the rendered label length, which is taken from the
            // HTML-rendered text because that is what strBuilder holds.
            int start = Html.fromHtml(
                    getResources().getString(R.string.task_persion_note_asign)).length();
            int end = Html.fromHtml(getResources().getString(R.string.task_persion_note_asign)).length();
            int length = note.length();
            strBuilder.append(note);
            end += length;
            LinkSpanBuilder linkSpan = new LinkSpanBuilder();
            linkSpan.setStartIndex(start);
            linkSpan.setEndIndex(end);
            linkSpan.setText(strBuilder);
            linkSpan.setData(note);
            linkSpan.setListener(new UploadClickListener(this));
            SpanUtils.addUnderlinedSpan(linkSpan);
        } else {
            strBuilder.append(Html.fromHtml(getResources().getString(
                    R.string.task_persion_rate_asign)));
            int start = Html.fromHtml(
                    getResources().getString(R.string.task_persion_rate_asign)).length();
            int end = Html.fromHtml(getResources().getString(R.string.task_persion_rate_asign)).length();
            int length = note.length();
            strBuilder.append(note);
            end += length;
            LinkSpanBuilder linkSpan = new LinkSpanBuilder();
            linkSpan.setStartIndex(start);
            linkSpan.setEndIndex(end);
            linkSpan.setText(strBuilder);
            linkSpan.setData(note);
            linkSpan.setListener(new UploadClickListener(this));
            SpanUtils.addUnderlinedSpan(linkSpan);
        }

        // The span is applied to strBuilder in place, so the builder given to setupLinkText
        // already carries it.
        SpanUtils.setupLinkText(textView, strBuilder, appContext
                .getResources().getColor(R.color.text_color));
    }

    /**
     * Fills every header field from the parsed detail. getRequestStartTime decides most layout
     * choices: "4" switches the labels to their combined versions, shows the status-get line and
     * the mission section, and hides the status-comment and comment lines. Ends by choosing the
     * action buttons through updateButtonsForScreen.
     */
    private void bindTaskDetail(TaskDetailData taskDetail) {
        String title = VofficeUtils.escapeHtmlWithBreaks(taskDetail.getTitle());

        // An empty creator id is replaced by the placeholder before it goes into the formatted
        // name line.
        String author = taskDetail.getCreatorId().length() > 0 ? taskDetail.getCreatorId() : emptyDataText;
        nameContentText.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.task_persion_name_content, title, VofficeUtils
                        .escapeHtmlWithBreaks(author))));

        // The start-time value fills the result line, and the line is hidden when that value is
        // empty.
        if (taskDetail.getStartTime().length() > 0) {
            resultText.setVisibility(View.VISIBLE);
            String result = taskDetail.getStartTime();
            resultText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_result, VofficeUtils.escapeHtmlWithBreaks(result))));
        } else {
            resultText.setVisibility(View.GONE);
        }

        // An empty getReceiverHistory greys out and disables the assigner's sms and phone icons.
        // onClick uses that same value as the number to text or call.
        if (!(taskDetail.getReceiverHistory().length() > 0)) {
            smsAssignImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_gray));
            smsAssignImage.setClickable(false);
            mobileAssignImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mobile_gray));
            mobileAssignImage.setClickable(false);
        }

        String fieldName = taskDetail.getFieldName();
        if (taskDetail.getRequestStartTime().equals("4")) {
            userAssignText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_user_asign_conbina, fieldName)));
        } else {
            userAssignText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_user_asign, fieldName)));
        }

        // The note line appears only when request start time and request reason are each "1" or
        // "3" and the reject reason is not empty. The text shown is the approval note, and the
        // request reason picks the label inside setNoteAssign.
        if ((taskDetail.getRequestStartTime().equals("1") || taskDetail.getRequestStartTime().equals("3"))
                && (taskDetail.getRequestReason().equals("1") || taskDetail.getRequestReason().equals("3"))
                && taskDetail.getRejectReason().length() > 0) {
            noteAssignText.setVisibility(View.VISIBLE);
            String rejectReason = taskDetail.getApprovalNote();
            String requestReason = taskDetail.getRequestReason();
            setNoteAssign(noteAssignText, rejectReason, requestReason);
        } else {
            noteAssignText.setVisibility(View.GONE);
        }

        //time string
        String content = taskDetail.getContent();
        String source = taskDetail.getSourceName();
        String infor = content + " - " + source;
        timeText.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.task_persion_time, infor)));

        String performer = taskDetail.getAttachmentInfo();
        //if request is combine task
        if (taskDetail.getRequestStartTime().equals("4")) {
            userPerformText.setText(Html.fromHtml(appContext.getResources()
                    .getString(R.string.task_persion_user_perform_combina, performer)));
        }
        else if (taskDetail.getRequestStartTime().equals("1") || taskDetail.getRequestStartTime().equals("3")) {
            if (!taskDetail.getRequestFile().equals("1")) {
                userPerformText.setText(Html.fromHtml(appContext
                        .getResources().getString(
                                R.string.task_persion_user_perform, performer, appContext
                                        .getResources().getString(R.string.lable_combina))));
            }
            else {
                userPerformText.setText(Html.fromHtml(appContext
                        .getResources().getString(
                                R.string.task_persion_user_perform, performer, appContext
                                        .getResources().getString(R.string.lable_chu_tri))));
            }
        } else {
            userPerformText.setText(Html.fromHtml(appContext
                    .getResources().getString(
                            R.string.task_persion_user_perform_other, performer)));
        }

        // Same greying rule as for the assigner, driven by getRatingQuality, which onClick also
        // uses as the performer's sms and phone number.
        if (!(taskDetail.getRatingQuality().length() > 0)) {
            smsPerformImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sms_gray));
            smsPerformImage.setClickable(false);
            mobilePerformImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_mobile_gray));
            mobilePerformImage.setClickable(false);
        }

        String progressNote = taskDetail.getProgressNote();
        String ratingPoint = taskDetail.getRatingPoint();
        String endTime = taskDetail.getEndTime();
        String taskId = taskDetail.getTaskId();
        taskDetail.getPriority();
        String status;
        // For type "4" a review note of "1" shows the closed text; otherwise a process type of "3"
        // with task type "1" does. In every other case the completed-status text from the server
        // is shown.
        if (taskDetail.getRequestStartTime().equals("4")) {
            if (taskDetail.getReviewNote().equals("1")) {
                status = getResources().getString(R.string.str_task_closed);
            } else {
                status = taskDetail.getCompletedStatus();
            }
        } else {
            if (taskDetail.getProcessType().equals("3") && taskDetail.getTaskType().equals("1")) {
                status = getResources().getString(R.string.str_task_closed);
            } else {
                status = taskDetail.getCompletedStatus();
            }
        }

        departStatusText.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.task_persion_depart_to_status_task, progressNote, ratingPoint, endTime, taskId, status)));

        //status comment
        String status_comment = taskDetail.getRequestStatus();
        // Status comment and comment lines are hidden for request start time "2" or "4" and shown
        // for every other value.
        if (!taskDetail.getRequestStartTime().equals("2") && !taskDetail.getRequestStartTime().equals("4")) {
            statusCommentText.setVisibility(View.VISIBLE);
            statusCommentText.setText(Html.fromHtml(appContext.getResources()
                    .getString(R.string.task_persion_status_comment, status_comment)));
        } else {
            statusCommentText.setVisibility(View.GONE);
        }

        //status get
        String unit_name = taskDetail.getUnitName();
        //combine task
        if (taskDetail.getRequestStartTime().equals("4")) {
            statusGetText.setVisibility(View.VISIBLE);
            statusGetText.setText(Html.fromHtml(appContext.getResources()
                    .getString(R.string.task_persion_status_get, unit_name)));
        } else {
            statusGetText.setVisibility(View.GONE);
        }

        //comment
        String comment = taskDetail.getUnitCode().length() > 0
                ? VofficeUtils.escapeHtmlWithBreaks(taskDetail.getUnitCode()) : emptyDataText;
        if (!taskDetail.getRequestStartTime().equals("2") && !taskDetail.getRequestStartTime().equals("4")) {
            commentText.setVisibility(View.VISIBLE);
            commentText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_comment, comment)));
        } else {
            commentText.setVisibility(View.GONE);
        }

        //overdue task
        try {
            // The overdue line comes from the list item, not from the detail reply. It is skipped
            // when no item was passed and hidden when the delay is short, equal to "-1", or the
            // process type is "3".
            if (taskItem != null) {
                if (taskItem.getDelayTime().length() <= 1 || taskItem.getDelayTime().equals("-1") || taskDetail.getProcessType().equals("3")) {
                    statusText.setVisibility(View.GONE);
                } else {
                    statusText.setVisibility(View.VISIBLE);
                    // The delay is split on ':' into day and hour parts. For example, "2:5" gives
                    // the day and hour text, "2:0" only the day text, "0:5" only the hour text,
                    // and "0:0" the plain timeout text. A value without ':' fails on the second
                    // part, and the catch below leaves the line visible with its earlier text.
                    String[] timeout = taskItem.getDelayTime().split(":");
                    String info = "";
                    if (timeout[0].equals("0")) {
                        if (timeout[1].equals("0")) {
                            info = getResources().getString(
                                    R.string.task_persion_status_timeout);
                        } else {
                            info = "(" + getResources().getString(R.string.task_persion_status_timeout_h)
                                    + " " + timeout[1] + " " + getResources()
                                    .getString(R.string.h_string) + ")";
                        }
                    } else {
                        if (timeout[1].equals("0")) {
                            info = "(" + getResources().getString(R.string.task_persion_status_timeout_h) + " "
                                    + timeout[0] + " " + getResources()
                                    .getString(R.string.day_string) + ")";
                        } else {
                            info = "(" + getResources().getString(R.string.task_persion_status_timeout_h)
                                    + " " + timeout[0] + " " + getResources()
                                    .getString(R.string.day_string) + " "
                                    + timeout[1] + " " + getResources().getString(R.string.h_string) + ")";
                        }
                    }

                    statusText.setText(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The percentage is the assignee-id value parsed as an integer. Anything that does not
        // parse leaves the bar at 0, while the label still shows the raw string followed by "%".
        int progress = 0;
        try {
            progress = Integer.parseInt(taskDetail.getAssigneeId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar.setProgress(progress);
        processStatusText.setText(taskDetail.getAssigneeId() + "%");
        processLayout.setVisibility(View.VISIBLE);

        // The mission section appears only for the combined type.
        if (taskDetail.getRequestStartTime().equals("4")) {
            missLayout.setVisibility(View.VISIBLE);
        } else {
            missLayout.setVisibility(View.GONE);
        }

        // fromScreen 1 or 3 hides every action button; any other value applies the flag rules in
        // updateActionButtons.
        updateButtonsForScreen(fromScreen, taskDetail);
    }

    /**
     * The item must be a ReceiverItem, because the cast fails otherwise. Builds a centred,
     * cancelable dialog without a title, and keeps it in receiveHistoryDialog so resizeDialogs can
     * size it again after rotation.
     */
    final void showReceiveHistoryDialog(Object item) {
        ReceiverItem receiveHistoryItem = (ReceiverItem) item;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        receiveHistoryDialog = new Dialog(this, R.style.MyDialogTheme);
        receiveHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater dialogInflater = LayoutInflater
                .from(this);
        View dialogView = dialogInflater.inflate(R.layout.layout_dialog_detail_item_task, null);
        receiveHistoryDialog.setContentView(dialogView);
        receiveHistoryDialog.setCancelable(true);
        receiveHistoryDialog.getWindow().setGravity(Gravity.CENTER);

        TextView tvInfo = dialogView
                .findViewById(R.id.tv_str_detail_item_task);
        tvInfo.setTypeface(null, Typeface.NORMAL);
        TextView tvTitle = dialogView
                .findViewById(R.id.tv_dialog_task_item_title);
        tvTitle.setTypeface(null, Typeface.NORMAL);

        String status = receiveHistoryItem.getStatusText();
        String sender = receiveHistoryItem.getCreatedName();
        String receiver = receiveHistoryItem.getCommanderName();
        String date = receiveHistoryItem.getCreatedDate();
        // The comment is escaped with line breaks first, then replaced by the placeholder if
        // empty. The result, placeholder included, is escaped again by escapeHtmlContent when
        // formatted.
        String comment = VofficeUtils.escapeHtmlWithBreaks(receiveHistoryItem
                .getReceiverComment());
        comment = comment.length() == 0 ? emptyDataText : comment;
        tvInfo.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.str_task_persion_his_recive, status, sender,
                receiver, date, VofficeUtils.escapeHtmlContent(comment))));

        tvTitle.setText(appContext.getResources().getString(
                R.string.str_task_persion_his_recive_title));

        Window dialogWindow = receiveHistoryDialog.getWindow();
        // Portrait takes 90% of the width and 50% of the height, and landscape the reverse. For
        // example, 1080 by 1920 pixels gives 972 by 960.
        if (screenWidth < screenHeight) {
            dialogWindow.setLayout(screenWidth * 90 / 100, screenHeight * 50 / 100);
        } else {
            dialogWindow.setLayout(screenWidth * 50 / 100, screenHeight * 90 / 100);
        }
        receiveHistoryDialog.show();
    }

    /**
     * Shows one update-history entry in its own dialog, with a collapsible list of that entry's
     * attachments. The local attachItems and attachAdapter hide the screen's fields, so tapping or
     * counting here never touches the main attachment list. The dialog is kept in detailDialog for
     * resizeDialogs.
     */
    @SuppressLint("StringFormatMatches")
    final void showUpdateHistoryDialog(Object item) {
        TaskProcess updateItem = (TaskProcess) item;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        detailDialog = new Dialog(this, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater dialogInflater = LayoutInflater.from(this);
        View viewDialog = dialogInflater
                .inflate(R.layout.layout_dialog_detail_history_update_process_task_persion, null);
        detailDialog.setContentView(viewDialog);
        detailDialog.setCancelable(true);
        detailDialog.getWindow().setGravity(Gravity.CENTER);

        Window dialogWindow = detailDialog.getWindow();
        if (screenWidth < screenHeight) {
            dialogWindow.setLayout(screenWidth * 90 / 100, screenHeight * 50 / 100);
        } else {
            dialogWindow.setLayout(screenWidth * 50 / 100, screenHeight * 90 / 100);
        }

        TextView title = viewDialog
                .findViewById(R.id.tv_dialog_task_his_process_title);
        title.setTypeface(null, Typeface.NORMAL);
        title.setText(getResources().getString(R.string.title_detail_update_tasj_persion));

        ImageView imgState = viewDialog
                .findViewById(R.id.img_state_list_attach_his_pro_task_persion);
        ExpandableLayout attachLayout = viewDialog
                .findViewById(R.id.ll_att_his_pr_task_persion);

        // The list is handed to the expand listener before it is filled; the listener sees the
        // entries added below because it holds the same list.
        final ArrayList<MailMessage> attachItems = new ArrayList<>();
        attachLayout.t(new ListArrowListener(this, attachItems, imgState));

        LinearListView listViewAttach = viewDialog
                .findViewById(R.id.lv_list_attach_his_pro_task_persion);

        if (updateItem.getAttachments() != null)
            attachItems.addAll(updateItem.getAttachments());

        FileAttachAdapter attachAdapter = new FileAttachAdapter(attachItems, activity);
        listViewAttach.setAdapter(attachAdapter);
        listViewAttach
                .setOnItemClickListener(new AdapterItemClickListener(this, attachAdapter));

        TextView tvCount = viewDialog
                .findViewById(R.id.tv_list_attach_his_pro_task_persion_count);
        // The count shown is taken after the entry's attachments have been copied in.
        tvCount.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.task_persion_detail_count, attachItems.size())));

        TextView tvDetail = viewDialog
                .findViewById(R.id.tv_str_detail_his_process_task_persion);
        tvDetail.setTypeface(null, Typeface.NORMAL);

        String status_content = updateItem.getProcessType();
        String update_person = updateItem.getCreatedBy();
        String update_date = updateItem.getCreatedDate();
        String work_result = updateItem.getTaskResult();
        // An empty work result becomes the placeholder before escaping.
        work_result = work_result.length() == 0 ? emptyDataText : work_result;
        String status = updateItem.getStatusName();
        String process = updateItem.getCompletedPercent() + "%";
        String rating = updateItem.getRatingName();
        tvDetail.setText(Html.fromHtml(getResources().getString(
                R.string.str_task_detail_history_process_persion,
                status_content, update_person, update_date,
                VofficeUtils.escapeHtmlWithBreaks(work_result),
                VofficeUtils.escapeHtmlWithBreaks(process),
                VofficeUtils.escapeHtmlWithBreaks(rating),
                status)));

        detailDialog.show();
    }

    /**
     * Called only from bindTaskDetail with fromScreen and the freshly parsed detail.
     */
    private void updateButtonsForScreen(int fromBack, TaskDetailData taskDetail) {
        switch (fromBack) {
            case 3:
            case 1:
                hideActionButtons();
                break;
            default:
                updateActionButtons(taskDetail);
                break;
        }
    }

    /**
     * Starts four loads in a row, each setting its own flag, so the one progress dialog stays open
     * until all four replies, and the attachment and source loads started by the detail reply,
     * have arrived.
     */
    private void reloadAll() {
        loadTaskDetail(taskId);
        loadUpdateHistory(taskId);
        loadRequestList(taskId);
        loadReceiverHistory(taskId);
    }

    /**
     * A body of "1", ignoring case, counts as success. On success the approve dialog closes and
     * the detail and history reload, and other screens are told through the broadcast. On failure
     * the progress dialog closes here, since no reload follows.
     */
    private void handleApproveResult(ApiResponse apiResponse) {
        if (apiResponse.getBody().equalsIgnoreCase("1")) { //success
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_approve_success), appContext);
            if (approveHelper != null) {
                approveHelper.dismissDialog();
            }
            loadTaskDetail(taskId);
            loadUpdateHistory(taskId);
            Intent intent = new Intent("broadsact_work_update");
            activity.sendBroadcast(intent);
        } else {
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_approve_unsuccess), appContext);
            dismissProgress();
        }
    }

    /**
     * Same success rule as the other action results, but only the detail is reloaded, not the
     * history.
     */
    private void handleCloseResult(ApiResponse apiResponse) {
        if (apiResponse.getBody().equalsIgnoreCase("1")) {
            if (logoutDialog != null) {
                logoutDialog.dismiss();
            }
            DialogUtils.showError(-100,
                    appContext.getResources().getString(R.string.close_task_success), appContext);
            loadTaskDetail(taskId); // reload task detail
            Intent intent = new Intent("broadsact_work_update");
            activity.sendBroadcast(intent);
        } else {
            DialogUtils.showError(-100,
                    appContext.getResources().getString(R.string.close_task_unsuccess), appContext);
            dismissProgress();
        }
    }

    /**
     * Rebuilds the attachment list from the reply. Missing keys become empty strings, except
     * storage, which is set only when present. An exception partway leaves the items added so far
     * in the list, without the adapter being notified or the count updated.
     */
    @SuppressLint("StringFormatMatches")
    private void parseFileList(JSONArray listFileJs) {
        attachItems.clear();
        MailMessage attachItem;
        try {
            for (int i = 0; i < listFileJs.length(); i++) {
                attachItem = new MailMessage();

                JSONObject jsonObject = listFileJs.getJSONObject(i);

                if (jsonObject.has(TaskApiConstants.fileName))
                    attachItem.setReceiver(jsonObject.getString(TaskApiConstants.fileName));
                else
                    attachItem.setReceiver("");
                if (jsonObject.has(TaskApiConstants.fileAttachmentId))
                    attachItem.setSender(jsonObject.getString(TaskApiConstants.fileAttachmentId));
                else
                    attachItem.setSender("");
                if (jsonObject.has(TaskApiConstants.filePath))
                    attachItem.setSubject(jsonObject.getString(TaskApiConstants.filePath));
                else
                    attachItem.setSubject("");
                if (jsonObject.has(TaskApiConstants.fileSize))
                    attachItem.setDate(jsonObject.getString(TaskApiConstants.fileSize));
                else
                    attachItem.setDate("");
                // downloadAttachment adds this value as the storage parameter only when it is
                // non-empty.
                if (jsonObject.has("storage"))
                    attachItem.setNote(jsonObject.getString("storage"));
                attachItems.add(attachItem);
            }
            attachAdapter.notifyDataSetChanged();
            attachCountText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_detail_count, attachItems.size())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is parsed by ReceiverItem.fromJson. The adapter and count are updated after the
     * try block, so they run even when parsing stops early, and a null array leaves the list empty
     * with a count of 0.
     */
    @SuppressLint("StringFormatMatches")
    private void parseReceiverList(JSONArray listReceiverJs) {
        receiverHistoryItems.clear();
        try {
            for (int i = 0; i < listReceiverJs.length(); i++) {
                ReceiverItem item = new ReceiverItem(appContext);
                item.fromJson(listReceiverJs.getJSONObject(i));
                receiverHistoryItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiverHistoryAdapter.notifyDataSetChanged();
        receiverCountText.setText(Html.fromHtml(appContext.getResources().getString(
                R.string.task_persion_detail_count, receiverHistoryItems.size())));
    }

    /**
     * Rebuilds the update history. Only the first entry's ratingPoint is read, lowered by one and
     * kept at least 0; for example 3 becomes 2, and 0 stays 0. The list receives whatever fromJson
     * returns from the one TaskProcess created before the loop.
     */
    @SuppressLint("StringFormatMatches")
    private void parseUpdateList(JSONArray listUpdateJs) {
        TaskProcess item = new TaskProcess(appContext);
        historyItems.clear();
        try {
            for (int i = 0; i < listUpdateJs.length(); i++) {
                JSONObject jObject = listUpdateJs.getJSONObject(i);
                if (i == 0) {
                    if (jObject.has("ratingPoint")) {
                        ratingPoint = jObject.getInt("ratingPoint");
                        if (ratingPoint > 0)
                            ratingPoint--;
                    }
                }

                historyItems.add(item.fromJson(jObject));
            }
            historyAdapter.notifyDataSetChanged();

            historyCountText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_detail_count, historyItems.size())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success needs body "1". It closes the reject dialog, reloads the detail and history and
     * broadcasts the update; failure closes the progress dialog.
     */
    private void handleRejectResult(ApiResponse apiResponse) {
        if (apiResponse.getBody().equalsIgnoreCase("1")) {
            if (rejectHelper != null) {
                rejectHelper.dismiss();
            }
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_reject_success), appContext);
            loadTaskDetail(taskId);
            loadUpdateHistory(taskId);
            Intent intent = new Intent("broadsact_work_update");
            activity.sendBroadcast(intent);
        } else {
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_reject_unsuccess), appContext);
            dismissProgress();
        }
    }

    /**
     * Each entry goes through RequestDetail.fromJson. The adapter and count are updated only if
     * every entry parses.
     */
    @SuppressLint("StringFormatMatches")
    private void parseRequestList(JSONArray listRequestJs) {
        requestItems.clear();
        try {
            for (int i = 0; i < listRequestJs.length(); i++) {
                JSONObject jObject = listRequestJs.getJSONObject(i);
                RequestDetail item = new RequestDetail(appContext);
                item.fromJson(jObject);
                requestItems.add(item);
            }
            receiverAdapter.notifyDataSetChanged();

            requestCountText.setText(Html.fromHtml(appContext.getResources().getString(
                    R.string.task_persion_detail_count, requestItems.size())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is parsed by a new TaskJsonParser. The list is cleared first, so a failed parse
     * leaves only the entries before it.
     */
    @SuppressLint("StringFormatMatches")
    private void parseSourceList(JSONArray listSourceJs) {
        SourceItem item;
        sourceItems.clear();
        try {
            for (int i = 0; i < listSourceJs.length(); i++) {
                JSONObject jObject = listSourceJs.getJSONObject(i);
                item = new TaskJsonParser(appContext)
                        .parseSourceItem(jObject);
                sourceItems.add(item);
            }
            sourceAdapter.notifyDataSetChanged();
            sourceCountText
                    .setText(Html.fromHtml(appContext.getResources()
                            .getString(R.string.task_persion_detail_count,
                                    sourceItems.size())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes other than the five list codes are ignored here.
     */
    private void parseListResponse(JSONArray responseData, int type) {
        switch (type) {
            case ACTION_UPDATE_HISTORY:
                parseUpdateList(responseData);
                break;
            case ACTION_FILE_ATTACHMENT:
                parseFileList(responseData);
                break;
            case ACTION_SOURCE_TASK:
                parseSourceList(responseData);
                break;
            case ACTION_RECEIVER_HISTORY:
                parseReceiverList(responseData);
                break;
            case ACTION_REQUEST_LIST:
                parseRequestList(responseData);
                break;
        }
    }

    /**
     * Parses the detail, binds it, then starts the attachment and source loads. These two wait for
     * the detail reply because their id may come from it. Their flags keep the progress dialog
     * open after handleDetailResponse clears isLoadingDetail.
     */
    private void bindTaskFromJson(JSONObject response) {
        TaskJsonParser parser = new TaskJsonParser(appContext);
        taskDetail = parser.parseTask(response);
        taskDetail.setParentName(taskId);
        bindTaskDetail(taskDetail);

        String parentId = taskId;
        // When the request end time splits on '/' into more than two parts, the second part
        // replaces the task id. For example, "a/b/c" gives "b", while "a/b" keeps taskId.
        if (taskDetail.getRequestEndTime().length() > 0) {
            String[] elements = taskDetail.getRequestEndTime().toString().split("/");
            if (elements.length > 2) {
                parentId = elements[1];
            }
        }

        loadFileAttachments(parentId);
        loadSourceTask(parentId);

        int process = 0;
        try {
            process = Integer.parseInt(taskDetail.getAssigneeId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sends the edited task's name, title, content, source, percentage and the parent update
        // count under VALUE_EDIT. A percentage that does not parse is sent as 0.
        if (needsRefresh) {
            Intent intent = new Intent("broadsact_work_update");
            TaskDetailInfo info = new TaskDetailInfo();
            info.setTaskName(taskDetail.getFieldName());
            info.setTitle(taskDetail.getTitle());
            info.setContent(taskDetail.getContent());
            info.setSourceName(taskDetail.getSourceName());
            try {
                process = Integer.parseInt(taskDetail.getAssigneeId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            info.setCompletedPercent(process);
            info.setParentUpdateCount(parentUpdateCount);
            Bundle bundle = new Bundle();
            bundle.putSerializable("VALUE_EDIT", info);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * A body of "1" closes the update dialog, reloads the detail and history and broadcasts. Any
     * other body shows the failure text and closes the progress dialog.
     */
    private void handleUpdateProcessResult(ApiResponse apiResponse) {
        if (apiResponse.getBody().equalsIgnoreCase("1")) {
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_update_process_success), appContext);
            if (updateProcessDialogHelper != null) {
                updateProcessDialogHelper.close();
            }
            loadTaskDetail(taskId);
            loadUpdateHistory(taskId);
            Intent intent = new Intent("broadsact_work_update");
            activity.sendBroadcast(intent);
        } else {
            DialogUtils.showError(
                    -100,
                    appContext.getResources().getString(R.string.task_persion_update_process_unsuccess), appContext);
            dismissProgress();
        }
    }

    /**
     * Shows the menu, plays the alpha_image_out animation and sets moreMenuVisible for the next
     * toggle.
     */
    private void showMoreMenu() {
        moreLayout.setVisibility(View.VISIBLE);
        Animation fadeOut = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.alpha_image_out);
        moreLayout.startAnimation(fadeOut);
        moreMenuVisible = true;
    }

    /**
     * Builds the download request from the fields parseFileList stored: receiver as the file name,
     * subject as the path and sender as the attachment id. It checks the network first.
     */
    public void downloadAttachment(String taskId, MailMessage item, String title) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", appContext);
            return;
        }

        Map<String, Object> params = new MissionRequestBuilder().buildFileParams(taskId, item.getReceiver(), item.getSubject(), item.getSender());
        // storage is sent only when parseFileList found one for this file.
        if (item.getNote() != null && item.getNote().length() > 0) {
            params.put("storage", item.getNote());
        }

        FileDownloadTask downloadTask = new FileDownloadTask(this,
                item.getReceiver(), "TaskPersionDetai", null,
                getResources().getString(R.string.log_type_congviec),
                item.getSender(), item.getSubject());
        downloadTask.startDownload(params, "Files.DownloadContentFile");
    }

    /**
     * Called after a configuration change. Unlike the first sizing, it uses 60% for the short
     * side: portrait 1080 by 1920 becomes 972 by 1152.
     */
    public void resizeDialogs() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if (detailDialog != null) {
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            Window dialogWindow = detailDialog.getWindow();
            if (screenWidth < screenHeight) {
                dialogWindow.setLayout(metrics.widthPixels * 90 / 100, metrics.heightPixels * 60 / 100);
            } else {
                dialogWindow.setLayout(metrics.widthPixels * 60 / 100, metrics.heightPixels * 90 / 100);
            }
        }

        if (receiveHistoryDialog != null) {
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            Window dialogWindow = receiveHistoryDialog.getWindow();
            if (screenWidth < screenHeight) {
                dialogWindow.setLayout(metrics.widthPixels * 90 / 100, metrics.heightPixels * 60 / 100);
            } else {
                dialogWindow.setLayout(metrics.widthPixels * 60 / 100, metrics.heightPixels * 90 / 100);
            }
        }
    }

    /**
     * The approve dialog returns its rating here.
     */
    @Override
    public void onRatingSet(TaskRating rating) {
        approveOrRejectProcess(taskId, rating);
    }

    /**
     * value carries the mode the comment dialog was opened with: "2" from the receive button, "3"
     * from the unreceive button, and any other value is treated as reassignment. Success shows the
     * matching text and reloads everything; failure only shows the message.
     */
    @Override
    public void onValueChanged(String value, boolean isSuccess) {
        if (VofficeUtils.equalsIgnoreCase(value, "2")) {
            if (isSuccess) {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.receive_task_success), activity);
                reloadAll();
            } else {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.receive_task_unsuccess), activity);
            }
        } else if (VofficeUtils.equalsIgnoreCase(value, "3")) {
            if (isSuccess) {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.reject_task_success), activity);
                reloadAll();
            } else {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.reject_task_unsuccess), activity);
            }
        } else {
            if (isSuccess) {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.assign_task_again_success), activity);
                reloadAll();
            } else {
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.assign_task_again_unsuccess), activity);
            }
        }
    }

    /**
     * Builds the close-task confirmation from the logout popup layout. It cannot be cancelled by
     * back or an outside tap, so it closes only through its two buttons or after a successful
     * close.
     */
    public void showLogoutPopup() {
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View dialoglayout = inflater.inflate(R.layout.popup_logout, null);
        logoutDialog = new Dialog(appContext, R.style.MyDialogTheme);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setContentView(dialoglayout);
        logoutDialog.setCancelable(false);
        logoutDialog.show();

        TextView tv_message = dialoglayout
                .findViewById(R.id.tv_message);
        LinearLayout ll_logout = dialoglayout
                .findViewById(R.id.ll_logout);
        TextView tv_cancel = dialoglayout
                .findViewById(R.id.tv_close);
        TextView tv_logout = dialoglayout
                .findViewById(R.id.tv_confirm);

        tv_message.setText(appContext.getResources().getString(
                R.string.confirm_close_task_persion));
        ll_logout.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(new DialogDismissClickListener(this));
        tv_logout.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * The reject dialog returns the entered reason here.
     */
    @Override
    public void onSelected(String content) {
        rejectTask(taskId, content);
    }

    /**
     * Creates the dialog only when none is open, so overlapping loads reuse it and one
     * dismissProgress call can close it. Cancelling with back goes to the cancel listener, but an
     * outside tap does not cancel it.
     */
    public void showProgress(String mess) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, "", mess, true, true);
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new DialogCancelListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The update dialog returns the chosen progress here.
     */
    @Override
    public void onProcessUpdated(KeyValueItem progress) {
        updateTaskProcess(taskId, progress);
    }

    /**
     * Code 0 with RESULT_OK is the edit screen returning a saved edit: it reloads the detail and
     * history and turns on the edit broadcast. Code 100 reloads everything whatever the result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataPicker) {
        super.onActivityResult(requestCode, resultCode, dataPicker);

        if (requestCode == 0 && resultCode == RESULT_OK) {
            needsRefresh = true;
            loadTaskDetail(taskId);
            loadUpdateHistory(taskId);
        } else if (requestCode == REQUEST_REFRESH) {
            reloadAll();
        }
    }

    /**
     * The reverse slide animations pair with the ones set in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2,
                R.anim.slide_out2);
    }

    /**
     * Dispatches every clickable view bound in initViews and in the more menu.
     */
    @Override
    public void onClick(View view) {
        String mail = "";
        switch (view.getId()) {
            case R.id.ic_back:
                this.onBackPressed();
                break;
            case R.id.img_mail_user_asign:
                // Detail-based actions stop quietly while the detail has not loaded yet.
                if (taskDetail == null) break;
                mail = taskDetail.getDeadlineText();
                VofficeUtils.sendEmail(this, mail, taskDetail.getTitle(), 2);
                break;
            case R.id.img_sms_user_asign:
                if (taskDetail == null) break;
                String sms = taskDetail.getReceiverHistory();
                VofficeUtils.sendSms(this, sms);
                break;
            case R.id.img_mobile_user_asign:
                if (taskDetail == null) break;
                String phone = taskDetail.getReceiverHistory();
                VofficeUtils.callPhone(this, phone);
                break;
            case R.id.img_mail_user_perform:
                if (taskDetail == null) break;
                mail = taskDetail.getRemark();
                VofficeUtils.sendEmail(this, mail, taskDetail.getTitle(), 2);
                break;
            case R.id.img_sms_user_perform:
                if (taskDetail == null) break;
                String s = taskDetail.getRatingQuality();
                VofficeUtils.sendSms(this, s);
                break;
            case R.id.img_mobile_user_perform:
                if (taskDetail == null) break;
                String p = taskDetail.getRatingQuality();
                VofficeUtils.callPhone(this, p);
                break;
            // These two branches read taskDetail without a null check and search employees using
            // the assigner's mail value or the performer's remark.
            case R.id.tv_task_persion_user_asign:
                String assignInfo = taskDetail.getDeadlineText();
                VofficeUtils.searchEmployees(this, assignInfo);
                break;
            case R.id.tv_task_persion_user_perform:
                String performInfo = taskDetail.getRemark();
                VofficeUtils.searchEmployees(this, performInfo);
                break;
            case R.id.task_persion_img_more:
                if (moreMenuVisible) {
                    hideMoreMenu();
                } else {
                    showMoreMenu();
                }
                break;
            // The delete entry closes the menu first, and the dialog opens only when the detail is
            // loaded.
            case R.id.ll_img_btn_delete_task_persion:
                hideMoreMenu();
                DeleteTaskDialog deleteTaskDialog = new DeleteTaskDialog();
                if (taskDetail != null) {
                    deleteTaskDialog.show(activity, appContext, taskDetail, taskId, sPendingCallback);
                }
                break;
            case R.id.ll_img_btn_modify_task_persion:
                hideMoreMenu();
                openEditScreen();
                break;
            case R.id.ll_img_btn_close_task_persion:
                hideMoreMenu();
                showLogoutPopup();
                break;
            // A new update dialog is made on each tap and kept in updateProcessDialogHelper.
            // handleUpdateProcessResult closes it, and onConfigurationChanged resizes it.
            case R.id.task_persion_img_update:
                updateProcessDialogHelper = new TaskUpdateDialog();
                updateProcessDialogHelper.show(activity, this, taskDetail, ratingPoint);
                break;
            case R.id.task_persion_img_reject:
                rejectHelper = new RejectTaskDialog();
                rejectHelper.show(activity, taskId, this);
                break;
            // Needs a network and at least one history entry. latestDate starts at the first
            // entry's date and moves to any later date among entries with status "3". The dialog
            // then receives compareDates of the source-name date and latestDate: -1 when
            // latestDate is later, 0 when equal or unparseable, 1 when earlier.
            case R.id.task_persion_img_approve:
                if (!VofficeUtils.isNetworkConnected(appContext)) {
                    DialogUtils.showError(-1, "", appContext);
                    return;
                }

                if (historyItems == null || !(historyItems.size() > 0))
                    return;

                String latestDate = historyItems.get(0).getCreatedDate(); // latest update date
                for (int j = 0; j < historyItems.size(); j++) {
                    TaskProcess update = historyItems.get(j);
                    if (update.getStatus().equals("3")) {
                        if (compareDates(latestDate, update.getCreatedDate()) == -1)
                            latestDate = update.getCreatedDate();
                    }
                }

                // Any earlier approve dialog is dismissed before a new one replaces it, so only
                // one is open.
                if (approveHelper != null) {
                    approveHelper.dismissDialog();
                    approveHelper = null;
                }
                approveHelper = new TaskApproveDialog();
                if (historyItems.get(0) != null) {
                    if (taskDetail != null) {
                        approveHelper.show(activity, taskDetail, compareDates(taskDetail.getSourceName(),
                                latestDate), taskId, this);
                    }
                }
                break;
            // The first tap creates the comment dialog with mode "2"; later taps reopen that same
            // dialog, keeping the category and commander name from the first tap.
            case R.id.task_persion_img_receive:
                if (receiveHelper != null) {
                    receiveHelper.showDialog();
                } else {
                    receiveHelper = new TaskCommentDialog();
                    receiveHelper.show(activity, taskId,
                            taskDetail.getCategory(),
                            taskDetail.getCommanderName(), "2", this);
                }
                break;
            // Same reuse rule, with mode "3", which onValueChanged reports as the reject outcome.
            case R.id.task_persion_img_unreceive:
                if (unreceiveHelper != null) {
                    unreceiveHelper.showDialog();
                } else {
                    unreceiveHelper = new TaskCommentDialog();
                    unreceiveHelper.show(activity, taskId,
                            taskDetail.getCategory(),
                            taskDetail.getCommanderName(), "3", this);
                }
                break;
            // The rating dialog is rebuilt on each tap but shown only when an ITEM_RATE item was
            // passed to this screen.
            case R.id.task_persion_img_rating:
                if (!VofficeUtils.isNetworkConnected(appContext)) {
                    DialogUtils.showError(-1, "", appContext);
                    return;
                }
                if (ratingHelper != null) {
                    ratingHelper.dismissDialog();
                    ratingHelper = null;
                }
                ratingHelper = new TaskApprovalDialog();
                if (ratingItem != null)
                    ratingHelper.show(activity, ratingItem, ratingItem.getAttachPath());
                break;
        }
    }

    /**
     * Reapplies the app locale, then sizes the screen's own dialogs and the update, reject,
     * approve and rating helpers for the new screen.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        VofficeUtils.setAppLocale(this);

        resizeDialogs();

        if (updateProcessDialogHelper != null)
            updateProcessDialogHelper.resizeDialog();
        if (rejectHelper != null)
            rejectHelper.resizeDialog();
        if (approveHelper != null)
            approveHelper.resizeDialog();
        if (ratingHelper != null)
            ratingHelper.resizeDialog();
    }

    /**
     * Order matters: the locale is set before the layout is inflated, and initViews runs before
     * the extras are read and any request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.layout_task_persion_detail);
        appContext = this;
        activity = this;
        emptyDataText = getResources().getString(R.string.text_data_xml);

        initViews();
        // The extras must be present and carry KEY_TASK_ID; getExtras returns null otherwise and
        // the next line fails.
        Bundle bundle = getIntent().getExtras();
        taskId = bundle.getString("KEY_TASK_ID");
        screenType = bundle.getInt("TYPE_BUNDLE");
        fromScreen = bundle.getInt("KEY_FROM");
        taskItem = (TaskDetailInfo) bundle
                .getSerializable("ITEM_TASK");
        if (bundle.getSerializable("ITEM_RATE") != null)
            ratingItem = (WorkItemData) bundle.getSerializable("ITEM_RATE");
        if (taskItem != null) {
            parentUpdateCount = taskItem.getParentUpdateCount();
        }
        // Buttons stay hidden until the first detail reply decides which to show.
        hideActionButtons();
        reloadAll();
    }

    /**
     * Shows the tapped button's label as a toast above it. It returns true in every case,
     * consuming the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        String toastContent = "";
        switch (view.getId()) {
            case R.id.task_persion_img_more:
                toastContent = getResources().getString(R.string.string_mo_rong);
                break;
            case R.id.task_persion_img_update:
                toastContent = getResources().getString(R.string.taskrank_updatetask);
                break;
            case R.id.task_persion_img_reject:
                toastContent = getResources().getString(R.string.btn_tasknotapproval);
                break;
            case R.id.task_persion_img_approve:
                toastContent = getResources().getString(R.string.btn_taskapproval);
                break;
            case R.id.task_persion_img_receive:
                toastContent = getResources().getString(R.string.task_persion_str_reciver);
                break;
            case R.id.task_persion_img_unreceive:
                toastContent = getResources().getString(R.string.task_persion_str_unreciver);
                break;
            case R.id.task_persion_img_rating:
                toastContent = getResources().getString(R.string.str_task_persion_title_approve_task);
                break;
            // Views without a label still consume the long press, so no toast appears.
            default:
                return true;
        }

        VofficeUtils.showToastAboveView(this, toastContent, view);
        return true;
    }

    /**
     * All ten request codes are routed: detail to its handler, the five list codes to
     * handleListResponse, and the four action codes to handleActionResponse.
     */
    @Override
    public void onResultReceived(int action, ApiResponse apiResponse) {
        switch (action) {
            case ACTION_DETAIL:
                handleDetailResponse(apiResponse);
                break;
            case ACTION_UPDATE_HISTORY:
                handleListResponse(apiResponse, ACTION_UPDATE_HISTORY);
                break;
            case ACTION_FILE_ATTACHMENT:
                handleListResponse(apiResponse, ACTION_FILE_ATTACHMENT);
                break;
            case ACTION_SOURCE_TASK:
                handleListResponse(apiResponse, ACTION_SOURCE_TASK);
                break;
            case ACTION_UPDATE_PROCESS:
            case ACTION_CLOSE_TASK:
            case ACTION_APPROVE_TASK:
            case ACTION_REJECT_TASK:
                handleActionResponse(action, apiResponse);
                break;
            case ACTION_RECEIVER_HISTORY:
                handleListResponse(apiResponse, ACTION_RECEIVER_HISTORY);
                break;
            case ACTION_REQUEST_LIST:
                handleListResponse(apiResponse, ACTION_REQUEST_LIST);
                break;
        }
    }

    /**
     * Closes and clears the dialog only when every load flag is false. For example, after
     * reloadAll the first three replies leave it open and the fourth closes it, unless the detail
     * reply has meanwhile started the attachment and source loads.
     */
    public void dismissProgress() {
        if (progressDialog != null && !isLoadingDetail && !isLoadingHistory
                && !isLoadingAttach && !isLoadingSource && !isLoadingReceiver
                && !isLoadingRequest) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
