package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The members of one conference session, self first, in the order they became known. Listeners hear of
 * members added or removed and of every state change of a member.
 */
public final class SessionMemberManager implements ConfMember.StateChangeListener {
    /** Local extension key of a member's permission values as the server sent them. */
    public static final String KEY_PERMISSIONS = "permission_infos";

    private final List<ConfMember> members = new CopyOnWriteArrayList<>();
    private final List<IConfSession.MemberListener> memberListeners = new CopyOnWriteArrayList<>();
    private final List<IConfSession.SyncConfInfoListener> syncListeners = new CopyOnWriteArrayList<>();
    private IConfSession session;

    public SessionMemberManager() {
    }

    public SessionMemberManager(IConfSession session) {
        setSession(session);
    }

    /**
     * Binds the session; self is made once, from the signed-in account, its mic open as the media
     * client's audio starts (the session closes both when the meeting starts muted).
     */
    public void setSession(IConfSession session) {
        this.session = session;
        if (getSelfMember() != null) {
            return;
        }
        AccountService account = BeanContext.getBean(AccountService.class);
        ConfMember.Builder builder = new ConfMember.Builder(session);
        builder.uid = account == null ? null : account.getUid();
        ConfMember self = builder.build();
        self.setSelf(true);
        self.setMicOpen(true, ConfMember.StateCause.LocalOnly);
        addMember(0, self);
    }

    public void addMemberListener(IConfSession.MemberListener listener) {
        if (listener != null && !memberListeners.contains(listener)) {
            memberListeners.add(listener);
        }
    }

    public void removeMemberListener(IConfSession.MemberListener listener) {
        memberListeners.remove(listener);
    }

    public void addSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        if (listener != null && !syncListeners.contains(listener)) {
            syncListeners.add(listener);
        }
    }

    public void removeSyncConfInfoListener(IConfSession.SyncConfInfoListener listener) {
        syncListeners.remove(listener);
    }

    public void onSyncStart() {
        for (IConfSession.SyncConfInfoListener listener : syncListeners) {
            listener.onSyncConferenceInfoStart();
        }
    }

    public void onSyncFinish() {
        for (IConfSession.SyncConfInfoListener listener : syncListeners) {
            listener.onSyncConferenceInfoFinish();
        }
    }

    /** Adds {@code member} at {@code index} (-1: at the end) unless one of its uid is known. */
    public void addMember(int index, ConfMember member) {
        if (member == null || getMemberByUid(member.getUid(), null) != null) {
            return;
        }
        if (index < 0 || index > members.size()) {
            members.add(member);
        } else {
            members.add(index, member);
        }
        member.addStateChangeListener(this);
        for (IConfSession.MemberListener listener : memberListeners) {
            listener.onMemberAdd(member);
        }
    }

    /**
     * Takes the member list the server sent: unknown members are added, each takes its pid, role,
     * attendance, mic, camera and permission values; {@code listener} hears of added members too.
     * {@code updateBiz}: the list comes with the conference's business data.
     */
    public void updateMembers(List<MoziConfUserModel> userList, IConfSession.MemberListener listener, boolean updateBiz) {
        if (userList == null) {
            return;
        }
        for (MoziConfUserModel model : userList) {
            if (model == null || TextUtils.isEmpty(model.userId)) {
                continue;
            }
            ConfMember member = getMemberByUid(model.userId, null);
            boolean added = member == null;
            if (added) {
                member = new ConfMember(model.userId);
            }
            if (!TextUtils.isEmpty(model.participantId)) {
                member.setSessionId(model.participantId);
            }
            if (model.role != null) {
                member.setRole(model.role);
            }
            if (model.micStatus != null) {
                member.setServerMicStatus(model.micStatus);
            }
            if (model.cameraStatus != null) {
                member.setServerCameraStatus(model.cameraStatus);
            }
            boolean permissionChanged = model.userPermissionInfos != null
                    && !model.userPermissionInfos.equals(member.getLocalExtension().put(KEY_PERMISSIONS, model.userPermissionInfos));
            if (model.attendStatus != null) {
                member.setAttendState(ConfMember.AttendState.fromServerState(model.attendStatus),
                        model.subStatus == null ? 0 : model.subStatus, ConfMember.StateCause.Unknown);
            }
            if (added) {
                addMember(-1, member);
                if (listener != null) {
                    listener.onMemberAdd(member);
                }
            } else if (permissionChanged) {
                onStateChange(new ConfMember.StateChangeEvent(member, ConfMember.StateType.Role, ConfMember.StateCause.Unknown));
            }
        }
    }

    /**
     * Drops every member but self as the session is torn down (just before it ends): its member listeners are not
     * told, they hear the session end.
     */
    public void clear() {
        for (ConfMember member : members) {
            if (member.isSelf()) {
                continue;
            }
            members.remove(member);
            member.removeStateChangeListener(this);
        }
    }

    public List<ConfMember> getMemberSnapshot() {
        return new ArrayList<>(members);
    }

    public List<ConfMember> getMembers(Filter<ConfMember> filter) {
        List<ConfMember> result = new ArrayList<>();
        for (ConfMember member : members) {
            if (filter == null || filter.filter(member)) {
                result.add(member);
            }
        }
        return result;
    }

    public ConfMember findMember(Filter<ConfMember> filter) {
        for (ConfMember member : members) {
            if (filter == null || filter.filter(member)) {
                return member;
            }
        }
        return null;
    }

    public int getMemberCount() {
        return members.size();
    }

    /** Members in the conference now. */
    public int getActiveMemberCount() {
        int count = 0;
        for (ConfMember member : members) {
            if (member.getAttendState() == ConfMember.AttendState.Active) {
                count++;
            }
        }
        return count;
    }

    public ConfMember getSelfMember() {
        for (ConfMember member : members) {
            if (member.isSelf()) {
                return member;
            }
        }
        return null;
    }

    /** The member who made the call. */
    public ConfMember getCallerMember() {
        for (ConfMember member : members) {
            if (member.getRole() == ConfMember.ROLE_CALLER) {
                return member;
            }
        }
        return null;
    }

    /** Who invited self: the caller, when self did not make the call. */
    public ConfMember getInviterMember() {
        ConfMember caller = getCallerMember();
        return caller == null || caller.isSelf() ? null : caller;
    }

    /** The other member of a one-to-one talk. */
    public ConfMember getRemoteMember() {
        for (ConfMember member : members) {
            if (!member.isSelf()) {
                return member;
            }
        }
        return null;
    }

    /** The member of {@code uid}; a device id, when given, must match too. */
    public ConfMember getMemberByUid(String uid, String deviceId) {
        for (ConfMember member : members) {
            if (TextUtils.equals(member.getUid(), uid)
                    && (deviceId == null || TextUtils.equals(deviceId, member.getAgent().deviceId))) {
                return member;
            }
        }
        return null;
    }

    public ConfMember findMemberByPid(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        for (ConfMember member : members) {
            if (TextUtils.equals(member.getSessionId(), pid)) {
                return member;
            }
        }
        return null;
    }

    @Override
    public void onStateChange(ConfMember.StateChangeEvent event) {
        for (IConfSession.MemberListener listener : memberListeners) {
            listener.onMemberStateChange(event);
        }
    }
}
