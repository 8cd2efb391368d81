package com.alibaba.android.dingtalk.circle.orgsubscribe.abs;

/** Told the topic keyword tapped and whether it is now chosen. */
public interface OnTopicKeyWordClickListener {
    void onTopicKeywordClick(String keyword, boolean selected);
}
