/*
 * Fills one pending-investment order row: the diligence time, a status icon, the order amount, and
 * a nested vertical list of the order's houses shown through WaitInvestHouseListAdp.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;

import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 待投资项目list适配器
 */

public class WaitInvestListAdp extends BaseQuickAdapter<WaitInvestListBean.WaitInvestList> {


    public WaitInvestListAdp(Context context, List<WaitInvestListBean.WaitInvestList> data) {
        super(context, R.layout.project_wait_invest_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitInvestListBean.WaitInvestList item) {

        holder.setText(R.id.waitinvest_date_tv, DateUtils.formatDateTime(item.getOrderDiligenceTime()));//订单尽调时间
        // Status 4 shows the returned icon and 5 the slip icon. Any other status hides the icon so
        // a reused row does not keep one.
        if (4 == item.getOrderStatus()) {//是否退单重报
            holder.setVisible(R.id.waitinvest_state_iv, true);
            holder.setImageResource(R.id.waitinvest_state_iv, R.drawable.returned_order_icon);
        } else if (5 == item.getOrderStatus()) {//是否回单
            holder.setVisible(R.id.waitinvest_state_iv, true);
            holder.setImageResource(R.id.waitinvest_state_iv, R.drawable.slip_icon);
        } else {
            holder.setVisible(R.id.waitinvest_state_iv, false);
        }

        String textColor = String.format("%X", context.getResources().getColor(R.color.orange_color)).substring(2);
        // orderAmt is placed in the orange span as is, without amount formatting.
        holder.setText(R.id.waitinvest_orderamt_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (item.getOrderAmt()) + "</font> 万", textColor)));

        // A new inner adapter and LinearLayoutManager are made on every bind, so the nested list
        // always shows this order's houses. The inner rows then number themselves from 1.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        WaitInvestHouseListAdp adapter = new WaitInvestHouseListAdp(context, item.getHouseList());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

    }
}
