/*
 * Answers every long click on a tree node with true, ignoring the node, value and view; the stored
 * SelectionListHolder is never read in this code.
 */
package com.cydanix.picker;

import android.view.View;

import com.v.treecore.NodeCheckListener;
import com.v.treecore.TreeNode;

class AcceptAllCallback implements NodeCheckListener {
    final SelectionListHolder target;

    AcceptAllCallback(SelectionListHolder target) {
        this.target = target;
    }

    @Override
    public boolean onItemLongClick(TreeNode node, Object value, View view) {
        return true;
    }
}
