/*
 * Cancel contract kept for FileSegment's deprecated controller field.
 */
package com.selrovel.protocol.file.download;

@Deprecated
public interface DownloadController{
    boolean isCanceled();
    void cancel();
}
