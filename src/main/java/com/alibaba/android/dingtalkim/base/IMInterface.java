package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/**
 * The chat module's entry for the other modules.
 */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    public static IMInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public static IMInterface a() {
        return INSTANCE;
    }

    /** Takes conversations out of a list before it is shown (the session list's filters). */
    public interface ConversationFilter {
        void filter(List<Conversation> list);

        void filterDisplay(List<DingtalkConversation> list);
    }
}
