/*
 * Shows a dialog with a tree of organization units fetched from the
 * DocumentService.getTreeDepartSign call and returns the units the user selects to an
 * ItemsListener. Every constructor stores its options and calls showDialog, which inflates the
 * popup, binds the buttons and sends the first request with code 1. The reply to that request
 * builds a two-tier tree in buildTree. Expanding a node goes through loadChildNodes with code 0,
 * and that reply appends children in addChildNodes. The loading and responded flags track whether
 * the first load succeeded, and the dialog is a static field shared by all instances.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.TaskItem;
import com.weltania.model.LabelPair;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ResultListener;
import com.v.treecore.NodeCheckListener;
import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;
import com.v.treeadapter.NodeKey;
import com.v.treeadapter.ProfileNodeWithSelectorAdapter;
import com.treeview.view.TreeViewWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionListHolder implements ResultListener,
		View.OnClickListener, DialogInterface.OnCancelListener {

	private Activity activity;

	private ViewGroup container;
	private ApiRequest request;
	private ItemsListener callback;
	private TreeViewWidget treeView;

	/**
	 * Set true when a request is sent. Only failure replies to the first load reset it, so after a
	 * 200 reply it stays true and applySelection sends no new request.
	 */
	private boolean loading = false;
	/**
	 * Set true by any reply and reset together with loading on failure; when both are false, the
	 * tree still needs loading.
	 */
	private boolean responded = false;

	private TextView chooseButton;
	private TextView cancelButton;
	private TreeNode rootNode, parentNode;
	/**
	 * Passed to every node adapter; the local variable of the same name in buildTree does not
	 * change it.
	 */
	private int level = 0;

	private boolean checkable = false;

	/**
	 * Both listeners are attached to the tree view in buildTree.
	 */
	private NodeClickListener clickListener = new TreeNodeListener(this);
	private NodeCheckListener checkListener = new AcceptAllCallback(this);
	private ArrayList<LabelPair> units;

	/**
	 * Units whose id appears here are shown disabled, while checkedList marks allowed units as
	 * checked.
	 */
	private ArrayList<TaskItem> excludedList;
	private ArrayList<TaskItem> checkedList;
	ArrayList<TaskItem> preselectedList; // các node được chọn trước đó theo pha
	/**
	 * Id of a unit that is always shown disabled; the empty default matches only units with an
	 * empty id.
	 */
	private String currentId = "";
	/**
	 * Static, so it refers to the most recently shown picker of any instance; dismissDialog and
	 * resizeDialog act on it.
	 */
	private static Dialog popupDialog;
	private String assignId;

	/**
	 * With no exclusion or checked lists, every unit is allowed and unchecked; assignId stays null
	 * with this constructor.
	 */
	public SelectionListHolder(Activity activity, ItemsListener callback) {
		super();
		this.activity = activity;
		this.callback = callback;
		showDialog();
	}

	public SelectionListHolder(Activity activity, ItemsListener callback,
			ArrayList<LabelPair> units, String assignId, int level) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.units = units;
		this.level = level;
		this.assignId = assignId;
		showDialog();
	}

	/**
	 * Sets assignId to an empty string, and the checkedList given here pre-checks matching units.
	 */
	public SelectionListHolder(Activity activity, String currentId,
			ArrayList<TaskItem> excludedList, ItemsListener callback,
			ArrayList<TaskItem> checkedList) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.excludedList = excludedList;
		this.checkedList = checkedList;
		this.currentId = currentId;
		this.assignId = "";

		showDialog();
	}

	public SelectionListHolder(Activity activity, String currentId,
			ArrayList<TaskItem> excludedList, String assignId,
			boolean checkable, ItemsListener callback) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.excludedList = excludedList;
		this.currentId = currentId;
		this.assignId = assignId;
		this.checkable = checkable;
		showDialog();
	}

	public SelectionListHolder(Activity activity, String currentId,
			ArrayList<TaskItem> excludedList, String assignId,
			boolean checkable, ItemsListener callback,
			ArrayList<TaskItem> preselectedList, int level) {
		super();
		this.activity = activity;
		this.callback = callback;
		this.excludedList = excludedList;
		this.currentId = currentId;
		this.assignId = assignId;
		this.checkable = checkable;
		this.preselectedList = preselectedList;
		this.level = level;
		showDialog();
	}

	/**
	 * Remembers the node being expanded so that addChildNodes, run on the code 0 reply, knows
	 * where to attach; the node's missionId holds the orgId parsed from the server.
	 */
	final void loadChildNodes(TreeNode parent) {
		this.parentNode = parent;
		requestTree(parent.getProfile().getMissionId(), 0, 0);
	}

	/**
	 * Maps each JSON object onto a TaskItem by reusing its fields, for example orgId to missionId,
	 * orgName to orgAssignName, orgParentId to dateStart and orgLevel to percent; the tree code
	 * reads them back under those names. Missing keys leave a field unset, and an element that is
	 * not an object still yields an empty item, so the result has one entry per element. A null or
	 * empty array gives an empty list.
	 */
	private List<TaskItem> parseOrgList(JSONArray orgs) {
		List<TaskItem> list = new ArrayList<TaskItem>();
		TaskItem item;
		if (orgs != null && orgs.length() > 0) {
			for (int i = 0; i < orgs.length(); i++) {
				item = new TaskItem();
				try {
					JSONObject info = orgs.getJSONObject(i);
					if (info.has("orgId"))
						item.setMissionId(info.getString("orgId"));
					if (info.has("orgCode"))
						item.setMissionName(info.getString("orgCode"));
					if (info.has("orgName"))
						item.setOrgAssignName(info.getString("orgName"));
					if (info.has("path"))
						item.setOrgPerformName(info.getString("path"));
					if (info.has("orgParentId"))
						item.setDateStart(info.getString("orgParentId"));
					if (info.has("type"))
						item.setDateComplete(info.getString("type"));
					if (info.has("orgLevel"))
						item.setPercent(info.getString("orgLevel"));
					if (info.has("isRoot"))
						item.setMissionResult(info.getString("isRoot"));
					if (info.has("isLeaf"))
						item.setStatus(info.getString("isLeaf"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Handles replies with request code 0, which loadChildNodes sends. A body that is not a JSON
	 * array leaves orgs null, which addChildNodes reports with a toast; codes other than 200 and
	 * 802 are ignored.
	 */
	private void handleRootResponse(ApiResponse response) {
		int rescode = response.getStatusCode();
		JSONArray orgs = null;

		try {
			orgs = new JSONArray(response.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (rescode) {

		case 200:
			addChildNodes(orgs);
			break;
		case 802:
			// redirect login
			redirectToLogin();
			break;
		}
	}

	/**
	 * Handles replies with request code 1, the initial tree load.
	 */
	private void handleChildResponse(ApiResponse response) {
		int rescode = response.getStatusCode();
		String message = response.getBody();
		JSONArray orgs = null;
		try {
			orgs = new JSONArray(response.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (rescode) {
		case 200:
			buildTree(orgs);
			break;
		// Clearing both flags lets a later applySelection send the initial request again.
		case 404:
		case 806:
			loading = false;
			responded = false;
			break;
		case 802:
			loading = false;
			responded = false;
			// redirect login
			redirectToLogin();
			break;
		default:
			loading = false;
			responded = false;
			// Example: code 500 with a non-empty body shows that body via showError(-100, ...).
			// Codes 803, 804 and 805, or an empty body, show the generic 404 error instead.
			if (message != null && message.length() > 0 && rescode != 803
					&& rescode != 804 && rescode != 805) {
				// thông báo
				if (activity != null)
					DialogUtils.showError(-100, message, activity);
			} else {
				if (activity != null)
					DialogUtils.showError(404, "", activity);// hiện
																// thông
																// báo
			}
			break;
		}
	}

	/**
	 * Marks that a reply arrived and closes the progress dialog before dispatching on the code
	 * that requestTree was given.
	 */
	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {
		responded = true;
		DialogUtils.dismissProgress();
		switch (requestCode) {
		case 0:
			handleRootResponse(response);
			break;
		case 1:
			handleChildResponse(response);
			break;
		default:

			break;
		}
	}

	/**
	 * With no network it returns before loading is set, so applySelection can still request later.
	 * requestCode is the code the reply comes back with.
	 */
	private void requestTree(String unitId, int loadId, int requestCode) {
		// Load danh sách phòng ban
		if (request != null) {
			request.cancel(true);
		}
		// kiem tra mang
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}
		loading = true;
		DialogUtils.showProgress(activity.getString(R.string.EXECUTING),
				activity, this);
		ApiRequest request = new ApiRequest();
		request.setRequestCode(requestCode);
		TaskApiRequest apiRequest = new TaskApiRequest();

		try {
			// A JSONException while building the parameters is only logged: no request is sent,
			// loading stays true and the progress dialog stays open.
			Map<String, Object> params = apiRequest.buildListParams(unitId);

			request.execute(activity,
					params,
					"DocumentService.getTreeDepartSign",
					 this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so cancelling leaves loading and responded unchanged.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * Each showDialog call passes through here and creates a fresh root, so a reshown picker
	 * starts from an empty tree.
	 */
	private void bindViews(View view) {
		container = (ViewGroup) view.findViewById(R.id.container);
		rootNode = TreeNode.createRoot();// invisible root, first level

		chooseButton = (TextView) view
				.findViewById(R.id.popup_unit_btn_chose);
		cancelButton = (TextView) view
				.findViewById(R.id.popup_unit_btn_cancel);

		chooseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Choose returns the profiles of all selected nodes to the callback with code 0 and then
	 * closes the dialog; cancel only closes it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.popup_unit_btn_chose:
			// No tree has been built yet, because the first load failed or came back empty, so
			// there is nothing to return.
			if (treeView == null) {
				dismissDialog();
				break;
			}

			ArrayList<TaskItem> units = new ArrayList<TaskItem>();
			for (int i = 0; i < treeView.getSelected().size(); i++) {
				TreeNode node = (TreeNode) treeView.getSelected().get(i);
				TaskItem unit = node.getProfile();
				units.add(unit);
			}

			// With nothing selected, a notice is shown and the picker stays open.
			if (units.size() <= 0) {
				int messageResId = R.string.no_unit;
				String message;
				message = activity.getResources()
						.getString(messageResId);
				DelayedDialogHelper
						.showTitledMessageDelayed(
								activity,
								message,
								activity.getResources().getString(
										R.string.btn_close));
				break;
			}

			// The callback runs before the dialog closes.
			callback.onItemsChanged(0, units);
			dismissDialog();
			break;
		case R.id.popup_unit_btn_cancel:
			dismissDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The static loginScreenActive flag starts only one login screen even if several 802 replies
	 * arrive. The new task with a cleared stack replaces the existing activities, and the current
	 * activity is finished as well.
	 */
	private void redirectToLogin() {
		if (!LoginActivity2.loginScreenActive) {
			LoginActivity2.loginScreenActive = true;
			Intent loginIntent = new Intent(activity, LoginActivity2.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			loginIntent.putExtra(GlobalInfo.exitTimeoutKey, -1);
			activity.startActivity(loginIntent);
			activity.finish();
		}
	}

	/**
	 * Applies the same sizing rule as showDialog to the current static dialog, so the rule can be
	 * reapplied when the screen dimensions change.
	 */
	public static void resizeDialog(Context context) {
		if (popupDialog != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Example: a 1080x1920 portrait screen gives 972x1728, and a 1920x1080 landscape
			// screen gives 960x972, since landscape uses half the width.
			int width = 90 * dm.widthPixels / 100;
			if (dm.widthPixels > dm.heightPixels) {
				width = 50 * dm.widthPixels / 100;
			} else {
				width = 90 * dm.widthPixels / 100;
			}
			int height = 90 * dm.heightPixels / 100;
			popupDialog.getWindow().setLayout(width, height);
		}
	}

	/**
	 * Appends one node per org under parentNode, which loadChildNodes must have set, then expands
	 * that node and clears the reference. An empty reply only shows a toast and leaves parentNode
	 * set.
	 */
	private void addChildNodes(JSONArray orgs) {
		if (orgs == null || orgs.length() <= 0) {
			Toast.makeText(activity, activity.getString(R.string.TEXT_NO_DOCUMENT), Toast.LENGTH_SHORT).show();
		} else {
			List<TaskItem> list;
			ProfileNodeWithSelectorAdapter adapter;
			TreeNode child;
			list = parseOrgList(orgs);
			for (int i = 0; i < list.size(); i++) {
				TaskItem organ = (TaskItem) list.get(i);
				// A unit is disabled if excludedList or currentId names it, and only enabled units
				// can start checked, from checkedList or preselectedList.
				boolean isAllow = true;
				boolean isChecked = false;
				if (excludedList != null) {
					for (int j = 0; j < excludedList.size(); j++) {
						TaskItem excluded = (TaskItem) excludedList.get(j);
						if (excluded.getMissionId().equals(
								organ.getMissionId())) {
							isAllow = false;
							break;
						}
					}
				}
				if (isAllow && currentId.equals(organ.getMissionId()))
					isAllow = false;

				// Kiểm tra check trước đó
				if (isAllow && checkedList != null) {
					for (int j = 0; j < checkedList.size(); j++) {
						TaskItem checked = (TaskItem) checkedList.get(j);
						if (checked.getMissionId().equals(
								list.get(i).getMissionId())) {
							isChecked = true;
							break;
						}
					}
				}

				// Check theo phase trước đó
				if (isAllow && preselectedList != null) {
					for (int j = 0; j < preselectedList.size(); j++) {
						TaskItem selectedNode = preselectedList.get(j);
						if (list.get(i).getMissionId()
								.equals(selectedNode.getMissionId())) {
							isChecked = true;
							break;
						}
					}
				}
				adapter = new ProfileNodeWithSelectorAdapter(activity, organ,
						isAllow, treeView, level);
				child = new TreeNode(new NodeKey(list.get(i).getOrgAssignName()), organ).setAdapter(adapter);
				child.setChecked(isChecked);
				parentNode.addChild(child);
			}
			treeView.expandNode(parentNode);
			parentNode = null;
		}
	}

	// Tạo cây
	private void buildTree(JSONArray organs) {
		if (organs == null || organs.length() <= 0) {
			Toast.makeText(activity, activity.getString(R.string.TEXT_NO_DOCUMENT), Toast.LENGTH_SHORT).show();
		} else {
			List<TaskItem> list;
			TaskItem organ;
			TreeNode child;
			ProfileNodeWithSelectorAdapter adapter;
			// Creates a new widget over the shared rootNode, and its view is added to the
			// container once per successful reply.
			treeView = new TreeViewWidget(activity, rootNode);
			list = parseOrgList(organs);
			// The first pass finds the smallest orgLevel, with an unparseable level counted as 0.
			// Example: levels 2, 3 and 3 give minLevel 2, so the first org becomes a top node and
			// the other two attach under it by orgParentId.
			int minLevel = 1000;
			int level = 0;
			for (int i = 0; i < list.size(); i++) {
				try {
					level = Integer.parseInt(list.get(i).getPercent());
				} catch (Exception e) {
					e.printStackTrace();
					level = 0;
				}
				if (minLevel > level)
					minLevel = level;
			}
			child = null;
			// The second pass adds the orgs at minLevel as top nodes; child ends as the last one
			// added, and that node is expanded at the end.
			for (int i = 0; i < list.size(); i++) {
				organ = list.get(i);
				try {
					level = Integer.parseInt(organ.getPercent());
				} catch (Exception e) {
					e.printStackTrace();
					level = 0;
				}
				if (minLevel != level)
					continue;
				// This marks the profile as selected only; the checked state of the node comes
				// from isChecked below.
				organ.setSelected(true);
				boolean isAllow = true;
				boolean isChecked = false;
				if (excludedList != null) {
					for (int j = 0; j < excludedList.size(); j++) {
						TaskItem excluded = (TaskItem) excludedList.get(j);
						if (excluded.getMissionId().equals(
								organ.getMissionId())) {
							isAllow = false;
							break;
						}
					}
				}

				if (isAllow && currentId.equals(organ.getMissionId()))
					isAllow = false;

				// Kiểm tra check trước đó
				if (isAllow && checkedList != null) {
					for (int j = 0; j < checkedList.size(); j++) {
						TaskItem checked = (TaskItem) checkedList.get(j);
						if (checked.getMissionId().equals(
								list.get(i).getMissionId())) {
							isChecked = true;
							break;
						}
					}
				}

				// Check theo phase trước đó
				if (isAllow && preselectedList != null) {
					for (int j = 0; j < preselectedList.size(); j++) {
						TaskItem selectedNode = preselectedList.get(j);
						if (list.get(i).getMissionId()
								.equals(selectedNode.getMissionId())) {
							isChecked = true;
							break;
						}
					}
				}

				adapter = new ProfileNodeWithSelectorAdapter(activity, organ,
						isAllow, treeView, this.level);
				child = new TreeNode(new NodeKey(organ.getOrgAssignName()), organ).setAdapter(adapter);
				child.setChecked(isChecked);
				rootNode.addChildren(child);// phong ban bac the nhat
			}

			treeView.setSelectionModeEnabled(true);
			treeView.setUseAutoToggle(true);
			treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
			treeView.setNodeClickListener(clickListener);
			treeView.setNodeCheckListener(checkListener);
			container.addView(treeView.getView());

			// The third pass attaches every deeper org under each top node whose missionId equals
			// its orgParentId. An org whose parent is not a top node, such as a third-tier unit,
			// is not shown.
			for (int i = 0; i < list.size(); i++) {
				organ = list.get(i);
				try {
					level = Integer.parseInt(organ.getPercent());
				} catch (Exception e) {
					e.printStackTrace();
					level = 0;
				}
				if (minLevel == level)
					continue;

				// Gắn vào mọi node gốc có id trùng với orgParentId
				for (int idx = 0; idx < rootNode.getChildren().size(); idx++) {
					TreeNode parentNode = (TreeNode) rootNode.getChildren().get(idx);
					if (!organ.getDateStart().equals(
							parentNode.getProfile().getMissionId()))
						continue;

					boolean isAllow = true;
					boolean isChecked = false;
					if (excludedList != null) {
						for (int j = 0; j < excludedList.size(); j++) {
							TaskItem excluded = (TaskItem) excludedList.get(j);
							if (excluded.getMissionId().equals(
									organ.getMissionId())) {
								isAllow = false;
								break;
							}
						}
					}
					if (isAllow && currentId.equals(organ.getMissionId()))
						isAllow = false;

					// Kiểm tra check trước đó
					if (isAllow && checkedList != null) {
						for (int j = 0; j < checkedList.size(); j++) {
							TaskItem checked = (TaskItem) checkedList.get(j);
							if (checked.getMissionId().equals(
									list.get(i).getMissionId())) {
								isChecked = true;
								break;
							}
						}
					}

					// Check theo phase trước đó
					if (isAllow && !isChecked && preselectedList != null) {
						for (int j = 0; j < preselectedList.size(); j++) {
							TaskItem selectedNode = preselectedList.get(j);
							if (list.get(i).getMissionId()
									.equals(selectedNode.getMissionId())) {
								isChecked = true;
								break;
							}
						}
					}

					// A separate node is created for each matching parent, so top nodes that share
					// an id each get their own copy.
					adapter = new ProfileNodeWithSelectorAdapter(activity, organ,
							isAllow, treeView, this.level);
					TreeNode subNode = new TreeNode(new NodeKey(organ.getOrgAssignName()), organ).setAdapter(adapter);
					subNode.setChecked(isChecked);
					parentNode.addChild(subNode);
				}

			}// end for

			if (child != null)
				treeView.expandNode(child);// mở 1 phòng lên
		}
	}

/**
 * Both builders clear parentId when isFirst is non-zero. Example: buildRootParams("42", 1) puts
 * parentId "" with isFirst 1, while isFirst 0 keeps "42".
 */
public	Map<String, Object> buildRootParams(String parentId, int isFirst) {
Map<String, Object> params = new HashMap<>();
if (isFirst != 0) {
parentId = "";
}
params.put("parentId", parentId);
params.put("assignId", assignId);
params.put("isFirst", isFirst);
return params;
}

/**
 * Same as buildRootParams, with an added orgId entry.
 */
public	Map<String, Object> buildChildParams( String parentId,String orgId,int isFirst) {
Map<String, Object> params = new HashMap<>();
if (isFirst != 0) {
parentId = "";
}
params.put("parentId", parentId);
params.put("assignId", assignId);
params.put("orgId", orgId);
params.put("isFirst", isFirst);
return params;
}

	/**
	 * Closes the static dialog, which may belong to another instance if that one was shown later.
	 */
	public void dismissDialog() {

		if (popupDialog != null) {
			popupDialog.dismiss();
		}
	}

	/**
	 * Opens a new dialog on every call and overwrites the static reference. The window is sized
	 * after show, then the views are bound and the first tree load (code 1) is sent.
	 */
	public void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = null;
		dialogView = inflater.inflate(R.layout.popup_unit_coordination,
				null);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int width = 90 * dm.widthPixels / 100;
		if (dm.widthPixels > dm.heightPixels) {
			width = 50 * dm.widthPixels / 100;
		} else {
			width = 90 * dm.widthPixels / 100;
		}
		int height = 90 * dm.heightPixels / 100;

		popupDialog = new Dialog(activity, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(dialogView);
		popupDialog.show();

		popupDialog.getWindow().setLayout(width, height);
		popupDialog.getWindow().setGravity(Gravity.CENTER);

		bindViews(dialogView);
		requestTree("", 1, 1);
	}

	/**
	 * Does nothing when both ids are unchanged; otherwise it rebuilds the picker so the new
	 * currentId and assignId apply to a fresh load. Both fields must be non-null for the
	 * comparison.
	 */
	public void refresh(String userId, String assignId) {

		if (this.currentId.equals(userId) && this.assignId.equals(assignId))
			return;

		this.currentId = userId;
		this.assignId = assignId;
		dismissDialog();
		showDialog();
	}

	/**
	 * Resets selection to match checkedList by missionId, but only on top-level nodes. Deeper
	 * nodes are cleared by deselectAll and never reselected. A null list or an unbuilt tree leaves
	 * selection untouched, and an empty list clears it.
	 */
	public void applySelection(ArrayList<TaskItem> checkedList) {
		if (checkedList != null && treeView != null) {
			treeView.deselectAll();

			// Set selected lại cho cây
			if (checkedList.size() > 0) {
				for (int i = 0; i < treeView.getChildNodes(rootNode).size(); i++) {
					TreeNode node = (TreeNode) treeView.getChildNodes(rootNode)
							.get(i);
					boolean checked = false;
					for (int j = 0; j < checkedList.size(); j++) {
						TaskItem item = checkedList.get(j);
						if (node.getProfile().getMissionId()
								.equals(item.getMissionId())) {
							checked = true;
							break;
						}
					}
					treeView.selectNode(node, checked);
				}

			} else {
				treeView.deselectAll();
			}
		}

		
		// Retries the first load only when no request is pending and the last one did not succeed,
		// for example after a network error or a 404 reply. The existing dialog is then shown
		// again.
		if (!loading) {
			if (!responded) {
				requestTree("", 1, 1);
			}
		}
		if (popupDialog != null) {
			popupDialog.show();
		}
	}

}
