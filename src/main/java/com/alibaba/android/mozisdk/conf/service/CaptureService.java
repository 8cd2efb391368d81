package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

/** The capturers of self's media (camera, screen) and beautifying the camera. */
public interface CaptureService extends ApiService {

    /** A capture asked for before the media client is there; it starts once it is. */
    class CaptureRequest {
    }

    void startCapture(CaptureRequest request);

    void stopCapture(String trackId);

    void setBeautifyEnabled(boolean enabled);

    boolean isBeatifyEnabled();

    void addCapturer(MoziCapturer capturer);

    void removeCapturer(MoziCapturer capturer);

    MoziCapturer getCapturer(String trackType);
}
