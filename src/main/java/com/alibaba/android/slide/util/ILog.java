package com.alibaba.android.slide.util;

/** Where a module's log lines go. */
public interface ILog {
    void i(String module, String msg);
}
