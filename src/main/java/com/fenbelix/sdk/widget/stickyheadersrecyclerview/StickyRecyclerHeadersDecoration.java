/*
 * Groups rows by header id and uses item offsets to leave a gap above the first row of each group.
 * In onDrawOver it paints each group's header into that gap and pins the header of the first
 * visible row to the top edge. Header views are never attached to the list: they are measured,
 * laid out and drawn by hand from a cache keyed by header id. Any change notice from the adapter
 * empties the cache, so the next pass creates and binds the headers again.
 */
package com.fenbelix.sdk.widget.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

/**
 * Draws each group's header above the first row of the group (a vertical list) and keeps the
 * header of the group at the top pinned there, until the next group's header pushes it up.
 * The adapter must also be the RecyclerView's adapter; its header views are cached per header id
 * and rebuilt whenever its data changes.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Holds one detached header view per header id; getHeader fills it on a miss, and it is only
     * ever emptied as a whole.
     */
    private final LongSparseArray<View> headers = new LongSparseArray<>();
    private final Rect headerRect = new Rect();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
        // Only a RecyclerView.Adapter can be observed; with any other implementation the cache is
        // never emptied.
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headers.clear();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    headers.clear();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    headers.clear();
                }
            });
        }
    }

    /**
     * Positions that are data rows; a BaseQuickAdapter's trailing loading or footer row has no
     * header.
     */
    private boolean isDataPosition(int position) {
        if (position == RecyclerView.NO_POSITION || position < 0) {
            return false;
        }
        if (adapter instanceof BaseQuickAdapter) {
            // For a BaseQuickAdapter only rows inside getData() count: with 10 data rows, position
            // 10 (a loading or footer row) gets no header.
            return position < ((BaseQuickAdapter) adapter).getData().size();
        }
        return !(adapter instanceof RecyclerView.Adapter) || position < ((RecyclerView.Adapter) adapter).getItemCount();
    }

    private long headerId(int position) {
        // Maps non-data positions to -1, so every check below treats them as rows without a
        // header.
        return isDataPosition(position) ? adapter.getHeaderId(position) : -1;
    }

    /**
     * True when the row at position starts a group: it has a header and the row before it belongs
     * to another group (or there is none).
     */
    private boolean startsGroup(int position) {
        long id = headerId(position);
        if (id < 0) {
            return false;
        }
        // Position 0 always starts a group; for example, ids 5, 5, 7 give group starts at
        // positions 0 and 2.
        return position == 0 || headerId(position - 1) != id;
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        // Reads the id straight from the adapter, so callers must pass a data position. The bind
        // happens only on a cache miss, with the first position that needed this id.
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            headers.put(id, header);
        }
        // The header takes the list's content width. Before the list has been measured this is 0
        // or less, so the header is measured without a width limit and measured again on a later
        // call.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Measured again once the list knows its width (it may not yet while measuring itself).
        if (header.getMeasuredWidth() != width || width <= 0 || header.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // A fixed positive layout height is used exactly; MATCH_PARENT or WRAP_CONTENT falls
            // back to the height the header measures for itself.
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            // Laid out at the origin because it is never attached; onDrawOver moves it into place
            // by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (startsGroup(position)) {
            // Only a group's first row gets a top offset, equal to its header's height; every
            // other row gets none.
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            boolean first = i == 0;
            // The first visible child draws its group's header even in the middle of a group,
            // which is what makes the header sticky. Later children draw one only where a group
            // starts.
            if (!(first ? headerId(position) >= 0 : startsGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // Adding the translation keeps the header with its row while item animations run.
            int headerTop = (int) (child.getTop() + child.getTranslationY()) - header.getHeight();
            if (first) {
                // Pinned at the top, unless the next group's header reaches it and pushes it up.
                headerTop = Math.max(top, headerTop);
                long id = headerId(position);
                // Looks for the first later visible row that starts a different group; only that
                // row can push the pinned header up.
                for (int j = 1; j < childCount; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (startsGroup(nextPosition) && headerId(nextPosition) != id) {
                        int nextHeaderTop = (int) (next.getTop() + next.getTranslationY())
                                - getHeader(parent, nextPosition).getHeight();
                        // Example: the padding top is 0 and the header height is 40. If the first
                        // row's top is -100, headerTop is -140 and is raised to 0. If the next
                        // group's row has top 60, its header top is 20, so min(0, 20 - 40) = -20
                        // and the pinned header slides up by 20.
                        headerTop = Math.min(headerTop, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            headerRect.set(left, headerTop, left + header.getWidth(), headerTop + header.getHeight());
            canvas.save();
            // The clip keeps the header's drawing inside its own rectangle.
            canvas.clipRect(headerRect);
            canvas.translate(left, headerTop);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
