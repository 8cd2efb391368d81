package unnamed;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

/**
 * The two-person link mic of a live: the anchor's single stream, and one viewer at a time invited
 * to join it. The room types and the current peer stay in AnchorManager (the presenter keeps them);
 * this strategy tells the presenter's callback when the peer joins, refuses or leaves.
 */
final class MultiLinkMicStrategy extends BaseAnchorStrategy {
    private final String cid;
    private String invitingPeer;
    private String linkedPeer;

    MultiLinkMicStrategy(String cid, LiveInfoObject liveInfo, IAnchorStrategy.IAnchorLinkMicCallback callback) {
        this.cid = cid;
        this.anchorCallback = callback;
        if (liveInfo != null) {
            landscape = liveInfo.isLandscape();
            uuid = liveInfo.liveUuid;
        }
    }

    @Override
    public boolean supportLinkMic() {
        return true;
    }

    /** Invites the viewer to join the stream. */
    @Override
    public void startLinkLiveWithPeer(String peerId) {
        LogHelper.logLive("MultiLinkMicStrategy-startLinkLiveWithPeer: cid = ", cid, "; peer = ", peerId);
        invitingPeer = peerId;
        linkedPeer = null;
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
