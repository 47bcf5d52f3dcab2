package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.core.api.DocumentService;
import com.core.entity.FileRecord;
import com.weltania.model.StaffRecord;
import com.core.service.DownloadTask;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.core.ui.model.DocumentConfig;
import com.core.ui.model.GroupEntry;
import com.core.ui.model.GroupItem;
import com.linearlistview.LinearListView;
import com.util.action.ActionCallback;
import com.util.action.ActionController;
import com.jalrolix.voffice.common.SettingsHelper;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.WorkListAdapter;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows one document's details, with its receivers, attachments, signers, opinions,
 * history, tasks and missions, each in its own expandable section. It answers several listener and
 * callback interfaces, so it is handed to other components as their receiver.
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener,
        View.OnLongClickListener, IdListener, ResultListener, ItemSelectionCallback, ActionCallback {
    public static final int MODE_EDIT = 2;
    static final int REQUEST_CODE_ATTACH = 115;
    /**
     * Static, so every instance and any other class share this one list. Anything stored here
     * outlives the activity that wrote it.
     */
    public static ArrayList<StaffRecord> staffRecords;
    /**
     * Static flag shared across instances. A value left set by one screen is still seen by the
     * next.
     */
    public static boolean staffPickerVisible;
    /**
     * Static callback reference. Whatever it points to stays reachable until it is replaced or
     * cleared.
     */
    public static MenuListener sharedCallback;
    public static final int MODE_VIEW = 1;
    private boolean isLoaded;
    private ListView relatedListView;
    private ImageButton btnSave;
    private ImageView imgBack;
    private LinearListView mainReceiverListView;
    private ImageButton btnCreateTask;
    private LinearListView ccReceiverListView;
    private LinearListView attachmentListView;
    DocumentConfig documentConfig;
    private ImageButton btnFavorite;
    private LinearListView signerListView;
    private Toast toast;
    private TextView titleText;
    private LinearListView opinionListView;
    Toast messageToast;
    private TextView codeText;
    private LinearListView processListView;
    private LinearListView extendListView;
    private String documentId;
    private boolean isRefreshing;
    private TextView dateText;
    private TextView senderText;
    Activity activity;
    List<ReceiverItem> mainReceivers;
    private TextView signerText;
    List<ReceiverItem> ccReceivers;
    private DocumentService documentService;
    private TextView typeText;
    List<ReceiverItem> processReceivers;
    ArrayList<FileRecord> fileRecords;
    private TextView urgencyText;
    List<ReceiverItem> doneReceivers;
    private WorkListAdapter workListAdapter;
    private TextView securityText;
    private TextView summaryText;
    private ReceiverAdapter mainReceiverAdapter;
    List<MissionItem> missionList;
    private TextView numberText;
    private ReceiverAdapter ccReceiverAdapter;
    private ImageView imgStateListDocumentExtend;
    private TextView publisherText;
    private TextView receivedDateText;
    private ReceiverAdapter processReceiverAdapter;
    private boolean departmentSelected;
    private TextView deadlineText;
    private ReceiverAdapter doneReceiverAdapter;
    ArrayList<String> attachNames;
    private TextView fieldText;
    private ProgressDialog progressDialog;
    ArrayList<String> attachCodes;
    private TextView noteText;
    private ExpandableLayout layoutInfo;
    ArrayList<String> attachTypes;
    private TextView pageCountText;
    private ExpandableLayout layoutMainReceivers;
    ArrayList<String> attachStorages;
    private TextView statusText;
    private TextView copyCountText;
    private ExpandableLayout layoutCcReceivers;
    ArrayList<String> attachCommentPaths;
    private TextView signedDateText;
    private ExpandableLayout layoutProcessReceivers;
    ArrayList<String> attachCommentIds;
    private ImageView iconInfo;
    private TextView issuedDateText;
    private ExpandableLayout layoutDoneReceivers;
    ArrayList<Integer> attachPages;
    private ImageView iconMainReceivers;
    private TextView effectiveDateText;
    private ExpandableLayout layoutAttachments;
    private ImageView iconCcReceivers;
    private TextView expiryDateText;
    private ExpandableLayout layoutSigners;
    private ImageView iconProcessReceivers;
    private TextView creatorText;
    private ExpandableLayout layoutOpinions;
    private HistoryAdapter historyAdapter;
    private ImageView iconDoneReceivers;
    private TextView departmentText;
    private ExpandableLayout layoutProcess;
    ArrayList<HistoryItem> historyItems;
    private ImageView iconAttachments;
    String documentCode;
    private ExpandableLayout layoutTasks;
    private DocumentItemData currentItem;
    private ImageView iconSigners;
    private String docCode;
    private ExpandableLayout layoutMissions;
    String currentDateTime;
    private ImageView iconOpinions;
    DocumentDetailInfo docInfo;
    private ExpandableLayout layoutRelated;
    DocumentDetail document;
    private ExpandableLayout layoutExtend;
    DownloadTask downloadTask;
    private LinearLayout contentLayout;
    private AttachmentAdapter attachmentAdapter;
    private ExpandableLayout layoutDocExtend;
    private SignerAdapter signerAdapter;
    ImageView iconProcess;
    List<OpinionItem> opinions;
    ImageView iconTasks;
    private Dialog loadingDialog;
    private OpinionAdapter opinionAdapter;
    ImageView iconMissions;
    private ProgressBar progressBar;
    private TaskAdapter taskAdapter;
    ImageView iconRelated;
    ArrayList<ExtendItem> extendItems;
    private TaskAdapter subTaskAdapter;
    ImageView iconExtend;
    private DocumentExtendAdapter extendAdapter;
    private TextView emptyText;
    List<DocumentItemData> relatedItems;
    ImageView iconDocExtend;
    private List<DocumentItemData> signers;
    private DocumentDetailDialogs dialogs;
    private List<CommentGroup> commentGroups;
    ImageView iconExpandAll;
    private List<DocumentItemData> attachmentItems;
    List<SignerItem> signerItems;
    ImageView iconCollapse;
    private FileDownloadController downloadController;
    List<TaskItem> tasks;
    ImageView iconShare;
    SettingsHelper settingsHelper;
    private List<GroupItem> groupItems;
    List<TaskItem> subTasks;
    ImageView iconForward;
    ActionController actionController;
    private ListView commentListView;
    ImageView iconMore;
    RelativeLayout rootLayout;
    private ListView historyListView;
    private ImageView iconDownload;
    private ListView detailListView;
    ImageView iconPrint;
    SelectionHelper selectionHelper;
    private UserSendAdapter userSendAdapter;
    private ListView groupListView;
    ImageView iconEdit;
    private List<GroupEntry> groupEntries;
    private ListView signerDetailListView;
    ImageView iconDelete;
    private ListView receiverListView;
    private ImageButton btnCreateMission;
    private boolean isLoading = false;
    boolean isBusy = false;
    private boolean isDetailLoading = false;
    boolean flagRefresh = false;
    private boolean isFavorite = false;
    private boolean isEdited = false;
    private String senderId = "";
    private String senderName = "";
    private boolean isToastShown = false;
    private final int REQUEST_CODE_ONE;
    private final int REQUEST_CODE_TWO;
    private final int REQUEST_CODE_THREE;
    private final int REQUEST_CODE_FOUR;
    private final int REQUEST_CODE_FIVE;
    private int currentPage;
    private int currentIndex;
    private final int REQUEST_CODE_SIX;
    private final int REQUEST_CODE_SEVEN;
    private final int PAGE_SIZE;
    private final int REQUEST_CODE_EIGHT;
    private final int REQUEST_CODE_NINE;
    private final int REQUEST_CODE_TEN;
    int responseCounter;
    boolean isProcessing;

    /**
     * Final request codes and the page size are set here, not at their declarations. They are
     * fixed for the instance's lifetime, and results coming back should be matched against these
     * exact values.
     */
    public DocumentDetailActivity() {
        REQUEST_CODE_ONE = 110;
        REQUEST_CODE_TWO = 1;
        REQUEST_CODE_THREE = 111;
        REQUEST_CODE_FOUR = 112;
        REQUEST_CODE_FIVE = 113;
        // Paging starts at 1, not 0, while the item index starts at 0.
        currentPage = 1;
        currentIndex = 0;
        REQUEST_CODE_SIX = 116;
        REQUEST_CODE_SEVEN = 120;
        // Number of items asked for per page.
        PAGE_SIZE = 16;
        REQUEST_CODE_EIGHT = 11111;
        REQUEST_CODE_NINE = 11112;
        REQUEST_CODE_TEN = 22020;
        responseCounter = 0;
        isProcessing = false;
    }

    // Builds task entries from the JSON array; an entry that fails to parse is still added, partly filled.
    private List<TaskDetailInfo> parseTasks(JSONArray taskList) {
        List<TaskDetailInfo> result = new ArrayList<>();
        // A null or empty array gives an empty list, never null, so callers can iterate the result
        // without a check.
        if (taskList != null && taskList.length() > 0) {
            for (int i = 0; i < taskList.length(); i++) {

                // Created before the try block so the entry is kept even when parsing it fails.
                // The list stays the same length as the array.
                TaskDetailInfo task = new TaskDetailInfo();
                try {
                    // Throws if element i is not a JSON object. The empty task created above is
                    // then added as it is.
                    JSONObject content = taskList.getJSONObject(i);

                    // Each key is checked with has() first, so a missing key leaves that field at
                    // the TaskDetailInfo default instead of throwing.
                    if (content.has("taskName")) {
                        task.setTaskName(content.getString("taskName"));
                    }
                    if (content.has("startTime")) {
                        task.setStartTime(content.getString("startTime"));
                    }
                    if (content.has("endTime")) {
                        task.setEndTime(content.getString("endTime"));
                    }

                    if (content.has("commanderId")) {
                        task.setCommanderId(content.getString("commanderId"));
                    }
                    // A missing commander name falls back to a localized placeholder, so the list
                    // never shows an empty or null name here. Other text fields get no such
                    // fallback.
                    if (content.has("commanderName")) {
                        task.setCommanderName(content.getString("commanderName"));
                    } else {
                        task.setCommanderName(getResources().getString(com.jalrolix.voffice.flc.R.string.text_notext));
                    }

                    if (content.has("enforcementId")) {
                        task.setEnforcementId(content.getString("enforcementId"));
                    }

                    // Same placeholder fallback as the commander name.
                    if (content.has("enforcementName")) {
                        task.setEnforcementName(content.getString("enforcementName"));
                    } else {
                        task.setEnforcementName(getResources().getString(com.jalrolix.voffice.flc.R.string.text_notext));
                    }

                    // getInt throws if the value is present but not numeric. That ends parsing for
                    // this entry, so fields read later in the block, from isMajor onward, stay
                    // unset.
                    if (content.has("completedPercent")) {
                        task.setCompletedPercent(content.getInt("completedPercent"));
                    }

                    // isMajor is read as an int, not a boolean. A JSON true/false value here
                    // throws and stops parsing of the remaining fields.
                    if (content.has("isMajor")) {
                        task.setMajor(content.getInt("isMajor"));
                    }

                    if (content.has("taskId")) {
                        task.setTaskId(content.getString("taskId"));
                    }

                    // status is an int. A string value that cannot be parsed as a number throws
                    // and leaves delayTime and the contact fields unset.
                    if (content.has("status")) {
                        task.setStatus(content.getInt("status"));
                    }
                    if (content.has("delayTime")) {
                        task.setDelayTime(content.getString("delayTime"));
                    }
                    if (content.has("commanderMobilePhone")) {
                        task.setCommanderMobilePhone(content.getString("commanderMobilePhone"));
                    }
                    if (content.has("commanderEmail")) {
                        task.setCommanderEmail(content.getString("commanderEmail"));
                    }
                    if (content.has("enforcementEmail")) {
                        task.setEnforcementEmail(content.getString("enforcementEmail"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added whether or not parsing succeeded, so result index i always matches array
                // index i.
                result.add(task);
            }
        }
        return result;
    }

    // Builds mission entries from the JSON array; an entry that fails to parse is still added, partly filled.
    private List<MissionItem> parseMissions(JSONArray missions) {
        List<MissionItem> missionItems = new ArrayList<>();
        // A null or empty array gives an empty list, never null.
        if (missions != null && missions.length() > 0) {
            for (int i = 0; i < missions.length(); i++) {

                // Created outside the try so a failed entry is still added, which keeps indices
                // aligned with the input array.
                MissionItem mission = new MissionItem();
                try {
                    // Throws if element i is not a JSON object. The blank mission is then added
                    // unchanged.
                    JSONObject content = missions.getJSONObject(i);

                    // Every field is optional. A missing key leaves the MissionItem default, and
                    // no placeholder text is filled in, unlike the task parser.
                    if (content.has("missionId")) {
                        mission.setMissionId(content.getString("missionId"));
                    }
                    if (content.has("missionName")) {
                        mission.setMissionName(content.getString("missionName"));
                    }
                    if (content.has("dateStart")) {
                        mission.setDateStart(content.getString("dateStart"));
                    }
                    if (content.has("dateComplete")) {
                        mission.setDateComplete(content.getString("dateComplete"));
                    }
                    // The JSON key and the setter names differ in these mappings. orgAssignId goes
                    // to setReporter, orgPerformId to setDepartment, and orgType to
                    // setMissionCode. Any code reading those getters receives these values.
                    if (content.has("orgAssignId")) {
                        mission.setReporter(content.getString("orgAssignId"));
                    }
                    if (content.has("orgAssignName")) {
                        mission.setOrgAssignName(content.getString("orgAssignName"));
                    }
                    if (content.has("orgPerformId")) {
                        mission.setDepartment(content.getString("orgPerformId"));
                    }
                    if (content.has("orgType")) {
                        mission.setMissionCode(content.getString("orgType"));
                    }
                    if (content.has("orgPerformName")) {
                        mission.setOrgPerformName(content.getString("orgPerformName"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Added unconditionally, so the output always has one entry per input element.
                missionItems.add(mission);
            }
        }
        return missionItems;
    }

}
