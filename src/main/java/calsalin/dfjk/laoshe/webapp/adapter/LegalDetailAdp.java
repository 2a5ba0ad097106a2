/*
 * Feeds a sticky-header list of legal records. Rows that share a sort value form one group under a
 * header, and the header text is chosen from the titleName of the row at the given position.
 * getHeaderId, onCreateHeaderViewHolder and onBindHeaderViewHolder are the
 * StickyRecyclerHeadersAdapter hooks.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.LegalDetailBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class LegalDetailAdp extends BaseQuickAdapter<LegalDetailBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    @Override protected void convert(BaseViewHolder holder, LegalDetailBean legalDetailBean) {
    }

    @Override public long getHeaderId(int position) {
        // Rows with equal sort values get the same header id. sort must be a decimal string, so
        // "2" gives id 2, and an empty data list yields -1.
        return data.size() == 0 ? -1 : Long.parseLong(data.get(position).getSort());
    }

    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legal_head_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // legal_head_item view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView.findViewById(R.id.header_title_text);
        // A titleName that matches no case leaves the header text unchanged.
        switch (data.get(position).getTitleName()) {
            case "executePublicInfo":
                title.setText("被执行信息");
                break;
            case "judgmentDocument":
                title.setText("民商事裁判文书");
                break;
            case "lostPromiseList":
                title.setText("失信信息近12个月失信记录");
                break;
            case "judgmentFlowOpen":
                title.setText("民商事审判");
                break;
            case "judgmentFlowArrive":
                title.setText("近6个月作为被告且未结案的案件");
                break;
            case "collectionLetter":
                title.setText("近6个月民间借贷逾期催收记录");
                break;
            case "loanOverdue":
                title.setText("罪犯及嫌疑人名单");
                break;
        }
    }

    protected LegalDetailAdp() {
        super(null, 0, null);
    }
}
