/*
 * Switches a frame between its inflated content and two pages it inflates itself, showing exactly
 * one entry of stateViews and hiding the rest. The retry listener receives the state that was
 * showing when a page was tapped.
 */
package com.fenbelix.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbelix.sdk.R;

/**
 * Shows its content (state 0), an error page (1) or an empty page (2). A tap on the error or
 * empty page asks the listener to retry.
 */
public class MultiStateView extends FrameLayout {
    private final View[] stateViews = new View[3];
    private int viewState = 0;
    private OnRetryClickListener retryListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the state pages are added, so child 0 is the inflated content; with no
        // children the content slot stays null and state 0 shows nothing.
        stateViews[0] = getChildCount() > 0 ? getChildAt(0) : null;
        stateViews[1] = addStateView(R.layout.lay_msv_error);
        stateViews[2] = addStateView(R.layout.lay_msv_empty);
        // Applies a state set before inflation finished.
        setViewState(viewState);
    }

    private View addStateView(int layout) {
        View v = LayoutInflater.from(getContext()).inflate(layout, this, false);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryListener != null) {
                    retryListener.onRetry(viewState);
                }
            }
        });
        // Added after the content, so the page draws on top of it in the frame.
        addView(v);
        return v;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                // A state outside 0..2 hides every view.
                stateViews[i].setVisibility(i == state ? VISIBLE : GONE);
            }
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetry(int viewState);
    }
}
