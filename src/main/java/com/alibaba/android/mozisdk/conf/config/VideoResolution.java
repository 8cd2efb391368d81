package com.alibaba.android.mozisdk.conf.config;

/** A video size in pixels. */
public class VideoResolution {
    public int width;
    public int height;
    /** Frames a second; 0 leaves the capturer's rate. */
    public final int fps;

    public VideoResolution(int width, int height) {
        this(width, height, 0);
    }

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoResolution)) {
            return false;
        }
        VideoResolution r = (VideoResolution) o;
        return width == r.width && height == r.height;
    }

    /** Same size, or both null. */
    public static boolean equals(VideoResolution a, VideoResolution b) {
        return a == null ? b == null : a.equals(b);
    }

    /** More pixels than the other, or as many at a higher frame rate; anything is higher than none. */
    public boolean isHigherThan(VideoResolution other) {
        if (other == null) {
            return true;
        }
        long pixels = (long) width * height;
        long otherPixels = (long) other.width * other.height;
        return pixels > otherPixels || (pixels == otherPixels && fps > other.fps);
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
