/*
 * Deprecated runtime-retained annotation for types, carrying a slot-collection name and a
 * free-text description. Both default to an empty string and stay readable by reflection.
 */
package com.alibaba.dingtalk.dingtalkframework.api.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册一个Activity作为Plugin
 *
 * @note 支持设置{@link RegisterActivityPlugin#description()}字段来备注你这个注解用来做什么
 */
@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisterActivityPlugin {
    String value() default "";      // 要注册的插槽集合的名字

    String description() default "";    // 对这个插槽集合的描述，可以用来说明它用来做什么
}
