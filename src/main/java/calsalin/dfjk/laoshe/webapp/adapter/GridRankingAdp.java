/*
 * Binds each home ranking card. The card's title picks one of six column layouts and a key, and
 * the card's values go to a nested list run by a new RankingAdp that gets that key. Header cells
 * ranking_title1 and ranking_title3 are fixed, while title2, title4 and title5 are shown, hidden
 * or relabelled per case. The constructor's prefix goes before the card title only for the overdue
 * and praise boards, not for the two last-month boards.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class GridRankingAdp extends BaseQuickAdapter<HomeItemBean.RankingBean> {
    private Context context;
    /**
     * Defaults to empty, so a null or empty prefix adds nothing to the titles.
     */
    private String prefix = "";

    public GridRankingAdp(Context context, List<HomeItemBean.RankingBean> datas, String prefix) {
        super(context, R.layout.home_ranking_item_top, datas);
        this.context = context;
        if (!TextUtils.isEmpty(prefix))
            this.prefix = prefix;
    }

    @Override protected void convert(BaseViewHolder holder, HomeItemBean.RankingBean rankingBean) {
        holder.setText(R.id.ranking_title1, "排名");
        holder.setText(R.id.ranking_title3, "机构简称");
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.ranking_item_rv);
        String key = "";
        // Matched on exact title text. A title that fits no case leaves key empty and sets neither
        // the card title nor the header labels, so they keep the state of whatever card last used
        // this view.
        switch (rankingBean.getTitle()) {
            case "上月放款笔数": {
                // Each case sets the visibility of title2 and title4, because a recycled view may
                // still carry the settings of a different card type.
                holder.setVisible(R.id.ranking_title2, true);
                holder.setText(R.id.ranking_title2, "业务经理");
                holder.setVisible(R.id.ranking_title4, false);
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "放款笔数（笔）");
                holder.setText(R.id.ranking_item_title, rankingBean.getTitle());
                key = "loanCount";
                break;
            }
            case "上月放款规模": {
                holder.setVisible(R.id.ranking_title2, false);
                holder.setVisible(R.id.ranking_title4, false);
                holder.setText(R.id.ranking_title5, "放款金额（万）");
                holder.setText(R.id.ranking_item_title, rankingBean.getTitle());
                key = "loanAmt";
                break;
            }
            case "业务经理逾期情况通报榜": {
                holder.setVisible(R.id.ranking_title2, true);
                holder.setText(R.id.ranking_title2, "业务经理");
                holder.setVisible(R.id.ranking_title4, true);
                holder.setText(R.id.ranking_title4, "贷款余额");
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "逾期率（0＜逾期天数≤60天）");
                // Example: with prefix "A区" this card shows "A区业务经理逾期情况通报榜"; with no prefix it
                // shows the bare title.
                holder.setText(R.id.ranking_item_title, prefix + rankingBean.getTitle());
                key = "A003A";
                break;
            }
            case "房抵贷逾期情况通报榜": {
                holder.setVisible(R.id.ranking_title2, false);
                holder.setVisible(R.id.ranking_title4, false);
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "M2逾期率");
                holder.setText(R.id.ranking_item_title, prefix + rankingBean.getTitle());
                key = "A001";
                break;
            }
            case "房抵贷质量控制表扬榜": {
                holder.setVisible(R.id.ranking_title2, false);
                holder.setVisible(R.id.ranking_title4, false);
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "M2逾期贷款余额");
                holder.setText(R.id.ranking_item_title, prefix + rankingBean.getTitle());
                key = "A002";
                break;
            }
            case "业务经理0逾期表扬榜（按笔数）": {
                holder.setVisible(R.id.ranking_title2, true);
                holder.setText(R.id.ranking_title2, "业务经理");
                holder.setVisible(R.id.ranking_title4, true);
                holder.setText(R.id.ranking_title4, "结存笔数");
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "逾期余额");
                holder.setText(R.id.ranking_item_title, prefix + rankingBean.getTitle());
                key = "A004";
                break;
            }
            case "业务经理0逾期表扬榜（按金额）": {
                holder.setVisible(R.id.ranking_title2, true);
                holder.setText(R.id.ranking_title2, "业务经理");
                holder.setVisible(R.id.ranking_title4, true);
                holder.setText(R.id.ranking_title4, "贷款余额");
                holder.setVisible(R.id.ranking_title5, true);
                holder.setText(R.id.ranking_title5, "逾期余额");
                holder.setText(R.id.ranking_item_title, prefix + rankingBean.getTitle());
                key = "A003B";
                break;
            }
        }
        // A new adapter and LinearLayoutManager are set on the nested RecyclerView on every bind,
        // so a recycled card drops the previous card's rows and key.
        RankingAdp adapter = new RankingAdp(context, rankingBean.getValues(), key);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
