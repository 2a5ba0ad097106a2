/*
 * Builds the in-memory tree that TreeView shows. Each node keeps its value, a parent link set by
 * addChild, its children, the holder that makes its row, an optional click listener and an
 * expanded flag that TreeView updates. root() makes a node with a null value that serves as the
 * unseen top of the tree.
 */
package com.fenbelix.sdk.widget.tree.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the tree that TreeView shows: a value, the holder that draws it, its children and an
 * optional click listener.
 */
public class TreeNode {
    private final Object value;
    /**
     * Set only by addChild; a node that has never been added stays at level 0.
     */
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private NodeViewHolder viewHolder;
    private TreeNodeClickListener clickListener;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode setViewHolder(NodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void addChildList(List<TreeNode> list) {
        for (TreeNode child : list) {
            addChild(child);
        }
    }

    public void addChildren(TreeNode... nodes) {
        addChildList(java.util.Arrays.asList(nodes));
    }

    public void setClickListener(TreeNodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TreeNodeClickListener getClickListener() {
        return clickListener;
    }

    public List<TreeNode> getChildren() {
        // A read-only view, so children can be added only through the add methods, and every child
        // gets its parent link.
        return Collections.unmodifiableList(children);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * The root is level 0, its children level 1.
     */
    public int getLevel() {
        // Counted by walking parent links, so a node two adds below the root returns 2. Each call
        // costs time in proportion to the node's depth.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public Object getValue() {
        return value;
    }

    public NodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * Draws one node's row; onToggle tells it when the node opens or closes.
     */
    public abstract static class NodeViewHolder<E> {
        protected Context context;

        public NodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * TreeView calls this once per node when it builds its view, and then gives the returned
         * row its own click handler.
         */
        public abstract View createView(TreeNode node, E value);

        public void onToggle(boolean expand) {
        }
    }
}
