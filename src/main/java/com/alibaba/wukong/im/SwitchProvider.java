package com.alibaba.wukong.im;

/**
 * The switches the messaging SDK asks the program for (the program's IM switches answer them).
 */
public interface SwitchProvider {

    boolean loadConversationsUseV3();

    boolean entranceConversationUpdate();

    boolean conversationMergeWithFlag();

    boolean enableReplyMessage();

    boolean enableTransMsgAttachment();

    boolean disableTransMsgExt();

    boolean sendLinkNonToMedia();

    boolean forwardWithTransformBatch();
}
