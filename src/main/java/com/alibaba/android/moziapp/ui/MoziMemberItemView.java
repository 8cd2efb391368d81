package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;

import unnamed.MemberNode;
import unnamed.R;
import unnamed.SubscribeProvider;

/**
 * One member's tile in a meeting: the render of the member node's stream, with a decor (who it is,
 * whether the mic is off) over it. The decor style says how much the decor shows: 0 for a small
 * window, 2 for the large (focus) view.
 */
public class MoziMemberItemView extends FrameLayout {
    private final TextView decorView;
    private IConfSession session;
    private MemberNode node;
    private SubscribeProvider subscribeProvider;
    /** The render of the node's stream; null while the session hands out no render for it. */
    private IConfRender render;
    private boolean renderScaleEnabled;
    private int decorViewStyle;
    private boolean resumed;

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

    public void bindConfSession(IConfSession session) {
        this.session = session;
    }

    /** Shows the node's member and stream, subscribed as the provider says. */
    public void bindMemberNode(MemberNode node, SubscribeProvider subscribeProvider) {
        this.node = node;
        this.subscribeProvider = subscribeProvider;
        updateView();
    }

    public MemberNode getNode() {
        return node;
    }

    public ConfMember getMember() {
        return node == null ? null : node.member;
    }

    public IConfRender getRender() {
        return render;
    }

    /** Whether the view may be pinched to zoom the picture (the large view only). */
    public void setRenderScaleEnabled(boolean renderScaleEnabled) {
        this.renderScaleEnabled = renderScaleEnabled;
    }

    public void setDecorViewStyle(int decorViewStyle) {
        this.decorViewStyle = decorViewStyle;
        updateView();
    }

    public void resume() {
        resumed = true;
        updateView();
    }

    public void pause() {
        resumed = false;
    }

    /** Brings the decor up to the member's state: who it is and, in the large view, a closed mic. */
    public void updateView() {
        ConfMember member = getMember();
        if (member == null) {
            decorView.setText(null);
            return;
        }
        String text = member.getUid();
        if (decorViewStyle == 2 && !member.isMicOpen()) {
            text = getContext().getString(R.string.dt_conf_member_mic_off, text);
        }
        decorView.setText(text);
    }
}
