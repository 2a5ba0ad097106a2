/*
 * Lists organisations for account switching, each row showing the org name plus a radio marker on
 * the single row whose layout position equals selectedPosition. setSelectedPosition only stores
 * the index and convert reads it at bind time, so the list has to be refreshed before the marker
 * moves. Rows are grouped under sticky headers: getHeaderId turns each org's stack head id into a
 * number, and rows sharing that number share one header showing the bound position's stack head
 * name.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.Org;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * @description 账号切换Adp
 */
public class AccSwitchAdp extends BaseQuickAdapter<Org> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<Org> orgs;
    private int headerPosition = 0;
    /** 被选中项的位置，选中项显示radio，默认选中位置是-1，未选中 */
    private int selectedPosition = -1;

    public AccSwitchAdp(Context context, List<Org> data) {
        super(context, R.layout.acc_switch_item, data);
        orgs = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Org item) {
        holder.setText(R.id.acc_switch_tv, item.getOrgName());
        if(selectedPosition == holder.getLayoutPosition()) {
            holder.setVisible(R.id.acc_switch_radio, true);
        } else {
            holder.setVisible(R.id.acc_switch_radio, false);
        }
    }

    /**
     * 重写方法，返回指定位置项的悬浮视图的Id
     */
    @Override
    public long getHeaderId(int position) {
        // headerPosition starts at 0 and nothing in this class changes it, so a non-empty list
        // always takes the first branch; -1 comes back only for an empty list.
        if (data.size() != 0 && (headerPosition == 0 || headerPosition != position)) {
            // The stack head id must be a decimal string; Long.parseLong throws
            // NumberFormatException for null or any other text.
            return Long.parseLong(data.get(position).getStackHeadId());
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.acc_switch_header_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TextView textView = (TextView) holder.itemView.findViewById(R.id.acc_switch_header_tv);
        textView.setText(data.get(position).getStackHeadName());
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
