/*
 * Runnable that deletes every OPERATION_SPLASH row of one organization and logs how many rows the
 * delete reported; OperationSplashStore runs it inside a database transaction on a worker thread.
 * Any exception is caught and logged, so a failed delete is not reported to the caller.
 */
package unnamed;

import com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry;

final class OperationSplashDataSource$2 implements Runnable {

    final OperationSplashDataSource source;
    final long orgId;

    OperationSplashDataSource$2(OperationSplashDataSource operationSplashDataSource, long orgId) {
        source = operationSplashDataSource;
        this.orgId = orgId;
    }

    @Override
    public final void run() {

        try {

            // The delete runs inside the log argument, so the count logged is its return value.
            AppLogger2.log(
                    StringUtils2.concat(new Object[]{
                            "delete operation splash data from db, count is ",
                            Integer.valueOf(
                                    source.mDBManager.delete(source.getDatabaseName(),
                                            OperationSplashEntry.class,
                                            "OPERATION_SPLASH",
                                            "org_id = ? ",
                                            new String[]{String.valueOf(orgId)}
                                    )
                            )
                    })
            );

        } catch (Exception e) {

            AppLogger2.log("OperationSplash delete data failed, error msg is " + e.getMessage());
        }
    }
}
