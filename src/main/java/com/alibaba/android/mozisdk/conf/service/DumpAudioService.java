package com.alibaba.android.mozisdk.conf.service;

public interface DumpAudioService extends ApiService {
}
