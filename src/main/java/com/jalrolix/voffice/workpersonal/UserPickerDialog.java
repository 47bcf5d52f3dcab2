/*
 * Shows a modal list of users to pick from, loaded a page at a time from
 * TaskService.getTreeEnforcement and filtered by department and search keyword. Constructing it
 * builds the dialog and starts loading the first page at once. Each response comes back through
 * onResultReceived, which parses the page into users and updates the empty view. onItemsChanged
 * takes a new department list, clears the rows and reloads from offset 0. The UnitTreeDialog is
 * given this object as its listener. Selection lives in selectedUsers and in each UserItem's flag,
 * kept in step by refreshSelection. The Select button hands the adapter's chosen users to the
 * ItemsListener given at construction.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.picker.DelayedDialogHelper;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.workpersonal.createoredit.TaskParamBuilder;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;
import com.jalrolix.voffice.workpersonal.createoredit.WorkUserAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPickerDialog implements View.OnClickListener, ItemsListener, DialogInterface.OnCancelListener, ResultListener {
    private Dialog dialog;
    /**
     * Created once in bindViews over the users list; changes to users show only after
     * notifyDataSetChanged.
     */
    WorkUserAdapter adapter;
    /**
     * Rows currently listed. A page is appended after each response; the list is cleared on a
     * department change, on removing the filter, or when reloadPending is set.
     */
    List<UserItem> users;
    /**
     * Set on the first parsed page and never reset here, so only the first user of the first page
     * is auto-selected, once per dialog.
     */
    private boolean defaultSelected;
    private PullToRefreshListView listView;
    private ImageView removeIcon;
    private LinearLayout loadingLayout;
    TextView emptyView;
    private ProgressBar progressBar;
    private ItemsListener listener;
    private TextView departText, deleteButton, selectButton, viewAllButton;
    private Activity activity;
    private TaskItem currentOrg;
    private ArrayList<TaskItem> selectedDeparts;
    /**
     * Receives every UserItem that parseUsers builds, including ones that hit a JSON error and
     * were left out of users.
     */
    private List<UserItem> fetchedUsers;
    private String departNames, lastNote = "";
    private LinearLayout chooseDepartLayout;
    private UnitTreeDialog unitDialog;
    private ApiRequest treeRequest;
    final int maxLevel = 4;
    ImageView clearSearchIcon;
    EditText searchEdit;
    List<UserItem> selectedUsers;
    /**
     * loading is true from the start of loadUsers until a page is parsed or the network check
     * fails. reachedEnd is set when a page comes back shorter than GlobalInfo.listLimit, and
     * cleared when the department filter changes or is removed.
     */
    boolean loading = false, reachedEnd = false, showCheck = false;
    int pageSize = 10;
    String keyword;
    List<UserItem> cachedUsers;
    private TextWatcher searchWatcher;
    boolean searching;
    boolean reloadPending; // when set, the next response replaces the list instead of appending

    /**
     * Constructor dùng để khởi tạo dialog chọn người và các khởi tạo giá trị
     *
     * @param act      activity đang gọi tới
     * @param listener đối tượng listener để lắng nghe sự kiện select
     */
    public UserPickerDialog(Activity act, ItemsListener listener, boolean isShowCheck) {
        // These collections and currentOrg must exist before initDialog, because bindViews reads
        // selectedDeparts and currentOrg and may call loadUsers straight away.
        this.activity = act;
        defaultSelected = false;
        users = new ArrayList<UserItem>();
        keyword = "";
        departNames = "";
        selectedDeparts = new ArrayList<TaskItem>();
        currentOrg = new TaskItem();
        fetchedUsers = new ArrayList<UserItem>();
        this.listener = listener;
        showCheck = isShowCheck;
        // Built before initDialog, since bindViews attaches it to the search field.
        searchWatcher = new SearchTextWatcher2(this);

        initDialog();
    }

    /**
     * Must run after bindViews, because every listener goes onto a view found there; an unbound
     * view would be null here.
     */
    private void bindListeners() {
        chooseDepartLayout.setOnClickListener(this);
        removeIcon.setOnClickListener(this);

        deleteButton.setOnClickListener(this);
        viewAllButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);

        clearSearchIcon.setOnClickListener(this);
        listView.setOnItemClickListener(new WorkListItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnRefreshListener(new PullRefreshListener3(this));
    }

    /**
     * Marks each listed user as selected exactly when its code matches some entry in
     * selectedUsers. A match sets true and breaks; a mismatch sets false, and a later match
     * overwrites it. Example: selected codes {B} with users A and B gives A false and B true. With
     * an empty selectedUsers the inner loop never runs and the flags stay as they were, which is
     * why callers call adapter.clearSelection in that case.
     */
    private void refreshSelection() {
        for (int i = 0; i < users.size(); i++) {
            String code = users.get(i).getCode();
            for (int j = 0; j < selectedUsers.size(); j++) {
                try {
                    // A null code throws here; the exception is caught, and that user keeps
                    // whatever flag it had.
                    if (code.equals(selectedUsers.get(j).getCode())) {
                        users.get(i).setSelected(true);
                        break;
                    } else {
                        users.get(i).setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * khởi tạo dialog lên, chuẩn bị dữ liệu hiển thị cũng như các listener để
     * lắng nghe sự kiện thao tác người dùng
     */
    private void initDialog() {

        // Kept across calls, so an existing selection survives if initDialog runs again.
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<UserItem>();
        }

        DisplayMetrics dm = activity.getResources()
                .getDisplayMetrics();

        // Uses 90 percent of each dimension whatever the orientation. A 1080 by 1920 screen gives
        // 972 by 1728; resizeDialog later narrows landscape to 50 percent.
        int width = dm.widthPixels * 90 / 100;
        int height = dm.heightPixels * 90 / 100;

        LayoutInflater l = LayoutInflater.from(activity);

        // The dialog, its views and its listeners are built only once per instance.
        if (dialog == null) {
            View contentView = l.inflate(R.layout.pop_up_select_user_work_persional, null);

            dialog = new Dialog(activity, R.style.MyDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);

            EditText textField = (EditText) contentView
                    .findViewById(R.id.editSearch);
            textField.setHint(activity.getResources().getString(
                    R.string.popupSearch_titleSearch_staff));

            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setGravity(Gravity.CENTER);

            bindViews(contentView);
            bindListeners();

		/*
		 * Hien cac button chon phong ban trong tim kiem
		 */
            if (selectedDeparts.size() > 1
                    || (selectedDeparts.size() == 1 && !selectedDeparts.get(0)
                    .getMissionId().equals(currentOrg.getMissionId()))) {
                // Shown only when the filter differs from the default: more than one department,
                // or a single one whose mission id is not currentOrg's. Right after construction
                // selectedDeparts is empty, so the icon starts hidden.
                removeIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Turns one page of JSON users into UserItems appended to users, copying only the keys
     * present. It then syncs selection flags, refreshes the list and the empty view, and marks the
     * end of paging.
     */
    private void parseUsers(JSONArray users) {
        loading = false;
        for (int i = 0; i < users.length(); i++) {
            UserItem user = new UserItem();
            try {
                JSONObject temp = users.getJSONObject(i);
                if (temp.has("sysOrganizationId")) {
                    user.setTitle((temp.getString("sysOrganizationId")));
                }
                if (temp.has("displayName")) {
                    user.setName((temp.getString("displayName")));
                }
                if (temp.has("employeeId")) {
                    user.setCode((temp.getString("employeeId")));
                }
                if (temp.has("position")) {
                    user.setPosition((temp.getString("position")));
                }
                if (temp.has("email")) {
                    user.setEmail((temp.getString("email")));
                }
                // The first user of the first parsed page is selected and added to selectedUsers.
                // The refreshSelection call below keeps it selected.
                if (i == 0 && !defaultSelected) {
                    defaultSelected = true;
                    user.setSelected(true);
                    selectedUsers.add(user);
                }

                // Skipped when a JSON error is thrown above, so a broken entry is not listed.
                this.users.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Outside the try block, so a user that failed to parse is still recorded here.
            fetchedUsers.add(user);
        }

        if (selectedUsers != null && selectedUsers.size() > 0) {
            refreshSelection();
        }

        adapter.notifyDataSetChanged();
        if (this.users.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // A short page means no more data. With a limit of 10, a page of 7 sets reachedEnd, while
        // a full page of 10 leaves it false for the next load.
        if (users == null || users.length() < GlobalInfo.listLimit) {
            reachedEnd = true;
        }
    }

    /**
     * On HTTP 200, reads listCommander into the list and may adopt the server's current
     * organisation. If the body has no curOrgId or curOrgName, the exception is thrown after the
     * page was already added, and the code falls through to the 404 error. A non-200 response with
     * a body shows that body, unless the status is 803, 804 or 805. Every other failure shows the
     * 404 error.
     */
    private void handleResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response.getBody());
                JSONArray array = jsonObject.getJSONArray("listCommander");

                // Clearing here, and not when the reload was requested, keeps the old rows on
                // screen until the replacement page has arrived.
                if (reloadPending) {
                    this.users.clear();
                    reloadPending = false;
                }

                parseUsers(array);

                String id = jsonObject.getString("curOrgId");
                String name = jsonObject.getString("curOrgName");
                // The server's organisation is adopted only when none is known, or the known one
                // has a non-null but empty name, and the server sent a non-empty id. A name set by
                // an earlier response is never overwritten.
                if ((this.currentOrg == null && id != null && id.length() > 0) ||
                        (this.currentOrg != null && this.currentOrg.getOrgAssignName() != null &&
                                this.currentOrg.getOrgAssignName().length() == 0 && id != null &&
                                id.length() > 0)) {
                    this.currentOrg = new TaskItem();
                    this.currentOrg.setMissionId(id);
                    this.currentOrg.setOrgAssignName(name);
                    this.departText.setText(this.activity.getResources().getString(R.string.chart_depart) + this.currentOrg.getOrgAssignName());
                }
                // Returns early so the generic error at the end runs only for the failure paths.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (response.getBody() != null && response.getBody().length() > 0 && response
                .getStatusCode() != 803
                && response.getStatusCode() != 804
                && response.getStatusCode() != 805) {
            DialogUtils.showError(-100, response.getBody(), this.activity);
            return;
        }

        // Reached on a JSON error or on a failure status without a usable body.
        DialogUtils.showError(404, "", this.activity);
    }

    /**
     * Looks up every view, wires the search field, sets the department label and attaches the
     * adapter. If no users are listed yet, it also starts loading the first page.
     */
    private void bindViews(View contentView) {
        listView = (PullToRefreshListView) contentView
                .findViewById(R.id.pullLvUser);
        loadingLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_loading);
        emptyView = (TextView) contentView.findViewById(R.id.tv_nodata);
        departText = (TextView) contentView.
                findViewById(R.id.tv_check_depart);
        progressBar = (ProgressBar) contentView.findViewById(R.id.prBar);
        removeIcon = (ImageView) contentView.findViewById(R.id.imgRemove);
        clearSearchIcon = (ImageView) contentView.findViewById(R.id.imgClearSearch);

        searchEdit = (EditText) contentView.findViewById(R.id.editSearch);
        chooseDepartLayout = (LinearLayout) contentView.findViewById(R.id.lnChooseDepart);
        deleteButton = (TextView) contentView.findViewById(R.id.popuplistuser_btn_delete);
        viewAllButton = (TextView) contentView.findViewById(R.id.tv_view_all);
        // This button is always shown.
        viewAllButton.setVisibility(View.VISIBLE);

        selectButton = (TextView) contentView.findViewById(R.id.popuplistuser_btn_select);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.addTextChangedListener(searchWatcher);

        // A chosen department filter takes priority over the current organisation in the label,
        // and shows the remove icon.
        if (selectedDeparts != null && selectedDeparts.size() > 0) {
            departText.setText(departNames);
            removeIcon.setVisibility(View.VISIBLE);
        } else if (currentOrg != null && currentOrg.getOrgAssignName() != null) {
            departText
                    .setText(activity.getResources().getString(
                            R.string.chart_depart)
                            + currentOrg.getOrgAssignName());
            removeIcon.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new WorkUserAdapter(users, activity, 1);
        }
        // loadUsers runs here during construction; it only needs emptyView, progressBar and
        // loadingLayout, which are found above.
        if (this.users.size() == 0) {
            loadUsers();
        }

        adapter.setSelectedItems(selectedUsers);
        if (showCheck) {
            adapter.setShowCheck(true);
        } else {
            adapter.setShowCheck(false);
        }


        listView.setAdapter(adapter);
    }

    /**
     * Requests the next page. The offset is the current row count, or 0 while reloadPending is
     * set. Without a network connection, it shows an error, resets loading and sends no request.
     */
    final void loadUsers() {
        loading = true;
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
            loading = false;
            return;
        }
        emptyView.setVisibility(View.GONE);
        int fetchedSize = 0;
        // A pending reload hides both indicators, presumably because pull-to-refresh shows its
        // own, and keeps the offset at 0 so the page replaces the list.
        if (this.reloadPending) {
            progressBar.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            if (users.size() == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            // The offset follows the rows already shown: with 20 users listed, the next request
            // asks for entries from 20 onward.
            fetchedSize = users.size();
        }

        // Only the newest request is kept, so a slow earlier page cannot append after a filter
        // change.
        if (treeRequest != null) {
            treeRequest.cancel(true);
        }

        treeRequest = new ApiRequest();
        treeRequest.setRequestCode(4);

        Map<String, Object> params = new TaskParamBuilder().buildTaskListParams(
                2, fetchedSize, GlobalInfo.listLimit, this.selectedDeparts, this.keyword);
        treeRequest.execute(activity, params,
                "TaskService.getTreeEnforcement", this);
    }

    /**
     * Opens the dialog with the given users preselected, marking the listed rows that match them.
     * It starts a load if nothing is listed yet.
     */
    public void showWithUsers(List<UserItem> users) {
        selectedUsers.clear();
        selectedUsers.addAll(users);

        if (this.users.size() == 0) {
            loadUsers();
        }

        // refreshSelection leaves flags untouched when the list is empty, so the adapter is
        // cleared explicitly in that case.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            refreshSelection();
        } else {
            adapter.clearSelection();
        }


        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popuplistuser_btn_select:
                // From here on, selectedUsers refers to the list the adapter returns, so later
                // clear and addAll calls in showWithUsers act on that list.
                selectedUsers = adapter.getSelectedItems();
                // With nothing selected, a message is shown and the dialog stays open.
                if (selectedUsers.size() == 0) {
                    DelayedDialogHelper
                            .showTitledMessageDelayed(
                                    activity,
                                    activity.getResources()
                                            .getString(
                                                    R.string.user_process_empty),
                                    activity.getResources().getString(
                                            R.string.btn_close));
                    return;
                } else {
                    // There is no break: after the listener is called, control falls into the
                    // delete case and the dialog closes.
                    listener.onItemsAdded(1, selectedUsers);
                }
            case R.id.popuplistuser_btn_delete:
                dialog.dismiss();
                break;
            case R.id.tv_view_all:
                // View all clears the selection, closes the dialog and reports an empty list with
                // type 1 to the listener.
                selectedUsers.clear();
                adapter.setSelectedItems(selectedUsers);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                listener.onItemsAdded(1, selectedUsers);
                break;
            case R.id.lnChooseDepart:
                // The picker starts from the current filter. With none chosen, that is the current
                // organisation alone.
                ArrayList<TaskItem> myDeparts = new ArrayList<TaskItem>();
                if (selectedDeparts.size() == 0) {
                    myDeparts.add(this.currentOrg);
                } else {
                    myDeparts.addAll(selectedDeparts);
                }

                // The UnitTreeDialog is created on first use with this object as its listener;
                // later clicks only pass it the new starting selection.
                if (unitDialog == null) {
                    unitDialog = new UnitTreeDialog(activity,
                            myDeparts, this);
                } else {
                    unitDialog.updateSelection(myDeparts);
                }
                break;
            case R.id.imgRemove:
		/*
		 * Bo loc phong ban, tai lai danh sach mac dinh
		 */
                selectedDeparts.clear();
                // Removing the filter resets paging, the label and the keyword, then reloads from
                // offset 0 because users is now empty.
                reachedEnd = false;
                removeIcon.setVisibility(View.GONE);
                users.clear();
                adapter.notifyDataSetChanged();
                departText.setText(currentOrg.getOrgAssignName());
                keyword = "";
                // users was just cleared, so this always hides the empty view until the reload
                // answers.
                if (this.users.size() > 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                loadUsers();
                break;
            case R.id.imgClearSearch:
                // The cleared text reaches searchWatcher, which bindViews attached to this field.
                searchEdit.setText("");
                break;
        }
    }

    /**
     * giao diện listener nhận thông tin callback khi tương tác trên dialog
     * xong
     *
     * @param chooseType dạng chọn
     * @param userList   danh sách đã chọn
     */
    @Override
    public void onItemsAdded(int chooseType, List<UserItem> userList) {
    }

    @Override
    public void onResultReceived(int taskType, ApiResponse apiResponse) {
        // Indicators are hidden and the refresh ended before parsing, so they clear whatever the
        // response status.
        progressBar.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        listView.onRefreshComplete();
        handleResponse(apiResponse);
    }

    @Override
    public void onItemsChanged(int viewType, List<TaskItem> selectedItems) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        selectedDeparts = (ArrayList<TaskItem>) selectedItems;
        users.clear();

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);

        reachedEnd = false;

        // Builds the label as the chart_depart prefix followed by names joined with "; ". For A
        // and B it is the prefix plus "A; B". An empty last name still adds a trailing "; ".
        departNames = activity.getResources().getString(R.string.chart_depart);
        for (int i = 0; i < selectedDeparts.size(); i++) {
            if (i == selectedDeparts.size() - 1
                    && selectedDeparts.get(i).getOrgAssignName() != null
                    && selectedDeparts.get(i).getOrgAssignName().length() > 0) {
                departNames += selectedDeparts.get(i).getOrgAssignName()
                        + "";
            } else {
                departNames += selectedDeparts.get(i).getOrgAssignName()
                        + "; ";
            }

            // Only departments with no note get one. For either of the two listed remark codes,
            // the note is the mission id when dateComplete equals the don_vi_type text, and "1"
            // otherwise; any other remark gives "0". lastNote ends up holding the last
            // department's note as read, before this default.
            lastNote = selectedDeparts.get(i).getNote();
            if (lastNote == null || lastNote.length() == 0) {
                if (selectedDeparts.get(i).getRemark().equals("336952")
                        || selectedDeparts.get(i).getRemark().equals("336953")) {
                    if (selectedDeparts.get(i).getDateComplete()
                            .equals(activity.getResources().getString(
                                    R.string.don_vi_type))) {
                        selectedDeparts.get(i).setNote(
                                selectedDeparts.get(i).getMissionId());
                    } else {
                        selectedDeparts.get(i).setNote("1");
                    }
                } else {
                    selectedDeparts.get(i).setNote("0");
                }
            }
        }

        departText.setText(departNames);

        if (selectedDeparts.size() > 1
                || (selectedDeparts.size() == 1 && !selectedDeparts.get(0)
                .getMissionId().equals(currentOrg.getMissionId()))) {
            // Same rule as in initDialog: a single department equal to currentOrg counts as the
            // default and hides the icon.
            removeIcon.setVisibility(View.VISIBLE);
        } else {
            removeIcon.setVisibility(View.GONE);
        }

        // users was cleared above, so unless reloadPending is set, this requests offset 0.
        loadUsers();
    }

    /**
     * method thay đổi "tuỳ chọn" kích thước dialog theo dạng landscape và
     * portrait mode
     */
    public void resizeDialog() {
        // Called by the host on orientation change. Portrait width is 90 percent and landscape 50
        // percent, with height always 90 percent. On a 1920 by 1080 landscape screen that gives
        // 960 by 972. An open UnitTreeDialog is resized too.
        if (dialog != null) {
            DisplayMetrics dm = activity.getBaseContext().getResources()
                    .getDisplayMetrics();

            int width;
            if (dm.widthPixels < dm.heightPixels) {
                width = dm.widthPixels * 90 / 100;
            } else {
                width = dm.widthPixels * 50 / 100;
            }

            int height = dm.heightPixels * 90 / 100;

            dialog.getWindow().setLayout(width, height);
        }

        if (unitDialog != null) {
            unitDialog.resizeDialog(activity);
        }
    }
}
