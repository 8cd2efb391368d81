/*
 * Maps a link-share ACL reply to a CSpaceLinkShareAclResultObject for the listener, or reports the
 * failure. Every failure path first calls the listener's onException and then the private log
 * helper, which records the requested space id and folder id. A reply counts as good only when it
 * and its result code are non-null and the code reads as 0.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceLinkShareAclResultModel;
import com.alibaba.dingtalk.cspace.model.CSpaceLinkShareAclResultObject;

public final class LinkShareAclFallbackCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String folderId;

    public LinkShareAclFallbackCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String folderId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceLinkShareAclResultModel result = (CSpaceLinkShareAclResultModel) data;
        if (result != null && result.resultCode != null) {
            // A non-null code other than 0 is a server error and keeps its own code and message.
            if (NumberUtils.safeLong(result.resultCode, 0L) == 0L) {
                this.listener.onDataReceived(CSpaceLinkShareAclResultObject.fromIDLModel(result));
            } else {
                this.listener.onException(String.valueOf(result.resultCode), result.resultMsg);
                this.logLinkShareAclFailure(String.valueOf(result.resultCode), result.resultMsg, null);
            }
        } else {
            // A null reply or null code reaches the listener as "500" with "data error"; the log
            // gets "(result is null)" as its code.
            this.listener.onException("500", "data error");
            this.logLinkShareAclFailure("(result is null)", null, null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // The transport error is passed to the listener unchanged, then logged with its throwable.
        this.listener.onException(code, message);
        this.logLinkShareAclFailure(code, message, throwable);
    }

    /**
     * Builds the log detail from the request ids only; it does not call the listener.
     */
    private void logLinkShareAclFailure(String code, String message, Throwable throwable) {
        String detail = StringUtils2.concat(new String[]{"getLinkShareAcl: spaceId:", this.spaceId, ", folderId:", this.folderId});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
    }
}
