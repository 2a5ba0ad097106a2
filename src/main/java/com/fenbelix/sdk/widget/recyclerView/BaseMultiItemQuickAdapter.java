/*
 * Abstract adapter base for MultiItemEntity items that hands BaseQuickAdapter no context, layout
 * or data.
 */
package com.fenbelix.sdk.widget.recyclerView;

import com.fenbelix.sdk.widget.recyclerView.entity.MultiItemEntity;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter {
    protected BaseMultiItemQuickAdapter() {
        super(null, 0, null);
    }
}
