/*
 * Carries network availability changes: implementers override onNetworkChanged, and the nested
 * CppProxy forwards each call to a native object held by a numeric handle. The proxy frees that
 * native object through djinniPrivateDestroy or, if nothing calls that first, during finalization.
 */
package com.alibaba.alimei.eas.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * EasNetworkListener
 */
public abstract class EasNetworkListener {

    public abstract void onNetworkChanged(boolean isAvailable);

    static final class CppProxy extends EasNetworkListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public final void djinniPrivateDestroy()
        {
            // getAndSet makes the release happen at most once, even when an explicit call and
            // finalize both run or two threads race.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void onNetworkChanged(boolean isAvailable)
        {
            onNetworkChangedNative(this.nativeRef, isAvailable);
        }
        private native void onNetworkChangedNative(long _nativeRef, boolean isAvailable);
    }
}
