/*
 * Shows a dialog for picking staff as To or Cc recipients: it loads one organisation group's staff
 * from the server page by page and lets the user tick rows, search and switch department. A load
 * takes two requests. loadStaffList sends code 26, onGroupResult parses that reply into
 * searchResults and passes it to fetchStaffsFromDoc, and that reply reaches onStaffListResult,
 * which parses serverStaffs and rebuilds staffItems with each row's state. The selection lives in
 * four parallel lists (user ids, names, org ids, flags), which toggleStaffSelection,
 * applySelection and refreshSelectionState keep aligned by index. Callers construct the object,
 * optionally call setMode, setGroupInfo and setLeafOnly, then showStaffPicker or
 * showStaffPickerWithOrg before any view-touching method; the Select button hands the lists to the
 * SearchListener.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.adapter.SelectUserAdapter;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.listener.SearchListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.StaffRecord;
import com.weltania.model.KeyValuePair;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons and checkboxes, as the cancel listener, and as
 * the ResultListener. Every ApiRequest reply arrives through onResultReceived, and tapped rows
 * arrive through dispatchResult.
 */
public class StaffPickerDialog2 implements View.OnClickListener, RequestCodes, DialogInterface.OnCancelListener, ResultListener {
    /**
     * Department list popup opened instead of groupSelector when GlobalInfo.roleId equals "681".
     * Both Delete and Select set it back to null.
     */
    DepartTreePopup2 departListPopup;
    /**
     * Department tree popup, kept between clicks so a second tap can reuse it while the static
     * DepartTreePopup.popupDialog is still set. Both Delete and Select set it to null.
     */
    DepartTreePopup groupSelector;
    /**
     * Hidden as soon as any staff reply is handled, whatever its status.
     */
    ProgressBar progressLoading;
    /**
     * Bar under the list. loadStaffList and fetchStaffsFromDoc show it, and it is hidden once a
     * reply or error is handled.
     */
    private ProgressBar listLoadingBar;
    /**
     * Ids stored by updateStaffFlags. A row whose id, as a string, equals one of them is pinned,
     * and ccIds and toIds are then not checked for that row.
     */
    private List<String> primaryIds;
    /**
     * Checked last: a row is marked active from this list only when neither primaryIds nor ccIds
     * matched it.
     */
    private List<String> toIds;
    /**
     * Checked second: a match marks the row and stops the toIds check for that row.
     */
    private List<String> ccIds;
    /**
     * Department ids handed back to groupSelector.restoreSelection on reopen. Removing the
     * department filter empties it.
     */
    List<Long> selectedGroupIds;
    List<String> selectedGroupNames;
    /**
     * Built over the same staffItems list in setupAdapter and given both select-all checkboxes, so
     * each change to staffItems needs notifyDataSetChanged.
     */
    SelectUserAdapter adapter;
    PullToRefreshListView listView;
    RelativeLayout rootLayout;
    LinearLayout chooseClickLayout;
    TextView emptyText;
    ImageView searchGroupIcon;
    ImageView clearSearchIcon;
    ImageView departCheckIcon;
    TextView deleteButton;
    /**
     * Rows the adapter shows. onStaffListResult rebuilds it from searchResults, and it is cleared
     * on load errors and when the search is cleared.
     */
    List<StaffRecord> staffItems;
    TextView departText;
    /**
     * Staff parsed from the fetchStaffsFromDoc reply. Any listed row with one of these ids gets
     * setSelected(true) unless excludedIds already did so.
     */
    ArrayList<StaffRecord> serverStaffs;
    LinearLayout selectLayout;
    CheckBox selectToCheck;
    TextView selectButton;
    CheckBox selectCcCheck;
    EditText searchEdit;
    /**
     * Rows with these ids are setSelected(true) and counted in matchedCount. showStaffPicker and
     * updateSelection replace the list's contents.
     */
    public List<Long> excludedIds;
    Activity ownerActivity;
    /**
     * Index i in this list, selectedUserNames, selectedOrgIds and selectedUserFlags describes the
     * same person, so every add and remove must touch the same index in each list.
     */
    public List<Long> selectedUserIds = new ArrayList<Long>();
    public List<String> selectedUserNames = new ArrayList<String>();
    // "1" marks a To recipient, "2" a Cc recipient, index-aligned with selectedUserIds
    public List<String> selectedUserFlags = new ArrayList<String>();
    /**
     * Can be shorter than the other three lists when a caller passes null org ids, so removals
     * check its size before removing.
     */
    public List<Long> selectedOrgIds = new ArrayList<>();
    public Dialog dialog = null;
    public List<String> tempIds = new ArrayList<>();
    /**
     * Keyword sent with the list request; in mode 2 it goes through Constants.normalize first.
     */
    String searchKeyword = "";
    /**
     * Group whose staff loadStaffList requests and whose details loadGroupInfo fetches. It is set
     * from pickerMode and isGroupMode when the dialog opens and again when the department filter
     * is removed.
     */
    String groupId = "";
    /**
     * Offset of the next page. After each reply it grows by the size of searchResults, and a fresh
     * load resets it to 0. Example: 0 plus a 12-row reply gives 12.
     */
    int loadedCount = 0;
    /**
     * When true, the load methods hide the list bar rather than show it. It is cleared after each
     * handled reply.
     */
    Boolean isLoading = false;
    Boolean isLoaded = false;
    /**
     * Set after each reply by comparing prevCount with pageSize.
     */
    Boolean hasMore = false;
    /**
     * When true, onStaffListResult appends rows to staffItems instead of clearing it first, and
     * does not reset selectedCount. Clearing the search or the department filter sets it back to
     * false.
     */
    Boolean searchActive = false;
    /**
     * Size of searchResults when a staff reply is handled; it is added to loadedCount.
     */
    private int prevCount = 0;
    /**
     * Non-empty means a department filter is active. initViews then shows it with a remove icon,
     * and tapping that icon resets the list to the root group.
     */
    String departId = "";
    private String emptyMessage = "";
    /**
     * Starts from the "isLeafGroup" int preference. When true, pageSize is 20000, so one request
     * fetches the whole group; onStaffListResult can switch it back off.
     */
    Boolean isLeafGroup = false;
    Boolean isSelectAllTo = false;
    /**
     * Number of rows in the last build that matched primaryIds, ccIds or toIds (at most once per
     * row), plus rows found in excludedIds. onStaffListResult compares it with the row count.
     */
    public int matchedCount = 0;
    boolean isSelectAll = false;
    int searchSection = 0;
    /**
     * Set by setMode. Mode 2 starts from initialGroupId, normalizes the keyword, sends "0" as the
     * doc type and allows Select with nothing picked. Modes 1 and 2 force pageSize back to 20
     * after each reply.
     */
    int pickerMode = 0;
    public final int pageFlag = 1;
    /**
     * Root id handed to groupSelector.setFilterText when the department filter is removed; the
     * constructor takes it from GlobalInfo.orgId.
     */
    String defaultGroupId = "";
    /**
     * Group used in mode 2 as the starting groupId and as the popups' custom parent; set by
     * setGroupInfo.
     */
    String initialGroupId = "";
    private String initialGroupName = "";
    String groupFlag = "1";
    /**
     * In mode 2, the value "0" (any letter case) makes taps on the department label and
     * search-group icon do nothing.
     */
    private String defaultOrgFlag = "0";
    /**
     * Passed to adapter.setFilterMode when the adapter is built. It also forces pageSize 20 after
     * replies and clears the adapter's selected person on Delete.
     */
    boolean isLeafOnly = false;
    private String docType = "";
    /**
     * Outside mode 2, true picks GlobalInfo.orgId and orgName as the root instead of groupId and
     * groupName. It is also passed to every DepartTreePopup.
     */
    boolean isGroupMode = false;
    /**
     * Request codes matched in onResultReceived; the staff list request uses code 26 as a literal.
     */
    private final int requestGroupInfo = 11110;
    private final int requestAllStaffs = 11111;
    /**
     * Only setupAdapterWithOrg passes this to the adapter. In toggleStaffSelection, a To pick in
     * this mode first empties all four selection lists, so exactly one To entry remains.
     */
    private boolean isMultiMode = false;
    /**
     * Page length for the list request: 20 normally and 20000 in leaf-group mode. Several places
     * in onStaffListResult and onClick reset it.
     */
    int pageSize = 20;
    String docId = "";
    /**
     * Rows parsed from the request-26 reply. They are the source of staffItems and of the
     * listStaff payload sent by fetchStaffsFromDoc.
     */
    ArrayList<StaffRecord> searchResults = new ArrayList<StaffRecord>();
    private TextWatcher searchWatcher = new SearchTextWatcher(this);
    AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    /**
     * Count of selected rows. It is reset to 0 on each fresh list build and in applySelection,
     * rises by one per row matched from the selection lists, and falls by one per removal in
     * toggleStaffSelection.
     */
    int selectedCount = 0;
    Context context;
    Activity activity;
    /**
     * Receives the final selection when Select is pressed.
     */
    public SearchListener selectionListener;

    /**
     * Stores the inputs and chooses the page size from the "isLeafGroup" preference: 0 gives 20
     * rows per page, and any other value gives 20000 with isLeafGroup true. No views exist yet;
     * showStaffPicker creates them, so view-touching methods must wait until after it.
     */
    public StaffPickerDialog2(Context context, Activity activity, String docCode, List<String> selectedIds,
                              SearchListener listener,
                              boolean isLeaf, String docId) {
        this.context = context;
        docType = docCode;
        // set default root
        defaultGroupId = GlobalInfo.orgId;
        this.activity = activity;
        selectionListener = listener;
        docType = docCode;
        isGroupMode = isLeaf;
        this.docId = docId;

        // Read here because the Select button shows it when no person is picked and pickerMode is
        // not 2.
        emptyMessage = activity.getResources().getString(R.string.documentsendoc_alert_emty);
        int leafMode = VofficeUtils.getIntPreference(activity, "isLeafGroup", 0);
        if (leafMode == 0) {
            isLeafGroup = false;
            pageSize = 20;
        } else {
            isLeafGroup = true;
            pageSize = 20000;
        }
        selectedCount = 0;
    }

    /**
     * Same setup as the other constructor, plus isMultiMode, which only setupAdapterWithOrg and
     * toggleStaffSelection read.
     */
    public StaffPickerDialog2(Context context, Activity activity, String docCode, List<String> selectedIds,
                              SearchListener listener,
                              boolean isLeaf, String docId, boolean isMultiMode) {
        this.context = context;
        docType = docCode;
        // set default root
        defaultGroupId = GlobalInfo.orgId;
        this.activity = activity;
        selectionListener = listener;
        docType = docCode;
        isGroupMode = isLeaf;
        this.docId = docId;
        this.isMultiMode = isMultiMode;
        emptyMessage = activity.getResources().getString(R.string.documentsendoc_alert_emty);
        int leafMode = VofficeUtils.getIntPreference(activity, "isLeafGroup", 0);
        if (leafMode == 0) {
            isLeafGroup = false;
            pageSize = 20;
        } else {
            isLeafGroup = true;
            pageSize = 20000;
        }
        selectedCount = 0;
    }

    /**
     * Empties the selection lists and, once the adapter exists, runs refreshSelectionState. With
     * empty lists, that pass sets every row to hidden=false and checked=false, so no To or Cc mark
     * stays on screen.
     */
    public void clearSelection() {
        if (selectedUserIds != null) {
            selectedUserIds.clear();
            selectedUserNames.clear();
            selectedUserNames.clear();
            selectedOrgIds.clear();
            selectedUserFlags.clear();
        }
        if (adapter != null) {
            refreshSelectionState();
        }
    }

    /**
     * Empties the selection lists without touching rows or the adapter. The Delete button uses it
     * just before the dialog closes, when a row refresh would be wasted.
     */
    public void clearSelectionLists() {
        if (selectedUserIds != null) {
            selectedUserIds.clear();
            selectedUserNames.clear();
            selectedUserNames.clear();
            selectedOrgIds.clear();
            selectedUserFlags.clear();
        }
    }

    /**
     * Fetches the group's details. The reply returns through onResultReceived under
     * requestGroupInfo and sets initialGroupName and the department label. Offline, no request is
     * sent and ToastRunnable3 is posted after 200 ms.
     */
    public void loadGroupInfo() {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new ToastRunnable3(this), 200);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestGroupInfo);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        request.execute(activity, params, "staffAction.getOrgInfoById", this);
    }

    /**
     * First step of a load. It sends request 26 with groupId, keyword, offset loadedCount and
     * pageSize. onGroupResult handles the reply and starts the second step, so emptyText and
     * listLoadingBar must already exist (initViews).
     */
    public void loadStaffList() {

        emptyText.setVisibility(View.GONE);
        isLoaded = true;
        // While a load is flagged as running, the list bar stays hidden so that two indicators
        // don't show at once.
        if (!isLoading) {
            listLoadingBar.setVisibility(View.VISIBLE);
        } else {
            listLoadingBar.setVisibility(View.GONE);
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new ToastRunnable3(this), 200);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(26);
        ContactApi contactUtils = new ContactApi();
        try {
            Map<String, Object> params = null;
            // Mode 2 normalizes the keyword and sends "0" instead of docType; other modes send the
            // raw keyword and the document code from the constructor.
            if (pickerMode == 2) {
                params = contactUtils.buildGroupListParams(groupId, Constants.normalize(searchKeyword), loadedCount, pageSize, "0", "", "1");
            } else {
                params = contactUtils.buildGroupListParams(groupId, searchKeyword, loadedCount, pageSize, docType, "", "1");
            }
            request.execute(activity, params, "staffAction.getListUserMutiGroup", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The adapter reads this only when setupAdapter or setupAdapterWithOrg builds it, so for the
     * adapter it must be set before the dialog is shown.
     */
    public void setLeafOnly(boolean leafOnly) {
        isLeafOnly = leafOnly;
    }

    /**
     * Cancelling does nothing here: the selection lists keep their contents and the listener is
     * not called.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Handles the To select-all checkbox. Each row's hidden (To) state follows the box and its Cc
     * tick is cleared, then toggleStaffSelection adds the row with flag "1" or removes it. The Cc
     * box is then unticked because a row can't be both.
     */
    private void selectAllToIds() {
        for (int i = 0; i < staffItems.size(); i++) {
            staffItems.get(i).setHidden(selectToCheck.isChecked());
            staffItems.get(i).setChecked(false);
            toggleStaffSelection(staffItems.get(i));
        }
        adapter.notifyDataSetChanged();
        selectCcCheck.setChecked(false);
    }

    /**
     * Handles the Cc select-all checkbox. Each row's checked (Cc) state follows the box and its To
     * state is cleared, so toggleStaffSelection adds or updates the row with flag "2" when ticked
     * and removes it when unticked. The To box is then unticked.
     */
    private void selectAllCcIds() {
        for (int i = 0; i < staffItems.size(); i++) {
            staffItems.get(i).setChecked(selectCcCheck.isChecked());
            staffItems.get(i).setHidden(false);
            toggleStaffSelection(staffItems.get(i));
        }
        adapter.notifyDataSetChanged();
        selectToCheck.setChecked(false);
    }

    /**
     * Looks up every view in the inflated layout and wires the checkboxes, search box and
     * touch-to-hide-keyboard listener. bindClickListeners and setupAdapter depend on the fields
     * set here, so it must run first.
     */
    private void initViews(View dialogView) {
        selectLayout = (LinearLayout) dialogView.findViewById(R.id.ll_select);
        selectLayout.setVisibility(View.GONE);
        selectToCheck = (CheckBox) dialogView.findViewById(R.id.ck_select_to);
        selectToCheck.setOnClickListener(this);
        selectCcCheck = (CheckBox) dialogView.findViewById(R.id.ck_select_cc);
        selectCcCheck.setOnClickListener(this);

        chooseClickLayout = (LinearLayout) dialogView.findViewById(R.id.popuplistuse_ll_choseclick);
        deleteButton = (TextView) dialogView.findViewById(R.id.popuplistuser_btn_delete);
        selectButton = (TextView) dialogView.findViewById(R.id.popuplistuser_btn_select);
        listLoadingBar = (ProgressBar) dialogView.findViewById(R.id.prBar);
        progressLoading = (ProgressBar) dialogView.findViewById(R.id.progress_loadding);

        searchEdit = (EditText) dialogView.findViewById(R.id.editSearch);
        String searchHint = context.getResources().getString(R.string.popupSearch_titleSearch_staff);
        searchEdit.setHint(searchHint);

        // The key listener and text watcher both receive this dialog. The watcher is the one field
        // instance, so it is attached once per inflated view.
        searchEdit.setOnKeyListener(new SearchKeyListener2(this));

        searchEdit.addTextChangedListener(searchWatcher);
        searchGroupIcon = (ImageView) dialogView.findViewById(R.id.img_popupchoseuser_searchgroup);
        clearSearchIcon = (ImageView) dialogView.findViewById(R.id.imgClearSearch);
        emptyText = (TextView) dialogView.findViewById(R.id.tv_nodata);
        rootLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_popuplistuser);
        rootLayout.setOnTouchListener(new HideKeyboardTouchListener3(activity));
        listView = (PullToRefreshListView) dialogView.findViewById(R.id.lv_user);
        // Sets the soft input mode on the activity's window, not the dialog's, so the keyboard
        // starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        departCheckIcon = (ImageView) dialogView.findViewById(R.id.imv_check_depart);

        departText = (TextView) dialogView.findViewById(R.id.tv_check_depart);
        // Label priority: an active department filter (with a remove icon), then mode 2's initial
        // group name, then the org name in group mode, otherwise the user's group name.
        if (!departId.equals("")) {
            departText.setText(activity.getString(R.string.chart_depart) + " " + departId);
            departCheckIcon.setImageResource(R.drawable.ic_remove);
            departCheckIcon.setVisibility(View.VISIBLE);
        } else {
            if (pickerMode == 2) {
                departText.setText(activity.getString(R.string.chart_depart) + " " + initialGroupName);
                departCheckIcon.setVisibility(View.GONE);
            } else if (isGroupMode) {
                departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
                departCheckIcon.setVisibility(View.GONE);
            } else {
                departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.groupName);
                departCheckIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a new empty staffItems list and binds the adapter to it. This replaces the list from
     * any earlier show, so rows built before this call no longer appear.
     */
    private void setupAdapter(Context context) {

        staffItems = new ArrayList<StaffRecord>();
        adapter = new SelectUserAdapter(context, staffItems, this, this, selectToCheck, selectCcCheck);
        adapter.setFilterMode(isLeafOnly);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Same as setupAdapter but passes isMultiMode to the adapter and uses PullDownRefreshListener
     * for pull-to-refresh.
     */
    private void setupAdapterWithOrg(Context context) {

        staffItems = new ArrayList<StaffRecord>();
        adapter = new SelectUserAdapter(context, staffItems, this, this, selectToCheck, selectCcCheck, isMultiMode);
        adapter.setFilterMode(isLeafOnly);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(new PullDownRefreshListener(this));
    }


    /**
     * Sends taps on these views to onClick. The two select-all checkboxes were already registered
     * in initViews.
     */
    private void bindClickListeners() {
        deleteButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        searchGroupIcon.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);
        departCheckIcon.setOnClickListener(this);
        departText.setOnClickListener(this);
    }

    // Applies isSelectAllTo to every listed staff and syncs the selection lists
    private void applySelectAllTo() {
        for (int i = 0; i < staffItems.size(); i++) {
            StaffRecord staff = staffItems.get(i);
            // Unticking: the row's To and Cc states are cleared and the first selection entry with
            // its id is removed from each list.
            if (!isSelectAllTo) {
                staff.setHidden(false);
                staff.setChecked(false);
                selectedCount--;
                for (int j = 0; j < selectedUserIds.size(); j++) {
                    if (staff.getId() == selectedUserIds.get(j).longValue()) {
                        selectedUserIds.remove(j);
                        selectedUserFlags.remove(j);
                        selectedUserNames.remove(j);
                        if (selectedOrgIds.size() > i) {
                            selectedOrgIds.remove(j);
                        }
                        break;
                    }
                }
            } else {
                // Ticking: the row becomes a To pick and is appended with flag "1" unless its id
                // is already selected.
                staff.setHidden(true);
                staff.setChecked(false);
                selectedCount++;
                int position = 0;
                // position counts the entries before the first id equal to the staff's id, so it
                // equals the list size only when the id is absent. Example: ids [5, 9]: staff 7
                // gives position 2 and is appended; staff 9 gives position 1 and is skipped.
                for (int j = 0; j < selectedUserIds.size() && staff.getId() != selectedUserIds.get(j).longValue(); j++) {
                    position++;
                }
                if (position == selectedUserIds.size() || selectedUserIds.size() == 0) {
                    selectedUserIds.add(Long.valueOf(staff.getId()));
                    selectedUserNames.add(staff.getDisplayName());
                    selectedOrgIds.add(Long.valueOf(staff.getGroupId()));
                    selectedUserFlags.add("1");
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds each row's To/Cc marks from the selection lists: flag "1" sets hidden (To), any
     * other flag sets checked (Cc), and ids not found leave both false. The inner loop doesn't
     * stop at the first match, so if an id is listed twice the later flag wins.
     */
    private void refreshSelectionState() {
        for (int i = 0; i < staffItems.size(); i++) {
            staffItems.get(i).setHidden(false);
            staffItems.get(i).setChecked(false);
            for (int j = 0; j < selectedUserIds.size(); j++) {
                if (selectedUserIds.get(j).longValue() == staffItems.get(i).getId()) {
                    if (selectedUserFlags.get(j).equals("1")) {
                        staffItems.get(i).setHidden(true);
                        staffItems.get(i).setChecked(false);
                    } else {
                        staffItems.get(i).setChecked(true);
                        staffItems.get(i).setHidden(false);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Second step of a load, called for requestAllStaffs replies. It turns searchResults into
     * staffItems and marks each row from the id lists, excludedIds, serverStaffs and the current
     * selection, then updates paging and both select-all boxes. Both try blocks return on success,
     * so the lines after them run only for an exception.
     */
    void onStaffListResult(ApiResponse response) {
        Exception error;
        // On a non-200 status the rows are still rebuilt from the searchResults already held, but
        // serverStaffs is emptied, so no row is marked selected from it.
        if (response.getStatusCode() != 200) {
            selectCcCheck.setChecked(false);
            selectToCheck.setChecked(false);
            progressLoading.setVisibility(View.GONE);
            if (serverStaffs != null) {
                serverStaffs.clear();
            } else {
                serverStaffs = new ArrayList<StaffRecord>();
            }

            try {
                if (searchResults != null) {
                    prevCount = searchResults.size();
                }
                // Outside search mode the list is rebuilt from scratch: staffItems and
                // selectedCount are reset and the empty text appears when searchResults has no
                // rows.
                if (!searchActive) {
                    if (searchResults != null && searchResults.size() > 0) {
                        this.matchedCount = 0;

                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        staffItems.clear();
                        selectedCount = 0;
                        for (int i = 0; i < searchResults.size(); i++) {

                            StaffRecord pickerData = searchResults.get(i);
                            boolean found = false;
                            boolean foundInCc = false;
                            // Only one of pinned, marked or active is set per row, in the order
                            // primaryIds, ccIds, toIds; each match adds one to matchedCount. Ids
                            // are compared as strings, e.g. id 42 matches "42".
                            if (primaryIds != null && primaryIds.size() > 0) {
                                for (int j = 0; j < primaryIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(primaryIds.get(j))) {
                                        pickerData.setPinned(true);
                                        found = true;
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }
                            if (!found && ccIds != null && ccIds.size() > 0) {
                                for (int j = 0; j < ccIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(ccIds.get(j))) {
                                        pickerData.setMarked(true);
                                        foundInCc = true;
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }
                            if (!found && !foundInCc && toIds != null && toIds.size() > 0) {
                                for (int j = 0; j < toIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(toIds.get(j))) {
                                        pickerData.setActive(true);
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }

                            // Rows in excludedIds are setSelected(true) and counted as matched.
                            if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(pickerData.getId())) {
                                pickerData.setSelected(true);
                                this.matchedCount++;
                            }

                            if (!pickerData.isSelected() && serverStaffs != null && serverStaffs.size() > 0) {
                                for (int j = 0; j < serverStaffs.size(); j++) {
                                    if (serverStaffs.get(j).getId() ==
                                            pickerData.getId()) {
                                        pickerData.setSelected(true);
                                    }
                                }
                            }
                            // Restores the row's To or Cc mark from the selection lists; flag "1"
                            // means To. The break counts each row at most once in selectedCount.
                            if (this.selectedUserIds != null && this.selectedUserIds.size() > 0) {
                                for (int j = 0; j < this.selectedUserIds.size(); j++) {
                                    if (pickerData.getId() ==
                                            this.selectedUserIds.get(j).longValue()) {
                                        if (selectedUserFlags.get(j).equals("1")) {
                                            pickerData.setHidden(true);
                                            pickerData.setChecked(false);
                                        } else {
                                            pickerData.setChecked(true);
                                            pickerData.setHidden(false);
                                        }
                                        selectedCount++;
                                        break;
                                    }
                                }
                            }

                            staffItems.add(pickerData);
                        }
                    } else {

                        emptyText.setVisibility(View.VISIBLE);
                        staffItems.clear();
                    }
                } else if (searchResults != null && searchResults.size() > 0) {
                    this.matchedCount = 0;
                    for (int i = 0; i < searchResults.size(); i++) {

                        StaffRecord pickerData = searchResults.get(i);
                        boolean found = false;
                        boolean foundInCc = false;
                        if (primaryIds != null && primaryIds.size() > 0) {
                            for (int j = 0; j < primaryIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(primaryIds.get(j))) {
                                    pickerData.setPinned(true);
                                    found = true;
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }
                        if (!found && ccIds != null && ccIds.size() > 0) {
                            for (int j = 0; j < ccIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(ccIds.get(j))) {
                                    pickerData.setMarked(true);
                                    foundInCc = true;
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }
                        if (!found && !foundInCc && toIds != null && toIds.size() > 0) {
                            for (int j = 0; j < toIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(toIds.get(j))) {
                                    pickerData.setActive(true);
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }

                        if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(pickerData.getId())) {
                            pickerData.setSelected(true);
                            this.matchedCount++;
                        }

                        if (this.selectedUserIds != null && this.selectedUserIds.size() > 0) {
                            for (int j = 0; j < this.selectedUserIds.size(); j++) {
                                if (pickerData.getId() ==
                                        this.selectedUserIds.get(j).longValue()) {
                                    if (selectedUserFlags.get(j).equals("1")) {
                                        pickerData.setHidden(true);
                                        pickerData.setChecked(false);
                                    } else {
                                        pickerData.setChecked(true);
                                        pickerData.setHidden(false);
                                    }
                                    selectedCount++;
                                    break;
                                }
                            }
                        }
                        staffItems.add(pickerData);
                    }
                }
                // With an empty search box, leaf-group paging ends unless the group is a leaf
                // group whose rows are not all already matched. Example: 3 rows all found in toIds
                // make matchedCount 3, so pageSize returns to 20.
                if ((!isLeafGroup || staffItems.size() == this.matchedCount || isLeafOnly)
                        && searchEdit.getText().length() == 0) {
                    isLeafGroup = false;
                    pageSize = 20;
                }
                // Example with pageSize 20: a 12-row reply sets hasMore true and a 20-row reply
                // sets it false.
                if (prevCount < pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                loadedCount += prevCount;
                // An empty list shows the empty text. The select layout ends hidden in all three
                // cases; only the page size differs.
                if (staffItems.size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.GONE);
                } else if (!isLeafGroup) {
                    this.selectLayout.setVisibility(View.GONE);
                    pageSize = 20;
                } else {
                    pageSize = 20000;
                    selectLayout.setVisibility(View.GONE);
                }
                // Modes 1 and 2 and leaf-only picking always page by 20, whatever was chosen
                // above.
                if (pickerMode == 1 || pickerMode == 2 || isLeafOnly) {
                    isLeafGroup = false;
                    pageSize = 20;
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                isLoading = false;
                isLoaded = false;
                listLoadingBar.setVisibility(View.GONE);
                // The select-all boxes are recomputed from the rebuilt rows after
                // notifyDataSetChanged.
                refreshToCheckAll();
                refreshCcCheckAll();
                return;
            } catch (Exception e) {
                error = e;
            }
        } else {
            selectCcCheck.setChecked(false);
            selectToCheck.setChecked(false);
            progressLoading.setVisibility(View.GONE);
            if (serverStaffs != null) {
                serverStaffs.clear();
            } else {
                serverStaffs = new ArrayList<StaffRecord>();
            }

            try {
                // The reply body must be a JSON array. A parse failure skips every step below and
                // jumps to the shared error handling after the try blocks.
                JSONArray jsonArray = new JSONArray(response.getBody());
                serverStaffs = parseStaffList(context, jsonArray);

                if (searchResults != null) {
                    prevCount = searchResults.size();
                }
                // From here the steps match the non-200 branch, except that serverStaffs now holds
                // the parsed reply, so rows it lists become selected.
                if (!searchActive) {
                    if (searchResults != null && searchResults.size() > 0) {
                        this.matchedCount = 0;

                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        staffItems.clear();
                        selectedCount = 0;
                        for (int i = 0; i < searchResults.size(); i++) {

                            StaffRecord pickerData = searchResults.get(i);
                            boolean found = false;
                            boolean foundInCc = false;
                            if (primaryIds != null && primaryIds.size() > 0) {
                                for (int j = 0; j < primaryIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(primaryIds.get(j))) {
                                        pickerData.setPinned(true);
                                        found = true;
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }
                            if (!found && ccIds != null && ccIds.size() > 0) {
                                for (int j = 0; j < ccIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(ccIds.get(j))) {
                                        pickerData.setMarked(true);
                                        foundInCc = true;
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }
                            if (!found && !foundInCc && toIds != null && toIds.size() > 0) {
                                for (int j = 0; j < toIds.size(); j++) {
                                    if (String.valueOf(pickerData.getId()).equals(toIds.get(j))) {
                                        pickerData.setActive(true);
                                        this.matchedCount++;
                                        break;
                                    }
                                }
                            }

                            if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(pickerData.getId())) {
                                pickerData.setSelected(true);
                                this.matchedCount++;
                            }

                            if (!pickerData.isSelected() && serverStaffs != null && serverStaffs.size() > 0) {
                                for (int j = 0; j < serverStaffs.size(); j++) {
                                    if (serverStaffs.get(j).getId() ==
                                            pickerData.getId()) {
                                        pickerData.setSelected(true);
                                    }
                                }
                            }

                            if (this.selectedUserIds != null && this.selectedUserIds.size() > 0) {
                                for (int j = 0; j < this.selectedUserIds.size(); j++) {
                                    if (pickerData.getId() ==
                                            this.selectedUserIds.get(j).longValue()) {
                                        if (selectedUserFlags.get(j).equals("1")) {
                                            pickerData.setHidden(true);
                                            pickerData.setChecked(false);
                                        } else {
                                            pickerData.setChecked(true);
                                            pickerData.setHidden(false);
                                        }
                                        selectedCount++;
                                        break;
                                    }
                                }
                            }

                            staffItems.add(pickerData);
                        }
                    } else {

                        emptyText.setVisibility(View.VISIBLE);
                        staffItems.clear();
                    }
                } else if (searchResults != null && searchResults.size() > 0) {
                    this.matchedCount = 0;
                    for (int i = 0; i < searchResults.size(); i++) {

                        StaffRecord pickerData = searchResults.get(i);
                        boolean found = false;
                        boolean foundInCc = false;
                        if (primaryIds != null && primaryIds.size() > 0) {
                            for (int j = 0; j < primaryIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(primaryIds.get(j))) {
                                    pickerData.setPinned(true);
                                    found = true;
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }
                        if (!found && ccIds != null && ccIds.size() > 0) {
                            for (int j = 0; j < ccIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(ccIds.get(j))) {
                                    pickerData.setMarked(true);
                                    foundInCc = true;
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }
                        if (!found && !foundInCc && toIds != null && toIds.size() > 0) {
                            for (int j = 0; j < toIds.size(); j++) {
                                if (String.valueOf(pickerData.getId())
                                        .equals(toIds.get(j))) {
                                    pickerData.setActive(true);
                                    this.matchedCount++;
                                    break;
                                }
                            }
                        }

                        if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(pickerData.getId())) {
                            pickerData.setSelected(true);
                            this.matchedCount++;
                        }

                        if (this.selectedUserIds != null && this.selectedUserIds.size() > 0) {
                            for (int j = 0; j < this.selectedUserIds.size(); j++) {
                                if (pickerData.getId() ==
                                        this.selectedUserIds.get(j).longValue()) {
                                    if (selectedUserFlags.get(j).equals("1")) {
                                        pickerData.setHidden(true);
                                        pickerData.setChecked(false);
                                    } else {
                                        pickerData.setChecked(true);
                                        pickerData.setHidden(false);
                                    }
                                    selectedCount++;
                                    break;
                                }
                            }
                        }
                        staffItems.add(pickerData);
                    }
                }
                if ((!isLeafGroup || staffItems.size() == this.matchedCount || isLeafOnly)
                        && searchEdit.getText().length() == 0) {
                    isLeafGroup = false;
                    pageSize = 20;
                }
                if (prevCount < pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                loadedCount += prevCount;
                if (staffItems.size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.GONE);
                } else if (!isLeafGroup) {
                    this.selectLayout.setVisibility(View.GONE);
                    pageSize = 20;
                } else {
                    pageSize = 20000;
                    selectLayout.setVisibility(View.GONE);
                }
                if (pickerMode == 1 || pickerMode == 2 || isLeafOnly) {
                    isLeafGroup = false;
                    pageSize = 20;
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
                isLoading = false;
                isLoaded = false;
                listLoadingBar.setVisibility(View.GONE);
                refreshToCheckAll();
                refreshCcCheckAll();
                return;
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only when parsing or rendering threw; the list is cleared and the empty text
        // shown. The adapter is told that staffItems changed.
        error.printStackTrace();
        DialogUtils.dismissProgress();
        isLoaded = isLoading = false;
        listLoadingBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        staffItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles request 26, the first step's reply. A non-200 status shows an error and leaves the
     * current rows unchanged. On success the body replaces searchResults and the second request is
     * sent with those rows.
     */
    void onGroupResult(ApiResponse response) {

        if (response.getStatusCode() != 200) {
            DialogUtils.showError(response.getStatusCode(), "", context);
            DialogUtils.dismissProgress();
        } else {
            if (searchResults != null) {
                searchResults.clear();
            }

            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                searchResults = parseStaffList(context, jsonArray);
                fetchStaffsFromDoc(searchResults);

            } catch (Exception e) {
                // A parse failure ends the load here: flags are reset, the empty text shows, and
                // staffItems is cleared.
                e.printStackTrace();
                DialogUtils.dismissProgress();
                isLoaded = isLoading = false;
                listLoadingBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                staffItems.clear();
            }

        }
    }

    /**
     * Sends the current rows back to the server with docId so that the reply (requestAllStaffs)
     * lists the staff tied to the document; onStaffListResult uses that reply to mark rows.
     * Offline, no request is sent and DialogMessageRunnable is posted after 200 ms.
     */
    public void fetchStaffsFromDoc(ArrayList<StaffRecord> staffRecords) {
        int i;
        emptyText.setVisibility(View.GONE);
        isLoaded = true;
        if (!isLoading) {
            listLoadingBar.setVisibility(View.VISIBLE);
        } else {
            listLoadingBar.setVisibility(View.GONE);
        }
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new DialogMessageRunnable(this), 200);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestAllStaffs);

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // When staffRecords is null, the listStaff key is left out and only docId and isGetAll
            // are sent.
            if (staffRecords != null) {
                JSONArray staffArray = new JSONArray();
                for (i = 0; i < staffRecords.size(); i++) {
                    JSONObject staffObj = new JSONObject();
                    staffObj.put("employeeId", staffRecords.get(i).getId());
                    staffObj.put("orgName", staffRecords.get(i).getOrgName());
                    staffObj.put("sysOrganizationId", staffRecords.get(i).getGroupId());
                    staffObj.put("pathName", staffRecords.get(i).getPath());
                    staffObj.put("displayName", staffRecords.get(i).getDisplayName());
                    staffObj.put("position", staffRecords.get(i).getPosition());
                    staffObj.put("employeeCode", staffRecords.get(i).getEmployeeCode());
                    staffObj.put("mobilePhone", staffRecords.get(i).getMobile());
                    staffObj.put("email", staffRecords.get(i).getEmail());
                    staffArray.put(staffObj);
                }
                params.put("listStaff", staffArray);
            }
            params.put("docId", docId);
            String switchValue = "10";
            params.put("isGetAll", switchValue);
            request.execute(activity, params, "DocumentAction.getListStaffReceiveFromDoc",
                    this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies one row's current UI state to the selection lists. A hidden row is a To pick (flag
     * "1"); a checked row is a Cc pick (flag "2"); a row with neither is removed. A person already
     * listed only has their flag changed, so each id appears once. Every path ends in
     * refreshSelectionState, which redraws all rows.
     */
    public void toggleStaffSelection(StaffRecord staffItem) {
        String flag;
        // The To branch. It runs before the checked test, so a row that is both hidden and checked
        // counts as To.
        if (staffItem.isHidden()) {
            // Multi mode clears all four lists on every To pick, so they stay aligned.
            if (isMultiMode) {
                selectedOrgIds.clear();
                selectedUserFlags.clear();
                if (selectedUserIds == null) {
                    selectedUserIds = new ArrayList<Long>();
                } else {
                    selectedUserIds.clear();
                }
                if (selectedUserNames == null) {
                    selectedUserNames = new ArrayList<String>();
                } else {
                    selectedUserNames.clear();
                }
            }
            flag = "1";
            // With no current entries there is nothing to update, so control falls through to the
            // append at the end.
            if (this.selectedUserIds == null || this.selectedUserIds.size() <= 0) {
                if (this.selectedUserIds == null) {
                    this.selectedUserIds = new ArrayList<Long>();
                }
            } else {
                // Searches the whole list and keeps the last matching index. If the person is
                // already selected only their flag changes, so they are not added twice.
                boolean isNew = true;
                int index = 0;
                for (int i = 0; i < this.selectedUserIds.size(); i++) {
                    if (this.selectedUserIds.get(i).equals(staffItem.getId())) {
                        index = i;
                        isNew = false;
                    }
                }
                if (!isNew) {
                    selectedUserFlags.set(index, flag);
                    refreshSelectionState();
                    return;
                }
            }
        } else {
            // Neither To nor Cc: the person's entries are removed from all lists and the rows
            // redrawn.
            if (!staffItem.isChecked()) {
                for (int i = 0; i < this.selectedUserIds.size(); i++) {
                    if (this.selectedUserIds.get(i).equals(staffItem.getId())) {
                        this.selectedUserIds.remove(i);
                        this.selectedUserNames.remove(i);
                        this.selectedUserFlags.remove(i);
                        // Org ids are removed and selectedCount lowered only when the org list
                        // reaches this index, because that list can be shorter than the others.
                        if (i < this.selectedOrgIds.size()) {
                            this.selectedOrgIds.remove(i);
                            if (selectedCount > 0) {
                                selectedCount--;
                            }
                        }
                    }
                }
                refreshSelectionState();
                return;
            }
            // The Cc branch follows the same update-or-append steps as the To branch, with flag
            // "2".
            flag = "2";
            if (this.selectedUserIds == null || this.selectedUserIds.size() <= 0) {
                if (this.selectedUserIds == null) {
                    this.selectedUserIds = new ArrayList<Long>();
                }
            } else {
                boolean isNew = true;
                int index = 0;
                for (int i = 0; i < this.selectedUserIds.size(); i++) {
                    if (this.selectedUserIds.get(i).equals(staffItem.getId())) {
                        index = i;
                        isNew = false;
                    }
                }
                if (!isNew) {
                    selectedUserFlags.set(index, flag);
                    refreshSelectionState();
                    return;
                }
            }
        }
        // Appends a new person to all four lists at the same index, keeping them aligned.
        this.selectedUserIds.add(Long.valueOf(staffItem.getId()));
        this.selectedUserNames.add(staffItem.getDisplayName());
        this.selectedOrgIds.add(Long.valueOf(staffItem.getGroupId()));
        this.selectedUserFlags.add(flag);

        selectedCount++;
        refreshSelectionState();
    }

    /**
     * Ticks the Cc select-all box only when every row is checked. With no rows the loop never
     * runs, so the box ends ticked.
     */
    private void refreshCcCheckAll() {
        Boolean isCheck = true;
        for (int i = 0; i < staffItems.size(); i++) {
            if (!staffItems.get(i).isChecked()) {
                isCheck = false;
                break;
            }
        }
        selectCcCheck.setChecked(isCheck);
    }

    /**
     * Ticks the To select-all box only when every row is hidden (a To pick). An empty list also
     * leaves it ticked.
     */
    private void refreshToCheckAll() {
        Boolean isCheck = true;
        for (int i = 0; i < staffItems.size(); i++) {
            if (!staffItems.get(i).isHidden()) {
                isCheck = false;
                break;
            }
        }
        selectToCheck.setChecked(isCheck);
    }

    /**
     * Builds and shows the dialog, then starts loading. The order matters: the dialog must exist
     * before resizing, views must be found before listeners and adapter are set up, and the
     * adapter must exist before clearSelection redraws rows. selectionFlags must hold one entry
     * per id, because rows read selectedUserFlags at each id's index.
     */
    public void showStaffPicker(List<Long> selectedIds, List<Long> selectedOrgIds, List<String> selectedNames, List<Long> excludedIds, List<String> selectionFlags) {
        this.ownerActivity = activity;
        View dialogView = LayoutInflater.from(ownerActivity).inflate(R.layout.popuplistuser, null);
        this.dialog = new Dialog(activity, R.style.MyDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(dialogView);
        this.dialog.show();
        resizeDialogPortrait(activity);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        initViews(dialogView);
        bindClickListeners();
        setupAdapter(context);
        searchKeyword = "";
        this.loadedCount = 0;
        // Mode 2 starts from the group given to setGroupInfo; otherwise the root comes from
        // GlobalInfo by isGroupMode.
        if (pickerMode == 2) {
            groupId = initialGroupId;
        } else {
            if (isGroupMode) {
                groupId = GlobalInfo.orgId;
            } else {
                groupId = GlobalInfo.groupId;
            }
        }
        // Wipes any selection from an earlier show before the caller's lists are copied in below.
        clearSelection();
        if (pickerMode == 2) {
            loadGroupInfo();
        }
        // Only sends the first request. The excludedIds and selection lists set below are what
        // onStaffListResult reads when it marks rows.
        loadStaffList();
        this.excludedIds = new ArrayList<Long>();
        if (excludedIds != null) {
            this.excludedIds.addAll(excludedIds);
        }
        // The caller's lists are copied into new lists, so later changes here do not write back to
        // the caller's objects. applySelection then marks rows that already exist.
        if (selectedIds != null && selectedIds.size() >= 0) {
            this.selectedUserIds = new ArrayList<Long>();
            this.selectedUserNames = new ArrayList<String>();
            this.selectedUserFlags = new ArrayList<String>();
            this.selectedUserIds.addAll(selectedIds);
            this.selectedUserFlags.addAll(selectionFlags);

            this.selectedOrgIds = new ArrayList<>();
            if (selectedOrgIds != null) this.selectedOrgIds.addAll(selectedOrgIds);
            if (selectedNames != null) this.selectedUserNames.addAll(selectedNames);
            applySelection(selectedIds, selectedNames, selectionFlags);
        }
        dialogView.findViewById(R.id.lnRootlistUser).setOnTouchListener(new HideKeyboardTouchListener3(activity));
    }

    /**
     * Same steps as showStaffPicker, but the adapter is built by setupAdapterWithOrg, which passes
     * isMultiMode and uses the pull-down refresh listener.
     */
    public void showStaffPickerWithOrg(List<Long> selectedIds, List<Long> selectedOrgIds, List<String> selectedNames, List<Long> excludedIds, List<String> selectionFlags) {
        this.ownerActivity = activity;
        View dialogView = LayoutInflater.from(ownerActivity).inflate(R.layout.popuplistuser, null);
        this.dialog = new Dialog(activity, R.style.MyDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(dialogView);
        this.dialog.show();
        resizeDialogPortrait(activity);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        initViews(dialogView);
        bindClickListeners();
        setupAdapterWithOrg(context);
        searchKeyword = "";
        this.loadedCount = 0;
        if (pickerMode == 2) {
            groupId = initialGroupId;
        } else {
            if (isGroupMode) {
                groupId = GlobalInfo.orgId;
            } else {
                groupId = GlobalInfo.groupId;
            }
        }
        clearSelection();
        if (pickerMode == 2) {
            loadGroupInfo();
        }
        loadStaffList();
        this.excludedIds = new ArrayList<Long>();
        if (excludedIds != null) {
            this.excludedIds.addAll(excludedIds);
        }
        if (selectedIds != null && selectedIds.size() >= 0) {
            this.selectedUserIds = new ArrayList<Long>();
            this.selectedUserNames = new ArrayList<String>();
            this.selectedUserFlags = new ArrayList<String>();
            this.selectedUserIds.addAll(selectedIds);
            this.selectedUserFlags.addAll(selectionFlags);
            this.selectedOrgIds = new ArrayList<>();
            if (selectedOrgIds != null) this.selectedOrgIds.addAll(selectedOrgIds);
            if (selectedNames != null) this.selectedUserNames.addAll(selectedNames);
            applySelection(selectedIds, selectedNames, selectionFlags);
        }
        dialogView.findViewById(R.id.lnRootlistUser).setOnTouchListener(new HideKeyboardTouchListener3(activity));
    }


    /**
     * Turns a JSON array of staff objects into StaffRecords. A missing key or the literal string
     * "null" becomes "" for text fields and 0 for ids. Full name copies the display name, and
     * group name copies the org name. A non-object element or a non-numeric id throws
     * JSONException to the caller.
     */
    public ArrayList<StaffRecord> parseStaffList(Context context, JSONArray dataArray) throws JSONException {
        ArrayList<StaffRecord> staffList = new ArrayList<>();
        for (int idx = 0; idx < dataArray.length(); idx++) {
            JSONObject item = dataArray.getJSONObject(idx);
            StaffRecord staff = new StaffRecord();
            // A missing employeeId gives id 0, so several such records share one id in all id
            // comparisons.
            if (!item.has("employeeId")) {
                staff.setId(0);
            } else {
                staff.setId(item.getInt("employeeId"));
            }
            // The text "null" is treated like an absent value, so it never shows as a name.
            if (item.has("displayName") && !item.getString("displayName").equals("null")) {
                staff.setDisplayName(item.getString("displayName"));
            } else {
                staff.setDisplayName("");
            }
            staff.setFullName(staff.getDisplayName());
            if (item.has("email") && !item.getString("email").equals("null")) {
                staff.setEmail(item.getString("email"));
            } else {
                staff.setEmail("");
            }
            if (item.has("position") && !item.getString("position").equals("null")) {
                staff.setPosition(item.getString("position"));
            } else {
                staff.setPosition("");
            }
            if (item.has("mobilePhone") && !item.getString("mobilePhone").equals("null")) {
                staff.setMobile(item.getString("mobilePhone"));
            } else {
                staff.setMobile("");
            }
            if (item.has("orgName") && !item.getString("orgName").equals("null")) {
                staff.setOrgName(item.getString("orgName"));
            } else {
                staff.setOrgName("");
            }
            staff.setGroupName(staff.getOrgName());
            if (item.has("sysOrganizationId") && !item.getString("sysOrganizationId").equals("null")) {
                staff.setGroupId(item.getInt("sysOrganizationId"));
            } else {
                staff.setGroupId(0);
            }
            if (item.has("loginname") && !item.getString("loginname").equals("null")) {
                staff.setLoginName(item.getString("loginname"));
            } else {
                staff.setLoginName("");
            }
            // Only "1" maps to the male label; any other present value maps to the female label.
            if (item.has("sex") && !item.getString("sex").equals("null")) {
                if (item.getString("sex").equals("1"))
                    staff.setGender(context.getString(R.string.male));
                else
                    staff.setGender(context.getString(R.string.female));
            } else {
                staff.setGender("");
            }
            if (item.has("birthDay") && !item.getString("birthDay").equals("null")) {
                staff.setBirthDay(item.getString("birthDay"));
            } else {
                staff.setBirthDay("");
            }
            if (item.has("pathName") && !item.getString("pathName").equals("null")) {
                staff.setPath(item.getString("pathName"));
            } else {
                staff.setPath("");
            }
            if (item.has("employeeCode") && !item.getString("employeeCode").equals("null")) {
                staff.setEmployeeCode(item.getString("employeeCode"));
            } else {
                staff.setEmployeeCode("");
            }
            staffList.add(staff);
        }
        return staffList;
    }

    /**
     * Sizes the dialog to 90% of the screen on both axes. Example: a 1080x1920 screen gives
     * 972x1728.
     */
    public void resizeDialog90(Context ctx) {
        if (dialog != null) {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            int width = metrics.widthPixels * 90 / 100;
            int height = metrics.heightPixels * 90 / 100;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Landscape screens get half the width and portrait screens 90%; height is always 90%.
     * Example: 1080x1920 gives 972x1728, and 1920x1080 gives 960x972.
     */
    public void resizeDialogPortrait(Context ctx) {
        if (dialog != null) {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            if (width >= height) {
                width = width * 50 / 100;
            } else {
                width = width * 90 / 100;
            }
            int dialogHeight = metrics.heightPixels * 90 / 100;
            dialog.getWindow().setLayout(width, dialogHeight);
        }
    }

    /**
     * Same 90% sizing as resizeDialog90, using the stored context, and it also centres the window.
     */
    public void resizeDialogCenter() {
        if (dialog == null) {
            return;
        }
        ownerActivity = activity;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int width = metrics.widthPixels * 90 / 100;
        int height = metrics.heightPixels * 90 / 100;
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Repeats only the second request with the current searchResults, so rows are re-marked
     * without fetching the group list again.
     */
    public void reloadStaffList() {
        fetchStaffsFromDoc(searchResults);
    }

    /**
     * Supplies the group used in mode 2. It must be called before the dialog is shown, because
     * showStaffPicker copies initialGroupId into groupId and initViews shows initialGroupName.
     */
    public void setGroupInfo(String groupId, String defaultFlag, String groupName) {
        initialGroupId = groupId;
        this.defaultOrgFlag = defaultFlag;
        initialGroupName = groupName;
        this.groupFlag = "1";
    }

    /**
     * Needs departText, so it works only after initViews has run.
     */
    public void setDepartName(String name) {
        if (name.length() >= 0) {
            departText.setText(activity.getString(R.string.chart_depart) + " " + name);
        }
    }

    /**
     * Read by showStaffPicker, initViews, loadStaffList and onClick, so it should be set before
     * the dialog is shown.
     */
    public void setMode(int mode) {
        this.pickerMode = mode;
    }

    /**
     * Reopens an existing dialog with a new selection. excludedIds is replaced at once. When the
     * dialog exists, the selection lists are refilled from the arguments and the rows re-marked.
     * Both select-all boxes are recomputed last.
     */
    public void updateSelection(List<Long> selectedIds, List<Long> selectedOrgIds, List<String> selectedNames, List<Long> excludedIds, List<String> selectionFlags) {

        if (this.excludedIds == null) {
            this.excludedIds = new ArrayList<Long>();
        } else this.excludedIds.clear();
        if (excludedIds != null) {
            this.excludedIds.addAll(excludedIds);
        }

        if (dialog != null) {
            dialog.show();
            if (this.selectedUserIds != null && this.selectedUserIds.size() >= 0) {
                this.selectedUserIds.clear();
                this.selectedUserNames.clear();
                this.selectedUserFlags.clear();
                this.selectedOrgIds.clear();
                this.selectedUserIds.addAll(selectedIds);
                this.selectedUserFlags.addAll(selectionFlags);
                if (selectedOrgIds != null) this.selectedOrgIds.addAll(selectedOrgIds);
                if (selectedNames != null) this.selectedUserNames.addAll(selectedNames);
                applySelection(selectedIds, selectedNames, selectionFlags);
            }
        }
        refreshToCheckAll();
        refreshCcCheckAll();
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Keeps references to the three id lists, which onStaffListResult reads on later loads, and
     * marks the rows already shown if the dialog exists.
     */
    public void updateStaffFlags(List<String> selectedIds, List<String> toIds, List<String> ccIds) {
        this.primaryIds = selectedIds;
        this.toIds = toIds;
        this.ccIds = ccIds;
        if (dialog != null) {
            dialog.show();
            applyCheckedStates(selectedIds, toIds, ccIds);
        }
    }

    /**
     * Re-marks every shown row from the given lists: To or Cc per flag, then selected if excluded
     * or listed in serverStaffs. selectedCount ends as the number of id matches, so an id passed
     * twice counts twice. With no rows, nothing is notified.
     */
    public void applySelection(List<Long> selectedIds, List<String> selectedNames, List<String> selectionFlags) {
        selectedCount = 0;
        if (staffItems != null && staffItems.size() > 0) {
            for (int j = 0; j < staffItems.size(); j++) {
                this.staffItems.get(j).setHidden(false);
                this.staffItems.get(j).setChecked(false);
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).longValue() == staffItems.get(j).getId()) {
                        if (selectionFlags.get(i).equals("1")) {
                            this.staffItems.get(j).setHidden(true);
                            this.staffItems.get(j).setChecked(false);
                        } else {
                            this.staffItems.get(j).setHidden(false);
                            this.staffItems.get(j).setChecked(true);
                        }
                        selectedCount++;
                    }
                }
                // The selected state is recomputed from scratch, so a row no longer in excludedIds
                // loses it unless serverStaffs lists it.
                if (excludedIds != null && excludedIds.size() > 0 && excludedIds.contains(staffItems.get(j).getId())) {
                    this.staffItems.get(j).setSelected(true);
                } else {
                    this.staffItems.get(j).setSelected(false);
                }
                if (!staffItems.get(j).isSelected()) {
                    if (serverStaffs != null && serverStaffs.size() > 0) {
                        for (int i = 0; i < serverStaffs.size(); i++) {
                            if (serverStaffs.get(i).getId() ==
                                    staffItems.get(j).getId()) {
                                this.staffItems.get(j).setSelected(true);
                            }
                        }
                    }
                }

            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets pinned, marked or active on shown rows with the same priority as onStaffListResult. The
     * flags are only ever set to true here, so a row marked by an earlier call keeps its mark.
     */
    public void applyCheckedStates(List<String> selectedIds, List<String> toIds, List<String> ccIds) {

        if (staffItems != null && staffItems.size() > 0) {
            for (int i = 0; i < staffItems.size(); i++) {

                StaffRecord pickerData = staffItems.get(i);
                boolean found = false;
                boolean foundInCc = false;
                if (selectedIds != null && selectedIds.size() > 0) {
                    for (int j = 0; j < selectedIds.size(); j++) {
                        if (String.valueOf(pickerData.getId())
                                .equals(selectedIds.get(j))) {
                            staffItems.get(i).setPinned(true);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    if (ccIds != null && ccIds.size() > 0) {
                        for (int j = 0; j < ccIds.size(); j++) {
                            if (String.valueOf(pickerData.getId())
                                    .equals(ccIds.get(j))) {
                                staffItems.get(i).setMarked(true);
                                foundInCc = true;
                                break;
                            }
                        }
                    }
                }
                if (!found && !foundInCc) {
                    if (toIds != null && toIds.size() > 0) {
                        for (int j = 0; j < toIds.size(); j++) {
                            if (String.valueOf(pickerData.getId())
                                    .equals(toIds.get(j))) {
                                staffItems.get(i).setActive(true);
                                break;
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches every tap in the dialog. The two department cases that create a new
     * DepartTreePopup break out of the switch to show it on the last line; every other case
     * returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ck_select_cc:
                selectAllCcIds();
                return;
            case R.id.ck_select_to:
                selectAllToIds();
                return;
            // Clearing the search resets paging and search mode, empties the rows, hides the
            // keyboard and reloads the first page of the current group.
            case R.id.imgClearSearch:
                searchEdit.setText("");
                searchKeyword = "";
                loadedCount = 0;
                searchActive = false;
                staffItems.clear();
                adapter.notifyDataSetChanged();
                clearSearchIcon.setVisibility(View.GONE);
                if (searchEdit.isFocused()) {
                    searchEdit.clearFocus();
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                loadStaffList();
                DialogUtils.hideKeyboard(activity, Boolean.TRUE);
                return;
            // Opens the department tree. In mode 2 with defaultOrgFlag "0", taps are ignored.
            case R.id.img_popupchoseuser_searchgroup:
            case R.id.tv_check_depart: {
                if (pickerMode == 2 && VofficeUtils.equalsIgnoreCase(defaultOrgFlag, "0")) {
                    return;
                }
                GroupSearchResultCallback callback = new GroupSearchResultCallback(this);
                // Reuses the existing tree popup while its static dialog still exists, giving it a
                // new callback and the previous department choice instead of building a new one.
                if (groupSelector != null && DepartTreePopup.popupDialog != null) {
                    groupSelector.setSelectListener(callback);
                    groupSelector.restoreSelection(selectedGroupIds, selectedGroupNames);
                    return;
                }
                groupSelector = new DepartTreePopup(activity, activity, this, Boolean.FALSE, callback, isGroupMode);
                if (pickerMode == 2) {
                    groupSelector.setCustomParent(initialGroupId, initialGroupName);
                }
                break;
            }
            // The remove/choose icon by the department label: with a filter active it resets to
            // the root; otherwise it opens a department chooser.
            case R.id.imv_check_depart: {
                if (!VofficeUtils.equalsIgnoreCase(departId, "")) {
                    // a department filter is active: reset it to the default root
                    if (groupSelector != null) {
                        groupSelector.setFilterText(defaultGroupId);
                    }
                    if (selectedGroupIds != null && selectedGroupIds.size() > 0) {
                        selectedGroupIds.clear();
                    }
                    departCheckIcon.setVisibility(View.GONE);
                    if (selectedGroupNames != null && selectedGroupNames.size() > 0) {
                        selectedGroupNames.clear();
                    }
                    List<String> listPopupNames = DepartTreePopup2.selectedNames;
                    if (listPopupNames != null) {
                        listPopupNames.clear();
                    }
                    List<String> treePopupNames = DepartTreePopup.selectedNames;
                    if (treePopupNames != null) {
                        treePopupNames.clear();
                    }
                    departId = "";
                    if (pickerMode == 2) {
                        groupId = initialGroupId;
                        departText.setText(activity.getString(R.string.chart_depart) + " " + initialGroupName);
                    } else {
                        String rootId;
                        if (isGroupMode) {
                            departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.orgName);
                            rootId = GlobalInfo.orgId;
                        } else {
                            departText.setText(activity.getString(R.string.chart_depart) + " " + GlobalInfo.groupName);
                            rootId = GlobalInfo.groupId;
                        }
                        groupId = rootId.trim();
                    }
                    loadedCount = 0;
                    searchActive = false;
                    // Paging returns to the preference-based setting, as in the constructor,
                    // before the root group's first page is loaded.
                    if (VofficeUtils.getIntPreference(activity, "isLeafGroup", 0) == 0) {
                        isLeafGroup = false;
                        pageSize = 20;
                    } else {
                        isLeafGroup = true;
                        pageSize = 20000;
                    }
                    selectLayout.setVisibility(View.GONE);
                    loadStaffList();
                    return;
                }
                // Any existing tree popup is pointed at the selected unit's value, or else at the
                // root code chosen by isGroupMode.
                if (groupSelector != null) {
                    KeyValuePair unit = GlobalInfo.selectedUser;
                    groupSelector.setFilterText(unit != null ? unit.getValue() : isGroupMode ? GlobalInfo.rootCodeAlt : GlobalInfo.rootCode);
                }
                departCheckIcon.setImageResource(R.drawable.ic_remove);
                departCheckIcon.setVisibility(View.VISIBLE);
                // For this role id, the list-style popup is shown directly and the tree popup is
                // not used.
                if (GlobalInfo.roleId.equals("681")) {
                    departListPopup = new DepartTreePopup2(context, activity, this, new DepartSelectHandler(this));
                    if (pickerMode == 2) {
                        departListPopup.setParent(initialGroupId, initialGroupName);
                    }
                    departListPopup.show(null, null, null, null);
                    return;
                }
                groupSelector = new DepartTreePopup(activity, activity, this, Boolean.FALSE, new RecipientSelectListener(this), isGroupMode);
                if (pickerMode == 2) {
                    groupSelector.setCustomParent(initialGroupId, initialGroupName);
                }
                break;
            }
            // Delete closes the dialog without calling the listener, after emptying the selection
            // lists and dropping both popups and their static dialogs so that the next open builds
            // new ones.
            case R.id.popuplistuser_btn_delete:
                clearSelectionLists();
                groupSelector = null;
                departListPopup = null;
                DepartTreePopup.popupDialog = null;
                DepartTreePopup2.dialog = null;
                if (isLeafOnly) {
                    adapter.setSelectedPerson(null);
                }
                dismissDialog();
                return;
            case R.id.popuplistuser_btn_select: {
                // && binds tighter than ||, so outside mode 2 a null or empty selection shows the
                // message and keeps the dialog open; in mode 2 Select always continues.
                if (pickerMode != 2 && selectedUserIds == null || pickerMode != 2 && selectedUserIds.size() <= 0) {
                    DelayedDialogHelper.showTitledMessageDelayed(activity, emptyMessage,
                            activity.getResources().getString(R.string.btn_close_reselect));
                    return;
                }
                // The listener receives the live selection lists, not copies, along with the
                // adapter's selected person. The popups are then dropped and the dialog dismissed.
                selectionListener.onSearchRequested(adapter.getSelectedPerson(), selectedUserIds, selectedUserNames,
                        selectedOrgIds, selectedUserFlags, Boolean.FALSE, Boolean.FALSE);
                adapter.setSelectedPerson(null);
                groupSelector = null;
                departListPopup = null;
                DepartTreePopup.popupDialog = null;
                DepartTreePopup2.dialog = null;
                dismissDialog();
                return;
            }
            default:
                return;
        }
        // Reached only through a break, after groupSelector has been assigned a new popup in one
        // of the two department cases.
        groupSelector.showDialog(null, null, null, null);
    }

    /**
     * Routes replies by code: 26 goes to onGroupResult, requestAllStaffs to onStaffListResult, and
     * requestGroupInfo updates the group name and label. Other codes are ignored. A group-info
     * body without "orgName" leaves the label unchanged.
     */
    @Override
    public void onResultReceived(int reqCode, ApiResponse result) {
        if (reqCode != 26) {
            if (reqCode != requestGroupInfo) {
                if (reqCode == requestAllStaffs) {
                    onStaffListResult(result);
                }
            } else {
                try {
                    JSONObject response = new JSONObject(result.getBody());
                    if (response.has("orgName")) {
                        initialGroupName = response.getString("orgName");
                        departText.setText(activity.getString(R.string.chart_depart) + " " + initialGroupName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            onGroupResult(result);
        }
    }

    /**
     * The data is cast to StaffRecord and applied as a row toggle, so the caller must pass a
     * StaffRecord whose hidden/checked state has already been set.
     */
    @Override
    public void dispatchResult(int reqCode, Object data) {
        toggleStaffSelection((StaffRecord) data);
    }
}
