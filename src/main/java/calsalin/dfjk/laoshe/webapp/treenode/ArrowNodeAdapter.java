/*
 * Builds the row view for a StatisBean node in the SDK tree widget: its name, value, an optional
 * bracketed unit, an optional icon from a drawable id, and an arrow that points right. It fills
 * layout_header_node, the same layout HeaderNodeAdapter uses, but takes its icon from getImgUrl as
 * a resource id rather than a URL.
 */
package calsalin.dfjk.laoshe.webapp.treenode;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.StatisBean;

import com.github.johnkil.print.PrintView;
import com.fenbelix.sdk.utils.image.ImageLoader;
import com.fenbelix.sdk.utils.image.ImageOptions;
import com.fenbelix.sdk.widget.tree.model.TreeNode;

public class ArrowNodeAdapter extends TreeNode.NodeViewHolder<StatisBean> {

    private Context context;
    /**
     * Holds the arrow from the most recent createView; onToggle updates that view.
     */
    private PrintView arrowView;

    public ArrowNodeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createView(TreeNode node, StatisBean value) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_header_node, null, false);
        TextView nameView = (TextView) view.findViewById(R.id.node_title);
        TextView unitView = (TextView) view.findViewById(R.id.node_unit);
        TextView valueView = (TextView) view.findViewById(R.id.node_value);

        nameView.setText(value.getName());
        valueView.setText(value.getValue());
        // An empty or null unit hides its view; otherwise a unit of "kg" is shown as "(kg)".
        if (TextUtils.isEmpty(value.getUnit())) {
            unitView.setVisibility(View.GONE);
        } else {
            unitView.setVisibility(View.VISIBLE);
            unitView.setText("(" + value.getUnit() + ")");
        }
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        // getImgUrl is an int resource id here: 0 hides the icon, and any other value is shown as
        // the placeholder of a load with an empty URL.
        if (value.getImgUrl()==0) {
            iconView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().display(context, new ImageOptions.Builder()
                    .setImageView(iconView)
                    .setUrl("")
                    .setPlaceholderId(value.getImgUrl())
                    .build());
        }

        arrowView = (PrintView) view.findViewById(R.id.arrow_icon);
        arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_right));

        return view;
    }

    @Override
    public void onToggle(boolean expand) {
        // Sets the same right arrow on every toggle, whether expanding or collapsing.
        arrowView.setIconText(context.getResources().getString(R.string.ic_keyboard_arrow_right));
    }
}
