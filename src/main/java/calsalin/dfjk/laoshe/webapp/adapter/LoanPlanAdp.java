/*
 * Shows an editable loan repayment plan, one row per RepayPlan with its number, date and amount.
 * Each bind stores that row's date and amount views in viewMaps, indexed by position.
 * getRepayPlans later reads the current text of those views to build new RepayPlan objects, so
 * edits are picked up without being written back to the data list. Edits to an amount and removal
 * of a row are reported through PlanChangeListener.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ProjectApplyBean;

import com.fenbelix.sdk.widget.DateTextView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanPlanAdp extends BaseQuickAdapter<ProjectApplyBean.RepayPlan> {

    /**
     * getRepayPlans returns this list each time, clearing and refilling it on every call, so a
     * caller holding an earlier result sees it change.
     */
    private List<ProjectApplyBean.RepayPlan> plans;
    private Context context;
    /**
     * Index i holds the views bound for row position i.
     */
    private List<Map<String,View>> viewMaps = new ArrayList<>();
    private PlanChangeListener listener;

    public LoanPlanAdp(Context context, List<ProjectApplyBean.RepayPlan> data, PlanChangeListener listener) {
        super(context, R.layout.project_apply_plan_item, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectApplyBean.RepayPlan plan) {
        // Odd positions get the tinted background and even ones white, which gives alternating
        // stripes. For example, the second row (position 1) is tinted.
        if(helper.getAdapterPosition() % 2 == 1) {
            helper.setBackgroundRes(R.id.loan_plan_item_main, R.color.color_fbff);
        } else {
            helper.setBackgroundRes(R.id.loan_plan_item_main, R.color.white);
        }
        // Row numbers shown to the user start at one.
        helper.setText(R.id.loan_plan_item_count, (helper.getLayoutPosition()+1)+"");
        helper.setText(R.id.loan_plan_item_date, plan.getRepayDateStr());
        helper.setText(R.id.loan_plan_item_money, plan.getRepayAmt());
        // Keep the input views so the edited plan can be read back later
        Map<String, View> views = new HashMap<>();
        views.put("loan_plan_item_date_view", helper.getView(R.id.loan_plan_item_date));
        views.put("loan_plan_item_money_view", helper.getView(R.id.loan_plan_item_money));
        // One map per row position, replaced when the position is bound again (new plan rows, a
        // redraw), so getRepayPlans returns one plan per row, in row order.
        if (helper.getLayoutPosition() < viewMaps.size()) {
            viewMaps.set(helper.getLayoutPosition(), views);
        } else {
            viewMaps.add(views);
        }
        EditText editText  = (EditText) helper.getView(R.id.loan_plan_item_money);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, notifies the listener.
                if (s!=null){
                    listener.onPlanChanged();
                }
            }
        });
    }

    public List getRepayPlans(){
        if(plans == null) {
            plans = new ArrayList<>();
        }
        plans.clear();
        // Only as many maps as there are data rows are read, so maps left over past the end of
        // data are ignored. For example, five maps and three plans yield three plans.
        for (Map<String,View> views : viewMaps.subList(0, Math.min(viewMaps.size(), data.size()))){
            EditText editText = (EditText) views.get("loan_plan_item_money_view");
            DateTextView dateTextView = (DateTextView) views.get("loan_plan_item_date_view");
            ProjectApplyBean.RepayPlan plan = new ProjectApplyBean.RepayPlan();
            // The amount and date come from the views' current text, not from the bound plan
            // objects.
            plan.setRepayAmt(editText.getText().toString());
            plan.setRepayDateStr(dateTextView.getText().toString());
            plans.add(plan);
        }
        return plans;
    }

    /**
     * Removing the stored views at this position shifts every later map down by one. Data itself
     * is not touched here.
     */
    public void removePlan(int position){
        viewMaps.remove(position);
        listener.onPlanChanged();
    }

    /**
     * The owner implements this to react when an amount is edited or a row is removed.
     */
    public interface PlanChangeListener{
        void onPlanChanged();
    }
}
