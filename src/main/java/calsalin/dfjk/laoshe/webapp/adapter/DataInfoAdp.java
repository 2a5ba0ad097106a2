/*
 * Binds each home data-info row to its value, formatted by NetworkUtils.formatNumber, and its
 * name. A null item shows "--" in both fields, so the list can hold empty slots without breaking
 * the row layout.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean;

import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class DataInfoAdp extends BaseQuickAdapter<HomeItemBean.DataInfoBean> {

    public DataInfoAdp(Context context, List<HomeItemBean.DataInfoBean> datas) {
        super(context, R.layout.home_datainfo_item, datas);
    }

    @Override protected void convert(BaseViewHolder holder, HomeItemBean.DataInfoBean dataInfoBean) {
        holder.setText(R.id.datainfo_item_value, dataInfoBean != null ? NetworkUtils.formatNumber(dataInfoBean.getValue()) : "--");
        holder.setText(R.id.datainfo_item_name, dataInfoBean != null ? dataInfoBean.getName() : "--");
    }
}
