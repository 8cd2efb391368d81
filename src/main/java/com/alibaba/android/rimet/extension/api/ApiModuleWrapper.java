/*
 * Wraps an ApiModule instance and looks up, by action name, the public methods that handle
 * synchronous and asynchronous calls. getSyncMethod looks for a method taking (ApiContext), and
 * getAsyncMethod looks for one taking (ApiContext, ApiCallback). Each lookup result is cached per
 * name in its own map, so repeated calls skip reflection. getRealModule supplies the instance that
 * the methods are invoked on.
 */
package com.alibaba.android.rimet.extension.api;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApiContext;
import unnamed.ApiModule;
import unnamed.BundleLogger;

public class ApiModuleWrapper extends ApiModule {

    /**
     * Maps an action name to its cached lookup. The MethodHolder wrapper lets a failed lookup be
     * cached, because ConcurrentHashMap rejects null values.
     */
    private Map<String, MethodHolder> mSyncMethod = new ConcurrentHashMap<String, MethodHolder>(4);
    private Map<String, MethodHolder> mAsyncMethod = new ConcurrentHashMap<String, MethodHolder>(4);

    /**
     * Holds a lookup result whose method may be null, so a name that failed once is not looked up
     * again.
     */
    final class MethodHolder {

        Method method;
    }

    private ApiModule mRealModule = null;

    public ApiModuleWrapper(ApiModule instance) {
        mRealModule = instance;
    }

    ApiModule getRealModule() {
        return mRealModule;
    }

    /**
     * 获取调用的同步方法
     */
    Method getSyncMethod(String actionName) {
        // Class.getMethod finds only public methods, including inherited ones. A name with no
        // (ApiContext) overload logs once and returns null on this call and every later call.
        MethodHolder holder = mSyncMethod.get(actionName);
        if (holder == null) {
            holder = new MethodHolder();
            try {
                holder.method = mRealModule.getClass().getMethod(actionName, new Class<?>[] { ApiContext.class });
            } catch (Throwable e) {
                holder.method = null;
                BundleLogger.logException(e, "getSyncMethod exception: ", actionName);
            }
            mSyncMethod.put(actionName, holder);
        }
        return holder.method;
    }

    /**
     * 获取异步调用的方法
     */
    Method getAsyncMethod(String actionName) {
        // Same caching as getSyncMethod, but the signature must be exactly (ApiContext,
        // ApiCallback).
        MethodHolder holder = mAsyncMethod.get(actionName);
        if (holder == null) {
            holder = new MethodHolder();
            try {
                holder.method = mRealModule.getClass().getMethod(actionName,
                        new Class<?>[] { ApiContext.class, ApiCallback.class });
            } catch (Throwable e) {
                holder.method = null;
                BundleLogger.logException(e, "getAsyncMethod exception: ", actionName);
            }
            mAsyncMethod.put(actionName, holder);
        }
        return holder.method;
    }

}
