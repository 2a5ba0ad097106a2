/*
 * Abstract section adapter base that passes BaseQuickAdapter no context, layout or data.
 */
package com.fenbelix.sdk.widget.recyclerView;

public abstract class BaseSectionQuickAdapter<T> extends BaseQuickAdapter {
    protected BaseSectionQuickAdapter() {
        super(null, 0, null);
    }
}
