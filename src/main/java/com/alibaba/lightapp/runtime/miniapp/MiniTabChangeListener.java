package com.alibaba.lightapp.runtime.miniapp;

import dingtalk.alipay.mobile.h5container.api.H5Page;

/** Told when a mini app's tab bar shows another tab's page. */
public interface MiniTabChangeListener {
    void notifyTabChanged(H5Page h5Page);
}
