/*
 * Shows one row per advanced-query entry, putting each entry's department name into the text view
 * of the advanced_query_item layout.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AdvancedQueryBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class AdvancedueryAdp extends BaseQuickAdapter<AdvancedQueryBean> {

    public AdvancedueryAdp(Context context, List<AdvancedQueryBean> data) {
        super(context, R.layout.advanced_query_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdvancedQueryBean item) {
        holder.setText(R.id.departmentname_tv,item.getDepartmentName());
    }
}
