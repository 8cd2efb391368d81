package com.alibaba.android.dingtalkim.base.model;

/**
 * One message's media downloaded: where it came from and the file it is now.
 */
public class MediaDownloadResult {
    public String url;
    public String filePath;
    public long mid;
    public FileType fileType;
}
