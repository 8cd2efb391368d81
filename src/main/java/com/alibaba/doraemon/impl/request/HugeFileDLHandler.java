package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a huge download in a file of the cache folder instead of memory: each segment that starts
 * where the bytes so far end is written at its offset; once the file is whole it is kept in the
 * request's cache and answered from there.
 */
public class HugeFileDLHandler extends DownloaderHandler {
    private static final String TAG = "HugeFileDLHandler";
    private File mFile;

    public HugeFileDLHandler(ExceptionHandler exceptionHandler, long start) {
        super(exceptionHandler, start);
    }

    @Override
    public boolean isHuge() {
        return true;
    }

    private File fileOf(VolleyRequest<?> request) {
        if (mFile == null) {
            File dir = new File(Doraemon.getContext().getCacheDir(), "lwp_huge");
            dir.mkdirs();
            mFile = new File(dir, Integer.toHexString(request.getUrl().hashCode()) + ".part");
            if (mStart == 0) {
                mFile.delete();
            }
        }
        return mFile;
    }

    @Override
    public boolean processSegment(VolleyRequest<?> request, LWPFileSegment fileSegment) {
        if (mInvalid || isInvalidFileSegment(fileSegment)) {
            mInvalid = true;
            deliveryException(request, "0", "HugeFileDLHandler request range is error!");
            return false;
        }
        return write(request, fileSegment);
    }

    private boolean write(VolleyRequest<?> request, LWPFileSegment fileSegment) {
        byte[] data = fileSegment.getData();
        long start = fileSegment.getStart();
        if (data == null || data.length != fileSegment.getEnd() - start + 1) {
            RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "huge", 2);
            return true;
        }
        if (start != mStart) {
            RequestEnv.notifyOnDownloadSegmentError(request.getUrl(), "huge", 1);
            return true;
        }
        try (RandomAccessFile out = new RandomAccessFile(fileOf(request), "rw")) {
            out.seek(start);
            out.write(data);
        } catch (IOException e) {
            deliveryException(request, "0", TAG + " " + e.getMessage());
            return false;
        }
        mStart = fileSegment.getEnd() + 1;
        if (start == 0) {
            RequestEnv.notifyOnDownloadFirstSegment(request.getUrl(), "huge");
        }
        return true;
    }

    @Override
    public boolean finishSegment(ResponseDelivery delivery, VolleyRequest<?> request, LWPFileSegment fileSegment) {
        if (mInvalid) {
            deliveryException(request, "0", "HugeFileDLHandler request range is error!");
            return false;
        }
        if (fileSegment.getData() != null && !write(request, fileSegment)) {
            return false;
        }
        File file = fileOf(request);
        long size = file.length();
        if (size != fileSegment.getTotalLength()) {
            file.delete();
            deliveryException(request, "0", "HugeFileDLHandler request invalid length!");
            return false;
        }
        RequestEnv.notifyOnDownloadLastSegment(request.getUrl(), "huge");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("content-length", Long.toString(size));
        try (InputStream in = new FileInputStream(file)) {
            getCacheClient(request).onSaveData(request.getRequest(), in, size, CommonUtils.map2JSONString(headers).getBytes());
            delivery.postResponse(request, VolleyResponse.success(200, OutInputStream.fromLocalFile(file), size, headers));
            checkCrc64(request, fileSegment, new FileInputStream(file));
        } catch (IOException e) {
            DoraemonLog.outLogError(TAG, "finish failed " + e.getMessage());
            deliveryException(request, "0", TAG + " " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public void deliveryException(VolleyRequest<?> request, String code, String message) {
        super.deliveryException(request, code, message);
        mExceptionHandler.onExceptionHandle(code, String.valueOf(message));
    }
}
