package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.ApiMessageBody;
import unnamed.NativeApi;

@RegisterPlugin("open_nativeApiService")
public abstract class NativeApiService extends OpenService {

    public abstract boolean registerApi(String apiName, Class<? extends NativeApi> clazz);

    /**
     * invoke returns the ApiResponse directly. invokeAsync hands it to an ApiCallback instead.
     */
    public abstract ApiResponse invoke(ApiMessageBody apiMessageBody);

    public abstract void invokeAsync(ApiMessageBody apiMessageBody, ApiCallback<ApiResponse> callback);
}
