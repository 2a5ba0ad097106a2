/*
 * Feeds a list of HomeItemBean.FunBean entries to a list or grid widget, one row per entry showing
 * its title and an icon loaded by ImageLoader, with the entry's own placeholder shown while it
 * loads. Rows are recycled through a ViewHolder stored as the view's tag, so findViewById runs
 * only when a row is first inflated.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean;

import com.fenbelix.sdk.utils.image.ImageLoader;
import com.fenbelix.sdk.utils.image.ImageOptions;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
    private Context context;
    private List<HomeItemBean.FunBean> functions;

    public FunctionAdapter(Context context, List<HomeItemBean.FunBean> functions) {
        this.context = context;
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int i) {
        return functions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id; it carries no meaning beyond the row's index.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no recycled row is available, so one is inflated and its child views
        // are cached in a holder; otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_function_item,null);
            holder.titleView = (TextView) view.findViewById(R.id.function_item_title);
            holder.iconView = (ImageView) view.findViewById(R.id.function_item_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches rebind the title and start a fresh image load every time, since a recycled
        // row still shows the previous entry's data.
        holder.titleView.setText(functions.get(i).getTitle());
        ImageLoader.getInstance().display(context, new ImageOptions.Builder()
                .setImageView(holder.iconView)
                .setUrl(functions.get(i).getUrl())
                .setPlaceholderId(functions.get(i).getPlaceHolder())
                .build());
        return view;

    }

    class ViewHolder {
        TextView titleView;
        ImageView iconView;
    }
}
