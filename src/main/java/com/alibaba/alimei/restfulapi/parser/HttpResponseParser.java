package com.alibaba.alimei.restfulapi.parser;

/**
 * Turns a ServiceClient's HTTP response into the callback's result; set on each client.
 */
public interface HttpResponseParser {
}
