// Stand-in for the callback of the maker's face SDK (Toyger), which can't be had: what the SDK reports.
package com.alipay.zoloz.toyger.face;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.Map;

public interface ToygerFaceCallback {
    boolean onStateUpdated(ToygerFaceState faceState, ToygerFaceAttr faceAttr, Map<String, Object> extras);
    boolean onComplete(int retCode, byte[] encryptImage, byte[] extra, boolean otp);
    void onAsyncUpload(int code, byte[] content, byte[] key, boolean otp);
    boolean onHighQualityFrame(Bitmap bitmap, ToygerFaceAttr faceAttr);
    boolean onEvent(int event, Map<String, Object> extras);
    PointF onAlignDepthPoint(PointF point);
}
