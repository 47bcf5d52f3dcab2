/*
 * Long-click handler for unit tree nodes that clears the unit list, opens the drop-down at the
 * clicked view and requests users for the node's mission id.
 */
package com.cydanix.picker;

import android.view.View;

import com.v.treecore.NodeCheckListener;
import com.v.treecore.TreeNode;

class ResultItemListener implements NodeCheckListener {
	final UnitPickerDialog owner;

	ResultItemListener(UnitPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(TreeNode staffNode, Object nodeData, View clickedView) {
		// The adapter is notified right after clearing, so the drop-down opens empty rather than
		// showing the previous unit's users while the request runs.
		owner.units.clear();
		owner.unitAdapter.notifyDataSetChanged();
		owner.showDropDown(owner.activity, clickedView);

		owner.requestUsers(String.valueOf(staffNode.getProfile().getMissionId()));
		return false;
	}
}
