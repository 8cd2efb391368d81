/*
 * Receives pushed byte payloads together with a NestPushAckStatus for answering them. The nested
 * CppProxy forwards onPush to a native object through its long handle. It frees that object at
 * most once, through djinniPrivateDestroy or, if that was never called, through finalize.
 */
package com.dingtalk.nest.core_plugin;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 长链接推送
 */
public abstract class NestPushListener {
    public abstract void onPush(byte[] body, NestPushAckStatus ackStatus);

    /*package*/ static final class CppProxy extends NestPushListener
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
        public final void onPush(byte[] body, NestPushAckStatus ackStatus)
        {
            // The body array and the ack object are passed as they are to native code, along with
            // the stored handle.
            onPushNative(this.nativeRef, body, ackStatus);
        }
        private native void onPushNative(long _nativeRef, byte[] body, NestPushAckStatus ackStatus);

        private native void nativeDestroy(long nativeRef);

    }
}
