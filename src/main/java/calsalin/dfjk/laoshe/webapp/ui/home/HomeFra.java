/*
 * Drives the home screen, which shows a banner slider, a four-entry function grid, a row of four
 * daily figures, a row of seven last-month rankings and the total loan amount. initViews styles a
 * transparent title over the slider. It then calls loadBanners to fill the slider and onRefresh to
 * call loadStatistics, whose reply is stored in homeItem and drawn by showHomeItem. The same
 * statistics path reruns on every hidden-state change and after an account switch. showHomeItem
 * rebuilds every adapter each time and also saves three role flags to AppPreferences. The title's
 * left area opens AccSwitchAct with request code 1001, and onActivityResult takes the returned
 * login to relabel the title and reload.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.DataInfoAdp;
import calsalin.dfjk.laoshe.webapp.adapter.FunctionAdapter;
import calsalin.dfjk.laoshe.webapp.adapter.GridRankingAdp;
import calsalin.dfjk.laoshe.webapp.entitys.BannerBean;
import calsalin.dfjk.laoshe.webapp.entitys.HomeItemBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.assess.AssessListAct;
import calsalin.dfjk.laoshe.webapp.ui.examine.ExamineAct;
import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.responsible.ResponsibleWebsInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.utilities.UtilitiesAct;

import com.alibaba.fastjson.JSON;
import com.gbwl.imagepicker.loader.ImageConfig;
import com.gbwl.imagepicker.loader.ImageLoaderManager;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MGridView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.slider.CirclePageIndicator;
import com.fenbelix.sdk.widget.slider.ImageSliderItem;
import com.fenbelix.sdk.widget.slider.OnSliderClickListener;
import com.fenbelix.sdk.widget.slider.SimpleSliderLayout;
import com.fenbelix.sdk.widget.slider.SliderItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页
 *
 */
public class HomeFra extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.coord_container)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.home_simple_slider)
    SimpleSliderLayout mSlider;
    @BindView(R.id.home_indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.home_function)
    MGridView mFunctionGridView;
    @BindView(R.id.home_datainfo)
    RecyclerView mDataInfoRecyclerView;
    @BindView(R.id.home_ranking)
    RecyclerView mRankingRecyclerView;
    @BindView(R.id.home_money)
    TextView mMoneyTv;
    @BindView(R.id.home_money_tv)
    TextView mMoneyPromptTv;
    @BindView(R.id.home_webinfo)
    LinearLayout homeWebinfo;

    private FunctionAdapter functionAdapter;
    private DataInfoAdp dataInfoAdapter;
    private GridRankingAdp rankingAdapter;
    /**
     * Latest statistics reply, replaced only by a non-null response in loadStatistics.
     */
    private HomeItemBean homeItem;
    private String month;// 上月排名对应的月份

    /**
     * functionTitles and functionIcons pair up by index, and the grid click handler in
     * showHomeItem maps the same indices 0 to 3 to target screens, so reordering one array means
     * reordering the other and that handler.
     */
    private String[] functionTitles = {"评估列表", "尽调/补件", "进度查询", "实用工具"};
    private int[] functionIcons = {R.drawable.home_pinggu, R.drawable.home_jindiao,
            R.drawable.home_jindu, R.drawable.home_gongju};
    private String[] summaryTitles = {"今日推荐（个）","今日尽调（个）", "今日审批（个）", "今日放款（万）"};
    private String[] stateTitles = {"待尽调（个）", "尽调中（个）", "审批中（个）", "放款中（万）"};
    /**
     * rankingTitles and rankingUnits are indexed together by the fixed seven-step loop in
     * showHomeItem. Both need at least seven entries, in the same order as that loop's switch
     * cases.
     */
    private String[] rankingTitles = {"上月放款规模", "上月放款笔数", "房抵贷逾期情况通报榜", "房抵贷质量控制表扬榜", "业务经理逾期情况通报榜",
            "业务经理0逾期表扬榜（按金额）", "业务经理0逾期表扬榜（按笔数）"};
    private String[] rankingUnits = {"万", "笔", "万", "万", "万", "万", "笔"};

    /**
     * True until the spacing decoration has been added. showHomeItem runs on every refresh and
     * would otherwise add one more decoration each time.
     */
    private boolean needsDecoration = true;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fra_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("贷款大管家");
        mTitleView.setMainTextColor(getResources().getColor(R.color.white));
        mTitleView.setBackgroundColor(getResources().getColor(R.color.title_blue_color));
        // The stored login's short name labels the left of the title, which opens the account
        // switch; with no stored login this line throws.
        mTitleView.setLeftText(AppPreferences.getLoginInfo().getShortName());
        mTitleView.setLeftDrawable(R.drawable.arrows_down_white);
        mTitleView.setLeftTextColor(getResources().getColor(R.color.white));
        mTitleView.setLeftClickListener(this);
        // The title background starts fully transparent so the slider shows through; the scroll
        // listener below changes only this alpha.
        mTitleView.getBackground().setAlpha(0);
        homeWebinfo.setOnClickListener(this);


        // 监听滚动事件
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // progressHeight falls back to 0 once mSlider has been cleared by unbinding.
                int progressHeight = mSlider == null ? 0 : mSlider.getHeight();
                // Any scroll offset other than 0 makes the title opaque, and returning to the very
                // top makes it transparent again.
                if (scrollY != 0) {
                    mTitleView.getBackground().setAlpha(255);
                } else if (scrollY > 30 && scrollY < progressHeight) {
                    mTitleView.getBackground().setAlpha(180); /*过度值*/
                } else {
                    mTitleView.getBackground().setAlpha(0);
                }
            }
        });

        // Banners are requested once per view setup, while statistics go through onRefresh and are
        // requested again on later refreshes.
        loadBanners();
        onRefresh();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hiding and showing, so statistics are requested each time the visibility
        // flips.
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:// 切换账号
                // 1001 is the request code onActivityResult checks for the chosen account.
                startActivityForResult(new Intent(getActivity(), AccSwitchAct.class), 1001);
                break;
            case R.id.home_webinfo:
                startActivity(new Intent(getActivity(), ResponsibleWebsInfoAct.class));
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    private void showHomeItem() {
        // Keeps the getters below working on an empty bean when no reply has been stored.
        if (homeItem == null) {
            homeItem = new HomeItemBean();
        }
        // 1、设置首页图标
        List<HomeItemBean.FunBean> datas = new ArrayList<>();
        // The loop length comes from functionIcons, so functionTitles needs at least as many
        // entries.
        for (int i = 0, len = functionIcons.length; i < len; i++) {
            HomeItemBean.FunBean fb = new HomeItemBean.FunBean();
            fb.setTitle(functionTitles[i]);
            fb.setPlaceHolder(functionIcons[i]);
            datas.add(fb);
        }
        // A new adapter and click listener replace the previous ones on every refresh.
        functionAdapter = new FunctionAdapter(getActivity(), datas);
        mFunctionGridView.setAdapter(functionAdapter);
        mFunctionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow functionTitles: for example, position 1, "尽调/补件", opens
                // ProjectInvestAct, and position 3 opens UtilitiesAct.
                if (position == 0) {
                    startActivity(new Intent(getActivity(), AssessListAct.class));
                } else if (position == 1) {
                    startActivity(new Intent(getActivity(), ProjectInvestAct.class));
                } else if (position == 2) {
                    startActivity(new Intent(getActivity(), ExamineAct.class));
                } else if (position == 3) {
                    startActivity(new Intent(getActivity(), UtilitiesAct.class));
                }
            }
        });
        // 2、设置今日待办
        List<HomeItemBean.DataInfoBean> dataInfos = new ArrayList<>();
        // Each cell prefers the today figure and falls back to a second count when it is null:
        // today recommend to wait count, today diligence to diligencing count, today approval to
        // pending count, today loan amount to loaning count.
        HomeItemBean.DataInfoBean recommendInfo = homeItem.getTodayRecommnedCount() == null ? homeItem.getWaitCount() : homeItem.getTodayRecommnedCount(); //今日推荐
        HomeItemBean.DataInfoBean diligenceInfo = homeItem.getTodayDiligenceCount() == null ? homeItem.getDiligencingCount() : homeItem.getTodayDiligenceCount(); //今日尽调
        HomeItemBean.DataInfoBean approvalInfo = homeItem.getTodayApprovalCount() == null ? homeItem.getPendingCount() : homeItem.getTodayApprovalCount(); //今日审批
        HomeItemBean.DataInfoBean loanInfo = homeItem.getTodayLoanAmt() == null ? homeItem.getLoaningCount() : homeItem.getTodayLoanAmt(); //今日放款

        // The add order fixes the column order of the horizontal row.
        dataInfos.add(recommendInfo);
        dataInfos.add(diligenceInfo);
        dataInfos.add(approvalInfo);
        dataInfos.add(loanInfo);
        dataInfoAdapter = new DataInfoAdp(getActivity(), dataInfos);
        dataInfoAdapter.setOnItemClickListener(this);
        // A fresh horizontal layout manager is set on every refresh along with the new adapter.
        mDataInfoRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mDataInfoRecyclerView.setAdapter(dataInfoAdapter);
        // 3、设置上月排名
        List<HomeItemBean.RankingBean> ranking = new ArrayList<>();
        // Builds exactly seven ranking cards; index i picks title, unit and value together, for
        // example i = 4 gives "业务经理逾期情况通报榜" with unit "万" and values from getA003A.
        for (int i = 0; i < 7; i++) {
            HomeItemBean.RankingBean rb = new HomeItemBean.RankingBean();
            rb.setTitle(rankingTitles[i]);
            rb.setUnit(rankingUnits[i]);
            switch (i) {
                case 0:
                    rb.setValues(homeItem.getLoanScale());
                    break;
                case 1:
                    rb.setValues(homeItem.getLoanCount());
                    break;
                case 2:
                    rb.setValues(homeItem.getA001());
                    break;
                case 3:
                    rb.setValues(homeItem.getA002());
                    break;
                case 4:
                    rb.setValues(homeItem.getA003A());
                    break;
                case 5:
                    rb.setValues(homeItem.getA003B());
                    break;
                case 6:
                    rb.setValues(homeItem.getA004());
                    break;
            }

            ranking.add(rb);
        }
        // The month from the reply is kept in the field and passed to the ranking adapter along
        // with the cards.
        month = homeItem.getMonth();
        rankingAdapter = new GridRankingAdp(getActivity(), ranking, month);
        mRankingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (needsDecoration) {
            mRankingRecyclerView.addItemDecoration(createSpacingDecoration(20));
            needsDecoration = false;
        }
        mRankingRecyclerView.setAdapter(rankingAdapter);
        // 4、设置累计放款
        if (!TextUtils.isEmpty(homeItem.getMoney())) {
            mMoneyTv.setText(NetworkUtils.formatMoney(homeItem.getMoney()));
        } else {
            mMoneyTv.setText("--");
        }

        mMoneyPromptTv.setText("累计放款金额(元)");
        // Role flags from each statistics reply overwrite the ones held in AppPreferences.
        AppPreferences.setHeadRole(homeItem.isHeadRole());
        AppPreferences.setApprovalRole(homeItem.isApprovalRole());
        AppPreferences.setManagerRole(homeItem.isManagerRole());
    }

    /**
     * Shows exactly three slides whatever the reply holds: banner URLs are picked by the titles
     * "1", "2" and "3", other titles are ignored, a repeated title keeps its last URL, and a slot
     * with no matching banner keeps a null URL beside its local placeholder drawable.
     */
    public void setBanners(List<BannerBean> bannerBeans) {
        String banner_1 = null;
        String banner_2 = null;
        String banner_3 = null;
        for (BannerBean banner:bannerBeans){
            switch (banner.getTitle()){
                case "1":
                    banner_1=banner.getImgUrl();
                    break;
                case "2":
                    banner_2=banner.getImgUrl();
                    break;
                case "3":
                    banner_3=banner.getImgUrl();
                    break;
            }
        }

        // Clearing first lets a repeated call replace the slides instead of adding three more.
        mSlider.removeAllSliders();
        List<String> bannersId = new ArrayList<>();
        bannersId.add("banner_1");// 第一个页面
        bannersId.add("banner_2");
        bannersId.add("banner_3");
        // Example: a reply holding only title "2" gives slides 1 and 3 a null URL with their
        // placeholders, and slide 2 the server image.
        for (String bannerId : bannersId) {
            ImageSliderItem item = new ImageSliderItem(getActivity());
            item.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            switch (bannerId) {
                case "banner_1":
                    ImageLoaderManager.getInstance().loadImage(getActivity(), new ImageConfig(new ImageConfig.Builder().imageView(item.getImageView()).placeholder(R.drawable.banner_1).url(banner_1)));
                    break;
                case "banner_2":
                    ImageLoaderManager.getInstance().loadImage(getActivity(), new ImageConfig(new ImageConfig.Builder().imageView(item.getImageView()).placeholder(R.drawable.banner_2).url(banner_2)));
                    break;
                case "banner_3":
                    ImageLoaderManager.getInstance().loadImage(getActivity(), new ImageConfig(new ImageConfig.Builder().imageView(item.getImageView()).placeholder(R.drawable.banner_3).url(banner_3)));
                    break;
            }
            Bundle bundle = new Bundle();
            item.setBundle(bundle);
            item.getBundle().putString("type", "");
            final String type = "";
            if (!TextUtils.isEmpty(type)) {
                item.setOnSliderClickListener(new OnSliderClickListener() {
                    @Override
                    public void onSliderClick(SliderItem slider) {

                    }

                });
            }
            mSlider.addSlider(item);
        }
        // Cycling settings and the page indicator are applied after all three slides are added.
        mSlider.setCycling(true);
        mSlider.setAutoCycling(true);
        mSlider.setSliderDuration(2000);
        mSlider.setSliderTransformDuration(1000);
        mSlider.setAnimationListener(null);
        mSlider.setViewPagerIndicator(mIndicator);
    }

    /**
     * Adds spacing pixels to the left of every item, including the first; showHomeItem passes 20
     * and adds it once, guarded by needsDecoration.
     */
    public RecyclerView.ItemDecoration createSpacingDecoration(final int spacing) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = spacing;
            }
        };
    }

    // SwipeRefreshLayout
    @Override
    public void onRefresh() {
        // Also called directly from initViews and onHiddenChanged; each call only starts a
        // statistics request.
        loadStatistics();
    }


    /**
     * 加载首页轮播图
     */
    private void loadBanners() {
        // 1、初始化首页图片
        OkHttpUtils.post("https://app.lending.example/loan-manager/center/banner").tag(this)
                .execute(new LoadingDialogCallback<String>(activity, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String json, Request request, @Nullable Response response) {
                        // A null body leaves the slider as it is; otherwise fastjson parses a JSON
                        // array into BannerBean objects for setBanners.
                        if (json != null) {
                            List<BannerBean> bannerBeans = JSON.parseArray(json, BannerBean.class);
                            setBanners(bannerBeans);
                        }
                    }
                });

    }


    /**
     * 请求首页统计数据
     */
    private void loadStatistics() {
        // Tagged with this fragment; the callback is typed to HomeItemBean, so the reply arrives
        // already parsed.
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/statistic").tag(this)
                .execute(new LoadingDialogCallback<HomeItemBean>(activity, HomeItemBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, HomeItemBean homeItemBean, Request request, @Nullable Response response) {
                        // A null bean keeps the previous homeItem and display.
                        if (homeItemBean != null) {
                            homeItem = homeItemBean;
                            showHomeItem();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // onError and onAfter only pass through to the base callback.
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, HomeItemBean homeItemBean, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, homeItemBean, call, response, e);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on request code 1001 with a data extra, which AccSwitchAct sets only after a
        // successful switch; the new login's short name replaces the title label and statistics
        // are reloaded.
        if (requestCode == 1001 && data != null) {
            UserLogin userLogin = (UserLogin) data.getSerializableExtra("data");
            mTitleView.setLeftText(userLogin.getShortName());
            loadStatistics();
            mNestedScrollView.pageScroll(0);
        }
        // The base class still receives every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
