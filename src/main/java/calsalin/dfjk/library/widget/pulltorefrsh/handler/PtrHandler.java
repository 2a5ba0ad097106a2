/*
 * Callbacks taking a DfjkPtrFrameLayout: one decides from the content and header views whether a
 * refresh may start, the other reports that it began.
 */
package calsalin.dfjk.library.widget.pulltorefrsh.handler;

import android.view.View;

import calsalin.dfjk.library.widget.pulltorefrsh.view.DfjkPtrFrameLayout;

public interface PtrHandler {

    boolean checkCanDoRefresh(final DfjkPtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final DfjkPtrFrameLayout frame);

}
