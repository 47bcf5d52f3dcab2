/*
 * Drives a form screen that collects the registration details of a document and sends them to the
 * server to enact it. onCreate reads a DocumentRecord and a DocumentItem from the launching intent
 * and fills the fields from the record. It then chains two requests: first the category lists
 * (field, form, security, urgency), then, once those are parsed, the register numbers for the
 * chosen form. Every server reply arrives in onResultReceived and is routed by request code.
 * Popups and date pickers write the user's choices into the id and index fields, and validateInput
 * checks them in a fixed order. A confirmation dialog leads to submitEnact, and a successful reply
 * is handed back to the caller as the activity result.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.DocumentRecord;
import com.weltania.model.DocumentItem;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.prilaria.list.Attachment;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.DepartTreePopup;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ApproverRow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own API requests (ResultListener) and for most view clicks
 * (OnClickListener); separate helper classes receive the text-watcher, popup-selection,
 * date-picker, touch and animation callbacks and are each given this activity.
 */
public class EnactActivity extends Activity implements ResultListener, View.OnClickListener {

    private ImageView imgBack;
    private EditText editTitle;
    private EditText editContent;
    EditText editNumRegister;
    EditText editNumOfDoc;
    EditText editDepartSend;
    TextView tvTitleFileAttach;
    LinearLayout lnFileAttachOther;
    RelativeLayout rlFileAttachTitle;
    ImageView imgTitleFileAttach;
    TextView tvForm;
    private ImageView imgForm;
    TextView tvDocType;
    private ImageView imgDocType;
    TextView tvField;  //Linh Vuc
    private ImageView imgField; // Lihnh Vuc
    TextView tvSecret; // Do Mat
    private ImageView imgSecret; // Do Mat
    TextView tvEmergency; // Do Khan
    private ImageView imgEmergency; // Do Khan
    private LinearLayout lnDateEnact;
    private LinearLayout lnDateTo;
    private LinearLayout lnDateEnd;
    TextView tvDateEnact;
    TextView tvDateTo;
    TextView tvDateEnd;
    TextView tvLimit;
    private ImageView imgLimit;
    private EditText editSaveNum;
    private EditText editDepartReceiveDocSave;
    private EditText editDepartReceive;
    private TextView tvFile;
    private ImageView imgEnact;

    /**
     * Request codes let onResultReceived tell the replies apart; each ApiRequest is tagged with
     * one before execute is called, and REQ_CHECK_PERMISSION further down is the fourth code.
     */
    private final int REQ_LOAD_LISTS = 0;
    private final int REQ_ENACT = 1;
    private final int REQ_REGISTER_NUMBER = 2;
    /**
     * Id of the selected field category; it stays empty until parseCategoryLists picks one or the
     * field popup sets it, and validateInput rejects an empty value.
     */
    String areaId = "";
    /**
     * Scope choice is one-based: arr_pham_vi entry k is shown for value k + 1, so the default 1
     * displays entry 0. The raw value is sent as isFromCoporation.
     */
    int scopeIndex = 1;
    /**
     * Document-type choice is a zero-based index into arr_loai_cv and is sent unchanged as
     * isArrive.
     */
    int docTypeIndex = 0;
    /**
     * Created once by showLoadingDialog; loadFieldList and loadRegisterNumbers call show() on it
     * directly, so it must exist before either of them runs.
     */
    Dialog loadingDialog;
    ActionSheetDialog docTypePopup;
    ActionSheetDialog limitPopup;
    Toast cancelToast;
    ActionSheetDialog formPopup;
    ActionSheetDialog fieldPopup;
    ActionSheetDialog securityPopup;
    ActionSheetDialog urgencyPopup;
    private ImageView imvDepartSend;
    /**
     * Kept between clicks so the department tree can be reopened instead of rebuilt, as long as
     * DepartTreePopup.popupDialog also still exists.
     */
    private DepartTreePopup registerNumberPopupHelper;
    /**
     * Remembered sender name and id, passed as the current selection each time the department tree
     * opens; sendOrgId starts from GlobalInfo.orgId.
     */
    String lastDepartSend = "";
    long sendOrgId = 0;
    /**
     * Sent as orgId when register numbers are requested; onCreate fills it from the record's
     * getDeadline value.
     */
    private String orgId = "";
    private final int REQ_CHECK_PERMISSION = 5;
    /**
     * Only one date picker is kept; each date-row click dismisses the previous picker before a new
     * one is shown.
     */
    CalendarPickerDialog dateDialog;
    DocumentRecord enactData;
    DocumentItem objSign;
    /**
     * Selected form, security and urgency ids; empty means not chosen. parseCategoryLists may
     * preset them from the record, and formId is also the typeId used to fetch register numbers.
     */
    String formId = "";
    String securityId = "";
    String urgencyId = "";
    List<ApproverRow> spareList;
    List<ApproverRow> extraList;
    List<ApproverRow> regionList;
    List<ApproverRow> formList;
    List<ApproverRow> securityList;
    List<ApproverRow> urgencyList;
    LinearLayout fileAttachList;
    /**
     * Working copy of the record's sent attachments; its size appears in the header, and each
     * entry's getThumbnail value is submitted in lstAttachOrther.
     */
    List<Attachment> fileAttachments;
    /**
     * True while the attachment list is expanded; toggleFileList flips it on every call.
     */
    boolean fileListExpanded = false;
    /**
     * Counter labels above the title and content boxes; initViews formats a count of 0 into their
     * string resources.
     */
    TextView tvCountTitle;
    TextView tvCountContent;

    /**
     * Rebuilt on each showConfirmDialog call; onClick dismisses it on cancel, and submitEnact
     * dismisses it before sending.
     */
    public Dialog confirmDialog;
    private TextView tvCancel;
    private TextView tvApprove;
    private TextView tvMarkContent;

    /**
     * Applies the app locale through VofficeUtils again after every configuration change, so it
     * stays in effect after the system configuration is replaced.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(EnactActivity.this);
    }

    /**
     * Reads the two intent extras, resolves sendOrgId, builds the views and the loading dialog,
     * wires the clicks and starts the category request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();
        VofficeUtils.setAppLocale(EnactActivity.this);
        // Both extras are cast without checks, so the launching intent must carry a DocumentRecord
        // under "data" and a DocumentItem under "objSign".
        enactData = (DocumentRecord) getIntent().getExtras().getSerializable("data");
        orgId = enactData.getDeadline();
        objSign = (DocumentItem) getIntent().getExtras().getSerializable("objSign");
        // If GlobalInfo.orgId does not parse as a number, sendOrgId keeps its previous value,
        // which is 0 on first creation.
        try {
            sendOrgId = Long.parseLong(GlobalInfo.orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before initViews looks up views, and initViews must run before
        // setClickListeners, which uses the fields it assigns.
        setContentView(R.layout.enact_layout_activity);
        initViews();
        // The loading dialog is built here, before loadFieldList calls show() on it.
        showLoadingDialog();

        setClickListeners();
        loadFieldList(); // Calling loadRegisterNumbers after categories list loaded
    }

    /**
     * Looks up every view, fills the form from enactData and sets defaults: scope and document
     * type from their string arrays, a copies count of "0", the release and receive dates set to
     * today and the deadline three days later.
     */
    void initViews() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvCountTitle = (TextView) findViewById(R.id.tvCountTitle);
        editTitle = (EditText) findViewById(R.id.editTitle);
        tvCountContent = (TextView) findViewById(R.id.tvCountContent);
        editContent = (EditText) findViewById(R.id.editContent);
        editNumRegister = (EditText) findViewById(R.id.editNumRegister);
        editNumOfDoc = (EditText) findViewById(R.id.editNumOfDoc);
        editDepartSend = (EditText) findViewById(R.id.editDepartSend);
        // The document number is set here and again further down whenever enactData is non-null,
        // so the later assignment decides the final text.
        if (enactData != null && enactData.getCode() != null) {
            editNumOfDoc.setText(enactData.getCode());
        }
        tvForm = (TextView) findViewById(R.id.tvForm);
        imgForm = (ImageView) findViewById(R.id.imgForm);
        tvDocType = (TextView) findViewById(R.id.tvDocType);
        imgDocType = (ImageView) findViewById(R.id.imgDocType);
        tvField = (TextView) findViewById(R.id.tvFeild);
        imgField = (ImageView) findViewById(R.id.imgFeild);
        tvSecret = (TextView) findViewById(R.id.tvSecret);
        imgSecret = (ImageView) findViewById(R.id.imgSecret);
        tvEmergency = (TextView) findViewById(R.id.tvEmergency);
        imgEmergency = (ImageView) findViewById(R.id.imgEmergency);
        lnDateEnact = (LinearLayout) findViewById(R.id.lnDateEnact);
        tvDateEnact = (TextView) findViewById(R.id.tvDateEnact);
        lnDateTo = (LinearLayout) findViewById(R.id.lnDateTo);
        tvDateTo = (TextView) findViewById(R.id.tvDateTo);
        lnDateEnd = (LinearLayout) findViewById(R.id.lnDateEnd);
        tvDateEnd = (TextView) findViewById(R.id.tvDateEnd);
        tvLimit = (TextView) findViewById(R.id.tvLimit);
        imgLimit = (ImageView) findViewById(R.id.imgLimit);
        // scopeIndex is one-based, hence the - 1; with the default 1 this reads array entry 0.
        tvLimit.setText(getResources().getStringArray(R.array.arr_pham_vi)[scopeIndex - 1]);
        tvDocType.setText(getResources().getStringArray(R.array.arr_loai_cv)[docTypeIndex]);
        editSaveNum = (EditText) findViewById(R.id.editSaveNum);
        editDepartReceiveDocSave = (EditText) findViewById(R.id.editDepartReceiveDocSave);
        editDepartReceive = (EditText) findViewById(R.id.editDepartReceive);
        tvFile = (TextView) findViewById(R.id.tvFile);
        imgEnact = (ImageView) findViewById(R.id.imgEnact);
        tvFile = (TextView) findViewById(R.id.tvFile);

        imvDepartSend = (ImageView) findViewById(R.id.imvDepartSend);

        // Both counters start at 0; the watchers attached next are each handed this activity.
        tvCountTitle.setText(getResources().getString(R.string.trich_yeu_noi_dung, "0"));
        TitleTextWatcher titleWatcher = new TitleTextWatcher(this);
        editTitle.addTextChangedListener(titleWatcher);

        tvCountContent.setText(getResources().getString(R.string.noi_dung_ban_hanh, "0"));
        ContentTextWatcher contentWatcher = new ContentTextWatcher(this);
        editContent.addTextChangedListener(contentWatcher);

        CharCounterTextWatcher numWatcher = new CharCounterTextWatcher(this);

        // The tvFile label shows the record's getSignDate value only when that value is non-empty;
        // otherwise the layout's own text stays.
        if (enactData != null && enactData.getSignDate() != null && enactData.getSignDate().length() > 0) {
            tvFile.setText(enactData.getSignDate());
        }

        editNumRegister.addTextChangedListener(numWatcher);
        // The copies count starts at "0"; submitEnact strips a single leading zero, so a typed
        // value of "05" is sent as "5".
        editSaveNum.setText("0");

        tvDateEnact.setText(DateUtils.getCurrentDateString());
        tvDateTo.setText(DateUtils.getCurrentDateString());
        // The deadline defaults to three days ahead. Calendar.add rolls over months and years, so
        // three days after the 30th of a 30-day month gives day 3 of the next month.
        tvDateEnd.setText(formatDateAfterDays(new Date(), 3));
        // Record values overwrite the text set above; this number assignment has no null check,
        // unlike the one earlier in the method.
        if (enactData != null) {
            editNumOfDoc.setText(enactData.getCode());
            editTitle.setText(enactData.getTitle());
            editContent.setText(enactData.getDescription());
            editDepartSend.setText(enactData.getOfficeSender());
        }
        // Attachments are laid out last, after the rest of the form is filled.
        initFileAttachList();
    }

    /**
     * Builds one DocumentExtendItemView per sent attachment inside a list that starts collapsed at
     * height 0. With no attachments the whole section is hidden and the method returns before the
     * header click is wired.
     */
    void initFileAttachList() {
        tvTitleFileAttach = (TextView) findViewById(R.id.tvTitleFileAttach);
        fileAttachList = (LinearLayout) findViewById(R.id.lnListFileAttach);
        lnFileAttachOther = (LinearLayout) findViewById(R.id.lnFileAttachOther);
        rlFileAttachTitle = (RelativeLayout) findViewById(R.id.rlFileAttachTitle);
        imgTitleFileAttach = (ImageView) findViewById(R.id.imgTitleFileAttach);

        // The list is created before the early return, so submitEnact always finds a non-null
        // list.
        fileAttachments = new ArrayList<>();

        if (enactData.getSentAttachments() == null || enactData.getSentAttachments().size() == 0) {
            lnFileAttachOther.setVisibility(View.GONE);
            return;
        } else {
            lnFileAttachOther.setVisibility(View.VISIBLE);
        }
        // The entries go into a separate list object, so adding to or removing from it leaves the
        // record's list unchanged; the Attachment objects themselves are shared.
        fileAttachments.addAll(enactData.getSentAttachments());

        // The header reads the title resource followed by the count in brackets, for example "
        // (3)" for three attachments.
        tvTitleFileAttach.setText(getResources().getString(R.string.title_file_attath) + " (" + fileAttachments.size() + ")");

        fileAttachList.removeAllViews();
        fileAttachList.setVisibility(View.VISIBLE);

        // A height of 0 keeps the list collapsed while it is visible; toggleFileList starts its
        // opening animation from 0.
        ViewGroup.LayoutParams attchParams = fileAttachList.getLayoutParams();
        attchParams.height = 0;
        fileAttachList.setLayoutParams(attchParams);

        imgTitleFileAttach.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));

        if (fileAttachments != null && fileAttachments.size() > 0) {
            for (int i = 0; i < fileAttachments.size(); i++) {
                // Rows receive the zero-based position i in the constructor and i + 1 in the bind
                // call.
                DocumentExtendItemView itemView = new DocumentExtendItemView(this, enactData.getUrgency(), true, null,
                        objSign, i);

                // Delete icons are shown and each row reports to an AttachmentRemover holding this
                // activity; the leading image is hidden further down.
                itemView.deleteImageView.setVisibility(View.VISIBLE);
                itemView.setListener(new AttachmentRemover(this));
                Attachment currentObject = fileAttachments.get(i);

                // Every attachment's mime type field is overwritten with objSign.getSenderId()
                // before binding.
                currentObject.setMimeType(objSign.getSenderId());

                // When both the download URL and the size are non-empty, the row is bound with its
                // size; otherwise it uses the plain binding. Both getters must return non-null
                // strings here.
                if (currentObject.getDownloadUrl().length() > 0 && currentObject.getSize().length() > 0) {
                    itemView.bindDocumentSize(currentObject, i + 1);
                } else {
                    itemView.bindDocument(currentObject, i + 1);
                }
                itemView.onTitleChanged(currentObject.getDisplayName());

                itemView.beginImageView.setVisibility(View.GONE);

                fileAttachList.addView(itemView);
            }
        } else {
            imgTitleFileAttach.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
        // Header clicks go to an ActionClickListener that holds this activity.
        rlFileAttachTitle.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Expands or collapses the attachment list with a height animation. The header icon is set to
     * ic_tru_black_06 when the list opens and back to ic_cong_black_03 when it closes.
     */
    void toggleFileList() {
        if (!fileListExpanded) {
            // UNSPECIFIED specs ask the list for its full natural height, ignoring the current
            // height of 0, so the animation knows where to stop.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            fileAttachList.measure(widthSpec, heightSpec);

            // Animator values run from 0 to the measured height, and AttachmentHeightAnimator
            // receives each update.
            ValueAnimator mAnimator = ValueAnimator.ofInt(0, fileAttachList.getMeasuredHeight());
            mAnimator.addUpdateListener(new AttachmentHeightAnimator(this));
            mAnimator.start();

            // The flag flips before the height check, so an empty list still counts as open even
            // though the icon is left unchanged.
            fileListExpanded = true;

            if (fileAttachList.getMeasuredHeight() <= 0)
                return;

            imgTitleFileAttach.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
        } else {
            // Collapsing starts from the current laid-out height rather than from a fresh
            // measurement.
            int finalHeight = fileAttachList.getHeight();

            ValueAnimator mAnimator = ValueAnimator.ofInt(finalHeight, 0);
            mAnimator.addUpdateListener(new AttachmentHeightAnimatorAlt(this));
            mAnimator.start();

            fileListExpanded = false;

            // With a height of 0 the flag is still cleared, but the icon is not changed.
            if (finalHeight <= 0)
                return;

            imgTitleFileAttach.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Routes the pickers, date rows, back, enact, file and sender controls to onClick; the root
     * container's touches and the scroll content's clicks go to separate listener classes.
     */
    void setClickListeners() {
        imgForm.setOnClickListener(this);
        imgField.setOnClickListener(this);
        imgSecret.setOnClickListener(this);
        imgEmergency.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgDocType.setOnClickListener(this);
        imgLimit.setOnClickListener(this);
        lnDateEnact.setOnClickListener(this);
        lnDateTo.setOnClickListener(this);
        lnDateEnd.setOnClickListener(this);
        imgEnact.setOnClickListener(this);
        tvFile.setOnClickListener(this);
        imvDepartSend.setOnClickListener(this);
        findViewById(R.id.rlEnact).setOnTouchListener(new EnactActivityTouchListener(this));
        findViewById(R.id.lnInScroll).setOnClickListener(new EnactClickListener(this));
    }

    /**
     * This is the first request of the startup chain: it asks DocumentService.getListFields with
     * type 0 under REQ_LOAD_LISTS. The reply is parsed by parseCategoryLists, which then calls
     * loadRegisterNumbers.
     */
    void loadFieldList() {
        loadingDialog.show();

        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQ_LOAD_LISTS);

        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);

        request.execute(this, params, "DocumentService.getListFields", this);
    }

    /**
     * Requests the register numbers for the current formId and orgId under REQ_REGISTER_NUMBER.
     * Because it runs after parseCategoryLists, formId already holds any form matched from the
     * record, or "" if none matched.
     */
    void loadRegisterNumbers() {
        loadingDialog.show();

        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQ_REGISTER_NUMBER);

        Map<String, Object> params = new HashMap<>();
        params.put("typeId", formId);
        params.put("orgId", orgId);

        request.execute(this, params, "textAction.getListRegisterNumber", this);
    }

    /**
     * Focus is requested before showSoftInput, since the input method only opens for the focused
     * view.
     */
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * Handles every click registered with this activity, including the confirm dialog's two
     * buttons wired in showConfirmDialog.
     */
    @Override
    public void onClick(View v) {
        Date initialDate;
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgForm:
                showFormPopup();
                break;
            case R.id.imgFeild:
                showFieldPopup();
                break;
            case R.id.imgSecret:
                showSecurityPopup();
                break;
            case R.id.imgEmergency:
                showUrgencyPopup();
                break;
            case R.id.imgDocType:
                showDocTypePopup();
                break;
            case R.id.imgLimit:
                showLimitPopup();
                break;
            case R.id.lnDateEnact: {
                // The picker opens at the date currently shown in the row; each of the three date
                // rows uses its own callback class, which receives this activity.
                initialDate = DateUtils.parseDate(tvDateEnact.getText().toString(), this);

                // Any previous picker is dismissed first, so only one is open at a time.
                if (dateDialog != null)
                    dateDialog.dismiss();

                dateDialog = new CalendarPickerDialog();
                dateDialog.showDatePicker(EnactActivity.this, "", initialDate, new EnactResultListener(this));
                break;
            }
            case R.id.lnDateTo: {
                initialDate = DateUtils.parseDate(tvDateTo.getText().toString(), this);

                if (dateDialog != null) {
                    dateDialog.dismiss();
                }

                dateDialog = new CalendarPickerDialog();
                dateDialog.showDatePicker(EnactActivity.this, "", initialDate, new EnactResultCallback2(this));
                break;
            }
            case R.id.lnDateEnd: {
                initialDate = DateUtils.parseDate(tvDateEnd.getText().toString(), this);

                if (dateDialog != null) {
                    dateDialog.dismiss();
                }

                dateDialog = new CalendarPickerDialog();
                dateDialog.showDatePicker(EnactActivity.this, "", initialDate, new EnactResultCallback(this));
                break;
            }
            case R.id.imgEnact:
                showConfirmDialog();
                break;
            // tvApprove and tvCancel exist only inside the confirm dialog's layout.
            case R.id.tvApprove:
                submitEnact();
                break;
            case R.id.tvCancel:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                break;
            // Tapping the file label first checks read permission on the server; the download
            // starts only after handlePermissionResponse receives "true".
            case R.id.tvFile:
                requestFilePermission();
                break;
            case R.id.imvDepartSend: {
                // The sender id is reset from GlobalInfo.orgId only when the sender text has
                // changed since the popup last opened. The trimmed text becomes the new remembered
                // name.
                if (!editDepartSend.getText().toString().trim().equals(lastDepartSend)) {
                    try {
                        sendOrgId = Long.parseLong(GlobalInfo.orgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lastDepartSend = editDepartSend.getText().toString().trim();
                }
                // The tree opens in single-select mode with the current sender as its only
                // preselected entry.
                List<Long> currentSelectionIds = new ArrayList<>();
                currentSelectionIds.add(sendOrgId);
                List<String> currentSelectionNames = new ArrayList<>();
                currentSelectionNames.add(lastDepartSend);
                EnactGroupCallback popupCallback = new EnactGroupCallback(this);
                // The tree is reused only when both the helper and its static popupDialog exist;
                // otherwise a new DepartTreePopup is built and shown with showDialog.
                if (registerNumberPopupHelper != null && DepartTreePopup.popupDialog != null) {
                    registerNumberPopupHelper.setSelectListener(popupCallback);
                    registerNumberPopupHelper.setSingleSelect(true);
                    registerNumberPopupHelper.showWithSelection(currentSelectionIds, currentSelectionNames, null, null);
                } else {
                    registerNumberPopupHelper = new DepartTreePopup(this, this, this, Boolean.FALSE, null, popupCallback, true);

                    registerNumberPopupHelper.setSingleSelect(true);
                    registerNumberPopupHelper.showDialog(currentSelectionIds, currentSelectionNames, null, null);
                }
            }
            break;
        }
    }

    /**
     * Lists the arr_loai_cv entries as an action sheet and checks the one at docTypeIndex. Each
     * item's id is its array position, and EnactSpinnerSelectListener receives the names.
     */
    void showDocTypePopup() {
        // Each popup dialog is created once and cleared before refilling, so reopening it reflects
        // the current choice.
        if (docTypePopup == null) {
            docTypePopup = new ActionSheetDialog(this, 1, true);
        }
        docTypePopup.clear();

        String docTypes[] = getResources().getStringArray(R.array.arr_loai_cv);
        for (int i = 0; i < docTypes.length; i++) {
            ApproverRow selectedRegion = new ApproverRow();
            selectedRegion.setName(docTypes[i]);
            selectedRegion.setId("" + i);
            ActionSheetItem sheetItem;

            if (docTypeIndex == i) {
                sheetItem = new ActionSheetItem(i, docTypes[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            } else {
                sheetItem = new ActionSheetItem(i, docTypes[i], getResources().getDrawable(R.drawable.ic_uncheck));
            }
            if (i < urgencyList.size() - 1)
                docTypePopup.addItemTall(sheetItem, true);
            else
                docTypePopup.addItemTall(sheetItem, false);
        }
        docTypePopup.setListener(new EnactSpinnerSelectListener(this, docTypes));
        docTypePopup.showAt(imgDocType, true);
    }

    /**
     * Shows the region list loaded by parseCategoryLists and checks the entry whose trimmed id
     * equals areaId; nothing happens while the list is null or empty.
     */
    void showFieldPopup() {
        if (regionList == null)
            return;
        if (regionList != null && regionList.size() > 0) {
            if (fieldPopup == null) {
                fieldPopup = new ActionSheetDialog(this, 1, true);
            }
            fieldPopup.clear();

            String currentSelection = areaId;
            for (int i = 0; i < regionList.size(); i++) {
                ApproverRow selectedRegion = regionList.get(i);
                String id = selectedRegion.getId().trim();
                String title = selectedRegion.getName().trim();

                // Item ids are the category ids as integers; an id that does not parse as an
                // integer becomes -1, so several non-numeric ids share the value -1.
                int codePos = -1;
                try {
                    codePos = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionSheetItem sheetItem;
                if (currentSelection.equals(id)) {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(R.drawable.ic_uncheck));
                }
                // The second argument is true for every item except the last.
                if (i < regionList.size() - 1)
                    fieldPopup.addItemTall(sheetItem, true);
                else
                    fieldPopup.addItemTall(sheetItem, false);
            }
            fieldPopup.setListener(new EnactSpinnerItemSelectedListener(this));

            fieldPopup.showAt(imgField, true);
        }
    }

    /**
     * Builds the form list the same way as the field popup, checking the entry that matches formId
     * and reporting to EnactSpinnerListener.
     */
    void showFormPopup() {
        if (formList == null)
            return;
        if (formList != null && formList.size() > 0) {
            if (formPopup == null) {
                formPopup = new ActionSheetDialog(this, 1, true);
            }
            formPopup.clear();

            for (int i = 0; i < formList.size(); i++) {
                ApproverRow selectedRegion = formList.get(i);
                String id = selectedRegion.getId().trim();
                String title = selectedRegion.getName().trim();

                int codePos = -1;
                try {
                    codePos = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionSheetItem sheetItem;
                if (formId.equals(id)) {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(R.drawable.ic_uncheck));
                }
                if (i < formList.size() - 1)
                    formPopup.addItemTall(sheetItem, true);
                else
                    formPopup.addItemTall(sheetItem, false);
            }
            formPopup.setListener(new EnactSpinnerListener(this));

            formPopup.showAt(imgForm, true);
        }
    }

    /**
     * Lists arr_pham_vi. Because scopeIndex is one-based, entry i is checked when scopeIndex == i
     * + 1; for the default 1 that is the first entry.
     */
    void showLimitPopup() {
        if (limitPopup == null) {
            limitPopup = new ActionSheetDialog(this, 1, true);
        }
        limitPopup.clear();

        String docTypes[] = getResources().getStringArray(R.array.arr_pham_vi);
        for (int i = 0; i < docTypes.length; i++) {
            ApproverRow selectedRegion = new ApproverRow();
            selectedRegion.setName(docTypes[i]);
            selectedRegion.setId("" + i);
            ActionSheetItem sheetItem;
            if (scopeIndex == i + 1) {
                sheetItem = new ActionSheetItem(i, docTypes[i], getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            } else {
                sheetItem = new ActionSheetItem(i, docTypes[i], getResources().getDrawable(R.drawable.ic_uncheck));
            }
            if (i < urgencyList.size() - 1)
                limitPopup.addItemTall(sheetItem, true);
            else
                limitPopup.addItemTall(sheetItem, false);
        }
        limitPopup.setListener(new EnactOptionSelectListener(this, docTypes));

        limitPopup.showAt(imgLimit, true);
    }

    /**
     * Shows securityList with the entry matching securityId checked; the selection goes to
     * EnactSelectionListener.
     */
    void showSecurityPopup() {
        if (securityList == null)
            return;
        if (securityList != null && securityList.size() > 0) {
            if (securityPopup == null) {
                securityPopup = new ActionSheetDialog(this, 1, true);
            }
            securityPopup.clear();

            String currentSelection = securityId;
            for (int i = 0; i < securityList.size(); i++) {
                ApproverRow selectedRegion = securityList.get(i);
                String id = selectedRegion.getId().trim();
                String title = selectedRegion.getName().trim();

                int codePos = -1;
                try {
                    codePos = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionSheetItem sheetItem;
                if (currentSelection.equals(id)) {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(R.drawable.ic_uncheck));
                }
                if (i < securityList.size() - 1)
                    securityPopup.addItemTall(sheetItem, true);
                else
                    securityPopup.addItemTall(sheetItem, false);
            }
            securityPopup.setListener(new EnactSelectionListener(this));

            securityPopup.showAt(imgSecret, true);
        }
    }

    /**
     * Shows urgencyList with the entry matching urgencyId checked; the selection goes to
     * EnactItemSelectListener.
     */
    void showUrgencyPopup() {
        if (urgencyList == null)
            return;
        if (urgencyList != null && urgencyList.size() > 0) {
            if (urgencyPopup == null) {
                urgencyPopup = new ActionSheetDialog(this, 1, true);
            }
            urgencyPopup.clear();

            String currentSelection = urgencyId;
            for (int i = 0; i < urgencyList.size(); i++) {
                ApproverRow selectedRegion = urgencyList.get(i);
                String id = selectedRegion.getId().trim();
                String title = selectedRegion.getName().trim();

                int codePos = -1;
                try {
                    codePos = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActionSheetItem sheetItem;
                if (currentSelection.equals(id)) {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    sheetItem = new ActionSheetItem(codePos, title, getResources().getDrawable(R.drawable.ic_uncheck));
                }
                if (i < urgencyList.size() - 1)
                    urgencyPopup.addItemTall(sheetItem, true);
                else
                    urgencyPopup.addItemTall(sheetItem, false);
            }
            urgencyPopup.setListener(new EnactItemSelectListener(this));

            urgencyPopup.showAt(imgEmergency, true);
        }
    }

    /**
     * Validation runs first, so the confirm dialog appears only when the form passes
     * validateInput. A new dialog is inflated on each call; touches outside it do not close it,
     * and its two buttons report to onClick.
     */
    void showConfirmDialog() {
        if (validateInput() == false)
            return;

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_confirm_layout, null);

        confirmDialog = new Dialog(this, R.style.MyDialogTheme);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCanceledOnTouchOutside(false);

        confirmDialog.setContentView(layout);
        confirmDialog.show();

        // The buttons are looked up in the inflated layout rather than the activity, because they
        // belong to the dialog.
        tvCancel = (TextView) layout.findViewById(R.id.tvCancel);
        tvApprove = (TextView) layout.findViewById(R.id.tvApprove);
        tvMarkContent = (TextView) layout.findViewById(R.id.tvMarkContent);
        tvMarkContent.setText(getResources().getString(R.string.title_confirm_enact_doc));
        tvApprove.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Builds the enact request and sends it to textAction.documentPromulgate under REQ_ENACT. It
     * carries textId from the record, an entityDocument JSON object from the form fields and
     * selections, and lstAttachOrther with one getThumbnail value per remaining attachment.
     */
    void submitEnact() {
        // When offline, only a toast is shown and the confirm dialog stays open, so the user can
        // try again.
        if (!VofficeUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        confirmDialog.dismiss();
        loadingDialog.show();

        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQ_ENACT);

        Map<String, Object> params = new HashMap<>();
        params.put("textId", enactData.getTextId());

        JSONObject entityObject = new JSONObject();

        // A JSONException here is only printed; keys added before the failure stay in the object
        // and the request is still sent.
        try {
            entityObject.put("registerNumber", editNumRegister.getText().toString().trim());
            entityObject.put("officeSender", editDepartSend.getText().toString().trim());
            entityObject.put("code", editNumOfDoc.getText().toString().trim());
            entityObject.put("title", editTitle.getText().toString().trim());
            entityObject.put("promulgateDate", tvDateEnact.getText().toString().trim());
            entityObject.put("receiveDate", tvDateTo.getText().toString().trim());
            entityObject.put("deadlineDate", tvDateEnd.getText().toString().trim());
            entityObject.put("signer", enactData.getDocumentType());
            // isArrive carries the zero-based document type and isFromCoporation the one-based
            // scope, both as numbers, while the category ids are sent as strings.
            entityObject.put("isArrive", docTypeIndex);
            entityObject.put("priorityId", urgencyId);
            entityObject.put("content", editContent.getText().toString().trim());
            entityObject.put("typeId", formId);
            entityObject.put("stypeId", securityId);
            entityObject.put("areaId", areaId);
            entityObject.put("creatorId", enactData.getCreatorId());
            entityObject.put("creatorGroupId", enactData.getOfficeSenderId());
            entityObject.put("isFromCoporation", scopeIndex);
            entityObject.put("receivedPlace", editDepartReceive.getText().toString().trim());
            entityObject.put("keepCopyPlace", editDepartReceiveDocSave.getText().toString().trim());
            // A leading zero is removed only when more characters follow, and only once: "0" stays
            // "0", "05" becomes "5" and "007" becomes "07".
            String numberOfCopy = editSaveNum.getText().toString().trim();
            if (numberOfCopy.startsWith("0")) {
                if (numberOfCopy.length() > 1) {
                    numberOfCopy = numberOfCopy.substring(1);
                }
            }
            entityObject.put("numberOfCopy", numberOfCopy);
            entityObject.put("isRead", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray fileJsonArray = new JSONArray();

        // Attachments are written as their getThumbnail values in list order; an empty list sends
        // an empty array.
        if (fileAttachments != null && fileAttachments.size() > 0) {
            for (int i = 0; i < fileAttachments.size(); i++) {
                Attachment currentObj = fileAttachments.get(i);
                fileJsonArray.put(currentObj.getThumbnail());
            }
        }

        params.put("lstAttachOrther", fileJsonArray);
        params.put("entityDocument", entityObject);

        request.execute(this, params, "textAction.documentPromulgate", this);
    }

    /**
     * Parses the four category arrays from the getListFields reply, preselects entries that match
     * the record, then starts the register-number request. Each array has its own try block, so a
     * missing or malformed key leaves that list empty without stopping the others.
     */
    void parseCategoryLists(ApiResponse response) {
        // If the body is not JSON, listContent stays null; each getJSONArray call below then
        // throws and is caught, and all four lists end up empty.
        JSONObject listContent = null;
        try {
            listContent = new JSONObject(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        regionList = new ArrayList<>();

        try {
            JSONArray regionArray = listContent.getJSONArray("listRegion");
            for (int i = 0; i < regionArray.length(); i++) {
                ApproverRow newReg = parseCategoryItem((JSONObject) regionArray.get(i));
                if (newReg != null) {
                    regionList.add(newReg);
                    // A region whose id equals the record's area id becomes the selection; if
                    // several match, the last one wins.
                    if (enactData != null && enactData.getAreaId().equals(newReg.getId())) {
                        areaId = newReg.getId();
                        tvField.setText(newReg.getName());
                    }
                }
            }
            // Without a match the first region is selected, so areaId stays empty afterwards only
            // when no region was parsed.
            if (regionList.size() > 0 && areaId.length() == 0) {
                areaId = regionList.get(0).getId();
                tvField.setText(regionList.get(0).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        formList = new ArrayList<>();
        try {
            JSONArray formArray = listContent.getJSONArray("listForm");
            for (int i = 0; i < formArray.length(); i++) {
                ApproverRow newReg = parseCategoryItem((JSONObject) formArray.get(i));
                if (newReg != null) {
                    formList.add(newReg);
                    // A form matches when its id equals the record's getSenderName value or its
                    // name equals getTypeName. Unlike regions there is no fallback, so formId may
                    // stay empty.
                    if ((enactData != null && enactData.getSenderName().equals(newReg.getId())) || (enactData != null && enactData.getTypeName().equals(newReg.getName()))) {
                        formId = newReg.getId();
                        tvForm.setText(newReg.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        securityList = new ArrayList<>();
        try {
            JSONArray securityArray = listContent.getJSONArray("listSecurity");
            for (int i = 0; i < securityArray.length(); i++) {
                ApproverRow newReg = parseCategoryItem((JSONObject) securityArray.get(i));
                if (newReg != null) {
                    securityList.add(newReg);
                    // Security and urgency are preset only on a match; otherwise validateInput
                    // asks the user to choose one.
                    if (enactData != null && enactData.getStypeId().equals(newReg.getId())) {
                        securityId = newReg.getId();
                        tvSecret.setText(newReg.getName());
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        urgencyList = new ArrayList<>();
        try {
            JSONArray urgencyArray = listContent.getJSONArray("listUrgency");
            for (int i = 0; i < urgencyArray.length(); i++) {
                ApproverRow newReg = parseCategoryItem((JSONObject) urgencyArray.get(i));
                if (newReg != null) {
                    urgencyList.add(newReg);
                    // Urgency matches either by name against getPriorityName or by id against
                    // getPriorityId.
                    if ((enactData != null && enactData.getPriorityName().equals(newReg.getName())) || (enactData != null && enactData.getPriorityId().equals(newReg.getId()))) {
                        urgencyId = newReg.getId();
                        tvEmergency.setText(newReg.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when parsing failed, so the loading dialog is shown again for the second
        // request.
        loadRegisterNumbers();
    }

    /**
     * Builds the loading dialog only once, and later calls return at once. The back button cannot
     * cancel it; key events go to EnactBackKeyListener and cancellation to
     * EnactDialogCancelListener.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null)
            return;

        View page = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        loadingDialog = new Dialog(EnactActivity.this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadingDialog.setContentView(page);
        ((TextView) page.findViewById(R.id.title_progress)).setText(getResources().getString(R.string.TEXT_LOADING));
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);

        loadingDialog.setOnCancelListener(new EnactDialogCancelListener(this));
        loadingDialog.setOnKeyListener(new EnactBackKeyListener(this));
    }

    /**
     * Dismisses the loading dialog for every reply, then dispatches by request code.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        switch (requestCode) {
            case REQ_LOAD_LISTS:
                parseCategoryLists(response);
                break;
            case REQ_ENACT: {
                // Success needs status 200 and a body that parses as a positive integer. For
                // example, "123" succeeds, while "0" or non-numeric text such as "ok" leaves
                // result at 0 and shows the failure toast.
                if (response.getStatusCode() == 200) {
                    int result = 0;

                    try {
                        result = Integer.parseInt(response.getBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (result > 0) {
                        Toast.makeText(this, getResources().getString(R.string.ban_hanh_thanh_cong), Toast.LENGTH_SHORT).show();
                        // The body is put on the launching intent as docId, together with isEnact
                        // set to true, and returned as RESULT_OK before the activity finishes.
                        Intent intent = getIntent();
                        try {
                            intent.putExtra("docId", response.getBody());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("isEnact", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }

                    Toast.makeText(this, getResources().getString(R.string.ban_hanh_khong_thanh_cong), Toast.LENGTH_SHORT).show();
                } else {
                    if (response.getStatusCode() == 1001) // Register code existed
                    {
                        Toast.makeText(this, getResources().getString(R.string.so_dang_ky_da_ton_tai), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.ban_hanh_khong_thanh_cong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
            case REQ_REGISTER_NUMBER: {
                handleRegisterNumbers(response);
            }
            break;
            case REQ_CHECK_PERMISSION: {
                handlePermissionResponse(response);
            }
            break;
            default:
        }
    }

    /**
     * Reads an array of objects with stypeId and registerNumber and stores each number on the
     * security category with the same id. The number for the currently selected securityId also
     * fills the register field. Missing keys read as "", and only the first category with a
     * matching id is updated.
     */
    void handleRegisterNumbers(ApiResponse response) {
        loadingDialog.dismiss();
        if (response.getStatusCode() == 200) {
            try {
                JSONArray listContent = new JSONArray(response.getBody());

                for (int i = 0; i < listContent.length(); i++) {
                    JSONObject currentSecurity = (JSONObject) listContent.get(i);
                    String secId = currentSecurity.has("stypeId") ? currentSecurity.getString("stypeId") : "";
                    String registerNumber = currentSecurity.has("registerNumber") ? currentSecurity.getString("registerNumber") : "";
                    for (int j = 0; j < securityList.size(); j++) {
                        if (securityList.get(j).getId().equals(secId)) {
                            securityList.get(j).setRegisterNumber(registerNumber);
                            break;
                        }
                    }

                    // If several entries share the selected security id, the last one's number
                    // ends up in the field.
                    if (secId.equals(securityId)) {
                        editNumRegister.setText(registerNumber);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks DocumentAction.checkPermisionReadFile whether the file may be read, using textId and
     * type taken from objSign. getSenderId gives type "1" and getDueDate gives type "2"; when both
     * are non-empty, the second pair overwrites the first. With neither, the request is sent
     * without parameters.
     */
    private void requestFilePermission() {
        if (!VofficeUtils.isNetworkConnected(this)) {
            // When offline, an error dialog with code -1 is shown and no request is made.
            DialogUtils.showError(-1, "",
                    this);
            return;
        }

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(REQ_CHECK_PERMISSION);
        Map<String, Object> params = new HashMap<>();
        if (objSign.getSenderId() != null && objSign.getSenderId().length() > 0) {
            params.put("textId", objSign.getSenderId());
            params.put("type", "1");
        }
        if (objSign.getDueDate() != null && objSign.getDueDate().length() > 0) {
            params.put("textId", objSign.getDueDate());
            params.put("type", "2");
        }

        apiRequest.execute(this, params, "DocumentAction.checkPermisionReadFile", this);
    }

    private void handlePermissionResponse(ApiResponse response) {
        Log.d("CHECK_FILE_PERMISSION", response.getBody());
        // Permission is granted only by status 200 with a body exactly equal to "true"; any other
        // reply shows the no-permission toast.
        if (response.getStatusCode() == 200 && response.getBody().length() > 0
                && response.getBody().equals("true")) {
            try {
                downloadAttachedFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_no_permission_read),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Downloads the record's file whose path is getSubject, naming the file after the last path
     * segment and passing the record's id, title and sign-date values to FileDownloader2.
     */
    private void downloadAttachedFile() {
        if (VofficeUtils.isNetworkConnected(this)) {
            // String.split drops trailing empty strings, so "a/b/c.pdf" yields "c.pdf" and "a/b/"
            // yields "b"; a path without "/" is used whole.
            String[] downLoadLinkSplit = enactData.getSubject().toString().trim().split("/");
            String fileName = downLoadLinkSplit[downLoadLinkSplit.length - 1];
            Map<String, Object> params = new HashMap<>();
            params.put(RequestKeys.TYPE, "0");
            params.put(RequestKeys.REQ_FILE_NAME, fileName);
            params.put(RequestKeys.FILE_PATH, enactData.getSubject());
            params.put(RequestKeys.DOCUMENT_ID, enactData.getTextId());
            FileDownloader2 downloader = new FileDownloader2(this, params,
                    enactData.getSignDate(), false, enactData.getTitle(), 0, null, enactData.getTextId(),
                    enactData.getSubject(), getResources().getString(R.string.log_type_vanban), 0);
            downloader.downloadFile("Files.DownloadContentFile");
        } else {
            // The previous offline toast is cancelled before a new one is shown, so repeated taps
            // do not queue up toasts.
            if (cancelToast != null) {
                cancelToast.cancel();
            }
            cancelToast = Toast.makeText(this, getString(R.string.no_internet),
                    Toast.LENGTH_SHORT);
            cancelToast.show();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing its message through
     * DelayedDialogHelper. The order is title, register number, document number, form, field,
     * security, urgency, the three dates, then sender; failing text fields also receive focus.
     */
    boolean validateInput() {
        if (editTitle.getText().toString().trim().length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_trich_yeu_nd));
            editTitle.requestFocus();
            return false;
        }

        if (editNumRegister.getText().toString().trim().length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_so_dk));
            editNumRegister.requestFocus();
            return false;
        }

        if (editNumOfDoc.getText().toString().trim().length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_so_ky_hieu_vb));
            editNumOfDoc.requestFocus();
            return false;
        }

        if (formId.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_hinh_thuc_vb));
            return false;
        }

        if (areaId.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_linh_vuc));
            return false;
        }

        if (securityId.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_do_mat));
            return false;
        }

        if (urgencyId.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_do_khan));
            return false;
        }

        // Dates must not go backwards: release on or after today, receive on or after release, and
        // deadline on or after receive. Equal dates pass, because only compareTo < 0 fails.
        Date releaseDate = DateUtils.parseFlexibleDate(tvDateEnact.getText().toString());
        Date receiveDate = DateUtils.parseFlexibleDate(tvDateTo.getText().toString());
        Date dueDate = DateUtils.parseFlexibleDate(tvDateEnd.getText().toString());
        // Today is turned into text and parsed back with the same parser as the fields, so it is
        // compared in the same form as the dates on screen.
        String currentDateString = DateUtils.getCurrentDateString();
        Date currentDate = DateUtils.parseFlexibleDate(currentDateString);
        if (releaseDate.compareTo(currentDate) < 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.ngay_ban_hanh_nho_hon_ngay_hien_tai));
            return false;
        }
        if (receiveDate.compareTo(releaseDate) < 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.ngay_den_nho_hon_ngay_ban_hanh));
            return false;
        }
        if (dueDate.compareTo(receiveDate) < 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.han_cuoi_nho_hon_ngay_den));
            return false;
        }

        if (editDepartSend.getText().toString().trim().length() == 0) {
            DelayedDialogHelper.showMessageDelayed(this, getString(R.string.chua_nhap_co_quan_gui));
            editDepartSend.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Formats a date as day/month/year without zero padding. Calendar.MONTH is zero-based, hence
     * the + 1, so the fifth of January becomes "5/1/" followed by the year. The argument must be a
     * Date.
     */
    String formatDate(Object dateObject) {
        Date dateGot = (Date) dateObject;
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(dateGot);
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "/" +
                String.valueOf(c.get(Calendar.MONTH) + 1) + "/" +
                String.valueOf(c.get(Calendar.YEAR));
    }

    /**
     * Produces the same day/month/year text after adding the given number of days, with
     * Calendar.add carrying over into the next month or year.
     */
    String formatDateAfterDays(Date dateGot, int days) {
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(dateGot);
        c.add(Calendar.DAY_OF_YEAR, days);
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "/" +
                String.valueOf(c.get(Calendar.MONTH) + 1) + "/" +
                String.valueOf(c.get(Calendar.YEAR));
    }

    /**
     * Turns an object with id and title keys into an ApproverRow, using "" for a missing key; it
     * returns null only if reading the object throws.
     */
    ApproverRow parseCategoryItem(JSONObject itemObject) {
        ApproverRow parsed = null;
        try {
            String id = itemObject.has("id") ? itemObject.getString("id") : "";
            String title = itemObject.has("title") ? itemObject.getString("title") : "";

            parsed = new ApproverRow();
            parsed.setId(id);
            parsed.setName(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Hides the soft keyboard using the focused view's window token, and does nothing when no view
     * has focus.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
