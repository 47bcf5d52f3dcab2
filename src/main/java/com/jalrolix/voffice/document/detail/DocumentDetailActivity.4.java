package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.TaskListAdapter;
import com.base.entity.TaskReceiver;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.ResultListener;
import com.prilaria.list.MessageDetail;
import com.prilaria.list.StaffInfo;
import com.base.view.model.StaffItem;
import com.linearlistview.LinearListView;
import com.support.callback.ActionCallback;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.WorkListAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one document. The activity itself is the click, long-click, choice, id,
 * result, detail-action and action callback, and it is handed to many adapters and listeners as
 * this.
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener,
        ChoiceListener, View.OnLongClickListener, IdListener,
        ResultListener, DetailActionListener, ActionCallback {

    private ListView enactSignListView;
    private ImageButton btnCreateMission;
    private ImageView writeBack;
    private LinearListView recipientListView;
    private ImageButton sendButton;
    private LinearListView taskListView;
    private LinearListView missionListView;
    MessageDetail document;
    private ImageButton btnSave;
    private LinearListView userSendListView;
    private TextView infoText;
    private LinearListView fileListView;
    private TextView infoSeeMoreText;
    private LinearListView followFileListView;
    private LinearListView documentExtendListView;
    private boolean isDownloadable;
    private TextView attachCountText;
    private TextView followAttachCountText;
    Activity activity;
    List<Signer> reviewSigners;
    private TextView signerCountText;
    List<Signer> mainSigners;
    private TaskListAdapter taskAdapter;
    private TextView reviewSignerCountText;
    List<Signer> flashSigners;
    ArrayList<TaskReceiver> tasks;
    private TextView flashSignerCountText;
    List<Signer> enactSigners;
    private WorkListAdapter missionAdapter;
    private TextView taskCountText;
    private TextView followUserCountText;
    private SignListAdapter reviewSignAdapter;
    List<MissionItem> missionList;
    private TextView enactCountText;
    private SignListAdapter mainSignAdapter;
    private ImageView recoverIcon;
    private TextView departCountText;
    private TextView titleText;
    private SignListAdapter flashSignAdapter;
    private TextView seeMoreText;
    private SignListAdapter enactSignAdapter;
    ArrayList<String> attachNames;
    private TextView userViewAllText;
    ArrayList<String> attachCodes;
    private TextView groupViewAllText;
    private ExpandableLayout followUserLayout;
    ArrayList<String> attachTypes;
    private TextView groupUserDepartCountText;
    private ExpandableLayout userLayout;
    ArrayList<String> attachStorages;
    private TextView userCountText;
    private TextView userSendText;
    private ExpandableLayout departLayout;
    ArrayList<String> attachCommentPaths;
    private TextView infoButtonText;
    private ExpandableLayout flashSignerLayout;
    ArrayList<String> attachCommentIds;
    private ImageView mailIcon;
    private TextView seeMoreSignText;
    private ExpandableLayout signerCheckLayout;
    ArrayList<Integer> attachPages;
    private ImageView mobileIcon;
    private TextView seeMoreDateText;
    private ExpandableLayout signerLayout;
    private ImageView smsIcon;
    private TextView taskListCountText;
    private ExpandableLayout infoLayout;
    private ImageView mailSignIcon;
    private TextView missionCountText;
    private ExpandableLayout enactLayout;
    private DocumentListAdapter followFileAdapter;
    private ImageView smsSignIcon;
    private TextView documentExtendCountText;
    private ExpandableLayout groupUserDepartLayout;
    ArrayList<DocAttachGroup> followFiles;
    private ImageView mobileSignIcon;
    String documentId;
    private ExpandableLayout attachLayout;
    private ImageView seeAllIcon;
    private String documentCode;
    private ExpandableLayout followAttachLayout;
    private ImageView documentExtendIcon;
    private ExpandableLayout taskLayout;
    DetailAdapter fileAdapter;
    private ExpandableLayout missionLayout;
    private LinearLayout signOptionLayout;
    private AttachItem taskCreateAdapter;
    private ExpandableLayout layoutDocExtend;
    private TooltipHelper groupReceivedAdapter;
    ImageView infoStateIcon;
    List<GroupUserItem> groupUsers;
    ImageView signerStateIcon;
    private Dialog loadingDialog;
    private RecipientCommentAdapter groupUserAdapter;
    ImageView enactStateIcon;
    private ProgressBar progressBar;
    private CvGroup recipientAdapter;
    ImageView reviewSignerStateIcon;
    ArrayList<DocumentExtend> documentExtends;
    private CvGroup userSendAdapter;
    ImageView flashSignerStateIcon;
    private ExtendAdapter extendAdapter;
    private TextView statusText;
    List<AttachmentFile> attachmentFiles;
    ImageView departStateIcon;
    private UserSendAdapter documentAdapter;
    private List<TaskCreateItem> createdTasks;
    ImageView userStateIcon;
    List<ReceiverGroup> receivedGroups;
    ImageView followUserStateIcon;
    List<Receiver> recipients;
    ImageView attachStateIcon;
    private List<StaffInfo> historyList;
    List<Receiver> sendUsers;
    ImageView followAttachStateIcon;
    private ListView taskCreateListView;
    ImageView groupUserDepartStateIcon;
    private ListView groupReceivedListView;
    private ImageView showForwardIcon;
    private ListView mainSignListView;
    ImageView taskStateIcon;
    private GroupUserAdapter staffAdapter;
    private ListView reviewSignListView;
    private List<StaffItem> staffItems;
    private ListView flashSignListView;
    ImageView imgStateListDocumentExtend;
    private ListView groupUserListView;
    private ImageButton btnCreateTask;
    private boolean flagRefresh = false;
    private String currentTitle = "";
    private String currentStatus = "";
    private boolean isDownloading = false;

    /**
     * Looks up every view and attaches adapters and listeners. Data lists and adapters are created
     * only while their field is still null, so calling this again keeps the existing lists and
     * adapter instances. The attach* lists, staffItems, staffAdapter and historyList are rebuilt
     * on every call. document must already be non-null, because document.getSummary() is called
     * unconditionally for staffAdapter. The activity field must also be set before this runs,
     * since the Dialog and UserSendAdapter are built with it.
     */
    private void initViews() {
        if (attachmentFiles == null) {
            attachmentFiles = new ArrayList<>();
        }
        if (followFiles == null) {
            followFiles = new ArrayList<>();
        }
        if (createdTasks == null) {
            createdTasks = new ArrayList<>();
        }
        if (taskCreateAdapter == null) {
            taskCreateAdapter = new AttachItem(createdTasks, this);
        }
        if (receivedGroups == null) {
            receivedGroups = new ArrayList<>();
        }
        if (groupReceivedAdapter == null) {
            groupReceivedAdapter = new TooltipHelper(receivedGroups,
                    this);
        }
        if (recipients == null) {
            recipients = new ArrayList<>();
        }
        if (recipientAdapter == null) {
            // Passing 0 and (true, false) sets up this CvGroup differently from userSendAdapter,
            // which is built with 1 and (false, true). Swapping these arguments changes which
            // recipient list the adapter is set up for.
            recipientAdapter = new CvGroup(recipients, this,
                    0, document.getSummary(), true, false);
            // The document id is set only when the adapter is first created. If documentId changes
            // later, this adapter keeps the old value.
            recipientAdapter.setDocumentId(documentId);
        }
        if (sendUsers == null) {
            sendUsers = new ArrayList<>();
        }
        if (userSendAdapter == null) {
            // Only this CvGroup gets action buttons and this activity as its callback.
            // recipientAdapter gets neither.
            userSendAdapter = new CvGroup(
                    sendUsers, this, 1,
                    document.getSummary(), false, true);
            userSendAdapter.setDocumentId(documentId);
            userSendAdapter.setShowActions(true);
            userSendAdapter.setCallback(this);
        }

        if (reviewSigners == null) {
            reviewSigners = new ArrayList<>();
        }
        if (reviewSignAdapter == null) {
            reviewSignAdapter = new SignListAdapter(
                    reviewSigners, this, document.getSummary());
            // All four SignListAdapter instances receive documentId through setNote when created,
            // and never again after that.
            reviewSignAdapter.setNote(documentId);
        }

        if (mainSigners == null) {
            mainSigners = new ArrayList<>();
        }
        if (mainSignAdapter == null) {
            mainSignAdapter = new SignListAdapter(
                    mainSigners, this, document.getSummary());
            mainSignAdapter.setNote(documentId);
        }

        if (flashSigners == null) {
            flashSigners = new ArrayList<>();
        }
        if (flashSignAdapter == null) {
            flashSignAdapter = new SignListAdapter(flashSigners,
                    this, document.getSummary());
            flashSignAdapter.setNote(documentId);
        }

        if (groupUsers == null) {
            groupUsers = new ArrayList<>();
        }
        if (groupUserAdapter == null) {
            groupUserAdapter = new RecipientCommentAdapter(groupUsers, this);
        }
        if (enactSigners == null) {
            enactSigners = new ArrayList<>();
        }
        if (enactSignAdapter == null) {
            enactSignAdapter = new SignListAdapter(
                    this.enactSigners, this, document.getSummary());
            enactSignAdapter.setNote(documentId);
        }

        signOptionLayout = (LinearLayout) findViewById(R.id.layout_option_sign);
        // INVISIBLE keeps the layout space reserved. GONE would collapse it.
        signOptionLayout.setVisibility(View.INVISIBLE);
        mailIcon = (ImageView) findViewById(R.id.img_mail);
        smsIcon = (ImageView) findViewById(R.id.img_sms);
        mobileIcon = (ImageView) findViewById(R.id.img_mobile);
        mobileSignIcon = (ImageView) findViewById(R.id.img_mobile_sign);
        smsSignIcon = (ImageView) findViewById(R.id.img_sms_sign);
        mailSignIcon = (ImageView) findViewById(R.id.img_mail_sign);
        documentExtendIcon = (ImageView) findViewById(R.id.ivDocumentExtend);
        seeAllIcon = (ImageView) findViewById(R.id.img_see_all);
        // These parallel attachment lists are replaced with new empty lists on every call, unlike
        // the null-guarded lists above. Anything filled into them before this call is dropped.
        attachStorages = new ArrayList<String>();
        attachNames = new ArrayList<String>();
        attachCodes = new ArrayList<String>();
        attachTypes = new ArrayList<String>();
        attachCommentPaths = new ArrayList<String>();
        attachCommentIds = new ArrayList<String>();
        attachPages = new ArrayList<Integer>();
        mailSignIcon.setOnClickListener(this);
        mobileSignIcon.setOnClickListener(this);
        smsSignIcon.setOnClickListener(this);
        mailIcon.setOnClickListener(this);
        smsIcon.setOnClickListener(this);
        mobileIcon.setOnClickListener(this);
        seeAllIcon.setOnClickListener(this);
        // seeAllIcon responds to both short and long clicks. Both go to this activity's handlers.
        seeAllIcon.setOnLongClickListener(this);
        sendButton = (ImageButton) findViewById(R.id.doc_img_send);
        btnSave = (ImageButton) findViewById(R.id.doc_img_save);
        writeBack = (ImageView) findViewById(R.id.ic_back);
        infoText = (TextView) findViewById(R.id.tv_info_document_detail);
        seeMoreText = (TextView) findViewById(R.id
                .tv_detail_seemore);
        seeMoreSignText = (TextView) findViewById(R.id
                .tv_detail_seemore_sign);
        seeMoreSignText.setOnClickListener(this);
        seeMoreDateText = (TextView) findViewById(R.id
                .tv_detail_seemore_date);
        infoSeeMoreText = (TextView) findViewById(R.id
                .tv_info_document_detail_seemore);
        // Hidden until content fills it. GONE removes it from the layout entirely.
        infoSeeMoreText.setVisibility(View.GONE);
        attachCountText = (TextView) findViewById(R.id.tv_attach_count);
        followAttachCountText = (TextView) findViewById(R.id.tv_attachfolowdoc_count);
        signerCountText = (TextView) findViewById(R.id.tv_listusersign_count);
        reviewSignerCountText = (TextView) findViewById(R.id
                .tv_userdemosignfo_count);
        flashSignerCountText = (TextView) findViewById(R.id
                .tv_userfashingsignfo_count);
        taskCountText = (TextView) findViewById(R.id.tv_listtask_count);
        departCountText = (TextView) findViewById(R.id.tv_listdepart_count);
        userCountText = (TextView) findViewById(R.id.tv_listuser_count);
        followUserCountText = (TextView) findViewById(R.id
                .tv_listfolowuser_count);
        groupUserDepartCountText = (TextView) findViewById(R.id
                .tv_listdepart_count_group_user);
        userSendText = (TextView) findViewById(R.id
                .tv_info_document_detail_user_send);
        userSendText.setOnClickListener(this);
        infoButtonText = (TextView) findViewById(R.id
                .tv_info_document_detail_button);
        titleText = (TextView) findViewById(R.id.tvTitleDetail);
        groupViewAllText = (TextView) findViewById(R.id
                .tv_group_received_viewall);
        userViewAllText = (TextView) findViewById(R.id
                .tv_user_received_viewall);
        // fileListView must be looked up before DetailAdapter is built, because the adapter
        // receives the view itself. Moving the lookup below the constructor would pass null.
        fileListView = (LinearListView) findViewById(R.id
                .lv_file_document_detail);
        if (fileAdapter == null) {
            // The second argument is null here.
            fileAdapter = new DetailAdapter(
                    this.attachmentFiles, null, this, this, fileListView, true);
        }

        fileListView.setAdapter(fileAdapter);

        followFileListView = (LinearListView) findViewById(R.id
                .lv_file_attack_folowdoc);
        if (this.followFileAdapter == null) {
            this.followFileAdapter = new DocumentListAdapter(this.followFiles,
                    this);
        }
        followFileListView.setAdapter(followFileAdapter);
        // Item clicks on the follow-up files list are handled by a separate listener object, not
        // by this activity.
        followFileListView.setOnItemClickListener(new WorkSourceClickListener(this));

        recipientListView = (LinearListView) findViewById(R.id
                .lv_recipients_document);
        recipientListView.setAdapter(recipientAdapter);
        taskCreateListView = (ListView) findViewById(R.id.lv_task_create);
        taskCreateListView.setAdapter(this.taskCreateAdapter);

        groupReceivedListView = (ListView) findViewById(R.id
                .lv_group_received);
        groupReceivedListView.setAdapter(groupReceivedAdapter);

        userSendListView = (LinearListView) findViewById(R.id
                .lv_user_send);
        userSendListView.setAdapter(this.userSendAdapter);
        mainSignListView = (ListView) findViewById(R.id.lv_sign_main);
        mainSignListView.setAdapter(mainSignAdapter);
        this.reviewSignListView = (ListView) findViewById(R.id
                .lv_sign_review);
        this.reviewSignListView.setAdapter(this.reviewSignAdapter);
        this.flashSignListView = (ListView) findViewById(R.id
                .lv_sign_flash);
        this.groupUserListView = (ListView) findViewById(R.id
                .lv_group_user_received);
        groupUserListView.setAdapter(this.groupUserAdapter);
        // The flash sign adapter is attached after the group user list is looked up. The order
        // between these two calls does not matter, since they touch different views.
        flashSignListView.setAdapter(this.flashSignAdapter);

        infoStateIcon = (ImageView) findViewById(R.id
                .img_state_infodocument);
        signerStateIcon = (ImageView) findViewById(R.id
                .img_state_listusersignempty);
        this.reviewSignerStateIcon = (ImageView) findViewById(R.id
                .img_statedocumentsign_listuserdemosign);
        this.flashSignerStateIcon = (ImageView) findViewById(R.id
                .img_statedocumentsign_listuserfashingsign);
        departStateIcon = (ImageView) findViewById(R.id
                .img_state_listdepart_received);
        userStateIcon = (ImageView) findViewById(R.id
                .img_state_listuser_received);
        followUserStateIcon = (ImageView) findViewById(R.id
                .img_state_listforlowuser_received);
        this.groupUserDepartStateIcon = (ImageView) findViewById(R.id
                .img_state_listdepart_group_user_received);
        this.attachStateIcon = (ImageView) findViewById(R.id
                .img_state_fileattach);
        followAttachStateIcon = (ImageView) findViewById(R.id
                .img_state_fileattachfolowdoc);

        followUserLayout = (ExpandableLayout) findViewById(R.id
                .ll_listfolowuser_received);
        followUserLayout.t(new FollowUserExpandListener(this));
        userLayout = (ExpandableLayout) findViewById(R.id
                .ll_listuser_received);
        userLayout.t(new UserExpandListener(this));
        signerLayout = (ExpandableLayout) findViewById(R.id
                .ll_listusersign);
        signerLayout.t(new SignerExpandListener(this));
        signerCheckLayout = (ExpandableLayout) findViewById(R.id
                .ll_listusersign_check);
        signerCheckLayout.t(new SignerCheckExpandListener(this));
        this.departLayout = (ExpandableLayout) findViewById(R.id
                .ll_listdepart_received);
        departLayout.t(new DepartExpandListener(this));
        this.flashSignerLayout = (ExpandableLayout) findViewById(R.id
                .ll_listuserfashing);
        flashSignerLayout.t(new FlashSignerExpandListener(this));
        attachLayout = (ExpandableLayout) findViewById(R.id
                .ll_listattach);
        attachLayout.t(new AttachExpandListener(this));
        followAttachLayout = (ExpandableLayout) findViewById(R.id
                .ll_listattachfolowdoc);
        followAttachLayout.t(new FollowAttachExpandListener(this));
        infoLayout = (ExpandableLayout) findViewById(R.id
                .ll_infodocument);
        infoLayout.t(new InfoExpandListener(this));

        groupUserDepartLayout = (ExpandableLayout) findViewById(R.id
                .ll_listdepart_group_user_received);
        groupUserDepartLayout.t(new FileExpandListener(this));
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        // taskListView has to be assigned before TaskListAdapter is created, because the adapter
        // is given the view. The same ordering holds for missionListView and
        // documentExtendListView below.
        taskListView = (LinearListView) findViewById(R.id
                .lv_task_form_doc);
        if (taskAdapter == null) {
            taskAdapter = new TaskListAdapter(tasks,
                    this, true, taskListView,
                    false,
                    new DetailUpdateListener(this));
        }
        taskListView.setAdapter(taskAdapter);
        this.taskStateIcon = (ImageView) findViewById(R.id
                .img_state_list_task);
        this.taskListCountText = (TextView) findViewById(R.id
                .tv_list_task_count);
        taskLayout = (ExpandableLayout) findViewById(R.id
                .ll_list_task_form_doc);
        taskLayout.t(new RecipientExpandListener(
                this));

        if (missionList == null) {
            missionList = new ArrayList<>();
        }
        missionListView = (LinearListView) findViewById(R.id
                .lv_list_misson_form_doc);
        if (missionAdapter == null) {
            missionAdapter = new WorkListAdapter(
                    missionList, this, 1, missionListView);
        }
        missionListView.setAdapter(missionAdapter);
        // Called before missionCountText and missionLayout are looked up in this method.
        this.missionStateIconInit();
        missionCountText = (TextView) findViewById(R.id
                .tv_list_misson_count);
        missionLayout = (ExpandableLayout) findViewById(R.id
                .ll_list_mission_form_doc);
        missionLayout.t(new RecipientExpandArrowListener(this));

        // The missions section is shown only when at least one of GlobalInfo.userList and
        // GlobalInfo.selectedDepartUsers has entries. Both lists must be non-null here, or size()
        // throws.
        if (GlobalInfo.userList.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            missionLayout.setVisibility(View.GONE);
        } else {
            missionLayout.setVisibility(View.VISIBLE);
        }

        // Save button: hidden, dimmed or fully shown depending on the title/status state
        if (isDownloading
                || (currentTitle.length() > 0 && currentStatus.length() > 0)) {
            // Hidden while downloading, or when both title and status are non-empty. currentTitle
            // and currentStatus default to "" and must not be null, because length() is called on
            // them.
            btnSave.setVisibility(View.GONE);
        }
        if (!isDownloading && currentTitle.length() > 0
                && currentStatus.length() == 0) {
            // Title set and status empty: the button is shown, marked downloadable and drawn
            // dimmed. setAlpha(int) takes 0 to 255, so 155 is about 61 percent opacity.
            btnSave.setVisibility(View.VISIBLE);
            isDownloadable = true;
            btnSave.setImageResource(R.drawable.ic_download);
            btnSave.setAlpha(155);
        }
        if (!isDownloading && currentTitle.length() == 0
                && currentStatus.length() == 0) {
            // Both empty: the button is shown at full opacity (255) but isDownloadable is false.
            // When the title is empty but the status is not, none of the three branches run. In
            // that case the button's visibility, icon and isDownloadable stay as they were.
            btnSave.setVisibility(View.VISIBLE);
            isDownloadable = false;
            btnSave.setImageResource(R.drawable.ic_download);
            btnSave.setAlpha(255);
        }
        staffItems = new ArrayList<>();
        // Rebuilt on every call, with no null check. Any items added to the previous staffItems
        // list are not carried over.
        staffAdapter = new GroupUserAdapter(this, 0,
                staffItems, document.getSummary());
        historyList = new ArrayList<>();
        if (documentAdapter == null) {
            // Built with the activity field rather than this. activity must be assigned
            // beforehand.
            documentAdapter = new UserSendAdapter(activity,
                    0, historyList, document.getSummary());
        }
        if (loadingDialog == null) {
            // Created only once. Later calls reuse the same dialog.
            loadingDialog = new Dialog(activity,
                    R.style.MyDialogTheme);
        }
        btnCreateTask = (ImageButton) findViewById(R.id.task_img_create_task);
        btnCreateMission = (ImageButton) findViewById(R.id.img_create_mission);

        // Same condition as the missions section above, so the create-mission button and the
        // missions list appear and disappear together.
        if (GlobalInfo.userList.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            btnCreateMission.setVisibility(View.GONE);
        } else {
            btnCreateMission.setVisibility(View.VISIBLE);
        }

        // This block must stay after the visibility rules above. While downloading, it forces the
        // send, save, create-task and create-mission buttons to GONE, overriding the VISIBLE that
        // the GlobalInfo check may have just set.
        if (this.isDownloading) {
            sendButton.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnCreateTask.setVisibility(View.GONE);
            btnCreateMission.setVisibility(View.GONE);
        }
        this.enactLayout = (ExpandableLayout) findViewById(
                R.id.ll_listuserEnact);
        enactStateIcon = (ImageView) findViewById(
                R.id.img_state_listuser_enact_empty);

        enactCountText = (TextView) findViewById(R.id
                .tv_listuser_enact_count);
        enactSignListView = (ListView) findViewById(
                R.id.lv_sign_enact);
        enactSignListView.setAdapter(enactSignAdapter);

        enactLayout.t(
                new ExpandRecipientArrowListener(
                        this));

        showForwardIcon = (ImageView) findViewById(R.id.imgShowFoward);
        recoverIcon = (ImageView) findViewById(R.id.imgRecoverDoc);
        // Recall clicks go to a dedicated listener, not to this activity's onClick.
        recoverIcon.setOnClickListener(new RecallClickListener(this));

        // The list view is looked up before ExtendAdapter is constructed, because the adapter
        // takes it as an argument.
        documentExtendListView = (LinearListView) findViewById(
                R.id.lv_list_document_extend);
        if (documentExtends == null) {
            // documentExtends is kept across calls when already set, so extensions loaded earlier
            // survive a re-run of this method.
            documentExtends = new ArrayList<>();
        }
        if (extendAdapter == null) {
            extendAdapter = new ExtendAdapter(this,
                    this.documentExtends, documentExtendListView);
        }
        documentExtendListView.setAdapter(extendAdapter);
        this.imgStateListDocumentExtend = (ImageView) findViewById(
                R.id.img_state_list_document_extend);

        documentExtendCountText = (TextView) findViewById(R.id
                .tv_list_document_extend_count);

        layoutDocExtend = (ExpandableLayout) findViewById(R.id
                .ll_DocumentExtend);
        layoutDocExtend.t(
                new ExpandSecondaryListener(
                        this));
    }
}
