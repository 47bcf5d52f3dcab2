package com.jalrolix.voffice.document.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.ResultListener;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.MessageDetail;
import com.prilaria.list.StaffInfo;
import com.prilaria.list.StaffInfo2;
import com.office.common.network.request.ApiRequest;
import com.cydanix.picker.ExpandableGroupHolder;
import com.ui.callback.ViewCallback;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document detail screen. It fills documentInfo from the detail response and starts the requests
 * for receivers, groups, tasks and missions. All of them report back to this activity, which tells
 * the responses apart by request code.
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener, View.OnLongClickListener, IdListener, ResultListener, ItemSelectionCallback, ViewCallback {

    /**
     * These request codes, and the literal ones used below, are the only way a response is matched
     * to its request. Each must stay distinct.
     */
    private static final int USER_TASK_RECV_CODE = 111;
    private static final int USER_MEETING_RECV_CODE = 112;

    private ImageView backImage;
    private ImageView forwardImage;
    private ListView detailListView;
    ArrayList<DocumentDetailInfo> commentList;
    ImageView arrowView;
    List<CommentGroup> groupList;
    Activity activity;
    private TextView countText;
    MessageDetail docInfo;
    List<DocumentInfo> attachList;
    private List<StaffInfo> historyList;
    ExpandableGroupHolder document;
    private ImageView expandArrow;
    private ExpandableLayout layoutExtend;
    private UserSendAdapter documentAdapter;
    String documentId;
    DocumentDetail documentInfo;
    private ImageView iconView4;
    private RecipientAdapter commentAdapter3;
    private ExpandableLayout expandSecondary;
    private ImageView iconView6;
    private ExpandableLayout expandTertiary;
    private TaskCreateAdapter receiverAdapter;
    private List<StaffInfo2> items;
    private UserSendAdapter2 commentAdapter5;
    boolean departmentSelected = false;
    private ImageView deleteIcon;
    List<RecipientItem> attachmentFileList;
    private ProgressBar progressBar;
    private boolean flagRefresh = false;
    boolean isRefreshing = false;

    int responseCounter = 0;

    /**
     * Copies the detail fields from the server response into documentInfo. An absent key becomes
     * an empty string, except stypeId, which becomes "0". If any getString throws, the remaining
     * fields are skipped and keep whatever values they had before.
     */
    private void fillDocumentDetail(JSONObject respObj) {
        try {
            if (respObj.has("receiveDate")) {
                documentInfo.setReceiveDate(respObj.getString("receiveDate"));
            } else {
                documentInfo.setReceiveDate("");
            }
            if (respObj.has("unitMoney")) {
                documentInfo.setUnitMoney(respObj.getString("unitMoney"));
            } else {
                documentInfo.setUnitMoney("");
            }

            // The raw amount is parsed as a double. If parsing fails, the amount becomes 0 instead
            // of failing the whole fill.
            if (respObj.has("tranferMoney")) {
                String price = respObj.getString("tranferMoney");
                // The US currency format adds thousands separators and two decimals. After the "$"
                // is stripped, "1234.5" shows as "1,234.50" and an unparsable value shows as
                // "0.00".
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                double num = 0;
                try {
                    num = Double.parseDouble(price);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String money = formatter.format(num);
                money = money.replace("$", "");
                documentInfo.setTranferMoney(money);
            } else {
                documentInfo.setTranferMoney("");
            }

            if (respObj.has(DocumentParams.stateNumberKey)) {
                documentInfo.setStateNumber(respObj.getString(DocumentParams.stateNumberKey));
            } else {
                documentInfo.setStateNumber("");
            }
            if (respObj.has(DocumentParams.deadlineDateKey)) {
                documentInfo.setDeadlineDate(respObj.getString(DocumentParams.deadlineDateKey));
            } else {
                documentInfo.setDeadlineDate("");
            }
            if (respObj.has(DocumentParams.isCorporationKey)) {
                documentInfo.setIsCorporation(respObj.getString(DocumentParams.isCorporationKey));
            } else {
                documentInfo.setIsCorporation("");
            }
            if (respObj.has(DocumentParams.officeSenderKey)) {
                documentInfo.setOfficeSender(respObj.getString(DocumentParams.officeSenderKey));
            } else {
                documentInfo.setOfficeSender("");
            }
            if (respObj.has(DocumentParams.codeKey)) {
                documentInfo.setCode(respObj.getString(DocumentParams.codeKey));
            } else {
                documentInfo.setCode("");
            }
            if (respObj.has("documentId")) {
                documentInfo.setDocumentId(respObj.getString("documentId"));
            } else {
                documentInfo.setDocumentId("");
            }
            if (respObj.has(DocumentParams.contentKey)) {
                documentInfo.setContent(respObj.getString(DocumentParams.contentKey));
            } else {
                documentInfo.setContent("");
            }
            if (respObj.has(DocumentParams.titleKey)) {
                documentInfo.setTitle(respObj.getString(DocumentParams.titleKey));
            } else {
                documentInfo.setTitle("");
            }
            if (respObj.has(DocumentParams.isArriveKey)) {
                documentInfo.setIsArrive(respObj.getString(DocumentParams.isArriveKey));
            } else {
                documentInfo.setIsArrive("");
            }
            if (respObj.has(DocumentParams.signerKey)) {
                documentInfo.setSigner(respObj.getString(DocumentParams.signerKey));
            } else {
                documentInfo.setSigner("");
            }
            if (respObj.has("areaId")) {
                documentInfo.setAreaId(respObj.getString("areaId"));
            } else {
                documentInfo.setAreaId("");
            }
            if (respObj.has("area")) {
                documentInfo.setArea(respObj.getString("area"));
            } else {
                documentInfo.setArea("");
            }
            if (respObj.has(DocumentParams.publicerIdKey)) {
                documentInfo.setPublicerId(respObj.getString(DocumentParams.publicerIdKey));
            } else {
                documentInfo.setPublicerId("");
            }
            if (respObj.has(DocumentParams.promulgateDateLowerKey)) {
                String promulgate = respObj.getString(DocumentParams.promulgateDateLowerKey);
                // Only the first 10 characters are kept. A shorter value is stored unchanged.
                if (promulgate.length() > 10) promulgate = promulgate.substring(0, 10);
                documentInfo.setPromulgateDate(promulgate);
            } else {
                documentInfo.setPromulgateDate("");
            }
            if (respObj.has(DocumentParams.statusNumberKey)) {
                documentInfo.setStatusNumber(respObj.getString(DocumentParams.statusNumberKey));
            } else {
                documentInfo.setStatusNumber("");
            }
            if (respObj.has(DocumentParams.registerNumberKey)) {
                documentInfo.setRegisterNumber(respObj.getString(DocumentParams.registerNumberKey));
            } else {
                documentInfo.setRegisterNumber("");
            }
            if (respObj.has(DocumentParams.receivedPlaceKey)) {
                documentInfo.setReceivedPlace(respObj.getString(DocumentParams.receivedPlaceKey));
            } else {
                documentInfo.setReceivedPlace("");
            }
            // Unlike the promulgate date, a value shorter than 10 characters is dropped to an
            // empty string rather than kept.
            if (respObj.has(DocumentParams.toDateKey) && respObj.getString(DocumentParams.toDateKey).length() >= 10) {
                documentInfo.setToDate(respObj.getString(DocumentParams.toDateKey).substring(0, 10));
            } else {
                documentInfo.setToDate("");
            }
            if (respObj.has(DocumentParams.isLockKey)) {
                documentInfo.setLock(respObj.getString(DocumentParams.isLockKey));
            } else {
                documentInfo.setLock("");
            }
            if (respObj.has(DocumentParams.documentExtraKey)) {
                documentInfo.setDocumentExtra(respObj.getString(DocumentParams.documentExtraKey));
            } else {
                documentInfo.setDocumentExtra("");
            }
            if (respObj.has(DocumentParams.isForwardAgentKey)) {
                documentInfo.setIsForwardAgent(respObj.getString(DocumentParams.isForwardAgentKey));
            } else {
                documentInfo.setIsForwardAgent("");
            }
            if (respObj.has(DocumentParams.creatorIdKey)) {
                documentInfo.setCreatorId(respObj.getString(DocumentParams.creatorIdKey));
            } else {
                documentInfo.setCreatorId("");
            }
            if (respObj.has(DocumentParams.urlKey)) {
                documentInfo.setUrl(respObj.getString(DocumentParams.urlKey));
            } else {
                documentInfo.setUrl("");
            }
            if (respObj.has(DocumentParams.incomingNumberKey)) {
                documentInfo.setIncomingNumber(respObj.getString(DocumentParams.incomingNumberKey));
            } else {
                documentInfo.setIncomingNumber("");
            }
            if (respObj.has("staffName")) {
                documentInfo.setStaffName(respObj.getString("staffName"));
            } else {
                documentInfo.setStaffName("");
            }
            if (respObj.has(DocumentParams.staffEmailKey)) {
                documentInfo.setStaffEmail(respObj.getString(DocumentParams.staffEmailKey));
            } else {
                documentInfo.setStaffEmail("");
            }
            if (respObj.has(DocumentParams.staffMobileKey)) {
                documentInfo.setStaffMobile(respObj.getString(DocumentParams.staffMobileKey));
            } else {
                documentInfo.setStaffMobile("");
            }
            if (respObj.has("stypeId")) {
                documentInfo.setStypeId(respObj.getString("stypeId"));
            } else {
                // The default here is "0", not "", so code reading stypeId always gets a
                // number-like string when the key is missing.
                documentInfo.setStypeId("0");
            }
            if (respObj.has("priorityId")) {
                documentInfo.setPriorityId(respObj.getString("priorityId"));
            } else {
                documentInfo.setPriorityId("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every loader first checks the network and shows a message instead of sending when offline.
     */
    private void loadReceivers(String parentId, String folderId, String errorMessage, int requestCode) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showMessage(-1, "", this);
            return;
        }
        // The progress indicator is shown before sending, so the response handler is expected to
        // hide it.
        showProgress(getResources().getString(R.string.LOADING));
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestCode);
        DocumentApi taskApi = new DocumentApi();
        Map<String, Object> params = null;
        try {
            params = taskApi.buildAllRecordsParams(parentId, folderId, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute(this, params, "DocumentAction.getListReceiver", this);
    }

    private void loadReceiverGroups(String documentId, String viewAll, String unit) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showMessage(-1, "", this);
            return;
        }
        showProgress(getResources().getString(R.string.LOADING));
        ApiRequest request = new ApiRequest();
        request.setRequestCode(15811190);
        DocumentApi taskApi = new DocumentApi();
        Map<String, Object> params = null;
        try {
            params = taskApi.buildDocumentParams(documentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute(this, params, "DocumentAction.getListGroup", this);
    }

    private void loadReceivedPersonalGroups() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showMessage(-1, "", this);
            return;
        }

        // Unlike the receiver loaders, this request shows no progress indicator.
        ApiRequest groupApi = new ApiRequest();
        groupApi.setRequestCode(20451803);
        Map<String, Object> params = new HashMap<>();
        params.put(DocumentParams.documentIdKey, documentId);
        groupApi.execute(this, params, "DocumentAction.getListReceivedPersonalGroup", this);

    }

    /**
     * Fetches up to 1000 missions starting at record 0 in one page. Anything beyond that is not
     * requested.
     */
    final void loadMissions() {
        if (VofficeUtils.isNetworkConnected(activity)) {
            ApiRequest getMeetingApi = new ApiRequest();
            getMeetingApi.setRequestCode(USER_MEETING_RECV_CODE);
            Map<String, Object> params = new HashMap<>();
            params.put("sourceId", documentId);
            params.put(DocumentParams.pageSizeKey, 1000);
            params.put(DocumentParams.startRecordKey, 0);
            params.put(DocumentParams.typeKey, 2);
            getMeetingApi.execute(this, params, "Meeting.getMissionByMeetingId", this);
        } else {
            DialogUtils.showMessage(-1, "", this);
        }
    }

    /**
     * Returns the items whose recover code is not "0", keeping one per note and address pair;
     * every kept item is unselected.
     */
    final List<RecipientItem> getUniqueMissions() {
        // Resetting the counter here means counting starts again after each deduplication.
        responseCounter = 0;
        List<RecipientItem> temp = new ArrayList<>();
        for (int i = 0; i < attachmentFileList.size(); i++) {
            RecipientItem recItem = attachmentFileList.get(i);
            boolean isUnique = true;
            // Items whose recover code is "0" are left out entirely and their selection is
            // untouched.
            if (!"0".equals(recItem.getRecoverCode())) {
                for (int j = 0; j < temp.size(); j++) {
                    if (temp.get(j).getNote().equals(recItem.getNote()) && temp.get(j).getAddress().equals(recItem.getAddress())) {
                        isUnique = false;
                        break;
                    }
                }
                // This runs before the uniqueness check, so duplicates that are not kept are still
                // unselected. Those are the same instances held in attachmentFileList.
                recItem.setSelected(false);
                // The first item for a note and address pair wins, in list order. The check is
                // quadratic in the number of kept items.
                if (isUnique) temp.add(recItem);
            }
        }


        return temp;
    }

    @SuppressLint("StringFormatMatches")
    final void loadTasks() {
        // With no selected users and no selected department users, the count shows 0 and no
        // request is sent.
        if (GlobalInfo.userList.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            countText.setText(activity.getResources().getString(R.string.count_type_string, 0));
            return;
        } else {
            if (!VofficeUtils.isNetworkConnected(activity)) {
                DialogUtils.showMessage(-1, "", this);
                return;
            }
            ApiRequest taskApi = new ApiRequest();
            // USER_TASK_RECV_CODE routes this response to the task handling.
            taskApi.setRequestCode(USER_TASK_RECV_CODE);
            Map<String, Object> params = new HashMap<>();
            params.put(DocumentParams.documentIdKey, documentId);
            taskApi.execute(this, params, "taskAction.getListTaskFromDocument", this);
        }
    }

    /**
     * Load staffList of the group
     */
    final void loadDepartmentStaff(ReceiverGroup receiverGroup) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showMessage(-1, "", this);
            return;
        }
        // The flag is set before the response arrives. The handler can then tell this staff load
        // apart from the personal group load.
        departmentSelected = true;
        // The old staff list is cleared and the adapter notified before the dialog opens, so staff
        // from a previous group never appear while the new list loads.
        items.clear();
        commentAdapter5.notifyDataSetChanged();
        DocumentDetailDialogs.showUserSendGroupDialog(this, commentAdapter5, receiverGroup.getGroupName());
        ApiRequest taskApi = new ApiRequest();
        // Request code 1 identifies the department staff response.
        taskApi.setRequestCode(1);
        Map<String, Object> params = new HashMap<>();
        params.put("documentId", documentId);
        params.put("receiverGroupIdVof1", receiverGroup.getReceiverGroupIdVof1());
        params.put("receiverGroupIdVof2", receiverGroup.getReceiverGroupIdVof2());
        taskApi.execute(this, params, "DocumentAction.getListReceivedStaffInDepartment", this);
    }

    /**
     * Load staff from personal group
     */
    final void loadPersonalGroupStaff(CommentGroup groupItem) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showMessage(-1, "", this);
            return;
        }
        // The previous group's entries are cleared before the dialog opens, for the same reason as
        // in the department load.
        historyList.clear();
        documentAdapter.notifyDataSetChanged();
        showUserListDialog(groupItem.getGroupName(), docInfo.getSummary());
        // isRefreshing is set before sending, so the response handler can see that a personal
        // group load is in progress.
        isRefreshing = true;
        ApiRequest taskApi = new ApiRequest();
        taskApi.setRequestCode(20451800);
        Map<String, Object> params = new HashMap<>();
        params.put("documentId", documentId);
        params.put("cvGroupId", groupItem.getGroupId());
        taskApi.execute(this, params, "DocumentAction.getListReceivedStaffInPersonalGroup", this);
    }

}
