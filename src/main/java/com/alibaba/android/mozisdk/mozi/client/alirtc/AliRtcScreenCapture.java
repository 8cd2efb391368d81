/*
 * Declares only a package-private callback through which raw screen frames arrive as bytes with
 * width, height, byte size, rotation and timestamp.
 */
package com.alibaba.android.mozisdk.mozi.client.alirtc;

final class AliRtcScreenCapture {
    private static String TAG = "AliRtcScreenCapture";

    interface AliRtcScreenCaptureCallback {
        void onScreenFrameAvailable(byte[] data,
                                    int width,
                                    int height,
                                    int size,
                                    int rotation,
                                    long timeStamp);
    }
}
