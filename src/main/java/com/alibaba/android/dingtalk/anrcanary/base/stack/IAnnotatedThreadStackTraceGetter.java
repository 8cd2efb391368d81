/*
 * Supplies a thread's stack as frames annotated with held and awaited locks.
 */
package com.alibaba.android.dingtalk.anrcanary.base.stack;

public interface IAnnotatedThreadStackTraceGetter {

    AnnotatedStackTraceElement[] get(Thread thread);
}
