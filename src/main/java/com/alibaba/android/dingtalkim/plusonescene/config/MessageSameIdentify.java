package com.alibaba.android.dingtalkim.plusonescene.config;

/** What makes messages "the same" for the plus-one scene: the identifier of their content and its kind (1 text). */
public class MessageSameIdentify {
    public final String sameIdentify;
    public final int sameIdentifyType;

    public MessageSameIdentify(String sameIdentify, int sameIdentifyType) {
        this.sameIdentify = sameIdentify;
        this.sameIdentifyType = sameIdentifyType;
    }
}
