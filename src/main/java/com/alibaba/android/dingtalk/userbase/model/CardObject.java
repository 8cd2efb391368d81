package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The business card of a profile: whether its owner has set it up. */
public class CardObject implements Serializable {
    public CardProfileObject cardProfileObject;

    public static class CardProfileObject implements Serializable {
        public CardExtensionObject cardExtensionObject;
    }

    public static class CardExtensionObject implements Serializable {
        public boolean initedCard;
    }
}
