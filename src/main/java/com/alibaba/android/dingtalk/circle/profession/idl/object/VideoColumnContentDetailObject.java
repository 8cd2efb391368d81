package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post from a video column. */
public class VideoColumnContentDetailObject implements Serializable {
    public String itemId;
    public String picMediaId;
}
