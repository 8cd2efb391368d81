/*
 * Per-account handle created natively by NestEngine.createManagerForUser. The Java side injects
 * analytics reporting and gray configuration and reads back the account id and user context. The
 * CppProxy forwards each call with its native handle and frees that handle once, on an explicit
 * destroy or on finalization.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NestManager 创建在cpp侧，java侧只做控制接口
 */
public abstract class NestManager {
    public abstract void setUTService(NestUTInterface nestUTInterface);

    public abstract void setGrayService(NestGrayInterface nestGrayInterface);

    public abstract long getUID();

    public abstract NestUserContext getUserContext();

    /**
     * Wraps a native manager by handle; the private constructor means instances come from native
     * code such as the engine's manager methods.
     */
    static final class CppProxy extends NestManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero means there is no native object, so the proxy refuses to exist without one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);

        public final void djinniPrivateDestroy()
        {
            // The atomic flag makes nativeDestroy run at most once, even if finalize races an
            // explicit call.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected final void finalize() throws Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void setUTService(NestUTInterface nestUTInterface)
        {
            // Passes the reporting callback object to native code along with the handle.
            setUTServiceNative(this.nativeRef, nestUTInterface);
        }
        private native void setUTServiceNative(long _nativeRef, NestUTInterface nestUTInterface);

        @Override
        public final long getUID()
        {
            return getUIDNative(this.nativeRef);
        }
        private native long getUIDNative(long _nativeRef);

        @Override
        public final NestUserContext getUserContext()
        {
            return getUserContextNative(this.nativeRef);
        }
        private native NestUserContext getUserContextNative(long _nativeRef);

        @Override
        public final void setGrayService(NestGrayInterface nestGrayInterface)
        {
            setGrayServiceNative(this.nativeRef, nestGrayInterface);
        }
        private native void setGrayServiceNative(long _nativeRef, NestGrayInterface service);
    }
}
