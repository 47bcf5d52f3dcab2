/*
 * Node click handler for UnitTreeDialog's unit tree.
 */
package com.jalrolix.voffice.workpersonal;

import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;

/**
 * On a tree node click, loads the org's children the first time the node is opened.
 */
class SelectionCallback implements NodeClickListener {
    final UnitTreeDialog owner;

    SelectionCallback(UnitTreeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TreeNode node, Object value) {
        // A node that already has children is left alone, so each branch is fetched once;
        // currentNode and the selection are set before requestOrgTree is called.
        if (node.getChildCount() <= 0) {
            owner.currentNode = node;
            owner.setSelectedOrg(node.getProfile());
            owner.requestOrgTree();
        }
    }
}
