/*
 * Click handler for NodeRenderer2 rows. It flips the state read from the adapter's node, updates
 * the selector drawable to match and writes the state to its own node, without clearing any other
 * selection.
 */
package com.v.treeadapter;

import android.view.View;

import com.artifex.mupdfdemo.R;
import com.v.treecore.TreeNode;

class GCheckClickListener implements View.OnClickListener {
    final NodeRenderer2 adapter;
    final TreeNode node;

    GCheckClickListener(NodeRenderer2 adapter, TreeNode node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        boolean newState = !this.adapter.node.isChecked();

        this.adapter.selectorView.setImageDrawable(newState
                ? this.adapter.context.getResources().getDrawable(R.drawable.ic_check)
                : this.adapter.context.getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_uncheck));
        node.setChecked(newState);
    }
}
