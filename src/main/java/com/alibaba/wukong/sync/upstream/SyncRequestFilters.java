package com.alibaba.wukong.sync.upstream;

import com.selrovel.idl.client.RequestContext;
import com.selrovel.idl.client.RequestFilter;
import com.selrovel.protocol.core.Request;

/**
 * The filters every upstream sync request passes before it is sent.
 */
public final class SyncRequestFilters {
    private static final RequestFilter DEFAULT = new RequestFilter() {
        @Override
        public void filter(RequestContext context) {
            // the request carries the time the client made it; a retry keeps the first one
            Request.Builder builder = context == null ? null : context.getRequestBuilder();
            if (builder != null && builder.request != null && builder.request.getClientTime() == 0) {
                builder.request.setClientTime(System.currentTimeMillis());
            }
        }
    };

    private SyncRequestFilters() {
    }

    public static RequestFilter defaultFilter() {
        return DEFAULT;
    }
}
