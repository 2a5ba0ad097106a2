/*
 * Maps a long run of pager positions onto a few item views, and records which page last claimed
 * each view so stray destroy calls during jumps cannot remove a view already in use.
 */
package com.fenbelix.sdk.widget.slider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Wraps a BaseSliderAdapter so the pages repeat: position p shows item p mod the item count.
 * Looping needs at least three items, because the pager keeps the pages on both sides of the
 * current one and each item has a single view; with fewer items the real count is used.
 * While the pager jumps, an item's view may be asked for at a new position before its old page is
 * destroyed: the view then moves to the new page, and destroying the old page leaves it alone.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    /** Number of times the items are repeated while looping. */
    private static final int LOOPS = 2000;

    private final BaseSliderAdapter adapter;
    private boolean cycling = true;
    /** The position whose page currently holds each item view. */
    private final Map<View, Integer> owners = new IdentityHashMap<>();

    public InfinitePagerAdapter(BaseSliderAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseSliderAdapter getRealAdapter() {
        return adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    public void setCycling(boolean cycling) {
        this.cycling = cycling;
        notifyDataSetChanged();
    }

    public boolean isLooping() {
        return cycling && getRealCount() >= 3;
    }

    /**
     * The position to start on: the first item, in the middle of the repeated range.
     */
    public int getStartPosition() {
        // With 5 items this is 5 × 1000 = 5000, which maps to item 0 and leaves about 5000 pages
        // of room each way.
        return isLooping() ? getRealCount() * (LOOPS / 2) : 0;
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        // The double modulo keeps results non-negative: with 5 items, -1 gives (-1 + 5) % 5 = 4.
        // No items yields -1.
        return count == 0 ? -1 : ((position % count) + count) % count;
    }

    public SliderItem getItem(int position) {
        return adapter.getItem(toRealPosition(position));
    }

    @Override
    public int getCount() {
        // With 5 items and looping on this is 10000 pages; with 2 items it stays 2.
        return isLooping() ? getRealCount() * LOOPS : getRealCount();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as moved, so notifyDataSetChanged makes the pager destroy and rebuild
        // all pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItem(position).getView();
        // A view can have only one parent, so it is detached from its previous page first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // Overwrites any older owner, marking this position as the one allowed to remove the view.
        owners.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Integer owner = owners.get(object);
        // owner == position unboxes the Integer before comparing, so equal positions above the
        // Integer cache still match.
        if (owner != null && owner == position) {
            owners.remove(object);
            container.removeView((View) object);
        }
    }
}
