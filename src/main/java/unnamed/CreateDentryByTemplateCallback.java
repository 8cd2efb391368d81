package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;

public final class CreateDentryByTemplateCallback extends RequestCallback<CSpaceResultModel> {
    final SpaceRpc this$0;
    final String val$spaceId;
    final String val$templateId;
    final ApiEventListener val$listener;
    final String val$fileName;
    final String val$folderId;
    final String val$templateType;

    /**
     * templateId is not a parameter and is always null here. It only feeds the log line.
     */
    public CreateDentryByTemplateCallback(SpaceRpc this$0, String spaceId, ApiEventListener apiEventListener, String folderId, String fileName, String templateType) {
        this.this$0 = this$0;
        this.val$spaceId = spaceId;
        this.val$listener = apiEventListener;
        this.val$folderId = folderId;
        this.val$fileName = fileName;
        this.val$templateType = templateType;
        this.val$templateId = null;
    }

    @Override
    public final void onLoadSuccess(CSpaceResultModel result) {
        // A null result reports the code "null result" with the localized invalid-result tip as
        // its message.
        if (result == null) {
            onException("null result", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(NumberUtils.unboxLong(result.resultCode, 0L)), result.resultMsg, null);
        } else if (result.data == null || result.data.dentryModel == null || result.data.dentryModel.items == null || result.data.dentryModel.items.isEmpty() || result.data.dentryModel.items.get(0) == null) {
            onException("null data", ResourceUtils.getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else {
            // The converter receives the spaceId captured at call time, not one taken from the
            // response.
            DentryModel dentryModel = DentryConverter.toDentryModel(result.data.dentryModel.items.get(0), this.val$spaceId);
            this.val$listener.onDataReceived(dentryModel);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"SpaceRPC.createDentryByTemplate", ", spaceId: ", this.val$spaceId, ", folderId: ", this.val$folderId, ", fileName: ", this.val$fileName, ", templateType: ", this.val$templateType, ", templateId: ", this.val$templateId}), code, message, error));
        // Here the Throwable's message is not appended to what the listener receives.
        this.val$listener.onException(code, message);
    }
}
