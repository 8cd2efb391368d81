/*
 * Receives the outcome of one NestNetService.sendRequest call: onSuccess with a NestResponse or
 * onFailure with a NestErrorResult. The nested CppProxy forwards both calls to a native object
 * through its long handle. It frees that object at most once, via djinniPrivateDestroy or
 * finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NestRequestListener {
    public abstract void onSuccess(NestResponse response);

    public abstract void onFailure(NestErrorResult error);

    /*package*/ static final class CppProxy extends NestRequestListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public final void djinniPrivateDestroy()
        {
            // Repeated or concurrent calls get true from getAndSet and return without touching the
            // handle.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected final void finalize() throws java.lang.Throwable
        {
            // Runs when the garbage collector reclaims the proxy, freeing the native object if no
            // explicit destroy happened first.
            djinniPrivateDestroy();
            super.finalize();
        }
        @Override
        public final void onSuccess(NestResponse response)
        {
            onSuccessNative(this.nativeRef, response);
        }
        private native void onSuccessNative(long _nativeRef, NestResponse response);
        @Override
        public final void onFailure(NestErrorResult error)
        {
            onFailureNative(this.nativeRef, error);
        }
        private native void onFailureNative(long _nativeRef, NestErrorResult error);

        private native void nativeDestroy(long nativeRef);

    }
}
