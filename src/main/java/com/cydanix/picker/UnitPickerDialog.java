/*
 * Shows a dialog holding an organisation-unit tree and hands the checked units to an
 * ItemsListener. Every constructor stores its lists and calls showPopup, which sizes the static
 * dialog, binds Choose and Cancel and requests the top level. All replies come back through
 * onResultReceived and are routed by request code to build the tree, attach one node's children or
 * fill the unit's user list. Each time nodes are built, the current, parent, excluded, selected
 * and disabled lists decide which units can be picked and which start checked. refreshSelection
 * reuses a built tree for a new preselection.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;
import com.prilaria.list.Employee;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v.treeadapter.NodeKey;
import com.v.treeadapter.NodeRenderer;
import com.v.treecore.NodeCheckListener;
import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;
import com.treeview.view.TreeViewWidget;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.contact.ContactApi;
import com.jalrolix.voffice.document.detail.GroupUserAdapter2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ConclusionOption;
import com.jalrolix.voffice.work.TaskItem;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks organisation units from a tree shown in a shared dialog. The tree loads lazily:
 * requestCode 1 fetches the top level, 0 fetches the children of one node, and userListRequestCode
 * fetches the users of one unit.
 */
public class UnitPickerDialog implements ResultListener, View.OnClickListener, DialogInterface.OnCancelListener {
    /**
     * onResultReceived routes this code to handleUserResponse, so it has to differ from the tree
     * codes 0 and 1.
     */
    private final int userListRequestCode = 222;
    private ViewGroup treeContainer;
    private TreeViewWidget treeView;
    /**
     * Invisible root created in bindViews; parseAndAddToTree hangs the top unit under it, and
     * refreshSelection walks its direct children.
     */
    private TreeNode rootNode;
    /**
     * Only one pending node is tracked, so expanding a second node before the first reply arrives
     * replaces it; requestTree also cancels the earlier request.
     */
    private TreeNode pendingNode;
    /**
     * Static, so every instance shows, resizes and dismisses the same most recent dialog.
     */
    private static Dialog sharedDialog;
    private TextView chooseButton;
    private TextView cancelButton;
    private ProgressDialog progressDialog;
    /**
     * Raw list of lists, set only by the last constructor; onClick reads the first
     * ConclusionOption of each entry.
     */
    private List groupedOrgs;
    private ApiRequest requestTask;
    /**
     * loading and responded decide whether refreshSelection fetches the tree again. Error codes
     * reset both so a retry can happen; a successful load leaves them set, so the tree is not
     * fetched twice.
     */
    private boolean loading = false;
    private boolean responded = false;
    Activity activity;
    /**
     * Handed back unchanged as the first argument of onItemsChanged and chooses the duplicate
     * toast: 0 picks duplicate_assign_depart, any other value duplicate_support_depart.
     */
    int selectType = 0;
    /**
     * A unit with this id is shown but cannot be picked. Only the first constructor stores its
     * currentOrgId argument; all the others set "" instead.
     */
    private String currentOrgId = "";
    /**
     * Set only by the constructor that takes it; a unit with this id is likewise shown but not
     * selectable.
     */
    private String parentOrgId = "";
    /**
     * Holds the preselected units that no built node has matched yet; Choose returns them together
     * with the checked nodes.
     */
    private ArrayList<TaskItem> selectedOrgs = new ArrayList<>();
    /**
     * Units shown but never selectable, whatever the selected or disabled lists say.
     */
    private ArrayList<TaskItem> excludedOrgs = new ArrayList<>();
    /**
     * Units shown pre-checked when they are still selectable; unlike selectedOrgs, entries are
     * never removed.
     */
    private ArrayList<TaskItem> disabledOrgs = new ArrayList<>();
    /**
     * Chooses which user list requestUsers fetches: the unit's leaders when true, all users
     * otherwise.
     */
    private boolean multiSelect = false;
    private ItemsListener resultCallback;
    /**
     * The one list the adapter is bound to; handleUserResponse clears and refills it.
     */
    List<Employee> units;
    GroupUserAdapter2 unitAdapter;
    PullToRefreshListView unitListView;
    //for popup dropdown node
    private PopupWindow dropDownWindow;
    private ListView dropDownListView;
    private ProgressBar progressBar;
    private TextView noUserText;

    /**
     * Set on the tree widget in parseAndAddToTree, so it only takes effect once the top level has
     * loaded.
     */
    private NodeClickListener nodeClickListener = new StatusCheckListener(this);

    private NodeCheckListener nodeCheckListener = new ResultItemListener(this);

    /**
     * The only overload that keeps its currentOrgId argument; all three selection lists start
     * empty.
     */
    public UnitPickerDialog(Activity activity,
                             String currentOrgId,
                             ItemsListener resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = currentOrgId;
        showPopup();
    }

    public UnitPickerDialog(Activity activity,
                             String currentOrgId,
                             String parentOrgId,
                             ArrayList<TaskItem> selectedItems,
                             ItemsListener resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        // The currentOrgId argument is not used; parentOrgId is what blocks a unit here.
        this.currentOrgId = "";
        this.parentOrgId = parentOrgId;
        // This keeps the caller's list itself, not a copy. Entries matched while the tree is built
        // are removed from it, so the caller sees that list shrink.
        this.selectedOrgs = selectedItems;
        showPopup();
    }

    public UnitPickerDialog(Activity activity,
                             String currentOrgId,
                             ArrayList<TaskItem> selectedItems,
                             ItemsListener resultCallback) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        // Stores the caller's list itself, the same as the overload above, so units matched in the
        // tree are removed from the caller's list.
        this.selectedOrgs = selectedItems;
        showPopup();
    }

    //lay list to chuc
    public UnitPickerDialog(Activity activity,
                             ArrayList<TaskItem> selectedItems,
                             String currentOrgId,
                             ItemsListener resultCallback) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        // Copies the entries into this object's own list, so the caller's list is not changed as
        // units are matched.
        this.selectedOrgs.addAll(selectedItems);
        showPopup();
    }

    //lay list to chuc
    public UnitPickerDialog(Activity activity,
                             ArrayList<TaskItem> selectedItems,
                             String currentOrgId,
                             ItemsListener resultCallback, Boolean multiSelect, Integer selectType) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        this.selectedOrgs.addAll(selectedItems);
        // multiSelect and selectType are unboxed here, so passing null for either throws
        // NullPointerException.
        this.multiSelect = multiSelect;
        this.selectType = selectType;
        showPopup();
    }

    //lay list to chuc
    public UnitPickerDialog(Activity activity,
                             ArrayList<TaskItem> excludedOrgs,
                             String currentOrgId,
                             ItemsListener resultCallback,
                             ArrayList<TaskItem> disabledOrgs) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        // In this overload excludedOrgs and disabledOrgs are the caller's lists. In the overloads
        // that copy, the disabledOrgs argument goes into excludedOrgs, which makes those units
        // unselectable rather than pre-checked.
        this.excludedOrgs = excludedOrgs;
        this.disabledOrgs = disabledOrgs;
        showPopup();
    }

    //lay list to chuc
    public UnitPickerDialog(Activity activity,
                             ArrayList<TaskItem> selectedItems,
                             ArrayList<TaskItem> disabledOrgs,
                             String currentOrgId,
                             ItemsListener resultCallback, Boolean multiSelect, Integer selectType) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        this.selectedOrgs.addAll(selectedItems);
        // The disabledOrgs argument is copied into excludedOrgs, so those units cannot be picked,
        // and the disabledOrgs field stays empty.
        this.excludedOrgs.addAll(disabledOrgs);
        this.multiSelect = multiSelect;
        this.selectType = selectType;
        showPopup();
    }

    //lay list to chuc
    public UnitPickerDialog(Activity activity,
                             ArrayList<TaskItem> selectedItems,
                             ArrayList<TaskItem> disabledOrgs,
                             String currentOrgId,
                             List group, ItemsListener resultCallback, Boolean multiSelect, Integer selectType) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.currentOrgId = "";
        this.selectedOrgs.addAll(selectedItems);
        this.excludedOrgs.addAll(disabledOrgs);
        this.multiSelect = multiSelect;
        this.selectType = selectType;
        // Stored without copying; onClick reads it on every Choose.
        this.groupedOrgs = group;
        showPopup();
    }


    /**
     * Remembers which node asked for children so the code 0 response in buildFlatList knows where
     * to attach them; requestCode 0 is what routes that response there.
     */
    final void loadSubtree(TreeNode parent) {
        pendingNode = parent;
        // parseOrgs stores each unit's orgId as missionId, so this is the id of the unit being
        // expanded.
        String orgId = parent.getProfile().getMissionId();
        requestTree(orgId, 0);
    }


    /**
     * Acts on the static dialog, so it resizes whichever picker was shown last. Width is 50% of
     * the screen in landscape and 90% in portrait; height is always 90% of the screen height. For
     * example, 1080x1920 portrait gives 972x1728.
     */
    public static void resizeDialog(Context context) {
        // Does nothing until a showPopup call has created the dialog.
        if (sharedDialog != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int height = screenWidth * 90 / 100;
            // Landscape example: 1920x1080 gives a width of 960 and, after the line below, a
            // height of 972.
            if (screenWidth > metrics.heightPixels) {
                //landscape mode
                screenWidth = screenWidth * 50 / 100;
            } else {
                screenWidth = screenWidth * 90 / 100;
            }
            // This overwrites the width-based height set above, so the final height always follows
            // the screen height.
            height = metrics.heightPixels * 90 / 100;
            sharedDialog.getWindow().setLayout(screenWidth, height);
        }
    }

    /**
     * Handles the children of one node (requestCode 0). It leaves loading and responded as they
     * are, so a failed child load never triggers a reload of the whole tree.
     */
    private void handleUnitResponse(ApiResponse apiResponse) {
        int code = apiResponse.getStatusCode();
        JSONArray responseArray = null;
        try {
            // A body that is not a JSON array leaves responseArray null; with code 200,
            // buildFlatList then only shows the empty toast.
            responseArray = new JSONArray(apiResponse.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 802 sends the user to the login screen. Other codes add no children, and pendingNode
        // stays set until the next loadSubtree overwrites it.
        if (code == 200) {
            buildFlatList(responseArray);
        } else if (code == 802) {
            redirectToLogin();
        }
    }

    /**
     * Fills the dropdown from a user-list reply. On a non-200 code the list keeps its earlier
     * contents and an error is shown; in both cases the dropdown's progress bar is hidden at the
     * end.
     */
    private void handleUserResponse(ApiResponse apiResponse) {
        // Closes this class's own progress dialog, not the DialogUtils one that onResultReceived
        // closes.
        dismissProgress();
        if (apiResponse.getStatusCode() != 200) {
            DialogUtils.showError(100, apiResponse.getBody(), activity);
        } else {
            JSONArray responseArray = null;
            try {
                responseArray = new JSONArray(apiResponse.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Employee parser = new Employee();
            // Cleared before parsing, so a parse failure leaves an empty list and shows the
            // no-user text.
            units.clear();
            if (responseArray != null) {
                try {
                    units.addAll(parser.parseList(responseArray));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            unitAdapter.notifyDataSetChanged();
            if (units.size() == 0) {
                noUserText.setVisibility(View.VISIBLE);
            } else {
                noUserText.setVisibility(View.GONE);
            }
            // With two or more users, the dropdown is resized to the height of two measured rows,
            // so the 500px set in showDropDown only applies to zero or one row.
            if (units.size() > 1) {
                // size the dropdown to show two rows
                View itemView = unitAdapter.getView(0, null, unitListView);
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int itemHeight = itemView.getMeasuredHeight();
                int width = dropDownWindow.getWidth();
                dropDownWindow.update(width, itemHeight * 2);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    private void handleTreeResponse(ApiResponse apiResponse) {
        int code = apiResponse.getStatusCode();
        String message = apiResponse.getBody();
        JSONArray responseArray = null;
        try {
            // Parsed before the code is checked; a non-array body, such as a plain error text,
            // leaves responseArray null, and on 200 parseAndAddToTree then shows the empty toast.
            responseArray = new JSONArray(apiResponse.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (code) {
            case 200:
                // On success loading stays true, so later refreshSelection calls do not reload a
                // tree that is already built.
                parseAndAddToTree(responseArray);
                break;
            // These codes only reset the flags, with no message, so the next refreshSelection
            // retries.
            case 404:
            case 806:
                loading = false;
                responded = false;
                break;
            case 802:
                loading = false;
                responded = false;
                redirectToLogin();
                break;
            default:
                loading = false;
                responded = false;
                // The server message is shown only when it is non-empty and the code is not 803,
                // 804 or 805; otherwise a generic 404 message is shown.
                if (message != null && message.length() > 0 &&
                        code != 803 && code != 804 && code != 805) {
                    if (activity != null)
                        DialogUtils.showError(-100, message, activity);
                } else if (activity != null)
                    DialogUtils.showError(404, "", activity);

                break;
        }
    }

    /**
     * Always returns one item per array element. An element whose fields fail to read is still
     * added, with whichever fields were set before the failure.
     */
    private List<TaskItem> parseOrgs(JSONArray response) {
        List<TaskItem> items = new ArrayList<>();
        if (response != null && response.length() > 0) {
            for (int i = 0; i < response.length(); i++) {
                TaskItem org = new TaskItem();
                try {
                    JSONObject childObj = response.getJSONObject(i);
                    // Server fields go into TaskItem setters under other names: orgId into
                    // missionId, orgCode into missionName, orgName into orgAssignName (the node
                    // label), path into orgPerformName, orgParentId into dateStart, type into
                    // dateComplete, orgLevel into percent, isRoot into missionResult and isLeaf
                    // into status. The rest of the class reads them by those names.
                    if (childObj.has("orgId")) {
                        org.setMissionId(childObj.getString("orgId"));
                    }
                    if (childObj.has("orgCode")) {
                        org.setMissionName(childObj.getString("orgCode"));
                    }
                    if (childObj.has("orgName")) {
                        org.setOrgAssignName(childObj.getString("orgName"));
                    }
                    if (childObj.has("path")) {
                        org.setOrgPerformName(childObj.getString("path"));
                    }
                    if (childObj.has("orgParentId")) {
                        org.setDateStart(childObj.getString("orgParentId"));
                    }
                    if (childObj.has("type")) {
                        org.setDateComplete(childObj.getString("type"));
                    }
                    if (childObj.has("orgLevel")) {
                        org.setPercent(childObj.getString("orgLevel"));
                    }
                    if (childObj.has("isRoot")) {
                        org.setMissionResult(childObj.getString("isRoot"));
                    }
                    if (childObj.has("isLeaf")) {
                        org.setStatus(childObj.getString("isLeaf"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(org);
            }
        }
        return items;
    }

    /**
     * The first item becomes the single child of the invisible root, and every later item is
     * attached under it, so the response is expected to list the top unit first.
     */
    private void parseAndAddToTree(JSONArray response) {
        if (response != null && response.length() > 0) {
            List<TaskItem> items = parseOrgs(response);
            if (items != null && items.size() > 0) {
                boolean hasType1 = false;
                for (int i = 0; i < items.size(); i++) {
                    // Reads the type value that parseOrgs stored in dateComplete; the scan stops
                    // at the first "1".
                    if (items.get(i).getDateComplete().equals("1")) {
                        hasType1 = true;
                        break;
                    }
                }
                // When any unit has type "1", a synthetic "choose department type" entry with
                // orgId "1" is put first, so it becomes the top node and every real unit hangs
                // under it.
                if (hasType1) {
                    TaskItem departmentSign = new TaskItem();
                    departmentSign.setMissionId("1");
                    departmentSign.setDateStart("0");
                    departmentSign.setPercent("0");
                    departmentSign.setOrgAssignName(activity.getResources().getString(R.string.choose_depart_type));
                    items.add(0, departmentSign);
                }
            }
            TreeNode rootChildNode = null;
            boolean selectable;
            // The flags are set in a fixed order: first selectable from the current, parent and
            // excluded ids, then checked from the selected and disabled lists, which are only
            // consulted while the unit is still selectable. For example, a unit in both
            // excludedOrgs and selectedOrgs becomes unselectable, skips the selectedOrgs loop and
            // so stays in that list, which means Choose still returns it.
            for (int i = 0; i < items.size(); i++) {
                selectable = true;
                Boolean isChecked = false;
                // A unit matching the current or parent org is shown but cannot be picked.
                if (currentOrgId.equals(items.get(i).getMissionId())) {
                    selectable = false;
                }
                if (selectable && parentOrgId.equals(items.get(i).getMissionId())) {
                    selectable = false;
                }
                // The exclusion check is not gated on selectable, so an excluded unit is always
                // unselectable.
                if (excludedOrgs != null) {
                    for (int j = 0; j < excludedOrgs.size(); j++) {
                        if (excludedOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            selectable = false;
                            break;
                        }
                    }
                }
                // A preselected unit found in the tree is removed from selectedOrgs, so on Choose
                // the tree's own selection decides it. Preselected units that never appear in the
                // tree stay in the list and are still returned.
                if (selectable && this.selectedOrgs != null) {
                    for (int j = 0; j < this.selectedOrgs.size(); j++) {
                        if (this.selectedOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            isChecked = true;
                            this.selectedOrgs.remove(j);
                            break;
                        }
                    }
                }
                // Disabled units are shown pre-checked but remain selectable.
                if (selectable && disabledOrgs != null) {
                    for (int j = 0; j < disabledOrgs.size(); j++) {
                        if (disabledOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            isChecked = true;
                            break;
                        }
                    }
                }
                // Index 0, the top unit or the synthetic entry, becomes the one node under the
                // root; every later item becomes a flat sibling under it, whatever its
                // orgParentId.
                if (i == 0) {
                    TaskItem node = items.get(i);
                    rootChildNode = new TreeNode(new NodeKey(node.getOrgAssignName()), node)
                            .setAdapter(new NodeRenderer(activity, selectable, node));
                    rootChildNode.setChecked(isChecked);
                } else {
                    TreeNode itemNode = new TreeNode(new NodeKey(items.get(i).getOrgAssignName()), items.get(i))
                            .setAdapter(new NodeRenderer(activity, selectable, items.get(i)));
                    itemNode.setChecked(isChecked);
                    rootChildNode.addChild(itemNode);
                }
            }
            // Guards the empty case: with no items there is no top node and nothing is added to
            // the view.
            if (rootChildNode == null) {
                return;
            }
            // The widget is created only here, after a successful top-level load; until then
            // treeView is null, which onClick and both refresh methods check for.
            rootNode.addChildren(rootChildNode);
            treeView = new TreeViewWidget(activity, rootNode);
            treeView.setSelectionModeEnabled(true);
            treeView.setUseAutoToggle(true);
            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            treeView.setNodeClickListener(nodeClickListener);
            treeView.setNodeCheckListener(nodeCheckListener);
            treeContainer.addView(treeView.getView());
            if (rootChildNode != null) {
                // Only the top node is expanded, so its direct children are what the user sees
                // first.
                treeView.expandNode(rootChildNode);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.TEXT_NO_DOCUMENT), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the children of pendingNode from a code 0 response, applying the same selectable and
     * checked rules as the full tree, then expands that node and clears it.
     */
    private void buildFlatList(JSONArray response) {
        // An empty or unreadable reply attaches nothing and leaves pendingNode set; only the toast
        // is shown.
        if (response != null && response.length() > 0) {
            List<TaskItem> items = parseOrgs(response);
            boolean selectable;
            for (int i = 0; i < items.size(); i++) {
                selectable = true;
                boolean isChecked = false;
                // Same selectable and checked order as in parseAndAddToTree, so an excluded child
                // is never pre-checked and keeps its selectedOrgs entry.
                if (currentOrgId.equals(items.get(i).getMissionId())) {
                    selectable = false;
                }
                if (selectable && parentOrgId.equals(items.get(i).getMissionId())) {
                    selectable = false;
                }
                if (excludedOrgs != null) {
                    for (int j = 0; j < excludedOrgs.size(); j++) {
                        if (excludedOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            selectable = false;
                            break;
                        }
                    }
                }
                if (selectable && this.selectedOrgs != null) {
                    for (int j = 0; j < this.selectedOrgs.size(); j++) {
                        if (this.selectedOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            isChecked = true;
                            this.selectedOrgs.remove(j);
                            break;
                        }
                    }
                }
                if (selectable && disabledOrgs != null) {
                    for (int j = 0; j < disabledOrgs.size(); j++) {
                        if (disabledOrgs.get(j).getMissionId().equals(items.get(i).getMissionId())) {
                            isChecked = true;
                            break;
                        }
                    }
                }
                TreeNode childNode = new TreeNode(new NodeKey(items.get(i).getOrgAssignName()), items.get(i))
                        .setAdapter(new NodeRenderer(activity, selectable, items.get(i)));
                childNode.setChecked(isChecked);
                // pendingNode has to be set here; loadSubtree sets it before it sends the code 0
                // request that leads to this reply.
                pendingNode.addChild(childNode);
            }
            // treeView already exists here, because children can only be requested from a node of
            // a built tree.
            treeView.expandNode(pendingNode);
            pendingNode = null;
        } else {
            Toast.makeText(activity, activity.getString(R.string.TEXT_NO_DOCUMENT), Toast.LENGTH_SHORT).show();
        }
    }

    // requestCode 0 loads the children of an expanded node, 1 loads the whole tree
    private void requestTree(String orgId, int requestCode) {
        // Any earlier request stored in requestTask is cancelled first, so only the newest
        // response is acted on.
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        // When there is no network, the method returns before loading is set, so a later
        // refreshSelection can retry.
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            return;
        }
        loading = true;
        // The progress shown here is the DialogUtils one, closed in onResultReceived when any
        // reply arrives.
        DialogUtils.showProgress(activity.getString(R.string.EXECUTING), activity, this);
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestCode);
        TaskApiRequest taskRequest = new TaskApiRequest();
        try {
            // showPopup and refreshSelection pass "" with code 1; loadSubtree passes a unit's id
            // with code 0.
            Map<String, Object> params = taskRequest.buildListParams(orgId);
            // The reply returns to onResultReceived with the request code set above.
            request.execute(activity, params, "DocumentService.getTreeDepartSign", this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The response comes back under userListRequestCode. In multi-select mode only the leaders of
     * the unit are fetched; otherwise the full user list is fetched as page 0 with a page size of
     * 10000.
     */
    final void requestUsers(String orgId) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            Handler handler = new Handler();
            // No request is sent, so the dropdown's progress bar stays as it is.
            Runnable runnable = new ShowToastTask(this);
            // The toast is posted 200 ms later instead of being shown at once.
            handler.postDelayed(runnable, 200L);
            return;
        }
        ApiRequest request = new ApiRequest();
        request.setRequestCode(userListRequestCode);
        ContactApi contactApi = new ContactApi();
        try {
            Map<String, Object> params = null;
            // Both branches report under userListRequestCode, so handleUserResponse treats leader
            // and user lists the same way.
            if (multiSelect) {
                params = new HashMap<>();
                params.put("orgPerformId", orgId);
                request.execute(activity, params, "staffAction.getListLeaderByOrgId", this);
            } else {
                params = contactApi.buildUserListParams(orgId, "", 0, 10000, "2", "1", "1");
                request.execute(activity, params, "staffAction.getListUser", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh invisible root each time the popup is inflated; the tree view itself is
     * added to treeContainer later, in parseAndAddToTree.
     */
    private void bindViews(View view) {
        treeContainer = (ViewGroup) view.findViewById(R.id.container);
        rootNode = TreeNode.createRoot();
        chooseButton = (TextView) view.findViewById(R.id.popup_unit_btn_chose);
        cancelButton = (TextView) view.findViewById(R.id.popup_unit_btn_cancel);
        chooseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * The static flag lets only one login screen open when several responses return 802. The
     * clear-task flags together with finish() drop the current activity stack.
     */
    private void redirectToLogin() {
        if (!LoginActivity2.loginScreenActive) {
            LoginActivity2.loginScreenActive = true;
            Intent intent = new Intent(activity, LoginActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_unit_btn_chose: //chosen department
                // Before the tree has loaded, Choose just closes the dialog and calls nothing
                // back.
                if (treeView == null) {
                    dismissSharedDialog();
                    return;
                }
                // Choosing is refused if any checked unit is already the first entry of one of
                // groupedOrgs' lists; the toast text depends on selectType.
                if (groupedOrgs != null && groupedOrgs.size() > 0) {
                    // For example, if one entry's list starts with an option whose trimmed orgId
                    // is A and unit A is checked, the toast shows and nothing is returned.
                    for (int i = 0; i < groupedOrgs.size(); i++) {
                        // Each entry in groupedOrgs must be a non-empty List whose first element
                        // is a ConclusionOption, otherwise this cast fails.
                        String orgId = ((ConclusionOption) ((List) groupedOrgs.get(i)).get(0)).getOrgId().trim();
                        for (int j = 0; j < treeView.getSelected().size(); j++) {
                            if (orgId.equals(treeView.getSelected().get(j).getProfile().getMissionId())) {
                                if (selectType == 0) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.duplicate_assign_depart), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.duplicate_support_depart), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        }
                    }
                }
                // The result is the preselected units not found in the tree plus every checked
                // tree unit not already in that list, so no orgId is returned twice.
                boolean selectable;
                // For example, with selectedOrgs holding X, which no node matched, and checked
                // nodes A and B, the result is X, A, B.
                ArrayList selectedItems = new ArrayList();
                if (selectedOrgs != null) {
                    selectedItems.addAll(selectedOrgs);
                }
                for (int i = 0; i < treeView.getSelected().size(); i++) {
                    selectable = true;
                    for (int j = 0; j < selectedOrgs.size(); j++) {
                        if (treeView.getSelected().get(i).getProfile().getMissionId().equals(selectedOrgs.get(j).getMissionId())) {
                            selectable = false;
                            break;
                        }
                    }
                    if (selectable) {
                        selectedItems.add(treeView.getSelected().get(i).getProfile());
                    }
                }
                // The callback fires and the dialog closes only when at least one unit is chosen;
                // otherwise a "no unit" message is shown.
                if (selectedItems.size() > 0) {
                    // The caller gets selectType back unchanged as the first argument, next to a
                    // list of TaskItem objects.
                    resultCallback.onItemsChanged(selectType, selectedItems);
                    dismissSharedDialog();
                } else {
                    // The dialog stays open, so the user can check a unit and press Choose again.
                    DelayedDialogHelper.showTitledMessageDelayed(activity,
                            activity.getResources().getString(R.string.no_unit),
                            activity.getResources().getString(R.string.btn_close));
                }
                break;
            case R.id.popup_unit_btn_cancel: //dismiss popup
                dismissSharedDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Called from every constructor, so creating an instance shows the dialog at once and starts
     * loading the top level with requestCode 1.
     */
    public void showPopup() {
        View popupLayout = LayoutInflater.from(activity).inflate(R.layout.popup_unit_coordination, null);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int height = screenWidth * 90 / 100;
        // Same sizing rule as resizeDialog: half the width in landscape, 90% in portrait, and the
        // height set to 90% of the screen height a few lines below.
        if (screenWidth > metrics.heightPixels) {
            //landscape mode
            screenWidth = screenWidth * 50 / 100;
        } else {
            screenWidth = screenWidth * 90 / 100;
        }
        // units is recreated here, but the adapter is built only when none exists, so both stay
        // bound to the same list that handleUserResponse fills.
        units = new ArrayList<>();
        if (unitAdapter == null) {
            unitAdapter = new GroupUserAdapter2(activity, 0, units);
        }
        unitListView = (PullToRefreshListView) popupLayout.findViewById(R.id.lv_user);
        height = metrics.heightPixels * 90 / 100;
        // Each call replaces the static dialog, so resizeDialog and dismissSharedDialog from any
        // instance act on this newest one.
        sharedDialog = new Dialog(activity, R.style.MyDialogTheme);
        sharedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sharedDialog.setContentView(popupLayout);
        sharedDialog.show();
        sharedDialog.getWindow().setLayout(screenWidth, height);
        sharedDialog.getWindow().setGravity(Gravity.CENTER);
        // Runs before requestTree, so rootNode and treeContainer exist by the time the top-level
        // reply arrives.
        bindViews(popupLayout);
        requestTree("", 1);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        // Set before routing, whatever the code, so responded stays true after any reply until an
        // error branch resets it.
        responded = true;
        // Closes the DialogUtils progress shown by requestTree; user-list replies also close this
        // class's own progress in handleUserResponse.
        DialogUtils.dismissProgress();
        // Replies with any other request code are ignored, apart from the flag set above.
        switch (requestCode) {
            case 0:
                handleUnitResponse(apiResponse);
                break;
            case 1:
                handleTreeResponse(apiResponse);
                break;
            case userListRequestCode:
                handleUserResponse(apiResponse);
                break;
        }
    }

    public void dismissSharedDialog() {
        // Closes whichever dialog showPopup created last, which may belong to another instance.
        if (sharedDialog != null) {
            sharedDialog.dismiss();
        }
    }

    /**
     * Re-checks only the direct children of the root against the new selection; deeper nodes are
     * left deselected. The tree is fetched again only if none was requested or the last request
     * failed.
     */
    public void refreshSelection(ArrayList<TaskItem> selectedItems, Integer selectType) {
        // When selectedItems is null or the tree is not built yet, selectedOrgs is left as it is;
        // only the reload check and the show below run.
        if (selectedItems != null && treeView != null) {
            if (this.selectedOrgs == null) {
                this.selectedOrgs = new ArrayList<>();
            } else {
                this.selectedOrgs.clear();
            }
            this.selectedOrgs.addAll(selectedItems);
            treeView.deselectAll();
            if (selectedItems.size() > 0) {
                // parseAndAddToTree puts a single node under the root, so this loop only sees the
                // top unit or the synthetic entry. For example, with top unit T and selectedItems
                // holding T and U, T is checked and selectedOrgs ends as just U.
                for (int i = 0; i < treeView.getChildNodes(rootNode).size(); i++) {
                    TreeNode node = treeView.getChildNodes(rootNode).get(i);
                    boolean selected = false;
                    for (int j = 0; j < selectedItems.size(); j++) {
                        TaskItem stateNode = selectedItems.get(j);
                        if (node.getProfile().getMissionId().equals(stateNode.getMissionId())) {
                            selected = true;
                            this.selectedOrgs.remove(stateNode);
                            break;
                        }
                    }
                    treeView.selectNode(node, selected);
                }
            } else {
                treeView.deselectAll();
            }
        }
        if (!loading && !responded) {
            requestTree("", 1);
        }
        // Shows the last created dialog again, whether or not a reload was started.
        if (sharedDialog != null) {
            sharedDialog.show();
        }
    }

    /**
     * Same as refreshSelection, but it also replaces the excluded list and stores selectType.
     * Those values are only applied when tree nodes are next built; existing nodes keep their
     * selectable state.
     */
    public void refreshSelectionWithExcluded(ArrayList<TaskItem> selectedItems, ArrayList<TaskItem> excludedItems, Integer selectType) {
        // When selectedItems is null or the tree is not built yet, neither list nor selectType
        // changes.
        if (selectedItems != null && treeView != null) {
            this.selectType = selectType;
            if (this.selectedOrgs == null) {
                this.selectedOrgs = new ArrayList<>();
            } else {
                this.selectedOrgs.clear();
            }
            if (this.excludedOrgs == null) {
                this.excludedOrgs = new ArrayList<>();
            } else {
                this.excludedOrgs.clear();
            }
            // excludedItems must not be null here, because addAll reads it.
            this.excludedOrgs.addAll(excludedItems);
            this.selectedOrgs.addAll(selectedItems);
            treeView.deselectAll();
            if (selectedItems.size() > 0) {
                for (int i = 0; i < treeView.getChildNodes(rootNode).size(); i++) {
                    TreeNode node = treeView.getChildNodes(rootNode).get(i);
                    boolean selected = false;
                    for (int j = 0; j < selectedItems.size(); j++) {
                        TaskItem stateNode = selectedItems.get(j);
                        // A unit that matches both lists is still checked here, because existing
                        // nodes keep the selectable state they were built with.
                        if (node.getProfile().getMissionId().equals(stateNode.getMissionId())) {
                            selected = true;
                            this.selectedOrgs.remove(stateNode);
                            break;
                        }
                    }
                    treeView.selectNode(node, selected);
                }
            } else {
                treeView.deselectAll();
            }
        }
        if (!loading && !responded) {
            requestTree("", 1);
        }
        if (sharedDialog != null) {
            sharedDialog.show();
        }
    }

    public void showDropDown(Activity activity, View anchor) {
        dropDownWindow = new PopupWindow(activity);
        // The drop-down layout is inflated into the activity's layout_dropdown group, so the views
        // found below come from that group.
        RelativeLayout viewGroup = (RelativeLayout) activity.findViewById(R.id.layout_dropdown);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.layout_drop_down_gv, viewGroup);
        progressBar = (ProgressBar) popUpView.findViewById(R.id.pr_getListUserInGrUser);
        noUserText = (TextView) popUpView.findViewById(R.id.tv_no_user_in_group_user);
        noUserText.setVisibility(View.GONE);
        // The bar stays visible until handleUserResponse hides it, so this call is meant to be
        // followed by requestUsers.
        progressBar.setVisibility(View.VISIBLE);
        dropDownListView = (ListView) popUpView.findViewById(R.id.lv_User);
        // Shares the adapter, and with it the units list, that handleUserResponse fills.
        dropDownListView.setAdapter(unitAdapter);
        dropDownWindow.setContentView(popUpView);
        // The 500px height stays only while the reply has at most one row; handleUserResponse
        // resizes the popup for more.
        dropDownWindow.setHeight(500);
        // The popup is 80% of the anchor's width and is centred under it. For example, a 1000px
        // anchor gives an 800px popup with an x offset of 100, shown 5px below the anchor.
        dropDownWindow.setWidth(anchor.getWidth() * 80 / 100);
        // Focusable together with the background set below lets the popup take key input and close
        // on back or on a touch outside it.
        dropDownWindow.setFocusable(true);
        // The popup gets a background drawable here.
        dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
        int xOffset = (anchor.getWidth() / 2) - (dropDownWindow.getWidth() / 2);
        dropDownWindow.showAsDropDown(anchor, xOffset, 5);
    }

    public Map<String, Object> buildParentParams(String parentOrgId) {
        Map<String, Object> params = new HashMap<>();
        // The given id is stored as is under parentId; HashMap also accepts null.
        params.put("parentId", parentOrgId);
        return params;
    }

    /**
     * progressDialog is cleared only if dismiss succeeds, so a failed dismiss leaves the reference
     * in place.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Any dialog still showing is closed first, so only one progress dialog is tracked. The user
     * can cancel it with the back key but not by touching outside it.
     */
    public void showProgress(String message) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgress();
            }
            // The two true arguments make the dialog indeterminate and cancelable.
            progressDialog = ProgressDialog.show(activity, "", message, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new EmptyCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
