/*
 * Shows co-borrower, guarantor or pledge records as read-only forms, with their relation, sex and
 * overdue labels looked up in the shared code tables, and deletes a record after the user
 * confirms. The type string given at construction decides whether the red overdue hint shows. Each
 * row's title is prefix plus a number counting down from total, so setPrefix and setTotal must run
 * before rows bind. A delete tap stores the row's position in clickedPosition and showDeleteDialog
 * asks for confirmation; confirming hands the item to the OnDeleteListener, which can call
 * getClickedPosition for the index.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.project.util.IdCardUtil;

import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;
import com.fenbelix.sdk.widget.spinner.Code;

import java.util.List;

public class CommBorrowerAdp extends BaseQuickAdapter<CommBorrowerBean> {

    /**
     * Expected to be "CommBorrowerInfo", "GuaranteeInfo" or "PledgeInfo"; any other value leaves
     * the red hint as the layout or a recycled row had it.
     */
    private String type;
    /**
     * Sets the number in the first row's title; the rows below count down from it.
     */
    private int total;
    private OnDeleteListener listener;
    /**
     * Set when the delete button is tapped, then read later by the dialog's confirm button and by
     * getClickedPosition.
     */
    private int clickedPosition;
    private Context context;
    /**
     * Stays null until setPrefix runs; string concatenation would then put "null" at the start of
     * each title.
     */
    private String prefix;

    public CommBorrowerAdp(Context context, List<CommBorrowerBean> data, OnDeleteListener listener, String type) {
        super(context, R.layout.project_comm_borrower_display_item, data);
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommBorrowerBean item) {
        // setViewsGone receives true only for GuaranteeInfo; CommBorrowerInfo and PledgeInfo pass
        // false.
        LinearLayout ll = holder.getView(R.id.overdue_redhint_text_ll);
        if (TextUtils.equals("CommBorrowerInfo", type)) {
            ViewUtils.setViewsGone(false, ll);
        } else if (TextUtils.equals("GuaranteeInfo", type)) {
            ViewUtils.setViewsGone(true, ll);
        } else if (TextUtils.equals("PledgeInfo", type)) {
            ViewUtils.setViewsGone(false, ll);
        }

        String relationStr = "";
        EditText relationEt = holder.getView(R.id.guarantee_relation_ev);
        String sexStr = "";
        EditText sexEt = holder.getView(R.id.guarantee_sex_ev);
        String overdueStr = "";
        EditText overdueStrEt = holder.getView(R.id.guarantee_is_overdue_ev);

        // Every field is disabled so the rows are display only; setText still fills them on each
        // bind.
        ViewUtils.setViewsEnabled(false, relationEt, sexEt, overdueStrEt,
                holder.getView(R.id.guarantee_idNum_ev),
                holder.getView(R.id.guarantee_name_ev),
                holder.getView(R.id.guarantee_age_ev),
                holder.getView(R.id.guarantee_work_company_ev),
                holder.getView(R.id.guarantee_phone_ev),
                holder.getView(R.id.guarantee_lianxu_due_ev),
                holder.getView(R.id.guarantee_leiji_ci_ev));

        // The shared table is filled from AppPreferences when a row binds while it is still null;
        // the loaded tables then stay in CodesHolder for every later caller.
        if (CodesHolder.codes == null) {
            CodesHolder.codes = AppPreferences.getCodes();
        }
        // If the preferences held no tables either, the relation, sex and overdue labels stay
        // empty strings.
        if (CodesHolder.codes != null) {
// 关系
            relationStr = findLabel(CodesHolder.codes.getBorrowerRelationsType(), item.getRelationType());
// 性别查找
            sexStr = findLabel(CodesHolder.codes.getSexTypeCD(), item.getSex());
// 逾期查找
            overdueStr = findLabel(CodesHolder.codes.getIfTheOverdue(), item.getIfTheOverdue());
        }

        // Titles count down: with total 3, positions 0, 1 and 2 read prefix plus "3", "2" and "1".
        // A total smaller than the row count yields 0 or negative numbers.
        holder.setText(R.id.guarantee_text1, prefix + (total - holder.getAdapterPosition()));
        holder.setText(R.id.guarantee_idNum_ev, item.getCertificateNum());
        holder.setText(R.id.guarantee_name_ev, item.getCustomerName());
        // IdCardUtil derives the age from the certificate number only when one is present; without
        // it, the age view is not set on this bind.
        if (!TextUtils.isEmpty(item.getCertificateNum())) {
            holder.setText(R.id.guarantee_age_ev, "" + IdCardUtil.getAge(item.getCertificateNum()));
        }
        holder.setText(R.id.guarantee_work_company_ev, item.getCompanyName());
        holder.setText(R.id.guarantee_phone_ev, item.getMobilePhone());
        holder.setText(R.id.guarantee_lianxu_due_ev, item.getContinueOverdueNum());
        holder.setText(R.id.guarantee_leiji_ci_ev, item.getTotalOverdueNum());
        relationEt.setText(relationStr);
        sexEt.setText(sexStr);
        overdueStrEt.setText(overdueStr);
        // Read when tapped, so the delete button acts on the row's position after earlier deletes.
        holder.setOnClickListener(R.id.guarantee_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because showDeleteDialog takes no argument, and its confirm
                // button reads the position only when it is pressed.
                clickedPosition = holder.getAdapterPosition();
                if (TextUtils.equals("CommBorrowerInfo", type)) {
                    data.get(clickedPosition).getDataSources();
                    data.get(clickedPosition).getRelationType();
                    showDeleteDialog();
                } else {
                    showDeleteDialog();
                }
            }
        });
    }

    private void showDeleteDialog() {
        new MessageDialog.Builder(context)
                .setTitle(context.getString(R.string.warm_prompt))
                .setItems("您确定删除吗？")
                .setPositiveButton(context.getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null item goes to the listener, which does the removal; a null
                        // entry is removed here and notifyItemRemoved animates it. The list must
                        // still hold clickedPosition at this point, or get throws
                        // IndexOutOfBoundsException.
                        if (data.get(clickedPosition) != null) {
                            listener.onDelete(data.get(clickedPosition));
                        } else {
                            getData().remove(clickedPosition);
                            notifyItemRemoved(clickedPosition);
                        }
                    }
                }).setNegativeVisible(true).create();
    }

    /**
     * Lets the OnDeleteListener find the deleted item's index, since onDelete receives only the
     * item.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }

    /**
     * Must match the number of records, or the title numbering in convert is off.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public interface OnDeleteListener {
        void onDelete(CommBorrowerBean item);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Returns the label of the first code whose value matches, or an empty string if the list is
     * null, empty or has no match (a record without the value has none).
     */
    public String findLabel(List<Code> cods, String code) {
        if (cods != null && cods.size() > 0) {
            for (Code cd : cods) {
                if (TextUtils.equals(code, cd.getValue())) {
                    return cd.getLabel();
                }
            }
        }
        return "";
    }
}
