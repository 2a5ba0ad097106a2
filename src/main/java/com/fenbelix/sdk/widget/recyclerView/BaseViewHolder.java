/*
 * Wraps one row view and offers chained setters that find a child by id, change it and return the
 * holder. Every setter goes through getView, which caches each id's result, so findViewById runs
 * once per found id for the life of the holder.
 */
package com.fenbelix.sdk.widget.recyclerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps each view id to the child found for this row.
     */
    private final SparseArray<View> views;
    public View rootView;
    private final Context context;

    /**
     * Being protected, holders are created from this package or subclasses. The context is kept
     * for Glide loads.
     */
    protected BaseViewHolder(Context context,View view) {
        super(view);
        this.context = context;
        views = new SparseArray<>();
        rootView = view;
    }


    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }


    /**
     * backgroundRes is a drawable or color resource id, not a color value.
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * textColor is a color value, unlike the resource id taken by setBackgroundRes.
     */
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view =  getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Loads the URL into the ImageView, showing a thumbnail at 40% size first, placeHolder while
     * loading and the error resource on failure.
     */
    public BaseViewHolder loadImage(int viewId, String url, int placeHolder, int error) {
        ImageView view = getView(viewId);
        Glide.with(context)
                .load(url)
                .thumbnail(0.4f)
                .placeholder(placeHolder)
                .error(error)
                .into(view);
        return this;
    }

    /**
     * Will set the view visible or {@link View#GONE}
     *
     * @see View#VISIBLE
     * @see View#GONE
     */

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Retrieve the view by id
     *
     * @param viewId the view id
     * @return view
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id that is not found stores null, so every later call searches again and returns
            // null to the caller.
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong view type shows up as a ClassCastException where the result is
        // assigned.
        return (T) view;
    }

}
