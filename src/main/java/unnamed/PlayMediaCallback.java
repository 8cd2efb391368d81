/*
 * Maps a media playback response to an OldPlayMediaModel holding the play URL and status. A null
 * result or resultCode is reported as "500" with a localized invalid-result text, and a nonzero
 * code is reported with the server's message. Both go through onException, which logs the space,
 * file and media type before forwarding.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.preview.CSpacePlayMediaModel;

public final class PlayMediaCallback extends RequestCallback<CSpacePlayMediaModel> {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String fileId;
    final String mediaType;

    public PlayMediaCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, String spaceId, String fileId, String mediaType) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.spaceId = spaceId;
        this.fileId = fileId;
        this.mediaType = mediaType;
    }

    @Override
    public final void onLoadSuccess(CSpacePlayMediaModel result) {
        if (result == null || result.resultCode == null) {
            // The text comes from resources via the context held by AppContextHolder3, so that
            // holder needs a context by the time a response arrives.
            onException("500", AppContextHolder3.getInstance().getContext().getString(CSpaceR.string.dt_cspace_invalid_result_tip), null);
        } else if (NumberUtils.unboxLong(result.resultCode, 0L) != 0L) {
            onException(String.valueOf(result.resultCode), result.resultMsg, null);
        } else {
            OldPlayMediaModel oldPlayMediaModel = new OldPlayMediaModel();
            oldPlayMediaModel.playUrl = result.playUrl;
            // A null status unboxes to 0.
            oldPlayMediaModel.status = NumberUtils.unboxInt(result.status, 0);
            this.listener.onDataReceived(oldPlayMediaModel);
        }
    }

    @Override
    public final void onException(String code, String message, Throwable error) {
        AppLogger.log("CSpace", "SpaceRPC", CSpaceLogHelper.formatError(StringUtils2.concat(new String[]{"mCSpaceService.playMedia: spaceId: ", this.spaceId, ", fileId: ", this.fileId, ", mediaType: ", this.mediaType}), code, message, error));
        this.listener.onException(code, message);
    }
}
