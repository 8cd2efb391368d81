package com.alibaba.wukong.im;

import java.util.List;

/**
 * Hears changes to messages already there; each hearer overrides what it needs.
 */
public abstract class MessageChangeListener {
    /** What the signed-in person sees privately of these messages changed (their "interaction"). */
    public void onPrivateExtensionChanged(List<Message> messages) {
    }
}
