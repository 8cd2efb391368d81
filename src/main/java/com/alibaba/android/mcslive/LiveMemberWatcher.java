package com.alibaba.android.mcslive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the members of one live session: keeps those who are in it, and tells its listeners when a
 * member other than the person here comes in or leaves.
 */
public final class LiveMemberWatcher implements ILiveSession.MemberListener {

    public interface LiveMemberListener {
        void onLiveMemberAdd(LiveMember member);

        void onLiveMemberRemove(LiveMember member);
    }

    public final List<LiveMember> members = new CopyOnWriteArrayList<>();
    public final List<LiveMemberListener> listeners = new CopyOnWriteArrayList<>();

    public LiveMemberWatcher(ILiveSession session) {
        members.addAll(session.getMemberList(null));
        session.addMemberListener(this);
    }

    public void removeListener(LiveMemberListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMemberAdd(LiveMember member) {
        if (member == null || members.contains(member)) {
            return;
        }
        members.add(member);
        if (!member.isSelf()) {
            for (LiveMemberListener listener : listeners) {
                listener.onLiveMemberAdd(member);
            }
        }
    }

    @Override
    public void onMemberRemove(LiveMember member) {
        if (member != null && members.remove(member) && !member.isSelf()) {
            for (LiveMemberListener listener : listeners) {
                listener.onLiveMemberRemove(member);
            }
        }
    }

    @Override
    public void onMemberStateChange(LiveMember.StateChangeEvent stateChange) {
    }
}
