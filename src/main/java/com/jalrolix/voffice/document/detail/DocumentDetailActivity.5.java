package com.jalrolix.voffice.document.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.cydanix.core.api.client.ApiRequest;
import com.cydanix.core.api.client.ApiResponse;
import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.prilaria.list.DocumentApi;
import com.cydanix.core.model.FavoriteGroup;
import com.prilaria.list.MessageDetail;
import com.cydanix.core.model.StaffHistoryItem;
import com.prilaria.list.StaffInfo;
import com.sellador.ui.ResultParser;
import com.cydanix.picker.CommentPopup2;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.ExpandableGroupHolder;
import com.linearlistview.LinearListView;
import com.ui.action.ActionCallback;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.WorkListAdapter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one document: loads its detail, fills the section lists, sizes each list to
 * its content, and handles favourites sync, processing toggle, permission check and receiver
 * status updates as network responses arrive.
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener, View.OnLongClickListener, IdListener, ResultListener, DetailActionListener, ActionCallback {
    /**
     * Static, so whichever listener was set last is shared by every instance of this screen until
     * it is replaced.
     */
    public static MenuListener sharedCallback;

    private ImageView forwardImage;
    private ImageButton btnFavorite;
    private ImageButton btnSave;
    private ImageButton btnCreateMission;

    private ImageButton btnCreateTask;
    private ImageView iconEight;
    private ImageView arrowView;
    private ListView listViewB;
    private ImageView iconView4;
    private ExpandableLayout expandMain;
    private ListView listReceiversView;
    private ExpandableLayout expandReceivers;
    private ListView listViewD;
    private ListView listSignersView;
    private ListView detailListView;
    private ExpandableLayout layoutFive;
    private ListView groupListView;
    private ExpandableLayout layoutSix;
    private ListView listViewG;
    private ImageView iconView6;
    private ImageView expandArrow;
    private ImageView deleteIcon;
    private TextView labelW;
    private TextView labelO;
    private TextView labelP;
    private TextView labelB;
    private LinearListView linearListD;
    private ExpandableLayout expandTertiary;
    ImageView statusIcon;
    private TextView labelM;
    ImageView attachmentIcon;
    private TextView dateView;
    private TextView countText;
    private TextView infoText;
    private TextView statusText;
    private TextView detailText;
    private LinearListView attachmentList;
    private ExpandableLayout expandSecondary;
    private ImageView btnBack;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private DocumentListAdapter commentAdapter2;
    AttachmentAdapter attachmentAdapter;
    private SignListAdapter commentAdapter5;
    private RecipientAdapter commentAdapter3;
    private TaskCreateAdapter receiverAdapter;
    private RecipientCommentAdapter listHolder;
    private SignListAdapter expandableB;
    private SignListAdapter expandableC;
    private SignListAdapter expandableD;
    private DetailController detailController;
    DocumentDetail documentInfo;
    List<Recipient> opinionList;
    private WorkListAdapter signatureService;
    private boolean isDownloadable;

    String documentId;
    Activity activity;

    List<DocumentItemData> attachmentItems;
    ArrayList<String> attachNames;
    private List<StaffInfo> items;
    private List<StaffHistoryItem> historyList;
    private List<DocumentInfo2> sentItems;
    private boolean isLoading;

    List<DocumentInfo> attachList;
    ArrayList<DocumentDetailInfo> commentList;
    List<CommentGroup> groupList;
    List<MissionItem> missionList;
    List<DocumentItemData> signers;
    List<DocumentItemData> mainReceivers;
    List<DocumentItemData> commentItems;
    List<RecipientItem> fileList;
    /**
     * Static, so a flagged opinion found by fillDocumentDetail stays set across instances; nothing
     * shown here resets it to false.
     */
    public static boolean edited;
    private DocumentInfo currentItem;
    private boolean flagRefresh = false;
    ImageView attachmentIcon7;
    private String documentCode;
    private final int requestCode;
    private UserSendAdapter2 recipientListAdapter;
    MessageDetail document;
    ExpandableGroupHolder groupHolder;

    /**
     * Parses the favourites sync reply: entries of functionType "3" become filter items, entries
     * of functionType "1" become users, departments or groups. Nothing is stored and no broadcast
     * is sent unless the status is HTTP 200.
     */
    private void handleFavoriteResponse(ApiResponse response) {
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            try {
                ArrayList<UserProfile> favoUsers = new ArrayList();
                ArrayList<ContactInfo> departments = new ArrayList();
                List<FavoriteGroup> groups = new ArrayList();
                JSONArray items = new JSONArray(response.getBody());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = (JSONObject) items.get(i);
                    // Entries without functionType are skipped, since getString would throw and
                    // the catch below would drop every entry after this one.
                    if (!item.has("functionType")) {
                        continue;
                    }
                    if (item.getString("functionType").equals("3")) {
                        FillterDocItem filterItem = new FillterDocItem();
                        if (item.has("employeeFullName")) {
                            filterItem.setName(item.getString("employeeFullName"));
                        }
                        if (item.has("employeeId")) {
                            filterItem.setId(item.getInt("employeeId"));
                        }
                        if (item.has("count")) {
                            // A negative count marks the filter as unselected; zero or more marks
                            // it selected. The same count also picks the palette value.
                            if (item.getInt("count") < 0) {
                                filterItem.setSelected(false);
                            } else {
                                filterItem.setSelected(true);
                            }
                            filterItem.setPages(VofficeUtils.getPaletteColor(item.getInt("count")));
                        }
                        // Duplicate check by id against the global filter list, so an employee
                        // already present keeps its old entry and the new one is dropped.
                        boolean flag = true;
                        for (int j = 0; j < GlobalInfo.filterList.size(); j++) {
                            if (GlobalInfo.filterList.get(j).getId() == filterItem.getId()) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            GlobalInfo.filterList.add(filterItem);
                        }
                    }
                    if (item.getString("functionType").equals("1")) {
                        // With no orgId the entry is neither a user nor a department; only the
                        // cvGroupId check below can still use it.
                        if (!item.has("orgId")) {
                        } else if (item.has("employeeId")) {
                            UserProfile docInfo = new UserProfile();
                            docInfo.setSubtitle(item.getString("employeeId"));
                            if (item.has("employeeCode")) {
                                docInfo.setUrl(item.getString("employeeCode"));
                            }
                            if (item.has("employeeFullName")) {
                                docInfo.setEmail(item.getString("employeeFullName"));
                            }
                            if (item.has("employeeMobilePhone")) {
                                docInfo.setNote(item.getString("employeeMobilePhone"));
                            }

                            if (item.has("employeeEmail")) {
                                docInfo.setPhone(item.getString("employeeEmail"));
                            }
                            if (item.has("employeePositionName")) {
                                docInfo.setAddress(item.getString("employeePositionName"));
                            }
                            docInfo.setCode(item.getString("orgId"));
                            if (item.has("orgPathName")) {
                                docInfo.setName(item.getString("orgPathName"));
                            }

                            if (item.has("count")) {
                                docInfo.setCount(item.getInt("count"));
                            }
                            // Users are deduplicated by employeeId, compared ignoring case, within
                            // this reply only. Departments and groups are added without a
                            // duplicate check.
                            boolean isNew = true;
                            for (int k = 0; k < favoUsers.size(); k++) {
                                if (docInfo.getSubtitle().equalsIgnoreCase(favoUsers.get(k).getSubtitle())) {
                                    isNew = false;
                                    break;
                                }
                            }
                            if (isNew) {
                                favoUsers.add(docInfo);
                            }
                        } else {
                            ContactInfo docInfo = new ContactInfo();
                            docInfo.setEmail(item.getString("orgId"));
                            if (item.has("orgPathName")) {
                                docInfo.setAddress(item.getString("orgPathName"));
                            }

                            if (item.has("count")) {
                                docInfo.setCount(item.getInt("count"));
                            }
                            if (item.has("orgLevel")) {
                                docInfo.setPhone(item.getString("orgLevel"));
                            }
                            departments.add(docInfo);
                        }
                        // Checked independently of the user/department branch, so one entry can
                        // add both a user or department and a group.
                        if (item.has("cvGroupId")) {
                            FavoriteGroup docInfo = new FavoriteGroup();
                            docInfo.setCode(item.getString("cvGroupId"));
                            if (item.has("cvGroupName")) {
                                docInfo.setContent(item.getString("cvGroupName"));
                            }

                            if (item.has("cvGroupIsPublic")) {
                                docInfo.setCreatedDate(item.getString("cvGroupIsPublic"));
                            }

                            if (item.has("count")) {
                                docInfo.setLevel(item.getInt("count"));
                            }
                            groups.add(docInfo);
                        }
                    }
                }
                // Runs even when no functionType "3" entries arrived, so the current global filter
                // list is always written back.
                VofficeUtils.saveUserSendDoc(GlobalInfo.filterList, this);
                // Each category and its flag are saved only when non-empty, so an empty category
                // in the reply leaves the stored one and its flag unchanged.
                if (favoUsers.size() > 0) {
                    VofficeUtils.saveFavoUsersV2(this, favoUsers, false);
                    // This flag makes syncFavouriteList read the changed-users store instead of
                    // the original one from now on.
                    VofficeUtils.saveBoolean(this, "Sys_favorite_user_firl", true);
                }
                if (departments.size() > 0) {
                    VofficeUtils.saveDepartChanges(this, departments, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_depart_firl", true);
                }
                if (groups.size() > 0) {
                    VofficeUtils.saveGroupUsersSorted(this, groups, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_group_firl", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The change keys are suffixed with GlobalInfo.password when it is non-empty,
            // otherwise with GlobalInfo.docTitle. The writer of these keys has to use the same
            // suffix or the clear misses.
            if (GlobalInfo.password != null && GlobalInfo.password.length() > 0) {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.password, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.password, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.password, "");
            } else {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.docTitle, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.docTitle, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.docTitle, "");
            }

            loadStaffReceivers();

            // Tells other screens listening for "broadCastReloadFV" to reload favourites after the
            // sync.
            Intent intent2 = new Intent("broadCastReloadFV");
            sendBroadcast(intent2);
        }
    }

    /**
     * Sends the receiver ids of each staff entry so their status is updated on the given document.
     */
    private void updateReceiverStatus(List<RecipientItem> staffUpdate, String documentId) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showErrorDialog(-1, "", this);
            return;
        }
        // The progress indicator is shown before the empty-list check, so an empty or null list
        // returns with it still showing and no request sent.
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setAction(113);
        if (staffUpdate == null || staffUpdate.size() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < staffUpdate.size(); i++) {
            JSONObject documentInfo = new JSONObject();
            try {
                // Empty or null ids are left out, so an entry can be sent as an empty JSON object.
                if (staffUpdate.get(i).getNote() != null && staffUpdate.get(i).getNote().length() > 0) {
                    documentInfo.put("receiverId2", staffUpdate.get(i).getNote());
                }
                if (staffUpdate.get(i).getAddress() != null && staffUpdate.get(i).getAddress().length() > 0) {
                    documentInfo.put("receiverId1", staffUpdate.get(i).getAddress());
                }
                jsonArray.put(documentInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("listReceiverIdVof2", jsonArray);
        params.put("docId", documentId);
        apiRequest.send(this, params, "DocumentAction.updateStatusDocumentInStaff", this);
    }

    /**
     * Flips the processing state of the document: sends "0" when isDownloadable is true and "1"
     * when it is false.
     */
    private void toggleProcessing() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showErrorDialog(-1, "", this);
            return;
        }
        String updateValue = isDownloadable ? "0" : "1";
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setAction(15811194);
        DocumentApi api = new DocumentApi();
        Map<String, Object> params = null;
        try {
            // If building the params throws, params stays null and the request is still sent with
            // null params.
            params = api.buildPairParams(documentId, updateValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiRequest.send(this, params, "DocumentAction.updateDocumentProcessing", this);
    }

    private void sendDocument() {
        CommentPopup2.show(getApplicationContext(), documentInfo.getDocumentId(), this, document.getSummary());
    }

    /**
     * Only a 200 reply whose body is exactly "true" starts the download. Every other status or
     * body shows the no-permission toast.
     */
    private void handlePermissionResponse(ApiResponse response) {
        dismissProgress();
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (response.getBody().length() > 0 && response.getBody().equals("true")) {
                try {
                    downloadDocumentFile(currentItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns even when the download throws, so no permission toast is shown for a
                // failed download.
                return;
            }
        }
        Toast.makeText(this, getResources().getString(R.string.error_no_permission_read), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the shared static listener for every instance of this screen.
     */
    public static void setCallback(MenuListener listener) {
        DocumentDetailActivity.sharedCallback = listener;
    }

    /**
     * A null response hides the icon. For a 200 reply it is shown only when the body is exactly
     * "0". For any other status the visibility is left as it was.
     */
    private void updateOnlineReceiverIcon(ApiResponse response) {
        ImageView onlineIcon = (ImageView) findViewById(R.id.imgOnLyReceiver);
        if (response == null) {
            onlineIcon.setVisibility(View.GONE);
            return;
        }

        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (response.getBody() != null && "0".equals(response.getBody())) {
                onlineIcon.setVisibility(View.VISIBLE);
            } else {
                onlineIcon.setVisibility(View.GONE);
            }
        }
    }

    private void bindClickListeners() {
        btnFavorite.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnFavorite.setOnLongClickListener(this);
        btnSave.setOnLongClickListener(this);
        btnBack.setOnClickListener(this);
        labelB.setOnClickListener(this);
        labelO.setOnClickListener(this);
        labelP.setOnClickListener(this);
        btnCreateTask.setOnClickListener(this);
        btnCreateTask.setOnLongClickListener(this);
        btnCreateMission.setOnClickListener(this);
        btnCreateMission.setOnLongClickListener(this);
        iconEight.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        bindItemClickListeners();
    }

    /**
     * Errors show dialog code 404 for any non-200 status. The progress indicator is dismissed only
     * when isLoading is set.
     */
    private void handleDetailResponse(ApiResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (isLoading) {
                dismissProgress();
            }
            DialogUtils.showErrorDialog(404, "", this);
        } else {
            try {
                // If parsing throws, fillDocumentDetail is skipped and the screen keeps its
                // previous content.
                loadDetail(new JSONObject(response.getBody()));
                fillDocumentDetail();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isLoading) {
                dismissProgress();
            }
        }
    }

    private void bindItemClickListeners() {
        listViewD.setOnItemClickListener(new ActivityItemClickListener(this));
        listSignersView.setOnItemClickListener(new SecondListItemClickListener(this));
        detailListView.setOnItemClickListener(new DocumentItemClickListener3(this));
        listReceiversView.setOnItemClickListener(new OpenItemClickListener(this));
        // LinearListView registers its item listener through s(...) rather than
        // setOnItemClickListener.
        linearListD.s(new ShowDetailItemListener(this));
        attachmentList.s(new ActivityItemClickListener2(this));
        listViewG.setOnItemClickListener(new DocumentItemClickListener(this));
        groupListView.setOnItemClickListener(new TemplateItemClickListener(this));
    }

    private void openDocumentLink(String value) {
        DelayedDialogHelper.showMessageDelayed(this, value);
    }

    @SuppressLint("StringFormatMatches")
    private void handleUserListResponse(ApiResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            DialogUtils.showErrorDialog(100, response.getMessage(), this);
        } else {
            try {
                missionList.clear();
                JSONArray data = new JSONArray(response.getBody());
                List<MissionItem> items = parseMissions(data);
                if (items != null) {
                    missionList.addAll(items);
                }
                signatureService.notifyDataSetChanged();
                // The count comes from the raw array length, not from the parsed items, so it can
                // differ if parseMissions skips entries.
                labelW.setText(activity.getResources().getString(R.string.count_type_string, data.length()));
            } catch (JSONException e) {
                e.printStackTrace();
                labelW.setText(activity.getResources().getString(R.string.count_type_string, 0));
            }
        }
    }

    /**
     * Sends local favourites to the server. For each category, the stored changes are used once
     * that category's first-sync flag is set, otherwise the original stored list.
     */
    private void syncFavouriteList() {
        List<FillterDocItem> docFilters = VofficeUtils.getUserSendDocFilters(DocumentDetailActivity.this);
        ArrayList<UserProfile> customUsers = VofficeUtils.getBooleanPref(this, "Sys_favorite_user_firl", false) ? VofficeUtils.getFavoUserChanges(this) : VofficeUtils.getFavoUsers(this);
        ArrayList<ContactInfo> contactInfos = VofficeUtils.getBooleanPref(this, "Sys_favorite_depart_firl", false) ? VofficeUtils.getFavoDepartChanges(this) : VofficeUtils.getFavoDeparts(this);
        ArrayList<FavoriteGroup> documentInfos = VofficeUtils.getBooleanPref(this, "Sys_favorite_group_firl", false) ? VofficeUtils.getFavoGroupUserChanges(this) : VofficeUtils.getFavoGroupUsers(this);
        ResultParser apiParser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setAction(16);
        Map<String, Object> params = apiParser.buildFavouriteMap(docFilters, customUsers, contactInfos, documentInfos);
        request.send(this, params, "Authenticate.SyncFavouriteList", this);
    }

    /**
     * Appends the loaded detail into the section lists and sizes each list to its content. The
     * lists are appended to, not cleared (except signers), so a second call without clearing
     * duplicates rows.
     */
    private void fillDocumentDetail() {
        labelM.setText(Html.fromHtml(activity.getResources().getString(R.string.document_detail_title, documentInfo.getDocExtra())));
        if (documentInfo.getOpinions() != null) {
            attachList.addAll(documentInfo.getOpinions());
            attachmentAdapter.notifyDataSetChanged();
            for (int i = 0; i < attachList.size(); i++) {
                if (attachList.get(i).isFlagged()) {
                    // Any flagged opinion sets the shared static flag; it is never cleared here.
                    edited = true;
                    break;
                }
            }
        }
        if (documentInfo.getGroupItems() != null) {
            commentList.addAll(documentInfo.getGroupItems());
            commentAdapter2.notifyDataSetChanged();
        }
        // getRecipients is added without a null check, unlike the sections above.
        fileList.addAll(documentInfo.getRecipients());
        recipientListAdapter.notifyDataSetChanged();
        if (fileList.size() > 0) {
            attachmentList.setVisibility(View.VISIBLE);
        } else {
            attachmentList.setVisibility(View.GONE);
        }
        if (documentInfo.getSentItems() != null) {
            sentItems.addAll(documentInfo.getSentItems());
            receiverAdapter.notifyDataSetChanged();
            // This holds for every list, so the height is always recomputed once sent items exist,
            // even when there are none.
            if (sentItems.size() >= 0) {
                // Size the list to the total height of its items
                int totalHeight = 0;
                for (int i = 0; i < sentItems.size(); i++) {
                    View mView = receiverAdapter.getView(i, null, listViewB);
                    // Rows are measured UNSPECIFIED so each reports its natural height. The list
                    // is then given the summed height so it does not scroll inside the outer
                    // layout.
                    mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    totalHeight += mView.getMeasuredHeight();
                    totalHeight = totalHeight + dpToPx(10);
                }
                totalHeight = totalHeight + dpToPx(25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
                listViewB.setLayoutParams(params);
            }
        }
        opinionList.addAll(documentInfo.getOpinionList());
        commentAdapter3.notifyDataSetChanged();
        ViewGroup.LayoutParams params;
        params = listReceiversView.getLayoutParams();
        params.height = getListViewHeight(listReceiversView);
        listReceiversView.setLayoutParams(params);
        if (documentInfo.getSigners() != null) {
            attachmentItems.addAll(documentInfo.getSigners());
        }
        expandableB.notifyDataSetChanged();
        // A null attachment list replaces signers with a new empty list, then passes null to
        // addAll below.
        if (documentInfo.getAttachments() != null) {
            signers.clear();
        } else {
            signers = new ArrayList();
        }
        signers.addAll(documentInfo.getAttachments());
        expandableD.notifyDataSetChanged();
        if (signers.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < signers.size(); i++) {
                View mView = expandableD.getView(i, null, groupListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                // Signer rows use 1dp spacing per row and 25dp of padding, while the other
                // sections use 15dp of padding.
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(25);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            groupListView.setLayoutParams(mParams);
        }
        // All four expandable sections are shown or hidden together, based only on whether the
        // signers list is empty.
        if (signers.size() <= 0) {
            expandMain.setVisibility(View.GONE);
            expandReceivers.setVisibility(View.GONE);
            layoutFive.setVisibility(View.GONE);
            layoutSix.setVisibility(View.GONE);
        } else {
            expandMain.setVisibility(View.VISIBLE);
            expandReceivers.setVisibility(View.VISIBLE);
            layoutFive.setVisibility(View.VISIBLE);
            layoutSix.setVisibility(View.VISIBLE);
        }
        if (attachmentItems.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < attachmentItems.size(); i++) {
                View mView = expandableB.getView(i, null, listViewD);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            listViewD.setLayoutParams(mParams);
            listViewD.setVisibility(View.VISIBLE);
        } else {
            listViewD.setVisibility(View.GONE);
        }
        if (signers.size() > 0) {
            // The mail, SMS and phone icons light up only when the note text is non-empty and
            // equals the sender of the last signer. The content field of that signer drives mail;
            // the comment field drives SMS and phone.
            if (!documentInfo.getDocNoteText().isEmpty() && documentInfo.getDocNoteText().equals(signers.get(signers.size() - 1).getSender())) {
                if (!signers.get(signers.size() - 1).getContent().isEmpty()) {
                    expandArrow.setImageResource(R.drawable.bg_button_mail_click);
                } else {
                    expandArrow.setImageResource(R.drawable.ic_mail_gray);
                }
                if (!signers.get(signers.size() - 1).getComment().isEmpty()) {
                    iconView4.setImageResource(R.drawable.bg_button_sms_click);
                    forwardImage.setImageResource(R.drawable.bg_button_phone_click);
                } else {
                    iconView4.setImageResource(R.drawable.ic_sms_gray);
                    forwardImage.setImageResource(R.drawable.ic_mobile_gray);
                }
            } else {
                expandArrow.setImageResource(R.drawable.ic_mail_gray);
                iconView4.setImageResource(R.drawable.ic_sms_gray);
                forwardImage.setImageResource(R.drawable.ic_mobile_gray);
            }
            groupListView.setVisibility(View.VISIBLE);
        } else {
            expandArrow.setImageResource(R.drawable.ic_mail_gray);
            iconView4.setImageResource(R.drawable.ic_sms_gray);
            forwardImage.setImageResource(R.drawable.ic_mobile_gray);

            // These icons are hidden when there are no signers, but nothing shown here makes them
            // visible again when signers appear.
            expandArrow.setVisibility(View.GONE);
            iconView4.setVisibility(View.GONE);
            forwardImage.setVisibility(View.GONE);

            groupListView.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.VISIBLE);
        if (documentInfo.getMainReceivers() != null) {
            mainReceivers.addAll(documentInfo.getMainReceivers());
        }
        commentAdapter5.notifyDataSetChanged();
        if (mainReceivers.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < mainReceivers.size(); i++) {
                View mView = commentAdapter5.getView(i, null, listSignersView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            listSignersView.setLayoutParams(mParams);
            listSignersView.setVisibility(View.VISIBLE);
        } else {
            listSignersView.setVisibility(View.GONE);
        }
        if (documentInfo.getCommentsList() != null) {
            commentItems.addAll(documentInfo.getCommentsList());
        }
        expandableC.notifyDataSetChanged();
        if (commentItems.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < commentItems.size(); i++) {
                View mView = expandableC.getView(i, null, detailListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            detailListView.setLayoutParams(mParams);
            detailListView.setVisibility(View.VISIBLE);
        } else {
            detailListView.setVisibility(View.GONE);
        }
        bindDocumentInfo();
        // The icon is shown only with two or more attachment names. Zero or one hides it.
        if (attachNames.size() > 1) {
            iconView6.setVisibility(View.VISIBLE);
        } else {
            iconView6.setVisibility(View.GONE);
        }
    }
}
