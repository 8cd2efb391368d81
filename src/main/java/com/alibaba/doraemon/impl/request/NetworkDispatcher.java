/*
 * Runs one request over a Network on the calling thread and posts the outcome to the delivery. The
 * cache is tried first. Cache-only requests fail on a miss, and cancelled requests are finished
 * without network traffic. Otherwise the request is performed, parsed and marked delivered, and
 * the response is posted. A VolleyError goes through the request's own parseNetworkError; any
 * other exception is wrapped in a new VolleyError.
 */
package com.alibaba.doraemon.impl.request;

import android.annotation.TargetApi;
import android.net.TrafficStats;
import android.os.Build;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.UrlUtil;

public class NetworkDispatcher implements Runnable {

    private StatModel mStatModel;
    private final VolleyRequest<?> mRequest;
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private boolean mIsFromImageRequest;

    public NetworkDispatcher(VolleyRequest<?> volleyRequest, Network network, ResponseDelivery responseDelivery) {
        this.mRequest = volleyRequest;
        this.mNetwork = network;
        this.mDelivery = responseDelivery;
        this.mStatModel = StatModelHelper.getStatModelFromRequest(mRequest);
        if (mStatModel != null) {
            mStatModel.protocol = 1;
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
        }
    }

    public void isFromImageRequest(boolean fromImageRequest) {
        mIsFromImageRequest = fromImageRequest;
    }

    /**
     * Thread stats tags exist only from API 14, so older platforms skip tagging.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addTrafficStatsTag(VolleyRequest<?> request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TrafficStats.setThreadStatsTag(request.getTrafficStatsTag());
        }
    }

    @Override
    public void run() {
        if (CacheDispatcher.deliveryDataFromCache(mRequest, mDelivery)) {
            if (mStatModel != null) {
                mStatModel.hitFrom = 4;
            }
            Util.networkLog("networkDispatcher, url deliver from cache ", UrlUtil.getDesensitizationData(mRequest
                .getUrl()), ",result: success");
            RequestStatisticsPoster.notifyHitCacheSuccess(mRequest.getUrl(), (String)mRequest.getTag());
            return;
        }

        RequestStatisticsPoster.notifyHitCacheFailed(mRequest.getUrl(), (String)mRequest.getTag());
        // The error wraps an Exception carrying the message "no hit cache!".
        if (mRequest.getRequest().isReadCacheOnly()) {
            Util.networkLog("networkDispatcher, url deliver from cache failed ", UrlUtil.getDesensitizationData(mRequest
                .getUrl()), ",result: success");
            mDelivery.postError(mRequest, new VolleyError(new Exception("no hit cache!")));
            return;
        }
        // hitFrom moves from 4 to 5 once the network path is taken.
        if (mStatModel != null) {
            mStatModel.hitFrom = 5;
        }
        VolleyRequest<?> request = mRequest;
        try {
            request.addMarker("network-queue-take");
            // A request cancelled by now is finished with a discard marker and receives no
            // response or error.
            if (request.isCanceled()) {
                Util.networkLog("networkDispatcher, url deliver from cache canceled ", UrlUtil
                    .getDesensitizationData(mRequest.getUrl()), ",result: success");
                request.finish("network-discard-cancelled");
                return;
            }
            addTrafficStatsTag(request);
            // Only BasicNetwork is told whether the request's cache client is the image cache
            // client.
            if (mNetwork instanceof BasicNetwork) {
                ((BasicNetwork)mNetwork).isFromImageRequest(RequestEnv.isImageCacheClient(mRequest.getCacheClient()));
            }
            NetworkResponse networkResponse = mNetwork.performRequest(request);
            request.addMarker("network-http-complete");
            VolleyResponse<?> response = request.parseNetworkResponse(networkResponse);
            request.addMarker("network-parse-complete");
            // Marked delivered before posting, whether the parsed response succeeded or failed.
            request.markDelivered();
            if (response.isSuccess()) {
                Util.networkLog("networkDispatcher, url ", UrlUtil.getDesensitizationData(request.getUrl()),
                    ",result: success");
            } else {
                Util.networkLog("networkDispatcher, url ", UrlUtil.getDesensitizationData(request.getUrl()),
                    ",result: failed", response.error != null ? response.error.toString() : "");
            }
            if (mStatModel != null) {
                mStatModel.endSegmentTimeStamp = System.currentTimeMillis();
            }
            // Failed parse results are posted here as responses too, not routed to postError.
            mDelivery.postResponse(request, response);
        } catch (VolleyError volleyError) {
            DoraemonLog.outLogError("",
                CommonUtils.getAppendString(UrlUtil.getDesensitizationData(request.getUrl()), ", VolleyError:",
                    CommonUtils.getStackMsg(volleyError)));
            parseAndDeliverNetworkError(request, volleyError);
        } catch (Exception e) {
            DoraemonLog.outLogError("",
                CommonUtils.getAppendString(UrlUtil.getDesensitizationData(request.getUrl()), ", exception:",
                    CommonUtils.getStackMsg(e)));
            VolleyLog.e(e, "Unhandled exception %s", e.toString());
            VolleyError volleyError = new VolleyError("NetworkDispatcher Unhandled exception", e);
            mDelivery.postError(request, volleyError);
        }
    }

    /**
     * Lets the request turn a raw network error into its own VolleyError before it is posted.
     */
    private void parseAndDeliverNetworkError(VolleyRequest<?> request, VolleyError error) {
        VolleyError volleyError = request.parseNetworkError(error);
        mDelivery.postError(request, volleyError);
    }
}
