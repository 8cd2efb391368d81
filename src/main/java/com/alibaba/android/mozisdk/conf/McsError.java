package com.alibaba.android.mozisdk.conf;

/** Errors of the media client reported to the monitor, each with a code and a message. */
public enum McsError {
    McsVideoDeviceOpenFailed(10001, "video device open failed"),
    McsVideoDeviceFacingFailed(10002, "video device facing failed"),
    McsCameraSwitchFailed(10003, "camera switch failed"),
    McsRenderLeak(10004, "render leak");

    private final int code;
    private final String message;

    McsError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
