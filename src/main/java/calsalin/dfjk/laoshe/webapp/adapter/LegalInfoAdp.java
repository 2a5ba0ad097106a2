/*
 * Lists the parties of a project together with their legal record counts. Each row maps the type
 * code "1" to "4" to a role label and shows the party's name and cid. It then shows seven counts,
 * resetting all of them to gray first and colouring any count other than "0" red. Tapping the
 * look-at view opens LegalDetailAct for the party's cid.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.LegalBean;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailAct;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class LegalInfoAdp extends BaseQuickAdapter<LegalBean> {
    private Context context;
    public LegalInfoAdp(Context context, List<LegalBean> data) {
        super(context, R.layout.project_legal_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LegalBean bean) {
        // Type codes outside "1" to "4" set no role text.
        if ("1".equals(bean.getType())){
            helper.setText(R.id.legal_name_type, "借款人");
        }else if ("2".equals(bean.getType())){
            helper.setText(R.id.legal_name_type, "共借人");
        }else if ("3".equals(bean.getType())){
            helper.setText(R.id.legal_name_type, "担保人");
        }else if ("4".equals(bean.getType())){
            helper.setText(R.id.legal_name_type, "用款企业");
        }
        helper.setText(R.id.legal_name, bean.getName());
        helper.setText(R.id.legal_code, bean.getCid());
        // Every count starts in the layout's gray, so a recycled row does not keep the red of another party.
        for (int id : new int[]{R.id.legal_text1_tv, R.id.legal_text2_tv, R.id.legal_text3_tv, R.id.legal_text4_tv,
                R.id.legal_text5_tv, R.id.legal_text6_tv, R.id.legal_text7_tv}) {
            helper.setTextColor(id, context.getResources().getColor(R.color.gray_text));
        }
        // Counts arrive as strings. A count turns red unless it is exactly "0", so an empty or
        // null count also shows red.
        helper.setText(R.id.legal_text1_tv, bean.getLostPromiseRecored());
        if (!TextUtils.equals("0", bean.getLostPromiseRecored())){
            helper.setTextColor(R.id.legal_text1_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text2_tv, bean.getExecutePublicInfoed());
        if (!TextUtils.equals("0", bean.getExecutePublicInfoed())){
            helper.setTextColor(R.id.legal_text2_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text3_tv, bean.getJudgmentDocument());
        if (!TextUtils.equals("0", bean.getJudgmentDocument())){
            helper.setTextColor(R.id.legal_text3_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text4_tv, bean.getJudgmentFlowOpen());
        if (!TextUtils.equals("0", bean.getJudgmentFlowOpen())){
            helper.setTextColor(R.id.legal_text4_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text5_tv, bean.getCriminalRecored());
        if (!TextUtils.equals("0", bean.getCriminalRecored())){
            helper.setTextColor(R.id.legal_text5_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text6_tv, bean.getAdministrativeRecored());
        if (!TextUtils.equals("0", bean.getAdministrativeRecored())){
            helper.setTextColor(R.id.legal_text6_tv, context.getResources().getColor(R.color.red_color));
        }
        helper.setText(R.id.legal_text7_tv, bean.getArrearageRecored());
        if (!TextUtils.equals("0", bean.getArrearageRecored())){
            helper.setTextColor(R.id.legal_text7_tv, context.getResources().getColor(R.color.red_color));
        }
        // The listener captures this row's bean, so it opens the detail screen for the cid shown
        // in this row.
        helper.setOnClickListener(R.id.legal_lookat_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cid sent here is the same value shown in legal_code.
                context.startActivity(new Intent(context, LegalDetailAct.class).putExtra("cid", bean.getCid()));
            }
        });
    }
}
