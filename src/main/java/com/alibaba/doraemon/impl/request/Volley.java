/*
 * Process-wide holder, created lazily once, that builds and exposes the network, disk cache,
 * response delivery and request queue, and keeps the URL rewriter in step with the network. The
 * network is built with the context passed to the first instance() call. Later calls return the
 * same instance and ignore their context.
 */
package com.alibaba.doraemon.impl.request;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.alibaba.doraemon.request.AbsRequestQueue;
import com.alibaba.doraemon.request.UrlRewriter;

/**
 * Manager for volley, provides the network, cache, request queue and response delivery.
 */
public class Volley {
    private final int MIN_SDCARD_CAPACITY = 20 * 1024 * 1024;
    private final Network mNetwork;
    private final DiskBasedCache mCache;
    private final ResponseDelivery mDelivery;
    private final AbsRequestQueue mRequestQueue;
    private volatile static Volley mInstance;
    private UrlRewriter mUrlRewriter = null;

    protected Volley(Context context){
        HttpStack httpStack;
        // HurlStack is used from API 9 on. Allowing restricted headers lets HttpURLConnection send
        // headers it would otherwise drop. Older releases use an Apache client stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
            httpStack = new HurlStack();
        } else {
            httpStack = new HttpClientStack(AndroidHttpClient.newInstance("selrovel/0"));
        }
        // Keep-alive is turned off on releases before API 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }

        mNetwork = new BasicNetwork(httpStack, context);

        mCache = new DiskBasedCache();
        mCache.setCacheDir("cache/request");

        mDelivery = new ExecutorDelivery();

        // The queue comes from RequestFactory rather than being built here.
        mRequestQueue = RequestFactory.getRequestQueue();
    }
    
    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    public static Volley instance(Context context) {
        if (mInstance == null) {
            synchronized (Volley.class) {
                if (mInstance == null) {
                    mInstance = new Volley(context);
                }
            }
        }
        return mInstance;
    }

    public Network network(){
        return mNetwork;
    }

    public Cache cache(){
        return mCache;
    }

    public ResponseDelivery delivery(){
        return mDelivery;
    }

    public AbsRequestQueue queue(){
        return mRequestQueue;
    }

    /**
     * Sets the URL rewriter and passes it on to the network.
     */
    public void setUrlRewriter(UrlRewriter rewriter) {
        mUrlRewriter = rewriter;
        // The rewriter is stored whatever the network type, and getUrlRewriter returns null until
        // this is called. The network built in the constructor is a BasicNetwork, so it also
        // receives the rewriter.
        if (mNetwork instanceof BasicNetwork) {
            ((BasicNetwork)mNetwork).setUrlRewriter(rewriter);
        }
    }

    /**
     * Returns the URL rewriter.
     */
    public UrlRewriter getUrlRewriter() {
        return mUrlRewriter;
    }
}
