/*
 * Callback contract that receives an abort message together with a boolean flag.
 */
package com.alibaba.android.dingtalk.anrcanary.compat;

public interface IAbortOccurCallback {
    public void onAbortOccur(String msg, boolean flag);
}
