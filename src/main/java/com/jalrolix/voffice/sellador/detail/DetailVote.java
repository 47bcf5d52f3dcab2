/*
 * Shows the detail of one vote on a document. onCreate reads the DocumentRecord and DocumentItem
 * from the launching intent, renders the first recipient's result as HTML text, lists the record's
 * draft attachments as sign rows, then requests a brief list from the server. The reply comes back
 * through onResultReceived, which routes it by request code through handleResponse,
 * parseDocumentList and showDocumentList. Those fill documentItems, the list that the adapter and
 * both listener classes read. The attachment header toggles an animated container, and each file
 * row built adds its data to six parallel lists.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.prilaria.list.Attachment;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon and the attachment header, and as the
 * ResultListener for its single API request.
 */
public class DetailVote extends Activity implements View.OnClickListener, ResultListener {

    private ImageView backIcon, pendingIcon, doneIcon, rightIcon, leftIcon;
    private RelativeLayout attachHeader;
    private TextView detailView;
    private ImageView attachArrow;
    private ImageView headerIcon;
    /**
     * Package-private, like attachStateIcon and documentItems, so the helper classes in this
     * package can reach it.
     */
    LinearLayout attachContainer;
    private LinearLayout signContainer;
    private TextView attachTitleView;
    private Activity activity;
    private TextView fileSignView;
    /**
     * Parallel lists: each row built by showSignRows or showAttachmentRows appends one entry to
     * every one of these six lists, so index i names the same file in all of them.
     */
    private ArrayList<String> fileTitles, fileCodes, fileTypes, signerNames;
    private ArrayList<Integer> fileIndexes;
    private ArrayList<String> fileIds;
    private TextView attachCountView;
    private LinearListView documentListView;
    private DocumentListAdapter documentAdapter;
    private List<Attachment> pendingAttachments, attachments;
    private List<DocumentDetailInfo> documentCache;
    private ExpandableLayout attachExpandable;
    /**
     * Read by AttachExpandListener, which swaps its drawable on expand and collapse.
     */
    ImageView attachStateIcon;
    /**
     * showDocumentList clears and refills this same instance, the one handed to the adapter in
     * bindViews, instead of assigning a new list.
     */
    ArrayList<DocumentDetailInfo> documentItems;
    private Bundle voteBundle;
    private DocumentRecord voteDetail;
    /**
     * Stays true below API 23, where no overlay check is made; from 23 on, onCreate sets it from
     * Settings.canDrawOverlays.
     */
    boolean overlayAllowed = true;
    Dialog loadingDialog;
    /**
     * These stay empty unless onCreate finds intent extras. voteId is then taken from the first
     * recipient and documentId from the doc object's sender id.
     */
    private String documentId = "", voteId = "";
    private DocumentItem documentObject;
    /**
     * Taken from the intent's index extra, defaulting to 0, and passed to every row view.
     */
    private Integer position = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.layout_file_dinh_kem_top:
                // The branch is chosen by the container's current height, so the container
                // animates open when collapsed and closed otherwise.
                if (attachContainer.getHeight() == 0) {
                    // UNSPECIFIED specs for both width and height measure the height the children
                    // want with no parent limit; that height becomes the animation's end value.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    attachContainer.measure(widthSpec, heightSpec);
                    ValueAnimator va = ValueAnimator.ofInt(0, attachContainer.getMeasuredHeight());
                    va.addUpdateListener(new VoteHeightAnimator(this));
                    va.start();
                    // A measured height of zero leaves the arrow unchanged; any larger height
                    // switches it to the expanded drawable.
                    if (attachContainer.getMeasuredHeight() <= 0) {
                        return;
                    }
                    attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
                } else {
                    // Collapses from the current height down to 0. For example, a 240 px container
                    // animates 240 to 0, after which its height of 0 makes the next click expand
                    // it again.
                    int initialHeight = attachContainer.getHeight();
                    ValueAnimator va = ValueAnimator.ofInt(initialHeight, 0);
                    va.addUpdateListener(new VoteHeightAnimatorAlt(this));
                    va.start();
                    if (initialHeight <= 0) {
                        return;
                    }
                    attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity = this;
        VofficeUtils.setAppLocale(this);

        // Settings.canDrawOverlays exists only from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= 23) {
            overlayAllowed = Settings.canDrawOverlays(this);
        }

        setContentView(R.layout.activity_detail_vote);

        // The lists are created before the intent is read and views are bound, because
        // showSignRows appends to them right after.
        fileIds = new ArrayList<>();
        fileTitles = new ArrayList<>();
        fileCodes = new ArrayList<>();
        fileTypes = new ArrayList<>();
        fileIndexes = new ArrayList<>();
        signerNames = new ArrayList<>();
        attachments = new ArrayList<>();
        pendingAttachments = new ArrayList<>();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With extras present, the vote bundle, its detail record and the doc object are all read,
        // and the first recipient supplies the vote id.
        if (bundle != null) {
            voteBundle = intent.getBundleExtra("detailVote");
            voteDetail = (DocumentRecord) voteBundle.getSerializable("detail");
            position = intent.getIntExtra("index", 0);
            voteId = voteDetail.getRecipients().get(0).getLongitude();
            documentObject = (DocumentItem) intent.getSerializableExtra("docObj");
            documentId = documentObject.getSenderId();
        }
        bindViews();
        // voteDetail stays null when the intent has no extras; in that case no sign rows or detail
        // text are produced.
        if (voteDetail != null) {
            attachments.addAll(voteDetail.getDraftAttachments());
            showSignRows(attachments);
            EnforcementRecord recipient = voteDetail.getRecipients().get(0);

            String status = "";
            // Outcome codes "1" to "4" each select a result string, and any other value leaves
            // status empty. For example, outcome "2" shows R.string.degree.
            if (recipient.getOutcome().equals("1")) {
                status = getResources().getString(R.string.agree);
            }
            if (recipient.getOutcome().equals("2")) {
                status = getResources().getString(R.string.degree);
            }
            if (recipient.getOutcome().equals("3")) {
                status = getResources().getString(R.string.not_result);
            }
            if (recipient.getOutcome().equals("4")) {
                status = getResources().getString(R.string.other_result);
            }
            // A unit id of "4" selects the coment_true string; any other value selects
            // coment_failse.
            String commentType = recipient.getUnitId().equals("4") ? getResources().getString(R.string.coment_true) : getResources().getString(R.string.coment_failse);
            // The detail_vote format string takes these seven arguments in this order, and
            // Html.fromHtml turns its markup into styled text.
            detailView.setText(Html.fromHtml(getResources().getString(R.string.detail_vote, recipient.getReportDate(), recipient.getCreatedBy(), commentType, recipient.getCategory(), recipient.getTargetId(), status, recipient.getCommanderId())));
        }

        // Called last, once the views are bound, since the reply writes into views set up by
        // bindViews.
        requestBriefInfo();
    }

    /**
     * Shows the loading dialog, then asks Brief.getListBriefInfo for the briefs tied to the
     * record's stamp number. The reply returns to onResultReceived under the same request code
     * 1770005.
     */
    private void requestBriefInfo() {
        showLoading();

        ApiRequest request = new ApiRequest();
        request.setRequestCode(1770005);
        Map<String, Object> params = new HashMap<>();
        params.put("briefId", voteDetail.getStampNumber());
        // The remaining parameters are fixed string values: type "1", isCount "0" and startRecord
        // "0".
        params.put("type", "1");
        params.put("isCount", "0");
        params.put("startRecord", "0");
        request.execute(this, params, "Brief.getListBriefInfo", this);
    }

    /**
     * Only a body with status 200 is parsed. Any other status leaves the list as it was, and
     * onResultReceived has already hidden the loading dialog.
     */
    private void handleResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            parseAndShow(response.getBody());
        }
    }

    /**
     * A malformed body throws JSONException before showDocumentList runs, so the list and its
     * count stay unchanged and only the stack trace is printed.
     */
    private void parseAndShow(String response) {
        try {
            List<DocumentDetailInfo> objects = parseDocumentList(response);
            showDocumentList(objects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and wires their listeners. It must run after setContentView and before
     * showSignRows, which writes into fileSignView and signContainer.
     */
    private void bindViews() {
        backIcon = findViewById(R.id.ic_back);
        backIcon.setOnClickListener(this);
        detailView = findViewById(R.id.tv_detail);
        // Sign List
        signContainer  = findViewById(R.id.ll_sellador_listattacksign);
        // File Attachment List
        attachContainer = findViewById(R.id.ll_sellador_listattach);
        attachArrow = findViewById(R.id.imgLeft_File_Dinh_Kem_Ky);
        attachTitleView = findViewById(R.id.tv_File_Dinh_Kem_Ky);
        fileSignView = findViewById(R.id.tv_file_sign);
        // Starts hidden; showSignRows makes it visible.
        fileSignView.setVisibility(View.GONE);
        attachHeader = findViewById(R.id.layout_file_dinh_kem_top);
        attachHeader.setOnClickListener(this);
        attachCountView = findViewById(R.id.tv_attachfolowdoc_count);
        // The null checks keep an existing list and adapter, so a repeat call reuses them rather
        // than replacing them.
        if (documentItems == null) {
            documentItems = new ArrayList<>();
        }
        documentListView = findViewById(R.id.lv_file_attack_folowdoc);
        if (documentAdapter == null) {
            documentAdapter = new DocumentListAdapter(documentItems, this);
        }
        documentListView.setAdapter(documentAdapter);
        documentListView.setOnItemClickListener(new AttachItemClickListener(this));
        attachStateIcon = findViewById(R.id.img_state_fileattachfolowdoc);
        attachExpandable = findViewById(R.id.ll_listattachfolowdoc);
        // Registers AttachExpandListener to receive expand and collapse events from the expandable
        // layout.
        attachExpandable.t(new AttachExpandListener(this));
    }

    /**
     * Rebuilds the attachment container as rows numbered from 1, starting collapsed at height 0
     * with the collapsed arrow. Each file's data is appended to the six parallel lists.
     */
    private void showAttachmentRows(List<Attachment> attachments) {
        attachTitleView.setText(getResources().getString(R.string.title_file_attath) + " (" + attachments.size() + ")");
        if (attachments != null && attachments.size() > 0) {
            attachContainer.removeAllViews();
            attachContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = attachContainer.getLayoutParams();
            // A height of 0 puts the container in the collapsed state that onClick's height test
            // expands from.
            lp.height = 0;
            attachContainer.setLayoutParams(lp);
            attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            for (int i = 0; i < attachments.size(); i++) {
                DocumentExtendItemView documentExtendItemView = new DocumentExtendItemView(this,
                        "0", false, null, documentObject, position);
                Attachment attachment = attachments.get(i);
                // Each attachment's mime type is overwritten with the document's sender id before
                // the row is bound.
                attachment.setMimeType(documentObject.getSenderId());
                // Rows with both a download url and a size use the sized binding. For example, an
                // empty size string falls back to bindDocument.
                if (attachment.getDownloadUrl().length() > 0 && attachment.getSize().length() > 0) {
                    documentExtendItemView.bindDocumentSize(attachment, i + 1);
                } else {
                    documentExtendItemView.bindDocument(attachment, i + 1);
                }
                documentExtendItemView.onTitleChanged(attachment.getDisplayName());
                attachContainer.addView(documentExtendItemView);
                fileIds.add(attachment.getFileName());
                fileTitles.add(attachment.getHash());
                fileCodes.add(attachment.getPath());
                signerNames.add(attachment.getDisplayName());
                fileTypes.add(attachment.getThumbnail());
                // fileIndexes stores the download url parsed as an integer.
                fileIndexes.add(Integer.parseInt(attachment.getDownloadUrl()));
            }
        } else {
            attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Fills the sign container with one non-downloadable row per attachment and appends to the
     * same six parallel lists. With a null or empty list, only the sign label becomes visible.
     */
    private void showSignRows(List<Attachment> attachmentList) {
        fileSignView.setVisibility(View.VISIBLE);
        if (attachmentList != null && attachmentList.size() > 0) {
            signContainer.removeAllViews();
            for (int i = 0; i < attachmentList.size(); i++) {
                Attachment attachment = attachmentList.get(i);
                DocumentExtendItemView2 documentExtendItemView = new DocumentExtendItemView2(this,
                        "0", false, null, documentObject, position);
                documentExtendItemView.setDownloadEnabled(false);
                attachment.setMimeType(documentObject.getSenderId());
                if (attachment.getDownloadUrl().length() > 0 && attachment.getSize().length() > 0) {
                    documentExtendItemView.bindItemWithSize(attachment);
                } else {
                    documentExtendItemView.bindItem(attachment);
                }
                documentExtendItemView.onExtendUpdated(attachment.getThumbnail());
                signContainer.addView(documentExtendItemView);
                fileIds.add(attachment.getFileName());
                fileTitles.add(attachment.getHash());
                fileCodes.add(attachment.getPath());
                // Here the thumbnail value goes into both signerNames and fileTypes.
                signerNames.add(attachment.getThumbnail());
                fileTypes.add(attachment.getThumbnail());
                // A download url that is not a number, such as an empty string, is logged and
                // stored as 0, so fileIndexes still gains one entry per row.
                int index = 0;
                try {
                    index = Integer.parseInt(attachment.getDownloadUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileIndexes.add(index);
            }
        }
    }

    /**
     * Sets the count text from the list size, using 0 for null. A null list leaves documentItems
     * untouched.
     */
    private void showDocumentList(List<DocumentDetailInfo> documents) {
        attachCountView.setText(activity.getResources().getString(R.string.count_type_string, documents != null ? documents.size() : 0));
        if (documents != null) {
            // Clearing and refilling the shared list and then notifying the adapter keeps the
            // adapter and the click listeners reading the same instance.
            documentItems.clear();
            documentItems.addAll(documents);
            documentAdapter.notifyDataSetChanged();
            // The index reached by this scan is not used afterwards
            for (int i = 0; i < documents.size() && EmptyCheck.isNullOrEmptyList(documents.get(i).getAttachments()); i++) {
            }
        }
    }

    /**
     * Turns a JSON array body into one DocumentDetailInfo per element. A null body yields an empty
     * list, and a body that is not a JSON array throws JSONException.
     */
    private List<DocumentDetailInfo> parseDocumentList(String response) throws JSONException {
        List<DocumentDetailInfo> list = new ArrayList<>();
        if (response != null) {
            JSONArray rawArray = new JSONArray(response);
            for (int j = 0; j < rawArray.length(); j++) {
                DocumentDetailInfo documentDetailInfo = new DocumentDetailInfo();
                JSONObject documentObject = rawArray.getJSONObject(j);
                // Each key that is present is copied as a string into the setter paired with it
                // below. A missing key sets the empty string, so no field is left null.
                if (documentObject.has("bdCode"))
                    documentDetailInfo.setDocumentNumber(documentObject.getString("bdCode"));
                else documentDetailInfo.setDocumentNumber("");

                String summary = "";
                if (documentObject.has("bdDocumentId")) {
                    documentDetailInfo.setSummary(documentObject.getString("bdDocumentId"));
                    summary = documentObject.getString("bdDocumentId");
                } else {
                    documentDetailInfo.setSummary("");
                }

                if (documentObject.has("bdPromulgateDate"))
                    documentDetailInfo.setIssueDate(documentObject.getString("bdPromulgateDate"));
                else documentDetailInfo.setIssueDate("");
                if (documentObject.has("bdReceiveDate"))
                    documentDetailInfo.setSigner(documentObject.getString("bdReceiveDate"));
                else documentDetailInfo.setSigner("");
                if (documentObject.has("sendDocType"))
                    documentDetailInfo.setDepartment(documentObject.getString("sendDocType"));
                else documentDetailInfo.setDepartment("");
                if (documentObject.has("bdSinger"))
                    documentDetailInfo.setDeadline(documentObject.getString("bdSinger"));
                else documentDetailInfo.setDeadline("");
                if (documentObject.has("bdTitle"))
                    documentDetailInfo.setPriority(documentObject.getString("bdTitle"));
                else documentDetailInfo.setPriority("");
                if (documentObject.has("bdType"))
                    documentDetailInfo.setUrgency(documentObject.getString("bdType"));
                else documentDetailInfo.setUrgency("");
                list.add(documentDetailInfo);
            }
        }
        return list;
    }

    /**
     * Builds the loading dialog once; later calls return early and keep the existing dialog.
     */
    private void createLoadingDialog() {
        if (loadingDialog != null) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(dialogView);
        TextView textView = dialogView.findViewById(R.id.title_progress);
        textView.setText(getResources().getString(R.string.TEXT_LOADING));
        // setCancelable(false) stops Back and outside touches from cancelling the dialog; the
        // cancel and key listeners are attached as well.
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setOnCancelListener(new VoteCancelListener(this));
        loadingDialog.setOnKeyListener(new VoteKeyListener(this));
    }
    /**
     * Does nothing while loadingDialog is null.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing while loadingDialog is null, so the dialog appears only after
     * createLoadingDialog has built it.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
    /**
     * The dialog is hidden for any request code before the 1770005 reply is passed to
     * handleResponse.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        hideLoading();
        if (requestCode == 1770005) {
            handleResponse(apiResponse);
        }
    }
}
