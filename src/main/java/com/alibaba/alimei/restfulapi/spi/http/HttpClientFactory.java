package com.alibaba.alimei.restfulapi.spi.http;

/**
 * Makes the HTTP clients that a ServiceClient's requests go through.
 */
public interface HttpClientFactory {
}
