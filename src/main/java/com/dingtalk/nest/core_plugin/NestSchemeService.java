package com.dingtalk.nest.core_plugin;

import java.util.HashMap;

/**
 * 处理 scheme 跳转的接口
 */
public interface NestSchemeService {
    /**
     * 跳转 scheme
     */
    void runScheme(String scheme, HashMap<String, String> params);
}
