/*
 * Fills each pledged-house row from a PledgeListBean: a one-based house label, the plate and
 * community level, the address, the offline and cloud valuations with their re-evaluation status,
 * the two difference ratios and two action buttons. The first button starts
 * PledgeManualEvaluateAct with this project's id and the house details. The second button hands
 * the row position to the ReviewClickListener given to the constructor. Tapping either
 * re-evaluation text builds a rejection-reason dialog only when its status is "4". Every view that
 * one branch sets is also set in the other branches, because rows are reused for different houses.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.PledgeListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeManualEvaluateAct;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;

import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 项目管理-押品查询list适配器
 */

public class PledgeListAdp extends BaseQuickAdapter<PledgeListBean> {

    /**
     * Called with the holder's adapter position, read at click time, when a row's second button
     * (重新评估) is tapped; the owner decides what re-evaluation does.
     */
    public interface ReviewClickListener {
        public void onReviewClick(int adapterPosition);
    }

    private Context context;
    private ReviewClickListener reviewListener;
    /**
     * Sent unchanged as the "projectId" extra of every manual-evaluation intent built by the first
     * button.
     */
    private String projectId;

    /**
     * The context is kept for resources, intents and dialogs. reviewListener is called without a
     * null check, so it must be set whenever the second button can be enabled.
     */
    public PledgeListAdp(Context context, List<PledgeListBean> data, ReviewClickListener reviewListener, String projectId) {
        super(context, R.layout.project_pledge_list_item, data);
        this.context = context;
        this.reviewListener = reviewListener;
        this.projectId = projectId;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PledgeListBean item) {

        // Only the final row passes this test, since its adapter position plus one equals the item
        // count; any other row hides the hint (a recycled row may have been the final one).
        if (getItemCount() == holder.getAdapterPosition() + 1) {
            holder.setVisible(R.id.pledge_list_item_hint, true);
        } else {
            holder.setVisible(R.id.pledge_list_item_hint, false);
        }

        // Built from the adapter position at bind time and one-based, so position 0 gives "房产1".
        // It is final so the first button's listener can pass the same label on to the
        // manual-evaluation screen.
        final String houseNo = "房产" + (holder.getAdapterPosition() + 1);
        // A missing level becomes "--": plate "A" with an empty community level gives "A板块--类".
        final String houseType = (TextUtils.isEmpty(item.getPlateLevel()) ? "--" : item.getPlateLevel()) + "板块" + (TextUtils.isEmpty(item.getCommunityLevel()) ? "--" : item.getCommunityLevel()) + "类";
        final String houseAddress = item.getAddress();
        holder.setText(R.id.pledge_item_name, houseNo);
        holder.setText(R.id.pledge_item_type, houseType);
        holder.setText(R.id.pledge_item_address, houseAddress);


        // The color int is ARGB, and %X prints an opaque color as eight hex digits. Dropping the
        // first two removes the alpha, so 0xFF3A7BD5 becomes "3A7BD5" for the HTML font tag.
        // textColor tints the amounts and textColor2 tints the "查看" link.
        String textColor = String.format("%X", context.getResources().getColor(R.color.project_blue_btn_color)).substring(2);
        String textColor2 = String.format("%X", context.getResources().getColor(R.color.blue_color)).substring(2);

        //线下评估
        holder.setText(R.id.fang_eval_value_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getFangEvalValue()) ? item.getFangEvalValue() : "--") + "</font>万", textColor)));//线下评估金额
        // Status "1" clears the re-evaluation text, "2" shows the re-evaluated amount, "3" a
        // failure note, and "4" a rejection with a "查看" link. The click handler below opens the
        // reason only for "4". An empty or other status shows no text, so the text is cleared first
        // (a recycled row may show another house's).
        holder.setText(R.id.fang_eval_value_again_tv, "");
        if (!TextUtils.isEmpty(item.getFangStatus())) {
            switch (item.getFangStatus()) {
                case "1":
                    holder.setText(R.id.fang_eval_value_again_tv, "");
                    break;
                case "2":
                    holder.setText(R.id.fang_eval_value_again_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getFangEvalValueAgain()) ? item.getFangEvalValueAgain() : "--") + "</font>万", textColor)));//线下评估复评金额
                    break;
                case "3":
                    holder.setText(R.id.fang_eval_value_again_tv, "评估失败");
                    break;
                case "4":
                    holder.setText(R.id.fang_eval_value_again_tv, Html.fromHtml(String.format("拒绝  <font color=\"#%s\">查看</font>", textColor2)));
                    break;
            }
        }
        //云评估
        holder.setText(R.id.yun_eval_value_tv, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getYunEvalValue()) ? item.getYunEvalValue() : "--") + "</font>万", textColor)));//云评估金额
        // Cloud re-evaluation follows the same status rules as the offline one above, with its own
        // amount and remark.
        holder.setText(R.id.yun_eval_value_again, "");
        if (!TextUtils.isEmpty(item.getYunStatus())) {
            switch (item.getYunStatus()) {
                case "1":
                    holder.setText(R.id.yun_eval_value_again, "");
                    break;
                case "2":
                    holder.setText(R.id.yun_eval_value_again, Html.fromHtml(String.format("<font color=\"#%s\">" + (!TextUtils.isEmpty(item.getYunEvalValueAgain()) ? item.getYunEvalValueAgain() : "--") + "</font>万", textColor)));//云评估复评金额
                    break;
                case "3":
                    holder.setText(R.id.yun_eval_value_again, "评估失败");
                    break;
                case "4":
                    holder.setText(R.id.yun_eval_value_again, Html.fromHtml(String.format("拒绝  <font color=\"#%s\">查看</font>", textColor2)));
                    break;
            }
        }


        //差异比例
        if (!TextUtils.isEmpty(item.getDifferenceRatio())) {
            // formatPercent gets the raw ratio text and "%" is appended. An empty first ratio
            // shows "--%", while an empty re-evaluated ratio shows nothing.
            holder.setText(R.id.difference_ratio_tv, AmountFormatUtil.formatPercent(item.getDifferenceRatio()) + "%");//差异比例
        } else {
            holder.setText(R.id.difference_ratio_tv, "--" + "%");//差异比例
        }
        if (!TextUtils.isEmpty(item.getDifferenceRatioAgain())) {
            holder.setText(R.id.difference_ratio_again_tv, AmountFormatUtil.formatPercent(item.getDifferenceRatioAgain()) + "%");//差异比例
        } else {
            holder.setText(R.id.difference_ratio_again_tv, "");//差异比例
        }

        // A "2" in either state locks both buttons grey and disabled. When both states are "2" the
        // manual labels win, so only the first button reads "评估中...". Otherwise both buttons get
        // back their enabled labels, colors and backgrounds.
        if (TextUtils.equals("2", item.getManualState()) || TextUtils.equals("2", item.getReverseState())) {
            if (TextUtils.equals("2", item.getManualState())) {
                holder.setText(R.id.pledge_list_item_btn1, "评估中...");
                holder.setText(R.id.pledge_list_item_btn2, "重新评估");
            } else if (TextUtils.equals("2", item.getReverseState())) {
                holder.setText(R.id.pledge_list_item_btn1, "人工复评");
                holder.setText(R.id.pledge_list_item_btn2, "评估中...");
            }
            holder.getView(R.id.pledge_list_item_btn1).setEnabled(false);
            holder.setBackgroundRes(R.id.pledge_list_item_btn1, R.drawable.btn_grey_side_bg);
            holder.setTextColor(R.id.pledge_list_item_btn1, context.getResources().getColor(R.color.gray));
            holder.getView(R.id.pledge_list_item_btn2).setEnabled(false);
            holder.setBackgroundRes(R.id.pledge_list_item_btn2, R.drawable.btn_grey_side_bg);
            holder.setTextColor(R.id.pledge_list_item_btn2, context.getResources().getColor(R.color.gray));
        } else {
            holder.getView(R.id.pledge_list_item_btn1).setEnabled(true);
            holder.setText(R.id.pledge_list_item_btn1, "人工复评");
            holder.setBackgroundRes(R.id.pledge_list_item_btn1, R.drawable.btn_project_orange_side_bg);
            holder.setTextColor(R.id.pledge_list_item_btn1, context.getResources().getColor(R.color.color_E8834F));
            holder.getView(R.id.pledge_list_item_btn2).setEnabled(true);
            holder.setText(R.id.pledge_list_item_btn2, "重新评估");
            holder.setBackgroundRes(R.id.pledge_list_item_btn2, R.drawable.btn_project_blue_side_bg);
            holder.setTextColor(R.id.pledge_list_item_btn2, context.getResources().getColor(R.color.project_blue_btn_color));
        }

        // Listeners are replaced on every bind, so each one captures this row's item and labels.
        // The intent carries the guaranty id and the house label, type and address computed above.
        holder.setOnClickListener(R.id.pledge_list_item_btn1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, PledgeManualEvaluateAct.class)
                        .putExtra("projectId", projectId).putExtra("guarantyId", item.getGuarantyId())
                        .putExtra("houseNo", houseNo).putExtra("houseType", houseType).putExtra("houseAddress", houseAddress));
            }
        });

        holder.setOnClickListener(R.id.pledge_list_item_btn2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is tapped rather than captured at bind, so
                // it gives the row's current place in the list.
                reviewListener.onReviewClick(holder.getAdapterPosition());
            }
        });

        // Only status "4" (the "拒绝 查看" text) builds the dialog. It lists yunRemark under the title
        // 拒绝原因 with the negative button hidden; other taps do nothing.
        holder.setOnClickListener(R.id.yun_eval_value_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("4", item.getYunStatus())) {
                    new MessageDialog.Builder(context).setTitle("拒绝原因").setItems(item.getYunRemark()).setNegativeVisible(false).create();
                }
            }
        });

        // Same as the cloud handler, but keyed on fangStatus and listing fangRemark.
        holder.setOnClickListener(R.id.fang_eval_value_again_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("4", item.getFangStatus())) {
                    new MessageDialog.Builder(context).setTitle("拒绝原因").setItems(item.getFangRemark()).setNegativeVisible(false).create();
                }
            }
        });

    }
}
