/*
 * PermissionService flagged with EmptyImplMark that stores only the RawConfig given to
 * setRawConfig. None of its request methods touch the Activity or call back, hasSelfPermissions
 * answers false and isEmpty answers true.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class PermissionService$$Impl extends PermissionService implements RawConfigHolder, EmptyImplMark {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    /**
     * No request is made and the PermissionCallback is never used, so a caller waiting on it is
     * not resumed.
     */
    @Override
    public void checkRequestPermissions(Activity activity, int requestCode, String permission, PermissionCallback callback) {

    }

    @Override
    public void checkRequestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {

    }

    /**
     * The dingtalk permission variants behave the same way: nothing is checked and nothing is
     * reported.
     */
    @Override
    public void checkRequestDingtalkPermission(Activity activity, String permission, PermissionCallback callback) {

    }

    @Override
    public void checkRequestDingtalkPermissions(Activity activity, String[] permission, PermissionCallback callback) {

    }

    /**
     * Always false, so a caller that gates work on this check skips it for any permission list,
     * even an empty one.
     */
    @Override
    public boolean hasSelfPermissions(Context context, String[] permissions) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {
    }
}
