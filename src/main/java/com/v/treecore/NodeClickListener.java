/*
 * Click callback that receives the clicked node and its data object.
 */
package com.v.treecore;

public interface NodeClickListener {
    void onItemClick(TreeNode node, Object value);
}
