/*
 * Delivers the dentry actions from an action query reply to the listener, or reports a failure.
 * Each failure goes through onException, which logs the space id, dentry id and member list before
 * forwarding code and message to the listener.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceActionQueryResultModel;

import java.util.List;

public final class GetActionsCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String spaceId;
    final String dentryId;
    final List member;

    public GetActionsCallback(SpaceRpc spaceRpc, ApiEventListener listener, String spaceId, String dentryId, List member) {
        this.spaceRpc = spaceRpc;
        this.listener = listener;
        this.spaceId = spaceId;
        this.dentryId = dentryId;
        this.member = member;
    }

    @Override
    public final void onLoadSuccess(Object data) {
        CSpaceActionQueryResultModel result = (CSpaceActionQueryResultModel) data;
        if (result == null) {
            // A null reply uses the localized generic failure text as its message.
            this.onException("RESULT_NULL", SpaceRpc.getString(R.string.dt_cspace_fail_tip), null);
        } else {
            // The fallback here is -1, so a missing result code counts as a failure and is sent as
            // code "-1" rather than passing as success.
            long resultCode = NumberUtils.safeLong(result.resultCode, -1L);
            if (resultCode != 0L) {
                this.onException(String.valueOf(resultCode), result.resultMsg, null);
            } else {
                // dentryActions is forwarded as it is, with no null or empty check.
                this.listener.onDataReceived(result.dentryActions);
            }
        }

    }

    @Override
    public final void onException(String code, String message, Throwable throwable) {
        // member goes through String.valueOf, so a null list is logged as "null".
        String detail = StringUtils2.concat(new String[]{"SpaceRPC.getActions", ", spaceId: ", this.spaceId, ", dentryId: ", this.dentryId, ", member: ", String.valueOf(this.member)});
        AppLogger.log("CSpace", "SpaceRPC", Error.getErrorFormatText(detail, code, message, throwable));
        this.listener.onException(code, message);
    }
}
