package com.alibaba.android.dingtalk.userbase.extras;

/**
 * Enums that screens pass to each other in intent extras, keyed by the enum's class name.
 */
public final class EnumExtras {

    /** The kind of card the card recognition screen reads. */
    public enum RecognizeCardType {
        NameCard
    }
}
