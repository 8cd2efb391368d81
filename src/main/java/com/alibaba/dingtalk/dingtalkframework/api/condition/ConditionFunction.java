package com.alibaba.dingtalk.dingtalkframework.api.condition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 在这个注解的函数中定义一个分支判断函数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ConditionFunction {
    /**
     * 分支函数的name
     */
    String value() default "";

    /**
     * 对分支函数的说明
     */
    String description() default "";
}
