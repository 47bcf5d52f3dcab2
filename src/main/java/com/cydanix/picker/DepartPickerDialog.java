/*
 * Runs a modal picker in which the user chooses departments as To (flag "1") or CC (flag "2")
 * recipients and hands the result to a SearchListener. showDepartDialog inflates and binds the
 * views, resets state and calls loadDeparts; the reply comes back through onResultReceived to
 * onDepartsLoaded, which parses the JSON into TreeNode objects, caches them as rootNodes or
 * groupNodes and calls buildFilteredNodes to rebuild allNodes, the list the adapter shows.
 * refreshNodes then maps the selection onto each row's hasChildren/open bits, which act as the
 * To/CC marks. Row taps come back from the adapter through dispatchResult to toggleDepart or
 * expandNode, and the header buttons are handled in onClick. The selection lives in the parallel
 * lists selectedIds, selectedNames, selectedFlags and selectedParentIds, where index i in each
 * describes one pick.
 */
package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.TreeToccAdapter;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.listener.SearchListener;
import com.app.core.listener.ViewSelectionListener;
import com.weltania.model.OrgList;
import com.weltania.model.TreeNode;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own views and as a ResultListener. Through that interface it
 * receives both the network reply (onResultReceived) and the row events from TreeToccAdapter
 * (dispatchResult).
 */
public class DepartPickerDialog implements View.OnClickListener, RequestCodes, DialogInterface.OnCancelListener, ResultListener {

    /**
     * Passed to the adapter in setupAdapter; no other method here uses it.
     */
    ViewSelectionListener checkListener;
    /**
     * contexts
     */
    Context appContext;
    /**
     * Used to inflate the layout, read resources, check the network and run the API request.
     */
    Activity hostActivity;
    /**
     * flags
     */
    public Boolean allChecked = false;
    public Boolean autoSelect = false;
    /**
     * Set to true by updateVisibility and by the tree switch in onClick when the header department
     * is in preselectedIds; the methods shown here never set it back to false.
     */
    public Boolean parentChecked = false;
    /**
     * various selections
     */
    public List<Long> preselectedIds = new ArrayList<Long>();
    /**
     * Parent id of each pick, index-aligned with selectedIds; a header pick made with the To or CC
     * button stores -1 here.
     */
    public List<Long> selectedParentIds = new ArrayList<Long>();
    /**
     * Ids of the picked departments; each id should appear once, because every lookup stops at or
     * keeps a single matching index.
     */
    public List<Long> selectedIds = new ArrayList<Long>();
    /**
     * TreeNode objects added by toggleDepart and setPreselected; they are not index-aligned with
     * the other lists, since header picks add no node here.
     */
    public List<TreeNode> selectedNodes = new ArrayList<TreeNode>();
    /**
     * Display names of the picks, index-aligned with selectedIds.
     */
    public List<String> selectedNames = new ArrayList<String>();
    /**
     * One flag string per pick: "1" marks To and any other value is treated as CC by the icon and
     * row logic.
     */
    public List<String> selectedFlags = new ArrayList<String>();
    /**
     * collapsed items
     */
    public List<Integer> collapsedMarks = new ArrayList<Integer>();
    public List<Integer> pendingMarks = new ArrayList<Integer>();
    public List<Integer> keptIds = new ArrayList<Integer>();
    /**
     * Rows whose group id equals this value get the flagged mark in refreshNodes; it is reset to 0
     * by resetState and when the matching row is deselected.
     */
    public Integer currentDepartId = 0;
    /**
     * Cleared together with currentDepartId.
     */
    public String currentDepartName = "";
    public int pageMode = 0;
    /**
     * String id of the department whose children are listed and shown in the header. It is the
     * parent filter in buildFilteredNodes and the argument to loadDeparts. updateVisibility and
     * the tree switch parse it with Long.parseLong outside any catch, so it must be numeric when
     * they run.
     */
    public String currentDepartCode = "";
    public Boolean pendingFlag = false;
    public List<Integer> expandedIds = new ArrayList<Integer>();
    public List<String> expandedNames = new ArrayList<String>();
    public List<Integer> expandedLevels = new ArrayList<Integer>();
    /**
     * True while a child load for clickedNode is in flight; it makes onDepartsLoaded splice the
     * reply under that node instead of rebuilding the list.
     */
    private Boolean pendingChildLoad = false;
    /**
     * Node of the last expand event; onDepartsLoaded inserts its children when pendingChildLoad is
     * set.
     */
    TreeNode clickedNode = new TreeNode();

    /**
     * Root department id from setCustomLabel, used in place of GlobalInfo.orgId when
     * hasCustomLabel is true.
     */
    private String rootLabel = "";
    /**
     * Header title used in place of GlobalInfo.orgName when hasCustomLabel is true.
     */
    private String customLabel;
    /**
     * Set only by setCustomLabel; it chooses between rootLabel/customLabel and the GlobalInfo org
     * values throughout.
     */
    private boolean hasCustomLabel = false;
    /**
     * When true, any row pick in toggleDepart first wipes the whole selection, so at most one row
     * is chosen.
     */
    private boolean clearOnSelect = false;
    /**
     * Holds the header title, or the path of the last node that raised an expand event.
     */
    String selectedLabel = "";

    /**
     * Receives the final lists when Choose is pressed.
     */
    public SearchListener selectListener;

    /**
     * Flat list of every department received for the current tree; expandNode and collapseChildren
     * search it by parent id, unlike allNodes, which holds only the rows on screen.
     */
    private ArrayList<TreeNode> visibleNodes;
    /**
     * Built in showDepartDialog; dismissDialog only hides it, so setPreselected and
     * showWithSelection can show it again with its views intact.
     */
    public Dialog dialog;
    /**
     * the variables of View in UI
     */
    private ListView departList;
    /**
     * Checked in bindViews when allChecked is true; nothing here reads its state back.
     */
    public CheckBox allCheckBox;
    /**
     * Header showing the current department or group title; tapping it acts like the To button.
     */
    public TextView parentNameView;
    /**
     * "No data" text, shown for an empty reply and hidden when a new load starts.
     */
    private TextView emptyView;
    /**
     * Shown by updateVisibility and the tree switch when the header department is preselected.
     */
    private TextView sendDocView;
    private TextView chooseView;
    private TextView cancelView;

    /**
     * Replaced by a new instance on every buildFilteredNodes call, so row views never outlive a
     * rebuild.
     */
    public TreeToccAdapter adapter;

    /**
     * True while the group tree is shown, with To/CC hidden; false while the department tree of
     * orgId or rootLabel is shown.
     */
    Boolean groupMode;
    /**
     * Header buttons that pick the current department as To or as CC.
     */
    public ImageButton toButton, ccButton;
    /**
     * Toggles between the group tree and the department tree; its icon shows the check while
     * groupMode is on.
     */
    public ImageButton chooseTreeButton;
    public TextView chooseTreeLabel;

    LinearLayout topBarLayout, treeLayout, menuLayout;

    /**
     * allNodes backs the adapter and holds the visible rows in display order. rootNodes caches the
     * reply for the group root and groupNodes caches the reply for the department root, so
     * switching trees can skip a request.
     */
    private ArrayList<TreeNode> allNodes, rootNodes, groupNodes;
    View.OnClickListener clickListener;

    String searchKeyword;
    public OrgList departModel;

    /**
     * Only stores collaborators. The views are bound later, so showDepartDialog must run before
     * any method that touches a view.
     */
    public DepartPickerDialog(Context context, Activity activity, View.OnClickListener listener, Boolean valueGroupMode, ViewSelectionListener chListener, SearchListener searchListener, boolean clearOnSelect) {
        this.appContext = context;
        this.hostActivity = activity;
        groupMode = valueGroupMode;
        clickListener = listener;
        selectListener = searchListener;
        checkListener = chListener;
    }

    /**
     * Binds the views and picks the starting header title and currentDepartCode. Group mode uses
     * the selected user's key/value, or the group title string and GlobalInfo.rootCodeAlt.
     * Otherwise it uses customLabel/rootLabel, or GlobalInfo.orgName/orgId. loadDeparts depends on
     * currentDepartCode being set here.
     */
    private void bindViews(View view) {
        this.departList = (ListView) view.findViewById(R.id.lv_Depart);
        toButton = (ImageButton) view.findViewById(R.id.imbt_checkparent_to);
        ccButton = (ImageButton) view.findViewById(R.id.imbt_checkparent_cc);
        parentNameView = (TextView) view.findViewById(R.id.departparentname);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        sendDocView = (TextView) view.findViewById(R.id.tv_sendDoc);

        if (groupMode) {
            if (GlobalInfo.selectedUser != null) {
                parentNameView.setText(GlobalInfo.selectedUser.getKey());
                currentDepartCode = GlobalInfo.selectedUser.getValue();
                selectedLabel = GlobalInfo.selectedUser.getKey();
            } else {
                parentNameView.setText(hostActivity.getResources().getString(R.string.title_viettel_group));
                currentDepartCode = GlobalInfo.rootCodeAlt;
                selectedLabel = hostActivity.getResources().getString(R.string.title_viettel_group);
            }
            parentNameView.setGravity(Gravity.CENTER);
        } else {
            if (hasCustomLabel) {
                parentNameView.setText(customLabel);
            } else {
                parentNameView.setText(GlobalInfo.orgName);
                selectedLabel = GlobalInfo.orgName;
            }
            parentNameView.setGravity(Gravity.CENTER_VERTICAL);

            if (hasCustomLabel) {
                currentDepartCode = rootLabel;
            } else {
                currentDepartCode = GlobalInfo.orgId;
                selectedLabel = GlobalInfo.orgName;
            }

        }

        chooseView = (TextView) view.findViewById(R.id.popupdepartlist_btn_chose);
        cancelView = (TextView) view.findViewById(R.id.popupdepartlist_btn_cancel);

        allCheckBox = (CheckBox) view.findViewById(R.id.popupcheck_alldepartvoffice);
        treeLayout = (LinearLayout) view.findViewById(R.id.ll_choosetree);

        // The group tree's root code: the selected user's value if one exists, else
        // GlobalInfo.rootCodeAlt.
        String rootGroupId;
        if (GlobalInfo.selectedUser != null) {
            rootGroupId = GlobalInfo.selectedUser.getValue();
        } else {
            rootGroupId = GlobalInfo.rootCodeAlt;
        }
        // && binds tighter than ||, so the switch row is hidden when (no custom label and the
        // current code is the group root) or (a custom label is set and rootLabel is the group
        // root).
        if (!hasCustomLabel && currentDepartCode.equals(rootGroupId) || hasCustomLabel && rootLabel.equals(rootGroupId)) {
            treeLayout.setVisibility(View.GONE);
        }
        chooseTreeButton = (ImageButton) view.findViewById(R.id.imbt_choosetree);
        chooseTreeLabel = (TextView) view.findViewById(R.id.tv_choosetree);
        // The switch label text depends on whether a user group is selected.
        if (GlobalInfo.selectedUser != null) {
            chooseTreeLabel.setText(hostActivity.getResources().getString(R.string.popup_title_choosetree_no_group));
        } else {
            chooseTreeLabel.setText(hostActivity.getResources().getString(R.string.popup_title_choosetree));
        }

        // Restores the all-check state set earlier through setAllDepartsChecked.
        if (allChecked) {
            allCheckBox.setChecked(true);
        }

        topBarLayout = (LinearLayout) view.findViewById(R.id.ll_topbardepart);
        menuLayout = (LinearLayout) view.findViewById(R.id.ll_menuparent);

    }

    /**
     * Sets the To/CC icons from the header department's entry in the selection. When it was picked
     * with flag "1", To gets the check icon and CC the plain icon. With any other flag, CC gets
     * the check and To the plain icon. When it is not picked, both are plain. When the header is
     * the group root, the icons are left unchanged. Example: code "120", selectedIds [120], flags
     * ["2"] sets To to ic_to and CC to the check, then returns early.
     */
    private void updateButtonIcons() {
        boolean isSelected = false;
        int pos = 0;
        int headerId = 0;
        try {
            // If parsing fails, headerId stays 0 and the header counts as unselected unless an id of 0
            // was selected.
            headerId = Integer.parseInt(currentDepartCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops at the first match, so pos indexes that pick's flag.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (headerId == selectedIds.get(i).longValue()) {
                isSelected = true;
                pos = i;
                break;
            }
        }

        if (isSelected) {
            // The group root cannot be picked as a recipient, so its icons are left alone.
            if ((GlobalInfo.selectedUser != null) && (currentDepartCode.equals(GlobalInfo.selectedUser.getValue()))) {
                return;
            } else if (!(GlobalInfo.selectedUser != null) && (currentDepartCode.equals(GlobalInfo.rootCodeAlt))) {
                return;
            } else {
                // Any flag other than "1" counts as CC here.
                if (!selectedFlags.get(pos).equalsIgnoreCase("1")) {
                    toButton.setImageResource(R.drawable.ic_to);
                    ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    return;
                } else {
                    toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                }
            }
        } else {
            if ((GlobalInfo.selectedUser != null) && (currentDepartCode.equals(GlobalInfo.selectedUser.getValue()))) {
                return;
            } else if (!(GlobalInfo.selectedUser != null) && (currentDepartCode.equals(GlobalInfo.rootCodeAlt))) {
                return;
            } else {
                toButton.setImageResource(R.drawable.ic_to);
            }
        }

        // Reached after a To pick or when the header is not picked; both leave CC plain.
        ccButton.setImageResource(R.drawable.ic_cc);
    }

    /**
     * Routes all seven header and footer views to this object's onClick, which tells them apart by
     * view id.
     */
    private void bindClickListeners(View.OnClickListener listener) {
        toButton.setOnClickListener(this);
        ccButton.setOnClickListener(this);
        parentNameView.setOnClickListener(this);
        chooseView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        chooseTreeButton.setOnClickListener(this);
        chooseTreeLabel.setOnClickListener(this);
    }

    /**
     * Resets hasChildren, open and editable on every row. Then, for each row whose group id is in
     * idList, it sets hasChildren for flag "1" (To) or open for any other flag (CC). flagList must
     * be at least as long as idList and aligned with it; nameList and parentIdList are not read.
     * When allNodes is still null or empty, as before the first reply builds it, nothing is
     * marked; refreshNodes applies the same mapping from selectedIds once rows exist.
     */
    public void markSelectedNodes(List<Long> idList, List<String> nameList, List<Long> parentIdList, List<String> flagList) {
        if (allNodes != null && allNodes.size() > 0) {
            for (int i = 0; i < allNodes.size(); i++) {
                TreeNode row = allNodes.get(i);
                allNodes.get(i).setHasChildren(false);
                allNodes.get(i).setOpen(false);
                allNodes.get(i).setEditable(false);

                // All matching entries are applied; with a duplicate id, the later flag can add a
                // second mark.
                for (int j = 0; j < idList.size(); j++) {
                    if (idList.get(j).longValue() == row.getGroupId()) {
                        if (flagList.get(j).equals("1")) {
                            allNodes.get(i).setHasChildren(true);
                        } else {
                            allNodes.get(i).setOpen(true);
                        }
                    }
                }
            }

            // Redraws the rows after their marks change.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expands or collapses node inside allNodes. On expand, its direct children from outNodes are
     * inserted right after it as depth node.index+1. On collapse, the rows of its shown
     * descendants are removed. flag chooses how node.getVisible() is read: with true (a fresh
     * reply) visible means expand, with false (the cached visibleNodes) not visible means expand.
     * The inserts start after position node.getOrder(), so that value must be the node's current
     * row index in allNodes.
     */
    public void expandNode(TreeNode node, ArrayList<TreeNode> outNodes, Boolean flag) {
        int insertIndex = node.getOrder();
        // Marks the node's children as loaded; dispatchResult then expands it from visibleNodes
        // next time instead of asking the server again.
        node.setDeletable(true);

        if (flag) {
            if (node.getVisible()) {
                for (int i = 0; i < outNodes.size(); i++) {
                    TreeNode child = outNodes.get(i);

                    // Every loaded row, child or not, joins visibleNodes so later collapses and
                    // cached expands can find it.
                    if (flag)
                        visibleNodes.add(child);

                    // Only direct children are inserted, in reply order. Example: node at order 3
                    // with children A and B puts A at 4 and B at 5.
                    if (child.getParentId() == node.getGroupId()) {
                        child.setGroupId(child.getGroupId());
                        child.setName(child.getName());
                        child.setSelected(child.getSelected());
                        child.setChecked(child.getChecked());
                        child.setParentId(child.getParentId());
                        // A new child starts collapsed, not yet loaded (deletable false) and with
                        // leaf true, so collapseChildren counts it as shown.
                        child.setVisible(false);
                        child.setLeaf(true);
                        child.setIndex(node.getIndex() + 1);
                        child.setDeletable(false);

                        insertIndex += 1;
                        allNodes.add(insertIndex, child);
                    }
                }
            } else {
                // collapsedMarks gets one entry per shown descendant. The same number of rows is
                // then removed from just below the node, which assumes the descendants sit there
                // in one unbroken block.
                collapsedMarks.clear();
                collapseChildren(node);
                int collapsedCount = collapsedMarks.size();

                // Example: a node at row 3 with one shown child that has two shown children gives
                // 3 marks, and rows 4, 5 and 6 are removed.
                for (int i = 0; i < collapsedCount; i++) {
                    int totalCount = allNodes.size();

                    // Stops once no rows remain after the node, so remove never runs past the end
                    // of the list.
                    if (totalCount > insertIndex + 1) {
                        allNodes.remove(insertIndex + 1);
                    }
                }
            }
        } else {
            if (!node.getVisible()) {
                for (int i = 0; i < outNodes.size(); i++) {
                    TreeNode child = outNodes.get(i);

                    if (child.getParentId() == node.getGroupId()) {
                        child.setGroupId(child.getGroupId());
                        child.setName(child.getName());
                        child.setSelected(child.getSelected());
                        child.setChecked(child.getChecked());
                        child.setParentId(child.getParentId());
                        child.setVisible(false);
                        child.setLeaf(true);
                        child.setIndex(node.getIndex() + 1);
                        child.setDeletable(false);

                        insertIndex += 1;
                        allNodes.add(insertIndex, child);
                    }
                }
            } else {
                collapsedMarks.clear();
                collapseChildren(node);
                int collapsedCount = collapsedMarks.size();

                for (int i = 0; i < collapsedCount; i++) {
                    int totalCount = allNodes.size();

                    if (totalCount > insertIndex + 1) {
                        allNodes.remove(insertIndex + 1);
                    }
                }

            }
        }

        // refreshNodes reapplies the selection marks to the rows just inserted.
        adapter.notifyDataSetChanged();
        refreshNodes();
    }

    /**
     * Handles the reply to loadDeparts. A non-200 status shows an error. Otherwise the body is
     * parsed as a JSON array, and rows in preselectedIds are marked selected. The result is then
     * either spliced under clickedNode or made the new list for the current tree. A parse or later
     * exception is printed and falls through to the same cleanup as the error path.
     */
    void onDepartsLoaded(ApiResponse response) {
        int statusCode = response.getStatusCode();
        if (statusCode != 200) {
            DialogUtils.showError(statusCode, "", appContext);
        } else {
            ArrayList<TreeNode> loaded;

            try {
                loaded = parseDeparts(new JSONArray(response.getBody()));
                // The tree switch becomes usable only after a reply has parsed.
                chooseTreeButton.setVisibility(View.VISIBLE);

                if (preselectedIds != null && preselectedIds.size() > 0) {
                    for (int i = 0; i < loaded.size(); i++) {
                        // currentId is a long, so contains boxes it to a Long and compares by
                        // value against the Long entries.
                        long currentId = loaded.get(i).getGroupId();
                        if (preselectedIds.contains(currentId)) {
                            loaded.get(i).setSelected(true);
                        }
                    }
                }

                // An empty array shows the "no data" text; loadDeparts hides it again on the next
                // request.
                if (loaded.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // A pending child load only splices rows under the tapped node; the current list
                // and caches stay as they are.
                if (pendingChildLoad) {
                    expandNode(clickedNode, loaded, true);
                } else {
                    // The reply is cached as rootNodes when the current code is the group root,
                    // otherwise as groupNodes; the tree switch reuses these caches. && binds
                    // tighter than || in this condition.
                    if (GlobalInfo.selectedUser != null && currentDepartCode.equals(GlobalInfo.selectedUser.getValue()) || (GlobalInfo.selectedUser == null && currentDepartCode.equals(GlobalInfo.rootCodeAlt))) {
                        rootNodes = loaded;
                    } else {
                        groupNodes = loaded;
                    }

                    visibleNodes = loaded;

                    // Rebuilds the adapter with only the direct children of currentDepartCode.
                    buildFilteredNodes(visibleNodes, appContext, false, currentDepartCode);
                    refreshNodes();
                }
                pendingChildLoad = false;

                // The success path dismisses the progress dialog here and returns before the
                // shared cleanup below.
                DialogUtils.dismissProgress();
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached after a non-200 status or a caught exception; it clears the pending flag so the
        // next expand tap starts a fresh load.
        pendingChildLoad = false;
        DialogUtils.dismissProgress();
    }

    /**
     * Counts the shown descendants of node into collapsedMarks, depth first over visibleNodes. A
     * child counts when its parent id matches and leaf is true. Its leaf is cleared before
     * recursing, so it is not counted again and is treated as hidden afterwards. Example: a child
     * with two shown grandchildren adds 3 marks.
     */
    public void collapseChildren(TreeNode node) {
        int length = visibleNodes.size();

        for (int i = 0; i < length; i++) {
            TreeNode currentNode = visibleNodes.get(i);

            if (currentNode.getParentId() == node.getGroupId() && currentNode.getLeaf()) {
                collapsedMarks.add(1);
                currentNode.setLeaf(false);
                collapseChildren(currentNode);
            }
        }
    }

    /**
     * hide keeps the dialog and its bound views, so later calls can show it again without
     * rebuilding it.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Shows progress and asks the server for the tree under departId. The reply arrives in
     * onResultReceived with the same request code. Offline, a ToastRunnable is posted 200 ms
     * later, pendingChildLoad is cleared, and no request is sent.
     */
    public void loadDeparts(String departId, Context context) {
        DialogUtils.showProgress(context.getString(R.string.EXECUTING), context, this);

        if (!VofficeUtils.isNetworkConnected(hostActivity)) {
            new Handler().postDelayed(new ToastRunnable(this), 200);
            pendingChildLoad = false;
            return;
        }

        emptyView.setVisibility(View.GONE);

        ApiRequest apiRequest = new ApiRequest();
        // onResultReceived handles only this request code.
        apiRequest.setRequestCode(18995805);

        TaskApiRequest docRequest = new TaskApiRequest();
        try {
            // A JSONException while building the parameters is printed and no request is sent.
            Map<String, Object> groupParam = docRequest.buildListParams(departId);
            apiRequest.execute(hostActivity, groupParam, "DocumentService.getTreeDepartSign", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives allNodes a new empty list and binds a new adapter over it, so any rows, expansions and
     * marks shown before are gone.
     */
    public void setupAdapter(Context context, Boolean flag) {
        allNodes = new ArrayList<TreeNode>();

        adapter = new TreeToccAdapter(context, this, allNodes, flag, checkListener);
        departList.setAdapter(adapter);
    }

    /**
     * Assigns new lists rather than clearing the old ones, so lists handed out earlier keep their
     * contents. preselectedIds is not touched here.
     */
    public void resetState() {
        selectedParentIds = new ArrayList<Long>();
        selectedIds = new ArrayList<Long>();
        selectedNames = new ArrayList<String>();
        selectedFlags = new ArrayList<String>();
        expandedIds = new ArrayList<Integer>();
        expandedLevels = new ArrayList<Integer>();
        expandedNames = new ArrayList<String>();
        selectedNodes = new ArrayList<TreeNode>();
        allChecked = false;
        currentDepartId = 0;
        currentDepartName = "";
    }

    /**
     * Builds and shows the dialog, then loads the current tree and applies the caller's selection.
     * bindViews must come before loadDeparts and updateVisibility, because it sets
     * currentDepartCode and binds the views they use. resetState runs before the caller's lists
     * are copied, so no earlier picks survive.
     */
    public void showDepartDialog(List<Long> idList, List<String> nameList, List<Long> parentIdList, List<Long> preselectedIdList, List<String> flagList) {
        View dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.popup_depart_send_doc_to_cc, null);
        dialog = new Dialog(hostActivity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Sizes the window before show, from the host activity's display metrics.
        resizeDialog(hostActivity);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // New caches make a fresh dialog fetch its trees again instead of reusing an earlier
        // reply.
        rootNodes = new ArrayList<TreeNode>();
        groupNodes = new ArrayList<TreeNode>();

        bindViews(dialogView);
        bindClickListeners(clickListener);
        resetState();

        // The caller's list is copied into a new list, so later changes on either side do not
        // affect the other.
        preselectedIds = new ArrayList<Long>();

        if (preselectedIdList != null) {
            preselectedIds.addAll(preselectedIdList);
        }

        // Load departs with current ID
        loadDeparts(currentDepartCode, appContext);

        // mark selected items
        if (idList != null && idList.size() >= 0) {
            // addAll throws a NullPointerException for a null list, so nameList and flagList must
            // be non-null here; they should match idList in length.
            selectedIds.clear();
            selectedNames.clear();
            selectedFlags.clear();
            selectedParentIds.clear();
            selectedIds.addAll(idList);
            selectedNames.addAll(nameList);
            selectedFlags.addAll(flagList);

            if (parentIdList != null) {
                selectedParentIds.addAll(parentIdList);
            }

            // Usually a no-op on first show, since allNodes is filled only when the reply arrives;
            // refreshNodes applies the marks then.
            markSelectedNodes(idList, nameList, parentIdList, flagList);
        }

        // Parses currentDepartCode as a long, so a non-numeric code throws here.
        updateVisibility();

    }

    /**
     * Turns each JSON object into a TreeNode. orgId becomes the group id and orgParentId the
     * parent id, each 0 when absent; orgName is kept unless it equals Constants.EMPTY_VALUE, else
     * the name is "". enabled is true when isLeaf is absent or "0". Example:
     * {"orgId":5,"orgParentId":1,"orgName":"A","isLeaf":"1"} gives id 5, parent 1, name A, enabled
     * false. A non-object element throws a JSONException, which onDepartsLoaded catches.
     */
    public ArrayList<TreeNode> parseDeparts(JSONArray arr) throws JSONException {
        ArrayList<TreeNode> departs = new ArrayList<TreeNode>();

        for (int i = 0; i < arr.length(); i++) {
            JSONObject jsonObject = arr.getJSONObject(i);
            TreeNode treeNode = new TreeNode();
            //id
            if (jsonObject.has("orgId"))
                treeNode.setGroupId(jsonObject.getInt("orgId"));
            else
                treeNode.setGroupId(0L);
            //parent id
            if (jsonObject.has("orgParentId"))
                treeNode.setParentId(jsonObject.getInt("orgParentId"));
            else
                treeNode.setParentId(0L);
            //name
            if (jsonObject.has("orgName") && !jsonObject.getString("orgName").equals(Constants.EMPTY_VALUE))
                treeNode.setName(jsonObject.getString("orgName"));
            else
                treeNode.setName("");
            //is leaf
            if (!jsonObject.has("isLeaf") || jsonObject.getString("isLeaf").equals("0"))
                treeNode.setEnabled(true);
            else
                treeNode.setEnabled(false);

            // Reply order is kept; buildFilteredNodes and expandNode rely on it for row order.
            departs.add(treeNode);
        }
        return departs;
    }

    /**
     * Uses 90% of the width in portrait (width < height) and 50% otherwise, and 90% of the height
     * in both. Example: 1080x1920 gives 972x1728; 1920x1080 gives 960x972. Integer maths
     * multiplies before dividing, so the results are truncated.
     */
    public void resizeDialog(Context context) {
        if (dialog != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int widthPer = 50; //% to take full screen width
            int heightPer = 90; //% to take full screen height
            int width = (metrics.widthPixels < metrics.heightPixels) ? metrics.widthPixels * 90 / 100 : metrics.widthPixels * widthPer / 100;
            int height = metrics.heightPixels * heightPer / 100;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Maps the selection onto every row: flag "1" sets hasChildren (To), any other flag sets open
     * (CC), and an unpicked row has both cleared. The row equal to currentDepartId gets flagged.
     * selectedFlags must be at least as long as selectedIds. Example: selectedIds [7, 9] with
     * flags ["2","1"] leaves row 9 with hasChildren true and row 7 with open true. When allNodes
     * is null, no reply has built the rows yet, so a load is requested instead.
     */
    public void refreshNodes() {
        if (allNodes != null) {
            emptyView.setVisibility(View.GONE);

            for (int i = 0; i < allNodes.size(); i++) {
                boolean isChecked = false;
                int pos = 0;
                for (int j = 0; j < selectedIds.size(); j++) {
                    if (selectedIds.get(j).longValue() == allNodes.get(i).getGroupId()) {
                        isChecked = true;
                        pos = j;
                        break;
                    }
                }

                if (isChecked) {
                    if (!selectedFlags.get(pos).equals("1")) {
                        allNodes.get(i).setOpen(true);
                        allNodes.get(i).setHasChildren(false);
                    } else {
                        allNodes.get(i).setHasChildren(true);
                        allNodes.get(i).setOpen(false);
                    }
                } else {
                    allNodes.get(i).setHasChildren(false);
                    allNodes.get(i).setOpen(false);
                }

                // With currentDepartId at 0, a row whose id defaulted to 0 in parseDeparts is
                // flagged too.
                allNodes.get(i).setFlagged((allNodes.get(i).getGroupId() == currentDepartId) ? true : false);
            }
            adapter.notifyDataSetChanged();
        } else {
            loadDeparts(currentDepartCode, appContext);
        }
    }

    /**
     * Only stores the flag; bindViews reads it the next time the dialog is built.
     */
    public void setAllDepartsChecked(Boolean flag) {
        allChecked = flag;
    }

    /**
     * Called for a row tap through dispatchResult. It reads the row's hasChildren/open bits as the
     * state just chosen for it. Neither set removes the node from every selection list. open alone
     * means CC ("2"), and hasChildren means To ("1"). An already picked node only has its flag
     * changed; otherwise it is appended to all five lists. With clearOnSelect, the selection is
     * wiped first, so this node ends up as the only pick.
     */
    @SuppressLint("UseValueOf")
    public void toggleDepart(TreeNode node) {
        boolean isSelected = false;
        int position = 0;
        String state = "";

        if (!node.getHasChildren()) {
            if (!node.getOpen()) {
                // Every index holding this id is removed.
                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).longValue() == node.getGroupId()) {
                        selectedIds.remove(i);

                        // Each list is trimmed at i only when it is long enough, since the lists
                        // may differ in length after header picks or setPreselected.
                        if (selectedNames.size() > i)
                            selectedNames.remove(i);

                        if (selectedFlags.size() > i)
                            selectedFlags.remove(i);

                        if (selectedParentIds.size() > i)
                            selectedParentIds.remove(i);

                        // Removes the first stored node with the same id, matched by id rather
                        // than by object.
                        if (selectedNodes != null) {
                            for (int j = 0; j < selectedNodes.size(); j++) {
                                if (selectedNodes.get(j).getGroupId() == node.getGroupId()) {
                                    selectedNodes.remove(j);
                                    break;
                                }
                            }
                        }

                        // Deselecting the flagged row also clears the current department id and
                        // name.
                        if (node.getFlagged() || currentDepartId == node.getGroupId()) {
                            currentDepartId = 0;
                            currentDepartName = "";
                        }
                    }
                }

                refreshNodes();
                return;
            } else {
                // The header icons are reset too, because wiping the lists also drops any header
                // pick.
                if (clearOnSelect) {
                    selectedIds.clear();
                    selectedNames.clear();
                    selectedFlags.clear();
                    selectedParentIds.clear();
                    selectedNodes.clear();
                    toButton.setImageResource(R.drawable.ic_to);
                    ccButton.setImageResource(R.drawable.ic_cc);
                }

                for (int i = 0; i < selectedIds.size(); i++) {
                    if (selectedIds.get(i).longValue() == node.getGroupId()) {
                        position = i;
                        isSelected = true;
                        break;
                    }
                }

                // Example: node 42 picked with "1" and now set to CC only changes its flag to "2";
                // no second entry is added.
                state = "2";
                if (isSelected) {
                    selectedFlags.set(position, state);
                    refreshNodes();
                    return;
                }
            }
        } else {
            if (clearOnSelect) {
                selectedIds.clear();
                selectedNames.clear();
                selectedFlags.clear();
                selectedParentIds.clear();
                selectedNodes.clear();
                toButton.setImageResource(R.drawable.ic_to);
                ccButton.setImageResource(R.drawable.ic_cc);
            }
            for (int i = 0; i < selectedIds.size(); i++) {
                if (selectedIds.get(i).longValue() == node.getGroupId()) {
                    position = i;
                    isSelected = true;
                    break;
                }
            }

            state = "1";
            if (isSelected) {
                selectedFlags.set(position, state);
                refreshNodes();
                return;
            }
        }

        // Add selected node
        selectedIds.add(new Long(node.getGroupId()));
        // All five lists grow together, so the new pick sits at the same index in each.
        selectedNames.add(node.getName());
        selectedFlags.add(state);
        selectedParentIds.add(new Long(node.getParentId()));
        selectedNodes.add(node);

        // Redraws the rows so their marks match the updated lists.
        refreshNodes();
    }

    public void setSearchKeyword(String keyword) {
        searchKeyword = keyword;
    }

    /**
     * Nothing is done on cancel; the selection lists keep their contents, unlike with the Cancel
     * button, which replaces them.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Dispatches on view id. To/name and CC pick the header department, Choose hands the selection
     * to selectListener, Cancel discards it, and the tree switch swaps between the group and
     * department trees.
     */
    @Override
    public void onClick(View v) {
        boolean isSelected = false;
        int pos = 0;

        switch (v.getId()) {
            case R.id.imbt_checkparent_to:
            case R.id.departparentname:
                // Picks the header department as To, but only when the header is not the group
                // root. A header pick is exclusive: the other picks are dropped.
                try {
                    if (GlobalInfo.selectedUser != null) {
                        if (!currentDepartCode.equals(GlobalInfo.selectedUser.getValue())) {

                            // If the code is not numeric, cur stays 0 and the header is looked up
                            // under id 0.
                            long cur = 0;
                            try {
                                cur = Long.parseLong(currentDepartCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // No break here, so with duplicates the last match decides pos.
                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (cur == selectedIds.get(i).longValue()) {
                                    pos = i;
                                    isSelected = true;
                                }
                            }

                            // Example: selection [5 To, 8 CC] with header 12 becomes [12 To] with
                            // parent -1.
                            if (!isSelected) {
                                selectedIds.clear();
                                selectedIds.add(cur);
                                selectedNames.clear();
                                selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                selectedFlags.clear();
                                selectedFlags.add("1");

                                // selectedParentIds is cleared before this add, like the
                                // other lists, so their lengths stay equal.
                                Long x = new Long(-1);
                                selectedParentIds.clear();
                                selectedParentIds.add(x);

                                if (clearOnSelect) {
                                    refreshNodes();
                                }

                                toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                ccButton.setImageResource(R.drawable.ic_cc);
                            } else {
                                // The header is already To, so this tap turns it off. Entries are
                                // matched by comparing the id's text with the code, so a code of
                                // "012" would not match id 12.
                                if (!selectedFlags.get(pos).equals("2")) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        if (selectedIds.get(i).toString().equals(currentDepartCode)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            selectedFlags.remove(i);

                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }

                                            toButton.setImageResource(R.drawable.ic_to);
                                            ccButton.setImageResource(R.drawable.ic_cc);
                                        }
                                    }
                                } else {
                                    selectedIds.clear();
                                    selectedIds.add(cur);
                                    selectedNames.clear();
                                    selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                    selectedFlags.clear();
                                    selectedFlags.add("1");

                                    Long x = new Long(-1);
                                    selectedParentIds.clear();
                                    selectedParentIds.add(x);

                                    if (clearOnSelect) {
                                        refreshNodes();
                                    }

                                    toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                    ccButton.setImageResource(R.drawable.ic_cc);
                                }
                            }

                        }
                    } else {
                        // Same steps as above, with GlobalInfo.rootCodeAlt as the root when no
                        // user group is selected.
                        if (!currentDepartCode.equals(GlobalInfo.rootCodeAlt)) {

                            long cur = 0;
                            try {
                                cur = Long.parseLong(currentDepartCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (cur == selectedIds.get(i).longValue()) {
                                    pos = i;
                                    isSelected = true;
                                }
                            }

                            if (!isSelected) {
                                selectedIds.clear();
                                selectedIds.add(cur);
                                selectedNames.clear();
                                selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                selectedFlags.clear();
                                selectedFlags.add("1");

                                Long x = new Long(-1);
                                selectedParentIds.clear();
                                selectedParentIds.add(x);

                                if (clearOnSelect) {
                                    refreshNodes();
                                }

                                toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                ccButton.setImageResource(R.drawable.ic_cc);
                            } else {
                                if (!selectedFlags.get(pos).equals("2")) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        if (selectedIds.get(i).toString().equals(currentDepartCode)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            selectedFlags.remove(i);

                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }

                                            toButton.setImageResource(R.drawable.ic_to);
                                            ccButton.setImageResource(R.drawable.ic_cc);
                                        }
                                    }
                                } else {
                                    selectedIds.clear();
                                    selectedIds.add(cur);
                                    selectedNames.clear();
                                    selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                    selectedFlags.clear();
                                    selectedFlags.add("1");

                                    Long x = new Long(-1);
                                    selectedParentIds.clear();
                                    selectedParentIds.add(x);

                                    if (clearOnSelect) {
                                        refreshNodes();
                                    }

                                    toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                    ccButton.setImageResource(R.drawable.ic_cc);
                                }
                            }

                        }
                    }

                    // Redraws the rows so picks dropped by an exclusive header pick lose their
                    // marks.
                    refreshNodes();

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                break;

            // Mirrors the To case with the flags swapped: the header is stored with "2", a second
            // tap removes it unless its flag was "1", and a To header switches to CC.
            case R.id.imbt_checkparent_cc:
                try {
                    if (GlobalInfo.selectedUser != null) {
                        if (!currentDepartCode.equals(GlobalInfo.selectedUser.getValue())) {

                            long cur = 0;
                            try {
                                cur = Long.parseLong(currentDepartCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (cur == selectedIds.get(i).longValue()) {
                                    pos = i;
                                    isSelected = true;
                                }
                            }

                            if (!isSelected) {
                                selectedIds.clear();
                                selectedIds.add(cur);
                                selectedNames.clear();
                                selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                selectedFlags.clear();
                                selectedFlags.add("2");

                                Long x = new Long(-1);
                                selectedParentIds.clear();
                                selectedParentIds.add(x);

                                if (clearOnSelect) {
                                    refreshNodes();
                                }

                                ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                toButton.setImageResource(R.drawable.ic_to);
                            } else {
                                // Anything other than a To flag means the header is already CC, so
                                // the tap removes it.
                                if (!selectedFlags.get(pos).equals("1")) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        if (selectedIds.get(i).toString().equals(currentDepartCode)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            selectedFlags.remove(i);

                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }

                                            toButton.setImageResource(R.drawable.ic_to);
                                            ccButton.setImageResource(R.drawable.ic_cc);
                                        }
                                    }

                                } else {
                                    selectedIds.clear();
                                    selectedIds.add(cur);
                                    selectedNames.clear();
                                    selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                    selectedFlags.clear();
                                    selectedFlags.add("2");

                                    Long x = new Long(-1);
                                    selectedParentIds.clear();
                                    selectedParentIds.add(x);

                                    if (clearOnSelect) {
                                        refreshNodes();
                                    }

                                    ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                    toButton.setImageResource(R.drawable.ic_to);
                                }

                            }

                        }
                    } else {
                        // Same steps with GlobalInfo.rootCodeAlt as the root when no user group is
                        // selected.
                        if (!currentDepartCode.equals(GlobalInfo.rootCodeAlt)) {

                            long cur = 0;
                            try {
                                cur = Long.parseLong(currentDepartCode);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (cur == selectedIds.get(i).longValue()) {
                                    pos = i;
                                    isSelected = true;
                                }
                            }

                            if (!isSelected) {
                                selectedIds.clear();
                                selectedIds.add(cur);
                                selectedNames.clear();
                                selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                selectedFlags.clear();
                                selectedFlags.add("2");

                                Long x = new Long(-1);
                                selectedParentIds.clear();
                                selectedParentIds.add(x);

                                if (clearOnSelect) {
                                    refreshNodes();
                                }

                                ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                toButton.setImageResource(R.drawable.ic_to);
                            } else {
                                if (!selectedFlags.get(pos).equals("1")) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        if (selectedIds.get(i).toString().equals(currentDepartCode)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            selectedFlags.remove(i);

                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }

                                            toButton.setImageResource(R.drawable.ic_to);
                                            ccButton.setImageResource(R.drawable.ic_cc);
                                        }
                                    }

                                } else {
                                    selectedIds.clear();
                                    selectedIds.add(cur);
                                    selectedNames.clear();
                                    selectedNames.add(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                                    selectedFlags.clear();
                                    selectedFlags.add("2");

                                    Long x = new Long(-1);
                                    selectedParentIds.clear();
                                    selectedParentIds.add(x);

                                    if (clearOnSelect) {
                                        refreshNodes();
                                    }

                                    ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                    toButton.setImageResource(R.drawable.ic_to);
                                }
                            }
                        }
                    }

                    // Redraws the rows so marks match the new selection.
                    refreshNodes();

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                break;

            case R.id.popupdepartlist_btn_chose:
                // True only when exactly one id and one node are picked and that node is enabled,
                // i.e. its isLeaf was absent or "0".
                Boolean isParent = false;

                if (selectedIds != null && selectedIds.size() == 1) {
                    if (selectedNodes != null && selectedNodes.size() == 1) {
                        if (selectedNodes != null && selectedNodes.size() > 0) {
                            if (selectedNodes.get(0).getEnabled()) {
                                isParent = true;
                            }
                        }
                    }
                }

                // The listener gets this object's own list references, not copies.
                selectListener.onSearchRequested(null, selectedIds, selectedNames, selectedParentIds, selectedFlags, false, isParent);

                // The dialog closes and the selection is reset only when something was chosen. With an
                // empty selection the listener is still called and the dialog stays open.
                if (selectedIds != null && selectedIds.size() > 0) {
                    // New lists are assigned rather than clearing the old ones, so the lists just
                    // passed to the listener keep their contents.
                    selectedIds = new ArrayList<Long>();
                    selectedNames = new ArrayList<String>();
                    selectedFlags = new ArrayList<String>();
                    selectedParentIds = new ArrayList<Long>();
                    selectedNodes.clear();
                    dismissDialog();
                }
                break;

            // Discards the selection and hides the dialog; preselectedIds, the cached trees and
            // groupMode stay as they are.
            case R.id.popupdepartlist_btn_cancel:
                selectedIds = new ArrayList<Long>();
                selectedNames = new ArrayList<String>();
                selectedFlags = new ArrayList<String>(); // 1 is for To, 2 is for CC
                selectedParentIds = new ArrayList<Long>();
                selectedNodes = new ArrayList<TreeNode>();
                dismissDialog();
                break;

            // choosing groups
            case R.id.imbt_choosetree:
            // Switches trees. Both directions start from empty row lists and plain To/CC icons,
            // move currentDepartCode to the other root, and reuse that root's cached reply if
            // present, else fetch it.
            case R.id.tv_choosetree:
                // The adapter keeps its old list until buildFilteredNodes attaches a new one, now
                // from the cache or later when the reply arrives.
                allNodes = new ArrayList<TreeNode>();
                visibleNodes = new ArrayList<TreeNode>();
                ccButton.setImageResource(R.drawable.ic_cc);
                toButton.setImageResource(R.drawable.ic_to);

                if (!groupMode) {
                    sendDocView.setVisibility(View.GONE);
                    chooseTreeButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    groupMode = true;

                    if (GlobalInfo.selectedUser != null) {
                        parentNameView.setText(GlobalInfo.selectedUser.getKey());
                        parentNameView.setGravity(Gravity.CENTER);

                        // Group mode hides To/CC, because groups are browsed here and not picked.
                        ccButton.setVisibility(View.GONE);
                        toButton.setVisibility(View.GONE);

                        currentDepartCode = GlobalInfo.selectedUser.getValue();
                        selectedLabel = GlobalInfo.selectedUser.getKey();
                    } else {
                        parentNameView.setText(appContext.getResources().getString(R.string.title_viettel_group));
                        parentNameView.setGravity(Gravity.CENTER);

                        ccButton.setVisibility(View.GONE);
                        toButton.setVisibility(View.GONE);

                        currentDepartCode = GlobalInfo.rootCodeAlt;
                        selectedLabel = appContext.getResources().getString(R.string.title_viettel_group);
                    }

                    // rootNodes is the cached group-root reply from onDepartsLoaded.
                    if (rootNodes != null && rootNodes.size() > 0) {
                        visibleNodes = rootNodes;
                        buildFilteredNodes(visibleNodes, appContext, false, currentDepartCode);
                        refreshNodes();
                    } else {
                        loadDeparts(currentDepartCode, appContext);
                    }
                } else {
                    // Back to the department tree, with To/CC shown again.
                    chooseTreeButton.setImageResource(R.drawable.ic_uncheck);
                    groupMode = false;
                    selectedLabel = GlobalInfo.orgName;
                    parentNameView.setGravity(Gravity.CENTER_VERTICAL);

                    toButton.setVisibility(View.VISIBLE);
                    ccButton.setVisibility(View.VISIBLE);

                    if (hasCustomLabel) {
                        currentDepartCode = rootLabel;
                    } else {
                        currentDepartCode = GlobalInfo.orgId;
                    }

                    // Long.parseLong is not caught here, so currentDepartCode must be numeric. A
                    // preselected header hides To/CC; the title is the same in both branches.
                    if (preselectedIds.contains(Long.parseLong(currentDepartCode))) {
                        toButton.setVisibility(View.GONE);
                        ccButton.setVisibility(View.GONE);

                        parentNameView.setText(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                    } else {
                        parentNameView.setText(hasCustomLabel ? customLabel : GlobalInfo.orgName);
                    }

                    // groupNodes is the cached department reply from onDepartsLoaded.
                    if (groupNodes != null && groupNodes.size() > 0) {
                        visibleNodes = groupNodes;
                        buildFilteredNodes(visibleNodes, appContext, false, currentDepartCode);
                        refreshNodes();
                    } else {
                        loadDeparts(currentDepartCode, appContext);
                    }

                    // Restores the header icons from the selection after they were reset above.
                    updateButtonIcons();

                    if (preselectedIds != null && preselectedIds.size() > 0) {
                        if (preselectedIds.contains(Long.parseLong(currentDepartCode))) {
                            parentChecked = true;
                            sendDocView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Turns single-pick mode on or off for toggleDepart.
     */
    public void setClearOnSelect(boolean selection) {
        clearOnSelect = selection;
    }

    public void setSelectListener(SearchListener listener) {
        selectListener = listener;
    }

    /**
     * Only the request code used by loadDeparts is handled; other codes are ignored.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        if (requestCode == 18995805) {
            onDepartsLoaded(response);
        }
    }

    /**
     * Must be called before showDepartDialog, because bindViews reads these values to pick the
     * starting department and title.
     */
    public void setCustomLabel(String rootGroup, String label) {
        rootLabel = rootGroup;
        hasCustomLabel = true;
        customLabel = label;
    }

    /**
     * Rebinds a new adapter and fills allNodes with depth-1 copies of the nodes whose parent id,
     * as text, equals currentId. Rows with group ids 73090 and 116940 are left out. New TreeNode
     * objects are made, so row marks do not change the cached list. Example: currentId "100" with
     * parents 100, 100 and 200 gives two rows, in list order.
     */
    public void buildFilteredNodes(ArrayList<TreeNode> nodeList, Context context, Boolean flag, String currentId) {
        setupAdapter(context, flag);

        for (int i = 0, length = nodeList.size(); i < length; i++) {
            TreeNode node = nodeList.get(i);

            if (String.valueOf(node.getParentId()).equals(currentId)
                    && node.getGroupId() != 73090
                    && node.getGroupId() != 116940) {
                TreeNode newNode = new TreeNode();
                newNode.setGroupId(node.getGroupId());
                newNode.setName(node.getName());
                newNode.setParentId(node.getParentId());
                // Copies start unmarked and not loaded (deletable false), so the first expand tap
                // fetches their children; refreshNodes applies the marks afterwards.
                newNode.setHasChildren(false);
                newNode.setOpen(false);
                newNode.setSelected(node.getSelected());
                newNode.setEnabled(node.getEnabled());
                newNode.setChecked(node.getChecked());
                newNode.setVisible(false);
                newNode.setDeletable(false);
                newNode.setPath(node.getPath());
                newNode.setLeaf(true);
                newNode.setIndex(1);

                allNodes.add(newNode);
            }

        }
        // Shows the rebuilt rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets header visibility and icons for the current department: To/CC visibility, the title,
     * check icons from any existing pick, and the send-document text when the header is
     * preselected.
     */
    public void updateVisibility() {
        sendDocView.setVisibility(View.GONE);
        if (GlobalInfo.selectedUser != null && currentDepartCode.equals(GlobalInfo.selectedUser.getValue()) || (GlobalInfo.selectedUser == null && currentDepartCode.equals(GlobalInfo.rootCodeAlt))) {
            toButton.setVisibility(View.GONE);
            ccButton.setVisibility(View.GONE);

        } else {
            toButton.setVisibility(View.VISIBLE);
            ccButton.setVisibility(View.VISIBLE);
        }

        // groupMode decides the buttons' final visibility: hidden for the group tree, shown for
        // the department tree.
        if (groupMode) {
            toButton.setVisibility(View.GONE);
            ccButton.setVisibility(View.GONE);
        } else {
            toButton.setVisibility(View.VISIBLE);
            ccButton.setVisibility(View.VISIBLE);
        }

        // Parses currentDepartCode without a catch; the title text is the same in both branches.
        if (preselectedIds.contains(Long.parseLong(currentDepartCode))) {
            parentNameView.setText(hasCustomLabel ? customLabel : GlobalInfo.orgName);
        } else {
            parentNameView.setText(hasCustomLabel ? customLabel : GlobalInfo.orgName);
        }

        // Every entry matching the header code sets the icons: "1" checks To and "2" checks CC;
        // other flags leave them unchanged.
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).toString().equals(currentDepartCode)) {
                if (selectedFlags.get(i).equals("1")) {
                    toButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    ccButton.setImageResource(R.drawable.ic_cc);
                } else if (selectedFlags.get(i).equals("2")) {
                    ccButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    toButton.setImageResource(R.drawable.ic_to);
                }
            }
        }

        // A preselected header shows the send-document text and sets parentChecked.
        if (preselectedIds != null && preselectedIds.size() > 0) {
            if (preselectedIds.contains(Long.parseLong(currentDepartCode))) {
                parentChecked = true;
                sendDocView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Replaces the selection with the given lists. selectedFlags is replaced too, so no flags
     * from earlier calls remain. If the user's group is not the current group
     * and nothing is selected, the dialog switches to the department view and returns early.
     */
    public void setPreselected(List<Long> idList, List<String> nameList, List<String> flagList) {
        // Assigns new lists, so lists handed out earlier are not changed.
        selectedIds = new ArrayList<Long>();
        selectedNodes = new ArrayList<TreeNode>();

        if (idList != null) {
            selectedIds.addAll(idList);
            selectedNames = new ArrayList<String>();
            if (nameList != null) {
                selectedNames.addAll(nameList);
            }

            selectedFlags = new ArrayList<String>();
            if (flagList != null) {
                selectedFlags.addAll(flagList);
            }
        }

        String group = "";
        if (GlobalInfo.selectedUser != null) {
            group = GlobalInfo.selectedUser.getValue();
        } else {
            group = GlobalInfo.rootCodeAlt;
        }

        if (!GlobalInfo.groupId.equals(group) && selectedIds.size() == 0) {
            groupMode = false;
            parentNameView.setText(hasCustomLabel ? customLabel : GlobalInfo.orgName);
            parentNameView.setGravity(Gravity.CENTER_VERTICAL);

            // Moves to the department root, rootLabel or orgId, as in bindViews.
            currentDepartCode = hasCustomLabel ? rootLabel : GlobalInfo.orgId;
            chooseTreeButton.setImageResource(R.drawable.ic_uncheck);

            if (dialog != null) {
                dialog.show();
            }

            // Reuses the cached department reply if there is one; otherwise it fetches it.
            if (groupNodes != null && groupNodes.size() > 0) {
                visibleNodes = groupNodes;
                buildFilteredNodes(visibleNodes, appContext, false, currentDepartCode);
                refreshNodes();
            } else {
                loadDeparts(currentDepartCode, appContext);
            }
            return;
        } else {
            // With a selection present, only the header icons are refreshed before the rows are
            // marked.
            updateButtonIcons();
        }

        if (allNodes != null && allNodes.size() > 0) {
            for (int i = 0; i < allNodes.size(); i++) {
                // With a non-empty idList, every row is reset and matching rows get a mark.
                if (idList != null && idList.size() != 0) {
                    TreeNode row = allNodes.get(i);
                    allNodes.get(i).setHasChildren(false);
                    allNodes.get(i).setOpen(false);
                    allNodes.get(i).setEditable(false);
                    for (int j = 0; j < idList.size(); j++) {
                        if (idList.get(j).longValue() == row.getGroupId()) {
                            if (allNodes.get(i).getHasChildren()) {
                                allNodes.get(i).setHasChildren(true);
                            } else {
                                allNodes.get(i).setOpen(true);
                            }
                            // Matching rows are collected into selectedNodes, so Choose can tell
                            // whether a single pick is enabled.
                            selectedNodes.add(allNodes.get(i));
                            break;
                        }
                    }
                } else {
                    // An empty or null idList clears the marks on every row.
                    allNodes.get(i).setHasChildren(false);
                    allNodes.get(i).setOpen(false);
                }
            }

            adapter.notifyDataSetChanged();
        }

        // Shows the hidden dialog again after the selection is applied.
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Shows the existing dialog again without rebuilding it. It replaces the selection and
     * preselectedIds with the caller's lists, marks preselected rows as selected, and reapplies
     * the row marks. showDepartDialog must have run first, because updateButtonIcons below reads
     * the selection and touches the views even when dialog is null.
     */
    public void showWithSelection(List<Long> idList, List<String> nameList, List<Long> parentIdList, List<Long> preselectedIdList, List<String> flagList) {
        if (dialog != null) {
            dialog.show();

            // mark selected items
            if (idList != null && idList.size() >= 0) {
                // The lists are cleared in place here, unlike resetState, so any holder of these
                // references sees the change.
                selectedIds.clear();
                selectedNames.clear();
                selectedParentIds.clear();
                selectedFlags.clear();
                selectedIds.addAll(idList);
                // nameList and flagList must be non-null (addAll throws otherwise) and aligned
                // with idList.
                selectedNames.addAll(nameList);
                selectedFlags.addAll(flagList);

                if (preselectedIds == null) {
                    preselectedIds = new ArrayList<Long>();
                } else {
                    preselectedIds.clear();
                }

                if (preselectedIdList != null) {
                    preselectedIds.addAll(preselectedIdList);
                }

                if (allNodes != null && preselectedIds != null && preselectedIds.size() > 0) {
                    for (int i = 0; i < allNodes.size(); i++) {
                        long currentId = allNodes.get(i).getGroupId();
                        // Rows are only ever set to selected here; a row whose id was dropped from
                        // the preselected list keeps its earlier selected state.
                        if (preselectedIds.contains(currentId)) {
                            allNodes.get(i).setSelected(true);
                        }
                    }
                }

                if (parentIdList != null) {
                    selectedParentIds.addAll(parentIdList);
                }

                // Applies To/CC marks only to rows already built.
                markSelectedNodes(idList, nameList, parentIdList, flagList);
            }
        }
        // Header icons follow the new selection.
        updateButtonIcons();
    }

    /**
     * Receives row events from the adapter. The first code toggles a row's pick through
     * toggleDepart. The second code expands or collapses a row: marked rows are ignored, rows
     * whose children were already fetched (deletable) expand from visibleNodes, and others trigger
     * a load that onDepartsLoaded splices under clickedNode.
     */
    @Override
    public void dispatchResult(int eventCode, Object eventData) {
        switch (eventCode) {
            case 158111112:
                toggleDepart((TreeNode) eventData);
                break;

            case 158111113:
                TreeNode part = (TreeNode) eventData;

                // The header label follows the path of the tapped node.
                selectedLabel = part.getPath();
                clickedNode = part;

                if (!part.getMarked()) {
                    if (part.getDeletable()) {
                        expandNode(part, visibleNodes, false);
                    } else {
                        // Must be set before the request, so the reply is routed to expandNode and
                        // does not replace the list.
                        pendingChildLoad = true;
                        loadDeparts(String.valueOf(part.getGroupId()), appContext);
                    }
                }
                break;

            default:
                break;
        }
    }
}
