package com.alibaba.android.dingtalkim.base.model;

/**
 * The link of a chat's system message: marks a local system message (one the device adds to the
 * chat, never sent) whose text carries its own clickable spans.
 */
public class SystemLinkDo {
    /** The links in the message's text. */
    public SystemLinkElementDo[] links;
}
