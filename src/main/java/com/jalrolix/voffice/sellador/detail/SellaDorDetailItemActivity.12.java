package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.PendingItem;
import com.cydanix.picker.AttachFilePopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DepartTreePopup;
import com.cydanix.picker.DepartTreePopup2;
import com.cydanix.picker.SignSelectDialogs;
import com.cydanix.picker.UserPickerDialog;
import com.cydanix.picker.UserPickerDialog2;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.RequestListener;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one document in the signing flow. It shows collapsible sections for document
 * info, attachments, main signers, reviewers, flash signers, enact signers and people to be
 * informed. It also starts the sign, transfer, enact, send and comment actions. Several fields are
 * static, so their values are shared by every instance and outlive a single screen until onDestroy
 * resets them.
 */
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {
    public static int signMode;
    public static ArrayList<PendingItem> pendingItems;
    public static boolean hasCommentFile;
    CountUpPopup loadingDialog;
    Activity activity;
    boolean canDrawOverlays;
    private final int requestCodeFirst;
    private boolean isFileLoaded = false;
    private final int flowIdPlaceholder;
    private boolean isFirstLoad = true;
    private boolean attachExpanded = false;
    String currentSignerId2;
    private String signerName;
    LinearLayout containerLayout;
    private DocumentRecord documentInfo;
    private SignActionReceiver historyAdapter;
    DocumentItem documentInfo2;
    int docIndex;
    private boolean enactminiSelected = false;
    private UserPickerDialog2 flashSignHelper;
    private DocumentRecord adapter;
    private List<EnforcementRecord> signItems;
    private List<EnforcementRecord> approverList;
    private List<EnforcementRecord> flashSignItems;
    LinearLayout signerLayout;
    RelativeLayout assignSignFlashLayout;
    private List<EnforcementRecord> historyList;
    ArrayList<String> reviewerNames;
    ArrayList<String> signerNames;
    private String flowId = "";
    private List<String> selectedNames;
    private List<String> flashSignUsers;
    private List<String> codeList;
    private List<String> flashSignRoles;
    private RelativeLayout mainLayout;
    private TextView assignerNameText;
    private TextView assignerCommentText;
    private TextView assignerNameText2;
    private TextView assignerNameText3;
    private ImageView attachIcon3;
    private ImageView attachIcon4;
    List<RecipientItem> attachmentList2;
    private ExpandableLayout attachmentExpandable2;
    private LinearLayout headerLayout;
    private String docCode;
    String documentTextId = "";
    private String documentId = "0";
    private ImageView arrowIcon;
    private ImageView attachIcon;
    private ImageView attachIcon2;
    LinearLayout docInfoLayout;
    LinearLayout actionBar;
    private ImageView expandIcon;
    private ImageView enactToggle;
    private ImageView nhandebietArrow;
    private ImageView moreIcon;
    LinearLayout attachmentLayout;
    ImageView reviewIcon;
    private ImageView mainSignToggleIcon;
    LinearLayout reviewLayout;
    ImageView signIcon;
    LinearLayout attachListLayout;
    private String commentHtml;
    private String actionMessage;
    private String currentSubTypeId = "";
    String commentText = "";
    String currentFilter = "0";
    private boolean canReject = false;
    private boolean canEdit = false;
    private boolean canDelete = false;
    private Bundle savedState;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is set after super.onBackPressed so it applies to the finishing
        // animation of this screen.
        this.overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in2,
                com.jalrolix.voffice.flc.R.anim.slide_out2);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String phone;
        int widthSpec;
        int heightSpec;
        int finalHeight;
        ValueAnimator anim;
        switch (v.getId()) {
            case com.jalrolix.voffice.flc.R.id.img_chuyen_ky:
                // Transfer is refused while the sender id is a signing id. The user gets a message
                // and no picker opens.
                if (VofficeUtils.isSignId(this, this.documentInfo2.getSenderId())) {
                    this.showMessage(this.getResources().getString(com.jalrolix.voffice.flc.R.string.doc_signning));
                    return;
                }
                // The picker gets a reference to this list, not a copy, so selections made in the
                // picker show up in selectedNames.
                UserPickerDialog2.selectedStaffNames = this.selectedNames;
                this.flashSignHelper = new UserPickerDialog2(this, this, this.flashSignUsers, this.codeList, this.flashSignRoles, this);
                this.flashSignHelper.show(null, null, null);
                return;
            case com.jalrolix.voffice.flc.R.id.ic_back:
                this.onBackPressed();
                return;
            case com.jalrolix.voffice.flc.R.id.img_see_all:
                this.showAllSigners();
                return;
            case com.jalrolix.voffice.flc.R.id.imgEnact:
                if (!VofficeUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, this.getResources().getString(com.jalrolix.voffice.flc.R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent = new Intent(this, EnactActivity.class);
                    Bundle bundle = new Bundle();
                    // Values are repacked into the document record before it is serialized. The
                    // first signer name goes into the sign date slot and the first reviewer name
                    // goes into the subject slot. The current filter goes into urgency, and the
                    // report date of the last sign item goes into document type. Each copy is
                    // skipped when its list is null or empty, so the record keeps its earlier
                    // value.
                    if (this.signerNames != null && this.signerNames.size() > 0)
                        this.documentInfo.setSignDate(this.signerNames.get(0));
                    if (this.reviewerNames != null && this.reviewerNames.size() > 0)
                        this.documentInfo.setSubject(this.reviewerNames.get(0));
                    this.documentInfo.setUrgency(this.currentFilter);
                    if (this.signItems != null && this.signItems.size() > 0)
                        this.documentInfo.setDocumentType(this.signItems.get(this.signItems.size()-1).getReportDate());
                    bundle.putSerializable("data", this.documentInfo);
                    bundle.putSerializable("objSign", this.documentInfo2);
                    intent.putExtras(bundle);
                    // The enact result comes back under request code 66666, so any result handling
                    // must test this exact value.
                    this.startActivityForResult(intent, 66666);
                }
                return;
            case com.jalrolix.voffice.flc.R.id.imgCancelEnact:
                this.showCancelReasonDialog();
                return;
            case com.jalrolix.voffice.flc.R.id.ic_back_popup_flash_sign:
                UserPickerDialog2.showDialog();
                break;
            case com.jalrolix.voffice.flc.R.id.btn_cancel_flashsign:
                UserPickerDialog2.clearSelection();
                UserPickerDialog2.hideDialog();
                break;
            case com.jalrolix.voffice.flc.R.id.btn_request_flashsign:
                // The shared list is cleared first so the picker and this screen both start the
                // next selection from empty, because they hold the same list object.
                this.selectedNames.clear();
                UserPickerDialog2.selectedStaffNames = this.selectedNames;
                SignSelectDialogs.show();
                this.transferToPreSigner();
                return;
            case com.jalrolix.voffice.flc.R.id.img_ky:
                // While the signing flag is set, signing is blocked. The message depends on
                // whether this document's sender id is the one being signed or another document is
                // in progress.
                if (VofficeUtils.isSignIdFlag(this)) {
                    String messageText = VofficeUtils.isSignId(this, documentInfo2.getSenderId()) ? this.getResources().getString(com.jalrolix.voffice.flc.R.string.doc_signning) :
                            this.getResources().getString(com.jalrolix.voffice.flc.R.string.cf_multi_signdoc);
                    showMessage(messageText);
                    return;
                } else {
                    this.syncTextMarks();
                    return;
                }
            case com.jalrolix.voffice.flc.R.id.img_sms_sign_flash:
                phone = adapter.getAssignerMobile();
                VofficeUtils.sendSms(this, phone);
                return;
            case com.jalrolix.voffice.flc.R.id.img_mobile_sign_flash:
                phone = adapter.getAssignerMobile();
                VofficeUtils.callPhone(this, phone);
                return;
            case com.jalrolix.voffice.flc.R.id.img_mail_sign_flash:
                String email = adapter.getAssignerEmail();
                VofficeUtils.sendEmail(this, email, this.documentInfo2.getSubject(), 1);
                return;
            case com.jalrolix.voffice.flc.R.id.doc_img_send:
                intent = new Intent(this, DocumentSendActivity.class);
                intent.putExtra("title", this.documentInfo2.getSubject());
                // The same documentId is sent under both "idDoc" and "idDocText". The text id is
                // passed separately under "idText".
                intent.putExtra("idDoc", this.documentId);
                intent.putExtra("idDocText", this.documentId);
                intent.putExtra("state", this.commentText);
                intent.putExtra("idText", this.documentTextId);
                intent.putExtra("isConfidential", this.currentSubTypeId);
                intent.putExtra("isUserV2", true);
                // The send screen reaches back to this activity through a static field, so it
                // keeps a reference to this instance after starting.
                DocumentSendActivity.activityBridge = this;
                this.startActivity(intent);
                return;
            case com.jalrolix.voffice.flc.R.id.img_comment:
                this.showCommentDialog2();
                return;
            case com.jalrolix.voffice.flc.R.id.sellador_status2:
                String emailAddr = adapter.getEmail();
                VofficeUtils.searchEmployees(this, emailAddr);
                return;
            case com.jalrolix.voffice.flc.R.id.img_mobile:
                phone = adapter.getMobile();
                VofficeUtils.callPhone(this, phone);
                return;
            case com.jalrolix.voffice.flc.R.id.img_sms:
                phone = adapter.getMobile();
                VofficeUtils.sendSms(this, phone);
                return;
            case com.jalrolix.voffice.flc.R.id.img_mail:
                String mail = adapter.getEmail();
                VofficeUtils.sendEmail(this, mail, this.documentInfo2.getSubject(), 1);
                return;
            case com.jalrolix.voffice.flc.R.id.sellador_itemdetail_assignername:
                // An employee search happens only when the assigner email is non-null. Otherwise
                // the tap does nothing.
                if (adapter.getAssignerEmail() != null) {
                    VofficeUtils.searchEmployees(this, adapter.getAssignerEmail());
                }
                return;
            case com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top:
                // canEdit tracks whether the reviewer section is expanded. Each of the following
                // toggle cases follows the same pattern with its own flag.
                if (!canEdit) {
                    // Measure the collapsed section unconstrained to get its full height
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    reviewLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, reviewLayout.getMeasuredHeight());
                    anim.addUpdateListener(new ItemBodyAnimator(this));
                    anim.start();
                    canEdit = true;
                    // The icon switches to minus only when the measured height is positive. An
                    // empty section keeps its plus icon even though the flag still flips to
                    // expanded.
                    if (reviewLayout.getMeasuredHeight() > 0) {
                        moreIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
                    // Collapse starts from the currently laid-out height, not a measured one, so a
                    // section interrupted mid-animation shrinks from where it is.
                    finalHeight = reviewLayout.getHeight();
                    anim = ValueAnimator.ofInt(finalHeight, 0);
                    anim.addUpdateListener(new ItemBodyHeightUpdater(this));
                    anim.start();
                    canEdit = false;
                    if (finalHeight > 0) {
                        moreIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                    }
                    return;
                }
            case com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Nhay_Top:
                // With no flash sign items the header tap is ignored, and neither the flag nor the
                // icon changes.
                if (flashSignItems != null && flashSignItems.size() > 0) {
                    if (!canDelete) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        attachmentLayout.measure(widthSpec, heightSpec);
                        anim = ValueAnimator.ofInt(0, attachmentLayout.getMeasuredHeight());
                        anim.addUpdateListener(new ItemHeightAnimator2(this));
                        anim.start();
                        canDelete = true;
                        // Unlike the other sections, this icon changes without a height check,
                        // because the list was just confirmed to be non-empty.
                        expandIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                        return;
                    } else {
                        finalHeight = attachmentLayout.getHeight();
                        anim = ValueAnimator.ofInt(finalHeight, 0);
                        anim.addUpdateListener(new ItemHeightAnimatorAlt(this));
                        anim.start();
                        canDelete = false;
                        if (finalHeight > 0) {
                            expandIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                        }
                        return;
                    }
                }
                return;
            case com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_ban_hanh_top:
                if (!enactminiSelected) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    containerLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, containerLayout.getMeasuredHeight());
                    anim.addUpdateListener(new ItemPanelHeightAnimator2(this));
                    anim.start();
                    enactminiSelected = true;
                    // Focus is moved to the expanded container, presumably so it scrolls into
                    // view. The main signer section does the same below.
                    containerLayout.requestFocus();
                    if (containerLayout.getMeasuredHeight() > 0) {
                        enactToggle.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
                    finalHeight = containerLayout.getHeight();
                    anim = ValueAnimator.ofInt(finalHeight, 0);
                    anim.addUpdateListener(new ItemPanelHeightAnimatorAlt(this));
                    anim.start();
                    enactminiSelected = false;
                    if (finalHeight > 0) {
                        enactToggle.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                    }
                    return;
                }
            case com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Chinh_Top:
                if (!canReject) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    signerLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, signerLayout.getMeasuredHeight());
                    anim.addUpdateListener(new ItemContentHeightAnimator(this));
                    anim.start();
                    canReject = true;
                    signerLayout.requestFocus();
                    if (signerLayout.getMeasuredHeight() > 0) {
                        mainSignToggleIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
                    finalHeight = signerLayout.getHeight();
                    anim = ValueAnimator.ofInt(finalHeight, 0);
                    anim.addUpdateListener(new ItemHeightAnimator(this));
                    anim.start();
                    canReject = false;
                    if (finalHeight > 0) {
                        mainSignToggleIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                    }
                    return;
                }
            case com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Nhandebiet_Top:
                // With no entries for people to be informed, the tap is ignored. isFileLoaded
                // serves here as this section's expanded flag.
                if (this.approverList != null && this.approverList.size() > 0) {
                    if (!isFileLoaded) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        actionBar.measure(widthSpec, heightSpec);
                        anim = ValueAnimator.ofInt(0, actionBar.getMeasuredHeight());
                        anim.addUpdateListener(new ItemPanelHeightAnimator(this));
                        anim.start();
                        isFileLoaded = true;
                        nhandebietArrow.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                        return;
                    } else {
                        finalHeight = actionBar.getHeight();
                        anim = ValueAnimator.ofInt(finalHeight, 0);
                        anim.addUpdateListener(new PanelHeightAnimator(this));
                        anim.start();
                        isFileLoaded = false;
                        if (finalHeight > 0) {
                            nhandebietArrow.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                        }
                        return;
                    }
                }
                return;
            case com.jalrolix.voffice.flc.R.id.layout_Thong_Tin_Van_Ban_Top:
                // isFirstLoad starts as true, so the document info section counts as expanded on
                // first display and the first tap collapses it.
                if (!isFirstLoad) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    docInfoLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, docInfoLayout.getMeasuredHeight());
                    anim.addUpdateListener(new ItemBodyAnimatorListener(this));
                    anim.start();
                    isFirstLoad = true;
                    if (docInfoLayout.getMeasuredHeight() > 0) {
                        attachIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
                    finalHeight = docInfoLayout.getHeight();
                    anim = ValueAnimator.ofInt(finalHeight, 0);
                    anim.addUpdateListener(new ItemPanelAnimatorListener(this));
                    anim.start();
                    isFirstLoad = false;
                    if (finalHeight > 0) {
                        attachIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                    }
                    return;
                }
            case com.jalrolix.voffice.flc.R.id.layout_file_dinh_kem_top:
                // attachExpanded starts as false, so the first tap on the attachment header
                // expands the list.
                if (!attachExpanded) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    attachListLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, attachListLayout.getMeasuredHeight());
                    anim.addUpdateListener(new SignHeightAnimator(this));
                    anim.start();
                    attachExpanded = true;
                    if (attachListLayout.getMeasuredHeight() > 0) {
                        arrowIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
                    finalHeight = attachListLayout.getHeight();
                    anim = ValueAnimator.ofInt(finalHeight, 0);
                    anim.addUpdateListener(new ItemHeaderAnimatorListener(this));
                    anim.start();
                    attachExpanded = false;
                    if (finalHeight > 0) {
                        arrowIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_cong_black_03));
                    }
                    return;
                }
            default:
                return;
        }
        // Reached only after closing or going back from the flash sign popup
        SignSelectDialogs.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The app locale is reapplied because a configuration change can reset resources to the
        // system locale.
        VofficeUtils.setAppLocale(this);
        if (this.flashSignHelper != null) {
            this.flashSignHelper.updateDialogLayout();
        }
        // The popups are static helpers tied to this activity. Each one is resized here so open
        // dialogs fit the new screen size.
        UserPickerDialog2.resizeDialog(this.activity);
        UserPickerDialog.resizeDialogHalf(this.activity);
        DepartTreePopup.resizeDialog(this.activity);
        DepartTreePopup2.resizeWindow(this.activity);
        AttachFilePopup.resize(this.activity);
        // Only landscape and portrait adjust the detail dialogs. Any other orientation value
        // leaves their layout as it is.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                DocumentDetailDialogs.setDialogLayout(this.activity, false);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                DocumentDetailDialogs.setDialogLayout(this.activity, true);
                break;
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is overridden right after super.onCreate so the slide applies when
        // this screen opens.
        this.overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in,
                com.jalrolix.voffice.flc.R.anim.slide_out);
        this.activity = this;
        VofficeUtils.setAppLocale(this);
        // Overlay permission is queried only on API 23 and above. On older versions
        // canDrawOverlays stays at its default of false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.canDrawOverlays = Settings.canDrawOverlays(this);
        }
        this.setContentView(com.jalrolix.voffice.flc.R.layout.layout_activity_detail_van_ban_ky);
        this.signerName = VofficeUtils.getStringPref(this, "CustomerInfo",
                this.getResources().getString(com.jalrolix.voffice.flc.R.string.supportCustomerInfoDefaut));
        // The launching intent must carry extras with a serialized DocumentItem under "data".
        this.savedState = this.getIntent().getExtras();
        this.documentInfo2 = (DocumentItem) savedState.getSerializable("data");

        if (documentInfo2 != null) {
            // Recipients are cleared on the deserialized copy before it is used anywhere on this
            // screen.
            documentInfo2.setRecipients(null);
            docCode = documentInfo2.getSenderName();
            documentTextId = documentInfo2.getSenderId();
            // The document is visible only when the global sign flag is 1 and signMode is 0. Every
            // other combination hides it.
            if (GlobalInfo.signFlag == 1 && signMode == 0)
                documentInfo2.setVisible(true);
            else documentInfo2.setVisible(false);
        }
        currentSignerId2 = GlobalInfo.currentSignerId;

        docCode = this.documentInfo2.getSenderName();
        documentTextId = this.documentInfo2.getSenderId();
        // The extra is cast to int and unboxed, so the launching intent must always supply "index"
        // as an Integer.
        docIndex = (int) this.getIntent().getExtras().get("index");
        // signMode is static. The visibility check further up in onCreate reads it before this
        // assignment, so that check sees the value left by the previously opened screen, or 0 on
        // the first open. The extra must hold an int, because a missing key fails when the null is
        // unboxed.
        signMode = (int) this.getIntent().getExtras().get("isWithSecretary");
        // Both texts start as the empty-value placeholder string until real content is loaded.
        commentHtml = this.getResources().getString(com.jalrolix.voffice.flc.R.string.text_EmptyValue);
        actionMessage = this.getResources().getString(com.jalrolix.voffice.flc.R.string.text_EmptyValue);
        historyList = new ArrayList<EnforcementRecord>();
        // The loading dialog is shown before views are bound and the sign state is refreshed, so
        // it covers the initial load.
        showLoadingDialog();
        bindViews();
        refreshSignState();
        // The receiver listens for the "broadsact_signdone" action so this screen can react when a
        // sign operation finishes.
        IntentFilter filter = new IntentFilter("broadsact_signdone");
        this.historyAdapter = new SignActionReceiver(this);
        // If registration throws, the error is only printed and the screen keeps running without
        // sign-done updates.
        try {
            this.registerReceiver(historyAdapter, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and then nulled, so this block runs at most once per
        // instance.
        if (this.historyAdapter != null) {
            this.unregisterReceiver(this.historyAdapter);
            this.historyAdapter = null;
        }
        // The shared primary listener is dropped so it does not keep pointing at this destroyed
        // screen.
        if (ListenerHolder.primaryListener != null)
            ListenerHolder.primaryListener = null;
        // The static comment-file flag and pending items are reset so the next detail screen
        // starts without state from this one.
        hasCommentFile = false;
        pendingItems = null;
        super.onDestroy();
    }
}
