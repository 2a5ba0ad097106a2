/*
 * Turns a TreeNode tree into nested vertical LinearLayouts inside a ScrollView, built once on the
 * first getView call. Each node becomes a box holding its row and a hidden container of its
 * children's boxes. The container is remembered per node so that toggle can show or hide it later.
 * Expanding and collapsing both go through toggle, which updates the node's flag, the container's
 * visibility and the holder's onToggle.
 */
package com.fenbelix.sdk.widget.tree.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenbelix.sdk.widget.tree.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a TreeNode tree as nested rows in a scrolling list. A tap on a row calls the node's
 * click listener and opens or closes its children.
 */
public class TreeView {
    private final Context context;
    private final TreeNode root;
    /**
     * Filled by buildNode for every node, leaf or not; it stays empty until getView has run.
     */
    private final Map<TreeNode, LinearLayout> childContainers = new HashMap<>();
    private boolean animation;
    private ScrollView view;

    public TreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultAnimation(boolean animation) {
        this.animation = animation;
    }

    public View getView() {
        if (view == null) {
            view = new ScrollView(context);
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            // The root has no row of its own; its children are the top-level rows.
            for (TreeNode child : root.getChildren()) {
                rows.addView(buildNode(child));
            }
            view.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private View buildNode(final TreeNode node) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        View row = node.getViewHolder().createView(node, node.getValue());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so it sees the expanded state from before
                // the tap.
                if (node.getClickListener() != null) {
                    node.getClickListener().onClick(node, node.getValue());
                }
                if (!node.isLeaf()) {
                    toggle(node, !node.isExpanded());
                }
            }
        });
        box.addView(row);
        LinearLayout children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setVisibility(View.GONE);
        for (TreeNode child : node.getChildren()) {
            children.addView(buildNode(child));
        }
        box.addView(children);
        childContainers.put(node, children);
        return box;
    }

    private void toggle(TreeNode node, boolean expand) {
        LinearLayout children = childContainers.get(node);
        // Nodes without a container, because the view is not built or they are not in this tree,
        // are ignored, and so are leaves.
        if (children == null || node.isLeaf()) {
            return;
        }
        node.setExpanded(expand);
        children.setVisibility(expand ? View.VISIBLE : View.GONE);
        // Only expanding fades in; collapsing hides the children at once.
        if (expand && animation) {
            children.setAlpha(0f);
            children.animate().alpha(1f).setDuration(200).start();
        }
        node.getViewHolder().onToggle(expand);
    }

    public void expandNode(TreeNode node) {
        // Builds the view first so the node's container exists; without it toggle would find no
        // container and do nothing.
        getView();
        toggle(node, true);
    }

    /**
     * Opens every node from level 1 down to the given level.
     */
    public void expandLevel(int level) {
        getView();
        expandLevel(root, level);
    }

    private void expandLevel(TreeNode parent, int level) {
        for (TreeNode child : parent.getChildren()) {
            // With level 1 only the top-level nodes open, and with 2 their children open too. A
            // child deeper than the level ends the recursion for its branch.
            if (child.getLevel() <= level) {
                toggle(child, true);
                expandLevel(child, level);
            }
        }
    }
}
