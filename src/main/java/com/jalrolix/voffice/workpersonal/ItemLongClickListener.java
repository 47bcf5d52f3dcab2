/*
 * Long-click callback for the unit tree dialog's nodes; it reads neither the node, its value nor
 * its view, and always returns true.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.v.treecore.NodeCheckListener;
import com.v.treecore.TreeNode;

/**
 * Accepts every long click on a tree node without acting on it.
 */
class ItemLongClickListener implements NodeCheckListener {
    final UnitTreeDialog owner;

    ItemLongClickListener(UnitTreeDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(TreeNode node, Object value, View nodeView) {
        return true;
    }
}
