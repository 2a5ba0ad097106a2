/*
 * Binds family and friends entries as rows of name and certificate number, drawing both in the
 * main text colour only when the entry's flag is "0".
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.content.Context;
import android.text.TextUtils;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.FamilyFriendsBean;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class AddBorrowerListAdp extends BaseQuickAdapter<FamilyFriendsBean> {
    public AddBorrowerListAdp(Context context, List<FamilyFriendsBean> data) {
        super(context, R.layout.project_add_borrower_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FamilyFriendsBean item) {

        holder.setText(R.id.name_tv,item.getName());
        holder.setText(R.id.id_tv,item.getCertificateCd());
        // Any flag other than "0", null included, gets the hint colour; both branches set both
        // views, so a recycled row never keeps the other colour.
        if(TextUtils.equals("0",item.getFlag())){
            holder.setTextColor(R.id.name_tv,context.getResources().getColor(R.color.main_text_color));
            holder.setTextColor(R.id.id_tv,context.getResources().getColor(R.color.main_text_color));
        }else{
            holder.setTextColor(R.id.name_tv,context.getResources().getColor(R.color.hint_text_color));
            holder.setTextColor(R.id.id_tv,context.getResources().getColor(R.color.hint_text_color));
        }
    }
}
