/*
 * Callback that receives a Throwable raised during a traversal.
 */
package com.alibaba.android.dingtalk.crash_bandage.traversal;

public interface ITraversalExceptionCallback {
    void onTraversalException(Throwable t);
}
