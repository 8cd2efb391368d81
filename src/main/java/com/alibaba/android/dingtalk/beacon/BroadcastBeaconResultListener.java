package com.alibaba.android.dingtalk.beacon;

/**
 * beacon广播启动成功或失败回调
 *
 */
public interface BroadcastBeaconResultListener {
    /**
     * 用于中心化广播策略发送beacon成功时调用。
     */
    void onSuccess();

    /**
     * 广播失败
     *
     * @param errorCode 错误码
     * @param message   错误原因
     */
    void onFail(int errorCode, String message);
}
