/*
 * Turns the server's reply to an add-ACL-members call into one listener callback, and logs each
 * failure with the request's member ids, member type, group id and org id. A reply that is null or
 * has no result code becomes error "500" with "data error". A non-zero result code is forwarded
 * with the server message. A zero code reports the members the caller passed in, converted by
 * AclMember.fromModels, rather than members read from the reply. Transport errors arrive through
 * onException and take the same forward-then-log path.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclAddMemberResultModel;

import java.util.List;

final class AddAclMembersCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final long groupId;
    final List inputMembers;
    final List memberIds;
    final int memberType;
    /**
     * Fixed value handed to AclMember.fromModels in the argument slot where ListAclCallback passes
     * each entry's own policy id.
     */
    final long mAclType = 1001;
    final long orgId;

    AddAclMembersCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, List inputMembers, List memberIds, int memberType, long groupId, long orgId) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.inputMembers = inputMembers;
        this.memberIds = memberIds;
        this.memberType = memberType;
        this.groupId = groupId;
        this.orgId = orgId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceAclAddMemberResultModel cSpaceAclAddMemberResultModel = (CSpaceAclAddMemberResultModel) obj;
        if (cSpaceAclAddMemberResultModel == null || cSpaceAclAddMemberResultModel.resultCode == null) {
            this.listener.onException("500", "data error");
            reportFailure("(result is null)", null, null);
        } else if (NumberUtils.valueOf(cSpaceAclAddMemberResultModel.resultCode, 0L) != 0) {
            // The null check above means resultCode is present here, so the 0L fallback is not
            // reached; a code of 5, for example, reaches the listener as "5" with the server
            // message.
            this.listener.onException(String.valueOf(NumberUtils.valueOf(cSpaceAclAddMemberResultModel.resultCode, 0L)), cSpaceAclAddMemberResultModel.resultMessage);
            reportFailure(String.valueOf(NumberUtils.valueOf(cSpaceAclAddMemberResultModel.resultCode, 0L)), cSpaceAclAddMemberResultModel.resultMessage, null);
        } else {
            this.listener.onDataReceived(AclMember.fromModels(this.inputMembers, false, false, this.mAclType, 0));
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg, Throwable th) {
        this.listener.onException(errorCode, errorMsg);
        reportFailure(errorCode, errorMsg, th);
    }

    private void reportFailure(String errorCode, String errorMsg, Throwable th) {
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format(StringUtils2.concat(new String[]{"addAclMembers: memberIds: ", ListFormatter.format(this.memberIds), ", memberType: ", String.valueOf(this.memberType), ", groupId: ", String.valueOf(this.groupId), ", orgId: ", String.valueOf(this.orgId)}), errorCode, errorMsg, th));
    }
}
