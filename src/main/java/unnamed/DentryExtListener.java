/*
 * Wraps an ApiEventListener for the dentry extension lookup. When the result has a non-empty
 * lockDataList, building the map is handed to a DentryExtMapRunnable on a new thread, which later
 * posts the map back. Otherwise, including on a null result, the wrapped listener gets null, and
 * errors pass straight through.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultDentryExtModel;

import java.util.List;

final class DentryExtListener implements ApiEventListener {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    /**
     * DentryExtMapRunnable reads this list as the second input to
     * DentryExtConverter.toDentryExtMap.
     */
    final List list;

    DentryExtListener(SpaceRpc spaceRpc, ApiEventListener apiEventListener, List list) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.list = list;
    }

    @Override
    public final void onDataReceived(Object result) {
        CSpaceResultDentryExtModel model = (CSpaceResultDentryExtModel) result;
        if (model != null && model.lockDataList != null && !model.lockDataList.isEmpty()) {
            // build the map off the main thread, then deliver it on the main thread
            ActivityUtils2.newThread("getDentryExtMap").start(new DentryExtMapRunnable(this, model));
            return;
        }
        this.listener.onDataReceived(null);
    }

    @Override
    public final void onException(String code, String reason) {
        this.listener.onException(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
