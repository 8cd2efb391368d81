// Stand-in for the face detection API of the maker's face SDK (Toyger), which can't be had: what its
// service offers.
package com.alipay.zoloz.toyger.face.api;

import android.content.Context;

import java.util.Map;

public interface APToygerService {
    int initService(Context context);
    int initService(Context context, Map<String, String> serviceParams);
    void setDelegate(APToygerServiceDelegate delegate);
    void detectFace(byte[] yuv, int previewWidth, int previewHeight, int angle);
    boolean detectFacewithoutFrameBack(byte[] yuv, int previewWidth, int previewHeight, int angle);
    void pause();
    void resume();
    int closeService();
}
