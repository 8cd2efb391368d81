/*
 * Plain mutable holder for one preview frame's YUV bytes, rotation angle and preview size.
 */
package com.alipay.zoloz.toyger.face.api;

public class APToygerYUVFrame {
    public byte[] yuvData;
    public int angle;
    public int previewWidth;
    public int previewHeight;
}
