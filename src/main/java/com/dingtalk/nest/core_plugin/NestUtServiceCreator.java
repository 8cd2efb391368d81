/*
 * Factory returning a NestUTInterface for a page given as a long value.
 */
package com.dingtalk.nest.core_plugin;

import com.dingtalk.nest.core.NestUTInterface;

/**
 * 创建 UT 服务
 */
public interface NestUtServiceCreator {
    NestUTInterface build(long page);
}
