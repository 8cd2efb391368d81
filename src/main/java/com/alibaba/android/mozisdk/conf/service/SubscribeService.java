package com.alibaba.android.mozisdk.conf.service;

public interface SubscribeService extends ApiService {
}
