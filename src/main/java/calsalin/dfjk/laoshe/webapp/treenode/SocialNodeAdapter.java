/*
 * Builds a tree row for a StatisBean with its name, its value in a second text view and an arrow
 * icon that stays visible unless the two-argument constructor turns it off. Toggling changes
 * nothing.
 */
package calsalin.dfjk.laoshe.webapp.treenode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.StatisBean;

import com.github.johnkil.print.PrintView;
import com.fenbelix.sdk.widget.tree.model.TreeNode;

public class SocialNodeAdapter extends TreeNode.NodeViewHolder<StatisBean> {
    /**
     * True unless the two-argument constructor passes false.
     */
    private boolean showArrow = true;


    public SocialNodeAdapter(Context context) {
        super(context);
    }

    public SocialNodeAdapter(Context context,boolean showArrow) {
        super(context);
        this.showArrow = showArrow;
    }

    @Override
    public View createView(TreeNode node, StatisBean item) {
        // Uses the inherited context field and inflates a new view for every node.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_social_node, null, false);
        TextView title = (TextView) view.findViewById(R.id.node_name);
        TextView value = (TextView) view.findViewById(R.id.right_text);

        title.setText(item.getName());
        value.setText(item.getValue());

        PrintView arrowView = (PrintView) view.findViewById(R.id.arrow_icon);
        // INVISIBLE, not GONE, so the hidden arrow still takes its space in the layout.
        if(!showArrow){
            arrowView.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onToggle(boolean expand) {
        
    }
}
