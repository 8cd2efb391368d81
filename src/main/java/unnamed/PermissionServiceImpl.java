package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.PermissionService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when a member's permission values change. The member list keeps each member's values
 * as the server sent them (local extension {@link SessionMemberManager#KEY_PERMISSIONS}); this service
 * compares them with what it saw last.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class PermissionServiceImpl extends BaseService implements PermissionService, IConfSession.MemberListener {
    private final IConfSession confSession;
    private final List<PermissionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, String>> known = new HashMap<>();

    public PermissionServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    @Override
    public void onStart() {
        confSession.addMemberListener(this);
    }

    @Override
    public void onDestroy() {
        confSession.removeMemberListener(this);
        super.onDestroy();
    }

    public void addPermissionListener(PermissionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePermissionListener(PermissionListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMemberAdd(ConfMember member) {
        check(member);
    }

    @Override
    public void onMemberRemove(ConfMember member) {
        synchronized (known) {
            known.remove(member.getUid());
        }
    }

    @Override
    public void onMemberStateChange(ConfMember.StateChangeEvent event) {
        check(event.member);
    }

    private void check(ConfMember member) {
        Map<String, String> now = (Map<String, String>) member.getLocalExtension().get(SessionMemberManager.KEY_PERMISSIONS);
        if (now == null) {
            return;
        }
        Map<String, String> old;
        synchronized (known) {
            old = known.put(member.getUid(), new HashMap<>(now));
        }
        if (old == null) {
            old = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : now.entrySet()) {
            String before = old.get(entry.getKey());
            if (TextUtils.equals(before, entry.getValue())) {
                continue;
            }
            PermissionInfo oldInfo = before == null ? null : new PermissionInfo(before);
            PermissionInfo newInfo = new PermissionInfo(entry.getValue());
            for (PermissionListener listener : listeners) {
                listener.onMemberPermissionChange(member, entry.getKey(), oldInfo, newInfo);
            }
        }
    }
}
