/*
 * NativeApiService flagged with EmptyImplMark that keeps only the RawConfig given to setRawConfig
 * and runs no API.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.dingtalkframework.impl.plugin.EmptyImplMark;

import unnamed.ApiContext;
import unnamed.ApiModule;

public class NativeApiService$$Impl extends NativeApiService implements RawConfigHolder, EmptyImplMark {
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
    public boolean registerApi(String apiName, Class<? extends ApiModule> clazz) {
        // Registration is refused: false for every name and class.
        return false;
    }

    @Override
    public ApiResponse invoke(ApiContext apiMessageBody) {
        // Yields null rather than an ApiResponse, so callers reading type or code must check for
        // null first.
        return null;
    }

    /**
     * The callback is never invoked, neither onSuccess nor onException, so code waiting on it gets
     * no answer.
     */
    @Override
    public void invokeAsync(ApiContext apiMessageBody, ApiCallback<ApiResponse> callback) {

    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void init() {

    }
}
