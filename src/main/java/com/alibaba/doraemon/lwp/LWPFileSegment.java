package com.alibaba.doraemon.lwp;

import com.selrovel.protocol.file.download.DownloadController;

/**
 * One segment of a file that the "LWPFILEDOWNLOADER" artifact downloads over the long connection:
 * its bytes, the inclusive range they fill (start..end) and the file's total length. Cancelling a
 * segment stops the download it belongs to.
 */
public class LWPFileSegment {
    private final long mStart;
    private final long mEnd;
    private final long mTotalLength;
    private final byte[] mData;
    private final DownloadController mController;
    private long mCrc64;

    public LWPFileSegment(long start, long end, long totalLength, byte[] data, DownloadController controller) {
        mStart = start;
        mEnd = end;
        mTotalLength = totalLength;
        mData = data;
        mController = controller;
    }

    public long getStart() {
        return mStart;
    }

    public long getEnd() {
        return mEnd;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public byte[] getData() {
        return mData;
    }

    /** The crc-64 of the whole file that the last segment carries; 0 for none. */
    public long getCrc64() {
        return mCrc64;
    }

    public void setCrc64(long crc64) {
        mCrc64 = crc64;
    }

    public void cancel() {
        if (mController != null) {
            mController.cancel();
        }
    }
}
