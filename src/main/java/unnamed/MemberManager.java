/*
 * Keeps the live session's member list and tells MemberListeners about adds, removes and state
 * changes. Push events carrying a LinkMicMemberStatusPushModel for the session's own conference
 * feed syncUserModels, which adds members whose attendStatus is 2 and drops non-self members at 3
 * or 5. Every read or write of the list synchronizes on the list itself. Each added member becomes
 * a source of state events, which onStateChange re-broadcasts, and of sticky value changes through
 * StickyValueListener. liveSession must be assigned before push events arrive, since onPushEvent
 * reads its conference id.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicMemberStatusPushModel;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.push.PushEventHandler;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MemberManager implements LiveMember.StateChangeListener, PushEventHandler {
    ILiveSession liveSession;
    /**
     * A LinkedList guarded by its own monitor; order matters because addMember can insert at an
     * index and the lookups return the earliest match.
     */
    private final List<LiveMember> members;
    /**
     * Copy-on-write, so listener loops need no lock and tolerate concurrent registration.
     */
    List<ILiveSession.MemberListener> memberListeners;

    public MemberManager() {
        this.members = new LinkedList<>();
        this.memberListeners = new CopyOnWriteArrayList<>();
    }

    private LiveMember findMember(final String uid, final String sessionId) {
        return findFirstMember(new Filter<LiveMember>() {
            public boolean filter(LiveMember member) {
                // An empty or null sessionId matches any entry for the uid; otherwise both must
                // match, so findMember("42", "s1") skips an entry for uid 42 whose session is s2.
                return member != null && TextUtils.equals(uid, member.getUid()) && (TextUtils.isEmpty(sessionId) || TextUtils.equals(sessionId, member.getSessionId()));
            }
        });
    }

    final LiveMember findMemberByUid(final String uid) {
        return this.findFirstMember(new Filter<LiveMember>() {
            public boolean filter(LiveMember member) {
                return member != null && TextUtils.equals(uid, member.getUid());
            }
        });
    }

    /**
     * Returns a fresh list, so callers can iterate after the lock is released; a null filter
     * copies every member.
     */
    final List<LiveMember> filterMembers(Filter<LiveMember> filter) {
        synchronized (this.members) {
            List<LiveMember> filteredList = new ArrayList<>();
            if (filter != null) {
                for (LiveMember member : this.members) {
                    if (member != null && filter.filter(member)) {
                        filteredList.add(member);
                    }
                }
            } else {
                filteredList.addAll(this.members);
            }

            return filteredList;
        }
    }

    /**
     * A null filter matches nothing and yields null.
     */
    public final LiveMember findFirstMember(Filter<LiveMember> filter) {
        synchronized (this.members) {
            for (LiveMember member : this.members) {
                if (member != null && filter != null && filter.filter(member)) {
                    return member;
                }
            }

            return null;
        }
    }

    public final LiveMember getSelfMember() {
        return findFirstMember(new Filter<LiveMember>() {
            public boolean filter(LiveMember member) {
                return member != null && member.isSelf();
            }
        });
    }

    final void addMember(int index, LiveMember member) {
        if (member == null) {
            return;
        }

        synchronized (this.members) {
            // findMember takes the same lock again, which Java monitors allow; a member whose uid
            // and session already exist is ignored with no listener call.
            boolean exists = findMember(member.getUid(), member.getSessionId()) != null;
            if (!exists) {
                // A negative index appends to the end.
                if (index >= 0) {
                    this.members.add(index, member);
                } else {
                    this.members.add(member);
                }

                // Hooks are attached only for new members, so a duplicate add never doubles event
                // delivery.
                member.addStateChangeListener(this);
                if (member.getRemoteExtension() != null) {
                    member.getRemoteExtension().addValueListener(new StickyValueListener(member));
                }

                // Listeners run while the list lock is held and already find the new member in the
                // list.
                for (ILiveSession.MemberListener listener : this.memberListeners) {
                    listener.onMemberAdd(member);
                }
            }
        }
    }

    final void addMemberListener(ILiveSession.MemberListener listener) {
        if (listener != null && !this.memberListeners.contains(listener)) {
            this.memberListeners.add(listener);
        }
    }

    final void syncUserModels(List<LinkMicConfUserModel> models) {
        if (this.liveSession == null) {
            LiveEngine.traceLog("[mcs] handleUserModelList session null");
            return;
        }
        if (!CollectionUtils5.isEmpty(models)) {
            for (LinkMicConfUserModel userModel : models) {
                if (this.liveSession == null || userModel == null) {
                    continue;
                }
                int attendStatus = userModel.attendStatus;
                if (attendStatus == 2) {
                    // Lookup by uid only: any existing entry for this user, whatever its session,
                    // blocks a second add.
                    LiveMember existingMember = this.findMember(String.valueOf(userModel.userId), null);
                    if (existingMember == null) {
                        LiveMember newMember = LinkMicMemberFactory.createMember(userModel, false);
                        // A record whose attend state maps to Kicked is logged and never added.
                        if (newMember.getAttendState() != LiveMember.AttendState.Kicked) {
                            LiveEngine.traceLog("[mcs] addMember");
                            this.addMember(-1, newMember);
                        } else {
                            LiveEngine.traceLog("[mcs] member kicked");
                        }
                    }
                } else if (attendStatus == 3 || attendStatus == 5) {
                    LiveMember existingMember = this.findMemberByUid(String.valueOf(userModel.userId));
                    // The local member is never removed by a push.
                    if (existingMember != null && !existingMember.isSelf()) {
                        synchronized (this.members) {
                            // Membership is checked again under the lock because the lookup above
                            // released it, so another thread may already have removed the member.
                            if (existingMember != null && this.members.contains(existingMember)) {
                                this.members.remove(existingMember);
                                // Detaching here stops the removed member's later state events
                                // from reaching member listeners.
                                existingMember.removeStateChangeListener(this);
                                for (ILiveSession.MemberListener listener : this.memberListeners) {
                                    listener.onMemberRemove(existingMember);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStateChange(LiveMember.StateChangeEvent event) {
        if (event != null && event.member != null) {
            Iterator<ILiveSession.MemberListener> listenerIter = this.memberListeners.iterator();

            while (listenerIter.hasNext()) {
                ILiveSession.MemberListener listener = listenerIter.next();
                listener.onMemberStateChange(event);
            }
        }
    }

    @Override
    public void onPushEvent(LinkMicInviteEvent event) {
        if (event != null && event.payload instanceof LinkMicMemberStatusPushModel) {
            LinkMicMemberStatusPushModel payload = (LinkMicMemberStatusPushModel) event.payload;
            // Pushes for another conference are logged and dropped.
            if (!StringUtils3.equals(this.liveSession.getConfId(), payload.conferenceId)) {
                LiveEngine.traceLog("[mcs] onPushEvent confId not equals, confId1 = ", this.liveSession.getConfId(), ", confId2 = ", payload.conferenceId);
            } else {
                this.syncUserModels(payload.userList);
            }
        }
    }

    static final class StickyValueListener implements ValueExtension.ValueListener {
        private LiveMember member;

        StickyValueListener(LiveMember member) {
            this.member = member;
        }

        @Override
        public void onValueChange(String key, String newValue) {
            if (this.member != null) {
                // Only the sticky_time key raises a Sticky state event; other keys are ignored.
                if ("sticky_time".equals(key)) {
                    this.member.notifyState(LiveMember.StateType.Sticky);
                }

            }
        }
    }
}
