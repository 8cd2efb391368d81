/*
 * Static calls go straight to native code: registering a module for an app id, fetching the shared
 * instance, and reading its name and version. The instance returned is a CppProxy wrapping a
 * native pointer, and createCommandService on it returns a service built from that pointer.
 */
package com.dingtalk.nest.slash_command;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NestCommandModule {

    public static void registerModule(String appId) {
        CppProxy.registerModule(appId);
    }

    public abstract NestCommandService createCommandService();

    public static NestCommandModule getInstance() {
        return CppProxy.getInstance();
    }

    public static String moduleName() {
        return CppProxy.moduleName();
    }

    public static String moduleVersion() {
        return CppProxy.moduleVersion();
    }

    static final class CppProxy extends NestCommandModule
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is rejected at construction, so each later native call receives a
            // non-zero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void djinniPrivateDestroy()
        {
            // getAndSet lets the native destroy run at most once, even when djinniPrivateDestroy
            // and finalize both reach it or it is called from different threads.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public NestCommandService createCommandService()
        {
            return createCommandServiceNative(this.nativeRef);
        }
        private native NestCommandService createCommandServiceNative(long _nativeRef);

        public static native void registerModule(String appId);
        public static native NestCommandModule getInstance();
        public static native String moduleName();
        public static native String moduleVersion();
    }
}
