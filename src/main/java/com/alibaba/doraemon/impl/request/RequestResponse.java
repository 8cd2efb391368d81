/*
 * Holds the outcome of a request (status, headers, body stream and length) and can clone itself so
 * a second consumer gets its own readable body. The six-argument constructor builds a success and
 * also keeps the request and cache client; the other constructors build failures. clone picks one
 * of two strategies from a runtime switch. Small bodies are copied into a pooled buffer using mark
 * and reset, so the original stream stays readable. Larger successful bodies are read again
 * through cache clients instead.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.util.Map;

public class RequestResponse implements Response {

    /**
     * Upper bound in bytes for copying a successful body into memory during cloning; a body of
     * exactly this length is still copied, one byte more goes to the cache-read path.
     */
    private static final long MAX_LOCAL_CACHE_LENGTH = 512000L;

    private int mStatusCode;
    private RequestInputStream mRequestInputStream;
    private long mLength;
    /**
     * Stays false unless the success constructor ran, and decides which branch clone takes.
     */
    private boolean mIsSuccess = false;
    private String mErrorMsg;
    private Map<String, String> mHeaders;
    private Request mRequest;
    private Exception mException;

    // 当前请求成功获取到缓存的方式
    private CacheClient mCacheClient;

    /**
     * Builds a failure with no body and no headers; length 0 sends any clone straight to the
     * bodiless branch.
     */
    public RequestResponse(int statusCode, String msg) {
        this(statusCode, msg, null, 0, null);
    }

    /**
     * Failure constructor: mIsSuccess stays false and no request or cache client is kept, so a
     * clone of such a response can only copy its body or drop it, never read it from cache.
     */
    public RequestResponse(int statusCode, String msg, RequestInputStream requestInputStream, long length, Map<String, String> headers) {
        this.mErrorMsg = msg;
        this.mStatusCode = statusCode;
        this.mRequestInputStream = requestInputStream;
        this.mLength = length;
        this.mHeaders = headers;
    }

    /**
     * Success constructor; mErrorMsg stays null, and the kept request and cache client let clone
     * fetch bodies too large to copy in memory.
     */
    public RequestResponse(int statusCode, RequestInputStream requestInputStream, long length, Map<String, String> headers, CacheClient cacheClient, Request request) {
        this.mIsSuccess = true;
        this.mStatusCode = statusCode;
        this.mRequestInputStream = requestInputStream;
        this.mLength = length;
        this.mHeaders = headers;
        this.mCacheClient = cacheClient;
        this.mRequest = request;
    }

    @Override
    public boolean isSuccess() {
        return mIsSuccess;
    }

    @Override
    public String getErrorDescription() {
        return mErrorMsg;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return mHeaders;
    }

    @Override
    public String getResponseHeader(String key) {
        // Returns null when there is no header map or the key is absent from it.
        if (mHeaders != null && mHeaders.containsKey(key)) {
            return mHeaders.get(key);
        }

        return null;
    }

    @Override
    public RequestInputStream getResponseBody() {
        return mRequestInputStream;
    }

    @Override
    public long dataLength() {
        return mLength;
    }

    @Override
    public Response clone() {
        // The switch is read on every call, so the strategy used can differ from one clone to the
        // next.
        if (DoraemonSwitch.isRequestResponseOptEnable()) {
            return doCloneV2();
        }
        return doCloneV1();
    }

    /**
     * For a success of 1 to MAX_LOCAL_CACHE_LENGTH bytes with a stream, the body is drained into a
     * pooled buffer that becomes the clone's body; if that copy throws, the result stays null.
     * Other successes, e.g. mLength 600000 or 0, are fetched through cache clients instead.
     */
    public Response doCloneV2() {
        Response cloneObject = null;
        if (mIsSuccess) {
            if (mLength > 0
                && mLength <= MAX_LOCAL_CACHE_LENGTH) { // limit local cache buffer for 500k
                // 500k之内都放内存buffer
                if (mRequestInputStream != null) {
                    try {
                        //can't read more than Integer.MAX_VALUE bytes at one time.
                        mRequestInputStream.mark((int) mLength);
                        PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(mRequestInputStream);
                        RequestInputStream copyStream = OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size());
                        cloneObject = new RequestResponse(mStatusCode, copyStream, mLength, mHeaders, mCacheClient, mRequest);

                    } catch (Throwable e) {
                        // Stack traces print only outside release mode; the error log line is
                        // written in every mode.
                        if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
                            e.printStackTrace();
                        }
                        DoraemonLog.outLogError("", "" + ", RequestResponse:" + CommonUtils.getStackMsg(e));
                    } finally {
                        try {
                            // Runs whether or not the copy succeeded, rewinding the original body
                            // for its next reader.
                            mRequestInputStream.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Lookup order is the client that served this response, then the default cache if
                // the request is cacheable, then the temporary cache; the first non-null result
                // wins, and a null mRequest leaves the clone null.
                if (mRequest != null) {
                    if (mCacheClient != null) {
                        cloneObject = mCacheClient.onReadData(mRequest);
                    }
                    if (cloneObject == null) {
                        if (mRequest.isCacheable()) {
                            cloneObject = CacheClientManager.getInstance().getDefaultCacheClient().onReadData(mRequest);
                        }
                        if (cloneObject == null) {
                            cloneObject = CacheClientManager.getInstance().getTmpCacheClient().onReadData(mRequest);
                        }
                    }
                }
            }
        } else {
            // A failure always clones as a failure: the body is copied with no size cap, and if
            // copying throws the clone keeps status, message and headers but has no body and
            // length 0.
            if (mRequestInputStream != null && mLength > 0) {
                try {
                    //can't read more than Integer.MAX_VALUE bytes at one time.
                    mRequestInputStream.mark((int) mLength);
                    PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(mRequestInputStream);
                    OutInputStream copyStream = OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size());
                    cloneObject = new RequestResponse(mStatusCode, mErrorMsg, copyStream, mLength, mHeaders);
                } catch (Throwable e1) {
                    if (Doraemon.MODE_RELEASE != Doraemon.getRunningMode()) {
                        e1.printStackTrace();
                    }
                    DoraemonLog.outLogError("", "" + ", RequestResponse:" + CommonUtils.getStackMsg(e1));
                    cloneObject = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
                } finally {
                    try {
                        mRequestInputStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                cloneObject = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
            }
        }

        // Only the success path can reach here with null: a copy error, a missing stream, or a
        // miss in every cache consulted.
        if (cloneObject == null) {
            DoraemonLog.outLogError("", "" + ", RequestResponse: cloneObject is null , mIsSuccess=" + mIsSuccess);
        }
        return cloneObject;
    }

    /**
     * Same shape as doCloneV2, but copy errors are only printed, and a large success consults only
     * mCacheClient, so it returns null when that client is absent or misses.
     */
    public Response doCloneV1() {
        Response cloneObject = null;
        if (mIsSuccess) {
            if (mLength > 0
                && mLength <= MAX_LOCAL_CACHE_LENGTH) { // limit local cache buffer for 500k
                // 500k之内都放内存buffer
                if (mRequestInputStream != null) {
                    try {
                        //can't read more than Integer.MAX_VALUE bytes at one time.
                        mRequestInputStream.mark((int) mLength);
                        PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(mRequestInputStream);
                        RequestInputStream copyStream = OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size());
                        cloneObject = new RequestResponse(mStatusCode, copyStream, mLength, mHeaders, mCacheClient, mRequest);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            mRequestInputStream.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (mRequest != null && mCacheClient != null) {
                    cloneObject = mCacheClient.onReadData(mRequest);
                }
            }
        } else {
            if (mRequestInputStream != null && mLength > 0) {
                try {
                    //can't read more than Integer.MAX_VALUE bytes at one time.
                    mRequestInputStream.mark((int) mLength);
                    PooledByteBuffer pooledByteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory().newByteBuffer(mRequestInputStream);
                    OutInputStream copyStream = OutInputStream.fromPooledByteBuffer(pooledByteBuffer, pooledByteBuffer.size());
                    cloneObject = new RequestResponse(mStatusCode, mErrorMsg, copyStream, mLength, mHeaders);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    cloneObject = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
                } finally {
                    try {
                        mRequestInputStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                cloneObject = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
            }
        }
        return cloneObject;
    }

    /**
     * Stores an exception for later retrieval; no shown method reads it besides getException.
     */
    public void setException(Exception e) {
        mException = e;
    }

    public Exception getException() {
        return mException;
    }
}
