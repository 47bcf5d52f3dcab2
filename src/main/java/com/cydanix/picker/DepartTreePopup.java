/*
 * Shows a modal dialog for picking departments from an organisation tree that is fetched one level
 * at a time from a remote service. showDialog builds and sizes the dialog, resets the shared
 * selection and calls loadDepartTree. The reply reaches onTreeLoaded through onResultReceived, or
 * onRequest and onResponse. A successful reply either replaces the shown level through
 * populateAdapter or splices children under a node through toggleChildren, and refreshCheckState
 * then reapplies the checks. Row events come back through dispatchResult and either expand or
 * collapse a branch or change the selection in onNodeChecked. The selection lives in static,
 * index-aligned lists shared by every instance, and pressing choose hands them to the
 * FilterListener.
 */
package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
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

import com.jalrolix.voffice.adapter.TreeDepartmentAdapter;
import com.weltania.model.DepartmentNode;
import com.weltania.model.OrgList;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.FilterListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ViewClickListener;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance is the click listener for its own controls, the cancel listener for the progress
 * dialog, the callback passed to ApiRequest.execute and the object handed to each new adapter. Its
 * views exist only after showDialog has inflated the layout and run initViews. Most list and
 * dialog state is static, so a second picker shares and overwrites the first one's rows and
 * selection.
 */
public class DepartTreePopup implements View.OnClickListener, RequestCodes, RequestListener,DialogInterface.OnCancelListener,ResultListener {

    LinearLayout topBar;
    /**
     * Shows the title of the level whose children are listed. It is also a click target that
     * toggles that level's own department as a selection, just like checkParentButton.
     */
    public TextView parentNameView;
    /**
     * setupAdapter gives this list a new adapter every time a level is loaded or reused, so it
     * always shows the newest adapterList.
     */
    private ListView departListView;
    private TextView chooseButton;
    private TextView cancelButton;
    /**
     * initViews checks this box when the static allChecked flag is true. No listener is attached
     * to it in this class.
     */
    public CheckBox allDepartCheckBox;
    /**
     * updateParentState hides this label each time it runs and shows it again only when the
     * current level id is among preselectedIds.
     */
    private TextView sendDocView;

    private TextView emptyText;
    /**
     * Used as the title in the document tree and as the selected name when the level itself is
     * checked, but only while hasCustomParent is true.
     */
    private String customParentName;
    /**
     * A single dialog is shared by every instance. showDialog dismisses a still-attached previous
     * dialog before assigning a new one, and hideDialog, resizeDialog and the show methods all act
     * on whatever dialog is stored here.
     */
    public static Dialog popupDialog;

    LinearLayout chooseTreeLayout;
    LinearLayout parentMenuLayout;
    public ImageButton checkParentButton;

    /**
     * A flat list of every node fetched in the current tree mode. toggleChildren appends fetched
     * children to it and removeChildNodes scans all of it. A mode switch replaces it with an empty
     * list or a cached level.
     */
    public static OrgList departList;
    /**
     * Holds the last level loaded while currentDepartId was the top-level id (the selected user's
     * value or rootCodeAlt). The switch into group mode reuses it when it has rows.
     */
    public OrgList rootDeparts;
    /**
     * Holds the last level loaded at any other id. The switch back to the document tree, and the
     * fallback in restoreSelection, reuse it when it has rows.
     */
    public OrgList groupDeparts;
    /**
     * The rows actually shown, in display order. Expanded children are inserted right after their
     * parent row, so a row's position depends on every expansion above it.
     */
    public static OrgList adapterList;
    public static OrgList searchList;
    public static TreeDepartmentAdapter adapter;
    public static Boolean allChecked = false;
    /**
     * Index-aligned with selectedIds and selectedNames. An entry of -1 marks the current level's
     * own department, added by a click on the parent title.
     */
    public static List<Long> selectedParentIds = new ArrayList<Long>();
    public static List<Long> selectedIds = new ArrayList<Long>();
    public static List<DepartmentNode> selectedNodes = new ArrayList<DepartmentNode>();
    public static List<String> selectedNames = new ArrayList<String>();
    /**
     * Used only as a counter: removeChildNodes adds one element for each shown descendant it
     * clears, and toggleChildren removes that many rows.
     */
    public static List<Integer> removedIndexes = new ArrayList<Integer>();
    public static List<Integer> pendingIndexes = new ArrayList<Integer>();
    public static List<Integer> pendingCounts = new ArrayList<Integer>();
    /**
     * The id of the single flagged row, which refreshCheckState compares against every row. A
     * value of 0 means no row is flagged, unless some department really has id 0.
     */
    public static Integer selectedDepartId = 0;
    public static String selectedDepartName = "";
    public static List<Integer> checkedPositions = new ArrayList<Integer>();
    public static List<String> checkedNames = new ArrayList<String>();
    public static List<Integer> checkedIndexes = new ArrayList<Integer>();

    public Boolean sendDocVisible = false;
    public Boolean sendDocEnabled = false;
    /**
     * Ids whose rows are marked selected when a level arrives, and whose match with the current
     * level shows sendDocView. showDialog replaces this list with its own copy of the caller's
     * list.
     */
    public List<Long> preselectedIds = new ArrayList<Long>();
    public int loadCount = 0;

    public ImageButton chooseTreeButton;
    public TextView chooseTreeText;
    public Boolean expandOnLoadDefault = false;
    /**
     * Kept as text because the top of the group tree can be a code rather than a number. Every
     * place that parses it to a long catches the failure and falls back to 0.
     */
    public String currentDepartId = "";
    /**
     * Set by dispatchResult when a node's children must be fetched. It tells the next successful
     * reply to splice its rows under currentNode instead of replacing the level, and it is cleared
     * after that reply.
     */
    private Boolean expandOnLoad = false;
    /**
     * The node most recently opened through dispatchResult. toggleChildren uses it as the parent
     * when fetched children arrive.
     */
    DepartmentNode currentNode = new DepartmentNode();

    private String customParentId = "";

    private boolean hasCustomParent = false;
    /**
     * When true, checking a row first clears every earlier pick, and checking the level itself
     * refreshes the rows so older checks disappear.
     */
    private boolean singleSelect = false;
    /**
     * The title of the current level. Each loaded list stores it as its filter, and dispatchResult
     * replaces it with the path of the node being opened.
     */
    String currentTitle = "";
    String filterText;
    /**
     * A Boolean object that is unboxed in if statements, so it must be non-null before initViews
     * runs. The tree switch in onClick and the fallback in restoreSelection change it.
     */
    Boolean isGroupMode;


    /**
     * Used for loads, adapters and error dialogs. hostActivity is used for inflating the layout,
     * resource strings, the network check and request execution.
     */
    Context appContext;
    Activity hostActivity;
    View.OnClickListener clickListener;

    /**
     * Receives the selection when the choose button is pressed. It must be set, through a
     * constructor or setSelectListener, before that button is used.
     */
    public FilterListener selectListener;
    /**
     * Passed to every adapter that setupAdapter builds. It is null when the first constructor is
     * used.
     */
    ViewClickListener pickerConfig;

    /**
     * Creates the department picker.
     */
    public DepartTreePopup(Context context, Activity host, View.OnClickListener listener, Boolean groupMode, FilterListener filterListener, boolean autoLoad) {
        // Only stores collaborators. No dialog or view exists yet, so every view field stays null
        // until showDialog inflates the layout and calls initViews.
        appContext = context;
        hostActivity = host;
        isGroupMode = groupMode;
        clickListener = listener;
        // Both constructors ignore autoLoad; the tree is only fetched once showDialog or a later
        // reload calls loadDepartTree.
        selectListener = filterListener;
    }

    /**
     * Creates the department picker with a custom view-click configuration.
     */
    public DepartTreePopup(Context context, Activity host, View.OnClickListener listener, Boolean groupMode, ViewClickListener config, FilterListener filterListener, boolean autoLoad) {
        // Same as the other constructor, plus the view-click configuration that setupAdapter later
        // passes to each new adapter.
        appContext = context;
        hostActivity = host;
        isGroupMode = groupMode;
        clickListener = listener;
        selectListener = filterListener;
        pickerConfig = config;
    }

    /**
     * Recursively collects removable child nodes when collapsing a branch.
     */
    public static void removeChildNodes(DepartmentNode parentNode) {
        // Walks the whole flat departList, not just the adapter rows, so every loaded descendant
        // of parentNode is visited at any depth.
        for (int i = 0; i <  departList.getOrgs().size(); i++) {
            DepartmentNode node = (DepartmentNode) departList.getOrgs().get(i);
            // Leaf is used here as a "currently shown" marker: clearing it before recursing keeps
            // a node from being counted twice on a later collapse.
            if ( node.getParentId() == parentNode.getGroupId() && node.getLeaf()) {
                // Only the count of this list matters; toggleChildren removes that many rows
                // directly below the parent, so the value added is irrelevant.
                removedIndexes.add(1);
                node.setLeaf(false);
                // Recursing after the flag is cleared also counts grandchildren that are still
                // shown. A child whose own children were never shown adds nothing more, because
                // none of its rows carry the leaf flag.
                removeChildNodes(node);
            }
        }
    }

    /**
     * Hides the current picker dialog if it is visible.
     */
    public static void hideDialog() {
        // hide keeps the dialog and its views alive, so showWithSelection and restoreSelection can
        // show the same dialog again with its rows and state as they were.
        if (popupDialog != null) {
            popupDialog.hide();
        }
    }

    /**
     * Stores the filter text.
     */
    public void setFilterText(String s) {
        this.filterText = s;
    }

    /**
     * Caches views required by the department picker UI.
     */
    private void initViews(View rootView) {
        // Must run on the freshly inflated dialog view before bindClickListeners and before any
        // load, since both of those and every response handler use these fields.
        departListView = (ListView) rootView.findViewById(R.id.lv_Depart);
        checkParentButton = (ImageButton) rootView.findViewById(R.id.imbt_checkparent);
        parentNameView = (TextView) rootView.findViewById(R.id.departparentname);
        emptyText = (TextView) rootView.findViewById(R.id.tv_nodata);
        sendDocView = (TextView) rootView.findViewById(R.id.tv_sendDoc);
        // The starting level depends on the mode. The group tree starts at the selected user's
        // value, or at rootCodeAlt when there is none. The document tree starts at the custom
        // parent, or at the user's org.
        if (isGroupMode) {
            if (GlobalInfo.selectedUser != null) {
                // selectedUser acts as a key and value pair: the key is shown as the title and the
                // value is used as the starting department id.
                parentNameView.setText(GlobalInfo.selectedUser.getKey());
                currentDepartId = GlobalInfo.selectedUser.getValue();
                currentTitle = GlobalInfo.selectedUser.getKey();
            } else {
                parentNameView.setText(hostActivity.getResources().getString(R.string.title_viettel_group));
                currentDepartId = GlobalInfo.rootCodeAlt;
                currentTitle = hostActivity.getResources().getString(R.string.title_viettel_group);
            }
            parentNameView.setGravity(Gravity.CENTER);
        } else {
            // With a custom parent only the shown name changes here; currentTitle keeps whatever
            // value it had before.
            if (hasCustomParent) {
                parentNameView.setText(customParentName);
            } else {
                parentNameView.setText(GlobalInfo.orgName);
                currentTitle = GlobalInfo.orgName;
            }
            parentNameView.setGravity(Gravity.CENTER_VERTICAL);

            if(hasCustomParent){
                currentDepartId = customParentId;
            }else{
                currentDepartId = GlobalInfo.orgId;
                currentTitle = GlobalInfo.orgName;
            }
        }

        chooseButton = (TextView)rootView.findViewById(R.id.popupdepartlist_btn_chose);
        cancelButton = (TextView)rootView.findViewById(R.id.popupdepartlist_btn_cancel);
        allDepartCheckBox = (CheckBox)rootView.findViewById(R.id.popupcheck_alldepartvoffice);
        chooseTreeLayout = (LinearLayout) rootView.findViewById(R.id.ll_choosetree);

        // The top of the group tree, worked out the same way in updateParentState and
        // restoreSelection: the selected user's value, or rootCodeAlt when no user is selected.
        String rootParentId = "";
        if(GlobalInfo.selectedUser != null){
            rootParentId = GlobalInfo.selectedUser.getValue();
        }else{
            rootParentId = GlobalInfo.rootCodeAlt;
        }

        // The tree switch is hidden when the starting level already is that top. For example,
        // group mode without a selected user and without a custom parent starts at rootCodeAlt, so
        // the switch never appears.
        if((!hasCustomParent && currentDepartId.equals(rootParentId))
           || (hasCustomParent && customParentId.equals(rootParentId))){
            chooseTreeLayout.setVisibility(View.GONE);
        }

        chooseTreeButton = (ImageButton)rootView.findViewById(R.id.imbt_choosetree);

        chooseTreeText = (TextView)rootView.findViewById(R.id.tv_choosetree);
        if(GlobalInfo.selectedUser != null){
            chooseTreeText.setText(hostActivity.getResources().getString(R.string.popup_title_choosetree_no_group));
        }else{
            chooseTreeText.setText(hostActivity.getResources().getString(R.string.popup_title_choosetree));
        }


        // Only ever turns the box on; a false flag leaves the box in whatever state the layout
        // gives it.
        if (allChecked) {
            allDepartCheckBox.setChecked(true);
        }

        topBar = (LinearLayout) rootView.findViewById(R.id.ll_topbardepart);
        parentMenuLayout = (LinearLayout) rootView.findViewById(R.id.ll_menuparent);
    }

    /**
     * Clears all cached picker selections and metadata.
     */
    public static void clearSelection() {
        // Each list is replaced by a new one rather than cleared, so any list object handed out
        // earlier keeps its contents. removedIndexes and the pending lists are left as they are.
        selectedParentIds = new ArrayList<Long>();
        selectedIds = new ArrayList<Long>();
        selectedNames = new ArrayList<String>();
        checkedPositions = new ArrayList<Integer>();
        checkedIndexes = new ArrayList<Integer>();
        checkedNames = new ArrayList<String>();
        selectedNodes = new ArrayList<DepartmentNode>();

        // Also drops the flagged department, so refreshCheckState will flag no row afterwards.
        allChecked = false;
        selectedDepartId = 0;
        selectedDepartName = "";
    }

    /**
     * Resizes the picker dialog to fit the current screen size.
     */
    public static void resizeDialog(Context context) {
        if (popupDialog != null) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Portrait gets 90% of the width, landscape 50%; for a 1080x1920 screen that is 972
            // wide and 1728 high.
            int dialogWidth = width < height ? width * 90 / 100 : width * 50 / 100;
            int dialogHeight = height * 90 / 100;
            Window window = popupDialog.getWindow();
            window.setLayout(dialogWidth, dialogHeight);
        }
    }

    /**
     * Stores the all-departments checked state.
     */
    public static void setAllChecked(Boolean checked) {
        // Only initViews reads this flag, so a change takes effect the next time showDialog builds
        // the dialog.
        allChecked = checked;
    }

    /**
     * Updates the parent checkbox state from the current selection.
     */
    private void updateParentCheckIcon() {
        // Sets the parent icon from whether the current level's id is in selectedIds. Both
        // branches leave the icon alone at the top of the group tree.
        long id = 0;
        try {
            // A non-numeric department id leaves id at 0, so the parent icon then reflects whether
            // 0 is in selectedIds.
            id = Long.parseLong(currentDepartId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At the root department the icon is never changed, because the root cannot itself be
        // checked.
        if (selectedIds.contains(id)) {
            if (GlobalInfo.selectedUser != null) {
                if (currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                    return;
                }
            } else {
                if (currentDepartId.equals(GlobalInfo.rootCodeAlt)) {
                    return;
                }
            }
            checkParentButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        } else {
            if (GlobalInfo.selectedUser != null) {
                if (currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                    return;
                }
            } else {
                if (currentDepartId.equals(GlobalInfo.rootCodeAlt)) {
                    return;
                }
            }
            checkParentButton.setImageResource(R.drawable.ic_uncheck);
        }
    }

    /**
     * Binds click handlers to the department picker controls.
     */
    private void bindClickListeners(View.OnClickListener clickListener) {
        // Every control is routed to this instance's onClick, which tells them apart by view id.
        // The parent title and its check button share one action, and so do the tree-switch icon
        // and its label.
        checkParentButton.setOnClickListener(this);
        parentNameView.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        chooseTreeButton.setOnClickListener(this);
        chooseTreeText.setOnClickListener(this);
    }

    /**
     * Marks the preselected items in the shared tree adapter.
     */
    public static void applySelection(List<Long> ids, List<String> names, List<Long> parentIds) {
        // Rows are checked here through the expanded flag; the adapter appears to render that flag
        // as the checkbox state.
        if (adapterList != null && adapterList.getOrgs().size() > 0) {
            // Every row is first reset, both expanded and editable, so rows whose ids are not in
            // ids end up unchecked, even rows that were checked before.
            for (int i = 0; i < adapterList.getOrgs().size(); i++) {
                DepartmentNode node = adapterList.getOrgs().get(i);
                adapterList.getOrgs().get(i).setExpanded(false);
                adapterList.getOrgs().get(i).setEditable(false);
                if (ids.contains(node.getGroupId())) {
                    adapterList.getOrgs().get(i).setExpanded(true);
                }
            }
            // A non-empty adapterList is only filled by populateAdapter or toggleChildren, and
            // both of those run after setupAdapter, so the shared adapter exists here.
            DepartTreePopup.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles asynchronous department tree responses for this picker.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {
        // TaskApiRequest turns the raw request into an ItemWrapper. Its index is compared with 200
        // as a status, and on success its value is the parsed department list.
        TaskApiRequest api  = new TaskApiRequest();
        ItemWrapper result =  api.parseListResponse(request);
        // Any index other than 200 is shown as an error code; on success the value is cast to
        // OrgList and will fail if it is anything else.
        if (result.getIndex() !=  200) {
            DialogUtils.showError(result.getIndex(), "", appContext);
        } else {
            OrgList ret = (OrgList) result.getValue();
            // Once a level arrives the tree switch is shown. The parent check is hidden in group
            // mode, where departments are chosen only from the rows.
            chooseTreeButton.setVisibility(View.VISIBLE);
            if (isGroupMode) {
                checkParentButton.setVisibility(View.GONE);
            }else{
                checkParentButton.setVisibility(View.VISIBLE);
            }
            // Marks rows whose ids were passed as preselected; this only sets the selected flag
            // and does not add them to selectedIds.
            if (preselectedIds != null && preselectedIds.size() > 0) {
                for (int i=0; i<ret.getOrgs().size(); i++) {
                    long orgId = ret.getOrgs().get(i).getGroupId();
                    if (preselectedIds.contains(orgId)) {
                        ret.getOrgs().get(i).setSelected(true);
                    }
                }
            }
            // expandOnLoad means this response holds the children of currentNode, which are
            // spliced under it instead of replacing the list.
            if (expandOnLoad) {
                toggleChildren(currentNode, ret, true);
            } else {
                // The loaded list is cached as rootDeparts or groupDeparts by whether the current
                // id is the root, so toggling the tree mode can reuse it without another request.
                if (GlobalInfo.selectedUser != null) {
                    if (currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                        rootDeparts = ret;
                    } else {
                        groupDeparts = ret;
                    }
                } else {
                    if (currentDepartId.equals(GlobalInfo.rootCodeAlt)) {
                        rootDeparts = ret;
                    } else {
                        groupDeparts = ret;
                    }
                }
                // departList and the chosen cache now refer to the same list object.
                // populateAdapter then lists only the rows directly under currentDepartId.
                departList = ret;
                populateAdapter(ret, appContext, false, currentDepartId);
                refreshCheckState();
            }
            // Cleared after both paths, so a later load that is not an expansion replaces the list
            // instead of splicing into it.
            expandOnLoad = false;
        }
        // Runs on both the error and the success branch, so each load that reaches this handler
        // closes its progress dialog.
        DialogUtils.dismissProgress();
    }

    /**
     * Handles failed department tree requests.
     */
    @Override
    public void onResponse(ResponseReader reader) throws Exception {
        // Called when a request fails. The tree switch and the parent check stay hidden until a
        // later successful reply shows them again.
        chooseTreeButton.setVisibility(View.GONE);
        checkParentButton.setVisibility(View.GONE);
        // A -1 code is passed through; every code other than -1 and 500 is reported as 404.
        int errorType = 500;
        // Example: status 403 is reported as 404, status 500 as 500, and -1 as -1.
        if (reader.getStatusCode() == -1) {
            errorType = -1;
        } else if (reader.getStatusCode() != 500) {
            errorType = 404;
        }
        DialogUtils.showError(errorType, "", appContext);
        DialogUtils.dismissProgress();
    }

    /**
     * Inserts or removes the visible child rows for the selected department.
     */
    public void toggleChildren(DepartmentNode node, OrgList subDepartments, Boolean maySelect) {
        // getOrder is taken as the row position of the node in adapterList; children are inserted
        // right after it, so it must match the actual row index.
        int parentIndex = node.getOrder();
        // Set on every call, for both expand and collapse, so from the first expansion on this
        // node is toggled from departList without another request.
        node.setDeletable(true);

        // maySelect true is the lazy-load path: visible means the node is not yet expanded, so the
        // freshly fetched rows are inserted.
        if (maySelect) {
            if (node.getVisible()) {
                // Example: a parent at row 3 whose reply holds children A and B ends with A at row
                // 4 and B at row 5, and every row that was below the parent moves down by two.
                for (int i = 0; i < subDepartments.getOrgs().size(); i++) {
                    DepartmentNode subNode = (DepartmentNode) subDepartments.getOrgs().get(i);
                    // Every fetched row is appended to departList, including ones not under this
                    // node, so later collapses can find them.
                    departList.getOrgs().add(subNode);
                    if ( subNode.getParentId() == node.getGroupId()) {
                        // These setters write back the node's own values; only visible, leaf,
                        // index and deletable actually change.
                        subNode.setGroupId(subNode.getGroupId());
                        subNode.setName(subNode.getName());
                        subNode.setSelected(subNode.getSelected());
                        subNode.setChecked(subNode.getChecked());
                        subNode.setParentId(subNode.getParentId());
                        subNode.setVisible(false);
                        // Leaf true marks the child as shown, so a later collapse of this parent
                        // counts it in removeChildNodes.
                        subNode.setLeaf(true);
                        // Children sit one level deeper than their parent; the index is used as
                        // the indent depth.
                        subNode.setIndex(node.getIndex() + 1);
                        // Deletable false means this child's own children are not loaded yet, so
                        // its first expansion goes to the network through dispatchResult.
                        subNode.setDeletable(false);
                        // Incrementing before each insert keeps children in response order
                        // directly below the parent.
                        parentIndex += 1;
                        adapterList.getOrgs().add(parentIndex, subNode);
                    }
                }
            } else {
                // Collapse: removeChildNodes counts every shown descendant, and that many rows are
                // then taken from directly below the parent. This relies on all of those
                // descendants sitting right after it.
                removedIndexes.clear();
                removeChildNodes(node);
                int totalRemoved = removedIndexes.size();
                for (int i = 0; i < totalRemoved; i++) {
                    // The size check stops removal once the list runs out, so a count larger than
                    // the rows below never throws.
                    if (adapterList.getOrgs().size() > parentIndex + 1) {
                        adapterList.getOrgs().remove(parentIndex + 1);
                    }
                }
            }
            // One notification covers every insert or removal made in this path.
            adapter.notifyDataSetChanged();
        } else {
            // maySelect false toggles an already loaded branch from departList without a network
            // request.
            if (node.getVisible()) {
                removedIndexes.clear();
                removeChildNodes(node);
                int totalRemoved = removedIndexes.size();
                for (int i = 0; i < totalRemoved; i++) {
                    if (adapterList.getOrgs().size() > parentIndex + 1) {
                        adapterList.getOrgs().remove(parentIndex + 1);
                        // Notifies after each removed row rather than once at the end.
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Re-expanding a loaded branch takes only the direct children from departList.
                // Deeper levels that were open before the collapse come back closed, because their
                // rows were cleared and are not re-inserted.
                for (int i = 0; i < subDepartments.getOrgs().size(); i++) {
                    DepartmentNode subNode = (DepartmentNode) subDepartments.getOrgs().get(i);
                    if ( subNode.getParentId() == node.getGroupId()) {
                        subNode.setGroupId(subNode.getGroupId());
                        subNode.setName(subNode.getName());
                        subNode.setSelected(subNode.getSelected());
                        subNode.setChecked(subNode.getChecked());
                        subNode.setParentId(subNode.getParentId());
                        subNode.setVisible(false);
                        subNode.setLeaf(true);
                        subNode.setIndex(node.getIndex() + 1);
                        subNode.setDeletable(false);
                        parentIndex += 1;
                        adapterList.getOrgs().add(parentIndex, subNode);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Re-applies check and flag state because inserted rows come without the current
        // selection.
        refreshCheckState();
    }

    /**
     * Parses the department tree API response before showing it.
     */
    void onTreeLoaded(ApiResponse response) {
        // Does the same job as onRequest, but parses the JSON body itself and also shows the
        // no-data text when the level is empty.
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(response.getStatusCode(), "", appContext);
        } else {
            OrgList ret =  new OrgList();
            // The filter of the new list carries the title shown for this level.
            ret.setFilter(currentTitle);
            try {
                // A body that is not a JSON array throws here. The exception is caught below and
                // printed, and the shown rows stay as they were.
                JSONArray array = new JSONArray(response.getBody());
                ret.parseOrgArray(array);
                chooseTreeButton.setVisibility(View.VISIBLE);
                if (isGroupMode) {
                    checkParentButton.setVisibility(View.GONE);
                } else {
                    // With no selected user the parent check button's visibility is left as it
                    // was.
                    if (GlobalInfo.selectedUser != null) {
                        if (!currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                            checkParentButton.setVisibility(View.VISIBLE);
                        } else {
                            checkParentButton.setVisibility(View.GONE);
                        }
                    }
                }

                if (preselectedIds != null && preselectedIds.size() > 0) {
                    for (int i=0; i<ret.getOrgs().size(); i++) {
                        long orgId = ret.getOrgs().get(i).getGroupId();
                        if (preselectedIds.contains(orgId)) {
                            ret.getOrgs().get(i).setSelected(true);
                        }
                    }
                }
                // An empty response shows the no-data text but still runs the normal path, which
                // clears the adapter.
                if(ret.getOrgs().size() <= 0){
                    emptyText.setVisibility(View.VISIBLE);
                }
                // Same split as in onRequest: a pending expansion splices the rows under
                // currentNode, and any other reply becomes the new level and its cache.
                if (expandOnLoad) {
                    toggleChildren(currentNode, ret, true);
                } else {
                    if (GlobalInfo.selectedUser != null) {
                        if (currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                            rootDeparts = ret;
                        } else {
                            groupDeparts = ret;
                        }
                    } else {
                        if (currentDepartId.equals(GlobalInfo.rootCodeAlt)) {
                            rootDeparts = ret;
                        } else {
                            groupDeparts = ret;
                        }
                    }
                    departList = ret;
                    populateAdapter(ret, appContext, false, currentDepartId);
                    refreshCheckState();
                }
                expandOnLoad = false;
                DialogUtils.dismissProgress();
                // Returns early so hideProgress runs once on success; parse failures fall through
                // to the final call.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DialogUtils.dismissProgress();
    }

    /**
     * Loads the department hierarchy for the requested parent department.
     */
    public void loadDepartTree(String parentId, Context context) {
        // The progress dialog registers this picker as its cancel listener, and onCancel does
        // nothing.
        DialogUtils.showProgress(context.getString(R.string.EXECUTING),context,this);
        // The no-data text is hidden before each request, so an earlier empty level does not stay
        // marked while the new one loads.
        if (VofficeUtils.isNetworkConnected(hostActivity)) {
            emptyText.setVisibility(View.GONE);
            ApiRequest apiRequest = new ApiRequest();
            // This request code is matched in onResultReceived to route the reply to onTreeLoaded.
            apiRequest.setRequestCode(18995805);
            TaskApiRequest api = new TaskApiRequest();
            try {
                // buildListParams builds the parameters for parentId. If it throws a JSONException
                // the error is printed and no request is sent.
                Map<String, Object> params = api.buildListParams(parentId);
                // The reply comes back to this instance through onResultReceived, carrying the
                // request code set above.
                apiRequest.execute(hostActivity, params, "DocumentService.getTreeDepartSign", this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // try again shortly
            final Handler handler = new Handler();
            // Without a network the load is retried 200 ms later, and the retry repeats for as
            // long as the network stays down.
            handler.postDelayed(new ReloadTask(this), 200);
        }
    }

    /**
     * Creates the shared tree adapter used by this picker.
     */
    public void setupAdapter(Context context, Boolean useGrid) {
        // Each call creates a new adapterList and adapter, so rows from the previous level are
        // dropped, not merged.
        adapterList = new OrgList();
        // Both adapter and adapterList are static, so the picker built most recently replaces any
        // older picker's adapter. The adapter is given this instance and pickerConfig.
        adapter = new TreeDepartmentAdapter(context, this, adapterList.getOrgs(),useGrid, pickerConfig);
        departListView.setAdapter(adapter);
    }

    /**
     * Opens a fresh department picker dialog with optional selected values.
     */
    public void showDialog(List<Long> ids, List<String> names, List<Long> parentIds, List<Long> preselected) {
        /* Prepare dialog. */
        Context dialogContext = hostActivity;
        LayoutInflater inflater = LayoutInflater.from(dialogContext);
        View dialogView = inflater.inflate(R.layout.popup_depart_taskchose, null);
        // A dialog left from a closed screen has lost its window already; only a live one is
        // dismissed.
        if (popupDialog != null && popupDialog.getWindow().getDecorView().getWindowToken() != null) {
            popupDialog.dismiss();
        }
        // requestWindowFeature has to be called before setContentView, so the no-title flag is set
        // before the layout is attached.
        popupDialog = new Dialog(dialogContext, R.style.MyDialogTheme);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(dialogView);
        // Must run after popupDialog is assigned, because resizeDialog reads the static field and
        // does nothing when it is null.
        resizeDialog(dialogContext);
        popupDialog.show();
        Window dialogWindow = popupDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        /* Inner interface initialization. */
        rootDeparts = new OrgList();
        groupDeparts = new OrgList();
        // initViews picks currentDepartId and the title, and the load below starts from that
        // level.
        initViews(dialogView);
        bindClickListeners(clickListener);

        // Clears the static selection shared by all picker instances before loading, so a previous
        // dialog's choices do not carry over.
        clearSelection();
        // A new list holding a copy of the caller's ids, so later changes to the caller's list do
        // not affect which rows are marked.
        preselectedIds = new ArrayList<Long>();
        if(preselected != null){
            preselectedIds.addAll(preselected);
        }
        // The load is asynchronous: applySelection below runs before the rows arrive and so
        // affects only rows already in adapterList; refreshCheckState reapplies the selection once
        // the reply comes in.
        loadDepartTree(currentDepartId, appContext);
        // Runs against the starting level while the request is still pending, so the parent check
        // and send-document label are set before any rows exist.
        updateParentState();
        // The size check is always true, so any non-null ids replace the selection, and names must
        // also be non-null when ids are.
        if (ids != null && ids.size() >= 0) {
            selectedIds.clear();
            selectedNames.clear();
            selectedParentIds.clear();
            selectedIds.addAll(ids);
            selectedNames.addAll(names);
            if(parentIds != null){
                selectedParentIds.addAll(parentIds);
            }
            applySelection(ids, names, parentIds);
        }
    }

    public void setSingleSelect(boolean singleSelect){
        this.singleSelect = singleSelect;
    }
    /**
     * Updates row flags to reflect the current picker selection.
     */
    public void refreshCheckState() {
        if (adapterList != null) {
            // Example: with selectedIds [5, 9] and selectedDepartId 9, rows 5 and 9 are checked
            // and only row 9 is flagged.
            for (int i = 0; i < adapterList.getOrgs().size(); i++) {
                DepartmentNode node = adapterList.getOrgs().get(i);
                // Every row's checked state is recomputed from selectedIds, overwriting any flags
                // set elsewhere.
                if (selectedIds.contains(node.getGroupId())) {
                    adapterList.getOrgs().get(i).setExpanded(Boolean.valueOf(true));
                } else {
                    adapterList.getOrgs().get(i).setExpanded(Boolean.valueOf(false));
                }
                // Only one row can be flagged: the one whose id equals selectedDepartId.
                if (node.getGroupId() == selectedDepartId.intValue()) {
                    adapterList.getOrgs().get(i).setFlagged(Boolean.valueOf(true));
                } else {
                    adapterList.getOrgs().get(i).setFlagged(Boolean.valueOf(false));
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // With no adapter yet there are no rows to mark, so the tree is loaded instead.
            loadDepartTree(currentDepartId, appContext);
        }
    }

    /**
     * Updates selected departments in the picker state.
     */
    @SuppressLint("UseValueOf")
    public void onNodeChecked(DepartmentNode node) {
        // The node's expanded flag is already toggled by the adapter; here it stands for "now
        // checked".
        if (node.getExpanded()){
            // Single-select drops all earlier picks, including the parent, before adding this one.
            if(singleSelect){
                selectedIds.clear();
                selectedNames.clear();
                selectedParentIds.clear();
                selectedNodes.clear();
                checkParentButton.setImageResource(R.drawable.ic_uncheck);

            }
            // Skips duplicates so the parallel lists keep one entry per id.
            if (!selectedIds.contains(node.getGroupId())) {
                // The node's path, not its name, is stored as the selected name, so the listener
                // receives path text for rows picked from the list.
                selectedIds.add(node.getGroupId());
                selectedNames.add(node.getPath());
                selectedParentIds.add(node.getParentId());
                selectedNodes.add(node);
            }
        } else if (!node.getExpanded()) {
            // selectedIds, selectedNames and selectedParentIds are parallel lists; each removal
            // keeps the same index across them where they are long enough.
            for (int i=0; i<selectedIds.size(); i++) {
                if (selectedIds.get(i).longValue() == node.getGroupId()) {
                    // Ids are kept unique when added, so at most one entry matches. The node list
                    // is searched separately because it is not kept index-aligned with the ids.
                    selectedIds.remove(i);
                    if (selectedNames.size() > i) {
                        selectedNames.remove(i);
                    }
                    if (selectedParentIds.size() > i) {
                        selectedParentIds.remove(i);
                    }
                    if (selectedNodes != null) {
                        for (int j=0; j<selectedNodes.size(); j++) {
                            if (selectedNodes.get(j).getGroupId() == node.getGroupId()) {
                                selectedNodes.remove(j);
                                break;
                            }
                        }
                    }
                    // Unchecking the flagged row also clears the flagged id and name, so no row
                    // stays flagged without being selected.
                    if (node.getFlagged() || selectedDepartId.intValue() == node.getGroupId()) {
                        selectedDepartId = 0;
                        selectedDepartName = "";
                    }
                }
            }
        }
        // The final refresh rewrites every row's checked flag from selectedIds, which is how a
        // single-select pick unchecks the previous row on screen.
        refreshCheckState();
    }

    /**
     * Handles click events for expanding, checking, and applying selections.
     */
    @Override
    public void onClick(View clickedView) {
        int clickedId = clickedView.getId();

        if (clickedId == R.id.popupdepartlist_btn_chose) {
            boolean enabled = false;
            // The extra flag is true only for exactly one selected id with exactly one node, and
            // that node enabled.
            if (selectedIds == null || selectedIds.size() != 1 || selectedNodes == null
                    || selectedNodes.size() != 1 || selectedNodes == null
                    || selectedNodes.size() <= 0 || !selectedNodes.get(0).getEnabled())
                ;
            else
                enabled = true;
            // The listener gets these list objects themselves; the lists are replaced below
            // rather than cleared, so the lists already passed in are left intact.
            selectListener.onFilterApplied(null, selectedIds, selectedNames, selectedParentIds, Boolean.FALSE, enabled);

            // With nothing selected the dialog stays open after reporting the empty selection.
            if(selectedIds != null && selectedIds.size()>0){
                selectedIds = new ArrayList<Long>();
                selectedNames = new ArrayList<String>();
                selectedParentIds = new ArrayList<Long>();
                if(selectedNodes != null){
                    // selectedNodes is cleared in place, unlike the other three lists, which were
                    // given new objects above.
                    selectedNodes.clear();
                }
                hideDialog();
            }
        } else {
            if (clickedId == R.id.popupdepartlist_btn_cancel) {
                // Cancel drops the whole selection and hides the dialog without notifying the
                // listener.
                selectedIds = new ArrayList<Long>();
                selectedNames = new ArrayList<String>();
                selectedParentIds = new ArrayList<Long>();
                selectedNodes = new ArrayList<DepartmentNode>();
                hideDialog();
            } else {
                if (clickedId == R.id.imbt_choosetree || clickedId == R.id.tv_choosetree) {
                    // Switching tree mode discards the visible rows; the cached level is reused,
                    // otherwise it is reloaded.
                    adapterList = new OrgList();
                    departList = new OrgList();
                    checkParentButton.setImageResource(R.drawable.ic_uncheck);

                    // Toggles between the group tree rooted at the selected user or root code and
                    // the document tree rooted at the custom parent or orgId.
                    if (!isGroupMode) {
                        // The switch icon shows as checked while the group tree is active, and as
                        // unchecked while the document tree is active.
                        chooseTreeButton.setBackgroundResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                        isGroupMode = true;

                        if (GlobalInfo.selectedUser != null) {
                            parentNameView.setText(GlobalInfo.selectedUser.getKey());
                            parentNameView.setGravity(Gravity.CENTER);
                            checkParentButton.setVisibility(View.GONE);
                            currentDepartId = GlobalInfo.selectedUser.getValue();
                        } else {
                            parentNameView.setText(appContext.getResources().getString(R.string.title_viettel_group));
                            parentNameView.setGravity(Gravity.CENTER);
                            checkParentButton.setVisibility(View.GONE);
                            currentDepartId = GlobalInfo.rootCodeAlt;
                        }

                        // The title is stored as the filter of the new, empty row list and as
                        // currentTitle, which later loads copy into their lists.
                        adapterList.setFilter(appContext.getString(R.string.title_viettel_group));
                        currentTitle = appContext.getString(R.string.title_viettel_group);
                        // rootDeparts holds the level fetched at the top of the group tree, which
                        // is exactly where this branch starts.
                        if (rootDeparts.getOrgs() != null && rootDeparts.getOrgs().size() > 0) {
                            departList = rootDeparts;
                            populateAdapter(departList, appContext, false, currentDepartId);
                            refreshCheckState();
                            return;
                        } else {
                            loadDepartTree(currentDepartId, appContext);
                            return;
                        }
                    } else {
                        chooseTreeButton.setBackgroundResource(R.drawable.ic_uncheck);
                        isGroupMode = false;
                        if (hasCustomParent) {
                            parentNameView.setText(customParentName);
                        } else {
                            parentNameView.setText(GlobalInfo.orgName);
                        }

                        adapterList.setFilter(GlobalInfo.orgName);
                        currentTitle = GlobalInfo.orgName;

                        parentNameView.setGravity(Gravity.CENTER_VERTICAL);
                        checkParentButton.setVisibility(View.VISIBLE);

                        currentDepartId = hasCustomParent ? customParentId : GlobalInfo.orgId;

                        // groupDeparts holds the last level loaded at an id other than the top,
                        // which is where the document tree starts.
                        if (groupDeparts.getOrgs() != null && groupDeparts.getOrgs().size() > 0) {
                            departList = groupDeparts;
                            populateAdapter(departList, appContext, false, currentDepartId);
                            refreshCheckState();
                            return;
                        } else {
                            loadDepartTree(currentDepartId, appContext);
                            return;
                        }
                    }
                } else {
                    if (clickedId == R.id.departparentname || clickedId == R.id.imbt_checkparent) {
                        try {
                            // Clicking the parent title or its check button toggles the current
                            // level's department as a selection.
                            if (GlobalInfo.selectedUser != null) {
                                // The root level cannot be selected as a department.
                                if (currentDepartId.equals(GlobalInfo.selectedUser.getValue())) {
                                    return;
                                }
                                long currentParentId = 0;
                                try {
                                    // A non-numeric current id becomes 0, and that 0 is what gets
                                    // added to selectedIds.
                                    currentParentId = Long.parseLong(currentDepartId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (selectedIds.contains(currentParentId)) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        // Ids are compared as text against currentDepartId, so a
                                        // value with leading zeros will not match.
                                        if (selectedIds.get(i).toString().equals(currentDepartId)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }

                                            checkParentButton.setImageResource(R.drawable.ic_uncheck);
                                        }
                                    }
                                    return;
                                } else {
                                    // Checking the parent clears the other selected ids, names
                                    // and parent ids before adding the parent.
                                    selectedIds.clear();
                                    selectedNames.clear();
                                    selectedParentIds.clear();
                                    // Example: at level 1234 with ids [5, 9] selected, the click
                                    // leaves ids [1234], names holding the custom parent name or
                                    // org name, and parent ids [-1].
                                    selectedIds.add(currentParentId);

                                    if(hasCustomParent){
                                        selectedNames.add(customParentName);
                                    }else{
                                        selectedNames.add(GlobalInfo.orgName);
                                    }
                                    // -1 marks the parent entry as having no parent within this
                                    // picker.
                                    selectedParentIds.add(-1L);

                                    // Only in single-select mode does the refresh uncheck the rows
                                    // whose ids were just cleared; otherwise those rows keep their
                                    // on-screen checks until the next refresh.
                                    if(singleSelect){
                                        refreshCheckState();
                                    }
                                    checkParentButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                }

                            } else {
                                // Same toggle as the branch above, with rootCodeAlt as the
                                // top-level id that cannot be selected.
                                if (currentDepartId.equals(GlobalInfo.rootCodeAlt)) {
                                    return;
                                }
                                long currentParentId = 0;
                                try {
                                    currentParentId = Long.parseLong(currentDepartId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (selectedIds.contains(currentParentId)) {
                                    for (int i = 0; i < selectedIds.size(); i++) {
                                        if (selectedIds.get(i).toString().equals(currentDepartId)) {
                                            selectedIds.remove(i);
                                            selectedNames.remove(i);
                                            if (selectedParentIds.size() > i) {
                                                selectedParentIds.remove(i);
                                            }
                                            checkParentButton.setImageResource(R.drawable.ic_uncheck);
                                        }
                                    }
                                    return;
                                } else {
                                    selectedIds.clear();
                                    selectedNames.clear();
                                    selectedParentIds.clear();
                                    selectedIds.add(currentParentId);
                                    if (hasCustomParent) {
                                        selectedNames.add(customParentName);
                                    } else {
                                        selectedNames.add(GlobalInfo.orgName);
                                    }
                                    selectedParentIds.add(-1L);

                                    if (singleSelect) {
                                        refreshCheckState();
                                    }
                                    checkParentButton.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the listener notified when the selection is applied.
     */
    public void setSelectListener(FilterListener listener) {
        // Replaces the listener given to the constructor. The choose button calls whichever
        // listener was set last.
        selectListener = listener;
    }

    /**
     * Handles responses returned by department tree loading requests.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // Only the tree-load request code is handled; other results are ignored.
        if (requestCode == 18995805) {
            onTreeLoaded(response);
        }
    }

    /**
     * Sets a custom department used as the picker root selection.
     */
    public void setCustomParent(String parentId, String parentName){
        // Also decides which id and title the document tree returns to, both in the tree switch
        // and in the fallback in restoreSelection.
        customParentId = parentId;
        // Only affects the next initViews or mode switch; an already shown title keeps its text.
        hasCustomParent = true;
        customParentName = parentName;
    }

    /**
     * Fills the shared adapter with rows below the selected parent department.
     */
    public void populateAdapter(OrgList departments, Context context, Boolean maySelect, String parentId) {
        // maySelect is passed as the adapter's grid flag, not as a selection rule.
        setupAdapter(context, maySelect);
        // Example: with parentId "10" and rows whose parent ids are 10, 10 and 20, only the first
        // two rows are listed.
        for (int i = 0; i < departments.getOrgs().size(); i++) {
            DepartmentNode node = (DepartmentNode) departments.getOrgs().get(i);
            // Only direct children of parentId are listed; deeper rows stay in departList until a
            // row is expanded.
            if(String.valueOf(node.getParentId()).equals(parentId)) {
                // these two departments are never listed
                if(node.getGroupId() != 73090 && node.getGroupId() != 116940){
                    // Copies the row so that adapter flags such as expanded do not change the
                    // cached lists reused on mode switches.
                    DepartmentNode newNode = new DepartmentNode();

                    // Fields are copied one by one, so any field not listed here keeps the
                    // DepartmentNode default in the shown row.
                    newNode.setGroupId(node.getGroupId());
                    newNode.setName(node.getName());
                    newNode.setParentId(node.getParentId());
                    newNode.setExpanded(false);
                    newNode.setSelected(node.getSelected());
                    newNode.setEnabled(node.getEnabled());
                    newNode.setChecked(node.getChecked());
                    newNode.setVisible(false);
                    newNode.setDeletable(false);
                    newNode.setPath(node.getPath());
                    newNode.setLeaf(true);
                    // Top-level rows get depth 1; children added by toggleChildren get their
                    // parent's depth plus one.
                    newNode.setIndex(1);
                    adapterList.getOrgs().add(newNode);
                }

            }

        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Updates parent-specific picker controls for the current department.
     */
    public void updateParentState() {
        // The send-document label starts hidden on every call, and only the preselected check
        // below can show it again.
        sendDocView.setVisibility(View.GONE);
        String rootParentId = "";
        if(GlobalInfo.selectedUser != null){
            rootParentId = GlobalInfo.selectedUser.getValue();
        }else{
            rootParentId = GlobalInfo.rootCodeAlt;
        }

        // The parent check is hidden at the top of the group tree, where the level itself cannot
        // be selected, and shown on every other level.
        if(currentDepartId.equals(rootParentId)){
            checkParentButton.setVisibility(View.GONE);
        }else{
            checkParentButton.setVisibility(View.VISIBLE);
        }

        // Ids are compared as text with currentDepartId, so the long 1234 matches the level
        // "1234".
        for (int i = 0; i < selectedIds.size(); i++) {

            if (selectedIds.get(i).toString().equals(currentDepartId)) {
                // This sets the background, while updateParentCheckIcon and the click handler set
                // the image resource.
                checkParentButton.setBackgroundResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            }
        }
        // The send-document label appears when the current level's id is among the preselected
        // ids.
        if (preselectedIds != null && preselectedIds.size() > 0) {
            for (Long preselectedId : preselectedIds) {
                if (String.valueOf(preselectedId).equals(currentDepartId)) {
                    sendDocVisible = true;
                    sendDocView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies externally supplied department selections to the picker list.
     */
    public void restoreSelection(List<Long> selectedIds, List<String> selectedNames) {

        // These assignments go to the static fields, so all picker instances see the new
        // selection.
        this.selectedIds = new ArrayList<Long>();
        this.selectedNodes = new ArrayList<DepartmentNode>();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
            // Names are reset only when ids are given, so a null ids list keeps the previous
            // names.
            this.selectedNames = new ArrayList<String>();
            this.selectedParentIds = new ArrayList<Long>();
            if(selectedNames != null){
                this.selectedNames.addAll(selectedNames);
            }
        }
        String rootParentId = "";
        if(GlobalInfo.selectedUser != null){
            rootParentId = GlobalInfo.selectedUser.getValue();
        }else{
            rootParentId = GlobalInfo.rootCodeAlt;
        }

        // Takes the first branch when any id was supplied; otherwise the picker falls back to the
        // document tree.
        if(GlobalInfo.groupId.equals(rootParentId) || this.selectedIds.size() != 0){
            // The parent icon is refreshed against the new ids before the rows are marked.
            updateParentCheckIcon();
            if (adapterList != null && adapterList.getOrgs().size() > 0) {
                for (int i = 0; i < adapterList.getOrgs().size(); i++) {
                    // The parameter shadows the static field; when it is null or empty every row
                    // is unchecked.
                    if (selectedIds == null || selectedIds.size() == 0) {
                        adapterList.getOrgs().get(i).setExpanded(false);
                    }else{
                        DepartmentNode node = adapterList.getOrgs().get(i);
                        adapterList.getOrgs().get(i).setExpanded(false);
                        adapterList.getOrgs().get(i).setEditable(false);
                        for (int j = 0; j < selectedIds.size(); j++) {
                            if (selectedIds.get(j).longValue() == node.getGroupId()) {
                                adapterList.getOrgs().get(i).setExpanded(true);
                                // selectedNodes is rebuilt only from rows currently in the
                                // adapter, so selected ids not on the shown level get no node.
                                selectedNodes.add(adapterList.getOrgs().get(i));
                                break;
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
            // The dialog is shown again only if showDialog has already created one; the selection
            // is stored either way.
            if (popupDialog != null) {
                popupDialog.show();
            }
        }else{
            // The fallback forces document-tree mode and reloads its level when nothing is cached.
            isGroupMode = false;
            if (hasCustomParent) {
                parentNameView.setText(customParentName);
            } else {
                parentNameView.setText(GlobalInfo.orgName);
            }
            parentNameView.setGravity(Gravity.CENTER_VERTICAL);
            currentDepartId = hasCustomParent ? customParentId : GlobalInfo.orgId;
            // The switch icon shows unchecked for the document tree, matching the mode forced
            // above.
            chooseTreeButton.setBackgroundResource(R.drawable.ic_uncheck);

            if (popupDialog != null) {
                popupDialog.show();
            }

            // Same cache-or-load step that the tree switch in onClick uses for the document tree.
            if (groupDeparts.getOrgs() != null && groupDeparts.getOrgs().size() > 0) {
                departList = groupDeparts;
                populateAdapter(departList, appContext, false, currentDepartId);
                refreshCheckState();
            } else {
                loadDepartTree(currentDepartId, appContext);
            }

        }

    }

    /**
     * Shows the picker with explicit selected ids, names, and parent ids.
     */
    public void showWithSelection(List<Long> ids, List<String> names, List<Long> parentIds, List<Long> preselected) {
        // Only reopens an existing dialog; when popupDialog is null the selection arguments are
        // ignored.
        if (popupDialog != null) {
            popupDialog.show();

            // The size check is always true, so non-null ids always replace the selection, and
            // names must then be non-null.
            if (ids != null && ids.size() >= 0) {
                selectedIds.clear();
                selectedNames.clear();
                selectedParentIds.clear();
                selectedIds.addAll(ids);
                selectedNames.addAll(names);
                if (parentIds != null) {
                    selectedParentIds.addAll(parentIds);
                }
                // Unlike restoreSelection, this path does not rebuild selectedNodes, so the choose
                // button's extra flag depends on nodes picked earlier.
                applySelection(ids, names, parentIds);
            }
        }
        // Runs even when there is no dialog, so checkParentButton must already exist from an
        // earlier initViews.
        updateParentCheckIcon();
    }

    /**
     * Handles dialog cancellation events from the picker dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Dispatches picker actions for expand, collapse, and check interactions.
     */
    @Override
    public void dispatchResult(int eventCode, Object value) {
        // This result code expands or collapses the node; 158111112 toggles its check.
        if (eventCode == 158111113) {
            // The path of the pressed node becomes the title stored on the next loaded list.
            DepartmentNode node = (DepartmentNode) value;
            currentTitle = node.getPath();
            currentNode = node;

            // Marked nodes are not expanded.
            if (!node.getMarked()) {
                // Deletable means the children are already loaded; toggleChildren sets it on first
                // expand.
                if (node.getDeletable()) {
                    // departList is the source for re-expansion because it holds every row fetched
                    // so far in this mode.
                    toggleChildren(node, departList, false);
                } else {
                    // Loads the node's children by its numeric id. Because expandOnLoad is set,
                    // the reply ends in toggleChildren under currentNode rather than replacing the
                    // level.
                    loadDepartTree(String.valueOf(node.getGroupId()), appContext);
                    // Set after the request is started; it must be set before the reply is
                    // handled, which relies on the reply arriving later on the main thread.
                    expandOnLoad = true;
                }
            }
        } else {
            if (eventCode == 158111112) {
                // Any other event code is ignored.
                this.onNodeChecked((DepartmentNode) value);
            }
        }
    }
}
