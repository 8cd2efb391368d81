package com.alibaba.android.mozisdk.conf.service;

public interface RenderService extends ApiService {
}
