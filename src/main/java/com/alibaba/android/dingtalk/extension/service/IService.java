package com.alibaba.android.dingtalk.extension.service;

/**
 * A service that extensions are handed; an empty fallback answers true from isEmpty.
 */
public interface IService {

    /** A real service is not empty; the empty fallbacks (EmptyImplMark) answer true. */
    default boolean isEmpty() {
        return false;
    }
}
