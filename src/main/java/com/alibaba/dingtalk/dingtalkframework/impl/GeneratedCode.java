package com.alibaba.dingtalk.dingtalkframework.impl;

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

import java.util.Map;

import unnamed.PluginInfo;

/**
 * 生成代码实现的接口，提供配置项以及plugin的注册信息
 */
public interface GeneratedCode extends ConditionFunctionCommander {
    /**
     * 获取配置项集合的：
     * key：配置实现类的Config ID
     * value：配置数据类
     */
    Map<String, RawConfig> getConfigData();

    /**
     * 获取plugin的RegisterPlugin注解
     * key：plugin自己的class
     * value：RegisterPlugin的注解值
     */
    Map<Class<?>, String> getClassInfoMap();

    /**
     * 获取plugin的RegisterPlugin注解信息
     * key：RegisterPlugin的注解值，即一个新插件的名字
     * value：注解信息
     */
    Map<String, PluginInfo> getPluginInfoMap();
}
