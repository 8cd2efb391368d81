/*
 * ImageService flagged with EmptyImplMark that keeps only the RawConfig given to setRawConfig. It
 * leaves image views untouched for both image and avatar loads, and reports isEmpty as true.
 */
package com.alibaba.android.dingtalk.extension.service;

import android.widget.ImageView;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

public class ImageService$$Impl extends ImageService implements RawConfigHolder, EmptyImplMark {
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
     * Does nothing, so the view keeps whatever it displayed before.
     */
    @Override
    public void displayImage(ImageView imageView, String url) {

    }

    @Override
    public void displayAvatar(ImageView imageView, String url) {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
