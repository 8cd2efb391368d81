package com.alibaba.doraemon.impl.lwp;

import android.content.Context;

import com.alibaba.doraemon.lwp.LWPFileDownloadListener;
import com.alibaba.doraemon.lwp.LWPFileDownloaderExtend;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.util.Map;

/**
 * The "LWPFILEDOWNLOADER" artifact over the long connection's file download (Downloader). The
 * downloader's segments end where their bytes end (the last one's end is the total length); the
 * artifact hands them on with inclusive ranges (start..end, end = start + bytes - 1), as its
 * listeners read them.
 */
public class LWPFileDownloaderImpl implements LWPFileDownloaderExtend<Downloader.Controller> {
    private final Context mContext;

    public LWPFileDownloaderImpl(Context context) {
        mContext = context;
    }

    @Override
    public void download(String url, long start, long end, boolean isHuge, Map<String, String> extras,
                         final LWPFileDownloadListener listener, Downloader.Controller controller,
                         Map<String, String> headers) {
        FileItem item = new FileItem(url);
        if (start > 0) {
            item.setStart(start);
        }
        if (end >= 0) {
            item.setEnd(end);
        }
        new Downloader(mContext).download(item, new Downloader.DownloadListenerAdapter() {
            @Override
            public void onExtraInfo(boolean isLocalSynced, Map<String, String> extrasMap) {
                listener.onExtraInfo(isLocalSynced, extrasMap);
            }

            @Override
            public void onException(String exceptionCode, String exceptionTip) {
                listener.onException(exceptionCode, exceptionTip);
            }

            @Override
            public void onFinish(FileSegment segment) {
                listener.onFinish(toLwpSegment(segment));
            }

            @Override
            public void onProgress(FileSegment segment, int progress) {
                listener.onProgress(toLwpSegment(segment), progress);
            }
        }, controller, headers);
    }

    private static LWPFileSegment toLwpSegment(FileSegment segment) {
        byte[] data = segment.getData();
        long start = segment.getStart();
        long end = segment.getEnd() - 1;
        LWPFileSegment lwpSegment = new LWPFileSegment(start, end, segment.getTotalLength(), data, segment.getController());
        lwpSegment.setCrc64(segment.getCrc64());
        return lwpSegment;
    }
}
