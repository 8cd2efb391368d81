package com.alibaba.android.mozisdk.utils;

/** Tells whether an item is kept. */
public interface Filter<T> {
    boolean filter(T input);
}
