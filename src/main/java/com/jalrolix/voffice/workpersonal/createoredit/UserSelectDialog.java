/*
 * Lets the user pick people in a modal dialog and returns the checked users to an ItemsListener
 * through onItemsAdded when the select button is pressed. Type 1 fetches a unit's commander list
 * through TaskService.getListCommander, while other types page through
 * TaskService.getTreeEnforcement, with scroll paging only for type 2. Both requests come back to
 * onResultReceived, which parses the JSON into items and marks entries already chosen. The helper
 * listeners share the state fields items, loadingMore, endReached, refreshing and filtering with
 * this class. Choosing units in a UnitSelectionDialog calls onItemsChanged, which reloads the list
 * for those units. setActivity must be called before the keyboard helpers or resizeDialog run.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.DelayedDialogHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.TaskItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSelectDialog implements View.OnClickListener, ItemsListener, DialogInterface.OnCancelListener, ResultListener {
    private TextView deleteButton;
    private ImageView removeIcon;
    ImageView clearSearchIcon;
    private LinearLayout departLayout;
    private UnitSelectionDialog departDialog;
    private UnitSelectionDialog departDialogWithKey;
    private TextView departText;
    /**
     * Receives every parsed entry, including one whose JSON failed part-way, while items only gets
     * the ones that parsed fully.
     */
    private List<UserItem> allItems;
    private ItemsListener callback;
    private TextView selectButton;
    private PullToRefreshListView userListView;
    LinearLayout loadingLayout;
    Dialog dialog;
    /**
     * 1 selects the commander-list request and check marks; 2 enables scroll paging and the
     * keyword-aware unit dialog.
     */
    int type = 0;
    /**
     * Request codes that onResultReceived uses to recognise this dialog's two kinds of response.
     */
    final int requestListType = 3;
    final int requestTreeType = 4;
    /**
     * Default unit from the server or constructor; the four-argument constructor leaves it null
     * until the first response fills it.
     */
    TaskItem currentDepartment;
    Context context;
    ProgressBar progressBar;
    /**
     * Rows backing the adapter; its size is the offset of the next page.
     */
    List<UserItem> items;
    List<UserItem> selectedUsers;
    WorkUserAdapter adapter;
    /**
     * Sent with the tree query, compared with employee codes in parseUsers and passed on to the
     * keyword unit dialog.
     */
    String keyword = "";
    /**
     * Units chosen through UnitSelectionDialog; empty means the default unit is in use.
     */
    ArrayList<TaskItem> departments;
    String rootId = "0";
    /**
     * Overwritten in onItemsChanged with each unit's note as read before any note is filled in.
     */
    String selectedOrgId = "";
    EditText searchEdit;
    Activity activity;
    TextView noDataText;
    List<UserItem> filteredItems;
    /**
     * Set while a paged load is pending so the scroll listener does not start another.
     */
    boolean loadingMore = false;
    /**
     * Set once a page comes back shorter than GlobalInfo.listLimit; reset whenever the list is
     * restarted.
     */
    boolean endReached = false;
    /**
     * Raised by filterUsers and cleared when the filter task starts, so only the newest filter
     * updates the adapter.
     */
    boolean filtering = false;
    int pageSize = 10;
    /**
     * Kept so a new paged load can cancel the one still pending.
     */
    ApiRequest currentRequest;
    /**
     * Makes the next load start at offset 0 and its response clear items before parsing.
     */
    boolean refreshing = false;

    /**
     * Forces check marks on, as type 1 does; setMultiSelect stores the inverse.
     */
    boolean singleSelect = false;

    String departmentCode = "";
    /**
     * Unit names built in onItemsChanged and shown by bindViews when units are already chosen.
     */
    String departLabel = "";

    /**
     * When set, the row whose code equals keyword is marked not required during parsing.
     */
    boolean preselectCurrent = false;

    /**
     * Attached to the search field in bindViews, so clearing the text there also passes through
     * it.
     */
    TextWatcher searchWatcher = new SearchTextWatcher(this);

    public UserSelectDialog(Context context, int type, ItemsListener listener) {
        this.context = context;
        items = new ArrayList();
        departments = new ArrayList();
        allItems = new ArrayList();
        filteredItems = new ArrayList();

        this.type = type;
        callback = listener;
    }

    /**
     * Unlike the other constructor, starts with an empty currentDepartment, so the first response
     * can fill in its id and name.
     */
    public UserSelectDialog(Context context, String keyword, int type, ItemsListener listener, boolean singleSelect) {
        this.context = context;
        items = new ArrayList();
        departments = new ArrayList();
        currentDepartment = new TaskItem();
        allItems = new ArrayList();
        filteredItems = new ArrayList();

        this.type = type;
        callback = listener;
        this.keyword = keyword;
        this.singleSelect = singleSelect;
    }

    /**
     * Appends one UserItem per array entry, copying only the keys present, then re-applies the
     * current selection, refreshes the adapter and decides whether more pages exist.
     */
    private void parseUsers(JSONArray array) {
        // Cleared first so the scroll listener may request the next page once this one is shown.
        loadingMore = false;

        for (int i = 0; i < array.length(); i++) {
            UserItem userItem = new UserItem();
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject.has("sysOrganizationId"))
                    userItem.setTitle(jsonObject.getString("sysOrganizationId"));
                if (jsonObject.has("displayName"))
                    userItem.setName(jsonObject.getString("displayName"));
                if (jsonObject.has("employeeId"))
                    userItem.setCode(jsonObject.getString("employeeId"));
                if (jsonObject.has("position"))
                    userItem.setPosition(jsonObject.getString("position"));
                if (jsonObject.has("email"))
                    userItem.setEmail(jsonObject.getString("email"));

                // Only the row matching keyword, ignoring case, is touched; all other rows keep
                // their default required state.
                if ((userItem.getCode().equalsIgnoreCase(keyword)) && (preselectCurrent)) {
                    userItem.setRequired(false);
                }

                items.add(userItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            allItems.add(userItem);
        }

        // Rows arrive unselected, so the chosen users are matched again after each page.
        if ((selectedUsers != null) && (selectedUsers.size() > 0)) {
            markSelected();
        }
        adapter.notifyDataSetChanged();

        if (items.size() == 0) {
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
        }
        // A page shorter than the limit, such as 7 rows when the limit is 10, is taken as the last
        // one and stops further scroll loads.
        if ((array == null) || (array.length() < GlobalInfo.listLimit)) {
            endReached = true;
        }
    }

    /**
     * Turns a server response into list rows, or an error dialog when the call failed or the body
     * did not parse.
     */
    private void handleUserResponse(ApiResponse apiResp) {
        if (apiResp.getStatusCode() != 200) {
            // The server message is shown unless the code is 803, 804 or 805
            if ((apiResp.getBody() != null) && (apiResp.getBody().length() > 0) && (apiResp.getStatusCode() != 803) && (apiResp.getStatusCode() != 804) && (apiResp.getStatusCode() != 805)) {
                DialogUtils.showError(-100, apiResp.getBody(), context);
                return;
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(apiResp.getBody());
                // listCommander holds the user rows for both request types.
                JSONArray commanders = jsonObject.getJSONArray("listCommander");

                // On refresh the old rows are dropped here rather than at request time, so the
                // list stays visible until new data arrives.
                if (refreshing) {
                    items.clear();
                    refreshing = false;
                }

                parseUsers(commanders);

                String orgId = jsonObject.getString("curOrgId");
                String orgName = jsonObject.getString("curOrgName");

                // The server's current unit is adopted only when none exists yet or its name is
                // empty, so the first response sets the default label and later ones keep it.
                if (((currentDepartment == null) && (orgId != null) && (orgId.length() > 0)) || ((currentDepartment != null) && (currentDepartment.getOrgAssignName() != null) && (currentDepartment.getOrgAssignName().length() == 0) && (orgId != null) && (orgId.length() > 0))) {
                    currentDepartment = new TaskItem();
                    currentDepartment.setMissionId(orgId);
                    currentDepartment.setOrgAssignName(orgName);

                    departText.setText(context.getResources().getString(R.string.chart_depart) + currentDepartment.getOrgAssignName());
                }

                // Returning here skips the generic error below, which is reached by codes 803 to
                // 805, an empty error body or unparseable JSON.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        DialogUtils.showError(404, "", context);
    }

    /**
     * Uses the host activity set through setActivity; nothing happens when no view has focus.
     */
    void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Looks up the dialog's views, attaches search and touch listeners, shows the unit label,
     * creates the adapter once and starts the first load when the list is empty.
     */
    private void bindViews(View v) {
        RelativeLayout llMain = (RelativeLayout) v.findViewById(R.id.rl_popuplistuser);

        llMain.setOnTouchListener(new HideKeyboardOnTouchListener(this));

        userListView = ((PullToRefreshListView) v.findViewById(R.id.pullLvUser));
        loadingLayout = ((LinearLayout) v.findViewById(R.id.ll_loading));
        noDataText = ((TextView) v.findViewById(R.id.tv_nodata));
        departText = ((TextView) v.findViewById(R.id.tv_check_depart));

        progressBar = ((ProgressBar) v.findViewById(R.id.prBar));
        removeIcon = ((ImageView) v.findViewById(R.id.imgRemove));
        clearSearchIcon = ((ImageView) v.findViewById(R.id.imgClearSearch));
        searchEdit = ((EditText) v.findViewById(R.id.editSearch));
        searchEdit.setHint(context.getResources().getString(R.string.popupSearch_titleSearch_staff));

        departLayout = ((LinearLayout) v.findViewById(R.id.lnChooseDepart));
        deleteButton = ((TextView) v.findViewById(R.id.popuplistuser_btn_delete));
        selectButton = ((TextView) v.findViewById(R.id.popuplistuser_btn_select));

        searchEdit.setOnKeyListener(new SearchKeyListener(this));

        searchEdit.addTextChangedListener(searchWatcher);

        // The field does not take focus on touch by itself; showKeyboard requests focus
        // explicitly.
        searchEdit.setFocusableInTouchMode(false);

        View rootLayout = v.findViewById(R.id.lnRootlistUser);
        rootLayout.setOnTouchListener(new RootLayoutTouchListener(this));

        searchEdit.setOnTouchListener(new KeyboardVisibilityTouchListener(this));

        // Chosen units show the prebuilt label with the remove icon; otherwise the default unit's
        // name is shown without it.
        if ((departments != null) && (departments.size() > 0)) {
            departText.setText(departLabel);
            removeIcon.setVisibility(View.VISIBLE);
        } else if ((currentDepartment != null) && (currentDepartment.getOrgAssignName() != null)) {
            departText.setText(context.getResources().getString(R.string.chart_depart) + currentDepartment.getOrgAssignName());

            removeIcon.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new WorkUserAdapter(items, context, 1);
        }

        // The first load only runs for an empty list, so rows carried in a reused adapter are not
        // fetched again.
        if (items.size() == 0) {
            if (type == 1)
                loadDepartmentUsers(null, 2);
            else {
                loadData();
            }

        }

        // show has filled selectedUsers before calling this, so the adapter starts with the
        // caller's selection.
        adapter.setSelectedItems(selectedUsers);

        if ((type == 1) || (singleSelect)) {
            adapter.setShowCheck(true);
        } else {
            adapter.setShowCheck(false);
        }
        userListView.setAdapter(adapter);
    }

    /**
     * Requests the next page of the tree query, continuing after the rows already loaded, or from
     * the start on refresh.
     */
    final void loadData() {
        // Set before the network check so a scroll event can't start a second load in between; the
        // no-network branch clears it again.
        loadingMore = true;

        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();

            loadingMore = false;
        } else {
            noDataText.setVisibility(View.GONE);
            int offset = 0;
            // Pull-to-refresh shows its own indicator, so both spinners stay hidden and the offset
            // stays 0.
            if (refreshing) {
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            } else {
                // An empty list shows the central progress bar, while later pages show the footer
                // loader.
                if (items.size() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                // With 20 rows loaded the next request asks for rows from offset 20, up to
                // GlobalInfo.listLimit of them.
                offset = items.size();
            }

            // Only the newest paged request is kept; the older one is cancelled before a
            // replacement is sent.
            if (currentRequest != null) currentRequest.cancel(true);

            currentRequest = new ApiRequest();
            currentRequest.setRequestCode(requestTreeType);
            currentRequest.execute((Activity) context, new TaskParamBuilder().buildCommanderQueryParams(2, keyword, null, null, offset, GlobalInfo.listLimit, null, departments, departmentCode), "TaskService.getTreeEnforcement", this);
        }
    }

    /**
     * Clears the previous matches and runs a new filter over the loaded rows for the given
     * keyword, which shadows the field and is the only one the task sees.
     */
    final void filterUsers(String keyword) {
        filtering = true;
        progressBar.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);

        filteredItems.clear();
        adapter.notifyDataSetChanged();

        AsyncTask filterTask = new UserFilterTask(this, keyword);

        // On API 11 and later the task runs on the thread pool, where tasks can run side by side.
        if (Build.VERSION.SDK_INT >= 11)
            filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        else
            filterTask.execute(new Void[0]);
    }

    /**
     * Routes the buttons, department row and remove icon to onClick and attaches the list's item,
     * scroll and refresh listeners.
     */
    private void bindListeners() {
        departLayout.setOnClickListener(this);
        removeIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        clearSearchIcon.setOnClickListener(this);

        userListView.setOnItemClickListener(new ItemSelectListener(this));

        // Only type 2 pages while scrolling; type 1 gets its whole list in one request.
        if (type == 2) userListView.setOnScrollListener(new ListScrollLoader(this));

        userListView.setOnRefreshListener(new RefreshLoader(this));
    }

    /**
     * Focus is requested first because the input method only opens for a focused view; requires
     * the activity set through setActivity.
     */
    final void showKeyboard(View textView) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        textView.requestFocus();
        inputManager.showSoftInput(textView, 0);
    }

    /**
     * Sets each row's selected flag by comparing its code with every chosen user's code.
     */
    private void markSelected() {
        for (int i = 0; i < items.size(); i++) {
            String itemCode = items.get(i).getCode();
            for (int j = 0; j < selectedUsers.size(); j++) {
                try {
                    // A match sets the flag and breaks, while each miss clears it first; for a row
                    // coded A and chosen codes B then A, the flag goes false then true.
                    if (itemCode.equals(selectedUsers.get(j).getCode())) {
                        items.get(i).setSelected(true);
                        break;
                    }

                    items.get(i).setSelected(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resizes the open dialog to the current screen and passes the change on to the keyword unit
     * dialog.
     */
    public void resizeDialog(Activity hostActivity) {
        if (dialog != null) {
            DisplayMetrics displayMetrics = hostActivity.getBaseContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // Landscape uses half the width and portrait 90 percent; a 1920 by 1080 screen gives
            // 960 by 972 pixels.
            int shortestSide = width >= displayMetrics.heightPixels ? 50 : 90;
            int dialogWidth = shortestSide * width / 100;
            int dialogHeight = displayMetrics.heightPixels * 90 / 100;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }

        if (departDialogWithKey != null) {
            departDialogWithKey.updateDialogSize(activity);
        }
    }

    /**
     * Requests the commander list for the given units, or for the default when units is null, with
     * the loader id passed straight to the parameter builder.
     */
    void loadDepartmentUsers(List<TaskItem> units, int loaderId) {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
        } else {
            // Same indicator rules as loadData, but this request is neither stored nor cancelled
            // and does not set loadingMore.
            if (refreshing) {
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            } else if (items.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            ApiRequest request = new ApiRequest();

            request.setRequestCode(requestListType);
            request.execute((Activity) context, new TaskParamBuilder().buildRoleQueryParams(units, loaderId), "TaskService.getListCommander", this);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stored inverted, so passing true turns single selection off.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.singleSelect = !multiSelect;
    }

    public void setPreselectCurrent(boolean preselectCurrent) {
        this.preselectCurrent = preselectCurrent;
    }

    /**
     * Copies the caller's chosen users, builds the dialog on the first call only and then
     * re-applies the selection before showing it.
     */
    public void show(List<UserItem> users) {
        // The same list object is reused across calls, so the adapter that was given it in
        // bindViews sees the new selection.
        if (selectedUsers == null) {
            selectedUsers = new ArrayList();
        } else {
            selectedUsers.clear();
        }
        selectedUsers.addAll(users);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dialogWidth = 90 * displayMetrics.widthPixels / 100;
        int dialogHeight = 90 * displayMetrics.heightPixels / 100;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Later calls reuse the inflated views, adapter and loaded rows; only the selection is
        // refreshed.
        if (dialog == null) {
            View layout = inflater.inflate(R.layout.pop_up_select_user_work_persional, null);

            dialog = new Dialog(context, R.style.MyDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
            dialog.getWindow().setGravity(Gravity.CENTER);

            bindViews(layout);
            bindListeners();

            // The remove icon appears for several units, or for one unit that differs from the
            // default, the same rule as in onItemsChanged.
            if (departments.size() > 1 || departments.size() == 1 && !departments.get(0).getMissionId().equals(currentDepartment.getMissionId())) {
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.GONE);
            }
        }

        // With nothing chosen, the adapter's own selection is cleared instead of matching codes.
        if ((selectedUsers != null) && (selectedUsers.size() > 0)) {
            markSelected();
        } else {
            adapter.clearSelection();
        }

        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    /**
     * Handles the dialog's buttons, the department row and the two icons, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popuplistuser_btn_delete:
                // Closing this way returns nothing to the caller.
                dialog.dismiss();
                break;

            case R.id.popuplistuser_btn_select:
                // The adapter's checked rows replace selectedUsers, so they are what the next show
                // starts from.
                selectedUsers = adapter.getSelectedItems();

                // With nothing checked, a message is shown and the dialog stays open.
                if (selectedUsers.size() == 0) {
                    DelayedDialogHelper.showTitledMessageDelayed(context, context.getResources().getString(R.string.user_process_empty), context.getResources().getString(R.string.btn_close));

                    return;
                }
                callback.onItemsAdded(type, selectedUsers);
                dialog.dismiss();

                break;

            case R.id.imgClearSearch:
                // Clearing the text also passes through searchWatcher.
                searchEdit.setText("");
                break;

            case R.id.lnChooseDepart:
                ArrayList<TaskItem> units = new ArrayList();

                // The unit dialog opens with the default unit selected when no units were chosen
                // yet.
                if (departments.size() == 0) {
                    units.add(currentDepartment);
                } else {
                    units.addAll(departments);
                }

                // Each unit dialog is created once and later only given the current selection;
                // this class receives its result through onItemsChanged.
                if (type == 2) {
                    if (departDialogWithKey == null)
                        departDialogWithKey = new UnitSelectionDialog(context, units, this, keyword);
                    else {
                        departDialogWithKey.applySelectedUnits(units);
                    }

                } else if (type == 1) {
                    if (departDialog == null)
                        departDialog = new UnitSelectionDialog(context, units, this);
                    else {
                        departDialog.setSelectedUnits(units);
                    }

                }

                break;

            // Returns to the default unit and reloads from the first row, since clearing items
            // resets the offset to 0.
            case R.id.imgRemove:
                departments.clear();
                endReached = false;

                removeIcon.setVisibility(View.GONE);

                items.clear();
                adapter.notifyDataSetChanged();

                departText.setText(currentDepartment.getOrgAssignName());

                departmentCode = "";

                if (items.size() > 0) {
                    noDataText.setVisibility(View.VISIBLE);
                } else {
                    noDataText.setVisibility(View.GONE);
                }
                if (type == 1) {
                    loadDepartmentUsers(null, 2);
                } else
                    loadData();
                break;
        }

    }

    @Override
    public void onItemsAdded(int type, List<UserItem> users) {
    }

    @Override
    public void onResultReceived(int requestType, ApiResponse apiResp) {
        // Both request codes share one handler; indicators and pull-to-refresh are stopped first
        // so they also end on errors.
        if ((requestType == requestListType) || (requestType == requestTreeType)) {
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            userListView.onRefreshComplete();

            handleUserResponse(apiResp);
        }
    }

    /**
     * Called with the units chosen in UnitSelectionDialog; the list must be an ArrayList because
     * of the cast.
     */
    @Override
    public void onItemsChanged(int type, List<TaskItem> units) {
        departments = ((ArrayList) units);
        // The old rows are cleared and endReached reset so the reload begins at offset 0.
        items.clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        endReached = false;

        departLabel = context.getResources().getString(R.string.chart_depart);
        for (int i = 0; i < departments.size(); i++) {
            // Names are joined with a separator and the last, if not empty, is appended without
            // one, so units A and B give the prefix followed by A; B.
            if ((i == departments.size() - 1) && (departments.get(i).getOrgAssignName() != null) && (departments.get(i).getOrgAssignName().length() > 0)) {
                departLabel += departments.get(i).getOrgAssignName();
            } else {
                departLabel = departLabel + departments.get(i).getOrgAssignName() + "; ";
            }
            selectedOrgId = departments.get(i).getNote();
            // A unit without a note gets one derived from its type
            if ((selectedOrgId == null) || (selectedOrgId.length() == 0)) {
                // Only units whose remark is one of these two values can take their mission id as
                // note, and then only when their type text matches the don_vi_type string; other
                // units with those remarks get 1, all others get 0.
                if ((departments.get(i).getRemark().equals("336952")) || (departments.get(i).getRemark().equals("336953"))) {
                    if (departments.get(i).getDateComplete().equals(context.getResources().getString(R.string.don_vi_type)))
                        departments.get(i).setNote(departments.get(i).getMissionId());
                    else
                        departments.get(i).setNote("1");
                } else {
                    departments.get(i).setNote("0");
                }
            }
        }

        departText.setText(departLabel);
        // Shows the remove icon only when the choice differs from the default unit alone.
        if (this.departments.size() > 1 || this.departments.size() == 1 && !this.departments.get(0).getMissionId().equals(this.currentDepartment.getMissionId()))
            this.removeIcon.setVisibility(View.VISIBLE);
        else {
            this.removeIcon.setVisibility(View.GONE);
        }
        // Type 1 reloads the commander list for the chosen units, other types the paged query that
        // carries departments.
        if (this.type == 1) {
            loadDepartmentUsers(departments, 2);
        } else
            loadData();
    }

    public String getKeyword() {
        return keyword;
    }
}
