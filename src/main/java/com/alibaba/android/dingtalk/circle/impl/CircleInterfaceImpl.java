package com.alibaba.android.dingtalk.circle.impl;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.user.contact.utils.UserUtils;

/**
 * The work-circle module's own entry.
 */
public class CircleInterfaceImpl extends CircleInterface {
    private static final CircleInterfaceImpl INSTANCE = new CircleInterfaceImpl();

    public static CircleInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** Whether KanKan, the content feed, is offered (the contact module's switch). */
    public boolean isKanKanEnabled() {
        return UserUtils.isKanKanEnabled();
    }
}
