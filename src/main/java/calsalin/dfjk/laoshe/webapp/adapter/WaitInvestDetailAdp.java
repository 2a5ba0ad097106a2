/*
 * Fills one house row of a pending-investment detail: a numbered label, the plate and community
 * level, the address, the market value, the difference ratio, and the cloud and offline total
 * prices. The label number comes from a search of the list given to the constructor, not from the
 * holder's position. Amounts and the ratio fall back to "--" when empty.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 待投资项目详情-房产list适配器
 */

public class WaitInvestDetailAdp extends BaseQuickAdapter<WaitInvestListBean.WaitInvestList.HouseList> {

    /**
     * The list given to the constructor, searched on each bind to number the row.
     */
    private List<WaitInvestListBean.WaitInvestList.HouseList> houseList;

    public WaitInvestDetailAdp(Context context, List<WaitInvestListBean.WaitInvestList.HouseList> data) {
        super(context, R.layout.project_waitinvest_detail_item, data);
        houseList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitInvestListBean.WaitInvestList.HouseList item) {

        // Each entry equal to the item, by HouseList.equals, sets the label to its one-based
        // index, so the last match wins. If nothing matches, the label keeps whatever it showed
        // before.
        for (int i = 0; i < houseList.size(); i++) {
            WaitInvestListBean.WaitInvestList.HouseList house = houseList.get(i);
            if (house.equals(item)) {
                holder.setText(R.id.house_tv1, "房产" + (i + 1));
            }
        }

        // An empty level becomes "--", as in "--板块B类".
        holder.setText(R.id.house_type_tv1, (TextUtils.isEmpty(item.getPlateLevel()) ? "--" : item.getPlateLevel()) + "板块" +
                (TextUtils.isEmpty(item.getCommunityLevel()) ? "--" : item.getCommunityLevel()) + "类");
        holder.setText(R.id.house_info_tv1, item.getAddress());

        // Drops the alpha byte from the eight-digit hex of an opaque color, leaving the six digits
        // the font tag needs.
        String textColor = String.format("%X", context.getResources().getColor(R.color.orange_color)).substring(2);
        // An empty value shows "--" inside the colored span. A non-empty one goes through
        // formatAmount, and " 万" follows either way.
        holder.setText(R.id.waitinvest_orderamt_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getMarketValue()) ? NetworkUtils.formatAmount(item.getMarketValue()) : "--") + "</font> 万", textColor)));

        holder.setText(R.id.differenceratio_tv, (!TextUtils.isEmpty(item.getDifferenceRatio()) ? AmountFormatUtil.formatPercent(item.getDifferenceRatio()) : "--") + "%");
        // Both total prices share this second color.
        String textColor2 = String.format("%X", context.getResources().getColor(R.color.color_8cb4d7)).substring(2);
        holder.setText(R.id.cloudtotalprice_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getCloudTotalPrice()) ? NetworkUtils.formatAmount(item.getCloudTotalPrice()) : "--") + "</font> 万", textColor2)));
        holder.setText(R.id.fangtotalprice_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getFangTotalPrice()) ? NetworkUtils.formatAmount(item.getFangTotalPrice()) : "--") + "</font> 万", textColor2)));

    }
}
