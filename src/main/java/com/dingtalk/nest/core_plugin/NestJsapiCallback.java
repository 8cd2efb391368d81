/*
 * Defines the result callback for one JS API call: a Java implementer receives onSuccess or
 * onFailure, while the nested CppProxy forwards the same two calls to a native object addressed by
 * a long handle. The proxy owns that handle and releases it at most once, either through an
 * explicit djinniPrivateDestroy or later from finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 接口的返回值回调
 */
public abstract class NestJsapiCallback {
    public abstract void onSuccess(NestJsapiResult response);

    public abstract void onFailure(/*i32*/int code, String errorMessage);

    /*package*/ static final class CppProxy extends NestJsapiCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at construction, so every native call made later receives a
            // nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public final void djinniPrivateDestroy()
        {
            // getAndSet makes release idempotent: the first caller flips the flag and frees the
            // native object, and later calls do nothing, including finalize after an explicit
            // destroy.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void onSuccess(NestJsapiResult response)
        {
            onSuccessNative(this.nativeRef, response);
        }
        private native void onSuccessNative(long _nativeRef, NestJsapiResult response);
        @Override
        public final void onFailure(/*i32*/int code, String errorMessage)
        {
            onFailureNative(this.nativeRef, code, errorMessage);
        }
        private native void onFailureNative(long _nativeRef, /*i32*/int code, String errorMessage);

        private native void nativeDestroy(long nativeRef);

    }
}
