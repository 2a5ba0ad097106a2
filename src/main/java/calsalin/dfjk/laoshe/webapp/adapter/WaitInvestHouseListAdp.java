/*
 * Lists the houses of one pending-investment order inside that order's row: a one-based label, the
 * plate and community level with "--" for empty ones, and the address.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 待投资项目list-房产list适配器
 */

public class WaitInvestHouseListAdp extends BaseQuickAdapter<WaitInvestListBean.WaitInvestList.HouseList> {

    public WaitInvestHouseListAdp(Context context, List<WaitInvestListBean.WaitInvestList.HouseList> data) {
        super(context, R.layout.project_wait_invest_house_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitInvestListBean.WaitInvestList.HouseList item) {

        // Adapter position 0 gives "房产1", so labels follow the order of the list passed in.
        holder.setText(R.id.house_tv, "房产" + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.house_type_tv, (TextUtils.isEmpty(item.getPlateLevel()) ? "--" : item.getPlateLevel()) + "板块" +
                (TextUtils.isEmpty(item.getCommunityLevel()) ? "--" : item.getCommunityLevel()) + "类");
        holder.setText(R.id.house_info_tv, item.getAddress());

    }
}
