package com.alibaba.android.dingtalkbase.uidic.cells;

/**
 * What the list cells share: where a divider line starts.
 */
public interface Cell {
    enum DividerAlign {
        AlignParent,
        AlignContent
    }
}
