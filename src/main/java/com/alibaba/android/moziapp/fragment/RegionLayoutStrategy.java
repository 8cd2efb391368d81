package com.alibaba.android.moziapp.fragment;

import android.graphics.Rect;

/**
 * Implementations write the child's bounds into the supplied rect rather than returning one.
 */
public interface RegionLayoutStrategy {
    /**
     * Rect will be assigned to the index th child's layout
     */
    void layout(int index, int count, int width, int height, Rect rect);
}
