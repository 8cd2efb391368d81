// Stand-in for the HTTP DNS SDK's service, which can't be had: the hosts to resolve ahead are handed
// to the program's own resolver (HttpDnsHelper, here the system resolver).
package com.alibaba.sdk.android.httpdns;

import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;

import java.util.ArrayList;

public class HttpDnsService {
    private final HttpDnsHelper helper;

    public HttpDnsService(HttpDnsHelper helper) {
        this.helper = helper;
    }

    public void setPreResolveHosts(ArrayList<String> hosts, RequestIpType type) {
        if (hosts != null) {
            helper.setPreResolveHosts(hosts.toArray(new String[0]));
        }
    }
}
