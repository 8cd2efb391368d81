/*
 * Per-session extension that tracks which conference member has focus and the member node matching
 * it. Focus can change by member, through setFocusedMember or autoFocus, or by node, through
 * setFocusNode. A member change looks up the node through MemberNodeManager.getCompatNode. Member
 * and node changes each notify their own listener list. attach also registers a
 * FocusCommandHandler on the session as a command receiver.
 */
package com.alibaba.android.moziapp.extra;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.LinkedList;
import java.util.List;

import unnamed.FocusCommandHandler;
import unnamed.MemberNode;
import unnamed.SessionExtension;

public class FocusManager extends SessionExtension {

    public static FocusManager getInstance(IConfSession session) {
        return getOrCreate(session, FocusManager.class);
    }

    public interface FocusListener {
        void onFocusChange(ConfMember member);
    }

    public interface FocusNodeListener {
        void onFocusNodeChange(MemberNode memberNode);
    }

    /**
     * The add methods reject duplicates, and null entries are skipped when notifying.
     */
    protected List<FocusListener> focusListeners;

    protected List<FocusNodeListener> focusNodeListeners;

    protected ConfMember focusedMember;

    protected MemberNode focusNode;

    public FocusManager() {
        this.focusListeners = new LinkedList();
        this.focusNodeListeners = new LinkedList();
    }

    @Override
    public final void attach(IConfSession session) {
        super.attach(session);
        if (session != null) {
            session.registerCommandReceiver(new FocusCommandHandler());
        }
    }

    public final void addFocusListener(FocusListener focusListener) {
        if (!focusListeners.contains(focusListener)) {
            focusListeners.add(focusListener);
        }
    }

    public final void removeFocusListener(FocusListener focusListener) {
        focusListeners.remove(focusListener);
    }

    public final void addFocusNodeListener(FocusNodeListener nodeListener) {
        if (!focusNodeListeners.contains(nodeListener)) {
            focusNodeListeners.add(nodeListener);
        }
    }

    public final void removeFocusNodeListener(FocusNodeListener nodeListener) {
        focusNodeListeners.remove(nodeListener);
    }

    public final ConfMember getFocusedMember() {
        return focusedMember;
    }

    /**
     * When the member changes, the old one is unflagged before the new one is flagged, and then
     * focus listeners are told. The node is recomputed on every call, even for the same member, so
     * repeating the current member brings the node back in step with MemberNodeManager. Null
     * clears the focus flag.
     */
    public void setFocusedMember(ConfMember focusedMember) {

        if (this.focusedMember != focusedMember) {
            if (this.focusedMember != null) {
                this.focusedMember.setFocused(false);
            }

            this.focusedMember = focusedMember;
            if (this.focusedMember != null) {
                this.focusedMember.setFocused(true);
            }

            for (FocusListener item : focusListeners) {
                if (item != null) {
                    item.onFocusChange(this.focusedMember);
                }
            }
        }

        updateFocusNode();
    }

    /**
     * Takes the member straight from the node without calling setFocused on either member, unlike
     * setFocusedMember. Node listeners fire before member listeners, and member listeners fire on
     * any node change even if the member is the same.
     */
    public final void setFocusNode(MemberNode node) {
        if (focusNode != node) {

            focusNode = node;
            focusedMember = node == null ? null : node.member;

            for (FocusNodeListener item : focusNodeListeners) {
                if (item != null) {
                    item.onFocusNodeChange(focusNode);
                }
            }

            for (FocusListener item : focusListeners) {
                if (item != null) {
                    item.onFocusChange(focusedMember);
                }
            }
        }
    }

    public final void refreshFocus() {
        // With no focused member nothing is looked up.
        if (focusedMember != null) {
            updateFocusNode();
        }
    }

    private void updateFocusNode() {
        // Node listeners hear only real node changes. If the session has no MemberNodeManager, the
        // node stays as it is.
        MemberNodeManager memberNodeManager = MemberNodeManager.getInstance(session);
        if (memberNodeManager != null) {
            MemberNode compatNode = memberNodeManager.getCompatNode(focusedMember);
            if (focusNode != compatNode) {
                focusNode = compatNode;
                for (FocusNodeListener item : focusNodeListeners) {
                    if (item != null) {
                        item.onFocusNodeChange(compatNode);
                    }
                }
            }
        }
    }

    public final MemberNode getFocusNode() {
        return focusNode;
    }

    /**
     * @param filter 默认成员的过滤器
     */
    public final void autoFocus(Filter<ConfMember> filter) {
        // 如果会议中没有合法焦点则会赋予一个默认焦点

        boolean hasLegalFocus = focusedMember != null && focusedMember.getAttendState() != ConfMember.AttendState.Kicked && (filter == null || filter.filter(focusedMember));

        // The current focus counts as legal only if it is set, not kicked, and accepted by the
        // filter, where a null filter accepts anything. The filter judges only the current focus,
        // never the replacement candidate.
        if (!hasLegalFocus) {
            ConfMember focusedCandidate;
            // Without a session, focus is cleared to null.
            if (session == null) {
                focusedCandidate = null;
            } else {
                // 有流的远端用户
                focusedCandidate = session.getMember(new Filter<ConfMember>() {
                    @Override
                    public boolean filter(ConfMember member) {
                        return member != null && !member.isSelf() && member.hasVideoStream();
                    }
                });
                // 没有远端用户，就自己
                if (focusedCandidate == null) {
                    // Falls back to the local member when no remote member with video matches.
                    focusedCandidate = session.getSelf();
                }
            }

            // Goes through setFocusedMember, so flags, listeners and the focus node are all
            // updated.
            setFocusedMember(focusedCandidate);
        }
    }
}
