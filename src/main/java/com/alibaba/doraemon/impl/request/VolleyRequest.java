package com.alibaba.doraemon.impl.request;

import android.net.Uri;

import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;

/**
 * One run of a request through a dispatcher: its url, headers and cache, the answer parsed from
 * what the network gave back (and kept in the cache), and the delivery to the request.
 */
public class VolleyRequest<T> {
    private static final long MAX_LOCAL_CACHE_LENGTH = 512000L;
    private final RequestClientV2 mRequest;
    private boolean mDelivered;

    public VolleyRequest(RequestClientV2 request) {
        mRequest = request;
    }

    public RequestClientV2 getRequest() {
        return mRequest;
    }

    public String getUrl() {
        return mRequest.getRequestUrl();
    }

    public Object getTag() {
        return mRequest.getPerfTag();
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return mRequest.getRequestParams();
    }

    public CacheClient getCacheClient() {
        return mRequest.getCacheClient();
    }

    public int getTrafficStatsTag() {
        String host = Uri.parse(getUrl()).getHost();
        return host == null ? 0 : host.hashCode();
    }

    public boolean isCanceled() {
        return mRequest.isCanceled();
    }

    public void addMarker(String marker) {
        Util.networkLog(marker, " ", getUrl());
    }

    public void finish(String marker) {
        addMarker(marker);
    }

    public void markDelivered() {
        mDelivered = true;
    }

    /**
     * The body of a 2xx answer; it is kept in the request's cache when the request is cacheable or
     * too large to copy for merged requests.
     */
    public VolleyResponse<?> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data == null ? new byte[0] : response.data;
        if (mRequest.isCacheable() || data.length > MAX_LOCAL_CACHE_LENGTH) {
            getCacheClient().onSaveData(mRequest, new ByteArrayInputStream(data), data.length,
                    CommonUtils.map2JSONString(response.headers).getBytes());
        }
        return VolleyResponse.success(response.statusCode, OutInputStream.fromInputStream(new ByteArrayInputStream(data), data.length),
                data.length, response.headers);
    }

    public VolleyError parseNetworkError(VolleyError error) {
        return error;
    }

    /** Tells the request's receiver how much of the answer (total bytes, -1 unknown) has come. */
    public void deliverProgress(long total, long current) {
        mRequest.deliverProgress(total, current);
    }

    public void deliverResponse(VolleyResponse<?> response) {
        mRequest.onVolleyResponse(response);
    }

    /** The extra parameters of a download; the request's own parameters go as headers, so none. */
    public Map<String, String> getParams() {
        return null;
    }
}
