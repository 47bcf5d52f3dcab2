/*
 * Tap handler for the unit tree of a UnitSelectionDialog that loads the tapped unit's children
 * only when the node has none yet.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;

/**
 * On a tree node click, loads the unit's children the first time the node is opened.
 */
class SelectionCallback implements NodeClickListener {
    final UnitSelectionDialog owner;

    SelectionCallback(UnitSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TreeNode node, Object value) {
        // Nodes that already hold children skip loading, so each node is loaded once after it is
        // filled.
        if (node.getChildCount() <= 0) {
            // The node and its profile are recorded before loadTreeData starts, so the load runs
            // with this node set as pending.
            owner.pendingNode = node;
            owner.fillSelection(node.getProfile());
            owner.loadTreeData();
        }
    }
}
