/*
 * Callback that a plugin implements to add its API modules to the ApiFactory when the native API
 * service initializes.
 */
package com.alibaba.android.rimet.extension.api;

import unnamed.ApiFactory;

public interface NativeApiRegister {
    /**
     * api注册
     */
    void registerApi(ApiFactory apiFactory);
}
