package com.alibaba.android.dingtalk.anrcanary.base.viability;

/**
 * 检测功能类型
 *
 */
public enum ViabilityType {
    /**
     * Hook 主线程 Looper Printer 类型
     */
    MAIN_LOOPER_HOOK,

    /**
     * Java 层主线程 idle handler 注册 hook
     */
    IDLE_HANDLER_HOOK,

    /**
     * 屏障是否泄露检测开关
     */
    BARRIER_LEAK_DETECT,

    /**
     * 消息队列侵入类型
     */
    MESSAGE_QUEUE,

    /**
     * 死锁检测功能类型
     */
    DEAD_LOCK_DETECT,

    /**
     * 死循环检测功能类型
     */
    DEAD_LOOP_DETECT,

    /**
     * FixAbortGetStackTrace
     */
    FIX_ABORT,

    /**
     * 自由反射支持
     */
    FREE_REFLECTION
}
