package com.alibaba.android.webconf;

/** The service a web conference page reaches its session through. */
public interface IWebConfService {
    void init();
}
