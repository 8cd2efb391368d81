/*
 * Converts the response to creating a document from a template into a DentryModel for the
 * listener. onLoadSuccess checks, in order, for a null result, a nonzero resultCode and a missing
 * or empty item list. Each failure goes through onException, which logs the space, folder, file
 * name, template type and templateId before forwarding the code and message. On success only the
 * first item is converted, using the callback's spaceId.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class CreateDentryByTemplateCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc spaceRpc;
    final String spaceId;
    final String templateId;
    final ApiEventListener listener;
    final String fileName;
    final String folderId;
    final String templateType;

    public CreateDentryByTemplateCallback(SpaceRpc spaceRpc, String spaceId, ApiEventListener apiEventListener, String folderId, String fileName, String templateType) {
        this.spaceRpc = spaceRpc;
        this.spaceId = spaceId;
        this.listener = apiEventListener;
        this.folderId = folderId;
        this.fileName = fileName;
        this.templateType = templateType;
        // templateId is never given any other value, so the log line always shows it as null.
        this.templateId = null;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        if (result == null) {
            onException("null result", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(NumberUtils.unboxLong(result.resultCode, 0L)), result.resultMsg, null);
        } else if (result.data == null || result.data.dentryModel == null || result.data.dentryModel.items == null || result.data.dentryModel.items.isEmpty() || result.data.dentryModel.items.get(0) == null) {
            onException("null data", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else {
            DentryModel dentryModel = DentryConverter.toDentryModel(result.data.dentryModel.items.get(0), this.spaceId);
            this.listener.onDataReceived(dentryModel);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"SpaceRPC.createDentryByTemplate", ", spaceId: ", this.spaceId, ", folderId: ", this.folderId, ", fileName: ", this.fileName, ", templateType: ", this.templateType, ", templateId: ", this.templateId}), code, message, error));
        this.listener.onException(code, message);
    }
}
