/*
 * Declares one callback that passes a selected TreeNode and its View.
 */
package com.app.core.listener;

import android.view.View;

import com.weltania.model.TreeNode;

public interface ViewSelectionListener {
    void onViewSelected(TreeNode node, View view);
}
