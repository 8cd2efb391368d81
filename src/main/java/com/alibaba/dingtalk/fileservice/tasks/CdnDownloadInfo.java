/*
 * Serializable holder for the OSS and CDN presigned URL strings and their expiry time in
 * milliseconds.
 */
package com.alibaba.dingtalk.fileservice.tasks;

import java.io.Serializable;

public class CdnDownloadInfo implements Serializable {
    public String ossPresignedUrl;
    public String cdnPresignedUrl;
    public long expireTimeMillis;
}
