package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.moziapp.recycle.ITelViewRecyclable;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfMemberRender;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.framework.provider.Provider;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

import java.util.List;

import unnamed.ErrorInfo;
import unnamed.MemberNode;
import unnamed.MemberQuery;
import unnamed.MoziRenderFactory;
import unnamed.R;
import unnamed.ViewAttachListener;

/**
 * One member's tile in a meeting: the render of the member node's stream, with a decor (who it is,
 * whether the mic is off) over it. The decor style says how much the decor shows: 0 for a small
 * window, 2 for the large (focus) view.
 */
public class MoziMemberItemView extends FrameLayout implements INodeItemView, ITelViewRecyclable {
    private final TextView decorView;
    /** The type under which a recycle pool keeps member views. */
    public static final int RECYCLE_VIEW_TYPE = 1;
    private IConfSession session;
    private MemberNode node;
    private Provider<ConfStream, SubscribeOption> subscribeProvider;
    /** The render of the node's stream, made when the view is bound to a session. */
    private IConfMemberRender render;
    private boolean renderScaleEnabled;
    private int decorViewStyle;
    private boolean resumed;
    private boolean renderPaused;
    private boolean renderEnabled = true;
    private boolean useFrameRender;
    private boolean speakViewEnabled;
    private boolean roundCorner;
    private ViewAttachListener<?> scrollStateObserver;
    private GestureDetector doubleTapDetector;

    /** Hears a double tap on the view. */
    public interface OnDoubleTapListener {
        void onDoubleTap(MoziMemberItemView view);
    }

    public MoziMemberItemView(Context context) {
        this(context, null);
    }

    public MoziMemberItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        decorView = new TextView(context);
        decorView.setTextColor(Color.WHITE);
        addView(decorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /** Binds the session; the first one also makes the view's render. */
    public void bindSession(IConfSession session) {
        this.session = session;
        if (render == null && session != null) {
            MoziRenderFactory factory = new MoziRenderFactory(session, session.getMcsClient());
            render = useFrameRender ? factory.createMemberFrameRender(getContext()) : factory.createMemberRender(getContext());
            addView((View) render, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the node's member and stream, subscribed as the provider says. */
    public void bindNode(MemberNode node, Provider<ConfStream, SubscribeOption> subscribeProvider) {
        this.node = node;
        this.subscribeProvider = subscribeProvider;
        if (render != null) {
            ConfStream stream = node == null || node.stream == null || session == null ? null : session.getStream(node.stream.getStreamId());
            render.setStream(stream, stream == null || subscribeProvider == null ? null : subscribeProvider.provide(stream));
        }
        updateRenderState();
        updateDecorView();
    }

    /** Shows the member's main stream; null shows nobody. */
    public void bindMember(ConfMember member, Provider<ConfStream, SubscribeOption> subscribeProvider) {
        bindNode(member == null ? null : new MemberNode(session, member, false), subscribeProvider);
        if (render != null && member != null && session != null) {
            List<ConfStream> streams = session.getStreamList(member);
            ConfStream stream = streams == null || streams.isEmpty() ? null : streams.get(0);
            render.setStream(stream, stream == null || subscribeProvider == null ? null : subscribeProvider.provide(stream));
        }
    }

    @Override
    public MemberNode getNode() {
        return node;
    }

    public ConfMember getMember() {
        return node == null ? null : node.member;
    }

    @Override
    public IConfRender getRender() {
        return render;
    }

    /** Whether the view may be pinched to zoom the picture (the large view only). */
    public void setRenderScaleEnabled(boolean renderScaleEnabled) {
        this.renderScaleEnabled = renderScaleEnabled;
    }

    public void setDecorViewStyle(int decorViewStyle) {
        this.decorViewStyle = decorViewStyle;
        updateDecorView();
    }

    public void resume() {
        resumed = true;
        updateRenderState();
        updateDecorView();
    }

    public void pause() {
        resumed = false;
        updateRenderState();
    }

    public void resumeRender() {
        renderPaused = false;
        updateRenderState();
    }

    public void pauseRender() {
        renderPaused = true;
        updateRenderState();
    }

    /** Whether the render may show the stream at all. */
    public void setRenderEnabled(boolean renderEnabled) {
        this.renderEnabled = renderEnabled;
        updateRenderState();
    }

    /** The render shows its stream only while the view is resumed, its render not paused and enabled. */
    private void updateRenderState() {
        if (render != null) {
            render.setActive(resumed && !renderPaused && renderEnabled && node != null);
        }
    }

    /** Whether a render made later draws through the client's frame bundle. */
    public void setUseFrameRender(boolean useFrameRender) {
        this.useFrameRender = useFrameRender;
    }

    /** Tells the view while its list scrolls. */
    public void setScrollStateObserver(ViewAttachListener<?> scrollStateObserver) {
        this.scrollStateObserver = scrollStateObserver;
    }

    /** Whether the decor shows who speaks. */
    public void setSpeakViewEnabled(boolean speakViewEnabled) {
        this.speakViewEnabled = speakViewEnabled;
    }

    /** A null listener stops listening for double taps. */
    public void setOnDoubleTapListener(final OnDoubleTapListener listener) {
        doubleTapDetector = listener == null ? null : new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleTap(MoziMemberItemView.this);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (doubleTapDetector != null) {
            doubleTapDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setRoundCorner(boolean roundCorner) {
        this.roundCorner = roundCorner;
        setClipToOutline(roundCorner);
    }

    @Override
    public int getRecycleViewType() {
        return RECYCLE_VIEW_TYPE;
    }

    /** Unbinds the node and stops the render, so the pool can hand the view out again. */
    @Override
    public void resetViewState() {
        pause();
        bindNode(null, null);
        setOnClickListener(null);
    }

    @Override
    public View getRecycleView() {
        return this;
    }

    /** Brings the render and the decor up to the bound node. */
    public void updateView() {
        updateRenderState();
        updateDecorView();
    }

    /**
     * Brings the decor up to the member's state: who it is (its name as the member carries it, fetched
     * from its profile while unknown, the uid until then) and, in the large view, a closed mic.
     */
    public void updateDecorView() {
        final ConfMember member = getMember();
        if (member == null) {
            decorView.setText(null);
            return;
        }
        String text = node.getName();
        if (TextUtils.isEmpty(text)) {
            text = member.getUid();
            MemberQuery.fetchProfile(member, new DDCallback<McsUserInfo>() {
                @Override
                public void onSuccess(McsUserInfo info) {
                    if (info != null && !TextUtils.isEmpty(info.getNick())) {
                        member.getAgent().userNick = info.getNick();
                        if (getMember() == member) {
                            updateDecorView();
                        }
                    }
                }

                @Override
                public void onFail(ErrorInfo error) {
                }
            });
        }
        if (decorViewStyle == 2 && !member.isMicOpen()) {
            text = getContext().getString(R.string.dt_conf_member_mic_off, text);
        }
        decorView.setText(text);
    }
}
