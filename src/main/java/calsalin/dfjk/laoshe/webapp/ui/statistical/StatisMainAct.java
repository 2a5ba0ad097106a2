/*
 * Shows one statistics report as a collapsible tree. initViews reads the "flag" extra, picks the
 * endpoint and title from it, sets up the title bar, retry and progress bar, and then calls
 * loadData. loadData posts to the chosen endpoint and turns the StatisBean reply into up to three
 * levels of TreeNode. How each node is drawn depends on its depth, its role type, the flag, and
 * whether a third level has appeared yet. Clickable nodes open StatisSubAct with the ids and
 * labels of the tapped entry. The flag and title set in initViews are read again inside every
 * callback, so they must be assigned before loadData runs.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import android.content.Intent;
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

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.ProgressBarView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.tree.model.TreeNode;
import com.fenbelix.sdk.widget.tree.view.TreeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计数据详情
 *
 */
public class StatisMainAct extends BaseActivity implements MultiStateView.OnRetryClickListener {
    /**
     * ButterKnife fills this field and the following bound views by layout id, and they must be
     * bound before initViews uses them.
     */
    @BindView(R.id.container)
    ViewGroup containerView;
    /**
     * Made visible only for the firScroll report; every other flag leaves its visibility as the
     * layout sets it.
     */
    @BindView(R.id.evaluate_layout)
    LinearLayout evaluateLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    /**
     * Reset to 0 of 0 in initViews, and filled only when a firScroll reply arrives.
     */
    @BindView(R.id.evaluate_progressbar)
    ProgressBarView progressBarView;

    /**
     * Created anew on each successful load from the rootNode just built.
     */
    private TreeView treeView;
    //根节点
    private TreeNode rootNode;

    /**
     * Selects the endpoint, steers several node styling choices in loadData, and is passed
     * unchanged to StatisSubAct.
     */
    private String flag;
    /**
     * Remains null when the flag matches no case.
     */
    private String url;
    /**
     * Shown in the title bar and forwarded as the "title" extra to StatisSubAct.
     */
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.data_statis_main;
    }

    @Override
    public void initViews() {
        // A caller must supply "flag", because a switch on a null String throws
        // NullPointerException.
        flag = getIntent().getStringExtra("flag");
        switch (flag) {
            case "firScroll":
                url = "https://stats.example/factloan/data/getBusiChannel";
                title = "中介业务详情";
                evaluateLayout.setVisibility(View.VISIBLE);
                break;
            case "secScroll":
                url = "https://stats.example/factloan/data/getBusiReserve";
                title = "业务储备详情";
                break;
            case "thiScroll":
                url = "https://stats.example/factloan/data/getBusiCensus";
                title = "业务统计详情";
                break;
            case "fifScroll":
                url = "https://stats.example/factloan/data/getChannelRisk";
                title = "中介风险详情";
                break;
            case "sixScroll":
                url = "https://stats.example/factloan/data/getLoanTeller";
                title = "按信贷员统计";
                break;
            // Keys "1" to "4" are the types StatisRiskAct sends, so these cases take the caller's
            // "title" extra instead of a fixed title.
            case "1":
                url = "https://stats.example/factloan/data/getAssetQuality";
                title = getIntent().getStringExtra("title");
                break;
            case "2":
                url = "https://stats.example/factloan/data/getRiskApproval";
                title = getIntent().getStringExtra("title");
                break;
            case "3":
                url = "https://stats.example/factloan/data/getMortgage";
                title = getIntent().getStringExtra("title");
                break;
            case "4":
                url = "https://stats.example/factloan/data/getCooperate";
                title = getIntent().getStringExtra("title");
                break;
            // An unknown flag only sets a generic title and leaves url unassigned.
            default:
                title = "数据统计";
                break;
        }
        mTitleView.setMainTitle(title);
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mMultiStateView.setOnRetryClickListener(this);

        // Starts the bar empty so that only the firScroll reply gives it a range.
        progressBarView.setMax(0);
        progressBarView.setProgress(0);

        // Runs last because the callbacks read flag and title, which the switch above has just
        // set.
        loadData();
    }

    @Override
    public void widgetOnClick(View v) {
        // Only the title bar's left area is handled, and it calls cancelRequests. Other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    /**
     * The viewState argument is ignored, and the same request to the same url is simply sent
     * again.
     */
    @Override
    public void onRetry(int viewState) {
        loadData();
    }

    private void loadData() {
        // The request is tagged with this activity, and LoadingDialogCallback parses the body into
        // a StatisBean before onSuccess.
        OkHttpUtils.post(url).tag(StatisMainAct.this).execute(new LoadingDialogCallback<StatisBean>(StatisMainAct.this, StatisBean.class) {
            @Override
            public void onSuccess(boolean isFromCache, StatisBean detail, Request request, @Nullable Response response) {
                // A missing body sets state 1, the same state onError sets.
                if (null == detail) {
                    mMultiStateView.setViewState(1);
                } else if ((null != detail.getDataList()) && (!detail.getDataList().isEmpty())) {
                    //初始化根节点
                    rootNode = TreeNode.root();

                    // Non-null only for firScroll, where it becomes the single top child that
                    // holds every level-1 node.
                    TreeNode scrollNode = null;
                    if ("firScroll".equals(flag)) {
                        // The max is the sum and the progress is the manual part: automatic 30 and
                        // manual 10 give 10 of 40, so the bar is a quarter full.
                        progressBarView.setMax(detail.getAutomaticValue() + detail.getManualValue());
                        progressBarView.setProgress(detail.getManualValue());

                        StatisBean node0 = new StatisBean();
                        node0.setName("中介活跃度");
                        scrollNode = new TreeNode(node0)
                                .setViewHolder(new ProfileNodeAdapter(activity));
                        rootNode.addChild(scrollNode);
                    }

                    // set once any entry has a third level; stays set for all following entries
                    boolean isExpandable = false;
                    // Each level-1 entry becomes one node, and its children are built into childs1
                    // before the node itself is made.
                    for (StatisBean node1 : detail.getDataList()) {
                        List<TreeNode> childs1 = new ArrayList<>();

                        if ((null != node1.getDataList()) && (!node1.getDataList().isEmpty())) {
                            for (StatisBean node2 : node1.getDataList()) {
                                List<TreeNode> childs2 = new ArrayList<>();

                                // A third level exists here, so each of its entries becomes a leaf
                                // under this level-2 node.
                                if ((null != node2.getDataList()) && (!node2.getDataList().isEmpty())) {
                                    isExpandable = true;
                                    for (StatisBean node3 : node2.getDataList()) {
                                        TreeNode node;
                                        // An empty or "Branch" role gets SocialNodeAdapter with
                                        // false, and any other role uses the one-argument
                                        // constructor.
                                        if (TextUtils.isEmpty(node3.getRoleType()) || "Branch".equals(node3.getRoleType())) {
                                            node = new TreeNode(node3)
                                                    .setViewHolder(new SocialNodeAdapter(activity, false));
                                        } else {
                                            node = new TreeNode(node3)
                                                    .setViewHolder(new SocialNodeAdapter(activity));
                                        }
                                        childs2.add(node);
                                        // The leaf opens StatisSubAct only when it has an id and a
                                        // role that is neither empty nor "Branch". classId and
                                        // unit come from the level-2 parent, and parentName joins
                                        // the leaf name and the parent name, so "A" and "B" give
                                        // "AB".
                                        node.setClickListener(new TreeNode.TreeNodeClickListener() {
                                            @Override
                                            public void onClick(TreeNode treeNode, Object object) {
                                                StatisBean nodeItem = (StatisBean) object;
                                                if (!TextUtils.isEmpty(nodeItem.getId()) &&
                                                        !TextUtils.isEmpty(nodeItem.getRoleType()) &&
                                                        !"Branch".equals(nodeItem.getRoleType())) {
                                                    startActivity(new Intent(StatisMainAct.this, StatisSubAct.class)
                                                            .putExtra("flag", flag)
                                                            .putExtra("id", nodeItem.getId())
                                                            .putExtra("classId", node2.getClassId())
                                                            .putExtra("roleType", nodeItem.getRoleType())
                                                            .putExtra("parentName", node3.getName() + node2.getName())
                                                            .putExtra("unit", node2.getUnit())
                                                            .putExtra("value", node3.getValue())
                                                            .putExtra("title", title));
                                                }
                                            }
                                        });
                                    }
                                }

                                // Once isExpandable is true, level-2 nodes become plain
                                // HeaderNodeAdapter headers with no click handler. Before that,
                                // they are styled and clickable like leaves.
                                TreeNode node;
                                if (isExpandable) {
                                    node = new TreeNode(node2)
                                            .setViewHolder(new HeaderNodeAdapter(activity));
                                } else {
                                    if (TextUtils.isEmpty(node2.getRoleType()) || "Branch".equals(node2.getRoleType())) {
                                        node = new TreeNode(node2)
                                                .setViewHolder(new SocialNodeAdapter(activity, false));
                                    } else {
                                        node = new TreeNode(node2)
                                                .setViewHolder(new SocialNodeAdapter(activity));
                                    }
                                    // This follows the same rule as the leaves one level up:
                                    // classId and unit come from the level-1 entry, and parentName
                                    // is this entry's name followed by the level-1 name.
                                    node.setClickListener(new TreeNode.TreeNodeClickListener() {
                                        @Override
                                        public void onClick(TreeNode treeNode, Object object) {
                                            StatisBean nodeItem = (StatisBean) object;
                                            if (!TextUtils.isEmpty(nodeItem.getId()) &&
                                                    !TextUtils.isEmpty(nodeItem.getRoleType()) &&
                                                    !"Branch".equals(nodeItem.getRoleType())) {
                                                startActivity(new Intent(StatisMainAct.this, StatisSubAct.class)
                                                        .putExtra("flag", flag)
                                                        .putExtra("id", nodeItem.getId())
                                                        .putExtra("classId", node1.getClassId())
                                                        .putExtra("roleType", nodeItem.getRoleType())
                                                        .putExtra("parentName", node2.getName() + node1.getName())
                                                        .putExtra("unit", node1.getUnit())
                                                        .putExtra("value", node2.getValue())
                                                        .putExtra("title", title));
                                            }
                                        }
                                    });
                                }
                                // childs2 is never null; it is empty when there was no third
                                // level, and then the node stays a leaf.
                                if ((null != childs2) && (!childs2.isEmpty())) {
                                    node.addChildList(childs2);
                                }
                                childs1.add(node);
                            }
                        }

                        TreeNode node;
                        // Level-1 nodes use ProfileNodeAdapter once a third level has been seen,
                        // and HeaderNodeAdapter otherwise.
                        if (isExpandable) {
                            node = new TreeNode(node1)
                                    .setViewHolder(new ProfileNodeAdapter(activity));
                        } else {
                            // Only for flag "4": a level-1 entry with an id and a role other than
                            // "Branch" is itself clickable. It sends no parentName or unit, so
                            // StatisSubAct builds no summary node for it.
                            if ("4".equals(flag)
                                    && !TextUtils.isEmpty(node1.getId())
                                    && !TextUtils.isEmpty(node1.getRoleType())
                                    && !"Branch".equals(node1.getRoleType())) {
                                node = new TreeNode(node1)
                                        .setViewHolder(new HeaderNodeAdapter(activity, true));
                                node.setClickListener(new TreeNode.TreeNodeClickListener() {
                                    @Override
                                    public void onClick(TreeNode treeNode, Object object) {
                                        startActivity(new Intent(StatisMainAct.this, StatisSubAct.class)
                                                .putExtra("flag", flag)
                                                .putExtra("id", node1.getId())
                                                .putExtra("classId", node1.getClassId())
                                                .putExtra("roleType", node1.getRoleType())
                                                .putExtra("value", node1.getValue())
                                                .putExtra("title", title));
                                    }
                                });
                            } else {
                                node = new TreeNode(node1)
                                        .setViewHolder(new HeaderNodeAdapter(activity));
                            }
                        }
                        // childs1 may be empty, in which case the level-1 node has no children.
                        node.addChildList(childs1);
                        // scrollNode is non-null exactly when the flag is firScroll, so this
                        // branch never dereferences null.
                        if ("firScroll".equals(flag)) {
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
                        // Opens the firScroll summary node so that its level-1 children show
                        // straight away.
                        treeView.expandNode(scrollNode);
                    }

                    //不展开类节点
                    if (("1".equals(flag) || "3".equals(flag)) && isExpandable) {
                        treeView.expandLevel(1);
                    }

                    // State 0 is set only after the tree view has been added to the container.
                    mMultiStateView.setViewState(0);
                } else {
                    // A reply whose list is missing or empty sets state 2.
                    mMultiStateView.setViewState(2);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The base callback runs first. The state is then set to 1 whatever isFromCache
                // holds.
                super.onError(isFromCache, call, response, e);
                mMultiStateView.setViewState(1);
            }
        });
    }
}
