package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

/** The page a feed list is shown in. */
public interface IFeedContext {
    String getUtPageName();
}
