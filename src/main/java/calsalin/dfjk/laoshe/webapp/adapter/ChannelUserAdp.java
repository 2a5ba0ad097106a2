/*
 * Lists the people of a channel, each with a name, a role label, a status icon and an overdue rate
 * that appears only when present. Type, status and rate are all read from each row's item, not set
 * on the adapter.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ChannelUserBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class ChannelUserAdp extends BaseQuickAdapter<ChannelUserBean.list> {
    public ChannelUserAdp(Context context, List<ChannelUserBean.list> data) {
        super(context, R.layout.channel_user_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelUserBean.list item) {
        holder.setText(R.id.channel_user_name_tv,item.getBusinessPeopleName());
        // Type "0", "1" and "2" map to the org head, org business staff and supervisor labels; any
        // other type sets no text, so a recycled row keeps its earlier label.
        if(TextUtils.equals("0",item.getType())){
            holder.setText(R.id.channel_user_position_tv,"机构负责人");
        }else if(TextUtils.equals("1",item.getType())){
            holder.setText(R.id.channel_user_position_tv,"机构业务人员");
        }else if(TextUtils.equals("2",item.getType())){
            holder.setText(R.id.channel_user_position_tv,"主管");
        }
        // Status "2" uses the green effect icon here; a status other than "1" or "2" leaves the
        // icon as it was.
        if(TextUtils.equals("1",item.getStatus())){
            holder.setImageDrawable(R.id.channel_user_effect_iv,context.getResources().getDrawable(R.drawable.channel_uneffect_icon));
        }else if(TextUtils.equals("2",item.getStatus())){
            holder.setImageDrawable(R.id.channel_user_effect_iv,context.getResources().getDrawable(R.drawable.channel_effect_green_icon));
        }

        // Hidden when no people rate came back; otherwise the rate is formatted by formatPercent
        // and followed by "%".
        if(!TextUtils.isEmpty(item.getOverdueRatePeople())){
            holder.setVisible(R.id.overdue_rate_people,true);
            holder.setText(R.id.overdue_rate_people,"逾期率"  +AmountFormatUtil.formatPercent(item.getOverdueRatePeople()) + "%");
        }else{
            holder.setVisible(R.id.overdue_rate_people,false);
        }
    }
}
