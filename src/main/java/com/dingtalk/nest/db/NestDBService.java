package com.dingtalk.nest.db;

import com.dingtalk.nest.core.NestManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: DB service, the public API used in Nest
 */
public abstract class NestDBService {

    /**
     * default timeout for exec interface
     */
    public static final long DB_DEFAULT_EXEC_TIMEOUT_MS = 3 * 1000L;

    /**
     * @return true when DB is initialized
     */
    public abstract boolean isInitialized();

    /**
     * Initialize the DB service.
     *
     * @param dbConfig Database config params
     * @param associate The NestManager instance associated with.
     * @param listener initialization callbacks.
     */
    public static NestDBService initializeDB(NestManager associate, int dbType, NestDBConfig dbConfig, NestDBListener listener) {
        // Static entry point. It delegates to the native static method because no native ref
        // exists until the service is created. dbType is passed through as a plain int.
        return NestDBService.CppProxy.initializeDB(associate, dbType, dbConfig, listener);
    }

    public abstract void closeDB();

    /**
     * Get db manager by DB name specified in initialization
     *
     * @param name dbName of database
     * @return NestDBManager's instance or null
     */
    public abstract NestDBManager getDBManager(String name);

    static final class CppProxy extends NestDBService {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero ref is rejected, so instance methods never pass zero to native code.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet lets the native release run at most once, even when called again from finalize
         * or from two threads.
         */
        public final void djinniPrivateDestroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected final void finalize() throws Throwable {
            // Releases the native object only if it was not released before, then runs
            // Object.finalize.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final boolean isInitialized() {
            return isInitializedNative(this.nativeRef);
        }

        @Override
        public final void closeDB() {
            closeDBNative(this.nativeRef);
        }

        @Override
        public final NestDBManager getDBManager(String name) {
            // name should match a dbName from the NestDBInfo list in the config given to
            // initializeDB. Per the interface comment, the result may be null, so callers must
            // check it.
            return getDBManagerNative(this.nativeRef, name);
        }

        public static native NestDBService initializeDB(NestManager associate, int dbType, NestDBConfig dbConfig, NestDBListener listener);

        private native boolean isInitializedNative(long _nativeRef);

        private native void closeDBNative(long _nativeRef);

        private native NestDBManager getDBManagerNative(long _nativeRef, String name);

        private native void nativeDestroy(long _nativeRef);
    }
}
