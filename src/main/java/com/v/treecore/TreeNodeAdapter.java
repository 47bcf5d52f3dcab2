/*
 * Base class for node renderers. Subclasses build the row view in createView, and getView wraps it
 * once in a NodeContainerView styled by getStyle, then returns that cached container on later
 * calls. The node has to be set through TreeNode.setAdapter before getView, because inflateView
 * reads the node's data. The expansion and check hooks do nothing by default.
 */
package com.v.treecore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.treeview.view.NodeContainerView;
import com.treeview.view.TreeViewWidget;
import com.jalrolix.voffice.flc.R;

public abstract class TreeNodeAdapter<E> {

    private View cachedView;
    protected int style;
    protected TreeViewWidget treeView;
    public TreeNode node;
    public Context context;

    public abstract View createView(TreeNode node, E value);

    public TreeNodeAdapter(Context context) {
        this.context = context;
    }

    public int getStyle() {
        return style;
    }

    public void onExpandedChanged(boolean isExpanded) {

    }

    public void onCheckedChanged(boolean checked) {

    }

    public ViewGroup getItemsContainer() {
        // Goes through getView, so calling this builds and caches the view if it does not exist
        // yet.
        return (ViewGroup) getView().findViewById(R.id.node_items);
    }

    public View inflateView() {
        // The cast is unchecked, so the data type is only checked where the subclass uses the
        // value as E.
        return createView(node, (E) node.getData());
    }

    public TreeViewWidget getTreeView() {
        return treeView;
    }

    public View getView() {
        // Once cached, later style changes or data changes do not rebuild the view.
        if (cachedView != null) {
            return cachedView;
        }
        View nodeView = inflateView();
        NodeContainerView containerView = new NodeContainerView(nodeView.getContext(), getStyle());
        containerView.addNodeView(nodeView);
        cachedView = containerView;
        return containerView;
    }

    public boolean isViewCreated() {
        return cachedView != null;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTreeView(TreeViewWidget treeView) {
        this.treeView = treeView;
    }
}
