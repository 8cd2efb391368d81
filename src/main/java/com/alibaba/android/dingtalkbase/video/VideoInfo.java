package com.alibaba.android.dingtalkbase.video;

import java.io.Serializable;

/** What the picker knows of a video beside its file: its cover picture, size in bytes and length. */
public class VideoInfo implements Serializable {
    public String picUrl;
    public long size;
    public long duration;
}
