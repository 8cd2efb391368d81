package com.alibaba.android.mozisdk.conf.service;

public interface ShareService extends ApiService {
}
