/*
 * Shows a sized dialog holding a checkable tree of organisation units fetched from
 * "TaskService.getTreeEnforcement", and hands the picked units to an ItemsListener. Construction
 * copies the caller's selection, shows the dialog, builds the tree and sends the first request.
 * onResultReceived passes the reply to handleOrgResponse, which parses it into orgList and hangs
 * the units under currentNode or the root through attachNodes. selectedOrgs is shared state: root
 * children matching it get checked and their entries are taken out, and the choose button sends
 * what is left together with the checked nodes. The query fields read by requestOrgTree are set by
 * setSelectedOrg and persist between requests.
 */
package com.jalrolix.voffice.workpersonal;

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
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.workpersonal.createoredit.EmployeeCheckAdapter;
import com.jalrolix.voffice.workpersonal.createoredit.TaskParamBuilder;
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

public class UnitTreeDialog implements View.OnClickListener, DialogInterface.OnCancelListener, ResultListener{

    private Dialog dialog ;
    private TextView emptyView;

    private ProgressBar progressBar;

    private Context context;
    /**
     * Units from the latest reply, replaced on each successful parse and used as the TaskItem
     * profiles of the tree nodes.
     */
    private List<TaskItem> orgList;
    private TreeNode rootNode;
    private EmployeeCheckAdapter unitAdapter;
    /**
     * Starts as a copy of the caller's list. attachNodes and updateSelection remove entries as
     * they match root children, so afterwards it holds only selections not matched there.
     */
    private List<TaskItem> selectedOrgs;

    private ItemsListener selectionCallback;

    private TextView chooseButton;
    private TextView cancelButton;

    private ViewGroup container;

    /**
     * Query values for requestOrgTree; orgType starts at "0", and setSelectedOrg overwrites the
     * last three.
     */
    private String keyword = "";
    private String orgType = "0";
    private String orgLevelFilter = "";
    private String selectedOrgId ="";

    /**
     * When set, replies are attached under this node instead of the root.
     */
    TreeNode currentNode;

    private TreeViewWidget treeView;

    /**
     * Both listeners are built with this dialog and attached to treeView in initViews.
     */
    private NodeClickListener nodeClickListener = new SelectionCallback(this);

    private NodeCheckListener nodeSelectListener =  new ItemLongClickListener(this);

    /**
     * The caller's list is copied, so later changes to it do not reach this dialog; it must be
     * non-null. Showing the dialog also sends the first fetch, because orgList starts empty.
     */
    public UnitTreeDialog(Context context, List<TaskItem> selectedOrgs, ItemsListener selectionCallback) {
        this.context = context;
        this.selectionCallback = selectionCallback;

        this.selectedOrgs = new ArrayList<>();
        this.selectedOrgs.addAll(selectedOrgs);
        this.orgList = new ArrayList<>();

        showDialog();
    }

    /**
     * Hangs one node per org under parentNode, each drawn by a NodeRenderer2. Selection and
     * expansion are applied only when parentNode is the root; for deeper nodes the method ends
     * after adding children.
     */
    private void attachNodes(TreeNode parentNode){
        // Add one child node per org, last org first
        for(int i=orgList.size() -1 ; i >=0 ; i--){
            final TreeNode node =  new TreeNode(new NodeKey(orgList.get(i).getOrgAssignName()), orgList.get(i));
            node.setAdapter(new NodeRenderer2(context, treeView, orgList.get(i)));
            parentNode.addChild(node);
        }

        if (!parentNode.isRoot()){
            return;
        }

        if (treeView != null) {
            if (selectedOrgs != null && selectedOrgs.size() > 0) {

                // Each root child whose profile id equals a selectedOrgs id is checked, and that
                // entry is removed. For example, selected [A, C] with root children A and B checks
                // only A and leaves [C]. Profile ids must be non-null.
                for (int j = 0; j < treeView.getChildNodes(rootNode).size(); j++) {

                    TreeNode node = (TreeNode) treeView.getChildNodes(rootNode).get(j);

                    boolean isSelected = false;

                    for (int k = 0; k < selectedOrgs.size(); k ++) {

                        TaskItem item = selectedOrgs.get(k);

                        String code = node.getProfile().getMissionId();

                        if (code.equals(item.getMissionId())) {
                            selectedOrgs.remove(k);
                            isSelected = true;
                            break;
                        }
                    }

                    treeView.selectNode(node, isSelected);

                }
            }

            // Expansion runs only for the root, after the checks are set.
            treeView.expandNode(parentNode);
        }
    }

    /**
     * Non-200 replies show an error: the body text under code -100 when the body is non-empty and
     * the status is not 803, 804 or 805, and the generic 404 error otherwise. For example, status
     * 500 with body "x" shows "x", while 804 shows the generic error whatever the body.
     */
    private void handleOrgResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {

            if (response.getBody() != null && response.getBody().length() > 0) {

                if (response.getStatusCode() != 803 && response.getStatusCode() != 804 && response.getStatusCode() != 805) {
                    DialogUtils.showError(-100, response.getBody(), context);
                } else {
                    DialogUtils.showError(404, "", context);
                }
            } else {
                DialogUtils.showError(404, "", context);
            }

        } else {

            JSONArray jsonArray = null;
            JSONObject resultData = null;

            try {
                resultData = new JSONObject(response.getBody());
                // A malformed body or a missing "listOrg" key throws before orgList is cleared, so
                // the previous units stay and are attached again below.
                jsonArray = resultData.getJSONArray("listOrg");

                if (orgList == null) {
                    orgList = new ArrayList<>();
                }

                if(orgList.size() > 0){
                    orgList.clear();
                }


                orgList.addAll(parseOrgs(jsonArray));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The empty view reflects only the list as it stands after this reply.
            if(orgList == null || orgList.size() == 0){
                if(emptyView!= null){
                    emptyView.setVisibility(View.VISIBLE);
                }

            }else{

                if(emptyView != null){
                    emptyView.setVisibility(View.GONE);
                }

            }


            // Each reply adds new nodes; earlier children of the parent are not removed here.
            if(currentNode != null){
                attachNodes(currentNode);

            }else{
                attachNodes(rootNode);

            }

        }
    }

    /**
     * Sets each org's selected flag by orgId against selectedOrgs, and redraws unitAdapter when set.
     */
    private void markSelectedNodes() {
        for (int i = 0; i < orgList.size(); i++) {

            String id = orgList.get(i).getMissionId();

            // The flag is rewritten on each non-matching entry until a match breaks out, so it
            // ends true only if some entry matches. For example, selected ids [A, B] with org id B
            // go false, then true. An empty selectedOrgs leaves the flag as it was.
            for (int j = 0; j < selectedOrgs.size(); j++) {
                if (id.equals(selectedOrgs.get(j).getMissionId())) {
                    orgList.get(i).setSelected(true);
                    break;
                } else {
                    orgList.get(i).setSelected(false);
                }
            }
        }

        if (unitAdapter != null) {
            unitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each array element into a TaskItem; a null or empty array yields an empty list.
     */
    private List<TaskItem> parseOrgs(JSONArray jsonArray) {
        List<TaskItem> orgList = new ArrayList<>();

        if (jsonArray != null && jsonArray.length() > 0) {
            for(int i= 0; i<jsonArray.length(); i++){
                TaskItem item = new TaskItem();

                try {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Keys are stored through setters with unrelated names that the rest of this
                    // class reads back: orgId into missionId, orgName into orgAssignName, orgLevel
                    // into percent, orgParentId into dateStart, type into dateComplete and
                    // isConfig into approval. Missing keys leave the field at its default.
                    if (obj.has("type")) {
                        item.setDateComplete(obj.getString("type"));
                    }

                    if (obj.has("path")) {
                        item.setOrgPerformName(obj.getString("path"));
                    }

                    if (obj.has("orgParentId")) {
                        item.setDateStart(obj.getString("orgParentId"));
                    }

                    if (obj.has("orgLevel")) {
                        item.setPercent(obj.getString("orgLevel"));
                    }

                    if (obj.has("isRoot")) {
                        item.setMissionResult(obj.getString("isRoot"));
                    }

                    if (obj.has("isLeaf")) {
                        item.setStatus(obj.getString("isLeaf"));
                    }

                    if (obj.has("orgId")) {
                        item.setMissionId(obj.getString("orgId"));
                    }

                    if (obj.has("orgCode")) {
                        item.setMissionName(obj.getString("orgCode"));
                    }

                    if (obj.has("orgName")) {
                        item.setOrgAssignName(obj.getString("orgName"));
                    }

                    if (obj.has("roleId")) {
                        item.setRemark(obj.getString("roleId"));
                    }

                    if (obj.has("orgLead")) {
                        item.setNote(obj.getString("orgLead"));
                    }

                    if (obj.has("isConfig")) {
                        item.setApproval(obj.getString("isConfig"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached even after a JSONException, so a bad element is still added with the
                // fields read before the failure.
                orgList.add(item);
            }
        }

        return orgList;
    }

    /**
     * Creates a fresh root and a tree widget with checking and auto toggle, placed in the layout's
     * container. It must run before updateSelection, which reads treeView and rootNode.
     */
    private void initViews(View view) {

        container = (ViewGroup) view.findViewById(R.id.container);

        rootNode = TreeNode.createRoot();

        treeView = new TreeViewWidget(context, rootNode );
        treeView.setSelectionModeEnabled(true);
        treeView.setUseAutoToggle(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);

        treeView.setNodeClickListener(nodeClickListener);
        treeView.setNodeCheckListener(nodeSelectListener);

        container.addView(treeView.getView());

        chooseButton = (TextView)view.findViewById(R.id.popup_unit_btn_chose);
        cancelButton = (TextView)view.findViewById(R.id.popup_unit_btn_cancel);

        chooseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Requests units with task list parameters and GlobalInfo.listLimit as the page size. Unlike
     * requestOrgTree, it opens no progress dialog and only shows the progress bar when one is set.
     */
    private void requestRootOrgs(int speed) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // When offline, shows the generic -1 error and returns without sending.
        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
            return;
        }

        ApiRequest request = new ApiRequest();
        request.setRequestCode(0);

        TaskParamBuilder builder = new TaskParamBuilder();

        request.execute((Activity) context, builder.buildTaskListParams(1, 0, GlobalInfo.listLimit, null, ""),
                "TaskService.getTreeEnforcement", this);

    }

    /**
     * Sends the unit query built from keyword, orgType, orgLevelFilter and selectedOrgId, with
     * offset 0 and up to 10000 rows; the reply arrives through onResultReceived. context must be
     * an Activity because it is cast for execute.
     */
    final void requestOrgTree() {

        if (!VofficeUtils.isNetworkConnected(context)) {
            DialogUtils.showError(-1, "", context);
            DialogUtils.dismissProgress();
            return;
        }

        // This progress dialog is dismissed in onResultReceived.
        DialogUtils.showProgress(context.getString(R.string.EXECUTING), context, this);

        ApiRequest request = new ApiRequest();
        request.setRequestCode(0);

        request.execute((Activity) context, new TaskParamBuilder().buildCommanderQueryParams(1, this.keyword,
                this.orgType, this.orgLevelFilter, 0, 10000, this.selectedOrgId, null, null),
                "TaskService.getTreeEnforcement", this);
}


        /**
         * Stores the chosen unit's filters for the next requestOrgTree and sends nothing itself. A
         * unit whose id is the literal text "orgParentId" is ignored.
         */
        final void setSelectedOrg(TaskItem selected){
            if ((selected.getMissionId().equals("orgParentId"))) {
                return;
            }

            String levelStr = selected.getPercent();

            // With no level, the filter defaults to "0". If the parent id is one of two fixed ids,
            // it becomes the unit's own id when the type equals the don_vi_type string, and "1"
            // otherwise. For example, an empty level, a fixed parent id, a matching type and id
            // "42" give orgLevelFilter "42".
            if (levelStr == null || levelStr.length() == 0) {

                levelStr = "0";

                if (selected.getDateStart().equals("336952") || selected.getDateStart().equals("336953")) {

                    if (selected.getDateComplete().equals(context.getResources().getString(R.string.don_vi_type))) {
                        levelStr = selected.getMissionId();
                    } else {
                        levelStr = "1";
                    }

                }

            }

            this.orgLevelFilter = levelStr;
            this.selectedOrgId =  selected.getMissionId();
            this.orgType = selected.getApproval();

        }

    /**
     * Wraps parentId into a one-entry map under the key "parentId".
     */
    public Map<String, Object> buildParentParams(String parentId){
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("parentId", parentId);

        return params;
    }

    public void dismissDialog() {
        if(dialog!= null){
            dialog.dismiss();
        }

    }


    /**
     * Sizes the window from the screen: half the width in landscape, 90% in portrait, and 90% of
     * the height. For example, 1080x1920 gives 972x1728 and 1920x1080 gives 960x972. The layout is
     * set after show, then views are built and updateSelection(null) sends the first fetch.
     */
    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_unit_coordination, null);

        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        if (width > height) {
            width = width * 50 / 100;
        } else {
            width = width * 90 / 100;
        }
        height = height * 90 / 100;

        dialog = new Dialog(context, R.style.MyDialogTheme);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);

        initViews(view);
        updateSelection(null);
    }

    /**
     * Recomputes the same size from the given context's metrics, and does nothing before the
     * dialog exists.
     */
    public void resizeDialog(final Context context) {
        if (dialog != null) {
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            if (width > height) {
                width = width * 50 / 100;
            } else {
                width = width * 90 / 100;
            }

            height = height * 90 / 100;

            dialog.getWindow().setLayout(width, height);

        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Choose sends the leftover selectedOrgs entries plus the checked nodes' profiles with code 1.
     * With no checked node it shows the no_unit message and keeps the dialog open. Cancel only
     * closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_unit_btn_chose:
                if (treeView == null) {
                    dismissDialog();
                    return;
                }

                ArrayList<TaskItem> taskItems = new ArrayList<>();

                if(selectedOrgs != null){
                    taskItems.addAll(selectedOrgs);
                }

                for (int i = 0; i < treeView.getSelected().size(); i++) {
                    taskItems.add(((TreeNode) treeView.getSelected().get(i)).getProfile());
                }

                if (taskItems.size() > 0 && treeView.getSelected().size() != 0) {
                    selectionCallback.onItemsChanged(1, taskItems);
                }
                else {
                    DelayedDialogHelper.showTitledMessageDelayed(context, context.getResources().getString(R.string.no_unit), context.getResources().getString(R.string.btn_close));
                    return;
                }
                // after a selection, fall through and close the dialog

            case R.id.popup_unit_btn_cancel:
                dismissDialog();
                break;
        }

    }


    /**
     * A non-null list replaces selectedOrgs, while null keeps it, and the dialog is shown again.
     * If no units are loaded, it fetches and attachNodes applies the selection later. Otherwise,
     * and only when a list was given, all checks are cleared and root children are re-checked by
     * id, with matched entries removed as in attachNodes.
     */
    public void updateSelection(ArrayList<TaskItem> arrayList) {

        if(arrayList != null){
            if (selectedOrgs != null) {
                selectedOrgs.clear();
            } else {
                selectedOrgs = new ArrayList<>();
            }
            selectedOrgs.addAll(arrayList);
        }

        if (dialog != null) {
            dialog.show();
        }

        if (orgList == null || orgList.size() == 0) {
           requestOrgTree();
        } else {
            if(arrayList != null && treeView != null){
                treeView.deselectAll();
                if (arrayList.size() > 0) {

                    for (int j = 0; j < treeView.getChildNodes(rootNode).size(); j++) {

                        TreeNode node = (TreeNode) treeView.getChildNodes(rootNode).get(j);

                        boolean isSelected = false;

                        for (int k = 0; k < selectedOrgs.size(); k ++) {

                            TaskItem item = selectedOrgs.get(k);

                            String code = node.getProfile().getMissionId();

                            if (code.equals(item.getMissionId())) {
                                selectedOrgs.remove(k);
                                isSelected = true;
                                break;
                            }
                        }


                        treeView.selectNode(node, isSelected);

                    }
                } else {
                    treeView.deselectAll();
                }
            }
        }

    }

    /**
     * Unlike updateSelection, arrayList must be non-null and the fetch uses requestRootOrgs.
     * Selection goes through markSelectedNodes or unitAdapter.clearSelection instead of the tree,
     * and the dialog is reshown only when units are already loaded.
     */
    public void setSelectedOrgs(ArrayList<TaskItem> arrayList) {
        if (selectedOrgs != null) {
            this.selectedOrgs.clear();
        } else {
            this.selectedOrgs = new ArrayList<>();
        }
        this.selectedOrgs.addAll(arrayList);
        if (this.orgList == null || this.orgList.size() == 0) {
            this.requestRootOrgs(1);
        } else {
            if (this.selectedOrgs != null && this.selectedOrgs.size() > 0) {
                markSelectedNodes();
            } else if (unitAdapter != null) {
                unitAdapter.clearSelection();
            }
            if (this.dialog != null) {
                this.dialog.show();
            }
        }

    }

    /**
     * requestCode is not checked, since both requests send 0. The progress bar and progress dialog
     * are hidden before the reply is parsed.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        DialogUtils.dismissProgress();
        handleOrgResponse(response);

    }
}
