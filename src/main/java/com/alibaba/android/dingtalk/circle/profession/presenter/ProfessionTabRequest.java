package com.alibaba.android.dingtalk.circle.profession.presenter;

import java.util.concurrent.atomic.AtomicBoolean;

/** The paging state of one category: where the next page starts, and whether a load is in flight. */
public final class ProfessionTabRequest {
    private String categoryId;
    private boolean hasMore = true;
    private String nextCursor;
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    private final AtomicBoolean cacheRequesting = new AtomicBoolean(false);

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setRequesting(boolean requesting) {
        this.requesting.set(requesting);
    }

    /** Sets the flag and says whether a load was already in flight. */
    public boolean getAndSetRequesting(boolean requesting) {
        return this.requesting.getAndSet(requesting);
    }

    public boolean getAndSetCacheRequesting(boolean requesting) {
        return this.cacheRequesting.getAndSet(requesting);
    }
}
