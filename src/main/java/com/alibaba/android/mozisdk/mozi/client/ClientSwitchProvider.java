/*
 * Answers each ClientSwitchKey either as a boolean flag or as a string.
 */
package com.alibaba.android.mozisdk.mozi.client;

/**
 * 开关拉取的接口定义
 * 提供给外部自行实现拉取逻辑
 */
public interface ClientSwitchProvider {

    boolean getProperty(ClientSwitchKey key);


    String getPropertyString(ClientSwitchKey key);

}
