/*
 * Lets the user pull content down to reveal a header and start a refresh. Touch events feed a
 * PtrIndicator that tracks the press and the current offset; moveTo alone changes the offset,
 * advances status and notifies the PtrUIHandlers, and onLayout shifts header and content by that
 * offset. The PtrHandler decides whether a pull may start and is told when a refresh begins.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import calsalin.dfjk.library.widget.pulltorefrsh.handler.PtrHandler;
import calsalin.dfjk.library.widget.pulltorefrsh.handler.PtrUIHandler;
import calsalin.dfjk.library.widget.pulltorefrsh.handler.PtrUIHandlerHolder;
import calsalin.dfjk.library.widget.pulltorefrsh.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame. With two children the first is the header and the second the content;
 * with one child it is the content. Pulling the content down (when the PtrHandler allows it)
 * reveals the header; releasing past the indicator's offset starts the refresh, which ends with
 * refreshComplete().
 */
public class DfjkPtrFrameLayout extends ViewGroup {
    /**
     * INIT at rest, PREPARE once the content leaves its start, LOADING after a release over the
     * header, COMPLETE after refreshComplete until the content is back at start.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private final PtrIndicator indicator = new PtrIndicator();
    private final PtrUIHandlerHolder uiHandlers = PtrUIHandlerHolder.create();
    private PtrHandler ptrHandler;
    private View header;
    private View content;
    private byte status = PTR_STATUS_INIT;

    public DfjkPtrFrameLayout(Context context) {
        super(context);
    }

    public DfjkPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With more than two children only the first two are used; measureChildren still measures
        // the rest, but onLayout never places them.
        if (getChildCount() > 1) {
            header = getChildAt(0);
            content = getChildAt(1);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        PtrUIHandlerHolder.addHandler(uiHandlers, handler);
    }

    public View getHeaderView() {
        return header;
    }

    public View getContentView() {
        return content;
    }

    /**
     * Ends a running refresh and lets the header go back.
     */
    public void refreshComplete() {
        // Does nothing unless a refresh is running, so an early or repeated call has no effect.
        if (status == PTR_STATUS_LOADING) {
            status = PTR_STATUS_COMPLETE;
            uiHandlers.onUIRefreshComplete(this);
            moveTo(PtrIndicator.POS_START);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            indicator.setHeaderHeight(header.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosition();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (header != null) {
            // At offset 0 a 120px header has its top at top - 120, hidden above the frame; at
            // offset 120 it fills the space the content has moved down from.
            int headerTop = top + offset - header.getMeasuredHeight();
            header.layout(left, headerTop, left + header.getMeasuredWidth(), headerTop + header.getMeasuredHeight());
        }
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (content == null || header == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                indicator.onPress(e.getX(), e.getY());
                // Children still see the press, but true is returned either way so this frame
                // keeps getting the MOVE and UP events.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                indicator.updateMove(e.getX(), e.getY());
                float dy = indicator.getCurrentY();
                boolean canPull = ptrHandler != null && ptrHandler.checkCanDoRefresh(this, content, header);
                // Downward moves need a PtrHandler that allows them; upward ones are taken only
                // while the header still shows, so once back at start the content scrolls
                // normally.
                if ((dy > 0 && canPull) || (dy < 0 && indicator.isAboveStart())) {
                    // dy is added to the current offset and clamped at POS_START, so pushing up
                    // never moves the content above its rest position.
                    moveTo(Math.max(PtrIndicator.POS_START, indicator.getCurrentPosition() + (int) dy));
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                // A release at start, with no header showing, leaves status alone.
                if (indicator.isAboveStart()) {
                    onRelease();
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private void onRelease() {
        // Only a pull that reached PREPARE and went past the header starts a refresh; a shorter
        // one falls to the last branch and slides back.
        if (status == PTR_STATUS_PREPARE && indicator.isOverHeader()) {
            status = PTR_STATUS_LOADING;
            moveTo(header.getMeasuredHeight());
            uiHandlers.onUIRefreshBegin(this);
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        } else if (status == PTR_STATUS_LOADING) {
            // A pull during a refresh snaps back to header height rather than to start.
            moveTo(header.getMeasuredHeight());
        } else {
            moveTo(PtrIndicator.POS_START);
        }
    }

    private void moveTo(int position) {
        // Skipping an unchanged position avoids a relayout and repeated position callbacks.
        if (position == indicator.getCurrentPosition()) {
            return;
        }
        indicator.updateCurrentPosition(position);
        // PREPARE is entered only from INIT, so onUIRefreshPrepare fires once per pull.
        if (indicator.isLeavingStart() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            uiHandlers.onUIRefreshPrepare(this);
        }
        // While LOADING, returning to start does not reset, so a refresh cannot end just by
        // pushing the header away; only refreshComplete sets a status that lets it reset.
        if (indicator.isAtStart() && status != PTR_STATUS_LOADING) {
            status = PTR_STATUS_INIT;
            uiHandlers.onUIReset(this);
        }
        requestLayout();
        uiHandlers.onUIPositionChange(this, indicator.isPressed(), status, indicator);
    }
}
