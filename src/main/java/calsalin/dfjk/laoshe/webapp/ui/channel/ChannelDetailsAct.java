/*
 * Menu screen for one channel. It reads the "wxThirdOrgId" extra set by ChannelManageAct.
 * Depending on which of two rows is tapped, it passes that extra unchanged to ChannelInfoAct or to
 * ChannelUserAct.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class ChannelDetailsAct extends BaseActivity {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    @BindView(R.id.channel_details_ll1)
    LinearLayout channelDetailsLl1;

    @BindView(R.id.channel_details_ll2)
    LinearLayout channelDetailsLl2;

    private String thirdOrgId; // ID

    @Override
    protected int getLayoutId() {
        return R.layout.channel_details_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("渠道详情");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        // If the caller left out the extra this is null, and the null is passed on as is;
        // ChannelInfoAct sends the value as its request parameter.
        thirdOrgId = getIntent().getStringExtra("wxThirdOrgId");
        // Both rows are handled by widgetOnClick, which tells them apart by view id.
        ViewUtils.setOnClickListeners(this, new View[]{channelDetailsLl1, channelDetailsLl2});
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.channel_details_ll1:
                startActivity(new Intent(activity, ChannelInfoAct.class)
                        .putExtra("wxThirdOrgId", thirdOrgId));
                break;
            case R.id.channel_details_ll2:
                startActivity(new Intent(activity, ChannelUserAct.class)
                        .putExtra("wxThirdOrgId", thirdOrgId));
                break;
            // The title bar's back arrow arrives here through setLeftClickListener(this).
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }
}
