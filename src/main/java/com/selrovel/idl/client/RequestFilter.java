package com.selrovel.idl.client;

import com.selrovel.protocol.core.Request;

/**
 * Changes a call's request before it is sent (its headers, its timeout).
 */
public interface RequestFilter {
    void filter(RequestContext context);
}
