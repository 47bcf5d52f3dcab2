package com.treeview.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrolix.voffice.flc.R;

/**
 * Stand-in for the tree view library's node container (com.treeview, not served): the node's own
 * view on top and, below it, the container of its children (id node_items, styled by style,
 * hidden until the node is expanded).
 */
public class NodeContainerView extends LinearLayout {
	final RelativeLayout nodeContainer;

	public NodeContainerView(Context context, int style) {
		super(context);
		setOrientation(VERTICAL);
		nodeContainer = new RelativeLayout(context);
		addView(nodeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout items = new LinearLayout(new ContextThemeWrapper(context, style), null, style);
		items.setId(R.id.node_items);
		items.setOrientation(VERTICAL);
		items.setVisibility(GONE);
		addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void addNodeView(View nodeView) {
		nodeContainer.addView(nodeView);
	}
}
