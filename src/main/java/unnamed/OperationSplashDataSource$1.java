/*
 * Runnable that replaces one organization's rows in the OPERATION_SPLASH table. It deletes every
 * row whose org_id matches, then writes each given ContentValues row with replace and counts, in
 * the shared counter, the writes that report a positive result, so the caller can compare that
 * count with the list size after the run. Exceptions are only logged.
 */
package unnamed;

import android.content.ContentValues;

import com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class OperationSplashDataSource$1 implements Runnable {

    final OperationSplashDataSource source;
    final long orgId;

    final List rows;
    final AtomicInteger counter;

    OperationSplashDataSource$1(OperationSplashDataSource operationSplashDataSource,
                                long orgId,
                                List list,
                                AtomicInteger atomicInteger) {

        source = operationSplashDataSource;
        this.orgId = orgId;

        rows = list;
        counter = atomicInteger;
    }

    @Override
    public final void run() {

        try {

            source.mDBManager.delete(source.getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH", "org_id = ? ", new String[]{String.valueOf(orgId)});

            // The delete has already run, so a null or empty list leaves the organization with no
            // rows.
            if (CollectionUtils6.isEmpty((Collection<?>) rows)) return;

            for (int i = 0; i < rows.size(); i++) {

                if (source.mDBManager.replace(source.getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH", (ContentValues) rows.get(i)) > 0)
                    counter.incrementAndGet();
            }

        } catch (Exception e) {

            AppLogger2.log("OperationSplash replace all failed, error msg is " + e.getMessage());
        }
    }
}
