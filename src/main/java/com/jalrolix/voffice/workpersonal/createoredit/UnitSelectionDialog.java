/*
 * Shows a dialog for choosing organisation units, either as a flat checkable list (mode 0) or as a
 * tree (mode 1), depending on which constructor is used. Both modes fetch units through ApiRequest
 * with this object as the ResultListener; onResultReceived hides progress and passes the response
 * to handleUnitResponse, which parses listOrg into loadedUnits and then marks list rows or adds
 * tree nodes. Units already chosen by the caller sit in selectedUnits and pre-select rows or
 * nodes. On confirm, the chosen TaskItems go to the ItemsListener through onItemsChanged with code
 * 1 and the dialog closes.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydanix.picker.DelayedDialogHelper;
import com.treeview.view.TreeViewWidget;
import com.v.treeadapter.NodeKey;
import com.v.treeadapter.NodeRenderer2;
import com.v.treecore.NodeCheckListener;
import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.work.TaskItem;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitSelectionDialog implements View.OnClickListener, DialogInterface.OnCancelListener, ResultListener {
    private final int flagOff = 0;
    private final int flagOn = 1;
    /**
     * Receives the final selection through onItemsChanged.
     */
    private ItemsListener selectionCallback;
    /**
     * 0 means flat list and 1 means tree; it decides how handleUnitResponse and the tree confirm
     * button behave.
     */
    int mode = 0;
    /**
     * A new list filled from the caller's list, so removing entries here does not change the
     * caller's list.
     */
    private List<TaskItem> selectedUnits; //luu gia tri cac don vi duoc chon
    private Context context;
    private Dialog dialog;
    private ListView listView;
    private TextView emptyView, confirmButton, cancelButton;
    /**
     * Cleared and refilled on each successful response; in list mode an item's completed flag
     * marks it as checked.
     */
    List<TaskItem> loadedUnits;  //danh sach cac don vi dung de show tren dialog
    private EmployeeCheckAdapter adapter;
    private ProgressBar progressBar;
    private TreeViewWidget treeView;
    private ViewGroup containerView;
    private TreeNode rootNode;
    /**
     * Query values sent by loadTreeData; fillSelection sets selectedType, selectedOrgId and
     * parentOrgId from a tapped unit.
     */
    String enforcementType = "";
    String parentOrgId = "0";
    String selectedType = "";
    String selectedOrgId = "";

    /**
     * Builds the flat-list dialog; showListDialog finds loadedUnits still null here, so it creates
     * the list and adapter and starts loadCommanders at level 1.
     */
    public UnitSelectionDialog(Context context, List<TaskItem> listCurrentObjects, ItemsListener listener) {
        this.context = context;
        selectionCallback = listener;

        selectedUnits = new ArrayList<>();
        selectedUnits.addAll(listCurrentObjects);

        showListDialog();
        mode = 0;
    }

    /**
     * Builds the tree dialog. loadedUnits must exist but be empty before applySelectedUnits(null),
     * which then calls loadTreeData to fetch the units for the root.
     */
    public UnitSelectionDialog(Context context, List<TaskItem> listCurrentObjects, ItemsListener listener, String enforcementType) {
        this.context = context;
        selectionCallback = listener;

        selectedUnits = new ArrayList<>();
        selectedUnits.addAll(listCurrentObjects);

        loadedUnits = new ArrayList<>();

        this.enforcementType = enforcementType;

        showTreeDialog();
        mode = 1;
        applySelectedUnits(null); //load tree data
    }



    /**
     * Any status other than 200 shows an error: the body text when there is a body and the status
     * is not 803, 804 or 805, otherwise a generic 404 error. On 200 the listOrg array replaces
     * loadedUnits, the empty label is toggled, and the units become list rows or children of
     * pendingNode, or of the root when pendingNode is null.
     */
    private void handleUnitResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            if (response.getBody() != null && response.getBody().length() > 0
                    && response.getStatusCode() != 803
                    && response.getStatusCode() != 804
                    && response.getStatusCode() != 805) {
                DialogUtils.showError(-100, response.getBody(), context);
            } else {
                DialogUtils.showError(404, "", context);
            }
        } else {
            try {
                JSONObject jsonUnitResponse = new JSONObject(response.getBody());
                // getJSONArray throws when listOrg is missing, which skips the clear below and
                // keeps the previous units.
                JSONArray jsonData = jsonUnitResponse.getJSONArray("listOrg");
                if (loadedUnits != null) {
                    if (loadedUnits.size() > 0) {
                        loadedUnits.clear();
                    }
                    loadedUnits.addAll(parseOrgList(jsonData));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (loadedUnits == null || loadedUnits.size() == 0) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }

            // List mode marks rows only when some units were pre-selected; otherwise it just
            // refreshes the adapter.
            if (mode == 0) { //Danh sach phang
                if (this.selectedUnits != null && this.selectedUnits.size() > 0) {
                    markSelectedUnits();
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else { //Danh sach cay
                if (pendingNode != null) {
                    syncSelectedNodes(pendingNode);
                } else {
                    syncSelectedNodes(rootNode);
                }
            }
        }
    }

    /**
     * Sets each loaded unit's completed flag by matching its missionId against selectedUnits; the
     * inner loop stops at the first match, so the flag ends true on a match and false otherwise,
     * e.g. ids A, B with selected B give false, true.
     */
    private void markSelectedUnits() {
        for (int i = 0; i < loadedUnits.size(); i++) {
            String id = loadedUnits.get(i).getMissionId();
            for (int j = 0; j < selectedUnits.size(); j++) {
                if (id.equals(selectedUnits.get(j).getMissionId())) {
                    loadedUnits.get(i).setCompleted(true);
                    break;
                } else {
                    loadedUnits.get(i).setCompleted(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns each JSON object into a TaskItem, copying only the keys present onto its setters: for
     * example orgId goes to missionId, orgName to orgAssignName, orgLead to note and isConfig to
     * approval. A JSONException while reading an entry stops filling that item, but the partly
     * filled item is still added, so the result has one item per array entry; null or empty input
     * gives an empty list.
     */
    private List<TaskItem> parseOrgList(JSONArray data) {
        List<TaskItem> list = new ArrayList<>();
        if (data != null && data.length() > 0) {
            for (int i = 0; i < data.length(); i++) {
                TaskItem item = new TaskItem();
                JSONObject itemJson;
                try {
                    itemJson = data.getJSONObject(i);

                    if (itemJson.has("type"))
                        item.setDateComplete(itemJson.getString("type"));

                    if (itemJson.has("path"))
                        item.setOrgPerformName(itemJson.getString("path"));

                    if (itemJson.has("orgParentId"))
                        item.setDateStart(itemJson.getString("orgParentId"));

                    if (itemJson.has("orgLevel"))
                        item.setPercent(itemJson.getString("orgLevel"));

                    if (itemJson.has("isRoot"))
                        item.setMissionResult(itemJson.getString("isRoot"));

                    if (itemJson.has("isLeaf"))
                        item.setStatus(itemJson.getString("isLeaf"));

                    if (itemJson.has("orgId"))
                        item.setMissionId(itemJson.getString("orgId"));

                    if (itemJson.has("orgCode"))
                        item.setMissionName(itemJson.getString("orgCode"));

                    if (itemJson.has("orgName"))
                        item.setOrgAssignName(itemJson.getString("orgName"));

                    if (itemJson.has("roleId"))
                        item.setRemark(itemJson.getString("roleId"));

                    if (itemJson.has("orgLead"))
                        item.setNote(itemJson.getString("orgLead"));

                    if (itemJson.has("isConfig"))
                        item.setApproval(itemJson.getString("isConfig"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Binds the list layout's views and points both buttons at this listener. The adapter is
     * created only together with loadedUnits, so when that list already exists no new adapter is
     * made; loading starts when no units are present.
     */
    private void initListView(View view) {
        emptyView = view.findViewById(R.id.tv_nodata);
        progressBar = view.findViewById(R.id.prBar);

        listView = view.findViewById(R.id.lvDepart);
        confirmButton = view.findViewById(R.id.tvOk);
        cancelButton = view.findViewById(R.id.tvCancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        if (loadedUnits == null) {
            loadedUnits = new ArrayList<>();
            adapter = new EmployeeCheckAdapter(loadedUnits, context);
        }
        listView.setAdapter(adapter);

        if (loadedUnits == null || loadedUnits.size() == 0) {
            loadCommanders(null, 1);
        }
    }

    /**
     * Creates a fresh root and a selectable, auto-toggling tree widget wired to the click and
     * check listeners, adds its view to the container, and binds the tree layout's confirm and
     * cancel buttons.
     */
    private void initTreeView(View rootView) {
        containerView = rootView.findViewById(R.id.container);
        rootNode = TreeNode.createRoot();

        treeView = new TreeViewWidget(context, rootNode);
        treeView.setSelectionModeEnabled(true);
        treeView.setUseAutoToggle(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        treeView.setNodeClickListener(nodeClickListener);
        treeView.setNodeCheckListener(nodeToggleListener);

        containerView.addView(treeView.getView());

        confirmButton = (TextView) rootView.findViewById(R.id.popup_unit_btn_chose);
        cancelButton = (TextView) rootView.findViewById(R.id.popup_unit_btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Without a network connection it shows an error and returns without a request. Otherwise it
     * shows a progress dialog and asks TaskService.getTreeEnforcement for units, passing
     * enforcementType, parentOrgId, selectedType and selectedOrgId from fillSelection; the reply
     * arrives in onResultReceived.
     */
    final void loadTreeData() {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
            return;
        }

        DialogUtils.showProgress(context.getString(R.string.EXECUTING), context,
                this);
        ApiRequest opService = new ApiRequest();
        opService.setRequestCode(0);
        opService.execute((Activity) context, new TaskParamBuilder()
                .buildCommanderQueryParams(1, enforcementType, parentOrgId, selectedType, 0,
                        10000, selectedOrgId, null, null), "TaskService.getTreeEnforcement", this);
    }

    /**
     * Collects the units whose completed flag is set; with none it shows the no_unit message and
     * leaves the dialog open, otherwise it reports them with code 1 and closes.
     */
    private void confirmSelection() {
        List<TaskItem> result = new ArrayList<>();
        for (int i = 0; i < loadedUnits.size(); i++) {
            if (loadedUnits.get(i).isCompleted()) {
                result.add(loadedUnits.get(i));
            }
        }

        if (result.size() == 0) {
            DelayedDialogHelper.showTitledMessageDelayed(context,
                    context.getResources().getString(R.string.no_unit), context.getResources().getString(R.string.btn_close));
            return;
        }
        selectionCallback.onItemsChanged(1, result);
        dismiss();
    }

    /**
     * Sets the query fields for the next tree load from a tapped unit; a unit whose missionId is
     * the literal text orgParentId is ignored. selectedType takes the note (orgLead); when that is
     * empty it becomes "0", or, for the two listed remark values, the unit's own missionId if its
     * dateComplete matches the don_vi_type string and "1" otherwise.
     */
    final void fillSelection(TaskItem taskItem) {
        if (taskItem.getMissionId().equals("orgParentId")) {
            return;
        }

        selectedType = taskItem.getNote();
        if (selectedType == null || selectedType.length() == 0) {
            selectedType = "0";
            if (taskItem.getRemark().equals("336952")
                    || taskItem.getRemark().equals("336953")) {
                if (taskItem.getDateComplete().equals(context.getResources().getString(R.string.don_vi_type))) {
                    selectedType = taskItem.getMissionId();
                } else {
                    selectedType = "1";
                }
            }
        }

        selectedOrgId = taskItem.getMissionId();
        // parentOrgId takes the approval value, which parseOrgList fills from isConfig.
        parentOrgId = taskItem.getApproval();
    }

    /**
     * Node under which the next response's units are added; when null they go under the root.
     */
    TreeNode pendingNode;
    String searchText = "";
    /**
     * Both listeners receive this dialog to reach its fields; as field initializers they exist
     * before any constructor body runs, which initTreeView relies on when it registers them.
     */
    private NodeClickListener nodeClickListener = new SelectionCallback(this);

    private NodeCheckListener nodeToggleListener = new AcceptAllListener(this);

    /**
     * Adds one tree node per loaded unit under parentNode, labelled by orgAssignName, and stops if
     * parentNode still has no children. Then, when pre-selected units remain, it selects or
     * deselects each direct child of the root by matching missionId against selectedUnits, and
     * finally expands parentNode.
     */
    private void syncSelectedNodes(TreeNode parentNode) {
        for (int i = 0; i < loadedUnits.size(); i++) {
            parentNode.addChild(new TreeNode(new NodeKey(loadedUnits.get(i).getOrgAssignName()), loadedUnits.get(i)).setAdapter(new NodeRenderer2(context, treeView, loadedUnits.get(i))));
        }
        if (parentNode.hasNoChildren()) {
            return;
        }

        if (treeView != null) {
            if (selectedUnits != null && selectedUnits.size() > 0) {
                for (int i = 0; i < treeView.getChildNodes(rootNode).size(); i++) {
                    boolean selected = false;
                    TreeNode n = (TreeNode) treeView.getChildNodes(rootNode).get(i);
                    for (int j = 0; j < selectedUnits.size(); j++) {
                        TaskItem item = selectedUnits.get(j);
                        if (n.getProfile().getMissionId().equals(item.getMissionId())) {
                            selected = true;
                            // Removing the match keeps an entry from matching twice; entries left
                            // over are units not found among the root's children, which the tree
                            // confirm button adds to the result alongside the selected nodes.
                            selectedUnits.remove(j);
                            break;
                        } else {
                            selected = false;
                        }
                    }
                    treeView.selectNode(n, selected);
                }
            }
            treeView.expandNode(parentNode);
        }
    }

    /**
     * Returns a new map holding rootCode under the key parentId.
     */
    public Map<String, Object> buildParentParams(String rootCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", rootCode);
        return params;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sizes the dialog from the screen: in landscape 50% of width by 90% of height, otherwise 90%
     * by 90%; e.g. a 1920x1080 landscape screen gives 960x972. The tree is built only after the
     * dialog is shown.
     */
    public void showTreeDialog() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_unit_coordination, null);
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int maxwidth = 90 * width / 100;
        int maxheight;
        if (width > height) {
            maxwidth = 50 * width / 100;
            maxheight = 90 * height / 100;
        } else {
            maxwidth = 90 * width / 100;
            maxheight = 90 * height / 100;
        }

        int dialogWidth = maxwidth;
        int dialogHeight = maxheight;

        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.show();

        dialog.getWindow().setLayout(dialogWidth, (dialogHeight));
        dialog.getWindow().setGravity(Gravity.CENTER);

        initTreeView(rootView);
        mode = 1;
    }

    /**
     * Same sizing as showTreeDialog with the list layout; e.g. a 1080x1920 portrait screen gives
     * 972x1728.
     */
    public void showListDialog() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_popup_list_depart, null);
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int maxwidth = 90 * width / 100;
        int maxheight;
        if (width > height) {
            maxwidth = 50 * width / 100;
            maxheight = 90 * height / 100;
        } else {
            maxwidth = 90 * width / 100;
            maxheight = 90 * height / 100;
        }

        int dialogWidth = maxwidth;
        int dialogHeight = maxheight;

        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.show();

        dialog.getWindow().setLayout(dialogWidth, (dialogHeight));
        dialog.getWindow().setGravity(Gravity.CENTER);

        initListView(rootView);
        mode = 0;
    }

    /**
     * Recomputes the same percentage size from the passed context's current metrics, not the
     * stored context; does nothing before a dialog exists.
     */
    public void updateDialogSize(Context c) {
        if (dialog != null) {
            DisplayMetrics dm = c.getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;

            int maxwidth = 90 * w / 100;
            int maxheight;
            if (w > h) {
                maxwidth = 50 * w / 100;
                maxheight = 90 * h / 100;
            } else {
                maxwidth = 90 * w / 100;
                maxheight = 90 * h / 100;
            }

            int dialogWidth = maxwidth;
            int dialogHeight = maxheight;

            dialog.getWindow().setLayout(dialogWidth, (dialogHeight));
        }
    }

    /**
     * Shows the inline progress bar, then asks TaskService.getListCommander for units at the given
     * level, handing list to the parameter builder; with no network it shows an error and sends
     * nothing.
     */
    void loadCommanders(List<TaskItem> list, int level) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
            return;
        }

        ApiRequest opService = new ApiRequest();
        opService.setRequestCode(0);
        opService.execute((Activity) context,
                new TaskParamBuilder().buildRoleQueryParams(list, level),
                "TaskService.getListCommander", this);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    /**
     * Routes both layouts' buttons by view id. The tree confirm button with no tree just closes;
     * in tree mode it reports leftover selectedUnits plus every selected node's unit with code 1,
     * then falls through to the cancel case, which closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_unit_btn_chose: {
                if (treeView == null) {
                    dismiss();
                    return;
                }

                if (mode == 0) {
                    confirmSelection();
                    return;
                } else {
                    List<TaskItem> item = new ArrayList<>();
                    if (selectedUnits != null) {
                        item.addAll(selectedUnits);
                    }

                    for (int i = 0; i < treeView.getSelected().size(); i++) {
                        item.add(((TreeNode) treeView.getSelected().get(i)).getProfile());
                    }

                    // At least one node must be selected, so leftover pre-selected units alone do
                    // not count as a choice and the dialog stays open.
                    if (item.size() <= 0 || treeView.getSelected().size() == 0) {
                        DelayedDialogHelper.showTitledMessageDelayed(context,
                                context.getResources().getString(R.string.no_unit), context.getResources().getString(R.string.btn_close));
                        return;
                    }
                    selectionCallback.onItemsChanged(1, item);
                }
            }
            // Reached by both cancel buttons and by fall-through after a tree confirmation.
            case R.id.tvCancel:
            case R.id.popup_unit_btn_cancel:
                dismiss();
                break;
            case R.id.tvOk:
                confirmSelection();
                break;
        }
    }

    /**
     * Same request as loadCommanders but leaves the progress bar alone.
     */
    void requestCommanders(List<TaskItem> taskCodeObject, int level) {
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
            return;
        }
        ApiRequest opService = new ApiRequest();
        opService.setRequestCode(0);
        opService.execute((Activity) context,
                new TaskParamBuilder().buildRoleQueryParams(
                        taskCodeObject, level),
                "TaskService.getListCommander", this);
    }

    /**
     * Handles the reply to every request made here, whatever its code, hiding both the inline bar
     * and the progress dialog first.
     */
    @Override
    public void onResultReceived(int request, ApiResponse response) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        DialogUtils.dismissProgress();
        handleUnitResponse(response);
    }

    //hien thi dang tree
    //Server tra ve thong tin don vi de show tren tree, ao tim don vi da chon trong result data
    public void applySelectedUnits(ArrayList<TaskItem> currentSelectedUnits) { //danh sach don vi da chon

        // A non-null argument replaces selectedUnits; null keeps the current ones, as the tree
        // constructor does.
        if (currentSelectedUnits != null) {
            if (selectedUnits != null)
                selectedUnits.clear();
            else
                selectedUnits = new ArrayList<>();

            selectedUnits.addAll(currentSelectedUnits);
        }

        if (dialog != null) {
            dialog.show();
        }

        // With units already loaded and both a new list and a tree present, the tree is cleared
        // and the root's children are re-selected against selectedUnits, removing matches as in
        // syncSelectedNodes. With nothing loaded it fetches the tree instead, and the response
        // applies the selection.
        if (loadedUnits != null && loadedUnits.size() != 0) {
            if (currentSelectedUnits != null && treeView != null) {
                treeView.deselectAll();
                if (currentSelectedUnits.size() > 0) {
                    for (int i = 0; i < treeView.getChildNodes(rootNode).size(); i++) {
                        boolean selected = false;
                        TreeNode n = (TreeNode) treeView.getChildNodes(rootNode).get(i);
                        for (int j = 0; j < selectedUnits.size(); j++) {
                            TaskItem item = selectedUnits.get(j);
                            if (n.getProfile().getMissionId().equals(item.getMissionId())) {
                                selected = true;
                                selectedUnits.remove(j);
                                break;
                            } else {
                                selected = false;
                            }
                        }
                        treeView.selectNode(n, selected);
                    }
                } else {
                    if (treeView != null)
                        treeView.deselectAll();
                }
            }
        } else {
            loadTreeData();
        }
    }

    /**
     * List-mode counterpart that always replaces selectedUnits; a null argument throws from
     * addAll.
     */
    public void setSelectedUnits(ArrayList<TaskItem> currentSelectedUnits) {
        if (selectedUnits != null)
            selectedUnits.clear();
        else
            selectedUnits = new ArrayList<>();

        selectedUnits.addAll(currentSelectedUnits);

        // With rows loaded it re-marks them, or clears the adapter's selection for an empty list,
        // and reshows the dialog; otherwise it requests units at level 1 and the response marks
        // them.
        if (loadedUnits != null && loadedUnits.size() != 0) {
            if (selectedUnits != null && selectedUnits.size() > 0) {
                markSelectedUnits();
            } else {
                adapter.clearSelection();
            }

            if (dialog != null) {
                dialog.show();
            }

            return;
        }

        loadCommanders(null, 1);
    }
}
