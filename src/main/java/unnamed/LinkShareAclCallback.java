/*
 * Turns a link-share ACL reply into a CSpaceLinkShareAclResultObject for the listener.
 * onLoadSuccess does not route failures through onException. It notifies the listener directly and
 * then calls the private log helper, so each failure is reported once and logged once. Every log
 * entry carries the requested space id and folder id.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceLinkShareAclResultModel;
import com.alibaba.dingtalk.cspace.model.CSpaceLinkShareAclResultObject;

public final class LinkShareAclCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String folderId;

    public LinkShareAclCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String folderId) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceLinkShareAclResultModel result = (CSpaceLinkShareAclResultModel) data;
        if (result != null && result.resultCode != null) {
            // With a non-null code, only a value read as 0 counts as success.
            if (NumberUtils.safeLong(result.resultCode, 0L) == 0L) {
                this.listener.onDataReceived(CSpaceLinkShareAclResultObject.fromIDLModel(result));
            } else {
                this.listener.onException(String.valueOf(result.resultCode), result.resultMsg);
                this.logLinkShareAclFailure(String.valueOf(result.resultCode), result.resultMsg, null);
            }
        } else {
            // A null reply or null code reaches the listener as "500" with "data error", while the
            // log records "(result is null)" as its code.
            this.listener.onException("500", "data error");
            this.logLinkShareAclFailure("(result is null)", null, null);
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // The listener is told before logging, the same order as in onLoadSuccess.
        this.listener.onException(code, message);
        this.logLinkShareAclFailure(code, message, throwable);
    }

    /**
     * Shared by every failure path so that the request ids appear in each log entry; it never
     * notifies the listener.
     */
    private void logLinkShareAclFailure(String code, String message, Throwable throwable) {
        String detail = StringUtils2.concat(new String[]{"getLinkShareAcl: spaceId:", this.spaceId, ", folderId:", this.folderId});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
    }
}
