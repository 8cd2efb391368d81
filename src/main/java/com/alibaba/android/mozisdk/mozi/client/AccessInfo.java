package com.alibaba.android.mozisdk.mozi.client;

/**
 * 用于可供给采集端进行的接入数据结构
 */
public interface AccessInfo {

}
