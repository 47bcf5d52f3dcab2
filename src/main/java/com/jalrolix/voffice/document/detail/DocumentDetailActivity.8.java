package com.jalrolix.voffice.document.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.common.app.model.GroupMember;
import com.prilaria.list.MessageDetail;
import com.common.app.model.ReceiverUser;
import com.common.app.network.api.ApiRequest;
import com.common.app.network.api.ApiResponse;
import com.weltania.model.StaffRecord;
import com.common.ui.AlertHelper;
import com.uikit.adapter.ItemActionListener;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener,
        View.OnLongClickListener, IdListener, ResultListener, ItemSelectionCallback, ItemActionListener {
    public static ArrayList<StaffRecord> attachmentList2;
    public static MenuListener sharedCallback;
    private boolean isBusy;
    MessageDetail document;
    private ImageButton btnSave;
    private Toast lastErrorToast;
    Toast toast;
    private String docCode;
    Activity activity;
    List<Signer> mainReceivers;
    List<Signer> attachmentItems;
    List<Signer> commentItems;
    private TextView processedCountView;
    ArrayList<String> attachNames;
    private TextView labelO;
    private ProgressDialog progressDialog;
    ArrayList<String> attachCodes;
    private TextView labelP;
    ArrayList<String> attachTypes;
    private TextView trackingCountView;
    ArrayList<String> attachStorages;
    private TextView labelQ;
    ArrayList<String> attachCommentIds;
    private TextView labelR;
    ArrayList<String> attachCommentPaths;
    private ImageView backImage;
    private TextView detailView1;
    ArrayList<Integer> attachPages;
    private ImageView forwardImage;
    private TextView detailView2;
    private ImageView iconView2;
    private ImageView iconView3;
    ArrayList<DocAttachGroup> commentList;
    private ImageView iconView4;
    String documentId;
    private ExpandableLayout expandSecondary;
    private AttachItem selectedAttachment;
    private ImageView iconView6;
    private String documentCode;
    private ImageView deleteIcon;
    DetailData documentInfo;
    DetailAdapter attachmentAdapter;
    private DocumentSummary summary;
    private ReceiverGroupAdapter groupAdapter;
    List<TrackingItem> trackingItems;
    private Dialog groupUserDialog;
    private TrackingAdapter trackingAdapter;
    private ProgressBar groupUserProgress;
    private ReceiverAdapter processedAdapter;
    private ReceiverAdapter otherProcessedAdapter;
    private TextView noUserView;
    List<AttachItem> attachments;
    private GroupUserAdapter groupUserAdapter;
    private List<SummaryItem> summaryItems;
    List<ReceiverGroup> receiverGroups;
    private DetailSection detailSection;
    List<Receiver> processedReceivers;
    ImageView statusImage;
    private List<GroupMember> groupMembers;
    List<Receiver> otherReceivers;
    private ReceiverUserAdapter receiverUserAdapter;
    private List<ReceiverUser> receiverUsers;
    private ListView receiverListView;
    private ListView trackingListView;
    private boolean isLoadingTracking = false;
    private boolean isEditable = false;
    boolean isLoadingUsers = false;
    private boolean isDirty = false;
    private boolean isRefreshed = false;
    private String currentTitle = "";
    private String currentStatus = "";
    private int currentPage;

    /**
     * Asks for confirmation before resetting the comment draft at the given attachment position.
     * The dialog cannot be cancelled, so only its buttons or the key listener close it.
     */
    public void showResetFileConfirmDialog(int position) {
        View view = LayoutInflater.from(this).inflate(com.jalrolix.voffice.flc.R.layout.popup_logout, null);
        Dialog dialog = new Dialog(this, com.jalrolix.voffice.flc.R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView messageView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_message);
        LinearLayout actionLayout = (LinearLayout) view.findViewById(com.jalrolix.voffice.flc.R.id.ll_logout);
        TextView closeView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_close);
        TextView confirmView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_confirm);
        messageView.setText(getResources().getString(com.jalrolix.voffice.flc.R.string.reset_file_confirm));
        actionLayout.setVisibility(0);
        closeView.setOnClickListener(new ResetCancelClickListener(this, dialog));
        confirmView.setOnClickListener(new ResetConfirmClickListener(this, dialog, position));
        dialog.setOnKeyListener(new ResetDialogKeyListener(this));
    }

    /**
     * Shows the receiver groups in a centred popup sized to 90% of the screen. For example, a 1080
     * × 1920 screen gives a 972 × 1728 popup.
     */
    public void showReceiverGroupPopup(Activity activity, List<ReceiverGroup> list, String title) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels * 90 / 100;
        int height = displayMetrics.heightPixels * 90 / 100;
        View view = LayoutInflater.from(activity)
                .inflate(com.jalrolix.voffice.flc.R.layout.document_popup_listuserfolowrec, null);
        Dialog dialog = new Dialog(activity, com.jalrolix.voffice.flc.R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.show();
        // Layout is applied after show, since the dialog window is sized only once it is showing.
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(17);
        ListView listView = (ListView) view.findViewById(com.jalrolix.voffice.flc.R.id.lv_listuser);
        Button closeButton = (Button) view.findViewById(com.jalrolix.voffice.flc.R.id.popupdocumentuserfolow_btn_close);
        ((Button) view.findViewById(com.jalrolix.voffice.flc.R.id.btRecover)).setVisibility(8);
        view.findViewById(com.jalrolix.voffice.flc.R.id.viewLineAction).setVisibility(8);
        closeButton.setOnClickListener(new FollowerDialogCloseListener(this, dialog));
        ReceiverGroupAdapter adapter = new ReceiverGroupAdapter(list, activity);
        listView.setOnItemClickListener(new FollowerItemClickListener(this, list));
        listView.setAdapter(adapter);
        ((ImageView) view.findViewById(com.jalrolix.voffice.flc.R.id.ic_back))
                .setOnClickListener(new FollowerDialogBackListener(this, dialog));
        ((TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.title_popup)).setText(title);
    }

    /**
     * Builds one StaffRecord per array element in input order. A missing key or the literal text
     * "null" becomes "" for strings and 0 for ids. An empty array gives an empty list.
     */
    public ArrayList<StaffRecord> parseStaffList(Context context, JSONArray array) throws JSONException {
        ArrayList<StaffRecord> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            StaffRecord staff = new StaffRecord();
            // Only presence is checked for employeeId, so a value of "null" makes getInt throw a
            // JSONException and stops the whole parse.
            if (!jsonObject.has("employeeId")) {
                staff.setEmployeeId(0);
            } else {
                staff.setEmployeeId(jsonObject.getInt("employeeId"));
            }
            if (jsonObject.has("displayName") && !jsonObject.getString("displayName").equals("null")) {
                staff.setDisplayName(jsonObject.getString("displayName"));
            } else {
                staff.setDisplayName("");
            }
            if (jsonObject.has("email") && !jsonObject.getString("email").equals("null")) {
                staff.setEmail(jsonObject.getString("email"));
            } else {
                staff.setEmail("");
            }
            if (jsonObject.has("position") && !jsonObject.getString("position").equals("null")) {
                staff.setPosition(jsonObject.getString("position"));
            } else {
                staff.setPosition("");
            }
            if (jsonObject.has("mobilePhone") && !jsonObject.getString("mobilePhone").equals("null")) {
                staff.setMobilePhone(jsonObject.getString("mobilePhone"));
            } else {
                staff.setMobilePhone("");
            }
            if (jsonObject.has("orgName") && !jsonObject.getString("orgName").equals("null")) {
                staff.setOrgName(jsonObject.getString("orgName"));
            } else {
                staff.setOrgName("");
            }
            // The null check compares the string form, so a numeric id such as 42 passes and is
            // read back with getInt.
            if (jsonObject.has("sysOrganizationId") && !jsonObject.getString("sysOrganizationId").equals("null")) {
                staff.setSysOrganizationId(jsonObject.getInt("sysOrganizationId"));
            } else {
                staff.setSysOrganizationId(0);
            }
            if (jsonObject.has("loginname") && !jsonObject.getString("loginname").equals("null")) {
                staff.setLoginName(jsonObject.getString("loginname"));
            } else {
                staff.setLoginName("");
            }
            if (jsonObject.has("sex") && !jsonObject.getString("sex").equals("null")) {
                // Sex "1" maps to the male label. Any other non-null value, including "0" or "2",
                // maps to female.
                staff.setSex(context.getString(jsonObject.getString("sex").equals("1") ? com.jalrolix.voffice.flc.R.string.male
                        : com.jalrolix.voffice.flc.R.string.female));
            } else {
                staff.setSex("");
            }
            if (jsonObject.has("birthDay") && !jsonObject.getString("birthDay").equals("null")) {
                staff.setBirthDay(jsonObject.getString("birthDay"));
            } else {
                staff.setBirthDay("");
            }
            if (jsonObject.has("pathName") && !jsonObject.getString("pathName").equals("null")) {
                staff.setPathName(jsonObject.getString("pathName"));
            } else {
                staff.setPathName("");
            }
            if (jsonObject.has("employeeCode") && !jsonObject.getString("employeeCode").equals("null")) {
                staff.setEmployeeCode(jsonObject.getString("employeeCode"));
            } else {
                staff.setEmployeeCode("");
            }
            list.add(staff);
        }
        return list;
    }

    protected void downloadAttachment(AttachItem attachment) throws Exception {
        if (!VofficeUtils.isNetworkAvailable(this)) {
            DialogUtils.showError(-1, "", activity);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(RequestKeys.KEY_DOWNLOAD_TYPE, "0");
        map.put(RequestKeys.KEY_FILE_NAME, attachment.getFileName());
        map.put(RequestKeys.KEY_FILE_ID, attachment.getFileId());
        // The storage key is sent only when non-empty, so an absent or blank storage leaves the
        // request without it.
        if (attachment.getStorage() != null && attachment.getStorage().length() > 0) {
            map.put("storage", attachment.getStorage());
        }
        FileDownloader2 downloader;
        // A file with a comment draft is downloaded from the draft's path
        if (attachment.getCommentDraftId() != null && attachment.getCommentDraftId().length() > 0) {
            map.put(RequestKeys.KEY_FILE_PATH, attachment.getCommentFilePath());
            map.put("fileCommentDraffId", attachment.getCommentDraftId());
            downloader = new FileDownloader2(this, map, attachment.getFileName(), false, attachment.getFileName(), 0,
                    sharedCallback, attachment.getFileId(), attachment.getCommentFilePath(),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.log_type_congvan), 0);
        } else {
            map.put(RequestKeys.KEY_FILE_PATH, attachment.getFilePath());
            downloader = new FileDownloader2(this, map, attachment.getFileName(), false, attachment.getFileName(), 0,
                    sharedCallback, attachment.getFileId(), attachment.getFilePath(),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.log_type_congvan), 0);
        }
        // Without network the method returns earlier with error -1 and no request is sent.
        downloader.download("Files.DownloadContentFile");
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked) {}

    @Override
    public void onAttachmentSelected(int position) {
        // The position must be a valid index into attachments, or get throws before the try block
        // below.
        selectedAttachment = attachments.get(position);
        try {
            if (VofficeUtils.isNetworkAvailable(this)) {
                if (selectedAttachment.getCommentDraftId() != null
                        && selectedAttachment.getCommentDraftId().length() > 0) {
                    // A draft-commented file is opened directly, and the read-permission check
                    // below is still sent afterwards.
                    VofficeUtils.openFileComment(this, selectedAttachment.getCommentDraftId(), "",
                            Integer.parseInt(selectedAttachment.getTypeCode()), false);
                }
                ApiRequest request = new ApiRequest();
                request.setRequestCode(22020);
                Map map = new HashMap<>();
                map.put("textId", "" + document.getTextId());
                map.put("type", "2");
                request.send(this, map, "DocumentAction.checkPermisionReadFile", this);
            } else {
                // The previous toast is cancelled first so repeated taps do not stack messages.
                if (toast != null) {
                    toast.cancel();
                }
                (toast = Toast.makeText(this, getString(com.jalrolix.voffice.flc.R.string.no_internet), 0)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast errorToast = lastErrorToast;
            if (errorToast != null) {
                errorToast.cancel();
            }
            Activity activity = this.activity;
            (lastErrorToast = Toast.makeText(activity,
                    activity.getResources().getString(com.jalrolix.voffice.flc.R.string.document_alert_error_readfile),
                    0)).show();
        }
    }

    public void resetCommentDraft(int position) {
        if (!VofficeUtils.isNetworkAvailable(activity)) {
            // The short delay lets the no-network message show after the current event has
            // finished.
            new Handler().postDelayed(new NoNetworkRunnable(this), 200L);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(11112);
        Map<String, Object> map = new HashMap<>();
        // Position indexes attachments at call time. A list cleared by a reload in between makes
        // this throw.
        map.put("fileCommentDraffId", attachments.get(position).getCommentDraftId());
        request.send(activity, map, "TextFileCommentAction.resetFileCommentDraff",
                new ResetDraftResultListener(this, position));
    }

    @Override
    public void onReceiversLoaded(List<Receiver> list, int page) {
        // The page is stored before the status update so updateReceiverStatus can read the current
        // page.
        currentPage = page;
        updateReceiverStatus(list, documentId);
    }

    @Override
    public void onProcessResult(int code, String message, boolean success, boolean showMessage, int type) {}

    void handleReceiverGroupsResponse(ApiResponse response) {
        int code = response.getStatusCode();
        // The progress dialog is dismissed before the status is checked, so it closes on error as
        // well.
        dismissProgress();
        if (code != 200) {
            if (response.getMessage() != null && response.getMessage().length() > 0) {
                DialogUtils.showError(-100, response.getMessage(), this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            showReceiverGroupPopup(this, parseReceiverListFromString(response.getData()),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.document_item_list_groupreceived));
        }
    }

    @Override
    public void onRefreshRequested() {
        checkOnlyReceiveDoc();
    }

    void handleStaffListResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            // The shared static list is emptied in place before it is replaced. Any holder of the
            // old reference therefore sees an empty list, not stale staff records, even if parsing
            // then fails.
            ArrayList<StaffRecord> list = attachmentList2;
            if (list == null) {
                attachmentList2 = new ArrayList<>();
            } else {
                list.clear();
            }
            try {
                // On a parse failure the static field keeps the empty list set just above. It is
                // never left null after a 200 response.
                attachmentList2 = parseStaffList(this, new JSONArray(response.getData()));
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dismissLoading();
            }
        }
    }

    public void showMessage(String message) {
        Activity activity = this.activity;
        AlertHelper.showAlert(activity, message,
                activity.getResources().getString(com.jalrolix.voffice.flc.R.string.btn_close));
    }

    public void showGroupUserDialog(String title, String groupCode) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width;
        int scaledHeight;
        // Portrait uses half of the screen height, landscape most of it
        if (defaultDisplay.getWidth() < defaultDisplay.getHeight()) {
            width = displayMetrics.widthPixels * 90 / 100;
            scaledHeight = displayMetrics.heightPixels * 50;
        } else {
            width = displayMetrics.widthPixels * 90 / 100;
            scaledHeight = displayMetrics.heightPixels * 90;
        }
        // Integer division happens only after the percentage multiply, so a 1920 px tall screen
        // gives 1920 * 50 / 100 = 960 px in portrait and 1920 * 90 / 100 = 1728 px in landscape.
        int height = scaledHeight / 100;
        // The old dialog reference is only dropped, not dismissed, before a new one is built.
        if (groupUserDialog != null) {
            groupUserDialog = null;
        }
        (groupUserDialog = new Dialog(activity, com.jalrolix.voffice.flc.R.style.MyDialogTheme)).requestWindowFeature(1);
        View view = LayoutInflater.from(activity)
                .inflate(com.jalrolix.voffice.flc.R.layout.layout_dialog_user_send_group, null);
        ((TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_title_dialog_list_user)).setText(title.toUpperCase());
        (groupUserProgress = (ProgressBar) view.findViewById(com.jalrolix.voffice.flc.R.id.pr_loaddingUserInGroup))
                .setVisibility(0);
        (noUserView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.no_user_in_group)).setVisibility(8);
        groupUserDialog.setContentView(view);
        groupUserDialog.setCancelable(true);
        ((ListView) view.findViewById(com.jalrolix.voffice.flc.R.id.lv_userSend_in_Group)).setAdapter(groupUserAdapter);
        groupUserDialog.show();
        // Size and centre gravity are set after show, because the window has its final attributes
        // only once the dialog is showing.
        groupUserDialog.getWindow().setLayout(width, height);
        groupUserDialog.getWindow().setGravity(17);
        groupUserDialog.setOnCancelListener(new GroupUserDialogCancelListener(this));
        groupUserDialog.setOnDismissListener(new GroupUserDialogDismissListener(this));
    }

    @SuppressLint("StringFormatMatches")
    void handleTrackingResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getMessage(), this);
        } else {
            // If the body is not a JSON array, array stays null and the parse below fails inside
            // its own try. The list is then left cleared and the count shows 0.
            JSONArray array = null;
            try {
                array = new JSONArray(response.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingItem parser = new TrackingItem();
            // The list is cleared in place rather than replaced because trackingAdapter holds this
            // same list instance.
            trackingItems.clear();
            try {
                trackingItems.addAll(parser.parseList(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackingCountView.setText(activity.getResources()
                    .getString(com.jalrolix.voffice.flc.R.string.count_type_string, Integer.valueOf(trackingItems.size())));
            trackingAdapter.notifyDataSetChanged();
            // The list view is given an explicit height that fits all rows, so it can sit inside
            // an outer scrolling layout without its own scrolling.
            ViewGroup.LayoutParams layoutParams = trackingListView.getLayoutParams();
            layoutParams.height = getListViewHeight(trackingListView);
            trackingListView.setLayoutParams(layoutParams);
        }
        // The loading flag is cleared on both success and error. The progress dialog stays up
        // while isBusy is set, so another pending load keeps it visible.
        isLoadingTracking = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    public void showProgress(String message) {
        try {
            // Any dialog already showing is dismissed first, so only one progress dialog is ever
            // tracked in progressDialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgress();
            }
            ProgressDialog dialog = ProgressDialog.show(this, "", message, true, true);
            progressDialog = dialog;
            if (dialog != null) {
                dialog.setCancelable(true);
                // Back cancels the dialog, but touching outside does not. Cancelling runs
                // ProgressCancelListener.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleReceiverUsersResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            // The popup's loading view is static, so the popup must be showing before this
            // response arrives.
            ReceiverUserPopup.loadingView.setVisibility(8);
            DialogUtils.showError(100, response.getMessage(), this);
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(response.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReceiverUser parser = new ReceiverUser();
            receiverUsers.clear();
            try {
                receiverUsers.addAll(parser.parseList(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            receiverUserAdapter.notifyDataSetChanged();
            ReceiverUserPopup.loadingView.setVisibility(8);
            // The empty view is only ever shown here and never hidden again, so a later non-empty
            // load relies on the popup being rebuilt.
            if (receiverUsers.size() == 0) {
                ReceiverUserPopup.emptyView.setVisibility(0);
            }
        }
        isLoadingUsers = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    void handleGroupUsersResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            groupUserProgress.setVisibility(8);
            DialogUtils.showError(100, response.getMessage(), this);
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(response.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GroupMember parser = new GroupMember();
            groupMembers.clear();
            try {
                groupMembers.addAll(parser.parseList(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupUserAdapter.notifyDataSetChanged();
            groupUserProgress.setVisibility(8);
            // The "no users" label is shown only for an empty 200 response. On an error the
            // spinner is hidden and a dialog explains the failure.
            if (groupMembers.size() == 0) {
                noUserView.setVisibility(0);
            }
        }
        // This shares isLoadingUsers with the receiver user loader, so completing either one
        // clears the flag for both.
        isLoadingUsers = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    @Override
    public void onProcessCompleted(int code, String message, boolean success, boolean showMessage) {
        // A failed process result changes nothing on screen and shows no message.
        if (!success) {
            return;
        }
        if (showMessage) {
            showMessage(message);
        }
        // Clear everything and reload the document from the server
        attachments.clear();
        commentList.clear();
        summaryItems.clear();
        receiverGroups.clear();
        processedReceivers.clear();
        otherReceivers.clear();
        commentItems.clear();
        attachmentItems.clear();
        mainReceivers.clear();
        attachNames.clear();
        attachStorages.clear();
        attachCodes.clear();
        attachCommentIds.clear();
        attachPages.clear();
        attachCommentPaths.clear();
        attachTypes.clear();
        // Title and status are set to "1" rather than left empty before the reload.
        currentTitle = "1";
        currentStatus = "1";
        btnSave.setVisibility(8);
        documentInfo = new DetailData();
        MenuListener callback = DocumentDetailActivity.sharedCallback;
        if (callback != null) {
            callback.notifyChanged(20451801, documentId);
        }
        // These reloads run one after another on the same documentId and codes. Each is an async
        // request, so their responses may arrive in any order.
        loadDocumentDetail(documentId, documentCode, docCode);
        loadReceivedPersonalGroups();
        syncFavouriteList();
        // The first receiver load passes the current user and org ids and the second passes the
        // document codes. Each uses its own request code so their responses stay apart.
        loadReceivers(documentId, GlobalInfo.currentUserId, GlobalInfo.currentOrgId, 15811189);
        loadReceivers(documentId, documentCode, docCode, 15811199);
        // isRefreshed is set before checkOnlyReceiveDoc so that check sees the document as already
        // reloaded.
        isRefreshed = true;
        checkOnlyReceiveDoc();
    }

    void handleProcessedListResponse(ApiResponse response) {
        int code = response.getStatusCode();
        dismissProgress();
        if (code != 200) {
            if (response.getMessage() != null && response.getMessage().length() > 0) {
                DialogUtils.showError(-100, response.getMessage(), this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            // The list is reused rather than replaced because processedAdapter is bound to this
            // instance.
            if (processedReceivers == null) {
                processedReceivers = new ArrayList<>();
            }
            if (processedReceivers.size() > 0) {
                processedReceivers.clear();
            }
            processedReceivers.addAll(parseProcessedListFromString(response.getData()));
            processedCountView.setText(activity.getResources()
                    .getString(com.jalrolix.voffice.flc.R.string.count_type_string,
                            Integer.valueOf(processedReceivers.size())));
            processedAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("StringFormatMatches")
    void bindTrackingList(JSONArray array) {
        TrackingItem parser = new TrackingItem();
        trackingItems.clear();
        try {
            trackingItems.addAll(parser.parseList(array));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        trackingCountView.setText(activity.getResources()
                .getString(com.jalrolix.voffice.flc.R.string.count_type_string, Integer.valueOf(trackingItems.size())));
        trackingAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams layoutParams = trackingListView.getLayoutParams();
        layoutParams.height = getListViewHeight(trackingListView);
        trackingListView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result -1 is RESULT_OK. The 300 ms delay reloads after this callback returns, and the
        // shared callback is refreshed whatever the result.
        if (requestCode == 1 && resultCode == -1) {
            new Handler().postDelayed(new ReloadDetailRunnable(this), 300L);
        }
        if (requestCode == 2 && resultCode == -1) {
            new Handler().postDelayed(new ReloadListRunnable(this), 300L);
        }
        MenuListener callback = DocumentDetailActivity.sharedCallback;
        if (callback != null) {
            callback.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition override must follow super.onBackPressed, which starts the finish it
        // animates.
        overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in2, com.jalrolix.voffice.flc.R.anim.slide_out2);
    }
}
