/*
 * Lists guarantors one line per row: the customer name, then "——", then the certificate number in
 * parentheses, for example 张三——(certificate number).
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.GuaranteeBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 保证人
 */
public class GuaranteeAdp extends BaseQuickAdapter<GuaranteeBean> {
    public GuaranteeAdp(Context context, List<GuaranteeBean> datas) {
        super(context, R.layout.project_guarantee_list_item_main, datas);
    }

    @Override protected void convert(BaseViewHolder holder, GuaranteeBean resultBean) {
        holder.setText(R.id.guarantee_item_tv, resultBean.getCustomerName() + "——" + "(" + resultBean.getCertificateNum() + ")");
    }
}
