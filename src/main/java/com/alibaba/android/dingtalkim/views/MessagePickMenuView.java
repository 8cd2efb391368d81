package com.alibaba.android.dingtalkim.views;

import android.app.Activity;

/**
 * The bar under a chat's messages while choosing messages to hand on (type 1): as the more bar, it tells how many are
 * chosen, greyed while none is.
 */
public class MessagePickMenuView extends MessageMoreMenuView {

    public MessagePickMenuView(Activity activity) {
        super(activity);
    }
}
