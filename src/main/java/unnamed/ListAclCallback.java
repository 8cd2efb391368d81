/*
 * Handles the reply to an ACL query for one folder, and builds a single AclObject holding the
 * members of every entry whose policy matches the requested one. Each failure found in the reply
 * is logged with the space id, folder id and requested policy. It is also counted twice in
 * RpcMonitor, once under "7001" by reportFailure and once under "7000" here. An empty or missing
 * entry list reaches the listener as null data, yet is still logged and counted as a failure.
 * Transport errors take only the reportFailure path.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclModel;
import com.alibaba.dingtalk.cspace.idl.model.spaceacl.CSpaceAclQueryResultModel;

import java.util.ArrayList;
import java.util.List;

public final class ListAclCallback extends RequestCallback {
    final SpaceRpc spaceRpc;
    final ApiEventListener listener;
    final String folderId;
    /**
     * Requested policy id; entries are compared with it, and it becomes the result's policyId even
     * when some members came from policy 1004 entries.
     */
    final long folderPolicyId;
    final String spaceId;

    public ListAclCallback(SpaceRpc spaceRpc, ApiEventListener apiEventListener, long folderPolicyId, String spaceId, String folderId) {
        this.spaceRpc = spaceRpc;
        this.listener = apiEventListener;
        this.folderPolicyId = folderPolicyId;
        this.spaceId = spaceId;
        this.folderId = folderId;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        CSpaceAclQueryResultModel cSpaceAclQueryResultModel = (CSpaceAclQueryResultModel) obj;
        if (cSpaceAclQueryResultModel == null || cSpaceAclQueryResultModel.resultCode == null) {
            this.listener.onException("2012", "data error");
            reportFailure("(result is null)", null, null);
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
        } else if (NumberUtils.valueOf(cSpaceAclQueryResultModel.resultCode, 0L) != 0) {
            this.listener.onException(String.valueOf(NumberUtils.valueOf(cSpaceAclQueryResultModel.resultCode, 0L)), cSpaceAclQueryResultModel.resultMessage);
            reportFailure(String.valueOf(cSpaceAclQueryResultModel.resultCode), cSpaceAclQueryResultModel.resultMessage, null);
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", String.valueOf(cSpaceAclQueryResultModel.resultCode));
        } else if (cSpaceAclQueryResultModel.value == null || cSpaceAclQueryResultModel.value.size() == 0) {
            this.listener.onDataReceived(null);
            reportFailure(String.valueOf(cSpaceAclQueryResultModel.resultCode), "result value is null or empty", null);
            RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7000", null);
        } else {
            AclObject aclObject = new AclObject();
            List arrayList = new ArrayList();
            for (CSpaceAclModel cSpaceAclModel : cSpaceAclQueryResultModel.value) {
                if (cSpaceAclModel != null) {
                    boolean matchesPolicy;
                    boolean isCompatiblePolicy;
                    // A missing policyType never matches, and a missing policy id is read as 0
                    // before the comparison.
                    if (cSpaceAclModel.policyType == null || NumberUtils.valueOf(cSpaceAclModel.policyType.policyId, 0L) != this.folderPolicyId) {
                        matchesPolicy = false;
                    } else {
                        matchesPolicy = true;
                    }
                    long policyId = 0;
                    if (cSpaceAclModel.policyType != null) {
                        policyId = NumberUtils.valueOf(cSpaceAclModel.policyType.policyId, 0L);
                    }
                    // Entries of policy 1004 are also taken when policy 1003 is requested
                    if (this.folderPolicyId != 1003 || policyId != 1004) {
                        isCompatiblePolicy = false;
                    } else {
                        isCompatiblePolicy = true;
                    }
                    if (matchesPolicy || isCompatiblePolicy) {
                        // The group id comes only from matching entries that are not extended, and
                        // entries taken through the 1003/1004 rule never set it. If several
                        // entries qualify, the last one read wins.
                        if (!NumberUtils.valueOf(cSpaceAclModel.extend, false) && !isCompatiblePolicy) {
                            aclObject.groupId = NumberUtils.valueOf(cSpaceAclModel.groupId, 0L);
                        }
                        // Every accepted entry overwrites the resource path, so the result keeps
                        // the path of the last accepted entry.
                        aclObject.resourcePath = cSpaceAclModel.resourcePath;
                        if (!(cSpaceAclModel.members == null || cSpaceAclModel.members.size() <= 0)) {
                            // Each member carries its own entry's extend flag, compatibility flag,
                            // policy id and extend type. Example: requesting 1003 with entry A
                            // (policy 1003, not extended, group 7) and entry B (policy 1004, group
                            // 9) gives group id 7 and the members of both, with B's marked
                            // compatible under policy 1004.
                            arrayList.addAll(AclMember.fromModels(cSpaceAclModel.members, NumberUtils.valueOf(cSpaceAclModel.extend, false), isCompatiblePolicy, policyId, NumberUtils.valueOf(cSpaceAclModel.extendType, 0)));
                        }
                    }
                }
            }
            // When no entry matches, the listener still gets an AclObject with an empty member
            // list, and its group id and resource path untouched.
            aclObject.members = arrayList;
            aclObject.policyId = this.folderPolicyId;
            this.listener.onDataReceived(aclObject);
            RpcMonitor.getInstance().commitSuccess("CSpaceAclService_listAcl");
        }
    }

    @Override
    public final void onException(String code, String message, Throwable th) {
        this.listener.onException(code, message);
        reportFailure(code, message, th);
    }

    /**
     * Besides logging, this records a "7001" failure with the given code, so the reply-failure
     * branches above add a second "7000" record on top of it.
     */
    private void reportFailure(String errorCode, String errorMsg, Throwable throwable) {
        AppLogger.logWithModule("CSpace", "SpaceRPC", RpcErrorFormatter.format(StringUtils2.concat(new String[]{"listAclMembers: spaceId: ", this.spaceId, ", folderId: ", this.folderId, ", type: ", String.valueOf(this.folderPolicyId)}), errorCode, errorMsg, throwable));
        RpcMonitor.getInstance().commitFail("CSpaceAclService_listAcl", "7001", errorCode);
    }
}
