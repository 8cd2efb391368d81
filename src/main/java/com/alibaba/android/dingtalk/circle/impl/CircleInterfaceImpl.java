package com.alibaba.android.dingtalk.circle.impl;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.user.contact.utils.UserUtils;

/**
 * The work-circle module's implementation: KanKan is the circle's own home page (its feed page
 * "kankan.main").
 */
public class CircleInterfaceImpl extends CircleInterface {
    private static final CircleInterfaceImpl INSTANCE = new CircleInterfaceImpl();

    public static CircleInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /** Opens KanKan, the circle's home page; the bundle says where from ("from"). */
    public void openKanKan(Activity activity, Bundle bundle) {
        openCircleHome(activity, bundle);
    }

    /** Whether KanKan, the content feed, is offered (the contact module's switch). */
    public boolean isKanKanEnabled() {
        return UserUtils.isKanKanEnabled();
    }
}
