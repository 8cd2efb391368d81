package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;

import java.io.Serializable;

/**
 * Logic passed to a screen in its intent, run by the screen on its result in place of its own.
 */
public interface ActivityLogicInjecter extends Serializable {
    void doLogic(Activity activity, Object[] args);
}
