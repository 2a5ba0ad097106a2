/*
 * Shows assessment records: the evaluation date, a mortgage-type icon, the address, the
 * third-party org, the contact person, the mobile number and the formatted maximum limit price.
 * Tapping the contact-media view builds a dialog that names the contact in yellow and shows the
 * number. Its 拨打 button places the call through NetworkUtils.callPhone.
 */
package calsalin.dfjk.laoshe.webapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AssessListBean;

import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.widget.MessageDialog2;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.recyclerView.BaseViewHolder;

import java.util.List;

public class AssessListAdp extends BaseQuickAdapter<AssessListBean.AssessList> {

    /**
     * Holds the Context given to the constructor; it is cast to Activity when a call is placed, so
     * the adapter must be built with an Activity or that cast throws ClassCastException.
     */
    private Context context;

    public AssessListAdp(Context context, List<AssessListBean.AssessList> data) {
        super(context, R.layout.assess_list_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AssessListBean.AssessList item) {
        holder.setText(R.id.assess_list_date, DateUtils.formatTimestamp(item.getEvaluationTime()));
        // Mortgage type 1 gets the yiya icon; every other value, 0 included, falls to the erya
        // icon.
        if(item.getMortgageType() == 1){
            holder.setImageResource(R.id.assess_list_type,R.drawable.yiya_icon);
        }else{
            holder.setImageResource(R.id.assess_list_type,R.drawable.erya_icon);
        }
        holder.setText(R.id.assess_list_address, item.getAddress());
        holder.setText(R.id.assess_list_media, item.getThirdOrgName());
        holder.setText(R.id.assess_list_contact, item.getThirdPersonName());
        holder.setText(R.id.assess_list_phone, item.getMobile());
        holder.setText(R.id.assess_list_valuation, NetworkUtils.formatAmount(item.getLimitPriceMax()));
        holder.setOnClickListener(R.id.assess_list_contactmedia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the yellow colour's hex form without its leading alpha byte (FFFFCC00
                // becomes FFCC00), which fills the font tag in the dialog title.
                final String colorMoney = String.format("%X", context.getResources().getColor(R.color.yellow_color)).substring(2);
                new MessageDialog2.MessageDialogBuilder(context)
                        .setBackgroundRes(R.drawable.dialog_green_bg)
                        .setConfirmTextColor(context.getResources().getColor(R.color.dialog_green_color))
                        .setTitle(String.format("您将拨打<font color=\"#%s\">" + item.getThirdPersonName() + "</font>" + "的手机号", colorMoney))
                        .setTitleSize(16)
                        .setMessage(item.getMobile())
                        .setMessageSize(30)
                        .setPositiveButton("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NetworkUtils.callPhone((Activity) context, item.getMobile());
                            }
                        }).create();
            }
        });
    }
}
