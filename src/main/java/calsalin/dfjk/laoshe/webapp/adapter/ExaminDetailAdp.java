/*
 * Binds one review-flow step per row: the stage name in its own color, the creation time in
 * parentheses, the assignee with employee number, the action and the comments. The size of the
 * list passed to the constructor decides which row is last, so that list is read again on every
 * bind.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.graphics.Color;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ExaminDetailBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 审查详情列表流程
 */
public class ExaminDetailAdp extends BaseQuickAdapter<ExaminDetailBean.ExaminDetail> {
    private List<ExaminDetailBean.ExaminDetail> details;

    public ExaminDetailAdp(Context context, List<ExaminDetailBean.ExaminDetail> datas) {
        super(context, R.layout.examine_detail_item, datas);
        // Keeps the list reference so convert can compare each row position against the list's
        // current size.
        this.details = datas;
    }

    @Override protected void convert(BaseViewHolder holder, ExaminDetailBean.ExaminDetail examinDetail) {
        holder.setText(R.id.examine_detail_item_flowName, examinDetail.getStageNameCn());
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
        // value must look like #RRGGBB or #AARRGGBB.
        holder.setTextColor(R.id.examine_detail_item_flowName, Color.parseColor(examinDetail.getColor()));
        holder.setText(R.id.examine_detail_item_date, "(" + examinDetail.getCreateTime() + ")");
        holder.setText(R.id.examine_detail_item_tv1, examinDetail.getTaskAssigneeCn() + "(" + examinDetail.getTaskCreatorEmpNum() + ")");
        holder.setText(R.id.examine_detail_item_tv2, examinDetail.getActionNameCn());
        holder.setText(R.id.examine_detail_item_tv3, examinDetail.getComments());
        // The fourth and fifth detail lines are hidden on every bind.
        holder.setVisible(R.id.examine_detail_item_ll4, false);
        holder.setVisible(R.id.examine_detail_item_ll5, false);
        // The connector line is hidden on the last row only (a recycled row shows it again). With
        // 3 items, that is adapter position 2.
        holder.setVisible(R.id.examine_detail_item_line, holder.getAdapterPosition() != details.size() - 1);
    }
}
