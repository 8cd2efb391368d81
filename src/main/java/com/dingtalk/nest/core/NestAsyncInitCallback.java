package com.dingtalk.nest.core;

/**
 * 为了控制初始化时机， 暴露异步接口
 */
public interface NestAsyncInitCallback {
    /**
     * 实现了该接口方法之后， engine 的初始化流程就是异步的， 必须要主动调用 complete 才能完成初始化，
     * 不要在这里阻塞太长时间， 这个回调到完成时其他的业务也都不能使用
     * @param complete 初始化完成时的回调
     */
    public void onAsyncInit(NestAsyncInitComplete complete);
}
