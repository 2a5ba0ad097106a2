package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.WayInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 在投资项目list适配器
 */

public class WayInvestListAdp extends BaseQuickAdapter<WayInvestListBean.WayInvestList> {

    public WayInvestListAdp(Context context, List<WayInvestListBean.WayInvestList> data) {
        super(context, R.layout.project_way_invest_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WayInvestListBean.WayInvestList item) {

        holder.setText(R.id.customername_tv, item.getCustomerName());//客户名称
        // The version text must match exactly. Any other value shows no icon (a recycled row may
        // show another project's).
        if (TextUtils.equals("标准版", item.getVersionType())) {
            holder.setImageResource(R.id.state_iv, R.drawable.biao_icon);
        } else if (TextUtils.equals("非标版", item.getVersionType())) {
            holder.setImageResource(R.id.state_iv, R.drawable.feibiao_icon);
        } else if (TextUtils.equals("二抵版", item.getVersionType())) {
            holder.setImageResource(R.id.state_iv, R.drawable.erdi_icon);
        } else {
            holder.setImageDrawable(R.id.state_iv, null);
        }

        // Drops the alpha byte of the ARGB color, so 0xFFFF8800 gives "FF8800".
        String textColor = String.format("%X", context.getResources().getColor(R.color.orange_color)).substring(2);
        // The apply amount is inserted as is, with no empty check or formatting.
        holder.setText(R.id.applyamt_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (item.getApplyAmt()) + "</font> 万", textColor)));//申请金额

        holder.setText(R.id.thirdorgname_tv, item.getThirdOrgName());//客户机构
        holder.setText(R.id.businesspeoplename_tv, item.getBusinessPeopleName());//业务人员

        // Only a non-empty rate is formatted to two decimals and prefixed with "逾期率". An empty
        // rate hides its field, which a recycled row may show for another project.
        if (!TextUtils.isEmpty(item.getOverdueRateOrg())) {
            holder.setVisible(R.id.overdue_rate_org, true);
            holder.setText(R.id.overdue_rate_org, "逾期率" + AmountFormatUtil.formatPercent(item.getOverdueRateOrg()) + "%");//客户机构逾期率
        } else {
            holder.setVisible(R.id.overdue_rate_org, false);
        }

        if (!TextUtils.isEmpty(item.getOverdueRatePeople())) {
            holder.setVisible(R.id.overdue_rate_people, true);
            holder.setText(R.id.overdue_rate_people, "逾期率" + AmountFormatUtil.formatPercent(item.getOverdueRatePeople()) + "%");//业务人员逾期率
        } else {
            holder.setVisible(R.id.overdue_rate_people, false);
        }

    }
}
