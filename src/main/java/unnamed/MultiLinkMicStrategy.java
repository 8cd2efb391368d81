package unnamed;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.linkmics.models.LinkMicAddMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicAddMembersRspModel;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.Callback;

import java.util.Collections;

/**
 * The two-person link mic of a live: the anchor's single stream, and one viewer at a time invited
 * to join it, onto the live's link-mic conference (the live server hands it out with the live). The
 * room types and the current peer stay in AnchorManager (the presenter keeps them); this strategy
 * tells the presenter's callback when the peer joins, refuses or leaves.
 */
final class MultiLinkMicStrategy extends BaseAnchorStrategy {
    private final String cid;
    private String conferenceId;
    private String invitingPeer;
    private String linkedPeer;

    MultiLinkMicStrategy(String cid, LiveInfoObject liveInfo, IAnchorStrategy.IAnchorLinkMicCallback callback) {
        this.cid = cid;
        this.anchorCallback = callback;
        if (liveInfo != null) {
            landscape = liveInfo.isLandscape();
            uuid = liveInfo.liveUuid;
            conferenceId = liveInfo.conferenceId;
        }
    }

    @Override
    public void onUniformLiveCreate(LiveInfoObject liveInfo, DDCallback<Object> callback) {
        if (liveInfo != null) {
            conferenceId = liveInfo.conferenceId;
        }
        super.onUniformLiveCreate(liveInfo, callback);
    }

    @Override
    public boolean supportLinkMic() {
        return true;
    }

    /**
     * Invites the viewer onto the live's conference, as the anchor's link-mic strategy does (AnchorStrategyImpl):
     * a uniform live through the one-stop service, any other through the link-mic service, which needs the
     * conference, the member and the live.
     */
    @Override
    public void startLinkLiveWithPeer(String peerId) {
        LogHelper.logLive("MultiLinkMicStrategy-startLinkLiveWithPeer: cid = ", cid, "; peer = ", peerId, "; confId = ", conferenceId);
        invitingPeer = peerId;
        linkedPeer = null;
        LinkMicAddMembersReqModel req = new LinkMicAddMembersReqModel();
        req.memberUids = Collections.singletonList(NumberUtils.parseLong(peerId, 0L));
        req.conferenceId = conferenceId;
        req.cid = cid;
        req.uuid = uuid;
        Callback<LinkMicAddMembersRspModel> callback = new Callback<LinkMicAddMembersRspModel>() {
            @Override
            public void onSuccess(LinkMicAddMembersRspModel rsp) {
                LogHelper.logLive("MultiLinkMicStrategy-startLinkLiveWithPeer: invited");
            }

            @Override
            public void onException(String code, String reason) {
                LogHelper.logLive("MultiLinkMicStrategy-startLinkLiveWithPeer failed: ", code, ", reason = ", reason);
            }

            @Override
            public void onProgress(LinkMicAddMembersRspModel rsp, int progress) {
            }
        };
        AnchorStrategyImpl.addMembers(req, AnchorManager.getInstance().isUniformLive(), callback);
    }

    @Override
    public void cancelLinkLiveWitchPeer(String userId) {
        if (userId != null && userId.equals(invitingPeer)) {
            invitingPeer = null;
        }
    }

    @Override
    public void endLinkLiveWithPeer(String userId) {
        if (userId == null || !userId.equals(linkedPeer)) {
            return;
        }
        linkedPeer = null;
        if (anchorCallback != null) {
            anchorCallback.onLeaveConfSuccess(userId, true);
        }
    }

    @Override
    public boolean hasUserInLinkOrInviting() {
        return linkedPeer != null || invitingPeer != null;
    }

    @Override
    public boolean hasLinkMicUser() {
        return linkedPeer != null;
    }

    @Override
    public boolean isLinkMicOn(String userId) {
        return userId != null && userId.equals(linkedPeer);
    }
}
