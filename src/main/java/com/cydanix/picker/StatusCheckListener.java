/*
 * Tree-node click listener that asks the owning UnitPickerDialog to load a node's subtree.
 */
package com.cydanix.picker;

import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;

class StatusCheckListener implements NodeClickListener {

    final UnitPickerDialog owner;

    StatusCheckListener(UnitPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TreeNode node, Object value) {
        // A mission id of "0" ends the click at once; after that, only nodes with no children are
        // loaded, so a node that already has children is not fetched again.
        if (node.getProfile().getMissionId().equals("0"))
            return;

        // Nếu node chưa có con
        if (node.getChildCount() <= 0) {
            owner.loadSubtree(node);
        }
    }
}
