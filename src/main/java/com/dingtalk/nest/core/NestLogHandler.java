/*
 * Receives leveled log messages once registered through NestEngine.setLogHandler.
 */
package com.dingtalk.nest.core;

/**
 * 平台侧的日志回调
 */
public interface NestLogHandler {
    public abstract void onLog(NestLogLevel logLevel, String message);
}
