/*
 * Serves one request whose bytes arrive as segments from the lwp file downloader. run first tries
 * the cache, then picks a segment handler by request size and, when the async huge-download switch
 * is on, records it in a map shared by every instance and keyed by URL. While a URL is in that
 * map, run returns without starting a second download. downloadFile passes each segment to the
 * handler, reports progress and checks that segment offsets line up. It passes the final segment
 * or error to the handler and the statistics. The cancel, failed-segment, finish and exception
 * paths remove the URL from the shared map when the switch is on.
 */
package com.alibaba.doraemon.impl.request;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.lwp.LWPFileDownloadListener;
import com.alibaba.doraemon.lwp.LWPFileDownloaderExtend;
import com.alibaba.doraemon.lwp.LWPFileSegment;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestCancelListener;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.selrovel.protocol.file.download.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LWPDispatcher implements Runnable {

    /**
     * Tag key that onFinish sets to true on the underlying request once a final segment arrives.
     */
    public static final int TAG_LWP = 538379013;

    ResponseDelivery mDelivery;

    /**
     * Prepended to the request tag in the success and failure statistics calls.
     */
    private final String LWP_PREFIX = "lwp://";
    private final VolleyRequest<RequestInputStream> mRequest;
    private final DownloaderHandler.ExceptionHandler mExceptionHandler;

    private static final String TAG = LWPDispatcher.class.getSimpleName();

    /**
     * Looked up by artifact name once per dispatcher; the unchecked cast assumes that artifact is
     * the extended downloader typed on Downloader.Controller.
     */
    private LWPFileDownloaderExtend<Downloader.Controller> mDownloader;
    /**
     * Created only in downloadFile and only when the request-queue optimisation switch is on;
     * otherwise it stays null and null is passed to download.
     */
    private Downloader.Controller mController;
    /**
     * May be null when the request carries no stat model, so every write to it below is guarded.
     */
    private StatModel mStatModel;

    // url -> handler of downloads in progress, used to avoid duplicate downloads
    private static final Map<String, DownloaderHandler> mDownloadingTask = new ConcurrentHashMap<>();


    public LWPDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery responseDelivery, DownloaderHandler.ExceptionHandler exceptionHandler) {
        this.mRequest = request;
        this.mDelivery = responseDelivery;
        this.mExceptionHandler = exceptionHandler;
        this.mDownloader = (LWPFileDownloaderExtend<Downloader.Controller>) Doraemon.getArtifact(
            "LWPFILEDOWNLOADER");
        this.mStatModel = StatModelHelper.getStatModelFromRequest(request);
    }

    /**
     * Order matters: the cache is tried first, then the in-flight check, then the cache-only rule,
     * and only then is a handler built and the download started.
     */
    @Override
    public void run() {
        if (mStatModel != null) {
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
        }
        String lwpUrl = mRequest.getUrl();
        String rsTag = (String)mRequest.getTag();
        if (mStatModel != null) {
            mStatModel.hitFrom = 4;
        }
        // On a cache hit the data is already delivered and hitFrom stays 4; nothing is downloaded.
        if (CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
            RequestStatisticsPoster.notifyHitCacheSuccess(lwpUrl, rsTag);
            RequestEnv.notifyOnRequestCacheHit(lwpUrl);
            return;
        }
        // This early check runs before the cache-miss statistic, so a second request for a URL
        // that is already downloading returns without reporting anything.
        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
            synchronized (mDownloadingTask) {
                if (mDownloadingTask.containsKey(lwpUrl)) {
                    return;
                }
            }
        }
        RequestStatisticsPoster.notifyHitCacheFailed(lwpUrl, rsTag);
        // Cache-only requests end here with error code "0", after the miss has been counted.
        if (mRequest.getRequest().isReadCacheOnly()) {
            mExceptionHandler.onExceptionHandle("0", "no hit cache!");
            RequestEnv.notifyOnError(lwpUrl, "0", "no hit cache!");
            return;
        }
        RequestStatisticsPoster.notifyRequestStart(lwpUrl, rsTag);
        final String uri = mRequest.getUrl();
        final Map<String,String> extras = mRequest.getParams();
        long downloadLength = 0;
        boolean isHuge = false;
        final DownloaderHandler downloaderHandler;
        // Small downloads start at offset 0. Huge ones resume after the bytes already cached: if
        // the cached stream is 4096 bytes long, the download starts at offset 4096.
        if (!mRequest.getRequest().isHugeDownload()) {
            downloaderHandler = new SmallFileDLHandler(mExceptionHandler, 0);
        } else {
            isHuge = true;
            downloadLength = getDownloadLength(mRequest);
            if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                downloaderHandler = new HugeFileDLHandler2(mExceptionHandler, downloadLength);
                Log.isLoggable(TAG, Log.DEBUG);
            } else {
                downloaderHandler = new HugeFileDLHandler(mExceptionHandler, downloadLength);
                Log.isLoggable(TAG, Log.DEBUG);
            }
        }
        // Checked again under the lock because another dispatcher may have registered the URL
        // since the first check; the check and the put are atomic inside this block.
        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
            synchronized (mDownloadingTask) {
                if (mDownloadingTask.containsKey(lwpUrl)) {
                    return;
                }
                mDownloadingTask.put(uri, downloaderHandler);
            }
        }
        RequestEnv.notifyOnDownloadStart(uri);
        // The end argument is -1; start is 0, or the cached length for huge downloads.
        downloadFile(uri, downloadLength, -1, isHuge, extras, downloaderHandler);
    }



    /**
     * Starts the download and attaches a listener that keeps per-download offset state; headers,
     * the controller and the start time are captured here for the callbacks.
     */
    private void downloadFile(final String uri, long start, long end, boolean isHuge, Map<String,String> extras, final
        DownloaderHandler downloaderHandler) {
        Map<String,String> headers=null;
        try {
            // If getHeaders throws AuthFailureError, headers stays null and the download still
            // starts.
            headers = mRequest.getHeaders();
        } catch (AuthFailureError authFailureError) {}
        // Start time for the durations posted in the success and failure statistics.
        final long time = System.currentTimeMillis();
        if (DoraemonSwitch.isRequestQueueOptEnable()) {
            mController = new Downloader.Controller();
            // Cancelling the request cancels the controller and frees the URL in the shared map,
            // so a later request can download it again.
            mRequest.getRequest().setRequestCancelListener(new RequestCancelListener() {
                @Override
                public void onRequestCancel() {
                    if (mController != null) {
                        mController.cancel();
                        if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                            synchronized (mDownloadingTask) { //NOSONAR
                                mDownloadingTask.remove(uri);
                            }
                        }
                    }
                }
            });
        }
        mDownloader.download(uri, start, end, isHuge, extras, new LWPFileDownloadListener() {
            // mLastEnd is the end offset of the last accepted segment (0 before any). mHasReport
            // limits each download to one segment error report.
            private long mLastEnd;
            private boolean mHasReport;
            @Override
            public void onProgress(LWPFileSegment segment, int speed) {
                if(segment == null){
                    return;
                }
                // The segment that starts at offset 0 marks when the first data arrived.
                if (segment.getStart() == 0 && mStatModel != null) {
                    mStatModel.firstSegmentTimeStamp = System.currentTimeMillis();
                }
                // A cancelled huge download stops the segment stream and frees the URL before the
                // handler sees the data.
                if (downloaderHandler.isHuge() && mRequest.isCanceled()) {
                    Log.isLoggable(TAG, Log.DEBUG);
                    segment.cancel();
                    if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                        mDownloadingTask.remove(uri);
                    }
                    return;
                }
                // If the handler rejects a segment, the transfer is cancelled and the URL freed.
                if (!downloaderHandler.processSegment(mRequest, segment)) {
                    segment.cancel();
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "[downloadFile] processSegment failed");
                    }
                    if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                        mDownloadingTask.remove(uri);
                    }
                    return;
                }

                // Example: if the last segment ended at 1023, the next must start at 1024, and a
                // start of 2048 is reported. A segment covering 1024..2047 must carry 1024 bytes.
                // The check is skipped while mLastEnd is 0.
                if (!mHasReport) {
                    // report once if segments are not contiguous or a segment's data length mismatches its range
                    if (mLastEnd > 0 && mLastEnd+1 != segment.getStart()) {
                        RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "offset_error");
                        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downloadFile offset_error url:", uri,
                            ",lastEnd:", mLastEnd, ",start:", segment.getStart()));
                        mHasReport = true;
                    } else if(segment.getData()!=null && segment.getData().length != (segment.getEnd()-segment.getStart()+1)){
                        DoraemonLog.outLogError(TAG, CommonUtils.getAppendString("downloadFile segment_length_error url:",
                            uri, ",end:", segment.getEnd(), ",start:", segment.getStart()));
                        RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "segment_length_error");
                        mHasReport = true;
                    }
                }

                // Progress is reported as the end offset reached out of the total length.
                mLastEnd = segment.getEnd();
                mRequest.deliverProgress(segment.getTotalLength(), segment.getEnd());
            }

            @Override
            public void onFinish(LWPFileSegment segment) {
                // The URL is freed before the cancel and null checks, so it is freed even when
                // nothing is delivered.
                if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                    mDownloadingTask.remove(uri);
                }
                if (downloaderHandler.isHuge() && mRequest.isCanceled()) {
                    return;
                }
                if(segment != null) {
                    // Set only when a final segment is present, before the handler delivers it.
                    mRequest.getRequest().setTag(TAG_LWP, true);
                    if (mStatModel != null) {
                        mStatModel.hitFrom = 5;
                        mStatModel.endSegmentTimeStamp = System.currentTimeMillis();
                        mStatModel.size = segment.getTotalLength();
                        mStatModel.protocol = 2;
                        mStatModel.hitFrom = 5;
                    }
                    // When the handler's finishSegment returns false, neither the total-size check
                    // nor the success statistic runs.
                    boolean result = downloaderHandler.finishSegment(mDelivery, mRequest, segment);

                    if(!result){
                        return;
                    }
                    long totalSize = segment.getTotalLength();
                    if (!mHasReport) {
                        // Any last end other than the total minus one is flagged. With a total
                        // of 1000, only a last end of 999 is not reported.
                        if ((mLastEnd != totalSize - 1)) {
                            DoraemonLog.outLogError(TAG, CommonUtils.getAppendString(
                                "downloadFile segment_length_error url:", uri, ",lastEnd:", mLastEnd, ",totalSize:",
                                totalSize));
                            RequestEnv.onDownloadSegmentError(uri, downloaderHandler.isHuge(), "total_size_error");
                            mHasReport = true;
                        }
                    }
                    // The duration is measured from the downloadFile call, not from run.
                    RequestStatisticsPoster.notifyResultSuccess(totalSize,
                        System.currentTimeMillis() - time, mRequest.getUrl(), LWP_PREFIX + mRequest.getTag());
                }
            }

            @Override
            public void onException(String code, String msg) {
                if (mStatModel != null) {
                    mStatModel.errorCode = code;
                    mStatModel.errorMsg = msg;
                }
                // The handler delivers the error to the request before the failure statistic; code
                // is parsed as a long for that statistic.
                downloaderHandler.deliveryException(mRequest, code, msg);
                RequestStatisticsPoster.notifyResultFailed(Long.parseLong(code),
                    System.currentTimeMillis() - time, mRequest.getUrl(), LWP_PREFIX + mRequest.getTag(), msg);
                if (DoraemonSwitch.isPicHugeDownloadAsync()) {
                    mDownloadingTask.remove(uri);
                }
            }

            @Override
            public void onExtraInfo(boolean lwpSuccess, Map<String, String> map) {
                if (mStatModel != null) {
                    mStatModel.lwpSuccess = lwpSuccess;
                    if (map != null && map.containsKey("domain")) {
                        mStatModel.lwpDomain = map.get("domain");
                    }
                }
            }
        }, mController, headers);

    }

    /**
     * Uses the request's cache client or the default one, and returns the length of the cached
     * body. It returns 0 when there is no client or no cached response, so the download starts
     * from the beginning.
     */
    private long getDownloadLength(VolleyRequest request) {
        CacheClient cacheClient = request.getCacheClient();
        if (cacheClient == null) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }
        if (cacheClient != null) {
            Response response = cacheClient.onReadData(request.getRequest());
            if(response!=null) {
                // The cast expects the cached body to be a RequestInputStream.
                return ((RequestInputStream)response.getResponseBody()).length();
            }
        }
        return 0;
    }

}
