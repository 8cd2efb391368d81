/*
 * Packs two slot settings into one int. Bit 2 says whether the plugin's default implementation is
 * used. Bits 0–1 hold the requirement state: 0 none, 1 required, 2 specific implementation. The
 * three accessors mask those bits back out.
 */
package com.alibaba.dingtalk.dingtalkframework.api.slot;

/**
 * 配置插槽函数的默认值类型
 *
 * 对于{@link Slot}注解的函数，处理默认值逻辑为<p>
 *  1) 如果{@link SlotDefaultValue#useDefaultImpl()}为true，则会使用plugin的默认实现作为默认值<p>
 *  2) 如果{@link SlotDefaultValue#required()}为true，这个插槽是必须要有值的<p>
 *  3) 如果{@link SlotDefaultValue#requiredSpecificImpl()}为true，这个插槽一定要配置对应的插槽实现
 */
public enum SlotDefaultValue {
    /**
     * 使用null作为默认值（不使用任何插槽）
     */
    EMPTY(0, 0),

    /**
     * 使用默认的插槽实现
     */
    USE_DEFAULT_IMPL(1, 0),

    /**
     * 使用null作为默认值，并且这个插槽是必须要有的
     */
    REQUIRED(0, 1),

    /**
     * 使用null作为默认值，并且必须给这个插槽函数指定插槽实现
     */
    REQUIRED_SPECIFIC_IMPL(0, 2),

    /**
     * 使用默认的插槽实现，并且这个插槽方法一定要有值
     */
    USE_DEFAULT_IMPL_AND_REQUIRED(1, 1),

    /**
     * 使用默认的插槽实现，并且必须给这个插槽函数指定插槽实现
     */
    USE_DEFAULT_IMPL_AND_REQUIRED_SPECIFIC_IMPL(1, 2);


    private final int mFlag;
    private final static int STATE_LOWER = 0b11;            // 0 - null; 1 - required; 2 - specific impl
    private final static int STATE_UPPER = 0b1;             // 0 - private impl; 1 - default impl

    SlotDefaultValue(int defaultImplState, int requiredState) {
        // For example, USE_DEFAULT_IMPL_AND_REQUIRED_SPECIFIC_IMPL(1, 2) gives 1 << 2 | 2 = 0b110
        // = 6.
        mFlag = defaultImplState << 2 | requiredState;
    }

    /**
     * 当前方法活着一个字段项目是否使用默认插槽实现
     */
    public final boolean useDefaultImpl() {
        // For flag 6, 6 & 4 = 4 and 4 >> 2 = 1, so the result is true.
        return ((mFlag & (STATE_UPPER << 2)) >> 2) == 1;
    }

    /**
     * 返回当前插槽是否是必须的
     */
    public final boolean required() {
        // required and requiredSpecificImpl test the same two low bits for different values, so at
        // most one of them is true.
        return (mFlag & STATE_LOWER) == 1;
    }

    /**
     * 返回当前插槽是否必须指定插槽实现
     */
    public final boolean requiredSpecificImpl() {
        return (mFlag & STATE_LOWER) == 2;
    }
}
