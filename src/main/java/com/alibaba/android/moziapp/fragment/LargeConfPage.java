/*
 * Extends a generic page with its zero-based index and the inclusive span of positions it covers
 * in the member list, so a page can either hold copied items or just announce that its span
 * changed. The constructor computes the span, and updateRange recomputes it when the total count
 * changes. replaceItems notifies the ordinary page listeners, while notifyRangeChanged notifies
 * only the range listeners.
 */
package com.alibaba.android.moziapp.fragment;

import java.util.LinkedList;
import java.util.List;

import unnamed.ChangeRange;

/**
 * Page with range, for large conf.
 */
public final class LargeConfPage<T> extends PageManager.Page<T> {
    public int pageIndex; // 页码
    public ChangeRange.PageRange range; // 页内成员节点在分区列表中的范围 [start, end]
    /**
     * Null unless the constructor got needRangeListener true; notifyRangeChanged iterates it
     * directly, so it is meant for pages built that way.
     */
    public List<LargePageListener> rangeListeners; // 仅在需要范围监听时创建，否则为空

    public interface LargePageListener {
        void onPageRangeChange(ChangeRange.PageRange range);
    }

    public LargeConfPage(int size, int index, int totalCount, boolean needRangeListener) {
        super(size);
        pageIndex = index;
        if (needRangeListener) {
            rangeListeners = new LinkedList<>();
        }
        updateRange(size, totalCount);
    }

    @Override
    public final List<T> getItems() {
        return items;
    }

    /**
     * Get range of this page.
     */
    public final ChangeRange.PageRange getRange() {
        // Keeps the stored start but derives the end as start plus size: with start 20 and size 10
        // the end is 30, and the stored object is returned only when its end already equals that
        // value.
        int end = this.range.start + this.size;
        if (this.range.end == end) {
            return this.range;
        }
        return new ChangeRange.PageRange(this.range.start, end);
    }

    /**
     * Update range of this page.
     */
    public final void updateRange(final int pageSize, final int totalCount) {
        final int pageRangeStart = this.pageIndex * pageSize;
        // The end is clamped to the last valid position: pageIndex 2, pageSize 10 and totalCount
        // 25 give start 20 and end min(29, 24) = 24.
        final int pageRangeEnd = Math.min(((this.pageIndex + 1) * pageSize) - 1, totalCount - 1);
        if (this.range == null) {
            this.range = new ChangeRange.PageRange(pageRangeStart, pageRangeEnd);
        } else {
            // Mutating in place keeps any reference already handed to range listeners current.
            this.range.set(pageRangeStart, pageRangeEnd);
        }
    }

    /**
     * Set items for this page, for non-rangeMode.
     */
    public final void replaceItems(List<T> items) {
        // Copies the given list, so later changes to the source, such as a subList view, do not
        // reach this page.
        this.items = new LinkedList<>(items);
        for (PageListener<T> l : listeners) {
            l.onPageChange(this.items);
        }
    }

    /**
     * Notify range listeners of range change, for rangeMode.
     */
    public final void notifyRangeChanged() {
        for (LargePageListener l : rangeListeners) {
            l.onPageRangeChange(this.range);
        }
    }
}
