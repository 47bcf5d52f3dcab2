/*
 * Renders a tree row as a label and an arrow icon, and switches the arrow between a down and a
 * right drawable when the node is expanded or collapsed. createView has to run before
 * onExpandedChanged, because the arrow view that the expansion callback updates is the one
 * createView stores.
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

public class ArrowNodeAdapter extends TreeNodeAdapter<NodeKey> {
    private TextView label;
    private ImageView arrowView;

    public ArrowNodeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onExpandedChanged(boolean isExpanded) {
        if (isExpanded) {
            arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
        } else {
            arrowView.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_right));
        }
    }

    @Override
    public View createView(TreeNode node, NodeKey item) {
        // Inflated without a parent so that the caller can wrap the returned view in its own
        // container.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_icon_node, null, false);
        label = (TextView) layout.findViewById(R.id.node_value);
        label.setText(item.label);
        arrowView = (ImageView) layout.findViewById(R.id.arrow_icon);
        return layout;
    }
}
