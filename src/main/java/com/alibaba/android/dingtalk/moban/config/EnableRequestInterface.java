package com.alibaba.android.dingtalk.moban.config;

/**
 * Says whether the template (moban) config may be requested from the server now.
 */
public interface EnableRequestInterface {

    boolean isRequestEnable();
}
