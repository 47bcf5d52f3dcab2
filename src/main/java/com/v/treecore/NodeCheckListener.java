/*
 * Long-press callback that receives the node, its data and its view, and returns a boolean.
 */
package com.v.treecore;

import android.view.View;

public interface NodeCheckListener {
    boolean onItemLongClick(TreeNode node, Object value, View nodeView);
}
