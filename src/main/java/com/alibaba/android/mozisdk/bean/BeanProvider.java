package com.alibaba.android.mozisdk.bean;

/** Gives the beans (services) of its scope. */
public interface BeanProvider {
    /** The bean of {@code type}, made or looked up when first asked for. */
    Object getBean(Class<?> type);
}
