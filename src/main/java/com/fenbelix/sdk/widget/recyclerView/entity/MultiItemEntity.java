package com.fenbelix.sdk.widget.recyclerView.entity;

/**
 * Base class for items of a BaseMultiItemQuickAdapter. No member of it is read yet.
 */
public class MultiItemEntity {
}
