/*
 * Contract between a list adapter and StickyRecyclerHeadersDecoration: the decoration groups rows
 * by getHeaderId and has the adapter create and bind one header view per group.
 */
package com.fenbelix.sdk.widget.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implemented by a RecyclerView adapter whose rows are grouped under headers drawn by
 * StickyRecyclerHeadersDecoration.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Rows with the same id share one header; a negative id means the row has no header.
     */
    long getHeaderId(int position);

    /**
     * Called once for each header id the decoration has not yet cached, followed at once by
     * onBindHeaderViewHolder.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Binds the header of the group that the row at position belongs to.
     */
    void onBindHeaderViewHolder(VH holder, int position);
}
