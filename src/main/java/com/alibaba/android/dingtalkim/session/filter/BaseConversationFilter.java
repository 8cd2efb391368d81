package com.alibaba.android.dingtalkim.session.filter;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.Iterator;
import java.util.List;

/**
 * A session list filter that takes out each conversation its rule matches.
 */
public abstract class BaseConversationFilter implements IMInterface.ConversationFilter {

    protected abstract boolean isFilter(Conversation item);

    @Override
    public void filter(List<Conversation> list) {
        if (list == null) {
            return;
        }
        for (Iterator<Conversation> it = list.iterator(); it.hasNext(); ) {
            if (isFilter(it.next())) {
                it.remove();
            }
        }
    }

    @Override
    public void filterDisplay(List<DingtalkConversation> list) {
        if (list == null) {
            return;
        }
        for (Iterator<DingtalkConversation> it = list.iterator(); it.hasNext(); ) {
            DingtalkConversation item = it.next();
            if (item != null && isFilter(item.mConversation)) {
                it.remove();
            }
        }
    }
}
