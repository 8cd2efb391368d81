package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a group as this device holds them: each member's uid and role (the owner 1, the others 0).
 */
public final class GroupMemberDataSource {
    private static final GroupMemberDataSource INSTANCE = new GroupMemberDataSource();

    private GroupMemberDataSource() {
    }

    public static GroupMemberDataSource getInstance() {
        return INSTANCE;
    }

    /** Hands the group's members to the callback; a group the person can't see fails. */
    public void query(String cid, Callback<List<MemberItem>> callback) {
        if (callback == null) {
            return;
        }
        ImServer.Conv conv;
        try {
            conv = ImServer.get().getConversation(AuthService.getInstance().getOpenId(), cid);
        } catch (ImServer.Refused e) {
            callback.onException(e.code, e.getMessage());
            return;
        }
        List<MemberItem> members = new ArrayList<MemberItem>();
        for (Long uid : new ArrayList<Long>(conv.members)) {
            MemberItem item = new MemberItem();
            item.uid = uid;
            item.roleType = uid == conv.ownerId ? 1L : 0L;
            members.add(item);
        }
        callback.onSuccess(members);
    }
}
