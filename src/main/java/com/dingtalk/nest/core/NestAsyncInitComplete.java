/*
 * Completion callback that an asynchronous engine initializer must end with, by calling either
 * onSucceed or onFailure. The nested CppProxy wraps a native object by its handle, forwards both
 * calls to native methods, and frees the native object once.
 */
package com.dingtalk.nest.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Engine 初始化完成之后的回调
 */
public abstract class NestAsyncInitComplete {
    /**
     * 初始化成功
     */
    public abstract void onSucceed();

    /**
     * 初始化失败
     */
    public abstract void onFailure(NestError NestError);

    /**
     * Java wrapper around a native callback; its handle goes as the first argument of every native
     * call.
     */
    static final class CppProxy extends NestAsyncInitComplete
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle means there is no native object, so construction fails instead of
            // forwarding calls to nothing.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);

        public final void djinniPrivateDestroy()
        {
            // getAndSet makes release idempotent: of an explicit call and finalize, only the first
            // reaches nativeDestroy.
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
        public final void onSucceed()
        {
            onSucceedNative(this.nativeRef);
        }
        private native void onSucceedNative(long _nativeRef);

        @Override
        public final void onFailure(NestError NestError)
        {
            onFailureNative(this.nativeRef, NestError);
        }
        private native void onFailureNative(long _nativeRef, NestError NestError);
    }
}
