/*
 * Shows a loan repayment plan as a table with alternating row backgrounds. Each row holds the
 * period number, the repayment date, the PpalInterest, Ppal and Interest values, the PpalCnt value
 * and the loan balance. A single sticky header, inflated from the plan's top layout, stays above
 * every row.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.LoanCalculationBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class CalculationPlanAdp extends BaseQuickAdapter<LoanCalculationBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>  {
    public CalculationPlanAdp(Context context, List<LoanCalculationBean> data) {
        super(context, R.layout.utilities_loan_calculation_plan_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LoanCalculationBean item) {
        // Odd adapter positions get the color_fbff background and even ones get white, so rows 0,
        // 1 and 2 read white, tinted, white; both branches set it, so a recycled row never keeps
        // the wrong shade.
        if(holder.getAdapterPosition()%2 == 1){
            holder.setBackgroundRes(R.id.utilities_loan_calculation_plan_item_main,R.color.color_fbff);
        }else{
            holder.setBackgroundRes(R.id.utilities_loan_calculation_plan_item_main,R.color.white);
        }
        // Periods count from 1, so the row at layout position 4 reads "5"; the empty-string prefix
        // turns the int into text for setText.
        holder.setText(R.id.loan_crepayment_plan_period_tv,"" + (holder.getLayoutPosition() + 1));
        holder.setText(R.id.loan_crepayment_plan_repaymentdate_tv,item.getRepaymentDate());
        holder.setText(R.id.loan_crepayment_plan_ppalinterest_tv,item.getPpalInterest());
        holder.setText(R.id.loan_crepayment_plan_ppal_tv,item.getPpal());
        holder.setText(R.id.loan_crepayment_plan_interest_tv,item.getInterest());
        holder.setText(R.id.loan_crepayment_plan_ppalcnt_tv,item.getPpalCnt());
        holder.setText(R.id.loan_crepayment_plan_loanbalance_tv,item.getLoanBalance());
    }

    @Override
    public long getHeaderId(int position) {
        return 0;// 所有项共用同一个悬浮头
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.utilities_loan_calculation_plan_top, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header is shown exactly as inflated; because every row shares header id 0, nothing here
     * depends on position.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
