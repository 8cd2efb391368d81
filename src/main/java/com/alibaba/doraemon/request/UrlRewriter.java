package com.alibaba.doraemon.request;

/**
 * Rewrites a request's url before it goes out (another host, say).
 */
public interface UrlRewriter {
    String rewriteUrl(String originalUrl);
}
