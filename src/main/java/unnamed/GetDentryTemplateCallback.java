/*
 * Extracts a template's storeId from a template lookup response. onLoadSuccess rejects, through
 * onException, a null result or resultCode, a nonzero code and an empty item list. It then scans
 * for the first non-null item and delivers that item's storeId as a String. onException logs under
 * "getDentryTemplate" and forwards the code, appending the Throwable's message when there is one.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

import java.util.Iterator;

public final class GetDentryTemplateCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;

    public GetDentryTemplateCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        Iterator<CSpaceDentryModel> iterator;
        CSpaceDentryModel spaceDentry = null;
        // Here a null resultCode is a failure ("RESULT_NULL"), unlike the callbacks that read it
        // as 0.
        if (result == null || result.resultCode == null) {
            onException("RESULT_NULL", "result is null", null);
        } else if (result.resultCode != 0) {
            onException(String.valueOf(result.resultCode), result.resultMsg, null);
        } else if (result.data == null || result.data.dentryModel == null || result.data.dentryModel.items == null || result.data.dentryModel.items.isEmpty()) {
            onException("RESULT_NULL", "dentry template info is null", null);
        } else {
            iterator = result.data.dentryModel.items.iterator();
            // take the first non-null item
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                CSpaceDentryModel spaceItem = iterator.next();
                if (spaceItem != null) {
                    spaceDentry = spaceItem;
                    break;
                }
            }
            // Null items are skipped, so a list of [null, item] yields the second item. If every
            // item is null, or the chosen one has an empty storeId, the same "dentry template info
            // is null" error is raised.
            if (spaceDentry == null || TextUtils.isEmpty(spaceDentry.storeId)) {
                onException("RESULT_NULL", "dentry template info is null", null);
            } else {
                this.listener.onDataReceived(spaceDentry.storeId);
            }
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError("getDentryTemplate", code, message, error));
        this.listener.onException(code, error != null ? StringUtils2.concat(new String[]{message, " caused by ", error.getMessage()}) : message);
    }
}
