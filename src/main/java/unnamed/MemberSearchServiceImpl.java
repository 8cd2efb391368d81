/*
 * Searches the current conference's members by text through the conference RPC service and returns
 * the matches through a callback. Each call builds a request with the conference id, a fresh
 * request id and the text. The user ids in the reply are then matched against the session's local
 * member list, so only members the session already knows are returned. Once a rate-limit reply
 * arrives, every later call on this instance fails at once without contacting the server. Every
 * failure, including bad input, is reported through the callback instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.MemberSearchService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchConferenceMemberResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.Filter;
import com.alibaba.android.mozisdk.utils.RequestCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
public final class MemberSearchServiceImpl extends BaseService implements MemberSearchService {

    final IConfSession confSession;

    /**
     * Set only by a rate-limited reply; nothing in this class clears it, so once true it stays
     * true for the life of this instance.
     */
    boolean rateLimited = false;

    public MemberSearchServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public final void searchMembers(
        final String searchText, final DDCallback<List<ConfMember>> callback) {
        // Checks run in this order: session and text, then the RPC service, then the rate-limit
        // flag. An empty text fails without sending a request.
        if (confSession == null || TextUtils.isEmpty(searchText)) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessage("invalid confSession or invalid searchText"));
            return;
        }
        final IConfRpcService confRpcService = confSession.getConfRpcService();
        if (confRpcService == null) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"no app service"}));
            return;
        }
        if (rateLimited) {
            CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"rate limit"}));
            return;
        }
        final MoziSearchConferenceMemberRequestModel requestModel =
            new MoziSearchConferenceMemberRequestModel();
        requestModel.conferenceId = confSession.getConfId();
        // The generated request id appears in every log line of this search, so a reply can be
        // matched to its request.
        requestModel.requestId = RpcHelper.generateRequestIdV3();
        requestModel.searchText = searchText;
        DDLog.d("MemberSearchServiceImpl", "search member: " + searchText + ", reqId: " + requestModel.requestId);
        confRpcService.searchMembers(requestModel, new RequestCallback<MoziSearchConferenceMemberResultModel>() {
            @Override
            public final void onLoadSuccess(MoziSearchConferenceMemberResultModel result) {
                if (result == null) {
                    DDLog.d("MemberSearchServiceImpl", "search member invalid results: " + requestModel.requestId);
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"invalid result"}));
                } else if (result.code.intValue() == 56006) {
                    // 56006: searching is rate limited, later searches are rejected locally
                    rateLimited = true;
                    DDLog.d("MemberSearchServiceImpl", "search member rate limit: " + requestModel.requestId);
                    CallbackUtils3.notifyFail(callback, ErrorInfo.fromMessages(new String[]{"rate limit"}));
                } else if (result.searchConfUserList == null) {
                    DDLog.d("MemberSearchServiceImpl", "search member no results: " + requestModel.requestId);
                    CallbackUtils3.notifySuccess(callback, Collections.<ConfMember>emptyList());
                } else {
                    // The set drops duplicate ids. Example: server users a, b, b, x with local
                    // members a, b, c give a and b, in the order of the session's member list; x
                    // is dropped because it is not a local member.
                    final Set<String> userIds = new HashSet<>();
                    for (MoziConfUserModel user : result.searchConfUserList) {
                        userIds.add(user.userId);
                    }
                    CallbackUtils3.notifySuccess(callback, confSession.getMemberList(new Filter<ConfMember>() {
                        @Override
                        public final boolean filter(ConfMember confMember) {
                            return confMember != null && userIds.contains(confMember.getUid());
                        }
                    }));
                }
            }

            @Override
            public final void onException(String code, String msg, Throwable tr) {
                // The server's code and message are passed to the caller unchanged.
                ErrorInfo err = ErrorInfo.fromCodeAndMessage(code, msg);
                DDLog.d("MemberSearchServiceImpl", "search member failed: " + requestModel.requestId + err);
                CallbackUtils3.notifyFail(callback, err);
            }
        });

    }
}
