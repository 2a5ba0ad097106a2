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
    public View createView(TreeNode node, StatisBean volunteer) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_profile_node, null, false);
        TextView title = (TextView) view.findViewById(R.id.node_name);
        if (!TextUtils.isEmpty(volunteer.getValue()) || !TextUtils.isEmpty(volunteer.getUnit())) {
            title.setText(volunteer.getName() + "：" + volunteer.getValue()+volunteer.getUnit());
        } else {
            title.setText(volunteer.getName());
        }
        PrintView w = (PrintView) view.findViewById(R.id.icon);
        w.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onToggle(boolean expand) {

    }
}
