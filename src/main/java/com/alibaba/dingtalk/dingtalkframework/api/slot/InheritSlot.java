package com.alibaba.dingtalk.dingtalkframework.api.slot;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对于使用了{@link Slot}注解的函数，如果它的实现选用默认实现（{@link SlotDefaultValue#useDefaultImpl()}),
 * 才支持事件的传染，当前类型的传染，就是这个函数对应的列表类型通过{@link OnSlotChangedListener#onSlotChanged()}机制提醒使用者相关的插槽的变更
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InheritSlot {
}
