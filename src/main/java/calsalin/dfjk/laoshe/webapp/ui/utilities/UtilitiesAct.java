/*
 * Shows a grid of utility entries and opens the chosen tool: loan trial, legal query or channel
 * management. initViews builds one FunBean per icon from the paired title and icon arrays, and the
 * grid's click handler picks the activity by position, so the arrays and the position checks must
 * keep the same order.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.FunctionAdapter;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean.FunBean;
import calsalin.dfjk.laoshe.webapp.ui.channel.ChannelManageAct;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.MGridView;
import com.fenbelix.sdk.widget.SimpleTitleView;

import java.util.ArrayList;
import java.util.List;

public class UtilitiesAct extends BaseActivity {

    /**
     * Paired by index with icons; the list is built over the length of icons, so this array needs
     * at least that many entries.
     */
    private String[] titles = {"贷款试算", "法务查询", "渠道管理"};

    private int[] icons = {R.drawable.ic_loan_calculation, R.drawable.ic_legal_query, R.drawable.home_qudao};


    /**
     * 单元标题
     */
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    @BindView(R.id.utilities_item)
    MGridView utilitiesItem;

    private FunctionAdapter funAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.utilities_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("实用工具");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        List<FunBean> dataList = new ArrayList<>();
        for (int i = 0, len = icons.length; i < len; ++i) {
            FunBean item = new FunBean();
            item.setTitle(titles[i]);
            item.setPlaceHolder(icons[i]);
            dataList.add(item);
        }
        funAdapter = new FunctionAdapter(this, dataList);
        utilitiesItem.setAdapter(funAdapter);
        utilitiesItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position follows the array order: 0 opens the loan trial, 1 the legal query and
                // 2 channel management; any other position does nothing.
                if (position == 0)//贷款试算
                    startActivity(new Intent(activity, LoanCalculationAct.class));
                else if (position == 1)//法务查询
                    startActivity(new Intent(activity, LegalQueryAct.class));
                else if (position == 2)//渠道管理
                    startActivity(new Intent(activity, ChannelManageAct.class));
            }
        });
    }


    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            // The title back button cancels this screen's outstanding requests.
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            default:
                break;
        }
    }
}
