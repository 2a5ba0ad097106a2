/*
 * Lists guarantors with a numbered label and a delete button. Tapping delete stores the row
 * position in a shared field and builds a confirmation dialog. On confirm, a non-null item goes to
 * OnDeleteListener, while a null entry is removed from the data here. setCount and setLabel supply
 * the numbering and are read on each bind, so they must be set before rows are drawn.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.GuaranteeBean;

import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

/**
 * 保证人信息
 */
public class GuaranteeInfoAdp extends BaseQuickAdapter<GuaranteeBean> {
    private Context context;
    private OnDeleteListener listener;
    /**
     * Holds the last row whose delete button was tapped. The dialog callback and
     * getClickedPosition both read it, and each later tap overwrites it.
     */
    private int position;
    private int count;
    private String label;

    public interface OnDeleteListener {
        void onDelete(GuaranteeBean resultBean);
    }

    public GuaranteeInfoAdp(Context context, List<GuaranteeBean> datas, OnDeleteListener listener) {
        super(context, R.layout.project_guarantee_info_item, datas);
        this.context = context;
        this.listener = listener;
    }

    @Override protected void convert(BaseViewHolder holder, GuaranteeBean resultBean) {
        // Numbers run downward from count: with count 3, positions 0, 1 and 2 show label+3,
        // label+2 and label+1.
        holder.setText(R.id.guarantee_item_text1, label + (count - holder.getAdapterPosition()));
        holder.setText(R.id.guarantee_item_tv, resultBean.getCustomerName() + "(" + resultBean.getCertificateNum() + ")");
        holder.setOnClickListener(R.id.guarantee_item_delete, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Records the clicked row, as it stands now, for the dialog and getClickedPosition.
                position = holder.getAdapterPosition();
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        new MessageDialog.Builder(context)
                .setTitle(context.getString(R.string.warm_prompt))
                .setItems("您确定删除吗？")
                .setPositiveButton(context.getString(R.string.sure), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // position is read when the confirm button is pressed, so it refers to the
                        // row that was tapped most recently.
                        if (data.get(position) != null)
                            listener.onDelete(data.get(position));
                        else {
                            getData().remove(position);
                            notifyItemRemoved(position);
                        }
                    }
                })
                .setNegativeVisible(true).create();
    }

    public int getClickedPosition() {
        return position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
