/*
 * Receives camera lifecycle events from a capturer: opening, errors, disconnects, closing, the
 * first frame after a change, and freezes. Each event passes the MoziCapturer that raised it, and
 * some also pass string maps of details.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import java.util.Map;

public interface ICameraEventsListener {
    //开始打开摄像头
    void onCameraOpening(MoziCapturer moziCapturer, String error);
    //摄像头打开失败
    void onCameraError(MoziCapturer moziCapturer, Map<String, String> params, String errorDescription);
    //摄像头断开连接
    void onCameraDisconnected(MoziCapturer moziCapturer, Map<String, String> params);
    //摄像头采集数据停止
    void onCameraClosed(MoziCapturer moziCapturer);
    //开启摄像头、切换分辨率、切换前后采集等操作后摄像头首帧采集成功
    void onFirstFrameAvailable(MoziCapturer moziCapturer, Map<String, String> params);
    //摄像头采集画面卡顿
    void onCameraFreezed(MoziCapturer moziCapturer, String errorDescription);

}
