/*
 * DialogService implementation flagged with EmptyImplMark: it only stores the RawConfig passed to
 * setRawConfig and hands it back from getRawConfig, builds nothing and shows nothing.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class DialogService$$Impl extends DialogService implements RawConfigHolder, EmptyImplMark {
    private RawConfig rawConfig;

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    @Override
    public RawConfig getRawConfig() {
        return this.rawConfig;
    }

    @Override
    public DialogService.Builder createDialogBuilder(Activity context) {
        // Returns null, so a caller chaining Builder calls on the result gets a
        // NullPointerException unless it checks first.
        return null;
    }

    @Override
    public Dialog createProgressDialog(Activity context, boolean cancelable, String message) {
        return null;
    }

    /**
     * Both show and hide are no-ops; the dialog's visibility is left unchanged.
     */
    @Override
    public void safeShow(Activity context, Dialog dialog) {

    }

    @Override
    public void safeHide(Activity context, Dialog dialog) {

    }

    /**
     * Reports true, matching the EmptyImplMark this class carries.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {

    }
}
