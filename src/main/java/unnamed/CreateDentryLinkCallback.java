/*
 * Turns the reply of a create-link request into a DentryModel for the listener, or into one error
 * call. onLoadSuccess checks the reply one level at a time: result, result code, data, dentry list
 * and first item. It hands each failure to onException, which logs the four request ids and
 * forwards code and message to the listener. Only the first item of the returned list is used, and
 * it is converted against the target space id kept from the request.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class CreateDentryLinkCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final String targetSpaceId;
    final ApiEventListener listener;
    final String targetFolderId;
    final String sourceSpaceId;
    final String sourceDentryId;

    public CreateDentryLinkCallback(SpaceRpc spaceRpc, String targetSpaceId, ApiEventListener listener, String targetFolderId, String sourceSpaceId, String sourceDentryId) {
        this.spaceRpc = spaceRpc;
        this.targetSpaceId = targetSpaceId;
        this.listener = listener;
        this.targetFolderId = targetFolderId;
        this.sourceSpaceId = sourceSpaceId;
        this.sourceDentryId = sourceDentryId;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceResultModel result = (CSpaceResultModel) data;
        if (result != null && result.resultCode != null) {
            // A nonzero code is a server error, and the null case was already excluded above; e.g.
            // resultCode 4001 leads to onException("4001", resultMsg).
            if (NumberUtils.safeLong(result.resultCode, 0L) != 0L) {
                this.onException(String.valueOf(result.resultCode), result.resultMsg, null);
            } else if (result.data != null && result.data.dentryModel != null && result.data.dentryModel.items != null && !result.data.dentryModel.items.isEmpty()) {
                CSpaceDentryModel firstItem;
                // A null first item gets the same RESULT_NULL_DATA code as an empty list, so the
                // listener sees both cases alike.
                if ((firstItem = result.data.dentryModel.items.get(0)) == null) {
                    this.onException("RESULT_NULL_DATA", "result data is null", null);
                } else {
                    // The targetSpaceId from the request, not a space id from the reply, is passed
                    // to the converter.
                    DentryModel dentry = DentryConverter.convert(firstItem, this.targetSpaceId);
                    this.listener.onDataReceived(dentry);
                }
            } else {
                this.onException("RESULT_NULL_DATA", "result data is null", null);
            }
        } else {
            this.onException("RESULT_NULL", "result is null", null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        String detail = StringUtils2.concat(new String[]{"SpaceRPC.createDentryLink", ", targetSpaceId: ", this.targetSpaceId, ", targetFolderId: ", this.targetFolderId, ", sourceSpaceId: ", this.sourceSpaceId, ", sourceDentryId: ", this.sourceDentryId});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        // The entry is logged before the listener is told, the same order on every failure path.
        this.listener.onException(code, message);
    }
}
