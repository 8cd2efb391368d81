/*
 * Runtime-retained type annotation giving a container a name, a required flag that defaults to
 * false, and a description. All three stay readable by reflection at run time.
 */
package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注册一个容器，可以通过{@link RegisterContainer#value()}字段的值给容器对象安排name
 *
 * @note 支持设置{@link RegisterContainer#description()}字段来备注你这个注解用来做什么
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface RegisterContainer {
    String value() default "";      // 要注册的插槽集合的名字

    boolean required() default false; // 是否是必要的注解类

    String description() default "";    // 对这个插槽集合的描述，可以用来说明它用来做什么
}
