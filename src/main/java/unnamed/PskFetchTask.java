/*
 * Reads one organization's key from the security SDK's dynamic data store on whatever thread runs
 * it. Every outcome goes to storage.notifyPskResult, which delivers it on the main handler.
 */
package unnamed;

import com.alibaba.android.dingtalk.alpha.common.ResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

public final class PskFetchTask implements Runnable {

    final AlphaStorage storage;
    final String corpId;
    final ResultListener listener;
    /**
     * Passed in rather than built from corpId here, so it has to match the key under which savePsk
     * stored the value.
     */
    final String pskKey;

    public PskFetchTask(AlphaStorage storage, String corpId, ResultListener listener, String pskKey) {
        this.storage = storage;
        this.corpId = corpId;
        this.listener = listener;
        this.pskKey = pskKey;
    }

    @Override
    public final void run() {
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(storage.context);
        if (sgMgr == null) {
            TraceLog.log("AlphaStorage", "sgMgr is null when getPsk");
            // When the store is unavailable, save is false, so nothing is cached and the listener
            // receives null.
            storage.notifyPskResult(corpId, null, listener, false);
            return;
        }
        IDynamicDataStoreComponent ddsComp = sgMgr.getDynamicDataStoreComp();
        if (ddsComp == null) {
            TraceLog.log("AlphaStorage", "ddsComp is null when getPsk");
            storage.notifyPskResult(corpId, null, listener, false);
            return;
        }
        String psk = ddsComp.getString(pskKey);
        // A missing entry gives null here; notifyPskResult then skips caching but still passes
        // null to the listener.
        storage.notifyPskResult(corpId, psk, listener, true);
    }
}
