/*
 * Subclass of LiveInterfaceImpl that adds one RawConfig field, storing what setRawConfig receives
 * and returning it unchanged from getRawConfig.
 */
package com.alibaba.android.dingtalk.live;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;

public class LiveInterfaceImpl$$Impl extends LiveInterfaceImpl implements RawConfigHolder {
  private RawConfig rawConfig;
  @Override
  public void setRawConfig(RawConfig rawConfig) {
    this.rawConfig = rawConfig;
  }

  @Override
  public RawConfig getRawConfig() {
    return rawConfig;
  }
}
