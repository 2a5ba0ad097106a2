/*
 * Builds a row of equally wide tabs from the added items and keeps one selected. Styling setters
 * only store values; initialise reads them to colour the bar and rebuild the tabs, and select
 * re-binds every tab's icon, title colour and title visibility from the current settings. Style
 * changes made after initialise therefore show only on the next selection or initialise.
 */
package com.fenbelix.sdk.widget.bottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Items are added with addItem, styled with setActiveColor/setInActiveColor/
 * setBarBackgroundColor (colour resources), setMode and setBackgroundStyle, and turned into tabs by
 * initialise(). Taps are reported to the OnTabSelectedListener.
 */
public class BottomNavigationBar extends FrameLayout {

    /** Every tab shows its title. */
    public static final int MODE_FIXED = 1;
    /** Only the selected tab shows its title. */
    public static final int MODE_SHIFTING = 2;
    /** The bar keeps its background colour. */
    public static final int BACKGROUND_STYLE_STATIC = 1;
    /** The bar takes the active colour and the tabs are drawn in the background colour. */
    public static final int BACKGROUND_STYLE_RIPPLE = 2;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private LinearLayout container;
    private int activeColor;
    private int inactiveColor;
    private int barBackgroundColor;
    private int mode = MODE_FIXED;
    private int backgroundStyle = BACKGROUND_STYLE_STATIC;
    /** -1 until initialise() has selected the first tab. */
    private int selectedPosition = -1;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Default ARGB colours used until a setter replaces them.
        activeColor = 0xFF2F80ED;
        inactiveColor = 0xFF888888;
        barBackgroundColor = 0xFFFFFFFF;
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The tab row is 56dp tall whatever the frame's height.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    /** Active colour, from a colour resource. */
    public BottomNavigationBar setActiveColor(int colorRes) {
        // Resolved at once into a colour value, so the resource id must be valid when this is
        // called.
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** Inactive colour, from a colour resource. */
    public BottomNavigationBar setInActiveColor(int colorRes) {
        inactiveColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** Bar background colour, from a colour resource. */
    public BottomNavigationBar setBarBackgroundColor(int colorRes) {
        barBackgroundColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** Adds a tab; it appears when initialise() runs. */
    public BottomNavigationBar addItem(BottomNavigationItem item) {
        // Items are kept in order and never removed; a second initialise builds tabs for all of
        // them again.
        items.add(item);
        return this;
    }

    /** MODE_FIXED or MODE_SHIFTING. */
    public BottomNavigationBar setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** BACKGROUND_STYLE_STATIC or BACKGROUND_STYLE_RIPPLE. */
    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds one tab per added item and selects the first one. The listener is not called for
     * this first selection.
     */
    public void initialise() {
        // Clearing views and tabs first lets initialise run again without duplicating tabs.
        container.removeAllViews();
        tabs.clear();
        selectedPosition = -1;
        setBackgroundColor(backgroundStyle == BACKGROUND_STYLE_RIPPLE ? activeColor : barBackgroundColor);
        for (int i = 0; i < items.size(); i++) {
            View tab = createTab(items.get(i));
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabs.add(tab);
            // Zero width with weight 1 gives every tab an equal share of the row; with 4 tabs on a
            // 360px bar each gets 90px.
            container.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (!items.isEmpty()) {
            // select is used directly instead of onTabClick, which is why the listener hears
            // nothing here.
            select(0);
        }
    }

    public int getCurrentSelectedPosition() {
        // Stays -1 after initialise when no items were added.
        return selectedPosition;
    }

    private void onTabClick(int position) {
        int old = selectedPosition;
        // A tap on the already selected tab only reports a reselection and leaves the bindings
        // alone.
        if (old == position) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        // Bindings are updated before the listener runs, so getCurrentSelectedPosition already
        // returns the new tab inside onTabSelected.
        select(position);
        if (listener != null) {
            // The new tab is reported before the old one is unselected.
            listener.onTabSelected(position);
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
        }
    }

    private void select(int position) {
        selectedPosition = position;
        // Re-binds every tab, not only the two that changed, so all tabs reflect the current mode
        // and colours.
        for (int i = 0; i < tabs.size(); i++) {
            bindTab(i, i == position);
        }
    }

    private View createTab(BottomNavigationItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // bindTab finds the icon at child 0 and the title at child 1, so this order must stay in
        // step with it.
        tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return tab;
    }

    private void bindTab(int position, boolean selected) {
        BottomNavigationItem item = items.get(position);
        LinearLayout tab = (LinearLayout) tabs.get(position);
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        boolean ripple = backgroundStyle == BACKGROUND_STYLE_RIPPLE;
        // In ripple style the selected tab takes barBackgroundColor because the bar itself is
        // filled with activeColor; unselected tabs always use inactiveColor.
        int color = selected ? (ripple ? barBackgroundColor : activeColor) : inactiveColor;
        // Only the title is coloured; the icon is set as given, loaded anew from iconRes on each
        // bind unless the tab is unselected and has an inactiveIcon.
        Drawable drawable = !selected && item.inactiveIcon != null ? item.inactiveIcon
                : ContextCompat.getDrawable(getContext(), item.iconRes);
        icon.setImageDrawable(drawable);
        title.setTextColor(color);
        title.setVisibility(mode == MODE_SHIFTING && !selected ? GONE : VISIBLE);
        // Sets the selected state so state-list backgrounds or drawables in the tab can react.
        tab.setSelected(selected);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 24dp at density 1.33 is 31.92, plus 0.5 gives 32.42,
        // truncated to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Tab events: onTabSelected(position) when a tab becomes selected, onTabUnselected(position)
     * when the previously selected tab loses the selection, onTabReselected(position) when the
     * selected tab is tapped again.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
