/*
 * Defines account sign-in, both plain and against a given host. Both calls report through an
 * EasRpcAccountCallback instead of returning a value. The nested CppProxy implements them by
 * passing its native handle, followed by the unchanged arguments, to native methods. The proxy
 * owns that handle: it rejects 0 at construction and releases the native side only once, through
 * either djinniPrivateDestroy or finalize.
 */
package com.alibaba.alimei.eas.jni;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * EasRpcAccountService
 */
public abstract class EasRpcAccountService {

    /** Create service instance */
    public EasRpcAccountService() {}

    /**
     * login
     *
     * @param accountName account name
     * @param password password
     * @param callback callback
     */
    public abstract void login(String accountName,
                               String password,
                               EasRpcAccountCallback callback);

    /**
     * login with host
     *
     * @param accountName account name
     * @param password password
     * @param host host
     * @param callback callback
     */
    public abstract void loginWithHost(String accountName,
                                       String password,
                                       String host,
                                       EasRpcAccountCallback callback);

    static final class CppProxy extends EasRpcAccountService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Throwing at once on a zero handle means no proxy can exist that would pass 0 to the
            // native login calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public final void djinniPrivateDestroy()
        {
            // getAndSet returns the previous flag, so only the first caller sees false and frees
            // the native object. An explicit destroy followed by finalize therefore frees it once.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void login(String accountName, String password, EasRpcAccountCallback callback)
        {
            loginNative(this.nativeRef, accountName, password, callback);
        }
        private native void loginNative(long _nativeRef, String accountName, String password, EasRpcAccountCallback callback);

        @Override
        public final void loginWithHost(String accountName, String password, String host, EasRpcAccountCallback callback)
        {
            loginWithHostNative(this.nativeRef, accountName, password, host, callback);
        }
        private native void loginWithHostNative(long _nativeRef, String accountName, String password, String host, EasRpcAccountCallback callback);
    }
}
