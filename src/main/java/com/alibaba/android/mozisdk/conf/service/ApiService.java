package com.alibaba.android.mozisdk.conf.service;

/** A service of a conference session that callers look up by its type. */
public interface ApiService {
}
