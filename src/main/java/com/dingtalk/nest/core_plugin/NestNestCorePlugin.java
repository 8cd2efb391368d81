/*
 * Registers host-side service creators and the scheme service with native code. Each public static
 * setter forwards its argument unchanged to the matching static native method on CppProxy. The
 * nested CppProxy also wraps a native object handle, which it frees at most once, through
 * djinniPrivateDestroy or from finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Nest core plugin 的入口类
 */
public abstract class NestNestCorePlugin {

    /**
     * The creator's build method takes a long page value and returns a NestNetService. The other
     * creator setters follow the same pattern for their own service types.
     */
    public static void setNetServiceCreator(NestNetServiceCreator creator) {
        CppProxy.setNetServiceCreator(creator);
    }

    public static void setJsapiServiceCreator(NestJsapiServiceCreator creator) {
        CppProxy.setJsapiServiceCreator(creator);
    }

    public static void setUtServiceCreator(NestUtServiceCreator creator) {
        CppProxy.setUtServiceCreator(creator);
    }

    /**
     * Unlike the other setters, this one registers a service object directly rather than a creator
     * with a build method.
     */
    public static void setSchemeService(NestSchemeService schemeService) {
        CppProxy.setSchemeService(schemeService);
    }
    public static void setUserServiceCreator(NestUserServiceCreator creator) {
        CppProxy.setUserServiceCreator(creator);
    }

    /*package*/ static final class CppProxy extends NestNestCorePlugin
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so nativeDestroy is never passed 0.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public final void djinniPrivateDestroy()
        {
            // Only the first caller sees false from getAndSet and reaches nativeDestroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        /**
         * These static natives take no handle; the registered object passes straight through to
         * native code.
         */
        public static native void setNetServiceCreator(NestNetServiceCreator creator);

        public static native void setJsapiServiceCreator(NestJsapiServiceCreator creator);

        public static native void setUtServiceCreator(NestUtServiceCreator creator);

        public static native void setSchemeService(NestSchemeService schemeService);

        public static native void setUserServiceCreator(NestUserServiceCreator creator);

        @Override
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

    }
}
