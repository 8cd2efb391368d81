package com.alibaba.android.dingtalk.extension.service;

/**
 * A service that extensions are handed; an empty fallback answers true from isEmpty.
 */
public interface IService {

    boolean isEmpty();
}
