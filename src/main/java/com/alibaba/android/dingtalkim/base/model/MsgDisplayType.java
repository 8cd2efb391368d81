package com.alibaba.android.dingtalkim.base.model;

/**
 * How the chat shows a message, as the chat keeps it beside the message (MessageExtras): a link from
 * another person, and the links, from or to the person, whose menu offers no more than deleting them.
 */
public enum MsgDisplayType {
    FromLink,
    FromNoMenuLink,
    ToNoMenuLink
}
