package com.alibaba.android.dingtalkbase.translate.frame;

/**
 * Gets each chunk read from a file that is still being written, numbered from 0.
 */
public interface IFileReadCallback {
    void onRead(int sequence, byte[] content);
}
