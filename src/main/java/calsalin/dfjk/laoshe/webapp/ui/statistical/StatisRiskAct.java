/*
 * Shows a fixed menu of four risk categories and sends no request. Each category is assembled from
 * the parallel arrays titles, types and icons into a one-level tree. Tapping a category opens
 * StatisMainAct with its type as the flag and its name as the title.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.StatisBean;
import calsalin.dfjk.laoshe.webapp.treenode.ArrowNodeAdapter;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.ProgressBarView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.tree.model.TreeNode;
import com.fenbelix.sdk.widget.tree.view.TreeView;

/**
 * 风险管理
 *
 */
public class StatisRiskAct extends BaseActivity {

    @BindView(R.id.container)
    ViewGroup containerView;
    @BindView(R.id.evaluate_layout)
    LinearLayout evaluateLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.evaluate_progressbar)
    ProgressBarView progressBarView;

    private TreeView treeView;

    /**
     * These three arrays are parallel, so index i in each describes one menu entry. The loop runs
     * to titles.length, so types and icons need at least as many elements.
     */
    private String[] titles = {"资产质量管理", "风险审批", "抵押管理", "中介机构管理"};
    /**
     * These are exactly the numeric flags that StatisMainAct's switch maps to endpoints.
     */
    private String[] types = {"1", "2", "3", "4"};
    /**
     * Drawable ids stored through setImgUrl and read by ArrowNodeAdapter.
     */
    private int[] icons = {R.drawable.zichanzhiliang, R.drawable.fengxianshenpi, R.drawable.diyaguanli, R.drawable.zhongjiejigou};

    /**
     * Only delegates to BaseActivity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_statis_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("风险管理详情");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        //初始化根节点
        TreeNode rootNode = TreeNode.root();

        for (int i = 0, maxArray = titles.length; i < maxArray; i++) {
            StatisBean node1 = new StatisBean();
            node1.setName(titles[i]);
            node1.setType(types[i]);
            node1.setImgUrl(icons[i]);

            TreeNode node = new TreeNode(node1)
                    .setViewHolder(new ArrowNodeAdapter(activity));
            node.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode treeNode, Object object) {
                    StatisBean nodeItem = (StatisBean) object;
                    // The type is sent as both "flag" and "url". StatisMainAct reads only "flag"
                    // and "title".
                    startActivity(new Intent(StatisRiskAct.this, StatisMainAct.class)
                            .putExtra("flag", nodeItem.getType())
                            .putExtra("title", nodeItem.getName())
                            .putExtra("url", nodeItem.getType()));
                }
            });
            rootNode.addChildren(new TreeNode[]{node});
        }

        //初始化treeview
        treeView = new TreeView(this, rootNode);
        // Animation is on here, while both report screens turn it off.
        treeView.setDefaultAnimation(true);
        //添加view到布局容器
        containerView.addView(treeView.getView());
    }

    @Override
    public void widgetOnClick(View v) {
        // Only the back area is handled, and it calls cancelRequests.
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }
}
