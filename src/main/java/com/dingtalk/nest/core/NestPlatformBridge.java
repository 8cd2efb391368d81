/*
 * Platform callbacks for engine start and release, and for each account manager's setup and
 * release, keyed by uuid.
 */
package com.dingtalk.nest.core;

public interface NestPlatformBridge {
    public abstract void onEngineStarted();
    public abstract void onBeforeEngineRelease();
    public abstract void onPlatformInit(long uuid, NestManager nestManager);
    public abstract void onBeforeManagerRelease(long uuid, NestManager nestManager);
}
