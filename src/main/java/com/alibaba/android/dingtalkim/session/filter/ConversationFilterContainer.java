/*
 * Composite conversation filter that runs each held filter in order over the same list, for both
 * the raw conversation list and the display list. The filters are copied at construction, so later
 * changes to the caller's list are not seen.
 */
package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationFilterContainer implements IMInterface.ConversationFilter {
    private List<IMInterface.ConversationFilter> mConversationFilterList;

    public ConversationFilterContainer(List<IMInterface.ConversationFilter> conversationFilterList) {
        // A null or empty input leaves the field null, which makes both filter methods do nothing.
        if (conversationFilterList != null && !conversationFilterList.isEmpty()) {
            this.mConversationFilterList = new ArrayList<>(conversationFilterList);
        }
    }

    @Override
    public void filter(List<Conversation> list) {
        if (this.mConversationFilterList != null && !this.mConversationFilterList.isEmpty()) {
            for (IMInterface.ConversationFilter conversationFilter : this.mConversationFilterList) {
                // Null filters are skipped. Each remaining filter gets the same list object in
                // turn.
                if (conversationFilter != null) {
                    conversationFilter.filter(list);
                }
            }
        }
    }

    @Override
    public void filterDisplay(List<DingtalkConversation> list) {
        if (this.mConversationFilterList != null && !this.mConversationFilterList.isEmpty()) {
            for (IMInterface.ConversationFilter conversationFilter : this.mConversationFilterList) {
                if (conversationFilter != null) {
                    conversationFilter.filterDisplay(list);
                }
            }
        }
    }
}
