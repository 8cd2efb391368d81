package com.alibaba.android.dingtalkim.base.model;

/**
 * How one message's media is to be downloaded.
 */
public class MediaDownloadParam {
    /** Whether a picture is taken in its compressed size rather than the original. */
    public boolean needCompress;
}
