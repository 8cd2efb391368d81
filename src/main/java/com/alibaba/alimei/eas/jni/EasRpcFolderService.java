/*
 * Declares folder operations: syncing an account's folder list, and an automatic sync over given
 * lists of mail and calendar folders, each answering through its callback. CppProxy forwards both
 * calls to native methods, with its handle as the first argument, and releases the native object
 * at most once.
 */
package com.alibaba.alimei.eas.jni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * EasRpcFolderService
 */
public abstract class EasRpcFolderService {

    /** Create service instance */
    public EasRpcFolderService() {}

    public abstract void syncFolder(String accountName,
                                    EasRpcSyncFolderCallback callback);

    public abstract void autoSync(ArrayList<String> mailFolders,
                                  ArrayList<String> calendarFolders,
                                  int taskCount,
                                  EasRpcAutoSyncCallback callback);

    static final class CppProxy extends EasRpcFolderService
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so the native forwarders never receive 0.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public final void djinniPrivateDestroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object if no explicit destroy has happened yet, then calls
         * Object.finalize.
         */
        protected final void finalize() throws java.lang.Throwable
        {
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void syncFolder(String accountName, EasRpcSyncFolderCallback callback)
        {
            syncFolderNative(this.nativeRef, accountName, callback);
        }
        private native void syncFolderNative(long _nativeRef, String accountName, EasRpcSyncFolderCallback callback);

        @Override
        public final void autoSync(ArrayList<String> calendarFolders, ArrayList<String> mailFolders, int syncType, EasRpcAutoSyncCallback callback)
        {
            autoSyncNative(this.nativeRef, calendarFolders, mailFolders, syncType, callback);
        }
        private native void autoSyncNative(long _nativeRef, ArrayList<String> calendarFolders, ArrayList<String> mailFolders, int syncType, EasRpcAutoSyncCallback callback);
    }
}
