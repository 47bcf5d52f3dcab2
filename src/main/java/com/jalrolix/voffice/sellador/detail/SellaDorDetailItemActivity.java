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
import com.app.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.StaffRecord;
import com.prilaria.list.DocumentApi;
import com.app.core.document.SignerInfo;
import com.prilaria.list.StaffInfo;
import com.sellador.ui.NameCodePair;
import com.sellador.ui.SignFilterParams;
import com.sellador.ui.VoteListAdapter;
import com.app.core.network.request.ApiRequest;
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

/**
 * The detail screen for a document to sign. It loads receivers, votes and text marks through
 * ApiRequest and handles every response and UI callback itself through the listener interfaces it
 * implements.
 */
public class SellaDorDetailItemActivity extends Activity implements
        RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

    /**
     * These static fields are shared by every instance and stay alive after the activity is gone,
     * so other screens can read and change them.
     */
    public static int signMode;
    static boolean isReturning;
    public static ArrayList<StaffRecord> pendingItems;
    public static boolean hasCommentFile;
    public static boolean isSubmitting;
    public static boolean isRejecting;

    LinearLayout containerLayout;
    private TextView titleText;
    private List<StaffInfo> receiverList;
    private ImageView backIcon;
    private TextView detailTextView;
    private UserSendAdapter userSendAdapter;
    TextView signerCountText;
    private ImageView closeIcon;
    private ProgressBar progressBar;
    private List<String> documentIds;
    private TextView dueText;
    private ImageView expandIcon;
    private String commentHtml;
    private Dialog progressDialog;
    private ImageView moreIcon;
    private String actionMessage;
    private String docCode;
    private ImageView signIcon;
    private UserPickerDialog2 flashSignHelper;
    private TextView attachText;
    Dialog errorDialog;
    private TextView mainSignLabel;
    private Dialog commentDialog;
    private TextView signMarkLabel;
    private ImageView cancelIcon;
    CountUpPopup loadingDialog;
    private TextView leaderTitleText;
    private DocumentListAdapter attachmentAdapter;
    private ImageView addIcon;
    private ApiTask refreshController;
    private TextView signerText;
    ArrayList<DocumentDetailInfo> attachmentItems;
    private List<EnforcementRecord> signItems;
    LinearListView docListView;
    private List<EnforcementRecord> approverList;
    private ExpandableLayout assignExpandable;
    private TextView issueTitleView;
    ArrayList<String> signerNames;
    private RejectDocumentAdapter rejectAdapter;
    ImageView signerArrow;
    private TextView assignerTitleText;
    ArrayList<String> reviewerNames;
    private TextView assignerNameText;
    private TextView commentTitleText;
    ArrayList<String> approverNames;
    private ActionSheetDialog loadingHelper;
    private TextView reviewerTitleText;
    TextView securityText;
    ArrayList<String> ccNames;
    private List<SignFilterParams> shortcutItems;
    private TextView statusLabel;
    private DocumentRecord documentInfo;
    TextView signerText2;
    TextView statusText;
    private TextView ccTitleText;
    private TextView enactView;
    Toast toast;
    private String selectedFileName;
    TextView deadlineText;
    private List<String> selectedNames;
    int docIndex;
    Dialog dialog;
    TextView dateText;
    private List<String> codeList;
    String signerName;
    private String rejectReason;
    TextView emptyText;
    private List<String> flashSignRoles;
    private int currentPosition;
    String commentResult;
    private TextView commenterCountText;
    private TextView groupTitleLabel;
    private TextView reviewerCountText;
    private DocumentRecord selectedDocument;
    private TextView initialSignerCountText;
    private ImageView reviewIcon;
    private List<EnforcementRecord> flashSignItems;
    ArrayList<String> selectedCodes;
    private RelativeLayout headerLayout;
    private TextView attachmentCountText;
    private ImageView reviewIcon2;
    ListenerEditText commentEditText;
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
    private ImageView editIcon;
    RelativeLayout commentLayout;
    private ExpandableLayout voteExpandable;
    ArrayList<DocumentRejectItem> pendingEntries;
    private ImageView lockIcon;
    private LinearLayout contentBox;
    private LinearListView voteListView;
    LinearListView rejectListView;
    private ImageView successIcon;
    ImageView editButton;
    List<RecipientItem> attachmentList;
    List<DocumentRecord> documentList;
    private DocumentRejectItemAdapter pendingAdapter;
    private Bundle extras;
    private ImageView attachIcon;
    List<Recipient> recipients;
    private VoteListAdapter voteAdapter;
    private ImageView attachIcon2;
    List<CommentGroup> commentGroups;
    ImageView attachmentStateIcon;
    LinearLayout attachmentLayout;
    Activity context;
    LinearLayout buttonLayout;
    private RecipientListAdapter recipientListAdapter;
    private ApiRequest signRequest;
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
    DocumentItem documentItem;
    private ImageView refreshIcon;
    private RecipientAdapter recipientAdapter;
    LinearLayout signerLayout;
    private ListView groupListView;
    EditText commentInput;
    private ListView groupUserListView;
    private LinearListView approverListView;
    LinearLayout docInfoLayout;
    LinearLayout commentSignLayout;
    LinearLayout actionButtons;
    ImageButton actionButton;
    private List<SignerInfo> signerInfoList;
    ImageButton btnTextMarkSync;
    private UserSendAdapter2 signerAdapter;
    private boolean isFirstLoad = true;
    private boolean canReject = false;
    private boolean canEdit = false;
    private boolean canDelete = false;
    private boolean isRefreshing = false;
    private boolean hideActions = false;
    private boolean isLocal = false;
    String currentFilter = "0";
    private boolean isFileLoaded = false;
    boolean isLoadingStaff = false;
    boolean canSign = true;
    boolean canSign2 = false;
    private String currentSubTypeId = "";
    private boolean isReturned = false;
    private boolean isFromNotification = false;
    String confirmFlag = "";
    String documentTextId = "";
    private String documentId = "0";
    private String currentSignId = "";
    boolean isActive = false;
    boolean isSending = false;
    boolean canEnact = false;
    boolean isForwarding = false;
    private int pageOffset = 0;
    private int attachmentMode = 1;
    private boolean attachExpanded = false;
    /**
     * Request codes for activity results. Each must stay distinct so that results are routed
     * correctly.
     */
    private final int requestSignCode = 1112;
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
    private int retryCount = 0;
    int selectedIndex = 0;
    private final int requestOpenCode = 34;
    private final int requestCloseCode = 35;
    private final int requestUpdateCode = 36;
    private boolean enactCollapsed = false;
    private boolean hideSignIcons = false;
    boolean isFirstResume = true;
    private final int requestShareCode = 11111;
    private final int maxLines = 16;
    private String noteText = "";
    boolean isOtpSign = false;

    /**
     * Shows the progress dialog, then asks for the receiver list. Only containerId and entityId,
     * together with currentSignerId2, are sent. trackId and query are not used.
     */
    private void loadReceivers(String containerId, String entityId, String trackId, String query) {

        showPendingDialog();
        ApiRequest requestManager = new ApiRequest();
        // Each call uses its own request code, so the shared RequestListener callback can tell the
        // responses apart.
        requestManager.setRequestCode(15811189);
        // params stays null if building the parameters throws, and the request is still sent.
        Map<String, Object> params = null;
        DocumentApi api = new DocumentApi();
        try {
            params = api.buildAllRecordsParams(containerId, entityId, currentSignerId2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity is passed as both the context and the listener, so the result comes back to
        // this class.
        requestManager.execute(this, params, "DocumentAction.getListReceiver", this);
    }

    /*
    Get voting list
     */
    private void loadVotingList(String id) {
        // Shows the progress dialog before the request, and the response comes back through the
        // listener.
        showPendingDialog();
        ApiRequest req = new ApiRequest();
        // This request code marks the voting list response in the callback.
        req.setRequestCode(1770004);
        Map<String, Object> params = new HashMap<>();
        params.put("textId", id);
        // The fixed values are sent as strings, in the form the action expects.
        params.put("isListFile", "0");
        params.put("type", "15");
        req.execute(this, params, "textAction.getVotingList", this);
    }

    private void syncTextMarks() {
        // Without a network connection no request is sent. A retry is posted instead, so the sync
        // runs again after a short wait.
        if (!VofficeUtils.isNetworkConnected(SellaDorDetailItemActivity.this)) {
            // Offline: try again shortly
            new Handler().postDelayed(new ReviewRunnableAlt(this), 200L);
            return;
        }
        // The progress dialog is shown only once a request will really be sent.
        showPendingDialog();
        ApiRequest request = new ApiRequest();
        // The value 34 is the same as requestOpenCode, so the callback handles this response under
        // that code.
        request.setRequestCode(34);
        Map<String, Object> params = new HashMap<>();
        // documentTextId has to be set before this runs, because it is sent without any check.
        params.put("textId", documentTextId);
        request.execute(this, params, "textMarkSyncAction.getTextMarkSync", this);
    }

    final void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus, and reading its window token would
        // then throw.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(SellaDorDetailItemActivity.this.INPUT_METHOD_SERVICE);
            // The flag 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void loadVotes(String recordId) {
        // The list is created on first use. The adapter is expected to hold this same instance,
        // which is why it is cleared and refilled instead of replaced.
        if (documentList == null) {
            documentList = new ArrayList<>();
        }

        // Votes from an earlier load are dropped before the new ones are added.
        documentList.clear();

        try {
            // The argument is the raw JSON array text of the votes, not an id.
            JSONArray votesArray = new JSONArray(recordId);


            // With no votes the whole vote section is hidden, and the header count and adapter are
            // left as they were.
            if (votesArray.length() == 0) {
                voteExpandable.setVisibility(View.GONE);
            } else {
                voteExpandable.setVisibility(View.VISIBLE);
                //Add item vao mang
                documentList.addAll(parseVotes(votesArray));
                // The count shown in the header, for example "(3)", always matches the list after
                // the refill.
                if (documentList != null && documentList.size() > 0) {
                    enactView.setText(getResources().getString(R.string.header_vote) + "(" + documentList.size() + ")");
                } else {
                    enactView.setText(getResources().getString(R.string.header_vote) + "(0)");
                }
                // The adapter is told about the change only after the list has been refilled.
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

        List<DocumentRecord> result = new ArrayList<>();


        if (votesArray.length() > 0) {
            // The guard above means an empty array returns an empty list rather than null.
            for (int i = 0; i < votesArray.length(); i++) {

                JSONObject itemObj = votesArray.getJSONObject(i);

                DocumentRecord _adapter1 = new DocumentRecord();

                // A null element ends the parse and returns null instead of a list.
                if (itemObj == null) {
                    return null;
                }

                // A new record is made for each item so that no values carry over from one vote to
                // the next.
                DocumentRecord adapter = new DocumentRecord();

                if (itemObj.has("state")) {
                    String _state = itemObj.getString("state");

                    // The server can send JSON null, which getString turns into the text "null".
                    // Each field maps that text to an empty string so the views never show the
                    // word.
                    if (_state.equals("null")) {
                        adapter.setState("");
                    } else {
                        adapter.setState(itemObj.getString("state"));
                    }
                }


                if (itemObj.has("briefId")) {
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
                        adapter.setOfficePublishedId("");
                    } else {
                        adapter.setOfficePublishedId(itemObj.getString("officePublishedId"));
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
                // This runs after officePublishedName has been read, so when promulgatingDepart is
                // present it overwrites that name. Unlike the other fields, a literal "null" is
                // copied here as it stands.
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
                    // A "null" string in departSentSign is copied as it stands, because the check
                    // above only looks at officeSender.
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

                // areaId is read a second time here with the same result, so the first read has no
                // effect on the final value.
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

                // typeId is kept in the sender name field of the record.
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
                    String val = itemObj.getString("cancelReason");

                    if (val.equals("null")) {
                        adapter.setReferenceNumber("");
                    } else {
                        adapter.setReferenceNumber(itemObj.getString("cancelReason"));
                    }
                }

                //cập nhật số tiền
                if (itemObj.has("moneyTranfer")) {
                    String val = itemObj.getString("moneyTranfer");

                    if (val.equals("null")) {
                        adapter.setArchiveNumber("");
                    } else {
                        String moneyString = itemObj.getString("moneyTranfer");
                        // Locale.US fixes the separators as comma for thousands and dot for
                        // decimals, whatever the device locale is.
                        NumberFormat defaultFormat = NumberFormat.getCurrencyInstance(Locale.US);
                        // Starts at zero so that a parse failure still produces a formatted
                        // amount.
                        double dInput = 0d;

                        try {
                            // A value that cannot be parsed leaves dInput at 0, so the field shows
                            // "0.00" rather than the raw text and parsing of the remaining fields
                            // goes on.
                            dInput = Double.parseDouble(moneyString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The text is formatted as US currency and the dollar sign is stripped,
                        // leaving grouped digits with two decimals: "1234567.5" becomes
                        // "1,234,567.50". The unit is kept separately in the archive code from
                        // unitMoneyText.
                        String formatted = defaultFormat.format(dInput);
                        adapter.setArchiveNumber(formatted.replace("$", ""));
                    }
                }

                //cập nhật đơn vị tiền
                if (itemObj.has("unitMoneyText")) {
                    String val = itemObj.getString("unitMoneyText");

                    if (val.equals("null")) {
                        adapter.setArchiveCode("");
                    } else {
                        adapter.setArchiveCode(itemObj.getString("unitMoneyText"));
                    }
                }


                // The nested arrays are parsed by their own helpers, which receive the whole item
                // and read their key from it.
                if (itemObj.has("listSubmitter")) {
                    adapter.setRecipients(parseSubmitterList(itemObj, "listSubmitter"));
                }


                if (itemObj.has("fileMainSign")) {
                    adapter.setDraftAttachments(parseAttachments(itemObj));
                }


                if (itemObj.has("fileAttachFromSign")) {
                    adapter.setSignAttachments(parseAttachFromSign(itemObj));
                }
                // Records are appended in array order, so the list shows votes in the order the
                // server sent them.
                result.add(adapter);
            }


        }

        return result;

    }
}
