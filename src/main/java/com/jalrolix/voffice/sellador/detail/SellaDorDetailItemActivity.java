/*
 * Shows one text that is waiting for a signature and runs the sign, reject, forward, vote, comment
 * and enact actions on it. onCreate reads the DocumentItem extra and binds the views.
 * refreshSignState then chooses which action icons show and calls loadDocumentDetail. That answer
 * fills a DocumentRecord and the signer, reviewer, initial-signer, receive-to-know, attachment,
 * reject and vote sections, and some of these start further receiver and group requests. Every
 * request names this activity as its listener, and onResultReceived or onRequest routes each
 * answer by request code to a handler. Sign and reject handlers report through the "aftersign"
 * broadcast, the ListenerHolder listeners and the saved sign id, then refresh.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.andexert.expandablelayout.library.ExpandableLayout;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.document.detail.RecipientListAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter;
import com.jalrolix.voffice.document.detail.UserSendAdapter2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.UserPickerDialog2;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.StaffRecord;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.SignerInfo;
import com.prilaria.list.StaffInfo;
import com.sellador.ui.NameCodePair;
import com.sellador.ui.SignFilterParams;
import com.sellador.ui.VoteListAdapter;
import com.w.g.net.request.ApiRequest;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.RequestListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.prilaria.list.Attachment;
import com.prilaria.list.DocumentParams;
import com.weltania.model.FileEntry;
import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.utils.GlobalInfo;
import android.content.Intent;
import android.view.ViewGroup;
import com.cydanix.picker.DelayedDialogHelper;
import com.w.g.net.request.ApiResponse;
import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.jalrolix.voffice.common.SignerItemView;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import android.util.Log;
import com.app.core.listener.ListenerHolder;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.SignSelectDialogs;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.utils.Constants;
import android.widget.ListAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.util.DisplayMetrics;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.sellador.ui.ResultParser;
import java.net.HttpURLConnection;
import com.prilaria.list.StaffInfo2;
import com.app.core.net.http.request.ResponseReader;
import android.content.Context;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import java.text.ParseException;
import android.view.Display;
import android.widget.ScrollView;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import com.cydanix.picker.AttachFilePopup;
import com.cydanix.picker.DepartTreePopup;
import com.cydanix.picker.DepartTreePopup2;
import com.cydanix.picker.UserPickerDialog;
import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import android.content.res.Resources;
import org.zalrato.android.LoginActivity;

/**
 * Static fields here are shared with any other code that reads them and outlive one instance;
 * onDestroy resets hasCommentFile and pendingItems, while signMode is overwritten by each
 * onCreate. Instance state falls into three groups: views found in bindViews, lists that adapters
 * wrap and that are refilled in place, and flags that record which collapsible sections are open.
 */
public class SellaDorDetailItemActivity extends Activity implements
        RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

    /**
     * Read in onCreate from the "isWithSecretary" extra. A value of 0 together with
     * GlobalInfo.pendingCount == 1 is review mode: the sign dialog then shows the SMS option and
     * approval labels, sendSignRequest uses request code 28 and adds sendSMS, and refreshSignState
     * applies its narrower icon rules.
     */
    public static int signMode;
    static boolean isReturning;
    /**
     * Staff list that handleStaffRecordResponse fills from the getListStaffReceiveFromDoc answer.
     * It is static so it can be read without this instance, and onDestroy sets it to null.
     */
    public static ArrayList<StaffRecord> pendingItems;
    /**
     * Set to true by parseAttachFromSign when a sign attachment path contains "_en_cm.pdf"; both
     * reject requests then send iscommentFile=1. Nothing in this class sets it back to false
     * except onDestroy, so once set it stays set for every later reject made from this screen.
     */
    public static boolean hasCommentFile;
    /**
     * onResume resets this to false each time the screen comes back to the front.
     */
    public static boolean isSubmitting;
    /**
     * Written only by showReceiveToKnowList. It is true when the text is completed, no enact
     * signer has signed or refused, and the current user still has an own receive-to-know entry
     * with no note; otherwise it is false. Being static, it keeps the value from the last screen
     * that set it.
     */
    public static boolean isRejecting;

    /**
     * Holds the enact signer rows that showEnactList builds; the issueTopLayout click animates its
     * height.
     */
    LinearLayout containerLayout;
    private TextView titleText;
    /**
     * Backing list of documentAdapter. handleStaffResponse clears it and adds the new members, so
     * the adapter created in bindViews keeps pointing at the same list.
     */
    private List<StaffInfo> receiverList;
    private ImageView backIcon;
    private TextView detailTextView;
    private UserSendAdapter userSendAdapter;
    TextView signerCountText;
    private ImageView closeIcon;
    private ProgressBar progressBar;
    /**
     * User ids of the main and enact signers, appended by showSignList and showEnactList. It is
     * passed to every SignerItemView and to the forward picker. refreshSignState and onToggled
     * clear it before each reload, since the renderers only ever append.
     */
    private List<String> documentIds;
    private TextView dueText;
    private ImageView expandIcon;
    /**
     * Assigner comment as HTML. It starts as the text_EmptyValue string, and showSignDetail turns
     * newlines into <br> and compares it with that string to decide on italics.
     */
    private String commentHtml;
    /**
     * Member dialog of a personal group, built by showUserGroupDialog and replaced on every call.
     */
    private Dialog progressDialog;
    ImageView moreIcon;
    /**
     * Assigner name for the flash sign block. It starts as the text_EmptyValue string so that
     * showSignDetail can show it in italics when no name arrived.
     */
    private String actionMessage;
    /**
     * The DocumentItem senderName read in onCreate. showSignDetail compares it with the three
     * flash codes in Constants to show or hide the assigner block.
     */
    private String docCode;
    ImageView signIcon;
    private UserPickerDialog2 flashSignHelper;
    private TextView attachText;
    /**
     * The non-cancelable loading dialog that showLoadingDialog builds once. showPendingDialog
     * shows it and dismissSignDialog dismisses it, so in spite of its name it is the progress
     * indicator used for every request.
     */
    Dialog errorDialog;
    private TextView mainSignLabel;
    Dialog commentDialog;
    private TextView signMarkLabel;
    private ImageView cancelIcon;
    /**
     * Nothing in this class assigns it. When it is non-null, the sign result paths dismiss it,
     * call setKeepOpen(true) and cancel the running sign request.
     */
    CountUpPopup loadingDialog;
    private TextView leaderTitleText;
    /**
     * Adapter over attachmentItems for the list of documents that follow the text; updateDocList
     * refills attachmentItems in place and then notifies it.
     */
    private DocumentListAdapter attachmentAdapter;
    private ImageView addIcon;
    /**
     * Cancelled by onRequest after a failed sign-type answer, and only while loadingDialog is
     * non-null.
     */
    private ApiTask refreshController;
    TextView signerText;
    ArrayList<DocumentDetailInfo> attachmentItems;
    /**
     * Main signer records from the last showSignList call; the enact click copies the name of the
     * last record into the record passed to EnactActivity.
     */
    private List<EnforcementRecord> signItems;
    LinearListView docListView;
    /**
     * Receive-to-know records from showReceiveToKnowList; the section header only toggles while
     * this list has entries.
     */
    private List<EnforcementRecord> approverList;
    private ExpandableLayout assignExpandable;
    private TextView issueTitleView;
    /**
     * File names of every attachment row, main sign files first and then sign attachments. The
     * same index in signerNames, selectedItems, approverNames, reviewerNames, commentItems and
     * selectedPositions describes the same file. More than one entry shows the see-all icon.
     */
    ArrayList<String> signerNames;
    /**
     * Adapter over pendingEntries for the earlier rejections list.
     */
    private RejectDocumentAdapter rejectAdapter;
    ImageView signerArrow;
    private TextView assignerTitleText;
    /**
     * Gets the display name of each file in loadAttachments but the attachment id in
     * bindAttachmentList. The enact click copies its first entry, which is a main sign file's id,
     * into the record subject.
     */
    ArrayList<String> reviewerNames;
    private TextView assignerNameText;
    private TextView commentTitleText;
    /**
     * Storage paths of the attachment rows, index-aligned with signerNames.
     */
    ArrayList<String> approverNames;
    private ActionSheetDialog loadingHelper;
    private TextView reviewerTitleText;
    TextView securityText;
    ArrayList<String> ccNames;
    private List<SignFilterParams> shortcutItems;
    private TextView statusLabel;
    /**
     * The detail record from the last parse. parseDocumentInfo and parseDocumentList both replace
     * it, and showSignDetail, loadAttachments and the enact click read it or write into it.
     */
    DocumentRecord documentInfo;
    TextView signerText2;
    TextView statusText;
    private TextView ccTitleText;
    private TextView enactView;
    Toast toast;
    private String selectedFileName;
    TextView deadlineText;
    List<String> selectedNames;
    /**
     * Position of this text in the calling list, taken from the "index" extra. It is saved with
     * the sign id and passed to each attachment row.
     */
    int docIndex;
    /**
     * The sign dialog that showSignDialog builds. onActivityResult only applies a picked template
     * while this dialog is showing.
     */
    Dialog dialog;
    TextView dateText;
    /**
     * Reviewer ids appended by showReviewList and passed to SignerItemView and the forward picker.
     */
    private List<String> codeList;
    String signerName;
    private String rejectReason;
    TextView emptyText;
    /**
     * Initial signer ids appended by showFlashSignList and passed to SignerItemView and the
     * forward picker.
     */
    private List<String> flashSignRoles;
    private int currentPosition;
    /**
     * Comment text last saved as a template or taken from the template picker.
     */
    String commentResult = "";
    private TextView commenterCountText;
    private TextView groupTitleLabel;
    private TextView reviewerCountText;
    private DocumentRecord selectedDocument;
    private TextView initialSignerCountText;
    ImageView reviewIcon;
    /**
     * Initial signer records; the initial signer section only expands while this list has entries.
     */
    private List<EnforcementRecord> flashSignItems;
    /**
     * Left out of the sections rebuilt here; no method in this class writes it.
     */
    ArrayList<String> selectedCodes;
    private RelativeLayout headerLayout;
    private TextView attachmentCountText;
    private ImageView reviewIcon2;
    /**
     * Reason field of the cancel publication dialog, assigned each time showCancelReasonDialog
     * runs.
     */
    ListenerEditText commentEditText;
    /**
     * Attachment ids as numbers, index-aligned with signerNames; an id that is not a number is
     * stored as 0.
     */
    ArrayList<Integer> selectedPositions;
    private ImageView backIcon2;
    private TextView pageCountText;
    private ImageView reviewIcon3;
    private List<EnforcementRecord> commenterList;
    private ExpandableLayout approveExpandable;
    private ImageView approveIcon;
    private TextView emergencyText;
    private List<EnforcementRecord> reviewerList;
    ImageView approveArrow;
    private ImageView deleteButton;
    private TextView securityCodeText;
    private ApiRequest networkTask;
    private TextView approvalResultText;
    ImageView editIcon;
    RelativeLayout commentLayout;
    private ExpandableLayout voteExpandable;
    /**
     * Backing list of rejectAdapter; updateRejectList clears and refills it in place.
     */
    ArrayList<DocumentRejectItem> pendingEntries;
    private ImageView lockIcon;
    private RelativeLayout contentBox;
    private LinearListView voteListView;
    LinearListView rejectListView;
    private ImageView successIcon;
    ImageView editButton;
    private List<EnforcementRecord> attachmentList;
    /**
     * Backing list of voteAdapter; loadVotes clears and refills it in place.
     */
    List<DocumentRecord> documentList;
    private RejectDocumentAdapter pendingAdapter;
    private Bundle extras;
    private ImageView attachIcon;
    List<Recipient> recipients;
    private VoteListAdapter voteAdapter;
    private ImageView attachIcon2;
    List<CommentGroup> commentGroups;
    ImageView attachmentStateIcon;
    LinearLayout attachmentLayout;
    Activity context;
    private RelativeLayout buttonLayout;
    private RecipientListAdapter recipientListAdapter;
    /**
     * The sign request in flight. Each sign method cancels the previous one and replaces it, and
     * the result handlers cancel it once loadingDialog closes.
     */
    ApiRequest signRequest;
    private ImageView voteArrow;
    private RelativeLayout actionLayout;
    private RecipientCommentAdapter commentGroupAdapter;
    ApiRequest voteRequest;
    private TextView flashTitle;
    private RelativeLayout attachLayout;
    private ExpandableLayout commentExpandable;
    private RelativeLayout signLayout;
    private RelativeLayout editLayout;
    private ExpandableLayout ftExpandable;
    private TextView cancelTitleText;
    private ImageView expandableIcon;
    private RelativeLayout statusLayout;
    private ExpandableLayout issueExpandable;
    private String signatureId;
    ImageView infoArrow;
    private RelativeLayout topBarLayout;
    ImageView issueArrow;
    private RelativeLayout contentContainer;
    ImageView ftArrow;
    ImageView refreshIcon;
    private RecipientAdapter recipientAdapter;
    LinearLayout signerLayout;
    private ListView groupListView;
    String commentInput;
    private ListView groupUserListView;
    private LinearListView approverListView;
    LinearLayout docInfoLayout;
    LinearLayout commentSignLayout;
    LinearLayout actionButtons;
    ImageButton actionButton;
    private List<SignerInfo> signerInfoList;
    ImageButton btnTextMarkSync;
    private UserSendAdapter2 signerAdapter;
    /**
     * Whether the text information section is open. It starts as true, so the first tap on its
     * header collapses it.
     */
    private boolean isFirstLoad = true;
    /**
     * Whether the main signer section is open, in spite of the name. showSignList sets it to false
     * when it collapses that section.
     */
    private boolean canReject = false;
    /**
     * Whether the reviewer section is open; showReviewList resets it to false.
     */
    private boolean canEdit = false;
    /**
     * Whether the initial signer section is open; showFlashSignList resets it to false.
     */
    private boolean canDelete = false;
    /**
     * True from onToggled until the detail answer is handled. While it is set, showSignList,
     * showEnactList and showReviewList keep the current section height instead of collapsing to 0.
     */
    private boolean isRefreshing = false;
    private boolean hideActions = false;
    /**
     * The server's isTextMarkSyncCheck value. When it is true, the sign dialog opens with the text
     * mark option checked and canEnact set.
     */
    private boolean isLocal = false;
    /**
     * Set to "1" or "0" by refreshSignState from the text status and role, passed to every
     * attachment row, and copied into the record urgency before EnactActivity opens.
     */
    String currentFilter = "0";
    /**
     * Whether the receive-to-know section is open.
     */
    private boolean isFileLoaded = false;
    /**
     * True while a department staff request runs; handleReceiverResponse sets it back to false.
     */
    boolean isLoadingStaff = false;
    /**
     * signDocument and sendSignRequest send "1" as sendSMS while this is true and "0" otherwise.
     * It starts as true.
     */
    boolean canSign = true;
    /**
     * True while the sign icon is offered. refreshSignState sets it, successful signs clear it,
     * and bindAttachmentList passes it to each row's download switch.
     */
    boolean canSign2 = false;
    /**
     * stypeId from parseDocumentList, sent to DocumentSendActivity as "isConfidential". With the
     * value "2" the send icon needs currentSignId "4".
     */
    private String currentSubTypeId = "";
    boolean isReturned = false;
    /**
     * Once set, parseSigners and parseVoteSigners store "0" instead of isReplaceSigner. The
     * successful sign handlers set it.
     */
    private boolean isFromNotification = false;
    /**
     * Vote choice that requestSignText sends as voteResult. showCommentDialog resets it to "1"
     * before the option listeners run.
     */
    String confirmFlag = "";
    /**
     * Id of the text. It starts as the DocumentItem senderId and is replaced by the parsed textId.
     * The text mark, comment, cancel publication and aftersign paths all use it.
     */
    String documentTextId = "";
    /**
     * Id of the linked document, "0" until a parse sets it. Any other non-empty value switches
     * attachmentMode to 4 and makes the receiver and group sections load.
     */
    private String documentId = "0";
    /**
     * Compared with "3" and "4" by parseDocumentList to choose the send, enact and cancel enact
     * icons.
     */
    String currentSignId = "";
    /**
     * True between onStart or onResume and onStop. Result dialogs and the loading dialog only
     * appear while it is true, so without overlay permission a result that arrives in the
     * background is not shown.
     */
    static boolean isActive = false;
    boolean isSending = false;
    boolean canEnact = false;
    boolean isForwarding = false;
    /**
     * Count of finished loads. When it equals attachmentMode the loading dialog closes. Successes
     * in onRequest and every answer in the three receiver and group handlers increase it.
     */
    private int pageOffset = 0;
    /**
     * Number of loads to wait for: 1 at start, or 4 once a non-zero documentId has been parsed.
     */
    private int attachmentMode = 1;
    private boolean attachExpanded = false;
    /**
     * The request code onActivityResult checks for an answer from the comment template picker.
     */
    private final int requestSignCode = 1112;
    /**
     * The request code used to open EnactActivity and checked in onActivityResult.
     */
    private final int requestLargeCode = 66666;
    final int defaultRequest = 1;
    String commentValue = "";
    private final int pageLimit = 2;
    String currentSignerId2 = "";
    private final int maxLength = 20;
    private final int rejectRequestCode = 22;
    private final int requestPrintCode = 23;
    private final int cancelRequestCode = 24;
    private final int requestCodeFirst = 25;
    private final int requestForwardCode = 26;
    private final int flowId = 27;
    private final int requestRecallCode = 28;
    private List<NameCodePair> voteList = new ArrayList<>();
    boolean isVoting = false;
    String signType = "3";
    String searchKeyword = "";
    /**
     * Holds the isVoteKey value of the last follow document parsed, or 0 when that key is absent.
     */
    private int retryCount = 0;
    int selectedIndex = 0;
    private final int requestOpenCode = 34;
    private final int requestCloseCode = 35;
    private final int requestUpdateCode = 36;
    private boolean enactCollapsed = false;
    /**
     * Taken from the filterOnly argument of onToggled. showSignDetail hides the sign and forward
     * icons while it is set, and the signer parsers store "0" for isReplaceSigner.
     */
    private boolean hideSignIcons = false;
    boolean isFirstResume = true;
    private final int requestShareCode = 11111;
    private final int maxLines = 16;
    private String noteText = "";
    boolean isOtpSign = false;
    private ImageView attachIcon3;
    ImageView attachIcon4;
    /**
     * Intent extras read in onCreate.
     */
    private Bundle savedState;
    LinearLayout reviewLayout;
    /**
     * The list item passed in as "data". Its senderId is the text id sent with every sign request,
     * its senderName is the signer role code, and its content is the text status that
     * refreshSignState reads.
     */
    DocumentItem documentInfo2;
    Activity activity;
    private List<EnforcementRecord> historyList;
    private ImageView nhandebietArrow;
    LinearLayout actionBar;
    private TextView enactTitle;
    private RecipientCommentAdapter attachAdapter;
    List<Recipient> documentItems;
    private ImageView enactToggle;
    private ImageView mainSignToggleIcon;
    /**
     * Id of the first initial signer rendered, filled only while it is still empty.
     * transferToPreSigner sends it as lstSignDraff.
     */
    private String firstFlashSignId = "";
    private TextView assignerCommentView;
    ImageView attachIcon5;
    /**
     * True once an enact signer has the signed or refused status. While it is set, the add comment
     * icon stays hidden for completed texts.
     */
    boolean canEdit2;
    /**
     * The server's isMark value. When it is true, the sign dialog hides the text mark toggle and
     * shows the caption for an already marked text.
     */
    private boolean isMarked;
    private String extraInfo;
    /**
     * Receiver for "broadsact_signdone", registered in onCreate and set to null in onDestroy. The
     * sign handlers broadcast signdone only while it is non-null.
     */
    private SignActionReceiver historyAdapter;
    /**
     * Storage values of the attachment rows, index-aligned with signerNames.
     */
    ArrayList<String> selectedItems;
    private DocumentRecord documentRecord;
    String signMobileTitle;
    /**
     * Passed to getSignErrorMessage by handleSignResponse and handleRejectResult.
     */
    private String errorSource;
    /**
     * Timestamp taken when a sign or detail request starts. The VIP log in onResultReceived
     * records it as the start time.
     */
    String currentSignerId;
    private TextView detailView;
    private RelativeLayout topLayout;
    private ApiRequest requestTask;
    private RelativeLayout bodyLayout;
    private ExpandableLayout attachmentExpandable;
    private ExpandableLayout signerExpandable;
    private ExpandableLayout reviewExpandable;
    /**
     * Copied into GlobalInfo.savedPassword, with the current time, after a successful sign when
     * password saving is on.
     */
    private String password;
    private RelativeLayout issueTopLayout;
    LinearLayout infoLayout;
    boolean isProcessing = false;
    private boolean isLoaded = false;
    private String frominfor = "";
    /**
     * Set in onCreate on API 23 and above. When it is true, results appear through
     * AlertWindowPopup instead of a dialog inside the activity.
     */
    boolean canDrawOverlays;
    private TextView attachTitle;
    private LinearLayout attachContainer;
    private ImageView arrowIcon;
    LinearLayout attachListLayout;
    /**
     * Attachment ids as text, index-aligned with signerNames.
     */
    ArrayList<String> commentItems;
    private TextView assignerCommentText;
    private TextView docInfoTitle;
    RelativeLayout assignSignFlashLayout;
    private TextView cancelText;
    private TextView cancelView;
    private TextView detailTitleText;
    private TextView cancelReasonText;
    private ImageView backIcon3;
    private UserSendAdapter2 documentDetail;
    private ExpandableLayout attachmentExpandable3;
    private ImageView menuIcon;
    private DocumentRecord adapter;
    /**
     * Sent as rejectType by sendRejectRequest; it starts as a single space.
     */
    String rejectType = " ";
    /**
     * The item's senderName, set by refreshSignState, which signByCA and requestSignText send as
     * signatureType.
     */
    String signRole;
    /**
     * The state parsed by parseDocumentInfo. "3" and "4" show and load the receiver sections, "27"
     * shows the cancel reason and hides them, and the same value chooses the send, enact and
     * cancel enact icons.
     */
    String commentText = "";
    /**
     * Comment field of whichever sign or vote dialog was built last. Every sign and reject method
     * reads it, so one of those dialogs must have been shown first.
     */
    EditText commentInput2;
    private ExpandableLayout attachmentExpandable2;
    /**
     * Name of the last main sign file that parseAttachments read.
     */
    String lastFileName;
    ImageView ivSignWithOtp;
    private ApiTask apiTask;
    ImageView closeIcon2;
    List<RecipientItem> attachmentList2;
    List<CommentGroup> attachmentItems2;
    private ExpandableLayout commentExpandable2;
    /**
     * securityCode from parseDocumentInfo; the value "2" narrows the send icon to state "4".
     */
    private String securityCode = "";
    private UserSendAdapter documentAdapter;
    private UserPickerDialog2 userPickerDialog;
    private TextView ccText;
    LinearListView attachmentListView;
    private TextView fileSignText;
    private RecipientAdapter fileAdapter;
    private RelativeLayout attachmentTopLayout;
    private RecipientListAdapter departmentAdapter;
    private LinearListView pendingList;
    ImageButton sendButton;
    private List<StaffInfo2> receiverItems;
    String currentState = " ";
    String documentUrl;
    private String documentListExtra;
    private TextView subtitleText;
    ArrayList<String> signerIds;
    private TextView countText;
    private String signTextValue = "";
    private int approvalMode;
    private ImageView attachIcon6;
    boolean isCancelled = false;
    boolean isForwarded = false;
    private boolean canApproveBeforeDeadline = false;
    private boolean canProcess = false;
    RelativeLayout contentLayout;
    private List<String> itemNames;
    private ImageView enactIcon;
    private ImageView expandAttachIcon;
    private ImageView expandReviewIcon;
    ImageView completeIcon;
    ImageView deleteIcon;
    private ExpandableLayout attachExpandLayout;
    private ExpandableLayout reviewExpandLayout;
    private Bundle savedInstanceState;
    ListenerEditText mCommentEditText;
    LinearLayout assignLayout;
    LinearLayout processLayout;
    TextView commentHintView;
    private TextView tv_sendmesseage;
    ImageButton imbt_checkSendSMSReviewDoc;
    TextView tvAccep;
    TextView tvNotAccep;
    TextView tvOther;
    TextView tvNocomment;
    /**
     * Whether the enact signer section is open.
     */
    private boolean enactminiSelected = false;
    private RelativeLayout mainLayout;
    private TextView assignerNameText2;
    private TextView assignerNameText3;
    private TextView contentText;
    ArrayList<String> userClientList;
    ArrayList<String> selectedIds;

    /**
     * Requests the receiving staff of a document with request code 15811189, which
     * handleRecipientItemsResponse answers. Only containerId and entityId are read, together with
     * currentSignerId2 that onCreate took from GlobalInfo; trackId and query do not affect the
     * call.
     */
    private void loadReceivers(String containerId, String entityId, String trackId, String query) {

        showPendingDialog();
        ApiRequest requestManager = new ApiRequest();
        requestManager.setRequestCode(15811189);
        Map<String, Object> params = null;
        DocumentApi api = new DocumentApi();
        // If buildAllRecordsParams throws, the trace is printed and the request still goes out
        // with null params.
        try {
            params = api.buildAllRecordsParams(containerId, entityId, currentSignerId2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestManager.execute(this, params, "DocumentAction.getListReceiver", this);
    }

    /*
    Get voting list
     */
    private void loadVotingList(String id) {
        // Asks textAction.getVotingList for the votes of text id with request code 1770004.
        // handleVoteListResponse hides the vote section on a non-200 answer and otherwise passes
        // the body on to loadVotes. isListFile "0" and type "15" are fixed values.
        showPendingDialog();
        ApiRequest req = new ApiRequest();
        req.setRequestCode(1770004);
        Map<String, Object> params = new HashMap<>();
        params.put("textId", id);
        params.put("isListFile", "0");
        params.put("type", "15");
        req.execute(this, params, "textAction.getVotingList", this);
    }

    /**
     * First step of signing, run from the sign icon. It asks textMarkSyncAction.getTextMarkSync
     * (code 34) for the mark state of documentTextId, and handleMarkResponse then opens the sign
     * or vote dialog. Without a connection it posts ReviewRunnableAlt 200 ms later and sends
     * nothing.
     */
    private void syncTextMarks() {
        if (!VofficeUtils.isNetworkConnected(SellaDorDetailItemActivity.this)) {
            // Offline: try again shortly
            new Handler().postDelayed(new ReviewRunnableAlt(this), 200L);
            return;
        }
        showPendingDialog();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(34);
        Map<String, Object> params = new HashMap<>();
        params.put("textId", documentTextId);
        request.execute(this, params, "textMarkSyncAction.getTextMarkSync", this);
    }

    /**
     * Hides the soft keyboard only when some view has focus, because the window token comes from
     * that view.
     */
    final void hideKeyboard() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(SellaDorDetailItemActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Parses the voting list body, a JSON array, into documentList, which voteAdapter wraps. The
     * list is cleared and refilled rather than replaced so the adapter keeps reading the same
     * list. An empty array hides the vote section. A body that is not an array is logged and
     * leaves the list empty without changing visibility.
     */
    private void loadVotes(String recordId) {
        if (documentList == null) {
            documentList = new ArrayList<>();
        }

        documentList.clear();

        try {
            JSONArray votesArray = new JSONArray(recordId);


            if (votesArray.length() == 0) {
                voteExpandable.setVisibility(View.GONE);
            } else {
                voteExpandable.setVisibility(View.VISIBLE);
                //Add item vao mang
                documentList.addAll(parseVotes(votesArray));
                if (documentList != null && documentList.size() > 0) {
                    // The header carries the count, so three votes show the header_vote text
                    // followed by "(3)".
                    enactView.setText(getResources().getString(R.string.header_vote) + "(" + documentList.size() + ")");
                } else {
                    enactView.setText(getResources().getString(R.string.header_vote) + "(0)");
                }
                voteAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parse data to list for vote
     */
    private List<DocumentRecord> parseVotes(JSONArray votesArray) throws JSONException {

        // Builds one DocumentRecord per vote entry. For most keys a literal "null" string becomes
        // "" and a missing key leaves the record's default. Several setters receive a field other
        // than the one their name suggests: officePublishedId goes to deadline, cancelUserName to
        // deliveryMethod, cancelDate to pageCount, sendDate to registrationCode and typeId to
        // senderName.
        List<DocumentRecord> result = new ArrayList<>();


        if (votesArray.length() > 0) {
            for (int i = 0; i < votesArray.length(); i++) {

                JSONObject itemObj = votesArray.getJSONObject(i);

                DocumentRecord _adapter1 = new DocumentRecord();

                if (itemObj == null) {
                    return null;
                }

                DocumentRecord adapter = new DocumentRecord();

                // A "state" key holding the string "null" is stored as an empty state.
                if (itemObj.has("state")) {
                    String _state = itemObj.getString("state");

                    if (_state.equals("null")) {
                        adapter.setState("");
                    } else {
                        adapter.setState(itemObj.getString("state"));
                    }
                }


                if (itemObj.has("briefId")) {
                    // briefId is copied as it is, so the string "null" is kept.
                    String briefId = itemObj.getString("briefId");

                    adapter.setStampNumber(briefId);
                }


                if (itemObj.has("textId")) {

                    String textId = itemObj.getString("textId");
                    if (textId.equals("null")) {
                        adapter.setTextId("");
                    } else {
                        adapter.setTextId(itemObj.getString("textId"));
                    }
                }



                if (itemObj.has("officePublishedName")) {

                    String depart = itemObj.getString("officePublishedName");
                    if (depart.equals("null")) {
                        adapter.setOfficePublishedName("");
                    } else {
                        adapter.setOfficePublishedName(itemObj.getString("officePublishedName"));
                    }
                }


                if (itemObj.has("officePublishedId")) {

                    String depart = itemObj.getString("officePublishedId");
                    if (depart.equals("null")) {
                        adapter.setDeadline("");
                    } else {
                        adapter.setDeadline(itemObj.getString("officePublishedId"));
                    }
                }


                if (itemObj.has("publishName")) {

                    String treeNames = itemObj.getString("publishName");
                    if (treeNames.equals("null")) {
                        adapter.setFolderName("");
                    } else {
                        adapter.setFolderName(itemObj.getString("publishName"));
                    }
                }


                //Set delivery method
                if (itemObj.has("cancelUserName") && !itemObj.getString("cancelUserName").equals("null")) {
                    adapter.setDeliveryMethod(itemObj.getString("cancelUserName"));
                } else {
                    adapter.setDeliveryMethod("");
                }
                //Set page count
                if (itemObj.has("cancelDate") && !itemObj.getString("cancelDate").equals("null")) {
                    adapter.setPageCount(itemObj.getString("cancelDate"));
                } else {
                    adapter.setPageCount("");
                }
                // promulgatingDepart, when present, overwrites the officePublishedName read above,
                // even with the string "null".
                if (itemObj.has("promulgatingDepart")) {
                    adapter.setOfficePublishedName(itemObj.getString("promulgatingDepart"));
                }

                //Set area id
                if (itemObj.has("areaId")) {
                    String val = itemObj.getString("areaId");
                    if (val.equals("null")) {
                        adapter.setAreaId("");
                    } else {
                        adapter.setAreaId(itemObj.getString("areaId"));
                    }
                }
                //Set id of the department that sent the sign request
                if (itemObj.has("departSentSignId")) {
                    String val = itemObj.getString("departSentSignId");

                    if (val.equals("null")) {
                        adapter.setOfficeSenderId("");
                    } else {
                        adapter.setOfficeSenderId(itemObj.getString("departSentSignId"));
                    }
                }
                //Set office sender
                if (itemObj.has("officeSender")) {
                    String val = itemObj.getString("officeSender");

                    if (val.equals("null")) {
                        adapter.setOfficeSender("");
                    } else {
                        adapter.setOfficeSender(itemObj.getString("officeSender"));
                    }
                }


                //Set office sender alt
                if (adapter.getOfficeSender().equals("") && itemObj.has("departSentSign")) {
                    // When officeSender was missing, "null" or empty, the departSentSign value is
                    // used instead.
                    adapter.setOfficeSender(itemObj.getString("departSentSign"));
                }


                //Set title
                if (itemObj.has("title")) {
                    String val = itemObj.getString("title");

                    if (val.equals("null")) {
                        adapter.setTitle("");
                    } else {
                        adapter.setTitle(itemObj.getString("title"));
                    }
                }

                //Set receiver place
                if (itemObj.has("recieverPlace")) {
                    String val = itemObj.getString("recieverPlace");

                    if (val.equals("null")) {
                        adapter.setRecieverPlace("");
                    } else {
                        adapter.setRecieverPlace(itemObj.getString("recieverPlace"));
                    }
                }


                //Set description
                if (itemObj.has("content")) {
                    String val = itemObj.getString("content");

                    if (val.equals("null")) {
                        adapter.setDescription("");
                    } else {
                        adapter.setDescription(itemObj.getString("content"));
                    }
                }

                if (itemObj.has("urgencyName")) {
                    String val = itemObj.getString("urgencyName");

                    if (val.equals("null")) {
                        adapter.setPriorityName("");
                    } else {
                        adapter.setPriorityName(itemObj.getString("urgencyName"));
                    }
                }


                if (itemObj.has("urgencyCode")) {
                    String val = itemObj.getString("urgencyCode");

                    if (val.equals("null")) {
                        adapter.setPriorityId("");
                    } else {
                        adapter.setPriorityId(itemObj.getString("urgencyCode"));
                    }
                }

                //CreateDate
                if (itemObj.has("createDate")) {
                    String val = itemObj.getString("createDate");

                    if (val.equals("null")) {
                        adapter.setCreateDate("");
                    } else {
                        adapter.setCreateDate(itemObj.getString("createDate"));
                    }
                }

                //Send date
                if (itemObj.has("sendDate")) {
                    String val = itemObj.getString("sendDate");

                    if (val.equals("null")) {
                        adapter.setRegistrationCode("");
                    } else {
                        adapter.setRegistrationCode(itemObj.getString("sendDate"));
                    }
                }


                //publish date
                if (itemObj.has("publishDate")) {
                    String val = itemObj.getString("publishDate");

                    if (val.equals("null")) {
                        adapter.setPublishDate("");
                    } else {
                        adapter.setPublishDate(itemObj.getString("publishDate"));
                    }
                }

                if (itemObj.has("loginName")) {
                    String val = itemObj.getString("loginName");

                    if (val.equals("null")) {
                        adapter.setLoginName("");
                    } else {
                        adapter.setLoginName(itemObj.getString("loginName"));
                    }
                }

                //SignLevel
                if (itemObj.has("signLevel")) {
                    String val = itemObj.getString("signLevel");

                    if (val.equals("null")) {
                        adapter.setSignLevel("");
                    } else {
                        adapter.setSignLevel(itemObj.getString("signLevel"));
                    }

                }


                if (itemObj.has("creatorId")) {
                    String val = itemObj.getString("creatorId");

                    if (val.equals("null")) {
                        adapter.setCreatorId("");
                    } else {
                        adapter.setCreatorId(itemObj.getString("creatorId"));
                    }
                }


                if (itemObj.has("code")) {
                    String val = itemObj.getString("code");

                    if (val.equals("null")) {
                        adapter.setCode("");
                    } else {
                        adapter.setCode(itemObj.getString("code"));
                    }
                }

                if (itemObj.has("typeName")) {
                    String val = itemObj.getString("typeName");

                    if (val.equals("null")) {
                        adapter.setTypeName("");
                    } else {
                        adapter.setTypeName(itemObj.getString("typeName"));
                    }
                }


                if (itemObj.has("securityName")) {
                    String val = itemObj.getString("securityName");

                    if (val.equals("null")) {
                        adapter.setSTypeName("");
                    } else {
                        adapter.setSTypeName(itemObj.getString("securityName"));
                    }
                }

                if (itemObj.has("securityCode")) {
                    String val = itemObj.getString("securityCode");

                    if (val.equals("null")) {
                        adapter.setStypeId("");
                    } else {
                        adapter.setStypeId(itemObj.getString("securityCode"));
                    }
                }

                if (itemObj.has("creator")) {
                    String val = itemObj.getString("creator");

                    if (val.equals("null")) {
                        adapter.setCreatorName("");
                    } else {
                        adapter.setCreatorName(itemObj.getString("creator"));
                    }
                }

                if (itemObj.has("areaId")) {
                    String val = itemObj.getString("areaId");

                    if (val.equals("null")) {
                        adapter.setAreaId("");
                    } else {
                        adapter.setAreaId(itemObj.getString("areaId"));
                    }
                }


                if (itemObj.has("areaString")) {
                    String val = itemObj.getString("areaString");

                    if (val.equals("null")) {
                        adapter.setAreaName("");
                    } else {
                        adapter.setAreaName(itemObj.getString("areaString"));
                    }
                }

                if (itemObj.has("typeId")) {
                    String val = itemObj.getString("typeId");

                    if (val.equals("null")) {
                        adapter.setSenderName("");
                    } else {
                        adapter.setSenderName(itemObj.getString("typeId"));
                    }
                }


                if (itemObj.has("registerNumber")) {
                    String val = itemObj.getString("registerNumber");

                    if (val.equals("null")) {
                        adapter.setRegisterNumber("");
                    } else {
                        adapter.setRegisterNumber(itemObj.getString("registerNumber"));
                    }
                }

                if (itemObj.has("documentId")) {
                    String val = itemObj.getString("documentId");

                    if (val.equals("null")) {
                        adapter.setDocumentId("");
                    } else {
                        adapter.setDocumentId(itemObj.getString("documentId"));
                        // Each vote that has a documentId starts loadStaffFromDoc, which is passed
                        // the documentId field of this activity.
                        this.loadStaffFromDoc(documentId);
                    }
                }


                if (itemObj.has("assignerComment")) {
                    String val = itemObj.getString("assignerComment");

                    if (val.equals("null")) {
                        adapter.setAssignerComment("");
                    } else {
                        adapter.setAssignerComment(itemObj.getString("assignerComment"));
                    }
                }

                if (itemObj.has("assignerName")) {
                    String val = itemObj.getString("assignerName");

                    if (val.equals("null")) {
                        adapter.setAssignerName("");
                    } else {
                        adapter.setAssignerName(itemObj.getString("assignerName"));
                    }
                }


                if (itemObj.has("email")) {
                    String val = itemObj.getString("email");

                    if (val.equals("null")) {
                        adapter.setEmail("");
                    } else {
                        adapter.setEmail(itemObj.getString("email"));
                    }
                }


                if (itemObj.has("phoneNumber")) {
                    String val = itemObj.getString("phoneNumber");

                    if (val.equals("null")) {
                        adapter.setMobile("");
                    } else {
                        adapter.setMobile(itemObj.getString("phoneNumber"));
                    }
                }


                if (itemObj.has("assignerEmail")) {
                    String val = itemObj.getString("assignerEmail");

                    if (val.equals("null")) {
                        adapter.setAssignerEmail("");
                    } else {
                        adapter.setAssignerEmail(itemObj.getString("assignerEmail"));
                    }
                }


                if (itemObj.has("assignerMobile")) {
                    String val = itemObj.getString("assignerMobile");

                    if (val.equals("null")) {
                        adapter.setAssignerMobile("");
                    } else {
                        adapter.setAssignerMobile(itemObj.getString("assignerMobile"));
                    }
                }

                //cập nhật lý do thu hồi
                if (itemObj.has("cancelReason")) {
                    // cancelReason is kept in referenceNumber, which is where showSignDetail reads
                    // the cancel reason.
                    String val = itemObj.getString("cancelReason");

                    if (val.equals("null")) {
                        adapter.setReferenceNumber("");
                    } else {
                        adapter.setReferenceNumber(itemObj.getString("cancelReason"));
                    }
                }

                //cập nhật số tiền
                if (itemObj.has("moneyTranfer")) {
                    // The amount is formatted as US currency and the dollar sign is removed. For
                    // example "1234567.5" becomes "$1,234,567.50" and then "1,234,567.50". A value
                    // that does not parse is logged and formatted as 0, which gives "0.00".
                    String val = itemObj.getString("moneyTranfer");

                    if (val.equals("null")) {
                        adapter.setArchiveNumber("");
                    } else {
                        String moneyString = itemObj.getString("moneyTranfer");
                        NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.US);
                        double dInput = 0d;

                        try {
                            dInput = Double.parseDouble(moneyString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String formatted = defaultFormat.format(dInput);
                        adapter.setArchiveNumber(formatted.replace("$", ""));
                    }
                }

                //cập nhật đơn vị tiền
                if (itemObj.has("unitMoneyText")) {
                    // unitMoneyText goes to archiveCode; showSignDetail shows it as the unit next
                    // to the amount.
                    String val = itemObj.getString("unitMoneyText");

                    if (val.equals("null")) {
                        adapter.setArchiveCode("");
                    } else {
                        adapter.setArchiveCode(itemObj.getString("unitMoneyText"));
                    }
                }


                if (itemObj.has("listSubmitter")) {
                    // Submitters go through parseVoteSigners, which keeps every entry and does not
                    // split off the last one as parseSigners does.
                    adapter.setRecipients(parseVoteSigners(itemObj, "listSubmitter"));
                }


                if (itemObj.has("fileMainSign")) {
                    adapter.setDraftAttachments(parseAttachments(itemObj));
                }


                if (itemObj.has("fileAttachFromSign")) {
                    // Parsing fileAttachFromSign also sets the static hasCommentFile when a
                    // comment PDF is among the files.
                    adapter.setSignAttachments(parseAttachFromSign(itemObj));
                }
                result.add(adapter);
            }


        }

        return result;

    }


	
	/**
	 * Reads the fileAttachFromSign array into Attachment objects. getJSONArray throws
	 * JSONException when the key is missing, which ends the whole vote parse in the caller.
	 * fileAttachmentId fills both thumbnail and displayName, attachment fills checksum, lFileSize
	 * fills size and storage fills hash; lFilePage sets downloadUrl only when it is present.
	 */
	private List<Attachment> parseAttachFromSign(JSONObject responseObject) throws JSONException {
		List<Attachment> fileAttachmentList = new ArrayList<Attachment>();
		org.json.JSONArray attachmentArray = responseObject.getJSONArray("fileAttachFromSign");
		if (attachmentArray != null && attachmentArray.length() > 0) {
			for (int i=0; i<attachmentArray.length(); i++) {
				JSONObject attachmentObject = attachmentArray.getJSONObject(i);
				Attachment fileAttachment = new Attachment();
				if (attachmentObject.has("fileName") && (!attachmentObject.getString("fileName").equals("null"))) {
					fileAttachment.setFileName(attachmentObject.getString("fileName"));
				} else {
					fileAttachment.setFileName("");
				}
				
				if (attachmentObject.has("filePath") && (!attachmentObject.getString("filePath").equals("null"))) {
					fileAttachment.setPath(attachmentObject.getString("filePath"));
				} else {
					fileAttachment.setPath("");
				}//file danh sach Path
				// A path that contains "_en_cm.pdf" marks a comment file. The flag is static and
				// stays set for later reject requests.
				if (fileAttachment.getPath().length() > 0) {
					if (fileAttachment.getPath().contains("_en_cm.pdf")) {
						hasCommentFile = true;       
					}
				}
				
				if (attachmentObject.has("fileAttachmentId") && (!attachmentObject.getString("fileAttachmentId").equals("null"))) {
					fileAttachment.setThumbnail(attachmentObject.getString("fileAttachmentId"));
				} else {
					fileAttachment.setThumbnail("");
				}
				
				if (attachmentObject.has("attachment") && (!attachmentObject.getString("attachment").equals("null"))) {
					fileAttachment.setChecksum(attachmentObject.getString("attachment"));
				} else {
					fileAttachment.setChecksum("");
				}
				
				if (attachmentObject.has("fileAttachmentId") && (!attachmentObject.getString("fileAttachmentId").equals("null"))) {
					fileAttachment.setDisplayName(attachmentObject.getString("fileAttachmentId"));
				} else {
					fileAttachment.setDisplayName("");
				}
				
				if (attachmentObject.has("lFilePage")) {
					fileAttachment.setDownloadUrl(attachmentObject.getString("lFilePage"));
				}
				
				if (attachmentObject.has("lFileSize")) {
					fileAttachment.setSize(attachmentObject.getString("lFileSize"));
				} else {
					fileAttachment.setSize("");
				}
				
				if (attachmentObject.has("storage")) {
					fileAttachment.setHash(attachmentObject.getString("storage"));
				} else {
					fileAttachment.setHash("");
				}
				
				fileAttachmentList.add(fileAttachment);
			}
		}
		return fileAttachmentList;
	}


	/**
	 * Turns one signer array of the detail answer into EnforcementRecord objects. Keys go into
	 * setters named for other things: departmentName to createdBy, signerCode to unitCode,
	 * chiefName or signer to reportDate (the name shown), chiefId or signerId to endDate (the user
	 * id), stateUserSign to enforcementUnit, signDate to category, textComment to latitude, email
	 * to timeStamp and mobile to totalCount. A null object or a missing key gives an empty list.
	 */
	private List<EnforcementRecord> parseSigners(JSONObject responseObject , String listName) throws JSONException {
		
		List<EnforcementRecord> recordList = new ArrayList<EnforcementRecord>();
		if(responseObject == null) {
			return recordList;
		}
		
		
		if (responseObject.has(listName)) {
			JSONArray array = responseObject
					.getJSONArray(listName);
			
			
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				EnforcementRecord record = new EnforcementRecord();
				if (object
						.has("departmentName")
						&& (!object
								.getString(
										"departmentName")
								.equals("null"))) {
					record.setCreatedBy(object.getString("departmentName"));
				} else {
					record.setCreatedBy("");
				}
				if (object.has("signerCode")
						&& (!object.getString(
								"signerCode").equals(
								"null"))) {
					record.setUnitCode(object
							.getString("signerCode"));
				} else {
					record.setUnitCode("");
				}
				if (object.has("senderNameVO2")
						&& (!object.getString(
								"senderNameVO2").equals(
								"null"))) {
					record.setTargetName(object
							.getString("senderNameVO2"));
				} else {
					record.setTargetName("");
				}
				if (object.has("chiefName")
						&& (!object
								.getString(
										"chiefName")
								.equals("null"))) {
					record.setReportDate(object
							.getString("chiefName"));
				} else {
					record.setReportDate("");
				}
				// signer is the fallback name when chiefName is missing, "null" or empty, and it
				// is copied even when it is the string "null".
				if(record.getReportDate().equals("") && object.has("signer")) {
					 record.setReportDate(object.getString("signer"));
				}
				
				if (object.has("stateUserSign")
						&& (!object
								.getString(
										"stateUserSign")
								.equals("null"))) {
					record.setEnforcementUnit(object
							.getString("stateUserSign"));
					
					// Maps the sign state code to a status string: "0", "3" and "5" are unsigned,
					// "1" is a secretary refusal, "2" refused, "4" and "43" signed, "42" initial
					// signed and "41" reviewed. Any other code leaves the status at the record's
					// default. showEnactList compares these same strings, so the mapping and that
					// check must use the same resources.
					if(record.getEnforcementUnit().equals("0")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("1")) {
						record.setStatus(getResources().getString(R.string.sign_status_secretary_refuse));
					}
					
					if(record.getEnforcementUnit().equals("2")) {
						record.setStatus(getResources().getString(R.string.sign_status_refused));
					}
					
					if(record.getEnforcementUnit().equals("3")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("4")) {
						record.setStatus(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("5")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("43")) {
						record.setStatus(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("42")) {
						record.setStatus(getResources().getString(R.string.sign_status_initial_signed));
					}
					
					if(record.getEnforcementUnit().equals("41")) {
						record.setStatus(getResources().getString(R.string.sign_status_reviewed));
					}

				} else {
					record.setEnforcementUnit("");
				}
				
				
				if (object
						.has("signDate")
						&& (!object
								.getString(
										"signDate")
								.equals("null"))) {
					record.setCategory(object
							.getString("signDate"));
				} else {
					record.setCategory("");
				}
				
				if (object
						.has("textProcessId")
						&& (!object
								.getString("textProcessId")
								.equals("null"))) {
					record.setLongitude(object.getString("textProcessId"));
				} else {
					record.setLongitude("");
				}
				
				if (object.has("chiefId")
						&& (!object
								.getString("chiefId")
								.equals("null"))) {
					record.setEndDate(object.getString("chiefId"));
				} else {
					record.setEndDate("");
				}
				// signerId is the fallback user id when chiefId is missing, "null" or empty.
				if(record.getEndDate().equals("")&&object.has("signerId")) {
					record.setEndDate(object.getString("signerId"));
				}
				
				// isReplaceSigner is copied only in review mode (pendingCount 1 and signMode 0)
				// when neither isFromNotification nor hideSignIcons is set; in every other case
				// "0" is stored. An absent key in review mode leaves the default.
				if((GlobalInfo.pendingCount != 1) || ((GlobalInfo.pendingCount == 1) && (signMode != 0)) || isFromNotification || hideSignIcons) {
					record.setStatusCount("" + 0);
					}else{
						if(object.has("isReplaceSigner"))
						record.setStatusCount(object
							.getString("isReplaceSigner"));
					}
				
				if (object.has("textComment")
						&& (!object
								.getString(
										"textComment")
								.equals("null"))) {
					record.setLatitude(object
							.getString("textComment"));
				} else {
					record.setLatitude("");
				}
				
				// note goes to targetId without a "null" check. showReceiveToKnowList treats an
				// empty targetId as an entry that is still pending.
				if (object.has("note")) {
					record.setTargetId(object
							.getString("note"));
				} 
				
				if (object.has("senderIdVO2")
						&& (!object.getString(
								"senderIdVO2").equals(
								"null"))) {
					// senderIdVO2 goes to priority and receivedId to description below, both ""
					// when missing or "null".
					record.setPriority(object.getString("senderIdVO2"));
				} else {
					record.setPriority("");
				}
				
				
				
				if (object.has("receivedId")
						&& (!object.getString(
								"receivedId")
								.equals("null"))) {
					record.setDescription(object.getString("receivedId"));
				} else {
					record.setDescription("");
				}
				
				
				if (object.has("assignerComment")
						&& (!object
								.getString("assignerComment")
								.equals("null"))) {
					// The signer's assigner comment is kept in startDate.
					record.setStartDate(object.getString("assignerComment"));
						
				} else {
					record.setStartDate("");
				}
				
			

				if (object.has("phoneNumber")
						&& (!object.getString(
								"phoneNumber")
								.equals("null"))) {
					record.setTitle(object.getString("phoneNumber"));
				} else {
					record.setTitle("");
				}

				if (!(object.has("email"))
						|| ((object.has("email")) && object
								.getString("email").equals("null"))) {
					record.setTimeStamp("");
				} else {
					record.setTimeStamp(object.getString("email"));

				}
				if (!(object.has("mobile"))
						|| ((object
								.has("mobile")) && object
								.getString(
										"mobile")
								.equals("null"))) {
					record.setTotalCount("");
				} else {
					record.setTotalCount(object
							.getString("mobile"));

				}	
				// lstFilesCommentSign is read as a string and parsed again as an array. A failure
				// is logged and only drops the comment files of this signer that were not yet
				// added.
				if(object.has("lstFilesCommentSign")) {
					try {
						JSONArray AttachmentArray = new JSONArray(object.getString("lstFilesCommentSign"));
					for (int j=0; j<AttachmentArray.length(); j++) {
						JSONObject attachmentObject = (JSONObject) AttachmentArray.get(j);
						FileEntry entry = new FileEntry();
						if(attachmentObject.has("filesCommentSignId")) {
							entry.setName(attachmentObject.getString("filesCommentSignId"));
						}
						
						if(attachmentObject.has("path")) {
							entry.setAttachmentId(attachmentObject.getString("path"));
						}
						
						if(attachmentObject.has("name")) {
							entry.setPath(attachmentObject.getString("name"));
						}
						
				
						
						if(attachmentObject.has("storage")) {
							entry.setFileType(attachmentObject.getString("storage"));
						}
						
						record.getFileEntries().add(entry);
					}}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
				// haveImageSign lands in sourceName. A value other than empty or "0" means the
				// signer already has a sign image, which the visibility rule below checks.
				if (object.has("haveImageSign")) {
					record.setSourceName(object
							.getString("haveImageSign"));
					
				} else {
					record.setSourceName("");
				}
				
			
				// strCardNumner is kept in reference; the list renderers use it as the label when
				// a record has no type name.
				if (object.has("strCardNumner")) {
					record.setReference(object
							.getString("strCardNumner"));
					
				} else {
					record.setReference("");
				}
				
				// Marks documentInfo2 visible when the record's id ends with the current user's id
				// and the record has no sign image. Outside review mode this checks submitters and
				// initial signers; in review mode it checks only reviewers. For example,
				// vof2UserId "12" with endDate "12" and haveImageSign "0" sets it.
				if(GlobalInfo.pendingCount != 1 || ((GlobalInfo.pendingCount == 1) && (signMode != 0))){
					if ((VofficeUtils.equalsIgnoreCase(listName, "listSubmitter")) || (VofficeUtils.equalsIgnoreCase(listName, "listInnitialSigner"))){
						if (record.getEndDate().endsWith(GlobalInfo.vof2UserId)){
							if(record.getSourceName().length() > 0 && !record.getSourceName().equals("0")){ }else {
								documentInfo2.setVisible(true);
							}
						}
					}
				}
				else if((VofficeUtils.equalsIgnoreCase(listName, "listReviewer")) && (record.getEndDate().endsWith(GlobalInfo.vof2UserId))){
					if(record.getSourceName().length() > 0 && !record.getSourceName().equals("0")){ }else {
						documentInfo2.setVisible(true);
					}
				}
				
			
				// The last submitter is split off into attachmentList and shown by showEnactList
				// instead of being returned. Three submitters therefore give two main signer rows
				// and one enact row.
				if (VofficeUtils.equalsIgnoreCase(listName, "listSubmitter") && i == array.length() -1) {
					if (attachmentList == null) {
						attachmentList = new ArrayList<EnforcementRecord>();
					} else {
						attachmentList.clear();
					}
					attachmentList.add(record);
					showEnactList(attachmentList);
				} else {
					recordList.add(record);
				}
			}
		}	
		
		return recordList;
		
		
	}

	
	
	/**
	 * Reads fileAttachFromDoc, the documents that follow this text, each with its own list of
	 * files. isNull is true both for a missing key and for a JSON null, so either case gives an
	 * empty list.
	 */
	private List<DocumentDetailInfo> parseDocumentDetails(JSONObject responseObject)
			throws JSONException {
		List<DocumentDetailInfo> infoList = new ArrayList<DocumentDetailInfo>();
		if(responseObject == null) {
			return infoList;
		}
		
		if (!responseObject.isNull("fileAttachFromDoc")) {
			String legalSiteUrl = "";
			org.json.JSONArray documentArray = responseObject.getJSONArray("fileAttachFromDoc");
			if (documentArray == null || documentArray.length() == 0) {
				return infoList;
			}
			if (documentArray != null && documentArray.length() != 0) {
				for (int i = 0; i < documentArray.length(); i++) {
					DocumentDetailInfo info = new DocumentDetailInfo();
					JSONObject jsonObj = documentArray.getJSONObject(i);

					if (jsonObj.has(DocumentParams.codeKey)) {
						info.setDocumentNumber(jsonObj
								.getString(DocumentParams.codeKey));
					} else {
						info.setDocumentNumber("");
					}
					if (jsonObj.has(DocumentParams.documentIdKey)) {
						info.setSummary(jsonObj
								.getString(DocumentParams.documentIdKey));
						// The documentId of each entry is kept so that every one of its files gets
						// it as attachmentUrl.
						legalSiteUrl = jsonObj.getString(DocumentParams.documentIdKey);
					} else {
						info.setSummary("");
						legalSiteUrl = "";
					}
					
					if (jsonObj.has(DocumentParams.isVoteKey)) {
						// retryCount is overwritten for each entry, so only the last entry's
						// isVoteKey value remains. getInt throws when that value is not numeric.
						retryCount = jsonObj.getInt(DocumentParams.isVoteKey);
					} else {
						retryCount = 0;
					}

					if (jsonObj.has(DocumentParams.promulgateDateKey)) {
						info.setIssueDate(jsonObj
								.getString(DocumentParams.promulgateDateKey));
					} else {
						info.setIssueDate("");
					}

					// The setters hold other fields again: receiveDate goes to signer, sendDocType
					// to department, signer to deadline, title to priority and type to urgency.
					if (jsonObj.has("receiveDate")) {
						info.setSigner(jsonObj
								.getString("receiveDate"));
					} else {
						info.setSigner("");
					}
					
					if (jsonObj.has("sendDocType")) {
						info.setDepartment(jsonObj.getString("sendDocType"));
					} else {
						info.setDepartment("");
					}
					
					if (jsonObj.has("signer")) {
						info.setDeadline(jsonObj
								.getString("signer"));
					} else {
						info.setDeadline("");
					}
					
					if (jsonObj.has("title")) {
						info.setPriority(jsonObj.getString("title"));
					} else {
						info.setPriority("");
					}
					
					if (jsonObj.has("type")) {
						info.setUrgency(jsonObj
								.getString("type"));
					} else {
						info.setUrgency("");
					}
					
					ArrayList<com.jalrolix.voffice.document.detail.DocumentInfo> list = new ArrayList<com.jalrolix.voffice.document.detail.DocumentInfo>();

					// Each nested fileAttach entry becomes a DocumentInfo with name as sender, the
					// attachment id as documentId and the attachment key as subject. An entry
					// without fileAttach gets no attachment list at all.
					if (jsonObj.has("fileAttach")) {
						JSONArray fileAttachArray = new JSONArray();
						fileAttachArray = jsonObj
								.getJSONArray("fileAttach");
						if (fileAttachArray != null) {
							for (int k = 0; k < fileAttachArray.length(); k++) {
								com.jalrolix.voffice.document.detail.DocumentInfo docInfo = new com.jalrolix.voffice.document.detail.DocumentInfo();
								JSONObject fileObj = fileAttachArray
										.getJSONObject(k);
								if (fileObj.has(DocumentParams.nameKey)) {
									docInfo.setSender((fileObj
											.getString(DocumentParams.nameKey)));
								} else {
									docInfo.setSender("");
								}
								if (fileObj
										.has(DocumentParams.fileAttachmentIdKey)) {
									docInfo.setDocumentId((fileObj
											.getString(DocumentParams.fileAttachmentIdKey)));
								} else {
									docInfo.setDocumentId("");
								}
								if (fileObj.has(DocumentParams.attachmentKey)) {
									docInfo.setSubject((fileObj
											.getString(DocumentParams.attachmentKey)));
								} else {
									docInfo.setSubject("");
								}
								docInfo.setAttachmentUrl(legalSiteUrl);
								if (fileObj.has("storage")) {
									docInfo.setReceiver(fileObj
											.getString("storage"));
								} else {
									docInfo.setReceiver("");
								}
								list.add(docInfo);
							}
						}
						info.setAttachments(list);
					}
					infoList.add(info);
				}
			}
		}
		return infoList;
	}

	
	/**
	 * Same signer mapping as parseSigners but for vote submitters. It has no senderNameVO2 step
	 * and no split of the last entry, and it adds four vote fields: status to unitId, note to
	 * targetId, voteResult to outcome and isPresident to remarks.
	 */
	private List<EnforcementRecord> parseVoteSigners(JSONObject responseObject, String listName)
			throws JSONException {
		List<EnforcementRecord> recordList = new ArrayList<EnforcementRecord>();
		if(responseObject == null) {
			return recordList;
		}
		

		if (responseObject.has(listName)) {
			JSONArray array = responseObject.getJSONArray(listName);
			for (int i=0; i<array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				EnforcementRecord record = new EnforcementRecord();
				if (object.has("departmentName") && (!object.getString("departmentName").equals("null"))) {
					record.setCreatedBy(object.getString("departmentName"));
				} else {
					record.setCreatedBy("");
				}
				if (object.has("signerCode") && (!object.getString("signerCode").equals("null"))) {
					record.setUnitCode(object.getString("signerCode"));
				} else {
					record.setUnitCode("");
				}
				
				
				if (object.has("chiefName")
						&& (!object
								.getString(
										"chiefName")
								.equals("null"))) {
					record.setReportDate(object
							.getString("chiefName"));
				} else {
					record.setReportDate("");
				}
				if(record.getReportDate().equals("") && object.has("signer")) {
					 record.setReportDate(object.getString("signer"));
				}
				
				if (object.has("stateUserSign")
						&& (!object
								.getString(
										"stateUserSign")
								.equals("null"))) {
					record.setEnforcementUnit(object
							.getString("stateUserSign"));
					
					if(record.getEnforcementUnit().equals("0")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("1")) {
						record.setStatus(getResources().getString(R.string.sign_status_secretary_refuse));
					}
					
					if(record.getEnforcementUnit().equals("2")) {
						record.setStatus(getResources().getString(R.string.sign_status_refused));
					}
					
					if(record.getEnforcementUnit().equals("3")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("4")) {
						record.setStatus(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("5")) {
						record.setStatus(getResources().getString(R.string.sign_status_unsigned));
					}
					
					if(record.getEnforcementUnit().equals("43")) {
						record.setStatus(getResources().getString(R.string.sign_status_signed));
					}
					
					if(record.getEnforcementUnit().equals("42")) {
						record.setStatus(getResources().getString(R.string.sign_status_initial_signed));
					}
					
					if(record.getEnforcementUnit().equals("41")) {
						record.setStatus(getResources().getString(R.string.sign_status_reviewed));
					}

				} else {
					record.setEnforcementUnit("");
				}
				
				
				if (object
						.has("signDate")
						&& (!object
								.getString(
										"signDate")
								.equals("null"))) {
					record.setCategory(object
							.getString("signDate"));
				} else {
					record.setCategory("");
				}
				
				if (object
						.has("textProcessId")
						&& (!object
								.getString("textProcessId")
								.equals("null"))) {
					record.setLongitude(object.getString("textProcessId"));
				} else {
					record.setLongitude("");
				}
				
				if (object.has("chiefId")
						&& (!object
								.getString("chiefId")
								.equals("null"))) {
					record.setEndDate(object.getString("chiefId"));
				} else {
					record.setEndDate("");
				}
				if(record.getEndDate().equals("")&&object.has("signerId")) {
					record.setEndDate(object.getString("signerId"));
				}
				
				if((GlobalInfo.pendingCount != 1) || ((GlobalInfo.pendingCount == 1) && (signMode != 0)) || isFromNotification || hideSignIcons) {
					record.setStatusCount("" + 0);
					}else{
						if(object.has("isReplaceSigner"))
						record.setStatusCount(object
							.getString("isReplaceSigner"));
					}
				
				if (object.has("textComment")
						&& (!object
								.getString(
										"textComment")
								.equals("null"))) {
					record.setLatitude(object
							.getString("textComment"));
				} else {
					record.setLatitude("");
				}
				
				// note, when present, replaces the textComment value just stored in latitude, and
				// it is also copied into targetId further down.
				if (object.has("note")) {
					record.setLatitude(object
							.getString("note"));
				} 
				
				if (object.has("senderIdVO2")
						&& (!object.getString(
								"senderIdVO2").equals(
								"null"))) {
					record.setPriority(object.getString("senderIdVO2"));
				} else {
					record.setPriority("");
				}
				
				
				
				if (object.has("receivedId")
						&& (!object.getString(
								"receivedId")
								.equals("null"))) {
					record.setDescription(object.getString("receivedId"));
				} else {
					record.setDescription("");
				}
				
				
				if (object.has("assignerComment")
						&& (!object
								.getString("assignerComment")
								.equals("null"))) {
					record.setStartDate(object.getString("assignerComment"));
						
				} else {
					record.setStartDate("");
				}
				
			

				if (object.has("phoneNumber")
						&& (!object.getString(
								"phoneNumber")
								.equals("null"))) {
					record.setTitle(object.getString("phoneNumber"));
				} else {
					record.setTitle("");
				}

				if (!(object.has("email"))
						|| ((object.has("email")) && object
								.getString("email").equals("null"))) {
					record.setTimeStamp("");
				} else {
					record.setTimeStamp(object.getString("email"));

				}
				if (!(object.has("mobile"))
						|| ((object
								.has("mobile")) && object
								.getString(
										"mobile")
								.equals("null"))) {
					record.setTotalCount("");
				} else {
					record.setTotalCount(object
							.getString("mobile"));

				}
				
				if (object.has("status")) {
						record.setUnitId(object.getString("status"));
				}
				
				if (object.has("note")) {
					record.setTargetId(object.getString("note"));
				}
				
				if (object.has("voteResult")) {
					record.setOutcome(object.getString("voteResult"));
			}
				
				if (object.has("isPresident")) {
					record.setRemarks(object.getString("isPresident"));
			}
				  
				if(object.has("lstFilesCommentSign")) {
					try {
						JSONArray AttachmentArray = new JSONArray(object.getString("lstFilesCommentSign"));
					for (int j=0; j<AttachmentArray.length(); j++) {
						JSONObject attachmentObject = (JSONObject) AttachmentArray.get(j);
						FileEntry entry = new FileEntry();
						if(attachmentObject.has("filesCommentSignId")) {
							entry.setName(attachmentObject.getString("filesCommentSignId"));
						}
						
						if(attachmentObject.has("path")) {
							entry.setAttachmentId(attachmentObject.getString("path"));
						}
						
						if(attachmentObject.has("name")) {
							entry.setPath(attachmentObject.getString("name"));
						}
						
				
						
						if(attachmentObject.has("storage")) {
							entry.setFileType(attachmentObject.getString("storage"));
						}
						
						record.getFileEntries().add(entry);
					}}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
		
			

					recordList.add(record);
				
			}
		}	
		
		return recordList;
	}

	
	
	/**
	 * Adds a text mark sync for documentTextId through textMarkSyncAction.addTextMarkSync with
	 * request code 35.
	 */
	final void requestTextMarkSync() {
		ApiRequest api = new ApiRequest();
		api.setRequestCode(35);
		Map<String, Object> hashmap = new HashMap<String, Object>();

		hashmap.put("textId", documentTextId);

		api.execute(this, hashmap, "textMarkSyncAction.addTextMarkSync", this);

	}




    /**
     * Reads lstTextRejectBefor, the earlier rejections of this text, into DocumentRejectItem rows:
     * textId as docCode, rejectSignDate as date, userReject as docStatus, noteReject as content
     * and title as user. A missing or null array gives an empty list.
     */
    private List<DocumentRejectItem> parseRejectTexts(JSONObject jSONObject) throws JSONException {
        List<DocumentRejectItem> list = new ArrayList<>();
        if (jSONObject == null) {
            return list;
        }
        if (jSONObject.isNull("lstTextRejectBefor")) {
            return list;
        }
        JSONArray jSONArray = jSONObject.getJSONArray("lstTextRejectBefor");
        if (jSONArray == null || jSONArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            DocumentRejectItem documentText = new DocumentRejectItem();
            JSONObject rejectObject = jSONArray.getJSONObject(i);
            if (rejectObject.has("textId")) {
                documentText.setDocCode(rejectObject.getString("textId"));
            } else {
                documentText.setDocCode("");
            }
            if (rejectObject.has("rejectSignDate")) {
                documentText.setDate(rejectObject.getString("rejectSignDate"));
            } else {
                documentText.setDate("");
            }
            if (rejectObject.has("userReject")) {
                documentText.setDocStatus(rejectObject.getString("userReject"));
            } else {
                documentText.setDocStatus("");
            }
            if (rejectObject.has("noteReject")) {
                documentText.setContent(rejectObject.getString("noteReject"));
            } else {
                documentText.setContent("");
            }
            if (rejectObject.has("title")) {
                documentText.setUser(rejectObject.getString("title"));
            } else {
                documentText.setUser("");
            }
            list.add(documentText);
        }
        return list;
    }




    /**
     * Rebuilds the receive-to-know section from scratch. It sets the header count, empties
     * actionBar, collapses it to height 0 with the plus icon and adds one read-only SignerItemView
     * per record. It then decides the add comment icon and the static isRejecting flag.
     */
    private void showReceiveToKnowList(List<EnforcementRecord> list) {
        this.emptyText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_list_receivetoknow) + " (" + list.size() + ")");
        this.approverList = list;
        this.actionBar.removeAllViews();
        this.actionBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = this.actionBar.getLayoutParams();
        layoutParams.height = 0;
        this.actionBar.setLayoutParams(layoutParams);
        this.nhandebietArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        if (this.approverList != null & this.approverList.size() > 0) {


            boolean noOwnPendingEntry = true;
            for (int i = 0; i < this.approverList.size(); i++) {

                // An entry counts as the user's own pending one when its id equals vof2UserId
                // exactly and its note is empty.
                if (this.approverList.get(i).getEndDate().equals(GlobalInfo.vof2UserId) && this.approverList.get(i).getTargetId().length() == 0) {
                    noOwnPendingEntry = false;
                }

                EnforcementRecord record = this.approverList.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setReadOnly(true);
                signerItemView.setLabel(documentInfo2.getSenderName());

                String displayName = record.getTypeName();
                // Without a type name, the label is the start of the email up to the first @, dot
                // or underscore; "abc.def@host" gives "abc".
                if (displayName.length() == 0) {
                    // fall back to the part of the address before the first separator
                    displayName = record.getTimeStamp().split("[@._]")[0];
                }

                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setRefreshListener(this);
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());

                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, displayName);
                this.actionBar.addView(buildItemView);

            }
            // The add comment icon shows only for a completed text, while no enact signer has
            // signed or refused, for a user who still has an own entry. In every other case a
            // completed text hides all action icons.
            if (this.documentInfo2.isCompleted() && !this.canEdit2 && !noOwnPendingEntry) {
                addIcon.setVisibility(View.VISIBLE);
                isRejecting = true;
            } else {
                if (this.documentInfo2.isCompleted()) {
                    hideAllIcons();
                }
                addIcon.setVisibility(View.GONE);
                isRejecting = false;
            }
        }
        else { //is null
            this.nhandebietArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }


    /**
     * Renders the main signers into signerLayout, collapsed to height 0 unless a refresh is
     * running, and records each signer id in documentIds for the pickers. canReject tracks whether
     * this section is open and is set to false to match the collapsed state.
     */
    private void showSignList(List<EnforcementRecord> list) {
        this.signItems = list;
        this.mainSignLabel.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_list_sign) + " (" + list.size() + ")");
        // An empty list only resets the icon, so rows from the previous load stay in place.
        if (!EmptyCheck.isNullOrEmptyList(list)) {
            this.signerLayout.removeAllViews();
            this.signerLayout.setVisibility(View.VISIBLE);
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.signerLayout.getLayoutParams();
                layoutParams.height = 0;
                this.signerLayout.setLayoutParams(layoutParams);
            }
            this.mainSignToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            this.canReject = false;
            for (int i = 0; i < list.size(); i++) {

                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                // A signer without a type name uses its strCardNumner value, which is written back
                // into the record.
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.signerLayout.addView(buildItemView);
                // Ids are appended, so documentIds must be cleared before each reload, which
                // refreshSignState and onToggled do.
                this.documentIds.add(record.getEndDate());

            }
        } else {
            this.mainSignToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }




    /**
     * Handles the updateDatabaseComment answer (1770008). The body "false" reports failure. Any
     * other body counts as success: the screen reloads and a bare "aftersign" broadcast with no
     * extras is sent.
     */
    private void onSignResult(String result) {
        if (result.equals("false")) {
            DelayedDialogHelper.showMessageDelayed(this.activity, getResources().getString(R.string.comment_false));
        } else {
            DelayedDialogHelper.showMessageDelayed(this.activity, getResources().getString(R.string.comment_success));
            refreshSignState();
            sendBroadcast(new Intent("aftersign"));
        }
    }


    /**
     * Renders the enact signer, which is the last submitter that parseSigners split off, into
     * containerLayout. A null list becomes an empty attachmentList so the header still shows
     * "(0)". A row whose status equals the signed or refused string sets canEdit2, which
     * showReceiveToKnowList reads afterwards.
     */
    private void showEnactList(List<EnforcementRecord> list) {
        if (list == null) {
            this.attachmentList = new ArrayList<>();
        } else {
            this.attachmentList = list;
        }
        this.enactTitle.setText(getResources().getString(R.string.documetSign_itemdetail_title_list_user_enact) + " (" + this.attachmentList.size() + ")");
        if (list != null && list.size() > 0) {
            this.containerLayout.removeAllViews();
            this.containerLayout.setVisibility(View.VISIBLE);
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.containerLayout.getLayoutParams();
                layoutParams.height = 0;
                this.containerLayout.setLayoutParams(layoutParams);
            }
            this.enactToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            this.enactCollapsed = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStatus().equals(this.activity.getResources().getString(R.string.sign_status_refused)) || list.get(i).getStatus().equals(this.activity.getResources().getString(R.string.sign_status_signed))) {
                    this.canEdit2 = true;
                }
                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.containerLayout.addView(buildItemView);
                this.documentIds.add(record.getEndDate());

            }
        } else {
            this.enactToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }


    /**
     * Handles the SyncFavouriteList answer (code 16). Only a 200 answer does anything. Each
     * element is sorted by functionType and persisted, the change keys are reset, staff is
     * reloaded and "broadCastReloadFV" is broadcast.
     */
    private void handleFavoriteResponse(ApiResponse apiResponse) {

        if (apiResponse.getStatusCode() == 200) {
            try {
                ArrayList<UserProfile> favouriteUsers = new ArrayList<>();
                ArrayList<ContactInfo> favouriteDeparts = new ArrayList<>();
                List<DocumentInfo> favouriteGroups = new ArrayList<>();
                JSONArray jSONArray = new JSONArray(apiResponse.getBody());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                    if (jSONObject.has("functionType")) {
                        // Entries of type "3" are sender filters merged into
                        // GlobalInfo.filterList, skipping ids already present. A negative count
                        // marks the filter unselected, and the count also picks a palette color.
                        if (jSONObject.getString("functionType").equals("3")) {
                            FillterDocItem fillUserProfile = new FillterDocItem();
                            if (jSONObject.has("employeeFullName")) {
                                fillUserProfile.setName(jSONObject.getString("employeeFullName"));
                            }
                            if (jSONObject.has("employeeId")) {
                                fillUserProfile.setId(jSONObject.getInt("employeeId"));
                            }
                            if (jSONObject.has("count")) {
                                if (jSONObject.getInt("count") < 0) {
                                    fillUserProfile.setSelected(false);
                                } else {
                                    fillUserProfile.setSelected(true);
                                }
                                fillUserProfile.setPages(VofficeUtils.getPaletteColor(jSONObject.getInt("count")));
                            }
                            boolean isNew = true;

                            for (int j = 0; j < GlobalInfo.filterList.size(); j++) {
                                if (GlobalInfo.filterList.get(j).getId() == fillUserProfile.getId()) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                GlobalInfo.filterList.add(fillUserProfile);
                            }
                        }
                        // In entries of type "1", orgId with employeeId is a favourite user,
                        // deduplicated by employee id ignoring case, and orgId alone is a
                        // favourite department. cvGroupId marks a favourite group and is checked
                        // independently of orgId.
                        if (jSONObject.getString("functionType").equals("1")) {
                            if (jSONObject.has("orgId")) {
                                if (jSONObject.has("employeeId")) {
                                    UserProfile userProfile = new UserProfile();
                                    userProfile.setSubtitle(jSONObject.getString("employeeId"));
                                    if (jSONObject.has("employeeCode")) {
                                        userProfile.setUrl(jSONObject.getString("employeeCode"));
                                    }
                                    if (jSONObject.has("employeeFullName")) {
                                        userProfile.setFullName(jSONObject.getString("employeeFullName"));
                                    }
                                    if (jSONObject.has("employeeMobilePhone")) {
                                        userProfile.setNote(jSONObject.getString("employeeMobilePhone"));
                                    }
                                    if (jSONObject.has("employeeEmail")) {
                                        userProfile.setPhone(jSONObject.getString("employeeEmail"));
                                    }
                                    if (jSONObject.has("employeePositionName")) {
                                        userProfile.setAddress(jSONObject.getString("employeePositionName"));
                                    }
                                    userProfile.setCode(jSONObject.getString("orgId"));
                                    if (jSONObject.has("orgPathName")) {
                                        userProfile.setName(jSONObject.getString("orgPathName"));
                                    }
                                    if (jSONObject.has("count")) {
                                        userProfile.setCount(jSONObject.getInt("count"));
                                    }

                                    boolean isNewUser = true;
                                    for (int j = 0; j < favouriteUsers.size(); j++) {
                                        if (userProfile.getSubtitle().equalsIgnoreCase(favouriteUsers.get(j).getSubtitle())) {
                                            isNewUser = false;
                                        }
                                    }
                                    if (isNewUser) {
                                        favouriteUsers.add(userProfile);
                                    }
                                } else {
                                    ContactInfo contactInfo = new ContactInfo();
                                    contactInfo.setEmail(jSONObject.getString("orgId"));
                                    if (jSONObject.has("orgPathName")) {
                                        contactInfo.setAddress(jSONObject.getString("orgPathName"));
                                    }
                                    if (jSONObject.has("count")) {
                                        contactInfo.setCount(jSONObject.getInt("count"));
                                    }
                                    if (jSONObject.has("orgLevel")) {
                                        contactInfo.setPhone(jSONObject.getString("orgLevel"));
                                    }
                                    favouriteDeparts.add(contactInfo);
                                }
                            }
                            if (jSONObject.has("cvGroupId")) {
                                DocumentInfo documentInfo = new DocumentInfo();
                                documentInfo.setCode(jSONObject.getString("cvGroupId"));
                                if (jSONObject.has("cvGroupName")) {
                                    documentInfo.setContent(jSONObject.getString("cvGroupName"));
                                }
                                if (jSONObject.has("cvGroupIsPublic")) {
                                    documentInfo.setCreatedDate(jSONObject.getString("cvGroupIsPublic"));
                                }
                                if (jSONObject.has("count")) {
                                    documentInfo.setLevel(jSONObject.getInt("count"));
                                }
                                favouriteGroups.add(documentInfo);
                            }
                        }
                    }
                }
                // Each list is saved only when it is non-empty. Each save sets the matching
                // "_firl" flag, which makes syncFavouriteList send only change lists from then on.
                VofficeUtils.saveUserSendDoc(GlobalInfo.filterList, this);
                if (favouriteUsers.size() > 0) {
                    VofficeUtils.saveFavoUsersV2(this, favouriteUsers, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_user_firl", true);
                }
                if (favouriteDeparts.size() > 0) {
                    VofficeUtils.saveFavoDepartsOptionallySorted(this, favouriteDeparts, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_depart_firl", true);
                }
                if (favouriteGroups.size() > 0) {
                    VofficeUtils.saveFavoGroupUsersOptionallySorted(this, favouriteGroups, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_group_firl", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The change keys are cleared under userId when it is set, otherwise under vof2UserId,
            // the same choice the sign dialogs make for draft comments.
            if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.vof2UserId, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.vof2UserId, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.vof2UserId, "");
            } else {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.userId, "");
            }
            // This runs even when parsing failed, because the catch above only logs.
            loadStaffFromDoc(this.documentId);
            sendBroadcast(new Intent("broadCastReloadFV"));

        }

    }


    /**
     * Renders the initial signers into attachmentLayout as hidden-mode SignerItemView rows. Each
     * id goes into selectedNames, which the forward picker receives as preselected staff, and into
     * flashSignRoles. The section always collapses to height 0 and canDelete, its open flag, is
     * reset.
     */
    private void showFlashSignList(List<EnforcementRecord> list) {
        this.flashSignItems = list;
        this.flashTitle.setText(getResources().getString(R.string.title_file_list_flash_sign) + " (" + list.size() + ")");
        this.attachmentLayout.removeAllViews();
        this.attachmentLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = this.attachmentLayout.getLayoutParams();
        layoutParams.height = 0;
        this.attachmentLayout.setLayoutParams(layoutParams);
        this.expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        this.canDelete = false;
        if ((list != null) & (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setRefreshListener(this);
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setHidden(true);
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getStatus(), i, record, true, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.attachmentLayout.addView(buildItemView);
                this.selectedNames.add(list.get(i).getEndDate());
                this.flashSignRoles.add(record.getEndDate());

                // Only the first id rendered is kept, because later ones find the field already
                // filled.
                if (VofficeUtils.equalsIgnoreCase(this.firstFlashSignId, "")) {
                    this.firstFlashSignId = list.get(i).getEndDate();
                }
            }
        } else {
            this.expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }


    /**
     * Renders the reviewers read-only into reviewLayout and collects their ids in codeList. A null
     * list becomes an empty historyList and shows a count of 0.
     */
    private void showReviewList(List<EnforcementRecord> list) {
        if (list == null) {
            this.historyList = new ArrayList<>();
        } else {
            this.historyList = list;
        }
        this.dueText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_listuser_review) + " (" + (list != null ? list.size() : 0) + ")");
        if (list != null && list.size() > 0) {
            this.reviewLayout.removeAllViews();
            this.reviewLayout.setVisibility(View.VISIBLE);
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.reviewLayout.getLayoutParams();
                layoutParams.height = 0;
                this.reviewLayout.setLayoutParams(layoutParams);
            }
            this.moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            this.canEdit = false;
            for (int i = 0; i < list.size(); i++) {

                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(false);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.reviewLayout.addView(buildItemView);
                this.codeList.add(record.getEndDate());

            }
        } else {
            this.moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }


    /**
     * Handles the getTextMarkSync answer (34). isTextMarkSyncCheck and isMark drive the sign
     * dialog's text mark option; a parse error keeps the previous values. Then a record whose
     * senderName, filled from typeId by parseDocumentInfo, is "15" and that has a stampNumber
     * opens the vote dialog; anything else opens the sign dialog. A non-200 answer shows -1 when
     * offline and 404 otherwise.
     */
    private void handleMarkResponse(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            try {
                JSONObject jSONObject = new JSONObject(apiResponse.getBody());
                if (jSONObject.has("isTextMarkSyncCheck")) {
                    this.isLocal = jSONObject.getBoolean("isTextMarkSyncCheck");
                }
                if (jSONObject.has("isMark")) {
                    this.isMarked = jSONObject.getBoolean("isMark");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if(documentInfo.getSenderName().equals("15") && documentInfo.getStampNumber() != null){
                showCommentDialog();
            }else
            {
                showSignDialog();
            }
        } else if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
        } else {
            DialogUtils.showError(404, "", this);
        }
    }


    /**
     * Handles rejectSignDocByVTAction (22). Quotes are stripped from the body. "1" is a successful
     * reject and "31" a finished one with its own message; both send aftersign with isOk true, set
     * the item content to "1" and notify both listeners. Any other body reports failure. Codes
     * 1002 and 1003 show their own messages.
     */
    private void handleRejectResponse(ApiResponse apiResponse) {
        // The reject is over whatever its answer: the sign id saved when it was sent is cleared, as
        // the sign answer clears it, so the next text can be signed.
        VofficeUtils.clearSignId(this);
        int i = apiResponse.getStatusCode();
        String fromservice;
        fromservice = apiResponse.getBody();
        fromservice = fromservice.replace("\"", "");
        switch (i) {
            case 200:
                if (fromservice.trim().equals("1")) {
                    // In this class, type -1 in the aftersign broadcast marks a reject result and
                    // type 1 a sign result.
                    sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectsignsucsess), true, false, VofficeUtils.getSignLevel());
                    documentInfo2.setContent("1");
                    // With overlay permission the message appears over any app. Otherwise it
                    // appears only while the activity is visible, so a result that arrives in the
                    // background is not shown.
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectsignsucsess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectsignsucsess), getResources().getString(R.string.btn_close));
                    }
                    DialogUtils.dismissProgress();
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    if (fromservice.trim().equals("31")) {
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), true, false, VofficeUtils.getSignLevel());
                        documentInfo2.setContent("1");
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), getResources().getString(R.string.btn_close));
                        }
                        DialogUtils.dismissProgress();
                        if (ListenerHolder.primaryListener != null)
                            ListenerHolder.primaryListener.onStateChanged(true);
                        if (ListenerHolder.secondaryListener != null)
                            ListenerHolder.secondaryListener.onStateChanged(true);
                    } else {
                        DialogUtils.dismissProgress();
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), false, false, VofficeUtils.getSignLevel());
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess));
                        } else {
                            if (isActive) {
                                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), getResources().getString(R.string.btn_close));
                            }
                        }
                    }
                }
                break;

            case 1002: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1002);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.showTitledMessageDelayed(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSignLevel());
                DialogUtils.dismissProgress();
                DelayedDialogHelper.dismiss();
                break;
            }

            case 1003: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.showTitledMessageDelayed(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSignLevel());
                DialogUtils.dismissProgress();
                DelayedDialogHelper.dismiss();
                break;
            }
            default:
                DialogUtils.dismissProgress();

                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, "", this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
                // Unexpected codes return here and skip the common tail, so isProcessing and the
                // dismissSignDialog call are left out.
                return;
        }
        isProcessing = false;
        dismissSignDialog();
    }


    /**
     * Handles rejectSignDocument (23), which sendRejectRequest sends. The outcomes match
     * handleRejectResponse, except that 1002 takes its message from getSignErrorMessage with
     * errorSource, and each known case resets isProcessing and the loading dialog itself.
     */
    private void handleRejectResult(ApiResponse apiResponse) {
        // The reject is over whatever its answer: the sign id saved when it was sent is cleared, as
        // the sign answer clears it, so the next text can be signed.
        VofficeUtils.clearSignId(this);
        int i = apiResponse.getStatusCode();
        String fromservice = apiResponse.getBody();
        fromservice = fromservice.replace("\"", "");
        switch (i) {
            case 200:
                if (fromservice.trim().equals("1")) {
                    sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectsucsess), true, false, VofficeUtils.getSignLevel());
                    documentInfo2.setContent("1");
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectsucsess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectsucsess), getResources().getString(R.string.btn_close));
                    }
                    DialogUtils.dismissProgress();
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    if (fromservice.trim().equals("31")) {
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), true, false, VofficeUtils.getSignLevel());
                        documentInfo2.setContent("1");
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess31), getResources().getString(R.string.btn_close));
                        }
                        DialogUtils.dismissProgress();
                        if (ListenerHolder.primaryListener != null)
                            ListenerHolder.primaryListener.onStateChanged(true);
                        if (ListenerHolder.secondaryListener != null)
                            ListenerHolder.secondaryListener.onStateChanged(true);
                    } else {
                        if (canDrawOverlays) {
                            AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_rejectnotsucsess));
                        } else {
                            if (isActive)
                                DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), getResources().getString(R.string.btn_close));
                        }
                        sendAfterSignBroadcast(-1, getResources().getString(R.string.sellaDor_alert_rejectnotsucsess), false, false, VofficeUtils.getSignLevel());
                        DialogUtils.dismissProgress();
                    }
                }
                dismissSignDialog();
                isProcessing = false;
                break;
            case 1002: {
                String mess = VofficeUtils.getSignErrorMessage(this, "1002", errorSource);
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.showTitledMessageDelayed(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSignLevel());
                DialogUtils.dismissProgress();
                DelayedDialogHelper.dismiss();
                isProcessing = false;
                dismissSignDialog();
                break;
            }
            case 1003: {
                String mess = getResources().getString(R.string.DOCUMENT_REJECT_ERR_SIGNRERECT_1003);

                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.showTitledMessageDelayed(this, mess, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSignLevel());
                DialogUtils.dismissProgress();
                DelayedDialogHelper.dismiss();

                isProcessing = false;
                dismissSignDialog();
                break;
            }
            // An unexpected code shows a -1 or 404 error and leaves isProcessing as it was.
            default:
                DialogUtils.dismissProgress();
                if (!VofficeUtils.isNetworkConnected(this)) {
                    DialogUtils.showError(-1, "", this);
                } else {
                    DialogUtils.showError(404, "", this);
                }
                break;
        }
    }


    /**
     * Sends rejectSignDocByVTAction for the text with the trimmed comment from commentInput2, so
     * the sign dialog must have been built. The sign id is saved first so that a new sign from the
     * sign icon is refused until the answer clears it. A running requestTask is cancelled so only
     * one answer arrives.
     */
    final void rejectSign() {
        if (!VofficeUtils.isNetworkConnected(this)) {
            // When offline nothing is sent, and SignItemRefreshOnlyRunnable is posted 200 ms
            // later.
            new Handler().postDelayed(new SignItemRefreshOnlyRunnable(this), 200);
            return;
        }
        final String strComment = commentInput2.getText().toString().trim();
        showPendingDialog();
        VofficeUtils.saveSignId(this, documentInfo2.getSenderId(), docIndex);
        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(22);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("comment", strComment);
        pr.put("textId", documentInfo2.getSenderId());
        pr.put("isSearchTextAll",0);
        if (hasCommentFile) {
            pr.put("iscommentFile", 1);
        }
        requestTask.execute(this, pr, "textAction.rejectSignDocByVTAction", this);
    }


    /**
     * Forwards the text to the people picked in UserPickerDialog2 (request 20, answered by
     * handleFlashSignResponse). Names and ids are joined with ";": ids 12 and 34 with names A and
     * B give groupIdAdd "A;B" and lstPreSigern "12;34". If nothing is picked it shows a prompt and
     * sends nothing.
     */
    private void transferToPreSigner() {

        if (UserPickerDialog2.selectedIds != null && UserPickerDialog2.selectedIds.size() > 0){
            showPendingDialog();

        } else {
            showMessage(getString(R.string.document_sign_arlert_choose_user));
            return;
        }

        String signerName = "";
        String strPreSignerIdIsSelected = "";
        for (int i = 0; i < UserPickerDialog2.selectedIds.size(); i++) {
            if (i == 0){
                signerName = UserPickerDialog2.selectedExtras.get(i).toString();
                strPreSignerIdIsSelected = UserPickerDialog2.selectedIds.get(i).toString();
            } else {
                signerName = signerName + ";" + String.valueOf(UserPickerDialog2.selectedExtras.get(i));
                strPreSignerIdIsSelected = strPreSignerIdIsSelected + ";" + String.valueOf(UserPickerDialog2.selectedIds.get(i));
            }
        }

        // The comment comes from the SignSelectDialogs field, not from the sign dialog.
        final String strComment = SignSelectDialogs.commentEdit.getText().toString().trim();

        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new RefreshActivityRunnable(this), 200);
            return;
        }

        if (requestTask != null) {
            requestTask.cancel(true);
            requestTask = null;
        }
        requestTask = new ApiRequest();
        requestTask.setRequestCode(20);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("comment", strComment);
        pr.put("textId", documentInfo2.getSenderId());
        pr.put("groupIdAdd", signerName);
        pr.put("lstPreSigern", strPreSignerIdIsSelected);
        // firstFlashSignId, the first initial signer rendered, goes along as lstSignDraff.
        pr.put("lstSignDraff", firstFlashSignId);
        requestTask.execute(this, pr, "textAction.transferToPreSigner", this);
    }


    /**
     * Saves a comment for documentTextId through updateDatabaseComment (1770008); onSignResult
     * handles the answer.
     */
    final void updateComment(String strComment) {
        showPendingDialog();
        ApiRequest requestTask = new ApiRequest();
        requestTask.setRequestCode(1770008);
        Map<String, Object> pr = new HashMap<String, Object>();
        pr.put("textId", documentTextId);
        pr.put("comment", strComment);
        requestTask.execute(this, pr, "textAction.updateDatabaseComment", this);
    }


    /**
     * Signs through Sign.SignTextByCASIM with signatureType 1 and request code 28, which
     * handleSignResponse answers. sendSMS is "1" while canSign is set. currentSignerId takes the
     * start time for the VIP log, and any earlier signRequest is cancelled first.
     */
    final void signDocument() {
        final String strComment = commentInput2.getText().toString().trim();
        String inr;
        if (canSign)
            inr = "1";
        else
            inr = "0";
        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new SignItemReloadRunnable(this), 200);
            return;
        }

        if (signRequest != null) {
            signRequest.cancel(true);
            signRequest = null;
        }
        currentSignerId = VofficeUtils.getCurrentTimestamp();
        signRequest = new ApiRequest();
        signRequest.setRequestCode(28);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("comment", strComment);
        params.put("textId", documentInfo2.getSenderId());
        params.put("signatureType", 1);
        params.put("sendSMS", inr);
        params.put("title", documentInfo2.getSubject());
        signRequest.execute(this, params, "Sign.SignTextByCASIM", this);
    }


    /**
     * Logs the raw body under the VOTE_LIST tag, hides the vote section on any non-200 code and
     * otherwise fills it through loadVotes.
     */
    private void handleVoteListResponse(ApiResponse apiResponse) {
        Log.d("VOTE_LIST",apiResponse.getBody());
        if (apiResponse.getStatusCode() != 200) {
            voteExpandable.setVisibility(View.GONE);
            return;
        }
        loadVotes(apiResponse.getBody());
    }


    /**
     * Saves the current comment text as a new template for the "sign" module. The answer arrives
     * with code 1, where a success hides the save hint and stores the text in commentResult.
     */
    final void openTemplateComment() {
        showPendingDialog();
        String s = commentInput2.getText().toString().trim();
        CommentTemplate config = new CommentTemplate(s, false, "");
        new TemplateRequestHelper().addTemplate(config, 1, this, this, "sign");
    }


    /**
     * Handles Sign.SignTextByCASIM answers with code 28. On 200 the body picks the branch: "true"
     * or "1" is success, "31" is a finished sign with a server message, and anything else is a
     * failure whose text comes from getSignErrorMessage. Both finished branches cache the password
     * when SAVEPASS_ for userName is on and notify both ListenerHolder listeners.
     */
    private void handleSignResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        switch (apiResponse.getStatusCode()) {
            case 200:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog.setKeepOpen(true);

                    if (signRequest != null) {
                        signRequest.cancel(true);

                    }
                }
                DelayedDialogHelper.dismiss();
                String s = apiResponse.getBody();
                // the raw result picks the branch, the translated text is what gets shown
                String message = VofficeUtils.getSignErrorMessage(this, s, errorSource);
                if (VofficeUtils.equalsIgnoreCase(s, "true") || VofficeUtils.equalsIgnoreCase(s, "1")) {
                    if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userName, false)) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, getResources().getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSignLevel());
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),getResources().getString(R.string.sellaDor_alert_signsucess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_signsucess), getResources().getString(R.string.btn_close));
                    }
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    // After a success, the signer parsers stop copying isReplaceSigner for the
                    // rest of this screen's life.
                    isFromNotification = true;
                    if (historyAdapter != null) {
                        Intent signDoneIntent = new Intent("broadsact_signdone");
                        signDoneIntent.putExtra("TypeSign", 0);
                        sendBroadcast(signDoneIntent);
                    } else {
                        DialogUtils.dismissProgress();
                    }
                } else if (VofficeUtils.equalsIgnoreCase(s, "31")) {
                    if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userName, false)) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, message, true, false, VofficeUtils.getSignLevel());
                    DialogUtils.dismissProgress();
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),message);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(this, message, getResources().getString(R.string.btn_close));
                    }
                    if (ListenerHolder.primaryListener != null)
                        ListenerHolder.primaryListener.onStateChanged(true);
                    if (ListenerHolder.secondaryListener != null)
                        ListenerHolder.secondaryListener.onStateChanged(true);
                } else {
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(),message);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(this, message, getResources().getString(R.string.btn_close));
                    }
                    sendAfterSignBroadcast(1, message, false, false, VofficeUtils.getSignLevel());
                    DialogUtils.dismissProgress();
                }

                // When the signdone receiver is registered it is told to finish; otherwise the
                // progress dialog is only dismissed.
                isProcessing = false;
                if (historyAdapter != null) {
                    Intent signDoneIntent = new Intent("broadsact_signdone");
                    signDoneIntent.putExtra("TypeSign", 0);
                    sendBroadcast(signDoneIntent);
                } else {
                    DialogUtils.dismissProgress();
                }
                break;
            case 1002: {
                String mess = VofficeUtils.getSignErrorMessage(this, "" + apiResponse.getStatusCode(), errorSource);

                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(),mess);
                } else {
                    if (isActive)
                        DelayedDialogHelper.showTitledMessageDelayed(this, mess, getResources().getString(R.string.btn_close));
                }

                sendAfterSignBroadcast(1, mess, false, false, VofficeUtils.getSignLevel());
                DialogUtils.dismissProgress();
                DialogUtils.dismissProgress();
                DialogUtils.dismissProgress();

                isProcessing = false;
                if (historyAdapter != null) {
                    Intent signDoneIntent = new Intent("broadsact_signdone");
                    signDoneIntent.putExtra("TypeSign", 0);
                    sendBroadcast(signDoneIntent);
                } else {
                    DialogUtils.dismissProgress();
                }

                break;
            }

            default:

                // Codes -1 and 500 are shown as they are and every other code as 404, so 403 shows
                // the 404 message.
                int mess=404;
                if(apiResponse.getStatusCode()==-1){
                    mess=-1;
                }else if(apiResponse.getStatusCode()==500){
                    mess=500;
                }
                DialogUtils.dismissProgress();

                DialogUtils.showError(mess, "", this);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();

                }
                isProcessing = false;
                break;
        }
    }


    /**
     * Attaches this activity as click and long-click handler for the section headers and action
     * icons. It runs after every detail load, and each call replaces the previous listener, so
     * repeated calls leave one listener per view.
     */
    private void bindClickListeners() {
        containerLayout.setOnClickListener(this);
        bodyLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        attachmentLayout.setOnClickListener(this);
        contentBox.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        signIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        signIcon.setOnLongClickListener(this);
        cancelIcon.setOnLongClickListener(this);
        closeIcon.setOnLongClickListener(this);
        assignerNameText.setOnClickListener(this);
        issueTopLayout.setOnClickListener(this);
        approveIcon.setOnClickListener(this);
        approveIcon.setOnLongClickListener(this);
        attachIcon2.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);
        attachIcon2.setOnLongClickListener(this);
    }


    /**
     * Handles sign answers with code 27, sent by signByCA, requestSignText and sendSignRequest
     * outside review mode. It follows handleSignResponse but keys the password cache on
     * vof2UserId, builds messages with signerName, and clears the sign id itself when no signdone
     * receiver is registered.
     */
    private void handleSignResponse2(ApiResponse apiResponse) {
        dismissSignDialog();
        if (apiResponse.getStatusCode() == 200) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog.setKeepOpen(true);
                signRequest.cancel(true);
            }
            // The message is built from the raw body before the branch, so it is ready for both
            // the "31" and the failure branches.
            String errorMessage = VofficeUtils.getSignErrorMessage(this, apiResponse.getBody(), signerName);
            if (apiResponse.getBody().equals("true") || apiResponse.getBody().equals("1")) {
                // The password is cached with a timestamp only when the user enabled saving it for
                // this vof2UserId.
                if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false)) {
                    GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                    GlobalInfo.savedPassword = password;
                }
                sendAfterSignBroadcast(1, getResources().getString(R.string.sellaDor_alert_signsucess),
                        true, false, VofficeUtils.getSignLevel());
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_signsucess));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_signsucess),
                            getResources().getString(R.string.btn_close));
                }
                DelayedDialogHelper.dismiss();
                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                if (historyAdapter == null) {
                    VofficeUtils.clearSignId(this);
                } else {
                    Intent intent = new Intent("broadsact_signdone");
                    intent.putExtra("TypeSign", 0);
                    sendBroadcast(intent);
                }

            } else if (VofficeUtils.equalsIgnoreCase(apiResponse.getBody(), "31")) {
                if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false)) {
                    GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                    GlobalInfo.savedPassword = password;
                }
                sendAfterSignBroadcast(1, errorMessage, true, false, VofficeUtils.getSignLevel());
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, errorMessage);
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
                }
                DelayedDialogHelper.dismiss();
                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                if (historyAdapter == null) {
                    VofficeUtils.clearSignId(this);
                } else {
                    Intent intent = new Intent("broadsact_signdone");
                    intent.putExtra("TypeSign", 0);
                    sendBroadcast(intent);
                }
            } else {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), errorMessage);
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, errorMessage, false, false, VofficeUtils.getSignLevel());
                // A failed sign clears the saved sign id at once so the next attempt is not
                // refused.
                VofficeUtils.clearSignId(this);
                DelayedDialogHelper.dismiss();
            }
        } else if (apiResponse.getStatusCode() == 1002) {
            String errorMessage = VofficeUtils.getSignErrorMessage(this, apiResponse.getStatusCode() + "", signerName);
            if (canDrawOverlays) {
                AlertWindowPopup.show(getApplicationContext(), errorMessage);
            } else if (isActive) {
                DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
            }
            sendAfterSignBroadcast(1, errorMessage, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);
            DelayedDialogHelper.dismiss();
        } else {
            VofficeUtils.clearSignId(this);
            // -1 and 500 are passed on as they are, every other code is shown as 404
            DialogUtils.showError(apiResponse.getStatusCode() == -1 ? -1
                    : apiResponse.getStatusCode() == 500 ? 500 : 404, "", this);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        isProcessing = false;
    }


    /**
     * Builds the sign attachment section from fileAttachFromSign; a missing key throws before any
     * view changes. Each file adds one DocumentExtendItemView, numbered from 1, and one entry to
     * each parallel list after the entries bindAttachmentList made. The section starts collapsed
     * at height 0.
     */
    private void loadAttachments(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("fileAttachFromSign");
        List<Attachment> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                Attachment attachItem = new Attachment();
                if (jsonObject2.has("fileName") && !jsonObject2.getString("fileName").equals("null")) {
                    attachItem.setFileName(jsonObject2.getString("fileName"));
                } else {
                    attachItem.setFileName("");
                }
                if (jsonObject2.has("filePath") && !jsonObject2.getString("filePath").equals("null")) {
                    attachItem.setPath(jsonObject2.getString("filePath"));
                } else {
                    attachItem.setPath("");
                }
                if (jsonObject2.has("fileAttachmentId") && !jsonObject2.getString("fileAttachmentId").equals("null")) {
                    attachItem.setThumbnail(jsonObject2.getString("fileAttachmentId"));
                } else {
                    attachItem.setThumbnail("");
                }
                if (jsonObject2.has("attachment") && !jsonObject2.getString("attachment").equals("null")) {
                    attachItem.setChecksum(jsonObject2.getString("attachment"));
                } else {
                    attachItem.setChecksum("");
                }
                if (jsonObject2.has("fileAttachmentId") && !jsonObject2.getString("fileAttachmentId").equals("null")) {
                    attachItem.setDisplayName(jsonObject2.getString("fileAttachmentId"));
                } else {
                    attachItem.setDisplayName("");
                }

                if (jsonObject2.has("lFilePage")) {
                    attachItem.setDownloadUrl(jsonObject2.getString("lFilePage"));
                }
                if (jsonObject2.has("lFileSize")) {
                    attachItem.setSize(jsonObject2.getString("lFileSize"));
                } else {
                    attachItem.setSize("");
                }
                if (jsonObject2.has("storage")) {
                    attachItem.setHash(jsonObject2.getString("storage"));
                } else {
                    attachItem.setHash("");
                }
                // The description is set only when the document has a non-empty text id.
                // Otherwise it keeps its default.
                if (documentInfo2.getSenderId() != null
                        && documentInfo2.getSenderId().length() > 0) {
                    attachItem.setDescription(documentInfo2.getSenderId());
                }
                list.add(attachItem);
            }
        }

        // The parsed list also goes into documentInfo, which the enact click passes on to
        // EnactActivity.
        documentInfo.setSignAttachments(list);
        attachTitle.setText(getResources().getString(R.string.title_file_attath) + " ("+list.size()+")");

        if (list.size() > 0) {
            attachListLayout.removeAllViews();
            attachListLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = attachListLayout.getLayoutParams();
            layoutParams.height = 0;
            attachListLayout.setLayoutParams(layoutParams);
            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            attachExpanded = false;

            for (int j = 0; j < list.size(); j++) {
                DocumentExtendItemView view = new DocumentExtendItemView(this, currentFilter, isProcessing, this, documentInfo2, docIndex);
                Attachment attachItem = list.get(j);
                // A comment PDF row gets its comment marker shown.
                if (attachItem.getPath().length() > 0
                        && attachItem.getPath().contains("_en_cm.pdf")) {
                    view.setCommentVisible(true);
                }

                attachItem.setMimeType(documentInfo2.getSenderId());
                // Rows with both an attachment id and a size use the variant that shows the size.
                if (attachItem.getThumbnail().length() > 0 && attachItem.getSize().length() > 0) {
                    view.bindDocumentSize(attachItem, j + 1);
                } else {
                    view.bindDocument(attachItem, j + 1);
                }
                view.onTitleChanged(attachItem.getDisplayName());

                attachListLayout.addView(view);
                signerNames.add(attachItem.getFileName());
                selectedItems.add(attachItem.getHash());
                approverNames.add(attachItem.getPath());
                reviewerNames.add(attachItem.getDisplayName());
                commentItems.add(attachItem.getThumbnail());
                // Integer.parseInt throws NumberFormatException when fileAttachmentId was missing
                // or "null", because the thumbnail is then "". That case is caught here and falls
                // back to 0, as in bindAttachmentList.
                int position = 0;
                try {
                    position = Integer.parseInt(attachItem.getThumbnail());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                selectedPositions.add(position);
            }
        } else {
            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }


    // Sums the measured heights of all list items plus the dividers.
    private int measureListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;

        for (int j = 0; j < adapter.getCount(); j++) {
            View item = adapter.getView(j, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }

        // Three rows of 40 px with a 2 px divider give 3 × 40 + 3 × 2 = 126, because the divider
        // is counted once per row.
        int dividerCount = listView.getDividerHeight() * listView.getCount();
        return totalHeight + dividerCount;
    }


    /**
     * Renders the main sign files, stores them on documentInfo2 for sendSignRequest, and appends
     * to the parallel lists before loadAttachments does. Unlike loadAttachments it sets no count
     * and collapses nothing, and an empty list keeps the old rows.
     */
    private void bindAttachmentList(List<Attachment> attachments) {
        documentInfo2.setAttachments(attachments);
        fileSignText.setVisibility(View.VISIBLE);

        if (attachments != null && attachments.size() > 0) {
            attachContainer.removeAllViews();
            for (int j = 0; j < attachments.size(); j++) {
                final Attachment attachItem = attachments.get(j);
                DocumentExtendItemView2 view = new DocumentExtendItemView2(this, currentFilter, isProcessing,
                        this, documentInfo2, docIndex);
                if (attachItem.getPath().length() > 0 && attachItem.getPath().contains("_en_cm.pdf")) {
                    view.setCommentVisible(true);
                }

                // Download is enabled only while the sign icon is offered.
                view.setDownloadEnabled(canSign2);

                attachItem.setMimeType(documentInfo2.getSenderId());
                if (attachItem.getThumbnail().length() > 0 && attachItem.getSize().length() > 0) {
                    view.bindItemWithSize(attachItem);
                } else {
                    view.bindItem(attachItem);
                }

                view.setExtendValue(attachItem.getThumbnail());

                attachContainer.addView(view);
                signerNames.add(attachItem.getFileName());
                selectedItems.add(attachItem.getHash());
                approverNames.add(attachItem.getPath());
                // Here reviewerNames receives the attachment id and not a display name.
                reviewerNames.add(attachItem.getThumbnail());
                commentItems.add(attachItem.getThumbnail());
                int n = 0;
                try {
                    n = Integer.parseInt(attachItem.getThumbnail());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selectedPositions.add(n);
            }
        }
    }



    /**
     * Handles transferToPreSigner (20). After quotes are stripped, a 200 body of "True" in any
     * letter case is a successful forward that notifies both listeners; any other body reports
     * failure. The sign id is cleared in both cases.
     */
    private void handleFlashSignResponse(ApiResponse apiResponse) {
        int statusCode = apiResponse.getStatusCode();
        String result = apiResponse.getBody().replace("\"", "");

        if (statusCode == 200) {
            if (VofficeUtils.equalsIgnoreCase(result, "True")) {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), getResources().getString(R.string.document_sign_flashsign_success));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.document_sign_flashsign_success),
                            getResources().getString(R.string.btn_close));
                }

                VofficeUtils.clearSignId(this);

                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
            } else {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), getResources().getString(R.string.document_sign_flashsign_fail));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.document_sign_flashsign_fail),
                            getResources().getString(R.string.btn_close));
                }
                VofficeUtils.clearSignId(this);
            }

            dismissSignDialog();
        } else {
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        }
    }


	/**
	 * Fills the text information, the assigner block and the cancel reason from the first record.
	 * Each shown value starts as an italic text_EmptyValue placeholder and is replaced only when
	 * the record field is not blank. It reads both adapter, the record passed in, and the
	 * documentInfo field, which are the same object when the list holds one record.
	 */
	private void showSignDetail(List<DocumentRecord> result) {

		// get first object from response result
		adapter = result.get(0);

		String emptyStringValue = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
		String textSignNumberStringValue = emptyStringValue;
		String officeSenderStringValue = emptyStringValue;
		String documentCodeStringValue = emptyStringValue;
		String creatorStringValue = emptyStringValue;
		String contentStringValue = emptyStringValue;
		String pageCountStringValue = emptyStringValue;
		String securityStringValue = emptyStringValue;
		String urgencyStringValue = emptyStringValue;
		String areaNameStringValue = emptyStringValue;
		String createDateStringValue = emptyStringValue;
		String textTypeStringValue = emptyStringValue;

		String officePublishStringValue = emptyStringValue;

		String targetDateStringValue = emptyStringValue;
		String cancelDateStringValue = emptyStringValue;
		String paperNumStringValue = emptyStringValue;
		String enactPaperNumStringValue = emptyStringValue;

		String signDateValue = emptyStringValue;

		String publicDateStringValueForNoEnacted = emptyStringValue;

		// The register number appears only when the record has a state.
		if (adapter.getState().trim().length() > 0) {
			textSignNumberStringValue = adapter.getRegisterNumber();
		}

		// pageCount holds cancelDate, so the cancel date slot and the page count slot both show
		// it.
		if (adapter.getPageCount().trim().length() > 0) {
			cancelDateStringValue = adapter.getPageCount();
		}

		if (adapter.getTitle().trim().length() > 0) {
			paperNumStringValue = adapter.getCopyCount();
		}
		if (adapter.getEnactPaperNumber().trim().length() > 0) {
			enactPaperNumStringValue = adapter.getEnactPaperNumber();
		}
		if (adapter.getPublishDate().trim().length() > 0) {
			publicDateStringValueForNoEnacted = adapter.getPublishDate();
		}
		if (adapter.getOfficeSender().trim().length() > 0) {
			officeSenderStringValue = adapter.getOfficeSender();
		}

		if (adapter.getCode().trim().length() > 0) {
			documentCodeStringValue = adapter.getCode();
		}

		if (adapter.getCreatorName().trim().length() > 0) {
			creatorStringValue = adapter.getCreatorName();
		}

		if (adapter.getDescription().trim().length() > 0) {
			contentStringValue = adapter.getDescription();
		}

		if (adapter.getPageCount().trim().length() > 0) {
			pageCountStringValue = adapter.getPageCount();
		}

		// The parse keeps the security code (securityCode) in stypeId and the urgency code
		// (urgencyCode) in priorityId.
		if (adapter.getStypeId().trim().length() > 0)
			securityStringValue = adapter.getStypeId().equals("2") ? getResources().getString(R.string.text_security2)
					: getResources().getString(R.string.text_security);

		// State "1" clears canEdit2.
		if (adapter.getState().equals("1")) {
			canEdit2 = false;
		}

		// Urgency codes: "1" is normal, "4" express and "2" emergency; any other code keeps the
		// placeholder.
		if (adapter.getPriorityId().trim().length() > 0) {
			if (adapter.getPriorityId().equals("1"))
				urgencyStringValue = getResources().getString(R.string.urgency_nomar);
			else if (adapter.getPriorityId().equals("4"))
				urgencyStringValue = getResources().getString(R.string.urgency_express);
			if (adapter.getPriorityId().equals("2"))
				urgencyStringValue = getResources().getString(R.string.urgency_emergency);
		}

		if (adapter.getAreaName().trim().length() > 0) {
			areaNameStringValue = adapter.getAreaName();
		}

		// Dates longer than ten characters keep only their first ten.
		if (adapter.getCreateDate().trim().length() > 0) {
			if (adapter.getCreateDate().length() > 10)
				createDateStringValue = adapter.getCreateDate().substring(0, 10);
			else
				createDateStringValue = adapter.getCreateDate();
		}

		if (adapter.getTypeName().trim().length() > 0) {
			textTypeStringValue = adapter.getTypeName();
		}

		if (adapter.getOfficePublishedName().trim().length() > 0) {
			officePublishStringValue = adapter.getOfficePublishedName();
		}

		if (adapter.getAssignerName().trim().length() > 0) {
			actionMessage = adapter.getAssignerName();
		}

		if (adapter.getAssignerComment().trim().length() > 0) {
			commentHtml = adapter.getAssignerComment();

			// A comment with line breaks gets a <br> for each one and a leading <br>, so it starts
			// on a new line after its label.
			if (commentHtml.contains("\n")) {
				commentHtml = commentHtml.replace("\n", "<br>");
				commentHtml = "<br>" + commentHtml;
			}
		}

		detailTitleText.setText(
				Html.fromHtml(getResources().getString(R.string.documetSign_title, documentInfo2.getSubject())));

		// The sign date comes from documentInfo, and an empty one shows the plain text_EmptyValue
		// string without italics.
		if (documentInfo.getSignDate().trim().length() > 0) {
			if (documentInfo.getSignDate().length() > 10)
				signDateValue = documentInfo.getSignDate().substring(0, 10);
			else
				signDateValue = documentInfo.getSignDate();
		} else {
			signDateValue = getApplicationContext().getString(R.string.text_EmptyValue);
		}

		// Category "4" picks the enact wording for the summary line.
		if("4".equals(documentInfo2.getCategory())) {
			cancelText.setText(Html.fromHtml(getResources().getString(R.string.document_enact_infor,
					contentStringValue, signDateValue)));
		}
		else {
			cancelText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_infor,
					contentStringValue, signDateValue)));
		}
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setText(Html.fromHtml(
				getResources().getString(R.string.documetSign_itemdetail_infor1, officeSenderStringValue)));
		docInfoTitle.setVisibility(View.VISIBLE);
		docInfoTitle.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor2, creatorStringValue)));
		docInfoTitle.setOnClickListener(this);

		headerLayout.setVisibility(View.VISIBLE);
		detailTextView.setVisibility(View.VISIBLE);
		// A money amount picks the money template, with the unit from unitMoneyText when present.
		// Otherwise state "3" gives the unpublished template, "27" one of two cancel templates
		// depending on whether both the cancel and publish dates exist, and any other state the
		// default sign template.
		if(adapter.getArchiveNumber().length()>0) {
			if(adapter.getArchiveCode().length()>0)
			{
				targetDateStringValue=adapter.getArchiveCode();
			}
			detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_money_tranfer_sign,
					createDateStringValue, documentCodeStringValue, securityStringValue, urgencyStringValue, areaNameStringValue,
					textSignNumberStringValue,
					adapter.getArchiveNumber(),
					targetDateStringValue,
					textTypeStringValue, officePublishStringValue,
					pageCountStringValue)));
		}
		else {
			if (documentInfo.getState().equals("3")) {

				detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_no_enact,
						createDateStringValue, signDateValue, documentCodeStringValue, securityStringValue, urgencyStringValue, areaNameStringValue,
						textSignNumberStringValue,
						textTypeStringValue, officePublishStringValue,
						publicDateStringValueForNoEnacted)));
			}
			else {
				if (documentInfo.getState().equals("27")) {
					if(adapter.getPageCount().length()>0 && adapter.getPublishDate().length()>0) {
						detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_enact_and_cancel,
								createDateStringValue, signDateValue,
								documentCodeStringValue,
								securityStringValue, urgencyStringValue,
								areaNameStringValue, textSignNumberStringValue,
								textTypeStringValue,
								officePublishStringValue,
								enactPaperNumStringValue,
								publicDateStringValueForNoEnacted,
								paperNumStringValue,
								cancelDateStringValue)));
					}
					else {
						detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_cancel_enact,
								createDateStringValue, signDateValue,
								documentCodeStringValue,
								securityStringValue, urgencyStringValue,
								areaNameStringValue, textSignNumberStringValue,
								textTypeStringValue,
								officePublishStringValue,
								paperNumStringValue,
								cancelDateStringValue)));
					}
				}
				else {
					detailTextView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_itemdetail_infor_sign,
							createDateStringValue, signDateValue,
							documentCodeStringValue, securityStringValue, urgencyStringValue,
							areaNameStringValue, textSignNumberStringValue,
							textTypeStringValue,
							officePublishStringValue,
							pageCountStringValue)));
				}
			}
			}

		assignSignFlashLayout.setVisibility(View.GONE);
		// Contact icons turn gray when the email or mobile is empty.
		if (adapter.getEmail().length() > 0) {
			attachIcon3.setImageResource(R.drawable.bg_button_mail_click);
		} else {
			attachIcon3.setImageResource(R.drawable.ic_mail_gray);
		}

		if (adapter.getMobile().length() > 0) {
			reviewIcon.setImageResource(R.drawable.bg_button_sms_click);
			attachIcon4.setImageResource(R.drawable.bg_button_phone_click);
		} else {
			reviewIcon.setImageResource(R.drawable.ic_sms_gray);
			attachIcon4.setImageResource(R.drawable.ic_mobile_gray);
		}

		// commentHtml still equal to text_EmptyValue means no assigner comment was set, and that
		// placeholder is shown in italics.
		if(commentHtml.equals(getResources().getString(R.string.text_EmptyValue))) {
			assignerCommentText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign,"<i>"+commentHtml+"</>")));
		}
		else {
			assignerCommentText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerComment_flash_sign, commentHtml)));
		}

		if(actionMessage.equals(getResources().getString(R.string.text_EmptyValue)))
		{
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign,"<i>"+actionMessage+"</>")));
		}
		else
		{
			assignerNameText.setText(Html.fromHtml(getResources().getString(R.string.documetSign_assignerName_flash_sign, actionMessage)));
		}


		// Assigner contact icons are shown when a value exists and turned gray otherwise.
		if (adapter.getAssignerMobile().length() > 0) {
			menuIcon.setVisibility(View.VISIBLE);
			backIcon3.setVisibility(View.VISIBLE);
		} else {
			menuIcon.setImageResource(R.drawable.ic_sms_gray);
			backIcon3.setImageResource(R.drawable.ic_mobile_gray);
		}

		if (adapter.getAssignerEmail().length() > 0) {
			backIcon2.setVisibility(View.VISIBLE);
		} else {
			backIcon2.setImageResource(R.drawable.ic_mail_gray);
		}

		// The assigner block shows only for the three flash codes; any other code hides it and
		// sets hideActions.
		if(docCode.equals(Constants.FLASH_SIGN_CODE)
				|| docCode.equals(Constants.FLASH_REVIEW_CODE)
				|| docCode.equals(Constants.FLASH_ASSIGN_CODE)) {
			assignerNameText.setVisibility(View.VISIBLE);
			assignerCommentText.setVisibility(View.VISIBLE);
			assignSignFlashLayout.setVisibility(View.VISIBLE);
			hideActions = false;
		}
		else {
			assignerNameText.setVisibility(View.GONE);
			assignerCommentText.setVisibility(View.GONE);
			assignSignFlashLayout.setVisibility(View.GONE);
			assignerCommentView.setVisibility(View.GONE);
			hideActions= true;
		}

		if (hideSignIcons) {
			cancelIcon.setVisibility(View.GONE);
			signIcon.setVisibility(View.GONE);
		}

		String cancelReason = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
		if (adapter.getReferenceNumber() != null && adapter.getReferenceNumber().length() > 0) {
			cancelReason = adapter.getReferenceNumber();
		}

		// The cancel reason appears only in state "27", with newlines turned into <br>.
		if(VofficeUtils.equalsIgnoreCase(commentText, "27")) {
			cancelReasonText.setVisibility(View.VISIBLE);
			cancelReasonText.setText(Html.fromHtml(getResources().getString(R.string.cancel_reason,
					cancelReason.replaceAll("\n","<br>"))));
		}
		else {
			cancelReasonText.setVisibility(View.GONE);
		}
	}


	/**
	 * Sends the saved favourite users, together with the document id, to
	 * DocumentAction.getListStaffReceiveFromDoc (11111); handleStaffRecordResponse stores the
	 * answer in pendingItems. isGetAll is sent as "10". When offline it posts ReloadRunnable after
	 * 200 ms.
	 */
	private void loadStaffFromDoc(String favoriteType) {

		final ArrayList<UserProfile> favoList = VofficeUtils.getFavoUsers(this);

		if (!VofficeUtils.isNetworkConnected(activity)) {
			new Handler().postDelayed(new ReloadRunnable(this), 200);
			return;
		}

		ApiRequest request = new ApiRequest();
		request.setRequestCode(11111);

		Map<String, Object> params = new HashMap<>();

		try {
			// Without saved favourites the listStaff key is left out.
			if (favoList != null) {
				JSONArray array1 = new JSONArray();

				for (int i = 0; i < favoList.size(); i++) {
					JSONObject jObject = new JSONObject();
					jObject.put("employeeId", favoList.get(i).getEmployeeId());
					jObject.put("orgName", favoList.get(i).getOrgName());
					jObject.put("sysOrganizationId", favoList.get(i).getSysOrganizationId());
					jObject.put("displayName", favoList.get(i).getDisplayName());
					jObject.put("employeeCode", favoList.get(i).getEmployeeCode());
					jObject.put("mobilePhone", favoList.get(i).getMobilePhone());
					jObject.put("email", favoList.get(i).getEmail());

					array1.put(jObject);
				}
				params.put("listStaff", array1);
			}

			params.put("docId", favoriteType);
			params.put("isGetAll", "10");
			request.execute(activity, params, "DocumentAction.getListStaffReceiveFromDoc", this);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Shows the count of follow documents, "0" for null, and replaces attachmentItems in place so
	 * attachmentAdapter sees the new rows.
	 */
	private void updateDocList(List<DocumentDetailInfo> items) {
		attachmentCountText.setText(activity.getResources().getString(R.string.count_type_string,
				(items != null) ? Integer.toString(items.size()) : "0"));

		if (items != null) {
			attachmentItems.clear();
			attachmentItems.addAll(items);
			attachmentAdapter.notifyDataSetChanged();

			for (int i = 0; i < items.size() && EmptyCheck.isNullOrEmptyList(items.get(i).getAttachments()); i++) {
			}
		}
	}


	/**
	 * Shows the earlier rejections: more than one uses the plural title, one the singular title,
	 * and none hides the section. A null list leaves the old rows.
	 */
	private void updateRejectList(List<DocumentRejectItem> items) {
		// update count
		if (items != null && items.size() > 0) {
			if(items.size()>1) {
				pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor2,
						Integer.toString(items.size())));
			}
			else {
				pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor,
						Integer.toString(items.size())));
			}
			commentExpandable.setVisibility(View.VISIBLE);
		} else {
			pageCountText.setText(activity.getResources().getString(R.string.title_text_reject_befor, "0"));
			commentExpandable.setVisibility(View.GONE);
		}

		// update items
		if (items != null) {
			pendingEntries.clear();
			pendingEntries.addAll(items);
			rejectAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Records the sign in the database through textAction.updateDatabaseSign with the given
	 * signType, the trimmed comment and the text id from adapter, so showSignDetail must have run
	 * first. In review mode the request uses code 28 and adds sendSMS; otherwise it uses code 27.
	 */
	final void sendSignRequest(int signType) {
		// prepare data
		String comment = commentInput2.getText().toString().trim();
		String sendSms = (canSign) ? "1" : "0";

		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new PostUpdateRunnable(this), 200);
			return;
		}

		if (signRequest != null) {
			signRequest.cancel(true);
			signRequest = null;
		}

		currentSignerId = VofficeUtils.getCurrentTimestamp();

		showPendingDialog();

		// create request data
		signRequest = new ApiRequest();

		Map<String, Object> params = new HashMap<>();
		params.put("simVersion", 0);
		params.put("lstAttachmentFiles", new JSONArray());
		params.put("signType", signType);
		params.put("textId", adapter.getTextId());
		params.put("comment", comment);
		if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			signRequest.setRequestCode(28);
			params.put("sendSMS", sendSms);
		} else {
			signRequest.setRequestCode(27);
		}

		// The file attachment id defaults to 0 when there are no attachments. Otherwise it is
		// parsed from the first attachment's thumbnail field. Text that is not a number leaves it
		// at 0.
		long newFileAttachmentId = 0;
		if(documentInfo2.getAttachments() != null && documentInfo2.getAttachments().size()>0) {
			try {
				newFileAttachmentId = Long.parseLong(((Attachment) documentInfo2.getAttachments().get(0)).getThumbnail());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The path and storage of the first attachment go along as newFilePath and newStorage;
			// without attachments both keys are left out. An id of "507" is sent as 507.
			params.put("newFilePath", ((Attachment) documentInfo2.getAttachments().get(0)).getPath());
			params.put("newStorage", ((Attachment) documentInfo2.getAttachments().get(0)).getHash());
		}
		params.put("fileAttachmentId", newFileAttachmentId);

		signRequest.execute(this, params, "textAction.updateDatabaseSign", this);
	}




	final void showMessage(String message) {
		DelayedDialogHelper.showMessageDelayed(this, message);
	}


	/**
	 * Sends textAction.rejectSignDocument (23) with rejectType, the trimmed comment and the text
	 * id. When offline it posts SignItemSimpleRefreshRunnable after 200 ms. The sign id is saved
	 * before sending, and handleRejectResult clears it.
	 */
	final void sendRejectRequest() {
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new SignItemSimpleRefreshRunnable(this), 200);
			return;
		}

		final String commentValue = commentInput2.getText().toString().trim();

		showPendingDialog();
		
		VofficeUtils.saveSignId(this, documentInfo2.getSenderId(), docIndex);

		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		}

		requestTask = new ApiRequest();
		requestTask.setRequestCode(23);

		Map<String, Object> params = new HashMap<>();
		params.put("comment", commentValue);
		params.put("rejectType", rejectType);
		params.put("textId", documentInfo2.getSenderId());
		params.put("isSearchTextAll", 0);
		
		if(hasCommentFile)
		{
			params.put("iscommentFile", 1);
		}
		
		requestTask.execute(this, params, "textAction.rejectSignDocument", this);
	}


	/**
	 * Signs with request code 27, passing signRole, the item's role code from refreshSignState, as
	 * signatureType; handleSignResponse2 takes the answer. The trimmed comment is also kept in
	 * commentInput.
	 */
	final void signByCA() {
		commentInput = commentInput2.getText().toString().trim();

		// check connection
		if (!VofficeUtils.isNetworkConnected(this)) {
			new Handler().postDelayed(new SignItemRefreshRunnable(this), 200);
			return;
		}

		if (signRequest != null) {
			signRequest.cancel(true);
			signRequest = null;
		}

		currentSignerId = VofficeUtils.getCurrentTimestamp();

		signRequest = new ApiRequest();
		signRequest.setRequestCode(27);

		Map<String, Object> params = new HashMap<>();
		params.put("comment", commentInput);
		params.put("textId", documentInfo2.getSenderId());
		params.put("signatureType", signRole);
		params.put("title", documentInfo2.getSubject());
		
		signRequest.execute(this, params, "Sign.SignTextByCASIM", this);
	}

	
	/**
	 * Opens the add comment dialog from the comment icon. The counter starts at the 2000 character
	 * limit, OpinionTextWatcher keeps it current, and NoteConfirmClickListener handles the OK
	 * button.
	 */
	private void showCommentDialog2() {

		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.layout_dialog_comment, null);
		dialog.setContentView(view);
		dialog.setCancelable(true);

		Button btOk = (Button) view.findViewById(R.id.btn_ok);
		Button btCnCel = (Button) view.findViewById(R.id.btn_close);
		final EditText content = (EditText) view.findViewById(R.id.edcontent);
		final TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
		tvCount.setText(Html.fromHtml(getResources().getString(R.string.opinion_title, String.valueOf(2000))));
		content.addTextChangedListener(new OpinionTextWatcher(this, tvCount, content));
		btOk.setOnClickListener(new NoteConfirmClickListener(this, content, dialog));
		btCnCel.setOnClickListener(new DetailDialogCloseListener(this, dialog));
		dialog.show();
	}


	/**
	 * Builds the shared loading dialog once; later calls return at once. It must run before any
	 * showPendingDialog, which does nothing while errorDialog is null.
	 */
	private void showLoadingDialog() {
		if (errorDialog != null) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View viewEditDialog = inflater.inflate(R.layout.loading_view, null);

		errorDialog = new Dialog(this, R.style.MyDialogTheme);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(viewEditDialog);

		TextView context = (TextView) viewEditDialog.findViewById(R.id.title_progress);
		context.setText(this.getResources().getString(R.string.TEXT_LOADING));

		errorDialog.setCancelable(false);
		errorDialog.getWindow().setGravity(Gravity.CENTER);

		errorDialog.setOnCancelListener(new SignDetailCancelListener(this));
		errorDialog.setOnKeyListener(new DismissOnBackKeyListener(this));
	}



    /**
     * Handles cancelDocumentPublish (2). A body of "1" means the publication was cancelled: the
     * cancel enact icon hides, the screen reloads and "reload_enact_sign" is broadcast. Any other
     * 200 body shows a failure toast.
     */
    private void handleEnactResponse(ApiResponse response) {
        int statusCode = response.getStatusCode();
        String content = response.getBody().replace("\"", "");
        if (statusCode != 200) {
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else if (VofficeUtils.equalsIgnoreCase(content, "1")) {
            Toast.makeText(this, getResources().getString(R.string.deject_enact_success), Toast.LENGTH_LONG).show();
            attachIcon2.setVisibility(View.GONE);
            refreshSignState();
            sendBroadcast(new Intent("reload_enact_sign"));
        } else {
            Toast.makeText(this, getResources().getString(R.string.deject_enact_unsuccess), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Cancels the publication of documentTextId with a reason; both travel inside an entityText
     * JSON object with request code 2. A running requestTask is cancelled first. When offline,
     * ReviewRunnable is posted after 200 ms.
     */
    final void cancelPublish(String cancelReason) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            (new Handler()).postDelayed(new ReviewRunnable(this), 200L);
        } else {
            if (this.requestTask != null) {
                this.requestTask.cancel(true);
                this.requestTask = null;
            }
            this.requestTask = new ApiRequest();
            this.requestTask.setRequestCode(2);
            Map<String, Object> parameters = new HashMap<>();
            JSONObject entity = new JSONObject();
            try {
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
     * Turns a raw HttpRequest into an ItemWrapper for onRequest, choosing the ResultParser method
     * by request id. A parser exception returns an empty wrapper, and so does an id with no case.
     */
    private ItemWrapper parseResponse(HttpRequest request) {
        ResultParser parser = new ResultParser();
        ItemWrapper wrapper = new ItemWrapper();
        switch (request.getRequestId()) {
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
            // Code 15811181 is read here. result.errorCode becomes the index, and on 200 the name
            // is statusSign and timeProcessing joined by "_", so "2" and "15" give "2_15". A parse
            // failure gives index 201 with the exception message, which onRequest then shows as an
            // error.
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
     * Asks for the reason to cancel a publication. The width is 90 % of a portrait screen and 50 %
     * of a landscape one, so 1080 px wide by 1920 tall gives 972 px. The title shows the 2000
     * character limit and ReasonTextWatcher updates it.
     */
    private void showCancelReasonDialog() {
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int dialogWidth = (screenWidth < screenHeight ? screenWidth * 90 : screenWidth * 50) / 100;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_deject_enact, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new ItemDismissListener(this));
        dialog.setCanceledOnTouchOutside(true);

        TextView reasonTitle = dialogView.findViewById(R.id.tv_result_daipart_assign_persion);
        reasonTitle.setText(Html.fromHtml(getResources().getString(R.string.title_reason_html, Integer.toString(2000))));
        // The confirm listener reads commentEditText, which is set here for each new dialog.
        commentEditText = dialogView.findViewById(R.id.ed_result_daipart_assign_persion);
        commentEditText.addTextChangedListener(new ReasonTextWatcher(this, reasonTitle));

        View cancelBtn = dialogView.findViewById(R.id.popup_update_cancel);
        cancelBtn.setOnClickListener(new DialogDismissListener(this, dialog));

        View confirmBtn = dialogView.findViewById(R.id.popup_update_select);
        confirmBtn.setOnClickListener(new CommentConfirmListener(this, dialog));

        dialog.show();
    }


    /**
     * Requests textAction.getTextDetail (2045180) for a text id; every refresh ends in this load.
     * When offline it only shows the -1 error and does not retry.
     */
    private void loadDocumentDetail(String documentId) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
        } else {
            currentSignerId = VofficeUtils.getCurrentTimestamp();
            showPendingDialog();
            ApiRequest request = new ApiRequest();
            request.setRequestCode(2045180);
            request.execute(this, new ResultParser().buildListParamsMap(documentId), "textAction.getTextDetail", this);
        }
    }


    /**
     * Requests Brief.getListBriefInfo with fixed parameters and request code 1770005.
     */
    private void loadBriefList() {
        showPendingDialog();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(1770005);
        Map<String, Object> params = new HashMap<>();
        params.put("briefId", "441");
        params.put("type", "1");
        params.put("isCount", "0");
        params.put("startRecord", "0");
        request.execute(this, params, "Brief.getListBriefInfo", this);
    }


    /**
     * Reads fileMainSign, the files to be signed, and accepts two keys for several fields: name or
     * fileName, path or filePath, attachId or fileAttachmentId. The second key is used when the
     * first is missing, "null" or empty. lastFileName ends up as the name of the last file.
     */
    private List<Attachment> parseAttachments(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("fileMainSign");
        List<Attachment> attachmentItems = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);
                Attachment attachItem = new Attachment();
                if (jsonObj.has("name") && !jsonObj.getString("name").equals("null")) {
                    attachItem.setFileName(jsonObj.getString("name"));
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

                // These three fields are filled only while they are still empty.
                if (attachItem.getDownloadUrl().equals("") && jsonObj.has("lFilePage")) {
                    attachItem.setDownloadUrl(jsonObj.getString("lFilePage"));
                }

                if (attachItem.getSize().equals("") && jsonObj.has("lFileSize")) {
                    attachItem.setSize(jsonObj.getString("lFileSize"));
                }

                if (attachItem.getHash().equals("") && jsonObj.has("storage")) {
                    attachItem.setHash(jsonObj.getString("storage"));
                }

                // Each file is tagged with the text id when one exists.
                if (documentInfo2.getSenderId() != null && documentInfo2.getSenderId().length() > 0) {
                    attachItem.setDescription(documentInfo2.getSenderId());
                }

                attachmentItems.add(attachItem);
            }
        }
        return attachmentItems;
    }


    /**
     * Uploads the saved favourites through Authenticate.SyncFavouriteList (16). Once a first sync
     * has stored a kind, its "_firl" flag is set and only changes of that kind are sent; before
     * that the full list is sent.
     */
    private void syncFavouriteList() {
        List<FillterDocItem> senderFilters = VofficeUtils.getUserSendDocFilters(this);
        ArrayList<UserProfile> userList = VofficeUtils.getBooleanPref(this, "Sys_favorite_user_firl", false) ? VofficeUtils.getFavoUserChanges(this) : VofficeUtils.getFavoUsers(this);
        ArrayList<ContactInfo> contactList = VofficeUtils.getBooleanPref(this, "Sys_favorite_depart_firl", false) ? VofficeUtils.getFavoDepartChanges(this) : VofficeUtils.getFavoDeparts(this);
        ArrayList<DocumentInfo> groupList = VofficeUtils.getBooleanPref(this, "Sys_favorite_group_firl", false) ? VofficeUtils.getFavoGroupUserChanges(this) : VofficeUtils.getFavoGroupUsers(this);
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(16);
        request.execute(this, parser.buildFavouriteMap(senderFilters, userList, contactList, groupList), "Authenticate.SyncFavouriteList", this);
    }


    /**
     * Parses the textViewDetail array of the answer that handleSignResult receives. Each entry
     * replaces the documentInfo field, so it ends as the last record. It also sets documentTextId,
     * currentSubTypeId and documentId, and sets the send, enact and cancel enact icons from
     * currentSignId. A missing key or empty array returns null.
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
                this.documentInfo = new DocumentRecord();
                if (jsonObj == null) {
                    return null;
                }
                String keyName = "recieverPlace";
                String keyPriority = "urgencyName";
                if (jsonObj.has("textId")) {
                    if (jsonObj.getString("textId").equals("null")) {
                        this.documentInfo.setTextId("");
                    } else {
                        this.documentInfo.setTextId(jsonObj.getString("textId"));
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
                // The presence check and the "null" test both use "departSentSignId".
                if (jsonObj.has("departSentSignId")) {
                    if (jsonObj.getString("departSentSignId").equals("null")) {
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

                // departSentSign fills the office sender only when officeSender gave nothing.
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
                    // Presence and the "null" test are both checked on "content".
                    if (jsonObj.getString(keyName).equals("null")) {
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

                // Subtype "2" shows the send icon only for currentSignId "4"; other subtypes show
                // it for "3" or "4".
                if (!VofficeUtils.equalsIgnoreCase(currentSubTypeId, "2")) {
                    if (VofficeUtils.equalsIgnoreCase(currentSignId, "4") || VofficeUtils.equalsIgnoreCase(currentSignId, "3")) {
                        approveIcon.setVisibility(View.VISIBLE);
                    } else {
                        approveIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (VofficeUtils.equalsIgnoreCase(currentSignId, "4")) {
                        approveIcon.setVisibility(View.VISIBLE);
                    } else {
                        approveIcon.setVisibility(View.GONE);
                    }
                }

                // The cancel enact icon can only be shown here, not hidden; the enact icon is
                // shown for "3" on a pinned item and hidden otherwise.
                if ((VofficeUtils.equalsIgnoreCase(currentSignId, "4") && documentInfo2.isPinned()) || (VofficeUtils.equalsIgnoreCase(currentSignId, "3") && documentInfo2.isPinned())) {
                    attachIcon2.setVisibility(View.VISIBLE);
                }

                if ((VofficeUtils.equalsIgnoreCase(currentSignId, "3") && documentInfo2.isPinned())) {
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
                        this.documentInfo.setSenderName("");
                    } else {
                        this.documentInfo.setSenderName(jsonObj.getString(keyTypeId));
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
                        // A linked document means four loads must finish before the loading dialog
                        // closes.
                        if (!VofficeUtils.equalsIgnoreCase(documentId, "0") && !VofficeUtils.equalsIgnoreCase(documentId, "")) {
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


    /**
     * Continues onRequest with the parsed wrapper, by request id. 2045180 rebuilds the screen like
     * handleDocumentResponse, but with listTextSignMain as the main list and without the reject
     * and vote loads. 25/18995820 and 26/15811146 are sign answers: "1" and "31" mark the item
     * signed, clear the sign id and notify listeners; anything else shows the translated error.
     */
    private void handleSignResult(final ItemWrapper itemWrapper) {
        switch (itemWrapper.getItem().id) {
            case 2045180:

                JSONObject result = (JSONObject) itemWrapper.getValue();
                try {
                    List<DocumentRecord> records = parseDocumentList(result);
                    if (records != null && records.size() > 0) {
                        showSignDetail(records);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    bindAttachmentList(parseAttachments(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    loadAttachments(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    updateDocList(parseDocumentDetails(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showSignList(parseSigners(result, "listTextSignMain"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showReviewList(parseSigners(result, "listReviewer"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showFlashSignList(parseSigners(result, "listInnitialSigner"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    showReceiveToKnowList(parseSigners(result, "lstStaffCommnter"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (signerNames.size() > 1) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.GONE);
                }

                // The loading dialog closes only when the number of finished loads matches
                // attachmentMode, for example after the fourth when a document is linked.
                if (pageOffset == attachmentMode) dismissSignDialog();

                bindClickListeners();

                isRefreshing = false;

                if (VofficeUtils.equalsIgnoreCase(commentText, "3") ||
                        VofficeUtils.equalsIgnoreCase(commentText, "4")) {


                    attachmentExpandable2.setVisibility(View.VISIBLE);
                    commentExpandable2.setVisibility(View.VISIBLE);
                    attachmentExpandable3.setVisibility(View.VISIBLE);


                    // Without a linked document the receiver sections only show the sizes of their
                    // current lists.
                    if (VofficeUtils.equalsIgnoreCase(documentId, "0") || VofficeUtils.equalsIgnoreCase(documentId, "")) {

                        dateText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(attachmentItems2.size())));
                        initialSignerCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(attachmentList2.size())));
                        commenterCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(documentItems.size())));

                    } else {

                        loadReceivedPersonalGroups();
                        // The stored userId is used only when it is non-null and non-empty.
                        // Otherwise vof2UserId goes with the receiver and group
                        // requests.
                        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

                            loadReceivers(documentId, GlobalInfo.userId,
                                    Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.listLimit));
                            loadListGroup(documentId, GlobalInfo.userId,
                                    Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.listLimit));

                        } else {

                            loadReceivers(documentId, GlobalInfo.vof2UserId
                                    , Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.listLimit));
                            loadListGroup(documentId, GlobalInfo.vof2UserId
                                    , Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.listLimit));

                        }
                    }
                }
                break;
            case 25:
            case 18995820:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog.setKeepOpen(true);
                    if (apiTask != null) apiTask.cancel(true);
                }
                DelayedDialogHelper.dismiss();
                String response = itemWrapper.getName();
                String responseErrorMessage = VofficeUtils.getSignErrorMessage(this, response, signerName);
                if (VofficeUtils.equalsIgnoreCase(response, "1")) {
                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false);
                    if (shouldPopup) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, getResources()
                            .getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSignLevel());

                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    // Content "1" with role "3" makes the next refreshSignState hide the sign
                    // icon, because role "3" offers it only for status "0", "3" or "5".
                    documentInfo2.setContent("1");
                    documentInfo2.setSenderName("3");

                    cancelIcon.setVisibility(View.GONE);

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), getResources()
                                .getString(R.string.sellaDor_alert_signsucess));
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, getResources()
                                        .getString(R.string.sellaDor_alert_signsucess), getResources().getString(R.string.btn_close));
                    }

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    // The sign id is cleared between the two listener calls, so primaryListener
                    // sees no sign in progress.
                    VofficeUtils.clearSignId(this);

                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                    isFromNotification = true;

                } else if (VofficeUtils.equalsIgnoreCase(response, "31")) {
                    final boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false);
                    if (shouldPopup) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, responseErrorMessage, true, false, VofficeUtils.getSignLevel());

                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    documentInfo2.setContent("1");
                    documentInfo2.setSenderName("3");

                    cancelIcon.setVisibility(View.GONE);

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage);
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, responseErrorMessage, getResources().getString(R.string.btn_close));
                    }

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    VofficeUtils.clearSignId(this);


                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else {

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage);
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, responseErrorMessage, getResources().getString(R.string.btn_close));
                    }

                    sendAfterSignBroadcast(1, responseErrorMessage, false, false, VofficeUtils.getSignLevel());

                    VofficeUtils.clearSignId(this);

                }

                dismissSignDialog();

                isProcessing = false;
                break;
            case 26:
            case 15811146:

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog.setKeepOpen(true);
                    if (apiTask != null) apiTask.cancel(true);
                }

                String response2 = itemWrapper.getName();
                String responseErrorMessage2 = VofficeUtils.getSignErrorMessage(this, response2, signerName);
                if (VofficeUtils.equalsIgnoreCase(response2, "1")) {

                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false);

                    if (shouldPopup) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }

                    signIcon.setVisibility(View.GONE);

                    canSign2 = false;
                    documentInfo2.setContent("1");
                    documentInfo2.setSenderName("3");

                    sendAfterSignBroadcast(1, getResources()
                            .getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSignLevel());


                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), getResources()
                                .getString(R.string.sellaDor_alert_signsucess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, getResources()
                                            .getString(R.string.sellaDor_alert_signsucess),
                                    getResources().getString(R.string.btn_close));
                    }

                    DelayedDialogHelper.dismiss();

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    VofficeUtils.clearSignId(this);

                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else if (response2.equals("31")) {
                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.vof2UserId, false);

                    if (shouldPopup) {
                        GlobalInfo.passwordSavedTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }

                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    documentInfo2.setContent("1");
                    documentInfo2.setSenderName("3");
                    sendAfterSignBroadcast(1, responseErrorMessage2, true, false, VofficeUtils.getSignLevel());


                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage2);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, responseErrorMessage2, getResources().getString(R.string.btn_close));
                    }

                    DelayedDialogHelper.dismiss();

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }
                    VofficeUtils.clearSignId(this);


                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else {

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage2);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, responseErrorMessage2, getResources().getString(R.string.btn_close));
                    }

                    sendAfterSignBroadcast(1, responseErrorMessage2, false, false, VofficeUtils.getSignLevel());

                    VofficeUtils.clearSignId(this);

                    DelayedDialogHelper.dismiss();

                }

                dismissSignDialog();

                isProcessing = false;
                break;
        }

        // State "27" hides the receiver sections after any request id, including the ones shown
        // just above.
        if (VofficeUtils.equalsIgnoreCase(commentText, "27")) {
            attachmentExpandable2.setVisibility(View.GONE);
            commentExpandable2.setVisibility(View.GONE);
            attachmentExpandable3.setVisibility(View.GONE);
        }

    }



    /**
     * Parses the getTextDetail root object into a one-record list. On the way it sets
     * documentInfo, commentText (the state), documentTextId, securityCode, documentId and
     * attachmentMode, and it sets the send, enact and cancel enact icons. A null answer returns
     * null.
     */
    private List<DocumentRecord> parseDocumentInfo(JSONObject response) throws JSONException {

        List<DocumentRecord> list = new ArrayList<>();

        documentInfo = new DocumentRecord();

        if (response == null) return null;

        documentInfo = new DocumentRecord();


        if (response.has("state")) {
            if (response.getString("state").equals("null"))
                documentInfo.setState("");
            else {
                documentInfo.setState(response.getString("state"));
                commentText = response.getString("state");

            }
        }

        if (response.has("briefId"))
            documentInfo.setStampNumber(response.getString("briefId"));

        if (response.has("textId")) {
            if (response.getString("textId").equals("null"))
                documentInfo.setTextId("");
            else {
                documentInfo.setTextId(response.getString("textId"));
                documentTextId = response.getString("textId");
            }
        }

        if (response.has("officePublishedName")) {
            if (response.getString("officePublishedName").equals("null"))
                documentInfo.setOfficePublishedName("");
            else documentInfo.setOfficePublishedName(response.getString("officePublishedName"));
        }

        if (response.has("officePublishedId")) {
            if (response.getString("officePublishedId").equals("null"))
                documentInfo.setDeadline("");
            else documentInfo.setDeadline(response.getString("officePublishedId"));
        }

        if (response.has("publishName")) {
            if (response.getString("publishName").equals("null"))
                documentInfo.setFolderName("");
            else documentInfo.setFolderName(response.getString("publishName"));
        }


        // cancelUserName and cancelDate are always written, as "" when missing or "null".
        if (response.has("cancelUserName") && !response.getString("cancelUserName").equals("null"))
            documentInfo.setDeliveryMethod(response.getString("cancelUserName"));
        else documentInfo.setDeliveryMethod("");

        if (response.has("cancelDate") && !response.getString("cancelDate").equals("null"))
            documentInfo.setPageCount(response.getString("cancelDate"));
        else documentInfo.setPageCount("");

        // promulgatingDepart overwrites officePublishedName whenever it is present.
        if (response.has("promulgatingDepart"))
            documentInfo.setOfficePublishedName(response.getString("promulgatingDepart"));


        if (response.has("areaId")) {
            if (response.getString("areaId").equals("null"))
                documentInfo.setAreaId("");
            else documentInfo.setAreaId(response.getString("areaId"));
        }


        if (response.has("departSentSignId")) {
            if (response.getString("departSentSignId").equals("null"))
                documentInfo.setOfficeSenderId("");
            else documentInfo.setOfficeSenderId(response.getString("departSentSignId"));
        }

        if (response.has("officeSender")) {
            if (response.getString("officeSender").equals("null"))
                documentInfo.setOfficeSender("");
            else documentInfo.setOfficeSender(response.getString("officeSender"));
        }

        // Fall back to the sending department when no office sender is given
        if (documentInfo.getOfficeSender().equals("") && response.has("departSentSign"))
            documentInfo.setOfficeSender(response.getString("departSentSign"));

        if (response.has("title")) {
            if (response.getString("title").equals("null"))
                documentInfo.setTitle("");
            else documentInfo.setTitle(response.getString("title"));
        }

        if (response.has("recieverPlace")) {
            if (response.getString("recieverPlace").equals("null"))
                documentInfo.setRecieverPlace("");
            else documentInfo.setRecieverPlace(response.getString("recieverPlace"));
        }

        if (response.has("content")) {
            if (response.getString("content").equals("null"))
                documentInfo.setDescription("");
            else documentInfo.setDescription(response.getString("content"));
        }

        if (response.has("urgencyName")) {
            if (response.getString("urgencyName").equals("null"))
                documentInfo.setPriorityName("");
            else documentInfo.setPriorityName(response.getString("urgencyName"));
        }

        if (response.has("urgencyCode")) {
            if (response.getString("urgencyCode").equals("null"))
                documentInfo.setPriorityId("");
            else documentInfo.setPriorityId(response.getString("urgencyCode"));
        }

        if (response.has("createDate")) {
            if (response.getString("createDate").equals("null"))
                documentInfo.setCreateDate("");
            else documentInfo.setCreateDate(response.getString("createDate"));
        }

        if (response.has("sendDate")) {
            if (response.getString("sendDate").equals("null"))
                documentInfo.setSendDate("");
            else documentInfo.setSendDate(response.getString("sendDate"));
        }

        if (response.has("publishDate")) {
            if (response.getString("publishDate").equals("null"))
                documentInfo.setPublishDate("");
            else documentInfo.setPublishDate(response.getString("publishDate"));
        }

        if (response.has("loginName")) {
            if (response.getString("loginName").equals("null"))
                documentInfo.setLoginName("");
            else documentInfo.setLoginName(response.getString("loginName"));
        }

        if (response.has("signLevel")) {
            if (response.getString("signLevel").equals("null"))
                documentInfo.setSignLevel("");
            else documentInfo.setSignLevel(response.getString("signLevel"));
        }

        if (response.has("creatorId")) {
            if (response.getString("creatorId").equals("null"))
                documentInfo.setCreatorId("");
            else documentInfo.setCreatorId(response.getString("creatorId"));
        }

        if (response.has("code")) {
            if (response.getString("code").equals("null"))
                documentInfo.setCode("");
            else documentInfo.setCode(response.getString("code"));
        }

        if (response.has("typeName")) {
            if (response.getString("typeName").equals("null"))
                documentInfo.setTypeName("");
            else documentInfo.setTypeName(response.getString("typeName"));
        }


        if (response.has("securityName")) {
            if (response.getString("securityName").equals("null"))
                documentInfo.setSTypeName("");
            else documentInfo.setSTypeName(response.getString("securityName"));
        }

        if (response.has("securityCode")) {
            if (response.getString("securityCode").equals("null")) {
                documentInfo.setStypeId("");
                securityCode = "";
            } else {
                documentInfo.setStypeId(response.getString("securityCode"));
                securityCode = response.getString("securityCode");
            }
        }


        // With security code "2" the send icon needs state "4"; otherwise state "3" or "4" is
        // enough. Security "2" with state "3" hides it.
        if (VofficeUtils.equalsIgnoreCase(securityCode, "2") ? VofficeUtils.equalsIgnoreCase(commentText, "4")
                : (VofficeUtils.equalsIgnoreCase(commentText, "4") || VofficeUtils.equalsIgnoreCase(commentText, "3"))) {
            approveIcon.setVisibility(View.VISIBLE);
        } else {
            approveIcon.setVisibility(View.GONE);
        }

        if ((VofficeUtils.equalsIgnoreCase(commentText, "4") && documentInfo2.isPinned())
                || (VofficeUtils.equalsIgnoreCase(commentText, "3")) && documentInfo2.isPinned()) {
            attachIcon2.setVisibility(View.VISIBLE);
        }

        deleteButton.setVisibility((VofficeUtils.equalsIgnoreCase(commentText, "3")) && documentInfo2.isPinned() ? View.VISIBLE : View.GONE);


        if (response.has("creator")) {

            if (response.getString("creator").equals("null"))
                documentInfo.setCreatorName("");
            else documentInfo.setCreatorName(response.getString("creator"));
        }

        if (response.has("areaId")) {
            if (response.getString("areaId").equals("null"))
                documentInfo.setAreaId("");
            else documentInfo.setAreaId(response.getString("areaId"));
        }


        if (response.has("areaString")) {
            if (response.getString("areaString").equals("null"))
                documentInfo.setAreaName("");
            else documentInfo.setAreaName(response.getString("areaString"));
        }

        if (response.has("typeId")) {
            if (response.getString("typeId").equals("null"))
                documentInfo.setSenderName("");
            else documentInfo.setSenderName(response.getString("typeId"));
        }

        if (response.has("registerNumber")) {
            if (response.getString("registerNumber").equals("null"))
                documentInfo.setRegisterNumber("");
            else documentInfo.setRegisterNumber(response.getString("registerNumber"));
        }

        if (response.has("documentId")) {
            if (response.getString("documentId").equals("null"))
                documentInfo.setDocumentId("");
            else {
                documentInfo.setDocumentId(response.getString("documentId"));
                documentId = response.getString("documentId");

                if (!VofficeUtils.equalsIgnoreCase(documentId, "0") && !VofficeUtils.equalsIgnoreCase(documentId, "")) {
                    attachmentMode = 4;
                }

                // A linked document starts loadStaffFromDoc at once, before the rest of the fields
                // are read.
                loadStaffFromDoc(documentId);
            }
        }

        if (response.has("assignerComment")) {
            if (response.getString("assignerComment").equals("null"))
                documentInfo.setAssignerComment("");
            else documentInfo.setAssignerComment(response.getString("assignerComment"));
        }

        if (response.has("assignerName")) {
            if (response.getString("assignerName").equals("null"))
                documentInfo.setAssignerName("");
            else documentInfo.setAssignerName(response.getString("assignerName"));
        }


        if (response.has("email")) {
            if (response.getString("email").equals("null"))
                documentInfo.setEmail("");
            else documentInfo.setEmail(response.getString("email"));
        }


        if (response.has("phoneNumber")) {
            if (response.getString("phoneNumber").equals("null"))
                documentInfo.setMobile("");
            else documentInfo.setMobile(response.getString("phoneNumber"));
        }


        if (response.has("assignerEmail")) {
            if (response.getString("assignerEmail").equals("null"))
                documentInfo.setAssignerEmail("");
            else documentInfo.setAssignerEmail(response.getString("assignerEmail"));
        }

        if (response.has("assignerMobile")) {
            if (response.getString("assignerMobile").equals("null"))
                documentInfo.setAssignerMobile("");
            else documentInfo.setAssignerMobile(response.getString("assignerMobile"));
        }
        if (response.has("cancelReason")) {
            if (response.getString("cancelReason").equals("null"))
                documentInfo.setReferenceNumber("");
            else documentInfo.setReferenceNumber(response.getString("cancelReason"));
        }

        if (response.has("moneyTranfer")) {
            if (response.getString("moneyTranfer").equals("null"))
                documentInfo.setArchiveNumber("");
            else {

                String moneyText = response.getString("moneyTranfer");
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                double currencyDouble = 0.00;

                try {
                    currencyDouble = Double.parseDouble(moneyText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String fmt = format.format(currencyDouble);

                // Keep the US grouping but drop the currency symbol
                fmt = fmt.replace("$", "");

                documentInfo.setArchiveNumber(fmt);
            }
        }

        if (response.has("unitMoneyText")) {
            if (response.getString("unitMoneyText").equals("null"))
                documentInfo.setArchiveCode("");
            else documentInfo.setArchiveCode(response.getString("unitMoneyText"));
        }

        list.add(documentInfo);

        return list;

    }


	/**
	 * Broadcasts "aftersign" with the text id, the message, whether the action succeeded, the
	 * popup flag, the sign level as index, and the type, which is 1 for sign results and -1 for
	 * reject results in this class.
	 */
	private void sendAfterSignBroadcast(int type, String message, boolean isOk, boolean isShowPopup, int index) {
		String documentTextId = this.documentTextId;
		Intent intent = new Intent("aftersign");
		intent.putExtra("id", "" + documentTextId);
		intent.putExtra("isShowPopup", isShowPopup);
		intent.putExtra("isOk", isOk);
		intent.putExtra("mess", message);
		intent.putExtra("index", index);
		intent.putExtra("type", type);
		sendBroadcast(intent);
	}


	/**
	 * Only params, the document id, is read; it becomes the request body. The other three arguments
	 * do not affect the call.
	 */
	private void loadListGroup(String params, String second, String third, String fourth) {
		showPendingDialog();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(15811190);
		Map<String, Object> map;
		// If the parameters cannot be built, the trace is printed and the request is still sent,
		// with a null body.
		try {
			map = new DocumentApi().buildDocumentParams(params);
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		request.execute(this, map, "DocumentAction.getListGroup", this);
	}


	/**
	 * Requests the personal groups that received documentId (20451803). The list is emptied and
	 * the adapter notified first, so old groups do not show while the answer is pending.
	 */
	private void loadReceivedPersonalGroups() {
		showPendingDialog();
		attachmentItems2.clear();
		attachAdapter.notifyDataSetChanged();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(20451803);
		Map<String, Object> map = new HashMap<>();
		map.put(DocumentParams.documentIdKey, documentId);
		request.execute(this, map, "DocumentAction.getListReceivedPersonalGroup", this);
	}


	/**
	 * Opens the department member dialog and requests its staff (24), which handleReceiverResponse
	 * answers. The group's department and role, filled from the two receiver group ids by
	 * parseReceiverGroupList, are sent as the two id variants. isLoadingStaff stays true until the
	 * answer arrives.
	 */
	final void loadReceiverStaffInDepartment(Recipient group) {
		isLoadingStaff = true;
		receiverItems.clear();
		documentDetail.notifyDataSetChanged();
		DocumentDetailDialogs.showUserSendGroupDialog(activity, documentDetail, group.getName());
		ApiRequest request = new ApiRequest();
		request.setRequestCode(24);
		Map<String, Object> map = new HashMap<>();
		map.put("documentId", documentId);
		map.put("receiverGroupIdVof1", group.getDepartment());
		map.put("receiverGroupIdVof2", group.getRole());
		request.execute(this, map, "DocumentAction.getListReceivedStaffInDepartment", this);
	}


	/**
	 * Opens the personal group dialog before requesting its members (20451800), because
	 * handleStaffResponse writes to the progress bar and empty label that showUserGroupDialog
	 * creates.
	 */
	final void loadStaffInPersonalGroup(CommentGroup group) {
		receiverList.clear();
		documentAdapter.notifyDataSetChanged();
		showUserGroupDialog(group.getGroupName(), documentInfo2.getSubject());
		ApiRequest request = new ApiRequest();
		request.setRequestCode(20451800);
		Map<String, Object> map = new HashMap<>();
		map.put("documentId", documentId);
		map.put("cvGroupId", group.getGroupId());
		request.execute(this, map, "DocumentAction.getListReceivedStaffInPersonalGroup", this);
	}


	/**
	 * Entry for answers delivered as HttpRequest. A wrapper index other than 200 shows the error.
	 * For ids 26, 1770000, 15811146 and 18995820 it also clears the sign id and closes the loading
	 * dialog; other ids return at once. A 200 index counts one finished load and continues in
	 * handleSignResult.
	 */
	@Override
	public void onRequest(HttpRequest reader) throws Exception {
		dismissSignDialog();
		ItemWrapper parseResult = parseResponse(reader);
		if (parseResult.getIndex() != 200) {
			dismissSignDialog();
			DialogUtils.showError(parseResult.getIndex(), parseResult.getName(), this);
			switch (parseResult.getItem().id) {
				case 26:
				case 1770000:
				case 15811146:
				case 18995820:
					// These requests leave the signing state to be reset
					VofficeUtils.clearSignId(this);
					isProcessing = false;
					if (loadingDialog != null) {
						loadingDialog.dismiss();
						loadingDialog.setKeepOpen(true);
						if (refreshController != null) {
							refreshController.cancel(true);
						}
					}
					break;
				default:
					return;
			}
			DelayedDialogHelper.dismiss();
			return;
		}
		pageOffset++;
		handleSignResult(parseResult);
	}


	/**
	 * Failure path for raw responses. The sign id is always cleared and a generic error shown: -1
	 * for no connection, 500 as it is, and 404 for anything else, so 503 shows 404.
	 */
	@Override
	public void onResponse(ResponseReader reader) throws Exception {
		VofficeUtils.clearSignId(this);
		dismissSignDialog();
		int code = reader.getStatusCode();
		int notificationCode = 500;
		if (code == -1) {
			notificationCode = -1;
		} else if (reader.getStatusCode() != 500) {
			notificationCode = 404;
		}
		DialogUtils.showError(notificationCode, "", this);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		isProcessing = false;
	}


	/**
	 * Hides all seven action icons; completed texts use it.
	 */
	public void hideAllIcons() {
		closeIcon.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		signIcon.setVisibility(View.GONE);
		approveIcon.setVisibility(View.GONE);
		attachIcon2.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
	}


	/**
	 * Finds every view and creates the adapters once, each over a list that later code clears and
	 * refills in place. documentInfo2 must already be set, because several adapters take its
	 * subject.
	 */
	public void bindViews() {
		approveIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.doc_img_send);
		attachIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgCancelEnact);
		deleteButton = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgEnact);

		addIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_comment);
		addIcon.setOnClickListener(this);
		addIcon.setOnLongClickListener(this);
		// Registering as primaryListener lets onStateChanged calls from other screens reach
		// refreshSignState; onDestroy clears it.
		ListenerHolder.primaryListener = this;

		headerLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_creator);
		headerLayout.setVisibility(View.GONE);
		backIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mail);
		backIcon2.setOnClickListener(this);
		menuIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_sms);
		menuIcon.setOnClickListener(this);
		backIcon3 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mobile);
		backIcon3.setOnClickListener(this);
		attachIcon3 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mail_sign_flash);
		attachIcon3.setOnClickListener(this);
		attachIcon4 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_mobile_sign_flash);
		attachIcon4.setOnClickListener(this);
		reviewIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_sms_sign_flash);
		reviewIcon.setOnClickListener(this);
		backIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.ic_back);
		backIcon.setOnClickListener(this);
		detailTitleText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvDetailVanBanKy);
		arrowIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_File_Dinh_Kem_Ky);
		attachIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Thong_Tin_Van_Ban);
		mainSignToggleIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Chinh);
		moreIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Ra_Soat);
		expandIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Nhay);
		fileSignText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_file_sign);
		fileSignText.setVisibility(View.GONE);
		attachTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_File_Dinh_Kem_Ky);
		mainSignLabel = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Chinh);
		dueText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Ra_Soat);
		flashTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Nhay);
		detailTextView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status);
		detailTextView.setVisibility(View.GONE);
		cancelView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status1);
		cancelView.setVisibility(View.GONE);
		docInfoTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_status2);
		docInfoTitle.setVisibility(View.GONE);
		cancelText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_inforSign);
		assignerCommentView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvshowAssignerComment);
		assignerNameText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.sellador_itemdetail_assignername);
		assignerCommentText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.documetSign_assignerComment_flash_sign);
		selectedNames = new ArrayList<String>();
		attachContainer = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_sellador_listattacksign);
		attachListLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_sellador_listattach);
		attachmentTopLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_file_dinh_kem_top);
		bodyLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Thong_Tin_Van_Ban_Top);
		editLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Chinh_Top);
		actionLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top);
		contentBox = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Nhay_Top);
		docInfoLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Thong_Tin_Van_Ban);
		signerLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Chinh);
		reviewLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
		attachmentLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Nhay);
		assignSignFlashLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_assign_sign_flash);
		issueTopLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_ban_hanh_top);
		enactToggle = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Ky_Ban_hanh);
		enactTitle = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Ky_Ban_hanh);
		containerLayout = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Ky_Ban_hanh);
		signIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_ky);
		cancelIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_chuyen_ky);
		closeIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_see_all);

		signerNames = new ArrayList<String>();
		selectedItems = new ArrayList<String>();
		reviewerNames = new ArrayList<String>();
		approverNames = new ArrayList<String>();
		documentIds = new ArrayList<String>();
		codeList = new ArrayList<String>();
		flashSignRoles = new ArrayList<String>();
		commentItems = new ArrayList<String>();
		selectedPositions = new ArrayList<>();
		ccText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_user_received_viewall);
		ccText.setVisibility(View.GONE);
		attachText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_group_received_viewall);
		attachText.setVisibility(View.GONE);
		dateText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listdepart_count_group_user);
		initialSignerCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listuser_count);
		commenterCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_listdepart_count);
		attachIcon5 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listdepart_received);
		ivSignWithOtp = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listuser_received);
		closeIcon2 = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_listdepart_group_user_received);
		cancelReasonText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tvCancelReason);
		// The null checks keep existing lists and adapters if bindViews runs again.
		if (receiverItems == null) {
			receiverItems = new ArrayList<StaffInfo2>();
		}
		if (documentDetail == null) {
			documentDetail = new UserSendAdapter2(this, 0, receiverItems, documentInfo2.getSubject());
		}
		if (documentItems == null) {
			documentItems = new ArrayList<>();
		}
		if (fileAdapter == null) {
			fileAdapter = new RecipientAdapter(documentItems, this);
		}
		if (documentList == null) {
			documentList = new ArrayList<>();
		}
		if (voteAdapter == null) {
			voteAdapter = new VoteListAdapter(documentList, this);
		}
		if (attachmentList2 == null) {
			attachmentList2 = new ArrayList<>();
		}
		if (departmentAdapter == null) {
			departmentAdapter = new RecipientListAdapter(attachmentList2, this, 0, documentInfo2.getSubject(), false, false);
			// departmentAdapter gets documentTextId, which here is still the DocumentItem senderId
			// set in onCreate.
			departmentAdapter.setFilter(documentTextId);
		}
		if (attachmentItems2 == null) {
			attachmentItems2 = new ArrayList<>();
		}
		if (attachAdapter == null) {
			attachAdapter = new RecipientCommentAdapter(attachmentItems2, this);
		}
		if (receiverList == null) {
			receiverList = new ArrayList<>();
		}
		if (documentAdapter == null) {
			documentAdapter = new UserSendAdapter(activity, 0, receiverList, documentInfo2.getSubject());
		}
		attachmentExpandable2 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listdepart_received);
		attachmentExpandable2.t(new SignDetailExpandListener(this));
		voteExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_vote);
		enactView = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.list_vote_title);
		editButton = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_vote);
		voteListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_vote);
		voteListView.setAdapter(voteAdapter);
		voteExpandable.t(new SignItemExpandIconListener(this));
		voteListView.setOnItemClickListener(new VoteItemClickListener(this));
		commentExpandable2 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listuser_received);
		commentExpandable2.t(new SignExpandListener(this));
		attachmentExpandable3 = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listdepart_group_user_received);
		attachmentExpandable3.t(new ListExpandListener(this));
		groupListView = (ListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_group_received);
		groupListView.setAdapter(fileAdapter);
		groupListView.setOnItemClickListener(new ItemClickListener(this));
		pendingList = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_user_send);
		pendingList.setAdapter(departmentAdapter);
		pendingList.setOnItemClickListener(new ItemClickListener2(this));
		groupUserListView = (ListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_group_user_received);
		groupUserListView.setAdapter(attachAdapter);
		groupUserListView.setOnItemClickListener(new SignerItemClickListener(this));
		attachmentCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_attachfolowdoc_count);
		if (attachmentItems == null) {
			attachmentItems = new ArrayList<DocumentDetailInfo>();
		}
		attachmentListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_file_attack_folowdoc);
		if (attachmentAdapter == null) {
			attachmentAdapter = new DocumentListAdapter(attachmentItems, this);
		}
		attachmentListView.setAdapter(attachmentAdapter);
		attachmentListView.setOnItemClickListener(new AttachmentClickListener(this));
		attachmentStateIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_fileattachfolowdoc);
		attachmentExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_listattachfolowdoc);
		attachmentExpandable.t(new SignItemsExpandListener(this));
		pageCountText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.title_text_rejecrt);
		if (pendingEntries == null) {
			pendingEntries = new ArrayList<DocumentRejectItem>();
		}
		rejectListView = (LinearListView) findViewById(com.jalrolix.voffice.flc.R.id.lv_text_reject);
		if (rejectAdapter == null) {
			rejectAdapter = new RejectDocumentAdapter(this, pendingEntries);
		}
		rejectListView.setAdapter(rejectAdapter);
		rejectListView.setOnItemClickListener(new RejectItemClickListener3(this));
		refreshIcon = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.img_state_text_reject);
		commentExpandable = (ExpandableLayout) findViewById(com.jalrolix.voffice.flc.R.id.ll_list_text_reject);
		commentExpandable.t(new AttachExpandListener2(this));
		buttonLayout = (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Nhandebiet_Top);
		actionBar = (LinearLayout) findViewById(com.jalrolix.voffice.flc.R.id.layout_Danh_Sach_Nhandebiet);
		nhandebietArrow = (ImageView) findViewById(com.jalrolix.voffice.flc.R.id.imgLeft_Danh_Sach_Nhandebiet);
		emptyText = (TextView) findViewById(com.jalrolix.voffice.flc.R.id.tv_Danh_Sach_Nhandebiet);
		buttonLayout.setOnClickListener(this);
	}


    /**
     * Reloads the detail after the signer filter changes, and filterOnly becomes hideSignIcons.
     * The id lists are cleared because the list renderers append to them. "broadCastReload" is
     * sent so other screens reload too. isRefreshing keeps the section heights during the reload.
     */
    @Override
    public void onToggled(boolean filterOnly) {
        showPendingDialog();
        isRefreshing = true;
        hideSignIcons = filterOnly;
        documentIds.clear();
        codeList.clear();
        flashSignRoles.clear();

        loadDocumentDetail(documentInfo2.getSenderId());

        Intent intent = new Intent("broadCastReload");
        sendBroadcast(intent);
    }


    /**
     * Reuses the logout popup layout to confirm showing all sign files. It cannot be cancelled by
     * a touch outside, only by its buttons or the key listener.
     */
    public void showLogoutDialog() {
        View popupView = LayoutInflater.from(SellaDorDetailItemActivity.this).inflate(R.layout.popup_logout, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.show();

        TextView mTvMessage = (TextView) popupView.findViewById(R.id.tv_message);
        LinearLayout mLlLogout = (LinearLayout) popupView.findViewById(R.id.ll_logout);

        TextView mTvCancel = (TextView) popupView.findViewById(R.id.tv_close);
        TextView mTvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        mTvMessage.setText(getString(R.string.TEXT_CF_SEEALL));
        mLlLogout.setVisibility(View.VISIBLE);

        mTvCancel.setOnClickListener(new DetailDialogDismissListener(this,dialog));
        mTvConfirm.setOnClickListener(new DownloadAllSignFilesClickListener(this, dialog));
        dialog.setOnKeyListener(new SignItemBackKeyListener(this));
    }


    /**
     * Same confirmation as showLogoutDialog, wired to the listener that handles all attachments.
     */
    public void showLogoutDialogAlt() {
        View popupView = LayoutInflater.from(SellaDorDetailItemActivity.this).inflate(R.layout.popup_logout, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(false);
        dialog.show();

        TextView mTvMessage = (TextView) popupView.findViewById(R.id.tv_message);
        LinearLayout mLlLogout = (LinearLayout) popupView.findViewById(R.id.ll_logout);

        TextView mTvCancel = (TextView) popupView.findViewById(R.id.tv_close);
        TextView mTvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        mTvMessage.setText(getString(R.string.TEXT_CF_SEEALL));
        mLlLogout.setVisibility(View.VISIBLE);

        mTvCancel.setOnClickListener(new DetailDialogHideListener(this, dialog));
        mTvConfirm.setOnClickListener(new DownloadAllAttachmentsClickListener(this, dialog));
        dialog.setOnKeyListener(new SignItemDialogBackKeyListener(this));
    }


    /**
     * Shows a recipient list in a dialog sized to 90 % of the screen in both directions, so
     * 1080×1920 gives 972×1728. A new RecipientAdapter is made over the list passed in.
     */
    public void showRecipientPopup(Activity activity, List<Recipient> recipientList, String headerTitle) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = (displayMetrics.widthPixels * 90) / 100;
        int heightPixels = (displayMetrics.heightPixels * 90) / 100;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.document_popup_listuserfolowrec, null);

        Dialog popupDialog = new Dialog(activity, R.style.MyDialogTheme);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        popupDialog.show();
        popupDialog.getWindow().setLayout(widthPixels, heightPixels);
        popupDialog.getWindow().setGravity(Gravity.CENTER);

        ListView recipientListView = (ListView) dialogView.findViewById(R.id.lv_listuser);
        Button closeButton = (Button) dialogView.findViewById(R.id.popupdocumentuserfolow_btn_close);

        closeButton.setOnClickListener(new ItemDialogDismissListener(this, popupDialog));

        RecipientAdapter adapter = new RecipientAdapter(recipientList, activity);
        recipientListView.setOnItemClickListener(new DocumentItemClickListener(this, recipientList));
        recipientListView.setAdapter(adapter);

        ImageView headerImage = (ImageView) dialogView.findViewById(R.id.ic_back);
        headerImage.setOnClickListener(new ItemDialogDismissClickListener(this, popupDialog));

        TextView headerText = (TextView) dialogView.findViewById(R.id.title_popup);
        headerText.setText(headerTitle);
    }


    /**
     * Turns a staff array into StaffRecord objects, with several fields in differently named
     * setters: email to position, position to displayName, loginname to email, pathName to remark
     * and employeeCode to orgName. employeeId and sysOrganizationId default to 0 and throw if not
     * numeric.
     */
    public ArrayList<StaffRecord> parseStaffRecords(Context context, JSONArray recordArray) throws JSONException {
        ArrayList<StaffRecord> resultList = new ArrayList<>();

        for (int i = 0; i < recordArray.length(); i++) {
            JSONObject recordObject = recordArray.getJSONObject(i);
            StaffRecord staffRecord = new StaffRecord();

            if (!recordObject.has("employeeId")) {
                staffRecord.setId(0);
            } else {
                staffRecord.setId(recordObject.getInt("employeeId"));
            }

            if (!recordObject.has("displayName") || recordObject.getString("displayName").equals("null")) {
                staffRecord.setFullName("");
            } else {
                staffRecord.setFullName(recordObject.getString("displayName"));
            }

            if (!recordObject.has("email") || recordObject.getString("email").equals("null")) {
                staffRecord.setPosition("");
            } else {
                staffRecord.setPosition(recordObject.getString("email"));
            }

            if (!recordObject.has("position") || recordObject.getString("position").equals("null")) {
                staffRecord.setDisplayName("");
            } else {
                staffRecord.setDisplayName(recordObject.getString("position"));
            }

            if (!recordObject.has("mobilePhone") || recordObject.getString("mobilePhone").equals("null")) {
                staffRecord.setMobile("");
            } else {
                staffRecord.setMobile(recordObject.getString("mobilePhone"));
            }

            if (!recordObject.has("orgName") || recordObject.getString("orgName").equals("null")) {
                staffRecord.setGroupName("");
            } else {
                staffRecord.setGroupName(recordObject.getString("orgName"));
            }

            if (!recordObject.has("sysOrganizationId") || recordObject.getString("sysOrganizationId").equals("null")) {
                staffRecord.setGroupId(0);
            } else {
                staffRecord.setGroupId(recordObject.getInt("sysOrganizationId"));
            }

            if (!recordObject.has("loginname") || recordObject.getString("loginname").equals("null")) {
                staffRecord.setEmail("");
            } else {
                staffRecord.setEmail(recordObject.getString("loginname"));
            }

            if (!recordObject.has("sex") || recordObject.getString("sex").equals("null")) {
                staffRecord.setGender("");
            } else {
                String genderValue = recordObject.getString("sex");

                // sex "1" maps to the male string and any other value to the female string.
                if (genderValue.equals("1")) {
                    staffRecord.setGender(context.getString(R.string.male));
                } else {
                    staffRecord.setGender(context.getString(R.string.female));
                }
            }

            if (!recordObject.has("birthDay") || recordObject.getString("birthDay").equals("null")) {
                staffRecord.setBirthDay("");
            } else {
                staffRecord.setBirthDay(recordObject.getString("birthDay"));
            }

            if (!recordObject.has("pathName") || recordObject.getString("pathName").equals("null")) {
                staffRecord.setRemark("");
            } else {
                staffRecord.setRemark(recordObject.getString("pathName"));
            }

            if (!recordObject.has("employeeCode") || recordObject.getString("employeeCode").equals("null")) {
                staffRecord.setOrgName("");
            } else {
                staffRecord.setOrgName(recordObject.getString("employeeCode"));
            }

            resultList.add(staffRecord);
        }

        return resultList;
    }

    /**
     * Rebuilds the whole screen from the getTextDetail answer, each section inside its own try so
     * one bad section does not stop the others. Order matters: parseDocumentInfo sets commentText
     * and documentId used below, bindAttachmentList fills the parallel lists before
     * loadAttachments appends, and the submitter pass sets canEdit2 before showReceiveToKnowList
     * reads it.
     */
    void handleDocumentResponse(ApiResponse apiResponse) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A body that is not a JSON object leaves the screen unchanged.
        if (jsonObject == null) {
            return;
        }

        try {
            showSignDetail(parseDocumentInfo(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            bindAttachmentList(parseAttachments(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            updateRejectList(parseRejectTexts(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            loadAttachments(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            updateDocList(parseDocumentDetails(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showSignList(parseSigners(jsonObject, "listSubmitter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showReviewList(parseSigners(jsonObject, "listReviewer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showFlashSignList(parseSigners(jsonObject, "listInnitialSigner"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            showReceiveToKnowList(parseSigners(jsonObject, "lstStaffCommnter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // More than one attachment file shows the see-all icon.
        if (signerNames.size() > 1) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        bindClickListeners();
        isRefreshing = false;

        // States "3" and "4" show the receiver sections. With a linked document their contents are
        // loaded; otherwise they show the current list sizes.
        String requestType = commentText;
        if (VofficeUtils.equalsIgnoreCase(requestType, "3") ||
                VofficeUtils.equalsIgnoreCase(requestType, "4")) {

            attachmentExpandable2.setVisibility(View.VISIBLE);
            commentExpandable2.setVisibility(View.VISIBLE);
            attachmentExpandable3.setVisibility(View.VISIBLE);

            if (!VofficeUtils.equalsIgnoreCase(documentId, "0") &&
                    !VofficeUtils.equalsIgnoreCase(documentId, "")) {

                loadReceivedPersonalGroups();

                // The stored userId is used when it is non-empty. Otherwise GlobalInfo.vof2UserId
                // is passed in the same argument position.
                if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                    loadReceivers(documentId, GlobalInfo.userId,
                            Integer.toString(GlobalInfo.startIndex),
                            Integer.toString(GlobalInfo.listLimit));

                    loadListGroup(documentId, GlobalInfo.userId,
                            Integer.toString(GlobalInfo.startIndex),
                            Integer.toString(GlobalInfo.listLimit));
                } else {
                    loadReceivers(documentId, GlobalInfo.vof2UserId,
                            Integer.toString(GlobalInfo.startIndex),
                            Integer.toString(GlobalInfo.listLimit));

                    loadListGroup(documentId, GlobalInfo.vof2UserId,
                            Integer.toString(GlobalInfo.startIndex),
                            Integer.toString(GlobalInfo.listLimit));
                }

            } else {
                dateText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(attachmentItems2.size())));

                initialSignerCountText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(attachmentList2.size())));

                commenterCountText.setText(
                        activity.getResources().getString(
                                R.string.count_type_string,
                                Integer.toString(documentItems.size())));
            }
        }

        // The vote list loads last, for the text id of the list item.
        loadVotingList(documentInfo2.getSenderId());
    }


    /**
     * Stores the getListStaffReceiveFromDoc answer in pendingItems. On 200 the list is reset
     * before parsing, so a parse failure leaves it empty; other codes keep the previous list.
     */
    void handleStaffRecordResponse(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            pendingItems = new ArrayList<StaffRecord>();

            try {
                JSONArray staffArray = new JSONArray(apiResponse.getBody());
                pendingItems = parseStaffRecords(this, staffArray);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dismissProgress();
            }
        }
    }

    /**
     * Handles getListGroup (15811190). It counts the load even when it failed, then replaces
     * documentItems and sets groupListView to the summed height of its rows.
     */
    void handleRecipientResponse(ApiResponse apiResponse) {
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showError(apiResponse.getStatusCode(), apiResponse.getBody(), activity);
            return;
        }

        documentItems.clear();
        documentItems.addAll(parseReceiverGroupList(apiResponse.getBody()));
        fileAdapter.notifyDataSetChanged();

        ViewGroup.LayoutParams layoutParams = groupListView.getLayoutParams();
        layoutParams.height = measureListViewHeight(groupListView);
        groupListView.setLayoutParams(layoutParams);

        commenterCountText.setText(activity.getResources().getString(
                R.string.count_type_string, Integer.toString(documentItems.size())));
    }


    /**
     * Handles getListReceivedPersonalGroup (20451803). It counts the load, then replaces the
     * personal groups and resizes groupUserListView. A body that is not an array leaves the list
     * empty.
     */
    void handleCommentGroupResponse(ApiResponse apiResponse) {
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showError(apiResponse.getStatusCode(),
                    apiResponse.getBody(), this);
        } else {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommentGroup commentGroup = new CommentGroup();
            attachmentItems2.clear();

            try {
                attachmentItems2.addAll(commentGroup.parseGroupArray(jsonArray));
            } catch (Exception e) {
                e.printStackTrace();
            }

            dateText.setText(activity.getResources().getString(
                    R.string.count_type_string, Integer.toString(attachmentItems2.size())));

            attachAdapter.notifyDataSetChanged();

            ViewGroup.LayoutParams layoutParams = groupUserListView.getLayoutParams();
            layoutParams.height = measureListViewHeight(groupUserListView);
            groupUserListView.setLayoutParams(layoutParams);
        }

        // isReturned is reset, and the loading dialog closes unless a forward is in progress.
        isReturned = false;
        if (!isForwarded) {
            dismissSignDialog();
        }
    }


    /**
     * Handles the department staff answer (24) for the dialog that DocumentDetailDialogs opened.
     * It hides that dialog's progress bar and shows the no user label when the list is empty.
     */
    void handleReceiverResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        if (apiResponse.getStatusCode() != 200) {
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
            DialogUtils.showError(apiResponse.getStatusCode(),
                    apiResponse.getBody(), activity);
        } else {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The StaffInfo2 instance only provides parseStaffArray.
            StaffInfo2 nullStaff = new StaffInfo2();
            receiverItems.clear();

            try {
                receiverItems.addAll(nullStaff.parseStaffArray(jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e2) {
                e2.printStackTrace();
            }

            documentDetail.notifyDataSetChanged();
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);

            if (receiverItems.size() == 0) {
                DocumentDetailDialogs.noUserText.setVisibility(View.VISIBLE);
            }
        }

        isLoadingStaff = false;
    }

    /**
     * Handles the personal group members answer (20451800) for the dialog showUserGroupDialog
     * built. isLoadingStaff and isCancelled are reset whatever the answer.
     */
    void handleStaffResponse(ApiResponse apiResponse) {
        dismissSignDialog();
        if (apiResponse.getStatusCode() != 200) {
            progressBar.setVisibility(View.GONE);
            DialogUtils.showError(apiResponse.getStatusCode(),
                    apiResponse.getBody(), activity);
        } else {
            JSONArray jsonArray = null;

            try {
                jsonArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StaffInfo staffInfo = new StaffInfo();
            receiverList.clear();

            try {
                receiverList.addAll(staffInfo.parseFromArray(jsonArray));
            } catch (Exception e) {
                e.printStackTrace();
            }

            documentAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);

            if (receiverList.size() == 0) {
                countText.setVisibility(View.VISIBLE);
            }
        }

        isLoadingStaff = false;
        isCancelled = false;
    }

    /**
     * Sends the vote or sign through Sign.SignTextByCASIM with code 27, adding voteResult from
     * confirmFlag and an empty sendSms. When offline it posts ItemRefreshRunnable after 200 ms.
     */
    public void requestSignText() {
        commentInput = commentInput2.getText().toString().trim();

        if (!VofficeUtils.isNetworkConnected(this)) {
            new Handler().postDelayed(new ItemRefreshRunnable(this), 200L);
        } else {
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }

            currentSignerId = VofficeUtils.getCurrentTimestamp();

            signRequest = new ApiRequest();
            signRequest.setRequestCode(27);

            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("textId", documentInfo2.getSenderId());
            requestParams.put("title", documentInfo2.getSubject());
            requestParams.put("comment", commentInput);
            requestParams.put("signatureType", signRole);
            requestParams.put("sendSms", "");
            requestParams.put("voteResult", confirmFlag);

            signRequest.execute(
                    this,
                    requestParams,
                    "Sign.SignTextByCASIM",
                    this
            );
        }
    }


    /**
     * Handles getListReceiver (15811189). It counts the load, then replaces attachmentList2 and
     * shows its size.
     */
    void handleRecipientItemsResponse(ApiResponse apiResponse) {
        pageOffset++;
        if (pageOffset == attachmentMode) {
            dismissSignDialog();
        }

        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showError(apiResponse.getStatusCode(),
                    apiResponse.getBody(), activity);
        } else {
            attachmentList2.clear();
            attachmentList2.addAll(parseRecipientJsonArray(apiResponse.getBody()));

            departmentAdapter.notifyDataSetChanged();

            initialSignerCountText.setText(activity.getResources().getString(
                    R.string.count_type_string, Integer.toString(attachmentList2.size())));
        }
    }

    /**
     * Sign outcome callback, where force true means success. The loading dialog and any running
     * sign request are stopped first. isSignId is read before clearSignId, because clearing first
     * would always report false. Only when this text was the one being signed are the secondary
     * listener and a refresh run.
     */
    @Override
    public void onEnabled(String flag, boolean force) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.setKeepOpen(true);
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }
        }

        if (force) {
            sendAfterSignBroadcast(1, flag, true, false, VofficeUtils.getSignLevel());

            boolean isSigned = VofficeUtils.isSignId(this, documentInfo2.getSenderId());
            VofficeUtils.clearSignId(this);
            DelayedDialogHelper.dismiss();

            if (isSigned) {
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                refreshSignState();
            }
        } else {
            sendAfterSignBroadcast(1, flag, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);
        }

        dismissSignDialog();
        isProcessing = false;
    }


    /**
     * Reject outcome callback, always broadcast with type -1 and isOk true. When forced and this
     * text was the one being signed, the item gets content "1", the forward icon hides and the
     * screen refreshes.
     */
    @Override
    public void onDisabled(String flag, boolean force) {
        sendAfterSignBroadcast(-1, flag, true, false, VofficeUtils.getSignLevel());

        if (force) {
            if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
                documentInfo2.setContent("1");
                cancelIcon.setVisibility(View.GONE);

                DelayedDialogHelper.dismiss();

                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }

                VofficeUtils.clearSignId(this);
                refreshSignState();
            } else {
                VofficeUtils.clearSignId(this);
                DelayedDialogHelper.dismiss();
            }
        } else {
            VofficeUtils.clearSignId(this);
        }

        dismissSignDialog();
        isProcessing = false;
    }


    /**
     * Sign outcome callback like onEnabled, but on success it also marks the item signed (content
     * "1", role "3") and hides the sign and forward icons before refreshing.
     */
    @Override
    public void onChecked(String flag, boolean force) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.setKeepOpen(true);
            if (signRequest != null) {
                signRequest.cancel(true);
                signRequest = null;
            }
        }

        DelayedDialogHelper.dismiss();

        if (force) {
            sendAfterSignBroadcast(1, flag, true, false, VofficeUtils.getSignLevel());

            if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
                signIcon.setVisibility(View.GONE);
                documentInfo2.setContent("1");
                documentInfo2.setSenderName("3");
                cancelIcon.setVisibility(View.GONE);

                dismissSignDialog();
                DelayedDialogHelper.dismiss();

                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }

                refreshSignState();
            }

            VofficeUtils.clearSignId(this);
        } else {
            sendAfterSignBroadcast(1, flag, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);

            dismissSignDialog();
        }

        isProcessing = false;
        dismissSignDialog();
    }


    /**
     * Called when the user picker closes outside filter mode. With at least one selected user the
     * picker hides and SignSelectDialogs asks for the comment and roles; with none a prompt is
     * shown.
     */
    @Override
    public void onFilterApplied(com.weltania.model.StaffInfo selectedUser, List<Long> selectedUserIds, List<String> selectedRoles, List<Long> selectedGroupIds, Boolean isFilterEnabled, Boolean isMultiMode) {
        if (!isFilterEnabled) {
            if (selectedUserIds != null && selectedUserIds.size() > 0) {
                UserPickerDialog2.hideDialog();
                SignSelectDialogs.show(SellaDorDetailItemActivity.this,
                        SellaDorDetailItemActivity.this, this, selectedRoles);
            } else {
                showMessage(getResources().getString(R.string.document_sign_arlert_choose_user));
            }
        }
    }


	/**
	 * Resets all four vote options to the unchecked icon. The null checks cover calls made before
	 * showCommentDialog has bound the views.
	 */
	public void uncheckVoteOptions() {
		if (tvAccep != null) {
			tvAccep.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvNotAccep != null) {
			tvNotAccep.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvOther != null) {
			tvOther.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
		if (tvNocomment != null) {
			tvNocomment.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_uncheck), null, null, null);
		}
	}


		/**
		 * Called through ListenerHolder when another screen reports a change. A true flag for the
		 * text being signed marks the item content "1" before the refresh, so its sign icon hides.
		 */
		@Override
		public void onStateChanged(boolean flc) {
			if (flc && VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
				documentInfo2.setContent("1");
			}
			refreshSignState();
		}


	/**
	 * Recomputes the action icons from documentInfo2 and reloads the detail. All parallel
	 * attachment lists and id lists are cleared first, because the reload appends to them again.
	 */
	public void refreshSignState(){
		isProcessing = false;
		signerNames.clear();
		selectedItems.clear();
		reviewerNames.clear();
		approverNames.clear();
		codeList.clear();
		documentIds.clear();
		flashSignRoles.clear();
		canEdit2 = false;
		commentItems.clear();
		selectedPositions.clear();

		String pendingStatus = documentInfo2.getContent();
		signRole = documentInfo2.getSenderName();
		approvalMode = GlobalInfo.pendingCount;

		// currentFilter becomes "1" for role "3" in status "0", "3" or "5", and "0" for role "2"
		// in status "0"; in other cases it keeps its value.
		if ((VofficeUtils.equalsIgnoreCase(pendingStatus, "0") || VofficeUtils.equalsIgnoreCase(pendingStatus, "3") || VofficeUtils.equalsIgnoreCase(pendingStatus, "5")) && VofficeUtils.equalsIgnoreCase(signRole, "3")) {
			currentFilter = "1";
		} else if (VofficeUtils.equalsIgnoreCase(pendingStatus, "0") && VofficeUtils.equalsIgnoreCase(signRole, "2")) {
			currentFilter = "0";
		}

		// In review mode (pendingCount 1, signMode 0) only role "3" with status "0" may sign, and
		// forwarding is never offered.
		if (approvalMode == 1 && signMode == 0){
			if ((VofficeUtils.equalsIgnoreCase(signRole, "3"))) {
				if ((VofficeUtils.equalsIgnoreCase(pendingStatus, "0"))) {
					canSign2 = true;
					signIcon.setVisibility(View.VISIBLE);
				} else {
					canSign2 = false;
					signIcon.setVisibility(View.GONE);
				}
				cancelIcon.setVisibility(View.GONE);
			}else{
				canSign2 = false;
				signIcon.setVisibility(View.GONE);
			}
			cancelIcon.setVisibility(View.GONE);
		} else if ((VofficeUtils.equalsIgnoreCase(signRole, "3"))) {
			if ((VofficeUtils.equalsIgnoreCase(pendingStatus, "0") || VofficeUtils.equalsIgnoreCase(pendingStatus, "3") || VofficeUtils.equalsIgnoreCase(pendingStatus, "5"))) {
				canSign2 = true;
				signIcon.setVisibility(View.VISIBLE);
				cancelIcon.setVisibility(View.VISIBLE);
			} else {
				canSign2 = false;
				signIcon.setVisibility(View.GONE);
				cancelIcon.setVisibility(View.GONE);
			}
		}else if ((VofficeUtils.equalsIgnoreCase(signRole, "2"))) {
			if (VofficeUtils.equalsIgnoreCase(pendingStatus, "0")) {
				canSign2 = true;
				signIcon.setVisibility(View.VISIBLE);
			} else {
				canSign2 = false;
				signIcon.setVisibility(View.GONE);
			}
			if(documentInfo2.getCount()==1){
				cancelIcon.setVisibility(View.VISIBLE);
			}else{
				cancelIcon.setVisibility(View.GONE);
			}
		} else {
			signIcon.setVisibility(View.GONE);
			cancelIcon.setVisibility(View.GONE);
			canSign2 = false;
		}

		// The rules that follow only hide icons: a sign running for this text, a pinned item or a
		// completed text override the choices above.
		if (VofficeUtils.isSignIdFlag(this) && VofficeUtils.isSignId(this, documentInfo2.getSenderId()) ){
			cancelIcon.setVisibility(View.GONE);
		}
		if(documentInfo2.isPinned()){
			cancelIcon.setVisibility(View.GONE);
		}
		if(documentInfo2.isCompleted()){
			hideAllIcons();
		}
		// The detail reload starts even when every icon is hidden.
		loadDocumentDetail(documentInfo2.getSenderId());
	}


	/**
	 * Builds the sign dialog again, cancelling any earlier one, unless the activity is finishing.
	 * It restores the saved draft comment and shows the text mark option when
	 * GlobalInfo.typeTextMarkSync is not empty. In review mode it shows the SMS option and renames
	 * the title and the OK button. Afterwards commentInput2 and signerText point at this dialog's
	 * views.
	 */
	public void showSignDialog() {
		if(isFinishing()) {
			return;
		}
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}

		dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.layout_dialog_ky, null);
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);// tra lai su kien dismist khi click ra ngoai dialog

		Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
		Button closeButton = (Button) dialogView.findViewById(R.id.btn_close);
		TextView titleText = (TextView) dialogView.findViewById(R.id.document_sign_title);
		signerText = (TextView) dialogView.findViewById(R.id.idcountlengthconten);
		LinearLayout ll_SendSMSReviewDoc = (LinearLayout) dialogView.findViewById(R.id.ll_sendSMSDocument);

		LinearLayout ll_text_mark_sync = (LinearLayout) dialogView.findViewById(R.id.ll_text_mark_sync);

		if (GlobalInfo.typeTextMarkSync.length() > 0) {
			ll_text_mark_sync.setVisibility(View.VISIBLE);
		} else {
			ll_text_mark_sync.setVisibility(View.GONE);
		}
		imbt_checkSendSMSReviewDoc = (ImageButton) dialogView.findViewById(R.id.imbt_sendSMSReviewDoc);
		tv_sendmesseage = (TextView) dialogView.findViewById(R.id.tv_sendmesseage);
		imbt_checkSendSMSReviewDoc.setOnClickListener(new CheckToggleListener(this));
		tv_sendmesseage.setOnClickListener(new CheckToggleClickListener(this));
		btnTextMarkSync = (ImageButton) dialogView.findViewById(R.id.imbt_text_mark_sync);
		subtitleText = (TextView) dialogView.findViewById(R.id.tv_text_mark_sync);
		if(isLocal) {
			canEnact = true;
			btnTextMarkSync.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
		} else {
			canEnact = false;
			btnTextMarkSync.setImageResource(R.drawable.ic_uncheck);
		}
		// An already marked text hides the toggle and shows the marked caption instead.
		if(!isMarked) {
			btnTextMarkSync.setOnClickListener(new SignCheckToggleListener(this));
			subtitleText.setOnClickListener(new SignCheckToggleListenerAlt(this));
		} else {
			btnTextMarkSync.setVisibility(View.INVISIBLE);
			subtitleText.setText(getResources().getString(R.string.type_text_mark_sync_title_dadanhdau));
		}
		ImageButton imb_text_mark_sync_info = (ImageButton) dialogView.findViewById(R.id.imbt_text_mark_sync_info);
		imb_text_mark_sync_info.setOnClickListener(new SyncMarkClickListener(this));

		commentInput2 = (EditText) dialogView.findViewById(R.id.document_sign_note);

		if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0){
			// The draft comment is stored per user and document under a key built from
			// GlobalInfo.userId when it is non-empty, otherwise from GlobalInfo.vof2UserId, plus
			// the sender id and the suffix "COMMENT"; the counter line below must use the same key
			// or it will disagree with the restored text.
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.userId + documentInfo2.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			// The counter shows the characters left of 2000, so a 150 character draft shows
			// "(1850)".
			signerText.setText("(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.userId + documentInfo2.getSenderId() + "COMMENT", "").length()) + ")");
		}else{
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.vof2UserId + documentInfo2.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			signerText.setText( "(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.vof2UserId + documentInfo2.getSenderId() + "COMMENT", "").length()) + ")");
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		ScrollView scrollView = (ScrollView)dialogView.findViewById(com.artifex.mupdfdemo.R.id.scrollView);
		scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
		closeButton.setOnClickListener(new NetworkTask(this));

		cancelButton.setOnClickListener(new RejectSubmitClickListener(this));
		// click vao button gui
		okButton.setOnClickListener(new SignClickListener(this));
		TextView tvSelectTemplate = (TextView) dialogView.findViewById(R.id.tvSelectTemplate);

		commentHintView = (TextView) dialogView.findViewById(R.id.tvSaveComment);
		commentHintView.setVisibility(View.GONE);
		dialog.show();
		// The dismiss listener is attached after show, so it fires for any later close of the
		// dialog.
		dialog.setOnDismissListener(new ActivityDismissListener(this));
		CommentTextWatcher textWatcher = new CommentTextWatcher(this);
		commentInput2.addTextChangedListener(textWatcher);
		commentHintView.setOnClickListener(new SignItemActionClickListener(this));

		tvSelectTemplate.setOnClickListener(new OpenCommentTemplateClickListener(this));

		// The SMS row and the approval wording belong to review mode only.
		if(GlobalInfo.pendingCount == 1 && signMode == 0){
			ll_SendSMSReviewDoc.setVisibility(View.VISIBLE);
			okButton.setText(getResources().getString(R.string.document_sign_approval_title));
			titleText.setText(getResources().getString(R.string.title_document_review));
		}else{
			ll_SendSMSReviewDoc.setVisibility(View.GONE);
		}
	}


	/**
	 * Password sign callback. The loading dialog and sign request are stopped first. A success for
	 * the text being signed marks it signed and refreshes; a failure only broadcasts, clears the
	 * sign id and dismisses the delayed dialog.
	 */
	@Override
	public void onSelected(String message, boolean isPasswordSuccess) {
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog.setKeepOpen(true);
			if(signRequest!=null){
				signRequest.cancel(true);
				signRequest = null;
			}
		}

		if(isPasswordSuccess) {
			sendAfterSignBroadcast(1, message, true,  false, VofficeUtils.getSignLevel());

			if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
				signIcon.setVisibility(View.GONE);
				documentInfo2.setContent("1");
				documentInfo2.setSenderName("3");
				DelayedDialogHelper.dismiss();
				StateListener stateListener = ListenerHolder.secondaryListener;
				if (stateListener != null) {
					stateListener.onStateChanged(true);
				}
				refreshSignState();
			}

			VofficeUtils.clearSignId(this);
		} else {
			sendAfterSignBroadcast(1, message, false,  false, VofficeUtils.getSignLevel());
			VofficeUtils.clearSignId(this);
			DelayedDialogHelper.dismiss();
		}

		dismissSignDialog();
		isProcessing = false;
	}


	/**
	 * Syncs the favourites when the picker closes; the answer leads to handleFavoriteResponse and
	 * then loadStaffFromDoc.
	 */
	@Override
	public void onDismissed() {
		syncFavouriteList();
	}


	/**
	 * Password reject callback. A success for the text being signed marks the item content "1" and
	 * refreshes. Every path clears the sign id and resets isProcessing.
	 */
	@Override
	public void onUnchecked(String message, boolean isPasswordSuccess) {
		if (isPasswordSuccess) {
			sendAfterSignBroadcast(-1, message, true, false, VofficeUtils.getSignLevel());
			dismissSignDialog();
			if (VofficeUtils.isSignId(this, documentInfo2.getSenderId())) {
				documentInfo2.setContent("1");
				DelayedDialogHelper.dismiss();
				StateListener stateListener = ListenerHolder.secondaryListener;
				if (stateListener != null) {
					stateListener.onStateChanged(true);
				}
				VofficeUtils.clearSignId(this);
				refreshSignState();
			} else
				VofficeUtils.clearSignId(this);
		} else {
			sendAfterSignBroadcast(-1, message, false, false, VofficeUtils.getSignLevel());
			VofficeUtils.clearSignId(this);
		}
		dismissSignDialog();
		isProcessing = false;
	}


	/**
	 * Any confirmation reloads the screen; none of its arguments are read.
	 */
	@Override
	public void onConfirmed(int process, String message, boolean isPasswordSuccess, boolean isAnnotation, int signLevel) {
		refreshSignState();
	}


	/**
	 * Builds the vote dialog used for type "15" texts. confirmFlag is reset to "1" and the accept
	 * option is clicked once so one choice is always selected. The draft comment and counter use
	 * the same key as the sign dialog.
	 */
	public void showCommentDialog() {
		if (commentDialog != null) {
			commentDialog.cancel();
			commentDialog = null;
		}
		confirmFlag = "1";
		commentDialog = new Dialog(this, R.style.MyDialogTheme);
		commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.layout_dialog_bophieu, null);
		commentDialog.setContentView(dialogView);
		commentDialog.setCancelable(true);// tra lai su kien dismist khi click ra ngoai dialog

		tvAccep = (TextView) commentDialog.findViewById(R.id.tvAccep);
		tvNotAccep = (TextView) commentDialog.findViewById(R.id.tvNotAccep);
		tvOther = (TextView) commentDialog.findViewById(R.id.tvOther);
		tvNocomment = (TextView) commentDialog.findViewById(R.id.tvNocomment);
		tvAccep.setOnClickListener(new SignOptionOneClickListener(this));
		tvNotAccep.setOnClickListener(new SignOptionTwoClickListener(this));
		tvNocomment.setOnClickListener(new SignOptionThreeClickListener(this));
		tvOther.setOnClickListener(new CheckIconClickListener(this));
		tvAccep.performClick();
		Button okBtn = (Button) dialogView.findViewById(R.id.btn_ok);
		Button closeButton = (Button) dialogView.findViewById(R.id.btn_close);
		TextView titleText = (TextView) dialogView.findViewById(R.id.document_sign_title);
		signerText = (TextView) dialogView.findViewById(R.id.idcountlengthconten);

		commentInput2 = (EditText) dialogView.findViewById(R.id.document_sign_note);
		if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0){
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.userId + documentInfo2.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			signerText.setText("(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.userId + documentInfo2.getSenderId() + "COMMENT", "").length()) + ")");
		}else{
			commentInput2.setText(VofficeUtils.getStringPref(this, GlobalInfo.vof2UserId + documentInfo2.getSenderId() + "COMMENT", ""));
			commentInput2.setSelection(commentInput2.getText().toString().length());
			signerText.setText( "(" + (2000 - VofficeUtils.getStringPref(this, GlobalInfo.vof2UserId + documentInfo2.getSenderId() + "COMMENT", "").length()) + ")");
		}
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		ScrollView scrollView = (ScrollView)dialogView.findViewById(com.artifex.mupdfdemo.R.id.scrollView);
		scrollView.setOnTouchListener(new TouchHideKeyboardListener(this));
		// click vao button gui
		okBtn.setOnClickListener(new CommentSubmitClickListener(this));
		commentDialog.show();
		commentDialog.setOnDismissListener(new DismissListener(this));
		CommentTextWatcher2 textWatcher = new CommentTextWatcher2(this);
		commentInput2.addTextChangedListener(textWatcher);
	}


	/**
	 * Generic confirm popup showing the given message. It cannot be cancelled by a touch outside;
	 * it closes through its buttons or the key listener.
	 */
	public void showLogoutPopup(final String message) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popup_logout, null);

		final Dialog popupDialog = new Dialog(this, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		popupDialog.setContentView(popupView);
		popupDialog.setCancelable(false);
		popupDialog.show();
		TextView contentText = (TextView) popupView.findViewById(R.id.tv_message);
		TextView remove = (TextView) popupView.findViewById(R.id.tv_close);
		TextView deleteText = (TextView) popupView.findViewById(R.id.tv_confirm);

		contentText.setText(message);
		remove.setOnClickListener(new DismissDialogClickListener2(this, popupDialog));
		deleteText.setOnClickListener(new ConfirmClickListener(this, popupDialog));

		popupDialog.setOnKeyListener(new BackKeyDismissListener(this, popupDialog));
	}


	/**
	 * One-button popup that shows the message; its only button dismisses it.
	 */
	public void showOtpConfirmPopup(final String message) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popupView = inflater.inflate(R.layout.popup_setting_otp_confirm, null);

		final Dialog popupDialog = new Dialog(this, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		popupDialog.setContentView(popupView);
		popupDialog.setCancelable(false);
		popupDialog.show();
		TextView deleteText = (TextView) popupView.findViewById(R.id.tv_confirm);
		TextView tile = (TextView) popupView.findViewById(R.id.tile);
		tile.setText(message);
		deleteText.setOnClickListener(new DismissDialogClickListener(this, popupDialog));
	}


	/**
	 * Shows the loading dialog only while the activity is visible; before showLoadingDialog has
	 * run it does nothing.
	 */
	public void showPendingDialog() {
		if (errorDialog != null && isActive) {
			errorDialog.show();
		}
	}


	/**
	 * Dismisses the loading dialog. Most result handlers call it first, and the load counter calls
	 * it when every load has finished.
	 */
	public void dismissSignDialog() {
		if (errorDialog != null) {
			errorDialog.dismiss();
		}
	}


	/**
	 * Ignores failures. On success it shows the message when isResult is set, then reloads.
	 */
	@Override
	public void onChoiceMade(int process, String message, boolean isPasswordSuccess, boolean isResult) {
		if(!isPasswordSuccess)
			return;
		if(isResult) {
			DelayedDialogHelper.showTitledMessageDelayed(activity, message, activity.getResources().getString(R.string.btn_close));
		}
		refreshSignState();
	}


	/**
	 * Shows the member list of a personal group in a dialog 90 % wide and 50 % tall in portrait,
	 * or 90 % by 90 % in landscape, so 1080×1920 in portrait gives 972×960. progressBar and
	 * countText then point at this dialog's views for handleStaffResponse. moduleCode is not read.
	 */
	public void showUserGroupDialog(String dialogTitle, String moduleCode) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int width;
		int height;

		Display display = activity.getWindowManager().getDefaultDisplay();

		if (display.getWidth() < display.getHeight()) {
			width = (metrics.widthPixels * 90) / 100;
			height = (metrics.heightPixels * 50) / 100;
		} else {
			width = (metrics.widthPixels * 90) / 100;
			height = (metrics.heightPixels * 90) / 100;
		}
		if (progressDialog != null) {
			progressDialog = null;
		}
		progressDialog = new Dialog(activity, R.style.MyDialogTheme);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(R.layout.layout_dialog_user_send_group, null);
		TextView titleText = (TextView) dialogView.findViewById(R.id.tv_title_dialog_list_user);
		titleText.setText(dialogTitle.toUpperCase());
		progressBar = (ProgressBar) dialogView.findViewById(R.id.pr_loaddingUserInGroup);
		progressBar.setVisibility(View.VISIBLE);
		countText = (TextView) dialogView.findViewById(R.id.no_user_in_group);
		countText.setVisibility(View.GONE);
		progressDialog.setContentView(dialogView);
		progressDialog.setCancelable(true);
		final ListView listView = (ListView) dialogView.findViewById(R.id.lv_userSend_in_Group);
		listView.setAdapter(documentAdapter);
		progressDialog.show();
		progressDialog.getWindow().setLayout(width, height);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		progressDialog.setOnCancelListener(new ItemCancelListener(this));
		progressDialog.setOnDismissListener(new ItemDismissListener2(this));
	}


	/**
	 * Handles answers from the template picker (1112) and from EnactActivity (66666).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// comment template picked while the sign dialog is open
		if (requestCode == 1112 && resultCode == RESULT_OK) {
			// The template text is applied only while the sign dialog is still open, and doing so
			// also hides the save hint.
			String stringExtra = data.getStringExtra("data");
			if (dialog != null && dialog.isShowing()) {
				if (commentInput2 != null) {
					commentInput2.setText(stringExtra);
					commentInput2.setSelection(stringExtra.length());
					commentHintView.setVisibility(View.GONE);
					commentResult = stringExtra;
				}
			}
		}
		// After enacting, the screen reloads, documentId takes the returned "docId", and the
		// broadcast tells list screens to reload.
		if (requestCode == 66666 && resultCode == RESULT_OK) {
			refreshSignState();
			try {
				documentId = data.getStringExtra("docId");
				sendBroadcast(new Intent("reload_enact_sign"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation reverses the one onCreate starts with.
        this.overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in2,
                com.jalrolix.voffice.flc.R.anim.slide_out2);
    }


    /**
     * Dispatches clicks by view id. Action icons start the sign, forward, enact, send and comment
     * flows; header rows open or close their sections; contact icons call, text or mail the
     * creator or assigner. Cases that end in break reach the SignSelectDialogs.dismiss call at the
     * bottom.
     */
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
                // Forwarding is refused while this text is being signed.
                if (VofficeUtils.isSignId(this, this.documentInfo2.getSenderId())) {
                    this.showMessage(this.getResources().getString(com.jalrolix.voffice.flc.R.string.doc_signning));
                    return;
                }
                // The picker shares selectedNames, the initial signer ids, as its selection and
                // receives the three signer id lists.
                UserPickerDialog2.selectedStaffNames = this.selectedNames;
                this.flashSignHelper = new UserPickerDialog2(this, this, this.documentIds, this.codeList, this.flashSignRoles, this);
                this.flashSignHelper.show(null, null, null);
                return;
            case com.jalrolix.voffice.flc.R.id.ic_back:
                this.onBackPressed();
                return;
            case com.jalrolix.voffice.flc.R.id.img_see_all:
                this.showLogoutDialog();
                return;
            case com.jalrolix.voffice.flc.R.id.imgEnact:
                if (!VofficeUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, this.getResources().getString(com.jalrolix.voffice.flc.R.string.no_internet),
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent = new Intent(this, EnactActivity.class);
                    Bundle bundle = new Bundle();
                    // Before EnactActivity opens, the record gets the first main sign file name in
                    // signDate, the first reviewerNames entry in subject, currentFilter in urgency
                    // and the last main signer's name in documentType.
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
                this.selectedNames.clear();
                UserPickerDialog2.selectedStaffNames = this.selectedNames;
                SignSelectDialogs.dismiss();
                this.transferToPreSigner();
                return;
            case com.jalrolix.voffice.flc.R.id.img_ky:
                // A sign already in progress blocks a new one, and the message says whether it
                // belongs to this text or another.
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
                intent.putExtra("idDoc", this.documentId);
                intent.putExtra("idDocText", this.documentId);
                intent.putExtra("state", this.commentText);
                intent.putExtra("idText", this.documentTextId);
                intent.putExtra("isConfidential", this.currentSubTypeId);
                intent.putExtra("isUserV2", true);
                // DocumentSendActivity gets this activity through activityBridge; documentId is
                // passed as both idDoc and idDocText.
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
                if (adapter.getAssignerEmail() != null) {
                    VofficeUtils.searchEmployees(this, adapter.getAssignerEmail());
                }
                return;
            case com.jalrolix.voffice.flc.R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top:
                // Section headers share one pattern. When closed, the content is measured with
                // unspecified specs (mode 0) to get its full height and animated from 0 to that
                // height; when open, it is animated from its current height to 0. The flag flips,
                // and the icon changes only when that height is non-zero.
                if (!canEdit) {
                    // Measure the collapsed section unconstrained to get its full height
                    widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    reviewLayout.measure(widthSpec, heightSpec);
                    anim = ValueAnimator.ofInt(0, reviewLayout.getMeasuredHeight());
                    anim.addUpdateListener(new ItemBodyAnimator(this));
                    anim.start();
                    canEdit = true;
                    if (reviewLayout.getMeasuredHeight() > 0) {
                        moreIcon.setImageDrawable(getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_tru_black_06));
                    }
                    return;
                } else {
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
                // The initial signer and receive-to-know sections only toggle while they have
                // rows.
                if (flashSignItems != null && flashSignItems.size() > 0) {
                    if (!canDelete) {
                        widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        attachmentLayout.measure(widthSpec, heightSpec);
                        anim = ValueAnimator.ofInt(0, attachmentLayout.getMeasuredHeight());
                        anim.addUpdateListener(new ItemHeightAnimator2(this));
                        anim.start();
                        canDelete = true;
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
        SignSelectDialogs.dismiss();
    }


    /**
     * Reapplies the app locale and resizes every picker and popup that may be open. The document
     * dialogs get a portrait or landscape layout; other orientation values leave them unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this);
        if (this.flashSignHelper != null) {
            this.flashSignHelper.updateDialogLayout();
        }
        UserPickerDialog2.resizeDialog(this.activity);
        UserPickerDialog.resizeDialogHalf(this.activity);
        DepartTreePopup.resizeDialog(this.activity);
        DepartTreePopup2.resizeWindow(this.activity);
        AttachFilePopup.resize(this.activity);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                DocumentDetailDialogs.setDialogLayout(this.activity, false);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                DocumentDetailDialogs.setDialogLayout(this.activity, true);
                break;
        }
    }


    /**
     * Reads the DocumentItem extra, index and isWithSecretary, then runs showLoadingDialog,
     * bindViews and refreshSignState in that order. The refresh starts the detail request, which
     * needs both the loading dialog and the bound icons. The signdone receiver is registered last,
     * and a failed registration is only logged.
     */
    @Override
    @SuppressLint({"NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in,
                com.jalrolix.voffice.flc.R.anim.slide_out);
        this.activity = this;
        VofficeUtils.setAppLocale(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Overlay display needs API 23; below that canDrawOverlays stays false.
            this.canDrawOverlays = Settings.canDrawOverlays(this);
        }
        this.setContentView(com.jalrolix.voffice.flc.R.layout.layout_activity_detail_van_ban_ky);
        this.signerName = VofficeUtils.getStringPref(this, "CustomerInfo",
                this.getResources().getString(com.jalrolix.voffice.flc.R.string.supportCustomerInfoDefaut));
        this.savedState = this.getIntent().getExtras();
        this.documentInfo2 = (DocumentItem) savedState.getSerializable("data");

        if (documentInfo2 != null) {
            // The recipients carried by the list item are dropped, since this screen loads its
            // own.
            documentInfo2.setRecipients(null);
            docCode = documentInfo2.getSenderName();
            documentTextId = documentInfo2.getSenderId();
            if (GlobalInfo.pendingCount == 1 && signMode == 0)
                documentInfo2.setVisible(true);
            else documentInfo2.setVisible(false);
        }
        currentSignerId2 = GlobalInfo.currentSignerId;

        docCode = this.documentInfo2.getSenderName();
        documentTextId = this.documentInfo2.getSenderId();
        docIndex = (int) this.getIntent().getExtras().get("index");
        signMode = (int) this.getIntent().getExtras().get("isWithSecretary");
        // Both start as the text_EmptyValue string, which showSignDetail compares against.
        commentHtml = this.getResources().getString(com.jalrolix.voffice.flc.R.string.text_EmptyValue);
        actionMessage = this.getResources().getString(com.jalrolix.voffice.flc.R.string.text_EmptyValue);
        historyList = new ArrayList<EnforcementRecord>();
        showLoadingDialog();
        bindViews();
        refreshSignState();
        IntentFilter filter = new IntentFilter("broadsact_signdone");
        this.historyAdapter = new SignActionReceiver(this);
        try {
            this.registerReceiver(historyAdapter, filter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters the signdone receiver, clears primaryListener and resets the static comment
        // file flag and staff list, so the next screen starts without them.
        if (this.historyAdapter != null) {
            this.unregisterReceiver(this.historyAdapter);
            this.historyAdapter = null;
        }
        if (ListenerHolder.primaryListener != null)
            ListenerHolder.primaryListener = null;
        hasCommentFile = false;
        pendingItems = null;
        super.onDestroy();
    }


  /*-------------------------------------------Events-------------------------------------------*/
  @Override
  public boolean onLongClick(View v) {
    // Shows a hint above the pressed action icon. The sign hint depends on approvalMode, which
    // holds GlobalInfo.pendingCount from the last refresh. Every long press is consumed, whether a
    // hint is shown or not.
    String string;

    switch (v.getId()) {
      case R.id.img_ky:
        if (approvalMode == 1) {
          string = getResources().getString(R.string.description_button_sign_review);
        } else {
          string = getResources().getString(R.string.description_button_sign);
        }
        break;
      case R.id.img_chuyen_ky:
        string = getResources().getString(R.string.description_button_fowad_sign);
        break;
      case R.id.img_comment:
        string = getResources().getString(R.string.add_comment_title);
        break;
      case R.id.doc_img_send:
        string = getResources().getString(R.string.title_send_text);
        break;
      case R.id.imgEnact:
        string = getResources().getString(R.string.text_ban_hanh);
        break;
      case R.id.imgCancelEnact:
        string = getResources().getString(R.string.text_huy_ban_hanh);
        break;
      case R.id.img_see_all:
        string = getResources().getString(R.string.description_button_see_all);
        break;
      default:
        return true;
    }
    VofficeUtils.showToastAboveView(this, string, v);
    return true;
  }


  @Override
  protected void onResume() {
    // Marks the activity visible, drops any pending deep link so it is not opened again, and
    // resets isSubmitting.
    isActive = true;

    // Clear pending deep-link state
    if (LoginActivity.fromDeepLink) {
      LoginActivity.fromDeepLink = false;
      LoginActivity.linkId = "";
      LoginActivity.linkType = "";
    }
    isSubmitting = false;
    super.onResume();
  }


  @Override
  public void onStart() {
    // Visibility is set here as well as in onResume, so dialogs may show as soon as the screen
    // starts.
    super.onStart();
    isActive = true;
  }


  @Override
  public void onStop() {
    super.onStop();
    // From here on, results show only through the overlay popup, when that permission exists.
    isActive = false;
  }


  @Override
  public void onResultReceived(int resultCode, ApiResponse apiResponse) {
    // Routes ApiRequest answers to their handlers by request code after closing the loading
    // dialog. Codes without a branch are ignored.
    dismissSignDialog();
    switch (resultCode) {
      case 2045180: // Detail of document
        handleDocumentResponse(apiResponse);
        // Log the request for VIP users
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.vof2UserId + ",")) {
          // user_vip lists ids between commas, so ",12,34," matches id "34" but not "3". The log
          // records the start timestamp and the current one.
          VofficeUtils
              .logErrorAction(this, "textAction.getTextDetail", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getStatusCode());
        }
        return;
      case 11111:
        handleStaffRecordResponse(apiResponse);
        return;
      case 1770004:
        dismissSignDialog();
        handleVoteListResponse(apiResponse);
        return;
      case 1770008:
        onSignResult(apiResponse.getBody());
        return;
      case 34:
        dismissSignDialog();
        handleMarkResponse(apiResponse);
        return;
      case 28:
        handleSignResponse(apiResponse);
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.vof2UserId + ",")) {
          VofficeUtils
              .logErrorAction(this, "Sign.SignTextByCASIM", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getStatusCode());
        }
        break;
      case 27:
        handleSignResponse2(apiResponse);
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.vof2UserId + ",")) {
          VofficeUtils
              .logErrorAction(this, "Sign.SignTextByCASIM", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getStatusCode());
        }
        break;
      case 23:
        handleRejectResult(apiResponse);
        break;
      case 24:
        handleReceiverResponse(apiResponse);
        break;
      case 20451800:
        handleStaffResponse(apiResponse);
        return;
      case 20451803:
        handleCommentGroupResponse(apiResponse);
        return;
      case 22:
        handleRejectResponse(apiResponse);
        return;
      case 20:
        handleFlashSignResponse(apiResponse);
        return;
      case 15811189:
        handleRecipientItemsResponse(apiResponse);
        return;
      case 15811190:
        handleRecipientResponse(apiResponse);
        return;
      case 2:
        handleEnactResponse(apiResponse);
        return;
      case 1:
        TemplateRequestHelper templateHelper = new TemplateRequestHelper();
        // A saved template hides the save hint and keeps the saved text in commentResult.
        if (templateHelper.showSaveTemplateResult(apiResponse, this)) {
          commentHintView.setVisibility(View.GONE);
          commentResult = commentInput2.getText().toString().trim();
        }
        return;
      case 16:
        handleFavoriteResponse(apiResponse);
        return;
      default:
    }
  }


  /**
   * Reads a staff receiver array into Recipient rows, with "" for missing keys. The catch is
   * outside the loop, so an error returns the rows parsed before it.
   */
  protected List<Recipient> parseReceiverList(JSONObject jsonObject) {
    List<Recipient> receivers = new ArrayList<>();
    try {
      if (jsonObject.has(DocumentParams.listStaffReceiveKey)) {
        JSONArray receiverArray = new JSONArray();
        receiverArray = jsonObject.getJSONArray(DocumentParams.listStaffReceiveKey);

        for (int i = 0; i < receiverArray.length(); i++) {
          Recipient recipient = new Recipient();
          JSONObject object = receiverArray.getJSONObject(i);
          if (object.has(DocumentParams.groupNameLowerKey)) {
            recipient.setName(object.getString(DocumentParams.groupNameLowerKey));
          } else {
            recipient.setName("");
          }
          if (object.has(DocumentParams.receiveDateKey)) {
            recipient.setEmail(object.getString(DocumentParams.receiveDateKey));
          } else {
            recipient.setEmail("");
          }
          if (object.has(DocumentParams.receiverGroupIdKey)) {
            recipient.setDepartment(object.getString(DocumentParams.receiverGroupIdKey));
          } else {
            recipient.setDepartment("");
          }
          if (object.has(DocumentParams.documentIdKey)) {
            recipient.setPosition(object.getString(DocumentParams.documentIdKey));
          } else {
            recipient.setPosition("");
          }
          // documentInGroupId is the fallback when the document id key is missing.
          if (recipient.getPosition().equals("") && object.has("documentInGroupId")) {
            recipient.setPosition(object.getString("documentInGroupId"));
          }

          if (object.has(DocumentParams.commentContentKey)) {
            recipient.setComment(object.getString(DocumentParams.commentContentKey));
          } else {
            recipient.setComment("");
          }

          if (object.has("staffId")) {
            recipient.setRecipientId(object.getString("staffId"));
          } else {
            recipient.setRecipientId("");
          }

          receivers.add(recipient);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return receivers;
  }


  /**
   * Parses a department group array into Recipient rows. receiverGroupIdKey goes to department and
   * receiverGroupId2 to role, the two ids that loadReceiverStaffInDepartment sends. A body that
   * fails part way gives the rows read so far.
   */
  protected List<Recipient> parseReceiverGroupList(String response) {
    List<Recipient> receivers = new ArrayList<>();
    try {
      JSONArray receiverArray = new JSONArray(response);
      for (int i = 0; i < receiverArray.length(); i++) {
        Recipient recipient = new Recipient();
        JSONObject object = receiverArray.getJSONObject(i);
        if (object.has("receiverGroupName")) {
          recipient.setName(object.getString("receiverGroupName"));
        } else {
          recipient.setName("");
        }
        if (object.has(DocumentParams.receiveDateKey)) {
          recipient.setEmail(object.getString(DocumentParams.receiveDateKey));
        } else {
          recipient.setEmail("");
        }
        if (object.has(DocumentParams.receiverGroupIdKey)) {
          recipient.setDepartment(object.getString(DocumentParams.receiverGroupIdKey));
        } else {
          recipient.setDepartment("");
        }
        if (object.has(DocumentParams.documentIdKey)) {
          recipient.setPosition(object.getString(DocumentParams.documentIdKey));
        } else {
          recipient.setPosition("");
        }
        if (object.has(DocumentParams.commentContentKey)) {
          recipient.setComment(object.getString(DocumentParams.commentContentKey));
        } else {
          recipient.setComment("");
        }
        if (object.has("receiverGroupId2")) {
          recipient.setRole(object.getString("receiverGroupId2"));
        } else {
          recipient.setRole("");
        }
        receivers.add(recipient);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return receivers;
  }



  /**
   * Parses the staff receiver list into RecipientItem rows. The receive date uses the lower-case
   * key first and falls back to receiveDateKey when that is missing or empty.
   */
  protected List<RecipientItem> parseRecipientList(JSONObject jsonObject) {
    List<RecipientItem> receivers = new ArrayList<>();
    try {
      if (jsonObject.has(DocumentParams.listStaffReceiveKey)) {
        JSONArray receiverArray = new JSONArray();
        receiverArray = jsonObject.getJSONArray(DocumentParams.listStaffReceiveKey);

        for (int i = 0; i < receiverArray.length(); i++) {
          RecipientItem recipient = new RecipientItem();
          JSONObject object = receiverArray.getJSONObject(i);
          if (object.has(DocumentParams.staffCodeKey)) {
            recipient.setStaffCode(object.getString(DocumentParams.staffCodeKey));
          } else {
            recipient.setStaffCode("");
          }

          if (object.has(DocumentParams.groupNameLowerKey)) {
            recipient.setTitle(object.getString(DocumentParams.groupNameLowerKey));
          } else {
            recipient.setTitle("");
          }
          if (object.has(DocumentParams.revcDateLowerKey)) {
            recipient.setDepartment(object.getString(DocumentParams.revcDateLowerKey));
          } else {
            recipient.setDepartment("");
          }
          if (recipient.getDepartment().equals("")) {
            if (object.has(DocumentParams.receiveDateKey)) {
              recipient.setDepartment(object.getString(DocumentParams.receiveDateKey));
            } else {
              recipient.setDepartment("");
            }
          }

          if (object.has(DocumentParams.staffIdParamKey)) {
            recipient.setRole(object.getString(DocumentParams.staffIdParamKey));
          } else {
            recipient.setRole("");
          }
          if (object.has(DocumentParams.isReceiveDirectKey)) {
            recipient.setPhone(object.getString(DocumentParams.isReceiveDirectKey));
          } else {
            recipient.setPhone("");
          }
          if (object.has(DocumentParams.roleNameKey)) {
            recipient.setCode(object.getString(DocumentParams.roleNameKey));
          } else {
            recipient.setCode("");
          }
          if (object.has(DocumentParams.emailAddressKey)) {
            recipient.setEmail(object.getString(DocumentParams.emailAddressKey));
          } else {
            recipient.setEmail("");
          }
          if (object.has(DocumentParams.receiverIdKey)) {
            recipient.setAddress(object.getString(DocumentParams.receiverIdKey));
          } else {
            recipient.setAddress("");
          }
          if (object.has(DocumentParams.receiverGroupIdKey)) {
            recipient.setCreatedDate(object.getString(DocumentParams.receiverGroupIdKey));
          } else {
            recipient.setCreatedDate("");
          }
          if (object.has(DocumentParams.receiveNameKey)) {
            recipient.setSendDate(object.getString(DocumentParams.receiveNameKey));
          } else {
            recipient.setSendDate("");
          }
          if (object.has(DocumentParams.commentContentKey)) {
            recipient.setComment(object.getString(DocumentParams.commentContentKey));
          } else {
            recipient.setComment("");
          }

          if (object.has(DocumentParams.fullNameParamKey)) {
            recipient.setFullName(object.getString(DocumentParams.fullNameParamKey));
          } else {
            recipient.setFullName("");
          }

          if (object.has(DocumentParams.mobileNumberKey)) {
            recipient.setMobile(object.getString(DocumentParams.mobileNumberKey));
          } else {
            recipient.setMobile("");
          }

          receivers.add(recipient);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return receivers;
  }


  /**
   * Parses the getListReceiver body for handleRecipientItemsResponse. receiverName fills both
   * sendDate and fullName, and the receive date has the same two-key fallback as
   * parseRecipientList.
   */
  protected List<RecipientItem> parseRecipientJsonArray(String response) {
    List<RecipientItem> recipientItems = new ArrayList<>();
    try {
      JSONArray receiverArray = new JSONArray(response);
      for (int i = 0; i < receiverArray.length(); i++) {
        RecipientItem recipient = new RecipientItem();
        JSONObject object = receiverArray.getJSONObject(i);
        if (object.has(DocumentParams.receiverIdKey)) {
          recipient.setAddress(object.getString(DocumentParams.receiverIdKey));
        } else {
          recipient.setAddress("");
        }
        if (object.has(DocumentParams.revcDateLowerKey)) {
          recipient.setDepartment(object.getString(DocumentParams.revcDateLowerKey));
        } else {
          recipient.setDepartment("");
        }
        if (recipient.getDepartment().equals("")) {
          if (object.has(DocumentParams.receiveDateKey)) {
            recipient.setDepartment(object.getString(DocumentParams.receiveDateKey));
          } else {
            recipient.setDepartment("");
          }
        }
        if (object.has("receiverName")) {
          recipient.setSendDate(object.getString("receiverName"));
        } else {
          recipient.setSendDate("");
        }
        if (object.has("receiverEmail")) {
          recipient.setEmail(object.getString("receiverEmail"));
        } else {
          recipient.setEmail("");
        }
        if (object.has("receiverGroupName")) {
          recipient.setTitle(object.getString("receiverGroupName"));
        } else {
          recipient.setTitle("");
        }
        if (object.has("receiverMobile")) {
          recipient.setMobile(object.getString("receiverMobile"));
        } else {
          recipient.setMobile("");
        }

        if (object.has("receiverName")) {
          recipient.setFullName(object.getString("receiverName"));
        } else {
          recipient.setFullName("");
        }

        if (object.has(DocumentParams.commentContentKey)) {
          recipient.setComment(object.getString(DocumentParams.commentContentKey));
        } else {
          recipient.setComment("");
        }
        recipientItems.add(recipient);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return recipientItems;
  }
}
