package com.alibaba.android.avbase.linkmic;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.utils.IActionListener;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;

import java.util.List;

/** How an audience member links mic with the anchor in a live. */
public interface IClientLinkMicStrategy {

    /** The live to link mic in: its chat (live id), uuid and anchor (session id). */
    class Config {
        public final String liveId;
        public final String uuid;
        public final long sessionId;

        public Config(String liveId, String uuid, long sessionId) {
            this.liveId = liveId;
            this.uuid = uuid;
            this.sessionId = sessionId;
        }
    }

    /** The live a viewer links mic in. */
    final class LinkMicParams extends Config {
        public LinkMicParams(String cid, String uuid, long anchorId) {
            super(cid, uuid, anchorId);
        }
    }

    /** The page the link mic shows its dialogs on. */
    interface IActivityProvider {
        Activity getActivity();
    }

    /** Told how the viewer's link mic goes. */
    interface OnLinkMicCallback {
        void onLinkMicListData(List<Long> applyingUids);

        void onRequestLinkMic();

        void onCancelLinkMic();

        void onLinkMicSuccess(ILiveSession session);

        void onEndLinkMic();

        void onStopRing(String confId, int stopCode, String stopReason);
    }

    /** Told of the render views of the members linked in. */
    interface OnLiveMemebrRenderViewChangedListener {
        void onLiveMemberRenderAdd(LiveMemberRenderView view);

        void onLiveMemberRenderViewRemoved(LiveMemberRenderView view);
    }

    void addLinkMicCallback(OnLinkMicCallback callback);

    void removeLinkMicCallback(OnLinkMicCallback callback);

    void setMuteView(IMuteView view);

    void removeMuteView(IMuteView view);

    void setActivityProvider(IActivityProvider provider);

    void initClient(IActionListener listener);

    /** Gets the link-mic session ready, then tells the listener. */
    void prepareLiveSession(IActionListener listener);

    void registerListener(OnLiveMemebrRenderViewChangedListener listener);

    void unregisterListener(OnLiveMemebrRenderViewChangedListener listener);

    /** Shows the viewer's own camera in the layout, and takes it off. */
    void previewSelf(RelativeLayout layout);

    void stopPreview(RelativeLayout layout);

    void stopPreview();

    void muteSelf(ILiveSession.MuteType type, boolean mute);

    void mutePassive(boolean mute);

    void switchCamera();

    boolean isCameraOpen();

    boolean isCameraFront();

    void setBeautyEnable(boolean enable);

    boolean isBeautyOn();

    boolean isApplying();

    boolean isLinkingMic();

    long getAnchorId();

    void requestLinkMic();

    void cancelLinkMic();

    void acceptLinkMic(Activity activity);

    void refuseLinkMic(int reason, boolean isPermission);

    void endLinkMic(int inBackground);

    void getLinkMicListData();

    void setLiveInfo(String cid, String uuid, String confId, boolean supportLinkMic);

    void release();
}
