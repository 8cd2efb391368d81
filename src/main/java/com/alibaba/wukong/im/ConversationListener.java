package com.alibaba.wukong.im;

import java.util.List;

/** Hears the conversations the signed-in person joins (added) and leaves (removed). */
public interface ConversationListener {
    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);
}
