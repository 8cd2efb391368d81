/*
 * Serves one lwp request through a data fetcher, not by handling segments itself. run tries the
 * cache, fails cache-only requests on a miss, optionally links request cancellation to the
 * fetcher, then starts the load. The fetcher reports back through one callback that turns errors
 * into exception-handler calls and successes into posts to the delivery. No in-flight map is kept,
 * so duplicate URLs are not merged here.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.impl.request.load.DataFetcher;
import com.alibaba.doraemon.impl.request.load.LWPDataFetcher;
import com.alibaba.doraemon.request.RequestCancelListener;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;

public class LWPDispatcherV2 implements Runnable {

    public static final int TAG_LWP = 538379013;

    private static final String TAG = LWPDispatcherV2.class.getSimpleName();
    private final String LWP_PREFIX = "lwp://";
    private final VolleyRequest<RequestInputStream> mRequest;
    ResponseDelivery mDelivery;
    private final DownloaderHandler.ExceptionHandler mExceptionHandler;

    private StatModel mStatModel;

    private LWPDataFetcher mDataFetcher;
    /**
     * Error codes come from DownloadErrorException; any other exception is reported with code "0"
     * and its message. Both branches are skipped when their target is null.
     */
    private DataFetcher.DataCallback mDataCallback = new DataFetcher.DataCallback() {
        @Override
        public void onError(Exception e) {
            if (mExceptionHandler != null) {
                String code = "0";
                if (e instanceof DownloadErrorException) {
                    code = ((DownloadErrorException)e).getErrCode();
                }
                mExceptionHandler.onExceptionHandle(code, e.getMessage());
            }
        }

        @Override
        public void onSuccess(VolleyResponse<?> data) {
            if (mDelivery != null) {
                mDelivery.postResponse(mRequest, data);
            }
        }
    };

    /**
     * The fetcher is built here with the callback, so it exists before run; the track model passed
     * to it may be null.
     */
    public LWPDispatcherV2(VolleyRequest<RequestInputStream> request, ResponseDelivery responseDelivery, DownloaderHandler.ExceptionHandler exceptionHandler) {
        this.mRequest = request;
        this.mDelivery = responseDelivery;
        this.mExceptionHandler = exceptionHandler;
        this.mStatModel = StatModelHelper.getStatModelFromRequest(request);

        mDataFetcher = new LWPDataFetcher(mRequest, mDataCallback);
        mDataFetcher.setTrackModel(mStatModel);
    }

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
        if (CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
            RequestStatisticsPoster.notifyHitCacheSuccess(lwpUrl, rsTag);
            RequestEnv.notifyOnRequestCacheHit(lwpUrl);
            return;
        }

        RequestStatisticsPoster.notifyHitCacheFailed(lwpUrl, rsTag);
        // The exception handler may be null here, so it is checked before the cache-only error is
        // raised.
        if (mRequest.getRequest().isReadCacheOnly()) {
            if (mExceptionHandler != null) {
                mExceptionHandler.onExceptionHandle("0", "no hit cache!");
            }
            RequestEnv.notifyOnError(lwpUrl, "0", "no hit cache!");
            return;
        }

        // Cancellation reaches the fetcher only when the request-queue optimisation switch is on.
        if (DoraemonSwitch.isRequestQueueOptEnable()) {
            mRequest.getRequest().setRequestCancelListener(new RequestCancelListener() {
                @Override
                public void onRequestCancel() {
                    if (mDataFetcher != null) {
                        mDataFetcher.cancel();
                    }
                }
            });
        }
        if (mDataFetcher != null) {
            mDataFetcher.load();
        }
    }

}
