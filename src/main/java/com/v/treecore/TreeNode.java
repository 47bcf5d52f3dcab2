/*
 * A tree node that holds a data object, an optional TaskItem, check and enable flags, listeners
 * and the adapter that renders it. Children keep their insertion order and get ids from their
 * parent's counter, so ids are unique among siblings and are what removal, isFirst, isLast and
 * getPath compare. Attaching an adapter sets the adapter's node back-reference, which renderers
 * use when drawing and toggling. The root from createRoot is disabled, so it never reports
 * checked.
 */
package com.v.treecore;

import com.jalrolix.voffice.work.TaskItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TreeNode {
    public static final String SEPARATOR = ":";

    private int id;
    private TreeNode parent;
    /**
     * The counter only grows and ids are never reused. Adding three children gives ids 1, 2 and 3;
     * removing 2 and adding one more gives id 4.
     */
    private int childCounter;
    private boolean enabled = true;
    private final List<TreeNode> children = new ArrayList<>();
    private Object data;
    private TreeNodeAdapter adapter;
    private NodeClickListener clickListener;
    private NodeCheckListener longClickListener;
    private boolean checked;
    private boolean checkable;
    private TaskItem profile;

    public TreeNode(Object data,TaskItem profile) {
        this.data = data;
        this.profile = profile;
    }

    /**
     * The pre-increment makes the first child's id 1.
     */
    private int nextChildId() {
        return ++childCounter;
    }

    public static TreeNode createRoot() {
        // The root has no data and no TaskItem.
        TreeNode root = new TreeNode(null,null);
        root.setEnabled(false);
        return root;
    }

    public TreeNode setLongClickListener(NodeCheckListener listener) {
        this.longClickListener = listener;
        return this;
    }

    public void setProfile(TaskItem profile) {
        this.profile = profile;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Call this before the adapter renders, because the adapter reads the node's data through this
     * back-reference.
     */
    public TreeNode setAdapter(TreeNodeAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.node = this;
        }
        return this;
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeNode addChild(TreeNode child) {
        // The parent and id are reassigned, so a node added under a new parent gets an id from
        // that parent's counter.
        child.parent = this;
        child.id = nextChildId();
        children.add(child);
        return this;
    }

    public TreeNode addChildren(Collection<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            addChild(node);
        }
        return this;
    }

    /**
     * Matches by id, not by identity, and returns the index removed or -1 if there is no match.
     * The removed child's parent field stays set.
     */
    public int removeChild(TreeNode child) {
        for (int i = 0; i < children.size(); ++i) {
            if (child.id == children.get(i).id) {
                children.remove(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns a read-only view, so changes have to go through addChild and removeChild.
     */
    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public NodeClickListener getClickListener() {
        return clickListener;
    }

    public int getId() {
        return id;
    }

    /**
     * Counts parent links: the root is level 0 and its children are level 1.
     */
    public int getLevel() {
        int level = 0;
        TreeNode curr = this;
        while ((curr = curr.parent) != null) {
            ++level;
        }
        return level;
    }

    public NodeCheckListener getLongClickListener() {
        return longClickListener;
    }

    public TaskItem getProfile() {
        return profile;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Collects ids from this node upward and stops before the root, so the order runs leaf first.
     * A node with id 2 under a node with id 3 under the root gives "2:3", and the root's path is
     * empty.
     */
    public String getPath() {
        StringBuilder path = new StringBuilder();
        TreeNode curr = this;

        while (curr.parent != null) {
            path.append(curr.getId());
            curr = curr.parent;
            if (curr.parent != null) {
                path.append(SEPARATOR);
            }
        }
        return path.toString();
    }

    public TreeNode getRoot() {
        TreeNode curr = this;

        while (curr.parent != null) {
            curr = curr.parent;
        }
        return curr;
    }

    public Object getData() {
        return data;
    }

    public TreeNodeAdapter getAdapter() {
        return adapter;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isFirst() {
        // Compares ids with the parent's first child; a root is never first.
        return !isRoot() && parent.children.get(0).id == id;
    }

    public boolean isLast() {
        // Compares ids with the parent's last child; a root is never last.
        return !isRoot() && parent.children.size() > 0 && parent.children.get(parent.children.size() - 1).id == id;
    }

    public boolean hasNoChildren() {
        return getChildCount() == 0;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A disabled node reads unchecked even after setChecked(true); enabling it again brings the
     * stored flag back.
     */
    public boolean isChecked() {
        return enabled && checked;
    }

    public TreeNode setClickListener(NodeClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public TreeNode setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

}
