package com.alibaba.dingtalk.dingtalkframework.impl.plugin;

/**
 * Marks the generated empty implementation of a plugin, used when no real one is registered.
 */
public interface EmptyImplMark {
    /** True: this implementation stands for none. */
    boolean isEmpty();
}
