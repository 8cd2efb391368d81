/*
 * Contract for filters over raw and display conversation lists; each method returns an int result.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

public interface EfficientModeSessionFilter {
    int filter(List<Conversation> list);

    int filterDisplay(List<DingtalkConversation> list);
}
