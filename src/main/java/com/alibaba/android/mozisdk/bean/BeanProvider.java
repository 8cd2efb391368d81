package com.alibaba.android.mozisdk.bean;

/** Gives the beans (services) of its scope. */
public interface BeanProvider {
}
