/*
 * Binds review-progress rows: the current stage in a color from the data, an edition icon picked
 * from the edition name, the customer, the applied amount in 万 and the creation time. A
 * task-duration line is filled only when AppPreferences reports a head or approval role; otherwise
 * it is hidden.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ExamineBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;

import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 审查进度
 */
public class ExamineAdp extends BaseQuickAdapter<ExamineBean.ExamineList> {

    public ExamineAdp(Context context, List<ExamineBean.ExamineList> datas) {
        super(context, R.layout.examine_progress_item, datas);
    }

    @Override protected void convert(BaseViewHolder holder, ExamineBean.ExamineList examineBean) {
        holder.setText(R.id.examine_item_org, examineBean.getCurrentName());
        holder.setTextColor(R.id.examine_item_org, Color.parseColor(examineBean.getColor()));
        // The icon is chosen by substring, testing "标准版" first and then "非标版". Any other non-empty
        // name gets erdi_icon. An empty name shows no icon (a recycled row may show another's).
        if (!TextUtils.isEmpty(examineBean.getEditionName())) {
            if (examineBean.getEditionName().contains("标准版"))
                holder.setImageResource(R.id.examine_item_type, R.drawable.biao_icon);
            else if (examineBean.getEditionName().contains("非标版"))
                holder.setImageResource(R.id.examine_item_type, R.drawable.feibiao_icon);
            else
                holder.setImageResource(R.id.examine_item_type, R.drawable.erdi_icon);
        } else {
            holder.setImageDrawable(R.id.examine_item_type, null);
        }
        holder.setText(R.id.examine_item_pro, "当前环节");
        if (AppPreferences.isHeadRole() || AppPreferences.isApprovalRole())
            holder.setText(R.id.taskCost_tv, "任务时长:" + examineBean.getTaskCost());
        else
            holder.setVisible(R.id.taskCost_tv, false);
        holder.setText(R.id.examine_item_name, examineBean.getCustomerName());
        // An empty or null amount shows "-- 万"; otherwise the formatted number is followed by a
        // space and 万.
        if (!TextUtils.isEmpty(examineBean.getApplyAmt()))
            holder.setText(R.id.examine_item_money, NetworkUtils.formatNumber(examineBean.getApplyAmt()) + " 万");
        else
            holder.setText(R.id.examine_item_money, "-- 万");
        // sysCreateTime holds epoch milliseconds as a decimal string, and Long.parseLong throws
        // NumberFormatException if it is empty or not a number; the date is then shown with the
        // pattern yyyy/MM/dd HH:mm.
        holder.setText(R.id.examine_item_date, DateUtils.formatDate(new Date(Long.parseLong(examineBean.getSysCreateTime())), "yyyy/MM/dd HH:mm"));
    }
}
