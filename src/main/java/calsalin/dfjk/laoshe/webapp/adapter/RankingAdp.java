/*
 * Fills one row of a home-page ranking list. The type string fixed at construction picks, for
 * every row alike, which fields of the LoanScale entry go into the name, organization and two
 * value views. It also picks whether a value is shown as a percentage or a formatted amount. The
 * A003A, A003B, A004 and loanCount types make the name view visible, and the A003 and A004 types
 * also show the first value view. A type matching no case sets only the rank number.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 首页排行list适配器
 */

public class RankingAdp extends BaseQuickAdapter<HomeItemBean.LoanScale> {

    /**
     * Compared by a switch on each bind. The constructor's value replaces the empty default, and a
     * null value would throw NullPointerException at the switch.
     */
    private String type = "";

    public RankingAdp(Context context, List<HomeItemBean.LoanScale> data, String type) {
        super(context, R.layout.home_ranking_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItemBean.LoanScale item) {

        // The rank is the one-based layout position, so the first row shows "1".
        holder.setText(R.id.ranking_item_number, holder.getLayoutPosition() + 1 + "");

        switch (type) {
            case "A001"://（合作机构）存量信用记录逾期率排行
                holder.setText(R.id.ranking_item_org, item.getOrgName());
                // amt2 is a rate here: the formatPercent text plus "%".
                holder.setText(R.id.ranking_item_value2, AmountFormatUtil.formatPercent(item.getAmt2()) + "%");
                break;
            case "A002"://（二抵贷款）机构户均余额排行
                holder.setText(R.id.ranking_item_org, item.getOrgName());
                holder.setText(R.id.ranking_item_value2, NetworkUtils.formatAmount(item.getAmt2()));
                break;
            case "A003A"://（二抵贷款）逾期率排行
                holder.setVisible(R.id.ranking_item_name, true);
                holder.setText(R.id.ranking_item_name, item.getCustomerManagerName());
                holder.setText(R.id.ranking_item_org, item.getOrgName());
                holder.setVisible(R.id.ranking_item_value1, true);
                holder.setText(R.id.ranking_item_value1, NetworkUtils.formatAmount(item.getAmt1()));
                holder.setText(R.id.ranking_item_value2, AmountFormatUtil.formatPercent(item.getAmt2()) + "%");
                break;
            case "A003B"://（二抵贷款）贷款余额排行
                holder.setVisible(R.id.ranking_item_name, true);
                holder.setText(R.id.ranking_item_name, item.getCustomerManagerName());
                holder.setText(R.id.ranking_item_org, item.getOrgName());
                holder.setVisible(R.id.ranking_item_value1, true);
                holder.setText(R.id.ranking_item_value1, NetworkUtils.formatAmount(item.getAmt1()));
                holder.setText(R.id.ranking_item_value2, NetworkUtils.formatAmount(item.getAmt2()));
                break;
            case "A004"://（二抵贷款)新增贷款余额排行
                holder.setVisible(R.id.ranking_item_name, true);
                holder.setText(R.id.ranking_item_name, item.getCustomerManagerName());
                holder.setText(R.id.ranking_item_org, item.getOrgName());
                holder.setVisible(R.id.ranking_item_value1, true);
                holder.setText(R.id.ranking_item_value1, NetworkUtils.formatAmount(item.getAmt1()));
                holder.setText(R.id.ranking_item_value2, NetworkUtils.formatAmount(item.getAmt2()));
                break;
            // These two types use the short organization name and the loan fields instead of
            // orgName and amt1/amt2.
            case "loanAmt"://个贷业务经理产品本月累放余额排名
                holder.setText(R.id.ranking_item_org, item.getOrgShortName());
                holder.setText(R.id.ranking_item_value2, NetworkUtils.formatAmount(item.getLoanAmt()));
                break;
            case "loanCount"://个贷业务经理产品本月累放笔数排名
                holder.setVisible(R.id.ranking_item_name, true);
                holder.setText(R.id.ranking_item_name, item.getUserName());
                holder.setText(R.id.ranking_item_org, item.getOrgShortName());
                // The count goes through the same amount formatter as the other values.
                holder.setText(R.id.ranking_item_value2, NetworkUtils.formatAmount(item.getLoanCount()));
                break;
        }

    }
}
