/*
 * Logging service registered as open_logService with debug, info, warning and error levels, each
 * taking a tag and message; warning and error also accept a Throwable.
 */
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("open_logService")
public abstract class LogService extends OpenService {

    public abstract void debug(String tag, String content);

    public abstract void info(String tag, String content);

    public abstract void warning(String tag, String content);

    public abstract void warning(String tag, String content, Throwable tr);

    public abstract void error(String tag, String content);

    public abstract void error(String tag, String content, Throwable tr);

}
