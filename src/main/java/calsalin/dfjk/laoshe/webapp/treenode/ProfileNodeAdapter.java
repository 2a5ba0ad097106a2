/*
 * Builds a single-line tree row for a StatisBean, with its icon hidden and nothing changed on
 * toggle.
 */
package calsalin.dfjk.laoshe.webapp.treenode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.StatisBean;

import com.github.johnkil.print.PrintView;
import com.fenbelix.sdk.widget.tree.model.TreeNode;

public class ProfileNodeAdapter extends TreeNode.NodeViewHolder<StatisBean> {


    public ProfileNodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(TreeNode node, StatisBean item) {
        // context is the field inherited from TreeNode.NodeViewHolder; this class declares none of
        // its own.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_node, null, false);
        TextView title = (TextView) view.findViewById(R.id.node_name);
        // When either value or unit is non-empty, both follow the name after a full-width colon,
        // so name "Age", value "30" and unit "y" read "Age：30y"; otherwise only the name is shown.
        if (!TextUtils.isEmpty(item.getValue()) || !TextUtils.isEmpty(item.getUnit())) {
            title.setText(item.getName() + "：" + item.getValue()+item.getUnit());
        } else {
            title.setText(item.getName());
        }
        PrintView iconView = (PrintView) view.findViewById(R.id.icon);
        iconView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onToggle(boolean expand) {

    }
}
