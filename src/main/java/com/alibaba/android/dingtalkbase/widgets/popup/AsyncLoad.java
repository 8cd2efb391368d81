package com.alibaba.android.dingtalkbase.widgets.popup;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * 异步加载数据
 *
 */
public interface AsyncLoad<T> {

    /**
     * 加载数据
     *
     * @param apiEventListener api回调监听
     */
    public void load(ApiEventListener<T> apiEventListener);

}
