/*
 * Runnable that writes one organization's splash list to the database. It converts each
 * SplashDataObject with a non-empty splashId into a ContentValues row, runs
 * OperationSplashDataSource$1 in a transaction to delete the organization's rows and replace them
 * with these, and then logs whether the number of successful replaces matches the number of rows
 * built.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class OperationSplashStore$1 implements Runnable {

    final OperationSplashStore store;
    final long orgId;
    final List splashes;

    public OperationSplashStore$1(OperationSplashStore operationSplashStore, long orgId, List list) {

        store = operationSplashStore;
        this.orgId = orgId;
        splashes = list;

    }

    @Override
    public final void run() {

        int size;

        OperationSplashDataSource dataSource = store.dataSource;
        long orgId = this.orgId;
        List list = this.splashes;

        List<ContentValues> arrayList = null;

        // An empty list or orgId 0 leaves the row list null; the transaction still runs, so the
        // organization's existing rows are deleted and nothing is written.
        if (CollectionUtils6.isEmpty((Collection<?>) list) || orgId == 0) {

            AppLogger2.log("convert to cv failed, input list is empty or orgId invalid");

        } else {

            arrayList = new ArrayList<>(list.size());

            for (Object obj : list) {

                SplashDataObject splashDataObject = (SplashDataObject) obj;

                if (splashDataObject != null) {

                    // Rows are keyed by splashId, so entries without one are dropped and are not
                    // counted in the expected size below.
                    if (TextUtils.isEmpty(splashDataObject.splashId)) {

                        AppLogger2.log("convert to cv failed, splashId is empty ");

                    } else {

                        ContentValues contentValues = new ContentValues();

                        contentValues.put("org_id", Long.valueOf(orgId));
                        contentValues.put("splash_id", splashDataObject.splashId);
                        contentValues.put("splash_type", Integer.valueOf(splashDataObject.type));
                        contentValues.put("media_id", splashDataObject.mediaId);
                        contentValues.put("jump_url", splashDataObject.jumpUrl);
                        contentValues.put("start_time", Long.valueOf(splashDataObject.startTime));
                        contentValues.put("end_time", Long.valueOf(splashDataObject.endTime));
                        contentValues.put("ent_priority", Integer.valueOf(splashDataObject.priority));
                        // duration is stored widened to a long under ent_duration.
                        contentValues.put("ent_duration", Long.valueOf(splashDataObject.duration));
                        contentValues.put("md5", splashDataObject.mediaMd5);
                        contentValues.put("available_version", splashDataObject.appVersion);
                        contentValues.put("extension", splashDataObject.extension);

                        arrayList.add(contentValues);
                    }
                }
            }
        }

        OperationSplashDataSource operationSplashDataSource = dataSource;
        long targetOrgId = this.orgId;

        final AtomicInteger atomicInteger = new AtomicInteger(0);

        // The delete and the replaces run as one Runnable inside execInTransaction; because the
        // Runnable catches its own exceptions, a failure shows up here only as a counter lower
        // than the row count.
        operationSplashDataSource.mDBManager.execInTransaction(operationSplashDataSource.getDatabaseName(), new OperationSplashDataSource$1(operationSplashDataSource, targetOrgId, arrayList, atomicInteger), null);

        if (arrayList == null) size = 0;
        else size = arrayList.size();

        // Example: three rows are built but a replace throws after the first succeeds, so the
        // counter is 1 and the failure line logs sizes 3 and 1.
        if (size != atomicInteger.get()) {

            AppLogger2.log("OperationSplash replace all failed, source data size is " + size + " replaced size is " + atomicInteger.get());

        } else {

            AppLogger2.log("OperationSplash replace all success, source data size is " + size);
        }

        atomicInteger.get();
    }
}
