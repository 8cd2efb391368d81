package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post's video: the video and cover media, and the video's size. */
public class VideoContentDetailObject implements Serializable {
    public String videoMediaId;
    public String picMediaId;
    public AuthMediaObject picAuthMedia;
    public int width;
    public int height;
}
