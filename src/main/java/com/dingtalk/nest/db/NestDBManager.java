package com.dingtalk.nest.db;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: DB manager, the public API used in Nest
 */
public abstract class NestDBManager {

    /**
     * Execute SQL asynchronously.
     *
     * @param executor  task to be executed
     */
    public abstract void execAsync(NestDBExecutor executor);

    /**
     * Execute SQL asynchronously with a timeout
     *
     * @param executor  task to be executed
     * @param timeout   timeout of the execution
     */
    public abstract void execAsyncWithTimeout(NestDBExecutor executor, int timeout);

    /**
     * Execute SQL query synchronously.
     *
     * @param executor  task to be executed
     */
    public abstract void querySync(NestDBExecutor executor);

    /**
     * Execute SQL query asynchronously.
     *
     * @param executor  task to be executed
     * @param timeout   timeout of the query
     */
    public abstract void queryAsync(NestDBExecutor executor, int timeout);

    /**
     * The fts search interface.
     *
     * @param input     query input
     * @return {@link   NestFtsSearchResult}
     */
    public abstract NestFtsSearchResult ftsQuery(NestFtsQueryInput input);

    /**
     * The phrases query for search.
     *
     * @param Input     query phrases
     * @return query string
     */
    public abstract String ftsQueryPhrases(NestFtsQueryPhrases Input);

    /**
     * The relation query for search.
     *
     * @param Input     query relation
     * @return query string
     */
    public abstract String ftsQueryRelation(NestFtsQueryRelation Input);

    /**
     * Java face of a native manager addressed by nativeRef. Each override hands the call straight
     * to a native method with that ref. The constructor is private, so no Java code outside this
     * class can create one.
     */
    static final class CppProxy extends NestDBManager {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero ref is rejected, so every native call below gets a non-zero ref.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * getAndSet makes the native release run at most once, whether this is called directly,
         * concurrently or from finalize.
         */
        public final void djinniPrivateDestroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected final void finalize() throws Throwable {
            // Releases the native object if djinniPrivateDestroy was not already called, then runs
            // Object.finalize.
            djinniPrivateDestroy();
            super.finalize();
        }

        @Override
        public final void execAsync(NestDBExecutor executor) {
            execAsyncNative(this.nativeRef, executor);
        }

        @Override
        public final void execAsyncWithTimeout(NestDBExecutor executor, int timeout) {
            // The timeout is an int here, while NestDBService.DB_DEFAULT_EXEC_TIMEOUT_MS is a
            // long, so passing that constant needs a cast.
            execAsyncWithTimeoutNative(this.nativeRef, executor, timeout);
        }

        @Override
        public final void querySync(NestDBExecutor executor) {
            // Unlike queryAsync, this takes no timeout.
            querySyncNative(this.nativeRef, executor);
        }

        @Override
        public final void queryAsync(NestDBExecutor executor, int timeout) {
            queryAsyncNative(this.nativeRef, executor, timeout);
        }

        @Override
        public final NestFtsSearchResult ftsQuery(NestFtsQueryInput input) {
            // The result object comes from native code and is returned unchanged.
            return ftsQueryNative(this.nativeRef, input);
        }

        @Override
        public final String ftsQueryPhrases(NestFtsQueryPhrases Input) {
            return ftsQueryPhrasesNative(this.nativeRef, Input);
        }

        @Override
        public final String ftsQueryRelation(NestFtsQueryRelation Input) {
            return ftsQueryRelationNative(this.nativeRef, Input);
        }

        /**
         * Each native method takes the ref as an argument instead of reading a field, so every
         * call passes the value checked in the constructor.
         */
        private native void execAsyncNative(long _nativeRef, NestDBExecutor executor);

        private native void execAsyncWithTimeoutNative(long _nativeRef, NestDBExecutor executor, int timeout);

        private native void querySyncNative(long _nativeRef, NestDBExecutor executor);

        private native void queryAsyncNative(long _nativeRef, NestDBExecutor executor, int timeout);

        private native NestFtsSearchResult ftsQueryNative(long _nativeRef, NestFtsQueryInput input);

        private native String ftsQueryPhrasesNative(long _nativeRef, NestFtsQueryPhrases Input);

        private native String ftsQueryRelationNative(long _nativeRef, NestFtsQueryRelation Input);

        private native void nativeDestroy(long _nativeRef);
    }
}
