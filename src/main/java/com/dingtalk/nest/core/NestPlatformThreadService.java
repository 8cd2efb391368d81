/*
 * Abstract type with no Java methods. Its CppProxy only holds a native handle and frees it once,
 * so it acts as an opaque native object to pass to NestEngine.setPlatformThreadService.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NestPlatformThreadService {
    static final class CppProxy extends NestPlatformThreadService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);

        public final void djinniPrivateDestroy()
        {
            // getAndSet limits nativeDestroy to a single call shared by the explicit path and
            // finalize.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected final void finalize() throws Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }
    }
}
