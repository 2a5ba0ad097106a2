package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.CustomRepaymentBean;

import com.fenbelix.sdk.widget.DateTextView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CustomItemAdp extends BaseQuickAdapter<CustomRepaymentBean.CustomItem> {
    private Context context;
    private OnRepaymentChangeListener listener;
    private Map<Integer, Map<String, View>> itemViews = new TreeMap<>();
    private List<CustomRepaymentBean.CustomItem> items;

    public CustomItemAdp(Context context, List<CustomRepaymentBean.CustomItem> datas, OnRepaymentChangeListener listener) {
        super(context, R.layout.project_apply_plan_item, datas);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Even adapter positions get white and odd ones color_fbff, so rows alternate: position 0 is
     * white and position 1 is tinted.
     */
    @Override protected void convert(BaseViewHolder holder, CustomRepaymentBean.CustomItem item) {
        if (holder.getAdapterPosition() % 2 == 1)
            holder.setBackgroundRes(R.id.loan_plan_item_main, R.color.color_fbff);
        else
            holder.setBackgroundRes(R.id.loan_plan_item_main, R.color.white);
        // The additions run left to right before the string join, so layout position 2 shows "3",
        // not "21".
        holder.setText(R.id.loan_plan_item_count, holder.getLayoutPosition() + 1 + "");
        holder.setText(R.id.loan_plan_item_date, item.getRepayingDate());
        holder.setText(R.id.loan_plan_item_money, item.getRepayingPrincipal());

        // These keys must match the lookups in getCustomItems, which reads the views back by the
        // same strings.
        Map<String, View> map = new HashMap<>();
        map.put("loan_plan_item_date_view", holder.getView(R.id.loan_plan_item_date));
        map.put("loan_plan_item_money_view", holder.getView(R.id.loan_plan_item_money));
        // One entry per row position, replaced when the row is bound again; rows may be bound in
        // any order (from a focused row first). getCustomItems and removeItem read it by position,
        // and the remainder is counted again once this row is in.
        itemViews.put(holder.getLayoutPosition(), map);
        listener.onRepaymentChanged();

        ((EditText) holder.getView(R.id.loan_plan_item_money)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires on every edit of the amount field, so the listener must be non-null whenever
            // an item is bound.
            @Override public void afterTextChanged(Editable s) {
                if (s != null)
                    listener.onRepaymentChanged();
            }
        });
    }

    /**
     * Called after each edit of an amount field and after removeItem.
     */
    public interface OnRepaymentChangeListener {
        void onRepaymentChanged();
    }

    /**
     * Builds the repayment items from the values currently entered in the bound views.
     */
    public List getCustomItems() {
        // The same list instance is reused, so a list returned by an earlier call is cleared and
        // refilled here.
        if (items == null)
            items = new ArrayList<>();
        else
            items.clear();
        // Builds one new item per recorded view pair, in row order. With no recorded views the
        // result is empty. The adapter's own data items are not changed.
        for (Map<String, View> views : itemViews.values()) {
            EditText editText = (EditText) views.get("loan_plan_item_money_view");
            DateTextView dateView = (DateTextView) views.get("loan_plan_item_date_view");
            CustomRepaymentBean.CustomItem item = new CustomRepaymentBean.CustomItem();
            item.setRepayingPrincipal(editText.getText().toString());
            item.setRepayingDate(dateView.getText().toString());
            items.add(item);
        }
        return items;
    }

    public void clearViews() {
        itemViews.clear();
    }

    /**
     * The position is the row's, and its recorded views are dropped; the adapter data is not
     * changed.
     */
    public void removeItem(int position) {
        itemViews.remove(position);
        listener.onRepaymentChanged();
    }
}
