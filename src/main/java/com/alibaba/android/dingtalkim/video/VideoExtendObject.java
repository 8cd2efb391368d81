package com.alibaba.android.dingtalkim.video;

/**
 * What a picked video carries beside its url: its size in bytes, its length in milliseconds, its frame and cover.
 */
public class VideoExtendObject {
    public long size;
    public long duration;
    public int width;
    public int height;
    public String picUrl;
}
