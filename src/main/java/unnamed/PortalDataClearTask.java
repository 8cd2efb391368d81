/*
 * Background job behind the list's clear button: it deletes from table tb_dt_portal2 when the data
 * source reports a database name, calls refresh(true) on PortalDataManager, then posts
 * ClearDoneCallback to the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.bee.DBManager;

final class PortalDataClearTask implements Runnable {
    final PortalListClearListener clearListener;

    PortalDataClearTask(PortalListClearListener portalListClearListener) {
        this.clearListener = portalListClearListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String databaseName = PortalDataManager.getInstance().dataSource.getDatabaseName();
        // An empty name skips only the delete; the refresh and the UI callback still run.
        if (!TextUtils.isEmpty(databaseName)) {
            int delete = DBManager.getInstance().delete(databaseName, PortalEntry.class, "tb_dt_portal2", null, null);
            TraceLog.log("track", "PortalDataSource.delete:clear=%s", Integer.valueOf(delete));
        }
        PortalDataManager.getInstance().refresh(true);
        CallbackUtils.runOnUiThread(new ClearDoneCallback(this));
    }
}
