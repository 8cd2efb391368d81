package com.alibaba.dingtalk.dingtalkframework.api.slot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在这个注解的函数中定义一个插槽函数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Slot {
    /**
     * 插槽函数的name，在配置项中分配插槽内容到哪里，就是根据这个{@link Slot#value()}字段来确定它的
     */
    String value() default "value";

    /**
     * 对插槽函数的说明
     */
    String description() default "";

    /**
     * 配置这个插槽函数的默认值类型
     */
    SlotDefaultValue defaultValue() default SlotDefaultValue.EMPTY;
}
