/*
 * Shows a dialog listing departments as an expandable tree, so the user can pick several and hand
 * them back through a FilterListener. show() builds the dialog, resets the selection and requests
 * the tree. onRequest keeps the full sorted response in loadedTree, and fillTree copies its
 * top-level rows into treeData, the list the adapter draws. Row events return through
 * dispatchResult, where checking edits the index-aligned selection lists and expanding splices
 * children from loadedTree into treeData. The dialog, tree, adapter and selection lists are
 * static, so all instances share them.
 */
package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.TreeDepartmentAdapter;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.listener.FilterListener;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewClickListener;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.weltania.model.DepartmentNode;
import com.weltania.model.DepartmentNodeComparator;
import com.weltania.model.OrgList;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class DepartTreePopup2 implements OnClickListener, RequestCodes, RequestListener, OnCancelListener{
	/**
	 * Static, so the last constructor or setCallback call decides where every instance reports the
	 * choice.
	 */
	public static FilterListener selectListener;
	private Context context;
	private Activity activity;
	private OnClickListener clickListener;
	public static Dialog dialog;
	static OrgList treeData;
	static TreeDepartmentAdapter adapter;
	/**
	 * Kept index-aligned with selectedNames and selectedParentIds: entry j of each describes the
	 * same department, and removals drop index j from all three.
	 */
	public static List<Long>selectedIds=new ArrayList<Long>();
	public static List<Long>selectedParentIds=new ArrayList<Long>();
	public static List<Integer>selectedPositions=new ArrayList<Integer>();
	public static List<Integer>expandedPositions=new ArrayList<Integer>();
	public static List<Integer>collapsedPositions=new ArrayList<Integer>();
	public static List<DepartmentNode>selectedNodes=new ArrayList<DepartmentNode>();
	public static List<String>selectedNames=new ArrayList<String>();
	/**
	 * Id of the row that refreshChecks flags; unchecking that row resets it to 0 and currentName
	 * to empty.
	 */
	public static Integer currentId=0;
	ViewClickListener extraListener;
	public static String currentName="";
	/**
	 * Ids marked selected on each loaded response. show() appends to it and resetState leaves it
	 * alone, so ids from earlier show() calls remain in it.
	 */
	public static List<Long>initialIds=new ArrayList<Long>();
	private static TextView chooseButton;
	private static TextView cancelButton;
	private static ImageButton imgBtnCheckParent;
	private String parentId="";
	private boolean hasParentFilter=false;
	private static TextView tvParentName;
	private String parentName;
	private static ListView lvDepart;
	private LinearLayout llDepart;
	/**
	 * The whole sorted response; treeData holds only the rows currently shown.
	 */
	private OrgList loadedTree;
	public DepartTreePopup2 (Context context,Activity activity,OnClickListener click,FilterListener filterListener){
		this.context=context;
		this.activity=activity;
		this.clickListener=click;
		selectListener=filterListener;
	}
	
	public DepartTreePopup2 (Context context,Activity activity,OnClickListener click, ViewClickListener extraListener,FilterListener filterListener){
		this.context=context;
		this.activity=activity;
		this.clickListener=click;
		selectListener=filterListener;
		this.extraListener=extraListener;
	}
	/**
	 * Order matters here: the dialog must exist before resizeWindow, views must be bound before
	 * listeners are set, and resetState runs before the caller's selection is copied in.
	 */
	public void show(List<Long>selected,List<String>names,List<Long>parentIds,List<Long>branchIds){
		LayoutInflater layoutInflater=LayoutInflater.from(activity);
		View popupView=layoutInflater.inflate(R.layout.popup_depart_taskchose, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(popupView);
		dialog.show();
		resizeWindow(activity);
		dialog.getWindow().setGravity(Gravity.CENTER);
		bindViews(popupView);
		setButtonListeners(clickListener);
		resetState();
		if(branchIds!=null) initialIds.addAll(branchIds);
		
		// With a parent filter set, the tree is requested for that parent's code; otherwise for
		// GlobalInfo.groupId.
		loadTree(hasParentFilter?parentId:GlobalInfo.groupId,activity);

		// loadTree returns before the response arrives, so syncSelection here only touches rows
		// left from an earlier load; fresh rows come later from fillTree. Any non-null list, even
		// an empty one, replaces the selection, and names and parentIds must then be non-null,
		// since addAll throws on null.
		if(selected!=null && selected.size()>=0){
			selectedIds.clear();
			selectedNames.clear();
			selectedParentIds.clear();
			selectedIds.addAll(selected);selectedNames.addAll(names);selectedParentIds.addAll(parentIds);
			syncSelection(selected,names,parentIds);
		}
	}

	public void setCallback(FilterListener filterListener){
		selectListener=filterListener;
	}
	public void setParent(String parentId,String parentName){
		this.parentId=parentId;
		hasParentFilter=true;
		this.parentName=parentName;
	}
	/**
	 * Installs a selection on fresh lists, so lists handed out earlier keep their contents. Rows
	 * whose id is in selected have their expanded flag, which this class uses as the check mark,
	 * set to true and are collected into selectedNodes. A null or empty selection clears every
	 * row's flag.
	 */
	public void setSelected(List<Long>selected,List<String>names){
		selectedIds=new ArrayList<Long>();
		selectedNodes=new ArrayList<DepartmentNode>();
		if(selected!=null){
			selectedIds.addAll(selected);
			selectedNames=new ArrayList<String>();
			if(names!=null) selectedNames.addAll(names);
		}
		if(treeData!=null && treeData.getOrgs().size()>0){
			for (int i = 0; i < treeData.getOrgs().size(); i++) {
				if(selected==null || selected.size()==0){
					treeData.getOrgs().get(i).setExpanded(false);
				}else{
					DepartmentNode node=treeData.getOrgs().get(i);
					treeData.getOrgs().get(i).setExpanded(false);
					treeData.getOrgs().get(i).setEditable(false);
					for (int j = 0; j < selected.size(); j++) {
						if(selected.get(j)==node.getGroupId()){
							treeData.getOrgs().get(i).setExpanded(true);
							selectedNodes.add(treeData.getOrgs().get(i));
							break;
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		if(dialog!=null) dialog.show();
	}
	/**
	 * Reopens the existing dialog without reloading the tree; before show() has created a dialog
	 * this does nothing.
	 */
	public void showWithSelection(List<Long>selected,List<String>names,List<Long>parentIds,List<Long>branchIds){
		if(dialog!=null){
			dialog.show();
			if(selected!=null && selected.size()>=0){
				selectedIds.clear();
				selectedNames.clear();
				selectedParentIds.clear();
				selectedIds.addAll(selected);selectedNames.addAll(names);selectedParentIds.addAll(parentIds);
				syncSelection(selected,names,parentIds);
			}
		}
	}
	
	/**
	 * Replaces the lists instead of clearing them, so a list already passed to selectListener
	 * keeps its entries. initialIds and the expanded and collapsed position lists are left
	 * untouched.
	 */
	public static void resetState(){
		selectedParentIds=new ArrayList<Long>();
		selectedIds=new ArrayList<Long>();
		selectedPositions=new ArrayList<Integer>();
		selectedNames=new ArrayList<String>();
		selectedNodes=new ArrayList<DepartmentNode>();
		currentId=0;
		currentName="";
	}
	/**
	 * Example: a 1080x1920 portrait screen gives a 972x1728 dialog; a 1920x1080 landscape screen
	 * gives 960x972.
	 */
	public static void resizeWindow(Context context){
		if(dialog!=null){
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int dialogWidth;
            // 90% of the width in portrait, 50% in landscape
            dialogWidth=(width<height?width*90:width*50)/100;
            int dialogHeight = (height*90)/100;
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		}
	}
	
	/**
	 * Rebuilds every row's marks from the shared state: the expanded flag becomes membership in
	 * selectedIds, and the flagged mark goes to the row matching currentId.
	 */
	private static void refreshChecks(){
		for (int i = 0; i < treeData.getOrgs().size(); i++) {
			DepartmentNode node=treeData.getOrgs().get(i);
			treeData.getOrgs().get(i).setExpanded(selectedIds.contains(node.getGroupId())?true:false);
			treeData.getOrgs().get(i).setFlagged(node.getGroupId()==currentId?true:false);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Expands or collapses a node's direct children. Children are taken from the full response
	 * loadedTree and inserted just after the node's order position, so getOrder() must match the node's
	 * index in treeData.
	 */
	private void toggleChildren(DepartmentNode node){
		int position=node.getOrder();
		// The node's visible flag chooses the direction: true inserts its children, false removes
		// them.
		boolean isExpanded=node.getVisible();
		if(isExpanded){
			for (int i = 0; i < loadedTree.getOrgs().size(); i++) {
				if(loadedTree.getOrgs().get(i).getParentId()==node.getGroupId()){
					DepartmentNode childNode=loadedTree.getOrgs().get(i);
					childNode.setGroupId(childNode.getGroupId());
					childNode.setName(childNode.getName());
					childNode.setSelected(childNode.getSelected());
					childNode.setChecked(childNode.getChecked());
					
					// Children take the parent's check state. A checked parent adds each unchecked
					// child to the three selection lists once; an unchecked parent drops each
					// checked child from them.
					if(node.getExpanded()){
						if(!childNode.getExpanded()){
							childNode.setExpanded(node.getExpanded());
							if(!selectedIds.contains(childNode.getGroupId())){
								selectedIds.add(childNode.getGroupId());
								selectedNames.add(childNode.getName());
								selectedParentIds.add(childNode.getParentId());
							}
						}
					}else{
						if(childNode.getExpanded()){
							childNode.setExpanded(false);
							for (int j = 0; j < selectedIds.size(); j++) {
								if(selectedIds.get(j).equals(childNode.getGroupId())){
									selectedIds.remove(j);
									if(selectedNames.size()>j) selectedNames.remove(j);
									if(selectedParentIds.size()>j) selectedParentIds.remove(j);
									break;
								}
							}
						}
					}
					
					childNode.setParentId(childNode.getParentId());
					childNode.setVisible(true);
					childNode.setIndex(2);
					// Incrementing before each insert keeps children in loadedTree order below the
					// node: a node at 3 with children A and B puts A at 4 and B at 5. Inserted
					// rows get index 2, while fillTree gives top-level rows index 1.
					position++;
					treeData.getOrgs().add(position,childNode);
					adapter.notifyDataSetChanged();
				}
			}
		}else{
			for (int i = 0; i < loadedTree.getOrgs().size(); i++) {
				if(loadedTree.getOrgs().get(i).getParentId()==node.getGroupId()){
					// Collapsing removes one row after the node per child in loadedTree, which assumes
					// the children sit directly below it and have no expanded descendants.
					treeData.getOrgs().remove(position+1);
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Runs last so the row flags match the selection lists after the edits above.
		refreshChecks();
	}
	
	public static void dismissPopup(){
		if(dialog!=null) dialog.dismiss();
	}
	
	/**
	 * The title shows the filter parent's name when setParent was called, otherwise
	 * GlobalInfo.orgName. The check-parent button and the tree chooser layout start hidden.
	 */
	private void bindViews(View popupView){
		lvDepart = (ListView) popupView.findViewById(R.id.lv_Depart);
		tvParentName=(TextView)popupView.findViewById(R.id.departparentname);
		String departname=hasParentFilter?parentName: GlobalInfo.orgName;
		tvParentName.setText(departname);
		chooseButton=(TextView)popupView.findViewById(R.id.popupdepartlist_btn_chose);
		cancelButton=(TextView)popupView.findViewById(R.id.popupdepartlist_btn_cancel);
		imgBtnCheckParent=(ImageButton)popupView.findViewById(R.id.imbt_checkparent);
		imgBtnCheckParent.setVisibility(View.GONE);
		llDepart=(LinearLayout)popupView.findViewById(R.id.ll_choosetree);
		llDepart.setVisibility(View.GONE);
		tvParentName.setGravity(Gravity.CENTER);
	}
	private void setButtonListeners(OnClickListener listener){
		chooseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Shows a progress dialog with this as its cancel listener and sends the tree request for
	 * parentCode; the result is handled in onRequest or onResponse.
	 */
	public void loadTree(String parentCode,Context context){
		DialogUtils.showProgress(context.getString(R.string.EXECUTING),context,this);
		ItemData itemData=new ItemData();
		itemData.id=18995805;
		TaskApiRequest apiRequest=new TaskApiRequest();
		try {
			BasicRequest request=apiRequest.buildRequest("staffGroup.getTreeGroup",apiRequest.buildCodeJson(parentCode),itemData,context,"",this);
			AsyncTask<Void, Void, RequestListener> apiTask=new ApiTask(request,30000,context);
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread-pool
			// executor lets this request run alongside others.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		         apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		     else
		         apiTask.execute(new Void[0]);
		} catch (JSONException e) {
			// A JSON error while building the request is only printed, and no request is sent.
			e.printStackTrace();
		}
	}
	
	/**
	 * A new treeData on every load drops earlier rows and expansions. The adapter draws treeData's
	 * own list, so later edits to it show after notifyDataSetChanged.
	 */
	public void createAdapter(Context context,Boolean followDutyRoot){
		treeData=new OrgList();
		adapter=new TreeDepartmentAdapter(context,this,treeData.getOrgs(),followDutyRoot,extraListener);
		lvDepart.setAdapter(adapter);
	}
	@Override
	public void onRequest(HttpRequest req) throws Exception {
		ItemWrapper itemWrapper= new TaskApiRequest().parseDetailResponse(req);
		// A parsed index other than 200 is shown as an error code; the progress dialog is closed
		// on both paths.
		if(itemWrapper.getIndex()!=200){
			DialogUtils.showError(itemWrapper.getIndex(),"",context);
		}else{
			loadedTree=(OrgList)itemWrapper.getValue();
			// Rows whose id was passed as a branch id in show() are marked selected here, and
			// fillTree copies that mark onto the shown rows.
			if(initialIds!=null && initialIds.size()>0){
				for (int i = 0; i < loadedTree.getOrgs().size(); i++) {
					Long id=loadedTree.getOrgs().get(i).getGroupId();
					if(initialIds.contains(id))
						loadedTree.getOrgs().get(i).setSelected(true);
				}
			}
			fillTree(loadedTree, context,true);
		}
		DialogUtils.dismissProgress();
	}
	@Override
	public void onResponse(ResponseReader res) throws Exception {
		int responseCode=-1;
        if(res.getStatusCode()==-1){
        	responseCode=-1;
        }else if(res.getStatusCode()==500){
        	responseCode=500;
        }else{
        	responseCode=404;
        }
        DialogUtils.showError(responseCode, "",context);
        DialogUtils.dismissProgress();
	}
	/**
	 * Sorts the response, then copies only top-level nodes into treeData. These are children of
	 * the filter parent or, failing that, of GlobalInfo.groupId, each marked collapsed with index
	 * 1.
	 */
	private void fillTree(OrgList tree,Context context,Boolean followDutyRoot){
		createAdapter(context,followDutyRoot);
		if(tree.getOrgs().size()>1)
			Collections.sort(tree.getOrgs(), new DepartmentNodeComparator());
		int j=0;
		for (int i = 0; i < tree.getCount(); i++) {
			DepartmentNode depNode;
			DepartmentNode node=tree.getOrgs().get(i);
			// Parent ids compare as strings, so the text 12 matches a node whose parent id is the
			// number 12. With a filter set, children of GlobalInfo.groupId are still taken by the
			// next branch.
			if(hasParentFilter && String.valueOf(node.getParentId()).equals(parentId)){
				depNode = new DepartmentNode();			
			}else if(String.valueOf(node.getParentId()).equals(GlobalInfo.groupId)){
				depNode = new DepartmentNode();
			}else{
				continue;
			}
			depNode.setGroupId(node.getGroupId());
			depNode.setName(node.getName());
			depNode.setParentId(node.getParentId());
			depNode.setExpanded(false);
			depNode.setSelected(node.getSelected());
			depNode.setChecked(node.getChecked());
			depNode.setVisible(true);
			depNode.setIndex(1);
			// Adding at an increasing j appends rows in sorted order. These rows are copies,
			// whereas toggleChildren later inserts loadedTree's own objects.
			treeData.getOrgs().add(j,depNode);
			j++;
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}
	/**
	 * Checks each row whose id is in selected and clears the check and editable marks on all
	 * others; selected must be non-null whenever rows exist.
	 */
	public static void syncSelection(List<Long>selected,List<String>names,List<Long>parentIds){
		if(treeData!=null && treeData.getOrgs().size()>0){
			for (int i = 0; i < treeData.getOrgs().size(); i++) {
				DepartmentNode node=treeData.getOrgs().get(i);
				treeData.getOrgs().get(i).setExpanded(false);
				treeData.getOrgs().get(i).setEditable(false);
				if(selected.contains(node.getGroupId()))	treeData.getOrgs().get(i).setExpanded(true);
			}
			adapter.notifyDataSetChanged();
		}
	}
	@SuppressLint("UseValueOf")
	private void onNodeChecked(DepartmentNode node){
		if(node.getExpanded()){
			if(!(selectedIds.contains(node.getGroupId()))){
				selectedIds.add(node.getGroupId());
				selectedNames.add(node.getName());
				selectedParentIds.add(node.getParentId());
				selectedNodes.add(node);
			}
		}else if(!node.getExpanded()){
			for (int j = 0; j < selectedIds.size(); j++) {
				if(selectedIds.get(j)==node.getGroupId()){
					selectedIds.remove(j);
					if(selectedNames.size()>j)	selectedNames.remove(j);
					if(selectedParentIds.size()>j) selectedParentIds.remove(j);
					if(selectedNodes.size()>j) selectedNodes.remove(j);
					if(node.getFlagged()||currentId==node.getGroupId()){
						currentId=0;currentName="";
					}
				}
			}
		}
		refreshChecks();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
	      case R.id.popupdepartlist_btn_cancel:
	    	  selectedIds=new ArrayList<Long>();selectedNames=new ArrayList<String>();selectedParentIds=new ArrayList<Long>();
	      	break;
	      case R.id.popupdepartlist_btn_chose:
	    	  // True only when exactly one id and exactly one node are selected, and that node
	    	  // reports getEnabled.
	    	  Boolean singleSelectionEnabled=false;
	    	  if(selectedIds!=null&&selectedIds.size()==1){
	    		  if(selectedNodes!=null&&selectedNodes.size()==1){
	    			  if(selectedNodes!=null&&selectedNodes.size()>0&&selectedNodes.get(0).getEnabled()){
	    				  singleSelectionEnabled=true;
	    			  }
	    		  }
	    	  }
	    	  selectListener.onFilterApplied(null, selectedIds,selectedNames,selectedParentIds,false,singleSelectionEnabled);
	    	  if(selectedIds==null || selectedIds.size()<=0) return;
	    	  // A fresh list rather than clear(), so the list just handed to selectListener keeps
	    	  // its entries.
	    	  selectedIds=new ArrayList<Long>();
	    	  if(selectedNodes!=null)	selectedNodes.clear();
	    	  break;
	      default:
	    	  return;
	    }
		dismissPopup();
	}
	@Override
	public void dispatchResult(int actId, Object data) {
		switch (actId) {
		// a node was checked or unchecked
		case 158111101:
			onNodeChecked((DepartmentNode)data);
			break;
		// a node was expanded or collapsed
		case 158111108:
			toggleChildren((DepartmentNode)data);
			break;
		}
	}
}
