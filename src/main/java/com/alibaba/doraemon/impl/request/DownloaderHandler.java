package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.request.CacheClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * The handling of downloads over the long connection: who is told when one fails, and the
 * segments of one download (from byte mStart on) taken in and finished into the request's answer.
 */
public abstract class DownloaderHandler {
    private static final String TAG = "DownloaderHandler";

    /** The offset the next segment must start at. */
    protected long mStart;
    /** Set once a segment was bad: every later one is refused. */
    protected boolean mInvalid;
    /** The bytes taken in so far (a download kept in memory). */
    protected PooledByteBufferOutputStream mPBOutputStream;
    protected final ExceptionHandler mExceptionHandler;

    /** Told of a failed download: the error code and what went wrong. */
    public interface ExceptionHandler {
        void onExceptionHandle(String code, String message);
    }

    public DownloaderHandler(ExceptionHandler exceptionHandler, long start) {
        mExceptionHandler = exceptionHandler;
        mStart = start;
    }

    public abstract boolean isHuge();

    /** Takes in a segment; false stops the download. */
    public abstract boolean processSegment(VolleyRequest<?> request, LWPFileSegment fileSegment);

    /** Takes in the last segment and answers the request; false when the download failed. */
    public abstract boolean finishSegment(ResponseDelivery delivery, VolleyRequest<?> request, LWPFileSegment fileSegment);

    /** The download of the request failed: the request log hears of it. */
    public void deliveryException(VolleyRequest<?> request, String code, String message) {
        RequestEnv.notifyOnError(request != null ? request.getUrl() : null, code, message);
    }

    /**
     * A segment no download can use: none, a range outside the file (or backwards), or one that
     * starts past the offset expected (the bytes between would never come).
     */
    protected boolean isInvalidFileSegment(LWPFileSegment fileSegment) {
        if (fileSegment == null) {
            return true;
        }
        long start = fileSegment.getStart();
        long end = fileSegment.getEnd();
        return start < 0 || end < start || end >= fileSegment.getTotalLength() || start > mStart;
    }

    /** The cache the request's answer is kept in: its own. */
    protected CacheClient getCacheClient(VolleyRequest<?> request) {
        return request.getCacheClient();
    }

    /** The thread downloads keep their answers in the cache on. */
    protected com.alibaba.doraemon.threadpool.Thread getDownloadThread() {
        return RequestThreadFactory.getHugeDownloadThread(Priority.IMMEDIATE);
    }

    /**
     * Checks the downloaded bytes against the crc-64 (CRC-64/XZ) the last segment
     * carries; a segment without one (0) is not checked. On a mismatch the cached copy is removed
     * and the request log hears of it.
     */
    protected void checkCrc64(VolleyRequest<?> request, LWPFileSegment fileSegment, InputStream data) {
        long expected = fileSegment.getCrc64();
        try {
            if (expected == 0) {
                return;
            }
            long crc = Crc64.of(data);
            if (crc != expected) {
                getCacheClient(request).onRemoveData(request.getRequest());
                DoraemonLog.outLogError(TAG, "crc64 mismatch " + request.getUrl());
                RequestEnv.onDownloadSegmentError(request.getUrl(), isHuge(), "crc64_error");
            }
        } catch (IOException e) {
            DoraemonLog.outLogError(TAG, "crc64 read failed " + e.getMessage());
        } finally {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** CRC-64/XZ (polynomial 0x42F0E1EBA9EA3693 reflected, initial and final value all ones). */
    static final class Crc64 {
        private static final long[] TABLE = new long[256];

        static {
            long poly = 0xC96C5795D7870F42L;
            for (int i = 0; i < 256; i++) {
                long crc = i;
                for (int k = 0; k < 8; k++) {
                    crc = (crc & 1) != 0 ? (crc >>> 1) ^ poly : crc >>> 1;
                }
                TABLE[i] = crc;
            }
        }

        static long of(InputStream in) throws IOException {
            long crc = -1L;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    crc = TABLE[(int) ((crc ^ buf[i]) & 0xff)] ^ (crc >>> 8);
                }
            }
            return ~crc;
        }
    }
}
