/*
 * Lists channel organisations, each with its third-party org name, a status icon, an info line and
 * an overdue rate that appears only when present. Which fields the info line holds depends on the
 * type passed to the constructor.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ChannelManageBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class ChannelManageAdp extends BaseQuickAdapter<ChannelManageBean.aaData> {

    /**
     * Chooses the info line: "1" shows org, manager and update time, "2" shows manager and time,
     * and "3" shows time only; any other value leaves the text untouched.
     */
    private   String type;

    public ChannelManageAdp(Context context,List<ChannelManageBean.aaData> data,String type) {
        super(context, R.layout.channel_manage_item,data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelManageBean.aaData item) {
        holder.setText(R.id.channel_name_tv,item.getThirdOrgName());
        // Status "1" shows the uneffect icon and "2" the effect icon; any other status sets no
        // icon, so a recycled row keeps whatever it showed before.
        if(TextUtils.equals("1",item.getStatus())){
            holder.setImageDrawable(R.id.channel_effect_iv,context.getResources().getDrawable(R.drawable.channel_uneffect_icon));
        }else if(TextUtils.equals("2",item.getStatus())){
            holder.setImageDrawable(R.id.channel_effect_iv,context.getResources().getDrawable(R.drawable.channel_effect_icon));
        }

        if(TextUtils.equals("1",type)){
            holder.setText(R.id.channel_info_tv,item.getOrgName() + " / " + item.getManagerName() + " / " + item.getSysUpdateTimeStr());
        }else if(TextUtils.equals("2",type)){
            holder.setText(R.id.channel_info_tv,item.getManagerName() + " / " +item.getSysUpdateTimeStr());
        }else if(TextUtils.equals("3",type)){
            holder.setText(R.id.channel_info_tv,item.getSysUpdateTimeStr());
        }

        // The rate view is hidden when no value came back; otherwise it shows 逾期率, the percent
        // formatted by formatPercent, and "%".
        if(!TextUtils.isEmpty(item.getOverdueRateOrg())){
            holder.setVisible(R.id.overdue_rate_org,true);
            holder.setText(R.id.overdue_rate_org,"逾期率"  +AmountFormatUtil.formatPercent(item.getOverdueRateOrg()) + "%");
        }else{
            holder.setVisible(R.id.overdue_rate_org,false);
        }
    }
}
