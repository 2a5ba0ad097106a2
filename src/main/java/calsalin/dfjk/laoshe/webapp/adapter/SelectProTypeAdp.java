/*
 * Shows one selectable product edition per row: an icon chosen by edition code, the edition name
 * and its description.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.EditionBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 选择标非标类型
 */

public class SelectProTypeAdp extends BaseQuickAdapter<EditionBean> {

    public SelectProTypeAdp(Context context, List<EditionBean> data) {
        super(context, R.layout.project_selectprotype_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EditionBean item) {

        // Codes "001", "002" and "003" each pick their own icon. Any other code, or null, leaves
        // the image view as it was.
        if ("001".equals(item.getEditionCode())) {
            holder.setImageResource(R.id.select_type_img, R.drawable.protype_biao_icon);
        } else if ("002".equals(item.getEditionCode())) {
            holder.setImageResource(R.id.select_type_img, R.drawable.protype_feibiao_icon);
        } else if ("003".equals(item.getEditionCode())) {
            holder.setImageResource(R.id.select_type_img, R.drawable.protype_erdi_icon);
        }
        holder.setText(R.id.select_type_title, item.getEditionName());
        holder.setText(R.id.select_type_content, item.getDescription());

    }

}
