/*
 * Render view that shows one live member's video and switches rendering on or off as that member's
 * state changes. A session supplies the client, and setLiveMember uses that client to pick either
 * the local or a participant stream provider. initRenderManager and detach set an attached flag.
 * Every change goes through refresh, which activates rendering only while attached and while the
 * member passes isRenderable. Call setSession before setLiveMember, because the stream provider is
 * looked up from the session's client at that moment.
 */
package com.alibaba.android.mcslive.render;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.mozi.client.McsRenderView;
import com.alibaba.android.mozisdk.mozi.client.stream.StreamProvider;

import unnamed.StreamHelper;

/**
 * 连麦渲染模块
 */
public class LiveMemberRenderView extends McsRenderView implements LiveMember.StateChangeListener {
    private ILiveSession liveSession;
    private LiveMember liveMember;
    private SubscribeOption subscribeOption;
    private boolean attached;
    /**
     * When true, a member can be rendered whenever it has a video stream, whatever its camera or
     * attend state; the AttributeSet constructors leave it false.
     */
    private boolean preferVideoStream;

    public LiveMember getLiveMemeber() {
        return liveMember;
    }

    public LiveMemberRenderView(Context context) {
        this(context, false);
    }

    public LiveMemberRenderView(Context context, boolean preferVideoStream) {
        super(context);
        this.preferVideoStream = preferVideoStream;
    }

    public LiveMemberRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMemberRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null session is ignored, and setting the same session again does not rebind, so bindClient
     * runs once per distinct session.
     */
    public final void setSession(ILiveSession session) {
        if (session == null) {
            return;
        }

        if (this.liveSession != session) {
            this.liveSession = session;
            bindClient(liveSession.getClient());
        }
    }

    public final void initRenderManager() {
        attached = true;
        if (preferVideoStream && liveMember != null) {
            liveMember.addStateChangeListener(this);
        }

        refresh();
    }

    public final void detach() {
        attached = false;
        if (preferVideoStream && liveMember != null) {
            liveMember.removeStateChangeListener(this);
        }
        refresh();
    }

    /**
     * A different member turns rendering off first, so the old stream is not shown.
     * setStreamProvider is called only for a non-null member, so passing null leaves the provider
     * untouched, and refresh then deactivates rendering.
     */
    public final void setLiveMember(LiveMember newLiveMember) {
        // 先取消原来liveMember的状态变化回调
        if (liveMember != null) {
            liveMember.removeStateChangeListener(this);
        }

        if (liveMember != newLiveMember) {
            setRenderActivated(false);
        }

        subscribeOption = null;
        liveMember = newLiveMember;
        if (liveMember != null) {
            liveMember.addStateChangeListener(this);
            // Stays null when there is no session or client yet, and a null provider is then set.
            StreamProvider mTargetStreamProvider = null;
            if (newLiveMember != null && liveSession != null) {
                if (liveSession.getClient() != null) {
                    if (liveMember.isSelf()) {
                        mTargetStreamProvider = liveSession.getClient().getLocalStreamProvider();
                    } else {
                        mTargetStreamProvider = StreamHelper.getParticipantStreamProvider(liveSession.getClient(), newLiveMember.getSessionId());
                    }
                }
            }

            setStreamProvider(mTargetStreamProvider);
        }

        refresh();
    }

    /**
     * Example without preferVideoStream: while attached, a remote member that is Active but has
     * its camera closed gives false, so rendering is deactivated.
     */
    private void refresh() {
        setRenderActivated(attached && isRenderable(liveMember));
    }

    private boolean isRenderable(LiveMember member) {
        if (member == null) {
            return false;
        }

        if (preferVideoStream) {
            return member.hasVideoStream();
        }

        if (member.isSelf()) {
            return member.isCameraOpen();
        } else {
            return member.getAttendState() == LiveMember.AttendState.Active
                    && member.isCameraOpen();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onStateChange(LiveMember.StateChangeEvent event) {
        refresh();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
