package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.core.base.entity.StaffInfo;
import com.prilaria.list.StaffInfo2;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.core.base.network.api.ApiRequest;
import com.core.base.network.api.ApiResponse;
import com.core.base.ui.picker.callback.PickerController;
import com.app.core.net.http.request.RequestListener;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.SignSelectDialogs;
import com.cydanix.picker.UserPickerDialog2;
import com.weltania.model.DocumentItem;
import com.weltania.model.EnforcementRecord;
import com.core.model.StaffContact;
import com.weltania.model.StaffRecord;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.document.detail.RecipientListAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener
        , FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener , ChoiceListener, ToggleListener, ResultListener {

    public static ArrayList<StaffRecord> pendingItems;
    TextView signerText;
    LinearLayout signerLayout;
    LinearLayout reviewLayout;
    LinearLayout attachmentLayout;
    ImageView editButton;
    private TextView titleText;
    private TextView subtitleText;
    Dialog dialog;
    CountUpPopup loadingDialog;
    private PickerController pickerController;
    ArrayList<String> signerNames;
    ArrayList<String> signerIds;
    private boolean canDelete = false;
    private List<StaffInfo> receiverList;
    private UserSendAdapter documentAdapter;
    private ProgressBar progressBar;
    private TextView countText;
    private boolean hideActions = false;
    boolean isProcessing = false;
    boolean canEnact = false;
    private boolean isRefreshing = false;
    private RelativeLayout headerLayout;
    private boolean attachExpanded = false;
    private TextView cancelReasonText;
    private ExpandableLayout commentExpandable2;
    private boolean hideSignIcons = false;
    private TextView detailTitleText;
    private TextView enactView;
    private TextView initialSignerCountText;
    private TextView commenterCountText;
    private TextView cancelText;
    private TextView emptyText;
    private RelativeLayout buttonLayout;
    private ImageView approveIcon;
    private ImageView deleteButton;
    private TextView dateText;
    String confirmFlag;
    private TextView assignerNameText;
    private ExpandableLayout attachmentExpandable2;
    private ExpandableLayout attachmentExpandable3;
    private RelativeLayout issueTopLayout;
    private Bundle savedState;
    private ImageView backIcon2;
    private ListView groupListView;
    private ImageView backIcon3;
    private ListView groupUserListView;
    private ImageView attachIcon2;
    private ImageView attachIcon3;
    ImageView attachIcon4;

    List<Recipient> documentItems;
    List<CommentGroup> attachmentItems2;
    List<RecipientItem> attachmentList2;
    private RecipientAdapter fileAdapter;
    private RecipientCommentAdapter attachAdapter;
    private RecipientListAdapter departmentAdapter;

    private ImageView cancelIcon;
    private ImageView closeIcon;
    String signRole;
    EditText commentInput2;
    private ImageView attachIcon;
    ApiRequest signRequest;
    private ImageView backIcon;

    Activity activity;
    ImageView signIcon;
    String commentText = "";

    private List<EnforcementRecord> flashSignItems;
    private UserSendAdapter2 documentDetail;
    private List<StaffInfo2> receiverItems;
    private ApiRequest refreshController;
    DocumentItem documentInfo2;

    String documentTextId = "";
    private String documentId = "0";
    String currentSignerId;

    private String password;
    String currentFilter = "0";
    private int pageOffset = 0;
    private int attachmentMode = 1;
    private final int pageLimit;
    private String signTextValue = "";

    /**
     * Restarts loading the detail. The three id lists are cleared before the reload so entries
     * from the previous load are not mixed in. The broadcast tells other screens to reload as
     * well.
     */
    @Override
    public void onToggled(boolean filterOnly) {
        showPendingDialog();
        isRefreshing = true;
        hideSignIcons = filterOnly;
        documentIds.clear();
        codeList.clear();
        flashSignRoles.clear();

        loadDocumentDetail(documentInfo2.getSenderId());

        Intent intent = new Intent("broadCastReload");
        sendBroadcast(intent);
    }

    boolean isLoadingStaff = false;

    private List<String> documentIds;
    private List<String> codeList;
    private List<String> flashSignRoles;
    private String commentInput;
    private int approvalMode;
    private ImageView attachIcon6;

    boolean isCancelled = false;
    boolean isReturned = false;
    boolean isForwarded = false;

    /**
     * Confirmation popup that cannot be cancelled by an outside touch. Back-key handling is
     * supplied by the key listener. Confirm downloads all sign files.
     */
    public void showLogoutDialog() {
        View popupView = LayoutInflater.from(SellaDorDetailItemActivity.this).inflate(R.layout.popup_logout, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.show();

        TextView mTvMessage = (TextView) popupView.findViewById(R.id.tv_message);
        LinearLayout mLlLogout = (LinearLayout) popupView.findViewById(R.id.ll_logout);

        TextView mTvCancel = (TextView) popupView.findViewById(R.id.tv_close);
        TextView mTvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        mTvMessage.setText(getString(R.string.TEXT_CF_SEEALL));
        mLlLogout.setVisibility(View.VISIBLE);

        mTvCancel.setOnClickListener(new DetailDialogDismissListener(this,dialog));
        mTvConfirm.setOnClickListener(new DownloadAllSignFilesClickListener(this, dialog));
        dialog.setOnKeyListener(new SignItemBackKeyListener(this));
    }

    /**
     * Same popup as showLogoutDialog, but confirm downloads all attachments and a different
     * dismiss listener is used.
     */
    public void showLogoutDialogAlt() {
        View popupView = LayoutInflater.from(SellaDorDetailItemActivity.this).inflate(R.layout.popup_logout, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.show();

        TextView mTvMessage = (TextView) popupView.findViewById(R.id.tv_message);
        LinearLayout mLlLogout = (LinearLayout) popupView.findViewById(R.id.ll_logout);

        TextView mTvCancel = (TextView) popupView.findViewById(R.id.tv_close);
        TextView mTvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        mTvMessage.setText(getString(R.string.TEXT_CF_SEEALL));
        mLlLogout.setVisibility(View.VISIBLE);

        mTvCancel.setOnClickListener(new DetailDialogHideListener(this, dialog));
        mTvConfirm.setOnClickListener(new DownloadAllAttachmentsClickListener(this, dialog));
        dialog.setOnKeyListener(new SignItemDialogBackKeyListener(this));
    }

    /**
     * The recipient popup takes 90% of the screen in each dimension. For example, 1080x1920 gives
     * 972x1728.
     */
    public void showRecipientPopup(Activity activity, List<Recipient> recipientList, String headerTitle) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = (displayMetrics.widthPixels * 90) / 100;
        int heightPixels = (displayMetrics.heightPixels * 90) / 100;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.document_popup_listuserfolowrec, null);

        Dialog popupDialog = new Dialog(activity, R.style.MyDialogTheme);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        // The layout is set after show(), because the window size is applied to the shown dialog.
        popupDialog.show();
        popupDialog.getWindow().setLayout(widthPixels, heightPixels);
        popupDialog.getWindow().setGravity(Gravity.CENTER);

        ListView recipientListView = (ListView) dialogView.findViewById(R.id.lv_listuser);
        Button closeButton = (Button) dialogView.findViewById(R.id.popupdocumentuserfolow_btn_close);

        closeButton.setOnClickListener(new ItemDialogDismissListener(this, popupDialog));

        RecipientAdapter adapter = new RecipientAdapter(recipientList, activity);
        recipientListView.setOnItemClickListener(new DocumentItemClickListener(this, recipientList));
        recipientListView.setAdapter(adapter);

        ImageView headerImage = (ImageView) dialogView.findViewById(R.id.ic_back);
        headerImage.setOnClickListener(new ItemDialogDismissClickListener(this, popupDialog));

        TextView headerText = (TextView) dialogView.findViewById(R.id.title_popup);
        headerText.setText(headerTitle);
    }

    /**
     * Builds one StaffRecord per array element. A missing key or the literal string "null" becomes
     * "" for text fields and 0 for id fields. Keys are copied into the setters exactly as paired
     * below.
     */
    public ArrayList<StaffRecord> parseStaffRecords(Context context, JSONArray recordArray) throws JSONException {
        ArrayList<StaffRecord> resultList = new ArrayList<>();

        for (int i = 0; i < recordArray.length(); i++) {
            JSONObject recordObject = recordArray.getJSONObject(i);
            StaffRecord staffRecord = new StaffRecord();

            // Only presence is checked here. A "null" value for employeeId reaches getInt and
            // throws a JSONException, which aborts the whole array.
            if (!recordObject.has("employeeId")) {
                staffRecord.setId(0);
            } else {
                staffRecord.setId(recordObject.getInt("employeeId"));
            }

            if (!recordObject.has("displayName") || recordObject.getString("displayName").equals("null")) {
                staffRecord.setFullName("");
            } else {
                staffRecord.setFullName(recordObject.getString("displayName"));
            }

            if (!recordObject.has("email") || recordObject.getString("email").equals("null")) {
                staffRecord.setPosition("");
            } else {
                staffRecord.setPosition(recordObject.getString("email"));
            }

            if (!recordObject.has("position") || recordObject.getString("position").equals("null")) {
                staffRecord.setDisplayName("");
            } else {
                staffRecord.setDisplayName(recordObject.getString("position"));
            }

            if (!recordObject.has("mobilePhone") || recordObject.getString("mobilePhone").equals("null")) {
                staffRecord.setMobile("");
            } else {
                staffRecord.setMobile(recordObject.getString("mobilePhone"));
            }

            if (!recordObject.has("orgName") || recordObject.getString("orgName").equals("null")) {
                staffRecord.setGroupName("");
            } else {
                staffRecord.setGroupName(recordObject.getString("orgName"));
            }

            if (!recordObject.has("sysOrganizationId") || recordObject.getString("sysOrganizationId").equals("null")) {
                staffRecord.setGroupId(0);
            } else {
                staffRecord.setGroupId(recordObject.getInt("sysOrganizationId"));
            }

            if (!recordObject.has("loginname") || recordObject.getString("loginname").equals("null")) {
                staffRecord.setEmail("");
            } else {
                staffRecord.setEmail(recordObject.getString("loginname"));
            }

            if (!recordObject.has("sex") || recordObject.getString("sex").equals("null")) {
                staffRecord.setGender("");
            } else {
                String genderValue = recordObject.getString("sex");

                // Only "1" maps to male. Any other non-null value, including "0" or "2", maps to
                // female.
                if (genderValue.equals("1")) {
                    staffRecord.setGender(context.getString(R.string.male));
                } else {
                    staffRecord.setGender(context.getString(R.string.female));
                }
            }

            if (!recordObject.has("birthDay") || recordObject.getString("birthDay").equals("null")) {
                staffRecord.setBirthDay("");
            } else {
                staffRecord.setBirthDay(recordObject.getString("birthDay"));
            }

            if (!recordObject.has("pathName") || recordObject.getString("pathName").equals("null")) {
                staffRecord.setRemark("");
            } else {
                staffRecord.setRemark(recordObject.getString("pathName"));
            }

            if (!recordObject.has("employeeCode") || recordObject.getString("employeeCode").equals("null")) {
                staffRecord.setOrgName("");
            } else {
                staffRecord.setOrgName(recordObject.getString("employeeCode"));
            }

            resultList.add(staffRecord);
        }

        return resultList;
    }
    /**
     * Parses the detail response and fills each section. Each section has its own try block, so
     * one malformed part is logged and skipped without blocking the others. A body that is not a
     * JSON object returns early, and nothing is updated.
     */
    void handleDocumentResponse(ApiResponse apiResponse) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body failed to parse, so nothing can be shown. The flags and click listeners below
        // are also left untouched.
        if (jsonObject == null) {
            return;
        }

        try {
            showSignDetail(parseDocumentInfo(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            bindAttachmentList(parseAttachments(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            updateRejectList(parseRejectTexts(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            loadAttachments(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            updateDocList(parseDetailInfos(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showSignList(parseSignRecords(jsonObject, "listSubmitter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showReviewList(parseSignRecords(jsonObject, "listReviewer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showFlashSignList(parseSignRecords(jsonObject, "listInnitialSigner"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showReceiveToKnowList(parseSignRecords(jsonObject, "lstStaffCommnter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The close icon is shown only when more than one signer name is held; zero or one hides
        // it.
        if (signerNames.size() > 1) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        // The final dismissal is left to the counter: each of the three follow-up list responses
        // increments pageOffset, and the sign dialog closes once it reaches attachmentMode.
        // Reaching this point with the two already equal closes it here.
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        bindClickListeners();
        isRefreshing = false;

        // Request types "3" and "4" are the only ones that show the three group sections and load
        // their lists.
        String requestType = commentText;
        if (VofficeUtils.equalsIgnoreCase2(requestType, "3") ||
                VofficeUtils.equalsIgnoreCase2(requestType, "4")) {

            attachmentExpandable2.setVisibility(View.VISIBLE);
            commentExpandable2.setVisibility(View.VISIBLE);
            attachmentExpandable3.setVisibility(View.VISIBLE);

            // A documentId of "0" (its initial value) or empty means there is no id to query. The
            // counts are then filled from whatever the three lists already hold.
            if (!VofficeUtils.equalsIgnoreCase2(documentId, "0") &&
                    !VofficeUtils.equalsIgnoreCase2(documentId, "")) {

                loadReceivedPersonalGroups();

                // The stored password is used when it is non-empty. Otherwise GlobalInfo.docTitle
                // is passed in the same argument position.
                if (GlobalInfo.password != null && GlobalInfo.password.length() > 0) {
                    loadReceivers(documentId, GlobalInfo.password,
                            Integer.toString(GlobalInfo.pageStart),
                            Integer.toString(GlobalInfo.pageSize));

                    loadGroupList(documentId, GlobalInfo.password,
                            Integer.toString(GlobalInfo.pageStart),
                            Integer.toString(GlobalInfo.pageSize));
                } else {
                    loadReceivers(documentId, GlobalInfo.docTitle,
                            Integer.toString(GlobalInfo.pageStart),
                            Integer.toString(GlobalInfo.pageSize));

                    loadGroupList(documentId, GlobalInfo.docTitle,
                            Integer.toString(GlobalInfo.pageStart),
                            Integer.toString(GlobalInfo.pageSize));
                }

            } else {
                dateText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(attachmentItems2.size())));

                initialSignerCountText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(attachmentList2.size())));

                commenterCountText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(documentItems.size())));
            }
        }

        // The voting list is requested on every call, even when some sections above failed to
        // parse.
        loadVotingList(documentInfo2.getSenderId());
    }

    /**
     * On a non-200 status nothing happens and pendingItems keeps its previous value. On a parse
     * failure it is left as the fresh empty list and the progress dialog is closed.
     */
    void handleStaffRecordResponse(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            pendingItems = new ArrayList<StaffRecord>();

            try {
                JSONArray staffArray = new JSONArray(apiResponse.getBody());
                pendingItems = parseStaffRecords(this, staffArray);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dismissProgress();
            }
        }
    }
    void handleRecipientResponse(ApiResponse apiResponse) {
        // Counted before the status check, so a failed response still moves the shared counter
        // toward attachmentMode and cannot hold the loading dialog open.
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showServerError(apiResponse.getStatusCode(), apiResponse.getMessage(), activity);
            return;
        }

        // The list is cleared before the refill, so repeated responses replace the entries rather
        // than append to them.
        documentItems.clear();
        documentItems.addAll(parseReceiverGroupList(apiResponse.getBody()));
        fileAdapter.notifyDataSetChanged();

        // The list is given an explicit height computed from its rows, so it shows every entry
        // inside the scrolling detail layout instead of a collapsed height.
        ViewGroup.LayoutParams layoutParams = groupListView.getLayoutParams();
        layoutParams.height = measureListViewHeight(groupListView);
        groupListView.setLayoutParams(layoutParams);

        commenterCountText.setText(activity.getResources().getString(
                R.string.count_type_string, Integer.toString(documentItems.size())));
    }

    void handleCommentGroupResponse(ApiResponse apiResponse) {
        // Counted before the status check for the same reason as the other list responses, so an
        // error still counts toward closing the sign dialog.
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showServerError(apiResponse.getStatusCode(),
                    apiResponse.getMessage(), this);
        } else {
            JSONArray jsonArray = null;

            // If the body is not an array, jsonArray stays null and parseGroupArray gets null. Any
            // resulting exception is caught below, and the list stays empty with a count of 0.
            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommentGroup commentGroup = new CommentGroup();
            attachmentItems2.clear();

            try {
                attachmentItems2.addAll(commentGroup.parseGroupArray(jsonArray));
            } catch (Exception e) {
                e.printStackTrace();
            }

            dateText.setText(activity.getResources().getString(
                    R.string.count_type_string, Integer.toString(attachmentItems2.size())));

            attachAdapter.notifyDataSetChanged();

            ViewGroup.LayoutParams layoutParams = groupUserListView.getLayoutParams();
            layoutParams.height = measureListViewHeight(groupUserListView);
            groupUserListView.setLayoutParams(layoutParams);
        }

        // This runs on both success and error. The sign dialog is also closed here unless
        // isForwarded is set, regardless of the counter.
        isReturned = false;
        if (!isForwarded) {
            dismissSignDialog();
        }
    }

    /**
     * Fills the receiver list shown in DocumentDetailDialogs. The dialog is closed first, so any
     * failure path still removes the loading state.
     */
    void handleReceiverResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        if (apiResponse.getStatusCode() != 200) {
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
            DialogUtils.showServerError(apiResponse.getStatusCode(),
                    apiResponse.getMessage(), activity);
        } else {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StaffInfo2 nullStaff = new StaffInfo2();
            receiverItems.clear();

            try {
                receiverItems.addAll(nullStaff.parseStaffArray(jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e2) {
                e2.printStackTrace();
            }

            documentDetail.notifyDataSetChanged();
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);

            // The "no users" text is made visible only here and is never hidden in this method, so
            // a later non-empty load leaves it as it was.
            if (receiverItems.size() == 0) {
                DocumentDetailDialogs.noUserText.setVisibility(View.VISIBLE);
            }
        }

        // Cleared on every path so another staff load can be started.
        isLoadingStaff = false;
    }
    /**
     * Same flow as the receiver response, but for the adapter in this activity. On error the raw
     * body, not the message, is passed to the error dialog.
     */
    void handleStaffResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        if (apiResponse.getStatusCode() != 200) {
            progressBar.setVisibility(View.GONE);
            DialogUtils.showServerError(apiResponse.getStatusCode(),
                    apiResponse.getBody(), activity);
        } else {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StaffInfo staffInfo = new StaffInfo();
            receiverList.clear();

            try {
                receiverList.addAll(staffInfo.parseFromArray(jsonArray));
            } catch (Exception e) {
                e.printStackTrace();
            }

            documentAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);

            if (receiverList.size() == 0) {
                countText.setVisibility(View.VISIBLE);
            }
        }

        isLoadingStaff = false;
        // Both flags are reset on success and on error.
        isCancelled = false;
    }
    /**
     * Sends the sign request (request code 27) for the current document. With no network, a retry
     * runnable is posted after 200 ms instead.
     */
    public void requestSignText() {
        commentInput = commentInput2.getText().toString().trim();

        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new ItemRefreshRunnable(this), 200L);
        } else {
            // Only one sign request is kept in flight. A previous one is cancelled before being
            // replaced, so a stale reply cannot overwrite the new one.
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }

            // A fresh timestamp is taken for every attempt, so each request carries its own value.
            currentSignerId = VofficeUtils.getCurrentTimestamp();

            signRequest = new ApiRequest();
            signRequest.setRequestCode(27);

            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("textId", documentInfo2.getSenderId());
            requestParams.put("title", documentInfo2.getSubject());
            requestParams.put("comment", commentInput);
            requestParams.put("signatureType", signRole);
            // The SMS flag is always sent as an empty string. The vote result comes from
            // confirmFlag, which may still be null if nothing set it.
            requestParams.put("sendSms", "");
            requestParams.put("voteResult", confirmFlag);

            signRequest.send(
                    this,
                    requestParams,
                    "Sign.SignTextByCASIM",
                    this
            );
        }
    }

    void handleRecipientItemsResponse(ApiResponse apiResponse) {
        // Counted before the status check, like the other follow-up list responses; any response
        // counts, successful or not.
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showServerError(apiResponse.getStatusCode(),
                    apiResponse.getMessage(), activity);
        } else {
            attachmentList2.clear();
            attachmentList2.addAll(parseRecipientJsonArray(apiResponse.getBody()));

            departmentAdapter.notifyDataSetChanged();

            initialSignerCountText.setText(activity.getResources().getString(
                    R.string.count_type_string, Integer.toString(attachmentList2.size())));
        }
    }
    /**
     * Completion callback for a sign attempt. Any pending loading popup is closed and marked
     * keep-open, and the in-flight request is dropped so a late reply is ignored.
     */
    @Override
    public void onEnabled(String flag, boolean force) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.setKeepOpen(true);
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }
        }

        if (force) {
            sendAfterSignBroadcast(1, flag, true, false, VofficeUtils.getSignLevel());

            // The stored sign id is read before it is cleared on the next line. Reversing the two
            // lines would make isSigned always reflect the cleared state.
            boolean isSigned = VofficeUtils.isSignId(this, documentInfo2.getSenderId());
            VofficeUtils.clearSignId(this);
            DelayedDialogHelper.dismiss();

            // Listeners are notified and the state refreshed only when the completed sign matches
            // this document's id.
            if (isSigned) {
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                refreshSignState();
            }
        } else {
            sendAfterSignBroadcast(1, flag, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);
        }

        // isProcessing is reset on every path so a new sign action can start.
        dismissSignDialog();
        isProcessing = false;
    }

    /**
     * A rejected result broadcasts -1. When forced and the stored id matches this document, the
     * content is marked "1" and the cancel icon is hidden before the refresh.
     */
    @Override
    public void onDisabled(String flag, boolean force) {
        sendAfterSignBroadcast(-1, flag, true, false, VofficeUtils.getSignLevel());

        if (force) {
            if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
                documentInfo2.setContent("1");
                cancelIcon.setVisibility(View.GONE);

                DelayedDialogHelper.dismiss();

                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }

                // The id is cleared before refreshSignState, so the refresh sees no pending sign.
                VofficeUtils.clearSignId(this);
                refreshSignState();
            } else {
                VofficeUtils.clearSignId(this);
                DelayedDialogHelper.dismiss();
            }
        } else {
            VofficeUtils.clearSignId(this);
        }

        dismissSignDialog();
        isProcessing = false;
    }

    /**
     * A forced and matching result also hides the sign icon and sets sender name "3". In every
     * branch the stored sign id is cleared and the dialog closed.
     */
    @Override
    public void onChecked(String flag, boolean force) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.setKeepOpen(true);
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }
        }

        DelayedDialogHelper.dismiss();

        if (force) {
            sendAfterSignBroadcast(1, flag, true, false, VofficeUtils.getSignLevel());

            if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
                signIcon.setVisibility(View.GONE);
                documentInfo2.setContent("1");
                documentInfo2.setSenderName("3");
                cancelIcon.setVisibility(View.GONE);

                dismissSignDialog();
                DelayedDialogHelper.dismiss();

                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }

                refreshSignState();
            }

            VofficeUtils.clearSignId(this);
        } else {
            sendAfterSignBroadcast(1, flag, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);

            dismissSignDialog();
        }

        isProcessing = false;
        dismissSignDialog();
    }

    /**
     * Acts only when the filter is disabled. At least one selected user id is required to move on
     * to the role dialog; otherwise the user is asked to choose someone.
     */
    @Override
    public void onFilterApplied(StaffContact selectedUser, List<Long> selectedUserIds, List<String> selectedRoles, List<Long> selectedGroupIds, Boolean isFilterEnabled, Boolean isMultiMode) {
        if (!isFilterEnabled) {
            if (selectedUserIds != null && selectedUserIds.size() > 0) {
                UserPickerDialog2.hideDialog();
                SignSelectDialogs.showSelectDialog(SellaDorDetailItemActivity.this,
                        SellaDorDetailItemActivity.this, this, selectedRoles);
            } else {
                showMessage(getResources().getString(R.string.document_sign_arlert_choose_user));
            }
        }
    }
}
