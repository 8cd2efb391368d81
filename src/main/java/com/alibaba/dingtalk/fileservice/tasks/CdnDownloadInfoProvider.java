/*
 * Single-method contract returning a CdnDownloadInfo from a synchronous call to its
 * implementation.
 */
package com.alibaba.dingtalk.fileservice.tasks;

public interface CdnDownloadInfoProvider {
    public CdnDownloadInfo getCdnDownloadInfoSync();
}
