/*
 * Callback that reports whether virtual-background initialization succeeded, with an error text.
 */
package com.alibaba.android.mozisdk.conf.virtualbg;

public interface IVBInitListener {
    /**
     * 初始化完毕
     */
    void onInitFinish(boolean success, String error);

}
