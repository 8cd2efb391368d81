// Stand-in for a frame of the maker's face SDK's algorithm (Toyger), which can't be had: the image and its geometry.
package com.alipay.zoloz.toyger.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    public final ByteBuffer data;
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;
    public final int frameMode;

    public TGFrame(ByteBuffer data, int width, int height, int rotation, int format, int frameMode) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.frameMode = frameMode;
    }
}
