/*
 * Binds one project row per WayInvestList entry: the customer name, a version-type icon, and the
 * applied amount coloured orange and followed by 万. It also shows the third-party org name, the
 * business people name and the current name, a patch-status note, and two overdue rates that
 * appear only when present. Each conditional has an else that clears or hides its view, so a
 * recycled row carries nothing over from the project it showed before.
 */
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

public class AlreadyBackAdp extends BaseQuickAdapter<WayInvestListBean.WayInvestList> {

    public AlreadyBackAdp(Context context,List<WayInvestListBean.WayInvestList> data) {
        super(context, R.layout.project_already_back_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WayInvestListBean.WayInvestList item) {
        holder.setText(R.id.customername_tv,item.getCustomerName());
        // Only these three version types set an icon; any other value shows none (a recycled row
        // may show another project's).
        if(TextUtils.equals("标准版",item.getVersionType())){
            holder.setImageResource(R.id.state_iv,R.drawable.biao_icon);
        }else if(TextUtils.equals("非标版",item.getVersionType())){
            holder.setImageResource(R.id.state_iv,R.drawable.feibiao_icon);
        }else if(TextUtils.equals("二抵版",item.getVersionType())){
            holder.setImageResource(R.id.state_iv,R.drawable.erdi_icon);
        }else{
            holder.setImageDrawable(R.id.state_iv,null);
        }
        // The colour int is printed as hex with its alpha byte first, and substring(2) drops that
        // byte: an opaque 0xFFFF8800 gives "FFFF8800", then "FF8800", ready for the HTML font tag.
        String colorMoney = String.format("%X", context.getResources().getColor(R.color.orange_color)).substring(2);
        // Only the amount sits inside the font tag, so just the number takes the colour; the
        // trailing 万 keeps the default text colour once Html.fromHtml parses the markup.
        holder.setText(R.id.applyamt_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + item.getApplyAmt() +"</font> 万", colorMoney)));
        holder.setText(R.id.thirdorgname_tv,item.getThirdOrgName());
        holder.setText(R.id.businesspeoplename_tv,item.getBusinessPeopleName());
        holder.setText(R.id.currentname_tv,item.getCurrentName());
        // Status "1", "2" and "3" append the last comments in brackets; any other status shows no
        // text.
        if(TextUtils.equals("1",item.getPatchStatus())){
            holder.setText(R.id.patchStatus_tv, "退回修改（" + item.getLastComments() +"）");
        }else  if(TextUtils.equals("2",item.getPatchStatus())){
            holder.setText(R.id.patchStatus_tv, "退回补件（" + item.getLastComments() +"）");
        }else if(TextUtils.equals("3",item.getPatchStatus())){
            holder.setText(R.id.patchStatus_tv, "附条件同意（" + item.getLastComments() +"）");
        }else{
            holder.setText(R.id.patchStatus_tv, "");
        }

        // The org overdue rate is shown only when the server sent one, formatted by formatPercent and
        // followed by "%".
        if(!TextUtils.isEmpty(item.getOverdueRateOrg())){
            holder.setVisible(R.id.overdue_rate_org,true);
            holder.setText(R.id.overdue_rate_org,"逾期率" + AmountFormatUtil.formatPercent(item.getOverdueRateOrg()) + "%");
        }else{
            holder.setVisible(R.id.overdue_rate_org,false);
        }

        if(!TextUtils.isEmpty(item.getOverdueRatePeople())){
            holder.setVisible(R.id.overdue_rate_people,true);
            // The people rate follows the same show-or-hide rule as the org rate above, on its own
            // view.
            holder.setText(R.id.overdue_rate_people,"逾期率" + AmountFormatUtil.formatPercent(item.getOverdueRatePeople()) + "%");
        }else{
            holder.setVisible(R.id.overdue_rate_people,false);
        }
    }
}
