/*
 * Click handler for ProfileNodeWithSelectorAdapter rows. It reads the current state from the
 * adapter's node, clears all tree selections when the adapter's mode is 1 and a tree is set, then
 * updates the selector image and the node flag.
 */
package com.v.treeadapter;

import android.view.View;

import com.artifex.mupdfdemo.R;
import com.v.treecore.TreeNode;

class HCheckClickListener implements View.OnClickListener {
    final ProfileNodeWithSelectorAdapter adapter;
    final TreeNode node;

    HCheckClickListener(ProfileNodeWithSelectorAdapter adapter, TreeNode node) {
        this.adapter = adapter;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        boolean newState = !this.adapter.node.isChecked();

        // single-selection mode: clear the other selections first
        if (this.adapter.mode == 1) {
            if (this.adapter.mainTree != null) {
                this.adapter.mainTree.deselectAll();
            }
        }

        // The drawable follows newState: an unchecked node clicked once shows the check icon.
        this.adapter.selectorView.setImageDrawable(newState
                ? this.adapter.context.getResources().getDrawable(R.drawable.ic_check)
                : this.adapter.context.getResources().getDrawable(com.jalrolix.voffice.flc.R.drawable.ic_uncheck));
        node.setChecked(newState);
    }
}
