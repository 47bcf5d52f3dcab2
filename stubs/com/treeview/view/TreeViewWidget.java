package com.treeview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.v.treecore.NodeCheckListener;
import com.v.treecore.NodeClickListener;
import com.v.treecore.TreeNode;
import com.v.treecore.TreeNodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tree view library's widget (com.treeview, not served; its node model is the
 * first commit's com.v.treecore): shows the root's children in a scrolling list, each node's
 * children in its NodeContainerView below it. A click on a node goes to the node's click
 * listener, else the widget's, and with auto toggle opens or closes the node; a long click goes
 * to the node's or the widget's check listener. In selection mode selectNode marks nodes and
 * tells their adapters (onCheckedChanged).
 */
public class TreeViewWidget {
	private final Context context;
	private final TreeNode root;
	private boolean selectionMode, autoToggle;
	private int containerStyle;
	private NodeClickListener clickListener;
	private NodeCheckListener checkListener;

	public TreeViewWidget(Context context, TreeNode root) {
		this.context = context;
		this.root = root;
	}

	public void setSelectionModeEnabled(boolean enabled) {
		selectionMode = enabled;
	}

	public void setUseAutoToggle(boolean enabled) {
		autoToggle = enabled;
	}

	public void setDefaultContainerStyle(int style) {
		containerStyle = style;
	}

	public void setNodeClickListener(NodeClickListener listener) {
		clickListener = listener;
	}

	public void setNodeCheckListener(NodeCheckListener listener) {
		checkListener = listener;
	}

	public View getView() {
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		for (TreeNode child : root.getChildren()) list.addView(nodeView(child));
		ScrollView scroll = new ScrollView(context);
		scroll.addView(list);
		return scroll;
	}

	private TreeNodeAdapter adapterOf(TreeNode node) {
		if (node.getAdapter() == null) {
			node.setAdapter(new TreeNodeAdapter<Object>(context) {
				@Override
				public View createView(TreeNode n, Object value) {
					TextView text = new TextView(context);
					text.setText(String.valueOf(value));
					return text;
				}
			});
		}
		TreeNodeAdapter adapter = node.getAdapter();
		adapter.setTreeView(this);
		if (adapter.getStyle() == 0) adapter.setStyle(containerStyle);
		return adapter;
	}

	private View nodeView(TreeNode node) {
		TreeNodeAdapter adapter = adapterOf(node);
		boolean created = adapter.isViewCreated();
		View view = adapter.getView();
		if (!created) {
			View row = ((NodeContainerView) view).nodeContainer;
			row.setOnClickListener(v -> {
				if (node.getClickListener() != null) node.getClickListener().onItemClick(node, node.getData());
				else if (clickListener != null) clickListener.onItemClick(node, node.getData());
				if (autoToggle) toggle(node);
			});
			row.setOnLongClickListener(v -> {
				NodeCheckListener l = node.getLongClickListener() != null ? node.getLongClickListener() : checkListener;
				return l != null && l.onItemLongClick(node, node.getData(), v);
			});
			if (selectionMode) adapter.onCheckedChanged(node.isChecked());
		}
		return view;
	}

	private void toggle(TreeNode node) {
		ViewGroup items = adapterOf(node).getItemsContainer();
		if (items.getVisibility() == View.VISIBLE) {
			items.setVisibility(View.GONE);
			node.getAdapter().onExpandedChanged(false);
		} else {
			expandNode(node);
		}
	}

	public void expandNode(TreeNode node) {
		TreeNodeAdapter adapter = adapterOf(node);
		ViewGroup items = adapter.getItemsContainer();
		if (items.getChildCount() == 0) for (TreeNode child : node.getChildren()) items.addView(nodeView(child));
		items.setVisibility(View.VISIBLE);
		adapter.onExpandedChanged(true);
	}

	/** Every node under node, depth first. */
	public List<TreeNode> getChildNodes(TreeNode node) {
		List<TreeNode> nodes = new ArrayList<>();
		for (TreeNode child : node.getChildren()) {
			nodes.add(child);
			nodes.addAll(getChildNodes(child));
		}
		return nodes;
	}

	public List<TreeNode> getSelected() {
		List<TreeNode> selected = new ArrayList<>();
		for (TreeNode n : getChildNodes(root)) if (n.isChecked()) selected.add(n);
		return selected;
	}

	public void selectNode(TreeNode node, boolean selected) {
		if (!selectionMode) return;
		node.setChecked(selected);
		if (node.getAdapter() != null && node.getAdapter().isViewCreated()) node.getAdapter().onCheckedChanged(selected);
	}

	public void deselectAll() {
		for (TreeNode n : getChildNodes(root)) selectNode(n, false);
	}
}
