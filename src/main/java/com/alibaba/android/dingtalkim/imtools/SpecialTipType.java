package com.alibaba.android.dingtalkim.imtools;

/**
 * The special anchors of a chat: a conversation whose "anchorType" local extra is one of these shows its own tip
 * for the anchored message instead of the anchor's text.
 */
public enum SpecialTipType {
    /** Someone answered the person's message with an emotion. */
    TYPE_EMOTION("emotion");

    public final String anchorType;

    SpecialTipType(String anchorType) {
        this.anchorType = anchorType;
    }
}
