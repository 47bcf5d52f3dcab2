/*
 * Screen that loads one source document's details and attachment list from the server and lets the
 * user open the attachments. onCreate reads the ids from the intent extras, binds the views and
 * sends the Meeting.getSourceMapMission request; onResultReceived routes each reply by request
 * code, and handleDetailResponse parses the detail JSON into detailModel before showDetail fills
 * the views. Tapping an attachment sets selectedItem and calls openFile, which either downloads
 * the file at once or, for sources flagged by parseDetailJson, may first send a read-permission
 * request whose reply handlePermissionResponse turns into a download or a toast. showProgress and
 * dismissProgress share one progress dialog.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.prilaria.list.DocumentParams;
import com.app.core.listener.IdListener;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.DocumentItem;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.AttachmentAdapter;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceWorkFromDocumentActivity extends Activity implements ResultListener, IdListener {
    private TextView titleView;
    private TextView attachCountView;
    private TextView contentView;
    private LinearListView attachListView;
    private TaskDetailData detailModel;
    private ImageView backButton;
    private ExpandableLayout expandableLayout;
    /**
     * Both ids come from the intent extras and stay empty strings when there are no extras; if
     * extras exist but lack a key, getString yields null instead. handleDetailResponse uses an
     * empty dataId to choose its error text.
     */
    private String dataId = "";
    private String dataMapId = "";
    ImageView stateIcon;
    boolean reloadPending = false;
    /**
     * Request codes must be compile-time constants because onResultReceived uses them as switch
     * case labels; 1 marks the detail request.
     */
    private final int dataRequestCode = 1;
    /**
     * Chooses between the two title strings in onCreate.
     */
    boolean docAttach = false;
    /**
     * Kept so openFile can cancel the previous error toast before showing a new one instead of
     * queueing them.
     */
    private Toast toast;
    private ProgressDialog progressDialog;
    /**
     * Backing list of the attachment adapter, visible to the package so SourceAttachClickListener
     * can look up the tapped row; showDetail appends to this same list.
     */
    ArrayList<DocumentInfo> attachItems;
    private ArrayList<DocumentInfo> attachSelections;
    private AttachmentAdapter attachAdapter;
    /**
     * Set by parseDetailJson from stypeId and stays false when that field is absent.
     */
    private boolean requiresPermission = false;
    /**
     * checkFilePermission passes the literal 99 as its request code, so this value must stay equal
     * to it or permission replies match no case in onResultReceived.
     */
    private final int permissionRequestCode = 99;
    private ApiRequest request;
    private DocumentItem signInfo;
    /**
     * Attachment chosen by the user; openFile, checkFilePermission and downloadContentFile all
     * read it.
     */
    DocumentInfo selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);

        setContentView(R.layout.sourcework_fromdocument);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            dataId = extras.getString("dataID");
            dataMapId = extras.getString("dataMapID");
            // getBoolean already returns false for an absent key; the check leaves docAttach at
            // its default when the key is missing.
            if (extras.get("docAttach") != null) {
                docAttach = extras.getBoolean("docAttach");
            }

            // The optional sign object is handed to FileDownloader2 in downloadContentFile.
            Object signServer = extras.get("objSign");
            if (signServer != null) {
                signInfo = (DocumentItem) extras.getSerializable("objSign");
            }
        }
        detailModel = new TaskDetailData();

        titleView = (TextView) findViewById(R.id.documentdetail_tv_title);
        String title = docAttach ?
                getResources().getString(R.string.documetSign_itemdetail_titledetail_info)
                :
                getResources().getString(R.string.documetSign_itemdetail_titledetail);

        titleView.setText(title);

        attachCountView = (TextView) findViewById(R.id.tv_list_attach_ditail_task_count);
        contentView = (TextView) findViewById(R.id.text_content);

        attachListView = (LinearListView) findViewById(R.id.lv_list_attach_ditail_task);

        // Fields start out null, so these lists and the adapter are always created on this first
        // pass.
        if (attachItems == null) {
            attachItems = new ArrayList<DocumentInfo>();
        }

        if (attachSelections == null) {
            attachSelections = new ArrayList<DocumentInfo>();
        }

        if (attachAdapter == null) {
            // showDetail later adds to attachItems and calls notifyDataSetChanged on this adapter
            // to show the rows.
            attachAdapter = new AttachmentAdapter(
                    attachItems, attachSelections, this, this, null, false);
        }

        attachListView.setAdapter(attachAdapter);

        // dataMapId goes in as the source id and dataId as the document id; the reply arrives
        // later through onResultReceived under dataRequestCode.
        loadSourceMapMission(dataMapId, dataId, "2");

        attachListView.setOnItemClickListener(new SourceAttachClickListener(this));

        backButton = (ImageView) findViewById(R.id.ic_back);

        backButton.setOnClickListener(new BackClickListener(this));

        stateIcon = (ImageView) findViewById(R.id.img_state_list_attach_ditail_task);

        expandableLayout = (ExpandableLayout) findViewById(R.id.ll_list_attach_ditail_task);

        expandableLayout.t(new ExpandStateListener(this));
    }

    /**
     * Opens selectedItem. When the source needs permission and GlobalInfo holds a positive
     * listIndex or listCount, it asks the server first; when both are zero or below, it shows the
     * no-permission error with code 1111. Otherwise it downloads straight away.
     */
    final void openFile() {
        if (requiresPermission) {

            if ((GlobalInfo.listIndex > 0 || GlobalInfo.listCount > 0)) {
                checkFilePermission();
            } else {
                DialogUtils.showError(
                        1111,
                        getResources().getString(R.string.title_is_no_permission_read), this);
            }
        } else {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch; both
            // paths cancel any earlier toast and show the same read-error toast.
            try {
                downloadContentFile();
            } catch (Exception e) {
                e.printStackTrace();
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(
                        this,
                        getResources().getString(
                                R.string.document_alert_error_readfile),
                        Toast.LENGTH_SHORT);
                toast.show();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(
                        this,
                        getResources().getString(
                                R.string.document_alert_error_readfile),
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Progress is dismissed first so the dialog closes on success and on failure alike.
     */
    private void handleDetailResponse(ApiResponse response) {
        dismissProgress();

        int statusCode = response.getStatusCode();

        // The raw body doubles as the error text when the request fails.
        String errorMessage = response.getBody();

        JSONObject jsonObject = null;

        try {
            // If the body is not valid JSON, jsonObject stays null and the response is handled
            // as a failure.
            jsonObject = new JSONObject(response.getBody().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success needs both status 200 and a body that parsed as JSON; a 200 with a body that is
        // not JSON is handled as a failure.
        if (statusCode == 200 && jsonObject != null) {
            // dataId is passed as the type, which parseDetailJson stores on every attachment in
            // its url field.
            parseDetailJson(dataId, jsonObject);
            showDetail();
        } else {
            // Failure cases: a non-empty body with an empty dataId shows the no-source-id text
            // with code -100; a non-empty body with a dataId shows the body itself with code -100
            // and returns; an empty or null body shows code 404 with no text.
            if (errorMessage != null && errorMessage.length() > 0) {
                if (VofficeUtils.equalsIgnoreCase(dataId, "")) {
                    errorMessage = getResources().getString(R.string.error_no_soucre_id);
                    statusCode = -100;
                } else {
                   DialogUtils.showError(-100, errorMessage, this);
                   return;
                }
            }else{
                statusCode = 404;
                errorMessage = "";
            }
            DialogUtils.showError(statusCode, errorMessage, this);
        }
    }

    /**
     * Copies the documentItemKey object into detailModel and the listAttachmentKey array into
     * DocumentInfo items, putting the text_notext string in place of any missing key. Keys land in
     * setters of other names, e.g. registerNumberKey in taskCode and titleKey in endDate, and
     * showDetail reads them back by those setter names, so moving a field means changing both
     * methods.
     */
    private void parseDetailJson(String type, JSONObject respJson) {
        try {
            if (respJson.has(DocumentParams.documentItemKey)) {
                JSONObject infoJson = new JSONObject();
                infoJson = respJson.getJSONObject(DocumentParams.documentItemKey);
                detailModel.setTaskCode(infoJson.has(DocumentParams.registerNumberKey) ? infoJson.getString(DocumentParams.registerNumberKey) : getResources().getString(R.string.text_notext));
                detailModel.setTitle(infoJson.has(DocumentParams.officeSenderKey) ? infoJson.getString(DocumentParams.officeSenderKey) : getResources().getString(R.string.text_notext));
                detailModel.setStartDate(infoJson.has(DocumentParams.codeKey) ? infoJson.getString(DocumentParams.codeKey) : getResources().getString(R.string.text_notext));
                detailModel.setEndDate(infoJson.has(DocumentParams.titleKey) ? infoJson.getString(DocumentParams.titleKey) : getResources().getString(R.string.text_notext));
                detailModel.setPriority(infoJson.has(DocumentParams.promulgateDateKey) ? infoJson.getString(DocumentParams.promulgateDateKey) : getResources().getString(R.string.text_notext));
                detailModel.setNote(infoJson.has(DocumentParams.signerKey) ? infoJson.getString(DocumentParams.signerKey) : getResources().getString(R.string.text_notext));
                detailModel.setDeadline(infoJson.has(DocumentParams.receiveDateKey) ? infoJson.getString(DocumentParams.receiveDateKey) : getResources().getString(R.string.text_notext));
                detailModel.setProgress(infoJson.has(DocumentParams.deadlineDateKey) ? infoJson.getString(DocumentParams.deadlineDateKey) : getResources().getString(R.string.text_notext));
                detailModel.setResult(infoJson.has(DocumentParams.isArriveKey) ? infoJson.getString(DocumentParams.isArriveKey) :  getResources().getString(R.string.text_notext));
                detailModel.setContent(infoJson.has(DocumentParams.priorityKey) ? infoJson.getString(DocumentParams.priorityKey) : getResources().getString(R.string.text_notext));
                detailModel.setAssignee(infoJson.has(DocumentParams.contentKey) ? infoJson.getString(DocumentParams.contentKey) : getResources().getString(R.string.text_notext));
                detailModel.setAssignor(infoJson.has(DocumentParams.typeKey) ? infoJson.getString(DocumentParams.typeKey) : getResources().getString(R.string.text_notext));
                detailModel.setStatus(infoJson.has(DocumentParams.areaKey) ? infoJson.getString(DocumentParams.areaKey) : getResources().getString(R.string.text_notext));
                // Sources of type 2 need a permission check before their files can be opened
                if(infoJson.has("stypeId")){
                    // stypeId 2 turns the permission check on and any other number turns it off;
                    // an absent key leaves the previous value.
                    if(infoJson.getInt("stypeId")==2){
                        requiresPermission = true;
                    }else{
                        requiresPermission = false;
                    }
                }
            }

            // Created even when the array is absent, so a parse that reaches this point always
            // gives detailModel a non-null list.
            ArrayList<DocumentInfo> docList = new ArrayList<DocumentInfo>();

            if (respJson.has(DocumentParams.listAttachmentKey)) {
                JSONArray docJsonArray = new JSONArray();
                docJsonArray = respJson.getJSONArray(DocumentParams.listAttachmentKey);

                for (int i = 0; i < docJsonArray.length(); i++) {
                    DocumentInfo docInfo = new DocumentInfo();

                    JSONObject docJson = docJsonArray.getJSONObject(i);

                    // downloadContentFile later reads sender as the file name, subject as the file
                    // path, documentId as the id and receiver as the storage value.
                    docInfo.setSender(docJson.has(DocumentParams.nameKey) ? docJson
                            .getString(DocumentParams.nameKey) : getResources().getString(R.string.text_notext));
                    docInfo.setDocumentId(docJson.has(DocumentParams.fileAttachmentIdKey) ? docJson
                            .getString(DocumentParams.fileAttachmentIdKey) : getResources().getString(R.string.text_notext));
                    docInfo.setSubject(docJson.has(DocumentParams.attachmentKey) ? docJson
                            .getString(DocumentParams.attachmentKey)  : getResources().getString(R.string.text_notext));
                    docInfo.setReceiver(docJson.has(DocumentParams.storageKey) ? docJson
                            .getString(DocumentParams.storageKey) : getResources().getString(R.string.text_notext));

                    // Page count and file size go into status and createdDate, defaulting to empty
                    // strings rather than text_notext.
                    if(docJson.has("lFilePage")){
                        docInfo.setStatus(docJson.getString("lFilePage"));
                    }else{
                        docInfo.setStatus("");
                    }

                    if(docJson.has("lFileSize")){
                        docInfo.setCreatedDate(docJson.getString("lFileSize"));
                    }else{
                        docInfo.setCreatedDate("");
                    }

                    // Every attachment records the type argument, which is the activity's dataId.
                    docInfo.setAttachmentUrl(type);

                    docList.add(docInfo);
                }
                detailModel.setDocuments(docList);
            }else{
                detailModel.setDocuments(docList);
            }
        }catch (JSONException e){
            // A JSONException stops parsing where it occurs; fields already set keep their values,
            // and if it happens before setDocuments the earlier document list stays in place.
            e.printStackTrace();
        }
    }

    /**
     * The server answers with a plain body: only the exact text true starts the download, while
     * any other body, an empty body or a non-200 status shows the no-permission toast.
     */
    private void handlePermissionResponse(ApiResponse response) {
        Log.d("CHECK_FILE_PERMISSION", response.getBody());

        if ((response.getStatusCode() == 200) && (response.getBody().length() > 0)) {

            String permission = response.getBody();

            if (permission.equals("true")) {

                try {
                    downloadContentFile();
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.document_alert_error_readfile), Toast.LENGTH_SHORT).show();
                }
            } else {

                Toast.makeText(this, getResources().getString(R.string.error_no_permission_read), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(this, getResources().getString(R.string.error_no_permission_read), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rejects a missing selection or an empty attachment id with a read-error toast, shows error
     * -1 when offline, and otherwise posts DocumentAction.checkPermisionReadFile with the
     * attachment id and type 2.
     */
    private void checkFilePermission() {
        if (selectedItem == null || selectedItem.getDocumentId() == null || selectedItem.getDocumentId().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.document_alert_error_readfile), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }

        ApiRequest permissionRequest = new ApiRequest();

        permissionRequest.setRequestCode(99);

        Map<String, Object> params = new HashMap<String, Object>();

        if (selectedItem.getDocumentId() != null
                && selectedItem.getDocumentId().length() > 0) {
            params.put("textId", selectedItem.getDocumentId());
            params.put("type", "2");
        }

        permissionRequest.execute(this, params, "DocumentAction.checkPermisionReadFile", this);
    }

    /**
     * Offline, it shows error -1 and returns before any progress dialog appears, so there is
     * nothing to dismiss.
     */
    private void loadSourceMapMission(String sourceId, String documentId, String sourceType) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }

        request = new ApiRequest();
        request.setRequestCode(dataRequestCode);

        showProgress(getResources().getString(R.string.TEXT_LOADING));

        // MissionRequestParams builds the request map from the three arguments.
        Map<String, Object> params = new MissionRequestParams().buildSourceMapParams(sourceId, documentId, sourceType);

        request.execute(this, params, "Meeting.getSourceMapMission", this);
    }

    @Override
    public void onIdSelected(int requestId) {
    }

    /**
     * Clearing the field lets showProgress create a new dialog next time; if dismiss throws, the
     * exception is logged and the field stays set, so showProgress will not show another dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the download parameters from selectedItem and passes them to FileDownloader2 with the
     * Files.DownloadContentFile action. Type and token are sent as the fixed string 0, and storage
     * is added only when the attachment has a non-empty storage value. Exceptions are left for the
     * callers, which catch them and show a toast.
     */
    protected void downloadContentFile() throws Exception {
        if (selectedItem == null) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.document_alert_error_readfile),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> itemParams = new HashMap<String, Object>();
        itemParams.put(RequestKeys.TYPE, "0");
        itemParams.put("token", "0");
        itemParams.put(RequestKeys.FILE_NAME, selectedItem.getSender());
        itemParams.put(RequestKeys.FILE_PATH, selectedItem.getSubject());
        itemParams.put(RequestKeys.DOCUMENT_ID, selectedItem.getDocumentId());

        if (selectedItem.getReceiver() != null
                && selectedItem.getReceiver().length() > 0) {
            itemParams.put("storage", selectedItem.getReceiver());
        }

        int usedID = 0;

        FileDownloader2 downloader = new FileDownloader2(this, itemParams, selectedItem.getSender(), false,
                selectedItem.getSender(), usedID,
                null, selectedItem.getDocumentId(),
                selectedItem.getSubject(), getResources().getString(
                R.string.log_type_congvan), 1, signInfo);

        downloader.downloadFile("Files.DownloadContentFile");
    }

    /**
     * Does nothing while a dialog already exists, so repeated calls keep the first message. The
     * dialog is cancelable with Back but not by touching outside, and a cancel goes to
     * SourceWorkCancelListener.
     */
    public void showProgress(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, "",
                        message, true, true);
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new SourceWorkCancelListener(this));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Attachments from the response are appended to attachItems and the count label shows their
     * number, so three attachments give (3).
     */
    protected void showDetail() {
        int attachCount = 0;

        if (detailModel.getDocuments() != null) {
            attachItems.addAll(detailModel.getDocuments());
            attachAdapter.notifyDataSetChanged();
            attachCount = detailModel.getDocuments().size();
            attachCountView.setText("(" + attachCount + ")");
        }

        // Date values are cut to their first 10 characters
        String endDate = detailModel.getEndDate();
        String assignor = detailModel.getAssignor();
        // priority, deadline and progress hold the promulgate, receive and deadline date values,
        // so a 16-character value keeps only its first 10 characters.
        String priority = detailModel.getPriority().length() > 10 ? detailModel.getPriority().substring(0, 10) : detailModel.getPriority();
        String note = detailModel.getNote();
        String assignee = detailModel.getAssignee();
        String startDate = detailModel.getStartDate();
        String content =  detailModel.getTaskCode();
        String deadline = detailModel.getDeadline().length() > 10 ? detailModel.getDeadline().substring(0, 10) : detailModel.getDeadline();
        String progress = detailModel.getProgress().length() > 10 ? detailModel.getProgress().substring(0, 10) : detailModel.getProgress();
        String title = detailModel.getTitle();
        // Missing JSON keys already hold text_notext, so this placeholder covers keys that were
        // present but empty.
        String defaultText = getResources().getString(R.string.text_notext_html);
        endDate = endDate.length() > 0 ? endDate : defaultText;
        assignor = assignor.length() > 0 ? assignor : defaultText;
        priority = priority.length() > 0 ? priority : defaultText;
        note = note.length() > 0 ? note : defaultText;
        assignee = assignee.length() > 0 ? assignee : defaultText;
        startDate = startDate.length() > 0 ? startDate : defaultText;
        content = content.length() > 0 ? content : defaultText;
        deadline = deadline.length() > 0 ? deadline : defaultText;
        progress = progress.length() > 0 ? progress : defaultText;
        title = title.length() > 0 ? title : defaultText;

        // The ten values fill the format arguments of source_from_document_info in this order, and
        // the result is rendered as HTML.
        contentView.setText(Html.fromHtml(getString(R.string.source_from_document_info, endDate, assignor, priority, note, assignee, startDate, content, deadline, progress, title)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after the activity finishes, so the reverse slide plays
        // instead of the default exit animation.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calls setAppLocale again on each configuration change, as onCreate does at start.
        VofficeUtils.setAppLocale(this);
    }

    @Override
    public void onResultReceived(int requestId, ApiResponse response) {
        // Replies with any other request code are ignored.
        switch (requestId) {
            case dataRequestCode:
                handleDetailResponse(response);
                break;

            case permissionRequestCode:
                handlePermissionResponse(response);
                break;
        }

    }
}
