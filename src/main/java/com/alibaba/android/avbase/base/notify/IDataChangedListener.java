package com.alibaba.android.avbase.base.notify;

/**
 * Told each time the data it watches changes.
 */
public interface IDataChangedListener<T> {
    void onDataChanged(T data);
}
