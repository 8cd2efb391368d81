/*
 * Java facade of a natively implemented engine. Static methods reach native statics to create,
 * fetch and release the engine and to register log and async-init hooks, while the instance
 * methods of CppProxy forward each call together with its native handle. Per the docs here,
 * createNestEngine must be paired with releaseNestEngine, and start reports completion through the
 * NestPlatformBridge instead of returning. Per-account NestManager objects are created, looked up
 * and released by the same uuid.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract type whose only shown implementation is the native-backed CppProxy; the statics
 * delegate to that class, not to an instance.
 */
public abstract class NestEngine {
    /**
     * 获取engine实例
     */
    public static NestEngine getNestEngine() {
        // Returns whatever engine the native side currently holds, wrapped as a Java proxy.
        return CppProxy.getNestEngine();
    }

    /**
     * 注册log处理
     *
     * @param logHandler 平台侧log的回调
     */
    public static void setLogHandler(NestLogLevel minlevel, NestLogHandler logHandler) {
        // Static, so it needs no engine instance; minlevel and the handler are passed through to
        // native code together.
        CppProxy.setLogHandler(minlevel, logHandler);
    }

    /**
     * engine 创建在Native侧，必须调用releaseNestEngine方法才能释放
     */
    public static NestEngine createNestEngine() {
        // Per the docs, dropping the returned proxy is not enough; releaseNestEngine must be
        // called to free the native engine.
        return CppProxy.createNestEngine();
    }

    /**
     * 释放Native侧的engine
     */
    public static void releaseNestEngine() {
        // Takes no argument, so it acts on the engine held natively, not on a particular proxy.
        CppProxy.releaseNestEngine();
    }

    /**
     * engine初始化异步控制
     */
    public static void registerAsyncInitCallback(NestAsyncInitCallback callback) {
        // Registered statically, independent of any engine instance; per NestAsyncInitCallback,
        // init then stays pending until its complete object reports success or failure.
        CppProxy.registerAsyncInitCallback(callback);
    }

    public abstract void setPlatformThreadService(NestPlatformThreadService platformThreadService);

    public abstract void setAppContext(NestAppContext appContext);

    public abstract NestAppContext getAppContext();

    /**
     * 启动engine，完成之后通过bridge回调
     *
     * @param bridge
     */
    public abstract void start(NestPlatformBridge bridge);

    /**
     * 为账号创建NestManager
     *
     * @param uuid 账号id
     * @param nestUserContext 账号上下文
     * @return 创建的NestManager
     */
    public abstract NestManager createManagerForUser(long uuid, NestUserContext nestUserContext);

    /**
     * 获取已经创建的NestManager实例
     */
    public abstract NestManager getManager(long uuid);

    /**
     * 释放cpp中的NestManager实例
     */
    public abstract void releaseManager(long uuid);

    /**
     * 进入后台
     */
    public abstract void onAppDidEnterBackground();

    /**
     * 进入前台
     */
    public abstract void onAppWillEnterForeground();

    /**
     * 通知账号登录成功
     */
    public abstract void onUserRegSucceed(long uuid);

    /**
     * 通知当前账号下线
     */
    public abstract void onUserOffline(long uuid);

    /******************************************* CppProxy ***************************************************/
    static final class CppProxy extends NestEngine
    {
        /**
         * Handle of the native engine; the constructor rejects zero, and every native instance
         * call receives it first.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so instances come from the native statics such as createNestEngine, which build
         * the proxy around a handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);

        public final void djinniPrivateDestroy()
        {
            // getAndSet(true) lets only the first of djinniPrivateDestroy and finalize reach
            // nativeDestroy, so the handle is never freed twice, even across threads.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected final void finalize() throws Throwable
        {
            // Finalization frees the handle if no explicit call did; when it runs depends on the
            // garbage collector.
            djinniPrivateDestroy();
            super.finalize();
        }

        public static native NestEngine getNestEngine();

        public static native void setLogHandler(NestLogLevel minlevel, NestLogHandler logHandler);

        public static native NestEngine createNestEngine();

        public static native void releaseNestEngine();

        public static native void registerAsyncInitCallback(NestAsyncInitCallback callback);

        @Override
        public final void setPlatformThreadService(NestPlatformThreadService platformThreadService)
        {
            setPlatformThreadServiceNative(this.nativeRef, platformThreadService);
        }
        private native void setPlatformThreadServiceNative(long _nativeRef, NestPlatformThreadService platformThreadService);

        @Override
        public final void setAppContext(NestAppContext appContext)
        {
            setAppContextNative(this.nativeRef, appContext);
        }
        private native void setAppContextNative(long _nativeRef, NestAppContext appContext);

        @Override
        public final NestAppContext getAppContext()
        {
            return getAppContextNative(this.nativeRef);
        }
        private native NestAppContext getAppContextNative(long _nativeRef);

        @Override
        public final void start(NestPlatformBridge bridge)
        {
            // Returns at once; per the docs, completion is reported later through the bridge.
            startNative(this.nativeRef, bridge);
        }
        private native void startNative(long _nativeRef, NestPlatformBridge bridge);

        @Override
        public final NestManager createManagerForUser(long uuid, NestUserContext nestUserContext)
        {
            // The native side keys the new manager by uuid; getManager and releaseManager take
            // that same uuid.
            return createManagerForUserNative(this.nativeRef, uuid, nestUserContext);
        }
        private native NestManager createManagerForUserNative(long _nativeRef, long uuid, NestUserContext nestUserContext);

        @Override
        public final NestManager getManager(long uuid)
        {
            return getManagerNative(this.nativeRef, uuid);
        }
        private native NestManager getManagerNative(long _nativeRef, long uuid);

        @Override
        public final void releaseManager(long uuid)
        {
            releaseManagerNative(this.nativeRef, uuid);
        }
        private native void releaseManagerNative(long _nativeRef, long uuid);

        @Override
        public final void onAppDidEnterBackground()
        {
            // Lifecycle notices carry no data beyond the engine handle.
            onAppDidEnterBackgroundNative(this.nativeRef);
        }
        private native void onAppDidEnterBackgroundNative(long _nativeRef);

        @Override
        public final void onAppWillEnterForeground()
        {
            onAppWillEnterForegroundNative(this.nativeRef);
        }
        private native void onAppWillEnterForegroundNative(long _nativeRef);

        @Override
        public final void onUserRegSucceed(long uuid)
        {
            onUserRegSucceedNative(this.nativeRef, uuid);
        }
        private native void onUserRegSucceedNative(long _nativeRef, long uuid);

        @Override
        public final void onUserOffline(long uuid)
        {
            onUserOfflineNative(this.nativeRef, uuid);
        }
        private native void onUserOfflineNative(long _nativeRef, long uuid);
    }
}
