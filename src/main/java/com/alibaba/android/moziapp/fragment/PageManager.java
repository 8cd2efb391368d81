/*
 * Generic paging: splitIntoPages cuts a list into consecutive pages of pageSize items. It reuses
 * existing Page objects by position, drops surplus trailing pages and appends new ones. Each page
 * tells its own listeners when its items are replaced, and the manager tells its page-count
 * listeners when a page is added or removed.
 */
package com.alibaba.android.moziapp.fragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.CollectionUtils;

public class PageManager<T> {
    public List<Page<T>> pages = new LinkedList<>();
    public List<PageCountListener<T>> pageCountListeners = new LinkedList<>();
    // 分页后的每页大小
    private int pageSize;

    public interface PageCountListener<T> {
        void onPageAdd(Page<T> page);

        void onPageRemove(Page<T> page);
    }

    public static class Page<T> {
        protected List<T> items;
        public int size; // 分页后的每页大小
        protected List<PageListener> listeners = new LinkedList<>();

        public interface PageListener<T> {
            void onPageChange(List<T> items);
        }

        public Page(final int size) {
            this.size = size;
        }

        /**
         * Set items for this page.
         */
        public final void setItems(List<T> items, final int size) {
            this.items = items;
            this.size = size;
            for (PageListener l : listeners) {
                l.onPageChange(this.items);
            }
        }

        public List<T> getItems() {
            return items;
        }

        /**
         * Add page listener.
         */
        public final void addListener(PageListener listener) {
            // Duplicates are ignored, so a listener added twice is notified once per change.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

        /**
         * Remove page listener.
         */
        public final void removeListener(PageListener listener) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    public PageManager(int pageSize) {
        this.pageSize = pageSize;
        pages.clear();
        pageCountListeners.clear();
    }

    /**
     * Split conf members into N pages, M members on each page.
     * <p>
     * So there will be at most M members in Nth page.
     */
    public final void splitIntoPages(List<T> list) {
        final int size = pageSize;
        // An empty or null list gives 0 pages; pageSize 5 with 11 items gives (10 / 5) + 1 = 3.
        final int pageCount = CollectionUtils.isEmpty(list) ? 0 : (((list.size() - 1) / size) + 1);

        // Remove first
        if (pages.size() > pageCount) {
            // Removes from the last index down so removal does not shift the indices still to be
            // visited.
            for (int i = pages.size() - 1; i >= pageCount; i--) {
                final Page<T> pg = pages.get(i);
                if (pg != null) {
                    pages.remove(pg);
                    for (PageCountListener<T> l : pageCountListeners) {
                        l.onPageRemove(pg);
                    }
                }
            }
        }
        int i = 0;
        while (i < pageCount) {
            final boolean isNewPage = i >= pages.size();
            final Page<T> pg = isNewPage ? new Page<T>(this.pageSize) : pages.get(i);
            // The pre-increment advances the loop and bounds the slice; items are copied into a
            // new ArrayList so the page does not share the caller's list. With pageSize 5 and 11
            // items the last pass copies [10, 11).
            List<T> pageItems = new ArrayList<>(list.subList(i * size, Math.min(++i * size, list.size())));
            // Existing pages are updated in place, and a new page gets its items before addPage
            // announces it.
            pg.setItems(pageItems, size);
            if (isNewPage) {
                addPage(pg);
            }
        }
    }

    private void addPage(final Page<T> pg) {
        if (pg == null) {
            return;
        }
        pages.add(pg);
        for (PageCountListener<T> l : pageCountListeners) {
            l.onPageAdd(pg);
        }
    }
}
