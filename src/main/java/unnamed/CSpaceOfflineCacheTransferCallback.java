package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

/** Hands a transfer's dentries to the caller once the offline cache holds them. */
public final class CSpaceOfflineCacheTransferCallback implements CSpaceOfflineDataStore.OnStoredListener {
    final CSpaceOfflineCache cache;
    final ApiEventListener listener;
    final List<DentryModel> results;

    public CSpaceOfflineCacheTransferCallback(CSpaceOfflineCache cache, ApiEventListener listener, List<DentryModel> results) {
        this.cache = cache;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public void onStored() {
        if (listener != null) {
            listener.onDataReceived(results);
        }
    }
}
