/*
 * Drives one mission's detail screen. onCreate reads the MissionItem, bindViews wires eight
 * collapsible sections to list adapters, and loadAll fires eight separate requests whose replies
 * all arrive in onResultReceived. Replies are routed by request code: the detail object goes to
 * bindDetail, a delete reply closes the screen, an origin reply opens the conclusion screen, and
 * every other code is a JSON array for bindList, which refills that section's backing list in
 * place. Only the detail, delete and origin calls own the loading dialog and the busy flag.
 * bindDetail pushes the refreshed mission to the static fragment references, which onDestroy
 * clears.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.DoneListener;
import com.app.core.listener.ResultListener;
import com.app.res.LinkSpanBuilder;
import com.app.res.SpanUtils;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.adapter.CombinationAdapter;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.jalrolix.voffice.adapter.ImpactAdapter;
import com.jalrolix.voffice.adapter.ProcessHistoryAdapter;
import com.jalrolix.voffice.adapter.SourceTaskAdapter;
import com.jalrolix.voffice.adapter.SubMissionAdapter;
import com.jalrolix.voffice.adapter.SubmissionsAdapter;
import com.jalrolix.voffice.adapter.TaskListAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloadTask2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.request.detail.ProposeParser;
import com.linearlistview.LinearListView;
import com.w.api.TaskApiConstants;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.ContactInfo2;
import com.weltania.model.EnforcementTask;
import com.weltania.model.LabeledText;
import com.weltania.model.MailMessage;
import com.weltania.model.RegionDetail;
import com.weltania.model.ReportHeader;
import com.weltania.model.ReportItem;
import com.weltania.model.TaskReport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A mission's detail, opened from a list row with the row's MissionItem under
 * "BUNDLE_DATA_ITEM_TASK": its fields, sources, attachments, coordinating units, sub-missions,
 * tasks, process history, log and transferred missions, each in its own section.
 */
public class TaskDitailActivity extends Activity implements ResultListener, View.OnClickListener {

    /**
     * These codes are the routing keys in onResultReceived and bindList. REQUEST_DELETE and
     * REQUEST_ORIGIN are not sent by loadAll, but their replies are still handled here. Child
     * screens use the separate code 100.
     */
    static final int REQUEST_DETAIL = 1, REQUEST_FILES = 2, REQUEST_COMBINATION = 3, REQUEST_SUB = 4,
            REQUEST_TASKS = 5, REQUEST_PROCESS = 6, REQUEST_DELETE = 7, REQUEST_LOG = 8,
            REQUEST_TRANSFERRED = 9, REQUEST_ORIGIN = 12;

    /** The list fragment that opened this screen, told of the mission's fresh fields. */
    public static UnitsAssignedFragment unitsAssignedFragment;
    /** A unitmission list fragment that opened this screen. */
    public static Object callerFragment;

    Context context;
    MissionItem mission;
    /**
     * Null until the first detail reply arrives; the edit menu item does nothing while it is null.
     */
    MissionDetail detail;
    String missionId;
    Dialog loadingDialog, detailDialog, actionDialog, actionSheet;
    /**
     * busy is set while an origin load runs and cleared by the detail, delete and origin replies
     * or by a cancel. dialogShowing is set when a detail dialog or the menu opens and is checked
     * before opening another.
     */
    boolean isAnimating, busy, dialogShowing;
    /**
     * Kept from the tapped source row and passed to openConclusion when the origin reply arrives.
     */
    String selectedDataMapId, selectedOriginType, selectedDataId;

    TextView nameText, contentText, targetText, assignText, performText, dateText, statusText,
            resultText, sourceText;
    ImageView firstArrow, fileArrow, secondArrow, thirdArrow, fourthArrow, listExpandIcon,
            otherListExpandIcon, expandIcon;

    /**
     * Each list below backs one section adapter, which keeps the same object. The lists are
     * therefore cleared and refilled, never replaced.
     */
    ArrayList<ContactInfo2> itemList = new ArrayList<>();
    ArrayList<MailMessage> attachments = new ArrayList<>();
    ArrayList<LabeledText> combinations = new ArrayList<>();
    /**
     * Holds combinations.size() as of the last combination reply.
     */
    int secondCount;
    ArrayList<RegionDetail> thirdItems = new ArrayList<>();
    ArrayList<EnforcementTask> taskList = new ArrayList<>();
    ArrayList<ReportHeader> listItems = new ArrayList<>();
    ArrayList<TaskReport> otherListItems = new ArrayList<>();
    ArrayList<ReportItem> expandableItems = new ArrayList<>();

    SourceTaskAdapter sourceAdapter;
    FileAttachAdapter attachmentAdapter;
    CombinationAdapter combinationAdapter;
    SubMissionAdapter relatedAdapter;
    TaskListAdapter taskAdapter;
    ProcessHistoryAdapter listAdapter;
    ImpactAdapter otherListAdapter;
    SubmissionsAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.layout_task_ditail);
        Bundle extras = getIntent().getExtras();
        // getExtras can return null when the activity starts without extras, so it is checked
        // before use.
        mission = extras != null ? (MissionItem) extras.getSerializable("BUNDLE_DATA_ITEM_TASK") : null;
        // An empty MissionItem keeps the later getters from hitting null; missionId then holds
        // whatever that empty item returns.
        if (mission == null)
            mission = new MissionItem();
        missionId = mission.getMissionId();
        bindViews();
        // Views must be bound first, because loadAll shows the loading dialog that bindViews
        // builds.
        loadAll();
    }

    private void bindViews() {
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.img_task_ditail_more).setOnClickListener(this);
        findViewById(R.id.ll_task_ditail_root).setOnTouchListener(new TaskDetailTouchListener(this));
        nameText = (TextView) findViewById(R.id.tv_task_ditail_name);
        contentText = (TextView) findViewById(R.id.tv_task_ditail_content);
        targetText = (TextView) findViewById(R.id.tv_task_ditail_target);
        assignText = (TextView) findViewById(R.id.tv_task_ditail_assign);
        performText = (TextView) findViewById(R.id.tv_task_ditail_perform);
        dateText = (TextView) findViewById(R.id.tv_task_ditail_date);
        statusText = (TextView) findViewById(R.id.tv_task_ditail_status);
        resultText = (TextView) findViewById(R.id.tv_task_ditail_result);
        sourceText = (TextView) findViewById(R.id.tv_task_ditail_source);

        // Each section pairs a collapsible layout with its arrow icon. The arrow fields are kept
        // so showSection can swap their images later.
        firstArrow = section(R.id.el_task_ditail_source, R.id.img_task_ditail_source, new TaskFirstSectionToggleListener(this));
        fileArrow = section(R.id.el_task_ditail_file, R.id.img_task_ditail_file, new ExpandStateListener2(this));
        secondArrow = section(R.id.el_task_ditail_combination, R.id.img_task_ditail_combination, new TaskSecondSectionToggleListener(this));
        thirdArrow = section(R.id.el_task_ditail_sub, R.id.img_task_ditail_sub, new TaskThirdSectionToggleListener(this));
        fourthArrow = section(R.id.el_task_ditail_task, R.id.img_task_ditail_task, new TaskFourthSectionToggleListener(this));
        listExpandIcon = section(R.id.el_task_ditail_process, R.id.img_task_ditail_process, new TaskDetailExpandListener(this));
        otherListExpandIcon = section(R.id.el_task_ditail_log, R.id.img_task_ditail_log, new TaskDetailOtherExpandListener(this));
        expandIcon = section(R.id.el_task_ditail_transferred, R.id.img_task_ditail_transferred, new TaskDetailExpandListener2(this));

        sourceAdapter = new SourceTaskAdapter(itemList, this);
        LinearListView list = list(R.id.lv_task_ditail_source, sourceAdapter);
        list.setOnItemClickListener(new TaskItemClickListener3(this));
        attachmentAdapter = new FileAttachAdapter(attachments, this);
        list(R.id.lv_task_ditail_file, attachmentAdapter).setOnItemClickListener(new ListItemClickListener(this));
        combinationAdapter = new CombinationAdapter(combinations, this);
        list(R.id.lv_task_ditail_combination, combinationAdapter);
        relatedAdapter = new SubMissionAdapter(thirdItems, this);
        list(R.id.lv_task_ditail_sub, relatedAdapter).setOnItemClickListener(new TaskDetailSecondItemClickListener(this));
        // The task list is built by hand because TaskListAdapter also takes a flag and the list
        // view itself, so the list helper does not fit.
        LinearListView taskListView = (LinearListView) findViewById(R.id.lv_task_ditail_task);
        taskAdapter = new TaskListAdapter(taskList, this, true, taskListView);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnItemClickListener(new TaskItemClickListener4(this));
        listAdapter = new ProcessHistoryAdapter(listItems, this);
        list(R.id.lv_task_ditail_process, listAdapter).setOnItemClickListener(new TaskDetailListClickListener(this));
        otherListAdapter = new ImpactAdapter(otherListItems, this);
        list(R.id.lv_task_ditail_log, otherListAdapter).setOnItemClickListener(new TaskDetailOtherListClickListener(this));
        detailAdapter = new SubmissionsAdapter(expandableItems, this);
        list(R.id.lv_task_ditail_transferred, detailAdapter).setOnItemClickListener(new TaskDetailItemClickListener(this));

        // One loading dialog is shared by every request in this activity.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        ((TextView) loadingView.findViewById(R.id.title_progress)).setText(getString(R.string.TEXT_LOADING));
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setOnCancelListener(new TaskDetailCancelListener(this));
    }

    /**
     * Passes the listener to the layout and returns the arrow, so callers can keep the arrow in a
     * field.
     */
    private ImageView section(int layoutId, int arrowId, com.andexert.expandablelayout.library.m listener) {
        ((ExpandableLayout) findViewById(layoutId)).t(listener);
        return (ImageView) findViewById(arrowId);
    }

    /**
     * Returns the view so a click listener can be chained onto it.
     */
    private LinearListView list(int id, android.widget.ListAdapter adapter) {
        LinearListView view = (LinearListView) findViewById(id);
        view.setAdapter(adapter);
        return view;
    }

    /** Asks for the detail and every section of the mission. */
    void loadAll() {
        // Without network nothing is sent and the loading dialog stays closed, so every section
        // keeps its current rows.
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        MissionRequestParams params = new MissionRequestParams();
        // The language comes from a boolean preference keyed by a string resource: true asks for
        // "en", otherwise "vi".
        String language = VofficeUtils.getBooleanPref(this, getString(R.string.english_text), false) ? "en" : "vi";
        // The dialog is shown once for all eight calls, but only the detail reply dismisses it, so
        // it may close before the section lists arrive.
        loadingDialog.show();
        send(REQUEST_DETAIL, params.buildMissionDetailParams(missionId, language), MissionRequestParams.ACTION_GET_MISSION_DETAIL);
        send(REQUEST_FILES, params.buildPagedMissionParams(missionId, "0", "100"), MissionRequestParams.ACTION_GET_ATTACHMENT_LIST);
        // The combination call also carries the sequence from the list item, converted to a
        // string.
        send(REQUEST_COMBINATION, params.buildOrgParams(missionId, String.valueOf(mission.getSequence()), "0", "100"), MissionRequestParams.ACTION_GET_COMBINATION_ORG);
        send(REQUEST_SUB, params.buildPagedMissionParams(missionId, "0", "100"), MissionRequestParams.ACTION_GET_LAST_PROCESS_OF_SUB_MISSIONS);
        send(REQUEST_TASKS, params.buildMissionIdParams(missionId), MissionRequestParams.ACTION_GET_TASKS_FROM_MISSION);
        send(REQUEST_PROCESS, params.buildPagedProcessParams(missionId, "0", "100"), MissionRequestParams.ACTION_GET_PROCESS_HISTORY);
        send(REQUEST_LOG, params.buildPagedMissionLogParams(missionId, "0", "100"), MissionRequestParams.ACTION_GET_MISSION_LOG);
        send(REQUEST_TRANSFERRED, params.buildPagedMissionParams(missionId, "0", "100"), MissionRequestParams.ACTION_GET_TRANSFERRED_MISSION);
    }

    /**
     * Each call gets its own ApiRequest. The code set here is the only way onResultReceived can
     * tell the replies apart.
     */
    private void send(int code, Map<String, Object> params, String method) {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(code);
        request.execute(this, params, method, this);
    }

    /** Opens a meeting source (type 3): its conclusion is asked for and shown on reply. */
    void loadOriginDetail(int code, String sourceMapId, String objectId, String sourceType) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        // busy marks the origin load as running until its reply or a cancel clears it.
        busy = true;
        loadingDialog.show();
        send(code, new MissionRequestParams().buildSourceMapParams(sourceMapId, objectId, sourceType),
                MissionRequestParams.ACTION_GET_SOURCE_MAP_MISSION);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Only these three codes own the loading dialog and the busy flag, so a section reply
        // never closes the dialog.
        if (requestCode == REQUEST_DETAIL || requestCode == REQUEST_DELETE || requestCode == REQUEST_ORIGIN) {
            loadingDialog.dismiss();
            busy = false;
        }
        int status = response.getStatusCode();
        // For any request code, statuses 801 and 802 send the user to the login screen before the
        // success check.
        if (status == 801 || status == 802) {
            redirectToLogin();
            return;
        }
        if (status != 200) {
            // Failed section loads are silent; only the detail, delete and origin calls show an
            // error.
            if (requestCode == REQUEST_DETAIL || requestCode == REQUEST_DELETE || requestCode == REQUEST_ORIGIN)
                DialogUtils.showError(status, "", this);
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    bindDetail(new JSONObject(response.getBody()));
                    break;
                case REQUEST_DELETE:
                    actionSheet.dismiss();
                    // The delete call answers with a plain body. Only "1" after trimming counts as
                    // success; anything else is shown as an error with code -100 and the raw body.
                    if (response.getBody().trim().equals("1")) {
                        // The broadcast and RESULT_OK tell listeners and the starting screen about
                        // the delete, then finish closes this detail screen.
                        sendBroadcast(new Intent("broadsact_delete"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        DialogUtils.showError(-100, response.getBody(), this);
                    }
                    break;
                case REQUEST_ORIGIN:
                    openConclusion(new JSONObject(response.getBody()));
                    break;
                default:
                    // Every other code is expected to carry a JSON array; a body that is not an
                    // array throws and is only printed.
                    bindList(requestCode, new JSONArray(response.getBody()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike optString alone, which turns JSON null into the text "null", this gives "" for both a
     * missing key and a JSON null.
     */
    static String opt(JSONObject o, String key) {
        return o.has(key) && !o.isNull(key) ? o.optString(key) : "";
    }

    /**
     * The detail object is wrapped in a one-element array so the list parser can be reused; get(0)
     * then takes that single parsed item.
     */
    private void bindDetail(JSONObject o) throws Exception {
        JSONArray one = new JSONArray();
        one.put(o);
        MissionItem fresh = new MissionParser(this).parseMissions(one).get(0);
        // Only these fields of the caller's MissionItem are overwritten. It is the same object
        // later handed back to the opening fragments.
        mission.setMissionName(fresh.getMissionName());
        mission.setOrgAssignName(fresh.getOrgAssignName());
        mission.setOrgPerformName(fresh.getOrgPerformName());
        mission.setDateStart(fresh.getDateStart());
        mission.setDateComplete(fresh.getDateComplete());
        // The reporter comes from assignName in the raw JSON, not from the parser.
        mission.setReporter(opt(o, "assignName"));
        nameText.setText(fresh.getMissionName());
        contentText.setText(opt(o, "content"));
        targetText.setText(opt(o, "target"));
        // For example, org "A" with assigner "B" shows as "A - B"; with no assigner, the text ends
        // in " - ".
        assignText.setText(fresh.getOrgAssignName() + " - " + opt(o, "assignName"));
        performText.setText(fresh.getOrgPerformName());
        dateText.setText(getString(R.string.str_task_date_to_date, fresh.getDateStart(), fresh.getDateComplete()));
        // Shows the status followed by the percent in brackets, for example "Done (80%)".
        statusText.setText(fresh.getResultStatus() + " (" + fresh.getPercent() + "%)");
        resultText.setText(fresh.getMissionResultText());
        bindSourceLink(o);
        // Cleared before refilling, so a repeated loadAll does not append to the old sources.
        itemList.clear();
        JSONArray sources = o.optJSONArray("listSource");
        for (int i = 0; sources != null && i < sources.length(); i++)
            itemList.add(source(sources.getJSONObject(i)));
        showSection(R.id.el_task_ditail_source, firstArrow, itemList.size());
        // The snapshot gets its own copy of the sources, so later reloads of itemList leave it
        // unchanged.
        detail = new MissionDetail(o, new ArrayList<>(itemList));
        sourceAdapter.notifyDataSetChanged();
        // Both static references are null after onDestroy, so each is checked before use.
        if (unitsAssignedFragment != null)
            unitsAssignedFragment.updateMissionInList(mission);
        // callerFragment is typed as Object, so instanceof picks the matching update method; any
        // other type is ignored.
        if (callerFragment instanceof com.jalrolix.voffice.unitmission.UnitsAssignedFragment)
            ((com.jalrolix.voffice.unitmission.UnitsAssignedFragment) callerFragment).updateMissionInList(mission);
        else if (callerFragment instanceof com.jalrolix.voffice.unitmission.UnitMissionFragment)
            ((com.jalrolix.voffice.unitmission.UnitMissionFragment) callerFragment).updateMission(mission);
    }

    /**
     * Reuses ContactInfo2 fields: name holds sourceMapId, phone sourceType, title sourceId and
     * email sourceName. DetailSourceOrientedTask reads the same mapping.
     */
    private ContactInfo2 source(JSONObject o) {
        ContactInfo2 source = new ContactInfo2();
        source.setName(opt(o, "sourceMapId"));
        source.setPhone(opt(o, "sourceType"));
        source.setTitle(opt(o, "sourceId"));
        source.setEmail(opt(o, "sourceName"));
        return source;
    }

    /** The mission's own source as a link; types that open no screen get a link that does nothing. */
    private void bindSourceLink(JSONObject o) {
        ContactInfo2 source = source(o);
        // With no sourceName, the text falls back to a fixed string resource and gets no link.
        if (source.getEmail().length() == 0) {
            sourceText.setText(getString(R.string.text_data_xml));
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(source.getEmail());
        LinkSpanBuilder link = new LinkSpanBuilder();
        link.setText(text);
        link.setStartIndex(0);
        link.setEndIndex(text.length());
        link.setData(source);
        // Only a one-character type among 2, 3, 5, 6 and 7 gets the opening listener. "3" matches,
        // while "4" or "23" do not; the length check stops an empty or multi-digit type from
        // matching as a substring.
        link.setListener("23567".contains(source.getPhone()) && source.getPhone().length() == 1
                ? new TaskDetailOpenListener(this) : new TaskDetailEmptyListener(this));
        SpanUtils.addUnderlinedSpan(link);
        // The link is drawn in the COLOR_BUTTON colour.
        SpanUtils.setupLinkText(sourceText, text, getResources().getColor(R.color.COLOR_BUTTON));
    }

    private void bindList(int requestCode, JSONArray array) throws Exception {
        ProposeParser parser = new ProposeParser(this);
        // Each list is cleared only at row 0, so old rows stay until a reply with at least one
        // element arrives. A parse failure partway through the array leaves the list partly
        // refilled.
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            switch (requestCode) {
                case REQUEST_FILES:
                    if (i == 0) attachments.clear();
                    attachments.add(parser.parseAttachment(o));
                    break;
                case REQUEST_COMBINATION:
                    if (i == 0) combinations.clear();
                    // LabeledText fields are reused: label holds the unit id, hint its name, value
                    // the content and name the result.
                    LabeledText unit = new LabeledText();
                    unit.setLabel(opt(o, "orgCombinationId"));
                    unit.setHint(opt(o, "orgCombinationName"));
                    unit.setValue(opt(o, "content"));
                    unit.setName(opt(o, "result"));
                    combinations.add(unit);
                    break;
                case REQUEST_SUB:
                    if (i == 0) thirdItems.clear();
                    // RegionDetail fields are reused: code holds missionId (read by
                    // onRelatedItemClick), description the perform org, note the content and level
                    // dateComplete.
                    RegionDetail sub = new RegionDetail();
                    sub.setCode(opt(o, "missionId"));
                    sub.setDescription(opt(o, "orgPerformName"));
                    sub.setName(opt(o, "missionName"));
                    sub.setStatus(opt(o, "status"));
                    sub.setNote(opt(o, "content"));
                    sub.setLevel(opt(o, "dateComplete"));
                    thirdItems.add(sub);
                    break;
                case REQUEST_TASKS:
                    if (i == 0) taskList.clear();
                    EnforcementTask task = new EnforcementTask();
                    task.fromJson(o);
                    taskList.add(task);
                    break;
                case REQUEST_PROCESS:
                    if (i == 0) listItems.clear();
                    // ReportHeader fields are reused: fileType holds createdName, author
                    // createdDate, endDate status, name content, startDate type and unit comment.
                    // openItem reads fileType, author, name and unit.
                    ReportHeader process = new ReportHeader();
                    process.setCode(opt(o, "processId"));
                    process.setFileType(opt(o, "createdName"));
                    process.setAuthor(opt(o, "createdDate"));
                    process.setEndDate(opt(o, "status"));
                    process.setName(opt(o, "content"));
                    process.setStartDate(opt(o, "type"));
                    process.setUnit(opt(o, "comment"));
                    listItems.add(process);
                    break;
                case REQUEST_LOG:
                    if (i == 0) otherListItems.clear();
                    // TaskReport fields are reused: unit holds createdName, deadline createdDate,
                    // content the action and phone the content, which openItem shows.
                    TaskReport log = new TaskReport();
                    log.setUnit(opt(o, "createdName"));
                    log.setDeadline(opt(o, "createdDate"));
                    log.setContent(opt(o, "action"));
                    log.setPhone(opt(o, "content"));
                    otherListItems.add(log);
                    break;
                case REQUEST_TRANSFERRED:
                    if (i == 0) expandableItems.clear();
                    // ReportItem fields are reused: code holds missionId (read by
                    // onDetailItemClick), date the perform org, parentCode dateStart, type
                    // dateComplete, remark status and extra content.
                    ReportItem moved = new ReportItem();
                    moved.setCode(opt(o, "missionId"));
                    moved.setDate(opt(o, "orgPerformName"));
                    moved.setParentCode(opt(o, "dateStart"));
                    moved.setType(opt(o, "dateComplete"));
                    moved.setRemark(opt(o, "status"));
                    moved.setExtra(opt(o, "content"));
                    expandableItems.add(moved);
                    break;
            }
        }
        // An empty array never reaches row 0, so the list is cleared here instead. Each section is
        // then refreshed and shown or closed according to its size.
        switch (requestCode) {
            case REQUEST_FILES:
                if (array.length() == 0) attachments.clear();
                attachmentAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_file, fileArrow, attachments.size());
                break;
            case REQUEST_COMBINATION:
                if (array.length() == 0) combinations.clear();
                secondCount = combinations.size();
                combinationAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_combination, secondArrow, secondCount);
                break;
            case REQUEST_SUB:
                if (array.length() == 0) thirdItems.clear();
                relatedAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_sub, thirdArrow, thirdItems.size());
                break;
            case REQUEST_TASKS:
                if (array.length() == 0) taskList.clear();
                taskAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_task, fourthArrow, taskList.size());
                break;
            case REQUEST_PROCESS:
                if (array.length() == 0) listItems.clear();
                listAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_process, listExpandIcon, listItems.size());
                break;
            case REQUEST_LOG:
                if (array.length() == 0) otherListItems.clear();
                otherListAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_log, otherListExpandIcon, otherListItems.size());
                break;
            case REQUEST_TRANSFERRED:
                if (array.length() == 0) expandableItems.clear();
                detailAdapter.notifyDataSetChanged();
                showSection(R.id.el_task_ditail_transferred, expandIcon, expandableItems.size());
                break;
        }
    }

    /** A section with rows opens with the minus icon; an empty one stays closed. */
    private void showSection(int layoutId, ImageView arrow, int count) {
        ExpandableLayout layout = (ExpandableLayout) findViewById(layoutId);
        isAnimating = true;
        if (count > 0) {
            layout.u();
            arrow.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            layout.q();
            arrow.setImageResource(R.drawable.ic_cong_black_03);
        }
        isAnimating = false;
    }

    /** A meeting's conclusion from Meeting.getSourceMapMission, shown in the conclusion screen. */
    private void openConclusion(JSONObject response) throws Exception {
        // Passes the saved row fields, with selectedDataId as objectId and selectedOriginType as
        // sourceType.
        openConclusion(this, response, selectedDataMapId, selectedDataId, selectedOriginType);
    }

    static void openConclusion(Activity activity, JSONObject response, String sourceMapId, String objectId,
                               String sourceType) throws Exception {
        // When the reply wraps the meeting under meetingItem, that object is parsed; otherwise the
        // reply itself is parsed.
        JSONObject o = response.has("meetingItem") ? response.getJSONObject("meetingItem") : response;
        WorkItem item = WorkRequestBuilder.parseMeetingMinutes(o);
        item.setTarget(opt(o, "target"));
        // WorkItem fields are reused to carry the source: approver holds the source map id,
        // comment the object id and reviewer the source type. kind is fixed at 1.
        item.setApprover(sourceMapId);
        item.setComment(objectId);
        item.setReviewer(sourceType);
        item.setKind(1);
        Intent intent = new Intent(activity, ConclusionDetailActivity.class);
        intent.putExtra("ITEM_CLICK", item);
        activity.startActivity(intent);
    }

    /** Another-directive source (type 1): its text in the detail dialog. */
    void openRecord(int code, ContactInfo2 data) {
        // code is not used. The body is the source name, kept in email by source().
        showDetailDialog(getString(R.string.title_ditail_chithi), data.getEmail());
    }

    /** A process history row (kind 13) or a log row (kind 4) in the detail dialog. */
    void openItem(int kind, Object item) {
        // Any kind other than 13 is treated as a log row, so the item must then be a TaskReport
        // for the cast to succeed.
        if (kind == 13) {
            ReportHeader process = (ReportHeader) item;
            // The title is creator and date. The comment is added on its own line only when it is
            // non-empty.
            showDetailDialog(process.getFileType() + " - " + process.getAuthor(),
                    process.getName() + (process.getUnit().length() > 0 ? "\n" + process.getUnit() : ""));
        } else {
            TaskReport log = (TaskReport) item;
            // For a log row, the body is the content that bindList stored in phone.
            showDetailDialog(log.getUnit() + " - " + log.getDeadline(), log.getPhone());
        }
    }

    /** A sub-mission row (source type 6): its own detail screen. */
    void onRelatedItemClick(int type, Object item) {
        // type is not used; the row's code holds its missionId.
        openMission(((RegionDetail) item).getCode());
    }

    /** A transferred mission row: its own detail screen. */
    void onDetailItemClick(Object item) {
        openMission(((ReportItem) item).getCode());
    }

    /**
     * The new screen gets a MissionItem holding only the id, so its name and dates come from its
     * own detail reply. If it returns RESULT_OK under code 100, this screen reloads.
     */
    private void openMission(String id) {
        MissionItem item = new MissionItem();
        item.setMissionId(id);
        Intent intent = new Intent(this, TaskDitailActivity.class);
        intent.putExtra("BUNDLE_DATA_ITEM_TASK", item);
        startActivityForResult(intent, 100);
    }

    void openAttachment(Object item) {
        MailMessage file = (MailMessage) item;
        // The file's sender, receiver and subject are passed to the download task in that order,
        // together with the mission log type label.
        new FileDownloadTask2(this, file.getSender(), file.getReceiver(),
                getString(R.string.log_type_nhiemvu), file.getSubject()).startDownload();
    }

    private void showDetailDialog(String title, String text) {
        // While a detail dialog or the menu is up, a further tap is ignored, so dialogs never
        // stack.
        if (dialogShowing)
            return;
        dialogShowing = true;
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_detail_item_task, null);
        ((TextView) view.findViewById(R.id.tv_dialog_task_item_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_str_detail_item_task)).setText(text);
        detailDialog = new Dialog(this, R.style.MyDialogTheme);
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.setContentView(view);
        detailDialog.setCancelable(true);
        detailDialog.setOnKeyListener(new BackKeyListener(this));
        detailDialog.setOnDismissListener(new TaskDetailDismissListener(this));
        detailDialog.show();
    }

    /** The more menu: update a coordinating unit's content, edit the mission, or delete it. */
    private void showMenu() {
        if (dialogShowing)
            return;
        dialogShowing = true;
        View view = LayoutInflater.from(this).inflate(R.layout.popup_task_ditail_menu, null);
        actionSheet = new Dialog(this, R.style.MyDialogTheme);
        actionSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        actionSheet.setContentView(view);
        actionSheet.setOnCancelListener(new TaskDetailNoOpCancelListener(this));
        actionSheet.setOnDismissListener(new TaskDetailDismissResetListener(this));
        view.findViewById(R.id.tv_task_ditail_update).setOnClickListener(this);
        view.findViewById(R.id.tv_task_ditail_edit).setOnClickListener(this);
        // Delete has its own listener; update and edit come back to onClick here.
        view.findViewById(R.id.tv_task_ditail_delete).setOnClickListener(new DeleteMissionListener(this));
        view.findViewById(R.id.tvCancel).setOnClickListener(new DialogCancelClickListener(this, actionSheet));
        actionSheet.show();
    }

    void hideKeyboard() {
        // Nothing is hidden when no view has focus.
        View focus = getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** A cancelled load lets the rows take clicks again. */
    void onDialogCancelled() {
        busy = false;
    }

    private void redirectToLogin() {
        // The static flag keeps several replies with 801 or 802 from opening the login screen more
        // than once. The intent flags clear the back stack, and -1 is sent under the exit timeout
        // key.
        if (!LoginActivity2.loginScreenActive) {
            LoginActivity2.loginScreenActive = true;
            Intent intent = new Intent(this, LoginActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_back) {
            finish();
        } else if (id == R.id.img_task_ditail_more) {
            showMenu();
        } else if (id == R.id.tv_task_ditail_edit) {
            // The menu closes first, so a tap made before the detail has loaded only closes the
            // menu.
            actionSheet.dismiss();
            if (detail == null)
                return;
            Intent intent = new Intent(this, EditConclusionActivity.class);
            intent.putExtra("ITEM_CLICK", detail);
            // The combinations list travels as a serializable extra under LIST_PHOI_HOP.
            intent.putExtra("LIST_PHOI_HOP", combinations);
            intent.putExtra(TaskApiConstants.REQUEST_PERFORM_ID, detail.getPerformUnitId());
            intent.putExtra(TaskApiConstants.REQUEST_PERFORM_NAME, detail.getPerformUnitName());
            startActivityForResult(intent, 100);
        } else if (id == R.id.tv_task_ditail_update) {
            actionSheet.dismiss();
            // When the update dialog reports done, every section is reloaded.
            new CoordinationUpdateDialog(missionId, combinations, new DoneListener() {
                @Override
                public void onDone() {
                    loadAll();
                }
            }).show(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen and child detail screens both use 100, so RESULT_OK from either one
        // reloads this mission.
        if (requestCode == 100 && resultCode == RESULT_OK)
            loadAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static references are dropped so this activity stops holding the fragments once it
        // closes, and a later detail screen starts with none set.
        unitsAssignedFragment = null;
        callerFragment = null;
    }
}
