/*
 * Shows the members of one channel organisation whose id arrives in the launching Intent.
 * initViews sets up the title, list adapter and listeners and then starts the first load.
 * Pull-to-refresh and the adapter's load-more both call loadData, which fetches the whole member
 * list over HTTP and replaces the adapter's data. Each response updates the header with the total
 * and effective counts and switches the MultiStateView, and the refresh spinner is turned off
 * shortly after the request ends.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.ChannelUserAdp;
import calsalin.dfjk.laoshe.webapp.entitys.ChannelUserBean;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChannelUserAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.channel_user_head_tv)
    TextView channelUserHeadTv;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private View footerView;

    private ChannelUserAdp adapter;

    /**
     * Organisation id sent as the wxThirdOrgId query parameter on every load; null when the Intent
     * carries no such extra.
     */
    private String thirdOrgId;

    @Override
    protected int getLayoutId() {
        return R.layout.channel_user_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("渠道成员");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        thirdOrgId = getIntent().getStringExtra("wxThirdOrgId");

        footerView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) recyclerview.getParent(), false);

        swipeLayout.setOnRefreshListener(this);
        adapter = new ChannelUserAdp(this, new ArrayList<>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Calling onRefresh directly does not show the spinner by itself, so it is switched on
        // first; onAfter in loadData turns it off.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Shows the member summary line with both counts highlighted.
     */
    private void highlightCounts(String totalCount, String effectiveNum) {
        // Missing counts are shown as 0 rather than leaving a gap in the sentence.
        if (TextUtils.isEmpty(totalCount))
            totalCount = 0 + "";
        if (TextUtils.isEmpty(effectiveNum))
            effectiveNum = 0 + "";

        String text = "当前共" + totalCount + "个渠道成员，" + effectiveNum + "个生效";
        // The prefix holds no digits, so the first match is the total: for total "12" and
        // effective "3" three characters come before 12, giving start 3 and end 5.
        int start = text.indexOf(totalCount);
        int end = start + totalCount.length();

        // lastIndexOf keeps the second span on the effective count when both counts are equal,
        // e.g. "5" and "5".
        int start2 = text.lastIndexOf(effectiveNum);
        // With effective "3" the last match is index 11, just after the comma, so the second span
        // covers 11 to 12.
        int end2 = start2 + effectiveNum.length();

        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Two span objects are needed because setting the same span instance again would move it
        // rather than add a second range.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mine_button_bg_color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mine_button_bg_color)), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        channelUserHeadTv.setText(style);
    }


    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // loadData sends no page value, so this fetches the same full list again, 400 ms later,
        // and setNewData replaces what is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 400);
    }

    private void loadData() {
        OkHttpUtils.get("https://app.example/bxloan-manager/channel/wxThirdPersonList")
                .tag(this)
                .params("wxThirdOrgId", thirdOrgId)
                .execute(new LoadingDialogCallback<ChannelUserBean>(this, ChannelUserBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, ChannelUserBean model, Request request, Response response) {
                        // An empty body gives no model: the load failed.
                        if (model == null) {
                            // On this path state 1 is shown and the header and list keep their
                            // previous contents; state 0 is set only once data is in.
                            multiStateView.setViewState(1);
                            return;
                        }
                        String total = model.getTotal();
                        String avaliableCount = model.getAvaliableCount();
                        highlightCounts(total, avaliableCount);

                        // Falls back to an empty list when the response has no list or an empty
                        // one, so setNewData is never handed null.
                        List list = new ArrayList<>();
                        if (model.getList() != null && model.getList().size() > 0) {
                            list = model.getList();
                        }

                        // setNewData replaces the adapter's contents rather than appending, so
                        // each load shows only the latest response.
                        adapter.setNewData(list);
                        multiStateView.setViewState(0);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);

                    }

                    @Override
                    public void onAfter(boolean isFromCache, ChannelUserBean model, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, model, call, response, e);
                        // onAfter runs once the request ends, after success or failure, so the
                        // spinner from initViews or a pull is cleared 400 ms later, and only if it
                        // is still showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout.isRefreshing())
                                    swipeLayout.setRefreshing(false);
                            }
                        }, 400);
                    }
                });
    }


}
