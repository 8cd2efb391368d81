package com.alibaba.alimei.restfulapi.service;

/**
 * Receives the result of one REST call made through a ServiceClient.
 */
public interface RpcCallback<T> {
}
