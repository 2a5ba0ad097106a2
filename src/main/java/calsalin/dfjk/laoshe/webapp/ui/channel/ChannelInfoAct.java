/*
 * Fetches and shows the details of one channel. initViews reads the "wxThirdOrgId" extra and calls
 * loadInfo. loadInfo sends that id as a GET parameter. When the parsed ChannelInfoBean is
 * non-null, showInfo fills the text views from its two nested parts, the third-org record and the
 * org-department record. A null result leaves the views unchanged. A failed request adds a toast
 * after the callback's own error handling.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ChannelInfoBean;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChannelInfoAct extends BaseActivity {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    @BindView(R.id.thirdOrgName_tv)
    TextView thirdOrgNameTv;

    @BindView(R.id.orgName_tv)
    TextView orgNameTv;

    @BindView(R.id.thirdOrgCode_tv)
    TextView thirdOrgCodeTv;

    @BindView(R.id.thirdOrgLicense_tv)
    TextView thirdOrgLicenseTv;

    @BindView(R.id.thirdOrgAddress_tv)
    TextView thirdOrgAddressTv;

    @BindView(R.id.thirdOrgTel_tv)
    TextView thirdOrgTelTv;

    @BindView(R.id.managerName_tv)
    TextView managerNameTv;

    @BindView(R.id.mobilephone_tv)
    TextView mobilephoneTv;

    @BindView(R.id.email_tv)
    TextView emailTv;

    @BindView(R.id.thirdOrgBankNum_tv)
    TextView thirdOrgBankNumTv;

    @BindView(R.id.thirdOrgBank_tv)
    TextView thirdOrgBankTv;

    @BindView(R.id.status_tv)
    TextView statusTv;

    @BindView(R.id.sysUpdateTime_tv)
    TextView sysUpdateTimeTv;

    private String thirdOrgId; // ID

    @Override
    protected int getLayoutId() {
        return R.layout.channel_info_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("渠道详情");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        thirdOrgId = getIntent().getStringExtra("wxThirdOrgId");
        loadInfo();
    }

    /**
     * Reads getWxThirdOrg() and getOrgDepartment() without null checks, so both nested objects
     * must be present. Each text is set as received, with no placeholder for empty values.
     */
    private void showInfo(ChannelInfoBean bean) {
        thirdOrgNameTv.setText(bean.getWxThirdOrg().getThirdOrgName());
        thirdOrgCodeTv.setText(bean.getWxThirdOrg().getThirdOrgCode());
        thirdOrgLicenseTv.setText(bean.getWxThirdOrg().getThirdOrgLicense());
        thirdOrgAddressTv.setText(bean.getWxThirdOrg().getThirdOrgAddress());
        thirdOrgTelTv.setText(bean.getWxThirdOrg().getThirdOrgTel());
        thirdOrgBankNumTv.setText(bean.getWxThirdOrg().getThirdOrgBankNum());
        thirdOrgBankTv.setText(bean.getWxThirdOrg().getThirdOrgBank());
        // The update time is formatted only when non-empty; a missing time leaves the view with
        // the text from the layout.
        if (!TextUtils.isEmpty(bean.getWxThirdOrg().getSysUpdateTime()))
            sysUpdateTimeTv.setText(DateUtils.formatTimestamp(bean.getWxThirdOrg().getSysUpdateTime()));
        // Status "1" and "2" each get their own label and colour. Any other value leaves the
        // status view as the layout defines it.
        if (TextUtils.equals("1", bean.getWxThirdOrg().getStatus())) {
            statusTv.setText("未生效");
            statusTv.setTextColor(getResources().getColor(R.color.mine_button_bg_color));
        } else if (TextUtils.equals("2", bean.getWxThirdOrg().getStatus())) {
            statusTv.setText("生效");
            statusTv.setTextColor(getResources().getColor(R.color.green_color));
        }

        orgNameTv.setText(bean.getOrgDepartment().getOrgName());
        managerNameTv.setText(bean.getOrgDepartment().getManagerName());
        mobilephoneTv.setText(bean.getOrgDepartment().getMobilephone());
        emailTv.setText(bean.getOrgDepartment().getEmail());
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    /**
     * 加载详情
     */
    private void loadInfo() {
        // The response is delivered already typed as ChannelInfoBean, because that class is passed
        // to the callback.
        OkHttpUtils.get("https://app.example/bxloan-manager/channel/thirdOrgInfo")
                .tag(this)
                .params("wxThirdOrgId", thirdOrgId)
                .execute(new LoadingDialogCallback<ChannelInfoBean>(this, ChannelInfoBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, ChannelInfoBean channelInfoBean, Request request, Response response) {
                        if (channelInfoBean != null) {
                            showInfo(channelInfoBean);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // super runs first so the callback's own error handling still happens; the
                        // toast is added on top of it.
                        super.onError(isFromCache, call, response, e);
                        ToastUtil.show(ChannelInfoAct.this, "服务器异常,请稍后再试");
                    }
                });
    }
}
