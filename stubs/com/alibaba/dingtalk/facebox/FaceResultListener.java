// Stands in for the face SDK's listener: the host of the face fragment hears a detected face, a
// failure, or a request to move the face.
package com.alibaba.dingtalk.facebox;

public interface FaceResultListener {
    void onFaceResult(String data);

    void onFaceException(String error, String errorMsg);

    void onNeedFacePose();
}
