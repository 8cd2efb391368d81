/*
 * Java handle for a native database connection: exec passes the SQL and the stored native pointer
 * to a native method and returns its integer result unchanged.
 */
package com.dingtalk.nest.db;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: DB read connection
 */
public abstract class NestDBConnection {

    /**
     * Execute sql query
     *
     * @param sql      sql query string
     * @return         result of the native execution
     */
    public abstract int exec(String sql);

    static final class CppProxy extends NestDBConnection {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero pointer is rejected at construction, so every proxy that exists holds a
            // nonzero handle.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public final void djinniPrivateDestroy() {
            // getAndSet flips the flag atomically, so nativeDestroy runs at most once even if an
            // explicit call and finalize race.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected final void finalize() throws Throwable {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final int exec(String sql) {
            return execNative(this.nativeRef, sql);
        }

        private native int execNative(long _nativeRef, String sql);

        private native void nativeDestroy(long _nativeRef);
    }
}
