/*
 * Edits an existing mission. onCreate builds the views and the loading dialog, starts two requests
 * (one for the user's organizations with their staff, one for the list of fields), and fills the
 * form from the MissionDetail and the coordinator list passed in the intent extras. Tapping a
 * label or icon rebuilds the matching action sheet from the loaded data and shows it, while the
 * unit pickers and the calendar dialog report back through onItemsChanged and dispatchResult. The
 * save icon copies the form into fields, splits the coordinating units into added, retained and
 * removed lists against the originals, validates, and posts missionAction.updateMission. Every
 * server reply arrives in onResultReceived and is routed by request code.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.MissionEditDialog;
import com.cydanix.picker.SelectionListHolder;
import com.cydanix.picker.StaffPickerDialog2;
import com.cydanix.picker.UnitPickerDialog;
import com.weltania.model.ContactInfo2;
import com.weltania.model.LabeledText;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;
import com.w.api.TaskApiConstants;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;

import java.io.Serializable;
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

public class EditConclusionActivity extends Activity implements View.OnClickListener, ResultListener, DialogInterface.OnCancelListener, ItemsListener, RequestCodes {
    /**
     * Static, so it is shared by every instance of the activity and replaced each time initViews
     * runs; setClickListeners attaches a touch listener to it.
     */
    public static ScrollView scrollView;
    /**
     * Static and shared across instances. onCreate sets it from the loaded detail,
     * showAssignerPicker compares it with each staff option's employeeId to tick one row, and the
     * update sends it as the assigner. An empty value fails validateInput.
     */
    public static String assignerId = "";
    TextView departText;
    TextView assignerText;
    TextView fieldText;
    TextView frequencyText;
    private ImageView assignerIcon;
    private ImageView departIcon;
    private ImageView frequencyIcon;
    private ImageView fieldIcon;
    private ImageView backIcon;
    private ImageView createTaskIcon;
    private ImageView startDateIcon;
    private ImageView endDateIcon;
    private TextView startDateText;
    private TextView endDateText;
    ImageView coordinationStateIcon;
    ImageView performStateIcon;
    /**
     * Field options parsed from the Meeting.getListField reply. handleFieldResponse appends to it,
     * and showFieldPicker builds one sheet row per entry.
     */
    List<ApproverRow> fieldList = new ArrayList<>();
    private ExpandableLayout coordinationExpand;
    private ExpandableLayout performExpand;
    private EditText taskContentInput;
    private TextView taskContentCount;
    private CalendarPickerDialog datePicker;
    private LinearListView coordinationListView;
    private LinearListView performListView;
    private ImageView performButton;
    private ImageView coordinationButton;
    ApiRequest orgRequest;
    ApiRequest fieldRequest;
    private UnitListAdapter coordinationAdapter;
    SendItemAdapter performAdapter;
    public ArrayList<TaskItem> performItems;
    public ArrayList<TaskItem> coordinationItems;
    private UnitPickerDialog coordinationPicker;
    private UnitPickerDialog performPicker;
    ActionSheetDialog periodSheet;
    private ActionSheetDialog extraSheet;
    ActionSheetDialog fieldSheet;
    ActionSheetDialog departSheet;
    ActionSheetDialog assignerSheet;
    /**
     * Raw list of groups, where each element is a List of ConclusionOption sharing one orgId, as
     * built by parseOrganizations. Code reads element 0 of a group for its org id and path name,
     * so every group must hold at least one option, which parseOrganizations guarantees.
     */
    List organizationGroups = new ArrayList();
    /**
     * Id of the chosen unit. It decides which row is ticked in the unit sheet and whose staff fill
     * the assigner sheet.
     */
    public static String organizationId = "";
    /**
     * Report frequency code, sent as a string in the update: 1 day, 2 week, 3 month, 4 three
     * months, the same values as the type constants below. The default of 2 matches the week label
     * that initViews shows.
     */
    int reportType = 2;
    String fieldId = "";
    Dialog loadingDialog;
    /**
     * These codes serve both as sheet item ids and as reportType values; the switch in onCreate
     * uses the same literals 1 to 4.
     */
    final private int dayType = 1;
    final private int weekType = 2;
    final private int monthType = 3;
    final private int threeMonthType = 4;
    public static final int LIMIT = 10;
    private Bundle extras;
    private MissionDetail docDetail;
    /**
     * They hold the same values 1, 2 and 3 that the request methods pass as literals and that
     * onResultReceived switches on.
     */
    private final int orgRequestCode = 1;
    private final int fieldRequestCode = 2;
    private final int updateRequestCode = 3;
    /**
     * Completion flags for the two loading requests. Whichever handler finishes second sees both
     * flags true and dismisses the loading dialog.
     */
    private Boolean orgsDone = false;
    private Boolean fieldsDone = false;
    private String departName = "";
    String assignerName = "";
    /** The assigner the conclusion was saved with, kept when its unit is picked again. */
    String savedAssignerId = "";
    private String fieldHtml = "";
    private String missionCode = "";
    private String startDate = "";
    private String endDate = "";
    private String taskContent = "";
    /**
     * A value of "0" means no default; onClick then passes an empty string to StaffPickerDialog2
     * instead.
     */
    private String defaultManagerId = "0";
    private String pickerType = "2";
    /**
     * Manager id taken from the extras and cleared by the cancel icon. When it is not empty it
     * becomes the only entry of managerIds before the staff picker opens, and it is sent as the
     * last argument of the update parameters.
     */
    String performId = "";
    String performName = "";
    /**
     * Lists rebuilt on each save press. removedItems holds originals no longer among
     * coordinationItems, addedItems holds current coordinators whose id is not among the
     * originals, and retainedItems holds those that are.
     */
    private List<LabeledText> removedItems = new ArrayList<>();
    private List<LabeledText> addedItems = new ArrayList<>();
    private List<LabeledText> retainedItems = new ArrayList<>();
    /**
     * Coordinating units from the LIST_PHOI_HOP extra. The label holds the unit id, the hint its
     * name and the value its status, as bindMissionData reads them.
     */
    private List<LabeledText> originalItems = new ArrayList<>();
    /**
     * Version of the loaded detail, copied into the MissionItem that is broadcast after a
     * successful update.
     */
    private int docVersion = 0;
    /**
     * Origin entries taken from the detail. In bindMissionData, getPhone selects which label
     * string starts an entry and getEmail supplies its text.
     */
    private List<ContactInfo2> originItems = new ArrayList<>();
    String userId = "";
    String fullName = "";
    private String departId = "";
    private TextView originText;
    /**
     * Selection state handed to StaffPickerDialog2. initViews creates all of these lists empty,
     * and of them only managerIds is written in this class.
     */
    public ArrayList<Long> selectedUserIds;
    public ArrayList<Long> excludedUserIds;
    public ArrayList<Long> checkedUserIds;
    public ArrayList<String> selectedDepartNames;
    public ArrayList<Long> checkedOrgIds;
    public ArrayList<String> selectedUserNames;
    public ArrayList<String> selectedOrgNames;
    public ArrayList<String> selectedUserFlags;
    public ArrayList<Long> checkedDepartIds;
    public ArrayList<Long> managerIds;
    private StaffPickerDialog2 staffPicker;
    private ImageView managerIcon;
    ImageView cancelImage;
    TextView managerText;
    ApiRequest updateRequest;
    private TextView titleText;
    private SelectionListHolder selectionHolder;


    /**
     * Reads userId and fullName from the JSON body of the request-code-10 reply. A missing key
     * keeps that field's previous value.
     */
    private void parseUserInfo(final ApiResponse response) {
        JSONObject json = null;
        try {
            json = new JSONObject(response.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A body that does not parse leaves json null, so the method returns without touching
        // userId or fullName.
        if (json == null) return;

        try {
            if (json.has("userId")) {
                userId = json.getString("userId");

            }
            if (json.has("fullName")) {
                fullName = json.getString("fullName");

            }
            json.has("adOrgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the assigner sheet with the staff of the group whose first option's trimmed orgId
     * equals organizationId, ticking the option whose employeeId equals assignerId. It only builds
     * the sheet; onClick shows it. If no group matches, the sheet keeps what it held before, or
     * stays null if it was never built, in which case onClick returns without showing anything.
     */
    final void showAssignerPicker() {
        List staff = new ArrayList();

        for (int i = 0; i < organizationGroups.size(); i++) {
            // Checking only the first option of each group is enough, because parseOrganizations
            // puts every option with the same orgId into one group.
            ConclusionOption firstOption = ((List<ConclusionOption>) organizationGroups.get(i)).get(0);
            String orgId = firstOption.getOrgId().trim();
            if (organizationId.equals(orgId)) {
                staff.addAll((List) organizationGroups.get(i));
                break;
            }
        }

        if (staff.size() > 0) {
            if (assignerSheet == null) {
                // The sheet is created once and cleared on each call, so reopening it reuses the
                // dialog with fresh rows.
                assignerSheet = new ActionSheetDialog(this, 1, true);
            }
            assignerSheet.clear();
            Boolean hasSelect = false;
            for (int i = 0; i < staff.size(); i++) {
                ConclusionOption option = (ConclusionOption) staff.get(i);
                String id = option.getEmployeeId();
                String name = option.getDisplayName();
                String position = option.getPosition();
                int actionId = -1;

                try {
                    // An employee id that is not an integer keeps the item id at -1.
                    actionId = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem item = null;

                if (assignerId.equals(id)) {
                    // The tick drawable comes from the mupdfdemo resources while the unticked one
                    // is the app's own; every sheet here marks its selection with this same pair.
                    item = new ActionSheetItem(actionId, name, position, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                    hasSelect = true;
                } else {
                    item = new ActionSheetItem(actionId, name, position, getResources().getDrawable(R.drawable.ic_uncheck));
                }

                // The second argument of addItemTall is true for every row except the last, the
                // same pattern as in the other sheets.
                if (i < staff.size() - 1) {
                    assignerSheet.addItemTall(item, true);
                } else {
                    assignerSheet.addItemTall(item, false);
                }
            }
            // When no one in the chosen unit matches assignerId, the label is cleared but
            // assignerId itself keeps its value.
            if (!hasSelect)
                assignerText.setText("");
            // The listener receives the same staff list the rows were built from.
            assignerSheet.setListener(new ConclusionPickListener(this, staff));
        }
    }

    /**
     * Builds the modal loading dialog on the first call only; later calls return at once.
     * setCancelable(false) stops it from closing on outside touches or back, and the cancel and
     * key listeners are attached as well.
     */
    private void initLoadingDialog() {
        if (loadingDialog != null) return;

        LayoutInflater inflater = LayoutInflater.from(this);
        View loadingView = inflater.inflate(R.layout.loading_view, null);

        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);

        TextView loadingText = (TextView) loadingView.findViewById(R.id.title_progress);
        loadingText.setText(getResources().getString(R.string.TEXT_LOADING));

        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);

        loadingDialog.setOnCancelListener(new EditCancelListener(this));
        loadingDialog.setOnKeyListener(new EditConclusionBackKeyListener(this));
    }

    /**
     * Builds one row per organization group, labelled with the first option's path name and ticked
     * where the group's trimmed id equals organizationId. With no groups loaded the sheet is never
     * created, so onClick shows nothing.
     */
    private void showDepartPicker() {
        if (organizationGroups != null && organizationGroups.size() > 0) {
            if (departSheet == null) {
                departSheet = new ActionSheetDialog(this, 1, true);
            }
            departSheet.clear();
            for (int i = 0; i < organizationGroups.size(); i++) {
                ConclusionOption firstOption = ((List<ConclusionOption>) organizationGroups.get(i)).get(0);
                String id = firstOption.getOrgId().trim();
                String name = firstOption.getPathName();

                int actionId = -1;

                try {
                    actionId = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem item = null;

                if (organizationId.equals(id)) {
                    item = new ActionSheetItem(actionId, name, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    item = new ActionSheetItem(actionId, name, getResources().getDrawable(R.drawable.ic_uncheck));
                }

                if (i < organizationGroups.size() - 1) {
                    departSheet.addItemTall(item, true);
                } else {
                    departSheet.addItemTall(item, false);
                }
            }
            departSheet.setListener(new ConclusionPickResultListener(this));
        }
    }

    /**
     * Builds one row per entry of fieldList and ticks the one whose trimmed id equals fieldId.
     * With an empty list the sheet is never created.
     */
    private void showFieldPicker() {

        if (fieldList != null && fieldList.size() > 0) {
            if (fieldSheet == null) {
                fieldSheet = new ActionSheetDialog(this, 1, true);
            }
            fieldSheet.clear();
            for (int i = 0; i < fieldList.size(); i++) {
                ApproverRow row = fieldList.get(i);
                String id = row.getId().trim();
                String name = row.getName().trim();
                int actionId = -1;

                try {
                    actionId = Integer.valueOf(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem item = null;

                if (fieldId.equals(id)) {
                    item = new ActionSheetItem(actionId, name, getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                } else {
                    item = new ActionSheetItem(actionId, name, getResources().getDrawable(R.drawable.ic_uncheck));
                }

                if (i < fieldList.size() - 1) {
                    fieldSheet.addItemTall(item, true);
                } else {
                    fieldSheet.addItemTall(item, false);
                }
            }
            fieldSheet.setListener(new ReporterPickListener(this));
        }

    }

    /**
     * Rebuilds the four fixed rows (day, week, month, three months) on every call and ticks the
     * one equal to reportType. It also resets frequencyText to the label of the current
     * reportType. If reportType is outside 1 to 4, no row is ticked and the label stays as it was.
     */
    private void showFrequencyPicker() {
        if (periodSheet == null) {
            periodSheet = new ActionSheetDialog(this, 1, true);
        }
        periodSheet.clear();
        ActionSheetItem day, week, month, threeMonths;
        if (reportType == dayType) {
            day = new ActionSheetItem(dayType, getString(R.string.task_menu_report_day), getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            frequencyText.setText(getString(R.string.task_menu_report_day));
        } else {
            day = new ActionSheetItem(dayType, getString(R.string.task_menu_report_day), getResources().getDrawable(R.drawable.ic_uncheck));
        }

        if (reportType == weekType) {
            week = new ActionSheetItem(weekType, getString(R.string.task_menu_report_week), getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            frequencyText.setText(getString(R.string.task_menu_report_week));
        } else {
            week = new ActionSheetItem(weekType, getString(R.string.task_menu_report_week), getResources().getDrawable(R.drawable.ic_uncheck));
        }

        if (reportType == monthType) {
            month = new ActionSheetItem(monthType, getString(R.string.task_menu_report_month), getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            frequencyText.setText(getString(R.string.task_menu_report_month));
        } else {
            month = new ActionSheetItem(monthType, getString(R.string.task_menu_report_month), getResources().getDrawable(R.drawable.ic_uncheck));
        }

        if (reportType == threeMonthType) {
            threeMonths = new ActionSheetItem(threeMonthType, getString(R.string.task_menu_report_3month), getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
            frequencyText.setText(getString(R.string.task_menu_report_3month));
        } else {
            threeMonths = new ActionSheetItem(threeMonthType, getString(R.string.task_menu_report_3month), getResources().getDrawable(R.drawable.ic_uncheck));
        }

        periodSheet.addItemTall(day, true);
        periodSheet.addItemTall(week, true);
        periodSheet.addItemTall(month, true);
        // Only the last row passes false, matching the final row in the other sheets.
        periodSheet.addItemTall(threeMonths, false);
        periodSheet.setListener(new ReportPeriodSelectListener(this));
    }


    /**
     * Does nothing with UserItem additions.
     */
    @Override
    public void onItemsAdded(int requestCode, List<UserItem> items) {

    }

    //UNITS
    @Override
    public void onItemsChanged(int requestCode, List<TaskItem> list) {
        // Request code 0 is the one given to performPicker and 1 the one given to
        // coordinationPicker in onClick. Contents are replaced in place, so each adapter keeps the
        // exact list object it was built with.
        if (requestCode == 0) {//perform
            performItems.clear();
            performItems.addAll(list);
            performAdapter.notifyDataSetChanged();
        } else if (requestCode == 1) {//coordinate
            coordinationItems.clear();
            coordinationItems.addAll(list);
            coordinationAdapter.notifyDataSetChanged();
            // Marking the coordination adapter as notified makes the next press of the perform
            // button drop and rebuild performPicker, so the new picker sees the changed
            // exclusions.
            coordinationAdapter.setNotified(true);
        }
    }

    // Splits the current coordinating units into newly added and already existing ones
    private void buildPerformUnitLists(){
        Boolean newCoordinator = false;
        List<LabeledText> workItems;
        LabeledText workItem;
        TaskItem taskItem;

        // A current coordinator counts as new unless its missionId equals the label of some
        // original. The inner loop stops at the first match. Example: originals labelled 5 and 7
        // with current items 7 and 9 give retained 7 and added 9.
        for (int i = 0; i < coordinationItems.size(); i++) {
            newCoordinator = false;
            taskItem = coordinationItems.get(i);
            if(originalItems != null && originalItems.size() > 0) {
                for (int j = 0; j < originalItems.size(); j++) {
                    if(taskItem.getMissionId().equals(originalItems.get(j).getLabel())) {
                        newCoordinator = false;
                        break;
                    } else {
                        newCoordinator = true;
                    }
                }
            } else {
                newCoordinator = true;
            }

            // Uses the same mapping as bindMissionData: the label holds the unit id, the hint the
            // name and the value the status label.
            workItem = new LabeledText();
            workItem.setLabel(taskItem.getMissionId());
            workItem.setHint(taskItem.getOrgAssignName());
            workItem.setValue(taskItem.getStatusLabel());

            workItems = (newCoordinator ? addedItems : retainedItems);
            workItems.add(workItem);
        }

    }

    //USER
    private void requestUserInfo() {
        // Posts staffAction.getUserInfor with one empty data entry under request code 10, which
        // onResultReceived hands to parseUserInfo.
        Map<String, Object> _data = null;
        _data = new HashMap<String, Object>();
        _data.put("data", "");

        ApiRequest api = new ApiRequest();
        api.setRequestCode(10);
        api.execute(this, _data, "staffAction.getUserInfor", this);
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated edit_mission_layout.
     * It also creates the item lists and wraps each one in its adapter, so later code only changes
     * the lists and calls notifyDataSetChanged.
     */
    private void initViews() {
        selectedUserIds = new ArrayList<>();
        excludedUserIds = new ArrayList<>();
        checkedUserIds = new ArrayList<>();
        selectedDepartNames = new ArrayList<>();
        checkedOrgIds = new ArrayList<>();
        selectedUserNames = new ArrayList<>();
        selectedOrgNames = new ArrayList<>();
        selectedUserFlags = new ArrayList<>();
        checkedDepartIds = new ArrayList<>();
        managerIds = new ArrayList<>();

        managerText = (TextView) findViewById(R.id.tvManager);
        managerIcon = (ImageView) findViewById(R.id.imgManager);
        cancelImage = (ImageView) findViewById(R.id.imgCancel);

        titleText = (TextView) findViewById(R.id.tv_title_task);
        departText = (TextView) findViewById(R.id.tvDepart);
        assignerText = (TextView) findViewById(R.id.tvAssigner);
        fieldText = (TextView) findViewById(R.id.tvTaskField);
        frequencyText = (TextView) findViewById(R.id.tvFrequency);
        originText = (TextView) findViewById(R.id.tvOrigin);

        backIcon = (ImageView) findViewById(R.id.ic_back);
        assignerIcon = (ImageView) findViewById(R.id.imvAssigner);
        departIcon = (ImageView) findViewById(R.id.imvDepart);
        frequencyIcon = (ImageView) findViewById(R.id.imvFrequency);
        fieldIcon = (ImageView) findViewById(R.id.imvTaskField);
        createTaskIcon = (ImageView) findViewById(R.id.img_create_task);
        startDateIcon = (ImageView) findViewById(R.id.imvChooseStartDate);
        endDateIcon = (ImageView) findViewById(R.id.imvChooseEndDate);

        taskContentInput = (EditText) findViewById(R.id.edTaskContent);
        startDateText = (TextView) findViewById(R.id.tvStartDate);
        endDateText = (TextView) findViewById(R.id.tvEndDate);

        scrollView =  (ScrollView) findViewById(com.artifex.mupdfdemo.R.id.scrollView);

        // Focus goes to the unit label, and the frequency label starts at week to match the
        // default reportType of 2.
        departText.requestFocus();
        frequencyText.setText(getString(R.string.task_menu_report_week));

        performStateIcon = (ImageView) findViewById(R.id.img_state_unnit_perform);
        coordinationStateIcon = (ImageView) findViewById(R.id.img_state_unit_coordination);

        coordinationExpand = (ExpandableLayout) findViewById(R.id.ll_unit_coordination);
        coordinationExpand.t(new ExpandIconListener(this));

        performExpand = (ExpandableLayout) findViewById(R.id.ll_unit_perform);
        performExpand.t(new EditConclusionExpandListener(this));

        coordinationItems = new ArrayList<TaskItem>();
        // The adapters hold these exact list objects. onItemsChanged and bindMissionData change
        // them in place, so the fields must not be reassigned to new lists.
        coordinationAdapter = new UnitListAdapter(coordinationItems, this, coordinationExpand);
        coordinationListView = (LinearListView) findViewById(R.id.lv_don_vi_phoi_hop);
        coordinationListView.setAdapter(coordinationAdapter);

        performItems = new ArrayList<TaskItem>();
        performAdapter = new SendItemAdapter(performItems,this,performExpand,false);
        performListView = (LinearListView) findViewById(R.id.lv_don_vi_thuc_hien);
        performListView.setAdapter(performAdapter);

        taskContentCount = (TextView) findViewById(R.id.tvCountTaskContent);

        performButton = (ImageButton) findViewById(R.id.img_don_vi_thuc_hien);
        coordinationButton = (ImageButton) findViewById(R.id.img_don_vi_phoi_hop);

        // Connects a character counter between the content input and its count label, with
        // GlobalInfo.timeoutMs as the last argument.
        DialogUtils.setCharCounter(taskContentCount, taskContentInput, GlobalInfo.timeoutMs);
        titleText.setText(getString(R.string.edit_mission));
        // Only the perform button's listener is set here; setClickListeners wires the rest,
        // including the coordination button.
        performButton.setOnClickListener(this);

        TextView taskSelectionText = (TextView) findViewById(R.id.tv_don_vi_thuc_hien);
        taskSelectionText.setText(Html.fromHtml(getResources().getString(R.string.task_create_selectdepart_html)));

    }

    /**
     * Runs only when validateInput passes. It cancels any update still in flight, checks the
     * network, then posts missionAction.updateMission under request code 3 using the values
     * onClick copied from the form. The loading dialog is shown just before the request and closed
     * in onResultReceived.
     */
    private void submitUpdateMission() {
        if (validateInput()) {
            if (updateRequest != null) {
                updateRequest.cancel(true);
            }
            // Without a network the error dialog is shown and no request is made; any earlier
            // update has already been cancelled above.
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
                dismissLoading();
                return;
            }
            updateRequest = new ApiRequest();
            updateRequest.setRequestCode(3);

            // Only the first perform unit is sent. An empty list would send an empty id, but
            // validateInput has already rejected that case.
            String performUnitId = "";
            if(performItems != null && performItems.size() > 0) {
                performUnitId = performItems.get(0).getMissionId();
            }

            // The builder's argument order: content, mission code, unit, assigner, field,
            // frequency code as a string, start and end dates, perform unit, then the removed,
            // added and retained coordinator lists, and finally the manager id.
            Map data = new WorkRequestBuilder().buildOrgCombinationParams(
                    taskContent,
                    missionCode,
                    organizationId,
                    assignerId,
                    fieldId,
                    String.valueOf(reportType),
                    startDate,
                    endDate,
                    performUnitId,
                    removedItems,
                    addedItems,
                    retainedItems,
                    performId
                    );

            loadingDialog.show();
            updateRequest.execute(this, data,
                    "missionAction.updateMission", this);
        }
    }

    /**
     * Fills the form from the detail and the original coordinators, using the departName and
     * assignerName that onCreate has just set. It appends to performItems and coordinationItems,
     * which are still empty right after initViews.
     */
    private void bindMissionData(MissionDetail document, List<LabeledText> coordinators) {
        departText.setText(departName);
        assignerText.setText(assignerName);
        if(originItems != null && originItems.size() > 0) {
            ContactInfo2 work;
            String str = "";
            // Each origin adds one line chosen by getPhone. Values 1, 2, 3 and 5 add the label, a
            // colon and the getEmail text; 4 adds the label alone; any other value adds only the
            // line break. Joining Html.fromHtml results into a String keeps only their plain
            // characters.
            for(int i = 0; i< originItems.size(); i++) {
                work = originItems.get(i);

                if(work.getPhone().equals("1")) {
                    str += Html.fromHtml(getString(R.string.origin_nguon_goc)) + ": " + Html.fromHtml(originItems.get(i).getEmail());
                }
                if(work.getPhone().equals("2")) {
                    str += Html.fromHtml(getString(R.string.origin_van_ban)) + ": " + Html.fromHtml(originItems.get(i).getEmail());
                }
                if(work.getPhone().equals("3")) {
                    str += Html.fromHtml(getString(R.string.origin_bien_ban_hop)) + ": " + Html.fromHtml(originItems.get(i).getEmail());
                }
                if(work.getPhone().equals("4")) {
                    str += Html.fromHtml(getString(R.string.origin_de_xuat));
                }
                if(work.getPhone().equals("5")) {
                    str += Html.fromHtml(getString(R.string.origin_dinh_huong))  + ": " + Html.fromHtml(originItems.get(i).getEmail());
                }

                // A line break follows every entry, including the last.
                if(i < originItems.size()) {
                    str += "\n";
                }
            }
            originText.setText(str);
        } else {
            originText.setText(Html.fromHtml(getString(R.string.text_data_xml)));
        }

        taskContentInput.setText(document.getContent());
        startDateText.setText(document.getStartDate());
        endDateText.setText(document.getEndDate());

        // Exactly one perform unit entry is added, built from the detail's perform unit id and
        // name.
        TaskItem perform = new TaskItem();
        perform.setMissionId(document.getPerformUnitId());
        perform.setOrgAssignName(document.getPerformUnitName());
        performItems.add(perform);
        performAdapter.notifyDataSetChanged();

        // Coordinators are converted back from LabeledText: the label becomes the id, the hint the
        // name and the value the status.
        if(coordinators != null && coordinators.size() > 0) {
            TaskItem coordinator;
            for (int i = 0; i< coordinators.size(); i++) {
                coordinator = new TaskItem();

                coordinator.setMissionId(coordinators.get(i).getLabel());
                coordinator.setOrgAssignName(coordinators.get(i).getHint());
                coordinator.setStatusLabel(coordinators.get(i).getValue());

                coordinationItems.add(coordinator);
            }
            coordinationAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Routes all taps to onClick, while the scroll view gets its own touch listener. The window's
     * soft input mode keeps the keyboard hidden when the window opens.
     */
    private void setClickListeners() {
        managerIcon.setOnClickListener(this);
        cancelImage.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        assignerIcon.setOnClickListener(this);
        departIcon.setOnClickListener(this);
        frequencyIcon.setOnClickListener(this);
        createTaskIcon.setOnClickListener(this);
        fieldIcon.setOnClickListener(this);
        coordinationButton.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);

        assignerText.setOnClickListener(this);
        departText.setOnClickListener(this);
        fieldText.setOnClickListener(this);
        frequencyText.setOnClickListener(this);

        scrollView.setOnTouchListener(new EditConclusionTouchListener(this));

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows the loading dialog and starts both list requests. Each handler sets its done flag, and
     * the dialog closes once both flags are set.
     */
    private void showAndLoad() {
        loadingDialog.show();
        requestOrganizations();
        requestFields();
    }

    /**
     * Clears its done flag and cancels an earlier organization request if one exists. Without a
     * network it marks itself done and closes the dialog if the fields are done too. Otherwise it
     * posts Meeting.getListOrganizationByUser with no data under request code 1.
     */
    private void requestOrganizations() {
        orgsDone = false;
        if (orgRequest != null) {
            orgRequest.cancel(true);
            orgsDone = true;
        }
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            orgsDone = true;
            if (orgsDone && fieldsDone) {
                dismissLoading();
            }
            return;
        }
        orgRequest = new ApiRequest();
        orgRequest.setRequestCode(1);
        orgRequest.execute(this, null, "Meeting.getListOrganizationByUser", this);
    }

    /**
     * On status 200 the body, read as a JSON array, is grouped by organization and appended to
     * organizationGroups. Both the unit and assigner sheets are then rebuilt, so their ticks
     * reflect the ids loaded from the detail. Any other status shows an error.
     */
    private void handleOrganizationResponse(ApiResponse apiResponse) {
        List<ConclusionOption> concluOptionList = new ArrayList<>();
        JSONArray resultObj = null;
        try {
            resultObj = new JSONArray(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Error mapping used by all three reply handlers: an empty body, or status 803, 804 or
        // 805, is shown as code 404 with no message; any other failure is shown as -100 with the
        // body as the message. Example: status 500 with body "x" calls showError(-100, "x").
        if (apiResponse.getStatusCode() != 200) {
            int code = apiResponse.getStatusCode();
            String errorMessage = "";

            if (apiResponse.getBody() == null || apiResponse.getBody().length() <= 0 || code == 803 || code == 804 || code == 805) {
                code = 404;
            } else {
                errorMessage = apiResponse.getBody();
                code = -100;
            }
            DialogUtils.showError(code, errorMessage, this);
        } else {
            try {

                List organizations = this.parseOrganizations(resultObj);
                if (organizations != null && organizations.size() > 0) {
                    // Sheets are rebuilt only when at least one group was parsed. A body that did
                    // not parse gives a null array, parseOrganizations returns null, and nothing
                    // changes.
                    organizationGroups.addAll(organizations);
                    showDepartPicker();
                    showAssignerPicker();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The flag is set even after an error, so a failed load still lets the dialog close.
        orgsDone = true;
        if (orgsDone && fieldsDone) {
            dismissLoading();
        }
    }


    /**
     * Works like requestOrganizations but for the field list: request code 2 and
     * Meeting.getListField. The language is "en" when the english_text preference is set and "vi"
     * otherwise.
     */
    private void requestFields() {
        fieldsDone = false;
        if (fieldRequest != null) {
            fieldsDone = true;
            fieldRequest.cancel(true);
        }

        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            fieldsDone = true;
            if (orgsDone && fieldsDone) {
                dismissLoading();
            }
            return;
        }
        fieldRequest = new ApiRequest();
        fieldRequest.setRequestCode(2);

        String isEnglish = VofficeUtils.getBooleanPref(this, getResources().getString(R.string.english_text), false)
                ? "en"
                : "vi";

        // Of the three arguments to buildTypeParams, only the language varies.
        Map data = new WorkRequestBuilder().buildTypeParams("0", isEnglish, "1");

        fieldRequest.execute(this, data, "Meeting.getListField", this);
    }

    /**
     * On success it appends the parsed fields to fieldList, shows the saved field name in the
     * field label as HTML, and rebuilds the field sheet. Other statuses use the same error mapping
     * as handleOrganizationResponse.
     */
    private void handleFieldResponse(ApiResponse apiResponse) {
        List<ApproverRow> concluOptionList = new ArrayList<>();
        JSONArray resultObj = null;
        try {
            resultObj = new JSONArray(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (apiResponse.getStatusCode() != 200) {
            int code = apiResponse.getStatusCode();
            String errorMessage = "";

            if (apiResponse.getBody() == null || apiResponse.getBody().length() <= 0 || code == 803 || code == 804 || code == 805) {
                code = 404;
            } else {
                errorMessage = apiResponse.getBody();
                code = -100;
            }
            DialogUtils.showError(code, errorMessage, this);
        } else {
            try {
                List<ApproverRow> fields = this.parseFields(resultObj);
                if (fields != null && fields.size() > 0) {
                    fieldList.addAll(fields);
                    // The label text comes from fieldHtml set in onCreate, not from the loaded
                    // list, so it stays empty when no detail was passed.
                    fieldText.setText(Html.fromHtml(fieldHtml));
                    showFieldPicker();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        fieldsDone = true;
        if (orgsDone && fieldsDone) {
            dismissLoading();
        }
    }

    // Collects the original coordinating units that are no longer selected
    private void computeNewCoordinators(){

        Boolean removed = false;

        // With current coordinators present, an original counts as removed when its label matches
        // no current missionId; a match breaks out of the inner loop. With no current coordinators
        // every original is removed. Example: originals 5 and 7 with current 7 and 9 give removed
        // 5.
        if(coordinationItems != null && coordinationItems.size() > 0) {
            for (int i = 0; i < originalItems.size(); i++) {
                for (int j = 0; j < coordinationItems.size(); j++) {
                    if(originalItems.get(i).getLabel().equals(coordinationItems.get(j).getMissionId())) {
                        removed = false;
                        break;
                    }else {
                        removed = true;
                    }
                }

                if(removed) {
                    removedItems.add(originalItems.get(i));
                }
            }
        } else {
            removedItems.addAll(originalItems);
        }
    }

    /**
     * Turns each JSON object into a ConclusionOption, using an empty string for any key that is
     * absent or equals Constants.NULL_VALUE. Options are grouped by orgId in order of first
     * appearance, and the result is a raw List whose elements are Lists of ConclusionOption. A
     * null array returns null, and a non-object element throws JSONException before the caller
     * adds anything. Example: org ids A, B, A give groups [A, A] and [B].
     */
    public List parseOrganizations(JSONArray resultObj) throws JSONException {
        if (resultObj == null || resultObj.equals("")) {
            return null;
        }

        List organizations = new ArrayList();

        for (int i = 0; i < resultObj.length(); i++) {
            JSONObject obj = resultObj.getJSONObject(i);
            ConclusionOption conclusion = new ConclusionOption();

            if (obj.has("sysOrganizationId") && !obj.getString("sysOrganizationId").equals(Constants.NULL_VALUE)) {
                conclusion.setOrgId(obj.getString("sysOrganizationId"));
            } else {
                conclusion.setOrgId("");
            }
            if (obj.has("pathName") && !obj.getString("pathName").equals(Constants.NULL_VALUE)) {
                conclusion.setPathName(obj.getString("pathName"));
            } else {
                conclusion.setPathName("");
            }
            if (obj.has("employeeId") && !obj.getString("employeeId").equals(Constants.NULL_VALUE)) {
                conclusion.setEmployeeId(obj.getString("employeeId"));
            } else {
                conclusion.setEmployeeId("");
            }
            if (obj.has("displayName") && !obj.getString("displayName").equals(Constants.NULL_VALUE)) {
                conclusion.setDisplayName(obj.getString("displayName"));
            } else {
                conclusion.setDisplayName("");
            }
            if (obj.has("position") && !obj.getString("position").equals(Constants.NULL_VALUE)) {
                conclusion.setPosition(obj.getString("position"));
            } else {
                conclusion.setPosition("");
            }

            //check if group exists
            List group = null;
            // The first entry always starts a group. Each later entry joins the first existing
            // group whose first option has the same orgId, or otherwise starts a new group.
            if (i != 0) {

                Boolean createdGroup = false;
                for (int j = 0; j < organizations.size(); j++) {
                    if(((List<ConclusionOption>)organizations.get(j)).get(0).getOrgId().equals(conclusion.getOrgId())) {
                        createdGroup = true;
                        //add item to group
                        ((List<ConclusionOption>)organizations.get(j)).add(conclusion);
                        break;
                    } else {
                        createdGroup = false;
                    }
                }

                if(createdGroup) {
                    continue;
                } else {
                    //create a new group
                    group = new ArrayList();
                    group.add(conclusion);
                    organizations.add(group);
                }

            } else {
                group = new ArrayList();
                group.add(conclusion);
                organizations.add(group);
            }
        }
        return organizations;
    }

    /**
     * Maps each JSON object to an ApproverRow holding fieldId and fieldName, with empty strings
     * for absent or NULL_VALUE keys. Order follows the array and duplicates are kept; a null array
     * returns null.
     */
    public List<ApproverRow> parseFields(JSONArray resultObj) throws JSONException {
        if (resultObj == null || resultObj.equals("")) {
            return null;
        }

        List<ApproverRow> fields = new ArrayList<>();
        for (int i = 0; i < resultObj.length(); i++) {
            JSONObject obj = resultObj.getJSONObject(i);
            ApproverRow row = new ApproverRow();

            if (obj.has("fieldId") && !obj.getString("fieldId").equals(Constants.NULL_VALUE)) {
                row.setId(obj.getString("fieldId"));
            } else {
                row.setId("");
            }
            if (obj.has("fieldName") && !obj.getString("fieldName").equals(Constants.NULL_VALUE)) {
                row.setName(obj.getString("fieldName"));
            } else {
                row.setName("");
            }

            fields.add(row);
        }
        return fields;
    }

    /**
     * Checks, in order, the assigner, field, content, start date, end date, date order and perform
     * units, and stops at the first failure with a delayed titled message. The first five checks
     * also move focus to the failing view. Content and dates are read from the views, not from the
     * copied fields.
     */
    public boolean validateInput() {

        if (VofficeUtils.equalsIgnoreCase(assignerId, "")) {
            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_assigner), getResources().getString(R.string.re_enter));
            assignerText.requestFocus();
            return false;
        }
        if (VofficeUtils.equalsIgnoreCase(fieldId, "")) {
            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_field), getResources().getString(R.string.re_enter));
            fieldText.requestFocus();
            return false;
        }

        String sTaskInfoText = taskContentInput.getText().toString().trim();
        String sStartDate = startDateText.getText().toString().trim();
        String sEndDate = endDateText.getText().toString().trim();
        if (VofficeUtils.equalsIgnoreCase(sTaskInfoText, "")) {
            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_missionContent), getResources().getString(R.string.re_enter));
            taskContentInput.requestFocus();
            return false;
        }
        if (VofficeUtils.equalsIgnoreCase(sStartDate, "")) {
            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_missionStart), getResources().getString(R.string.re_enter));
            startDateText.requestFocus();
            return false;
        }
        if (VofficeUtils.equalsIgnoreCase(sEndDate, "")) {
            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_missionEnd), getResources().getString(R.string.re_enter));
            endDateText.requestFocus();
            return false;
        }
        if (!VofficeUtils.equalsIgnoreCase(sStartDate, "") && !VofficeUtils.equalsIgnoreCase(sEndDate, "")) {
            // Both dates go through DateUtils.parseFlexibleDate. Equal dates pass; only a start
            // strictly after the end fails.
            if (DateUtils.parseFlexibleDate(sStartDate).after(DateUtils.parseFlexibleDate(sEndDate))) {
                DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_before), getResources().getString(R.string.re_enter));
                return false;
            }
        }
        //don vi thuc hien
        if(performItems != null && performItems.size() > 0) {
            if(performItems != null && performItems.size() > 0 && coordinationItems != null && coordinationItems.size() > 0) {
                for(int i = 0; i< performItems.size(); i++) {
                    for(int j=0; j< coordinationItems.size(); j++) {
                        if(performItems.get(i).getMissionId().equals(coordinationItems.get(j).getMissionId())) {
                            DelayedDialogHelper.showTitledMessageDelayed(this, getString(R.string.str_validate_depart), getResources().getString(R.string.re_enter));
                            return false;
                        }
                    }
                }

            }
        } else {
            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.str_validate_perform), getResources().getString(R.string.btn_close_reselect));
            return false;
        }

        return true;
    }

    /**
     * Finishes through the default handling, then plays the slide_in2 and slide_out2 pair as the
     * exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Does nothing when a dialog reporting to this listener is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Taps that build an action sheet fall through to the showAt call at the end, anchored at the
     * tapped row's icon; every other case returns on its own. A sheet still null because its data
     * has not loaded makes the tap do nothing.
     */
    @Override
    public void onClick(View v) {
        ActionSheetDialog sheet = null;
        ImageView icon = null;

        switch (v.getId()) {
            case R.id.img_don_vi_phoi_hop:
                // If the perform adapter reports a change since the coordination picker was built,
                // the picker is dropped, so a new one is made that excludes the current perform
                // units. Either way its selection is refreshed before it is used.
                if (coordinationAdapter != null && coordinationPicker != null) {
                    if (performAdapter.getNotified()) {
                        performAdapter.setNotified(false);
                        coordinationPicker = null;
                    }
                }

                if (coordinationPicker == null) {
                    coordinationPicker = new UnitPickerDialog(this, coordinationItems, performItems, departId, this, true, 1);
                }
                coordinationPicker.refreshSelectionWithExcluded(coordinationItems, performItems, 1);
                return;
            case R.id.img_don_vi_thuc_hien:
                // departId is synced from the static CreateConclusionActivity.departId. When it
                // changes, the perform picker is dropped so the next one is built for the new
                // unit.
                if (!departId.equals(CreateConclusionActivity.departId)) {
                    departId = CreateConclusionActivity.departId;
                    if (performPicker != null) {
                        performPicker = null;
                    }
                }
                // A coordination change since the last build also forces a new perform picker. The
                // flag is then cleared, so this happens once per change.
                if (coordinationAdapter.isNotified()) {
                    performPicker = null;
                    coordinationAdapter.setNotified(false);
                }
                if (performPicker == null){
                    performPicker = new UnitPickerDialog(this, performItems, coordinationItems, departId, this, true, 0);
                }
                performPicker.refreshSelectionWithExcluded(performItems, coordinationItems, 0);
                return;

            case R.id.imvChooseEndDate:
            case R.id.tvEndDate:
                // The current label text is parsed as the initial date. Any open calendar is
                // dismissed first so only one exists, and the toDateKey tag tells dispatchResult
                // to write to the end label.
                Date dateEnd = DateUtils.parseDate(this.endDateText.getText().toString(), this);
                if (this.datePicker != null) {
                    this.datePicker.dismiss();
                }
                this.datePicker = new CalendarPickerDialog();
                this.datePicker.showDatePicker(this, GlobalInfo.toDateKey, dateEnd, this);
                return;
            case R.id.imvChooseStartDate:
            case R.id.tvStartDate:

                Date dateStart = DateUtils.parseDate(this.startDateText.getText()
                        .toString(), this);
                if (this.datePicker != null) {
                    this.datePicker.dismiss();
                }
                this.datePicker = new CalendarPickerDialog();
                this.datePicker.showDatePicker(this, GlobalInfo.fromDateKey,
                        dateStart, this);
                return;
            case R.id.img_create_task:
                // Copies the form into fields before the diff lists are rebuilt and the update is
                // submitted. The keyboard is hidden whether or not validation passes.
                this.taskContent = taskContentInput.getText().toString().trim();
                this.startDate = startDateText.getText().toString().trim();
                this.endDate = endDateText.getText().toString().trim();

                addedItems.clear();
                retainedItems.clear();
                removedItems.clear();
                buildPerformUnitLists();
                // Both this call and the one above append to lists emptied just before, so pressing
                // the button again after a failed submit rebuilds them from the current selection.
                computeNewCoordinators();
                submitUpdateMission();
                ((InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            this.createTaskIcon.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.imvDepart:
            case R.id.tvDepart:
                showDepartPicker();
                sheet = departSheet;
                // Null only when showDepartPicker found no groups to build from.
                if (sheet == null) {
                    return;
                }
                icon = departIcon;
                break;

            case R.id.tvAssigner:
            case R.id.imvAssigner:
                showAssignerPicker();

                sheet = assignerSheet;
                if (sheet == null) {
                    return;
                }
                icon = assignerIcon;
                break;

            case R.id.tvTaskField:
            case R.id.imvTaskField:
                showFieldPicker();

                sheet = fieldSheet;
                if (sheet == null) {
                    return;
                }
                icon = fieldIcon;
                break;
            case R.id.tvFrequency:
            case R.id.imvFrequency:
                showFrequencyPicker();

                sheet = periodSheet;
                if (sheet == null) {
                    return;
                }
                icon = frequencyIcon;
                break;

            case R.id.imgCancel:
                // Clears the chosen manager and hides the cancel icon; managerIds keeps whatever
                // it held.
                performId = "";
                performName = "";
                managerText.setText("");
                cancelImage.setVisibility(View.GONE);
                return;
            case R.id.imgManager:
                // A non-empty performId must be numeric, since Long.parseLong throws otherwise. It
                // becomes the only entry of managerIds.
                if(!performId.equals("")) {
                    managerIds.clear();
                    managerIds.add(Long.parseLong(performId));
                }

                // The existing picker is reused with updated selections while its dialog is alive;
                // otherwise a new one is built. The default manager passed is empty unless
                // defaultManagerId differs from "0".
                if (staffPicker == null || staffPicker.dialog == null) {
                    String defaultManagerId = "";
                    if (!this.defaultManagerId.equals("0")) {
                        defaultManagerId = this.defaultManagerId;
                    }
                    ArrayList<String> filterList = new ArrayList<>();

                    staffPicker = new StaffPickerDialog2(this, this, this.pickerType, filterList,
                            new EditConclusionCallback(this), true, defaultManagerId);
                    staffPicker.showStaffPicker(checkedUserIds, checkedOrgIds, selectedUserFlags, managerIds, selectedDepartNames);
                } else {
                    staffPicker.updateSelection(checkedUserIds, checkedOrgIds, selectedUserFlags, managerIds, selectedDepartNames);
                }
                return;
            default:
                return;
        }

        // Shows the sheet chosen above, anchored at the icon of the tapped row.
        sheet.showAt(icon, true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VofficeUtils.setAppLocale(this);
        UnitPickerDialog.resizeDialog(this);
        if (periodSheet != null) {
            periodSheet.dismiss();
        }
        if (extraSheet != null) {
            extraSheet.dismiss();
        }
        if (assignerSheet != null) {
            assignerSheet.dismiss();
        }
        MissionEditDialog.resizeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; onBackPressed plays the matching exit pair.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);

        setContentView(R.layout.edit_mission_layout);

        initLoadingDialog();
        initViews();
        setClickListeners();
        showAndLoad();

        extras = getIntent().getExtras();


        if(extras != null) {
            // ITEM_CLICK carries the MissionDetail to edit, and LIST_PHOI_HOP carries the original
            // coordinating units as a list of LabeledText.
            Serializable passedDetail = extras.getSerializable("ITEM_CLICK");
            Serializable coordinators = extras.getSerializable("LIST_PHOI_HOP");
            this.performId = extras.getString(TaskApiConstants.REQUEST_PERFORM_ID);
            this.performName = extras.getString(TaskApiConstants.REQUEST_PERFORM_NAME);

            if(passedDetail != null) {
                docDetail = (MissionDetail) passedDetail;
                docVersion = docDetail.getVersion();
            }

            if(coordinators != null) {
                originalItems = (List<LabeledText>) coordinators;
            }

            // Both REQUEST_PERFORM_ID and REQUEST_PERFORM_NAME must be present in the extras,
            // since equals is called on them. When both are non-empty the manager label is filled
            // and its cancel icon shown.
            if(!performId.equals("") && !performName.equals("")) {
                managerText.setText(performName);
                cancelImage.setVisibility(View.VISIBLE);
            }
        }

        if(docDetail != null) {

            departName = docDetail.getOrgAssignName();
            organizationId = docDetail.getOrganizationId();
            assignerId = docDetail.getAssignerId();
            savedAssignerId = assignerId;
            assignerName = docDetail.getAssignerName();
            fieldId = docDetail.getFieldId();
            fieldHtml = docDetail.getFieldName();

            // Entries are appended to this activity's own originItems list.
            if(docDetail.getOrigins() != null && docDetail.getOrigins().size() > 0) {
                for(int i=0; i< docDetail.getOrigins().size(); i++){
                    originItems.add(docDetail.getOrigins().get(i));
                }
            }

            missionCode = docDetail.getMissionCode();

            try {
                // A report type that is not a number leaves reportType at its default of 2 and the
                // label at week. A number outside 1 to 4 is stored but leaves the label unchanged.
                reportType = Integer.parseInt(docDetail.getReportType());
                switch (reportType) {
                    case 1:
                        frequencyText.setText(getString(R.string.task_menu_report_day));
                        break;
                    case 2:
                        frequencyText.setText(getString(R.string.task_menu_report_week));
                        break;
                    case 3:
                        frequencyText.setText(getString(R.string.task_menu_report_month));
                        break;
                    case 4:
                        frequencyText.setText(getString(R.string.task_menu_report_3month));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Called only when a detail was passed; without one the form keeps its defaults.
            bindMissionData(docDetail, originalItems);
        }

        // The user info is requested only when GlobalInfo.managementOrgs already holds entries; the
        // reply fills userId and fullName.
        if(GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
            requestUserInfo();
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        dismissLoading();
        switch (requestCode) {

            case 1:
                handleOrganizationResponse(apiResponse);
                break;

            case 2:
                handleFieldResponse(apiResponse);
                break;

            case 3:
                // Same error mapping as the two list handlers.
                if (apiResponse.getStatusCode() != 200) {
                    int code = apiResponse.getStatusCode();
                    String errorMessage = "";

                    if (apiResponse.getBody() == null  || apiResponse.getBody().length() <= 0 ||code == 803 || code == 804 || code == 805) {
                        code = 404;
                    } else {
                        errorMessage = apiResponse.getBody();
                        code = -100;
                    }
                    DialogUtils.showError(code, errorMessage, this);
                } else {
                    // Success means a body exactly equal to "1". Any other 200 body shows the
                    // failure toast and keeps the activity open, so the user can press save again.
                    if(apiResponse.getBody().equals("1")) {
                        Toast.makeText(this, getResources().getString(R.string.edit_mission_success), Toast.LENGTH_LONG).show();

                        // The broadcast item is built from the values copied at save time, plus
                        // the detail's mission code and sequence and the version read in onCreate,
                        // so docDetail must be non-null here.
                        MissionItem missionItem = new MissionItem();
                        missionItem.setContent(taskContent);
                        missionItem.setOrgAssignName(departName);
                        missionItem.setMissionCode(docDetail.getMissionCode());
                        missionItem.setDateStart(startDate);
                        missionItem.setDeadline(endDate);
                        missionItem.setSequence(docDetail.getSequence());
                        missionItem.setVersion(docVersion);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data_object", missionItem);

                        // Receivers get the item under the data_object key. The activity then
                        // returns RESULT_OK with the intent it was started with and finishes.
                        Intent intent = new Intent("broadsact_delete");
                        intent.putExtras(bundle);
                        intent.putExtra(UnitsAssignedFragment.typeCall, UnitsAssignedFragment.excludedStatusCode);
                        sendBroadcast(intent);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.edit_mission_unsuccess), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 10:
                parseUserInfo(apiResponse);
                break;
        }
    }

    @Override
    public void dispatchResult(int requestCode, Object data) {
        if (requestCode == 158111109) {
            Date _tmp;
            Calendar _tmp2;
            if (CalendarPickerDialog.userKey.equals(GlobalInfo.fromDateKey)) {
                _tmp = (Date) data;
                _tmp2 = Calendar.getInstance(Locale.getDefault());
                _tmp2.setTime(_tmp);
                startDateText.setText(String.valueOf(_tmp2.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(_tmp2.get(Calendar.MONTH) + 1) + "/" + String.valueOf(_tmp2.get(Calendar.YEAR)));
            }

            if (CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey)) {
                _tmp = (Date) data;
                _tmp2 = Calendar.getInstance(Locale.getDefault());
                _tmp2.setTime(_tmp);
                endDateText.setText(String.valueOf(_tmp2.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(_tmp2.get(Calendar.MONTH) + 1) + "/" + String.valueOf(_tmp2.get(Calendar.YEAR)));
            }

            // The picker is dismissed after either label is set.
            datePicker.dismiss();
        }
    }
}
