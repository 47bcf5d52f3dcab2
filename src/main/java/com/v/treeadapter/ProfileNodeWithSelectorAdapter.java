/*
 * Builds task rows with an icon, a label and an optional selector whose clicks go to
 * HCheckClickListener, which can clear the whole tree first in single-selection mode. The TaskItem
 * status chooses the icon: status "0" gets a fixed icon that expansion does not replace, and other
 * statuses switch between the expand and collapse circles. createView has to run before the
 * expansion and check callbacks, because they use the views it stores.
 */
package com.v.treeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.v.treecore.TreeNode;
import com.v.treecore.TreeNodeAdapter;
import com.jalrolix.voffice.work.TaskItem;
import com.treeview.view.TreeViewWidget;

public class ProfileNodeWithSelectorAdapter extends TreeNodeAdapter<NodeKey> {
    private ImageView iconView;
    private boolean showSelector = true;
    private TaskItem profile;

    /**
     * These fields are package-visible so that HCheckClickListener can update the selector and
     * read the mode and tree.
     */
    ImageView selectorView;
    /**
     * With mode 1, a selector click deselects everything in mainTree before toggling; other values
     * allow several checked nodes.
     */
    int mode = 0;
    TreeViewWidget mainTree;
    private Context context4;

    /**
     * Use this constructor for single-selection mode, because only it sets mainTree and mode.
     */
    public ProfileNodeWithSelectorAdapter(Context context, TaskItem profile, boolean showSelector, TreeViewWidget mainTree, int mode) {
        super(context);
        this.profile = profile;
        this.showSelector = showSelector;
        this.context4 = context;
        this.mainTree = mainTree;
        this.mode = mode;
    }

    /**
     * mainTree stays null and mode stays 0, so clicks only toggle this node.
     */
    public ProfileNodeWithSelectorAdapter(Context context, boolean showSelector, TaskItem profile) {
        super(context);
        this.context4 = context;
        this.profile = profile;
        this.showSelector = showSelector;
    }

    @Override
    public int getStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public void onExpandedChanged(boolean isExpanded) {
        // The icon set for status "0" is kept through expand and collapse.
        if (profile.getStatus().equals("0"))
            return;
        if (isExpanded) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand_circle));
        } else {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_collapse_circle));
        }
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Uses node.isChecked(), which requires the node to be enabled, instead of the passed
        // flag.
        if (node.isChecked()) {
            selectorView.setImageDrawable(context.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
        } else {
            selectorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }

    @Override
    public View createView(TreeNode node, NodeKey item) {
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_profile_node, null, false);
        TextView label = (TextView) layout.findViewById(R.id.node_value);
        label.setText(item.label);
        iconView = (ImageView) layout.findViewById(R.id.icon);
        selectorView = (ImageView) layout.findViewById(R.id.node_selector);
        // When showSelector is false, the selector stays INVISIBLE with its space kept and has no
        // listener, so it cannot be toggled by tapping.
        if (showSelector) {
            selectorView.setVisibility(View.VISIBLE);
            label.setTextColor(context4.getResources().getColor(R.color.TextColorTitleCommon));
            selectorView.setOnClickListener(new HCheckClickListener(this, node));
        } else {
            selectorView.setVisibility(View.INVISIBLE);
        }

        // Applied after the selector setup, so the status icon does not depend on showSelector.
        if (profile.getStatus().equals("0")) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tru_03));
        }
        return layout;

    }
}
