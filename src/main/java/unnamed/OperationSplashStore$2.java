/*
 * Runnable that loads one organization's stored splashes and passes them to the listener as
 * SplashDataObjects, on the thread that runs it; the query also purges expired rows of every
 * organization. A failed query and an empty result both reach the listener as null, and null
 * entries are skipped.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OperationSplashStore$2 implements Runnable {

    final OperationSplashStore store;
    final long orgId;
    final ApiEventListener listener;

    public OperationSplashStore$2(OperationSplashStore operationSplashStore, long orgId, ApiEventListener apiEventListener) {

        this.store = operationSplashStore;
        this.orgId = orgId;
        this.listener = apiEventListener;

    }

    @Override
    public final void run() {

        List<OperationSplashEntry> queryOperationSplashes = store.dataSource.queryOperationSplashes(this.orgId);

        List arrayList = new ArrayList();

        if (CollectionUtils6.isEmpty((Collection<?>) queryOperationSplashes)) {

            AppLogger2.log("operation splash data from db is empty");

            arrayList = null;

        } else {

            for (OperationSplashEntry operationSplashEntry : queryOperationSplashes) {

                if (operationSplashEntry == null) {

                    AppLogger2.log("skip null entry ");

                } else {

                    // Each entry converts itself, and the order follows the query's ent_priority
                    // descending order.
                    arrayList.add(operationSplashEntry.toSplashDataObject());
                }
            }

        }

        this.listener.onDataReceived(arrayList);
    }
}
