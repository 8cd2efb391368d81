package com.alibaba.dingtalk.magicmedia.image.data;

/**
 * What the media library knows of a picture: its size, and the shape it is drawn in.
 */
public class ImageProperty {

    /** A picture's width and height in pixels (-1 where unknown). */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The shape a picture is drawn in; UN_SET where no template names one. */
    public enum TransformType {
        UN_SET, RECT, CIRCLE, ROUND_RECT, GIF, BAZIER
    }
}
