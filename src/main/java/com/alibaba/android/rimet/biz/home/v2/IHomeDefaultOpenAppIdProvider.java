package com.alibaba.android.rimet.biz.home.v2;

import com.alibaba.dingtalk.launcherbase.home.IHomeHost;

/**
 * Names the tab app the home screen opens first.
 */
public interface IHomeDefaultOpenAppIdProvider {
    void init(IHomeHost host);

    String getDefaultOpenAppId();
}
