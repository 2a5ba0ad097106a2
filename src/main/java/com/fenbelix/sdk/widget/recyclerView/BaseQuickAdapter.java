/*
 * A RecyclerView adapter base that lays out an optional header, the data rows and one trailing row
 * in one position space. The trailing row is either a load-more spinner or a footer, and an empty
 * row replaces the others when nothing else is shown. getItemCount and getItemViewType decide
 * which slot is which, and onCreateViewHolder builds a holder for each type. onBindViewHolder
 * passes data rows to the subclass's convert, animates them, and fires the load-more listener when
 * the spinner row is bound. Paging state lives in loadMoreEnabled and loadingMore: binding the
 * spinner sets loadingMore, and addData, setLoadMoreEnabled or clearData clear it and redraw
 * everything.
 */
package com.fenbelix.sdk.widget.recyclerView;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.fenbelix.sdk.R;
import com.fenbelix.sdk.widget.recyclerView.animation.AnimatorProvider;
import com.fenbelix.sdk.widget.recyclerView.animation.DefaultAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final static String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int layoutResId;
    /**
     * Held by reference: the list passed to the constructor is the same one that setNewData,
     * addData and clearData change.
     */
    protected List<T> data;
    private View headerView;
    private View footerView;
    private View emptyView;
    private View loadMoreFooterView;
    private View loadingView;
    /**
     * Rewritten by every getItemCount call, and true only in the empty case, so that
     * getItemViewType can choose the empty row.
     */
    private boolean footerOnly;
    private boolean emptyEnabled;
    private boolean loadMoreEnabled = false;
    private boolean loadingMore = false;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When true, a row animates only if its position is past lastAnimatedPosition, so scrolling
     * back does not replay the animation.
     */
    private boolean animateFirstOnly = true;
    private boolean animationEnabled = false;
    private Interpolator interpolator = new LinearInterpolator();
    private int duration = 300;
    private int lastAnimatedPosition = -1;
    private AnimatorProvider defaultAnimation = new DefaultAnimation();
    private AnimatorProvider customAnimation;
    /**
     * -1 turns paging off. Otherwise data.size() must reach this count before a load is requested.
     */
    private int loadMoreThreshold = -1;

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        // A null list becomes an empty ArrayList, so data is never null afterwards.
        this.data = data == null ? new ArrayList<T>() : data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        if (layoutResId != 0) {
            this.layoutResId = layoutResId;
        }
    }

    /**
     * callback when the data set need to load more
     *
     * @param listener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * @param loadMoreThreshold the offset of data item count at which we begin loading more items.
     */
    public void enableLoadMore(int loadMoreThreshold, boolean loadMoreEnabled) {
        this.loadMoreThreshold = loadMoreThreshold;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        /**
         * 请求在数据集加载更多
         */
        void onLoadMoreRequested();
    }

    public void setNewData(List<T> items) {
        // equals compares contents, so passing the same list or an equal one does nothing, not
        // even a redraw.
        if (!data.equals(items)) {
            data.clear();
            data.addAll(items);
            // With a load-more listener set, new data reopens paging and drops any footer, such as
            // the load-failed view. The trailing slot then becomes the spinner again.
            if (onLoadMoreListener != null) {
                loadMoreEnabled = true;
                footerView = null;//如果之前Footerview存在，销毁掉
            }
            // Resetting to -1 lets first-only animation start again from the top.
            lastAnimatedPosition = -1;
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        data.clear();
        // setLoadMoreEnabled also clears loadingMore and redraws; clearing the list alone would
        // not notify the view.
        setLoadMoreEnabled(true);
    }

    public List getData() {
        return this.data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterViewCount() {
        return footerView == null ? 0 : 1;
    }

    public int getEmptyViewCount() {
        // Counts loadMoreFooterView, which is the view shown in the empty row.
        return loadMoreFooterView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One trailing slot, of the type getItemViewType gives it: the loading row while a load is
        // pending or running, else the footer. Example: 10 items, a header and a pending load give
        // 10 + 1 + 1 = 12.
        int dataSize = data.size() + (loadMoreEnabled ? (shouldLoadMore() || loadingMore ? 1 : 0) : getFooterViewCount()) + getHeaderViewCount();//加载更多视图
        // Set below only in the empty case. getItemViewType reads it right after calling this
        // method.
        footerOnly = false;

        // The empty row is added when nothing else is shown, or when empty mode is on and the
        // header is the only row. Example: no data, no header and paging off give 0, so one empty
        // row is shown if loadMoreFooterView is set.
        if ((emptyEnabled && getHeaderViewCount() == 1 && dataSize == 1) || dataSize == 0) {
            footerOnly = true;
            dataSize += getEmptyViewCount();//无数据
        }
        return dataSize;
    }

    /**
     * Reserved view types; values from a subclass's getDefItemViewType must differ from these.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return HEADER_VIEW;
        } else if (loadMoreFooterView != null && getItemCount() == (emptyEnabled ? 2 : 1) && footerOnly) {
            return EMPTY_VIEW;
        } else if (position == data.size() + getHeaderViewCount()) {//footer位置
            return loadMoreEnabled ? LOADING_VIEW : FOOTER_VIEW;//加载中View/尾部View
        } else {//如果还有headerView，position要减1，处理headerView
            return getDefItemViewType(position - getHeaderViewCount());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when it moves.
        return position;
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView.Adapter returns 0 here, which onBindViewHolder treats as the plain row
        // type, the only one that animates.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Only data rows and the spinner get the click listeners; header, footer and empty rows get
     * none. The listeners must be set before holders are created to take effect.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case HEADER_VIEW:
                viewHolder = new BaseViewHolder(context, headerView);
                break;
            case LOADING_VIEW:
                viewHolder = createLoadingView(parent);
                bindClickListeners(viewHolder);
                break;
            case FOOTER_VIEW:
                viewHolder = new BaseViewHolder(context, footerView);
                break;
            case EMPTY_VIEW:
                viewHolder = new BaseViewHolder(context, loadMoreFooterView);
                break;
            default:
                viewHolder = createDefaultViewHolder(parent, viewType);
                bindClickListeners(viewHolder);
                break;
        }
        return viewHolder;
    }

    private BaseViewHolder createLoadingView(ViewGroup parent) {
        BaseViewHolder viewHolder;
        // Without a custom loadingView, the def_loading layout is inflated.
        if (loadingView == null) {
            viewHolder = createLayoutViewHolder(parent, R.layout.def_loading);
        } else {
            viewHolder = new BaseViewHolder(context, loadingView);
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {//处理header/footer
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Header, footer, spinner and empty rows span all columns in a staggered grid.
        if (type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) {
            setFullSpan(holder);
        }
    }

    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        // Only StaggeredGridLayoutManager params support full span; other layout managers are left
        // alone.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:// 默认类型的条目才添加动画
                // The layout position minus the header count gives the data index.
                convert((BaseViewHolder) holder, data.get(holder.getLayoutPosition() - getHeaderViewCount()));
                runAnimation(holder);//添加动画
                break;
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // Binding the spinner row is what triggers paging.
                triggerLoadMore(holder);
                break;
            default:// getDefItemViewType : get the ItemView type by position
                BaseViewHolder ho = (BaseViewHolder) holder;
                convert(ho, data.get(holder.getLayoutPosition() - getHeaderViewCount()));
                break;
        }
    }


    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * @param parent
     * @param viewType 不同item对应
     * @see getItemViewType(int position)
     * @return
     */
    protected BaseViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return createLayoutViewHolder(parent, layoutResId);
    }

    protected BaseViewHolder createLayoutViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder viewHolder;
        // When emptyView is set, it replaces every inflated row, including the default loading
        // layout.
        if (emptyView == null) {
            viewHolder = new BaseViewHolder(context,getItemView(layoutResId, parent));
        } else {
            viewHolder = new BaseViewHolder(context, emptyView);
        }
        return viewHolder;
    }

    /**
     * With paging off, the trailing slot becomes FOOTER_VIEW, and a null view removes it from the
     * count.
     */
    public void setFooterView(View view) {
        loadMoreEnabled = false;//不需要从Adapter拿数据，只需要View显示，禁用
        this.footerView = view;
        notifyDataSetChanged();
    }


    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        // Clearing loadingMore lets shouldLoadMore fire again on the next bind of the spinner.
        loadingMore = false;
        notifyDataSetChanged();
    }


    /**
     * A page failed to load: stops loading more and shows the load-failed footer instead.
     */
    public void showLoadMoreFailedView() {
        loadingMore = false;
        View failedView = layoutInflater.inflate(R.layout.def_load_failed, null);
        // Inflating with a null parent leaves the view without layout params, so full-width params
        // are set here.
        failedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setFooterView(failedView);
    }

    public void addData(List<T> data, boolean loadMore) {
        // Appends to the same list. loadMore says whether more pages remain, and the whole list is
        // redrawn.
        this.data.addAll(data);
        setLoadMoreEnabled(loadMore);
    }

    /**
     * 加载更多，若满足加载更多条件，通知加载代码块添加数据。
     *
     * @param holder
     */
    private void triggerLoadMore(RecyclerView.ViewHolder holder) {
        // shouldLoadMore already checks the listener for null. loadingMore stays true until
        // addData, setLoadMoreEnabled or clearData resets it.
        if (shouldLoadMore()) {
            loadingMore = true;
            onLoadMoreListener.onLoadMoreRequested();
        }
    }

    private void bindClickListeners(final BaseViewHolder viewHolder) {
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reported position excludes the header and is read at click time, so it
                    // follows later moves.
                    onItemClickListener.onItemClick(view, viewHolder.getLayoutPosition() - getHeaderViewCount());
                }
            });
        }
        if (onItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return onItemLongClickListener.onItemLongClick(view, viewHolder.getLayoutPosition() - getHeaderViewCount());
                }
            });
        }
    }

    private void runAnimation(RecyclerView.ViewHolder holder) {
        if (!animationEnabled) {//是否启动动画
            return;
        }
        // Example: after rows 0 to 5 are animated, lastAnimatedPosition is 5. Scrolling back to
        // row 3 skips it, while row 6 animates and raises it to 6.
        if (!animateFirstOnly || holder.getLayoutPosition() > lastAnimatedPosition) {
            // A custom provider, when set, replaces the default one.
            AnimatorProvider animatorProvider = customAnimation != null ? customAnimation : defaultAnimation;
            for (Animator anim : animatorProvider.createAnimators(holder.itemView)) {
                startAnimator(anim, holder.getLayoutPosition());
            }
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    protected void startAnimator(Animator animator, int index) {
        animator.setDuration(duration).start();
        animator.setInterpolator(interpolator);
    }

    private boolean shouldLoadMore() {
        // Example: threshold 20, 20 items, paging on, no load running and a listener set give
        // true; 19 items give false.
        return loadMoreEnabled && loadMoreThreshold != -1
                && !loadingMore && onLoadMoreListener != null
                && data.size() >= loadMoreThreshold;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the view itself.
        return layoutInflater.inflate(layoutResId, parent, false);
    }

}
