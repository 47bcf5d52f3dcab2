package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.model.ContactInfo;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.model.UserProfile;
import com.prilaria.list.Attachment;
import com.prilaria.list.DocumentInfo;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.base.core.network.request.ApiRequest;
import com.base.core.network.request.ApiResponse;
import com.sellador.ui.ResultParser;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a document awaiting signature; it implements the app's request, click and
 * listener callbacks so every network reply and dialog action comes back to this one instance.
 */
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

    private boolean isFirstLoad = true;
    private ImageView approveIcon;
    private ImageView reviewIcon;
    private ImageView deleteButton;
    private ImageView attachIcon2;
    private ImageView attachIcon3;
    private ImageView attachIcon4;
    ImageView attachIcon5;
    private RelativeLayout headerLayout;
    LinearLayout signerLayout;
    LinearLayout reviewLayout;
    LinearLayout attachmentLayout;
    private ExpandableLayout voteExpandable;
    private ExpandableLayout attachmentExpandable2;
    private ExpandableLayout attachmentExpandable3;
    private LinearListView voteListView;
    private Bundle savedState;
    private boolean canReject = false;
    private boolean canEdit = false;
    private boolean canDelete = false;
    private boolean isFileLoaded = false;
    private boolean attachExpanded = false;
    private boolean enactCollapsed = false;
    String currentSignId = "";
    ListenerEditText commentEditText;
    String lastFileName;
    String documentTextId = "";
    ImageView ivSignWithOtp;
    private String documentId = "0";
    private String commentText;
    private String currentSubTypeId = "";
    private ApiRequest requestTask;
    private int attachmentMode = 1;
    String currentSignerId;
    DocumentItem documentInfo2;
    private DocumentRecord documentInfo;
    List<DocumentRecord> documentList;
    private List<EnforcementRecord> attachmentList;
    ArrayList<DocumentRejectItem> pendingEntries;


    /**
     * Handles the reply to the cancel-publish request. A non-200 status shows error -1 when the
     * device is offline and 404 otherwise; a 200 body is compared with quotes stripped, so a body
     * of "1" with its quotes counts as success.
     */
    private void handleEnactResponse(ApiResponse response) {
        int statusCode = response.getStatusCode();
        // Strips every double quote so a JSON string reply such as "1" compares equal to the plain
        // text 1.
        String content = response.getBody().replace("\"", "");
        if (statusCode != 200) {
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showErrorDialog(-1, "", this);
            } else {
                DialogUtils.showErrorDialog(404, "", this);
            }
        } else if (VofficeUtils.equalsIgnoreCase2(content, "1")) {
            Toast.makeText(this, getResources().getString(R.string.deject_enact_success), Toast.LENGTH_LONG).show();
            // After a successful cancel the cancel-publish icon is hidden, the sign state is
            // refreshed, and a "reload_enact_sign" broadcast tells other screens to reload.
            attachIcon2.setVisibility(View.GONE);
            refreshSignState();
            sendBroadcast(new Intent("reload_enact_sign"));
        } else {
            Toast.makeText(this, getResources().getString(R.string.deject_enact_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the cancel-publish request for the current document text. When offline it does not
     * send anything and posts a ReviewRunnable after 200 ms instead.
     */
    final void cancelPublish(String cancelReason) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            (new Handler()).postDelayed(new ReviewRunnable(this), 200L);
        } else {
            // Only one request is kept in flight: any earlier task is flagged cancelled and
            // dropped before the new one is created.
            if (this.requestTask != null) {
                this.requestTask.setCancelled(true);
                this.requestTask = null;
            }
            this.requestTask = new ApiRequest();
            // Id 2 marks this reply as a cancel-publish result for the response callback.
            this.requestTask.setRequestId(2);
            Map<String, Object> parameters = new HashMap<>();
            JSONObject entity = new JSONObject();
            try {
                // documentTextId is empty until parseDocumentList has read a non-"null" textId, so
                // calling this earlier sends an empty textId.
                entity.put("textId", this.documentTextId);
                entity.put("cancelReason", cancelReason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parameters.put("entityText", entity);
            this.requestTask.execute(this, parameters, "textAction.cancelDocumentPublish", this);
        }
    }

    /**
     * Chooses a parser from the request's limit value. Every parse failure and every unknown value
     * yields an empty ItemWrapper rather than an exception, so callers must cope with an empty
     * result.
     */
    private ItemWrapper parseResponse(HttpRequest request) {
        ResultParser parser = new ResultParser();
        ItemWrapper wrapper = new ItemWrapper();
        switch (request.getLimit()) {
            // Pairs of case labels share one parser, so both values in a pair must stay routed
            // together.
            case 25:
            case 18995820:
                try {
                    return parser.parseResultText(request, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrapper;
                }
            case 26:
            case 15811146:
                try {
                    return parser.parseResultFieldString(request, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrapper;
                }
            case 1770000:
                try {
                    return parser.parseResponseString(request, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrapper;
                }
            case 1770001:
                try {
                    return parser.parseResultStringTrimmed(request, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrapper;
                }
            case 2045180:
                try {
                    return parser.parseObjectResponse(request, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrapper;
                }
            // Reads result.errorCode and result.response. Missing statusSign or timeProcessing
            // become empty strings, so a name of "_" means both were absent.
            case 15811181:
                wrapper.setItem((ItemData) request.getTag());
                try {
                    JSONObject rootObject = new JSONObject(request.getContent()).getJSONObject("result");
                    int errorCode = rootObject.getInt("errorCode");
                    JSONObject resultObject = rootObject.getJSONObject("response");
                    String status = "";
                    if (resultObject.has("statusSign")) {
                        status = resultObject.getString("statusSign");
                    }
                    String timeProcessing = "";
                    if (resultObject.has("timeProcessing")) {
                        timeProcessing = resultObject.getString("timeProcessing");
                    }
                    // On success the name carries status and time joined by "_", e.g. statusSign
                    // "2" and timeProcessing "15" give "2_15". Any other errorCode is returned
                    // with no name.
                    if (errorCode == HttpURLConnection.HTTP_OK) {
                        wrapper.setIndex(errorCode);
                        wrapper.setName(status + "_" + timeProcessing);
                        return wrapper;
                    }
                    wrapper.setIndex(errorCode);
                    return wrapper;
                } catch (Exception e) {
                    wrapper.setIndex(HttpURLConnection.HTTP_CREATED);
                    wrapper.setName(e.getMessage());
                    return wrapper;
                }
            default:
                return wrapper;
        }
    }

    /**
     * Builds the dialog that asks for a cancel reason. The width is 90% of a portrait screen and
     * 50% of a landscape one; for example, 1080x1920 gives 972 px and 1920x1080 gives 960 px.
     */
    private void showCancelReasonDialog() {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Multiplying before dividing by 100 keeps precision in integer math.
        int dialogWidth = (screenWidth < screenHeight ? screenWidth * 90 : screenWidth * 50) / 100;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_deject_enact, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new ItemDismissListener(this));
        dialog.setCanceledOnTouchOutside(true);

        TextView reasonTitle = dialogView.findViewById(R.id.tv_result_daipart_assign_persion);
        // The title shows the 2000-character limit, and ReasonTextWatcher updates this same
        // TextView as the user types.
        reasonTitle.setText(Html.fromHtml(getResources().getString(R.string.title_reason_html, Integer.toString(2000))));
        // Stored in a field so CommentConfirmListener can read the entered reason after the dialog
        // is built.
        commentEditText = dialogView.findViewById(R.id.ed_result_daipart_assign_persion);
        commentEditText.addTextChangedListener(new ReasonTextWatcher(this, reasonTitle));

        View cancelBtn = dialogView.findViewById(R.id.popup_update_cancel);
        cancelBtn.setOnClickListener(new DialogDismissListener(this, dialog));

        View confirmBtn = dialogView.findViewById(R.id.popup_update_select);
        confirmBtn.setOnClickListener(new CommentConfirmListener(this, dialog));

        dialog.show();
    }

    /**
     * Requests the document detail. The timestamp is stored before sending, and id 2045180 routes
     * the reply to parseObjectResponse in parseResponse.
     */
    private void loadDocumentDetail(String documentId) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showErrorDialog(-1, "", this);
        } else {
            currentSignerId = VofficeUtils.getCurrentTimestamp();
            showPendingDialog();
            ApiRequest request = new ApiRequest();
            request.setRequestId(2045180);
            request.execute(this, new ResultParser().buildListParamsMap(documentId), "textAction.getTextDetail", this);
        }
    }

    /**
     * Requests the brief list with fixed parameters: brief 441, type 1, no count, starting at
     * record 0. Unlike loadDocumentDetail, there is no connectivity check.
     */
    private void loadBriefList() {
        showPendingDialog();
        ApiRequest request = new ApiRequest();
        request.setRequestId(1770005);
        Map<String, Object> params = new HashMap<>();
        params.put("briefId", "441");
        params.put("type", "1");
        params.put("isCount", "0");
        params.put("startRecord", "0");
        request.execute(this, params, "Brief.getListBriefInfo", this);
    }

    /**
     * Builds attachments from "fileMainSign". getJSONArray throws when the key is missing, so an
     * absent array raises JSONException while an empty one returns an empty list.
     */
    private List<Attachment> parseAttachments(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("fileMainSign");
        List<Attachment> attachmentItems = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                Attachment attachItem = new Attachment();
                // The server may send the literal text "null". Such fields are treated as empty,
                // and then the alternative key ("fileName", "filePath", "fileAttachmentId") is
                // tried.
                if (jsonObj.has("name") && !jsonObj.getString("name").equals("null")) {
                    attachItem.setFileName(jsonObj.getString("name"));
                    // lastFileName ends up holding the name from the last array element, not the
                    // first.
                    lastFileName = jsonObj.getString("name");
                } else {
                    attachItem.setFileName("");
                    lastFileName = "";
                }

                if (attachItem.getFileName().equals("") && jsonObj.has("fileName")) {
                    attachItem.setFileName(jsonObj.getString("fileName"));
                    lastFileName = jsonObj.getString("fileName");
                }

                if (jsonObj.has("path") && !jsonObj.getString("path").equals("null")) {
                    attachItem.setPath(jsonObj.getString("path"));
                } else {
                    attachItem.setPath("");
                }

                if (attachItem.getPath().equals("") && jsonObj.has("filePath")) {
                    attachItem.setPath(jsonObj.getString("filePath"));
                }

                if (jsonObj.has("attachId") && !jsonObj.getString("attachId").equals("null")) {
                    attachItem.setThumbnail(jsonObj.getString("attachId"));
                } else {
                    attachItem.setThumbnail("");
                }

                if (attachItem.getThumbnail().equals("") && jsonObj.has("fileAttachmentId")) {
                    attachItem.setThumbnail(jsonObj.getString("fileAttachmentId"));
                }

                // These fallbacks assume a new Attachment starts with empty download URL, size and
                // hash; if a getter returned null, equals would throw.
                if (attachItem.getDownloadUrl().equals("") && jsonObj.has("lFilePage")) {
                    attachItem.setDownloadUrl(jsonObj.getString("lFilePage"));
                }

                if (attachItem.getSize().equals("") && jsonObj.has("lFileSize")) {
                    attachItem.setSize(jsonObj.getString("lFileSize"));
                }

                if (attachItem.getHash().equals("") && jsonObj.has("storage")) {
                    attachItem.setHash(jsonObj.getString("storage"));
                }

                // Reads documentInfo2, which must already be set before this runs, or it throws
                // NullPointerException.
                if (documentInfo2.getSenderId() != null && documentInfo2.getSenderId().length() > 0) {
                    attachItem.setDescription(documentInfo2.getSenderId());
                }

                attachmentItems.add(attachItem);
            }
        }
        return attachmentItems;
    }

    /**
     * Sends the favourite filters, users, departments and groups to the server under id 16. For
     * each list, a true "_firl" preference selects the changed set instead of the full set.
     */
    private void syncFavouriteList() {
        List<FillterDocItem> senderFilters = VofficeUtils.getUserSendDocFilters(this);
        ArrayList<UserProfile> userList = VofficeUtils.getBooleanPref(this, "Sys_favorite_user_firl", false) ? VofficeUtils.getFavoUserChanges(this) : VofficeUtils.getFavoUsers(this);
        ArrayList<ContactInfo> contactList = VofficeUtils.getBooleanPref(this, "Sys_favorite_depart_firl", false) ? VofficeUtils.getFavoDepartChanges(this) : VofficeUtils.getFavoDeparts(this);
        ArrayList<DocumentInfo> groupList = VofficeUtils.getBooleanPref(this, "Sys_favorite_group_firl", false) ? VofficeUtils.getFavoGroupUserChanges(this) : VofficeUtils.getFavoGroupUsers(this);
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestId(16);
        request.execute(this, parser.buildFavouriteMap(senderFilters, userList, contactList, groupList), "Authenticate.SyncFavouriteList", this);
    }

    /**
     * Parses "textViewDetail" into records. A missing key, an empty array or a null element
     * returns null rather than an empty list, so callers must check for null.
     */
    private List<DocumentRecord> parseDocumentList(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has("textViewDetail")) {
            return null;
        }
        JSONArray array = jsonObject.getJSONArray("textViewDetail");
        List<DocumentRecord> documentsList = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                // documentInfo is replaced for each element, so after the loop it refers to the
                // last parsed record.
                this.documentInfo = new DocumentRecord();
                if (jsonObj == null) {
                    return null;
                }
                // keyName is reused below for "content", so this value is only valid until that
                // point.
                String keyName = "recieverPlace";
                String keyPriority = "urgencyName";
                if (jsonObj.has("textId")) {
                    if (jsonObj.getString("textId").equals("null")) {
                        this.documentInfo.setTextId("");
                    } else {
                        this.documentInfo.setTextId(jsonObj.getString("textId"));
                        // Also stored for cancelPublish, which sends this id.
                        documentTextId = jsonObj.getString("textId");
                    }
                }
                String keyOfficePublished = "officePublishedName";
                if (jsonObj.has(keyOfficePublished)) {
                    if (jsonObj.getString(keyOfficePublished).equals("null")) {
                        this.documentInfo.setOfficePublishedName("");
                    } else {
                        this.documentInfo.setOfficePublishedName(jsonObj.getString(keyOfficePublished));
                    }
                }

                String keyArea = "areaId";
                if (jsonObj.has(keyArea)) {
                    if (jsonObj.getString(keyArea).equals("null")) {
                        this.documentInfo.setAreaId("");
                    } else {
                        this.documentInfo.setAreaId(jsonObj.getString(keyArea));
                    }
                }
                String keyOfficeSender = "officeSenderId";
                // The presence check uses "departSentSignId", but the "null" test reads
                // "officeSenderId". getString throws JSONException when that key is absent.
                if (jsonObj.has("departSentSignId")) {
                    if (jsonObj.getString(keyOfficeSender).equals("null")) {
                        this.documentInfo.setOfficeSenderId("");
                    } else {
                        this.documentInfo.setOfficeSenderId(jsonObj.getString("departSentSignId"));
                    }
                }
                String key = "officeSender";
                if (jsonObj.has(key)) {
                    if (jsonObj.getString(key).equals("null")) {
                        this.documentInfo.setOfficeSender("");
                    } else {
                        this.documentInfo.setOfficeSender(jsonObj.getString(key));
                    }
                }

                // Uses departSentSign when officeSender was missing or "null". This relies on
                // getOfficeSender returning "" rather than null by default.
                if (this.documentInfo.getOfficeSender().equals("") && jsonObj.has("departSentSign")) {
                    this.documentInfo.setOfficeSender(jsonObj.getString("departSentSign"));
                }

                if (jsonObj.has("title")) {
                    if (jsonObj.getString("title").equals("null")) {
                        this.documentInfo.setTitle("");
                    } else {
                        this.documentInfo.setTitle(jsonObj.getString("title"));
                    }
                }


                if (jsonObj.has(keyName)) {
                    if (jsonObj.getString(keyName).equals("null")) {
                        this.documentInfo.setRecieverPlace("");
                    } else {
                        this.documentInfo.setRecieverPlace(jsonObj.getString(keyName));
                    }
                }
                keyName = "content";
                if (jsonObj.has(keyName)) {
                    // Presence is checked on "content", but the "null" test reads "description",
                    // which throws if "description" is absent.
                    if (jsonObj.getString("description").equals("null")) {
                        this.documentInfo.setDescription("");
                    } else {
                        this.documentInfo.setDescription(jsonObj.getString(keyName));
                    }
                }

                if (jsonObj.has(keyPriority)) {
                    if (jsonObj.getString(keyPriority).equals("null")) {
                        this.documentInfo.setPriorityName("");
                    } else {
                        this.documentInfo.setPriorityName(jsonObj.getString(keyPriority));
                    }
                }
                String keyCreate = "createDate";
                if (jsonObj.has("urgencyCode")) {
                    if (jsonObj.getString("urgencyCode").equals("null")) {
                        this.documentInfo.setPriorityId("");
                    } else {
                        this.documentInfo.setPriorityId(jsonObj.getString("urgencyCode"));
                    }
                }
                if (jsonObj.has(keyCreate)) {
                    if (jsonObj.getString(keyCreate).equals("null")) {
                        this.documentInfo.setCreateDate("");
                    } else {
                        this.documentInfo.setCreateDate(jsonObj.getString(keyCreate));
                    }
                }
                String keySignLevel = "signLevel";
                if (jsonObj.has(keySignLevel)) {
                    if (jsonObj.getString(keySignLevel).equals("null")) {
                        this.documentInfo.setSignLevel("");
                    } else {
                        this.documentInfo.setSignLevel(jsonObj.getString(keySignLevel));
                    }
                }
                String keyCreatorId = "creatorId";
                if (jsonObj.has(keyCreatorId)) {
                    if (jsonObj.getString(keyCreatorId).equals("null")) {
                        this.documentInfo.setCreatorId("");
                    } else {
                        this.documentInfo.setCreatorId(jsonObj.getString(keyCreatorId));
                    }
                }
                String keyCode = "code";
                if (jsonObj.has(keyCode)) {
                    if (jsonObj.getString(keyCode).equals("null")) {
                        this.documentInfo.setCode("");
                    } else {
                        this.documentInfo.setCode(jsonObj.getString("code"));
                    }
                }
                String keyName2 = "sTypeName";
                if (jsonObj.has("typeName")) {
                    if (jsonObj.getString("typeName").equals("null")) {
                        this.documentInfo.setTypeName("");
                    } else {
                        this.documentInfo.setTypeName(jsonObj.getString("typeName"));
                    }
                }
                if (jsonObj.has(keyName2)) {
                    if (jsonObj.getString(keyName2).equals("null")) {
                        this.documentInfo.setSTypeName("");
                    } else {
                        this.documentInfo.setSTypeName(jsonObj.getString(keyName2));
                    }
                }
                String keySubType = "stypeId";
                if (jsonObj.has(keySubType)) {
                    if (jsonObj.getString(keySubType).equals("null")) {
                        this.documentInfo.setStypeId("");
                        currentSubTypeId = "";
                    } else {
                        this.documentInfo.setStypeId(jsonObj.getString(keySubType));
                        currentSubTypeId = jsonObj.getString(keySubType);
                    }
                }

                // Visibility of the approve icon is recomputed for each record, so the last record
                // decides it. For subtype 2 only sign state 4 shows it; for other subtypes states
                // 3 and 4 do.
                if (!VofficeUtils.equalsIgnoreCase2(currentSubTypeId, "2")) {
                    if (VofficeUtils.equalsIgnoreCase2(currentSignId, "4") || VofficeUtils.equalsIgnoreCase2(currentSignId, "3")) {
                        approveIcon.setVisibility(View.VISIBLE);
                    } else {
                        approveIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (VofficeUtils.equalsIgnoreCase2(currentSignId, "4")) {
                        approveIcon.setVisibility(View.VISIBLE);
                    } else {
                        approveIcon.setVisibility(View.GONE);
                    }
                }

                // This only ever shows the icon; it is hidden elsewhere, for example after a
                // successful cancel in handleEnactResponse.
                if ((VofficeUtils.equalsIgnoreCase2(currentSignId, "4") && documentInfo2.isPinned()) || (VofficeUtils.equalsIgnoreCase2(currentSignId, "3") && documentInfo2.isPinned())) {
                    attachIcon2.setVisibility(View.VISIBLE);
                }

                // The delete button is shown only in sign state 3 for a pinned item.
                if ((VofficeUtils.equalsIgnoreCase2(currentSignId, "3") && documentInfo2.isPinned())) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
                String keyCreatorName = "creatorName";
                if (jsonObj.has(keyCreatorName)) {
                    if (jsonObj.getString(keyCreatorName).equals("null")) {
                        this.documentInfo.setCreatorName("");
                    } else {
                        this.documentInfo.setCreatorName(jsonObj.getString(keyCreatorName));
                    }
                }
                // areaId is read a second time with the same result as the earlier read.
                keyArea = "areaId";
                if (jsonObj.has(keyArea)) {
                    if (jsonObj.getString(keyArea).equals("null")) {
                        this.documentInfo.setAreaId("");
                    } else {
                        this.documentInfo.setAreaId(jsonObj.getString(keyArea));
                    }
                }
                String keyAssignerName = "areaName";
                if (jsonObj.has(keyAssignerName)) {
                    if (jsonObj.getString(keyAssignerName).equals("null")) {
                        this.documentInfo.setAreaName("");
                    } else {
                        this.documentInfo.setAreaName(jsonObj.getString(keyAssignerName));
                    }
                }
                String keyTypeId = "typeId";
                if (jsonObj.has(keyTypeId)) {
                    if (jsonObj.getString(keyTypeId).equals("null")) {
                        this.documentInfo.setTypeId("");
                    } else {
                        this.documentInfo.setTypeId(jsonObj.getString(keyTypeId));
                    }
                }
                String keyRegisterNumber = "registerNumber";
                if (jsonObj.has(keyRegisterNumber)) {
                    if (jsonObj.getString(keyRegisterNumber).equals("null")) {
                        this.documentInfo.setRegisterNumber("");
                    } else {
                        this.documentInfo.setRegisterNumber(jsonObj.getString(keyRegisterNumber));
                    }
                }
                String keyId = "documentId";
                if (jsonObj.has(keyId)) {
                    if (jsonObj.getString(keyId).equals("null")) {
                        this.documentInfo.setDocumentId("");
                    } else {
                        this.documentInfo.setDocumentId(jsonObj.getString(keyId));
                        documentId = jsonObj.getString(keyId);
                        // A real documentId, meaning neither "0" nor empty, switches
                        // attachmentMode from its default of 1 to 4. It never switches back within
                        // this parse.
                        if (!VofficeUtils.equalsIgnoreCase2(documentId, "0") && !VofficeUtils.equalsIgnoreCase2(documentId, "")) {
                            attachmentMode = 4;
                        }
                    }
                }
                String keyComment = "assignerComment";
                if (jsonObj.has(keyComment)) {
                    if (jsonObj.getString(keyComment).equals("null")) {
                        this.documentInfo.setAssignerComment("");
                    } else {
                        this.documentInfo.setAssignerComment(jsonObj.getString(keyComment));
                    }
                }

                keyAssignerName = "assignerName";
                if (jsonObj.has(keyAssignerName)) {
                    if (jsonObj.getString(keyAssignerName).equals("null")) {
                        this.documentInfo.setAssignerName("");
                    } else {
                        this.documentInfo.setAssignerName(jsonObj.getString(keyAssignerName));
                    }
                }

                if (jsonObj.has("email")) {
                    if (jsonObj.getString("email").equals("null")) {
                        this.documentInfo.setEmail("");
                    } else {
                        this.documentInfo.setEmail(jsonObj.getString("email"));
                    }
                }

                if (jsonObj.has("mobile")) {
                    if (jsonObj.getString("mobile").equals("null")) {
                        this.documentInfo.setMobile("");
                    } else {
                        this.documentInfo.setMobile(jsonObj.getString("mobile"));
                    }
                }

                if (jsonObj.has("assignerEmail")) {
                    if (jsonObj.getString("assignerEmail").equals("null")) {
                        this.documentInfo.setAssignerEmail("");
                    } else {
                        this.documentInfo.setAssignerEmail(jsonObj.getString("assignerEmail"));
                    }
                }
                if (jsonObj.has("assignerMobile")) {
                    if (jsonObj.getString("assignerMobile").equals("null")) {
                        this.documentInfo.setAssignerMobile("");
                    } else {
                        this.documentInfo.setAssignerMobile(jsonObj.getString("assignerMobile"));
                    }
                }

                // The cancel reason is stored in the referenceNumber field.
                if (jsonObj.has("cancelReason")) {
                    if (jsonObj.getString("cancelReason").equals("null")) {
                        this.documentInfo.setReferenceNumber("");
                    } else {
                        this.documentInfo.setReferenceNumber(jsonObj.getString("cancelReason"));
                    }
                }
                documentsList.add(this.documentInfo);
            }
            return documentsList;
        }
        return null;
    }
}
