/*
 * Callback with one flag telling whether the front camera is now active.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

public interface OnFrontFacingChangeListener {
    //在前后置摄像头切换后，触发的事件回调
    void onFrontFacingChange(boolean currentFront);
}
