package com.jalrolix.voffice.document.detail;
import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDetailActivity extends Activity implements OnClickListener,
        com.app.core.listener.ChoiceListener, OnLongClickListener, com.app.core.listener.IdListener,
        com.app.core.listener.ResultListener, DetailActionListener, com.ui.common.ActionCallback {

    private String docCode;
    Activity activity;
    private TextView commentCounter;
    private TextView dateTextView;
    private TextView groupCountView;
    private ImageView backImage;
    private ImageView forwardImage;
    private ImageView replyImage;
    String documentId;
    private ImageView groupSendImage;
    private String documentCode;
    String currentDateTime;
    private ImageView forwardListImage;
    DocumentDetail documentInfo;
    private ExpandableLayout expandPrimary;
    private TaskCreateAdapter receiverAdapter;
    private RecipientAdapter commentAdapter;
    private ProgressBar progressBar;
    ArrayList<DocumentExtent> attachmentList3;
    List<DocumentInfo> attachList;
    DocumentPresenter progressDialog2;
    private List<com.prilaria.list.StaffInfo2> items;
    private ListView detailListView;
    private boolean flagRefresh = false;
    private int currentPage;
    private int currentIndex;
    int responseCounter;
    boolean isDetailLoading;

    /**
     * Every outcome dismisses the spinner first, so a failed recall never leaves the progress
     * indicator on screen.
     */
    private void onRecallResponse(com.prilaria.network.api.ApiResponse response) {
        dismissProgress();

        // The server reports success as the string "1". Any other code, including an empty one,
        // counts as failure and shows the failure toast.
        if (response.getResultCode().equals("1")) {
            // A success also closes the presenter's dialog, but only when a presenter instance has
            // been set.
            if (progressDialog2 != null)
                DocumentPresenter.dismissDialog();

            // The only-receive check runs before the refresh so its answer is requested first. Its
            // response comes back through the listener under request code 115.
            checkOnlyReceiveDoc();
            // When page 2 is showing, the receiver list is reloaded instead of the full detail, so
            // the visible tab reflects the recall.
            if (currentPage == 2) {
                loadReceivers(documentId,
                        GlobalInfo.password, GlobalInfo.docTitle,
                        15811189);

            } else {
                loadDocumentDetail(documentId, documentCode, docCode);
            }

            Toast.makeText(DocumentDetailActivity.this,
                    getResources().getString(R.string.thu_hoi_van_ban_thanh_cong),
                    Toast.LENGTH_SHORT).show();

            // The staff receiver list is refreshed on every success, whichever page is showing.
            loadStaffReceivers();

        } else {
            Toast.makeText(DocumentDetailActivity.this,
                    getResources().getString(R.string.thu_hoi_van_ban_khong_thanh_cong),
                    Toast.LENGTH_SHORT).show();
        }

    }

    // Sum of the unconstrained item heights plus the dividers.
    private int getListViewHeight(ListView listView) {
        // The adapter must already be set; with no adapter this call chain has nothing to count.
        ListAdapter adapter = listView.getAdapter();

        int totalHeight = 0;
        // Each row is inflated fresh (convertView is null), so this costs one full getView per
        // item and is meant for short lists.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            // Measuring with UNSPECIFIED in both directions gives each row its natural height,
            // ignoring the list's width constraint. Rows whose text wraps can therefore come out
            // shorter than when they are laid out.
            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();
        }

        // One divider is added per item, which is one more than lie between rows. For example, 3
        // rows of 40 px with a 2 px divider give 120 + 2 * 3 = 126 px.
        return totalHeight + listView.getDividerHeight() * listView.getCount();
    }

    /**
     * Asks the server whether this document-in-staff record was only received. The key is the
     * current index held by the activity.
     */
    private void checkOnlyReceiveDoc() {
        com.prilaria.network.api.ApiRequest apiRequest = new com.prilaria.network.api.ApiRequest();
        // Request code 115 lets the shared result listener tell this response apart from the
        // others this activity sends.
        apiRequest.setRequestCode(115);
        Map<String, Object> params = new HashMap<>();
        params.put("documentInStaffId", currentIndex);
        apiRequest.execute(this, params, "DocumentAction.checkIsOnlyReceiveDoc", this);

    }

    /**
     * Converts density-independent pixels to pixels for the current display. The result is
     * truncated, not rounded: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.33 gives 3 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Loads the full document detail. The second and third parameters are passed straight to
     * buildDetailParams in the order that method takes them.
     */
    private void loadDocumentDetail(String documentId,
                                    String passWord, String documentCode) {
        // The network check comes before the spinner and the timestamp. Without a connection a
        // message is shown and nothing else changes.
        if (!com.jalrolix.voffice.utils.VofficeUtils.isNetworkAvailable(activity)) {
            com.jalrolix.voffice.utils.DialogUtils.showMessage(
                    -1, "", this);
            return;
        }
        // The request time is stamped just before sending, so currentDateTime marks the latest
        // detail request, not its response.
        currentDateTime = com.jalrolix.voffice.utils.VofficeUtils.getCurrentDateTime();
        showProgress(getResources().getString(R.string.LOADING));
        com.prilaria.network.api.ApiRequest apiRequest = new com.prilaria.network.api.ApiRequest();
        // Request code 110 identifies the detail response in the shared result listener.
        apiRequest.setRequestCode(110);
        com.prilaria.list.DocumentApi documentApi = new com.prilaria.list.DocumentApi();
        Map<String, Object> params = null;

        try {
            params = documentApi.buildDetailParams(passWord, documentCode,
                    documentId);
            // documentInStaffId is added on top of the built parameters, so it is sent with every
            // detail request.
            params.put("documentInStaffId", currentIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiRequest.executeRequest(this, params,
                "DocumentAction.getDocumentDetail", this);
    }

    /**
     * Parses the staff receiver array into Recipient rows. Each missing key becomes "", so getters
     * on the result never see null for these fields.
     */
    protected List<Recipient> parseReceiverList(
            JSONObject jsonObject) {
        List<Recipient> lstReceiver = new ArrayList<>();
        try {

            // When the receive-list key is absent, the result is an empty list, not an error.
            if (jsonObject.has(com.prilaria.list.DocumentParams.listStaffReceiveKey)) {
                JSONArray mListReceiver = new JSONArray();
                mListReceiver = jsonObject
                        .getJSONArray(com.prilaria.list.DocumentParams.listStaffReceiveKey);
                for (int i = 0; i < mListReceiver.length(); i++) {
                    Recipient info = new Recipient();
                    JSONObject item = mListReceiver.getJSONObject(i);
                    if (item.has(com.prilaria.list.DocumentParams.groupNameLowerKey)) {
                        info.setName(item
                                .getString(com.prilaria.list.DocumentParams.groupNameLowerKey));
                    } else {
                        info.setName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setEmail(item
                                .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setEmail("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setDepartment(item
                                .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setDepartment("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.documentIdKey)) {
                        info.setPosition(item
                                .getString(com.prilaria.list.DocumentParams.documentIdKey));
                    } else {
                        info.setPosition("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item
                                .getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }

                    // A parse error partway through stops the loop. The rows already added are
                    // still returned.
                    lstReceiver.add(info);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lstReceiver;
    }

    /**
     * Same mapping as parseReceiverList, but it reads a bare JSON array string. The group name
     * comes from the literal key "receiverGroupName".
     */
    protected List<Recipient> parseReceiverListFromString(
            String str) {
        List<Recipient> lstReceiver = new ArrayList<>();
        try {

            // A string that is not a JSON array is caught below and yields an empty list.
            JSONArray mListPass = new JSONArray(str);
            for (int i = 0; i < mListPass.length(); i++) {
                Recipient info = new Recipient();
                JSONObject item = mListPass.getJSONObject(i);
                if (item.has("receiverGroupName")) {
                    info.setName(item.getString("receiverGroupName"));
                } else {
                    info.setName("");
                }

                if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                    info.setEmail(item
                            .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                } else {
                    info.setEmail("");
                }

                if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                    info.setDepartment(item
                            .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                } else {
                    info.setDepartment("");
                }

                if (item.has(com.prilaria.list.DocumentParams.documentIdKey)) {
                    info.setPosition(item
                            .getString(com.prilaria.list.DocumentParams.documentIdKey));
                } else {
                    info.setPosition("");
                }

                if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                    info.setComment(item
                            .getString(com.prilaria.list.DocumentParams.commentContentKey));
                } else {
                    info.setComment("");
                }

                // Role is read from "receiverGroupId2" when present.
                if (item.has("receiverGroupId2")) {
                    info.setRole(item.getString("receiverGroupId2"));
                } else {
                    info.setDepartment("");
                }

                lstReceiver.add(info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lstReceiver;
    }

    /**
     * Parses the staff receive array into RecipientItem rows. Every missing string field defaults
     * to "".
     */
    protected List<RecipientItem> parseProcessedList(
            JSONObject jsonObject) {
        List<RecipientItem> lst = new ArrayList<>();
        try {

            if (jsonObject.has(com.prilaria.list.DocumentParams.listStaffReceiveKey)) {
                JSONArray mListReceiver = new JSONArray();
                mListReceiver = jsonObject
                        .getJSONArray(com.prilaria.list.DocumentParams.listStaffReceiveKey);
                for (int i = 0; i < mListReceiver.length(); i++) {
                    RecipientItem info = new RecipientItem();
                    JSONObject item = mListReceiver.getJSONObject(i);
                    if (item.has(com.prilaria.list.DocumentParams.staffCodeKey)) {
                        info.setStaffCode(item
                                .getString(com.prilaria.list.DocumentParams.staffCodeKey));
                    } else {
                        info.setStaffCode("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.groupNameLowerKey)) {
                        info.setGroupName(item
                                .getString(com.prilaria.list.DocumentParams.groupNameLowerKey));
                    } else {
                        info.setGroupName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.revcDateLowerKey)) {
                        info.setReceiveDate(item
                                .getString(com.prilaria.list.DocumentParams.revcDateLowerKey));
                    } else {
                        info.setReceiveDate("");
                    }

                    // The receive date prefers the lower-case revc key and falls back to the
                    // receive-date key only when the first is absent or empty. A row with both
                    // missing keeps "".
                    if (info.getReceiveDate().equals("")) {
                        if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                            info.setReceiveDate(item
                                    .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                        } else {
                            info.setReceiveDate("");
                        }
                    }

                    if (item.has(com.prilaria.list.DocumentParams.staffIdParamKey)) {
                        info.setStaffId(item
                                .getString(com.prilaria.list.DocumentParams.staffIdParamKey));
                    } else {
                        info.setStaffId("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.isReceiveDirectKey)) {
                        info.setReceiveDirect(item
                                .getString(com.prilaria.list.DocumentParams.isReceiveDirectKey));
                    } else {
                        info.setReceiveDirect("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.roleNameKey)) {
                        info.setRoleName(item
                                .getString(com.prilaria.list.DocumentParams.roleNameKey));
                    } else {
                        info.setRoleName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.emailAddressKey)) {
                        info.setEmail(item
                                .getString(com.prilaria.list.DocumentParams.emailAddressKey));
                    } else {
                        info.setEmail("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                        info.setReceiverId(item
                                .getString(com.prilaria.list.DocumentParams.receiverIdKey));
                    } else {
                        info.setReceiverId("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setReceiverGroupId(item
                                .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setReceiverGroupId("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiveNameKey)) {
                        info.setReceiverName(item
                                .getString(com.prilaria.list.DocumentParams.receiveNameKey));
                    } else {
                        info.setReceiverName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item
                                .getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.fullNameParamKey)) {
                        info.setFullName(item
                                .getString(com.prilaria.list.DocumentParams.fullNameParamKey));
                    } else {
                        info.setFullName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.mobileNumberKey)) {
                        info.setMobile(item
                                .getString(com.prilaria.list.DocumentParams.mobileNumberKey));
                    } else {
                        info.setMobile("");
                    }

                    lst.add(info);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lst;
    }

    /**
     * Parses a bare JSON array string of processing entries, including each entry's comment
     * attachments.
     */
    protected List<RecipientItem> parseProcessedListFromString(
            String str) {
        List<RecipientItem> lst = new ArrayList<>();
        try {

            JSONArray mListPass = new JSONArray(str);
            for (int i = 0; i < mListPass.length(); i++) {
                RecipientItem info = new RecipientItem();
                JSONObject item = mListPass.getJSONObject(i);
                if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                    info.setReceiverId(item
                            .getString(com.prilaria.list.DocumentParams.receiverIdKey));
                } else {
                    info.setReceiverId("");
                }

                if (item.has(com.prilaria.list.DocumentParams.revcDateLowerKey)) {
                    info.setReceiveDate(item
                            .getString(com.prilaria.list.DocumentParams.revcDateLowerKey));
                } else {
                    info.setReceiveDate("");
                }

                // The same two-key date fallback as in parseProcessedList: the revc key first,
                // then the receive-date key.
                if (info.getReceiveDate().equals("")) {
                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setReceiveDate(item
                                .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setReceiveDate("");
                    }
                }

                if (item.has("receiverName")) {
                    info.setReceiverName(item.getString("receiverName"));
                } else {
                    info.setReceiverName("");
                }

                if (item.has("receiverEmail")) {
                    info.setEmail(item.getString("receiverEmail"));
                } else {
                    info.setEmail("");
                }

                if (item.has("receiverGroupName")) {
                    info.setGroupName(item.getString("receiverGroupName"));
                } else {
                    info.setGroupName("");
                }

                if (item.has("receiverMobile")) {
                    info.setMobile(item.getString("receiverMobile"));
                } else {
                    info.setMobile("");
                }

                // Full name and receiver name both come from "receiverName", so the two fields
                // always match for these rows.
                if (item.has("receiverName")) {
                    info.setFullName(item.getString("receiverName"));
                } else {
                    info.setFullName("");
                }

                if (item.has("receiverId2")) {
                    info.setReceiverId2(item.getString("receiverId2"));
                } else {
                    info.setReceiverId2("");
                }

                if (item.has("status")) {
                    info.setStatus(item.getString("status"));
                } else {
                    info.setStatus("");
                }

                if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                    info.setComment(item
                            .getString(com.prilaria.list.DocumentParams.commentContentKey));
                } else {
                    info.setComment("");
                }

                // getInt accepts numbers or numeric strings. A non-numeric value throws and ends
                // parsing of the remaining entries.
                if (item.has("isProcessed")) {
                    info.setProcessed(item.getInt("isProcessed"));
                } else {
                    info.setComment("");
                }

                if (item.has("isInDepartment")) {
                    info.setInDepartment(item.getInt("isInDepartment"));
                } else {
                    info.setComment("");
                }

                // Entries with status "0" increment responseCounter. The counter is not reset
                // here, so calling this twice on the same data counts those entries twice.
                if (info.getStatus().equals("0")) {
                    responseCounter += 1;
                }

                // The attachment list is itself a JSON array encoded as a string, so it is parsed
                // a second time. Entries without the key keep whatever attachments RecipientItem
                // starts with.
                if (item.has("listFileAttachComment")) {
                    List<DocumentInfo> filesOfComment = new ArrayList<>();
                    JSONArray array = new JSONArray(item.getString("listFileAttachComment"));
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject item3 = array.getJSONObject(j);

                        DocumentInfo document = new DocumentInfo();
                        // Every comment attachment is tagged with the current documentId, not an
                        // id taken from the entry.
                        document.setAttachmentUrl(documentId);
                        if (item3.has("fileNameComment")) {
                            document.setSender(item3.getString("fileNameComment"));
                        } else {
                            document.setSender("");
                        }

                        if (item3.has(com.prilaria.list.DocumentParams.fileAttachmentIdKey)) {
                            document.setDocumentId(item3.getString(com.prilaria.list.DocumentParams.fileAttachmentIdKey));
                        } else {
                            document.setDocumentId("");
                        }

                        if (item3.has("filesAttachmentCommentId")) {
                            document.setContent(item3.getString("filesAttachmentCommentId"));
                        } else {
                            document.setContent("");
                        }

                        if (item3.has("pathFileComment")) {
                            document.setNote(item3.getString("pathFileComment"));
                        } else {
                            document.setNote("");
                        }

                        if (item3.has("documentCommentId")) {
                            document.setComment(item3.getString("documentCommentId"));
                        } else {
                            document.setComment("");
                        }

                        if (item3.has("storage")) {
                            document.setReceiver(item3.getString("storage"));
                        } else {
                            document.setReceiver("");
                        }

                        if (item3.has("filePage")) {
                            document.setStatus(item3.getString("filePage"));
                        } else {
                            document.setStatus("");
                        }

                        if (item3.has("fileSize")) {
                            document.setCreatedDate(item3.getString("fileSize"));
                        } else {
                            document.setCreatedDate("");
                        }

                        filesOfComment.add(document);
                    }
                    info.setAttachments(filesOfComment);
                }
                lst.add(info);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lst;
    }

    /**
     * Requests the processed detail for one user. The flag drops repeated taps while a request is
     * in flight.
     */
    public void loadProcessedDetail(RecipientItem item) {
        if (isDetailLoading)
            return;
        showProgress(getResources().getString(R.string.LOADING));
        // The flag is set here and never cleared in this method, so the response handler must
        // reset it or later calls are ignored.
        isDetailLoading = true;
        com.prilaria.network.api.ApiRequest apiRequest = new com.prilaria.network.api.ApiRequest();
        // Request code 120 identifies this response in the shared result listener.
        apiRequest.setRequestCode(120);
        Map<String, Object> details = new HashMap<>();
        details.put("documentId", documentId);


        details.put("senderIdVof1", item.getAddress());
        details.put("senderIdVof2", item.getNote());
        apiRequest.execute(this, details,
                "DocumentAction.getProcessedDetailByUser", this);
    }

    /**
     * Builds the receivers that share the current user. It also updates documentInfo's total as a
     * side effect, so documentInfo must be non-null.
     */
    ArrayList<RecipientItem> parseSameUserReceivers(
            JSONObject jsonObject) {
        ArrayList<RecipientItem> listSameUserReceivers = new ArrayList<>();

        if (jsonObject.has("listReceiverSameUser")) {
            JSONArray listReceiverUser = new JSONArray();
            try {
                listReceiverUser = jsonObject.getJSONArray("listReceiverSameUser");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A failed getJSONArray leaves the empty array assigned above, so the loop simply does
            // not run.
            if (listReceiverUser == null) {
                listReceiverUser = new JSONArray();
            }
            // An empty list forces the total to "0". When the key is missing entirely, the
            // previous total is left as it was.
            if (listReceiverUser.length() == 0) {
                documentInfo.setTotal("0");
            }
            for (int i = 0; i < listReceiverUser.length(); i++) {
                RecipientItem info = new RecipientItem();
                JSONObject item = null;
                try {
                    item = listReceiverUser.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each field sits in its own try block so one bad field is skipped without losing
                // the rest of the row.
                try {
                    if (item.has(com.prilaria.list.DocumentParams.staffCodeKey)) {
                        info.setStaffCode(item.getString(com.prilaria.list.DocumentParams.staffCodeKey));
                    } else {
                        info.setStaffCode("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverGroupName")) {
                        info.setGroupName(item.getString("receiverGroupName"));
                    } else {
                        info.setGroupName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setReceiveDate(item.getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setReceiveDate("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.staffIdParamKey)) {
                        info.setStaffId(item.getString(com.prilaria.list.DocumentParams.staffIdParamKey));
                    } else {
                        info.setStaffId("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.isReceiveDirectKey)) {
                        info.setReceiveDirect(item.getString(com.prilaria.list.DocumentParams.isReceiveDirectKey));
                    } else {
                        info.setReceiveDirect("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.roleNameKey)) {
                        info.setRoleName(item.getString(com.prilaria.list.DocumentParams.roleNameKey));
                    } else {
                        info.setRoleName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverEmail")) {
                        info.setEmail(item.getString("receiverEmail"));
                    } else {
                        info.setEmail("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                        info.setReceiverId(item.getString(com.prilaria.list.DocumentParams.receiverIdKey));
                    } else {
                        info.setReceiverId("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setReceiverGroupId(item.getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setReceiverGroupId("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiveNameKey)) {
                        info.setReceiverName(item.getString(com.prilaria.list.DocumentParams.receiveNameKey));
                    } else {
                        info.setReceiverName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item.getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverName")) {
                        info.setFullName(item.getString("receiverName"));
                    } else {
                        info.setFullName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverMobile")) {
                        info.setMobile(item.getString("receiverMobile"));
                    } else {
                        info.setMobile("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The first entry carries the total count.
                if (i == 0) {
                    try {
                        documentInfo.setTotal(item.getString("total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listSameUserReceivers.add(info);
            }
        }

        return listSameUserReceivers;
    }

    /**
     * Shows the "see all" confirmation. Confirming starts the download-all path and closing
     * dismisses the dialog.
     */
    public void showConfirmPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.popup_logout, null);

        final Dialog viewDialog = new Dialog(this, R.style.MyDialogTheme);

        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(view);
        // The dialog is not cancelable, so only the two buttons and the key listener can close it.
        viewDialog.setCancelable(false);
        // The views are looked up after show(). This works because they belong to the already
        // inflated view, not the dialog window.
        viewDialog.show();

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout llLogout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvMessage.setText(getString(R.string.TEXT_CF_SEEALL));

        // The popup_logout layout is reused; making this row visible exposes the close and confirm
        // buttons.
        llLogout.setVisibility(View.VISIBLE);

        tvClose.setOnClickListener(new DetailDismissListener(this, viewDialog));

        tvConfirm.setOnClickListener(new DownloadAllClickListener(this, viewDialog));

        viewDialog.setOnKeyListener(new DetailKeyDismissListener(this));
    }
    
    /**
     * Same dialog as showConfirmPopup, with the same message, but confirming combines the
     * attachments and different dismiss and key listeners are used.
     */
    public void showSecondConfirmPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.popup_logout, null);

        final Dialog viewDialog = new Dialog(this, R.style.MyDialogTheme);

        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(view);
        viewDialog.setCancelable(false);
        viewDialog.show();

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout llLogout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvMessage.setText(getString(R.string.TEXT_CF_SEEALL));

        llLogout.setVisibility(View.VISIBLE);

        tvClose.setOnClickListener(new DismissDialogListener2(this, viewDialog));

        tvConfirm.setOnClickListener(new CombineAttachmentsClickListener(this, viewDialog));

        viewDialog.setOnKeyListener(new BackKeyListener(this));
    }

}
