package com.alibaba.doraemon.impl.request;

import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The request that the "REQUEST" artifact hands out: started, it joins the request queue, which
 * runs it (or merges it with the running request for its url); an http(s) url is fetched over the
 * network, an lwp:// url over the long connection's file download, a "thumb:<path>:<id>"
 * ("video:<path>:<id>") url gives an album image's (video's) thumbnail, any other names a local file; cacheable answers are read from and kept in the cache. The
 * receiver is told the start and the answer.
 */
public class RequestClientV2 implements Request {
    private String mUrl;
    private boolean mCacheable;
    private boolean mHugeDownload;
    private String mPerfTag;
    private ResponseReceiver mReceiver;
    private final Map<String, String> mParams = new HashMap<String, String>();
    private final Map<Integer, Object> mTags = new ConcurrentHashMap<Integer, Object>();
    private final List<String> mGroups = new CopyOnWriteArrayList<String>();
    private volatile boolean mCanceled;
    private volatile boolean mFinished;
    private volatile boolean mBound;
    private com.alibaba.doraemon.threadpool.Thread mRunningThread;
    Response mResponse;

    @Override
    public void setRequestUrl(String url) {
        mUrl = url;
    }

    public String getRequestUrl() {
        return mUrl;
    }

    @Override
    public void setCacheable(boolean cacheable) {
        mCacheable = cacheable;
    }

    @Override
    public boolean isCacheable() {
        return mCacheable;
    }

    @Override
    public String getCacheKey() {
        return mUrl;
    }

    @Override
    public void markHugeDownload() {
        mHugeDownload = true;
    }

    public boolean isHugeDownload() {
        return mHugeDownload;
    }

    @Override
    public void setRequestParam(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getRequestParams() {
        return mParams;
    }

    @Override
    public void setPerfTag(String perfTag) {
        mPerfTag = perfTag;
    }

    public String getPerfTag() {
        return mPerfTag;
    }

    @Override
    public void setResponseReceiver(ResponseReceiver receiver) {
        mReceiver = receiver;
    }

    /** Cacheable answers are kept in the default cache, the others' in the tmp cache. */
    public CacheClient getCacheClient() {
        return mCacheable ? CacheClientManager.getInstance().getDefaultCacheClient()
                : CacheClientManager.getInstance().getTmpCacheClient();
    }

    /** No caller asks for an answer from the cache only. */
    public boolean isReadCacheOnly() {
        return false;
    }

    public boolean isMergeRequestEnable() {
        return true;
    }

    /** Finished, or cancelled while no merged request waits on it. */
    public boolean isDead() {
        return mFinished || (mCanceled && !mBound);
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public List<String> getGroups() {
        return mGroups;
    }

    public Object getTag(int key) {
        return mTags.get(key);
    }

    public void setTag(int key, Object value) {
        if (value == null) {
            mTags.remove(key);
        } else {
            mTags.put(key, value);
        }
    }

    public void setRunningThread(com.alibaba.doraemon.threadpool.Thread thread) {
        mRunningThread = thread;
    }

    /** Whether requests merged with this one wait on its answer. */
    public void bind2Request(boolean bound) {
        mBound = bound;
    }

    @Override
    public void start() {
        StatModel model = new StatModel();
        model.url = mUrl;
        model.perfTag = mPerfTag;
        model.startTimeStamp = SystemClock.elapsedRealtime();
        setTag(StatModelHelper.TAG_STAT_MODEL, model);
        RequestFactory.getRequestQueue().execute(this);
    }

    /** Runs the request on the calling thread. */
    public void launch() {
        trigger();
    }

    void trigger() {
        if (mReceiver != null) {
            mReceiver.onRequestStarted(this);
        }
        Volley volley = Volley.instance(Doraemon.getContext());
        VolleyRequest<RequestInputStream> request = new VolleyRequest<RequestInputStream>(this);
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            new NetworkDispatcher(request, volley.network(), volley.delivery()).run();
        } else if (mUrl.startsWith("lwp://")) {
            final VolleyRequest<RequestInputStream> lwpRequest = request;
            final ResponseDelivery delivery = volley.delivery();
            new LWPDispatcher(request, delivery, new DownloaderHandler.ExceptionHandler() {
                @Override
                public void onExceptionHandle(String code, String message) {
                    delivery.postError(lwpRequest, new VolleyError(code + " " + message));
                }
            }).run();
        } else if (mUrl.startsWith("thumb:")) {
            new ThumbUriDispatcher(request, volley.delivery()).run();
        } else if (mUrl.startsWith("video:")) {
            new VideoUriDispatcher(request, volley.delivery()).run();
        } else {
            new LocalFileDispatcher(request, volley.delivery()).run();
        }
    }

    void onVolleyResponse(VolleyResponse<?> response) {
        if (response.isSuccess()) {
            mResponse = new RequestResponse(response.statusCode, (RequestInputStream) response.result, response.length,
                    response.headers, getCacheClient(), this);
        } else {
            mResponse = new RequestResponse(response.statusCode, String.valueOf(response.error.getMessage()));
        }
        RequestFactory.getRequestQueue().onRequestFinished(this);
    }

    void deliverProgress(long total, long current) {
        if (!mCanceled && mReceiver != null) {
            mReceiver.onProgressChange(this, current, total);
        }
    }

    /** Answers this request with the answer of the request it was merged with. */
    public void deliverWithResponse(Response response) {
        mResponse = response;
        deliver();
    }

    public void deliver() {
        mFinished = true;
        StatModel model = StatModelHelper.getStatModelFromRequest(this);
        if (model != null) {
            model.endTimeStamp = SystemClock.elapsedRealtime();
            if (mResponse != null && mResponse.isSuccess()) {
                model.size = mResponse.dataLength();
                DoraemonTrack.onSuccess(model);
            } else {
                DoraemonTrack.onError(model);
            }
        }
        if (!mCanceled && mReceiver != null) {
            mReceiver.onRequestFinsh(this, mResponse);
        }
        RequestFactory.getRequestQueue().deliverFinsh(this);
    }

    public void cancelReqInGroup(String groupName, boolean mayInterruptIfRunning) {
        mCanceled = true;
        RequestFactory.getRequestQueue().cancelRequest(this);
        com.alibaba.doraemon.request.RequestCancelListener listener = mCancelListener;
        if (listener != null) {
            listener.onRequestCancel();
        }
    }

    /** Nothing puts a request in a group here (Request has no group member), so none is paused. */
    public void pauseReqInGroup(String groupName) {
    }

    public void resumeRequest() {
    }

    public void resumeReqInGroup(String groupName) {
    }

    public void registerStatisticsListener(com.alibaba.doraemon.request.RequestStatisticsListener listener) {
        RequestStatisticsPoster.registerStatisticsListener(listener);
    }

    public void unregisterStatisticsListener(com.alibaba.doraemon.request.RequestStatisticsListener listener) {
        RequestStatisticsPoster.unregisterStatisticsListener(listener);
    }

    private volatile com.alibaba.doraemon.request.RequestCancelListener mCancelListener;

    /** Told when the request is cancelled (the download running for it stops). */
    public void setRequestCancelListener(com.alibaba.doraemon.request.RequestCancelListener listener) {
        mCancelListener = listener;
    }
}
