package com.alibaba.android.dingtalkim.base.model;

import java.util.List;

/**
 * What a message's menu pop-up offers beside the message's actions: the emotions its header shows (none
 * given: the person's top emotions), whether its emotion list starts with the recently used ones, and
 * whether it has the text emotion tab.
 */
public class MessageMenuExtraParams {
    public List<String> customEmotions;
    public boolean isRecentEmotionEnable;
    public boolean isTextEmotionEnable;
}
