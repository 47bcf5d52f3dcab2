/*
 * Shows one search result in detail: title, date, code, number, signer, sender, status and an
 * attachment list, with matched search terms highlighted. onCreate reads the SearchResult from the
 * "BUNDLE_DATA_ITEM_TASK" extra. It then calls initViews before collectHighlights, bindListeners
 * and bindDetails, because initViews creates the highlights list, the attachment adapter and the
 * views those three use. initRequest turns the result into a MessageDetail that the send-document
 * view hands to DocumentDetailActivity. downloadAttachment requests one attachment's content
 * through FileDownloader2 when the device is online.
 */
package com.jalrolix.voffice.document.libsearch;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.prilaria.list.MessageDetail;
import com.etiennelawlor.trestle.library.a;
import com.etiennelawlor.trestle.library.b_2;
import com.etiennelawlor.trestle.library.d_2;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Detail record sent to DocumentDetailActivity under the "oject" key; built only by
     * initRequest, so it stays null when no search item arrived.
     */
    private MessageDetail request;
    SearchResult searchItem;
    private ImageView backButton;
    private TextView titleView;
    private TextView dateView;
    private TextView codeView;
    private TextView numberView;
    private TextView signerView;
    private TextView senderView;
    private TextView statusView;
    private TextView sendDocumentView;
    private TextView attachCountView;
    /**
     * Terms pulled from <b>…</b> spans of the result's match lists, in list order with duplicates
     * kept; bindDetails passes them into every row's text.
     */
    private ArrayList<String> highlights;
    private LinearListView attachmentList;
    /**
     * The adapter is built over this same attachments list, which bindDetails fills after the
     * adapter exists.
     */
    FileSearchAdapter attachmentAdapter;
    ArrayList<AttachmentItem> attachments;
    ImageView attachStateIcon;
    private ExpandableLayout attachLayout;
    /**
     * Read status of the result, passed to FileSearchAdapter; stays "0" when no result arrived.
     */
    private String itemId = "0";

    /**
     * Fills a MessageDetail for DocumentDetailActivity; only the message id comes from the search
     * result, and every other field gets a fixed value such as "", 111, true or null.
     */
    private void initRequest() {
        request = new MessageDetail();
        request.setRead(false);
        request.setKind("");
        request.setLabel("");
        request.setDraft("");
        request.setSubtitle("");
        request.setPageIndex(111);
        request.setPageSize(111);
        request.setTitle("");
        request.setBody("");
        request.setDate("");
        request.setFooter("");
        request.setContentText("");

        // The result's size text is parsed as the message id: "42" gives 42, while a non-numeric
        // or null value is caught, logged, and leaves the id at 0.
        int id = 0;
        try {
            id = Integer.parseInt(searchItem.getSize());
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setMessageId(id);
        request.setAttachmentTotal(111);
        request.setVersion(111);
        request.setAttachmentCount(111);
        request.setReadOnly(false);
        request.setHeader("");
        request.setSignature("");
        request.setFromAddress("");
        request.setExtra("");
        request.setPriority(1);
        request.setContainer(null);
        request.setNotes(null);
        request.setAttachments(null);
        request.setPinned(true);
        request.setToAddress("");
        request.setPageMode(1);
        request.setType(1);
        request.setAuthor("");
        request.setCreatedBy("");
        request.setExpanded(true);
        request.setSubjectPrefix("");
        request.setReference("");
        request.setBccAddress("");
        request.setModifiedBy("");
        request.setSortIndex(11);
        request.setRecipient("");
        request.setCategory("");
        request.setComment("");
        request.setSummary("");
        request.setCcAddress("");
        request.setSubject("");
    }

    /**
     * Adds the trimmed text of each <b>…</b> span in every string, so "x <b> tax </b> y
     * <b>fee</b>" adds "tax" then "fee". The lazy group stops at the first closing tag, and a span
     * needs at least one character. Because . excludes line breaks, a span split across lines is
     * not found.
     */
    private void extractHighlights(ArrayList<String> matches) {
        for (int i = 0; i < matches.size(); i++) {
            String temp = matches.get(i);
            Matcher matcher = Pattern.compile("<b>(.+?)</b>").matcher(temp);

            while (matcher.find()) {
                highlights.add(matcher.group(1).trim());
            }
        }
    }

    /**
     * Reads the fifteen match lists of the result's detail in a fixed order and skips any that are
     * null; a null result or detail adds nothing.
     */
    private void collectHighlights() {
        if (searchItem != null && searchItem.getDetail() != null) {
            if (searchItem.getDetail().getTitleMatches() != null)
                extractHighlights(searchItem.getDetail().getTitleMatches());
            if (searchItem.getDetail().getSubjectMatches() != null)
                extractHighlights(searchItem.getDetail().getSubjectMatches());
            if (searchItem.getDetail().getDateMatches() != null)
                extractHighlights(searchItem.getDetail().getDateMatches());
            if (searchItem.getDetail().getSignatureMatches() != null)
                extractHighlights(searchItem.getDetail().getSignatureMatches());
            if (searchItem.getDetail().getStatusMatches() != null)
                extractHighlights(searchItem.getDetail().getStatusMatches());
            if (searchItem.getDetail().getDepartmentMatches() != null)
                extractHighlights(searchItem.getDetail().getDepartmentMatches());
            if (searchItem.getDetail().getAttachMatches() != null)
                extractHighlights(searchItem.getDetail().getAttachMatches());
            if (searchItem.getDetail().getSummaryMatches() != null)
                extractHighlights(searchItem.getDetail().getSummaryMatches());
            if (searchItem.getDetail().getTypeMatches() != null)
                extractHighlights(searchItem.getDetail().getTypeMatches());
            if (searchItem.getDetail().getCodeMatches() != null)
                extractHighlights(searchItem.getDetail().getCodeMatches());
            if (searchItem.getDetail().getContentMatches() != null)
                extractHighlights(searchItem.getDetail().getContentMatches());
            if (searchItem.getDetail().getSenderMatches() != null)
                extractHighlights(searchItem.getDetail().getSenderMatches());
            if (searchItem.getDetail().getSignerMatches() != null)
                extractHighlights(searchItem.getDetail().getSignerMatches());
            if (searchItem.getDetail().getReceiverMatches() != null)
                extractHighlights(searchItem.getDetail().getReceiverMatches());
            if (searchItem.getDetail().getNumberMatches() != null)
                extractHighlights(searchItem.getDetail().getNumberMatches());

        }
    }

    private void initViews() {
        highlights = new ArrayList<>();
        backButton = findViewById(R.id.ic_back);
        titleView = findViewById(R.id.tv_search_title);
        dateView = findViewById(R.id.tv_search_title1);
        codeView = findViewById(R.id.tv_search_title2);
        numberView = findViewById(R.id.tv_search_title3);
        signerView = findViewById(R.id.tv_search_signer);
        senderView = findViewById(R.id.tv_search_sender);
        statusView = findViewById(R.id.tv_status);
        sendDocumentView = findViewById(R.id.tv_send_document);
        sendDocumentView.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_search));

        // The send-document view is made visible only when readStatus is "1"; otherwise it keeps
        // the visibility the layout gives it.
        if (searchItem != null) {
            if (searchItem.readStatus.equals("1")) {
                sendDocumentView.setVisibility(View.VISIBLE);
            }
        }

        attachCountView = findViewById(R.id.tv_list_attach_ditail_task_count);

        // Created only when absent, so the list bindDetails fills is the one the adapter was
        // given.
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        if (attachmentAdapter == null) {
            attachmentAdapter = new FileSearchAdapter(attachments, this, itemId);
        }

        attachmentList = findViewById(R.id.lv_list_attach_ditail_task);
        attachmentList.setOnItemClickListener(new SearchItemClickListener2(this));
        attachmentList.setAdapter(attachmentAdapter);

        attachStateIcon = findViewById(R.id.img_state_list_attach_ditail_task);

        attachLayout = findViewById(R.id.ll_list_attach_ditail_task);
        attachLayout.t(new ExpandStateListener(this));
        attachLayout.u();

    }

    /**
     * Both views report to this activity's onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        sendDocumentView.setOnClickListener(this);
    }

    /**
     * Does nothing without a result. Each row's text is built from a label string, one field of
     * the result and the highlights list, using classes from the trestle library.
     */
    private void bindDetails() {
        if (searchItem != null) {

            SpannableString titleText = d_2.b(getResources().getString(R.string.documetSign_itemdetail_titledetail_document_title),
                    new b_2(searchItem.getTitle()).y(new a(highlights, Typeface.NORMAL)).t(R.color.YELLOW_COLOR).q(R.color.YELLOW_COLOR).r());

            // Going by the calls, the date row shows getTime, the code row getSummary and the
            // number row getCode.
            SpannableString dateText = d_2.b(getResources().getString(R.string.documentdatepublic),
                    new b_2(searchItem.getTime()).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            SpannableString codeText = d_2.b(getResources().getString(R.string.documetSign_itemdetail_titledetail_documentcode),
                    new b_2(searchItem.getSummary()).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            SpannableString numberText = d_2.b(getResources().getString(R.string.documetSign_itemdetail_titledetail_numberregis),
                    new b_2(searchItem.getCode()).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            titleView.setText(titleText);
            dateView.setText(dateText);
            codeView.setText(codeText);
            numberView.setText(numberText);

            // Signer, sender
            SpannableString signerText = d_2.b(getResources()
                            .getString(R.string.TEXT_USERSIGNATURE),
                    new b_2(searchItem.getDeadline()).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            signerView.setText(signerText);
            // The signer row above is filled from getDeadline and this sender row from getLabel.
            SpannableString senderText = d_2.b(getResources()
                            .getString(R.string.documentusersend),
                    new b_2(searchItem.getLabel()).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            senderView.setText(senderText);

            // Flags "0" to "3" pick one of four status strings; any other flag leaves the status
            // text empty.
            String status = "";

            if (searchItem.getFlag().equals("0")) {

                status = getResources().getString(R.string.search_document_status0);
            } else if (searchItem.getFlag().equals("1")) {
                status = getResources().getString(R.string.search_document_status1);

            } else if (searchItem.getFlag().equals("2")) {
                status = getResources().getString(R.string.search_document_status2);

            } else if (searchItem.getFlag().equals("3")) {
                status = getResources().getString(R.string.search_document_status3);
            }


            SpannableString statusText = d_2.b(getResources()
                            .getString(R.string.lstconclusion_status),
                    new b_2(status).y(new a(highlights, Typeface.NORMAL)).t(Color.BLACK).q(Color.YELLOW).r());

            statusView.setText(statusText);

            // Adds the result's attachments to the shared list, refreshes the adapter and shows
            // the count in brackets, e.g. "(3)" for three files.
            attachments.addAll(searchItem.getAttachments());
            attachmentAdapter.notifyDataSetChanged();
            attachCountView.setText("(" + attachments.size() + ")");
        }
    }

    /**
     * Offline, only the error dialog is shown. Online, the file id goes under FILE_NAME and the
     * file name under FILE_PATH. The result's size value goes under DOCUMENT_ID, the same value
     * initRequest uses as message id. downloadFile is then given "Files.DownloadContentFile".
     */
    protected void downloadAttachment(AttachmentItem file) throws Exception {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
        } else {
            Map<String, Object> requestFile = new HashMap<String, Object>();
            requestFile.put(RequestKeys.TYPE, "0");
            requestFile.put(RequestKeys.FILE_NAME, file.getFileId());
            requestFile.put(RequestKeys.FILE_PATH, file.getFileName());
            requestFile.put(RequestKeys.DOCUMENT_ID, searchItem.getSize());
            // The file id also serves as the document-type value handed to the downloader.
            String docTypeValue = file.getFileId();
            FileDownloader2 callWS = new FileDownloader2(this, requestFile, docTypeValue, false, file.getFileId(), 0, null, searchItem.getSize(), file.getFileName(), getResources().getString(R.string.log_type_congvan), 0);
            callWS.downloadFile("Files.DownloadContentFile");
        }
    }

    /**
     * Back runs the normal back handling; the send-document view opens DocumentDetailActivity with
     * the request under "oject", isView set to true and FLAG_ACTIVITY_NEW_TASK added.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;

            case R.id.tv_send_document:
                Bundle bundle = new Bundle();
                bundle.putSerializable("oject", request);
                Intent detailIntent = new Intent(SearchDetailActivity.this, DocumentDetailActivity.class);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                detailIntent.putExtras(bundle);
                detailIntent.putExtra("isView", true);
                startActivity(detailIntent);
                break;

        }
    }

    /**
     * Reapplies the app locale on every configuration change, as onCreate does before inflating
     * the layout.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);

        // Set before setContentView so the inflated layout and resource strings use the chosen
        // locale.
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.layout_search_detail);
        // getExtras() returns null for an intent without extras, so this screen must be started
        // with a bundle, as SearchItemClickListener does.
        searchItem = (SearchResult) getIntent().getExtras().getSerializable("BUNDLE_DATA_ITEM_TASK");

        // Without a result, itemId stays "0" and initRequest is skipped.
        if (searchItem != null) {
            itemId = searchItem.getReadStatus();
            initRequest();
        }

        initViews();
        collectHighlights();
        bindListeners();
        bindDetails();
    }
}
