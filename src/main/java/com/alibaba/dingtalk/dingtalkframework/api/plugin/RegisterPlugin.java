package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册一个Plugin
 * 支持设置{@link RegisterPlugin#description()}字段来备注你这个注解用来做什么
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisterPlugin {
    // 要注册的插槽集合的名字
    String value() default "";

    // 对这个插槽集合的描述，可以用来说明它用来做什么
    String description() default "";

    /**
     * 给这个插件安排新的分组
     */
    String[] groups() default {};

    /**
     * 缓存类型，用来描述这个plugin使用何种缓存方式来缓存这个插件类
     */
    PluginCacheType cacheType() default PluginCacheType.NO_CACHE;
}
