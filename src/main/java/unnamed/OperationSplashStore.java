package unnamed;

public final class OperationSplashStore {
    
    OperationSplashDataSource dataSource;

    public OperationSplashStore() {
        this.dataSource = new OperationSplashDataSource();
    }

    /**
     * Runs the delete in a transaction on the "operation" worker thread. It returns before the
     * delete has finished.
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
}
