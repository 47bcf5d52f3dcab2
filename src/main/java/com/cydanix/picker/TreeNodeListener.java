/*
 * On a node click, asks the owner to load children, but only for a node that has none yet.
 */
package com.cydanix.picker;

import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;

/**
 * Loads a unit's children the first time its tree node is opened.
 */
class TreeNodeListener implements NodeClickListener {
    final SelectionListHolder owner;

    TreeNodeListener(SelectionListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TreeNode node, Object value) {
        // A node whose load added no children stays childless, so each later click asks again.
        if (node.getChildCount() <= 0) {
            owner.loadChildNodes(node);
        }
    }
}
