/*
 * Platform-supplied configuration service that NestManager.setGrayService hands to native code. It
 * reads string values, subscribes to changes under an id that unsubscribe later takes, and answers
 * switch checks.
 */
package com.dingtalk.nest.core;

public interface NestGrayInterface {
    /**
     * 获取该模块下的订阅值
     */
    public abstract String stringValueForModuleKey(String moduleName, String paramName, boolean useCacheFirst, String defaultVal);

    /**
     * 订阅 该模块的数据值变化
     */
    public abstract long subscribe(String moduleName, String paramName, ConfigChangedListener configChangedListener, boolean runNow);

    /**
     * 取消订阅
     */
    public abstract void unsubscribe(long id);

    /**
     * 开关的判断。注意： 不建议使用上面通用的解析接口。
     */
    public abstract boolean isRealtimeSwitchOn(String namespace, String key);
    /**
     * Cached counterpart of isRealtimeSwitchOn, taking the same namespace and key.
     */
    public abstract boolean isCachedSwitchOn(String namespace, String key);

    /**
     * 以下开关仅在登陆前使用。
     */
    public abstract boolean isRealtimeSwitchOnBeforeLogin(String namespace, String key);
    /**
     * Cached counterpart of isRealtimeSwitchOnBeforeLogin.
     */
    public abstract boolean isCachedSwitchOnBeforeLogin(String namespace, String key);
}
