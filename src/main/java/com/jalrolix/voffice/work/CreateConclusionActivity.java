/*
 * Runs a screen where the user composes one or more missions and sends them together in one
 * Meeting.addMission request. Each mission has a department, an assigner, a field, a report
 * frequency, performing and coordinating units, and start and end dates. onCreate reads the source
 * item from the intent, binds the views and starts two parallel requests for organizations and
 * fields; every response returns through onResultReceived and is routed by its request code. The
 * two loaded flags mean the shared progress dialog is dismissed only after both requests have come
 * back. Organization rows are grouped by org id into departGroups, which feed the department and
 * assigner menus and the unit pickers. On submit, the valid current form and every mission in the
 * local list become SourceWorkInfo drafts; the static assignerId and departId are reset in
 * onDestroy.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.linearlistview.LinearListView;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.adapter.MissionAdapter;
import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;
import com.cydanix.picker.AttachmentPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.MissionEditDialog;
import com.cydanix.picker.SelectionListHolder;
import com.cydanix.picker.StaffPickerDialog2;
import com.cydanix.picker.UnitPickerDialog;
import com.prilaria.list.MessageDetail;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemEventListener;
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

public class CreateConclusionActivity
        extends
        Activity
        implements
        View.OnClickListener,
        ResultListener,
        ItemEventListener,
        DialogInterface.OnCancelListener,
        RequestCodes,
        ItemsListener {

    /**
     * Source item from the ADD_NEW_MISSION extra. When present, its sequence and title seed
     * missionId, missionCode and originName, and it takes precedence over docMission.
     */
    private WorkItem missionForm;
    /**
     * Source item from the ADD_NEW_MISSION_FORM_DOC extra. When set, it forces conclusionMode "2"
     * and makes the attachment icon visible and clickable.
     */
    private MessageDetail docMission;

    private Bundle intentExtras;

    /**
     * Created empty in bindViews and handed, in a fixed argument order, to StaffPickerDialog2 when
     * the manager button is tapped.
     */
    public ArrayList<Long> fieldIds;
    public ArrayList<Long> performIds;
    public ArrayList<Long> managerIds;
    public ArrayList<String> fieldNames;

    public ArrayList<Long> coordinationIds;
    public ArrayList<String> coordinationNames;
    public ArrayList<String> managerNames;
    public ArrayList<String> performNames;
    private ImageView assignerIcon;
    ImageView attachFileIcon;
    TextView departText;
    TextView assignerText;
    TextView frequencyText;
    TextView fieldText;
    private TextView originText;
    TextView managerText;
    private ImageView managerIcon;
    private ImageView departIcon;
    private ImageView frequencyIcon;
    private ImageView fieldIcon;
    ImageView leftListIcon;
    ImageView leftFileIcon;
    ImageView cancelImage;

    private TextView departTitle;
    private TextView assignerTitle;
    private TextView fieldTitle;
    private TextView startDateTitle;
    private TextView endDateTitle;
    private TextView frequencyTitle;

    private RelativeLayout rootLayout;

    private LinearLayout headerLayout;

    /**
     * Static, so it outlives this instance. Each add, and each submit that includes a valid form,
     * scrolls it to the bottom.
     */
    public static ScrollView contentScroll;

    private LinearLayout attachLayout;

    private TextView conclusionCountText;

    TextView missionTitleText;
    TextView contentHintText;
    TextView targetHintText;
    private TextView performUnitTitle;

    private TextView conclusionListTitle;

    public ImageButton performUnitButton;
    public ImageButton coordinationUnitButton;

    private LinearLayout addItemLayout;
    public EditText taskNameInput;
    public EditText taskContentInput;
    public EditText taskTargetInput;
    public TextView startDateView;
    public TextView endDateView;
    public TextView cancelText;
    public TextView addText;
    public LinearLayout addLayout;
    public LinearLayout cancelLayout;
    public ImageView startDateIcon;
    public ImageView endDateIcon;
    /**
     * Mission last passed to fillFromMission. resetForm reads its enabled flag and code so that a
     * locked end date survives a reset.
     */
    public ConclusionState editingMission;

    ImageView performStateIcon;
    ImageView coordinationStateIcon;

    /**
     * Request code of the user-info call. It differs from REQUEST_ORGS, REQUEST_FIELDS and
     * REQUEST_ADD_MISSION (1, 2, 3), so onResultReceived can route on it.
     */
    public static final int REQUEST_USER_INFO = 10;
    /**
     * Initial reportType. It equals TYPE_WEEK, so at start the week row of the frequency menu is
     * checked, matching the week label that bindViews sets.
     */
    public static final int REPORT_WEEK = 2;

    private LinearListView coordinationList;
    private LinearListView performList;

    /**
     * Units chosen for the current form. onItemsChanged replaces them in place from the pickers
     * (type 0 perform, type 1 coordination). validateForm rejects a unit that appears in both
     * lists.
     */
    public ArrayList<TaskItem> coordinationUnits;
    public ArrayList<TaskItem> performUnits;
    private UnitListAdapter coordinationAdapter;
    SendItemAdapter performAdapter;
    private LinearListView attachList;
    ProgressDialog progressDialog;

    /**
     * Cached pickers. onClick drops and rebuilds one when the other list or the department has
     * changed since it was built.
     */
    private UnitPickerDialog coordinationPicker;
    private UnitPickerDialog performPicker;
    CalendarPickerDialog datePicker;
    private StaffPickerDialog2 unitSelector;
    private SelectionListHolder unitPicker;

    ActionSheetDialog fieldMenu;
    private ActionSheetDialog spareMenu;
    ActionSheetDialog departMenu;
    ActionSheetDialog assignerMenu;
    ActionSheetDialog frequencyMenu;
    AttachmentPopup attachDialog;

    public ExpandableLayout addMissionLayout;

    public ExpandableLayout missionListLayout;

    private ExpandableLayout coordinationExpand;
    private ExpandableLayout performExpand;

    /**
     * Public and static, so they are shared beyond this instance. Both are read by the menus and
     * by submitMission, and both are cleared in onDestroy.
     */
    public static String assignerId = "";
    public static String departId = "";
    /**
     * Selected field id. It is compared as a string with each row id in parseFields and
     * showFieldMenu.
     */
    String fieldId = "0";

    private MissionAdapter missionAdapter;
    /**
     * One inner list per organization, each holding the ConclusionOption rows of that org. The
     * group's org id and path name are read from its first member.
     */
    List<List<ConclusionOption>> departGroups = new ArrayList<>();
    List<ApproverRow> fields = new ArrayList<>();
    /**
     * Missions added locally with the add button. They are sent together with the form on submit.
     */
    List<ConclusionState> missions;
    /**
     * Request payload, rebuilt from scratch on every submit tap before submitMission reads it.
     */
    private List<SourceWorkInfo> missionDrafts = new ArrayList<>();

    /**
     * Request codes for the three Meeting calls. onResultReceived switches on them.
     */
    private final int REQUEST_ORGS = 1;
    private final int REQUEST_FIELDS = 2;
    private final int REQUEST_ADD_MISSION = 3;

    /**
     * Pairing flags for the two initial loads. Each load sets its own flag false at the start and
     * true when done, and the progress dialog is dismissed once both are true.
     */
    private Boolean orgsLoaded = false;
    private Boolean fieldsLoaded = false;

    /**
     * Stays -1 when neither source item was passed. It is sent as text in the add request and can
     * seed the staff picker.
     */
    private int missionId = -1;
    private String missionCode = "";
    private String originName = "";
    int selectedIndex = 0;
    /**
     * "7" when a dateDone extra is present, otherwise "3", and "2" whenever a document source was
     * passed. It is sent as the first add-request parameter.
     */
    private String conclusionMode = "";
    private String dateDone = "";
    private String curOrgName = "";
    private String curOrgId = "";
    private final int TYPE_DAY = 1;
    private final int TYPE_WEEK = 2;
    private final int TYPE_MONTH = 3;
    private final int TYPE_3MONTH = 4;
    int reportType = REPORT_WEEK;
    /**
     * Kept so that a repeated load or submit can cancel the request still running.
     */
    ApiRequest orgRequest;
    ApiRequest fieldRequest;
    ApiRequest addMissionRequest;
    private List<DocumentInfo> attachedFiles;
    private String selectedManagerId = "0";
    private String initialFilter = "2";
    /**
     * Department the perform picker was last built for. A different departId forces a new perform
     * picker.
     */
    private String lastDepartId = "";
    String userId = "";
    String fullName = "";
    /**
     * Manager picked for the mission. It is empty when none is chosen, and the clear button resets
     * it.
     */
    String managerIdSelected = "";
    String managerName = "";
    private ImageView backIcon;
    private ImageView createTaskIcon;
    public ArrayList<Long> selectedIds;
    public ArrayList<Long> managerIdList;

    /**
     * Appends the mission to the local list, reveals the submit icon and refreshes the count
     * label. It is only called from the add button after validateForm passes.
     */
    private void addMission(ConclusionState mission) {
        missions.add(mission);
        createTaskIcon.setVisibility(View.VISIBLE);
        refreshMissionList();
    }

    /**
     * Listener callback with a row index into missions. The index must be in range. The count
     * label and icon are refreshed after the removal.
     */
    @Override
    public void onItemRemoved(int position) {
        missions.remove(position);
        refreshMissionList();
    }

    @Override
    public void onItemUpdated(ConclusionState mission) {
    }

    /**
     * Parses the staffAction.getUserInfor body; a body that is not JSON ends the method with
     * nothing changed. userId is copied into both the static assignerId and userId, and fullName
     * fills the assigner label, so the signed-in user becomes the default assigner.
     */
    private void applyUserInfo(ApiResponse response) {
        JSONObject userInfo = null;

        try {
            userInfo = new JSONObject(response.getBody());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (userInfo == null)
            return;

        try {
            if (userInfo.has("userId")) {
                assignerId = userInfo.getString("userId");
                userId = userInfo.getString("userId");
            }

            if (userInfo.has("fullName")) {
                assignerText.setText(userInfo.getString("fullName"));
                fullName = userInfo.getString("fullName");
            }

            userInfo.has("adOrgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the assigner menu from the employees in the department group whose trimmed org id
     * equals departId. For example, groups [[A/e1, A/e3], [B/e2]] with departId B give one row,
     * e2. If no group matches, items stays empty and the menu is left as it was, which may still
     * be null.
     */
    final void showAssignerMenu() {
        List items = new ArrayList<>();

        for (int i = 0; i < departGroups.size(); i++) {
            // The org id comes from the group's first member; parseOrganizations puts only rows of
            // the same org into a group.
            String groupOrgId = ((ConclusionOption)((List) departGroups.get(i)).get(0)).getOrgId();
            groupOrgId = groupOrgId.trim();

            if (departId.equals(groupOrgId)) {
                items.addAll((List) departGroups.get(i));
                break;
            }
        }

        if (items.size() > 0) {
            if (assignerMenu == null)
                assignerMenu = new ActionSheetDialog(this, 1, true);

            assignerMenu.clear();

            for (int i = 0; i < items.size(); i++) {
                ConclusionOption option = (ConclusionOption) items.get(i);
                String employeeId = option.getEmployeeId();
                String displayName = option.getDisplayName();
                String position = option.getPosition();
                // Menu row ids are ints. An employee id that is not a number is logged, and the
                // row id stays -1.
                int id = -1;

                try {
                    id = Integer.valueOf(employeeId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem menuItem;

                // Only the row whose employee id equals assignerId gets the check drawable; all
                // the others get the unchecked one.
                if (assignerId.equals(employeeId))
                    menuItem = new ActionSheetItem(id, displayName, position, this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                else
                    menuItem = new ActionSheetItem(id, displayName, position, this.getResources().getDrawable(R.drawable.ic_uncheck));

                // The trailing flag is true for every row except the last.
                if (i < items.size() - 1)
                    assignerMenu.addItemWithRightIcon(menuItem, true);
                else
                    assignerMenu.addItemWithRightIcon(menuItem, false);
            }

            // The listener receives the same items list, in the same order as the rows.
            assignerMenu.setListener(new CreateConclusionSpinnerListener(CreateConclusionActivity.this, items));
        }
    }

    /**
     * Builds one row per department group, labelled with its first member's pathName and keyed by
     * its org id parsed as an int (-1 if not numeric). The row matching departId is checked. With
     * no groups loaded, the menu is neither created nor changed, so onClick shows nothing.
     */
    private void showDepartMenu() {
        if (departGroups != null && departGroups.size() > 0) {
            if (departMenu == null)
                departMenu = new ActionSheetDialog(this, 1, true);

            departMenu.clear();

            for (int i = 0; i < departGroups.size(); i++) {
                ConclusionOption option = (ConclusionOption) ((List) departGroups.get(i)).get(0);
                String groupOrgId = option.getOrgId();
                groupOrgId = groupOrgId.trim();
                String pathName = option.getPathName();
                int id = -1;

                try {
                    id = Integer.valueOf(groupOrgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem menuItem;

                if (departId.equals(groupOrgId))
                    menuItem = new ActionSheetItem(id, pathName, this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                else
                    menuItem = new ActionSheetItem(id, pathName, this.getResources().getDrawable(R.drawable.ic_uncheck));

                if (i < departGroups.size() - 1)
                    departMenu.addItemTall(menuItem, true);
                else
                    departMenu.addItemTall(menuItem, false);
            }

            departMenu.setListener(new ConclusionSelectListener(this));
        }
    }

    /**
     * Builds one row per loaded field, with the trimmed name as the label and the trimmed id
     * parsed as the row id (-1 if not numeric). The row whose id equals fieldId is checked.
     * Nothing happens while fields is empty.
     */
    private void showFieldMenu() {
        if (fields != null && fields.size() > 0) {
            if (fieldMenu == null)
                fieldMenu = new ActionSheetDialog(this, 1, true);

            fieldMenu.clear();

            for (int i = 0; i < fields.size(); i++) {
                ApproverRow row = fields.get(i);
                String rowFieldId = row.getId();
                rowFieldId = rowFieldId.trim();
                String rowFieldName = row.getName();
                rowFieldName = rowFieldName.trim();
                int id = -1;

                try {
                    id = Integer.valueOf(rowFieldId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ActionSheetItem menuItem;

                if (fieldId.equals(rowFieldId))
                    menuItem = new ActionSheetItem(id, rowFieldName, this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
                else
                    menuItem = new ActionSheetItem(id, rowFieldName, this.getResources().getDrawable(R.drawable.ic_uncheck));

                if (i < fields.size() - 1)
                    fieldMenu.addItemTall(menuItem, true);
                else
                    fieldMenu.addItemTall(menuItem, false);
            }

            fieldMenu.setListener(new CreateConclusionSpinnerListener2(this));
        }
    }

    /**
     * Always shows the four fixed report types with row ids 1 to 4, TYPE_DAY to TYPE_3MONTH. Only
     * the row equal to reportType is checked, and only the last row is added with false.
     */
    private void showFrequencyMenu() {
        if (frequencyMenu == null)
            frequencyMenu = new ActionSheetDialog(this, 1, true);

        frequencyMenu.clear();
        ActionSheetItem dayItem;
        ActionSheetItem weekItem;
        ActionSheetItem monthItem;
        ActionSheetItem ThreeMonthItem;

        if (reportType == TYPE_DAY)
            dayItem = new ActionSheetItem(TYPE_DAY, getString(R.string.task_menu_report_day), this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            dayItem = new ActionSheetItem(TYPE_DAY, getString(R.string.task_menu_report_day), this.getResources().getDrawable(R.drawable.ic_uncheck));

        if (reportType == TYPE_WEEK)
            weekItem = new ActionSheetItem(TYPE_WEEK, getString(R.string.task_menu_report_week), this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            weekItem = new ActionSheetItem(TYPE_WEEK, getString(R.string.task_menu_report_week), this.getResources().getDrawable(R.drawable.ic_uncheck));

        if (reportType == TYPE_MONTH)
            monthItem = new ActionSheetItem(TYPE_MONTH, getString(R.string.task_menu_report_month), this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            monthItem = new ActionSheetItem(TYPE_MONTH, getString(R.string.task_menu_report_month), this.getResources().getDrawable(R.drawable.ic_uncheck));

        if (reportType == TYPE_3MONTH)
            ThreeMonthItem = new ActionSheetItem(TYPE_3MONTH, getString(R.string.task_menu_report_3month), this.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        else
            ThreeMonthItem = new ActionSheetItem(TYPE_3MONTH, getString(R.string.task_menu_report_3month), this.getResources().getDrawable(R.drawable.ic_uncheck));

        frequencyMenu.addItemTall(dayItem, true);
        frequencyMenu.addItemTall(weekItem, true);
        frequencyMenu.addItemTall(monthItem, true);
        frequencyMenu.addItemTall(ThreeMonthItem, false);
        frequencyMenu.setListener(new ReportTypeSelectListener(this));
    }

    /**
     * Starts Meeting.getListOrganizationByUser under REQUEST_ORGS. The response reaches
     * onOrganizationsLoaded through onResultReceived, and whichever of this call and loadFields
     * finishes second dismisses the progress dialog.
     */
    private void loadOrganizations() {
        orgsLoaded = false;

        // Any earlier organization request is cancelled before a new one starts.
        if (orgRequest != null) {
            orgRequest.cancel(true);
            orgsLoaded = true;
        }

        // Being offline counts as finished for the pairing. For example, with both calls offline,
        // this call sets orgsLoaded true while fieldsLoaded is still false, so nothing is
        // dismissed; loadFields then finds orgsLoaded true and dismisses the dialog.
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            orgsLoaded = true;

            if (fieldsLoaded)
                DialogUtils.dismissProgress();

            return;
        }

        orgRequest = new ApiRequest();
        orgRequest.setRequestCode(REQUEST_ORGS);
        orgRequest.execute(this, null, "Meeting.getListOrganizationByUser", this);
    }

    /**
     * Handles the organization response. Errors are shown or lead to the login screen. A 200 body
     * is grouped into departGroups and used to choose the initial department, the two menus, and a
     * fresh mission to prime the form. orgsLoaded is set at the end on every path, including
     * errors, so the progress dialog is never left waiting on this call.
     */
    private void onOrganizationsLoaded(ApiResponse response) {
        List units = new ArrayList();
        JSONArray arr = null;

        try {
            // Parsing runs before the status check. A non-JSON body leaves arr null,
            // parseOrganizations then returns null, and the 200 branch does nothing.
            arr = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int code = response.getStatusCode();

        if (code != 200) {
            // Codes 801 and 802 open the login screen and close this one.
            if (code == 801 || code == 802) {
                redirectToLogin();
                finish();
            }
            else {
                // Any other non-200 code shows the body text as the error. If the body is empty or
                // the code is 803, 804 or 805, the generic 404 error is shown instead.
                if (response.getBody() != null
                        && response.getBody().length() > 0
                        && response.getStatusCode() != 803 && response.getStatusCode() != 804
                        && response.getStatusCode() != 805)
                    DialogUtils.showError(-100, response.getBody(), this);

                else
                    DialogUtils.showError(404, "", this);
            }
        }
        else {
            try {
                units = parseOrganizations(arr);

                if (units != null && units.size() > 0) {
                    // Groups are appended to any already present rather than replacing them.
                    departGroups.addAll(units);
                    Boolean isMatch = false;

                    // Department choice order: first the org matching GlobalInfo.managementOrgs[0], then
                    // the one matching selectedDepartUsers[0] (which also presets the assigner),
                    // and otherwise the first group.
                    if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
                        for (int i = 0; i < units.size(); i++) {
                            ConclusionOption option = (ConclusionOption) ((List) units.get(i)).get(0);

                            // The first group whose org id equals the value of the first
                            // managementOrgs entry becomes the department.
                            if (option.getOrgId().equals(GlobalInfo.managementOrgs.get(0).getValue())) {
                                departId = option.getOrgId();
                                isMatch = true;

                                String pathName = option.getPathName();
                                departText.setText(pathName);
                                break;
                            }
                        }

                        //if there is no org contains the user id, then set the first item is departid
                        if (!isMatch) {
                            ConclusionOption option = (ConclusionOption) ((List) units.get(0)).get(0);
                            departId = option.getOrgId();
                            String pathName = option.getPathName();
                            departText.setText(pathName);
                        }

                    }
                    else if (GlobalInfo.selectedDepartUsers != null && GlobalInfo.selectedDepartUsers.size() > 0) {
                        for (int i = 0; i < units.size(); i++) {
                            ConclusionOption option = (ConclusionOption) ((List) units.get(i)).get(0);

                            // On a match, the assigner preset is the matched group's first member,
                            // that is, the first row returned for that org.
                            if (option.getOrgId().equals(GlobalInfo.selectedDepartUsers.get(0).getValue())) {
                                departId = option.getOrgId();
                                isMatch = true;
                                String pathName = option.getPathName();
                                departText.setText(pathName);
                                assignerId = option.getEmployeeId();
                                assignerText.setText(option.getDisplayName());
                                break;
                            }
                        }

                        //if there is no org contains the user id, then set the first item is departid
                        if (!isMatch) {
                            ConclusionOption option = (ConclusionOption) ((List) units.get(0)).get(0);
                            departId = option.getOrgId();
                            String pathName = option.getPathName();
                            departText.setText(pathName);
                        }

                    }
                    else {
                        ConclusionOption option = (ConclusionOption) ((List) units.get(0)).get(0);
                        departId = option.getOrgId();
                        String pathName = option.getPathName();
                        departText.setText(pathName);
                    }

                    // The menu is also rebuilt on every tap, so its check mark follows whatever
                    // departId is at that moment.
                    showDepartMenu();

                    // In mode "7", the department passed in the intent wins. onCreate already set
                    // it, but the branches above overwrite departId, so it is restored here.
                    if (VofficeUtils.equalsIgnoreCase(conclusionMode, "7") && curOrgId.length() > 0) {
                        departText.setText(curOrgName);
                        departId = curOrgId;
                    }

                    // Built after departId is final, so the assigner rows come from the chosen
                    // department.
                    showAssignerMenu();

                    // A fresh mission primes the form. In mode "7" its code carries dateDone and
                    // it is disabled, which fillFromMission turns into a fixed end date.
                    ConclusionState mission = new ConclusionState();

                    if (VofficeUtils.equalsIgnoreCase(conclusionMode, "7")) {
                        mission.setCode(dateDone);
                        mission.setEnabled(false);
                    }

                    fillFromMission(mission);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        orgsLoaded = true;

        if (fieldsLoaded)
            DialogUtils.dismissProgress();

    }

    /**
     * Same pattern as loadOrganizations, for Meeting.getListField under REQUEST_FIELDS and sharing
     * the same pair of loaded flags.
     */
    private void loadFields() {
        fieldsLoaded = false;

        if (fieldRequest != null) {
            fieldsLoaded = true;
            fieldRequest.cancel(true);
        }

        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            fieldsLoaded = true;

            if (orgsLoaded)
                DialogUtils.dismissProgress();

            return;
        }

        fieldRequest = new ApiRequest();
        fieldRequest.setRequestCode(REQUEST_FIELDS);
        // The language code defaults to vi and becomes en when the boolean preference keyed by the
        // english_text string is true.
        String langCode = "vi";

        if (VofficeUtils.getBooleanPref(this, this.getResources().getString(R.string.english_text), false))
            langCode = "en";

        Map<String, Object> fields = new WorkRequestBuilder().buildTypeParams("0", langCode, "1");

        fieldRequest.execute(this, fields, "Meeting.getListField", this);
    }

    /**
     * Uses the same status handling as onOrganizationsLoaded. On a 200 body, the parsed rows are
     * appended to fields and the field menu is built. fieldsLoaded is set on every path, so the
     * dialog can close even after an error.
     */
    private void onFieldsLoaded(ApiResponse response) {
        List items = new ArrayList();
        JSONArray arr = null;

        try {
            arr = new JSONArray(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int code = response.getStatusCode();

        if (code != 200) {
            if (code == 801 || code == 802) {
                redirectToLogin();
                finish();
            }
            else {
                if (response.getBody() != null
                        && response.getBody().length() > 0
                        && response.getStatusCode() != 803
                        && response.getStatusCode() != 804
                        && response.getStatusCode() != 805)
                    DialogUtils.showError(-100, response.getBody(), this);

                else
                    DialogUtils
                            .showError(404, "", this);
            }
        }
        else {
            try {
                items = parseFields(arr);

                if (items != null && items.size() > 0) {
                    fields.addAll(items);
                    showFieldMenu();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fieldsLoaded = true;

        if (orgsLoaded)
            DialogUtils.dismissProgress();

    }

    /**
     * Sends staffAction.getUserInfor with an empty data parameter under REQUEST_USER_INFO, after
     * showing its own DialogUtils progress. onResultReceived passes the reply to applyUserInfo.
     */
    private void loadUserInfo() {
        DialogUtils.showProgress(getString(R.string.EXECUTING), this, null);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", "");
        ApiRequest jsonRequest = new ApiRequest();
        jsonRequest.setRequestCode(REQUEST_USER_INFO);
        jsonRequest.execute(this, params, "staffAction.getUserInfor", CreateConclusionActivity.this);

    }

    /**
     * Attaches touch listeners to the root, scroll view, attachment area, header and the assigner,
     * department, frequency and field icons. It also keeps the soft keyboard hidden when the
     * window opens. It must run after bindViews, which looks up every view used here.
     */
    private void bindTouchListeners() {
        rootLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
        contentScroll.setOnTouchListener(new CreateConclusionHideKeyboardListener(this));
        attachLayout.setOnTouchListener(new CreateConclusionTapListener(this));
        headerLayout.setOnTouchListener(new CreateConclusionTouchListener(this));
        assignerIcon.setOnTouchListener(new ConclusionTouchListener(this));
        departIcon.setOnTouchListener(new ConclusionKeyboardHideTouchListener(this));
        frequencyIcon.setOnTouchListener(new ConclusionKeyboardHideTouchListenerSecond(this));
        fieldIcon.setOnTouchListener(new ConclusionKeyboardHideTouchListenerThird(this));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Wires the unit lists and the mission entry form. The content and target inputs are hidden
     * and prefilled with N/A, so validateForm's non-empty checks on them pass; resetForm and
     * fillFromMission restore N/A for the same reason.
     */
    private void bindCoordinationViews() {
        addItemLayout = (LinearLayout) findViewById(R.id.ll_item_add);
        performStateIcon = (ImageView) findViewById(R.id.img_state_unnit_perform);
        coordinationStateIcon = (ImageView) findViewById(R.id.img_state_unit_coordination);
        coordinationExpand = (ExpandableLayout) findViewById(R.id.ll_unit_coordination);
        coordinationExpand.t(new CreateConclusionExpandListener(this));
        performExpand = (ExpandableLayout) findViewById(R.id.ll_unit_perform);
        performExpand.t(new CreateConclusionAttachExpandListener(this));

        // Each adapter holds this same list object. onItemsChanged and resetForm therefore change
        // the lists in place and then notify, instead of assigning new lists.
        coordinationUnits = new ArrayList<>();
        coordinationAdapter = new UnitListAdapter(coordinationUnits, this, coordinationExpand);
        coordinationList = (LinearListView) findViewById(R.id.lv_don_vi_phoi_hop);
        coordinationList.setAdapter(coordinationAdapter);

        performUnits = new ArrayList<>();
        performAdapter = new SendItemAdapter(performUnits, this, performExpand, false);
        performList = (LinearListView) findViewById(R.id.lv_don_vi_thuc_hien);
        performList.setAdapter(performAdapter);

        taskNameInput = ((EditText) findViewById(R.id.edTaskName));
        taskContentInput = ((EditText) findViewById(R.id.edTaskContent));
        taskTargetInput = ((EditText) findViewById(R.id.edTaskTarget));
        findViewById(R.id.tvTaskTarget).setVisibility(View.GONE);
        taskContentInput.setText("N/A");
        taskTargetInput.setText("N/A");

        taskContentInput.setVisibility(View.GONE);
        taskTargetInput.setVisibility(View.GONE);
        startDateView = ((TextView) findViewById(R.id.tvStartDate));
        endDateView = ((TextView) findViewById(R.id.tvEndDate));

        cancelText = ((TextView) findViewById(R.id.tv_cancel));
        addText = ((TextView) findViewById(R.id.tv_add));

        cancelImage = ((ImageView) findViewById(R.id.imgCancel));
        startDateIcon = ((ImageView) findViewById(R.id.imvChooseStartDate));
        endDateIcon = ((ImageView) findViewById(R.id.imvChooseEndDate));

        performUnitButton = (ImageButton) findViewById(R.id.img_don_vi_thuc_hien);
        coordinationUnitButton = (ImageButton) findViewById(R.id.img_don_vi_phoi_hop);
        addLayout = ((LinearLayout) findViewById(R.id.ll_add));

        cancelLayout = ((LinearLayout) findViewById(R.id.ll_cancel));

        // The start date defaults to today and the end date to seven days later. Calendar.add
        // rolls over months and years, so day 28 of a 31-day month plus 7 gives day 4 of the next
        // month. Calendar months are 0-based, hence the +1, and neither day nor month is
        // zero-padded.
        String currentDateString = DateUtils.getCurrentDateString();
        startDateView.setText(currentDateString);
        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.add(Calendar.DAY_OF_MONTH, 7);
        String dateNextSeventh = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "/" +
                String.valueOf(c.get(Calendar.MONTH) + 1) + "/"
                + String.valueOf(c.get(Calendar.YEAR));
        endDateView.setText(dateNextSeventh);
        missionTitleText = ((TextView) findViewById(R.id.tvTaskName));
        // Each label's HTML text is formatted with its limit, and a CharLimitWatcher gets the same
        // string resource and limit: 500 for the title, 2000 for content and for target.
        String missionTitleHtml = getResources().getString(R.string.create_task_content_html_MB, "500");
        missionTitleText.setText(Html.fromHtml(missionTitleHtml));
        TextWatcher titleWatcher = new CharLimitWatcher(missionTitleText, R.string.create_task_content_html_MB, 500);
        taskNameInput.addTextChangedListener(titleWatcher);

        contentHintText = ((TextView) findViewById(R.id.tvTaskContent));
        String contentHintHtml = getResources().getString(R.string.create_task_content_html, "2000");
        contentHintText.setText(Html.fromHtml(contentHintHtml));
        TextWatcher contentWatcher = new CharLimitWatcher(contentHintText, R.string.create_task_content_html, 2000);
        taskContentInput.addTextChangedListener(contentWatcher);

        targetHintText = ((TextView) findViewById(R.id.tvTaskTarget));
        String targetHintHtml = getResources().getString(R.string.create_task_target_html, "2000");
        targetHintText.setText(Html.fromHtml(targetHintHtml));
        TextWatcher targetWatcher = new CharLimitWatcher(targetHintText, R.string.create_task_target_html, 2000);
        taskTargetInput.addTextChangedListener(targetWatcher);
        startDateTitle = ((TextView) findViewById(R.id.title_create_task_startdate));
        startDateTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_startdate_html)));
        endDateTitle = ((TextView) findViewById(R.id.title_create_task_enddate));
        endDateTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_enddate_html)));
        performUnitTitle = (TextView) findViewById(R.id.tv_don_vi_thuc_hien);
        performUnitTitle.setText(Html.fromHtml(getResources().getString(R.string.task_create_selectdepart_html)));
    }

    /**
     * Looks up the header and list views and creates the id and name lists, the missions list and
     * its adapter. It sets the initial labels, then calls bindCoordinationViews and
     * setClickListeners. It must run after setContentView and before setDepartListeners and
     * bindTouchListeners, which use views found here.
     */
    private void bindViews() {
        fieldIds = new ArrayList<>();
        performIds = new ArrayList<>();
        managerIds = new ArrayList<>();
        fieldNames = new ArrayList<>();

        coordinationIds = new ArrayList<>();
        coordinationNames = new ArrayList<>();
        managerNames = new ArrayList<>();
        performNames = new ArrayList<>();
        selectedIds = new ArrayList<>();
        managerIdList = new ArrayList<Long>();

        rootLayout = (RelativeLayout) findViewById(R.id.rl_createlayout);

        attachLayout = (LinearLayout) findViewById(R.id.ll_fileattach_folowdoc);

        headerLayout = (LinearLayout) findViewById(R.id.ll_header_addmission);

        conclusionListTitle = (TextView) findViewById(R.id.tv_list_conclusion);
        conclusionCountText = (TextView) findViewById(R.id.tv_file_finh_fem_conclusion);
        departText = (TextView) findViewById(R.id.tvDepart);
        assignerText = (TextView) findViewById(R.id.tvAssigner);
        fieldText = (TextView) findViewById(R.id.tvTaskField);
        fieldText.setText(this.getResources().getString(R.string.text_title_input_feild));
        findViewById(R.id.title_create_task_field).setVisibility(View.GONE);
        findViewById(R.id.title_create_task_field).setVisibility(View.GONE);
        frequencyText = (TextView) findViewById(R.id.tvFrequency);
        originText = (TextView) findViewById(R.id.tvOrigin);
        managerText = (TextView) findViewById(R.id.tvManager);

        backIcon = (ImageView) findViewById(R.id.ic_back);
        assignerIcon = (ImageView) findViewById(R.id.imvAssigner);
        departIcon = (ImageView) findViewById(R.id.imvDepart);
        frequencyIcon = (ImageView) findViewById(R.id.imvFrequency);
        fieldIcon = (ImageView) findViewById(R.id.imvTaskField);

        leftListIcon = (ImageView) findViewById(R.id.imgLeft_list_conclusion);
        leftFileIcon = (ImageView) findViewById(R.id.imgLeft_file_finh_fem_conclusion);
        createTaskIcon = (ImageView) findViewById(R.id.img_create_task);
        managerIcon = (ImageView) findViewById(R.id.imgManager);

        departTitle = (TextView) findViewById(R.id.title_create_task_depart);
        assignerTitle = (TextView) findViewById(R.id.title_create_task_assigner);
        fieldTitle = (TextView) findViewById(R.id.title_create_task_field);
        frequencyTitle = (TextView) findViewById(R.id.title_create_task_frequency);

        departTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_depart_html)));
        assignerTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_assigner_html)));
        fieldTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_field_html)));
        frequencyTitle.setText(Html.fromHtml(getResources().getString(R.string.create_task_frequency_html)));

        createTaskIcon.setOnLongClickListener(new TitleLongClickListener(this));

        addMissionLayout = (ExpandableLayout) findViewById(R.id.ll_add_mission);
        missionListLayout = (ExpandableLayout) findViewById(R.id.ll_list_new_mission);
        contentScroll = (ScrollView) findViewById(com.artifex.mupdfdemo.R.id.scrollView);

        // missions is created here, and the adapter is built only once and holds this list, so
        // later code changes missions in place rather than replacing it.
        missions = new ArrayList<ConclusionState>();

        if (missionAdapter == null)
            missionAdapter = new MissionAdapter(missions, this, this, false);

        // The missions adapter is bound to the list view with id lv_file_attach.
        attachList = (LinearListView) findViewById(R.id.lv_file_attach);
        attachList.setAdapter(missionAdapter);
        addMissionLayout.t(new ConclusionExpandListener(this));
        missionListLayout.t(new ConclusionExpandListener2(this));
        // The count label starts at (0); refreshMissionList keeps it in step with missions.
        conclusionCountText.setText(getString(R.string.list_conclusion) + " (0) ");
        conclusionListTitle.setText(getString(R.string.taskdetail));
        frequencyText.setText(getString(R.string.task_menu_report_week));
        originText.setText(originName);
        addMissionLayout.u();
        missionListLayout.u();

        bindCoordinationViews();
        setClickListeners();
        attachFileIcon = ((ImageView) findViewById(R.id.img_file_attach));

        // The attachment icon is visible and clickable only when the screen was opened with a
        // document source.
        if (docMission != null) {
            attachFileIcon.setVisibility(View.VISIBLE);
            attachFileIcon.setOnClickListener(this);
        } else
            attachFileIcon.setVisibility(View.GONE);
    }

    /**
     * LoginActivity2.loginScreenActive acts as a static guard: the first caller sets it and opens
     * the login screen, and a later caller finds it set and does nothing. NEW_TASK with CLEAR_TASK
     * clears the current task, so back cannot return here.
     */
    private void redirectToLogin() {
        if (!LoginActivity2.loginScreenActive) {

            LoginActivity2.loginScreenActive = true;
            Intent loginIntent = new Intent(this, LoginActivity2.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginIntent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Sends missionDrafts to Meeting.addMission under REQUEST_ADD_MISSION, provided an assigner is
     * set. The caller must fill missionDrafts first. Any previous add request is cancelled. When
     * offline, an error shows and nothing is sent. The showLoading dialog is dismissed when
     * onResultReceived gets a response.
     */
    private void submitMission() {
        Boolean isFormValid = checkAssignerSelected();

        if (isFormValid) {
            if (addMissionRequest != null)
                addMissionRequest.cancel(true);

            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showError(-1, "", this);
                DialogUtils.dismissProgress();
                return;
            }

            addMissionRequest = new ApiRequest();
            addMissionRequest.setRequestCode(REQUEST_ADD_MISSION);

            // Besides the drafts, the parameters carry the mode, department, mission code, report
            // type, assigner, field, source mission id and chosen manager, in this fixed order.
            Map<String, Object> fields = new WorkRequestBuilder()
                    .buildMissionCreateParams(conclusionMode, "", "1", "", "1", departId, missionCode, missionDrafts, String.valueOf(reportType),
                            assignerId, "0", fieldId, "2", String.valueOf(missionId), managerIdSelected);

            showLoading(getResources().getString(R.string.TEXT_LOADING));
            addMissionRequest.execute(CreateConclusionActivity.this, fields, "Meeting.addMission",
                    CreateConclusionActivity.this);
        }
    }

    /**
     * The end date is blanked here unless it is fixed, unlike the seven-day default used on first
     * show. The start date returns to today.
     */
    private void resetForm() {
        // Only the form and its unit lists are cleared; the local missions list is left as it is.
        taskNameInput.setText("");
        taskContentInput.setText("N/A");
        taskTargetInput.setText("N/A");
        // A disabled editingMission, as in mode "7", keeps its fixed end date instead of having it
        // blanked.
        if (editingMission != null && !editingMission.isEnabled())
            endDateView.setText(editingMission.getCode());
        else
            endDateView.setText("");
        startDateView.setText(DateUtils.getCurrentDateString());
        // The lists are cleared in place, and both adapters are notified so their rows disappear.
        coordinationUnits.clear();
        performUnits.clear();
        performAdapter.notifyDataSetChanged();
        coordinationAdapter.notifyDataSetChanged();
    }

    /**
     * Loads a mission's title into the form and records it as editingMission. When the mission is
     * disabled, its code becomes the end date, and the end-date text and its picker icon are
     * disabled so tapping them no longer opens the date picker.
     */
    private void fillFromMission(ConclusionState mission) {
        editingMission = mission;
        taskNameInput.setText(mission.getTitle());
        taskContentInput.setText("N/A");
        taskTargetInput.setText("N/A");

        if (!editingMission.isEnabled()) {
            endDateView.setText(editingMission.getCode());
            endDateView.setEnabled(false);
            endDateIcon.setEnabled(false);
        }
    }

    /**
     * Routes the form's date, unit, add and cancel controls to onClick. It is called from
     * bindViews once bindCoordinationViews has found them.
     */
    private void setClickListeners() {
        cancelImage.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        addText.setOnClickListener(this);
        performUnitButton.setOnClickListener(this);
        coordinationUnitButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        addItemLayout.setOnTouchListener(new HideKeyboardTouchListener2(this));
    }

    /**
     * Routes the header controls (back, assigner, department, frequency, field, the two left
     * icons, submit and manager) to onClick.
     */
    private void setDepartListeners() {
        backIcon.setOnClickListener(this);
        assignerIcon.setOnClickListener(this);
        assignerText.setOnClickListener(this);
        departIcon.setOnClickListener(this);
        departText.setOnClickListener(this);
        frequencyIcon.setOnClickListener(this);
        frequencyText.setOnClickListener(this);
        fieldIcon.setOnClickListener(this);
        fieldText.setOnClickListener(this);
        leftFileIcon.setOnClickListener(this);
        leftListIcon.setOnClickListener(this);
        createTaskIcon.setOnClickListener(this);
        managerIcon.setOnClickListener(this);
    }

    /**
     * Shows one progress dialog for both loads and starts them in order; the load that finishes
     * second dismisses it. Focus is moved to the count label rather than to an input.
     */
    private void loadInitialData() {
        DialogUtils.showProgress(getString(R.string.TEXT_LOADING), this, this);
        conclusionCountText.requestFocus();
        loadOrganizations();
        loadFields();
    }

    /**
     * Checks the form in a fixed order: title, content, target, start date, end date, date order,
     * then units. Each failure returns false, and the first five also focus their field. The
     * message dialog appears only while missions is empty. Returns true only when at least one
     * perform unit is chosen and none shares a missionId with a coordination unit.
     */
    private boolean validateForm() {
        String title = taskNameInput.getText().toString().trim();
        String content = taskContentInput.getText().toString().trim();
        String target = taskTargetInput.getText().toString().trim();
        String startDate = startDateView.getText().toString().trim();
        String endDate = endDateView.getText().toString().trim();

        if (VofficeUtils.equalsIgnoreCase(title, "")) {
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this,
                                getResources().getString(R.string.str_validate_missionContent),
                                getResources().getString(R.string.re_enter)
                        );

            taskNameInput.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(content, "")) {
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this,
                                getResources().getString(R.string.str_validate_missionContent),
                                getResources().getString(R.string.re_enter)
                        );

            taskContentInput.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(target, "")) {
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this,
                                getResources().getString(R.string.str_validate_missionTarget),
                                getResources().getString(R.string.re_enter)
                        );

            taskTargetInput.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(startDate, "")) {
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this,
                                getResources().getString(R.string.str_validate_missionStart),
                                getResources().getString(R.string.re_enter)
                        );

            startDateView.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(endDate, "")) {
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this,
                                getResources().getString(R.string.str_validate_missionEnd),
                                getResources().getString(R.string.re_enter)
                        );

            endDateView.requestFocus();
            return false;
        }

        // Dates are compared after DateUtils.parseFlexibleDate. A start equal to the end passes;
        // only a start after the end fails.
        if (!VofficeUtils.equalsIgnoreCase(startDate, "") && !VofficeUtils.equalsIgnoreCase(endDate, "")) {
            Date start = DateUtils.parseFlexibleDate(startDate);
            Date end = DateUtils.parseFlexibleDate(endDate);

            if (start.after(end)) {
                if (missions == null || missions.size() == 0)
                    DelayedDialogHelper
                            .showTitledMessageDelayed(
                                    this,
                                    getResources().getString(R.string.str_validate_before),
                                    getResources().getString(R.string.re_enter)
                            );

                return false;
            }
        }

        if (performUnits != null
                && performUnits.size() > 0) {
            // For example, perform units u1 and u2 with coordination unit u2 fail on the pair (u2,
            // u2), while perform u1 with coordination u2 passes.
            if (!EmptyCheck.isNullOrEmptyList(performUnits) && !EmptyCheck.isNullOrEmptyList(coordinationUnits)) {
                for (int j = 0; j < performUnits.size(); j++) {
                    for (int k = 0; k < coordinationUnits.size(); k++) {
                        if (performUnits.get(j).getMissionId().equals(coordinationUnits.get(k).getMissionId())) {
                            if (missions == null || missions.size() == 0)
                                DelayedDialogHelper
                                        .showTitledMessageDelayed(
                                                this,
                                                getResources().getString(R.string.str_validate_depart),
                                                getResources().getString(R.string.re_enter)
                                        );

                            return false;
                        }
                    }
                }
            }

            return true;
        }
        else {
            // With no perform unit chosen, the message offers to reselect and the method falls
            // through to false.
            if (missions == null || missions.size() == 0)
                DelayedDialogHelper
                        .showTitledMessageDelayed(
                                this, getResources().getString(R.string.str_validate_perform),
                                getResources().getString(R.string.btn_close_reselect)
                        );

        }

        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Turns the organization array into one group of ConclusionOption per distinct org id, in
     * first-seen order. For example, rows A/e1, B/e2, A/e3 give [[A/e1, A/e3], [B/e2]]. A null or
     * empty array returns null, not an empty list. Missing keys and values equal to
     * Constants.NULL_STRING become empty strings, so rows without an org id share one group.
     */
    public List parseOrganizations(JSONArray arr) throws JSONException {
        if (arr == null || arr.length() == 0)
            return null;

        List items = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            ConclusionOption item = new ConclusionOption();

            if (obj.has("sysOrganizationId") && !obj.getString("sysOrganizationId").equals(Constants.NULL_STRING)) {
                item.setOrgId(obj.getString("sysOrganizationId"));
            }
            else
                item.setOrgId("");

            if (obj.has("pathName") && !obj.getString("pathName").equals(Constants.NULL_STRING)) {
                item.setPathName(obj.getString("pathName"));
            }
            else
                item.setPathName("");

            if (obj.has("employeeId") && !obj.getString("employeeId").equals(Constants.NULL_STRING)) {
                item.setEmployeeId(obj.getString("employeeId"));
            }
            else
                item.setEmployeeId("");

            if (obj.has("displayName") && !obj.getString("displayName").equals(Constants.NULL_STRING)) {
                item.setDisplayName(obj.getString("displayName"));
            }
            else
                item.setDisplayName("");

            if (obj.has("position") && !obj.getString("position").equals(Constants.NULL_STRING)) {
                item.setPosition(obj.getString("position"));
            }
            else
                item.setPosition("");

            // The first row always opens a new group. For later rows, the loop stops at the first
            // group with the same org id, and a row with no match starts a new group.
            if (i != 0) {
                Boolean matched = false;

                for (int j = 0; j < items.size(); j++) {
                    if (((ConclusionOption) ((List) items.get(j)).get(0)).getOrgId().equals(item.getOrgId())) {
                        matched = true;
                        ((List) items.get(j)).add(item);
                        break;
                    }
                    else {
                        matched = false;
                    }
                }

                if (matched)
                    continue;

                List group = new ArrayList();
                group.add(item);
                items.add(group);

            }
            else {
                List group = new ArrayList();
                group.add(item);
                items.add(group);
            }
        }

        return items;
    }

    /**
     * Maps each row to an ApproverRow with an id and a name, each empty when missing or equal to
     * Constants.NULL_STRING; null or empty input gives null. As a side effect, fieldText shows the
     * name of the row whose id equals fieldId, so with the default "0" a row with id 0 becomes the
     * shown field.
     */
    public List<ApproverRow> parseFields(JSONArray arr) throws JSONException {
        if (arr == null || arr.length() == 0)
            return null;

        List<ApproverRow> items = new ArrayList<>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            ApproverRow item = new ApproverRow();

            if (obj.has("fieldId") && !obj.getString("fieldId").equals(Constants.NULL_STRING)) {
                item.setId(obj.getString("fieldId"));
            }
            else
                item.setId("");

            if (obj.has("fieldName") && !obj.getString("fieldName").equals(Constants.NULL_STRING)) {
                item.setName(obj.getString("fieldName"));
            }
            else
                item.setName("");

            if (item.getId().equals(fieldId))
                fieldText.setText(item.getName());

            items.add(item);
        }

        return items;
    }

    @Override
    public void onItemAdded(ConclusionState mission) {

    }

    /**
     * Notifies the missions adapter and rewrites the count label as list_conclusion followed by
     * (n). It swaps leftFileIcon between two drawables depending on whether missions is empty.
     * Call it after every change to missions.
     */
    public void refreshMissionList() {
        missionAdapter.notifyDataSetChanged();
        conclusionCountText.setText(getString(R.string.list_conclusion) + " (" + missions.size() + ") ");

        if (!EmptyCheck.isNullOrEmptyList(missions))
            leftFileIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
        else
            leftFileIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
    }

    /**
     * Shows a ProgressDialog that back can cancel but a touch outside cannot, with
     * CreateConclusionCancelListener handling the cancel. Any exception while showing it is logged
     * and ignored. onResultReceived dismisses it and clears the field.
     */
    public void showLoading(String content) {
        try {
            progressDialog = ProgressDialog.show(this, "", content, true, true);

            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new CreateConclusionCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty assignerId shows a delayed message, focuses the assigner label and returns false;
     * any other value passes.
     */
    public boolean checkAssignerSelected() {
        if (VofficeUtils.equalsIgnoreCase(assignerId, "")) {
            DelayedDialogHelper
                    .showTitledMessageDelayed(
                            this,
                            getString(R.string.str_validate_assigner),
                            getResources().getString(R.string.re_enter)
                    );

            assignerText.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Plays the reverse slide transition after the default back handling; the back icon in
        // onClick also ends here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Dispatches taps by view id. Every branch ends in return, so no case runs into the next.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Date date;

        switch (id) {
            case R.id.ic_back:
                onBackPressed();
                return;

            case R.id.tvAssigner:
            case R.id.imvAssigner:
                // The menu is rebuilt on every tap, so its check marks follow the current departId
                // and assignerId. It is shown only once it has been created.
                showAssignerMenu();
                if (assignerMenu != null)
                    assignerMenu.showAt(assignerIcon, true);
                return;

            case R.id.tvDepart:
            case R.id.imvDepart:
                showDepartMenu();
                if (departMenu != null)
                    departMenu.showAt(departIcon, true);
                return;

            case R.id.tvFrequency:
            case R.id.imvFrequency:
                showFrequencyMenu();
                if (frequencyMenu != null)
                    frequencyMenu.showAt(frequencyIcon, true);
                return;

            case R.id.tvTaskField:
            case R.id.imvTaskField:
                showFieldMenu();
                if (fieldMenu != null)
                    fieldMenu.showAt(fieldIcon, true);
                return;

            case R.id.img_create_task:
                // On the submit path an assigner is required first. missionDrafts is then rebuilt
                // from scratch, so drafts from an earlier attempt are not sent again.
                if (VofficeUtils.equalsIgnoreCase(assignerId, "")) {
                    DelayedDialogHelper
                            .showTitledMessageDelayed(
                                    this,
                                    getResources().getString(R.string.str_validate_assigner),
                                    getResources().getString(R.string.re_enter)
                            );

                    assignerText.requestFocus();
                    return;
                }
                if (missionDrafts != null) {
                    missionDrafts.clear();
                }

                // An invalid form does not stop submission when missions already exist;
                // validateForm then shows no message, and only the listed missions are sent.
                boolean valid = validateForm();
                if (!valid && (missions == null || missions.size() == 0))
                    return;
                if (valid) {
                    String title = taskNameInput.getText().toString().trim();
                    String content = taskContentInput.getText().toString().trim();
                    String target = taskTargetInput.getText().toString().trim();
                    String startDate = startDateView.getText().toString().trim();
                    String endDate = endDateView.getText().toString().trim();

                    // SourceWorkInfo fields are filled by position: content goes to summary,
                    // target to code, start date to date and end date to location. The listed
                    // missions below use the same mapping.
                    SourceWorkInfo source = new SourceWorkInfo();
                    source.setTitle(title);
                    source.setSummary(content);
                    source.setCode(target);
                    source.setDate(startDate);
                    source.setLocation(endDate);

                    // Each coordination unit's status text is read from the input in its view
                    // holder and stored on the unit before the drafts are built.
                    for (int i = 0; i < coordinationUnits.size(); i++) {

                        String statusLabel = coordinationUnits.get(i).getViewHolder().statusInput.getText().toString().trim();
                        coordinationUnits.get(i).setStatusLabel(statusLabel);
                    }

                    List<String> attachments = new ArrayList<>();
                    List<IdNamePair> items = new ArrayList<>();

                    // Perform units contribute only their ids, while coordination units contribute
                    // an IdNamePair of id and status label.
                    for (int i = 0; i < performUnits.size(); i++) {
                        attachments.add(performUnits.get(i).getMissionId());
                    }

                    for (int i = 0; i < coordinationUnits.size(); i++) {
                        IdNamePair pair = new IdNamePair();
                        pair.setId(coordinationUnits.get(i).getMissionId());
                        pair.setName(coordinationUnits.get(i).getStatusLabel());
                        items.add(pair);
                    }

                    source.setAttachmentNames(attachments);
                    source.setItems(items);
                    missionDrafts.add(source);
                    contentScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
                // Each listed mission becomes a draft after the form's draft. ConclusionState
                // holds the start date in deadline and the end date in code, as the add button
                // stored them.
                for (int i = 0; i < missions.size(); i++) {

                    SourceWorkInfo source = new SourceWorkInfo();
                    List<String> attachments = new ArrayList<>();
                    List<IdNamePair> items = new ArrayList<>();
                    List missionAttachments = missions.get(i).getAttachments();
                    List relatedItems = missions.get(i).getRelatedItems();

                    for (int j = 0; j < missionAttachments.size(); j++) {
                        attachments.add(((TaskItem) missionAttachments.get(j)).getMissionId());
                    }

                    for (int j = 0; j < relatedItems.size(); j++) {
                        IdNamePair pair = new IdNamePair();
                        pair.setId(((TaskItem) relatedItems.get(j)).getMissionId());
                        pair.setName(((TaskItem) relatedItems.get(j)).getStatusLabel());
                        items.add(pair);
                    }

                    source.setTitle(missions.get(i).getTitle());
                    source.setSummary(missions.get(i).getContent());
                    source.setCode(missions.get(i).getSummary());
                    source.setDate(missions.get(i).getDeadline());
                    source.setLocation(missions.get(i).getCode());
                    source.setAttachmentNames(attachments);
                    source.setItems(items);
                    missionDrafts.add(source);
                }
                // submitMission checks the assigner again before sending. The keyboard is hidden
                // in either case.
                submitMission();
                InputMethodManager imm = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(createTaskIcon.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return;

            case R.id.img_don_vi_phoi_hop:
                // A cached coordination picker is dropped when the perform list has changed since
                // it was built, which is signalled by performAdapter's notified flag. The flag is
                // cleared at the same time, so the new picker sees the current perform units.
                if (coordinationAdapter != null && coordinationPicker != null && performAdapter.getNotified()) {
                    performAdapter.setNotified(Boolean.FALSE);
                    coordinationPicker = null;
                }
                // type 1 picks coordinating units
                if (coordinationPicker == null)
                    coordinationPicker = new UnitPickerDialog(this, coordinationUnits,
                            performUnits, lastDepartId, departGroups, this, Boolean.TRUE, 1);

                // Shown with coordinationUnits as the current selection and performUnits as the
                // other list, for type 1.
                coordinationPicker.refreshSelectionWithExcluded(coordinationUnits, performUnits, 1);
                return;

            case R.id.img_don_vi_thuc_hien:
                // The perform picker is rebuilt when the department has changed since it was
                // built, tracked by lastDepartId, or when the coordination list has changed.
                if (!lastDepartId.equals(departId)) {
                    lastDepartId = departId;

                    if (performPicker != null)
                        performPicker = null;
                }
                if (coordinationAdapter.isNotified()) {
                    performPicker = null;
                    coordinationAdapter.setNotified(false);
                }
                // type 0 picks performing units
                if (performPicker == null)
                    performPicker = new UnitPickerDialog(this, performUnits, coordinationUnits,
                            lastDepartId, departGroups, this, Boolean.TRUE, 0);

                performPicker.refreshSelectionWithExcluded(performUnits, coordinationUnits, 0);
                return;

            case R.id.ll_cancel:
            case R.id.tv_cancel:
                resetForm();
                return;

            case R.id.img_file_attach:
                if (attachedFiles != null && attachedFiles.size() > 0) {
                    if (attachDialog == null) {
                        attachDialog = new AttachmentPopup();
                    }
                    attachDialog.show(CreateConclusionActivity.this, attachedFiles);
                }
                return;

            case R.id.imgManager:
                // A non-empty managerIdSelected must be numeric, because Long.parseLong throws
                // otherwise. It becomes the single preselected manager id.
                if (!managerIdSelected.equals("")) {
                    managerIdList.clear();
                    managerIdList.add(Long.valueOf(Long.parseLong(managerIdSelected)));
                }
                // An existing selector whose dialog is present is refreshed in place instead of
                // being recreated.
                if (unitSelector != null && unitSelector.dialog != null) {
                    unitSelector.updateSelection(managerIds, coordinationIds, performNames, managerIdList, fieldNames);
                    return;
                }

                String empId;
                // The picker's employee id is selectedManagerId unless that is "0". In that case
                // missionId is used as text, for example -1 when no source item was passed.
                if (!selectedManagerId.equals("0"))
                    empId = selectedManagerId;
                else
                    empId = "" + missionId;

                ArrayList<String> userNames = new ArrayList<>();
                unitSelector = new StaffPickerDialog2(
                        this, CreateConclusionActivity.this, initialFilter,
                        userNames, new ConclusionSelectCallback(this), true, empId, true);
                unitSelector.showStaffPickerWithOrg(managerIds, coordinationIds, performNames, managerIdList, fieldNames);
                return;

            case R.id.imgCancel:
                // Clears the chosen manager and hides this clear button.
                managerIdSelected = "";
                managerName = "";
                managerText.setText("");
                cancelImage.setVisibility(View.GONE);
                return;

            case R.id.imvChooseEndDate:
            case R.id.tvEndDate:
                // Only one date picker is kept, so the old one is dismissed first. The field's
                // current text gives the initial date, and the key passed tells dispatchResult
                // which field to fill.
                if (datePicker != null)
                    datePicker.dismiss();

                datePicker = new CalendarPickerDialog();
                date = DateUtils.parseDate(endDateView.getText().toString(), this);
                datePicker.showDatePicker(this, GlobalInfo.toDateKey, date, this);
                return;

            case R.id.imvChooseStartDate:
            case R.id.tvStartDate:
                if (datePicker != null)
                    datePicker.dismiss();

                datePicker = new CalendarPickerDialog();
                date = DateUtils.parseDate(startDateView.getText().toString(), this);
                datePicker.showDatePicker(this, GlobalInfo.fromDateKey, date, this);
                return;

            // Adds the form as a mission to the local list. It stores copies of the performUnits
            // and coordinationUnits lists, because resetForm clears them right after.
            case R.id.ll_add:
            case R.id.tv_add:
                // valid is the variable declared in the submit case; all cases share one switch
                // scope, so it is reused here.
                valid = validateForm();

                if (valid) {
                    String title = taskNameInput.getText().toString().trim();
                    String content = taskContentInput.getText().toString().trim();
                    String target = taskTargetInput.getText().toString().trim();
                    String startDate = startDateView.getText().toString().trim();
                    String endDate = endDateView.getText().toString().trim();

                    ConclusionState mission = new ConclusionState();
                    mission.setTitle(title);
                    mission.setContent(content);
                    mission.setSummary(target);
                    mission.setDeadline(startDate);
                    mission.setCode(endDate);
                    // Perform units go to attachments and coordination units to relatedItems,
                    // which is how the submit path reads them back.
                    mission.setAttachments(new ArrayList<TaskItem>(performUnits));

                    // Status labels are copied from the row inputs before the list copy is taken.
                    for (int i = 0; i < coordinationUnits.size(); i++) {
                        String statusLabel = coordinationUnits.get(i).getViewHolder().statusInput.getText().toString().trim();
                        coordinationUnits.get(i).setStatusLabel(statusLabel);
                    }

                    mission.setRelatedItems(new ArrayList<TaskItem>(coordinationUnits));
                    addMission(mission);
                    resetForm();
                    contentScroll.fullScroll(ScrollView.FOCUS_DOWN);
                }
                return;

            default:
                return;
        }
    }

    /**
     * Reapplies the app locale and resizes the unit picker, selection list, mission edit and
     * attachment dialogs for the new configuration. The frequency, spare and assigner action
     * sheets are dismissed; the department and field sheets are not.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        VofficeUtils.setAppLocale(this);
        UnitPickerDialog.resizeDialog(this);
        SelectionListHolder.resizeDialog(this);

        if (frequencyMenu != null)
            frequencyMenu.dismiss();

        if (spareMenu != null)
            spareMenu.dismiss();

        if (assignerMenu != null)
            assignerMenu.dismiss();

        MissionEditDialog.resizeDialog();

        if (attachDialog != null)
            attachDialog.resize(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-in transition pairs with the slide_in2 and slide_out2 pair played in
        // onBackPressed.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.create_mission_layout);
        Intent intent = getIntent();
        intentExtras = intent.getExtras();

        if (intentExtras != null) {
            // ADD_NEW_MISSION holds a WorkItem, ADD_NEW_MISSION_FORM_DOC a MessageDetail, and
            // listFile the attachment list opened by the attachment icon.
            Serializable formSerializable = intentExtras.getSerializable("ADD_NEW_MISSION");

            if (formSerializable != null)
                missionForm = (WorkItem) formSerializable;

            formSerializable = intentExtras.getSerializable("ADD_NEW_MISSION_FORM_DOC");

            if (formSerializable != null)
                docMission = (MessageDetail) formSerializable;

            Serializable attachmentsSerializable = intentExtras.getSerializable("listFile");

            if (attachmentsSerializable != null)
                attachedFiles = (List<DocumentInfo>) attachmentsSerializable;
        }

        // The WorkItem wins when both sources are passed. With neither, missionId stays -1 and the
        // code and origin stay empty.
        if (missionForm != null) {
            missionId = missionForm.getSequence();
            missionCode = missionForm.getTitle();
            originName = missionForm.getTitle();
        }
        else if (docMission != null) {
            missionId = docMission.getMessageId();
            missionCode = docMission.getSummary();
            originName = docMission.getSummary();
            getIntent().hasExtra("areaId");
        }

        // bindViews must come before setDepartListeners and before the block below, which writes
        // into departText and assignerText.
        bindViews();
        setDepartListeners();
        // A dateDone extra selects mode "7" and presets the department and assigner from the
        // intent when given; onOrganizationsLoaded later locks the end date to dateDone. Without
        // it the mode is "3".
        dateDone = intentExtras.getString("dateDone");

        if (dateDone != null) {
            conclusionMode = "7";
            String recipientId = intentExtras.getString("recipientId");
            String recipientName = intentExtras.getString("curRecipientFullname");
            curOrgName = intentExtras.getString("curOrgName");
            curOrgId = intentExtras.getString("curOrgId");

            if (curOrgId != null && curOrgId.length() > 0) {
                departText.setText(curOrgName);
                departId = curOrgId;
            }

            if (recipientId != null && recipientId.length() > 0) {
                assignerId = recipientId;
                assignerText.setText(recipientName);
            }
        }
        else {
            conclusionMode = "3";
        }

        // A document source forces mode "2", even after the dateDone presets above.
        if (docMission != null)
            conclusionMode = "2";

        // Touch listeners are attached before the loads start, and the loads run after every view
        // is bound, since their responses write into those views.
        bindTouchListeners();
        loadInitialData();

        // User info is fetched only when GlobalInfo.managementOrgs has entries, matching the first
        // branch of the department choice.
        if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0)
            loadUserInfo();

    }

    @Override
    protected void onDestroy() {
        // assignerId and departId are static and outlive this activity, so they are reset for the
        // next instance.
        super.onDestroy();
        assignerId = "";
        departId = "";
    }

    @Override
    public void onItemsAdded(int type, List<UserItem> items) {

    }

    /**
     * Single callback for every request, routed by request code. The showLoading dialog is
     * dismissed first, whatever the code.
     */
    @Override
    public void onResultReceived(int code, ApiResponse response) {
        if (progressDialog != null)
            progressDialog.dismiss();

        progressDialog = null;

        switch (code) {
            case REQUEST_ORGS:
                onOrganizationsLoaded(response);
                break;

            case REQUEST_FIELDS:
                onFieldsLoaded(response);
                break;

            case REQUEST_ADD_MISSION:
                // From here on, code holds the HTTP status.
                code = response.getStatusCode();

                if (code != 200) {
                    // Codes 801 and 802 lead to login and then reach finish below. Other errors
                    // show a message and return, so the screen stays open.
                    if (code == 801 || code == 802) {
                        redirectToLogin();
                    }
                    else {
                        int errorCode = 404;
                        String message = "";

                        if (response.getBody() != null && response.getBody().length() > 0
                                && response.getStatusCode() != 803 && response.getStatusCode() != 804
                                && response.getStatusCode() != 805) {
                            errorCode = -100;
                            message = response.getBody();
                        }

                        DialogUtils.showError(errorCode, message, this);
                        return;
                    }

                }
                else {
                    // A 200 counts as success only when the body is exactly "1". Otherwise a
                    // failure toast shows and the screen stays open.
                    if (!response.getBody().equals("1")) {
                        Toast.makeText(this, getResources().getString(R.string.create_mission_unsuccess),
                                Toast.LENGTH_LONG).show();
                        return;
                    }

                    Toast.makeText(this, getResources().getString(R.string.create_mission_success),
                            Toast.LENGTH_LONG).show();
                    // Tells the caller a mission was created.
                    setResult(RESULT_OK, getIntent());
                }

                finish();
                break;

            case REQUEST_USER_INFO:
                // Last case, so the missing break has no effect.
                applyUserInfo(response);
        }

    }

    /**
     * Receives a picker's selection: type 0 replaces performUnits and type 1 replaces
     * coordinationUnits, in place so the adapters keep their list; other types are ignored.
     * Setting the adapter's notified flag makes onClick rebuild the other picker, which was built
     * against the old list.
     */
    @Override
    public void onItemsChanged(int type, List<TaskItem> items) {
        if (type == 0) {
            performUnits.clear();
            performUnits.addAll(items);
            performAdapter.notifyDataSetChanged();
            performAdapter.setNotified(Boolean.TRUE);
        }
        else if (type == 1) {
            coordinationUnits.clear();
            coordinationUnits.addAll(items);
            coordinationAdapter.notifyDataSetChanged();
            coordinationAdapter.setNotified(true);
        }

    }

    @Override
    public void dispatchResult(int requestKey, Object result) {
        // result of the calendar picker
        if (requestKey == 158111109) {
            // Picking a start date also moves the end date to seven days later, replacing any end
            // chosen before. For example, day 28 of a 30-day month as start gives day 5 of the
            // next month as end.
            if (CalendarPickerDialog.userKey.equals(GlobalInfo.fromDateKey)) {
                Date date = (Date) result;
                Calendar cal = Calendar.getInstance(Locale.getDefault());
                cal.setTime(date);
                String fromDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/" +
                        String.valueOf(cal.get(Calendar.MONTH) + 1) + "/"
                        + String.valueOf(cal.get(Calendar.YEAR));
                cal.add(Calendar.DAY_OF_MONTH, 7);
                String toDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/" +
                        String.valueOf(cal.get(Calendar.MONTH) + 1) + "/"
                        + String.valueOf(cal.get(Calendar.YEAR));
                endDateView.setText(toDate);
                startDateView.setText(fromDate);
            }

            // Picking an end date changes only the end field; validateForm later rejects it if it
            // falls before the start.
            if (CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey)) {
                Date date = (Date) result;
                Calendar cal = Calendar.getInstance(Locale.getDefault());
                cal.setTime(date);
                String toDate = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "/" +
                        String.valueOf(cal.get(Calendar.MONTH) + 1) + "/"
                        + String.valueOf(cal.get(Calendar.YEAR));
                endDateView.setText(toDate);
            }

            // The picker is closed after either key is handled; the result is ignored when the
            // request key differs.
            datePicker.dismiss();
        }
    }

}
