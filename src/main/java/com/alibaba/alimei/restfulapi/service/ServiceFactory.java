package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.service.impl.BaseService;

/**
 * Gives out one REST service instance per service class, account and calling mode.
 */
public interface ServiceFactory {

    <T extends BaseService> T getService(Class<T> serviceClass, boolean asynchronous, String account);
}
