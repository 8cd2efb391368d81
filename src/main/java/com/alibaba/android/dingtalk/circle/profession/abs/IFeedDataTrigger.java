package com.alibaba.android.dingtalk.circle.profession.abs;

/** Asks the feed's loader for the next page of a category. */
public interface IFeedDataTrigger {
    void loadMore(String categoryId);

    /** Asks for the first page of a category again. */
    void refresh(String categoryId);
}
