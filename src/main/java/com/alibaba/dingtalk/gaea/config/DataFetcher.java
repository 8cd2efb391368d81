package com.alibaba.dingtalk.gaea.config;

/**
 * Fetches the raw config of a url for the config engine.
 */
public interface DataFetcher {
    String fetch(String url);
}
