package com.alibaba.android.dingtalk.feedscore.image;

/** What the feed knows of an image or video from its media id: its url and size. */
public interface ImageDataInterface {

    class ImageData {
        public String url;
        public int width;
        public int height;
        /** The image is shown at its own aspect ratio. */
        public boolean keepRatio;
        public boolean isGif;
    }

    class MediaInfo {
        public String url;
        public int width;
        public int height;
    }
}
