package com.alibaba.android.mozisdk.conf.config;

/** A video size in pixels. */
public class VideoResolution {
    public final int width;
    public final int height;

    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoResolution)) {
            return false;
        }
        VideoResolution r = (VideoResolution) o;
        return width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
