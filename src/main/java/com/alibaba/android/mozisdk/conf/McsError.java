package com.alibaba.android.mozisdk.conf;

/** Errors of the media client reported to the monitor. */
public enum McsError {
    McsVideoDeviceOpenFailed, McsVideoDeviceFacingFailed, McsCameraSwitchFailed, McsRenderLeak
}
