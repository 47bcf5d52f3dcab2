/*
 * Shows one document's details and lets the user act on it. Every server request on the screen
 * reports back to onResultReceived, which routes each answer by its request code to a handler
 * method. onCreate reads the document from the "oject" extra, initViews creates the adapter-backed
 * lists, bindClickListeners wires the views, and the load methods send the requests. The detail
 * answer goes through loadDetail, which parses the JSON into documentInfo, and then through
 * fillDocumentDetail(), which appends documentInfo's lists to the adapters' lists and sizes the
 * list views. Those lists are appended to rather than replaced, so each reload first runs
 * clearDetailLists, as onChoiceMade and onRecallResponse do.
 */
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
import com.weltania.model.StaffRecord;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.MenuListener;
import com.app.core.listener.ResultListener;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.WorkListAdapter;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.StaffInfo2;
import com.weltania.model.FileEntry;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import android.annotation.SuppressLint;
import com.prilaria.list.DocumentApi;
import com.prilaria.list.MessageDetail;
import com.prilaria.list.StaffInfo;
import com.w.g.net.request.ApiRequest;
import com.cydanix.picker.ExpandableGroupHolder;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.jalrolix.voffice.adapter.TaskListAdapter;
import android.content.Intent;
import android.text.Html;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import com.w.g.net.request.ApiResponse;
import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.sellador.ui.ResultParser;
import com.cydanix.picker.CommentPopup2;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import java.net.HttpURLConnection;
import android.os.Handler;
import com.weltania.model.EnforcementTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ListAdapter;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.Button;
import com.cydanix.picker.CommentPopup;
import com.cydanix.picker.AttachFilePopup;
import com.cydanix.picker.AttachFilePopup2;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.RequestKeys;
import java.text.ParseException;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import com.jalrolix.voffice.document.detail.userfoward.UserFowardDocActivity;
import com.jalrolix.voffice.work.CreateConclusionActivity;
import com.jalrolix.voffice.workpersonal.createoredit.CreateOrEditWorkActivity;
import java.io.Serializable;
import org.zalrato.android.LoginActivity;

/**
 * Screen that shows one document's details, with its receivers, attachments, signers, opinions,
 * history, taskItems and missions, each in its own expandable section. It answers several listener and
 * callback interfaces, so it is handed to other components as their receiver.
 */
public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener,
        View.OnLongClickListener, IdListener, ResultListener, ItemSelectionCallback, com.u.a.n {
    public static final int MODE_EDIT = 2;
    static final int REQUEST_CODE_ATTACH = 115;
    /**
     * Static, so every instance of the screen shares it, and it outlives a single screen until
     * onDestroy sets it back to null. setCallback installs it. onChoiceMade, handleSaveResponse
     * and onActivityResult notify it, and downloadAttachment hands it to FileDownloader2 along
     * with the file details.
     */
    public static MenuListener sharedCallback;
    public static final int MODE_VIEW = 1;
    private ImageButton btnSave;
    private ImageButton btnCreateTask;
    /**
     * Holds the last no-internet toast from onIdSelected. The next tap while offline cancels this
     * one before showing its own, so repeated taps leave only one such toast on screen.
     */
    Toast toast;
    private TextView titleText;
    /**
     * String form of document.getMessageId(), set in onCreate before initViews runs. Nearly every
     * request sends it. initViews also hands it to the recipient adapters and to the four sign
     * adapters, so it must be set before that method is called.
     */
    String documentId;
    boolean isRefreshing;
    /**
     * Same object as this, assigned in onCreate right after the content view is set. It is the
     * context for resources, dialogs, list counts and most requests.
     */
    Activity activity;
    /**
     * Backs mainSignAdapter. fillDocumentDetail() fills it from documentInfo.getMainReceivers(),
     * which loadDetail builds from every entry of the main sign list except the last.
     */
    List<SignDetailInfo> mainReceivers;
    private TextView securityText;
    /**
     * Backs missionAdapter. handleUserListResponse clears it and refills it from the code 112
     * answer to loadMissions.
     */
    List<MissionItem> missionList;
    ImageView imgStateListDocumentExtend;
    boolean departmentSelected;
    /**
     * attachNames, attachCodes, attachTypes, attachStorages, attachPages, attachCommentPaths and
     * attachCommentIds are parallel per-attachment lists that loadDetail appends to. They hold the
     * file name, the path, the file attachment id, the storage, the page count, and the path and
     * id of a matched comment draft. initViews recreates them, and onCreate and clearDetailLists
     * empty them before a load.
     */
    ArrayList<String> attachNames;
    private ProgressDialog progressDialog;
    ArrayList<String> attachCodes;
    ArrayList<String> attachTypes;
    ArrayList<String> attachStorages;
    ArrayList<String> attachCommentPaths;
    ArrayList<String> attachCommentIds;
    ArrayList<Integer> attachPages;
    /**
     * documentCode and docCode come from the document's getModifiedBy() and getExtraInfo() in
     * onCreate. They are the second and third arguments of every detail load and of the receiver
     * load that uses code 15811199.
     */
    String documentCode;
    private String docCode;
    /**
     * Start time of the latest detail request, stamped by loadDocumentDetail. The code 110 handler
     * logs it together with the end time when the user's code is in the user_vip list.
     */
    String currentDateTime;
    /**
     * Built anew from each code 120 answer in handleTransferResponse. onConfigurationChanged calls
     * rebind on it whenever it is non-null.
     */
    ExpandableGroupHolder transferHolder;
    /**
     * Document passed in through the "oject" extra. initViews calls getSummary() on it several
     * times, so the extra must be present when the screen starts, or initViews throws before any
     * request is sent.
     */
    MessageDetail document;
    AttachmentAdapter attachmentAdapter;
    private ExpandableLayout layoutDocExtend;
    private Dialog loadingDialog;
    private TaskListAdapter taskAdapter;
    private DocumentExtentAdapter extendAdapter;
    /**
     * Backs enactSignAdapter. After a detail load it holds at most one entry, the last entry of
     * the main sign list. That last element supplies the email and phone that the sign contact
     * icons use in onClick and in fillDocumentDetail().
     */
    List<SignDetailInfo> signers;
    /**
     * Backs reviewSignAdapter. It is filled from documentInfo.getSigners(), which loadDetail
     * builds from the review sign list.
     */
    List<SignDetailInfo> attachmentItems;
    /**
     * Backs taskAdapter. loadComments clears it and refills it from the code 111 answer to
     * loadTasks.
     */
    ArrayList<EnforcementTask> taskItems;
    RelativeLayout rootLayout;
    private RecipientListAdapter userSendAdapter;
    private ImageButton btnCreateMission;
    /**
     * Set by the code 15811189 answer and cleared in onCreate once the loads have been sent.
     * handleDetailResponse dismisses the progress dialog only while this is true.
     */
    private boolean isLoading = false;
    /**
     * Starts false. The tracking, department-staff and group-user handlers close the progress
     * dialog only while it is false.
     */
    boolean isBusy = false;
    /**
     * loadProcessedDetail returns at once while this is true and sets it before sending, so a
     * second tap does not start a second request.
     */
    boolean isDetailLoading = false;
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
    /**
     * Number of processed receivers whose status is "0", counted by parseProcessedListFromString.
     * The code 15811189 case resets it before parsing, and handleDetailResponse2 compares it with
     * the list size to decide whether the view-all link shows. getUniqueMissions also resets it.
     */
    int responseCounter;
    boolean isProcessing;

    /**
     * The request numbers are final fields and so must be assigned here. currentPage,
     * currentIndex, responseCounter and isProcessing also get their starting values here.
     */
    public DocumentDetailActivity() {
        REQUEST_CODE_ONE = 110;
        REQUEST_CODE_TWO = 1;
        REQUEST_CODE_THREE = 111;
        REQUEST_CODE_FOUR = 112;
        REQUEST_CODE_FIVE = 113;
        // onItemSelected overwrites this with the page that the recipient adapter reports.
        // onRecallResponse reloads only the processed receivers when it is 2, and the whole detail
        // otherwise.
        currentPage = 1;
        // Replaced in onCreate by document.getAttachmentCount(). loadDocumentDetail and
        // checkOnlyReceiveDoc send it as "documentInStaffId".
        currentIndex = 0;
        REQUEST_CODE_SIX = 116;
        REQUEST_CODE_SEVEN = 120;
        PAGE_SIZE = 16;
        REQUEST_CODE_EIGHT = 11111;
        REQUEST_CODE_NINE = 11112;
        REQUEST_CODE_TEN = 22020;
        responseCounter = 0;
        isProcessing = false;
    }

    // Builds task entries from the JSON array; an entry that fails to parse is still added, partly filled.
    private List<EnforcementTask> parseTasks(JSONArray taskList) {
        // Each call returns a new list. A null or empty array gives an empty list without touching
        // resources.
        List<EnforcementTask> result = new ArrayList<>();
        if (taskList != null && taskList.length() > 0) {
            for (int i = 0; i < taskList.length(); i++) {

                EnforcementTask task = new EnforcementTask();
                try {
                    JSONObject content = taskList.getJSONObject(i);

                    // Each key is checked with has() first, so a missing key leaves that field at
                    // the EnforcementTask default instead of throwing.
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
                    if (content.has("commanderName")) {
                        task.setCommanderName(content.getString("commanderName"));
                    } else {
                        // A missing commander or enforcement name becomes the text_notext string
                        // rather than staying unset, so an entry that parses fully always has both
                        // labels to show.
                        task.setCommanderName(getResources().getString(com.jalrolix.voffice.flc.R.string.text_notext));
                    }

                    if (content.has("enforcementId")) {
                        task.setEnforcementId(content.getString("enforcementId"));
                    }

                    if (content.has("enforcementName")) {
                        task.setEnforcementName(content.getString("enforcementName"));
                    } else {
                        task.setEnforcementName(getResources().getString(com.jalrolix.voffice.flc.R.string.text_notext));
                    }

                    if (content.has("completedPercent")) {
                        // completedPercent, isMajor and status are read as integers and stored as
                        // strings. A value that is not a number throws JSONException, which stops
                        // this entry's parsing and leaves the fields after it unset. The entry is
                        // still added to the result.
                        task.setCompletedPercent(String.valueOf(content.getInt("completedPercent")));
                    }

                    if (content.has("isMajor")) {
                        task.setMajor(String.valueOf(content.getInt("isMajor")));
                    }

                    if (content.has("taskId")) {
                        task.setTaskId(content.getString("taskId"));
                    }

                    if (content.has("status")) {
                        task.setStatus(String.valueOf(content.getInt("status")));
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
                result.add(task);
            }
        }
        return result;
    }

    // Builds mission entries from the JSON array; an entry that fails to parse is still added, partly filled.
    private List<MissionItem> parseMissions(JSONArray missions) {
        // Works like parseTasks: each call returns a new list, which is empty for null or empty
        // input, and every entry is added even when its parse stops early.
        List<MissionItem> missionItems = new ArrayList<>();
        if (missions != null && missions.length() > 0) {
            for (int i = 0; i < missions.length(); i++) {

                MissionItem mission = new MissionItem();
                try {
                    JSONObject content = missions.getJSONObject(i);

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
                    // Several keys land in fields with other names: orgAssignId goes into
                    // reporter, orgPerformId into department and orgType into missionCode. Code
                    // that reads those getters receives these values.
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
                missionItems.add(mission);
            }
        }
        return missionItems;
    }
    /**
     * Staff of one department group, shown by groupStaffAdapter in the group dialog. initViews
     * recreates it, loadDepartmentStaff empties it, and handleReceiverUsersResponse refills it.
     */
    private List<StaffInfo2> items;
    com.u.a.o dialogHelper;

    /**
     * The parsed detail. loadDetail writes it, and fillDocumentDetail() and bindDocumentInfo read
     * it. onCreate and onChoiceMade replace it with a fresh instance before loading, so values
     * from an older response do not survive.
     */
    DocumentDetail documentInfo;

    /**
     * Backs extendAdapter. initViews keeps it once it exists, and loadDetail clears it before
     * parsing each response's extensions.
     */
    ArrayList<DocumentExtent> extents;

    /**
     * Attachments shown by attachmentAdapter. onIdSelected and resetFileCommentDraft index into it
     * by position. The create-task and create-mission screens receive it as their file list.
     */
    List<DocumentInfo> attachList;

    /**
     * Comment drafts of all attachments in the response being parsed. They are used only inside
     * loadDetail to match drafts to attachments.
     */
    private List<DocumentInfo> attachComments;

    /**
     * Document-level comment files from the latest detail. They feed the document-extend popup and
     * the see-all icon decision.
     */
    private List<DocumentInfo> doneItems;

    /**
     * Parses the sections in a fixed order: header fields, summary counts, attachments, follow-up
     * files, comment files, receivers, groups, same-user receivers, the three sign lists,
     * references, comments, tracking groups, attachment groups and extensions. A JSONException
     * that escapes a section ends the whole parse, and later sections keep whatever documentInfo
     * held before. documentInfo must be non-null. The tracking and extension parts also update
     * views, so this runs on the thread that owns them.
     */
    private void loadDetail(JSONObject res) {
        JSONArray list, list2, lstSameRecipientUser, list4, list5, list6;
        try {
            // fillDocumentDetail(res) catches its own JSONException. A bad header field leaves the
            // header fields after it unset but does not stop the lists parsed below.
            fillDocumentDetail(res);
            // Each summary count becomes "0" when its key is missing. The attachment, received,
            // processed and transfer counts set here are replaced further down by the length or
            // total of their own list, so for those four the later value is the one kept.
            if (res.has(DocumentParams.summaryKey)) {
                JSONObject obj = res.getJSONObject(DocumentParams.summaryKey);
                if (obj.has(DocumentParams.quantityTasksListKey)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.quantityTasksListKey));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                if (obj.has(DocumentParams.quantityTasksListKey)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.quantityTasksListKey));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                if (obj.has(DocumentParams.quantityTasksListKey)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.quantityTasksListKey));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                // The comment count stays a string here. bindDocumentInfo parses it and shows the
                // group view-all link only when it is above 5.
                if (obj.has(DocumentParams.quantityNotesResultKey)) {
                    documentInfo.setCommentCount(obj.getString(DocumentParams.quantityNotesResultKey));
                } else {
                    documentInfo.setCommentCount("0");
                }

                if (obj.has(DocumentParams.quantityEmpSendDocKey)) {
                    documentInfo.setTransferCount(obj.getString(DocumentParams.quantityEmpSendDocKey));
                } else {
                    documentInfo.setTransferCount("0");
                }
                if (obj.has(DocumentParams.quantityEmpRecipientDocKey)) {
                    documentInfo.setReceivedCount(obj.getString(DocumentParams.quantityEmpRecipientDocKey));
                } else {
                    documentInfo.setReceivedCount("0");
                }
                if (obj.has(DocumentParams.quantityAttachFilesKey)) {
                    documentInfo.setAttachCount(obj.getString(DocumentParams.quantityAttachFilesKey));
                } else {
                    documentInfo.setAttachCount("0");
                }
                if (obj.has(DocumentParams.quantityGroupReceiverDocKey)) {
                    documentInfo.setProcessedCount(obj.getString(DocumentParams.quantityGroupReceiverDocKey));
                } else {
                    documentInfo.setProcessedCount("0");
                }
            }

            // attachComments is emptied on every load so that comments from a previous response
            // cannot match this response's attachList.
            if (attachComments == null) {
                attachComments = new ArrayList<>();
            } else {
                attachComments.clear();
            }

            // The attachment count becomes the array's length. Entries that later drop out of the
            // parallel lists still count.
            if (res.has("listAttachment")) {
                ArrayList<DocumentInfo> attachmentsList = new ArrayList<>();
                list = new JSONArray();
                list = res.getJSONArray("listAttachment");
                if (list == null) {
                    documentInfo.setAttachCount("0");

                } else {
                    documentInfo.setAttachCount("" + list.length());
                    for (int i = 0; i < list.length(); i++) {
                        DocumentInfo attachmentsObj = new DocumentInfo();
                        JSONObject o = list.getJSONObject(i);
                        // attachNames, attachCodes and attachStorages are trimmed further down, so
                        // an entry stays in them only when it has both a file name and a path.
                        // Example: an entry with a path but no name makes codes and storages one
                        // longer than names, and both extra values are removed again. An entry
                        // with a name but no path loses its name and its storage the same way.
                        if (o.has(DocumentParams.fileNameKey)) {
                            attachmentsObj.setSender(o.getString(DocumentParams.fileNameKey));
                            attachNames.add(o.getString(DocumentParams.fileNameKey));
                        } else {
                            attachmentsObj.setSender("");
                        }

                        if (o.has(DocumentParams.fileAttachmentIdKey)) {
                            attachmentsObj.setDocumentId(o.getString(DocumentParams.fileAttachmentIdKey));
                            // attachTypes receives the file attachment id, not a type. It is
                            // appended whenever that key exists.
                            attachTypes.add(o.getString(DocumentParams.fileAttachmentIdKey));
                        } else {
                            attachmentsObj.setDocumentId("");
                        }

                        if (o.has(DocumentParams.attachmentKey)) {
                            attachmentsObj.setSubject(o.getString(DocumentParams.attachmentKey));
                            attachCodes.add(o.getString(DocumentParams.attachmentKey));
                        } else {
                            attachmentsObj.setSubject("");
                        }

                        // The entry's documentId is kept as attachmentUrl. It is the key that
                        // links an attachment to its comment drafts further down.
                        if (o.has("documentId")) {
                            attachmentsObj.setAttachmentUrl(o.getString("documentId"));
                        } else {
                            attachmentsObj.setAttachmentUrl("");
                        }

                        if (o.has("storage")) {
                            // The storage value is kept in the receiver field. downloadAttachment
                            // sends it back as "storage" when it is non-empty.
                            attachmentsObj.setReceiver(o.getString("storage"));
                            attachStorages.add(o.getString("storage"));
                        } else {
                            attachmentsObj.setReceiver("");
                            attachStorages.add("");
                        }
                        // keep the parallel lists the same length
                        if (attachNames.size() > attachCodes.size()) {
                            attachNames.remove(attachNames.size() - 1);
                        } else if (attachCodes.size() > attachNames.size()) {
                            attachCodes.remove(attachCodes.size() - 1);
                        }
                        if (attachStorages.size() > attachNames.size()) {
                            attachStorages.remove(attachStorages.size() - 1);
                        }
                        // filePage is read twice, as text into status and as an int into
                        // attachPages. A page value that is not a number throws here and ends the
                        // whole parse. attachPages gets 0 when the key is missing and is then
                        // trimmed to match attachNames.
                        if (o.has("filePage")) {
                            attachmentsObj.setStatus(o.getString("filePage"));
                            attachPages.add(o.getInt("filePage"));
                        } else {
                            attachmentsObj.setStatus("");
                            attachPages.add(0);
                        }
                        if (attachPages.size() > attachNames.size()) {
                            attachPages.remove(attachPages.size() - 1);
                        }
                        // fileSize is stored in createdDate. Throughout this method the fields of
                        // DocumentInfo are reused for attachment data, so a field's name says
                        // little about what it holds.
                        if (o.has("fileSize")) {
                            attachmentsObj.setCreatedDate(o.getString("fileSize"));
                        } else {
                            attachmentsObj.setCreatedDate("");
                        }
                        if (o.has("lstAttachComment")) {
                            // getString also returns the JSON text of a nested array, so the
                            // comment list parses whether the server sends it as an array or as a
                            // string that holds one.
                            JSONArray jsonarr = new JSONArray(o.getString("lstAttachComment"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject commentFile = jsonarr.getJSONObject(j);
                                DocumentInfo comments = new DocumentInfo();
                                if (commentFile.has(DocumentParams.fileNameKey)) {
                                    comments.setSender(commentFile.getString(DocumentParams.fileNameKey));
                                } else {
                                    comments.setSender("");
                                }

                                if (commentFile.has(DocumentParams.fileAttachmentIdKey)) {
                                    comments.setDocumentId(commentFile.getString(DocumentParams.fileAttachmentIdKey));
                                } else {
                                    comments.setDocumentId("");
                                }

                                if (commentFile.has(DocumentParams.attachmentKey)) {
                                    comments.setSubject(commentFile.getString(DocumentParams.attachmentKey));
                                } else {
                                    comments.setSubject("");
                                }

                                if (commentFile.has("documentId")) {
                                    comments.setAttachmentUrl(commentFile.getString("documentId"));
                                } else {
                                    comments.setAttachmentUrl("");
                                }

                                if (commentFile.has("storage")) {
                                    comments.setReceiver(commentFile.getString("storage"));
                                } else {
                                    comments.setReceiver("");
                                }

                                if (commentFile.has("filePage")) {
                                    comments.setStatus(commentFile.getString("filePage"));
                                } else {
                                    comments.setStatus("");
                                }

                                if (commentFile.has("fileSize")) {
                                    comments.setCreatedDate(commentFile.getString("fileSize"));
                                } else {
                                    comments.setCreatedDate("");
                                }

                                // fileCommentDraffId goes into content. A non-empty content later
                                // marks a file that has a comment draft. That changes the download
                                // path in downloadAttachment and makes onIdSelected call
                                // loadTextFileComments.
                                if (commentFile.has("fileCommentDraffId")) {
                                    comments.setContent(commentFile.getString("fileCommentDraffId"));
                                } else {
                                    comments.setContent("");
                                }

                                attachComments.add(comments);
                            }
                        }

                        // Matching is by documentId, and the first match wins. attachComments
                        // grows across loop iterations, so comments parsed under earlier
                        // attachList in this response are also candidates for a later attachment.
                        if (attachComments != null) {
                            for (int j = 0; j < attachComments.size(); j++) {
                                if (attachmentsObj.getAttachmentUrl().equals(attachComments.get(j).getAttachmentUrl())) {
                                    // A matched attachment is flagged, which makes
                                    // fillDocumentDetail() set the static edited flag that onClick
                                    // passes to DocumentSendActivity as isEdited. Its content and
                                    // note take the draft id and the draft path, which
                                    // downloadAttachment uses instead of the original path.
                                    attachmentsObj.setFlagged(true);
                                    attachmentsObj.setContent(attachComments.get(j).getContent());
                                    attachmentsObj.setNote(attachComments.get(j).getSubject());
                                    attachCommentPaths.add(attachComments.get(j).getSubject());
                                    attachCommentIds.add(attachComments.get(j).getContent());
                                    break;
                                }
                            }
                        }

                        attachmentsList.add(attachmentsObj);
                        if (attachCommentPaths.size() > attachCodes.size()) {
                            attachCommentPaths.remove(i);
                            attachCommentIds.remove(i);
                        }
                    }
                }
                // The attachment list is stored through setOpinions. fillDocumentDetail() reads it
                // back with getOpinions() into attachList, which backs attachmentAdapter.
                documentInfo.setOpinions(attachmentsList);
            } else {
                documentInfo.setAttachCount("0");

            }

            // Follow-up attachment files carry only name, id, path, documentId and storage. They
            // add nothing to the attach* lists, and their count is the array length.
            if (res.has("lstDocAttachFile")) {
                ArrayList<DocumentInfo> attachmentsList = new ArrayList<>();
                list2 = new JSONArray();
                list2 = res.getJSONArray("lstDocAttachFile");
                if (list2 == null) {
                    documentInfo.setDocAttachCount("0");

                } else {
                    documentInfo.setDocAttachCount("" + list2.length());
                    for (int i = 0; i < list2.length(); i++) {
                        DocumentInfo attachmentsObj = new DocumentInfo();
                        JSONObject o = list2.getJSONObject(i);
                        if (o.has(DocumentParams.fileNameKey)) {
                            attachmentsObj.setSender(o.getString(DocumentParams.fileNameKey));
                        } else {
                            attachmentsObj.setSender("");
                        }

                        if (o.has(DocumentParams.fileAttachmentIdKey)) {
                            attachmentsObj.setDocumentId(o.getString(DocumentParams.fileAttachmentIdKey));
                        } else {
                            attachmentsObj.setDocumentId("");
                        }

                        if (o.has(DocumentParams.attachmentKey)) {
                            attachmentsObj.setSubject(o.getString(DocumentParams.attachmentKey));
                        } else {
                            attachmentsObj.setSubject("");
                        }

                        if (o.has("documentId")) {
                            attachmentsObj.setAttachmentUrl(o.getString("documentId"));
                        } else {
                            attachmentsObj.setAttachmentUrl("");
                        }

                        if (o.has("storage")) {
                            attachmentsObj.setReceiver(o.getString("storage"));
                        } else {
                            attachmentsObj.setReceiver("");
                        }
                        attachmentsList.add(attachmentsObj);
                    }
                }
                documentInfo.setDocAttachFiles(attachmentsList);
            } else {
                documentInfo.setDocAttachCount("0");

            }


            // Comment files of the document
            if (doneItems == null) {
                // doneItems is emptied on every load. It feeds the popup that the document-extend
                // icon opens in onClick and decides here whether seeAllIcon is shown.
                doneItems = new ArrayList<>();
            } else {
                doneItems.clear();
            }

            if (res.has("listFileAttachComment")) {
                JSONArray jsonarr = new JSONArray(res.getString("listFileAttachComment"));
                for (int j = 0; j < jsonarr.length(); j++) {
                    JSONObject commentFile = jsonarr.getJSONObject(j);
                    DocumentInfo comments = new DocumentInfo();

                    // Each comment file here is tied to this document by storing documentId as its
                    // attachmentUrl, the same stamp used for per-comment and processed-list files.
                    comments.setAttachmentUrl(documentId);

                    if (commentFile.has("fileNameComment")) {
                        comments.setSender(commentFile.getString("fileNameComment"));
                    } else {
                        comments.setSender("");
                    }

                    if (commentFile.has(DocumentParams.fileAttachmentIdKey)) {
                        comments.setDocumentId(commentFile.getString(DocumentParams.fileAttachmentIdKey));
                    } else {
                        comments.setDocumentId("");
                    }

                    // filesAttachmentCommentId goes into content and pathFileComment into note.
                    // These are the same two fields downloadAttachment reads when it downloads a
                    // draft.
                    if (commentFile.has("filesAttachmentCommentId")) {
                        comments.setContent(commentFile.getString("filesAttachmentCommentId"));
                    } else {
                        comments.setContent("");
                    }

                    if (commentFile.has("pathFileComment")) {
                        comments.setNote(commentFile.getString("pathFileComment"));
                    } else {
                        comments.setNote("");
                    }

                    if (commentFile.has("documentCommentId")) {
                        comments.setComment(commentFile.getString("documentCommentId"));
                    } else {
                        comments.setComment("");
                    }

                    if (commentFile.has("storage")) {
                        comments.setReceiver(commentFile.getString("storage"));
                    } else {
                        comments.setReceiver("");
                    }

                    if (commentFile.has("filePage")) {
                        comments.setStatus(commentFile.getString("filePage"));
                    } else {
                        comments.setStatus("");
                    }

                    if (commentFile.has("fileSize")) {
                        comments.setCreatedDate(commentFile.getString("fileSize"));
                    } else {
                        comments.setCreatedDate("");
                    }

                    doneItems.add(comments);
                }
            }

            // fillDocumentDetail() runs after this method and sets seeAllIcon again from
            // attachNames, so that later decision is what stays on screen.
            if (doneItems.size() > 0) {
                seeAllIcon.setVisibility(View.VISIBLE);
                // The tooltip appears once per vof2UserId. The preference is set to false
                // right after it is shown, and a missing preference counts as true.
                if (VofficeUtils.getBooleanPref(this, "tooltip_comments" + GlobalInfo.vof2UserId, true)) {
                    dialogHelper.i(findViewById(com.jalrolix.voffice.flc.R.id.ll_see_more));
                    com.u.a.e_2 mTooltip = new com.u.a.e_2(this, findViewById(com.jalrolix.voffice.flc.R.id.ll_see_more), (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.root), getResources().getString(com.jalrolix.voffice.flc.R.string.title_tooltip_comment), 1);
                    mTooltip.q(2);
                    mTooltip.r(getResources().getColor(com.jalrolix.voffice.flc.R.color.calendar_menu)).x(getResources().getColor(com.jalrolix.voffice.flc.R.color.BLACK_COLOR));
                    dialogHelper.n(mTooltip.p());
                    findViewById(com.jalrolix.voffice.flc.R.id.mark).setOnTouchListener(new SeeMoreTouchListener(this));
                    VofficeUtils.saveBoolean(this, "tooltip_comments" + GlobalInfo.vof2UserId, false);
                }
            } else {
                seeAllIcon.setVisibility(View.GONE);
            }

            //Receivers list info

            ArrayList<RecipientItem> receiverList = new ArrayList<>();
            // Reset before the list, so a response without receivers, or one whose first receiver
            // lacks "total", shows 0.
            documentInfo.setReceivedCount("0");
            // Receiver keys land in reused fields: the receive date in department, the receiver id
            // in address, the receive name in sendDate, receiverId2 in note and status in
            // recoverCode. The note and address pair identifies a receiver in getUniqueMissions,
            // updateReceiverStatus and loadProcessedDetail.
            if (res.has(DocumentParams.listReceiversKey)) {
                list4 = new JSONArray();
                list4 = res.getJSONArray(DocumentParams.listReceiversKey);

                for (int i = 0; i < list4.length(); i++) {
                    RecipientItem receiverListObj = new RecipientItem();
                    JSONObject o = list4.getJSONObject(i);

                    if (o.has(DocumentParams.staffCodeKey)) {
                        receiverListObj.setStaffCode(o.getString(DocumentParams.staffCodeKey));
                    } else {
                        receiverListObj.setStaffCode("");
                    }

                    if (o.has("receiverGroupName")) {
                        try {
                            receiverListObj.setTitle(o.getString("receiverGroupName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setTitle("");
                    }

                    if (o.has(DocumentParams.receiveDateKey)) {
                        try {
                            receiverListObj.setDepartment(o.getString(DocumentParams.receiveDateKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setDepartment("");
                    }

                    if (o.has(DocumentParams.staffIdParamKey)) {
                        try {
                            receiverListObj.setStaffId(o.getString(DocumentParams.staffIdParamKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setStaffId("");
                    }

                    if (o.has(DocumentParams.isReceiveDirectKey)) {
                        try {
                            receiverListObj.setReceiveDirect(o.getString(DocumentParams.isReceiveDirectKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiveDirect("");
                    }

                    if (o.has(DocumentParams.roleNameKey)) {
                        try {
                            receiverListObj.setRoleName(o.getString(DocumentParams.roleNameKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setRoleName("");
                    }

                    if (o.has("receiverEmail")) {
                        try {
                            receiverListObj.setEmail(o.getString("receiverEmail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setEmail("");
                    }

                    if (o.has(DocumentParams.receiverIdKey)) {
                        try {
                            receiverListObj.setAddress(o.getString(DocumentParams.receiverIdKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setAddress("");
                    }

                    if (o.has(DocumentParams.receiverGroupIdKey)) {
                        try {
                            receiverListObj.setReceiverGroupId(o.getString(DocumentParams.receiverGroupIdKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiverGroupId("");
                    }

                    if (o.has(DocumentParams.receiveNameKey)) {
                        try {
                            receiverListObj.setSendDate(o.getString(DocumentParams.receiveNameKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.commentKey)) {
                        try {
                            receiverListObj.setComment(o.getString(DocumentParams.commentKey));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setComment("");
                    }

                    if (o.has("receiverName")) {
                        try {
                            receiverListObj.setFullName(o.getString("receiverName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setFullName("");
                    }

                    if (o.has("receiverMobile")) {
                        try {
                            receiverListObj.setMobile(o.getString("receiverMobile"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setMobile("");
                    }

                    if (o.has("receiverId2")) {
                        receiverListObj.setNote(o.getString("receiverId2"));
                    } else {
                        receiverListObj.setNote("");
                    }

                    // Only the first receiver's "total" is read, and it becomes the received
                    // count. A missing key is caught on its own, so the count stays "0" and the
                    // parse continues.
                    if (i == 0) {
                        try {
                            documentInfo.setReceivedCount(o.getString("total"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (o.has("status")) {
                        receiverListObj.setRecoverCode(o.getString("status"));
                    } else {
                        receiverListObj.setRecoverCode("");
                    }
                    receiverList.add(receiverListObj);
                }
                documentInfo.setRecipients(receiverList);
            } else {
                // Without LIST_RECEIVERS, the receivers come from parseSameUserReceivers on the
                // same response.
                documentInfo.setRecipients(parseSameUserReceivers(res));
            }

            //RecipientItem Group list info
            ArrayList<Recipient> receiverGroupList = new ArrayList<>();
            // Same reset as for the receivers: the processed count stays "0" unless the first
            // group supplies a total.
            documentInfo.setProcessedCount("0");
            if (res.has(DocumentParams.listReceiverGroupsKey)) {
                list5 = new JSONArray();
                list5 = res.getJSONArray(DocumentParams.listReceiverGroupsKey);

                if (list5 == null || list5.length() == 0) {
                    documentInfo.setProcessedCount("0");
                } else {
                    for (int i = 0; i < list5.length(); i++) {
                        // Group keys land in reused fields: the group name in name, the receive
                        // date in email, receiverGroupId in recipientId, receiverGroupId2 in role
                        // and the document id in position. loadDepartmentStaff sends recipientId
                        // and role as the two group ids, so these pairings must stay as they are.
                        Recipient receiverGroupObj = new Recipient();
                        JSONObject o = list5.getJSONObject(i);
                        if (o.has(DocumentParams.groupNameKey)) {
                            receiverGroupObj.setName(o.getString(DocumentParams.groupNameKey));
                        } else {
                            receiverGroupObj.setName("");
                        }

                        if (o.has(DocumentParams.receiveDateKey)) {
                            receiverGroupObj.setEmail(o.getString(DocumentParams.receiveDateKey));
                        } else {
                            receiverGroupObj.setEmail("");
                        }

                        if (o.has(DocumentParams.receiverGroupIdKey)) {
                            receiverGroupObj.setRecipientId(o.getString(DocumentParams.receiverGroupIdKey));
                        } else {
                            receiverGroupObj.setRecipientId("");
                        }

                        if (o.has("receiverGroupId2")) {
                            receiverGroupObj.setRole(o.getString("receiverGroupId2"));
                        } else {
                            receiverGroupObj.setRole("");
                        }

                        if (o.has(DocumentParams.docIdKey)) {
                            receiverGroupObj.setPosition(o.getString(DocumentParams.docIdKey));
                        } else {
                            receiverGroupObj.setPosition("");
                        }

                        if (o.has(DocumentParams.commentKey)) {
                            receiverGroupObj.setComment(o.getString(DocumentParams.commentKey));
                        } else {
                            receiverGroupObj.setComment("");
                        }

                        if (i == 0) {
                            // The first group entry must carry "total". This getString is not
                            // wrapped in its own try, so a missing key throws and the outer catch
                            // ends the rest of the parse.
                            documentInfo.setProcessedCount(o.getString("total"));
                        }
                        receiverGroupList.add(receiverGroupObj);
                    }
                }
                // The opinion list is set in both branches, which lets fillDocumentDetail() add it
                // without a null check once the parse reaches this point.
                documentInfo.setOpinionList(receiverGroupList);
            } else {
                documentInfo.setOpinionList(receiverGroupList);
            }

            //RecipientItem same user list info

            ArrayList<RecipientItem> sameReceiverList = new ArrayList<>();
            documentInfo.setTransferCount("0");
            if (res.has(DocumentParams.listSameReceiversKey)) {
                lstSameRecipientUser = new JSONArray();
                lstSameRecipientUser = res.getJSONArray(DocumentParams.listSameReceiversKey);

                if (lstSameRecipientUser == null || lstSameRecipientUser.length() == 0) {
                    documentInfo.setTransferCount("0");
                } else {
                    for (int i = 0; i < lstSameRecipientUser.length(); i++) {
                        RecipientItem receiverListObj = new RecipientItem();
                        JSONObject o = lstSameRecipientUser.getJSONObject(i);

                        if (o.has(DocumentParams.staffCodeKey)) {
                            receiverListObj.setStaffCode(o.getString(DocumentParams.staffCodeKey));
                        } else {
                            receiverListObj.setStaffCode("");
                        }

                        if (o.has(DocumentParams.groupNameKey)) {
                            receiverListObj.setTitle(o.getString(DocumentParams.groupNameKey));
                        } else {
                            receiverListObj.setTitle("");
                        }
                        // Several fields here have a fallback key that is read only when the first
                        // key left them empty: group name then receiverGroupName, the receive date
                        // key then receiveDate, email then receiverEmail, full name then
                        // receiverName, and mobile then receiverMobile.
                        if (receiverListObj.getTitle().equals("") && o.has("receiverGroupName")) {
                            receiverListObj.setTitle(o.getString("receiverGroupName"));
                        }

                        if (o.has(DocumentParams.receiveDateKey)) {
                            receiverListObj.setDepartment(o.getString(DocumentParams.receiveDateKey));
                        } else {
                            receiverListObj.setDepartment("");
                        }
                        if (receiverListObj.getDepartment().equals("") && o.has("receiveDate")) {
                            receiverListObj.setDepartment(o.getString("receiveDate"));
                        }

                        if (o.has(DocumentParams.staffIdParamKey)) {
                            receiverListObj.setStaffId(o.getString(DocumentParams.staffIdParamKey));
                        } else {
                            receiverListObj.setStaffId("");
                        }

                        if (o.has(DocumentParams.isReceiveDirectKey)) {
                            receiverListObj.setReceiveDirect(o.getString(DocumentParams.isReceiveDirectKey));
                        } else {
                            receiverListObj.setReceiveDirect("");
                        }

                        if (o.has(DocumentParams.roleNameKey)) {
                            receiverListObj.setRoleName(o.getString(DocumentParams.roleNameKey));
                        } else {
                            receiverListObj.setRoleName("");
                        }

                        if (o.has(DocumentParams.emailKey)) {
                            receiverListObj.setEmail(o.getString(DocumentParams.emailKey));
                        } else {
                            receiverListObj.setEmail("");
                        }

                        if (receiverListObj.getEmail().equals("") && o.has("receiverEmail")) {
                            receiverListObj.setEmail(o.getString("receiverEmail"));
                        }

                        if (o.has(DocumentParams.receiverIdKey)) {
                            receiverListObj.setAddress(o.getString(DocumentParams.receiverIdKey));
                        } else {
                            receiverListObj.setAddress("");
                        }

                        if (o.has(DocumentParams.receiverGroupIdKey)) {
                            receiverListObj.setReceiverGroupId(o.getString(DocumentParams.receiverGroupIdKey));
                        } else {
                            receiverListObj.setReceiverGroupId("");
                        }

                        if (o.has(DocumentParams.receiveNameKey)) {
                            receiverListObj.setSendDate(o.getString(DocumentParams.receiveNameKey));
                        } else {
                            receiverListObj.setSendDate("");
                        }

                        if (o.has(DocumentParams.commentKey)) {
                            receiverListObj.setComment(o.getString(DocumentParams.commentKey));
                        } else {
                            receiverListObj.setComment("");
                        }

                        if (o.has(DocumentParams.fullNameKey)) {
                            receiverListObj.setFullName(o.getString(DocumentParams.fullNameKey));
                        } else {
                            receiverListObj.setFullName("");
                        }
                        if (receiverListObj.getFullName().equals("") && o.has("receiverName")) {
                            receiverListObj.setFullName(o.getString("receiverName"));
                        }

                        if (o.has(DocumentParams.mobileKey)) {
                            receiverListObj.setMobile(o.getString(DocumentParams.mobileKey));
                        } else {
                            receiverListObj.setMobile("");
                        }
                        if (receiverListObj.getMobile().equals("") && o.has("receiverMobile")) {
                            receiverListObj.setMobile(o.getString("receiverMobile"));
                        }

                        if (o.has("receiverId2")) {
                            receiverListObj.setNote(o.getString("receiverId2"));
                        } else {
                            receiverListObj.setNote("");
                        }

                        if (i == 0 && o.has("total")) {
                            documentInfo.setTransferCount(o.getString("total"));
                            break;
                        }

                        if (o.has("status")) {
                            receiverListObj.setRecoverCode(o.getString("status"));
                        } else {
                            receiverListObj.setRecoverCode("");
                        }
                        sameReceiverList.add(receiverListObj);
                    }
                }
            }

            //Signers Review list info

            ArrayList<SignDetailInfo> signerReviewList = new ArrayList<>();

            // Review signer keys land in reused fields: signerCode in content, the signer email
            // key in email, "email" in emailAddress, the sign date in receiver, stateUserSign in
            // docNumber and mobile in phone. The title falls back to departmentName when the group
            // name is empty.
            if (res.has(DocumentParams.listTextSignReviewKey)) {
                list6 = new JSONArray();
                list6 = res.getJSONArray(DocumentParams.listTextSignReviewKey);

                for (int i = 0; i < list6.length(); i++) {
                    SignDetailInfo signerObj = new SignDetailInfo();
                    JSONObject o = list6.getJSONObject(i);
                    if (o.has(DocumentParams.groupNameKey)) {
                        signerObj.setTitle(o.getString(DocumentParams.groupNameKey));
                    } else {
                        signerObj.setTitle("");
                    }

                    if (signerObj.getTitle().equals("") && o.has("departmentName")) {
                        signerObj.setTitle(o.getString("departmentName"));
                    }

                    if (o.has(DocumentParams.signerEmailKey)) {
                        signerObj.setEmail(o.getString(DocumentParams.signerEmailKey));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has("signerCode")) {
                        signerObj.setContent(o.getString("signerCode"));
                    } else {
                        signerObj.setContent("");
                    }

                    if (o.has(DocumentParams.stateKey)) {
                        signerObj.setStatus(o.getInt(DocumentParams.stateKey));
                    } else {
                        signerObj.setStatus(0);
                    }

                    // "status" is a fallback for the state key and is read only when the state is
                    // missing or 0. Example: state 0 with status 3 gives 3, while state 2 with
                    // status 3 keeps 2.
                    if (signerObj.getStatus() == 0 && o.has("status")) {
                        signerObj.setStatus(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.senderIdKey)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.senderIdKey));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.signCommentKey)) {
                        signerObj.setComment(o.getString(DocumentParams.signCommentKey));
                    } else {
                        signerObj.setComment("");
                    }

                    // A "note" value replaces the sign comment whenever the key is present, even
                    // when the note is an empty string.
                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.sendDateKey)) {
                        signerObj.setSendDate(o.getString(DocumentParams.sendDateKey));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.signDateKey)) {
                        signerObj.setReceiver(o.getString(DocumentParams.signDateKey));
                    } else {
                        signerObj.setReceiver("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    if (o.has(DocumentParams.stateNameKey)) {
                        signerObj.setStateName(o.getString(DocumentParams.stateNameKey));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.receivedIdKey)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.receivedIdKey));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setDocNumber(o.getString("stateUserSign"));
                    } else {
                        signerObj.setDocNumber("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        // Signer comment files store filesCommentSignId in name, name in
                        // attachmentId and storage in fileType. The try covers only this file
                        // list, so a bad entry drops the files from that entry on but keeps the
                        // signer and the files read before it.
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject commentFile = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (commentFile.has("filesCommentSignId")) {
                                    fe.setName(commentFile.getString("filesCommentSignId"));
                                }

                                if (commentFile.has("path")) {
                                    fe.setPath(commentFile.getString("path"));
                                }

                                if (commentFile.has("name")) {
                                    fe.setAttachmentId(commentFile.getString("name"));
                                }

                                if (commentFile.has("storage")) {
                                    fe.setFileType(commentFile.getString("storage"));
                                }
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    signerReviewList.add(signerObj);
                }
            }
            documentInfo.setSigners(signerReviewList);

            // The main sign list is split by position. The last entry goes to signer2List, stored
            // with setAttachments and shown by enactSignAdapter through signers, and every earlier
            // entry goes to signer1List, shown by mainSignAdapter. Example: three entries put the
            // first two in the main list and the third in the enact list, and a single entry
            // leaves the main list empty.
            ArrayList<SignDetailInfo> signer1List = new ArrayList<>();
            ArrayList<SignDetailInfo> signer2List = new ArrayList<>();
            if (res.has(DocumentParams.listTextSignMainKey)) {
                list = new JSONArray();
                list = res.getJSONArray(DocumentParams.listTextSignMainKey);

                for (int i = 0; i < list.length(); i++) {
                    SignDetailInfo signerObj = new SignDetailInfo();
                    JSONObject o = list.getJSONObject(i);
                    if (o.has(DocumentParams.groupNameKey)) {
                        signerObj.setTitle(o.getString(DocumentParams.groupNameKey));
                    } else {
                        signerObj.setTitle("");
                    }

                    if (signerObj.getTitle().equals("") && o.has("departmentName")) {
                        signerObj.setTitle(o.getString("departmentName"));
                    }

                    // Here signerCode is set only when present, with no empty-string default,
                    // unlike in the review list.
                    if (o.has("signerCode")) {
                        signerObj.setContent(o.getString("signerCode"));
                    }

                    if (o.has(DocumentParams.signerEmailKey)) {
                        signerObj.setEmail(o.getString(DocumentParams.signerEmailKey));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has(DocumentParams.stateKey)) {
                        signerObj.setStatus(o.getInt(DocumentParams.stateKey));
                    } else {
                        signerObj.setStatus(0);
                    }

                    if (signerObj.getStatus() == 0 && o.has("status")) {
                        signerObj.setStatus(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.senderIdKey)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.senderIdKey));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.signCommentKey)) {
                        signerObj.setComment(o.getString(DocumentParams.signCommentKey));
                    } else {
                        signerObj.setComment("");
                    }

                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.sendDateKey)) {
                        signerObj.setSendDate(o.getString(DocumentParams.sendDateKey));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.signDateKey)) {
                        signerObj.setReceiver(o.getString(DocumentParams.signDateKey));
                    } else {
                        signerObj.setReceiver("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    if (o.has(DocumentParams.stateNameKey)) {
                        signerObj.setStateName(o.getString(DocumentParams.stateNameKey));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.receivedIdKey)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.receivedIdKey));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setDocNumber(o.getString("stateUserSign"));
                    } else {
                        signerObj.setDocNumber("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject commentFile = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (commentFile.has("filesCommentSignId")) {
                                    fe.setName(commentFile.getString("filesCommentSignId"));
                                }

                                if (commentFile.has("path")) {
                                    fe.setPath(commentFile.getString("path"));
                                }

                                if (commentFile.has("name")) {
                                    fe.setAttachmentId(commentFile.getString("name"));
                                }

                                if (commentFile.has("storage")) {
                                    fe.setFileType(commentFile.getString("storage"));
                                }
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //Check if last Review
                    if (i == list.length() - 1) {
                        signer2List.add(signerObj);
                    } else {
                        signer1List.add(signerObj);
                    }
                }
            }
            documentInfo.setMainReceivers(signer1List);
            documentInfo.setAttachments(signer2List);


            //Signers flashing list info
            ArrayList<SignDetailInfo> signerFlashingList = new ArrayList<>();

            // Flashing signers use the same field mapping as the review list. They reach
            // commentItems through setCommentsList and are shown by flashSignAdapter.
            if (res.has(DocumentParams.listTextSignFlasingKey)) {
                list6 = new JSONArray();
                list6 = res.getJSONArray(DocumentParams.listTextSignFlasingKey);

                for (int i = 0; i < list6.length(); i++) {
                    SignDetailInfo signerObj = new SignDetailInfo();
                    JSONObject o = list6.getJSONObject(i);
                    if (o.has(DocumentParams.groupNameKey)) {
                        signerObj.setTitle(o.getString(DocumentParams.groupNameKey));
                    } else {
                        signerObj.setTitle("");
                    }

                    if (signerObj.getTitle().equals("") && o.has("departmentName")) {
                        signerObj.setTitle(o.getString("departmentName"));
                    }

                    if (signerObj.getContent().equals("") && o.has("signerCode")) {
                        signerObj.setContent(o.getString("signerCode"));
                    }

                    if (o.has(DocumentParams.signerEmailKey)) {
                        signerObj.setEmail(o.getString(DocumentParams.signerEmailKey));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has(DocumentParams.stateKey)) {
                        signerObj.setStatus(o.getInt(DocumentParams.stateKey));
                    } else {
                        signerObj.setStatus(0);
                    }

                    if (signerObj.getStatus() == 0 && o.has("status")) {
                        signerObj.setStatus(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.senderIdKey)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.senderIdKey));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.signCommentKey)) {
                        signerObj.setComment(o.getString(DocumentParams.signCommentKey));
                    } else {
                        signerObj.setComment("");
                    }

                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.sendDateKey)) {
                        signerObj.setSendDate(o.getString(DocumentParams.sendDateKey));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.signDateKey)) {
                        signerObj.setReceiver(o.getString(DocumentParams.signDateKey));
                    } else {
                        signerObj.setReceiver("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    if (o.has(DocumentParams.stateNameKey)) {
                        signerObj.setStateName(o.getString(DocumentParams.stateNameKey));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.receivedIdKey)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.receivedIdKey));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setDocNumber(o.getString("stateUserSign"));
                    } else {
                        signerObj.setDocNumber("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject commentFile = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (commentFile.has("filesCommentSignId")) {
                                    fe.setName(commentFile.getString("filesCommentSignId"));
                                }

                                if (commentFile.has("path")) {
                                    fe.setPath(commentFile.getString("path"));
                                }

                                if (commentFile.has("name")) {
                                    fe.setAttachmentId(commentFile.getString("name"));
                                }

                                if (commentFile.has("storage")) {
                                    fe.setFileType(commentFile.getString("storage"));
                                }
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    signerFlashingList.add(signerObj);
                }
            }
            documentInfo.setCommentsList(signerFlashingList);

            //Cross Documents list
            ArrayList<DocumentReference> workList = new ArrayList<>();
            if (res.has(DocumentParams.listReferencesKey)) {
                list2 = new JSONArray();
                list2 = res.getJSONArray(DocumentParams.listReferencesKey);

                // Each reference copies its keys one to one into DocumentReference, with "" for
                // any missing key. The work status key is stored as status.
                for (int i = 0; i < list2.length(); i++) {
                    DocumentReference workListObj = new DocumentReference();
                    JSONObject o = list2.getJSONObject(i);

                    if (o.has(DocumentParams.recvGroupIdKey)) {
                        workListObj.setRecvGroupId(o.getString(DocumentParams.recvGroupIdKey));
                    } else {
                        workListObj.setRecvGroupId("");
                    }

                    if (o.has(DocumentParams.progressKey)) {
                        workListObj.setProgress(o.getString(DocumentParams.progressKey));
                    } else {
                        workListObj.setProgress("");
                    }

                    if (o.has(DocumentParams.conclusionNameKey)) {
                        workListObj.setConclusionName(o.getString(DocumentParams.conclusionNameKey));
                    } else {
                        workListObj.setConclusionName("");
                    }
                    if (o.has(DocumentParams.joinGroupNameKey)) {
                        workListObj.setJoinGroupName(o.getString(DocumentParams.joinGroupNameKey));
                    } else {
                        workListObj.setJoinGroupName("");
                    }

                    if (o.has(DocumentParams.startDateKey)) {
                        workListObj.setStartDate(o.getString(DocumentParams.startDateKey));
                    } else {
                        workListObj.setStartDate("");
                    }

                    if (o.has(DocumentParams.parentWorkIdKey)) {
                        workListObj.setParentWorkId(o.getString(DocumentParams.parentWorkIdKey));
                    } else {
                        workListObj.setParentWorkId("");
                    }

                    if (o.has(DocumentParams.groupNameKey)) {
                        workListObj.setGroupName(o.getString(DocumentParams.groupNameKey));
                    } else {
                        workListObj.setGroupName("");
                    }

                    if (o.has(DocumentParams.parentWorkNameKey)) {
                        workListObj.setParentWorkName(o.getString(DocumentParams.parentWorkNameKey));
                    } else {
                        workListObj.setParentWorkName("");
                    }

                    if (o.has(DocumentParams.taskTypeKey)) {
                        workListObj.setTaskType(o.getString(DocumentParams.taskTypeKey));
                    } else {
                        workListObj.setTaskType("");
                    }

                    if (o.has(DocumentParams.proposalStatusKey)) {
                        workListObj.setProposalStatus(o.getString(DocumentParams.proposalStatusKey));
                    } else {
                        workListObj.setProposalStatus("");
                    }

                    if (o.has(DocumentParams.isDeptWorkKey)) {
                        workListObj.setDeptWork(o.getString(DocumentParams.isDeptWorkKey));
                    } else {
                        workListObj.setDeptWork("");
                    }

                    if (o.has(DocumentParams.endDateKey)) {
                        workListObj.setEndDate(o.getString(DocumentParams.endDateKey));
                    } else {
                        workListObj.setEndDate("");
                    }

                    if (o.has(DocumentParams.logUserNameKey)) {
                        workListObj.setLogUserName(o.getString(DocumentParams.logUserNameKey));
                    } else {
                        workListObj.setLogUserName("");
                    }

                    if (o.has(DocumentParams.taskNameKey)) {
                        workListObj.setTaskName(o.getString(DocumentParams.taskNameKey));
                    } else {
                        workListObj.setTaskName("");
                    }

                    if (o.has(DocumentParams.conclusionIdKey)) {
                        workListObj.setConclusionId(o.getString(DocumentParams.conclusionIdKey));
                    } else {
                        workListObj.setConclusionId("");
                    }

                    if (o.has(DocumentParams.descriptionKey)) {
                        workListObj.setDescription(o.getString(DocumentParams.descriptionKey));
                    } else {
                        workListObj.setDescription("");
                    }

                    if (o.has(DocumentParams.parentGroupNameKey)) {
                        workListObj.setParentGroupName(o.getString(DocumentParams.parentGroupNameKey));
                    } else {
                        workListObj.setParentGroupName("");
                    }

                    if (o.has(DocumentParams.yearKey)) {
                        workListObj.setYear(o.getString(DocumentParams.yearKey));
                    } else {
                        workListObj.setYear("");
                    }

                    if (o.has(DocumentParams.isMainKey)) {
                        workListObj.setMain(o.getString(DocumentParams.isMainKey));
                    } else {
                        workListObj.setMain("");
                    }

                    if (o.has(DocumentParams.taskIdKey)) {
                        workListObj.setTaskId(o.getString(DocumentParams.taskIdKey));
                    } else {
                        workListObj.setTaskId("");
                    }

                    if (o.has(DocumentParams.otherTaskKey)) {
                        workListObj.setOtherTask(o.getString(DocumentParams.otherTaskKey));
                    } else {
                        workListObj.setOtherTask("");
                    }

                    if (o.has(DocumentParams.workStatusKey)) {
                        workListObj.setStatus(o.getString(DocumentParams.workStatusKey));
                    } else {
                        workListObj.setStatus("");
                    }

                    if (o.has(DocumentParams.creatorIdKey)) {
                        workListObj.setCreatorId(o.getString(DocumentParams.creatorIdKey));
                    } else {
                        workListObj.setCreatorId("");
                    }

                    if (o.has(DocumentParams.joinStaffNameKey)) {
                        workListObj.setJoinStaffName(o.getString(DocumentParams.joinStaffNameKey));
                    } else {
                        workListObj.setJoinStaffName("");
                    }

                    if (o.has(DocumentParams.arrJoinStaffIdNameKey)) {
                        workListObj.setArrJoinStaffIdName(o.getString(DocumentParams.arrJoinStaffIdNameKey));
                    } else {
                        workListObj.setArrJoinStaffIdName("");
                    }


                    if (o.has(DocumentParams.arrJoinStaffGroupIdKey)) {
                        workListObj.setArrJoinStaffGroupId(o.getString(DocumentParams.arrJoinStaffGroupIdKey));
                    } else {
                        workListObj.setArrJoinStaffGroupId("");
                    }

                    if (o.has(DocumentParams.mainGroupNameKey)) {
                        workListObj.setMainGroupName(o.getString(DocumentParams.mainGroupNameKey));
                    } else {
                        workListObj.setMainGroupName("");
                    }

                    if (o.has(DocumentParams.officialDispatchIdKey)) {
                        workListObj.setOfficialDispatchId(o.getString(DocumentParams.officialDispatchIdKey));
                    } else {
                        workListObj.setOfficialDispatchId("");
                    }

                    if (o.has(DocumentParams.arrJoinGroupIdNameKey)) {
                        workListObj.setArrJoinGroupIdName(o.getString(DocumentParams.arrJoinGroupIdNameKey));
                    } else {
                        workListObj.setArrJoinGroupIdName("");
                    }

                    if (o.has(DocumentParams.recvStaffIdKey)) {
                        workListObj.setRecvStaffId(o.getString(DocumentParams.recvStaffIdKey));
                    } else {
                        workListObj.setRecvStaffId("");
                    }

                    if (o.has(DocumentParams.completedDateKey)) {
                        workListObj.setCompletedDate(o.getString(DocumentParams.completedDateKey));
                    } else {
                        workListObj.setCompletedDate("");
                    }

                    if (o.has(DocumentParams.creatorNameKey)) {
                        workListObj.setCreatorName(o.getString(DocumentParams.creatorNameKey));
                    } else {
                        workListObj.setCreatorName("");
                    }

                    if (o.has(DocumentParams.parentGroupIdKey)) {
                        workListObj.setParentGroupId(o.getString(DocumentParams.parentGroupIdKey));
                    } else {
                        workListObj.setParentGroupId("");
                    }

                    if (o.has(DocumentParams.taskCountKey)) {
                        workListObj.setTaskCount(o.getString(DocumentParams.taskCountKey));
                    } else {
                        workListObj.setTaskCount("");
                    }

                    if (o.has(DocumentParams.monthKey)) {
                        workListObj.setMonth(o.getString(DocumentParams.monthKey));
                    } else {
                        workListObj.setMonth("");
                    }

                    if (o.has(DocumentParams.mainRecvGroupIdKey)) {
                        workListObj.setMainRecvGroupId(o.getString(DocumentParams.mainRecvGroupIdKey));
                    } else {
                        workListObj.setMainRecvGroupId("");
                    }

                    if (o.has(DocumentParams.taskProposalIdKey)) {
                        workListObj.setTaskProposalId(o.getString(DocumentParams.taskProposalIdKey));
                    } else {
                        workListObj.setTaskProposalId("");
                    }

                    if (o.has(DocumentParams.recvStaffNameKey)) {
                        workListObj.setRecvStaffName(o.getString(DocumentParams.recvStaffNameKey));
                    } else {
                        workListObj.setRecvStaffName("");
                    }

                    if (o.has(DocumentParams.typeIdKey)) {
                        workListObj.setTypeId(o.getString(DocumentParams.typeIdKey));
                    } else {
                        workListObj.setTypeId("");
                    }
                    workList.add(workListObj);
                }
            }
            documentInfo.setReferences(workList);

            //Comments list info

            ArrayList<CommentItem> commentList = new ArrayList<>();
            if (res.has(DocumentParams.listCommentsKey)) {
                list2 = new JSONArray();
                list2 = res.getJSONArray(DocumentParams.listCommentsKey);

                // Comment keys land in reused fields: the group name key in content, which
                // bindDocumentInfo shows as the lead comment text, the receive date in date, the
                // staff id in id, the receive name in sender and the full name in name.
                for (int i = 0; i < list2.length(); i++) {
                    CommentItem commentListObj = new CommentItem();
                    JSONObject o = list2.getJSONObject(i);

                    if (o.has(DocumentParams.staffCodeKey)) {
                        commentListObj.setStaffCode(o.getString(DocumentParams.staffCodeKey));
                    } else {
                        commentListObj.setStaffCode("");
                    }

                    if (o.has(DocumentParams.groupNameKey)) {
                        commentListObj.setContent(o.getString(DocumentParams.groupNameKey));
                    } else {
                        commentListObj.setContent("");
                    }

                    if (o.has(DocumentParams.receiveDateKey)) {
                        commentListObj.setDate(o.getString(DocumentParams.receiveDateKey));
                    } else {
                        commentListObj.setDate("");
                    }

                    if (o.has(DocumentParams.staffIdParamKey)) {
                        commentListObj.setId(o.getString(DocumentParams.staffIdParamKey));
                    } else {
                        commentListObj.setId("");
                    }

                    if (o.has(DocumentParams.isReceiveDirectKey)) {
                        commentListObj.setDirectFlag(o.getString(DocumentParams.isReceiveDirectKey));
                    } else {
                        commentListObj.setDirectFlag("");
                    }

                    if (o.has(DocumentParams.senderEmailKey)) {
                        commentListObj.setMail(o.getString(DocumentParams.senderEmailKey));
                    } else {
                        commentListObj.setMail("");
                    }

                    if (o.has(DocumentParams.receiverIdKey)) {
                        commentListObj.setReceiverId(o.getString(DocumentParams.receiverIdKey));
                    } else {
                        commentListObj.setReceiverId("");
                    }

                    if (o.has(DocumentParams.receiverGroupIdKey)) {
                        commentListObj.setReceiverGroupId(o.getString(DocumentParams.receiverGroupIdKey));
                    } else {
                        commentListObj.setReceiverGroupId("");
                    }

                    if (o.has(DocumentParams.receiveNameKey)) {
                        commentListObj.setSender(o.getString(DocumentParams.receiveNameKey));
                    } else {
                        commentListObj.setSender("");
                    }

                    if (o.has(DocumentParams.commentKey)) {
                        commentListObj.setComment(o.getString(DocumentParams.commentKey));
                    } else {
                        commentListObj.setComment("");
                    }

                    if (o.has(DocumentParams.roleNameKey)) {
                        commentListObj.setRoleName(o.getString(DocumentParams.roleNameKey));
                    } else {
                        commentListObj.setRoleName("");
                    }

                    if (o.has(DocumentParams.fullNameKey)) {
                        commentListObj.setName(o.getString(DocumentParams.fullNameKey));
                    } else {
                        commentListObj.setName("");
                    }

                    if (o.has(DocumentParams.senderMobileKey)) {
                        commentListObj.setMobile(o.getString(DocumentParams.senderMobileKey));
                    } else {
                        commentListObj.setMobile("");
                    }

                    //FILES COMMENT
                    if (o.has("listFileAttachComment")) {
                        // A comment's attached files are parsed like the document-level comment
                        // files, including the documentId stamp, but they are kept on the comment
                        // itself.
                        List<DocumentInfo> cmts = new ArrayList<>();
                        JSONArray jsonarr = new JSONArray(o.getString("listFileAttachComment"));
                        for (int j = 0; j < jsonarr.length(); j++) {
                            JSONObject commentFile = jsonarr.getJSONObject(j);
                            DocumentInfo comment = new DocumentInfo();
                            if (commentFile.has("fileNameComment")) {
                                comment.setSender(commentFile.getString("fileNameComment"));
                            } else {
                                comment.setSender("");
                            }

                            if (commentFile.has(DocumentParams.fileAttachmentIdKey)) {
                                comment.setDocumentId(commentFile.getString(DocumentParams.fileAttachmentIdKey));
                            } else {
                                comment.setDocumentId("");
                            }

                            if (commentFile.has("pathFileComment")) {
                                comment.setNote(commentFile.getString("pathFileComment"));
                            } else {
                                comment.setNote("");
                            }

                            comment.setAttachmentUrl(documentId);

                            if (commentFile.has("documentCommentId")) {
                                comment.setComment(commentFile.getString("documentCommentId"));
                            } else {
                                comment.setComment("");
                            }

                            if (commentFile.has("filesAttachmentCommentId")) {
                                comment.setContent(commentFile.getString("filesAttachmentCommentId"));
                            } else {
                                comment.setContent("");
                            }

                            if (commentFile.has("storage")) {
                                comment.setReceiver(commentFile.getString("storage"));
                            } else {
                                comment.setReceiver("");
                            }

                            if (commentFile.has("filePage")) {
                                comment.setStatus(commentFile.getString("filePage"));
                            } else {
                                comment.setStatus("");
                            }

                            if (commentFile.has("fileSize")) {
                                comment.setCreatedDate(commentFile.getString("fileSize"));
                            } else {
                                comment.setCreatedDate("");
                            }

                            cmts.add(comment);
                        }
                        commentListObj.setFiles(cmts);
                    }

                    commentList.add(commentListObj);
                }
            }

            // The comment list is set even when it is empty, so bindDocumentInfo and sendDocument
            // can use it and its size directly.
            documentInfo.setComments(commentList);
            // An empty array is passed when "lstCvGroup" is absent, so bindTrackingList runs on
            // every load.
            bindTrackingList(res.has("lstCvGroup") ? res.getJSONArray("lstCvGroup") : new JSONArray());

            //lstDocAttach list info

            ArrayList<DocumentDetailInfo> docAttachGroupList = new ArrayList<>();
            // In attachment groups the code key goes into documentNumber, the document id into
            // summary, the promulgate date into issueDate, receiveDate into deadline, sendDocType
            // into department, title into priority and type into urgency. fillDocumentDetail()
            // appends the groups to commentList behind followFileAdapter, and the group count is
            // the array length.
            if (res.has("lstDocAttach")) {
                list6 = new JSONArray();
                list6 = res.getJSONArray("lstDocAttach");

                if (list6 == null) {
                    documentInfo.setDocAttachGroupCount("0");
                } else {
                    documentInfo.setDocAttachGroupCount("" + list6.length());

                    for (int i = 0; i < list6.length(); i++) {

                        DocumentDetailInfo DocAttachGroupObj = new DocumentDetailInfo();
                        JSONObject o = list6.getJSONObject(i);
                        if (o.has(DocumentParams.codeKey)) {
                            DocAttachGroupObj.setDocumentNumber(o.getString(DocumentParams.codeKey));
                        } else {
                            DocAttachGroupObj.setDocumentNumber("");
                        }
                        if (o.has(DocumentParams.docIdKey)) {
                            DocAttachGroupObj.setSummary(o.getString(DocumentParams.docIdKey));
                        } else {
                            DocAttachGroupObj.setSummary("");
                        }

                        if (o.has(DocumentParams.promulgateDateKey)) {
                            DocAttachGroupObj.setIssueDate(o.getString(DocumentParams.promulgateDateKey));
                        } else {
                            DocAttachGroupObj.setIssueDate("");
                        }

                        if (o.has("receiveDate")) {
                            DocAttachGroupObj.setDeadline(o.getString("receiveDate"));
                        } else {
                            DocAttachGroupObj.setDeadline("");
                        }

                        if (o.has("sendDocType")) {
                            DocAttachGroupObj.setDepartment(o.getString("sendDocType"));
                        } else {
                            DocAttachGroupObj.setDepartment("");
                        }

                        if (o.has("signer")) {
                            DocAttachGroupObj.setSigner(o.getString("signer"));
                        } else {
                            DocAttachGroupObj.setSigner("");
                        }

                        if (o.has("title")) {
                            DocAttachGroupObj.setPriority(o.getString("title"));
                        } else {
                            DocAttachGroupObj.setPriority("");
                        }

                        if (o.has("type")) {
                            DocAttachGroupObj.setUrgency(o.getString("type"));
                        } else {
                            DocAttachGroupObj.setUrgency("");
                        }

                        ArrayList<DocumentInfo> docAttaches = new ArrayList<>();
                        // A group's attachList are set only when "listAttachment" is present.
                        // Otherwise the group keeps its default attachList.
                        if (o.has("listAttachment")) {
                            list = new JSONArray();
                            list = o.getJSONArray("listAttachment");
                            if (list != null) {
                                for (int j = 0; j < list.length(); j++) {
                                    DocumentInfo attachmentsObj = new DocumentInfo();
                                    JSONObject attachmentEntry = list.getJSONObject(j);
                                    if (attachmentEntry.has(DocumentParams.fileNameKey)) {
                                        attachmentsObj.setSender(attachmentEntry.getString(DocumentParams.fileNameKey));
                                    } else {
                                        attachmentsObj.setSender("");
                                    }

                                    if (attachmentEntry.has(DocumentParams.fileAttachmentIdKey)) {
                                        attachmentsObj.setDocumentId(attachmentEntry.getString(DocumentParams.fileAttachmentIdKey));
                                    } else {
                                        attachmentsObj.setDocumentId("");
                                    }

                                    if (attachmentEntry.has(DocumentParams.attachmentKey)) {
                                        attachmentsObj.setSubject(attachmentEntry.getString(DocumentParams.attachmentKey));
                                    } else {
                                        attachmentsObj.setSubject("");
                                    }

                                    if (attachmentEntry.has("documentId")) {
                                        attachmentsObj.setAttachmentUrl(attachmentEntry.getString("documentId"));
                                    } else {
                                        attachmentsObj.setAttachmentUrl("");
                                    }

                                    if (attachmentEntry.has("storage")) {
                                        attachmentsObj.setReceiver(attachmentEntry.getString("storage"));
                                    } else {
                                        attachmentsObj.setReceiver("");
                                    }
                                    docAttaches.add(attachmentsObj);
                                }
                            }
                            DocAttachGroupObj.setAttachments(docAttaches);
                        }
                        docAttachGroupList.add(DocAttachGroupObj);
                    }
                }
                documentInfo.setGroupItems(docAttachGroupList);
            } else {
                documentInfo.setDocAttachGroupCount("0");

            }

            // Clearing and notifying before parsing means a response without extensions leaves the
            // list empty on screen rather than showing the previous document's entries.
            extents.clear();
            extendAdapter.notifyDataSetChanged();
            if (res.has("listDocumentExtend")) {
                JSONArray extendArr = res.getJSONArray("listDocumentExtend");

                // The section is shown only for a non-empty array, and its header then shows the
                // count in the form " (n)", for example " (3)" for three entries.
                if (extendArr.length() > 0) {
                    layoutDocExtend.setVisibility(View.VISIBLE);
                    documentExtendCountText.setText(" (" + extendArr.length() + ")");
                    for (int i = 0; i < extendArr.length(); i++) {
                        // Extension keys map to reused fields: documentId to fileName, content to
                        // title, description to content, startDate to createDate, reason to
                        // comment, applyFor to toName, createdByVof2 to count, createdDate to
                        // status, createdNameVof2 to fromName, createdEmailVof2 to author and
                        // endDate to receiveDate.
                        DocumentExtent extent = new DocumentExtent();
                        JSONObject extentEntry = extendArr.getJSONObject(i);
                        // Extension fields are set only when present. Absent keys keep
                        // DocumentExtent's defaults instead of being set to empty strings.
                        if (extentEntry.has("documentId")) extent.setFileName(extentEntry.getString("documentId"));
                        if (extentEntry.has("content")) extent.setTitle(extentEntry.getString("content"));
                        if (extentEntry.has("description")) extent.setContent(extentEntry.getString("description"));
                        if (extentEntry.has("startDate")) extent.setCreateDate(extentEntry.getString("startDate"));
                        if (extentEntry.has("reason")) extent.setComment(extentEntry.getString("reason"));
                        if (extentEntry.has("applyFor")) extent.setToName(extentEntry.getString("applyFor"));
                        // createdByVof2 is read as an int. A value that is not a number throws and
                        // ends the parse, so this extension and the ones after it are missing.
                        if (extentEntry.has("createdByVof2"))
                            extent.setCount(extentEntry.getInt("createdByVof2"));
                        if (extentEntry.has("createdDate")) extent.setStatus(extentEntry.getString("createdDate"));
                        if (extentEntry.has("createdNameVof2"))
                            extent.setFromName(extentEntry.getString("createdNameVof2"));
                        if (extentEntry.has("createdEmailVof2"))
                            extent.setAuthor(extentEntry.getString("createdEmailVof2"));
                        if (extentEntry.has("endDate")) extent.setReceiveDate(extentEntry.getString("endDate"));
                        extents.add(extent);
                        extendAdapter.notifyDataSetChanged();
                    }
                } else {
                    layoutDocExtend.setVisibility(View.GONE);
                }

            } else {
                layoutDocExtend.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code of loadTasks. Its answer goes to loadComments, which refills taskItems.
     */
    private static final int USER_TASK_RECV_CODE = 111;
    /**
     * Request code of loadMissions. Its answer goes to handleUserListResponse, which refills
     * missionList.
     */
    private static final int USER_MEETING_RECV_CODE = 112;
    /**
     * Holds the attachment groups shown by followFileAdapter, not comments. fillDocumentDetail()
     * appends documentInfo.getGroupItems() to it.
     */
    ArrayList<DocumentDetailInfo> commentList;
    ImageView arrowView;
    /**
     * Backs groupUserAdapter. bindTrackingList and handleTrackingResponse clear it in place and
     * refill it.
     */
    List<CommentGroup> groupList;
    private List<StaffInfo> historyList;
    private UserSendAdapter documentAdapter;
    private UserSendAdapter2 groupStaffAdapter;
    /**
     * Processed receivers shown by recipientAdapter. handleDetailResponse2 replaces it with a new
     * list, and getUniqueMissions reads it.
     */
    List<RecipientItem> receiverItems;

    /**
     * Copies the document's header fields from the detail JSON into documentInfo, using "" for any
     * missing key. The exception is security, which defaults to "0". One try covers every field,
     * so the first failing key leaves all later fields unset.
     */
    private void fillDocumentDetail(JSONObject respObj) {
        try {
            if (respObj.has("receiveDate")) {
                documentInfo.setSendDate(respObj.getString("receiveDate"));
            } else {
                documentInfo.setSendDate("");
            }
            if (respObj.has("unitMoney")) {
                documentInfo.setCurrencyUnit(respObj.getString("unitMoney"));
            } else {
                documentInfo.setCurrencyUnit("");
            }

            // The transfer amount is formatted as US currency and then the dollar sign is removed.
            // Example: "1234567.5" becomes "$1,234,567.50" and then "1,234,567.50". A value that
            // does not parse formats as "0.00", which bindDocumentInfo still treats as an amount
            // that is present.
            if (respObj.has("tranferMoney")) {
                String price = respObj.getString("tranferMoney");
                NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);
                double num = 0;
                try {
                    num = Double.parseDouble(price);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String money = formatter.format(num);
                money = money.replace("$", "");
                documentInfo.setMoney(money);
            } else {
                documentInfo.setMoney("");
            }

            // stateNumberKey fills result and statusNumberKey fills processType. bindDocumentInfo
            // shows both in the info text.
            if (respObj.has(DocumentParams.stateNumberKey)) {
                documentInfo.setResult(respObj.getString(DocumentParams.stateNumberKey));
            } else {
                documentInfo.setResult("");
            }
            if (respObj.has(DocumentParams.deadlineDateKey)) {
                documentInfo.setDeadlineDate(respObj.getString(DocumentParams.deadlineDateKey));
            } else {
                documentInfo.setDeadlineDate("");
            }
            if (respObj.has(DocumentParams.isCorporationKey)) {
                documentInfo.setIsCorporation(respObj.getString(DocumentParams.isCorporationKey));
            } else {
                documentInfo.setIsCorporation("");
            }
            if (respObj.has(DocumentParams.officeSenderKey)) {
                documentInfo.setSendDepartmentName(respObj.getString(DocumentParams.officeSenderKey));
            } else {
                documentInfo.setSendDepartmentName("");
            }
            if (respObj.has(DocumentParams.codeKey)) {
                documentInfo.setDocumentCode(respObj.getString(DocumentParams.codeKey));
            } else {
                documentInfo.setDocumentCode("");
            }
            if (respObj.has("documentId")) {
                documentInfo.setDocumentId(respObj.getString("documentId"));
            } else {
                documentInfo.setDocumentId("");
            }
            if (respObj.has(DocumentParams.contentKey)) {
                documentInfo.setContent(respObj.getString(DocumentParams.contentKey));
            } else {
                documentInfo.setContent("");
            }
            if (respObj.has(DocumentParams.titleKey)) {
                documentInfo.setTitle(respObj.getString(DocumentParams.titleKey));
            } else {
                documentInfo.setTitle("");
            }
            if (respObj.has(DocumentParams.isArriveKey)) {
                documentInfo.setIsArrive(respObj.getString(DocumentParams.isArriveKey));
            } else {
                documentInfo.setIsArrive("");
            }
            if (respObj.has(DocumentParams.signerKey)) {
                documentInfo.setSignerName(respObj.getString(DocumentParams.signerKey));
            } else {
                documentInfo.setSignerName("");
            }
            if (respObj.has("areaId")) {
                documentInfo.setAreaId(respObj.getString("areaId"));
            } else {
                documentInfo.setAreaId("");
            }
            // "area" fills processName, the second value of the info text. areaId is what onClick
            // sends to the task and mission screens.
            if (respObj.has("area")) {
                documentInfo.setProcessName(respObj.getString("area"));
            } else {
                documentInfo.setProcessName("");
            }
            if (respObj.has(DocumentParams.publicerIdKey)) {
                documentInfo.setPublicerId(respObj.getString(DocumentParams.publicerIdKey));
            } else {
                documentInfo.setPublicerId("");
            }
            if (respObj.has(DocumentParams.promulgateDateLowerKey)) {
                // Only the first ten characters are kept. For example, a 19-character date-time
                // string shrinks to its 10-character date part, while a shorter value is kept
                // whole.
                String promulgate = respObj.getString(DocumentParams.promulgateDateLowerKey);
                if (promulgate.length() > 10) promulgate = promulgate.substring(0, 10);
                documentInfo.setSignDate(promulgate);
            } else {
                documentInfo.setSignDate("");
            }
            if (respObj.has(DocumentParams.statusNumberKey)) {
                documentInfo.setProcessType(respObj.getString(DocumentParams.statusNumberKey));
            } else {
                documentInfo.setProcessType("");
            }
            if (respObj.has(DocumentParams.registerNumberKey)) {
                documentInfo.setDocNumber(respObj.getString(DocumentParams.registerNumberKey));
            } else {
                documentInfo.setDocNumber("");
            }
            if (respObj.has(DocumentParams.receivedPlaceKey)) {
                documentInfo.setDeliveryTypeName(respObj.getString(DocumentParams.receivedPlaceKey));
            } else {
                documentInfo.setDeliveryTypeName("");
            }
            // toDate needs at least ten characters. A shorter value becomes "" instead of being
            // kept.
            if (respObj.has(DocumentParams.toDateKey) && respObj.getString(DocumentParams.toDateKey).length() >= 10) {
                documentInfo.setToDate(respObj.getString(DocumentParams.toDateKey).substring(0, 10));
            } else {
                documentInfo.setToDate("");
            }
            // An isLock value of "1" makes bindDocumentInfo show the lock label, and any other
            // value shows the unlock label.
            if (respObj.has(DocumentParams.isLockKey)) {
                documentInfo.setIsLock(respObj.getString(DocumentParams.isLockKey));
            } else {
                documentInfo.setIsLock("");
            }
            // docExtra is inserted into the screen title by fillDocumentDetail().
            if (respObj.has(DocumentParams.documentExtraKey)) {
                documentInfo.setDocExtra(respObj.getString(DocumentParams.documentExtraKey));
            } else {
                documentInfo.setDocExtra("");
            }
            if (respObj.has(DocumentParams.isForwardAgentKey)) {
                documentInfo.setIsForwardAgent(respObj.getString(DocumentParams.isForwardAgentKey));
            } else {
                documentInfo.setIsForwardAgent("");
            }
            if (respObj.has(DocumentParams.creatorIdKey)) {
                documentInfo.setCreatorId(respObj.getString(DocumentParams.creatorIdKey));
            } else {
                documentInfo.setCreatorId("");
            }
            if (respObj.has(DocumentParams.urlKey)) {
                documentInfo.setUrl(respObj.getString(DocumentParams.urlKey));
            } else {
                documentInfo.setUrl("");
            }
            if (respObj.has(DocumentParams.incomingNumberKey)) {
                documentInfo.setIncomingNumber(respObj.getString(DocumentParams.incomingNumberKey));
            } else {
                documentInfo.setIncomingNumber("");
            }
            // staffName is the sender's name. When it is empty, bindDocumentInfo hides the
            // sender's mail, SMS and phone icons.
            if (respObj.has("staffName")) {
                documentInfo.setSendUserName(respObj.getString("staffName"));
            } else {
                documentInfo.setSendUserName("");
            }
            if (respObj.has(DocumentParams.staffEmailKey)) {
                documentInfo.setEmail(respObj.getString(DocumentParams.staffEmailKey));
            } else {
                documentInfo.setEmail("");
            }
            if (respObj.has(DocumentParams.staffMobileKey)) {
                documentInfo.setMobile(respObj.getString(DocumentParams.staffMobileKey));
            } else {
                documentInfo.setMobile("");
            }
            // Defaulting to "0" rather than "" means a missing security key shows the
            // text_security_doc label, because bindDocumentInfo uses the text_security fallback
            // only for blank values.
            if (respObj.has("stypeId")) {
                documentInfo.setSecurity(respObj.getString("stypeId"));
            } else {
                documentInfo.setSecurity("0");
            }
            // A priorityId from "1" to "4" picks one of four priority labels in bindDocumentInfo,
            // and any other value shows text_notext.
            if (respObj.has("priorityId")) {
                documentInfo.setPriority(respObj.getString("priorityId"));
            } else {
                documentInfo.setPriority("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass either the user's two ids with code 15811189, whose answer
     * handleDetailResponse2 turns into the processed receivers list, or documentCode and docCode
     * with code 15811199. When offline it shows the error dialog and sends nothing, without
     * opening the progress dialog.
     */
    private void loadReceivers(String parentId, String folderId, String errorMessage, int requestCode) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        showProgress(getResources().getString(R.string.LOADING));
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestCode);
        DocumentApi taskApi = new DocumentApi();
        Map<String, Object> params = null;
        try {
            // The same builder as loadDocumentDetail turns the three strings into request
            // parameters.
            params = taskApi.buildAllRecordsParams(parentId, folderId, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute(this, params, "DocumentAction.getListReceiver", this);
    }

    private void loadReceiverGroups(String documentId, String viewAll, String unit) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        showProgress(getResources().getString(R.string.LOADING));
        ApiRequest request = new ApiRequest();
        // The answer arrives with code 15811190. handleReceiverGroupsResponse dismisses the
        // progress dialog shown here and opens the groups popup.
        request.setRequestCode(15811190);
        DocumentApi taskApi = new DocumentApi();
        Map<String, Object> params = null;
        try {
            params = taskApi.buildDocumentParams(documentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute(this, params, "DocumentAction.getListGroup", this);
    }

    /**
     * Requests the personal groups the document was sent to. Code 20451803 routes the answer to
     * handleTrackingResponse, which refills groupList. No progress dialog is shown for this
     * request.
     */
    private void loadReceivedPersonalGroups() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }

        ApiRequest groupApi = new ApiRequest();
        groupApi.setRequestCode(20451803);
        Map<String, Object> params = new HashMap<>();
        params.put(DocumentParams.documentIdKey, documentId);
        groupApi.execute(this, params, "DocumentAction.getListReceivedPersonalGroup", this);

    }

    final void loadMissions() {
        if (VofficeUtils.isNetworkConnected(activity)) {
            ApiRequest getMeetingApi = new ApiRequest();
            getMeetingApi.setRequestCode(USER_MEETING_RECV_CODE);
            Map<String, Object> params = new HashMap<>();
            params.put("sourceId", documentId);
            // Asks in one page for up to 1000 missions from record 0 whose source is this
            // document, with type 2. Code 112 routes the answer to handleUserListResponse.
            params.put(DocumentParams.pageSizeKey, 1000);
            params.put(DocumentParams.startRecordKey, 0);
            params.put(DocumentParams.typeKey, 2);
            getMeetingApi.execute(this, params, "Meeting.getMissionByMeetingId", this);
        } else {
            DialogUtils.showError(-1, "", this);
        }
    }

    /**
     * Returns the items whose recover code is not "0", keeping one per note and address pair;
     * every kept item is unselected.
     */
    final List<RecipientItem> getUniqueMissions() {
        // This also resets responseCounter to 0, the same reset the code 15811189 case does before
        // each processed-list parse.
        responseCounter = 0;
        List<RecipientItem> temp = new ArrayList<>();
        for (int i = 0; i < receiverItems.size(); i++) {
            RecipientItem recItem = receiverItems.get(i);
            boolean isUnique = true;
            // Example: A (note 1, address 7, code 1), B (note 1, address 7, code 2) and C (code 0)
            // give [A]. B is unselected but dropped as a duplicate, and C is skipped untouched. A
            // null recover code does not equal "0", so that item is kept.
            if (!"0".equals(recItem.getRecoverCode())) {
                for (int j = 0; j < temp.size(); j++) {
                    if (temp.get(j).getNote().equals(recItem.getNote()) && temp.get(j).getAddress().equals(recItem.getAddress())) {
                        isUnique = false;
                        break;
                    }
                }
                // This runs before the uniqueness check, so duplicates that are not kept are still
                // unselected. Those are the same instances held in receiverItems.
                recItem.setSelected(false);
                if (isUnique) temp.add(recItem);
            }
        }


        return temp;
    }

    @SuppressLint("StringFormatMatches")
    final void loadTasks() {
        // With no management orgs and no selected department users, the task count shows 0 and no
        // request is sent. The same condition hides the missions section in initViews. Otherwise
        // code 111 routes the answer to loadComments.
        if (GlobalInfo.managementOrgs.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            taskListCountText.setText(activity.getResources().getString(R.string.count_type_string, 0));
            return;
        } else {
            if (!VofficeUtils.isNetworkConnected(activity)) {
                DialogUtils.showError(-1, "", this);
                return;
            }
            ApiRequest taskApi = new ApiRequest();
            taskApi.setRequestCode(USER_TASK_RECV_CODE);
            Map<String, Object> params = new HashMap<>();
            params.put(DocumentParams.documentIdKey, documentId);
            taskApi.execute(this, params, "taskAction.getListTaskFromDocument", this);
        }
    }

    /**
     * Load staffList of the group
     */
    final void loadDepartmentStaff(Recipient receiverGroup) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        // items is emptied and the dialog opened before the request, so the dialog starts empty.
        // handleReceiverUsersResponse fills items from the code 1 answer and hides the dialog's
        // progress view.
        departmentSelected = true;
        items.clear();
        groupStaffAdapter.notifyDataSetChanged();
        DocumentDetailDialogs.showUserSendGroupDialog(this, groupStaffAdapter, receiverGroup.getName());
        ApiRequest taskApi = new ApiRequest();
        taskApi.setRequestCode(1);
        Map<String, Object> params = new HashMap<>();
        params.put("documentId", documentId);
        // recipientId and role hold receiverGroupId and receiverGroupId2 from the group parsing in
        // loadDetail. They are sent here as the Vof1 and Vof2 group ids.
        params.put("receiverGroupIdVof1", receiverGroup.getRecipientId());
        params.put("receiverGroupIdVof2", receiverGroup.getRole());
        taskApi.execute(this, params, "DocumentAction.getListReceivedStaffInDepartment", this);
    }

    /**
     * Load staff from personal group
     */
    final void loadPersonalGroupStaff(CommentGroup groupItem) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        // historyList backs documentAdapter, which showGroupUserDialog puts into the dialog's
        // list. The dialog must be shown before the code 20451800 answer arrives, because
        // handleGroupUsersResponse uses the progress bar and the empty-text view that
        // showGroupUserDialog creates.
        historyList.clear();
        documentAdapter.notifyDataSetChanged();
        showGroupUserDialog(groupItem.getGroupName(), document.getSummary());
        isRefreshing = true;
        ApiRequest taskApi = new ApiRequest();
        taskApi.setRequestCode(20451800);
        Map<String, Object> params = new HashMap<>();
        params.put("documentId", documentId);
        params.put("cvGroupId", groupItem.getGroupId());
        taskApi.execute(this, params, "DocumentAction.getListReceivedStaffInPersonalGroup", this);
    }

    private ListView enactSignListView;
    private ImageView writeBack;
    private LinearListView recipientListView;
    private ImageButton sendButton;
    private LinearListView taskListView;
    private LinearListView missionListView;
    private LinearListView userSendListView;
    private TextView infoText;
    private LinearListView fileListView;
    private TextView infoSeeMoreText;
    private LinearListView followFileListView;
    private LinearListView documentExtendListView;
    /**
     * True while the document is in its saved state, with the save icon drawn at alpha 155.
     * toggleProcessing sends "0" while it is true and "1" while it is false, and
     * handleSaveResponse flips it on success.
     */
    private boolean isDownloadable;
    private TextView attachCountText;
    private TextView followAttachCountText;
    private TextView signerCountText;
    private TextView reviewSignerCountText;
    List<SignDetailInfo> commentItems;
    private TextView flashSignerCountText;
    private WorkListAdapter missionAdapter;
    private TextView taskCountText;
    private TextView followUserCountText;
    private SignListAdapter reviewSignAdapter;
    private TextView enactCountText;
    private SignListAdapter mainSignAdapter;
    private ImageView recoverIcon;
    private TextView departCountText;
    private SignListAdapter flashSignAdapter;
    private TextView seeMoreText;
    private SignListAdapter enactSignAdapter;
    private TextView userViewAllText;
    private TextView groupViewAllText;
    private ExpandableLayout followUserLayout;
    private TextView groupUserDepartCountText;
    private ExpandableLayout userLayout;
    private TextView userCountText;
    private TextView userSendText;
    private ExpandableLayout departLayout;
    private TextView infoButtonText;
    private ExpandableLayout flashSignerLayout;
    private ImageView mailIcon;
    private TextView seeMoreSignText;
    private ExpandableLayout signerCheckLayout;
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
    private ImageView mobileSignIcon;
    private ExpandableLayout attachLayout;
    private ImageView seeAllIcon;
    private ExpandableLayout followAttachLayout;
    private ImageView documentExtendIcon;
    private ExpandableLayout taskLayout;
    private ExpandableLayout missionLayout;
    /**
     * Starts invisible. fillDocumentDetail() shows it, and bindDocumentInfo hides it again when
     * there is no signer name.
     */
    private LinearLayout signOptionLayout;
    private TaskCreateAdapter taskCreateAdapter;
    private RecipientAdapter groupReceivedAdapter;
    ImageView iconFourteen;
    private RecipientCommentAdapter groupUserAdapter;
    ImageView iconThirteen;
    private RecipientListAdapter recipientAdapter;
    ImageView iconTwelve;
    ImageView iconOne;
    ImageView iconTwo;
    private List<DocumentInfo2> createdTasks;
    ImageView iconThree;
    List<Recipient> opinionList;
    ImageView iconFour;
    ImageView attachmentIcon;
    List<RecipientItem> fileList;
    ImageView iconSix;
    private ListView taskCreateListView;
    ImageView iconSeven;
    ImageView iconTen;
    private ListView groupReceivedListView;
    private ImageView showForwardIcon;
    private ListView mainSignListView;
    ImageView iconNine;
    private ListView reviewSignListView;
    private ListView flashSignListView;
    private ListView groupUserListView;
    /**
     * currentTitle and currentStatus come from document.getExtra() and getAuthor() in onCreate and
     * decide the save button's state in initViews. onChoiceMade sets both to "1" after a
     * successful action.
     */
    private String currentTitle = "";
    private String currentStatus = "";
    /**
     * Set from the "isView" extra. When it is true, initViews hides the send, save, create-task
     * and create-mission buttons.
     */
    private boolean isDownloading = false;

    /**
     * Looks up every view and attaches adapters and listeners. Data lists and adapters are created
     * only while their field is still null, so calling this again keeps the existing lists and
     * adapter instances. The attach* lists, items, groupStaffAdapter and historyList are rebuilt
     * on every call. document must already be non-null, because document.getSummary() is called
     * unconditionally for groupStaffAdapter. The activity field must also be set before this runs,
     * since the Dialog and UserSendAdapter are built with it.
     */
    private void initViews() {
        if (attachList == null) {
            attachList = new ArrayList<>();
        }
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        if (createdTasks == null) {
            createdTasks = new ArrayList<>();
        }
        if (taskCreateAdapter == null) {
            taskCreateAdapter = new TaskCreateAdapter(createdTasks, this);
        }
        if (opinionList == null) {
            opinionList = new ArrayList<>();
        }
        if (groupReceivedAdapter == null) {
            // groupReceivedAdapter shows opinionList, which fillDocumentDetail() fills with the
            // receiver groups from the detail.
            groupReceivedAdapter = new RecipientAdapter(opinionList,
                    this);
        }
        if (receiverItems == null) {
            receiverItems = new ArrayList<>();
        }
        if (recipientAdapter == null) {
            // Passing 0 and (true, false) sets up this RecipientListAdapter differently from userSendAdapter,
            // which is built with 1 and (false, true). Swapping these arguments changes which
            // recipient list the adapter is set up for.
            recipientAdapter = new RecipientListAdapter(receiverItems, this,
                    0, document.getSummary(), true, false);
            // documentId must already be set. onCreate assigns it from the document before calling
            // this method.
            recipientAdapter.setDocumentId(documentId);
        }
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        if (userSendAdapter == null) {
            // Only this RecipientListAdapter gets action buttons and this activity as its callback.
            // recipientAdapter gets neither.
            userSendAdapter = new RecipientListAdapter(
                    fileList, this, 1,
                    document.getSummary(), false, true);
            userSendAdapter.setDocumentId(documentId);
            userSendAdapter.setShowRecovered(true);
            userSendAdapter.setMoreListener(this);
        }

        if (attachmentItems == null) {
            attachmentItems = new ArrayList<>();
        }
        // The sign adapters pair with their lists as follows: reviewSignAdapter with
        // attachmentItems, mainSignAdapter with mainReceivers, flashSignAdapter with commentItems
        // and enactSignAdapter with signers. fillDocumentDetail() relies on this pairing when it
        // measures each list view's rows.
        if (reviewSignAdapter == null) {
            reviewSignAdapter = new SignListAdapter(
                    attachmentItems, this, document.getSummary());
            reviewSignAdapter.setNote(documentId);
        }

        if (mainReceivers == null) {
            mainReceivers = new ArrayList<>();
        }
        if (mainSignAdapter == null) {
            mainSignAdapter = new SignListAdapter(
                    mainReceivers, this, document.getSummary());
            mainSignAdapter.setNote(documentId);
        }

        if (commentItems == null) {
            commentItems = new ArrayList<>();
        }
        if (flashSignAdapter == null) {
            flashSignAdapter = new SignListAdapter(commentItems,
                    this, document.getSummary());
            flashSignAdapter.setNote(documentId);
        }

        if (groupList == null) {
            groupList = new ArrayList<>();
        }
        if (groupUserAdapter == null) {
            groupUserAdapter = new RecipientCommentAdapter(groupList, this);
        }
        if (signers == null) {
            signers = new ArrayList<>();
        }
        if (enactSignAdapter == null) {
            enactSignAdapter = new SignListAdapter(
                    this.signers, this, document.getSummary());
            enactSignAdapter.setNote(documentId);
        }

        signOptionLayout = (LinearLayout) findViewById(R.id.layout_option_sign);
        signOptionLayout.setVisibility(View.INVISIBLE);
        mailIcon = (ImageView) findViewById(R.id.img_mail);
        smsIcon = (ImageView) findViewById(R.id.img_sms);
        mobileIcon = (ImageView) findViewById(R.id.img_mobile);
        mobileSignIcon = (ImageView) findViewById(R.id.img_mobile_sign);
        smsSignIcon = (ImageView) findViewById(R.id.img_sms_sign);
        mailSignIcon = (ImageView) findViewById(R.id.img_mail_sign);
        documentExtendIcon = (ImageView) findViewById(R.id.ivDocumentExtend);
        seeAllIcon = (ImageView) findViewById(R.id.img_see_all);
        // These are new lists on each call, so anything an earlier loadDetail appended is dropped.
        // loadDetail appends to whichever lists exist when the detail answer arrives.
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
        // bindDocumentInfo shows it only when the document has more than one comment.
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
        // fileListView must be looked up before AttachmentAdapter is built, because the adapter
        // receives the view itself. Moving the lookup below the constructor would pass null.
        fileListView = (LinearListView) findViewById(R.id
                .lv_file_document_detail);
        if (attachmentAdapter == null) {
            attachmentAdapter = new AttachmentAdapter(
                    this.attachList, null, this, this, fileListView, true);
        }

        fileListView.setAdapter(attachmentAdapter);

        followFileListView = (LinearListView) findViewById(R.id
                .lv_file_attack_folowdoc);
        if (this.followFileAdapter == null) {
            // followFileAdapter shows commentList, which holds the attachment groups from the
            // detail, not the comments.
            this.followFileAdapter = new DocumentListAdapter(this.commentList,
                    this);
        }
        followFileListView.setAdapter(followFileAdapter);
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
        flashSignListView.setAdapter(this.flashSignAdapter);

        arrowView = (ImageView) findViewById(R.id
                .img_state_infodocument);
        iconFourteen = (ImageView) findViewById(R.id
                .img_state_listusersignempty);
        this.iconTwelve = (ImageView) findViewById(R.id
                .img_statedocumentsign_listuserdemosign);
        this.iconOne = (ImageView) findViewById(R.id
                .img_statedocumentsign_listuserfashingsign);
        iconTwo = (ImageView) findViewById(R.id
                .img_state_listdepart_received);
        iconThree = (ImageView) findViewById(R.id
                .img_state_listuser_received);
        iconFour = (ImageView) findViewById(R.id
                .img_state_listforlowuser_received);
        this.iconSeven = (ImageView) findViewById(R.id
                .img_state_listdepart_group_user_received);
        this.attachmentIcon = (ImageView) findViewById(R.id
                .img_state_fileattach);
        iconSix = (ImageView) findViewById(R.id
                .img_state_fileattachfolowdoc);

        followUserLayout = (ExpandableLayout) findViewById(R.id
                .ll_listfolowuser_received);
        followUserLayout.t(new FileToggleListener(this));
        userLayout = (ExpandableLayout) findViewById(R.id
                .ll_listuser_received);
        userLayout.t(new ExpandCommentArrowListener(this));
        signerLayout = (ExpandableLayout) findViewById(R.id
                .ll_listusersign);
        signerLayout.t(new ExpandToggleListener2(this));
        signerCheckLayout = (ExpandableLayout) findViewById(R.id
                .ll_listusersign_check);
        signerCheckLayout.t(new ExpandToggleListener(this));
        this.departLayout = (ExpandableLayout) findViewById(R.id
                .ll_listdepart_received);
        departLayout.t(new ExpandIconListener(this));
        this.flashSignerLayout = (ExpandableLayout) findViewById(R.id
                .ll_listuserfashing);
        flashSignerLayout.t(new ExpandIconAltListener(this));
        attachLayout = (ExpandableLayout) findViewById(R.id
                .ll_listattach);
        attachLayout.t(new DetailExpandListener(this));
        followAttachLayout = (ExpandableLayout) findViewById(R.id
                .ll_listattachfolowdoc);
        followAttachLayout.t(new CommentToggleListener(this));
        infoLayout = (ExpandableLayout) findViewById(R.id
                .ll_infodocument);
        infoLayout.t(new ExpandIconThirdListener(this));

        groupUserDepartLayout = (ExpandableLayout) findViewById(R.id
                .ll_listdepart_group_user_received);
        groupUserDepartLayout.t(new FileExpandListener(this));
        if (taskItems == null) {
            taskItems = new ArrayList<>();
        }
        taskListView = (LinearListView) findViewById(R.id
                .lv_task_form_doc);
        if (taskAdapter == null) {
            // taskAdapter is built with the list view it fills and with a DetailUpdateListener
            // bound to this screen.
            taskAdapter = new TaskListAdapter(taskItems,
                    this, true, taskListView,
                    false,
                    new DetailUpdateListener(this));
        }
        taskListView.setAdapter(taskAdapter);
        this.iconNine = (ImageView) findViewById(R.id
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
        iconTen = (ImageView) findViewById(R.id.img_state_list_misson);
        missionCountText = (TextView) findViewById(R.id
                .tv_list_misson_count);
        missionLayout = (ExpandableLayout) findViewById(R.id
                .ll_list_mission_form_doc);
        missionLayout.t(new ExpandAttachmentArrowListener(this));

        // The missions section is shown only when at least one of GlobalInfo.managementOrgs and
        // GlobalInfo.selectedDepartUsers has entries. Both lists must be non-null here, or size()
        // throws.
        if (GlobalInfo.managementOrgs.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            missionLayout.setVisibility(View.GONE);
        } else {
            missionLayout.setVisibility(View.VISIBLE);
        }

        // Save button: hidden, dimmed or fully shown depending on the title/status state
        if (isDownloading
                || (currentTitle.length() > 0 && currentStatus.length() > 0)) {
            btnSave.setVisibility(View.GONE);
        }
        // Example: title "x" with status "" shows the button dimmed at 155 and sets isDownloadable
        // true, and both empty show it at 255 with isDownloadable false. An empty title with a
        // status set matches none of the three tests, so the button keeps its layout visibility
        // and isDownloadable stays as it was.
        if (!isDownloading && currentTitle.length() > 0
                && currentStatus.length() == 0) {
            btnSave.setVisibility(View.VISIBLE);
            isDownloadable = true;
            btnSave.setImageResource(R.drawable.ic_download);
            btnSave.setAlpha(155);
        }
        if (!isDownloading && currentTitle.length() == 0
                && currentStatus.length() == 0) {
            btnSave.setVisibility(View.VISIBLE);
            isDownloadable = false;
            btnSave.setImageResource(R.drawable.ic_download);
            btnSave.setAlpha(255);
        }
        items = new ArrayList<>();
        // Rebuilt on every call, with no null check. Any items added to the previous items
        // list are not carried over.
        groupStaffAdapter = new UserSendAdapter2(this, 0,
                items, document.getSummary());
        historyList = new ArrayList<>();
        if (documentAdapter == null) {
            documentAdapter = new UserSendAdapter(activity,
                    0, historyList, document.getSummary());
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity,
                    R.style.MyDialogTheme);
        }
        btnCreateTask = (ImageButton) findViewById(R.id.task_img_create_task);
        btnCreateMission = (ImageButton) findViewById(R.id.img_create_mission);

        // The create-mission button follows the same GlobalInfo condition as the missions section
        // above.
        if (GlobalInfo.managementOrgs.size() <= 0 && GlobalInfo.selectedDepartUsers.size() <= 0) {
            btnCreateMission.setVisibility(View.GONE);
        } else {
            btnCreateMission.setVisibility(View.VISIBLE);
        }

        // This runs after the other visibility decisions, so view-only mode overrides them all.
        if (this.isDownloading) {
            sendButton.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnCreateTask.setVisibility(View.GONE);
            btnCreateMission.setVisibility(View.GONE);
        }
        this.enactLayout = (ExpandableLayout) findViewById(
                R.id.ll_listuserEnact);
        iconThirteen = (ImageView) findViewById(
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
        recoverIcon.setOnClickListener(new RecallClickListener(this));

        // The list view is looked up before DocumentExtentAdapter is constructed, because the adapter
        // takes it as an argument.
        documentExtendListView = (LinearListView) findViewById(
                R.id.lv_list_document_extend);
        if (extents == null) {
            // extents is kept across calls when already set, so extensions loaded earlier
            // survive a re-run of this method.
            extents = new ArrayList<>();
        }
        if (extendAdapter == null) {
            extendAdapter = new DocumentExtentAdapter(this,
                    this.extents, documentExtendListView);
        }
        documentExtendListView.setAdapter(extendAdapter);
        this.imgStateListDocumentExtend = (ImageView) findViewById(
                R.id.img_state_list_document_extend);

        documentExtendCountText = (TextView) findViewById(R.id
                .tv_list_document_extend_count);

        layoutDocExtend = (ExpandableLayout) findViewById(R.id
                .ll_DocumentExtend);
        layoutDocExtend.t(
                new ExpandToggleListener3(
                        this));
    }
    public static boolean edited;
    private int requestCode;

    /**
     * Answer to syncFavouriteList (code 16), and a non-200 answer changes nothing. Otherwise the
     * body is a JSON array of favourite entries: functionType "3" builds document filters, "1"
     * builds users, departments and groups, and entries without a functionType are skipped.
     * Afterwards the change keys are cleared, the staff receivers reloaded and the
     * "broadCastReloadFV" broadcast sent, even when parsing stopped part way.
     */
    private void handleFavoriteResponse(ApiResponse response) {
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            try {
                ArrayList<UserProfile> favoUsers = new ArrayList();
                ArrayList<ContactInfo> departments = new ArrayList();
                List<com.prilaria.list.DocumentInfo> groups = new ArrayList();
                JSONArray items = new JSONArray(response.getBody());
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = (JSONObject) items.get(i);
                    if (!item.has("functionType")) {
                        continue;
                    }
                    if (item.getString("functionType").equals("3")) {
                        FillterDocItem filterItem = new FillterDocItem();
                        if (item.has("employeeFullName")) {
                            filterItem.setName(item.getString("employeeFullName"));
                        }
                        if (item.has("employeeId")) {
                            filterItem.setId(item.getInt("employeeId"));
                        }
                        if (item.has("count")) {
                            // A negative count unselects the filter. The count also picks the
                            // filter's palette colour, which is stored through setPages.
                            if (item.getInt("count") < 0) {
                                filterItem.setSelected(false);
                            } else {
                                filterItem.setSelected(true);
                            }
                            filterItem.setPages(VofficeUtils.getPaletteColor(item.getInt("count")));
                        }
                        // Filters merge into GlobalInfo.filterList by id. An id already there is
                        // not added again: with id 5 present, a new entry with id 5 is dropped
                        // rather than updated.
                        boolean flag = true;
                        for (int j = 0; j < GlobalInfo.filterList.size(); j++) {
                            if (GlobalInfo.filterList.get(j).getId() == filterItem.getId()) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            GlobalInfo.filterList.add(filterItem);
                        }
                    }
                    if (item.getString("functionType").equals("1")) {
                        // An entry of type "1" without orgId builds neither a user nor a
                        // department. It can still add a group through the cvGroupId check below.
                        if (!item.has("orgId")) {
                        } else if (item.has("employeeId")) {
                            UserProfile favoUser = new UserProfile();
                            // User fields land in reused slots: employeeId in subtitle,
                            // employeeCode in url, mobile in note, email in phone, position in
                            // address, orgId in code and orgPathName in name. Users are
                            // deduplicated within this answer by employeeId, ignoring case.
                            favoUser.setSubtitle(item.getString("employeeId"));
                            if (item.has("employeeCode")) {
                                favoUser.setUrl(item.getString("employeeCode"));
                            }
                            if (item.has("employeeFullName")) {
                                favoUser.setFullName(item.getString("employeeFullName"));
                            }
                            if (item.has("employeeMobilePhone")) {
                                favoUser.setNote(item.getString("employeeMobilePhone"));
                            }

                            if (item.has("employeeEmail")) {
                                favoUser.setPhone(item.getString("employeeEmail"));
                            }
                            if (item.has("employeePositionName")) {
                                favoUser.setAddress(item.getString("employeePositionName"));
                            }
                            favoUser.setCode(item.getString("orgId"));
                            if (item.has("orgPathName")) {
                                favoUser.setName(item.getString("orgPathName"));
                            }

                            if (item.has("count")) {
                                favoUser.setCount(item.getInt("count"));
                            }
                            boolean isNew = true;
                            for (int k = 0; k < favoUsers.size(); k++) {
                                if (favoUser.getSubtitle().equalsIgnoreCase(favoUsers.get(k).getSubtitle())) {
                                    isNew = false;
                                    break;
                                }
                            }
                            if (isNew) {
                                favoUsers.add(favoUser);
                            }
                        } else {
                            // An entry with orgId but no employeeId is a department. orgId goes
                            // into email, orgPathName into address and orgLevel into phone, and
                            // departments are not deduplicated.
                            ContactInfo department = new ContactInfo();
                            department.setEmail(item.getString("orgId"));
                            if (item.has("orgPathName")) {
                                department.setAddress(item.getString("orgPathName"));
                            }

                            if (item.has("count")) {
                                department.setCount(item.getInt("count"));
                            }
                            if (item.has("orgLevel")) {
                                department.setPhone(item.getString("orgLevel"));
                            }
                            departments.add(department);
                        }
                        if (item.has("cvGroupId")) {
                            com.prilaria.list.DocumentInfo group = new com.prilaria.list.DocumentInfo();
                            group.setCode(item.getString("cvGroupId"));
                            if (item.has("cvGroupName")) {
                                group.setContent(item.getString("cvGroupName"));
                            }

                            if (item.has("cvGroupIsPublic")) {
                                group.setCreatedDate(item.getString("cvGroupIsPublic"));
                            }

                            if (item.has("count")) {
                                group.setLevel(item.getInt("count"));
                            }
                            groups.add(group);
                        }
                    }
                }
                // The filter list is saved every time, but users, departments and groups only when
                // non-empty. Saving one of them also sets its "firl" flag, which makes
                // syncFavouriteList send its change list from then on.
                VofficeUtils.saveUserSendDoc(GlobalInfo.filterList, this);
                if (favoUsers.size() > 0) {
                    VofficeUtils.saveFavoUsersV2(this, favoUsers, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_user_firl", true);
                }
                if (departments.size() > 0) {
                    VofficeUtils.saveFavoDepartsOptionallySorted(this, departments, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_depart_firl", true);
                }
                if (groups.size() > 0) {
                    VofficeUtils.saveFavoGroupUsersOptionallySorted(this, groups, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_group_firl", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The change keys are suffixed with GlobalInfo.userId when it is non-empty,
            // otherwise with GlobalInfo.vof2UserId. The writer of these keys has to use the same
            // suffix or the clear misses.
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.userId, "");
            } else {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.vof2UserId, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.vof2UserId, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.vof2UserId, "");
            }

            loadStaffReceivers();

            sendBroadcast(new Intent("broadCastReloadFV"));
        }
    }

    /**
     * Sends the selected receivers' two ids with code 113, and onRecallResponse handles the
     * answer. Each receiver becomes an object holding receiverId2 from note and receiverId1 from
     * address, each only when non-empty. For example, note "" with address "9" gives
     * {"receiverId1":"9"}.
     */
    private void updateReceiverStatus(List<RecipientItem> staffUpdate, String documentId) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(113);
        if (staffUpdate == null || staffUpdate.size() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < staffUpdate.size(); i++) {
            JSONObject documentInfo = new JSONObject();
            try {
                if (staffUpdate.get(i).getNote() != null && staffUpdate.get(i).getNote().length() > 0) {
                    documentInfo.put("receiverId2", staffUpdate.get(i).getNote());
                }
                if (staffUpdate.get(i).getAddress() != null && staffUpdate.get(i).getAddress().length() > 0) {
                    documentInfo.put("receiverId1", staffUpdate.get(i).getAddress());
                }
                jsonArray.put(documentInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("listReceiverIdVof2", jsonArray);
        params.put("docId", documentId);
        apiRequest.execute(this, params, "DocumentAction.updateStatusDocumentInStaff", this);
    }

    /**
     * Flips the document's saved state on the server, sending "0" while isDownloadable is true and
     * "1" otherwise. Code 15811194 routes the answer to handleSaveResponse, which updates the
     * button and the flag.
     */
    private void toggleProcessing() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        String updateValue = isDownloadable ? "0" : "1";
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(15811194);
        DocumentApi api = new DocumentApi();
        Map<String, Object> params = null;
        try {
            params = api.buildPairParams(documentId, updateValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiRequest.execute(this, params, "DocumentAction.updateDocumentProcessing", this);
    }

    /**
     * Opens the popup that lists every comment of the document with the document summary. The info
     * section's see-more link calls it from onClick.
     */
    private void sendDocument() {
        CommentPopup2.show(getApplicationContext(), documentInfo.getComments(), this, document.getSummary());
    }

    /**
     * Answer to the read-permission check (code 22020) that onIdSelected sends. Only a 200 answer
     * whose body is exactly "true" starts the download of selectedAttachment, and any other answer
     * shows the no-permission toast. A download that throws is only logged.
     */
    private void handlePermissionResponse(ApiResponse response) {
        dismissProgress();
        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (response.getBody().length() > 0 && response.getBody().equals("true")) {
                try {
                    downloadAttachment(selectedAttachment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        Toast.makeText(this, getResources().getString(R.string.error_no_permission_read), Toast.LENGTH_SHORT).show();
    }

    public static void setCallback(MenuListener listener) {
        DocumentDetailActivity.sharedCallback = listener;
    }

    /**
     * Answer to checkOnlyReceiveDoc (code 115). Body "0" shows the icon and any other 200 body
     * hides it. A non-200 answer leaves the icon as it is, and a null response hides it.
     */
    private void updateOnlineReceiverIcon(ApiResponse response) {
        ImageView onlineIcon = (ImageView) findViewById(R.id.imgOnLyReceiver);
        if (response == null) {
            onlineIcon.setVisibility(View.GONE);
            return;
        }

        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            if (response.getBody() != null && "0".equals(response.getBody())) {
                onlineIcon.setVisibility(View.VISIBLE);
            } else {
                onlineIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run after initViews, which looks up every view used here. onCreate calls the two
     * methods in that order.
     */
    private void bindClickListeners() {
        sendButton.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        sendButton.setOnLongClickListener(this);
        btnSave.setOnLongClickListener(this);
        writeBack.setOnClickListener(this);
        infoSeeMoreText.setOnClickListener(this);
        userViewAllText.setOnClickListener(this);
        groupViewAllText.setOnClickListener(this);
        btnCreateTask.setOnClickListener(this);
        btnCreateTask.setOnLongClickListener(this);
        btnCreateMission.setOnClickListener(this);
        btnCreateMission.setOnLongClickListener(this);
        showForwardIcon.setOnClickListener(this);
        seeAllIcon.setOnClickListener(this);
        bindItemClickListeners();
    }

    /**
     * Answer to loadDocumentDetail (code 110). Any non-200 status shows the 404 error dialog. A
     * body that is not a JSON object skips both parsing steps and leaves the screen as it was.
     */
    private void handleDetailResponse(ApiResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            if (isLoading) {
                dismissProgress();
            }
            DialogUtils.showError(404, "", this);
        } else {
            try {
                loadDetail(new JSONObject(response.getBody()));
                // loadDetail must finish before fillDocumentDetail(), because the second copies
                // documentInfo's lists into the adapters.
                fillDocumentDetail();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isLoading) {
                dismissProgress();
            }
        }
    }

    /**
     * Each list view gets its own listener object bound to this screen. The views must already
     * have been looked up by initViews.
     */
    private void bindItemClickListeners() {
        reviewSignListView.setOnItemClickListener(new ActivityItemClickListener(this));
        mainSignListView.setOnItemClickListener(new SecondListItemClickListener(this));
        flashSignListView.setOnItemClickListener(new DocumentItemClickListener3(this));
        groupReceivedListView.setOnItemClickListener(new OpenItemClickListener(this));
        recipientListView.setOnItemClickListener(new ShowDetailItemListener(this));
        userSendListView.setOnItemClickListener(new ActivityItemClickListener2(this));
        groupUserListView.setOnItemClickListener(new DocumentItemClickListener(this));
        enactSignListView.setOnItemClickListener(new TemplateItemClickListener(this));
    }

    private void openDocumentLink(String value) {
        DelayedDialogHelper.showMessageDelayed(this, value);
    }

    /**
     * Answer to loadMissions (code 112). The count shows the array length, which equals the list
     * size because parseMissions keeps every entry.
     */
    @SuppressLint("StringFormatMatches")
    private void handleUserListResponse(ApiResponse response) {
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            DialogUtils.showError(100, response.getBody(), this);
        } else {
            try {
                missionList.clear();
                JSONArray data = new JSONArray(response.getBody());
                List<MissionItem> items = parseMissions(data);
                if (items != null) {
                    missionList.addAll(items);
                }
                missionAdapter.notifyDataSetChanged();
                missionCountText.setText(activity.getResources().getString(R.string.count_type_string, data.length()));
            } catch (JSONException e) {
                e.printStackTrace();
                missionCountText.setText(activity.getResources().getString(R.string.count_type_string, 0));
            }
        }
    }

    /**
     * For each of users, departments and groups, the local change list is sent once
     * handleFavoriteResponse has set its "firl" flag, and the full stored list before that. Code
     * 16 routes the answer back to handleFavoriteResponse.
     */
    private void syncFavouriteList() {
        List<FillterDocItem> docFilters = VofficeUtils.getUserSendDocFilters(DocumentDetailActivity.this);
        ArrayList<UserProfile> customUsers = VofficeUtils.getBooleanPref(this, "Sys_favorite_user_firl", false) ? VofficeUtils.getFavoUserChanges(this) : VofficeUtils.getFavoUsers(this);
        ArrayList<ContactInfo> contactInfos = VofficeUtils.getBooleanPref(this, "Sys_favorite_depart_firl", false) ? VofficeUtils.getFavoDepartChanges(this) : VofficeUtils.getFavoDeparts(this);
        ArrayList<com.prilaria.list.DocumentInfo> documentInfos = VofficeUtils.getBooleanPref(this, "Sys_favorite_group_firl", false) ? VofficeUtils.getFavoGroupUserChanges(this) : VofficeUtils.getFavoGroupUsers(this);
        ResultParser apiParser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(16);
        Map<String, Object> params = apiParser.buildFavouriteMap(docFilters, customUsers, contactInfos, documentInfos);
        request.execute(this, params, "Authenticate.SyncFavouriteList", this);
    }

    /**
     * Pushes documentInfo onto the screen. Lists are appended to rather than replaced, except
     * signers, so callers clear them first, as clearDetailLists does. Each list view then gets an
     * explicit height from its measured rows, and bindDocumentInfo fills the text fields last so
     * the counts it shows reflect these lists.
     */
    private void fillDocumentDetail() {
        titleText.setText(Html.fromHtml(activity.getResources().getString(R.string.document_detail_title, documentInfo.getDocExtra())));
        if (documentInfo.getOpinions() != null) {
            attachList.addAll(documentInfo.getOpinions());
            attachmentAdapter.notifyDataSetChanged();
            // A single flagged attachment sets the static edited flag, which onDestroy resets.
            for (int i = 0; i < attachList.size(); i++) {
                if (attachList.get(i).isFlagged()) {
                    edited = true;
                    break;
                }
            }
        }
        if (documentInfo.getGroupItems() != null) {
            commentList.addAll(documentInfo.getGroupItems());
            followFileAdapter.notifyDataSetChanged();
        }
        // fileList backs userSendAdapter, and its list view is hidden when there are no receivers.
        fileList.addAll(documentInfo.getRecipients());
        userSendAdapter.notifyDataSetChanged();
        if (fileList.size() > 0) {
            userSendListView.setVisibility(View.VISIBLE);
        } else {
            userSendListView.setVisibility(View.GONE);
        }
        if (documentInfo.getSentItems() != null) {
            createdTasks.addAll(documentInfo.getSentItems());
            taskCreateAdapter.notifyDataSetChanged();
            if (createdTasks.size() >= 0) {
                // Size the list to the total height of its items
                int totalHeight = 0;
                for (int i = 0; i < createdTasks.size(); i++) {
                    View mView = taskCreateAdapter.getView(i, null, taskCreateListView);
                    mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    totalHeight += mView.getMeasuredHeight();
                    totalHeight = totalHeight + dpToPx(10);
                }
                // Example: three rows of 40 px at density 2 give 3 x (40 + 20) + 50 = 230 px, from
                // 10 dp after each row and 25 dp at the end.
                totalHeight = totalHeight + dpToPx(25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
                taskCreateListView.setLayoutParams(params);
            }
        }
        opinionList.addAll(documentInfo.getOpinionList());
        groupReceivedAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params;
        // The groups list gets its height from getListViewHeight, which adds the divider heights
        // instead of a fixed gap per row.
        params = groupReceivedListView.getLayoutParams();
        params.height = getListViewHeight(groupReceivedListView);
        groupReceivedListView.setLayoutParams(params);
        if (documentInfo.getSigners() != null) {
            attachmentItems.addAll(documentInfo.getSigners());
        }
        reviewSignAdapter.notifyDataSetChanged();
        // A null attachment list leaves signers empty.
        signers.clear();
        if (documentInfo.getAttachments() != null) {
            signers.addAll(documentInfo.getAttachments());
        }
        enactSignAdapter.notifyDataSetChanged();
        if (signers.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < signers.size(); i++) {
                View mView = enactSignAdapter.getView(i, null, enactSignListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            // Enact rows get 1 dp each and 25 dp at the end. The review, main and flashing lists
            // below use 1 dp per row and 15 dp at the end.
            totalHeight = totalHeight + dpToPx(25);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            enactSignListView.setLayoutParams(mParams);
        }
        // signerLayout, signerCheckLayout, flashSignerLayout and enactLayout are shown or hidden
        // together, on whether signers has an entry, which means on whether the main sign list was
        // non-empty.
        if (signers.size() <= 0) {
            signerLayout.setVisibility(View.GONE);
            signerCheckLayout.setVisibility(View.GONE);
            flashSignerLayout.setVisibility(View.GONE);
            enactLayout.setVisibility(View.GONE);
        } else {
            signerLayout.setVisibility(View.VISIBLE);
            signerCheckLayout.setVisibility(View.VISIBLE);
            flashSignerLayout.setVisibility(View.VISIBLE);
            enactLayout.setVisibility(View.VISIBLE);
        }
        if (attachmentItems.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < attachmentItems.size(); i++) {
                View mView = reviewSignAdapter.getView(i, null, reviewSignListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            reviewSignListView.setLayoutParams(mParams);
            reviewSignListView.setVisibility(View.VISIBLE);
        } else {
            reviewSignListView.setVisibility(View.GONE);
        }
        if (signers.size() > 0) {
            // The mail, SMS and phone icons light up only when the signer name is non-empty and
            // equals the sender of the last signer. The content field of that signer drives mail;
            // the comment field drives SMS and phone.
            if (!documentInfo.getSignerName().isEmpty() && documentInfo.getSignerName().equals(signers.get(signers.size() - 1).getSender())) {
                if (!signers.get(signers.size() - 1).getContent().isEmpty()) {
                    mailSignIcon.setImageResource(R.drawable.bg_button_mail_click);
                } else {
                    mailSignIcon.setImageResource(R.drawable.ic_mail_gray);
                }
                if (!signers.get(signers.size() - 1).getComment().isEmpty()) {
                    smsSignIcon.setImageResource(R.drawable.bg_button_sms_click);
                    mobileSignIcon.setImageResource(R.drawable.bg_button_phone_click);
                } else {
                    smsSignIcon.setImageResource(R.drawable.ic_sms_gray);
                    mobileSignIcon.setImageResource(R.drawable.ic_mobile_gray);
                }
            } else {
                mailSignIcon.setImageResource(R.drawable.ic_mail_gray);
                smsSignIcon.setImageResource(R.drawable.ic_sms_gray);
                mobileSignIcon.setImageResource(R.drawable.ic_mobile_gray);
            }
            enactSignListView.setVisibility(View.VISIBLE);
        } else {
            // Without signers the sign contact icons are set grey and also hidden.
            mailSignIcon.setImageResource(R.drawable.ic_mail_gray);
            smsSignIcon.setImageResource(R.drawable.ic_sms_gray);
            mobileSignIcon.setImageResource(R.drawable.ic_mobile_gray);

            mailSignIcon.setVisibility(View.GONE);
            smsSignIcon.setVisibility(View.GONE);
            mobileSignIcon.setVisibility(View.GONE);

            enactSignListView.setVisibility(View.GONE);
        }
        // Shown here in every case. bindDocumentInfo, called at the end, hides it again when there
        // is no signer name.
        signOptionLayout.setVisibility(View.VISIBLE);
        if (documentInfo.getMainReceivers() != null) {
            mainReceivers.addAll(documentInfo.getMainReceivers());
        }
        mainSignAdapter.notifyDataSetChanged();
        if (mainReceivers.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < mainReceivers.size(); i++) {
                View mView = mainSignAdapter.getView(i, null, mainSignListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            mainSignListView.setLayoutParams(mParams);
            mainSignListView.setVisibility(View.VISIBLE);
        } else {
            mainSignListView.setVisibility(View.GONE);
        }
        if (documentInfo.getCommentsList() != null) {
            commentItems.addAll(documentInfo.getCommentsList());
        }
        flashSignAdapter.notifyDataSetChanged();
        if (commentItems.size() > 0) {
            LinearLayout.LayoutParams mParams;
            int totalHeight = 0;
            for (int i = 0; i < commentItems.size(); i++) {
                View mView = flashSignAdapter.getView(i, null, flashSignListView);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight();
                totalHeight = totalHeight + dpToPx(1);
            }
            totalHeight = totalHeight + dpToPx(15);
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            flashSignListView.setLayoutParams(mParams);
            flashSignListView.setVisibility(View.VISIBLE);
        } else {
            flashSignListView.setVisibility(View.GONE);
        }
        bindDocumentInfo();
        // This replaces the decision loadDetail made from the comment files. The icon shows only
        // for two or more attachments that have both a name and a path, so one attachment hides it
        // even when comment files exist.
        if (attachNames.size() > 1) {
            seeAllIcon.setVisibility(View.VISIBLE);
        } else {
            seeAllIcon.setVisibility(View.GONE);
        }
    }
	private ResetFileReceiver helper;

	/**
	 * Fills the list behind taskAdapter from a JSON array response; a status other than 200
	 * shows an error dialog and leaves the current list untouched.
	 */
	@SuppressLint("StringFormatMatches")
	private void loadComments(final ApiResponse httpResponse) {
		if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
			DialogUtils.showError(100,httpResponse.getBody(), this);
		} else {
			try {
				EnforcementTask eti;
				// The list is cleared in place because taskAdapter holds it. An entry whose
				// fromJson fails is still added with whatever it parsed.
				taskItems.clear();
				JSONArray arrResult = new JSONArray(httpResponse.getBody());
				for (int i = 0; i < arrResult.length(); i++) {
					eti = new EnforcementTask();
					try{
						eti.fromJson(arrResult.getJSONObject(i));
					}catch(Exception e){
						e.printStackTrace();
					}
					taskItems.add(eti);
				}
				taskAdapter.notifyDataSetChanged();
                // The count uses the array length, which equals the list size because no entry is
                // skipped.
                taskListCountText.setText(activity.getResources().getString(
                        R.string.count_type_string, arrResult.length()));
				// With an empty result the taskLayout section gets its p() call, so no empty
				// section stays in its current state.
				if(taskItems.size()<=0){
					taskLayout.p();
				}
			} catch (JSONException e) {
				e.printStackTrace();
                taskListCountText.setText(activity.getResources().getString(
                        R.string.count_type_string, 0));
			}
		}
	}

	@SuppressLint("StringFormatMatches")
	private void bindDocumentInfo() {
		// Shows the first comment's content; infoSeeMoreText appears only when more than one comment
		// exists, and with no comments the no_chidao text is used.
		String AuthorNameText = getResources().getString(R.string.no_chidao);
        if(documentInfo.getComments().size() > 1){
            infoSeeMoreText.setVisibility(View.VISIBLE);
            AuthorNameText = ((CommentItem)documentInfo.getComments().get(0)).getContent();
            
        }else if(documentInfo.getComments().size() ==1){
            infoSeeMoreText.setVisibility(View.GONE);
            AuthorNameText = ((CommentItem)documentInfo.getComments().get(0)).getContent();
        }else{
            infoSeeMoreText.setVisibility(View.GONE);
        }
        String str = VofficeUtils.escapeHtmlContent(AuthorNameText);
        infoLayout.u();
        attachLayout.u();
        // is locked label
        String isLock = getResources().getString(R.string.unlock);
        if (documentInfo.getIsLock().equals("1")) {
            isLock = getResources().getString(R.string.lock);
        }
		// Each value below falls back to the text_notext string when empty, so none of the values
		// in the formatted info text is blank.
		String deliveryTypeNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getDeliveryTypeName().equals("")) {
			deliveryTypeNameText = documentInfo.getDeliveryTypeName();
		}
		String sendDepartmentNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getSendDepartmentName().equals("")) {
			sendDepartmentNameText = documentInfo.getSendDepartmentName();
		}
		String docNumberText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getDocNumber().equals("")) {
			docNumberText = documentInfo.getDocNumber();
		}
		String sendUserNameText = getResources().getString(
				R.string.text_notext);
		if (!documentInfo.getSendUserName().equals("")) {
			sendUserNameText = documentInfo.getSendUserName();
		}else{
			mailIcon.setVisibility(View.GONE);
			smsIcon.setVisibility(View.GONE);
			mobileIcon.setVisibility(View.GONE);
		}

		String sendDateText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSendDate().equals("")) {
			sendDateText = documentInfo.getSendDate();
			// Only the first ten characters of the send date are shown. For example, a
			// 19-character date-time string shows just its date part.
			if(documentInfo.getSendDate().length()>10){
				sendDateText = documentInfo.getSendDate().substring(0,10);
			}
		}

		String abstractText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignerName().equals("")) {
			abstractText = documentInfo.getSignerName();
		}
		String processNameText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getProcessName().equals("")) {
			processNameText = documentInfo.getProcessName();
		}
		String processTypeText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getProcessType().equals("")) {
			processTypeText = documentInfo.getProcessType();
		}
		String resultText = getResources().getString(R.string.text_notext);
		if (!documentInfo.getResult().equals("")) {
			resultText = documentInfo.getResult();
		}
		String securityText;
		// "2" gives text_security2_doc. Any other non-blank value, including the default "0",
		// gives text_security_doc, and a blank value gives text_security.
		if(documentInfo.getSecurity().trim().length()>0){
			if(documentInfo.getSecurity().equals("2")){
				securityText = getResources().getString(R.string.text_security2_doc);
			}else{
				securityText = getResources().getString(R.string.text_security_doc);
			}
		}else{
			securityText = getResources().getString(R.string.text_security);
		}

		String priorityText = getResources().getString(R.string.text_notext);
		// Example: priority "3" shows the thuong_khan label, while "5" or a blank value keeps
		// text_notext.
		if(documentInfo.getPriority().trim().length()>0){
			String type = documentInfo.getPriority();
			 if (type.equals("1"))
				 priorityText= getResources().getString(R.string.binh_thuong);
            if (type.equals("2"))
            	priorityText= getResources().getString(R.string.khan);
            if (type.equals("3"))
            	priorityText= getResources().getString(R.string.thuong_khan);
            if (type.equals("4"))
            	priorityText= getResources().getString(R.string.hoa_toc);
		}
		// The nine values must stay in the order that the info_document_detail1 resource expects:
		// process type, area, security, priority, delivery type, sending department, result, send
		// date and sender.
		infoText.setText(Html
				.fromHtml(activity.getResources().getString(R.string.info_document_detail1,
						processTypeText, processNameText, securityText,
						priorityText, deliveryTypeNameText,
						sendDepartmentNameText, resultText, sendDateText,
						sendUserNameText)));
		// Mail lights up when the sender has an email. SMS and phone both depend on the sender's
		// mobile number.
		if(documentInfo.getEmail().length()>0){
			mailIcon.setImageResource(R.drawable.bg_button_mail_click);
		}else{
			mailIcon.setImageResource(R.drawable.ic_mail_gray);
		}
		if(documentInfo.getMobile().length()>0){
			smsIcon.setImageResource(R.drawable.bg_button_sms_click);
			mobileIcon.setImageResource(R.drawable.bg_button_phone_click);
		}else{
			smsIcon.setImageResource(R.drawable.ic_sms_gray);
			mobileIcon.setImageResource(R.drawable.ic_mobile_gray);
		}
		userSendText.setText(Html.fromHtml(activity.getResources()
				.getString(R.string.info_document_detail1_user_send,sendUserNameText)));
		String signerName = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignerName().equals("")) {
			signerName = documentInfo.getSignerName();
		}
		// The money wording of the button text is used whenever money is non-empty, which includes
		// "0.00" from an amount that did not parse. A missing currency unit shows the italic
		// empty-value text instead.
		if (documentInfo.getMoney() != null && documentInfo.getMoney().length() >0) {
            String currencyUnits = "<i>"+getResources().getString(R.string.text_EmptyValue)+"</>";
            if (documentInfo.getCurrencyUnit().length() > 0) {
                currencyUnits = documentInfo.getCurrencyUnit();
            }
            infoButtonText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_detail1_button_with_money,docNumberText,documentInfo.getMoney(),currencyUnits,signerName,isLock)));
        } else {
            infoButtonText.setText(Html.fromHtml(activity.getResources().getString(R.string.info_document_detail1_button,docNumberText,signerName,isLock)));
        }
		seeMoreText.setText(Html.fromHtml(activity.getResources().getString(
				R.string.info_document_detail3_comment, str)));

		// Comparing against the fallback string means a signer whose name equals the text_notext
		// text is treated as having no signer, and signOptionLayout is hidden.
		if (abstractText.equals(getResources().getString(
				R.string.text_notext))) {
            seeMoreSignText.setText(android.text.Html.fromHtml(activity
                    .getResources().getString(
                            R.string.info_document_detail3_signer_noname,
                            abstractText)));
            signOptionLayout.setVisibility(View.INVISIBLE);
        } else {
            TextView view = seeMoreSignText;
            String strLabel;
            // The signer label's wording depends on whether an enact signer entry exists.
            if (signers.size() > 0) {
                strLabel = activity.getResources().getString(
                        R.string.info_document_detail3_signer, abstractText);

            } else {
                strLabel = activity.getResources().getString(
                        R.string.info_document_detail4_signer, abstractText);
            }
            view.setText(android.text.Html.fromHtml(strLabel));
            signOptionLayout.setVisibility(View.VISIBLE);
        }
		String sginDate = getResources().getString(R.string.text_notext);
		if (!documentInfo.getSignDate().equals("")) {
			sginDate = documentInfo.getSignDate();
		}
		seeMoreDateText.setText(android.text.Html.fromHtml(activity.getResources()
				.getString(R.string.info_document_detail3_date, sginDate)));

		// The transfer, processed and follow-up document counts are passed to count_type_string
		// exactly as documentInfo returns them, while the other counts are list sizes.
		followUserCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getTransferCount()));
		userCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						receiverItems.size()));
		reviewSignerCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						attachmentItems.size()));
		signerCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						mainReceivers.size()));
		flashSignerCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						commentItems.size()));
		departCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getProcessedCount()));
		followAttachCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						documentInfo.getDocAttachGroupCount()));

		// Hidden here. handleDetailResponse2 decides its visibility from the processed receivers
		// when their answer arrives.
		userViewAllText.setVisibility(View.GONE);
		int commentCount;
		// A comment count that is not a number is treated as 0, so groupViewAllText stays hidden.
		try {
			commentCount = Integer.parseInt(documentInfo.getCommentCount());
		} catch (Exception e) {
			e.printStackTrace();
			commentCount = 0;
		}
		// groupViewAllText is shown only when there are more than 5 comments.
		if(commentCount>5){
			groupViewAllText.setVisibility(View.VISIBLE);
		}else{
			groupViewAllText.setVisibility(View.GONE);
		}
		// The enact count is the size of signers, which is at most one after a detail load.
		enactCountText.setText(activity
				.getResources()
				.getString(R.string.count_type_string,
						this.signers.size()));
	}

	// parses the lists the document was transferred or assigned to
	private void handleTransferResponse(final ApiResponse httpResponse) {
		// Answer to loadProcessedDetail (code 120). Each of the five arrays is optional, and the
		// filled DocumentDetailData is bound into a new ExpandableGroupHolder kept in
		// transferHolder. Each array is read with getString and parsed again, so it may arrive as
		// a nested array or as a string.
		String message = "";
		if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
			DialogUtils.showError(100, httpResponse.getBody(), this);
		} else {
			try {
				ArrayList<Recipient> childItemList;
				Recipient recipient;
				JSONObject entry;
				CommentGroup commentGroup;
				MissionItem missionItem;
				TaskDetailInfo taskInfo;
				JSONObject personEntry;
				ArrayList<CommentGroup> listAttachmentGroup;
				ArrayList<MissionItem> workItems;
				DocumentDetailData recipientData = new DocumentDetailData();
				JSONObject result = new JSONObject(httpResponse.getBody());
				JSONArray arrResult;
				if (result.has("listTransferedToPersonal")) {
					final ArrayList<RecipientItem> parentItemList = new ArrayList<RecipientItem>();
					arrResult = new JSONArray(result.getString("listTransferedToPersonal"));

					for (int i = 0; i < arrResult.length(); i++) {
						personEntry = arrResult.getJSONObject(i);
						RecipientItem recipientItem = new RecipientItem();
						
						// Personal entries reuse fields: receiverId in address, receiveDate in
						// department, receiverGroupId in createdDate, receiverId2 in note,
						// receiverName in sendDate, status in recoverCode and isProcessed in
						// status.
						if (personEntry.has("receiverId"))
							recipientItem.setAddress(personEntry.getString("receiverId"));
						if (personEntry.has("receiveDate"))
							recipientItem.setDepartment(personEntry.getString("receiveDate"));
						if (personEntry.has("commentContent"))
							recipientItem.setComment(personEntry.getString("commentContent"));
						// An empty or missing comment becomes the no_comment text. The group and
						// personal-group entries below do the same.
						if(recipientItem.getComment()==null||recipientItem.getComment().length()==0){
							recipientItem.setComment(getResources().getString(R.string.no_comment));
						}
						if (personEntry.has("receiverGroupId"))
							recipientItem.setCreatedDate(personEntry.getString("receiverGroupId"));
						if (personEntry.has("receiverId2"))
							recipientItem.setNote(personEntry.getString("receiverId2"));
						if (personEntry.has("fullName"))
							recipientItem.setFullName(personEntry.getString("fullName"));
						if (personEntry.has("groupName"))
							recipientItem.setTitle(personEntry.getString("groupName"));
						if (personEntry.has("receiverName")) {
							recipientItem.setSendDate(personEntry.getString("receiverName"));
							// fullName takes precedence. receiverName fills the full name only
							// when fullName was missing or empty.
							if(recipientItem.getFullName().length()<=0){
								recipientItem.setFullName(personEntry.getString("receiverName"));
							}
						}

						if (personEntry.has("email"))
							recipientItem.setEmail(personEntry.getString("email"));
						if (personEntry.has("mobile"))
							recipientItem.setMobile(personEntry.getString("mobile"));
						if (personEntry.has("status"))
							recipientItem.setRecoverCode(personEntry.getString("status"));
						if (personEntry.has("isProcessed"))
							recipientItem.setStatus(personEntry.getInt("isProcessed"));
						parentItemList.add(recipientItem);
					}
					recipientData.setSelectableItems(parentItemList);
				}

				if (result.has("listTransferedToGroup")) {
					childItemList = new ArrayList<Recipient>();
					arrResult = new JSONArray(result.getString("listTransferedToGroup"));

					for (int j = 0; j < arrResult.length(); j++) {
						recipient = new Recipient();

						entry = arrResult.getJSONObject(j);
						// Group entries store receiverGroupId in department, staffId in
						// recipientId, receiveDate in email, documentId in position and
						// receiverGroupId2 in role.
						if (entry.has("receiverGroupId"))
							recipient.setDepartment(entry.getString("receiverGroupId"));
						if (entry.has("staffId"))
							recipient.setRecipientId(entry.getString("staffId"));

						if (entry.has("receiveDate"))
							recipient.setEmail(entry.getString("receiveDate"));
						if (entry.has("documentId"))
							recipient.setPosition(entry.getString("documentId"));
						if (entry.has("commentContent"))
							recipient.setComment(entry.getString("commentContent"));
						if (recipient.getComment().length()==0) {
							recipient.setComment(getResources().getString(R.string.no_comment));
						}
						if (entry.has("receiverGroupId2"))
							recipient.setRole(entry.getString("receiverGroupId2"));

						// the abbreviation is preferred over the full group name
						if (entry.has("abbreviation")) {
							message = entry.getString("abbreviation");
							recipient.setName(message);
						}else if (entry.has("receiverGroupName")) {
							message = entry.getString("receiverGroupName");
							recipient.setName(message);
						}

						childItemList.add(recipient);
					}
					recipientData.setRecipients(childItemList);
				}
				if (result.has("listTransferedToCvGroup")) {
					listAttachmentGroup = new ArrayList<CommentGroup>();
					arrResult = new JSONArray(result
							.getString("listTransferedToCvGroup"));

					for (int j = 0; j < arrResult.length(); j++) {
						commentGroup = new CommentGroup();
						entry = arrResult.getJSONObject(j);
						if (entry.has("groupId"))
							commentGroup.setGroupId(entry
									.getString("groupId"));
						if (entry.has("name"))
							commentGroup
									.setGroupName(entry.getString("name"));
						if (entry.has("receiveDate"))
							commentGroup.setReceiveDate(entry
									.getString("receiveDate"));
						if (entry.has("commentContent"))
							commentGroup.setComment(entry
									.getString("commentContent"));
						if (commentGroup.getComment().length()==0) {
							commentGroup.setComment(getResources().getString(
									R.string.no_comment));
						}
						listAttachmentGroup.add(commentGroup);
					}

					recipientData
							.setAttachments(listAttachmentGroup);
				}

				if (result.has("listMissionAssigned")) {
					workItems = new ArrayList<MissionItem>();
					arrResult = new JSONArray(
							result.getString("listMissionAssigned"));

					for (int i = 0; i < arrResult.length(); i++) {
						missionItem = new MissionItem();
						entry = arrResult.getJSONObject(i);
						// Mission entries store target in handler, orgAssignId in reporter,
						// orgPerformId in department and status in resultStatus. An isCompleted of
						// 0 means not completed, and any other number means completed.
						if (entry.has("missionId"))
							missionItem.setMissionId(entry.getString("missionId"));
						if (entry.has("missionName"))
							missionItem.setMissionName(entry.getString("missionName"));
						if (entry.has("content"))
							missionItem.setContent(entry.getString("content"));
						if (entry.has("target"))
							missionItem.setHandler(entry.getString("target"));
						if (entry.has("dateStart"))
							missionItem.setDateStart(entry.getString("dateStart"));
						if (entry.has("dateComplete"))
							missionItem.setDateComplete(entry.getString("dateComplete"));
						if (entry.has("orgAssignId"))
							missionItem.setReporter(entry.getString("orgAssignId"));
						if (entry.has("orgAssignName"))
							missionItem.setOrgAssignName(entry.getString("orgAssignName"));
						if (entry.has("orgPerformId"))
							missionItem.setDepartment(entry.getString("orgPerformId"));
						// The performing org's abbreviation is preferred. orgPerformName fills the
						// name only when no abbreviation was given.
						if (entry.has("orgPerformAbbreviation"))
							missionItem.setOrgPerformName(entry.getString("orgPerformAbbreviation"));
						if (entry.has("orgPerformName")) {
							if(missionItem.getOrgPerformName().length()==0){
								missionItem.setOrgPerformName(entry.getString("orgPerformName"));
							}
						}
						if (entry.has("status"))
							missionItem.setResultStatus(entry.getString("status"));
						if (entry.has("createdDate"))
							missionItem.setCreatedDate(entry.getString("createdDate"));
						if (entry.has("isCompleted"))
							missionItem.setCompleted(entry.getInt("isCompleted") == 0 ? false : true);
						workItems.add(missionItem);
					}
					recipientData.setWorkItems(workItems);
				}

				if (result.has("listTaskAssigned")) {
					final ArrayList<TaskDetailInfo> personalItems = new ArrayList<TaskDetailInfo>();
					arrResult = new JSONArray(result.getString("listTaskAssigned"));

					for (int i = 0; i < arrResult.length(); i++) {
						taskInfo = new TaskDetailInfo();
						entry = arrResult.getJSONObject(i);
						if (entry.has("taskId"))
							taskInfo.setTaskId(entry.getString("taskId"));
						if (entry.has("taskName"))
							taskInfo.setTaskName(entry.getString("taskName"));
						if (entry.has("startTime"))
							taskInfo.setStartTime(entry.getString("startTime"));
						if (entry.has("endTime"))
							taskInfo.setEndTime(entry.getString("endTime"));
						if (entry.has("commanderId"))
							taskInfo.setCommanderId(entry.getString("commanderId"));
						if (entry.has("commanderName"))
							taskInfo.setCommanderName(entry.getString("commanderName"));
						if (entry.has("enforcementId"))
							taskInfo.setEnforcementId(entry.getString("enforcementId"));
						if (entry.has("enforcementName"))
							taskInfo.setEnforcementName(entry.getString("enforcementName"));
						if (entry.has("enforcementEmail"))
							taskInfo.setEnforcementEmail(entry.getString("enforcementEmail"));
						// completedPercent is read as a string and parsed; a non-numeric value
						// is logged and leaves the percentage unset.
						if (entry.has("completedPercent")) {
							try {
								taskInfo.setCompletedPercent(Integer.parseInt(entry.getString("completedPercent")));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (entry.has("status"))
							taskInfo.setStatus(entry.getInt("status"));
						if (entry.has("isMajor"))
							taskInfo.setIsMajor(entry.getInt("isMajor"));
						if (entry.has("delayTime"))
							taskInfo.setDelayTime(entry.getString("delayTime"));
						if (entry.has("commanderMobilePhone"))
							taskInfo.setCommanderMobilePhone(entry.getString("commanderMobilePhone"));
						if (entry.has("commanderEmail"))
							taskInfo.setCommanderEmail(entry.getString("commanderEmail"));
						if (entry.has("createdDate"))
							taskInfo.setCreatedDate(entry.getString("createdDate"));
						personalItems.add(taskInfo);
					}
					recipientData.setPersonalItems(personalItems);
				}

				// A new holder is made for each answer, and onConfigurationChanged rebinds
				// whichever holder is current.
				transferHolder = new ExpandableGroupHolder();
				transferHolder.bind(this, recipientData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// posted after 3 seconds
			new android.os.Handler().postDelayed(new ResetFlagRunnable(this),3000);
		}
	}
    DocumentDetailDialogs followerPopup;

    /**
     * Answer to updateReceiverStatus (code 113). Only a body of exactly "1" counts as success, and
     * anything else shows the failure toast.
     */
    private void onRecallResponse(com.w.g.net.request.ApiResponse response) {
        dismissProgress();

        if (response.getBody().equals("1")) {
            if (followerPopup != null)
                DocumentDetailDialogs.dismissDialog();

            // On success the only-receiver icon is checked again, the affected data reloaded and
            // the staff receivers fetched again.
            checkOnlyReceiveDoc();
            if (currentPage == 2) {
                loadReceivers(documentId,
                        GlobalInfo.userId, GlobalInfo.vof2UserId,
                        15811189);

            } else {
                // clearDetailLists must come before the reload, because fillDocumentDetail()
                // appends to these lists.
                clearDetailLists();
                loadDocumentDetail(documentId, documentCode, docCode);
            }

            Toast.makeText(DocumentDetailActivity.this,
                    getResources().getString(R.string.thu_hoi_van_ban_thanh_cong),
                    Toast.LENGTH_SHORT).show();

            loadStaffReceivers();

        } else {
            Toast.makeText(DocumentDetailActivity.this,
                    getResources().getString(R.string.thu_hoi_van_ban_khong_thanh_cong),
                    Toast.LENGTH_SHORT).show();
        }

    }

    // Sum of the unconstrained item heights plus the dividers.
    private int getListViewHeight(ListView listView) {
        // The list view must already have an adapter, or the count below is read from null.
        ListAdapter adapter = listView.getAdapter();

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            listItem.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            totalHeight += listItem.getMeasuredHeight();
        }

        // Example: three rows of 40 px with a 2 px divider give 120 + 2 x 3 = 126 px.
        return totalHeight + listView.getDividerHeight() * listView.getCount();
    }

    /**
     * Called from onCreate, onDismissed, onChoiceMade and a successful recall. Unlike the other
     * loaders it sends without checking the network first, and code 115 routes the answer to
     * updateOnlineReceiverIcon.
     */
    private void checkOnlyReceiveDoc() {
        com.w.g.net.request.ApiRequest apiRequest = new com.w.g.net.request.ApiRequest();
        apiRequest.setRequestCode(115);
        Map<String, Object> params = new HashMap<>();
        params.put("documentInStaffId", currentIndex);
        apiRequest.execute(this, params, "DocumentAction.checkIsOnlyReceiveDoc", this);

    }

    /**
     * Converts with the screen density and truncates the result. At density 2, 10 dp gives 20 px;
     * at density 1.5, 1 dp gives 1.5 and then 1.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Every caller passes documentCode as the second argument. currentDateTime is stamped before
     * sending for the code 110 timing log, and currentIndex is added as documentInStaffId.
     */
    private void loadDocumentDetail(String documentId,
                                    String passWord, String documentCode) {
        if (!com.jalrolix.voffice.utils.VofficeUtils.isNetworkConnected(activity)) {
            com.jalrolix.voffice.utils.DialogUtils.showError(
                    -1, "", this);
            return;
        }
        currentDateTime = com.jalrolix.voffice.utils.VofficeUtils.getCurrentTimestamp();
        showProgress(getResources().getString(R.string.LOADING));
        com.w.g.net.request.ApiRequest apiRequest = new com.w.g.net.request.ApiRequest();
        apiRequest.setRequestCode(110);
        com.prilaria.list.DocumentApi documentApi = new com.prilaria.list.DocumentApi();
        Map<String, Object> params = null;

        try {
            params = documentApi.buildAllRecordsParams(documentId, passWord, documentCode);
            params.put("documentInStaffId", currentIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiRequest.execute(this, params,
                "DocumentAction.getDocumentDetail", this);
    }

    /**
     * Fields land in reused slots: the lower-case group name in name, the receive date in email,
     * receiverGroupId in department, documentId in position and the comment content in comment.
     * One try covers the whole list, so a failure returns the entries parsed before it.
     */
    protected List<Recipient> parseReceiverList(
            JSONObject jsonObject) {
        List<Recipient> lstReceiver = new ArrayList<>();
        try {

            if (jsonObject.has(com.prilaria.list.DocumentParams.listStaffReceiveKey)) {
                JSONArray mListReceiver = new JSONArray();
                mListReceiver = jsonObject
                        .getJSONArray(com.prilaria.list.DocumentParams.listStaffReceiveKey);
                for (int i = 0; i < mListReceiver.length(); i++) {
                    Recipient info = new Recipient();
                    JSONObject item = mListReceiver.getJSONObject(i);
                    if (item.has(com.prilaria.list.DocumentParams.groupNameLowerKey)) {
                        info.setName(item
                                .getString(com.prilaria.list.DocumentParams.groupNameLowerKey));
                    } else {
                        info.setName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setEmail(item
                                .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setEmail("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setDepartment(item
                                .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setDepartment("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.documentIdKey)) {
                        info.setPosition(item
                                .getString(com.prilaria.list.DocumentParams.documentIdKey));
                    } else {
                        info.setPosition("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item
                                .getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }

                    lstReceiver.add(info);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lstReceiver;
    }

    /**
     * Parses a bare JSON array with the same mapping as parseReceiverList, except that the name
     * comes from receiverGroupName and receiverGroupId2 goes into role. A body that is not an
     * array gives an empty list, and the result is shown in the groups popup.
     */
    protected List<Recipient> parseReceiverListFromString(
            String str) {
        List<Recipient> lstReceiver = new ArrayList<>();
        try {

            JSONArray mListPass = new JSONArray(str);
            for (int i = 0; i < mListPass.length(); i++) {
                Recipient info = new Recipient();
                JSONObject item = mListPass.getJSONObject(i);
                if (item.has("receiverGroupName")) {
                    info.setName(item.getString("receiverGroupName"));
                } else {
                    info.setName("");
                }

                if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                    info.setEmail(item
                            .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                } else {
                    info.setEmail("");
                }

                if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                    info.setDepartment(item
                            .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                } else {
                    info.setDepartment("");
                }

                if (item.has(com.prilaria.list.DocumentParams.documentIdKey)) {
                    info.setPosition(item
                            .getString(com.prilaria.list.DocumentParams.documentIdKey));
                } else {
                    info.setPosition("");
                }

                if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                    info.setComment(item
                            .getString(com.prilaria.list.DocumentParams.commentContentKey));
                } else {
                    info.setComment("");
                }

                if (item.has("receiverGroupId2")) {
                    info.setRole(item.getString("receiverGroupId2"));
                } else {
                    info.setDepartment("");
                }

                lstReceiver.add(info);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lstReceiver;
    }

    /**
     * Uses the same receiver mapping as the receivers in loadDetail, with two differences: the
     * date comes from revcDate with receiveDate as a fallback, and the comment comes from the
     * comment content key. One try covers the list, so a failure returns what was parsed before
     * it.
     */
    protected List<RecipientItem> parseProcessedList(
            JSONObject jsonObject) {
        List<RecipientItem> lst = new ArrayList<>();
        try {

            if (jsonObject.has(com.prilaria.list.DocumentParams.listStaffReceiveKey)) {
                JSONArray mListReceiver = new JSONArray();
                mListReceiver = jsonObject
                        .getJSONArray(com.prilaria.list.DocumentParams.listStaffReceiveKey);
                for (int i = 0; i < mListReceiver.length(); i++) {
                    RecipientItem info = new RecipientItem();
                    JSONObject item = mListReceiver.getJSONObject(i);
                    if (item.has(com.prilaria.list.DocumentParams.staffCodeKey)) {
                        info.setStaffCode(item
                                .getString(com.prilaria.list.DocumentParams.staffCodeKey));
                    } else {
                        info.setStaffCode("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.groupNameLowerKey)) {
                        info.setTitle(item
                                .getString(com.prilaria.list.DocumentParams.groupNameLowerKey));
                    } else {
                        info.setTitle("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.revcDateLowerKey)) {
                        info.setDepartment(item
                                .getString(com.prilaria.list.DocumentParams.revcDateLowerKey));
                    } else {
                        info.setDepartment("");
                    }

                    if (info.getDepartment().equals("")) {
                        if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                            info.setDepartment(item
                                    .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                        } else {
                            info.setDepartment("");
                        }
                    }

                    if (item.has(com.prilaria.list.DocumentParams.staffIdParamKey)) {
                        info.setStaffId(item
                                .getString(com.prilaria.list.DocumentParams.staffIdParamKey));
                    } else {
                        info.setStaffId("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.isReceiveDirectKey)) {
                        info.setReceiveDirect(item
                                .getString(com.prilaria.list.DocumentParams.isReceiveDirectKey));
                    } else {
                        info.setReceiveDirect("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.roleNameKey)) {
                        info.setRoleName(item
                                .getString(com.prilaria.list.DocumentParams.roleNameKey));
                    } else {
                        info.setRoleName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.emailAddressKey)) {
                        info.setEmail(item
                                .getString(com.prilaria.list.DocumentParams.emailAddressKey));
                    } else {
                        info.setEmail("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                        info.setAddress(item
                                .getString(com.prilaria.list.DocumentParams.receiverIdKey));
                    } else {
                        info.setAddress("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setReceiverGroupId(item
                                .getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setReceiverGroupId("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.receiveNameKey)) {
                        info.setSendDate(item
                                .getString(com.prilaria.list.DocumentParams.receiveNameKey));
                    } else {
                        info.setSendDate("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item
                                .getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.fullNameParamKey)) {
                        info.setFullName(item
                                .getString(com.prilaria.list.DocumentParams.fullNameParamKey));
                    } else {
                        info.setFullName("");
                    }

                    if (item.has(com.prilaria.list.DocumentParams.mobileNumberKey)) {
                        info.setMobile(item
                                .getString(com.prilaria.list.DocumentParams.mobileNumberKey));
                    } else {
                        info.setMobile("");
                    }

                    lst.add(info);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lst;
    }

    /**
     * Parses a bare JSON array string of processing entries, including each entry's comment
     * attachList.
     */
    protected List<RecipientItem> parseProcessedListFromString(
            String str) {
        List<RecipientItem> lst = new ArrayList<>();
        try {

            JSONArray mListPass = new JSONArray(str);
            for (int i = 0; i < mListPass.length(); i++) {
                RecipientItem info = new RecipientItem();
                JSONObject item = mListPass.getJSONObject(i);
                if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                    info.setAddress(item
                            .getString(com.prilaria.list.DocumentParams.receiverIdKey));
                } else {
                    info.setAddress("");
                }

                // The receive date comes from revcDate first, and from receiveDate only when
                // revcDate was missing or empty.
                if (item.has(com.prilaria.list.DocumentParams.revcDateLowerKey)) {
                    info.setDepartment(item
                            .getString(com.prilaria.list.DocumentParams.revcDateLowerKey));
                } else {
                    info.setDepartment("");
                }

                if (info.getDepartment().equals("")) {
                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setDepartment(item
                                .getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setDepartment("");
                    }
                }

                // receiverName fills both sendDate and fullName.
                if (item.has("receiverName")) {
                    info.setSendDate(item.getString("receiverName"));
                } else {
                    info.setSendDate("");
                }

                if (item.has("receiverEmail")) {
                    info.setEmail(item.getString("receiverEmail"));
                } else {
                    info.setEmail("");
                }

                if (item.has("receiverGroupName")) {
                    info.setTitle(item.getString("receiverGroupName"));
                } else {
                    info.setTitle("");
                }

                if (item.has("receiverMobile")) {
                    info.setMobile(item.getString("receiverMobile"));
                } else {
                    info.setMobile("");
                }

                if (item.has("receiverName")) {
                    info.setFullName(item.getString("receiverName"));
                } else {
                    info.setFullName("");
                }

                // receiverId2 in note and receiverId in address together identify the receiver for
                // updateReceiverStatus, loadProcessedDetail and getUniqueMissions.
                if (item.has("receiverId2")) {
                    info.setNote(item.getString("receiverId2"));
                } else {
                    info.setNote("");
                }

                if (item.has("status")) {
                    info.setRecoverCode(item.getString("status"));
                } else {
                    info.setRecoverCode("");
                }

                if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                    info.setComment(item
                            .getString(com.prilaria.list.DocumentParams.commentContentKey));
                } else {
                    info.setComment("");
                }

                if (item.has("isProcessed")) {
                    info.setStatus(item.getInt("isProcessed"));
                } else {
                    info.setComment("");
                }

                if (item.has("isInDepartment")) {
                    info.setOrder(item.getInt("isInDepartment"));
                } else {
                    info.setComment("");
                }

                // responseCounter is only added to here, and the code 15811189 case resets it
                // before this runs. Example: five entries with two "0" statuses leave it at 2, and
                // handleDetailResponse2 then shows the view-all link because 5 differs from 2.
                if (info.getRecoverCode().equals("0")) {
                    responseCounter += 1;
                }

                // The attachment list is itself a JSON array encoded as a string, so it is parsed
                // a second time. Entries without the key keep whatever attachList RecipientItem
                // starts with.
                if (item.has("listFileAttachComment")) {
                    List<DocumentInfo> filesOfComment = new ArrayList<>();
                    JSONArray array = new JSONArray(item.getString("listFileAttachComment"));
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject fileEntry = array.getJSONObject(j);

                        DocumentInfo document = new DocumentInfo();
                        // Each file is tied to this document by documentId, as in loadDetail.
                        document.setAttachmentUrl(documentId);
                        if (fileEntry.has("fileNameComment")) {
                            document.setSender(fileEntry.getString("fileNameComment"));
                        } else {
                            document.setSender("");
                        }

                        if (fileEntry.has(com.prilaria.list.DocumentParams.fileAttachmentIdKey)) {
                            document.setDocumentId(fileEntry.getString(com.prilaria.list.DocumentParams.fileAttachmentIdKey));
                        } else {
                            document.setDocumentId("");
                        }

                        if (fileEntry.has("filesAttachmentCommentId")) {
                            document.setContent(fileEntry.getString("filesAttachmentCommentId"));
                        } else {
                            document.setContent("");
                        }

                        if (fileEntry.has("pathFileComment")) {
                            document.setNote(fileEntry.getString("pathFileComment"));
                        } else {
                            document.setNote("");
                        }

                        if (fileEntry.has("documentCommentId")) {
                            document.setComment(fileEntry.getString("documentCommentId"));
                        } else {
                            document.setComment("");
                        }

                        if (fileEntry.has("storage")) {
                            document.setReceiver(fileEntry.getString("storage"));
                        } else {
                            document.setReceiver("");
                        }

                        if (fileEntry.has("filePage")) {
                            document.setStatus(fileEntry.getString("filePage"));
                        } else {
                            document.setStatus("");
                        }

                        if (fileEntry.has("fileSize")) {
                            document.setCreatedDate(fileEntry.getString("fileSize"));
                        } else {
                            document.setCreatedDate("");
                        }

                        filesOfComment.add(document);
                    }
                    info.setAttachments(filesOfComment);
                }
                lst.add(info);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return lst;
    }

    public void loadProcessedDetail(RecipientItem item) {
        if (isDetailLoading)
            return;
        showProgress(getResources().getString(R.string.LOADING));
        isDetailLoading = true;
        com.w.g.net.request.ApiRequest apiRequest = new com.w.g.net.request.ApiRequest();
        apiRequest.setRequestCode(120);
        Map<String, Object> details = new HashMap<>();
        details.put("documentId", documentId);


        // The receiver's address and note, its receiverId and receiverId2, are sent as the Vof1
        // and Vof2 sender ids. Code 120 closes the progress dialog and passes the answer to
        // handleTransferResponse.
        details.put("senderIdVof1", item.getAddress());
        details.put("senderIdVof2", item.getNote());
        apiRequest.execute(this, details,
                "DocumentAction.getProcessedDetailByUser", this);
    }

    /**
     * loadDetail uses this when the response has no main receivers list. An empty or unreadable
     * array sets the total to "0", and otherwise the first entry's "total" becomes it. Each field
     * has its own try, so one bad field does not skip the others.
     */
    ArrayList<RecipientItem> parseSameUserReceivers(
            JSONObject jsonObject) {
        ArrayList<RecipientItem> listSameUserReceivers = new ArrayList<>();

        if (jsonObject.has("listReceiverSameUser")) {
            JSONArray listReceiverUser = new JSONArray();
            try {
                listReceiverUser = jsonObject.getJSONArray("listReceiverSameUser");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (listReceiverUser == null) {
                listReceiverUser = new JSONArray();
            }
            if (listReceiverUser.length() == 0) {
                documentInfo.setTotal("0");
            }
            for (int i = 0; i < listReceiverUser.length(); i++) {
                RecipientItem info = new RecipientItem();
                JSONObject item = null;
                try {
                    item = listReceiverUser.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.staffCodeKey)) {
                        info.setStaffCode(item.getString(com.prilaria.list.DocumentParams.staffCodeKey));
                    } else {
                        info.setStaffCode("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverGroupName")) {
                        info.setTitle(item.getString("receiverGroupName"));
                    } else {
                        info.setTitle("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiveDateKey)) {
                        info.setDepartment(item.getString(com.prilaria.list.DocumentParams.receiveDateKey));
                    } else {
                        info.setDepartment("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.staffIdParamKey)) {
                        info.setStaffId(item.getString(com.prilaria.list.DocumentParams.staffIdParamKey));
                    } else {
                        info.setStaffId("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.isReceiveDirectKey)) {
                        info.setReceiveDirect(item.getString(com.prilaria.list.DocumentParams.isReceiveDirectKey));
                    } else {
                        info.setReceiveDirect("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.roleNameKey)) {
                        info.setRoleName(item.getString(com.prilaria.list.DocumentParams.roleNameKey));
                    } else {
                        info.setRoleName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverEmail")) {
                        info.setEmail(item.getString("receiverEmail"));
                    } else {
                        info.setEmail("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiverIdKey)) {
                        info.setAddress(item.getString(com.prilaria.list.DocumentParams.receiverIdKey));
                    } else {
                        info.setAddress("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiverGroupIdKey)) {
                        info.setReceiverGroupId(item.getString(com.prilaria.list.DocumentParams.receiverGroupIdKey));
                    } else {
                        info.setReceiverGroupId("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.receiveNameKey)) {
                        info.setSendDate(item.getString(com.prilaria.list.DocumentParams.receiveNameKey));
                    } else {
                        info.setSendDate("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has(com.prilaria.list.DocumentParams.commentContentKey)) {
                        info.setComment(item.getString(com.prilaria.list.DocumentParams.commentContentKey));
                    } else {
                        info.setComment("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverName")) {
                        info.setFullName(item.getString("receiverName"));
                    } else {
                        info.setFullName("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (item.has("receiverMobile")) {
                        info.setMobile(item.getString("receiverMobile"));
                    } else {
                        info.setMobile("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The first entry carries the total count.
                if (i == 0) {
                    try {
                        documentInfo.setTotal(item.getString("total"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                listSameUserReceivers.add(info);
            }
        }

        return listSameUserReceivers;
    }

    /**
     * Confirmation for the see-all action, opened by the img_see_all click. Neither touch nor back
     * cancels the dialog. Only the close and confirm views end it, and key presses go to
     * DetailKeyDismissListener.
     */
    public void showConfirmPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.popup_logout, null);

        final Dialog viewDialog = new Dialog(this, R.style.MyDialogTheme);

        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(view);
        viewDialog.setCancelable(false);
        viewDialog.show();

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout llLogout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvMessage.setText(getString(R.string.TEXT_CF_SEEALL));

        llLogout.setVisibility(View.VISIBLE);

        tvClose.setOnClickListener(new DetailDismissListener(this, viewDialog));

        tvConfirm.setOnClickListener(new DownloadAllClickListener(this, viewDialog));

        viewDialog.setOnKeyListener(new DetailKeyDismissListener(this));
    }
    
    /**
     * Same dialog as showConfirmPopup, with the same message, but confirming combines the
     * attachList and different dismiss and key listeners are used.
     */
    public void showSecondConfirmPopup() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.popup_logout, null);

        final Dialog viewDialog = new Dialog(this, R.style.MyDialogTheme);

        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(view);
        viewDialog.setCancelable(false);
        viewDialog.show();

        TextView tvMessage = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout llLogout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        tvMessage.setText(getString(R.string.TEXT_CF_SEEALL));

        llLogout.setVisibility(View.VISIBLE);

        tvClose.setOnClickListener(new DismissDialogListener2(this, viewDialog));

        tvConfirm.setOnClickListener(new CombineAttachmentsClickListener(this, viewDialog));

        viewDialog.setOnKeyListener(new BackKeyListener(this));
    }
    /**
     * Staff list that handleStaffListResponse replaces from the code 11111 answer. It is static,
     * so it can be read without an instance of this screen and it stays after the screen closes.
     */
    public static ArrayList<StaffRecord> receivedStaff;
    private Toast lastErrorToast;
    /**
     * Set by onIdSelected before the permission check and read by handlePermissionResponse, so the
     * download uses the attachment tapped last.
     */
    private DocumentInfo selectedAttachment;
    /**
     * groupUserDialog, groupUserProgress and noUserView are created by showGroupUserDialog and
     * used by handleGroupUsersResponse. They stay null until that dialog is first shown.
     */
    private Dialog groupUserDialog;
    private ProgressBar groupUserProgress;
    private TextView noUserView;
    private boolean isLoadingTracking = false;
    /**
     * isEditable and isDirty start false and choose which branch onCreate takes.
     */
    private boolean isEditable = false;
    boolean isLoadingUsers = false;
    private boolean isDirty = false;
    private boolean isRefreshed = false;

    /**
     * Uses the same non-cancelable confirm layout as showConfirmPopup, with the reset-file
     * message. The attachment position is handed to the confirm listener, and window feature 1 is
     * FEATURE_NO_TITLE.
     */
    public void showResetConfirm(int position) {
        View view = LayoutInflater.from(this).inflate(com.jalrolix.voffice.flc.R.layout.popup_logout, null);
        Dialog dialog = new Dialog(this, com.jalrolix.voffice.flc.R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView messageView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_message);
        LinearLayout actionLayout = (LinearLayout) view.findViewById(com.jalrolix.voffice.flc.R.id.ll_logout);
        TextView closeView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_close);
        TextView confirmView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_confirm);
        messageView.setText(getResources().getString(com.jalrolix.voffice.flc.R.string.reset_file_confirm));
        actionLayout.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new DismissDialogAltListener(this, dialog));
        confirmView.setOnClickListener(new DialogActionClickListener2(this, dialog, position));
        dialog.setOnKeyListener(new BackKeyListener2(this));
    }

    /**
     * The dialog takes 90% of each screen dimension, for example 972 x 1728 px on a 1080 x 1920
     * screen, and the size is applied after show(). The recover button and its divider line are
     * hidden. The item listener receives the same list that the adapter shows.
     */
    public void showReceiverGroupPopup(Activity activity, List<Recipient> list, String title) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels * 90 / 100;
        int height = displayMetrics.heightPixels * 90 / 100;
        View view = LayoutInflater.from(activity)
                .inflate(com.jalrolix.voffice.flc.R.layout.document_popup_listuserfolowrec, null);
        Dialog dialog = new Dialog(activity, com.jalrolix.voffice.flc.R.style.MyDialogTheme);
        dialog.requestWindowFeature(1);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ListView listView = (ListView) view.findViewById(com.jalrolix.voffice.flc.R.id.lv_listuser);
        Button closeButton = (Button) view.findViewById(com.jalrolix.voffice.flc.R.id.popupdocumentuserfolow_btn_close);
        ((Button) view.findViewById(com.jalrolix.voffice.flc.R.id.btRecover)).setVisibility(View.GONE);
        view.findViewById(com.jalrolix.voffice.flc.R.id.viewLineAction).setVisibility(View.GONE);
        closeButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
        RecipientAdapter adapter = new RecipientAdapter(list, activity);
        listView.setOnItemClickListener(new DocumentItemClickListener2(this, list));
        listView.setAdapter(adapter);
        ((ImageView) view.findViewById(com.jalrolix.voffice.flc.R.id.ic_back))
                .setOnClickListener(new DismissDialogListener(this, dialog));
        ((TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.title_popup)).setText(title);
    }

    /**
     * A field that is missing, or whose value is the text "null", gets "" or 0. getString returns
     * "null" for a JSON null, which is why that text is checked. A non-numeric employee or
     * organization id throws to the caller.
     */
    public ArrayList<StaffRecord> parseStaffList(Context context, JSONArray array) throws JSONException {
        ArrayList<StaffRecord> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            StaffRecord staff = new StaffRecord();
            if (!jsonObject.has("employeeId")) {
                staff.setId(0);
            } else {
                staff.setId(jsonObject.getInt("employeeId"));
            }
            if (jsonObject.has("displayName") && !jsonObject.getString("displayName").equals("null")) {
                staff.setDisplayName(jsonObject.getString("displayName"));
            } else {
                staff.setDisplayName("");
            }
            if (jsonObject.has("email") && !jsonObject.getString("email").equals("null")) {
                staff.setEmail(jsonObject.getString("email"));
            } else {
                staff.setEmail("");
            }
            if (jsonObject.has("position") && !jsonObject.getString("position").equals("null")) {
                staff.setPosition(jsonObject.getString("position"));
            } else {
                staff.setPosition("");
            }
            if (jsonObject.has("mobilePhone") && !jsonObject.getString("mobilePhone").equals("null")) {
                staff.setMobile(jsonObject.getString("mobilePhone"));
            } else {
                staff.setMobile("");
            }
            if (jsonObject.has("orgName") && !jsonObject.getString("orgName").equals("null")) {
                staff.setOrgName(jsonObject.getString("orgName"));
            } else {
                staff.setOrgName("");
            }
            if (jsonObject.has("sysOrganizationId") && !jsonObject.getString("sysOrganizationId").equals("null")) {
                staff.setGroupId(jsonObject.getInt("sysOrganizationId"));
            } else {
                staff.setGroupId(0);
            }
            if (jsonObject.has("loginname") && !jsonObject.getString("loginname").equals("null")) {
                staff.setLoginName(jsonObject.getString("loginname"));
            } else {
                staff.setLoginName("");
            }
            // A sex value of "1" gives the male label, and any other value the female label.
            if (jsonObject.has("sex") && !jsonObject.getString("sex").equals("null")) {
                staff.setGender(context.getString(jsonObject.getString("sex").equals("1") ? com.jalrolix.voffice.flc.R.string.male
                        : com.jalrolix.voffice.flc.R.string.female));
            } else {
                staff.setGender("");
            }
            if (jsonObject.has("birthDay") && !jsonObject.getString("birthDay").equals("null")) {
                staff.setBirthDay(jsonObject.getString("birthDay"));
            } else {
                staff.setBirthDay("");
            }
            if (jsonObject.has("pathName") && !jsonObject.getString("pathName").equals("null")) {
                staff.setPath(jsonObject.getString("pathName"));
            } else {
                staff.setPath("");
            }
            if (jsonObject.has("employeeCode") && !jsonObject.getString("employeeCode").equals("null")) {
                staff.setEmployeeCode(jsonObject.getString("employeeCode"));
            } else {
                staff.setEmployeeCode("");
            }
            list.add(staff);
        }
        return list;
    }

    /**
     * When offline only the error dialog is shown. The name, the id and, when non-empty, the
     * storage go into the request map. The path and the file name given to FileDownloader2 differ
     * in the draft case below.
     */
    protected void downloadAttachment(DocumentInfo attachment) throws Exception {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", activity);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(RequestKeys.KEY_DOWNLOAD_TYPE, "0");
        map.put(RequestKeys.KEY_FILE_NAME, attachment.getSender());
        map.put(RequestKeys.KEY_FILE_ID, attachment.getDocumentId());
        if (attachment.getReceiver() != null && attachment.getReceiver().length() > 0) {
            map.put("storage", attachment.getReceiver());
        }
        FileDownloader2 downloader;
        // A file with a comment draft is downloaded from the draft's path
        if (attachment.getContent() != null && attachment.getContent().length() > 0) {
            map.put(RequestKeys.KEY_FILE_PATH, attachment.getNote());
            map.put("fileCommentDraffId", attachment.getContent());
            downloader = new FileDownloader2(this, map, attachment.getSender(), false, attachment.getSender(), 0,
                    sharedCallback, attachment.getDocumentId(), attachment.getNote(),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.log_type_congvan), 0);
        } else {
            map.put(RequestKeys.KEY_FILE_PATH, attachment.getSubject());
            downloader = new FileDownloader2(this, map, attachment.getSender(), false, attachment.getSender(), 0,
                    sharedCallback, attachment.getDocumentId(), attachment.getSubject(),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.log_type_congvan), 0);
        }
        downloader.downloadFile("Files.DownloadContentFile");
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked) {}

    @Override
    public void onIdSelected(int position) {
        // The position must be a valid index into attachList, or get throws before the try block
        // below.
        selectedAttachment = attachList.get(position);
        // The tapped attachment is remembered and its comment draft loaded when content is
        // non-empty. A read-permission check then goes out with code 22020, and
        // handlePermissionResponse downloads the file only when the answer is "true".
        try {
            if (VofficeUtils.isNetworkConnected(this)) {
                if (selectedAttachment.getContent() != null
                        && selectedAttachment.getContent().length() > 0) {
                    // status holds the page count as text. For a file with a draft but no
                    // filePage, status is "", so parseInt throws, the catch shows the read error
                    // and no permission check is sent.
                    VofficeUtils.loadTextFileComments(this, selectedAttachment.getContent(), "",
                            Integer.parseInt(selectedAttachment.getStatus()), false);
                }
                ApiRequest request = new ApiRequest();
                request.setRequestCode(22020);
                Map map = new HashMap<>();
                map.put("textId", "" + document.getMessageId());
                map.put("type", "2");
                request.execute(this, map, "DocumentAction.checkPermisionReadFile", this);
            } else {
                if (toast != null) {
                    toast.cancel();
                }
                (toast = Toast.makeText(this, getString(com.jalrolix.voffice.flc.R.string.no_internet), Toast.LENGTH_SHORT)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast errorToast = lastErrorToast;
            if (errorToast != null) {
                errorToast.cancel();
            }
            Activity activity = this.activity;
            (lastErrorToast = Toast.makeText(activity,
                    activity.getResources().getString(com.jalrolix.voffice.flc.R.string.document_alert_error_readfile),
                    0)).show();
        }
    }

    /**
     * When offline nothing is sent and ActivityRefreshTask runs after 200 ms. When online, the
     * draft id of the attachment at position goes out with its own response handler, so this
     * answer does not pass through onResultReceived.
     */
    public void resetFileCommentDraft(int position) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            new Handler().postDelayed(new ActivityRefreshTask(this), 200L);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(11112);
        Map<String, Object> map = new HashMap<>();
        // Position indexes attachList at call time. A list cleared by a reload in between makes
        // this throw.
        map.put("fileCommentDraffId", attachList.get(position).getContent());
        request.execute(activity, map, "TextFileCommentAction.resetFileCommentDraff",
                new ResetFileResponseHandler(this, position));
    }

    /**
     * The page is kept so that onRecallResponse can reload only the receivers list when it is 2.
     */
    @Override
    public void onItemSelected(List<RecipientItem> list, int page) {
        currentPage = page;
        updateReceiverStatus(list, documentId);
    }

    @Override
    public void onConfirmed(int code, String message, boolean success, boolean showMessage, int type) {}

    /**
     * Answer to loadReceiverGroups (code 15811190). An error with a body shows that body, an error
     * without one shows the 404 error, and success opens the groups popup.
     */
    void handleReceiverGroupsResponse(ApiResponse response) {
        int code = response.getStatusCode();
        dismissProgress();
        if (code != 200) {
            if (response.getBody() != null && response.getBody().length() > 0) {
                DialogUtils.showError(-100, response.getBody(), this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            showReceiverGroupPopup(this, parseReceiverListFromString(response.getBody()),
                    getResources().getString(com.jalrolix.voffice.flc.R.string.document_item_list_groupreceived));
        }
    }

    /**
     * A dismissed dialog triggers a fresh check of the only-receiver icon.
     */
    @Override
    public void onDismissed() {
        checkOnlyReceiveDoc();
    }

    /**
     * Answer to loadStaffReceivers (code 11111). Only a 200 answer replaces receivedStaff. A parse
     * failure closes the progress that DialogUtils shows.
     */
    void handleStaffListResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<StaffRecord> list = receivedStaff;
            if (list == null) {
                receivedStaff = new ArrayList<>();
            } else {
                list.clear();
            }
            try {
                receivedStaff = parseStaffList(this, new JSONArray(response.getBody()));
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.dismissProgress();
            }
        }
    }

    public void showMessage(String message) {
        Activity activity = this.activity;
        DelayedDialogHelper.showTitledMessageDelayed(activity, message,
                activity.getResources().getString(com.jalrolix.voffice.flc.R.string.btn_close));
    }

    /**
     * Example: a 1080 x 1920 portrait screen gives 972 x 960 px, and a 1920 x 1080 landscape
     * screen gives 1728 x 972 px. The height is scaled by 50 or 90 first and divided by 100
     * afterwards.
     */
    public void showGroupUserDialog(String title, String groupCode) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width;
        int scaledHeight;
        // Portrait uses half of the screen height, landscape most of it
        if (defaultDisplay.getWidth() < defaultDisplay.getHeight()) {
            width = displayMetrics.widthPixels * 90 / 100;
            scaledHeight = displayMetrics.heightPixels * 50;
        } else {
            width = displayMetrics.widthPixels * 90 / 100;
            scaledHeight = displayMetrics.heightPixels * 90;
        }
        int height = scaledHeight / 100;
        if (groupUserDialog != null) {
            groupUserDialog = null;
        }
        (groupUserDialog = new Dialog(activity, com.jalrolix.voffice.flc.R.style.MyDialogTheme)).requestWindowFeature(1);
        View view = LayoutInflater.from(activity)
                .inflate(com.jalrolix.voffice.flc.R.layout.layout_dialog_user_send_group, null);
        ((TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.tv_title_dialog_list_user)).setText(title.toUpperCase());
        (groupUserProgress = (ProgressBar) view.findViewById(com.jalrolix.voffice.flc.R.id.pr_loaddingUserInGroup))
                .setVisibility(View.VISIBLE);
        (noUserView = (TextView) view.findViewById(com.jalrolix.voffice.flc.R.id.no_user_in_group)).setVisibility(View.GONE);
        // The progress bar starts visible and the empty text hidden. handleGroupUsersResponse
        // switches them when the answer comes.
        groupUserDialog.setContentView(view);
        groupUserDialog.setCancelable(true);
        ((ListView) view.findViewById(com.jalrolix.voffice.flc.R.id.lv_userSend_in_Group)).setAdapter(documentAdapter);
        groupUserDialog.show();
        groupUserDialog.getWindow().setLayout(width, height);
        groupUserDialog.getWindow().setGravity(Gravity.CENTER);
        groupUserDialog.setOnCancelListener(new RefreshCancelListener(this));
        groupUserDialog.setOnDismissListener(new DismissListener(this));
    }

    @SuppressLint("StringFormatMatches")
    void handleTrackingResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(100, response.getBody(), this);
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(response.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommentGroup parser = new CommentGroup();
            // The list is cleared in place rather than replaced because groupUserAdapter holds this
            // same list instance.
            groupList.clear();
            try {
                groupList.addAll(parser.parseGroupArray(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupUserDepartCountText.setText(activity.getResources()
                    .getString(com.jalrolix.voffice.flc.R.string.count_type_string, Integer.valueOf(groupList.size())));
            groupUserAdapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = groupUserListView.getLayoutParams();
            layoutParams.height = getListViewHeight(groupUserListView);
            groupUserListView.setLayoutParams(layoutParams);
        }
        // isLoadingTracking is cleared whatever the status, and the progress dialog closes unless
        // isBusy is set.
        isLoadingTracking = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    /**
     * Only one progress dialog is kept, and one that is showing is dismissed first. The back key
     * can cancel it, a touch outside cannot, and cancelling runs EmptyCancelListener.
     */
    public void showProgress(String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgress();
            }
            ProgressDialog dialog = ProgressDialog.show(this, "", message, true, true);
            progressDialog = dialog;
            if (dialog != null) {
                dialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new EmptyCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer to loadDepartmentStaff (code 1). It uses the static progress and empty-text views of
     * DocumentDetailDialogs, which must exist by then; loadDepartmentStaff opens that dialog
     * before sending.
     */
    void handleReceiverUsersResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
            DialogUtils.showError(100, response.getBody(), this);
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(response.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StaffInfo2 parser = new StaffInfo2();
            items.clear();
            try {
                items.addAll(parser.parseStaffArray(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            groupStaffAdapter.notifyDataSetChanged();
            DocumentDetailDialogs.loadingProgress.setVisibility(View.GONE);
            if (items.size() == 0) {
                DocumentDetailDialogs.noUserText.setVisibility(View.VISIBLE);
            }
        }
        isLoadingUsers = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    /**
     * Handles codes 20451800 and 15811199. groupUserProgress and noUserView must exist, which is
     * why the 15811199 case checks groupUserProgress first.
     */
    void handleGroupUsersResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            groupUserProgress.setVisibility(View.GONE);
            DialogUtils.showError(100, response.getBody(), this);
        } else {
            JSONArray array = null;
            try {
                array = new JSONArray(response.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            com.prilaria.list.StaffInfo parser = new com.prilaria.list.StaffInfo();
            historyList.clear();
            try {
                historyList.addAll(parser.parseFromArray(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
            documentAdapter.notifyDataSetChanged();
            groupUserProgress.setVisibility(View.GONE);
            if (historyList.size() == 0) {
                noUserView.setVisibility(View.VISIBLE);
            }
        }
        isLoadingUsers = false;
        if (!isBusy) {
            dismissProgress();
        }
    }

    /** Empties the detail's lists before the document is loaded again. */
    private void clearDetailLists() {
        // signers and receiverItems are not cleared here. fillDocumentDetail() clears signers
        // itself, and onChoiceMade clears receiverItems separately.
        attachList.clear();
        commentList.clear();
        opinionList.clear();
        fileList.clear();
        commentItems.clear();
        attachmentItems.clear();
        mainReceivers.clear();
        attachNames.clear();
        attachStorages.clear();
        attachCodes.clear();
        attachCommentIds.clear();
        attachPages.clear();
        attachCommentPaths.clear();
        attachTypes.clear();
        // The screen's lists show these: told of the clearing, a layout before the reload answers
        // finds them empty instead of failing on counts that no longer match.
        groupReceivedAdapter.notifyDataSetChanged();
        reviewSignAdapter.notifyDataSetChanged();
        mainSignAdapter.notifyDataSetChanged();
        flashSignAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the outcome of an action on the document, and a failed outcome does nothing. A
     * successful one can show the message, then clears every list, marks the title and status as
     * set, hides the save button and reloads the detail, personal groups, favourites and both
     * receiver lists.
     */
    @Override
    public void onChoiceMade(int code, String message, boolean success, boolean showMessage) {
        if (!success) {
            return;
        }
        if (showMessage) {
            showMessage(message);
        }
        // Clear everything and reload the document from the server
        receiverItems.clear();
        clearDetailLists();
        currentTitle = "1";
        currentStatus = "1";
        btnSave.setVisibility(View.GONE);
        // A fresh DocumentDetail stops values from the old response from surviving in fields that
        // the new response lacks.
        documentInfo = new DocumentDetail();
        MenuListener callback = DocumentDetailActivity.sharedCallback;
        if (callback != null) {
            // The callback is told with code 20451801 and the document id before the reloads
            // start.
            callback.onMenuItemClick(20451801, documentId);
        }
        loadDocumentDetail(documentId, documentCode, docCode);
        loadReceivedPersonalGroups();
        syncFavouriteList();
        loadReceivers(documentId, GlobalInfo.userId, GlobalInfo.vof2UserId, 15811189);
        loadReceivers(documentId, documentCode, docCode, 15811199);
        isRefreshed = true;
        checkOnlyReceiveDoc();
    }

    void handleProcessedListResponse(ApiResponse response) {
        int code = response.getStatusCode();
        dismissProgress();
        if (code != 200) {
            if (response.getBody() != null && response.getBody().length() > 0) {
                DialogUtils.showError(-100, response.getBody(), this);
            } else {
                DialogUtils.showError(404, "", this);
            }
        } else {
            // The list is reused rather than replaced because recipientAdapter is bound to this
            // instance.
            if (receiverItems == null) {
                receiverItems = new ArrayList<>();
            }
            if (receiverItems.size() > 0) {
                receiverItems.clear();
            }
            receiverItems.addAll(parseProcessedListFromString(response.getBody()));
            userCountText.setText(activity.getResources()
                    .getString(com.jalrolix.voffice.flc.R.string.count_type_string,
                            Integer.valueOf(receiverItems.size())));
            recipientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from loadDetail with the lstCvGroup array. It does the same list refresh as
     * handleTrackingResponse but without status checks or progress handling, and a parse failure
     * leaves groupList empty or partly filled.
     */
    @SuppressLint("StringFormatMatches")
    void bindTrackingList(JSONArray array) {
        CommentGroup parser = new CommentGroup();
        groupList.clear();
        try {
            groupList.addAll(parser.parseGroupArray(array));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        groupUserDepartCountText.setText(activity.getResources()
                .getString(com.jalrolix.voffice.flc.R.string.count_type_string, Integer.valueOf(groupList.size())));
        groupUserAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams layoutParams = groupUserListView.getLayoutParams();
        layoutParams.height = getListViewHeight(groupUserListView);
        groupUserListView.setLayoutParams(layoutParams);
    }

    /**
     * Request 1 is the create-task screen and request 2 the create-mission screen, both started
     * from onClick. A result of -1 is RESULT_OK, and the refresh is posted 300 ms later.
     * sharedCallback is told for every result, successful or not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == -1) {
            new Handler().postDelayed(new DocumentDetailRunnable(this), 300L);
        }
        if (requestCode == 2 && resultCode == -1) {
            new Handler().postDelayed(new DocumentDetailRefreshTask(this), 300L);
        }
        MenuListener callback = DocumentDetailActivity.sharedCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }

    /**
     * The slide animations used here mirror the slide-in set in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(com.jalrolix.voffice.flc.R.anim.slide_in2, com.jalrolix.voffice.flc.R.anim.slide_out2);
    }
	public static ArrayList<StaffRecord> attachList2;
	private List<DocumentReference> references;

	/**
	 * The cases that break, forward and send, fall through to startActivity with localIntent, and
	 * every other case returns on its own.
	 */
	@Override
	public void onClick(View view) {
		Intent localIntent;
		switch (view.getId()) {
			case R.id.ic_back:
				onBackPressed();
				return;
			case R.id.imgShowFoward:
				if(!VofficeUtils.isNetworkConnected(DocumentDetailActivity.this)){
					Toast.makeText(DocumentDetailActivity.this,
							getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					return;
				}else{
					localIntent = new Intent(activity,UserFowardDocActivity.class);

					localIntent.putExtra("userIdV1",GlobalInfo.userId);
					localIntent.putExtra("userIdV2",GlobalInfo.vof2UserId);
					localIntent.putExtra("userNameSend",GlobalInfo.vof2FullName);
					localIntent.putExtra("docId",documentId);
					// userSelectID wraps both ids in commas with no separator between the two
					// pairs. For example, ids 12 and 34 give ",userIdV1:12userIdV2:34,".
					localIntent.putExtra("userSelectID",","+"userIdV1:"+GlobalInfo.userId+"userIdV2:"+GlobalInfo.vof2UserId+",");
					break;
				}
			case R.id.task_img_create_task:
				Bundle taskBundle = new Bundle();
				// attachList is passed as the new task's file list. The cast to Serializable holds
				// because it is an ArrayList.
				taskBundle.putSerializable("listFile", (Serializable) attachList);
				Intent taskIntent = new Intent(this, CreateOrEditWorkActivity.class);
				taskIntent.putExtras(taskBundle);
				taskIntent.putExtra("sourceId", documentId);
				taskIntent.putExtra("sourceName", document.getSummary());
				taskIntent.putExtra("sourceType", 4);
				taskIntent.putExtra("areaId", documentInfo.getAreaId());
				taskIntent.putExtra("KEY_CREATE", 1);
				// Request code 1 makes onActivityResult refresh once the task screen returns OK.
				startActivityForResult(taskIntent, 1);
				return;
			case R.id.img_create_mission:
				Bundle bundle = new Bundle();
				bundle.putSerializable("ADD_NEW_MISSION_FORM_DOC",
						document);
				bundle.putSerializable("listFile", (Serializable) attachList);
				Intent missionIntent = new Intent(this, CreateConclusionActivity.class);
				missionIntent.putExtras(bundle);
				missionIntent.putExtra("areaId", documentInfo.getAreaId());
				// Request code 2 is the mission counterpart of the task request above.
				startActivityForResult(missionIntent, 2);
				return;
			case R.id.img_see_all:
				showConfirmPopup();
				return;
			case R.id.doc_img_save:
				toggleProcessing();
				return;
			case R.id.doc_img_send:
				localIntent = new Intent(activity, DocumentSendActivity.class);
				localIntent.putExtra("title", documentInfo.getTitle());
				localIntent.putExtra("idDoc", documentId);
				localIntent.putExtra("isConfidential", documentInfo.getSecurity());
				localIntent.putExtra("isUserV2", true);
				// isEdited carries the static edited flag, which is true once any attachment
				// matched a comment draft.
				localIntent.putExtra("isEdited", edited);
				// A static link back to this screen, set just before the send screen starts.
				DocumentSendActivity.activityBridge = this;
				break;
			case R.id.tv_info_document_detail_user_send:
				VofficeUtils.searchEmployees(this, documentInfo.getEmail());
				return;
			case R.id.img_mobile:
				VofficeUtils.callPhone(this, documentInfo.getMobile());
				return;
			case R.id.img_sms:
				VofficeUtils.sendSms(this, documentInfo.getMobile());
				return;
			case R.id.img_mail:
				VofficeUtils.sendEmail(this, documentInfo.getEmail(), documentInfo.getTitle(),
						2);
				return;
			// Nothing happens when the signer name is empty or there are no signers. Otherwise the
			// last signer in the list is used, as in the other sign actions below.
			case R.id.tv_detail_seemore_sign:
				if (documentInfo.getSignerName().length() <= 0) {
					return;
				}
				if (signers.size() <= 0) {
					return;
				}
				VofficeUtils.searchEmployees(this, signers.get(signers.size() - 1).getEmail());
				return;
			case R.id.img_mobile_sign:
				if (signers.size() <= 0) {
					return;
				}
				VofficeUtils.callPhone(this, signers.get(signers.size() - 1).getPhone());
				return;
			case R.id.img_sms_sign:
				if (signers.size() <= 0) {
					return;
				}
				VofficeUtils.sendSms(this, signers.get(signers.size() - 1).getPhone());
				return;
			case R.id.img_mail_sign:
				if (signers.size() <= 0) {
					return;
				}
				VofficeUtils.sendEmail(this, signers.get(signers.size() - 1).getEmail(), documentInfo.getTitle(),
						2);
				return;
			case R.id.ivDocumentExtend:
				// The document-extend icon opens the document's comment files from doneItems.
				new AttachFilePopup2().showAttachFiles(this, doneItems, "");
				return;
			case R.id.tv_info_document_detail_seemore:
				sendDocument();
				return;
			case R.id.tv_user_received_viewall:
				// Loads the processed receivers list again through code 15811189.
				loadReceivers(documentId, GlobalInfo.userId,
						GlobalInfo.vof2UserId, 15811189);
				return;
			case R.id.tv_group_received_viewall:
				loadReceiverGroups(documentId, Integer.toString(GlobalInfo.retryCount),
						Integer.toString(GlobalInfo.fileSizeLimit));
				return;
			default:
				return;
		}
		startActivity(localIntent);
	}

	/**
	 * Applies the app locale again and resizes any popups opened from this screen. Portrait passes
	 * true to setDialogLayout and landscape false.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(this);
		DocumentDetailDialogs.resizeDialog(activity);
		CommentPopup.resize(activity);
		AttachFilePopup.resize(this);
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			DocumentDetailDialogs.setDialogLayout(activity, false);
		else if (orientation == Configuration.ORIENTATION_PORTRAIT)
			DocumentDetailDialogs.setDialogLayout(activity, true);
		CommentPopup2.updateDialogSize(activity);
		if (transferHolder != null) {
			transferHolder.rebind(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.document_detail_fragment);
		activity = this;
		// The extras map as follows: messageId becomes documentId, modifiedBy documentCode, extra
		// currentTitle, author currentStatus, extraInfo docCode and attachmentCount currentIndex.
		// initViews needs document and documentId, so this has to come first.
		if (this.getIntent().getExtras() != null) {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle.getSerializable("oject") != null) {
				document = (MessageDetail) bundle.getSerializable("oject");
				documentId = Integer.toString(document.getMessageId());
				documentCode = document.getModifiedBy();
				currentTitle = document.getExtra();
				currentStatus = document.getAuthor();
				docCode = document.getExtraInfo();
				currentIndex = document.getAttachmentCount();
			}
		}
		if (getIntent().getExtras() != null && getIntent().getExtras().get("isView") != null) {
			isDownloading = (boolean) getIntent().getExtras().get("isView");
		}
		// dialogHelper is created before any load, because loadDetail calls it when it shows the
		// comment tooltip.
		dialogHelper = new com.u.a.o(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// initViews runs before bindClickListeners, because the second uses the views that the
		// first looks up.
		initViews();
		bindClickListeners();
		checkOnlyReceiveDoc();
		if (!isEditable) {
			attachCommentIds.clear();
			attachCodes.clear();
			attachNames.clear();
			attachTypes.clear();
			attachCommentPaths.clear();
			attachPages.clear();
			attachStorages.clear();

			// A fresh DocumentDetail gives loadDetail a target before the detail answer arrives.
			// Each request below is answered through onResultReceived by its own handler.
			documentInfo = new DocumentDetail();
			loadDocumentDetail(documentId, documentCode, docCode);
			loadTasks();
			loadMissions();
			isLoading = false;
			loadReceivers(documentId, GlobalInfo.userId,
					GlobalInfo.vof2UserId, 15811189);
			loadReceivers(documentId, documentCode, docCode, 15811199);
		} else if (!isDirty) {
			attachList.clear();
			commentList.clear();
			references.clear();
			opinionList.clear();
			fileList.clear();
			receiverItems.clear();
			fillDocumentDetail();
		}
		try {
			// The reset-file broadcast receiver is registered last and unregistered in onDestroy.
			// A failure to register is only logged.
			IntentFilter intentFilter = new IntentFilter("broadCastResetFile");
			helper = new ResetFileReceiver(this);
			registerReceiver(helper, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static fields outlive this screen, so the callback, attachList2 and edited are reset
		// here for the next instance.
		sharedCallback = null;
		attachList2 = null;
		edited = false;
		if (helper != null) {
			unregisterReceiver(helper);
		}
		// DecryptDirCleanupTask runs on a new thread, so its work does not hold up the UI thread
		// while the screen is destroyed.
		DecryptDirCleanupTask cleanupTask = new DecryptDirCleanupTask(this);
		Thread cleanupThread = new Thread(cleanupTask);
		cleanupThread.start();
	}

	/**
	 * Shows a tooltip above the long-pressed button that describes it. Any other view consumes the
	 * long press without showing anything.
	 */
	@Override
	public boolean onLongClick(View view) {
		String description;
		switch (view.getId()) {
			default:
				return true;
			case R.id.doc_img_save:
				description = getResources().getString(
						R.string.description_button_save_doc);
				break;
			case R.id.doc_img_send:
				description = getResources().getString(
						R.string.description_button_send_doc);
				break;
			case R.id.img_see_all:
				description = getResources().getString(
						R.string.description_button_see_all);
				break;
			case R.id.task_img_create_task:
				description = getResources().getString(
						R.string.description_button_create_task);
				break;
			case R.id.img_create_mission:
				description = getResources().getString(R.string.title_add_mission);
				break;
		}
		VofficeUtils.showToastAboveView(DocumentDetailActivity.this, description,
				view);
		return true;
	}

	@Override
	protected void onResume() {
		// The static deep-link fields of LoginActivity are cleared every time this screen comes to
		// the front.
		LoginActivity.fromDeepLink = false;
		LoginActivity.linkId = "";
		LoginActivity.linkType = "";
		// This runs on every resume, including the first one right after onCreate, so the staff
		// list and taskItems are refreshed after returning from another screen.
		loadStaffReceivers();
		loadTasks();
		super.onResume();
	}

	void handleDetailResponse2(ApiResponse response){
		int statusCode = response.getStatusCode();
		dismissProgress();
		if (statusCode != 200) {
			if (response.getBody() !=null && response.getBody().length()>0) {
				DialogUtils.showError(-100, response.getBody(), this);
			} else{
				DialogUtils.showError(404, "", this);
			}
		} else {
			if (receiverItems != null) {
				receiverItems.clear();
			}
			// Here receiverItems is replaced by a new list and handed to recipientAdapter through
			// setRecipients and to documentInfo. handleProcessedListResponse instead refills the
			// existing list.
			receiverItems = parseProcessedListFromString(response.getBody());
			recipientAdapter.setRecipients(receiverItems);
			documentInfo.setReceivers((ArrayList)receiverItems);
			userCountText.setText(activity.getResources().getString(R.string.count_type_string, receiverItems.size()));
			// Example: five receivers with two "0" statuses show the view-all link. Five with five
			// "0" statuses, or no receivers at all, hide it.
			if (receiverItems!=null && receiverItems.size() > 0 && receiverItems.size() != responseCounter) {
				userViewAllText.setVisibility(View.VISIBLE);
				userViewAllText.setVisibility(View.VISIBLE);
			} else {
				userViewAllText.setVisibility(View.GONE);
				userViewAllText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Answer to toggleProcessing (code 15811194). A body of "1", compared ignoring case, flips the
	 * saved state and the icon's alpha, then tells sharedCallback 20451803 after unsaving or
	 * 20451802 after saving. Any other answer shows the save-error toast.
	 */
	void handleSaveResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			dismissProgress();
			if (VofficeUtils.equalsIgnoreCase(response.getBody(), "1")) {
				int changeType;
				if (isDownloadable) {
					isDownloadable = false;
					btnSave.setImageResource(R.drawable.ic_download);
					showMessage(activity.getResources().getString(R.string.document_alert_unsave));
					btnSave.setAlpha(255);
					changeType = 20451803;
				} else {
					showMessage(activity.getResources().getString(R.string.document_alert_save));
					btnSave.setImageResource(R.drawable.ic_download);
					btnSave.setAlpha(155);
					isDownloadable = true;
					changeType = 20451802;
				}
				sharedCallback.onMenuItemClick(changeType, documentId);
				return;
			}
		}
		Toast.makeText(activity,
				activity.getResources().getString(R.string.document_alert_error_savefile), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every request on this screen except the draft reset passes this screen as its listener, so
	 * their answers arrive here and are routed by request code. A code with no case is ignored.
	 */
	@Override
	public void onResultReceived(int requestType, ApiResponse response) {
		switch (requestType) {
			case 1:
				handleReceiverUsersResponse(response);
				break;
			case 16:
				handleFavoriteResponse(response);
				break;
			case 110:
				handleDetailResponse(response);
				// user_vip is a comma-wrapped list of user codes. For a code B2, the list
				// ",A1,B2," matches ",B2,", and the detail call's start time, end time, document
				// id and status are logged.
				String vipUsers = getResources().getString(R.string.user_vip);
				if (vipUsers.contains("," + GlobalInfo.userCode + ",")) {
					String endTime = VofficeUtils.getCurrentTimestamp();
					String apiMethod = "DocumentAction.getDocumentDetail";
					VofficeUtils.logErrorAction(DocumentDetailActivity.this, apiMethod, currentDateTime,
							endTime, documentId, response.getStatusCode() + "");
				}
				break;
			case 111:
				loadComments(response);
				break;
			case 112:
				handleUserListResponse(response);
				break;
			case 113:
				onRecallResponse(response);
				break;
			case 120:
				dismissProgress();
				handleTransferResponse(response);
				break;
			case 11111:
				handleStaffListResponse(response);
				break;
			default:
				break;
			case 15811199:
				// The group users popup may not be open yet when the detail loads.
				if (groupUserProgress != null) handleGroupUsersResponse(response); else dismissProgress();
				break;
			case 20451800:
				handleGroupUsersResponse(response);
				break;
			case 20451803:
				handleTrackingResponse(response);
				break;
			case 15811189:
				// isLoading is set and the counter reset before parsing, so the count reflects
				// only this answer.
				isLoading = true;
				responseCounter = 0;
				handleDetailResponse2(response);
				break;
			case 15811190:
				handleReceiverGroupsResponse(response);
				break;
			case 115:
				updateOnlineReceiverIcon(response);
				break;
			case 15811194:
				handleSaveResponse(response);
				break;
			case 22020:
				handlePermissionResponse(response);
				break;
		}
	}

	/**
	 * When offline nothing is sent and ResetStateRunnable runs after 200 ms. When online, each
	 * favourite user is sent as a staff object in listStaff, which is left out when the favourites
	 * list is null, together with isGetAll "10". Code 11111 routes the answer to
	 * handleStaffListResponse.
	 */
	public void loadStaffReceivers() {
		ArrayList<UserProfile> staffList = VofficeUtils.getFavoUsers(this);
		if (!VofficeUtils.isNetworkConnected(activity)) {
			// offline: retry shortly instead of sending the request
			Handler handler = new Handler();
			ResetStateRunnable runnable = new ResetStateRunnable(this);
			handler.postDelayed(runnable, 200L);
			return;
		}
		ApiRequest favoriteRequest = new ApiRequest();
		favoriteRequest.setRequestCode(11111);
		HashMap<String, Object> params = new HashMap<>();
		try {
			if (staffList != null) {
				JSONArray staffArray = new JSONArray();

				for (int i = 0; i < staffList.size(); i++) {
					JSONObject staff = new JSONObject();
					staff.put("employeeId", staffList.get(i).getEmployeeId());
					staff.put("orgName", staffList.get(i).getOrgName());
					staff.put("sysOrganizationId", staffList.get(i).getOrgId());
					staff.put("displayName", staffList.get(i).getDisplayName());
					staff.put("employeeCode", staffList.get(i).getEmployeeCode());
					staff.put("mobilePhone", staffList.get(i).getMobilePhone());
					staff.put("email", staffList.get(i).getEmail());
					staffArray.put(staff);
				}
				params.put("listStaff", staffArray);
			}
			params.put("docId", documentId);
			params.put("isGetAll", "10");
			String action = "DocumentAction.getListStaffReceiveFromDoc";
			favoriteRequest.execute(activity, params, action, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The field becomes null only after a successful dismiss, and showProgress treats null as
	 * meaning no dialog. A dismiss that throws keeps the old reference.
	 */
	public void dismissProgress() {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * The padding is 8 dp converted to pixels and truncated, so 24 px at density 3 and 12 px at
	 * density 1.5.
	 */
	public View createTextView(String text, int textColor, int backgroundColor) {
		int padding = (int) (this.getResources().getDisplayMetrics().density * 8.0F);
		TextView textView = new TextView(this);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setBackgroundColor(backgroundColor);
		return textView;
	}

}
