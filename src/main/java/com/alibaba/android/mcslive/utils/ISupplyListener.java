/*
 * Generic callback that receives a supplied value of type T.
 */
package com.alibaba.android.mcslive.utils;

public interface ISupplyListener<T> {
    /**
     * 数据获得时回调
     */
    void onGet(T data);
}
