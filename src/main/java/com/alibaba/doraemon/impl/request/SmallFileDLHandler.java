/*
 * Assembles a small file delivered as LWP segments into one pooled in-memory buffer, then hands it
 * out as a single response. processSegment runs once per segment and appends only segments that
 * begin exactly at the next expected offset, mStart. finishSegment takes the last segment and
 * checks the assembled size against the total. It then posts the success, saves a copy to cache on
 * a download thread and checks CRC64. A segment judged invalid marks the handler invalid so every
 * later call fails, and failures go through deliveryException, which closes the buffer and
 * notifies the exception handler.
 */
package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SmallFileDLHandler extends DownloaderHandler {
    private static final String TAG = "SmallFileDLHandler";

    public SmallFileDLHandler(ExceptionHandler exceptionHandler, long start) {
        super(exceptionHandler, start);
    }

    @Override
    public boolean isHuge() {
        return false;
    }


    @Override
    public boolean processSegment(final VolleyRequest<?> request, final LWPFileSegment fileSegment) {
        // Once a segment was found invalid, each later segment fails at once with this error,
        // without touching the buffer.
        if (mInvalid) {
            deliveryException(request, "0", "SmallFileDLHandler request range is error!");
            return false;
        }

        if (isInvalidFileSegment(fileSegment)) {
            mInvalid = true;
            if (mPBOutputStream != null) {
                mPBOutputStream.close();
            }
            // The request's cached data is removed before the error is delivered.
            getCacheClient(request).onRemoveData(request.getRequest());
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("invalid segment ").append(':').append("path").append(':').append(Uri.parse(request.getUrl()).getPath())
                    .append(':').append("start").append(':').append(mStart)
                    .append(':').append("fstart").append(':').append(fileSegment.getStart());
            DoraemonLog.outLogError(TAG, sb.toString());
            deliveryException(request, "0", sb.toString());
            return false;
        }

        if (mPBOutputStream == null) {
            // Created lazily with an initial capacity of 65536 bytes, on the first segment that
            // passes the validity check.
            mPBOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(65536);
        }
        long start = fileSegment.getStart();
        long end = fileSegment.getEnd();
        byte[] data = fileSegment.getData();
        // A segment is accepted only if its data length equals the inclusive range: start 0 and
        // end 65535 need 65536 bytes, after which mStart becomes 65536.
        if (data != null && data.length == end - start + 1) {
            // Out-of-order, repeated or overflowing segments are reported and dropped, but the
            // method still returns true so the download continues; a gap then shows up as a size
            // mismatch in finishSegment.
            if (start == mStart && mPBOutputStream.size() < fileSegment.getTotalLength()) {
                try {
                    mPBOutputStream.write(data);
                } catch (IOException e) {
                    String msg = "SmallFileDLHandler " + e.getMessage();
                    deliveryException(request, "0", msg);
                    return false;
                }
                mStart = end + 1;
            } else {
                if (request != null) {
                    RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "small", 1);
                }
                DoraemonLog.outLogError(TAG, "Invalid offset of data for small " + mStart + "!=" + start + ", stream :" + mPBOutputStream.size() + ", total: "
                        + fileSegment.getTotalLength());
            }
        } else {
            if (request != null) {
                RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "small", 2);
            }
            DoraemonLog.outLogError(TAG, "Invalid length of data for small, size = " + (data != null ? String.valueOf(data.length) : "null")
                    + ", start " + start + ", end " + end);
        }
        // The first-segment event fires for any segment starting at 0, even one that was just
        // rejected.
        if (start == 0) {
            if (request != null) {
                RequestEnv.notifyOnDownloadFirstSegment(request.getUrl(), "small");
            }
        }
        return true;
    }


    @Override
    public boolean finishSegment(ResponseDelivery delivery, final VolleyRequest<?> request, final LWPFileSegment fileSegment) {
        // A null buffer means no segment was ever accepted, which is treated the same as an
        // invalid range.
        if (mInvalid || mPBOutputStream == null) {
            deliveryException(request, "0", "SmallFileDLHandler request range is error!");
            return false;
        }
        try {
            long start = fileSegment.getStart();
            long end = fileSegment.getEnd();
            byte[] data = fileSegment.getData();
            // Unlike processSegment, a final segment with the wrong length is dropped without any
            // log or error event.
            if (data != null && data.length == end - start + 1) {
                if (start == mStart && mPBOutputStream.size() < fileSegment.getTotalLength()) {
                    mPBOutputStream.write(data);
                } else {
                    DoraemonLog.outLogError(TAG, "Invalid offset of data");
                }
            }
            final int size = mPBOutputStream.size();
            // Success needs the buffer size to equal the reported total exactly; e.g. a total of
            // 100000 with 99000 bytes written fails here.
            if (size == fileSegment.getTotalLength()) {
                if (request != null) {
                    RequestEnv.notifyOnDownloadLastSegment(request.getUrl(), "small");
                }
                // The response is posted before the cache save is scheduled and before the CRC
                // check runs.
                delivery.postResponse(request, VolleyResponse.success(200,
                        OutInputStream.fromPooledByteBuffer(mPBOutputStream.toByteBuffer(), size), size, null));
                // The response, the cache save and the CRC check each get their own new stream
                // object over the buffer, each starting at its beginning.
                final PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer());
                getDownloadThread().start(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("content-length", Long.toString(fileSegment.getTotalLength()));
                        getCacheClient(request).onSaveData(request.getRequest(), inputStream, size, CommonUtils.map2JSONString(headers).getBytes());
                    }
                });
                checkCrc64(request, fileSegment, new PooledByteBufferInputStream(mPBOutputStream.toByteBuffer()));
            } else {
                deliveryException(request, "0", "SmallFileDLHandler request invalid length!");
                return false;
            }
        } catch (IOException e) {
            String msg = "SmallFileDLHandler " + e.getMessage();
            deliveryException(request, "0", msg);
            return false;
        } finally {
            // Runs on every exit from the try, success or failure, ending use of the output
            // stream.
            mPBOutputStream.close();
        }
        return true;
    }

    @Override
    public void deliveryException(VolleyRequest<?> request, String code, String message) {
        super.deliveryException(request, code, message);
        if (mPBOutputStream != null) {
            mPBOutputStream.close();
        }
        mExceptionHandler.onExceptionHandle(code, String.valueOf(message));
    }

}
