/*
 * Shows the user's past feedback entries, one row each, with the title and the creation time
 * string exactly as getCreatetime returns it, without reformatting.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.HistoryFeedbackBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 历史反馈列表
 */
public class HistoryFeedbackAdp extends BaseQuickAdapter<HistoryFeedbackBean.FeedbackBean> {

    public HistoryFeedbackAdp(Context context, List<HistoryFeedbackBean.FeedbackBean> datas) {
        super(context, R.layout.mine_history_feedback_item, datas);
    }

    @Override protected void convert(BaseViewHolder holder, HistoryFeedbackBean.FeedbackBean feedbackBean) {
        holder.setText(R.id.list_title_tv, feedbackBean.getTitle());
        holder.setText(R.id.list_date_tv, feedbackBean.getCreatetime());
    }
}
