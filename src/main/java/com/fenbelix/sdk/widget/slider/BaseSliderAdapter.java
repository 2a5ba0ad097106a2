/*
 * A pager adapter over a list of SliderItems whose pages are the items' own views, added to the
 * container when created and removed when destroyed. Every add or clear notifies the pager
 * immediately.
 */
package com.fenbelix.sdk.widget.slider;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseSliderAdapter extends PagerAdapter {
    private List<SliderItem> items = new ArrayList<>();

    private boolean dirty = false;

    public <T extends SliderItem> void addItem(T _item){
        items.add(_item);
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any position outside the list, so callers can ask for
     * neighbours beyond the ends.
     */
    public SliderItem getItem(int _position){
        return (_position >= 0 && _position < items.size())? items.get(_position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position).getTitle() : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The view itself is the key object that instantiateItem returns, so comparing by identity
        // is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position).getView();
        container.addView(view);
        return view;
    }
}
