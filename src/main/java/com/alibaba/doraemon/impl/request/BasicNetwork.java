package com.alibaba.doraemon.impl.request;

import android.content.Context;

import com.alibaba.doraemon.request.UrlRewriter;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * The network over an HTTP stack: the url is rewritten first when a rewriter is set; an answer
 * outside 2xx is an error (5xx a server error), a timeout a TimeoutError.
 */
public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;
    private final Context mContext;
    private UrlRewriter mUrlRewriter;
    private boolean mIsFromImageRequest;

    public BasicNetwork(HttpStack httpStack, Context context) {
        mHttpStack = httpStack;
        mContext = context;
    }

    public void setUrlRewriter(UrlRewriter rewriter) {
        mUrlRewriter = rewriter;
    }

    public void isFromImageRequest(boolean fromImageRequest) {
        mIsFromImageRequest = fromImageRequest;
    }

    @Override
    public NetworkResponse performRequest(VolleyRequest<?> request) throws VolleyError {
        String url = request.getUrl();
        if (mUrlRewriter != null) {
            url = mUrlRewriter.rewriteUrl(url);
            if (url == null) {
                throw new VolleyError("URL blocked by rewriter: " + request.getUrl());
            }
        }
        NetworkResponse response;
        try {
            response = mHttpStack.performRequest(url, request, request.getHeaders());
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (IOException e) {
            throw new VolleyError("network error " + url, e);
        }
        if (response.statusCode >= 200 && response.statusCode < 300) {
            return response;
        }
        if (response.statusCode >= 500) {
            throw new ServerError(response);
        }
        throw new VolleyError(response);
    }
}
