/*
 * Shows the detail tree for one entry picked in StatisMainAct. initViews copies the ids and labels
 * from the intent and maps the flag to a detail endpoint before loadData runs. loadData posts
 * classId, id and roleType, then builds up to three levels of nodes. When parentName was passed,
 * those levels sit under a summary node made from parentName, value and unit. None of the nodes
 * here have click handlers.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.StatisBean;
import calsalin.dfjk.laoshe.webapp.treenode.HeaderNodeAdapter;
import calsalin.dfjk.laoshe.webapp.treenode.ProfileNodeAdapter;
import calsalin.dfjk.laoshe.webapp.treenode.SocialNodeAdapter;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.tree.model.TreeNode;
import com.fenbelix.sdk.widget.tree.view.TreeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 子统计列表
 *
 */
public class StatisSubAct extends BaseActivity implements MultiStateView.OnRetryClickListener {
    @BindView(R.id.container)
    ViewGroup containerView;
    @BindView(R.id.evaluate_layout)
    LinearLayout evaluateLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    private TreeView treeView;
    //根节点
    private TreeNode rootNode;

    /**
     * Chooses the detail endpoint in initViews and has no other use.
     */
    private String flag;
    private String url;
    /**
     * This field and the following ones are read from the extras that StatisMainAct sets, and any
     * extra that was not sent stays null.
     */
    private String id;
    private String classId;
    private String roleType;
    /**
     * When it is non-empty, it causes loadData to create the summary node.
     */
    private String parentName;
    private String unit;
    private String value;

    @Override
    protected int getLayoutId() {
        return R.layout.data_statis_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle(getIntent().getStringExtra("title"));
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        // Hidden, because StatisMainAct shows this layout only for firScroll.
        evaluateLayout.setVisibility(View.GONE);
        mMultiStateView.setOnRetryClickListener(this);

        id = getIntent().getStringExtra("id");
        classId = getIntent().getStringExtra("classId");
        roleType = getIntent().getStringExtra("roleType");
        parentName = getIntent().getStringExtra("parentName");
        unit = getIntent().getStringExtra("unit");
        value = getIntent().getStringExtra("value");
        flag = getIntent().getStringExtra("flag");
        // A null flag throws NullPointerException in this switch, and a flag that matches no case
        // leaves url unassigned.
        switch (flag) {
            case "firScroll":
                url = "https://stats.example/factloan/data/getChanDetailById";
                break;
            case "secScroll":
                url = "https://stats.example/factloan/data/getReseDetailById";
                break;
            case "thiScroll":
                url = "https://stats.example/factloan/data/getCensDetailById";
                break;
            case "forScroll":
                url = "https://stats.example/factloan/data/getRiskManagement";
                break;
            case "fifScroll":
                url = "https://stats.example/factloan/data/getRiskDetailById";
                break;
            case "sixScroll":
                url = "https://stats.example/factloan/data/getLoanDatailById";
                break;
            case "1":
                url = "https://stats.example/factloan/data/getAsseDetailById";
                break;
            case "2":
                url = "https://stats.example/factloan/data/getRiskApprovalById";
                break;
            case "3":
                url = "https://stats.example/factloan/data/getMortDetailById";
                break;
            case "4":
                url = "https://stats.example/factloan/data/getCooperateDetail";
                break;
        }

        loadData();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                // The right-hand title area asks AppManager to return to WebViewActivity.
                AppManager.getInstance().returnToActivity(WebViewActivity.class);
                break;
        }
    }

    @Override
    public void onRetry(int viewState) {
        loadData();
    }

    private void loadData() {
        // Sends the three ids from the intent as request params, and tags the request with this
        // activity.
        OkHttpUtils.post(url)
                .tag(StatisSubAct.this)
                .params("classId", classId)
                .params("id", id)
                .params("roleType", roleType)
                .execute(new LoadingDialogCallback<StatisBean>(StatisSubAct.this, StatisBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, StatisBean detail, Request request, @Nullable Response response) {
                        if (null == detail) {
                            // A missing body sets state 1, the same state onError sets.
                            mMultiStateView.setViewState(1);
                        } else if ((null != detail.getDataList()) && (!detail.getDataList().isEmpty())) {
                            //初始化根节点
                            rootNode = TreeNode.root();

                            // set once any entry has a third level; stays set for all following entries
                            boolean isExpandable = false;
                            TreeNode scrollNode = null;
                            // The summary node shows the joined name from StatisMainAct, for
                            // example "AB", together with the tapped value and unit.
                            if (!TextUtils.isEmpty(parentName)) {
                                StatisBean node0 = new StatisBean();
                                node0.setName(parentName);
                                node0.setValue(value);
                                node0.setUnit(unit);
                                scrollNode = new TreeNode(node0)
                                        .setViewHolder(new ProfileNodeAdapter(activity));
                                rootNode.addChild(scrollNode);
                            }

                            for (StatisBean node1 : detail.getDataList()) {
                                List<TreeNode> childs1 = new ArrayList<>();

                                if ((null != node1.getDataList()) && (!node1.getDataList().isEmpty())) {
                                    for (StatisBean node2 : node1.getDataList()) {
                                        List<TreeNode> childs2 = new ArrayList<>();

                                        // Third-level entries are collected only until the first
                                        // level-2 entry that has them. After that, isExpandable is
                                        // true and later level-2 entries get no children here,
                                        // only a header.
                                        if (!isExpandable) {
                                            if ((null != node2.getDataList()) && (!node2.getDataList().isEmpty())) {
                                                for (StatisBean node3 : node2.getDataList()) {
                                                    // Every leaf here uses SocialNodeAdapter with false
                                                    // and has no click handler.
                                                    childs2.add(new TreeNode(node3)
                                                            .setViewHolder(new SocialNodeAdapter(activity, false)));
                                                }
                                                isExpandable = true;
                                            }
                                        }

                                        TreeNode node;
                                        // After the first third level, level-2 nodes are headers;
                                        // before it, they are drawn as leaves.
                                        if (isExpandable) {
                                            node = new TreeNode(node2)
                                                    .setViewHolder(new HeaderNodeAdapter(activity));
                                        } else {
                                            node = new TreeNode(node2)
                                                    .setViewHolder(new SocialNodeAdapter(activity, false));
                                        }
                                        if ((null != childs2) && !childs2.isEmpty()) {
                                            node.addChildList(childs2);
                                        }
                                        childs1.add(node);
                                    }
                                }

                                TreeNode node;
                                // Level-1 nodes use ProfileNodeAdapter once a third level has been
                                // seen, and HeaderNodeAdapter otherwise.
                                if (isExpandable) {
                                    node = new TreeNode(node1)
                                            .setViewHolder(new ProfileNodeAdapter(activity));
                                } else {
                                    node = new TreeNode(node1)
                                            .setViewHolder(new HeaderNodeAdapter(activity));
                                }
                                node.addChildList(childs1);

                                // Level-1 nodes hang under the summary node when it exists, and
                                // directly under the root otherwise.
                                if (null != scrollNode) {
                                    scrollNode.addChild(node);
                                } else {
                                    rootNode.addChildren(new TreeNode[]{node});
                                }
                            }

                            //初始化treeview
                            treeView = new TreeView(activity, rootNode);
                            treeView.setDefaultAnimation(false);
                            //添加view到布局容器
                            containerView.addView(treeView.getView());

                            //展开最上层
                            if (null != scrollNode) {
                                // expandLevel(1) is called only when a summary node exists.
                                treeView.expandLevel(1);
                            }
                            // State 0 is set only after the tree view has been attached.
                            mMultiStateView.setViewState(0);
                        } else {
                            // A list that is missing or empty sets state 2.
                            mMultiStateView.setViewState(2);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                    }

                    // Only delegates to the base callback.
                    @Override
                    public void onAfter(boolean isFromCache, StatisBean detail, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, detail, call, response, e);
                    }
                });
    }
}
