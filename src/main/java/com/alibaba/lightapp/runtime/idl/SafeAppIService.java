package com.alibaba.lightapp.runtime.idl;

import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * The server's check of an org's app: which of the JS APIs (by id) a page of the app may call.
 */
public interface SafeAppIService {
    void getJSAPIMethodsBySafeApp(Long agentId, String corpId, String url, List<Long> jsapiIds, Integer oaTitle,
            RequestHandler<List<Long>> handler);
}
