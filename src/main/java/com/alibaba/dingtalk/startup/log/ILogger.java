package com.alibaba.dingtalk.startup.log;

public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
