/*
 * Native API service registered as open_nativeApiService: ApiModule classes are registered under a
 * name, and an ApiContext runs either synchronously, returning an ApiResponse, or through an
 * ApiCallback.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.ApiContext;
import unnamed.ApiModule;

@RegisterPlugin("open_nativeApiService")
public abstract class NativeApiService extends OpenService {

    public abstract boolean registerApi(String apiName, Class<? extends ApiModule> clazz);

    public abstract ApiResponse invoke(ApiContext apiMessageBody);

    public abstract void invokeAsync(ApiContext apiMessageBody, ApiCallback<ApiResponse> callback);
}
