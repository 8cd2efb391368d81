/*
 * Keeps the ordered list of link-mic members for one session, plus the subset whose attend state
 * is Active, and fans add, remove, state and sort events out to registered listeners. Server user
 * models enter through handleUserModelList or handleUserModel, which look members up by uid, add
 * unknown ones and remove those whose status reports removal. Each added member gets this object
 * as its state listener, so onStateChange keeps the active subset in step with attend-state
 * changes. Reads and writes of the member lists assert the main thread, while listener lists are
 * copy-on-write so callbacks may register or unregister listeners during dispatch.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.ILiveLinkMembers;
import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连麦成员管理类
 */

public final class LiveLinkMembers implements LiveMember.StateChangeListener, ILiveLinkMembers {
    /**
     * 通知
     */
    private final List<ILiveSession.MemberListener> memberListeners = new CopyOnWriteArrayList<ILiveSession.MemberListener>();
    /**
     * Notified after every sortList that gets a non-empty order; copy-on-write like
     * memberListeners for the same reason.
     */
    private final List<ILiveSession.MemberSortListener> sortListeners = new CopyOnWriteArrayList<ILiveSession.MemberSortListener>();

    /**
     * Display order of all members; order comes from insertion index and later sortList calls, and
     * it is only touched on the main thread.
     */
    private final List<LiveMember> members = new ArrayList<LiveMember>();
    /**
     * A subset of members. Entries are added in addMember, for members that are Active at that
     * moment, and in onStateChange when a member becomes Active. Removal happens in removeMember,
     * and in onStateChange when a member leaves Active.
     */
    private final List<LiveMember> activeMembers = new ArrayList<LiveMember>();

    /**
     * 自己
     */
    private LiveMember self;

    /**
     * The self field has no value yet at construction, so the branch always runs and self becomes
     * the first member at index 0.
     */
    public LiveLinkMembers() {
        // 初始化，确保 self 优先被加入
        if (getSelf() == null) {
            String uid = LiveEngine.featureProvider.getCurrentUid();
            // Falls back to the account service only when the feature provider gives an empty uid;
            // if both fail, self is built with that empty or null uid.
            if (TextUtils.isEmpty(uid)) {
                // 获取自身 uid
                AccountService accountService = BeanContext.getBean(AccountService.class);
                if (accountService != null) {
                    uid = accountService.getUid();
                }
            }
            self = new LiveMember(uid, true);
            addMember(self, 0);
        }
    }

    @Override
    public final boolean contains(LiveMember member) {
        // Membership is by uid, not by identity: a different LiveMember instance with the same uid
        // counts as contained.
        return member != null && getMemberByUid(member.getUid()) != null;
    }

    /**
     * 激活状态的成员数
     *
     * @return 成员数量
     */
    @Override
    public final int getActiveMemberCount() {
        return activeMembers.size();
    }

    @Override
    public final LiveMember getMember(final String uid, final String pid) {
        // Linear scan over members, returning the first match in display order.
        return getFirstMatchedMember(new Filter<LiveMember>() {
            @Override
            public boolean filter(LiveMember data) {
                // An empty or null pid matches any session id, so the call reduces to a uid
                // lookup.
                return data != null
                        && TextUtils.equals(uid, data.getUid())
                        && (TextUtils.isEmpty(pid) || TextUtils.equals(pid, data.getSessionId()));
            }
        });
    }

    @Override
    public final LiveMember getMemberByUid(final String uid) {
        // A null pid makes getMember match on uid alone.
        return getMember(uid, null);
    }

    @Override
    public final LiveMember getMemberByPid(final String pid) {
        return getFirstMatchedMember(new Filter<LiveMember>() {
            @Override
            public boolean filter(LiveMember data) {
                return data != null && TextUtils.equals(pid, data.getSessionId());
            }
        });
    }

    @Override
    public final List<LiveMember> getMembers(Filter<LiveMember> filter) {
        LiveEngine.assertMainThread("LiveLinkMembers-getMembers");
        // Returns a new list, so callers may change it without touching the internal order.
        List<LiveMember> members = new ArrayList<LiveMember>();
        if (filter == null) {
            // With no filter, entries are copied as they are, null entries included; the filtered
            // path skips nulls.
            members.addAll(this.members);
        } else {
            for (LiveMember member : this.members) {
                if (member == null) {
                    continue;
                }
                if (filter.filter(member)) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    @Override
    public final LiveMember getFirstMatchedMember(Filter<LiveMember> filter) {
        // A null filter returns null before the main-thread assertion runs.
        if (filter == null) {
            return null;
        }
        LiveEngine.assertMainThread("LiveLinkMembers-getFirstMatchedMember");
        for (LiveMember member : this.members) {
            if (member == null) {
                continue;
            }
            if (filter.filter(member)) {
                return member;
            }
        }
        return null;
    }

    @Override
    public final LiveMember getSelf() {
        return self;
    }

    @Override
    public final void addMember(LiveMember member) {
        addMember(member, -1);
    }

    @Override
    public final void addMember(LiveMember member, int index) {
        if (member == null) {
            return;
        }
        LiveEngine.assertMainThread("LiveLinkMembers-addMember");

        // Duplicates by uid are dropped silently, with no listener call.
        if (contains(member)) {
            return;
        }

        LiveEngine.traceLog("[mcs] addMember uid=", member.getUid(), "; pid=", member.getSessionId());

        // 下标越界时追加到末尾
        if (index < 0 || index > members.size()) {
            members.add(member);
        } else {
            members.add(index, member);
        }

        // 如果该 member 状态为激活
        if (member.getAttendState() == LiveMember.AttendState.Active) {
            activeMembers.add(member);
        }

        // Registering here is what lets onStateChange track later Active transitions; removeMember
        // unregisters it again.
        member.addStateChangeListener(this);

        for (ILiveSession.MemberListener listener : memberListeners) {
            listener.onMemberAdd(member);
        }
    }

    @Override
    public final void removeMember(LiveMember member) {
        if (member == null) {
            return;
        }
        LiveEngine.assertMainThread("LiveLinkMembers-removeMember");

        // Unlike addMember, this check uses the list's own contains (equals), not the uid lookup.
        if (!members.contains(member)) {
            return;
        }

        LiveEngine.traceLog("[mcs] removeMember uid: ", member.getUid());

        members.remove(member);
        // Removal from the active subset is harmless if the member was never Active.
        activeMembers.remove(member);

        member.removeStateChangeListener(this);

        for (ILiveSession.MemberListener listener : memberListeners) {
            listener.onMemberRemove(member);
        }
    }

    @Override
    public final void sortList(final List<Long> orderIds) {
        if (CollectionUtils5.isEmpty(orderIds)) {
            return;
        }

        // Members are ordered by each uid's position in orderIds. A uid that is absent, or that
        // cannot be parsed and so becomes 0, gets index -1 and sorts before all listed ones.
        // Example: orderIds [30, 10] and uids "10","20","30" give positions 1, -1, 0, so the order
        // becomes "20","30","10". The sort is stable, so unlisted members keep their relative
        // order.
        Collections.sort(members, new Comparator<LiveMember>() {
            @Override
            public int compare(LiveMember lhs, LiveMember rhs) {
                // Both operands lie in [-1, size), so the subtraction cannot overflow.
                return orderIds.indexOf(IntParser.parseLong(lhs.getUid(), 0L)) - orderIds.indexOf(IntParser.parseLong(rhs.getUid(), 0L));
            }
        });

        for (ILiveSession.MemberSortListener listener : sortListeners) {
            listener.onMemberSorted();
        }
    }

    @Override
    public final void addMemberListener(ILiveSession.MemberListener listener) {
        // Duplicate or null listeners are ignored, so each listener is called at most once per
        // event.
        if (listener == null || memberListeners.contains(listener)) {
            return;
        }
        memberListeners.add(listener);
    }

    @Override
    public final void removeMemberListener(ILiveSession.MemberListener listener) {
        if (listener != null) {
            memberListeners.remove(listener);
        }
    }

    @Override
    public final void addMemberSortListener(ILiveSession.MemberSortListener listener) {
        if (listener == null || sortListeners.contains(listener)) {
            return;
        }
        sortListeners.add(listener);
    }

    @Override
    public final void removeMemberSortListener(ILiveSession.MemberSortListener listener) {
        if (listener != null) {
            sortListeners.remove(listener);
        }
    }

    @Override
    public final void handleUserModelList(List<LinkMicConfUserModel> userList) {
        if (CollectionUtils5.isEmpty(userList)) {
            return;
        }

        for (LinkMicConfUserModel user : userList) {
            handleUserModel(user);
        }
    }

    @Override
    public final void onStateChange(LiveMember.StateChangeEvent change) {
        if (change != null && change.member != null) {
            // 最外部活跃成员变化处理
            if (change.type == LiveMember.StateType.Attend) {
                // Only Attend-type changes move a member in or out of the active subset; the
                // contains check stops a repeated Active event from adding it twice.
                if (change.member.getAttendState() != LiveMember.AttendState.Active) {
                    activeMembers.remove(change.member);
                } else if (!activeMembers.contains(change.member)) {
                    activeMembers.add(change.member);
                }
            }

            // Every non-null change is forwarded, whatever its type.
            for (ILiveSession.MemberListener listener : memberListeners) {
                listener.onMemberStateChange(change);
            }
        }
    }

    @Override
    public final void handleUserModel(LinkMicConfUserModel user) {
        if (user == null) {
            return;
        }

        final String uid = user.userId;
        LiveEngine.traceLog("[mcs] LiveLinkMembers handleUserModel uid=", uid,
                "; pid=", user.participantId, "; attendStatus=", user.attendStatus);

        // 如果 member 为空，表示其并未存在于已知列表中
        LiveMember member = getMemberByUid(uid);
        // An unknown uid is added only when its attend state is neither Kicked nor Leaved.
        if (member == null) {
            LiveEngine.traceLog("[mcs] LiveLinkMembers addMemberFromUserModel: uid=", user.userId, "; pid=", user.participantId);
            LiveMember newMember = LinkMicMemberFactory.createMember(user, true);
            if (newMember.getAttendState() != LiveMember.AttendState.Kicked
                    && newMember.getAttendState() != LiveMember.AttendState.Leaved) {
                addMember(newMember);
            } else {
                // 如果代理的成员不存在且状态为 kicked ，默认只忽略，不处理
                LiveEngine.traceLog("[mcs] LiveLinkMembers addMemberFromUserModel userKicked, uid=", newMember.getUid());
            }
        }

        // 剔除操作需要在状态回传后进行
        int _attendStatus = IntParser.intValue(user.attendStatus);
        // State is applied before the status check, so listeners see the final state change before
        // any removal event.
        LinkMicMemberFactory.applyUserModel(user, member, true);
        // Status 3 or 5 removes the member; removeMember returns at once for a null or unknown
        // member.
        if (_attendStatus == 3 || _attendStatus == 5) {
            // 发生移除操作
            removeMember(member);
        }
    }
}
