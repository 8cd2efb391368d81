package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.wukong.im.message.MessageBuilderParam;

import java.util.HashMap;

import unnamed.RenderContext;

/**
 * Sends a person's reply to a message: the reply built from the words and mentions of the builder param, its
 * rendering kept in the render context, its extra key/values set on it, sent through the chat's sender.
 */
public interface ReplyHandler {

    /** False when the reply can't be sent (too long, or it fails to build). */
    boolean handleReply(RenderContext context, ChatMessageSender sender, MessageBuilderParam builderParam, HashMap<String, String> extraParams);
}
