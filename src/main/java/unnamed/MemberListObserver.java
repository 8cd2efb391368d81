package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;

/**
 * Hides members who have not joined: the filter keeps oneself and members in the meeting, and a
 * change of attendance sets the filter again so the member list is sorted anew.
 */
public class MemberListObserver implements IConfSession.MemberListener, MemberNodeManager.MemberNodeFilter {

    private final IConfSession session;

    public MemberListObserver(IConfSession session) {
        this.session = session;
    }

    @Override
    public boolean filter(MemberNode node) {
        ConfMember member = node.member;
        return member.isSelf() || member.getAttendState() == ConfMember.AttendState.Active;
    }

    @Override
    public void onMemberAdd(ConfMember member) {
    }

    @Override
    public void onMemberRemove(ConfMember member) {
    }

    @Override
    public void onMemberStateChange(ConfMember.StateChangeEvent event) {
        if (event.getStateType() != ConfMember.StateType.Attend) {
            return;
        }
        MemberNodeManager manager = MemberNodeManager.getInstance(session);
        if (manager != null) {
            manager.setMemberNodeFilter(null);
            manager.setMemberNodeFilter(this);
        }
    }
}
