package com.alibaba.alimei.sdk.threadpool;

/** The priority of a task on the mail SDK's thread pool. */
public enum ThreadPriority {
    NORMAL
}
