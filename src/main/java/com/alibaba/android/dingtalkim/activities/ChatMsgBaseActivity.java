package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.IMBaseActivity;

/**
 * The base of the chat screens: the seed that ties the menus and pickers they open to the chat.
 */
public abstract class ChatMsgBaseActivity extends IMBaseActivity {
    public abstract long getMenuSeed();

    /** The chat's multi-select; none before the conversation is read. */
    public abstract com.alibaba.android.dingtalkim.models.MessagesSelectManager getMessagesSelectManager();

    /** Goes to the message mid: in this chat where it is cid, else in cid's chat, opened at it. */
    public abstract void checkLoadToAnchor(String cid, long mid, boolean reload);

    private final com.alibaba.android.dingtalkim.models.MessageDecorManager messageDecorManager =
            new com.alibaba.android.dingtalkim.models.MessageDecorManager();

    /** What the chat shows with its messages besides their content. */
    public com.alibaba.android.dingtalkim.models.MessageDecorManager getMessageDecorManager() {
        return messageDecorManager;
    }
    /** Goes to the message mid of this chat (index: its row's offset; extras: what the jump carries). */
    public abstract void loadToAnchor(String cid, long mid, boolean reload, int index, java.util.Map<String, String> extras);

    private final com.alibaba.android.dingtalkim.models.VoiceTranslateManager voiceTranslateManager =
            new com.alibaba.android.dingtalkim.models.VoiceTranslateManager();

    /** The chat's voice translations. */
    public com.alibaba.android.dingtalkim.models.VoiceTranslateManager getVoiceTranslateManager() {
        return voiceTranslateManager;
    }
}
