/*
 * Notifies Java code when the user's main organization changes, passing the old and new ids as
 * longs; it is registered through NestUserService.setUserListener. The nested CppProxy forwards
 * that notification to a native object through its long handle. It frees the object once, through
 * djinniPrivateDestroy or finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NestUserListener {

    /**
     * 主组织变更
     */
    public abstract void onUserMainOrigazitionChanged(/*i64*/long oldOrgId, /*i64*/long newOrgId);
    /*package*/ static final class CppProxy extends NestUserListener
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
        public final void onUserMainOrigazitionChanged(/*i64*/long oldOrgId, /*i64*/long newOrgId)
        {
            // Both ids are passed on unchanged; nothing checks that they differ.
            onUserMainOrigazitionChangedNative(this.nativeRef, oldOrgId, newOrgId);
        }
        private native void onUserMainOrigazitionChangedNative(long _nativeRef, /*i64*/long oldOrgId, /*i64*/long newOrgId);

        private native void nativeDestroy(long nativeRef);

    }
}
