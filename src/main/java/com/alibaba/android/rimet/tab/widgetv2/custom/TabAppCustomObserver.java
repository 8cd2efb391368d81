/*
 * Process-wide holder of listeners that are told when the more tab is hidden or shown. The single
 * instance is created lazily under double-checked locking on a volatile field. The copy-on-write
 * list lets listeners be added or removed while it is being iterated.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TabAppCustomObserver {
    private static volatile TabAppCustomObserver instance = null;

    private TabAppCustomObserver() {
    }

    public static TabAppCustomObserver getInstance() {
        if (instance == null) {
            synchronized (TabAppCustomObserver.class) {
                if (instance == null) {
                    instance = new TabAppCustomObserver();
                }
            }
        }
        return instance;
    }

    /**
     * Public and mutable: callers add and remove listeners on it directly.
     */
    public final List<OnTabAppCustomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface OnTabAppCustomChangeListener {
        void onMoreTabHideOrShow(boolean hide);
    }

}
