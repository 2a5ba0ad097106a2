/*
 * Binds one ProperLegalDetail to each row of a nested legal-detail list. An entry whose name and
 * value are both empty is drawn as a separator line. Any other entry shows its name and value side
 * by side, with the text "null" shown as "--". Two specific names make the value tappable, opening
 * a rich-text screen with that value. A third name turns the row into a link that opens a detail
 * screen by id.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.LegalDetailNewBean;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForIdAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.LegalDetailForRichTextAct;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class LegalDetailNewItemAdp extends BaseQuickAdapter<LegalDetailNewBean.ProperLegalDetail> {
    public LegalDetailNewItemAdp(Context context, List<LegalDetailNewBean.ProperLegalDetail> data) {
        super(context, R.layout.project_legal_detail_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LegalDetailNewBean.ProperLegalDetail detail) {
        // Blank entries are the separators that LegalDetailNewAdp inserts between groups.
        if (TextUtils.isEmpty(detail.getProperName()) && TextUtils.isEmpty(detail.getProperValue())){
            helper.setVisible(R.id.item_ll, false);
            helper.setVisible(R.id.item_line, true);
        }else {
            helper.setVisible(R.id.item_ll, true);
            helper.setVisible(R.id.item_line, false);
            helper.setText(R.id.legal_detail_left_tv, detail.getProperName());
            String valueText="";
            // This compares against the four-letter text "null", not a null reference, so a null
            // value is passed through as is.
            if (TextUtils.equals("null", detail.getProperValue())){
                valueText = "--";
            }else {
                valueText = detail.getProperValue();
            }
            helper.setText(R.id.legal_detail_right_tv, valueText);
            // Both names open the rich-text screen with the displayed value, so a "null" value
            // arrives there as "--".
            if (TextUtils.equals(detail.getProperName(),"异议备注")|TextUtils.equals(detail.getProperName(),"执行内容")){
                final String finalValueText = valueText;
                helper.setOnClickListener(R.id.legal_detail_right_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LegalDetailForRichTextAct.class).putExtra("richType", detail.getProperName()).putExtra("richText", finalValueText));
                    }
                });
            }
            // For this name the value is an id. The label is blanked, the value text becomes a
            // blue link caption, and the id is sent as the "legalDetailId" extra.
            if (TextUtils.equals(detail.getProperName(),"法务信息ID")){
                helper.setText(R.id.legal_detail_left_tv, "");
                helper.setText(R.id.legal_detail_right_tv, "查看完整内容");
                helper.setTextColor(R.id.legal_detail_right_tv, context.getResources().getColor(R.color.blue_color));
                final String legalDetailId = valueText;
                helper.setOnClickListener(R.id.legal_detail_right_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LegalDetailForIdAct.class).putExtra("legalDetailId", legalDetailId));
                    }
                });
            }
        }
    }
}
