package com.alibaba.doraemon.impl.request;

import android.net.http.AndroidHttpClient;

/**
 * The HTTP stack of systems before HttpURLConnection was usable (SDK 8 and older), over the
 * platform's Apache client; on the systems the program runs on it sends through HttpURLConnection.
 */
public class HttpClientStack extends HurlStack {
    private final AndroidHttpClient mClient;

    public HttpClientStack(AndroidHttpClient client) {
        mClient = client;
    }
}
