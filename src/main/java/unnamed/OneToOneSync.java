/*
 * Keeps a one-to-one call view in step with the remote peer. On remote-member updates and on
 * member add or remove events, it resolves the peer through the session's one-to-one manager and
 * binds it to the fragment's primary item view. It then shows or hides that view and, when display
 * layout is in use, publishes a P2P layout of the fragment's nodes. The session is captured once,
 * at construction.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.moziapp.extra.OneToOneManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;

public final class OneToOneSync implements OneToOneManager.RemoteMemberUpdateListener, IConfSession.MemberListener {
    public final boolean audioMode;
    public IConfSession session;
    public ConfMember peerMember;
    public VideoConfP2PModeFragment fragment;

    public OneToOneSync(VideoConfP2PModeFragment fragment, boolean audioMode) {
        this.fragment = fragment;
        this.session = ConfEngine.Holder.getInstance().getCurrentSession();
        this.audioMode = audioMode;
    }

    @Override
    public final void onRemoteMemberUpdate() {
        refresh();
    }

    public final void refresh() {
        OneToOneManager oneToOneManager = OneToOneManager.getInstance(this.session);
        ConfMember peer = null;
        if (oneToOneManager != null) {
            ConfMember current = oneToOneManager.peerMember;
            // Lookup runs only when the stored peer is missing or is not the local member. It
            // takes a non-self member of the session, falling back to self, and stores the result
            // only when it is not self. So when only the local member is present, the manager's
            // stored peer is left unchanged but this.peerMember becomes null.
            if (current == null || !current.isSelf()) {
                ConfMember found;
                if (oneToOneManager.session == null) {
                    found = null;
                } else {
                    found = oneToOneManager.session.getMember(new Filter<ConfMember>() {
                        @Override
                        public boolean filter(ConfMember member) {
                            return !member.isSelf();
                        }
                    });
                    if (found == null) {
                        found = oneToOneManager.session.getSelf();
                    }
                }
                if (found != null && !found.isSelf()) {
                    oneToOneManager.peerMember = found;
                    peer = found;
                }
            }
        }
        this.peerMember = peer;
        VideoConfP2PModeFragment voneToOneModePanel = this.fragment;

        IConfSession session = this.session;
        ConfMember theMember = this.peerMember;

        voneToOneModePanel.primaryItemView.bindSession(session);
        SubscribeProvider subscribeProvider = new SubscribeProvider(MoziConstants.SCENE_P2P);
        voneToOneModePanel.primaryItemView.bindMember(theMember, subscribeProvider);

        // The layout is published only while the primary view is still GONE from the previous
        // refresh and a peer now exists, so it fires when the peer appears. The secondary view's
        // node is listed before the primary's.
        if (voneToOneModePanel.useDisplayLayout) {
            DisplayLayoutManager layout = DisplayLayoutManager.getInstance(session);
            if (layout != null && layout.enabled && voneToOneModePanel.primaryItemView.getVisibility() == View.GONE && theMember != null) {
                List<LayoutItem> items = new ArrayList<>();
                MemberNode node = voneToOneModePanel.secondaryItemView.getNode();
                if (node != null) {
                    items.add(DisplayNodeUtils.toMember(voneToOneModePanel.presenter.session, node));
                }
                MemberNode mediaNode = voneToOneModePanel.primaryItemView.getNode();
                if (mediaNode != null) {
                    items.add(DisplayNodeUtils.toMember(voneToOneModePanel.presenter.session, mediaNode));
                }
                layout.setLayout(DisplayLayoutManager.Layout.P2P, items);
            }
        }
        voneToOneModePanel.primaryItemView.setVisibility(theMember != null ? View.VISIBLE : View.GONE);
        // With no peer, the fragment's current item moves to the secondary view.
        if (theMember == null) {
            voneToOneModePanel.setCurrentItem(voneToOneModePanel.secondaryItemView);
        }
        // Each refresh under this flag installs a new screen-cast scale controller on the primary
        // render.
        if (session != null && session.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_P2P_MODE_SCREENCAST_SCALE)) {
            voneToOneModePanel.primaryItemView.getRender().setScaleController(new ScreenCastScaleController());
        }
    }

    @Override
    public final void onMemberStateChange(ConfMember.StateChangeEvent change) {
    }

    @Override
    public final void onMemberAdd(ConfMember member) {
        OneToOneManager oneToOneManager = OneToOneManager.getInstance(this.session);
        // The new member is stored only when no peer is set yet; refresh then redoes the lookup
        // and may replace it.
        if (oneToOneManager != null && oneToOneManager.peerMember == null) {
            oneToOneManager.peerMember = member;
            refresh();
        }
    }

    @Override
    public final void onMemberRemove(ConfMember member) {
        OneToOneManager oneToOneManager = OneToOneManager.getInstance(this.session);
        // The stored peer is cleared only if it is the removed member, compared by reference, but
        // refresh runs on every removal.
        if (oneToOneManager != null && oneToOneManager.peerMember == member) {
            oneToOneManager.peerMember = null;
        }
        refresh();
    }
}
