/*
 * Owns the OperationSplashDataSource and runs its database work on threads from
 * ActivityUtils2.newThread named "operation". Deletes go through OperationSplashDataSource$2
 * inside a transaction; the full read goes through queryAllOperationSplashes and reports back
 * through an ApiEventListener.
 */
package unnamed;

public final class OperationSplashStore {
    
    OperationSplashDataSource dataSource;

    public OperationSplashStore() {
        this.dataSource = new OperationSplashDataSource();
    }

    /**
     * Returns at once; the organization's rows are deleted later on the worker thread, and the
     * caller gets no result or error.
     */
    public final void clearOperationSplashes(final long orgId) {
        ActivityUtils2.newThread("operation", 1).start(new Runnable() {
            @Override
            public final void run() {
                OperationSplashDataSource operationSplashDataSource = OperationSplashStore.this.dataSource;
                long targetOrgId = orgId;

                operationSplashDataSource.mDBManager.execInTransaction(operationSplashDataSource.getDatabaseName(), new OperationSplashDataSource$2(operationSplashDataSource, targetOrgId), null);
            }
        });
    }

    /**
     * Reads the stored splashes of every organization on the "operation" worker thread and hands them
     * to the listener as SplashDataObjects (an empty list for none); a failed read is an exception.
     */
    public final void getAllSplash(final com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        ActivityUtils2.newThread("operation", 1).start(new Runnable() {
            @Override
            public final void run() {
                java.util.List<com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry> entries =
                        OperationSplashStore.this.dataSource.queryAllOperationSplashes();
                // A null list is the data source's signal that the query threw, so it becomes
                // onException with an empty error code rather than an empty result.
                if (entries == null) {
                    listener.onException("", "read splashes failed");
                    return;
                }
                java.util.List<com.alibaba.android.dingtalkbase.splash.SplashDataObject> splashes = new java.util.ArrayList<>();
                for (com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry entry : entries) {
                    if (entry != null) {
                        splashes.add(entry.toSplashDataObject());
                    }
                }
                listener.onDataReceived(splashes);
            }
        });
    }
}
