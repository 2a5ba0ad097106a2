/*
 * Callbacks for the pull-to-refresh UI through a refresh cycle: reset, prepare, begin and
 * complete, plus position changes with touch state, a status byte and the PtrIndicator.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.handler;

import calsalin.dfjk.library.widget.pulltorefrsh.indicator.PtrIndicator;
import calsalin.dfjk.library.widget.pulltorefrsh.view.DfjkPtrFrameLayout;

public interface PtrUIHandler {

    void onUIReset(DfjkPtrFrameLayout frame);

    void onUIPositionChange(DfjkPtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

    void onUIRefreshPrepare(DfjkPtrFrameLayout frame);

    void onUIRefreshBegin(DfjkPtrFrameLayout frame);

    void onUIRefreshComplete(DfjkPtrFrameLayout frame);

}
