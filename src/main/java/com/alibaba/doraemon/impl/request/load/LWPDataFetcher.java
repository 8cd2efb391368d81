package com.alibaba.doraemon.impl.request.load;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.request.DownloadErrorException;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.track.StatModel;
import com.selrovel.protocol.file.download.DownloadController;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Fetches an lwp:// url over the long connection's file download (Downloader): the segments it
 * receives are joined in memory, and the whole file is the response's body once the download ends.
 */
public class LWPDataFetcher implements DataFetcher {
    private final VolleyRequest<RequestInputStream> request;
    private final DataCallback callback;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean canceled;
    private volatile DownloadController controller;
    private StatModel trackModel;

    public LWPDataFetcher(VolleyRequest<RequestInputStream> request, DataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void setTrackModel(StatModel trackModel) {
        this.trackModel = trackModel;
    }

    @Override
    public void load() {
        if (canceled) {
            return;
        }
        new Downloader(Doraemon.getContext()).download(new FileItem(request.getUrl()), new Downloader.DownloadListener() {
            @Override
            public void onException(String exceptionCode, String exceptionTip) {
                if (!canceled) {
                    callback.onError(new DownloadErrorException(exceptionCode, exceptionTip));
                }
            }

            @Override
            public void onProgress(FileSegment segment, int progress) {
                controller = segment.mController;
                if (segment.mData != null) {
                    synchronized (received) {
                        received.write(segment.mData, 0, segment.mData.length);
                    }
                }
            }

            @Override
            public void onFinish(FileSegment segment) {
                if (canceled) {
                    return;
                }
                byte[] body;
                synchronized (received) {
                    body = received.toByteArray();
                }
                if (trackModel != null) {
                    trackModel.endSegmentTimeStamp = System.currentTimeMillis();
                }
                callback.onSuccess(VolleyResponse.success(200, new ByteArrayInputStream(body), body.length, new HashMap<String, String>()));
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        DownloadController running = controller;
        if (running != null) {
            running.cancel();
        }
    }
}
