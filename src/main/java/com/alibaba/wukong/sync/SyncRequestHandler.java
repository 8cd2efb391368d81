/*
 * Base request handler for sync calls. Construction installs the default SyncRequestFilters filter
 * and records the start time. On a timeout or network-broken error, caught rebuilds the request
 * into a PendingRequest and queues it with UpstreamManager for retry. Every failure, retried or
 * not, is then passed to onException, which subclasses override.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.sync.upstream.PayloadHasher;
import com.alibaba.wukong.sync.upstream.PendingRequest;
import com.alibaba.wukong.sync.upstream.SyncRequestFilters;
import com.alibaba.wukong.sync.upstream.UpstreamManager;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;

import java.util.Map;

import com.selrovel.idl.client.RequestHandler;

/**
 * Base class for sync request handlers; requests that time out or hit a broken network are queued for retry
 *
 */
public abstract class SyncRequestHandler<T> extends RequestHandler<T> {
    protected long mStartTime;
    protected Map<String, String> mExtras;

    public SyncRequestHandler() {
        this(null);
    }

    public SyncRequestHandler(Map<String, String> extras) {
        addBeforeFiler(SyncRequestFilters.defaultFilter());
        // The start time is captured at construction and becomes the pending item's time, so a
        // retry records when the request was first made, not when it failed.
        mStartTime = System.currentTimeMillis();
        mExtras = extras;
    }

    public void onException(String code, String msg) {
        // do nothing
    }

    @Override
    public final void caught(ResultError error, Throwable exception) {
        if (null != error) {
            String code = error.code;
            // ResultError.code is a String, so the numeric status codes are turned into decimal
            // text before comparing.
            if (("" + Constants.Status.REQUEST_TIMEOUT.code).equals(code)
                    || ("" + Constants.Status.NETWORK_BROKEN.code).equals(code)) {
                Request request = getRequestBuilder().build();
                if (request != null) {
                    String hash = PayloadHasher.hash(request.payload());
                    // A null hash means nothing is queued, but the error still reaches
                    // onException.
                    if (hash != null) {
                        PendingRequest item = new PendingRequest();
                        item.setUrl(request.url());
                        item.setPayload(request.payload());
                        item.setHash(hash);
                        item.setHeaders(request.getHeaders());
                        item.setTime(mStartTime);
                        item.setExtras(mExtras);
                        // The retry loop is started only when enqueue accepts the task.
                        if (UpstreamManager.getInstance().enqueue(new UpstreamManager.RetryTask(item))) {
                            UpstreamManager.getInstance().start();
                        }
                    }
                }
            }
            onException(error.code, error.reason);
        } else {
            // A missing error object is reported with the UNKNOWN status code.
            onException("" + Constants.Status.UNKNOWN.code, "unknown error");
        }
    }

}
