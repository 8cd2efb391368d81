package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.preview.CSpacePlayMediaModel;

public final class PlayMediaCallback extends RequestCallback<CSpacePlayMediaModel> {
    final SpaceRpc this$0;
    final ApiEventListener val$listener;
    final String val$spaceId;
    final String val$fileId;
    final String val$mediaType;

    public PlayMediaCallback(SpaceRpc this$0, ApiEventListener apiEventListener, String spaceId, String fileId, String mediaType) {
        this.this$0 = this$0;
        this.val$listener = apiEventListener;
        this.val$spaceId = spaceId;
        this.val$fileId = fileId;
        this.val$mediaType = mediaType;
    }

    @Override
    public final void onLoadSuccess(CSpacePlayMediaModel result) {
        // Unlike the unboxing checks elsewhere, a null resultCode is an error "500" here, not
        // success. The message is the localized invalid-result tip.
        if (result == null || result.resultCode == null) {
            onException("500", AppContextHolder3.getInstance().getContext().getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(result.resultCode), result.resultMsg, null);
        } else {
            // The result is repackaged as OldPlayMediaModel. A null status becomes 0, and playUrl
            // is passed through as is.
            OldPlayMediaModel oldPlayMediaModel = new OldPlayMediaModel();
            oldPlayMediaModel.playUrl = result.playUrl;
            oldPlayMediaModel.status = NumberUtils.unboxInt(result.status, 0);
            this.val$listener.onDataReceived(oldPlayMediaModel);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"mCSpaceService.playMedia: spaceId: ", this.val$spaceId, ", fileId: ", this.val$fileId, ", mediaType: ", this.val$mediaType}), code, message, error));
        // The Throwable's message is not appended to what the listener receives.
        this.val$listener.onException(code, message);
    }
}
