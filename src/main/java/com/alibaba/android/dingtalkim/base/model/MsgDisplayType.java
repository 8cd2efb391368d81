package com.alibaba.android.dingtalkim.base.model;

/**
 * How the chat shows a message, as the chat keeps it beside the message (MessageExtras): a link from
 * another person, and the links, from or to the person, whose menu offers no more than deleting them.
 */
public enum MsgDisplayType {
    FromLink,
    FromNoMenuLink,
    ToNoMenuLink,
    /** A robot's markdown shown without the robot's avatar, its text standing for itself. */
    RobotMarkdownNoAvatarExText,
    /** A tip of the chat's own, shown as a system message. */
    System;

    /** Whether the chat renders the message as markdown (a robot markdown content, as the markdown rows show). */
    public static boolean isSupportedMarkdown(com.alibaba.wukong.im.Message message) {
        return message != null && message.messageContent() instanceof com.alibaba.wukong.im.MessageContent.RobotMarkdownContent;
    }
}
