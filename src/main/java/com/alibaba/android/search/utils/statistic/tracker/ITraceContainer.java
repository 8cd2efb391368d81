package com.alibaba.android.search.utils.statistic.tracker;

import unnamed.PageTracker;

/**
 * A part of the search page whose shows and clicks its page's tracker traces.
 */
public interface ITraceContainer {
    void setParentTracker(PageTracker tracker);
}
