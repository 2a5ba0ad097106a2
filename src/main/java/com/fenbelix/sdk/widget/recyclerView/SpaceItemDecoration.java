/*
 * Gives every item the same left and bottom gap, in pixels, from the constructor. Top and right
 * stay zero, so the first row gets no space above it.
 */
package com.fenbelix.sdk.widget.recyclerView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftSpace;
    private int bottomSpace;

    public SpaceItemDecoration(int leftSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftSpace;
        outRect.bottom = bottomSpace;
    }
}
