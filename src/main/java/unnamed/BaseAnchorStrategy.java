package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.ui.anchor2.IPushStreamStrategy;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.anchor.IAnchorStrategy;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.Filter;
import com.taobao.anchor.PushInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's push strategy as a single stream: the push engine that AnchorManager holds shows the
 * camera in the preview parent and streams to the live's input url once the live is created or
 * resumed. Link mic and screencast are not supported here; the link-mic strategies override them.
 */
public abstract class BaseAnchorStrategy implements IPushStreamStrategy {
    protected RelativeLayout previewParent;
    protected boolean cameraFront = true;
    protected boolean beautyEnable;
    protected boolean landscape;
    protected long bitrate;
    protected String uuid;
    protected boolean switchToFans;
    protected IAnchorStrategy.IAnchorLinkMicCallback anchorCallback;

    /** The push engine, made once by AnchorManager (it starts the preview and the stream). */
    protected PushInstance openPush() {
        PushInstance push = AnchorManager.getInstance().createPushInstance(beautyEnable, !cameraFront, landscape, bitrate);
        if (previewParent != null) {
            push.a(previewParent);
        }
        return push;
    }

    @Override
    public void resumePushStream(String cid, String uuid, String inputStreamUrl, DDCallback<GetNewestConfInfoRspModel> callback) {
        LogHelper.logLive("BaseAnchorStrategy-resumePushStream: uuid = ", uuid);
        setUuid(uuid);
        openPush();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void startPush(int type) {
        LogHelper.logLive("BaseAnchorStrategy-startPush: type = ", type);
    }

    @Override
    public void stopPush(int type, String uuid) {
        LogHelper.logLive("BaseAnchorStrategy-stopPush: type = ", type);
    }

    @Override
    public void onUniformLiveCreate(LiveInfoObject liveInfo, DDCallback<Object> callback) {
        if (liveInfo != null) {
            landscape = liveInfo.isLandscape();
            setUuid(liveInfo.liveUuid);
        }
        openPush();
        if (callback != null) {
            callback.onSuccess(liveInfo);
        }
    }

    @Override
    public void release() {
        anchorCallback = null;
    }

    @Override
    public void switchLayout(String type, String userId) {
    }

    @Override
    public void destroy() {
        release();
        previewParent = null;
    }

    @Override
    public void previewMemberItemView(boolean visible) {
    }

    @Override
    public void previewSelf() {
        openPush();
    }

    @Override
    public void stopPreviewMemberItemView() {
    }

    @Override
    public void setPreviewParent(RelativeLayout previewParent) {
        this.previewParent = previewParent;
    }

    @Override
    public void toggleCamera(boolean open) {
        if (open) {
            openPush();
        }
    }

    @Override
    public void setCameraDefaultFacing(boolean front) {
        cameraFront = front;
    }

    @Override
    public boolean isCameraFront() {
        return cameraFront;
    }

    @Override
    public boolean isCameraOpen() {
        return AnchorManager.getInstance().isStreaming() || previewParent != null;
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        beautyEnable = enable;
    }

    @Override
    public boolean isBeautyEnable() {
        return beautyEnable;
    }

    @Override
    public void cancelLinkLiveWitchPeer(String userId) {
    }

    @Override
    public void endLinkLiveWithPeer(String userId) {
    }

    @Override
    public List<LiveMember> getMembers() {
        return new ArrayList<>();
    }

    @Override
    public List<LiveMember> getMembers(Filter<LiveMember> filter) {
        return new ArrayList<>();
    }

    @Override
    public LiveMember getFirstInvitingUser() {
        return null;
    }

    @Override
    public LiveMember getFirstInLinkMicUser() {
        return null;
    }

    @Override
    public boolean hasUserInLinkOrInviting() {
        return false;
    }

    @Override
    public boolean hasLinkMicUser() {
        return false;
    }

    @Override
    public List<Long> getLinkMicUserIdsExcludeSelf() {
        return new ArrayList<>();
    }

    @Override
    public void removeApplyMember(String userId) {
    }

    @Override
    public void removeMember(String userId) {
    }

    @Override
    public void setAnchorCallback(IAnchorStrategy.IAnchorLinkMicCallback anchorCallback) {
        this.anchorCallback = anchorCallback;
    }

    @Override
    public void setOnLiveMemberRenderViewChangedListener(IAnchorStrategy.OnLiveMemberRenderViewChangedListener listener) {
    }

    @Override
    public List<ApplyMember> getApplyMembers() {
        return new ArrayList<>();
    }

    @Override
    public LiveMember.AttendState getLinkMicStatus(String userId) {
        return null;
    }

    @Override
    public void startLinkLiveWithPeer(String peerId) {
    }

    @Override
    public boolean supportLinkMic() {
        return false;
    }

    @Override
    public void setSwitchToFans(boolean switchToFans) {
        this.switchToFans = switchToFans;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The notice of a viewer whose client can't link mic; none is known here. */
    @Override
    public String getUnSupportNotice(String uid) {
        return null;
    }

    @Override
    public boolean isEnableMultiLinkMic() {
        return false;
    }

    @Override
    public boolean supportScreencast() {
        return false;
    }

    @Override
    public void startScreencast(Activity activity, Intent data) {
    }

    @Override
    public boolean isScreencasting() {
        return false;
    }

    @Override
    public void handleScreencast(Activity activity) {
    }

    @Override
    public ILinkMicClientInterface getLinkMicClientInterface() {
        return null;
    }

    @Override
    public boolean isLinkMicOn(String userId) {
        return false;
    }

    @Override
    public void switchCamera() {
        cameraFront = !cameraFront;
    }

    @Override
    public void setVideoEncoderBitrate(long bitrate) {
        this.bitrate = bitrate;
    }
}
