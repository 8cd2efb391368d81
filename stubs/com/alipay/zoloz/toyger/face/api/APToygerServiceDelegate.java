// Stand-in for the face detection API's delegate of the maker's face SDK (Toyger), which can't be had.
package com.alipay.zoloz.toyger.face.api;

public interface APToygerServiceDelegate {
    void onFrameDetected(APToygerFrameFaceDetail detail);
}
