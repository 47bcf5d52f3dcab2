/*
 * Builds task rows like NodeRenderer but has no selector flag and no selection mode. Only status
 * "0" items change the selector's visibility; they also get the fixed icon and the title text
 * color. Every row's selector gets a GCheckClickListener, so a click toggles only that node. The
 * expansion and check callbacks depend on the views stored by createView.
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

public class NodeRenderer2 extends TreeNodeAdapter<NodeKey> {
    private ImageView iconView;
    private TaskItem profile;

    ImageView selectorView;

    private Context context3;

    public NodeRenderer2(Context context, TreeViewWidget mainTree, TaskItem profile) {
        super(context);
        this.context3 = context;
        this.profile = profile;
    }

    @Override
    public int getStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public void onExpandedChanged(boolean isExpanded) {
        // Status "0" rows keep the fixed icon that createView set.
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
        // Reads node.isChecked(), which is false for a disabled node whatever the argument says.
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

        // Status "0" rows force the selector to VISIBLE. Other rows keep whatever visibility the
        // layout declares.
        if (profile.getStatus().equals("0")) {
            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tru_03));
            selectorView.setVisibility(View.VISIBLE);
            label.setTextColor(context3.getResources().getColor(R.color.TextColorTitleCommon));
        }
        // The listener is attached whatever the status, so the selector toggles the node whenever
        // it can be seen and tapped.
        selectorView.setOnClickListener(new GCheckClickListener(this, node));
        return layout;

    }
}
