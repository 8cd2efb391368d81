package com.alibaba.android.dingtalk.live.httpdns;

import android.net.Uri;

import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.wukong.CallbackUtils;

/** Resolves the host of a play url over HTTP DNS, off the caller's thread; the first address comes back on the UI thread. */
public final class HttpDnsParse {

    public interface IParseIpsCallback {
        /** ip is null when the host could not be resolved. */
        void ipsResultCallBack(String ip, boolean isDnsResponse);
    }

    public void parseIps(final String url, final IParseIpsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String host = url == null ? null : Uri.parse(url).getHost();
                final String[] ips = HttpDnsHelper.getInstance(null).getIpsByHost(host);
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.ipsResultCallBack(ips != null && ips.length > 0 ? ips[0] : null, ips != null);
                    }
                });
            }
        }, "live-httpdns").start();
    }
}
